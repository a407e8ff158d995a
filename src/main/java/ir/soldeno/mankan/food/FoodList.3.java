/*
 * Shows a list where the user browses, searches and picks foods, or activities when the incoming
 * category selects the activity page, and then opens the dialog that logs the chosen item.
 * onCreate reads the launch Intent, picks the theme and mode from the category, binds every view,
 * opens the food, custom, activity and user databases, and loads the log row for the requested
 * date. The bottom-bar buttons switch between the home, bookmark, cloud and chef modes by setting
 * boolean flags and the shared cat field. List clicks and typing later read those same flags to
 * decide which list a row comes from and which database supplies its content. Each keystroke
 * builds SQL WHERE and ORDER BY fragments in shared fields, which the search helpers called
 * afterwards consume.
 */
package ir.soldeno.mankan.food;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ir.soldeno.mankan.BarcodeScanner;
import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.BrandAdapter;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calersi.calersi_activity;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.welcome.SettingMankan;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Nearly all state lives in fields that the anonymous listeners created in onCreate both read and
 * write. The mode flags home, bookmark, cloud, chef and ifBrand, together with cat, decide how a
 * tapped row is resolved, so any new mode must set them consistently.
 */
public class FoodList extends AppCompatActivity {


    /**
     * Meal name passed in by the caller. onCreate replaces null with an empty string, so later
     * comparisons never see null.
     */
    private String m_meal;
    /**
     * Id of an existing log entry. When it is non-empty at the end of onCreate, the screen loads
     * that entry and opens directly in edit mode.
     */
    private String log_id;
    /**
     * Value of the date_calersi extra, or an empty string when the extra is absent.
     */
    private String Date_calersi;
    /**
     * Path of the app's private databases directory.
     */
    private File myDir;
    /**
     * Refers to the same default preferences as mana_setting. On the food page it supplies
     * traffic_type and calori_list.
     */
    private SharedPreferences burn_setting;
    private SharedPreferences.Editor mana_editor;
    private SharedPreferences mana_setting;
    private String my_id, my_name;
    /**
     * cat starts as the Intent's category. The bottom-bar buttons then overwrite it (13, 14 and 15
     * on the food page; 17, 32 and 34 otherwise), and onItemClick branches on it. id_edit is
     * parsed from the log row for myDate. BASECOLOR holds the status-bar colour chosen together
     * with the theme.
     */
    private int cat, id_edit, m_food_id, BASECOLOR;
    /**
     * Icon font, used on views that show a single glyph instead of text.
     */
    private Typeface Icon;
    /**
     * The TxtF_n views label the category tiles and the TxtFilter_n views label the filter tiles.
     * The option_* views label the rows inside Linear_option.
     */
    private TextView TxtSetting, TxtSettingBadge, TxtInfo, TxtCloudSearch, TxtAddBtn, TxtBrandSearchTitle,
            TxtSerachClose, TxtCalersi, TxtSpeech, TxtBarcode, TxtSpinner, TxtBookmark,
            TxtCloud, TxtTraffic, TxtChef, TxtManual, TxtBack, TxtEmpty, Txt_sort, TxtHome, TxtCatSearch,
            TxtCloudAlert, TxtNumberUse_title, TxtAddMealBtn,
            TxtF_1, TxtF_2, TxtF_3, TxtF_4, TxtF_5, TxtF_6, TxtF_7, TxtF_8, TxtF_9, TxtF_10, TxtF_11, TxtF_12, TxtF_13, TxtF_14,
            TxtFilter_1, TxtFilter_2, TxtFilter_3, TxtFilter_4, TxtFilter_5, TxtFilter_6, TxtFilter_7, TxtFilter_8, TxtFilter_9, TxtFilter_10, TxtFilter_11, TxtFilter_12,
            TxtCategoryTitle, TxtFilterTitle, TxtRecipeTitle,
            option_speech, option_direct, option_barcode, option_calersi;
    /**
     * Search box. Every change to its text rebuilds the query fields in the TextWatcher.
     */
    private EditText TxtInput;
    /**
     * Category tiles. The category code each tile sends depends on foodPage and is wired in
     * onCreate.
     */
    private RelativeLayout Relative_F_1, Relative_F_2, Relative_F_3, Relative_F_4, Relative_F_5, Relative_F_6,
            Relative_F_7, Relative_F_8, Relative_F_9, Relative_F_10, Relative_F_11, Relative_F_12, Relative_F_13, Relative_F_14,
            body_actionbar, BrandRelative;
    /**
     * Indicator frames under the bottom-bar buttons. Each tab's click handler makes its own frame
     * visible after ClearBtn.
     */
    private FrameLayout bottom_frame_home, bottom_frame_bookmark, bottom_frame_cloud, bottom_frame_chef, frame_pattern;
    private LinearLayout LinearBtnHome, LinearBtnBookmark, LinearBtnCloud, LinearBtnChef,
            Linear_Category, Linear_filter, Linear_option, linearSpeech, Lineardirect, LinearTraffic,
            LinearBarcode, LinearCalersi;
    private FrameLayout FrameDarkBts;
    private CoordinatorLayout FoodBaseLayout;
    /**
     * Horizontal list of brand matches, shown only on the food page once at least two characters
     * are typed.
     */
    private RecyclerView BrandlistView;
    /**
     * Main result list. It carries a non-selectable header at position 0, so row data is always
     * read with position - 1.
     */
    private ListView FoodList_2;

