/*
 * Base for support-library fragments that tracks visibility hints to trigger lazy loading and
 * sends GET requests through Volley. Those requests carry shared parameters and a fixed retry
 * policy. It also shows a loading dialog and a reusable toast. Subclasses implement lazyLoad,
 * called whenever the fragment is made visible, and getNewsLists. Both overloads of
 * sendVolleyRequest add the same platform, source and timestamp parameters and hand the request to
 * RequestManager together with the fragment itself.
 */
package com.pelraro.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraro.R;
import com.pelraro.http.RequestManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.pelraro.lib.android.volley.toolbox.StringParamsRequest;
import com.pelraro.utils.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment
{
	public Dialog dialog;
	private Context context; 
	private Toast mToast = null;


	protected boolean isVisible; //当前Fragment是否可见
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back after super stores it, so isVisible and the onVisible/onInvisible
		// calls follow the stored value. lazyLoad runs again on every call with true, even if the
		// fragment was already visible.
		if(getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	protected void onVisible(){
		lazyLoad();
	}

	protected abstract void lazyLoad();

	protected void onInvisible(){}

	/**
	 * Every request carries the caller's page parameters, platform, source and the current time in
	 * milliseconds as timestamp.
	 */
	private Map<String, String> getReqParam(Map<String, String> pageParam) {
		Map<String, String> param = new HashMap<String, String>();
		if (pageParam != null)
			param.putAll(pageParam);
		// These keys are written after the copy, so any caller value for platform, source or
		// timestamp is replaced. For example, {page=2, source=web} becomes {page=2, source=APP,
		// platform=Android, timestamp=current ms}.
		String timestamp = String.valueOf(new Date().getTime());

		param.put("platform","Android");
		param.put("source", "APP");
		param.put("timestamp", timestamp);

		return param;
	}
	/**
	 * ProgressDialog加载
	 */
	public void createProgressDialog(String loadingText, boolean cancelable) {
		if (dialog != null && dialog.isShowing())
			destroyProgressDialog();

		dialog = new ProgressDialog(getActivity() , R.style.DialogStyle);
		dialog.setCancelable(cancelable);
		dialog.show();

		//获取当前Activity所在的窗体   
		Window dialogWindow = dialog.getWindow(); 
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高   
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值   
		// Uses integer division of the default display size, so a 1080 by 1920 screen gives a 270
		// by 480 dialog.
		p.width = d.getWidth()/ 4;   //宽度设置为屏幕的1/4  
		p.height = d.getHeight()/4;   //高度设置为屏幕的1/4   

		dialogWindow.setAttributes(p);     //设置生效 
		dialog.setContentView(createLoadingView(loadingText));
	}
	private View createLoadingView(String loadingText) {

		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.process_loading, null);
		TextView tipTextView = (TextView) v.findViewById(R.id.loading_tv_process);


		tipTextView.setText(loadingText);
		return v;
	}
	/**
	 * ProgressDialog消失
	 */
	public void destroyProgressDialog() {
		// Dismisses without checking isShowing, then clears the field so the next create builds a
		// new dialog.
		if (dialog != null) 	
			dialog.dismiss();		
		dialog =null;
	}

	public void sendVolleyRequest(Map<String, String> params, Response.Listener<String> requestListener,
			Response.ErrorListener errorListener){
		// Caller parameters may be null, in which case only the fixed ones are sent. The endpoint
		// is fixed here, so only the parameters vary between calls.
		Map<String, String> reqParams = getReqParam(params);
		//将网络请求转换为字符串
		StringParamsRequest request = new StringParamsRequest(Request.Method.GET, "http://www.portal.example/api/app.ashx?action=GetNewsList", requestListener, errorListener, reqParams);
		request.setRetryPolicy(getRetryPolicy());
		RequestManager.getInstance().addRequest(request, this);
	}

	public void sendVolleyRequest(String url, Response.Listener<String> requestListener,
			Response.ErrorListener errorListener){
		// Sends only the fixed platform, source and timestamp parameters to the given URL.
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> reqParams = getReqParam(params);
		//将网络请求转换为字符串
		StringParamsRequest request = new StringParamsRequest(Request.Method.GET, url, requestListener, errorListener, reqParams);
		request.setRetryPolicy(getRetryPolicy());
		RequestManager.getInstance().addRequest(request, this);
	}
	
	private RetryPolicy getRetryPolicy()
	{
		// Volley's DefaultRetryPolicy allows one retry with a 30000 ms initial timeout and a
		// backoff multiplier of 1. The retry's timeout therefore grows by 30000 × 1 to 60000 ms.
		return new DefaultRetryPolicy(30000, 1, 1f);

	}

	public abstract void getNewsLists();

	private void loginWithPlatform(String phone, String passWord) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", phone);
		param.put("password", passWord);
		param.put("ac", "login");

		

	}
	private void getNewsLists(String phone, String passWord) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", phone);
		param.put("password", passWord);
		param.put("ac", "login");



	}
	private void getPolicy(String phone, String passWord) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", phone);
		param.put("password", passWord);
		param.put("ac", "login");



	}


	/**
	 * Requires the fragment to be attached, since it goes through getActivity(). The first result
	 * is cached.
	 */
	public Context getContext(){
		if (context == null)
		{
			context = getActivity().getApplicationContext();
		}
		return context;
	}

	protected void showToast(String msg)
	{
		if (!StringUtil.isNullOrEmpty(msg))
		{
			if (this.mToast == null)
			{
				// Without an activity no toast is created and nothing is shown; a later call made
				// while attached creates it.
				if (this.getActivity() != null) {
					this.mToast = Toast.makeText(this.getActivity(), msg,
							Toast.LENGTH_SHORT);
				}
			}
			else
			{
				this.mToast.setText(msg);
			}
			if (mToast != null) {
				this.mToast.show();
			}
		}
	}



	protected void showToast(int id) 
	{
		if (id != 0) 
		{
			if (this.mToast == null) {
				// Uses the cached application context, unlike the string overload, which uses the
				// activity.
				this.mToast = Toast.makeText(getContext(), id, Toast.LENGTH_SHORT);
			} 
			else 
			{
				this.mToast.setText(id);
			}
			if (mToast != null) {
				this.mToast.show();
			}
		}
	}



}
