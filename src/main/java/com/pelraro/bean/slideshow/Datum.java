/*
 * One slide as parsed by Gson, which maps the JSON keys named in @SerializedName onto the five
 * fields. equals and hashCode both use all five fields, so two slides are equal only when every
 * field matches, null matching null. Being Serializable, a Datum can be cached or passed in an
 * Intent along with its Entity.
 */
package com.pelraro.bean.slideshow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;

/**
 * One slide: the column (nodeid) and news item (infoid) it shows, its title, picture address and
 * article address.
 */
public class Datum implements Serializable {

    /**
     * The JSON key is fixed here, so the Java field can be renamed without changing the key it
     * reads.
     */
    @SerializedName("nodeid")
    @Expose
    private Integer nodeid;
    @SerializedName("infoid")
    @Expose
    private Integer infoid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * 
     * @return
     *     The nodeid
     */
    public Integer getNodeid() {
        return nodeid;
    }

    /**
     * 
     * @param nodeid
     *     The nodeid
     */
    public void setNodeid(Integer nodeid) {
        this.nodeid = nodeid;
    }

    /**
     * 
     * @return
     *     The infoid
     */
    public Integer getInfoid() {
        return infoid;
    }

    /**
     * 
     * @param infoid
     *     The infoid
     */
    public void setInfoid(Integer infoid) {
        this.infoid = infoid;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The images
     */
    public String getImages() {
        return images;
    }

    /**
     * 
     * @param images
     *     The images
     */
    public void setImages(String images) {
        this.images = images;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields, in the same order, as equals, so equal slides hash alike; a
        // new field has to be added to both methods.
        return new HashCodeBuilder().append(nodeid).append(infoid).append(title).append(images).append(url).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if ((other instanceof Datum) == false) {
            return false;
        }
        Datum rhs = ((Datum) other);
        // EqualsBuilder compares each pair with equals and treats two nulls as equal.
        return new EqualsBuilder().append(nodeid, rhs.nodeid).append(infoid, rhs.infoid).append(title, rhs.title).append(images, rhs.images).append(url, rhs.url).isEquals();
    }

}
