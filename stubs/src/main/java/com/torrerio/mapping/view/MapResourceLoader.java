// Stand-in for the torrerio GIS SDK type MapResourceLoader (its native engine is not part of this tree).
package com.torrerio.mapping.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class MapResourceLoader {
    public static Resources getResources(Context arg0) { return null; }
    public static View inflate(Context arg0, int arg1, Object arg2) { return null; }
    public static void load(String arg0) {}
    public static Object loaded;
}
