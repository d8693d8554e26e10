// Stand-in for the torrerio GIS SDK type s (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import com.torrerio.navi.Navigation;

public class s {
    public static Navigation createInstance(long mapHandle, Context context) { return null; }
}
