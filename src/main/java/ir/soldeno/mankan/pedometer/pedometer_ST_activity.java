/*
 * Provides a settings screen for the pedometer that reads its values from the default
 * SharedPreferences, shows them on two seek bars and two radio groups, and writes each change
 * straight back. onCreate first loads the theme flag and colors, then binds and styles the views,
 * fills the controls from stored values, and only then attaches listeners. Seek bar listeners put
 * the new value in a string field and call sensivity_record or step_record, which read that field.
 * Radio listeners move the highlight background and store a keyword. A custom toast and an info
 * dialog are the only other outputs.
 */
package ir.soldeno.mankan.pedometer;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.R;

/**
 * Activity whose behavior is all wired up in onCreate; the remaining methods are helpers called
 * from its listeners and from onCreate itself.
 */
public class pedometer_ST_activity extends Activity  {
    private SharedPreferences mSettings;
    /**
     * Editor shared by every listener and record method; onCreate reassigns it to an editor of
     * mSettings, which is the same default preferences as state_panel.
     */
    SharedPreferences.Editor editor ;
    private SharedPreferences state_panel;
    private PedometerSettings mPedometerSettings;
    private StepDetector mStepDetector;
    private static final String TAG = "pedometer_ST_activity";
    private SeekBar sensivity_seek;
    private SeekBar step_seek;
    private TextView Txt_sensivity_title,Txt_sensivity_num,Txt_sensivity_desc,Txt_back,Txt_info,Txt_operational_title,Txt_operational_desc,
            Txt_act_title,Txt_act_desc,Txt_step_title,Txt_step_num,Txt_step_tag,Txt_sensivity_title_low,Txt_sensivity_title_high;
    private Typeface Icon,Yekan;
    /**
     * Latest seek bar values as text, set in onProgressChanged just before sensivity_record or
     * step_record parses them. Those methods assume a listener has already run, since parsing a
     * null string throws.
     */
    private String sensivity_st,step_st;
    private RadioGroup radioG_operational,radioG_act;
    private RadioButton radio_operational_1,radio_operational_2,radio_operational_3,radio_act_1,radio_act_2;
    private Dialog dialog_info;

    /**
     * Read once in onCreate; it picks both the color set in setColor and the highlight drawable in
     * SetRadioOn.
     */
    private boolean light_theme;
    private int BASE_COLOR_BACK,BASE_COLOR,BASE_COLOR_darker,BASE_COLOR_darker_2,FRAME_COLOR,TEXT_COLOR,SEMI_TEXT_COLOR,SEMI_TEXT_COLOR_lighter;
    private FrameLayout frame_1,frame_2,frame_3,frame_4,frame_5,frame_6,frame_7,frame_8,frame_9,frame_10,frame_11;
    private RelativeLayout Relative_base;

