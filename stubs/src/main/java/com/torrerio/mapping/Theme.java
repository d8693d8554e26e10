// Stand-in for the torrerio GIS SDK type Theme (its native engine is not part of this tree).
package com.torrerio.mapping;

public class Theme {
    void clearHandle() {}
    public static Theme clone(Theme arg0) { return null; }
    public void dispose() {}
    public boolean fromXML(String arg0) { return false; }
    public long getHandle() { return 0; }
    public boolean getIsDisposable() { return false; }
    public ThemeType getType() { return null; }
    public void setHandle(int arg0) {}
    public void setHandle(long arg0, boolean arg1) {}
}
