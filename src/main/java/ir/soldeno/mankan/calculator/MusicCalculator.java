/*
 * Downloads the server's music list and adds any track names not yet in the local music database.
 * syncMusicList posts an empty request, passes the response body to updateSQLite and reports the
 * outcome through MusicSyncCallback. updateSQLite parses an array of objects with "name" and
 * "server_url" and inserts each new one as not played and not downloaded.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.database.DatabaseHandler_music;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicCalculator {

    private static final String TAG = "MusicCalculator";
    private static final String MUSIC_URL = "https://app-backend.example/control/getMusic.php";

    /**
     * Receives the result of syncMusicList; callers may pass null to skip notification.
     */
    public interface MusicSyncCallback {
        void onSuccess();
        void onFailure(String error);
    }

    /**
     * Syncs the music list from the server and stores entries that are not yet known locally.
     */
    public void syncMusicList(final Context context, final MusicSyncCallback callback) {
        // Arguments tell the client to keep SSL certificate checks and use ports 80 and 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Timeout in milliseconds, i.e. 5 seconds.
        client.setTimeout(5000);

        client.post(MUSIC_URL, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the bytes with the platform default charset; a parse or database
                    // error thrown by updateSQLite is reported through onFailure with its message.
                    String json = new String(responseBody);
                    updateSQLite(context, json);
                    if (callback != null) callback.onSuccess();
                } catch (Exception e) {
                    Log.e(TAG, "syncMusicList onSuccess error", e);
                    if (callback != null) callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "syncMusicList onFailure", error);
                // A null Throwable is reported as "unknown error".
                if (callback != null) callback.onFailure(error != null ? error.getMessage() : "unknown error");
            }
        });
    }

    public void updateSQLite(Context context, String response) throws Exception {
        DatabaseHandler_music db_music = null;
        try {
            JSONArray arr = new JSONArray(response);

            // An empty array returns before the database is opened, so nothing is touched.
            if (arr.length() == 0) {
                return;
            }

            db_music = new DatabaseHandler_music(context.getApplicationContext());
            db_music.open();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo = arr.getJSONObject(i);
                String name = jo.get("name").toString();
                String server_url = jo.get("server_url").toString();

                // Rows are matched by name only, so a changed server_url for a name that is
                // already stored is not written.
                if (!db_music.ifMusicExist(name)) {
                    HashMap<String, String> music = new HashMap<String, String>();
                    music.put("name", name);
                    music.put("play", "0");
                    music.put("download", "0");
                    music.put("server_url", server_url);
                    db_music.AddMusic_Custom(music);
                }
            }

        } finally {
            // Close runs even when parsing fails partway through. A close error is swallowed so
            // that the original exception reaches the caller.
            if (db_music != null) {
                try {
                    db_music.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
