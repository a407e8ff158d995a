package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that lists foods or workouts, both built-in and user-defined, and records calories for
 * the day held in Date. foodPage decides which of the two the screen shows.
 */
public class FoodList extends AppCompatActivity {
    private DatabaseHandler_Food db;
    private DatabaseHandler_User db_main;
    private DBController db_logs;
    private List<HashMap<String, Object>> food_List;
    private List<HashMap<String, Object>> food_List_temp;
    private List<HashMap<String, Object>> food_list_custom = new ArrayList<>();
    private List<HashMap<String, Object>> cloud_List;
    private DatabaseHandler_Food_Custom db_custom;
    private int cat;
    private String Date;

    private TextView Txt_sort;
    private ImageView ImgCalersi;
    private RelativeLayout body_actionbar;
    private Dialog dialog_report;
    private EditText TxtInput;
    private LinearLayout   Linear_Category,Linear_tag;
    private ListView FoodList_2;
    private String sort_name;
    private String sort_type;

    private HashMap<String, String> logs;
    private String unique_id,ifCustom,my_id;
    private report_submit report_add;
    private boolean foodPage;
    private int id_edit;
    private float old_calori;
    private int range;
    private Typeface Yekan;
    private boolean edit_status;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private boolean currentDate = true;
    private boolean currentDate_add = true;

    //----------- manual------//
    private Dialog dialog_w;
    private int local_1_w=0,local_2_w=0,energy_W_L_1,hour,min;
    private PieChart pieChart;
    public void updateWorkoutCount(TextView txtMultiplier, Animation multiplierAnim, TextView txtMultiplierValue,
                                   Animation valueAnim, TextView minusExercise, TextView TxtTime_user, TextView clarpearsi,View item){
        local_1_w++;
        txtMultiplier.startAnimation(multiplierAnim);
        txtMultiplierValue.setText("×" + local_1_w);
        txtMultiplierValue.startAnimation(valueAnim);
        minusExercise.setTextColor(getResources().getColor(R.color.white));
        // Energy for the per-minute part is the item's per-unit range times the count.
        // energy_W_L_2 is added unchanged when the total is shown.
        energy_W_L_1 = range * local_1_w;
        // local_1_w was just incremented, so this branch only runs if the counter had been
        // negative before the call.
        if (local_1_w == 0 && local_2_w == 0) {
            TxtTime_user.setText("");
            clarpearsi.setText("");
        }
        if (local_1_w != 0) {
            // local_2_w counts 30-minute blocks and local_1_w counts single minutes. For example,
            // 45 and 1 give 75 minutes.
            int a = local_1_w + (local_2_w * 30);
            // The check is strictly greater than 60, so exactly 60 still shows as "60 minutes". 75
            // splits into hour=1 and min=15.
            if (a > 60) {
                hour = a / 60;
                min = a - hour * 60;
                TxtTime_user.setText(hour + " ساعت و " + min + " دقیقه");
            } else {
                TxtTime_user.setText(a + " دقیقه");
            }
            // The two terms are ints, so this is numeric addition, done before the text is
            // appended.
            clarpearsi.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
        }
        if (local_2_w != 0) {
            int a = local_1_w + (local_2_w * 30);
            if (a > 60) {
                hour = a / 60;
                min = a - hour * 60;
                TxtTime_user.setText(hour + " ساعت و " + min + " دقیقه");
            } else {
                TxtTime_user.setText(a + " دقیقه");
            }
            clarpearsi.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
        }
    }

    public void dialog_show_manual_w() {
        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.food_select_manual_dialog_workout);
        final TextView TxtC_name_food_dialog = (TextView) dialog_w.findViewById(R.id.Txt_C_Dialog_name);
        final TextView TxtC_category_food_dialog = (TextView) dialog_w.findViewById(R.id.Txt_C_Dialog_category);
        final TextView TxtC_Energy_food_dialog = (TextView) dialog_w.findViewById(R.id.Txt_C_Dialog_energy);
        final EditText TxtC_calories_food_dialog = (EditText) dialog_w.findViewById(R.id.Txt_C_Dialog_energy_num);
        pieChart = (PieChart) dialog_w.findViewById(R.id.PieChart_dialog);
        final TextView TxtC_dialog_bookmark = (TextView) dialog_w.findViewById(R.id.TxtC_dialog_bookmark);
        final TextView TxtC_dialog_add = (TextView) dialog_w.findViewById(R.id.TxtC_dialog_add);
        final TextView TxtC_dialog_close = (TextView) dialog_w.findViewById(R.id.TxtC_dialog_close);
        final TextView TxtC_dialog_accept = (TextView) dialog_w.findViewById(R.id.TxtC_dialog_accept);

