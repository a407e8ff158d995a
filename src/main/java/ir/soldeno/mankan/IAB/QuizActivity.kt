/*
 * Hosts a web-based quiz in a WebView and loads a light or dark page according to the
 * "light_theme" default preference. Navigation is limited to https pages on the quiz host. Scripts
 * on the page call the WebAppInterface registered as "Android". startQuiz records today's day code
 * in the "state" preferences and clears "quiz_reset". getCoin credits a capped coin reward through
 * coinCalculator and then closes the activity. Pressing back runs the page's Finish() function
 * before the normal back handling.
 */
package ir.soldeno.mankan.IAB

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import ir.soldeno.mankan.ColorStatusBar
import ir.soldeno.mankan.R
import ir.soldeno.mankan.calculator.coinCalculator

import java.util.Calendar

class QuizActivity : AppCompatActivity() {
    lateinit var state_panel: SharedPreferences
    private var light_theme = true
    private val TAG = "QuizActivity"
    private lateinit var webView: WebView
    private lateinit var mState: SharedPreferences
    private lateinit var mStateEditor: SharedPreferences.Editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quiz_layout)

        state_panel = PreferenceManager.getDefaultSharedPreferences(this)
        light_theme = state_panel.getBoolean("light_theme", true)

        mState = getSharedPreferences("state", MODE_PRIVATE)
        mStateEditor = mState.edit()

        webView = findViewById(R.id.quiz_webview)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        // Page scripts can call only the methods marked @JavascriptInterface, under the name
        // "Android", and the interface keeps the activity so getCoin can finish it.
        webView.addJavascriptInterface(WebAppInterface(this), "Android")

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A missing request counts as handled, so nothing is loaded.
                val url = request?.url ?: return true
                // Returning false lets the WebView load the URL itself, while any other scheme or
                // host returns true and is blocked, so http on the same host is also refused.
                return !(url.scheme == "https" && url.host == "quizhost.example")
            }
        }

        webView.webChromeClient = WebChromeClient()

        if (light_theme) {
            webView.loadUrl("https://quizhost.example/app_online/quiz")
        } else {
            webView.loadUrl("https://quizhost.example/app_online/quiz/index.php?theme=dark")
        }

        setTheme()
    }

    override fun onBackPressed() {
        // evaluateJavascript is asynchronous and has no callback here, so super.onBackPressed runs
        // without waiting for Finish() to complete.
        webView.evaluateJavascript("Finish();", null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Shows the text for a long duration in a custom inflated layout with the asset font, 50
     * pixels above the bottom edge.
     */
    private fun MyToast(txt: String) {
        val inflater = layoutInflater
        val layout: View = inflater.inflate(R.layout.toast_egg_layout,
                findViewById<ViewGroup>(R.id.toast_layout_root))

        val text: TextView = layout.findViewById(R.id.text)
        text.text = txt

        val font = Typeface.createFromAsset(applicationContext.assets, "fonts/Bmankan_edit.ttf")
        text.typeface = font
        text.textSize = 13f

        val toast = Toast(applicationContext)
        toast.setGravity(Gravity.BOTTOM, 0, 50)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    private fun setTheme() {
        val color = ColorStatusBar()
        if (light_theme) {
            // OR-ing the flag keeps the other visibility flags and switches the status bar icons
            // to dark so they show on the white bar.
            var flags = window.decorView.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flags
            window.statusBarColor = Color.WHITE
        }
        // Runs in both themes, after any light-theme changes above.
        color.darkenStatusBar(this, R.color.STATUSBAR_BACK)
    }

    /**
     * Every call comes from the page's JavaScript.
     */
    class WebAppInterface(private val activity: AppCompatActivity) {

        @JavascriptInterface
        fun getCoin(coin: Int) {
            val calculator = coinCalculator()
            var finalCoin = coin
            // The reward is capped at 25, and only positive values are credited, so 40 becomes 25
            // while 0 or -3 adds nothing, yet the activity finishes in each case.
            if (finalCoin > 25) finalCoin = 25
            if (finalCoin > 0) {
                calculator.addCoin(finalCoin, "کوییز مانکن", "کوییز", "quiz")
            }
            activity.finish()
        }

        @JavascriptInterface
        fun startQuiz() {
            // Writes to the same "state" file that the activity opens as mState.
            val editor = activity.getSharedPreferences("state", Context.MODE_PRIVATE).edit()
            editor.putBoolean("quiz_reset", false)
            editor.putInt("quiz_last_day", getTodayDayCode())
            editor.apply()
        }

        // Encodes the current date as year * 1000 + day of year
        private fun getTodayDayCode(): Int {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val day = calendar.get(Calendar.DAY_OF_YEAR)
            // The day of the year is never above 366, so day 45 of year Y gives Y*1000+45, and the
            // codes keep increasing from one year to the next.
            return year*1000 + day
        }
    }
}
