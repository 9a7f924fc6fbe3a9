/*
 * Keeps channel lists in a database table through ChannelDao: rows with selected=1 are the user's
 * channels and rows with selected=0 are the rest. One shared instance comes from getManage. Call
 * getUserChannel before getOtherChannel. If the table has no selected rows, getUserChannel wipes
 * the table and writes the static default lists. It also records whether saved user channels
 * exist, which decides what getOtherChannel falls back to.
 */
package com.pelraro.bean;

import android.database.SQLException;
import android.util.Log;

import com.pelraro.dao.ChannelDao;
import com.pelraro.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 頻道管理
 *
 */

public class ChannelManage 
{
	/** 默认的用户选择頻道 */
	public static List<ChannelItem> defaultUserChannels;
	/** 默认的其他頻道 */
	public static List<ChannelItem> defaultOtherChannels;
	private ChannelDao channelDao;
	private static final String Tag="ChannelManage";
	private boolean userExist = false;
	public static ChannelManage channelManage;
	

	static
	{
		defaultUserChannels = new ArrayList<ChannelItem>();
		defaultOtherChannels = new ArrayList<ChannelItem>();
	}

	private ChannelManage(SQLHelper dbHelper) throws SQLException
	{
		if (channelDao == null)
		{
			channelDao = new ChannelDao(dbHelper.getContext());
		}
	}

	/**
	 * 初始化频道管理类
	 * @param dbHelper
	 * @throws SQLException
	 */
	public static ChannelManage getManage(SQLHelper dbHelper) throws SQLException
	{
		// Only the first call builds the instance; later calls return it and ignore their dbHelper
		// argument.
		if (channelManage == null)
		{
			channelManage= new ChannelManage(dbHelper);
		}

		return channelManage;
	}
	
	
	public void deleteAllChannel() {
		channelDao.clearFeedTable();
	}

	/**
	 * 获取用户的頻道
	 * @return 
	 */
	public List<ChannelItem> getUserChannel() {
		Log.i("ChannelManage", "ChannelManaage-------------getUserChannel");
		List<ChannelItem> data = new ArrayList<ChannelItem>();
		// Every column arrives as a string. The numeric ones are parsed with Integer.valueOf,
		// which throws NumberFormatException if a value is missing or not a number.
		List<Map<String, String>> cachelist = channelDao.listCache("selected= ?", new String[] { "1" });

		if ((cachelist != null) && (!cachelist.isEmpty()))
		{
			Log.i("ChannelManage", "ChannelManaage-------------getUserChannel cachelist is not empty!");

			// Set only here and never reset, so once any selected row has been read,
			// getOtherChannel stops falling back to the defaults.
			userExist = true;
			int count = cachelist.size();
			data = new ArrayList<ChannelItem>();
			for (int i = 0; i < count; i++) {

				ChannelItem navigate = new ChannelItem();
				navigate.setId(Integer.valueOf(cachelist.get(i).get("id")));
				navigate.setName(cachelist.get(i).get("name"));
				navigate.setInfoId(Integer.valueOf(cachelist.get(i).get("infoid")));
				navigate.setOrderId(Integer.valueOf(cachelist.get(i).get("orderId")));
				navigate.setSelected(Integer.valueOf(cachelist.get(i).get("selected")));
				navigate.setAppType(cachelist.get(i).get("appType"));
				navigate.setAppurl(cachelist.get(i).get("appUrl"));
				Log.i("ChannelManage", "ChannelManaage-------------the count is " + count + "the column name is " + cachelist.get(i).get("name"));
				data.add(navigate);
			}
		}
		else
		{
			Log.i("ChannelManage", "ChannelManaage-------------initDefaultChannel");

			initDefaultChannel();
			// Returns the shared static list itself, so changing the result also changes the
			// defaults.
			data = defaultUserChannels;
		}
		return data;
	}
	/**
	 * 获取其他的頻道
	 * @return 
	 */
	public List<ChannelItem> getOtherChannel(){
		List<Map<String, String>> cachelist = channelDao.listCache("selected= ?", new String[] { "0" });
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		if ((cachelist != null) && (!cachelist.isEmpty()))
		{
			int count = cachelist.size();
			for (int i = 0; i < count; i++) {
				ChannelItem navigate = new ChannelItem();
				navigate.setId(Integer.valueOf(cachelist.get(i).get("id")));
				navigate.setName(cachelist.get(i).get("name"));
				navigate.setOrderId(Integer.valueOf(cachelist.get(i).get("orderId")));
				navigate.setInfoId(Integer.valueOf(cachelist.get(i).get("infoid")));
				navigate.setSelected(Integer.valueOf(cachelist.get(i).get("selected")));
				navigate.setAppType(cachelist.get(i).get("appType"));
				navigate.setAppurl(cachelist.get(i).get("appUrl"));
				list.add(navigate);
			}
		}
		else if (!userExist)
		{

			// With no unselected rows, the defaults are returned only if no saved user channels
			// were seen. After they were seen, the result is an empty list: three selected rows
			// and zero unselected rows give an empty list.
			list = defaultOtherChannels;
		}
		return list;
	}

	/**
	 *  保存用户频道
	 * @param userList
	 */
	public void saveUserChannel(List<ChannelItem> userList){
		Log.i("ChannelManage", "ChannelManaage-------------saveUserChannel");
		for (int i = 0; i < userList.size(); i++) 
		{
			Log.i("ChannelManage", "ChannelManaage-------------saveUserChannel item "+ i);
			ChannelItem channelItem = userList.get(i);

			Log.i("ChannelManage", "the user channel item info id is "+channelItem.getInfoId());
			// Changes the caller's items by marking each one selected; each item keeps the orderId
			// it already holds.
			channelItem.setSelected(1);
			channelDao.addCache(channelItem);
		} 



	}
	
	/**
	 * 保存所有频道
	 * 设置数据库保存状态（包含是否选中参数）
	 * @param userList
	 */
	public void saveAllChannel(List<ChannelItem> userList){
		Log.i("ChannelManage", "ChannelManaage-------------saveUserChannel");
		for (int i = 0; i < userList.size(); i++) 
		{
			Log.i("ChannelManage", "ChannelManaage-------------saveUserChannel item "+ i);
			ChannelItem channelItem = userList.get(i);
			// Keeps each item's own selected flag, so one call can write both user and other
			// channels.
			int selectedorNot=channelItem.getSelected();
			Log.i("ChannelManage", "the user channel item info id is "+channelItem.getInfoId());
			channelItem.setSelected(selectedorNot);
			channelDao.addCache(channelItem);
		} 
	}

	/**
	 * 保存其他頻道
	 * @param otherList
	 */
	public void saveOtherChannel(List<ChannelItem> otherList){

		for (int i = 0; i < otherList.size(); i++) 
		{
			ChannelItem channelItem = otherList.get(i);
			// Rewrites the order to the list position (0, 1, 2, ...) and marks each item
			// unselected.
			channelItem.setOrderId(i);
			Log.i("ChannelManage", "the other channel item info id is "+channelItem.getInfoId());
			channelItem.setSelected(0);
			channelDao.addCache(channelItem);
		} 
	}

	/**
	 *  初始化频道
	 */
	public void initDefaultChannel(){
		Log.d("deleteAll", "deleteAll");
		// Clears the table first so rows from an earlier list do not remain alongside the
		// defaults.
		deleteAllChannel();
		saveUserChannel(defaultUserChannels);
		saveOtherChannel(defaultOtherChannels);
	}
	
	/**
	 *  清除频道
	 */
	public void removeChannel(){
		Log.d("deleteAll", "deleteAll2");
		deleteAllChannel();
	}
}
