/*
 * Animates three dots by moving a lit index every 400 ms through a Runnable posted on the view
 * itself. setSelected, onAttachedToWindow and onDetachedFromWindow each remove the pending step
 * before posting, so at most one chain runs and none outlives the window. When the view is not
 * selected, every dot is drawn in the full color. When it is selected, only the lit dot is full
 * and the others use the pale color.
 */
package com.dorvivia.glzhyh.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots that light up one after another while the view is selected (the "正在巡查…" bar).
 */
public class WaitingBar extends View {

    private static final int DOTS = 3;
    private static final long STEP_MS = 400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int onColor;
    private final int offColor;
    /**
     * Index of the bright dot, from 0 to 2. It wraps around, so 2 becomes (2 + 1) % 3 = 0.
     */
    private int lit = 0;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % DOTS;
            invalidate();
            // Reposts itself, so the cycle runs until removeCallbacks stops it.
            postDelayed(this, STEP_MS);
        }
    };

    public WaitingBar(Context context) {
        this(context, null);
    }

    public WaitingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orange shows on a light bar and on the blue one alike.
        onColor = Color.parseColor("#FF9800");
        offColor = Color.parseColor("#55FF9800");
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        removeCallbacks(step);
        // The cycle starts only when the view is attached. For a view selected before attaching,
        // onAttachedToWindow starts it instead.
        if (selected && isAttachedToWindow()) {
            postDelayed(step, STEP_MS);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isSelected()) {
            removeCallbacks(step);
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 30 dp by 10 dp plus padding, e.g. 90 by 30 px at density 3, and resolveSize
        // then fits that to what the parent allows.
        int w = resolveSize((int) (30 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (10 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = w / DOTS;
        // A quarter of the smaller of cell width and height, which leaves gaps between dots. At 90
        // by 30 px each cell is 30 and the radius is 7.5.
        float radius = Math.min(cell, h) / 4f;
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Not selected: all three dots are full. Selected: only the dot at index lit is full.
            paint.setColor(!isSelected() || i == lit ? onColor : offColor);
            canvas.drawCircle(getPaddingLeft() + cell * i + cell / 2f, cy, radius, paint);
        }
    }
}
