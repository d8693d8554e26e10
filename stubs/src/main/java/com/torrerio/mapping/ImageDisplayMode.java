// Stand-in for the torrerio GIS SDK type ImageDisplayMode (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Enum;

public class ImageDisplayMode extends com.torrerio.data.Enum {
    public static final ImageDisplayMode COMPOSITE = new ImageDisplayMode(0, 0);
    public static final ImageDisplayMode STRETCHED = new ImageDisplayMode(1, 1);
    private ImageDisplayMode(int value, int index) {
        super(value, index);
    }
}
