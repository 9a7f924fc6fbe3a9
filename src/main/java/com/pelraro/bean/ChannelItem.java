/*
 * Plain serializable holder for one column's fields, kept both as public fields and through
 * getters and setters. ChannelDao's addCache puts each getter's value into the matching SQLHelper
 * column. A new field therefore also needs a column there and a put in addCache before it is
 * stored.
 */
package com.pelraro.bean;

import java.io.Serializable;

/**
 * 栏目项：与数据库 channel 表的一行对应。
 */
public class ChannelItem implements Serializable {

	/** 栏目在服务器列表中的位置 */
	public Integer id;
	/** 栏目名称 */
	public String name;
	/** 栏目的 NodeId */
	public Integer infoId;
	/** 排序 */
	public Integer orderId;
	/** 是否被选中：1 选中，0 未选中 */
	public Integer selected;
	/** 栏目类型：image、video、url 或普通新闻 */
	public String appType;
	/** url 类型栏目的页面地址 */
	public String appUrl;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getInfoId() {
		return infoId;
	}

	public void setInfoId(Integer infoId) {
		this.infoId = infoId;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * The accessor pair is spelled getAppurl and setAppurl while the field is appUrl; ChannelDao
	 * calls these names.
	 */
	public String getAppurl() {
		return appUrl;
	}

	public void setAppurl(String appUrl) {
		this.appUrl = appUrl;
	}
}
