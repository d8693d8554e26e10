// Stand-in for the torrerio GIS SDK type SnapSetting (its native engine is not part of this tree).
package com.torrerio.mapping;

public class SnapSetting {
}
