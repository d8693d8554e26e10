// Stand-in for the torrerio GIS SDK type HandleAccessor (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class HandleAccessor {
    public static long getHandle(TextStyle style) { return 0; }
    public static long getHandle(ThemeLabel themeLabel) { return 0; }
}
