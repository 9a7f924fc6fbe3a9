package com.pelraro.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

public class BaseTools {

	/**
	 * 获取屏幕宽度（像素）
	 */
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
