// Stand-in for the torrerio GIS SDK type Theme: the base of thematic maps, holding an engine handle and
// the XML it was read from.
package com.torrerio.mapping;

import com.torrerio.data.NativeHandles;

public class Theme {
    private long handle;
    private boolean disposable = true;

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle, boolean disposable) {
        this.handle = handle;
        this.disposable = disposable;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public boolean getIsDisposable() {
        return disposable;
    }

    void clearHandle() {
        handle = 0;
    }

    public void dispose() {
        if (handle != 0 && disposable) {
            NativeHandles.release(handle);
        }
        clearHandle();
    }

    /** Keeps the XML on the handle; false when there is none. */
    public boolean fromXML(String xml) {
        if (xml == null || xml.isEmpty() || handle == 0) {
            return false;
        }
        NativeHandles.set(handle, "XML", xml);
        return true;
    }

    /** Null here: the theme kinds themselves (ThemeLabel ...) say what they are. */
    public ThemeType getType() {
        return null;
    }

    /** A theme of the same class whose handle holds a copy of the values of the given one. */
    public static Theme clone(Theme theme) {
        try {
            Theme copy = theme.getClass().newInstance();
            NativeHandles.values(copy.getHandle()).putAll(NativeHandles.values(theme.getHandle()));
            return copy;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
