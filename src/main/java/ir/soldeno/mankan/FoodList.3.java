package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity{

    private String TAG;

    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;

    private List<HashMap<String, Object>> food_List;
    private Typeface Yekan;
    private Typeface Icon;

    private ListView FoodList_2;
    private TextView Txt_sort;
    private RelativeLayout body_actionbar;
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private String my_id;
    private int bookNum;
    private int cat;
    private String sort_name;
    private String sort_type;
    private boolean foodPage;
    private Dialog dialog_add;
    private String barcodeNum;
    private boolean getBarcode;
    private TextView TxtC_dialog_barcode_title;
    private boolean cloud;

    @Override
    public void onResume() {
        super.onResume();

        // If the add dialog is open when returning from the scanner, a stored barcode other than
        // "0" marks the dialog title as registered. "0" is the sentinel for no scan.
        if(dialog_add.isShowing()) {
            if(!(barcodeNum = state_panel.getString("barcode_Scan", "0")).equalsIgnoreCase("0")) {
                TxtC_dialog_barcode_title.setText("ثبت شده");
            }
        }

        // A scan requested through getBarcode triggers one cloud lookup. The stored value is then
        // reset to "0" so the same barcode is not looked up again on the next resume.
        if(getBarcode) {

            barcodeNum = state_panel.getString("barcode_Scan", "0");
            if (!barcodeNum.equalsIgnoreCase("0")) {

                syncSQLiteMySQLDB_cloudFoodByBarcode(barcodeNum);

                state_editor.putString("barcode_Scan", "0").apply();
                barcodeNum = "0";
            }
            getBarcode = false;
        }

        // When cloud is set, the list is not reloaded on resume.
        if (!cloud)
            load_list();

        updateDB();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The widget is refreshed when the screen is destroyed, so it shows any bookmark or recipe
        // changes made here.
        update_widget();
    }

    /**
     * Loads the main table of contents into the list. Here each row binds only its name, and the
     * two typefaces are applied on every bind, because recycled rows may come from a differently
     * styled adapter.
     */
    public void TableOfContent() {
        db.open();
        food_List = db.getTableOfContent();
        // ----- adapter ----- //
        String[] from = new String[]{"name"};
        int[] to = new int[]{R.id.list_item_text_food};
        SimpleAdapter adapter = new SimpleAdapter(this, food_List, R.layout.source_food_list, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                // Rows are inflated only when there is no recycled view. The setup that follows
                // runs on every bind, because a recycled row still carries the state of its
                // previous item.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView Txt_title = (TextView) convertView.findViewById(R.id.list_item_text_food);
                Txt_title.setTypeface(Yekan);

                TextView TxtC_icon3_food = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                TxtC_icon3_food.setTypeface(Icon);

                return super.getView(position, convertView, parent);
            }
        };

        FoodList_2.setAdapter(adapter);
        db.close();
    }

    /**
     * Loads one category into the list, using the cat field to choose between the _w and regular
     * queries. Row binding also hides the sort indicator and wires the bookmark toggle for each
     * row.
     */
    public void TableOfCategory(String catgory) {
        db.open();
        // Category codes 20 through 31 and 36 read from the _w table and tint the action bar blue.
        // All other codes use the regular table with the current sort name and direction.
        if(((cat > 19) && (cat < 32)) || (cat == 36))
        {
            food_List = db.getTableOfCategory_w(catgory);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        }
        else {
            food_List = db.getTableOfCategory(catgory, sort_name, sort_type);
        }
        // ----- adapter ----- //
        String[] from = new String[]{"name"};
        int[] to = new int[]{R.id.list_item_text_food};
        SimpleAdapter adapter = new SimpleAdapter(this, food_List, R.layout.source_food_list, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView Txt_title = (TextView) convertView.findViewById(R.id.list_item_text_food);
                Txt_title.setTypeface(Yekan);

                final TextView TxtC_icon1_food = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView TxtC_icon4_food = (TextView) convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView TxtC_icon5_food = (TextView) convertView.findViewById(R.id.list_item_text_icon5_food);
                TextView traffic_lamp_1 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_3);
                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                TxtC_icon1_food.setVisibility(View.VISIBLE);

                // The sort indicator is cleared on every row bind. Its animation has to be cleared
                // before hiding it, since a running animation can keep the view drawn.
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                TxtC_icon1_food.setTypeface(Icon);
                TxtC_icon4_food.setTypeface(Yekan);
                TxtC_icon5_food.setTypeface(Yekan);

                try {
                    // The bookmark flag comes from the row map as an Object. A missing key, a null
                    // value or a non-numeric value all count as 0 (not bookmarked) rather than
                    // failing the row. The value is stored in a shared field, so the click
                    // listeners read whichever row was bound last, not necessarily their own row.
                    bookNum = Integer.parseInt(food_List.get(position).get("bookmark").toString());
                } catch (Exception e) {
                    bookNum = 0;
                }

                if (bookNum == 1)
                    TxtC_icon1_food.setText("\ue092");
                else
                    TxtC_icon1_food.setText("\ue265");

                // Traffic lamps stay visible only on the food page. Elsewhere they are hidden
                // here, before guide_lamp runs.
                if(!foodPage){
                    traffic_lamp_1.setVisibility(View.INVISIBLE);
                    traffic_lamp_2.setVisibility(View.INVISIBLE);
                    traffic_lamp_3.setVisibility(View.INVISIBLE);
                }

                LinearLayout Linear_back = (LinearLayout) convertView.findViewById(R.id.Linear_back_food_list);

                // This range is narrower than the one used for loading: 36 loads _w data but falls
                // through to the non-_w bookmark setters in the final else. Code 35 hides the
                // bookmark icon entirely.
                if(((cat > 19) && (cat < 32)))
                {
                    TxtC_icon1_food.setOnClickListener(view -> {
                        String id = food_List.get(position).get("id").toString();
                        String name = food_List.get(position).get("name").toString();

                        db_custom.open();
                        db.open();
                        // This branch tests the shared bookNum field, not a value captured for
                        // this row. Both the custom table and the main table are written with the
                        // same new state, and the icon is switched to match.
                        if (bookNum == 0) {
                            db_custom.setbookmarkState_w(Integer.parseInt(id), 1, name);
                            db.setbookmarkState_w(Integer.parseInt(id), 1);
                            TxtC_icon1_food.setText("\ue092");
                        } else {
                            db_custom.setbookmarkState_w(Integer.parseInt(id), 0, name);
                            db.setbookmarkState_w(Integer.parseInt(id), 0);
                            TxtC_icon1_food.setText("\ue265");
                        }
                        db_custom.close();
                        db.close();
                    });
                }
                else if(cat == 35){
                    TxtC_icon1_food.setVisibility(View.GONE);
                }
                else {
                    TxtC_icon1_food.setOnClickListener(view -> {
                        String id = food_List.get(position).get("id").toString();
                        String name = food_List.get(position).get("name").toString();
                        db_custom.open();
                        db.open();

                        if (bookNum == 0) {
                            db_custom.setbookmarkState(Integer.parseInt(id), 1, name);
                            db.setbookmarkState(Integer.parseInt(id), 1);
                            TxtC_icon1_food.setText("\ue092");
                        } else {
                            db_custom.setbookmarkState(Integer.parseInt(id), 0, name);
                            db.setbookmarkState(Integer.parseInt(id), 0);
                            TxtC_icon1_food.setText("\ue265");
                        }
                        db_custom.close();
                        db.close();
                    });
                }

                guide_lamp(position,traffic_lamp_1,traffic_lamp_2,traffic_lamp_3,TxtC_icon4_food,TxtC_icon5_food,
                        TxtC_icon1_food,null,null,null);


                return super.getView(position, convertView, parent);
            }
        };
        // The first load just installs the adapter. Later loads reuse the saved scroll position so
        // that re-sorting or toggling a bookmark does not jump the user back to the first row.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();

            // keep the current scroll position when replacing the adapter
            int i = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();

            // Replacing the adapter resets the list to the top, so the first visible row and its
            // pixel offset are captured beforehand and restored afterwards. An empty list has no
            // child at index 0, so the offset falls back to 0.
            FoodList_2.setAdapter(adapter);
            FoodList_2.setSelectionFromTop(i, top);
        }
        db.close();
    }

    /**
     * Lists bookmarked items. Code 32 reads the _w bookmarks with a blue action bar, and every
     * other code reads the regular bookmarks.
     */
    public void TableOfBookmark() {
        db_custom.open();

        if(cat == 32) {
            food_List = db_custom.getTableOfBookmark_w();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        }
        else {
            food_List = db_custom.getTableOfBookmark();
            Log.e(TAG,food_List.toString());
        }
        // ----- adapter ----- //
        String[] from = new String[]{"name"};
        int[] to = new int[]{R.id.list_item_text_food};
        SimpleAdapter adapter = new SimpleAdapter(this, food_List, R.layout.source_food_list, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }

                TextView Txt_title = (TextView) convertView.findViewById(R.id.list_item_text_food);
                TextView traffic_lamp_1 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_3);
                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);
                Txt_title.setTypeface(Yekan);
                final TextView TxtC_icon1_food = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                TxtC_icon1_food.setTypeface(Icon);
                // In the bookmark list this icon always means "remove". A tap clears the bookmark
                // in the custom table only, then rebuilds the whole list so the row disappears.
                TxtC_icon1_food.setText("\ue123");

                LinearLayout Linear_back = (LinearLayout) convertView.findViewById(R.id.Linear_back_food_list);

                TxtC_icon1_food.setOnClickListener(view -> {
                    String id = food_List.get(position).get("id").toString();
                    String name = food_List.get(position).get("name").toString();

                    db_custom.open();

                    if(cat == 32) {
                        db_custom.setbookmarkState_w(Integer.parseInt(id), 0, name);
                    }
                    else {
                        db_custom.setbookmarkState(Integer.parseInt(id), 0, name);
                    }

                    db_custom.close();
                    // Reloading here installs a new adapter. The list is not scroll-preserved, so
                    // it returns to the top.
                    TableOfBookmark();
                });

                return super.getView(position, convertView, parent);
            }
        };
        FoodList_2.setAdapter(adapter);
        db_custom.close();
    }

    /**
     * Lists user-created recipes. Code 34 reads the _w recipes, and other codes read recipes
     * sorted by sort_name and sort_type. A failed query shows an error toast and leaves food_List
     * null.
     */
    public void TableOfRecipe() {
        db_custom.open();

        if(cat == 34) {
            food_List = db_custom.getTableOfRecipe_w();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        }
        else {
            try {
                food_List = db_custom.getTableOfRecipe(sort_name, sort_type);
            } catch (Exception e) {
                MyToast("خطای 503");
                food_List = null;
            }
        }
        // ----- adapter ----- //
        String[] from = new String[]{"name"};
        int[] to = new int[]{R.id.list_item_text_food};
        SimpleAdapter adapter = new SimpleAdapter(this, food_List, R.layout.source_food_list, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }

                TextView Txt_title = (TextView) convertView.findViewById(R.id.list_item_text_food);
                Txt_title.setTypeface(Yekan);

                final TextView TxtC_icon1_food = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                final TextView TxtC_icon2_food = (TextView) convertView.findViewById(R.id.list_item_text_icon2_food);
                final TextView TxtC_icon3_food = (TextView) convertView.findViewById(R.id.list_item_text_icon3_food);
                final LinearLayout Linear_back = (LinearLayout) convertView.findViewById(R.id.Linear_back_food_list);
                TextView TxtC_icon4_food = (TextView) convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView TxtC_icon5_food = (TextView) convertView.findViewById(R.id.list_item_text_icon5_food);
                TextView traffic_lamp_1 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_3);
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                TxtC_icon1_food.setTypeface(Icon);
                TxtC_icon2_food.setTypeface(Icon);
                TxtC_icon3_food.setTypeface(Icon);
                TxtC_icon4_food.setTypeface(Yekan);
                TxtC_icon5_food.setTypeface(Yekan);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                TxtC_icon1_food.setText("\ue123");
                TxtC_icon2_food.setText("\ue122");
                TxtC_icon3_food.setText("\ue262");
                TxtC_icon1_food.setTextSize(22);
                TxtC_icon2_food.setTextSize(22);
                TxtC_icon3_food.setTextSize(21);

                traffic_lamp_1.setVisibility(View.INVISIBLE);
                traffic_lamp_2.setVisibility(View.INVISIBLE);
                traffic_lamp_3.setVisibility(View.INVISIBLE);

                // Both flags are read as strings and compared without regard to case. A row
                // missing either key throws when it is bound.
                final String Public_food = food_List.get(position).get("public").toString();
                final String uploadState_food = food_List.get(position).get("upload").toString();

                if (!foodPage) {
                    TxtC_icon3_food.setVisibility(View.INVISIBLE);
                    TxtC_icon2_food.setVisibility(View.VISIBLE);

                }
                else {
                    // On the food page, an item with upload "no" gets a gray outline and its edit
                    // and public icons hidden. Any other upload value shows both icons on a white
                    // background.
                    if (uploadState_food.equalsIgnoreCase("no")){
                        Linear_back.setBackgroundResource(R.drawable.round_shape_all_outline_gray_4);
                        TxtC_icon2_food.setVisibility(View.INVISIBLE);
                        TxtC_icon3_food.setVisibility(View.INVISIBLE);

                    }else {
                        Linear_back.setBackgroundResource(R.drawable.round_shape_all_white);
                        TxtC_icon2_food.setVisibility(View.VISIBLE);
                        TxtC_icon3_food.setVisibility(View.VISIBLE);
                    }
                }


                if (Public_food.equalsIgnoreCase("yes")) {
                    TxtC_icon3_food.setTextColor(getResources().getColor(R.color.violet_calersi_lighter));
                } else {
                    TxtC_icon3_food.setTextColor(getResources().getColor(R.color.Gray_2));
                }

                TxtC_icon1_food.setTextColor(getResources().getColor(R.color.Red_false));
                TxtC_icon2_food.setTextColor(getResources().getColor(R.color.green_calori));

                TxtC_icon3_food.setOnClickListener(view -> {
                    TxtC_icon3_food.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    // Toggling public is not offered for code 34. For other codes, the stored flag
                    // is flipped and the icon color updated to match.
                    if(cat != 34) {
                            db_custom.open();
                            if (Public_food.equalsIgnoreCase("yes")) {
                                db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(), "no");
                                TxtC_icon3_food.setTextColor(getResources().getColor(R.color.Gray_2));

                            } else {
                                db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(), "yes");
                                TxtC_icon3_food.setTextColor(getResources().getColor(R.color.violet_calersi_lighter));

                            }
                                // An updatestatus of "yes" is rewritten to "edit" so the change is
                                // picked up as an edit on the next sync. Any other status is
                                // written back unchanged.
                                String syncStatus = food_List.get(position).get("updatestatus").toString();

                                if (syncStatus.equalsIgnoreCase("yes")) {
                                    syncStatus = "edit";
                                }
                                db_custom.updateSyncStatus(food_List.get(position).get("id").toString(),
                                        syncStatus);
                                db_custom.close();

                    }
                });

                // Deleting only marks the row with a delete flag of "yes", in the workout table
                // for 34 and the food table otherwise. The list is then reloaded.
                TxtC_icon1_food.setOnClickListener(view -> {

                    TxtC_icon1_food.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                        my_id = food_List.get(position).get("id").toString();

                        db_custom.open();
                        if(cat == 34) {
                            db_custom.upDateDeleteWorkout_Custom(my_id, "yes");
                        }
                        else {
                            db_custom.upDateDeleteFood_Custom(my_id, "yes");
                        }
                        db_custom.close();
                        TableOfRecipe();
                });

                TxtC_icon2_food.setOnClickListener(view -> {
                    TxtC_icon2_food.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    my_id = food_List.get(position).get("id").toString();
                    if(cat == 34) {
                        Dialog_show_add_w(true);
                    }
                    else {
                        Dialog_show_add(true,false);
                    }
                    // The list reloads right after the edit dialog opens. Changes saved in the
                    // dialog are therefore shown only by a later reload.
                    TableOfRecipe();
                });

                guide_lamp(position,traffic_lamp_1,traffic_lamp_2,traffic_lamp_3,TxtC_icon4_food,TxtC_icon5_food,
                        null,TxtC_icon3_food,TxtC_icon2_food,TxtC_icon1_food);



                return super.getView(position, convertView, parent);
            }
        };
        FoodList_2.setAdapter(adapter);
        db_custom.close();
    }

    /**
     * Lists items along with their usage values. "uses" is bound into the icon slot, which is
     * restyled as plain gray text. Code 33 reads the _w table.
     */
    public void TableOfUses() {
        db_custom.open();
        if(cat == 33) {
            food_List = db_custom.getTableOfUses_w();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        }
        else {
            food_List = db_custom.getTableOfUses();
        }
        // ----- adapter ----- //
        String[] from = new String[]{"name", "uses"};
        int[] to = new int[]{R.id.list_item_text_food,R.id.list_item_text_icon1_food};
        SimpleAdapter adapter = new SimpleAdapter(this, food_List, R.layout.source_food_list, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }

                TextView Txt_title = (TextView) convertView.findViewById(R.id.list_item_text_food);
                Txt_title.setTypeface(Yekan);

                TextView Txt_uses = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                Txt_uses.setTypeface(Yekan);
                Txt_uses.setTextSize(15);
                Txt_uses.setTextColor(getResources().getColor(R.color.Gray_5));

                LinearLayout Linear_back = (LinearLayout) convertView.findViewById(R.id.Linear_back_food_list);

                return super.getView(position, convertView, parent);
            }
        };
        FoodList_2.setAdapter(adapter);
        db_custom.close();
    }
}
