// Stand-in for the torrerio GIS SDK type GeometryType (its native engine is not part of this tree).
package com.torrerio.data;

public class GeometryType extends Enum {
    public static final GeometryType GEOLINE = new GeometryType(0, 0);
    public static final GeometryType GEOPOINT = new GeometryType(1, 1);
    public static final GeometryType GEOREGION = new GeometryType(2, 2);
    public static final GeometryType GEOTEXT = new GeometryType(3, 3);
    private GeometryType(int value, int index) {
        super(value, index);
    }
}
