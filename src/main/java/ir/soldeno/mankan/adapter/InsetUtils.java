package ir.soldeno.mankan.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps bottom bars clear of the system navigation bar.
 */
public class InsetUtils {

    /**
     * Adds the navigation-bar inset to the view's own bottom padding.
     */
    public static void applyBottomInsetsPadding(View view) {
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + inset);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Same as applyBottomInsetsPadding, and grows a fixed height by the inset so the content keeps
     * its room.
     */
    public static void applyBottomInsetsPaddingAndHeight(View view) {
        final int bottom = view.getPaddingBottom();
        final int height = view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + inset);
            if (height > 0) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = height + inset;
                v.setLayoutParams(params);
            }
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