        TxtC_name_food_dialog.setTypeface(Yekan);
        TxtC_category_food_dialog.setTypeface(Yekan);
        TxtC_Energy_food_dialog.setTypeface(Yekan);
        TxtC_calories_food_dialog.setTypeface(Yekan);
        //--------- set icon  -----------//
        TxtC_dialog_bookmark.setTypeface(Icon);
        TxtC_dialog_add.setTypeface(Icon);
        TxtC_dialog_close.setTypeface(Icon);
        TxtC_dialog_accept.setTypeface(Icon);


        TxtC_dialog_close.setOnClickListener(calclick -> {
            dialog_w.dismiss();
        });
        TxtC_dialog_accept.setOnClickListener(vieww -> {
            //----------- time change mode -------------//
            String dateNow = PersianDate.getCurrentShamsidate();
            // Date is the day this screen was opened for. If it no longer matches today, midnight
            // passed while the dialog was open.
            if(Date.equalsIgnoreCase(dateNow)){
                currentDate_add = true;
            }else {
                currentDate_add = false;
            }
            // This only applies when the screen was opened for today. Writing would then file the
            // entry under the previous day, so the activity closes and the user has to retry on
            // the new day.
            if (currentDate == true && currentDate_add == false) {
                MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                dialog_w.dismiss();

                finish();
            } else {

                double a = 0;
                // An empty field keeps the dialog open and writes nothing. Any other text is
                // parsed as a double, so non-numeric input does not reach this check.
                if (TxtC_calories_food_dialog.getText().toString().equalsIgnoreCase("")) {
                    MyToast("کالری مورد نظر را وارد کنید");
                    return;
                } else {
                    a = Double.valueOf(TxtC_calories_food_dialog.getText().toString());

                    if (currentDate == true) {
                        // The day's calorie log total becomes the old total plus the new entry.
                        // For example, 1200 + 250.5 gives "1450.5".
                        Uplogs.UpdateLogs(db_main, db_logs, "calori", (Float.valueOf(old_calori) + a) + "", true, id_edit, false);
                    } else {
                        // For a past day, the stored updateStatus flag decides the last argument.
                        // Only "no" gives false. "yes" and any other value give true.
                        logs = db_logs.getLogsDetails(Date, Date);
                        String btnStatus = logs.get("updateStatus");
                        // logs.get returns null when the key is absent, and equalsIgnoreCase on
                        // null throws here.
                        if (btnStatus.equalsIgnoreCase("yes")) {
                            edit_status = true;
                        } else if (btnStatus.equalsIgnoreCase("no")) {
                            edit_status = false;
                        } else {
                            edit_status = true;
                        }
                        Uplogs.UpdateLogs(db_main, db_logs, "calori", (Float.valueOf(old_calori) + a) + "", true, id_edit, edit_status);
                    }
                }

                // Manual entries are stored as workout logs with every range and count field set
                // to "0", so only the calorie value carries information.
                HashMap<String, String> food = new HashMap<>();
                food.put("name", "کالری دستی");
                food.put("add_date", Date);
                food.put("range_1", "0");
                food.put("range_2", "0");
                food.put("range_3", "0");
                food.put("range_4", "0");
                food.put("category", "کالری دستی");
                // The stored calorie is truncated toward zero, so 250.9 is saved as "250" even
                // though the log total above used 250.9.
                food.put("calori", (int) a + "");
                food.put("range", "0");
                food.put("local_1_num", "0");
                food.put("local_2_num", "0");

                // The custom database is opened only for this insert and closed right after it.
                db_custom.open();
                db_custom.AddWorkout_log(food);
                db_custom.close();

                // updateDB runs after the insert so it sees the new row. The activity then
                // finishes instead of returning to the list.
                updateDB();
                dialog_w.dismiss();

                finish();
            }
        });

        dialog_w.show();
    }

