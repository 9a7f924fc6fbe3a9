/*
 * Loads the saved favourite news rows from the local database into an in-memory list, then shows
 * them in a swipe list or, when there are none, a "nothing" message instead. initData must fill
 * newsList before initView runs, because initView only builds the adapter when the list is
 * non-empty. Tapping an item's revealed right-hand view deletes that favourite from both the
 * database and the list.
 */
package com.pelraro;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraro.adapter.FavNewsAdapter;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.NewsEntity;
import com.pelraro.db.DBUtil;
import com.pelraro.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class FavNewsActivity extends BaseActivity {
	private Context context;
	private SwipeListView mFavList;
	private TextView mFavNone, titleText;
	private ImageView titleRight;
	private List<NewsEntity> newsList;
	private static final String TAG = "FavNewsActivity";
	private FavNewsAdapter mFavNewsAdapter;
	private Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		cursor = null;
		// Window features must be requested before setContentView adds content, so this call stays
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口的标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_news_activity);
		context = this;
		newsList = new ArrayList<NewsEntity>();
		initData();
		initView();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initView() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getText(R.string.left_drawer_item_favorite));
		titleRight=(ImageView) findViewById(R.id.img_title);
		titleRight.setVisibility(View.GONE);
		mFavList = (SwipeListView) findViewById(R.id.fav_list);
		// This width is read back below and handed to the adapter, so the list and adapter share
		// one swipe width.
		mFavList.setRightViewWidth(200);
		mFavNone = (TextView) findViewById(R.id.tv_nothing_fav);
		if(newsList!=null&&newsList.size()>0){
			mFavNewsAdapter=new FavNewsAdapter(context, newsList,mFavList.getRightViewWidth(),new FavNewsAdapter.IOnItemRightClickListener(){
				@Override
				public void onRightClick(View v, int position) {
					// The position indexes newsList, so the database row is deleted by that item's
					// newsId before the item is removed from the list.
					int newsId=newsList.get(position).getNewsId();
					String whereClause="newsId=?";
					String[] data={String.valueOf(newsId)};
					DBUtil.getInstance(context).deleteFavNewsData(whereClause, data);
					newsList.remove(position);
					mFavList.hiddenRight(mFavList.getmPreItemView());
					mFavNewsAdapter.notifyDataSetChanged();
					updateListView();
				}});
			// Both callbacks only log, so database inserts or deletes made elsewhere do not
			// refresh this list.
			DBUtil.getInstance(this).setOnInsertFavNewsListener(new DBUtil.IOnInsertFavNews() {
				@Override
				public void onInsert() {
					Log.d(TAG, "onInsert");
				}
				@Override
				public void onDelete() {
					Log.d(TAG, "onDelete");
				}
			});
			mFavList.setAdapter(mFavNewsAdapter);
			updateListView();
		}else{
			updateListView();
		}
	}
	private void updateListView(){
		// This only switches to the empty message; nothing here makes the list visible again.
		if(newsList==null || newsList.size()==0){
			mFavList.setVisibility(View.GONE);
			mFavNone.setVisibility(View.VISIBLE);
		}
	}
	private void initData() {
		// Every filter argument is null, so this code applies no selection, ordering or grouping
		// of its own.
		cursor = DBUtil.getInstance(context)
		.selecFavNewsData(null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				NewsEntity newsData = new NewsEntity();
				// Column indexes are looked up by name on every row; getColumnIndex returns -1 for
				// a missing column.
				int newsIdIndex = cursor.getColumnIndex("newsId");
				int titleIndex = cursor.getColumnIndex("title");
				int imageIndex = cursor.getColumnIndex("pic_one");
				int sourceUrlIndex = cursor.getColumnIndex("source_url");
				newsData.setNewsId(cursor.getInt(newsIdIndex));
				newsData.setTitle(cursor.getString(titleIndex));
				newsData.setSource_url(cursor.getString(sourceUrlIndex));
				newsData.setPicOne(cursor.getString(imageIndex));
				newsList.add(newsData);
			}
		}
		// The cursor is closed here once copied out, so the field keeps only a closed cursor.
		if (cursor != null)
			cursor.close();
	}
}
