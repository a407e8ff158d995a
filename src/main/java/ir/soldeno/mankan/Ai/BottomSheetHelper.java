/*
 * Keeps one SimpleApiBottomSheet shown at a time through a static reference: show dismisses the
 * previous sheet first, and dismiss clears the reference even if that sheet was already removed.
 */
package ir.soldeno.mankan.Ai;

import androidx.fragment.app.FragmentActivity;

public class BottomSheetHelper {
    private static SimpleApiBottomSheet currentBottomSheet;

    public static void show(FragmentActivity activity, String content) {
        dismiss(); // حذف پنل قبلی

        currentBottomSheet = SimpleApiBottomSheet.newInstance(content);
        currentBottomSheet.show(activity.getSupportFragmentManager(), "ApiBottomSheet");
    }

    public static void dismiss() {
        if (currentBottomSheet != null && currentBottomSheet.isAdded()) {
            currentBottomSheet.dismiss();
        }
        currentBottomSheet = null;
    }
}
