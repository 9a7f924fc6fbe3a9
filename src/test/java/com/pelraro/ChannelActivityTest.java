/*
 * Tests column management and the channel table. One test opens the column editor from the home
 * screen, moves a column from the user grid to the other grid, hands the editor's result back, and
 * checks the home tabs. The other test drives ChannelDao through add, list, update, view, delete
 * and clear against the real SQLHelper, using values that contain quotes and non-ASCII text.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.pelraro.bean.ChannelItem;
import com.pelraro.dao.ChannelDao;
import com.pelraro.dao.ChannelDaoInface;
import com.pelraro.db.SQLHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest extends PortalTestBase {
	/**
	 * Reads titles through the adapter and returns an empty list while the pager has no adapter,
	 * so Wait.until can poll it before the columns load.
	 */
	private static List<String> titles(ViewPager pager) {
		List<String> list = new ArrayList<String>();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			list.add(String.valueOf(adapter.getPageTitle(i)));
		}
		return list;
	}

	/**
	 * Builds a fresh item view for the position through the adapter rather than reading a laid-out
	 * child, then reads its text label.
	 */
	private static String cell(GridView grid, int position) {
		TextView text = (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.channel_item_text);
		return text.getText().toString();
	}

	// manage columns
	@Test
	public void movedColumnLeavesHomeTabs() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// Six tabs means the column list from the portal has arrived.
		Wait.until(20000, () -> titles(pager).size() == 6);

		main.findViewById(R.id.button_more_columns).performClick();
		// The button must have started ChannelActivity for a result. Its intent is reused twice:
		// to build the editor and to deliver the result back.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ChannelActivity.class.getName(), started.intent.getComponent().getClassName());
		ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, started.intent).setup().get();
		GridView user = (GridView) channels.findViewById(R.id.user_grid);
		GridView other = (GridView) channels.findViewById(R.id.other_grid);
		assertEquals(6, user.getAdapter().getCount());
		assertEquals("政务", cell(user, 4));
		// Clicking position 4 (政务) moves it out of the user grid, so the user count drops from 6
		// to 5 and 政务 becomes the first cell of the other grid.
		user.performItemClick(user.getChildAt(4), 4, 4);
		assertEquals(5, user.getAdapter().getCount());
		assertEquals("政务", cell(other, 0));

		// The title image finishes the editor with CHANNELRESULT. receiveResult then passes that
		// code and the result intent to MainActivity, which must rebuild its tabs without 政务.
		channels.findViewById(R.id.image_title).performClick();
		assertTrue(channels.isFinishing());
		assertEquals(MainActivity.CHANNELRESULT, shadowOf(channels).getResultCode());
		shadowOf(main).receiveResult(started.intent, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
		assertEquals(Arrays.asList("要闻", "图片", "视频", "专题", "民生"), titles(pager));
	}

	// ChannelDao rows over the real SQLHelper
	@Test
	public void channelDaoRows() {
		ChannelDaoInface dao = new ChannelDao(RuntimeEnvironment.getApplication());
		ChannelItem item = new ChannelItem();
		item.id = 3;
		item.name = "O'Neil \"今日\"";
		item.infoId = 12;
		item.orderId = 5;
		item.selected = 1;
		item.appType = "url";
		item.appUrl = "http://www.portal.example/a?b='c'";
		// The same id is added twice with a different name and selected value. Both rows are kept,
		// as the count of 2 after the update shows.
		assertTrue(dao.addCache(item));
		item.name = "other";
		item.selected = 0;
		assertTrue(dao.addCache(item));

		// Only the first row has selected 1. The joined string checks that every column, including
		// the apostrophes and double quotes in name and appUrl, comes back unchanged as a string.
		List<Map<String, String>> rows = dao.listCache(SQLHelper.SELECTED + "= ?", new String[] { "1" });
		assertEquals(1, rows.size());
		Map<String, String> row = rows.get(0);
		assertEquals("3 O'Neil \"今日\" 12 5 url http://www.portal.example/a?b='c'", row.get(SQLHelper.ID) + " " + row.get(SQLHelper.NAME) + " "
				+ row.get(SQLHelper.INFOID) + " " + row.get(SQLHelper.ORDERID) + " " + row.get(SQLHelper.APPTYPE) + " " + row.get(SQLHelper.APPURL));

		ContentValues values = new ContentValues();
		values.put(SQLHelper.SELECTED, 0);
		// Deselecting by name leaves both rows with selected 0.
		assertTrue(dao.updateCache(values, SQLHelper.NAME + "= ?", new String[] { "O'Neil \"今日\"" }));
		assertEquals(2, dao.listCache(SQLHelper.SELECTED + "= ?", new String[] { "0" }).size());
		assertEquals("12", dao.viewCache(SQLHelper.NAME + "= ?", new String[] { "other" }).get(SQLHelper.INFOID));
		// Deleting the other row and then clearing the table must leave nothing for a null
		// selection.
		assertTrue(dao.deleteCache(SQLHelper.NAME + "= ?", new String[] { "other" }));
		dao.clearFeedTable();
		assertTrue(dao.listCache(null, null).isEmpty());
	}
}
