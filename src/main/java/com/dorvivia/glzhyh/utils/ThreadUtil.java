/*
 * Posts work to the main thread through one shared Handler bound to the main looper, callable from
 * any thread.
 */
package com.dorvivia.glzhyh.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public static void runInUIThread(Runnable task, long delayMillis) {
        // A delay of 0 still runs later, after the current message, not at once.
        MAIN.postDelayed(task, delayMillis);
    }
}
