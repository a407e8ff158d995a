/*
 * Applies one typeface to every TextView and TextInputLayout nested inside a view tree. Both pump
 * entry points end in the recursive find. A Font is first turned into a Typeface with the view's
 * context. A root that is not a ViewGroup is left unchanged, and the root itself is never
 * restyled.
 */
package com.zalrodor.provider.core.view

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

class ViewPumper {
    companion object {
        fun pump(view: View, font: Font) {
            val typeface = font.toTypeface(view.context)
            pump(view, typeface)
        }

        fun pump(view: View, typeface: Typeface) {
            if (view is ViewGroup) {
                find(view, typeface)
            }
        }

        private fun find(root: ViewGroup, typeface: Typeface) {
            for (pos in 0 until root.childCount) {
                root.getChildAt(pos).apply {
                    if (this is ViewGroup) {
                        // Recursion descends into children first, depth-first. A TextInputLayout
                        // is itself a ViewGroup, so its inner fields are reached here and it is
                        // then styled below.
                        find(this, typeface)
                    }
                    // TextView is checked first. TextInputLayout is not a TextView, so its branch
                    // is still reachable.
                    when (this) {
                        is TextView -> {
                            this.typeface = typeface
                        }
                        is TextInputLayout -> {
                            this.typeface = typeface
                        }
                    }
                }
            }
        }
    }

}
