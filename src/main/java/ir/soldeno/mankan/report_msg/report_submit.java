/*
 * Sends a user's report about a food entry to a remote PHP endpoint and logs the reply.
 * error_food_add packs the id, message, food id and name, and the app version from calcVersion
 * into a one-element JSON array using composeJSONfromSQLite. It posts that array as the form field
 * usersJSON with the async client, then reads back an array of objects holding status and
 * error_msg. getDeviceName and capitalize build a readable device name from the Build fields.
 */
package ir.soldeno.mankan.report_msg;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.calculator.calcVersion;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class report_submit {
    private calcVersion mVersion = new calcVersion();
    public report_submit(){
    }

    public void error_food_add(String unique_id, String MSG, String food_id, String food_name) {


        // The two ports are used for http and https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams params = new RequestParams();

        String versionJSON = composeJSONfromSQLite(unique_id,mVersion.getMankanVersion(), MSG,food_id,food_name);

        params.put("usersJSON", versionJSON);
        // The timeout is in milliseconds.
        client.setTimeout(5000);

        Log.d("Error_msg","params:" +  params);

        // The post is asynchronous: this method returns at once, and the handlers below run later
        // on the client's callback thread.
        client.post("https://api.example/control/report_food.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    // Each array element must be an object holding both error_msg and status; if
                    // either key is missing, obj.get throws JSONException, which ends the loop in
                    // the catch block.
                    String s = new String(responseBody);

                    JSONArray arr = new JSONArray(s);
                    System.out.println(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        String MSG_txt = obj.get("error_msg").toString();
                        String status = obj.get("status").toString();

                        Log.d("Error_msg","error_msg:" + MSG_txt);
                        Log.d("Error_msg","status:" + status);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Runs after the catch as well, so it prints even when the reply could not be
                // parsed.
                System.out.println("SUCSES_1");

            }

            @Override


            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Non-2xx replies and network errors end up here, and nothing is retried.
                Log.e("Error_msg","ERROR_1:" + error.getMessage());
            }
        });
    }
    /**
     * The startsWith check is case-sensitive, e.g. manufacturer abc with model "abc x1" gives "Abc
     * X1", and with model "X1" gives "Abc X1" by joining the two.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    // Upper-cases the first letter of each whitespace-separated word
    private static String capitalize(String s) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : chars) {
            // A non-letter does not clear the flag, so "1st" becomes "1St".
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Built only from its arguments, with no database read; the result is a JSON array holding one
     * object with five string fields, in HashMap order.
     */
    public String composeJSONfromSQLite(String unique_id, String version, String MSG, String food_id, String food_name){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("unique_id", unique_id);
        map.put("error_msg", MSG);
        map.put("version", version);
        map.put("food_id", food_id);
        map.put("food_name", food_name);

        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

}
