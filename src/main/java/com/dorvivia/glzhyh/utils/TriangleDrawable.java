/*
 * Draws a filled triangle with its tip in one of four directions, built from the drawable's bounds
 * on every draw so it follows its view's size. Direction and colour are fixed at construction;
 * alpha and colour filter go to the same Paint.
 */
package com.dorvivia.glzhyh.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled triangle used as the arrow of a pop-up, drawn to fill the bounds of its view.
 */
public class TriangleDrawable extends Drawable {

    /** The arrow points up (its tip at the top edge, centred). */
    public static final int TOP = 12;
    /** The arrow points down (its tip at the bottom edge, centred). */
    public static final int BOTTOM = 11;
    /** The arrow points left (its tip at the left edge, centred). */
    public static final int LEFT = 13;
    /** The arrow points right (its tip at the right edge, centred). */
    public static final int RIGHT = 14;

    /**
     * One of TOP, BOTTOM, LEFT or RIGHT; any other value draws as TOP.
     */
    private final int arrowDirection;
    /**
     * Anti-aliased so the slanted edges are smooth.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleDrawable(int arrowDirection, int bgColor) {
        this.arrowDirection = arrowDirection;
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // A new path on each draw from the current bounds: BOTTOM in bounds 0,0 to 20,10 gives
        // (0,0), (20,0), (10,10).
        Path path = new Path();
        switch (arrowDirection) {
            case BOTTOM:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                // exactCenterX is a float, so odd widths stay centred: width 21 puts the tip at
                // 10.5.
                path.lineTo(b.exactCenterX(), b.bottom);
                break;
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.exactCenterY());
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.left, b.bottom);
                path.lineTo(b.right, b.exactCenterY());
                break;
            case TOP:
            default:
                path.moveTo(b.left, b.bottom);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.exactCenterX(), b.top);
                break;
        }
        // Closes the third side back to the start before filling.
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Asks for a redraw so the new alpha shows at once.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the area outside the triangle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
