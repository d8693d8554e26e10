// Stand-in for the torrerio GIS SDK type OderType (its native engine is not part of this tree).
package com.torrerio.onlineservices.utils;

import com.torrerio.data.Enum;

public class OderType extends com.torrerio.data.Enum {
    public static final OderType DESC = new OderType(0, 0);
    private OderType(int value, int index) {
        super(value, index);
    }
}
