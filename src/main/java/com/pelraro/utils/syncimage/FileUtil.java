package com.pelraro.utils.syncimage;

import java.io.File;

/**
 * 图片的本地文件：放在 ImageUtil 创建时设定的目录下，文件名为 ImageCache.getImageKey(url)
 */
public class FileUtil {

	/**
	 * 图片目录，ImageUtil 创建时设为 context.getCacheDir()
	 */
	static File sImageDir;

	static File getImageFile(String url) {
		return new File(sImageDir, ImageCache.getImageKey(url));
	}

	/**
	 * 加载失败后调用：本地文件可能没写完或已损坏，存在就删掉，下次重新下载
	 */
	public static void checkFileExist(String url) {
		File file = getImageFile(url);
		if (file.exists()) {
			file.delete();
		}
	}
}
