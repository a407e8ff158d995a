/*
 * Hosts two images, a merchant logo and a launcher image, from the logo_view layout inside this
 * FrameLayout, which it inflates and adds once XML inflation finishes. Callers load pictures
 * through the load overloads and tint the logo with setColor. Before onFinishInflate both image
 * references are null, and these calls do nothing.
 */
package com.zalrodor.provider.view.customView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.load

class TwiceImageView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private var imgMerchantLogo: ImageView? = null
    private var imgLauncher: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val v = View.inflate(context, R.layout.logo_view, null)
        imgMerchantLogo = v.findViewById(R.id.img_merchant)
        imgLauncher = v.findViewById(R.id.img_launcher)
        addView(v)
    }

    fun load(originUrlImage: String, sideUrlImage: String? = null) {
        imgMerchantLogo?.load(originUrlImage, true)
        // The second image is loaded only when a URL is given, so passing null leaves its current
        // picture in place.
        if (sideUrlImage != null) imgLauncher?.load(sideUrlImage, true)
    }

    fun load(originUrlImage: String, sideUrlImage: Drawable) {
        imgLauncher?.load(originUrlImage, true)
        imgMerchantLogo?.load(sideUrlImage, true)
    }

    fun setColor(color: Int?) {
        // A null argument tints the logo with Color.RED.
        imgMerchantLogo?.setColorFilter(color ?: Color.RED)
    }
}
