package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.calersi.calersi_activity;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.database.DatabaseHandler_Meal;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.widget.SimpleWidgetProvider;
import ir.soldeno.mankan.widget.SimpleWidgetProvider_dark;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import me.gujun.android.taggroup.TagGroup;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking a food, or an activity when the category is in the activity range. It can
 * search the local tables, bookmarks, custom entries and the cloud. The meaning of the shared
 * fields depends on the mode: cat selects the table and list, cloud switches the search target,
 * and foodPage is fixed at creation and picks the labels and category ids.
 */
/**
 * Activity that logs food for a day. This file holds the manual-calorie dialog, where the user
 * types nutrient amounts directly instead of picking a listed food.
 */
/**
 * Activity that lists foods or workouts, both built-in and user-defined, and records calories for
 * the day held in Date. foodPage decides which of the two the screen shows.
 */
/**
 * Activity that hosts the dialog for adding or editing a custom food. The dialog state lives in
 * fields that Dialog_show_add resets each time it opens.
 */
public class FoodList extends AppCompatActivity {
    private List<HashMap<String, Object>> food_List;
    private String query, query_OtherName, query_base, ifCustom;
    private TextView TxtF_1, TxtF_2, TxtF_3, TxtF_4, TxtF_5, TxtF_6, TxtF_7, TxtF_8, TxtF_9, TxtF_10, TxtF_11, TxtF_12, TxtHome, TxtSpeech, TxtBarcode, TxtChef, TxtCloud, TxtBookmark, TxtTraffic, TxtBack, TxtSerachClose, TxtCatSearch, Txt_sort, Txt_title_tag, TxtEmpty, TxtCloudSearch, TxtCloudAlert, TxtCalersi, TxtC_dialog_barcode_title;
    private TextView title_home, title_bookmark, title_chef, title_cloud, TxtManual, option_traffic, option_speech, option_barcode, option_direct, option_calersi;
    /**
     * Only the array reference is final. The array is public, so any class can still overwrite its
     * three colors, and code that reads them would see the change.
     */
    public static final int[] COLORFUL_PieChart = {Color.rgb(189, 142, 68), Color.rgb(170, 49, 194), Color.rgb(255, 102, 0)};
    private LinearLayout LinearTraffic, LinearBtnHome, LinearBtnCloud, LinearBarcode, LinearBtnBookmark, LinearBtnChef, Linear_Category, linearSpeech, Linear_tag, Linear_option, Lineardirect, LinearCalersi;
    private TagGroup mTagGroup;
    private Typeface Icon, Yekan, Yekan_normal;
    /**
     * The field named Date hides the imported java.util.Date. In this class, an expression like
     * Date.something resolves to this String field, so the date type must be written as
     * java.util.Date there.
     */
    private String meal, Date, meal_calersi, Date_calersi, grains_value, vegetables_value, fruits_value, proteins_value, dairy_value;
    private HashMap<String, Object> Food;
    private ImageView ImgCalersi;
    /**
     * Only ramadan is given an explicit value here. The other flags on this line default to false
     * as instance fields.
     */
    private boolean ramadan = false, NewData, pro_on, carb_on, fat_on, fiber_on;
    private PieChart pieChart;
    private String unique_id, neck, my_name;
    private ListView FoodList_2;
    private TextView txt_rahnama_carb, txt_rahnama_fat, txt_rahnama_fiber, txt_rahnama_pro;
    private View header;
    private RelativeLayout relative_carb, relative_fat, relative_fiber, relative_pro, body_actionbar, Relative_F_1, Relative_F_2, Relative_F_3, Relative_F_4, Relative_F_5, Relative_F_6, Relative_F_7, Relative_F_8, Relative_F_9, Relative_F_10, Relative_F_11, Relative_F_12;
    private SharedPreferences burn_setting, mana_setting, state_panel;
    private SharedPreferences.Editor state_editor, mana_editor;
    private float weight, old_calori, old_protein, old_fat, old_carb, old_fiber, old_sugar, old_salt, old_energy, old_unsfat, old_sfat;
    private boolean edit_status, speech = false;
    private String my_id, updatestatus_edit;
    private int local_1_w = 0, local_2_w = 0, cat, id_edit, id_temp, hour, min, m_food_id, gram, energy_W_L_1, energy_W_L_2;
    private float local_1 = 0.0F, local_2 = 0.0F, local_f_1 = 0.0F, local_f_2 = 0.0F;
    /**
     * This log helper and report_add are created with each activity instance. They are not shared
     * between instances.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_User db_main;
    private DatabaseHandler_Food_Custom db_custom;
    /**
     * Unlike food_List, food_List_temp and cloud_List, this list starts out empty rather than
     * null. Code can add to it or iterate it before any loading has happened.
     */
    private List<HashMap<String, Object>> food_list_custom = new ArrayList<>();
    private int calersi_cat = 0;
    private DBController db_logs;
    private HashMap<String, String> logs, logs_last;
    private String category, ShamsiDate;
    private Dialog progress;
    private int range, range_1, range_2, range_3, range_4;
    private double sugar_Sad, sugar_G, sugar_L_1, sugar_L_2, fiber_Sad, fiber_G, fiber_L_1, fiber_L_2;
    private double carb_Sad, carb_G, carb_L_1, carb_L_2;
    private double fat_Sad, fat_G, fat_L_1, fat_L_2;
    private double sfat_Sad, sfat_G, sfat_L_1, sfat_L_2;
    private double unsfat_Sad, unsfat_G, unsfat_L_1, unsfat_L_2;
    private double salt_Sad, salt_G, salt_L_1, salt_L_2;
    private double protein_Sad, protein_G, protein_L_1, protein_L_2;
    private double energy_Sad, energy_G, energy_L_1, energy_L_2;
    private double FoodWeight;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private double change_Rate_1, change_Rate_2;
    private String change_rate_Add_1, change_rate_Add_2;
    private String lamp_name;
    private boolean barcode = false, calersi = false;
    private boolean foodPage;
    /**
     * Sorting starts as name, ascending. These are plain strings, so any value written here must
     * match what the sorting code expects for a column and a direction.
     */
    private String sort_name = "name", sort_type = "ASC", speech_unit, speech_unit_num, speech_meal_string, speech_unit_string, speech_unit_num_string, m_meal;
    private List<HashMap<String, Object>> food_List_temp;
    /**
     * The barcode number is held as the string "0" rather than null, so string methods can be
     * called on it before any scan.
     */
    private String barcodeNum = "0";
    private EditText TxtInput;
    private boolean cloud = false;
    private String TAG = "FoodList";
    /**
     * Publishing state is the string "no", not a boolean. Comparisons against it must use the same
     * exact text.
     */
    private String isPublic = "no";
    private boolean getBarcode = false;
    private List<HashMap<String, Object>> cloud_List;
    /**
     * Both bookmark counters start at zero for every new activity instance.
     */
    private int bookNum = 0, bookmarkOn = 0;
    /**
     * currentDate and currentDate_add start true, while speechSearch and slide_open start false.
     */
    private boolean currentDate = true, speechSearch = false, currentDate_add = true, slide_open = false;
    private Animation slide_down;
    private Dialog dialog, dialog_w, dialog_add, dialog_add_w, dialog_report;
    private String temp_date;
    private report_submit report_add = new report_submit();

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
        header = getLayoutInflater().inflate(R.layout.list_header_top_food, FoodList_2, false);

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
                // Only the first word of the input goes to the cloud search, as plain text. An
                // all-blank input gives an empty first word, which matches every name.
                String[] query_base_temp = TxtInput.getText().toString().trim().split("\\s+");
                // quotes are doubled so the search term stays inside the SQL literal
                query_base = " name  LIKE '%" + query_base_temp[0].replace("'", "''") + "%'";

                syncSQLiteMySQLDB_searchFood(query_base_temp[0]);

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

