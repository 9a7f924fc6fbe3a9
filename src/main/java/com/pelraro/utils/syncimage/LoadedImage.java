/*
 * Pairs a bitmap with an optional file path; only same-package code can set the path, and the
 * public constructor leaves it null.
 */
package com.pelraro.utils.syncimage;

import android.graphics.Bitmap;

public class LoadedImage {
    Bitmap mBitmap;
    String picPath;

    LoadedImage(Bitmap bitmap, String path) {
        mBitmap = bitmap;
        picPath = path;
    }

    public LoadedImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getPicPath() {
        return picPath;
    }
}
