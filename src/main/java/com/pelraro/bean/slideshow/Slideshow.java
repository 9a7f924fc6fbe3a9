/*
 * Maps a response envelope with ret_code, fail_code, user_msg and entity keys onto fields through
 * Gson annotations, with the payload typed as this package's Entity. The two Object fields take
 * any JSON shape, since no concrete type is declared for them. commons-lang builders give value
 * semantics: equals compares retCode, failCode, userMsg and entity with their own equals, and
 * hashCode mixes the same fields in the same order, so equal instances get equal hashes.
 */
package com.pelraro.bean.slideshow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Slideshow {

    /**
     * Boxed Integer, so an absent or null ret_code stays null instead of 0; callers that unbox it
     * must check for null first.
     */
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
        if ((other instanceof Slideshow) == false) {
            return false;
        }
        Slideshow rhs = ((Slideshow) other);
        // A subclass instance also passes the instanceof test above, so only these four fields
        // decide equality.
        return new EqualsBuilder().append(retCode, rhs.retCode).append(failCode, rhs.failCode).append(userMsg, rhs.userMsg).append(entity, rhs.entity).isEquals();
    }

}
