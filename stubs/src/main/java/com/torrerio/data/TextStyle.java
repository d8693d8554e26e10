// Stand-in for the torrerio GIS SDK type TextStyle: keeps each style value set on it under its handle.
package com.torrerio.data;

public class TextStyle extends InternalHandleDisposable {
    public TextStyle() {
        ensureHandle();
    }

    public void setAlignment(TextAlignment value) {
        NativeHandles.set(getHandle(), "Alignment", value);
    }

    public void setBackColor(Color value) {
        NativeHandles.set(getHandle(), "BackColor", value);
    }

    public void setBackOpaque(boolean value) {
        NativeHandles.set(getHandle(), "BackOpaque", value);
    }

    public void setFontHeight(double value) {
        NativeHandles.set(getHandle(), "FontHeight", value);
    }

    public void setFontName(String value) {
        NativeHandles.set(getHandle(), "FontName", value);
    }

    public void setFontWidth(double value) {
        NativeHandles.set(getHandle(), "FontWidth", value);
    }

    public void setForeColor(Color value) {
        NativeHandles.set(getHandle(), "ForeColor", value);
    }

    public void setSizeFixed(boolean value) {
        NativeHandles.set(getHandle(), "SizeFixed", value);
    }

    @Override
    public TextStyle clone() {
        TextStyle copy = new TextStyle();
        NativeHandles.values(copy.getHandle()).putAll(NativeHandles.values(getHandle()));
        return copy;
    }
}