    /**
     * Minimal bottom sheet. It is hidden when the screen is opened to add to a recipe.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior_minimal;
    private BrandAdapter brandAdapter;
    /**
     * brand_query and brand_query_filter hold the SQL fragments built by the last search.
     * lamp_name is copied into sort_name when the sort button is tapped.
     */
    private String brand_query, ifCustom, myDate, ShamsiDate, brand_query_filter, lamp_name;
    /**
     * Data for the tapped item. It is filled from whichever database matches the current mode
     * before a dialog is opened.
     */
    private HashMap<String, Object> Food;
    /**
     * Log row for myDate. Only the id and unique_id keys are read here.
     */
    private HashMap<String, String> logs;
    /**
     * food_List backs local results and cloud_List backs cloud and brand results; both are indexed
     * by list position minus one. food_add_recipe starts out empty.
     */
    private List<HashMap<String, Object>> food_List, food_add_recipe, cloud_List;
    /**
     * foodPage is true for the food page and false for the activity page. fat_on is set to true
     * when the calori_list preference is on.
     */
    private boolean fat_on, fat_burn, foodPage;
    /**
     * Each data store has its own handler. The click handler opens a handler just before reading
     * and closes it right after.
     */
    private DBController db_logs;
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_User db_main;
    /**
     * Both calculators are constructed with today's Shamsi date, not with the date being viewed.
     */
    private GoalCalculator GoalCalc;
    private CaloriCalculator caloriCalc;

