// Stand-in for the torrerio GIS SDK type MyContentOderBy (its native engine is not part of this tree).
package com.torrerio.onlineservices.utils;

import com.torrerio.data.Enum;

public class MyContentOderBy extends com.torrerio.data.Enum {
    public static final MyContentOderBy LASTMODIFIEDTIME = new MyContentOderBy(0, 0);
    private MyContentOderBy(int value, int index) {
        super(value, index);
    }
}
