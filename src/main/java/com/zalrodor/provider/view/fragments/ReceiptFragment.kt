/*
 * Shows a payment receipt as a full fragment screen rather than a dialog. newInstance stores the
 * Receipt fields under typed keys. onCreateView reads back only the success flag and the
 * transaction ID: it picks the status text, color and icon, fades in the icon and labels the
 * transaction. The OK button finishes the host activity.
 */
package com.zalrodor.provider.view.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.core.view.fadeAnimation
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.getCompatColor

class ReceiptFragment : BaseFragment() {

    companion object {
        private const val EXTRA_IS_OK_RECEIPT = "EXTRA_IS_OK_RESULT"
        private const val EXTRA_NAME_RECEIPT = "EXTRA_NAME_RECEIPT"
        private const val EXTRA_AMOUNT_RECEIPT = "EXTRA_AMOUNT_RECEIPT"
        private const val EXTRA_DATE_RECEIPT = "EXTRA_DATE_RECEIPT"
        private const val EXTRA_TRANSACTION_RECEIPT = "EXTRA_TRANSACTION_RECEIPT"
        fun newInstance(receipt: Receipt): ReceiptFragment {
            val fragment = ReceiptFragment()

            val argument = Bundle()
            argument.putBoolean(EXTRA_IS_OK_RECEIPT, receipt.status == "OK")
            argument.putString(EXTRA_NAME_RECEIPT, receipt.description)
            argument.putLong(EXTRA_AMOUNT_RECEIPT, receipt.amount)
            argument.putString(EXTRA_TRANSACTION_RECEIPT, receipt.transactionID)
            argument.putString(EXTRA_DATE_RECEIPT, receipt.date)

            fragment.arguments = argument
            return fragment
        }
    }

    override fun getLayout(viewGroup: ViewGroup?): Int = R.layout.fragment_receipt

    /**
     * Views are looked up through requireView, which throws if the fragment has no view yet, so
     * this hook must run after the layout is inflated.
     */
    override fun onCreateView(view: View) {

        val imgStatus: AppCompatImageView = requireView().findViewById(R.id.img_status)
        val txtStatus: AppCompatTextView = requireView().findViewById(R.id.txt_status)


        // The failure look is the default and switches only when the flag is true, so missing
        // arguments also show failure.
        var imgRes = R.drawable.ic_sdk_error
        var status = getString(R.string.zp_sdk_status_false)
        var color = requireContext().getCompatColor(R.color.zp_color_red)

        val transID = arguments?.getString(EXTRA_TRANSACTION_RECEIPT)

        if (arguments?.getBoolean(EXTRA_IS_OK_RECEIPT) == true) {
            status = getString(R.string.zp_sdk_status_true)
            imgRes = R.drawable.ic_sdk_ok
            color = requireContext().getCompatColor(R.color.zp_color_green)
        }

        txtStatus.text = status
        txtStatus.setTextColor(color)
        imgStatus.setImageResource(imgRes)
        imgStatus.fadeAnimation(duration = 2000)

        // String.plus turns a null ID into the text "null", so without an ID the label ends with
        // "null".
        val transaction = getString(R.string.zp_sdk_receipt_transaction).plus(" ").plus(transID)
        requireView().findViewById<AppCompatTextView>(R.id.txt_transaction).text = transaction

        // Finishing the activity closes this screen along with it.
        requireView().findViewById<ButtonProgress>(R.id.btn_ok).setOnClickListener {
            activity?.finish()
        }
    }
}
