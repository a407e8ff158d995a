/*
 * Loads the constant's font resource and falls back to Typeface.DEFAULT when loading returns null.
 */
package com.zalrodor.provider.core.view

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

fun Font.toTypeface(context: Context) = (ResourcesCompat.getFont(context, res)
    ?: Typeface.DEFAULT)
