/*
 * Response shell filled by Gson from JSON whose keys are the field names, so renaming a field
 * changes the key it reads. The payload is the slideshow Entity type, so its items are Datum
 * objects.
 */
package com.pelraro.bean;

import com.google.gson.annotations.Expose;

import com.pelraro.bean.slideshow.Entity;

import java.io.Serializable;

/**
 * GetNewsList / GetSearchList 的返回：与 ColumnsReturn 相同的外壳，字段名即 json 的 key。
 */
public class NewsListsReturn implements Serializable {

	//返回状态码
	@Expose
	private Integer ret_code;

	//失败码
	@Expose
	private Integer fail_code;

	//返回用户消息
	@Expose
	private String user_msg;

	/**
	 * JSON key is "entity"; exposed through getData and setData.
	 */
	@Expose
	private Entity entity;


	public Integer getRet_code() {
		return ret_code;
	}

	public void setRet_code(Integer ret_code) {
		this.ret_code = ret_code;
	}


	public Integer getFail_code() {
		return fail_code;
	}

	public void setFail_code(Integer fail_code) {
		this.fail_code = fail_code;
	}

	public String getUser_msg() {
		return user_msg;
	}

	public void setUser_msg(String user_msg) {
		this.user_msg = user_msg;
	}

	/**
	 * Null when the JSON has no "entity" key, because Gson leaves an unmatched field at its
	 * default.
	 */
	public Entity getData() {
		return entity;
	}

	public void setData(Entity data) {
		this.entity = data;
	}
}
