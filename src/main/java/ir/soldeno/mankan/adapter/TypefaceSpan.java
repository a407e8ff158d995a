/*
 * Applies an asset font to the text it covers. The name "social" selects socicon.ttf, and any
 * other name, null included, selects Bmankan_edit.ttf. The same font and subpixel flag are set for
 * both measuring and drawing.
 */
package ir.soldeno.mankan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

public class TypefaceSpan extends MetricAffectingSpan {
    /**
     * An <code>LruCache</code> for previously loaded typefaces.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(12);

    private Typeface font;

    /**
     * Load the {@link Typeface} used by this span.
     */
    public TypefaceSpan(Context context, String typefaceName) {
        if("social".equals(typefaceName)){
            font    = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/socicon.ttf");
        }else{
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/Bmankan_edit.ttf");

        }

        // Stores the font under the given name; the cache holds at most 12 and evicts the least
        // recently used.
        sTypefaceCache.put(typefaceName, font);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Measuring must use the same font as drawing, or the text's measured width would not
        // match what is drawn.
        p.setTypeface(font);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }


    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(font);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
