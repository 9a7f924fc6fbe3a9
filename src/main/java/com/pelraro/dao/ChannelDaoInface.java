/*
 * Declares cache operations over ChannelItem records: add one item, clear the feed table, and
 * view, list, update or delete rows chosen by an SQL-style selection whose ? placeholders take
 * selectionArgs.
 */
package com.pelraro.dao;

import android.content.ContentValues;

import com.pelraro.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
    void clearFeedTable();

    public Map<String, String> viewCache(String selection, String[] selectionArgs);

	public List<Map<String, String>> listCache(String selection, String[] selectionArgs);

    public boolean addCache(ChannelItem channelItem);

	public boolean updateCache(ContentValues values, String selection,
			String[] selectionArgs);

	public boolean deleteCache(String selection, String[] selectionArgs);
}
