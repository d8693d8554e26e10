// Stand-in for the torrerio GIS SDK type TextAlignment (its native engine is not part of this tree).
package com.torrerio.data;

public class TextAlignment extends Enum {
    public static final TextAlignment TOPCENTER = new TextAlignment(0, 0);
    private TextAlignment(int value, int index) {
        super(value, index);
    }
}
