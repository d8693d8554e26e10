// Stand-in for the torrerio GIS SDK type Color: an RGBA colour value.
package com.torrerio.data;

public class Color {
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;

    public Color(int rgb) {
        this((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, (rgb >>> 24) == 0 ? 255 : rgb >>> 24);
    }

    public Color(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    public Color(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public int getRGB() {
        return (red << 16) | (green << 8) | blue;
    }

    /** The colour as an Android ARGB int. */
    public int getRGBA() {
        return (alpha << 24) | getRGB();
    }
}
