/*
 * Single-method interface receiving a Platform and its ShareParams instance.
 */
package com.pelraro.utils.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享前按平台自定义分享内容的回调
 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
