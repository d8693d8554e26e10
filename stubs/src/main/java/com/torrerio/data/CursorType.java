// Stand-in for the torrerio GIS SDK type CursorType (its native engine is not part of this tree).
package com.torrerio.data;

public class CursorType extends Enum {
    public static final CursorType DYNAMIC = new CursorType(0, 0);
    public static final CursorType STATIC = new CursorType(1, 1);
    private CursorType(int value, int index) {
        super(value, index);
    }
}
