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
    public MixedTextStyle(ThemeLabel themeLabel) {
    }
    public void setDefaultStyle(Object defaultStyle) {}
    public void setSeparator(Object separator) {}
    public void setSeparatorEnabled(boolean separatorEnabled) {}
    public void setSplitIndexes(Object splitIndexes) {}
    public void setStyles(Object styles) {}
}
