/*
 * A click listener that forwards a click to onClick(view, limit) only while the view is clickable,
 * then blocks more clicks for RATE_LIMIT seconds.
 */
package com.zalrodor.provider.core.view

import android.view.View

interface OnClickRateLimitListener : View.OnClickListener {
    override fun onClick(v: View?) {
        v ?: return
        if (v.isClickable) {
            onClick(v, RATE_LIMIT)
            v.isClickable = false
        }
        // The re-enable is posted on every click, including ignored ones; with the default of 2
        // this is 2000 ms.
        v.postDelayed({ v.isClickable = true }, (RATE_LIMIT * 1000).toLong())
    }

    fun onClick(view: View, limit: Int)

    companion object {
        // This lives in the companion, so setRateLimit changes it for every implementation.
        var RATE_LIMIT = 2 //Seconds
    }

    fun setRateLimit(duration: Int) {
        RATE_LIMIT = duration
    }
}
