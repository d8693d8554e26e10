// Stand-in for the torrerio GIS SDK type Environment (licence path and context holder; the SDK's native
// engine is not part of this tree, so there is no licence file to check here).
package com.torrerio.data;

import android.content.Context;

public class Environment {
    private static Context context;
    private static String licensePath;

    public static void setLicensePath(String path) {
        licensePath = path;
    }

    public static void initialization(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isOpenGLMode() {
        return false;
    }

    /** Usage telemetry goes to the SDK maker's host, so it stays off. */
    public static boolean isUserExperienceEnable() {
        return false;
    }
}
