// Stand-in for StikkyHeader (not served by any registry here): only the members this project calls.
package it.carlom.stikkyheader.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import it.carlom.stikkyheader.core.animator.HeaderStikkyAnimator;

/**
 * Makes a header collapse as a ScrollView scrolls: it moves up with the scroll until only
 * minHeightHeader pixels of it are left, then stays there. The animator gets the collapsed
 * fraction (0 open, 1 collapsed) on each scroll.
 */
public class StikkyHeaderBuilder {

    private final ScrollView scrollView;
    private View header;
    private int minHeight;
    private HeaderStikkyAnimator animator;

    private StikkyHeaderBuilder(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public static StikkyHeaderBuilder stickTo(ScrollView scrollView) {
        return new StikkyHeaderBuilder(scrollView);
    }

    /** The header is the view with this id inside the given layout. */
    public StikkyHeaderBuilder setHeader(int id, ViewGroup layout) {
        header = layout.findViewById(id);
        return this;
    }

    /** In pixels. */
    public StikkyHeaderBuilder minHeightHeader(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public StikkyHeaderBuilder animator(HeaderStikkyAnimator animator) {
        this.animator = animator;
        return this;
    }

    public void build() {
        boolean inScrollView = false;
        for (ViewParent p = header.getParent(); p != null; p = p.getParent()) inScrollView |= p == scrollView;
        final boolean scrollsWithContent = inScrollView;
        scrollView.setOnScrollChangeListener((v, scrollX, scroll, oldScrollX, oldScroll) -> {
            int range = header.getHeight() - minHeight;
            if (range <= 0) return;
            int collapsed = Math.max(0, Math.min(scroll, range));
            header.setTranslationY(scrollsWithContent ? Math.max(0, scroll - range) : -collapsed);
            if (animator != null) animator.onScroll(header, (float) collapsed / range);
        });
    }
}
