/*
 * Builds an input row with a caption, a leading icon, an optional trailing arrow and a description
 * text by inflating view_input into this LinearLayout after XML inflation finishes. XML attributes
 * read in the two-argument constructor land in the caption, icon and isArrowVisible fields. Each
 * setter updates its child view only once onFinishInflate has created it, and onFinishInflate
 * applies the values stored before then. The description view has no backing field and is reached
 * through txtDescription.
 */
package com.zalrodor.provider.view.customView

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalrodor.provider.R
import com.zalrodor.toolbox.toHidden

class InputHolderView : LinearLayout {

    var caption: String? = null
        set(value) {
            field = value
            txtCaption ?: return
            txtCaption!!.text = value
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            imgIcon ?: return
            imgIcon!!.setImageDrawable(value)
        }

    /**
     * Defaults to true both here and in the XML attribute read. Assigning null after the children
     * exist throws at the !! in the setter.
     */
    var isArrowVisible: Boolean? = true
        set(value) {
            field = value
            imgArrow ?: return
            // toHidden is passed the inverse of the flag, so true and false map to the opposite
            // argument.
            imgArrow!!.toHidden(!value!!)
        }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.obtainStyledAttributes(attrs, R.styleable.InputHolderView)?.apply {
            caption = getString(R.styleable.InputHolderView_zp_sdk_holder_caption)
            icon = getDrawable(R.styleable.InputHolderView_android_src)
            isArrowVisible = getBoolean(R.styleable.InputHolderView_zp_sdk_holder_visible_arrow, true)
            recycle()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var txtCaption: TextView? = null
    var imgIcon: ImageView? = null
    var imgArrow: ImageView? = null
    /**
     * Public so callers can set the description text directly, since nothing in this class writes
     * to it.
     */
    var txtDescription: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val v = LayoutInflater.from(context).inflate(R.layout.view_input, null, false)

        txtCaption = v.findViewById(R.id.txt_caption)
        imgIcon = v.findViewById(R.id.img_icon)
        imgArrow = v.findViewById(R.id.img_arrow)
        txtDescription = v.findViewById(R.id.txt_description)

        if (caption != null && txtCaption != null) txtCaption!!.text = caption
        if (icon != null && imgIcon != null) imgIcon!!.setImageDrawable(icon)
        // The null check on isArrowVisible keeps the !! below from throwing when null was stored
        // before inflation.
        if (isArrowVisible != null && imgArrow != null) imgArrow!!.toHidden(!isArrowVisible!!)

        addView(v)
    }


}
