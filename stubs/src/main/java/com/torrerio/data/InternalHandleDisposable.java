// Stand-in for the torrerio GIS SDK type InternalHandleDisposable: an object owning a handle in the
// stand-in handle table (NativeHandles) instead of native memory.
package com.torrerio.data;

public class InternalHandleDisposable {
    private long handle;
    private boolean disposable = true;

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle, boolean disposable) {
        this.handle = handle;
        this.disposable = disposable;
    }

    public boolean getIsDisposable() {
        return disposable;
    }

    public void clearHandle() {
        handle = 0;
    }

    public void dispose() {
        if (handle != 0 && disposable) {
            NativeHandles.release(handle);
        }
        clearHandle();
    }

    /** Gives this object a fresh handle bound to itself, when it has none yet. */
    protected long ensureHandle() {
        if (handle == 0) {
            handle = NativeHandles.bind(this);
        }
        return handle;
    }

    public static long getHandle(GeoStyle style) {
        return style == null ? 0 : style.getHandle();
    }
}
