/*
 * Instance wrapper around the static compressor in BaseActivity, returning whatever bitmap it
 * produces.
 */
package com.dorvivia.glzhyh.utils;

import android.graphics.Bitmap;

import com.dorvivia.glzhyh.activity.BaseActivity;

/**
 * Compresses a picture to at most about 100 KB of JPEG; the work is BaseActivity.compressImage.
 */
public class MyPicCompare {

    public Bitmap comp(Bitmap image) {
        return BaseActivity.compressImage(image);
    }
}
