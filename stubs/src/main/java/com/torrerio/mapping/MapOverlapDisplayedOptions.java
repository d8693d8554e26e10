// Stand-in for the torrerio GIS SDK type MapOverlapDisplayedOptions (its native engine is not part of this tree).
package com.torrerio.mapping;

public class MapOverlapDisplayedOptions {
    public MapOverlapDisplayedOptions(long handle, boolean disposable) {
    }
}
