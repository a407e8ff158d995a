/*
 * Wraps each subclass's own layout inside a shared parent that holds a progress spinner, and
 * forwards results to the hosting activity. onCreateView builds the parent, adds the content and
 * connects mutableTask to the activity. onViewCreated then hands the content view to the subclass
 * hook. Content fades in on resume and out on stop unless hasFadeViewPrepare returns false.
 */
package com.zalrodor.provider.view.fragments

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.zalrodor.LauncherActivity
import com.zalrodor.provider.R
import com.zalrodor.provider.core.future.MutableTask
import com.zalrodor.provider.core.view.fadeAnimation
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.ViewPumper
import com.zalrodor.provider.view.IViewInflator
import com.zalrodor.toolbox.getCompatColor
import com.zalrodor.toolbox.toHidden

abstract class BaseFragment : Fragment(), IViewInflator {
    lateinit var contentView: View
    lateinit var progressBar: ProgressBar
    /**
     * Completed through setResult; the listener installed in onCreateView passes the intent on to
     * the hosting activity.
     */
    val mutableTask = MutableTask<Intent?>()

    open fun onVisible(v: View) {
        if (hasFadeViewPrepare())
            v.fadeAnimation()
    }

    open fun onInvisible(v: View) {
        if (hasFadeViewPrepare())
            v.fadeAnimation(isReverse = true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parentView: View = inflater.inflate(R.layout.fragment_parent, container, false)
        // Inflated without a root, so the params below decide placement: full width, content
        // height, centred in layout_root.
        contentView = inflater.inflate(getLayout(container), null, false)
        val contentLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        parentView.findViewById<RelativeLayout>(R.id.layout_root).addView(contentView, contentLayoutParams)
        progressBar = parentView.findViewById(R.id.progress_circular)
        progressBar.indeterminateDrawable.setColorFilter(
            requireContext().getCompatColor(R.color.backgroundColorLight), PorterDuff.Mode.MULTIPLY)
        progressBar.toHidden(true)
        ViewPumper.pump(contentView, Font.Bold)

        mutableTask.setCompletionTaskListener {
            iterateForCallFragment(it)
        }
        return parentView
    }

    /**
     * Results reach the activity with requestCode and resultCode both -1; a host that is not a
     * LauncherActivity drops the intent.
     */
    private fun iterateForCallFragment(intent: Intent?) {
        ((activity as? LauncherActivity) ?: return)
            .onActivityResultToFragments(resultCode = -1, requestCode = -1, intent = intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes contentView rather than the parent, so subclasses look up children only in their
        // own layout.
        onCreateView(contentView)
    }

    /**
     * Returning false skips the fades in onVisible, onInvisible, onResume and onStop.
     */
    open fun hasFadeViewPrepare() = true

    override fun onResume() {
        super.onResume()
        if (hasFadeViewPrepare())
            contentView.fadeAnimation()
    }

    override fun onStop() {
        super.onStop()
        if (hasFadeViewPrepare())
            contentView.fadeAnimation(isReverse = true)
    }

    /**
     * Cross-fades spinner and content with the same 300 duration; true brings the spinner over
     * faded content, false restores the content.
     */
    fun fadeProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            progressBar.fadeAnimation(0f, 1f, 300)
            contentView.fadeAnimation(1f, 0f, 300)
            progressBar.toHidden(false)
        } else {
            contentView.fadeAnimation(0f, 1f, 300)
            progressBar.fadeAnimation(1f, 0f, 300)
            progressBar.toHidden(true)
        }
    }

    companion object {

        const val INTENT_FROM_FRAGMENT_NAME = "fragment_name"
    }

}
