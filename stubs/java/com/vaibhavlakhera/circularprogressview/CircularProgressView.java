// Stand-in for Circular-Progress-View (not served by any registry here): only the members this project calls.
package com.vaibhavlakhera.circularprogressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring: a faint full circle with an arc over it for progress out of total, starting at the top. */
public class CircularProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int total = 100;
    private float drawnProgress;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        // The XML attributes go to View but are never read here; the library reads its own
        // attributes, such as colours, stroke width and total, from the layout.
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#1F000000"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF4081"));
    }

    public void setTotal(int total) {
        this.total = total;
        invalidate();
    }

    /** Sets the progress, moving the arc there over 500 ms when animate is true. */
    public void setProgress(int progress, boolean animate) {
        if (animator != null) animator.cancel();
        if (!animate) {
            drawnProgress = progress;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(drawnProgress, progress);
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            drawnProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, backgroundPaint);
        float fraction = total > 0 ? Math.max(0f, Math.min(1f, drawnProgress / total)) : 0f;
        canvas.drawArc(oval, -90f, 360f * fraction, false, progressPaint);
    }
}
