/*
 * Response envelope for the column list: a return code, a failure code and a user message, plus an
 * entity holding the column list and a total count. Fields carry Gson's @Expose, which matters
 * when Gson is built to exclude fields without that annotation. getData and setData read and write
 * the entity, not the list, so the list is reached through getData().getData().
 */
package com.pelraro.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ColumnsReturn implements Serializable {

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



		/**
		 * Each entry holds a nodeid, appname, apptype and appurl as received, with no checks
		 * applied.
		 */
		public static class Columns {
			@Expose
			private Integer nodeid;
			@Expose
			private String appname;
			@Expose
			private String apptype;
			@Expose
			private String appurl;

			public Integer getNodeid() {
				return nodeid;
			}

			public void setNodeid(Integer nodeid) {
				this.nodeid = nodeid;
			}

			public String getAppname() {
				return appname;
			}

			public void setAppname(String appname) {
				this.appname = appname;
			}

			public String getApptype() {
				return apptype;
			}

			public void setApptype(String type) {
				this.apptype = type;
			}
			public void setAppurl(String appurl) {
				this.appurl = appurl;
			}
			public String getAppurl() {
				return appurl;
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
