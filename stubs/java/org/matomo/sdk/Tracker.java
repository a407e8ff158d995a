// Stand-in for the Matomo Android SDK (not served by any registry here): only the members this project calls.
package org.matomo.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Queues tracked actions for one site; dispatch() hands the queue over. This stand-in sends
 * nothing over the network: it logs each queued action and empties the queue.
 */
public class Tracker {

    private static final String TAG = "MatomoTracker";
    private final String apiUrl;
    private final int siteId;
    private final List<Map<String, String>> queue = new ArrayList<>();

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    /** Nothing is sent on a timer here; the queue is handed over by dispatch() only. */
    public void setDispatchInterval(long dispatchInterval) {
    }

    public synchronized void track(Map<String, String> action) {
        queue.add(action);
    }

    public synchronized void dispatch() {
        for (Map<String, String> action : queue) Log.d(TAG, apiUrl + " idsite=" + siteId + " " + action);
        queue.clear();
    }
}
