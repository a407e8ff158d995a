// Stand-in for MPAndroidChart v2 (not served by any registry here): only the members this project calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of a chart that its data is drawn in. */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom,
                                 float width, float height) {
        contentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
