/*
 * Answers connectivity questions through the ConnectivityManager of the application context. It
 * checks whether any active network is available, and whether the mobile or Wi-Fi network is in
 * any state other than DISCONNECTED or DISCONNECTING.
 */
package com.pelraro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	/** 
	 * 检查网络可用性 
	 * @param context 上下文 
	 * @return boolean 如果网络可用, 返回true, 否则false. 
	 */
	public static boolean isNetWorkAvailable(Context context) { 
		boolean result = false;		
		ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
		// If the system service is unavailable, the result stays false.
		if (null != connectivity) {
			NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
			// With no active network, getActiveNetworkInfo() gives null, so the result is false.
			if (null != networkinfo && networkinfo.isAvailable()) {
					result = true; 
			}
		}
		return result;
	} 

	public static boolean isGPRSAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) (context.getApplicationContext())
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 没有移动网络的设备返回null
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo == null) {
			return false;
		}
		NetworkInfo.State mobile = mobileInfo.getState();
		// Besides CONNECTED, the states CONNECTING, SUSPENDED and UNKNOWN also fall through to
		// return true.
		if (mobile == NetworkInfo.State.DISCONNECTED || mobile == NetworkInfo.State.DISCONNECTING) {
			return false;
		}
		return true;

	}

	public static boolean isWifeAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Here too, any state other than DISCONNECTED or DISCONNECTING counts as available.
		NetworkInfo wifeInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 没有Wi-Fi的设备返回null
		if (wifeInfo == null) {
			return false;
		}
		NetworkInfo.State wife = wifeInfo.getState();
		if (wife == NetworkInfo.State.DISCONNECTED || wife == NetworkInfo.State.DISCONNECTING) {
			return false;
		}
		return true;
	}
}
