package ir.soldeno.mankan.food;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FoodCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;
import java.util.List;

/**
 * Daily food-log screen: one list per meal (ids 1 breakfast, 2 lunch, 3-5 snacks, 6 dinner),
 * filled from two food-log stores and, when tomorrow is set, from the second store only.
 */
public class calori_counter_daily extends Fragment {

    private RelativeLayout relativeList_1, relativeList_2, relativeList_3, relativeListSnack_1, relativeListSnack_2, relativeListSnack_3;
    private TextView Txt_part_Num_1, Txt_part_Num_2, Txt_part_Num_4, Txt_part_4,
            Txt_part_1, Txt_part_2, Txt_snack_1, Txt_snack_2, Txt_snack_3, Txt_snack_num_1, Txt_snack_num_2, Txt_snack_num_3;
    private ListView List_lunch, List_dinner, List_snack_1, List_snack_2, List_snack_3, list_breakfast;
    private HashMap<String, Object> Food_db, Food_log;
    private HashMap<String, String> logs;
    private DatabaseHandler_User db_main;
    private DBController db_logs;
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_Food_Custom db_custom;
    private String myDate, myDateTomorrow;
    private Typeface typeface_Medium, typeface_Bold, icon;
    private double energy_Sad, protein_Sad, carb_Sad, fiber_Sad, fat_Sad,
            energy_G, change_Rate_1, energy_L_1, change_Rate_2, energy_L_2, change_Rate_3, energy_L_3,
    change_Rate_4, energy_L_4, change_Rate_5, energy_L_5, salt_Sad, sugar_Sad, sfat_Sad, unsfat_Sad;
    private List<HashMap<String, Object>> break_List, lunch_List, snack_List_1, snack_List_2, snack_List_3, dinner_List;
    private Boolean edit_status;
    private boolean tomorrow, calersi_error;
    private float old_energy, old_protein, old_carb, old_fiber, old_fat, old_calori,
            old_salt, old_sugar, old_sfat, old_unsfat, old_chol, old_pot, old_vit_a, old_vit_c, old_calc, old_iron,
            old_vit_d, old_vit_b6, old_vit_b9, old_vit_b12, old_unsfat_acid, old_zinc, old_magnes, old_phospho;
    private float local_1 = 0, local_2 = 0, local_3 = 0, local_4 = 0, local_5 = 0;
    private float local_f_1 = 0, local_f_2 = 0, local_f_3 = 0, local_f_4 = 0, local_f_5 = 0;

    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private int TEXT_3, id_temp;
    private boolean currentDate = true;
    private String my_id, TAG = "calori_counter_daily_tag";
    private double sum_calori_toworrow_break = 0, sum_calori_toworrow_snack_1 = 0, sum_calori_toworrow_snack_2 = 0,
            sum_calori_toworrow_snack_3 = 0, sum_calori_toworrow_lunch = 0, sum_calori_toworrow_dinner = 0;
    private boolean ListCustom_food = false;

    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        Log.d(TAG, "onResume");

        Update();
        set_theme();
    }

/**
 * Rebuilds one meal list and assigns it to the field matching id (1..6); ids outside that range
 * leave every meal field unchanged, and the click handlers later call isEmpty on those fields.
 */
