/*
 * Loads four typefaces from the app's font assets, using the application context from GClass, and
 * returns them through plain getters. Each new FontCalculator reads the asset files again.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.graphics.Typeface;

import ir.soldeno.mankan.GClass;

public class FontCalculator {

    private String TAG = "font_calculator_tag";
    private Context context = GClass.getAppContext();
    private Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansXFaNum-Regular.ttf");
    private Typeface typeface_Medium = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansXFaNum-Medium.ttf");
    private Typeface typeface_Bold = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansXFaNum-Bold.ttf");
    /**
     * The icon glyph font, kept apart from the three text weights above.
     */
    private Typeface icon = Typeface.createFromAsset(context.getAssets(), "fonts/socicon.ttf");


    public Typeface typeface() {
        return typeface;
    }

    public Typeface typeface_Medium() {
        return typeface_Medium;
    }

    public Typeface typeface_Bold() {
        return typeface_Bold;
    }

    public Typeface icon() {
        return icon;
    }
}
