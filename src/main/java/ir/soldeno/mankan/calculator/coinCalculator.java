/*
 * Keeps the user's coin balance. Each of setCoin, addCoin, loseCoin and normalizeCoin first calls
 * start() to load today's Shamsi date, the latest log's coin total and today's log id. It then
 * writes the new total through UpdateLogsClass, and addCoin and loseCoin also record a signed
 * entry in the coin report table. ReportPayment sends one payment record to a remote endpoint as a
 * JSON array, without waiting for the answer.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class coinCalculator {

    //Coin
    private int coin,id_temp;
    private String ShamsiDate;

    private HashMap<String, String> user;
    private DatabaseHandler_User db;

    //Log
    private HashMap<String, String> logs;
    private HashMap<String, String> logs_date;
    private DBController db_logs;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    //coin Report
    private DatabaseHandler_Coin db_Coin;

    //basic Ver
    private String TAG = "coin_calculator";
    private Context context;

    /**
     * Reloads all state before each balance change: date, context, fresh database handlers, the
     * latest log row and today's log row. The public methods read coin, id_temp and db_Coin right
     * after, so it must run first.
     */
    private void start(){

        ShamsiDate = PersianDate.getCurrentShamsidate();
        context = GClass.getAppContext();

        // user Details from database
        db = new DatabaseHandler_User(context);
        user = new HashMap<>();

        // Log Details from database
        db_logs = new DBController(context);
        logs = new HashMap<>();
        logs_date = new HashMap<>();

        //coin report Details from databases
        db_Coin = new DatabaseHandler_Coin(context);

        // log get last
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

        try {
            // Before any successful parse on this object, id_temp is 0.
            id_temp = Integer.parseInt(Objects.requireNonNull(logs_date.get("id")));
        } catch (Exception e) {
            // no log for today: keep the previous id
        }


        // The balance comes from the latest log row, not today's, and a missing or non-numeric
        // "coin" value throws NumberFormatException out of the calling method.
        coin = Integer.parseInt(logs.get("coin"));


    }


    /**
     * set Coin
     * */
    public String setCoin(int set_coin) {
        start();
        // set_coin is stored as given, with no range check, together with today's log id.
        Uplogs.UpdateLogs(db, db_logs, "coin", String.valueOf(set_coin), true, id_temp,false);
        return String.valueOf(set_coin);
    }


    /**
     * Add Coin
     * */
    public String addCoin(int added,String title,String type,String token){
        start();
        // The stored total and the return value both derive from the balance read by start(): a
        // balance of 120 with added 30 stores and returns "150", and the report gets "+30".
        Uplogs.UpdateLogs(db, db_logs, "coin", String.valueOf(coin + added), true, id_temp,false);
        db_Coin.AddCoinReport(title,"+" + added,type,token);
        return String.valueOf(coin + added);
    }


    /**
     * Lose Coin
     * */
    public String loseCoin(int loses,String title,String type,String token){
        start();
        // No lower bound applies: a balance of 20 minus 50 stores and returns "-30", with "-50" in
        // the report.
        Uplogs.UpdateLogs(db, db_logs, "coin", String.valueOf(coin - loses), true, id_temp,false);
        db_Coin.AddCoinReport(title,"-" + loses,type,token);
        return String.valueOf(coin - loses);
    }



    /**
     * Report Add Coin
     * */
    public void ReportPayment(final String unique_id, final String title, final String type, final String coin, final String toman, final String source, final String token){

        // Passing false keeps SSL certificate checks, using ports 80 and 443 for HTTP and HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false,80,443);
        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_add_report_payment(unique_id, title, type, coin, toman, source, token)); // send json to server

        // The post is asynchronous, so this method returns before the server answers and no result
        // reaches its caller.
        client.post("https://app-server.example/control/add_report_payment.php", params ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d(TAG, "responseBody: " + response);

                try {

                    // The body must be a JSON array; any other text ends in a JSONException, which
                    // is only printed.
                    JSONArray arr = new JSONArray(response);
                    Log.d(TAG, String.valueOf(arr.length()));
                    JSONObject obj;

                    for (int i = 0; i < arr.length(); i++) {
                        obj = (JSONObject) arr.get(i);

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
     * json report payment
     * */
    public String composeJSONfromSQLite_add_report_payment(String unique_id, String title, String type,
                                     String coin, String toman, String source, String token) {

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        // All seven values go into one map, so the server receives an array holding a single
        // object, with key order left to HashMap.
        HashMap<String, String> map = new HashMap<>();
        map.put("unique_id", unique_id);
        map.put("title", title);
        map.put("type", type);
        map.put("coin", coin);
        map.put("toman", toman);
        map.put("source", source);
        map.put("token", token);
        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        // Use GSON to serialize Array List to JSON

        return gson.toJson(wordList);
    }


    /**
     * int Normalize coins
     *
     * */
    public void normalizeCoin(int coinValue){
        start();


        // A negative balance is reset to 400 and credited in the report as "+ 400".
        if (coinValue < 0){
            coinValue = 400;
            db_Coin.AddCoinReport("بررسی باگ سکه","+ 400","System","-");
        }

        // A balance above 50000 drops to 10000 and the report records the removed amount, so 60000
        // gives "-50000"; values from 0 through 50000 pass through unchanged.
        if (coinValue > 50000){
            db_Coin.AddCoinReport("بررسی باگ سکه","-" + (coinValue - 10000),"System","-");

            coinValue = 10000;
        }

        // setCoin runs start() again before writing, so the clamped value is stored against
        // freshly read logs.
        setCoin(coinValue);
    }




}
