package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.HashMap;
import java.util.List;

public class FoodList_horizontal extends Activity {

    private LinearLayout body_actionbar;
    private ListView FoodList;
    private Typeface Yekan;
    private Typeface Icon;
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;
    private List<HashMap<String, Object>> food_List;
    private String my_id;
    private boolean foodPage;
    private Dialog dialog_add;
    private TextView Txt_sort;
    private TextView TxtC_dialog_barcode_title;
    private String barcodeNum;
    private SharedPreferences state_panel;
    private boolean cloud;
    private int cat;
    private String sort_name;
    private String sort_type;

    /**
     * Coming back from the barcode scanner, a stored value other than "0" marks the barcode as
     * recorded in the open add dialog. dialog_add must already exist here, or isShowing throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dialog_add.isShowing()) {
            barcodeNum = state_panel.getString("barcode_Scan", "0");
            if (!barcodeNum.equalsIgnoreCase("0")) {
                TxtC_dialog_barcode_title.setText("ثبت شده");
            }
        }
        // The list is reloaded on every resume only when cloud is false.
        if (!cloud) {
            load_list();
        }
        updateDB();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        update_widget();
    }


    /**
     * Lists the table of contents with names only; no click handlers are attached to the rows.
     */
    public void TableOfContent() {
        db.open();
        food_List = db.getTableOfContent();
        String[] attribute = new String[]{"name"};
        int[] imageID = {R.id.list_item_text_food};
        SimpleAdapter sAdappter = new SimpleAdapter(this, food_List,
                R.layout.source_food_list, attribute, imageID) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = convertView;
                // Rows are recycled: a reused convertView is restyled here and then filled by
                // SimpleAdapter's binding of the "name" field.
                if (v == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView txt_title = (TextView) v.findViewById(R.id.list_item_text_food);
                txt_title.setTypeface(Yekan);
                TextView txt_sub = (TextView) v.findViewById(R.id.list_item_text_icon1_food);
                txt_sub.setTypeface(Icon);
                return super.getView(position, v, parent);
            }
        };
        FoodList.setAdapter(sAdappter);
        db.close();
    }


    /**
     * Builds the list for one category, with bookmark toggles and guide lamps on each row. Opens
     * db for the query and closes it once the adapter is set; the click handlers reopen the
     * databases themselves.
     */
    public void TableOfCategory(String name) {
        db.open();
        // Categories 20 to 31 and 36 use the "_w" query and the blue action bar; every other
        // category is sorted by sort_name and sort_type.
        if ((cat > 19 && cat < 32) || cat == 36) {
            food_List = db.getTableOfCategory_w(name);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        } else {
            food_List = db.getTableOfCategory(name, sort_name, sort_type);
        }
        food_List.isEmpty();
        String[] attribute = new String[]{"name"};
        int[] imageID = {R.id.list_item_text_food};
        SimpleAdapter sAdappter = new SimpleAdapter(this, food_List,
                R.layout.source_food_list, attribute, imageID) {
            @Override
            public View getView(final int position, View convertView,
                                final ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView txt_title = (TextView) v.findViewById(R.id.list_item_text_food);
                txt_title.setTypeface(Yekan);
                final TextView bookmark = (TextView) v.findViewById(R.id.list_item_text_icon1_food);
                final TextView txt_sub2 = (TextView) v.findViewById(R.id.list_item_text_icon4_food);
                final TextView txt_sub3 = (TextView) v.findViewById(R.id.list_item_text_icon5_food);
                final TextView lamp_1 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_1);
                final TextView lamp_2 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_2);
                final TextView lamp_3 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_3);
                lamp_1.setTypeface(Icon);
                lamp_2.setTypeface(Icon);
                lamp_3.setTypeface(Icon);
                bookmark.setVisibility(View.VISIBLE);
                // Any list row drawn hides the sort indicator and stops its animation, so it
                // disappears as soon as rows exist.
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);
                bookmark.setTypeface(Icon);
                txt_sub2.setTypeface(Yekan);
                txt_sub3.setTypeface(Yekan);

                // The "bookmark" value of each row must be an integer string; a missing key or
                // non-numeric text throws here, while the row is drawn.
                final int bookNum = Integer.valueOf(food_List.get(position).get("bookmark").toString());
                if (bookNum == 1) {
                    bookmark.setText("\ue092");
                } else {
                    bookmark.setText("\ue265");
                }
                // The traffic lamps are shown only when foodPage is true.
                if (!foodPage) {
                    lamp_1.setVisibility(View.INVISIBLE);
                    lamp_2.setVisibility(View.INVISIBLE);
                    lamp_3.setVisibility(View.INVISIBLE);
                }
                LinearLayout background = (LinearLayout) v.findViewById(R.id.Linear_back_food_list);
                // Categories 20 to 31 use the "_w" table variants; this must stay in step with the
                // range in the query branch above, or rows are read from one table and bookmarked
                // in the other.
                if (cat > 19 && cat < 32) {
                    bookmark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = food_List.get(position).get("id").toString();
                            String menu_title = food_List.get(position).get("name").toString();
                            db_custom.open();
                            db.open();
                            // bookNum is captured when the row is drawn, so a second tap on the
                            // same row without a redraw writes the same state again and sets the
                            // same icon.
                            if (bookNum == 0) {
                                // The bookmark is written to both databases so the bookmark list
                                // (read from db_custom) and the category list (read from db)
                                // agree.
                                db_custom.setbookmarkState_w(Integer.parseInt(id), 1, menu_title);
                                db.setbookmarkState_w(Integer.parseInt(id), 1);
                                bookmark.setText("\ue092");
                            } else {
                                db_custom.setbookmarkState_w(Integer.parseInt(id), 0, menu_title);
                                db.setbookmarkState_w(Integer.parseInt(id), 0);
                                bookmark.setText("\ue265");
                            }
                            db_custom.close();
                            db.close();
                        }
                    });
                } else if (cat == 35) {
                    bookmark.setVisibility(View.GONE);
                } else {
                    bookmark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = food_List.get(position).get("id").toString();
                            String menu_title = food_List.get(position).get("name").toString();
                            db_custom.open();
                            db.open();
                            if (bookNum == 0) {
                                db_custom.setbookmarkState(Integer.parseInt(id), 1, menu_title);
                                db.setbookmarkState(Integer.parseInt(id), 1);
                                bookmark.setText("\ue092");
                            } else {
                                db_custom.setbookmarkState(Integer.parseInt(id), 0, menu_title);
                                db.setbookmarkState(Integer.parseInt(id), 0);
                                bookmark.setText("\ue265");
                            }
                            db_custom.close();
                            db.close();
                        }
                    });
                }

                // The null arguments mean this row has no recipe edit, share or delete icons for
                // guide_lamp to handle.
                guide_lamp(position, lamp_1, lamp_2, lamp_3, txt_sub2, txt_sub3, bookmark, null, null, null);

                return super.getView(position, v, parent);
            }
        };
        // The first load just attaches the adapter; later reloads go through the scroll-preserving
        // path below.
        if (FoodList.getAdapter() == null) {
            FoodList.setAdapter(sAdappter);
        } else {
            // keep the scroll position when the adapter is replaced
            sAdappter.notifyDataSetChanged();
            // Read the first visible row and its pixel offset before the adapter is swapped,
            // because setAdapter resets the list to the top; a child that is null (empty list)
            // falls back to offset 0.
            int idx = FoodList.getFirstVisiblePosition();
            View v = FoodList.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            FoodList.setAdapter(sAdappter);
            // Restores the same row at the same pixel offset, e.g. row 12 scrolled 40px up gives
            // idx 12, top -40, so a bookmark toggle does not jump the list.
            FoodList.setSelectionFromTop(idx, top);
        }
        db.close();
    }


    /**
     * Shows the bookmark list from db_custom; category 32 uses the "_w" tables and the blue action
     * bar.
     */
    public void TableOfBookmark() {
        db_custom.open();
        if (cat == 32) {
            food_List = db_custom.getTableOfBookmark_w();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        } else {
            food_List = db_custom.getTableOfBookmark();
        }
        food_List.isEmpty();
        String[] attribute = new String[]{"name"};
        int[] imageID = {R.id.list_item_text_food};
        SimpleAdapter sAdappter = new SimpleAdapter(this, food_List, R.layout.source_food_list,
                attribute, imageID) {
            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView txt_title = (TextView) v.findViewById(R.id.list_item_text_food);
                TextView lamp_1 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_1);
                TextView lamp_2 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_2);
                TextView lamp_3 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_3);
                lamp_1.setTypeface(Icon);
                lamp_2.setTypeface(Icon);
                lamp_3.setTypeface(Icon);
                txt_title.setTypeface(Yekan);
                TextView txt_sub = (TextView) v.findViewById(R.id.list_item_text_icon1_food);
                txt_sub.setTypeface(Icon);
                txt_sub.setText("\ue123");
                LinearLayout background = (LinearLayout) v.findViewById(R.id.Linear_back_food_list);

                // Every row here is bookmarked, so a tap only clears it (state 0) and then
                // rebuilds the whole list so the row disappears.
                txt_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = food_List.get(position).get("id").toString();
                        String menu_title = food_List.get(position).get("name").toString();
                        db_custom.open();
                        if (cat == 32) {
                            db_custom.setbookmarkState_w(Integer.parseInt(id), 0, menu_title);
                        } else {
                            db_custom.setbookmarkState(Integer.parseInt(id), 0, menu_title);
                        }
                        db_custom.close();
                        // Rebuilding without the scroll-preserving step of TableOfCategory returns
                        // the list to the top.
                        TableOfBookmark();
                    }
                });
                return super.getView(position, v, parent);
            }
        };
        FoodList.setAdapter(sAdappter);
        db_custom.close();
    }


    /**
     * Shows the user's own recipes (or workouts for category 34) with delete, edit and share icons
     * on each row.
     */
    public void TableOfRecipe() {
        db_custom.open();
        if (cat == 34) {
            food_List = db_custom.getTableOfRecipe_w();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        } else {
            // A failed recipe query shows an error toast, closes the database and leaves the
            // previous adapter on screen; food_List becomes null, so old rows still attached that
            // read food_List can fail.
            try {
                food_List = db_custom.getTableOfRecipe(sort_name, sort_type);
            } catch (Exception e) {
                MyToast("خطای 503");
                food_List = null;
                db_custom.close();
                return;
            }
        }

        food_List.isEmpty();
        String[] attribute = new String[]{"name"};
        int[] imageID = {R.id.list_item_text_food};
        SimpleAdapter sAdappter = new SimpleAdapter(this, food_List, R.layout.source_food_list,
                attribute, imageID) {
            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView txt_title = (TextView) v.findViewById(R.id.list_item_text_food);
                txt_title.setTypeface(Yekan);
                final TextView txt_sub = (TextView) v.findViewById(R.id.list_item_text_icon1_food);
                final TextView txt_sub2 = (TextView) v.findViewById(R.id.list_item_text_icon2_food);
                final TextView txt_sub3 = (TextView) v.findViewById(R.id.list_item_text_icon3_food);
                LinearLayout background = (LinearLayout) v.findViewById(R.id.Linear_back_food_list);
                final TextView txt_sub0 = (TextView) v.findViewById(R.id.list_item_text_icon4_food);
                final TextView txt_sub_0 = (TextView) v.findViewById(R.id.list_item_text_icon5_food);
                final TextView lamp_1 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_1);
                final TextView lamp_2 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_2);
                final TextView lamp_3 = (TextView) v.findViewById(R.id.list_item_traffic_lamp_3);
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);
                txt_sub.setTypeface(Icon);
                txt_sub2.setTypeface(Icon);
                txt_sub3.setTypeface(Icon);
                txt_sub0.setTypeface(Yekan);
                txt_sub_0.setTypeface(Yekan);
                lamp_1.setTypeface(Icon);
                lamp_2.setTypeface(Icon);
                lamp_3.setTypeface(Icon);
                txt_sub.setText("\ue123");
                txt_sub2.setText("\ue122");
                txt_sub3.setText("\ue262");
                txt_sub.setTextSize(22);
                txt_sub2.setTextSize(22);
                txt_sub3.setTextSize(21);
                lamp_1.setVisibility(View.INVISIBLE);
                lamp_2.setVisibility(View.INVISIBLE);
                lamp_3.setVisibility(View.INVISIBLE);
                // Each recipe row must carry "public", "upload" and "updatestatus" values; a
                // missing key throws when the row is drawn or tapped.
                final String IsPublic = food_List.get(position).get("public").toString();
                final String IsUploaded = food_List.get(position).get("upload").toString();
                if (!foodPage) {
                    txt_sub3.setVisibility(View.INVISIBLE);
                    txt_sub2.setVisibility(View.VISIBLE);
                } else {
                    // On the food page, rows with upload "no" get a gray outline and hide the edit
                    // and share icons.
                    if (IsUploaded.equalsIgnoreCase("no")) {
                        background.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_outline_gray_4));
                        txt_sub2.setVisibility(View.INVISIBLE);
                        txt_sub3.setVisibility(View.INVISIBLE);
                    } else {
                        background.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_white));
                        txt_sub2.setVisibility(View.VISIBLE);
                        txt_sub3.setVisibility(View.VISIBLE);
                    }
                }
                if (IsPublic.equalsIgnoreCase("yes")) {
                    txt_sub3.setTextColor(getResources().getColor(R.color.violet_calersi_lighter));
                } else {
                    txt_sub3.setTextColor(getResources().getColor(R.color.Gray_2));
                }
                txt_sub.setTextColor(getResources().getColor(R.color.Red_false));
                txt_sub2.setTextColor(getResources().getColor(R.color.green_food));
                txt_sub3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                        txt_sub3.startAnimation(anim);
                        // Toggling public/private does nothing for category 34.
                        if (cat != 34) {
                            db_custom.open();
                            String sync = "edit";
                            // IsPublic is captured when the row is drawn, so repeated taps without
                            // a redraw write the same value again.
                            if (IsPublic.equalsIgnoreCase("yes")) {
                                db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(), "no");
                                txt_sub3.setTextColor(getResources().getColor(R.color.Gray_2));
                            } else {
                                db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(), "yes");
                                txt_sub3.setTextColor(getResources().getColor(R.color.violet_calersi_lighter));
                            }
                            // A row already marked "yes" is set back to "edit" so the change is
                            // picked up again; any other state is kept as is.
                            String SyncState = food_List.get(position).get("updatestatus").toString();
                            if (SyncState.equalsIgnoreCase("yes")) {
                                sync = "edit";
                            } else {
                                sync = SyncState;
                            }
                            db_custom.updateSyncStatus(food_List.get(position).get("id").toString(), sync);
                            db_custom.close();
                        }
                    }
                });
                txt_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                        txt_sub.startAnimation(anim);
                        // my_id is a shared field; the delete and edit handlers both set it before
                        // use, and the edit dialog reads it.
                        my_id = food_List.get(position).get("id").toString();
                        db_custom.open();
                        if (cat == 34) {
                            // Deletion only sets the delete flag to "yes"; the list is then
                            // reloaded without that row.
                            db_custom.upDateDeleteWorkout_Custom(my_id, "yes");
                        } else {
                            db_custom.upDateDeleteFood_Custom(my_id, "yes");
                        }
                        db_custom.close();
                        TableOfRecipe();
                    }
                });
                txt_sub2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                        txt_sub2.startAnimation(anim);
                        my_id = food_List.get(position).get("id").toString();
                        if (cat == 34) {
                            Dialog_show_add_w(true);
                        } else {
                            Dialog_show_add(true, false);
                        }
                        // The list is reloaded right after the dialog opens, not after it closes,
                        // so edits saved in the dialog show only on a later reload.
                        TableOfRecipe();
                    }
                });
                // The recipe icons are passed to guide_lamp; the bookmark slot is null because
                // recipe rows have none.
                guide_lamp(position, lamp_1, lamp_2, lamp_3, txt_sub0, txt_sub_0, null, txt_sub3, txt_sub2, txt_sub);
                return super.getView(position, v, parent);
            }
        };
        FoodList.setAdapter(sAdappter);
        db_custom.close();
    }


    /**
     * Shows the usage list; category 33 uses the "_w" tables and the blue action bar. Here the
     * icon slot holds the "uses" value as plain text, bound by SimpleAdapter.
     */
    public void TableOfUses() {
        db_custom.open();
        if (cat == 33) {
            food_List = db_custom.getTableOfUses_w();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        } else {
            food_List = db_custom.getTableOfUses();
        }
        food_List.isEmpty();
        String[] attribute = new String[]{"name", "uses"};
        int[] imageID = {R.id.list_item_text_food, R.id.list_item_text_icon1_food};
        SimpleAdapter sAdappter = new SimpleAdapter(this, food_List, R.layout.source_food_list,
                attribute, imageID) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.source_food_list, null);
                }
                TextView txt_title = (TextView) v.findViewById(R.id.list_item_text_food);
                txt_title.setTypeface(Yekan);
                TextView txt_sub = (TextView) v.findViewById(R.id.list_item_text_icon1_food);
                txt_sub.setTypeface(Yekan);
                txt_sub.setTextSize(15);
                txt_sub.setTextColor(getResources().getColor(R.color.Gray_5));
                LinearLayout background = (LinearLayout) v.findViewById(R.id.Linear_back_food_list);
                return super.getView(position, v, parent);
            }
        };
        FoodList.setAdapter(sAdappter);
        db_custom.close();
    }


}
