// Stand-in for PhotoView 2.x (not served by any registry here: the served 1.2.4 is package uk.co.senab.photoview): only the members this project calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that zooms, by setScale or by pinching, between 1x and 3x. */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private OnScaleChangedListener scaleListener;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        scaleListener = listener;
    }

    public float getScale() {
        return scale;
    }

    /** Zooms about the middle of the view. */
    public void setScale(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        float factor = newScale / scale;
        scale = newScale;
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
        if (scaleListener != null) scaleListener.onScaleChange(factor, focusX, focusY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scaling = scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || scaling;
    }
}
