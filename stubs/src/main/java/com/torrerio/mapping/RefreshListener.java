// Stand-in for the torrerio GIS SDK type RefreshListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface RefreshListener {
    void mapRefresh();
}
