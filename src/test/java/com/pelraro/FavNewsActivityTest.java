/*
 * Tests the favourites screen. Rows are inserted straight into fav_news before FavNewsActivity is
 * built. Clicking a title must open DetailsActivity with that entity. Swiping each row left
 * reveals its delete button, which removes the row from the adapter and the table until the
 * empty-state text replaces the list. Both DBUtil and the application's SQLHelper are closed
 * before and after each test, because this test writes through the SQLHelper directly.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelraro.app.AppApplication;
import com.pelraro.bean.NewsEntity;
import com.pelraro.db.DBUtil;
import com.pelraro.utils.NewsUtil;
import com.pelraro.view.SwipeListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavNewsActivityTest {

	@Before
	@After
	public void closeDatabase() {
		DBUtil.getInstance(AppApplication.getApp()).close();
		AppApplication.getApp().getSQLHelper().close();
	}

	// favourites
	@Test
	public void listsOpensAndDeletesFavourites() {
		// Two favourites, 18590 and 18591, are in the table before the activity is created, so it
		// lists them at startup.
		for (int id = 18590; id <= 18591; id++) {
			NewsEntity news = new NewsEntity();
			news.setNewsId(id);
			news.setTitle("收藏" + id);
			news.setSource_url("http://www.portal.example/mread.html?id=" + id);
			AppApplication.getApp().getSQLHelper().getWritableDatabase().insert("fav_news", null, NewsUtil.getNewsEntityContentValues(news));
		}
		FavNewsActivity activity = Robolectric.buildActivity(FavNewsActivity.class).setup().get();
		SwipeListView list = (SwipeListView) activity.findViewById(R.id.fav_list);
		// getChildCount counts laid-out rows, so 2 means both rows were bound and placed.
		assertEquals(2, list.getChildCount());
		assertEquals("收藏18590", ((TextView) list.getChildAt(0).findViewById(R.id.fav_list_title)).getText().toString());
		list.getChildAt(1).findViewById(R.id.fav_list_title).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.portal.example/mread.html?id=18591", ((NewsEntity) intent.getSerializableExtra("news")).getSource_url());
		// Always works on row 0, because each delete shifts the next row up. The adapter count
		// then drops from 2 to 1 to 0.
		for (int left = 2; left > 0; left--) {
			View row = list.getChildAt(0);
			swipeLeft(list, row);
			// A completed swipe scrolls the row by exactly the right view's width, which uncovers
			// the delete button.
			assertEquals(list.getRightViewWidth(), row.getScrollX());
			row.findViewById(R.id.fav_list_delete).performClick();
			assertEquals(left - 1, list.getAdapter().getCount());
		}
		Cursor rows = DBUtil.getInstance(activity).selecFavNewsData(null, null, null, null, null, null);
		assertEquals(0, rows.getCount());
		rows.close();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_nothing_fav).getVisibility());
	}

	/**
	 * Starts 20 px inside the list's right edge at the row's vertical middle, moves left by 60 px
	 * and then by 250 px with y unchanged, and lifts at the last point. This makes a horizontal
	 * gesture on that one row.
	 */
	private static void swipeLeft(SwipeListView list, View row) {
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 60, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x - 250, y, 0));
	}
}
