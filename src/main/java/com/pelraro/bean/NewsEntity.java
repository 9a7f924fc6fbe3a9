/*
 * Serializable news item whose @Expose fields are the ones MJsonUtil's Gson fills from JSON. Being
 * Serializable lets it travel in Intent extras and be written by CacheUtil into the disk cache
 * inside an ArrayList. There is no explicit serialVersionUID, so changing the fields makes lists
 * cached earlier fail to read, which CacheUtil reports as null.
 */
package com.pelraro.bean;

import com.google.gson.annotations.Expose;

import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;

/**
 * 一条新闻：列表、轮播、搜索、收藏和推送都用它传给详情页（Intent 的 "news"）。
 */
public class NewsEntity implements Serializable {

	@Expose
	private Integer id;
	//新闻的 infoid
	@Expose
	private Integer newsId;
	@Expose
	private String title;
	//来源
	@Expose
	private String source;
	//新闻页面地址
	@Expose
	private String source_url;
	//新闻图片地址
	@Expose
	private String picOne;
	//摘要
	@Expose
	private String newsAbstract;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getNewsId() {
		return newsId;
	}

	public void setNewsId(Integer newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getPicOne() {
		return picOne;
	}

	public void setPicOne(String picOne) {
		this.picOne = picOne;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	/**
	 * 列表中显示的图片：新闻的图片地址 picOne。
	 */
	public String getPerfectPic() {
		// Returns the same value as getPicOne.
		return picOne;
	}

	@Override
	public String toString() {
		// reflectionToString lists every field by reflection, so new fields appear here without
		// editing this method.
		return ToStringBuilder.reflectionToString(this);
	}
}
