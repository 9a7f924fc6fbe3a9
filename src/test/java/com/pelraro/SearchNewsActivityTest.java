/*
 * Covers SearchNewsActivity: opening it from the right menu, searching, paging results, opening a
 * result, and the history grid with its stored rows. search enters a term, clicks search_find and
 * waits for toasts ending in the success text. pullUp drags the result list up from its last row
 * and waits until the adapter holds the expected count and the footer is hidden. history reads the
 * grid and storedHistory reads the table through DBUtil, so each check compares the screen with
 * the database.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelraro.app.AppApplication;
import com.pelraro.bean.NewsEntity;
import com.pelraro.db.DBUtil;
import com.pelraro.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest extends PortalTestBase {
	private static ListAdapter results(SearchNewsActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.find_news_view)).getRefreshableView().getAdapter();
	}

	private static void search(final SearchNewsActivity activity, String term) throws Exception {
		// The wait needs at least two toasts after the click, and the latest must be the success
		// text.
		final int before = ShadowToast.shownToastCount();
		((EditText) activity.findViewById(R.id.search_ed)).setText(term);
		activity.findViewById(R.id.search_find).performClick();
		Wait.until(10000, () -> ShadowToast.shownToastCount() > before + 1 && "搜索成功!".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Every row is read; unlike the news list's helper, no row is skipped.
	 */
	private static List<String> titles(ListAdapter adapter) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((NewsEntity) adapter.getItem(i)).getTitle());
		}
		return titles;
	}

	private static void pullUp(final SearchNewsActivity activity, final int count) throws Exception {
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.find_news_view);
		ListView list = pull.getRefreshableView();
		// Scrolls to the last row and runs pending work, then drags up from 10 pixels above the
		// bottom.
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The four steps are 20 ms apart, and the drag rises 200 pixels in all.
		float[] ys = { y, y - 40, y - 200, y - 200 };
		for (int i = 0; i < actions.length; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
		}
		// Child 2 of the pull view is the footer, hidden again once loading ends.
		final View footer = pull.getChildAt(2);
		Wait.until(10000, () -> results(activity).getCount() == count && footer.getVisibility() == View.GONE);
		// Idling after the wait lets the list settle before its scroll position is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static List<String> history(GridView grid) {
		List<String> terms = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			terms.add((String) grid.getAdapter().getItem(i));
		}
		return terms;
	}

	private static List<String> storedHistory() {
		List<String> terms = new ArrayList<String>();
		// All-null arguments select every stored term, and the cursor is closed after reading.
		Cursor cursor = DBUtil.getInstance(AppApplication.CONTEXT).selectSearchHistory(null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			terms.add(cursor.getString(cursor.getColumnIndex("search_history")));
		}
		cursor.close();
		return terms;
	}

	// search from the right menu
	@Test
	public void search() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.top_more).performClick();
		main.findViewById(R.id.right_menu_search_text).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchNewsActivity.class.getName(), intent.getComponent().getClassName());
		SearchNewsActivity activity = Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();

		// An empty search field only shows the input-error toast.
		activity.findViewById(R.id.search_find).performClick();
		assertEquals("输入不正确!", ShadowToast.getTextOfLatestToast());

		search(activity, "政务公开");
		assertEquals(10, results(activity).getCount());
		assertTrue(titles(results(activity)).get(0).contains("政务公开"));
		GridView grid = (GridView) activity.findViewById(R.id.search_history);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// After one search the term appears once, both in the grid and in the database.
		assertEquals(List.of("政务公开"), history(grid));
		assertEquals(List.of("政务公开"), storedHistory());

		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.find_news_view)).getRefreshableView();
		// Result row 3 opens DetailsActivity with that row's NewsEntity under the news extra.
		shadowOf(list).performItemClick(3);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(titles(results(activity)).get(3), ((NewsEntity) details.getSerializableExtra("news")).getTitle());
	}

	// search paging: a pull-up adds the next page without repeats, for every new search
	@Test
	public void searchPaging() throws Exception {
		SearchNewsActivity activity = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
		// Both rounds search the same term; the second must start again at 10 results, not carry
		// on from 14.
		for (int round = 0; round < 2; round++) {
			search(activity, "政务公开");
			assertEquals(10, results(activity).getCount());
			pullUp(activity, 14);
			// The pull-up brings 4 more results, making 14, all distinct.
			assertEquals(14, new HashSet<String>(titles(results(activity))).size());
			// the list stays where the user scrolled to
			assertTrue(((PullToRefreshListView) activity.findViewById(R.id.find_news_view)).getRefreshableView().getFirstVisiblePosition() > 0);
		}
		// no further results may come as success with no data block
		answerAll(NO_DATA);
		// With every answer NO_DATA, the pull-up must still end at 14.
		pullUp(activity, 14);
	}

	// search history
	@Test
	public void searchHistory() throws Exception {
		// Repeated terms are stored as separate rows and shown in insertion order.
		for (String term : new String[] { "民生", "政务", "民生" }) {
			ContentValues values = new ContentValues();
			values.put("search_history", term);
			DBUtil.getInstance(AppApplication.CONTEXT).insertSearchHistory(values);
		}
		SearchNewsActivity activity = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.search_history);
		assertEquals(List.of("民生", "政务", "民生"), history(grid));

		// Clicking a history item puts its term in the search field.
		shadowOf(grid).performItemClick(1);
		assertEquals("政务", ((EditText) activity.findViewById(R.id.search_ed)).getText().toString());

		View delete = grid.getChildAt(1).findViewById(R.id.search_grid_delete);
		assertEquals(View.GONE, delete.getVisibility());
		// Long-pressing item 0 turns on delete mode for the whole grid, so item 1's delete button
		// shows.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		delete = grid.getChildAt(1).findViewById(R.id.search_grid_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Only the clicked row is removed, from both the grid and the database; the two other rows
		// stay.
		assertEquals(List.of("民生", "民生"), history(grid));
		assertEquals(List.of("民生", "民生"), storedHistory());

		// Back during delete mode leaves delete mode and keeps the activity open.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.search_grid_delete).getVisibility());

		// A new activity reads the same two stored rows.
		GridView reopened = (GridView) Robolectric.buildActivity(SearchNewsActivity.class).setup().get().findViewById(R.id.search_history);
		assertEquals(List.of("民生", "民生"), history(reopened));
	}
}
