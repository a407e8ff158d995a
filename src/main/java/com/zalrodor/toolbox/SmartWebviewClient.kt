/*
 * Tells a page's final load apart from the redirects leading to it, and runs onFinish once that
 * final page's progress reaches 100. shouldOverrideUrlLoading loads every navigation in the same
 * WebView and marks a redirect if the previous load had not finished. onPageFinished clears that
 * mark after a redirect, or else installs the chrome client. The chrome client then schedules
 * onFinish one second later; because isProgressFinished is never reset, onFinish runs at most once
 * per client instance.
 */
package com.zalrodor.toolbox

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

open class SmartWebviewClient : WebViewClient() {

    private var redirect = false
    private var loadingFinished = true

    override fun shouldOverrideUrlLoading(view: WebView, urlNewString: String): Boolean {
        // A new URL arriving while loadingFinished is still false, e.g. a server redirect
        // mid-load, is treated as a redirect.
        if (!loadingFinished) {
            redirect = true
        }
        loadingFinished = false
        view.loadUrl(urlNewString)
        return true
    }

    override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
        loadingFinished = false
    }

    override fun onPageFinished(view: WebView, url: String) {
        // Trace: page A is loading, a redirect to B sets redirect, A's onPageFinished skips the
        // install and clears redirect, then B finishes with redirect false and installs
        // chromeClient.
        if (!redirect) {
            loadingFinished = true
        }
        //If not redirect
        if (loadingFinished && !redirect)
            view.webChromeClient = chromeClient
        else
            redirect = false
    }

    private var isProgressFinished = false

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (newProgress >= 100 && !isProgressFinished) {
                isProgressFinished = true
                // onFinish runs one second after the first progress report of 100 is seen; a null
                // view skips it.
                view?.postDelayed({
                    onFinish(view)
                }, 1000)
            }
        }
    }

    /**
     * Subclasses override this to act once the final page has loaded; the default does nothing.
     */
    open fun onFinish(webView: WebView) { /*Any thing what do you want after webView finished*/
    }
}
