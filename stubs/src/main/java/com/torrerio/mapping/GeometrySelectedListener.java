// Stand-in for the torrerio GIS SDK type GeometrySelectedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

import java.util.ArrayList;

public interface GeometrySelectedListener {
    void geometryMultiSelected(ArrayList<GeometrySelectedEvent> events);
    void geometrySelected(GeometrySelectedEvent event);
}
