package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.calersi.Splash_calersi_activity;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Screen that lists foods, or physical activities when the category is in the activity range. It
 * searches local and cloud data and opens an add dialog for the chosen item. Categories drive both
 * the query and which detail loader and dialog are used.
 */
public class FoodList_horizontal extends Activity {
    private RelativeLayout Relative_F_1, Relative_F_2, Relative_F_3, Relative_F_4, Relative_F_5, Relative_F_6,
            Relative_F_7, Relative_F_8, Relative_F_9, Relative_F_10, Relative_F_11, Relative_F_12;
    private TextView TxtHome, TxtBack, TxtCloud, TxtBookmark, TxtTraffic, TxtChef, TxtManual, TxtCalersi, TxtSpeech,
            TxtSerachClose, TxtCatSearch, TxtCloudSearch, TxtEmpty, TxtCloudAlert;
    private EditText TxtInput;
    private int cat, m_food_id;
    private String Date, m_meal, Date_calersi,meal_calersi;
    private boolean speech,calersi;
    private TagGroup mTagGroup;
    private TextView TxtF_1, TxtF_2, TxtF_3, TxtF_4, TxtF_5, TxtF_6, TxtF_7, TxtF_8, TxtF_9, TxtF_10, TxtF_11, TxtF_12;
    private Animation slide_down;
    private Dialog dialog_add;
    private DatabaseHandler_Food_Custom db_custom;
    private LinearLayout Linear_Category, Linear_tag, body_actionbar;
    private String my_id, my_name, sort_name, sort_type;
    private String lamp_name;
    private List<HashMap<String, Object>> food_List, cloud_List;
    private boolean currentDate = true, slide_open = false;
    private int id_edit;
    private HashMap<String, String> logs;
    private HashMap<String, Object> Food;
    private ListView FoodList;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_User db_main;
    private SharedPreferences.Editor mana_editor, state_editor;
    private SharedPreferences mana_setting, burn_setting, state_panel;
    private DBController db_logs;
    private DatabaseHandler_Food db;
    private String ifCustom, ShamsiDate;
    private boolean fat_on;
    private RelativeLayout relative_carb, relative_fat, relative_pro, relative_fiber;
    private TextView txt_rahnama_carb, txt_rahnama_fat, txt_rahnama_pro, txt_rahnama_fiber;
    private TextView Txt_title_tag, Txt_sort;
    private View header;
    private boolean foodPage;
    private Typeface Yekan, Icon;
    private boolean ramadan = false, cloud;
    private String query_base, query_OtherName, query;
    private String app_version;
    private String TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //get from other activities
        Intent data_in = getIntent();
        // Extras default to 0 or false when absent, but the string extras stay null. Date is later
        // used without a null check, so callers must always pass "date".
        if (data_in != null) {
            cat = data_in.getIntExtra("category", 0);
            m_food_id = data_in.getIntExtra("m_food_id", 0);
            Date = data_in.getStringExtra("date");
            speech = data_in.getBooleanExtra("speech", false);
            calersi = data_in.getBooleanExtra("calersi", false);
            meal_calersi = data_in.getStringExtra("meal_calersi");
            m_meal = data_in.getStringExtra("m_meal");
            Date_calersi = data_in.getStringExtra("date_calersi");
        }
        // Categories 17 through 31 are activity lists rather than food lists, so they get the blue
        // theme and foodPage is false. The theme must be set before setContentView, because a
        // theme applied after the layout is inflated does not restyle the views already built.
        if (cat > 16 && cat < 32) {
            super.setTheme(R.style.ListTheme_2);
            ColorStatusBar ColorStatus = new ColorStatusBar();
            ColorStatus.darkenStatusBar(this, R.color.blue_act);
            foodPage = false;
        } else {
            super.setTheme(R.style.ListTheme);
            ColorStatusBar ColorStatus = new ColorStatusBar();
            ColorStatus.darkenStatusBar(this, R.color.green_calori);
            foodPage = true;
        }
        setContentView(R.layout.food_list);
        TxtBack = (TextView) findViewById(R.id.body_actionbar_search_back_Food);
        TxtBookmark = (TextView) findViewById(R.id.body_actionbar_bookmark_Food);
        TxtCloud = (TextView) findViewById(R.id.body_actionbar_cloud_Food);
        TxtTraffic = (TextView) findViewById(R.id.body_actionbar_traffic_Food);
        TxtChef = (TextView) findViewById(R.id.body_actionbar_chef_Food);
        TxtManual = (TextView) findViewById(R.id.body_actionbar_manual_Food);
        TxtCalersi = (TextView) findViewById(R.id.body_actionbar_calersi_Food);
        TxtSpeech = (TextView) findViewById(R.id.body_actionbar_search_speech_Food);
        TxtInput = (EditText) findViewById(R.id.body_actionbar_search_text_Food);
        TxtSerachClose = (TextView) findViewById(R.id.body_actionbar_search_close_Food);
        TxtCatSearch = (TextView) findViewById(R.id.body_actionbar_search_cat_Food);
        TxtCloudSearch = (TextView) findViewById(R.id.body_actionbar_search_cloud_Food);
        TxtEmpty = (TextView) findViewById(R.id.TxtEmpty);
        body_actionbar = (LinearLayout) findViewById(R.id.body_actionbar_search_Food);
        TxtHome = (TextView) findViewById(R.id.body_actionbar_home_Food);
        TxtCloudAlert = (TextView) findViewById(R.id.TxtCloudAlert);
        txt_rahnama_carb = (TextView) findViewById(R.id.Txt_F_rahnama_carb);
        txt_rahnama_pro = (TextView) findViewById(R.id.Txt_F_rahnama_pro);
        txt_rahnama_fat = (TextView) findViewById(R.id.Txt_F_rahnama_fat);
        txt_rahnama_fiber = (TextView) findViewById(R.id.Txt_F_rahnama_fiber);
        Txt_title_tag = (TextView) findViewById(R.id.Txt_tag_title);
        Txt_sort = (TextView) findViewById(R.id.Txt_food_sort);
        relative_carb = (RelativeLayout) findViewById(R.id.Relative_F_rahnama_carb);
        relative_pro = (RelativeLayout) findViewById(R.id.Relative_F_rahnama_pro);
        relative_fiber = (RelativeLayout) findViewById(R.id.Relative_F_rahnama_fiber);
        relative_fat = (RelativeLayout) findViewById(R.id.Relative_F_rahnama_fat);
        Linear_tag = (LinearLayout) findViewById(R.id.Linear_tag);
        Relative_F_1 = (RelativeLayout) findViewById(R.id.Relative_F_1);
        Relative_F_2 = (RelativeLayout) findViewById(R.id.Relative_F_2);
        Relative_F_3 = (RelativeLayout) findViewById(R.id.Relative_F_3);
        Relative_F_4 = (RelativeLayout) findViewById(R.id.Relative_F_4);
        Relative_F_5 = (RelativeLayout) findViewById(R.id.Relative_F_5);
        Relative_F_6 = (RelativeLayout) findViewById(R.id.Relative_F_6);
        Relative_F_7 = (RelativeLayout) findViewById(R.id.Relative_F_7);
        Relative_F_8 = (RelativeLayout) findViewById(R.id.Relative_F_8);
        Relative_F_9 = (RelativeLayout) findViewById(R.id.Relative_F_9);
        Relative_F_10 = (RelativeLayout) findViewById(R.id.Relative_F_10);
        Relative_F_11 = (RelativeLayout) findViewById(R.id.Relative_F_11);
        Relative_F_12 = (RelativeLayout) findViewById(R.id.Relative_F_12);
        Linear_Category = (LinearLayout) findViewById(R.id.Linear_Category);
        TxtF_1 = (TextView) findViewById(R.id.TxtF_1);
        TxtF_2 = (TextView) findViewById(R.id.TxtF_2);
        TxtF_3 = (TextView) findViewById(R.id.TxtF_3);
        TxtF_4 = (TextView) findViewById(R.id.TxtF_4);
        TxtF_5 = (TextView) findViewById(R.id.TxtF_5);
        TxtF_6 = (TextView) findViewById(R.id.TxtF_6);
        TxtF_7 = (TextView) findViewById(R.id.TxtF_7);
        TxtF_8 = (TextView) findViewById(R.id.TxtF_8);
        TxtF_9 = (TextView) findViewById(R.id.TxtF_9);
        TxtF_10 = (TextView) findViewById(R.id.TxtF_10);
        TxtF_11 = (TextView) findViewById(R.id.TxtF_11);
        TxtF_12 = (TextView) findViewById(R.id.TxtF_12);
        FoodList = (ListView) findViewById(R.id.Food_list_view);
        FoodList.setFastScrollEnabled(true);
        header = (View) getLayoutInflater().inflate(R.layout.list_header_top_food, FoodList, false);
        FoodList.addHeaderView(header);
        mTagGroup = (TagGroup)findViewById(R.id.tag_group);

        slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        // define the databases
        db_custom = new DatabaseHandler_Food_Custom(this);
        db_calersi = new DatabaseHandler_Food_calersi(this);
        db_main = new DatabaseHandler_User(this);
        new HashMap<String, Object>();
        db_logs = new DBController(this);
        logs = new HashMap<String, String>();
        // make editor to save calori settings
        mana_setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mana_editor = mana_setting.edit();
        //set for state
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();
        dialog_add = new Dialog(this);
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
        ramadan = mana_setting.getBoolean("ramadan", false);
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db= new DatabaseHandler_Food(getApplicationContext());
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, packageInfo stays null and this line throws, so the catch
        // above does not let the screen recover.
        app_version = packageInfo.versionName;

        // The log row for the selected date supplies the id of the entry being edited.
        // Integer.valueOf throws if the "id" value is missing or not numeric.
        logs = db_logs.getLogsDetails(Date, Date);
        id_edit = Integer.valueOf(logs.get("id"));

        //set items...
        TxtBack.setTypeface(Icon);
        TxtBookmark.setTypeface(Icon);
        TxtCloud.setTypeface(Icon);
        TxtTraffic.setTypeface(Icon);
        TxtChef.setTypeface(Icon);
        TxtManual.setTypeface(Icon);
        TxtCalersi.setTypeface(Icon);
        TxtSpeech.setTypeface(Icon);
        TxtInput.setTypeface(Yekan);
        TxtSerachClose.setTypeface(Icon);
        TxtEmpty.setTypeface(Yekan);
        Txt_sort.setTypeface(Icon);
        TxtHome.setTypeface(Icon);
        TxtCatSearch.setTypeface(Yekan);
        TxtCloudSearch.setTypeface(Yekan);
        TxtCloudAlert.setTypeface(Yekan);
        txt_rahnama_carb.setTypeface(Yekan);
        txt_rahnama_pro.setTypeface(Yekan);
        txt_rahnama_fat.setTypeface(Yekan);
        txt_rahnama_fiber.setTypeface(Yekan);
        // The sort button starts at zero scale, so it is invisible until something scales it up.
        Txt_sort.setScaleX(0);
        Txt_sort.setScaleY(0);

