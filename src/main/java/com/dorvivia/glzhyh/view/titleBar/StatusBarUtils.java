/*
 * Sets the status bar colour through a small builder. Each with() call makes a new builder, and
 * nothing changes until init() runs.
 */
package com.dorvivia.glzhyh.view.titleBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity: StatusBarUtils.with(activity).setColor(c).init(). With no
 * colour the bar is transparent and the screen's content is drawn under it.
 */
public class StatusBarUtils {

    private final Activity activity;
    private int color = Color.TRANSPARENT;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    public void init() {
        // setStatusBarColor exists from Lollipop on; earlier versions keep their default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag overrides the colour, and the system paints the bar colour
        // only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (color == Color.TRANSPARENT) {
            View decor = window.getDecorView();
            // The flags are OR-ed onto the current ones so other settings stay, and they let
            // content lay out under the bar. A non-transparent colour does not clear them if they
            // were set before.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
