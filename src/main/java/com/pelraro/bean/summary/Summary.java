/*
 * Carries one Gson-parsed reply: a numeric return code, fail code and user message fields of open
 * JSON type, and an Entity payload from this package. Each field is bound to its snake_case JSON
 * key. The equals and hashCode overrides both use all four fields, which keeps them consistent for
 * hashed collections. Because Entity is compared and hashed through its own methods, two Summary
 * objects match only as far as their Entity payloads do.
 */
package com.pelraro.bean.summary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Summary {

    @SerializedName("ret_code")
    @Expose
    private Integer retCode;
    @SerializedName("fail_code")
    @Expose
    private Object failCode;
    @SerializedName("user_msg")
    @Expose
    private Object userMsg;
    @SerializedName("entity")
    @Expose
    private Entity entity;

    /**
     * 
     * @return
     *     The retCode
     */
    public Integer getRetCode() {
        return retCode;
    }

    /**
     * 
     * @param retCode
     *     The ret_code
     */
    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    /**
     * 
     * @return
     *     The failCode
     */
    public Object getFailCode() {
        return failCode;
    }

    /**
     * 
     * @param failCode
     *     The fail_code
     */
    public void setFailCode(Object failCode) {
        this.failCode = failCode;
    }

    /**
     * 
     * @return
     *     The userMsg
     */
    public Object getUserMsg() {
        return userMsg;
    }

    /**
     * 
     * @param userMsg
     *     The user_msg
     */
    public void setUserMsg(Object userMsg) {
        this.userMsg = userMsg;
    }

    /**
     * 
     * @return
     *     The entity
     */
    public Entity getEntity() {
        return entity;
    }

    /**
     * 
     * @param entity
     *     The entity
     */
    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        // reflectionToString lists every field through reflection, so the Entity payload prints
        // through its own toString.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(retCode).append(failCode).append(userMsg).append(entity).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Null or any object that is not a Summary fails instanceof and returns false before the
        // cast below.
        if ((other instanceof Summary) == false) {
            return false;
        }
        Summary rhs = ((Summary) other);
        return new EqualsBuilder().append(retCode, rhs.retCode).append(failCode, rhs.failCode).append(userMsg, rhs.userMsg).append(entity, rhs.entity).isEquals();
    }

}
