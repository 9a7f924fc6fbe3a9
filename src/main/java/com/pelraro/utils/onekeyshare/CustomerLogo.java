/*
 * Mutable holder with public fields and no behavior; every field starts null until assigned.
 */
package com.pelraro.utils.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 一个自定义的logo
 * 包括logo的文本和点击事件, 以及logo图片
 */
public class CustomerLogo {
	public String label;
	public View.OnClickListener listener;
	public Bitmap enableLogo;
	public Bitmap disableLogo;
}
