/*
 * A custom view that draws a grey full ring, a blue arc over it and a centred label. The paints
 * are set up once in the constructor, with sizes scaled for density. setPercentData runs a
 * ValueAnimator from the value shown now to the target, storing each frame in percent and
 * invalidating. onDraw reads percent to draw the arc and the text.
 */
package com.dorvivia.glzhyh.custom;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top to a percentage, with the value and its unit written
 * in the middle; setPercentData animates to the new value.
 */
public class CirclePercentBar extends View {

    /**
     * Every change lasts one second, however large the jump.
     */
    private static final long ANIM_MS = 1000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * The value drawn right now; mid-animation it holds an intermediate value, so a new call
     * continues from what is on screen.
     */
    private float percent;
    private String unit = "%";
    private ValueAnimator animator;

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10 * density);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#1E6FD9"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    /**
     * Animates the ring from its current value to data (0-100) with the interpolator; unit is
     * written after the number.
     */
    public void setPercentData(float data, String unit, TimeInterpolator interpolator) {
        // A null unit writes nothing after the number.
        this.unit = unit == null ? "" : unit;
        // The old animator is cancelled first, so two animators never take turns writing percent.
        if (animator != null) {
            animator.cancel();
        }
        // Targets outside 0-100 are animated and printed as given; only the arc is clamped in
        // onDraw.
        animator = ValueAnimator.ofFloat(percent, data);
        animator.setDuration(ANIM_MS);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frame updates once the view leaves the window, so no invalidate is sent to a
        // detached view.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval is a centred square inset by half the stroke, because strokes are drawn centred
        // on the path. For a 200x100 view with a 20px stroke: size 100, left 60, top 10, oval 60
        // to 140 across and 10 to 90 down.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Percent is clamped to 0-100 and turned into degrees: 75 gives 270, 120 gives a full 360.
        float sweep = 360f * Math.max(0, Math.min(100, percent)) / 100f;
        // A start angle of -90 puts the arc's start at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(oval, -90, sweep, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One decimal place, with a fixed locale so the decimal mark is always a point: 75 with
        // "%" gives "75.0%".
        String text = String.format(java.util.Locale.CHINA, "%.1f", percent) + unit;
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text sits centred on the middle line.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
