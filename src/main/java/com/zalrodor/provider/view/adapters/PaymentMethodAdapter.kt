/*
 * Shows payment providers as rows with an icon, title and description, relying on the base adapter
 * for inflation and click handling. The caller's list is copied into an array at construction, so
 * later changes to that list do not appear; add, remove or swap must be used instead.
 */
package com.zalrodor.provider.view.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zalrodor.billing.purchase.PurchaseType
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.toolbox.clearTint

class PaymentMethodAdapter(methods: List<AuthorityInfo.PaymentProvider>) :
    Adapter<AuthorityInfo.PaymentProvider, PaymentMethodAdapter.PaymentMethodViewHolder>(methods.toTypedArray()) {


    override fun getLayout(): Int = R.layout.item_payment_method


    override fun onCreateVH(
        v: View,
        parent: ViewGroup,
        viewType: Int,
    ): PaymentMethodViewHolder = PaymentMethodViewHolder(v)

    override fun onBind(vh: PaymentMethodViewHolder, item: AuthorityInfo.PaymentProvider, position: Int) {
        vh.imgMethod.load(item.icon, true)
        // Only the provider whose name equals the contract purchase type's name has its icon tint
        // cleared; other providers keep whatever tint the view already has.
        if (item.provider == PurchaseType.CONTRACT.toName()) vh.imgMethod.clearTint()
        vh.txtTitle.text = item.title
        vh.txtSubtext.text = item.description
    }

    class PaymentMethodViewHolder(v: View) : ViewHolder(v) {
        val txtTitle: TextView = v.findViewById(R.id.txt_title)
        val txtSubtext: TextView = v.findViewById(R.id.txt_subtext)
        val imgMethod: AppCompatImageView = v.findViewById(R.id.img_method)
    }

}
