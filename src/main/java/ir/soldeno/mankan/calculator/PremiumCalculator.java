/*
 * Keeps the user's premium status in default shared preferences and syncs it with a remote payment
 * service. The constructor loads the user's uid. ifPremiumOnline posts that uid to the getPremium
 * endpoint when a network is active, and updateSQLite turns the JSON reply into the premium flag,
 * end date and support count through setPremiumOn and setPremiumOff. The local checks only read
 * those preferences, so they reflect the last successful sync or local write. Adding premium and
 * updating the support count are separate posts, and a successful add triggers a fresh status
 * sync.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumCalculator {
    private DateCalculator dateCalc = new DateCalculator();
    private String TAG = "PremiumCalculator_tag";
    private Context context;

    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;

    private String ShamsiDate;
    private DatabaseHandler_User db;
    private HashMap<String, String> user;
    private String unique_id;

    public PremiumCalculator() {
        context = GClass.getAppContext();
        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        state_editor = state_panel.edit();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db = new DatabaseHandler_User(context);
        user = new HashMap<>();
        user = db.getUserDetails();
        unique_id = user.get("uid");
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences change at once, so a
     * check made right after sees the new values.
     */
    public void setPremiumOn(String end_date) {
        state_editor.putBoolean("premium", true);
        state_editor.putString("premium_date", end_date);
        state_editor.apply();
    }

    /**
     * Also resets the support count to 0. Passing "-" as end_date clears the date, so the
     * date-based checks report no premium history.
     */
    public void setPremiumOff(String end_date) {
        state_editor.putBoolean("premium", false);
        state_editor.putString("premium_date", end_date);
        state_editor.putInt("premium_support", 0);
        state_editor.apply();
    }

    public void ifPremiumOnline() {
        if (checkNet()) {
            syncSQLiteMySQLDB_premium();
        }
    }

    /**
     * Premium counts only when the flag is set, a date other than "-" is stored, and now is before
     * that end date. A set flag with a past date gives false.
     */
    public boolean ifPremium() {
        boolean premium = state_panel.getBoolean("premium", false);
        String premium_date = state_panel.getString("premium_date", "-");
        Date premium_date_miladi = dateCalc.convertStringToDateMiladiDash(premium_date);
        Date today = new Date();
        return !premium_date.equalsIgnoreCase("-") && premium && (today.getTime() < premium_date_miladi.getTime());
    }

    public String getPremiumDate() {
        String premium_date = state_panel.getString("premium_date", "-");
        return premium_date;
    }

    /**
     * True whenever any end date is stored, whether or not the flag is still set.
     */
    public boolean ifOld_NewPremium() {
        String premium_date = state_panel.getString("premium_date", "-");
        if (premium_date.equalsIgnoreCase("-")) return false;
        else return true;
    }

    /**
     * True when an end date is stored but the flag is cleared, meaning premium was held before and
     * is now off.
     */
    public boolean ifOlderPremium() {
        boolean premium = state_panel.getBoolean("premium", false);
        String premium_date = state_panel.getString("premium_date", "-");
        return !premium_date.equalsIgnoreCase("-") && !premium;
    }

    public String getLastPremium() {
        return state_panel.getString("premium_date", "-");
    }

    /**
     * Treats any non-null active network info as online; it doesn't test whether the server can be
     * reached.
     */
    private boolean checkNet() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null;
    }

    private void syncSQLiteMySQLDB_premium() {
        // 80 and 443 are the ports used for HTTP and HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        String miladi_today = dateFormat.format(new Date());
        RequestParams params = new RequestParams();
        params.put("uid", unique_id);
        client.post("https://premium-service.example/payment/getPremium.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply body is decoded with the platform default charset. A failed request
                // does nothing, so the stored status stays as it was.
                String response = new String(responseBody);
                updateSQLite(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Array elements are applied in order, so the last element decides the stored state. A future
     * end date turns premium on and stores its support count; a past one turns it off and zeroes
     * the count. An empty array clears the date to "-". A reply that isn't a JSON array, or an
     * element missing a key, raises JSONException, which is printed; writes from earlier elements
     * stay.
     */
    private void updateSQLite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String end_date = obj.get("end_date").toString();
                    String support = obj.get("support").toString();
                    Date date = dateCalc.convertStringToDateMiladiDash(end_date);
                    if ((new Date()).getTime() < date.getTime()) {
                        setPremiumOn(end_date);
                        state_editor.putInt("premium_support", Integer.parseInt(support));
                        state_editor.apply();
                    } else
                        setPremiumOff(end_date);
                }
            } else {
                setPremiumOff("-");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The support count sent is twice the period, e.g. period "3" sends "6". A period that isn't
     * an integer throws before any request is made. The uid is read again from the user database
     * on each call.
     */
    public void syncSQLiteMySQLDB_add_premium(String period, final String end_date, String token) {
        user = db.getUserDetails();
        String user_uid = user.get("uid");
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("unique_id", user_uid);
        params.put("pay_source", "old_user");
        params.put("cost", "0");
        params.put("period", period);
        params.put("token", token);
        params.put("support", String.valueOf(Integer.parseInt(period) * 2));
        params.put("discount", "0");
        params.put("end_date", end_date);
        client.post("https://premium-service.example/payment/addPremium.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                try {
                    JSONArray arr = new JSONArray(responseString);
                    // The status sync starts once per element of the reply, so an n-element reply
                    // makes n getPremium requests; an empty array makes none.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        String unique_id = obj.get("unique_id").toString();
                        String status = obj.get("status").toString();
                        syncSQLiteMySQLDB_premium();
                        Log.d(TAG, "add_premium status: " + status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * The local support count changes only after the server replies with a non-empty JSON array,
     * and each element writes the same value. A failed request, an empty array or a reply that
     * doesn't parse as an array leaves it unchanged.
     */
    public void syncSQLiteMySQLDB_update_premium_support(final String support_num) {
        user = db.getUserDetails();
        String user_uid = user.get("uid");
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("unique_id", user_uid);
        params.put("support", support_num);
        client.post("https://premium-service.example/payment/updatePremiumSupport.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                Log.d(TAG, "update_premium_support onSuccess responseBody: " + responseString);
                try {
                    JSONArray arr = new JSONArray(responseString);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        String uid = obj.get("unique_id").toString();
                        String status = obj.get("status").toString();
                        state_editor.putInt("premium_support", Integer.parseInt(support_num));
                        state_editor.apply();
                        Log.d(TAG, "update_premium_support: onSuccess" + status);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "update_premium_support: onSuccess" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are only logged; the stored support count is not touched.
                Log.d(TAG, "update_premium_support: onFailure" + error.getMessage());
            }
        });
    }
}
