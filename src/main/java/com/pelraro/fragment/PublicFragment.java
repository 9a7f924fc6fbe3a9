/*
 * Shows one web page. onCreate reads the title and URL from the "publictitle" and "publicurl"
 * arguments, and onCreateView inflates the layout, finds the WebView and runs a task that loads
 * the URL into it. getNewsLists and lazyLoad do nothing.
 */
package com.pelraro.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelraro.R;
import com.pelraro.base.BaseFragment;

public class PublicFragment extends BaseFragment{

	private static final String TAG = "PublicFragment";
	String publicTitle; //板块中文名称
	String publicUrl;
	boolean isFirstPage;
	Activity activity;
	/**
	 * This fragment's own WebView, so each page's task loads into its own page.
	 */
	public WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState){	
		Log.d(TAG, "onCreate "+ this);
		Bundle bundle = getArguments();
		// Without arguments, both the title and the URL become empty strings.
		publicTitle = bundle != null ? bundle.getString("publictitle") : "";
		publicUrl = bundle != null ? bundle.getString("publicurl") : "";
		Log.i(TAG, "text:"+publicTitle+",publicUrl:"+publicUrl);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.public_fragment, null);
		webview = (WebView) view.findViewById(R.id.public_web_webview);
		Log.i(TAG, "the webview find is " + webview);
		
		new MyAsnycTask().execute(publicUrl,"","");

		return view;
	}
	
	@Override
	public void getNewsLists()
	{
		
	}
	/**
	 * Returns the first argument unchanged from doInBackground and loads it into webview on the
	 * main thread. The task starts during onCreateView, so webview is already set when it
	 * finishes.
	 */
	private class MyAsnycTask extends AsyncTask<String, String, String>{  
		@Override
		protected String doInBackground(String... urls) {  
			Log.i(TAG, "the url is " + urls[0]);
			return urls[0];  
		}  

		@Override
		protected void onPostExecute(String data) {  
			webview.loadUrl(data); 
		}  
	} 
	
	public void onAttach(Activity activity){
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	protected void lazyLoad() {
		
	}
	
}
