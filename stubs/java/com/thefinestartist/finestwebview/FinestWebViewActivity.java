// Stand-in for FinestWebView (not served by any registry here): only the members this project calls.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title bar (page title and URL) over a WebView that loads the URL it was started with. */
public class FinestWebViewActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int toolbarColor = in.getIntExtra(FinestWebView.EXTRA_TOOLBAR_COLOR, Color.WHITE);
        getWindow().setStatusBarColor(in.getIntExtra(FinestWebView.EXTRA_STATUS_BAR_COLOR, toolbarColor));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar here is only the title and URL text; the library's toolbar also has a close
        // button, a menu and a loading progress bar.
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(toolbarColor);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setTextSize(16);
        title.setText(in.getStringExtra(FinestWebView.EXTRA_TITLE));
        TextView url = new TextView(this);
        url.setTextSize(12);
        url.setTextColor(in.getIntExtra(FinestWebView.EXTRA_URL_COLOR, Color.GRAY));
        url.setText(in.getStringExtra(FinestWebView.EXTRA_URL));
        bar.addView(title);
        bar.addView(url);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                url.setText(pageUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (pageTitle != null && !pageTitle.isEmpty()) title.setText(pageTitle);
            }
        });
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        webView.loadUrl(in.getStringExtra(FinestWebView.EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
