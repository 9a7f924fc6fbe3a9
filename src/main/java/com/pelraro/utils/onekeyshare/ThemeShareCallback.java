/*
 * Single callback taking share data keyed by platform, with string-keyed values.
 */
package com.pelraro.utils.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {

	void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
