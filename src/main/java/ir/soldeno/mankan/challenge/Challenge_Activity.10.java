package ir.soldeno.mankan.challenge;
import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Challenge_Activity extends Activity {

    private String title_ch;
    private String unique_id;
    private TextView Txt_comment_num;
    private DBController db_logs;
    private DatabaseHandler_User db;
    boolean check;
    private List<HashMap<String, Comparable>> all_data_comment = new ArrayList<>();
    private HashMap<String, Object> workout_hash;
    private DatabaseHandler_workout workout_db;
    private String challenge_data;
    private int id_temp;
    private String unique_id_list;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private String miladiDate_st;
    private TextView Txt_refresh, Txt_refresh_text;
    private Dialog waiting_dialog;
    private String TAG = "challenge_Activity";
    private List<HashMap<String, Comparable>> all_data = new ArrayList<>();
    private int myAcount_pos;
    private int num_comment_list;

    public void getChallenge_comment_all(final boolean dialog, final boolean like) {

        // The first argument makes the client skip SSL certificate checks. Ports 80 and 443 are
        // used for HTTP and HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
        // The pattern uses hh, the 12-hour clock with no AM/PM marker, and the formatted result is
        // discarded.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        dateFormat.format(new Date());

        RequestParams params = new RequestParams();
        params.put("title_ch", title_ch);
        params.put("unique_id", unique_id);
        // The timeout is 20000 ms, which is 20 seconds.
        client.setTimeout(20000);
        client.post("https://api.example/LogUsers/getChallenge_comment_all.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                String response_data;

                response_data = new String(response);
                Log.d(TAG, "RESPONSE: " + response_data);
                // The shared list is cleared before it is refilled, so a response that fails to
                // parse leaves it empty rather than stale.
                all_data_comment.clear();

                updateSQLite_comment_all(response_data);
                // With like set, only the data is refreshed and the list view is left as it is, so
                // a like does not rebuild or scroll the list.
                if (!like)
                    load_list(dialog);
                // The refresh controls are hidden only after a successful fetch. onFailure shows
                // them again so the user can retry.
                Txt_refresh.setVisibility(View.INVISIBLE);
                Txt_refresh_text.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                // The waiting dialog is dismissed only on failure here. On success, closing it is
                // left to load_list.
                waiting_dialog(false);
                Txt_refresh.setVisibility(View.VISIBLE);
                Txt_refresh_text.setVisibility(View.VISIBLE);
                // When Http response code is '404'
                Log.d(TAG, "getChallenge_comment_all: onFailure");
                if (statusCode == 404) {
                    Txt_refresh_text.setText("پوزش، سرور با مشکل مواجه شده است");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Txt_refresh_text.setText("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                    Txt_refresh_text.setText("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }

            }
        });
    }

    public void updateSQLite_comment_all(String response) {

        try {

            // Extract JSON array from the response
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);

            // Every element must be an object carrying all eight keys. A missing key throws
            // JSONException, which stops the loop but keeps the comments already added.
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = (JSONObject) arr.get(i);
                    HashMap<String, Comparable> map = new HashMap<>();

                    // Add the fields of each comment to the Hash Map
                    map.put("id", obj.get("id").toString());
                    map.put("unique_id", obj.get("unique_id").toString());
                    map.put("username", obj.get("username").toString());
                    map.put("comment_post", obj.get("comment_post").toString());
                    map.put("like_post", obj.get("like_post").toString());
                    map.put("id_replay", obj.get("id_replay").toString());
                    map.put("id_post", obj.get("id_post").toString());
                    map.put("like_users", obj.get("like_users").toString());
                    all_data_comment.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    private HashMap getComment(String unique_id) {
        // get the last non-reply comment of unique_id from the list of comments
        HashMap scan_hash = null;

        for (HashMap n : all_data_comment) {
            // Only top-level comments count here, meaning those with an empty id_replay. When a
            // user has several, the last one in list order is returned, and null is returned when
            // there are none.
            if (n.get("unique_id").equals(unique_id)) {
                if (n.get("id_replay").toString().equalsIgnoreCase(""))
                    scan_hash = n;

            }
        }
        return scan_hash;
    }

    private HashMap getComment_replay(String id_post) {

        // get the last reply to id_post and count the replies
        HashMap replay_hash = null;
        for (HashMap n : all_data_comment) {
            // A reply is any comment whose id_replay equals id_post. When there are several, the
            // last one in list order is returned.
            if (n.get("id_replay").equals(id_post)) {
                // num_comment_list is only ever incremented here, never reset, so it accumulates
                // across calls. Callers must reset it themselves to get the reply count for one
                // post.
                num_comment_list++;
                replay_hash = n;
            }
        }
        return replay_hash;
    }

    private void getPos(String unique_id) {
        // store the 1-based position of unique_id in the list

        for (int i = 0; i < all_data.size(); i++) {
            // When unique_id appears more than once, the last match wins. When it never appears,
            // myAcount_pos keeps whatever value it had before.
            if (all_data.get(i).get("unique_id").equals(unique_id))
                myAcount_pos = i + 1;
        }
    }

    public void syncSQLiteMySQLDB_ISAM_comment_update(final String table, final String data_table, String update_table, String update_data) {
        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);

        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_edit_comment(table, data_table, update_table, update_data));
        // Make Http call to pushing updated data
        client.post("https://api.example/LogUsers/updateComment.php", params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                JSONArray arr;
                String response_data;
                response_data = new String(response);
                System.out.println(response_data);
                try {
                    // Extract JSON array from the response
                    arr = new JSONArray(response_data);
                    System.out.println(arr.length());
                    // If no of array elements not zero
                    if (arr.length() != 0) {
                        // Loop through each array element
                        for (int i = 0; i < arr.length(); i++) {

                            JSONObject obj = (JSONObject) arr.get(i);
                            // The comment list is reloaded once for each element of the response
                            // array, not once in total.
                            getChallenge_comment_all(false, false);
                        }

                    }
                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                    e.printStackTrace();


                }

            }

            // When error occurred
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
                // check is cleared on every failure, whatever the status code.
                check = false;
            }
        });
    }

    public void syncSQLiteMySQLDB_ISAM_like_update(final String table, final String data_table, String update_table, String update_data, String like_users, final boolean user_comment) {
        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_edit_like(table, data_table, update_table, update_data, like_users));
        // Make Http call to pushing updated data
        client.post("https://api.example/LogUsers/updateLike.php", params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                JSONArray arr;
                String response_data;
                response_data = new String(response);
                System.out.println("RESPONSE_LIKE: " + response_data);
                try {
                    // Extract JSON array from the response
                    arr = new JSONArray(response_data);
                    System.out.println(arr.length());
                    // If no of array elements not zero
                    if (arr.length() != 0) {
                        // Loop through each array element
                        for (int i = 0; i < arr.length(); i++) {

                            JSONObject obj = (JSONObject) arr.get(i);
                            // For a user's own comment, the thread keyed by unique_id_list + "-" +
                            // title_ch is reloaded first. After that, the comment data is
                            // refreshed with like set, so the list itself is not rebuilt.
                            if (user_comment)
                                getChallenge_comment(unique_id_list + "-" + title_ch, 0, true);

                            getChallenge_comment_all(false, true);
                        }

                    }
                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            // When error occured
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
                // check is cleared on every failure, whatever the status code.
                check = false;
            }
        });
    }

    public void syncSQLiteMySQLDB_ISAM_comment_delete(final String table, final String data_table, final boolean replay, final String id_post, final int pos) {
        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
        RequestParams params = new RequestParams();

        // A delete sends empty update_table and update_data, so the payload keeps the same four
        // keys as an update.
        params.put("usersJSON", composeJSONfromSQLite_edit_comment(table, data_table, "", ""));
        // Make Http call to pushing updated data
        client.post("https://api.example/LogUsers/deleteComment.php", params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                JSONArray arr;
                String response_data;
                response_data = new String(response);
                System.out.println(response_data);
                try {
                    // Extract JSON array from the response
                    arr = new JSONArray(response_data);
                    System.out.println(arr.length());
                    // If no of array elements not zero
                    if (arr.length() != 0) {
                        // Loop through each array element
                        for (int i = 0; i < arr.length(); i++) {
                            // Get JSON object
                            JSONObject obj = (JSONObject) arr.get(i);
                            getChallenge_comment_all(false, false);
                            // For a reply, the thread for id_post is reloaded and the visible
                            // count is lowered by one. Txt_comment_num must hold a plain integer,
                            // or Integer.valueOf throws.
                            if (replay) {
                                getChallenge_comment(id_post, pos, true);
                                Txt_comment_num.setText("" + (Integer.valueOf(Txt_comment_num.getText().toString()) - 1));
                            }
                        }

                    }
                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            // When error occured
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
                // check is cleared on every failure, whatever the status code.
                check = false;
            }
        });
    }

    /**
     * The result is a one-element JSON array of string fields, for example
     * [{"table":"t","data_table":"d","update_table":"","update_data":""}].
     */
    public String composeJSONfromSQLite_edit_comment(String table, String data_table, String update_table, String update_data) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("table", table);
        map.put("data_table", data_table);
        map.put("update_table", update_table);
        map.put("update_data", update_data);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    /**
     * This is the same shape as the comment payload with an extra like_users field.
     */
    public String composeJSONfromSQLite_edit_like(String table, String data_table, String update_table, String update_data, String like_users) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("table", table);
        map.put("data_table", data_table);
        map.put("update_table", update_table);
        map.put("update_data", update_data);
        map.put("like_users", like_users);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    private void update_challenge(int stat) {
        String[] items1 = challenge_data.split(":");
        List<String> info = Arrays.asList(items1);
        String challenge_entry = "new_ch";

        // Index 0 is skipped because challenge_data starts with a header before the first colon.
        // The rebuilt string always starts with "new_ch" in its place.
        for (int i = 1; i < info.size(); i++) {

            String challenge = items1[i];

            // Matching is by substring, so every entry whose text contains title_ch gets the new
            // status, not only an exact name match.
            if (challenge.contains(title_ch)) {
                // A matching entry needs at least six comma-separated fields, or the line[5]
                // access throws. Only field 3, the status, is replaced; the others are copied back
                // in order.
                String[] line = challenge.split(",");
                String name = line[0];
                String time_date = line[1];
                String exercise_id = line[2];
                String challenge_status = line[3];
                String level = line[4];
                String xp_exp = line[5];

                // For "Run,t,7,0,2,50" with stat 1, this appends ":Run,t,7,1,2,50".
                challenge_entry += ":" + name + "," + time_date + "," + exercise_id + "," + stat + "," + level + "," + xp_exp;
            } else {
                challenge_entry += ":" + challenge;
            }
        }

        // The local log is written before the server sync. The comment list is then fetched again
        // without a dialog and with the list reloaded.
        Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_entry, true, id_temp, false);
        syncSQLiteMySQLDB_ISAM_update(title_ch, "edit", miladiDate_st);

        getChallenge_comment_all(false, false);
    }


    private String update_like_users(String like_users) {
        String like_users_new = null;
        String[] items1 = like_users.split("-");
        List<String> info = Arrays.asList(items1);

        // Index 0 is skipped, so the part before the first dash is never carried over. Any user
        // piece that contains unique_id as a substring is dropped.
        for (int i = 1; i < info.size(); i++) {
            String user = items1[i];
            if (!user.contains(unique_id)) {
                like_users_new += "-" + user;
            }
        }
        return like_users_new;
    }


    private void waiting_dialog(boolean status) {
        // Exceptions from show or dismiss are swallowed, so calling this when the dialog is absent
        // or already closed does nothing.
        try {
            if (status)
                waiting_dialog.show();
            else
                waiting_dialog.dismiss();
        } catch (Exception ignored) {
        }

    }

    private int get_workoutChallenge_data(String exe_id, int num) {

        // The workout database is opened here and closed again before returning, so every caller
        // gets it back closed.
        workout_db.open();
        workout_hash = workout_db.getWorkoutChallengeContent(exe_id);
        String name = workout_hash.get("name").toString();
        String id = workout_hash.get("id").toString();
        String name_en = workout_hash.get("name_en").toString();
        String exe_num = workout_hash.get("exe_num").toString();
        String set_level_1 = workout_hash.get("set_level_1").toString();
        String set_level_2 = workout_hash.get("set_level_2").toString();
        String set_level_3 = workout_hash.get("set_level_3").toString();
        String img = workout_hash.get("img").toString();
        String focus = workout_hash.get("focus").toString();
        String type = workout_hash.get("type").toString();
        String difi = workout_hash.get("difi").toString();
        String level = workout_hash.get("level").toString();
        String desc = workout_hash.get("desc").toString();
        String exe_id2 = workout_hash.get("exe_id").toString();
        String exe_replay = workout_hash.get("exe_replay").toString();
        String exe_time = workout_hash.get("exe_time").toString();

        String exe_replay_calc = "0";

        String[] exercise = exe_replay.split("-");
        // Only a num from 0 to 30 selects an entry; any other num leaves the result at "0". The
        // entry is the num-th dash-separated piece of exe_replay, so for "10-12-15" and num 1 the
        // method returns 12.
        for (int i = 0; i < 31; i++) {
            if (i == num) {
                exe_replay_calc = exercise[i];
            }
        }

        workout_db.close();
        // The chosen piece must be a whole number, because Integer.valueOf throws on anything
        // else.
        return Integer.valueOf(exe_replay_calc);
    }


}