//********************* report *******************//

    private void dialog_show_report(String name_food_d) {
        dialog_report = new Dialog(this);
        dialog_report.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_report.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_report.setContentView(R.layout.dialog_report);
        // The background behind the dialog is dimmed to 80% black, and the dialog's own background
        // stays transparent.
        dialog_report.getWindow().getAttributes().dimAmount = 0.8f;

        final TextView report_title = (TextView) dialog_report.findViewById(R.id.Txt_title);
        final TextView report_dialog_destribe = (TextView) dialog_report.findViewById(R.id.Txt_desc_help);
        final TextView report_dialog_ok = (TextView) dialog_report.findViewById(R.id.Txt_help_ok_Icon);
        final TextView report_dialog_ok_back = (TextView) dialog_report.findViewById(R.id.Txt_help_ok_back);
        final EditText input_report = (EditText) dialog_report.findViewById(R.id.editText_report);
        final RadioGroup RadioG = (RadioGroup) dialog_report.findViewById(R.id.radioG_report_food);
        final RadioButton RadioBtn_1 = (RadioButton) dialog_report.findViewById(R.id.radio_report_1);
        final RadioButton RadioBtn_2 = (RadioButton) dialog_report.findViewById(R.id.radio_report_2);
        final RadioButton RadioBtn_3 = (RadioButton) dialog_report.findViewById(R.id.radio_report_3);
        final RadioButton RadioBtn_4 = (RadioButton) dialog_report.findViewById(R.id.radio_report_4);
        final RadioButton RadioBtn_5 = (RadioButton) dialog_report.findViewById(R.id.radio_report_5);


        report_title.setTypeface(Yekan);
        report_dialog_destribe.setTypeface(Yekan);

        //------------------- set icon ----------------------//
        report_dialog_ok.setTypeface(Yekan);
        report_dialog_ok_back.setTypeface(Yekan);

        input_report.setTypeface(Yekan);
        RadioBtn_1.setTypeface(Yekan);
        RadioBtn_2.setTypeface(Yekan);
        RadioBtn_3.setTypeface(Yekan);
        RadioBtn_4.setTypeface(Yekan);
        RadioBtn_5.setTypeface(Yekan);

        report_dialog_ok.setOnClickListener(Vie -> {
            String radio_type = "";

            // If no radio button is checked, radio_type stays empty and the report text starts
            // with " - ".
            switch (RadioG.getCheckedRadioButtonId()) {
                case R.id.radio_report_1:
                    radio_type = RadioBtn_1.getText().toString();
                    break;
                case R.id.radio_report_2:
                    radio_type = RadioBtn_2.getText().toString();

                    break;
                case R.id.radio_report_3:
                    radio_type = RadioBtn_3.getText().toString();

                    break;
                case R.id.radio_report_4:
                    radio_type = RadioBtn_4.getText().toString();

                    break;
                case R.id.radio_report_5:
                    radio_type = RadioBtn_5.getText().toString();
                    break;
                default:

                    break;
            }

            String item_error;
            // The report is sent as "reason - free text" together with unique_id, my_id and the
            // food name.
            item_error = radio_type + " - " + input_report.getText().toString();
            report_add.error_food_add(unique_id, item_error, my_id, name_food_d);
            MyToast("گزارش به کالرسی ارسال شد");
            dialog_report.dismiss();


        });
        report_dialog_ok_back.setOnClickListener(vTie -> {
            dialog_report.dismiss();
        });

        dialog_report.show();
    }
