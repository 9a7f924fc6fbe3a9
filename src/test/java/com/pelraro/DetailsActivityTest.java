/*
 * Tests the article screen. It loads the entity's source URL in its WebView with a text zoom taken
 * from the stored font-size level, toggles the favourite star against the fav_news rows, and
 * finishes on a rightward swipe. A separate test drives DBUtil's favourite toggle and its listener
 * directly. closeDatabase runs before and after every test, so each test starts with the
 * singleton's database closed whatever the previous test left.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelraro.app.AppApplication;
import com.pelraro.bean.NewsEntity;
import com.pelraro.db.DBUtil;
import com.pelraro.utils.SharePreferenceUtils;
import com.pelraro.view.DrawerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	@Before
	@After
	public void closeDatabase() {
		DBUtil.getInstance(AppApplication.getApp()).close();
	}

	// read an article
	@Test
	public void readsArticleTogglesFavouriteAndSwipesBack() {
		// Level 2 must be stored before the screen opens, because the 130 zoom check reads it at
		// creation.
		SharePreferenceUtils.setInt(AppApplication.getApp(), DrawerView.font_size_seleted, 2);
		DetailsActivity activity = open(news(18593, "市长主持召开常务会议研究防汛工作"));
		WebView web = (WebView) activity.findViewById(R.id.details_webview);
		assertEquals("http://www.portal.example/mread.html?id=18593", shadowOf(web).getLastLoadedUrl());
		assertEquals(130, web.getSettings().getTextZoom());
		ImageView fav = (ImageView) activity.findViewById(R.id.img_title);
		fav.performClick();
		// Each star click flips the drawable between fav_on and fav_off and adds or removes the
		// row, so favRows goes from 1 to 0.
		assertEquals(R.drawable.fav_on, shadowOf(fav.getDrawable()).getCreatedFromResId());
		assertEquals(1, favRows("18593"));
		fav.performClick();
		assertEquals(R.drawable.fav_off, shadowOf(fav.getDrawable()).getCreatedFromResId());
		assertEquals(0, favRows("18593"));
		// A drag from x 20 to 300 while y moves only 10 px is a mostly horizontal rightward swipe,
		// and it must finish the activity.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 305, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 310, 0));
		assertTrue(activity.isFinishing());
	}

	// the font-size levels: unset and 1 normal, 0 small (2, large, is in the article test)
	@Test
	public void fontSizeLevels() {
		// With no level stored the zoom is 100. The levels map as 0 to 85, 1 to 100 and 2 to 130.
		assertEquals(100, zoom());
		SharePreferenceUtils.setInt(AppApplication.getApp(), DrawerView.font_size_seleted, 0);
		assertEquals(85, zoom());
		SharePreferenceUtils.setInt(AppApplication.getApp(), DrawerView.font_size_seleted, 1);
		assertEquals(100, zoom());
	}

	// the favourite toggle keeps other favourites and tells the listener each time
	@Test
	public void favouriteToggle() {
		final StringBuilder calls = new StringBuilder();
		DBUtil db = DBUtil.getInstance(AppApplication.getApp());
		db.setOnInsertFavNewsListener(new DBUtil.IOnInsertFavNews() {
			@Override
			public void onInsert() {
				calls.append("+");
			}

			@Override
			public void onDelete() {
				calls.append("-");
			}
		});
		// insertFavNews toggles. The second insert of id 1 deletes that row, shows the 删除成功 toast
		// and calls onDelete, which gives "++-" and leaves id 2 alone.
		db.insertFavNews(news(1, "一"));
		db.insertFavNews(news(2, "二"));
		db.insertFavNews(news(1, "一"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("++-", calls.toString());
		assertEquals(0, favRows("1"));
		assertEquals(1, favRows("2"));
	}

	/**
	 * Sets only the id, title and source URL. The details screen loads source_url, and the
	 * favourite rows are keyed by newsId.
	 */
	private static NewsEntity news(int id, String title) {
		NewsEntity news = new NewsEntity();
		news.setNewsId(id);
		news.setTitle(title);
		news.setSource_url("http://www.portal.example/mread.html?id=" + id);
		return news;
	}

	/**
	 * Passes the entity as the "news" extra, and setup runs the activity through create, start and
	 * resume.
	 */
	private static DetailsActivity open(NewsEntity news) {
		Intent intent = new Intent(AppApplication.getApp(), DetailsActivity.class).putExtra("news", news);
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	/**
	 * Opens a fresh screen each time, so the zoom reflects whatever level is stored at that
	 * moment.
	 */
	private static int zoom() {
		DetailsActivity activity = open(news(18590, "市政府召开政务公开工作推进会"));
		return ((WebView) activity.findViewById(R.id.details_webview)).getSettings().getTextZoom();
	}

	/**
	 * Counts the fav_news rows with that newsId and closes the cursor before returning.
	 */
	private static int favRows(String newsId) {
		Cursor cursor = DBUtil.getInstance(AppApplication.getApp()).selecFavNewsData(null, "newsId=?", new String[] { newsId }, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
