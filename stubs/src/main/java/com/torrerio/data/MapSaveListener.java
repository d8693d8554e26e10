// Stand-in for the torrerio GIS SDK type MapSaveListener (its native engine is not part of this tree).
package com.torrerio.data;

public interface MapSaveListener {
    String saveMap();
}
