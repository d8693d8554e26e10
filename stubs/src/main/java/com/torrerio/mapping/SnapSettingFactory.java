// Stand-in for the torrerio GIS SDK type SnapSettingFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

public class SnapSettingFactory {
    public static SnapSetting create(long handle) { return null; }
    public static SnapSetting createInstance(long handle) { return null; }
}
