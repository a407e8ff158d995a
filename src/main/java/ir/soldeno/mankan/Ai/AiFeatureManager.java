/*
 * Decides whether the AI search and AI analysis features are turned on by reading a JSON config
 * over HTTP. getConfig returns an OFFLINE result straight away when NetCheck reports no
 * connection. Otherwise fetchFromServer reads the config on a new thread and hands a Result to the
 * callback on the main thread through post. A minimum app version in the config can turn both
 * features off.
 */
package ir.soldeno.mankan.Ai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.soldeno.mankan.calculator.NetCheck;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AiFeatureManager {

    private static final String CONFIG_URL = "https://app-config.example/AiControl/app_config.json";

    private static final String KEY_AI_SEARCH = "ai_state_search_enabled";
    private static final String KEY_AI_ANALYS = "ai_analys_enabled";
    private static final String KEY_MIN_VERSION = "min_app_version";

    /**
     * Result passed to Callback: status is ONLINE, OFFLINE or ERROR. A feature flag is true only
     * in an ONLINE result where the server enabled it and the app version is not blocked.
     */
    public static class Result {
        public static final int ONLINE = 1;
        public static final int OFFLINE = 2;
        public static final int ERROR = 3;

        public int status;
        public boolean aiSearchEnabled;
        public boolean aiAnalysEnabled;
        public boolean blockedByVersion;

        public Result(int status, boolean aiSearch, boolean aiAnalys, boolean blocked) {
            this.status = status;
            this.aiSearchEnabled = aiSearch;
            this.aiAnalysEnabled = aiAnalys;
            this.blockedByVersion = blocked;
        }
    }

    private final Context context;
    private final NetCheck netCheck;

    // نسخه فعلی برنامه
    private final int currentAppVersion = 120;

    public interface Callback {
        void onResult(Result result);
    }

    public AiFeatureManager(Context context) {
        this.context = context.getApplicationContext();
        this.netCheck = new NetCheck(context);
    }

    public void getConfig(Callback callback) {

        if (!netCheck.isInternetAvailable()) {
            // This callback runs synchronously on the calling thread, unlike the network results,
            // which are posted to the main thread.
            callback.onResult(new Result(Result.OFFLINE, false, false, false));
            return;
        }

        fetchFromServer(callback);
    }

    private void fetchFromServer(Callback callback) {

        // Each call starts its own thread, so repeated calls make parallel requests.
        new Thread(() -> {

            boolean aiSearch = false;
            boolean aiAnalys = false;
            int minVersion = 0;
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(CONFIG_URL);
                conn = (HttpURLConnection) url.openConnection();

                // The connect and read timeouts are 3000 ms each, so a stalled server ends in an
                // ERROR result instead of hanging the thread.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);

                reader =
                        new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                JSONObject json = new JSONObject(sb.toString());

                // A missing key falls back to false, and a missing min version to 0, so an empty
                // object {} enables nothing and blocks nothing.
                aiSearch = json.optBoolean(KEY_AI_SEARCH, false);
                aiAnalys = json.optBoolean(KEY_AI_ANALYS, false);
                minVersion = json.optInt(KEY_MIN_VERSION, 0);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure (bad response status, timeout, malformed JSON) reports ERROR with
                // every flag false; the finally block still runs before the return.
                post(callback, new Result(Result.ERROR, false, false, false));
                return;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // Compares the fixed version 120 with the server minimum: a minimum of 121 blocks,
            // while 120 or 0 does not.
            boolean blocked = (currentAppVersion < minVersion);

            // Blocking overrides the server flags, so both features read false while status stays
            // ONLINE.
            if (blocked) {
                aiSearch = false;
                aiAnalys = false;
            }

            post(callback, new Result(
                    Result.ONLINE,
                    aiSearch,
                    aiAnalys,
                    blocked
            ));

        }).start();
    }

    /**
     * Skips a null callback and hops to the main looper so onResult can touch UI.
     */
    private void post(Callback callback, Result result) {
        if (callback == null) return;

        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(result)
        );
    }
}
