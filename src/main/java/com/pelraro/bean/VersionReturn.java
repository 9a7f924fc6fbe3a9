/*
 * Response envelope for version data: a return code, a failure value and a user message, plus an
 * entity with a list of version entries and a total count. Each entry holds a version string and
 * two download URLs. getData returns the entity, so entries are reached through
 * getData().getData().
 */
package com.pelraro.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class VersionReturn implements Serializable {


	//返回状态码
	@Expose
	private Integer ret_code;

	//失败码
	@Expose
	private Integer fail_desc;

	//返回用户消息
	@Expose
	private String user_msg;

	@Expose
	private VersionEntity entity;

	public static class VersionEntity implements Serializable {
		//数据列表
		@Expose
		private List<Version> data;

		//数据总条数
		@Expose
		private Integer length;

		public Integer getLength() {
			return length;
		}

		public void setLength(Integer length) {
			this.length = length;
		}

		public List<Version> getData() {
			return data;
		}

		public void setData(List<Version> data) {
			this.data = data;
		}



		/**
		 * All three fields are kept as plain strings; no format is checked for the version value.
		 */
		public static class Version {

			@Expose
			private String version;

			@Expose
			private String apkDownloadUrl;

			@Expose
			private String ipaLoadUrl;



			public String getVersion() {
				return version;
			}

			public void setVersion(String version) {
				this.version = version;
			}

			public String getApkDownloadUrl() {
				return apkDownloadUrl;
			}

			public void setApkDownloadUrl(String apkDownloadUrl) {
				this.apkDownloadUrl = apkDownloadUrl;
			}

			public String getIpaLoadUrl() {
				return ipaLoadUrl;
			}

			public void setIpaLoadUrl(String ipaLoadUrl) {
				this.ipaLoadUrl = ipaLoadUrl;
			}

		}

	}

	public Integer getRet_code() {
		return ret_code;
	}

	public void setRet_code(Integer ret_code) {
		this.ret_code = ret_code;
	}


	/**
	 * The fail-code accessors read and write the field named fail_desc, so a parser that maps by
	 * field name fills them from that key.
	 */
	public Integer getFail_code() {
		return fail_desc;
	}

	public void setFail_code(Integer fail_code) {
		this.fail_desc = fail_code;
	}

	public String getUser_msg() {
		return user_msg;
	}

	public void setUser_msg(String user_msg) {
		this.user_msg = user_msg;
	}

	public VersionEntity getData() {
		return entity;
	}

	public void setData(VersionEntity data) {
		this.entity = data;
	}
}
