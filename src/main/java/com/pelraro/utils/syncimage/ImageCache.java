package com.pelraro.utils.syncimage;

import android.text.TextUtils;

/**
 * 类注释： 缓存 用于区分缓存图片的文件名 用于区分logo的文件名
 */
public final class ImageCache {

	private static final String KEY_IMAGE = "IMG";

	private ImageCache() {
	}

	/**
	 * 获取缓存key
	 * 
	 * @param aUrl
	 *            链接地址
	 * @return KEY
	 */
	public static String getLogoKey(String aUrl) {
		// The IMG prefix keeps logo keys apart from plain image keys.
		return KEY_IMAGE + getImageKey(aUrl);
	}

	/**
	 * KEY
	 * 
	 * @param aUrl
	 *            与KEY_image组合成文件名
	 * @return 文件名
	 */
	public static String getImageKey(String aUrl) {
		String result = "";
		if (!TextUtils.isEmpty(aUrl)) {
			// Key is the url's decimal hashCode, possibly negative; a null or empty url gives an
			// empty key.
			result = result + aUrl.hashCode();
		}

		return result;
	}
}
