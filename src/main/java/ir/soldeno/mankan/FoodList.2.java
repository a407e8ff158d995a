package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.calersi.calersi_activity;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Screen for picking a food, or an activity when the category is in the activity range. It can
 * search the local tables, bookmarks, custom entries and the cloud. The meaning of the shared
 * fields depends on the mode: cat selects the table and list, cloud switches the search target,
 * and foodPage is fixed at creation and picks the labels and category ids.
 */
public class FoodList extends AppCompatActivity {

    private View header;
    private DatabaseHandler_User db_main;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_Food db;

    private SharedPreferences mana_setting;
    private SharedPreferences.Editor mana_editor;

    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;

    private Typeface Yekan;
    private Typeface Yekan_normal;
    private Typeface Icon;

    private LinearLayout linearSpeech,LinearBtnHome, LinearBtnChef, LinearBtnCloud,LinearBtnBookmark,LinearTraffic,Lineardirect ,LinearCalersi,LinearBarcode,Linear_option,Linear_tag,Linear_Category;

    private Animation slide_down;
    private RelativeLayout Relative_F_1,Relative_F_2,Relative_F_3,Relative_F_4,
            Relative_F_5,Relative_F_6,Relative_F_7,Relative_F_8,
            Relative_F_9,Relative_F_10,Relative_F_11,Relative_F_12,body_actionbar,
            relative_carb,relative_pro,relative_fiber,relative_fat;

    private TextView TxtBack, TxtBookmark,TxtCloud,TxtTraffic,TxtChef,TxtManual,TxtCalersi,
            TxtF_1,TxtF_2,TxtF_3,TxtF_4,TxtF_5,TxtF_6,TxtF_7,TxtF_8,TxtF_9,TxtF_10,TxtF_11,TxtF_12,
            TxtHome , TxtEmpty,TxtCloudAlert,title_home ,Txt_title_tag,Txt_sort,title_cloud,title_bookmark,title_chef,
            option_speech ,option_direct ,option_traffic ,option_barcode ,option_calersi ,TxtBarcode,
            TxtCatSearch,TxtCloudSearch,TxtSpeech,TxtSerachClose,txt_rahnama_carb,txt_rahnama_pro,txt_rahnama_fat,txt_rahnama_fiber;

    private EditText TxtInput;

    private ImageView ImgCalersi;

    private String query_base,query_OtherName,query;

    private String sort_type,sort_name;

    private SharedPreferences burn_setting;

    private List<HashMap<String, Object>> cloud_List;

    private List<HashMap<String, Object>> food_List;

    private int cat,id_edit,m_food_id,calersi_cat = 0;
    private String ShamsiDate,unique_id,Date,lamp_name,my_id,my_name,ifCustom,m_meal,Date_calersi,meal_calersi;
    private HashMap<String, Object> Food;

    private HashMap<String, String> logs;
    private DBController db_logs;

    private boolean currentDate = true,cloud,foodPage,speech,barcode,calersi,slide_open = false,ramadan = false,
            fat_on,getBarcode;

    private TagGroup mTagGroup;

    private ListView FoodList_2;

    private Dialog dialog_add;