    /**
     * Order matters here. The Intent extras are read first because the theme depends on cat. The
     * theme must be set before setContentView, otherwise the inflated views would not take the
     * colours of ListTheme or ListTheme_2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // A missing category extra defaults to 0, which selects the green food page.
        cat = i.getIntExtra("category", 0);
        m_food_id = i.getIntExtra("m_food_id", 0);
        myDate = i.getStringExtra("date");
        // Null string extras are replaced with empty strings. This keeps the later
        // equalsIgnoreCase calls on myDate, mySearch and log_id from throwing.
        if (myDate == null) {
            myDate = "";
        }
        // speech triggers the voice prompt at the end of onCreate, and barcode triggers the
        // delayed scanner launch.
        speech = i.getBooleanExtra("speech", false);
        barcode = i.getBooleanExtra("barcode", false);
        tomorrow = i.getBooleanExtra("calersi", false);
        m_meal = i.getStringExtra("m_meal");
        if (m_meal == null) {
            m_meal = "";
        }
        Date_calersi = i.getStringExtra("date_calersi");
        if (Date_calersi == null) {
            Date_calersi = "";
        }
        log_id = i.getStringExtra("log_id");
        if (log_id == null) {
            log_id = "";
        }
        // When true, the chef tab and the minimal bottom sheet are hidden further down.
        add_recipe = i.getBooleanExtra("add_recipe", false);
        mySearch = i.getStringExtra("search");
        if (mySearch == null) {
            mySearch = "";
        }
        // && binds tighter than ||, so the test reads (17 to 31) or 41 or 42, and those codes mean
        // the activity page: blue theme and foodPage false. Every other code, including 0, 16 and
        // 32, keeps the green food page. For example, cat 20 gives ListTheme_2 with blue, while
        // cat 32 fails cat < 32 and gets the green theme.
        if (cat > 16 && cat < 32 || cat == 41 || cat == 42) {
            super.setTheme(R.style.ListTheme_2);
            ColorStatusBar ColorStatusBar = new ColorStatusBar();
            ColorStatusBar.darkenStatusBar(this, R.color.blue_act);
            BASECOLOR = getResources().getColor(R.color.blue_act);
            foodPage = false;
        } else {
            super.setTheme(R.style.ListTheme);
            ColorStatusBar ColorStatusBar = new ColorStatusBar();
            ColorStatusBar.darkenStatusBar(this, R.color.green_calori);
            BASECOLOR = getResources().getColor(R.color.green_calori);
            foodPage = true;
        }
        // The layout is inflated only after the theme has been applied above.
        setContentView(R.layout.food_list);

        // Three text weights and the icon font are read once here, then assigned to the views
        // further down.
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();
        TxtBack = (TextView) findViewById(R.id.TxtBack);
        TxtSetting = (TextView) findViewById(R.id.TxtSetting);
        TxtSettingBadge = (TextView) findViewById(R.id.TxtSettingBadge);
        TxtInfo = (TextView) findViewById(R.id.TxtInfo);
        TxtSpinner = (TextView) findViewById(R.id.Txt_spinner_1);

        TxtBookmark = (TextView) findViewById(R.id.body_actionbar_bookmark_Food);
        TxtCloud = (TextView) findViewById(R.id.body_actionbar_cloud_Food);
        TxtTraffic = (TextView) findViewById(R.id.body_actionbar_traffic_Food);
        TxtChef = (TextView) findViewById(R.id.body_actionbar_chef_Food);
        TxtManual = (TextView) findViewById(R.id.body_actionbar_direct_Food);
        TxtCalersi = (TextView) findViewById(R.id.body_actionbar_calersi_Food);
        TxtSpeech = (TextView) findViewById(R.id.body_actionbar_search_speech_Food);
        TxtBarcode = (TextView) findViewById(R.id.body_actionbar_search_barcode_Food);
        TxtInput = (EditText) findViewById(R.id.body_actionbar_search_text_Food);
        TxtSerachClose = (TextView) findViewById(R.id.body_actionbar_search_close_Food);
        TxtCatSearch = (TextView) findViewById(R.id.body_actionbar_search_cat_Food);
        TxtCloudSearch = (TextView) findViewById(R.id.body_actionbar_search_cloud_Food);
        TxtEmpty = (TextView) findViewById(R.id.TxtEmpty);
        body_actionbar = (RelativeLayout) findViewById(R.id.body_actionbar_search_Food);
        TxtHome = (TextView) findViewById(R.id.body_actionbar_home_Food);
        TxtCloudAlert = (TextView) findViewById(R.id.TxtCloudAlert);
        TxtNumberUse_title = (TextView) findViewById(R.id.Txt_Number_use_title);
        TxtAddBtn = (TextView) findViewById(R.id.add_food_btn);
        TxtAddMealBtn = (TextView) findViewById(R.id.add_meal_btn);

        FoodBaseLayout = (CoordinatorLayout) findViewById(R.id.Food_Base_layout);
        title_home = (TextView) findViewById(R.id.TxtActionbar_title_home);
        title_cloud = (TextView) findViewById(R.id.TxtActionbar_title_cloud);
        title_bookmark = (TextView) findViewById(R.id.TxtActionbar_title_bookmark);
        title_chef = (TextView) findViewById(R.id.TxtActionbar_title_chef);
        option_speech = (TextView) findViewById(R.id.Txt_Option_speech);
        option_direct = (TextView) findViewById(R.id.Txt_Option_direct);
        option_traffic = (TextView) findViewById(R.id.Txt_Option_traffic);
        option_barcode = (TextView) findViewById(R.id.Txt_Option_barcode);
        option_calersi = (TextView) findViewById(R.id.Txt_Option_calersi);
        TxtBrandSearchTitle = (TextView) findViewById(R.id.Txt_brand_search_title);
        BrandRelative = (RelativeLayout) findViewById(R.id.brand_relative);
        relativeOption = (RelativeLayout) findViewById(R.id.relative_option);

        Txt_sort = (TextView) findViewById(R.id.Txt_food_sort);

        LinearBtnHome = (LinearLayout) findViewById(R.id.linear_btn_home);
        LinearBtnBookmark = (LinearLayout) findViewById(R.id.linear_btn_bookmark);
        LinearBtnCloud = (LinearLayout) findViewById(R.id.linear_btn_cloud);
        LinearBtnChef = (LinearLayout) findViewById(R.id.linear_btn_chef);
        Linear_option = (LinearLayout) findViewById(R.id.Linear_option);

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
        Relative_F_13 = (RelativeLayout) findViewById(R.id.Relative_F_13);
        Relative_F_14 = (RelativeLayout) findViewById(R.id.Relative_F_14);
        bottom_frame_home = (FrameLayout) findViewById(R.id.bottom_frame_home);
        bottom_frame_bookmark = (FrameLayout) findViewById(R.id.bottom_frame_bookmark);
        bottom_frame_cloud = (FrameLayout) findViewById(R.id.bottom_frame_cloud);
        bottom_frame_chef = (FrameLayout) findViewById(R.id.bottom_frame_chef);

        // The pattern background is tinted through a DrawableCompat wrapper so setTint also works
        // on older API levels. It is faded to 10% alpha and made visible only by the chef tab.
        frame_pattern = (FrameLayout) findViewById(R.id.Frame_pattern);
        Drawable pattern = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.recipe_pattern_dr));
        DrawableCompat.setTint(pattern, getResources().getColor(R.color.pattern_color));
        frame_pattern.setBackground(pattern);
        frame_pattern.setAlpha(0.1f);

        Linear_Category = (LinearLayout) findViewById(R.id.Linear_Category);
        Linear_filter = (LinearLayout) findViewById(R.id.Linear_Filter);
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
        TxtF_13 = (TextView) findViewById(R.id.TxtF_13);
        TxtF_14 = (TextView) findViewById(R.id.TxtF_14);
        TxtCategoryTitle = (TextView) findViewById(R.id.Txt_Category_title);
        TxtFilterTitle = (TextView) findViewById(R.id.Txt_Filter_title);
        TxtRecipeTitle = (TextView) findViewById(R.id.Txt_recipe_title);
        TxtFilter_1 = (TextView) findViewById(R.id.TxtFilter_1);
        TxtFilter_2 = (TextView) findViewById(R.id.TxtFilter_2);
        TxtFilter_3 = (TextView) findViewById(R.id.TxtFilter_3);
        TxtFilter_4 = (TextView) findViewById(R.id.TxtFilter_4);
        TxtFilter_5 = (TextView) findViewById(R.id.TxtFilter_5);
        TxtFilter_6 = (TextView) findViewById(R.id.TxtFilter_6);
        TxtFilter_7 = (TextView) findViewById(R.id.TxtFilter_7);
        TxtFilter_8 = (TextView) findViewById(R.id.TxtFilter_8);
        TxtFilter_9 = (TextView) findViewById(R.id.TxtFilter_9);
        TxtFilter_10 = (TextView) findViewById(R.id.TxtFilter_10);
        TxtFilter_11 = (TextView) findViewById(R.id.TxtFilter_11);
        TxtFilter_12 = (TextView) findViewById(R.id.TxtFilter_12);

        linearSpeech = (LinearLayout) findViewById(R.id.linear_speech);
        Lineardirect = (LinearLayout) findViewById(R.id.linear_direct);
        LinearTraffic = (LinearLayout) findViewById(R.id.linear_traffic);
        LinearBarcode = (LinearLayout) findViewById(R.id.linear_barcode);
        LinearCalersi = (LinearLayout) findViewById(R.id.linear_calersi);


        FrameDarkBts = (FrameLayout) findViewById(R.id.FrameDark_bts);

        // Default shared preferences. The ramadan flag is read from them before setTheme() runs.
        mana_setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mana_editor = mana_setting.edit();
        ramadan = mana_setting.getBoolean("ramadan", false);

        // This is the no-argument setTheme, not the framework's setTheme(int) called earlier. It
        // runs after ramadan has been read.
        setTheme();

        // The category and filter panels start hidden. The bookmark tab and short searches show
        // the category panel again.
        Linear_Category.setVisibility(View.INVISIBLE);
        Linear_filter.setVisibility(View.INVISIBLE);
        TxtNumberUse_title.setVisibility(View.GONE);

        FoodList_2 = (ListView) findViewById(R.id.Food_list_view);
        // Fast scroll adds a drag thumb, which helps on long food lists.
        FoodList_2.setFastScrollEnabled(true);

        // The header and footer are inflated with the list as parent but without attaching, so the
        // list's layout params apply. Because they are added as non-selectable, the header takes
        // position 0 and data row n appears at position n + 1.
        View topView = getLayoutInflater().inflate(R.layout.list_header_top_food, FoodList_2, false);
        View bottomView = getLayoutInflater().inflate(R.layout.list_header_bottom_food, FoodList_2, false);
        FoodList_2.addHeaderView(topView, null, false);
        FoodList_2.addFooterView(bottomView, null, false);

        db_custom = new DatabaseHandler_Food_Custom(this);
        db_calersi = new DatabaseHandler_Food_calersi(this);
        db_main = new DatabaseHandler_User(this);
        new HashMap<>();
        db_logs = new DBController(this);


        logs = new HashMap<>();
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();

        // Today's Shamsi date is computed once. It feeds both calculators and the currentDate
        // check.
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db = new DatabaseHandler_Food(getApplicationContext());
        GoalCalc = new GoalCalculator(ShamsiDate);
        caloriCalc = new CaloriCalculator(ShamsiDate);


        // myDate is passed as both ends of the range, so exactly that day's row is requested. The
        // id must be present and numeric, or Integer.parseInt throws NumberFormatException and
        // onCreate stops here.
        logs = db_logs.getLogsDetails(myDate, myDate);
        id_edit = Integer.parseInt(logs.get("id"));
        unique_id = logs.get("unique_id");


        // Glyph-only buttons get the icon font. Labels and inputs get the regular or medium text
        // face.
        TxtSetting.setTextSize(21);
        TxtBack.setTypeface(Icon);
        TxtSetting.setTypeface(Icon);
        TxtSettingBadge.setTypeface(Icon);
        TxtInfo.setTypeface(Icon);
        TxtSpinner.setTypeface(typeface_Medium);
        TxtBookmark.setTypeface(Icon);
        TxtCloud.setTypeface(Icon);
        TxtTraffic.setTypeface(Icon);
        TxtChef.setTypeface(Icon);
        TxtManual.setTypeface(Icon);
        TxtCalersi.setTypeface(Icon);
        TxtSpeech.setTypeface(Icon);
        TxtBarcode.setTypeface(Icon);
        TxtInput.setTypeface(typeface);
        TxtSerachClose.setTypeface(Icon);
        TxtEmpty.setTypeface(typeface);
        Txt_sort.setTypeface(typeface_Medium);
        TxtHome.setTypeface(Icon);
        TxtCatSearch.setTypeface(typeface_Medium);
        TxtCloudSearch.setTypeface(typeface_Medium);
        TxtCloudAlert.setTypeface(typeface);
        TxtNumberUse_title.setTypeface(typeface_Medium);
        TxtAddBtn.setTypeface(typeface_Medium);
        TxtAddMealBtn.setTypeface(typeface_Medium);
        TxtBrandSearchTitle.setTypeface(typeface_Medium);

        TxtF_1.setTypeface(typeface_Medium);
        TxtF_2.setTypeface(typeface_Medium);
        TxtF_3.setTypeface(typeface_Medium);
        TxtF_4.setTypeface(typeface_Medium);
        TxtF_5.setTypeface(typeface_Medium);
        TxtF_6.setTypeface(typeface_Medium);
        TxtF_7.setTypeface(typeface_Medium);
        TxtF_8.setTypeface(typeface_Medium);
        TxtF_9.setTypeface(typeface_Medium);
        TxtF_10.setTypeface(typeface_Medium);
        TxtF_11.setTypeface(typeface_Medium);
        TxtF_12.setTypeface(typeface_Medium);
        TxtF_13.setTypeface(typeface_Medium);
        TxtF_14.setTypeface(typeface_Medium);
        TxtCategoryTitle.setTypeface(typeface_Medium);
        TxtFilterTitle.setTypeface(typeface_Medium);
        TxtRecipeTitle.setTypeface(typeface_Medium);
        TxtFilter_1.setTypeface(typeface_Medium);
        TxtFilter_2.setTypeface(typeface_Medium);
        TxtFilter_3.setTypeface(typeface_Medium);
        TxtFilter_4.setTypeface(typeface_Medium);
        TxtFilter_5.setTypeface(typeface_Medium);
        TxtFilter_6.setTypeface(typeface_Medium);
        TxtFilter_7.setTypeface(typeface_Medium);
        TxtFilter_8.setTypeface(typeface_Medium);
        TxtFilter_9.setTypeface(typeface_Medium);
        TxtFilter_10.setTypeface(typeface_Medium);
        TxtFilter_11.setTypeface(typeface_Medium);
        TxtFilter_12.setTypeface(typeface_Medium);

        title_home.setTypeface(typeface_Medium);
        title_cloud.setTypeface(typeface_Medium);
        title_bookmark.setTypeface(typeface_Medium);
        title_chef.setTypeface(typeface_Medium);
        option_speech.setTypeface(typeface_Medium);
        option_direct.setTypeface(typeface_Medium);
        option_traffic.setTypeface(typeface_Medium);
        option_barcode.setTypeface(typeface_Medium);
        option_calersi.setTypeface(typeface_Medium);

        // The sort button starts at zero scale. It still takes its place in the layout but is not
        // visible.
        Txt_sort.setScaleX(0);
        Txt_sort.setScaleY(0);

        TxtInfo.setVisibility(View.INVISIBLE);


        BrandlistView = (RecyclerView) findViewById(R.id.RecyclerView_brand);
        // Fixed size lets the RecyclerView skip re-measuring itself when the brand items change.
        BrandlistView.setHasFixedSize(true);
        // reverseLayout true places the first brand at the right edge and fills toward the left.
        // The annotation silences the lint warning on the orientation constant.
        @SuppressLint("WrongConstant") LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        BrandlistView.setLayoutManager(mLayoutManager);


        SearchBrandAnimate();


        // True only when the requested date matches today's Shamsi date, compared
        // case-insensitively.
        currentDate = myDate.equalsIgnoreCase(ShamsiDate);

        myDir = new File("/data/data/ir.soldeno.mankan/databases/");
        burn_setting = PreferenceManager.getDefaultSharedPreferences(this);

        food_add_recipe = new ArrayList<>();

        // Food page only. A non-empty traffic_type tints the traffic icon green, and calori_list
        // true sets fat_on, which is never cleared here. checkTraffic runs after both values are
        // read.
        if (foodPage) {
            traffic_type = burn_setting.getString("traffic_type", "");
            fat_burn = burn_setting.getBoolean("calori_list", false);
            if (fat_burn) {
                fat_on = true;
            }
            if (!traffic_type.equalsIgnoreCase("")) {
                TxtTraffic.setTextColor(getResources().getColor(R.color.green_calori));
            }
            checkTraffic();
        }

        // Must stay ahead of the add_recipe block, which calls setState on
        // bottomSheetBehavior_minimal.
        StartMinimalBts();


        // In recipe-adding mode the chef tab disappears and the minimal sheet is collapsed to
        // hidden.
        if (add_recipe) {

            LinearBtnChef.setVisibility(View.GONE);
            bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_HIDDEN);

        }


        // Each tap copies lamp_name into sort_name and flips sort_type. Any value other than ASC,
        // including the empty string left by a text change, becomes ASC, so the first tap after
        // typing sorts ascending. load_list then reloads the list.
        Txt_sort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                sort_name = lamp_name;

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                Txt_sort.startAnimation(myAnim);

                if (sort_type.equalsIgnoreCase("ASC")) {
                    sort_type = "DESC";
                } else {
                    sort_type = "ASC";
                }
                load_list();

            }
        });


        // The tap animates the icon, asks the runtime for a garbage collection, then opens the
        // traffic dialog.
        LinearTraffic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtTraffic.startAnimation(myAnim);
                System.gc();
                dialog_show_traffic();
            }
        });

        // On the food page the tiles send codes in groups of three in descending order: F_1 to F_3
        // send 3, 2, 1 and F_4 to F_6 send 6, 5, 4. F_13 and F_14 send 39 and 40. The activity
        // page wires only twelve tiles, with codes 20 to 31, so F_13 and F_14 get no listener
        // there.
        if (foodPage) {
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
            setOnListenerCat(Relative_F_13, 39);
            setOnListenerCat(Relative_F_14, 40);
        } else {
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

        // Home tab. ClearBtn resets the buttons, then the category and filter panels and the
        // search controls are hidden and the large option block is shown. cat becomes 13 on the
        // food page or 17 otherwise, so a later row tap goes to the food table or to the activity
        // table.
        LinearBtnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtHome.startAnimation(myAnim);
                ClearBtn();
                Linear_Category.setVisibility(View.INVISIBLE);
                Linear_filter.setVisibility(View.INVISIBLE);
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtAddMealBtn.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                Linear_option.setVisibility(View.VISIBLE);
                bottom_frame_home.setVisibility(View.VISIBLE);
                LinearBtnHome.setAlpha((float) 1);
                largeOption();
                home = true;
                TableOfUses_tag();
                if (foodPage) {
                    cat = 13;
                } else {
                    cat = 17;
                }
            }
        });
        // Bookmark tab. The category panel is shown and the list is hidden until a category is
        // picked. cat becomes 14, or 32 on the activity page. Code 32 falls in the 17 to 33 range
        // that onItemClick reads from the activity content.
        LinearBtnBookmark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtBookmark.startAnimation(myAnim);
                ClearBtn();

                Linear_Category.setVisibility(View.VISIBLE);
                Linear_filter.setVisibility(View.INVISIBLE);
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtAddMealBtn.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                bottom_frame_bookmark.setVisibility(View.VISIBLE);
                bookmark = true;
                smallOption();
                Linear_option.setVisibility(View.VISIBLE);
                if (foodPage) {
                    cat = 14;
                } else {
                    cat = 32;
                }
                LinearBtnBookmark.setAlpha((float) 1);
                FoodList_2.setVisibility(View.GONE);

            }
        });
        // Cloud tab. Options are hidden, the adapter is cleared, traffic is turned off if it was
        // on, and the keyboard is closed. Results appear only after an explicit cloud search. cat
        // keeps its previous value; row taps in this mode go through the cloud flag instead.
        LinearBtnCloud.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtCloud.startAnimation(myAnim);
                ClearBtn();
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtAddMealBtn.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);

                Linear_Category.setVisibility(View.INVISIBLE);
                Linear_filter.setVisibility(View.INVISIBLE);
                LinearBtnCloud.setAlpha((float) 1);
                bottom_frame_cloud.setVisibility(View.VISIBLE);
                Linear_option.setVisibility(View.GONE);
                cloud = true;
                TxtCloudAlert.setVisibility(View.VISIBLE);
                TxtNumberUse_title.setText("تعداد استفاده شده");
                if (traffic) {
                    TrafficOff();
                }
                FoodList_2.setAdapter(null);
                CloseKey(v);
                FoodList_2.setVisibility(View.GONE);
            }
        });
        // Chef tab. cat becomes 15 or 34, which onItemClick resolves from the custom database.
        // Unlike the other tabs, this one calls load_list immediately, hides the speech, barcode
        // and text inputs, and shows the pattern background.
        LinearBtnChef.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtChef.startAnimation(myAnim);
                ClearBtn();
                TxtSerachClose.setVisibility(View.INVISIBLE);
                TxtCatSearch.setVisibility(View.INVISIBLE);
                Linear_option.setVisibility(View.GONE);
                Linear_Category.setVisibility(View.INVISIBLE);
                Linear_filter.setVisibility(View.INVISIBLE);
                bottom_frame_chef.setVisibility(View.VISIBLE);
                if (traffic) {
                    TrafficOff();
                }
                if (foodPage) {
                    cat = 15;
                } else {
                    cat = 34;
                }
                chef = true;
                load_list();
                LinearBtnChef.setAlpha((float) 1);
                TxtSpeech.setVisibility(View.INVISIBLE);
                TxtBarcode.setVisibility(View.INVISIBLE);
                TxtInput.setVisibility(View.INVISIBLE);
                frame_pattern.setVisibility(View.VISIBLE);
            }
        });

        // manual_add is set before the dialogs open. The food page shows the manual sheet and then
        // the meal dialog; the activity page opens its manual-entry dialog instead.
        Lineardirect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtManual.startAnimation(myAnim);
                manual_add = true;
                if (foodPage) {
                    StartManualBts();
                    dialog_meal_show();
                } else {
                    dialog_show_manual_w();
                }
                TxtManual.setAlpha((float) 1);
            }
        });

        LinearCalersi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                TxtCalersi.startAnimation(myAnim);
                startActivity(new Intent(FoodList.this, calersi_activity.class));
                TxtCalersi.setAlpha((float) 1);
            }
        });

        // The keyboard is hidden first so that the dialog opened by the tap is not covered.
        FoodList_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Position 0 is the header, so it is ignored. Any other position maps to data
                // index position - 1; for example, a tap at position 3 reads element 2.
                if (position != 0) {

                    // The add-food sheet is started before any branch runs, including branches
                    // that later fail and show a toast.
                    StartAddFoodBts();

                    // Cloud mode wins over every other check. Brand results are read from
                    // cloud_List as well, so the brand search must fill that list. Both paths load
                    // the item through syncSQLiteMySQLDB_cloudFood and differ only in calersi_cat:
                    // 113 for cloud, 1113 for brand.
                    if (cloud) {


                        my_id = cloud_List.get(position - 1).get("id").toString();
                        my_name = cloud_List.get(position - 1).get("name").toString();
                        calersi_cat = 113;
                        syncSQLiteMySQLDB_cloudFood(my_id, 0, 0);
                    } else if (ifBrand) {
                        my_id = cloud_List.get(position - 1).get("id").toString();
                        my_name = cloud_List.get(position - 1).get("name").toString();
                        calersi_cat = 1113;
                        Log.e(TAG, "BRAND ADD");
                        syncSQLiteMySQLDB_cloudFood(my_id, 0, 0);
                    } else {

                        // Local rows. If the row or its id cannot be read, a toast is shown and
                        // nothing opens.
                        try {
                            my_id = food_List.get(position - 1).get("id").toString();
                        } catch (Exception e) {
                            MyToast("گزینه مورد نظر یافت نشد");
                            return;
                        }
                        my_name = food_List.get(position - 1).get("name").toString();

                        // The custom key is optional. A missing value becomes an empty string, so
                        // the item falls through to the category checks below.
                        try {
                            ifCustom = food_List.get(position - 1).get("custom").toString();
                        } catch (Exception e) {
                            ifCustom = "";
                        }


                        // Items tagged custom are user recipes, opened with the meal dialog and
                        // calersi_cat 13. Items tagged custom_w come from the custom activity
                        // table and open the activity dialog, leaving calersi_cat unchanged.
                        if (ifCustom.equalsIgnoreCase("custom")) {

                            db_custom.open();
                            Food = db_custom.getContentOfRecipe(my_id);
                            db_custom.close();
                            calersi_cat = 13;

                            dialog_meal_show();

                        } else if (ifCustom.equalsIgnoreCase("custom_w")) {

                            db_custom.open();
                            Food = db_custom.getTableOfFoodCustom_w(my_id);
                            db_custom.close();

                            dialog_show_w();


                        } else if (cat == 15) {
                            db_custom.open();
                            Food = db_custom.getContentOfRecipe(my_id);
                            db_custom.close();
                            calersi_cat = 13;

                            dialog_meal_show();
                        } else if (cat == 34) {
                            db_custom.open();
                            Food = db_custom.getTableOfFoodCustom_w(my_id);
                            db_custom.close();

                            dialog_show_w();
                        } else if (cat > 16 && cat < 34) {

                            db.open();
                            try {
                                Food = db.getFoodContent_activity(my_id);
                                dialog_show_w();
                            } catch (Exception e) {
                                MyToast("مورد پیدا نشد، دوباره جستجو کن!");
                            }


                            db.close();
                        } else {
                            // All remaining codes read food content. calersi_cat is reset to 0
                            // after the attempt, even when the lookup failed.
                            db.open();
                            try {
                                Food = db.getFoodContent(my_id);
                                dialog_meal_show();
                            } catch (Exception e) {
                                MyToast("مورد پیدا نشد، دوباره جستجو کن!");
                            }
                            db.close();

                            calersi_cat = 0;

                        }


                    }


                }

            }
        });


        TxtBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The extra tells the settings screen which section to scroll to.
        TxtSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent set = new Intent(FoodList.this, SettingMankan.class);
                set.putExtra("scroll_type", "calori_counter");
                startActivity(set);
            }
        });

        linearSpeech.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

        // getBarcode is set before the scanner starts, so this screen knows a scan was requested.
        LinearBarcode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getBarcode = true;
                startActivity(new Intent(FoodList.this, BarcodeScanner.class));
            }
        });


        // Splits the trimmed input on runs of whitespace. Only the first word goes into
        // query_base, but the whole word array is passed on. Empty input gives a single empty
        // word, so the pattern becomes '%%'.
        TxtCloudSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String[] list = TxtInput.getText().toString().trim().split("\\s+");
                query_base = " name " + " LIKE '%" + escapeLike(list[0]) + "%'";
                syncSQLiteMySQLDB_searchFood(list);
            }
        });

        // The food page opens the add dialog in recipe mode; the activity page opens the activity
        // variant.
        TxtAddBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (foodPage) {
                    Dialog_show_add(false, false, "recipe");
                } else {
                    Dialog_show_add_w(false);
                }
            }
        });
        TxtAddMealBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dialog_show_add(false, false, "meal");
            }
        });

        // Re-runs the active tab's handler to reset the screen. There is no chef branch, so in
        // chef mode the tap does nothing.
        TxtSerachClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (home) {
                    LinearBtnHome.callOnClick();
                } else if (bookmark) {
                    LinearBtnBookmark.callOnClick();
                } else if (cloud) {
                    LinearBtnCloud.callOnClick();
                }
            }
        });


        // Returning false lets the EditText still handle the touch, so focus and the cursor work
        // normally while the cloud alert is hidden.
        TxtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TxtCloudAlert.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // The keyboard's search action starts a query only in cloud mode. It is consumed in every
        // mode, so no default editor action runs.
        TxtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (cloud) {
                        String[] list = TxtInput.getText().toString().trim().split("\\s+");
                        query_base = " name " + " LIKE '%" + escapeLike(list[0]) + "%'";
                        syncSQLiteMySQLDB_searchFood(list);
                    }
                    return true;
                }
                return false;
            }
        });

        // All the work happens in onTextChanged. The other two callbacks are empty.
        TxtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke clears the brand selection and ifBrand, so a chosen brand filter
                // never outlives new typing.
                if (ifBrand && brandAdapter != null) {
                    brandAdapter.resetSelection();
                }

                // This local shadows the mySearch field, which keeps the value that came from the
                // Intent.
                String mySearch = (s == null) ? "" : s.toString().trim();
                ifBrand = false;
                if (!mySearch.isEmpty()) {
                    startSearchAnimation();
                } else {
                    stopSearchAnimation();
                }

                FoodList_2.setVisibility(View.VISIBLE);


                // In cloud mode typing never queries. It only toggles the controls. With one
                // character or fewer it hides the search and close buttons and shows the alert;
                // with longer text it shows the close and cloud search buttons and hides speech
                // and barcode.
                if (cloud) {


                    if (mySearch.isEmpty()) {
                        TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                    }
                    FoodList_2.setAdapter(null);

                    if (mySearch.length() <= 1) {
                        TxtSerachClose.setVisibility(View.GONE);
                        TxtCloudSearch.setVisibility(View.INVISIBLE);
                        TxtNumberUse_title.setVisibility(View.GONE);
                        TxtCloudAlert.setVisibility(View.VISIBLE);
                        return;
                    }

                    TxtSerachClose.setVisibility(View.VISIBLE);
                    TxtCloudSearch.setVisibility(View.VISIBLE);
                    TxtSpeech.setVisibility(View.GONE);
                    TxtBarcode.setVisibility(View.GONE);

                } else {

                    // Local mode. The adapter is cleared and sort_type is reset, so the next sort
                    // tap starts at ASC.
                    if (mySearch.isEmpty()) {
                        TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                    }
                    FoodList_2.setAdapter(null);


                    sort_type = "";

                    // Searching needs at least two characters. For example, "a" restores the large
                    // options and, in bookmark mode, the category panel, then returns without
                    // querying, while "ab" continues.
                    if (mySearch.length() <= 1) {
                        TxtSerachClose.setVisibility(View.GONE);
                        largeOption();
                        BrandRelative.setVisibility(View.GONE);
                        if (bookmark) {
                            Linear_Category.setVisibility(View.VISIBLE);
                            Linear_filter.setVisibility(View.INVISIBLE);
                        }
                        return;
                    }
                    // The brand row is shown only on the food page, matching the condition on the
                    // brand search below.
                    if (foodPage) {
                        BrandRelative.setVisibility(View.VISIBLE);
                    }
                    TxtSerachClose.setVisibility(View.VISIBLE);


                    /*SEARCH LOGIC*/

