package ir.soldeno.mankan.food;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class calori_counter_daily extends Fragment {
    //database
    private DatabaseHandler_Food db;
    private DatabaseHandler_User db_main;
    private DatabaseHandler_Food_Custom db_custom;
    private DBController db_logs;
    private DatabaseHandler_Food_calersi db_calersi;
    private HashMap<String, String> logs;
    private HashMap<String, Object> Food_db;
    private HashMap<String, Object> Food_log;
    //fonts
    private Typeface typeface_Bold, typeface_Medium, icon;
    private TextView Txt_part_Num_act_1, Txt_part_Num_act_2, Txt_part_Num_act_3;
    public View rootView;

    private boolean calersi_error;
    //update logs
    private boolean currentDate = true;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private float old_calori;
    private int id_temp, bmr, calori_total_act_1, calori_total_act_2, calori_total_act_3, energy_W_L_1, energy_W_L_2;
    private Boolean edit_status;
    private Dialog dialog_info;
    private ListView list_activity_1, list_activity_2, list_activity_3;
    private float weight, range;
    private String my_id, myDate, myDateTomorrow;
    private String TAG = "calori_counter_daily_tag";
    private boolean tomorrow;

    /**
     * Normalises any key value for comparison. Null becomes the empty string; otherwise the value
     * is trimmed and lower-cased.
     */
    private static String s(Object o) {
        return o == null ? "" : String.valueOf(o).trim().toLowerCase();
    }

    /**
     * Removes from the plan the entries whose db_id matches the fw_id of an eaten item
     * (trimmed, lower-cased); each eaten item removes at most one plan entry.
     *
     * @param plan        The plan list (modified in-place).
     * @param eatenToday  Items already eaten today (matched by their "fw_id").
     * @return           number of plan entries removed.
     */
    private static int pruneByFwIdAndDbId(
            List<HashMap<String, Object>> plan,
            List<HashMap<String, Object>> eatenToday) {

        if (plan == null || plan.isEmpty()) return 0;
        // A null eaten list is treated as empty, so nothing is pruned.
        if (eatenToday == null) eatenToday = new ArrayList<>();

        // Count how many eaten items carry each fw_id
        Map<String, Integer> eatenPairCount = new HashMap<>();

        for (HashMap<String, Object> e : eatenToday) {
            String fw = s(e.get("fw_id"));
            // Eaten items without an fw_id never match a plan entry.
            if (fw.isEmpty()) continue;
            int c = eatenPairCount.containsKey(fw) ? eatenPairCount.get(fw) : 0;
            eatenPairCount.put(fw, c + 1);
        }

        int removed = 0;
        Iterator<HashMap<String, Object>> it = plan.iterator();
        while (it.hasNext()) {
            HashMap<String, Object> p = it.next();
            String fw = s(p.get("db_id"));
            Integer cInt = eatenPairCount.get(fw);
            // Each match uses up one count, so two eaten items with the same fw_id remove at most
            // two plan entries with that db_id. Plan entries with an empty db_id are always kept.
            boolean drop = !fw.isEmpty() && (cInt != null) && (cInt > 0);
            if (drop) {
                it.remove();
                eatenPairCount.put(fw, cInt - 1);
                removed++;
            }
        }

       Log.d("Prune", "Total removed: " + removed);
        return removed;
    }


    public void TableOfActivity(ListView List, String Condition_q, final String date, final int id) {
        db_custom.open();
        final List<HashMap<String, Object>> ListHash = db_custom.getTableOfWorkoutLogBycat(date, Condition_q);
        // For tomorrow the list shows only the planned workouts from db_calersi and discards the
        // logged entries. For other dates the planned entries are appended to the logged ones.
        if (tomorrow) {
            db_calersi.open();
            List<HashMap<String, Object>> lastList = db_calersi.getTableOfWorkoutLog(Condition_q, myDateTomorrow);
            db_calersi.close();
            ListHash.clear();
            ListHash.addAll(lastList);
        } else {
            List<HashMap<String, Object>> listHash_calersi = null;
            // If reading the plan table throws, calersi_error stays true and the list shows logged
            // entries only. Because db_calersi.close() is skipped on that path, the handler may
            // stay open.
            try {
                db_calersi.open();
                listHash_calersi = db_calersi.getTableOfWorkoutLog(Condition_q, date);
                db_calersi.close();
                calersi_error = false;
            } catch (Exception e) {

                calersi_error = true;
            }
            if (!calersi_error)
                ListHash.addAll(listHash_calersi);
        }
Log.e(TAG, "ListHash: " + ListHash.toString());
        // Only the first list gets a synthetic metabolism row, and only when bmr is non-zero. It
        // is inserted at index 0 and has no "id", "category", "cat" or "db_id", so its click
        // handlers must never fire; the name check in getView hides its icons for that reason.
        if (List == list_activity_1 && bmr != 0) {
            HashMap<String, Object> bmrDaily = new HashMap<>();
            bmrDaily.put("name", "متابولیسم");
            bmrDaily.put("calori", String.valueOf(bmr));
            bmrDaily.put("local_1_num", 0);
            bmrDaily.put("local_2_num", 0);
            ListHash.add(0, bmrDaily);
        }
        final String[] from = new String[]{""};
        final int[] to = new int[]{};
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), ListHash, R.layout.source_food_list_daily, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list_daily, null);
                }
                TextView ListItem_name = (TextView) convertView.findViewById(R.id.list_item_text_food_daily);
                ListItem_name.setTypeface(typeface_Bold);
                final TextView Icon_1 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food_daily);
                final TextView Calori = (TextView) convertView.findViewById(R.id.list_item_Num_food_daily);
                final TextView unit = (TextView) convertView.findViewById(R.id.list_item_Num_food_unit);
                Calori.setTypeface(typeface_Bold);
                unit.setTypeface(typeface_Medium);
                Icon_1.setTypeface(icon);
                Icon_1.setTag(position);
                Icon_1.setTextColor(getResources().getColor(R.color.blue_splitGoal_darker));
                TextView Icon_2 = (TextView) convertView.findViewById(R.id.list_item_text_icon2_food_daily);
                Icon_2.setTypeface(icon);
                Icon_2.setTag(position);
                FrameLayout itemDivider = (FrameLayout) convertView.findViewById(R.id.itemDivider);
                if (position == getCount() - 1) itemDivider.setVisibility(View.GONE);
                else itemDivider.setVisibility(View.VISIBLE);

                // Rows whose "calori" or "name" cannot be read land in the catch block below and
                // are drawn as planned workouts looked up by "db_id" and "cat". Rows with a
                // readable calorie value are drawn as logged entries.
                try {
                    String ListItem_name_s = ListHash.get(position).get("name").toString();
                    final float CaloriFinal = Float.parseFloat(ListHash.get(position).get("calori").toString());
                    try {
                        // Duration in minutes is local_1_num plus 30 times local_2_num, so
                        // local_1_num counts single minutes and local_2_num counts half-hour
                        // blocks. For example, 10 and 2 give 10 + 60 = 70 minutes.
                        int time_min = (int) (Float.parseFloat(ListHash.get(position).get("local_1_num").toString()) * 1 +
                                Float.parseFloat(ListHash.get(position).get("local_2_num").toString()) * 30);
                        unit.setText(time_min + " دقیقه");
                    } catch (Exception e) {
                        unit.setVisibility(View.INVISIBLE);
                        Log.d(TAG, e.getMessage());
                    }
                    Calori.setText((int) CaloriFinal + "");
                    ListItem_name.setText(ListItem_name_s);
                    if (ListItem_name_s.contains("متابولیسم")) {
                        Icon_1.setVisibility(View.INVISIBLE);
                        Icon_2.setVisibility(View.INVISIBLE);
                        unit.setVisibility(View.INVISIBLE);
                    }
                    TextView.OnClickListener list_on_click_listener = new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            db_custom.open();
                            // The row position is taken from the view tag set in getView rather
                            // than the captured position, because recycled views are re-tagged on
                            // every bind.
                            int k = (int) v.getTag();
                            my_id = ListHash.get(k).get("id").toString();
                            Food_log = db_custom.getFood_logContent_w(my_id);
                            db_custom.close();
                            String this_Food_name = ListHash.get(k).get("name").toString();
                            String this_Food_cat = ListHash.get(k).get("category").toString();
                            // Step and manual-calorie entries and exercise-routine entries are not
                            // editable. Their names and category are matched by substring.
                            if (this_Food_name.contains("گام") || this_Food_name.contains("کالری") || this_Food_cat.contains("تمرینات ورزشی"))
                                MyToast("قابل ویرایش نیست");
                            else
                                dialog_show_w();
                        }
                    };
                    Icon_1.setOnClickListener(list_on_click_listener);

                    TextView.OnClickListener list_on_click = new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            db_custom.open();
                            int k = (int) v.getTag();
                            String id = ListHash.get(k).get("id").toString();
                            db_custom.deleteItem_w(id);
                            db_custom.close();
                            // The day's log must be read before the lists are rebuilt and the
                            // calorie total is adjusted. The stored calorie value is reduced by
                            // the deleted row's calories.
                            logs = db_logs.getLogsDetails(myDate, myDate);
                            TableOfActivity(list_activity_1, " = 'کالری دستی' OR category = 'اضافه شده'", myDate, 1);
                            TableOfActivity(list_activity_2, "= 'پیاده روی'", myDate, 2);
                            TableOfActivity(list_activity_3,
                                    " = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'"
                                    , myDate, 3);
                            old_calori = Float.parseFloat(logs.get("calori"));
                            int before_id = Integer.parseInt(logs.get("id"));
                            String status = logs.get("updateStatus");
                            // Any updateStatus other than "no" counts as edited; only an explicit
                            // "no" clears edit_status.
                            if (status.equalsIgnoreCase("yes")) edit_status = true;
                            else if (status.equalsIgnoreCase("no")) edit_status = false;
                            else edit_status = true;
                            // For the current date the log row from id_temp is updated without the
                            // edit flag. For other dates the row id read from the logs is used,
                            // together with its stored edit status.
                            if (currentDate)
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori - CaloriFinal), true, id_temp, false);
                            else
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori - CaloriFinal), true, before_id, edit_status);
                            Update();

                        }
                    };
                    Icon_2.setOnClickListener(list_on_click);

                } catch (Exception e) {
                    if (tomorrow) {
                        Icon_2.setVisibility(View.VISIBLE);
                        Icon_1.setVisibility(View.GONE);
                    } else {
                        Icon_2.setVisibility(View.GONE);
                        Icon_1.setText("\ue088");
                        Icon_1.setTextColor(getResources().getColor(R.color.blue_act));
                        ListItem_name.setTextColor(getResources().getColor(R.color.blue_act));
                    }
                    // Category 17 rows are looked up in the custom workout table, and all other
                    // categories are looked up in the main food table. The edit handler below
                    // repeats this choice and maps it to intent category 42 or 41.
                    if (Integer.parseInt(ListHash.get(position).get("cat").toString()) != 17) {
                        db.open();
                        Food_db = db.getFoodContent_activity(ListHash.get(position).get("db_id").toString());
                        db.close();
                    } else
                    {
                        db_custom.open();
                        Log.d(TAG, ListHash.get(position).get("cat").toString());
                        Food_db = db_custom.getContentOfMyWorkout(ListHash.get(position).get("db_id").toString());
                        db_custom.close();
                    }

                    ListItem_name.setText(Food_db.get("name").toString());

                    try {
                        float local1 = Float.parseFloat(ListHash.get(position).get("local_1_num").toString());
                        float local2 = Float.parseFloat(ListHash.get(position).get("local_2_num").toString());
                        energy_W_L_1 = 0;
                        energy_W_L_2 = 0;
                        float METs = Float.parseFloat(Food_db.get("met").toString());
                        // Calories per minute come from weight times MET divided by 60, rounded to
                        // a whole number. For example, 70 kg and 6 METs give round(7.0) = 7.
                        range = Math.round(weight * METs / 60);
                        // The total uses the same minute formula as the duration: 7 kcal/min with
                        // local1 = 10 and local2 = 2 gives 7 * 70 = 490.
                        float unit_cals = (int) (range * local1 * 1 + range * local2 * 30);
                        unit.setText(String.valueOf((int) (local1 + 30 * local2)) + " دقیقه");
                        Calori.setText(String.valueOf((int) unit_cals));
                        //total
                        calori_total_act_1 = calori_total_act_2 = calori_total_act_3 = 0;
                        calori_total_act_1 = bmr;
                        switch (id) {
                            case 1:
                                calori_total_act_1 = bmr;
                                break;
                            case 2:
                                calori_total_act_2 += unit_cals;
                                break;
                            case 3:
                                calori_total_act_3 += unit_cals;
                                break;
                        }
                        // The part totals are only written to the header views when showing
                        // tomorrow's plan.
                        if (tomorrow) {
                            Txt_part_Num_act_1.setText(calori_total_act_1 + "");
                            Txt_part_Num_act_2.setText(calori_total_act_2 + "");
                            Txt_part_Num_act_3.setText(calori_total_act_3 + "");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    Icon_2.setOnClickListener(new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog1 = new Dialog(getActivity());
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog1.setContentView(R.layout.progress_dialog_mankan);
                            ImageView ImageProgream = (ImageView) dialog1.findViewById(R.id.img_progress);
                            Drawable G = getResources().getDrawable(R.drawable.progress_dialog);
                            ImageProgream.setImageDrawable(G);
                            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_line);
                            ImageProgream.startAnimation(rotation);
                            dialog1.show();
                            // The progress dialog is purely visual and is dismissed after 500 ms.
                            // The delete below runs synchronously on the UI thread, without
                            // waiting for it.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    dialog1.dismiss();
                                }
                            }, 500);

                            db_calersi.open();
                            int k = (int) v.getTag();
                            String id = ListHash.get(k).get("id").toString();
                            db_calersi.deleteItem_w(id);
                            db_calersi.close();
                            Update();

                        }
                    });


                    Icon_1.setOnClickListener(new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = Integer.parseInt(ListHash.get(position).get("cat").toString());
                            if (id != 17) {
                                db.open();
                                Food_db = db.getFoodContent_activity(ListHash.get(position).get("db_id").toString());
                                db.close();
                            }
                            else
                            {
                                db_custom.open();
                                Food_db = db_custom.getContentOfMyWorkout(ListHash.get(position).get("db_id").toString());
                                db_custom.close();
                            }

                            Intent intent = new Intent(getActivity(), FoodList.class);
                            if (id == 17)
                                intent.putExtra("category", 42);
                            else
                                intent.putExtra("category", 41);
                            intent.putExtra("date", myDate);
                            intent.putExtra("m_food_id", Integer.valueOf(Food_db.get("id").toString()));
                            startActivity(intent);
                        }
                    });
                }
                // The row is fully populated above, and the superclass only binds the empty
                // from/to mapping, so it does not overwrite these views.
                return super.getView(position, convertView, parent);
            }
        };
        List.setAdapter(adapter);
        // db_custom is opened at the start and closed here, but click handlers reopen it
        // themselves when they run later.
        db_custom.close();
    }

    public int GetSumCalori(String ArrayCal_str, final String date) {
        db_custom.open();
        // The database sum is rounded to the nearest whole calorie; for example, 12.5 becomes 13.
        int sum_int = (int) Math.round(db_custom.getSumCalori(date, ArrayCal_str));
        db_custom.close();
        return sum_int;
    }

    public int GetSumWorkout(String ArrayCal_str, final String date) {
        db_custom.open();
        int sum_int = (int) Math.round(db_custom.getSumCalori_w(date, ArrayCal_str));
        db_custom.close();
        return sum_int;
    }

    private String ConvertDecimalNum(Float g) {
        String gram = "";
        // Whole numbers print without a decimal. Any fraction below 1 is shown as the word for
        // half, whatever its actual value, and larger fractions print as the raw float.
        if ((g % 1) == 0) gram = String.valueOf(Math.round(g));
        else if (g < 1) gram = "نصف";
        else gram = String.valueOf(g);
        return gram;
    }

    private void MyToast(String txt) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(typeface);
        Toast toast = new Toast(getActivity().getApplicationContext());
        // The toast sits at the bottom of the screen, lifted 120 px so it clears the bottom bar.
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    //////////////////////////////////////////////////////////////////////////////////////
    //                           dialog (info and update)                               //
    /////////////////////////////////////////////////////////////////////////////////////

    public void dialog_show_info(String txt) {
        dialog_info = new Dialog(getActivity());
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        TextView Txt_help = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);
        Txt_help.setTypeface(typeface_Medium);
        Txt_ok.setTypeface(typeface_Medium);
        Txt_ok_back.setTypeface(icon);
        Txt_help.setText(txt);
        Txt_ok_back.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_info.dismiss();
            }
        });
        dialog_info.show();
    }

}
