/*
 * Shows a searchable list that merges entries from the bundled food database with the user's
 * custom entries, or a cloud list, and records manually entered calories for the day being edited.
 * showReaultOfSearch picks a food or activity query, puts the custom rows first, and rebinds
 * FoodList_2 while keeping the scroll position. showReaultOfCloud binds cloud_List instead and
 * marks well-liked rows whose macros agree with their energy. The manual-calorie dialog writes the
 * new daily total through Uplogs, stores a custom log row and then calls updateDB. The report
 * dialog builds a message and passes it to report_add. The databases, typefaces, myDate, cat,
 * foodPage and sort fields must all be assigned before any of these methods run.
 */
package ir.soldeno.mankan.food;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {

    //region -- MEMBERS 1
    private ListView FoodList_2;
    /**
     * These three panels are hidden whenever search results are shown, so the list gets the
     * screen.
     */
    private LinearLayout Linear_filter, Linear_Category, Linear_option;
    /**
     * Holds the last result of db_logs.getLogsDetails; only its "updateStatus" entry is read.
     */
    private HashMap<String, String> logs;

    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;
    private Typeface Icon, typeface, typeface_Medium, typeface_Bold;
    /**
     * Category code: a value from 17 to 31 sends showReaultOfSearch down the activity query, e.g.
     * 20 does, while 16 or 32 use the food query when foodPage is true.
     */
    private int cat;

    /**
     * currentDate means the page was opened for today; currentDate_add is recomputed when the
     * entry is saved; edit_status is the last flag handed to UpdateLogs for a past day.
     */
    private boolean edit_status, currentDate, currentDate_add;
    /**
     * Calories already logged for the day; the manual value is added to it, so the stored figure
     * is a running total, e.g. 250 plus 120 is written as "370.0".
     */
    private float old_calori;
    private report_submit report_add;
    //endregion

    //region -- MEMBERS 2
    private UpdateLogsClass Uplogs;
    private DatabaseHandler_User db_main;
    private DBController db_logs;
    /**
     * Passed unchanged to every UpdateLogs call.
     */
    private int id_edit;
    //endregion

    //region -- MEMBERS 3
    private List<HashMap<String, Object>> food_List_temp, food_List, food_list_custom = new ArrayList<>(), cloud_List;

    private Dialog dialog_report, dialog_w;
    /**
     * myDate is the Shamsi date of the day being edited and is compared with
     * PersianDate.getCurrentShamsidate() before saving.
     */
    private String my_id, unique_id, myDate;
    //endregion

    //region -- MEMBERS 4
    private String sort_name, sort_type;
    /**
     * When set, reports are sent with a "-cloud" suffix on my_id.
     */
    private boolean cloud;
    //endregion

    //region -- MEMBERS 5
    private TextView TxtSettingBadge, Txt_sort;
    //endregion

    //region -- MEMBERS 6
    private boolean foodPage;
    //endregion

    //region -- MEMBERS 8
    private String TAG = "FoodList_tag", ifCustom;
    //endregion

    //region -- DALOG Show manual workout
    public void dialog_show_manual_w() {
        // Builds the manual-calorie dialog: the user types a title and a calorie count, and
        // accepting it adds that count to the day's total and logs a custom entry.
        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own shape visible.
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.food_select_manual_dialog_workout);

        TextView Txt_C_Dialog_name = dialog_w.findViewById(R.id.Txt_C_Dialog_name);
        TextView Txt_C_Dialog_category = dialog_w.findViewById(R.id.Txt_C_Dialog_category);
        TextView Txt_C_Dialog_energy = dialog_w.findViewById(R.id.Txt_C_Dialog_energy);
        EditText Txt_C_Dialog_energy_num = dialog_w.findViewById(R.id.Txt_C_Dialog_energy_num);

        TextView Txt_C_Dialog_title = dialog_w.findViewById(R.id.Txt_C_Dialog_title);
        TextView Txt_C_Dialog_title_num = dialog_w.findViewById(R.id.Txt_C_Dialog_title_num);

        TextView T_dialog_1 = dialog_w.findViewById(R.id.TxtC_dialog_bookmark);
        TextView T_dialog_2 = dialog_w.findViewById(R.id.TxtC_dialog_add);
        TextView T_dialog_close = dialog_w.findViewById(R.id.TxtC_dialog_close);
        TextView T_dialog_accept = dialog_w.findViewById(R.id.TxtC_dialog_accept);

        Txt_C_Dialog_name.setTypeface(typeface_Bold);
        Txt_C_Dialog_category.setTypeface(typeface_Medium);
        Txt_C_Dialog_energy.setTypeface(typeface_Bold);
        Txt_C_Dialog_energy_num.setTypeface(typeface_Bold);
        Txt_C_Dialog_title.setTypeface(typeface_Bold);
        Txt_C_Dialog_title_num.setTypeface(typeface_Bold);

        T_dialog_1.setTypeface(Icon);
        T_dialog_2.setTypeface(Icon);
        T_dialog_close.setTypeface(Icon);
        T_dialog_accept.setTypeface(Icon);

        T_dialog_close.setOnClickListener(
                v -> dialog_w.dismiss()
        );
        // Accept handler: checks for a date rollover, updates the total, then writes the entry.
        T_dialog_accept.setOnClickListener(v -> {
            double calori_manual;

            // Recomputed at save time because the dialog may stay open past midnight.
            String date = PersianDate.getCurrentShamsidate();
            currentDate_add = myDate.equalsIgnoreCase(date);

            // If the page was opened for today and the date has since changed, nothing is written
            // and the activity closes, so that the calories do not land on the new day.
            if (currentDate && !currentDate_add) {
                MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                dialog_w.dismiss();
                finish();
                return;
            }

            // With an empty field the total is left untouched, but the custom entry below is still
            // stored with calori "0".
            if (Txt_C_Dialog_energy_num.getText().toString().equalsIgnoreCase("")) {
                MyToast("کالری مورد نظر را وارد کنید");
                calori_manual = 0;
            } else {
                calori_manual = Double.parseDouble(Txt_C_Dialog_energy_num.getText().toString());

                // For today the edit flag is always false.
                if (currentDate) {//GH-Realtime
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori + calori_manual), true, id_edit, false);
                } else {//BH
                    // For a past day the flag follows the stored updateStatus: "no" gives false
                    // and any other value, "yes" included, gives true.
                    logs = db_logs.getLogsDetails(myDate, myDate);
                    String update_status = logs.get("updateStatus");
                    if (update_status.equalsIgnoreCase("yes"))
                        edit_status = true;
                    else if (update_status.equalsIgnoreCase("no"))
                        edit_status = false;
                    else
                        edit_status = true;

                    Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori + calori_manual), true, id_edit, edit_status);
                }
            }

            // The entry name is the typed title plus a manual-calorie suffix.
            String add_title = Txt_C_Dialog_title_num.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            map.put("name", add_title + " (کالری دستی)");
            map.put("add_date", myDate);
            map.put("range_1", "0");
            map.put("range_2", "0");
            map.put("range_3", "0");
            map.put("range_4", "0");
            map.put("category", "کالری دستی");
            // The calorie value is truncated to an int, so 120.7 is stored as "120".
            map.put("calori", "" + (int) calori_manual);
            map.put("range", "0");
            map.put("local_1_num", "0");
            map.put("local_2_num", "0");

            // The custom database is opened only around this single write; updateDB then runs with
            // the new row in place.
            db_custom.open();
            db_custom.AddWorkout_log(map);
            db_custom.close();
            updateDB();
            dialog_w.dismiss();
        });

        dialog_w.show();
    }
    //endregion

    //region -- DIALOG show report
    private void dialog_show_report(String food_name) {

        // Builds the report dialog for one entry: the chosen reason and the free text are sent
        // through report_add.
        dialog_report = new Dialog(this);
        dialog_report.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_report.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_report.setContentView(R.layout.dialog_report);
        WindowManager.LayoutParams params = dialog_report.getWindow().getAttributes();
        float BLUR_AMOUNT = 0.8f;
        // Dims the screen behind the dialog.
        params.dimAmount = BLUR_AMOUNT; //0.0f~1.0f

        TextView Icon11 = dialog_report.findViewById(R.id.Txt_title);
        TextView Icon14 = dialog_report.findViewById(R.id.Txt_desc_help);
        TextView Icon15 = dialog_report.findViewById(R.id.Txt_help_ok_Icon);
        TextView Icon16 = dialog_report.findViewById(R.id.Txt_help_ok_back);
        EditText EditText_report = dialog_report.findViewById(R.id.editText_report);
        RadioGroup radioG_report_food = dialog_report.findViewById(R.id.radioG_report_food);
        RadioButton radio_report_1 = dialog_report.findViewById(R.id.radio_report_1);
        RadioButton radio_report_2 = dialog_report.findViewById(R.id.radio_report_2);
        RadioButton radio_report_3 = dialog_report.findViewById(R.id.radio_report_3);
        RadioButton radio_report_4 = dialog_report.findViewById(R.id.radio_report_4);
        RadioButton radio_report_5 = dialog_report.findViewById(R.id.radio_report_5);
        RadioButton radio_report_6 = dialog_report.findViewById(R.id.radio_report_6);

        Icon11.setTypeface(typeface_Medium);
        Icon14.setTypeface(typeface_Medium);
        Icon15.setTypeface(typeface_Medium);
        Icon16.setTypeface(typeface_Medium);
        EditText_report.setTypeface(typeface_Medium);

        radio_report_1.setTypeface(typeface_Medium);
        radio_report_2.setTypeface(typeface_Medium);
        radio_report_3.setTypeface(typeface_Medium);
        radio_report_4.setTypeface(typeface_Medium);
        radio_report_5.setTypeface(typeface_Medium);
        radio_report_6.setTypeface(typeface_Medium);

        Icon15.setOnClickListener(v -> {
            String radio_report = "";

            // If no button is checked, radio_report stays empty and the message starts with " - ".
            switch (radioG_report_food.getCheckedRadioButtonId()) {

                case R.id.radio_report_1:
                    radio_report = radio_report_1.getText().toString();
                    break;
                case R.id.radio_report_2:
                    radio_report = radio_report_2.getText().toString();
                    break;
                case R.id.radio_report_3:
                    radio_report = radio_report_3.getText().toString();
                    break;
                case R.id.radio_report_4:
                    radio_report = radio_report_4.getText().toString();
                    break;
                case R.id.radio_report_5:
                    radio_report = radio_report_5.getText().toString();
                    break;
                case R.id.radio_report_6:
                    radio_report = radio_report_6.getText().toString();
                    break;
            }

            // The message is the reason and the user's text joined by " - ".
            String my_report = radio_report + " - " + EditText_report.getText().toString();

            // This changes the my_id field itself, not just the value sent.
            if (cloud) {
                my_id = my_id + "-cloud";
            }

            // The entry's name is sent along with the message, the user id and my_id.
            report_add.error_food_add(unique_id, my_report, my_id, food_name);

            MyToast("ممنون از شما، گزارش ارسال شد");
            dialog_report.dismiss();
        });

        Icon16.setOnClickListener(v -> dialog_report.dismiss());

        dialog_report.show();
    }
    //endregion

    //region -- SHOW Result Food
    public void showReaultOfSearch(String search, String baseSearch_custom) {
        // db stays open for the whole method and is closed either at the end or on the error path
        // below.
        db.open();
        // Activity mode: a cat from 17 to 31, or any cat when foodPage is false; it uses the
        // unsorted activity query and the custom workout query.
        if ((cat > 16 && cat < 32) || !foodPage) {
            food_List_temp = db.getTableOfReaultOfSaerch_activity(search);
            db_custom.open();
            food_list_custom = db_custom.getTableOfReaultOfSaerch_custom_w(baseSearch_custom);
            db_custom.close();
            food_List = new ArrayList<>();
            // Custom rows are added first, so they appear above the bundled ones.
            food_List.addAll(food_list_custom);
            food_List.addAll(food_List_temp);
        } else { // show List of Food
            try {
                // Food mode: the main query also applies sort_name and sort_type.
                food_List_temp = db.getTableOfReaultOfSaerch(search, sort_name, sort_type);
            } catch (SQLiteException e) {
                Log.e(TAG, "activity_table is missing", e);

                db.close();
                MyToast("بانک اطلاعاتی فعالیت\u200cها نیاز به بروزرسانی دارد");
                TxtSettingBadge.setVisibility(View.VISIBLE);
                return;
            }

            db_custom.open();
            food_list_custom = db_custom.getTableOfReaultOfSaerch_custom(baseSearch_custom);
            db_custom.close();
            food_List = new ArrayList<>();
            food_List.addAll(food_list_custom);
            food_List.addAll(food_List_temp);
        }

        Log.e(TAG, "food-list: " + food_List);

        // smallOption runs first, then the option, category and filter panels are hidden so only
        // the results remain.
        smallOption();
        Linear_option.setVisibility(View.GONE);
        Linear_Category.setVisibility(View.INVISIBLE);
        Linear_filter.setVisibility(View.INVISIBLE);

        // SimpleAdapter binds only "name"; getView sets everything else by hand.
        String fromm[] = {"name"};
        int tt[] = {R.id.list_item_text_food};

        // Each call to getView resets every changeable view, because rows are recycled and would
        // otherwise keep the previous row's icons and fonts.
        SimpleAdapter adapter = new SimpleAdapter(this, food_List, R.layout.source_food_list, fromm, tt) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = convertView;
                // otore ke mikhaym in safe ro namayesh mide az in estefade mikonim
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.source_food_list, null);
                }

                TextView Txt_food_list = v.findViewById(R.id.list_item_text_food);
                Txt_food_list.setTypeface(typeface_Medium);

                TextView T1 = v.findViewById(R.id.list_item_text_icon1_food);
                LinearLayout Linear_back = v.findViewById(R.id.Linear_back_food_list);
                TextView T4 = v.findViewById(R.id.list_item_text_icon4_food);
                TextView T5 = v.findViewById(R.id.list_item_text_icon5_food);

                TextView TLamp1 = v.findViewById(R.id.list_item_traffic_lamp_1);
                TextView TLamp2 = v.findViewById(R.id.list_item_traffic_lamp_2);
                TextView TLamp3 = v.findViewById(R.id.list_item_traffic_lamp_3);

                TLamp1.setTypeface(Icon);
                TLamp2.setTypeface(Icon);
                TLamp3.setTypeface(Icon);

                // This logs the text before super.getView binds the name, so a recycled row shows
                // its previous item here.
                Log.e(TAG, "food-list: " + Txt_food_list.getText().toString());

                T1.setVisibility(View.VISIBLE);

                // The sort hint is cleared each time any row is drawn.
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                // Activity mode uses a different row icon and no traffic lamps.
                if (!foodPage) {
                    T1.setText("\ue269");
                    TLamp1.setVisibility(View.INVISIBLE);
                    TLamp2.setVisibility(View.INVISIBLE);
                    TLamp3.setVisibility(View.INVISIBLE);
                }

                // Items used three or more times are shown in bold, e.g. used 5 is bold and used 2
                // is regular.
                int used = Integer.parseInt(food_List.get(position).get("used").toString());
                T1.setTypeface(Icon);
                T4.setTypeface(typeface_Medium);
                T5.setTypeface(typeface_Medium);
                if (used >= 3) {
                    Txt_food_list.setTypeface(typeface_Bold);
                } else {
                    Txt_food_list.setTypeface(typeface);
                }

                // Only custom rows carry "custom"; for other rows get returns null, toString
                // throws, and the catch leaves the icon blank, so the icon marks custom entries.
                try {
                    ifCustom = food_List.get(position).get("custom").toString();
                    if (!foodPage) {
                        T1.setText("\ue269");
                    } else {
                        T1.setText("\ue261");
                    }
                } catch (Exception e) {
                    T1.setText("");
                }

                // guide_lamp sets the lamps and the T4/T5 labels for this row.
                guide_lamp(position, TLamp1, TLamp2, TLamp3, T4, T5, T1, null, null, null);

                // Passing v lets SimpleAdapter reuse the prepared row and fill in the name.
                return super.getView(position, v, parent);

            }
        };

        // On the first call the adapter is simply attached.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);
        } else {
            // We need to save the top row
            adapter.notifyDataSetChanged();
            // Saves the first visible position and its pixel offset, e.g. index 14 at top -37, so
            // that the new adapter opens at the same spot.
            int index = FoodList_2.getFirstVisiblePosition();
            View v1 = FoodList_2.getChildAt(0);
            int top = (v1 == null) ? 0 : v1.getTop();
            FoodList_2.setAdapter(adapter);
            // and set it back
            FoodList_2.setSelectionFromTop(index, top);
        }

        // Closed only after the adapter is built, which matches the open at the start.
        db.close();
    }
    //endregion

    //region -- SHOW Result Cloud
    public void showReaultOfCloud() {

        // Binds cloud_List with the same row layout; only "name" is bound automatically.
        String fromm[] = {"name"};
        int tt[] = {R.id.list_item_text_food};

        SimpleAdapter adapter = new SimpleAdapter(this, cloud_List, R.layout.source_food_list, fromm, tt) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = convertView;
                // otore ke mikhaym in safe ro namayesh mide az in estefade mikonim
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.source_food_list, null);
                }

                TextView Txt_food_list = v.findViewById(R.id.list_item_text_food);
                Txt_food_list.setTypeface(typeface_Medium);

                TextView T1 = v.findViewById(R.id.list_item_text_icon1_food);
                LinearLayout Linear_back = v.findViewById(R.id.Linear_back_food_list);
                TextView T4 = v.findViewById(R.id.list_item_text_icon4_food);
                TextView T5 = v.findViewById(R.id.list_item_text_icon5_food);

                TextView TLamp1 = v.findViewById(R.id.list_item_traffic_lamp_1);
                TextView TLamp2 = v.findViewById(R.id.list_item_traffic_lamp_2);
                TextView TLamp3 = v.findViewById(R.id.list_item_traffic_lamp_3);

                TLamp1.setTypeface(Icon);
                TLamp2.setTypeface(Icon);
                TLamp3.setTypeface(Icon);

                // All lamps are hidden on every bind, so a recycled row never keeps an earlier
                // badge; only TLamp2 can be turned on below.
                TLamp1.setVisibility(View.INVISIBLE);
                TLamp2.setVisibility(View.INVISIBLE);
                TLamp3.setVisibility(View.INVISIBLE);

                T1.setVisibility(View.VISIBLE);

                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                T1.setTypeface(Icon);
                T4.setTypeface(typeface_Medium);
                T5.setTypeface(typeface_Medium);

                // T4 shows the like count; T5 is filled in but hidden.
                T4.setVisibility(View.VISIBLE);
                T5.setVisibility(View.GONE);
                T5.setText("بار");
                T4.setText(cloud_List.get(position).get("IsLike").toString());

                float result;
                float pro = Float.parseFloat(
                        cloud_List.get(position).get("pro").toString());
                float carb = Float.parseFloat(
                        cloud_List.get(position).get("carb").toString());
                float fat = Float.parseFloat(
                        cloud_List.get(position).get("fat").toString());
                float energy_food = Float.parseFloat(
                        cloud_List.get(position).get("energy").toString());
                int like_num = Integer.parseInt(
                        cloud_List.get(position).get("IsLike").toString());

                // Energy from macros at 4 kcal/g for protein and carbs and 9 for fat; the badge
                // needs a result strictly within 30 of "energy" and more than 20 likes. Example:
                // 10, 20 and 5 grams give 165; with energy 180 it fits (150 to 210), with 200 it
                // does not.
                result = (pro * 4) + (carb * 4) + (fat * 9);
                if (result < (energy_food + 30) && result > (energy_food - 30))
                    if (like_num > 20) {
                        TLamp2.setVisibility(View.VISIBLE);
                        TLamp2.setTextSize(18);
                        TLamp2.setTextColor(getResources().getColor(R.color.green_calori));
                        TLamp2.setText("\ue111");
                    }

                return super.getView(position, v, parent);
            }
        };

        // Same swap and scroll restore as in showReaultOfSearch.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);
        } else {
            // We need to save the top row
            adapter.notifyDataSetChanged();
            int index = FoodList_2.getFirstVisiblePosition();
            View v1 = FoodList_2.getChildAt(0);
            int top = (v1 == null) ? 0 : v1.getTop();
            FoodList_2.setAdapter(adapter);
            // and set it back
            FoodList_2.setSelectionFromTop(index, top);
        }

    }
    //endregion

}
