package ir.soldeno.mankan;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodList_horizontal extends Activity {

    private TextView Txt_sort;

    private PieChart pieChart;


    private boolean foodPage;

    private ListView FoodList;

    private List<HashMap<String, Object>> food_List;
    private List<HashMap<String, Object>> food_List_temp;

    private DBController db_logs;
    private DatabaseHandler_Food db;
    private LinearLayout body_actionbar;
    private EditText TxtInput;

    private String sort_name;
    private String sort_type;
    private String ifCustom;

    private Typeface Icon ;
    private Typeface Yekan ;

    private DatabaseHandler_Food_Custom db_custom;
    private List<HashMap<String, Object>> food_list_custom = new ArrayList<HashMap<String, Object>>();



    private List<HashMap<String, Object>> cloud_List;


    private LinearLayout Linear_Category;
    private LinearLayout Linear_tag;

    private Dialog dialog_w;


    private int cat;

    private DatabaseHandler_User db_main;
    UpdateLogsClass Uplogs = new UpdateLogsClass();

    private boolean currentDate=true;
    private boolean currentDate_add=true;
    private String Date;
    private String app_version;


    private HashMap<String, String> logs;
    private int id_edit;
    private boolean edit_status;

    private float old_calori;

    /**
     * Builds and shows the manual-calorie dialog: accepting adds the entered energy to the day's
     * calorie total and records a workout log entry, then closes the activity.
     */
    public void dialog_show_manual_w(){

        dialog_w = new Dialog(FoodList_horizontal.this);

        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout draw its own shape without the
        // default frame.
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.food_select_manual_dialog_workout);

        TextView TxtC_dialog_name = (TextView) dialog_w.findViewById(R.id.Txt_C_Dialog_name);
        TextView TxtC_dialog_category = (TextView) dialog_w.findViewById(R.id.Txt_C_Dialog_category);
        TextView TxtC_dialog_energy = (TextView) dialog_w.findViewById(R.id.Txt_C_Dialog_energy);
        final EditText TxtC_dialog_energy_num = (EditText) dialog_w.findViewById(R.id.Txt_C_Dialog_energy_num);
        pieChart=(PieChart)dialog_w.findViewById(R.id.PieChart);
        TextView TxtC_dialog_bookmark = (TextView) dialog_w.findViewById(R.id.TxtC_dialog_bookmark);
        TextView TxtC_dialog_add = (TextView) dialog_w.findViewById(R.id.TxtC_dialog_add);

        TextView TxtC_dialog_close = (TextView) dialog_w.findViewById(R.id.TxtC_dialog_close);
        TextView TxtC_dialog_accept = (TextView) dialog_w.findViewById(R.id.TxtC_dialog_accept);



        TxtC_dialog_name.setTypeface(Yekan);
        TxtC_dialog_category.setTypeface(Yekan);
        TxtC_dialog_energy.setTypeface(Yekan);
        TxtC_dialog_energy_num.setTypeface(Yekan);


        TxtC_dialog_bookmark.setTypeface(Icon);
        TxtC_dialog_add.setTypeface(Icon);

        TxtC_dialog_close.setTypeface(Icon);
        TxtC_dialog_accept.setTypeface(Icon);



        TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog_w.dismiss();
            }
        });

        TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String currentShamsidate = PersianDate.getCurrentShamsidate();


                // Date is compared to today's Shamsi date on every tap, so a dialog left open past
                // midnight is detected at accept time rather than at open time.
                if (Date.equalsIgnoreCase(currentShamsidate)){
                    currentDate_add=true;
                }else{
                    currentDate_add=false;
                }


                // Proceeds when the log date is not flagged as current, or when the stored Date
                // still equals today's Shamsi date; otherwise the day rolled over while the dialog
                // was open and nothing is written.
                if (!currentDate || currentDate_add) {

                    double energy=0;
                    if (TxtC_dialog_energy_num.getText().toString().equalsIgnoreCase("")){
                        MyToast("کالری مورد نظر را وارد کنید");
                        return;

                    }else {


                        // Double.valueOf throws NumberFormatException on text that is not a
                        // number; only the empty string is rejected above.
                        energy = Double.valueOf(TxtC_dialog_energy_num.getText().toString());
                        if (currentDate) {
                            // The new daily total is the stored old_calori plus the entered
                            // amount, e.g. 1200 + 350.0 gives "1550.0" as the value written under
                            // "calori".
                            Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (Float.valueOf(old_calori)+energy), app_version, true, id_edit,false);
                        } else {

                            // For a day other than today, the edit flag comes from that day's
                            // stored log; "no" clears it, and "yes" or any other value sets it.
                            logs = db_logs.getLogsDetails(Date, Date);
                            // getLogsDetails is asked for the same start and end date, so this
                            // reads the single log row for Date.
                            String updateStatus = logs.get("updateStatus");
                            if (updateStatus.equalsIgnoreCase("yes")) {
                                edit_status = true;
                            } else if (updateStatus.equalsIgnoreCase("no")) {
                                edit_status = false;
                            } else {
                                edit_status = true;
                            }

                            Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (Float.valueOf(old_calori)+energy), app_version, true, id_edit, edit_status);
                        }

                    }



                    HashMap<String, String> workoutLog = new HashMap<String, String>();

                    // A manual entry has no workout ranges or local counts, so those fields are
                    // filled with "0".
                    workoutLog.put("name","کالری دستی");
                    workoutLog.put("add_date",Date);
                    workoutLog.put("range_1","0");
                    workoutLog.put("range_2","0");
                    workoutLog.put("range_3","0");
                    workoutLog.put("range_4","0");

                    workoutLog.put("category","کالری دستی");
                    // The calorie value is truncated toward zero, e.g. 350.7 is stored as "350",
                    // while the daily total above keeps the fraction.
                    workoutLog.put("calori",""+(int)energy);

                    workoutLog.put("range","0");
                    workoutLog.put("local_1_num","0");
                    workoutLog.put("local_2_num","0");

                    MyToast( "inja");
                    // The custom database is opened only around the single insert and closed
                    // straight after.
                    db_custom.open();
                    db_custom.AddWorkout_log(workoutLog);
                    db_custom.close();

                    // The list is refreshed before the dialog is dismissed and the activity
                    // finishes.
                    updateDB();

                    dialog_w.dismiss();

                    finish();



                } else {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشته، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    dialog_w.dismiss();
                    finish();
                }

            }
        });
        dialog_w.show();





    }









    /**
     * Rebuilds the result list for a search and keeps the scroll position when an adapter is
     * already set. Custom entries always come before the built-in ones.
     */
    public void showReaultOfSearch(String name,String name_custom) {
        db.open();

        // Categories 17 to 31, or the non-food page, use the workout queries, which take no sort
        // order; other categories use the food query with sort_name and sort_type.
        if (cat>16&&cat<32||  !foodPage) {

            food_List_temp = db.getTableOfReaultOfSaerch_w(name);
            db_custom.open();
            food_list_custom = db_custom.getTableOfReaultOfSaerch_custom_w(name_custom);
            db_custom.close();

            food_List = new ArrayList<HashMap<String, Object>>();
            food_List.addAll(food_list_custom);
            food_List.addAll(food_List_temp);


        }else {
            food_List_temp = db.getTableOfReaultOfSaerch(name, sort_name, sort_type);
            db_custom.open();
            food_list_custom = db_custom.getTableOfReaultOfSaerch_custom(name_custom);
            db_custom.close();

            food_List = new ArrayList<HashMap<String, Object>>();
            food_List.addAll(food_list_custom);
            food_List.addAll(food_List_temp);
        }

        // The category and tag panels are hidden only when there are results; an empty result
        // leaves them as they were.
        if (!food_List.isEmpty()) {
            Linear_tag.setVisibility(View.INVISIBLE);
            Linear_Category.setVisibility(View.INVISIBLE);

        }
        //for save position of scroll
        int indexx = 0;
        int itemTopPosition = 0;

        String[] from2 = new String[]{"name"};
        int[] to2 = new int[]{R.id.list_item_text_food,};
        SimpleAdapter adapter;

        adapter = new SimpleAdapter(this, food_List, R.layout.source_food_list, from2, to2) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView Txt1 = (TextView) convertView.findViewById(R.id.list_item_text_food);
                Txt1.setTypeface(Yekan);
                final TextView Txt_Icon_2 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                LinearLayout Linear_back = (LinearLayout) convertView.findViewById(R.id.Linear_back_food_list);
                TextView Txt_Icon_5 = (TextView) convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView Txt_Icon_6 = (TextView) convertView.findViewById(R.id.list_item_text_icon5_food);


                TextView Txt_Icon_traffic_lamp_1 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView Txt_Icon_traffic_lamp_2 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView Txt_Icon_traffic_lamp_3 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_3);


                Txt_Icon_traffic_lamp_1.setTypeface(Icon);
                Txt_Icon_traffic_lamp_2.setTypeface(Icon);
                Txt_Icon_traffic_lamp_3.setTypeface(Icon);






                Txt_Icon_2.setVisibility(View.VISIBLE);

                // Any list row being drawn hides the sort label, so it disappears as soon as
                // results appear.
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                if (!foodPage){
                    Txt_Icon_2.setText("\uE269");

                    Txt_Icon_traffic_lamp_1.setVisibility(View.INVISIBLE);
                    Txt_Icon_traffic_lamp_2.setVisibility(View.INVISIBLE);
                    Txt_Icon_traffic_lamp_3.setVisibility(View.INVISIBLE);

                }



                Txt_Icon_2.setTypeface(Icon);
                Txt_Icon_5.setTypeface(Yekan);
                Txt_Icon_6.setTypeface(Yekan);
                // A row without a "custom" key makes get(...) return null and toString throw,
                // which leaves the icon blank; a row that has the key gets the page icon.
                try {
                    // The value is kept in a field, so it holds whatever the last drawn row had,
                    // not a per-row value.
                    ifCustom = food_List.get(position).get("custom").toString();

                    if (!foodPage) {
                        Txt_Icon_2.setText("\uE269");
                    }else{
                        Txt_Icon_2.setText("\uE261");
                    }

                } catch (Exception e) {
                    Txt_Icon_2.setText("");
                }



                guide_lamp( position,  Txt_Icon_traffic_lamp_1,  Txt_Icon_traffic_lamp_2,  Txt_Icon_traffic_lamp_3, Txt_Icon_5,  Txt_Icon_6,Txt_Icon_2,null,null,null);




                // The base adapter binds "name" to the text view after the icons are set up here.
                return super.getView(position, convertView, parent);
            }
        };


        // The first call only sets the adapter. Later calls read the first visible row and its top
        // offset before swapping adapters, since setAdapter resets scrolling.
        if (FoodList.getAdapter() == null) {
            FoodList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

            //for save position of scroll
            indexx = FoodList.getFirstVisiblePosition();
            View v = FoodList.getChildAt(0);
            // With no child views yet, the offset defaults to 0 so the list starts at the top of
            // that row.
            itemTopPosition = (v == null) ? 0 : v.getTop();

            FoodList.setAdapter(adapter);

            FoodList.setSelectionFromTop(indexx, itemTopPosition); //for save position of scroll
        }

        // The food database is closed only after the adapter is built, since the queries above run
        // while it is open.
        db.close();

    }





    /**
     * Shows the cloud list with the same row layout and the same scroll-keeping steps as the
     * search list.
     */
    public void showReaultOfCloud() {

        //for save position of scroll
        int indexx = 0;
        int itemTopPosition = 0;

        String[] from2 = new String[]{"name"};
        int[] to2 = new int[]{R.id.list_item_text_food,};
        SimpleAdapter adapter;

        adapter = new SimpleAdapter(this, cloud_List, R.layout.source_food_list, from2, to2) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView Txt1 = (TextView) convertView.findViewById(R.id.list_item_text_food);
                Txt1.setTypeface(Yekan);
                final TextView Txt_Icon_2 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                LinearLayout Linear_back = (LinearLayout) convertView.findViewById(R.id.Linear_back_food_list);
                TextView Txt_Icon_5 = (TextView) convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView Txt_Icon_6 = (TextView) convertView.findViewById(R.id.list_item_text_icon5_food);


                TextView Txt_Icon_traffic_lamp_1 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView Txt_Icon_traffic_lamp_2 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView Txt_Icon_traffic_lamp_3 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_3);


                Txt_Icon_traffic_lamp_1.setTypeface(Icon);
                Txt_Icon_traffic_lamp_2.setTypeface(Icon);
                Txt_Icon_traffic_lamp_3.setTypeface(Icon);



                // Cloud rows never show the traffic-lamp icons, whichever page is open.
                Txt_Icon_traffic_lamp_1.setVisibility(View.INVISIBLE);
                Txt_Icon_traffic_lamp_2.setVisibility(View.INVISIBLE);
                Txt_Icon_traffic_lamp_3.setVisibility(View.INVISIBLE);

                Txt_Icon_2.setVisibility(View.VISIBLE);

                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);



                Txt_Icon_2.setTypeface(Icon);
                Txt_Icon_5.setTypeface(Yekan);
                Txt_Icon_6.setTypeface(Yekan);
                Txt_Icon_5.setVisibility(View.VISIBLE);
                Txt_Icon_6.setVisibility(View.VISIBLE);
                Txt_Icon_6.setText("بار");

                // Every cloud row needs an "IsLike" value; a missing key makes toString throw
                // while the row is drawn.
                Txt_Icon_5.setText(cloud_List.get(position).get("IsLike").toString());




                return super.getView(position, convertView, parent);
            }
        };

        if (FoodList.getAdapter() == null) {
            FoodList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

            //for save position of scroll
            indexx = FoodList.getFirstVisiblePosition();
            View v = FoodList.getChildAt(0);
            itemTopPosition = (v == null) ? 0 : v.getTop();

            FoodList.setAdapter(adapter);

            FoodList.setSelectionFromTop(indexx, itemTopPosition); //for save position of scroll
        }

    }

    /**
     * Shows a long custom toast near the bottom, green on the food page and blue otherwise.
     */
    public void MyToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        text.setTypeface(Yekan);
        if (foodPage) {
            text.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.toast_background_green));
        } else {
            text.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.toast_background_blue));
        }


        Toast toast = new Toast(getApplicationContext());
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
        // The workout search also turns the action bar blue, matching the blue toasts of the
        // non-food page.
        body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));

    }




}
