// Stand-in for FinestWebView (not served by any registry here): only the members this project calls.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

/** Opens a URL in an in-app web screen (FinestWebViewActivity) with a coloured title bar. */
public class FinestWebView {

    static final String EXTRA_URL = "finestwebview.url";
    static final String EXTRA_TITLE = "finestwebview.title";
    static final String EXTRA_STATUS_BAR_COLOR = "finestwebview.statusBarColor";
    static final String EXTRA_TOOLBAR_COLOR = "finestwebview.toolbarColor";
    static final String EXTRA_URL_COLOR = "finestwebview.urlColor";

    public static class Builder {

        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, FinestWebViewActivity.class);
        }

        public Builder statusBarColor(int color) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, color);
            return this;
        }

        public Builder toolbarColor(int color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        /** Shown in the title bar until the page has a title of its own. */
        public Builder titleDefault(String title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public Builder urlColor(int color) {
            intent.putExtra(EXTRA_URL_COLOR, color);
            return this;
        }

        public void show(String url) {
            activity.startActivity(intent.putExtra(EXTRA_URL, url));
        }
    }
}