public void TableOfContent(final String meal, ListView list, final RelativeLayout base_relative, final int id, String date) {
        List<HashMap<String, Object>> ListHash = null;

        Log.d(TAG, "TableOfContent: " + meal);

        db_custom.open();
        ListHash = db_custom.getTableOfFoodLog(meal, date);
        Context context = requireContext();
        // The background colour is chosen from the first store alone, before the second store is
        // read, so a meal whose entries come only from the second store still gets the empty-style
        // background.
        if (ListHash == null || ListHash.isEmpty() || tomorrow) {
            base_relative.setBackground(ContextCompat.getDrawable(context, R.drawable.round_shape_all_egg));
        } else {
            base_relative.setBackground(ContextCompat.getDrawable(context, R.drawable.round_shape_all_green_food_list));
        }

        // In tomorrow mode the first store's rows are discarded and the list shows only the second
        // store's rows for myDateTomorrow, not for the date passed in.
        if (tomorrow) {
            db_calersi.open();
            ListHash = db_calersi.getTableOfFoodLog(meal, myDateTomorrow);
            db_calersi.close();

            switch (id) {
                case 1:
                    break_List = ListHash;
                    break;
                case 2:
                    lunch_List = ListHash;
                    break;
                case 3:
                    snack_List_1 = ListHash;
                    break;
                case 4:
                    snack_List_2 = ListHash;
                    break;
                case 5:
                    snack_List_3 = ListHash;
                    break;
                case 6:
                    dinner_List = ListHash;
                    break;

            }
        } else {
            Log.d(TAG, "TableOfContent: Today");
            List<HashMap<String, Object>> Sync_ListHash = null;
            // Any exception while reading or pruning the second store is caught, and the list then
            // falls back to the first store's rows alone.
            try {
                db_calersi.open();
                Sync_ListHash = db_calersi.getTableOfFoodLog(meal, date);
                db_calersi.close();

                // Pruning runs before the merge so rows held in both stores are not shown twice;
                // the next lines assume ListHash is non-null.
                pruneByFwIdAndDbId(Sync_ListHash, ListHash);

                calersi_error = false;

            } catch (Exception e) {
                calersi_error = true;
            }

            switch (id) {
                case 1:
                    break_List = ListHash;
                    if (!calersi_error) {
                        // The merge appends to the same list object already stored in the meal
                        // field, so the field sees the second store's rows too, after the first
                        // store's rows.
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;
                case 2:
                    lunch_List = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;
                case 3:
                    snack_List_1 = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;
                case 4:
                    snack_List_2 = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;
                case 5:
                    snack_List_3 = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);

                    }
                    break;
                case 6:
                    dinner_List = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;


            }
            Log.d(TAG, "TableOfContent: list Size: " + ListHash.size());
        }
        final List<HashMap<String, Object>> finalListHash = ListHash;
        // The adapter is given an empty key and view-id mapping, so every row is bound by hand in
        // getView and super.getView only returns the view it is handed.
        SimpleAdapter listAdapter = new SimpleAdapter(getActivity(), ListHash, R.layout.source_food_list_daily, new String[]{""}, new int[]{}) {
   @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        LayoutInflater vi = null;
        if (v == null) {
            vi = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.source_food_list_daily, null);
        }
        TextView txt_1 = (TextView) v.findViewById(R.id.list_item_text_food_daily);
        txt_1.setTypeface(typeface_Bold);

        final RelativeLayout base_Re = (RelativeLayout) v.findViewById(R.id.baseRelative);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.Linear_food_list);

        TextView txt_icon_1 = (TextView) v.findViewById(R.id.list_item_text_icon1_food_daily);
        txt_icon_1.setTypeface(icon);
        txt_icon_1.setTag(position);
        txt_icon_1.setTextColor(getResources().getColor(R.color.green_calori));

        FrameLayout itemDivider = (FrameLayout) v.findViewById(R.id.itemDivider);
        // Only the last row hides its divider, so a list with one row shows none.
        if (position == finalListHash.size() - 1) {
            itemDivider.setVisibility(View.GONE);
        } else {
            itemDivider.setVisibility(View.VISIBLE);
        }

        final TextView txt_icon_2 = (TextView) v.findViewById(R.id.list_item_text_icon2_food_daily);
        txt_icon_2.setTypeface(icon);
        txt_icon_2.setTag(position);

        TextView textNum = (TextView) v.findViewById(R.id.list_item_Num_food_daily);
        TextView unit1Txt = (TextView) v.findViewById(R.id.list_item_Num_food_unit);
        textNum.setTypeface(typeface_Bold);
        unit1Txt.setTypeface(typeface_Medium);

        // Rows flagged pendingRemoval keep the typefaces and tags set above but get no text,
        // amounts or click listeners.
        if (Boolean.TRUE.equals(finalListHash.get(position).get("pendingRemoval"))) {
            return v; // return view unchanged (no click listener)
        }

        // Map the data to the rich content; rows without stored nutrient sums fall through to the food database lookup below
        try {


            textNum.setText(finalListHash.get(position).get("calori").toString());
            final float calori = Float.parseFloat(finalListHash.get(position).get("calori").toString());
            final float protein_sum = Float.parseFloat(finalListHash.get(position).get("protein_sum").toString());
            final float fiber_sum = Float.parseFloat(finalListHash.get(position).get("fiber_sum").toString());
            final float carb_sum = Float.parseFloat(finalListHash.get(position).get("carb_sum").toString());
            final float fat_sum = Float.parseFloat(finalListHash.get(position).get("fat_sum").toString());
            final float salt_sum = Float.parseFloat(finalListHash.get(position).get("salt_sum").toString());
            final float sugar_sum = Float.parseFloat(finalListHash.get(position).get("sugar_sum").toString());
            final float sfat_sum = Float.parseFloat(finalListHash.get(position).get("sfat_sum").toString());
            final float unsfat_sum = Float.parseFloat(finalListHash.get(position).get("unsfat_sum").toString());
            final float chol_sum = Float.parseFloat(finalListHash.get(position).get("chol_sum").toString());
            final float pot_sum = Float.parseFloat(finalListHash.get(position).get("pot_sum").toString());
            final float vit_a_sum = Float.parseFloat(finalListHash.get(position).get("vit_a_sum").toString());
            final float vit_c_sum = Float.parseFloat(finalListHash.get(position).get("vit_c_sum").toString());
            final float calc_sum = Float.parseFloat(finalListHash.get(position).get("calc_sum").toString());
            final float iron_sum = Float.parseFloat(finalListHash.get(position).get("iron_sum").toString());
            final float vit_d_sum = Float.parseFloat(finalListHash.get(position).get("vit_d_sum").toString());
            final float vit_b6_sum = Float.parseFloat(finalListHash.get(position).get("vit_b6_sum").toString());
            final float vit_b9_sum = Float.parseFloat(finalListHash.get(position).get("vit_b9_sum").toString());
            final float vit_b12_sum = Float.parseFloat(finalListHash.get(position).get("vit_b12_sum").toString());
            final float unsfat_acid_sum = Float.parseFloat(finalListHash.get(position).get("unsfat_acid_sum").toString());
            final float zinc_sum = Float.parseFloat(finalListHash.get(position).get("zinc_sum").toString());
            final float magnes_sum = Float.parseFloat(finalListHash.get(position).get("magnes_sum").toString());
            final float phospho_sum = Float.parseFloat(finalListHash.get(position).get("phospho_sum").toString());
            final float gram = Float.parseFloat(finalListHash.get(position).get("gram").toString());

            // "---" marks an empty amount label; recycled views may still carry an earlier row's
            // text, so the label is reset before parts are appended.
            if (!"---".equalsIgnoreCase(unit1Txt.getText().toString().trim()))
                unit1Txt.setText("---");

            if (gram != 0) {
                String temp = "";
                // Whole gram amounts print without a decimal point: 150.0 shows as "150", and
                // 150.5 shows as "150.5".
                int i_gram = (int) gram;
                if (gram == i_gram)
                    temp = String.valueOf(i_gram).toString();
                else
                    temp = String.valueOf(gram).toString();

                unit1Txt.setText(temp.toString() + " " + "گرم");

            }

            // Local units are numbered 1..5; each row stores a unit name under local_i and a count
            // under local_i_num, and a missing or unparsable count reads as 0 and is skipped.
            for (int i = 1; i <= 5; i++) {
                String num_str = "local_" + i;
                String num_num = "local_" + i + "_num";
                String str = "";
                float l = 0;

                try {
                    Object v1 = finalListHash.get(position).get(num_str);
                    str = (v1 != null) ? v1.toString() : "";

                    Object v2 = finalListHash.get(position).get(num_num);
                    l = (v2 != null) ? Float.parseFloat(v2.toString().trim()) : 0f;
                } catch (NumberFormatException ne) {
                    l = 0f;
                }


                if (l != 0) {
                    Log.d(TAG, "gram =" + gram);
                    Log.d(TAG, num_str + " = " + str + " is not zero");
                    Log.d(TAG, num_num + " = " + l + " is not zero");

                    String temp = "---";

                    // Negative counts are codes for fractions: -1 is 3/4, -2 is 2/3, -3 is half,
                    // -4 is 1/3, -5 is 1/4; any other negative value prints as "---".
                    if (l < 0) {
                        if (l == -1)
                            temp = "3/4";
                        else if (l == -2)
                            temp = "2/3";
                        else if (l == -3)
                            temp = "نصف";
                        else if (l == -4)
                            temp = "1/3";
                        else if (l == -5)
                            temp = "1/4";
                    } else {

                        // 0.5 prints as the word for half, 2.5 prints as "2 و نیم", 3.0 prints as
                        // "3", and other fractions such as 1.25 print as the raw float.
                        if (l == 0.5f)
                            temp = "نصف";
                        else {
                            // Integer part of the amount
                            int iPart = (int) l;
                            float diff = l - iPart;

                            if (l == iPart) {
                                // Exact integer
                                temp = String.valueOf(iPart);
                            } else if (diff == 0.5f) {
                                // Mixed number: integer part + nim
                                temp = iPart + " و نیم";
                            } else {
                                temp = String.valueOf(l);
                            }
                        }
                    }


                    // The first amount replaces "---"; later amounts are joined to it with "و".
                    // For example, 100 g plus 2 units reads "100 گرم  و  2 <unit>".
                    if (!unit1Txt.getText().toString().equalsIgnoreCase("---"))
                        unit1Txt.setText(unit1Txt.getText() + "  و  " + temp + " " + str);
                    else
                        unit1Txt.setText(temp + " " + str);
                }


            }

            txt_1.setText(finalListHash.get(position).get("name").toString());

            txt_icon_2.setVisibility(View.VISIBLE);

            txt_icon_1.setEnabled(true);
            // Edits open FoodList for the clicked log id; the position comes from the view tag,
            // because the view may have been recycled for another row.
            txt_icon_1.setOnClickListener(view -> {
                db_custom.open();
                int position1 = (int) view.getTag();
                my_id = finalListHash.get(position1).get("id").toString();
                Food_log = db_custom.getFood_logContent(my_id);
                db_custom.close();
                // Manually entered calories cannot be edited
                if (!finalListHash.get(position1).get("name").toString().contains("کالری")) {
                    Intent intent = new Intent(getActivity(), FoodList.class);
                    intent.putExtra("date", myDate);
                    intent.putExtra("log_id", my_id);
                    startActivity(intent);
                } else {
                    MyToast("کالری دستی قابل ویرایش نیست");
                }
            });

            txt_icon_2.setOnClickListener(v0 -> {


                Dialog dialog = new Dialog(getActivity());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.progress_dialog);
                dialog.show();

                // The progress dialog closes on a fixed 600 ms timer, whether or not the delete
                // and log update below are still running.
                new Handler().postDelayed(dialog::dismiss, 600);
                db_custom.open();
                int position1 = (int) v0.getTag();
                final String id_Hash = finalListHash.get(position1).get("id").toString();

                db_custom.deleteItem(id_Hash);
                db_custom.close();
                // After a delete only the meal that owned the row is rebuilt and re-totalled; the
                // first store's label for the afternoon snack, with or without its time word, maps
                // to list 4.
                if (meal.equalsIgnoreCase("صبحانه")) {
                    TableOfContent("صبحانه", list_breakfast, relativeList_1, 1, myDate);
                    Txt_part_Num_1.setText(GetSumCalori("صبحانه", myDate) + "");
                }
                if (meal.equalsIgnoreCase("ناهار")) {
                    TableOfContent("ناهار", List_lunch, relativeList_2, 2, myDate);
                    Txt_part_Num_2.setText(GetSumCalori("ناهار", myDate) + "");
                }
                if (meal.equalsIgnoreCase("میان وعده صبح")) {
                    TableOfContent("میان وعده صبح", List_snack_1, relativeListSnack_1, 3, myDate);
                    Txt_snack_num_1.setText(GetSumCalori("میان وعده صبح", myDate) + "");
                }
                // Both the bare snack label and the afternoon snack label refresh snack list 2.
                if (meal.equalsIgnoreCase("میان وعده عصر") || meal.equalsIgnoreCase("میان وعده")) {
                    TableOfContent("میان وعده عصر", List_snack_2, relativeListSnack_2, 4, myDate);
                    Txt_snack_num_2.setText(GetSumCalori("میان وعده عصر", myDate) + "");
                }
                if (meal.equalsIgnoreCase("میان وعده شب")) {
                    TableOfContent("میان وعده شب", List_snack_3, relativeListSnack_3, 5, myDate);
                    Txt_snack_num_3.setText(GetSumCalori("میان وعده شب", myDate) + "");
                }
                if (meal.equalsIgnoreCase("شام")) {
                    TableOfContent("شام", List_dinner, relativeList_3, 6, myDate);
                    Txt_part_Num_4.setText(GetSumCalori("شام", myDate) + "");
                }

                // Each meal title is greyed when its list is empty. This reads all six meal
                // fields, so every one must already have been set by TableOfContent.
                if (break_List.isEmpty())
                    Txt_part_1.setTextColor(TEXT_3);

                if (lunch_List.isEmpty())
                    Txt_part_2.setTextColor(TEXT_3);

                if (snack_List_1.isEmpty())
                    Txt_snack_1.setTextColor(TEXT_3);

                if (snack_List_2.isEmpty())
                    Txt_snack_2.setTextColor(TEXT_3);

                if (snack_List_3.isEmpty())
                    Txt_snack_3.setTextColor(TEXT_3);

                if (dinner_List.isEmpty())
                    Txt_part_4.setTextColor(TEXT_3);


                // The day's totals are read back and the deleted row's nutrients are subtracted
                // from them. Every key used must be present and numeric, or parseFloat throws
                // inside the click handler.
                logs = db_logs.getLogsDetails(myDate, myDate);
                old_energy = Float.parseFloat(logs.get("energy"));
                old_protein = Float.parseFloat(logs.get("protin"));
                old_carb = Float.parseFloat(logs.get("carb"));
                old_fiber = Float.parseFloat(logs.get("fiber"));
                old_fat = Float.parseFloat(logs.get("fat"));
                old_calori = Float.parseFloat(logs.get("calori"));

                int logId = Integer.parseInt(logs.get("id"));
                String status = logs.get("updateStatus");
                // updateStatus "yes" gives true, "no" gives false, and any other value also gives
                // true.
                if (status.equalsIgnoreCase("yes"))
                    edit_status = true;
                else edit_status = !status.equalsIgnoreCase("no");

                // For the current date the log is written under id_temp with a false flag; for
                // other dates it is written under the log row's own id with the parsed update
                // status.
                if (currentDate) {
                    //energy
                    Uplogs.UpdateLogs(db_main, db_logs, "energy", String.valueOf((Math.round(((old_energy - calori) * 10.0))) / 10.0), true, id_temp, false);
                    //protin
                    Uplogs.UpdateLogs(db_main, db_logs, "protin", String.valueOf((Math.round(((old_protein - protein_sum) * 10.0))) / 10.0), true, id_temp, false);
                    //carb
                    Uplogs.UpdateLogs(db_main, db_logs, "carb", String.valueOf((Math.round(((old_carb - carb_sum) * 10.0))) / 10.0), true, id_temp, false);
                    //fiber
                    Uplogs.UpdateLogs(db_main, db_logs, "fiber", String.valueOf((Math.round(((old_fiber - fiber_sum) * 10.0))) / 10.0), true, id_temp, false);
                    //fat
                    Uplogs.UpdateLogs(db_main, db_logs, "fat", String.valueOf((Math.round(((old_fat - fat_sum) * 10.0))) / 10.0), true, id_temp, false);
                    //neck
                    Uplogs.UpdateLogs(db_main, db_logs, "neck",
                            (Math.round(((old_salt - salt_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_sugar - sugar_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_sfat - sfat_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_unsfat - unsfat_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_chol - chol_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_pot - pot_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_a - vit_a_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_c - vit_c_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_calc - calc_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_iron - iron_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_d - vit_d_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b6 - vit_b6_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b9 - vit_b9_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b12 - vit_b12_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_unsfat_acid - unsfat_acid_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_zinc - zinc_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_magnes - magnes_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_phospho - phospho_sum) * 10.0))) / 10.0, true, id_temp, false);

                } else {
                    //energy
                    Uplogs.UpdateLogs(db_main, db_logs, "energy", String.valueOf((Math.round(((old_energy - calori) * 10.0))) / 10.0), true, logId, edit_status);
                    //protin
                    Uplogs.UpdateLogs(db_main, db_logs, "protin", String.valueOf((Math.round(((old_protein - protein_sum) * 10.0))) / 10.0), true, logId, edit_status);
                    //carb
                    Uplogs.UpdateLogs(db_main, db_logs, "carb", String.valueOf((Math.round(((old_carb - carb_sum) * 10.0))) / 10.0), true, logId, edit_status);
                    //fiber
                    Uplogs.UpdateLogs(db_main, db_logs, "fiber", String.valueOf((Math.round(((old_fiber - fiber_sum) * 10.0))) / 10.0), true, logId, edit_status);
                    //fat
                    Uplogs.UpdateLogs(db_main, db_logs, "fat", String.valueOf((Math.round(((old_fat - fat_sum) * 10.0))) / 10.0), true, logId, edit_status);
                    //neck
                    Uplogs.UpdateLogs(db_main, db_logs, "neck",
                            (Math.round(((old_salt - salt_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_sugar - sugar_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_sfat - sfat_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_unsfat - unsfat_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_chol - chol_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_pot - pot_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_a - vit_a_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_c - vit_c_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_calc - calc_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_iron - iron_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_d - vit_d_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b6 - vit_b6_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b9 - vit_b9_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b12 - vit_b12_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_unsfat_acid - unsfat_acid_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_zinc - zinc_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_magnes - magnes_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_phospho - phospho_sum) * 10.0))) / 10.0, true, logId, edit_status);
                }


                // Update() reloads the whole screen, so every meal total reflects the delete.
                Update();
            });

            // A successful parse returns here, so the food-database lookup below runs only for
            // rows whose stored sums failed to parse.
            return super.getView(position, v, parent);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Fallback path: in tomorrow mode only delete is offered; for other dates only the first
        // icon is shown, with a white glyph, and the last row gets rounded bottom corners.
        if (tomorrow) {
            txt_icon_2.setVisibility(View.VISIBLE);
            txt_icon_1.setVisibility(View.GONE);
        } else {
            txt_icon_2.setVisibility(View.GONE);
            txt_icon_1.setText("\ue088");
            txt_icon_1.setTextColor(getResources().getColor(R.color.white));

            if (position == finalListHash.size() - 1) {
                base_Re.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.round_shape_bottom_egg));
            } else
                base_Re.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.egg));

        }
        // cat selects the source of the food: 13 is a custom recipe by local id, 113 a recipe by
        // server id, 1113 a brand item, and anything else the main food database.
        final int cat_temp = Integer.parseInt(finalListHash.get(position).get("cat").toString());
        ListCustom_food = false;
        Log.e(TAG, "ListHash: " + finalListHash);
        Log.e(TAG, "CAT: " + cat_temp);
        if (cat_temp == 13) {
            db_custom.open();
            Log.d(TAG, finalListHash.get(position).get("cat").toString());
            Food_db = db_custom.getContentOfRecipe(finalListHash.get(position).get("db_id").toString());
            db_custom.close();

            Log.d(TAG, "food list cat 13: " + Food_db.toString());
            Log.d(TAG, "food list ListHash: " + finalListHash);

            String customFood_type = Food_db.get("type").toString();
            String customFood_energy = Food_db.get("energy").toString();
            String customFood_localUnit1_changeRate = Food_db.get("change_rate_1").toString();
            String meal_localNum1 = finalListHash.get(position).get("local_1_num").toString();
            // List-type recipes, or recipes without a first change rate, are counted as recipe
            // energy times the first local count. For example, 250 times 2 gives 500.0. They are
            // flagged so the per-100g total below does not overwrite the shown number.
            if (customFood_type.contains("list") || customFood_localUnit1_changeRate.equalsIgnoreCase("")) {
                ListCustom_food = true;

                double meal_energy = Double.parseDouble(customFood_energy) * Double.parseDouble(meal_localNum1);

                textNum.setText(String.valueOf(Math.round(meal_energy * 10) / 10.0));


                Log.d(TAG, "food list meal_energy: " + meal_energy);


                // This adds to the tomorrow running totals even when tomorrow is false; those
                // totals are only reset where they are declared, so repeated getView calls for the
                // same row add to them again.
                switch (id) {
                    case 1:
                        sum_calori_toworrow_break = sum_calori_toworrow_break + meal_energy;
                        break;
                    case 2:
                        sum_calori_toworrow_lunch = sum_calori_toworrow_lunch + meal_energy;
                        break;
                    case 3:
                        sum_calori_toworrow_snack_1 = sum_calori_toworrow_snack_1 + meal_energy;
                        break;
                    case 4:
                        sum_calori_toworrow_snack_2 = sum_calori_toworrow_snack_2 + meal_energy;
                        break;
                    case 5:
                        sum_calori_toworrow_snack_3 = sum_calori_toworrow_snack_3 + meal_energy;
                        break;
                    case 6:
                        sum_calori_toworrow_dinner = sum_calori_toworrow_dinner + meal_energy;
                        break;

                }

            }

        } else if (cat_temp == 113) {
            db_custom.open();
            Food_db = db_custom.getContentRecipeByServer_id(finalListHash.get(position).get("db_id").toString());
            db_custom.close();
        } else if (cat_temp == 1113) {
            db_custom.open();
            Log.e(TAG, "getContentOfBrand: id: " + finalListHash.get(position).get("db_id"));
            db_custom.logAllBrands();
            Food_db = db_custom.getContentOfBrand(finalListHash.get(position).get("db_id").toString());
            db_custom.close();
        } else {
            db.open();
            Food_db = db.getFoodContent(finalListHash.get(position).get("db_id").toString());
            db.close();
        }

        // gram is parsed again here because the earlier parse sits inside the try that may have
        // failed.
        final float gram = Float.parseFloat(String.valueOf(finalListHash.get(position).get("gram")));

        try {
            // Database values are per 100 g and are divided to give per-gram rates. If any of
            // these fail to parse, only the four extra rates are zeroed, and energy and the main
            // macros keep whatever the previous row left.
            energy_Sad = (Float.parseFloat(Food_db.get("energy").toString())) / 100f;
            protein_Sad = (Float.parseFloat(Food_db.get("protein").toString())) / 100f;
            carb_Sad = (Float.parseFloat(Food_db.get("carb").toString())) / 100f;
            fiber_Sad = (Float.parseFloat(Food_db.get("fiber").toString())) / 100f;
            fat_Sad = (Float.parseFloat(Food_db.get("fat").toString())) / 100f;

            salt_Sad = (Float.parseFloat(Food_db.get("salt").toString())) / 100f;
            sugar_Sad = (Float.parseFloat(Food_db.get("sugar").toString())) / 100f;
            sfat_Sad = (Float.parseFloat(Food_db.get("sfat").toString())) / 100f;
            unsfat_Sad = (Float.parseFloat(Food_db.get("unsfat").toString())) / 100f;

        } catch (Exception e) {
            salt_Sad = 0;
            sugar_Sad = 0;
            sfat_Sad = 0;
            unsfat_Sad = 0;
        }


        // The food database name replaces the row's stored name on this path.
        txt_1.setText(String.valueOf(Food_db.get("name")));
        try {
            // A missing or non-numeric change rate becomes 0, so that unit adds no energy.
            change_Rate_1 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_1")));
        } catch (Exception e) {
            change_Rate_1 = 0;
        }
        try {
            change_Rate_2 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_2")));
        } catch (Exception e) {
            change_Rate_2 = 0;
        }
        try {
            change_Rate_3 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_3")));
        } catch (Exception e) {
            change_Rate_3 = 0;
        }
        try {
            change_Rate_4 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_4")));
        } catch (Exception e) {
            change_Rate_4 = 0;
        }
        try {
            change_Rate_5 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_5")));
        } catch (Exception e) {
            change_Rate_5 = 0;
        }


        local_1 = 0;
        local_2 = 0;
        local_3 = 0;
        local_4 = 0;
        local_5 = 0;

        // Unlike the earlier loop, these parses are not guarded, so a missing local_i_num key
        // throws out of getView.
        local_1 = Float.parseFloat(finalListHash.get(position).get("local_1_num").toString());
        local_2 = Float.parseFloat(finalListHash.get(position).get("local_2_num").toString());
        local_3 = Float.parseFloat(finalListHash.get(position).get("local_3_num").toString());
        local_4 = Float.parseFloat(finalListHash.get(position).get("local_4_num").toString());
        local_5 = Float.parseFloat(finalListHash.get(position).get("local_5_num").toString());


        if (!"---".equalsIgnoreCase(unit1Txt.getText().toString().trim()))
            unit1Txt.setText("---");

        if (gram != 0) {
            String temp = "";
            int i_gram = (int) gram;
            if (gram == i_gram)
                temp = String.valueOf(i_gram).toString();
            else
                temp = String.valueOf(gram).toString();

            unit1Txt.setText(temp.toString() + " " + "گرم");

        }


        for (int i = 1; i <= 5; i++) {
            String local_unit_str = "local_" + i;
            String local_unit_num = "local_" + i + "_num";
            float local_unit_num_int = 0;
            String local_unit_name = "";

            try {
                // Unit names come from the food record here, not from the log row; if a name is
                // missing, the amount still prints with an empty unit.
                local_unit_name = Food_db.get("local_unit_" + i).toString();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            local_unit_num_int = Float.parseFloat(finalListHash.get(position).get(local_unit_num).toString());

            if (local_unit_num_int != 0) {
                Log.d(TAG, "gram =" + gram);
                Log.d(TAG, local_unit_str + " = " + local_unit_name + " is not zero");
                Log.d(TAG, local_unit_num + " = " + local_unit_num_int + " is not zero");

                String local_unit_name_length = "---";

                if (local_unit_num_int < 0) {
                    if (local_unit_num_int == -1)
                        local_unit_name_length = "3/4";
                    else if (local_unit_num_int == -2)
                        local_unit_name_length = "2/3";
                    else if (local_unit_num_int == -3)
                        local_unit_name_length = "نصف";
                    else if (local_unit_num_int == -4)
                        local_unit_name_length = "1/3";
                    else if (local_unit_num_int == -5)
                        local_unit_name_length = "1/4";
                } else {

                    if (local_unit_num_int == 0.5f) {
                        local_unit_name_length = "نصف";
                    } else {
                        // Integer part of the amount
                        int iPart = (int) local_unit_num_int;
                        float diff = local_unit_num_int - iPart;

                        if (local_unit_num_int == iPart) {
                            // Exact integer
                            local_unit_name_length = String.valueOf(iPart);
                        } else if (diff == 0.5f) {
                            // Mixed number: integer part + nim
                            local_unit_name_length = iPart + " و نیم";
                        } else {
                            local_unit_name_length = String.valueOf(local_unit_num_int);
                        }
                    }

                }


                if (!unit1Txt.getText().toString().equalsIgnoreCase("---"))
                    unit1Txt.setText(unit1Txt.getText() + "  و  " + local_unit_name_length + " " + local_unit_name);
                else
                    unit1Txt.setText(local_unit_name_length + " " + local_unit_name);
            }


        }

        // Fraction codes map to multipliers (-1 is 0.75, -2 is 0.66, -3 is 0.5, -4 is 0.33, -5 is
        // 0.25). local_f_i is a field that is not reset, so an unknown negative code reuses the
        // last row's multiplier.
        if (local_1 < 0) {

            if (local_1 == -1)
                local_f_1 = 0.75f;
            else if (local_1 == -2)
                local_f_1 = 0.66f;
            else if (local_1 == -3)
                local_f_1 = 0.5f;
            else if (local_1 == -4)
                local_f_1 = 0.33f;
            else if (local_1 == -5)
                local_f_1 = 0.25f;

        }


        if (local_2 < 0) {

            if (local_2 == -1)
                local_f_2 = 0.75f;
            else if (local_2 == -2)
                local_f_2 = 0.66f;
            else if (local_2 == -3)
                local_f_2 = 0.5f;
            else if (local_2 == -4)
                local_f_2 = 0.33f;
            else if (local_2 == -5)
                local_f_2 = 0.25f;

        }

        if (local_3 < 0) {

            if (local_3 == -1)
                local_f_3 = 0.75f;
            else if (local_3 == -2)
                local_f_3 = 0.66f;
            else if (local_3 == -3)
                local_f_3 = 0.5f;
            else if (local_3 == -4)
                local_f_3 = 0.33f;
            else if (local_3 == -5)
                local_f_3 = 0.25f;

        }


        if (local_4 < 0) {

            if (local_4 == -1)
                local_f_4 = 0.75f;
            else if (local_4 == -2)
                local_f_4 = 0.66f;
            else if (local_4 == -3)
                local_f_4 = 0.5f;
            else if (local_4 == -4)
                local_f_4 = 0.33f;
            else if (local_4 == -5)
                local_f_4 = 0.25f;

        }

        if (local_5 < 0) {

            if (local_5 == -1)
                local_f_5 = 0.75f;
            else if (local_5 == -2)
                local_f_5 = 0.66f;
            else if (local_5 == -3)
                local_f_5 = 0.5f;
            else if (local_5 == -4)
                local_f_5 = 0.33f;
            else if (local_5 == -5)
                local_f_5 = 0.25f;

        }


        // Gram energy is grams times the per-gram rate, rounded to 0.1. For example, 150 g of a 52
        // kcal/100 g food gives 78.0.
        energy_G = (Math.round(((gram * energy_Sad) * 10))) / 10.0;


        // Unit energy is count times the unit's change rate times the per-gram rate. For example,
        // 2 units of 120 g at 0.52 give 124.8; a -3 code with the same numbers gives 0.5 × 120 ×
        // 0.52 = 31.2.
        if (local_1 < 0)
            energy_L_1 = (Math.round(((local_f_1 * change_Rate_1) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_1 = (Math.round(((local_1 * change_Rate_1) * energy_Sad) * 10)) / 10.0;

        if (local_2 < 0)
            energy_L_2 = (Math.round(((local_f_2 * change_Rate_2) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_2 = (Math.round(((local_2 * change_Rate_2) * energy_Sad) * 10)) / 10.0;

        if (local_3 < 0)
            energy_L_3 = (Math.round(((local_f_3 * change_Rate_3) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_3 = (Math.round(((local_3 * change_Rate_3) * energy_Sad) * 10)) / 10.0;

        if (local_4 < 0)
            energy_L_4 = (Math.round(((local_f_4 * change_Rate_4) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_4 = (Math.round(((local_4 * change_Rate_4) * energy_Sad) * 10)) / 10.0;

        if (local_5 < 0)
            energy_L_5 = (Math.round(((local_f_5 * change_Rate_5) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_5 = (Math.round(((local_5 * change_Rate_5) * energy_Sad) * 10)) / 10.0;


        // In tomorrow mode the meal header shows the running sum, rounded to a whole number, over
        // every row bound so far.
        if (tomorrow)
            switch (id) {
                case 1:
                    sum_calori_toworrow_break = sum_calori_toworrow_break + energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;
                    Txt_part_Num_1.setText(String.valueOf(Math.round(sum_calori_toworrow_break)));
                    break;
                case 2:
                    sum_calori_toworrow_lunch = sum_calori_toworrow_lunch + energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;
                    Txt_part_Num_2.setText(String.valueOf(Math.round(sum_calori_toworrow_lunch)));
                    break;
                case 3:
                    sum_calori_toworrow_snack_1 = sum_calori_toworrow_snack_1 + energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;
                    Txt_snack_num_1.setText(String.valueOf(Math.round(sum_calori_toworrow_snack_1)));
                    break;
                case 4:
                    sum_calori_toworrow_snack_2 = sum_calori_toworrow_snack_2 + energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;
                    Txt_snack_num_2.setText(String.valueOf(Math.round(sum_calori_toworrow_snack_2)));
                    break;
                case 5:
                    sum_calori_toworrow_snack_3 = sum_calori_toworrow_snack_3 + energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;
                    Txt_snack_num_3.setText(String.valueOf(Math.round(sum_calori_toworrow_snack_3)));
                    break;
                case 6:
                    sum_calori_toworrow_dinner = sum_calori_toworrow_dinner + energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;
                    Txt_part_Num_4.setText(String.valueOf(Math.round(sum_calori_toworrow_dinner)));
                    break;

            }


        db_custom.open();

        // The computed total is left out when the food is already logged under this name, meal and
        // date outside tomorrow mode, or when it is a list recipe. Because && binds tighter than
        // ||, ListCustom_food alone is enough to skip it.
        if (db_custom.findFood(Food_db.get("name").toString(), finalListHash.get(position).get("meal").toString(), myDate) && !tomorrow || ListCustom_food) {

        } else {
            textNum.setText(String.valueOf(energy_G +
                    energy_L_1 +
                    energy_L_2 +
                    energy_L_3 +
                    energy_L_4 +
                    energy_L_5));


        }


        db_custom.close();

        // On this path delete acts on the second store, then reloads the screen; the dialog closes
        // after 500 ms.
        txt_icon_2.setOnClickListener(v012 -> {

            Dialog dialog = new Dialog(getActivity());

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.progress_dialog_mankan);
            ImageView imgProgress = (ImageView) dialog.findViewById(R.id.img_progress);
            imgProgress.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.progress_dialog));
            Animation fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_line);
            imgProgress.startAnimation(fadeout);
            dialog.show();
            new Handler().postDelayed(dialog::dismiss, 500);
            db_calersi.open();
            int position1 = (int) v012.getTag();
            final String id_Hash = finalListHash.get(position1).get("id").toString();

            db_calersi.deleteItem(id_Hash);
            db_calersi.close();
            Update();

        });

        // This copies the row into a new log entry through FoodCalculator. Brand items (1113) are
        // keyed by server_id, and all others by id. The food is looked up again, because Food_db
        // may have been replaced by later rows.
        txt_icon_1.setOnClickListener(
                v01 -> {
                    int cat_temp1 = Integer.parseInt(finalListHash.get(position).get("cat").toString());

                    int foodId;

                    if (cat_temp1 == 13) {
                        db_custom.open();
                        Food_db = db_custom.getContentOfRecipe(finalListHash.get(position).get("db_id").toString());
                        db_custom.close();
                        foodId = Integer.parseInt(String.valueOf(Food_db.get("id")));

                    } else if (cat_temp1 == 113) {
                        db_custom.open();
                        Food_db = db_custom.getContentRecipeByServer_id(finalListHash.get(position).get("db_id").toString());
                        db_custom.close();
                        foodId = Integer.parseInt(String.valueOf(Food_db.get("id")));

                    } else if (cat_temp1 == 1113) {
                        db_custom.open();
                        Food_db = db_custom.getContentOfBrand(finalListHash.get(position).get("db_id").toString());
                        db_custom.close();
                        foodId = Integer.parseInt(String.valueOf(Food_db.get("server_id")));

                    } else {

                        db.open();
                        Food_db = db.getFoodContent(finalListHash.get(position).get("db_id").toString());
                        db.close();
                        foodId = Integer.parseInt(String.valueOf(Food_db.get("id")));

                    }


                    Log.e(TAG, "cat_temp: " + cat_temp1);
                    boolean cat = false;

                    // Any custom or brand category sets the custom flag passed to AddFoodLog.
                    if (cat_temp1 == 13 || cat_temp1 == 113 || cat_temp1 == 1113) {

                        cat = true;
                    }

                    float local_1 = Float.parseFloat(finalListHash.get(position).get("local_1_num").toString());
                    float local_2 = Float.parseFloat(finalListHash.get(position).get("local_2_num").toString());
                    float local_3 = Float.parseFloat(finalListHash.get(position).get("local_3_num").toString());
                    float local_4 = Float.parseFloat(finalListHash.get(position).get("local_4_num").toString());
                    float local_5 = Float.parseFloat(finalListHash.get(position).get("local_5_num").toString());


                    // gram is truncated to an int here, so 150.7 g is logged as 150.
                    new FoodCalculator().AddFoodLog(cat, cat_temp1, foodId, (int) gram, local_1, local_2
                            , local_3, local_4, local_5, meal);

                    Update();
                }
        );

    // This returns the view filled in by hand; the adapter mapping is empty, so super.getView only
    // re-inflates when v is null.
    return super.getView(position, v, parent);
}

};
        list.setAdapter(listAdapter);
        // This closes the custom store that was opened at the start of this method; the click
        // handlers open and close it on their own.
        db_custom.close();

}
}
