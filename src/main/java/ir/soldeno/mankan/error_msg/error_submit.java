/*
 * Posts one error report to a remote PHP endpoint and does nothing else with it. The report is
 * sent as a form field holding a JSON array with a single object of unique_id, error_msg and
 * version. AsyncHttpClient sends the request in the background, and only the reply body or the
 * failure message is logged.
 */
package ir.soldeno.mankan.error_msg;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends one app error report, like report_msg/report_submit does for foods; the answer is only
 * logged.
 */
public class error_submit {
    public error_submit() {
    }

    public void error_add(String unique_id, String version, String MSG) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("unique_id", unique_id);
        map.put("error_msg", MSG);
        map.put("version", version);
        wordList.add(map);

        // Gson turns the one-element list into a JSON array of one object, sent as the single form
        // field usersJSON.
        params.put("usersJSON", new GsonBuilder().create().toJson(wordList));
        // The request is abandoned after 5000 ms and lands in onFailure.
        client.setTimeout(5000);
        // post returns at once, so error_add gives its caller no result; the callbacks run later.
        client.post("https://api.example/control/report_error.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Error_msg", "response:" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("Error_msg", "ERROR_1:" + error.getMessage());
            }
        });
    }
}
