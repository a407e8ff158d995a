package ir.soldeno.mankan.challenge;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for a challenge's user list. Fetched rows go into all_data and all_data_temp; the raw
 * reply body is kept in save_response for NetAsync to use.
 */
public class Challenge_Activity extends Activity {

    private List<HashMap<String, Comparable>> all_data = new ArrayList<>();
    private List<HashMap<String, Comparable>> all_data_temp = new ArrayList<>();

    private TextView Txt_refresh, Txt_refresh_text;
    private String save_response;

    private String TAG = "challenge_Activity";

    public void getChallengeUsers(final String ch_id, String date, int day_num) {
        // false keeps certificate checking on; 80 and 443 are the plain and TLS ports the client
        // uses.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        Date today = new Date();
        String output = dateFormat.format(today);
        RequestParams params = new RequestParams();
        params.put("ch_id", ch_id);
        params.put("add_date", date);
        params.put("day_num", Integer.toString(day_num));
        System.out.println("PARAMS:  " + params);
        System.out.println("DAY_NUM:  " + day_num);
        Log.e(TAG,"LOAD-3");
        // Timeout is in milliseconds, so 20000 waits up to 20 seconds before onFailure runs.
        client.setTimeout(20000);
        client.post("https://api.example/LogUsers/getChallengeUsers.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Both lists are cleared only when a reply arrives, so a failed request leaves the
                // earlier rows in place.
                all_data.clear();
                all_data_temp.clear();
                String s;
                s = new String(response);
                save_response = s;
                // save_response must be set before this call, since NetAsync reads the new body
                // from that field.
                NetAsync();
                Log.e(TAG,"LOAD-2");
                Txt_refresh.setVisibility(View.INVISIBLE);
                Txt_refresh_text.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Txt_refresh.setVisibility(View.VISIBLE);
                Txt_refresh_text.setVisibility(View.VISIBLE);

                // 404 and 500 get server messages; every other code, including 0 when no response
                // came back, is treated as a connection problem.
                if (statusCode == 404) {
                    Txt_refresh_text.setText("پوزش، سرور با مشکل مواجه شده است");
                } else if (statusCode == 500) {
                    Txt_refresh_text.setText("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                } else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                    Txt_refresh_text.setText("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
            }
        });
    }
}
