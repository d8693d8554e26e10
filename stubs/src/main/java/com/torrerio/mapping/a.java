// Stand-in for the torrerio GIS SDK type a (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import com.torrerio.mapping.collector.Collector;

public class a {
    public static Collector createInstance(long mapHandle, Context context, long touchWnd) { return null; }
}
