// Stand-in for the torrerio GIS SDK type InternalHandle: reads the stand-in handle of an SDK object.
package com.torrerio.data;

import com.torrerio.mapping.HandleHelper;
import com.torrerio.mapping.Theme;

public class InternalHandle {
    public static long getHandle(Object object) {
        if (object instanceof InternalHandleDisposable) {
            return ((InternalHandleDisposable) object).getHandle();
        }
        if (object instanceof HandleHelper) {
            return ((HandleHelper) object).getHandle();
        }
        if (object instanceof Theme) {
            return ((Theme) object).getHandle();
        }
        return 0;
    }
}
