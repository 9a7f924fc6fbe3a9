/*
 * Stands in for the ShareSDK share service (cn.sharesdk.framework.ShareSDK), which cannot be had.
 * Written from the app's caller (AppApplication.initShareSdk): it keeps the context it is set up with.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context sContext;

	public static synchronized void initSDK(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}