                        syncSQLiteMySQLDB_searchFood(query_base_temp[0]);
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
                    // failing the row. The click listeners read their own row's state from its icon.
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
                        // Both the custom table and the main table are written with the
                        // same new state, and the icon is switched to match.
                        if ("\ue265".contentEquals(TxtC_icon1_food.getText())) {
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

                        if ("\ue265".contentEquals(TxtC_icon1_food.getText())) {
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


    // Builds and shows the dialog for choosing the meal and the amount of the selected food.
    public void dialog_show() {
        // Each call builds a new dialog and rebinds every listener, so the fields below are the
        // only state that carries over from one food to the next.
        dialog = new Dialog(FoodList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.food_select_dialog);
        final Animation MyAnim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim_g = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim_g2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Plus_Anim_gg2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Minha_Anim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Minha_Anim_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation Minha_Anim_g = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation huge = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation huge_2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation AvatarIn = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation AvatarIn_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation AvatarIn_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation AvatarIn_snck = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation AvatarIn_linear = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        // Reset the amounts and all partial totals, because they are fields and would otherwise
        // keep the values of the previously opened food.
        gram = 0;
        local_2 = 0f;
        local_1 = 0f;
        unsfat_G = 0;
        sfat_G = 0;
        sugar_G = 0;
        salt_G = 0;
        fat_G = 0;
        fiber_G = 0;
        carb_G = 0;
        protein_G = 0;
        energy_G = 0;
        unsfat_L_1 = 0;
        sfat_L_1 = 0;
        sugar_L_1 = 0;
        salt_L_1 = 0;
        fat_L_1 = 0;
        fiber_L_1 = 0;
        carb_L_1 = 0;
        protein_L_1 = 0;
        energy_L_1 = 0;
        unsfat_L_2 = 0;
        sfat_L_2 = 0;
        sugar_L_2 = 0;
        salt_L_2 = 0;
        fat_L_2 = 0;
        fiber_L_2 = 0;
        carb_L_2 = 0;
        protein_L_2 = 0;
        energy_L_2 = 0;

        final RelativeLayout RLC_D_1 = dialog.findViewById(R.id.Relative_c_Dialog_1);
        final RelativeLayout RLC_D_2 = dialog.findViewById(R.id.Relative_c_Dialog_2);
        final RelativeLayout RLC_D_3 = dialog.findViewById(R.id.Relative_c_Dialog_3);
        final RelativeLayout RLC_D_snck_1 = dialog.findViewById(R.id.Relative_c_Dialog_snack_1);
        final RelativeLayout RLC_D_snck_2 = dialog.findViewById(R.id.Relative_c_Dialog_snack_2);
        final RelativeLayout RLC_D_snck_3 = dialog.findViewById(R.id.Relative_c_Dialog_snack_3);
        final TextView Txt_D_snck_1 = dialog.findViewById(R.id.TxtC_Dialog_snack_1);
        final TextView Txt_D_snck_2 = dialog.findViewById(R.id.TxtC_Dialog_snack_2);
        final TextView Txt_D_snck_3 = dialog.findViewById(R.id.TxtC_Dialog_snack_3);
        final LinearLayout L_D_1 = dialog.findViewById(R.id.LinearC_Dialog_1);
        final LinearLayout L_D_2 = dialog.findViewById(R.id.LinearC_Dialog_2);
        final TextView Txt_D_1 = dialog.findViewById(R.id.TxtC_Dialog_1);
        final TextView Txt_D_2 = dialog.findViewById(R.id.TxtC_Dialog_2);
        final TextView Txt_D_3 = dialog.findViewById(R.id.TxtC_Dialog_3);
        final TextView food_name = dialog.findViewById(R.id.Txt_C_Dialog_name);
        final TextView category_name = dialog.findViewById(R.id.Txt_C_Dialog_category);
        final EditText gram_num = dialog.findViewById(R.id.Txt_C_Dialog_Edittext);
        final TextView unit_1 = dialog.findViewById(R.id.Txt_C_Dialog_unit_1);
        final TextView unit_2 = dialog.findViewById(R.id.Txt_C_Dialog_unit_2);
        final TextView unit = dialog.findViewById(R.id.Txt_C_Dialog_gram);
        final TextView plus_1 = dialog.findViewById(R.id.Txt_C_Dialog_plus_1);
        final TextView plus_2 = dialog.findViewById(R.id.Txt_C_Dialog_plus_2);
        final TextView plus = dialog.findViewById(R.id.Txt_C_Dialog_plus_gram);
        final TextView minha_1 = dialog.findViewById(R.id.Txt_C_Dialog_menha_1);
        final TextView minha_2 = dialog.findViewById(R.id.Txt_C_Dialog_menha_2);
        final TextView minha = dialog.findViewById(R.id.Txt_C_Dialog_menha_gram);
        final TextView icon_local_1 = dialog.findViewById(R.id.Txt_C_Dialog_Icon_1);
        final TextView icon_local_2 = dialog.findViewById(R.id.Txt_C_Dialog_Icon_2);
        final TextView energy_kcal = dialog.findViewById(R.id.Txt_C_Dialog_energy);
        final TextView energy = dialog.findViewById(R.id.Txt_C_Dialog_energy_num);
        final TextView protein_g = dialog.findViewById(R.id.Txt_C_Dialog_protein);
        final TextView protein = dialog.findViewById(R.id.Txt_C_Dialog_protein_num);
        final TextView carb_g = dialog.findViewById(R.id.Txt_C_Dialog_carb);
        final TextView carb = dialog.findViewById(R.id.Txt_C_Dialog_carb_num);
        final TextView fiber_g = dialog.findViewById(R.id.Txt_C_Dialog_fiber);
        final TextView fiber = dialog.findViewById(R.id.Txt_C_Dialog_fiber_num);
        final TextView fat_g = dialog.findViewById(R.id.Txt_C_Dialog_fat);
        final TextView fat = dialog.findViewById(R.id.Txt_C_Dialog_fat_num);
        final TextView sugar_g = dialog.findViewById(R.id.Txt_C_Dialog_sugar);
        final TextView sugar = dialog.findViewById(R.id.Txt_C_Dialog_sugar_num);

        final TextView net_carb_g = dialog.findViewById(R.id.Txt_C_Dialog_netcarb);
        final TextView net_carb = dialog.findViewById(R.id.Txt_C_Dialog_netcarb_num);

        final TextView salt_g = dialog.findViewById(R.id.Txt_C_Dialog_salt);
        final TextView salt = dialog.findViewById(R.id.Txt_C_Dialog_salt_num);
        final TextView sfat_g = dialog.findViewById(R.id.Txt_C_Dialog_sfat);
        final TextView sfat = dialog.findViewById(R.id.Txt_C_Dialog_sfat_num);
        final TextView unsfat_g = dialog.findViewById(R.id.Txt_C_Dialog_usfat);
        final TextView unsfat = dialog.findViewById(R.id.Txt_C_Dialog_usfat_num);
        pieChart = dialog.findViewById(R.id.PieChart_dialog);
        final TextView bookmark = dialog.findViewById(R.id.TxtC_dialog_bookmark);
        final TextView add = dialog.findViewById(R.id.TxtC_dialog_add);
        final TextView report = dialog.findViewById(R.id.TxtC_dialog_report);
        final TextView close = dialog.findViewById(R.id.TxtC_dialog_close);
        final TextView accept = dialog.findViewById(R.id.TxtC_dialog_accept);
        final TextView local_1_n = dialog.findViewById(R.id.TxtLocal_Num);
        final TextView local_2_n = dialog.findViewById(R.id.TxtLocal_Num_2);

        Txt_D_1.setTypeface(Yekan);
        Txt_D_2.setTypeface(Yekan);
        Txt_D_3.setTypeface(Yekan);
        food_name.setTypeface(Yekan);
        category_name.setTypeface(Yekan);
        gram_num.setTypeface(Yekan);
        unit.setTypeface(Yekan);
        unit_1.setTypeface(Yekan);
        unit_2.setTypeface(Yekan);
        plus_1.setTypeface(Icon);
        plus_2.setTypeface(Icon);
        plus.setTypeface(Icon);
        minha_1.setTypeface(Icon);
        minha_2.setTypeface(Icon);
        minha.setTypeface(Icon);
        icon_local_1.setTypeface(Icon);
        icon_local_2.setTypeface(Icon);
        energy_kcal.setTypeface(Yekan);
        energy.setTypeface(Yekan);
        protein_g.setTypeface(Yekan);
        protein.setTypeface(Yekan);
        carb_g.setTypeface(Yekan);
        carb.setTypeface(Yekan);
        fiber_g.setTypeface(Yekan);
        fiber.setTypeface(Yekan);
        fat_g.setTypeface(Yekan);
        fat.setTypeface(Yekan);
        sugar_g.setTypeface(Yekan);
        sugar.setTypeface(Yekan);
        net_carb_g.setTypeface(Yekan);
        net_carb.setTypeface(Yekan);
        salt_g.setTypeface(Yekan);
        salt.setTypeface(Yekan);
        sfat_g.setTypeface(Yekan);
        sfat.setTypeface(Yekan);
        unsfat_g.setTypeface(Yekan);
        unsfat.setTypeface(Yekan);
        Txt_D_snck_1.setTypeface(Yekan);
        Txt_D_snck_2.setTypeface(Yekan);
        Txt_D_snck_3.setTypeface(Yekan);
        bookmark.setTypeface(Icon);
        add.setTypeface(Icon);
        report.setTypeface(Icon);
        close.setTypeface(Icon);
        accept.setTypeface(Icon);
        local_1_n.setTypeface(Yekan);
        local_2_n.setTypeface(Yekan);

        // Only the first three meal buttons get their own animation object. The three snack
        // buttons share one, so they animate together.
        RLC_D_1.startAnimation(AvatarIn);
        AvatarIn_2.setStartOffset(20);
        RLC_D_2.startAnimation(AvatarIn_2);
        AvatarIn_2.setStartOffset(60);
        RLC_D_3.startAnimation(AvatarIn_3);
        AvatarIn_3.setStartOffset(100);
        RLC_D_snck_1.startAnimation(AvatarIn_snck);
        RLC_D_snck_2.startAnimation(AvatarIn_snck);
        RLC_D_snck_3.startAnimation(AvatarIn_snck);
        AvatarIn_snck.setStartOffset(100);

        // In Ramadan mode the three main meals are relabelled and the first snack slot is hidden.
        // Its animation is cleared first so it does not play on an invisible view.
        if (ramadan) {
            Txt_D_1.setText("سحری");
            Txt_D_2.setText("افطاری");
            Txt_D_3.setText("شام");
            RLC_D_snck_1.clearAnimation();
            RLC_D_snck_1.setVisibility(View.INVISIBLE);
        }

        // For manual-calorie entries and for categories 37 and 38, the meal picker is skipped and
        // the amount panel is shown at once. In that case `meal` keeps whatever value it already
        // had.
        if (calersi || cat == 37 || cat == 38) {
            L_D_1.setVisibility(View.GONE);
            L_D_2.setVisibility(View.VISIBLE);
            L_D_2.startAnimation(AvatarIn_linear);
        }

        // Toggles the bookmark row keyed by the numeric id and the food name. The glyph and
        // `bookmarkOn` change together, so the next tap takes the other branch.
        bookmark.setOnClickListener(v -> {
            db_custom.open();
            if (bookmarkOn == 0) {
                db_custom.setbookmarkState(Integer.parseInt(my_id), 1, Food.get("name").toString());
                bookmark.setText("\ue092");
                bookmarkOn = 1;
            } else {
                db_custom.setbookmarkState(Integer.parseInt(my_id), 0, Food.get("name").toString());
                bookmark.setText("\ue265");
                bookmarkOn = 0;
            }
            db_custom.close();
        });

        // Each meal button hides the meal picker, reveals the amount panel and records the meal
        // name that is later stored with the log row.
        RLC_D_1.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "صبحانه";
        });

        RLC_D_2.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "ناهار";
        });

        RLC_D_3.setOnClickListener(v -> {
                RLC_D_3.startAnimation(AvatarIn_linear);
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "شام";
        });

        RLC_D_snck_1.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "میان وعده صبح";
        });

        RLC_D_snck_2.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "میان وعده عصر";
        });

        RLC_D_snck_3.setOnClickListener(v -> {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
                meal = "میان وعده شب";
        });

        // Maps the stored numeric category to its display label. The value must be a numeric
        // string, or parseInt throws before the dialog is shown. Values outside 1..14 leave
        // `category` as it was for the previous food.
        switch (Integer.parseInt((String) Food.get("category"))) {
            case 1:
                category = "نوشیدنی";
                break;
            case 2:
                category = "غلات و حبوبات";
                break;
            case 3:
                category = "ماکارونی، برنج";
                break;
            case 4:
                category = "میوه";
                break;
            case 5:
                category = "سبزی";
                break;
            case 6:
                category = "لبنیات";
                break;
            case 7:
                category = "گوشت";
                break;
            case 8:
                category = "غذاها";
                break;
            case 9:
                category = "میان وعده";
                break;
            case 10:
                category = "فست فود";
                break;
            case 11:
                category = "شکلات و دسر";
                break;
            case 12:
                category = "چاشنی و سس";
                break;
            // Category 13 entries cannot be bookmarked. They can be added elsewhere only when they
            // come from the cloud list.
            case 13:
                category = "اضافه شده";
                if (!cloud)
                    add.setVisibility(View.GONE);
                bookmark.setVisibility(View.GONE);
                break;
            // Manual-calorie entries get no bookmark, add or report actions.
            case 14:
                category = "کالری دستی";
                bookmark.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                report.setVisibility(View.GONE);
                break;
        }

        final String food_name_string = Food.get("name").toString();
        int bookmark_state;

        // Category 15 rows carry no bookmark state. For all other categories, a missing or
        // non-numeric bookmark value also counts as not bookmarked.
        if (cat != 15) {
            try {
                bookmark_state = Integer.parseInt(Objects.requireNonNull(Food.get("bookmark")).toString());
            } catch (Exception e) {
                bookmark_state = 0;
            }
        } else {
            bookmark_state = 0;
        }
        bookmarkOn = bookmark_state;

        food_name.setText(food_name_string);
        category_name.setText(category);
        final String local_1_unit = Food.get("local_unit_1").toString();
        final String local_2_unit = Food.get("local_unit_2").toString();
        // A unit name of "-" means the food has no such household unit. Its controls are greyed
        // out and its plus/minus buttons are disabled, so the count stays at 0.
        if (local_1_unit.equalsIgnoreCase("-")) {
            unit_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            icon_local_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            plus_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            minha_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            unit_1.setText("---");
            plus_1.setEnabled(false);
            minha_1.setEnabled(false);
        } else
            unit_1.setText(local_1_unit);
        if (local_2_unit.equalsIgnoreCase("-")) {
            unit_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            icon_local_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            plus_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            minha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            unit_2.setText("---");
            plus_2.setEnabled(false);
            minha_2.setEnabled(false);
        } else
            unit_2.setText(local_2_unit);

        // Picks an icon glyph by substring match. Order matters: "تکه مثلثی" must be tested before
        // "تکه", and "قوطی کبریت" before "قوطی", or the longer names would get the shorter names'
        // icons. Any unmatched unit shows "×".
        if (Food.get("local_unit_1").toString().contains("فنجان"))
            icon_local_1.setText("\ue116");
        else if (Food.get("local_unit_1").toString().contains("عدد"))
            icon_local_1.setText("\ue119");
        else if (Food.get("local_unit_1").toString().contains("غذاخوری"))
            icon_local_1.setText("\ue113");
        else if (Food.get("local_unit_1").toString().contains("لیوان"))
            icon_local_1.setText("\ue120");
        else if (Food.get("local_unit_1").toString().contains("استکان"))
            icon_local_1.setText("\ue141");
        else if (Food.get("local_unit_1").toString().contains("تکه مثلثی"))
            icon_local_1.setText("\ue137");
        else if (Food.get("local_unit_1").toString().contains("تکه"))
            icon_local_1.setText("\ue148");
        else if (Food.get("local_unit_1").toString().contains("پرس"))
            icon_local_1.setText("\ue114");
        else if (Food.get("local_unit_1").toString().contains("سیخ"))
            icon_local_1.setText("\ue136");
        else if (Food.get("local_unit_1").toString().contains("ملاقه"))
            icon_local_1.setText("\ue140");
        else if (Food.get("local_unit_1").toString().contains("چایخوری"))
            icon_local_1.setText("\ue138");
        else if (Food.get("local_unit_1").toString().contains("برش"))
            icon_local_1.setText("\ue115");
        else if (Food.get("local_unit_1").toString().contains("بسته"))
            icon_local_1.setText("\ue142");
        else if (Food.get("local_unit_1").toString().contains("کفگیر"))
            icon_local_1.setText("\ue118");
        else if (Food.get("local_unit_1").toString().contains("قوطی کبریت"))
            icon_local_1.setText("\ue156");
        else if (Food.get("local_unit_1").toString().contains("قوطی"))
            icon_local_1.setText("\ue143");
        else if (Food.get("local_unit_1").toString().contains("برگ"))
            icon_local_1.setText("\ue147");
        else if (Food.get("local_unit_1").toString().contains("سهم"))
            icon_local_1.setText("\ue144");
        else if (Food.get("local_unit_1").toString().contains("قاچ"))
            icon_local_1.setText("\ue149");
        else if (Food.get("local_unit_1").toString().contains("حلقه"))
            icon_local_1.setText("\ue150");
        else if (Food.get("local_unit_1").toString().contains("اسکوپ"))
            icon_local_1.setText("\ue151");
        else if (Food.get("local_unit_1").toString().contains("دست"))
            icon_local_1.setText("\ue162");
        else if (Food.get("local_unit_1").toString().contains("خوشه"))
            icon_local_1.setText("\ue163");
        else
            icon_local_1.setText("×");


        // Same substring lookup as for the first unit, with the same ordering rule for the longer
        // names. Here "سهم" is tested before "برگ", which differs from the first chain only in
        // position.
        if (Food.get("local_unit_2").toString().contains("فنجان"))
            icon_local_2.setText("\ue116");
        else if (Food.get("local_unit_2").toString().contains("عدد"))
            icon_local_2.setText("\ue119");
        else if (Food.get("local_unit_2").toString().contains("غذاخوری"))
            icon_local_2.setText("\ue113");
        else if (Food.get("local_unit_2").toString().contains("لیوان"))
            icon_local_2.setText("\ue120");
        else if (Food.get("local_unit_2").toString().contains("استکان"))
            icon_local_2.setText("\ue141");
        else if (Food.get("local_unit_2").toString().contains("تکه مثلثی"))
            icon_local_2.setText("\ue137");
        else if (Food.get("local_unit_2").toString().contains("تکه"))
            icon_local_2.setText("\ue148");
        else if (Food.get("local_unit_2").toString().contains("پرس"))
            icon_local_2.setText("\ue114");
        else if (Food.get("local_unit_2").toString().contains("سیخ"))
            icon_local_2.setText("\ue136");
        else if (Food.get("local_unit_2").toString().contains("ملاقه"))
            icon_local_2.setText("\ue140");
        else if (Food.get("local_unit_2").toString().contains("چایخوری"))
            icon_local_2.setText("\ue138");
        else if (Food.get("local_unit_2").toString().contains("برش"))
            icon_local_2.setText("\ue115");
        else if (Food.get("local_unit_2").toString().contains("بسته"))
            icon_local_2.setText("\ue142");
        else if (Food.get("local_unit_2").toString().contains("کفگیر"))
            icon_local_2.setText("\ue118");
        else if (Food.get("local_unit_2").toString().contains("قوطی کبریت"))
            icon_local_2.setText("\ue156");
        else if (Food.get("local_unit_2").toString().contains("قوطی"))
            icon_local_2.setText("\ue143");
        else if (Food.get("local_unit_2").toString().contains("سهم"))
            icon_local_2.setText("\ue144");
        else if (Food.get("local_unit_2").toString().contains("برگ"))
            icon_local_2.setText("\ue147");
        else if (Food.get("local_unit_2").toString().contains("قاچ"))
            icon_local_2.setText("\ue149");
        else if (Food.get("local_unit_2").toString().contains("حلقه"))
            icon_local_2.setText("\ue150");
        else if (Food.get("local_unit_2").toString().contains("اسکوپ"))
            icon_local_2.setText("\ue151");
        else if (Food.get("local_unit_2").toString().contains("دست"))
            icon_local_2.setText("\ue162");
        else if (Food.get("local_unit_2").toString().contains("خوشه"))
            icon_local_2.setText("\ue163");
        else
            icon_local_2.setText("×");

        // Nutrient values are stored per 100 g and divided here into per-gram factors. Example: an
        // energy of 250 gives 2.5 per gram, so 40 g shows 100.0. The change rates are the grams in
        // one household unit of each kind.
        try {
            energy_Sad = Float.parseFloat(Food.get("energy").toString()) / 100f;
            protein_Sad = Float.parseFloat(Food.get("protein").toString()) / 100f;
            carb_Sad = Float.parseFloat(Food.get("carb").toString()) / 100f;
            fiber_Sad = Float.parseFloat(Food.get("fiber").toString()) / 100f;
            fat_Sad = Float.parseFloat(Food.get("fat").toString()) / 100f;
            change_Rate_1 = Float.parseFloat(Food.get("change_rate_1").toString());
            change_Rate_2 = Float.parseFloat(Food.get("change_rate_2").toString());
        } catch (Exception ignored) {
        }

        // The four extra nutrients are all-or-nothing. If any one is missing or unparseable, all
        // four become 0 and NewData is false, which shows the placeholder text instead of numbers
        // and stores zeros.
        try {
            salt_Sad = Float.parseFloat(Food.get("salt").toString()) / 100f;
            sugar_Sad = Float.parseFloat(Food.get("sugar").toString()) / 100f;
            sfat_Sad = Float.parseFloat(Food.get("sfat").toString()) / 100f;
            unsfat_Sad = Float.parseFloat(Food.get("unsfat").toString()) / 100f;
            NewData = true;
        } catch (Exception e) {
            salt_Sad = sugar_Sad = sfat_Sad = unsfat_Sad = 0;
            NewData = false;
        }

        // Speech search pre-fills the dialog. A recognised meal skips the meal picker. The spoken
        // amount goes into grams, unit 1 or unit 2.
        if (speechSearch) {
            speechSearch = false;
            if (!speech_meal_string.equals("")) {
                L_D_1.setVisibility(View.INVISIBLE);
                L_D_2.setVisibility(View.VISIBLE);
                L_D_2.startAnimation(AvatarIn_linear);
            }

            // A negative spoken number with no unit is a fraction code. It is read as the "عدد"
            // unit so it can still match a household unit. `speech_unit_num` must be an integer
            // string, or parseInt throws.
            if (speech_unit.equals("") && Integer.parseInt(speech_unit_num) < 0) {
                speech_unit = "عدد";
            }
            // With no unit the number is grams. Otherwise the unit goes to whichever household
            // unit name contains the spoken unit, trying unit 1 first. If neither matches, the
            // spoken amount is dropped.
            if (speech_unit.equals("")) {
                gram = Integer.parseInt(speech_unit_num);
            } else if (Food.get("local_unit_1").toString().contains(speech_unit)) {
                local_1 = Integer.parseInt(speech_unit_num);
                // Negative codes -1..-5 become the fractions 3/4, 2/3, 1/2, 1/3 and 1/4. Any other
                // negative leaves `local_f_1` at its previous value.
                if (local_1 < 0) {
                    if (local_1 == -1) {
                        local_f_1 = 0.75f;
                        local_1_n.setText("3/4");
                    } else if (local_1 == -2) {
                        local_f_1 = 0.66f;
                        local_1_n.setText("2/3");
                    } else if (local_1 == -3) {
                        local_f_1 = 0.5f;
                        local_1_n.setText("1/2");
                    } else if (local_1 == -4) {
                        local_f_1 = 0.33f;
                        local_1_n.setText("1/3");
                    } else if (local_1 == -5) {
                        local_f_1 = 0.25f;
                        local_1_n.setText("1/4");
                    }
                } else
                    local_1_n.setText(ConvertDecimalNum(local_1));
            } else if (Food.get("local_unit_2").toString().contains(speech_unit)) {
                local_2 = Integer.parseInt(speech_unit_num);
                if (local_2 < 0) {
                    if (local_2 == -1) {
                        local_f_2 = 0.75f;
                        local_2_n.setText("3/4");
                    } else if (local_2 == -2) {
                        local_f_2 = 0.66f;
                        local_2_n.setText("2/3");
                    } else if (local_2 == -3) {
                        local_f_2 = 0.5f;
                        local_2_n.setText("1/2");
                    } else if (local_2 == -4) {
                        local_f_2 = 0.33f;
                        local_2_n.setText("1/3");
                    } else if (local_2 == -5) {
                        local_f_2 = 0.25f;
                        local_2_n.setText("1/4");
                    }
                } else
                    local_2_n.setText(ConvertDecimalNum(local_2));
            }
            // Setting the text also fires the watcher added further down only if it is already
            // attached. It is not attached yet, so the totals are computed by hand below.
            gram_num.setText(gram + "");

            // Each part is rounded to one decimal on its own: round(x*10)/10. Example: 35 g at
            // 2.53 per gram gives 88.55, which is shown as 88.6.
            energy_G = Math.round(gram * energy_Sad * 10d) / 10d;
            protein_G = Math.round(gram * protein_Sad * 10d) / 10d;
            carb_G = Math.round(gram * carb_Sad * 10d) / 10d;
            fiber_G = Math.round(gram * fiber_Sad * 10d) / 10d;
            fat_G = Math.round(gram * fat_Sad * 10d) / 10d;
            salt_G = Math.round(gram * salt_Sad * 10d) / 10d;
            sugar_G = Math.round(gram * sugar_Sad * 10d) / 10d;
            sfat_G = Math.round(gram * sfat_Sad * 10d) / 10d;
            unsfat_G = Math.round(gram * unsfat_Sad * 10d) / 10d;

            // The grams for a household amount are count × grams-per-unit, or fraction ×
            // grams-per-unit for a negative code. Example: 2 units of 30 g at 2.5 kcal/g give
            // 150.0. The code -3 (1/2) gives 0.5 × 30 × 2.5 = 37.5.
            if (local_1 < 0) {
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            }

            if (local_2 < 0) {
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            }
            // Grams and both household units add up. Unlike the later refreshes, this sum is not
            // re-rounded, so a double artefact such as 0.30000000000000004 can appear.
            double se_energy = energy_G + energy_L_1 + energy_L_2;
            double se_protein = protein_G + protein_L_1 + protein_L_2;
            double se_carb = carb_G + carb_L_1 + carb_L_2;
            double se_fiber = fiber_G + fiber_L_1 + fiber_L_2;
            double se_fat = fat_G + fat_L_1 + fat_L_2;
            double se_salt = salt_G + salt_L_1 + salt_L_2;
            double se_sugar = sugar_G + sugar_L_1 + sugar_L_2;
            double se_sfat = sfat_G + sfat_L_1 + sfat_L_2;
            double se_unsfat = unsfat_G + unsfat_L_1 + unsfat_L_2;


            // Net carbs are not filled on this path. They appear only after the first change made
            // through a control.
            energy.setText(se_energy + "");
            protein.setText(se_protein + "");
            carb.setText(se_carb + "");
            fiber.setText(se_fiber + "");
            fat.setText(se_fat + "");
            if (NewData) {
                sugar.setText(se_sugar + "");
                salt.setText(se_salt + "");
                sfat.setText(se_sfat + "");
                unsfat.setText(se_unsfat + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");

            }
        }

        if (bookmark_state != 0)
            bookmark.setAlpha(1f);

        // Plain aliases used inside the anonymous watcher. They refer to the same views as above.
        TextView sfat_o = sfat;
        TextView unsfat_o = unsfat;
        TextView salt_o = salt;
        TextView sugar_o = sugar;
        EditText gram_n = gram_num;

        // Runs on every edit, including text set by the gram plus/minus buttons. This keeps `gram`
        // and the gram-based parts in step with the field.
        gram_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0 g. Non-empty text must be a plain integer, or parseInt
                // throws.
                if (gram_n.getText().length() < 1) {

                    gram = 0;
                    energy_G = 0;
                    protein_G = 0;
                    carb_G = 0;
                    fiber_G = 0;
                    fat_G = 0;
                    salt_G = 0;
                    sugar_G = 0;
                    sfat_G = 0;
                    unsfat_G = 0;
                } else
                    gram = Integer.parseInt(gram_n.getText().toString());

                energy_G = Math.round(gram * energy_Sad * 10d) / 10d;
                protein_G = Math.round(gram * protein_Sad * 10d) / 10d;
                carb_G = Math.round(gram * carb_Sad * 10d) / 10d;
                fiber_G = Math.round(gram * fiber_Sad * 10d) / 10d;
                fat_G = Math.round(gram * fat_Sad * 10d) / 10d;
                salt_G = Math.round(gram * salt_Sad * 10d) / 10d;
                sugar_G = Math.round(gram * sugar_Sad * 10d) / 10d;
                sfat_G = Math.round(gram * sfat_Sad * 10d) / 10d;
                unsfat_G = Math.round(gram * unsfat_Sad * 10d) / 10d;

                // Every displayed total is re-rounded after adding the three sources, so the shown
                // value has one decimal. Net carbs are carbs minus fiber. Example: 12.4 carb and
                // 3.1 fiber give 9.3.
                energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
                protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
                carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
                fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
                fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
                net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");

                if (NewData) {
                    salt_o.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                    sugar_o.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                    sfat_o.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                    unsfat_o.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
                } else {
                    salt_o.setText("مبهم");
                    sugar_o.setText("مبهم");
                    sfat_o.setText("مبهم");
                    unsfat_o.setText("مبهم");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Holding the button repeats the step. The new gram value goes through setText, so the
        // watcher recalculates and redisplays the totals.
        plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            plus.startAnimation(Plus_Anim_g);
            gram_num.startAnimation(Plus_Anim_g);
            gram_num.setText(String.valueOf(++gram));
        }));

        // Nothing here stops `gram` from going below zero.
        minha.setOnTouchListener(new RepeatListener(200, 100, v -> {
            minha.startAnimation(Minha_Anim_g);
            gram_num.startAnimation(Minha_Anim_g);
            gram_num.setText(String.valueOf(--gram));
        }));

        // Adds one household unit. From a fraction code this steps toward zero: -5 → -4 and so on.
        // Reaching 1 re-enables minus, which disables itself at 1.
        plus_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            plus_1.startAnimation(Plus_Anim);
            plus_1.startAnimation(huge);
            ++local_1;
            if (local_1 == 1)
                minha_1.setEnabled(true);
            // At exactly 0 none of the branches match, so the label keeps its previous text. The
            // parts below still compute from a count of 0.
            if (local_1 > 0)
                local_1_n.setText(ConvertDecimalNum(local_1));
            else if (local_1 == -1) {
                local_f_1 = 0.75f;
                local_1_n.setText("3/4");
            } else if (local_1 == -2) {
                local_f_1 = 0.66f;
                local_1_n.setText("2/3");
            } else if (local_1 == -3) {
                local_f_1 = 0.5f;
                local_1_n.setText("1/2");
            } else if (local_1 == -4) {
                local_f_1 = 0.33f;
                local_1_n.setText("1/3");
            } else if (local_1 == -5) {
                local_f_1 = 0.25f;
                local_1_n.setText("1/4");
            }

            // The remaining statements mirror the speech path: pick the fraction factor or the
            // whole count, then refresh every total with the same one-decimal rounding.
            if (local_1 < 0) {
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            }

            energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
            protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
            carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
            fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
            fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
            net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");
            if (NewData) {
                salt.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                sugar.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                sfat.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                unsfat.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");
            }

        }));

        // Minus turns itself off when leaving 1. A count of 0 is therefore never decremented, and
        // counts never reach a negative code through the buttons. Negative codes come only from
        // speech input.
        minha_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            minha_1.startAnimation(Minha_Anim);
            minha_1.startAnimation(huge);
            if (local_1 == 1)
                minha_1.setEnabled(false);
            // Only positive counts are decremented. For a fraction code the same fraction is
            // re-applied and the count does not change.
            if (local_1 > 0)
                local_1_n.setText(ConvertDecimalNum(--local_1));
            else if (local_1 == -1) {
                local_f_1 = 0.75f;
                local_1_n.setText("3/4");
            } else if (local_1 == -2) {
                local_f_1 = 0.66f;
                local_1_n.setText("2/3");
            } else if (local_1 == -3) {
                local_f_1 = 0.5f;
                local_1_n.setText("1/2");
            } else if (local_1 == -4) {
                local_f_1 = 0.33f;
                local_1_n.setText("1/3");
            } else if (local_1 == -5) {
                local_f_1 = 0.25f;
                local_1_n.setText("1/4");
            } else {
                local_f_1 = 0f;
            }

            if (local_1 < 0) {
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10d) / 10d;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10d) / 10d;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10d) / 10d;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10d) / 10d;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10d) / 10d;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10d) / 10d;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10d) / 10d;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10d) / 10d;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10d) / 10d;
            }

            energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
            protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
            carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
            fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
            fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
            net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");
            if (NewData) {
                salt.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                sugar.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                sfat.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                unsfat.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");
            }

        }));

        // Second unit, with the same stepping, enabling and rounding rules as the first.
        plus_2.setOnTouchListener(new RepeatListener(700, 200, v -> {
            plus_2.startAnimation(Plus_Anim_2);
            plus_2.startAnimation(huge_2);
            ++local_2;
            if (local_2 == 1)
                minha_2.setEnabled(true);
            if (local_2 > 0)
                local_2_n.setText(ConvertDecimalNum(local_2));
            else if (local_2 == -1) {
                local_f_2 = 0.75f;
                local_2_n.setText("3/4");
            } else if (local_2 == -2) {
                local_f_2 = 0.66f;
                local_2_n.setText("2/3");
            } else if (local_2 == -3) {
                local_f_2 = 0.5f;
                local_2_n.setText("1/2");
            } else if (local_2 == -4) {
                local_f_2 = 0.33f;
                local_2_n.setText("1/3");
            } else if (local_2 == -5) {
                local_f_2 = 0.25f;
                local_2_n.setText("1/4");
            }

            if (local_2 < 0) {
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            }

            energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
            protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
            carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
            fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
            fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
            net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");
            if (NewData) {
                salt.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                sugar.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                sfat.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                unsfat.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");
            }

        }));

        // Second unit decrement, with the same rules as the first: disabled when leaving 1, and no
        // change for fraction codes.
        minha_2.setOnTouchListener(new RepeatListener(700, 200, v -> {
            minha_2.startAnimation(Minha_Anim_2);
            minha_2.startAnimation(huge_2);
            if (local_2 == 1)
                minha_2.setEnabled(false);
            if (local_2 > 0)
                local_2_n.setText(ConvertDecimalNum(--local_2));
            else if (local_2 == -1) {
                local_f_2 = 0.75f;
                local_2_n.setText("3/4");
            } else if (local_2 == -2) {
                local_f_2 = 0.66f;
                local_2_n.setText("2/3");
            } else if (local_2 == -3) {
                local_f_2 = 0.5f;
                local_2_n.setText("1/2");
            } else if (local_2 == -4) {
                local_f_2 = 0.33f;
                local_2_n.setText("1/3");
            } else if (local_2 == -5) {
                local_f_2 = 0.25f;
                local_2_n.setText("1/4");
            } else {
                local_f_2 = 0f;
            }

            if (local_2 < 0) {
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10d) / 10d;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10d) / 10d;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10d) / 10d;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10d) / 10d;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10d) / 10d;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10d) / 10d;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10d) / 10d;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10d) / 10d;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10d) / 10d;
            }

            energy.setText(Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d + "");
            protein.setText(Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d + "");
            carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d + "");
            fiber.setText(Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d + "");
            fat.setText(Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d + "");
            net_carb.setText(Math.round((carb_G + carb_L_1 + carb_L_2 - (fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d + "");
            if (NewData) {
                salt.setText(Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d + "");
                sugar.setText(Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d + "");
                sfat.setText(Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d + "");
                unsfat.setText(Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d + "");
            } else {
                salt.setText("مبهم");
                sugar.setText("مبهم");
                sfat.setText("مبهم");
                unsfat.setText("مبهم");
            }
        }));

        // For categories 13 and 17 the keyboard is forced back open on the list screen after
        // closing.
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (cat == 13 || cat == 17)
                FoodList.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        });

        // Cloud foods are copied into the local list. Otherwise the add-food dialog opens with
        // fixed flags.
        add.setOnClickListener(v -> {
            add.startAnimation(MyAnim);
            if (cloud)
                AddCloudToChef();
            else
                Dialog_show_add(false, true);
        });

        report.setOnClickListener(v -> dialog_show_report(food_name_string));

        accept.setOnClickListener(v -> {
            // Compares the log date with today's date on the calendar used here. If the day rolled
            // over while the dialog was open on a current-day log, the entry is not saved, to keep
            // it from landing on the wrong day.
            String today = PersianDate.getCurrentShamsidate();
            // Manual-calorie entries use their own save routine and skip the amount check
            // entirely.
            if (calersi) {
                add_calersi(my_id, my_name);
                if (cloud)
                    AddCloudToChef();
                dialog.dismiss();
                return;
            } else {
                currentDate_add = Date.equalsIgnoreCase(today);

                // Only a log opened for today can go stale like this. Logs for other dates are
                // edited on purpose and go through.
                if (currentDate && !currentDate_add) {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    dialog.dismiss();
                    finish();
                    return;
                } else if (gram == 0 && local_1 == 0 && local_2 == 0)
                    MyToast("مقدار مصرف را تعیین کنید");
                else {
                    // Final amounts use the same one-decimal rounding as the display, so the saved
                    // values match what the user saw.
                    double ad_energy = Math.round((energy_G + energy_L_1 + energy_L_2) * 10d) / 10d;
                    double ad_protein = Math.round((protein_G + protein_L_1 + protein_L_2) * 10d) / 10d;
                    double ad_carb = Math.round((carb_G + carb_L_1 + carb_L_2) * 10d) / 10d;
                    double ad_fiber = Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10d) / 10d;
                    double ad_fat = Math.round((fat_G + fat_L_1 + fat_L_2) * 10d) / 10d;
                    double ad_salt = Math.round((salt_G + salt_L_1 + salt_L_2) * 10d) / 10d;
                    double ad_sugar = Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10d) / 10d;
                    double ad_sfat = Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10d) / 10d;
                    double ad_unsfat = Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10d) / 10d;
                    // Today's log is updated with the day-edit flag off. A past date reads its
                    // updateStatus instead: "no" turns the flag off, while "yes" or any other
                    // value turns it on. A missing updateStatus entry makes equalsIgnoreCase
                    // throw.
                    if (currentDate) {
                        // Each day total becomes the old total plus this entry, rounded to one
                        // decimal. Example: 1520.3 + 88.6 = 1608.9.
                        Uplogs.UpdateLogs(db_main, db_logs, "energy", Math.round((Float.valueOf(old_energy) + ad_energy) * 10d) / 10d + "", true, id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "protin", Math.round((Float.valueOf(old_protein) + ad_protein) * 10d) / 10d + "", true, id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "carb", Math.round((Float.valueOf(old_carb) + ad_carb) * 10d) / 10d + "", true, id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "fiber", Math.round((Float.valueOf(old_fiber) + ad_fiber) * 10d) / 10d + "", true, id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "fat", Math.round((ad_fat + Float.valueOf(old_fat)) * 10d) / 10d + "", true, id_edit, false);
                        // The "neck" key packs four totals into one string in the order
                        // salt-sugar-sfat-unsfat. Example: "2.1-30.5-8.0-12.4". Readers split on
                        // "-", so this order must not change.
                        Uplogs.UpdateLogs(db_main, db_logs, "neck", Math.round((old_salt + ad_salt) * 10d) / 10d + "-" + Math.round((old_sugar + ad_sugar) * 10d) / 10d + "-" + Math.round((old_sfat + ad_sfat) * 10d) / 10d + "-" + Math.round((old_unsfat + ad_unsfat) * 10d) / 10d, true, id_edit, false);
                    } else {

                        logs = db_logs.getLogsDetails(Date, Date);
                        String updateStatus = logs.get("updateStatus");
                        if (updateStatus.equalsIgnoreCase("yes"))
                            edit_status = true;
                        else if (updateStatus.equalsIgnoreCase("no"))
                            edit_status = false;
                        else
                            edit_status = true;

                        Uplogs.UpdateLogs(db_main, db_logs, "energy", Math.round((old_energy + ad_energy) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "protin", Math.round((old_protein + ad_protein) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "carb", Math.round((old_carb + ad_carb) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "fiber", Math.round((old_fiber + ad_fiber) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "fat", Math.round((old_fat + ad_fat) * 10d) / 10d + "", true, id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "neck", Math.round((old_salt + ad_salt) * 10d) / 10d + "-" + Math.round((old_sugar + ad_sugar) * 10d) / 10d + "-" + Math.round((old_sfat + ad_sfat) * 10d) / 10d + "-" + Math.round((old_unsfat + ad_unsfat) * 10d) / 10d, true, id_edit, edit_status);
                    }
                    // Each unit counts as a fraction when its number is negative, otherwise as a whole count
                    double local_sum = (local_1 < 0 ? change_Rate_1 * local_f_1 : change_Rate_1 * local_1)
                            + (local_2 < 0 ? change_Rate_2 * local_f_2 : change_Rate_2 * local_2);
                    // Total eaten weight in grams. Example: 40 g plus 2 units of 30 g plus code -3
                    // of a 200 g unit = 40 + 60 + 100 = 200.
                    FoodWeight = local_sum + gram;

                    // One log row per accepted entry. It stores the raw amounts and unit sizes,
                    // the per-gram factors and the rounded totals, so the entry can be
                    // recalculated or shown later.
                    HashMap<String, String> user = new HashMap<>();
                    user.put("name", food_name_string);
                    user.put("add_date", Date);
                    user.put("gram", String.valueOf(gram));
                    user.put("local_1", Food.get("local_unit_1").toString());
                    user.put("local_1_num", String.valueOf(local_1));
                    user.put("local_1_change", String.valueOf(change_Rate_1));
                    user.put("local_2", Food.get("local_unit_2").toString());
                    user.put("local_2_num", String.valueOf(local_2));
                    user.put("local_2_change", String.valueOf(change_Rate_2));
                    user.put("meal", meal);
                    user.put("is_custom", "");
                    user.put("category", category);
                    user.put("calori", ad_energy + "");
                    user.put("energy", energy_Sad + "");
                    user.put("protein", protein_Sad + "");
                    user.put("carb", carb_Sad + "");
                    user.put("fiber", fiber_Sad + "");
                    user.put("fat", fat_Sad + "");
                    user.put("salt", salt_Sad + "");
                    user.put("sugar", sugar_Sad + "");
                    user.put("sfat", sfat_Sad + "");
                    user.put("unsfat", unsfat_Sad + "");
                    user.put("weight", FoodWeight + "");
                    // The food-group fields must be integer percentages. Each group share is
                    // weight × percent / 100. Example: 200 g at 40 gives 80.0. Non-integer or
                    // missing values throw here.
                    user.put("grains", FoodWeight * Integer.parseInt(Food.get("grains").toString()) / 100 + "");
                    user.put("vegetables", FoodWeight * Integer.parseInt(Food.get("vegetables").toString()) / 100 + "");
                    user.put("fruits", FoodWeight * Integer.parseInt(Food.get("fruits").toString()) / 100 + "");
                    user.put("dairy", FoodWeight * Integer.parseInt(Food.get("dairy").toString()) / 100 + "");
                    user.put("proteins", FoodWeight * Integer.parseInt(Food.get("proteins").toString()) / 100 + "");
                    user.put("energy_sum", ad_energy + "");
                    user.put("protein_sum", ad_protein + "");
                    user.put("fiber_sum", ad_fiber + "");
                    user.put("carb_sum", ad_carb + "");
                    user.put("fat_sum", ad_fat + "");
                    user.put("salt_sum", ad_salt + "");
                    user.put("sugar_sum", ad_sugar + "");
                    user.put("sfat_sum", ad_sfat + "");
                    user.put("unsfat_sum", ad_unsfat + "");
                    db_custom.open();
                    System.out.println(user);
                    // Reads the use counter for this food. If no row exists, the lookup throws,
                    // and a row with bookmark 0 and uses 0 is created, so the counter starts from
                    // 1.
                    try {
                        id_temp = db_custom.getUsesState(Integer.parseInt(my_id));
                    } catch (Exception ignored) {
                        id_temp = 0;
                        HashMap<String, String> user1 = new HashMap<>();
                        user1.put("id", my_id);
                        user1.put("bookmark", "0");
                        user1.put("uses", "0");
                        db_custom.AddFood_Custom(user1);
                    }
                    id_temp = id_temp + 1;
                    // Category 13 entries do not get their use counter updated.
                    if (Integer.parseInt(Food.get("category").toString()) != 13)
                        db_custom.setUsesState(Integer.parseInt(my_id), id_temp, my_name);

                    db_custom.AddFood_log(user);

                    db_custom.close();
                    // The stored log is written before the dialog closes, so what the list shows
                    // afterwards includes this entry.
                    updateDB();
                    dialog.dismiss();
                    if (cat == 13 || cat == 17)
                        FoodList.this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    if (cloud)
                        AddCloudToChef();
                }
            }
            // Categories 36, 37 and 38 close this screen after any accept, including the
            // manual-calorie path and a rejected empty amount.
            if (cat == 36 || cat == 37 || cat == 38)
                finish();

            // Clears the search input and hides the category hint on every accept, even when
            // nothing was saved.
            TxtInput.setText("");
            TxtCatSearch.setVisibility(View.INVISIBLE);
        });

        // Dismissing by any route, including back or close, also ends the screen for categories
        // 36–38.
        dialog.setOnDismissListener(dialog -> {
            if (cat == 36 || cat == 37 || cat == 38) {
                finish();
            }
        });

        // Chart slices use per-gram values scaled by 1000 and truncated to int. Carbs are shown
        // net of fiber. Example: 0.25 carb and 0.03 fiber give 250 − 30 = 220.
        int carb_chart = (int) (carb_Sad * 1000) - (int) (fiber_Sad * 1000);
        int protein_chart = (int) (protein_Sad * 1000);
        int fat_chart = (int) (fat_Sad * 1000);
        // Parts smaller than one percent of the total are left out of the chart
        double chart_min = (double) (carb_chart + protein_chart + fat_chart) / 100;
        if (carb_chart < chart_min)
            carb_chart = 0;
        if (protein_chart < chart_min)
            protein_chart = 0;
        if (fat_chart < chart_min)
            fat_chart = 0;
        chart_plate(carb_chart, protein_chart, fat_chart);
        dialog.show();
    }

    /**
     * Click handler that animates the button, swaps the two panels and records the meal choice
     * that later steps use.
     */
    public void chooseDinner(RelativeLayout La_B_3, LinearLayout La_3, LinearLayout La_4, Animation animation, View v) {
        La_B_3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
        La_3.setVisibility(View.INVISIBLE);
        La_4.setVisibility(View.VISIBLE);
        La_4.startAnimation(animation);
        meal = "شام";
    }

    /**
     * Increment handler for the portion counter local_1. Negative values are codes for fixed
     * fractions and zero or above is a portion count. It recomputes this item's nutrient share and
     * refreshes every total.
     */
    public void increaseLocal_1(TextView Tx_Num_1, TextView Tx_L_Kco, Animation an_n1,
                                                      Animation an_n2, TextView Tx_Title, TextView Re_Kcol, TextView Tv_P, TextView Re_C,
                                                      TextView Re_Fi, TextView Re_F, TextView Re_CN, TextView Re_Salt,
                                                      TextView Re_Sugar, TextView Re_SFat, TextView Re_UnSFat, View v) {

        // negative steps stand for the fractional portions 3/4 down to 1/4
        local_1 = (local_1 < 0 ? local_1 + 1 : local_1 + (float) 0.5);
        // Only the exact step values -1 to -5 pick a fraction; these equality tests work because
        // the counter only moves by whole steps below zero, and by 0.5 steps from zero up, both
        // exact in float.
        if (local_1 == -1) {
            local_f_1 = (float) 0.75;
            Tx_Num_1.setText("3/4");
        } else if (local_1 == -2) {
            local_f_1 = (float) 0.66;
            Tx_Num_1.setText("2/3");
        } else if (local_1 == -3) {
            local_f_1 = (float) 0.5;
            Tx_Num_1.setText("1/2");
        } else if (local_1 == -4) {
            local_f_1 = (float) 0.33;
            Tx_Num_1.setText("1/3");
        } else if (local_1 == -5) {
            local_f_1 = (float) 0.25;
            Tx_Num_1.setText("1/4");
        }
        // Fraction steps scale by local_f_1, while whole and half portions scale by the counter
        // itself. For example, 0.75 × change_Rate_1 2 × energy_Sad 100 × 10 rounds to 1500, which
        // is 150.0 after dividing by 10.
        if (local_1 < 0) {
            // Dividing by the double 10 after Math.round keeps one decimal place. An integer
            // divide here would drop it.
            energy_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10;
            protein_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10;
            carb_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10;
            fiber_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10;
            fat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10;
            salt_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10;
            sugar_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10;
            sfat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10;
            unsfat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10;
        } else {
            energy_L_1 = (double) Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10;
            protein_L_1 = (double) Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10;
            carb_L_1 = (double) Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10;
            fiber_L_1 = (double) Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10;
            fat_L_1 = (double) Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10;
            salt_L_1 = (double) Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10;
            sugar_L_1 = (double) Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10;
            sfat_L_1 = (double) Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10;
            unsfat_L_1 = (double) Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10;
            Tx_Num_1.setText(ConvertDecimalNum(local_1));
        }
        Tx_L_Kco.startAnimation(an_n1);
        Tx_Num_1.startAnimation(an_n2);
        Tx_Title.setTextColor(getResources().getColor(R.color.white));
        // Each total sums the G, L_1 and L_2 shares again, so changing this portion only replaces
        // its own L_1 part.
        Re_Kcol.setText((double) Math.round((energy_G + energy_L_1 + energy_L_2) * 10) / 10 + "");
        Tv_P.setText((double) Math.round((protein_G + protein_L_1 + protein_L_2) * 10) / 10 + "");
        Re_C.setText((double) Math.round((carb_G + carb_L_1 + carb_L_2) * 10) / 10 + "");
        Re_Fi.setText((double) Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10) / 10 + "");
        Re_F.setText((double) Math.round((fat_G + fat_L_1 + fat_L_2) * 10) / 10 + "");
        // Net carbohydrate is total carbohydrate minus total fibre, rounded once after the
        // subtraction.
        Re_CN.setText((double) Math.round(((carb_G + carb_L_1 + carb_L_2) - (fiber_G + fiber_L_1 + fiber_L_2)) * 10) / 10 + "");
        // Salt, sugar and the fat split are shown only when NewData is set. Otherwise each field
        // gets the fixed placeholder text instead of a number.
        if (NewData) {
            Re_Salt.setText((double) Math.round((salt_G + salt_L_1 + salt_L_2) * 10) / 10 + "");
            Re_Sugar.setText((double) Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10) / 10 + "");
            Re_SFat.setText((double) Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10) / 10 + "");
            Re_UnSFat.setText((double) Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10) / 10 + "");
        } else {
            Re_Salt.setText("مبهم");
            Re_Sugar.setText("مبهم");
            Re_SFat.setText("مبهم");
            Re_UnSFat.setText("مبهم");
        }

    }

    /**
     * Decrement handler mirroring the increment one, bounded below at the 1/4 code.
     */
    public void decreaseLocal_1(TextView Tx_Num_1, Animation an_n1,
                                                      TextView Tx_L_Kco, Animation an_n2, TextView Re_Kcol, TextView Tv_P, TextView Re_C,
                                                      TextView Re_Fi, TextView Re_F, TextView Re_CN, TextView Re_Salt, TextView Re_Sugar,
                                                      TextView Re_SFat, TextView Re_UnSFat, View v) {

        Tx_Num_1.startAnimation(an_n1);

        // -5 (1/4) is the smallest portion, so a decrement there is ignored. The totals below are
        // still redrawn from the unchanged shares.
        if (local_1 != -5) {
            // Passing from -4 to -5 reaches the lower limit, so the count text is recoloured on
            // this last step.
            if (local_1 == -4) {
                Tx_Num_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            }
            // At zero or below the counter steps down by one into the fraction codes, so 0 goes to
            // -1, which is 3/4. Above zero it drops by half portions, so 0.5 goes to 0 and still
            // uses the portion branch.
            local_1 = (local_1 <= 0 ? local_1 - 1 : local_1 - (float) 0.5);
            // These codes and fractions must match the table in the increment handler, or stepping
            // up and down would show different amounts for the same counter value.
            if (local_1 == -1) {
                local_f_1 = (float) 0.75;
                Tx_L_Kco.setText("3/4");
            } else if (local_1 == -2) {
                local_f_1 = (float) 0.66;
                Tx_L_Kco.setText("2/3");
            } else if (local_1 == -3) {
                local_f_1 = (float) 0.5;
                Tx_L_Kco.setText("1/2");
            } else if (local_1 == -4) {
                local_f_1 = (float) 0.33;
                Tx_L_Kco.setText("1/3");
            } else if (local_1 == -5) {
                local_f_1 = (float) 0.25;
                Tx_L_Kco.setText("1/4");
            }

            if (local_1 < 0) {
                energy_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10;
                protein_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10;
                carb_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10;
                fiber_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10;
                fat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10;
                salt_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10;
                sugar_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10;
                sfat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10;
                unsfat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10;
            } else {
                energy_L_1 = (double) Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10;
                protein_L_1 = (double) Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10;
                carb_L_1 = (double) Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10;
                fiber_L_1 = (double) Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10;
                fat_L_1 = (double) Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10;
                salt_L_1 = (double) Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10;
                sugar_L_1 = (double) Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10;
                sfat_L_1 = (double) Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10;
                unsfat_L_1 = (double) Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10;
                // Whole and half portions are printed through ConvertDecimalNum, while fraction
                // steps keep their fixed label set above.
                Tx_L_Kco.setText(ConvertDecimalNum(local_1));
            }

            Tx_L_Kco.startAnimation(an_n2);
        }

        Re_Kcol.setText((double) Math.round((energy_G + energy_L_1 + energy_L_2) * 10) / 10 + "");
        Tv_P.setText((double) Math.round((protein_G + protein_L_1 + protein_L_2) * 10) / 10 + "");
        Re_C.setText((double) Math.round((carb_G + carb_L_1 + carb_L_2) * 10) / 10 + "");
        Re_Fi.setText((double) Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10) / 10 + "");
        Re_F.setText((double) Math.round((fat_G + fat_L_1 + fat_L_2) * 10) / 10 + "");
        Re_CN.setText((double) Math.round(((carb_G + carb_L_1 + carb_L_2) - (fiber_G + fiber_L_1 + fiber_L_2)) * 10) / 10 + "");
        if (NewData) {
            Re_Salt.setText((double) Math.round((salt_G + salt_L_1 + salt_L_2) * 10) / 10 + "");
            Re_Sugar.setText((double) Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10) / 10 + "");
            Re_SFat.setText((double) Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10) / 10 + "");
            Re_UnSFat.setText((double) Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10) / 10 + "");
        } else {
            Re_Salt.setText("مبهم");
            Re_Sugar.setText("مبهم");
            Re_SFat.setText("مبهم");
            Re_UnSFat.setText("مبهم");
        }

    }


    public void increaseLocal_2(
            TextView local_2_n, TextView plus_2, Animation Plus_Anim_2
            , Animation huge_2, TextView minha_2, TextView energy, TextView protein
            , TextView carb, TextView fiber, TextView fat
            , TextView net_carb, TextView salt, TextView sugar
            , TextView sfat, TextView unsfat,View clickable_view) {

        // Above a fraction, the step moves to the next larger fraction, so -1 (3/4) becomes 0.
        // From 0 upward it grows by half servings: 0, 0.5, 1, 1.5 and so on.
        if(local_2<0) local_2+=1 ;
        else local_2+=0.5;

        // Only the values -1 to -5 pick a fraction. Once the step is 0 or more, local_f_2 keeps
        // its last value but is no longer read.
        if(local_2==-1) {
            local_f_2 = (float) (0.75);
            local_2_n.setText("3/4");
        }
        else if(local_2==-2){
            local_f_2=(float)(0.66);
            local_2_n.setText("2/3");
        }
        else if(local_2==-3){
            local_f_2=(float)(0.5);
            local_2_n.setText("1/2");
        }
        else if(local_2==-4) {
            local_f_2 = (float)(0.33);
            local_2_n.setText("1/3");
        }
        else if(local_2==-5) {
            local_f_2=(float)(0.25);
            local_2_n.setText("1/4");
        }

        // A negative step scales by the fraction. Otherwise the step itself is the multiplier, so
        // a step of 0 zeroes every _L_2 value.
        if (local_2 < 0) {
            // Each value is rounded to one decimal. For example, a fraction of 0.75, change_Rate_2
            // of 2 and energy_Sad of 100 give 150.0.
            energy_L_2 = Math.round((local_f_2 * change_Rate_2 * energy_Sad) * 10) / 10.0;
            protein_L_2 = Math.round((local_f_2 * change_Rate_2 * protein_Sad) * 10) / 10.0;
            carb_L_2 = Math.round((local_f_2 * change_Rate_2 * carb_Sad) * 10) / 10.0;
            fiber_L_2 = Math.round((local_f_2 * change_Rate_2 * fiber_Sad) * 10) / 10.0;
            fat_L_2 = Math.round((local_f_2 * change_Rate_2 * fat_Sad) * 10) / 10.0;
            salt_L_2 = Math.round((local_f_2 * change_Rate_2 * salt_Sad) * 10) / 10.0;
            sugar_L_2 = Math.round((local_f_2 * change_Rate_2 * sugar_Sad) * 10) / 10.0;
            sfat_L_2 = Math.round((local_f_2 * change_Rate_2 *  sfat_Sad) * 10) / 10.0;
            unsfat_L_2 = Math.round((local_f_2 * change_Rate_2 * unsfat_Sad) * 10) / 10.0;


        }else {
            // For example, a step of 1.5 with change_Rate_2 of 2 and energy_Sad of 100 gives
            // 300.0.
            energy_L_2 = Math.round((local_2 * change_Rate_2 * energy_Sad) * 10) / 10.0;
            protein_L_2 = Math.round((local_2 * change_Rate_2 * protein_Sad) * 10) / 10.0;
            carb_L_2 = Math.round((local_2 * change_Rate_2 * carb_Sad) * 10) / 10.0;
            fiber_L_2 = Math.round((local_2 * change_Rate_2 * fiber_Sad) * 10) / 10.0;
            fat_L_2 = Math.round((local_2 * change_Rate_2 * fat_Sad) * 10) / 10.0;
            salt_L_2 = Math.round((local_2 * change_Rate_2 * salt_Sad) * 10) / 10.0;
            sugar_L_2 = Math.round((local_2 * change_Rate_2 * sugar_Sad) * 10) / 10.0;
            sfat_L_2 = Math.round((local_2 * change_Rate_2 * sfat_Sad) * 10) / 10.0;
            unsfat_L_2 = Math.round((local_2 * change_Rate_2 * unsfat_Sad) * 10) / 10.0;
            local_2_n.setText(ConvertDecimalNum(local_2));
        }

        plus_2.startAnimation(Plus_Anim_2);
        local_2_n.startAnimation(huge_2);
        // Moving up always leaves the 1/4 floor, so minha_2 gets its normal colour back.
        minha_2.setTextColor(getResources().getColor(R.color.white));


        // Each total adds the _G, _L_1 and _L_2 parts and rounds the sum again to one decimal,
        // since the rounded parts can still sum to a long double.
        energy.setText("" + Math.round((energy_G + energy_L_1 + energy_L_2 ) *10) / 10.0);
        protein.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 ) *10) / 10.0);
        carb.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 ) *10) / 10.0);
        fiber.setText("" + Math.round((fiber_G + fiber_L_1 + fiber_L_2 ) *10) / 10.0);
        fat.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 ) *10) / 10.0);
        // This field shows carbohydrate minus fiber, from the same three sources. It goes negative
        // if fiber exceeds carb.
        net_carb.setText("" + Math.round(((carb_G + carb_L_1 + carb_L_2) - (fiber_G + fiber_L_1 + fiber_L_2)) *10) / 10.0);

        // Salt, sugar, sfat and unsfat are shown only when NewData is set. Otherwise these four
        // fields get fixed placeholder text instead of numbers.
        if(NewData) {
            salt.setText("" + Math.round((salt_G + salt_L_1 + salt_L_2) * 10) / 10.0);
            sugar.setText("" + Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10) / 10.0);
            sfat.setText("" + Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10) / 10.0);
            unsfat.setText("" + Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10) / 10.0);
        }else{
            salt.setText("مبهم");
            sugar.setText("مبهم");
            sfat.setText("مبهم");
            unsfat.setText("مبهم");
        }

    }


    /**
     * Decrease handler, the mirror of the increase handler above. It steps the serving down to a
     * floor of -5 (1/4) and then refreshes all totals.
     */
    public void decreaseLocal_2(
            TextView minha_2, Animation Minha_Anim_2
            , TextView local_2_n,Animation huge_2,TextView energy
            ,TextView protein
            ,TextView carb ,TextView fiber
            ,TextView fat
            ,TextView net_carb,TextView salt
            ,TextView sugar,TextView sfat
            ,TextView unsfat,View clickable_view) {

        minha_2.startAnimation(Minha_Anim_2);
        // At -5 the step stays put, so the _L_2 values and local_2_n keep their last state. The
        // totals are still redrawn.
        if(local_2!=-5) {
            // The step is about to land on the -5 floor, so minha_2 is recoloured to show that
            // no lower step exists. The increase handler sets it back to white.
            if (local_2 == -4)
                minha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
            // From 0 or below, the step drops a whole unit into the fraction range, so 0 becomes
            // -1 (3/4). Above 0 it drops by a half: 1 becomes 0.5, and 0.5 becomes 0.
            if (local_2 <= 0) local_2 -= 1;
            else local_2 -= 0.5;
            // The == tests on the float hold exactly, because the steps are halves and whole
            // units, which float represents exactly.
            if (local_2 == -1) {
                local_f_2 = (float) (0.75);
                local_2_n.setText("3/4");
            } else if (local_2 == -2) {
                local_f_2 = (float) (0.66);
                local_2_n.setText("2/3");
            } else if (local_2 == -3) {
                local_f_2 = (float) (0.5);
                local_2_n.setText("1/2");
            } else if (local_2 == -4) {
                local_f_2 = (float) (0.33);
                local_2_n.setText("1/3");
            } else if (local_2 == -5) {
                local_f_2 = (float) (0.25);
                local_2_n.setText("1/4");
            }


            // This is the same scaling rule as in the increase handler. The two branches must stay
            // in sync, or the totals will depend on which button was pressed last.
            if (local_2 < 0) {
                energy_L_2 = Math.round((local_f_2 * change_Rate_2 * energy_Sad) * 10) / 10.0;
                protein_L_2 = Math.round((local_f_2 * change_Rate_2 * protein_Sad) * 10) / 10.0;
                carb_L_2 = Math.round((local_f_2 * change_Rate_2 * carb_Sad) * 10) / 10.0;
                fiber_L_2 = Math.round((local_f_2 * change_Rate_2 * fiber_Sad) * 10) / 10.0;
                fat_L_2 = Math.round((local_f_2 * change_Rate_2 * fat_Sad) * 10) / 10.0;
                salt_L_2 = Math.round((local_f_2 * change_Rate_2 * salt_Sad) * 10) / 10.0;
                sugar_L_2 = Math.round((local_f_2 * change_Rate_2 * sugar_Sad) * 10) / 10.0;
                sfat_L_2 = Math.round((local_f_2 * change_Rate_2 * sfat_Sad) * 10) / 10.0;
                unsfat_L_2 = Math.round((local_f_2 * change_Rate_2 * unsfat_Sad) * 10) / 10.0;
            } else {
                energy_L_2 = Math.round((local_2 * change_Rate_2 * energy_Sad) * 10) / 10.0;
                protein_L_2 = Math.round((local_2 * change_Rate_2 * protein_Sad) * 10) / 10.0;
                carb_L_2 = Math.round((local_2 * change_Rate_2 * carb_Sad) * 10) / 10.0;
                fiber_L_2 = Math.round((local_2 * change_Rate_2 * fiber_Sad) * 10) / 10.0;
                fat_L_2 = Math.round((local_2 * change_Rate_2 * fat_Sad) * 10) / 10.0;
                salt_L_2 = Math.round((local_2 * change_Rate_2 * salt_Sad) * 10) / 10.0;
                sugar_L_2 = Math.round((local_2 * change_Rate_2 * sugar_Sad) * 10) / 10.0;
                sfat_L_2 = Math.round((local_2 * change_Rate_2 * sfat_Sad) * 10) / 10.0;
                unsfat_L_2 = Math.round((local_2 * change_Rate_2 * unsfat_Sad) * 10) / 10.0;
                local_2_n.setText(ConvertDecimalNum(local_2));
            }
            // local_2_n animates only when the step actually changed.
            local_2_n.startAnimation(huge_2);
        }

        energy.setText("" + Math.round((energy_G + energy_L_1 + energy_L_2 ) *10) / 10.0);
        protein.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 ) *10) / 10.0);
        carb.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 ) *10) / 10.0);
        fiber.setText("" + Math.round((fiber_G + fiber_L_1 + fiber_L_2 ) *10) / 10.0);
        fat.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 ) *10) / 10.0);
        net_carb.setText("" + Math.round(((carb_G + carb_L_1 + carb_L_2) - (fiber_G + fiber_L_1 + fiber_L_2)) *10) / 10.0);

        if(NewData) {
            salt.setText("" + Math.round((salt_G + salt_L_1 + salt_L_2) * 10) / 10.0);
            sugar.setText("" + Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10) / 10.0);
            sfat.setText("" + Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10) / 10.0);
            unsfat.setText("" + Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10) / 10.0);
        }else{
            salt.setText("مبهم");
            sugar.setText("مبهم");
            sfat.setText("مبهم");
            unsfat.setText("مبهم");
        }
    }

    /**
     * Builds and shows the manual-entry dialog. The first panel chooses the meal and the second
     * takes the nutrient values. Accepting either adds a calersi entry or writes updated day
     * totals and a new "کالری دستی" log row.
     */
    public void dialog_manual_show() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim of 0.8 darkens most of the screen behind the transparent dialog window.
        dialog.getWindow().getAttributes().dimAmount = (float) 0.8;
        dialog.setContentView(R.layout.food_select_manual_dialog);

        AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation Anim_add = AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation Anim_breakfast = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Anim_lunch = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Anim_dinner = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Anim_snack = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Anim_meal = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        // Per-food amounts and per-unit values are zeroed on each opening. This keeps a previously
        // viewed food from leaking into the manual entry.
        gram = 0;
        local_2 = 0;
        local_1 = 0;
        unsfat_G = 0;
        sfat_G = 0;
        sugar_G = 0;
        salt_G = 0;
        fat_G = 0;
        fiber_G = 0;
        carb_G = 0;
        protein_G = 0;
        energy_G = 0;
        unsfat_L_1 = 0;
        sfat_L_1 = 0;
        sugar_L_1 = 0;
        salt_L_1 = 0;
        fat_L_1 = 0;
        fiber_L_1 = 0;
        carb_L_1 = 0;
        protein_L_1 = 0;
        energy_L_1 = 0;
        unsfat_L_2 = 0;
        sfat_L_2 = 0;
        sugar_L_2 = 0;
        salt_L_2 = 0;
        fat_L_2 = 0;
        fiber_L_2 = 0;
        carb_L_2 = 0;
        protein_L_2 = 0;
        energy_L_2 = 0;
        final RelativeLayout breakfast = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_1);
        final RelativeLayout lunch = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_2);
        final RelativeLayout dinner = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_3);
        final RelativeLayout snack = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_snack_1);
        final RelativeLayout snack2 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_snack_2);
        final RelativeLayout snack3 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_snack_3);

        final LinearLayout first_linear = dialog.findViewById(R.id.LinearC_Dialog_1);
        final LinearLayout second_linear = dialog.findViewById(R.id.LinearC_Dialog_2);

        final TextView MealText = dialog.findViewById(R.id.TxtC_Dialog_1);
        final TextView MealText2 = dialog.findViewById(R.id.TxtC_Dialog_2);
        final TextView MealText3 = dialog.findViewById(R.id.TxtC_Dialog_3);
        final TextView MealText4 = dialog.findViewById(R.id.TxtC_Dialog_snack_1);
        final TextView MealText5 = dialog.findViewById(R.id.TxtC_Dialog_snack_2);
        final TextView MealText6 = dialog.findViewById(R.id.TxtC_Dialog_snack_3);

        final TextView FoodName = dialog.findViewById(R.id.Txt_C_Dialog_name);
        final TextView Category = dialog.findViewById(R.id.Txt_C_Dialog_category);
        final TextView calori_text = dialog.findViewById(R.id.Txt_C_Dialog_energy);
        final EditText calori_text_num = dialog.findViewById(R.id.Txt_C_Dialog_energy_num);

        final TextView protein_text = dialog.findViewById(R.id.Txt_C_Dialog_protein);
        final EditText protein_text_num = dialog.findViewById(R.id.Txt_C_Dialog_protein_num);

        final TextView carb_text = dialog.findViewById(R.id.Txt_C_Dialog_carb);
        final EditText carb_text_num = dialog.findViewById(R.id.Txt_C_Dialog_carb_num);

        final TextView fiber_text = dialog.findViewById(R.id.Txt_C_Dialog_fiber);
        final EditText fiber_text_num = dialog.findViewById(R.id.Txt_C_Dialog_fiber_num);

        final TextView fat_text = dialog.findViewById(R.id.Txt_C_Dialog_fat);
        final EditText fat_text_num = dialog.findViewById(R.id.Txt_C_Dialog_fat_num);

        final TextView sugar_text = dialog.findViewById(R.id.Txt_C_Dialog_sugar);
        final EditText sugar_text_num = dialog.findViewById(R.id.Txt_C_Dialog_sugar_num);

        final TextView salt_text = dialog.findViewById(R.id.Txt_C_Dialog_salt);
        final EditText salt_text_num = dialog.findViewById(R.id.Txt_C_Dialog_salt_num);

        final TextView sfat_text = dialog.findViewById(R.id.Txt_C_Dialog_sfat);
        final EditText sfat_text_num = dialog.findViewById(R.id.Txt_C_Dialog_sfat_num);

        final TextView unsfat_text = dialog.findViewById(R.id.Txt_C_Dialog_unsfat);
        final EditText unsfat_text_num = dialog.findViewById(R.id.Txt_C_Dialog_unsfat_num);

        pieChart = dialog.findViewById(R.id.PieChart_dialog);

        TextView bookmark_txt = dialog.findViewById(R.id.TxtC_dialog_bookmark);
        TextView add_txt = dialog.findViewById(R.id.TxtC_dialog_add);
        TextView close_txt = dialog.findViewById(R.id.TxtC_dialog_close);
        TextView accept_txt = dialog.findViewById(R.id.TxtC_dialog_accept);

        MealText.setTypeface(Yekan);
        MealText2.setTypeface(Yekan);
        MealText3.setTypeface(Yekan);
        FoodName.setTypeface(Yekan);
        Category.setTypeface(Yekan);
        calori_text.setTypeface(Yekan);
        calori_text_num.setTypeface(Yekan);

        protein_text.setTypeface(Yekan);
        protein_text_num.setTypeface(Yekan);

        carb_text.setTypeface(Yekan);
        carb_text_num.setTypeface(Yekan);

        fiber_text.setTypeface(Yekan);
        fiber_text_num.setTypeface(Yekan);

        fat_text.setTypeface(Yekan);
        fat_text_num.setTypeface(Yekan);

        sugar_text.setTypeface(Yekan);
        sugar_text_num.setTypeface(Yekan);

        salt_text.setTypeface(Yekan);
        salt_text_num.setTypeface(Yekan);

        sfat_text.setTypeface(Yekan);
        sfat_text_num.setTypeface(Yekan);

        unsfat_text.setTypeface(Yekan);
        unsfat_text_num.setTypeface(Yekan);
        bookmark_txt.setTypeface(Icon);
        add_txt.setTypeface(Icon);
        close_txt.setTypeface(Icon);
        accept_txt.setTypeface(Icon);

        MealText4.setTypeface(Yekan);
        MealText5.setTypeface(Yekan);
        MealText6.setTypeface(Yekan);

        breakfast.startAnimation(Anim_breakfast);

        Anim_lunch.setStartOffset(20);
        lunch.startAnimation(Anim_lunch);
        Anim_lunch.setStartOffset(60);

        dinner.startAnimation(Anim_dinner);
        Anim_dinner.setStartOffset(100);

        snack.startAnimation(Anim_snack);
        snack2.startAnimation(Anim_snack);
        snack3.startAnimation(Anim_snack);
        Anim_snack.setStartOffset(100);

        // During Ramadan the first three meal labels are renamed and the morning snack tile is
        // hidden. Only the labels change; the click handlers below still set the regular meal
        // names.
        if (ramadan) {
            MealText.setText("سحری");
            MealText2.setText("افطاری");
            MealText3.setText("شام");
            snack.setVisibility(View.INVISIBLE);
        }
        // For calersi entries and categories 37 and 38, meal choice is skipped and the value panel
        // is shown at once.
        if (calersi || cat == 37 || cat == 38) {
            first_linear.setVisibility(View.GONE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
        }

        bookmark_txt.setOnClickListener(v -> {
            db_custom.open();
            // Which way the toggle goes depends on bookmarkOn as it stands. Full opacity marks the
            // bookmark as on and 0.3 marks it as off. my_id must parse as an integer, and Food
            // must contain "name".
            if (bookmarkOn == 0) {
                db_custom.setbookmarkState(Integer.parseInt(my_id), 1, Food.get("name").toString());
                bookmark_txt.setAlpha(1);
            } else {
                db_custom.setbookmarkState(Integer.parseInt(my_id), 0, Food.get("name").toString());
                bookmark_txt.setAlpha(0.3f);
            }
            db_custom.close();
        });

        // Each meal tile switches to the value panel and records its meal name. INVISIBLE keeps
        // the first panel's space in the layout, unlike the GONE used above.
        breakfast.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "صبحانه";
        });

        lunch.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "ناهار";
        });
        dinner.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "شام";
        });

        snack.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "میان وعده صبح";
        });

        snack2.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "میان وعده عصر";
        });

        snack3.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "میان وعده شب";
        });

        // Manual entries always use this fixed category, whichever meal is chosen.
        category = "کالری دستی";

        close_txt.setOnClickListener((View v) -> {
            dialog.dismiss();
            // Categories 13 and 17 bring the soft keyboard back when the dialog is closed.
            if (cat == 13 || cat == 17) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        add_txt.setOnClickListener((View v) -> {
            add_txt.startAnimation(Anim_add);
            Dialog_show_add(false, false);
        });

        accept_txt.setOnClickListener((View v) -> {
            String currentDateandTime = PersianDate.getCurrentShamsidate();

            // The calersi path skips both the date-rollover check and the field parsing below.
            // add_calersi does all of that work.
            if (calersi) {
                add_calersi(my_id, my_name);
                dialog.dismiss();
            } else {
                // Date is the day being edited. It is compared with the Shamsi date at the moment
                // of accepting, so a day rollover while the dialog is open is detected here.
                if (Date.equalsIgnoreCase(currentDateandTime)) {
                    currentDate_add = true;
                } else {
                    currentDate_add = false;
                }
                // the day must not have changed while entering today's data
                if (!currentDate || currentDate_add) {

                    double calori;
                    double protein;
                    double carb;
                    double fiber;
                    double fat;
                    double sugar;
                    double salt;
                    double sfat;
                    double unsfat;
                    String calori_val = calori_text_num.getText().toString();
                    String protein_val = protein_text_num.getText().toString();
                    String carb_val = carb_text_num.getText().toString();
                    String fiber_val = fiber_text_num.getText().toString();
                    String fat_val = fat_text_num.getText().toString();
                    String sugar_val = sugar_text_num.getText().toString();
                    String salt_val = salt_text_num.getText().toString();
                    String sfat_val = sfat_text_num.getText().toString();
                    String unsfat_val = unsfat_text_num.getText().toString();
                    if (calori_val.isEmpty()) {
                        calori = 0;
                    } else {
                        calori = Double.parseDouble(calori_val);
                    }
                    if (protein_val.isEmpty()) {
                        protein = 0;
                    } else {
                        protein = Double.parseDouble(protein_val);
                    }
                    if (carb_val.isEmpty()) {
                        carb = 0;
                    } else {
                        carb = Double.parseDouble(carb_val);
                    }
                    if (fiber_val.isEmpty()) {
                        fiber = 0;
                    } else {
                        fiber = Double.parseDouble(fiber_val);
                    }
                    if (fat_val.isEmpty()) {
                        fat = 0;
                    } else {
                        fat = Double.parseDouble(fat_val);
                    }
                    if (sugar_val.isEmpty()) {
                        sugar = 0;
                    } else {
                        sugar = Double.parseDouble(sugar_val);
                    }
                    if (salt_val.isEmpty()) {
                        salt = 0;
                    } else {
                        salt = Double.parseDouble(salt_val);
                    }
                    if (sfat_val.isEmpty()) {
                        sfat = 0;
                    } else {
                        sfat = Double.parseDouble(sfat_val);
                    }
                    if (unsfat_val.isEmpty()) {
                        unsfat = 0;
                    } else {
                        unsfat = Double.parseDouble(unsfat_val);
                    }

                    // Empty fields count as 0, so at least one field must hold a nonzero number. A
                    // negative value is nonzero and passes. Text that is not a number makes
                    // parseDouble throw before this check is reached.
                    if (calori == 0 && protein == 0 && carb == 0 && fiber == 0 && fat == 0 && sugar == 0 && salt == 0 && sfat == 0 && unsfat == 0) {
                        MyToast("حداقل یکی از مقادیر را وارد کنید");
                    } else {
                        if (currentDate) {
                            // Each stored value is a running day total: the old total plus the
                            // amount typed now, rounded to one decimal. For example, 120.25 + 35.3
                            // = 155.55, times 10 is 1555.5, which rounds to 1556, and divided by
                            // 10 gives "155.6". The float old_* values are widened to double
                            // before the sum.
                            Uplogs.UpdateLogs(db_main, db_logs, "energy", (Math.round((old_energy + calori) * 10)) / 10.0 + "", true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "protin", (Math.round((old_protein + protein) * 10)) / 10.0 + "", true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "carb", (Math.round((old_carb + carb) * 10)) / 10.0 + "", true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "fiber", (Math.round((old_fiber + fiber) * 10)) / 10.0 + "", true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "fat", (Math.round((old_fat + fat) * 10)) / 10.0 + "", true, id_edit, false);
                            // Salt, sugar, saturated and unsaturated fat are packed under the
                            // single "neck" key as "salt-sugar-sfat-unsfat". Whatever reads this
                            // splits on "-" by position, so the order must not change.
                            Uplogs.UpdateLogs(db_main, db_logs, "neck", (Math.round((old_salt + salt) * 10)) / 10.0 + "-" + (Math.round((old_sugar + sugar) * 10)) / 10.0 + "-" + (Math.round((old_sfat + sfat) * 10)) / 10.0 + "-" + (Math.round((old_unsfat + unsfat) * 10)) / 10.0, true, id_edit, false);
                        } else {
                            // This path is for a day other than today. That day's updateStatus
                            // decides the edit flag: "no" gives false, and "yes" or any other text
                            // gives true. A missing updateStatus makes temp null and the
                            // comparison throws.
                            logs = db_logs.getLogsDetails(Date, Date);
                            String temp = logs.get("updateStatus");
                            if (temp.equalsIgnoreCase("yes")) {
                                edit_status = true;
                            } else if (temp.equalsIgnoreCase("no")) {
                                edit_status = false;
                            } else {
                                edit_status = true;
                            }
                            Uplogs.UpdateLogs(db_main, db_logs, "energy", (Math.round((old_energy + calori) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "protin", (Math.round((old_protein + protein) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "carb", (Math.round((old_carb + carb) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "fiber", (Math.round((old_fiber + fiber) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "fat", (Math.round((fat + old_fat) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "neck", (Math.round((old_salt + salt) * 10)) / 10.0 + "-" + (Math.round((old_sugar + sugar) * 10)) / 10.0 + "-" + (Math.round((old_sfat + sfat) * 10)) / 10.0 + "-" + (Math.round((old_unsfat + unsfat) * 10)) / 10.0, true, id_edit, edit_status);
                        }
                        // The log row stores what was entered. The per-100 nutrient fields are
                        // fixed at "1", and the *_sum fields carry the typed amounts. gram is "0"
                        // and the local unit fields are "-" because no portion unit applies.
                        HashMap<String, String> newItem = new HashMap<>();
                        newItem.put("name", "کالری دستی");
                        newItem.put("add_date", Date);
                        newItem.put("gram", "0");
                        newItem.put("local_1", "-");
                        newItem.put("local_1_num", "-");
                        newItem.put("local_1_change", "-");
                        newItem.put("local_2", "-");
                        newItem.put("local_2_num", "-");
                        newItem.put("local_2_change", "-");
                        // meal holds whichever meal button was last tapped. When the meal panel
                        // was skipped, it keeps the value set before this dialog opened.
                        newItem.put("meal", meal);
                        newItem.put("is_custom", "");
                        newItem.put("category", category);
                        newItem.put("calori", calori + "");
                        newItem.put("energy", "1");
                        newItem.put("protein", "1");
                        newItem.put("carb", "1");
                        newItem.put("fiber", "1");
                        newItem.put("fat", "1");
                        newItem.put("salt", "1");
                        newItem.put("sugar", "1");
                        newItem.put("sfat", "1");
                        newItem.put("unsfat", "1");
                        newItem.put("weight", "");
                        newItem.put("grains", "");
                        newItem.put("vegetables", "");
                        newItem.put("fruits", "");
                        newItem.put("dairy", "");
                        newItem.put("proteins", "");
                        newItem.put("energy_sum", calori + "");
                        newItem.put("protein_sum", protein + "");
                        newItem.put("fiber_sum", fiber + "");
                        newItem.put("carb_sum", carb + "");
                        newItem.put("fat_sum", fat + "");
                        newItem.put("salt_sum", salt + "");
                        newItem.put("sugar_sum", sugar + "");
                        newItem.put("sfat_sum", sfat + "");
                        newItem.put("unsfat_sum", unsfat + "");

                        db_custom.open();
                        // id_temp is advanced before the row is added, so it tracks the count of
                        // rows added in this session.
                        id_temp++;
                        db_custom.AddFood_log(newItem);
                        db_custom.close();
                        // updateDB runs only after the custom database is closed again, so the new
                        // row is already written when totals are refreshed.
                        updateDB();
                        dialog.dismiss();
                    }

                } else {
                    // The day changed while today's values were being entered. Nothing is saved,
                    // and the activity closes so that the next attempt starts on the new date.
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    dialog.dismiss();
                    finish();

                }
            }
        });
        dialog.show();


    }
    /**
     * Formats a portion count. Whole numbers lose the decimal (2.0 gives "2"). Any fraction below
     * 1, including 0.25 or a negative fraction, shows as "نصف". Other fractions are printed as
     * they are (1.5 gives "1.5").
     */
    private String ConvertDecimalNum(Float number) {
        String temp;
        // For a float, % 1 is 0 only for whole values, so Math.round cannot change them here.
        if (number % 1 == 0) {
            temp = String.valueOf(Math.round(number));
        } else if (number < 1) {
            temp = "نصف";
        } else {
            temp = String.valueOf(number);
        }

        return temp;
    }

    public void dialog_show_w()
    {
        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.workout_select_dialog);

        Animation animation_dialog = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_add = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_close = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_plus_1 =  AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_plus_2 =  AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_menha_1 =  AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_menha_2 =  AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation animation_dialog_small_1 =  AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation animation_dialog_small_2 =  AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation animation_dialog_large_1 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animation_dialog_large_2 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animation_dialog_large_3 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animation_dialog_large_4 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation animation_dialog_large_5 =  AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        TextView Txt_energy = (TextView) dialog_w.findViewById(R.id.Txt_w_Dialog_energy);
        final EditText Txt_Edit_manual_energy = (EditText) dialog_w.findViewById(R.id.Txt_w_Dialog_Edittext);
        LinearLayout LinearW_Dialog_2 = (LinearLayout) dialog_w.findViewById(R.id.LinearW_Dialog_2);
        LinearLayout LinearW_manual_energy = (LinearLayout) dialog_w.findViewById(R.id.linear_manual_energy);
        LinearLayout LinearW_five_min = (LinearLayout) dialog_w.findViewById(R.id.linear_five_min);
        LinearLayout LinearW_thirty_min = (LinearLayout) dialog_w.findViewById(R.id.linear_thirty_min);
        TextView Txt_W_Dialog_name = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_name);
        TextView Txt_W_Dialog_category = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_category);
        TextView Txt_W_Dialog_plus_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_1);
        TextView Txt_W_Dialog_plus_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_2);
        TextView Txt_W_Dialog_menha_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_1);
        TextView Txt_W_Dialog_menha_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_2);
        TextView Txt_W_Dialog_Icon_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_1);
        TextView Txt_W_Dialog_Icon_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_2);
        TextView Txt_W_Dialog_Text = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text);
        TextView Txt_W_Dialog_Text_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text_2);
        TextView TxtW_dialog_bookmark1 = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_bookmark);
        TextView TxtW_dialog_add1 = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_add);
        TextView TxtW_dialog_close1 = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_close);
        TextView TxtW_dialog_accept1 = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_accept);
        final TextView TxtLocal_1 = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_W);
        final TextView TxtLocal_2 = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_2_W);

        //---------font-------------------
        Txt_W_Dialog_name.setTypeface(Yekan);
        Txt_W_Dialog_category.setTypeface(Yekan);
        Txt_W_Dialog_plus_1.setTypeface(Icon);
        Txt_W_Dialog_plus_2.setTypeface(Icon);
        Txt_W_Dialog_menha_1.setTypeface(Icon);
        Txt_W_Dialog_menha_2.setTypeface(Icon);
        Txt_W_Dialog_Icon_1.setTypeface(Icon);
        Txt_W_Dialog_Icon_2.setTypeface(Icon);
        Txt_W_Dialog_Text.setTypeface(Yekan);
        Txt_W_Dialog_Text_2.setTypeface(Yekan);
        Txt_energy.setTypeface(Yekan);
        Txt_Edit_manual_energy.setTypeface(Yekan);
        TxtW_dialog_bookmark1.setTypeface(Icon);
        TxtW_dialog_add1.setTypeface(Icon);
        TxtW_dialog_close1.setTypeface(Icon);
        TxtW_dialog_accept1.setTypeface(Icon);
        TxtLocal_1.setTypeface(Yekan);
        TxtLocal_2.setTypeface(Yekan);

        // Category 36 replaces the minute and block steppers with a free calorie entry field. The
        // accept handler has a matching branch for this case.
        if(cat == 36){
            LinearW_manual_energy.setVisibility(View.VISIBLE);
            LinearW_five_min.setVisibility(View.GONE);
            LinearW_thirty_min.setVisibility(View.GONE);
        }
        // Counters, ranges and energies are fields, not locals, so they are reset each time the
        // dialog opens. This stops values from a previous workout leaking into the new totals.
        local_2_w = 0; local_1_w = 0;
        range_4 = 0; range_3 = 0; range_2 = 0; range_1 = 0;
        energy_W_L_2 = 0;  energy_W_L_1 = 0;

        // The bookmark is toggled based on bookmarkOn, which flips with each click.
        TxtW_dialog_bookmark1.setOnClickListener((view) ->
        {
            db_custom.open();
            if(bookmarkOn == 0)
            {
                db_custom.setbookmarkState_w(Integer.parseInt(my_id) ,1,Food.get("name").toString());
                TxtW_dialog_bookmark1.setText("\ue092");
                bookmarkOn = 1;
            }
            else
            {
                db_custom.setbookmarkState_w(Integer.parseInt(my_id) ,0,Food.get("name").toString());
                TxtW_dialog_bookmark1.setText("\ue265");
                bookmarkOn = 0;
            }
            db_custom.close();
        });

        // The category code must be a numeric string, or Integer.valueOf throws. Unknown codes
        // leave the category field unchanged from earlier use.
        switch (Integer.valueOf((String) Food.get("category"))) {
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
            // For codes 13 and 14, the bookmark and add buttons are hidden.
            case 13:
                category = "اضافه شده";
                TxtW_dialog_bookmark1.setVisibility(View.GONE);
                TxtW_dialog_add1.setVisibility(View.GONE);
                break;
            case 14:
                category = "کالری دستی";
                TxtW_dialog_bookmark1.setVisibility(View.GONE);
                TxtW_dialog_add1.setVisibility(View.GONE);
                break;
            default:
                break;

        }

        //set-text
        final String Food_name_w = Food.get("name").toString();
        // Category 34 items are treated as unbookmarked, and their "bookmark" key is never read.
        int bookmark_w = cat == 34 ? 0 : Integer.parseInt(Food.get("bookmark").toString());
        bookmarkOn = bookmark_w;
        Txt_W_Dialog_name.setText(Food_name_w);
        Txt_W_Dialog_category.setText(category);

        float range_1_w = Float.valueOf(Food.get("range_1").toString());
        float range_2_w = Float.valueOf(Food.get("range_2").toString());
        float range_3_w = Float.valueOf(Food.get("range_3").toString());
        float range_4_w = Float.valueOf(Food.get("range_4").toString());

        // Each stored range is divided by 60 and rounded to a whole per-minute figure, so
        // fractional minutes are lost. A stored 270 becomes 5 (4.5 rounds up), and 420 becomes 7.
        range_1 = Math.round(range_1_w/60); range_2 = Math.round(range_2_w/60);
        range_3 = Math.round(range_3_w/60); range_4 = Math.round(range_4_w/60);

        if(bookmark_w != 0){ TxtW_dialog_bookmark1.setText("\ue078"); }

        // pick the per-minute energy for the user's weight class
        if (weight <= 59 ) { range = range_1;}
        else if (weight > 59 && weight <= 70 ) { range = range_2;}
        else if (weight > 70 && weight <= 81 ) { range = range_3;}
        else if (weight > 81 ) { range = range_4;}

        // A spoken quantity preloads the single-minute counter. speech_unit_num must parse as an
        // integer, otherwise Integer.valueOf throws before the dialog is shown.
        if(speechSearch){
            speechSearch = false;
            local_1_w = Integer.valueOf(speech_unit_num);
            energy_W_L_1 = local_1_w * range;
            TxtLocal_1.setText("×" + local_1_w);

            if(local_1_w == 0){ Txt_W_Dialog_Text.setText("");}
            if (local_1_w != 0) {
                Txt_W_Dialog_Text.setText(local_1_w + " " + "دقیقه");
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + " " + "کالری");

                Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
        }}

        // Holding a stepper repeats the action; the two numbers passed to RepeatListener set the
        // repeat timing. Each repeat recomputes this counter's energy from range at that moment.
        Txt_W_Dialog_plus_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            local_1_w++;
            Txt_W_Dialog_plus_1.startAnimation(animation_dialog_plus_1);
            TxtLocal_1.setText("×" + local_1_w);
            TxtLocal_1.startAnimation(animation_dialog_small_1);
            Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
            energy_W_L_1 = local_1_w * range;

            // When both counters are zero, the duration and calorie labels are cleared. Otherwise
            // they would keep the last non-zero figures.
            if(local_1_w ==0 && local_2_w == 0){ Txt_W_Dialog_Text.setText(""); Txt_W_Dialog_Text_2.setText("");}

            if (local_1_w != 0) {
                // Total minutes are single minutes plus 30 per block. Only totals above 60 are
                // split into hours and minutes, so exactly 60 shows as "60 minutes" and 95 shows
                // as "1 hour and 35 minutes".
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
            // This repeats the text and total update when only blocks are set. When both counters
            // are non-zero, the same text is simply written twice.
            if (local_2_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
        }));
        Txt_W_Dialog_menha_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_W_Dialog_menha_1.startAnimation(animation_dialog_menha_1);
            // The counter is only decremented while it is above zero, so it never goes negative.
            // At 1 the minus label is recoloured just before it reaches 0.
            if(local_1_w!=0 ){

                if(local_1_w == 1){Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.blue_splitGoal_darker));}
                local_1_w--;
                energy_W_L_1 = local_1_w * range;
                TxtLocal_1.setText("×" + local_1_w);
                TxtLocal_1.startAnimation(animation_dialog_small_1);
            }
            if(local_1_w ==0 && local_2_w == 0){ Txt_W_Dialog_Text.setText(""); Txt_W_Dialog_Text_2.setText("");}

            if (local_1_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
            if (local_2_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }

        }));

        Txt_W_Dialog_plus_2.setOnTouchListener(new RepeatListener(700, 200, v ->{
            local_2_w++;
            Txt_W_Dialog_plus_2.startAnimation(animation_dialog_plus_2);
            TxtLocal_2.setText("×" + local_2_w);
            TxtLocal_2.startAnimation(animation_dialog_small_2);
            Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.white));
            // The second counter counts 30-minute blocks, so its energy is 30 minutes times the
            // per-minute range. Two blocks at range 7 give 30*2*7 = 420.
            energy_W_L_2 = (30 * local_2_w) * range;

            if(local_1_w ==0 && local_2_w == 0){ Txt_W_Dialog_Text.setText(""); Txt_W_Dialog_Text_2.setText("");}

            if (local_1_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
            if (local_2_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }

        }));

        Txt_W_Dialog_menha_2.setOnTouchListener(new RepeatListener(700, 200, v ->{
            Txt_W_Dialog_menha_2.startAnimation(animation_dialog_menha_2);
            // This is the same zero floor for the 30-minute block counter. The minus label is
            // recoloured when the count drops from 1 to 0.
            if(local_2_w!=0 ) {

                if(local_2_w == 1){Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));}
                local_2_w--;
                energy_W_L_2 = (30 * local_2_w) * range;
                TxtLocal_2.setText("×" + local_2_w);
                TxtLocal_2.startAnimation(animation_dialog_small_2);
            }
            if(local_1_w ==0 && local_2_w == 0){ Txt_W_Dialog_Text.setText(""); Txt_W_Dialog_Text_2.setText("");}

            if (local_1_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
            if (local_2_w != 0) {
                if (local_1_w + 30*local_2_w > 60){ hour = (int)(local_1_w + 30*local_2_w)/60; min = (local_1_w + 30*local_2_w) - (hour*60);
                    Txt_W_Dialog_Text.setText(hour + " " + "ساعت و " + min + " " + "دقیقه");}
                else{Txt_W_Dialog_Text.setText(local_1_w + 30*local_2_w + " " + "دقیقه");};
                Txt_W_Dialog_Text_2.setText((energy_W_L_1 + energy_W_L_2) + " " + "کالری");
            }
        }));

            TxtW_dialog_close1.setOnClickListener((view) ->
        {
            dialog_w.dismiss();
            // Closing without saving also brings back the keyboard for categories 13 and 17.
            if(cat == 13 || cat == 17){
                this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        TxtW_dialog_add1.setOnClickListener((view) ->
        {
            TxtW_dialog_add1.startAnimation(animation_dialog_add);
            Dialog_show_add_w(false);
        });

        TxtW_dialog_accept1.setOnClickListener((view) ->
        {
            // The date is checked again at accept time. If the dialog was opened for today but the
            // day has since changed, the entry is refused and the activity closes rather than
            // logging to the wrong day.
            String shamsiDate	=  PersianDate.getCurrentShamsidate();
            if(Date.equalsIgnoreCase(shamsiDate)){ currentDate_add = true;}
            else{ currentDate_add = false;}

            if(currentDate == true && currentDate_add != true){ MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                dialog_w.dismiss(); finish();
            }
            else{
                // Manual calorie path. An empty field shows a toast and nothing is saved.
                if(cat == 36){
                    double calori;
                    if(Txt_Edit_manual_energy.getText().toString().equalsIgnoreCase("")){
                        MyToast("کالری مورد نظر را وارد کنید");
                        return;
                    }
                    else{
                        // parseDouble throws on text that is not a number, for example a lone "."
                        // typed into the field.
                        calori = Double.parseDouble(Txt_Edit_manual_energy.getText().toString());

                        // For today, the summed calories are written with the edit flag off. For
                        // another date, the flag comes from that day's updateStatus value.
                        if (currentDate == true) {
                            // The new total is the stored old_calori plus this entry, passed as a
                            // string.
                            Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori + calori), true, id_edit, false);
                        } else {
                            logs = db_logs.getLogsDetails(Date, Date);
                            String Status = logs.get("updateStatus");
                            // "yes" and any unrecognised status both set the edit flag. Only "no"
                            // clears it. The lookup assumes a log row exists for Date, because a
                            // missing status would make Status null and throw here.
                            if (Status.equalsIgnoreCase("yes")) {
                                edit_status = true;
                            } else if (Status.equalsIgnoreCase("no")) {
                                edit_status = false;
                            } else {
                                edit_status = true;
                            }
                            Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori + calori), true, id_edit, edit_status);
                        }
                    }
                    HashMap<String, String> workout = new HashMap<String, String>();
                    workout.put("name", Food_name_w);
                    workout.put("add_date", Date);
                    // The per-minute values are multiplied back by 60 before saving, so a rounded
                    // 5 is written as 300, not the original 270. The saved row keeps the rounded
                    // figure, not the value read from Food.
                    workout.put("range_1", "" + (range_1 * 60));
                    workout.put("range_2", "" + (range_2 * 60));
                    workout.put("range_3", "" + (range_3 * 60));
                    workout.put("range_4", "" + (range_4 * 60));
                    workout.put("category", category);
                    // Calories are saved as an int, so any fractional part of a manual entry is
                    // dropped.
                    workout.put("calori", "" + (int) calori);
                    // The chosen weight-band range is also stored scaled back by 60.
                    workout.put("range", "" + (range * 60));
                    workout.put("local_1_num", "" + local_1_w);
                    workout.put("local_2_num", "" + local_2_w);

                    db_custom.open();
                    int usesCount_w = db_custom.getUsesState_w(Integer.parseInt(my_id));
                    int cat2 = Integer.parseInt(Food.get("category").toString());
                    // The use counter is raised only for built-in items. Category 13 items are
                    // left uncounted.
                    if (cat2 != 13) {//This Food is not Added by User
                        ++usesCount_w;
                        db_custom.setUsesState_w(Integer.parseInt(my_id) ,usesCount_w,my_name);
                    }
                    // The log row is written after the use count, both inside one open/close of
                    // db_custom.
                    db_custom.AddWorkout_log(workout);
                    db_custom.close();
                    updateDB();
                    dialog_w.dismiss();
                    finish();
                }
                //---------------------------Baraye qesmat haye dige--------------------
                else if((local_1_w + local_2_w) == 0){
                    MyToast("زمان فعالیت را تعیین کنید");}
                else{
                    // Total energy is the single-minute energy plus the block energy. For example,
                    // 10 minutes and 1 block at range 7 give 70 + 210 = 280.
                    double calori = energy_W_L_1 + energy_W_L_2;

                    if(currentDate == true){
                        Uplogs.UpdateLogs(db_main,db_logs,"calori",""+(old_calori+calori),true,id_edit,false);
                    }
                    else{
                        logs = db_logs.getLogsDetails(Date,Date);
                        String Status = logs.get("updateStatus");
                        if(Status.equalsIgnoreCase("yes")){edit_status = true;}
                        else if(Status.equalsIgnoreCase("no")){edit_status = false;}
                        else{ edit_status = true;}
                        Uplogs.UpdateLogs(db_main,db_logs,"calori",""+(old_calori+calori),true,id_edit,edit_status);
                    }

                    HashMap<String,String> workout = new HashMap<String,String>();
                    workout.put("name",Food_name_w);
                    workout.put("add_date",Date);
                    workout.put("range_1",""+(range_1 * 60));
                    workout.put("range_2",""+(range_2 * 60));
                    workout.put("range_3",""+(range_3 * 60));
                    workout.put("range_4",""+(range_4 * 60));
                    workout.put("category",category);
                    workout.put("calori",""+(int)calori);
                    workout.put("range",""+(range*60));
                    workout.put("local_1_num",""+local_1_w);
                    workout.put("local_2_num",""+local_2_w);

                    db_custom.open();
                    int usesCount_w = db_custom.getUsesState_w(Integer.parseInt(my_id));
                    int cat2 = Integer.parseInt(Food.get("category").toString());
                    if(cat2!=13){//This Food is not Added by User
                        ++usesCount_w;
                        db_custom.setUsesState_w(Integer.parseInt(my_id) ,usesCount_w,my_name);
                    }
                    db_custom.AddWorkout_log(workout);
                    db_custom.close();

                    updateDB();
                    dialog_w.dismiss();
                    // After a stepper entry, the activity stays open and only the dialog closes.
                    // For categories 13 and 17 the soft keyboard is forced visible again.
                    if(cat == 13 || cat == 17){
                        this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
                    }
                }
            }
        });

        dialog_w.show();
    }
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
    /**
     * Builds and shows the add/edit dialog. With edit set, the form is filled from the custom food
     * row for my_id, and Food is replaced by that row. With sameItem set, the form is filled from
     * whatever Food already holds, so Food must not be null then. With edit set, saving updates
     * the stored row; with both flags false it inserts or updates a row by name.
     */
    public void Dialog_show_add(final Boolean edit, final Boolean sameItem) {


        dialog_add = new Dialog(this);
        dialog_add.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_add.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_add.setContentView(R.layout.food_add);


        Animation anim_btn = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_btn_2 = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_delete = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_held_all = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_skip = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_delete_meal = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        Animation anim_edit_meal = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);

        Animation anim_scale_out_local_close = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation anim_scale_out_local_close_2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation anim_scale_in_avatar = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation anim_scale_in_group = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation anim_scale_in_group_title = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation anim_scale_in_local_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation anim_scale_in_local_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        // Reset the per-gram and per-unit values so nothing from an earlier opening of the dialog
        // carries into this one.
        gram = 0 ;
        local_1 = 0 ;
        local_2 = 0 ;
        fat_G = 0 ;
        fiber_G = 0 ;
        carb_G = 0 ;
        protein_G = 0 ;
        energy_G = 0 ;
        fat_L_1 = 0 ;
        fiber_L_1 = 0 ;
        carb_L_1 = 0 ;
        protein_L_1 = 0 ;
        energy_L_1 = 0 ;


        fat_L_2 = 0 ;
        fiber_L_2 = 0 ;
        carb_L_2 = 0 ;
        protein_L_2 = 0 ;
        energy_L_2 = 0 ;
        TextView TxtC_dialog_accept_add,TxtC_dialog_close_add,TxtC_dialog_barcode_add;
        EditText EditText_energy_add,EditText_carb_add,EditText_protein_add,EditText_fat_add,EditText_fiber_add,EditText_sugar_add,EditText_salt_add;
        TextView Txt_C_Dialog_name_add,Txt_C_Dialog_gram_add,Txt_C_Dialog_local_title,Txt_C_Dialog_Edittext_add,Txt_C_Dialog_group;
        TextView Txt_C_Dialog_energy_add,Txt_C_Dialog_protein_add,Txt_C_Dialog_carb_add,Txt_C_Dialog_fiber_add,Txt_C_Dialog_fat_add,Txt_C_Dialog_sugar_add,Txt_C_Dialog_salt_add;
        Spinner spinner_local_1,spinner_local_2,spinner_group;
        final EditText editTxt_local_1_add,editTxt_local_1_add_2;
        TxtC_dialog_close_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_close_add);
        Txt_C_Dialog_Edittext_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_Edittext_add);
        Txt_C_Dialog_group= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_group);
        TxtC_dialog_accept_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_accept_add);

        EditText_energy_add = (EditText) dialog_add.findViewById(R.id.EditText_energy_add);
        EditText_carb_add = (EditText) dialog_add.findViewById(R.id.EditText_carb_add);
        EditText_protein_add = (EditText) dialog_add.findViewById(R.id.EditText_protein_add);
        EditText_fat_add = (EditText) dialog_add.findViewById(R.id.EditText_fat_add);
        EditText_fiber_add = (EditText) dialog_add.findViewById(R.id.EditText_fiber_add);
        EditText_sugar_add = (EditText) dialog_add.findViewById(R.id.EditText_sugar_add);
        EditText_salt_add = (EditText) dialog_add.findViewById(R.id.EditText_salt_add);

        Txt_C_Dialog_energy_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_energy_add);
        Txt_C_Dialog_protein_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_protein_add);
        Txt_C_Dialog_carb_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_carb_add);
        Txt_C_Dialog_name_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_name_add);
        Txt_C_Dialog_local_title= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_local_title);
        Txt_C_Dialog_gram_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_gram_add);
        Txt_C_Dialog_fiber_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_fiber_add);
        Txt_C_Dialog_fat_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_fat_add);
        Txt_C_Dialog_sugar_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_sugar_add);
        Txt_C_Dialog_salt_add= (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_salt_add);

        TxtC_dialog_barcode_add= (TextView) dialog_add.findViewById(R.id.TxtC_dialog_barcode_add);
        TxtC_dialog_barcode_title= (TextView) dialog_add.findViewById(R.id.TxtC_dialog_barcode_title);

        spinner_local_1 = (Spinner) dialog_add.findViewById(R.id.spinner_local_1);
        spinner_local_2 = (Spinner) dialog_add.findViewById(R.id.spinner_local_2);
        spinner_group = (Spinner) dialog_add.findViewById(R.id.spinner_groupl_1);

        editTxt_local_1_add = (EditText) dialog_add.findViewById(R.id.editTxt_num_add);
        editTxt_local_1_add_2 = (EditText) dialog_add.findViewById(R.id.editTxt_num_add_2);

        EditText_energy_add.setTypeface(Yekan);
        EditText_protein_add.setTypeface(Yekan);
        EditText_carb_add.setTypeface(Yekan);
        EditText_fiber_add.setTypeface(Yekan);
        EditText_fat_add.setTypeface(Yekan);
        EditText_sugar_add.setTypeface(Yekan);
        EditText_salt_add.setTypeface(Yekan);
        editTxt_local_1_add.setTypeface(Yekan);
        editTxt_local_1_add_2.setTypeface(Yekan);
        TxtC_dialog_barcode_add.setTypeface(Icon);
        TxtC_dialog_barcode_title.setTypeface(Yekan);
        Txt_C_Dialog_name_add.setTypeface(Yekan);
        Txt_C_Dialog_Edittext_add.setTypeface(Yekan);
        Txt_C_Dialog_gram_add.setTypeface(Yekan);
        Txt_C_Dialog_local_title.setTypeface(Yekan);
        Txt_C_Dialog_group.setTypeface(Yekan);
        Txt_C_Dialog_energy_add.setTypeface(Yekan);
        Txt_C_Dialog_protein_add.setTypeface(Yekan);
        Txt_C_Dialog_carb_add.setTypeface(Yekan);
        Txt_C_Dialog_fiber_add.setTypeface(Yekan);
        Txt_C_Dialog_fat_add.setTypeface(Yekan);
        Txt_C_Dialog_sugar_add.setTypeface(Yekan);
        Txt_C_Dialog_salt_add.setTypeface(Yekan);
        TxtC_dialog_close_add.setTypeface(Icon);
        TxtC_dialog_accept_add.setTypeface(Icon);

        // Both unit spinners get their own list copy built from the same string array, so their
        // positions line up with the same unit names.
        ArrayList<String> list_local = new ArrayList<>();
        list_local.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
        spinner_local_1.setAdapter(new SpinnerListAdapter(FoodList.this, list_local, getResources().getColor(R.color.white)));
        ArrayList<String> list_local_2 = new ArrayList<>();
        list_local_2.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
        spinner_local_2.setAdapter(new SpinnerListAdapter(FoodList.this, list_local_2, getResources().getColor(R.color.white)));
        ArrayList<String> list_group = new ArrayList<>();
        list_group.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner_group)));
        spinner_group.setAdapter(new SpinnerListAdapter(FoodList.this, list_group, getResources().getColor(R.color.white)));
        // Read the stored row in one open/close pair. Every key read below must exist in the map,
        // because toString is called on each value with no null check.
        if (edit) {
            db_custom.open();
            Food = db_custom.getTableOfFoodCustom(my_id);
            db_custom.close();
            final String name_2 = Food.get("name").toString();
            final String name_local_1_edit = Food.get("local_unit_1").toString();
            final String name_local_rate_1_edit = Food.get("change_rate_1").toString();
            final String name_local_2_edit = Food.get("local_unit_2").toString();
            final String name_local_rate_2_edit = Food.get("change_rate_2").toString();
            final String temp_energy = Food.get("energy").toString();
            final String temp_protein = Food.get("protein").toString();
            final String temp_carb = Food.get("carb").toString();
            final String temp_fiber = Food.get("fiber").toString();
            final String temp_fat = Food.get("fat").toString();
            final String temp_sugar = Food.get("sugar").toString();
            final String temp_salt = Food.get("salt").toString();

            final String grains = Food.get("grains").toString();
            final String vegetables = Food.get("vegetables").toString();
            final String fruits = Food.get("fruits").toString();
            final String dairy = Food.get("dairy").toString();
            final String proteins = Food.get("proteins").toString();
            // These three fields are kept outside the method so the save handler can write the
            // stored barcode, public flag and update status back unchanged.
            barcodeNum = Food.get("barcode").toString();
            isPublic = Food.get("public").toString();
            updatestatus_edit = Food.get("updatestatus").toString();
            Txt_C_Dialog_name_add.setText("ویرایش " + name_2);
            Txt_C_Dialog_Edittext_add.setText(name_2);

            editTxt_local_1_add.setText(name_local_rate_1_edit);
            editTxt_local_1_add_2.setText(name_local_rate_2_edit);

            EditText_energy_add.setText(temp_energy);
            EditText_carb_add.setText(temp_carb);
            EditText_protein_add.setText(temp_protein);
            EditText_fat_add.setText(temp_fat);
            EditText_fiber_add.setText(temp_fiber);
            EditText_sugar_add.setText(temp_sugar);
            EditText_salt_add.setText(temp_salt);

            // A stored barcode other than "0" means one has already been registered
            if (!barcodeNum.equalsIgnoreCase("0"))
            {
                TxtC_dialog_barcode_title.setText("ثبت شده");
            }


            grains_value=grains;
            vegetables_value=vegetables;
            fruits_value=fruits;
            proteins_value=dairy;
            dairy_value=proteins;
            // The food group is the one whose share is "100"
            if (grains.equalsIgnoreCase("100")) {
                spinner_group.setSelection(1);
            } else if (vegetables.equalsIgnoreCase("100")) {
                spinner_group.setSelection(2);
            } else if (fruits.equalsIgnoreCase("100")) {
                spinner_group.setSelection(3);
            } else if (proteins.equalsIgnoreCase("100")) {
                spinner_group.setSelection(4);
            } else if (dairy.equalsIgnoreCase("100")) {
                spinner_group.setSelection(5);
            } else {
                spinner_group.setSelection(0);
            }
            // Select the unit spinners from the stored unit names
            if (name_local_1_edit.equalsIgnoreCase("عدد")) {
                spinner_local_1.setSelection(1);
            } else if (name_local_1_edit.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_local_1.setSelection(2);
            } else if (name_local_1_edit.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_local_1.setSelection(3);
            } else if (name_local_1_edit.equalsIgnoreCase("لیوان")) {
                spinner_local_1.setSelection(4);
            } else if (name_local_1_edit.equalsIgnoreCase("فنجان")) {
                spinner_local_1.setSelection(5);
            } else if (name_local_1_edit.equalsIgnoreCase("استکان")) {
                spinner_local_1.setSelection(6);
            } else if (name_local_1_edit.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_local_1.setSelection(7);
            } else if (name_local_1_edit.equalsIgnoreCase("پرس")) {
                spinner_local_1.setSelection(8);
            } else if (name_local_1_edit.equalsIgnoreCase("سیخ")) {
                spinner_local_1.setSelection(9);
            } else if (name_local_1_edit.equalsIgnoreCase("ملاقه")) {
                spinner_local_1.setSelection(10);
            } else if (name_local_1_edit.equalsIgnoreCase("برش")) {
                spinner_local_1.setSelection(11);
            } else if (name_local_1_edit.equalsIgnoreCase("تکه")) {
                spinner_local_1.setSelection(12);
            } else if (name_local_1_edit.equalsIgnoreCase("برگ")) {
                spinner_local_1.setSelection(13);
            } else if (name_local_1_edit.equalsIgnoreCase("حلقه")) {
                spinner_local_1.setSelection(14);
            } else if (name_local_1_edit.equalsIgnoreCase("کف دست")) {
                spinner_local_1.setSelection(15);
            } else if (name_local_1_edit.equalsIgnoreCase("قوطی کبریت")) {
                spinner_local_1.setSelection(16);
            } else if (name_local_1_edit.equalsIgnoreCase("قوطی")) {
                spinner_local_1.setSelection(17);
            } else if (name_local_1_edit.equalsIgnoreCase("بسته")) {
                spinner_local_1.setSelection(18);
            } else if (name_local_1_edit.equalsIgnoreCase("اسکوپ")) {
                spinner_local_1.setSelection(19);
            } else if (name_local_1_edit.equalsIgnoreCase("خوشه")) {
                spinner_local_1.setSelection(20);
            } else if (name_local_1_edit.equalsIgnoreCase("کفگیر")) {
                spinner_local_1.setSelection(21);
            } else if (name_local_1_edit.equalsIgnoreCase("سهم")) {
                spinner_local_1.setSelection(22);
            } else if (name_local_1_edit.equalsIgnoreCase("قاچ")) {
                spinner_local_1.setSelection(23);
            } else {
                spinner_local_1.setSelection(0);
            }
            // The second unit spinner is matched against its own stored unit name, separately from
            // the first.
            if (name_local_2_edit.equalsIgnoreCase("عدد")) {
                spinner_local_2.setSelection(1);
            } else if (name_local_2_edit.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_local_2.setSelection(2);
            } else if (name_local_2_edit.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_local_2.setSelection(3);
            } else if (name_local_2_edit.equalsIgnoreCase("لیوان")) {
                spinner_local_2.setSelection(4);
            } else if (name_local_2_edit.equalsIgnoreCase("فنجان")) {
                spinner_local_2.setSelection(5);
            } else if (name_local_2_edit.equalsIgnoreCase("استکان")) {
                spinner_local_2.setSelection(6);
            } else if (name_local_2_edit.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_local_2.setSelection(7);
            } else if (name_local_2_edit.equalsIgnoreCase("پرس")) {
                spinner_local_2.setSelection(8);
            } else if (name_local_2_edit.equalsIgnoreCase("سیخ")) {
                spinner_local_2.setSelection(9);
            } else if (name_local_2_edit.equalsIgnoreCase("ملاقه")) {
                spinner_local_2.setSelection(10);
            } else if (name_local_2_edit.equalsIgnoreCase("برش")) {
                spinner_local_2.setSelection(11);
            } else if (name_local_2_edit.equalsIgnoreCase("تکه")) {
                spinner_local_2.setSelection(12);
            } else if (name_local_2_edit.equalsIgnoreCase("برگ")) {
                spinner_local_2.setSelection(13);
            } else if (name_local_2_edit.equalsIgnoreCase("حلقه")) {
                spinner_local_2.setSelection(14);
            } else if (name_local_2_edit.equalsIgnoreCase("کف دست")) {
                spinner_local_2.setSelection(15);
            } else if (name_local_2_edit.equalsIgnoreCase("قوطی کبریت")) {
                spinner_local_2.setSelection(16);
            } else if (name_local_2_edit.equalsIgnoreCase("قوطی")) {
                spinner_local_2.setSelection(17);
            } else if (name_local_2_edit.equalsIgnoreCase("بسته")) {
                spinner_local_2.setSelection(18);
            } else if (name_local_2_edit.equalsIgnoreCase("اسکوپ")) {
                spinner_local_2.setSelection(19);
            } else if (name_local_2_edit.equalsIgnoreCase("خوشه")) {
                spinner_local_2.setSelection(20);
            } else if (name_local_2_edit.equalsIgnoreCase("کفگیر")) {
                spinner_local_2.setSelection(21);
            } else if (name_local_2_edit.equalsIgnoreCase("سهم")) {
                spinner_local_2.setSelection(22);
            } else if (name_local_2_edit.equalsIgnoreCase("قاچ")) {
                spinner_local_2.setSelection(23);
            } else {
                spinner_local_2.setSelection(0);

            }

        } else {
            // A new food starts with update status "no". The save handler only uses this value
            // when edit is set.
            updatestatus_edit="no";
        }
        // This branch does not load from the database. It relies on Food having been filled before
        // the call.
        if(sameItem)
        {
            final String name_2 = Food.get("name").toString();
            final String name_local_1_edit = Food.get("local_unit_1").toString();
            final String name_local_rate_1_edit = Food.get("change_rate_1").toString();
            final String name_local_2_edit = Food.get("local_unit_2").toString();
            final String name_local_rate_2_edit = Food.get("change_rate_2").toString();
            final String temp_energy = Food.get("energy").toString();
            final String temp_protein = Food.get("protein").toString();
            final String temp_carb = Food.get("carb").toString();
            final String temp_fiber = Food.get("fiber").toString();
            final String temp_fat = Food.get("fat").toString();
            final String temp_sugar = Food.get("sugar").toString();
            final String temp_salt = Food.get("salt").toString();

            final String grains = Food.get("grains").toString();
            final String vegetables = Food.get("vegetables").toString();
            final String fruits = Food.get("fruits").toString();
            final String dairy = Food.get("dairy").toString();
            final String proteins = Food.get("proteins").toString();

            Txt_C_Dialog_name_add.setText("ویرایش " + name_2);
            Txt_C_Dialog_Edittext_add.setText(name_2);

            editTxt_local_1_add.setText(name_local_rate_1_edit);
            editTxt_local_1_add_2.setText(name_local_rate_2_edit);

            EditText_energy_add.setText(temp_energy);
            EditText_carb_add.setText(temp_carb);
            EditText_protein_add.setText(temp_protein);
            EditText_fat_add.setText(temp_fat);
            EditText_fiber_add.setText(temp_fiber);
            EditText_sugar_add.setText(temp_sugar);
            EditText_salt_add.setText(temp_salt);


            grains_value=grains;
            vegetables_value=vegetables;
            fruits_value=fruits;
            proteins_value=dairy;
            dairy_value=proteins;
            if (grains.equalsIgnoreCase("100")) {
                spinner_group.setSelection(1);
            } else if (vegetables.equalsIgnoreCase("100")) {
                spinner_group.setSelection(2);
            } else if (fruits.equalsIgnoreCase("100")) {
                spinner_group.setSelection(3);
            } else if (proteins.equalsIgnoreCase("100")) {
                spinner_group.setSelection(4);
            } else if (dairy.equalsIgnoreCase("100")) {
                spinner_group.setSelection(5);
            } else {
                spinner_group.setSelection(0);
            }
            if (name_local_1_edit.equalsIgnoreCase("عدد")) {
                spinner_local_1.setSelection(1);
            } else if (name_local_1_edit.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_local_1.setSelection(2);
            } else if (name_local_1_edit.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_local_1.setSelection(3);
            } else if (name_local_1_edit.equalsIgnoreCase("لیوان")) {
                spinner_local_1.setSelection(4);
            } else if (name_local_1_edit.equalsIgnoreCase("فنجان")) {
                spinner_local_1.setSelection(5);
            } else if (name_local_1_edit.equalsIgnoreCase("استکان")) {
                spinner_local_1.setSelection(6);
            } else if (name_local_1_edit.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_local_1.setSelection(7);
            } else if (name_local_1_edit.equalsIgnoreCase("پرس")) {
                spinner_local_1.setSelection(8);
            } else if (name_local_1_edit.equalsIgnoreCase("سیخ")) {
                spinner_local_1.setSelection(9);
            } else if (name_local_1_edit.equalsIgnoreCase("ملاقه")) {
                spinner_local_1.setSelection(10);
            } else if (name_local_1_edit.equalsIgnoreCase("برش")) {
                spinner_local_1.setSelection(11);
            } else if (name_local_1_edit.equalsIgnoreCase("تکه")) {
                spinner_local_1.setSelection(12);
            } else if (name_local_1_edit.equalsIgnoreCase("برگ")) {
                spinner_local_1.setSelection(13);
            } else if (name_local_1_edit.equalsIgnoreCase("حلقه")) {
                spinner_local_1.setSelection(14);
            } else if (name_local_1_edit.equalsIgnoreCase("کف دست")) {
                spinner_local_1.setSelection(15);
            } else if (name_local_1_edit.equalsIgnoreCase("قوطی کبریت")) {
                spinner_local_1.setSelection(16);
            } else if (name_local_1_edit.equalsIgnoreCase("قوطی")) {
                spinner_local_1.setSelection(17);
            } else if (name_local_1_edit.equalsIgnoreCase("بسته")) {
                spinner_local_1.setSelection(18);
            } else if (name_local_1_edit.equalsIgnoreCase("اسکوپ")) {
                spinner_local_1.setSelection(19);
            } else if (name_local_1_edit.equalsIgnoreCase("خوشه")) {
                spinner_local_1.setSelection(20);
            } else if (name_local_1_edit.equalsIgnoreCase("کفگیر")) {
                spinner_local_1.setSelection(21);
            } else if (name_local_1_edit.equalsIgnoreCase("سهم")) {
                spinner_local_1.setSelection(22);
            } else if (name_local_1_edit.equalsIgnoreCase("قاچ")) {
                spinner_local_1.setSelection(23);
            } else {
                spinner_local_1.setSelection(0);
            }
            if (name_local_2_edit.equalsIgnoreCase("عدد")) {
                spinner_local_2.setSelection(1);
            } else if (name_local_2_edit.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_local_2.setSelection(2);
            } else if (name_local_2_edit.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_local_2.setSelection(3);
            } else if (name_local_2_edit.equalsIgnoreCase("لیوان")) {
                spinner_local_2.setSelection(4);
            } else if (name_local_2_edit.equalsIgnoreCase("فنجان")) {
                spinner_local_2.setSelection(5);
            } else if (name_local_2_edit.equalsIgnoreCase("استکان")) {
                spinner_local_2.setSelection(6);
            } else if (name_local_2_edit.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_local_2.setSelection(7);
            } else if (name_local_2_edit.equalsIgnoreCase("پرس")) {
                spinner_local_2.setSelection(8);
            } else if (name_local_2_edit.equalsIgnoreCase("سیخ")) {
                spinner_local_2.setSelection(9);
            } else if (name_local_2_edit.equalsIgnoreCase("ملاقه")) {
                spinner_local_2.setSelection(10);
            } else if (name_local_2_edit.equalsIgnoreCase("برش")) {
                spinner_local_2.setSelection(11);
            } else if (name_local_2_edit.equalsIgnoreCase("تکه")) {
                spinner_local_2.setSelection(12);
            } else if (name_local_2_edit.equalsIgnoreCase("برگ")) {
                spinner_local_2.setSelection(13);
            } else if (name_local_2_edit.equalsIgnoreCase("حلقه")) {
                spinner_local_2.setSelection(14);
            } else if (name_local_2_edit.equalsIgnoreCase("کف دست")) {
                spinner_local_2.setSelection(15);
            } else if (name_local_2_edit.equalsIgnoreCase("قوطی کبریت")) {
                spinner_local_2.setSelection(16);
            } else if (name_local_2_edit.equalsIgnoreCase("قوطی")) {
                spinner_local_2.setSelection(17);
            } else if (name_local_2_edit.equalsIgnoreCase("بسته")) {
                spinner_local_2.setSelection(18);
            } else if (name_local_2_edit.equalsIgnoreCase("اسکوپ")) {
                spinner_local_2.setSelection(19);
            } else if (name_local_2_edit.equalsIgnoreCase("خوشه")) {
                spinner_local_2.setSelection(20);
            } else if (name_local_2_edit.equalsIgnoreCase("کفگیر")) {
                spinner_local_2.setSelection(21);
            } else if (name_local_2_edit.equalsIgnoreCase("سهم")) {
                spinner_local_2.setSelection(22);
            } else if (name_local_2_edit.equalsIgnoreCase("قاچ")) {
                spinner_local_2.setSelection(23);
            } else {
                spinner_local_2.setSelection(0);

            }

        }


        // Picking a unit closes the soft keyboard, so the spinner list is not covered by it.
        spinner_local_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });
        // Starts the scanner as a separate activity. This dialog does not wait for a result.
        TxtC_dialog_barcode_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent my_intent = new Intent(FoodList.this, BarcodeScanner.class);
                startActivity(my_intent);
            }
        });
        // All five group shares start at "0". From here on, only the group spinner listener below
        // changes them.
        grains_value = "0";
        vegetables_value = "0";
        fruits_value = "0";
        proteins_value = "0";
        dairy_value = "0";
        // Keeps exactly one share at "100" and the rest at "0", following the spinner position.
        // Position 0 means no group, so all five stay "0".
        spinner_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                switch (position) {
                    case 0:
                        grains_value = "0";
                        vegetables_value = "0";
                        fruits_value = "0";
                        proteins_value = "0";
                        dairy_value = "0";
                        break;
                    case 1:
                        grains_value = "100";
                        vegetables_value = "0";
                        fruits_value = "0";
                        proteins_value = "0";
                        dairy_value = "0";
                        break;
                    case 2:
                        grains_value = "0";
                        vegetables_value = "100";
                        fruits_value = "0";
                        proteins_value = "0";
                        dairy_value = "0";
                        break;
                    case 3:
                        grains_value = "0";
                        vegetables_value = "0";
                        fruits_value = "100";
                        proteins_value = "0";
                        dairy_value = "0";
                        break;
                    case 4:
                        grains_value = "0";
                        vegetables_value = "0";
                        fruits_value = "0";
                        proteins_value = "100";
                        dairy_value = "0";
                        break;
                    case 5:
                        grains_value = "0";
                        vegetables_value = "0";
                        fruits_value = "0";
                        proteins_value = "0";
                        dairy_value = "100";
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        })  ;
        // Guards against saving twice while a save is still running
        final Boolean[] clicks = {false};
        TxtC_dialog_accept_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicks[0]) {
                    return;
                }
                clicks[0] = true;
                // The form is rejected only when all seven nutrient fields are empty. Filling any
                // one field is enough to continue.
                if (TextUtils.isEmpty(EditText_energy_add.getText())&&
                        TextUtils.isEmpty(EditText_protein_add.getText())&&
                        TextUtils.isEmpty(EditText_carb_add.getText())&&
                        TextUtils.isEmpty(EditText_fiber_add.getText())&&
                        TextUtils.isEmpty(EditText_fat_add.getText())&&
                        TextUtils.isEmpty(EditText_salt_add.getText())&&
                        TextUtils.isEmpty(EditText_sugar_add.getText())) {
                    Toast.makeText(FoodList.this, "گرماهای غذایی را وارد کنید", Toast.LENGTH_SHORT).show();
                    clicks[0] = false;
                    return;
                    }
                else {
                    if (edit) {
                        acceptCustomFood(EditText_energy_add, EditText_protein_add, EditText_carb_add,
                                EditText_fiber_add, EditText_fat_add, spinner_local_1, spinner_local_2,
                                Txt_C_Dialog_Edittext_add, editTxt_local_1_add, editTxt_local_1_add_2, EditText_sugar_add,
                                EditText_salt_add, edit, sameItem, v);
                        clicks[0] = false;
                        return;
                    }
                    // coef turns grams into hundreds of grams. For example, gram 250 gives coef
                    // 2.5, so an energy of 100 becomes energy_L_1 = 40.
                    double coef = 1;
                    coef = (double) gram / 100;
                    String energy_temp = "";
                    String protein_temp = "";
                    String fat_temp = "";
                    String carb_temp = "";
                    String fiber_temp = "";
                    String sugar_temp = "";
                    String salt_temp = "";
                    // An empty field leaves its _G value as it was, which is 0 from the reset at
                    // the top of the dialog. So the saved string is "0.0".
                    if (TextUtils.isEmpty(EditText_energy_add.getText()) ) {
                        energy_L_1 = 0;
                    } else {
                        energy_G = Double.valueOf(EditText_energy_add.getText().toString());
                        energy_L_1 = energy_G / coef;
                    }
                    if (TextUtils.isEmpty(EditText_protein_add.getText())) {
                        protein_L_1 = 0;
                    } else {
                        protein_G = Double.valueOf(EditText_protein_add.getText().toString());
                        protein_L_1 = protein_G / coef;
                    }
                    if (TextUtils.isEmpty(EditText_carb_add.getText())) {
                        carb_L_1 = 0;
                    } else {
                        carb_G = Double.valueOf(EditText_carb_add.getText().toString());
                        carb_L_1 = carb_G / coef;
                    }
                    if (TextUtils.isEmpty(EditText_fiber_add.getText())) {
                        fiber_L_1 = 0;
                    } else {
                        fiber_G = Double.valueOf(EditText_fiber_add.getText().toString());
                        fiber_L_1 = fiber_G / coef;
                    }
                    if (TextUtils.isEmpty(EditText_fat_add.getText())) {
                        fat_L_1 = 0;
                    } else {
                        fat_G = Double.valueOf(EditText_fat_add.getText().toString());
                        fat_L_1 = fat_G / coef;
                    }
                    // Energy, carb, protein, fat and fiber are saved as the parsed double values,
                    // so "12" is stored as "12.0". Sugar and salt are saved as the raw text typed
                    // in.
                    energy_temp = String.valueOf(energy_G);
                    carb_temp = String.valueOf(carb_G);
                    protein_temp = String.valueOf(protein_G);
                    fat_temp = String.valueOf(fat_G);
                    fiber_temp = String.valueOf(fiber_G);
                    sugar_temp = EditText_sugar_add.getText().toString();
                    salt_temp = EditText_salt_add.getText().toString();
                    final String name_local_rate_1 = editTxt_local_1_add.getText().toString();
                    final String name_local_rate_2 = editTxt_local_1_add_2.getText().toString();

                    // New foods are stored as not public ("0") with update status "1". When
                    // editing, the values read from the stored row are kept instead.
                    String public_food = "0";
                    String updatestatus = "1";
                    if (edit) {
                        public_food = isPublic;
                        updatestatus = updatestatus_edit;
                   }
                    try {
                        // All whitespace is removed from the name, so "Green Tea" is stored and
                        // looked up as "GreenTea".
                        final String name_1 = Txt_C_Dialog_Edittext_add.getText().toString().replaceAll("\\s", "");
                        final DatabaseHandler_Food temp_db = new DatabaseHandler_Food(FoodList.this);
                        String type = "";
                        String admin_id = "0";
                        // A food that was never given a barcode is stored with "0".
                        barcodeNum = (barcodeNum == null)? "0":barcodeNum;

                        // Copies held in effectively final locals, so the background task can
                        // capture them.
                        String finalEnergy_temp = energy_temp;
                        String finalProtein_temp = protein_temp;
                        String finalCarb_temp = carb_temp;
                        String finalFat_temp = fat_temp;
                        String finalFiber_temp = fiber_temp;
                        String finalSugar_temp = sugar_temp;
                        String finalSalt_temp = salt_temp;
                        final String finalPublic_food = public_food;
                        final String finalUpdatestatus = updatestatus;
                        // The task holds the activity and the dialog through its anonymous class.
                        // The dialog is dismissed only in onPostExecute.
                        @SuppressLint("StaticFieldLeak")
                        AsyncTask asyncTask = new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] objects) {
                                Cursor temp_cursor;
                                String barcodeNum_temp = barcodeNum;
                                String info_food_date = temp_db.getDate();
                                // Only a brand-new entry is written here. An existing row with the
                                // same name is updated rather than duplicated.
                                if (!edit && !sameItem) {
                                    temp_db.open();
                                    temp_cursor = temp_db.getTableOfTakeMealCustom(DatabaseHandler_Meal.TABLE_NAME + ".name = ?", new String[]{name_1});
                                    if (temp_cursor.getCount() == 0) {
                                        // The column order must match the column order of
                                        // insertFoodCustom. Both unit names are written as "عدد"
                                        // whatever the spinners show, and the unit rates and
                                        // nutrient values appear twice in the row.
                                        String[] column_name = {name_1, type, "1", "10", name_local_rate_1, "عدد", name_local_rate_2, "عدد", finalEnergy_temp,
                                                finalProtein_temp,
                                                finalCarb_temp,
                                                finalFat_temp,
                                                finalFiber_temp,
                                                finalSugar_temp,
                                                finalSalt_temp,
                                                info_food_date, "0", "0", barcodeNum_temp, "0", "0", "0", "100", finalPublic_food,
                                                "0", info_food_date, info_food_date, admin_id, "0", "0", "0", "no", "0", "0", finalUpdatestatus, "0", "0", name_local_rate_1,
                                                name_local_rate_2, finalEnergy_temp,
                                                finalProtein_temp,
                                                finalCarb_temp,
                                                finalFat_temp,
                                                finalFiber_temp,
                                                finalSugar_temp,
                                                finalSalt_temp,
                                                info_food_date};
                                        temp_db.insertFoodCustom(column_name);

                                    } else {
                                        // The update row carries the unit rates, nutrients and
                                        // date, then the name. The first argument selects the row
                                        // to change by that name.
                                        String[] column_name = {name_local_rate_1, "عدد", name_local_rate_2, "عدد", finalEnergy_temp,
                                                finalProtein_temp,
                                                finalCarb_temp,
                                                finalFat_temp,
                                                finalFiber_temp,
                                                finalSugar_temp,
                                                finalSalt_temp,
                                                info_food_date, name_1};
                                        db_custom.updateFoodCustom(name_1, column_name);
                                    }
                                    temp_cursor.close();
                                    temp_db.close();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                super.onPostExecute(o);
                                dialog_add.dismiss();
                            }
                        };
                        asyncTask.execute();
                    } catch (Exception e){
                        Log.e("error", String.valueOf(e.getMessage()));
                        clicks[0] = false ;
                    }

                }
            }
        });


        // Closing the dialog discards the form without saving.
        TxtC_dialog_close_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_add.dismiss();
            }
        });

        dialog_add.show();
    }

	// accept handler of the custom food dialog
	public void acceptCustomFood(EditText Etxt_energy, EditText Etxt_protein, EditText Etxt_carb,
			EditText Etxt_fiber, EditText Etxt_fat, Spinner spinner_add_unit_1, Spinner spinner_add_unit_2,
			TextView Etxt_name, EditText Etxt_unit_edit_1, EditText Etxt_unit_edit_2, EditText Etxt_sugar,
			EditText Etxt_salt, Boolean edit, Boolean sameItem, View v) {
		// Saves only when energy, protein, carb, fiber and fat are all non-empty; the name, unit
		// rates, sugar and salt may stay blank. An empty-looking field fails this check only if it
		// holds no characters, so a space counts as filled.
		if (!Etxt_energy.getText().toString().equalsIgnoreCase("") && !Etxt_protein.getText().toString().equalsIgnoreCase("") && !Etxt_carb.getText().toString().equalsIgnoreCase("") && !Etxt_fiber.getText().toString().equalsIgnoreCase("") && !Etxt_fat.getText().toString().equalsIgnoreCase("")) {
			String str_spinner_unit_1;
			String str_spinner_unit_2;

			// The spinner's prompt entry is not a real unit, so it is stored as "-" rather than as
			// the prompt text.
			if (spinner_add_unit_1.getSelectedItem().toString().equalsIgnoreCase("واحدی انتخاب کنید")) {
				str_spinner_unit_1 = "-";
			} else {
				str_spinner_unit_1 = spinner_add_unit_1.getSelectedItem().toString();
			}
			if (spinner_add_unit_2.getSelectedItem().toString().equalsIgnoreCase("واحدی انتخاب کنید")) {
				str_spinner_unit_2 = "-";
			} else {
				str_spinner_unit_2 = spinner_add_unit_2.getSelectedItem().toString();
			}

			// A row whose updatestatus is "yes" becomes "edit" when it is saved again. Any other
			// value, including "no" for a new row, is written back unchanged.
			if (updatestatus_edit.equalsIgnoreCase("yes")) {
				updatestatus_edit = "edit";
			}

			// Every value is stored as the raw text typed by the user; nothing here parses or
			// range-checks the numbers.
			HashMap<String, String> temp_array = new HashMap<String, String>();
			// key / value
			temp_array.put("name", Etxt_name.getText().toString());
			temp_array.put("local_unit_1", str_spinner_unit_1);
			temp_array.put("change_rate_1", Etxt_unit_edit_1.getText().toString());
			temp_array.put("local_unit_2", str_spinner_unit_2);
			temp_array.put("change_rate_2", Etxt_unit_edit_2.getText().toString());
			temp_array.put("energy", Etxt_energy.getText().toString());
			temp_array.put("protein", Etxt_protein.getText().toString());
			temp_array.put("carb", Etxt_carb.getText().toString());
			temp_array.put("fiber", Etxt_fiber.getText().toString());
			temp_array.put("fat", Etxt_fat.getText().toString());
			temp_array.put("grains", grains_value);
			temp_array.put("vegetables", vegetables_value);
			temp_array.put("fruits", fruits_value);
			temp_array.put("proteins", proteins_value);
			temp_array.put("dairy", dairy_value);
			temp_array.put("sugar", Etxt_sugar.getText().toString());
			temp_array.put("salt", Etxt_salt.getText().toString());
			temp_array.put("barcode", barcodeNum);
			temp_array.put("public", isPublic);
			// کنترل شاخص
			temp_array.put("del", "no");
			// New and edited custom foods are always flagged upload "yes", del "no" and an empty
			// server_id, whatever they held before.
			temp_array.put("upload", "yes");
			// ایدی سرور
			temp_array.put("server_id", "");
			temp_array.put("updatestatus", updatestatus_edit);

			// The handler is opened before the write and closed right after it, so TableOfRecipe
			// below runs on a closed handle and must open its own.
			db_custom.open();
			if (edit) {
				db_custom.AddFood_recipe_Update(temp_array, my_id);
			} else {
				db_custom.AddFood_recipe(temp_array);
			}
			// لود کردن فهرست غذای سفارشی
			db_custom.close();
			// When sameItem is true the custom list is not reloaded here.
			if (!sameItem) {
				TableOfRecipe();
			}

			// Resets the stored scan value to "0" so the next dialog does not reuse this barcode.
			state_editor.putString("barcode_Scan", "0");
			state_editor.apply();
			dialog_add.dismiss();

		} else {
			MyToast("تمامی موارد را وارد کنید");
		}
	}

	/**
	 * Shows the add icon on the search-close button and sets its click to open the custom food
	 * dialog. The two try blocks are separate, so a failure in the animation still lets the list
	 * load, and each failure shows its own error number.
	 */
	public void showCustom() {
		try {
			Animation alet = AnimationUtils.loadAnimation(this, R.anim.alet);
			TxtSerachClose.setVisibility(View.VISIBLE);
			TxtSerachClose.setText("\ue088");
			TxtSerachClose.startAnimation(alet);

		} catch (Exception e) {
			MyToast("خطای 501");
		}
		try {
			TableOfRecipe();
		} catch (Exception e) {
			MyToast("خطای 502");
		}

		// The listener is set outside both try blocks, so the button opens the dialog even when
		// one of the steps above failed.
		TxtSerachClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog_show_add(false, false);
			}
		});
	}

	/**
	 * Turns the add button back into a clear-search button: a click empties the input, hides the
	 * category label and restores the hint.
	 */
	public void showCustomOff() {
		try {
			TxtSerachClose.setText("\ue090");
			TxtSerachClose.clearAnimation();
		} catch (Exception e) {
			MyToast("خطای 501");
		}
		TxtSerachClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TxtInput.setText("");
				TxtCatSearch.setVisibility(View.INVISIBLE);
				TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
				TxtInput.setCursorVisible(true);
			}
		});
	}

	/**
	 * This is the workout version of showCustom, with no try blocks, so any exception here reaches
	 * the caller.
	 */
	public void showCustom_w() {
		Animation alet = AnimationUtils.loadAnimation(this, R.anim.alet);
		TxtSerachClose.setVisibility(View.VISIBLE);
		TxtSerachClose.setText("\ue088");
		TxtSerachClose.startAnimation(alet);


		TableOfRecipe();

		TxtSerachClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog_show_add_w(false);
			}
		});
	}

	/// form for adding a custom workout by hand
	public void Dialog_show_add_w(final Boolean edit) {
		dialog_add_w = new Dialog(FoodList.this);
		dialog_add_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_add_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_add_w.setContentView(R.layout.workout_add);

		// انمیشن ها
		Animation alet_add_hpne = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation alet_add_delete = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation alet_add_zarb = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation alet_add_sakht = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation alet_add_bookmark = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation txt_barcode = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation btn_barcode = AnimationUtils.loadAnimation(this, R.anim.image_button);

		Animation x_accept = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
		Animation x_close = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
		Animation t_name = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation t_energy = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation t_protein = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation t_carb = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation t_fiber = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);


		final EditText Etxt_name = (EditText) dialog_add_w.findViewById(R.id.Txt_C_Dialog_Edittext_add_W);

		final EditText Etxt_energy = (EditText) dialog_add_w.findViewById(R.id.EditText_energy_add_W);
		final EditText Etxt_protein = (EditText) dialog_add_w.findViewById(R.id.EditText_protein_add_W);
		final EditText Etxt_carb = (EditText) dialog_add_w.findViewById(R.id.EditText_carb_add_W);
		final EditText Etxt_fiber = (EditText) dialog_add_w.findViewById(R.id.EditText_fiber_add_W);


		final TextView Txt_name = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_name_add_W);

		final TextView Txt_gram = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_gram_add_W);
		final TextView Txt_energy = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_energy_add_W);
		final TextView Txt_protein = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_protein_add_W);
		final TextView Txt_carb = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_carb_add_W);
		final TextView Txt_fiber = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_fiber_add_W);
		final TextView Txt_bookmark = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_bookmark_add_W);
		final TextView Txt_add = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_add_add_W);
		final TextView Txt_close = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_close_add_W);
		final TextView Txt_accept = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_accept_add_W);

		Etxt_name.setTypeface(Yekan);
		Etxt_energy.setTypeface(Yekan);
		Etxt_protein.setTypeface(Yekan);
		Etxt_carb.setTypeface(Yekan);
		Etxt_fiber.setTypeface(Yekan);

		Txt_name.setTypeface(Yekan);
		Txt_gram.setTypeface(Yekan);
		Txt_energy.setTypeface(Yekan);
		Txt_protein.setTypeface(Yekan);
		Txt_carb.setTypeface(Yekan);
		Txt_fiber.setTypeface(Yekan);

		Txt_bookmark.setTypeface(Icon);
		Txt_add.setTypeface(Icon);
		Txt_close.setTypeface(Icon);
		Txt_accept.setTypeface(Icon);

		// Reset before the edit branch, so a new workout is saved with updatestatus "no".
		updatestatus_edit = "no";


		if (edit) {

			db_custom.open();
			// In edit mode the form is filled from the custom row whose id is my_id; my_id must
			// already be set by the caller.
			Food = db_custom.getTableOfFoodCustom_w(my_id);
			db_custom.close();

			updatestatus_edit = Food.get("updatestatus").toString();
			// نام غذا
			Etxt_name.setText(Food.get("name").toString());

			Etxt_energy.setText(Food.get("range_1").toString());
			Etxt_protein.setText(Food.get("range_2").toString());
			Etxt_carb.setText(Food.get("range_3").toString());
			Etxt_fiber.setText(Food.get("range_4").toString());
		}


		Txt_accept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the food dialog, the name is required here as well.
				if (!Etxt_energy.getText().toString().equalsIgnoreCase("") && !Etxt_protein.getText().toString().equalsIgnoreCase("") && !Etxt_carb.getText().toString().equalsIgnoreCase("") && !Etxt_fiber.getText().toString().equalsIgnoreCase("") && !Etxt_name.getText().toString().equalsIgnoreCase("")) {

					if (updatestatus_edit.equalsIgnoreCase("yes")) {
						updatestatus_edit = "edit";
					}

					HashMap<String, String> temp_array = new HashMap<String, String>();
					// key / value
					temp_array.put("name", Etxt_name.getText().toString());
					temp_array.put("range_1", Etxt_energy.getText().toString());
					temp_array.put("range_2", Etxt_protein.getText().toString());
					temp_array.put("range_3", Etxt_carb.getText().toString());
					temp_array.put("range_4", Etxt_fiber.getText().toString());

					// کنترل شاخص
					temp_array.put("updatestatus", updatestatus_edit);

					db_custom.open();
					if (edit) {
						db_custom.AddFood_workout_Update(temp_array, my_id);
					} else {
						db_custom.AddWorkout_activ(temp_array);
					}
					// لود کردن فهرست غذای سفارشی
					db_custom.close();

					TableOfRecipe();

					dialog_add_w.dismiss();
				} else {
					MyToast("تمامی موارد را وارد کنید");
				}
			}
		});


		Txt_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog_add_w.dismiss();
			}
		});
		dialog_add_w.show();
	}

	/**
	 * Loads today's totals for Date into the old_* fields so that new entries can be added on top
	 * of them. If any field is missing or does not parse, the activity finishes. Note that
	 * finish() does not return, so getNeck below still runs.
	 */
	public void updateDB() {

		logs_last = db_logs.getLogsDetails_last();

		// Weight comes from the latest log row, outside the try, so a missing or non-numeric
		// weight throws to the caller.
		weight = Float.parseFloat(logs_last.get("weight"));

		// جمع کردن اطلاعات یک روز آماري از دیتابیس
		try {
			// قرار دادن اطلاعات در حافظه
			logs = db_logs.getLogsDetails(Date, Date);
			// انتساب مقدار
			old_energy = Float.parseFloat(logs.get("energy"));
			old_protein = Float.parseFloat(logs.get("protin"));
			old_carb = Float.parseFloat(logs.get("carb"));
			old_fiber = Float.parseFloat(logs.get("fiber"));
			old_fat = Float.parseFloat(logs.get("fat"));
			neck = logs.get("neck");
			old_calori = Float.parseFloat(logs.get("calori"));
			String updateStatus = logs.get("updateStatus");
		} catch (Exception ex) {
			MyToast("قادر به اضافه کردن اطلاعات در این تاریخ نیستید");
			finish();
		}
		// A neck value that cannot be parsed zeroes the four extra totals instead of aborting.
		try {
			getNeck();
		} catch (Exception ex) {
			old_salt = 0;
			old_sugar = 0;
			old_sfat = 0;
			old_unsfat = 0;
			neck = "";
		}
	}

	/**
	 * Neck holds four dash-separated numbers in a fixed order: salt-sugar-sfat-unsfat, for example
	 * "1.5-20-3-4". A null or empty value zeroes all four. Fewer than four parts or a non-number
	 * throws.
	 */
	private void getNeck() {
		if (neck != null) {
			if (!neck.isEmpty()) {
				String[] n = neck.split("-");
				old_salt = Float.parseFloat(n[0]);
				old_sugar = Float.parseFloat(n[1]);
				old_sfat = Float.parseFloat(n[2]);
				old_unsfat = Float.parseFloat(n[3]);
			} else {
				old_salt = 0;
				old_sugar = 0;
				old_sfat = 0;
				old_unsfat = 0;
			}
		} else {
			old_salt = 0;
			old_sugar = 0;
			old_sfat = 0;
			old_unsfat = 0;
			neck = "";
		}
	}

	/// تبدیل رشته به زمان
	public Date convert_to_date(String dt_start) {

		// The format expects yyyy/MM/dd, e.g. "2020/01/31". On a parse failure this returns null,
		// so callers must check for null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		try {
			date = sdf.parse(dt_start);
			System.out.println("ZAMAN:" + date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Makes one tab active at a time: all four tabs are greyed and flagged off, then only the
	 * clicked one is coloured and flagged on. An unknown number leaves no tab on and keeps the
	 * previous lamp_name.
	 */
	private void click_on_tab(final RelativeLayout rel, final int number) {
		rel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				relative_carb.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
				relative_fat.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
				relative_pro.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
				relative_fiber.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));

				fat_on = false;
				fiber_on = false;
				carb_on = false;
				pro_on = false;

				rel.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_orange));

				switch (number) {
					case 0:
						// کربو
						carb_on = true;
						lamp_name = "carb";
						break;
					case 1:
						// پروتیین
						pro_on = true;
						lamp_name = "protein";
						break;
					case 2:
						// چربی
						fat_on = true;
						lamp_name = "fat";
						break;
					case 3:
						// فیبر
						fiber_on = true;
						lamp_name = "fiber";
						break;
					default:
						break;
				}
				// A null query means no search is active, so the category list is reloaded;
				// otherwise the current search is re-run with the new tab.
				if (query == null) {
					load_list();
				} else {
					showReaultOfSearch(query, query_base);
				}
			}
		});


	}

	/**
	 * Maps the screen code in cat to a table id. The food codes 1 to 12 and the workout codes 20
	 * to 31 use different, non-sequential orders, so each entry must be kept as is. Codes not
	 * listed here, such as 18 and 19, do nothing.
	 */
	private void load_list() {
		switch (cat) {
			case 1:
				TableOfCategory("7");
				ShowSearch();
				break;
			case 2:
				TableOfCategory("2");
				ShowSearch();
				break;
			case 3:
				TableOfCategory("3");
				ShowSearch();
				break;
			case 4:
				TableOfCategory("6");
				ShowSearch();
				break;
			case 5:
				TableOfCategory("5");
				ShowSearch();
				break;
			case 6:
				TableOfCategory("4");
				ShowSearch();
				break;
			case 7:
				TableOfCategory("9");
				ShowSearch();
				break;
			case 8:
				TableOfCategory("10");
				ShowSearch();
				break;
			case 9:
				TableOfCategory("8");
				ShowSearch();
				break;
			case 10:
				TableOfCategory("12");
				ShowSearch();
				break;
			case 11:
				TableOfCategory("11");
				ShowSearch();
				break;
			case 12:
				TableOfCategory("1");
				ShowSearch();
				break;

			case 13: {

				ShowSearch();
				if (query != null) {
					showReaultOfSearch(query, query_base);
				}
				TableOfUses_tag();
				break;
			}

			case 14:

				TableOfBookmark();
				break;
			case 15:

				sort_name = "name";
				TableOfRecipe();
				showCustom();

				break;
			case 16:
				TableOfUses();
				break;

			case 17: {

				ShowSearch_w();
				TableOfUses_tag();
				break;
			}

			case 20:
				TableOfCategory("12");
				ShowSearch_w();
				break;
			case 21:
				TableOfCategory("2");
				ShowSearch_w();
				break;
			case 22:
				TableOfCategory("1");
				ShowSearch_w();
				break;
			case 23:
				TableOfCategory("5");
				ShowSearch_w();
				break;
			case 24:
				TableOfCategory("4");
				ShowSearch_w();
				break;
			case 25:
				TableOfCategory("3");
				ShowSearch_w();
				break;
			case 26:
				TableOfCategory("8");
				ShowSearch_w();
				break;
			case 27:
				TableOfCategory("7");
				ShowSearch_w();
				break;
			case 28:
				TableOfCategory("6");
				ShowSearch_w();
				break;
			case 29:
				TableOfCategory("11");
				ShowSearch_w();
				break;
			case 30:
				TableOfCategory("10");
				ShowSearch_w();
				break;
			case 31:
				TableOfCategory("9");
				ShowSearch_w();
				break;
			case 32:

				TableOfBookmark();
				break;

			case 33:
				TableOfUses();
				break;

			case 34:

				TableOfRecipe();
				showCustom_w();
				break;
			case 35:
				TableOfCategory("14");
				// Codes 35 and 36 open the first row of table "14" directly; an empty result
				// throws here.
				my_id = food_List.get(0).get("id").toString();

				my_name = food_List.get(0).get("name").toString();
				db.open();
				Food = db.getFoodContent(my_id);
				db.close();
				dialog_show();

				break;

			case 36:
				TableOfCategory("14");
				my_id = food_List.get(0).get("id").toString();

				my_name = food_List.get(0).get("name").toString();
				db.open();
				Food = db.getFoodContent_w(my_id);
				db.close();
				dialog_show_w();

				break;

			case 37:
				// Codes 37 and 38 take the meal and food id passed in; 38 reads from the custom
				// table and, unlike 37, leaves my_name unchanged.
				meal = m_meal;
				my_id = String.valueOf(m_food_id);
				db.open();
				Food = db.getFoodContent(String.valueOf(m_food_id));
				db.close();
				my_name = Food.get("name").toString();
				dialog_show();
				break;

			case 38:
				meal = m_meal;
				my_id = String.valueOf(m_food_id);
				db_custom.open();
				Food = db_custom.getTableOfFoodCustom(String.valueOf(m_food_id));
				db_custom.close();
				dialog_show();
				break;
		}
	}

    /**
     * Recolors a list row's three indicator circles and number views for the nutrient filter that
     * is switched on; a row only changes here when foodPage is true.
     */
    private void guide_lamp(int pos, TextView circle_1, TextView circle_2, TextView circle_3, TextView num_1,
                            TextView num_2, TextView bookmark, TextView share, TextView remove, TextView edit){
        // All three circles go back to gray first, so a reused row view never keeps the color from
        // a previous item.
        circle_1.setTextColor(getResources().getColor(R.color.Gray_1));
        circle_2.setTextColor(getResources().getColor(R.color.Gray_1));
        circle_3.setTextColor(getResources().getColor(R.color.Gray_1));


        if (foodPage) {

            float fat = 0, fiber = 0, carb = 0, protein = 0;
            try {
                fat = Float.parseFloat(food_List.get(pos).get("fat").toString());
                fiber = Float.parseFloat(food_List.get(pos).get("fiber").toString());
                carb = Float.parseFloat(food_List.get(pos).get("carb").toString());
                protein = Float.parseFloat(food_List.get(pos).get("protein").toString());
            } catch (Exception ignored) {
                // any missing or malformed value resets all four to zero
                fat = 0;
                fiber = 0;
                carb = 0;
                protein = 0;
            }

            // Fat bands: 1.5 or less is orange on circle_3, above 1.5 and below 5 is green on
            // circle_2, and 5 or more is red on circle_1. A value of exactly 1.5 counts as orange,
            // and exactly 5 counts as red.
            if (fat_on) {
                if (fat <= 1.5) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (fat > 1.5 && fat < 5) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (fat >= 5) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                // Category 15 keeps the bookmark view and instead sets share, edit and remove to
                // white. Every other category hides the bookmark and shows the number views.
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    share.setTextColor(getResources().getColor(R.color.white));
                    edit.setTextColor(getResources().getColor(R.color.white));
                    remove.setTextColor(getResources().getColor(R.color.white));
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1).scaleY(1);
                // String.valueOf on a float always includes a decimal part, so 2 is shown as "2.0"
                // and 3.25 as "3.25".
                num_1.setText(String.valueOf((fat)));

            }

            // Fiber bands: 1 or less, above 1 and below 3, and 3 or more. These blocks are not
            // exclusive. If several flags are on, each one colors its own circle and the block
            // that runs last decides the num_1 text, in the order fat, fiber, carb, protein.
            if (fiber_on) {
                if (fiber <= 1) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (fiber > 1 && fiber < 3) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (fiber >= 3) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                if (cat != 15) {
                    num_1.setText(String.valueOf((fiber)));
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    num_1.setText(String.valueOf((fiber)));
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1).scaleY(1);
                num_1.setText(String.valueOf((fiber)));
            }

            // Carb bands: 3 or less, above 3 and below 10, and 10 or more. For example, 7.5 lights
            // circle_2 green and num_1 shows "7.5".
            if (carb_on) {
                if (carb <= 3) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (carb > 3 && carb < 10) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (carb >= 10) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    num_1.setText(String.valueOf((carb)));
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1).scaleY(1);
                num_1.setText(String.valueOf((carb)));
            }

            // Protein uses the same bands as fat: 1.5 or less, above 1.5 and below 5, and 5 or
            // more.
            if (pro_on) {
                if (protein <= 1.5) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (protein > 1.5 && protein < 5) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (protein >= 5) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1).scaleY(1);
                num_1.setText(String.valueOf((protein)));
            }
        }


    }


    /**
     * Both widget providers are refreshed because either may be placed on the home screen. Each
     * explicit intent reaches only its own provider class. If none of that kind is placed, the id
     * array is empty.
     */
    private void update_widget() {
        final Intent intent = new Intent(this, SimpleWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

        final Intent intent_dark = new Intent(this, SimpleWidgetProvider_dark.class);
        intent_dark.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids_dark = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider_dark.class));
        intent_dark.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids_dark);
        sendBroadcast(intent_dark);
    }

    /**
     * Voice search checks for a connection before it starts, and returns early with a message when
     * there is none.
     */
    private void promptSpeechInput() {
        if (!isInternetAvailable()) {
            MyToast("برای جستجوی صوتی نیاز به اتصال اینترنت است");
            return;
        }

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition is requested in Persian, with free-form phrasing.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // Request code 100 must match the check in onActivityResult, or the result is ignored.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request with returned data is handled. A cancelled
        // recognition does nothing.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first entry is the recognizer's best match. The code assumes the results list is
            // present and not empty.
            speechSearchAnalys(result.get(0));
        }
    }

    /**
     * prepair for speech search
     * @param speech : speech text
     */
    private void speechSearchAnalys(String speech){
        // Each call resets every speech field, so values from an earlier phrase do not carry over.
        // speech_unit_num starts at "0", which means no count was found.
        speechSearch = true;
        speech_unit = "";
        speech_unit_string = "";
        speech_meal_string = "";
        speech_unit_num_string = "";
        speech_unit_num = "0";

        // Filler words are stripped first so that the later keyword checks and the leftover food
        // name see only meal, unit, count and food words.
        String text = speech.replaceAll("\\bمن\\b", "").replaceAll("\\bتو\\b", "").replaceAll("\\bما\\b", "");
        // Forms with a longer suffix can never match here, because the shorter stem is removed
        // earlier in the chain and leaves only the suffix behind.
        text = text.replaceAll("خوردم", "").replaceAll("خوردی", "").replaceAll("خورد", "").replaceAll("خوردیم", "").replaceAll("خوردید", "").replaceAll("خوردین", "").replaceAll("خوردند", "");
        text = text.replaceAll("کردم", "").replaceAll("کردی", "").replaceAll("\\bکرد\\b", "").replaceAll("کردیم", "").replaceAll("کردید", "").replaceAll("کردند", "").replaceAll("\\bشد\\b", "").replaceAll("میل", "");
        text = text.replaceAll("نوشیدم", "").replaceAll("نوشیدی", "").replaceAll("نوشید", "").replaceAll("نوشیدیم", "").replaceAll("نوشیدید", "").replaceAll("نوشیدند", "").replaceAll("\\bچند\\b", "").replaceAll("\\bغذا\\b", "").replaceAll("تعدادی", "").replaceAll("تعداد", "").replaceAll("\\bتا\\b", "").replaceAll("\\bاز\\b", "").replaceAll("\\bو\\b", "");
        text = text.replaceAll("\\bگرم\\b", "").replaceAll("\\bکیلو\\b", "").replaceAll("کیلوگرم","").replaceAll("دقیقه", "").replaceAll("ساعت","");

        /* check speech_search string for format of meal */
        if (text.contains("صبحانه")) {
            meal = "صبحانه";
            speech_meal_string = "صبحانه";

        } else if (text.contains("میان وعده صبح")) {
            meal = "میان وعده صبح";
            speech_meal_string = "میان وعده صبح";

        } else if (text.contains("صبح")) {
            meal = "صبحانه";
            speech_meal_string = "صبح";

        } else if (text.contains("چاشت")) {
            meal = "میان وعده صبح";
            speech_meal_string = "چاشت";

        } else if (text.contains("ناهار")) {
            meal = "ناهار";
            speech_meal_string = "ناهار";

        } else if (text.contains("نهار")) {
            meal = "ناهار";
            speech_meal_string = "نهار";

        } else if (text.contains("ظهر")) {
            meal = "ناهار";
            speech_meal_string = "ظهر";

        }else if (text.contains("زهر")) {
            meal = "ناهار";
            speech_meal_string = "زهر";

        } else if (text.contains("عصرانه")) {
            meal = "میان وعده عصر";
            speech_meal_string = "عصرانه";

        } else if (text.contains("میان وعده عصر")) {
            meal = "میان وعده عصر";
            speech_meal_string = "میان وعده عصر";

        } else if (text.contains("شام")) {
            meal = "شام";
            speech_meal_string = "شام";

        } else if (text.contains("میان وعده شب")) {
            meal = "میان وعده شب";
            speech_meal_string = "میان وعده شب";

        } else if (text.contains("شب")) {
            meal = "شام";
            speech_meal_string = "شب";

        } else if (text.contains("بعد از شام")) {
            meal = "میان وعده شب";
            speech_meal_string = "بعد از شام";
        }

        // When no meal keyword matched, speech_meal_string is still empty from the reset above,
        // and the empty pattern leaves the text unchanged.
        text = text.replaceAll(speech_meal_string, "");

        /* check speech_search string for unit (measure) */
        if (text.contains("فنجان")) {
            speech_unit = "فنجان";
            speech_unit_string = "فنجان";

        } else if (text.contains("عدد کوچک")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد کوچک";

        } else if (text.contains("عدد متوسط")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد متوسط";

        } else if (text.contains("عدد")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد";

        } else if (text.contains("قاشق غذاخوری")) {
            speech_unit = "غذاخوری";
            speech_unit_string = "قاشق غذاخوری";

        } else if (text.contains("قاشق چای خوری")) {
            speech_unit = "چایخوری";
            speech_unit_string = "قاشق چای خوری";

        } else if (text.contains("قاشق")) {
            speech_unit = "غذاخوری";
            speech_unit_string = "قاشق";

        } else if (text.contains("لیوان")) {
            speech_unit = "لیوان";
            speech_unit_string = "لیوان";

        } else if (text.contains("استکان")) {
            speech_unit = "استکان";
            speech_unit_string = "استکان";

        } else if (text.contains("تکه مثلثی")) {
            speech_unit = "تکه مثلثی";
            speech_unit_string = "تکه مثلثی";

        } else if (text.contains("تکه")) {
            speech_unit = "تکه";
            speech_unit_string = "تکه";

        } else if (text.contains("پرس")) {
            speech_unit = "پرس";
            speech_unit_string = "پرس";

        } else if (text.contains("سیخ")) {
            speech_unit = "سیخ";
            speech_unit_string = "سیخ";

        } else if (text.contains("ملاقه")) {
            speech_unit = "ملاقه";
            speech_unit_string = "ملاقه";

        } else if (text.contains("برش")) {
            speech_unit = "برش";
            speech_unit_string = "برش";

        } else if (text.contains("بسته")) {
            speech_unit = "بسته";
            speech_unit_string = "بسته";

        } else if (text.contains("کفگیر")) {
            speech_unit = "کفگیر";
            speech_unit_string = "کفگیر";

        } else if (text.contains("قوطی کبریت")) {
            speech_unit = "قوطی کبریت";
            speech_unit_string = "قوطی کبریت";

        } else if (text.contains("قوطی")) {
            speech_unit = "قوطی";
            speech_unit_string = "قوطی";

        } else if (text.contains("برگ")) {
            speech_unit = "برگ";
            speech_unit_string = "برگ";

        } else if (text.contains("سهم")) {
            speech_unit = "سهم";
            speech_unit_string = "سهم";

        } else if (text.contains("قاچ")) {
            speech_unit = "قاچ";
            speech_unit_string = "قاچ";

        } else if (text.contains("حلقه")) {
            speech_unit = "حلقه";
            speech_unit_string = "حلقه";

        } else if (text.contains("اسکوپ")) {
            speech_unit = "اسکوپ";
            speech_unit_string = "اسکوپ";

        } else if (text.contains("کف دست")) {
            speech_unit = "دست";
            speech_unit_string = "کف دست";

        } else if (text.contains("خوشه")) {
            speech_unit = "خوشه";
            speech_unit_string = "خوشه";

        } else {
            speech_unit = "";
        }
        text = text.replaceAll(speech_unit_string, "");

        // Each digit run becomes the count, so with several numbers the last one found is kept.
        // The matcher still scans the original text, so numbers that are already removed can be
        // found again.
        Pattern p = Pattern.compile("-?\\d+");
        Matcher m = p.matcher(text);
        while (m.find()) {
            System.out.println(m.group());
            speech_unit_num = String.valueOf(m.group());
            // The digits are used as a regex, so removing "2" also removes it from inside "12" in
            // the text that is kept.
            text = text.replaceAll(speech_unit_num, "");
        }

        // Number words are tried only when no digits were spoken, because "0" is the value set at
        // the start.
        if (speech_unit_num.equals("0")) {
            // longer number words first, since they contain shorter ones
            if (text.contains("یازده"))
            {
                speech_unit_num = "11";
                speech_unit_num_string = "یازده";
            }else if (text.contains("دوازده"))
            {
                speech_unit_num = "12";
                speech_unit_num_string = "دوازده";
            }else if (text.contains("یک"))
            {
                speech_unit_num = "1";
                speech_unit_num_string = "یک";
            }else if (text.contains("دو"))
            {
                speech_unit_num = "2";
                speech_unit_num_string = "دو";
            }else if (text.contains("سه"))
            {
                speech_unit_num = "3";
                speech_unit_num_string = "سه";
            }else if (text.contains("چهار"))
            {
                speech_unit_num = "4";
                speech_unit_num_string = "چهار";
            }else if (text.contains("پنج"))
            {
                speech_unit_num = "5";
                speech_unit_num_string = "پنج";
            }else if (text.contains("شش"))
            {
                speech_unit_num = "6";
                speech_unit_num_string = "شش";
            }else if (text.contains("هفت"))
            {
                speech_unit_num = "7";
                speech_unit_num_string = "هفت";
            }else if (text.contains("هشت"))
            {
                speech_unit_num = "8";
                speech_unit_num_string = "هشت";
            }else if (text.contains("نه"))
            {
                speech_unit_num = "9";
                speech_unit_num_string = "نه";
            }else if (text.contains("ده"))
            {
                speech_unit_num = "10";
                speech_unit_num_string = "ده";
            }else if (text.contains("نصف"))
            {
                // A half is stored as the marker "-3", not as a count; whatever reads
                // speech_unit_num must treat this negative value as its own case.
                speech_unit_num = "-3";
                speech_unit_num_string = "نصف";
            }

        }
        // After the meal, unit and count words are removed, the text left over is used as the
        // search query, with double spaces reduced to one.
        text = text.replaceAll(speech_unit_num_string, "").replaceAll("  "," ");
        TxtInput.setText(text);
        // After a search, the item at position 1 is clicked automatically. This needs at least two
        // adapter rows, so a list that is not empty but has only one row would fail here.
        if (!food_List.isEmpty()) {
            FoodList_2.performItemClick(FoodList_2.getAdapter().getView(1, null, null), 1, FoodList_2.getAdapter().getItemId(1));
        }

    }


    /**
     * checkInternetConnection
     *
     * @return boolean
     */
    private boolean isInternetAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, and that case is
        // reported as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * load tags from the custom database into the tag group
     */
    public void TableOfUses_tag() {
        db_custom.open();
        List<HashMap<String, Object>> arrayList;
        if (cat == 17) {
            arrayList = db_custom.getTableOfUses_w_tag();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));

        } else {
            arrayList = db_custom.getTableOfUses_tag();

        }

        if (!arrayList.isEmpty()) {
            if (TxtInput.getText().length() < 1) {
                Linear_tag.setVisibility(View.VISIBLE);
                ImgCalersi.setVisibility(View.VISIBLE);
                Linear_Category.setVisibility(View.VISIBLE);
                largeOption();
            }
        }
        mTagGroup.setTags(arrayList.stream().map(m -> (String) m.get("name")).collect(java.util.stream.Collectors.toList()));
        // The database is opened and closed around each load, so no connection stays open between
        // calls.
        db_custom.close();
    }


    /**
     * add Food to calersi
     * @param id : db index
     * @param name : name of food
     */
    private void add_calersi(String id,String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("db_id", id);
        map.put("name", name);
        map.put("gram", String.valueOf(gram));
        map.put("local_1_num",String.valueOf(local_1));
        map.put("local_2_num", String.valueOf(local_2));
        map.put("meal", meal_calersi);
        map.put("date", Date_calersi);
        map.put("cat", String.valueOf(calersi_cat));

        // The database is opened only for this single insert and closed right after it.
        db_calersi.open();
        db_calersi.AddFood_calersi(map);
        db_calersi.close();
    }

    /**
     * Draws the carbohydrate, protein and fat split as a pie. Entry x-indexes 0, 1 and 2 must
     * match the order of labels and of COLORFUL_PieChart. For example, 50, 30 and 20 are shown as
     * 50%, 30% and 20% because percent values are on.
     */
    public void chart_plate(int carb, int prt, int fat){
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry(carb, 0));
        entries.add(new Entry(prt, 1));
        entries.add(new Entry(fat, 2));
        PieDataSet pieDataSet = new PieDataSet(entries,"غذا");

        List<String> labels = new ArrayList<String>();
        labels.add("کربوهیدرات");
        labels.add("پروتئین");
        labels.add("چربی");
        PieData pieData = new PieData(labels,pieDataSet);
        MyValueFormatter vf=new MyValueFormatter();
        pieData.setValueFormatter(vf);
        // With percent values on, the formatter receives shares out of 100 rather than the raw
        // grams passed in.
        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(35f);
        pieChart.setTransparentCircleRadius(45f);
        pieChart.setData(pieData);
        pieDataSet.setSelectionShift(10f);
        pieDataSet.setSliceSpace(3);
        // Slice values are not drawn, so MyValueFormatter only affects places that still ask for
        // formatted values.
        pieDataSet.setDrawValues(false);
        pieDataSet.setColors(COLORFUL_PieChart);
        pieChart.setDescription("");
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
// The labels list is cleared after being handed to PieData; labels are read from the list PieData
// was built with.
labels.clear();

        pieChart.animateY(1500);

    }
    /**
     * Formats a value as a percent sign followed by the value rounded to the nearest whole number,
     * for example 33.6 becomes "%34".
     */
    public class MyValueFormatter  implements ValueFormatter{

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "%" +(Math.round(value));

        }
    }


    /**
     * Returns the search screen to its idle state: the colour follows foodPage, cloud mode is
     * turned off, the input is emptied and the speech and barcode buttons come back.
     */
    private void ClearBtn(){

        // foodPage picks the theme: the green calorie colour for the food list and the blue colour
        // for activities.
        if (foodPage) {
            new ColorStatusBar().darkenStatusBar(FoodList.this, R.color.green_calori);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.green_calori));
        }else {
            new ColorStatusBar().darkenStatusBar(FoodList.this, R.color.blue_act);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        }


        showCustomOff();

        LinearBtnBookmark.setAlpha(0.6f);
        LinearBtnCloud.setAlpha(0.6f);
        LinearBtnChef.setAlpha(0.6f);
        LinearBtnHome.setAlpha(0.6f);

        TxtInput.setText("");
        TxtCloudSearch.setVisibility(View.INVISIBLE);
        TxtSpeech.setVisibility(View.VISIBLE);
        TxtBarcode.setVisibility(View.VISIBLE);

        // Clearing cloud together with hiding the alert keeps the next search local.
        cloud = false;
        TxtCloudAlert.setVisibility(View.INVISIBLE);

        TxtInput.setVisibility(View.VISIBLE);

    }
    /**
     * Binds a category tile. A tap hides the tags and categories, stores the number in cat,
     * reloads the list and shows the category name with a close button. cat must be set before
     * load_list() so the reload uses it.
     */
    public void setOnListenerCat(final RelativeLayout Relativ_cat,final int category_num) {
        Relativ_cat.setOnClickListener(v -> {
            Linear_tag.setVisibility(View.INVISIBLE);
            ImgCalersi.setVisibility(View.INVISIBLE);
            Linear_Category.setVisibility(View.INVISIBLE);
            cat = category_num;
            load_list();
            TxtCatSearch.setText(ChangeCatToString(category_num));
            TxtCatSearch.setVisibility(View.VISIBLE);
            TxtSerachClose.setVisibility(View.VISIBLE);
            TxtInput.setHint("");
            // The hint is emptied and the cursor hidden while the category label covers the input.
            TxtInput.setCursorVisible(false);
            CloseKey(v);
            smallOption();
        });


    }

    /**
     * Maps a category number to its label. Food categories are 1 to 12 when foodPage is true,
     * activity categories are 20 to 31 otherwise; any other number, or a number from the other
     * range, gives an empty string.
     */
    private String ChangeCatToString(int CatNum) {
        String catString = "";
        if (foodPage) {
            switch (CatNum) {
                case 1:
                    catString = "گوشت";
                    break;
                case 2:
                    catString = "غلات و حبوبات";
                    break;
                case 3:
                    catString = "ماکارونی، برنج";

                    break;
                case 4:
                    catString = "لبنیات";

                    break;
                case 5:
                    catString = "سبزی";

                    break;
                case 6:
                    catString = "میوه";

                    break;
                case 7:
                    catString = "میان وعده";

                    break;
                case 8:
                    catString = "فست فود";

                    break;
                case 9:
                    catString = "میکس";

                    break;
                case 10:
                    catString = "چاشنی و سس";

                    break;
                case 11:
                    catString = "شیرینی و دسر";

                    break;
                case 12:
                    catString = "نوشیدنی";

                    break;

            }
        } else {
            switch (CatNum) {
                case 20:
                    catString = "ماهیگیری";

                    break;
                case 21:
                    catString = "ورزش";

                    break;
                case 22:
                    catString = "دوچرخه";

                    break;
                case 23:
                    catString = "پیاده روی";

                    break;
                case 24:
                    catString = "دویدن";

                    break;
                case 25:
                    catString = "رقص";

                    break;
                case 26:
                    catString = "حمل و نقل";

                    break;
                case 27:
                    catString = "شغل";

                    break;
                case 28:
                    catString = "فعالیت خانه";

                    break;
                case 29:
                    catString = "موسیقی";

                    break;
                case 30:
                    catString = "مذهبی";

                    break;
                case 31:
                    catString = "استراحت";

                    break;
            }
        }

        return catString;
    }

    //********************Begin***** جستوجو از طریق سرور ******************Begin*************//
    public void syncSQLiteMySQLDB_searchFood(String q_search) {
        // The first argument turns off the skipping of SSL certificate checks; 80 and 443 are the
        // HTTP and HTTPS ports the client uses.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("qSearch", q_search);

//loading دیالوگ
        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = (ImageView) progress.findViewById(R.id.img_progress);
        Animation animationRoteteLine = AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line);
        imgProgress.startAnimation(animationRoteteLine);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog_light_violet));
        progress.show();
        client.post("https://food-api.example/LogUsers/searchFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, so the server's reply has
                // to use it for names to read correctly.
                String myResponse = new String(responseBody);
                Log.d(TAG, myResponse);
                updateSQLite(myResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progress.dismiss();
                MyToast("خطا در ارتباط");

            }
        });
    }

    public void updateSQLite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, arr.toString());

            // A non-empty reply replaces cloud_List with a fresh list rather than appending, so
            // old cloud results are dropped; an empty reply leaves the previous cloud_List as it
            // was.
            if (arr.length() != 0) {
                cloud_List = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    // Empty JSON objects are skipped, so cloud_List can hold fewer rows than the
                    // array length. Every other row must carry all seven keys, or obj.get throws
                    // and the whole reply is dropped.
                    if (obj.length() > 0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", obj.get("id").toString());
                        map.put("name", obj.get("name").toString());
                        map.put("IsLike", obj.get("IsLike").toString());
                        map.put("fat", obj.get("fat").toString());
                        map.put("pro", obj.get("pro").toString());
                        map.put("carb", obj.get("carb").toString());
                        map.put("energy", obj.get("energy").toString());
                        cloud_List.add(map);
                    }
                }
                // The results are shown before the progress dialog closes, so the list is already
                // filled when the dialog disappears.
                showReaultOfCloud();
                TxtCloudAlert.setVisibility(View.INVISIBLE);
                progress.dismiss();
            } else {
                progress.dismiss();
                TxtCloudAlert.setText("جستجو نتیجه ای نداشت");
                TxtCloudAlert.setVisibility(View.VISIBLE);

            }
        } catch (JSONException e) {

            e.printStackTrace();
            progress.dismiss();
            MyToast("خطا در ارتباط");
        }
    }

    //********************End***** جستوجو از طریق سرور ******************End*************//

    /**
     * افزایش تعداد موارد استفاده یک غذا
     */
    public void syncSQLiteMySQLDB_addUse(final String server_id) {
        // This request runs without a progress dialog, and its failure callback does nothing, so a
        // lost use count is never reported to the user.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("server_id", server_id);
        client.post("https://food-api.example/LogUsers/useFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String myResponse = new String(responseBody);
                Log.d(TAG, myResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            }
        });
    }

    //*****************Begin**** دریافت اطلاعات یک غذا از سرور**************** Begin
    public void syncSQLiteMySQLDB_cloudFood(final String foodId) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("foodId", foodId);
