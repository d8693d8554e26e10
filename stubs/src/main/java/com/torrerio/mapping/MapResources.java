// Stand-in for the torrerio GIS SDK type MapResources (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class MapResources {
    public static Resources getResources(Context context) { return null; }
    public static View inflate(Context context, int layoutId, Object root) { return null; }
    public static void loadJar(String jarPath) {}
    public static Object useJarResources;
}
