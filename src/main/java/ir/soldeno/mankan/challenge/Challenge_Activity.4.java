package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that turns a saved server response into the member list of one challenge. The challenge
 * is chosen by ch, and entries before min_list are skipped.
 */
public class Challenge_Activity extends Activity {

    /**
     * One map per listed member. Values mix String and Integer, so readers must not assume one
     * type per key; "progress_sort" is always an Integer.
     */
    private List<HashMap<String, Comparable>> all_data_temp = new ArrayList<>();

    /**
     * Selects the challenge branch in updateSQLite, from 1 to 13. Any other value matches no case,
     * so every object adds an empty map.
     */
    private int ch;
    private String TAG = "challenge_Activity";
    /**
     * First index of arr that updateSQLite reads. Lower indices are never turned into maps.
     */
    private int min_list = 0;
    /**
     * Set to the size of all_data_temp after each successful parse.
     */
    private int num_member = 0;
    private String save_response;
    private JSONArray arr;

    private String title_ch;
    /**
     * Compared against each object's "perdate" after it is rewritten as year/month/day. Daily
     * counts are kept only when the two strings match exactly, ignoring case. It is also the end
     * point of the day_ch difference.
     */
    private String miladi_st_complete;
    /**
     * Parsed by convert_to_date as "now" for the expiry test. It must be in a format that
     * convert_to_date accepts.
     */
    private String ShamsiDate;

    private String comment_in_list;
    private String comment_last_in_list;
    private String id_comment;
    private String like_in_list;
    private String like_last_in_list;
    private String like_users;
    private String name_last_in_list;
    /**
     * Reset to 0 for every object and never raised here, so "num_comment" is always 0.
     */
    private int num_comment_list;

