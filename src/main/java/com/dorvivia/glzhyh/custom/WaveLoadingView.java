/*
 * Draws a round gauge. A wave path is filled up to a level set by the progress and clipped to the
 * circle, then the border and the centred title are drawn on top. While the view is attached, a
 * Runnable posted every 40 ms advances the wave phase and redraws, so the wave keeps moving even
 * when the progress stays the same. The progress and title setters only store their value and
 * invalidate.
 */
package com.dorvivia.glzhyh.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round gauge filled with water up to a percentage, its surface a moving wave, with a title in
 * the middle (ReportItemView's figure).
 */
public class WaveLoadingView extends View {

    private static final long FRAME_MS = 40;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private double progress;
    private String centerTitle = "";
    /**
     * Horizontal shift of the wave in radians. It grows by 0.15 each frame and is never reset,
     * which the sine in onDraw handles at any size.
     */
    private float phase;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            phase += 0.15f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.parseColor("#1E6FD9"));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#801E6FD9"));
        titlePaint.setColor(Color.parseColor("#333333"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /** Water level, 0-100; values outside are clamped. */
    public void setProgressValue(double progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title == null ? "" : title;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes any pending frame first, so reattaching does not start a second chain.
        removeCallbacks(frame);
        postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float stroke = borderPaint.getStrokeWidth();
        // Insets the circle by the stroke width so the border stays inside the view. A view too
        // small for that draws nothing at all.
        float radius = Math.min(w, h) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        float top = cy - radius;
        // The water surface y. Progress 100 puts it at the circle top and 0 at the bottom. For
        // example, with radius 100, top 10 and progress 25 the level is 10 + 200 × 0.75 = 160.
        float level = top + 2 * radius * (float) (1 - progress / 100d);
        // At 0 or 100 the surface is flat, so an empty or full gauge shows no wave crests.
        float amplitude = progress <= 0 || progress >= 100 ? 0 : radius * 0.08f;

        wavePath.reset();
        wavePath.moveTo(cx - radius, cy + radius);
        // Samples the surface every 2 px across the diameter. One full sine period spans the width
        // and is shifted by phase.
        for (float x = cx - radius; x <= cx + radius; x += 2) {
            double angle = (x - (cx - radius)) / (2 * radius) * 2 * Math.PI + phase;
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();

        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // Clipping to the circle trims the square corners of the wave polygon. save and restore
        // keep the clip from affecting the border and the text.
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        canvas.drawCircle(cx, cy, radius, borderPaint);
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent, so the text sits vertically centred
        // on cy.
        canvas.drawText(centerTitle, cx, cy - (fm.ascent + fm.descent) / 2f, titlePaint);
    }
}