        //this situation shows dialog's speech.
        if (speech == true) {
            promptSpeechInput();
        }
        // The comparison ignores case and is against today's Shamsi date. currentDate is false
        // whenever the list is opened for another day.
        if (!Date.equalsIgnoreCase(ShamsiDate)) {
            currentDate = false;
        } else {
            currentDate = true;
        }
        //set these for animation
        try {
            // Setting a tiny translation first gives each panel a starting point for the slide
            // animations. Any exception here is swallowed so a failed animation never stops
            // onCreate.
            relative_carb.animate().translationY(1.0f);
            relative_pro.animate().translationY(1.0f);
            relative_fat.animate().translationY(1.0f);
            relative_fiber.animate().translationY(1.0f);
        } catch (Exception e) {

        }
        //open the nutrient slider with fat selected when calori_list is set
        burn_setting = PreferenceManager.getDefaultSharedPreferences(this);
        // The start delays run from 140 down to 0, so fiber moves first and carb last, which
        // staggers the four panels. Fat is marked as the selected tab to match the fat_on flag.
        if (burn_setting.getBoolean("calori_list", false)) {
            relative_carb.animate()
                    .translationY(getResources().getDimension(R.dimen.select_food_slide_down))
                    .setStartDelay(140);
            relative_pro.animate()
                    .translationY(getResources().getDimension(R.dimen.select_food_slide_down))
                    .setStartDelay(120);
            relative_fat.animate()
                    .translationY(getResources().getDimension(R.dimen.select_food_slide_down))
                    .setStartDelay(70);
            relative_fiber.animate()
                    .translationY(getResources().getDimension(R.dimen.select_food_slide_down))
                    .setStartDelay(0);
            slide_open = true;
            fat_on = true;
            relative_fat.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_orange));
        }
        //this page is for activities, NOT FOR FOOD
        if (!foodPage) {
            //hide cloud, traffic and send to calersi
            TxtCloud.setVisibility(View.GONE);
            TxtTraffic.setVisibility(View.GONE);
            TxtCalersi.setVisibility(View.GONE);
            TxtChef.setText("\ue269");
            TxtF_1.setText("دوچرخه");
            TxtF_2.setText("ورزش");
            TxtF_3.setText("رقص");
            TxtF_4.setText("دویدن");
            TxtF_5.setText("پیاده روی");
            TxtF_6.setText("فعالیت خانه");
            TxtF_7.setText("شغل");
            TxtF_8.setText("حمل و نقل");
            TxtF_9.setText("استراحت");
            TxtF_10.setText("مذهبی");
            TxtF_11.setText("موسیقی");
            TxtF_12.setText("ماهیگیری");
        }
        //click listener for tag
        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String s) {
                // Category 17 reads tags from the activity table. Every other category reads the
                // food table, and each table needs its own add dialog. If no row matches the tag
                // name, Food.get would throw on the null result.
                if (cat == 17) {
                    db.open();
                    Food = db.getFoodContent_w_byName(s);
                    my_id = Food.get("id").toString();
                    my_name = Food.get("name").toString();
                    db.close();
                    dialog_show_w();
                } else {
                    db.open();
                    Food = db.getFoodContent_byName(s);
                    my_id = Food.get("id").toString();
                    my_name = Food.get("name").toString();
                    db.close();
                    dialog_show();
                }
            }
        });
        Txt_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_name = lamp_name;
                Animation anim_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                Txt_sort.startAnimation(anim_2);
                // sort_type toggles between ASC and DESC. It is null until the text watcher or
                // something else sets it, so a tap before that would throw here.
                if (sort_type.equalsIgnoreCase("ASC")) {
                    sort_type = "DESC";
                } else {
                    sort_type = "ASC";
                }
                load_list();
            }
        });
        //listener for slide traffic
        TxtTraffic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation anim_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtTraffic.startAnimation(anim_2);
                System.gc();
                // The traffic button toggles the nutrient slider. Opening uses the same staggered
                // delays as the startup path above, so both paths look the same.
                if (slide_open) {
                    SlideClose();
                } else {
                    relative_carb.animate()
                            .translationY(getResources().getDimension(R.dimen.select_food_slide_down))
                            .setStartDelay(140);

                    relative_pro.animate()
                            .translationY(getResources().getDimension(R.dimen.select_food_slide_down))
                            .setStartDelay(120);

                    relative_fat.animate()
                            .translationY(getResources().getDimension(R.dimen.select_food_slide_down))
                            .setStartDelay(70);

                    relative_fiber.animate()
                            .translationY(getResources().getDimension(R.dimen.select_food_slide_down))
                            .setStartDelay(0);
                    TxtTraffic.setTextColor(getResources().getColor(R.color.Gray_7));


                    //set this to open
                    slide_open = true;
                }
            }
        });
        //listeners for items
        if (foodPage) {
            // The tile-to-category mapping is not in visual order: each row of three maps in
            // reverse, for example tiles 1, 2, 3 map to 3, 2, 1. Keep this mapping in step with
            // the labels and the layout.
            setOnListenerCat(Relative_F_1, 3);
            setOnListenerCat(Relative_F_2, 2);
            setOnListenerCat(Relative_F_3, 1);
            setOnListenerCat(Relative_F_4, 6);
            setOnListenerCat(Relative_F_5, 5);
            setOnListenerCat(Relative_F_6, 4);
            setOnListenerCat(Relative_F_7, 9);
            setOnListenerCat(Relative_F_8, 8);
            setOnListenerCat(Relative_F_9, 7);
            setOnListenerCat(Relative_F_10, 12);
            setOnListenerCat(Relative_F_11, 11);
            setOnListenerCat(Relative_F_12, 10);
        } else {
            // Activity tiles map to categories 20 through 31, all inside the activity range. Tile
            // 12 maps to 20.
            setOnListenerCat(Relative_F_1, 22);
            setOnListenerCat(Relative_F_2, 21);
            setOnListenerCat(Relative_F_3, 25);
            setOnListenerCat(Relative_F_4, 24);
            setOnListenerCat(Relative_F_5, 23);
            setOnListenerCat(Relative_F_6, 28);
            setOnListenerCat(Relative_F_7, 27);
            setOnListenerCat(Relative_F_8, 26);
            setOnListenerCat(Relative_F_9, 31);
            setOnListenerCat(Relative_F_10, 30);
            setOnListenerCat(Relative_F_11, 29);
            setOnListenerCat(Relative_F_12, 20);
        }
        //home button
        TxtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtHome.startAnimation(anim_2);
                Linear_tag.setVisibility(View.VISIBLE);
                Linear_Category.setVisibility(View.VISIBLE);
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                TxtInput.setText("");
                TxtInput.setCursorVisible(true);
                ClearBtn();
                TxtHome.setAlpha(1.0f);
            }
        });

        //bookmark listener
        TxtBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim_1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtBookmark.startAnimation(anim_1);
                Linear_tag.setVisibility(View.INVISIBLE);
                Linear_Category.setVisibility(View.INVISIBLE);
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                if (foodPage) {
                    // Bookmarks use category 14 for foods and 32 for activities.
                    cat = 14;
                } else {
                    cat = 32;
                }
                load_list();
                ClearBtn();
                TxtBookmark.setAlpha(1.0f);

            }
        });

        //chef button
        TxtChef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtChef.startAnimation(anim_2);
                ClearBtn();
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                Linear_tag.setVisibility(View.INVISIBLE);
                Linear_Category.setVisibility(View.INVISIBLE);
                // The chef view lists custom entries. The slider is closed and traffic is disabled
                // because nutrient tabs do not apply there, and the search box is hidden.
                if (slide_open) {
                    SlideClose();
                }
                if (foodPage) {
                    // Category 15 means custom foods and category 34 means custom activities. The
                    // item click handler checks these values to load rows from the custom
                    // database.
                    cat = 15;
                } else {
                    cat = 34;
                }
                load_list();
                TxtChef.setAlpha(1.0f);
                TxtTraffic.setAlpha(0.2f);
                TxtTraffic.setEnabled(false);
                TxtSpeech.setVisibility(View.INVISIBLE);
                TxtInput.setVisibility(View.INVISIBLE);
            }
        });
        //manual button
        TxtManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtManual.startAnimation(anim_2);
                if (foodPage) {
                    dialog_manual_show();
                } else {
                    dialog_show_manual_w();
                }

                ClearBtn();
                TxtManual.setAlpha(1.0f);
            }
        });

        TxtCalersi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtCalersi.startAnimation(anim_2);
                Intent mainintent = new Intent(FoodList_horizontal.this, Splash_calersi_activity.class);
                startActivity(mainintent);
                TxtCalersi.setAlpha(1.0f);
            }
        });

        //cloud button
        TxtCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim_1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtCloud.startAnimation(anim_1);
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                TxtInput.setText("");
                TxtInput.setCursorVisible(true);
                ClearBtn();
                body_actionbar.setBackgroundColor(getResources().getColor(R.color.violet_calersi_lighter));
                TxtCloud.setAlpha(1.0f);
                ColorStatusBar ColorStatus = new ColorStatusBar();
                ColorStatus.darkenStatusBar(FoodList_horizontal.this, R.color.violet_calersi);
                Linear_tag.setVisibility(View.INVISIBLE);
                Linear_Category.setVisibility(View.INVISIBLE);
                // Cloud mode changes both the text watcher and the item click. Typing then only
                // shows the cloud search button, and a click syncs the chosen cloud item instead
                // of opening a dialog.
                cloud = true;
                TxtCloudAlert.setVisibility(View.VISIBLE);
                TxtTraffic.setAlpha(0.2f);
                TxtTraffic.setEnabled(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });


        // tab listeners of the nutrient slider
        click_on_tab(relative_carb, 0);
        click_on_tab(relative_pro, 1);
        click_on_tab(relative_fat, 2);
        click_on_tab(relative_fiber, 3);

        FoodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int clickedPosition, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // position 0 is the list header
                if (clickedPosition == 0) return;
                if (cloud) {
                    // The header takes position 0, so the data index is clickedPosition minus 1.
                    syncSQLiteMySQLDB_cloudFood(cloud_List.get(clickedPosition - 1).get("id").toString());
                } else {
                    my_id = food_List.get(clickedPosition - 1).get("id").toString();
                    my_name = food_List.get(clickedPosition - 1).get("name").toString();
                    try {
                        // Rows without a "custom" key throw here, and ifCustom falls back to an
                        // empty string so they are treated as built-in items.
                        ifCustom = food_List.get(clickedPosition - 1).get("custom").toString();
                    } catch (Exception e) {
                        ifCustom="";
                    }


                    // The branch order matters. The row's own custom marker is checked first, then
                    // the custom categories 15 and 34, then the activity range, and the food table
                    // is the fallback. Category 34 is excluded from the 17 to 33 range check only
                    // because the test above it handles it first.
                    if (ifCustom.equalsIgnoreCase("custom")) {
                        db_custom.open();
                        Food = db_custom.getTableOfFoodCustom(my_id);
                        db_custom.close();
                        dialog_show();
                    } else {
                        if (ifCustom.equalsIgnoreCase("custom_w")) {
                            db_custom.open();
                            Food = db_custom.getTableOfFoodCustom_w(my_id);
                            db_custom.close();
                            dialog_show_w();
                        } else {
                            if (cat == 15) {
                                db_custom.open();
                                Food = db_custom.getTableOfFoodCustom(my_id);
                                db_custom.close();
                                dialog_show();
                            } else {
                                if (cat == 34) {
                                    db_custom.open();
                                    Food = db_custom.getTableOfFoodCustom_w(my_id);
                                    db_custom.close();
                                    Log.e(TAG , Food.toString());
                                    dialog_show_w();
                                } else {
                                    if (cat > 16 && cat < 34) {
                                        db.open();
                                        Food = db.getFoodContent_w(my_id);
                                        db.close();
                                        dialog_show_w();
                                    } else {
                                        db.open();
                                        Food = db.getFoodContent(my_id);
                                        db.close();
                                        dialog_show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        TxtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodList_horizontal.this.finish();
            }
        });
        //speech input click
        TxtSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

        TxtCloudSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quotes are doubled so the text stays inside the SQL literal
                String[] split = TxtInput.getText().toString().trim().replace("'", "''").split("\\s+");
                query_base = " name  LIKE '%" + split[0] + "%'";
                syncSQLiteMySQLDB_searchFood(query_base);
            }
        });
        TxtSerachClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxtInput.setText("");
                TxtCatSearch.setVisibility(View.INVISIBLE);
                TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                TxtInput.setCursorVisible(true);
            }
        });
        TxtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TxtCloudAlert.setVisibility(View.INVISIBLE);
                return false;
            }
        });


        TxtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In cloud mode, typing only shows the cloud search button. Results are not loaded
                // until that button is tapped.
                if (cloud) {
                    if (TxtInput.getText().length() == 0) {
                        TxtInput.setAlpha(0.7f);
                        TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                    } else {
                        TxtInput.setAlpha(1.0f);
                    }
                    // The current adapter is cleared on every keystroke, so results from old input
                    // are never shown.
                    FoodList.setAdapter(null);
                    if (TxtInput.getText().length() <= 1) {
                        TxtSerachClose.setVisibility(View.GONE);
                    } else {
                        TxtSerachClose.setVisibility(View.VISIBLE);
                        TxtCloudSearch.setVisibility(View.VISIBLE);
                        TxtSpeech.setVisibility(View.GONE);
                    }
                } else {
                    if (TxtInput.getText().length() == 0) {
                        TxtInput.setAlpha(0.7f);
                        TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                    } else {
                        TxtInput.setAlpha(1.0f);
                    }
                    FoodList.setAdapter(null);
                    // Text search sorts by usage count first and then by name. sort_type is empty
                    // because the order is already spelled out in sort_name.
                    sort_name = "used DESC, name";
                    sort_type = "";
                    // A single character does not start a search. The category and tag panels come
                    // back instead.
                    if (TxtInput.getText().length() <= 1) {
                        TxtSerachClose.setVisibility(View.GONE);
                        Linear_tag.setVisibility(View.VISIBLE);
                        Linear_Category.setVisibility(View.VISIBLE);
                    } else {
                        TxtSerachClose.setVisibility(View.VISIBLE);
                        // quotes are doubled so the text stays inside the SQL literal
                        String[] split = TxtInput.getText().toString().trim().replace("'", "''").split("\\s+");
                        StringBuilder search = new StringBuilder();
                        // Every word must match name, joined with AND. The first word can also
                        // match other_name, and because AND binds tighter than OR, the OR clause
                        // stands apart from the AND chain. For example, "a b" gives name LIKE a
                        // AND name LIKE b OR other_name LIKE a.
                        query_base = " name  LIKE '%" + split[0] + "%'";
                        for (int i = 1; i < split.length; i++) {
                            search.append(" AND  name  LIKE '%" + split[i] + "%'");
                        }
                        query_OtherName = " OR  other_name  LIKE '%" + split[0] + "%'";
                        query = query_base + search.toString() + query_OtherName;
                        showReaultOfSearch(query, query_base);
                        TxtInput.setCursorVisible(true);
                        TxtCatSearch.setVisibility(View.INVISIBLE);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                //empty
            }
        });

    }
}
