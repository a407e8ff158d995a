/*
 * Subclasses supply the layout through getLayout and fill it in onCreateView(contentView), which
 * runs only after the wrapper, contentView and progressBar exist. fadeProgressVisible swaps
 * content and spinner while work is pending, and show() tags each sheet with its own class name.
 */
package com.zalrodor.provider.view.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.ViewPumper
import com.zalrodor.provider.core.view.fadeAnimation
import com.zalrodor.provider.view.IViewInflator
import com.zalrodor.toolbox.toHidden

/**
 * Base for the SDK's bottom sheets: wraps the subclass layout in the shared parent with a progress
 * spinner, like BaseFragment. A sheet that forces dismissal is also cancelled by a touch outside.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment(), IViewInflator {
    lateinit var contentView: View
    lateinit var progressBar: ProgressBar

    open fun getForceDismiss(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parentView: View = inflater.inflate(R.layout.fragment_parent, container, false)
        // Inflated with a null root so it can be added to layout_root by hand; the layout_
        // attributes on its XML root are therefore not applied.
        contentView = inflater.inflate(getLayout(container), null, false)
        parentView.findViewById<RelativeLayout>(R.id.layout_root).addView(contentView)
        progressBar = parentView.findViewById(R.id.progress_circular)
        // The spinner starts hidden; fadeProgressVisible(true) is what shows it.
        progressBar.toHidden(true)
        ViewPumper.pump(contentView, Font.Bold)
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog exists by onViewCreated; getForceDismiss() true lets an outside touch cancel
        // the sheet, while the default false blocks it.
        dialog?.setCanceledOnTouchOutside(getForceDismiss())
        // Runs last, so subclasses see contentView and progressBar already set and the dialog
        // already configured.
        onCreateView(contentView)
    }

    /**
     * Passes visibility as isReverse to a 300 ms fade of the content and shows the spinner when
     * true, hides it when false.
     */
    fun fadeProgressVisible(visibility: Boolean) {
        contentView.fadeAnimation(isReverse = visibility, duration = 300)
        progressBar.toHidden(!visibility)
    }

    /**
     * Uses the runtime class's simple name as the fragment tag, so each subclass gets its own tag.
     */
    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)
}
