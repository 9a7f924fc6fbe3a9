package com.pelraro.utils.syncimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的内存缓存、本地文件与下载（单例）
 */
public class ImageUtil {
	private static final int TIMEOUT = 10 * 1000;
	private static ImageUtil sInstance;
	private final LruCache<String, Bitmap> mMemoryCache;

	private ImageUtil(Context context) {
		FileUtil.sImageDir = context.getApplicationContext().getCacheDir();
		// 内存缓存占最大可用内存的 1/8，按字节计
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized ImageUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ImageUtil(context);
		}
		return sInstance;
	}

	/**
	 * readFromCache 为 true 时先查内存缓存，再查本地文件；都没有返回 null
	 */
	public Bitmap findBitmapInCacheAndLocal(String url, int width, boolean readFromCache) {
		String key = ImageCache.getImageKey(url);
		if (readFromCache) {
			Bitmap bitmap = mMemoryCache.get(key);
			if (bitmap != null) {
				return bitmap;
			}
		}
		File file = FileUtil.getImageFile(url);
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = decodeFile(file, width);
		if (bitmap != null) {
			mMemoryCache.put(key, bitmap);
		}
		return bitmap;
	}

	/**
	 * 下载图片存为本地文件，再按宽度缩放解码；解码不出返回 null
	 */
	public Bitmap downloadImageByUrl(String url, int width) throws IOException {
		File file = FileUtil.getImageFile(url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8 * 1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			conn.disconnect();
		}
		Bitmap bitmap = decodeFile(file, width);
		if (bitmap != null) {
			mMemoryCache.put(ImageCache.getImageKey(url), bitmap);
		}
		return bitmap;
	}

	/**
	 * 先按 2 的幂缩小采样，再把仍宽于 width 的图缩放到 width（保持宽高比）
	 */
	private Bitmap decodeFile(File file, int width) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		if (opts.outWidth <= 0) {
			return null;
		}
		int sampleSize = 1;
		while (opts.outWidth / (sampleSize * 2) >= width) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		if (bitmap != null && bitmap.getWidth() > width) {
			int height = bitmap.getHeight() * width / bitmap.getWidth();
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}
}
