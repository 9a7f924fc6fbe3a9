/*
 * Stands in for ShareSDK's share platform (cn.sharesdk.framework.Platform) with its share parameters
 * (Platform.ShareParams), which cannot be had. The app only names them, as types, in the onekeyshare
 * callbacks (ShareContentCustomizeCallback, ThemeShareCallback); it calls no member of them.
 */
package cn.sharesdk.framework;

public class Platform {

	/** The fields one platform shares. */
	public static class ShareParams {
	}
}
