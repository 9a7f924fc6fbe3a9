/*
 * Shows the web page of the NewsEntity passed under "news", titled with that entry's title. The
 * WebView runs with JavaScript on. The title bar keeps only the back image, which finishes the
 * activity without returning a result.
 */
package com.pelraro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraro.base.BaseActivity;
import com.pelraro.bean.NewsEntity;
import com.pelraro.utils.nightmode.NightModeUtils;

/**
 * 举报页面: the report entry passed by MainActivity.jubaomain, its page in a WebView.
 */
public class JuBaoActivity extends BaseActivity {
	private NewsEntity news;
	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NightModeUtils.setActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jubao_activity);
		// The extra must be present; the title and the URL are both read from it without a null
		// check.
		news = (NewsEntity) getIntent().getSerializableExtra("news");

		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(news.getTitle());
		ImageView titleBack = (ImageView) findViewById(R.id.image_title);
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right-hand title image has no action on this page, so it is hidden.
		findViewById(R.id.img_title).setVisibility(View.GONE);

		mWebView = (WebView) findViewById(R.id.jubao_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links open in this WebView, not in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(news.getSource_url());
	}
}
