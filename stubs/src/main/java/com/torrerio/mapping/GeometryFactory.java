// Stand-in for the torrerio GIS SDK type GeometryFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Geometry;
import com.torrerio.data.Workspace;

public class GeometryFactory {
    public static Geometry create(long handle, Workspace workspace) { return null; }
    public static Geometry createInstance(long handle, Workspace workspace) { return null; }
}
