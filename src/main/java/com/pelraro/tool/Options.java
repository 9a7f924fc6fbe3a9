package com.pelraro.tool;

import android.graphics.Bitmap;

import com.pelraro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Options {

	/**
	 * 列表图片的显示选项：加载中、地址为空和失败时显示默认图，缓存在内存和磁盘中。
	 */
	public static DisplayImageOptions getListOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return options;
	}
}
