package com.pelraro.utils.nightmode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraro.R;
import com.pelraro.utils.SharePreferenceUtils;

/**
 * 日间/夜间模式下设置主题和各个控件的颜色
 */
public class NightModeUtils {

	/**
	 * 按 "night_mode" 配置设置日间或夜间主题，须在 setContentView 之前调用
	 */
	public static void setActivityTheme(Activity activity) {
		boolean isNightMode = SharePreferenceUtils.getBoolean(activity, "night_mode", false);
		activity.setTheme(isNightMode ? R.style.AppTheme_Night : R.style.AppTheme);
	}

	public static void setBackgroundColor(Context context, View view, int color) {
		view.setBackgroundColor(color);
	}

	public static void setTextColor(Context context, TextView textView, int color) {
		textView.setTextColor(color);
	}

	/**
	 * 设置 viewGroup 下所有 TextView 的字体颜色
	 */
	public static void setAllTextViewColor(Context context, ViewGroup viewGroup, int color) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				setAllTextViewColor(context, (ViewGroup) child, color);
			} else if (child instanceof TextView) {
				((TextView) child).setTextColor(color);
			}
		}
	}

	/**
	 * 给 viewGroup 下所有 ImageView 的图片着色
	 */
	public static void setAllImageView(Context context, ViewGroup viewGroup, int color) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				setAllImageView(context, (ViewGroup) child, color);
			} else if (child instanceof ImageView) {
				((ImageView) child).setColorFilter(color);
			}
		}
	}

	/**
	 * 设置 viewGroup 下所有 TextView 的背景资源。按钮（如 ToggleButton）保留自己的背景。
	 */
	public static void setAllTextViewResource(Context context, ViewGroup viewGroup, int resId) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				setAllTextViewResource(context, (ViewGroup) child, resId);
			} else if (child instanceof TextView && !(child instanceof Button)) {
				((TextView) child).setBackgroundResource(resId);
			}
		}
	}
}
