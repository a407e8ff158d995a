package ir.soldeno.mankan.challenge;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Challenge_Activity extends Activity {

    private ImageView ImgBase, img_header_challnege;
    private TextView Txt_workout_icon;


    private SharedPreferences challenge_setting;
    private SharedPreferences.Editor editor;

    private String unique_id;

    private Dialog dialog_setting, dialog_ask, waiting_dialog;
    private int sugarOn, saltOn, two_fifteenOn, three_fifteenOn, five_fifteenOn;
    private int one_sevenOn, one_up_sevenOn, six_k_stepOn, ten_k_stepOn, fifteen_k_stepOn;
    private int lowCarbOn, jacksOn, hula_hoopOn;

    private int notif = 0, ch;

    private boolean update_setting = false, mute_notif = false, progress_sort = true ;

    private String myComment, title, title_ch, workout_id;

    private Drawable HEADER;

    private Typeface Yekan, Icon;


    /**
     * Builds and shows the settings dialog for the challenge selected by ch. With enter == 1 the
     * text box is prefilled with myComment and Accept updates the stored settings; with any other
     * value the box starts empty and Accept or Close writes the text as a new comment.
     */
    public void dialog_show_setting(final int enter) {
        dialog_setting = new Dialog(this);
        dialog_setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_setting.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_setting.setContentView(R.layout.challenge_setting_layout);

        Animation getAnim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation getAnim1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation setAnim = AnimationUtils.loadAnimation(this, R.anim.image_button);

        TextView Txt_chall_name = (TextView) dialog_setting.findViewById(R.id.Txt_chall_Dialog_name);
        TextView Txt_chall_category = (TextView) dialog_setting.findViewById(R.id.Txt_chall_Dialog_category);
        TextView TxtChallenge_notif = (TextView) dialog_setting.findViewById(R.id.TxtChallenge_notif);
        TextView TxtChallenge_mute = (TextView) dialog_setting.findViewById(R.id.TxtChallenge_mute);
        TextView Txt_dialog_close = (TextView) dialog_setting.findViewById(R.id.Txt_dialog_close_chall);
        TextView Txt_dialog_accept = (TextView) dialog_setting.findViewById(R.id.Txt_dialog_accept_chall);
        final TextView TxtCount = (TextView) dialog_setting.findViewById(R.id.TxtCountOfCh);
        final TextView Txt_clear = (TextView) dialog_setting.findViewById(R.id.TxtClear_text_ch);
        TextView TxtChallenge_sort = (TextView) dialog_setting.findViewById(R.id.TxtChallenge_sort_title);

        
        final EditText EditTxt_ch = (EditText) dialog_setting.findViewById(R.id.EditTxt_challenge_seting);

        RadioButton radio_day = (RadioButton) dialog_setting.findViewById(R.id.radio_sort_day);
        RadioButton radio_progress = (RadioButton) dialog_setting.findViewById(R.id.radio_sort_progress);
        RadioGroup radio_sorting = (RadioGroup) dialog_setting.findViewById(R.id.radioG_sort_challenge);

        final CheckBox CheckBox_notif = (CheckBox) dialog_setting.findViewById(R.id.CheckBox_Notif_challenge);
        final CheckBox CheckBox_mute = (CheckBox) dialog_setting.findViewById(R.id.CheckBox_mute_challenge);

        Txt_chall_name.setTypeface(Yekan);
        Txt_chall_category.setTypeface(Yekan);
        TxtChallenge_notif.setTypeface(Yekan);
        EditTxt_ch.setTypeface(Yekan);
        Txt_dialog_close.setTypeface(Yekan);
        Txt_dialog_accept.setTypeface(Yekan);
        TxtCount.setTypeface(Yekan);
        Txt_clear.setTypeface(Icon);
        TxtChallenge_mute.setTypeface(Yekan);
        TxtChallenge_sort.setTypeface(Yekan);
        radio_day.setTypeface(Yekan);
        radio_progress.setTypeface(Yekan);

        if (enter == 1) {
            // Clearing the box and then appending leaves the cursor after the prefilled comment
            // rather than at the start.
            String text = EditTxt_ch.getText().toString() + myComment;
            EditTxt_ch.setText("");
            EditTxt_ch.append(text);
        } else {
            EditTxt_ch.setText("");
        }

        // Shows how many characters are left out of 200. For example, a 35-character comment shows
        // "165".
        TxtCount.setText(String.valueOf(200 - EditTxt_ch.length()));

        Txt_clear.setOnClickListener((View v) -> {
                EditTxt_ch.setText(null);
        });

        // The clear button starts enabled only when the box opens with text in it. Afterwards the
        // watcher controls its visibility but not its enabled state.
        if (EditTxt_ch.getText().toString().equalsIgnoreCase("") || EditTxt_ch.getText().toString() == null) {
            (Txt_clear).setEnabled(false);

        } else {
            (Txt_clear).setEnabled(true);
        }

        // ch runs from 1 to 13 and picks which challenge flag to check. When that challenge is
        // already on (flag == 1), the buttons are relabelled for editing. Otherwise, or for any
        // other ch, the layout's own labels stay.
        switch (ch) {
            case 1:
                if (sugarOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }

                break;

            case 2:
                if (saltOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");

                }
                break;

            case 3:
                if (one_sevenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");

                }
                break;

            case 4:
                if (two_fifteenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");


                }
                break;

            case 5:
                if (three_fifteenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");


                }
                break;

            case 6:
                if (five_fifteenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");


                }
                break;

            case 7:
                if (six_k_stepOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");


                }
                break;

            case 8:
                if (ten_k_stepOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 9:
                if (fifteen_k_stepOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 10:
                if (lowCarbOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 11:
                if (jacksOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 12:
                if (hula_hoopOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 13:
                if (one_up_sevenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;
        }


        // A missing "progress_sort" key counts as true, so the list is sorted by progress until
        // the user picks by-day.
        if (challenge_setting.getBoolean("progress_sort", true)) {
            radio_progress.setChecked(true);
            progress_sort = true ;
        } else {
            radio_day.setChecked(true);
            progress_sort = false ;
        }

        // Any nonzero notif shows as checked.
        if (notif == 0) {
            CheckBox_notif.setChecked(false);
        } else {
            CheckBox_notif.setChecked(true);
        }


        // A missing "mute_notif" key counts as not muted.
        if (challenge_setting.getBoolean("mute_notif", false)) {
            CheckBox_mute.setChecked(true);
            mute_notif = true;
        } else {
            CheckBox_mute.setChecked(false);
            mute_notif = false;
        }


        // These radio listeners are attached only after the saved sort order has been restored
        // above, so restoring it does not write "progress_sort" back or fire the listeners.
        radio_progress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("progress_sort", true);
                    editor.commit();
                    // Both radio buttons get separate listeners, and each one unchecks the other,
                    // so the pair stays exclusive even if the group does not enforce it.
                    radio_day.setChecked(false);
                    progress_sort = true ;
                }
            }
        });

        radio_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("progress_sort", false);
                    editor.commit();
                    radio_progress.setChecked(false);
                    progress_sort = false ;
                }
            }
        });


        // This listener is attached after the checkbox is set from notif, so the initial
        // setChecked does not flip notif or set update_setting. From here on, notif flips on every
        // change instead of copying isChecked, so it matches the box only while every change
        // passes through this listener.
        CheckBox_notif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                update_setting = true;
                if (notif == 0) {
                    notif = 1;
                } else {
                    notif = 0;
                }
            }
        });

        // Like notif, mute_notif is flipped rather than read from isChecked. It was set to match
        // the box just above, before this listener existed, so each later change toggles both the
        // field and the stored "mute_notif" together.
        CheckBox_mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!mute_notif) {
                    editor.putBoolean("mute_notif", true);
                    editor.commit();
                    mute_notif = true;
                } else {
                    editor.putBoolean("mute_notif", false);
                    editor.commit();
                    mute_notif = false;

                }
            }
        });


        // The watcher is added after the initial text is set, so the prefill does not count as an
        // edit. Any later change, including the clear button's setText(null), sets update_setting
        // and refreshes the counter.
        EditTxt_ch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TxtCount.setText(String.valueOf(200 - EditTxt_ch.length()));
                update_setting = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden, not disabled, once the text becomes empty.
                if (EditTxt_ch.getText().toString().equalsIgnoreCase("")) {
                    Txt_clear.setVisibility(View.INVISIBLE);
                } else {
                    Txt_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        // With enter != 1, closing still writes the typed text as a comment, so Close and Accept
        // differ only in the waiting dialog. The dialog is dismissed in every case.
        Txt_dialog_close.setOnClickListener((View v) -> {
            if (enter == 1) {
                dialog_setting.dismiss();

            } else {
                syncSQLiteMySQLDB_ISAM_comment_write(EditTxt_ch.getText().toString(), false, "", 0, false, "");
            }
            dialog_setting.dismiss();

        });

        // With enter == 1 and no edits or notification change, Accept only reloads the list and
        // comments. Otherwise it saves notif and updates the comment whose id is unique_id + "-" +
        // title_ch, for example "abc-sugar". title_ch comes from pre_load_list, so that must have
        // run for the current ch.
        Txt_dialog_accept.setOnClickListener((View v) -> {
            if (enter == 1) {

                waiting_dialog(true);
                if (!update_setting) {
                   pre_load_list();
                   getChallenge_comment_all(true, false);
                   update_setting = false;

                } else {

                   update_challenge(notif);
                   syncSQLiteMySQLDB_ISAM_comment_update("id_post", unique_id + "-" + title_ch, "comment_post", EditTxt_ch.getText().toString());
                }

            } else {
                waiting_dialog(true);
                syncSQLiteMySQLDB_ISAM_comment_write(EditTxt_ch.getText().toString(), false, "", 0, false, "");
            }
            dialog_setting.dismiss();
        });

        dialog_setting.show();
    }

    
    /**
     * Asks for confirmation before leaving the current challenge. Only the second button calls
     * ExitChallenge with title_ch. The first just closes the dialog.
     */
    public void dialog_ask() {
        dialog_ask = new Dialog(this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.dialog_ask);

        TextView main_question_title = (TextView) dialog_ask.findViewById(R.id.main_question_title);
        TextView main_question_Btn1 = (TextView) dialog_ask.findViewById(R.id.main_button1);
        TextView main_question_Btn2 = (TextView) dialog_ask.findViewById(R.id.main_button2);

        main_question_Btn1.setText(getResources().getString(R.string.main_update_answer_no));
        main_question_Btn2.setText("از چالش خارج می شوم");

        main_question_Btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitChallenge(title_ch);
                dialog_ask.dismiss();
            }
        });

        main_question_Btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ask.dismiss();
            }
        });

        main_question_title.setText("مایل به خروج از چالش هستید؟");
        main_question_title.setTypeface(Yekan);
        main_question_Btn1.setTypeface(Yekan);
        main_question_Btn2.setTypeface(Yekan);

        dialog_ask.show();

    }

    
    /**
     * Shows a short custom toast near the bottom of the screen. The typeface is loaded from assets
     * on every call.
     */
    public void MyToast(String get_txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(get_txt);
        Typeface Bmankan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        text.setTypeface(Bmankan);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Same as MyToast except for the longer display time.
     */
    public void MyToast_Long(String get_txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(get_txt);
        Typeface Bmankan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        text.setTypeface(Bmankan);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }



    /**
     * Adds total_days calendar days and then one hour to newDate and returns the result as a
     * Shamsi date string. For example, 00:30 on the 1st plus 30 days gives 01:30 on the 31st. A
     * negative total_days moves the date backwards.
     */
    public String getNewDate( int total_days, Date newDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(newDate);
        calendar.add(Calendar.DAY_OF_YEAR, total_days);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return PersianDate.getCurrentShamsidate_convert(calendar.getTime());
    }


    /**
     * Parses "yyyy/MM/dd" in the default time zone and returns null if the text cannot be parsed,
     * so callers must handle null.
     */
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Date convert_to_date_time(String dtStart) {
        // hh is the 12-hour field and the pattern has no AM/PM marker. Like the method above, this
        // returns null when parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Converts a Date to its Shamsi date string with PersianDate.
     */
    public String getPersianDate(Date date) {
        return PersianDate.getCurrentShamsidate_convert(date);
    }

    /**
     * Sets title, title_ch and the two header images for the current ch. title_ch is the key used
     * in comment ids and when exiting a challenge. If ch is outside 1 to 13, all of these keep
     * their earlier values.
     */
    public void pre_load_list() {


        switch (ch) {
            case 1:
                title = "30 روز مصرف نکردن شکر";
                title_ch = "sugar";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_sugar_free_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_sugar_ch);


                break;
            case 2:
                title = "30 روز مصرف نکردن نمک";
                title_ch = "salt";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_salt_free_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_salt_ch);

                break;
            case 3:
                title = "یک کیلوگرم کاهش وزن در 7 روز";
                title_ch = "one_seven";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_one_kg_lose_7days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);


                break;

            case 4:
                title = "دو کیلوگرم کاهش وزن در 15 روز";
                title_ch = "two_fifteen";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_two_kg_lose_15days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);


                break;

            case 5:
                title = "سه کیلوگرم کاهش وزن در 15 روز";
                title_ch = "three_fifteen";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_three_kg_lose_15days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);


                break;

            case 6:
                title = "پنج کیلوگرم کاهش وزن در 15 روز";
                title_ch = "five_fifteen";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_five_kg_lose_15days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);


                break;

            case 7:
                title = "6000 گام روزانه به مدت 15 روز";
                title_ch = "six_k_step";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_6000_step_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_walking);


                break;

            case 8:
                title = "10000 گام روزانه به مدت 15 روز";
                title_ch = "ten_k_step";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_10000_step_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_walking);
                break;

            case 9:
                title = "15000 گام روزانه به مدت 15 روز";
                title_ch = "fifteen_k_step";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_15000_step_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_walking);

                break;

            case 10:
                title = "کاهش مصرف کربوهیدرات در 30 روز";
                title_ch = "lowCarb";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_low_carb_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lowcarb);

                break;

            case 11:
                title = "انجام 10000 حرکت پروانه در 30 روز";
                title_ch = "jacks";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_10000_jumping_jacks_ch_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_workout);
                // Only the jacks (11) and hula hoop (12) challenges show the workout icon and set
                // workout_id. The other cases neither hide the icon nor clear workout_id, so
                // values from a previous ch remain.
                Txt_workout_icon.setVisibility(View.VISIBLE);
                workout_id = "1";

                break;

            case 12:
                title = "انجام 470 دقیقه حلقه در 30 روز";
                title_ch = "hula_hoop";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_hula_hoop_ch_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_hula_hoop);
                Txt_workout_icon.setVisibility(View.VISIBLE);
                workout_id = "2";

                break;

            case 13:
                title = "افزایش 1 کیلوگرم در 7 روز";
                title_ch = "one_up_seven";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_one_kg_up_7days_h);
                ImgBase.setImageDrawable(HEADER);
                // The weight-gain challenge reuses the weight-loss header image.
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);

                break;
        }

    }



}
