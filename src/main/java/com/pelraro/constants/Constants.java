package com.pelraro.constants;

/**
 * ==================链接服务等Constants================
 * 
 */
public class Constants {

	/* 服务器地址 */
	public static class ServerConfig {
		/* 获取导航栏目信息地址 */
		public static final String GET_COLUMNS_URL = "http://portal.example/api/app.ashx?action=getColumnInfo";

		/* 首页地址 */
		public static final String SERVER_HOME_URL = "http://portal.example/api/app.ashx?action=GetNewsList&PageIndex=1&PageSize=10&NodeId=";

		/* 最近一条新闻消息 */
		public static final String SERVER_URL = "http://portal.example/api/app.ashx?action=GetNewsList&NodeId=8&PageIndex=1&PageSize=10";

		/* 新闻详情链接 */
		public static final String SERVER_URL2 = "http://portal.example/mread.html?id=";

	}

	/* 第三方appId */
	public static class ThirdParty {

	}

}
