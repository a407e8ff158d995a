// Stand-in for the Matomo Android SDK (not served by any registry here): only the members this project calls.
package org.matomo.sdk;

import android.content.Context;

/** The SDK instance trackers are built from. */
public class Matomo {

    private static Matomo instance;

    private Matomo() {
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) instance = new Matomo();
        return instance;
    }
}
