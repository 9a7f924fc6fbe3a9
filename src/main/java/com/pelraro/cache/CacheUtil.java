/*
 * Static helpers around a DiskLruCache that holds one serialized news list per column. Read, write
 * and remove all compute the key with ImageCache.getImageKey(name), so the same column name always
 * reaches the same entry. Each entry uses only value index 0. The other helpers pick the cache
 * folder, supply the version used to open the cache and empty a folder. Errors are printed and
 * swallowed, so callers see null or nothing; only deleteContents throws.
 */
package com.pelraro.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;

import com.jakewharton.disklrucache.DiskLruCache;
import com.pelraro.bean.NewsEntity;
import com.pelraro.utils.syncimage.ImageCache;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表的磁盘缓存：每个栏目的列表以 Java 序列化存为一项。
 * DiskLruCache 的 key 只能是 [a-z0-9_-]，栏目名是中文，所以 key 取 ImageCache.getImageKey(栏目名)（十进制 hashCode）。
 * 打开缓存失败时 NewsFragment 传进来的是 null，这时什么也不读、不写。
 */
public class CacheUtil {

	/**
	 * 缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录，下面再建 uniqueName 子目录。
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		// Either condition selects the external cache: the storage is mounted, or it is built in
		// and not removable.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * 应用的 versionCode；版本变了 DiskLruCache 会清空旧缓存。
	 */
	public static int getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to 1 when the package cannot be found.
		return 1;
	}

	/**
	 * 读出栏目 name 缓存的新闻列表；没有缓存或读取失败时返回 null。
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<NewsEntity> readNewsListFromDiskCache(DiskLruCache diskLruCache, String name) {
		if (diskLruCache == null) {
			return null;
		}
		DiskLruCache.Snapshot snapshot = null;
		try {
			// get returns null when the key has no entry, and the method then returns null.
			snapshot = diskLruCache.get(ImageCache.getImageKey(name));
			if (snapshot == null) {
				return null;
			}
			ObjectInputStream in = new ObjectInputStream(snapshot.getInputStream(0));
			// Whatever writeNewsListToDishCache stored comes back as an ArrayList. An entry
			// written by an incompatible NewsEntity class throws InvalidClassException, which is
			// an IOException and ends in null.
			return (ArrayList<NewsEntity>) in.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (snapshot != null) {
				// The snapshot is closed whether the read succeeded or failed.
				snapshot.close();
			}
		}
		return null;
	}

	/**
	 * 把新闻列表写入栏目 name 的缓存（替换原有的）。
	 */
	public static void writeNewsListToDishCache(DiskLruCache diskLruCache, List<NewsEntity> newsList, String name) {
		if (diskLruCache == null) {
			return;
		}
		DiskLruCache.Editor editor = null;
		try {
			editor = diskLruCache.edit(ImageCache.getImageKey(name));
			// 同一项正在被写时 edit 返回 null
			if (editor == null) {
				return;
			}
			ObjectOutputStream out = new ObjectOutputStream(editor.newOutputStream(0));
			// Copying into an ArrayList makes the stored class always ArrayList, matching the cast
			// in the reader, whatever List the caller passes.
			out.writeObject(new ArrayList<NewsEntity>(newsList));
			// Closing flushes the object stream into the editor's file before commit publishes it.
			out.close();
			editor.commit();
			// flush writes the cache journal so that the committed entry is recorded on disk.
			diskLruCache.flush();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (editor != null) {
					// abort discards the partial write and leaves any earlier value for the key in
					// place.
					editor.abort();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 删除栏目 name 的缓存。
	 */
	public static void remove(DiskLruCache diskLruCache, String name) {
		if (diskLruCache == null) {
			return;
		}
		try {
			diskLruCache.remove(ImageCache.getImageKey(name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除目录下的全部内容（含子目录），目录本身保留。
	 */
	public static void deleteContents(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			// listFiles returns null when dir is not a directory or cannot be read.
			throw new IOException("not a readable directory: " + dir);
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Subdirectories are emptied first because File.delete fails on a directory that
				// still has contents.
				deleteContents(file);
			}
			if (!file.delete()) {
				throw new IOException("failed to delete file: " + file);
			}
		}
	}
}
