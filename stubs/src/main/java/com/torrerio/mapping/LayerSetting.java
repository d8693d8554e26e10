// Stand-in for the torrerio GIS SDK type LayerSetting (its native engine is not part of this tree).
package com.torrerio.mapping;

public class LayerSetting {
    public LayerSettingType getType() { return null; }
}