//********************* report *******************//

    //************* list **********************//
    public void showReaultOfSearch(String item, String item_cus) {
        // db stays open for the whole method and is closed only at the end, after the adapter has
        // been set.
        db.open();
        // Categories 17 to 31, or any category on the workout page, use the workout queries. Those
        // queries take no sort_name or sort_type.
        if ((cat > 16 && cat < 32) || foodPage == false) {
            food_List_temp = db.getTableOfReaultOfSaerch_w(item);
            db_custom.open();
            food_list_custom = db_custom.getTableOfReaultOfSaerch_custom_w(item_cus);
            db_custom.close();
            food_List = new ArrayList<HashMap<String, Object>>();
            // User-defined items are added first, so they always appear above built-in ones in the
            // list.
            food_List.addAll(food_list_custom);
            food_List.addAll(food_List_temp);
        } else {
            food_List_temp = db.getTableOfReaultOfSaerch(item, sort_name, sort_type);
            db_custom.open();
            food_list_custom = db_custom.getTableOfReaultOfSaerch_custom(item_cus);
            db_custom.close();
            food_List = new ArrayList<HashMap<String, Object>>();
            food_List.addAll(food_list_custom);
            food_List.addAll(food_List_temp);
        }
        // The category and tag panels are hidden only when the search returned something. An empty
        // result leaves the screen as it was.
        if (food_List.isEmpty() != true) {
            Linear_tag.setVisibility(View.INVISIBLE);
            ImgCalersi.setVisibility(View.INVISIBLE);
            smallOption();
            Linear_Category.setVisibility(View.INVISIBLE);
        }

        SimpleAdapter apter = new SimpleAdapter(this, food_List, R.layout.source_food_list,
                new String[]{"name"}, new int[]{R.id.list_item_text_food}) {
            public View getView(final int position, View view, ViewGroup parent) {
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.source_food_list, null);
                }
                final TextView text_name_food = (TextView) view.findViewById(R.id.list_item_text_food);
                text_name_food.setTypeface(Yekan);

                final TextView text_energy_currency = (TextView) view.findViewById(R.id.list_item_text_icon1_food);
                final LinearLayout Back_food = (LinearLayout) view.findViewById(R.id.Linear_back_food_list);

                final TextView text_include_food = (TextView) view.findViewById(R.id.list_item_text_icon4_food);
                final TextView list_item_text_bexod = (TextView) view.findViewById(R.id.list_item_text_icon5_food);
                final TextView image_list_user = (TextView) view.findViewById(R.id.list_item_traffic_lamp_1);
                final TextView image_calersi_user = (TextView) view.findViewById(R.id.list_item_traffic_lamp_2);
                final TextView image_workout_user = (TextView) view.findViewById(R.id.list_item_traffic_lamp_3);

                image_list_user.setTypeface(Icon);
                image_calersi_user.setTypeface(Icon);
                image_workout_user.setTypeface(Icon);
                text_energy_currency.setVisibility(View.VISIBLE);

                //----------workout ---------------//
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);
                //----------workout ---------------//
                if (foodPage == false) {
                    text_energy_currency.setText("\ue269");
                    image_list_user.setVisibility(View.INVISIBLE);
                    image_calersi_user.setVisibility(View.INVISIBLE);
                    image_workout_user.setVisibility(View.INVISIBLE);
                }
                text_energy_currency.setTypeface(Icon);

                text_include_food.setTypeface(Yekan);
                list_item_text_bexod.setTypeface(Yekan);
                try {
                    // Only custom rows have a "custom" key. For other rows get returns null,
                    // toString throws, and the catch clears the icon, so the exception is what
                    // separates the two kinds of row.
                    ifCustom = food_List.get(position).get("custom").toString();
                    if (foodPage == false) {
                        text_energy_currency.setText("\ue269");

                    } else {
                        text_energy_currency.setText("\ue261");
                    }
                } catch (Exception exception) {
                    text_energy_currency.setText("");
                }
                guide_lamp(position, image_list_user, image_calersi_user, image_workout_user, text_include_food, list_item_text_bexod, text_energy_currency, null, null, null);

                return super.getView(position,view,parent);
            }
        };
        // The first call simply attaches the adapter. Later calls save the first visible row and
        // its pixel offset before swapping adapters, then restore them so the list does not jump
        // to the top.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(apter);
        } else {
            apter.notifyDataSetChanged();
            int index = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            // With no child views the offset falls back to 0.
            int top = (v == null) ? 0 : v.getTop();
            FoodList_2.setAdapter(apter);
            FoodList_2.setSelectionFromTop(index, top);
        }
        db.close();
    }
    public void showReaultOfCloud() {

        SimpleAdapter apter = new SimpleAdapter(this, cloud_List, R.layout.source_food_list,
                new String[]{"name"}, new int[]{R.id.list_item_text_food}) {
            public View getView(final int position, View view, ViewGroup parent) {
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.source_food_list, null);
                }
                final TextView text_name_food = (TextView) view.findViewById(R.id.list_item_text_food);
                text_name_food.setTypeface(Yekan);

                final TextView text_energy_currency = (TextView) view.findViewById(R.id.list_item_text_icon1_food);
                final LinearLayout Back_food = (LinearLayout) view.findViewById(R.id.Linear_back_food_list);

                final TextView text_include_food = (TextView) view.findViewById(R.id.list_item_text_icon4_food);
                final TextView list_item_text_bexod = (TextView) view.findViewById(R.id.list_item_text_icon5_food);
                final TextView image_mark_user = (TextView) view.findViewById(R.id.list_item_traffic_lamp_1);
                final TextView image_calersi_user = (TextView) view.findViewById(R.id.list_item_traffic_lamp_2);
                final TextView image_workout_user = (TextView) view.findViewById(R.id.list_item_traffic_lamp_3);

                image_mark_user.setTypeface(Icon);
                image_calersi_user.setTypeface(Icon);
                image_workout_user.setTypeface(Icon);
                // All three lamps start hidden on every bind, because a recycled view may still
                // show the badge from an earlier row.
                image_mark_user.setVisibility(View.INVISIBLE);
                image_calersi_user.setVisibility(View.INVISIBLE);
                image_workout_user.setVisibility(View.INVISIBLE);
                text_energy_currency.setVisibility(View.VISIBLE);

                //----------workout ---------------//
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);
                //----------workout ---------------//

                text_energy_currency.setTypeface(Icon);

                text_include_food.setTypeface(Yekan);
                list_item_text_bexod.setTypeface(Yekan);
                text_include_food.setVisibility(View.VISIBLE);
                list_item_text_bexod.setVisibility(View.VISIBLE);

                list_item_text_bexod.setText("بار");
                // IsLike is shown as a count next to the "بار" label and is also parsed as an int
                // below. A non-numeric value throws inside getView.
                text_include_food.setText(cloud_List.get(position).get("IsLike").toString());

                float protei_1 = Float.valueOf(cloud_List.get(position).get("pro").toString());
                float carbo_1 = Float.valueOf(cloud_List.get(position).get("carb").toString());
                float fat_1 = Float.valueOf(cloud_List.get(position).get("fat").toString());
                float calori_2 = Float.valueOf(cloud_List.get(position).get("energy").toString());
                int like_food = Integer.valueOf(cloud_List.get(position).get("IsLike").toString());

                // This is energy estimated from macros at 4 kcal/g for protein and carbohydrate
                // and 9 kcal/g for fat. For example, 10, 20 and 5 g give 40+80+45 = 165.
                float calori_1 = (protei_1 * 4) + (carbo_1 * 4) + (fat_1 * 9);

                // The badge needs the estimate to be within 30 of the listed energy, with both
                // bounds exclusive, and more than 20 likes. 165 against 150 passes, while 180
                // against 150 does not.
                if (calori_1 < calori_2 + 30 && calori_1 > calori_2 - 30) {
                    if (like_food > 20) {
                        image_calersi_user.setVisibility(View.VISIBLE);
                        image_calersi_user.setTextSize(17);
                        image_calersi_user.setTextColor(getResources().getColor(R.color.violet_calersi_lighter));
                        image_calersi_user.setText("\ue111");
                    }
                }
                return super.getView(position, view, parent);
            }
        };
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(apter);
        } else {
            apter.notifyDataSetChanged();
            int index = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            FoodList_2.setAdapter(apter);
            FoodList_2.setSelectionFromTop(index, top);
        }
    }

    private int energy_W_L_2;
    private Typeface Icon;
    public void MyToast(String s) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(s);
        // The toast colour follows the current page: green for food, blue for workouts.
        if (foodPage)
            text.setBackground(getResources().getDrawable(R.drawable.toast_background_green));
        else
            text.setBackground(getResources().getDrawable(R.drawable.toast_background_blue));
        text.setTypeface(Yekan);

        Toast toast = new Toast(getApplicationContext());
        // The toast sits 50 pixels above the bottom edge and uses the long duration.
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    public void ShowSearch() {
        TxtInput.setVisibility(View.VISIBLE);
    }
    public void ShowSearch_w() {
        TxtInput.setVisibility(View.VISIBLE);
        // Unlike ShowSearch, the workout version also recolours the action bar to match the
        // workout page.
        body_actionbar.setBackgroundColor(this.getResources().getColor(R.color.blue_act));
    }
}
