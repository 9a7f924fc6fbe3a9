/*
 * Stands in for the JPush push service's client (cn.jpush.android.api.JPushInterface), which cannot be
 * had. Written from the app's callers (AppApplication, DrawerView): it keeps whether the service is set
 * up and whether push is on, for the running process.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	private static boolean sDebug;
	private static boolean sInited;
	private static boolean sStopped;

	public static synchronized void setDebugMode(boolean debug) {
		sDebug = debug;
	}

	/** Sets the service up; push is on unless stopPush is called. */
	public static synchronized void init(Context context) {
		sInited = true;
		log("init");
	}

	public static synchronized void resumePush(Context context) {
		sStopped = false;
		log("resumePush");
	}

	public static synchronized void stopPush(Context context) {
		sStopped = true;
		log("stopPush");
	}

	/** Whether push is off: before init, or after stopPush until resumePush. */
	public static synchronized boolean isPushStopped(Context context) {
		return !sInited || sStopped;
	}

	private static void log(String what) {
		if (sDebug) {
			Log.d(TAG, what + ": push " + (sStopped ? "stopped" : "on"));
		}
	}
}
