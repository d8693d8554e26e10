// Stand-in for the torrerio GIS SDK type ARMode (its native engine is not part of this tree).
package com.torrerio.mapping.AR;

import com.torrerio.data.Enum;

public class ARMode extends com.torrerio.data.Enum {
    public static final ARMode AR_FOLLOWING = new ARMode(0, 0);
    public static final ARMode AR_INFINITE = new ARMode(1, 1);
    public static final ARMode AR_MATCHING = new ARMode(2, 2);
    public static final ARMode AR_NEARING = new ARMode(3, 3);
    public static final ARMode AR_NORMAL = new ARMode(4, 4);
    private ARMode(int value, int index) {
        super(value, index);
    }
}