    /**
     * Reads the launch extras, picks the theme and mode from the category, then wires every
     * button, the list and the search box. The theme must be set before setContentView, or the
     * layout inflates with the default theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to 0 or false. A missing category therefore opens the food mode
        // with the green theme.
        if (intent != null) {
            cat = intent.getIntExtra("category",0);
            m_food_id = intent.getIntExtra("m_food_id",0);
            Date = intent.getStringExtra("date");
            speech = intent.getBooleanExtra("speech",false);
            barcode = intent.getBooleanExtra("barcode",false);
            calersi = intent.getBooleanExtra("calersi",false);
            meal_calersi = intent.getStringExtra("meal_calersi");
            m_meal = intent.getStringExtra("m_meal");
            Date_calersi = intent.getStringExtra("date_calersi");
        }

        // Categories 17 to 31 open the activity mode, for example 22 for the first tile. Every
        // other value, including 0 and 32 and up, opens the food mode.
        if (cat > 16 && cat < 32) {
            super.setTheme(R.style.ListTheme_2);
            new ColorStatusBar().darkenStatusBar(this,R.color.blue_act);
            foodPage = false;
        }else {
            super.setTheme(R.style.ListTheme);
            new ColorStatusBar().darkenStatusBar(this, R.color.green_calori);
            foodPage = true;
        }


        // Must run after setTheme above so the chosen theme applies to the inflated views.
        setContentView(R.layout.food_list);

        TxtBack = (TextView)findViewById(R.id.body_actionbar_search_back_Food);
        TxtBookmark = (TextView)findViewById(R.id.body_actionbar_bookmark_Food);
        TxtCloud = (TextView)findViewById(R.id.body_actionbar_cloud_Food);
        TxtTraffic = (TextView)findViewById(R.id.body_actionbar_traffic_Food);
        TxtChef = (TextView)findViewById(R.id.body_actionbar_chef_Food);
        TxtManual = (TextView)findViewById(R.id.body_actionbar_direct_Food);
        TxtCalersi = (TextView)findViewById(R.id.body_actionbar_calersi_Food);
        TxtSpeech = (TextView)findViewById(R.id.body_actionbar_search_speech_Food);
        TxtBarcode = (TextView)findViewById(R.id.body_actionbar_search_barcode_Food);
        TxtInput = (EditText)findViewById(R.id.body_actionbar_search_text_Food);
        TxtSerachClose = (TextView)findViewById(R.id.body_actionbar_search_close_Food);
        TxtCatSearch = (TextView)findViewById(R.id.body_actionbar_search_cat_Food);
        TxtCloudSearch = (TextView)findViewById(R.id.body_actionbar_search_cloud_Food);
        TxtEmpty = (TextView)findViewById(R.id.TxtEmpty);
        body_actionbar = (RelativeLayout)findViewById(R.id.body_actionbar_search_Food);
        TxtHome = (TextView)findViewById(R.id.body_actionbar_home_Food);
        TxtCloudAlert = (TextView)findViewById(R.id.TxtCloudAlert);
        title_home = (TextView)findViewById(R.id.TxtActionbar_title_home);
        title_cloud = (TextView)findViewById(R.id.TxtActionbar_title_cloud);
        title_bookmark = (TextView)findViewById(R.id.TxtActionbar_title_bookmark);
        title_chef = (TextView)findViewById(R.id.TxtActionbar_title_chef);
        option_speech = (TextView)findViewById(R.id.Txt_Option_speech);
        option_direct = (TextView)findViewById(R.id.Txt_Option_direct);
        option_traffic = (TextView)findViewById(R.id.Txt_Option_traffic);
        option_barcode = (TextView)findViewById(R.id.Txt_Option_barcode);
        option_calersi = (TextView)findViewById(R.id.Txt_Option_calersi);
        txt_rahnama_carb = (TextView)findViewById(R.id.Txt_F_rahnama_carb);
        txt_rahnama_pro = (TextView)findViewById(R.id.Txt_F_rahnama_pro);
        txt_rahnama_fat = (TextView)findViewById(R.id.Txt_F_rahnama_fat);
        txt_rahnama_fiber = (TextView)findViewById(R.id.Txt_F_rahnama_fiber);
        Txt_title_tag = (TextView)findViewById(R.id.Txt_tag_title);
        Txt_sort = (TextView)findViewById(R.id.Txt_food_sort);
        relative_carb  = (RelativeLayout)findViewById(R.id.Relative_F_rahnama_carb);
        relative_pro  = (RelativeLayout)findViewById(R.id.Relative_F_rahnama_pro);
        relative_fiber  = (RelativeLayout)findViewById(R.id.Relative_F_rahnama_fiber);
        relative_fat  = (RelativeLayout)findViewById(R.id.Relative_F_rahnama_fat);

        LinearBtnHome = (LinearLayout)findViewById(R.id.linear_btn_home);
        LinearBtnBookmark = (LinearLayout)findViewById(R.id.linear_btn_bookmark);
        LinearBtnCloud = (LinearLayout)findViewById(R.id.linear_btn_cloud);
        LinearBtnChef = (LinearLayout) findViewById(R.id.linear_btn_chef);

        Linear_tag = (LinearLayout)findViewById(R.id.Linear_tag);
        Linear_option = (LinearLayout)findViewById(R.id.Linear_option);

        Relative_F_1 = (RelativeLayout)findViewById(R.id.Relative_F_1);
        Relative_F_2 = (RelativeLayout)findViewById(R.id.Relative_F_2);
        Relative_F_3 = (RelativeLayout)findViewById(R.id.Relative_F_3);
        Relative_F_4 = (RelativeLayout)findViewById(R.id.Relative_F_4);
        Relative_F_5 = (RelativeLayout)findViewById(R.id.Relative_F_5);
        Relative_F_6 = (RelativeLayout)findViewById(R.id.Relative_F_6);
        Relative_F_7 = (RelativeLayout)findViewById(R.id.Relative_F_7);
        Relative_F_8 = (RelativeLayout)findViewById(R.id.Relative_F_8);
        Relative_F_9 = (RelativeLayout)findViewById(R.id.Relative_F_9);
        Relative_F_10 = (RelativeLayout)findViewById(R.id.Relative_F_10);
        Relative_F_11 = (RelativeLayout)findViewById(R.id.Relative_F_11);
        Relative_F_12 = (RelativeLayout)findViewById(R.id.Relative_F_12);

        Linear_Category = (LinearLayout) findViewById(R.id.Linear_Category);

        TxtF_1 = (TextView)findViewById(R.id.TxtF_1);
        TxtF_2 = (TextView)findViewById(R.id.TxtF_2);
        TxtF_3 = (TextView)findViewById(R.id.TxtF_3);
        TxtF_4 = (TextView)findViewById(R.id.TxtF_4);
        TxtF_5 = (TextView)findViewById(R.id.TxtF_5);
        TxtF_6 = (TextView)findViewById(R.id.TxtF_6);
        TxtF_7 = (TextView)findViewById(R.id.TxtF_7);
        TxtF_8 = (TextView)findViewById(R.id.TxtF_8);
        TxtF_9 = (TextView)findViewById(R.id.TxtF_9);
        TxtF_10 = (TextView)findViewById(R.id.TxtF_10);
        TxtF_11 = (TextView)findViewById(R.id.TxtF_11);
        TxtF_12 = (TextView)findViewById(R.id.TxtF_12);

        linearSpeech = (LinearLayout)findViewById(R.id.linear_speech);

        Lineardirect = (LinearLayout)findViewById(R.id.linear_direct);
        LinearTraffic = (LinearLayout)findViewById(R.id.linear_traffic);
        LinearBarcode = (LinearLayout)findViewById(R.id.linear_barcode);
        LinearCalersi = (LinearLayout)findViewById(R.id.linear_calersi);
        ImgCalersi = (ImageView)findViewById(R.id.Img_Calersi);

        // When launched with the calersi flag, the manual entry and calersi shortcuts are hidden.
        if (calersi) {
            Lineardirect.setVisibility(View.GONE);
            LinearCalersi.setVisibility(View.GONE);
        }

        FoodList_2 = (ListView) findViewById(R.id.Food_list_view);

        FoodList_2.setFastScrollEnabled(true);

        // The header is inflated against the list with attachToRoot false. addHeaderView then puts
        // it at position 0, which shifts every data row by one in the item click handler.
        header = (View) getLayoutInflater().inflate(R.layout.list_header_top_food, FoodList_2, false);

        FoodList_2.addHeaderView(header);

        mTagGroup = (TagGroup)findViewById(R.id.tag_group);

        slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        db_custom = new DatabaseHandler_Food_Custom(this);
        db_calersi = new DatabaseHandler_Food_calersi(this);

        db_main = new DatabaseHandler_User(this);

        HashMap<String, String> userDetails = new HashMap<>();
        db_logs = new DBController(this);
        logs = new HashMap<>();

        // Both editors point at the default preferences file. The application context and the
        // activity context resolve to the same file.
        mana_setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mana_editor = mana_setting.edit();

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();

        dialog_add = new Dialog(this);

        Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        Yekan_normal = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit_normal.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");

        ramadan = mana_setting.getBoolean("ramadan",false);

        ShamsiDate = PersianDate.getCurrentShamsidate();

        db = new DatabaseHandler_Food(getApplicationContext());

        // The log row for the chosen date must exist. Its "id" must parse as an int, or parseInt
        // throws and creation stops.
        logs = db_logs.getLogsDetails(Date, Date);
        id_edit = Integer.parseInt(logs.get("id"));
        unique_id = logs.get("unique_id");

        TxtBack.setTypeface(Icon);
        TxtBookmark.setTypeface(Icon);
        TxtCloud.setTypeface(Icon);
        TxtTraffic.setTypeface(Icon);
        TxtChef.setTypeface(Icon);
        TxtManual.setTypeface(Icon);
        TxtCalersi.setTypeface(Icon);
        TxtSpeech.setTypeface(Icon);
        TxtBarcode.setTypeface(Icon);

        TxtInput.setTypeface(Yekan_normal);
        TxtSerachClose.setTypeface(Icon);
        TxtEmpty.setTypeface(Yekan_normal);
        Txt_sort.setTypeface(Icon);

        TxtHome.setTypeface(Icon);

        TxtCatSearch.setTypeface(Yekan);
        TxtCloudSearch.setTypeface(Yekan);
        TxtCloudAlert.setTypeface(Yekan_normal);

        txt_rahnama_carb.setTypeface(Yekan);
        txt_rahnama_pro.setTypeface(Yekan);
        txt_rahnama_fat.setTypeface(Yekan);
        txt_rahnama_fiber.setTypeface(Yekan);

        title_home.setTypeface(Yekan);
        title_cloud.setTypeface(Yekan);
        title_bookmark.setTypeface(Yekan);
        title_chef.setTypeface(Yekan);
        option_speech.setTypeface(Yekan);
        option_direct.setTypeface(Yekan);
        option_traffic.setTypeface(Yekan);
        option_barcode.setTypeface(Yekan);
        option_calersi.setTypeface(Yekan);

        // The sort button starts shrunk to nothing and stays invisible until something scales it
        // back up.
        Txt_sort.setScaleX(0);
        Txt_sort.setScaleY(0);

        // The date extra is dereferenced here, so callers must pass it. It is compared with
        // today's Shamsi date to tell whether the entry is for today.
        currentDate = Date.equalsIgnoreCase(ShamsiDate);

        try {

            // A one-pixel nudge starts each tab's animator before the delayed slide. A failure
            // here is ignored so creation continues.
            relative_carb.animate().translationY(1);
            relative_pro.animate().translationY(1);
            relative_fat.animate().translationY(1);
            relative_fiber.animate().translationY(1);

        }catch (Exception er){

        }

        burn_setting = PreferenceManager.getDefaultSharedPreferences(this);
        boolean show_calori = burn_setting.getBoolean("calori_list",false);
        if (show_calori && foodPage) {
            // The slide waits 500 ms so the layout is on screen first. The start delays stagger
            // the tabs: fiber at 0, fat at 70, protein at 120 and carb at 140 ms, so they drop in
            // one after another.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    relative_carb.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_down)).setStartDelay(140);
                    relative_pro.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_down)).setStartDelay(120);
                    relative_fat.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_down)).setStartDelay(70);
                    relative_fiber.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_down)).setStartDelay(0);

                        // Must match the real tab state, because the traffic button uses this flag
                        // to decide between opening and closing.
                        slide_open = true;

                        fat_on = true;

                        // The fat tab is shown as the selected one by default when the panel opens
                        // automatically.
                        relative_fat.setBackgroundResource(R.drawable.round_shape_slide_food_orange);

                }
            }, 500);

        }

        // In the activity mode, the cloud, traffic, calersi and barcode options do not apply and
        // are hidden. The twelve category tiles are relabelled with activity groups.
        if (!foodPage) {

            LinearBtnCloud.setVisibility(View.GONE);
            LinearTraffic.setVisibility(View.GONE);
            LinearCalersi.setVisibility(View.GONE);
            LinearBarcode.setVisibility(View.GONE);

            TxtChef.setText("\ue269");
            title_chef.setText("فعالیت من");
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


        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Category 17 is the activity home, so tags resolve against the activity table.
                // Other categories resolve against the food table.
                if (cat == 17) {

                    db.open();
                    Food = db.getFoodContent_w_byName(tag);
                    my_id = Food.get("id").toString();
                    my_name = Food.get("name").toString();
                    db.close();

                    dialog_show_w();

                }else{
                    // A tag with no matching food makes the lookup throw. The catch turns that
                    // into a "not found" toast instead of a crash.
                    try {
                        db.open();
                        Food = db.getFoodContent_byName(tag);
                        my_id = Food.get("id").toString();
                        my_name = Food.get("name").toString();
                        db.close();

                        dialog_show();
                    }catch (Exception er){
                        MyToast("غذای مورد نظر پیدا نشد");
                    }
                }
            }
        });

        // Flips the sort direction on the current column and reloads. sort_type must be non-null
        // here. After a text search it is "", which is not "ASC", so the next tap sets it to
        // "ASC".
        Txt_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sort_name = lamp_name;
                Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                Txt_sort.startAnimation(anim1);
                if (sort_type.equalsIgnoreCase("ASC"))
                    sort_type = "DESC";
                else
                    sort_type = "ASC";

                load_list();

            }

        });

        LinearTraffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtTraffic.startAnimation(anim1);
                System.gc();


                // The same button both opens and closes the nutrient tabs, depending on
                // slide_open.
                if (slide_open) {
                    SlideClose();
                }else {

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

                    TxtTraffic.setTextColor(getResources().getColor(R.color.green_calori));

                    slide_open = true;

                }

            }
        });


        // Each tile is mapped to a category id. Food tiles use 1 to 12 in reversed groups of
        // three: tile 1 maps to 3 and tile 3 maps to 1. Activity tiles use 17 plus an offset,
        // giving 20 to 31. For example, tile 1 maps to 22 and tile 12 maps to 20. These ids must
        // stay inside 17 to 33 so the item click handler reads them from the activity table.
        if (foodPage) {
            setOnListenerCat(Relative_F_1,3);
            setOnListenerCat(Relative_F_2,2);
            setOnListenerCat(Relative_F_3,1);
            setOnListenerCat(Relative_F_4,6);
            setOnListenerCat(Relative_F_5,5);
            setOnListenerCat(Relative_F_6,4);
            setOnListenerCat(Relative_F_7,9);
            setOnListenerCat(Relative_F_8,8);
            setOnListenerCat(Relative_F_9,7);
            setOnListenerCat(Relative_F_10,12);
            setOnListenerCat(Relative_F_11,11);
            setOnListenerCat(Relative_F_12,10);
        }else {
            setOnListenerCat(Relative_F_1,17+5);
            setOnListenerCat(Relative_F_2,17+4);
            setOnListenerCat(Relative_F_3,17+8);
            setOnListenerCat(Relative_F_4,17+7);
            setOnListenerCat(Relative_F_5,17+6);
            setOnListenerCat(Relative_F_6,17+11);
            setOnListenerCat(Relative_F_7,17+10);
            setOnListenerCat(Relative_F_8,17+9);
            setOnListenerCat(Relative_F_9,17+14);
            setOnListenerCat(Relative_F_10,17+13);
            setOnListenerCat(Relative_F_11,17+12);
            setOnListenerCat(Relative_F_12,17+3);
        }


        LinearBtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtHome.startAnimation(anim1);

                Linear_tag.setVisibility(View.VISIBLE);
                ImgCalersi.setVisibility(View.VISIBLE);
                Linear_Category.setVisibility(View.VISIBLE);
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                Linear_option.setVisibility(View.VISIBLE);
                TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                TxtInput.setText("");
                TxtInput.setCursorVisible(true);

                ClearBtn();

                LinearBtnHome.setAlpha((float) 1);
                largeOption();

                // Home only switches the category to 13 for food or 17 for activities. It does not
                // reload the list.
                if (foodPage)
                    cat = 13;
                else
                    cat = 17;

            }
        });


        LinearBtnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtBookmark.startAnimation(anim1);

                ClearBtn();

                Linear_tag.setVisibility(View.INVISIBLE);
                ImgCalersi.setVisibility(View.INVISIBLE);
                Linear_Category.setVisibility(View.INVISIBLE);
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                Linear_Category.setVisibility(View.INVISIBLE);

                smallOption();
                // Bookmark lists use category 14 for food and 32 for activities.
                if (foodPage)
                    cat = 14;
                else
                    cat = 32;

                load_list();

                LinearBtnBookmark.setAlpha((float) 1);

            }
        });

        LinearBtnChef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtChef.startAnimation(anim1);

                ClearBtn();

                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                Linear_tag.setVisibility(View.INVISIBLE);
                ImgCalersi.setVisibility(View.INVISIBLE);
                Linear_option.setVisibility(View.GONE);
                Linear_Category.setVisibility(View.INVISIBLE);

                if (slide_open) {
                    SlideClose();
                }

                // Custom entries use category 15 for food and 34 for activities. The item click
                // handler checks both ids before the 17 to 33 activity range, so 34 reads the
                // custom activity table.
                if (foodPage)
                    cat = 15;
                else
                    cat = 34;

                load_list();

                LinearBtnChef.setAlpha((float) 1);

                TxtSpeech.setVisibility(View.INVISIBLE);
                TxtBarcode.setVisibility(View.INVISIBLE);
                TxtInput.setVisibility(View.INVISIBLE);

            }
        });

        Lineardirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtManual.startAnimation(anim1);

                if (foodPage)
                    dialog_manual_show();
                else
                    dialog_show_manual_w();

                ClearBtn();

                TxtManual.setAlpha((float) 1);

            }
        });

        LinearCalersi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtCalersi.startAnimation(anim1);

                Intent i = new Intent(FoodList.this, calersi_activity.class);
                startActivity(i);

                TxtCalersi.setAlpha((float) 1);

            }
        });

        LinearBtnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtCloud.startAnimation(anim1);

                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                TxtInput.setText("");
                TxtInput.setCursorVisible(true);

                ClearBtn();

                body_actionbar.setBackgroundColor(getResources().getColor(R.color.violet_calersi_lighter));

                LinearBtnCloud.setAlpha((float) 1);

                new ColorStatusBar().darkenStatusBar(FoodList.this,R.color.violet_calersi_lighter);

                Linear_tag.setVisibility(View.INVISIBLE);
                ImgCalersi.setVisibility(View.INVISIBLE);
                Linear_option.setVisibility(View.GONE);
                Linear_Category.setVisibility(View.INVISIBLE);
                // From here on, typing and the search action query the cloud instead of the local
                // tables. The list is emptied until a cloud search returns.
                cloud = true;
                TxtCloudAlert.setVisibility(View.VISIBLE);

                if (slide_open) {
                    SlideClose();
                }

                FoodList_2.setAdapter(null);

                CloseKey(v);


            }
        });

        // The tab indices 0 to 3 stand for carb, protein, fat and fiber, in the order of the
        // layouts passed.
        click_on_tab(relative_carb, 0);
        click_on_tab(relative_pro, 1);
        click_on_tab(relative_fat, 2);
        click_on_tab(relative_fiber, 3);


        FoodList_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before a dialog opens over the list.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // position 0 is the list header
                if (position == 0)
                    return;

                if (cloud){
                    // The index is position minus 1 because of the header row. The cloud list must
                    // be the one currently shown, or the index points at the wrong item.
                    my_id = cloud_List.get(position - 1).get("id").toString();

                    // The calersi_cat values tell the dialog where the item came from: 113 for
                    // cloud, 13 for custom food, 0 for built-in food.
                    calersi_cat = 113;

                    syncSQLiteMySQLDB_cloudFood(cloud_List.get(position - 1).get("id").toString());
                } else{
                    my_id = food_List.get(position - 1).get("id").toString();
                    my_name = food_List.get(position - 1).get("name").toString();

                    // Rows without a "custom" key are treated as ordinary rows, with an empty
                    // marker.
                    try {
                        ifCustom = food_List.get(position - 1).get("custom").toString();
                    } catch (Exception er) {
                        ifCustom = "";
                    }

                    if (ifCustom.equalsIgnoreCase("custom")) {
                        db_custom.open();
                        Food = db_custom.getTableOfFoodCustom(my_id);
                        db_custom.close();

                        calersi_cat = 13;

                        dialog_show();
                    } else if (ifCustom.equalsIgnoreCase("custom_w")) {
                        db_custom.open();
                        Food = db_custom.getTableOfFoodCustom_w(my_id);
                        db_custom.close();

                        dialog_show_w();

                    } else {
                        // Under the chef categories, rows without a marker still come from the
                        // custom tables. The order matters: 15 and 34 must be tested before the 17
                        // to 33 range.
                        if (cat == 15) {

                            db_custom.open();
                            Food = db_custom.getTableOfFoodCustom(my_id);
                            db_custom.close();
                            calersi_cat = 13;

                            dialog_show();

                        } else if (cat == 34){

                            db_custom.open();
                            Food = db_custom.getTableOfFoodCustom_w(my_id);
                            db_custom.close();

                            dialog_show_w();

                        } else if (cat > 16 && cat < 34) {
                            db.open();
                            Food = db.getFoodContent_w(my_id);
                            db.close();

                            dialog_show_w();

                        } else {

                            db.open();
                            Food = db.getFoodContent(my_id);
                            db.close();
                            calersi_cat = 0;

                            dialog_show();

                        }
                    }
                }

            }
        });

        TxtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes this screen only, returning to whatever launched it.
                finish();

            }
        });

        linearSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

        LinearBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the scanner opens so that returning to this screen can
                // tell a scan was requested.
                getBarcode = true;
                Intent i = new Intent(FoodList.this, BarcodeScanner.class);startActivity(i);
            }
        });

        TxtCloudSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first word of the input goes to the cloud search. Single quotes are
                // doubled so the word stays inside the SQL literal. An all-blank input gives an
                // empty first word, which matches every name.
                String[] query_base_temp = TxtInput.getText().toString().trim().split("\\s+");
                // quotes are doubled so the search term stays inside the SQL literal
                query_base = " name  LIKE '%" + query_base_temp[0].replace("'", "''") + "%'";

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
                // Returning false lets the EditText still handle the touch for focus and the
                // cursor.
                return false;
            }
        });

        TxtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (cloud) {
                        String[] query_base_temp = TxtInput.getText().toString().trim().split("\\s+");
                        query_base = " name  LIKE '%" + query_base_temp[0].replace("'", "''") + "%'";

                        syncSQLiteMySQLDB_searchFood(query_base);
                    }

                    // The search action is consumed in both modes. Outside the cloud mode, typing
                    // has already run the search, so nothing else happens here.
                    handled = true;
                }

                return handled;
            }
        });

        TxtInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable ed) {


            }

            public void beforeTextChanged(CharSequence ed, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence ed, int start,
                                      int before, int count) {


                if (cloud) {
                    // Typing in the cloud mode only clears stale results and shows the search
                    // button. The query runs on an explicit search.
                    if (TxtInput.getText().length() == 0) {
                        TxtInput.setAlpha(0.7f);
                        TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                    } else {
                        TxtInput.setAlpha(1);
                    }

                    FoodList_2.setAdapter(null);

                    // A single character does not trigger a search, in either mode.
                    if (TxtInput.getText().length() <= 1) {
                        TxtSerachClose.setVisibility(View.GONE);
                    } else {
                        TxtSerachClose.setVisibility(View.VISIBLE);
                        TxtCloudSearch.setVisibility(View.VISIBLE);
                        TxtSpeech.setVisibility(View.GONE);
                        TxtBarcode.setVisibility(View.GONE);


                    }

                }else {

                    if (TxtInput.getText().length() == 0) {
                        TxtInput.setAlpha(0.7f);
                        TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                    } else {
                        TxtInput.setAlpha(1);
                    }

                    FoodList_2.setAdapter(null);

                    // A text search resets the order to most-used first, then by name. The empty
                    // sort_type means no direction is appended.
                    sort_name = "used DESC, name";
                    sort_type = "";

                    if (TxtInput.getText().length() <= 1) {

                        TxtSerachClose.setVisibility(View.GONE);
                        Linear_tag.setVisibility(View.VISIBLE);
                        ImgCalersi.setVisibility(View.VISIBLE);
                        Linear_Category.setVisibility(View.VISIBLE);
                        largeOption();

                    } else {

                        TxtSerachClose.setVisibility(View.VISIBLE);

                        // Builds a filter where every word must appear in the name, or the first
                        // word appears in other_name. For example, "brown rice" gives: name LIKE
                        // '%brown%' AND name LIKE '%rice%' OR other_name LIKE '%brown%'. AND binds
                        // tighter than OR, so an other_name match on the first word alone is
                        // enough.
                        String[] query_base_temp = TxtInput.getText().toString().trim().split("\\s+");
                        query_base = " name  LIKE '%" + query_base_temp[0].replace("'", "''") + "%'";

                        StringBuilder query_Name = new StringBuilder();

                        for (int i = 1; i < query_base_temp.length; i++) {

                            query_Name.append(" AND  name  LIKE '%" + query_base_temp[i].replace("'", "''") + "%'");
                        }

                        query_OtherName = " OR  other_name  LIKE '%" + query_base_temp[0].replace("'", "''") + "%'";

                        query = query_base + query_Name.toString() + query_OtherName;

                        showReaultOfSearch(query,query_base);

                        TxtInput.setCursorVisible(true);
                        TxtCatSearch.setVisibility(View.INVISIBLE);

                        // After the list refreshes, the cursor is put back at the end so typing
                        // continues where it left off.
                        int pos = TxtInput.getText().length();
                        TxtInput.setSelection(pos);

                    }
                }

            }
        });

        // Launching with the speech flag opens voice input immediately.
        if (speech) {
            promptSpeechInput();
        }

        if(barcode) {
            // The barcode click is delayed by 300 ms so it fires after the screen is up.
            // performClick goes through the same listener, which sets getBarcode.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearBarcode.performClick();
                }
            }, 300);
        }

    }



}
