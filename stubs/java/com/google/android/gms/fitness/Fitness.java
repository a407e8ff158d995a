// Stand-in for play-services-fitness (not served by any registry here): only the members this project calls.
package com.google.android.gms.fitness;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Entry point to Google Fit. This device has no Google Fit: the clients answer that nothing is
 * recorded and refuse writes.
 */
public final class Fitness {

    private Fitness() {
    }

    public static RecordingClient getRecordingClient(Activity activity, GoogleSignInAccount account) {
        return new RecordingClient();
    }

    public static HistoryClient getHistoryClient(Activity activity, GoogleSignInAccount account) {
        return new HistoryClient();
    }
}
