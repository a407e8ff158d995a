/*
 * Only the two-argument constructor exists, so the picker can be inflated from XML but not built
 * in code from a Context alone.
 */
package ir.soldeno.mankan.ExtendClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker inflated from layouts (data_picker).
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