                    String[] list = mySearch.split("\\s+");

                    // kw is escaped for LIKE patterns that use ESCAPE '\\', and qU is escaped for
                    // quoted equality and instr tests.
                    String kw = escapeLike(list[0]);
                    String qU = escQ(list[0]);

                    // rank by the first word: exact name, whole word in name, name prefix, name substring, then other_name
                    String sortScore_name = "CASE " +
                            " WHEN name = '" + qU + "' THEN 100 " +
                            " WHEN instr(' '||name||' ', ' " + qU + " ') > 0 THEN 90 " +
                            " WHEN name LIKE '" + kw + " %' ESCAPE '\\' THEN 80 " +
                            " WHEN name LIKE '" + kw + "%' ESCAPE '\\' THEN 70 " +
                            " WHEN instr(name, '" + qU + "') > 0 THEN 60 " +
                            " WHEN instr(' '||other_name||' ', ' " + qU + " ') > 0 THEN 50 " +
                            " WHEN instr(other_name, '" + qU + "') > 0 THEN 40 " +
                            " ELSE 0 END";
                    // Example for the first word rice: a name of rice scores 100, brown rice
                    // scores 90 as a whole word, ricecake scores 70 as a prefix, and wildrice
                    // scores 60 as a substring. Rows matching only other_name score 50 or 40. Ties
                    // are broken by used descending, then by name case-insensitively.
                    sort_name = sortScore_name + " DESC, used DESC, name COLLATE NOCASE";

