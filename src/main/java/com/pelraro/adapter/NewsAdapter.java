/*
 * Presents a news list by reusing VideoAdapter with the "image" type. On the first page it also
 * keeps the slideshow row out of the list's click handling, since that row is not a news item.
 */
package com.pelraro.adapter;

import android.app.Activity;

import com.pelraro.bean.NewsEntity;

import java.util.ArrayList;

/**
 * 普通新闻列表：每条新闻一行，显示标题和图片。行的布局、日夜间颜色和首页幻灯片都与
 * VideoAdapter 相同，所以直接沿用它，只是新闻行不显示播放图标。
 * 首页（栏目 0）第 0 行是 HomeSlideShow，新闻 i 在第 i+1 行。
 */
public class NewsAdapter extends VideoAdapter {
    private final boolean isFirstPage;

    public NewsAdapter(Activity activity, ArrayList<NewsEntity> newsList, boolean isFirstPage) {
        // 栏目 0 使 VideoAdapter 在第 0 行显示幻灯片；"image" 使它隐藏播放图标。
        super(activity, newsList, isFirstPage ? 0 : -1, "image");
        this.isFirstPage = isFirstPage;
    }

    /**
     * 幻灯片那一行不是新闻，点它不触发列表的点击（幻灯片自己处理点击）。
     */
    @Override
    public boolean areAllItemsEnabled() {
        return !isFirstPage;
    }

    @Override
    public boolean isEnabled(int position) {
        // Example: with isFirstPage true, position 0 (the slideshow) is disabled and position 1
        // (the first news item) is enabled; on any other page every row is enabled.
        return !(isFirstPage && position == 0);
    }
}
