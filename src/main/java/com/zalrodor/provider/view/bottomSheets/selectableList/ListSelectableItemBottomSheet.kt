/*
 * Shows an array of items in a vertical list inside a bottom sheet with a header text and icon,
 * and reports the tapped item through a LiveData before closing. Subclasses supply only onBind,
 * which the inner adapter calls for every row to fill its name, description and image views. The
 * title and iconURL fields are read once, when the sheet's view is built. Callers therefore set
 * them before then, and observe selectLiveData to receive the choice.
 */
package com.zalrodor.provider.view.bottomSheets.selectableList

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.view.adapters.Adapter
import com.zalrodor.provider.view.adapters.OnClickItemListener
import com.zalrodor.provider.view.adapters.ViewHolder
import com.zalrodor.provider.view.bottomSheets.BaseBottomSheet

abstract class ListSelectableItemBottomSheet<T>(
    private val list: Array<T>,
) : BaseBottomSheet() {

    /**
     * Read only in onCreateView, so changing it after the view exists does not update the header.
     */
    var title: String? = null
    var iconURL: String? = null
    override fun getLayout(viewGroup: ViewGroup?): Int = R.layout.bottomsheet_selectable_list

    val selectLiveData = MutableLiveData<T>()
    val adapter = ListAdapter(list)

    override fun onCreateView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        view.findViewById<TextView>(R.id.txt_header).text = title
        // iconURL must be set before the view is created, since the !! assertion throws on null.
        view.findViewById<ImageView>(R.id.img).load(iconURL!!, true)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter.setOnClickItemListener(object : OnClickItemListener<T> {
            override fun onClick(item: T, v: View, position: Int) {
                // postValue delivers the item to observers on the main thread later, so it still
                // arrives even though the dismiss on the next line has already started.
                selectLiveData.postValue(item)
                dismissAllowingStateLoss()
            }
        })
    }

    inner class ListAdapter(array: Array<T>) : Adapter<T, ListAdapter.VH>(array) {
        override fun getLayout(): Int = R.layout.item_selectable_list
        override fun onCreateVH(view: View, parent: ViewGroup, viewType: Int): VH = VH(view)

        inner class VH(v: View) : ViewHolder(v) {
            val txtName = v.findViewById<TextView>(R.id.txt_name)
            val txtDescription = v.findViewById<TextView>(R.id.txt_description)
            val img = v.findViewById<ImageView>(R.id.img)
        }

        /**
         * Hands binding to the sheet's abstract onBind. That is why ListAdapter and VH are inner
         * classes, and why subclasses receive a VH with its three views already looked up.
         */
        override fun onBind(vh: VH, item: T, position: Int) = this@ListSelectableItemBottomSheet.onBind(vh, item)
    }

    abstract fun onBind(vh: ListAdapter.VH, item: T)

}
