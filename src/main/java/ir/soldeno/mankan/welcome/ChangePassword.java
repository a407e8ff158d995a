/*
 * Checks the input on the main thread: at least 8 characters, and the repeat must match exactly,
 * with no trimming, so spaces count. Only then does an AsyncTask send the password along with the
 * signed-in user's email. The screen closes on a success answer of "1" and otherwise stays open
 * with an error toast. Nothing is stored on the device.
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

import org.json.JSONObject;

/**
 * Sets a new account password (typed twice) through UserFunctions.chgPass.
 */
public class ChangePassword extends Activity {

    private EditText EditPass, EditPassRepeat;
    private FontCalculator fontCalc = new FontCalculator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        EditPass = findViewById(R.id.Edit_new_pass);
        EditPassRepeat = findViewById(R.id.Edit_new_pass_repeat);
        TextView TxtOk = findViewById(R.id.Txt_pass_ok);
        EditPass.setTypeface(fontCalc.typeface());
        EditPassRepeat.setTypeface(fontCalc.typeface());
        TxtOk.setTypeface(fontCalc.typeface_Bold());

        TxtOk.setOnClickListener(v -> {
            String pass = EditPass.getText().toString();
            // Length counts characters of any kind: "1234567" has 7 and is rejected.
            if (pass.length() < 8) {
                Toast.makeText(this, "کلمه عبور باید حداقل ۸ عدد یا حرف باشد", Toast.LENGTH_SHORT).show();
            } else if (!pass.equals(EditPassRepeat.getText().toString())) {
                Toast.makeText(this, "کلمه های عبور یکسان نیستند", Toast.LENGTH_SHORT).show();
            } else {
                new ProcessChange().execute(pass);
            }
        });
    }

    private class ProcessChange extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... args) {
            // The email is read from the local row in the background on each attempt. With nobody
            // signed in, get returns null and null is passed.
            return new UserFunctions().chgPass(args[0], new DatabaseHandler_User(getApplicationContext()).getUserDetails().get("email"));
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A null answer and any success value other than "1" are handled alike.
            if (json != null && "1".equals(json.optString("success"))) {
                Toast.makeText(ChangePassword.this, "کلمه عبور تغییر کرد", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ChangePassword.this, "خطایی روی داده است، دوباره سعی کنید", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
