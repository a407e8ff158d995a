// Stand-in for the Matomo Android SDK (not served by any registry here): only the members this project calls.
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.HashMap;
import java.util.Map;

/** Builds one tracked action (screen view, event, exception or search) and queues it on a tracker. */
public class TrackHelper {

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Action screen(String path) {
        return new Action().put("url", path);
    }

    public Action event(String category, String action) {
        return new Action().put("e_c", category).put("e_a", action);
    }

    public Action exception(Throwable throwable) {
        return new Action().put("e_c", "Exception").put("e_a", String.valueOf(throwable));
    }

    public Action search(String keyword) {
        return new Action().put("search", keyword);
    }

    public static class Action {

        private final Map<String, String> params = new HashMap<>();

        Action put(String key, Object value) {
            if (value != null) params.put(key, String.valueOf(value));
            return this;
        }

        public Action title(String title) {
            return put("action_name", title);
        }

        public Action name(String name) {
            return put("e_n", name);
        }

        public Action value(Float value) {
            return put("e_v", value);
        }

        public Action fatal(boolean fatal) {
            return put("e_n", fatal ? "fatal" : "non-fatal");
        }

        public Action category(String category) {
            return put("search_cat", category);
        }

        public Action count(Integer count) {
            return put("search_count", count);
        }

        public void with(Tracker tracker) {
            tracker.track(params);
        }
    }
}
