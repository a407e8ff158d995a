// Stand-in for the Matomo Android SDK (not served by any registry here): only the members this project calls.
package org.matomo.sdk;

/** The server address and site id a tracker reports to. */
public class TrackerBuilder {

    private final String apiUrl;
    private final int siteId;

    private TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public Tracker build(Matomo matomo) {
        return new Tracker(apiUrl, siteId);
    }
}
