/*
 * Lets the user move columns between two grids, "my columns" and "other columns", and stores the
 * result when leaving. onCreate copies both lists from ChannelManage and binds each to its own
 * ChannelAdapter. A tap takes one entry out of one list, appends it to the other and refreshes
 * both grids. onBackPressed is reached by the system back key and by the title's back image, so
 * both paths save.
 */
package com.pelraro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraro.app.AppApplication;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.ChannelItem;
import com.pelraro.bean.ChannelManage;
import com.pelraro.utils.nightmode.NightModeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目管理: my columns and the other columns; a tap moves a column to the other grid, back saves
 * both and returns CHANNELRESULT so MainActivity rebuilds its tabs.
 */
public class ChannelActivity extends BaseActivity {
	/**
	 * Copies, so moving columns never changes ChannelManage's default lists.
	 */
	private List<ChannelItem> userList, otherList;
	/**
	 * Each adapter holds the very list object stored in the field above, so after editing a list,
	 * notifyDataSetChanged is all that is needed to redraw its grid.
	 */
	private ChannelAdapter userAdapter, otherAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, and the night theme is
		// applied before the layout is inflated so the views pick it up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NightModeUtils.setActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_activity);

		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("栏目管理");
		ImageView titleBack = (ImageView) findViewById(R.id.image_title);
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going through onBackPressed makes this button save the columns exactly as the
				// system back key does.
				onBackPressed();
			}
		});
		// The right-hand title image is not used on this page.
		findViewById(R.id.img_title).setVisibility(View.GONE);

		ChannelManage manage = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
		userList = new ArrayList<ChannelItem>(manage.getUserChannel());
		otherList = new ArrayList<ChannelItem>(manage.getOtherChannel());

		GridView userGrid = (GridView) findViewById(R.id.user_grid);
		GridView otherGrid = (GridView) findViewById(R.id.other_grid);
		userAdapter = new ChannelAdapter(userList);
		otherAdapter = new ChannelAdapter(otherList);
		userGrid.setAdapter(userAdapter);
		otherGrid.setAdapter(otherAdapter);
		userGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: tapping position 2 in a user grid of five columns removes the third
				// column and appends it as the last item of the other list. Both grids are
				// refreshed because both lists changed.
				otherList.add(userList.remove(position));
				userAdapter.notifyDataSetChanged();
				otherAdapter.notifyDataSetChanged();
			}
		});
		otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The reverse move: the tapped column is appended after the user's existing
				// columns.
				userList.add(otherList.remove(position));
				userAdapter.notifyDataSetChanged();
				otherAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 保存栏目并返回: the table is cleared, then both lists are saved with their selected flags.
	 */
	@Override
	public void onBackPressed() {
		ChannelManage manage = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
		// Clearing first means the table afterwards holds only what the two save calls write from
		// the current lists.
		manage.deleteAllChannel();
		manage.saveUserChannel(userList);
		manage.saveOtherChannel(otherList);
		// The result code is set before finish so that the calling activity receives it.
		setResult(MainActivity.CHANNELRESULT);
		finish();
	}

	private class ChannelAdapter extends BaseAdapter {
		private final List<ChannelItem> list;

		ChannelAdapter(List<ChannelItem> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable once columns move.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view is inflated only when the grid has no recycled one; a recycled view just gets
			// its text replaced below.
			if (convertView == null) {
				convertView = LayoutInflater.from(ChannelActivity.this).inflate(R.layout.channel_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.channel_item_text)).setText(list.get(position).getName());
			return convertView;
		}
	}
}
