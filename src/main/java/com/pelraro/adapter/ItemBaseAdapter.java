package com.pelraro.adapter;

import android.widget.BaseAdapter;

import java.util.Observer;

/**
 * 新闻列表适配器的基类：既是 BaseAdapter，也是 NightModeManager 的观察者，
 * 夜间模式切换时由 update 重绘列表。NewsFragment 用它同时持有 NewsAdapter 与 VideoAdapter。
 */
public abstract class ItemBaseAdapter extends BaseAdapter implements Observer {
}
