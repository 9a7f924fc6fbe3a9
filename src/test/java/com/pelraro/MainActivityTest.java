/*
 * Drives the home screen against the portal replacement. It covers the column tabs and their merge
 * with stored channels, a hanging column load, the web-page column, the slide show's timing and
 * taps, the left menu items and the back key. The helpers build MainActivity and poll the tab
 * strip inside an indicator, whose first child holds one TextView per column. store writes single
 * channel rows through ChannelManage, and it must run before the activity is built for those rows
 * to count as stored columns.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelraro.app.AppApplication;
import com.pelraro.bean.ChannelItem;
import com.pelraro.bean.ChannelManage;
import com.pelraro.bean.NewsEntity;
import com.pelraro.http.RequestManager;
import com.pelraro.view.HomeSlideShow;
import com.pelraro.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PortalTestBase {
	private ChannelManage channels() {
		return ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
	}

	/**
	 * Saves one column with id, infoId and orderId all 0. Only its name and selected flag matter
	 * to the tests that call it.
	 */
	private void store(String name, int selected) {
		ChannelItem item = new ChannelItem();
		item.id = item.infoId = item.orderId = 0;
		item.name = name;
		item.selected = selected;
		item.appType = "news";
		channels().saveAllChannel(Arrays.asList(item));
	}

	/**
	 * Reads the titles from the indicator's first child, which holds one TextView per tab.
	 */
	private static List<String> tabs(MainActivity activity, int indicator) {
		ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(indicator)).getChildAt(0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			titles.add(((TextView) strip.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	/**
	 * Waits up to 10 s until the strip shows the expected number of columns.
	 */
	private static MainActivity home(final int columns) throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Wait.until(10000, () -> tabs(activity, R.id.indicator1).size() == columns);
		return activity;
	}

	/**
	 * Opens the left menu through top_head, clicks the item, and idles the main looper so the work
	 * the click posted runs before the caller's checks.
	 */
	private static MainActivity leftMenu(int item) throws Exception {
		MainActivity activity = home(6);
		activity.findViewById(R.id.top_head).performClick();
		activity.findViewById(item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static WebView homeWeb(MainActivity activity) {
		return (WebView) activity.findViewById(R.id.webview_mainactivity);
	}

	// app start
	@Test
	public void appStart() throws Exception {
		MainActivity activity = home(6);
		assertTrue(ImageLoader.getInstance().isInited());
		assertFalse(JPushInterface.isPushStopped(activity));
		assertTrue(activity.findViewById(R.id.title_bar).isShown());
		// top_head shows the left menu with its home item. top_more shows the right menu with
		// search, and that hides home.
		activity.findViewById(R.id.top_head).performClick();
		assertTrue(activity.findViewById(R.id.home).isShown());
		activity.findViewById(R.id.top_more).performClick();
		assertFalse(activity.findViewById(R.id.home).isShown());
		assertTrue(activity.findViewById(R.id.right_menu_search_text).isShown());
	}

	// home columns, first run selects all
	@Test
	public void homeColumns() throws Exception {
		MainActivity activity = home(6);
		assertEquals(Arrays.asList("要闻", "图片", "视频", "专题", "政务", "民生"), tabs(activity, R.id.indicator1));
		// On a first run every column from the portal is saved as a user column.
		assertEquals(6, channels().getUserChannel().size());
	}

	// a hanging load shows the retry item at 5 s, then the error shows the stored columns
	@Test
	public void hangingColumnsLoad() throws Exception {
		// Two selected columns are stored first. Moving the proxy port to a socket that is bound
		// but never answers makes the column request hang.
		store("要闻", 1);
		store("政务", 1);
		ServerSocket silent = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		try {
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final View retry = activity.findViewById(R.id.empet_text);
			// The retry item must appear within 7 s, since it is due at 5 s. The error toast must
			// then arrive within 15 s, hide the retry item, and leave the two stored columns as
			// tabs.
			Wait.until(7000, () -> retry.getVisibility() == View.VISIBLE);
			Wait.until(15000, () -> "获得栏目列表信息失败!".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, retry.getVisibility());
			assertEquals(Arrays.asList("要闻", "政务"), tabs(activity, R.id.indicator1));
		} finally {
			silent.close();
		}
	}

	// rule: the merge keeps the selection by name and drops stored names the server lacks
	@Test
	public void columnMergeKeepsSelectionByName() throws Exception {
		// Stored rows: 政务 and 要闻 selected, 视频 unselected, and 旧栏目 selected but absent from the
		// portal. Only the two selected names the portal still has become tabs, in the portal's
		// order. 旧栏目 is dropped, and the portal's remaining columns become other columns, also in
		// the portal's order.
		store("政务", 1);
		store("视频", 0);
		store("旧栏目", 1);
		store("要闻", 1);
		MainActivity activity = home(2);
		assertEquals(Arrays.asList("要闻", "政务"), tabs(activity, R.id.indicator1));
		List<String> others = new ArrayList<String>();
		for (ChannelItem item : channels().getOtherChannel()) {
			others.add(item.getName());
		}
		assertEquals(Arrays.asList("图片", "视频", "专题", "民生"), others);
	}

	// web-page column
	@Test
	public void webPageColumn() throws Exception {
		// Clicks the fourth tab and waits until that page's fragment has loaded the column's page
		// URL in its WebView.
		final MainActivity activity = home(6);
		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator1)).getChildAt(0)).getChildAt(3).performClick();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
		Wait.until(10000, () -> {
			View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3).getView();
			return page != null && "http://www.portal.example/m/page.html".equals(shadowOf((WebView) page.findViewById(R.id.web_news)).getLastLoadedUrl());
		});
	}

	// home slide show
	@Test
	public void homeSlideShow() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		Wait.until(10000, () -> tabs(activity, R.id.indicator1).size() == 6);
		// The first slide's title shows once the slide request has answered.
		Wait.until(10000, () -> {
			TextView title = (TextView) activity.findViewById(R.id.mHome_indicatortitle);
			return title != null && "市政府召开政务公开工作推进会".equals(title.getText().toString());
		});
		// the timed steps begin once every load the screen started has set the first column's list:
		// the tab's post 200 ms after it was shown, and the portal's answer
		Thread.sleep(300);
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.newsView)).getRefreshableView();
		// The first column's list must reach 11 rows before timing starts.
		Wait.until(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		TextView slideTitle = (TextView) activity.findViewById(R.id.mHome_indicatortitle);
		ViewPager slides = (ViewPager) activity.findViewById(R.id.mHome_viewpager);
		assertEquals(3, slides.getAdapter().getCount());
		assertDot(activity, R.id.mHome_indicator_0);
		// Idling 2500 ms of looper time advances exactly one slide. Item 1's title must then show,
		// with the second dot red.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(1, slides.getCurrentItem());
		assertEquals("市长主持召开常务会议研究防汛工作", slideTitle.getText().toString());
		assertDot(activity, R.id.mHome_indicator_1);
		long now = SystemClock.uptimeMillis();
		// A down and up at the same point 50 ms apart is a tap. It must open DetailsActivity for
		// the slide being shown (18593).
		slides.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		slides.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		NewsEntity news = (NewsEntity) intent.getSerializableExtra("news");
		assertEquals("http://www.portal.example/mread.html?id=18593", news.getSource_url());
		// a tap while the next slide moves in leaves the show advancing
		int from = slides.getCurrentItem();
		// Steps the looper 10 ms at a time, for at most 3000 ms, until the current item changes.
		// This makes the next tap land while the new slide is still scrolling in.
		for (int t = 0; t < 3000 && slides.getCurrentItem() == from; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		now = SystemClock.uptimeMillis();
		slides.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		slides.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		// After the tap the pager must sit exactly on its current page, not part-way between two
		// pages.
		assertEquals(slides.getCurrentItem() * slides.getWidth(), slides.getScrollX());
		int shown = slides.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		// 2500 ms later the show is one slide further on, wrapping modulo the 3 slides.
		assertEquals((shown + 1) % 3, slides.getCurrentItem());
		// a closed screen's show stops advancing
		controller.pause().stop().destroy();
		int at = slides.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(at, slides.getCurrentItem());
	}

	@Test
	public void slidesArrivingOffTheWindowShowOnceBack() throws Exception {
		// Builds the slide show in a bare activity so the test can control when it is attached to
		// the window.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		RequestQueue queue = RequestManager.getInstance().getRequestQueue(activity);
		// Stopping the shared queue holds back the show's slide request, so its answer can be
		// released only after the show is detached.
		queue.stop();
		final HomeSlideShow show = new HomeSlideShow(activity);
		frame.addView(show);
		shadowOf(Looper.getMainLooper()).idle();
		// the list resets its rows: the slides arrive while the show is off the window
		frame.removeView(show);
		queue.start();
		// The adapter is set while the show is off the window, and the first title must still
		// appear once the show is re-attached.
		Wait.until(10000, () -> ((ViewPager) show.findViewById(R.id.mHome_viewpager)).getAdapter() != null);
		frame.addView(show);
		shadowOf(Looper.getMainLooper()).idle();
		TextView title = (TextView) show.findViewById(R.id.mHome_indicatortitle);
		assertEquals("市政府召开政务公开工作推进会", title.getText().toString());
	}

	/**
	 * Exactly the dot named red must have the red drawable, and the other two must have the white
	 * one.
	 */
	private static void assertDot(MainActivity activity, int red) {
		for (int dot : new int[] { R.id.mHome_indicator_0, R.id.mHome_indicator_1, R.id.mHome_indicator_2 }) {
			assertEquals(dot == red ? R.drawable.dra_dot_red : R.drawable.dra_dot_white,
					shadowOf(activity.findViewById(dot).getBackground()).getCreatedFromResId());
		}
	}

	// public information
	@Test
	public void publicInformation() throws Exception {
		final MainActivity activity = leftMenu(R.id.gongkai);
		// The second indicator gets three tabs. Clicking each tab must load that page's WebView
		// with a URL ending in 1600n.aspx, where n is the page index plus 1.
		Wait.until(10000, () -> tabs(activity, R.id.indicator2).size() == 3);
		assertEquals(Arrays.asList("政府信息公开指南", "政府信息公开目录", "政府信息公开年度报告"), tabs(activity, R.id.indicator2));
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager2);
		for (int i = 0; i < 3; i++) {
			((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator2)).getChildAt(0)).getChildAt(i).performClick();
			final int page = i;
			Wait.until(10000, () -> {
				View view = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
				return view != null && ("http://www.portal.example/Info/1600" + (page + 1) + ".aspx")
						.equals(shadowOf((WebView) view.findViewById(R.id.public_web_webview)).getLastLoadedUrl());
			});
		}
	}

	// regulations
	@Test
	public void regulations() throws Exception {
		// fagui shows the home WebView with the regulations page in place of the pager.
		MainActivity activity = leftMenu(R.id.fagui);
		assertTrue(homeWeb(activity).isShown());
		assertEquals("http://www.ccdi.gov.cn/fgk/law", shadowOf(homeWeb(activity)).getLastLoadedUrl());
	}

	// report
	@Test
	public void report() throws Exception {
		// jubao starts JuBaoActivity instead. Building that activity from the started intent must
		// load its own WebView.
		MainActivity activity = leftMenu(R.id.jubao);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(JuBaoActivity.class.getName(), intent.getComponent().getClassName());
		JuBaoActivity jubao = Robolectric.buildActivity(JuBaoActivity.class, intent).setup().get();
		assertEquals("http://report.portal.example/m/", shadowOf((WebView) jubao.findViewById(R.id.jubao_webview)).getLastLoadedUrl());
	}

	// about
	@Test
	public void about() throws Exception {
		// about loads a bundled asset page. Opening the asset checks that the file exists in the
		// assets.
		MainActivity activity = leftMenu(R.id.about);
		assertTrue(homeWeb(activity).isShown());
		assertEquals("file:///android_asset/html/aboutus.html", shadowOf(homeWeb(activity)).getLastLoadedUrl());
		activity.getAssets().open("html/aboutus.html").close();
	}

	// home and the back key
	@Test
	public void homeAndBack() throws Exception {
		MainActivity activity = home(6);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
		// From page 2, opening about and then pressing home must return to pager page 0, hide the
		// WebView and hide the home item.
		pager.setCurrentItem(2);
		activity.findViewById(R.id.top_head).performClick();
		activity.findViewById(R.id.about).performClick();
		activity.findViewById(R.id.top_head).performClick();
		activity.findViewById(R.id.home).performClick();
		assertTrue(pager.isShown());
		assertFalse(homeWeb(activity).isShown());
		assertEquals(0, pager.getCurrentItem());
		assertFalse(activity.findViewById(R.id.home).isShown());
		activity.findViewById(R.id.top_head).performClick();
		activity.findViewById(R.id.fagui).performClick();
		// The regulations WebView and the right menu are both open here. The first back returns to
		// the pager with the menu still open, and the second closes the menu. The third back only
		// shows the exit toast, and the fourth finishes the activity.
		activity.findViewById(R.id.top_more).performClick();
		back(activity);
		assertTrue(pager.isShown());
		assertTrue(activity.findViewById(R.id.right_menu_search_text).isShown());
		back(activity);
		assertFalse(activity.findViewById(R.id.right_menu_search_text).isShown());
		back(activity);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Sends only a back key-down through the activity's dispatchKeyEvent.
	 */
	private static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
