/*
 * Shows short toasts one at a time by cancelling any toast still on screen before showing the
 * next.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorvivia.glzhyh.UpoApplication;

public class ToastUtil {
    /**
     * 用于显示或关闭Toast的变量
     */
    private static Toast mToast;

    /**
     * 显示Toast，先关闭上一个Toast
     */
    public static void showToast(String message) {
        // cancelToast sets mToast to null, so this check always passes and each call builds a
        // fresh Toast using the application context.
        cancelToast();
        if (mToast == null) {
            mToast = Toast.makeText(UpoApplication.getInstance(),
                    message, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 按资源id显示Toast，先关闭上一个Toast
     */
    public static void showToast(Context mContext, int resid) {
        cancelToast();
        if (mToast == null) {
            // This overload uses the caller's context to resolve the string resource.
            mToast = Toast.makeText(mContext, mContext.getText(resid),
                    Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 关闭Toast
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

}
