/*
 * Mutable request record for one image. SyncImageLoader reads url, isReadFromCache and
 * isLoadOnlyCache from it and hands the holder back to its listener. imageLoadState is only
 * compared here, never assigned, so whoever drives loading must update it for clicks to have any
 * effect.
 */
package com.pelraro.utils.syncimage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 存储图片位置，是否读取缓存，缓存图片
 */
public class ImageHolder implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values for imageLoadState; a new holder starts at IMAGE_STATE_NULL.
	 */
	public static final int IMAGE_STATE_NULL = 1;
	public static final int IMAGE_STATE_LOADING = 2;
	public static final int IMAGE_STATE_SUCCESS = 3;
	public static final int IMAGE_STATE_FAILED = 4;
	public String url; // 图片下载路径
	public int dipWitdh; // 显示宽度
	// 是否读取缓存
	public boolean isReadFromCache = true;
	// 如果为true表示本次加载只加载从缓存中查找的 缓存没有的话就不加载
	public boolean isLoadOnlyCache = false;

	public Context context;

	public ImageView imageView;

	public ImageView imgLoading;
	
	public int imageLoadState = IMAGE_STATE_NULL;

	public void setImageListener() {
		if (imageView != null) {
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (imageLoadState == IMAGE_STATE_FAILED) {
					}
				}
			});
		}
	}
	
	public interface ImageHolderClickCallBack{
		void onImageClick();
	}
	
	/**
	 * The state is read at click time, not at registration, so only IMAGE_STATE_SUCCESS reaches
	 * the callback; without an imageView no listener is installed.
	 */
	public void setImageListener(final ImageHolderClickCallBack callBack){
		if (imageView != null) {
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (imageLoadState != IMAGE_STATE_FAILED) {
						if (imageLoadState == IMAGE_STATE_SUCCESS) {
							if (callBack != null) {
								callBack.onImageClick();
							}
						}
					}
				}
			});
		}
	}
}
