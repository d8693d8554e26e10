// Stand-in for the torrerio GIS SDK type MapOperateListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface MapOperateListener {
    void mapClosed();
    void mapOpened();
}
