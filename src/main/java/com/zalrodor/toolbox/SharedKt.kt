/*
 * Gathers top-level helpers used across the toolbox: Kotlin extensions for views, fragments,
 * strings and web views, plus standalone functions for creating fragments and looking up colors.
 * Most are independent one-call utilities. The shared pieces are the "@bundle" argument key, which
 * newFragmentInstance writes and getBundleOfInstance reads back, and getCompactColor, which both
 * getCompatColor and setColorByPurse go through. The ternary extension underpins toHidden and is
 * also used elsewhere in the package.
 */
package com.zalrodor.toolbox

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.Model
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.view.fragments.BaseFragment

import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import org.json.JSONObject

@Suppress("Unchecked_Cast")
fun <T> Boolean?.ternary(firstStatement: T, secondStatement: T): T {
    // Only an exact true picks the first value; both false and a null receiver fall through to the
    // second, so null.ternary(a, b) yields b.
    return if (this == true)
        firstStatement
    else
        secondStatement
}

fun TextView.setFont(font: Font) {
    typeface = ResourcesCompat.getFont(context, font.res)
}

// true hides the view, false shows it
fun View.toHidden(visible: Boolean) {
    visibility = visible.ternary(View.GONE, View.VISIBLE)
}

fun Context.getCompatColor(res: Int): Int {
    return getCompactColor(this, res)
}

fun FragmentManager.beginTransactionAndCommit(
    parent: Int,
    fragment: Fragment,
    isAddToStack: Boolean = false
) {
    // The fragment is tagged with its class's simple name, so a later findFragmentByTag lookup has
    // to use that same string.
    beginTransaction()
        .replace(parent, fragment, fragment.javaClass.simpleName)
        .apply {
            try {
                // When not adding to the back stack, a pop of the current top back-stack entry is
                // requested instead; any exception from either call is printed and swallowed so
                // the commit below still runs.
                if (isAddToStack) {
                    addToBackStack(fragment.toString())
                } else
                    popBackStack()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // commitAllowingStateLoss lets the commit go ahead even after the host's state has
            // been saved, though the change may then be lost on restore.
            commitAllowingStateLoss()
        }
}


fun <T : BaseFragment> newFragmentInstance(any: Model, clazz: Class<T>): T {
    // clazz needs a public no-argument constructor; the model is serialized into the "@bundle"
    // string argument that getBundleOfInstance reads.
    val fragment = clazz.newInstance()
    fragment.arguments = Bundle().apply {
        putString("@bundle", any.toSerialize())
    }
    return fragment
}

fun <T : Model> Fragment.getBundleOfInstance(clazz: Class<T>): T? {
    // Returns null when the fragment has no arguments or no "@bundle" entry; otherwise a fresh
    // instance of clazz, which also needs a no-argument constructor, parses the stored string.
    return arguments?.getString("@bundle")?.let {
        clazz.newInstance().toDeserialize(it) as T
    }
}

fun ImageView.setColorByPurse(id: Int) {
    // Looks up a color resource by name, e.g. id 3 looks for sdk_zp_purse_3; getIdentifier returns
    // 0 when no such resource exists, which selects the sdk_zp_purse_1 fallback below.
    val color = context
        .resources
        .getIdentifier(
            "sdk_zp_purse_$id",
            "color",
            context.packageName
        )
    load(
        ColorDrawable(
            if (color != 0)
                getCompactColor(
                    context,
                    color
                ) else
                getCompactColor(
                    context,
                    R.color.sdk_zp_purse_1
                )
        ),
        true
    )
}

@ColorInt
fun getCompactColor(context: Context, res: Int) = ContextCompat.getColor(context, res)

/**
 * Accepts exactly 11 characters beginning with "09", e.g. "09123456789"; the characters after the
 * prefix are not checked.
 */
fun String.isValidMobile() = startsWith("09") && length == 11

fun String.toPan(): String {
    // Strings of any length other than 16 come back unchanged; a 16-character value keeps only its
    // last 8 characters with a dash after the fourth, e.g. "1234567890123456" becomes "9012-3456".
    return if (length != 16)
        this
    else
        substring(8, length)
            .let { StringBuilder(it).apply { insert(4, '-') } }
            .toString()
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.load(url: String, smartWebviewClient: SmartWebviewClient) {
    settings.domStorageEnabled = true
    settings.javaScriptEnabled = true
    settings.useWideViewPort = true
    settings.javaScriptCanOpenWindowsAutomatically = true
    // The client is set before loadUrl so the first navigation already goes through its redirect
    // tracking.
    webViewClient = smartWebviewClient
    loadUrl(url)
}

@Throws(NoSuchAlgorithmException::class)
fun String.toMD5(): String {
    val md = MessageDigest.getInstance("MD5")
    val messageDigest = md.digest(toByteArray())
    val number = BigInteger(1, messageDigest)
    // BigInteger drops leading zeros, so the loop left-pads to the full 32 hex digits; a digest
    // whose first byte is 0x0a would otherwise print as 31 digits.
    var md5 = number.toString(16)
    while (md5.length < 32) md5 = "0$md5"
    return md5
}

fun String.copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("lbl", this))
}

fun String.isValidURI() = runCatching {
    // Success only means java.net.URL could parse the string with a known protocol such as http or
    // https; nothing is fetched.
    URL(this)
}.isSuccess

fun String.isJson() = try {
    // Only a JSON object counts: a top-level array such as "[1]" or a bare value makes the
    // constructor throw, giving false.
    JSONObject(this)
    true
} catch (e: Exception) {
    false
}

fun ImageView?.clearTint() {
    // A null receiver does nothing, so callers can pass an optional view directly.
    if (this == null) return
    imageTintMode = null
}
