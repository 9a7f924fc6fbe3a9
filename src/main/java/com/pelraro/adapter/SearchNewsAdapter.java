/*
 * Shows search history strings as grid cells, each sized from the GridView's column width and
 * carrying an optional delete icon. The list and the delete-mode flag are set from outside, and
 * neither setter refreshes the grid, so the caller must ask the adapter to redraw for a change to
 * appear. In delete mode each cell's icon reports its position to the OnDeleteHistoryListener.
 */
package com.pelraro.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraro.R;

import java.util.ArrayList;

public class SearchNewsAdapter extends BaseAdapter{
    private Context mContext;
    private GridView mGridView;
    private boolean mIsDeleteHistory = false;
    /**
     * May be null until setSearchList is called; getCount then returns 0, so no row is asked for
     * through getItem or getView.
     */
    private ArrayList<String> mSearchList;
    private LayoutInflater mLayoutInflater;
    private OnDeleteHistoryListener mDeleteHisListener;

    public SearchNewsAdapter(Context context, GridView gridView, OnDeleteHistoryListener listener) {
        this.mContext = context;
        this.mGridView = gridView;
        this.mDeleteHisListener = listener;
        this.mLayoutInflater = LayoutInflater.from(mContext);

    }
    /**
     * 设置是否显示删除历史记录中的选项
     * @param isDeleteHistory true显示  false不显示
     */
    public void setIsDeleteHistory(boolean isDeleteHistory) {
        // Only views bound after this call reflect the new mode; cells already on screen keep
        // their icon visibility until rebound.
        this.mIsDeleteHistory = isDeleteHistory;
    }


    /**
     * 获取当前mIsDeleteHistory的状态
     * @return true 显示  false不显示
     */
    public boolean getIsDeleteHistory() {
        return this.mIsDeleteHistory;
    }

    /**
     * 获取搜索记录List
     * @return ArrayList<String>
     */
    public ArrayList<String> getSearchList() {
        // Returns the stored list itself, so changes the caller makes to it reach the adapter
        // directly.
        return this.mSearchList;
    }

    public void setSearchList(ArrayList<String> searchList) {
        this.mSearchList = searchList;
    }

    @Override
    public int getCount() {
        return (mSearchList != null)? mSearchList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * GridView.getColumnWidth needs API level 16, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.search_news_grid_item, null);
            // Each cell is one column wide and half as tall, e.g. 300 by 150 pixels; this is set
            // only when a cell is inflated, so recycled cells keep the size they were made with.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mGridView.getColumnWidth(),
                    (int)(mGridView.getColumnWidth() * 0.5)));
            viewHolder.mTvIndex = (TextView) convertView.findViewById(R.id.search_grid_index);
            viewHolder.mIvDelete = (ImageView) convertView.findViewById(R.id.search_grid_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvIndex.setText(mSearchList.get(position));
        if(mIsDeleteHistory) {
            viewHolder.mIvDelete.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so it captures this call's position; in normal
            // mode an old listener stays attached, but the icon is GONE and cannot be tapped.
            viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDeleteHisListener != null) {
                        mDeleteHisListener.deleteHistory(position);
                    }
                }
            });
        } else {
            viewHolder.mIvDelete.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView mTvIndex;
        ImageView mIvDelete;
    }

    /**
     * Receives the index into the search list of the cell whose delete icon was tapped.
     */
    public interface OnDeleteHistoryListener {
        public void deleteHistory(int position);
    }
}
