// Stand-in for the torrerio GIS SDK type MapLoadedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface MapLoadedListener {
    void onMapLoaded();
}
