/*
 * Builds a header row with a title, a back label and an icon by inflating view_header into this
 * LinearLayout once XML inflation finishes. Values from XML attributes or from callers are kept in
 * the title, back and icon fields. Their setters push a value into a child view only after
 * onFinishInflate has created the children, and onFinishInflate itself applies whatever was stored
 * earlier. Click listeners go to the back label and the icon rather than to the layout.
 */
package com.zalrodor.provider.view.customView

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.load

class HeaderView : LinearLayout {


    var title: String? = null
        set(value) {
            field = value
            // Before onFinishInflate the child is still null, so the value is only stored here and
            // applied when the children are created.
            txtTitle ?: return
            txtTitle!!.text = value
        }

    var back: String? = null
        set(value) {
            field = value
            txtBack ?: return
            txtBack!!.text = value
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            img ?: return
            img!!.setImageDrawable(value)
        }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.obtainStyledAttributes(attrs, R.styleable.HeaderView)?.apply {
            title = getString(R.styleable.HeaderView_zp_sdk_header_title)
            back = getString(R.styleable.HeaderView_zp_sdk_header_back)
            // All three values are read before recycle, which returns the styled attribute array
            // and makes it unusable afterwards.
            icon = getDrawable(R.styleable.HeaderView_android_src)
            recycle()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var txtTitle: TextView? = null
    var txtBack: TextView? = null
    var img: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val v = LayoutInflater.from(context).inflate(R.layout.view_header, null, false)

        txtTitle = v.findViewById(R.id.txt_title)
        txtBack = v.findViewById(R.id.txt_back)
        img = v.findViewById(R.id.img)

        if (title != null && txtTitle != null)
            txtTitle!!.text = title
        if (back != null && txtBack != null)
            txtBack!!.text = back
        if (icon != null && img != null)
            // The stored icon goes through load here, while later changes made through the icon
            // setter use setImageDrawable.
            img!!.load(icon!!, true)


        addView(v)
    }

    /**
     * Does not call super, so the layout itself gets no listener. A listener set before
     * onFinishInflate has no effect, because both children are still null then.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        txtBack?.setOnClickListener(l)
        img?.setOnClickListener(l)
    }
}
