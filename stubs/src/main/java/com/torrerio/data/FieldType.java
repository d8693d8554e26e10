// Stand-in for the torrerio GIS SDK type FieldType (its native engine is not part of this tree).
package com.torrerio.data;

public class FieldType extends Enum {
    public static final FieldType BOOLEAN = new FieldType(0, 0);
    public static final FieldType BYTE = new FieldType(1, 1);
    public static final FieldType CHAR = new FieldType(2, 2);
    public static final FieldType DATETIME = new FieldType(3, 3);
    public static final FieldType DOUBLE = new FieldType(4, 4);
    public static final FieldType INT16 = new FieldType(5, 5);
    public static final FieldType INT32 = new FieldType(6, 6);
    public static final FieldType INT64 = new FieldType(7, 7);
    public static final FieldType SINGLE = new FieldType(8, 8);
    public static final FieldType TEXT = new FieldType(9, 9);
    public static final FieldType WTEXT = new FieldType(10, 10);
    private FieldType(int value, int index) {
        super(value, index);
    }
}
