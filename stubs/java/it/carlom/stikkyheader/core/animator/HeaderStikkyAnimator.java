// Stand-in for StikkyHeader (not served by any registry here): only the members this project calls.
package it.carlom.stikkyheader.core.animator;

import android.view.View;

/** Animates views of the header as it collapses; the subclass says how, in getAnimatorBuilder(). */
public abstract class HeaderStikkyAnimator {

    private View header;
    private AnimatorBuilder animatorBuilder;

    public abstract AnimatorBuilder getAnimatorBuilder();

    public View getHeader() {
        return header;
    }

    /** Called by the header on each scroll; the builder is asked for once, on the first call. */
    public void onScroll(View header, float collapsedFraction) {
        this.header = header;
        if (animatorBuilder == null) animatorBuilder = getAnimatorBuilder();
        animatorBuilder.animate(collapsedFraction);
    }
}
