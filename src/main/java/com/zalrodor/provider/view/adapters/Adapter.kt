/*
 * Generic RecyclerView adapter backed by an array, leaving layout, holder creation and binding to
 * subclasses. onCreateViewHolder inflates getLayout() into the parent without attaching it and
 * hands the view to onCreateVH. onBindViewHolder wires the row click, which reaches the optional
 * item listener 200 ms later with the item and position captured at bind time, and then calls
 * onBind. add, remove and swap each replace the array reference before notifying.
 */
package com.zalrodor.provider.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zalrodor.provider.core.view.OnClickRateLimitListener

abstract class Adapter<T, VH : RecyclerView.ViewHolder>(private var array: Array<T>) :
    RecyclerView.Adapter<VH>(), IArrayAdapter<T> {

    private var onClickItemListener: OnClickItemListener<T>? = null
    fun setOnClickItemListener(listener: OnClickItemListener<T>?) { onClickItemListener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateVH(LayoutInflater.from(parent.context).inflate(getLayout(), parent, false), parent, viewType)

    /**
     * The count always follows the current array, so add, remove and swap must replace it before
     * notifying.
     */
    override fun getItemCount(): Int = array.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = array[position]
        holder.itemView.setOnClickListener(object : OnClickRateLimitListener {
            override fun onClick(v: View, rate: Int) {
                v ?: return
                v.postDelayed({
                    onClickItemListener?.onClick(item, holder.itemView, position) ?: return@postDelayed
                }, 200)
            }
        })
        // Called after the listener is set, so a subclass that sets its own listener on itemView,
        // as ContractAdapter does, replaces it.
        onBind(holder, item, position)
    }

    @LayoutRes
    abstract fun getLayout(): Int

    abstract fun onBind(vh: VH, item: T, position: Int)

    abstract fun onCreateVH(v: View, parent: ViewGroup, viewType: Int): VH


    override fun add(t: T) {
        // Builds a new array one element longer; with 3 items the new one lands at index 3, the
        // index notified below.
        array += t
        notifyItemInserted(array.size - 1)
    }

    override fun remove(t: T) {
        // Only the first equal element is removed; a missing element leaves the array and
        // notifications untouched.
        val index = array.indexOf(t).takeIf { it >= 0 } ?: return
        // Copies every index except the removed one, e.g. removing index 1 of [a, b, c] gives [a,
        // c].
        array = array.sliceArray(array.indices - index)
        notifyItemRemoved(index)
    }

    override fun swap(array: Array<T>) {
        this.array = array
        notifyDataSetChanged()
    }

}
