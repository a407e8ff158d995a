package ir.soldeno.mankan;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import ir.soldeno.mankan.calculator.StatusBarUtil;

/**
 * Paints the status bar with a colour resource; a light colour gets dark icons so they stay
 * readable.
 */
public class ColorStatusBar {

    public void darkenStatusBar(Activity activity, int color) {
        int statusColor = ContextCompat.getColor(activity, color);
        activity.getWindow().setStatusBarColor(statusColor);
        StatusBarUtil.setStatusBarIconColor(activity.getWindow(), activity.getWindow().getDecorView(), StatusBarUtil.isColorLight(statusColor));
    }
}
