// Stand-in for the torrerio GIS SDK type DatasetType (its native engine is not part of this tree).
package com.torrerio.data;

public class DatasetType extends Enum {
    public static final DatasetType CAD = new DatasetType(0, 0);
    public static final DatasetType GRID = new DatasetType(1, 1);
    public static final DatasetType IMAGE = new DatasetType(2, 2);
    public static final DatasetType LINE = new DatasetType(3, 3);
    public static final DatasetType LINE3D = new DatasetType(4, 4);
    public static final DatasetType NETWORK = new DatasetType(5, 5);
    public static final DatasetType POINT = new DatasetType(6, 6);
    public static final DatasetType POINT3D = new DatasetType(7, 7);
    public static final DatasetType REGION = new DatasetType(8, 8);
    public static final DatasetType REGION3D = new DatasetType(9, 9);
    public static final DatasetType TABULAR = new DatasetType(10, 10);
    public static final DatasetType TEXT = new DatasetType(11, 11);
    private DatasetType(int value, int index) {
        super(value, index);
    }
}
