/*
 * Base screen for the news activities. It shows and dismisses one shared loading dialog, shows
 * short messages through one reused Toast, and sends GET requests through the app's request
 * manager. Each request carries the caller's parameters merged with platform, source and a
 * millisecond timestamp, and uses a 30 second retry policy. Subclasses must implement
 * getNewsLists, and getContext lazily fills the context field that the loading view reads.
 */
package com.pelraro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraro.http.RequestManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.pelraro.lib.android.volley.toolbox.StringParamsRequest;
import com.pelraro.utils.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity {
	private Context context;
	private Toast mToast = null;
	/**
	 * The current loading dialog, or null after destroyProgressDialog; createProgressDialog
	 * replaces it on each call.
	 */
	public Dialog dialog;

	/**
	 * 获取请求的通用参数
	 */
	private Map<String, String> getReqParam(Map<String, String> pageParam) {
		// A new map per call holding the caller's page parameters and these three common keys.
		Map<String, String> param = new HashMap<String, String>();
		if (pageParam != null)
			param.putAll(pageParam);
		// The common keys are put after putAll, so they override same-named page keys: a page map
		// with platform "iOS" and page "2" is sent with platform "Android" and page "2".
		String timestamp = String.valueOf(new Date().getTime());

		param.put("platform", "Android");
		param.put("source", "APP");
		param.put("timestamp", timestamp);
		return param;
	}

	/**
	 * 创建自己的loadingDialog
	 * 
	 * @param msg
	 * @param cancelable
	 */
	public void createProgressDialog(String msg, boolean cancelable) {
		// A dialog still on screen is dismissed first, so at most one loading dialog is visible
		// and the old one does not stay up with no reference to it.
		if (dialog != null && dialog.isShowing()) {
			destroyProgressDialog();
		}
		dialog = new ProgressDialog(this, R.style.DialogStyle);
		dialog.setCancelable(cancelable);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		windowManager.getDefaultDisplay();
		LayoutParams p = dialog.getWindow().getAttributes();
		dialog.getWindow().setAttributes(p);
		// The custom view is set after show(), once the ProgressDialog has built its own layout,
		// so it replaces that layout rather than being overwritten by it.
		dialog.setContentView(createLoadingView(msg));
	}

	/**
	 * 创建loading view
	 * 
	 * @param msg
	 */
	private View createLoadingView(String msg) {
		// getContext() here also fills the context field, which the animation load below reads
		// directly.
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.loading_dialog, null);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		// load animation
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.load_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		return v;
	}

	/**
	 * 销毁 progress dialog
	 */
	public void destroyProgressDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		// Cleared even when the dialog was not showing, so the next createProgressDialog starts
		// fresh.
		dialog = null;
	}

	/**
	 * 获取新闻列表
	 */
	public abstract void getNewsLists();

	/**
	 * 发送volley请求
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void sendVolleyRequest(Map<String, String> pageParam,
			final Listener<String> listener, ErrorListener errorListener) {
		Map<String, String> param = getReqParam(pageParam);
		// The merged parameters go with a GET to the fixed news list endpoint, and the result or
		// failure comes back through listener or errorListener.
		StringParamsRequest stringParamsRequest=new StringParamsRequest(Request.Method.GET, 
				"http://news.example/api/app.ashx?action=GetNewsList",
				listener, errorListener, param);
		stringParamsRequest.setRetryPolicy(getRetryPolicy());
		RequestManager.getInstance().addRequest(stringParamsRequest, this);
	}

	/**
	 * 发送指定url的volley请求
	 * 
	 * @param url
	 * @param listener
	 * @param errorListener
	 */
	public void sendVolleyRequest(String url,
			final Listener<String> listener, ErrorListener errorListener) {
		Map<String, String> param = new HashMap<String, String>();
		// An empty page map is passed, so this request carries only the three common keys.
		param = getReqParam(param);
		StringParamsRequest stringParamsRequest = new StringParamsRequest(Request.Method.GET, 
				url,listener,errorListener, param);
		stringParamsRequest.setRetryPolicy(getRetryPolicy());
		RequestManager.getInstance().addRequest(stringParamsRequest, this);
	}

	/**
	 * 默认重试策略
	 */
	private RetryPolicy getRetryPolicy() {
		// Uses a 30000 ms timeout, one retry and a multiplier of 1.0. Volley grows the timeout by
		// itself times the multiplier, so the retry waits 60000 ms.
		return new DefaultRetryPolicy(30 * 1000, 1, 1.0f);
	}

	private void loginWithPlatform(String userPhone, String password) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", userPhone);
		param.put("password", password);
		param.put("ac", "login");

	}

	private void getPolicy(String userPhone, String password) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", userPhone);
		param.put("password", password);
		param.put("ac", "login");

	}

	/**
	 * @return Returns the context.
	 */
	public Context getContext() {
		// The application context is cached on the first call, and toasts and view inflation use
		// it instead of the activity.
		if (null == context)
			context = getApplicationContext();
		return context;
	}

	protected void showToast(String msg) {
		// Null or empty text is ignored. Reusing the one Toast replaces the text of a message
		// already shown instead of queueing another.
		if (!StringUtil.isNullOrEmpty(msg)) {
			if (mToast == null)
				mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
			else
				mToast.setText(msg);

			mToast.show();
		}
	}

	protected void showToast(int id) {
		// 0 is never a valid resource id, so it is treated as no message.
		if (id != 0) {
			if (mToast == null)
				mToast = Toast.makeText(getContext(), id, Toast.LENGTH_SHORT);
			else
				mToast.setText(id);

			mToast.show();
		}
	}

}
