package com.pelraro.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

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
	private NewsListsEntity entity;

	public static class NewsListsEntity implements Serializable {
		//数据列表
		@Expose
		private List<NewsItem> data;
		//数据总条数
		@Expose
		private Integer length;

		public Integer getLength() {
			return length;
		}

		public void setLength(Integer length) {
			this.length = length;
		}

		public List<NewsItem> getData() {
			return data;
		}

		public void setData(List<NewsItem> data) {
			this.data = data;
		}



		public static class NewsItem implements Serializable {
			//新闻 id
			@Expose
			private Integer infoid;
			@Expose
			private String title;
			//图片地址
			@Expose
			private String images;
			//新闻页面地址
			@Expose
			private String url;

			public Integer getInfoid() {
				return infoid;
			}

			public void setInfoid(Integer infoid) {
				this.infoid = infoid;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getImages() {
				return images;
			}

			public void setImages(String images) {
				this.images = images;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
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

	public NewsListsEntity getData() {
		return entity;
	}

	public void setData(NewsListsEntity data) {
		this.entity = data;
	}
}
