// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart with x labels along the top and value axes left and right. The x range can be zoomed
 * (setScaleMinima) and moved (moveViewToX, centerViewToAnimated, or dragging when zoomed).
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");
    private float mZoomX = 1f;
    private float mLowestX;
    private float mYMin;
    private float mYMax;
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mHighlightPerDrag = true;
    private float[] mCustomOffsets;
    private float mLastTouchX;
    private boolean mDragged;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * mScaleEnabled is only stored: this stub has no pinch or double-tap zoom, unlike
     * MPAndroidChart, so the x zoom changes only through setScaleMinima and fitScreen.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * The flag is only stored; dragging here never moves the highlight, unlike MPAndroidChart,
     * which with it on highlights the value under the finger during a drag.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    /** Zooms the x range in to at least scaleX; the y range is not zoomed. */
    public void setScaleMinima(float scaleX, float scaleY) {
        // scaleY is ignored, unlike MPAndroidChart, which also sets the minimum y zoom.
        mZoomX = Math.max(1f, Math.max(mZoomX, scaleX));
        invalidate();
    }

    /** Resets zoom and position so that all x values fit. */
    public void fitScreen() {
        mZoomX = 1f;
        mLowestX = 0f;
        invalidate();
    }

    /** Makes xIndex the first visible x value. */
    public void moveViewToX(float xIndex) {
        mLowestX = xIndex;
        invalidate();
    }

    /** Moves the view so that xIndex is in the middle, over the given milliseconds. */
    public void centerViewToAnimated(float xIndex, float yValue, YAxis.AxisDependency axis, long duration) {
        // yValue and axis are ignored because the y range here never zooms; MPAndroidChart also
        // centers on yValue in that axis's scale.
        ValueAnimator animator = ValueAnimator.ofFloat(mLowestX, xIndex - visibleRange() / 2f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            mLowestX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Fixed offsets of the content rectangle, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    private float xRange() {
        return Math.max(mData.getXValCount() - 1, 1);
    }

    private float visibleRange() {
        return mData == null ? 1f : xRange() / mZoomX;
    }

    protected float unitWidth() {
        return mViewPortHandler.getContentRect().width() / visibleRange();
    }

    protected float xToPixel(float xIndex) {
        return mViewPortHandler.getContentRect().left + (xIndex - mLowestX) * unitWidth();
    }

    protected float yToPixel(float val) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (val - mYMin) * mPhaseY / (mYMax - mYMin) * c.height();
    }

    protected String formatValue(IDataSet<? extends Entry> set, Entry e, int dataSetIndex) {
        ValueFormatter f = set.getValueFormatter();
        return f != null ? f.getFormattedValue(e.getVal(), e, dataSetIndex, mViewPortHandler)
                : mDefaultFormat.format(e.getVal());
    }

    private List<LimitLine> limitLines() {
        List<LimitLine> lines = new ArrayList<>(mAxisLeft.getLimitLines());
        lines.addAll(mAxisRight.getLimitLines());
        return lines;
    }

    @Override
    protected void calcContentRect(float width, float height) {
        // Both value axes share one range built from all data sets and the limit lines of both
        // axes, unlike MPAndroidChart, which scales each axis from the data sets that depend on
        // it.
        float min = mData.getYMin();
        float max = mData.getYMax();
        for (LimitLine l : limitLines()) {
            min = Math.min(min, l.getLimit());
            max = Math.max(max, l.getLimit());
        }
        float space = max > min ? (max - min) * 0.1f : Math.max(Math.abs(max) * 0.1f, 1f);
        mYMin = min - space;
        mYMax = max + space;
        mLowestX = Math.max(0f, Math.min(mLowestX, xRange() - visibleRange()));
        if (mCustomOffsets != null) {
            mViewPortHandler.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2],
                    mCustomOffsets[3], width, height);
            return;
        }
        mTextPaint.setTextSize(mAxisLeft.getTextSize());
        float labelWidth = mTextPaint.measureText(mDefaultFormat.format(mYMax)) + dp(5f);
        float top = mXAxis.isEnabled() ? mXAxis.getTextSize() + mXAxis.getYOffset() + dp(5f) : dp(15f);
        mViewPortHandler.restrainViewPort(mAxisLeft.isEnabled() ? labelWidth : dp(15f), top,
                mAxisRight.isEnabled() ? labelWidth : dp(15f), dp(15f), width, height);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setTypeface(mXAxis.getTypeface());
        mTextPaint.setColor(mXAxis.getTextColor());
        List<String> xVals = mData.getXVals();
        int skip = mXAxis.getLabelsToSkip();
        if (skip < 0) {
            float widest = 1f;
            for (String s : xVals) widest = Math.max(widest, mTextPaint.measureText(s));
            skip = (int) (widest / unitWidth());
        }
        for (int i = 0; i < xVals.size(); i += skip + 1) {
            float x = xToPixel(i);
            if (x < c.left - 1 || x > c.right + 1) continue;
            mPaint.setColor(mXAxis.getGridColor());
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
            if (mXAxis.isEnabled()) canvas.drawText(xVals.get(i), x, c.top - mXAxis.getYOffset(), mTextPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            canvas.drawLine(c.left, c.top, c.right, c.top, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, c.left);
        drawYAxis(canvas, mAxisRight, c.right);
        for (LimitLine l : limitLines()) {
            float y = yToPixel(l.getLimit());
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(l.getLineWidth());
            canvas.drawLine(c.left, y, c.right, y, mPaint);
            LimitLine.LimitLabelPosition p = l.getLabelPosition();
            boolean left = p == LimitLine.LimitLabelPosition.LEFT_TOP || p == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean topSide = p == LimitLine.LimitLabelPosition.LEFT_TOP || p == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mTextPaint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
            mTextPaint.setTextSize(l.getTextSize());
            mTextPaint.setTypeface(l.getTypeface());
            mTextPaint.setColor(l.getTextColor());
            canvas.drawText(l.getLabel(), left ? c.left + l.getXOffset() : c.right - l.getXOffset(),
                    topSide ? y - l.getYOffset() : y + l.getYOffset() + l.getTextSize(), mTextPaint);
        }
        canvas.save();
        canvas.clipRect(c.left, c.top - dp(20f), c.right, c.bottom + dp(10f));
        drawSeries(canvas);
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x) {
        if (!axis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(axis.getGridColor());
        if (axis.isDrawAxisLineEnabled()) canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setColor(axis.getTextColor());
        for (int i = 0; i <= 5; i++) {
            float val = mYMin + (mYMax - mYMin) * i / 5f;
            float y = c.bottom - c.height() * i / 5f;
            canvas.drawLine(c.left, y, c.right, y, mPaint);
            canvas.drawText(mDefaultFormat.format(val), left ? x - axis.getXOffset() : x + axis.getXOffset(),
                    y + axis.getTextSize() / 3f, mTextPaint);
        }
    }

    /** Draws the series inside the content rectangle. */
    protected abstract void drawSeries(Canvas canvas);

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        if (x < c.left - unitWidth() / 2 || x > c.right + unitWidth() / 2) return null;
        int xIndex = Math.round(mLowestX + (x - c.left) / unitWidth());
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(d);
            Entry e = entryForXIndex(set, xIndex);
            if (e == null || !set.isHighlightEnabled()) continue;
            float distance = Math.abs(yToPixel(e.getVal()) - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(xIndex, d);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && mZoomX > 1f && Math.abs(event.getX() - mLastTouchX) > dp(4f)) {
                    mLowestX -= (event.getX() - mLastTouchX) / unitWidth();
                    mLastTouchX = event.getX();
                    mDragged = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                return mDragged || super.onTouchEvent(event);
            default:
                return true;
        }
    }
}