                    // Both base conditions use only the first word. The words after it are added
                    // by the loops below.
                    query_base     = " name " + " LIKE '%" + escapeLike(list[0]) + "%'";
                    query_OtherName = " other_name " + " LIKE '%" + escapeLike(list[0]) + "%'";

                    StringBuilder and_brand       = new StringBuilder();
                    StringBuilder or_brand        = new StringBuilder();
                    StringBuilder and_brand_filter = new StringBuilder();

                    // Every later word is ANDed as a name substring. For "rice chicken" this
                    // appends AND name LIKE '%chicken%'.
                    for (int i1 = 1; i1 < list.length; i1++) {
                        and_brand.append(" AND " + " name " + " LIKE '%" + escapeLike(list[i1]) + "%'");
                    }
                    // Every later word is ORed as a brand substring, so a query such as "rice
                    // brandname" can match on the brand column.
                    for (int i1 = 1; i1 < list.length; i1++) {
                        or_brand.append(" OR " + " brand " + " LIKE '%" + escapeLike(list[i1]) + "%'");
                    }
                    // Same as the AND loop, but it skips every word for which findFirstKeyword
                    // returns non-null.
                    for (int i1 = 1; i1 < list.length; i1++) {
                        if (findFirstKeyword(list[i1]) == null) {
                            and_brand_filter.append(" AND " + " name " + " LIKE '%" + escapeLike(list[i1]) + "%'");
                        }
                    }

