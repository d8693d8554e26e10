/*
 * A spinner progress dialog that can't be cancelled and shows no title bar: any title set on it is
 * shown as the message instead.
 */
package com.dorvivia.glzhyh.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 无标题栏的ProgressDialog
 *
 */
public class ICMProgressDialog extends ProgressDialog {

    public ICMProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
    }

    public ICMProgressDialog(Context context, String title) {
        super(context);
        setCancelable(false);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
        setMessage(title);
    }
    //屏蔽标题栏
    @Override
    public void setTitle(CharSequence title) {
        // Redirects the title into the message, so the title bar never gets content.
        setMessage(title);
    }
}
