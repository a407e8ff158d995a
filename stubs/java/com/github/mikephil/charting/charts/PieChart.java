// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/** Draws one slice per entry of its data set, as a ring around a hole, with value labels. */
public class PieChart extends Chart<PieData> {

    private static final float ROTATION = 270f;
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");
    private boolean mUsePercentValues;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private int mHoleColor = Color.WHITE;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws each value as its percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
        invalidate();
    }

    @Override
    protected void calcContentRect(float width, float height) {
        float pad = dp(mData.getDataSet().getSelectionShift()) + dp(5f);
        mViewPortHandler.restrainViewPort(pad, pad, pad, pad, width, height);
        RectF c = mViewPortHandler.getContentRect();
        mCenterX = c.centerX();
        mCenterY = c.centerY();
        mRadius = Math.max(0f, Math.min(c.width(), c.height()) / 2);
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            int xIndex = set.getEntryForIndex(i).getXIndex();
            colors.add(set.getColor(i));
            labels.add(xIndex < mData.getXValCount() ? mData.getXVals().get(xIndex) : "");
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float sum = set.getYValueSum();
        float inner = mRadius * mHoleRadius / 100f;
        float gap = dp(set.getSliceSpace());
        float angle = ROTATION;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTypeface(set.getValueTypeface());
        mTextPaint.setColor(set.getValueTextColor());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = sum == 0f ? 0f : e.getVal() / sum * 360f * mPhaseY;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            // A selected slice is drawn whole and moved out along its middle angle by the
            // selection shift; MPAndroidChart instead keeps the slice in place and draws it with a
            // radius enlarged by that shift.
            float shift = mHighlight != null && mHighlight.getXIndex() == e.getXIndex() ? dp(set.getSelectionShift()) : 0f;
            float cx = mCenterX + (float) Math.cos(mid) * shift;
            float cy = mCenterY + (float) Math.sin(mid) * shift;
            float gapAngle = mRadius > 0f ? (float) Math.toDegrees(gap / mRadius) : 0f;
            float drawn = Math.max(0f, sweep - gapAngle);
            Path path = new Path();
            path.arcTo(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), angle, drawn);
            path.arcTo(new RectF(cx - inner, cy - inner, cx + inner, cy + inner), angle + drawn, -drawn);
            path.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawPath(path, mPaint);
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                float value = mUsePercentValues ? e.getVal() / sum * 100f : e.getVal();
                ValueFormatter f = set.getValueFormatter();
                // With no formatter set, the value gets one decimal and, in percent mode, a " %"
                // suffix; in MPAndroidChart the data set falls back to its own default formatter,
                // which adds no percent sign.
                String text = f != null ? f.getFormattedValue(value, e, 0, mViewPortHandler)
                        : mDefaultFormat.format(value) + (mUsePercentValues ? " %" : "");
                float r = (mRadius + inner) / 2;
                canvas.drawText(text, cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, mTextPaint);
            }
            angle += sweep;
        }
        if (Color.alpha(mHoleColor) > 0) {
            mPaint.setColor(mHoleColor);
            mPaint.setAlpha(Math.min(100, Color.alpha(mHoleColor)));
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadius / 100f, mPaint);
        }
        mPaint.setColor(mHoleColor);
        canvas.drawCircle(mCenterX, mCenterY, inner, mPaint);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > mRadius || distance < mRadius * mHoleRadius / 100f) return null;
        float touchAngle = ((float) Math.toDegrees(Math.atan2(dy, dx)) - ROTATION + 720f) % 360f;
        PieDataSet set = mData.getDataSet();
        float sum = set.getYValueSum();
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += sum == 0f ? 0f : set.getEntryForIndex(i).getVal() / sum * 360f;
            if (touchAngle < angle) return new Highlight(set.getEntryForIndex(i).getXIndex(), 0);
        }
        return null;
    }
}
