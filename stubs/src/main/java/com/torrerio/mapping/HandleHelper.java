// Stand-in for the torrerio GIS SDK type HandleHelper: the base of wrappers that hold an engine handle,
// and the lookup of the handle of any SDK object.
package com.torrerio.mapping;

import com.torrerio.data.InternalHandle;

public class HandleHelper {
    private long handle;

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    void clearHandle() {
        handle = 0;
    }

    public boolean hasModifiedLayers() {
        return false;
    }

    public void resetModified() {
    }

    public static long getHandle(Object object) {
        if (object instanceof HandleHelper) {
            return ((HandleHelper) object).getHandle();
        }
        if (object instanceof Layer) {
            return ((Layer) object).getHandle();
        }
        if (object instanceof Theme) {
            return ((Theme) object).getHandle();
        }
        return InternalHandle.getHandle(object);
    }
}
