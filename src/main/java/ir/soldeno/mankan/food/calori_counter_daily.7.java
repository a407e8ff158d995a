package ir.soldeno.mankan.food;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;

/**
 * Fragment showing the day's calorie log. The workout dialog edits one logged workout and writes
 * the changed calorie total back into the daily log.
 */
public class calori_counter_daily extends Fragment {

    private DatabaseHandler_User db_main;
    private DatabaseHandler_Food_Custom db_custom;
    private String myDate;
    private String my_id;
    private boolean currentDate = true;
    private float local_2 = 0.0F;
    private int hour;
    private int min;
    private float range;
    private int range_1;
    private int range_2;
    private int range_3;
    private int range_4;
    private float old_calori;
    private Boolean edit_status;
    private int id_temp;
    private int local_1_w;
    private int local_2_w;
    private int energy_W_L_1;
    private int energy_W_L_2;
    private Dialog dialog_w;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private HashMap<String, String> logs;
    private DBController db_logs;
    private HashMap<String, Object> Food_log;
    private Typeface typeface_Medium;
    private Typeface icon;

    //Workout Lists
    private ListView list_activity_1;
    private ListView list_activity_2;
    private ListView list_activity_3;
    private boolean light_theme;

    private int BASE_COLOR;
    private int BACK_COLOR;
    private int TEXT_1;
    private int TEXT_2;
    private int TEXT_3;
    private int ICON_1;
    private int ICON_3;
    private int LIST_BACK;
    private int GOAL_COLOR;
    private int EGG_COLOR;
    private Drawable Circle_1;
    private Drawable Circle_2;
    private Drawable Circle_3;
    private int FRAME_LINE;
    private int head_back;


    //Workout Dialog

    public void dialog_show_w() {
        dialog_w = new Dialog(getActivity());
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the layout's own shape show instead of the default dialog
        // frame.
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.workout_select_dialog);

