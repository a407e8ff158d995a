/*
 * Loads the stored theme, level and calorie values into the controls. Theme and level are saved at
 * once on each radio change, while the calorie figure is saved only when the save button is
 * pressed.
 */
package ir.soldeno.mankan.welcome;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.soldeno.mankan.R;

/**
 * App settings kept in the default prefs: theme ("light_theme", "automatic_theme", "phone_theme"),
 * workout level ("user_level" 1..3) and a manual daily calorie need ("ManualMeta", 0 = computed).
 * The extra "scroll_type" = "calori_counter" scrolls to the calorie section.
 */
public class SettingMankan extends AppCompatActivity {

    private SharedPreferences state_panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_mankan);
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);

        RadioGroup radioG_app_theme = findViewById(R.id.radioG_app_theme);
        RadioGroup radioG_user_level = findViewById(R.id.radioG_user_level);
        EditText Edit_manual_meta = findViewById(R.id.Edit_manual_meta);
        TextView Txt_setting_save = findViewById(R.id.Txt_setting_save);

        // Checked in this order: automatic, then phone, then light (true when unset), then dark.
        // On a fresh install this shows light.
        if (state_panel.getBoolean("automatic_theme", false)) radioG_app_theme.check(R.id.radio_app_automatic);
        else if (state_panel.getBoolean("phone_theme", false)) radioG_app_theme.check(R.id.radio_app_phone);
        else if (state_panel.getBoolean("light_theme", true)) radioG_app_theme.check(R.id.radio_app_light);
        else radioG_app_theme.check(R.id.radio_app_dark);

        int level = state_panel.getInt("user_level", 1);
        // Any stored level other than 1 or 2 shows as level 3.
        radioG_user_level.check(level == 1 ? R.id.radio_level_1 : level == 2 ? R.id.radio_level_2 : R.id.radio_level_3);
        Edit_manual_meta.setText(String.valueOf(state_panel.getInt("ManualMeta", 0)));

        // The listeners are attached after the check calls above, so setting the first selection
        // doesn't write the prefs back. light_theme is true for every choice except dark, so
        // automatic and phone also set it true, and readers must test those two flags first, as
        // the code above does.
        radioG_app_theme.setOnCheckedChangeListener((group, id) -> state_panel.edit()
                .putBoolean("automatic_theme", id == R.id.radio_app_automatic)
                .putBoolean("phone_theme", id == R.id.radio_app_phone)
                .putBoolean("light_theme", id != R.id.radio_app_dark)
                .apply());

        radioG_user_level.setOnCheckedChangeListener((group, id) -> state_panel.edit()
                .putInt("user_level", id == R.id.radio_level_1 ? 1 : id == R.id.radio_level_2 ? 2 : 3).apply());

        Txt_setting_save.setOnClickListener(v -> {
            int meta;
            try {
                // Empty text or text that isn't a number is stored as 0; negative numbers are kept
                // as typed.
                meta = Integer.parseInt(Edit_manual_meta.getText().toString().trim());
            } catch (NumberFormatException e) {
                meta = 0;
            }
            state_panel.edit().putInt("ManualMeta", meta).apply();
            Toast.makeText(this, "تنظیمات ذخیره شد", Toast.LENGTH_SHORT).show();
        });

        // A missing extra leaves the screen at the top.
        if ("calori_counter".equals(getIntent().getStringExtra("scroll_type"))) {
            ScrollView Scroll_setting = findViewById(R.id.Scroll_setting);
            LinearLayout Linear_calori_counter = findViewById(R.id.Linear_calori_counter);
            // post waits until layout is done; before layout getTop would still be 0. getTop is
            // measured inside the section's parent.
            Scroll_setting.post(() -> Scroll_setting.scrollTo(0, Linear_calori_counter.getTop()));
        }
    }
}
