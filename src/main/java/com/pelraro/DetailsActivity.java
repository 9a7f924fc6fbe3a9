/*
 * Shows one news item received as the serialized "news" extra. Its title goes in the bar and its
 * source page loads in a WebView. A star button shows and toggles whether the item is stored as a
 * favourite. isFavNews chooses the first icon with one query; after that, the icon changes only
 * through the DBUtil listener callbacks.
 */
package com.pelraro;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraro.base.BaseActivity;
import com.pelraro.bean.NewsEntity;
import com.pelraro.db.DBUtil;
import com.pelraro.utils.SharePreferenceUtils;
import com.pelraro.utils.nightmode.NightModeUtils;
import com.pelraro.view.DrawerView;

/**
 * 新闻详情页面: the article's page at the font size chosen in the right menu, with a favourite
 * button in the title bar.
 */
public class DetailsActivity extends BaseActivity {
	private NewsEntity news;
	private TextView titleText;
	private ImageView titleBack, titleFav;
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NightModeUtils.setActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_activity);
		// 右滑返回
		setNeedBackGesture(true);
		// The caller must put a NewsEntity under "news"; initView reads its title and address with
		// no null check, so it must run after this line.
		news = (NewsEntity) getIntent().getSerializableExtra("news");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(news.getTitle());
		titleBack = (ImageView) findViewById(R.id.image_title);
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 收藏按钮
		titleFav = (ImageView) findViewById(R.id.img_title);
		// The first icon reflects the database state at the moment the page opens.
		titleFav.setImageResource(isFavNews() ? R.drawable.fav_on : R.drawable.fav_off);
		titleFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// insertFavNews calls the listener without a null check and shows the toast itself.
				DBUtil.getInstance(DetailsActivity.this).setOnInsertFavNewsListener(new DBUtil.IOnInsertFavNews() {
					@Override
					public void onInsert() {
						titleFav.setImageResource(R.drawable.fav_on);
					}

					@Override
					public void onDelete() {
						titleFav.setImageResource(R.drawable.fav_off);
					}
				});
				// This page keeps no favourite flag of its own; the icon follows whichever of the
				// two callbacks DBUtil makes.
				DBUtil.getInstance(DetailsActivity.this).insertFavNews(news);
			}
		});

		mWebView = (WebView) findViewById(R.id.details_webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 字体大小: 0 小, 1 或未设置 中, 2 大 (as DrawerView stores it)
		int fontSize = SharePreferenceUtils.getInt(getApplicationContext(), DrawerView.font_size_seleted, -1);
		// Example: a stored 0 gives 85 percent text and a stored 2 gives 130. The default -1 of a
		// preference never set, 1, or any other value gives 100.
		if (fontSize == 0) {
			settings.setTextZoom(85);
		} else if (fontSize == 2) {
			settings.setTextZoom(130);
		} else {
			settings.setTextZoom(100);
		}
		// Links open in this WebView, not in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(news.getSource_url());
	}

	private boolean isFavNews() {
		// Example: newsId 42 runs the selection "newsId=?" with the argument "42". Only the row
		// count matters, and the cursor is closed before the result is returned.
		Cursor cursor = DBUtil.getInstance(this).selecFavNewsData(null, "newsId=?",
				new String[] { String.valueOf(news.getNewsId()) }, null, null, null);
		boolean isFav = cursor.getCount() > 0;
		cursor.close();
		return isFav;
	}
}
