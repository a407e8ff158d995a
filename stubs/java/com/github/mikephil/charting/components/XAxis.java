// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.components;

/** The axis of x labels, drawn under the data. */
public class XAxis extends AxisBase {

    private int labelsToSkip = -1;

    /** Draws every (skip + 1)-th label; a negative value lets the chart pick so labels do not overlap. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
