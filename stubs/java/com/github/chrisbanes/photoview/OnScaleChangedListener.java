// Stand-in for PhotoView 2.x (not served by any registry here: the served 1.2.4 is package uk.co.senab.photoview): only the members this project calls.
package com.github.chrisbanes.photoview;

/** Told of each change of a PhotoView's zoom: the factor applied and its focus point. */
public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
