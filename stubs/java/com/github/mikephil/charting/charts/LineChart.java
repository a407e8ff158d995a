// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line (straight or cubic) with circles and value labels. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            ILineDataSet set = mData.getDataSetByIndex(d);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            Path path = new Path();
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getXIndex());
                float y = yToPixel(e.getVal());
                // Cubic mode bends each segment through control points halfway along its x span,
                // unlike MPAndroidChart, which derives them from the neighbouring entries and a
                // cubic intensity.
                if (i == 0) path.moveTo(x, y);
                else if (set.isDrawCubicEnabled()) path.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                else path.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            if (mHighlight != null && mHighlight.getDataSetIndex() == d && set.isHighlightEnabled()) {
                Entry e = entryForXIndex(set, mHighlight.getXIndex());
                if (e != null) {
                    mPaint.setStrokeWidth(dp(1f));
                    mPaint.setColor(set.getHighLightColor());
                    float x = xToPixel(e.getXIndex());
                    float y = yToPixel(e.getVal());
                    canvas.drawLine(x, c.top, x, c.bottom, mPaint);
                    canvas.drawLine(c.left, y, c.right, y, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTypeface(set.getValueTypeface());
            mTextPaint.setColor(set.getValueTextColor());
            float radius = dp(set.getCircleRadius());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getXIndex());
                float y = yToPixel(e.getVal());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, mPaint);
                    mPaint.setColor(set.getCircleColorHole());
                    canvas.drawCircle(x, y, radius / 2, mPaint);
                }
                // Labels are drawn whenever values are enabled; MPAndroidChart also hides them
                // once the entries exceed the chart's maximum visible count.
                if (set.isDrawValuesEnabled()) canvas.drawText(formatValue(set, e, d), x, y - radius - dp(4f), mTextPaint);
            }
        }
    }
}
