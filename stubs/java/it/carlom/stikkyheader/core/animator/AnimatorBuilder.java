// Stand-in for StikkyHeader (not served by any registry here): only the members this project calls.
package it.carlom.stikkyheader.core.animator;

import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Views to move or fade in step with the header's collapse. */
public class AnimatorBuilder {

    private interface Step {
        void apply(float fraction);
    }

    private final List<Step> steps = new ArrayList<>();

    public static AnimatorBuilder create() {
        return new AnimatorBuilder();
    }

    /** Moves the view from where it is towards point (in its parent) as the header collapses. */
    public AnimatorBuilder applyTranslation(final View view, final Point point) {
        final float dx = point.x - view.getX();
        final float dy = point.y - view.getY();
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        steps.add(fraction -> {
            view.setTranslationX(startX + dx * fraction);
            view.setTranslationY(startY + dy * fraction);
        });
        return this;
    }

    /** Fades the view from opaque to alpha as the header collapses. */
    public AnimatorBuilder applyFade(final View view, final float alpha) {
        steps.add(fraction -> view.setAlpha(1f + (alpha - 1f) * fraction));
        return this;
    }

    void animate(float fraction) {
        for (Step step : steps) step.apply(fraction);
    }
}