    // Builds the member list of the current challenge from the saved server response.
    public void updateSQLite() {
        try {
            arr = new JSONArray(save_response);
            Log.e(TAG, arr.length() + "");
            // An empty response returns before the loop, leaving both all_data_temp and num_member
            // unchanged.
            if (arr.length() == 0) return;
            // Starts at min_list. If min_list is at or beyond arr.length(), nothing is added, but
            // num_member is still refreshed.
            for (int i = min_list; i < arr.length(); i++) {


                // The cast fails with ClassCastException, which is not caught, if an element is
                // not an object.
                JSONObject object = (JSONObject) arr.get(i);

                String unique_id;
                String weight;
                float s_weight = 0;

                int day_ch = 0;


                // A fresh map for each object. The switch fills it only when a matching, unexpired
                // challenge entry exists; otherwise it stays empty.
                HashMap<String, Comparable> map = new HashMap<>();
                HashMap<String, String> data_comment;

                // "perdate" is expected as a dashed date, then a space, then anything. For
                // example, "1402-05-09 10:20" becomes "1402/05/09" on line 65.
                String in_date = object.get("perdate").toString();
                String shamsi_date = in_date.split(" ")[0];
                String[] shamsi_date_chaged = shamsi_date.split("-");
                // Fewer than three dash-separated parts throws ArrayIndexOutOfBoundsException,
                // which ends the whole method.
                shamsi_date = shamsi_date_chaged[0] + "/" + shamsi_date_chaged[1] + "/" + shamsi_date_chaged[2];


                String server_avatar = object.get("avatar").toString();
                // The catch covers a missing "unique_id" while building the profile picture URL.
                // Any other avatar name is passed through as is.
                try {
                    if (server_avatar.equalsIgnoreCase("selfAvatar"))
                        server_avatar = "https://profiles.example/LogUsers/ProfilePic/" + object.get("unique_id").toString() + "-Img.jpg";
                } catch (Exception f) {
                    // Falls back to a local avatar name instead of a URL.
                    server_avatar = "avatar_fit_1";
                }

                // the step count is kept after the dash of the "waist" field
                String step = "0";
                // A value without a dash, or a missing "waist" key, leaves step at "0". waist_size
                // is read but not used.
                try {
                    String[] waist_split = object.get("waist").toString().split("-");
                    String waist_size = waist_split[0];
                    step = waist_split[1];
                } catch (Exception f) {
                }

                // medals stay "0" unless the server list holds every index read below
                String[] medal_last_challenge = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0".split(",");
                try {
                    String[] medal_split = object.get("medal").toString().split(",");
                    // The server list replaces the default only when it has at least 18 items, so
                    // indexes up to 17 never go out of bounds.
                    if (medal_split.length > 17)
                        medal_last_challenge = medal_split;
                } catch (Exception f) {
                }
                // "challenge" holds entries separated by colons. Each entry is six comma-separated
                // fields: [0] id, [1] start date, [4] recorded value, [5] today's medal. A missing
                // key throws JSONException and ends the parse.
                String[] obj_ch = object.get("challenge").toString().split(":");
                List<String> list_ch = Arrays.asList(obj_ch);


                // Fields are instance members shared across iterations. The catch resets all four,
                // so one member's comment never carries over to the next.
                try {
                    data_comment = getComment(object.get("unique_id").toString());
                    comment_in_list = data_comment.get("comment_post").toString();
                    like_in_list = data_comment.get("like_post").toString();
                    like_users = data_comment.get("like_users").toString();
                    id_comment = data_comment.get("id").toString();
                } catch (Exception r) {
                    // An empty text, "0" likes and "0" ids are what the list shows when no comment
                    // could be loaded.
                    comment_in_list = "";
                    like_in_list = "0";
                    like_users = "0";
                    id_comment = "0";

                }

                num_comment_list = 0;

                try {
                    // The reply is looked up by unique_id joined to title_ch with a dash. With
                    // title_ch null, the key ends in "-null".
                    HashMap<String, String> data_comment_replay = getComment_replay(object.get("unique_id").toString() + "-" + title_ch);
                    comment_last_in_list = data_comment_replay.get("comment_post").toString();
                    like_last_in_list = data_comment_replay.get("like_post").toString();
                    name_last_in_list = data_comment_replay.get("username").toString();


                } catch (Exception r) {
                    // Fallback text shown in place of the latest reply.
                    comment_last_in_list = "نظری درج نشده است";
                    like_last_in_list = "0";
                    name_last_in_list = "";
                    num_comment_list = 0;

                }


                // Becomes true once any matching entry is expired. A true value drops the whole
                // object, even if another entry matched and filled the map.
                boolean is_exist = false;
                switch (ch) {
                    // Cases 1 to 13 repeat one pattern. Each finds the entry whose text contains
                    // its tag and has exactly six fields, counts days since the start, and shows
                    // the member only before the expiry date. They differ in tag, lifetime, medal
                    // index and how "progress_sort" is computed.
                    case 1: {

                        // Every matching entry is processed. A later match overwrites the keys
                        // written by an earlier one.
                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            // The tag is matched as a substring, so a new tag that contains an
                            // existing one would be picked up by both cases.
                            if (obj_ch[l].contains("sugar") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                // Whole days from the start date to miladi_st_complete, truncated
                                // toward zero. For example, 3 days and 20 hours gives 3.
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                // A start date later than miladi_st_complete would give a negative
                                // count, so it is clamped to day 0.
                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                // The member stays visible only while now is strictly before the
                                // date getNewDate returns for 31 and the start date. Cases 3 and
                                // 13 use 8, cases 4 to 9 use 16, and the rest use 31.
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                // Strictly less than, so the expiry moment itself counts as
                                // expired.
                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    // Each challenge reads its own slot of the medal list: 9 here,
                                    // then 10, 2, 3, 4, 5, 11, 12, 13 (case 9 writes slot 12
                                    // first, then 13), 14, 15, 16 and 17.
                                    map.put("medal", medal_last_challenge[9]);
                                    // Sugar and salt members all share the same sort key, 1.
                                    map.put("progress_sort", 1);
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 2: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("salt") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[10]);
                                    map.put("progress_sort", 1);
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 3: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("one_seven") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(8, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[2]);
                                    // Start value minus current weight, in hundredths. For
                                    // example, 80.5 − 79.0 = 1.5 gives 150. Gaining weight gives a
                                    // negative key. A non-numeric weight throws
                                    // NumberFormatException and ends the method.
                                    map.put("progress_sort", (int) ((Float.valueOf(weight) - Float.valueOf(object.get("weight").toString())) * 100));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }

                    case 4: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("two_fifteen") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[3]);
                                    map.put("progress_sort", (int) ((Float.valueOf(weight) - Float.valueOf(object.get("weight").toString())) * 100));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }

                    case 5: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("three_fifteen") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[4]);
                                    map.put("progress_sort", (int) ((Float.valueOf(weight) - Float.valueOf(object.get("weight").toString())) * 100));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }

