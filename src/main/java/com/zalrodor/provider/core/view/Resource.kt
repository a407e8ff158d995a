/*
 * Extension helpers for Android views and values. They cover resource lookup and raw-resource
 * reading, currency-style number formatting, Glide image loading, emulator detection by build
 * fields, dp-to-pixel conversion and rate-limited click handling. The functions share no state, so
 * they can be called in any order.
 */
package com.zalrodor.provider.core.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Build.*
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Passes id as the resource name and resName as the resource type, and looks them up in this app's
 * package. Resources.getIdentifier returns 0 when nothing matches.
 */
fun getIdentifierOfResource(context: Context, id: String, resName: String) = context.resources.getIdentifier(
    id,
    resName,
    context.packageName
)

fun Long.toCurrency(
    suffix: String = "",
    prefix: String = ""
): String {
    // The pattern groups thousands and drops decimals by rounding. String.format uses the default
    // locale, so 1234567L gives "1,234,567" under an English locale.
    val format = "%1\$,.0f"
    var output = String.format(format, this.toDouble())
    if (suffix.isNotEmpty() || prefix.isNotEmpty()) {
        // When either affix is set, both are joined with spaces. So suffix "T" with an empty
        // prefix gives " 1,000 T", with a leading space.
        output = "$prefix $output $suffix"
    }
    return output
}

fun ImageView.load(url: String?, isCircle: Boolean = false) {
    val load = Glide.with(context).load(url)
    if (isCircle)
        load.apply(RequestOptions.circleCropTransform())
    // into(this) starts the request and binds it to this view.
    load.into(this)
}

fun ImageView.load(drawable: Drawable, isCircle: Boolean = false) {
    val load = Glide.with(context).load(drawable)
    if (isCircle)
        load.apply(RequestOptions.circleCropTransform())
    load.into(this)
}

val Build.isEmulator: Boolean
    get() {
        // Returns true when any build field matches a known emulator pattern. && binds tighter
        // than ||, so BRAND and DEVICE must both start with "generic" for that clause to count.
        return FINGERPRINT.startsWith("generic")
                || FINGERPRINT.startsWith("unknown")
                || MODEL.contains("google_sdk")
                || MODEL.contains("Emulator")
                || MODEL.contains("Android SDK built for x86")
                || MANUFACTURER.contains("Genymotion")
                || BRAND.startsWith("generic") && DEVICE.startsWith("generic")
                || "google_sdk" == PRODUCT
    }

fun readResource(context: Context, fromResourcePath: Int): String {
    // use closes the reader even if readText throws. The whole resource is read as UTF-8 text.
    return context.resources.openRawResource(fromResourcePath).bufferedReader().use {
        it.readText()
    }
}

fun Int.toPixel(): Int {
    // Uses the system display metrics, not a context's. The result is truncated, so 10 at density
    // 2.75 gives 27.5, which becomes 27.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun View.setOnRateLimitClickListener(rateLimitDuration:Int= 2,listener: OnClickRateLimitListener) {
    // The limit is set on the listener before it is registered, so the first click already sees
    // it.
    listener.setRateLimit(rateLimitDuration)
    setOnClickListener(listener)
}
