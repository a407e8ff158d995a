/*
 * Shows a payment summary read entirely from the fragment arguments: authority, merchant name and
 * avatar, description and amount. The base class calls onCreateView with the content view, which
 * binds all seven views and then runs fillData. invalidateAmountWithDiscount and
 * invalidateAuthority can be called later to redraw the amount or the authority. Both need that
 * binding to have happened first.
 */
package com.zalrodor.provider.view.fragments

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.toCurrency
import com.zalrodor.provider.view.customView.TwiceImageView
import com.zalrodor.toolbox.copyToClipboard
import com.zalrodor.toolbox.setFont
import com.zalrodor.toolbox.toHidden

internal class PaymentHeaderFragment : BaseFragment() {
    lateinit var txtName: TextView
    private lateinit var txtDescription: TextView
    private lateinit var txtMerchantName: TextView
    private lateinit var txtAuthority: TextView
    private lateinit var txtAmount: TextView
    private lateinit var txtDiscount: TextView
    private lateinit var imgMerchant: TwiceImageView


    override fun getLayout(viewGroup: ViewGroup?): Int = R.layout.fragment_payment_details

    override fun onCreateView(view: View) {
        txtAuthority = view.findViewById(R.id.txt_authority)
        txtName = view.findViewById(R.id.txt_name)
        txtDescription = view.findViewById(R.id.txt_description)
        txtMerchantName = view.findViewById(R.id.txt_name_of_merchant)
        imgMerchant = view.findViewById(R.id.img_merchant)
        txtAmount = view.findViewById(R.id.txt_amount)
        txtDiscount = view.findViewById(R.id.txt_discount)
        fillData()
    }

    /**
     * Missing arguments give a null amount, and an absent EXTRA_AMOUNT key reads as 0. Example:
     * amount 50000 and discount 5000 show 50000 struck through with no suffix and 45000 with the
     * toman suffix. A null discount hides the struck-through view and shows the plain amount.
     */
    fun invalidateAmountWithDiscount(discountAmount: Long?) {
        val amount = arguments?.getLong("EXTRA_AMOUNT")
        val tomanStrText = getString(R.string.zp_sdk_toman)
        if (discountAmount == null) {
            txtDiscount.toHidden(true)
            txtAmount.text = arguments?.getLong("EXTRA_AMOUNT")?.toCurrency(suffix = tomanStrText)
        } else {
            val discountedPrice = amount?.minus(discountAmount)
            txtDiscount.text = amount?.toCurrency()
            txtDiscount.paintFlags = txtDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            txtDiscount.toHidden(false)
            txtAmount.text = discountedPrice?.toCurrency(suffix = tomanStrText)
        }
    }

    /**
     * A null authority shows EXTRA_SKU_ID and sets no click handler. Otherwise, for example,
     * "A00012" shows as "#12", and tapping it copies "12" to the clipboard and shows a toast.
     */
    fun invalidateAuthority(authority: String?) {
        when (authority) {
            null -> txtAuthority.text = arguments?.getString("EXTRA_SKU_ID")
            else -> {
                // Shown without the "A" letters and leading zeros
                txtAuthority.text = String.format("#%s", authority.replace("A", "").trimStart('0'))
                txtAuthority.setOnClickListener {
                    val authorityFilled =
                        txtAuthority.text.toString().replace(oldValue = "#", newValue = "")
                    authorityFilled.copyToClipboard(it.context)
                    Toast.makeText(
                        it.context,
                        getText(R.string.zp_sdk_authority_clipboard), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun fillData() {
        // Inside apply, this is the nullable Bundle, so every read is null-safe and a missing
        // bundle leaves the texts null.
        arguments.apply {
            invalidateAuthority(this?.getString("EXTRA_AUTHORITY"))
            txtMerchantName.text = this?.getString("EXTRA_MERCHANT_NAME")
            txtDescription.text = this?.getString("EXTRA_DESCRIPTION")
            txtAmount.text = this?.getLong("EXTRA_AMOUNT")?.toCurrency(suffix = getString(R.string.zp_sdk_toman))
            val appIcon: Drawable = requireContext().packageManager.getApplicationIcon(requireContext().packageName)
            // The stored avatar value is prefixed with the https: scheme, and the app's own icon
            // is passed as the second argument.
            imgMerchant.load("https:" + this?.getString("EXTRA_MERCHANT_AVATAR"), appIcon)
            txtAuthority.setFont(Font.Bold)
            txtName.setFont(Font.Bold)
        }
    }

    companion object {
        const val NAME = "PaymentHeaderFragment"
    }
}
