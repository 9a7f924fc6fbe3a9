/*
 * Creates and versions the SQLite file database.db that DBUtil uses. It defines three tables,
 * channel, fav_news and search, each keyed by an autoincrement _id. Channel and search column
 * names come from the constants here. For fav_news, only title uses a constant, and its other
 * columns are spelled out in the SQL text.
 */
package com.pelraro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
	 * all three tables.
	 */
	public static final int VERSION = 2;
	public static final String DB_NAME = "database.db";

	public static final String TABLE_CHANNEL = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String INFOID = "infoid";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	public static final String APPURL = "appUrl";
	public static final String APPTYPE = "appType";
	private Context context;

	public static final String SEARCH_HISTORY = "search_history"; // 搜索历史表字段
	public static final String TABLE_SEARCH = "search"; // 搜索历史表

	public static final String TABLE_FAV_NEWS = "fav_news";
	public static final String FAV_NEWS_ID = "id";
	public static final String FAV_NEWS_TITLE = "title";
	public static final String FAV_NEWS_ABSTRACT = "abstract";
	public static final String FAV_NEWS_URL = "url";

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Using "if not exists" lets onUpgrade reuse this method after its drops without failing
		// on tables that survived.
		String sql = "create table if not exists " + TABLE_CHANNEL
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
				+ " INTEGER , " + NAME + " TEXT , " + INFOID + " INTEGER ,"
				+ ORDERID + " INTEGER , " + SELECTED + " SELECTED, " + APPURL
				+ " TEXT , " + APPTYPE + " TEXT)";
		String sql_fav_news = "create table if not exists " + TABLE_FAV_NEWS
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, newsId INTEGER , pic_one TEXT , "
				+ FAV_NEWS_TITLE + " TEXT , news_abstract TEXT , source_url TEXT)";
		String sql_search = "create table if not exists " + TABLE_SEARCH
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + SEARCH_HISTORY
				+ " TEXT)";
		db.execSQL(sql);
		db.execSQL(sql_fav_news);
		db.execSQL(sql_search);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade discards all stored channels, favourites and search history, whatever
		// oldVersion and newVersion are, and then recreates the tables empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV_NEWS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);
		onCreate(db);
	}

}