//loading دیالوگ
        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = (ImageView) progress.findViewById(R.id.img_progress);
        Animation animationRoteteLine = AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line);
        imgProgress.startAnimation(animationRoteteLine);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog_light_violet));
        progress.show();

        client.post("https://food-api.example/LogUsers/getContentFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String myResponse = new String(responseBody);
                Log.d(TAG, myResponse);
                updateSQLite_cloudFood(myResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progress.dismiss();
                MyToast("خطا در ارتباط");

            }
        });
    }

    public void updateSQLite_cloudFood(String response) {


        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, arr.toString());

            // An empty array means the server knew no matching food; this toast is shown for
            // lookups by id as well as by barcode, since both requests share this handler.
            if (arr.length() != 0) {

                // Each array element that has any keys overwrites Food, so after the loop Food
                // holds the last non-empty element; dialog_show() runs once, only if such an
                // element was found.
                boolean found = false;
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    if (obj.length() > 0) {

                        HashMap<String, Object> foodItem = new HashMap<>();
                        foodItem.put("server_id", obj.get("id").toString());
                        foodItem.put("name", obj.get("name").toString());
                        // Items fetched from the server are tagged with category "13", a value
                        // outside both local ranges that ChangeCatToString maps (1 to 12 for food,
                        // 20 to 31 for activities).
                        foodItem.put("category", "13");
                        foodItem.put("bookmark", "0");
                        foodItem.put("local_unit_1", obj.get("local_unit_1").toString());
                        foodItem.put("change_rate_1", obj.get("change_rate_1").toString());
                        foodItem.put("local_unit_2", obj.get("local_unit_2").toString());
                        foodItem.put("change_rate_2", obj.get("change_rate_2").toString());
                        foodItem.put("energy", obj.get("energy").toString());
                        foodItem.put("protein", obj.get("protein").toString());
                        foodItem.put("carb", obj.get("carb").toString());
                        foodItem.put("fiber", obj.get("fiber").toString());
                        foodItem.put("fat", obj.get("fat").toString());
                        foodItem.put("sugar", obj.optString("sugar"));
                        foodItem.put("salt", obj.optString("salt"));
                        foodItem.put("grains", obj.get("grains").toString());
                        foodItem.put("vegetables", obj.get("vegetables").toString());
                        foodItem.put("fruits", obj.get("fruits").toString());
                        foodItem.put("dairy", obj.get("dairy").toString());
                        foodItem.put("proteins", obj.get("proteins").toString());
                        foodItem.put("barcode", obj.get("barcode").toString());
                        Food = foodItem;
                        found = true;
                    }
                }
                progress.dismiss();
                if (found)
                    dialog_show();
                else
                    MyToast("این بارکد هنوز ثبت نشده!");

            } else {

                MyToast("این بارکد هنوز ثبت نشده!");


                progress.dismiss();

            }
        } catch (JSONException e) {

            e.printStackTrace();
            progress.dismiss();
            MyToast("خطا در ارتباط");
        }
    }

    //*****************End**** دریافت اطلاعات یک غذا از سرور**************** End


    //*****************Begin**** دریافت اطلاعات از سرور با بارکد**************** Begin
    public void syncSQLiteMySQLDB_cloudFoodByBarcode(final String barcode) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("barcode", barcode);
