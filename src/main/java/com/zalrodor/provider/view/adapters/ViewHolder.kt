/*
 * Base row holder that passes each holder's view to ViewPumper with Font.Bold once, at creation.
 */
package com.zalrodor.provider.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.ViewPumper

open class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    init {
        ViewPumper.pump(v, Font.Bold)
    }
}
