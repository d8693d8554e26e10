// Stand-in for the torrerio GIS SDK type MixedTextStyle (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class MixedTextStyle {
    public void clearHandle() {}
    public TextStyle getDefaultStyle() { return null; }
    public String getSeparator() { return null; }
    public int[] getSplitIndexes() { return null; }
    public TextStyle[] getStyles() { return null; }
    public boolean isSeparatorEnabled() { return false; }
    public MixedTextStyle(ThemeLabel arg0) {
    }
    public void setDefaultStyle(Object arg0) {}
    public void setSeparator(Object arg0) {}
    public void setSeparatorEnabled(boolean arg0) {}
    public void setSplitIndexes(Object arg0) {}
    public void setStyles(Object arg0) {}
}
