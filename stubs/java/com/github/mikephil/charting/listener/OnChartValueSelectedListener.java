// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Told when a touch selects an entry of a chart, or selects nothing. */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
