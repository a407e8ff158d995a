// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.components;

/** The row of colour boxes and data set labels under a chart. */
public class Legend extends ComponentBase {

    /** Space between legend rows, in dp; the legend here is a single row, so it has no effect. */
    public void setYEntrySpace(float space) {
    }
}