                    case 6: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("five_fifteen") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[5]);
                                    map.put("progress_sort", (int) ((Float.valueOf(weight) - Float.valueOf(object.get("weight").toString())) * 100));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 7: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("six_k_step") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    // "expired" and "medal" are written twice in this case. The
                                    // later put on the same key is the one kept.
                                    map.put("expired", 0);
                                    map.put("medal", medal_last_challenge[11]);
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[11]);


                                    // Steps count only when the member's record date equals
                                    // miladi_st_complete. Older records show 0 steps, so stale
                                    // counts do not rank.
                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        // Integer.valueOf throws on a non-integer step text, and
                                        // that exception is not caught here.
                                        map.put("step", Integer.valueOf(step));
                                        map.put("progress_sort", Integer.valueOf(step));
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 8: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("ten_k_step") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("expired", 0);
                                    map.put("medal", medal_last_challenge[12]);
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[12]);


                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", Integer.valueOf(step));
                                        map.put("progress_sort", Integer.valueOf(step));
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }


                    case 9: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("fifteen_k_step") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("expired", 0);
                                    map.put("medal", medal_last_challenge[12]);
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    // Overwrites the slot-12 value put earlier. Slot 13 is the one
                                    // kept.
                                    map.put("medal", medal_last_challenge[13]);


                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", Integer.valueOf(step));
                                        map.put("progress_sort", Integer.valueOf(step));
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 10: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("lowCarb") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    // "carb" must be present. A missing key throws JSONException
                                    // and ends the parse.
                                    map.put("carb", object.get("carb").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[14]);

                                    // Zero or negative carbs get −1 so they sort below every real
                                    // value.
                                    if (Float.valueOf(object.get("carb").toString()) <= 0) {
                                        map.put("progress_sort", -1);
                                    } else {
                                        // Lower carbs rank higher. For example, carb 20 gives (100
                                        // − 20) × 100 = 8000, and carb 35.5 gives 6450.
                                        map.put("progress_sort", (int) ((100 - Float.valueOf(object.get("carb").toString())) * 100));
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 11: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("jacks") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                // Recorded count as a float, so progress_sort can truncate it. For
                                // example, "42.7" gives 42.
                                s_weight = Float.parseFloat(weight);
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;

                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    // The daily goal comes from get_workoutChallenge_data for
                                    // workout "1" at the current day_ch. Hula hoop uses "2".
                                    map.put("workout_num_goal", get_workoutChallenge_data("1", day_ch));
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[15]);


                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        // The raw text is shown when the record is current.
                                        // Otherwise the integer 0 is shown, so the value type
                                        // differs between the two branches.
                                        map.put("workout_num", weight);
                                        map.put("progress_sort", (int) s_weight);
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("workout_num", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 12: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("hula_hoop") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                s_weight = Float.valueOf(weight);
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("workout_num_goal", get_workoutChallenge_data("2", day_ch));
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[16]);


                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        // Recorded seconds shown as whole minutes by integer
                                        // division. For example, 150 gives 2. A decimal text such
                                        // as "150.5" makes Integer.valueOf throw, which ends the
                                        // method.
                                        map.put("workout_num", Integer.valueOf(weight) / 60);
                                        // The sort key stays in seconds while the display is in
                                        // minutes.
                                        map.put("progress_sort", (int) s_weight);
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("workout_num", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 13: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("one_up_seven") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) TimeUnit.DAYS.convert(convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime(), TimeUnit.MILLISECONDS);

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(8, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[17]);
                                    // The reverse of cases 3 to 6: current weight minus start
                                    // value, in hundredths. For example, 61.2 − 60.0 = 1.2 gives
                                    // 120, so a gain ranks higher.
                                    map.put("progress_sort", (int) (100 * (Float.valueOf(object.get("weight").toString()) - Float.valueOf(weight))));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                }


                // Objects with an expired match are dropped. Objects with no match at all are
                // still added, as an empty map.
                if (!is_exist) {
                    all_data_temp.add(map);
                    Log.e(TAG, map.get("name") + "");
                }
            }
            Log.e(TAG, "all_data_temp: "+all_data_temp.size() );
            // Only reached after the loop finishes without an exception.
            num_member = all_data_temp.size();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
