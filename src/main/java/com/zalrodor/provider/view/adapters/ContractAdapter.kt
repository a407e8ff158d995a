/*
 * Lists wallets with name, colour and a balance formatted as currency, and tracks one selected
 * row. Tapping a row stores its wallet and position, then rebinds every row, so onBind fades the
 * selected row to light grey and every other row to transparent.
 */
package com.zalrodor.provider.view.adapters

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrodor.contract.Wallet
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.toCurrency
import com.zalrodor.provider.view.customView.TwiceImageView

open class ContractAdapter(wallets: Array<Wallet>) :
    Adapter<Wallet, ContractAdapter.ContractItemViewHolder>(wallets) {

    var lastSelectedWallet: Wallet? = null
        private set
    /**
     * -1 means no row is selected, since no bound position can equal it.
     */
    private var lastPositionSelected = -1


    override fun getLayout(): Int = R.layout.item_wallet


    override fun onCreateVH(
        v: View,
        parent: ViewGroup,
        viewType: Int,
    ): ContractItemViewHolder = ContractItemViewHolder(v)

    override fun onBind(vh: ContractItemViewHolder, item: Wallet, position: Int) {
        vh.txtName.text = item.name
        vh.img.setColor(item.getColor())
        vh.txtAmount.text = item.balance.toLong().toCurrency(item.symbol)
        // Replaces the listener the base class just set, so taps here update the selection instead
        // of calling the delayed OnClickItemListener.
        vh.itemView.setOnClickListener {
            lastSelectedWallet = item
            lastPositionSelected = position
            notifyDataSetChanged()
        }
        if (lastPositionSelected == position) {
            setBackgroundColorWithAnimation(vh.itemView, Color.LTGRAY)
        } else {
            setBackgroundColorWithAnimation(vh.itemView, Color.TRANSPARENT)
        }
    }

    private fun setBackgroundColorWithAnimation(view: View, newColor: Int) {
        // A row whose background is not a ColorDrawable is left unchanged and never shows a
        // selection colour.
        val background = view.background as? ColorDrawable ?: return
        val colorFrom = background.color

        // Interpolates through ARGB values, e.g. a tapped row fades from transparent to light
        // grey; it runs on every bind, even when the row already has the target colour.
        val colorAnimation: ValueAnimator = ValueAnimator.ofArgb(colorFrom, newColor)
        colorAnimation.apply {
            addUpdateListener { animator ->
                view.setBackgroundColor(animator.animatedValue as Int)
            }
            duration = 500 // Duration of the animation in milliseconds
            start()
        }
    }

    inner class ContractItemViewHolder(v: View) : ViewHolder(v) {
        val txtName: TextView = v.findViewById(R.id.txt_title)
        val txtAmount: TextView = v.findViewById(R.id.txt_subtext)
        val img: TwiceImageView = v.findViewById(R.id.img)
    }

}
