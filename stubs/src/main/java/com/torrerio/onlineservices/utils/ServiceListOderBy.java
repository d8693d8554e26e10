// Stand-in for the torrerio GIS SDK type ServiceListOderBy (its native engine is not part of this tree).
package com.torrerio.onlineservices.utils;

import com.torrerio.data.Enum;

public class ServiceListOderBy extends com.torrerio.data.Enum {
    public static final ServiceListOderBy UPDATETIME = new ServiceListOderBy(0, 0);
    private ServiceListOderBy(int value, int index) {
        super(value, index);
    }
}
