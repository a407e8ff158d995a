/*
 * Shows a payment receipt as a dialog pinned near the bottom of the screen. newInstance copies the
 * Receipt fields into the arguments bundle under underscore keys, and onViewCreated reads them
 * back with hard casts, so a dialog must be built through newInstance. onCreateView styles the
 * dialog window and locks cancelation, so the only way out is the OK button, which finishes the
 * host activity and dismisses. show and dismissAllowingStateLoss keep isShow in step with whether
 * the dialog was added.
 */
package com.zalrodor.provider.view.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.ViewPumper
import com.zalrodor.provider.core.view.toCurrency
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.getCompatColor

@Deprecated("")
class ReceiptDialogFragment private constructor() : DialogFragment() {

    /**
     * Set true by show and cleared only by dismissAllowingStateLoss, so any other dismiss path
     * leaves it true.
     */
    var isShow = false

    companion object {
        fun newInstance(receipt: Receipt): ReceiptDialogFragment {
            val fragment = ReceiptDialogFragment()
            val argument = Bundle()
            // Status becomes true only for the exact text "OK". Any other value, or a different
            // case, gives the failure display.
            argument.putSerializable("_isOK", receipt.status == "OK")
            argument.putSerializable("_name", receipt.description)
            // Each key and value type here must match the casts in onViewCreated: Boolean, String
            // and Long.
            argument.putSerializable("_amount", receipt.amount)
            argument.putSerializable("_transaction", receipt.transactionID)
            argument.putSerializable("_date", receipt.date)
            fragment.arguments = argument
            return fragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_receipt, container, false)
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        // With densityDpi 480 this is 24 * 3 = 72 px of transparent inset on every side of the
        // window background.
        val dp = convertDpToPixel(24.0f).toInt()
        val insetDrawable = InsetDrawable(colorDrawable, dp)
        // The title feature has to be requested before the dialog gets its content, which is why
        // it runs here before the view is returned.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(insetDrawable)
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        val windowAttributes = dialog!!.window!!.attributes
        // Under bottom gravity, y pushes the window up, so it sits 48dp above the screen's bottom
        // edge.
        windowAttributes.y = convertDpToPixel(48.0f).toInt()
        dialog!!.window!!.attributes = windowAttributes
        ViewPumper.pump(view, Font.Light)
        // Back press and outside touches no longer close the dialog, leaving the OK button as the
        // only exit.
        isCancelable = false
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.MyDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val txtName = view.findViewById<TextView>(R.id.txt_name)
        val txtAmount = view.findViewById<TextView>(R.id.txt_amount)
        val txtTransaction = view.findViewById<TextView>(R.id.txt_transaction)
        val txtDate = view.findViewById<TextView>(R.id.txt_date)
        val txtStatus = view.findViewById<TextView>(R.id.txt_status)
        val imgStatus = view.findViewById<ImageView>(R.id.img_status)

        arguments?.let {
            // These hard casts throw if a key is missing or holds another type.
            val isOk = it.get("_isOK") as Boolean
            // The text starts as the failure string and changes only in the OK branch, while color
            // and imgRes are assigned once in each branch.
            var status = getString(R.string.zp_sdk_status_false)
            val imgRes: Int
            val color: Int
            if (isOk) {
                status = getString(R.string.zp_sdk_status_true)
                color = context!!.getCompatColor(R.color.zp_color_green)
                imgRes = R.drawable.ic_sdk_ok
            } else {
                color = context!!.getCompatColor(R.color.zp_color_red)
                imgRes = R.drawable.ic_sdk_error
            }
            txtStatus.text = status
            txtStatus.setTextColor(color)
            imgStatus.setImageResource(imgRes)
            txtName.text = it.get("_name") as String
            txtAmount.text = (it.get("_amount") as Long).toCurrency(getString(R.string.zp_sdk_toman))
            txtTransaction.text = it.get("_transaction") as String
            txtDate.text = it.get("_date") as String
        }
        view.findViewById<View>(R.id.txt_ok).setOnClickListener {
            // The host activity is finished first, and the dismissal then goes through the
            // override so that isShow is cleared.
            activity?.finish()
            dismissAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        isShow = false
    }

    fun show(manager: FragmentManager) {
        val fragmentTransaction = manager.beginTransaction()
        // The class's simple name is the fragment tag. Commit allowing state loss lets this run
        // even after the host's state is saved, and isShow is set at once even though the commit
        // is applied later.
        fragmentTransaction.add(this, javaClass.simpleName)
        fragmentTransaction.commitAllowingStateLoss()
        isShow = true
    }

    private fun convertDpToPixel(dp: Float): Float {
        // px = dp * densityDpi / 160, so at 320 dpi, 48dp becomes 96 px.
        return dp * (context!!.resources.displayMetrics.densityDpi / 160.0f)
    }

    private fun convertPixelsToDp(px: Float): Float {
        // This is the inverse of the conversion above, so at 480 dpi, 72 px gives 24dp.
        return px / (context!!.resources.displayMetrics.densityDpi / 160.0f)
    }
}
