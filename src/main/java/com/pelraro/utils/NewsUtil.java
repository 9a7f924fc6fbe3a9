/*
 * Names the columns of a news table and converts a NewsEntity to and from it.
 * getNewsEntityContentValues writes newsId, title, source_url, news_abstract and pic_one.
 * getNewsEntityFromCursor reads back only title, source_url and pic_one, so a round trip leaves
 * the entity's id and abstract unset. Both methods use the same constants, which keeps written
 * keys and read columns in step.
 */
package com.pelraro.utils;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelraro.bean.NewsEntity;

public class NewsUtil{
	public static final String ID = "id";
	public static final String NEWS_ID = "newsId";
	public static final String NEWS_TITLE = "title";
	public static final String NEWS_SOURCE_URL = "source_url";
	public static final String NEWS_ABSTRACT = "news_abstract";
	public static final String NEWS_COMMENT = "comment";
	public static final String NEWS_CATEGORY = "newsCategory";
	public static final String NEWS_CATEGORYID = "newsCategoryId";
	public static final String NEWS_PIC_ONE = "pic_one";
	public static final String NEWS_PIC_TWO = "picTwo";
	public static final String NEWS_PIC_THR = "picThr";
	public static final String NEWS_PIC_LIST = "picList";
	public static final String NEWS_PIC_LIST_STRING = "picListString";
	public static final String NEWS_COMMENT_NUM = "commentNum";
	public static final String NEWS_SUMMARY = "summary";
	public static final String NEWS_PUSH_TIME = "publishTime";
	public static final String NEWS_SOURCE = "source";
	public static final String NEWS_IS_LARGE = "isLarge";
	public static final String NEWS_LOACAL = "local";
	public static final String NEWS_READ_STATUS = "readStatus";
	public static final String NEWS_LIKE_STATUS = "likeStatus";
	public static final String NEWS_COLLECT_STATUS = "collectStatus";
	public static final String NEWS_MARK = "mark";
	/**
	 * A static Boolean, so it stays null until some caller assigns it.
	 */
	public static Boolean interestedStatus;

	/**
	 * 将一个newsEntity转换成ContentValues对象。
	 */
	public static ContentValues getNewsEntityContentValues(NewsEntity newsEntity){
		// Only these five fields go into the row; other NewsEntity data is not stored.
		ContentValues cv = new ContentValues();
		cv.put(NewsUtil.NEWS_ID, newsEntity.getNewsId());
		cv.put(NewsUtil.NEWS_TITLE, newsEntity.getTitle());
		cv.put(NewsUtil.NEWS_SOURCE_URL, newsEntity.getSource_url());
		cv.put(NewsUtil.NEWS_ABSTRACT,newsEntity.getNewsAbstract());
		cv.put(NewsUtil.NEWS_PIC_ONE, newsEntity.getPicOne());
		return cv;
	}

	/**
	 * A null cursor gives null instead of an empty entity. The caller must pass a position from 0
	 * to getCount()-1, and the cursor must contain the title, source_url and pic_one columns.
	 */
	public static NewsEntity getNewsEntityFromCursor(Cursor cursor,int position){
		NewsEntity entity = new NewsEntity();
		if(cursor != null){
			// The boolean result of moveToPosition is not checked, so reads assume the move
			// succeeded.
			cursor.moveToPosition(position);
			int titleColumn = cursor.getColumnIndex(NewsUtil.NEWS_TITLE);
			int sourceUrlColumn = cursor.getColumnIndex(NewsUtil.NEWS_SOURCE_URL);
			int picOneColumn = cursor.getColumnIndex(NewsUtil.NEWS_PIC_ONE);
			entity.setTitle(cursor.getString(titleColumn));
			entity.setSource_url(cursor.getString(sourceUrlColumn));
			entity.setPicOne(cursor.getString(picOneColumn));
		}else{
			entity = null;
		}
		return entity;
	}
}
