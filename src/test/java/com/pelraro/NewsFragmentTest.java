/*
 * Drives the main screen's news columns through Robolectric against the portal server that
 * PortalTestBase starts, covering paging, item clicks, the picture and video columns, a failed
 * pull-up, refresh and the disk cache. Each test builds a MainActivity. shownList or shown then
 * selects a pager page and polls with Wait.until until that page's list is visible and filled.
 * pullUp drags the list upward from its last row so the footer loads the next page, then waits for
 * the footer to hide. titles reads only enabled rows, so its indexes count news items alone.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.pelraro.adapter.VideoAdapter;
import com.pelraro.app.AppApplication;
import com.pelraro.bean.NewsEntity;
import com.pelraro.cache.CacheUtil;
import com.pelraro.fragment.NewsFragment;
import com.pelraro.stub.PortalServer;
import com.pelraro.utils.nightmode.NightModeManager;
import com.pelraro.view.pullrefresh.PullToRefreshListView;
import com.pelraro.view.pullrefresh.PullToRefreshStaggerGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest extends PortalTestBase {
	// news list of a column
	@Test
	public void listPagesAndOpensArticle() throws Exception {
		// a page marked visible before its views exist sets no list
		new NewsFragment().setUserVisibleHint(true);
		// Sleeping and then idling the main looper lets anything the bare fragment posted run
		// before the observer count is taken.
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		// This is the baseline night-mode observer count; destroying the activity must bring it
		// back, so every observer the screen adds must also be removed.
		int observers = NightModeManager.getInstance().countObservers();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		PullToRefreshListView pull = shownList(activity, 10);
		ListView list = pull.getRefreshableView();
		assertEquals("市政府召开政务公开工作推进会", titles(list.getAdapter()).get(0));
		pullUp(pull);
		// One pull-up adds a page of 10, so the list holds 20.
		assertEquals(20, titles(list.getAdapter()).size());
		// List position 12 matches titles index 11 because one earlier row is disabled and titles
		// leaves it out.
		shadowOf(list).performItemClick(12);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(titles(list.getAdapter()).get(11), ((NewsEntity) intent.getSerializableExtra("news")).getTitle());
		// closing the screen lets go of it, its menus and its lists' adapters
		controller.pause().stop().destroy();
		assertEquals(observers, NightModeManager.getInstance().countObservers());
	}

	// picture and video columns
	@Test
	public void pictureAndVideoColumns() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
		// Page 1 holds the picture grid. Its adapter must reach 8 items and lay out a cell before
		// any cell is read.
		final AbsListView grid = ((PullToRefreshStaggerGridView) shown(pager, 1, R.id.imagesView)).getRefreshableView();
		Wait.until(30000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8 && grid.getChildCount() > 0);
		assertEquals("图片：春日公园花海", ((NewsEntity) grid.getAdapter().getItem(0)).getTitle());
		View cell = grid.getChildAt(0);
		assertEquals(View.GONE, cell.findViewById(R.id.video_player_icon).getVisibility());
		final ImageView picture = (ImageView) cell.findViewById(R.id.video_preview);
		// Polls until the preview's drawable no longer comes from the launcher icon resource,
		// meaning a loaded image has replaced it.
		Wait.until(30000, () -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ic_launcher);
		final ListView videos = ((PullToRefreshListView) shown(pager, 2, R.id.newsView)).getRefreshableView();
		Wait.until(30000, () -> videos.getAdapter() != null && videos.getAdapter().getCount() == 6 && videos.getChildCount() > 0);
		assertEquals("视频：市政府常务会议", ((NewsEntity) videos.getAdapter().getItem(0)).getTitle());
		assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.video_player_icon).getVisibility());
		// as the first column, the slide show row comes on top of every video row
		ArrayList<NewsEntity> news = new ArrayList<NewsEntity>();
		for (int i = 0; i < 6; i++) {
			news.add((NewsEntity) videos.getAdapter().getItem(i));
		}
		// With position 0 and 6 news items the adapter counts 7, and item 6 is news 5, so each
		// news item sits one row below its index.
		VideoAdapter first = new VideoAdapter(activity, news, 0, "video");
		assertEquals(7, first.getCount());
		assertEquals(news.get(5), first.getItem(6));
	}

	// a pull-up that fails while the portal is unreachable leaves the next pull-up at page 2
	@Test
	public void failedPullUpRetriesSamePage() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView pull = shownList(activity, 10);
		// The proxy properties send the app's HTTP traffic to this port, where nothing listens
		// once the server stops, so the pull-up fails. The later pull-up reaches the restarted
		// server only if that server listens on the same port.
		int port = server.getPort();
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		pullUp(pull);
		// The failure shows the toast and keeps the 10 titles already listed.
		assertEquals("加载更多要闻新闻出错!", ShadowToast.getTextOfLatestToast());
		assertEquals(10, titles(pull.getRefreshableView().getAdapter()).size());
		server = PortalServer.start();
		pullUp(pull);
		List<String> titles = titles(pull.getRefreshableView().getAdapter());
		assertEquals(20, titles.size());
		assertEquals("政务公开满意度测评结果出炉", titles.get(10));
	}

	// pulling up past the end and pulling down again add nothing and repeat no title
	@Test
	public void pagingPastEndAndRefreshKeepTitlesOnce() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView pull = shownList(activity, 10);
		ListView list = pull.getRefreshableView();
		// Three pull-ups run past the column's last page, and the list settles at 25 titles.
		for (int i = 0; i < 3; i++) {
			pullUp(pull);
		}
		pull.doPullRefreshing(true, 0);
		// Child 0 of the pull view is the refresh header, and it hides again once the pull-down
		// refresh ends.
		final View header = pull.getChildAt(0);
		Wait.until(30000, () -> header.getVisibility() == View.GONE);
		List<String> titles = titles(list.getAdapter());
		assertEquals(25, titles.size());
		// The set is as large as the list, so neither paging nor refreshing added any title twice.
		assertEquals(25, new HashSet<String>(titles).size());
		// past the end the portal may answer success with no data block
		answerAll(NO_DATA);
		pullUp(pull);
		assertEquals(25, titles(list.getAdapter()).size());
	}

	// the disk cache round trip under a Chinese column name, and the list shows the cached news first
	@Test
	public void cachedListShownFirst() throws Exception {
		AppApplication app = AppApplication.getApp();
		NewsEntity cached = new NewsEntity();
		cached.setNewsId(1);
		cached.setTitle("缓存里的新闻");
		List<NewsEntity> list = new ArrayList<NewsEntity>();
		list.add(cached);
		// The cache is opened on the thumb directory with the app version, and the activity built
		// below reads this entry back.
		DiskLruCache cache = DiskLruCache.open(CacheUtil.getDiskCacheDir(app, "thumb"), CacheUtil.getAppVersion(app), 1, 2 * 1024 * 1024);
		CacheUtil.writeNewsListToDishCache(cache, list, "要闻");
		assertEquals("缓存里的新闻", CacheUtil.readNewsListFromDiskCache(cache, "要闻").get(0).getTitle());
		// Closing flushes the cache journal before the app opens the same directory.
		cache.close();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for 11 titles: the one cached entry plus the portal's first 10.
		List<String> titles = titles(shownList(activity, 11).getRefreshableView().getAdapter());
		assertEquals("缓存里的新闻", titles.get(0));
		assertEquals("市政府召开政务公开工作推进会", titles.get(1));
	}

	/**
	 * Switches pages without animation, takes the fragment from the adapter's getItem, and polls
	 * until its view exists and the child with that id is visible. It then returns that child.
	 */
	private static View shown(ViewPager pager, final int position, final int id) throws Exception {
		pager.setCurrentItem(position, false);
		final Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
		Wait.until(30000, () -> page.getView() != null && page.getView().findViewById(id).getVisibility() == View.VISIBLE);
		return page.getView().findViewById(id);
	}

	/**
	 * Column 0 counts as shown once its adapter holds at least count enabled titles and the
	 * refresh header, child 0, is gone.
	 */
	private static PullToRefreshListView shownList(MainActivity activity, final int count) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
		final PullToRefreshListView pull = (PullToRefreshListView) shown(pager, 0, R.id.newsView);
		Wait.until(30000, () -> {
			ListAdapter adapter = pull.getRefreshableView().getAdapter();
			return adapter != null && titles(adapter).size() >= count && pull.getChildAt(0).getVisibility() == View.GONE;
		});
		return pull;
	}

	/**
	 * Rows the adapter reports as disabled are skipped, so index i is the i-th news title.
	 */
	private static List<String> titles(ListAdapter adapter) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isEnabled(i)) {
				titles.add(((NewsEntity) adapter.getItem(i)).getTitle());
			}
		}
		return titles;
	}

	private static void pullUp(PullToRefreshListView pull) throws Exception {
		final ListView list = pull.getRefreshableView();
		// a late delivery of the list may set the adapter again and scroll back to the top
		Wait.until(30000, () -> {
			// The selection is set again on every poll, with 20 ms of looper time, until the last
			// row is really visible.
			list.setSelection(list.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		// The drag starts at 80% of the height and rises 40 and then 300 pixels within 30 ms.
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f, y = pull.getHeight() * 0.8f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 300, 0));
		// Child 2 is the footer. It must show right after the gesture, proving loading began, and
		// hide once the page is handled.
		final View footer = pull.getChildAt(2);
		assertEquals(View.VISIBLE, footer.getVisibility());
		Wait.until(30000, () -> footer.getVisibility() == View.GONE);
	}
}
