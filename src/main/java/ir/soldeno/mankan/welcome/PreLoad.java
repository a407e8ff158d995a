/*
 * Shows a preparation screen while the signed-in user's account data is pulled from a remote
 * server into local SQLite stores, then opens Splash_activity. onCreate reads the user's uid from
 * the local user table, styles the screen and starts the user request. When that request succeeds,
 * updateSQLite writes the user rows, and only if it did not log the user out are the custom-food
 * and workout requests fired before the next screen opens. The OS description and app version
 * gathered in onCreate are stored with each user row. A failed user request, or a response body
 * that is not a JSON array, ends in logoutUser, which clears local tables and session state and
 * returns to the dashboard.
 */
package ir.soldeno.mankan.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.intro.PrefManager_Workout_Load;
import ir.soldeno.mankan.service.M_service;
import ir.soldeno.mankan.service.MusicService;
import ir.soldeno.mankan.sync.DBController;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity shown once per sign-in; its fields hold the uid and device details that the network
 * callbacks read later, so they must be set in onCreate before any response is handled.
 */
public class PreLoad extends AppCompatActivity {

    private String TAG = "PreLoad_tag";

    /**
     * Server-side identity of the local user, sent as unique_id in all three sync requests; filled
     * from the "uid" entry of the local user table.
     */
    private String TxtUid;
    /**
     * Reused scratch value: overwritten for each user row in updateSQLite before being stored in
     * that row's map.
     */
    private String perdate;
    /**
     * Both are built at the end of onCreate and copied into every user row that updateSQLite
     * writes.
     */
    private String os_version, app_version;
    /**
     * Replaced with a fresh map for each JSON row, so a field missing from one row can never carry
     * over from the previous row.
     */
    private HashMap<String, String> queryValues;
    final Context context = this;


    private TextView TxtPre;
//----------------------
    private DatabaseHandler_User db;
    /**
     * The user rows are written through this instance, while logoutUser resets the log tables
     * through db_logs below; both are bound to this activity.
     */
    private DBController dblogs = new DBController(this);
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_workout workout_db;
    private PrefManager_Workout_Load prefManager_workout_load;

    private Typeface typeface;
    private Typeface typeface_Medium;
    private Typeface typeface_Bold;
    private Typeface Icon;

    private FontCalculator fontCalc = new FontCalculator();
    DBController db_logs = new DBController(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_load);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        DatabaseHandler_User db_user = new DatabaseHandler_User(getApplicationContext());
        HashMap<String, String> user = new HashMap<>();
        user = db_user.getUserDetails();



        ColorStatusBar status = new ColorStatusBar();
        // To change the statusbar color
        status.darkenStatusBar(this, R.color.egg_login_screen);
        // To make the statusbar icons dark
        getWindow().getDecorView().setSystemUiVisibility(8192);

        workout_db = new DatabaseHandler_workout(getApplicationContext());
        db_custom = new DatabaseHandler_Food_Custom(this);

//-------------------------get Uid from SQLite-------------------------------------------------------------------------
        db = new DatabaseHandler_User(getApplicationContext());
        // Any later lookup of this value reads whatever the local user table held at start-up; the
        // sync does not refresh it.
        TxtUid = db.getUserDetails().get("uid");
//-------------------------get Uid from SQLite-------------------------------------------------------------------------

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        TxtPre = (TextView) findViewById(R.id.TxtPreLoad);

        TxtPre.setTypeface(typeface_Medium);
        TxtPre.setText("در حال آماده‌سازی حساب مانکن شما ...");


        // The request is started before os_version and app_version are computed below. Its handler
        // is built on the UI thread, so the callbacks are delivered there only after onCreate
        // returns, by which time both values are set.
        setTheme();
        syncSQLiteMySQLDB();


//-----------------get SDK Android---------------------------------------------------------------------
        StringBuilder builder = new StringBuilder();
        // Resulting text has the form "android : <release>" plus, for each matching code name, " :
        // <NAME> : sdk=<n>", e.g. "android : 9 : P : sdk=28".
        builder.append("android : ").append(Build.VERSION.RELEASE);

        // Every public field of VERSION_CODES is scanned so the build's code name can be found
        // from its numeric level without a hand-kept table.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            // Stays -1 when reading the field fails, and -1 never equals SDK_INT, so a failed
            // field is simply skipped.
            int fieldValue = -1;

