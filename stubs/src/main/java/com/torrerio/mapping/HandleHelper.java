// Stand-in for the torrerio GIS SDK type HandleHelper (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Colors;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.JoinItems;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.TextStyle;

public class HandleHelper {
    void clearHandle() {}
    public long getHandle() { return 0; }
    public static long getHandle(Colors arg0) { return 0; }
    public static long getHandle(CoordSysTransParameter arg0) { return 0; }
    public static long getHandle(Dataset arg0) { return 0; }
    public static long getHandle(DatasetVector arg0) { return 0; }
    public static long getHandle(GeoLine arg0) { return 0; }
    public static long getHandle(GeoStyle arg0) { return 0; }
    public static long getHandle(JoinItems arg0) { return 0; }
    public static long getHandle(LabelMatrix arg0) { return 0; }
    public static long getHandle(Layer arg0) { return 0; }
    public static long getHandle(LayerGroup arg0) { return 0; }
    public static long getHandle(MapOverlapDisplayedOptions arg0) { return 0; }
    public static long getHandle(PrjCoordSys arg0) { return 0; }
    public static long getHandle(SnapSetting arg0) { return 0; }
    public static long getHandle(TextStyle arg0) { return 0; }
    public static long getHandle(Theme arg0) { return 0; }
    public static long getHandle(ThemeLabel arg0) { return 0; }
    public static long getHandle(ThemeLabelRangeItems arg0) { return 0; }
    public boolean hasModifiedLayers() { return false; }
    public void resetModified() {}
    public void setHandle(long arg0) {}
}
