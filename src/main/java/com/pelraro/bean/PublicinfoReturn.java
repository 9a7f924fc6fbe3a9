/*
 * Response envelope of the same shape as ColumnsReturn: a return code, a failure code and a user
 * message, plus an entity with a data list and a total count. Here each list entry holds an
 * infoid, a title and a url. The outer getData and setData work on the entity, so entries are
 * reached through getData().getData().
 */
package com.pelraro.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class PublicinfoReturn implements Serializable {


	//返回状态码
	@Expose
	private Integer ret_code;

	//失败码
	@Expose
	private Integer fail_code;

	//返回用户消息
	@Expose
	private String user_msg;

	@Expose
	private ColumnsEntity entity;

	/**
	 * Declared separately from ColumnsReturn's entity of the same name, so the two types cannot be
	 * used in place of each other.
	 */
	public static class ColumnsEntity implements Serializable {
		//数据列表
		@Expose
		private List<Columns> data;
		//数据总条数
		@Expose
		private Integer length;

		public Integer getLength() {
			return length;
		}

		public void setLength(Integer length) {
			this.length = length;
		}

		public List<Columns> getData() {
			return data;
		}

		public void setData(List<Columns> data) {
			this.data = data;
		}



		public static class Columns {
			@Expose
			private Integer infoid;
			@Expose
			private String title;
			@Expose
			private String url;

			public Integer getInfoid() {
				return infoid;
			}

			public String getTitle() {
				return title;
			}

		

			public String getUrl() {
				return url;
			}

			public void setInfoid(Integer infoid) {
				this.infoid = infoid;
			}

			public void setTitle(String appname) {
				this.title = appname;
			}

			public void setUrl(String appurl) {
				this.url = appurl;
			}
		}

	}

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

	public ColumnsEntity getData() {
		return entity;
	}

	public void setData(ColumnsEntity data) {
		this.entity = data;
	}
}