            try {
                // The constants are static, so the object passed in is ignored by the reflective
                // read.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            }

            // Appends every field whose value equals the running level, so several code names with
            // the same level would all be listed.
            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ");
                builder.append("sdk=").append(fieldValue);
            }
        }

        Log.d(TAG, builder.toString());
        os_version = builder.toString();
//-----------------get SDK Android---------------------------------------------------------------------
//-----------------get version app---------------------------------------------------------------------
        PackageManager pm = context.getPackageManager();
        PackageInfo pinfo = null;
        try {
            // Flag 0 asks for the basic package details only; versionName is all that is read.
            pinfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version = pinfo.versionName;
//-----------------get version app---------------------------------------------------------------------




    }




    /**
     * sync MySQL DB to SQLite when open this activity
     * sync users
     * sync myfood
     * sync myWorkout
     */

    public void syncSQLiteMySQLDB() {

        // Arguments are the library's flag for the no-response workaround (off) and the ports used
        // for http and https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);


//============================= ***date now*** ==================================================================

        Date today = new Date();
        String dateNow = dateFormat.format(today);

//============================= ***date now*** ==================================================================

        RequestParams params = new RequestParams();

        // The start and end dates sent here are fixed strings and do not depend on dateNow or the
        // device clock.
        params.put("unique_id", TxtUid);
        params.put("start_date", "2016-06-08 18:25:20");
        params.put("end_date", "2016-06-09 22:25:20");
        client.post("https://sync.example/LogUsers/getusers.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Built before the response is processed; it is only started if updateSQLite
                // leaves the activity running.
                Intent intent = new Intent(getApplicationContext(), Splash_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     // To clean up all activities
                String response = new String(responseBody);
                // Runs synchronously on the UI thread, so all user rows are inserted before the
                // food and workout requests are sent.
                updateSQLite(response);
                if (isFinishing()) return;     // updateSQLite logged the user out
                // The two follow-up requests are only sent, not awaited: the next screen starts
                // and this activity finishes while their responses are still pending, and those
                // responses are written later by this activity's handlers.
                syncSQLiteMySQLDB_My_Food();
                syncSQLiteMySQLDB_My_Workout();
                startActivity(intent);
                finish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                // Status 0, which the library reports when no HTTP response arrived, falls through
                // to the generic message.
                if (statusCode == 404) {
                    MyToast("خطای 404");

                }

                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("خطای 500");

                }

                // When Http response code other than 404, 500
                else {
                    MyToast("خطایی نامشخص روی داده است");
                }
                // Every failure of the user request, whatever its status, wipes local state and
                // leaves this screen.
                logoutUser();
                Log.d(TAG,"check-1");

            }
        });

    }

    public void updateSQLite(String response) {

        try {
            // Throws JSONException for any body that is not a JSON array; the catch below then
            // logs the user out. An empty array inserts nothing and the caller goes on normally.
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);
            String order_perdate;

            // If no of array elements not zero
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    // All reads below use get, which throws JSONException on a missing key, so one
                    // incomplete row aborts the loop and logs the user out; rows already inserted
                    // stay.
                    queryValues = new HashMap<>();
//-----------------convert date to perDate----------------------------------------------
                    order_perdate = obj.get("perdate").toString();
                    // Expects "date time" separated by one space, e.g. "2019-03-21 10:05:00"
                    // giving tarikh "2019-03-21" and zaman "10:05:00".
                    String c_date[] = order_perdate.split(" ");
                    String tarikh = c_date[0];
                    String zaman = c_date[1];

                    // Splits the date on dashes: "2019-03-21" gives year "2019", month "03", day
                    // "21".
                    String s_date3[] = tarikh.split("-");
                    String s_year = s_date3[0];
                    String s_month = s_date3[1];
                    String s_day = s_date3[2];

                    // When the year text contains "1395" the parts are kept and only rejoined with
                    // slashes; any other year is converted below.
                    if (s_year.contains("1395")) {
                        perdate = s_year + "/" + s_month + "/" + s_day + " " + zaman;
                    } else {

                        // Example: "2019/03/21" is parsed by convert_to_date and the resulting
                        // Date is turned into text by getPersianDate; the time part is appended
                        // unchanged.
                        String MiladiDate2 = s_year + "/" + s_month + "/" + s_day;
                        Date pdate2 = convert_to_date(MiladiDate2);
                        String persianDate = getPersianDate(pdate2);

                        perdate = persianDate + " " + zaman;
                    }
//-----------------convert date to perdate----------------------------------------------
                    String id = obj.get("id").toString();
                    // The id arrives as two dash-separated parts; only the second is stored as the
                    // row's id, e.g. "12-abc" stores "abc".
                    String c_id[] = id.split("-");
                    String user_id = c_id[0];
                    String uid = c_id[1];

                    queryValues.put("id", uid);
                    queryValues.put("unique_id", obj.get("unique_id").toString());
                    queryValues.put("avatar", obj.get("avatar").toString());
                    queryValues.put("age", obj.get("age").toString());
                    queryValues.put("height", obj.get("height").toString());
                    queryValues.put("weight", obj.get("weight").toString());
                    queryValues.put("goal_w", obj.get("goal_w").toString());
                    queryValues.put("act", obj.get("act").toString());
                    queryValues.put("bodyshape", obj.get("bodyshape").toString());
                    queryValues.put("wrist", obj.get("wrist").toString());
                    queryValues.put("waist", obj.get("waist").toString());
                    queryValues.put("hip", obj.get("hip").toString());
                    queryValues.put("neck", obj.get("neck").toString());
                    queryValues.put("h_score", obj.get("h_score").toString());
                    queryValues.put("coin", obj.get("coin").toString());
                    queryValues.put("calori", obj.get("calori").toString());
                    queryValues.put("energy", obj.get("energy").toString());
                    queryValues.put("protin", obj.get("protin").toString());
                    queryValues.put("carb", obj.get("carb").toString());
                    queryValues.put("fiber", obj.get("fiber").toString());
                    queryValues.put("fat", obj.get("fat").toString());
                    queryValues.put("challenge", obj.get("challenge").toString());
                    queryValues.put("sex", obj.get("sex").toString());
                    // Keeps the server date in its original calendar, only with slashes instead of
                    // dashes, beside the converted perdate.
                    queryValues.put("created_at", s_year + "/" + s_month + "/" + s_day + " " + zaman);
                    queryValues.put("perdate", perdate);
                    queryValues.put("os_version", os_version);
                    queryValues.put("app_version", app_version);
                    // Device name is read from Build on every row rather than coming from the
                    // server.
                    queryValues.put("phone_brand", getDeviceName());
                    queryValues.put("medal", obj.get("medal").toString());
                    queryValues.put("goal_num", obj.get("goal_num").toString());
                    queryValues.put("use", obj.get("use").toString());
                    queryValues.put("name", obj.get("name").toString());

                    // One insert per JSON row, in array order.
                    dblogs.insertUser_Login(queryValues);

                }
            }
        } catch (JSONException e) {
            // Reached only for a JSON error; once logoutUser finishes the activity, the
            // isFinishing check in the caller stops the sync chain.
            logoutUser();
            Log.d(TAG,"check-2");

            e.printStackTrace();
        }
    }

    public void syncSQLiteMySQLDB_My_Food() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);


        RequestParams params = new RequestParams();

        params.put("unique_id", TxtUid);
        client.post("https://sync.example/LogUsers/getMyFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                String response = new String(responseBody);
                // Runs on the UI thread after this activity may already have finished; it writes
                // through db_custom, which onCreate created.
                updateSQLite_MyFood(response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                // Food sync failures are only logged: the user is not logged out and no message is
                // shown.
                Log.d(TAG, "onFailure: "+error.getMessage());
                // When Http response code is '404'
                if (statusCode == 404) {
                    Log.d(TAG, "onFailure: " + "404");
                }

                // When Http response code is '500'
                else if (statusCode == 500) {
                    Log.d(TAG, "onFailure: " + "500");
                }

                // When Http response code other than 404, 500
                else {
                    Log.d(TAG, "onFailure: " + "null");
                }
            }
        });

    }

    public void updateSQLite_MyFood(String response) {
        try {
            // Only a body that is not a JSON array reaches the outer catch and logs the user out;
            // problems inside a single row are handled per row below.
            JSONArray arr = new JSONArray(response);
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    Log.d(TAG, obj.toString());


                    // Any exception for one row, such as a missing key, skips just that row and
                    // the loop goes on with the next.
                    try {


                        HashMap<String, String> queryValues = new HashMap<>();
                        queryValues.put("id", obj.get("id").toString());
                        queryValues.put("name", obj.get("name").toString());
                        queryValues.put("local_unit_1", obj.get("local_unit_1").toString());
                        queryValues.put("change_rate_1", obj.get("change_rate_1").toString());
                        queryValues.put("local_unit_2", obj.get("local_unit_2").toString());
                        queryValues.put("change_rate_2", obj.get("change_rate_2").toString());
                        queryValues.put("energy", obj.get("energy").toString());
                        queryValues.put("protein", obj.get("protein").toString());
                        queryValues.put("carb", obj.get("carb").toString());
                        queryValues.put("fiber", obj.get("fiber").toString());
                        queryValues.put("fat", obj.get("fat").toString());
                        queryValues.put("grains", obj.get("grains").toString());
                        queryValues.put("vegetables", obj.get("vegetables").toString());
                        queryValues.put("fruits", obj.get("fruits").toString());
                        queryValues.put("proteins", obj.get("proteins").toString());
                        queryValues.put("dairy", obj.get("dairy").toString());
                        queryValues.put("sugar", obj.get("sugar").toString());
                        queryValues.put("salt", obj.get("salt").toString());
                        queryValues.put("sfat", obj.get("sfat").toString());
                        queryValues.put("unsfat", obj.get("unsfat").toString());
                        queryValues.put("chol", obj.get("chol").toString());
                        queryValues.put("pot", obj.get("pot").toString());
                        queryValues.put("vit_a", obj.get("vit_a").toString());
                        queryValues.put("vit_c", obj.get("vit_c").toString());
                        queryValues.put("calc", obj.get("calc").toString());
                        queryValues.put("iron", obj.get("iron").toString());
                        queryValues.put("vit_d", obj.get("vit_d").toString());
                        queryValues.put("vit_b6", obj.get("vit_b6").toString());
                        queryValues.put("vit_b9", obj.get("vit_b9").toString());
                        queryValues.put("vit_b12", obj.get("vit_b12").toString());
                        queryValues.put("unsfat_acid", obj.get("unsfat_acid").toString());
                        queryValues.put("zinc", obj.get("zinc").toString());
                        queryValues.put("magnes", obj.get("magnes").toString());
                        queryValues.put("phospho", obj.get("phospho").toString());
                        queryValues.put("public", obj.get("public").toString());
                        queryValues.put("barcode", obj.get("barcode").toString());
                        queryValues.put("brand", obj.get("brand").toString());
                        queryValues.put("type", obj.get("type").toString());

                        // The store is opened and closed around every single insert, so each row
                        // is written on its own.
                        db_custom.open();
                        db_custom.AddFood_recipe_SignIn(queryValues);
                        db_custom.close();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        } catch (JSONException e) {
            // A malformed food response logs the user out even though the user sync already
            // succeeded and the next screen may be open.
            logoutUser();
            Log.d(TAG,"check-3");

            e.printStackTrace();
        }
    }

    public void syncSQLiteMySQLDB_My_Workout() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        params.put("unique_id", TxtUid);
        // Sent after the user rows are stored; its result is independent of the food request, and
        // either may finish first.
        client.post("https://sync.example/LogUsers/getMyWorkout.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                String response = new String(responseBody);
                updateSQLite_MyWorkout(response);

            }

            // Workout sync failures are ignored entirely: nothing is logged or shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }
        });

    }

    public void updateSQLite_MyWorkout(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);


                    try {
                        // Same two-part format as the user id: only the part after the dash is
                        // kept, e.g. "7-xyz" stores "xyz".
                        String unique_id_workout = obj.get("unique_id_workout").toString();
                        String c_id[] = unique_id_workout.split("-");
                        String user_id = c_id[0];
                        String uid = c_id[1];

                        HashMap<String, String> queryValues = new HashMap<>();
                        queryValues.put("id", uid);
                        queryValues.put("name", obj.get("name").toString());
                        queryValues.put("range_1", obj.get("range_1").toString());
                        queryValues.put("range_2", obj.get("range_2").toString());
                        queryValues.put("range_3", obj.get("range_3").toString());
                        queryValues.put("range_4", obj.get("range_4").toString());
                        queryValues.put("public", obj.get("public").toString());


                        // Workouts go into the same custom store as foods, opened and closed per
                        // row.
                        db_custom.open();
                        db_custom.AddWorkout_activ_SignIn(queryValues);
                        db_custom.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (JSONException e) {
            // As with foods, a body that is not a JSON array triggers a full logout.
            logoutUser();
            Log.d(TAG,"check-4");

            e.printStackTrace();
        }
    }


    ///----------------------MyToast-----------------------------------------------------------------
    public void MyToast(String txt) {

        // Custom toast: inflates its own layout so text and font can be styled, then shows it near
        // the bottom.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        // Font is loaded from the app's assets each time a toast is shown.
        text.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Bmankan_edit.ttf"));

        Toast toast = new Toast(getApplicationContext());
        // Anchored at the bottom with a 50-pixel vertical offset.
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    //--------------------MyToast---------------------------------------------------------------------


    ///---------------------android_device_model------------------------------------------------------
    public static String getDeviceName() {
        // Avoids repeating the maker when the model already starts with it; the check is
        // case-sensitive, so manufacturer "maker" and model "maker one" give "Maker One", while
        // model "M1" gives "Maker M1".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            // Upper-cases the first letter of the string and the first letter after each
            // whitespace; non-letters leave the flag set, so "x 2nd" becomes "X 2Nd".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }



        return phrase;
    }
//---------------------android_device_model------------------------------------------------------

    public Date convert_to_date(String dtStart) {
        // Expects slash-separated year, month and day, as built in updateSQLite.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            // On a parse error the exception is printed and null is returned to the caller.
            date = format.parse(dtStart);
            System.out.println("ZAMAN:" + date);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public String getPersianDate(Date date) {

        // Conversion is delegated entirely to PersianDate; this method only passes the Date
        // through.
        String c_date = PersianDate.getCurrentShamsidate_convert(date);


        return c_date;
    }

    private void logoutUser() {
        // Shown before cleanup starts; it is shown again if any cleanup step throws.
        MyToast("خطایی روی داده است، مجدد تلاش کنید");

        try {
            prefManager_workout_load = new PrefManager_Workout_Load(this);
            // Sets the workout first-launch flag back to true, then ends the session and empties
            // the user, log and custom-food tables.
            prefManager_workout_load.setFirstTimeLaunch(true);

            SessionManager session_d = new SessionManager(getApplicationContext());


            session_d.setLogin(false);
            // Tables are reset in this order: user, logs, custom; an exception in any step skips
            // the rest, including the move to the dashboard.
            db.resetTables();
            db_logs.resetLogsTables();
            db_custom.resetCustomTables();
            // Both background services are stopped so nothing keeps running for the logged-out
            // user.
            stopService(new Intent(getApplicationContext(), M_service.class));
            stopService(new Intent(getApplicationContext(), MusicService.class));
            // Marks every stored workout inactive, with the store opened and closed around the
            // call.
            workout_db.open();
            workout_db.setActive_workout_all("false", "", false);
            workout_db.close();

            // Back to the dashboard
            Intent intent = new Intent(PreLoad.this, _Dashbord.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     // To clean up all activities
            startActivity(intent);
            // Finishing here is what makes isFinishing true, which the user-sync success handler
            // checks to stop the sync chain.
            finish();

        } catch (Exception e) {
            // On failure the activity stays open with tables possibly only partly reset.
            MyToast("خطایی روی داده است، مجدد تلاش کنید");
        }
    }


    /**
     * Repeats the status bar colouring done in onCreate and also colours the navigation bar.
     */
    private void setTheme() {
        ColorStatusBar status = new ColorStatusBar();
        // To change the statusbar color
        status.darkenStatusBar(this, R.color.egg_login_screen);
        // To make the statusbar icons dark
        getWindow().getDecorView().setSystemUiVisibility(8192);
        // To change the navigationbar color
        getWindow().setNavigationBarColor(getResources().getColor(R.color.egg));





        // The light-navigation-bar flag is ORed into the current visibility so the
        // dark-status-icon flag set above is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            View decor_view_isu = getWindow().getDecorView();
            decor_view_isu.setSystemUiVisibility(decor_view_isu.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

    }


}
