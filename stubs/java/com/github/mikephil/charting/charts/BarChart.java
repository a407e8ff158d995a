// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws the data sets as groups of bars, one group per x value. */
public class BarChart extends BarLineChartBase<ChartData<IBarDataSet>> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No bar reads mPhaseX, so animateX leaves the bars drawn in full, unlike MPAndroidChart,
     * where it reveals them along the x axis.
     */
    @Override
    protected void drawSeries(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        float group = unitWidth() * 0.8f;
        float bar = group / mData.getDataSetCount();
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTypeface(set.getValueTypeface());
            mTextPaint.setColor(set.getValueTextColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = xToPixel(e.getXIndex()) - group / 2 + d * bar;
                float top = yToPixel(e.getVal());
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, left + bar, c.bottom, mPaint);
                if (set.isDrawValuesEnabled()) canvas.drawText(formatValue(set, e, d), left + bar / 2, top - dp(4f), mTextPaint);
            }
        }
    }
}
