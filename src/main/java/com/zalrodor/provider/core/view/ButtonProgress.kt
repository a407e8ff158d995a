/*
 * A horizontal, centred LinearLayout that acts as a button and shows either a text caption or an
 * indeterminate progress spinner. Every constructor reads attribute values into the caption and
 * the spinner. The two children are added to the layout only by the one-argument constructor or,
 * for XML inflation, by onFinishInflate. Setting progressVisibility fades the caption and swaps
 * which child is visible when the fade ends, and it disables clicks while progress shows.
 * startProgress and stopProgress only set that property.
 */
package com.zalrodor.provider.core.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.zalrodor.provider.core.R

class ButtonProgress : LinearLayout {
    /**
     * Created in setAttributes; the property setters below write to it and the spinner, so they
     * work only after that has run.
     */
    private lateinit var txtCaption: TextView
    private lateinit var progressBar: ProgressBar
    var text: String? = ""
        set(value) {
            field = value
            txtCaption.text = value
        }

    @ColorInt
    var textColor: Int? = -1
        set(value) {
            value?.let { txtCaption.setTextColor(it) }
            field = value
        }

    @ColorInt
    var progressColor: Int? = -1
        set(value) {
            // Null is ignored entirely. Otherwise the spinner drawable is tinted by multiplying
            // its colours with the value.
            value ?: return
            progressBar.indeterminateDrawable
                .setColorFilter(value, PorterDuff.Mode.MULTIPLY)
            field = value
        }

    @DrawableRes
    var backgroundResourceId: Int? = -1
        set(value) {
            field = value
            // -1 leaves the current background untouched, null clears it
            if (value == null || value != -1)
                background = value?.let {
                    AppCompatResources.getDrawable(context, it)
                }
        }
    var progressVisibility = false
        set(value) {
            field = value
            // Clicks are disabled as soon as progress is requested, not when the fade ends.
            isClickable = !value
            // Showing progress fades the caption out from 1.0 to 0.0, and hiding progress fades it
            // back in.
            txtCaption.fadeAnimation(isReverse = value,
                listener = object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        // The swap waits for the fade to end, so the caption finishes fading
                        // before the spinner replaces it.
                        if (value) {
                            txtCaption.visibility = View.GONE
                            progressBar.visibility = View.VISIBLE
                        } else {
                            txtCaption.visibility = View.VISIBLE
                            progressBar.visibility = View.GONE
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
        }

    /**
     * This constructor is used when the button is created in code, so it builds and adds the
     * child views itself.
     */
    constructor(context: Context?) : super(context) {
        setAttributes(null)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        initView()
    }
    /**
     * On the inflated path this only reads attributes; the children are added later in
     * onFinishInflate.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setAttributes(attrs)
    }

    fun startProgress() {
        progressVisibility = true
    }

    fun stopProgress() {
        progressVisibility = false
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttributes(attrs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Children of an XML-inflated ButtonProgress are added only after inflation.
        initView()
    }

    private fun initView() {
        // The spinner goes before the caption, and only one of them is visible at a time.
        addView(getProgressBar())
        addView(getTextView())
    }

    /**
     * Builds the caption and spinner before assigning any property, because the setters write
     * straight to them. Every call shown leaves defStyle at 0.
     */
    private fun setAttributes(attrs: AttributeSet?, defStyle: Int = 0) {
        txtCaption = TextView(context, null, defStyle)
        progressBar = ProgressBar(context)
        // Missing attributes fall back to the defaults given here: the btn_default background and
        // white caption and spinner colours. The text may be null.
        context?.obtainStyledAttributes(attrs, R.styleable.ButtonProgress).apply {
            try {
                text = this?.getString(R.styleable.ButtonProgress_android_text)
                backgroundResourceId = this?.getResourceId(
                    R.styleable.ButtonProgress_android_background,
                    android.R.drawable.btn_default
                )
                textColor = this?.getColor(
                    R.styleable.ButtonProgress_android_textColor,
                    Color.WHITE
                )!!
                progressColor = this?.getColor(
                    R.styleable.ButtonProgress_android_progressTint,
                    Color.WHITE
                )!!
            } catch (e: Exception) {
                // A failure skips the assignments that remain, so later properties keep their
                // starting values; the array is still recycled below.
                e.printStackTrace()
            }
            this?.recycle()
        }
    }

    private fun getTextView(): TextView {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(0.toPixel(), 0, 0.toPixel(), 0)
        params.gravity = Gravity.CENTER
        txtCaption.layoutParams = params
        txtCaption.gravity = Gravity.CENTER
        return txtCaption
    }

    private fun getProgressBar(): ProgressBar {
        val params = LayoutParams(40.toPixel(), 40.toPixel())
        params.gravity = Gravity.CENTER
        progressBar.layoutParams = params
        // Starts hidden so the caption shows first, and progressVisibility swaps the two.
        progressBar.visibility = GONE
        progressBar.isIndeterminate = true
        return progressBar
    }
}
