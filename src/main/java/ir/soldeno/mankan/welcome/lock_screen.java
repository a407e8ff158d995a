/*
 * Runs in one of two modes, fixed in onCreate: unlock when a PIN is stored and no edit extra is
 * given, and set-new otherwise. Each OK press hands the typed text to check, which clears the
 * field and then acts on the mode. In set-new mode firstPin holds the first entry; a matching
 * second entry saves the PIN and finishes, and a mismatch starts over.
 */
package ir.soldeno.mankan.welcome;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;

/**
 * PIN lock. The default prefs "lock_screen" hold the PIN ("null" = none) and "lock_screen_on" the
 * switch. With a PIN set (and no "lock_screen_edit" extra) the PIN must be typed, then Splash is
 * opened again with "lock_screen"=false. Otherwise a new PIN is typed twice, stored and switched on.
 */
public class lock_screen extends Activity {

    private SharedPreferences mState;
    private EditText EditPass;
    private TextView TxtTitle;
    private boolean unlock;
    private String firstPin;
    private FontCalculator fontCalc = new FontCalculator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen);

        mState = PreferenceManager.getDefaultSharedPreferences(this);
        // The text "null", in any case, means no PIN. The edit extra forces set-new mode even when
        // a PIN exists.
        unlock = !mState.getString("lock_screen", "null").equalsIgnoreCase("null")
                && !getIntent().getBooleanExtra("lock_screen_edit", false);

        TxtTitle = findViewById(R.id.Txt_lock_title);
        EditPass = findViewById(R.id.Edit_lock_pass);
        TextView TxtOk = findViewById(R.id.Txt_lock_ok);
        TxtTitle.setTypeface(fontCalc.typeface_Medium());
        TxtOk.setTypeface(fontCalc.typeface_Bold());
        TxtTitle.setText(unlock ? "رمز ورود را وارد کنید" : "رمز جدید را وارد کنید");

        TxtOk.setOnClickListener(v -> check(EditPass.getText().toString()));
    }

    private void check(String pin) {
        // The field is cleared first, so neither a wrong entry nor a short one stays on screen.
        EditPass.setText("");
        // Only the length is checked, not that the entry is digits: "123" is rejected and "abcd"
        // is accepted.
        if (pin.length() < 4) {
            Toast.makeText(this, "رمز باید حداقل ۴ رقم باشد", Toast.LENGTH_SHORT).show();
        } else if (unlock) {
            if (pin.equals(mState.getString("lock_screen", "null"))) {
                startActivity(new Intent(this, Splash_activity.class).putExtra("lock_screen", false));
                // Finishing takes the lock off the back stack, so back doesn't return to it.
                finish();
            } else {
                Toast.makeText(this, "رمز وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
            }
        } else if (firstPin == null) {
            firstPin = pin;
            TxtTitle.setText("رمز جدید را دوباره وارد کنید");
        } else if (pin.equals(firstPin)) {
            // The PIN and the switch are written in one edit; apply saves them in the background.
            mState.edit().putString("lock_screen", pin).putBoolean("lock_screen_on", true).apply();
            Toast.makeText(this, "رمز ذخیره شد", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Clearing firstPin makes the next entry count as a first entry again.
            firstPin = null;
            TxtTitle.setText("رمزها یکسان نیستند، رمز جدید را وارد کنید");
        }
    }
}