//loading دیالوگ
        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = (ImageView) progress.findViewById(R.id.img_progress);
        Animation animationRoteteLine = AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line);
        imgProgress.startAnimation(animationRoteteLine);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog_light_violet));
        progress.show();

        client.post("https://food-api.example/LogUsers/getContentFoodByBarcode.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String myResponse = new String(responseBody);
                Log.d(TAG, myResponse);
                updateSQLite_cloudFood(myResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progress.dismiss();
                MyToast("خطا در ارتباط");

            }
        });
    }

    //*****************End**** دریافت اطلاعات از سرور با بارکد**************** End


    //*********************Start******** افزودن به لیست شخصی
    private void AddCloudToChef() {

        // Food has to be filled by updateSQLite_cloudFood before this runs; otherwise Food or one
        // of its keys is null and toString throws.
        String server_id = Food.get("server_id").toString();
        db_custom.open();
        // getSubmitState decides whether this server_id is already stored; only when it returns
        // false is the food added and the server told of one more use. The database is opened
        // before this check and closed on both paths.
        if (!db_custom.getSubmitState(server_id)) {
            HashMap<String, String> item = new HashMap<>();


            item.put("name", Food.get("name").toString());
            item.put("local_unit_1", Food.get("local_unit_1").toString());
            item.put("change_rate_1", Food.get("change_rate_1").toString());
            item.put("local_unit_2", Food.get("local_unit_2").toString());
            item.put("change_rate_2", Food.get("change_rate_2").toString());
            item.put("energy", Food.get("energy").toString());
            item.put("protein", Food.get("protein").toString());
            item.put("carb", Food.get("carb").toString());
            item.put("fiber", Food.get("fiber").toString());
            item.put("fat", Food.get("fat").toString());
            item.put("grains", Food.get("grains").toString());
            item.put("vegetables", Food.get("vegetables").toString());
            item.put("fruits", Food.get("fruits").toString());
            item.put("proteins", Food.get("proteins").toString());
            item.put("dairy", Food.get("dairy").toString());
            item.put("sugar", Food.get("sugar").toString());
            item.put("salt", Food.get("salt").toString());
            item.put("barcode", Food.get("barcode").toString());
            // New rows start with del and upload set to "no", so the local record is marked as not
            // deleted and not yet sent.
            item.put("del", "no");
            item.put("upload", "no");
            item.put("server_id", Food.get("server_id").toString());
            db_custom.AddFood_recipe(item);
            db_custom.close();


            MyToast("در آشپزخانه ذخیره شد");

            // The use count is raised on the server only after the local insert, and any reply or
            // failure of that request is ignored.
            syncSQLiteMySQLDB_addUse(server_id);
        } else {
            db_custom.close();
        }

    }
    /**
     * Shows the bottom_sheet_test layout in a borderless dialog with no title and no listeners.
     */
    public void Dialog_show_test() {

        Dialog dialog_DisSearch = new Dialog(FoodList.this);
        dialog_DisSearch.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_DisSearch.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_DisSearch.setContentView(R.layout.bottom_sheet_test);
dialog_DisSearch.show();


    }
    /**
     * Slides the four tag boxes back with staggered delays (carb 140 ms, protein 120, fat 70,
     * fiber 0), turns every tag off, returns sorting to name ascending and reloads the list.
     */
    private void SlideClose() {
        relative_carb.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(140);
        relative_pro.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(120);
        relative_fat.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(70);
        relative_fiber.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(0);
        slide_open = false;
        relative_carb.setBackground(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_fat.setBackground(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_pro.setBackground(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_fiber.setBackground(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;
        // sort_name and sort_type must be reset before load_list() so the reload does not keep a
        // sort chosen by a tag.
        sort_name = "name";
        sort_type = "ASC";

        load_list();
        TxtTraffic.setTextColor(getResources().getColor(R.color.Gray_5));

    }
    /**
     * The view only supplies a window token; any view attached to the current window works.
     */
    private void CloseKey(View view) {
        // برای بستن کیبرد مجازی
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Shows all five search option labels; smallOption hides them with GONE so they free their
     * layout space.
     */
    private void largeOption(){

        option_barcode.setVisibility(View.VISIBLE);
        option_traffic.setVisibility(View.VISIBLE);
        option_speech.setVisibility(View.VISIBLE);
        option_direct.setVisibility(View.VISIBLE);
        option_calersi.setVisibility(View.VISIBLE);

    }

    private void smallOption(){

        option_barcode.setVisibility(View.GONE);
        option_traffic.setVisibility(View.GONE);
        option_speech.setVisibility(View.GONE);
        option_direct.setVisibility(View.GONE);
        option_calersi.setVisibility(View.GONE);

    }
}
