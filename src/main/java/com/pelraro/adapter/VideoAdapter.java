/*
 * Lists video or image news rows and, for channel 0, a slide show as an extra first row. getCount
 * and getItem shift positions by one when the slide show is present, and getView either returns
 * the single lazily built HomeSlideShow or inflates and binds a news row with title, preview and
 * an optional play icon. The adapter registers itself with NightModeManager on construction; each
 * update re-reads the night_mode preference and redraws, and every row bind picks day or night
 * colours from that flag.
 */
package com.pelraro.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraro.R;
import com.pelraro.bean.NewsEntity;
import com.pelraro.tool.Options;
import com.pelraro.utils.SharePreferenceUtils;
import com.pelraro.utils.nightmode.NightModeManager;
import com.pelraro.utils.nightmode.NightModeUtils;
import com.pelraro.view.HomeSlideShow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Observable;

public class VideoAdapter extends ItemBaseAdapter{
    private static final String TAG = "VideoAdapter";
    private final Context mContext;
    private final Activity mActivity;
    private final LayoutInflater mInflater;
    /**
     * Must be non-null, since getView compares it with "image" to decide whether to hide the play
     * icon.
     */
    private final String newstype;
    ArrayList<NewsEntity> newsList;
    DisplayImageOptions options;
    private final ImageLoader mImageLoader = ImageLoader.getInstance();
    private boolean mIsNightMode = false;
    /**
     * True only when channelId is 0, and fixed for the adapter's life, so row 0 is either always
     * the slide show or always news.
     */
    private boolean mNeedShowSlideShow = false;
    /**
     * Built on first need and then reused, so every slide show row is this same view.
     */
    private HomeSlideShow mHomeSlideShow = null;

    public VideoAdapter(Activity context, ArrayList<NewsEntity> newslist, int channelId, String newstype) {
        this.mActivity = context;
        this.mContext = context;
        this.newsList = newslist;
        this.mInflater = LayoutInflater.from(context);
        this.newstype = newstype;
        mNeedShowSlideShow = channelId == 0;
        options = Options.getListOptions();
        NightModeManager.getInstance().addObserver(this);
        mIsNightMode = SharePreferenceUtils.getBoolean(mActivity, "night_mode", false);
    }

    @Override
    public int getCount() {
        // The slide show row comes on top of the news rows.
        return (newsList == null ? 0 : newsList.size()) + (mNeedShowSlideShow ? 1 : 0);
    }

    @Override
    public NewsEntity getItem(int position) {
        // Maps a row to a list index, e.g. with the slide show on and 5 news items, getCount is 6
        // and row 3 gives newsList.get(2); an empty or null list gives null.
        return (newsList == null || newsList.size() == 0) ? null : newsList.get(mNeedShowSlideShow ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(mNeedShowSlideShow && (position <= 0)) {
            // A recycled HomeSlideShow is returned unchanged; any other recycled view cannot show
            // the slide show, so the shared instance replaces it.
            if((convertView == null || !(convertView instanceof HomeSlideShow)) &&
                    mNeedShowSlideShow && position == 0) {
                if(mHomeSlideShow == null) {
                    mHomeSlideShow = new HomeSlideShow(mActivity);
                }
                convertView = mHomeSlideShow;
            }
        } else {
            ViewHolder mHolder;
            // A recycled slide show has no ViewHolder tag, so it is never reused as a news row; a
            // fresh row is inflated instead.
            if (convertView == null || convertView instanceof HomeSlideShow) {
                convertView = mInflater.inflate(R.layout.video_list_item,null);
                mHolder = new ViewHolder();
                mHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
                mHolder.item_title = (TextView)convertView.findViewById(R.id.item_title);
                mHolder.video_preview = (ImageView) convertView.findViewById(R.id.video_preview);
                mHolder.player_icon = (ImageView) convertView.findViewById(R.id.video_player_icon);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // Any newstype other than "image" shows the play icon; both branches set visibility
            // because a recycled row may carry either state.
            if(newstype.equals("image")){
                mHolder.player_icon.setVisibility(View.GONE);
            }else{
                mHolder.player_icon.setVisibility(View.VISIBLE);
            }
            // Colours are applied on every bind, not only on inflation, so rows recycled after a
            // mode switch take the current colours.
            if(mIsNightMode) {
                NightModeUtils.setBackgroundColor(mActivity, mHolder.item_title, mActivity.getResources().getColor(R.color.bg_night_color));
                NightModeUtils.setBackgroundColor(mActivity, mHolder.parentLayout, mActivity.getResources().getColor(R.color.bg_night_color));
                NightModeUtils.setTextColor(mActivity, mHolder.item_title, mActivity.getResources().getColor(R.color.night));
            } else {
                NightModeUtils.setBackgroundColor(mActivity, mHolder.item_title, mActivity.getResources().getColor(R.color.bg_color));
                NightModeUtils.setBackgroundColor(mActivity, mHolder.parentLayout, mActivity.getResources().getColor(R.color.bg_color));
                NightModeUtils.setTextColor(mActivity, mHolder.item_title, mActivity.getResources().getColor(R.color.item_title_normal));
            }
            NewsEntity news = getItem(position);
            mHolder.item_title.setText(news.getTitle());
            mImageLoader.displayImage(news.getPerfectPic(), mHolder.video_preview, options);
        }
        return convertView;
    }

    @Override
    public void update(Observable observable, Object data) {
        Log.i("lihua4","NewsAdapter observer");
        // The flag comes from the preference rather than from data, and notifyDataSetChanged then
        // rebinds the visible rows with the new colours.
        mIsNightMode = SharePreferenceUtils.getBoolean(mActivity, "night_mode", false);
        notifyDataSetChanged();
    }

    static class ViewHolder{
        LinearLayout parentLayout;
        TextView item_title;
        ImageView video_preview;
        ImageView player_icon;
    }
}
