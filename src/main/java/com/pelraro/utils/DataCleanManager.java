package com.pelraro.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清除
 */
public class DataCleanManager {

	/**
	 * 清除本应用内部缓存目录 (/data/data/包名/cache) 下的文件
	 */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/**
	 * 文件夹中所有文件的大小，写成 "1.25Mb" 的样子（空文件夹为 "0Mb"）
	 */
	public static String getCacheSize(File file) throws Exception {
		return getFormatSize(getFolderSize(file));
	}

	/**
	 * 只删除目录下的文件，不删除子目录
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				if (item.isFile()) {
					item.delete();
				}
			}
		}
	}

	/**
	 * 文件夹及其子文件夹中所有文件的字节数
	 */
	private static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] fileList = file.listFiles();
		for (File item : fileList) {
			if (item.isDirectory()) {
				size = size + getFolderSize(item);
			} else {
				size = size + item.length();
			}
		}
		return size;
	}

	/**
	 * 字节数换算成 Mb，最多保留两位小数
	 */
	private static String getFormatSize(long size) {
		BigDecimal megaByte = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP);
		return megaByte.stripTrailingZeros().toPlainString() + "Mb";
	}
}
