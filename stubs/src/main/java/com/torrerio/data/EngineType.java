// Stand-in for the torrerio GIS SDK type EngineType (its native engine is not part of this tree).
package com.torrerio.data;

public class EngineType extends Enum {
    public static final EngineType Rest = new EngineType(0, 0);
    public static final EngineType UDB = new EngineType(1, 1);
    private EngineType(int value, int index) {
        super(value, index);
    }
}
