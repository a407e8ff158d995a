/*
 * Fills the field with the current value from the local user row. OK trims the input and, when it
 * isn't empty, sends it on a background AsyncTask together with the stored email. Only a success
 * answer of "1" rebuilds the local row: the table is emptied and the user added again with the
 * edited field replaced and every other field copied from the map read in onCreate. Any other
 * answer, null included, leaves the row as it was and keeps the screen open for another try.
 */
package ir.soldeno.mankan.welcome;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Edits the user name, or the phone number when the extra "changeType" is "phone", on the server
 * (UserFunctions.chgName / chgPhone) and then in the local user row.
 */
public class ChangeName extends Activity {

    private EditText EditValue;
    private boolean phone;
    private HashMap<String, String> user;
    private FontCalculator fontCalc = new FontCalculator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_name);

        // A missing or different extra means the name is edited.
        phone = "phone".equals(getIntent().getStringExtra("changeType"));
        // The details are read once. If nobody is signed in the map is empty and every get returns
        // null.
        user = new DatabaseHandler_User(this).getUserDetails();

        TextView TxtTitle = findViewById(R.id.Txt_change_title);
        EditValue = findViewById(R.id.Edit_change_value);
        TextView TxtOk = findViewById(R.id.Txt_change_ok);
        TxtTitle.setTypeface(fontCalc.typeface_Medium());
        EditValue.setTypeface(fontCalc.typeface());
        TxtOk.setTypeface(fontCalc.typeface_Bold());
        TxtTitle.setText(phone ? "شماره همراه جدید" : "نام کاربری جدید");
        EditValue.setText(user.get(phone ? "phone" : "username"));

        TxtOk.setOnClickListener(v -> {
            String value = EditValue.getText().toString().trim();
            if (value.isEmpty()) {
                Toast.makeText(this, "مقدار را وارد کنید", Toast.LENGTH_SHORT).show();
            } else {
                new ProcessChange().execute(value);
            }
        });
    }

    private class ProcessChange extends AsyncTask<String, String, JSONObject> {
        /**
         * Saved in the background step so that onPostExecute writes exactly what was sent.
         */
        String value;

        @Override
        protected JSONObject doInBackground(String... args) {
            value = args[0];
            UserFunctions userFunction = new UserFunctions();
            // Runs off the main thread. The stored email picks the account on the server.
            return phone ? userFunction.chgPhone(value, user.get("email")) : userFunction.chgName(value, user.get("email"));
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // optString returns an empty string for a missing key, so an answer without "success"
            // counts as a failure.
            if (json != null && "1".equals(json.optString("success"))) {
                DatabaseHandler_User db = new DatabaseHandler_User(getApplicationContext());
                db.resetTables();
                // The other fields come from the map read in onCreate, so the row is written as it
                // stood then.
                db.addUser(phone ? user.get("username") : value, phone ? value : user.get("phone"), user.get("email"),
                        user.get("uid"), user.get("created_at"), user.get("created_persian"));
                Toast.makeText(ChangeName.this, "تغییرات ذخیره شد", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ChangeName.this, "خطایی روی داده است، دوباره سعی کنید", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
