// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.TextOptions).
package com.baidu.mapapi.map;

import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {

    private String text;
    private LatLng position;
    private int fontSize = 12;
    private int fontColor = 0xFF000000;
    private int bgColor;
    private Typeface typeface;
    private float rotate;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /** Clockwise rotation in degrees. */
    public TextOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Text overlay = new Text();
        overlay.text = text;
        overlay.position = position;
        overlay.fontSize = fontSize;
        overlay.fontColor = fontColor;
        overlay.bgColor = bgColor;
        overlay.typeface = typeface;
        overlay.rotate = rotate;
        return overlay;
    }
}
