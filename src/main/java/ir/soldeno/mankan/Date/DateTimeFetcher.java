package ir.soldeno.mankan.Date;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks a server for its current date and time, so a check does not depend on the device clock.
 * The answer is a JSON object {date: "yyyy-MM-dd", time: "HH:mm:ss", datetime}.
 */
public class DateTimeFetcher {

    public interface DateTimeCallback {
        void onResult(String date, String time, String datetime);

        void onError(String message);
    }

    public static void fetchDateTime(String url, final DateTimeCallback callback) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(10000);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    callback.onResult(obj.getString("date"), obj.getString("time"), obj.getString("datetime"));
                } catch (JSONException e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onError(statusCode + ": " + error.getMessage());
            }
        });
    }
}
