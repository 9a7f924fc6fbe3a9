/*
 * Shows three fixed tabs that each load a fixed web address into one shared WebView, with a title
 * bar that opens a two-sided sliding menu. onCreate applies the night-mode theme, then initView
 * builds the pages, pager, indicator and WebView, then initSlidingMenu creates the drawer that the
 * title-bar buttons toggle. When the pager reports a newly selected page, setPrimaryItem maps its
 * position to an address and MyAsnycTask hands it back to the UI thread, where the shared WebView
 * loads it. onDestroy detaches the drawer from the night-mode manager.
 */
package com.pelraro;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelraro.utils.nightmode.NightModeManager;
import com.pelraro.utils.nightmode.NightModeUtils;
import com.pelraro.view.DrawerView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Three fixed tabs; the selected page loads its address into the single shared WebView
 * rather than into its own page.
 */
public class PublicActivity extends BaseActivity implements Observer {

	/**
	 * Assigned only in initSlidingMenu, which runs after initView; the title-bar listeners read it
	 * when clicked, not when they are set up.
	 */
	protected SlidingMenu side_drawer;
	private DrawerView mDrawer;
	private RelativeLayout rl_column;
	private ImageView button_more_columns;
	private LinearLayout ll_more_columns;
	private LinearLayout mTabContainer;
	private RelativeLayout mTileBar;
	private ViewPager mViewPager;
	private PagerAdapter mAdapter;
	private LayoutInflater mInflater;
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;
	private ImageView top_head;
	private ImageView top_more;
	private ImageView top_refresh;
	private ProgressBar top_progress;
	private ImageView shade_left;
	private ImageView shade_right;
	private WebView mWebView;
	/**
	 * The page last seen by setPrimaryItem; it starts null, so the first selection always triggers
	 * a load.
	 */
	private View view;
	private View view1;
	private View view2;
	private View view3;
	/**
	 * The three pager pages, indexed by pager position; destroyItem and instantiateItem look pages
	 * up here by that index.
	 */
	private List<View> mViews;
	/**
	 * Addresses for tabs 0, 1 and 2, chosen by position in setPrimaryItem.
	 */
	private static final String news_url1 = "http://portal.example/Info/18732.aspx";// 领导机构
	private static final String news_url2 = "http://portal.example/Info/16203.aspx";// 组织机构
	private static final String news_url3 = "http://portal.example/Info/16094.aspx";// 工作程序

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout picks it up.
		NightModeUtils.setActivityTheme(this);
		setContentView(R.layout.public_web);
		initView();
		updateColumns();
		initSlidingMenu();
	}

	void initView() {
		mTabContainer = (LinearLayout) findViewById(R.id.tab_container_mainactivity);
		mTileBar = (RelativeLayout) findViewById(R.id.title_bar);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		top_head = (ImageView) findViewById(R.id.top_head);
		top_more = (ImageView) findViewById(R.id.top_more);
		top_refresh = (ImageView) findViewById(R.id.top_refresh);
		top_progress = (ProgressBar) findViewById(R.id.top_progress);
		top_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the primary menu: it closes if showing, otherwise it opens.
				if (side_drawer.isMenuShowing())
					side_drawer.showContent();
				else
					side_drawer.showMenu();
			}
		});
		top_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle for the secondary menu.
				if (side_drawer.isSecondaryMenuShowing())
					side_drawer.showContent();
				else
					side_drawer.showSecondaryMenu();
			}
		});
		mViews = new ArrayList<View>();
		getLayoutInflater();
		LayoutInflater lf = LayoutInflater.from(this);
		// All three pages come from the same layout and are inflated with no parent, so the pager
		// attaches them itself.
		view1 = lf.inflate(R.layout.web_layout, null);
		view2 = lf.inflate(R.layout.web_layout, null);
		view3 = lf.inflate(R.layout.web_layout, null);
		mViews.add(view1);
		mViews.add(view2);
		mViews.add(view3);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator_public);
		mAdapter = new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(mViews.get(position));
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// The modulo keeps the index within TITLE; with three pages and three titles,
				// position 2 gives index 2 unchanged.
				return TITLE[position % TITLE.length];

			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mViews.get(position));
				WebView webView = (WebView) container
						.findViewById(R.id.public_web_title);
				// The page view itself is the key object, which is why isViewFromObject can
				// compare by identity.
				return mViews.get(position);
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				// the selected page's address is shown in the shared webview; the pager calls
				// this on every layout, so only a newly selected page loads
				if (object == view) {
					return;
				}
				view = (View) object;
				// For example, selecting the second tab gives position 1, which loads news_url2;
				// the task reads only its first argument.
				if (position == 0) {
					new MyAsnycTask().execute(
							news_url1, "", " ");
				} else if (position == 1) {
					new MyAsnycTask().execute(
							news_url2, "", " ");
				} else if (position == 2) {
					new MyAsnycTask().execute(
							news_url3, "", " ");
				}
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// True only for the very view returned by instantiateItem.
				return view == object;
			}

			@Override
			public int getCount() {
				// Adding a view here also needs a matching TITLE entry and a URL branch in
				// setPrimaryItem.
				return mViews.size();
			}
		};
		mWebView = (WebView) findViewById(R.id.webview_mainactivity);
		WebSettings settings = mWebView.getSettings();
		// JavaScript on, single-column layout and no zoom apply to every page loaded into the
		// shared WebView.
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		// A transparent background lets the layout behind the WebView show through.
		mWebView.setBackgroundResource(R.color.transparent);// 透明
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setWebViewClient(new MyWebViewClient());
		ViewPager pager = (ViewPager) findViewById(R.id.web_pager);
		// The adapter has to be set before the indicator is bound, because TabPageIndicator
		// rejects a pager without an adapter.
		pager.setAdapter(mAdapter);
		indicator.setViewPager(pager);
	}

	void updateColumns() {

	}

	protected void initSlidingMenu() {
		mDrawer = new DrawerView(this);
		side_drawer = mDrawer.initSlidingMenu();
	}

	@Override
	protected void onDestroy() {
		// The singleton would otherwise keep this finished activity through its menus.
		NightModeManager.getInstance().deleteObserver(mDrawer);
		super.onDestroy();
	}

	private static final String[] TITLE = { "领导机构", "组织机构", "工作程序" };

	@Override
	public void update(Observable observable, Object data) {

	}

	/**
	 * Carries one address from setPrimaryItem to the WebView; onPostExecute runs on the UI thread,
	 * where loadUrl must be called.
	 */
	private class MyAsnycTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.i("PublicActivity", "the url is " + params[0]);
			// Logs and returns the first parameter unchanged as the address to load.
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			mWebView.loadUrl(result);
		}

	}

	@Override
	public void getNewsLists() {

	}

	class MyWebViewClient extends WebViewClient {
		/**
		 * Returning the default from super keeps followed links inside this WebView instead of
		 * handing them to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		/**
		 * Progress updates go only to the default handler.
		 */
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

}
