/*
 * Reads and writes the channel table through an SQLHelper created for each DAO. Every method opens
 * the database, runs one query or change and closes it in finally, so no connection is kept
 * between calls. Rows come back as string maps built by readRow; writes take a ChannelItem or
 * ContentValues.
 */
package com.pelraro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelraro.bean.ChannelItem;
import com.pelraro.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * channel 表的读写。每行读成 列名 -> 字符串值 的 Map，列名即 SQLHelper 的常量。
 */
public class ChannelDao implements ChannelDaoInface {

	private SQLHelper helper;

	public ChannelDao(Context context) {
		helper = new SQLHelper(context);
	}

	@Override
	public void clearFeedTable() {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			// A null where clause deletes every row.
			database.delete(SQLHelper.TABLE_CHANNEL, null, null);
		} finally {
			database.close();
		}
	}

	/**
	 * 第一条符合条件的行；没有时返回空 Map。
	 */
	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		Map<String, String> map = new HashMap<String, String>();
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query(SQLHelper.TABLE_CHANNEL, null, selection,
					selectionArgs, null, null, null);
			// moveToFirst is false on an empty result, and the empty map made above is returned.
			if (cursor.moveToFirst()) {
				map = readRow(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return map;
	}

	/**
	 * 所有符合条件的行，按写入的先后。
	 */
	@Override
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query(SQLHelper.TABLE_CHANNEL, null, selection,
					selectionArgs, null, null, null);
			// The cursor starts before the first row, so moveToNext visits each row once; an empty
			// result gives an empty list.
			while (cursor.moveToNext()) {
				list.add(readRow(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return list;
	}

	private Map<String, String> readRow(Cursor cursor) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			// getString turns numbers into text and an SQL NULL into a null value. Example: an ID
			// column holding 3 becomes the string "3".
			map.put(cursor.getColumnName(i), cursor.getString(i));
		}
		return map;
	}

	@Override
	public boolean addCache(ChannelItem channelItem) {
		ContentValues values = new ContentValues();
		// A null from a getter is stored as SQL NULL.
		values.put(SQLHelper.ID, channelItem.getId());
		values.put(SQLHelper.NAME, channelItem.getName());
		values.put(SQLHelper.INFOID, channelItem.getInfoId());
		values.put(SQLHelper.ORDERID, channelItem.getOrderId());
		values.put(SQLHelper.SELECTED, channelItem.getSelected());
		values.put(SQLHelper.APPTYPE, channelItem.getAppType());
		values.put(SQLHelper.APPURL, channelItem.getAppurl());
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			// insert returns -1 on failure, so true means that a row was added.
			return database.insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
		} finally {
			database.close();
		}
	}

	@Override
	public boolean updateCache(ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			// True only when at least one row matched the selection.
			return database.update(SQLHelper.TABLE_CHANNEL, values, selection, selectionArgs) > 0;
		} finally {
			database.close();
		}
	}

	@Override
	public boolean deleteCache(String selection, String[] selectionArgs) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			// True only when at least one row was deleted.
			return database.delete(SQLHelper.TABLE_CHANNEL, selection, selectionArgs) > 0;
		} finally {
			database.close();
		}
	}
}