                    // query: every word in name, or the first word in other_name
                    query              = "(" + query_base + "" + and_brand + " ) OR ( " + query_OtherName + " )";
                    // For "rice chicken", query is (name LIKE '%rice%' AND name LIKE '%chicken%')
                    // OR (other_name LIKE '%rice%'). brand_query keeps only the name part.
                    // brand_query_filter leaves out the words that findFirstKeyword recognises.
                    brand_query        = query_base + "" + and_brand;
                    brand_query_filter = query_base + "" + and_brand_filter;
                    String brand_query_plus = query_base + "" + and_brand_filter + "" + or_brand;

                    Log.e(TAG, "brand_query: " + brand_query);
                    Log.e(TAG, "brand_query_plus: " + brand_query_plus);
                    // findFirstKeyword receives the whole brand_query SQL fragment, not a single
                    // word.
                    String kw_f = findFirstKeyword(brand_query);

                    // The cloud brand search runs only on the food page, alongside the local
                    // search below.
                    if (foodPage) {
                        syncSQLiteMySQLDB_searchCloudBrand(list,kw_f);
                    }
                    /*SEARCH LOGIC*/

                    showReaultOfSearch(query, query_base);
                    // The cursor is turned back on, and the category label is hidden while results
                    // are shown.
                    TxtInput.setCursorVisible(true);
                    TxtCatSearch.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Launched with speech, the screen opens the voice prompt straight away.
        if (speech) {
            promptSpeechInput();
        }
        // The click is posted 300 ms later, so it runs after onCreate returns. It goes through the
        // barcode button's own listener, which sets getBarcode and opens the scanner.
        if (barcode) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    LinearBarcode.performClick();
                }
            }, 300);
        }

        // Setting the text fires the TextWatcher, so a search passed in the Intent runs exactly as
        // if it had been typed.
        if (!mySearch.equalsIgnoreCase("")) {
            TxtInput.setText(mySearch);
        }

        // Edit mode. LogEdit is set, the logged entry is read from the custom database into Food,
        // and loadBts runs with it.
        if (!log_id.equalsIgnoreCase("")) {
            LogEdit = true;
            db_custom.open();
            Food = db_custom.getFood_logContent(log_id);
            Log.d(TAG, "log_id: " + Food);
            db_custom.close();
            loadBts();
        }

    }



}