    private boolean alarm_vibrate_1000 = false,alarm_sound_1000=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedometer_setting_layout);
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        editor = state_panel.edit();
        light_theme = state_panel.getBoolean("light_theme", false);
        // Must run before setTheme, which reads the color fields this fills; it also colors the
        // status bar, so it needs no views yet.
        setColor();
        Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");

        Txt_sensivity_title = (TextView)findViewById(R.id.Txt_sensivity_pedo);
        Txt_sensivity_num = (TextView)findViewById(R.id.Txt_sensivity_Number_pedo);
        Txt_sensivity_desc = (TextView)findViewById(R.id.Txt_sensivity_desc_pedo);
        Txt_sensivity_title_low = (TextView)findViewById(R.id.Txt_sensivity_title_low);
        Txt_sensivity_title_high = (TextView)findViewById(R.id.Txt_sensivity_title_high);
        Txt_back = (TextView)findViewById(R.id.TxtBack_pedo);
        Txt_info = (TextView)findViewById(R.id.TxtInfo_pedo);

        Txt_operational_title = (TextView)findViewById(R.id.Txt_operational_title);
        Txt_operational_desc = (TextView)findViewById(R.id.Txt_operational_desc);
        radioG_operational = (RadioGroup) findViewById(R.id.radioG_operational);
        radio_operational_1 = (RadioButton)findViewById(R.id.radio_operational_1);
        radio_operational_2 = (RadioButton)findViewById(R.id.radio_operational_2);
        radio_operational_3 = (RadioButton)findViewById(R.id.radio_operational_3);

        Txt_step_title= (TextView)findViewById(R.id.Txt_step_title_pedo);
        Txt_step_num = (TextView)findViewById(R.id.Txt_step_num_pedo);
        Txt_step_tag = (TextView)findViewById(R.id.Txt_step_Tag_pedo);
        Txt_act_title = (TextView)findViewById(R.id.Txt_act_title);
        Txt_act_desc = (TextView)findViewById(R.id.Txt_act_desc);
        radioG_act = (RadioGroup) findViewById(R.id.radioG_act);
        radio_act_1 = (RadioButton)findViewById(R.id.radio_act_1);
        radio_act_2 = (RadioButton)findViewById(R.id.radio_act_2);

        sensivity_seek = (SeekBar)findViewById(R.id.sensivity_Seek_pedo);
        step_seek = (SeekBar)findViewById(R.id.step_seek_pedo);

        frame_1 = (FrameLayout)findViewById(R.id.frame_1);
        frame_2 = (FrameLayout)findViewById(R.id.frame_2);
        frame_3 = (FrameLayout)findViewById(R.id.frame_3);

        Relative_base = (RelativeLayout)findViewById(R.id.Relative_base);

        Txt_operational_title.setTypeface(Yekan);
        Txt_operational_desc.setTypeface(Yekan);
        Txt_sensivity_title.setTypeface(Yekan);
        Txt_sensivity_num.setTypeface(Yekan);
        Txt_sensivity_desc.setTypeface(Yekan);
        Txt_back.setTypeface(Icon);
        Txt_info.setTypeface(Icon);
        radio_operational_1.setTypeface(Yekan);
        radio_operational_2.setTypeface(Yekan);
        radio_operational_3.setTypeface(Yekan);
        Txt_step_title.setTypeface(Yekan);
        Txt_step_num.setTypeface(Yekan);
        Txt_step_tag.setTypeface(Yekan);
        Txt_act_title.setTypeface(Yekan);
        Txt_act_desc.setTypeface(Yekan);
        radio_act_1.setTypeface(Yekan);
        radio_act_2.setTypeface(Yekan);

        Txt_sensivity_title_low.setTypeface(Yekan);
        Txt_sensivity_title_high.setTypeface(Yekan);

        // Each number label gets its own pair of in and out animations, loaded from the same two
        // resources.
        Animation WSeekBar_Number = AnimationUtils.loadAnimation(this,R.anim.seekbar_number);
        Animation WseekBar_Number_Out = AnimationUtils.loadAnimation(this,R.anim.seekbar_number_out);
        Animation WSeekBar_Number_2 = AnimationUtils.loadAnimation(this,R.anim.seekbar_number);
        Animation WseekBar_Number_Out_2 = AnimationUtils.loadAnimation(this,R.anim.seekbar_number_out);
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        mStepDetector = new StepDetector();
        // Replaces the editor made above; both come from the default preferences, so writes go to
        // the same store.
        editor = mSettings.edit();

        // the seek bar shows the stored sensitivity inverted (26 - value)
        final float sensitivity_get ;
        // Stored as a string, with default "10", which the bar shows as 16. A stored value that is
        // not a number makes parseFloat throw and onCreate fail.
        sensitivity_get= Float.parseFloat(mSettings.getString("sensitivity","10"));
        Log.d(TAG,"sensivity:  "+sensitivity_get);
        Txt_sensivity_num.setText(""+(int)(26f - sensitivity_get));
        sensivity_seek.setProgress((int)(26f - sensitivity_get));

        // The bar is offset by 20: the default length 50 gives progress 30, and the listener adds
        // 20 back when saving. trim strips surrounding spaces before parsing.
        float step_length = Float.parseFloat(mSettings.getString("step_length", "50").trim());
        Txt_step_num .setText(String.valueOf((int)step_length));
        step_seek.setProgress((int)(step_length-20f));

        // Any stored value other than the first two keywords, wake_up included, selects the third
        // option.
        if(mSettings.getString("operation_level","run_in_background").equals("run_in_background")){
            radio_operational_1.setChecked(true);
            SetRadioOn(radio_operational_1);
        }
        else if(mSettings.getString("operation_level","run_in_background").equals("keep_screen_on")){
            radio_operational_2.setChecked(true);
            SetRadioOn(radio_operational_2);
        }
        else {
            radio_operational_3.setChecked(true);
            SetRadioOn(radio_operational_3);
        }

        // An exercise_type other than walking or running leaves both buttons unchecked and without
        // a highlight.
        if(mSettings.getString("exercise_type","walking").equals("walking")){
            radio_act_1.setChecked(true);
            SetRadioOn(radio_act_1);
        }
        else if(mSettings.getString("exercise_type","walking").equals("running")){
            radio_act_2.setChecked(true);
            SetRadioOn(radio_act_2);
        }

        // Listeners are attached only after the controls were filled above, so the initial
        // setProgress and setChecked calls neither write preferences nor show a toast.
        Txt_back.setOnClickListener(v -> finish());
        Txt_info.setOnClickListener(v -> dialog_show_info(getResources().getString(R.string.setting_default_pedometer)));

        sensivity_seek .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void  onProgressChanged(SeekBar sensivity_seek, int progress, boolean fromUser) {

                // Progress is the inverted value shown on screen; sensivity_record turns it back
                // into the stored form.
                sensivity_st = String.valueOf(progress);
                Txt_sensivity_num.setText(""+Integer.parseInt(sensivity_st));
                sensivity_record();

            }
            @Override
            public void onStartTrackingTouch(SeekBar sensivity_seek) {
                Txt_sensivity_num.startAnimation(WSeekBar_Number);
            }
            @Override
            public void onStopTrackingTouch(SeekBar sensivity_seek) {
                Txt_sensivity_num.startAnimation(WseekBar_Number_Out);
            }
        });

        step_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void  onProgressChanged(SeekBar step_seek, int progress, boolean fromUser) {

                // Adds back the offset of 20 removed when loading: progress 30 is saved as step
                // length 50.
                step_st = String.valueOf(progress+20);
                Txt_step_num.setText(String.valueOf(Integer.parseInt(step_st)));
                step_record();

            }
            @Override
            public void onStartTrackingTouch(SeekBar step_seek) {
                Txt_step_num.startAnimation(WSeekBar_Number_2);
            }
            @Override
            public void onStopTrackingTouch(SeekBar step_seek) {
                Txt_step_num.startAnimation(WseekBar_Number_Out_2);
            }
        });

        // Each case clears all three highlights before setting one, so only the checked button
        // keeps a background.
        radioG_operational.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_operational_1:
                    RadioOff_Operation();
                    SetRadioOn(radio_operational_1);
                    // apply queues the disk write in the background, while the other cases use
                    // commit, which writes synchronously. Both update the in-memory preferences at
                    // once.
                    editor.putString("operation_level","run_in_background");
                    editor.apply();
                    break;
                case R.id.radio_operational_2:
                    RadioOff_Operation();
                    SetRadioOn(radio_operational_2);
                    editor.putString("operation_level","keep_screen_on");
                    editor.commit();
                    break;
                case R.id.radio_operational_3:
                    RadioOff_Operation();
                    SetRadioOn(radio_operational_3);
                    editor.putString("operation_level","wake_up");
                    editor.commit();
                    break;

            }
        });
        // Same pattern as the operation group, plus a toast after the exercise type is saved.
        radioG_act.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_act_1:
                    RadioOff_Act();
                    SetRadioOn(radio_act_1);
                    editor.putString("exercise_type","walking");
                    editor.commit();
                    MyToast("حالت پیاده روی فعال شد");
                    break;
                case R.id.radio_act_2:
                    RadioOff_Act();
                    SetRadioOn(radio_act_2);
                    editor.putString("exercise_type","running");
                    editor.commit();
                    MyToast("حالت دویدن فعال شد");
                    break;
            }
        });
        // Runs last because it colors the views found above with the colors that setColor chose.
        setTheme();

    }

    /**
     * Parses the current progress, passes it to this activity's own StepDetector, and saves 26
     * minus it, rounded. For example, progress 16 is stored as "10", which matches the inverted
     * reading in onCreate. It commits synchronously on every progress change.
     */
    public void sensivity_record(){
        final float  sensivity_final = Float.parseFloat(sensivity_st);
        mStepDetector.setSensitivity(sensivity_final);
        editor.putString("sensitivity" ,""+ Math.round(26f -sensivity_final));
        editor.commit();
    }

    /**
     * Saves step_st, which already includes the offset of 20, as the step length string,
     * committing on every progress change.
     */
    public void step_record(){
        String  step_final_st = step_st;
        editor.putString("step_length" ,step_final_st);
        editor.commit();
    }

    /**
     * Builds a short toast from a custom layout in the Yekan font and places it at the bottom with
     * a vertical offset of 250 pixels. The font is loaded again from assets on each call instead
     * of reusing the field.
     */
    public void MyToast(String txt){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,(ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        Typeface Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(Yekan);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Creates a new untitled dialog with a transparent window background on each call and keeps
     * only the latest one in dialog_info. Its ok label, set in the icon font, dismisses it.
     */
    public void dialog_show_info(String desc){
        dialog_info = new Dialog(pedometer_ST_activity.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        TextView desc_txt = (TextView)dialog_info.findViewById(R.id.Txt_desc_help);
        TextView icon_txt = (TextView)dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView ok_txt = (TextView)dialog_info.findViewById(R.id.Txt_help_ok_back);

        desc_txt.setTypeface(Yekan);
        icon_txt.setTypeface(Yekan);
        ok_txt.setTypeface(Icon);

        desc_txt.setText(desc);
        ok_txt.setOnClickListener(v -> dialog_info.dismiss());
        dialog_info.show();
    }
    /**
     * Clears both exercise button backgrounds so that SetRadioOn can then mark just one.
     */
    private void RadioOff_Act(){
        radio_act_1.setBackground(null);
        radio_act_2.setBackground(null);
    }
    /**
     * Clears all three operation button backgrounds before one is highlighted again.
     */
    private void RadioOff_Operation(){
        radio_operational_1.setBackground(null);
        radio_operational_2.setBackground(null);
        radio_operational_3.setBackground(null);
    }

    /**
     * Marks the selected button with a rounded gray drawable, picking a different one for light
     * and dark themes.
     */
    private void SetRadioOn(RadioButton radio){
        if (light_theme){
            radio.setBackgroundResource(R.drawable.round_shape_all_gray_1);
        }
        else {
            radio.setBackgroundResource( R.drawable.round_shape_all_gray_7);
        }
    }

    /**
     * Fills the color fields for the light or dark theme and colors the status bar. Only the light
     * theme sets the light status bar flag, which asks for dark icons on the white bar.
     */
    private void setColor() {
        if (light_theme) {
            BASE_COLOR = getResources().getColor(R.color.white);
            BASE_COLOR_BACK = getResources().getColor(R.color.Gray_1);

            BASE_COLOR_darker = getResources().getColor(R.color.Gray_1);
            BASE_COLOR_darker_2 = getResources().getColor(R.color.Gray_3);
            FRAME_COLOR = getResources().getColor(R.color.Gray_1);

            TEXT_COLOR = getResources().getColor(R.color.Gray_6);
            SEMI_TEXT_COLOR =getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR_lighter = getResources().getColor(R.color.Gray_4);

            new ColorStatusBar().darkenStatusBar(pedometer_ST_activity.this, R.color.white);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_7_1);
            BASE_COLOR_BACK = getResources().getColor(R.color.Gray_7);

            BASE_COLOR_darker = getResources().getColor(R.color.Gray_8);
            BASE_COLOR_darker_2 = getResources().getColor(R.color.Gray_8);
            FRAME_COLOR = getResources().getColor(R.color.Gray_7);

            TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR =getResources().getColor(R.color.Gray_6);
            SEMI_TEXT_COLOR_lighter = getResources().getColor(R.color.Gray_5);

            new ColorStatusBar().darkenStatusBar(pedometer_ST_activity.this, R.color.Gray_7_1);
        }
    }

    /**
     * Applies BASE_COLOR to the root layout, FRAME_COLOR to the three bound frames, and TEXT_COLOR
     * to the titles, descriptions, numbers, icons and radio buttons. The low and high sensitivity
     * labels keep their layout colors.
     */
    private void setTheme(){
        Relative_base.setBackgroundColor(BASE_COLOR);

        frame_1.setBackgroundColor(FRAME_COLOR);
        frame_2.setBackgroundColor(FRAME_COLOR);
        frame_3.setBackgroundColor(FRAME_COLOR);

        Txt_sensivity_title.setTextColor(TEXT_COLOR);
        Txt_sensivity_desc.setTextColor(TEXT_COLOR);
        Txt_sensivity_num.setTextColor(TEXT_COLOR);
        Txt_operational_title.setTextColor(TEXT_COLOR);
        Txt_operational_desc.setTextColor(TEXT_COLOR);
        Txt_step_title.setTextColor(TEXT_COLOR);
        Txt_step_num.setTextColor(TEXT_COLOR);
        Txt_step_tag.setTextColor(TEXT_COLOR);
        Txt_act_title.setTextColor(TEXT_COLOR);
        Txt_act_desc.setTextColor(TEXT_COLOR);

        Txt_back.setTextColor(TEXT_COLOR);
        Txt_info.setTextColor(TEXT_COLOR);
        radio_operational_1.setTextColor(TEXT_COLOR);
        radio_operational_2.setTextColor(TEXT_COLOR);
        radio_operational_3.setTextColor(TEXT_COLOR);

        radio_act_1.setTextColor(TEXT_COLOR);
        radio_act_2.setTextColor(TEXT_COLOR);

    }

}
