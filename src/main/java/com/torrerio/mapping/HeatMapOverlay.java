/*
 * Renders a collection of weighted points into a colored heat map bitmap. The Builder supplies
 * points, radius, gradient and opacity, and the constructor turns the gradient and opacity into
 * the colors lookup table. setSize must run before renderHeatMap, because it allocates the pixel
 * buffer and both bitmaps. renderHeatMap draws each point into sourceBitmap as a radial alpha
 * fade. colorizePixels then replaces each pixel by a color chosen from its alpha and writes the
 * result into outputBitmap, which is returned and reused on every render.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Collection;

class HeatMapOverlay {
    /**
     * Six colors at six stops from 0.0 to 1.0; the lowest stop is 0, so areas with no heat stay
     * fully transparent.
     */
    private static final Gradient defaultGradient = new Gradient(new int[]{0, Color.argb(70, 0, 0, 255), Color.argb(180, 0, 255, 0), Color.argb(200, 255, 255, 0), Color.rgb(255, 200, 0), Color.RED}, new float[]{0.0f, 0.25f, 0.55f, 0.7f, 0.85f, 1.0f});

    /**
     * colorizePixels reads indices 0 to 996 from this table, so it must hold at least 997 entries.
     */
    private int[] colors;
    private int width = 0;
    private int height = 0;
    /**
     * Largest point intensity; drawPoint divides by it so the strongest point gets alpha 255.
     */
    private double maxIntensity;

    private double opacity;
    private int radius;
    private int[] pixels;

    private Canvas canvas;
    private Bitmap sourceBitmap = null;
    private Bitmap outputBitmap = null;
    private Collection<WeightedPoint> weightedPoints;
    private Gradient gradient;

    /**
     * When the builder has no points, maxIntensity stays 0 until setWeightedPoints is called.
     */
    public HeatMapOverlay(Builder builder) {
        weightedPoints = builder.points;
        radius = builder.radius;
        opacity = builder.opacity;
        gradient = builder.gradient;
        colors = gradient.getColors(opacity);
        if (weightedPoints != null) {
            maxIntensity = computeMaxIntensity();
        }
    }


    /**
     * An empty collection is ignored and the previous points are kept; a null collection throws
     * NullPointerException from isEmpty.
     */
    public void setWeightedPoints(Collection<WeightedPoint> weightedPoints) {
        if (weightedPoints.isEmpty()) {
            return;
        }
        this.weightedPoints = weightedPoints;
        // maxIntensity is computed here and in the constructor when the builder has points.
        this.maxIntensity = computeMaxIntensity();
    }

    /**
     * Rebuilds the color table at the current opacity so the new gradient takes effect on the next
     * render.
     */
    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
        this.colors = gradient.getColors(opacity);
    }

    /**
     * drawPoint reads radius on every call, so a change applies to the next render.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * 透明度设置
     *
     * @param opacity the opacity, between 0 and 1 (0=invisible, 1=opaque)
     */
    public void setOpacity(double opacity) {
        // The value is stored as given; rebuilding through setGradient carries the new opacity
        // into colors.
        this.opacity = opacity;

        // Update color map
        setGradient(gradient);
    }

    /**
     * 设置热力图大小
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // pixels and both bitmaps belong to this instance and follow its size. setSize must run
        // before renderHeatMap.
        pixels = new int[this.width * this.height];

        sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private double computeMaxIntensity() {
        double maximumIntensity = 0;

        // Starts from 0, so zero or negative intensities never raise the result; intensities 2, 5
        // and 3 give 5.
        for (WeightedPoint weightedPoint : weightedPoints) {
            final double intensity = weightedPoint.intensity;
            if (intensity > maximumIntensity) {
                maximumIntensity = intensity;
            }
        }

        return maximumIntensity;
    }


    /**
     * Renders heat map
     *
     * @return Bitmap containing heat map image
     */
    public Bitmap renderHeatMap() {
        //开始渲染
        sourceBitmap.eraseColor(0); // Clear existing drawing in bitmap
        // drawPoint draws through this field, so it must wrap the cleared bitmap before the loop
        // runs.
        canvas = new Canvas(sourceBitmap);

        for (WeightedPoint weightedPoint : weightedPoints) {
            drawPoint(weightedPoint.x, weightedPoint.y, weightedPoint.intensity);
        }

        //渲染结束
        return colorizePixels();
    }


    private void drawPoint(float x, float y, double intensity) {
        // Center alpha is intensity / maxIntensity * 255, truncated; intensity 3 with maximum 5
        // gives 153, fading to transparent at radius. Overlapping circles blend, so dense areas
        // build higher alpha.
        final RadialGradient radialGradient = new RadialGradient(x, y, radius, Color.argb((int) (intensity / maxIntensity * 255), 0, 0, 0), Color.TRANSPARENT, Shader.TileMode.CLAMP);

        final Paint paint = new Paint();
        paint.setShader(radialGradient);
        paint.setAntiAlias(true);
        canvas.drawCircle(x, y, radius, paint);
    }


    private Bitmap colorizePixels() {
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);//Returns in pixels[] a copy of the data in the bitmap

        // Map each pixel's alpha value to a color of the gradient
        for (int i = 0; i < pixels.length; i++) {
            // The unsigned shift keeps only the top 8 bits, giving alpha 0 to 255.
            int alpha = pixels[i] >>> 24;
            // Scales alpha onto 0 to 996: 255 gives 996, 128 gives 500, 0 gives 0.
            pixels[i] = colors[alpha * 1000 / 256];
        }

        // Writing to outputBitmap leaves sourceBitmap holding only alpha; the same outputBitmap
        // object is overwritten by the next render.
        outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return outputBitmap;
    }


    /**
     * The builder.
     */
    public static class Builder {
        /**
         * Defaults are no points, radius 30, the default gradient and opacity 0.6.
         */
        private Collection<WeightedPoint> points;
        private int radius = 30;
        private Gradient gradient = defaultGradient;
        private double opacity = 0.6;

        /**
         * A null collection throws NullPointerException from isEmpty; an empty one is rejected.
         */
        public Builder weightedData(Collection<WeightedPoint> points) {
            this.points = points;
            if (this.points.isEmpty()) {
                throw new IllegalArgumentException("No input points.");
            }
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder opacity(double opacity) {
            this.opacity = opacity;
            // Both ends are inclusive: 0 and 1 pass, 1.2 throws.
            if (this.opacity < 0 || this.opacity > 1) {
                throw new IllegalArgumentException("Opacity must be in range [0, 1]");
            }
            return this;
        }

        public HeatMapOverlay build() {
            return new HeatMapOverlay(this);
        }
    }
}
