/*
 * Sends form-encoded parameters to a URL and parses the reply body as one JSON object.
 * getJSONFromUrl joins the map into key=value pairs with UTF-8-encoded values. For "POST" it opens
 * the connection, writes that string as the request body, then reads every response line into
 * result and parses it. The connection and result are instance fields reset on each call, so calls
 * on one object must not overlap. The call blocks while it connects and reads, so on Android it
 * must run off the main thread.
 */
package ir.soldeno.mankan.Connections;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser_log {

    final String TAG = "JSONParser.java";

    // for connection with server
    HttpURLConnection connection;
    StringBuilder result;

    static InputStream inputStream = null;
    static JSONArray jArr = null;
    static String json = "";
    static JSONObject jObj = null;

    // constructor
    public JSONParser_log() {

    }

    /**
     * Returns null when the body does not parse as a JSON object, including when an IOException
     * leaves result empty, because new JSONObject("") throws.
     */
    public JSONObject getJSONFromUrl(String url, String method,
                                     HashMap<String, String> params) {
        // Making HTTP request

        StringBuilder sbParams = new StringBuilder();
        // The counter puts "&" before every pair but the first. Pairs follow the HashMap's
        // iteration order, so {a=1, b=x y} gives "a=1&b=x+y" or the same pairs in the other order;
        // keys are appended unencoded.
        int i = 0;
        for (String key : params.keySet()) {
            try {
                if (i != 0) {
                    sbParams.append("&");
                }
                sbParams.append(key).append("=")
                        .append(URLEncoder.encode(params.get(key), "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }

        if (method.equals("POST")) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                // Read timeout is 10 s and connect timeout 15 s; both are set before connect() so
                // they apply to this request.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.connect();

                Log.d(TAG, "Connection estabilished");

                // Write data
                String postParam = sbParams.toString();
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                // writeBytes writes the low byte of each char, and URLEncoder output is ASCII, so
                // the encoded values go out unchanged.
                wr.writeBytes(postParam);
                wr.flush();
                wr.close();

                Log.d(TAG, "Data sent & connection closed");


            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (method.equals("GET")) {
            // request method is GET
        }

        result = new StringBuilder();

        try {
            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            result = new StringBuilder();
            String line;
            // Lines are appended without their line breaks, which JSON parsing does not need.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            Log.d(TAG, "result: " + result.toString());

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Releases the connection after the body is read, whether or not the read succeeded.
        connection.disconnect();


        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
