package com.pelraro.utils.loadimage;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley ImageLoader 用的内存图片缓存，全局一个。
 */
public class BitmapCache implements ImageCache {

	private static BitmapCache mBitmapCache;
	private LruCache<String, Bitmap> mCache;

	private BitmapCache() {
		// 最多缓存 10M 的图片，按字节计
		int maxSize = 10 * 1024 * 1024;
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized BitmapCache getBitmapCache() {
		if (mBitmapCache == null) {
			mBitmapCache = new BitmapCache();
		}
		return mBitmapCache;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
