// Stand-in for the torrerio GIS SDK type InternalMapControl (its native engine is not part of this tree).
package com.torrerio.mapping.dyn;

import com.torrerio.mapping.MapControl;

public class InternalMapControl {
    public static void showBitmap(MapControl mapControl, Object bitmapBuffer, int offset) {}
}
