// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** A series drawn as bars. */
public class BarDataSet extends DataSet<Entry> implements IBarDataSet {

    public BarDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }
}
