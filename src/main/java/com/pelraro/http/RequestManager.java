/*
 * Process-wide holder of one Volley RequestQueue and one ImageLoader, each created on first use.
 * Requests are added with a tag, so a screen can cancel its own with cancelAll. The ImageLoader
 * runs on the same queue and uses BitmapCache.getBitmapCache() as its memory cache.
 */
package com.pelraro.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.pelraro.app.AppApplication;
import com.pelraro.utils.loadimage.BitmapCache;

/**
 * 全局唯一的 Volley 请求队列，用应用的 Context 创建。
 */
public class RequestManager {

	private static RequestManager mInstance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private RequestManager() {
	}

	public static synchronized RequestManager getInstance() {
		if (mInstance == null) {
			mInstance = new RequestManager();
		}
		return mInstance;
	}

	/**
	 * 第一次调用时用 context 的 ApplicationContext 创建队列，之后都返回同一个队列。
	 */
	public synchronized RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			// The application context is used so that the queue does not keep an Activity alive.
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * 还没有队列时（没有人调用过 getRequestQueue(Context)）用应用的 Context 创建。
	 */
	public RequestQueue getRequestQueue() {
		// Not synchronized itself, but it delegates to the synchronized overload, which does the
		// lazy creation.
		return getRequestQueue(AppApplication.CONTEXT);
	}

	/**
	 * 给请求打上 tag 后加入队列，之后可用 cancelAll(tag) 取消。
	 */
	public void addRequest(Request<?> request, Object tag) {
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	public void cancelAll(Object tag) {
		// Before any queue exists there is nothing to cancel, so this never creates one.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public synchronized ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			// The first call also creates the request queue if none exists yet.
			mImageLoader = new ImageLoader(getRequestQueue(), BitmapCache.getBitmapCache());
		}
		return mImageLoader;
	}
}
