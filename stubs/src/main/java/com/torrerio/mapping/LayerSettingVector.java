// Stand-in for the torrerio GIS SDK type LayerSettingVector (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

public class LayerSettingVector extends LayerSetting {
    public void setStyle(GeoStyle style) {}
}
