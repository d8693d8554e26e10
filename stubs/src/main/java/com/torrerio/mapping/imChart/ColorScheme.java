// Stand-in for the torrerio GIS SDK type ColorScheme: the colours, segment values, labels and symbols of
// a chart legend.
package com.torrerio.mapping.imChart;

import android.graphics.Bitmap;

import com.torrerio.data.Color;

public class ColorScheme {
    private Color[] colors;
    private double[] segmentValue;
    private String[] segmentLable;
    private Bitmap[] symbol;

    public ColorScheme() {
    }

    public Color[] getColors() {
        return colors;
    }

    public void setColors(Color[] colors) {
        this.colors = colors;
    }

    public double[] getSegmentValue() {
        return segmentValue;
    }

    public void setSegmentValue(double[] segmentValue) {
        this.segmentValue = segmentValue;
    }

    public String[] getSegmentLable() {
        return segmentLable;
    }

    public void setSegmentLable(String[] segmentLable) {
        this.segmentLable = segmentLable;
    }

    public Bitmap[] getSymbol() {
        return symbol;
    }

    public void setSymbol(Bitmap[] symbol) {
        this.symbol = symbol;
    }
}
