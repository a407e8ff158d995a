package ir.soldeno.mankan;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;

public class FoodList extends AppCompatActivity{
    private boolean speechSearch;
    private String speech_unit_num;
    private float weight;
    private int range;
    private DatabaseHandler_User db_main;
    private DBController db_logs;
    private HashMap<String, String> logs;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private int range_1; private int range_2; private int range_3; private int range_4;
    private int local_1_w = 0; private int local_2_w = 0;
    private int min; private int hour;
    private int energy_W_L_1; private int energy_W_L_2;
    private float old_calori;
    private int id_edit;
    private boolean edit_status;
    private HashMap<String,Object> Food;
    private String category;
    private Dialog dialog_w;
    private String my_id;
    private String my_name;
    private int bookmarkOn = 0;
    private DatabaseHandler_Food_Custom db_custom;
    private int cat;

    private String Date;

    private boolean currentDate = true;
    private boolean currentDate_add = true;

    private Typeface Icon;
    private Typeface Yekan;

    public void dialog_show_w()
    {
        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.workout_select_dialog);

        Animation animation_dialog = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_add = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_close = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_plus_1 =  AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_plus_2 =  AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_menha_1 =  AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_menha_2 =  AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_small_1 =  AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation animation_dialog_small_2 =  AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation animation_dialog_large_1 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animation_dialog_large_2 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animation_dialog_large_3 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animation_dialog_large_4 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animation_dialog_large_5 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        TextView Txt_energy = (TextView) dialog_w.findViewById(R.id.Txt_w_Dialog_energy);
        final EditText Txt_Edit_manual_energy = (EditText) dialog_w.findViewById(R.id.Txt_w_Dialog_Edittext);
        LinearLayout LinearW_Dialog_2 = (LinearLayout) dialog_w.findViewById(R.id.LinearW_Dialog_2);
        LinearLayout LinearW_manual_energy = (LinearLayout) dialog_w.findViewById(R.id.linear_manual_energy);
        LinearLayout LinearW_five_min = (LinearLayout) dialog_w.findViewById(R.id.linear_five_min);
        LinearLayout LinearW_thirty_min = (LinearLayout) dialog_w.findViewById(R.id.linear_thirty_min);
        TextView Txt_W_Dialog_name = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_name);
        TextView Txt_W_Dialog_category = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_category);
        TextView Txt_W_Dialog_plus_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_1);
        TextView Txt_W_Dialog_plus_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_2);
        TextView Txt_W_Dialog_menha_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_1);
        TextView Txt_W_Dialog_menha_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_2);
        TextView Txt_W_Dialog_Icon_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_1);
        TextView Txt_W_Dialog_Icon_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_2);
        TextView Txt_W_Dialog_Text = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text);
        TextView Txt_W_Dialog_Text_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text_2);
        TextView TxtW_dialog_bookmark1 = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_bookmark);
        TextView TxtW_dialog_add1 = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_add);
        TextView TxtW_dialog_close1 = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_close);
        TextView TxtW_dialog_accept1 = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_accept);
        final TextView TxtLocal_1 = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_W);
        final TextView TxtLocal_2 = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_2_W);

        //---------font-------------------
        Txt_W_Dialog_name.setTypeface(Yekan);
        Txt_W_Dialog_category.setTypeface(Yekan);
        Txt_W_Dialog_plus_1.setTypeface(Icon);
        Txt_W_Dialog_plus_2.setTypeface(Icon);
        Txt_W_Dialog_menha_1.setTypeface(Icon);
        Txt_W_Dialog_menha_2.setTypeface(Icon);
        Txt_W_Dialog_Icon_1.setTypeface(Icon);
        Txt_W_Dialog_Icon_2.setTypeface(Icon);
        Txt_W_Dialog_Text.setTypeface(Yekan);
        Txt_W_Dialog_Text_2.setTypeface(Yekan);
        Txt_energy.setTypeface(Yekan);
        Txt_Edit_manual_energy.setTypeface(Yekan);
        TxtW_dialog_bookmark1.setTypeface(Icon);
        TxtW_dialog_add1.setTypeface(Icon);
        TxtW_dialog_close1.setTypeface(Icon);
        TxtW_dialog_accept1.setTypeface(Icon);
        TxtLocal_1.setTypeface(Yekan);
        TxtLocal_2.setTypeface(Yekan);

        // Category 36 replaces the minute and block steppers with a free calorie entry field. The
        // accept handler has a matching branch for this case.
        if(cat == 36){
            LinearW_manual_energy.setVisibility(View.VISIBLE);
            LinearW_five_min.setVisibility(View.GONE);
            LinearW_thirty_min.setVisibility(View.GONE);
        }
        // Counters, ranges and energies are fields, not locals, so they are reset each time the
        // dialog opens. This stops values from a previous workout leaking into the new totals.
        local_2_w = 0; local_1_w = 0;
        range_4 = 0; range_3 = 0; range_2 = 0; range_1 = 0;
        energy_W_L_2 = 0;  energy_W_L_1 = 0;

        // The bookmark is toggled based on bookmarkOn. Nothing in this handler updates bookmarkOn,
        // so repeated clicks send the same state each time.
        TxtW_dialog_bookmark1.setOnClickListener((view) ->
        {
            db_custom.open();
            if(bookmarkOn == 0)
            {
                db_custom.setbookmarkState_w(Integer.parseInt(my_id) ,1,Food.get("name").toString());
                TxtW_dialog_bookmark1.setText("\ue092");
            }
            else
            {
                db_custom.setbookmarkState_w(Integer.parseInt(my_id) ,0,Food.get("name").toString());
                TxtW_dialog_bookmark1.setText("\ue265");
            }
            db_custom.close();
        });

        // The category code must be a numeric string, or Integer.valueOf throws. Unknown codes
        // leave the category field unchanged from earlier use.
        switch (Integer.valueOf((String) Food.get("category"))) {
            case 1:
                category = "دوچرخه";
                break;
            case 2:
                category = "ورزش";
                break;
            case 3:
                category = "رقص";
                break;
            case 4:
                category = "دویدن";
                break;
            case 5:
                category = "پیاده روی";
                break;
            case 6:
                category = "فعالیت خانه";
                break;
            case 7:
                category = "شغل";
                break;
            case 8:
                category = "حمل و نقل";
                break;
            case 9:
                category = "استراحت";
                break;
            case 10:
                category = "مذهبی";
                break;
            case 11:
                category = "موسیقی";
                break;
            case 12:
                category = "ماهیگیری";
                break;
            // For codes 13 and 14, the bookmark and add buttons are hidden.
            case 13:
                category = "اضافه شده";
                TxtW_dialog_bookmark1.setVisibility(View.GONE);
                TxtW_dialog_add1.setVisibility(View.GONE);
                break;
            case 14:
                category = "کالری دستی";
                TxtW_dialog_bookmark1.setVisibility(View.GONE);
                TxtW_dialog_add1.setVisibility(View.GONE);
                break;
            default:
                break;

        }

        //set-text
        final String Food_name_w = Food.get("name").toString();
        // Category 34 items are treated as unbookmarked, and their "bookmark" key is never read.
        int bookmark_w = cat == 34 ? 0 : Integer.parseInt(Food.get("bookmark").toString());
        Txt_W_Dialog_name.setText(Food_name_w);
        Txt_W_Dialog_category.setText(category);

        float range_1_w = Float.valueOf(Food.get("range_1").toString());
        float range_2_w = Float.valueOf(Food.get("range_2").toString());
        float range_3_w = Float.valueOf(Food.get("range_3").toString());
        float range_4_w = Float.valueOf(Food.get("range_4").toString());

        // Each stored range is divided by 60 and rounded to a whole per-minute figure, so
        // fractional minutes are lost. A stored 270 becomes 5 (4.5 rounds up), and 420 becomes 7.
        range_1 = Math.round(range_1_w/60); range_2 = Math.round(range_2_w/60);
        range_3 = Math.round(range_3_w/60); range_4 = Math.round(range_4_w/60);

        if(bookmark_w != 0){ TxtW_dialog_bookmark1.setText("\ue078"); }

        // pick the per-minute energy for the user's weight class
        if (weight <= 59 ) { range = range_1;}
        else if (weight > 59 && weight <= 70 ) { range = range_2;}
        else if (weight > 70 && weight <= 81 ) { range = range_3;}
        else if (weight > 81 ) { range = range_4;}

        // A spoken quantity preloads the single-minute counter. speech_unit_num must parse as an
        // integer, otherwise Integer.valueOf throws before the dialog is shown.
        if(speechSearch){
            local_1_w = Integer.valueOf(speech_unit_num);
            energy_W_L_1 = local_1_w * range;
            TxtLocal_1.setText("×" + local_1_w);

            if(local_1_w == 0){ Txt_W_Dialog_Text.setText("");}
            if (local_1_w != 0) {
                Txt_W_Dialog_Text.setText(local_1_w + " " + "دقیقه");
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + " " + "کالری");

                Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
        }}

        // Holding a stepper repeats the action; the two numbers passed to RepeatListener set the
        // repeat timing. Each repeat recomputes this counter's energy from range at that moment.
        Txt_W_Dialog_plus_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            local_1_w++;
            Txt_W_Dialog_plus_1.startAnimation(animation_dialog_plus_1);
            TxtLocal_1.setText("×" + local_1_w);
            TxtLocal_1.startAnimation(animation_dialog_small_1);
            Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
            energy_W_L_1 = local_1_w * range;

            // When both counters are zero, the duration and calorie labels are cleared. Otherwise
            // they would keep the last non-zero figures.
            if(local_1_w ==0 && local_2_w == 0){ Txt_W_Dialog_Text.setText(""); Txt_W_Dialog_Text_2.setText("");}

            if (local_1_w != 0) {
                // Total minutes are single minutes plus 30 per block. Only totals above 60 are
                // split into hours and minutes, so exactly 60 shows as "60 minutes" and 95 shows
                // as "1 hour and 35 minutes".
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
            // This repeats the text and total update when only blocks are set. When both counters
            // are non-zero, the same text is simply written twice.
            if (local_2_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
        }));
        Txt_W_Dialog_menha_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_W_Dialog_menha_1.startAnimation(animation_dialog_menha_1);
            // The counter is only decremented while it is above zero, so it never goes negative.
            // At 1 the minus label is recoloured just before it reaches 0.
            if(local_1_w!=0 ){

                if(local_1_w == 1){Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.blue_splitGoal_darker));}
                local_1_w--;
                energy_W_L_1 = local_1_w * range;
                TxtLocal_1.setText("×" + local_1_w);
                TxtLocal_1.startAnimation(animation_dialog_small_1);
            }
            if(local_1_w ==0 && local_2_w == 0){ Txt_W_Dialog_Text.setText(""); Txt_W_Dialog_Text_2.setText("");}

            if (local_1_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
            if (local_2_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }

        }));

        Txt_W_Dialog_plus_2.setOnTouchListener(new RepeatListener(700, 200, v ->{
            local_2_w++;
            Txt_W_Dialog_plus_2.startAnimation(animation_dialog_plus_2);
            TxtLocal_2.setText("×" + local_2_w);
            TxtLocal_2.startAnimation(animation_dialog_small_2);
            Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.white));
            // The second counter counts 30-minute blocks, so its energy is 30 minutes times the
            // per-minute range. Two blocks at range 7 give 30*2*7 = 420.
            energy_W_L_2 = (30 * local_2_w) * range;

            if(local_1_w ==0 && local_2_w == 0){ Txt_W_Dialog_Text.setText(""); Txt_W_Dialog_Text_2.setText("");}

            if (local_1_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
            if (local_2_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }

        }));

        Txt_W_Dialog_menha_2.setOnTouchListener(new RepeatListener(700, 200, v ->{
            Txt_W_Dialog_menha_2.startAnimation(animation_dialog_menha_2);
            // This is the same zero floor for the 30-minute block counter. The minus label is
            // recoloured when the count drops from 1 to 0.
            if(local_2_w!=0 ) {

                if(local_2_w == 1){Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));}
                local_2_w--;
                energy_W_L_2 = (30 * local_2_w) * range;
                TxtLocal_2.setText("×" + local_2_w);
                TxtLocal_2.startAnimation(animation_dialog_small_2);
            }
            if(local_1_w ==0 && local_2_w == 0){ Txt_W_Dialog_Text.setText(""); Txt_W_Dialog_Text_2.setText("");}

            if (local_1_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
            if (local_2_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
        }));

            TxtW_dialog_close1.setOnClickListener((view) ->
        {
            dialog_w.dismiss();
            // Closing without saving also brings back the keyboard for categories 13 and 17.
            if(cat == 13 || cat == 17){
                this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        TxtW_dialog_add1.setOnClickListener((view) ->
        {
            TxtW_dialog_add1.startAnimation(animation_dialog_add);
            Dialog_show_add_w(false);
        });

        TxtW_dialog_accept1.setOnClickListener((view) ->
        {
            // The date is checked again at accept time. If the dialog was opened for today but the
            // day has since changed, the entry is refused and the activity closes rather than
            // logging to the wrong day.
            String shamsiDate	=  PersianDate.getCurrentShamsidate();
            if(Date.equalsIgnoreCase(shamsiDate)){ currentDate_add = true;}
            else{ currentDate_add = false;}

            if(currentDate == true && currentDate_add != true){ MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                dialog_w.dismiss(); finish();
            }
            else{
                // Manual calorie path. An empty field shows a toast and skips the log update with
                // calori at 0, but the workout row is still saved and the activity still finishes.
                if(cat == 36){
                    double calori;
                    if(Txt_Edit_manual_energy.getText().toString().equalsIgnoreCase("")){
                        MyToast("کالری مورد نظر را وارد کنید");
                        calori = 0;
                    }
                    else{
                        // parseDouble throws on text that is not a number, for example a lone "."
                        // typed into the field.
                        calori = Double.parseDouble(Txt_Edit_manual_energy.getText().toString());

                        // For today, the summed calories are written with the edit flag off. For
                        // another date, the flag comes from that day's updateStatus value.
                        if (currentDate == true) {
                            // The new total is the stored old_calori plus this entry, passed as a
                            // string.
                            Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori + calori), true, id_edit, false);
                        } else {
                            logs = db_logs.getLogsDetails(Date, Date);
                            String Status = logs.get("updateStatus");
                            // "yes" and any unrecognised status both set the edit flag. Only "no"
                            // clears it. The lookup assumes a log row exists for Date, because a
                            // missing status would make Status null and throw here.
                            if (Status.equalsIgnoreCase("yes")) {
                                edit_status = true;
                            } else if (Status.equalsIgnoreCase("no")) {
                                edit_status = false;
                            } else {
                                edit_status = true;
                            }
                            Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori + calori), true, id_edit, edit_status);
                        }
                    }
                    HashMap<String, String> workout = new HashMap<String, String>();
                    workout.put("name", Food_name_w);
                    workout.put("add_date", Date);
                    // The per-minute values are multiplied back by 60 before saving, so a rounded
                    // 5 is written as 300, not the original 270. The saved row keeps the rounded
                    // figure, not the value read from Food.
                    workout.put("range_1", "" + (range_1 * 60));
                    workout.put("range_2", "" + (range_2 * 60));
                    workout.put("range_3", "" + (range_3 * 60));
                    workout.put("range_4", "" + (range_4 * 60));
                    workout.put("category", category);
                    // Calories are saved as an int, so any fractional part of a manual entry is
                    // dropped.
                    workout.put("calori", "" + (int) calori);
                    // The chosen weight-band range is also stored scaled back by 60.
                    workout.put("range", "" + (range * 60));
                    workout.put("local_1_num", "" + local_1_w);
                    workout.put("local_2_num", "" + local_2_w);

                    db_custom.open();
                    int usesCount_w = db_custom.getUsesState_w(Integer.parseInt(my_id));
                    int cat2 = Integer.parseInt(Food.get("category").toString());
                    // The use counter is raised only for built-in items. Category 13 items are
                    // left uncounted.
                    if (cat2 != 13) {//This Food is not Added by User
                        ++usesCount_w;
                        db_custom.setUsesState_w(Integer.parseInt(my_id) ,usesCount_w,my_name);
                    }
                    // The log row is written after the use count, both inside one open/close of
                    // db_custom.
                    db_custom.AddWorkout_log(workout);
                    db_custom.close();
                    updateDB();
                    dialog_w.dismiss();
                    finish();
                }
                //---------------------------Baraye qesmat haye dige--------------------
                else if((local_1_w + local_2_w) == 0){
                    MyToast("زمان فعالیت را تعیین کنید");}
                else{
                    // Total energy is the single-minute energy plus the block energy. For example,
                    // 10 minutes and 1 block at range 7 give 70 + 210 = 280.
                    double calori = energy_W_L_1 + energy_W_L_2;

                    if(currentDate == true){
                        Uplogs.UpdateLogs(db_main,db_logs,"calori",""+(old_calori+calori),true,id_edit,false);
                    }
                    else{
                        logs = db_logs.getLogsDetails(Date,Date);
                        String Status = logs.get("updateStatus");
                        if(Status.equalsIgnoreCase("yes")){edit_status = true;}
                        else if(Status.equalsIgnoreCase("no")){edit_status = false;}
                        else{ edit_status = true;}
                        Uplogs.UpdateLogs(db_main,db_logs,"calori",""+(old_calori+calori),true,id_edit,edit_status);
                    }

                    HashMap<String,String> workout = new HashMap<String,String>();
                    workout.put("name",Food_name_w);
                    workout.put("add_date",Date);
                    workout.put("range_1",""+(range_1 * 60));
                    workout.put("range_2",""+(range_2 * 60));
                    workout.put("range_3",""+(range_3 * 60));
                    workout.put("range_4",""+(range_4 * 60));
                    workout.put("category",category);
                    workout.put("calori",""+(int)calori);
                    workout.put("range",""+(range*60));
                    workout.put("local_1_num",""+local_1_w);
                    workout.put("local_2_num",""+local_2_w);

                    db_custom.open();
                    int usesCount_w = db_custom.getUsesState_w(Integer.parseInt(my_id));
                    int cat2 = Integer.parseInt(Food.get("category").toString());
                    if(cat2!=13){//This Food is not Added by User
                        ++usesCount_w;
                        db_custom.setUsesState_w(Integer.parseInt(my_id) ,usesCount_w,my_name);
                    }
                    db_custom.AddWorkout_log(workout);
                    db_custom.close();

                    updateDB();
                    dialog_w.dismiss();
                    // After a stepper entry, the activity stays open and only the dialog closes.
                    // For categories 13 and 17 the soft keyboard is forced visible again.
                    if(cat == 13 || cat == 17){
                        this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
                    }
                }
            }
        });

        dialog_w.show();
    }
}
