/*
 * Lists foods, or physical activities, from local SQLite tables, and records an eaten amount or an
 * activity's duration into the daily log for the date passed in the launching intent. The int
 * extra "category" lands in cat, which picks both the mode and the list: values 17 to 31 switch to
 * the activity theme (foodPage false). Most buttons only change cat and call load_list, which
 * dispatches to one of the Table* builders or opens a dialog directly. Tapping a row fills the
 * shared fields Food, my_id and my_name, then opens dialog_show or dialog_show_w. Those dialogs
 * reset and fill the shared per-gram, per-unit and per-minute fields; their accept handlers add
 * the result to the old_* day totals that updateDB loads and append a log row. Cloud mode swaps
 * the list source for cloud_List, filled by HTTP calls whose JSON replies pass through
 * updateSQLite and updateSQLite_cloudFood.
 */
package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.github.mikephil.charting.charts.PieChart;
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
import ir.soldeno.mankan.calersi.Splash_calersi_activity;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.widget.SimpleWidgetProvider;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import me.gujun.android.taggroup.TagGroup;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodList_horizontal extends Activity {

	/**
	 * Slice colours that chart_plate hands to the pie data set, in the order the entries are added
	 * there: net carbohydrate, protein, fiber and fat.
	 */
	public static final int[]  COLORFUL_PieChart = new int[]{Color.rgb(189,
		142, 68), Color.rgb(170, 49, 194), Color.rgb(0, 153,
			51), Color.rgb(255, 102, 0)};

// ===========================================================
// Fields
// ===========================================================

	private HashMap<String, Object> Food;
	/**
	 * Rows behind the current local list adapter. The item click handler reads
	 * food_List.get(clickedPosition - 1), so this must be the same list the visible adapter was
	 * built on; every Table* and search method reassigns it before building a new adapter.
	 */
	private List<HashMap<String, Object>> food_List;
	/**
	 * Main-database search results, kept apart until showReaultOfSearch merges them after the
	 * custom rows.
	 */
	private List<HashMap<String, Object>> food_List_temp;
	/**
	 * Custom-table search results; showReaultOfSearch puts these first in food_List, so user-made
	 * entries appear above the main table's matches.
	 */
	private List<HashMap<String, Object>> food_list_custom = new ArrayList<HashMap<String, Object>>();
	/**
	 * Server search results holding only the keys id, name and IsLike. While cloud is true, list
	 * clicks index this list instead of food_List and fetch the full record by id.
	 */
	private List<HashMap<String, Object>> cloud_List;

	/**
	 * The list view. A header view takes adapter position 0, and each builder sets a new adapter
	 * instead of updating the old one.
	 */
	private ListView FoodList;
	private TextView TxtEmpty;
	private TextView Txt_sort, Txt_title_tag, txt_rahnama_fat, txt_rahnama_carb,
		txt_rahnama_fiber, txt_rahnama_pro, TxtC_dialog_barcode_title, TxtCalersi, TxtChef, TxtCatSearch,
		TxtSerachClose, TxtCloud, TxtCloudSearch, TxtCloudAlert, TxtHome, TxtBack, TxtBookmark, TxtTraffic, TxtSpeech, TxtManual,
		TxtF_1, TxtF_2, TxtF_3, TxtF_4, TxtF_5, TxtF_6, TxtF_7, TxtF_8, TxtF_9, TxtF_10, TxtF_11, TxtF_12;
	/**
	 * Search box. In local mode each text change rebuilds the SQL filter and the list, so code
	 * that sets its text (ClearBtn, the home and cloud buttons, the speech result) also triggers a
	 * search or a reset.
	 */
	private EditText TxtInput;
	/**
	 * Home panels: the used-items tag cloud and the twelve category tiles. They are shown while
	 * the search text is short and hidden when a list or result set takes over.
	 */
	private LinearLayout Linear_tag, Linear_Category;
	private RelativeLayout  body_actionbar, Relative_F_1, Relative_F_2, Relative_F_3, Relative_F_4, Relative_F_5, Relative_F_6,
		Relative_F_7, Relative_F_8, Relative_F_9, Relative_F_10, Relative_F_11, Relative_F_12, relative_fat, relative_carb,
		relative_pro, relative_fiber;


	/**
	 * range_1 to range_4 are per-minute values for four body-weight bands, each being the stored
	 * figure divided by 60 and rounded (a stored 300 gives 5); range is the band picked from
	 * weight. hour and min split the total minutes for display, and id_temp holds the running use
	 * count during an accept.
	 */
	private int range, range_1, range_2, range_3, range_4, min, hour, id_temp;
	/**
	 * Typefaces loaded from assets in onCreate. Icon draws the private-use glyph codes set on
	 * buttons and list icons; Yekan is used for ordinary text.
	 */
	private Typeface Icon, Yekan;

	/**
	 * Header row at list position 0; it is why every click index is shifted by one before reading
	 * a data list.
	 */
	private View header;
	/**
	 * Dialog handles. Each show method replaces its dialog, so a field always points at the most
	 * recently built one. dialog_add is also created in onCreate so that onResume can call
	 * isShowing before any add dialog exists.
	 */
	private Dialog dialog, dialog_w, dialog_add_w, progress, dialog_add;
	private Animation slide_down;
	/**
	 * True when the intent's date equalled today's Shamsi date at creation. Accept handlers
	 * recompute currentDate_add; the pair true/false means the day rolled over while the screen
	 * was open.
	 */
	private boolean currentDate  = true;
	private boolean currentDate_add  = true;
	/**
	 * Whether the four nutrient tabs are slid down; the traffic button and the chef button consult
	 * it before opening or closing the panel.
	 */
	private boolean slide_open = false;
	/**
	 * foodPage is true in food mode and false in activity mode. speech starts voice input from
	 * onCreate, and calersi sends accept clicks to add_calersi instead of the day log.
	 */
	private boolean foodPage , speech = false , calersi = false ;
	/**
	 * Tag cloud filled by TableOfUses_tag with the names of the most used entries; tapping a tag
	 * looks the entry up by name in the main table.
	 */
	private TagGroup mTagGroup;
	/**
	 * logs is the log row for Date, reloaded before writes for past days; logs_last is the newest
	 * row and only supplies weight.
	 */
	private HashMap<String, String> logs, logs_last;
	/**
	 * Date comes from the intent and is the key for every log read and write. Date_calersi and the
	 * meal_calersi field are only forwarded by add_calersi.
	 */
	private String ShamsiDate, Date ,Date_calersi, temp_date;
	/**
	 * At most one of these is true: click_on_tab sets exactly one, and SlideClose clears all four.
	 * guide_lamp colours the list lamps and shows the value for the flagged nutrient.
	 */
	private boolean fat_on, carb_on, pro_on, fiber_on;
	/**
	 * Id of the log row for Date, read once in onCreate and passed to every UpdateLogs call.
	 */
	private int id_edit;
	private boolean edit_status;
	/**
	 * Food-group shares as strings, either "0" or "100"; a new or edited custom food stores them,
	 * and the accept handler of dialog_show multiplies the stored shares by the eaten weight.
	 */
	private String fruits_value, vegetables_value, grains_value, proteins_value, dairy_value;
	/**
	 * *_G hold the nutrients of the typed gram amount, each rounded to one decimal; FoodWeight is
	 * the total grams written to the food log.
	 */
	private double fat_G, protein_G, carb_G, energy_G, fiber_G, FoodWeight;
	/**
	 * Nutrients contributed by local unit 1 and local unit 2, recomputed by the plus and minus
	 * handlers from the unit count, its gram weight and the per-gram values.
	 */
	private double fat_L_1, fat_L_2, energy_L_1, carb_L_1, carb_L_2, fiber_L_1, fiber_L_2,
		energy_L_2, protein_L_1, protein_L_2;
	/**
	 * Per-gram nutrient values, the stored per-100 figures divided by 100; every amount in
	 * dialog_show is a gram count multiplied by one of these.
	 */
	private double fat_Sad, protein_Sad, carb_Sad, energy_Sad, fiber_Sad;
	/**
	 * Default shared preferences; only the ramadan flag is read through it.
	 */
	private SharedPreferences.Editor mana_editor;
	private SharedPreferences mana_setting;
	private SharedPreferences.Editor state_editor;
	/**
	 * Same default preferences, read in onResume for the barcode written there by the scanner
	 * screen.
	 */
	private SharedPreferences state_panel;
	/**
	 * Default preferences again; its calori_list flag opens the nutrient tabs at start with fat
	 * selected.
	 */
	private SharedPreferences burn_setting;
	/**
	 * Minute and half-hour counters of the activity dialog. Both start at zero and never go below
	 * it.
	 */
	private int local_1_w = 0, local_2_w = 0;
	/**
	 * local_1 and local_2 are the unit counts in dialog_show: zero or positive values step by
	 * halves, while -1 to -5 are codes for the fractions 3/4, 2/3, 1/2, 1/3 and 1/4, whose factor
	 * is kept in local_f_1 and local_f_2. weight and the old_* fields come from updateDB.
	 */
	private float local_1 = 0, local_2 = 0, local_f_1 = 0, local_f_2 = 0,
		weight, old_calori, old_protein, old_fiber, old_carb, old_energy, old_fat;
	/**
	 * Sync state of the custom row being edited: "no" for a new row, otherwise copied from the
	 * row; accept turns "yes" into "edit".
	 */
	private String updatestatus_edit, change_rate_Add_1, change_rate_Add_2;
	/**
	 * Gram weight of one local unit; the plus and minus handlers multiply the unit count by this
	 * and by the per-gram values.
	 */
	private double change_Rate_1, change_Rate_2;
	/**
	 * Calories from the minute counter and the half-hour counter; gram is the typed gram amount of
	 * dialog_show.
	 */
	private int energy_W_L_1, energy_W_L_2, gram;
	/**
	 * Id of a single food passed in by the caller; only cat 37 and cat 38 use it, together with
	 * m_meal.
	 */
	private int m_food_id;
	/**
	 * Main food and activity table, opened and closed around each call.
	 */
	private DatabaseHandler_Food db;
	/**
	 * Table that add_calersi appends to.
	 */
	private DatabaseHandler_Food_calersi db_calersi;
	/**
	 * User data: custom foods and activities, bookmarks, use counts, and the food and activity
	 * logs.
	 */
	private DatabaseHandler_Food_Custom db_custom;
	/**
	 * Passed through to UpdateLogs alongside db_logs.
	 */
	private DatabaseHandler_User db_main;
	private String my_name, my_id;
	/**
	 * Daily log rows read by date; updateDB and the accept handlers read totals and the update
	 * status from it.
	 */
	private DBController db_logs;
	/**
	 * Writes one named column of the day's log row; each accept calls it once per nutrient.
	 */
	UpdateLogsClass Uplogs = new UpdateLogsClass();
	/**
	 * Dialog-side copy of the open item's bookmark state, seeded from the row and flipped by the
	 * dialog's bookmark button.
	 */
	int bookmarkOn = 0;
	private String category;
	/**
	 * Current list code. load_list switches on it, and dialogs and list builders also branch on it
	 * (13 and 17 search, 14 and 32 bookmarks, 15 and 34 custom items, 35 to 38 direct entry).
	 */
	private int cat;
	/**
	 * Column chosen on the nutrient tabs; the sort button copies it into sort_name.
	 */
	private String lamp_name, query_OtherName;
	/**
	 * meal is the label picked in a dialog, or m_meal for cat 37 and 38. meal_calersi comes from
	 * the intent for add_calersi.
	 */
	private String meal, meal_calersi;
	private String m_meal;
	/**
	 * Chart of the most recently built dialog; chart_plate draws into whichever dialog set it
	 * last.
	 */
	private PieChart pieChart;
	/**
	 * Version name sent with every UpdateLogs call.
	 */
	private String app_version;
	private boolean ramadan = false;
	/**
	 * Request code checked in onActivityResult; promptSpeechInput passes the same value 100 as a
	 * literal.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Marker read from a list row: "custom" or "custom_w" for rows that came from the custom
	 * tables, empty when the row has no such key.
	 */
	private String ifCustom;
	/**
	 * query_base is the first-word LIKE clause alone, used for the custom-table search; query is
	 * the full clause for the main table. query stays null until the first search, and
	 * click_on_tab branches on that.
	 */
	private String query_base;
	private String query ;
	/**
	 * ORDER BY pieces for the category and search queries. Typing sets sort_name to a complete
	 * ordering with an empty sort_type; the sort button and SlideClose set a column and direction.
	 */
	private String sort_name = "name" ;
	private String sort_type = "ASC";
	/**
	 * "0" means no barcode. The add dialog seeds it from the edited row, and onResume replaces it
	 * with the scanner result stored in preferences.
	 */
	private String barcodeNum = "0";
	/**
	 * Cloud mode flag: clicks read cloud_List, typing does not search locally, and the add button
	 * copies the food into the user's own list.
	 */
	private boolean cloud = false;
	private String TAG = "FoodList";
	/**
	 * Public flag copied from an edited custom food and written back unchanged on accept.
	 */
	private String isPublic = "no";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //get from other activities
        Intent data_in = getIntent();
        // All extras are read before the theme is chosen, because the theme depends on cat;
        // missing int extras give 0 and missing strings give null.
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
        // The theme has to be set before setContentView or it does not apply to the inflated
        // layout. Codes 17 to 31 are activity lists; everything else, including 0, is the food
        // page.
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
        // Every view lookup below depends on this layout being set first.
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
        body_actionbar = (RelativeLayout) findViewById(R.id.body_actionbar_search_Food);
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
        // The header is added before any adapter is set, so position 0 always belongs to it.
        FoodList.setFastScrollEnabled(true);
        header = getLayoutInflater().inflate(R.layout.list_header_top_food, FoodList, false);
        FoodList.addHeaderView(header);
        mTagGroup = (TagGroup)findViewById(R.id.tag_group);

        // Animation loaded but only kept in a field.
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
        // Created up front so onResume can call isShowing before Dialog_show_add has ever run.
        dialog_add = new Dialog(this);
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
        ramadan = mana_setting.getBoolean("ramadan", false);
        // Today's Shamsi date; compared with Date below to decide whether this screen edits
        // today's log.
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db= new DatabaseHandler_Food(getApplicationContext());
        // The version name is passed along with every log update.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version = packageInfo.versionName;

        // The log row for Date supplies id_edit, which every UpdateLogs call uses as its target
        // row.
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
        // The sort button starts scaled to zero; guide_lamp scales it back to full size once a
        // nutrient tab is active.
        Txt_sort.setScaleX(0);
        Txt_sort.setScaleY(0);

        //this situation shows dialog's speech.
        if (speech == true) {
            promptSpeechInput();
        }
        // Comparison is case-insensitive string equality, so Date must use the same format as
        // PersianDate.getCurrentShamsidate.
        if (!Date.equalsIgnoreCase(ShamsiDate)) {
            currentDate = false;
        } else {
            currentDate = true;
        }
        //set these for animation
        try {
            relative_carb.animate().translationY(1.0f);
            relative_pro.animate().translationY(1.0f);
            relative_fat.animate().translationY(1.0f);
            relative_fiber.animate().translationY(1.0f);
        } catch (Exception e) {

        }
        //open the nutrient slider with fat selected when calori_list is set
        burn_setting = PreferenceManager.getDefaultSharedPreferences(this);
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
        // Each tap flips ASC and DESC on the column chosen by the nutrient tabs and reloads the
        // list, so two taps return to the first order.
        Txt_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_name = lamp_name;
                Animation anim_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                Txt_sort.startAnimation(anim_2);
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
                if (slide_open) {
                    SlideClose();
                }
                if (foodPage) {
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

        // Starts a separate activity; this screen stays open underneath.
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

        // The branch order decides which table is read. A row's own custom marker wins first; then
        // cat 15 and 34 (custom lists); then codes 17 to 33 read the main activity table;
        // everything else reads the main food table.
        FoodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int clickedPosition, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // position 0 is the list header
                if (clickedPosition == 0) return;
                // In cloud mode the row only carries an id, so the full record is fetched from the
                // server and the dialog opens when it arrives.
                if (cloud) {
                    syncSQLiteMySQLDB_cloudFood(cloud_List.get(clickedPosition - 1).get("id").toString());
                } else {
                    my_id = food_List.get(clickedPosition - 1).get("id").toString();
                    my_name = food_List.get(clickedPosition - 1).get("name").toString();
                    // Rows without a "custom" key make toString throw on null, which this treats
                    // as a main-table row.
                    try {
                        ifCustom = food_List.get(clickedPosition - 1).get("custom").toString();
                    } catch (Exception e) {
                        ifCustom="";
                    }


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
        // Finishing triggers onDestroy, which refreshes the home-screen widget.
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

        // Only the first word of the input goes to the server; query_base is also set here so a
        // later local search has the same filter.
        TxtCloudSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quotes are doubled so the text stays inside the SQL literal; the server gets the plain word
                String[] split = TxtInput.getText().toString().trim().split("\\s+");
                query_base = " name  LIKE '%" + split[0].replace("'", "''") + "%'";
                syncSQLiteMySQLDB_searchFood(split[0]);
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
        // Returning false leaves the touch to the EditText, so focus and cursor still work after
        // the alert is hidden.
        TxtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TxtCloudAlert.setVisibility(View.INVISIBLE);
                return false;
            }
        });


        // In local mode every keystroke reruns the search against both tables; in cloud mode
        // typing only toggles controls, and the server search waits for its button.
        TxtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cloud) {
                    if (TxtInput.getText().length() == 0) {
                        TxtInput.setAlpha(0.7f);
                        TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
                    } else {
                        TxtInput.setAlpha(1.0f);
                    }
                    // Clearing the adapter makes the next list builder take its setAdapter branch
                    // instead of restoring a scroll position from stale rows.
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
                    // Search results are ordered by use count, then name; the direction is already
                    // inside sort_name, so sort_type is blank.
                    sort_name = "used DESC, name";
                    sort_type = "";
                    // One character or none shows the home panels and runs no query.
                    if (TxtInput.getText().length() <= 1) {
                        TxtSerachClose.setVisibility(View.GONE);
                        Linear_tag.setVisibility(View.VISIBLE);
                        Linear_Category.setVisibility(View.VISIBLE);
                    } else {
                        TxtSerachClose.setVisibility(View.VISIBLE);
                        // quotes are doubled so the text stays inside the SQL literal
                        String[] split = TxtInput.getText().toString().trim().replace("'", "''").split("\\s+");
                        StringBuilder search = new StringBuilder();
                        // Worked example: input "red rice" gives split ["red","rice"], and query
                        // becomes " name LIKE '%red%' AND name LIKE '%rice%' OR other_name LIKE
                        // '%red%'". AND binds tighter than OR, so a row also matches when only
                        // other_name contains the first word.
                        query_base = " name  LIKE '%" + split[0] + "%'";
                        for (int i = 1; i < split.length; i++) {
                            search.append(" AND  name  LIKE '%" + split[i] + "%'");
                        }
                        query_OtherName = " OR  other_name  LIKE '%" + split[0] + "%'";
                        query = query_base + search.toString() + query_OtherName;
                        // The full clause goes to the main table and only the first-word clause to
                        // the custom table.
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

    @Override
    public void onResume() {
        super.onResume();
        // dialog_add only shows after Dialog_show_add has replaced it and assigned
        // TxtC_dialog_barcode_title, so that view exists whenever this branch runs. The scanner
        // stores its result under "barcode_Scan".
        if (dialog_add.isShowing()) {
            barcodeNum = state_panel.getString("barcode_Scan", "0");
            if (!barcodeNum.equalsIgnoreCase("0")) {
                TxtC_dialog_barcode_title.setText("ثبت شده");
            }
        }
        // The cloud list lives only in memory, so reloading local rows here would replace the
        // server results.
        if (!cloud) {
            load_list();
        }
        // Reloads weight and the day totals, which may have changed on another screen.
        updateDB();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after every finish, so the widget shows totals that include anything just logged.
        update_widget();
    }


    /**
     * Lists every row of the main table by name; the icon view only gets its font, and the adapter
     * binds the name.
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
                // Rows are reused when offered; super.getView then binds "name" into the title
                // view.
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
     * Builds the list for one category string. Activity codes 20 to 31 and 36 read the activity
     * table without sorting; food codes read the food table with the current sort.
     */
    public void TableOfCategory(String name) {
        db.open();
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
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);
                bookmark.setTypeface(Icon);
                txt_sub2.setTypeface(Yekan);
                txt_sub3.setTypeface(Yekan);

                // The row's bookmark column decides the starting icon; 1 means bookmarked.
                final int bookNum = Integer.valueOf(food_List.get(position).get("bookmark").toString());
                if (bookNum == 1) {
                    bookmark.setText("\ue092");
                } else {
                    bookmark.setText("\ue265");
                }
                if (!foodPage) {
                    lamp_1.setVisibility(View.INVISIBLE);
                    lamp_2.setVisibility(View.INVISIBLE);
                    lamp_3.setVisibility(View.INVISIBLE);
                }
                LinearLayout background = (LinearLayout) v.findViewById(R.id.Linear_back_food_list);
                // Activity rows write their bookmark to both tables through the activity variants.
                if (cat > 19 && cat < 32) {
                    bookmark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = food_List.get(position).get("id").toString();
                            String menu_title = food_List.get(position).get("name").toString();
                            db_custom.open();
                            db.open();
                            // The icon shows the row's current state, so each tap flips it.
                            if ("\ue265".contentEquals(bookmark.getText())) {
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
                            if ("\ue265".contentEquals(bookmark.getText())) {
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

                // Passes the bookmark view as the calorie slot, so with a nutrient tab active
                // guide_lamp hides the bookmark in favour of the number.
                guide_lamp(position, lamp_1, lamp_2, lamp_3, txt_sub2, txt_sub3, bookmark, null, null, null);

                return super.getView(position, v, parent);
            }
        };
        if (FoodList.getAdapter() == null) {
            FoodList.setAdapter(sAdappter);
        } else {
            // keep the scroll position when the adapter is replaced
            sAdappter.notifyDataSetChanged();
            int idx = FoodList.getFirstVisiblePosition();
            View v = FoodList.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            // setSelectionFromTop restores both the first visible row and its pixel offset; with
            // idx 5 and top -20, row 5 sits twenty pixels above the top edge as before.
            FoodList.setAdapter(sAdappter);
            FoodList.setSelectionFromTop(idx, top);
        }
        db.close();
    }


    /**
     * Bookmarks live in the custom table; cat 32 reads the activity bookmarks and cat 14 the food
     * ones.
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

                // Each row's icon only removes the bookmark, after which the whole list is rebuilt
                // from the table so the row disappears.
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
     * Lists the user's own foods (cat 15) or activities (cat 34). A failing food query shows an
     * error toast and leaves the list as it was.
     */
    public void TableOfRecipe() {
        db_custom.open();
        if (cat == 34) {
            food_List = db_custom.getTableOfRecipe_w();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        } else {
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
                // Each custom row must carry "public" and "upload"; toString on a missing key
                // throws.
                final String IsPublic = food_List.get(position).get("public").toString();
                final String IsUploaded = food_List.get(position).get("upload").toString();
                if (!foodPage) {
                    txt_sub3.setVisibility(View.INVISIBLE);
                    txt_sub2.setVisibility(View.VISIBLE);
                } else {
                    // Rows with upload "no" get a grey outline and lose their edit and share
                    // icons; activity rows always show edit and never show share.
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
                // The share icon is coloured from the row's public flag as read when the row view
                // was built.
                if (IsPublic.equalsIgnoreCase("yes")) {
                    txt_sub3.setTextColor(getResources().getColor(R.color.violet_calersi_lighter));
                } else {
                    txt_sub3.setTextColor(getResources().getColor(R.color.Gray_2));
                }
                txt_sub.setTextColor(getResources().getColor(R.color.Red_false));
                txt_sub2.setTextColor(getResources().getColor(R.color.green_food));
                // Flips the public flag in the table and recolours the icon. The sync state
                // becomes "edit" when it was "yes" and is kept otherwise, so rows not yet uploaded
                // keep their own state.
                txt_sub3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                        txt_sub3.startAnimation(anim);
                        if (cat != 34) {
                            db_custom.open();
                            String sync = "edit";
                            if (IsPublic.equalsIgnoreCase("yes")) {
                                db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(), "no");
                                txt_sub3.setTextColor(getResources().getColor(R.color.Gray_2));
                            } else {
                                db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(), "yes");
                                txt_sub3.setTextColor(getResources().getColor(R.color.violet_calersi_lighter));
                            }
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
                // Deletion sets the row's delete flag to "yes" instead of removing it, then
                // rebuilds the list from the table.
                txt_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                        txt_sub.startAnimation(anim);
                        my_id = food_List.get(position).get("id").toString();
                        db_custom.open();
                        if (cat == 34) {
                            db_custom.upDateDeleteWorkout_Custom(my_id, "yes");
                        } else {
                            db_custom.upDateDeleteFood_Custom(my_id, "yes");
                        }
                        db_custom.close();
                        TableOfRecipe();
                    }
                });
                // Opens the edit dialog for this row; the list is rebuilt at once and rebuilt
                // again when the dialog's accept succeeds.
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
                        TableOfRecipe();
                    }
                });
                // The three icon views fill the protein, carb and fiber slots, which guide_lamp
                // recolours or hides for cat 15 while a nutrient tab is active.
                guide_lamp(position, lamp_1, lamp_2, lamp_3, txt_sub0, txt_sub_0, null, txt_sub3, txt_sub2, txt_sub);
                return super.getView(position, v, parent);
            }
        };
        FoodList.setAdapter(sAdappter);
        db_custom.close();
    }


    /**
     * Shows the custom table's most used items, binding "uses" into the icon view as a grey count.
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

	// Show dialog analysis
	@SuppressLint("ClickableViewAccessibility")
	public void dialog_show() {

		// Dialog initialization
		dialog = new Dialog(this);
		// The no-title feature must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// Dialog Opaque amount
		dialog.getWindow().getAttributes().dimAmount = 0.8f;

		// The calersi flow uses its own layout at full width.
		if (calersi) {
			dialog.setContentView(R.layout.food_select_dialog_calersi);
		} else {
			dialog.setContentView(R.layout.food_select_dialog);
		}

		if (calersi) {
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}

		// Initialization Animations
		Animation Alpha = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation ImageButton_add = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_accept = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_plus_1 = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_plus_2 = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_menha_1 = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_menha_2 = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_Local_Num_1 = AnimationUtils.loadAnimation(this,
				R.anim.scale_out_large);
		Animation ImageButton_Local_Num_2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_out_large);
		Animation Scale_in_C_relative_1 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation Scale_in_C_relative_2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation Scale_in_C_relative_3 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation Scale_in_C_relative_4 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation Scale_in_C_linear_2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);

		// Initialize local of food vars for each dialog call
		gram = 0;
		local_1 = 0;
		local_2 = 0;

		fat_G = 0;
		fiber_G = 0;
		carb_G = 0;
		protein_G = 0;
		energy_G = 0;

		fat_L_1 = 0;
		fiber_L_1 = 0;
		carb_L_1 = 0;
		protein_L_1 = 0;
		energy_L_1 = 0;

		fat_L_2 = 0;
		fiber_L_2 = 0;
		carb_L_2 = 0;
		protein_L_2 = 0;
		energy_L_2 = 0;

		// Dialog Declaration
		final RelativeLayout Relative_c_dialog_1 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_1);
		final RelativeLayout Relative_c_dialog_2 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_2);
		final RelativeLayout Relative_c_dialog_3 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_3);
		final RelativeLayout Relative_c_dialog_4 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_4);

		final RelativeLayout Relative_c_snack_dialog_1 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_snack_Dialog_1);
		final RelativeLayout Relative_c_snack_dialog_2 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_snack_Dialog_2);
        final RelativeLayout Relative_c_snack_dialog_3 = (RelativeLayout) dialog
                .findViewById(R.id.Relative_c_snack_Dialog_3);
		final RelativeLayout Relative_c_snack_dialog_4 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_snack_Dialog_4);

		final LinearLayout LinearC_dialog = (LinearLayout) dialog
				.findViewById(R.id.LinearC_Dialog_1);
		final LinearLayout LinearC_dialog_2 = (LinearLayout) dialog
				.findViewById(R.id.LinearC_Dialog_2);

		final TextView TxtC_dialog_circle_1 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_1);
		final TextView TxtC_dialog_circle_2 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_2);
		final TextView TxtC_dialog_circle_3 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_3);
		final TextView TxtC_dialog_circle_4 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_4);

		final TextView TxtC_dialog_1 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_1);
		final TextView TxtC_dialog_2 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_2);
		final TextView TxtC_dialog_txt_3 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_3);
		final TextView TxtC_dialog_4 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_4);

        final TextView TxtC_snack_dialog_circle_1 = (TextView) dialog
                .findViewById(R.id.TxtCircle_C_snack_Dialog_1);
        final TextView TxtC_snack_dialog_circle_2 = (TextView) dialog
                .findViewById(R.id.TxtCircle_C_snack_Dialog_2);
        final TextView TxtC_snack_dialog_circle_3 = (TextView) dialog
                .findViewById(R.id.TxtCircle_C_snack_Dialog_3);
        final TextView TxtC_snack_dialog_circle_4 = (TextView) dialog
                .findViewById(R.id.TxtCircle_C_snack_Dialog_4);

        final TextView TxtC_snack_dialog_1 = (TextView) dialog
                .findViewById(R.id.TxtC_snack_Dialog_1);
        final TextView TxtC_snack_dialog_2 = (TextView) dialog
                .findViewById(R.id.TxtC_snack_Dialog_2);
        final TextView TxtC_snack_dialog_3 = (TextView) dialog
                .findViewById(R.id.TxtC_snack_Dialog_3);
        final TextView TxtC_snack_dialog_4 = (TextView) dialog
                .findViewById(R.id.TxtC_snack_Dialog_4);

        if(ramadan){
            TxtC_dialog_1.setText("سحری");
            TxtC_dialog_2.setText("افطاری");
            TxtC_dialog_txt_3.setText("میان وعده");
            TxtC_dialog_4.setText("شام");
        }
		final TextView TxtC_dialog_name = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_name);
		final TextView TxtC_dialog_category = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_category);
		final EditText TxtC_dialog_editText = (EditText) dialog
				.findViewById(R.id.Txt_C_Dialog_Edittext);
		final TextView TxtC_dialog_gram = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_gram);

		final TextView TxtC_dialog_unit_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_unit_1);
		final TextView TxtC_dialog_unit_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_unit_2);
		final TextView TxtC_dialog_plus_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_plus_1);
		final TextView TxtC_dialog_plus_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_plus_2);
		final TextView TxtC_dialog_menha_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_menha_1);
		final TextView TxtC_dialog_menha_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_menha_2);
		final TextView TxtC_dialog_Icon_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Icon_1);
		final TextView TxtC_dialog_Icon_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Icon_2);
		final TextView TxtC_dialog_Text = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text);
		final TextView TxtC_dialog_Text_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text_1);
		final TextView TxtC_dialog_Text_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text_2);

		final TextView TxtC_dialog_energy = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_energy);
		final TextView TxtC_dialog_energy_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_energy_num);
		final TextView TxtC_dialog_protein = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_protein);
		final TextView TxtC_dialog_protein_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_protein_num);
		final TextView TxtC_dialog_carb = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_carb);
		final TextView TxtC_dialog_carb_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_carb_num);
		final TextView TxtC_dialog_fiber = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fiber);
		final TextView TxtC_dialog_fiber_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fiber_num);
		final TextView TxtC_dialog_fat = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fat);
		final TextView TxtC_dialog_fat_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fat_num);

		pieChart = (PieChart) dialog.findViewById(R.id.PieChart);
		final TextView TxtC_dialog_Line_1 = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_line_1);
		final TextView TxtC_dialog_Line_2 = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_line_2);

		final TextView TxtC_dialog_bookmark = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_bookmark);
		final TextView TxtC_dialog_add = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_add);
		final TextView TxtC_dialog_close = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_close);
		final TextView TxtC_dialog_accept = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_accept);

		final TextView TxtC_dialog_Local_Num = (TextView) dialog
				.findViewById(R.id.TxtLocal_Num);
		final TextView TxtC_dialog_Local_Num_2 = (TextView) dialog
				.findViewById(R.id.TxtLocal_Num_2);

		// Set Font of TextView --------------------------------
		TxtC_dialog_circle_1.setTypeface(Icon);
		TxtC_dialog_circle_2.setTypeface(Icon);
		TxtC_dialog_circle_3.setTypeface(Icon);
		TxtC_dialog_circle_4.setTypeface(Icon);

		TxtC_dialog_1.setTypeface(Yekan);
		TxtC_dialog_2.setTypeface(Yekan);
		TxtC_dialog_txt_3.setTypeface(Yekan);
		TxtC_dialog_4.setTypeface(Yekan);

        TxtC_snack_dialog_circle_1.setTypeface(Icon);
        TxtC_snack_dialog_circle_2.setTypeface(Icon);
        TxtC_snack_dialog_circle_3.setTypeface(Icon);
        TxtC_snack_dialog_circle_4.setTypeface(Icon);

        TxtC_snack_dialog_1.setTypeface(Icon);
        TxtC_snack_dialog_2.setTypeface(Icon);
        TxtC_snack_dialog_3.setTypeface(Icon);
        TxtC_snack_dialog_4.setTypeface(Icon);

		TxtC_dialog_name.setTypeface(Yekan);
		TxtC_dialog_category.setTypeface(Yekan);
		TxtC_dialog_editText.setTypeface(Yekan);
		TxtC_dialog_gram.setTypeface(Yekan);
		TxtC_dialog_unit_1.setTypeface(Yekan);
		TxtC_dialog_unit_2.setTypeface(Yekan);
		TxtC_dialog_plus_1.setTypeface(Icon);
		TxtC_dialog_plus_2.setTypeface(Icon);
		TxtC_dialog_menha_1.setTypeface(Icon);
		TxtC_dialog_menha_2.setTypeface(Icon);

		TxtC_dialog_Icon_1.setTypeface(Icon);
		TxtC_dialog_Icon_2.setTypeface(Icon);
		TxtC_dialog_Text.setTypeface(Yekan);
		TxtC_dialog_Text_1.setTypeface(Yekan);
		TxtC_dialog_Text_2.setTypeface(Yekan);

		TxtC_dialog_energy.setTypeface(Yekan);
		TxtC_dialog_energy_num.setTypeface(Yekan);
		TxtC_dialog_protein.setTypeface(Yekan);
		TxtC_dialog_protein_num.setTypeface(Yekan);
		TxtC_dialog_carb.setTypeface(Yekan);
		TxtC_dialog_carb_num.setTypeface(Yekan);
		TxtC_dialog_fiber.setTypeface(Yekan);
		TxtC_dialog_fiber_num.setTypeface(Yekan);
		TxtC_dialog_fat.setTypeface(Yekan);
		TxtC_dialog_fat_num.setTypeface(Yekan);

		TxtC_dialog_bookmark.setTypeface(Icon);
		TxtC_dialog_add.setTypeface(Icon);
		TxtC_dialog_close.setTypeface(Icon);
		TxtC_dialog_accept.setTypeface(Icon);

		TxtC_dialog_Local_Num.setTypeface(Yekan);
		TxtC_dialog_Local_Num_2.setTypeface(Yekan);

		// Scale in the meal buttons one after another
		Relative_c_dialog_1.startAnimation(Scale_in_C_relative_1);
		Scale_in_C_relative_2.setStartOffset(20);
		Relative_c_dialog_2.startAnimation(Scale_in_C_relative_2);
		Scale_in_C_relative_2.setStartOffset(60);
		Relative_c_dialog_3.startAnimation(Scale_in_C_relative_3);
		Scale_in_C_relative_3.setStartOffset(100);
		Relative_c_dialog_4.startAnimation(Scale_in_C_relative_4);
		Scale_in_C_relative_4.setStartOffset(140);

		// When the meal is already known (calersi, or cat 37 and 38 with m_meal), the meal tiles
		// are hidden and the amount panel shows at once.
		if(calersi || cat == 37 || cat == 38){
			Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
			Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
			Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
			LinearC_dialog.setVisibility(View.GONE);
			LinearC_dialog_2.setVisibility(View.VISIBLE);
			LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
		}

		// Final copies so the listeners below can capture the views.
		final LinearLayout Linear_c_dialog_2 = LinearC_dialog_2;
		final Animation Scale_in_C_linear_2_animation = Scale_in_C_linear_2;
		// Toggle bookmark state of the food
		TxtC_dialog_bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db_custom.open();
				if (bookmarkOn == 0) {

					db_custom.setbookmarkState(Integer.parseInt(my_id), 1,
							Food.get("name").toString());

					TxtC_dialog_bookmark.setText("\uE092");
					bookmarkOn = 1;
				} else {

					db_custom.setbookmarkState(Integer.parseInt(my_id), 0,
							Food.get("name").toString());
					TxtC_dialog_bookmark.setText("\uE265");
					bookmarkOn = 0;
				}
				db_custom.close();
			}
		});

		// A meal tile sets meal, hides the tiles and snack choices, and reveals the amount panel.
		Relative_c_dialog_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearC_dialog.setVisibility(View.INVISIBLE);
				LinearC_dialog_2.setVisibility(View.VISIBLE);
				LinearC_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
				meal = "صبحانه";

                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
			}
		});

		Relative_c_dialog_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearC_dialog.setVisibility(View.INVISIBLE);
				LinearC_dialog_2.setVisibility(View.VISIBLE);
				LinearC_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
				meal = "ناهار";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
			}
		});

		// The snack tile does not set meal; it reveals snack choices. In ramadan mode only two of
		// the three appear, each scaling in after its own delay.
		Relative_c_dialog_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Animation Alpha = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.image_button);
				Relative_c_dialog_3.startAnimation(Alpha);

                if(ramadan){ // its ramazan

                    Relative_c_snack_dialog_2.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_4.setVisibility(View.VISIBLE);

                    Relative_c_snack_dialog_2.setScaleX(0);
                    Relative_c_snack_dialog_2.setScaleY(0);
                    Relative_c_snack_dialog_2.animate().setStartDelay(100).setDuration(300)
                            .scaleX(1).scaleY(1);

                    Relative_c_snack_dialog_4.setScaleX(0);
                    Relative_c_snack_dialog_4.setScaleY(0);
                    Relative_c_snack_dialog_4.animate().setStartDelay(200).setDuration(300)
                            .scaleX(1).scaleY(1);

                    TxtC_dialog_circle_3.setTextColor(
                            getResources().getColor(R.color.egg_login_screen));
                    TxtC_dialog_txt_3.setTextColor(
                            getResources().getColor(R.color.Gray_7));

                }else{

                    Relative_c_snack_dialog_1.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_2.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_4.setVisibility(View.VISIBLE);

                    Relative_c_snack_dialog_1.setScaleX(0);
                    Relative_c_snack_dialog_1.setScaleY(0);
                    Relative_c_snack_dialog_1.animate().setStartDelay(0).setDuration(300)
                            .scaleX(1).scaleY(1);

                    Relative_c_snack_dialog_2.setScaleX(0);
                    Relative_c_snack_dialog_2.setScaleY(0);
                    Relative_c_snack_dialog_2.animate().setStartDelay(100).setDuration(300)
                            .scaleX(1).scaleY(1);

                    Relative_c_snack_dialog_4.setScaleX(0);
                    Relative_c_snack_dialog_4.setScaleY(0);
                    Relative_c_snack_dialog_4.animate().setStartDelay(200).setDuration(300)
                            .scaleX(1).scaleY(1);

                    TxtC_dialog_circle_3.setTextColor(
                            getResources().getColor(R.color.egg_login_screen));
                    TxtC_dialog_txt_3.setTextColor(
                            getResources().getColor(R.color.Gray_7));
                }
			}
		});

		Relative_c_dialog_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearC_dialog.setVisibility(View.INVISIBLE);
				Linear_c_dialog_2.setVisibility(View.VISIBLE);
				Linear_c_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
				meal = "شام";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
			}
		});

		// Final copies so the snack listeners can hide all three snack tiles.
		final RelativeLayout Relative_c_snack_dialog_1_temp = Relative_c_snack_dialog_1;
        final RelativeLayout Relative_c_snack_dialog_2_temp = Relative_c_snack_dialog_2;
        final RelativeLayout Relative_c_snack_dialog_4_temp = Relative_c_snack_dialog_4;

		Relative_c_snack_dialog_1_temp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                Linear_c_dialog_2.setVisibility(View.VISIBLE);
                Linear_c_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
                meal = "میان وعده صبح";
                Relative_c_snack_dialog_1_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4_temp.setVisibility(View.INVISIBLE);
			}
		});

        Relative_c_snack_dialog_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                Linear_c_dialog_2.setVisibility(View.VISIBLE);
                Linear_c_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
                meal = "میان وعده عصر";
                Relative_c_snack_dialog_1_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4_temp.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_snack_dialog_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                Linear_c_dialog_2.setVisibility(View.VISIBLE);
                Linear_c_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
                meal = "میان وعده شب";
                Relative_c_snack_dialog_1_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4_temp.setVisibility(View.INVISIBLE);
            }
        });

		// Maps the stored category code to a label. Codes 13 and 14 hide buttons; a code with no
		// case leaves category holding the label from the previous dialog.
		switch (Integer.valueOf((String) Food.get("category"))) {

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
		case 13:
			category = "اضافه شده";


			// Added items hide the add button, except in cloud mode, where add copies the food
			// into the user's custom list through AddCloudToChef.
			if (!cloud) {
				TxtC_dialog_add.setVisibility(View.GONE);
			}

			TxtC_dialog_bookmark.setVisibility(View.GONE);

			break;

		case 14:

			category = "کالری دستی";
			TxtC_dialog_bookmark.setVisibility(View.GONE);
			TxtC_dialog_add.setVisibility(View.GONE);
			break;

		default:

		}

		// read food name
		String name = Food.get("name").toString();
		int bookmarkState;
		// For cat 15 the bookmark column is not read and the state starts at 0.
		if (cat != 15) {
			bookmarkState = Integer.parseInt(Food.get("bookmark").toString());
		} else {
			bookmarkState = 0;
		}
		bookmarkOn = bookmarkState;

		TxtC_dialog_name.setText(name);

		// set category name
		TxtC_dialog_category.setText(category);

		// set Local unit name
		String local_unit_1 = Food.get("local_unit_1").toString();
		String local_unit_2 = Food.get("local_unit_2").toString();

		// "-" means the food has no such unit: its label turns to dashes and the plus and minus
		// buttons are disabled, so that unit's count stays 0.
		if (local_unit_1.equalsIgnoreCase("-")) {
			TxtC_dialog_unit_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Icon_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_plus_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_menha_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_unit_1.setText("---");
			TxtC_dialog_plus_1.setEnabled(false);
			TxtC_dialog_menha_1.setEnabled(false);
		} else {
			TxtC_dialog_unit_1.setText(local_unit_1);
		}

		if (local_unit_2.equalsIgnoreCase("-")) {
			TxtC_dialog_unit_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Icon_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_plus_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_menha_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_unit_2.setText("---");
			TxtC_dialog_plus_2.setEnabled(false);
			TxtC_dialog_menha_2.setEnabled(false);
		} else {
			TxtC_dialog_unit_2.setText(local_unit_2);
		}

		// Unit icons are picked by substring, first match wins; a name that contains another
		// listed name must be tested before it, as the two-word names are tested before their
		// one-word prefixes. Names matching nothing get "×".
		if (Food.get("local_unit_1").toString().contains("فنجان")) {
			TxtC_dialog_Icon_1.setText("\uE116");
		} else if (Food.get("local_unit_1").toString().contains("عدد")) {

			TxtC_dialog_Icon_1.setText("\uE119");
		} else if (Food.get("local_unit_1").toString().contains("غذاخوری")) {
			TxtC_dialog_Icon_1.setText("\uE113");
		} else if (Food.get("local_unit_1").toString().contains("لیوان")) {
			TxtC_dialog_Icon_1.setText("\uE120");
		} else if (Food.get("local_unit_1").toString().contains("استکان")) {
			TxtC_dialog_Icon_1.setText("\uE141");
		} else if (Food.get("local_unit_1").toString().contains("تکه مثلثی")) {
			TxtC_dialog_Icon_1.setText("\uE137");
		} else if (Food.get("local_unit_1").toString().contains("تکه")) {
			TxtC_dialog_Icon_1.setText("\uE148");
		} else if (Food.get("local_unit_1").toString().contains("پرس")) {
			TxtC_dialog_Icon_1.setText("\uE114");
		} else if (Food.get("local_unit_1").toString().contains("سیخ")) {
			TxtC_dialog_Icon_1.setText("\uE136");
		} else if (Food.get("local_unit_1").toString().contains("ملاقه")) {
			TxtC_dialog_Icon_1.setText("\uE140");
		} else if (Food.get("local_unit_1").toString().contains("چایخوری")) {
			TxtC_dialog_Icon_1.setText("\uE138");
		} else if (Food.get("local_unit_1").toString().contains("برش")) {
			TxtC_dialog_Icon_1.setText("\uE115");
		} else if (Food.get("local_unit_1").toString().contains("بسته")) {
			TxtC_dialog_Icon_1.setText("\uE142");
		} else if (Food.get("local_unit_1").toString().contains("کفگیر")) {
			TxtC_dialog_Icon_1.setText("\uE118");
		} else if (Food.get("local_unit_1").toString().contains("قوطی کبریت")) {
			TxtC_dialog_Icon_1.setText("\uE156");
		} else if (Food.get("local_unit_1").toString().contains("قوطی")) {
			TxtC_dialog_Icon_1.setText("\uE143");
		} else if (Food.get("local_unit_1").toString().contains("برگ")) {
			TxtC_dialog_Icon_1.setText("\uE147");

		} else if (Food.get("local_unit_1").toString().contains("سهم")) {
			TxtC_dialog_Icon_1.setText("\uE144");
		} else if (Food.get("local_unit_1").toString().contains("قاچ")) {
			TxtC_dialog_Icon_1.setText("\uE149");
		} else if (Food.get("local_unit_1").toString().contains("حلقه")) {
			TxtC_dialog_Icon_1.setText("\uE150");
		} else if (Food.get("local_unit_1").toString().contains("اسکوپ")) {
			TxtC_dialog_Icon_1.setText("\uE151");
		} else if (Food.get("local_unit_1").toString().contains("دست")) {
			TxtC_dialog_Icon_1.setText("\uE162");
		} else if (Food.get("local_unit_1").toString().contains("خوشه")) {
			TxtC_dialog_Icon_1.setText("\uE163");
		} else {
			TxtC_dialog_Icon_1.setText("×");
		}

		if (Food.get("local_unit_2").toString().contains("فنجان")) {
			TxtC_dialog_Icon_2.setText("\uE116");
		} else if (Food.get("local_unit_2").toString().contains("عدد")) {

			TxtC_dialog_Icon_2.setText("\uE119");
		} else if (Food.get("local_unit_2").toString().contains("غذاخوری")) {
			TxtC_dialog_Icon_2.setText("\uE113");
		} else if (Food.get("local_unit_2").toString().contains("لیوان")) {
			TxtC_dialog_Icon_2.setText("\uE120");
		} else if (Food.get("local_unit_2").toString().contains("استکان")) {
			TxtC_dialog_Icon_2.setText("\uE141");
		} else if (Food.get("local_unit_2").toString().contains("تکه مثلثی")) {
			TxtC_dialog_Icon_2.setText("\uE137");
		} else if (Food.get("local_unit_2").toString().contains("تکه")) {
			TxtC_dialog_Icon_2.setText("\uE148");
		} else if (Food.get("local_unit_2").toString().contains("پرس")) {
			TxtC_dialog_Icon_2.setText("\uE114");
		} else if (Food.get("local_unit_2").toString().contains("سیخ")) {
			TxtC_dialog_Icon_2.setText("\uE136");
		} else if (Food.get("local_unit_2").toString().contains("ملاقه")) {
			TxtC_dialog_Icon_2.setText("\uE140");
		} else if (Food.get("local_unit_2").toString().contains("چایخوری")) {
			TxtC_dialog_Icon_2.setText("\uE138");
		} else if (Food.get("local_unit_2").toString().contains("برش")) {
			TxtC_dialog_Icon_2.setText("\uE115");
		} else if (Food.get("local_unit_2").toString().contains("بسته")) {
			TxtC_dialog_Icon_2.setText("\uE142");
		} else if (Food.get("local_unit_2").toString().contains("کفگیر")) {
			TxtC_dialog_Icon_2.setText("\uE118");
		} else if (Food.get("local_unit_2").toString().contains("قوطی کبریت")) {
			TxtC_dialog_Icon_2.setText("\uE156");
		} else if (Food.get("local_unit_2").toString().contains("قوطی")) {
			TxtC_dialog_Icon_2.setText("\uE143");
		} else if (Food.get("local_unit_2").toString().contains("سهم")) {
			TxtC_dialog_Icon_2.setText("\uE144");
		} else if (Food.get("local_unit_2").toString().contains("برگ")) {
			TxtC_dialog_Icon_2.setText("\uE147");

		} else if (Food.get("local_unit_2").toString().contains("قاچ")) {
			TxtC_dialog_Icon_2.setText("\uE149");
		} else if (Food.get("local_unit_2").toString().contains("حلقه")) {
			TxtC_dialog_Icon_2.setText("\uE150");
		} else if (Food.get("local_unit_2").toString().contains("اسکوپ")) {
			TxtC_dialog_Icon_2.setText("\uE151");
		} else if (Food.get("local_unit_2").toString().contains("دست")) {
			TxtC_dialog_Icon_2.setText("\uE162");
		} else if (Food.get("local_unit_2").toString().contains("خوشه")) {
			TxtC_dialog_Icon_2.setText("\uE163");
		} else {
			TxtC_dialog_Icon_2.setText("×");
		}

		// Read nutritional values per gram and the local unit weights
		energy_Sad = protein_Sad = carb_Sad = fiber_Sad = fat_Sad = change_Rate_1 = change_Rate_2 = 0;
		try {
			// The stored nutrients are per 100 g, so they are divided down to per gram. For
			// example, energy 250 becomes 2.5 per gram. change_Rate_1 and change_Rate_2 are the
			// gram weight of one local unit. If any value fails to parse, the rest are skipped and
			// stay at 0.
			energy_Sad = Float.valueOf(Food.get("energy").toString()) / 100;
			protein_Sad = Float.valueOf(Food.get("protein").toString()) / 100;
			carb_Sad = Float.valueOf(Food.get("carb").toString()) / 100;
			fiber_Sad = Float.valueOf(Food.get("fiber").toString()) / 100;
			fat_Sad = Float.valueOf(Food.get("fat").toString()) / 100;
			change_Rate_1 = Float.valueOf(Food.get("change_rate_1").toString());
			change_Rate_2 = Float.valueOf(Food.get("change_rate_2").toString());
		} catch (Exception e) {
		}

		// Food is already bookmarked
		if (bookmarkState != 0) {

			TxtC_dialog_bookmark.setAlpha(1);
		}

		// editText_gram Changed event
		TxtC_dialog_editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (TxtC_dialog_editText.getText().length() < 1) {
					gram = 0;
					energy_G = 0;
					protein_G = 0;
					carb_G = 0;
					fiber_G = 0;
					fat_G = 0;
				} else {
					gram = Integer
							.valueOf(TxtC_dialog_editText.getText().toString());
				}

				energy_G = Math.round((gram * energy_Sad) * 10) / 10d;
				protein_G = Math.round((gram * protein_Sad) * 10) / 10d;
				carb_G = Math.round((gram * carb_Sad) * 10) / 10d;
				fiber_G = Math.round((gram * fiber_Sad) * 10) / 10d;
				fat_G = Math.round((gram * fat_Sad) * 10) / 10d;

				TxtC_dialog_energy_num.setText(""
						+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10) / 10d);
				TxtC_dialog_protein_num.setText(""
						+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10) / 10d);
				TxtC_dialog_carb_num.setText(""
						+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10) / 10d);
				TxtC_dialog_fiber_num.setText("" + Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10) / 10d);
				TxtC_dialog_fat_num.setText(""
						+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10) / 10d);

				if (gram != 0) {
					TxtC_dialog_Text.setText(gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}
				// Negative counts are fraction codes, so the summary copies the fraction text
				// already on the counter; positive counts go through ConvertDecimalNum.
				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num.getText()
							.toString()
							+ " "
							+ Food.get("local_unit_1").toString() + "");
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1) + " "
							+ Food.get("local_unit_1").toString() + "");
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food.get("local_unit_2").toString() + "");
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2) + " "
							+ Food.get("local_unit_2").toString() + "");
				}

				else {
					TxtC_dialog_Text_2.setText("");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});

		RepeatListener REPEAT_listener_clickPlus_1 = new RepeatListener(700,
				300, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Plus moves fraction codes toward zero by one (-5, 1/4, through -1, 3/4,
						// to 0), then counts up in halves: 0.5, 1.0, 1.5.
						if (local_1 < 0) {
							local_1++;
						} else {
							local_1 = local_1 + 0.5f;
						}

						if (local_1 == -1f) {
							local_f_1 = 0.75f;
							TxtC_dialog_Local_Num.setText("3/4");
						} else if (local_1 == -2f) {
							local_f_1 = 0.66f;
							TxtC_dialog_Local_Num.setText("2/3");
						} else if (local_1 == -3f) {
							local_f_1 = 0.5f;
							TxtC_dialog_Local_Num.setText("1/2");
						} else if (local_1 == -4f) {
							local_f_1 = 0.33f;
							TxtC_dialog_Local_Num.setText("1/3");
						} else if (local_1 == -5f) {
							local_f_1 = 0.25f;
							TxtC_dialog_Local_Num.setText("1/4");
						}

						if (local_1 < 0) {
							// Fractions use the factor instead of the code. Example: code -3 (1/2)
							// with 200 g per unit and energy_Sad 2.5 gives round(0.5 × 200 × 2.5 ×
							// 10) / 10 = 250.0.
							energy_L_1 = Math.round((local_f_1 * change_Rate_1
									* energy_Sad * 10)) / 10d;
							protein_L_1 = Math.round((local_f_1 * change_Rate_1
									* protein_Sad * 10)) / 10d;
							carb_L_1 = Math.round((local_f_1 * change_Rate_1
									* carb_Sad * 10)) / 10d;
							fiber_L_1 = Math.round((local_f_1 * change_Rate_1
									* fiber_Sad * 10)) / 10d;
							fat_L_1 = Math.round((local_f_1 * change_Rate_1
									* fat_Sad * 10)) / 10d;
						} else {

							energy_L_1 = Math.round((local_1 * change_Rate_1
									* energy_Sad * 10)) / 10d;
							protein_L_1 = Math.round((local_1 * change_Rate_1
									* protein_Sad * 10)) / 10d;
							carb_L_1 = Math.round((local_1 * change_Rate_1
									* carb_Sad * 10)) / 10d;
							fiber_L_1 = Math.round((local_1 * change_Rate_1
									* fiber_Sad * 10)) / 10d;
							fat_L_1 = Math.round((local_1 * change_Rate_1
									* fat_Sad * 10)) / 10d;

							TxtC_dialog_Local_Num
									.setText(ConvertDecimalNum(local_1));
						}

						TxtC_dialog_plus_1.startAnimation(ImageButton_plus_1);
						TxtC_dialog_Local_Num
								.startAnimation(ImageButton_Local_Num_1);
						// Any increase leaves room to go down again, so the minus button is
						// re-brightened.
						TxtC_dialog_menha_1.setTextColor(getResources().getColor(
								R.color.white));

						TxtC_dialog_energy_num
								.setText(""
										+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10)
										/ 10d);
						TxtC_dialog_protein_num
								.setText(""
										+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10)
										/ 10d);
						TxtC_dialog_carb_num
								.setText(""
										+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10)
										/ 10d);
						TxtC_dialog_fiber_num
								.setText(""
										+ Math.round(
										(fiber_G + fiber_L_1 + fiber_L_2) * 10)
										/ 10d);
						TxtC_dialog_fat_num
								.setText(""
										+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10)
										/ 10d);

						if (gram != 0) {
							TxtC_dialog_Text.setText(gram + " گرم");
						} else {
							TxtC_dialog_Text.setText("");
						}
						if (local_1 < 0) {
							TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
									.getText().toString()
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else if (local_1 != 0) {
							TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1)
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else {
							TxtC_dialog_Text_1.setText("");
						}

						if (local_2 < 0) {
							TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
									.getText().toString()
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						} else if (local_2 != 0) {
							TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2)
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						}

						else {
							TxtC_dialog_Text_2.setText("");
						}

					}
				});

		// Attached as a touch listener through RepeatListener, which receives the click handler.
		TxtC_dialog_plus_1.setOnTouchListener(REPEAT_listener_clickPlus_1);

		RepeatListener REPEAT_listener_clickMenha_1 = new RepeatListener(700,
				300, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						TxtC_dialog_menha_1
								.startAnimation(ImageButton_menha_1);
						// -5 (1/4) is the floor; at -4 the minus dims because one more step
						// reaches it. At zero or below the count drops by one; above zero by a
						// half.
						if (local_1 != -5) {
							if (local_1 == -4) {
								TxtC_dialog_menha_1.setTextColor(getResources()
										.getColor(R.color.green_calori_darker));
							}

							if (local_1 <= 0) {
								local_1--;
							} else {
								local_1 -= 0.5f;
							}

							// Same code-to-fraction table as in the plus handler, so both
							// directions agree on factor and label.
							if (local_1 == -1f) {
								local_f_1 = 0.75f;
								TxtC_dialog_Local_Num.setText("3/4");
							} else if (local_1 == -2f) {
								local_f_1 = 0.66f;
								TxtC_dialog_Local_Num.setText("2/3");
							} else if (local_1 == -3f) {
								local_f_1 = 0.5f;
								TxtC_dialog_Local_Num.setText("1/2");
							} else if (local_1 == -4f) {
								local_f_1 = 0.33f;
								TxtC_dialog_Local_Num.setText("1/3");
							} else if (local_1 == -5f) {
								local_f_1 = 0.25f;
								TxtC_dialog_Local_Num.setText("1/4");
							}

							if (local_1 < 0) {
								energy_L_1 = Math.round((local_f_1
										* change_Rate_1 * energy_Sad * 10)) / 10d;
								protein_L_1 = Math.round((local_f_1
										* change_Rate_1 * protein_Sad * 10)) / 10d;
								carb_L_1 = Math.round((local_f_1 * change_Rate_1
										* carb_Sad * 10)) / 10d;
								fiber_L_1 = Math.round((local_f_1 * change_Rate_1
										* fiber_Sad * 10)) / 10d;
								fat_L_1 = Math.round((local_f_1 * change_Rate_1
										* fat_Sad * 10)) / 10d;
							} else {
								energy_L_1 = Math.round((local_1 * change_Rate_1
										* energy_Sad * 10)) / 10d;
								protein_L_1 = Math.round((local_1 * change_Rate_1
										* protein_Sad * 10)) / 10d;
								carb_L_1 = Math.round((local_1 * change_Rate_1
										* carb_Sad * 10)) / 10d;
								fiber_L_1 = Math.round((local_1 * change_Rate_1
										* fiber_Sad * 10)) / 10d;
								fat_L_1 = Math.round((local_1 * change_Rate_1
										* fat_Sad * 10)) / 10d;
								TxtC_dialog_Local_Num
										.setText(ConvertDecimalNum(local_1));
							}

							TxtC_dialog_Local_Num
									.startAnimation(ImageButton_Local_Num_1);

						}

						TxtC_dialog_energy_num
								.setText(""
										+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10)
										/ 10d);
						TxtC_dialog_protein_num
								.setText(""
										+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10)
										/ 10d);
						TxtC_dialog_carb_num
								.setText(""
										+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10)
										/ 10d);
						TxtC_dialog_fiber_num
								.setText(""
										+ Math.round(
										(fiber_G + fiber_L_1 + fiber_L_2) * 10)
										/ 10d);
						TxtC_dialog_fat_num
								.setText(""
										+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10)
										/ 10d);
						if (gram != 0) {
							TxtC_dialog_Text.setText(gram + " گرم");
						} else {
							TxtC_dialog_Text.setText("");
						}
						if (local_1 < 0) {
							TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
									.getText().toString()
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else if (local_1 != 0) {
							TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1)
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else {
							TxtC_dialog_Text_1.setText("");
						}

						if (local_2 < 0) {
							TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
									.getText().toString()
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						} else if (local_2 != 0) {
							TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2)
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						}

						else {
							TxtC_dialog_Text_2.setText("");
						}

					}
				});
		TxtC_dialog_menha_1.setOnTouchListener(REPEAT_listener_clickMenha_1);

		RepeatListener REPEAT_listener_clickPlus_2 = new RepeatListener(700,
				300, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Unit 2 mirrors unit 1, using local_2, local_f_2 and change_Rate_2.
						if (local_2 < 0) {
							local_2++;
						} else {
							local_2 = local_2 + 0.5f;
						}

						if (local_2 == -1f) {
							local_f_2 = 0.75f;
							TxtC_dialog_Local_Num_2.setText("3/4");
						} else if (local_2 == -2f) {
							local_f_2 = 0.66f;
							TxtC_dialog_Local_Num_2.setText("2/3");
						} else if (local_2 == -3f) {
							local_f_2 = 0.5f;
							TxtC_dialog_Local_Num_2.setText("1/2");
						} else if (local_2 == -4f) {
							local_f_2 = 0.33f;
							TxtC_dialog_Local_Num_2.setText("1/3");
						} else if (local_2 == -5f) {
							local_f_2 = 0.25f;
							TxtC_dialog_Local_Num_2.setText("1/4");
						}

						if (local_2 < 0) {
							energy_L_2 = Math.round((local_f_2 * change_Rate_2
									* energy_Sad * 10)) / 10d;
							protein_L_2 = Math.round((local_f_2 * change_Rate_2
									* protein_Sad * 10)) / 10d;
							carb_L_2 = Math.round((local_f_2 * change_Rate_2
									* carb_Sad * 10)) / 10d;
							fiber_L_2 = Math.round((local_f_2 * change_Rate_2
									* fiber_Sad * 10)) / 10d;
							fat_L_2 = Math.round((local_f_2 * change_Rate_2
									* fat_Sad * 10)) / 10d;
						} else {

							energy_L_2 = Math.round((local_2 * change_Rate_2
									* energy_Sad * 10)) / 10d;
							protein_L_2 = Math.round((local_2 * change_Rate_2
									* protein_Sad * 10)) / 10d;
							carb_L_2 = Math.round((local_2 * change_Rate_2
									* carb_Sad * 10)) / 10d;
							fiber_L_2 = Math.round((local_2 * change_Rate_2
									* fiber_Sad * 10)) / 10d;
							fat_L_2 = Math.round((local_2 * change_Rate_2
									* fat_Sad * 10)) / 10d;
							TxtC_dialog_Local_Num_2
									.setText(ConvertDecimalNum(local_2));
						}

						TxtC_dialog_plus_2.startAnimation(ImageButton_plus_2);
						TxtC_dialog_Local_Num_2
								.startAnimation(ImageButton_Local_Num_2);
						TxtC_dialog_menha_2.setTextColor(getResources().getColor(
								R.color.white));

						TxtC_dialog_energy_num
								.setText(""
										+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10)
										/ 10d);
						TxtC_dialog_protein_num
								.setText(""
										+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10)
										/ 10d);
						TxtC_dialog_carb_num
								.setText(""
										+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10)
										/ 10d);
						TxtC_dialog_fiber_num
								.setText(""
										+ Math.round(
										(fiber_G + fiber_L_1 + fiber_L_2) * 10)
										/ 10d);
						TxtC_dialog_fat_num
								.setText(""
										+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10)
										/ 10d);
						if (gram != 0) {
							TxtC_dialog_Text.setText(gram + " گرم");
						} else {
							TxtC_dialog_Text.setText("");
						}
						if (local_1 < 0) {
							TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
									.getText().toString()
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else if (local_1 != 0) {
							TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1)
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else {
							TxtC_dialog_Text_1.setText("");
						}

						if (local_2 < 0) {
							TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
									.getText().toString()
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						} else if (local_2 != 0) {
							TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2)
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						}

						else {
							TxtC_dialog_Text_2.setText("");
						}
					}
				});

		TxtC_dialog_plus_2.setOnTouchListener(REPEAT_listener_clickPlus_2);

		RepeatListener REPEAT_listener_clickMenha_2 = new RepeatListener(700,
				300, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						TxtC_dialog_menha_2
								.startAnimation(ImageButton_menha_2);
						// Floor check for unit 2, identical in shape to unit 1's.
						if (local_2 != -5) {
							if (local_2 == -4) {
								TxtC_dialog_menha_2.setTextColor(getResources()
										.getColor(R.color.green_calori_darker));
							}

							if (local_2 <= 0) {
								local_2--;
							} else {
								local_2 -= 0.5f;
							}
							if (local_2 == -1f) {
								local_f_2 = 0.75f;
								TxtC_dialog_Local_Num_2.setText("3/4");
							} else if (local_2 == -2f) {
								local_f_2 = 0.66f;
								TxtC_dialog_Local_Num_2.setText("2/3");
							} else if (local_2 == -3f) {
								local_f_2 = 0.5f;
								TxtC_dialog_Local_Num_2.setText("1/2");
							} else if (local_2 == -4f) {
								local_f_2 = 0.33f;
								TxtC_dialog_Local_Num_2.setText("1/3");
							} else if (local_2 == -5f) {
								local_f_2 = 0.25f;
								TxtC_dialog_Local_Num_2.setText("1/4");
							}

							if (local_2 < 0) {
								energy_L_2 = Math.round((local_f_2
										* change_Rate_2 * energy_Sad * 10)) / 10d;
								protein_L_2 = Math.round((local_f_2
										* change_Rate_2 * protein_Sad * 10)) / 10d;
								carb_L_2 = Math.round((local_f_2 * change_Rate_2
										* carb_Sad * 10)) / 10d;
								fiber_L_2 = Math.round((local_f_2 * change_Rate_2
										* fiber_Sad * 10)) / 10d;
								fat_L_2 = Math.round((local_f_2 * change_Rate_2
										* fat_Sad * 10)) / 10d;
							} else {
								energy_L_2 = Math.round((local_2 * change_Rate_2
										* energy_Sad * 10)) / 10d;

								protein_L_2 = Math.round((local_2 * change_Rate_2
										* protein_Sad * 10)) / 10d;
								carb_L_2 = Math.round((local_2 * change_Rate_2
										* carb_Sad * 10)) / 10d;
								fiber_L_2 = Math.round((local_2 * change_Rate_2
										* fiber_Sad * 10)) / 10d;
								fat_L_2 = Math.round((local_2 * change_Rate_2
										* fat_Sad * 10)) / 10d;
								TxtC_dialog_Local_Num_2
										.setText(ConvertDecimalNum(local_2));

							}
							TxtC_dialog_Local_Num_2
									.startAnimation(ImageButton_Local_Num_2);

						}

						TxtC_dialog_energy_num
								.setText(""
										+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10)
										/ 10d);
						TxtC_dialog_protein_num
								.setText(""
										+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10)
										/ 10d);
						TxtC_dialog_carb_num
								.setText(""
										+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10)
										/ 10d);
						TxtC_dialog_fiber_num
								.setText(""
										+ Math.round(
										(fiber_G + fiber_L_1 + fiber_L_2) * 10)
										/ 10d);
						TxtC_dialog_fat_num
								.setText(""
										+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10)
										/ 10d);
						if (gram != 0) {
							TxtC_dialog_Text.setText(gram + " گرم");
						} else {
							TxtC_dialog_Text.setText("");
						}
						if (local_1 < 0) {
							TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
									.getText().toString()
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else if (local_1 != 0) {
							TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1)
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else {
							TxtC_dialog_Text_1.setText("");
						}

						if (local_2 < 0) {
							TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
									.getText().toString()
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						} else if (local_2 != 0) {
							TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2)
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						}

						else {
							TxtC_dialog_Text_2.setText("");
						}
					}
				});
		TxtC_dialog_menha_2.setOnTouchListener(REPEAT_listener_clickMenha_2);

		// on close
		TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

				// Search modes 13 and 17 ask for the keyboard again once the dialog is gone.
				if (cat == 13 || cat == 17) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}

		});

		// on add
		final TextView TxtC_dialog_add_temp = TxtC_dialog_add;
		TxtC_dialog_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TxtC_dialog_add_temp.startAnimation(ImageButton_add);
				// In cloud mode this stores the cloud food as a custom food. Otherwise it opens
				// the add dialog prefilled from the shown food, so a copy can be adjusted and
				// saved as a new custom row.
				if (cloud) {
					AddCloudToChef();
				} else {
					Dialog_show_add(false, true);
				}

			}

		});

		// on accept
		TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String today_shamsi_date = PersianDate.getCurrentShamsidate();

				// The calersi flow stores the chosen amounts in its own table and does not touch
				// the day log.
				if (calersi) {
					add_calersi(my_id, my_name);
					dialog.dismiss();
					return;
				}

				if (Date.equalsIgnoreCase(today_shamsi_date)) {
					currentDate_add = true;
				} else {
					currentDate_add = false;
				}

				// Example: the screen was opened for today just before midnight and accept is
				// tapped after it. currentDate is true and currentDate_add false, so nothing is
				// written and the screen closes.
				if (currentDate && currentDate_add == false) {
					MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
					dialog.dismiss();
					finish();
					return;
				}

				// Fraction picks are stored as negative codes, so each amount is checked on its
				// own.
				if (gram == 0 && local_1 == 0 && local_2 == 0) {
					MyToast("مقدار مصرف را تعیین کنید");
				} else {
					// Each total combines the gram part and both unit parts, rounded to one
					// decimal.
					double energySum = Math.round((energy_G + energy_L_1 + energy_L_2) * 10) / 10d;
					double ptotainSum = Math.round((protein_G + protein_L_1 + protein_L_2) * 10) / 10d;
					double carbSum = Math.round((carb_G + carb_L_1 + carb_L_2) * 10) / 10d;
					double fiberSum = Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10) / 10d;
					double fatSum = Math.round((fat_G + fat_L_1 + fat_L_2) * 10) / 10d;

					// For today, the last UpdateLogs argument is false. For another day it follows
					// the row's updateStatus: "no" gives false, and "yes" or any other value gives
					// true.
					if (currentDate) {

						// New day total is old plus this entry; for example old_energy 1200 plus
						// 375.0 writes "1575.0". The column key "protin" matches the one updateDB
						// reads.
						Uplogs.UpdateLogs(db_main, db_logs, "energy", ""
										+ Math.round(((Float.valueOf(old_energy).floatValue() + energySum)) * 10) / 10d,
								app_version, true, id_edit, false);
						Uplogs.UpdateLogs(db_main, db_logs, "protin", ""
										+ Math.round(((Float.valueOf(old_protein).floatValue() + ptotainSum)) * 10) / 10d,
								app_version, true, id_edit, false);
						Uplogs.UpdateLogs(db_main, db_logs, "carb", ""
										+ Math.round(((Float.valueOf(old_carb).floatValue() + carbSum)) * 10) / 10d,
								app_version, true, id_edit, false);
						Uplogs.UpdateLogs(db_main, db_logs, "fiber", ""
										+ Math.round((Float.valueOf(old_fiber).floatValue() + fiberSum) * 10) / 10d,
								app_version, true, id_edit, false);
						Uplogs.UpdateLogs(db_main, db_logs, "fat", ""
										+ Math.round((fatSum + Float.valueOf(old_fat).floatValue()) * 10) / 10d,
								app_version, true, id_edit, false);
					} else {

						logs = db_logs.getLogsDetails(Date, Date);

						String status = logs.get("updateStatus");

						if (status.equalsIgnoreCase("yes")) {
							edit_status = true;
						} else if (status.equalsIgnoreCase("no")) {
							edit_status = false;
						} else {
							edit_status = true;
						}

						Uplogs.UpdateLogs(db_main, db_logs, "energy", ""
										+ Math.round(((Float.valueOf(old_energy).floatValue() + energySum)) * 10) / 10d,
								app_version, true, id_edit, edit_status);
						Uplogs.UpdateLogs(db_main, db_logs, "protin", ""
										+ Math.round(((Float.valueOf(old_protein).floatValue() + ptotainSum)) * 10) / 10d,
								app_version, true, id_edit, edit_status);
						Uplogs.UpdateLogs(db_main, db_logs, "carb", ""
										+ Math.round(((Float.valueOf(old_carb).floatValue() + carbSum)) * 10) / 10d,
								app_version, true, id_edit, edit_status);
						Uplogs.UpdateLogs(db_main, db_logs, "fiber", ""
										+ Math.round((Float.valueOf(old_fiber).floatValue() + fiberSum) * 10) / 10d,
								app_version, true, id_edit, edit_status);
						Uplogs.UpdateLogs(db_main, db_logs, "fat", ""
										+ Math.round((fatSum + Float.valueOf(old_fat).floatValue()) * 10) / 10d,
								app_version, true, id_edit, edit_status);
					}

					double local_1_temp, local_2_temp;

					// Fraction codes are turned into their factor before weighing. Example: code
					// -3 (1/2) with 200 g per unit gives 100 g; plus gram 50, FoodWeight is 150.
					local_1_temp = change_Rate_1 * (local_1 < 0 ? local_f_1 : local_1);
					local_2_temp = change_Rate_2 * (local_2 < 0 ? local_f_2 : local_2);

					FoodWeight = local_1_temp + local_2_temp + gram;

					HashMap<String, String> food_log = new HashMap<String, String>();
					food_log.put("name", name);
					food_log.put("add_date", Date);
					food_log.put("gram", String.valueOf(gram));
					food_log.put("local_1", Food.get("local_unit_1").toString());
					food_log.put("local_1_num", String.valueOf(local_1));

					food_log.put("local_1_change", String.valueOf(change_Rate_1));
					food_log.put("local_2", Food.get("local_unit_2").toString());
					food_log.put("local_2_num", String.valueOf(local_2));
					food_log.put("local_2_change", String.valueOf(change_Rate_2));
					food_log.put("meal", meal);
					food_log.put("is_custom", "");
					food_log.put("category", category);

					food_log.put("calori", "" + energySum);
					food_log.put("energy", "" + energy_Sad);
					food_log.put("protein", "" + protein_Sad);
					food_log.put("carb", "" + carb_Sad);
					food_log.put("fiber", "" + fiber_Sad);
					food_log.put("fat", "" + fat_Sad);
					food_log.put("weight", "" + FoodWeight);
					// Each group column holds a percentage, so the logged group amount is weight ×
					// share / 100; 150 g of a food marked 100 for grains logs 150.0 there.
					food_log.put("grains", "" + FoodWeight * Integer.valueOf(Food.get("grains").toString()) / 100d);
					food_log.put("vegetables", "" + FoodWeight * Integer.valueOf(Food.get("vegetables").toString()) / 100d);
					food_log.put("fruits", "" + FoodWeight * Integer.valueOf(Food.get("fruits").toString()) / 100d);
					food_log.put("dairy", "" + FoodWeight * Integer.valueOf(Food.get("dairy").toString()) / 100d);
					food_log.put("proteins", "" + FoodWeight * Integer.valueOf(Food.get("proteins").toString()) / 100d);

					food_log.put("energy_sum", "" + energySum);
					food_log.put("protein_sum", "" + ptotainSum);
					food_log.put("fiber_sum", "" + fiberSum);
					food_log.put("carb_sum", "" + carbSum);
					food_log.put("fat_sum", "" + fatSum);

					db_custom.open();
					System.out.println(food_log);

					// If reading the use count fails, a custom row with zero uses and no bookmark
					// is created for this id and counting starts from zero.
					try {
						id_temp = db_custom.getUsesState(Integer.parseInt(my_id));
					} catch (Exception e) {
						id_temp = 0;
						HashMap<String, String> foodData = new HashMap<String, String>();
						foodData.put("id", my_id);
						foodData.put("bookmark", "0");
						foodData.put("uses", "0");
						db_custom.AddFood_Custom(foodData);

					}

					id_temp++;

					// Items of category 13 (added from the cloud) are not counted.
					if (Integer.valueOf(Food.get("category").toString()) != 13) {
						db_custom.setUsesState(Integer.parseInt(my_id), id_temp, my_name);
					}

					db_custom.AddFood_log(food_log);

					db_custom.close();
					// Reloads the totals so a second accept in this session adds to the new
					// figures.
					updateDB();
					dialog.dismiss();

					if (cat == 13 || cat == 17) {
						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
					// In cloud mode, accepting also keeps a copy of the food in the custom list.
					if (cloud) {
						AddCloudToChef();
					}
				}

				// Codes 36 to 38 open one item straight from load_list, so the screen closes after
				// accept instead of returning to a list.
				if (cat == 36 || cat == 37 || cat == 38) {
					finish();
				}
			}

		});

		// Dismissing by any route also closes the screen for these codes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (cat == 36 || cat == 37 || cat == 38) {
					finish();
				}
			}
		});

		// Slice sizes are per-gram values × 1000, truncated, with fiber taken out of carbohydrate.
		// The threshold is one hundredth of their sum. Example: carb 0.25, fiber 0.02, protein
		// 0.03, fat 0.001 gives 230, 30, 20 and 1; the sum 281 gives 2.81, so fat is dropped to 0.
		int box = ((int) (carb_Sad * 1000)) - ((int) (fiber_Sad * 1000));
		int box_1 = (int) (protein_Sad * 1000);
		int box_2 = (int) (fiber_Sad * 1000);
		int box_3 = (int) (fat_Sad * 1000);

		double box_avg = (box + box_1 + box_2 + box_3) / 100d;

		if (box < box_avg) {
			box = 0;
		}
		if (box_1 < box_avg) {
			box_1 = 0;
		}
		if (box_2 < box_avg) {
			box_2 = 0;
		}
		if (box_3 < box_avg) {
			box_3 = 0;
		}

		chart_plate(box, box_1, box_2, box_3);
		dialog.show();
		// Dialog End
	}

    /**
     * Dialog for logging nutrients typed by hand instead of picked from a food; the meal choice
     * and day-rollover rules match dialog_show, and the written row carries fixed placeholders.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void dialog_manual_show() {
        dialog = new Dialog(this);
        // FEATURE_NO_TITLE has to be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.8F;
        if (calersi) {
            dialog.setContentView(R.layout.food_select_dialog_calersi);
        } else {
            dialog.setContentView(R.layout.food_select_manual_dialog);
        }
        if (calersi) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            dialog.getWindow().setLayout(-1, -2);
        }

        AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_add = AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation Scale_in_C_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Scale_in_C_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Scale_in_C_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Scale_in_C_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation Scale_in_C_linear_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        // reset the values of the previous selection
        gram = 0;
        local_2 = 0.0F;
        local_1 = 0.0F;
        fat_G = 0.0;
        fiber_G = 0.0;
        carb_G = 0.0;
        protein_G = 0.0;
        energy_G = 0.0;
        fat_L_1 = 0.0;
        fiber_L_1 = 0.0;
        carb_L_1 = 0.0;
        protein_L_1 = 0.0;
        energy_L_1 = 0.0;
        fat_L_2 = 0.0;
        fiber_L_2 = 0.0;
        carb_L_2 = 0.0;
        protein_L_2 = 0.0;
        energy_L_2 = 0.0;

        RelativeLayout Relative_c_dialog_1 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_1);
        RelativeLayout Relative_c_dialog_2 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_2);
        final RelativeLayout Relative_c_dialog_3 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_3);
        RelativeLayout Relative_c_dialog_4 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_4);
        final RelativeLayout Relative_c_snack_dialog_1 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_snack_Dialog_1);
        final RelativeLayout Relative_c_snack_dialog_2 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_snack_Dialog_2);
        dialog.findViewById(R.id.Relative_c_snack_Dialog_3);
        final RelativeLayout Relative_c_snack_dialog_4 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_snack_Dialog_4);
        final LinearLayout LinearC_dialog = (LinearLayout) dialog.findViewById(R.id.LinearC_Dialog_1);
        final LinearLayout LinearC_dialog_2 = (LinearLayout) dialog.findViewById(R.id.LinearC_Dialog_2);

        TextView TxtC_dialog_circle_1 = (TextView) dialog.findViewById(R.id.TxtCircle_C_Dialog_1);
        TextView TxtC_dialog_circle_2 = (TextView) dialog.findViewById(R.id.TxtCircle_C_Dialog_2);
        final TextView TxtC_Dialog_circle_3 = (TextView) dialog.findViewById(R.id.TxtCircle_C_Dialog_3);
        TextView TxtC_dialog_circle_4 = (TextView) dialog.findViewById(R.id.TxtCircle_C_Dialog_4);
        TextView TxtC_dialog_txt_1 = (TextView) dialog.findViewById(R.id.TxtC_Dialog_1);
        TextView TxtC_dialog_txt_2 = (TextView) dialog.findViewById(R.id.TxtC_Dialog_2);
        final TextView TxtC_Dialog_txt_3 = (TextView) dialog.findViewById(R.id.TxtC_Dialog_3);
        TextView TxtC_dialog_txt_4 = (TextView) dialog.findViewById(R.id.TxtC_Dialog_4);
        TextView TxtC_snack_circle_1 = (TextView) dialog.findViewById(R.id.TxtCircle_C_snack_Dialog_1);
        TextView TxtC_snack_circle_2 = (TextView) dialog.findViewById(R.id.TxtCircle_C_snack_Dialog_2);
        TextView TxtC_snack_circle_3 = (TextView) dialog.findViewById(R.id.TxtCircle_C_snack_Dialog_3);
        TextView TxtC_snack_circle_4 = (TextView) dialog.findViewById(R.id.TxtCircle_C_snack_Dialog_4);
        TextView TxtC_snack_txt_1 = (TextView) dialog.findViewById(R.id.TxtC_snack_Dialog_1);
        TextView TxtC_snack_txt_2 = (TextView) dialog.findViewById(R.id.TxtC_snack_Dialog_2);
        TextView TxtC_snack_txt_3 = (TextView) dialog.findViewById(R.id.TxtC_snack_Dialog_3);
        TextView TxtC_snack_txt_4 = (TextView) dialog.findViewById(R.id.TxtC_snack_Dialog_4);

        // meal names during ramadan
        if (ramadan) {
            TxtC_dialog_txt_1.setText("\u0633\u062d\u0631\u06cc");
            TxtC_dialog_txt_2.setText("\u0627\u0641\u0637\u0627\u0631\u06cc");
            TxtC_Dialog_txt_3.setText("\u0645\u06cc\u0627\u0646 \u0648\u0639\u062f\u0647");
            TxtC_dialog_txt_4.setText("\u0634\u0627\u0645");
        }

        TextView TxtC_dialog_name = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_name);
        TextView TxtC_dialog_category = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_category);
        TextView TxtC_dialog_energy = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_energy);
        final EditText TxtC_dialog_energy_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_energy_num);
        TextView TxtC_dialog_protein = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_protein);
        final EditText TxtC_dialog_protein_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_protein_num);
        TextView TxtC_dialog_carb = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_carb);
        final EditText TxtC_dialog_carb_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_carb_num);
        TextView TxtC_dialog_fiber = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_fiber);
        final EditText TxtC_dialog_fiber_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_fiber_num);
        TextView TxtC_dialog_fat = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_fat);
        final EditText TxtC_dialog_fat_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_fat_num);
        pieChart = (PieChart) dialog.findViewById(R.id.PieChart);
        final TextView TxtC_dialog_bookmark = (TextView) dialog.findViewById(R.id.TxtC_dialog_bookmark);
        final TextView TxtC_dialog_add = (TextView) dialog.findViewById(R.id.TxtC_dialog_add);
        TextView TxtC_dialog_close = (TextView) dialog.findViewById(R.id.TxtC_dialog_close);
        TextView TxtC_dialog_accept = (TextView) dialog.findViewById(R.id.TxtC_dialog_accept);

        TxtC_dialog_circle_1.setTypeface(Icon);
        TxtC_dialog_circle_2.setTypeface(Icon);
        TxtC_Dialog_circle_3.setTypeface(Icon);
        TxtC_dialog_circle_4.setTypeface(Icon);
        TxtC_dialog_txt_1.setTypeface(Yekan);
        TxtC_dialog_txt_2.setTypeface(Yekan);
        TxtC_Dialog_txt_3.setTypeface(Yekan);
        TxtC_dialog_txt_4.setTypeface(Yekan);
        TxtC_snack_circle_1.setTypeface(Icon);
        TxtC_snack_circle_2.setTypeface(Icon);
        TxtC_snack_circle_3.setTypeface(Icon);
        TxtC_snack_circle_4.setTypeface(Icon);
        TxtC_snack_txt_1.setTypeface(Icon);
        TxtC_snack_txt_2.setTypeface(Icon);
        TxtC_snack_txt_3.setTypeface(Icon);
        TxtC_snack_txt_4.setTypeface(Icon);
        TxtC_dialog_name.setTypeface(Yekan);
        TxtC_dialog_category.setTypeface(Yekan);
        TxtC_dialog_energy.setTypeface(Yekan);
        TxtC_dialog_energy_num.setTypeface(Yekan);
        TxtC_dialog_protein.setTypeface(Yekan);
        TxtC_dialog_protein_num.setTypeface(Yekan);
        TxtC_dialog_carb.setTypeface(Yekan);
        TxtC_dialog_carb_num.setTypeface(Yekan);
        TxtC_dialog_fiber.setTypeface(Yekan);
        TxtC_dialog_fiber_num.setTypeface(Yekan);
        TxtC_dialog_fat.setTypeface(Yekan);
        TxtC_dialog_fat_num.setTypeface(Yekan);
        TxtC_dialog_bookmark.setTypeface(Icon);
        TxtC_dialog_add.setTypeface(Icon);
        TxtC_dialog_close.setTypeface(Icon);
        TxtC_dialog_accept.setTypeface(Icon);

        Relative_c_dialog_1.startAnimation(Scale_in_C_1);
        Scale_in_C_2.setStartOffset(20L);
        Relative_c_dialog_2.startAnimation(Scale_in_C_2);
        Scale_in_C_2.setStartOffset(60L);
        Relative_c_dialog_3.startAnimation(Scale_in_C_3);
        Scale_in_C_3.setStartOffset(100L);
        Relative_c_dialog_4.startAnimation(Scale_in_C_4);
        Scale_in_C_4.setStartOffset(140L);

        // skip the meal selection and show the values directly
        if (calersi || cat == 37 || cat == 38) {
            Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
            Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
            Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            LinearC_dialog.setVisibility(View.GONE);
            LinearC_dialog_2.setVisibility(View.VISIBLE);
            LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
        }

        // Writes 1 or 0 for my_id from the last selected Food, depending on bookmarkOn, and shows
        // the choice through the icon's opacity.
        TxtC_dialog_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db_custom.open();
                if (bookmarkOn == 0) {
                    db_custom.setbookmarkState(Integer.parseInt(my_id), 1, Food.get("name").toString());
                    TxtC_dialog_bookmark.setAlpha(1.0F);
                } else {
                    db_custom.setbookmarkState(Integer.parseInt(my_id), 0, Food.get("name").toString());
                    TxtC_dialog_bookmark.setAlpha(0.3F);
                }
                db_custom.close();
            }
        });

        Relative_c_dialog_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0635\u0628\u062d\u0627\u0646\u0647";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_dialog_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0646\u0627\u0647\u0627\u0631";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        // snack: reveal the snack choices
        Relative_c_dialog_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation ImageButton_snack = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.image_button);
                Relative_c_dialog_3.startAnimation(ImageButton_snack);
                if (ramadan) {
                    Relative_c_snack_dialog_2.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_4.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_2.setScaleX(0.0F);
                    Relative_c_snack_dialog_2.setScaleY(0.0F);
                    Relative_c_snack_dialog_2.animate().setStartDelay(100L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    Relative_c_snack_dialog_4.setScaleX(0.0F);
                    Relative_c_snack_dialog_4.setScaleY(0.0F);
                    Relative_c_snack_dialog_4.animate().setStartDelay(200L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    TxtC_Dialog_circle_3.setTextColor(getResources().getColor(R.color.egg_login_screen));
                    TxtC_Dialog_txt_3.setTextColor(getResources().getColor(R.color.Gray_7));
                } else {
                    Relative_c_snack_dialog_1.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_2.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_4.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_1.setScaleX(0.0F);
                    Relative_c_snack_dialog_1.setScaleY(0.0F);
                    Relative_c_snack_dialog_1.animate().setStartDelay(0L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    Relative_c_snack_dialog_2.setScaleX(0.0F);
                    Relative_c_snack_dialog_2.setScaleY(0.0F);
                    Relative_c_snack_dialog_2.animate().setStartDelay(100L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    Relative_c_snack_dialog_4.setScaleX(0.0F);
                    Relative_c_snack_dialog_4.setScaleY(0.0F);
                    Relative_c_snack_dialog_4.animate().setStartDelay(200L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    TxtC_Dialog_circle_3.setTextColor(getResources().getColor(R.color.egg_login_screen));
                    TxtC_Dialog_txt_3.setTextColor(getResources().getColor(R.color.Gray_7));
                }
            }
        });

        Relative_c_dialog_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0634\u0627\u0645";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_snack_dialog_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0645\u06cc\u0627\u0646 \u0648\u0639\u062f\u0647 \u0635\u0628\u062d";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_snack_dialog_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0645\u06cc\u0627\u0646 \u0648\u0639\u062f\u0647 \u0639\u0635\u0631";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_snack_dialog_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0645\u06cc\u0627\u0646 \u0648\u0639\u062f\u0647 \u0634\u0628";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        // Every hand entry uses the same fixed category label.
        category = "\u06a9\u0627\u0644\u0631\u06cc \u062f\u0633\u062a\u06cc";

        TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For categories 13 and 17, closing the dialog sets SOFT_INPUT_STATE_ALWAYS_VISIBLE
                // so the keyboard comes back for the activity's own input.
                if (cat == 13 || cat == 17) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // Opens an empty add dialog for a new custom food.
        TxtC_dialog_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxtC_dialog_add.startAnimation(ImageButton_add);
                Dialog_show_add(false, false);
            }
        });

        TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentShamsidate = PersianDate.getCurrentShamsidate();
                if (calersi) {
                    add_calersi(my_id, my_name);
                    dialog.dismiss();
                    return;
                }
                if (Date.equalsIgnoreCase(currentShamsidate)) {
                    currentDate_add = true;
                } else {
                    currentDate_add = false;
                }
                // the day changed while the list was open
                if (currentDate && !currentDate_add) {
                    MyToast("\u062f\u0631 \u0647\u0646\u06af\u0627\u0645 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0633\u0627\u0639\u062a \u0627\u0632 12 \u06af\u0630\u0634\u062a\u060c \u0628\u0631\u0627\u06cc \u0648\u0631\u0648\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0631\u0648\u0632 \u062c\u062f\u06cc\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
                    dialog.dismiss();
                    finish();
                    return;
                }
                // Blank fields count as zero, so any subset of the five values may be filled.
                double energy = valueOrZero(TxtC_dialog_energy_num);
                double protein = valueOrZero(TxtC_dialog_protein_num);
                double carb = valueOrZero(TxtC_dialog_carb_num);
                double fiber = valueOrZero(TxtC_dialog_fiber_num);
                double fat = valueOrZero(TxtC_dialog_fat_num);
                // At least one value must be non-zero.
                if (energy == 0.0 && protein == 0.0 && carb == 0.0 && fiber == 0.0 && fat == 0.0) {
                    MyToast("\u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9\u06cc \u0627\u0632 \u0645\u0642\u0627\u062f\u06cc\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
                } else {
                    // Same rule as dialog_show: for today the last argument is false, and for
                    // another day it follows the row's updateStatus.
                    if (currentDate) {
                        Uplogs.UpdateLogs(db_main, db_logs, "energy",
                                "" + Math.round((old_energy + energy) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "protin",
                                "" + Math.round((old_protein + protein) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "carb",
                                "" + Math.round((old_carb + carb) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "fiber",
                                "" + Math.round((old_fiber + fiber) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "fat",
                                "" + Math.round((fat + old_fat) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                    } else {
                        logs = db_logs.getLogsDetails(Date, Date);
                        String updateStatus = logs.get("updateStatus");
                        if (updateStatus.equalsIgnoreCase("yes")) {
                            edit_status = true;
                        } else if (updateStatus.equalsIgnoreCase("no")) {
                            edit_status = false;
                        } else {
                            edit_status = true;
                        }
                        Uplogs.UpdateLogs(db_main, db_logs, "energy",
                                "" + Math.round((old_energy + energy) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "protin",
                                "" + Math.round((old_protein + protein) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "carb",
                                "" + Math.round((old_carb + carb) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "fiber",
                                "" + Math.round((old_fiber + fiber) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "fat",
                                "" + Math.round((fat + old_fat) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                    }
                    // The row uses "-" for units and "1" for the per-gram fields; the typed
                    // amounts go into the *_sum fields, and energy also goes into calori.
                    HashMap map = new HashMap<>();
                    map.put("name", "\u06a9\u0627\u0644\u0631\u06cc \u062f\u0633\u062a\u06cc");
                    map.put("add_date", Date);
                    map.put("gram", "0");
                    map.put("local_1", "-");
                    map.put("local_1_num", "-");
                    map.put("local_1_change", "-");
                    map.put("local_2", "-");
                    map.put("local_2_num", "-");
                    map.put("local_2_change", "-");
                    map.put("meal", meal);
                    map.put("is_custom", "");
                    map.put("category", category);
                    map.put("calori", "" + energy);
                    map.put("energy", "1");
                    map.put("protein", "1");
                    map.put("carb", "1");
                    map.put("fiber", "1");
                    map.put("fat", "1");
                    map.put("weight", "");
                    map.put("grains", "");
                    map.put("vegetables", "");
                    map.put("fruits", "");
                    map.put("dairy", "");
                    map.put("proteins", "");
                    map.put("energy_sum", "" + energy);
                    map.put("protein_sum", "" + protein);
                    map.put("fiber_sum", "" + fiber);
                    map.put("carb_sum", "" + carb);
                    map.put("fat_sum", "" + fat);
                    db_custom.open();
                    System.out.println(map);
                    id_temp++;
                    db_custom.AddFood_log(map);
                    db_custom.close();
                    updateDB();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Trims the field; empty gives 0, otherwise the text must parse as a number, e.g. " 12.5 "
     * gives 12.5.
     */
    private double valueOrZero(EditText field) {
        String text = field.getText().toString().trim();
        return text.length() == 0 ? 0 : Double.valueOf(text);
    }

    /**
     * Whole values lose their decimals (2.0 gives "2"); other values below one give a fixed label;
     * the rest print as floats (1.5 gives "1.5").
     */
    private String ConvertDecimalNum(Float f) {
        if (f.floatValue() % 1.0F == 0.0F) {
            return String.valueOf(Math.round(f.floatValue()));
        }
        // fractions below one are shown as "half"
        if (f < 1.0F) {
            return "\u0646\u0635\u0641";
        }
        return String.valueOf(f);
    }

    /**
     * Activity dialog: minute and half-hour counters multiply the per-minute value of the user's
     * weight band, and accept adds the calories to the day's log and writes an activity log row.
     * For cat 36 a typed calorie field replaces the counters.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public void dialog_show_w() {

        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.workout_select_dialog);


        final Animation ImageButton_plus_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_add = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_close = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_plus_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_bookmark = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_menha_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_menha_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_Local_Num_1 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation ImageButton_Local_Num_2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation scale_in = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_num_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_num_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_add = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_accept = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);


        final TextView TxtC_dialog_name, TxtC_dialog_Text, TxtC_dialog_Text_2, TxtC_dialog_category, TxtC_dialog_plus_1, TxtC_dialog_plus_2, TxtC_dialog_menha_1, TxtC_dialog_menha_2, TxtC_dialog_Icon_1, TxtC_dialog_Icon_2, TxtC_dialog_Local_Num, TxtC_dialog_Local_Num_2, TxtC_dialog_close, TxtC_dialog_add, TxtC_dialog_accept, TxtC_dialog_bookmark, TxtC_dialog_energy;
        final EditText TxtC_dialog_Edittext;
        TxtC_dialog_energy = (TextView) dialog_w.findViewById(R.id.Txt_w_Dialog_energy);
        TxtC_dialog_Edittext = (EditText) dialog_w.findViewById(R.id.Txt_w_Dialog_Edittext);
        LinearLayout linear2 = (LinearLayout) dialog_w.findViewById(R.id.LinearW_Dialog_2);
        final LinearLayout linear_manual_energy = (LinearLayout) dialog_w.findViewById(R.id.linear_manual_energy);
        final LinearLayout linear_five_min = (LinearLayout) dialog_w.findViewById(R.id.linear_five_min);
        final LinearLayout linear_thirty_min = (LinearLayout) dialog_w.findViewById(R.id.linear_thirty_min);
        TxtC_dialog_name = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_name);
        TxtC_dialog_category = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_category);
        TxtC_dialog_plus_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_1);
        TxtC_dialog_plus_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_2);
        TxtC_dialog_menha_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_1);
        TxtC_dialog_menha_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_2);
        TxtC_dialog_Icon_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_1);
        TxtC_dialog_Icon_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_2);
        TxtC_dialog_Text = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text);
        TxtC_dialog_Text_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text_2);
        TxtC_dialog_bookmark = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_bookmark);
        TxtC_dialog_add = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_add);
        TxtC_dialog_close = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_close);
        TxtC_dialog_accept = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_accept);
        TxtC_dialog_Local_Num = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_W);
        TxtC_dialog_Local_Num_2 = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_2_W);
        TxtC_dialog_name.setTypeface(Yekan);
        TxtC_dialog_category.setTypeface(Yekan);
        TxtC_dialog_plus_1.setTypeface(Icon);
        TxtC_dialog_plus_2.setTypeface(Icon);
        TxtC_dialog_menha_1.setTypeface(Icon);
        TxtC_dialog_menha_2.setTypeface(Icon);
        TxtC_dialog_Icon_1.setTypeface(Icon);
        TxtC_dialog_Icon_2.setTypeface(Icon);
        TxtC_dialog_Text.setTypeface(Yekan);
        TxtC_dialog_Text_2.setTypeface(Yekan);
        TxtC_dialog_energy.setTypeface(Yekan);
        TxtC_dialog_Edittext.setTypeface(Yekan);
        TxtC_dialog_bookmark.setTypeface(Icon);
        TxtC_dialog_add.setTypeface(Icon);
        TxtC_dialog_close.setTypeface(Icon);
        TxtC_dialog_accept.setTypeface(Icon);
        TxtC_dialog_Local_Num.setTypeface(Yekan);
        TxtC_dialog_Local_Num_2.setTypeface(Yekan);

        // manual calorie entry replaces the minute counters
        if (cat == 36) {
            linear_manual_energy.setVisibility(View.VISIBLE);
            linear_five_min.setVisibility(View.GONE);
            linear_thirty_min.setVisibility(View.GONE);

        }

        // Counters and energies are shared fields, cleared so each dialog starts from zero
        // minutes.
        local_2_w = 0;
        local_1_w = 0;
        range_4 = 0;
        range_3 = 0;
        range_2 = 0;
        range_1 = 0;
        energy_W_L_2 = 0;
        energy_W_L_1 = 0;

        TxtC_dialog_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db_custom.open();
                // bookmarkOn is flipped after each write, so taps alternate between adding and
                // removing the bookmark. my_id must be an integer
                // string.
                if (bookmarkOn == 0) {
                    db_custom.setbookmarkState_w(Integer.parseInt(my_id), 1, Food.get("name").toString());
                    TxtC_dialog_bookmark.setText("\ue092");
                    bookmarkOn = 1;
                } else {
                    db_custom.setbookmarkState_w(Integer.parseInt(my_id), 0, Food.get("name").toString());
                    TxtC_dialog_bookmark.setText("\ue265");
                    bookmarkOn = 0;
                }
                db_custom.close();
            }
        });

        // Maps the activity category code to its label. There is no default, so an unknown code
        // keeps the previous label; codes 13 and 14 hide bookmark and add.
        int category1 = Integer.valueOf((String) Food.get("category"));
        switch (category1) {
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
            case 13:    //اضافه کردن کاربر
                category = "اضافه شده";
                TxtC_dialog_bookmark.setVisibility(View.GONE);
                TxtC_dialog_add.setVisibility(View.GONE);
                break;
            case 14:    //کالری دستی
                category = "کالری دستی";
                TxtC_dialog_bookmark.setVisibility(View.GONE);
                TxtC_dialog_add.setVisibility(View.GONE);
                break;
        }

        String name = Food.get("name").toString();
        // Rows of cat 34 come from the custom activity table, whose bookmark column is not read.
        boolean add = true;
        if (cat == 34) {
            add = false;
        }

        int bookmark = 0;
        if (add) {
            bookmark = Integer.parseInt(Food.get("bookmark").toString());
        }
        TxtC_dialog_name.setText(name);
        TxtC_dialog_category.setText(category);
        //----------------number of min range
        float number_range_1 = Float.valueOf(Food.get("range_1").toString());
        float number_range_2 = Float.valueOf(Food.get("range_2").toString());
        float number_range_3 = Float.valueOf(Food.get("range_3").toString());
        float number_range_4 = Float.valueOf(Food.get("range_4").toString());
        range_1 = Math.round(number_range_1 / 60);
        range_2 = Math.round(number_range_2 / 60);
        range_3 = Math.round(number_range_3 / 60);
        range_4 = Math.round(number_range_4 / 60);

        bookmarkOn = bookmark != 0 ? 1 : 0;
        if (bookmark != 0) {
            TxtC_dialog_bookmark.setText("\ue078");
        }

        // Band limits are 59, 70 and 81; weight 75 falls in the third band and uses range_3.
        // weight comes from the latest log row loaded by updateDB.
        if (weight <= 59) {
            range = range_1;
        } else if (weight > 59 && weight <= 70) {
            range = range_2;
        } else if (weight > 70 && weight <= 81) {
            range = range_3;
        } else if (weight > 81) {
            range = range_4;
        }

        final String name2 = name;


        // Each tap adds one minute; calories are minutes × range, e.g. 10 taps at range 5 gives
        // 50.
        TxtC_dialog_plus_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                local_1_w++;
                TxtC_dialog_plus_1.startAnimation(ImageButton_plus_1);
                TxtC_dialog_Local_Num.setText("×" + local_1_w);
                TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);
                TxtC_dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
                energy_W_L_1 = (local_1_w) * (range);

                if (local_1_w == 0 && local_2_w == 0) {
                    TxtC_dialog_Text.setText("");
                    TxtC_dialog_Text_2.setText("");
                }
                if (local_1_w != 0) {
                    // Total minutes are the single minutes plus 30 per half-hour. Example: 10 and
                    // 2 give 70, shown as 1 hour and 10 minutes, with 10 × 5 + 2 × 30 × 5 = 350
                    // calories. Exactly 60 is still shown as minutes.
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }
                if (local_2_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

            }
        });
        // Lower bound is zero. On the step from 1 to 0 the minus is dimmed.
        TxtC_dialog_menha_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TxtC_dialog_menha_1.startAnimation(ImageButton_menha_1);
                if (local_1_w != 0) {
                    if (local_1_w == 1) {
                        TxtC_dialog_menha_1.setTextColor(getResources().getColor(R.color.blue_splitGoal_darker));
                    }
                    local_1_w--;
                    energy_W_L_1 = (local_1_w) * (range);
                    TxtC_dialog_Local_Num.setText("×" + local_1_w);
                    TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);
                }

                if (local_1_w == 0 && local_2_w == 0) {
                    TxtC_dialog_Text.setText("");
                    TxtC_dialog_Text_2.setText("");
                }
                if (local_1_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

                if (local_2_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

            }
        });
        // Each tap adds thirty minutes; calories are count × 30 × range.
        TxtC_dialog_plus_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                local_2_w++;
                TxtC_dialog_plus_2.startAnimation(ImageButton_plus_2);
                TxtC_dialog_Local_Num_2.setText("×" + local_2_w);
                TxtC_dialog_Local_Num_2.startAnimation(ImageButton_Local_Num_2);
                TxtC_dialog_menha_2.setTextColor(getResources().getColor(R.color.white));
                energy_W_L_2 = (local_2_w) * (30) * (range);
                if (local_1_w == 0 && local_2_w == 0) {
                    TxtC_dialog_Text.setText("");
                    TxtC_dialog_Text_2.setText("");
                }
                if (local_1_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }
                if (local_2_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

            }
        });
        // Same floor as the minute counter; the half-hour count stops at zero.
        TxtC_dialog_menha_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TxtC_dialog_menha_2.startAnimation(ImageButton_menha_2);
                if (local_2_w != 0) {
                    if (local_2_w == 1) {
                        TxtC_dialog_menha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
                    }
                    local_2_w--;
                    energy_W_L_2 = (local_2_w) * (30) * (range);
                    TxtC_dialog_Local_Num_2.setText("×" + local_2_w);
                    TxtC_dialog_Local_Num_2.startAnimation(ImageButton_Local_Num_2);
                }

                if (local_1_w == 0 && local_2_w == 0) {
                    TxtC_dialog_Text.setText("");
                    TxtC_dialog_Text_2.setText("");
                }
                if (local_1_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }

                if (local_2_w != 0) {
                    int minute = local_1_w + local_2_w * 30;
                    if (minute > 60) {
                        hour = minute / 60;
                        min = minute - hour * 60;
                        TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                    } else {
                        TxtC_dialog_Text.setText(minute + " دقیقه");
                    }
                    TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                }
            }
        });

        TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_w.dismiss();
                if (cat == 13 || cat == 17) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        TxtC_dialog_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TxtC_dialog_add.startAnimation(ImageButton_add);
                Dialog_show_add_w(false);
            }
        });

        // Stops on a day rollover as dialog_show does. Otherwise cat 36 logs the typed calories
        // and closes the screen; other codes need a non-zero duration.
        TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String today = PersianDate.getCurrentShamsidate();
                if (Date.equalsIgnoreCase(today)) {
                    currentDate_add = true;
                } else {
                    currentDate_add = false;
                }
                if (currentDate && !currentDate_add) {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    dialog_w.dismiss();
                    finish();
                } else {
                    double increase_today = 0;
                    if (cat == 36) {
                        if (TxtC_dialog_Edittext.getText().toString().equalsIgnoreCase("")) {
                            MyToast("کالری مورد نظر را وارد کنید");
                            return;
                        } else {
                            increase_today = Double.valueOf(TxtC_dialog_Edittext.getText().toString());
                            if (currentDate) {
                                // The activity total goes into the "calori" column as old_calori
                                // plus the new amount.
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", ((Float.valueOf(old_calori)) + increase_today) + "", app_version, true, id_edit, false);
                            } else {
                                logs = db_logs.getLogsDetails(Date, Date);
                                String status = logs.get("updateStatus");
                                if (status.equalsIgnoreCase("yes")) {
                                    edit_status = true;
                                } else if (status.equalsIgnoreCase("no")) {
                                    edit_status = false;
                                } else {
                                    edit_status = true;
                                }
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", ((Float.valueOf(old_calori)) + increase_today) + "", app_version, true, id_edit, edit_status);
                            }

                        }
                        HashMap<String, String> workoutLog = new HashMap<String, String>();
                        workoutLog.put("name", name2);
                        workoutLog.put("add_date", Date);
                        // The log stores the band figures multiplied back by 60, and the calories
                        // truncated to a whole number.
                        workoutLog.put("range_1", (range_1 * 60) + "");
                        workoutLog.put("range_2", (range_2 * 60) + "");
                        workoutLog.put("range_3", (range_3 * 60) + "");
                        workoutLog.put("range_4", (range_4 * 60) + "");
                        workoutLog.put("category", category);
                        workoutLog.put("calori", ((int) increase_today) + "");
                        workoutLog.put("range", (range * 60) + "");
                        workoutLog.put("local_1_num", local_1_w + "");
                        workoutLog.put("local_2_num", local_2_w + "");
                        db_custom.open();
                        // Use counts for activities live in the custom table; category 13 is not
                        // counted.
                        int uses_state = db_custom.getUsesState_w(Integer.parseInt(my_id));
                        uses_state++;
                        int category = Integer.valueOf(Food.get("category").toString());
                        if (category != 13) {
                            db_custom.setUsesState_w(Integer.parseInt(my_id), uses_state, my_name);
                        }
                        db_custom.AddWorkout_log(workoutLog);
                        db_custom.close();
                        updateDB();
                        dialog_w.dismiss();
                        finish();

                    } else {
                        if (local_1_w + local_2_w == 0) {
                            MyToast("زمان فعالیت را تعیین کنید");
                        } else {
                            // Sum of the minute and half-hour parts, already in whole calories.
                            double increase_today_1 = energy_W_L_1 + energy_W_L_2;
                            if (currentDate) {
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", ((Float.valueOf(old_calori)) + increase_today_1) + "", app_version, true, id_edit, false);
                            } else {
                                logs = db_logs.getLogsDetails(Date, Date);
                                String status = logs.get("updateStatus");
                                if (status.equalsIgnoreCase("yes")) {
                                    edit_status = true;
                                } else if (status.equalsIgnoreCase("no")) {
                                    edit_status = false;
                                } else {
                                    edit_status = true;
                                }
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", ((Float.valueOf(old_calori)) + increase_today_1) + "", app_version, true, id_edit, edit_status);
                            }
                            HashMap<String, String> workoutLog = new HashMap<String, String>();
                            workoutLog.put("name", name2);
                            workoutLog.put("add_date", Date);
                            workoutLog.put("range_1", (range_1 * 60) + "");
                            workoutLog.put("range_2", (range_2 * 60) + "");
                            workoutLog.put("range_3", (range_3 * 60) + "");
                            workoutLog.put("range_4", (range_4 * 60) + "");
                            workoutLog.put("category", category);
                            workoutLog.put("calori", ((int) increase_today_1) + "");
                            workoutLog.put("range", (range * 60) + "");
                            workoutLog.put("local_1_num", local_1_w + "");
                            workoutLog.put("local_2_num", local_2_w + "");
                            db_custom.open();
                            int uses_state = db_custom.getUsesState_w(Integer.parseInt(my_id));
                            uses_state++;
                            int category = Integer.valueOf(Food.get("category").toString());
                            if (category != 13) {
                                db_custom.setUsesState_w(Integer.parseInt(my_id), uses_state, my_name);
                            }
                            db_custom.AddWorkout_log(workoutLog);
                            db_custom.close();
                            updateDB();
                            dialog_w.dismiss();
                            if (cat == 13 || cat == 17) {
                                getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        }
                    }

                }

            }

        });
        dialog_w.show();
    }

    /**
     * Hand entry of burned calories: adds the typed number to the day's "calori" total and writes
     * an activity row with zero ranges and a fixed name and category, then closes the screen.
     */
    public void dialog_show_manual_w(){

        dialog_w = new Dialog(FoodList_horizontal.this);

        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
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


                if (Date.equalsIgnoreCase(currentShamsidate)){
                    currentDate_add=true;
                }else{
                    currentDate_add=false;
                }


                // Proceeds unless the day rolled over during the session.
                if (!currentDate || currentDate_add) {

                    double energy=0;
                    if (TxtC_dialog_energy_num.getText().toString().equalsIgnoreCase("")){
                        MyToast("کالری مورد نظر را وارد کنید");
                        return;

                    }else {


                        energy = Double.valueOf(TxtC_dialog_energy_num.getText().toString());
                        if (currentDate) {
                            Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (Float.valueOf(old_calori)+energy), app_version, true, id_edit,false);
                        } else {

                            logs = db_logs.getLogsDetails(Date, Date);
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


                    // Ranges and counters are "0" because there is no activity behind this row.
                    HashMap<String, String> workoutLog = new HashMap<String, String>();

                    workoutLog.put("name","کالری دستی");
                    workoutLog.put("add_date",Date);
                    workoutLog.put("range_1","0");
                    workoutLog.put("range_2","0");
                    workoutLog.put("range_3","0");
                    workoutLog.put("range_4","0");

                    workoutLog.put("category","کالری دستی");
                    workoutLog.put("calori",""+(int)energy);

                    workoutLog.put("range","0");
                    workoutLog.put("local_1_num","0");
                    workoutLog.put("local_2_num","0");

                    MyToast( "inja");
                    db_custom.open();
                    db_custom.AddWorkout_log(workoutLog);
                    db_custom.close();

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
     * name is the full clause for the main table; name_custom is the first-word clause for the
     * custom table. Activity mode queries the activity tables; the custom rows come first in the
     * merged list.
     */
    public void showReaultOfSearch(String name,String name_custom) {
        db.open();

        // The range check covers codes 17 to 31; !foodPage catches every other activity code.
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

        // Results replace the home panels; an empty result leaves them as they are.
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

                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                // In activity mode this icon shows a fixed glyph and the lamps are hidden.
                if (!foodPage){
                    Txt_Icon_2.setText("\uE269");

                    Txt_Icon_traffic_lamp_1.setVisibility(View.INVISIBLE);
                    Txt_Icon_traffic_lamp_2.setVisibility(View.INVISIBLE);
                    Txt_Icon_traffic_lamp_3.setVisibility(View.INVISIBLE);

                }


                Txt_Icon_2.setTypeface(Icon);
                Txt_Icon_5.setTypeface(Yekan);
                Txt_Icon_6.setTypeface(Yekan);
                // Custom rows get a marker icon in either mode; rows without the "custom" key
                // throw on toString and get an empty icon.
                try {
                    ifCustom = food_List.get(position).get("custom").toString();

                    if (!foodPage) {
                        Txt_Icon_2.setText("\uE269");
                    }else{
                        Txt_Icon_2.setText("\uE261");
                    }

                } catch (Exception e) {
                    Txt_Icon_2.setText("");
                }


                // Passes the marker icon as the calorie slot, so an active nutrient tab hides it
                // and shows the number.
                guide_lamp( position,  Txt_Icon_traffic_lamp_1,  Txt_Icon_traffic_lamp_2,  Txt_Icon_traffic_lamp_3, Txt_Icon_5,  Txt_Icon_6,Txt_Icon_2,null,null,null);


                return super.getView(position, convertView, parent);
            }
        };


        // Same scroll-keeping replacement as TableOfCategory.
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

        db.close();

    }


    /**
     * Shows cloud_List with lamps hidden; the two side labels show the IsLike count and a fixed
     * unit word.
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
     * Shows a long toast from a custom layout near the bottom, 50 pixels up, tinted green in food
     * mode and blue in activity mode.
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

    /**
     * Makes the search box visible again after the chef list hid it.
     */
    public void ShowSearch() {

        TxtInput.setVisibility(View.VISIBLE);

    }

    /**
     * Also restores the activity colour of the action bar.
     */
    public void ShowSearch_w() {

        TxtInput.setVisibility(View.VISIBLE);
        body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));

    }

	/**
	 * Add or edit dialog for a custom food. ISedit loads the row for my_id from the custom table
	 * and later updates it; CopyToEdit prefills from the current Food so a copy is inserted as a
	 * new row. Both false gives an empty form.
	 */
	public void Dialog_show_add(Boolean ISedit, Boolean CopyToEdit) {

		dialog_add = new Dialog(FoodList_horizontal.this);
		dialog_add.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_add.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_add.setContentView(R.layout.food_add);
		Animation Image_Button_scal = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_5 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_6 = AnimationUtils.loadAnimation(this, R.anim.image_button);

		Animation zoom_out = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
		Animation zoom_out_1 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
		Animation Image_Scal_scal = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation Image_Scal_scal_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation Image_Scal_scal_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation Image_Scal_scal_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation Image_Scal_scal_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

		// The gram and unit fields are cleared along with the dialogs that share them.
		gram = (int) 0;
		local_1 = (float) 0;
		local_2 = (float) 0;

		energy_G = 0;
		protein_G = 0;
		carb_G = 0;
		fat_G = 0;
		fiber_G = 0;

		energy_L_1 = 0;
		protein_L_1 = 0;
		carb_L_1 = 0;
		fat_L_1 = 0;
		fiber_L_1 = 0;

		energy_L_2 = 0;
		protein_L_2 = 0;
		carb_L_2 = 0;
		fat_L_2 = 0;
		fiber_L_2 = 0;

		final EditText EditTEnergy = (EditText) dialog_add.findViewById(R.id.EditText_energy_add);
		final EditText EditTProtein = (EditText) dialog_add.findViewById(R.id.EditText_protein_add);
		final EditText EditTCarb = (EditText) dialog_add.findViewById(R.id.EditText_carb_add);
		final EditText EditTFiber = (EditText) dialog_add.findViewById(R.id.EditText_fiber_add);
		final EditText EditTFat = (EditText) dialog_add.findViewById(R.id.EditText_fat_add);
		final EditText EditTSugar = (EditText) dialog_add.findViewById(R.id.EditText_sugar_add);
		final EditText EditTSalt = (EditText) dialog_add.findViewById(R.id.EditText_salt_add);

		TextView Txt_C_Dialog_name_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_name_add);
		final TextView Txt_C_Dialog_Edittext_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_Edittext_add);
		TextView Txt_C_Dialog_gram_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_gram_add);
		TextView Txt_C_Dialog_local_title = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_local_title);
		TextView TxtC_dialog_accept_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_accept_add);
		TextView Txt_C_Dialog_energy_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_energy_add);
		TextView Txt_C_Dialog_protein_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_protein_add);
		TextView Txt_C_Dialog_carb_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_carb_add);
		TextView Txt_C_Dialog_fiber_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_fiber_add);
		TextView Txt_C_Dialog_fat_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_fat_add);
		TextView Txt_C_Dialog_sugar_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_sugar_add);
		TextView Txt_C_Dialog_salt_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_salt_add);
		TextView TxtC_dialog_barcode_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_barcode_add);
		TxtC_dialog_barcode_title = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_barcode_title);
		TextView TxtC_dialog_close_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_close_add);
		TextView Txt_C_Dialog_group = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_group);

		Spinner Spinner_1 = (Spinner) dialog_add.findViewById(R.id.spinner_local_1);
		Spinner Spinner_2 = (Spinner) dialog_add.findViewById(R.id.spinner_local_2);
		Spinner Spinner_group = (Spinner) dialog_add.findViewById(R.id.spinner_groupl_1);

		final EditText editTxt_num = (EditText) dialog_add.findViewById(R.id.editTxt_num_add);
		final EditText editTxt_num_2 = (EditText) dialog_add.findViewById(R.id.editTxt_num_add_2);

		EditTEnergy.setTypeface(Yekan);
		EditTProtein.setTypeface(Yekan);
		EditTCarb.setTypeface(Yekan);
		EditTFiber.setTypeface(Yekan);
		EditTFat.setTypeface(Yekan);
		EditTSugar.setTypeface(Yekan);
		EditTSalt.setTypeface(Yekan);
		editTxt_num.setTypeface(Yekan);
		editTxt_num_2.setTypeface(Yekan);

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

		// The two unit spinners share one string array, and the group spinner uses its own.
		ArrayList<String> countriesList = new ArrayList<String>();
		countriesList.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
		Spinner_1.setAdapter(new SpinnerListAdapter(this, countriesList, getResources().getColor(R.color.white)));

		ArrayList<String> countriesList_2 = new ArrayList<String>();
		countriesList_2.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
		Spinner_2.setAdapter(new SpinnerListAdapter(this, countriesList_2, getResources().getColor(R.color.white)));

		ArrayList<String> countriesList_group = new ArrayList<String>();
		countriesList_group.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner_group)));
		Spinner_group.setAdapter(new SpinnerListAdapter(this, countriesList_group, getResources().getColor(R.color.white)));

		// Edit mode takes barcode, public flag and sync state from the stored row, and they are
		// written back on accept.
		if (ISedit == true) {

			db_custom.open();
			Food = db_custom.getTableOfFoodCustom(my_id);
			db_custom.close();
			String name = Food.get("name").toString();
			String local_1 = Food.get("local_unit_1").toString();
			String change_1 = Food.get("change_rate_1").toString();
			String local_2 = Food.get("local_unit_2").toString();
			String change_2 = Food.get("change_rate_2").toString();
			String energy = Food.get("energy").toString();
			String protein = Food.get("protein").toString();
			String carb = Food.get("carb").toString();
			String fiber = Food.get("fiber").toString();
			String fat = Food.get("fat").toString();
			String sugar = Food.get("sugar").toString();
			String salt = Food.get("salt").toString();
			String grains = Food.get("grains").toString();
			String vegetables = Food.get("vegetables").toString();
			String fruits = Food.get("fruits").toString();
			String proteins = Food.get("proteins").toString();
			String dairy = Food.get("dairy").toString();
			barcodeNum = Food.get("barcode").toString();
			isPublic = Food.get("public").toString();
			updatestatus_edit = Food.get("updatestatus").toString();

			Txt_C_Dialog_name_add.setText("ویرایش " + name);
			Txt_C_Dialog_Edittext_add.setText(name);
			editTxt_num.setText(change_1);
			editTxt_num_2.setText(change_2);

			EditTEnergy.setText(energy);
			EditTCarb.setText(carb);
			EditTProtein.setText(protein);
			EditTFat.setText(fat);
			EditTFiber.setText(fiber);
			EditTSugar.setText(sugar);
			EditTSalt.setText(salt);

			if (!barcodeNum.equalsIgnoreCase("0")) {
				TxtC_dialog_barcode_title.setText("ثبت شده");
			}

			grains_value = grains;
			vegetables_value = vegetables;
			fruits_value = fruits;
			proteins_value = dairy;
			dairy_value = proteins;

			// The group spinner's position comes from whichever share is "100"; none gives
			// position 0.
			if (grains_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(1);
			} else if (vegetables_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(2);
			} else if (fruits_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(3);
			} else if (dairy_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(4);
			} else if (proteins_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(5);
			} else {
				Spinner_group.setSelection(0);
			}

			// Spinner positions are matched to stored unit names by exact text; an unknown name
			// gives position 0, which accept writes as "-".
			if (local_1.equalsIgnoreCase("عدد")) {
				Spinner_1.setSelection(1);
			} else if (local_1.equalsIgnoreCase("قاشق غذاخوری")) {
				Spinner_1.setSelection(2);
			} else if (local_1.equalsIgnoreCase("قاشق چایخوری")) {
				Spinner_1.setSelection(3);
			} else if (local_1.equalsIgnoreCase("لیوان")) {
				Spinner_1.setSelection(4);
			} else if (local_1.equalsIgnoreCase("فنجان")) {
				Spinner_1.setSelection(5);
			} else if (local_1.equalsIgnoreCase("استکان")) {
				Spinner_1.setSelection(6);
			} else if (local_1.equalsIgnoreCase("تکه، مثلثی")) {
				Spinner_1.setSelection(7);
			} else if (local_1.equalsIgnoreCase("پرس")) {
				Spinner_1.setSelection(8);
			} else if (local_1.equalsIgnoreCase("سیخ")) {
				Spinner_1.setSelection(9);
			} else if (local_1.equalsIgnoreCase("ملاقه")) {
				Spinner_1.setSelection(10);
			} else if (local_1.equalsIgnoreCase("برش")) {
				Spinner_1.setSelection(11);
			} else if (local_1.equalsIgnoreCase("تکه")) {
				Spinner_1.setSelection(12);
			} else if (local_1.equalsIgnoreCase("برگ")) {
				Spinner_1.setSelection(13);
			} else if (local_1.equalsIgnoreCase("حلقه")) {
				Spinner_1.setSelection(14);
			} else if (local_1.equalsIgnoreCase("کف دست")) {
				Spinner_1.setSelection(15);
			} else if (local_1.equalsIgnoreCase("قوطی کبریت")) {
				Spinner_1.setSelection(16);
			} else if (local_1.equalsIgnoreCase("قوطی")) {
				Spinner_1.setSelection(17);
			} else if (local_1.equalsIgnoreCase("بسته")) {
				Spinner_1.setSelection(18);
			} else if (local_1.equalsIgnoreCase("اسکوپ")) {
				Spinner_1.setSelection(19);
			} else if (local_1.equalsIgnoreCase("خوشه")) {
				Spinner_1.setSelection(20);
			} else if (local_1.equalsIgnoreCase("کفگیر")) {
				Spinner_1.setSelection(21);
			} else if (local_1.equalsIgnoreCase("سهم")) {
				Spinner_1.setSelection(22);
			} else if (local_1.equalsIgnoreCase("قاچ")) {
				Spinner_1.setSelection(23);
			} else {
				Spinner_1.setSelection(0);
			}

			if (local_2.equalsIgnoreCase("عدد")) {
				Spinner_2.setSelection(1);
			} else if (local_2.equalsIgnoreCase("قاشق غذاخوری")) {
				Spinner_2.setSelection(2);
			} else if (local_2.equalsIgnoreCase("قاشق چایخوری")) {
				Spinner_2.setSelection(3);
			} else if (local_2.equalsIgnoreCase("لیوان")) {
				Spinner_2.setSelection(4);
			} else if (local_2.equalsIgnoreCase("فنجان")) {
				Spinner_2.setSelection(5);
			} else if (local_2.equalsIgnoreCase("استکان")) {
				Spinner_2.setSelection(6);
			} else if (local_2.equalsIgnoreCase("تکه، مثلثی")) {
				Spinner_2.setSelection(7);
			} else if (local_2.equalsIgnoreCase("پرس")) {
				Spinner_2.setSelection(8);
			} else if (local_2.equalsIgnoreCase("سیخ")) {
				Spinner_2.setSelection(9);
			} else if (local_2.equalsIgnoreCase("ملاقه")) {
				Spinner_2.setSelection(10);
			} else if (local_2.equalsIgnoreCase("برش")) {
				Spinner_2.setSelection(11);
			} else if (local_2.equalsIgnoreCase("تکه")) {
				Spinner_2.setSelection(12);
			} else if (local_2.equalsIgnoreCase("برگ")) {
				Spinner_2.setSelection(13);
			} else if (local_2.equalsIgnoreCase("حلقه")) {
				Spinner_2.setSelection(14);
			} else if (local_2.equalsIgnoreCase("کف دست")) {
				Spinner_2.setSelection(15);
			} else if (local_2.equalsIgnoreCase("قوطی کبریت")) {
				Spinner_2.setSelection(16);
			} else if (local_2.equalsIgnoreCase("بسته")) {
				Spinner_2.setSelection(17);
			} else if (local_2.equalsIgnoreCase("اسکوپ")) {
				Spinner_2.setSelection(18);
			} else if (local_2.equalsIgnoreCase("خوشه")) {
				Spinner_2.setSelection(19);
			} else if (local_2.equalsIgnoreCase("کفگیر")) {
				Spinner_2.setSelection(21);
			} else if (local_2.equalsIgnoreCase("سهم")) {
				Spinner_2.setSelection(22);
			} else if (local_2.equalsIgnoreCase("قاچ")) {
				Spinner_2.setSelection(23);
			} else {
				Spinner_2.setSelection(0);
			}

		} else {
			updatestatus_edit = "no";
		}

		// Copy mode fills the same fields from Food but keeps the barcode and public values
		// already in the fields.
		if (CopyToEdit == true) {

			String name = Food.get("name").toString();
			String local_1 = Food.get("local_unit_1").toString();
			String change_1 = Food.get("change_rate_1").toString();
			String local_2 = Food.get("local_unit_2").toString();
			String change_2 = Food.get("change_rate_2").toString();
			String energy = Food.get("energy").toString();
			String protein = Food.get("protein").toString();
			String carb = Food.get("carb").toString();
			String fiber = Food.get("fiber").toString();
			String fat = Food.get("fat").toString();
			String sugar = Food.get("sugar").toString();
			String salt = Food.get("salt").toString();
			String grains = Food.get("grains").toString();
			String vegetables = Food.get("vegetables").toString();
			String fruits = Food.get("fruits").toString();
			String proteins = Food.get("proteins").toString();
			String dairy = Food.get("dairy").toString();

			Txt_C_Dialog_name_add.setText("ویرایش " + name);
			Txt_C_Dialog_Edittext_add.setText(name);
			editTxt_num.setText(change_1);
			editTxt_num_2.setText(change_2);

			EditTEnergy.setText(energy);
			EditTCarb.setText(carb);
			EditTProtein.setText(protein);
			EditTFat.setText(fat);
			EditTFiber.setText(fiber);
			EditTSugar.setText(sugar);
			EditTSalt.setText(salt);

			grains_value = grains;
			vegetables_value = vegetables;
			fruits_value = fruits;
			proteins_value = dairy;
			dairy_value = proteins;

			if (grains_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(1);
			} else if (vegetables_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(2);
			} else if (fruits_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(3);
			} else if (dairy_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(4);
			} else if (proteins_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(5);
			} else {
				Spinner_group.setSelection(0);
			}

			if (local_1.equalsIgnoreCase("عدد")) {
				Spinner_1.setSelection(1);
			} else if (local_1.equalsIgnoreCase("قاشق غذاخوری")) {
				Spinner_1.setSelection(2);
			} else if (local_1.equalsIgnoreCase("قاشق چایخوری")) {
				Spinner_1.setSelection(3);
			} else if (local_1.equalsIgnoreCase("لیوان")) {
				Spinner_1.setSelection(4);
			} else if (local_1.equalsIgnoreCase("فنجان")) {
				Spinner_1.setSelection(5);
			} else if (local_1.equalsIgnoreCase("استکان")) {
				Spinner_1.setSelection(6);
			} else if (local_1.equalsIgnoreCase("تکه، مثلثی")) {
				Spinner_1.setSelection(7);
			} else if (local_1.equalsIgnoreCase("پرس")) {
				Spinner_1.setSelection(8);
			} else if (local_1.equalsIgnoreCase("سیخ")) {
				Spinner_1.setSelection(9);
			} else if (local_1.equalsIgnoreCase("ملاقه")) {
				Spinner_1.setSelection(10);
			} else if (local_1.equalsIgnoreCase("برش")) {
				Spinner_1.setSelection(11);
			} else if (local_1.equalsIgnoreCase("تکه")) {
				Spinner_1.setSelection(12);
			} else if (local_1.equalsIgnoreCase("برگ")) {
				Spinner_1.setSelection(13);
			} else if (local_1.equalsIgnoreCase("حلقه")) {
				Spinner_1.setSelection(14);
			} else if (local_1.equalsIgnoreCase("کف دست")) {
				Spinner_1.setSelection(15);
			} else if (local_1.equalsIgnoreCase("قوطی کبریت")) {
				Spinner_1.setSelection(16);
			} else if (local_1.equalsIgnoreCase("بسته")) {
				Spinner_1.setSelection(17);
			} else if (local_1.equalsIgnoreCase("اسکوپ")) {
				Spinner_1.setSelection(18);
			} else if (local_1.equalsIgnoreCase("خوشه")) {
				Spinner_1.setSelection(19);
			} else if (local_1.equalsIgnoreCase("کفگیر")) {
				Spinner_1.setSelection(21);
			} else if (local_1.equalsIgnoreCase("سهم")) {
				Spinner_1.setSelection(22);
			} else if (local_1.equalsIgnoreCase("قاچ")) {
				Spinner_1.setSelection(23);
			} else {
				Spinner_1.setSelection(0);
			}

			if (local_2.equalsIgnoreCase("عدد")) {
				Spinner_2.setSelection(1);
			} else if (local_2.equalsIgnoreCase("قاشق غذاخوری")) {
				Spinner_2.setSelection(2);
			} else if (local_2.equalsIgnoreCase("قاشق چایخوری")) {
				Spinner_2.setSelection(3);
			} else if (local_2.equalsIgnoreCase("لیوان")) {
				Spinner_2.setSelection(4);
			} else if (local_2.equalsIgnoreCase("فنجان")) {
				Spinner_2.setSelection(5);
			} else if (local_2.equalsIgnoreCase("استکان")) {
				Spinner_2.setSelection(6);
			} else if (local_2.equalsIgnoreCase("تکه، مثلثی")) {
				Spinner_2.setSelection(7);
			} else if (local_2.equalsIgnoreCase("پرس")) {
				Spinner_2.setSelection(8);
			} else if (local_2.equalsIgnoreCase("سیخ")) {
				Spinner_2.setSelection(9);
			} else if (local_2.equalsIgnoreCase("ملاقه")) {
				Spinner_2.setSelection(10);
			} else if (local_2.equalsIgnoreCase("برش")) {
				Spinner_2.setSelection(11);
			} else if (local_2.equalsIgnoreCase("تکه")) {
				Spinner_2.setSelection(12);
			} else if (local_2.equalsIgnoreCase("برگ")) {
				Spinner_2.setSelection(13);
			} else if (local_2.equalsIgnoreCase("حلقه")) {
				Spinner_2.setSelection(14);
			} else if (local_2.equalsIgnoreCase("کف دست")) {
				Spinner_2.setSelection(15);
			} else if (local_2.equalsIgnoreCase("قوطی کبریت")) {
				Spinner_2.setSelection(16);
			} else if (local_2.equalsIgnoreCase("بسته")) {
				Spinner_2.setSelection(17);
			} else if (local_2.equalsIgnoreCase("اسکوپ")) {
				Spinner_2.setSelection(18);
			} else if (local_2.equalsIgnoreCase("خوشه")) {
				Spinner_2.setSelection(19);
			} else if (local_2.equalsIgnoreCase("کفگیر")) {
				Spinner_2.setSelection(21);
			} else if (local_2.equalsIgnoreCase("سهم")) {
				Spinner_2.setSelection(22);
			} else if (local_2.equalsIgnoreCase("قاچ")) {
				Spinner_2.setSelection(23);
			} else {
				Spinner_2.setSelection(0);
			}
		}

		// The spinner only hides the keyboard; its selection is read at accept.
		Spinner_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				InputMethodManager imm = (InputMethodManager) FoodList_horizontal.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

			}

			public void onNothingSelected(AdapterView<?> arg0) {

				InputMethodManager imm = (InputMethodManager) FoodList_horizontal.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
			}
		});

		// The scanner screen reports back through preferences; onResume reads the value and marks
		// this dialog.
		TxtC_dialog_barcode_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent_barcode = new Intent(FoodList_horizontal.this, BarcodeScanner.class);
				startActivity(intent_barcode);

			}
		});

		// Spinner_group //

		grains_value = "0";
		// Group values start at "0" here; the selection listener below sets them from the chosen
		// position.
		vegetables_value = "0";
		fruits_value = "0";
		proteins_value = "0";
		dairy_value = "0";

		Spinner_group.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				InputMethodManager imm = (InputMethodManager) FoodList_horizontal.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

				// Position 1 marks grains, 2 vegetables, 3 fruits, 4 proteins and 5 dairy as
				// "100", with the other four "0"; position 0 clears all five.
				switch (arg2) {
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

			public void onNothingSelected(AdapterView<?> arg0) {

				InputMethodManager imm = (InputMethodManager) FoodList_horizontal.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
			}
		});

		final Spinner fSpinner_1 = Spinner_1;
		final Spinner fSpinner_2 = Spinner_2;

		// Energy, protein, carbohydrate, fiber and fat are required; sugar, salt, name and unit
		// weights are saved as typed.
		TxtC_dialog_accept_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!EditTEnergy.getText().toString().equalsIgnoreCase("") && !EditTProtein.getText().toString()
						.equalsIgnoreCase("") && !EditTCarb.getText().toString().equalsIgnoreCase("") && !EditTFiber.getText()
						.toString().equalsIgnoreCase("") && !EditTFat.getText().toString().equalsIgnoreCase("")) {

					String local_1 = fSpinner_1.getSelectedItem().toString();
					String local_2 = fSpinner_2.getSelectedItem().toString();

					// The spinner's prompt item is stored as "-", which dialog_show treats as no
					// unit.
					if (local_1.equalsIgnoreCase("واحدی انتخاب کنید")) {
						local_1 = "-";
					}
					if (local_2.equalsIgnoreCase("واحدی انتخاب کنید")) {
						local_2 = "-";
					}

					// A row already synced ("yes") is marked "edit"; "no" is kept.
					if (updatestatus_edit.equalsIgnoreCase("yes")) {
						updatestatus_edit = "edit";
					}

					// This local map shadows the Food field, so the shown food is not changed.
					HashMap<String, String> Food = new HashMap<String, String>();

					Food.put("name", Txt_C_Dialog_Edittext_add.getText().toString());
					Food.put("local_unit_1", local_1);
					Food.put("change_rate_1", editTxt_num.getText().toString());
					Food.put("local_unit_2", local_2);
					Food.put("change_rate_2", editTxt_num_2.getText().toString());
					Food.put("energy", EditTEnergy.getText().toString());
					Food.put("protein", EditTProtein.getText().toString());
					Food.put("carb", EditTCarb.getText().toString());
					Food.put("fiber", EditTFiber.getText().toString());
					Food.put("fat", EditTFat.getText().toString());
					Food.put("grains", grains_value);
					Food.put("vegetables", vegetables_value);
					Food.put("fruits", fruits_value);
					Food.put("proteins", proteins_value);
					Food.put("dairy", dairy_value);
					Food.put("sugar", EditTSugar.getText().toString());
					Food.put("salt", EditTSalt.getText().toString());
					Food.put("barcode", barcodeNum);
					Food.put("public", isPublic);
					Food.put("del", "no");
					// New and edited rows are saved with upload "yes" and an empty server_id;
					// AddCloudToChef is the path that saves upload "no".
					Food.put("upload", "yes");
					Food.put("server_id", "");
					Food.put("updatestatus", updatestatus_edit);
					db_custom.open();
					if (ISedit == true) {
						db_custom.AddFood_recipe_Update(Food, my_id);
					} else {
						db_custom.AddFood_recipe(Food);

					}
					db_custom.close();
					TableOfRecipe();
					dialog_add.dismiss();

				} else {
					MyToast("تمامی موارد را وارد کنید");
				}
			}
		});

		TxtC_dialog_close_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_add.dismiss();
			}
		});
		dialog_add.show();

	}

	/**
	 * Turns the close button into an add button with a shake animation and shows the custom list;
	 * errors become toasts with numbered codes.
	 */
	public void showCustom() {

		try {

			Animation shake = AnimationUtils.loadAnimation(
					FoodList_horizontal.this, R.anim.alet);

			TxtSerachClose.setVisibility(View.VISIBLE);
			TxtSerachClose.setText("\ue088");
			TxtSerachClose.startAnimation(shake);

		} catch (Exception e) {
			MyToast("خطای 501");
		}

		try {
			TableOfRecipe();
		} catch (Exception e) {
			MyToast("خطای 502");
		}

		// Replaces the clear-search behaviour; showCustomOff restores it.
		TxtSerachClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Dialog_show_add(false, false);

			}
		});

	}

	/**
	 * Gives the close button back its glyph and clear-search behaviour; ClearBtn calls this on
	 * every page change.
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
				TxtInput.setHint(getResources().getString(
						R.string.string_search_input_text));
				TxtInput.setCursorVisible(true);

			}
		});

	}

	/**
	 * Activity variant of showCustom, without error handling.
	 */
	public void showCustom_w() {
		Animation shake = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.alet);

		TxtSerachClose.setVisibility(View.VISIBLE);

		TxtSerachClose.setText("\ue088");

		TxtSerachClose.startAnimation(shake);

		TableOfRecipe();

		TxtSerachClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Dialog_show_add_w(false);

			}
		});

	}

	/**
	 * Add or edit dialog for a custom activity. The four inputs, despite their nutrient names,
	 * hold range_1 to range_4; edit mode loads them from the custom table for my_id.
	 */
	public void Dialog_show_add_w(Boolean edit) {

		dialog_add_w = new Dialog(FoodList_horizontal.this);
		dialog_add_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_add_w.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_add_w.setContentView(R.layout.workout_add);

		Animation cycle_close = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);
		Animation cycle_fav = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);
		Animation cycle_edit = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);
		Animation cycle_add = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);

		Animation cycle_acept = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);

		Animation cycle_acept3 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);
		Animation cycle_acept2 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);

		Animation zoom_A = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_out_large);
		Animation zoom_B = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_out_large);

		Animation scale_out_thumb = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);
		Animation scale_out_thumb2 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);
		Animation scale_out_thumb3 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);
		Animation scale_out_thumb4 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);
		Animation scale_out_thumb5 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);

		final EditText EditTEnergy, EditTProtein, EditTCarb, EditTFiber, TxtC_dialog_editText;

		EditTEnergy = (EditText) dialog_add_w.findViewById(R.id.EditText_energy_add_W);
		EditTProtein = (EditText) dialog_add_w.findViewById(R.id.EditText_protein_add_W);
		EditTCarb = (EditText) dialog_add_w.findViewById(R.id.EditText_carb_add_W);
		EditTFiber = (EditText) dialog_add_w.findViewById(R.id.EditText_fiber_add_W);

		TextView TxtC_dialog_name = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_name_add_W);

		TxtC_dialog_editText = (EditText) dialog_add_w.findViewById(R.id.Txt_C_Dialog_Edittext_add_W);
		TextView TxtC_dialog_gram = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_gram_add_W);
		TextView TxtC_dialog_energy = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_energy_add_W);
		TextView TxtC_dialog_protein = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_protein_add_W);
		TextView TxtC_dialog_carb = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_carb_add_W);
		TextView TxtC_dialog_fiber = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_fiber_add_W);
		TextView TxtC_dialog_bookmark = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_bookmark_add_W);
		TextView TxtC_dialog_add = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_add_add_W);
		TextView TxtC_dialog_close = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_close_add_W);
		TextView TxtC_dialog_accept = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_accept_add_W);
		

		EditTEnergy.setTypeface(Yekan);EditTProtein.setTypeface(Yekan);EditTCarb.setTypeface(Yekan);EditTFiber.setTypeface(Yekan);
		
		TxtC_dialog_name.setTypeface(Yekan);TxtC_dialog_editText.setTypeface(Yekan);TxtC_dialog_gram.setTypeface(Yekan);
		TxtC_dialog_energy.setTypeface(Yekan);TxtC_dialog_protein.setTypeface(Yekan);TxtC_dialog_carb.setTypeface(Yekan);
		TxtC_dialog_fiber.setTypeface(Yekan);
		TxtC_dialog_bookmark.setTypeface(Icon);
		TxtC_dialog_add.setTypeface(Icon);TxtC_dialog_close.setTypeface(Icon);TxtC_dialog_accept.setTypeface(Icon);

		if (edit) {
			FoodList_horizontal.this.db_custom.open();
			Food = FoodList_horizontal.this.db_custom.getTableOfFoodCustom_w(my_id);
			FoodList_horizontal.this.db_custom.close();
			updatestatus_edit = Food.get("updatestatus").toString();
			TxtC_dialog_editText.setText(Food.get("name").toString());
			EditTEnergy.setText(Food.get("range_1").toString());
			EditTProtein.setText(Food.get("range_2").toString());
			EditTCarb.setText(Food.get("range_3").toString());
			EditTFiber.setText(Food.get("range_4").toString());
		} else {
			updatestatus_edit = "no";
		}

		TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// All four band figures and the name are required.
				if (!EditTEnergy.getText().toString().equalsIgnoreCase("")
						&& !EditTProtein.getText().toString()
								.equalsIgnoreCase("")
						&& !EditTCarb.getText().toString()
								.equalsIgnoreCase("")
						&& !EditTFiber.getText().toString().equalsIgnoreCase("")
						&& !TxtC_dialog_editText.getText().toString()
								.equalsIgnoreCase("")) {

					// A row already synced is marked "edit" before it is saved.
					if (updatestatus_edit.equalsIgnoreCase("yes"))
						updatestatus_edit = "edit";
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("name", TxtC_dialog_editText.getText().toString());
					
					map.put("range_1", EditTEnergy.getText().toString());map.put("range_2", EditTProtein.getText().toString());map.put("range_3", EditTCarb.getText().toString());map.put("range_4", EditTFiber.getText().toString());
					
					map.put("updatestatus", updatestatus_edit);
					
					db_custom.open();

					if (edit) {
						db_custom.AddFood_workout_Update(map, my_id);
					} else {
						db_custom.AddWorkout_activ(map);
					}
					db_custom.close();
					TableOfRecipe();
					dialog_add_w.dismiss();
				} else {
					MyToast("تمامی موارد را وارد کنید");
				}

			}
		});

		TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog_add_w.dismiss();
			}
		});
		dialog_add_w.show();

	}

	/**
	 * weight comes from the newest log row, the old_* totals from the row for Date. If the row for
	 * Date cannot be read or parsed, a toast shows and the screen closes.
	 */
	public void updateDB() {

		logs_last = db_logs.getLogsDetails_last();

		weight = Float.valueOf((logs_last.get("weight")));

		try {

			logs = db_logs.getLogsDetails(Date, Date);

			old_energy = Float.valueOf((logs.get("energy")));

			old_protein = Float.valueOf((logs.get("protin")));

			old_carb = Float.valueOf((logs.get("carb")));

			old_fiber = Float.valueOf((logs.get("fiber")));

			old_fat = Float.valueOf((logs.get("fat")));

			old_calori = Float.valueOf((logs.get("calori")));

			String status = (logs.get("updateStatus"));

		} catch (Exception e) {
			MyToast("قادر به اضافه کردن اطلاعات در این تاریخ نیستید");
			finish();
		}

	}

	/**
	 * Parses "yyyy/MM/dd"; on failure it prints the trace and returns null.
	 */
	public Date convert_to_date(String dateInString) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		try {
			date = sdf.parse(dateInString);

			System.out.println("ZAMAN:" + date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Greys all four tabs, highlights this one, and makes it the only active nutrient, then
	 * redraws either the active search or the category list.
	 */
	private void click_on_tab(final RelativeLayout tab, final int id) {

		tab.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				relative_carb.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_gray));
				relative_fat.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_gray));
				relative_pro.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_gray));
				relative_fiber.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_gray));

				fat_on = false;
				fiber_on = false;
				carb_on = false;
				pro_on = false;

				tab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_orange));

				switch (id) {
				case 0:
					carb_on = true;
					lamp_name = "carb";
					break;
				case 1:
					pro_on = true;
					lamp_name = "protein";
					break;
				case 2:
					fat_on = true;
					lamp_name = "fat";
					break;
				case 3:
					fiber_on = true;
					lamp_name = "fiber";
					break;
				default:
					break;
				}

				// query is null until the first search, so this falls back to the category list.
				if (query == null) {
					load_list();
				} else {
					showReaultOfSearch(query, query_base);
				}
			}
		});
	}

	private void load_list() {

		// Food codes map to database category strings that differ from the codes; for example cat
		// 1 loads "7" and cat 12 loads "1". Activity codes 20 to 31 do the same with their own
		// mapping.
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
		case 13:
			ShowSearch();
			// Reruns the last query before refreshing the tag cloud.
			if (query != null) {
				showReaultOfSearch(query, query_base);
			}
			TableOfUses_tag();
			break;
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
		case 17:
			ShowSearch_w();
			TableOfUses_tag();
			break;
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
			// Category "14" holds the hand-entry item; its first row opens the food dialog
			// directly, so the list must not be empty.
			TableOfCategory("14");
			my_id = food_List.get(0).get("id").toString();
			my_name = food_List.get(0).get("name").toString();
			db.open();
			Food = db.getFoodContent(my_id);
			db.close();
			dialog_show();
			break;
		// Activity twin of cat 35; the activity dialog shows its typed calorie field for this
		// code.
		case 36:
			TableOfCategory("14");
			my_id = food_List.get(0).get("id").toString();
			my_name = food_List.get(0).get("name").toString();
			db.open();
			Food = db.getFoodContent_w(my_id);
			db.close();
			dialog_show_w();
			break;
		// The caller fixes food and meal, so the dialog hides the meal choice and finishes after
		// accept.
		case 37:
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
		default:
			break;
		}
	}

	/**
	 * Sets the three lamp colours and the value label from the active nutrient. The four trailing
	 * view slots are reused by callers: bookmark or marker icon as calorie, and recipe icons as
	 * protein, carb and fiber. Only food mode is handled.
	 */
	private void guide_lamp(final int position, TextView txt_labal_red,
			TextView txt_labal_green, TextView txt_labal_orange,
			TextView txt_number, TextView txt_unit, TextView TxtMy_calori,
			TextView TxtMy_protein, TextView TxtMy_carb, TextView TxtMy_fiber) {

		txt_labal_red.setTextColor(getResources().getColor(R.color.Gray_1));
		txt_labal_green.setTextColor(getResources().getColor(R.color.Gray_1));
		txt_labal_orange.setTextColor(getResources().getColor(R.color.Gray_1));

		float fat, fiber, carb, protein;

		if (foodPage) {
			// any unreadable value resets all four values to zero
			try {
				float parsedFat = Float.valueOf(food_List.get(position).get("fat")
						.toString());
				fiber = Float.valueOf(food_List.get(position).get("fiber")
						.toString());
				carb = Float.valueOf(food_List.get(position).get("carb")
						.toString());
				protein = Float.valueOf(food_List.get(position).get("protein")
						.toString());
				fat = parsedFat;
			} catch (Exception e) {
				fat = 0;
				fiber = 0;
				carb = 0;
				protein = 0;
			}

			// Fat at 1.5 or less lights orange, below 5 green, 5 or more red; 3.2 lights green.
			// Other nutrients use 1 and 3 (fiber), 3 and 10 (carbohydrate), 1.5 and 5 (protein).
			if (fat_on) {
				if (fat <= 1.5) {
					txt_labal_orange.setTextColor(getResources().getColor(
							R.color.orange_calori_list));
				} else if (fat > 1.5 && fat < 5) {
					txt_labal_green.setTextColor(getResources().getColor(
							R.color.green_calori_list));
				} else if (fat >= 5) {
					txt_labal_red.setTextColor(getResources().getColor(
							R.color.red_calori_list));
				}

				// Outside cat 15 the calorie slot is hidden in favour of the number; on the recipe
				// list the icons are recoloured instead.
				if (cat != 15) {

					TxtMy_calori.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				} else {
					TxtMy_carb.setTextColor(getResources().getColor(
							R.color.white));
					TxtMy_fiber
							.setTextColor(getResources().getColor(R.color.white));
					TxtMy_protein.setTextColor(getResources().getColor(
							R.color.white));

				}

				// Becoming visible scales the sort button back from the zero set in onCreate.
				Txt_sort.setVisibility(View.VISIBLE);
				Txt_sort.animate().scaleX(1).scaleY(1);
				txt_number.setText(String.valueOf(fat));
				// fat

			}

			if (fiber_on) {
				if (fiber <= 1) {
					txt_labal_orange.setTextColor(getResources().getColor(
							R.color.orange_calori_list));
				} else if (fiber > 1 && fiber < 3) {
					txt_labal_green.setTextColor(getResources().getColor(
							R.color.green_calori_list));
				} else if (fiber >= 3) {
					txt_labal_red.setTextColor(getResources().getColor(
							R.color.red_calori_list));
				}

				if (cat != 15) {
					txt_number.setText(String.valueOf(fiber));
					TxtMy_calori.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				} else {
					txt_number.setText(String.valueOf(fiber));
					TxtMy_carb.setVisibility(View.GONE);
					TxtMy_protein.setVisibility(View.GONE);
					TxtMy_fiber.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				}

				Txt_sort.setVisibility(View.VISIBLE);
				Txt_sort.animate().scaleX(1).scaleY(1);
				txt_number.setText(String.valueOf(fiber));
				// fiber

			}
			if (carb_on) {
				if (carb <= 3) {
					txt_labal_orange.setTextColor(getResources().getColor(
							R.color.orange_calori_list));
				} else if (carb > 3 && carb < 10) {
					txt_labal_green.setTextColor(getResources().getColor(
							R.color.green_calori_list));
				} else if (carb >= 10) {
					txt_labal_red.setTextColor(getResources().getColor(
							R.color.red_calori_list));
				}

				if (cat != 15) {
					TxtMy_calori.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				} else {
					txt_number.setText(String.valueOf(carb));
					TxtMy_carb.setVisibility(View.GONE);
					TxtMy_protein.setVisibility(View.GONE);
					TxtMy_fiber.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				}

				Txt_sort.setVisibility(View.VISIBLE);
				Txt_sort.animate().scaleX(1).scaleY(1);
				txt_number.setText(String.valueOf(carb));

				// carb

			}
			if (pro_on) {
				if (protein <= 1.5) {
					txt_labal_orange.setTextColor(getResources().getColor(
							R.color.orange_calori_list));
				} else if (protein > 1.5 && protein < 5) {
					txt_labal_green.setTextColor(getResources().getColor(
							R.color.green_calori_list));
				} else if (protein >= 5) {
					txt_labal_red.setTextColor(getResources().getColor(
							R.color.red_calori_list));
				}

				if (cat != 15) {
					TxtMy_calori.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				} else {
					TxtMy_carb.setVisibility(View.GONE);
					TxtMy_protein.setVisibility(View.GONE);
					TxtMy_fiber.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				}

				Txt_sort.setVisibility(View.VISIBLE);
				Txt_sort.animate().scaleX(1).scaleY(1);
				txt_number.setText(String.valueOf(protein));
				// pro
			}

		}
	}

    /**
     * Broadcasts an update to every placed widget of the provider, even when the ids array is
     * empty.
     */
    private void update_widget() {
        // put widget id in array
        Intent intent = new Intent(this, SimpleWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        sendBroadcast(intent);
    }


    //////////////////////     international speech input   ///////////////////

    /////////////////////     start speech to text intent
    private void promptSpeechInput() {

        if (isInternetAvailable()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    getClass().getPackage().getName());

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.speech_prompt));
            // Devices without a recogniser get a short toast instead of a crash.
            try {
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
            }
        } else
            MyToast("برای جستجوی صوتی نیاز به اتصال اینترنت است");
    }

    /*
     * receive the result of the speech to text intent
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first recognition result goes into the search box, and the text watcher then
        // searches with it.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && data != null) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    TxtInput.setText(result.get(0));
                }
                break;
            }

        }
    }

    ///////////////////////////////////////////////////

    ////////////////////check internet connection ///////////////////

    private boolean isInternetAvailable() {
        // True when either the mobile or the wifi network reports CONNECTED.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }


    /////////////////  load the used tags into the tag group
    public void TableOfUses_tag() {
        List<HashMap<String, Object>> myList;
        db_custom.open();


        if (cat == 17) {
            myList = db_custom.getTableOfUses_w_tag();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));
        } else
            myList = db_custom.getTableOfUses_tag();

        if (!myList.isEmpty()) {
            if (TxtInput.getText().length() < 1) {
                Linear_tag.setVisibility(View.VISIBLE);
                Linear_Category.setVisibility(View.VISIBLE);
            }
        }


        // Java 8 streams map each row to its name for the tag view.
        mTagGroup.setTags(myList.stream().map(m -> (String) m.get("name")).collect(java.util.stream.Collectors.toList()));

        db_custom.close();
    }


    /////////////////////////// add a food to calersi/////////////
    private void add_calersi(String db_id, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("db_id",db_id);
        map.put("name", name);
        map.put("gram", String.valueOf(gram));
        map.put("local_1_num", String.valueOf(local_1));
        map.put("local_2_num", String.valueOf(local_2));
        map.put("meal", meal_calersi);
        map.put("date", Date_calersi);
        map.put("cat", String.valueOf(cat));

        db_calersi.open();
        db_calersi.AddFood_calersi(map);
        db_calersi.close();
    }

    /**
     * Formats chart values as a rounded percentage, e.g. 33.4 gives "%33"; chart_plate turns value
     * drawing off.
     */
    public class MyValueFormatter implements ValueFormatter {

        public MyValueFormatter() {
            super();
        }

        /**
         * shows a value as a rounded percentage
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "%" + Math.round(value);
        }

    }

    //////////////////////   draw the nutrient pie chart of the plate
    public void chart_plate(int carb, int pro, int fiber, int fat) {
        ArrayList<Entry> y_vals = new ArrayList<>();
        y_vals.add(new Entry(carb, 0));
        y_vals.add(new Entry(pro, 1));
        y_vals.add(new Entry(fiber, 2));
        y_vals.add(new Entry(fat, 3));

        PieDataSet data_set = new PieDataSet(y_vals, "غذا");
        /**
         * labels of the chart slices */
        ArrayList<String> x_vals = new ArrayList<>();
        x_vals.add("کربوهیدرات");
        x_vals.add("پروتئین");
        x_vals.add("فیبر");
        x_vals.add("چربی");

        PieData data = new PieData(x_vals, data_set);
        data.setValueFormatter(new FoodList_horizontal.MyValueFormatter());

        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(35);
        pieChart.setTransparentCircleRadius(45f);
        pieChart.setData(data);

        data_set.setSelectionShift(10);


        data_set.setSliceSpace(3);
        data_set.setDrawValues(false);


        data_set.setColors(COLORFUL_PieChart);
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);

        x_vals.clear();

        pieChart.animateY(1500);

    }

    ///////////////reset all icons of actionbar when page changed/////
    private void ClearBtn() {

        if (foodPage) {
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(FoodList_horizontal.this, R.color.green_calori_darker);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.green_calori)); //green page
        } else {
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(FoodList_horizontal.this, R.color.blue_splitGoal_darker);
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act)); //blue page
        }

        showCustomOff();

        TxtBookmark.setAlpha(0.6f);
        TxtCloud.setAlpha(0.6f);
        TxtTraffic.setAlpha(0.6f);
        TxtChef.setAlpha(0.6f);
        TxtManual.setAlpha(0.6f);
        TxtCalersi.setAlpha(0.6f);
        TxtHome.setAlpha(0.6f);

        TxtInput.setText("");


        TxtCloudSearch.setVisibility(View.INVISIBLE);
        TxtSpeech.setVisibility(View.VISIBLE);


        cloud = false;


        TxtCloudAlert.setVisibility(View.INVISIBLE);

        TxtTraffic.setEnabled(true);
        TxtInput.setVisibility(View.VISIBLE);

    }

    /**
     * The parameter shadows the field, so the explicit this-reference sets the list code before
     * load_list runs.
     */
    public void setOnListenerCat(RelativeLayout relativeCat, final int cat) {

        relativeCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Linear_tag.setVisibility(View.INVISIBLE);
                Linear_Category.setVisibility(View.INVISIBLE);

                FoodList_horizontal.this.cat = cat;
                load_list();
                TxtCatSearch.setText(ChangeCatToString(cat));
                TxtCatSearch.setVisibility(View.VISIBLE);
                TxtSerachClose.setVisibility(View.VISIBLE);
                TxtInput.setHint("");
                TxtInput.setCursorVisible(false);

            }


        });
    }

    /**
     * Labels follow load_list's code mapping: 1 to 12 in food mode, 20 to 31 in activity mode;
     * other codes give an empty label.
     */
    private String ChangeCatToString(int cat) {
        if (foodPage) {
            switch (cat) {
                case 1:
                    return "گوشت";
                case 2:
                    return "غلات و حبوبات";
                case 3:
                    return "ماکارونی، برنج";
                case 4:
                    return "لبنیات";
                case 5:
                    return "سبزی";
                case 6:
                    return "میوه";
                case 7:
                    return "میان وعده";
                case 8:
                    return "فست فود";
                case 9:
                    return "میکس";
                case 10:
                    return "چاشنی و سس";
                case 11:
                    return "شیرینی و دسر";
                case 12:
                    return "نوشیدنی";
            }
            return "";
        } else {
            switch (cat) {
                case 20:
                    return "ماهیگیری";
                case 21:
                    return "ورزش";
                case 22:
                    return "دوچرخه";
                case 23:
                    return "پیاده روی";
                case 24:
                    return "دویدن";
                case 25:
                    return "رقص";
                case 26:
                    return "حمل و نقل";
                case 27:
                    return "شغل";
                case 28:
                    return "فعالیت خانه";
                case 29:
                    return "موسیقی";
                case 30:
                    return "مذهبی";
                case 31:
                    return "استراحت";
            }
            return "";
        }
    }

    //////////////////get food list from serverside  ///////////////////////////////////////////////////
    public void syncSQLiteMySQLDB_searchFood(String foodName) {


        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("qSearch", foodName);

        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);

        ImageView imProgress = (ImageView) progress.findViewById(R.id.img_progress);

        Animation rotateLine = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
        imProgress.startAnimation(rotateLine);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_dialog_light_violet);
        imProgress.setImageDrawable(drawable);

        progress.show();

        client.post("https://food-server.example/LogUsers/searchFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] b) { String s = new String(b);
                Log.d(TAG, s);
                updateSQLite(s);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] b, Throwable throwable) {
                progress.dismiss();
                MyToast("خطا در ارتباط");
            }


        });
    }

    /**
     * Fills cloud_List in memory from the reply; nothing is written to a database here. Empty
     * objects are skipped, an empty array shows a no-result notice, and bad JSON gives an error
     * toast.
     */
    public void updateSQLite(String response) {
        JSONArray arr;
        try {
            arr = new JSONArray(response);
            Log.d(TAG, arr.toString());


            if (arr.length() != 0) {
                cloud_List = new ArrayList<>();
                HashMap<String, Object> map;

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    if (obj.length() > 0) {
                        map = new HashMap<>();
                        map.put("id", obj.get("id").toString());
                        map.put("name", obj.get("name").toString());
                        map.put("IsLike", obj.get("IsLike").toString());
                        cloud_List.add(map);

                    }

                }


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

    ////////////////// tell the server that a food record was used, to count its uses/////////
    public void syncSQLiteMySQLDB_addUse(String server_id) {
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        params.put("server_id", server_id);

        client.post("http://food-server.example/LogUsers/useFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] b) { String response = new String(b);
                Log.d(TAG, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable error) {


            }
        });
    }


    /**
     * Fetches one server food by id; the reply goes to updateSQLite_cloudFood, which opens the
     * dialog.
     */
    public void syncSQLiteMySQLDB_cloudFood(String key) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("foodId", key);

        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);

        ImageView imProgress = (ImageView) progress.findViewById(R.id.img_progress);

        Animation rotateLine = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
        imProgress.startAnimation(rotateLine);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_dialog_light_violet);
        imProgress.setImageDrawable(drawable);

        progress.show();


        client.post("http://food-server.example/LogUsers/getContentFood.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] b) { String s = new String(b);
                Log.d(TAG, s);
                updateSQLite_cloudFood(s);

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] b, Throwable throwable) {
                progress.dismiss();
                MyToast("خطا در ارتباط");
            }

        });
    }

    /**
     * Builds Food from the reply with category "13", bookmark "0" and the server id; if several
     * objects come back, the last one wins. The dialog opens only when one was found.
     */
    public void updateSQLite_cloudFood(String response) {
        JSONArray arr;
        try {
            arr = new JSONArray(response);
            Log.d(TAG, arr.toString());


            if (arr.length() != 0) {

                boolean found = false;
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    if (obj.length() > 0) {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("server_id", obj.get("id").toString());
                        map.put("name", obj.get("name").toString());

                        map.put("category", "13");
                        map.put("bookmark", "0");
                        ////////////////////// unit and change rate

                        map.put("local_unit_1", obj.get("local_unit_1").toString());
                        map.put("change_rate_1", obj.get("change_rate_1").toString());
                        map.put("local_unit_2", obj.get("local_unit_2").toString());
                        map.put("change_rate_2", obj.get("change_rate_2").toString());


                        map.put("energy", obj.get("energy").toString());
                        map.put("protein", obj.get("protein").toString());
                        map.put("carb", obj.get("carb").toString());
                        map.put("fiber", obj.get("fiber").toString());
                        map.put("fat", obj.get("fat").toString());
                        map.put("sugar", obj.get("sugar").toString());
                        map.put("salt", obj.get("salt").toString());

                        map.put("grains", obj.get("grains").toString());
                        map.put("vegetables", obj.get("vegetables").toString());
                        map.put("fruits", obj.get("fruits").toString());
                        map.put("dairy", obj.get("dairy").toString());
                        map.put("proteins", obj.get("proteins").toString());
                        map.put("barcode", obj.get("barcode").toString());


                        Food = map;
                        found = true;

                    }
                }

                progress.dismiss();
                if (found)
                    dialog_show();

            } else {
                progress.dismiss();
            }

        } catch (JSONException e) {

            e.printStackTrace();
            progress.dismiss();
            MyToast("خطا در ارتباط");
        }


    }


    /**
     * Copies the cloud food into the custom table once per server id, with upload "no" so the
     * custom list shows it outlined, then reports the use to the server.
     */
    private void AddCloudToChef() {

        String server_id = Food.get("server_id").toString();


        db_custom.open();
        boolean state = db_custom.getSubmitState(server_id);
        if (!state) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", Food.get("name").toString());

            map.put("local_unit_1", Food.get("local_unit_1").toString());
            map.put("change_rate_1", Food.get("change_rate_1").toString());
            map.put("local_unit_2", Food.get("local_unit_2").toString());
            map.put("change_rate_2", Food.get("change_rate_2").toString());

            map.put("energy", Food.get("energy").toString());
            map.put("protein", Food.get("protein").toString());
            map.put("carb", Food.get("carb").toString());
            map.put("fiber", Food.get("fiber").toString());
            map.put("fat", Food.get("fat").toString());
            map.put("grains", Food.get("grains").toString());
            map.put("vegetables", Food.get("vegetables").toString());
            map.put("fruits", Food.get("fruits").toString());
            map.put("proteins", Food.get("proteins").toString());
            map.put("dairy", Food.get("dairy").toString());
            map.put("sugar", Food.get("sugar").toString());
            map.put("salt", Food.get("salt").toString());
            map.put("barcode", Food.get("barcode").toString());
            map.put("del", "no");
            map.put("upload", "no");
            map.put("server_id", Food.get("server_id").toString());
            db_custom.AddFood_recipe(map);
            db_custom.close();


            MyToast("در آشپزخانه ذخیره شد");

            syncSQLiteMySQLDB_addUse(server_id);
        } else {
            db_custom.close();
        }
    }
/////////////////// slide panel section

    private void SlideClose() {
        relative_carb.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(280 / 2);
        relative_pro.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(240 / 2);
        relative_fat.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(140 / 2);
        relative_fiber.animate().translationY(getResources().getDimension(R.dimen.select_food_slide_up)).setStartDelay(0);


        slide_open = false;


        relative_carb.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_fat.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_pro.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
        relative_fiber.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));

        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;


        sort_name = "name";
        sort_type = "ASC";
        load_list();

        TxtTraffic.setTextColor(getResources().getColor(R.color.white));
    }
}
