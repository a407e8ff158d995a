/*
 * Sets a view's layout height on each animation frame, moving from fromHeight to toHeight.
 * setParams must run before the animation starts; otherwise both heights are 0.
 */
package ir.soldeno.mankan.animate;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the view's layout height from one value to another (setParams before starting).
 */
public class ResizeAnimation extends Animation {
    private final View view;
    private int fromHeight, toHeight;

    public ResizeAnimation(View view) {
        this.view = view;
    }

    public void setParams(int fromHeight, int toHeight) {
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Going from 100 to 300, interpolatedTime 0.5 gives a height of 200; requestLayout makes
        // the new height take effect.
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
