// Stand-in for the torrerio GIS SDK type MapInertiaListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface MapInertiaListener {
    void inertiaFinish();
    void inertiaStart();
}
