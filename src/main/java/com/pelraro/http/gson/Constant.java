/*
 * Holds fixed request URLs for the portal's JSON API and builds paged news-list and search URLs
 * for pull-up loading, logging each built URL through log(). The two no-page-argument builders
 * share one page counter under the mPullUp lock. resetPullUpRequest() must run before a new
 * search, and fallBackPullUpRequest() undoes one increment. The overload that takes index and
 * nodeId reads and changes no counter.
 */
package com.pelraro.http.gson;

import android.util.Log;

public class Constant {
	
	private static final String TAG = "Constant";
	/**
	 * Because DEBUG is a compile-time true, log() always writes to the debug log.
	 */
	private static final boolean DEBUG = true;
	public static void log(String msg){
		if(DEBUG){
			Log.d(TAG, msg);
		}
	}

	//首页轮播图的请求地址
	public static final String Slideshow_Request = "http://www.portal.example/api/app.ashx?action=IndexImgSlide";
	public static final String Item_Request = "http://www.portal.example/api/app.ashx?action=getColumnInfo";
	public static final String Item_Request_2 = "http://www.portal.example/api/app.ashx?action=getColumnInfo";
	/**
	 * Asks for page 1 of NodeId 8, ten items per page. The first pull-up from
	 * getPullUpRefreshRequest() then continues at page 2.
	 */
	public static final String Summary_Request = "http://www.portal.example/api/app.ashx?action=GetNewsList&NodeId=8&PageIndex=1&PageSize=10";
	//信息公开页面的请求地址
	public static final String Item_Request_Public = "http://www.portal.example/api/app.ashx?action=GetPageInfo&NodeName=%E4%BF%A1%E6%81%AF%E5%85%AC%E5%BC%80";
	
	//新闻列表的请求地址：末尾拼接栏目的NodeId
	public static final String News_Request = "http://www.portal.example/api/app.ashx?action=GetNewsList&PageIndex=1&PageSize=10&NodeId=";

	//新闻详情页面的Json数据的返回：18590是新闻的id
	public static final String Detail_Request = "http://www.portal.example/api/app.ashx?action=GetNewsInfo&InfoId=18590";
	//新闻页面地址，末尾拼接新闻id
	public static final String News_Address = "http://www.portal.example/mread.html?id=";
	
	//查询页面返回Json：
	public static final String Search_Request = "http://www.portal.example/api/app.ashx?action=GetSearchList&PageIndex=1&PageSize=10&Title=";

	//app的版本更新请求地址：
	public static final String Version_Request = "http://www.portal.example/api/app.ashx?action=Update&System=android&Ver=1.1";
	
	
	//前端加载更多的几种请求
	private static Object mPullUp = new Object();
	/**
	 * Shared by getPullUpRefreshRequest() and getPullUpRefreshSearchRequest(), so a call to either
	 * one advances the page for both. Guarded by mPullUp. Counts pull-ups after the first page, so
	 * the 1-based PageIndex asked for is this count + 1.
	 */
	private static int sPullUpRefreshRequestTimes = 0;

	/**
	 * Increments before building the URL, so starting from 0 the first call gives counter 1 and
	 * PageIndex=2, and the second gives PageIndex=3.
	 */
	public static final String getPullUpRefreshRequest(){
		synchronized(mPullUp){
			sPullUpRefreshRequestTimes++;

			// Clamps a counter that is still negative after the increment. For example, three
			// fallbacks from 0 give -3, the increment gives -2, and the clamp sets it to 0, asking
			// for PageIndex=1. It also catches wraparound past Integer.MAX_VALUE.
			if(sPullUpRefreshRequestTimes < 0){
				sPullUpRefreshRequestTimes = 0;
			}

			final String temp = "http://www.portal.example/api/app.ashx?action=GetNewsList&NodeId=8&PageIndex="
					+ (sPullUpRefreshRequestTimes + 1) + "&PageSize=10";
			log(temp);

			return temp;
		}
	}

	/**
	 * The caller's index goes into the URL as the PageIndex unchanged. The lock is held only while
	 * the string is built.
	 */
	public static final String getPullUpRefreshRequest(int index,int nodeId){
		synchronized(mPullUp){

			final String temp = "http://www.portal.example/api/app.ashx?action=GetNewsList&NodeId="+nodeId+"&PageIndex="+index+"&PageSize=10";
			log(temp);

			return temp;
		}
	}

	public static final String getPullUpRefreshSearchRequest(String findStr){
		synchronized(mPullUp){
			sPullUpRefreshRequestTimes++;

			if(sPullUpRefreshRequestTimes < 0){
				sPullUpRefreshRequestTimes = 0;
			}

			// findStr is appended exactly as given, so any URL encoding has to happen before the
			// call.
			final String temp = "http://www.portal.example/api/app.ashx?action=GetSearchList&PageIndex="
					+ (sPullUpRefreshRequestTimes + 1) + "&PageSize=10&Title=" + findStr;
			log(temp);

			return temp;
		}
	}


	/**
	 * A new search pages from its first page again, so its first pull-up asks for page 2.
	 */
	public static void resetPullUpRequest(){
		synchronized(mPullUp){
			sPullUpRefreshRequestTimes = 0;
		}
	}

	/**
	 * Makes the next increment land on the same page again. A counter of 2 falls back to 1, and
	 * the next call raises it to 2 again, asking for PageIndex=3 once more.
	 */
	public static void fallBackPullUpRequest(){
		synchronized(mPullUp){
			sPullUpRefreshRequestTimes--;
		}
	}



}
