/*
 * Asks a server which support channels are enabled and records the answer in public boolean flags.
 * The request goes out with no parameters, and a progress dialog is shown if one was supplied. The
 * JSON reply is passed to updateSQLite. The progress dialog is dismissed and the listener is told
 * whether the sync completed or failed. Callers should read the flags only after onCompleted.
 */
package ir.soldeno.mankan.calculator;

import android.app.ProgressDialog;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportStatusManager {

    private final String TAG = "SupportStatusManager";

    /**
     * Each flag starts false, and the response handling only turns it on (ticketOn aside). A
     * channel absent from the reply stays off, and reusing an instance keeps earlier true values.
     */
    public boolean telegramOn = false;
    public boolean ticketOn = false;
    public boolean smsOn = false;
    public boolean emailOn = false;
    public boolean whatsappOn = false;
    public boolean foodExpert = false;
    public boolean workoutExpert = false;

    private final ProgressDialog prgDialog;
    /**
     * register and login matter only for the ticket channel.
     */
    private final boolean register;
    private final boolean login;
    private final SupportStatusListener listener;

    public SupportStatusManager(ProgressDialog prgDialog, boolean register, boolean login,
            SupportStatusListener listener) {
        this.prgDialog = prgDialog;
        this.register = register;
        this.login = login;
        this.listener = listener;
    }

    public void syncSQLiteMySQLDB_support_status() {

        // The arguments leave the SSL workaround off and use the standard HTTP and HTTPS ports 80
        // and 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        if (prgDialog != null) {
            prgDialog.show();
            prgDialog.setCancelable(true);
        }
        // A request is retried up to 3 times, with a 15000 ms timeout.
        client.setMaxRetriesAndTimeout(3, 15000);
        client.post("https://app-server.example/mankanSupport/getSupportManager.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset. The dialog is left open
                // here because updateSQLite dismisses it on both its success and its parse-error
                // paths.
                String string = new String(responseBody);
                updateSQLite(string);
                Log.d(TAG, string);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable error) {
                Log.d(TAG, "خطایی رخ داده است");
                if (prgDialog != null) {
                    prgDialog.dismiss();
                }
                if (listener != null) {
                    listener.onError();
                }

            }
        });
    }


    /**
     * Expects a JSON array of objects that each carry name and status.
     */
    public void updateSQLite(String response) {
        try {

            JSONArray arr = new JSONArray(response);

            // An empty array turns no channel on, and still closes the dialog and reports
            // onCompleted.
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = (JSONObject) arr.get(i);
                    // get throws JSONException when the key is missing, which sends the whole
                    // parse to the catch block.
                    String name = obj.get("name").toString();
                    String status = obj.get("status").toString();

                    // The status is compared as text, so JSON true and "TRUE" both count. Unknown
                    // names are ignored.
                    if (status.equalsIgnoreCase("true")) {
                        if (name.equalsIgnoreCase("telegram")) {
                            telegramOn = true;
                        } else if (name.equalsIgnoreCase("ticket")) {
                            // Ticket support is never offered on register or login screens. For
                            // example, name "ticket" with status "true" and login=true leaves
                            // ticketOn false.
                            if (this.register || this.login) {
                                ticketOn = false;
                            } else {
                                ticketOn = true;
                            }
                        } else if (name.equalsIgnoreCase("sms")) {
                            smsOn = true;
                        } else if (name.equalsIgnoreCase("email")) {
                            emailOn = true;
                        } else if (name.equalsIgnoreCase("whatsapp")) {
                            whatsappOn = true;
                        } else if (name.equalsIgnoreCase("food_expert")) {
                            foodExpert = true;
                        } else if (name.equalsIgnoreCase("workout_expert")) {
                            workoutExpert = true;
                        }
                    }
                }
            }
            if (prgDialog != null) {
                prgDialog.dismiss();
            }
            if (listener != null) {
                listener.onCompleted();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (prgDialog != null) {
                prgDialog.dismiss();
            }
            if (listener != null) {
                listener.onError();
            }
        }
    }


    public interface SupportStatusListener {

        void onCompleted();

        void onError();
    }
}