        Animation picclick = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation CartifyFoodClick = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation clickTrans1 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation clickTrans3 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation clickTrans2 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation click1_W_menha = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation click2_W_menha = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation clickTrans1_num = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out_large);
        Animation clickTrans2_num = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out_large);
        Animation changeHeadBar = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
        Animation clickTrans1_change = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
        Animation showCal = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
        Animation CartifyFoodDialogClick_bookmark = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
        Animation CartifyFoodDialogClick_add = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);

        LinearLayout LinearW_Dialog_2 = (LinearLayout) dialog_w.findViewById(R.id.LinearW_Dialog_2);

        final TextView Txt_W_Dialog_name = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_name);
        final TextView Txt_W_Dialog_category = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_category);
        final TextView Txt_W_Dialog_plus_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_1);
        final TextView Txt_W_Dialog_plus_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_2);
        final TextView Txt_W_Dialog_menha_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_1);
        final TextView Txt_W_Dialog_menha_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_2);
        final TextView Txt_W_Dialog_Icon_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_1);
        final TextView Txt_W_Dialog_Icon_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_2);
        final TextView Txt_W_Dialog_Text = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text);
        final TextView Txt_W_Dialog_Text_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text_2);
        final TextView TxtW_dialog_bookmark = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_bookmark);
        final TextView TxtW_dialog_add = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_add);
        final TextView TxtW_dialog_close = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_close);
        final TextView TxtW_dialog_accept = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_accept);
        final TextView TxtLocal_Num_W = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_W);
        final TextView TxtLocal_Num_2_W = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_2_W);

        Txt_W_Dialog_name.setTypeface(typeface_Medium);
        Txt_W_Dialog_category.setTypeface(typeface_Medium);
        Txt_W_Dialog_plus_1.setTypeface(icon);
        Txt_W_Dialog_plus_2.setTypeface(icon);
        Txt_W_Dialog_menha_1.setTypeface(icon);
        Txt_W_Dialog_menha_2.setTypeface(icon);
        Txt_W_Dialog_Icon_1.setTypeface(icon);
        Txt_W_Dialog_Icon_2.setTypeface(icon);
        Txt_W_Dialog_Text.setTypeface(typeface_Medium);
        Txt_W_Dialog_Text_2.setTypeface(typeface_Medium);
        TxtW_dialog_bookmark.setTypeface(icon);
        TxtW_dialog_add.setTypeface(icon);
        TxtW_dialog_close.setTypeface(icon);
        TxtW_dialog_accept.setTypeface(icon);
        TxtLocal_Num_W.setTypeface(typeface_Medium);
        TxtLocal_Num_2_W.setTypeface(typeface_Medium);


        String f_category = (String) Food_log.get("category");
        // The add and bookmark icons start blank in this dialog.
        TxtW_dialog_add.setText("");
        TxtW_dialog_bookmark.setText("");

        // This reads the day's log row. The calori value must parse as a float, or the dialog
        // fails before it is built.
        logs = db_logs.getLogsDetails(myDate, myDate);
        old_calori = Float.parseFloat(logs.get("calori"));

        String f_name = Food_log.get("name").toString();
        Txt_W_Dialog_name.setText(f_name);
        Txt_W_Dialog_category.setText(f_category);
        // The range_1..range_4 values use integer division, so remainders below 60 are dropped.
        // For example, 150 becomes 2.
        range_1 = Integer.parseInt(Food_log.get("range_1").toString()) / 60;
        range_2 = Integer.parseInt(Food_log.get("range_2").toString()) / 60;
        range_3 = Integer.parseInt(Food_log.get("range_3").toString()) / 60;
        range_4 = Integer.parseInt(Food_log.get("range_4").toString()) / 60;
        // The range value is per-minute energy and uses float division, so fractions are kept. For
        // example, "300" becomes 5.0 per minute.
        range = Float.parseFloat(Food_log.get("range").toString()) / 60;
        // The local_1_w count is in single minutes and local_2_w is in 30-minute blocks. Both
        // sides of this file depend on these units, including the time text and the energy
        // formulas.
        local_1_w = Integer.parseInt(Food_log.get("local_1_num").toString());
        local_2_w = Integer.parseInt(Food_log.get("local_2_num").toString());
        // Energy is rounded separately for each unit. For example, with range 5.0, local_1_w 10
        // and local_2_w 2, the parts are 50 and round(2*30*5) = 300, for a total of 350.
        energy_W_L_1 = Math.round(local_1_w * range);
        energy_W_L_2 = Math.round(local_2_w * 30 * range);
        // This keeps the workout's energy as it was when the dialog opened. On accept, it is
        // subtracted from the day's old total so the edit replaces this workout's share instead of
        // adding to it.
        float calori_temp = energy_W_L_1 + energy_W_L_2;

        TxtLocal_Num_W.setText("×" + local_1_w);
        TxtLocal_Num_2_W.setText("×" + local_2_w);

        // With nothing recorded, the duration and energy labels are left empty.
        if (local_1_w == 0 && local_2_w == 0) {
            Txt_W_Dialog_Text.setText("");
            Txt_W_Dialog_Text_2.setText("");
        }


        // The text is recomputed here if either count is nonzero. When both are nonzero the second
        // block rewrites the same text, because both blocks add the same two parts.
        if (local_1_w != 0) {
            int localTime = local_1_w;
            localTime += local_2_w * 30;
            // Only totals above 60 are split into hours and minutes, so exactly 60 shows as
            // minutes. For example, 95 gives hour 1 and min 35.
            if (localTime > 60) {
                hour = localTime / 60;
                min = localTime - hour * 60;
                Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
            } else {
                Txt_W_Dialog_Text.setText(localTime + " دقیقه");
            }
            Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            // White marks a minus button as active because its count is above zero. Each minus
            // handler turns it darker when its count drops to zero.
            Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
        }

        if (local_2_w != 0) {
            int localTime = local_2_w * 30;
            localTime += local_1_w;
            if (localTime > 60) {
                hour = localTime / 60;
                min = localTime - hour * 60;
                Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
            } else {
                Txt_W_Dialog_Text.setText(localTime + " دقیقه");
            }
            Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.white));

        }

        // Each plus or minus handler updates only its own energy part. It then rebuilds the labels
        // from both stored parts, so the other unit's last rounded value is reused unchanged.
        Txt_W_Dialog_plus_1.setOnClickListener(view -> {

            local_1_w++;
            Txt_W_Dialog_plus_1.startAnimation(clickTrans1);
            TxtLocal_Num_W.setText("×" + local_1_w);
            TxtLocal_Num_W.startAnimation(clickTrans1_num);
            Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));

            // This is recomputed from the new count, not changed by a step of range, so rounding
            // never builds up over repeated clicks.
            energy_W_L_1 = Math.round(local_1_w * range);

            if (local_1_w == 0 && local_2_w == 0) {
                Txt_W_Dialog_Text.setText("");
                Txt_W_Dialog_Text_2.setText("");
            }

            if (local_1_w != 0) {

                int localTime = local_1_w;
                localTime += local_2_w * 30;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            }

            if (local_2_w != 0) {
                int localTime = local_2_w * 30;
                localTime += local_1_w;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

        });

        Txt_W_Dialog_menha_1.setOnClickListener(view -> {

            Txt_W_Dialog_menha_1.startAnimation(click1_W_menha);
            // A count never goes below zero. A click at zero only plays the animation and
            // refreshes the labels.
            if (local_1_w != 0) {

                // The color change comes before the decrement, so it fires on the click that takes
                // the count from 1 to 0.
                if (local_1_w == 1) {
                    Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
                }
                local_1_w--;
                energy_W_L_1 = Math.round(local_1_w * range);
                TxtLocal_Num_W.setText("×" + local_1_w);
                TxtLocal_Num_W.startAnimation(clickTrans1_num);
            }

            if (local_1_w == 0 && local_2 == 0) {
                Txt_W_Dialog_Text.setText("");
                Txt_W_Dialog_Text_2.setText("");
            }

            if (local_1_w != 0) {
                int localTime = local_1_w;
                localTime += local_2_w * 30;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

            if (local_2_w != 0) {
                int localTime = local_2_w * 30;
                localTime += local_1_w;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

        });
        Txt_W_Dialog_plus_2.setOnClickListener(view -> {

            local_2_w++;
            Txt_W_Dialog_plus_2.startAnimation(clickTrans2);
            TxtLocal_Num_2_W.setText("×" + local_2_w);
            TxtLocal_Num_2_W.startAnimation(clickTrans2_num);
            Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.white));

            // The 30-minute unit is applied again here. Keep this formula the same as the one used
            // when the dialog opens, or the accept delta will be skewed.
            energy_W_L_2 = Math.round(local_2_w * 30 * range);

            if (local_1_w == 0 && local_2_w == 0) {
                Txt_W_Dialog_Text.setText("");
                Txt_W_Dialog_Text_2.setText("");
            }

            if (local_1_w != 0) {
                int localTime = local_1_w;
                localTime += local_2_w * 30;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            }

            if (local_2_w != 0) {
                int localTime = local_2_w * 30;
                localTime += local_1_w;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

        });

        Txt_W_Dialog_menha_2.setOnClickListener(view -> {

            Txt_W_Dialog_menha_2.startAnimation(click2_W_menha);
            // Same rules as the first minus button, applied to the 30-minute unit.
            if (local_2_w != 0) {
                if (local_2_w == 1) {
                    Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
                }
                local_2_w--;
                energy_W_L_2 = Math.round(local_2_w * 30 * range);
                TxtLocal_Num_2_W.setText("×" + local_2_w);
                TxtLocal_Num_2_W.startAnimation(clickTrans2_num);
            }

            if (local_1_w == 0 && local_2_w == 0) {
                Txt_W_Dialog_Text.setText("");
                Txt_W_Dialog_Text_2.setText("");
            }

            if (local_1_w != 0) {
                int localTime = local_1_w;
                localTime += local_2_w * 30;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

            if (local_2_w != 0) {
                int localTime = local_2_w * 30;
                localTime += local_1_w;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            }

        });

        // Closing writes nothing. Count changes are lost, but they already changed the fields used
        // by this fragment.
        TxtW_dialog_close.setOnClickListener(view -> dialog_w.dismiss());

        TxtW_dialog_add.setOnClickListener(view -> {

            TxtW_dialog_add.startAnimation(CartifyFoodClick);

        });

        TxtW_dialog_accept.setOnClickListener(view -> {
            // insert info workout

            if (local_1_w + local_2_w == 0) {
                MyToast("مقدار مصرف را تعیین کنید");
            } else {
                // The value saved with the workout is the sum of the two rounded parts, matching
                // the shown label.
                int sum_w_calori = energy_W_L_1 + energy_W_L_2;

                HashMap<String, String> temp_map = new HashMap<>();
                temp_map.put("name", f_name);
                temp_map.put("add_date", myDate);
                temp_map.put("calori", sum_w_calori + "");
                temp_map.put("local_1_num", local_1_w + "");
                temp_map.put("local_2_num", local_2_w + "");

                // The custom database is opened only for this one write and closed straight after.
                db_custom.open();
                db_custom.AddWorkout_log_Update(temp_map, my_id);
                db_custom.close();

                // Each filter text completes a condition after the category column, so every extra
                // OR has to name category again. The last argument selects which list is rebuilt.
                TableOfActivity(list_activity_1, " = 'کالری دستی' OR category = 'اضافه شده'", myDate, 1);
                TableOfActivity(list_activity_2, "= 'پیاده روی'", myDate, 2);
                TableOfActivity(list_activity_3, " = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'", myDate, 3);


                int id;
                // The log id must parse as an int. It is used only when the date is not the
                // current one.
                String updateS = logs.get("id");
                id = Integer.parseInt(updateS);
                String updateStatus = logs.get("updateStatus");
                // Only "no" clears edit_status. Any other value, including an unknown one, counts
                // as edited.
                if (updateStatus.equalsIgnoreCase("yes")) {
                    edit_status = true;
                } else if (updateStatus.equalsIgnoreCase("no")) {
                    edit_status = false;
                } else {
                    edit_status = true;
                }


                // The new daily total is the old total plus the new sum minus the workout's
                // starting energy. For example, 1200 + 400 - 350 gives 1250. The current date uses
                // id_temp with edit status false, and other dates use the row's id with the parsed
                // status.
                if (currentDate) {
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", sum_w_calori + (old_calori - calori_temp) + "", true, id_temp, false);
                } else {
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", sum_w_calori + (old_calori - calori_temp) + "", true, id, edit_status);
                }
                // The dialog closes before the screen is refreshed, so Update runs with the new
                // log already written.
                dialog_w.dismiss();
                Update();

            }
        });

        dialog_w.show();

    }


    /**
     * This sets theme colors and drawables from light_theme. Call it before views use these
     * fields, since they hold no values until then.
     */
    private void setColor() {
        if (light_theme) {

            BASE_COLOR = getResources().getColor(R.color.white);
            BACK_COLOR = getResources().getColor(R.color.Gray_1);
            ICON_1 = getResources().getColor(R.color.Gray_6);
            ICON_3 = getResources().getColor(R.color.Gray_2);
            TEXT_1 = getResources().getColor(R.color.Gray_7);
            TEXT_2 = getResources().getColor(R.color.Gray_5);
            TEXT_3 = getResources().getColor(R.color.Gray_2);
            GOAL_COLOR = getResources().getColor(R.color.Gray_4);
            EGG_COLOR = getResources().getColor(R.color.egg_login_screen_warm);
            Circle_1 = getResources().getDrawable(R.drawable.style_circle_fill_light);
            Circle_2 = getResources().getDrawable(R.drawable.style_circle_fill_smaller_light);
            Circle_3 = getResources().getDrawable(R.drawable.style_circle_fill_large_light);
            FRAME_LINE = getResources().getColor(R.color.Gray_1);
            // The head_back field keeps a drawable resource id, not a resolved color, unlike the
            // fields around it.
            head_back = R.drawable.round_shape_all_gray_1;
            LIST_BACK = getResources().getColor(R.color.white);


        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_7_1);
            BACK_COLOR = getResources().getColor(R.color.Gray_7);
            ICON_1 = getResources().getColor(R.color.Gray_1);
            ICON_3 = getResources().getColor(R.color.Gray_6);
            TEXT_1 = getResources().getColor(R.color.Gray_1);
            TEXT_2 = getResources().getColor(R.color.Gray_5);
            TEXT_3 = getResources().getColor(R.color.Gray_6);
            GOAL_COLOR = getResources().getColor(R.color.white);
            EGG_COLOR = getResources().getColor(R.color.egg_login_screen);
            Circle_1 = getResources().getDrawable(R.drawable.style_circle_fill_dark);
            Circle_2 = getResources().getDrawable(R.drawable.style_circle_fill_smaller_dark);
            Circle_3 = getResources().getDrawable(R.drawable.style_circle_fill_large_dark);
            FRAME_LINE = getResources().getColor(R.color.Gray_7);
            head_back = R.drawable.round_shape_all_gray_7;
            LIST_BACK = getResources().getColor(R.color.Gray_1);
        }

    }

}
