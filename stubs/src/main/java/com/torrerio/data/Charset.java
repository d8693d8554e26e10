// Stand-in for the torrerio GIS SDK type Charset (its native engine is not part of this tree).
package com.torrerio.data;

public class Charset extends Enum {
    public static final Charset UTF8 = new Charset(0, 0);
    private Charset(int value, int index) {
        super(value, index);
    }
}
