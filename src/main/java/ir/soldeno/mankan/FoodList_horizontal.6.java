package ir.soldeno.mankan;
import android.app.Activity;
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

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;

/**
 * Activity that picks a workout entry and logs its calories. dialog_show_w reads Food, weight,
 * cat, Date, my_id, old_calori and the typefaces, so all of them must be set before it runs.
 */
public class FoodList_horizontal extends Activity {
    private int cat, local_1_w = 0, local_2_w = 0, range;
    private String my_id;
    private float weight;
    private int range_1, range_3, range_4, range_2;
    private int energy_W_L_1, energy_W_L_2;
    private String category, Date, app_version, my_name;
    private int id_edit;
    private HashMap<String, Object> Food;
    private HashMap<String, String> logs;
    private Dialog dialog_w;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_User db_main;
    private DBController db_logs;
    private Typeface Icon, Yekan;
    UpdateLogsClass Uplogs = new UpdateLogsClass();
    private float old_calori;
    int bookmarkOn = 0;
    private int min, hour;
    private boolean edit_status;
    private boolean currentDate = true, currentDate_add = true;

    @SuppressWarnings({"unchecked", "deprecation"})
    public void dialog_show_w() {

        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.workout_select_dialog);


        final Animation ImageButton_plus_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_add = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_close = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_plus_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_bookmark = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_menha_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_menha_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_Local_Num_1 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation ImageButton_Local_Num_2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation scale_in = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_num_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_num_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_add = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_accept = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);


        final TextView TxtC_dialog_name, TxtC_dialog_Text, TxtC_dialog_Text_2, TxtC_dialog_category, TxtC_dialog_plus_1, TxtC_dialog_plus_2, TxtC_dialog_menha_1, TxtC_dialog_menha_2, TxtC_dialog_Icon_1, TxtC_dialog_Icon_2, TxtC_dialog_Local_Num, TxtC_dialog_Local_Num_2, TxtC_dialog_close, TxtC_dialog_add, TxtC_dialog_accept, TxtC_dialog_bookmark, TxtC_dialog_energy;
        final EditText TxtC_dialog_Edittext;
        TxtC_dialog_energy = (TextView) dialog_w.findViewById(R.id.Txt_w_Dialog_energy);
        TxtC_dialog_Edittext = (EditText) dialog_w.findViewById(R.id.Txt_w_Dialog_Edittext);
        LinearLayout linear2 = (LinearLayout) dialog_w.findViewById(R.id.LinearW_Dialog_2);
        final LinearLayout linear_manual_energy = (LinearLayout) dialog_w.findViewById(R.id.linear_manual_energy);
        final LinearLayout linear_five_min = (LinearLayout) dialog_w.findViewById(R.id.linear_five_min);
        final LinearLayout linear_thirty_min = (LinearLayout) dialog_w.findViewById(R.id.linear_thirty_min);
        TxtC_dialog_name = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_name);
        TxtC_dialog_category = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_category);
        TxtC_dialog_plus_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_1);
        TxtC_dialog_plus_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_2);
        TxtC_dialog_menha_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_1);
        TxtC_dialog_menha_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_2);
        TxtC_dialog_Icon_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_1);
        TxtC_dialog_Icon_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_2);
        TxtC_dialog_Text = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text);
        TxtC_dialog_Text_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text_2);
        TxtC_dialog_bookmark = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_bookmark);
        TxtC_dialog_add = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_add);
        TxtC_dialog_close = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_close);
        TxtC_dialog_accept = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_accept);
        TxtC_dialog_Local_Num = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_W);
        TxtC_dialog_Local_Num_2 = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_2_W);
        TxtC_dialog_name.setTypeface(Yekan);
        TxtC_dialog_category.setTypeface(Yekan);
        TxtC_dialog_plus_1.setTypeface(Icon);
        TxtC_dialog_plus_2.setTypeface(Icon);
        TxtC_dialog_menha_1.setTypeface(Icon);
        TxtC_dialog_menha_2.setTypeface(Icon);
        TxtC_dialog_Icon_1.setTypeface(Icon);
        TxtC_dialog_Icon_2.setTypeface(Icon);
        TxtC_dialog_Text.setTypeface(Yekan);
        TxtC_dialog_Text_2.setTypeface(Yekan);
        TxtC_dialog_energy.setTypeface(Yekan);
        TxtC_dialog_Edittext.setTypeface(Yekan);
        TxtC_dialog_bookmark.setTypeface(Icon);
        TxtC_dialog_add.setTypeface(Icon);
        TxtC_dialog_close.setTypeface(Icon);
        TxtC_dialog_accept.setTypeface(Icon);
        TxtC_dialog_Local_Num.setTypeface(Yekan);
        TxtC_dialog_Local_Num_2.setTypeface(Yekan);

        // manual calorie entry replaces the minute counters
        if (cat == 36) {
            linear_manual_energy.setVisibility(View.VISIBLE);
            linear_five_min.setVisibility(View.GONE);
            linear_thirty_min.setVisibility(View.GONE);

        }

        // Counters and energies are fields shared with the click listeners. They are reset here so
        // that reopening the dialog does not carry over the minutes from the last entry.
        local_2_w = 0;
        local_1_w = 0;
        range_4 = 0;
        range_3 = 0;
        range_2 = 0;
        range_1 = 0;
        energy_W_L_2 = 0;
        energy_W_L_1 = 0;

        TxtC_dialog_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db_custom.open();
                // bookmarkOn is read here but never changed in this listener, so every tap takes
                // the same branch until something else updates it. my_id must be an integer
                // string.
                if (bookmarkOn == 0) {
                    db_custom.setbookmarkState_w(Integer.parseInt(my_id), 1, Food.get("name").toString());
                    TxtC_dialog_bookmark.setText("\ue092");
                } else {
                    db_custom.setbookmarkState_w(Integer.parseInt(my_id), 0, Food.get("name").toString());
                    TxtC_dialog_bookmark.setText("\ue265");
                }
                db_custom.close();
            }
        });

        // Food's "category" must hold an integer string, or parsing throws. Values outside 1 to 14
        // leave the category field as it was, and that old value is what gets shown and logged.
        int category1 = Integer.valueOf((String) Food.get("category"));
        switch (category1) {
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
            case 13:    //اضافه کردن کاربر
                category = "اضافه شده";
                TxtC_dialog_bookmark.setVisibility(View.GONE);
                TxtC_dialog_add.setVisibility(View.GONE);
                break;
            case 14:    //کالری دستی
                category = "کالری دستی";
                TxtC_dialog_bookmark.setVisibility(View.GONE);
                TxtC_dialog_add.setVisibility(View.GONE);
                break;
        }

        String name = Food.get("name").toString();
        boolean add = true;
        // When cat is 34 the "bookmark" key is never read, so that food map may lack it. Every
        // other cat requires it to be a parseable integer.
        if (cat == 34) {
            add = false;
        }

        int bookmark = 0;
        if (add) {
            bookmark = Integer.parseInt(Food.get("bookmark").toString());
        }
        TxtC_dialog_name.setText(name);
        TxtC_dialog_category.setText(category);
        //----------------number of min range
        float number_range_1 = Float.valueOf(Food.get("range_1").toString());
        float number_range_2 = Float.valueOf(Food.get("range_2").toString());
        float number_range_3 = Float.valueOf(Food.get("range_3").toString());
        float number_range_4 = Float.valueOf(Food.get("range_4").toString());
        // The stored ranges are divided by 60 and rounded to whole calories per minute. For
        // example, a stored 330 gives 5.5, which rounds to 6. The log later stores range_N * 60,
        // so that becomes 360 and the rounding is not undone.
        range_1 = Math.round(number_range_1 / 60);
        range_2 = Math.round(number_range_2 / 60);
        range_3 = Math.round(number_range_3 / 60);
        range_4 = Math.round(number_range_4 / 60);

        if (bookmark != 0) {
            TxtC_dialog_bookmark.setText("\ue078");
        }

        // Weight bands are: up to 59, then 60 to 70, then 71 to 81, then above 81. A weight of
        // exactly 59.5 falls into the second band because of the > 59 test. A NaN weight matches
        // no branch and leaves range at its previous value.
        if (weight <= 59) {
            range = range_1;
        } else if (weight > 59 && weight <= 70) {
            range = range_2;
        } else if (weight > 70 && weight <= 81) {
            range = range_3;
        } else if (weight > 81) {
            range = range_4;
        }

        final String name2 = name;


        TxtC_dialog_plus_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                local_1_w++;
                TxtC_dialog_plus_1.startAnimation(ImageButton_plus_1);
                TxtC_dialog_Local_Num.setText("×" + local_1_w);
                TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);
                TxtC_dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
                // The first counter counts single minutes, so energy is count × per-minute range.
                // For example, 10 minutes at range 6 gives 60.
                energy_W_L_1 = (local_1_w) * (range);

                if (local_1_w == 0 && local_2_w == 0) {
                    TxtC_dialog_Text.setText("");
                    TxtC_dialog_Text_2.setText("");
                }
                // Both blocks write the same text when both counters are nonzero, so either one
                // alone keeps the display current. The same pattern repeats in all four counter
                // listeners.
                if (local_1_w != 0) {
                    // Total minutes are the single minutes plus 30 per unit of the second counter.
                    // For example, 5 and 2 give 65 minutes, which displays as 1 hour and 5
                    // minutes. Exactly 60 stays in the minutes-only form because the test is > 60.
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }
                if (local_2_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

            }
        });
        TxtC_dialog_menha_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TxtC_dialog_menha_1.startAnimation(ImageButton_menha_1);
                // The count never goes below zero. The minus button dims only when the last unit
                // is removed, and plus turns it white again.
                if (local_1_w != 0) {
                    if (local_1_w == 1) {
                        TxtC_dialog_menha_1.setTextColor(getResources().getColor(R.color.blue_splitGoal_darker));
                    }
                    local_1_w--;
                    energy_W_L_1 = (local_1_w) * (range);
                    TxtC_dialog_Local_Num.setText("×" + local_1_w);
                    TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);
                }

                if (local_1_w == 0 && local_2_w == 0) {
                    TxtC_dialog_Text.setText("");
                    TxtC_dialog_Text_2.setText("");
                }
                if (local_1_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

                if (local_2_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

            }
        });
        TxtC_dialog_plus_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                local_2_w++;
                TxtC_dialog_plus_2.startAnimation(ImageButton_plus_2);
                TxtC_dialog_Local_Num_2.setText("×" + local_2_w);
                TxtC_dialog_Local_Num_2.startAnimation(ImageButton_Local_Num_2);
                TxtC_dialog_menha_2.setTextColor(getResources().getColor(R.color.white));
                // Each unit of the second counter is 30 minutes. For example, 2 units at range 6
                // gives 2 × 30 × 6 = 360.
                energy_W_L_2 = (local_2_w) * (30) * (range);
                if (local_1_w == 0 && local_2_w == 0) {
                    TxtC_dialog_Text.setText("");
                    TxtC_dialog_Text_2.setText("");
                }
                if (local_1_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }
                if (local_2_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

            }
        });
        TxtC_dialog_menha_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TxtC_dialog_menha_2.startAnimation(ImageButton_menha_2);
                if (local_2_w != 0) {
                    if (local_2_w == 1) {
                        TxtC_dialog_menha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
                    }
                    local_2_w--;
                    energy_W_L_2 = (local_2_w) * (30) * (range);
                    TxtC_dialog_Local_Num_2.setText("×" + local_2_w);
                    TxtC_dialog_Local_Num_2.startAnimation(ImageButton_Local_Num_2);
                }

                if (local_1_w == 0 && local_2_w == 0) {
                    TxtC_dialog_Text.setText("");
                    TxtC_dialog_Text_2.setText("");
                }
                if (local_1_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

                if (local_2_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }
            }
        });

        TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_w.dismiss();
                // For cat 13 and 17 the keyboard is forced visible again after the dialog closes.
                if (cat == 13 || cat == 17) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        TxtC_dialog_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TxtC_dialog_add.startAnimation(ImageButton_add);
                Dialog_show_add_w(false);
            }
        });

        TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the screen was opened for today but the date has since rolled past midnight,
                // saving is refused and the activity closes. This keeps the entry from landing on
                // the wrong day.
                String today = PersianDate.getCurrentShamsidate();
                if (Date.equalsIgnoreCase(today)) {
                    currentDate_add = true;
                } else {
                    currentDate_add = false;
                }
                if (currentDate && !currentDate_add) {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    dialog_w.dismiss();
                    finish();
                } else {
                    double increase_today = 0;
                    if (cat == 36) {
                        // An empty field is rejected. Non-numeric text makes Double.valueOf throw
                        // NumberFormatException.
                        if (TxtC_dialog_Edittext.getText().toString().equalsIgnoreCase("")) {
                            MyToast("کالری مورد نظر را وارد کنید");
                            return;
                        } else {
                            increase_today = Double.valueOf(TxtC_dialog_Edittext.getText().toString());
                            // For today the update is sent with the edit flag false. For other
                            // dates the flag follows the log's updateStatus: "no" gives false,
                            // while "yes" or any other value gives true. getLogsDetails must
                            // return a map for Date, or reading status fails.
                            if (currentDate) {
                                // The new day total is old_calori plus the entered amount, passed
                                // as a decimal string.
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", ((Float.valueOf(old_calori)) + increase_today) + "", app_version, true, id_edit, false);
                            } else {
                                logs = db_logs.getLogsDetails(Date, Date);
                                String status = logs.get("updateStatus");
                                if (status.equalsIgnoreCase("yes")) {
                                    edit_status = true;
                                } else if (status.equalsIgnoreCase("no")) {
                                    edit_status = false;
                                } else {
                                    edit_status = true;
                                }
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", ((Float.valueOf(old_calori)) + increase_today) + "", app_version, true, id_edit, edit_status);
                            }

                        }
                        HashMap<String, String> workoutLog = new HashMap<String, String>();
                        workoutLog.put("name", name2);
                        workoutLog.put("add_date", Date);
                        workoutLog.put("range_1", (range_1 * 60) + "");
                        workoutLog.put("range_2", (range_2 * 60) + "");
                        workoutLog.put("range_3", (range_3 * 60) + "");
                        workoutLog.put("range_4", (range_4 * 60) + "");
                        workoutLog.put("category", category);
                        // Only the whole-number part of the calories is logged. For example, 120.7
                        // is stored as 120.
                        workoutLog.put("calori", ((int) increase_today) + "");
                        workoutLog.put("range", (range * 60) + "");
                        workoutLog.put("local_1_num", local_1_w + "");
                        workoutLog.put("local_2_num", local_2_w + "");
                        db_custom.open();
                        int uses_state = db_custom.getUsesState_w(Integer.parseInt(my_id));
                        uses_state++;
                        // This local int hides the String field category. The log above already
                        // received the String label.
                        int category = Integer.valueOf(Food.get("category").toString());
                        // Category 13 entries do not get their use count bumped. The log row is
                        // still added.
                        if (category != 13) {
                            db_custom.setUsesState_w(Integer.parseInt(my_id), uses_state, my_name);
                        }
                        db_custom.AddWorkout_log(workoutLog);
                        db_custom.close();
                        // updateDB runs after the log row is written and the custom database is
                        // closed.
                        updateDB();
                        dialog_w.dismiss();
                        finish();

                    } else {
                        // Timed entries need at least one minute or half-hour unit before saving.
                        if (local_1_w + local_2_w == 0) {
                            MyToast("زمان فعالیت را تعیین کنید");
                        } else {
                            double increase_today_1 = energy_W_L_1 + energy_W_L_2;
                            if (currentDate) {
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", ((Float.valueOf(old_calori)) + increase_today_1) + "", app_version, true, id_edit, false);
                            } else {
                                logs = db_logs.getLogsDetails(Date, Date);
                                String status = logs.get("updateStatus");
                                if (status.equalsIgnoreCase("yes")) {
                                    edit_status = true;
                                } else if (status.equalsIgnoreCase("no")) {
                                    edit_status = false;
                                } else {
                                    edit_status = true;
                                }
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", ((Float.valueOf(old_calori)) + increase_today_1) + "", app_version, true, id_edit, edit_status);
                            }
                            HashMap<String, String> workoutLog = new HashMap<String, String>();
                            workoutLog.put("name", name2);
                            workoutLog.put("add_date", Date);
                            workoutLog.put("range_1", (range_1 * 60) + "");
                            workoutLog.put("range_2", (range_2 * 60) + "");
                            workoutLog.put("range_3", (range_3 * 60) + "");
                            workoutLog.put("range_4", (range_4 * 60) + "");
                            workoutLog.put("category", category);
                            workoutLog.put("calori", ((int) increase_today_1) + "");
                            workoutLog.put("range", (range * 60) + "");
                            workoutLog.put("local_1_num", local_1_w + "");
                            workoutLog.put("local_2_num", local_2_w + "");
                            db_custom.open();
                            int uses_state = db_custom.getUsesState_w(Integer.parseInt(my_id));
                            uses_state++;
                            int category = Integer.valueOf(Food.get("category").toString());
                            if (category != 13) {
                                db_custom.setUsesState_w(Integer.parseInt(my_id), uses_state, my_name);
                            }
                            db_custom.AddWorkout_log(workoutLog);
                            db_custom.close();
                            updateDB();
                            dialog_w.dismiss();
                            // This branch does not call finish, unlike the manual calorie path, so
                            // the list stays open for another pick.
                            if (cat == 13 || cat == 17) {
                                getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        }
                    }

                }

            }

        });
        dialog_w.show();
    }
}
