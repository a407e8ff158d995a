/*
 * Declares the Android activity FoodList and, in instance fields, the state its screens share:
 * view references, per-nutrient number groups, database handlers, preferences, dialogs, bottom
 * sheets and flags. Every member of the class reads and writes these same fields, and they last
 * only as long as the activity object. Fields without an initializer start at Java defaults
 * (false, 0, 0.0 or null), so views, handlers and lists must be assigned before use, or a call on
 * them throws NullPointerException.
 * Declares an Android activity whose state lives in instance fields: search, sort, barcode and
 * speech flags, several Bts open flags, five numbered local and unit slots, and two lists of map
 * rows. Every field is set by its initializer when the instance is built, so a new activity always
 * starts with flags false, counters zero and strings at their defaults.
 * Shows a list where the user browses, searches and picks foods, or activities when the incoming
 * category selects the activity page, and then opens the dialog that logs the chosen item.
 * onCreate reads the launch Intent, picks the theme and mode from the category, binds every view,
 * opens the food, custom, activity and user databases, and loads the log row for the requested
 * date. The bottom-bar buttons switch between the home, bookmark, cloud and chef modes by setting
 * boolean flags and the shared cat field. List clicks and typing later read those same flags to
 * decide which list a row comes from and which database supplies its content. Each keystroke
 * builds SQL WHERE and ORDER BY fragments in shared fields, which the search helpers called
 * afterwards consume.
 * Lists foods and builds a recipe from foods that are added one at a time. On each resume it picks
 * up values left in the shared preferences: a colon-separated food record, which is added to
 * running nutrient totals and used to rebuild the nutrient table, and a scanned barcode, which is
 * shown or passed on for lookup. Each value is reset to "" or "0" once it has been used, so it is
 * handled once. Back presses close any open bottom sheet first and leave the activity only when no
 * sheet is open.
 * Fills one ListView with category foods, bookmarks, used-tag entries or saved recipes, choosing
 * the query from the cat and foodPage fields. Each of the four Table methods opens a database
 * handler, replaces the shared food_List and builds an anonymous SimpleAdapter subclass that shows
 * each row's "name" and adds its icons and click handlers. It then installs the adapter and closes
 * the handler. Click handlers reopen the handlers and write a bookmark, uses, public, sync or
 * delete change keyed by the row's "id"; most then call their Table method again to rebuild the
 * list from the database. TableOfCategory and TableOfRecipe keep the scroll position when they
 * replace an existing adapter, while the other two start again at the top.
 * Activity that shows foods with their use counts and lets the user log food, either through a
 * meal bottom sheet or through a manual sheet where nutrient amounts are typed or stepped.
 * TableOfUses loads rows from DatabaseHandler_Food_Custom into the list. dialog_manual_show wires
 * the manual sheet. On accept it adds the entered amounts to the old_* totals and writes them
 * through UpdateLogs. It then stores one food-log row with AddFood_log and calls updateDB. The
 * methods share the manual_*, old_*, date and meal fields, and they use the database handlers,
 * typefaces and sheet behaviors without null checks, so those must be assigned before any method
 * runs.
 * Shows a dialog for logging one workout entry taken from the record in Food: the user picks a
 * duration with two counters (or types calories by hand), and the result is added to the day's
 * calorie log and to the workout table. dialog_show_w reads fields that must already be set (Food,
 * cat, weight, my_id, my_name, myDate, the date flags, typefaces and database handles). It turns
 * them into a per-minute calorie rate in range, then installs listeners that change shared counter
 * and energy fields. The accept listener ends the flow: it checks the date, adds the new calories
 * to old_calori through Uplogs, stores a log row and a use count through db_custom, then dismisses
 * the dialog.
 * Shows a searchable list that merges entries from the bundled food database with the user's
 * custom entries, or a cloud list, and records manually entered calories for the day being edited.
 * showReaultOfSearch picks a food or activity query, puts the custom rows first, and rebinds
 * FoodList_2 while keeping the scroll position. showReaultOfCloud binds cloud_List instead and
 * marks well-liked rows whose macros agree with their energy. The manual-calorie dialog writes the
 * new daily total through Uplogs, stores a custom log row and then calls updateDB. The report
 * dialog builds a message and passes it to report_add. The databases, typefaces, myDate, cat,
 * foodPage and sort fields must all be assigned before any of these methods run.
 * Shows a food list in a ListView, styles its rows with custom typefaces, shows a coloured toast
 * and reveals a search box. showReaultOfBrand wraps cloud_List in a SimpleAdapter that copies each
 * map's "name" value into the row text. Its getView override sets icon fonts, hides the three lamp
 * views and hides Txt_sort. The fields FoodList_2, Txt_sort, TxtInput and both typefaces are used
 * without null checks, so they must be set before any of these methods run.
 * Builds and runs the bottom sheet in which a user creates or edits a custom food, recipe or meal,
 * then stores it through the custom food database handler. Dialog_show_add clears every input and
 * nutrient total, picks the layout for the requested mode, optionally loads an existing record by
 * my_id, and attaches listeners. The accept listener later reads either the typed nutrient fields
 * or the totals already held in the *_recipe fields, and inserts or updates one row. State passes
 * between the method and its listeners only through instance fields. So typefaces,
 * bottomSheetAddRecipe, FrameDarkBts, db_custom, state_editor and food_add_recipe must be assigned
 * before the method is called.
 * Keeps a recipe under construction and lets the user add and remove foods from it. The list
 * food_add_recipe holds the added foods, AddedFoodId holds that list as JSON, and the *_recipe
 * fields hold running nutrient totals. Tapping a row's icon takes the item out: cloud items go to
 * syncSQLiteMySQLDB_cloudFood, and local items are looked up in db and put into Food before
 * removeFromRecipe subtracts them, drops the row and redraws both tables. A separate dialog
 * creates or edits a custom entry in db_custom, keyed by my_id, and carries an updatestatus flag
 * along. showCustom, showCustomOff and showCustom_w switch the add buttons on or off.
 * Loads the user's nutrient log for the chosen date, picks which food or workout list or
 * single-item dialog to show from the cat code, and colours list rows with a guide light for one
 * macronutrient. updateDB reads the latest log for weight and act, then the day's log totals into
 * the old_* fields, and getNeck splits the neck string into the eighteen micronutrient fields. A
 * guide-light choice from dialog_show_traffic goes through click_on_tab, which saves it through
 * state_editor, sets one of the four *_on flags and reloads the list. guide_lamp then reads those
 * flags for each row. myDate, cat, state_editor and the TextView fields must be set before these
 * run.
 * Turns a spoken Persian sentence into a food search and saves picked foods to the calorie
 * database. promptSpeechInput checks connectivity and starts the recognizer with request code 100.
 * onActivityResult passes the top transcript to speechSearchAnalys. That method strips filler
 * words, then finds the meal, then the unit, then the amount, removing each keyword from the text
 * in that order, and leaves the rest in TxtInput. add_calersi writes one record through
 * db_calersi, choosing between two record shapes by foodPage, and update_widget asks both
 * home-screen widget providers to redraw. The methods share state only through the activity's
 * fields.
 * Runs a searchable catalog screen for foods or, when foodPage is false, activities, with tab
 * buttons, category tiles and search requests sent to a backend. ClearBtn resets the tabs and
 * search box, and setOnListenerCat binds a tile to a category number that load_list and the label
 * and icon lookups use. Each search posts its terms with AsyncHttpClient; its reply handler sends
 * the body to an update method that parses a JSON array. Food results fill cloud_List as maps of
 * id, name, IsLike, fat, pro, carb and energy strings, and brand results fill BrandList for the
 * brand adapter. The progress field and the search animation are shared, and every reply path is
 * expected to dismiss or stop them.
 * Looks up one food's nutrition record on a remote service, either by food id or by barcode, and
 * turns the JSON array it returns into a field map held in Food. That map then goes either to the
 * recipe flow or to the meal dialog. Each request creates and shows a shared progress dialog, and
 * every reply path dismisses it. AddCloudToChef and AddBrandToDB later copy Food into local tables
 * at most once per server id. The remaining helpers reset the traffic sort state, switch option
 * rows between large and small layouts, hide the keyboard and fill the calorie and macro summary
 * of the minimal bottom sheet.
 * Builds and fills a minimal bottom sheet on this screen that sums up the day's calories.
 * StartMinimalBts inflates the sheet from a ViewStub, binds every view into the fields, applies
 * the typefaces and chooses a mode from foodPage. In the workout mode it hands off to
 * BtsMinimalHandle_w, which reads the food, workout, goal and remaining figures from the two
 * calculators for ShamsiDate. BtsMinimalHandle_w also splits the day's calories into three
 * category groups through GetSumWorkout, which wraps each query in its own database open and
 * close. The view fields stay null until StartMinimalBts has run, so the fill methods depend on
 * being called from it.
 * Builds an activity screen that inflates the add-food bottom sheet from a ViewStub the first time
 * it is needed. It stores that layout's views in fields, sets their fonts, and links the detail
 * sheet's state changes to a dark overlay, the bottom navigation bar and a second, minimal sheet.
 * The callback keeps openBts, ExpandedBts and LogEdit in step with the sheet. Before
 * StartAddFoodBts runs, these fields must already be set: Icon, typeface_Medium, FrameDarkBts,
 * bottomNavi, bottomSheetBehavior_minimal, mykey and addFoodBtsOn. The method reads them directly.
 * Builds three bottom sheets for the food list on demand: recipe, manual and meal. Each one is
 * inflated from its own ViewStub, and a Boolean flag makes sure that happens only once. Every
 * sheet's callback toggles the shared dim overlay FrameDarkBts and sets that sheet's open flag.
 * Hiding the recipe sheet also empties the recipe lists. Each Start method ends with startBtnBts,
 * so the icon button bar is inflated together with whichever sheet comes first. FrameDarkBts, Icon
 * and the flags must be set before any Start method runs.
 * Builds and drives a bottom sheet in which the user sizes a portion of one food, sees its
 * nutrients update, and logs it. loadBts reads the food from the Food map and turns its stored
 * values into per-gram factors, the _Sad fields. It lays out up to five household-unit rows, then
 * wires the gram field and the plus and minus buttons, which rebuild the _G and _L_N parts and
 * show their sums. Accept adds those sums to the day totals through Uplogs and writes or replaces
 * a log row through DatabaseHandler_Food_Custom, or hands them to a recipe through saved state.
 * LogEdit switches every read to the keys of an already logged row, and makes accept apply only
 * the difference from the logged amounts.
 * Backs a screen for adding a food. It holds a large set of per-nutrient numbers and the views
 * that show them, a reset that zeroes all of it, and helpers for unit glyphs, activity minutes and
 * recipe JSON. Each nutrient is kept as seven doubles: one _G value, five _L_1 to _L_5 values and
 * one _Sad value. resetBts clears every such group, together with the gram, range, rate and local
 * counters, before restoring the sheet's views. Both recipe helpers read the same JSON array
 * shape: getListRecipe appends one map per object to food_add_recipe and redraws the table, while
 * getWeightRecipe only sums the weights.
 * Holds a recipe's nutrient totals as double fields on an activity and turns them into a list of
 * labelled rows. getNutritionListRecipe reads every field, rounds it in place to one decimal, and
 * appends one map per nutrient with the keys id, title, unit and number, in a fixed order with ids
 * 1 to 24. The fields must be set before that method runs, because it both reads and overwrites
 * them. The net carbohydrate row is the only one computed from two fields rather than copied from
 * one.
 * Totals each nutrient from six stored amounts and shows the totals as a table in a list view.
 * getNutritionList turns the amount fields and unknown flags into an ordered list of row maps,
 * each with id, title, unit and number. TableOfNutritionList picks which builder runs, wraps the
 * rows in a SimpleAdapter whose getView sets each row's unit visibility, indent and font, and
 * attaches it to one of two list views. The fields are read only when the rows are built, so a
 * change to them shows only after TableOfNutritionList runs again.
 * Activity that works with food records from a local food database and keeps that database up to
 * date. getDatabaseVersion asks a server for the current version and compares it with the
 * installed and refused versions stored in preferences. It then shows a badge and, after a delay,
 * opens dialog_ask, where accepting starts a DownloadTask and any other answer stores the offered
 * version as refused. The foodPage flag switches bookmark queries and theme colours between two
 * modes. Helper dialogs show a zoomable image, or a radio list of variants that reloads Food and
 * calls loadBts.
 * Drives the bottom sheets of a food-list screen. loadMealBts wires six meal rows; each records
 * the chosen meal, then opens either a manual-entry dialog or a further sheet. CalclMealBts labels
 * each row with how far that meal's eaten calories are over, or still under, its share of the
 * day's target. ActivityMinimalBts turns the shared food sheet into an activity picker, and
 * TableOfBrand binds the horizontal brand strip. The views, typefaces, calculators and database
 * handler must already be assigned, since no method checks them for null. loadMealBts assigns the
 * offer TextViews that CalclMealBts writes into, so it must run first.
 * Supports a food list screen: it animates a brand-search title with cycling dots, finds or strips
 * a fixed set of Persian brand keywords from text, and escapes text for SQL LIKE and WHERE
 * fragments. DownloadTask streams a file from a URL into fw.db (whole, via fw.db.tmp), shows percentage
 * progress on seekDownload and NumberDownload, and records fw_version in preferences only on
 * success. SearchBrandAnimate must run before startSearchAnimation or stopSearchAnimation, because
 * both use the handler and runnable it creates. The isSearching and isAnimating flags are shared
 * between the start and stop methods and the runnable.
 */
package ir.soldeno.mankan.food;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;
import de.hdodenhof.circleimageview.CircleImageView;
import ir.soldeno.mankan.adapter.BrandAdapter;
import ir.soldeno.mankan.adapter.KeyboardFunc;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.PlateCalculator;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import ir.soldeno.mankan.calculator.FontCalculator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import ir.soldeno.mankan.BarcodeScanner;
import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calersi.calersi_activity;
import ir.soldeno.mankan.welcome.SettingMankan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.activity.OnBackPressedCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import ir.soldeno.mankan.Public_class.RepeatListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.database.sqlite.SQLiteException;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.view.Gravity;
import android.widget.Toast;
import android.widget.Spinner;
import android.widget.Switch;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import java.util.Arrays;
import android.app.Activity;
import androidx.core.content.ContextCompat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import ir.soldeno.mankan.widget.SimpleWidgetProvider;
import ir.soldeno.mankan.widget.SimpleWidgetProvider_dark;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.concurrent.TimeUnit;
import android.view.ViewStub;
import android.animation.Animator;
import android.view.animation.DecelerateInterpolator;
import androidx.annotation.NonNull;
import com.squareup.picasso.Picasso;
import ir.soldeno.mankan.CtaActivity;
import android.widget.ListAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import androidx.recyclerview.widget.LinearSnapHelper;
import android.os.AsyncTask;
import android.os.PowerManager;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Extending AppCompatActivity means the Android framework creates and drives instances, so each
 * new instance starts again from the field defaults below.
 * Nearly all state lives in fields that the anonymous listeners created in onCreate both read and
 * write. The mode flags home, bookmark, cloud, chef and ifBrand, together with cat, decide how a
 * tapped row is resolved, so any new mode must set them consistently.
 * Activity holding the list state that the four Table methods share: the ListView, the current
 * rows, the category code, the foodPage switch and the sort keys. Each method overwrites food_List
 * and the adapter, so only one list is on screen at a time.
 * Every method below reads shared fields rather than parameters. For example, the accept handler
 * uses myDate, meal, currentDate and tomorrow as they stand when it is tapped, not as they were
 * when the sheet opened.
 * The fields below are shared between dialog_show_w and the lambdas it installs, so every button
 * press reads and writes the same counters; the counters and energies are reset to zero each time
 * the dialog is built.
 * Activity whose instance fields carry the state of the open sheet between Dialog_show_add and the
 * listeners it registers. Those listeners read fields such as addFromList, addedFoodType and the
 * *_recipe totals when they fire, not the values they had when they were attached.
 * Most state is kept in fields so that the async HTTP callbacks, the JSON parser and the dialog
 * helpers can share it without passing it along.
 * Turns off, for the whole class, the lint warning for integer division inside a floating-point
 * expression; the percentage lines below cast to int before dividing by sum.
 * Activity whose fields hold the state of the open food sheet. loadBts reads the view fields, the
 * databases and the Food map without null checks, so all of them must be set before it runs.
 * Keeps all screen state in fields, so the private methods below talk to each other only through
 * these shared views, flags and lists rather than through parameters or return values.
 */
@SuppressWarnings("IntegerDivisionInFloatingPointContext")
public class FoodList extends AppCompatActivity {
    /**
     * Main result list. It carries a non-selectable header at position 0, so row data is always
     * read with position - 1.
     */
    //----------------------------------------------------- Define ListView
    /**
     * List view that receives the SimpleAdapter built in TableOfUses; it keeps showing the last
     * list until TableOfUses runs again.
     */
    //region -- MEMBERS 1
    private ListView FoodList_2 , NutritionListViewRecipe;
    /**
     * Horizontal list of brand matches, shown only on the food page once at least two characters
     * are typed.
     */
    private RecyclerView BrandlistView ;
    /**
     * Twenty-three flags, one per nutrient name, all false until set. The same 23 names recur in
     * the _now, _Sad and _G groups and five times in the _L_ groups. A nutrient added to one group
     * has no counterpart in the others unless it is added there as well.
     * Set when the food marks the nutrient with '-' or its value can't be read; the factor is then
     * 0.
     * When a flag is true, that nutrient's row shows the marker string in place of its sum,
     * whatever its amount fields hold. Energy, protein, fat, carbohydrate, net carbohydrate and
     * fiber have no flag, so they always show a number.
     */
    private boolean fat_Unknown, protein_Unknown, carb_Unknown,
            magnes_Unknown, phospho_Unknown, pot_Unknown, zinc_Unknown, salt_Unknown
            , fiber_Unknown, vit_d_Unknown, vit_a_Unknown, vit_b9_Unknown, vit_b6_Unknown,
            unsfat_Unknown, vit_b12_Unknown, vit_c_Unknown, sfat_Unknown, energy_Unknown
            , sugar_Unknown, iron_Unknown, calc_Unknown, unsfat_acid_Unknown, chol_Unknown;
    private LinearLayout LinearBtnHome, LinearBtnCloud, LinearBtnBookmark, LinearBtnChef, LinearTitleBtsMinimal;
    private WristCalculator wristCalc;
    /**
     * plateCalc is rebuilt on every BtsMinimalHandle call. GoalCalc supplies the calorie goal for
     * ShamsiDate.
     */
    private PlateCalculator plateCalc;
    /**
     * Both calculators are constructed with today's Shamsi date, not with the date being viewed.
     */
    private GoalCalculator GoalCalc;
    // Model
    private CaloriCalculator caloriCalc;
    /**
     * Unit rows 1 to 5, hidden from the first unit marked '-' onward; bottomNavi is the bar moved
     * by the opening animation.
     */
    private LinearLayout LinearUnit_1, LinearUnit_2, LinearUnit_3, LinearUnit_4,
            LinearUnit_5, LinearCaloriBts
            , Linear_option
            , LinearDetail, linearPlateNumber, linearPlateGoal, bottomNavi;
    /**
     * These are ints, so any division into them truncates: 7 / 2 gives 3, not 3.5.
     */
    // Bottom Sheet Minimal
    /**
     * Holds the rounded daily grams from plateCalc, written by BtsMinimalHandle. Carb and pro are
     * multiplied by 4 and fat by 9 to give the progress bar values.
     */
    private int fat,pro,carb;
    /**
     * Category tiles. The category code each tile sends depends on foodPage and is wired in
     * onCreate.
     */
    private RelativeLayout Relative_F_1,Relative_F_2,Relative_F_3, Relative_F_4, Relative_F_5,
            Relative_F_6 ,Relative_F_7, Relative_F_8, Relative_F_9, Relative_F_10,
            Relative_F_11, Relative_F_12, Relative_F_13, Relative_F_14
            , BrandRelative, relativeOption , body_actionbar;
    //endregion

    //region -- MEMBERS 5
    /**
     * These are written only by actCalculate, as whole minutes followed by an apostrophe.
     */
    private TextView TxtCloudSearch, TxtF_1,TxtF_2,TxtF_3, TxtF_4, TxtF_5,TxtF_6,TxtF_7,
            TxtF_8, TxtF_9, TxtF_10,TxtF_11,TxtF_12, TxtF_13, TxtF_14
            , TxtCloud, TxtHome, TxtBookmark, TxtCleanNum, TxtWalkNum, TxtRunNum, TxtBicycleNum
            , TxtCleanTitle, TxtWalkTitle, TxtRunTitle, TxtBicycleTitle, TxtBarcodeNumber, TxtBarcode, TxtBarcodeNumberAdd,materialBtn
            ,TxtCatSearch , TxtSerachClose , TxtRecipeTitle, TxtSettingBadge, TxtSetting, TxtEmpty;
    /**
     * Total grams of the accepted portion, units and typed grams together. It feeds the weight and
     * food-group columns of a new log row and the recipe string.
     */
    private double FoodWeight;
    /**
     * All start at 0, so 0 cannot tell an id that was never set apart from a real id of 0.
     * cat starts as the Intent's category. The bottom-bar buttons then overwrite it (13, 14 and 15
     * on the food page; 17, 32 and 34 otherwise), and onItemClick branches on it. id_edit is
     * parsed from the log row for myDate. BASECOLOR holds the status-bar colour chosen together
     * with the theme.
     * Counter raised by one each time a manual entry is saved, just before AddFood_log.
     * cat selects which table-of-uses query runs, with 33 choosing the _w variant. id_edit is
     * passed unchanged to every UpdateLogs call and defaults to 0.
     * Set as side results of the duration labels in the counter listeners; for 75 minutes hour
     * becomes 1 and min 15.
     * Passed through to Uplogs.UpdateLogs unchanged on every save.
     * Passed unchanged to every UpdateLogs call.
     * Read each time an image icon is clicked, not when the listener is attached, so a later
     * change here changes which image address is opened.
     * id_food is the catalog id of the food and also forms its image file name; id_temp is the use
     * count read and increased on accept; id_edit is passed as the id argument of every Uplogs
     * call.
     */
    private int min, hour , id_food , manual_energy, m_food_id , id_edit , id_temp;
    private Dialog dialog_w , dialog_add_w , dialog_report;
    /**
     * Twenty-four doubles: the 23 nutrient names plus calori_recipe, which has no partner in the
     * _Unknown, _now, _Sad or _G groups.
     */
    private double calori_recipe;
    private String unique_id, query_OtherName, brand_query; //=> for getting id
    /**
     * Data for the tapped item. It is filled from whichever database matches the current mode
     * before a dialog is opened.
     */
    /**
     * The selected workout record; dialog_show_w reads "name", "category" and "bookmark", plus
     * "range_1" to "range_4" when cat is 34 or "met" otherwise, and each value is parsed from its
     * string form.
     */
    /**
     * Record loaded by getContentOfRecipe during an edit. The sameItem branch also reads it, so it
     * must already hold a record with every required key whenever sameItem is true.
     */
    /**
     * Nutrient map of the food being handled; removeFromRecipe reads only this field, so a caller
     * must load the right food into it first.
     */
    /**
     * Nutrient content of the one selected item; load_list cases 35 to 42 fill it just before
     * opening a meal or workout dialog.
     */
    /**
     * Holds the most recently parsed record. The Add methods read from it, so they can only run
     * after a successful parse.
     */
    /**
     * The food being shown, keyed by column name. Which keys are read depends on LogEdit: a
     * catalog food supplies id, a numeric category code, local_unit_N and change_rate_N, while a
     * logged row supplies fw_id, a category label, local_N, local_N_change, local_N_num, gram and
     * meal.
     */
    /**
     * Current food row, replaced when a variant is picked in dialog_show_radio.
     */
    private HashMap<String, Object> Food;
    /**
     * Only food_list_custom is created here, as an empty ArrayList, so it can be added to or
     * iterated at once. Nutrition_data, food_List_temp, cloud_List and food_add_recipe start null
     * and must be assigned first.
     * food_List backs local results and cloud_List backs cloud and brand results; both are indexed
     * by list position minus one. food_add_recipe starts out empty.
     * food_add_recipe gains one map per added food across resumes and must not be null before
     * addRecipeFood runs. Nutrition_data is replaced with a new list on every addition.
     */
    //endregion

    //region -- MEMBERS 3
    /**
     * Each map supplies the "name" value for one row.
     * Rows shown in the added-foods list. It must be non-null before a non-edit call, because the
     * placeholder row is appended to it without a null check.
     * Each entry must carry "name", "energy", "type", "weight" and "id", because the row view and
     * the remove click read all five with toString().
	 * Replaced with a new list by updateSQLite and updateSQLiteFoodBrand. Each entry maps the
	 * seven result keys to strings.
     */
	//food_list
    /**
     * This list is replaced, not cleared, on each build. Each map carries an Integer id, a String
     * title and unit, and a Double number autoboxed from the rounded double.
     * Rows in display order, shared by the builder and the adapter's getView. getView reads "id"
     * and "number" by position, so each map must carry both keys. "number" is either a Double
     * total or the unknown marker string.
     * BrandList is passed to BrandAdapter and indexed by click position in TableOfBrand, so
     * positions reported by the adapter must line up with this list's order.
     */
    private List<HashMap<String, Object>> Nutrition_data, food_list_custom = new ArrayList<>(), food_List_temp
            , cloud_List, food_add_recipe;
    /**
     * Rows currently on screen. Each row map must hold "id" and "name", and click handlers read
     * this field by their bound position at the moment of the click.
     * Rows bound to the list. Each map needs "name" and "uses" keys for the adapter columns.
     * Rows of the list on screen; guide_lamp reads "fat", "fiber", "carb" and "protein" by row
     * position, and cases 35 and 36 read "id" and "name" from row 0.
     * speechSearchAnalys checks that this list is non-empty before it simulates a tap on the list.
     */
    private List<HashMap<String, Object>> food_List;
    /**
     * Map for the most recently added food. Only id, type, weight, name and energy are kept; the
     * other nutrients go only into the totals below.
     * Placeholder row map with id "1", type "sample", weight "50" and energy "120". A new map is
     * built on each non-edit call.
     */
    private HashMap<String,Object> food_added; //=>food which added to your meal
    private BrandAdapter brandAdapter;
    private Typeface typeface;
    /**
     * Hidden, with its animation stopped, every time a category or recipe row is bound.
     * TrafficOff resets TxtTraffic's color and hides TxtNumberUse_title.
     * Five numbered unit rows: every set of fields ending in _1 to _5 belongs to the row
     * Linear_unit_n with the same number.
     * Text views of the sheet. The names ending _1 to _5 belong to the five unit rows: count
     * label, minus button, plus button, unit name and unit weight; the names ending _gram belong
     * to the typed-gram control.
     * The add, bookmark and report actions are forced back to VISIBLE on every reset.
     * The five local-unit counts are cleared to an empty string, not "0" as the macro readouts
     * are.
     */
    private TextView Txt_gram, Txt_menha_gram, Txt_plus_gram , Txt_name_top_bts
            , Txt_type_top_bts, unit_icon_1, unit_icon_2, unit_icon_3, unit_icon_4, unit_icon_5, Txt_unit_weight_1,
            Txt_plus_1,Txt_plus_2, Txt_unit_weight_2, Txt_unit_weight_3, Txt_plus_3 , Txt_unit_weight_4,
            Txt_plus_4, Txt_unit_weight_5, Txt_plus_5
            ,Txt_unit_1, Txt_menha_1, Txt_unit_2, Txt_menha_2, Txt_unit_3, Txt_menha_3, Txt_unit_4, Txt_menha_4,
            Txt_unit_5, Txt_menha_5,TxtActDesc, TxtInfo , TxtFilterTitle, TxtFilter_1, TxtFilter_2, TxtFilter_3, TxtFilter_4,
            TxtLocalNum_1, TxtLocalNum_2, TxtLocalNum_3, TxtLocalNum_4, TxtLocalNum_5
            ,TxtFilter_5, TxtChef ,TxtFilter_6,TxtFilter_7,TxtFilter_8,TxtFilter_9,TxtFilter_10,TxtFilter_11
            , TxtFilter_12, TxtBack, TxtBrandSearchTitle,TxtAddBts,TxtReportBts, Txt_sort, TxtCalersi
            ,TxtManual,TxtSpeech,TxtSpinner,TxtTraffic,TxtAddBtn,TxtAddMealBtn ;
    /**
     * Per-minute rates for the four weight brackets, rounded to whole numbers; they are multiplied
     * by 60 again when saved, so a stored 310 comes back as 300.
     * Assigned only on the barcode path, to 1113 for brand records and 113 for other records.
     * There are four range ints, one fewer than the local slots, and all are zeroed on reset.
     */
    private int range_1,range_2,range_3,range_4, calersi_cat;
    /**
     * Shown together with TxtBarcodeNumber only when an edited record carries a barcode other than
     * "0"; both are set invisible on every open.
     * Barcode picture, shown next to TxtBarcodeNumberAdd only when the food's barcode is something
     * other than '0'.
     * The barcode image and number are set to INVISIBLE on reset, which keeps their layout space
     * rather than collapsing it as GONE would.
     */
    private ImageView ImgBarcodeSample, ImgBarcodeSampleAdd;
    /**
     * Meal name passed in by the caller. onCreate replaces null with an empty string, so later
     * comparisons never see null.
     * Id of an existing log entry. When it is non-empty at the end of onCreate, the screen loads
     * that entry and opens directly in edit mode.
     * myDate is compared with today's Shamsi date on accept and stored as add_date. meal and
     * category are stored with the saved row.
     * meal is set by speechSearchAnalys when a meal keyword is heard and is later stored by
     * add_calersi; Date_calersi and category are written to the record as they stand.
     * Display label of the food's category. Catalog foods map their numeric code to a label here;
     * logged rows already store the label. The label given to code 13 also selects the recipe
     * layout further down.
     * meal holds the label of the meal row last tapped; each click handler in loadMealBts
     * overwrites it before opening the next step.
     */
    private String log_id, ifCustom ,query,category, meal,m_meal;
    /**
     * Rings of the macro chart. The carb ring shows the carb share and the protein ring shows carb
     * plus protein, so the fat share is the part left after the protein ring.
     */
    private CircularProgressView Prog_circle_fat_bts, Prog_circle_pro_bts, Prog_circle_carb_bts;
    private Handler handler;
    /**
     * Five rates, matching in count the five LinearUnit_, Txt_unit_ and Txt_plus_ fields.
     * Grams in one of each household unit. A unit's share of a nutrient is count times this rate
     * times the per-gram factor; for example 2 units of 30 g at 2.5 kcal per gram give 2 × 30 ×
     * 2.5 = 150.0.
     * There is one change rate per local slot 1 to 5, and all are zeroed on reset.
     */
    private double change_Rate_1, change_Rate_2,change_Rate_3,change_Rate_4, change_Rate_5;
    /**
     * Log row for myDate. Only the id and unique_id keys are read here.
     * Log details for myDate, read on accept only when currentDate is false.
     * Holds the row returned by db_logs.getLogsDetails for myDate; only its "updateStatus" entry
     * is read, to pick the edit flag passed to UpdateLogs.
     * Holds the last result of db_logs.getLogsDetails; only its "updateStatus" entry is read.
     * Log data read back for myDate when a past day is accepted; only its updateStatus value is
     * used, to choose edit_status. The map built for the new row on accept is a separate local of
     * the same name.
     */
    private HashMap<String,String> logs , logs_last;
    /**
     * brand_query and brand_query_filter hold the SQL fragments built by the last search.
     * lamp_name is copied into sort_name when the sort button is tapped.
     * The Persian date string the entry belongs to; used as the log key and stored as "add_date".
     * Passed as the "date" extra when the food picker is launched from the add-food button.
     * Date key passed to GoalCalc.getMyCalori when the summary is computed.
     * The date key passed to every calculator call and database query.
     * Holds the installed version read from preferences, replaced by the server's version only
     * when a prompt is scheduled, so dialog_ask stores the offered version on refusal.
     */
    private String ShamsiDate, myDate, fw_version;
    /**
     * Each data store has its own handler. The click handler opens a handler just before reading
     * and closes it right after.
     */
    private DBController db_logs;
    /**
     * These 23 fields have no access modifier, so other classes in ir.soldeno.mankan.food can read
     * and change them, unlike the private fields around them.
     * Portion totals as they stood when an edit opened. Accept subtracts them to get the change to
     * apply to the day totals and later adds them back to store the new row.
     */
    double     energy_now, chol_now, unsfat_acid_now, carb_now, unsfat_now, magnes_now, iron_now, phospho_now, fat_now, pot_now, zinc_now, vit_a_now, vit_b6_now, vit_b9_now, vit_b12_now, vit_c_now, vit_d_now, salt_now, fiber_now, sugar_now, sfat_now, calc_now, protein_now;
    /**
     * Working values of the manual sheet, reset to 0 each time dialog_manual_show runs and
     * overwritten from the text fields on accept.
     */
    private double manual_carb, manual_fat, manual_fiber, manual_pro, manual_salt, manual_sfat, manual_sugar, manual_unsfat;
    /**
     * All false until assigned.
     * foodPage is true for the food page and false for the activity page. fat_on is set to true
     * when the calori_list preference is on.
     * Picks between the plain and the _w variants of the uses, bookmark and recipe queries and
     * setters; when false, category rows also hide their three lamp views.
     * When true, accept skips all checks and storage here and hands off to add_calersi instead.
     */
    //endregion

    //region -- MEMBERS 6
    /**
     * Chooses the toast background: green when true, blue when false.
     * click_on_tab clears all four *_on flags and then sets at most one, so guide_lamp scores each
     * row by a single nutrient.
     * foodPage selects which record shape add_calersi writes; speechSearch is set to true once a
     * voice query has been parsed, and cleared when the sheet or workout dialog it presets is done.
	 * Chooses between the food tables (categories 1–12, 39, 40, green status bar) and the activity
	 * tables (21–28, blue status bar).
     * When true, both largeOption and smallOption end by hiding the direct and calersi rows, so it
     * overrides whatever the foodPage branch set.
     * TrafficOff clears all four of these filter flags together.
     */
    // Option Layout Fields
    /**
     * foodPage picks which fill method runs; an act value above 1 hides the workout totals.
     * Chooses between BtsMinimalHandle and BtsMinimalHandle_w after a log is saved.
     * Selects the mode: true picks the green theme and getBookmarkState, false picks the blue
     * theme and getBookmarkState_w.
     * At most one of these is true after checkTraffic, matching traffic_type.
     */
    private boolean carb_on, pro_on, fat_on , fiber_on, fat_burn, speech , foodPage, barcode, tomorrow;
	//Btn_bookmark
    /**
     * The protein, carb, fat and energy readouts, plus the top energy label, are reset to the text
     * "0".
     */
    private TextView TxtBookmarkBts, TxtCloseBts, TxtAcceptBts,Txt_energy_top_unit_bts,Txt_energy_top_bts,TxtEnergyBts, TxtEnergyNumBts, TxtFatBts, TxtFatNumBts, TxtProteinBts, TxtProteinNumBts, TxtCarbBts, TxtCarbNumBts;
	/**
	 * Each food search replaces this dialog, so reply handlers dismiss whichever dialog the field
	 * points to when they run.
     * Both sync methods replace this reference. Success, failure and parse paths all dismiss
     * whichever dialog it holds at that moment.
	 */
    private Dialog progress;
    /**
     * Three preference files but only two editors, so burn_setting has no editor field. Changes
     * made through an editor are stored only after apply() or commit() is called.
     * Refers to the same default preferences as mana_setting. On the food page it supplies
     * traffic_type and calori_list.
     * Holds the keys "food_now_add_recipe" and "barcode_Scan"; state_editor writes to this same
     * store. Both must already be set when onResume runs.
     */
    private SharedPreferences state_panel, burn_setting, mana_setting;
    /**
     * Used after each save to set the "barcode_Scan" preference back to "0".
     */
    // Settings
    private SharedPreferences.Editor state_editor, mana_editor;
    private TextView TxtCloudAlert, NumberDownload, TxtCategoryTitle;
    private DatabaseHandler_User db_main;
    /**
     * Named without an import, so the type resolves inside the ir.soldeno.mankan.food package. The
     * field stays null until a task is made.
     */
    private DownloadTask downloadTask;
    /**
     * Category code that picks queries and setters: 20 to 31 use the activity query and _w
     * bookmark setters, 32 the _w bookmark list, 34 the _w recipe list, 35 hides the bookmark
     * icon, and 36 uses the activity query with plain bookmark setters.
     * Compared against 34, 36, 13 and 17 to choose how range is computed, whether manual calorie
     * entry is shown, and whether the soft keyboard is forced visible after the dialog closes.
     * Rounded calories for each counter; the displayed and saved total is their sum.
     * Category code: a value from 17 to 31 sends showReaultOfSearch down the activity query, e.g.
     * 20 does, while 16 or 32 use the food query when foodPage is true.
	 * Category number from the last tapped tile. It is stored before load_list runs.
     * Screen code. Code 15 skips the bookmark lookup, and codes 36, 37 and 38 close the activity
     * after accept.
     * Unlike the other energy values these two are ints, and they are reset alongside local_1_w
     * and local_2_w.
     */
    private int cat , energy_W_L_1, energy_W_L_2;
    /**
     * Bookmark state of the row most recently bound by TableOfCategory, parsed from its "bookmark"
     * value. 1 means bookmarked, and anything else, including a missing or non-numeric value,
     * counts as 0.
     * Nonzero means the item is bookmarked; the bookmark button toggles the stored state from this
     * value, and the value itself is read from Food except when cat is 34.
     * cat chooses the branch in load_list; m_food_id and m_meal identify the item for the
     * direct-dialog cases 37, 38, 41 and 42.
     * Checked in BtsMinimalHandle, where any value above 1 hides the sum title and workout number
     * rows.
     */
    private int bookmarkOn, act, bookNum;
    private ListView nutritionListView;
    /**
     * A Runnable posted to the Handler stays queued until it runs or is removed, even if the
     * activity has already finished.
     */
    private Runnable runnable;
    private TextView description ;
    private TextView option_traffic;
    /**
     * Counters behind the two steppers: local_1_w counts single minutes and local_2_w counts
     * 30-minute blocks; neither is lowered below zero by its minus button.
     * gram and calersi_cat go into every record; local_1_w and local_2_w are the whole-number
     * amounts used only when foodPage is false.
     */
    private int local_1_w, local_2_w;
    //تکه
    /**
     * Fractional amounts that add_calersi stores only in the foodPage record shape.
     */
    private float local_1,local_2,local_3,local_4,local_5,local_f_1,local_f_2,local_f_3,local_f_4, local_f_5;
    private TextView title_bookmark, title_cloud, title_home, title_chef;
    private boolean  ramadan, traffic;
    /**
     * Holds the adapter from the latest TableOfNutritionList call; each call replaces it with a
     * new adapter over the current Nutrition_data.
     */
    private SimpleAdapter adb;
    /**
     * Shown together with NutritionListViewRecipe only in list modes: meal mode, the nutrition
     * switch turned on, or an edit of a list-based entry.
     */
    private ListView ListViewAddedRecipe;
    /**
     * Set to true as soon as any barcode reply arrives, before its content is checked, and cleared
     * by the food sheet it marks or by a tap on a row.
     */
    private boolean fromBarcode, getBarcode;
    /**
     * True while ifBrand was last set by a scanned brand food, for that food's sheet only; the
     * next row tap clears both, and brand results shown by the brand strip clear this one.
     */
    private boolean barcodeBrand;
    private CoordinatorLayout FoodBaseLayout;
    /**
     * Scroll container of the add-food sheet, looked up together with the gram input field.
     * The scroll view is returned to the top on reset, so a new food starts at the first section.
     */
    private NestedScrollView addFoodScroll;
    private CircleImageView mainFoodImage;
    /**
     * Path of the app's private databases directory.
     */
    private File myDir, myDir_temp;
    /**
     * Three food handlers sit next to db_main and db_logs. Each is a separate object, so data
     * written through one is reached through that handler.
     */
    //----------------------------------------------------- database
    private DatabaseHandler_Food db;
    /**
     * Second handler. Bookmark, uses, recipe, public, sync and delete changes are written here,
     * and category bookmarks are written to both handlers.
     * Custom food database, opened and closed around each use instead of being held open.
     * Opened right before and closed right after each use in this method: one read for an edit and
     * one write on accept.
     * Store for custom entries; every use below wraps a single call in open() and close().
     */
    // DataBase
    /**
     * db_custom holds bookmarks, use counts and food log rows and is opened and closed around each
     * use in this file; db_main and db_logs are handed to Uplogs, and db_logs also supplies a past
     * day's stored log.
     */
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_Food_calersi db_calersi;
    /**
     * Search box. Every change to its text rebuilds the query fields in the TextWatcher.
     * Only its text length is read here: TableOfUses_tag calls largeOption when the field is empty
     * and there are used-tag rows.
     */
    // var for bts add food
    /**
     * Free-typed gram amount. Its text watcher is the only place gram is parsed from what the user
     * typed; the gram plus and minus buttons go through it by rewriting its text.
     * On reset the gram input is emptied and given the hint "0", so the field shows a placeholder
     * rather than a typed zero.
     */
    private EditText TxtInput, TxtEdittextGram;
    /**
     * If any of these is true, a back press hides sheets instead of leaving the activity.
     * When true, the first counter is preset from speech_unit_num before any button is pressed, so
     * that string must parse as an integer.
     */
    // var for click
    /**
     * Set true only when the detail sheet reaches STATE_EXPANDED, and false when it collapses or
     * hides; openBts is true in both the collapsed and expanded states.
     */
	//AddMeal
    private boolean speechSearch, openBts, ExpandedBts, openMealBts;
    /**
     * Outputs of speechSearchAnalys: the unit and amount it found, plus the exact words it matched
     * so they can be cut from the text; once cut, speech_meal_string holds the matched meal label.
     */
    private String speech_meal_string, speech_unit_string, speech_unit_num_string, speech_unit, speech_unit_num;
    /**
     * Neither static nor final, so every instance keeps its own copy and any code in the class can
     * reassign it.
     */
    //----------------------------------------------------- Variables
    //endregion

    //region -- MEMBERS 8
    /**
     * Tag used by every Log.d call here, so filtering logcat on it shows this sheet's state
     * changes.
     */
    private String TAG = "FoodList_tag";
    /**
     * Saved as "updatestatus". It is "no" for a new entry and the stored value when editing; a
     * stored "yes" is rewritten to "edit" when accept is pressed.
     */
    private String updatestatus_edit;
    /**
     * Twenty-three doubles, one per nutrient, all 0.0 until assigned.
     */
    private double fat_Sad, protein_Sad, carb_Sad,
            magnes_Sad, phospho_Sad, pot_Sad, zinc_Sad, salt_Sad
            , fiber_Sad, vit_d_Sad, vit_a_Sad, vit_b9_Sad, vit_b6_Sad,
            unsfat_Sad, vit_b12_Sad, vit_c_Sad, sfat_Sad, energy_Sad
            , sugar_Sad, iron_Sad, calc_Sad, unsfat_acid_Sad, chol_Sad  ;
    /**
     * A further 23-per-nutrient group of doubles, in the same order as the _Sad group.
     * Per-gram figures, zeroed together with gram each time the sheet opens.
     * Each nutrient has a _G, _L_1 to _L_5 and _Sad double. resetBts zeroes every suffix of every
     * nutrient in one pass, so a new nutrient needs all seven fields added there as well.
     */
    private double fat_G, protein_G, carb_G,
            magnes_G, phospho_G, pot_G, zinc_G, salt_G
            , fiber_G, vit_d_G, vit_a_G, vit_b9_G, vit_b6_G,
            unsfat_G, vit_b12_G, vit_c_G, sfat_G, energy_G
            , sugar_G, iron_G, calc_G, unsfat_acid_G, chol_G;
    /**
     * 115 doubles, five per nutrient (_L_1 to _L_5) across the same 23 names. Changing the number
     * of levels means touching every nutrient's set.
     * Figures for the two local units, zeroed with local_1 and local_2 on every open.
     * Each nutrient has a family: _Sad is the amount per gram, _G the part from the typed grams,
     * _L_1 to _L_5 the parts from the unit rows, each part rounded to one decimal. The portion
     * total is always _G plus the five _L parts.
     * Each nutrient has one _G amount and five _L_ amounts, and every total the table shows is the
     * sum of all six. The _L_ fields start at 0, so a source that is never set adds nothing. The
     * _G fields have no initializer but, as double fields, also default to 0.
     */
    private double fat_L_1,fat_L_2,fat_L_3,fat_L_4,fat_L_5
            , protein_L_1,protein_L_2,protein_L_3,protein_L_4,protein_L_5,
            carb_L_1,carb_L_2,carb_L_3,carb_L_4,carb_L_5,magnes_L_1,
            magnes_L_2,magnes_L_3,magnes_L_4,magnes_L_5,phospho_L_1,
            phospho_L_2,phospho_L_3,phospho_L_4,phospho_L_5,pot_L_1,
            pot_L_2,pot_L_3,pot_L_4,pot_L_5,zinc_L_1,zinc_L_2,
            zinc_L_3,zinc_L_4,zinc_L_5,salt_L_1,salt_L_2,salt_L_3,salt_L_4,
            salt_L_5,fiber_L_1,fiber_L_2,fiber_L_3,fiber_L_4,fiber_L_5,
            vit_d_L_1,vit_d_L_2,vit_d_L_3,vit_d_L_4,vit_d_L_5,vit_a_L_1,
            vit_a_L_2,vit_a_L_3,vit_a_L_4,vit_a_L_5,vit_b6_L_1,vit_b6_L_2,
            vit_b6_L_3,vit_b6_L_4,vit_b6_L_5,vit_b9_L_1,vit_b9_L_2,
            vit_b9_L_3,vit_b9_L_4,vit_b9_L_5,unsfat_L_1,unsfat_L_2,unsfat_L_3,
            unsfat_L_4,unsfat_L_5,vit_b12_L_1,vit_b12_L_2,vit_b12_L_3,
            vit_b12_L_4,vit_b12_L_5,vit_c_L_1,vit_c_L_2,vit_c_L_3,vit_c_L_4,
            vit_c_L_5,sfat_L_1,sfat_L_2,sfat_L_3,sfat_L_4,sfat_L_5,
            energy_L_1,energy_L_2,energy_L_3,energy_L_4,energy_L_5,
            sugar_L_1,sugar_L_2,sugar_L_3,sugar_L_4,sugar_L_5,iron_L_1,
            iron_L_2,iron_L_3,iron_L_4,iron_L_5,calc_L_1,calc_L_2,
            calc_L_3,calc_L_4,calc_L_5,chol_L_1,chol_L_2,chol_L_3,
            chol_L_4,chol_L_5,unsfat_acid_L_1,unsfat_acid_L_2,unsfat_acid_L_3,
            unsfat_acid_L_4,unsfat_acid_L_5;
    /**
     * Value of the date_calersi extra, or an empty string when the extra is absent.
     */
    private String Date_calersi;
    /**
     * Color given to the bookmark glyph on rows of the used-tag list.
     */
    private int BASECOLOR;
    private SnapHelper snapHelper;
    private SeekBar seekDownload;
    /**
     * Last flag passed to UpdateLogs on the non-current-day path; it is true unless the stored
     * updateStatus equals no.
     * currentDate means the page was opened for today; currentDate_add is recomputed when the
     * entry is saved; edit_status is the last flag handed to UpdateLogs for a past day.
     * True once the optional nutrients were read without an escaping error; the nutrient table is
     * only refreshed from amounts while it is true.
     * The last argument passed to Uplogs when a past day is accepted, taken from that day's
     * updateStatus.
     */
    private boolean NewData, edit_status;
    //گرم
    /**
     * Grams entered directly, added on top of the unit amounts; the minus button never takes it
     * below 0.
     */
    /**
     * The gram amount is an int and is zeroed on reset, separately from the text in
     * TxtEdittextGram.
     */
    private int gram;


    /**
     * Helper objects are created once per activity instance during construction, before the
     * constructor body runs.
     * Helper that writes each totals key through db_main and db_logs.
     */
    //endregion

    //region -- MEMBERS 2
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    /**
     * currentDate means the screen was opened for the current day. tomorrow sends accept to
     * add_calersi instead of the manual save path.
     * True when the screen was opened for today; chooses whether UpdateLogs gets a fixed false
     * edit flag or one read from the log row.
     */
    private boolean currentDate = true;
    /**
     * Set on accept by comparing myDate with today's Persian date string; used with currentDate to
     * detect that the day rolled over while the dialog was open.
     */
    private boolean currentDate_add = true;

    /**
     * Final and given an inline constant, so every instance holds 100.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    private String mySearch = "";

    /**
     * Sort keys passed unchanged to getTableOfCategory and getTableOfRecipe; the activity and _w
     * queries do not take them.
     */
    //endregion

    //region -- MEMBERS 4
    private String sort_name = "name";
    /**
     * Sort settings consumed by load_list. TrafficOff sets them back to "used DESC, name" and
     * "ASC" before it reloads.
     */
    private String sort_type = "ASC";

    /**
     * Kept as text, so a digit string is stored exactly as given rather than parsed.
     * barcodeNum uses "0" to mean no barcode, and isPublic defaults to "no". my_id is the record
     * id used both to load an entry and to update it on edit.
     */
    private String barcodeNum = "0";
    private boolean home = true;

    /**
     * When set, reports are sent with a "-cloud" suffix on my_id.
     * Set to true only for non-brand barcode results. No code here resets it to false.
     */
    private boolean cloud = false;
	/**
	 * Tab flags that ClearBtn sets to false.
	 */
    private boolean bookmark = false;
    private boolean chef = false;
	/**
	 * Set to false when a food-by-brand search fails, finds nothing or cannot be parsed.
     * Read before a request to choose the endpoint, then overwritten for each parsed object from
     * its source field.
	 */
    private boolean ifBrand = false;
    private String isPublic = "no";

    private report_submit report_add = new report_submit();
    /**
     * Each row maps string keys to untyped values, so readers must cast them; the list starts
     * empty, not null.
     */
    private List<HashMap<String, Object>> filter_List = new ArrayList<>();
    /**
     * Used by the hide branch of the sheet callback to close the soft keyboard, so the keyboard
     * does not stay open after the sheet goes away.
     */
    private KeyboardFunc mykey = new KeyboardFunc();
	//Manual
    private boolean openManualBts = false;
    /**
     * True from the moment the sheet opens until accept saves or close dismisses it.
     */
    // Recipe
	//Recipe
    private boolean openRecipeBts = false;
    /**
     * Reset to false whenever the detail sheet is hidden, so any edit mode ends when the user
     * dismisses the sheet.
     */
    private boolean LogEdit = false;

    private String unit_1 = "-";
    private String unit_2 = "-";
    private String unit_3 = "-";
    private String unit_4 = "-";
    private String unit_5 = "-";

    /**
     * Only ramadan has an explicit initializer, but all three start false as Java field defaults;
     * manual_add picks the follow-up step after a meal tap, and ifBrand records whether a brand
     * filter is active.
     */
    private boolean manual_add = false;
    private boolean add_recipe = false;

    /**
     * Written to the record as "type". Dialog_show_add sets "meal-list" for the meal mode and
     * "recipe" otherwise. The nutrition switch toggles it between "recipe" and "recipe-list", and
     * an edit finally replaces it with the stored type. When editing, a value containing "list" is
     * what reopens an entry in list mode.
     */
    private String addedFoodType = "recipe";
    /**
     * Holds the JSON array serialised from food_add_recipe. It is rewritten after each addition,
     * so it always lists every food added so far.
     * Stored as local_unit_2 on save, and an edit passes the stored local_unit_2 to getListRecipe.
     * This value is therefore what ties a saved list-based entry back to its list of foods.
     */
    private String AddedFoodId = "";
    /**
     * True when the saved nutrients come from the list of added foods instead of the typed fields.
     * In that case the accept handler keeps the current *_recipe totals as they are and also
     * allows an empty energy field.
     */
    private boolean addFromList = false;

    private FontCalculator fontCalc = new FontCalculator();

    /**
     * These boxed Booleans are autoboxed from false, so they start non-null.
     * These flags are set outside the code shown here. The back handler reads them to choose which
     * bottom sheets to hide.
     * Guard so the stub is inflated only once; it must hold a value before StartAddFoodBts runs,
     * because the if test unboxes it.
     */
    private Boolean addFoodBtsOn = false;
	/**
	 * One-shot guards: once a flag is true, its Start method returns at once. A ViewStub can be
	 * inflated only once. These are boxed Booleans that get unboxed in the if checks, so each
	 * needs a value before the first call.
	 */
    private Boolean addRecipeBtsOn = false;
    private Boolean addMealBtsOn = false;
    private Boolean addManualBtsOn = false;
    private Boolean addBtnBtsOn = false;

    private List<HashMap<String, Object>> BrandList = new ArrayList<>();

    private int dotCount = 0;

    private boolean isSearching = false;
    private boolean isAnimating = false;

    /**
     * Android creates activities through a public no-argument constructor; all the field
     * initializers above run before this empty body.
     */
    public FoodList() {
    }

    /**
     * Id of the recipe row last deleted or sent to the add dialog, written by those click
     * handlers.
     * Passed with my_name to add_calersi when tomorrow is set.
     * myDate is the Shamsi date of the day being edited and is compared with
     * PersianDate.getCurrentShamsidate() before saving.
     * updatestatus_edit is "no" for a new custom entry, or the stored value when editing, and a
     * stored "yes" becomes "edit" on save; AddedFoodId is the JSON form of food_add_recipe.
     * Set to the returned id only when updateSQLite_cloudFood runs with if_barcode true.
     * myDate is the day being logged and is compared with today's date on accept; my_id addresses
     * bookmark and use-count rows and is set from fw_id in edit mode; log_id picks the row an edit
     * replaces; meal is stored with the log row.
     */
    private String my_id, my_name;
    /**
     * The TxtF_n views label the category tiles and the TxtFilter_n views label the filter tiles.
     * The option_* views label the rows inside Linear_option.
     */
    private TextView TxtNumberUse_title,
            option_speech, option_direct, option_barcode, option_calersi;
    /**
     * Indicator frames under the bottom-bar buttons. Each tab's click handler makes its own frame
     * visible after ClearBtn.
     */
    private FrameLayout bottom_frame_home, bottom_frame_bookmark, bottom_frame_cloud, bottom_frame_chef, frame_pattern;
    /**
     * Overlay made visible at full alpha whenever the meal or manual sheet is expanded.
     * Dim overlay behind the sheet. It is made visible and fully opaque each time the sheet opens.
     * Dimming overlay: shown at once when the detail sheet collapses, faded over 100 ms and then
     * set to GONE when it hides.
	 * Dim overlay behind the sheets, shared by all three. Each callback shows it when its sheet
	 * settles expanded or collapsed.
     */
    private FrameLayout FrameDarkBts;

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
        m_meal = i.getStringExtra(tomorrow ? "meal_calersi" : "m_meal");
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

        myDir = getDatabasePath("fw.db").getParentFile();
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

                    // A row is not a scanned food, and the rows under a scanned brand food are not
                    // brand results, even when the scan's sheet was left without a meal.
                    fromBarcode = false;
                    if (barcodeBrand) {
                        ifBrand = false;
                        barcodeBrand = false;
                    }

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
                    brand_words_filter = new ArrayList<>(Arrays.asList(list[0]));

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
                    // returns non-null. The kept words also go, as plain text, to
                    // brand_words_filter, which the brand search sends to the server.
                    for (int i1 = 1; i1 < list.length; i1++) {
                        if (findFirstKeyword(list[i1]) == null) {
                            and_brand_filter.append(" AND " + " name " + " LIKE '%" + escapeLike(list[i1]) + "%'");
                            brand_words_filter.add(list[i1]);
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

    /**
     * Barcode scan button. It is hidden in meal mode and when an edited entry already has a
     * barcode other than "0".
     */
    private LinearLayout AddBarcodeRecipeBts;

    /**
     * Five separate behaviors, one per sheet. Each sheet's state is set on its own behavior, so
     * opening one does not change the others.
     * Behavior of the meal sheet, expanded by dialog_meal_show when add_recipe is false.
     * Behavior of the manual sheet; it is expanded on open and hidden by close, by a successful
     * save, by the date-change path and by the tomorrow path.
     * Sheet controller: set to collapsed to open the sheet, and to hidden on accept or close.
     * Behavior of the detail sheet created in StartAddFoodBts; whenever this sheet collapses or
     * expands, the callback forces bottomSheetBehavior_minimal back to STATE_COLLAPSED.
	 * bottomSheetBehavior_minimal is never assigned in these methods. The manual sheet's callback
	 * collapses it, so it must exist before that sheet opens.
     * Detail sheet whose peek height is chosen from how many unit rows are visible.
     */
    private BottomSheetBehavior<View> bottomSheetBehaviorDetail, bottomSheetBehavior_manual,
            bottomSheetAddRecipe, bottomSheetAddMeal;
    /**
     * Running recipe totals. As instance fields they start at 0.0 and grow with every added food
     * for the life of this activity, each rounded to one decimal after every addition.
     * Nutrient values written on save. They are zeroed on each open and filled from the record on
     * an edit. At accept they are parsed from the input fields in typed mode, but used as they
     * stand in list mode.
     * Running recipe totals; each update subtracts the removed amount and rounds the result to one
     * decimal place.
     * Each *_recipe field holds one nutrient total. As double fields they start at 0.0, so a
     * nutrient that was never set still yields a row, with number 0.0.
     */
    private double energy_recipe, protein_recipe, fat_recipe
            , sfat_recipe, unsfat_recipe, unsfat_acid_recipe, carb_recipe
            , sugar_recipe, fiber_recipe, salt_recipe, chol_recipe, calc_recipe
            , pot_recipe, vit_a_recipe, vit_c_recipe, vit_d_recipe, vit_b6_recipe
            , vit_b9_recipe, vit_b12_recipe, magnes_recipe, zinc_recipe, iron_recipe, phospho_recipe;


    @Override
    public void onResume() {
        super.onResume();


        Log.d(TAG, "onResume");


        wristCalc = new WristCalculator();

        // Runs first so that a pending food is added before any barcode handling.
        addRecipeFood();

   // Shows the scanned barcode in the recipe sheet in place of its add-barcode button.
   if (openRecipeBts) {

            // "0" means no barcode has been scanned. This block only displays the value and does
            // not reset the key, so the getBarcode block below can still use the same barcode.
            barcodeNum = state_panel.getString("barcode_Scan", "0");
            if (!barcodeNum.equalsIgnoreCase("0")) {
                AddBarcodeRecipeBts.setVisibility(View.INVISIBLE);
                TxtBarcodeNumber.setText(ConvertBarcodeNumber(barcodeNum));
                TxtBarcodeNumber.setVisibility(View.VISIBLE);
                ImgBarcodeSample.setVisibility(View.VISIBLE);
            }
        }

       if (getBarcode) {
            barcodeNum = state_panel.getString("barcode_Scan", "0");
            if (!barcodeNum.equalsIgnoreCase("0")) {
                // The barcode is passed on for lookup and the key is then reset to "0", so a later
                // resume does not repeat the lookup.
                syncSQLiteMySQLDB_cloudFoodByBarcode(barcodeNum);
                state_editor.putString("barcode_Scan", "0");
                state_editor.apply();
                barcodeNum = "0";
            }
            // Cleared even when no barcode arrived, so the lookup path runs only on the first
            // resume after the flag is set.
            getBarcode = false;
        }


        // The local list is loaded only when cloud is false.
        if (!cloud) {
            load_list();
        }

        updateDB();
        getDatabaseVersion();


        // When tomorrow is set, both layouts are hidden.
        if (tomorrow){
            Lineardirect.setVisibility(View.GONE);
            LinearCalersi.setVisibility(View.GONE);

        }

        // Registered with this activity as owner, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                // Back is pressed... Finishing the activity
                if (!openBts && !openManualBts && !openRecipeBts&&!openMealBts) {
                    {
                        // The callback disables itself before dispatching back again. That lets
                        // the dispatcher skip it and use the default handling, which finishes the
                        // activity; without this the same handler would be called again.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                } else {
                    // Each sheet is hidden only if its flag is set; several can be hidden by one
                    // press.
                    if (addFoodBtsOn) {
                        bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    if (addManualBtsOn) {
                        bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }

                    if (addRecipeBtsOn) {
                        bottomSheetAddRecipe.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    if (addMealBtsOn) {
                        bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    // Clearing all open flags means the next back press, with no sheet open,
                    // leaves the activity.
                    openBts = false;
                    openManualBts = false;
                    openRecipeBts = false;
                    openMealBts=false;

                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so it is the last step of teardown.
        update_widget();
    }


    /**
     * Takes the pending record from "food_now_add_recipe", adds it to the recipe and rebuilds the
     * nutrient table. The record needs at least 27 colon-separated fields: 0 id, 1 type, 2 weight,
     * 3 name, 4 onward nutrients. String.split drops trailing empty fields, so a record that ends
     * in empty values gives a shorter array, and indexing it throws. A name that contains ':'
     * shifts every later field. A non-numeric nutrient makes Float.parseFloat throw
     * NumberFormatException.
     */
    private void addRecipeFood() {
        String[] food_array;

        String now_recipe = state_panel.getString("food_now_add_recipe", "");
        // An empty string means nothing is pending, and the method then does nothing.
        if (!now_recipe.equalsIgnoreCase("")) {
            food_array = now_recipe.split(":");
            String food_added_id = food_array[0];
            String food_added_weight = food_array[2];
            String food_added_type = food_array[1];
            String food_added_name = food_array[3];
            String food_added_energy = food_array[4];
            String food_added_protein = food_array[5];
            String food_added_fat = food_array[6];
            String food_added_sat_fat = food_array[7];
            String food_added_unsat_fat = food_array[8];
            String food_added_carb = food_array[9];
            String food_added_fiber = food_array[10];
            String food_added_sugar = food_array[11];
            String food_added_salt = food_array[12];
            String food_added_chol = food_array[13];
            String food_added_pot = food_array[14];

            String food_added_vita = food_array[15];
            String food_added_vitc = food_array[16];
            String food_added_vitd = food_array[17];

            String food_added_vitb6 = food_array[18];
            String food_added_vitb9 = food_array[19];
            String food_added_vitb12 = food_array[20];

            String food_added_unsat_acid = food_array[21];
            String food_added_zn = food_array[22];
            String food_added_mag = food_array[23];
            String food_added_ca = food_array[24];
            String food_added_fe = food_array[25];
            String food_added_p = food_array[26];

            Log.d(TAG, "food_added_id:" + food_added_id);
            Log.d(TAG, "food_added_type:" + food_added_type);
            Log.d(TAG, "food_added_name:" + food_added_name);
            Log.d(TAG, "food_added_energy:" + food_added_energy);

            food_added = new HashMap<>();
            food_added.put("id", food_added_id);
            food_added.put("type", food_added_type);
            food_added.put("weight", food_added_weight);
            food_added.put("name", food_added_name);
            food_added.put("energy", food_added_energy);

            // The food is appended with no duplicate check, so adding the same food twice gives
            // two entries and double totals.
            food_add_recipe.add(food_added);
            Gson gson = new GsonBuilder().create();

            // The whole list is serialised again, not only the new item.
            AddedFoodId = gson.toJson(food_add_recipe);


            // Rebuilt from scratch so that the table holds one row per nutrient with the current
            // totals, ids 1 to 24 in display order.
            Nutrition_data = new ArrayList<>();


            HashMap<String, Object> Energy;
            Energy = new HashMap<>();
            Energy.put("id", 1);
            Energy.put("title", "انرژی");
            Energy.put("unit", "کالری");
            // The float is widened to double, added, then rounded to one decimal. For example,
            // 120.0 plus 35.46 gives 155.46; times 10 is 1554.6; Math.round gives 1555; divided by
            // 10.0 gives 155.5. Because the total is rounded after each add, the rounding errors
            // add up across foods.
            energy_recipe = energy_recipe + Float.parseFloat(food_added_energy);
            energy_recipe = Math.round(energy_recipe * 10) / 10.0;
            Energy.put("number", energy_recipe);
            Nutrition_data.add(Energy);


            HashMap<String, Object> Protein;
            Protein = new HashMap<>();
            Protein.put("id", 2);
            Protein.put("title", "پروتئین");
            Protein.put("unit", "گرم");
            protein_recipe = protein_recipe + Float.parseFloat(food_added_protein);
            protein_recipe = Math.round(protein_recipe * 10) / 10.0;
            Protein.put("number", protein_recipe);
            Nutrition_data.add(Protein);


            HashMap<String, Object> Fat;
            Fat = new HashMap<>();
            Fat.put("id", 3);
            Fat.put("title", "چربی");
            Fat.put("unit", "گرم");
            fat_recipe = fat_recipe + Float.parseFloat(food_added_fat);
            fat_recipe = Math.round(fat_recipe * 10) / 10.0;
            Fat.put("number", fat_recipe);
            Nutrition_data.add(Fat);


            HashMap<String, Object> SatFat;
            SatFat = new HashMap<>();
            SatFat.put("id", 4);
            SatFat.put("title", "چربی اشباع");
            SatFat.put("unit", "گرم");
            sfat_recipe = sfat_recipe + Float.parseFloat(food_added_sat_fat);
            sfat_recipe = Math.round(sfat_recipe * 10) / 10.0;
            SatFat.put("number", sfat_recipe);
            Nutrition_data.add(SatFat);


            HashMap<String, Object> UnSatFat;
            UnSatFat = new HashMap<>();
            UnSatFat.put("id", 5);
            UnSatFat.put("title", "چربی غیر اشباع");
            UnSatFat.put("unit", "گرم");
            unsfat_recipe = unsfat_recipe + Float.parseFloat(food_added_unsat_fat);
            unsfat_recipe = Math.round(unsfat_recipe * 10) / 10.0;
            UnSatFat.put("number", unsfat_recipe);
            Nutrition_data.add(UnSatFat);


            HashMap<String, Object> Carb;
            Carb = new HashMap<>();
            Carb.put("id", 6);
            Carb.put("title", "کربوهیدرات");
            Carb.put("unit", "گرم");
            carb_recipe = carb_recipe + Float.parseFloat(food_added_carb);
            carb_recipe = Math.round(carb_recipe * 10) / 10.0;
            Carb.put("number", carb_recipe);
            Nutrition_data.add(Carb);


            HashMap<String, Object> CarbFree;
            CarbFree = new HashMap<>();
            // Fiber is added here, before the net carbohydrate row, because that row needs the
            // updated fiber total.
            fiber_recipe = fiber_recipe + Float.parseFloat(food_added_fiber);
            fiber_recipe = Math.round(fiber_recipe * 10) / 10.0;
            CarbFree.put("id", 7);
            CarbFree.put("title", "کربوهیدرات خالص");
            CarbFree.put("unit", "گرم");

            // Worked only from the current totals and not stored. For example, carbs 20.3 and
            // fiber 4.1 give 16.2; if fiber exceeds carbs the value goes negative.
            double total_free_carb = carb_recipe - fiber_recipe;
            total_free_carb = Math.round(total_free_carb * 10) / 10.0;
            CarbFree.put("number", total_free_carb);
            Nutrition_data.add(CarbFree);


            HashMap<String, Object> Fiber;
            Fiber = new HashMap<>();
            Fiber.put("id", 8);
            Fiber.put("title", "فیبر");
            Fiber.put("unit", "گرم");
            // Reuses the total already updated above; adding the fiber field again here would
            // count it twice.
            Fiber.put("number", fiber_recipe);
            Nutrition_data.add(Fiber);


            HashMap<String, Object> Sugar;
            Sugar = new HashMap<>();
            Sugar.put("id", 9);
            Sugar.put("title", "قند");
            Sugar.put("unit", "گرم");
            sugar_recipe = sugar_recipe + Float.parseFloat(food_added_sugar);
            sugar_recipe = Math.round(sugar_recipe * 10) / 10.0;
            Sugar.put("number", sugar_recipe);
            Nutrition_data.add(Sugar);


            HashMap<String, Object> salt;
            salt = new HashMap<>();
            salt.put("id", 10);
            salt.put("title", "نمک");
            // Units differ per row, so totals are not comparable across rows without their unit.
            salt.put("unit", "میلیگرم");
            salt_recipe = salt_recipe + Float.parseFloat(food_added_salt);
            salt_recipe = Math.round(salt_recipe * 10) / 10.0;
            salt.put("number", salt_recipe);
            Nutrition_data.add(salt);


            HashMap<String, Object> Chol;
            Chol = new HashMap<>();
            Chol.put("id", 11);
            Chol.put("title", "کلسترول");
            Chol.put("unit", "گرم");
            chol_recipe = chol_recipe + Float.parseFloat(food_added_chol);
            chol_recipe = Math.round(chol_recipe * 10) / 10.0;
            Chol.put("number", chol_recipe);
            Nutrition_data.add(Chol);


            HashMap<String, Object> Pot;
            Pot = new HashMap<>();
            Pot.put("id", 12);
            Pot.put("title", "پتاسیم");
            Pot.put("unit", "میلیگرم");
            pot_recipe = pot_recipe + Float.parseFloat(food_added_pot);
            pot_recipe = Math.round(pot_recipe * 10) / 10.0;
            Pot.put("number", pot_recipe);
            Nutrition_data.add(Pot);

            HashMap<String, Object> Vit_A;
            Vit_A = new HashMap<>();
            Vit_A.put("id", 13);
            Vit_A.put("title", "ویتامین A");
            Vit_A.put("unit", "میکروگرم");
            vit_a_recipe = vit_a_recipe + Float.parseFloat(food_added_vita);
            vit_a_recipe = Math.round(vit_a_recipe * 10) / 10.0;
            Vit_A.put("number", vit_a_recipe);
            Nutrition_data.add(Vit_A);


            HashMap<String, Object> Vit_C;
            Vit_C = new HashMap<>();
            Vit_C.put("id", 14);
            Vit_C.put("title", "ویتامین C");
            Vit_C.put("unit", "میکروگرم");
            vit_c_recipe = vit_c_recipe + Float.parseFloat(food_added_vitc);
            vit_c_recipe = Math.round(vit_c_recipe * 10) / 10.0;
            Vit_C.put("number", vit_c_recipe);
            Nutrition_data.add(Vit_C);


            HashMap<String, Object> Vit_D;
            Vit_D = new HashMap<>();
            Vit_D.put("id", 15);
            Vit_D.put("title", "ویتامین D");
            Vit_D.put("unit", "میکروگرم");
            vit_d_recipe = vit_d_recipe + Float.parseFloat(food_added_vitd);
            vit_d_recipe = Math.round(vit_d_recipe * 10) / 10.0;
            Vit_D.put("number", vit_d_recipe);
            Nutrition_data.add(Vit_D);


            HashMap<String, Object> Vit_B6;
            Vit_B6 = new HashMap<>();
            Vit_B6.put("id", 16);
            Vit_B6.put("title", "ویتامین B6");
            Vit_B6.put("unit", "میلیگرم");
            vit_b6_recipe = vit_b6_recipe + Float.parseFloat(food_added_vitb6);
            vit_b6_recipe = Math.round(vit_b6_recipe * 10) / 10.0;
            Vit_B6.put("number", vit_b6_recipe);
            Nutrition_data.add(Vit_B6);


            HashMap<String, Object> Vit_B9;
            Vit_B9 = new HashMap<>();
            Vit_B9.put("id", 17);
            Vit_B9.put("title", "ویتامین B9");
            Vit_B9.put("unit", "میکروگرم");
            vit_b9_recipe = vit_b9_recipe + Float.parseFloat(food_added_vitb9);
            vit_b9_recipe = Math.round(vit_b9_recipe * 10) / 10.0;
            Vit_B9.put("number", vit_b9_recipe);
            Nutrition_data.add(Vit_B9);


            HashMap<String, Object> Vit_B12;
            Vit_B12 = new HashMap<>();
            Vit_B12.put("id", 18);
            Vit_B12.put("title", "ویتامین B12");
            Vit_B12.put("unit", "میکروگرم");
            vit_b12_recipe = vit_b12_recipe + Float.parseFloat(food_added_vitb12);
            vit_b12_recipe = Math.round(vit_b12_recipe * 10) / 10.0;
            Vit_B12.put("number", vit_b12_recipe);
            Nutrition_data.add(Vit_B12);


            HashMap<String, Object> Trans;
            Trans = new HashMap<>();
            Trans.put("id", 19);
            Trans.put("title", "اسید چرب ترانس");
            Trans.put("unit", "گرم");
            // Index 21 of the record goes into this row, with id 19.
            unsfat_acid_recipe = unsfat_acid_recipe + Float.parseFloat(food_added_unsat_acid);
            unsfat_acid_recipe = Math.round(unsfat_acid_recipe * 10) / 10.0;
            Trans.put("number", unsfat_acid_recipe);
            Nutrition_data.add(Trans);


            HashMap<String, Object> Zn;
            Zn = new HashMap<>();
            Zn.put("id", 20);
            Zn.put("title", "زینک");
            Zn.put("unit", "میلیگرم");
            zinc_recipe = zinc_recipe + Float.parseFloat(food_added_zn);
            zinc_recipe = Math.round(zinc_recipe * 10) / 10.0;
            Zn.put("number", zinc_recipe);
            Nutrition_data.add(Zn);


            HashMap<String, Object> Mag;
            Mag = new HashMap<>();
            Mag.put("id", 21);
            Mag.put("title", "منیزیوم");
            Mag.put("unit", "میلیگرم");
            magnes_recipe = magnes_recipe + Float.parseFloat(food_added_mag);
            magnes_recipe = Math.round(magnes_recipe * 10) / 10.0;
            Mag.put("number", magnes_recipe);
            Nutrition_data.add(Mag);


            HashMap<String, Object> Ca;
            Ca = new HashMap<>();
            Ca.put("id", 22);
            Ca.put("title", "کلسیم");
            Ca.put("unit", "میلیگرم");
            calc_recipe = calc_recipe + Float.parseFloat(food_added_ca);
            calc_recipe = Math.round(calc_recipe * 10) / 10.0;
            Ca.put("number", calc_recipe);
            Nutrition_data.add(Ca);


            HashMap<String, Object> Fe;
            Fe = new HashMap<>();
            Fe.put("id", 23);
            Fe.put("title", "آهن");
            Fe.put("unit", "میلیگرم");
            iron_recipe = iron_recipe + Float.parseFloat(food_added_fe);
            iron_recipe = Math.round(iron_recipe * 10) / 10.0;
            Fe.put("number", iron_recipe);
            Nutrition_data.add(Fe);


            HashMap<String, Object> P;
            P = new HashMap<>();
            P.put("id", 24);
            P.put("title", "فسفر");
            P.put("unit", "میلیگرم");
            // Index 26 is the last field read, so the record needs at least 27 fields.
            phospho_recipe = phospho_recipe + Float.parseFloat(food_added_p);
            phospho_recipe = Math.round(phospho_recipe * 10) / 10.0;
            P.put("number", phospho_recipe);
            Nutrition_data.add(P);

            String food_add = "";
            // The key is cleared only after every field has been parsed. If parsing throws, the
            // record stays and is tried again on the next resume; if it succeeds, that resume does
            // not add the same food again.
            state_editor.putString("food_now_add_recipe", food_add);
            state_editor.apply();


            // Both tables are refreshed only after food_add_recipe and Nutrition_data are up to
            // date.
            TableOfAddedRecipe();
            TableOfNutritionList();
        }

    }


    /**
     * Opens the database, fetches the food list and binds each row's "name" value to the item text
     * view, then sets the adapter on FoodList_2. db must be set before this is called.
     */
    public void TableOfContent() {
        db.open();
        food_List = db.getTableOfContent();
        String[] from = {"name"};
        int[] to = {ir.soldeno.mankan.R.id.list_item_text_food};

        @SuppressLint("ViewHolder") SimpleAdapter adapter = new SimpleAdapter(this, food_List, ir.soldeno.mankan.R.layout.source_food_list, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A new row is inflated only when the list has no recycled view to reuse.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(ir.soldeno.mankan.R.layout.source_food_list, null);
                }
                TextView title = convertView.findViewById(ir.soldeno.mankan.R.id.list_item_text_food);
                // Typefaces are applied each time because recycled rows may come from other rows.
                title.setTypeface(typeface_Medium);
                TextView unit = convertView.findViewById(ir.soldeno.mankan.R.id.list_item_text_icon1_food);
                unit.setTypeface(Icon);
                // convertView is never null at this point, so SimpleAdapter binds the name into
                // the styled view rather than inflating a new one.
                return super.getView(position, convertView, parent);
            }
        };
        FoodList_2.setAdapter(adapter);

        // Closed after food_List has been read into memory; the adapter reads from that list, not
        // from the database.
        db.close();

    }


    /**
     * Loads one category and shows it with bookmark toggles. With cat 25, the unsorted activity
     * query is used and a bookmark tap calls setbookmarkState_w on both handlers; with cat 10, the
     * sorted query and plain setbookmarkState calls are used.
     */
    public void TableOfCategory(String catgory){

        // Opened for the query and closed at the end; click handlers reopen it themselves because
        // they run later.
        db.open();

        // && binds tighter than ||, so this reads as cat in 20..31, or cat equal to 36.
        if (cat>19&&cat<32 || cat==36)
            food_List = db.getTableOfCategory_activity(catgory);
        else
            food_List = db.getTableOfCategory(catgory,sort_name,sort_type);

        String[] FROMT={"name"};
        int[] TOT={R.id.list_item_text_food};
        // SimpleAdapter binds "name" into the title view; the getView override only adds icons,
        // lamps and handlers around that binding.
        SimpleAdapter adapter= new SimpleAdapter(this, food_List,
                R.layout.source_food_list, FROMT, TOT){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated only when no view is passed in for reuse. A recycled row
                // keeps states set for its earlier position, so each state below is set again.
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_food_list, null);
                }

                final TextView title = (TextView)convertView.findViewById(R.id.list_item_text_food);
                title.setTypeface(typeface_Medium);

                final TextView book = (TextView)convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView sort = (TextView)convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView shop = (TextView)convertView.findViewById(R.id.list_item_text_icon5_food);

                TextView traffic_lamp_1 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_3);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                // Made visible first so that only the cat 35 branch below can hide it.
                book.setVisibility(View.VISIBLE);

                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                book.setTypeface(Icon);
                sort.setTypeface(typeface_Medium);
                shop.setTypeface(typeface_Medium);

                // A null "bookmark" value throws on toString, and a non-numeric one throws
                // NumberFormatException; both fall back to 0.
                try {

                    bookNum = Integer.parseInt(food_List.get(position).get("bookmark").toString());

                }catch (Exception e){

                    bookNum=0;

                }

                // Every value other than 1 shows the unmarked glyph.
                if (bookNum ==1)
                    book.setText("\ue092");
                else
                    book.setText("\ue265");

                // The lamps are only hidden here, never shown; guide_lamp receives them
                // afterwards.
                if (!foodPage)
                {
                    traffic_lamp_1.setVisibility(View.INVISIBLE);
                    traffic_lamp_2.setVisibility(View.INVISIBLE);
                    traffic_lamp_3.setVisibility(View.INVISIBLE);
                }

                // Both branches toggle the same way: when the row's icon shows the unmarked glyph,
                // both handlers get state 1, otherwise 0, and the glyph changes in place without
                // reloading the list.
                if (cat>19 && cat<32) {
                    book.setOnClickListener(v -> {

                        String foodId=food_List.get(position).get("id").toString();
                        String foodName = food_List.get(position).get("name").toString();

                        // Handlers are opened per click and closed right after the write.
                        db_custom.open();
                        db.open();

                        if ("\ue265".contentEquals(book.getText())) {

                            // The custom handler also gets the name, while the food handler gets
                            // only the id and state. The id is parsed from the row's "id" text,
                            // which must be an integer.
                            db_custom.setbookmarkState_w(Integer.parseInt(foodId),1,foodName);
                            db.setbookmarkState_w(Integer.parseInt(foodId),1);
                            book.setText("\ue092");

                        }else {

                            db_custom.setbookmarkState_w(Integer.parseInt(foodId),0,foodName);
                            db.setbookmarkState_w(Integer.parseInt(foodId),0);
                            book.setText("\ue265");

                        }
                        db_custom.close();
                        db.close();

                    });
                }else if (cat==35)
                    book.setVisibility(View.GONE);
                else {

                    // Same toggle through the plain setbookmarkState calls, used for every cat
                    // outside 20 to 31 other than 35, including 36.
                    book.setOnClickListener(v -> {

                        String foodId=food_List.get(position).get("id").toString();
                        String foodName = food_List.get(position).get("name").toString();

                        db_custom.open();
                        db.open();

                        if ("\ue265".contentEquals(book.getText())) {

                            db_custom.setbookmarkState(Integer.parseInt(foodId),1,foodName);
                            db.setbookmarkState(Integer.parseInt(foodId),1);
                            book.setText("\ue092");

                        }else {

                            db_custom.setbookmarkState(Integer.parseInt(foodId),0,foodName);
                            db.setbookmarkState(Integer.parseInt(foodId),0);
                            book.setText("\ue265");

                        }
                        db_custom.close();
                        db.close();

                    });
                }

                // Passes the position, the lamps, the labels and the bookmark view, with nulls for
                // the last three arguments.
                guide_lamp(position,traffic_lamp_1,traffic_lamp_2
                        ,traffic_lamp_3,sort,shop,book,
                        null,null,null );

                // SimpleAdapter reuses the given view and fills the title from "name".
                return super.getView(position, convertView, parent);
            }
        };


        // On the first load, the adapter is installed directly.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

            // Captures the first visible row and its top pixel offset before setAdapter jumps to
            // the top. For example, row 12 with top -40 is restored 40 px tucked under the list
            // edge.
            int index = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();

            // Assign adapter to ListView
            FoodList_2.setAdapter(adapter);

            // Restore previous state (including selected item index and scroll position)
            FoodList_2.setSelectionFromTop(index, top);
        }

        // Closed once the adapter is built; getView reads only food_List, and the handlers open
        // their own connections.
        db.close();

    }

    /**
     * Shows the bookmark list, the _w one for cat 32 and the plain one otherwise, with a delete
     * icon on every row.
     */
    public void TableOfBookmark(){

        db_custom.open();

        if (cat==32)
            food_List = db_custom.getTableOfBookmark_w();
        else {
            food_List = db_custom.getTableOfBookmark();
            // Logs the whole list at error level on every plain load.
            Log.e(TAG,""+food_List.toString());
        }

        String[] FROMT={"name"};
        int[] TOT={R.id.list_item_text_food};
        SimpleAdapter adapter= new SimpleAdapter(this, food_List,
                R.layout.source_food_list, FROMT, TOT){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_food_list, null);
                }

                TextView title = (TextView)convertView.findViewById(R.id.list_item_text_food);

                TextView traffic_lamp_1 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_3);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                title.setTypeface(typeface_Medium);

                TextView delete_bookmark = (TextView)convertView.findViewById(R.id.list_item_text_icon1_food);

                delete_bookmark.setTypeface(Icon);

                // The bookmark icon view serves as the delete button in this list.
                delete_bookmark.setText("\ue123");

                LinearLayout Linear = (LinearLayout)convertView.findViewById(R.id.Linear_back_food_list);

                // Clears the row's bookmark in the custom handler only, then reloads. The reload
                // builds a new adapter and returns the list to the top.
                delete_bookmark.setOnClickListener(v -> {

                    String foodId=food_List.get(position).get("id").toString();
                    String foodName = food_List.get(position).get("name").toString();

                    db_custom.open();

                    if (cat==32)
                        db_custom.setbookmarkState_w(Integer.parseInt(foodId),0,foodName);
                    else
                        db_custom.setbookmarkState(Integer.parseInt(foodId),0,foodName);

                    db_custom.close();

                    // Called after close because TableOfBookmark opens and closes the handler
                    // itself.
                    TableOfBookmark();

                });

                return super.getView(position, convertView, parent);
            }
        };

        FoodList_2.setAdapter(adapter);

        db_custom.close();

    }

    /**
     * Shows bookmarked rows followed by used-tag rows, using the _w tables when foodPage is false.
     * Bookmark rows come first, so positions past the bookmark count point at used-tag rows.
     */
    public void TableOfUses_tag(){

        db_custom.open();

        List<HashMap<String, Object>> foodList_Not_3;

        if (!foodPage) {

            food_List = db_custom.getTableOfBookmark_w();

            foodList_Not_3 = db_custom.getTableOfUses_w_tag();

        }else {

            food_List = db_custom.getTableOfBookmark();

            foodList_Not_3 = db_custom.getTableOfUses_tag();

        }

        // Checked before the merge so that only used-tag rows count; largeOption runs only while
        // the input field is empty.
        if (!foodList_Not_3.isEmpty() && TxtInput.getText().length()<1)
            largeOption();

        // Appends into the list returned by the bookmark query, so food_List becomes one list
        // holding both kinds of row.
        food_List.addAll(foodList_Not_3);

        String[] FROMT={"name"};
        int[] TOT={R.id.list_item_text_food};
        SimpleAdapter adapter= new SimpleAdapter(this, food_List,
                R.layout.source_food_list, FROMT, TOT){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_food_list, null);
                }

                TextView title = (TextView)convertView.findViewById(R.id.list_item_text_food);

                TextView traffic_lamp_1 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = (TextView)convertView.findViewById(R.id.list_item_traffic_lamp_3);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                // All three lamps stay hidden in this list.
                traffic_lamp_1.setVisibility(View.INVISIBLE);

                traffic_lamp_2.setVisibility(View.INVISIBLE);
                traffic_lamp_3.setVisibility(View.INVISIBLE);

                // Every row, bookmark rows included, must carry "uses", or toString throws. The
                // value is read once at bind time and used by both handlers.
                String uses = food_List.get(position).get("uses").toString();

                title.setTypeface(typeface_Medium);

                TextView edit_info = (TextView)convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView delete_favourite = (TextView)convertView.findViewById(R.id.list_item_text_icon2_food);

                LinearLayout Linear = (LinearLayout)convertView.findViewById(R.id.Linear_back_food_list);

                Linear.setBackgroundResource(R.drawable.round_shape_all_outline_2);

                edit_info.setTypeface(Icon);

                delete_favourite.setTypeface(Icon);

                // This icon is the remove button on every row.
                edit_info.setText("\ue123");
                edit_info.setTextSize(22);
                edit_info.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));

                // Rows whose "uses" text contains this fixed marker count as used-tag rows and
                // lose the bookmark icon; all others show it in BASECOLOR.
                if (!uses.contains("\u0628\u0627\u0631")) {

                    delete_favourite.setVisibility(View.VISIBLE);
                    delete_favourite.setText("\ue092");
                    delete_favourite.setTextColor(BASECOLOR);

                }else
                    delete_favourite.setVisibility(View.INVISIBLE);

                // For unmarked rows, clears the bookmark with the setter matching foodPage; marked
                // rows are left as they are. The list is rebuilt either way.
                delete_favourite.setOnClickListener(v -> {

                    String foodId=food_List.get(position).get("id").toString();
                    String foodName = food_List.get(position).get("name").toString();

                    db_custom.open();

                    if (!uses.contains("\u0628\u0627\u0631")){

                        if (foodPage)
                            db_custom.setbookmarkState(Integer.parseInt(foodId),0,foodName);
                        else
                            db_custom.setbookmarkState_w(Integer.parseInt(foodId),0,foodName);

                    }

                    db_custom.close();

                    TableOfUses_tag();

                });

                // For unmarked rows, clears the bookmark; for marked rows, clears the uses state.
                // Each goes through the plain or _w setter chosen by foodPage, and the list is
                // then rebuilt from the top.
                edit_info.setOnClickListener(v -> {

                    String foodId=food_List.get(position).get("id").toString();
                    String foodName = food_List.get(position).get("name").toString();

                    db_custom.open();

                    if (!uses.contains("\u0628\u0627\u0631")){

                        if (!foodPage)
                            db_custom.setbookmarkState_w(Integer.parseInt(foodId),0,foodName);
                        else
                            db_custom.setbookmarkState(Integer.parseInt(foodId),0,foodName);

                    }else {

                        if (!foodPage)
                            db_custom.setUsesState_w(Integer.parseInt(foodId),0,foodName);
                        else
                            db_custom.setUsesState(Integer.parseInt(foodId),0,foodName);

                    }

                    db_custom.close();


                    // The handler is closed first because the reload opens and closes it again.
                    TableOfUses_tag();

                });

                return super.getView(position, convertView, parent);
            }

        };

        // A new adapter each time, with no scroll restore.
        FoodList_2.setAdapter(adapter);

        db_custom.close();

    }

    /**
     * Shows saved recipes with delete, upload and public icons: the _w table for cat 34, otherwise
     * the table sorted by sort_name and sort_type.
     */
    public void TableOfRecipe(){

        db_custom.open();

        if (cat==34)
            food_List = db_custom.getTableOfRecipe_w();
        else {

            // Any exception from the sorted query shows a fixed message through MyToast and leaves
            // food_List empty.
            try {
                food_List = db_custom.getTableOfRecipe(sort_name, sort_type);
            }catch (Exception e){

                MyToast("\u062e\u0637\u0627\u06cc 503");
                food_List = new ArrayList<>();

            }

        }
        String[] FROMT={"name"};
        int[] TOT={R.id.list_item_text_food};
        SimpleAdapter adapter= new SimpleAdapter(this, food_List,
                R.layout.source_food_list, FROMT, TOT){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_food_list, null);
                }

                TextView title = convertView.findViewById(R.id.list_item_text_food);

                TextView deletRecipe = convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView uploadRecipe = convertView.findViewById(R.id.list_item_text_icon2_food);
                TextView publicRecipe = convertView.findViewById(R.id.list_item_text_icon3_food);

                LinearLayout back_circul = convertView.findViewById(R.id.Linear_back_food_list);
                LinearLayout Linear_Lamp = convertView.findViewById(R.id.Linear_lamp);

                TextView sort = convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView shop = convertView.findViewById(R.id.list_item_text_icon5_food);

                TextView traffic_lamp_1 = convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView traffic_lamp_2 = convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView traffic_lamp_3 = convertView.findViewById(R.id.list_item_traffic_lamp_3);

                ImageView cion = convertView.findViewById(R.id.Meals_cion);

                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                deletRecipe.setTypeface(Icon);
                uploadRecipe.setTypeface(Icon);
                publicRecipe.setTypeface(Icon);

                sort.setTypeface(typeface_Medium);
                shop.setTypeface(typeface_Medium);
                title.setTypeface(typeface_Medium);

                traffic_lamp_1.setTypeface(Icon);
                traffic_lamp_2.setTypeface(Icon);
                traffic_lamp_3.setTypeface(Icon);

                deletRecipe.setText("\ue123");
                uploadRecipe.setText("\ue122");
                publicRecipe.setText("\ue262");

                deletRecipe.setTextSize(22);
                uploadRecipe.setTextSize(22);
                publicRecipe.setTextSize(21);

                // The lamp row is removed from the layout for every recipe row.
                Linear_Lamp.setVisibility(View.GONE);

                // "public" and "upload" must exist on every row. "type" is optional and stays
                // "recipe" when missing or null.
                String isPublic = food_List.get(position).get("public").toString();

                String isUpload = food_List.get(position).get("upload").toString();

                String type="recipe";
                try {
                    type = food_List.get(position).get("type").toString();
                }catch (Exception ignored){}

                // Green for public rows and gray otherwise, compared without case.
                if(isPublic.equalsIgnoreCase("yes"))
                    publicRecipe.setTextColor(getResources().getColor(R.color.green_calori));
                else
                    publicRecipe.setTextColor(getResources().getColor(R.color.Gray_2));

                // With foodPage false, public is gone and upload is shown. With foodPage true and
                // type "meal-list", the same applies plus the meal icon. Otherwise, upload "no"
                // hides upload but keeps its space and removes public, while any other upload
                // value shows both icons.
                if (!foodPage) {

                    publicRecipe.setVisibility(View.GONE);

                    uploadRecipe.setVisibility(View.VISIBLE);

                } else {

                    if(type.equalsIgnoreCase("meal-list")) {

                        publicRecipe.setVisibility(View.GONE);

                        uploadRecipe.setVisibility(View.VISIBLE);

                        cion.setVisibility(View.VISIBLE);

                    }else{

                        cion.setVisibility(View.GONE);

                        if (isUpload.equalsIgnoreCase("no")) {

                            uploadRecipe.setVisibility(View.INVISIBLE);

                            publicRecipe.setVisibility(View.GONE);

                        } else {

                            uploadRecipe.setVisibility(View.VISIBLE);

                            publicRecipe.setVisibility(View.VISIBLE);

                        }

                    }

                }

                // The upload glyph is always green, whatever its visibility.
                uploadRecipe.setTextColor(getResources().getColor(R.color.green_calori));

                // For any cat except 34, flips the stored public flag according to isPublic as
                // read at bind time, recolors the icon and records a sync status. No reload
                // follows.
                publicRecipe.setOnClickListener(v -> {

                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);

                    publicRecipe.startAnimation(animation);

                    if (cat!=34) {

                        db_custom.open();

                        if (isPublic.equalsIgnoreCase("yes")) {

                            db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(),
                                    "no");

                            publicRecipe.setTextColor(getResources().getColor(R.color.Gray_2));

                        } else {

                            db_custom.updatePublicFood_Custom(food_List.get(position).get("id").toString(),
                                    "yes");

                            publicRecipe.setTextColor(getResources().getColor(R.color.green_calori));

                        }

                        // An "updatestatus" of "yes" is sent as "edit", and any other value is
                        // sent unchanged, together with "server_id"; both keys must exist, or
                        // toString throws.
                        String str = food_List.get(position).get("updatestatus").toString();

                        if (str.equalsIgnoreCase("yes"))
                            str = "edit";


                        db_custom.updateSyncStatus(food_List.get(position).get("id").toString(),
                                str, food_List.get(position).get("server_id").toString());

                        db_custom.close();

                    }

                });

                // Marks the row deleted with "yes" in the workout table for cat 34 or the food
                // table otherwise, then reloads. Because an adapter already exists, the scroll
                // position is kept.
                deletRecipe.setOnClickListener(v -> {

                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);

                            deletRecipe.startAnimation(animation);

                            my_id = food_List.get(position).get("id").toString();

                            db_custom.open();

                            if(cat==34)
                                db_custom.upDateDeleteWorkout_Custom(my_id,"yes");
                            else
                                db_custom.upDateDeleteFood_Custom(my_id,"yes");

                            db_custom.close();

                            TableOfRecipe();

                        });

                        // Records the row id in my_id, then calls Dialog_show_add_w for cat 34 or
                        // Dialog_show_add(true, false, "recipe") otherwise, and reloads the list
                        // right after.
                        uploadRecipe.setOnClickListener(v -> {

                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);

                            uploadRecipe.startAnimation(animation);

                            my_id = food_List.get(position).get("id").toString();

                            if(cat==34)
                                Dialog_show_add_w(true);
                            else
                                Dialog_show_add(true,false,"recipe");

                            TableOfRecipe();

                        });

                        return super.getView(position, convertView, parent);

            }

        };

        // Same scroll keeping as in TableOfCategory: the first visible row and its top offset are
        // captured and reapplied after the new adapter is set.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

            int index = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();

            // Assign adapter to ListView
            FoodList_2.setAdapter(adapter);

            // Restore previous state (including selected item index and scroll position)
            FoodList_2.setSelectionFromTop(index, top);
        }

        // Closed here; each click handler reopens the handler for its own write.
        db_custom.close();

    }


    /**
     * Opens db_custom, picks one of two queries by cat, binds the rows to FoodList_2 and closes
     * the database. The list is fully built before the close, so the adapter does not need the
     * connection.
     */
    public void TableOfUses()
    {
        db_custom.open();
        // Any cat other than 33 takes the plain getTableOfUses query.
        if (cat == 33)
        {
            food_List = db_custom.getTableOfUses_w();
        }
        else
        {
            food_List = db_custom.getTableOfUses();
        }

        // Pairs by index with the view ids below: the "name" value goes to list_item_text_food and
        // the "uses" value goes to list_item_text_icon1_food.
        String[] from_2 = {"name", "uses"};
        int[] to_2 = {R.id.list_item_text_food, R.id.list_item_text_icon1_food};

        SimpleAdapter adapter_3 = new SimpleAdapter(FoodList.this, food_List, R.layout.source_food_list, from_2, to_2)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; only a missing row is inflated from the same
                // layout the adapter was given.
                if (convertView == null){
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }

                // Styling is reapplied on every call because a recycled row may come from any
                // earlier position.
                TextView Txt_name1 = convertView.findViewById(R.id.list_item_text_food);
                Txt_name1.setTypeface(typeface_Medium);

                TextView Txt_name2 = convertView.findViewById(R.id.list_item_text_icon1_food);
                Txt_name2.setTypeface(typeface_Medium);
                Txt_name2.setTextSize(15);
                Txt_name2.setTextColor(getResources().getColor(R.color.Gray_5));

                LinearLayout Linear_back = convertView.findViewById(R.id.Linear_back_food_list);
                // Passing the prepared convertView lets SimpleAdapter reuse it and bind the text
                // for this position into the views styled above.
                return super.getView(position, convertView, parent);
            }
        };

        FoodList_2.setAdapter(adapter_3);
        // Closing here is valid because food_List already holds every row the adapter will show.
        db_custom.close();
    }

    /**
     * With add_recipe set, the meal sheet is skipped: meal is fixed to one label and loadBts runs
     * directly. Otherwise the meal sheet is prepared by StartMealBts, then shown over the overlay.
     * A meal planned for tomorrow (m_meal in calersi mode) skips the sheet as well.
     */
    public void dialog_meal_show()
    {
        if (add_recipe)
        {
            // Fixed meal label used whenever add_recipe is set, so no meal choice is offered.
            meal = "صبحانه";
            loadBts();
        }
        else if (tomorrow && !m_meal.equals(""))
        {
            // The meal planned for tomorrow (meal_calersi) is used without the meal sheet.
            meal = m_meal;
            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        }
        else
        {
            // StartMealBts runs before the expand, so the sheet's content is set before it becomes
            // visible.
            StartMealBts();
            FrameDarkBts.setVisibility(View.VISIBLE);
            FrameDarkBts.setAlpha(1);
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Looks up the manual sheet's views, styles them, expands the sheet, resets the manual_*
     * values to 0 and attaches a plus and minus stepper to each nutrient. The accept handler reads
     * every field back and saves the entry.
     */
    public void dialog_manual_show()
    {
        TextView Txt_name_top = findViewById(R.id.Txt_name_top_manual_bts);
        TextView Txt_energy_top = findViewById(R.id.Txt_energy_top_manual_bts);
        TextView Txt_energy_top_unit = findViewById(R.id.Txt_energy_top_unit_manual_bts);
        TextView Txt_title_energy = findViewById(R.id.Txt_title_energy);
        TextView Txt_plus_energy = findViewById(R.id.Txt_plus_energy);
        TextView Txt_menha_energy = findViewById(R.id.Txt_menha_energy);
        EditText Txt_Edittext_energy = findViewById(R.id.Txt_Edittext_energy);
        TextView Txt_title_name = findViewById(R.id.Txt_title_name);
        TextView Txt_Edittext_name = findViewById(R.id.Txt_Edittext_name);
        TextView Txt_title_carb = findViewById(R.id.Txt_title_carb);
        TextView Txt_plus_carb = findViewById(R.id.Txt_plus_carb);
        TextView Txt_menha_carb = findViewById(R.id.Txt_menha_carb);
        EditText Txt_Edittext_carb = findViewById(R.id.Txt_Edittext_carb);
        TextView Txt_title_pro = findViewById(R.id.Txt_title_pro);
        TextView Txt_plus_pro = findViewById(R.id.Txt_plus_pro);
        TextView Txt_menha_pro = findViewById(R.id.Txt_menha_pro);
        EditText Txt_Edittext_pro = findViewById(R.id.Txt_Edittext_pro);
        TextView Txt_title_fat = findViewById(R.id.Txt_title_fat);
        TextView Txt_plus_fat = findViewById(R.id.Txt_plus_fat);
        TextView Txt_menha_fat = findViewById(R.id.Txt_menha_fat);
        EditText Txt_Edittext_fat = findViewById(R.id.Txt_Edittext_fat);
        TextView Txt_title_fiber = findViewById(R.id.Txt_title_fiber);
        TextView Txt_plus_fiber = findViewById(R.id.Txt_plus_fiber);
        TextView Txt_menha_fiber = findViewById(R.id.Txt_menha_fiber);
        EditText Txt_Edittext_fiber = findViewById(R.id.Txt_Edittext_fiber);
        TextView Txt_title_sugar = findViewById(R.id.Txt_title_sugar);
        TextView Txt_plus_sugar = findViewById(R.id.Txt_plus_sugar);
        TextView Txt_menha_sugar = findViewById(R.id.Txt_menha_sugar);
        EditText Txt_Edittext_sugar = findViewById(R.id.Txt_Edittext_sugar);
        TextView Txt_title_salt = findViewById(R.id.Txt_title_salt);
        TextView Txt_plus_salt = findViewById(R.id.Txt_plus_salt);
        TextView Txt_menha_salt = findViewById(R.id.Txt_menha_salt);
        EditText Txt_Edittext_salt = findViewById(R.id.Txt_Edittext_salt);
        TextView Txt_title_sfat = findViewById(R.id.Txt_title_sfat);
        TextView Txt_plus_sfat = findViewById(R.id.Txt_plus_sfat);
        TextView Txt_menha_sfat = findViewById(R.id.Txt_menha_sfat);
        EditText Txt_Edittext_sfat = findViewById(R.id.Txt_Edittext_sfat);
        TextView Txt_title_unsfat = findViewById(R.id.Txt_title_unsfat);
        TextView Txt_plus_unsfat = findViewById(R.id.Txt_plus_unsfat);
        TextView Txt_menha_unsfat = findViewById(R.id.Txt_menha_unsfat);
        EditText Txt_Edittext_unsfat = findViewById(R.id.Txt_Edittext_unsfat);
        TextView Txt_bookmark = findViewById(R.id.TxtC_bookmark_manual_bts);
        TextView Txt_add = findViewById(R.id.TxtC_add_manual_bts);
        TextView Txt_report = findViewById(R.id.TxtC_report_manual_bts);
        TextView Txt_close = findViewById(R.id.TxtC_close_manual_bts);
        TextView Txt_accept = findViewById(R.id.TxtC_accept_manual_bts);

        Txt_name_top.setTypeface(typeface_Medium);
        Txt_energy_top.setTypeface(typeface_Medium);
        Txt_energy_top_unit.setTypeface(typeface_Medium);
        Txt_title_energy.setTypeface(typeface_Medium);
        Txt_plus_energy.setTypeface(Icon);
        Txt_menha_energy.setTypeface(Icon);
        Txt_Edittext_energy.setTypeface(typeface_Medium);
        Txt_title_name.setTypeface(typeface_Medium);
        Txt_Edittext_name.setTypeface(typeface_Medium);
        Txt_title_carb.setTypeface(typeface_Medium);
        Txt_plus_carb.setTypeface(Icon);
        Txt_menha_carb.setTypeface(Icon);
        Txt_Edittext_carb.setTypeface(typeface_Medium);
        Txt_title_pro.setTypeface(typeface_Medium);
        Txt_plus_pro.setTypeface(Icon);
        Txt_menha_pro.setTypeface(Icon);
        Txt_Edittext_pro.setTypeface(typeface_Medium);
        Txt_title_fat.setTypeface(typeface_Medium);
        Txt_plus_fat.setTypeface(Icon);
        Txt_menha_fat.setTypeface(Icon);
        Txt_Edittext_fat.setTypeface(typeface_Medium);
        Txt_title_fiber.setTypeface(typeface_Medium);
        Txt_plus_fiber.setTypeface(Icon);
        Txt_menha_fiber.setTypeface(Icon);
        Txt_Edittext_fiber.setTypeface(typeface_Medium);
        Txt_title_sugar.setTypeface(typeface_Medium);
        Txt_plus_sugar.setTypeface(Icon);
        Txt_menha_sugar.setTypeface(Icon);
        Txt_Edittext_sugar.setTypeface(typeface_Medium);
        Txt_title_salt.setTypeface(typeface_Medium);
        Txt_plus_salt.setTypeface(Icon);
        Txt_menha_salt.setTypeface(Icon);
        Txt_Edittext_salt.setTypeface(typeface_Medium);
        Txt_title_sfat.setTypeface(typeface_Medium);
        Txt_plus_sfat.setTypeface(Icon);
        Txt_menha_sfat.setTypeface(Icon);
        Txt_Edittext_sfat.setTypeface(typeface_Medium);
        Txt_title_unsfat.setTypeface(typeface_Medium);
        Txt_plus_unsfat.setTypeface(Icon);
        Txt_menha_unsfat.setTypeface(Icon);
        Txt_Edittext_unsfat.setTypeface(typeface_Medium);
        Txt_bookmark.setTypeface(Icon);
        Txt_add.setTypeface(Icon);
        Txt_report.setTypeface(Icon);
        Txt_close.setTypeface(Icon);
        Txt_accept.setTypeface(Icon);

        // The sheet is expanded before the values are reset. Nothing is drawn from manual_* until
        // a listener fires, so this order has no effect on what is shown.
        bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_EXPANDED);
        FrameDarkBts.setAlpha(1);
        FrameDarkBts.setVisibility(View.VISIBLE);
        // Fixed category label that is stored as "category" in the saved row.
        category = "کالری دستی";
        manual_add = false;

        // Reset on every open, so steppers start from 0 even if the previous entry left other
        // values.
        manual_energy = 0;
        manual_unsfat = 0;
        manual_sfat = 0;
        manual_salt = 0;
        manual_sugar = 0;
        manual_fiber = 0;
        manual_fat = 0;
        manual_pro = 0;
        manual_carb = 0;

        // Plus views start Anim1 and minus views start Anim2, each loaded from the same resource.
        Animation Anim1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation Anim2 = AnimationUtils.loadAnimation(this, R.anim.image_button);

        // Only the energy field has a watcher, so typed energy is mirrored to the top label while
        // typing. Other nutrients are read only on accept.
        Txt_Edittext_energy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves manual_energy and the top label at their last value, so
                // clearing the field does not reset the counter.
                if (!Txt_Edittext_energy.getText().toString().equalsIgnoreCase("")) {
                    manual_energy = Integer.parseInt(Txt_Edittext_energy.getText().toString());
                    Txt_energy_top.setText(String.valueOf(manual_energy));
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Each step adds 1 and writes the field and the top label. Setting the field also fires
        // the watcher above, which parses the same number back, so manual_energy stays consistent.
        Txt_plus_energy.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_energy.startAnimation(Anim1);
                Txt_Edittext_energy.startAnimation(Anim1);
                manual_energy = manual_energy + 1;
                Txt_Edittext_energy.setText(String.valueOf(manual_energy));
                Txt_energy_top.setText(String.valueOf(manual_energy));
            }
        }));

        // The decrement stops at zero: with manual_energy 0 a tap keeps 0 and still rewrites the
        // field.
        Txt_menha_energy.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_energy.startAnimation(Anim2);
                Txt_Edittext_energy.startAnimation(Anim2);
                if (manual_energy > 0) {
                    manual_energy = manual_energy - 1;
                }
                Txt_Edittext_energy.setText(String.valueOf(manual_energy));
                Txt_energy_top.setText(String.valueOf(manual_energy));
            }
        }));

        // Nutrient steppers keep manual_* as double, so String.valueOf writes forms like "1.0" and
        // "2.0". On accept, Double.parseDouble reads that text back.
        Txt_plus_carb.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_carb.startAnimation(Anim1);
                Txt_Edittext_carb.startAnimation(Anim1);
                manual_carb = manual_carb + 1;
                Txt_Edittext_carb.setText(String.valueOf(manual_carb));
            }
        }));

        // The floor is zero as with energy. Since steps start at 0 and move by 1, the values stay
        // whole numbers.
        Txt_menha_carb.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_carb.startAnimation(Anim2);
                Txt_Edittext_carb.startAnimation(Anim2);
                if (manual_carb > 0) {
                    manual_carb = manual_carb - 1;
                }
                Txt_Edittext_carb.setText(String.valueOf(manual_carb));
            }
        }));

        Txt_plus_pro.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_pro.startAnimation(Anim1);
                Txt_Edittext_pro.startAnimation(Anim1);
                manual_pro = manual_pro + 1;
                Txt_Edittext_pro.setText(String.valueOf(manual_pro));
            }
        }));

        Txt_menha_pro.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_pro.startAnimation(Anim2);
                Txt_Edittext_pro.startAnimation(Anim2);
                if (manual_pro > 0) {
                    manual_pro = manual_pro - 1;
                }
                Txt_Edittext_pro.setText(String.valueOf(manual_pro));
            }
        }));

        Txt_plus_fat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_fat.startAnimation(Anim1);
                Txt_Edittext_fat.startAnimation(Anim1);
                manual_fat = manual_fat + 1;
                Txt_Edittext_fat.setText(String.valueOf(manual_fat));
            }
        }));

        Txt_menha_fat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_fat.startAnimation(Anim2);
                Txt_Edittext_fat.startAnimation(Anim2);
                if (manual_fat > 0) {
                    manual_fat = manual_fat - 1;
                }
                Txt_Edittext_fat.setText(String.valueOf(manual_fat));
            }
        }));

        Txt_plus_fiber.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_fiber.startAnimation(Anim1);
                Txt_Edittext_fiber.startAnimation(Anim1);
                manual_fiber = manual_fiber + 1;
                Txt_Edittext_fiber.setText(String.valueOf(manual_fiber));
            }
        }));

        Txt_menha_fiber.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_fiber.startAnimation(Anim2);
                Txt_Edittext_fiber.startAnimation(Anim2);
                if (manual_fiber > 0) {
                    manual_fiber = manual_fiber - 1;
                }
                Txt_Edittext_fiber.setText(String.valueOf(manual_fiber));
            }
        }));

        Txt_plus_sugar.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_sugar.startAnimation(Anim1);
                Txt_Edittext_sugar.startAnimation(Anim1);
                manual_sugar = manual_sugar + 1;
                Txt_Edittext_sugar.setText(String.valueOf(manual_sugar));
            }
        }));

        Txt_menha_sugar.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_sugar.startAnimation(Anim2);
                Txt_Edittext_sugar.startAnimation(Anim2);
                if (manual_sugar > 0) {
                    manual_sugar = manual_sugar - 1;
                }
                Txt_Edittext_sugar.setText(String.valueOf(manual_sugar));
            }
        }));

        Txt_plus_salt.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_salt.startAnimation(Anim1);
                Txt_Edittext_salt.startAnimation(Anim1);
                manual_salt = manual_salt + 1;
                Txt_Edittext_salt.setText(String.valueOf(manual_salt));
            }
        }));

        Txt_menha_salt.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_salt.startAnimation(Anim2);
                Txt_Edittext_salt.startAnimation(Anim2);
                if (manual_salt > 0) {
                    manual_salt = manual_salt - 1;
                }
                Txt_Edittext_salt.setText(String.valueOf(manual_salt));
            }
        }));

        Txt_plus_sfat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_sfat.startAnimation(Anim1);
                Txt_Edittext_sfat.startAnimation(Anim1);
                manual_sfat = manual_sfat + 1;
                Txt_Edittext_sfat.setText(String.valueOf(manual_sfat));
            }
        }));

        Txt_menha_sfat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_sfat.startAnimation(Anim2);
                Txt_Edittext_sfat.startAnimation(Anim2);
                if (manual_sfat > 0) {
                    manual_sfat = manual_sfat - 1;
                }
                Txt_Edittext_sfat.setText(String.valueOf(manual_sfat));
            }
        }));

        Txt_plus_unsfat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_unsfat.startAnimation(Anim1);
                Txt_Edittext_unsfat.startAnimation(Anim1);
                manual_unsfat = manual_unsfat + 1;
                Txt_Edittext_unsfat.setText(String.valueOf(manual_unsfat));
            }
        }));

        Txt_menha_unsfat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_unsfat.startAnimation(Anim2);
                Txt_Edittext_unsfat.startAnimation(Anim2);
                if (manual_unsfat > 0) {
                    manual_unsfat = manual_unsfat - 1;
                }
                Txt_Edittext_unsfat.setText(String.valueOf(manual_unsfat));
            }
        }));

        // Close only hides the sheet. The overlay is not hidden here, and the typed values are not
        // saved.
        Txt_close.setOnClickListener(v -> bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN));

        // Saves the entry unless the day changed or every field is empty or zero. After a save it
        // writes the updated totals, stores the food-log row and hides the sheet.
        Txt_accept.setOnClickListener(v -> {
            // Today's Shamsi date, read at tap time rather than when the sheet opened, so a date
            // change while the sheet is open is detected.
            String Current_date = PersianDate.getCurrentShamsidate();
            // The tomorrow path delegates entirely to add_calersi and skips the field parsing, the
            // zero check and the log writes below.
            if (tomorrow)
            {
                add_calersi(my_id, my_name);
                bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            else
            {
                // Example: if myDate is the date the screen opened with, and the current Shamsi
                // date has moved on since, currentDate_add becomes false.
                currentDate_add = myDate.equalsIgnoreCase(Current_date);
                // An entry begun for the current day cannot be saved once the date has moved on.
                // The screen is closed instead, so the user reopens it for the new day.
                if (currentDate && !currentDate_add) {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);
                    finish();
                } else {
                    // Field text is reread here, so typed values override whatever the steppers
                    // left in manual_*.
                    String my_name2 = Txt_Edittext_name.getText().toString();
                    String my_energy2 = Txt_Edittext_energy.getText().toString();
                    String my_pro = Txt_Edittext_pro.getText().toString();
                    String my_carb = Txt_Edittext_carb.getText().toString();
                    String my_fiber = Txt_Edittext_fiber.getText().toString();
                    String my_fat = Txt_Edittext_fat.getText().toString();
                    String my_sugar = Txt_Edittext_sugar.getText().toString();
                    String my_salt = Txt_Edittext_salt.getText().toString();
                    String my_sfat = Txt_Edittext_sfat.getText().toString();
                    String my_unsfat = Txt_Edittext_unsfat.getText().toString();

                    // An empty field counts as 0, for energy and for each nutrient below.
                    if (my_energy2.isEmpty()) {
                        manual_energy = 0;
                    } else {
                        manual_energy = Integer.parseInt(my_energy2);
                    }

                    if (my_pro.isEmpty()) {
                        manual_pro = 0;
                    } else {
                        manual_pro = Double.parseDouble(my_pro);
                    }

                    if (my_carb.isEmpty()) {
                        manual_carb = 0;
                    } else {
                        manual_carb = Double.parseDouble(my_carb);
                    }

                    if (my_fiber.isEmpty()) {
                        manual_fiber = 0;
                    } else {
                        manual_fiber = Double.parseDouble(my_fiber);
                    }

                    if (my_fat.isEmpty()) {
                        manual_fat = 0;
                    } else {
                        manual_fat = Double.parseDouble(my_fat);
                    }

                    if (my_sugar.isEmpty()) {
                        manual_sugar = 0;
                    } else {
                        manual_sugar = Double.parseDouble(my_sugar);
                    }

                    if (my_salt.isEmpty()) {
                        manual_salt = 0;
                    } else {
                        manual_salt = Double.parseDouble(my_salt);
                    }

                    if (my_sfat.isEmpty()) {
                        manual_sfat = 0;
                    } else {
                        manual_sfat = Double.parseDouble(my_sfat);
                    }

                    if (my_unsfat.isEmpty()) {
                        manual_unsfat = 0;
                    } else {
                        manual_unsfat = Double.parseDouble(my_unsfat);
                    }

                    // Nothing is saved when all nine values are zero. The toast shows and the
                    // sheet stays open for correction.
                    if (manual_energy == 0 && manual_pro == 0 && manual_carb == 0 && manual_fiber == 0 && manual_fat == 0 && manual_sugar == 0 && manual_salt == 0 && manual_sfat == 0 && manual_unsfat == 0) {
                        MyToast("حداقل یکی از مقادیر را وارد کنید");
                    } else {
                        // Both branches write the same keys and values and differ only in the last
                        // UpdateLogs flag: false for the current day, edit_status otherwise.
                        if (currentDate)
                        {
                            // Each total is rounded to one decimal. Example: manual_carb 12 plus
                            // old_carb 3.46 gives 15.46, times 10 is 154.6, which rounds to 155,
                            // and 155 / 10.0 is 15.5. Whole results still print with a decimal, as
                            // in "250.0".
                            Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((((manual_energy) + old_energy) * 10.0)) / 10.0, true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((((manual_pro) + old_protein) * 10.0)) / 10.0, true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((((manual_carb) + old_carb) * 10.0)) / 10.0, true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((((manual_fiber) + old_fiber) * 10.0)) / 10.0, true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((((manual_fat) + old_fat) * 10.0)) / 10.0, true, id_edit, false);
                            // One dash-joined string of 18 totals in a fixed order: salt, sugar,
                            // sfat, unsfat, chol, pot, vit_a, vit_c, calc, iron, vit_d, vit_b6,
                            // vit_b9, vit_b12, unsfat_acid, zinc, magnes, phospho. Only the first
                            // four take manual amounts; the rest add 0 and rewrite the old totals.
                            // Changing this order shifts the position of every later value.
                            Uplogs.UpdateLogs(db_main, db_logs, "neck", "" +
                                    Math.round((((manual_salt) + old_salt) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_sugar) + old_sugar) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_sfat) + old_sfat) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_unsfat) + old_unsfat) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_chol) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_pot) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_a) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_c) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_calc) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_iron) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_d) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b6) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b9) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b12) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_unsfat_acid) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_zinc) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_magnes) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_phospho) * 10.0)) / 10.0 + ""
                                    , true, id_edit, false);
                        }
                        else
                        {
                            // The stored status for myDate chooses the flag: "yes" gives true,
                            // "no" gives false, and any other value gives true.
                            logs = db_logs.getLogsDetails(myDate, myDate);
                            String updateStatus = logs.get("updateStatus");
                            if (updateStatus.equalsIgnoreCase("yes"))
                                edit_status = true;
                            else if (updateStatus.equalsIgnoreCase("no"))
                                edit_status = false;
                            else
                                edit_status = true;
                            // These are the same six writes as the current-day branch, passing
                            // edit_status as the last argument.
                            Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((((manual_energy) + old_energy) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((((manual_pro) + old_protein) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((((manual_carb) + old_carb) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((((manual_fiber) + old_fiber) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((((manual_fat) + old_fat) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "neck", "" +
                                    Math.round((((manual_salt) + old_salt) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_sugar) + old_sugar) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_sfat) + old_sfat) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_unsfat) + old_unsfat) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_chol) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_pot) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_a) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_c) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_calc) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_iron) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_d) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b6) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b9) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b12) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_unsfat_acid) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_zinc) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_magnes) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_phospho) * 10.0)) / 10.0 + ""
                                    , true, id_edit, edit_status);
                        }

                        // Builds the row for AddFood_log. The typed name gets a suffix label, and
                        // the actual amounts go only into the *_sum keys.
                        HashMap<String,String> map = new HashMap<>();
                        map.put("name" , my_name2 + " (کالری دستی)");
                        map.put("add_date" , myDate);
                        // A manual entry has no portion, so gram is "0" and the local_1 and
                        // local_2 portion fields hold "-".
                        map.put("gram" , "0");
                        map.put("local_1" , "-");
                        map.put("local_1_num" , "-");
                        map.put("local_1_change" , "-");
                        map.put("local_2" , "-");
                        map.put("local_2_num" , "-");
                        map.put("local_2_change" , "-");
                        map.put("meal" , meal);
                        map.put("is_custom" , "");
                        map.put("category" , category);
                        map.put("calori" , "" + manual_energy);
                        // Per-unit factors are all "1", while the matching *_sum entries carry the
                        // entered amounts. For example, protein is "1" and protein_sum is "12.0".
                        map.put("energy" , "1");
                        map.put("protein" , "1");
                        map.put("carb" , "1");
                        map.put("fiber" , "1");
                        map.put("fat" , "1");
                        map.put("salt" , "1");
                        map.put("sugar" , "1");
                        map.put("sfat" , "1");
                        map.put("unsfat" , "1");
                        map.put("weight" , "");
                        map.put("grains" , "");
                        map.put("vegetables" , "");
                        map.put("fruits" , "");
                        map.put("dairy" , "");
                        map.put("proteins" , "");
                        // Energy is stored as an int string such as "250". The nutrient sums are
                        // double strings such as "12.0".
                        map.put("energy_sum" , "" + manual_energy);
                        map.put("protein_sum" , "" + manual_pro);
                        map.put("fiber_sum" , "" + manual_fiber);
                        map.put("carb_sum" , "" + manual_carb);
                        map.put("fat_sum" , "" + manual_fat);
                        map.put("salt_sum" , "" + manual_salt);
                        map.put("sugar_sum" , "" + manual_sugar);
                        map.put("sfat_sum" , "" + manual_sfat);
                        map.put("unsfat_sum" , "" + manual_unsfat);
                        map.put("chol" , "1");
                        map.put("pot" , "1");
                        map.put("vit_a" , "1");
                        map.put("vit_c" , "1");
                        map.put("calc" , "1");
                        map.put("iron" , "1");
                        map.put("vit_d" , "1");
                        map.put("vit_b6" , "1");
                        map.put("vit_b9" , "1");
                        map.put("vit_b12" , "1");
                        map.put("unsfat_acid" , "1");
                        map.put("zinc" , "1");
                        map.put("magnes" , "1");
                        map.put("phospho" , "1");
                        // Nutrients the manual sheet cannot enter are saved with zero sums.
                        map.put("chol_sum" , "0");
                        map.put("pot_sum" , "0");
                        map.put("vit_a_sum" , "0");
                        map.put("vit_c_sum" , "0");
                        map.put("calc_sum" , "0");
                        map.put("iron_sum" , "0");
                        map.put("vit_d_sum" , "0");
                        map.put("vit_b6_sum" , "0");
                        map.put("vit_b9_sum" , "0");
                        map.put("vit_b12_sum" , "0");
                        map.put("unsfat_acid_sum" , "0");
                        map.put("zinc_sum" , "0");
                        map.put("magnes_sum" , "0");
                        map.put("phospho_sum" , "0");
                        map.put("fw_id" , "0");

                        // db_custom is opened only for this insert and closed right after,
                        // matching TableOfUses.
                        db_custom.open();
                        id_temp +=1;
                        db_custom.AddFood_log(map);
                        db_custom.close();

                        // updateDB runs after the row is stored and the database is closed.
                        updateDB();

                        // The sheet is hidden only after a save. The zero-value path above leaves
                        // it open.
                        bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            }
        });
    }

    /**
     * Formats an amount for display: whole numbers without a decimal, fractions below 1 as one
     * fixed word, and other fractions as plain float text.
     */
    private String ConvertDecimalNum(Float num)
    {
        float num_new = num;
        // The remainder modulo 1 is the fractional part. For example, 3.0 gives 0, 2.5 gives 0.5
        // and 0.25 gives 0.25.
        float fraction = num_new % 1;
        if (fraction == 0)
        {
            // Whole values drop the trailing ".0". For example, 3.0 becomes "3".
            return String.valueOf(Math.round(num));
        }
        else if (num < 1)
        {
            // Every non-whole value under 1 maps to the same word. For example, 0.25, 0.5 and 0.75
            // all return it.
            return "نصف" ;
        }
        else
        {
            // Larger fractions keep Float text. For example, 2.5 returns "2.5".
            return String.valueOf(num);
        }
    }

    /**
     * Calories per minute for the current user; every energy value is this times the minutes
     * chosen.
     * Floats hold about 7 significant digits. A double result stored here needs an explicit cast
     * and may lose precision.
     */
    private float range;

    /**
     * Builds and shows the workout dialog. It must run after the fields read here are set, because
     * the rate and labels are computed once, at build time, from Food, cat and weight.
     */
    public void dialog_show_w(){
        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.workout_select_dialog);

        // Each animated view gets its own Animation instance loaded from the same resource, so one
        // view's animation does not share state with another's.
        Animation image_button_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation bts_show = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);

        Animation plus_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation plus_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation menha_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation menha_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);

        Animation L_num_1 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation L_num_2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);

        Animation scale_in_avatar_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_5 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        TextView Txt_w_Dialog_energy= dialog_w.findViewById(R.id.Txt_w_Dialog_energy);
        EditText Txt_w_Dialog_Edittext= dialog_w.findViewById(R.id.Txt_w_Dialog_Edittext);

        final LinearLayout LinearW_Dialog_2= dialog_w.findViewById(R.id.LinearW_Dialog_2);
        LinearLayout linear_manual_energy= dialog_w.findViewById(R.id.linear_manual_energy);
        LinearLayout linear_five_min= dialog_w.findViewById(R.id.linear_five_min);
        LinearLayout linear_thirty_min= dialog_w.findViewById(R.id.linear_thirty_min);

        TextView Txt_w_Dialog_name= dialog_w.findViewById(R.id.Txt_W_Dialog_name);
        TextView Txt_w_Dialog_category= dialog_w.findViewById(R.id.Txt_W_Dialog_category);
        TextView Txt_w_Dialog_plus_1= dialog_w.findViewById(R.id.Txt_W_Dialog_plus_1);
        TextView Txt_w_Dialog_plus_2= dialog_w.findViewById(R.id.Txt_W_Dialog_plus_2);
        final TextView Txt_w_Dialog_menha_1= dialog_w.findViewById(R.id.Txt_W_Dialog_menha_1);
        final TextView Txt_w_Dialog_menha_2= dialog_w.findViewById(R.id.Txt_W_Dialog_menha_2);

        TextView Txt_w_Dialog_icon_1= dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_1);
        TextView Txt_w_Dialog_icon_2= dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_2);

        final TextView Txt_w_Dialog_text= dialog_w.findViewById(R.id.Txt_W_Dialog_Text);
        final TextView Txt_w_Dialog_text_2= dialog_w.findViewById(R.id.Txt_W_Dialog_Text_2);

        final TextView TxtW_dialog_bookmark = dialog_w.findViewById(R.id.TxtW_dialog_bookmark);
        TextView TxtW_dialog_add= dialog_w.findViewById(R.id.TxtW_dialog_add);
        TextView TxtW_dialog_close= dialog_w.findViewById(R.id.TxtW_dialog_close);
        TextView TxtW_dialog_accept= dialog_w.findViewById(R.id.TxtW_dialog_accept);

        final TextView TxtLocal_Num_W= dialog_w.findViewById(R.id.TxtLocal_Num_W);
        final TextView TxtLocal_Num_2_W= dialog_w.findViewById(R.id.TxtLocal_Num_2_W);

        Txt_w_Dialog_name.setTypeface(typeface_Medium);
        Txt_w_Dialog_category.setTypeface(typeface_Medium);
        Txt_w_Dialog_plus_1.setTypeface(Icon);
        Txt_w_Dialog_plus_2.setTypeface(Icon);
        Txt_w_Dialog_menha_1.setTypeface(Icon);
        Txt_w_Dialog_menha_2.setTypeface(Icon);
        Txt_w_Dialog_icon_1.setTypeface(Icon);
        Txt_w_Dialog_icon_2.setTypeface(Icon);
        Txt_w_Dialog_text.setTypeface(typeface_Medium);
        Txt_w_Dialog_text_2.setTypeface(typeface_Medium);
        Txt_w_Dialog_energy.setTypeface(typeface_Medium);
        Txt_w_Dialog_Edittext.setTypeface(typeface_Medium);
        TxtW_dialog_bookmark.setTypeface(Icon);
        TxtW_dialog_add.setTypeface(Icon);
        TxtW_dialog_close.setTypeface(Icon);
        TxtW_dialog_accept.setTypeface(Icon);
        TxtLocal_Num_W.setTypeface(typeface_Medium);
        TxtLocal_Num_2_W.setTypeface(typeface_Medium);

        // With cat 36 the duration rows are hidden and a text field for typed calories is shown;
        // the accept handler takes its separate manual branch in that case.
        if(cat == 36){
            linear_manual_energy.setVisibility(View.VISIBLE);
            linear_five_min.setVisibility(View.GONE);
            linear_thirty_min.setVisibility(View.GONE);
        }
        // Counters and energies are fields, so they must be zeroed here or values from a previous
        // opening of the dialog would carry over into the totals.
        local_2_w = 0;
        local_1_w = 0;
        energy_W_L_2 = 0;
        energy_W_L_1 = 0;

        // Toggles the stored bookmark for the item identified by my_id and the record name,
        // opening and closing db_custom around the single write. The choice is based on bookmarkOn
        // and flips with each click.
        TxtW_dialog_bookmark.setOnClickListener(v -> {

            db_custom.open();
            if(bookmarkOn == 0){
                db_custom.setbookmarkState_w(Integer.parseInt(my_id),1, Food.get("name").toString());
                TxtW_dialog_bookmark.setText("\ue092");
                bookmarkOn = 1;
            }
            else{
                db_custom.setbookmarkState_w(Integer.parseInt(my_id),0, Food.get("name").toString());
                TxtW_dialog_bookmark.setText("\ue265");
                bookmarkOn = 0;
            }
            db_custom.close();
        });
        // Maps the record's own category code to the label shown under the name; codes without a
        // case leave category at its previous value.
        int catInt= Integer.parseInt((String) Food.get("category"));
        switch (catInt){
            case 1:{
                category = "دوچرخه";
                break;
            }
            case 2:{
                category = "تمرینات ورزشی";
                break;
            }
            case 3:{
                category = "رقص";
                break;
            }
            case 4:{
                category = "دویدن";
                break;
            }
            case 5:{
                category = "پیاده روی";
                break;
            }
            case 6:{
                category = "تردمیل";
                break;
            }
            case 7:{
                category = "شنا";
                break;
            }
            case 8:{
                category = "ورزش حرفه ای";
                break;
            }
            // For codes 13 and 14 the bookmark and add buttons are hidden, so those actions cannot
            // be reached for such items.
            case 13:{
                category = "اضافه شده";
                TxtW_dialog_bookmark.setVisibility(View.GONE);
                TxtW_dialog_add.setVisibility(View.GONE);
                break;
            }
            case 14:{
                category = "کالری دستی";
                TxtW_dialog_bookmark.setVisibility(View.GONE);
                TxtW_dialog_add.setVisibility(View.GONE);

            }
            break;
        }
        String name= Food.get("name").toString();
        // When cat is 34 the record's "bookmark" key is not read, and bookmarkOn keeps whatever
        // value it already had.
        if(cat != 34) {
            bookmarkOn = Integer.parseInt(Food.get("bookmark").toString());
        }
        Txt_w_Dialog_name.setText(name);
        Txt_w_Dialog_category.setText(category);
        // Bracket-based rate: each stored range value is divided by 60 and rounded to a whole
        // number per minute, e.g. 300 gives 5 and 310 gives 5.17, which rounds to 5.
        if(cat == 34){
            float range_f1, range_f2, range_f3,range_f4;
            range_f1 = Float.parseFloat(Food.get("range_1").toString());
            range_f2 = Float.parseFloat(Food.get("range_2").toString());
            range_f3 = Float.parseFloat(Food.get("range_3").toString());
            range_f4 = Float.parseFloat(Food.get("range_4").toString());

            range_f1 = range_f1 / 60;
            range_f2 = range_f2 / 60;
            range_f3 = range_f3 / 60;
            range_f4 = range_f4 / 60;

            range_1 = Math.round(range_f1);
            range_2 = Math.round(range_f2);
            range_3 = Math.round(range_f3);
            range_4 = Math.round(range_f4);

            // The weight checks below pick the bracket, e.g. 65 falls in the second and gives
            // range_2, and 59.5 also falls in the second, because the first bracket ends at
            // exactly 59 or less.
            if(bookmarkOn != 0){
                TxtW_dialog_bookmark.setText("\ue078");
            }
            // calories per minute depend on the user's weight bracket
            if(weight<=59)
                range = range_1;
            else if((weight > 59) && (weight <= 70))
                range = range_2;
            else if((weight > 70) && (weight <= 81))
                range = range_3;
            else if(weight > 81)
                range =range_4;
        }
        else {
            // MET-based rate per minute is weight times met divided by 60, e.g. 70 and 8 give
            // about 9.33 calories per minute.
            float met= Float.parseFloat(Food.get("met").toString());
            range = (weight * met)/60;
        }

        // Shows the bookmarked icon for any nonzero bookmarkOn; for cat 34 this repeats the check
        // above with the same outcome.
        if(bookmarkOn != 0){
            TxtW_dialog_bookmark.setText("\ue078");
        }
        // Speech search presets the minute counter, so the first label can already show a duration
        // and calories; for example, 20 at 9.33 per minute shows 20 minutes and 187 calories. The
        // preset is used once, so a workout opened later starts from zero.
        if(speechSearch) {
            speechSearch = false;

            local_1_w = Integer.parseInt(speech_unit_num);

            energy_W_L_1 = Math.round(local_1_w * range);

            TxtLocal_Num_W.setText("×" + local_1_w);

            if (local_1_w == 0) {
                Txt_w_Dialog_text.setText("");
            }
            if(local_1_w != 0){
                Txt_w_Dialog_text.setText(local_1_w + " دقیقه");
                Txt_w_Dialog_text_2.setText(energy_W_L_1 + " کالری");
                Txt_w_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
            }
        }

            // Adds one minute per trigger and recomputes only energy_W_L_1. The label then shows
            // the combined time local_1_w plus 30 per block, with the sum of both energies. The
            // two following blocks write the same text, so the labels are refreshed whenever
            // either counter is nonzero.
            Txt_w_Dialog_plus_1.setOnTouchListener(new RepeatListener(700, 200,
                    v -> {

                        local_1_w += 1;
                        Txt_w_Dialog_plus_1.startAnimation(plus_1);

                        TxtLocal_Num_W.setText("×" + local_1_w);
                        TxtLocal_Num_W.startAnimation(L_num_1);
                        Txt_w_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));

                        // Rounded per counter, not on the total, so the saved figure is the sum of
                        // two rounded parts.
                        energy_W_L_1 = Math.round(range *local_1_w);
                        if (local_1_w == 0 && local_2_w == 0) {
                            Txt_w_Dialog_text.setText("");
                            Txt_w_Dialog_text_2.setText("");
                        }
                        if (local_1_w != 0) {

                            // Combined duration in minutes, e.g. 15 single minutes and 2 blocks
                            // give 75, shown as 1 hour and 15 minutes. Exactly 60 stays in the
                            // minutes-only form, because the test is strictly greater than 60.
                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                        if (local_2_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                    })
            );


            // Removes one minute only while the counter is above zero. When the counter drops from
            // 1 to 0 the minus icon is recolored to show it is at its floor, and the plus handler
            // turns it white again. If both counters end at zero, both labels are cleared.
            Txt_w_Dialog_menha_1.setOnTouchListener(new RepeatListener(700, 200,
                    v -> {
                        Txt_w_Dialog_menha_1.startAnimation(menha_1);

                        if (local_1_w != 0) {
                            if(local_1_w == 1)
                                Txt_w_Dialog_menha_1.setTextColor(getResources().getColor(R.color.blue_splitGoal_darker));
                            local_1_w -= 1;
                            energy_W_L_1 = Math.round(range * local_1_w);
                            TxtLocal_Num_W.setText("×" + local_1_w);
                            TxtLocal_Num_W.startAnimation(L_num_1);
                        }

                        if (local_1_w == 0 && local_2_w == 0) {
                            Txt_w_Dialog_text.setText("");
                            Txt_w_Dialog_text_2.setText("");
                        }
                        if (local_1_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                        if (local_2_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                    })
            );

            // Adds one 30-minute block; its energy is blocks times 30 times range, so 2 blocks at
            // 9.33 per minute give 560 calories.
            Txt_w_Dialog_plus_2.setOnTouchListener(new RepeatListener(700, 200,
                    v -> {

                        local_2_w += 1;
                        Txt_w_Dialog_plus_2.startAnimation(plus_2);

                        TxtLocal_Num_2_W.setText("×" + local_2_w);
                        TxtLocal_Num_2_W.startAnimation(L_num_2);
                        Txt_w_Dialog_menha_2.setTextColor(getResources().getColor(R.color.white));

                        energy_W_L_2 = Math.round(local_2_w * 30 * range);
                        if (local_1_w == 0 && local_2_w == 0) {
                            Txt_w_Dialog_text.setText("");
                            Txt_w_Dialog_text_2.setText("");
                        }
                        if (local_1_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                        if (local_2_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 +energy_W_L_2 + " کالری");
                        }
                    })
            );
            // Removes one 30-minute block while any remain, recoloring the minus icon as the count
            // reaches zero and refreshing the labels the same way as the minute buttons.
            Txt_w_Dialog_menha_2.setOnTouchListener(new RepeatListener(700, 200,
                    v -> {
                        Txt_w_Dialog_menha_2.startAnimation(menha_2);

                        if (local_2_w != 0) {
                            if(local_2_w == 1)
                                Txt_w_Dialog_menha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
                            local_2_w -= 1;
                            energy_W_L_2 = Math.round(local_2_w * 30 * range);
                            TxtLocal_Num_2_W.setText("×" + local_2_w);
                            TxtLocal_Num_2_W.startAnimation(L_num_2);
                        }

                        if (local_1_w == 0 && local_2_w == 0) {
                            Txt_w_Dialog_text.setText("");
                            Txt_w_Dialog_text_2.setText("");
                        }
                        if (local_1_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                        if (local_2_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                    })
            );


        // Closing without saving; for cat 13 or 17 the activity's soft keyboard is set to always
        // visible again after the dialog goes away.
        TxtW_dialog_close.setOnClickListener(v -> {

            dialog_w.dismiss();
            if(cat == 13 || cat == 17) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        // Opens the add-workout dialog through Dialog_show_add_w with false; the current dialog
        // stays open behind it.
        TxtW_dialog_add.setOnClickListener(view -> {

            TxtW_dialog_add.startAnimation(bts_show);

            Dialog_show_add_w(false);

        });

        TxtW_dialog_accept.setOnClickListener(view -> {

                    // Today's date is fetched at press time rather than at build time, so a day
                    // change while the dialog is open can be detected below.
                    String date = PersianDate.getCurrentShamsidate();
                    // This branch returns before the date check, the duration check and all
                    // storage in this handler.
                    if(tomorrow){
                        add_calersi(my_id, my_name);
                        dialog_w.dismiss();
                        return;
                    }

                    // Matching is case-insensitive on the date strings; a mismatch means myDate is
                    // not today as of this press.
                    if(myDate.equalsIgnoreCase(date))
                        currentDate_add = true;
                    else
                        currentDate_add = false;

                    // the day changed while the dialog was open
                    if(currentDate && !currentDate_add){
                        MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                        dialog_w.dismiss();
                        finish();
                        return;
                    }

                    // Manual entry takes calories straight from the text field, ignoring both
                    // counters and range, and finishes the activity after saving instead of
                    // returning to the list.
                    if(cat == 36) {
                        double calori;
                        // An empty field stops the save with a prompt and leaves the dialog open.
                        if(Txt_w_Dialog_Edittext.getText().toString().equalsIgnoreCase("")){
                            MyToast("کالری مورد نظر را وارد کنید");
                            return;
                        }
                        else {
                            calori = Double.parseDouble(Txt_w_Dialog_Edittext.getText().toString());
                            // For today the edit flag passed to UpdateLogs is always false; for
                            // another day it comes from the stored log row.
                            if(currentDate) {
                                Uplogs.UpdateLogs(db_main, db_logs,
                                        "calori", "" + (calori + old_calori), true, id_edit, false);
                            }
                            else{
                                logs = db_logs.getLogsDetails(myDate, myDate);
                                String edit = logs.get("updateStatus");
                                // "yes" gives true and "no" gives false; any other value also
                                // gives true.
                                if(edit.equalsIgnoreCase("yes")){
                                    edit_status = true;
                                }
                                else if(edit.equalsIgnoreCase("no")){
                                    edit_status = false;
                                }
                                else{
                                    edit_status = true;
                                }

                                Uplogs.UpdateLogs(db_main, db_logs,
                                        "calori", "" + (calori + old_calori), true,
                                        id_edit, edit_status);
                            }
                        }
                        // Row for the workout table: ranges and the rate are stored per hour
                        // (times 60), calories are truncated to an int, and both counter values
                        // are kept.
                        HashMap<String, String> user = new HashMap<>();
                        user.put("name",name);
                        user.put("add_date",myDate);
                        user.put("range_1",range_1 * 60 + "");
                        user.put("range_2",range_2 * 60 + "");
                        user.put("range_3",range_3 * 60 + "");
                        user.put("range_4",range_4 * 60 + "");
                        user.put("category",category);
                        user.put("calori", (int)calori + "");
                        user.put("range",range * 60 + "");
                        user.put("local_1_num",local_1_w + "");
                        user.put("local_2_num",local_2_w + "");

                        db_custom.open();
                        // The use count is always read and incremented, but it is written back
                        // only when the record's own category is not 13.
                        int uses = db_custom.getUsesState_w(Integer.parseInt(my_id));
                        uses++;
                        if (Integer.parseInt(Food.get("category").toString()) != 13) {
                            db_custom.setUsesState_w(Integer.parseInt(my_id), uses, my_name);
                        }
                        db_custom.AddWorkout_log(user);
                        db_custom.close();
                        // updateDB runs after db_custom is closed, so it does not depend on this
                        // handler's open connection.
                        updateDB();
                        dialog_w.dismiss();
                        finish();
                        return;
                    }

                    // Timed entries need at least one minute or block; with both counters at zero
                    // a prompt is shown and the dialog stays open.
                    if(local_1_w + local_2_w == 0) {
                        MyToast("زمان فعالیت را تعیین کنید");
                        return;
                    }

                    // Total calories are the two rounded counter energies, e.g. 140 plus 560 gives
                    // 700, added to old_calori for the day total.
                    double calori = energy_W_L_1 + energy_W_L_2;
                    if(currentDate) {
                        Uplogs.UpdateLogs(db_main, db_logs,
                                "calori", ""+(calori + old_calori), true, id_edit, false);
                    }
                    else {
                        // Same edit-flag rule as the manual branch: "no" gives false, and "yes" or
                        // any other value gives true.
                        logs = db_logs.getLogsDetails(myDate, myDate);
                        String edit = logs.get("updateStatus");
                        if(edit.equalsIgnoreCase("yes")){
                            edit_status = true;
                        }
                        else if(edit.equalsIgnoreCase("no")){
                            edit_status = false;
                        }
                        else{
                            edit_status = true;
                        }

                        Uplogs.UpdateLogs(db_main, db_logs,
                                "calori", ""+(calori + old_calori), true, id_edit, edit_status);


                    }
                    // Same row layout as the manual branch, but calories here come from the
                    // counters and the counter values reflect the chosen duration.
                    HashMap<String, String> user = new HashMap<>();
                    user.put("name",name);
                    user.put("add_date",myDate);
                    user.put("range_1",range_1 * 60 + "");
                    user.put("range_2",range_2 * 60 + "");
                    user.put("range_3",range_3 * 60 + "");
                    user.put("range_4",range_4 * 60 + "");
                    user.put("category",category);
                    user.put("calori", (int)calori + "");
                    user.put("range",range * 60 + "");
                    user.put("local_1_num",local_1_w + "");
                    user.put("local_2_num",local_2_w + "");

               // Same use-count rule as above: incremented, but written back only when the
               // record's category is not 13.
               db_custom.open();
               int uses = db_custom.getUsesState_w(Integer.parseInt(my_id));
                uses++;
                if (Integer.parseInt(Food.get("category").toString()) != 13) {
                    db_custom.setUsesState_w(Integer.parseInt(my_id), uses, my_name);
                }
                db_custom.AddWorkout_log(user);
                db_custom.close();
                updateDB();

                    // Unlike the manual branch, the timed branch calls BtsMinimalHandle_w and
                    // keeps the activity open after dismissing the dialog.
                    BtsMinimalHandle_w();

                dialog_w.dismiss();

                // Restores the always-visible soft keyboard for cat 13 or 17, matching the close
                // button's behavior.
                if(cat == 13 || cat == 17) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.
                                    SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }

                    });

                    // Shown only after every view, typeface and listener is set, so the first
                    // frame already has the final labels and icons.
                    dialog_w.show();

                }

    //endregion

    //region -- DALOG Show manual workout
    public void dialog_show_manual_w() {
        // Builds the manual-calorie dialog: the user types a title and a calorie count, and
        // accepting it adds that count to the day's total and logs a custom entry.
        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own shape visible.
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.food_select_manual_dialog_workout);

        TextView Txt_C_Dialog_name = dialog_w.findViewById(R.id.Txt_C_Dialog_name);
        TextView Txt_C_Dialog_category = dialog_w.findViewById(R.id.Txt_C_Dialog_category);
        TextView Txt_C_Dialog_energy = dialog_w.findViewById(R.id.Txt_C_Dialog_energy);
        EditText Txt_C_Dialog_energy_num = dialog_w.findViewById(R.id.Txt_C_Dialog_energy_num);

        TextView Txt_C_Dialog_title = dialog_w.findViewById(R.id.Txt_C_Dialog_title);
        TextView Txt_C_Dialog_title_num = dialog_w.findViewById(R.id.Txt_C_Dialog_title_num);

        TextView T_dialog_1 = dialog_w.findViewById(R.id.TxtC_dialog_bookmark);
        TextView T_dialog_2 = dialog_w.findViewById(R.id.TxtC_dialog_add);
        TextView T_dialog_close = dialog_w.findViewById(R.id.TxtC_dialog_close);
        TextView T_dialog_accept = dialog_w.findViewById(R.id.TxtC_dialog_accept);

        Txt_C_Dialog_name.setTypeface(typeface_Bold);
        Txt_C_Dialog_category.setTypeface(typeface_Medium);
        Txt_C_Dialog_energy.setTypeface(typeface_Bold);
        Txt_C_Dialog_energy_num.setTypeface(typeface_Bold);
        Txt_C_Dialog_title.setTypeface(typeface_Bold);
        Txt_C_Dialog_title_num.setTypeface(typeface_Bold);

        T_dialog_1.setTypeface(Icon);
        T_dialog_2.setTypeface(Icon);
        T_dialog_close.setTypeface(Icon);
        T_dialog_accept.setTypeface(Icon);

        T_dialog_close.setOnClickListener(
                v -> dialog_w.dismiss()
        );
        // Accept handler: checks for a date rollover, updates the total, then writes the entry.
        T_dialog_accept.setOnClickListener(v -> {
            double calori_manual;

            // Recomputed at save time because the dialog may stay open past midnight.
            String date = PersianDate.getCurrentShamsidate();
            currentDate_add = myDate.equalsIgnoreCase(date);

            // If the page was opened for today and the date has since changed, nothing is written
            // and the activity closes, so that the calories do not land on the new day.
            if (currentDate && !currentDate_add) {
                MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                dialog_w.dismiss();
                finish();
                return;
            }

            // With an empty field the total is left untouched, but the custom entry below is still
            // stored with calori "0".
            if (Txt_C_Dialog_energy_num.getText().toString().equalsIgnoreCase("")) {
                MyToast("کالری مورد نظر را وارد کنید");
                calori_manual = 0;
            } else {
                calori_manual = Double.parseDouble(Txt_C_Dialog_energy_num.getText().toString());

                // For today the edit flag is always false.
                if (currentDate) {//GH-Realtime
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori + calori_manual), true, id_edit, false);
                } else {//BH
                    // For a past day the flag follows the stored updateStatus: "no" gives false
                    // and any other value, "yes" included, gives true.
                    logs = db_logs.getLogsDetails(myDate, myDate);
                    String update_status = logs.get("updateStatus");
                    if (update_status.equalsIgnoreCase("yes"))
                        edit_status = true;
                    else if (update_status.equalsIgnoreCase("no"))
                        edit_status = false;
                    else
                        edit_status = true;

                    Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori + calori_manual), true, id_edit, edit_status);
                }
            }

            // The entry name is the typed title plus a manual-calorie suffix.
            String add_title = Txt_C_Dialog_title_num.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            map.put("name", add_title + " (کالری دستی)");
            map.put("add_date", myDate);
            map.put("range_1", "0");
            map.put("range_2", "0");
            map.put("range_3", "0");
            map.put("range_4", "0");
            map.put("category", "کالری دستی");
            // The calorie value is truncated to an int, so 120.7 is stored as "120".
            map.put("calori", "" + (int) calori_manual);
            map.put("range", "0");
            map.put("local_1_num", "0");
            map.put("local_2_num", "0");

            // The custom database is opened only around this single write; updateDB then runs with
            // the new row in place.
            db_custom.open();
            db_custom.AddWorkout_log(map);
            db_custom.close();
            updateDB();
            dialog_w.dismiss();
        });

        dialog_w.show();
    }
    //endregion

    //region -- DIALOG show report
    private void dialog_show_report(String food_name) {

        // Builds the report dialog for one entry: the chosen reason and the free text are sent
        // through report_add.
        dialog_report = new Dialog(this);
        dialog_report.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_report.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_report.setContentView(R.layout.dialog_report);
        WindowManager.LayoutParams params = dialog_report.getWindow().getAttributes();
        float BLUR_AMOUNT = 0.8f;
        // Dims the screen behind the dialog.
        params.dimAmount = BLUR_AMOUNT; //0.0f~1.0f

        TextView titleText = dialog_report.findViewById(R.id.Txt_title);
        TextView descText = dialog_report.findViewById(R.id.Txt_desc_help);
        TextView sendButton = dialog_report.findViewById(R.id.Txt_help_ok_Icon);
        TextView closeButton = dialog_report.findViewById(R.id.Txt_help_ok_back);
        EditText EditText_report = dialog_report.findViewById(R.id.editText_report);
        RadioGroup radioG_report_food = dialog_report.findViewById(R.id.radioG_report_food);
        RadioButton radio_report_1 = dialog_report.findViewById(R.id.radio_report_1);
        RadioButton radio_report_2 = dialog_report.findViewById(R.id.radio_report_2);
        RadioButton radio_report_3 = dialog_report.findViewById(R.id.radio_report_3);
        RadioButton radio_report_4 = dialog_report.findViewById(R.id.radio_report_4);
        RadioButton radio_report_5 = dialog_report.findViewById(R.id.radio_report_5);
        RadioButton radio_report_6 = dialog_report.findViewById(R.id.radio_report_6);

        titleText.setTypeface(typeface_Medium);
        descText.setTypeface(typeface_Medium);
        sendButton.setTypeface(typeface_Medium);
        closeButton.setTypeface(typeface_Medium);
        EditText_report.setTypeface(typeface_Medium);

        radio_report_1.setTypeface(typeface_Medium);
        radio_report_2.setTypeface(typeface_Medium);
        radio_report_3.setTypeface(typeface_Medium);
        radio_report_4.setTypeface(typeface_Medium);
        radio_report_5.setTypeface(typeface_Medium);
        radio_report_6.setTypeface(typeface_Medium);

        sendButton.setOnClickListener(v -> {
            String radio_report = "";

            // If no button is checked, radio_report stays empty and the message starts with " - ".
            switch (radioG_report_food.getCheckedRadioButtonId()) {

                case R.id.radio_report_1:
                    radio_report = radio_report_1.getText().toString();
                    break;
                case R.id.radio_report_2:
                    radio_report = radio_report_2.getText().toString();
                    break;
                case R.id.radio_report_3:
                    radio_report = radio_report_3.getText().toString();
                    break;
                case R.id.radio_report_4:
                    radio_report = radio_report_4.getText().toString();
                    break;
                case R.id.radio_report_5:
                    radio_report = radio_report_5.getText().toString();
                    break;
                case R.id.radio_report_6:
                    radio_report = radio_report_6.getText().toString();
                    break;
            }

            // The message is the reason and the user's text joined by " - ".
            String my_report = radio_report + " - " + EditText_report.getText().toString();

            // This changes the my_id field itself, not just the value sent.
            if (cloud) {
                my_id = my_id + "-cloud";
            }

            // The entry's name is sent along with the message, the user id and my_id.
            report_add.error_food_add(unique_id, my_report, my_id, food_name);

            MyToast("ممنون از شما، گزارش ارسال شد");
            dialog_report.dismiss();
        });

        closeButton.setOnClickListener(v -> dialog_report.dismiss());

        dialog_report.show();
    }
    //endregion

    //region -- SHOW Result Food
    public void showReaultOfSearch(String search, String baseSearch_custom) {
        // db stays open for the whole method and is closed either at the end or on the error path
        // below.
        db.open();
        // Activity mode: a cat from 17 to 31, or any cat when foodPage is false; it uses the
        // unsorted activity query and the custom workout query.
        if ((cat > 16 && cat < 32) || !foodPage) {
            food_List_temp = db.getTableOfReaultOfSaerch_activity(search);
            db_custom.open();
            food_list_custom = db_custom.getTableOfReaultOfSaerch_custom_w(baseSearch_custom);
            db_custom.close();
            food_List = new ArrayList<>();
            // Custom rows are added first, so they appear above the bundled ones.
            food_List.addAll(food_list_custom);
            food_List.addAll(food_List_temp);
        } else { // show List of Food
            try {
                // Food mode: the main query also applies sort_name and sort_type.
                food_List_temp = db.getTableOfReaultOfSaerch(search, sort_name, sort_type);
            } catch (SQLiteException e) {
                Log.e(TAG, "activity_table is missing", e);

                db.close();
                MyToast("بانک اطلاعاتی فعالیت\u200cها نیاز به بروزرسانی دارد");
                TxtSettingBadge.setVisibility(View.VISIBLE);
                return;
            }

            db_custom.open();
            food_list_custom = db_custom.getTableOfReaultOfSaerch_custom(baseSearch_custom);
            db_custom.close();
            food_List = new ArrayList<>();
            food_List.addAll(food_list_custom);
            food_List.addAll(food_List_temp);
        }

        Log.e(TAG, "food-list: " + food_List);

        // smallOption runs first, then the option, category and filter panels are hidden so only
        // the results remain.
        smallOption();
        Linear_option.setVisibility(View.GONE);
        Linear_Category.setVisibility(View.INVISIBLE);
        Linear_filter.setVisibility(View.INVISIBLE);

        // SimpleAdapter binds only "name"; getView sets everything else by hand.
        String fromm[] = {"name"};
        int tt[] = {R.id.list_item_text_food};

        // Each call to getView resets every changeable view, because rows are recycled and would
        // otherwise keep the previous row's icons and fonts.
        SimpleAdapter adapter = new SimpleAdapter(this, food_List, R.layout.source_food_list, fromm, tt) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = convertView;
                // otore ke mikhaym in safe ro namayesh mide az in estefade mikonim
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.source_food_list, null);
                }

                TextView Txt_food_list = v.findViewById(R.id.list_item_text_food);
                Txt_food_list.setTypeface(typeface_Medium);

                TextView T1 = v.findViewById(R.id.list_item_text_icon1_food);
                LinearLayout Linear_back = v.findViewById(R.id.Linear_back_food_list);
                TextView T4 = v.findViewById(R.id.list_item_text_icon4_food);
                TextView T5 = v.findViewById(R.id.list_item_text_icon5_food);

                TextView TLamp1 = v.findViewById(R.id.list_item_traffic_lamp_1);
                TextView TLamp2 = v.findViewById(R.id.list_item_traffic_lamp_2);
                TextView TLamp3 = v.findViewById(R.id.list_item_traffic_lamp_3);

                TLamp1.setTypeface(Icon);
                TLamp2.setTypeface(Icon);
                TLamp3.setTypeface(Icon);

                // This logs the text before super.getView binds the name, so a recycled row shows
                // its previous item here.
                Log.e(TAG, "food-list: " + Txt_food_list.getText().toString());

                T1.setVisibility(View.VISIBLE);

                // The sort hint is cleared each time any row is drawn.
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                // Activity mode uses a different row icon and no traffic lamps.
                if (!foodPage) {
                    T1.setText("\ue269");
                    TLamp1.setVisibility(View.INVISIBLE);
                    TLamp2.setVisibility(View.INVISIBLE);
                    TLamp3.setVisibility(View.INVISIBLE);
                }

                // Items used three or more times are shown in bold, e.g. used 5 is bold and used 2
                // is regular.
                int used = Integer.parseInt(food_List.get(position).get("used").toString());
                T1.setTypeface(Icon);
                T4.setTypeface(typeface_Medium);
                T5.setTypeface(typeface_Medium);
                if (used >= 3) {
                    Txt_food_list.setTypeface(typeface_Bold);
                } else {
                    Txt_food_list.setTypeface(typeface);
                }

                // Only custom rows carry "custom"; for other rows get returns null, toString
                // throws, and the catch leaves the icon blank, so the icon marks custom entries.
                try {
                    ifCustom = food_List.get(position).get("custom").toString();
                    if (!foodPage) {
                        T1.setText("\ue269");
                    } else {
                        T1.setText("\ue261");
                    }
                } catch (Exception e) {
                    T1.setText("");
                }

                // guide_lamp sets the lamps and the T4/T5 labels for this row.
                guide_lamp(position, TLamp1, TLamp2, TLamp3, T4, T5, T1, null, null, null);

                // Passing v lets SimpleAdapter reuse the prepared row and fill in the name.
                return super.getView(position, v, parent);

            }
        };

        // On the first call the adapter is simply attached.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);
        } else {
            // We need to save the top row
            adapter.notifyDataSetChanged();
            // Saves the first visible position and its pixel offset, e.g. index 14 at top -37, so
            // that the new adapter opens at the same spot.
            int index = FoodList_2.getFirstVisiblePosition();
            View v1 = FoodList_2.getChildAt(0);
            int top = (v1 == null) ? 0 : v1.getTop();
            FoodList_2.setAdapter(adapter);
            // and set it back
            FoodList_2.setSelectionFromTop(index, top);
        }

        // Closed only after the adapter is built, which matches the open at the start.
        db.close();
    }
    //endregion

    //region -- SHOW Result Cloud
    public void showReaultOfCloud() {

        // Binds cloud_List with the same row layout; only "name" is bound automatically.
        String fromm[] = {"name"};
        int tt[] = {R.id.list_item_text_food};

        SimpleAdapter adapter = new SimpleAdapter(this, cloud_List, R.layout.source_food_list, fromm, tt) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = convertView;
                // otore ke mikhaym in safe ro namayesh mide az in estefade mikonim
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.source_food_list, null);
                }

                TextView Txt_food_list = v.findViewById(R.id.list_item_text_food);
                Txt_food_list.setTypeface(typeface_Medium);

                TextView T1 = v.findViewById(R.id.list_item_text_icon1_food);
                LinearLayout Linear_back = v.findViewById(R.id.Linear_back_food_list);
                TextView T4 = v.findViewById(R.id.list_item_text_icon4_food);
                TextView T5 = v.findViewById(R.id.list_item_text_icon5_food);

                TextView TLamp1 = v.findViewById(R.id.list_item_traffic_lamp_1);
                TextView TLamp2 = v.findViewById(R.id.list_item_traffic_lamp_2);
                TextView TLamp3 = v.findViewById(R.id.list_item_traffic_lamp_3);

                TLamp1.setTypeface(Icon);
                TLamp2.setTypeface(Icon);
                TLamp3.setTypeface(Icon);

                // All lamps are hidden on every bind, so a recycled row never keeps an earlier
                // badge; only TLamp2 can be turned on below.
                TLamp1.setVisibility(View.INVISIBLE);
                TLamp2.setVisibility(View.INVISIBLE);
                TLamp3.setVisibility(View.INVISIBLE);

                T1.setVisibility(View.VISIBLE);

                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);

                T1.setTypeface(Icon);
                T4.setTypeface(typeface_Medium);
                T5.setTypeface(typeface_Medium);

                // T4 shows the like count; T5 is filled in but hidden.
                T4.setVisibility(View.VISIBLE);
                T5.setVisibility(View.GONE);
                T5.setText("بار");
                T4.setText(cloud_List.get(position).get("IsLike").toString());

                float result;
                float pro = Float.parseFloat(
                        cloud_List.get(position).get("pro").toString());
                float carb = Float.parseFloat(
                        cloud_List.get(position).get("carb").toString());
                float fat = Float.parseFloat(
                        cloud_List.get(position).get("fat").toString());
                float energy_food = Float.parseFloat(
                        cloud_List.get(position).get("energy").toString());
                int like_num = Integer.parseInt(
                        cloud_List.get(position).get("IsLike").toString());

                // Energy from macros at 4 kcal/g for protein and carbs and 9 for fat; the badge
                // needs a result strictly within 30 of "energy" and more than 20 likes. Example:
                // 10, 20 and 5 grams give 165; with energy 180 it fits (150 to 210), with 200 it
                // does not.
                result = (pro * 4) + (carb * 4) + (fat * 9);
                if (result < (energy_food + 30) && result > (energy_food - 30))
                    if (like_num > 20) {
                        TLamp2.setVisibility(View.VISIBLE);
                        TLamp2.setTextSize(18);
                        TLamp2.setTextColor(getResources().getColor(R.color.green_calori));
                        TLamp2.setText("\ue111");
                    }

                return super.getView(position, v, parent);
            }
        };

        // Same swap and scroll restore as in showReaultOfSearch.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(adapter);
        } else {
            // We need to save the top row
            adapter.notifyDataSetChanged();
            int index = FoodList_2.getFirstVisiblePosition();
            View v1 = FoodList_2.getChildAt(0);
            int top = (v1 == null) ? 0 : v1.getTop();
            FoodList_2.setAdapter(adapter);
            // and set it back
            FoodList_2.setSelectionFromTop(index, top);
        }

    }


    //----------------------------------------------------- Typefaces
    private Typeface
            typeface_Medium;
    /**
     * Icon font, used on views that show a single glyph instead of text.
     * Typeface for glyph text views; typeface_Medium is used for names and the sort and shop
     * labels.
     * Typeface for the plus, minus and action glyph views of the manual sheet; text views use
     * typeface_Medium instead.
     * Fonts applied in Dialog_show_add: the bold and medium faces for labels and inputs, and Icon
     * for the plus, minus, barcode and action glyph views, whose text is drawn as icon-font
     * glyphs.
     * Icon font, used for the unit icons and the plus and minus signs; the labels and numbers use
     * typeface_Medium.
     */
    private Typeface Icon;

    public void showReaultOfBrand(){

        String[] from = {"name"};
        int[] to = {R.id.list_item_text_food};
        SimpleAdapter simpleAdapter = new SimpleAdapter(FoodList.this, cloud_List, R.layout.source_food_list, from, to){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated only when there is no recycled view; super.getView then
                // binds the "name" value into whichever view is passed.
                if(convertView == null) {
                    convertView = ((LayoutInflater)FoodList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.source_food_list, null);
                }
                TextView myfont1 = (TextView) convertView.findViewById(R.id.list_item_text_food);
                myfont1.setTypeface(typeface_Medium);
                TextView myfont2 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                LinearLayout myBackIcon = (LinearLayout) convertView.findViewById(R.id.Linear_back_food_list);
                TextView myfont4 = (TextView) convertView.findViewById(R.id.list_item_text_icon4_food);
                TextView myfont5 = (TextView) convertView.findViewById(R.id.list_item_text_icon5_food);
                TextView myfont6 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_1);
                TextView myfont7 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_2);
                TextView myfont8 = (TextView) convertView.findViewById(R.id.list_item_traffic_lamp_3);
                myfont6.setTypeface(Icon);
                myfont7.setTypeface(Icon);
                myfont8.setTypeface(Icon);
                // The lamps are hidden on every bind because a recycled row may still show them
                // from earlier use.
                myfont6.setVisibility(View.INVISIBLE);
                myfont7.setVisibility(View.INVISIBLE);
                myfont8.setVisibility(View.INVISIBLE);
                myfont2.setVisibility(View.VISIBLE);
                // Binding any row hides the sort label, so it disappears as soon as the list
                // draws.
                Txt_sort.clearAnimation();
                Txt_sort.setVisibility(View.INVISIBLE);
                myfont2.setTypeface(Icon);

                return super.getView(position, convertView, parent);
            }
        };
        // The first call installs the adapter directly, and later calls swap in the new one.
        if (FoodList_2.getAdapter() == null) {
            FoodList_2.setAdapter(simpleAdapter);
        } else {
            simpleAdapter.notifyDataSetChanged();
            // Keep the scroll position while replacing the adapter
            int position = FoodList_2.getFirstVisiblePosition();
            View v = FoodList_2.getChildAt(0);
            // An empty list gives offset 0; if row 5 is first and scrolled 20 px up, getTop is -20
            // and setSelectionFromTop(5, -20) restores it.
            int offsetTop = (v == null) ? 0 : v.getTop();
            FoodList_2.setAdapter(simpleAdapter);
            FoodList_2.setSelectionFromTop(position, offsetTop);
        }
    }

    public void MyToast(String txt) {
        // Inflate the Layout
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        // Set the TextView's text
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);

        text.setTypeface(typeface_Medium);
        // The same text gets a different background depending on which page mode foodPage records.
        if (foodPage)
            text.setBackground(getResources().getDrawable(R.drawable.toast_background_green));
        else
            text.setBackground(getResources().getDrawable(R.drawable.toast_background_blue));

        Toast toast = new Toast(getApplicationContext());  // create the Toast
        toast.setGravity(Gravity.BOTTOM, 0, 50);  // where to place the Toast
        toast.setDuration(Toast.LENGTH_LONG);  // how long to display for
        toast.setView(layout);  // set the view to show

        toast.show();  // display the Toast
    }
    /**
     * Only makes the search field visible; ShowSearch_w does exactly the same.
     */
    public void ShowSearch() {

        TxtInput.setVisibility(View.VISIBLE);
    }
    public void ShowSearch_w() {

        TxtInput.setVisibility(View.VISIBLE);
    }

    /**
     * Bold goes on the large figures and Medium on the titles and macro labels, both applied in
     * StartMinimalBts.
     */
 private Typeface typeface_Bold;

    /**
     * EditRecipe becomes true only when an edit reopens a list-based entry. sample_recipe_list
     * marks that food_add_recipe currently holds the placeholder row added for a new entry.
     */
    private boolean EditRecipe,sample_recipe_list;

    /**
     * Food-group values kept as strings. Every call of Dialog_show_add ends with all five at "0",
     * and the accept handler writes "0" for the matching keys in both of its branches.
     */
    private String dairy_value,grains_value;
    private String vegetables_value,fruits_value,proteins_value;
    /**
     * Opens the add sheet and wires every control for one session. When edit is true, the record
     * my_id is loaded and accept updates it instead of inserting a new row. sameItem refills the
     * top fields from Food and skips the TableOfRecipe refresh after saving. addType "meal"
     * (compared ignoring case) selects the meal layout, and any other value selects the single
     * food layout. addType must be non-null, since equalsIgnoreCase is called on it.
     */
    public void Dialog_show_add(final Boolean edit, final Boolean sameItem, String addType) {
        // Runs before any view lookup or field reset in this method.
        StartRecipeBts();
        final Animation animScale = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale5 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale6 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale7 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScaleLarge = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation animScaleLarge2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        // animScaleMinus and animScalePlus are the only animations the handlers below start. Each
        // instance is shared by every button of its kind and by that button's value field, so both
        // views play the same instance.
        final Animation animScaleMinus = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScalePlus = AnimationUtils.loadAnimation(this, R.anim.image_button);

        // The views are looked up again on every call, and the listeners below replace those
        // attached by an earlier call on the same views.
        ListViewAddedRecipe = findViewById(R.id.recipe_list_view);
        NutritionListViewRecipe = findViewById(R.id.nutrition_list_view_recipe);
        LinearLayout Linear_unit_1 = findViewById(R.id.Linear_local_1);
        LinearLayout Linear_unit_2 = findViewById(R.id.Linear_unit_weight);
        LinearLayout Linear_unit_3 = findViewById(R.id.Linear_add_nutrition);
        RelativeLayout Relative_weight_desc = findViewById(R.id.relative_weight_desc);
        RelativeLayout Relative_add_food = findViewById(R.id.relative_add_food);
        AddBarcodeRecipeBts = findViewById(R.id.Add_barcode_recipe_bts);
        TextView Txt_name = findViewById(R.id.Txt_name_recipe_bts);
        TextView Txt_title = findViewById(R.id.Txt_title_recipe_bts);
        TextView Txt_barcode = findViewById(R.id.Txt_barcode_icon_bts);
        TextView Txt_barcode_title = findViewById(R.id.Txt_barcode_title_bts);
        // Despite its name, Txt_energy holds the entry's name: accept saves its text as "name",
        // and an edit fills it with the stored title.
        EditText Txt_energy = findViewById(R.id.Txt_Edittext_recipe);
        EditText Txt_brand = findViewById(R.id.Txt_Edit_brand_recipe);
        // Weight value for the second unit row; it is saved as change_rate_1 and shown only while
        // Edit_unit_2 is checked.
        EditText Edit_unit_2_value = findViewById(R.id.Edit_unit_weight_recipe);
        TextView Txt_brand_title = findViewById(R.id.Txt_brand_recipe_bts);
        TextView Txt_unit_title = findViewById(R.id.Txt_unit_recipe_bts);
        TextView Txt_unit_2_title = findViewById(R.id.txt_unit_weight);
        // Edit_unit_2 controls whether the weight value is shown. Edit_nutrition switches a food
        // between typed nutrients and a list of added foods.
        Switch Edit_unit_2 = findViewById(R.id.switch_unit_weight);
        Switch Edit_nutrition = findViewById(R.id.switch_add_detail_change);
        TextView Txt_unit_2_title_desc = findViewById(R.id.txt_unit_weight_desc);
        TxtBarcodeNumber = findViewById(R.id.Txt_barcode_number_recipe);
        ImgBarcodeSample = findViewById(R.id.img_barcode_sample_recipe);
        NestedScrollView add_recipe_scroll = findViewById(R.id.add_food_recipe_scroll);
        // Scrolls the reused sheet back to the top, so a new open does not start at the position
        // left by the previous one.
        add_recipe_scroll.scrollTo(0,0);

        // Button that opens the food picker so foods can be added to the list; it sits inside
        // Relative_add_food, which is shown only in list modes.
        TextView add_food_recipe = findViewById(R.id.add_food_recipe_btn);
        TextView add_food_recipe_icon = findViewById(R.id.add_food_recipe_icon_btn);
        TextView txt_add_detail_change = findViewById(R.id.txt_add_detail_change);
        TextView txt_add_detail_recipe = findViewById(R.id.txt_add_detail_recipe_bts);
        // Holds the unit names from R.array.Add_food_Spinner_recipe. The index chains below rely on the
        // order of that array.
        final Spinner spinner_units = findViewById(R.id.spinnerـunit_recipe_bts);

        Txt_name.setTypeface(typeface_Bold);
        Txt_title.setTypeface(typeface_Bold);
        Txt_barcode.setTypeface(Icon);
        Txt_barcode_title.setTypeface(typeface_Bold);
        Txt_energy.setTypeface(typeface_Bold);
        Edit_unit_2_value.setTypeface(typeface_Bold);
        Txt_brand.setTypeface(typeface_Bold);
        Txt_brand_title.setTypeface(typeface_Bold);
        Txt_unit_title.setTypeface(typeface_Bold);
        Txt_unit_2_title.setTypeface(typeface_Bold);
        Txt_unit_2_title_desc.setTypeface(typeface_Bold);
        txt_add_detail_change.setTypeface(typeface_Bold);
        txt_add_detail_recipe.setTypeface(typeface_Bold);
        add_food_recipe.setTypeface(Icon);
        add_food_recipe_icon.setTypeface(Icon);

        // Each nutrient has four views: a title, plus and minus glyphs, and an editable value that
        // accept parses in typed mode.
        TextView add_recipe_energy = findViewById(R.id.Txt_title_energy_recipe);
        TextView add_recipe_energy_plus = findViewById(R.id.Txt_plus_energy_recipe);
        TextView add_recipe_energy_minus = findViewById(R.id.Txt_menha_energy_recipe);
        EditText add_recipe_energy_value = findViewById(R.id.Txt_Edittext_energy_recipe);

        TextView add_recipe_carb = findViewById(R.id.Txt_title_carb_recipe);
        TextView add_recipe_carb_plus = findViewById(R.id.Txt_plus_carb_recipe);
        TextView add_recipe_carb_minus = findViewById(R.id.Txt_menha_carb_recipe);
        EditText add_recipe_carb_value = findViewById(R.id.Txt_Edittext_carb_recipe);

        TextView add_recipe_pro = findViewById(R.id.Txt_title_pro_recipe);
        TextView add_recipe_pro_plus = findViewById(R.id.Txt_plus_pro_recipe);
        TextView add_recipe_pro_minus = findViewById(R.id.Txt_menha_pro_recipe);
        EditText add_recipe_pro_value = findViewById(R.id.Txt_Edittext_pro_recipe);

        TextView add_recipe_fat = findViewById(R.id.Txt_title_fat_recipe);
        TextView add_recipe_fat_plus = findViewById(R.id.Txt_plus_fat_recipe);
        TextView add_recipe_fat_minus = findViewById(R.id.Txt_menha_fat_recipe);
        EditText add_recipe_fat_value = findViewById(R.id.Txt_Edittext_fat_recipe);

        TextView add_recipe_FBR = findViewById(R.id.Txt_title_fiber_recipe);
        TextView add_recipe_FBR_plus = findViewById(R.id.Txt_plus_fiber_recipe);
        TextView add_recipe_FBR_minus = findViewById(R.id.Txt_menha_fiber_recipe);
        EditText add_recipe_FBR_value = findViewById(R.id.Txt_Edittext_fiber_recipe);

        TextView add_recipe_sugar = findViewById(R.id.Txt_title_sugar_recipe);
        TextView add_recipe_sugar_plus = findViewById(R.id.Txt_plus_sugar_recipe);
        TextView add_recipe_sugar_minus = findViewById(R.id.Txt_menha_sugar_recipe);
        EditText add_recipe_sugar_value = findViewById(R.id.Txt_Edittext_sugar_recipe);

        TextView add_recipe_salt = findViewById(R.id.Txt_title_salt_recipe);
        TextView add_recipe_salt_plus = findViewById(R.id.Txt_plus_salt_recipe);
        TextView add_recipe_salt_minus = findViewById(R.id.Txt_menha_salt_recipe);
        EditText add_recipe_salt_value = findViewById(R.id.Txt_Edittext_salt_recipe);

        TextView add_recipe_Sfat = findViewById(R.id.Txt_title_sfat_recipe);
        TextView add_recipe_Sfat_plus = findViewById(R.id.Txt_plus_sfat_recipe);
        TextView add_recipe_Sfat_minus = findViewById(R.id.Txt_menha_sfat_recipe);
        EditText add_recipe_Sfat_value = findViewById(R.id.Txt_Edittext_sfat_recipe);

        TextView add_recipe_UnSfat = findViewById(R.id.Txt_title_unsfat_recipe);
        TextView add_recipe_UnSfat_plus = findViewById(R.id.Txt_plus_unsfat_recipe);
        TextView add_recipe_UnSfat_minus = findViewById(R.id.Txt_menha_unsfat_recipe);
        EditText add_recipe_UnSfat_value = findViewById(R.id.Txt_Edittext_unsfat_recipe);

        TextView add_recipe_chol = findViewById(R.id.Txt_title_chol);
        TextView add_recipe_chol_plus = findViewById(R.id.Txt_plus_chol);
        TextView add_recipe_chol_minus = findViewById(R.id.Txt_menha_chol);
        EditText add_recipe_chol_value = findViewById(R.id.Txt_Edittext_chol);

        TextView add_recipe_pot = findViewById(R.id.Txt_title_pot);
        TextView add_recipe_pot_plus = findViewById(R.id.Txt_plus_pot);
        TextView add_recipe_pot_minus = findViewById(R.id.Txt_menha_pot);
        EditText add_recipe_pot_value = findViewById(R.id.Txt_Edittext_pot);

        TextView add_recipe_vit_a = findViewById(R.id.Txt_title_vit_a);
        TextView add_recipe_vit_a_plus = findViewById(R.id.Txt_plus_vit_a);
        TextView add_recipe_vit_a_minus = findViewById(R.id.Txt_menha_vit_a);
        EditText add_recipe_vit_a_value = findViewById(R.id.Txt_Edittext_vit_a);

        TextView add_recipe_vit_c = findViewById(R.id.Txt_title_vit_c);
        TextView add_recipe_vit_c_plus = findViewById(R.id.Txt_plus_vit_c);
        TextView add_recipe_vit_c_minus = findViewById(R.id.Txt_menha_vit_c);
        EditText add_recipe_vit_c_value = findViewById(R.id.Txt_Edittext_vit_c);

        TextView add_recipe_vit_d = findViewById(R.id.Txt_title_vit_d);
        TextView add_recipe_vit_d_plus = findViewById(R.id.Txt_plus_vit_d);
        TextView add_recipe_vit_d_minus = findViewById(R.id.Txt_menha_vit_d);
        EditText add_recipe_vit_d_value = findViewById(R.id.Txt_Edittext_vit_d);

        TextView add_recipe_vit_b6 = findViewById(R.id.Txt_title_vit_b6);
        TextView add_recipe_vit_b6_plus = findViewById(R.id.Txt_plus_vit_b6);
        TextView add_recipe_vit_b6_minus = findViewById(R.id.Txt_menha_vit_b6);
        EditText add_recipe_vit_b6_value = findViewById(R.id.Txt_Edittext_vit_b6);

        TextView add_recipe_vit_b9 = findViewById(R.id.Txt_title_vit_b9);
        TextView add_recipe_vit_b9_plus = findViewById(R.id.Txt_plus_vit_b9);
        TextView add_recipe_vit_b9_minus = findViewById(R.id.Txt_menha_vit_b9);
        EditText add_recipe_vit_b9_value = findViewById(R.id.Txt_Edittext_vit_b9);

        TextView add_recipe_vit_b12 = findViewById(R.id.Txt_title_vit_b12);
        TextView add_recipe_vit_b12_plus = findViewById(R.id.Txt_plus_vit_b12);
        TextView add_recipe_vit_b12_minus = findViewById(R.id.Txt_menha_vit_b12);
        EditText add_recipe_vit_b12_value = findViewById(R.id.Txt_Edittext_vit_b12);

        TextView add_recipe_unsat_fat = findViewById(R.id.Txt_title_unsfat_acid);
        TextView add_recipe_unsat_fat_plus = findViewById(R.id.Txt_plus_unsfat_acid);
        TextView add_recipe_unsat_fat_minus = findViewById(R.id.Txt_menha_unsfat_acid);
        EditText add_recipe_unsat_fat_value = findViewById(R.id.Txt_Edittext_unsfat_acid);

        TextView add_recipe_iron = findViewById(R.id.Txt_title_iron);
        TextView add_recipe_iron_plus = findViewById(R.id.Txt_plus_iron);
        TextView add_recipe_iron_minus = findViewById(R.id.Txt_menha_iron);
        EditText add_recipe_iron_value = findViewById(R.id.Txt_Edittext_iron);

        TextView add_recipe_calc = findViewById(R.id.Txt_title_calc);
        TextView add_recipe_calc_plus = findViewById(R.id.Txt_plus_calc);
        TextView add_recipe_calc_minus = findViewById(R.id.Txt_menha_calc);
        EditText add_recipe_calc_value = findViewById(R.id.Txt_Edittext_calc);

        TextView add_recipe_magnes = findViewById(R.id.Txt_title_magnes);
        TextView add_recipe_magnes_plus = findViewById(R.id.Txt_plus_magnes);
        TextView add_recipe_magnes_minus = findViewById(R.id.Txt_menha_magnes);
        EditText add_recipe_magnes_value = findViewById(R.id.Txt_Edittext_magnes);

        TextView add_recipe_zinc = findViewById(R.id.Txt_title_zinc);
        TextView add_recipe_zinc_plus = findViewById(R.id.Txt_plus_zinc);
        TextView add_recipe_zinc_minus = findViewById(R.id.Txt_menha_zinc);
        EditText add_recipe_zinc_value = findViewById(R.id.Txt_Edittext_zinc);

        TextView add_recipe_phospho = findViewById(R.id.Txt_title_phospho);
        TextView add_recipe_phospho_plus = findViewById(R.id.Txt_plus_phospho);
        TextView add_recipe_phospho_minus = findViewById(R.id.Txt_menha_phospho);
        EditText add_recipe_phospho_value = findViewById(R.id.Txt_Edittext_phospho);

        // Header action glyphs; only accept and close get click handlers in this method.
        TextView bookmark_recipe_icon = findViewById(R.id.Txt_bookmark_recipe_bts);
        TextView add_recipe_icon = findViewById(R.id.Txt_add_recipe_bts);
        TextView report_recipe_icon = findViewById(R.id.Txt_report_recipe_bts);
        TextView close_recipe_icon = findViewById(R.id.Txt_close_recipe_bts);
        TextView accept_recipe_icon = findViewById(R.id.Txt_accept_recipe_bts);

        // Each nutrient row uses the medium face for its title and value and the Icon face for its
        // plus and minus glyphs.
        add_recipe_energy.setTypeface(typeface_Medium);
        add_recipe_energy_plus.setTypeface(Icon);
        add_recipe_energy_minus.setTypeface(Icon);
        add_recipe_energy_value.setTypeface(typeface_Medium);

        add_recipe_carb.setTypeface(typeface_Medium);
        add_recipe_carb_plus.setTypeface(Icon);
        add_recipe_carb_minus.setTypeface(Icon);
        add_recipe_carb_value.setTypeface(typeface_Medium);

        add_recipe_pro.setTypeface(typeface_Medium);
        add_recipe_pro_plus.setTypeface(Icon);
        add_recipe_pro_minus.setTypeface(Icon);
        add_recipe_pro_value.setTypeface(typeface_Medium);

        add_recipe_fat.setTypeface(typeface_Medium);
        add_recipe_fat_plus.setTypeface(Icon);
        add_recipe_fat_minus.setTypeface(Icon);
        add_recipe_fat_value.setTypeface(typeface_Medium);

        add_recipe_FBR.setTypeface(typeface_Medium);
        add_recipe_FBR_plus.setTypeface(Icon);
        add_recipe_FBR_minus.setTypeface(Icon);
        add_recipe_FBR_value.setTypeface(typeface_Medium);

        add_recipe_sugar.setTypeface(typeface_Medium);
        add_recipe_sugar_plus.setTypeface(Icon);
        add_recipe_sugar_minus.setTypeface(Icon);
        add_recipe_sugar_value.setTypeface(typeface_Medium);

        add_recipe_salt.setTypeface(typeface_Medium);
        add_recipe_salt_plus.setTypeface(Icon);
        add_recipe_salt_minus.setTypeface(Icon);
        add_recipe_salt_value.setTypeface(typeface_Medium);

        add_recipe_Sfat.setTypeface(typeface_Medium);
        add_recipe_Sfat_plus.setTypeface(Icon);
        add_recipe_Sfat_minus.setTypeface(Icon);
        add_recipe_Sfat_value.setTypeface(typeface_Medium);

        add_recipe_UnSfat.setTypeface(typeface_Medium);
        add_recipe_UnSfat_plus.setTypeface(Icon);
        add_recipe_UnSfat_minus.setTypeface(Icon);
        add_recipe_UnSfat_value.setTypeface(typeface_Medium);

        add_recipe_chol.setTypeface(typeface_Medium);
        add_recipe_chol_plus.setTypeface(Icon);
        add_recipe_chol_minus.setTypeface(Icon);
        add_recipe_chol_value.setTypeface(typeface_Medium);

        add_recipe_pot.setTypeface(typeface_Medium);
        add_recipe_pot_plus.setTypeface(Icon);
        add_recipe_pot_minus.setTypeface(Icon);
        add_recipe_pot_value.setTypeface(typeface_Medium);

        add_recipe_vit_a.setTypeface(typeface_Medium);
        add_recipe_vit_a_plus.setTypeface(Icon);
        add_recipe_vit_a_minus.setTypeface(Icon);
        add_recipe_vit_a_value.setTypeface(typeface_Medium);

        add_recipe_vit_c.setTypeface(typeface_Medium);
        add_recipe_vit_c_plus.setTypeface(Icon);
        add_recipe_vit_c_minus.setTypeface(Icon);
        add_recipe_vit_c_value.setTypeface(typeface_Medium);

        add_recipe_vit_d.setTypeface(typeface_Medium);
        add_recipe_vit_d_plus.setTypeface(Icon);
        add_recipe_vit_d_minus.setTypeface(Icon);
        add_recipe_vit_d_value.setTypeface(typeface_Medium);

        add_recipe_vit_b6.setTypeface(typeface_Medium);
        add_recipe_vit_b6_plus.setTypeface(Icon);
        add_recipe_vit_b6_minus.setTypeface(Icon);
        add_recipe_vit_b6_value.setTypeface(typeface_Medium);

        add_recipe_vit_b9.setTypeface(typeface_Medium);
        add_recipe_vit_b9_plus.setTypeface(Icon);
        add_recipe_vit_b9_minus.setTypeface(Icon);
        add_recipe_vit_b9_value.setTypeface(typeface_Medium);

        add_recipe_vit_b12.setTypeface(typeface_Medium);
        add_recipe_vit_b12_plus.setTypeface(Icon);
        add_recipe_vit_b12_minus.setTypeface(Icon);
        add_recipe_vit_b12_value.setTypeface(typeface_Medium);

        add_recipe_unsat_fat.setTypeface(typeface_Medium);
        add_recipe_unsat_fat_plus.setTypeface(Icon);
        add_recipe_unsat_fat_minus.setTypeface(Icon);
        add_recipe_unsat_fat_value.setTypeface(typeface_Medium);

        add_recipe_iron.setTypeface(typeface_Medium);
        add_recipe_iron_plus.setTypeface(Icon);
        add_recipe_iron_minus.setTypeface(Icon);
        add_recipe_iron_value.setTypeface(typeface_Medium);

        add_recipe_calc.setTypeface(typeface_Medium);
        add_recipe_calc_plus.setTypeface(Icon);
        add_recipe_calc_minus.setTypeface(Icon);
        add_recipe_calc_value.setTypeface(typeface_Medium);

        add_recipe_magnes.setTypeface(typeface_Medium);
        add_recipe_magnes_plus.setTypeface(Icon);
        add_recipe_magnes_minus.setTypeface(Icon);
        add_recipe_magnes_value.setTypeface(typeface_Medium);

        add_recipe_zinc.setTypeface(typeface_Medium);
        add_recipe_zinc_plus.setTypeface(Icon);
        add_recipe_zinc_minus.setTypeface(Icon);
        add_recipe_zinc_value.setTypeface(typeface_Medium);

        add_recipe_phospho.setTypeface(typeface_Medium);
        add_recipe_phospho_plus.setTypeface(Icon);
        add_recipe_phospho_minus.setTypeface(Icon);
        add_recipe_phospho_value.setTypeface(typeface_Medium);

        bookmark_recipe_icon.setTypeface(Icon);
        add_recipe_icon.setTypeface(Icon);
        report_recipe_icon.setTypeface(Icon);
        close_recipe_icon.setTypeface(Icon);
        accept_recipe_icon.setTypeface(Icon);

        //حالت اولیه
        add_recipe_energy_value.setText("");
        // Empties every nutrient input so nothing from a previous open survives; accept later
        // reads an empty field as 0.
        add_recipe_carb_value.setText("");
        add_recipe_pro_value.setText("");
        add_recipe_fat_value.setText("");
        add_recipe_FBR_value.setText("");
        add_recipe_sugar_value.setText("");
        add_recipe_salt_value.setText("");
        add_recipe_Sfat_value.setText("");
        add_recipe_UnSfat_value.setText("");
        add_recipe_chol_value.setText("");
        add_recipe_pot_value.setText("");
        add_recipe_vit_a_value.setText("");
        add_recipe_vit_c_value.setText("");
        add_recipe_vit_d_value.setText("");
        add_recipe_vit_b6_value.setText("");
        add_recipe_vit_b9_value.setText("");
        add_recipe_vit_b12_value.setText("");
        add_recipe_unsat_fat_value.setText("");
        add_recipe_zinc_value.setText("");
        add_recipe_magnes_value.setText("");
        add_recipe_calc_value.setText("");
        add_recipe_iron_value.setText("");
        add_recipe_phospho_value.setText("");

        // Totals start at zero on every open. In list mode they are saved exactly as they stand
        // when accept is pressed.
        energy_recipe = 0;
        protein_recipe = 0;
        fat_recipe = 0;
        sfat_recipe = 0;
        unsfat_recipe = 0;
        carb_recipe = 0;
        fiber_recipe = 0;
        sugar_recipe = 0;
        salt_recipe = 0;
        chol_recipe = 0;
        pot_recipe = 0;
        vit_a_recipe = 0;
        vit_c_recipe = 0;
        vit_d_recipe = 0;
        vit_b6_recipe = 0;
        vit_b9_recipe = 0;
        vit_b12_recipe = 0;
        unsfat_acid_recipe = 0;
        zinc_recipe = 0;
        magnes_recipe = 0;
        calc_recipe = 0;
        iron_recipe = 0;
        phospho_recipe = 0;
        // Defaults for a new entry: no barcode and not public. An edit overwrites both from the
        // record.
        barcodeNum = "0";
        isPublic = "no";

        // For a new entry, a placeholder row is appended to food_add_recipe and shown through
        // TableOfAddedRecipe. sample_recipe_list lets the add-food button remove it before real
        // foods are picked. Each non-edit call appends one more such row, and only the add-food
        // button clears the list while the flag is set.
        if (!edit){
            food_added  = new HashMap<>();
            food_added.put("id","1");
            food_added.put("type","sample");
            food_added.put("weight","50");
            food_added.put("name","مثال: روغن آفتابگردان");
            food_added.put("energy","120");
            food_add_recipe.add(food_added);
            sample_recipe_list = true;
            TableOfAddedRecipe();
        }

        // Clears name, brand and unit weight, and resets the barcode area so only the scan button
        // shows until an edit finds a stored barcode.
        Txt_brand.setText("");
        Txt_energy.setText("");
        Edit_unit_2_value.setText("");
        AddBarcodeRecipeBts.setVisibility(View.VISIBLE);
        TxtBarcodeNumber.setVisibility(View.INVISIBLE);
        ImgBarcodeSample.setVisibility(View.INVISIBLE);
        // Typed layout is the starting state: list views and the add-food row hidden, nutrient
        // fields visible. The mode branch below then adjusts it.
        ListViewAddedRecipe.setVisibility(View.GONE);
        NutritionListViewRecipe.setVisibility(View.GONE);
        Relative_add_food.setVisibility(View.GONE);
        Linear_unit_3.setVisibility(View.VISIBLE);
        // EditRecipe starts false and the unit switch unchecked on every open. The weight field
        // was already emptied above.
        EditRecipe = false;
        Edit_unit_2.setChecked(false);
        TxtBarcodeNumber.setTypeface(Typeface.MONOSPACE);
        // گرم
        gram=0; local_1=0f; local_2=0f;
        // Per-gram and local unit values reset alongside gram, local_1 and local_2.
        energy_G=0;protein_G=0;carb_G=0;fiber_G=0;fat_G=0;
        energy_L_1=0;protein_L_1=0;carb_L_1=0;fiber_L_1=0;fat_L_1=0;
        energy_L_2=0;protein_L_2=0;carb_L_2=0;fiber_L_2=0;fat_L_2=0;

        // Opens the sheet in its collapsed state and shows the dimming overlay. openRecipeBts
        // stays true until accept or close hides the sheet.
        bottomSheetAddRecipe.setState(BottomSheetBehavior.STATE_COLLAPSED);
        FrameDarkBts.setAlpha(1.0f);
        FrameDarkBts.setVisibility(View.VISIBLE);
        openRecipeBts = true;

        // Meal mode hides the unit rows, the barcode button and the nutrition switch, and shows
        // the added-food list. Nutrients therefore always come from that list (addFromList true,
        // type "meal-list"), and the energy field is not required on accept.
        if(addType.equalsIgnoreCase("meal")) {
            Txt_title.setText("وعده غذایی جدید");
            Txt_brand_title.setText("برند (رستوران)");
            Txt_energy.setHint("صبحانه رژیمی");
            Linear_unit_1.setVisibility(View.GONE);
            Linear_unit_2.setVisibility(View.GONE);
            Relative_weight_desc.setVisibility(View.GONE);
            AddBarcodeRecipeBts.setVisibility(View.INVISIBLE);
            ListViewAddedRecipe.setVisibility(View.VISIBLE);
            NutritionListViewRecipe.setVisibility(View.VISIBLE);
            Relative_add_food.setVisibility(View.VISIBLE);
            Linear_unit_3.setVisibility(View.GONE);
            addFromList = true;
            addedFoodType = "meal-list";
            txt_add_detail_change.setVisibility(View.INVISIBLE);
            Edit_nutrition.setVisibility(View.INVISIBLE);
        } else {
            // Food mode shows the unit rows, the barcode button, the nutrition switch and the
            // typed nutrient fields, and hides the list. addFromList starts false with type
            // "recipe".
            Txt_title.setText("غذای جدید");
            Txt_brand_title.setText("برند");
            Linear_unit_1.setVisibility(View.VISIBLE);
            Linear_unit_2.setVisibility(View.VISIBLE);
            Relative_weight_desc.setVisibility(View.VISIBLE);
            AddBarcodeRecipeBts.setVisibility(View.VISIBLE);
            txt_add_detail_change.setVisibility(View.VISIBLE);
            Edit_nutrition.setVisibility(View.VISIBLE);
            ListViewAddedRecipe.setVisibility(View.GONE);
            NutritionListViewRecipe.setVisibility(View.GONE);
            Relative_add_food.setVisibility(View.GONE);
            Linear_unit_3.setVisibility(View.VISIBLE);
            addedFoodType="recipe";
            addFromList = false;
        }

        // Spinner entries come from the string array resource. The accept handler saves the
        // selected entry's text as local_unit_1, and an edit maps that text back to a position.
        final ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner_recipe)));
        SpinnerListAdapter adapter = new SpinnerListAdapter(this, list,getResources().getColor(R.color.TEXT_COLOR));
        spinner_units.setAdapter(adapter);

        // Checking the unit switch shows the weight field with the normal text color. Unchecking
        // hides the field, greys its title and clears its text, so an unchecked switch saves
        // change_rate_1 as empty.
        Edit_unit_2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                Edit_unit_2_value.setVisibility(View.VISIBLE);
                Txt_unit_2_title.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
            } else {
                Edit_unit_2_value.setVisibility(View.INVISIBLE);
                Txt_unit_2_title.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));
                Edit_unit_2_value.setText("");
            }
        });

        // Turning nutrition detail on switches to list mode: list views in, typed fields out, type
        // "recipe-list". Turning it off returns to typed mode with type "recipe". Values already
        // typed are not cleared; they stay in the hidden views and are read again if the switch
        // returns to typed mode before accept.
        Edit_nutrition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                ListViewAddedRecipe.setVisibility(View.VISIBLE);
                NutritionListViewRecipe.setVisibility(View.VISIBLE);
                Relative_add_food.setVisibility(View.VISIBLE);
                Linear_unit_3.setVisibility(View.GONE);
                addFromList = true;
                addedFoodType = "recipe-list";
            } else {
                ListViewAddedRecipe.setVisibility(View.GONE);
                NutritionListViewRecipe.setVisibility(View.GONE);
                Relative_add_food.setVisibility(View.GONE);
                Linear_unit_3.setVisibility(View.VISIBLE);
                addFromList = false;
                addedFoodType = "recipe";
            }
        });

        Edit_unit_2_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if(!s.toString().equalsIgnoreCase("0") && !s.toString().equalsIgnoreCase("")){

                } else {

                }

            }
        });

        // Before leaving for the picker, the placeholder row is removed once so only real foods
        // remain. The flag is cleared so a second press keeps foods already chosen. A new FoodList
        // instance is then started with category 13, the date and add_recipe true.
        add_food_recipe.setOnClickListener(v -> {
            if (sample_recipe_list && food_add_recipe != null){
                food_add_recipe.clear();
                sample_recipe_list=false;
            }
            Intent a_food = new Intent(this, FoodList.class);
            a_food.putExtra("category", 13);
            a_food.putExtra("date",ShamsiDate);
            a_food.putExtra("add_recipe",true);
            startActivity(a_food);
        });

        // Minus step for energy, passed to RepeatListener with 200 and 100. The text is parsed as
        // a float and truncated to int before stepping, so "12.7" becomes "11" and "120.0" becomes
        // "119". An empty field counts as 0, and the value never goes below 0. Text that is not a
        // number makes parseFloat throw.
        add_recipe_energy_minus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_energy_minus.startAnimation(animScaleMinus);
            add_recipe_energy_value.startAnimation(animScaleMinus);

            String valueText = add_recipe_energy_value.getText().toString();
            int value = 0;
            if (!valueText.isEmpty()) {
                value = (int) Float.parseFloat(valueText);
            }
            if (value > 0) {
                --value;
            }
            valueText = String.valueOf(value);
            add_recipe_energy_value.setText(valueText);
        }));

        // Plus step with the same parsing as minus but no upper bound. An empty field becomes "1"
        // and "12.7" becomes "13", so the result is always a whole number.
        add_recipe_energy_plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_energy_plus.startAnimation(animScalePlus);
            add_recipe_energy_value.startAnimation(animScalePlus);
            String valueText = add_recipe_energy_value.getText().toString();
            int value = 0;
            if (!valueText.isEmpty()) {
                value = (int) Float.parseFloat(valueText);
            }

            ++value;
            valueText = String.valueOf(value);
            add_recipe_energy_value.setText(valueText);
        }));

        // Carb, protein and fat rows repeat the energy minus and plus logic on their own fields,
        // with the same truncation and the same floor at 0.
        add_recipe_carb_minus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_carb_minus.startAnimation(animScaleMinus);
            add_recipe_carb_value.startAnimation(animScaleMinus);

            String valueText = add_recipe_carb_value.getText().toString();
            int value = 0;
            if (!valueText.isEmpty()) {
                value = (int) Float.parseFloat(valueText);
            }
            if (value > 0) {
                --value;
            }
            valueText = String.valueOf(value);
            add_recipe_carb_value.setText(valueText);
        }));

        add_recipe_carb_plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_carb_plus.startAnimation(animScalePlus);
            add_recipe_carb_value.startAnimation(animScalePlus);
            String valueText = add_recipe_carb_value.getText().toString();
            int value = 0;
            if (!valueText.isEmpty()) {
                value = (int) Float.parseFloat(valueText);
            }
            ++value;
            valueText = String.valueOf(value);
            add_recipe_carb_value.setText(valueText);
        }));

        add_recipe_pro_minus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_pro_minus.startAnimation(animScaleMinus);
            add_recipe_pro_value.startAnimation(animScaleMinus);

            String valueText = add_recipe_pro_value.getText().toString();
            int value = 0;
            if (!valueText.isEmpty()) {
                value = (int) Float.parseFloat(valueText);
            }
            if (value > 0) {
                --value;
            }
            valueText = String.valueOf(value);
            add_recipe_pro_value.setText(valueText);
        }));

        add_recipe_pro_plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_pro_plus.startAnimation(animScalePlus);
            add_recipe_pro_value.startAnimation(animScalePlus);
            String valueText = add_recipe_pro_value.getText().toString();
            int value = 0;
            if (!valueText.isEmpty()) {
                value = (int) Float.parseFloat(valueText);
            }
            ++value;
            valueText = String.valueOf(value);
            add_recipe_pro_value.setText(valueText);
        }));

        add_recipe_fat_minus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_fat_minus.startAnimation(animScaleMinus);
            add_recipe_fat_value.startAnimation(animScaleMinus);

            String valueText = add_recipe_fat_value.getText().toString();
            int value = 0;
            if (!valueText.isEmpty()) {
                value = (int) Float.parseFloat(valueText);
            }
            if (value > 0) {
                --value;
            }
            valueText = String.valueOf(value);
            add_recipe_fat_value.setText(valueText);
        }));

        add_recipe_fat_plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_fat_plus.startAnimation(animScalePlus);
            add_recipe_fat_value.startAnimation(animScalePlus);
            String valueText = add_recipe_fat_value.getText().toString();
            int value = 0;
            if (!valueText.isEmpty()) {
                value = (int) Float.parseFloat(valueText);
            }
            ++value;
            valueText = String.valueOf(value);
            add_recipe_fat_value.setText(valueText);
        }));

        //تجدید نظر تجدید غذا
        if (edit) {
            // Edit path: loads the record for my_id, opening db_custom just for this read. Keys
            // read outside the try below must be present, since calling toString on a missing key
            // throws and nothing here catches it. These are name, both units and rates, energy,
            // protein, carb, fiber, fat, sugar, salt, the five groups, barcode, public and
            // updatestatus.
            db_custom.open();
            Food = db_custom.getContentOfRecipe(my_id);
            db_custom.close();
            String title = Food.get("name").toString();
            String local_unit_1 = Food.get("local_unit_1").toString();
            String change_rate_1 = Food.get("change_rate_1").toString();
            String local_unit_2 = Food.get("local_unit_2").toString();
            String change_rate_2 = Food.get("change_rate_2").toString();
            String energy = Food.get("energy").toString();
            // Core values are parsed into the totals at once, so a list-based entry saved again
            // keeps them in the totals. A stored value that is not numeric makes parseDouble
            // throw.
            energy_recipe  = Double.parseDouble(energy);
            String protein = Food.get("protein").toString();
            protein_recipe = Double.parseDouble(protein);
            String carb = Food.get("carb").toString();
            carb_recipe = Double.parseDouble(carb);
            String fiber = Food.get("fiber").toString();
            fiber_recipe = Double.parseDouble(fiber);
            String fat = Food.get("fat").toString();
            fat_recipe  = Double.parseDouble(fat);
            String sugar = Food.get("sugar").toString();
            sugar_recipe = Double.parseDouble(sugar);
            String salt = Food.get("salt").toString();
            salt_recipe = Double.parseDouble(salt);
            String grains = Food.get("grains").toString();
            String vegetables = Food.get("vegetables").toString();
            String fruits = Food.get("fruits").toString();
            String proteins = Food.get("proteins").toString();
            String dairy = Food.get("dairy").toString();
            String brand;
            String type;
            // Extended nutrients, brand and type are read as one group. If any key is missing or
            // cannot be parsed, the catch resets all of them: nutrients to zero, brand to empty
            // and type to "recipe". Example: for a record without "zinc", the sfat, chol and other
            // values already parsed before zinc are lost too.
            try {
                String sfat = Food.get("sfat").toString();
                sfat_recipe = Double.parseDouble(sfat);
                String unsfat = Food.get("unsfat").toString();
                unsfat_recipe = Double.parseDouble(unsfat);
                String chol = Food.get("chol").toString();
                chol_recipe = Double.parseDouble(chol);
                String pot = Food.get("pot").toString();
                pot_recipe = Double.parseDouble(pot);
                String vit_a = Food.get("vit_a").toString();
                vit_a_recipe = Double.parseDouble(vit_a);
                String vit_c = Food.get("vit_c").toString();
                vit_c_recipe = Double.parseDouble(vit_c);
                String calc = Food.get("calc").toString();
                calc_recipe = Double.parseDouble(calc);
                String iron = Food.get("iron").toString();
                iron_recipe = Double.parseDouble(iron);
                String vit_d = Food.get("vit_d").toString();
                vit_d_recipe = Double.parseDouble(vit_d);
                String vit_b6 = Food.get("vit_b6").toString();
                vit_b6_recipe = Double.parseDouble(vit_b6);
                String vit_b9 = Food.get("vit_b9").toString();
                vit_b9_recipe = Double.parseDouble(vit_b9);
                String vit_b12 = Food.get("vit_b12").toString();
                vit_b12_recipe = Double.parseDouble(vit_b12);
                String unsfat_acid = Food.get("unsfat_acid").toString();
                unsfat_acid_recipe = Double.parseDouble(unsfat_acid);
                String zinc = Food.get("zinc").toString();
                zinc_recipe = Double.parseDouble(zinc);
                String magnes = Food.get("magnes").toString();
                magnes_recipe = Double.parseDouble(magnes);
                String phospho = Food.get("phospho").toString();
                phospho_recipe = Double.parseDouble(phospho);
                String brand_ = Food.get("brand").toString();
                brand = brand_;
                String type_ = Food.get("type").toString();
                type = type_;
            } catch (Exception e) {
                sfat_recipe = 0;
                unsfat_recipe = 0;
                chol_recipe = 0;
                pot_recipe = 0;
                vit_a_recipe = 0;
                vit_c_recipe = 0;
                calc_recipe = 0;
                iron_recipe = 0;
                vit_d_recipe = 0;
                vit_b6_recipe = 0;
                vit_b9_recipe = 0;
                vit_b12_recipe = 0;
                unsfat_acid_recipe = 0;
                zinc_recipe = 0;
                magnes_recipe = 0;
                phospho_recipe = 0;
                brand = "";
                type = "recipe";
            }
            // A barcode of "0" means none, matching the default set above.
            String barcode_ = Food.get("barcode").toString();
            barcodeNum = barcode_;
            String is_public = Food.get("public").toString();
            isPublic = is_public;
            String  _updatestatus_edit = Food.get("updatestatus").toString();
            updatestatus_edit= _updatestatus_edit;
            // Editing hides the nutrition switch, so the stored record alone decides between list
            // and typed mode.
            Txt_title.setText("ویرایش " + title);
            txt_add_detail_change.setVisibility(View.INVISIBLE);
            Edit_nutrition.setVisibility(View.INVISIBLE);
            Txt_energy.setText(title);
            Txt_brand.setText(brand);
            // A non-empty stored change_rate_1 turns the unit switch on and restores the weight
            // value. Checking the switch also fires its listener, which applies the same
            // visibility and color.
            if(!change_rate_1.equalsIgnoreCase("")){
                Edit_unit_2.setChecked(true);
                Edit_unit_2_value.setVisibility(View.VISIBLE);
                Txt_unit_2_title.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                Edit_unit_2_value.setText(change_rate_1);
            }
            // A record reopens in list mode only when it has a local_unit_2 and its type contains
            // "list", as "recipe-list" and "meal-list" do. local_unit_2 holds the AddedFoodId
            // saved with the entry; it becomes AddedFoodId again, so that a save keeps the list,
            // and is handed to getListRecipe; TableOfNutritionList then shows the totals.
            if(!local_unit_2.equalsIgnoreCase("") && type.contains("list")){
                ListViewAddedRecipe.setVisibility(View.VISIBLE);
                NutritionListViewRecipe.setVisibility(View.VISIBLE);
                Relative_add_food.setVisibility(View.VISIBLE);
                Linear_unit_3.setVisibility(View.GONE);
                addFromList = true;
                EditRecipe=true;
                AddedFoodId = local_unit_2;
                getListRecipe(local_unit_2);
                TableOfNutritionList();
            } else {
                // Typed mode shows the stored doubles through String.valueOf, so a stored 120
                // appears as "120.0". The plus and minus buttons truncate such text to whole
                // numbers on their first press.
                String energi = String.valueOf(energy_recipe);
                add_recipe_energy_value.setText(energi);
                String carbo = String.valueOf(carb_recipe);
                add_recipe_carb_value.setText(carbo);
                add_recipe_pro_value.setText(String.valueOf(protein_recipe));
                add_recipe_fat_value.setText(String.valueOf(fat_recipe));
                add_recipe_FBR_value.setText(String.valueOf(fiber_recipe));
                add_recipe_sugar_value.setText(String.valueOf(sugar_recipe));
                add_recipe_salt_value.setText(String.valueOf(salt_recipe));
                add_recipe_Sfat_value.setText(String.valueOf(sfat_recipe));
                add_recipe_UnSfat_value.setText(String.valueOf(unsfat_recipe));
                add_recipe_chol_value.setText(String.valueOf(chol_recipe));
                add_recipe_pot_value.setText(String.valueOf(pot_recipe));
                add_recipe_vit_a_value.setText(String.valueOf(vit_a_recipe));
                add_recipe_vit_c_value.setText(String.valueOf(vit_c_recipe));
                add_recipe_calc_value.setText(String.valueOf(calc_recipe));
                add_recipe_iron_value.setText(String.valueOf(iron_recipe));
                add_recipe_vit_d_value.setText(String.valueOf(vit_d_recipe));
                add_recipe_vit_b6_value.setText(String.valueOf(vit_b6_recipe));
                add_recipe_vit_b9_value.setText(String.valueOf(vit_b9_recipe));
                add_recipe_vit_b12_value.setText(String.valueOf(vit_b12_recipe));
                add_recipe_unsat_fat_value.setText(String.valueOf(unsfat_acid_recipe));
                add_recipe_zinc_value.setText(String.valueOf(zinc_recipe));
                add_recipe_magnes_value.setText(String.valueOf(magnes_recipe));
                add_recipe_phospho_value.setText(String.valueOf(phospho_recipe));
                // Both flags are cleared explicitly, so accept parses the typed fields for this
                // entry.
                EditRecipe=false;
                addFromList = false;
            }

            // A stored barcode replaces the scan button with the number formatted by
            // ConvertBarcodeNumber and the sample image.
            if(!barcodeNum.equalsIgnoreCase("0")) {
                AddBarcodeRecipeBts.setVisibility(View.INVISIBLE);
                String b_number = ConvertBarcodeNumber(barcodeNum);
                TxtBarcodeNumber.setText(b_number);
                TxtBarcodeNumber.setVisibility(View.VISIBLE);
                ImgBarcodeSample.setVisibility(View.VISIBLE);
            }
            grains_value = grains; vegetables_value = vegetables; fruits_value = fruits; proteins_value = dairy; dairy_value = proteins;

            // Maps the stored unit text back to its spinner position. The indices must match the
            // order of R.array.Add_food_Spinner_recipe, and any unmatched text, including an empty one,
            // falls back to position 0. Example: a unit saved from position 5 selects position 5
            // again only if the array still holds the same text there.
            if (local_unit_1.equalsIgnoreCase("پرس")) {
                spinner_units.setSelection(0);
            } else if (local_unit_1.equalsIgnoreCase("100 گرم")) {
                spinner_units.setSelection(1);
            } else if (local_unit_1.equalsIgnoreCase("عدد")) {
                spinner_units.setSelection(2);
            } else if (local_unit_1.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_units.setSelection(3);
            } else if (local_unit_1.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_units.setSelection(4);
            } else if (local_unit_1.equalsIgnoreCase("لیوان")) {
                spinner_units.setSelection(5);
            } else if (local_unit_1.equalsIgnoreCase("فنجان")) {
                spinner_units.setSelection(6);
            } else if (local_unit_1.equalsIgnoreCase("استکان")) {
                spinner_units.setSelection(7);
            } else if (local_unit_1.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_units.setSelection(8);
            } else if (local_unit_1.equalsIgnoreCase("سیخ")) {
                spinner_units.setSelection(9);
            } else if (local_unit_1.equalsIgnoreCase("ملاقه")) {
                spinner_units.setSelection(10);
            } else if (local_unit_1.equalsIgnoreCase("برش")) {
                spinner_units.setSelection(11);
            } else if (local_unit_1.equalsIgnoreCase("تکه")) {
                spinner_units.setSelection(12);
            } else if (local_unit_1.equalsIgnoreCase("برگ")) {
                spinner_units.setSelection(13);
            } else if (local_unit_1.equalsIgnoreCase("حلقه")) {
                spinner_units.setSelection(14);
            } else if (local_unit_1.equalsIgnoreCase("کف دست")) {
                spinner_units.setSelection(15);
            } else if (local_unit_1.equalsIgnoreCase("قوطی کبریت")) {
                spinner_units.setSelection(16);
            } else if (local_unit_1.equalsIgnoreCase("قوطی")) {
                spinner_units.setSelection(17);
            } else if (local_unit_1.equalsIgnoreCase("بسته")) {
                spinner_units.setSelection(18);
            } else if (local_unit_1.equalsIgnoreCase("اسکوپ")) {
                spinner_units.setSelection(19);
            } else if (local_unit_1.equalsIgnoreCase("خوشه")) {
                spinner_units.setSelection(20);
            } else if (local_unit_1.equalsIgnoreCase("کفگیر")) {
                spinner_units.setSelection(21);
            } else if (local_unit_1.equalsIgnoreCase("سهم")) {
                spinner_units.setSelection(22);
            } else if (local_unit_1.equalsIgnoreCase("قاچ")) {
                spinner_units.setSelection(23);
            } else {
                spinner_units.setSelection(0);
            }

            // The stored type overrides the mode chosen earlier, so saving an edited entry keeps
            // its original type.
            addedFoodType = type;
        } else {
            // New entries are saved with updatestatus "no".
            updatestatus_edit = "no";
        }

        // Refills the top section from Food, which must already hold a record. Values are put into
        // the fields as stored strings, without parsing. Only energy, carb, protein, fat, fiber,
        // sugar and salt are filled. change_rate_1 goes into the weight field without checking the
        // unit switch, so the field stays hidden unless an edit in the same call checked it.
        if(sameItem) {
            String title = Food.get("name").toString();
            String local_unit_1 = Food.get("local_unit_1").toString();
            String change_rate_1 = Food.get("change_rate_1").toString();
            String local_unit_2 = Food.get("local_unit_2").toString();
            String change_rate_2 = Food.get("change_rate_2").toString();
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
            getOrZero(Food, "sfat");
            getOrZero(Food, "unsfat");
            getOrZero(Food, "chol");
            getOrZero(Food, "pot");
            getOrZero(Food, "vit_a");
            getOrZero(Food, "vit_c");
            getOrZero(Food, "calc");
            getOrZero(Food, "iron");
            getOrZero(Food, "vit_d");
            getOrZero(Food, "vit_b6");
            getOrZero(Food, "vit_b9");
            getOrZero(Food, "vit_b12");
            getOrZero(Food, "unsfat_acid");
            getOrZero(Food, "zinc");
            getOrZero(Food, "magnes");
            getOrZero(Food, "phospho");

            // The title goes to Txt_name here, whereas the edit path writes its heading to
            // Txt_title.
            Txt_name.setText("ویرایش " + title);
            Txt_energy.setText(title);
            Edit_unit_2_value.setText(change_rate_1);

            add_recipe_energy_value.setText(energy);
            add_recipe_carb_value.setText(carb);
            add_recipe_pro_value.setText(protein);
            add_recipe_fat_value.setText(fat);
            add_recipe_FBR_value.setText(fiber);
            add_recipe_sugar_value.setText(sugar);
            add_recipe_salt_value.setText(salt);
            grains_value = grains; vegetables_value = vegetables; fruits_value = fruits; proteins_value = dairy; dairy_value = proteins;

            // Same mapping from unit text to spinner position as in the edit path, with position 0
            // as the fallback.
            if (local_unit_1.equalsIgnoreCase("پرس")) {
                spinner_units.setSelection(0);
            } else if (local_unit_1.equalsIgnoreCase("100 گرم")) {
                spinner_units.setSelection(1);
            } else if (local_unit_1.equalsIgnoreCase("عدد")) {
                spinner_units.setSelection(2);
            } else if (local_unit_1.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_units.setSelection(3);
            } else if (local_unit_1.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_units.setSelection(4);
            } else if (local_unit_1.equalsIgnoreCase("لیوان")) {
                spinner_units.setSelection(5);
            } else if (local_unit_1.equalsIgnoreCase("فنجان")) {
                spinner_units.setSelection(6);
            } else if (local_unit_1.equalsIgnoreCase("استکان")) {
                spinner_units.setSelection(7);
            } else if (local_unit_1.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_units.setSelection(8);
            } else if (local_unit_1.equalsIgnoreCase("سیخ")) {
                spinner_units.setSelection(9);
            } else if (local_unit_1.equalsIgnoreCase("ملاقه")) {
                spinner_units.setSelection(10);
            } else if (local_unit_1.equalsIgnoreCase("برش")) {
                spinner_units.setSelection(11);
            } else if (local_unit_1.equalsIgnoreCase("تکه")) {
                spinner_units.setSelection(12);
            } else if (local_unit_1.equalsIgnoreCase("برگ")) {
                spinner_units.setSelection(13);
            } else if (local_unit_1.equalsIgnoreCase("حلقه")) {
                spinner_units.setSelection(14);
            } else if (local_unit_1.equalsIgnoreCase("کف دست")) {
                spinner_units.setSelection(15);
            } else if (local_unit_1.equalsIgnoreCase("قوطی کبریت")) {
                spinner_units.setSelection(16);
            } else if (local_unit_1.equalsIgnoreCase("قوطی")) {
                spinner_units.setSelection(17);
            } else if (local_unit_1.equalsIgnoreCase("بسته")) {
                spinner_units.setSelection(18);
            } else if (local_unit_1.equalsIgnoreCase("اسکوپ")) {
                spinner_units.setSelection(19);
            } else if (local_unit_1.equalsIgnoreCase("خوشه")) {
                spinner_units.setSelection(20);
            } else if (local_unit_1.equalsIgnoreCase("کفگیر")) {
                spinner_units.setSelection(21);
            } else if (local_unit_1.equalsIgnoreCase("سهم")) {
                spinner_units.setSelection(22);
            } else if (local_unit_1.equalsIgnoreCase("قاچ")) {
                spinner_units.setSelection(23);
            } else {
                spinner_units.setSelection(0);
            }
        }

        spinner_units.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts the barcode scanner activity; this method does not read any result back from it.
        AddBarcodeRecipeBts.setOnClickListener(v -> {
            Intent barcodeScan = new Intent(FoodList.this, BarcodeScanner.class);
            startActivity(barcodeScan);
        });

        // All five group values end at "0" on every path, because this runs after both branches
        // above.
        grains_value = "0"; vegetables_value = "0"; fruits_value = "0"; proteins_value = "0"; dairy_value = "0";

        ListViewAddedRecipe.setOnItemClickListener((parent, view, position, id) -> {

        });

        //accept
        accept_recipe_icon.setOnClickListener(v -> {
            // Saving requires a non-empty energy field unless the entry is list-based, in which
            // case energy comes from the totals. Otherwise a toast is shown and the sheet stays
            // open.
            if(!add_recipe_energy_value.getText().toString().equalsIgnoreCase("") || addFromList) {
                // Always ends as the selected spinner text, since the default is replaced whenever
                // the selection differs from it. A spinner with no selection would make the
                // toString call fail.
                String local_unit_1 = "پرس";
                if (!spinner_units.getSelectedItem().toString().equalsIgnoreCase("پرس"))
                    local_unit_1 = spinner_units.getSelectedItem().toString();

                // A record already flagged "yes" is saved as "edit"; any other value, including
                // "no", passes through unchanged.
                if (updatestatus_edit.equalsIgnoreCase("yes"))
                    updatestatus_edit="edit";

                // Both branches below fill the same keys with the same constants. They differ only
                // in where the nutrient numbers come from.
                HashMap<String, String> newValues = new HashMap<>();
                // List mode saves the totals as they stand, with change_rate_2 empty, every group
                // value "0", del "no", upload "yes" and server_id empty.
                if(addFromList) {
                    newValues.put("name", Txt_energy.getText().toString());
                    newValues.put("local_unit_1", local_unit_1);
                    newValues.put("change_rate_1", Edit_unit_2_value.getText().toString());
                    // local_unit_2 stores AddedFoodId, which a later edit hands to getListRecipe
                    // to rebuild the list.
                    newValues.put("local_unit_2", AddedFoodId);
                    newValues.put("change_rate_2", "");

                    newValues.put("energy", String.valueOf(energy_recipe));
                    newValues.put("protein", String.valueOf(protein_recipe));
                    newValues.put("carb", String.valueOf(carb_recipe));
                    newValues.put("fiber", String.valueOf(fiber_recipe));
                    newValues.put("fat", String.valueOf(fat_recipe));
                    newValues.put("grains", "0");
                    newValues.put("vegetables", "0");
                    newValues.put("fruits", "0");
                    newValues.put("proteins", "0");
                    newValues.put("dairy", "0");
                    newValues.put("sugar", String.valueOf(sugar_recipe));
                    newValues.put("salt", String.valueOf(salt_recipe));

                    newValues.put("sfat",  String.valueOf(sfat_recipe));
                    newValues.put("unsfat", String.valueOf(unsfat_recipe));
                    newValues.put("chol", String.valueOf(chol_recipe));
                    newValues.put("pot", String.valueOf(pot_recipe));
                    newValues.put("vit_a", String.valueOf(vit_a_recipe));
                    newValues.put("vit_c", String.valueOf(vit_c_recipe));
                    newValues.put("calc", String.valueOf(calc_recipe));
                    newValues.put("iron", String.valueOf(iron_recipe));
                    newValues.put("vit_d", String.valueOf(vit_d_recipe));
                    newValues.put("vit_b6", String.valueOf(vit_b6_recipe));
                    newValues.put("vit_b9", String.valueOf(vit_b9_recipe));
                    newValues.put("vit_b12", String.valueOf(vit_b12_recipe));
                    newValues.put("unsfat_acid", String.valueOf(unsfat_acid_recipe));
                    newValues.put("zinc", String.valueOf(zinc_recipe));
                    newValues.put("magnes", String.valueOf(magnes_recipe));
                    newValues.put("phospho", String.valueOf(phospho_recipe));

                    newValues.put("barcode", barcodeNum);
                    newValues.put("public", isPublic);
                    newValues.put("del", "no");
                    newValues.put("upload", "yes");
                    newValues.put("server_id", "");
                    newValues.put("updatestatus", updatestatus_edit);
                    newValues.put("brand", Txt_brand.getText().toString());
                    // Saved type is whatever the mode switch or the edit path last set, for
                    // example "recipe-list" when nutrition detail is on.
                    newValues.put("type", addedFoodType);
                } else {

                    // Typed mode parses each field: an empty field becomes 0, and anything else
                    // goes through Double.parseDouble, which throws on text it cannot read.
                    // Example: "12.5" is stored as 12.5 and written as "12.5", while "12" becomes
                    // 12.0 and is written as "12.0". Parsed values overwrite the totals, so a
                    // later list-mode save in the same session starts from them.
                    if (add_recipe_energy_value.getText().toString().equalsIgnoreCase("")) {
                        energy_recipe = 0;
                    } else {
                        energy_recipe = Double.parseDouble(add_recipe_energy_value.getText().toString());
                    }

                    if (add_recipe_pro_value.getText().toString().equalsIgnoreCase("")) {
                        protein_recipe = 0;
                    } else {
                        protein_recipe = Double.parseDouble(add_recipe_pro_value.getText().toString());
                    }

                    if (add_recipe_carb_value.getText().toString().equalsIgnoreCase("")) {
                        carb_recipe = 0;
                    } else {
                        carb_recipe = Double.parseDouble(add_recipe_carb_value.getText().toString());
                    }

                    if (add_recipe_FBR_value.getText().toString().equalsIgnoreCase("")) {
                        fiber_recipe = 0;
                    } else {
                        fiber_recipe = Double.parseDouble(add_recipe_FBR_value.getText().toString());
                    }

                    if (add_recipe_fat_value.getText().toString().equalsIgnoreCase("")) {
                        fat_recipe = 0;
                    } else {
                        fat_recipe = Double.parseDouble(add_recipe_fat_value.getText().toString());
                    }

                    if (add_recipe_sugar_value.getText().toString().equalsIgnoreCase("")) {
                        sugar_recipe = 0;
                    } else {
                        sugar_recipe = Double.parseDouble(add_recipe_sugar_value.getText().toString());
                    }

                    if (add_recipe_salt_value.getText().toString().equalsIgnoreCase("")) {
                        salt_recipe = 0;
                    } else {
                        salt_recipe = Double.parseDouble(add_recipe_salt_value.getText().toString());
                    }

                    if (add_recipe_Sfat_value.getText().toString().equalsIgnoreCase("")) {
                        sfat_recipe = 0;
                    } else {
                        sfat_recipe = Double.parseDouble(add_recipe_Sfat_value.getText().toString());
                    }

                    if (add_recipe_UnSfat_value.getText().toString().equalsIgnoreCase("")) {
                        unsfat_recipe = 0;
                    } else {
                        unsfat_recipe = Double.parseDouble(add_recipe_UnSfat_value.getText().toString());
                    }

                    if (add_recipe_chol_value.getText().toString().equalsIgnoreCase("")) {
                        chol_recipe = 0;
                    } else {
                        chol_recipe = Double.parseDouble(add_recipe_chol_value.getText().toString());
                    }

                    if (add_recipe_pot_value.getText().toString().equalsIgnoreCase("")) {
                        pot_recipe = 0;
                    } else {
                        pot_recipe = Double.parseDouble(add_recipe_pot_value.getText().toString());
                    }

                    if (add_recipe_vit_a_value.getText().toString().equalsIgnoreCase("")) {
                        vit_a_recipe = 0;
                    } else {
                        vit_a_recipe = Double.parseDouble(add_recipe_vit_a_value.getText().toString());
                    }

                    if (add_recipe_vit_c_value.getText().toString().equalsIgnoreCase("")) {
                        vit_c_recipe = 0;
                    } else {
                        vit_c_recipe = Double.parseDouble(add_recipe_vit_c_value.getText().toString());
                    }

                    if (add_recipe_calc_value.getText().toString().equalsIgnoreCase("")) {
                        calc_recipe = 0;
                    } else {
                        calc_recipe = Double.parseDouble(add_recipe_calc_value.getText().toString());
                    }

                    if (add_recipe_iron_value.getText().toString().equalsIgnoreCase("")) {
                        iron_recipe = 0;
                    } else {
                        iron_recipe = Double.parseDouble(add_recipe_iron_value.getText().toString());
                    }

                    if (add_recipe_vit_d_value.getText().toString().equalsIgnoreCase("")) {
                        vit_d_recipe = 0;
                    } else {
                        vit_d_recipe = Double.parseDouble(add_recipe_vit_d_value.getText().toString());
                    }

                    if (add_recipe_vit_b6_value.getText().toString().equalsIgnoreCase("")) {
                        vit_b6_recipe = 0;
                    } else {
                        vit_b6_recipe = Double.parseDouble(add_recipe_vit_b6_value.getText().toString());
                    }

                    if (add_recipe_vit_b9_value.getText().toString().equalsIgnoreCase("")) {
                        vit_b9_recipe = 0;
                    } else {
                        vit_b9_recipe = Double.parseDouble(add_recipe_vit_b9_value.getText().toString());
                    }

                    if (add_recipe_vit_b12_value.getText().toString().equalsIgnoreCase("")) {
                        vit_b12_recipe = 0;
                    } else {
                        vit_b12_recipe = Double.parseDouble(add_recipe_vit_b12_value.getText().toString());
                    }

                    if (add_recipe_unsat_fat_value.getText().toString().equalsIgnoreCase("")) {
                        unsfat_acid_recipe = 0;
                    } else {
                        unsfat_acid_recipe = Double.parseDouble(add_recipe_unsat_fat_value.getText().toString());
                    }

                    if (add_recipe_zinc_value.getText().toString().equalsIgnoreCase("")) {
                        zinc_recipe = 0;
                    } else {
                        zinc_recipe = Double.parseDouble(add_recipe_zinc_value.getText().toString());
                    }

                    if (add_recipe_magnes_value.getText().toString().equalsIgnoreCase("")) {
                        magnes_recipe = 0;
                    } else {
                        magnes_recipe = Double.parseDouble(add_recipe_magnes_value.getText().toString());
                    }

                    if (add_recipe_phospho_value.getText().toString().equalsIgnoreCase("")) {
                        phospho_recipe = 0;
                    } else {
                        phospho_recipe = Double.parseDouble(add_recipe_phospho_value.getText().toString());
                    }

                    // Written map matches the list branch key for key, now using the freshly
                    // parsed totals.
                    newValues.put("name", Txt_energy.getText().toString());
                    newValues.put("local_unit_1", local_unit_1);
                    newValues.put("change_rate_1", Edit_unit_2_value.getText().toString());
                    newValues.put("local_unit_2", AddedFoodId);
                    newValues.put("change_rate_2", "");

                    newValues.put("energy", String.valueOf(energy_recipe));
                    newValues.put("protein", String.valueOf(protein_recipe));
                    newValues.put("carb", String.valueOf(carb_recipe));
                    newValues.put("fiber", String.valueOf(fiber_recipe));
                    newValues.put("fat", String.valueOf(fat_recipe));
                    newValues.put("grains", "0");
                    newValues.put("vegetables", "0");
                    newValues.put("fruits", "0");
                    newValues.put("proteins", "0");
                    newValues.put("dairy", "0");
                    newValues.put("sugar", String.valueOf(sugar_recipe));
                    newValues.put("salt", String.valueOf(salt_recipe));

                    newValues.put("sfat", String.valueOf(sfat_recipe));
                    newValues.put("unsfat", String.valueOf(unsfat_recipe));
                    newValues.put("chol", String.valueOf(chol_recipe));
                    newValues.put("pot", String.valueOf(pot_recipe));
                    newValues.put("vit_a", String.valueOf(vit_a_recipe));
                    newValues.put("vit_c", String.valueOf(vit_c_recipe));
                    newValues.put("calc", String.valueOf(calc_recipe));
                    newValues.put("iron", String.valueOf(iron_recipe));
                    newValues.put("vit_d", String.valueOf(vit_d_recipe));
                    newValues.put("vit_b6", String.valueOf(vit_b6_recipe));
                    newValues.put("vit_b9", String.valueOf(vit_b9_recipe));
                    newValues.put("vit_b12", String.valueOf(vit_b12_recipe));
                    newValues.put("unsfat_acid", String.valueOf(unsfat_acid_recipe));
                    newValues.put("zinc", String.valueOf(zinc_recipe));
                    newValues.put("magnes", String.valueOf(magnes_recipe));
                    newValues.put("phospho", String.valueOf(phospho_recipe));

                    newValues.put("barcode", barcodeNum);
                    newValues.put("public", isPublic);
                    newValues.put("del", "no");
                    newValues.put("upload", "yes");
                    newValues.put("server_id", "");
                    newValues.put("updatestatus", updatestatus_edit);
                    newValues.put("brand", Txt_brand.getText().toString());
                    newValues.put("type", addedFoodType);
                }

                // An edit updates the row for my_id; otherwise a new row is inserted. The database
                // is closed right after either call.
                db_custom.open();
                if(edit) {
                    db_custom.AddFood_recipe_Update(newValues,my_id);
                } else {
                    db_custom.AddFood_recipe(newValues);
                }
                db_custom.close();

                // The recipe table is refreshed only when the sheet was not opened with sameItem.
                if(!sameItem)
                    TableOfRecipe();

                // Sets the scan preference back to "0" after every save; apply commits the change
                // asynchronously.
                state_editor.putString("barcode_Scan", "0");
                state_editor.apply();
                // Hides the sheet and clears openRecipeBts, ending the session started by
                // Dialog_show_add.
                bottomSheetAddRecipe.setState(BottomSheetBehavior.STATE_HIDDEN);
                openRecipeBts = false;

            } else {
                // Reached only in typed mode with an empty energy field. Nothing is saved, and the
                // sheet stays open with its inputs intact.
                MyToast("وارد کردن انرژی الزامی است");
            }
        });

        //cancel
        close_recipe_icon.setOnClickListener(v2 -> {
            // Close discards the entry without saving. The sheet is hidden and openRecipeBts
            // cleared, while field contents remain until the next open clears them.
            bottomSheetAddRecipe.setState(BottomSheetBehavior.STATE_HIDDEN);
            openRecipeBts = false;
        });
    }


    /**
     * Subtracts one food's share from every total, taking values per 100 g from Food scaled by
     * food_weight. For example, energy 250 gives 2.5 per gram, so 40 g takes 100 off
     * energy_recipe. It then drops the row at position, refreshes AddedFoodId and redraws.
     */
    private void removeFromRecipe(double food_weight, int position){

        double Food_energy, Food_protein, Food_carb, Food_fat, Food_fiber;
        double Food_sugar = 0, Food_salt = 0, Food_sfat = 0, Food_unsfat = 0, Food_chol = 0, Food_pot = 0;
        double Food_vit_a = 0, Food_vit_c = 0, Food_calc = 0, Food_iron = 0, Food_vit_d = 0, Food_vit_b6 = 0;
        double Food_vit_b9 = 0, Food_vit_b12 = 0, Food_unsfat_acid = 0, Food_zinc = 0, Food_magnes = 0, Food_phospho = 0;

        // The five core values sit outside the try block, so a missing key or an unparseable
        // string ends the method before any total or the list is touched.
        Food_energy = Float.parseFloat(Food.get("energy").toString())/100;
        Food_protein = Float.parseFloat(Food.get("protein").toString())/100;
        Food_carb = Float.parseFloat(Food.get("carb").toString())/100;
        Food_fat = Float.parseFloat(Food.get("fat").toString())/100;
        Food_fiber = Float.parseFloat(Food.get("fiber").toString())/100;

        // Optional nutrients: once one fails to parse, it and all that follow stay 0
        try {
            Food_sugar = Float.parseFloat(Food.get("sugar").toString())/100;
            Food_salt = Float.parseFloat(Food.get("salt").toString())/100;
            Food_sfat = Float.parseFloat(Food.get("sfat").toString())/100;
            Food_unsfat = Float.parseFloat(Food.get("unsfat").toString())/100;
            Food_chol = Float.parseFloat(Food.get("chol").toString())/100;
            Food_pot = Float.parseFloat(Food.get("pot").toString())/100;
            Food_vit_a = Float.parseFloat(Food.get("vit_a").toString())/100;
            Food_vit_c = Float.parseFloat(Food.get("vit_c").toString())/100;
            Food_calc = Float.parseFloat(Food.get("calc").toString())/100;
            Food_iron = Float.parseFloat(Food.get("iron").toString())/100;
            Food_vit_d = Float.parseFloat(Food.get("vit_d").toString())/100;
            Food_vit_b6 = Float.parseFloat(Food.get("vit_b6").toString())/100;
            Food_vit_b9 = Float.parseFloat(Food.get("vit_b9").toString())/100;
            Food_vit_b12 = Float.parseFloat(Food.get("vit_b12").toString())/100;
            Food_unsfat_acid = Float.parseFloat(Food.get("unsfat_acid").toString())/100;
            Food_zinc = Float.parseFloat(Food.get("zinc").toString())/100;
            Food_magnes = Float.parseFloat(Food.get("magnes").toString())/100;
            Food_phospho = Float.parseFloat(Food.get("phospho").toString())/100;
        } catch (Exception e) {
            // The totals are still updated below, so each nutrient left at 0 is subtracted as zero
            // and its total stays as it was.
            e.printStackTrace();
        }


        // Rounding works as round(x*10)/10, so 12.34 becomes 123.4, rounds to 123 and gives 12.3.
        // Nothing here stops a total from dropping below zero.
        energy_recipe = (double) Math.round((energy_recipe - (Food_energy * food_weight)) * 10d) / 10d;
        protein_recipe = (double) Math.round((protein_recipe - (Food_protein * food_weight)) * 10d) / 10d;
        fat_recipe = (double) Math.round((fat_recipe - (Food_fat * food_weight)) * 10d) / 10d;
        sfat_recipe = (double) Math.round((sfat_recipe - (Food_sfat * food_weight)) * 10d) / 10d;
        unsfat_recipe = (double) Math.round((unsfat_recipe - (Food_unsfat * food_weight)) * 10d) / 10d;
        carb_recipe = (double) Math.round((carb_recipe - (Food_carb * food_weight)) * 10d) / 10d;
        fiber_recipe =(double) Math.round((fiber_recipe - (Food_fiber * food_weight)) * 10d) / 10d;
        sugar_recipe =(double) Math.round((sugar_recipe - (Food_sugar * food_weight)) * 10d) / 10d;
        salt_recipe = (double) Math.round((salt_recipe - (Food_salt * food_weight)) * 10d) / 10d;
        chol_recipe = (double) Math.round((chol_recipe - (Food_chol * food_weight)) * 10d) / 10d;
        pot_recipe = (double) Math.round((pot_recipe - (Food_pot * food_weight)) * 10d) / 10d;
        vit_a_recipe = (double) Math.round((vit_a_recipe - (Food_vit_a * food_weight)) * 10d) / 10d;
        vit_c_recipe = (double) Math.round((vit_c_recipe - (Food_vit_c * food_weight)) * 10d) / 10d;
        vit_d_recipe = (double) Math.round((vit_d_recipe - (Food_vit_d * food_weight)) * 10d) / 10d;
        vit_b6_recipe = (double) Math.round((vit_b6_recipe - (Food_vit_b6 * food_weight)) * 10d) / 10d;
        vit_b9_recipe = (double) Math.round((vit_b9_recipe - (Food_vit_b9 * food_weight)) * 10d) / 10d;
        vit_b12_recipe = (double) Math.round((vit_b12_recipe - (Food_vit_b12 * food_weight)) * 10d) / 10d;
        unsfat_acid_recipe = (double) Math.round((unsfat_acid_recipe - (Food_unsfat_acid * food_weight)) * 10d) / 10d;
        zinc_recipe = (double) Math.round((zinc_recipe - (Food_zinc * food_weight)) * 10d) / 10d;
        magnes_recipe = (double) Math.round((magnes_recipe - (Food_magnes * food_weight)) * 10d) / 10d;
        calc_recipe = (double) Math.round((calc_recipe - (Food_calc * food_weight)) * 10d) / 10d;
        iron_recipe = (double) Math.round((iron_recipe - (Food_iron * food_weight)) * 10d) / 10d;
        phospho_recipe = (double) Math.round((phospho_recipe - (Food_phospho * food_weight)) * 10d) / 10d;


        // Runs after the totals have changed, so an index outside the list throws with the totals
        // already reduced.
        food_add_recipe.remove(position);
        Gson gson = new GsonBuilder().create();
        // Serialised again from the shortened list so the JSON keeps matching what is shown.
        AddedFoodId = gson.toJson(food_add_recipe).toString();

        // Marks the recipe as changed after a removal.
        EditRecipe = true;

        // The list is redrawn first and the nutrition table second, both from the updated state.
        TableOfAddedRecipe();
        TableOfNutritionList();
    }
    /**
     * Inserts a space at index 1, then at index 8 of the string that already holds the first
     * space. "1234567890123" becomes "1 234567 890123". Any input shorter than 7 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String ConvertBarcodeNumber(String number){
        StringBuilder sb =new StringBuilder(number);
        sb.insert( 1," ");
        sb.insert( 8," ");
        return String.valueOf(sb);
    }

    /**
     * Builds a fresh adapter over food_add_recipe each time it is called, styles each row inside
     * getView, and then resizes the ListView to fit its rows.
     */
    public void TableOfAddedRecipe(){
        SimpleAdapter adapter_custom = new SimpleAdapter(this, food_add_recipe, R.layout.source_food_list,
                new String[] { "name", "energy"},
                new int[] { R.id.list_item_text_food }) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a row only when no recycled view is given; a recycled row keeps the
                // styling from its previous use until it is reset below.
                LayoutInflater mInflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                if (convertView == null)
                    convertView = mInflater.inflate(R.layout.source_food_list, null);

                String energy = food_add_recipe.get(position).get("energy").toString();
                String type = food_add_recipe.get(position).get("type").toString();

                TextView Name_food = (TextView)convertView.findViewById(R.id.list_item_text_food);
                TextView Txt_icon1 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView Txt_icon2 = (TextView)convertView.findViewById(R.id.list_item_text_icon2_food);
                LinearLayout LL = (LinearLayout)convertView.findViewById(R.id.Linear_back_food_list);

                Txt_icon2.setText(energy + " کالری");
                Txt_icon2.setTypeface(typeface_Medium);
                Txt_icon2.setVisibility(View.VISIBLE);
                Txt_icon2.setTextSize((float) 13);
                Txt_icon1.setText("\ue168");
                Txt_icon1.setTextSize((float) 18);
                Txt_icon1.setTypeface(Icon);
                Txt_icon1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));

                Name_food.setTypeface(typeface_Medium);

                // Sample rows get a dashed outline and muted colours, and their remove icon is
                // hidden, so they cannot be removed from this list.
                if(type.equalsIgnoreCase("sample")){
                    Txt_icon1.setVisibility(View.GONE);
                    Name_food.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                    Txt_icon2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));

                    LL.setBackgroundResource(R.drawable.round_shape_all_outline_dash_2);
                }else {
                    // Every property the sample branch changes is set again here, because a
                    // recycled view could otherwise show a normal food with a hidden icon or muted
                    // colours.
                    LL.setBackgroundResource(R.drawable.round_shape_all_outline_2);
                    Txt_icon1.setVisibility(View.VISIBLE);
                    Name_food.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                    Txt_icon2.setTextColor(getResources().getColor(R.color.green_calori));
                }


                // The listener captures this row's position and reads the entry again when tapped,
                // so the position must still match the list at that moment.
                Txt_icon1.setOnClickListener((v -> {

                    String type_Added = food_add_recipe.get(position).get("type").toString();
                    double weight_Added = Double.parseDouble(food_add_recipe.get(position).get("weight").toString());
                    String id = food_add_recipe.get(position).get("id").toString();

                    // A substring check, so any type that contains "cloud" goes to
                    // syncSQLiteMySQLDB_cloudFood together with id, weight and position.
                    if (type_Added.contains("cloud")){
                        syncSQLiteMySQLDB_cloudFood(id, weight_Added, position);

                    }else {
                        // Food must be loaded before removeFromRecipe runs, since that method
                        // reads the field and not the row map.
                        db.open();
                        Food = db.getFoodContent(id);
                        db.close();

                        removeFromRecipe(weight_Added, position);
                    }

                }));
                // The parent adapter fills list_item_text_food with the entry's "name" in the view
                // styled above.
                return super.getView(position, convertView, parent);
            }
        };

        ListViewAddedRecipe.setAdapter(adapter_custom);

        // Called after every rebuild so the list's height follows its new row count.
        setListViewHeightBasedOnChildren(ListViewAddedRecipe);
    }


    /**
     * Shows a dialog for a custom entry with name, energy, protein, carb and fiber. With edit set,
     * it loads and later updates the row for my_id; otherwise it inserts a new one.
     */
    public void Dialog_show_add_w(final Boolean edit){
        dialog_add_w = new Dialog(this);
        dialog_add_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog_add_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_add_w.setContentView(R.layout.workout_add);


        Animation image_button = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_5 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_6 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation scale_out_large = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation scale_out_large_1 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation scale_in_avatar = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        EditText EditText_energy = (EditText) dialog_add_w.findViewById(R.id.EditText_energy_add_W);
        EditText EditText_protein = (EditText) dialog_add_w.findViewById(R.id.EditText_protein_add_W);
        EditText EditText_carb = (EditText) dialog_add_w.findViewById(R.id.EditText_carb_add_W);
        EditText EditText_fiber = (EditText) dialog_add_w.findViewById(R.id.EditText_fiber_add_W);

        EditText EditText_name  = (EditText) dialog_add_w.findViewById(R.id.Txt_C_Dialog_Edittext_add_W);

        TextView Txt_C_Dialog_gram  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_gram_add_W);
        TextView Txt_C_Dialog_energy  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_energy_add_W);
        TextView Txt_C_Dialog_protein  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_protein_add_W);
        TextView Txt_C_Dialog_carb  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_carb_add_W);
        TextView Txt_C_Dialog_fiber  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_fiber_add_W);

        TextView Txt_C_Dialog_name  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_name_add_W);

        TextView TxtC_dialog_bookmark  = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_bookmark_add_W);
        TextView TxtC_dialog_add  = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_add_add_W);
        TextView TxtC_dialog_close  = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_close_add_W);
        TextView TxtC_dialog_accept  = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_accept_add_W);


        EditText_energy.setTypeface(typeface_Medium);
        EditText_protein.setTypeface(typeface_Medium);
        EditText_carb.setTypeface(typeface_Medium);
        EditText_fiber.setTypeface(typeface_Medium);

        Txt_C_Dialog_name.setTypeface(typeface_Medium);
        EditText_name.setTypeface(typeface_Medium);

        Txt_C_Dialog_gram.setTypeface(typeface_Medium);
        Txt_C_Dialog_energy.setTypeface(typeface_Medium);
        Txt_C_Dialog_protein.setTypeface(typeface_Medium);
        Txt_C_Dialog_carb.setTypeface(typeface_Medium);
        Txt_C_Dialog_fiber.setTypeface(typeface_Medium);


        TxtC_dialog_bookmark.setTypeface(Icon);
        TxtC_dialog_add.setTypeface(Icon);
        TxtC_dialog_close.setTypeface(Icon);
        TxtC_dialog_accept.setTypeface(Icon);


        // The stored fields range_1 to range_4 map, in order, to energy, protein, carb and fiber.
        if (edit){

            db_custom.open();
            Food = db_custom.getTableOfFoodCustom_w(my_id);
            db_custom.close();

            // The flag is taken from the stored row so the save step can keep or change it.
            updatestatus_edit = Food.get("updatestatus").toString();

            EditText_name.setText(Food.get("name").toString());
            EditText_energy.setText(Food.get("range_1").toString());
            EditText_protein.setText(Food.get("range_2").toString());
            EditText_carb.setText(Food.get("range_3").toString());
            EditText_fiber.setText(Food.get("range_4").toString());
        }else {
            updatestatus_edit = "no";
        }

        TxtC_dialog_accept.setOnClickListener((view -> {

            // All five fields must be non-empty; the values are stored as raw strings and are not
            // checked as numbers here.
            if ( ! EditText_energy.getText().toString().equalsIgnoreCase("") &&
                    ! EditText_protein.getText().toString().equalsIgnoreCase("") &&
                    ! EditText_carb.getText().toString().equalsIgnoreCase("") &&
                    ! EditText_fiber.getText().toString().equalsIgnoreCase("") &&
                    ! EditText_name.getText().toString().equalsIgnoreCase("")){

                String energy = EditText_energy.getText().toString();
                String protein = EditText_protein.getText().toString();
                String carb = EditText_carb.getText().toString();
                String fiber = EditText_fiber.getText().toString();
                String name = EditText_name.getText().toString();

                // Only "yes" changes; "no", "edit" or any other value is saved as it is, and new
                // entries always save "no".
                if(updatestatus_edit.equalsIgnoreCase("yes"))
                    updatestatus_edit = "edit";

                HashMap<String, String> queryValues = new HashMap<>();
                queryValues.put("name", name);
                queryValues.put("range_1", energy);
                queryValues.put("range_2", protein);
                queryValues.put("range_3", carb);
                queryValues.put("range_4", fiber);
                queryValues.put("updatestatus", updatestatus_edit);

                db_custom.open();
                // The same edit flag that chose the prefill also picks update-by-my_id or insert,
                // so both steps always act on the same row.
                if (edit){

                    db_custom.AddFood_workout_Update(queryValues, my_id);

                }else {

                    db_custom.AddWorkout_activ(queryValues);
                }
                db_custom.close();
                // The recipe table is refreshed before the dialog closes; when a field is empty,
                // the dialog stays open and a toast asks for every field.
                TableOfRecipe();
                dialog_add_w.dismiss();

            }else
                MyToast( "تمامی موارد را وارد کنید");

        }));

        TxtC_dialog_close.setOnClickListener((view -> {

            dialog_add_w.dismiss();
        }));

        dialog_add_w.show();

    }


    /**
     * The two try blocks are separate, so a failure in showing the buttons still lets
     * TableOfRecipe run, and each failure shows its own code, 501 or 502.
     */
    public void showCustom(){
        try {

            Animation alet = AnimationUtils.loadAnimation(this, R.anim.alet);
            TxtAddBtn.setVisibility(View.VISIBLE);
            TxtAddMealBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MyToast("خطای 501");
        }

        try {
            TableOfRecipe();

        }catch (Exception e){
            MyToast("خطای 502");
        }

    }
    /**
     * Hides both add buttons; any exception here shows code 501, the same code showCustom uses.
     */
    public void showCustomOff(){
        try {
            TxtAddBtn.setVisibility(View.GONE);
            TxtAddMealBtn.setVisibility(View.GONE);
        } catch (Exception e) {
            MyToast("خطای 501");
        }
    }

    /**
     * Shows only TxtAddBtn and refreshes the table, without the try blocks that showCustom uses.
     */
    public void showCustom_w(){
        Animation alet = AnimationUtils.loadAnimation(this, R.anim.alet);
        TxtAddBtn.setVisibility(View.VISIBLE);
        TableOfRecipe();

    }

    /**
     * Totals already logged for myDate, before the item being added; updateDB sets all of them to
     * 0 when the day has no micronutrient data.
     * Unlike the double groups, these 24 values (the 23 nutrients plus calori) are float. Copying
     * a double total in needs a cast, and comparing the two later can show small rounding gaps,
     * for example 0.1 as a float widens to 0.10000000149011612.
     * Existing totals that manual amounts are added to before each UpdateLogs write. The fields
     * after unsfat get no manual addition and are written back as they are.
     * Body weight used both to pick a weight bracket (cat 34) and to scale the met value (other
     * cat values) when computing range.
     * Calories already logged for the day; each save writes old_calori plus the new amount as the
     * new total.
     * Calories already logged for the day; the manual value is added to it, so the stored figure
     * is a running total, e.g. 250 plus 120 is written as "370.0".
     * Day totals before this food is counted; accept writes old value plus the portion's sum for
     * each nutrient.
     */
    private float weight, old_energy, old_protein, old_carb, old_fiber,
            old_fat, old_calori, old_salt, old_sugar, old_sfat,
            old_unsfat, old_chol, old_pot, old_vit_a, old_vit_c,
            old_calc, old_iron, old_vit_d, old_vit_b6, old_vit_b9,
            old_vit_b12, old_unsfat_acid, old_zinc, old_magnes, old_phospho;
    /**
     * query stays null while no search is active; click_on_tab and load_list test it to choose
     * between re-running the search and rebuilding the category view.
     */
    private String neck;

    /**
     * The latest log record must hold numeric "weight" and "act". These two reads sit outside the
     * try, so neither the toast nor the fallback below covers them.
     */
    public void updateDB() {
        logs_last = db_logs.getLogsDetails_last();
        weight = Float.parseFloat(logs_last.get("weight"));
        act = Integer.parseInt(logs_last.get("act"));
        try {
            // Passes myDate as both ends of the range, so the result is the single log row for
            // that day. A missing key or a non-numeric value in it lands in the catch.
            logs = db_logs.getLogsDetails(myDate, myDate);
            old_energy = Float.parseFloat(logs.get("energy"));
            old_protein = Float.parseFloat(logs.get("protin"));
            old_carb = Float.parseFloat(logs.get("carb"));
            old_fiber = Float.parseFloat(logs.get("fiber"));
            old_fat = Float.parseFloat(logs.get("fat"));
            neck = logs.get("neck");
            old_calori = Float.parseFloat(logs.get("calori"));
            String update_Status_old = logs.get("updateStatus");

        } catch (Exception e) {
            // finish() only asks the activity to close and does not return from updateDB, so the
            // getNeck block below still runs.
            MyToast("قادر به اضافه کردن اطلاعات در این تاریخ نیستید");
            finish();
        }

        // getNeck throws when neck has fewer than eighteen '-' separated parts or a part is not a
        // number. The catch then zeroes every micronutrient total and clears neck, so later sums
        // start from zero.
        try {
            getNeck();

        } catch (Exception e) {
            old_salt = 0;
            old_sugar = 0;
            old_sfat = 0;
            old_unsfat = 0;
            old_chol = 0;
            old_pot = 0;
            old_vit_a = 0;
            old_vit_c = 0;
            old_calc = 0;
            old_iron = 0;
            old_vit_d = 0;
            old_vit_b6 = 0;
            old_vit_b9 = 0;
            old_vit_b12 = 0;
            old_unsfat_acid = 0;
            old_zinc = 0;
            old_magnes = 0;
            old_phospho = 0;
            neck = "";

        }
    }

    // neck holds the day's micronutrient totals joined by '-'
    private void getNeck() {
        // A null neck and an empty neck both zero all eighteen totals, but only the null case also
        // resets neck to "".
        if (neck != null) {
            if (!neck.isEmpty()) {
                // Index order is fixed: 0 salt, 1 sugar, 2 saturated fat, 3 unsaturated fat, 4
                // cholesterol, 5 potassium, 6 to 13 vitamins, calcium and iron, 14 unsaturated
                // acid, 15 zinc, 16 magnesium, 17 phosphorus. For example, "0.5-2-…" with eighteen
                // fields gives old_salt 0.5 and old_sugar 2. A shorter array throws here, and
                // updateDB catches it.
                String[] Result_neck = this.neck.split("-");
                this.old_salt = Float.parseFloat(Result_neck[0]);
                this.old_sugar = Float.parseFloat(Result_neck[1]);
                this.old_sfat = Float.parseFloat(Result_neck[2]);
                this.old_unsfat = Float.parseFloat(Result_neck[3]);
                this.old_chol = Float.parseFloat(Result_neck[4]);
                this.old_pot = Float.parseFloat(Result_neck[5]);
                this.old_vit_a = Float.parseFloat(Result_neck[6]);
                this.old_vit_c = Float.parseFloat(Result_neck[7]);
                this.old_calc = Float.parseFloat(Result_neck[8]);
                this.old_iron = Float.parseFloat(Result_neck[9]);
                this.old_vit_d = Float.parseFloat(Result_neck[10]);
                this.old_vit_b6 = Float.parseFloat(Result_neck[11]);
                this.old_vit_b9 = Float.parseFloat(Result_neck[12]);
                this.old_vit_b12 = Float.parseFloat(Result_neck[13]);
                this.old_unsfat_acid = Float.parseFloat(Result_neck[14]);
                this.old_zinc = Float.parseFloat(Result_neck[15]);
                this.old_magnes = Float.parseFloat(Result_neck[16]);
                this.old_phospho = Float.parseFloat(Result_neck[17]);

            } else {
                this.old_salt = 0;
                this.old_sugar = 0;
                this.old_sfat = 0;
                this.old_unsfat = 0;
                this.old_chol = 0;
                this.old_pot = 0;
                this.old_vit_a = 0;
                this.old_vit_c = 0;
                this.old_calc = 0;
                this.old_iron = 0;
                this.old_vit_d = 0;
                this.old_vit_b6 = 0;
                this.old_vit_b9 = 0;
                this.old_vit_b12 = 0;
                this.old_unsfat_acid = 0;
                this.old_zinc = 0;
                this.old_magnes = 0;
                this.old_phospho = 0;
            }
        } else {
            this.old_salt = 0;
            this.old_sugar = 0;
            this.old_sfat = 0;
            this.old_unsfat = 0;
            this.old_chol = 0;
            this.old_pot = 0;
            this.old_vit_a = 0;
            this.old_vit_c = 0;
            this.old_calc = 0;
            this.old_iron = 0;
            this.old_vit_d = 0;
            this.old_vit_b6 = 0;
            this.old_vit_b9 = 0;
            this.old_vit_b12 = 0;
            this.old_unsfat_acid = 0;
            this.old_zinc = 0;
            this.old_magnes = 0;
            this.old_phospho = 0;
            this.neck = "";
        }
    }

    /**
     * Parses text in year/month/day form with slashes, such as four-digit year, two-digit month
     * and two-digit day. On a ParseException it prints the stack trace and returns null, so
     * callers must handle a null Date.
     */
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
            System.out.println("ZAMAN:" + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Index 0 to 3 selects carb, protein, fat or fiber in that order. This matches radio_2 to
     * radio_5 in dialog_show_traffic.
     */
    private void click_on_tab(int index) {
        // All flags are cleared first so only the chosen nutrient is active. The traffic label
        // goes back to green and the saved type is blanked before the new name is written.
        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;
        TxtTraffic.setTextColor(getResources().getColor(R.color.green_calori));
        state_editor.putString("traffic_type", "");
        state_editor.apply();

        switch (index) {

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
        }
        // The chosen lamp_name is saved under "traffic_type" in the shared preferences, so the
        // choice can be read back later.
        state_editor.putString("traffic_type", lamp_name);
        state_editor.apply();

        // The list is rebuilt so guide_lamp runs again with the new flags. An active search is
        // re-run with its own query rather than falling back to the category view.
        if (query == null) {
            load_list();
        } else {
            showReaultOfSearch(query, query_base);
        }
    }

    /**
     * Each cat code maps to a fixed category key for TableOfCategory. For example, cat 4 loads
     * category "6" and cat 28 loads it too. Codes 1 to 12, 39 and 40 pair this with ShowSearch,
     * while codes 20 to 31 pair it with ShowSearch_w. A code with no case shows nothing.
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

            // Codes 13 and 17 are the search views: they re-run a stored query if there is one and
            // otherwise show the tag-based uses table. They differ only in ShowSearch versus
            // ShowSearch_w.
            case 13:
                ShowSearch();
                if (query != null) {
                    showReaultOfSearch(query, query_base);
                } else {
                    TableOfUses_tag();
                }
                break;

            case 14:
                TableOfBookmark();
                break;

            case 15:

                // sort_name is set before TableOfRecipe so the recipe list is built with name
                // ordering. Case 34 builds the same table without setting it.
                sort_name = "name";

                TableOfRecipe();

                showCustom();

                break;

            case 16:
                TableOfUses();
                break;

            case 17:

                ShowSearch_w();
                if (query != null) {
                    showReaultOfSearch(query, query_base);
                } else {
                    TableOfUses_tag();
                }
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
                // Skips the list and opens the meal dialog for the first row of category "14".
                // This needs food_List to hold at least one row after TableOfCategory; an empty
                // list throws IndexOutOfBoundsException.
                TableOfCategory("14");
                my_id = food_List.get(0).get("id").toString();
                my_name = food_List.get(0).get("name").toString();
                db.open();
                Food = db.getFoodContent(my_id);
                db.close();
                dialog_meal_show();

                break;

            case 36:
                // Same as case 35, but it reads the activity form of the content and opens the
                // workout dialog.
                TableOfCategory("14");
                my_id = food_List.get(0).get("id").toString();
                my_name = food_List.get(0).get("name").toString();
                db.open();
                Food = db.getFoodContent_activity(my_id);
                db.close();
                dialog_show_w();

                break;

            case 37:

                // The meal and item id come from m_meal and m_food_id, which must be set before
                // load_list. my_name is taken from the loaded content rather than from a list row.
                meal = m_meal;
                my_id = String.valueOf(m_food_id);
                db.open();
                Food = db.getFoodContent(String.valueOf(m_food_id));
                db.close();
                my_name = Food.get("name").toString();
                dialog_meal_show();
                break;


            case 38:
                // This item comes from the custom database's recipe content, not the main food
                // table, so the custom handler is opened and closed around the read.
                meal = m_meal;
                my_id = String.valueOf(m_food_id);
                db_custom.open();
                Food = db_custom.getContentOfRecipe(String.valueOf(m_food_id));
                db_custom.close();
                dialog_meal_show();
                break;

            case 39:
                TableOfCategory("39");
                ShowSearch();

                break;

            case 40:
                TableOfCategory("40");
                ShowSearch();

                break;

            case 41:
                // Like case 37 but for an activity: it reads the activity content from the main
                // database and opens the workout dialog.
                my_id = String.valueOf(m_food_id);
                db.open();
                Food = db.getFoodContent_activity(String.valueOf(m_food_id));
                db.close();
                my_name = Food.get("name").toString();
                dialog_show_w();
                break;

            case 42:
                // A user-defined workout is read from the custom database, then the workout dialog
                // opens.
                my_id = String.valueOf(m_food_id);
                db_custom.open();
                Food = db_custom.getContentOfMyWorkout(String.valueOf(m_food_id));
                db_custom.close();
                dialog_show_w();
                break;
        }
    }

    /**
     * Scores the row at position by the active nutrient per 100 g. It first resets all three
     * circles to the background colour, then lights one of them: circle_3 orange for low, circle_2
     * green for middle, circle_1 red for high. It also writes the value into num_1.
     */
    private void guide_lamp(int position, TextView circle_1, TextView circle_2, TextView circle_3, TextView num_1, TextView num_2, TextView bookmark, TextView share, TextView remove, TextView edit) {
        float fat = 0, protein = 0, carb = 0, fiber = 0;
        if (fat_on || pro_on || carb_on || fiber_on) {
            TxtNumberUse_title.setVisibility(View.VISIBLE);
            TxtNumberUse_title.setText("در هر 100 گرم");

            circle_1.setTextColor(ContextCompat.getColor(this, R.color.BACKGROUND_COLOR));
            circle_2.setTextColor(ContextCompat.getColor(this, R.color.BACKGROUND_COLOR));
            circle_3.setTextColor(ContextCompat.getColor(this, R.color.BACKGROUND_COLOR));
        }
        // With foodPage false, only the header and circle reset above happen, and no row values
        // are read.
        if (foodPage) {
            try {
                fat = Float.parseFloat(food_List.get(position).get("fat").toString());
                fiber = Float.parseFloat(food_List.get(position).get("fiber").toString());
                carb = Float.parseFloat(food_List.get(position).get("carb").toString());
                protein = Float.parseFloat(food_List.get(position).get("protein").toString());
            } catch (Exception ignore) {
                fat = 0;
                fiber = 0;
                carb = 0;
            }

            if (fat_on) {

                // Fat bands are up to 1.5, above 1.5 and below 5, and 5 or more. For example, fat
                // 3.2 lights circle_2 green and num_1 shows "3.2".
                if (fat <= 1.5) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (fat > 1.5 && fat < 5) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (fat >= 5) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));

                }
                // Outside cat 15 the number replaces the bookmark icon. In cat 15 this fat branch
                // keeps share, edit and remove but turns them white.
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
                Txt_sort.animate().scaleX(1f).scaleY(1f);
                num_1.setText(String.valueOf(fat));
            }
            if (fiber_on) {

                // Fiber bands are up to 1, above 1 and below 3, and 3 or more. For example, fiber
                // 3 lights circle_1 red.
                if (fiber <= 1) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (fiber > 1 && fiber < 3) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (fiber >= 3) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                // In cat 15 the recipe actions share, edit and remove are hidden so num_1 and
                // num_2 can take their place.
                if (cat != 15) {
                    num_1.setText(String.valueOf(fiber));
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    num_1.setText(String.valueOf(fiber));
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1f).scaleY(1f);
                num_1.setText(String.valueOf(fiber));
            }
            if (carb_on) {

                // Carb bands are up to 3, above 3 and below 10, and 10 or more. For example, carb
                // 10 lights circle_1 red, because exactly 10 is not below 10.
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
                    num_1.setText(String.valueOf(carb));
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1f).scaleY(1f);
                num_1.setText(String.valueOf(carb));
            }
            if (pro_on) {

                // Protein uses the same bands as fat: up to 1.5, above 1.5 and below 5, and 5 or
                // more.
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
                Txt_sort.animate().scaleX(1f).scaleY(1f);
                num_1.setText(String.valueOf(protein));
            }
        }
    }

    /**
     * Opens a radio-list dialog for picking the guide-light mode. It reuses a generic layout with
     * eight radios but shows only the first five.
     */
    private void dialog_show_traffic() {
        final Dialog dialog3 = new Dialog(this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog3.setContentView(R.layout.dialog_select_radio);
        // Setting dimAmount to 0.8 darkens the screen behind the dialog strongly.
        dialog3.getWindow().getAttributes().dimAmount = 0.8f;
        TextView Txt_title = dialog3.findViewById(R.id.Txt_title);
        TextView Txt_desc_help = dialog3.findViewById(R.id.Txt_desc_help);

        RadioGroup radioG_report_food = dialog3.findViewById(R.id.radioG_report_food);
        RadioButton radio_1 = dialog3.findViewById(R.id.radio_1);
        RadioButton radio_2 = dialog3.findViewById(R.id.radio_2);
        RadioButton radio_3 = dialog3.findViewById(R.id.radio_3);
        RadioButton radio_4 = dialog3.findViewById(R.id.radio_4);
        RadioButton radio_5 = dialog3.findViewById(R.id.radio_5);
        RadioButton radio_6 = dialog3.findViewById(R.id.radio_6);
        RadioButton radio_7 = dialog3.findViewById(R.id.radio_7);
        RadioButton radio_8 = dialog3.findViewById(R.id.radio_8);

        radio_1.setVisibility(View.VISIBLE);
        radio_2.setVisibility(View.VISIBLE);
        radio_3.setVisibility(View.VISIBLE);
        radio_4.setVisibility(View.VISIBLE);
        radio_5.setVisibility(View.VISIBLE);

        Txt_title.setText("چراغ راهنما");
        Txt_desc_help.setText("یکی از گزینه های زیر را انتخاب کنید");

        radio_1.setText("بدون چراغ راهنما");
        radio_2.setText("بر اساس کربوهیدرات");
        radio_3.setText("بر اساس پروتئین");
        radio_4.setText("بر اساس چربی");
        radio_5.setText("بر اساس فیبر");

        Txt_title.setTypeface(typeface_Medium);
        Txt_desc_help.setTypeface(typeface_Medium);
        radio_1.setTypeface(typeface_Medium);
        radio_2.setTypeface(typeface_Medium);
        radio_3.setTypeface(typeface_Medium);
        radio_4.setTypeface(typeface_Medium);
        radio_5.setTypeface(typeface_Medium);

        // The radio for the current mode is pre-checked from the flags. With no flag set, none is
        // checked, including radio_1.
        if (carb_on) {
            radio_2.setChecked(true);
        }
        if (pro_on) {
            radio_3.setChecked(true);
        }
        if (fat_on) {
            radio_4.setChecked(true);
        }
        if (fiber_on) {
            radio_5.setChecked(true);
        }

        // The listener is attached after the pre-check, so pre-checking does not fire it. Any
        // later change applies the choice at once and closes the dialog.
        radioG_report_food.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {

                case R.id.radio_1: {
                    // radio_1 turns the guide light off through TrafficOff. radio_2 to radio_5
                    // pass index 0 to 3 to click_on_tab.
                    TrafficOff();
                    break;
                }
                case R.id.radio_2: {
                    click_on_tab(0);
                    break;
                }
                case R.id.radio_3: {
                    click_on_tab(1);
                    break;
                }
                case R.id.radio_4: {
                    click_on_tab(2);
                    break;
                }
                case R.id.radio_5: {
                    click_on_tab(3);
                    break;
                }
                case R.id.radio_6: {
                    click_on_tab(4);
                    break;
                }
            }
            dialog3.dismiss();
        });
        dialog3.show();
    }


    /**
     * Sends ACTION_APPWIDGET_UPDATE separately to the light and the dark provider, so that every
     * placed instance of each widget redraws with current data.
     */
    private void update_widget() {
        Intent lightWidgetIntent = new Intent(this, SimpleWidgetProvider.class);
        lightWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Collects the ids of every light widget instance on the home screen; an empty array means
        // there is nothing to redraw.
        int[] lightWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider.class));
        lightWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, lightWidgetIds);
        sendBroadcast(lightWidgetIntent);
        Intent darkWidgetIntent = new Intent(this, SimpleWidgetProvider_dark.class);
        darkWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] darkWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider_dark.class));
        darkWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, darkWidgetIds);
        sendBroadcast(darkWidgetIntent);
    }
    /**
     * Voice search is only offered while a network is reported. Without one, the user gets a toast
     * and no intent is sent.
     */
    private void promptSpeechInput() {
        if (isInternetAvailable()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Identifies the calling app to the recognizer by the package of this class.
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Asks for Persian recognition, because every keyword table in speechSearchAnalys is
            // in Persian.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
            try {
                // The request code must match the check in onActivityResult, or the transcript
                // would be ignored.
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException e) {
                // No activity on the device handles speech recognition, so the user gets a toast
                // and nothing else happens.
                Toast.makeText(getApplicationContext(),getString(R.string.speech_not_supported),Toast.LENGTH_SHORT).show();
            }
        }else
            MyToast("برای جستجوی صوتی نیاز به اتصال اینترنت است");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers coming back from promptSpeechInput are handled here; other request codes
        // fall through after the super call.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            // If the user cancels, or no data comes back, nothing is parsed and the search box
            // keeps its text.
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The recognizer orders its results by confidence, so the first entry is taken as
                // the best transcript.
                String speech_string = result.get(0);
                speechSearchAnalys(speech_string);
            }
        }
    }
    /**
     * Each keyword chain is an if/else ladder, so only the first match in each group counts.
     * Longer phrases are checked before phrases they contain, so the longer one is removed whole.
     */
    private void speechSearchAnalys(String speech_string){
        speechSearch=true;
        speech_unit="";
        speech_unit_string="";
        speech_meal_string="";
        speech_unit_num_string="";
        // The value "0" is the marker for "no amount found yet"; the number-word fallback below
        // runs only while it still holds.
        speech_unit_num="0";
        // Strip pronouns, verbs and filler words so only meal, unit, amount and food remain
        String string_1=speech_string.
                replaceAll("\\bمن\\b","") .
                replaceAll("\\bتو\\b","") .
                replaceAll("\\bما\\b","") .
                replaceAll("خوردم","") .
                replaceAll("خوردی","") .
                replaceAll("خورد","") .
                replaceAll("خوردیم","") .
                replaceAll("خوردید","") .
                replaceAll("خوردین","") .
                replaceAll("خوردند","") .
                replaceAll("کردم","") .
                replaceAll("کردی","") .
                replaceAll("\\bکرد\\b","") .
                replaceAll("کردیم","") .
                replaceAll("کردید","") .
                replaceAll("کردند","") .
                replaceAll("\\bشد\\b","") .
                replaceAll("میل","") .
                replaceAll("نوشیدم","") .
                replaceAll("نوشیدی","") .
                replaceAll("نوشید","") .
                replaceAll("نوشیدیم","") .
                replaceAll("نوشیدید","") .
                replaceAll("نوشیدند","") .
                replaceAll("\\bچند\\b","") .
                replaceAll("\\bغذا\\b","") .
                replaceAll("تعدادی","").
                replaceAll("تعداد","").
                replaceAll("\\bتا\\b","") .
                replaceAll("\\bاز\\b","") .
                replaceAll("\\bو\\b","") .
                replaceAll("\\bگرم\\b","") .
                replaceAll("\\bکیلو\\b","") .
                replaceAll("کیلوگرم","") .
                replaceAll("دقیقه","") .
                replaceAll("ساعت","");
        // If no meal keyword matches, meal keeps whatever value it had before, and
        // speech_meal_string stays reset.
        if (string_1.contains("صبحانه")) {
            meal = "صبحانه";
            speech_meal_string = "صبحانه";
        }else
        if (string_1.contains("میان وعده صبح")) {
            meal = "میان وعده صبح";
            speech_meal_string = "میان وعده صبح";
        }else
        if (string_1.contains("صبح")) {
            meal = "صبحانه";
            speech_meal_string = "صبح";
        }else
        if (string_1.contains("چاشت")) {
            meal = "میان وعده صبح";
            speech_meal_string = "چاشت";
        }else
        if (string_1.contains("ناهار")) {
            meal = "ناهار";
            speech_meal_string = "ناهار";
        }else
        if (string_1.contains("نهار")) {
            meal = "ناهار";
            speech_meal_string = "نهار";
        }else
        if (string_1.contains("ظهر")) {
            meal = "ناهار";
            speech_meal_string = "ظهر";
        }else
        if (string_1.contains("زهر")) {
            meal = "ناهار";
            speech_meal_string = "زهر";
        }else
        if (string_1.contains("عصرانه")) {
            meal = "میان وعده عصر";
            speech_meal_string = "عصرانه";
        }else
        if (string_1.contains("میان وعده عصر")) {
            meal = "میان وعده عصر";
            speech_meal_string = "میان وعده عصر";
        }else
        if (string_1.contains("شام")) {
            meal = "شام";
            speech_meal_string = "شام";
        }else
        if (string_1.contains("میان وعده شب")) {
            meal = "میان وعده شب";
            speech_meal_string = "میان وعده شب";
        }else
        if (string_1.contains("شب")) {
            meal = "شام";
            speech_meal_string = "شب";
        }else
        if (string_1.contains("بعد از شام")) {
            meal = "میان وعده شب";
            speech_meal_string = "بعد از شام";
        }
        // Removes the meal keyword so it cannot end up as part of the food name left in the search
        // box.
        string_1=string_1.replaceAll(speech_meal_string,"");
        // From here on a matched meal is kept as its meal label (meal), which loadBts stores.
        if (!speech_meal_string.equals("")) speech_meal_string = meal;

        // The unit stored in speech_unit can differ from the words matched. For example, any of
        // the counted-item phrases maps to the same unit, and a bare spoon keyword maps to the
        // same unit as the first spoon phrase.
        if (string_1.contains("فنجان")) {
            speech_unit = "فنجان";
            speech_unit_string = "فنجان";
        }else
        if (string_1.contains("عدد کوچک")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد کوچک";
        }else
        if (string_1.contains("عدد متوسط")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد متوسط";
        }else
        if (string_1.contains("عدد")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد";
        }else
        if (string_1.contains("قاشق غذاخوری")) {
            speech_unit = "غذاخوری";
            speech_unit_string = "قاشق غذاخوری";
        }else
        if (string_1.contains("قاشق مرباخوری")) {
            speech_unit = "مرباخوری";
            speech_unit_string = "قاشق مرباخوری";
        }else
        if (string_1.contains("قاشق چای خوری")) {
            speech_unit = "چایخوری";
            speech_unit_string = "قاشق چای خوری";
        }else
        if (string_1.contains("قاشق")) {
            speech_unit = "غذاخوری";
            speech_unit_string = "قاشق";
        }else
        if (string_1.contains("لیوان")) {
            speech_unit = "لیوان";
            speech_unit_string = "لیوان";
        }else
        if (string_1.contains("استکان")) {
            speech_unit = "استکان";
            speech_unit_string = "استکان";
        }else
        if (string_1.contains("تکه مثلثی")) {
            speech_unit = "تکه مثلثی";
            speech_unit_string = "تکه مثلثی";
        }else
        if (string_1.contains("تکه")) {
            speech_unit = "تکه";
            speech_unit_string = "تکه";
        }else
        if (string_1.contains("پرس")) {
            speech_unit = "پرس";
            speech_unit_string = "پرس";
        }else
        if (string_1.contains("سیخ")) {
            speech_unit = "سیخ";
            speech_unit_string = "سیخ";
        }else
        if (string_1.contains("ملاقه")) {
            speech_unit = "ملاقه";
            speech_unit_string = "ملاقه";
        }else
        if (string_1.contains("برش")) {
            speech_unit = "برش";
            speech_unit_string = "برش";
        }else
        if (string_1.contains("بسته")) {
            speech_unit = "بسته";
            speech_unit_string = "بسته";
        }else
        if (string_1.contains("کفگیر")) {
            speech_unit = "کفگیر";
            speech_unit_string = "کفگیر";
        }else
        if (string_1.contains("قوطی کبریت")) {
            speech_unit = "قوطی کبریت";
            speech_unit_string = "قوطی کبریت";
        }else
        if (string_1.contains("قوطی")) {
            speech_unit = "قوطی";
            speech_unit_string = "قوطی";
        }else
        if (string_1.contains("برگ")) {
            speech_unit = "برگ";
            speech_unit_string = "برگ";
        }else
        if (string_1.contains("سهم")) {
            speech_unit = "سهم";
            speech_unit_string = "سهم";
        }else
        if (string_1.contains("قاچ")) {
            speech_unit = "قاچ";
            speech_unit_string = "قاچ";
        }else
        if (string_1.contains("حلقه")) {
            speech_unit = "حلقه";
            speech_unit_string = "حلقه";
        }else
        if (string_1.contains("اسکوپ")) {
            speech_unit = "اسکوپ";
            speech_unit_string = "اسکوپ";
        }else
        if (string_1.contains("کف دست")) {
            speech_unit = "دست";
            speech_unit_string = "کف دست";
        }else
        if (string_1.contains("خوشه")) {
            speech_unit = "خوشه";
            speech_unit_string = "خوشه";
        }else
            speech_unit = "";

        // Removes the matched unit words so that only the amount and the food name remain.
        string_1=string_1.replaceAll(speech_unit_string,"");

        // The matcher reads the string as it was when created, so reassigning string_1 inside the
        // loop does not change what it finds.
        Matcher m = Pattern.compile("-?\\d+").matcher(string_1);
        while (m.find()) {
            System.out.println(m.group());
            // Each match overwrites the previous one, so the last number wins. With digits "2" and
            // "5" in the text, speech_unit_num ends as "5", and both are removed from the text.
            speech_unit_num = String.valueOf(m.group());
            string_1=string_1.replaceAll(speech_unit_num,"");
        }
        // No digits found: look for a spoken number word
        if (speech_unit_num.equals("0")){
            // The number words are tested in this fixed order, and the first one found in the text
            // decides the amount.
            if (string_1.contains("یازده")) {
                speech_unit_num = "11";
                speech_unit_num_string = "یازده";
            }else
            if (string_1.contains("دوازده")) {
                speech_unit_num = "12";
                speech_unit_num_string = "دوازده";
            }else
            if (string_1.contains("یک")) {
                speech_unit_num = "1";
                speech_unit_num_string = "یک";
            }else
            if (string_1.contains("دو")) {
                speech_unit_num = "2";
                speech_unit_num_string = "دو";
            }else
            if (string_1.contains("سه")) {
                speech_unit_num = "3";
                speech_unit_num_string = "سه";
            }else
            if (string_1.contains("چهار")) {
                speech_unit_num = "4";
                speech_unit_num_string = "چهار";
            }else
            if (string_1.contains("پنج")) {
                speech_unit_num = "5";
                speech_unit_num_string = "پنج";
            }else
            if (string_1.contains("شش")) {
                speech_unit_num = "6";
                speech_unit_num_string = "شش";
            }else
            if (string_1.contains("هفت")) {
                speech_unit_num = "7";
                speech_unit_num_string = "هفت";
            }else
            if (string_1.contains("هشت")) {
                speech_unit_num = "8";
                speech_unit_num_string = "هشت";
            }else
            if (string_1.contains("نه")) {
                speech_unit_num = "9";
                speech_unit_num_string = "نه";
            }else
            if (string_1.contains("ده")) {
                speech_unit_num = "10";
                speech_unit_num_string = "ده";
            }else
            if (string_1.contains("نصف")) {
                // The value is stored exactly as written; no other shown code reads it.
                speech_unit_num = "-3";
                speech_unit_num_string = "نصف";
            }
        }
        // Removes the number word that was matched. After a digit match this string is still reset
        // from the start of the method.
        string_1=string_1.replaceAll(speech_unit_num_string,"");

        // A single pass turns each pair of spaces into one, so four spaces in a row become two;
        // leading and trailing spaces stay.
        string_1=string_1.replaceAll("  "," ");
        // The food name left over after parsing becomes the search text.
        TxtInput.setText(string_1);
        // Simulates a tap on the list row at position 1, building its view through the adapter, so
        // the entry is picked without the user touching the list.
        if (!food_List.isEmpty())
            FoodList_2.performItemClick(FoodList_2.getAdapter().getView(1, null, null), 1, FoodList_2.getAdapter().getItemId(1));
    }
    /**
     * A connection that is still being set up counts as available; a null network info means no
     * network at all.
     */
    private boolean isInternetAvailable() {
        // Get the Connectivity Manager
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Get the default network
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Return true if the device is connected to the internet
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Records are passed to the database as string maps, so every number is converted with
     * String.valueOf; for example, a float 2 is stored as "2.0".
     */
    private void add_calersi(String local_food_db, String foodTitle){
        HashMap<String, String> map = new HashMap<>();
        // The foodPage record carries gram, five fractional amounts and the meal. The other record
        // carries two whole-number amounts and category instead.
        if (foodPage) {
                map.put("db_id", local_food_db);
                map.put("name", foodTitle);
                map.put("gram", String.valueOf(gram));
                map.put("local_1_num", String.valueOf(local_1));
                map.put("local_2_num", String.valueOf(local_2));
                map.put("local_3_num", String.valueOf(local_3));
                map.put("local_4_num", String.valueOf(local_4));
                map.put("local_5_num", String.valueOf(local_5));
                map.put("meal", meal);
                map.put("date", Date_calersi);
                map.put("cat", String.valueOf(calersi_cat));
                Log.d(TAG, "add_calersi: " + map);
                // The handler is opened just for this one write and closed right after it, so no
                // open connection is kept between calls.
                db_calersi.open();
                db_calersi.AddFood_calersi(map);
                db_calersi.close();
        }else {
            map.put("db_id", local_food_db);
            map.put("name", foodTitle);
            map.put("local_1_num", String.valueOf(local_1_w));
            map.put("local_2_num", String.valueOf(local_2_w));
            map.put("date", Date_calersi);
            map.put("cat", String.valueOf(calersi_cat));
            map.put("category", String.valueOf(category));
            Log.d(TAG, "add_calersi: " + map);
            db_calersi.open();
            // This record shape is written through a separate method of the handler,
            // AddFood_calersi_w.
            db_calersi.AddFood_calersi_w(map);
            db_calersi.close();
        }
        Log.d(TAG, "add_calersi: OK");
    }

	

	private LinearLayout Linear_Category;
    /**
     * These three panels are hidden whenever search results are shown, so the list gets the
     * screen.
     */
	private LinearLayout Linear_filter;


	/**
	 * Puts the screen back into a neutral state. It tints the status bar by foodPage, dims all
	 * four tabs to 0.6 alpha, empties the search box and hides tab indicators, alerts and result
	 * extras.
	 */
	private void ClearBtn() {
        if(foodPage) {
		    ColorStatusBar mStatusColor = new ColorStatusBar();
		    mStatusColor.darkenStatusBar(FoodList.this, R.color.green_calori);
        }else{
            ColorStatusBar mStatusColor = new ColorStatusBar();
            mStatusColor.darkenStatusBar(FoodList.this, R.color.blue_act);
        }
		showCustomOff();
		// dim all tab buttons
		LinearBtnBookmark.setAlpha((float) 0.6);
		LinearBtnCloud.setAlpha((float) 0.6);
		LinearBtnChef.setAlpha((float) 0.6);
		LinearBtnHome.setAlpha((float) 0.6);
		
		TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
		TxtInput.setText("");
		TxtInput.setCursorVisible(true);
		TxtCloudSearch.setVisibility(View.INVISIBLE);
        TxtSpeech.setVisibility(View.VISIBLE);
        TxtBarcode.setVisibility(View.VISIBLE);

		// No tab counts as active after this, so the caller must set the flag for the tab it
		// highlights.
		cloud=false;
		bookmark=false;
		home=false;
		chef = false;
        TxtCloudAlert.setVisibility(View.INVISIBLE);
        TxtInput.setVisibility(View.VISIBLE);
		bottom_frame_home.setVisibility(View.INVISIBLE);
		bottom_frame_bookmark.setVisibility(View.INVISIBLE);
		bottom_frame_cloud.setVisibility(View.INVISIBLE);
		bottom_frame_chef.setVisibility(View.INVISIBLE);
		
		TxtNumberUse_title.setVisibility(View.GONE);
		frame_pattern.setVisibility(View.GONE);
		Txt_sort.setVisibility(View.INVISIBLE);
		TxtAddBtn.setVisibility(View.GONE);
		TxtAddMealBtn.setVisibility(View.GONE);
	}


	/**
	 * Wires one tile to a fixed category number. A tap shows the result list, hides the category
	 * grid and filter, stores the number and reloads. Example: on the food page, category 5 gets
	 * its label from ChangeCatToString(5) and the food_group_icon_5 drawable.
	 */
	public void setOnListenerCat(final RelativeLayout Relativ_cat, final int category) {
		Relativ_cat.setOnClickListener(view -> {
            FoodList_2.setVisibility(View.VISIBLE);
            Linear_Category.setVisibility(View.INVISIBLE);
            Linear_filter.setVisibility(View.INVISIBLE);
            cat = category;
            load_list();

			// A number missing from the foodPage tables gives empty text and a null drawable, so
			// no icon is drawn beside the label.
			TxtCatSearch.setText(ChangeCatToString(category));
			TxtCatSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(category), null);
			TxtCatSearch.setVisibility(View.VISIBLE);
			TxtSerachClose.setVisibility(View.VISIBLE);

            // The hint is removed, the cursor hidden and the keyboard closed while the category
            // label is showing.
            TxtInput.setHint("");
            TxtInput.setCursorVisible(false);
            CloseKey(view);
			smallOption();
        });
	}

	/**
	 * Maps a category number to its group icon. Icon numbers don't follow category numbers (for
	 * example 1 gives icon 7 and 12 gives icon 1), so changes must keep both switch tables matched
	 * to ChangeCatToString. Unknown numbers return null.
	 */
	private Drawable getGroupIcon(int category) {
		if(foodPage) {
			switch (category) {
				case 1:
					return getResources().getDrawable(R.drawable.food_group_icon_7);
				case 2:
					return getResources().getDrawable(R.drawable.food_group_icon_2);
				case 3:
					return getResources().getDrawable(R.drawable.food_group_icon_3);
				case 4:
					return getResources().getDrawable(R.drawable.food_group_icon_6);
				case 5:
					return getResources().getDrawable(R.drawable.food_group_icon_5);
				case 6:
					return getResources().getDrawable(R.drawable.food_group_icon_4);
				case 7:
					return getResources().getDrawable(R.drawable.food_group_icon_9);
				case 8:
					return getResources().getDrawable(R.drawable.food_group_icon_10);
				case 9:
					return getResources().getDrawable(R.drawable.food_group_icon_8);
				case 10:
					return getResources().getDrawable(R.drawable.food_group_icon_12);
				case 11:
					return getResources().getDrawable(R.drawable.food_group_icon_11);
				case 12:
					return getResources().getDrawable(R.drawable.food_group_icon_1);
				case 39:
					return getResources().getDrawable(R.drawable.food_group_icon_15);
				case 40:
					return getResources().getDrawable(R.drawable.food_group_icon_16);
				default:
					return null;
			}
		}else{
			switch (category) {
				case 21:
					return getResources().getDrawable(R.drawable.activity_group_icon_1);
				case 22:
					return getResources().getDrawable(R.drawable.activity_group_icon_2);
				case 23:
					return getResources().getDrawable(R.drawable.activity_group_icon_6);
				case 24:
					return getResources().getDrawable(R.drawable.activity_group_icon_3);
				case 25:
					return getResources().getDrawable(R.drawable.activity_group_icon_4);
				case 26:
					return getResources().getDrawable(R.drawable.activity_group_icon_13);
				case 27:
					return getResources().getDrawable(R.drawable.activity_group_icon_14);
				case 28:
					return getResources().getDrawable(R.drawable.activity_group_icon_15);
				default:
					return null;
			}
		}
	}

	/**
	 * Uses the same numbering as getGroupIcon. Food labels start with a space and activity labels
	 * don't. Numbers not in the current table return an empty string.
	 */
	private String ChangeCatToString(int CatNum) {
	    if(foodPage) {
			switch (CatNum) {
				case 1:
					return " گوشت";
				case 2:
					return " غلات و حبوبات";
				case 3:
					return " ماکارونی، برنج";
				case 4:
					return " لبنیات";
				case 5:
					return " سبزی";
				case 6:
					return " میوه";
				case 7:
					return " میان وعده";
				case 8:
					return " فست فود";
				case 9:
					return " غذاها";
				case 10:
					return " چاشنی و سس";
				case 11:
					return " شیرینی و دسر";
				case 12:
					return " نوشیدنی";
				case 39:
					return " سوپ و آش";
				case 40:
					return " سالاد";
				default:
					return "";
			}
		}else
        {
			switch (CatNum){
				case 21:
					return "تمرینات ورزشی";
				case 22:
					return "دوچرخه";
				case 23:
					return "پیاده روی";
				case 24:
					return "دویدن";
				case 25:
					return "رقص";
				case 26:
					return "ورزش حرفه ای";
				case 27:
					return "شنا";
				case 28:
					return "تردمیل";
				default:
					return "";
			}
		}
	}

	/**
	 * Sends all search words in one request as a JSON array string under "keys", for example
	 * {"a","b"} becomes ["a","b"]. The progress dialog is shown before the post. The failure
	 * handler dismisses it, and updateSQLite dismisses it on each of its paths.
	 */
	public void syncSQLiteMySQLDB_searchFood(String[] search_key){
		// For this library's constructor, false turns off its workaround for missing HTTP
		// responses, and 80 and 443 are the HTTP and HTTPS ports.
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		RequestParams params = new RequestParams();
		JSONArray jsonArray = new JSONArray(Arrays.asList(search_key));

		params.put("keys", jsonArray.toString());
		
		
		progress = new Dialog(FoodList.this);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = progress.findViewById(R.id.img_progress);
        Animation mBlingAnim = AnimationUtils.loadAnimation(FoodList.this,
                R.anim.rotate_line);

        imgProgress.startAnimation(mBlingAnim);
        imgProgress.setImageResource(R.drawable.progress_dialog);
        progress.show();

		// The timeout is 7000 ms, while the brand searches below use 3000 ms.
		client.setTimeout(7000);
		client.post("https://backend.example/LogUsers/searchCloudFood.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				Log.d(TAG, str);
				updateSQLite(str);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progress.dismiss();
                MyToast("خطا در ارتباط");
			}
		});
	}	
	
	/**
	 * Parses a cloud food reply. An empty array shows the no-result alert and returns before
	 * cloud_List is touched. Otherwise the list is rebuilt, and a JSONException is caught below,
	 * where it shows a toast and dismisses the dialog.
	 */
	public void updateSQLite(String response) {
		try {
			JSONArray arr = new JSONArray(response);
			Log.d(TAG, arr.toString());
			if(arr.length()==0){
                progress.dismiss();
                TxtCloudAlert.setText("جستجو نتیجه ای نداشت");
                TxtCloudAlert.setVisibility(View.VISIBLE);
                TxtNumberUse_title.setVisibility(View.GONE);
                return ;
            }
			cloud_List = new ArrayList<>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = (JSONObject) arr.get(i);
				// Empty objects are skipped. A reply of [{}] therefore leaves cloud_List empty,
				// yet showReaultOfCloud still runs and the alert stays hidden.
				if (obj.length() > 0) {
					HashMap<String, Object> map = new HashMap<>();
					// obj.get throws JSONException if any of the seven keys is absent, which sends
					// the whole reply to the catch block.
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
            TxtNumberUse_title.setVisibility(View.VISIBLE);
			showReaultOfCloud();
            TxtCloudAlert.setVisibility(View.INVISIBLE);
			progress.dismiss();
		} catch (JSONException e1) {
			MyToast("مشکلی در دریافت اطلاعات رخ داد");
			progress.dismiss();
			Log.e(TAG, e1.getMessage());

		}
	}
	
	
	
	/**
	 * Posts one search word as qSearch. namBrand is not sent; it only goes to updateSQLiteBrand so
	 * that brand can be preselected. On failure the brand title and option row are hidden and the
	 * animation stops.
	 */
	public void syncSQLiteMySQLDB_searchBrand(final String wordSearch, final String namBrand){
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		startSearchAnimation();
		RequestParams params = new RequestParams();
		params.put("qSearch", wordSearch);


		client.setTimeout(3000);
		client.post("https://backend.example/LogUsers/searchBrand.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				Log.d(TAG, "syncSQLiteMySQLDB_searchBrand: "+ str);
				updateSQLiteBrand(str, namBrand);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d(TAG, "syncSQLiteMySQLDB_searchBrand: onFailure");
				TxtBrandSearchTitle.setVisibility(View.GONE);
				stopSearchAnimation();
				relativeOption.setVisibility(View.GONE);
			}
		});
	}

    /**
     * Shares its reply handling with syncSQLiteMySQLDB_searchBrand, but sends the words as a JSON
     * array under "keys" to a different endpoint.
     */
    public void syncSQLiteMySQLDB_searchCloudBrand(String[] search_key, final String namBrand){
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        startSearchAnimation();
        RequestParams params = new RequestParams();
        JSONArray jsonArray = new JSONArray(Arrays.asList(search_key));
        params.put("keys", jsonArray.toString());

        client.setTimeout(3000);
        client.post("https://backend.example/LogUsers/searchCloudBrand.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String str = new String(response);
                Log.d(TAG, "syncSQLiteMySQLDB_searchCloudBrand: "+ str);
                updateSQLiteBrand(str, namBrand);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d(TAG, "syncSQLiteMySQLDB_searchCloudBrand: onFailure");
                TxtBrandSearchTitle.setVisibility(View.GONE);
                stopSearchAnimation();
                relativeOption.setVisibility(View.GONE);
            }
        });
    }
	
	/**
	 * Turns a brand reply into rows of brand_title. An empty array hides the option row without
	 * changing BrandList.
	 */
	public void updateSQLiteBrand(String response, String namBrand) {
		try {
			JSONArray arr = new JSONArray(response);
			Log.d(TAG, arr.toString());

			if(arr.length()==0){
				stopSearchAnimation();
				relativeOption.setVisibility(View.GONE);
				return;
			}
            // BrandList is cleared and refilled rather than replaced, so the same list object
            // keeps receiving the new rows.
            BrandList.clear();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = (JSONObject) arr.get(i);

				if (obj.length() > 0) {
					HashMap<String, Object> tmp = new HashMap<>();
					tmp.put("brand_title", obj.get("brand").toString());
					BrandList.add(tmp);
				}
			}
			TableOfBrand();
            // Selection waits 500 ms and is then posted to the RecyclerView's queue, so
            // selectByBrandTitle and the scroll run after TableOfBrand's rows are in place. The
            // scroll target is whatever position the adapter reports as selected.
            new Handler().postDelayed(() -> BrandlistView.post(() -> {
                brandAdapter.selectByBrandTitle(namBrand, true);
                BrandlistView.scrollToPosition(brandAdapter.getSelectedPosition());
            }), 500);

            stopSearchAnimation();
			TxtBrandSearchTitle.setVisibility(View.GONE);
			relativeOption.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			stopSearchAnimation();
			Log.e(TAG, e.getMessage());
		}
	}


	/**
	 * Asks for foods whose names hold all the given words inside one brand. The words are sent as
	 * plain text in a JSON array under "keys", and the brand as "brand". Both the progress dialog and
	 * the search animation run, so both are cleaned up in the failure handler and in
	 * updateSQLiteFoodBrand's finally block.
	 */
	public void syncSQLiteMySQLDB_searchFoodBrand(final List<String> words, final String namBrand){
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        startSearchAnimation();

        RequestParams params = new RequestParams();
        JSONArray jsonArray = new JSONArray(words);
        params.put("keys", jsonArray.toString());
        params.put("brand", namBrand);


        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imgProgress = progress.findViewById(R.id.img_progress);
        Animation mBlingAnim = AnimationUtils.loadAnimation(FoodList.this,
                R.anim.rotate_line);

        imgProgress.startAnimation(mBlingAnim);
        imgProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.show();

        client.setTimeout(3000);
        client.post("https://backend.example/LogUsers/searchFoodBrand.php", params ,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String str = new String(response);
                Log.d(TAG, "syncSQLiteMySQLDB_searchBrand: "+ str);
                updateSQLiteFoodBrand(str);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                ifBrand=false;
                FoodList_2.setEnabled(true);
                stopSearchAnimation();
                // The null and isShowing check keeps this from dismissing a dialog that is absent
                // or already closed.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                MyToast("خطا در ارتباط");
            }
        });
    }


    /**
     * Builds cloud_List from a food-by-brand reply. getJSONObject throws JSONException for any
     * element that is not an object, so such input goes to the catch path. For example, [] leaves
     * the list empty and sets ifBrand to false without showing results.
     */
    public void updateSQLiteFoodBrand(String response)
    {
        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, arr.toString());

            cloud_List = new ArrayList<>();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                // Empty objects are skipped rather than added with missing fields.
                if (obj.length() <= 0) continue;
                HashMap<String, Object> tmp = new HashMap<>();
                tmp.put("id", obj.get("id").toString());
                tmp.put("name", obj.get("name").toString());
                tmp.put("IsLike", obj.get("IsLike").toString());
                tmp.put("fat", obj.get("fat").toString());
                tmp.put("pro", obj.get("pro").toString());
                tmp.put("carb", obj.get("carb").toString());
                tmp.put("energy", obj.get("energy").toString());
                cloud_List.add(tmp);
            }

            if(!cloud_List.isEmpty()){
                showReaultOfBrand();
            }else
            {
                ifBrand=false;
            }
        } catch (JSONException e) {
            ifBrand=false;
            Log.e(TAG, "updateSQLiteFoodBrand JSON error", e);
        } finally {
            FoodList_2.setEnabled(true);
            stopSearchAnimation();

            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }
	
	/**
	 * Posts a food's server_id to the use endpoint without waiting for the result. A reply is only
	 * logged, and nothing on screen changes. No timeout is set here, so the client's default
	 * applies.
	 */
	public void syncSQLiteMySQLDB_addUse(String server_id){
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		RequestParams params = new RequestParams();
		params.put("server_id", server_id);
		
		client.post("https://backend.example/LogUsers/useFood.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				Log.d(TAG, "addUse: " + str);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				
			}
		});
	}


    /**
     * BtsMinimalHandle fills these four fields: food energy, workout calories, the goal, and
     * mandehNumber from getMandeh(goal).
     */
    private TextView foodNumber;
    private TextView workoutNumber;
    private TextView goalNumber;
    private TextView mandehNumber;

    //Mini Bottom
    private TextView
            carb_number_mini_bts,
            pro_number_mini_bts,
            fat_number_mini_bts;
    /**
     * Goal strings from plateCalc are shown next to the gram values.
     */
    private TextView
            carb_goal_mini_bts,
            pro_goal_mini_bts,
            fat_goal_mini_bts;
    /**
     * Each bar's max and progress are set on every BtsMinimalHandle call.
     */
    private ProgressBar
            Prog_carb_bts,
            Prog_pro_bts,
            Prog_fat_bts;
    /**
     * These rows are shown or hidden by largeOption and smallOption, depending on foodPage and
     * tomorrow.
     */
 //===========================================BottomSheet Add Meal Btn
    private LinearLayout
            LinearBarcode,
            LinearCalersi,
            LinearTraffic,
            Lineardirect,
            linearSpeech;

    /**
     * Fetches a single food by id. recipe_weight and position are not used in the request itself;
     * they pass through to updateSQLite_cloudFood for the recipe path.
     */
    public void syncSQLiteMySQLDB_cloudFood(final String id,
                                            final double recipe_weight,
                                            final int position) {
        // Client with HTTP port 80 and HTTPS port 443. The false first argument keeps the
        // library's default socket factory.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        // The id is sent as the form field foodId.
        params.put("foodId", id);

        // The dialog is shown before the request starts, so it covers the whole round trip. Every
        // callback path below must dismiss it.
        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView img_progress = progress.findViewById(R.id.img_progress);
        img_progress.startAnimation(AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line));
        img_progress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.show();

        // The endpoint depends on ifBrand as it stands before this call. A brand record found
        // earlier sends the next lookup to getContentBrandFood.php.
        String folder = "getContentFood.php";
        if (ifBrand)
            folder = "getContentBrandFood.php";
        client.post("https://food-service.example/LogUsers/" + folder,
                params ,
                new AsyncHttpResponseHandler() {
                    // When the response returned by REST has a success status
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body bytes are decoded with the platform default charset. if_barcode
                        // is false here, so my_id, calersi_cat and cloud stay unchanged.
                        String response = new String(responseBody);
                        Log.d(TAG, "cloudFood: " + response);
                        updateSQLite_cloudFood(response, recipe_weight, position, false);
                    }

                    // When the response returned by REST has a failure status
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // On failure the dialog closes and a toast is shown. Food and the flags
                        // keep their previous values.
                        progress.dismiss();
                        MyToast("خطا در ارتباط");
                    }
                });
    }


    /**
     * Converts a JSON array reply into the Food map and then continues to the recipe or meal flow.
     * Both sync methods call it from their success callbacks.
     */
    public void updateSQLite_cloudFood(String response,
                                       double recipe_weight,
                                       int pos,
                                       boolean if_barcode) {
            try {
                // A reply that is not a JSON array throws JSONException, which the catch block
                // handles by dismissing the dialog and logging.
                JSONArray arr = new JSONArray(response);
                Log.d(TAG, arr.toString());
                // An empty array always shows the not-registered toast, whether the caller was the
                // id lookup or the barcode lookup.
                if (arr.length() != 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        // An empty object skips the mapping, but the recipe or meal branch below
                        // still runs for that element using the previous Food.
                        if (obj.length() > 0) {
                            HashMap<String, Object> map = new HashMap<>();
                            // The server id is stored under both id and server_id. The Add methods
                            // check for duplicates by server_id.
                            map.put("id", obj.get("id").toString());
                            map.put("server_id", obj.get("id").toString());
                            map.put("name", obj.get("name").toString());
                            // Every cloud record gets category 13 and bookmark 0. AddBrandToDB
                            // also writes category 13.
                            map.put("category", "13");
                            map.put("bookmark", "0");
                            // Each key is read with obj.get, which throws JSONException when the
                            // key is missing. One absent field therefore aborts the whole parse
                            // through the catch.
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
                            map.put("sfat", obj.get("sfat").toString());
                            map.put("unsfat", obj.get("unsfat").toString());
                            map.put("chol", obj.get("chol").toString());
                            map.put("pot", obj.get("pot").toString());
                            map.put("vit_a", obj.get("vit_a").toString());
                            map.put("vit_c", obj.get("vit_c").toString());
                            map.put("calc", obj.get("calc").toString());
                            map.put("iron", obj.get("iron").toString());
                            map.put("vit_d", obj.get("vit_d").toString());
                            map.put("vit_b6", obj.get("vit_b6").toString());
                            map.put("vit_b9", obj.get("vit_b9").toString());
                            map.put("vit_b12", obj.get("vit_b12").toString());
                            map.put("unsfat_acid", obj.get("unsfat_acid").toString());
                            map.put("zinc", obj.get("zinc").toString());
                            map.put("magnes", obj.get("magnes").toString());
                            map.put("phospho", obj.get("phospho").toString());
                            map.put("brand", obj.get("brand").toString());
                            map.put("type", obj.get("type").toString());

                            // Brand
                            ifBrand = obj.get("source").toString().contains("brand");
                            // ifBrand has just been set from whether source contains brand. The
                            // six brand-only keys are copied only in that case, and AddBrandToDB
                            // depends on them.
                            if (ifBrand) {
                                map.put("en_name", obj.get("en_name").toString());
                                map.put("IsLike", obj.get("IsLike").toString());
                                map.put("NoLike", obj.get("NoLike").toString());
                                map.put("date", obj.get("date").toString());
                                map.put("IsPublic", obj.get("IsPublic").toString());
                                map.put("priority", obj.get("priority").toString());
                            }

                            // Barcode
                            if (if_barcode) {
                                // Barcode path only. For example, a non-brand result sets
                                // calersi_cat to 113 and cloud to true, while a brand result sets
                                // calersi_cat to 1113 and leaves cloud unchanged.
                                my_id = obj.get("id").toString();
                                barcodeBrand = ifBrand;
                                if (ifBrand)
                                    calersi_cat = 1113;
                                else {
                                    calersi_cat = 113;
                                    cloud = true;
                                }
                            }
                            // child is always 0 for cloud records.
                            map.put("child", "0");
                            // Food now points to the new map. A later object in the same array
                            // would replace it.
                            Food = map;
                        }
                        // If Comes of RecipeBuilder Activity
                        if (openRecipeBts) {
                            // direct add to Recipe
                            removeFromRecipe(recipe_weight, pos);
                            // In recipe mode the method returns after the first element, so only
                            // that element reaches removeFromRecipe with the caller's weight and
                            // position.
                            progress.dismiss();
                            return;
                        }
                        else {
                            // Otherwise the meal dialog opens after the progress dialog closes.
                            // The loop continues, so each later element opens it again with its
                            // own Food.
                            progress.dismiss();
                            dialog_meal_show();
                        }
                    }
                    // This repeated dismiss covers the path where the loop finished without
                    // returning.
                    progress.dismiss();
                } else {
                    MyToast("این بارکد هنوز ثبت نشده!");
                    progress.dismiss();
                }
            } catch (JSONException e) {
                // If parsing fails partway, Food may already hold a map from an earlier element.
                progress.dismiss();
                Log.e(TAG, "updateSQLite_cloudFood JSONException", e);
            }
        }


    /**
     * Looks up a product by barcode and reuses updateSQLite_cloudFood with if_barcode true, so the
     * id and category fields get set.
     */
    public void syncSQLiteMySQLDB_cloudFoodByBarcode(final String barcode) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("barcode", barcode);

        progress = new Dialog(FoodList.this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView img_progress = progress.findViewById(R.id.img_progress);
        img_progress.startAnimation(AnimationUtils.loadAnimation(FoodList.this, R.anim.rotate_line));
        img_progress.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.show();

        // TimeUnit converts 5 seconds to 5000 ms for the library's retry timeout, with up to 3
        // retries. The id lookup keeps the client defaults.
        client.setMaxRetriesAndTimeout(3, (int) TimeUnit.SECONDS.toMillis(5));
        client.post("https://food-service.example/LogUsers/getContentFoodByBarcode.php",
                params,
                new AsyncHttpResponseHandler() {
                    // When the response returned by REST has a success status
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        Log.d(TAG, "cloudFoodByBarcode: " + response);
                        // This flag is set before the content check, so it becomes true even when
                        // the product is not registered.
                        fromBarcode = true;
                        // Any reply containing the text count is treated as not registered. Other
                        // replies are parsed with weight 0 and position 0.
                        if (!response.contains("count"))
                            updateSQLite_cloudFood(response, 0, 0, true);
                        else {
                            MyToast("این محصول هنوز ثبت نشده!");
                            progress.dismiss();
                        }
                    }

                    // When the response returned by REST has a failure status
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Same failure handling as the id lookup.
                        progress.dismiss();
                        MyToast("خطا در ارتباط");
                    }
                });
    }

    /**
     * Copies Food's shared nutrient fields into the custom recipe table, unless getSubmitState
     * reports that its server_id is already stored.
     */
    private void AddCloudToChef() {
        String my_server_id = Food.get("server_id").toString();
        // open runs before the duplicate check. close is called only after a successful
        // AddFood_recipe.
        db_custom.open();
        if (!db_custom.getSubmitState(my_server_id)) {
            HashMap<String, String> RowRecipe = new HashMap<>();
            RowRecipe.put("name", Food.get("name").toString());
            RowRecipe.put("local_unit_1", Food.get("local_unit_1").toString());
            RowRecipe.put("change_rate_1", Food.get("change_rate_1").toString());
            RowRecipe.put("local_unit_2", Food.get("local_unit_2").toString());
            RowRecipe.put("change_rate_2", Food.get("change_rate_2").toString());
            RowRecipe.put("energy", Food.get("energy").toString());
            RowRecipe.put("protein", Food.get("protein").toString());
            RowRecipe.put("carb", Food.get("carb").toString());
            RowRecipe.put("fiber", Food.get("fiber").toString());
            RowRecipe.put("fat", Food.get("fat").toString());
            RowRecipe.put("grains", Food.get("grains").toString());
            RowRecipe.put("vegetables", Food.get("vegetables").toString());
            RowRecipe.put("fruits", Food.get("fruits").toString());
            RowRecipe.put("proteins", Food.get("proteins").toString());
            RowRecipe.put("dairy", Food.get("dairy").toString());
            RowRecipe.put("sugar", Food.get("sugar").toString());
            RowRecipe.put("salt", Food.get("salt").toString());
            RowRecipe.put("barcode", Food.get("barcode").toString());
            // New rows start with del and upload set to no.
            RowRecipe.put("del", "no");
            RowRecipe.put("upload", "no");
            RowRecipe.put("server_id", Food.get("server_id").toString());
            RowRecipe.put("sfat", Food.get("sfat").toString());
            RowRecipe.put("unsfat", Food.get("unsfat").toString());
            RowRecipe.put("chol", Food.get("chol").toString());
            RowRecipe.put("pot", Food.get("pot").toString());
            RowRecipe.put("vit_a", Food.get("vit_a").toString());
            RowRecipe.put("vit_c", Food.get("vit_c").toString());
            RowRecipe.put("calc", Food.get("calc").toString());
            RowRecipe.put("iron", Food.get("iron").toString());
            RowRecipe.put("vit_d", Food.get("vit_d").toString());
            RowRecipe.put("vit_b6", Food.get("vit_b6").toString());
            RowRecipe.put("vit_b9", Food.get("vit_b9").toString());
            RowRecipe.put("vit_b12", Food.get("vit_b12").toString());
            RowRecipe.put("unsfat_acid", Food.get("unsfat_acid").toString());
            RowRecipe.put("zinc", Food.get("zinc").toString());
            RowRecipe.put("magnes", Food.get("magnes").toString());
            RowRecipe.put("phospho", Food.get("phospho").toString());
            RowRecipe.put("brand", Food.get("brand").toString());
            RowRecipe.put("type", Food.get("type").toString());
            db_custom.AddFood_recipe(RowRecipe);
            db_custom.close();
            MyToast("در آشپزخانه ذخیره شد");
            // Only after the local insert does the server id go to syncSQLiteMySQLDB_addUse, so a
            // food that is already saved is not reported again.
            syncSQLiteMySQLDB_addUse(my_server_id);
        }
    }

    /**
     * Inserts Food into the brand table once per server_id. It reads en_name, IsLike, NoLike,
     * date, IsPublic and priority, which Food has only when it was parsed from a brand source.
     */
    private void AddBrandToDB() {
        String server_id = Food.get("server_id").toString();
        db_custom.open();
        if (!db_custom.getSubmitStateBrand(server_id)) {
            HashMap<String, String> BrandRow = new HashMap<>();
            BrandRow.put("name", Food.get("name").toString());
            // Category 13 matches the value the parser puts in Food.
            BrandRow.put("category", "13");
            BrandRow.put("local_unit_1", Food.get("local_unit_1").toString());
            BrandRow.put("change_rate_1", Food.get("change_rate_1").toString());
            BrandRow.put("local_unit_2", Food.get("local_unit_2").toString());
            BrandRow.put("change_rate_2", Food.get("change_rate_2").toString());
            BrandRow.put("energy", Food.get("energy").toString());
            BrandRow.put("protein", Food.get("protein").toString());
            BrandRow.put("carb", Food.get("carb").toString());
            BrandRow.put("fiber", Food.get("fiber").toString());
            BrandRow.put("fat", Food.get("fat").toString());
            BrandRow.put("grains", Food.get("grains").toString());
            BrandRow.put("vegetables", Food.get("vegetables").toString());
            BrandRow.put("fruits", Food.get("fruits").toString());
            BrandRow.put("proteins", Food.get("proteins").toString());
            BrandRow.put("dairy", Food.get("dairy").toString());
            BrandRow.put("sugar", Food.get("sugar").toString());
            BrandRow.put("salt", Food.get("salt").toString());
            BrandRow.put("sfat", Food.get("sfat").toString());
            BrandRow.put("unsfat", Food.get("unsfat").toString());
            BrandRow.put("chol", Food.get("chol").toString());
            BrandRow.put("pot", Food.get("pot").toString());
            BrandRow.put("vit_a", Food.get("vit_a").toString());
            BrandRow.put("vit_c", Food.get("vit_c").toString());
            BrandRow.put("calc", Food.get("calc").toString());
            BrandRow.put("iron", Food.get("iron").toString());
            BrandRow.put("vit_d", Food.get("vit_d").toString());
            BrandRow.put("vit_b6", Food.get("vit_b6").toString());
            BrandRow.put("vit_b9", Food.get("vit_b9").toString());
            BrandRow.put("vit_b12", Food.get("vit_b12").toString());
            BrandRow.put("unsfat_acid", Food.get("unsfat_acid").toString());
            BrandRow.put("zinc", Food.get("zinc").toString());
            BrandRow.put("magnes", Food.get("magnes").toString());
            BrandRow.put("phospho", Food.get("phospho").toString());
            BrandRow.put("en_name", Food.get("en_name").toString());
            BrandRow.put("IsLike", Food.get("IsLike").toString());
            BrandRow.put("NoLike", Food.get("NoLike").toString());
            BrandRow.put("date", Food.get("date").toString());
            BrandRow.put("IsPublic", Food.get("IsPublic").toString());
            BrandRow.put("brand", Food.get("brand").toString());
            BrandRow.put("type", Food.get("type").toString());
            BrandRow.put("barcode", Food.get("barcode").toString());
            BrandRow.put("priority", Food.get("priority").toString());
            // server_id is the value that getSubmitStateBrand checks on later calls, which keeps a
            // second call for the same food from inserting again.
            BrandRow.put("server_id", Food.get("server_id").toString());
            db_custom.AddFoodBrand(BrandRow);
            db_custom.close();
            Log.d(TAG, "Add to Brand Table");
        }
    }

    // Traffic Fat Dialog
    private void TrafficOff() {
        // Clears all four nutrient filters and restores the default sort before load_list, so the
        // reload uses the restored order.
        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;
        sort_name = "used DESC, name";
        sort_type = "ASC";
        // Saves an empty traffic_type. apply writes asynchronously and does not block the UI
        // thread.
        state_editor.putString("traffic_type", "");
        state_editor.apply();
        TxtNumberUse_title.setVisibility(View.GONE);
        load_list();
        // The color reset runs after the reload. The title was already hidden before it.
        TxtTraffic.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
    }

    /**
     * currentfocus must not be null, because its window token is what the keyboard is hidden from.
     * Flags 0 means no extra hide conditions.
     */
    private void CloseKey(View currentfocus ) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentfocus.getWindowToken(), 0);
    }

    /**
     * On the food page all four rows are shown. On other pages barcode and traffic become
     * INVISIBLE, keeping their space, while speech and direct stay visible. LinearCalersi is
     * changed here only by the tomorrow check.
     */
    private void largeOption() {
        if (foodPage) {
            // Food Page
            LinearBarcode.setVisibility(View.VISIBLE);
            linearSpeech.setVisibility(View.VISIBLE);
            LinearTraffic.setVisibility(View.VISIBLE);
            Lineardirect.setVisibility(View.VISIBLE);
        }
        else {
            LinearBarcode.setVisibility(View.INVISIBLE);
            linearSpeech.setVisibility(View.VISIBLE);
            LinearTraffic.setVisibility(View.INVISIBLE);
            Lineardirect.setVisibility(View.VISIBLE);
        }
        // Runs last so that tomorrow overrides the foodPage branch. For example, foodPage true
        // with tomorrow true still ends with direct GONE.
        if (tomorrow) {
            Lineardirect.setVisibility(View.GONE);
            LinearCalersi.setVisibility(View.GONE);
        }
    }

    /**
     * Collapsed layout. Off the food page, only speech and direct are hidden, and barcode and
     * traffic keep whatever state largeOption gave them.
     */
    private void smallOption() {
        if (foodPage) {
            // Food Page
            LinearBarcode.setVisibility(View.GONE);
            linearSpeech.setVisibility(View.GONE);
            LinearTraffic.setVisibility(View.GONE);
            Lineardirect.setVisibility(View.GONE);
        } else {
            linearSpeech.setVisibility(View.GONE);
            Lineardirect.setVisibility(View.GONE);
        }
        // Same override as in largeOption, applied after the foodPage branch.
        if (tomorrow) {
            Lineardirect.setVisibility(View.GONE);
            LinearCalersi.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the day's energy summary and macro totals and writes them into the header numbers
     * and the minimal bottom sheet.
     */
    private void BtsMinimalHandle() {
        // Calculate
        plateCalc = new PlateCalculator();
        // start runs before the getters below, which then read the values it computed.
        caloriCalc.start();
        String energy_useFood = caloriCalc.getEnergy();
        String energy_workout = caloriCalc.getCalori();
        // The goal for ShamsiDate is shown and also passed to getMandeh.
        int goal = GoalCalc.getMyCalori(ShamsiDate);
        int mandeh = caloriCalc.getMandeh(goal);
        carb = plateCalc.getRoundDailyCarb();
        pro = plateCalc.getRoundDailyPro();
        fat = plateCalc.getRoundDailyFat();
        String carb_goal = plateCalc.getGoalCarb();
        String pro_goal = plateCalc.getGoalPro();
        String fat_goal = plateCalc.getGoalFat();
        int carb_max = plateCalc.getMaxProgCarb();
        int pro_max = plateCalc.getMaxProgPro();
        int fat_max = plateCalc.getMaxProgFat();
        foodNumber.setText(energy_useFood);
        workoutNumber.setText(energy_workout);
        goalNumber.setText(String.valueOf(goal));
        mandehNumber.setText(String.valueOf(mandeh));

        LinearLayout Linear1 = (LinearLayout) findViewById(R.id.linear_sum_title);
        LinearLayout Linear2 = (LinearLayout) findViewById(R.id.linear_workout_number);
        // For example, act 2 hides both rows, while act 1 with ManualMeta false leaves them as
        // they were. Nothing here makes them visible again, so once hidden they stay hidden on
        // later calls.
        if (act > 1 || caloriCalc.ManualMeta()) {
            Linear1.setVisibility(View.INVISIBLE);
            Linear2.setVisibility(View.INVISIBLE);
        }

        // Minimal Bottom Sheet
        carb_number_mini_bts.setText(carb + " gr");
        pro_number_mini_bts.setText(pro + " gr");
        fat_number_mini_bts.setText(fat + " gr");
        carb_goal_mini_bts.setText(carb_goal);
        pro_goal_mini_bts.setText(pro_goal);
        fat_goal_mini_bts.setText(fat_goal);
        // The maxima come from plateCalc, and progress is in calories. For example, 50 g carb
        // gives 200, 30 g protein gives 120 and 20 g fat gives 180.
        Prog_carb_bts.setMax(carb_max);
        Prog_pro_bts.setMax(pro_max);
        Prog_fat_bts.setMax(fat_max);
        Prog_carb_bts.setProgress(carb * 4);
        Prog_pro_bts.setProgress(pro * 4);
        Prog_fat_bts.setProgress(fat * 9);
        // Clearing the secondary progress means only the day's macro totals show on each bar.
        Prog_carb_bts.setSecondaryProgress(0);
        Prog_pro_bts.setSecondaryProgress(0);
        Prog_fat_bts.setSecondaryProgress(0);
        // The progress and color drawables are reapplied on every call, so each bar keeps its own
        // macro style after being updated.
        Prog_carb_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_carb));
        Prog_pro_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_pro));
        Prog_fat_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_fat));
        carb_number_mini_bts.setTextColor(getResources().getColor(R.color.carb_color));
        pro_number_mini_bts.setTextColor(getResources().getColor(R.color.pro_color));
        fat_number_mini_bts.setTextColor(getResources().getColor(R.color.fat_color));
    }


    /**
     * Assigned only after the sheet is inflated; its only callback logs state changes.
     * Minimal bottom sheet. It is hidden when the screen is opened to add to a recipe.
     */
    // var for bts
    private BottomSheetBehavior<View> bottomSheetBehavior_minimal;
    private TextView foodNumberTitle, workoutNumberTitle, mandehNumberTitle, goalNumberTitle;
    private FrameLayout frameMacroBts;
    /**
     * caloriCalc.start() runs before any of its getters are read, and goal is passed into
     * getMandeh, so mandeh is measured against that same goal.
     */
    private void BtsMinimalHandle_w() {

        //calculate and show
        caloriCalc.start();
        String CalFood = caloriCalc.getEnergy();
        String CalWorkout = caloriCalc.getCalori();
        final int goal = GoalCalc.getMyCalori(ShamsiDate);
        final int mandeh = caloriCalc.getMandeh(goal);

        GoalCalc.goal_calori(ShamsiDate);
        final int bmr_calori = GoalCalc.bmr_calori(ShamsiDate);
        foodNumber.setText(CalFood);
        workoutNumber.setText(CalWorkout);
        goalNumber.setText(String.valueOf(goal));
        mandehNumber.setText(String.valueOf(mandeh));

        LinearLayout linear_sum_title = findViewById(R.id.linear_sum_title);
        LinearLayout linear_workout_number = findViewById(R.id.linear_workout_number);
        // INVISIBLE rather than GONE keeps the space of the sum title and workout figure in the
        // layout; this happens when act is above 1 or ManualMeta() returns true.
        if (act>1 || caloriCalc.ManualMeta()){
            linear_sum_title.setVisibility(View.INVISIBLE);
            linear_workout_number.setVisibility(View.INVISIBLE);
        }

        // The carb, pro and fat rows are reused for three workout category groups, and only the
        // first group adds bmr_calori. Each search fragment starts with the comparison itself and
        // adds more categories with "OR category =".
        int carb_calori = GetSumWorkout(" = 'کالری دستی' OR category = 'اضافه شده'", ShamsiDate) + bmr_calori;
        int pro_calori = GetSumWorkout("= 'پیاده روی'", ShamsiDate);
        int fat_calori =  GetSumWorkout(" = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'", ShamsiDate);


        //percent of carb pro fat
        int carb_percent,pro_percent,fat_percent,sum;
        // Example: totals of 1500, 300 and 200 give a sum of 2000 and bars of 75, 15 and 10.
        // Integer division truncates, so totals of 1, 1 and 1 show 33 each, 99 in all.
        sum = carb_calori+ pro_calori+ fat_calori;
        // With a zero sum, integer division would throw ArithmeticException, so all three bars are
        // set to 0 instead.
        if ( sum != 0) {
            carb_percent = (int) (carb_calori*100.0) / sum;
            pro_percent = (int) (pro_calori*100.0) / sum;
            fat_percent = (int) (fat_calori*100.0) / sum;
        } else {
            carb_percent = 0 ;
            pro_percent = 0 ;
            fat_percent = 0 ;
        }

        Prog_carb_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_blue));
        Prog_pro_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_blue));
        Prog_fat_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_blue));
        // A max of 100 lets each percentage be used directly as the progress value.
        Prog_carb_bts.setMax(100);
        Prog_pro_bts.setMax(100);
        Prog_fat_bts.setMax(100);
        Prog_carb_bts.setProgress(carb_percent);
        Prog_pro_bts.setProgress(pro_percent);
        Prog_fat_bts.setProgress(fat_percent);

        // The labels show the raw calorie totals, not the percentages.
        carb_number_mini_bts.setText(carb_calori + " Cal");
        pro_number_mini_bts.setText(pro_calori + " Cal");
        fat_number_mini_bts.setText(fat_calori + " Cal");
    }

    /**
     * Opens and closes the food database on every call, so BtsMinimalHandle_w's three sums use
     * three open/close cycles. The float total is rounded to the nearest int, e.g. 12.5 becomes 13
     * and 12.4 becomes 12.
     */
    public int GetSumWorkout(String search, String date){
        db_custom.open();
        int calori_number = Math.round(db_custom.getSumCalori_w(date,search));
        db_custom.close();
        return calori_number;
    }
    private void StartMinimalBts() {
        Log.d(TAG,"StartMinimalBts");
        // A ViewStub can be inflated only once, and a second inflate throws IllegalStateException,
        // so this method must run only once per activity.
        ViewStub stub = findViewById(R.id.ViewStub_minimal_bts);
        stub.setLayoutResource(R.layout.food_list_minimal_bts);
        View minimalBts = stub.inflate();

        // Lookups on the activity find these views because the inflated layout replaces the stub
        // in the activity's view tree.
        goalNumber=findViewById(R.id.Txt_goal_number);
        goalNumberTitle=findViewById(R.id.Txt_goal_number_title);
        foodNumber=findViewById(R.id.Txt_food_number);
        foodNumberTitle=findViewById(R.id.Txt_food_number_title);
        workoutNumber=findViewById(R.id.Txt_workout_number);
        workoutNumberTitle=findViewById(R.id.Txt_workout_number_title);
        mandehNumber=findViewById(R.id.Txt_mandeh_number);
        mandehNumberTitle=findViewById(R.id.Txt_mandeh_number_title);

        carb_title=findViewById(R.id.Txt_carb_title_bts);
        pro_title=findViewById(R.id.Txt_pro_title_bts);
        fat_title=findViewById(R.id.Txt_fat_title_bts);
        carb_number_mini_bts = findViewById(R.id.Txt_carb_number_minimal_bts);
        pro_number_mini_bts = findViewById(R.id.Txt_pro_number_minimal_bts);
        fat_number_mini_bts = findViewById(R.id.Txt_fat_number_minimal_bts);
        carb_goal_mini_bts = findViewById(R.id.Txt_carb_goal_minimal_bts);
        pro_goal_mini_bts = findViewById(R.id.Txt_pro_goal_minimal_bts);
        fat_goal_mini_bts = findViewById(R.id.Txt_fat_goal_minimal_bts);

        Prog_carb_bts =findViewById(R.id.PlateProgressBar_carb_bts);
        Prog_pro_bts =findViewById(R.id.PlateProgressBar_pro_bts);
        Prog_fat_bts =findViewById(R.id.PlateProgressBar_fat_bts);

        LinearCaloriBts= findViewById(R.id.linear_calori_bts);
        frameMacroBts = findViewById(R.id.frame_macro);
        LinearTitleBtsMinimal = findViewById(R.id.linear_plate_Title);
        linearPlateGoal = findViewById(R.id.linear_plate_Goal);
        linearPlateNumber = findViewById(R.id.linear_plate_number);

        goalNumber.setTypeface(typeface_Bold);
        goalNumberTitle.setTypeface(typeface_Medium);
        foodNumber.setTypeface(typeface_Bold);
        foodNumberTitle.setTypeface(typeface_Medium);
        workoutNumber.setTypeface(typeface_Bold);
        workoutNumberTitle.setTypeface(typeface_Medium);
        mandehNumber.setTypeface(typeface_Bold);
        mandehNumberTitle.setTypeface(typeface_Medium);

        carb_title.setTypeface(typeface_Medium);
        pro_title.setTypeface(typeface_Medium);
        fat_title.setTypeface(typeface_Medium);
        carb_number_mini_bts.setTypeface(typeface_Medium);
        pro_number_mini_bts.setTypeface(typeface_Medium);
        fat_number_mini_bts.setTypeface(typeface_Medium);
        carb_goal_mini_bts.setTypeface(typeface_Medium);
        pro_goal_mini_bts.setTypeface(typeface_Medium);
        fat_goal_mini_bts.setTypeface(typeface_Medium);
        //bottom sheet
        RelativeLayout bottomSheet = minimalBts.findViewById(R.id.bottom_sheet_minimal);
        bottomSheetBehavior_minimal = BottomSheetBehavior.from(bottomSheet);

        // Outside the food page, the goal row is removed and the title width is fixed at 260,
        // which LayoutParams reads as pixels, not dp.
        if (!foodPage){
            linearPlateGoal.setVisibility(View.GONE);

            ViewGroup.LayoutParams param = LinearTitleBtsMinimal.getLayoutParams();
            param.width = 260;
            LinearTitleBtsMinimal.setLayoutParams(param);
        }


        bottomSheetBehavior_minimal.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Log.d(TAG, "onStateChanged: "+newState);
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) { }
        });

        // In workout mode, ActivityMinimalBts runs before BtsMinimalHandle_w fills the figures.
        if (!foodPage) ActivityMinimalBts();
        if (foodPage) BtsMinimalHandle(); else BtsMinimalHandle_w();
    }


    // inflates the add-food bottom sheet once and wires its views
    private void StartAddFoodBts(){
        // Does the one-time setup of the add-food sheet: inflate, look up views, set fonts, attach
        // the detail sheet's behavior and callback, then set click listeners; it ends by setting
        // the guard and calling startBtnBts.
        Log.d(TAG, "StartAddFoodBts");
        // After its first inflate a ViewStub is replaced in the layout by the inflated views, so
        // inflating again would fail; this early return turns repeat calls into no-ops.
        if (addFoodBtsOn){
            return;
        }
        ViewStub stub = findViewById(R.id.ViewStub_add_food_bts);
        // The layout resource has to be set before inflate(), because inflate() uses whatever
        // layout is set at that moment.
        stub.setLayoutResource(R.layout.add_food_bts);
        View vs_bts = stub.inflate();

        // Activity-level findViewById works here because the inflated layout is now part of the
        // window; calling it before stub.inflate() would return null.
        Prog_circle_carb_bts = findViewById(R.id.prog_carb);
        Prog_circle_pro_bts = findViewById(R.id.prog_pro);
        Prog_circle_fat_bts = findViewById(R.id.prog_fat);

        unit_icon_1 = findViewById(R.id.Txt_Icon_1);
        unit_icon_2 = findViewById(R.id.Txt_Icon_2);
        unit_icon_3 = findViewById(R.id.Txt_Icon_3);
        unit_icon_4 = findViewById(R.id.Txt_Icon_4);
        unit_icon_5 = findViewById(R.id.Txt_Icon_5);
        Txt_gram = findViewById(R.id.Txt_gram);
        Txt_unit_1 = findViewById(R.id.Txt_unit_1);
        Txt_unit_2 = findViewById(R.id.Txt_unit_2);
        Txt_unit_3 = findViewById(R.id.Txt_unit_3);
        Txt_unit_4 = findViewById(R.id.Txt_unit_4);
        Txt_unit_5 = findViewById(R.id.Txt_unit_5);
        Txt_plus_1 = findViewById(R.id.Txt_plus_1);
        Txt_plus_2 = findViewById(R.id.Txt_plus_2);
        Txt_plus_3 = findViewById(R.id.Txt_plus_3);
        Txt_plus_4 = findViewById(R.id.Txt_plus_4);
        Txt_plus_5 = findViewById(R.id.Txt_plus_5);
        Txt_plus_gram = findViewById(R.id.Txt_plus_gram);
        Txt_menha_gram = findViewById(R.id.Txt_menha_gram);
        Txt_menha_1 = findViewById(R.id.Txt_menha_1);
        Txt_menha_2 = findViewById(R.id.Txt_menha_2);
        Txt_menha_3 = findViewById(R.id.Txt_menha_3);
        Txt_menha_4 = findViewById(R.id.Txt_menha_4);
        Txt_menha_5 = findViewById(R.id.Txt_menha_5);
        Txt_unit_weight_1 = findViewById(R.id.Txt_unit_weight_1);
        Txt_unit_weight_2 = findViewById(R.id.Txt_unit_weight_2);
        Txt_unit_weight_3 = findViewById(R.id.Txt_unit_weight_3);
        Txt_unit_weight_4 = findViewById(R.id.Txt_unit_weight_4);
        Txt_unit_weight_5 = findViewById(R.id.Txt_unit_weight_5);
        TxtLocalNum_1 = findViewById(R.id.TxtLocal_Num_1);
        TxtLocalNum_2 = findViewById(R.id.TxtLocal_Num_2);
        TxtLocalNum_3 = findViewById(R.id.TxtLocal_Num_3);
        TxtLocalNum_4 = findViewById(R.id.TxtLocal_Num_4);
        TxtLocalNum_5 = findViewById(R.id.TxtLocal_Num_5);
        TxtEdittextGram = findViewById(R.id.Txt_Edittext);
        addFoodScroll = findViewById(R.id.add_food_scroll);

        Txt_name_top_bts = findViewById(R.id.Txt_name_top_bts);
        Txt_type_top_bts = findViewById(R.id.Txt_type_top_bts);
        Txt_energy_top_bts = findViewById(R.id.Txt_energy_top_bts);
        Txt_energy_top_unit_bts = findViewById(R.id.Txt_energy_top_unit_bts);
        TxtEnergyBts = findViewById(R.id.Txt_energy_bts);
        TxtCarbBts = findViewById(R.id.Txt_carb_bts);
        TxtFatBts = findViewById(R.id.Txt_fat_bts);
        TxtProteinBts = findViewById(R.id.Txt_protein_bts);
        TxtEnergyNumBts = findViewById(R.id.Txt_energy_num_bts);
        TxtCarbNumBts = findViewById(R.id.Txt_carb_num_bts);
        TxtFatNumBts = findViewById(R.id.Txt_fat_num_bts);
        TxtProteinNumBts = findViewById(R.id.Txt_protein_num_bts);
        descBtn = findViewById(R.id.desc_btn);
        materialBtn = findViewById(R.id.material_btn);
        recipeBtn = findViewById(R.id.recipe_btn);
        TxtCleanNum = findViewById(R.id.Txt_clean_num);
        TxtCleanTitle = findViewById(R.id.Txt_clean_title);
        TxtBicycleNum = findViewById(R.id.Txt_bicycle_num);
        TxtBicycleTitle = findViewById(R.id.Txt_bicycle_title);
        TxtRunNum = findViewById(R.id.Txt_run_num);
        TxtRunTitle = findViewById(R.id.Txt_run_title);
        TxtWalkNum = findViewById(R.id.Txt_walk_num);
        TxtWalkTitle = findViewById(R.id.Txt_walk_title);
        TxtActDesc = findViewById(R.id.Txt_act_desc);

        LinearUnit_1 = findViewById(R.id.Linear_unit_1);
        LinearUnit_2 = findViewById(R.id.Linear_unit_2);
        LinearUnit_3 = findViewById(R.id.Linear_unit_3);
        LinearUnit_4 = findViewById(R.id.Linear_unit_4);
        LinearUnit_5 = findViewById(R.id.Linear_unit_5);

        mainFoodImage = findViewById(R.id.main_food_image);
        nutritionListView = findViewById(R.id.nutrition_list_view);

        LinearDetail = findViewById(R.id.Linear_detail);

        TxtBarcodeNumberAdd = findViewById(R.id.Txt_barcode_number);
        ImgBarcodeSampleAdd = findViewById(R.id.img_barcode_sample);

        // Plus, minus and unit-icon texts use the icon font, so their characters show as symbols;
        // labels and numbers use the medium text face.
        unit_icon_1.setTypeface(Icon);
        unit_icon_2.setTypeface(Icon);
        unit_icon_3.setTypeface(Icon);
        unit_icon_4.setTypeface(Icon);
        unit_icon_5.setTypeface(Icon);
        Txt_gram.setTypeface(typeface_Medium);
        Txt_unit_1.setTypeface(typeface_Medium);
        Txt_unit_2.setTypeface(typeface_Medium);
        Txt_unit_3.setTypeface(typeface_Medium);
        Txt_unit_4.setTypeface(typeface_Medium);
        Txt_unit_5.setTypeface(typeface_Medium);
        Txt_plus_1.setTypeface(Icon);
        Txt_plus_2.setTypeface(Icon);
        Txt_plus_3.setTypeface(Icon);
        Txt_plus_4.setTypeface(Icon);
        Txt_plus_5.setTypeface(Icon);
        Txt_plus_gram.setTypeface(Icon);
        Txt_menha_gram.setTypeface(Icon);
        Txt_menha_1.setTypeface(Icon);
        Txt_menha_2.setTypeface(Icon);
        Txt_menha_3.setTypeface(Icon);
        Txt_menha_4.setTypeface(Icon);
        Txt_menha_5.setTypeface(Icon);
        Txt_unit_weight_1.setTypeface(typeface_Medium);
        Txt_unit_weight_2.setTypeface(typeface_Medium);
        Txt_unit_weight_3.setTypeface(typeface_Medium);
        Txt_unit_weight_4.setTypeface(typeface_Medium);
        Txt_unit_weight_5.setTypeface(typeface_Medium);

        Txt_name_top_bts.setTypeface(typeface_Medium);
        Txt_type_top_bts.setTypeface(typeface_Medium);
        Txt_energy_top_bts.setTypeface(typeface_Medium);
        Txt_energy_top_unit_bts.setTypeface(typeface_Medium);
        TxtEnergyBts.setTypeface(typeface_Medium);
        TxtCarbBts.setTypeface(typeface_Medium);
        TxtFatBts.setTypeface(typeface_Medium);
        TxtProteinBts.setTypeface(typeface_Medium);
        TxtEnergyNumBts.setTypeface(typeface_Medium);
        TxtCarbNumBts.setTypeface(typeface_Medium);
        TxtFatNumBts.setTypeface(typeface_Medium);
        TxtProteinNumBts.setTypeface(typeface_Medium);
        descBtn.setTypeface(typeface_Medium);
        materialBtn.setTypeface(typeface_Medium);
        recipeBtn.setTypeface(typeface_Medium);
        TxtCleanNum.setTypeface(typeface_Medium);
        TxtCleanTitle.setTypeface(typeface_Medium);
        TxtBicycleNum.setTypeface(typeface_Medium);
        TxtBicycleTitle.setTypeface(typeface_Medium);
        TxtRunNum.setTypeface(typeface_Medium);
        TxtRunTitle.setTypeface(typeface_Medium);
        TxtWalkNum.setTypeface(typeface_Medium);
        TxtWalkTitle.setTypeface(typeface_Medium);
        TxtActDesc.setTypeface(typeface_Medium);

        TxtLocalNum_1.setTypeface(typeface_Medium);
        TxtLocalNum_2.setTypeface(typeface_Medium);
        TxtLocalNum_3.setTypeface(typeface_Medium);
        TxtLocalNum_4.setTypeface(typeface_Medium);
        TxtLocalNum_5.setTypeface(typeface_Medium);

        TxtEdittextGram.setTypeface(typeface_Medium);
        // Monospace gives every barcode digit the same width, so the columns line up.
        TxtBarcodeNumberAdd.setTypeface(Typeface.MONOSPACE);

        // Looked up from the inflated root vs_bts, the view the stub was replaced with.
        RelativeLayout bottom_sheet_detail = vs_bts.findViewById(R.id.bottom_sheet_detail);
        bottomSheetBehaviorDetail = BottomSheetBehavior.from(bottom_sheet_detail);
        // The sheet starts hidden and the overlay starts GONE, so nothing appears until other code
        // changes the sheet's state.
        bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
        FrameDarkBts.setVisibility(View.GONE);
        // The callback reacts only when a state settles; dragging and settling have no case, and
        // only the log line at the end runs for them.
        bottomSheetBehaviorDetail.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // The overlay fades out first and is set to GONE only in onAnimationEnd,
                        // so the fade stays visible while it runs.
                        FrameDarkBts.animate()
                                .alpha(0.0f)
                                .setDuration(100)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        FrameDarkBts.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                })
                                .start();
                        // translationYBy moves the bar relative to its current offset, by the
                        // bottomNavi_animate dimension, over 150 ms; the bar is set to GONE when
                        // the move ends.
                        bottomNavi.animate()
                                .translationYBy(getResources().getDimension(R.dimen.bottomNavi_animate))
                                .setDuration(150)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        bottomNavi.setVisibility(View.GONE);
                                        openBts = false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                })
                                .start();
                        // The keyboard and the flags below are reset right away, without waiting
                        // for the animations, so code that checks the flags sees the sheet as
                        // closed during the fade.
                        mykey.hideSoftKeyboard(FoodList.this);
                        openBts = false;
                        ExpandedBts = false;
                        LogEdit = false;
                        speechSearch = false;
                        break;
                    // Collapsed: the overlay is shown at once with no fade-in; the sheet counts as
                    // open but not expanded.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        FrameDarkBts.setVisibility(View.VISIBLE);
                        bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        openBts = true;
                        ExpandedBts = false;
                        break;
                    // Expanded: the navigation bar is made visible again and TableOfNutritionList
                    // runs, so the nutrition table is rebuilt on every expand.
                    case BottomSheetBehavior.STATE_EXPANDED:
                        bottomNavi.setVisibility(View.VISIBLE);
                        bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        openBts = true;
                        ExpandedBts = true;
                        TableOfNutritionList();
                        break;
                }
                // Logs every new state, including the ones no case handles, which helps when
                // tracing sheet changes.
                Log.d(TAG, "onStateChanged: " + newState);
            }

            // Left empty, so the overlay and navigation bar change only when a state settles, not
            // while the sheet is being dragged.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Each icon builds its image address from id_food and its own slot number; for example,
        // with id_food 42, tapping icon 3 passes an address ending in 42_img_3.jpg to
        // dialog_show_img.
        unit_icon_1.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_1.jpg"));
        unit_icon_2.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_2.jpg"));
        unit_icon_3.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_3.jpg"));
        unit_icon_4.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_4.jpg"));
        unit_icon_5.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_5.jpg"));

        // The guard is set only after all views and listeners are wired, just before startBtnBts
        // is called.
        addFoodBtsOn = true;
        startBtnBts();
    }


	/**
	 * Inflates the recipe sheet, wraps it in a BottomSheetBehavior and registers the callback that
	 * drives the overlay and resets the recipe.
	 */
	private void StartRecipeBts() {
		Log.d(TAG,"StartRecipeBts");
		if(addRecipeBtsOn){return;}

		RelativeLayout bottomSheetLayout ;

		ViewStub stub = findViewById(R.id.ViewStub_add_recipe_bts);
		stub.setLayoutResource(R.layout.food_add_recipe);
		View inflatedView = stub.inflate();
		bottomSheetLayout = inflatedView.findViewById(R.id.bottom_sheet_add_recipe);

		bottomSheetAddRecipe = BottomSheetBehavior.from(bottomSheetLayout);

		// The overlay starts hidden, and only state changes bring it back.
		FrameDarkBts.setVisibility(View.GONE);

		bottomSheetAddRecipe.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
					case BottomSheetBehavior.STATE_EXPANDED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						openRecipeBts = true;
						break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						openRecipeBts = true;
						break;
					case BottomSheetBehavior.STATE_SETTLING:
						break;
					case BottomSheetBehavior.STATE_HALF_EXPANDED:
						break;
					case BottomSheetBehavior.STATE_HIDDEN:

						// fade out the dim overlay, then drop the recipe being built
						FrameDarkBts.animate()
								.alpha(0)
								.setDuration(100)
								.setInterpolator(new DecelerateInterpolator())
								.setListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animation) {
									}

									@Override
									public void onAnimationEnd(Animator animation) {
										FrameDarkBts.setVisibility(View.GONE);
									}

									@Override
									public void onAnimationCancel(Animator animation) {
									}

									@Override
									public void onAnimationRepeat(Animator animation) {
									}
								})
								.start();

						// The sheet is marked closed right away, while the 100 ms fade still runs.
						openRecipeBts = false;
						// These lists may not exist yet, so the null checks avoid clearing a list
						// that was never created.
						if (food_add_recipe != null) {
							food_add_recipe.clear();
							TableOfAddedRecipe();
						}
						if (Nutrition_data != null) {
							Nutrition_data.clear();
						}
						break;
					case BottomSheetBehavior.STATE_DRAGGING:
						break;

				}
				Log.d(TAG, "onStateChanged: " + newState);
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});


		addRecipeBtsOn = true;

		startBtnBts();

	}

	/**
	 * Same pattern as the recipe sheet, but for manual entry. Here the sheet starts out hidden and
	 * no data is reset when it closes.
	 */
	private void StartManualBts() {
		Log.d(TAG,"StartRecipeBts");
		if(addManualBtsOn){return;}


		ViewStub stub = findViewById(R.id.ViewStub_add_manual_bts);
		stub.setLayoutResource(R.layout.food_select_manual_dialog);
		View inflatedView = stub.inflate();

		// bottomNavi is fetched here as well as in startBtnBts, so it is set whichever starter
		// runs first.
		bottomNavi = findViewById(R.id.bottom_navi);


		RelativeLayout bottomSheetLayout ;
		bottomSheetLayout = inflatedView.findViewById(R.id.bottom_sheet_manual);
		bottomSheetBehavior_manual = BottomSheetBehavior.from(bottomSheetLayout);
		// Hidden at first, so the sheet only appears when it is moved to another state.
		bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);

		FrameDarkBts.setVisibility(View.GONE);

		bottomSheetBehavior_manual.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
					case BottomSheetBehavior.STATE_EXPANDED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						// When the manual sheet settles open, the minimal sheet is pushed down to
						// collapsed.
						bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_COLLAPSED);
						openManualBts = true;
						break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_COLLAPSED);
						openManualBts = true;
						break;
					case BottomSheetBehavior.STATE_SETTLING:
						break;
					case BottomSheetBehavior.STATE_HALF_EXPANDED:
						break;
					case BottomSheetBehavior.STATE_HIDDEN:

						FrameDarkBts.animate()
								.alpha(0)
								.setDuration(100)
								.setInterpolator(new DecelerateInterpolator())
								.setListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animation) {
									}

									@Override
									public void onAnimationEnd(Animator animation) {
										FrameDarkBts.setVisibility(View.GONE);
									}

									@Override
									public void onAnimationCancel(Animator animation) {
									}

									@Override
									public void onAnimationRepeat(Animator animation) {
									}
								})
								.start();

						openManualBts = false;
						break;
					case BottomSheetBehavior.STATE_DRAGGING:
						break;

				}
				Log.d(TAG, "onStateChanged: " + newState);
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});

		addManualBtsOn = true;

		startBtnBts();

	}

	/**
	 * Inflates the meal sheet hidden, then calls loadMealBts and CalclMealBts before the callback
	 * is attached.
	 */
	private void StartMealBts() {
		Log.d(TAG,"StartRecipeBts");
		if(addMealBtsOn){return;}

		RelativeLayout bottomSheetLayout ;

		ViewStub stub = findViewById(R.id.ViewStub_add_meal_bts);
		stub.setLayoutResource(R.layout.add_meal_bts);
		View inflatedView = stub.inflate();
		bottomSheetLayout = inflatedView.findViewById(R.id.bottom_sheet_add_meal);

		bottomSheetAddMeal = BottomSheetBehavior.from(bottomSheetLayout);

		bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);

		FrameDarkBts.setVisibility(View.GONE);
		loadMealBts();
		CalclMealBts();

		openMealBts = true;

		bottomSheetAddMeal.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
					case BottomSheetBehavior.STATE_EXPANDED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						openMealBts = true;
						// CalclMealBts runs again each time the sheet settles expanded or
						// collapsed.
						CalclMealBts();
						break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						FrameDarkBts.setVisibility(View.VISIBLE);
						openMealBts = true;
						CalclMealBts();
						break;
					case BottomSheetBehavior.STATE_DRAGGING:
						break;
					case BottomSheetBehavior.STATE_SETTLING:
						break;
					case BottomSheetBehavior.STATE_HALF_EXPANDED:
						// A half-expanded state counts as open here, unlike the other two sheets.
						openMealBts = true;
						break;
					case BottomSheetBehavior.STATE_HIDDEN:

						// This sheet hides the overlay at once, without the fade the other two
						// use.
						FrameDarkBts.setVisibility(View.GONE);
						openMealBts = false;
						break;

				}
				Log.d(TAG, "onStateChanged AddMeal: " + newState);
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});

		addMealBtsOn = true;

		startBtnBts();

	}

	/**
	 * Inflates the shared button bar the first time it is called. Later calls only set the flag
	 * again. The five icons use the Icon typeface, so Icon must be loaded first.
	 */
	private void startBtnBts() {

		if(!addBtnBtsOn){
			ViewStub stub = findViewById(R.id.ViewStub_btn_bts);
			stub.setLayoutResource(R.layout.add_food_btn_bts);
			stub.inflate();

			TxtBookmarkBts=findViewById(R.id.TxtC_bookmark_bts);
			TxtAddBts=findViewById(R.id.TxtC_add_bts);
			TxtReportBts=findViewById(R.id.TxtC_report_bts);
			TxtCloseBts=findViewById(R.id.TxtC_close_bts);
			TxtAcceptBts=findViewById(R.id.TxtC_accept_bts);

			bottomNavi = findViewById(R.id.bottom_navi);

			TxtBookmarkBts.setTypeface(Icon);
			TxtAddBts.setTypeface(Icon);
			TxtReportBts.setTypeface(Icon);
			TxtCloseBts.setTypeface(Icon);
			TxtAcceptBts.setTypeface(Icon);
		}


		// Set after the if, so it ends up true whether or not this call inflated the bar.
		addBtnBtsOn =true;

	}


    /**
     * Fills and wires the sheet for the food in Food. It runs in a fixed order: open the sheet,
     * read the text sections, label the category, read the units and per-gram factors, lay out
     * unit rows, apply speech or edit amounts, compute totals, attach listeners, and finally draw
     * the macro chart and load the image. Later steps read fields set by earlier ones, so the
     * order can't be changed freely.
     */
    private void loadBts() {
        Log.d(TAG, "loadBts");
        AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        // Each button gets its own Animation object from the same resource so their states are
        // kept apart; unit rows 3 to 5 reuse animPlus, animMinus and animLocalNum with row 1.
        final Animation animAdd = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animPlus = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animPlus2 = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animPlusGram = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animMinus = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animMinus2 = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animMinusGram = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        // A scaling animation for the count labels; unit row 2 has its own copy in animLocalNum2.
        final Animation animLocalNum = AnimationUtils.loadAnimation(FoodList.this, R.anim.scale_out_large);
        final Animation animLocalNum2 = AnimationUtils.loadAnimation(FoodList.this, R.anim.scale_out_large);

        // If the add-food sheet is already on it is reset, otherwise it is started; addFoodBtsOn
        // itself is not changed in this method.
        if (addFoodBtsOn) {
            resetBts();
        } else {
            StartAddFoodBts();
        }

        // Draws the nutrient table before the new values are read; when speech or edit amounts are
        // computed below and NewData is true it is drawn again.
        TableOfNutritionList();

        // The sheet starts collapsed, with the dark backdrop fully opaque and both it and the
        // bottom bar visible.
        bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_COLLAPSED);
        FrameDarkBts.setAlpha(1.0f);

        FrameDarkBts.setVisibility(View.VISIBLE);
        bottomNavi.setVisibility(View.VISIBLE);

        // desc packs its text sections in order inside <section> tags. Splitting on the opening
        // tag gives a leading piece before the first tag, then description, materials, recipe and
        // sources; closing tags are stripped afterwards. For example
        // '<section>A</section><section>B</section>' splits into '', 'A</section>' and
        // 'B</section>'.
        try {
            if (Food.get("desc") != null) {
                String string = Food.get("desc").toString();
                // An empty desc leaves all three text buttons in whatever state they already had.
                if (!string.equalsIgnoreCase("")) {
                    String[] resource = string.split("<section>");
                    // A desc with fewer than five pieces throws here, and the catch below then
                    // hands the whole desc text to the description button.
                    String null_part = resource[0];
                    String desc_part = resource[1];
                    String matrial_part = resource[2];
                    String recipe_part = resource[3];
                    String resource_part = resource[4];

                    // Only the closing tags are removed; any other markup stays, because the parts
                    // are passed on as HTML.
                    desc_part = desc_part.replace("</section>", "");
                    matrial_part = matrial_part.replace("</section>", "");
                    recipe_part = recipe_part.replace("</section>", "");
                    resource_part = resource_part.replace("</section>", "");

                    Log.d(TAG, "null_part: " + null_part);
                    Log.d(TAG, "desc_part: " + desc_part);
                    Log.d(TAG, "matrial_part: " + matrial_part);
                    Log.d(TAG, "recipe_part: " + recipe_part);
                    Log.d(TAG, "resource_part: " + resource_part);

                    // The parts were reassigned by the replace calls, so they aren't effectively
                    // final and can't be captured by the click lambdas; final copies are taken
                    // instead.
                    String finalDesc_part = desc_part;
                    String finalResource_part = resource_part;
                    String finalMatrial_part = matrial_part;
                    String finalRecipe_part = recipe_part;

                    // The description button opens CtaActivity with the description followed by
                    // the sources, joined by a newline, as the offline_html extra.
                    descBtn.setEnabled(true);
                    descBtn.setAlpha(1);
                    descBtn.setOnClickListener(v -> {
                        Intent intent = new Intent(FoodList.this, CtaActivity.class);
                        intent.putExtra("offline_html", finalDesc_part + "\n" + finalResource_part);
                        startActivity(intent);
                    });

                    // Materials and recipe buttons are enabled only when their section still has
                    // more than five characters after the closing tags are removed; a shorter or
                    // empty section leaves the button as it was.
                    if (matrial_part.length() > 5) {
                        materialBtn.setEnabled(true);
                        materialBtn.setAlpha(1);
                        materialBtn.setOnClickListener(v -> {
                            Intent intent = new Intent(FoodList.this, CtaActivity.class);
                            intent.putExtra("offline_html", "" + finalMatrial_part);
                            startActivity(intent);
                        });
                    }

                    if (recipe_part.length() > 5) {
                        recipeBtn.setEnabled(true);
                        recipeBtn.setAlpha(1);
                        recipeBtn.setOnClickListener(v -> {
                            Intent intent = new Intent(FoodList.this, CtaActivity.class);
                            intent.putExtra("offline_html", "" + finalRecipe_part);
                            startActivity(intent);
                        });
                    }

                }
            }
        } catch (Exception e) {
            // Fallback for a desc that isn't in the five-section form: the raw text goes to the
            // description button unsplit and the materials and recipe buttons aren't touched.
            e.printStackTrace();
            String text = Food.get("desc").toString();
            descBtn.setEnabled(true);
            descBtn.setAlpha(1);
            descBtn.setOnClickListener(v -> {
                Intent intent = new Intent(FoodList.this, CtaActivity.class);
                intent.putExtra("offline_html", "" + text);
                startActivity(intent);
            });
        }

        // The bottom bar moves by bottomNavi_animate_up over 150 ms only when the sheet wasn't
        // already open. openBts is set right after, so another call before closing doesn't move
        // the bar a second time; the close button and accept reset it.
        if (!openBts) {
            bottomNavi.animate()
                    .translationYBy(getResources().getDimension(R.dimen.bottomNavi_animate_up))
                    .setDuration(150)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        // The bar is made visible as the movement starts, so it is seen while it
                        // travels.
                        @Override
                        public void onAnimationStart(Animator animator) {
                            bottomNavi.setVisibility(View.VISIBLE);
                        }

                        // The remaining callbacks do nothing; the translation set by the animator
                        // stays on the view afterwards.
                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
            openBts = true;

        }

        // A logged row stores the label already, so only catalog foods go through the
        // code-to-label switch. The catalog code must be stored as a String, because it is cast
        // before parsing.
        if (LogEdit) {
            category = Food.get("category").toString();
        } else {
            // Codes not listed leave category as it was. Code 13 hides the bookmark and report
            // buttons and, unless the food is a cloud food, the add button too; code 14 hides all
            // three.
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
                case 13:
                    category = "اضافه شده";

                    // A cloud food of code 13 keeps its add button, whose handler then calls
                    // AddCloudToChef.
                    if (!cloud)
                        TxtAddBts.setVisibility(View.GONE);

                    TxtBookmarkBts.setVisibility(View.GONE);
                    TxtReportBts.setVisibility(View.GONE);

                    break;
                case 14:
                    category = "کالری دستی";

                    TxtBookmarkBts.setVisibility(View.GONE);
                    TxtAddBts.setVisibility(View.GONE);
                    TxtReportBts.setVisibility(View.GONE);
                    break;
                case 40:
                    category = "سالاد";
                    break;
                case 39:
                    category = "سوپ و آش";
                    break;
            }
        }


        // Scanned and cloud foods show their barcode in place of the top energy figure; a barcode
        // of '0' keeps the energy figure. fromBarcode is cleared so the next food loaded isn't
        // treated as scanned.
        if (fromBarcode || cloud) {
            String barcode_number = Food.get("barcode").toString();
            if (!barcode_number.equalsIgnoreCase("0")) {
                // The barcode passes through ConvertBarcodeNumber before it is shown.
                TxtBarcodeNumberAdd.setText(ConvertBarcodeNumber(barcode_number));
                TxtBarcodeNumberAdd.setVisibility(View.VISIBLE);
                ImgBarcodeSampleAdd.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the energy labels' space in the layout while the barcode takes
                // their place.
                Txt_energy_top_bts.setVisibility(View.INVISIBLE);
                Txt_energy_top_unit_bts.setVisibility(View.INVISIBLE);
            }
            fromBarcode = false;
        }

        // The name is read once here and captured by the report handler and by accept.
        final String food_name = Food.get("name").toString();

        // A logged row keeps the catalog id in fw_id, and my_id is set from it too, so bookmark
        // and use-count calls address the catalog food rather than the log row.
        if (LogEdit) {
            id_food = Integer.parseInt(Food.get("fw_id").toString());
            my_id = String.valueOf(id_food);
        } else {
            id_food = Integer.parseInt(Food.get("id").toString());
        }

        // The bookmark flag is read for every screen except code 15; if the read fails the
        // previous bookmarkOn stays.
        if (cat != 15)
            try {
                bookmarkOn = getBookmarkState(id_food);
            } catch (Exception e) {
                e.printStackTrace();
            }

        Txt_name_top_bts.setText(food_name);

        // Unit names come from local_N in a logged row and from local_unit_N in a catalog food.
        // Each name passes through checkCupUnit before display, and SetUnit pairs it with its icon
        // view.
        if (LogEdit) {
            unit_1 = Food.get("local_1").toString();
            unit_2 = Food.get("local_2").toString();
            unit_3 = Food.get("local_3").toString();
            unit_4 = Food.get("local_4").toString();
            unit_5 = Food.get("local_5").toString();

            unit_1 = checkCupUnit(unit_1);
            unit_2 = checkCupUnit(unit_2);
            unit_3 = checkCupUnit(unit_3);
            unit_4 = checkCupUnit(unit_4);
            unit_5 = checkCupUnit(unit_5);

            SetUnit(unit_1, unit_icon_1);
            SetUnit(unit_2, unit_icon_2);
            SetUnit(unit_3, unit_icon_3);
            SetUnit(unit_4, unit_icon_4);
            SetUnit(unit_5, unit_icon_5);

        } else {
            // If reading the five catalog unit names fails, only the first two are read again;
            // unit_3 to unit_5 keep whatever they held before the failing read.
            try {
                unit_1 = Food.get("local_unit_1").toString();
                unit_2 = Food.get("local_unit_2").toString();
                unit_3 = Food.get("local_unit_3").toString();
                unit_4 = Food.get("local_unit_4").toString();
                unit_5 = Food.get("local_unit_5").toString();

                unit_1 = checkCupUnit(unit_1);
                unit_2 = checkCupUnit(unit_2);
                unit_3 = checkCupUnit(unit_3);
                unit_4 = checkCupUnit(unit_4);
                unit_5 = checkCupUnit(unit_5);

                SetUnit(unit_1, unit_icon_1);
                SetUnit(unit_2, unit_icon_2);
                SetUnit(unit_3, unit_icon_3);
                SetUnit(unit_4, unit_icon_4);
                SetUnit(unit_5, unit_icon_5);

            } catch (Exception e) {
                unit_1 = Food.get("local_unit_1").toString();
                unit_2 = Food.get("local_unit_2").toString();

                unit_1 = checkCupUnit(unit_1);
                unit_2 = checkCupUnit(unit_2);

                SetUnit(unit_1, unit_icon_1);
                SetUnit(unit_2, unit_icon_2);
            }
        }


        // Catalog values are per 100 g and are divided by 100 to get per-gram factors; logged rows
        // store the factors themselves (accept writes energy_Sad and the others), so they are used
        // unchanged. For example 250 kcal per 100 g becomes 2.5 per gram.
        try {
            if (!LogEdit) {
                energy_Sad = Double.parseDouble(Food.get("energy").toString()) / 100;
                protein_Sad = Double.parseDouble(Food.get("protein").toString()) / 100;
                carb_Sad = Double.parseDouble(Food.get("carb").toString()) / 100;
                fiber_Sad = Double.parseDouble(Food.get("fiber").toString()) / 100;
                fat_Sad = Double.parseDouble(Food.get("fat").toString()) / 100;
            } else {
                energy_Sad = Double.parseDouble(Food.get("energy").toString());
                protein_Sad = Double.parseDouble(Food.get("protein").toString());
                carb_Sad = Double.parseDouble(Food.get("carb").toString());
                fiber_Sad = Double.parseDouble(Food.get("fiber").toString());
                fat_Sad = Double.parseDouble(Food.get("fat").toString());
            }

            // Unit weights come from change_rate_N in a catalog food and local_N_change in a
            // logged row. A failure anywhere in this block stops the remaining assignments, which
            // keep their previous values, and is only printed.
            if (!LogEdit) {
                change_Rate_1 = Double.parseDouble(Food.get("change_rate_1").toString());
                change_Rate_2 = Double.parseDouble(Food.get("change_rate_2").toString());
                change_Rate_3 = Double.parseDouble(Food.get("change_rate_3").toString());
                change_Rate_4 = Double.parseDouble(Food.get("change_rate_4").toString());
                change_Rate_5 = Double.parseDouble(Food.get("change_rate_5").toString());

            } else {
                change_Rate_1 = Double.parseDouble(Food.get("local_1_change").toString());
                change_Rate_2 = Double.parseDouble(Food.get("local_2_change").toString());
                change_Rate_3 = Double.parseDouble(Food.get("local_3_change").toString());
                change_Rate_4 = Double.parseDouble(Food.get("local_4_change").toString());
                change_Rate_5 = Double.parseDouble(Food.get("local_5_change").toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.d(TAG, "submit food:" + change_Rate_2);

        // Each optional nutrient follows one rule: '-' in the food means unknown, so the factor is
        // 0 and its _Unknown flag is set; a missing key or a value that isn't a number is caught
        // and treated the same way. Known values are per 100 g in catalog foods and per gram in
        // logged rows.
        try {

            try {
                // For example a catalog salt of '1.2' gives 0.012 per gram; the same string in a
                // logged row gives 1.2 per gram.
                if (Food.get("salt").toString().equalsIgnoreCase("-")) {
                    salt_Sad = 0.0;
                    salt_Unknown = true;
                } else {
                    if (LogEdit)
                        salt_Sad = Double.parseDouble(Food.get("salt").toString());
                    else
                        salt_Sad = Double.parseDouble(Food.get("salt").toString()) / 100;
                    salt_Unknown = false;
                }
            } catch (Exception e) {
                salt_Sad = 0.0;
                salt_Unknown = true;
            }

            try {
                if (Food.get("sugar").toString().equalsIgnoreCase("-")) {
                    sugar_Sad = 0.0;
                    sugar_Unknown = true;
                } else {
                    if (LogEdit)
                        sugar_Sad = Double.parseDouble(Food.get("sugar").toString());
                    else
                        sugar_Sad = Double.parseDouble(Food.get("sugar").toString()) / 100;
                    sugar_Unknown = false;
                }
            } catch (Exception e) {
                sugar_Sad = 0.0;
                sugar_Unknown = true;
            }

            try {
                if (Food.get("sfat").toString().equalsIgnoreCase("-")) {
                    sfat_Sad = 0.0;
                    sfat_Unknown = true;
                } else {
                    if (LogEdit)
                        sfat_Sad = Double.parseDouble(Food.get("sfat").toString());
                    else
                        sfat_Sad = Double.parseDouble(Food.get("sfat").toString()) / 100;
                    sfat_Unknown = false;
                }
            } catch (Exception e) {
                sfat_Sad = 0.0;
                sfat_Unknown = true;
            }

            try {
                if (Food.get("unsfat").toString().equalsIgnoreCase("-")) {
                    unsfat_Sad = 0.0;
                    unsfat_Unknown = true;
                } else {
                    if (LogEdit)
                        unsfat_Sad = Double.parseDouble(Food.get("unsfat").toString());
                    else
                        unsfat_Sad = Double.parseDouble(Food.get("unsfat").toString()) / 100;
                    unsfat_Unknown = false;

                }
            } catch (Exception e) {
                unsfat_Sad = 0.0;
                unsfat_Unknown = true;
            }

            // chol is one of the four nutrients whose _Unknown flag is declared among the fields
            // above; its factor is 0 whether it is unknown or simply zero, only the flag tells
            // them apart.
            try {
                if (Food.get("chol").toString().equalsIgnoreCase("-")) {
                    chol_Sad = 0.0;
                    chol_Unknown = true;
                } else {
                    if (LogEdit)
                        chol_Sad = Double.parseDouble(Food.get("chol").toString());
                    else
                        chol_Sad = Double.parseDouble(Food.get("chol").toString()) / 100;
                    chol_Unknown = false;
                }
            } catch (Exception e) {
                chol_Sad = 0.0;
                chol_Unknown = true;
            }

            // The pot value also logs which of the two unknown paths was taken: 1 for an explicit
            // '-', 2 for a failed read.
            try {
                if (Food.get("pot").toString().equalsIgnoreCase("-")) {
                    pot_Sad = 0.0;
                    pot_Unknown = true;
                    Log.e(TAG, "pot_Unknown: 1");
                } else {
                    if (LogEdit)
                        pot_Sad = Double.parseDouble(Food.get("pot").toString());
                    else
                        pot_Sad = Double.parseDouble(Food.get("pot").toString()) / 100;
                    pot_Unknown = false;
                }
            } catch (Exception e) {
                pot_Sad = 0.0;
                pot_Unknown = true;
                Log.e(TAG, "pot_Unknown: 2");
            }

            try {
                if (Food.get("vit_a").toString().equalsIgnoreCase("-")) {
                    vit_a_Sad = 0.0;
                    vit_a_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_a_Sad = Double.parseDouble(Food.get("vit_a").toString());
                    else
                        vit_a_Sad = Double.parseDouble(Food.get("vit_a").toString()) / 100;
                    vit_a_Unknown = false;
                }
            } catch (Exception e) {
                vit_a_Sad = 0.0;
                vit_a_Unknown = true;
            }

            try {
                if (Food.get("vit_c").toString().equalsIgnoreCase("-")) {
                    vit_c_Sad = 0.0;
                    vit_c_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_c_Sad = Double.parseDouble(Food.get("vit_c").toString());
                    else
                        vit_c_Sad = Double.parseDouble(Food.get("vit_c").toString()) / 100;
                    vit_c_Unknown = false;
                }
            } catch (Exception e) {
                vit_c_Sad = 0.0;
                vit_c_Unknown = true;
            }

            // calc, iron and magnes below follow the same '-' rule and also have their _Unknown
            // flags among the fields declared above.
            try {
                if (Food.get("calc").toString().equalsIgnoreCase("-")) {
                    calc_Sad = 0.0;
                    calc_Unknown = true;
                } else {
                    if (LogEdit)
                        calc_Sad = Double.parseDouble(Food.get("calc").toString());
                    else
                        calc_Sad = Double.parseDouble(Food.get("calc").toString()) / 100;
                    calc_Unknown = false;
                }
            } catch (Exception e) {
                calc_Sad = 0.0;
                calc_Unknown = true;
            }

            try {
                if (Food.get("iron").toString().equalsIgnoreCase("-")) {
                    iron_Sad = 0.0;
                    iron_Unknown = true;
                } else {
                    if (LogEdit)
                        iron_Sad = Double.parseDouble(Food.get("iron").toString());
                    else
                        iron_Sad = Double.parseDouble(Food.get("iron").toString()) / 100;
                    iron_Unknown = false;
                }
            } catch (Exception e) {
                iron_Sad = 0.0;
                iron_Unknown = true;
            }

            try {
                if (Food.get("vit_d").toString().equalsIgnoreCase("-")) {
                    vit_d_Sad = 0.0;
                    vit_d_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_d_Sad = Double.parseDouble(Food.get("vit_d").toString());
                    else
                        vit_d_Sad = Double.parseDouble(Food.get("vit_d").toString()) / 100;
                    vit_d_Unknown = false;
                }
            } catch (Exception e) {
                vit_d_Sad = 0.0;
                vit_d_Unknown = true;
            }

            try {
                if (Food.get("vit_b6").toString().equalsIgnoreCase("-")) {
                    vit_b6_Sad = 0.0;
                    vit_b6_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_b6_Sad = Double.parseDouble(Food.get("vit_b6").toString());
                    else
                        vit_b6_Sad = Double.parseDouble(Food.get("vit_b6").toString()) / 100;
                    vit_b6_Unknown = false;
                }
            } catch (Exception e) {
                vit_b6_Sad = 0.0;
                vit_b6_Unknown = true;

            }

            try {
                if (Food.get("vit_b9").toString().equalsIgnoreCase("-")) {
                    vit_b9_Sad = 0.0;
                    vit_b9_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_b9_Sad = Double.parseDouble(Food.get("vit_b9").toString());
                    else
                        vit_b9_Sad = Double.parseDouble(Food.get("vit_b9").toString()) / 100;
                    vit_b9_Unknown = false;
                }
            } catch (Exception e) {
                vit_b9_Sad = 0.0;
                vit_b9_Unknown = true;

            }

            try {
                if (Food.get("vit_b12").toString().equalsIgnoreCase("-")) {
                    vit_b12_Sad = 0.0;
                    vit_b12_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_b12_Sad = Double.parseDouble(Food.get("vit_b12").toString());
                    else
                        vit_b12_Sad = Double.parseDouble(Food.get("vit_b12").toString()) / 100;
                    vit_b12_Unknown = false;

                }
            } catch (Exception e) {
                vit_b12_Sad = 0.0;
                vit_b12_Unknown = true;

            }

            try {
                if (Food.get("unsfat_acid").toString().equalsIgnoreCase("-")) {
                    unsfat_acid_Sad = 0.0;
                    unsfat_acid_Unknown = true;
                } else {
                    if (LogEdit)
                        unsfat_acid_Sad = Double.parseDouble(Food.get("unsfat_acid").toString());
                    else
                        unsfat_acid_Sad = Double.parseDouble(Food.get("unsfat_acid").toString()) / 100;
                    unsfat_acid_Unknown = false;

                }
            } catch (Exception e) {
                unsfat_acid_Sad = 0.0;
                unsfat_acid_Unknown = true;

            }

            try {
                if (Food.get("zinc").toString().equalsIgnoreCase("-")) {
                    zinc_Sad = 0.0;
                    zinc_Unknown = true;
                } else {
                    if (LogEdit)
                        zinc_Sad = Double.parseDouble(Food.get("zinc").toString());
                    else
                        zinc_Sad = Double.parseDouble(Food.get("zinc").toString()) / 100;
                    zinc_Unknown = false;

                }
            } catch (Exception e) {
                zinc_Sad = 0.0;
                zinc_Unknown = true;

            }

            try {
                if (Food.get("magnes").toString().equalsIgnoreCase("-")) {
                    magnes_Sad = 0.0;
                    magnes_Unknown = true;
                } else {
                    if (LogEdit)
                        magnes_Sad = Double.parseDouble(Food.get("magnes").toString());
                    else
                        magnes_Sad = Double.parseDouble(Food.get("magnes").toString()) / 100;
                    magnes_Unknown = false;

                }
            } catch (Exception e) {
                magnes_Sad = 0.0;
                magnes_Unknown = true;

            }

            try {
                if (Food.get("phospho").toString().equalsIgnoreCase("-")) {
                    phospho_Sad = 0.0;
                    phospho_Unknown = true;
                } else {
                    if (LogEdit)
                        phospho_Sad = Double.parseDouble(Food.get("phospho").toString());
                    else
                        phospho_Sad = Double.parseDouble(Food.get("phospho").toString()) / 100;
                    phospho_Unknown = false;

                }
            } catch (Exception e) {
                phospho_Sad = 0.0;
                phospho_Unknown = true;

            }

            // Set only after every optional value has been handled; the table refreshes further
            // down depend on it.
            NewData = true;


        } catch (Exception e) {
            // If anything escapes the inner handlers, every optional factor is zeroed and NewData
            // is cleared, so the table isn't refreshed from these values; the _Unknown flags keep
            // whatever they were set to.
            salt_Sad = 0;
            sugar_Sad = 0;
            sfat_Sad = 0;
            unsfat_Sad = 0;
            chol_Sad = 0;
            pot_Sad = 0;
            vit_a_Sad = 0;
            vit_c_Sad = 0;
            calc_Sad = 0;
            iron_Sad = 0;
            vit_d_Sad = 0;
            vit_b6_Sad = 0;
            vit_b9_Sad = 0;
            vit_b12_Sad = 0;
            unsfat_acid_Sad = 0;
            zinc_Sad = 0;
            magnes_Sad = 0;
            phospho_Sad = 0;
            NewData = false;
        }

        // The label given to category code 13 selects a single-row layout: only row 1 shows,
        // without a weight text and without the report button. A logged row matches too when its
        // stored label is that label.
        if (category.equalsIgnoreCase("اضافه شده")) {
            LinearUnit_2.setVisibility(View.GONE);
            LinearUnit_3.setVisibility(View.GONE);
            LinearUnit_4.setVisibility(View.GONE);
            LinearUnit_5.setVisibility(View.GONE);
            // The peek height that fits one unit row.
            bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_1_unit));

            Txt_unit_1.setText(unit_1);
            Txt_unit_weight_1.setText("");

            // INVISIBLE rather than GONE keeps the report button's space in the layout.
            TxtReportBts.setVisibility(View.INVISIBLE);

            Log.d(TAG, "Unit_2: " + unit_2);

            String foodType;
            String recipeWeightPlate;

            // A food without a type, or whose plate weight can't be got from
            // getWeightRecipe(unit_2), falls back to the type 'recipe' and a plate of 100 g.
            try {
                foodType = Food.get("type").toString();
                recipeWeightPlate = getWeightRecipe(unit_2);
                Log.d(TAG, "Unit_2: true: " + unit_2);
            } catch (Exception e) {
                Log.d(TAG, "Unit_2: false" + unit_2);
                foodType = "recipe";
                recipeWeightPlate = "100";
            }

            Log.d(TAG, "Unit_2: weight: " + recipeWeightPlate);

            // For a type containing 'list', factors are rescaled from per 100 g to per plate
            // weight, and unit 1 becomes one whole plate. For example an energy factor of 8 (800
            // stored) with a 400 g plate becomes 8 × 100 / 400 = 2.0 per gram, and one 400 g plate
            // gives 800. A plate weight of 0 divides by zero and yields infinite or NaN factors.
            if (foodType.contains("list")) {
                energy_Sad = (energy_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                protein_Sad = (protein_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                carb_Sad = (carb_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                fiber_Sad = (fiber_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                fat_Sad = (fat_Sad * 100) / Double.parseDouble(recipeWeightPlate);

                sugar_Sad = (sugar_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                sfat_Sad = (sfat_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                unsfat_Sad = (unsfat_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                chol_Sad = (chol_Sad * 100) / Double.parseDouble(recipeWeightPlate);

                vit_a_Sad = (vit_a_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                vit_c_Sad = (vit_c_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                calc_Sad = (calc_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                iron_Sad = (iron_Sad * 100) / Double.parseDouble(recipeWeightPlate);

                vit_d_Sad = (vit_d_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                vit_b6_Sad = (vit_b6_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                vit_b9_Sad = (vit_b9_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                vit_b12_Sad = (vit_b12_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                unsfat_acid_Sad = (unsfat_acid_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                zinc_Sad = (zinc_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                magnes_Sad = (magnes_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                phospho_Sad = (phospho_Sad * 100) / Double.parseDouble(recipeWeightPlate);

                change_Rate_1 = Double.parseDouble(recipeWeightPlate);
            } else if (change_Rate_1 == 0.0) {
                change_Rate_1 = 100;
            }

        } else if (unit_1.equalsIgnoreCase("-")) {
            LinearUnit_1.setVisibility(View.GONE);
            LinearUnit_2.setVisibility(View.GONE);
            LinearUnit_3.setVisibility(View.GONE);
            LinearUnit_4.setVisibility(View.GONE);
            LinearUnit_5.setVisibility(View.GONE);
            // With no unit rows the sheet peeks at its zero-unit height.
            bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_0_unit));

        } else {
            Txt_unit_1.setText(unit_1);
            Txt_unit_weight_1.setText("(" + (int) change_Rate_1 + " گرم" + ")");
            LinearUnit_1.setVisibility(View.VISIBLE);


            if (unit_2.equalsIgnoreCase("-")) {
                LinearUnit_2.setVisibility(View.GONE);
                LinearUnit_3.setVisibility(View.GONE);
                LinearUnit_4.setVisibility(View.GONE);
                LinearUnit_5.setVisibility(View.GONE);

                // One visible row: peek at the one-unit height.
                bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_1_unit));


            } else {
                Txt_unit_2.setText(unit_2);
                Txt_unit_weight_2.setText("(" + (int) change_Rate_2 + " گرم" + ")");
                LinearUnit_2.setVisibility(View.VISIBLE);


                if (unit_3.equalsIgnoreCase("-")) {
                    LinearUnit_3.setVisibility(View.GONE);
                    LinearUnit_4.setVisibility(View.GONE);
                    LinearUnit_5.setVisibility(View.GONE);
                    // Two visible rows: peek at the two-unit height.
                    bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_2_unit));


                } else {
                    Txt_unit_3.setText(unit_3);
                    Txt_unit_weight_3.setText("(" + (int) change_Rate_3 + " گرم" + ")");
                    LinearUnit_3.setVisibility(View.VISIBLE);

                    if (unit_4.equalsIgnoreCase("-")) {
                        LinearUnit_4.setVisibility(View.GONE);
                        LinearUnit_5.setVisibility(View.GONE);
                        // Three visible rows.
                        bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_3_unit));

                    } else {
                        Txt_unit_4.setText(unit_4);
                        Txt_unit_weight_4.setText("(" + (int) change_Rate_4 + " گرم" + ")");
                        LinearUnit_4.setVisibility(View.VISIBLE);

                        if (unit_5.equalsIgnoreCase("-")) {
                            LinearUnit_5.setVisibility(View.GONE);
                            // Four visible rows; unit 5 alone is hidden.
                            bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_4_unit));

                        } else {
                            Txt_unit_5.setText(unit_5);
                            Txt_unit_weight_5.setText("(" + (int) change_Rate_5 + " گرم" + ")");
                            LinearUnit_5.setVisibility(View.VISIBLE);
                            // All five rows are visible.
                            bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_5_unit));

                        }
                    }
                }
            }
        }


        // Edit mode keeps the meal stored with the row; otherwise meal is whatever was set before
        // this call, unless speech overrides it below.
        if (LogEdit)
            meal = Food.get("meal").toString();

        // Speech input can override the meal and fills one amount. An empty unit word with a
        // negative number gets a default unit word; an empty unit word otherwise makes the number
        // grams; any other word goes to the first unit, checked from row 1 to row 5, whose name
        // contains it. If no unit name contains it, no amount is set.
        if (speechSearch) {
            if (!speech_meal_string.equals("")) {
                meal = speech_meal_string;
            }

            if (speech_unit.equals("") && Integer.parseInt(speech_unit_num) < 0) {
                speech_unit = "عدد";
            }

            // The number is parsed as an integer in both branches, so a spoken decimal would throw
            // here.
            if (speech_unit.equals("")) {
                gram = Integer.parseInt(speech_unit_num);
            } else if (unit_1.contains(speech_unit)) {
                local_1 = Integer.parseInt(speech_unit_num);
                if (local_1 < 0) {
                    if (local_1 == -1) {
                        local_f_1 = 0.75f;
                        TxtLocalNum_1.setText("3/4");
                    } else if (local_1 == -2) {
                        local_f_1 = 0.66f;
                        TxtLocalNum_1.setText("2/3");
                    } else if (local_1 == -3) {
                        local_f_1 = 0.5f;
                        TxtLocalNum_1.setText("1/2");
                    } else if (local_1 == -4) {
                        local_f_1 = 0.33f;
                        TxtLocalNum_1.setText("1/3");
                    } else if (local_1 == -5) {
                        local_f_1 = 0.25f;
                        TxtLocalNum_1.setText("1/4");
                    }
                } else
                    TxtLocalNum_1.setText(ConvertDecimalNum(local_1));

            } else if (unit_2.contains(speech_unit)) {
                local_2 = Integer.parseInt(speech_unit_num);
                if (local_2 < 0) {
                    if (local_2 == -1) {
                        local_f_2 = 0.75f;
                        TxtLocalNum_2.setText("3/4");
                    } else if (local_2 == -2) {
                        local_f_2 = 0.66f;
                        TxtLocalNum_2.setText("2/3");
                    } else if (local_2 == -3) {
                        local_f_2 = 0.5f;
                        TxtLocalNum_2.setText("1/2");
                    } else if (local_2 == -4) {
                        local_f_2 = 0.33f;
                        TxtLocalNum_2.setText("1/3");
                    } else if (local_2 == -5) {
                        local_f_2 = 0.25f;
                        TxtLocalNum_2.setText("1/4");
                    }
                } else
                    TxtLocalNum_2.setText(ConvertDecimalNum(local_2));


            } else if (unit_3.contains(speech_unit)) {
                local_3 = Integer.parseInt(speech_unit_num);
                if (local_3 < 0) {
                    if (local_3 == -1) {
                        local_f_3 = 0.75f;
                        TxtLocalNum_3.setText("3/4");
                    } else if (local_3 == -2) {
                        local_f_3 = 0.66f;
                        TxtLocalNum_3.setText("2/3");
                    } else if (local_3 == -3) {
                        local_f_3 = 0.5f;
                        TxtLocalNum_3.setText("1/2");
                    } else if (local_3 == -4) {
                        local_f_3 = 0.33f;
                        TxtLocalNum_3.setText("1/3");
                    } else if (local_3 == -5) {
                        local_f_3 = 0.25f;
                        TxtLocalNum_3.setText("1/4");
                    }
                } else
                    TxtLocalNum_3.setText(ConvertDecimalNum(local_3));


            } else if (unit_4.contains(speech_unit)) {
                local_4 = Integer.parseInt(speech_unit_num);
                if (local_4 < 0) {
                    if (local_4 == -1) {
                        local_f_4 = 0.75f;
                        TxtLocalNum_4.setText("3/4");
                    } else if (local_4 == -2) {
                        local_f_4 = 0.66f;
                        TxtLocalNum_4.setText("2/3");
                    } else if (local_4 == -3) {
                        local_f_4 = 0.5f;
                        TxtLocalNum_4.setText("1/2");
                    } else if (local_4 == -4) {
                        local_f_4 = 0.33f;
                        TxtLocalNum_4.setText("1/3");
                    } else if (local_4 == -5) {
                        local_f_4 = 0.25f;
                        TxtLocalNum_4.setText("1/4");
                    }
                } else
                    TxtLocalNum_4.setText(ConvertDecimalNum(local_4));

            } else if (unit_5.contains(speech_unit)) {
                local_5 = Integer.parseInt(speech_unit_num);
                if (local_5 < 0) {
                    if (local_5 == -1) {
                        local_f_5 = 0.75f;
                        TxtLocalNum_5.setText("3/4");
                    } else if (local_5 == -2) {
                        local_f_5 = 0.66f;
                        TxtLocalNum_5.setText("2/3");
                    } else if (local_5 == -3) {
                        local_f_5 = 0.5f;
                        TxtLocalNum_5.setText("1/2");
                    } else if (local_5 == -4) {
                        local_f_5 = 0.33f;
                        TxtLocalNum_5.setText("1/3");
                    } else if (local_5 == -5) {
                        local_f_5 = 0.25f;
                        TxtLocalNum_5.setText("1/4");
                    }
                } else
                    TxtLocalNum_5.setText(ConvertDecimalNum(local_5));
            }

        }


        // Edit mode restores the five stored unit counts, fraction codes included, and labels each
        // with the same code-to-fraction mapping.
        if (LogEdit) {
            Log.d(TAG, "LogEdit: Active");
            // Counts are parsed as floats because accept stores them as float strings, such as
            // '1.5' or '-3.0'.
            local_1 = Float.parseFloat(Food.get("local_1_num").toString());
            local_2 = Float.parseFloat(Food.get("local_2_num").toString());
            local_3 = Float.parseFloat(Food.get("local_3_num").toString());
            local_4 = Float.parseFloat(Food.get("local_4_num").toString());
            local_5 = Float.parseFloat(Food.get("local_5_num").toString());

            Log.d(TAG, "local_1: " + local_1);
            Log.d(TAG, "local_2: " + local_2);
            Log.d(TAG, "local_3: " + local_3);
            Log.d(TAG, "local_4: " + local_4);
            Log.d(TAG, "local_5: " + local_5);

            // The stored code is kept in local_1 and only local_f_1 and the label change, so the
            // count buttons continue from the restored position.
            if (local_1 < 0) {
                if (local_1 == -1) {
                    local_f_1 = 0.75f;
                    TxtLocalNum_1.setText("3/4");
                } else if (local_1 == -2) {
                    local_f_1 = 0.66f;
                    TxtLocalNum_1.setText("2/3");
                } else if (local_1 == -3) {
                    local_f_1 = 0.5f;
                    TxtLocalNum_1.setText("1/2");
                } else if (local_1 == -4) {
                    local_f_1 = 0.33f;
                    TxtLocalNum_1.setText("1/3");
                } else if (local_1 == -5) {
                    local_f_1 = 0.25f;
                    TxtLocalNum_1.setText("1/4");
                }
            } else
                TxtLocalNum_1.setText(ConvertDecimalNum(local_1));

            if (local_2 < 0) {
                if (local_2 == -1) {
                    local_f_2 = 0.75f;
                    TxtLocalNum_2.setText("3/4");
                } else if (local_2 == -2) {
                    local_f_2 = 0.66f;
                    TxtLocalNum_2.setText("2/3");
                } else if (local_2 == -3) {
                    local_f_2 = 0.5f;
                    TxtLocalNum_2.setText("1/2");
                } else if (local_2 == -4) {
                    local_f_2 = 0.33f;
                    TxtLocalNum_2.setText("1/3");
                } else if (local_2 == -5) {
                    local_f_2 = 0.25f;
                    TxtLocalNum_2.setText("1/4");
                }
            } else
                TxtLocalNum_2.setText(ConvertDecimalNum(local_2));

            if (local_3 < 0) {
                if (local_3 == -1) {
                    local_f_3 = 0.75f;
                    TxtLocalNum_3.setText("3/4");
                } else if (local_3 == -2) {
                    local_f_3 = 0.66f;
                    TxtLocalNum_3.setText("2/3");
                } else if (local_3 == -3) {
                    local_f_3 = 0.5f;
                    TxtLocalNum_3.setText("1/2");
                } else if (local_3 == -4) {
                    local_f_3 = 0.33f;
                    TxtLocalNum_3.setText("1/3");
                } else if (local_3 == -5) {
                    local_f_3 = 0.25f;
                    TxtLocalNum_3.setText("1/4");
                }
            } else
                TxtLocalNum_3.setText(ConvertDecimalNum(local_3));

            if (local_4 < 0) {
                if (local_4 == -1) {
                    local_f_4 = 0.75f;
                    TxtLocalNum_4.setText("3/4");
                } else if (local_4 == -2) {
                    local_f_4 = 0.66f;
                    TxtLocalNum_4.setText("2/3");
                } else if (local_4 == -3) {
                    local_f_4 = 0.5f;
                    TxtLocalNum_4.setText("1/2");
                } else if (local_4 == -4) {
                    local_f_4 = 0.33f;
                    TxtLocalNum_4.setText("1/3");
                } else if (local_4 == -5) {
                    local_f_4 = 0.25f;
                    TxtLocalNum_4.setText("1/4");
                }
            } else
                TxtLocalNum_4.setText(ConvertDecimalNum(local_4));

            if (local_5 < 0) {
                if (local_5 == -1) {
                    local_f_5 = 0.75f;
                    TxtLocalNum_5.setText("3/4");
                } else if (local_5 == -2) {
                    local_f_5 = 0.66f;
                    TxtLocalNum_5.setText("2/3");
                } else if (local_5 == -3) {
                    local_f_5 = 0.5f;
                    TxtLocalNum_5.setText("1/2");
                } else if (local_5 == -4) {
                    local_f_5 = 0.33f;
                    TxtLocalNum_5.setText("1/3");
                } else if (local_5 == -5) {
                    local_f_5 = 0.25f;
                    TxtLocalNum_5.setText("1/4");
                }
            } else
                TxtLocalNum_5.setText(ConvertDecimalNum(local_5));

        }

        // With amounts already known from speech or an edit, the parts and totals are computed
        // here directly. For example gram = 80 and energy_Sad = 2.5 give energy_G = round(80 × 2.5
        // × 10) / 10 = 200.0.
        if (speechSearch || LogEdit) {
            Log.d(TAG, "LogEdit: Active");
            //Getting Data
            if (LogEdit) {
                // Edit mode reads the stored gram count; speech mode keeps gram as set above or as
                // it already was.
                gram = Integer.parseInt(Food.get("gram").toString());
            }

            // Shows the gram amount in the field; totals are computed here directly rather than
            // through the field's watcher.
            TxtEdittextGram.setText("" + gram);


            // Multiplying by 10, rounding and dividing by 10.0 keeps one decimal, so 33.36 becomes
            // 33.4.
            energy_G = Math.round(gram * energy_Sad * 10) / 10.0;
            protein_G = Math.round(gram * protein_Sad * 10) / 10.0;
            carb_G = Math.round(gram * carb_Sad * 10) / 10.0;
            fiber_G = Math.round(gram * fiber_Sad * 10) / 10.0;
            fat_G = Math.round(gram * fat_Sad * 10) / 10.0;

            salt_G = Math.round(gram * salt_Sad * 10) / 10.0;
            sugar_G = Math.round(gram * sugar_Sad * 10) / 10.0;
            sfat_G = Math.round(gram * sfat_Sad * 10) / 10.0;
            unsfat_G = Math.round(gram * unsfat_Sad * 10) / 10.0;
            chol_G = Math.round(gram * chol_Sad * 10) / 10.0;
            pot_G = Math.round(gram * pot_Sad * 10) / 10.0;

            vit_a_G = Math.round(gram * vit_a_Sad * 10) / 10.0;
            vit_c_G = Math.round(gram * vit_c_Sad * 10) / 10.0;
            calc_G = Math.round(gram * calc_Sad * 10) / 10.0;
            iron_G = Math.round(gram * iron_Sad * 10) / 10.0;
            vit_d_G = Math.round(gram * vit_d_Sad * 10) / 10.0;
            vit_b6_G = Math.round(gram * vit_b6_Sad * 10) / 10.0;
            vit_b9_G = Math.round(gram * vit_b9_Sad * 10) / 10.0;
            vit_b12_G = Math.round(gram * vit_b12_Sad * 10) / 10.0;
            unsfat_acid_G = Math.round(gram * unsfat_acid_Sad * 10) / 10.0;
            zinc_G = Math.round(gram * zinc_Sad * 10) / 10.0;
            magnes_G = Math.round(gram * magnes_Sad * 10) / 10.0;
            phospho_G = Math.round(gram * phospho_Sad * 10) / 10.0;

            // Each unit's part uses the fraction multiplier when its count is a negative code and
            // the count itself otherwise. For example 1/2 of a 200 g unit at 2.5 kcal per gram
            // gives round(0.5 × 200 × 2.5 × 10) / 10 = 250.0.
            if (local_1 < 0) {
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                chol_L_1 = Math.round(local_f_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                pot_L_1 = Math.round(local_f_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                vit_a_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                vit_c_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                calc_L_1 = Math.round(local_f_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                iron_L_1 = Math.round(local_f_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                vit_d_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_1 = Math.round(local_f_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                magnes_L_1 = Math.round(local_f_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                phospho_L_1 = Math.round(local_f_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;

            } else {
                // A count of 0 makes every part of this unit 0, so units that were never used add
                // nothing.
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                chol_L_1 = Math.round(local_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                pot_L_1 = Math.round(local_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                vit_a_L_1 = Math.round(local_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                vit_c_L_1 = Math.round(local_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                calc_L_1 = Math.round(local_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                iron_L_1 = Math.round(local_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                vit_d_L_1 = Math.round(local_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_1 = Math.round(local_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_1 = Math.round(local_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_1 = Math.round(local_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                magnes_L_1 = Math.round(local_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                phospho_L_1 = Math.round(local_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;


            }

            // Unit 2 follows the same rule with local_2, local_f_2 and change_Rate_2.
            if (local_2 < 0) {
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                chol_L_2 = Math.round(local_f_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                pot_L_2 = Math.round(local_f_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                vit_a_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                vit_c_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                calc_L_2 = Math.round(local_f_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                iron_L_2 = Math.round(local_f_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                vit_d_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_2 = Math.round(local_f_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                magnes_L_2 = Math.round(local_f_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                phospho_L_2 = Math.round(local_f_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                chol_L_2 = Math.round(local_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                pot_L_2 = Math.round(local_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                vit_a_L_2 = Math.round(local_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                vit_c_L_2 = Math.round(local_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                calc_L_2 = Math.round(local_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                iron_L_2 = Math.round(local_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                vit_d_L_2 = Math.round(local_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_2 = Math.round(local_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_2 = Math.round(local_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_2 = Math.round(local_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_2 = Math.round(local_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                magnes_L_2 = Math.round(local_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                phospho_L_2 = Math.round(local_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
            }

            // Unit 3 follows the same rule with its own count, multiplier and unit weight.
            if (local_3 < 0) {
                energy_L_3 = Math.round(local_f_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                protein_L_3 = Math.round(local_f_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                carb_L_3 = Math.round(local_f_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                fiber_L_3 = Math.round(local_f_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                fat_L_3 = Math.round(local_f_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                salt_L_3 = Math.round(local_f_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                sugar_L_3 = Math.round(local_f_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                sfat_L_3 = Math.round(local_f_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                unsfat_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                chol_L_3 = Math.round(local_f_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                pot_L_3 = Math.round(local_f_3 * change_Rate_3 * pot_Sad * 10) / 10.0;


                vit_a_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                vit_c_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                calc_L_3 = Math.round(local_f_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                iron_L_3 = Math.round(local_f_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                vit_d_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_3 = Math.round(local_f_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                magnes_L_3 = Math.round(local_f_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                phospho_L_3 = Math.round(local_f_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;
            } else {
                energy_L_3 = Math.round(local_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                protein_L_3 = Math.round(local_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                carb_L_3 = Math.round(local_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                fiber_L_3 = Math.round(local_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                fat_L_3 = Math.round(local_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                salt_L_3 = Math.round(local_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                sugar_L_3 = Math.round(local_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                sfat_L_3 = Math.round(local_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                unsfat_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                chol_L_3 = Math.round(local_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                pot_L_3 = Math.round(local_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                vit_a_L_3 = Math.round(local_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                vit_c_L_3 = Math.round(local_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                calc_L_3 = Math.round(local_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                iron_L_3 = Math.round(local_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                vit_d_L_3 = Math.round(local_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_3 = Math.round(local_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_3 = Math.round(local_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_3 = Math.round(local_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                magnes_L_3 = Math.round(local_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                phospho_L_3 = Math.round(local_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;

            }

            // Unit 4 follows the same rule.
            if (local_4 < 0) {
                energy_L_4 = Math.round(local_f_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                protein_L_4 = Math.round(local_f_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                carb_L_4 = Math.round(local_f_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                fiber_L_4 = Math.round(local_f_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                fat_L_4 = Math.round(local_f_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                salt_L_4 = Math.round(local_f_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                sugar_L_4 = Math.round(local_f_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                sfat_L_4 = Math.round(local_f_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                unsfat_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                chol_L_4 = Math.round(local_f_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                pot_L_4 = Math.round(local_f_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                vit_a_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                vit_c_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                calc_L_4 = Math.round(local_f_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                iron_L_4 = Math.round(local_f_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                vit_d_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_4 = Math.round(local_f_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                magnes_L_4 = Math.round(local_f_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                phospho_L_4 = Math.round(local_f_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;
            } else {
                energy_L_4 = Math.round(local_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                protein_L_4 = Math.round(local_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                carb_L_4 = Math.round(local_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                fiber_L_4 = Math.round(local_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                fat_L_4 = Math.round(local_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                salt_L_4 = Math.round(local_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                sugar_L_4 = Math.round(local_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                sfat_L_4 = Math.round(local_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                unsfat_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                chol_L_4 = Math.round(local_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                pot_L_4 = Math.round(local_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                vit_a_L_4 = Math.round(local_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                vit_c_L_4 = Math.round(local_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                calc_L_4 = Math.round(local_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                iron_L_4 = Math.round(local_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                vit_d_L_4 = Math.round(local_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_4 = Math.round(local_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_4 = Math.round(local_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_4 = Math.round(local_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                magnes_L_4 = Math.round(local_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                phospho_L_4 = Math.round(local_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;

            }

            // Unit 5 follows the same rule; its unit weight is 0 when the food gave none, which
            // keeps its parts at 0.
            if (local_5 < 0) {
                energy_L_5 = Math.round(local_f_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                protein_L_5 = Math.round(local_f_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                carb_L_5 = Math.round(local_f_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                fiber_L_5 = Math.round(local_f_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                fat_L_5 = Math.round(local_f_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                salt_L_5 = Math.round(local_f_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                sugar_L_5 = Math.round(local_f_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                sfat_L_5 = Math.round(local_f_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                unsfat_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                chol_L_5 = Math.round(local_f_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                pot_L_5 = Math.round(local_f_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                vit_a_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                vit_c_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                calc_L_5 = Math.round(local_f_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                iron_L_5 = Math.round(local_f_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                vit_d_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_5 = Math.round(local_f_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                magnes_L_5 = Math.round(local_f_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                phospho_L_5 = Math.round(local_f_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;
            } else {
                energy_L_5 = Math.round(local_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                protein_L_5 = Math.round(local_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                carb_L_5 = Math.round(local_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                fiber_L_5 = Math.round(local_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                fat_L_5 = Math.round(local_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                salt_L_5 = Math.round(local_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                sugar_L_5 = Math.round(local_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                sfat_L_5 = Math.round(local_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                unsfat_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                chol_L_5 = Math.round(local_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                pot_L_5 = Math.round(local_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                vit_a_L_5 = Math.round(local_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                vit_c_L_5 = Math.round(local_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                calc_L_5 = Math.round(local_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                iron_L_5 = Math.round(local_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                vit_d_L_5 = Math.round(local_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_5 = Math.round(local_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_5 = Math.round(local_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_5 = Math.round(local_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                magnes_L_5 = Math.round(local_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                phospho_L_5 = Math.round(local_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;

            }


            //Make Data
            energy_now = energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;

            // The _now totals sum the already rounded parts, so they can differ slightly from
            // rounding the unsplit amount. In edit mode they are the baseline accept subtracts
            // from the new sums.
            protein_now = protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5;

            carb_now = carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5;

            fiber_now = fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5;

            fat_now = fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5;

            salt_now = salt_G + salt_L_1 + salt_L_2 + salt_L_3 + salt_L_4 + salt_L_5;

            sugar_now = sugar_G + sugar_L_1 + sugar_L_2 + sugar_L_3 + sugar_L_4 + sugar_L_5;

            sfat_now = sfat_G + sfat_L_1 + sfat_L_2 + sfat_L_3 + sfat_L_4 + sfat_L_5;

            unsfat_now = unsfat_G + unsfat_L_1 + unsfat_L_2 + unsfat_L_3 + unsfat_L_4 + unsfat_L_5;

            chol_now = chol_G + chol_L_1 + chol_L_2 + chol_L_3 + chol_L_4 + chol_L_5;

            pot_now = pot_G + pot_L_1 + pot_L_2 + pot_L_3 + pot_L_4 + pot_L_5;

            vit_a_now = vit_a_G + vit_a_L_1 + vit_a_L_2 + vit_a_L_3 + vit_a_L_4 + vit_a_L_5;

            vit_c_now = vit_c_G + vit_c_L_1 + vit_c_L_2 + vit_c_L_3 + vit_c_L_4 + vit_c_L_5;

            calc_now = calc_G + calc_L_1 + calc_L_2 + calc_L_3 + calc_L_4 + calc_L_5;

            iron_now = iron_G + iron_L_1 + iron_L_2 + iron_L_3 + iron_L_4 + iron_L_5;

            vit_d_now = vit_d_G + vit_d_L_1 + vit_d_L_2 + vit_d_L_3 + vit_d_L_4 + vit_d_L_5;

            vit_b6_now = vit_b6_G + vit_b6_L_1 + vit_b6_L_2 + vit_b6_L_3 + vit_b6_L_4 + vit_b6_L_5;

            vit_b9_now = vit_b9_G + vit_b9_L_1 + vit_b9_L_2 + vit_b9_L_3 + vit_b9_L_4 + vit_b9_L_5;

            vit_b12_now = vit_b12_G + vit_b12_L_1 + vit_b12_L_2 + vit_b12_L_3 + vit_b12_L_4 + vit_b12_L_5;

            unsfat_acid_now = unsfat_acid_G + unsfat_acid_L_1 + unsfat_acid_L_2 + unsfat_acid_L_3 + unsfat_acid_L_4 + unsfat_acid_L_5;

            magnes_now = magnes_G + magnes_L_1 + magnes_L_2 + magnes_L_3 + magnes_L_4 + magnes_L_5;

            zinc_now = zinc_G + zinc_L_1 + zinc_L_2 + zinc_L_3 + zinc_L_4 + zinc_L_5;

            phospho_now = phospho_G + phospho_L_1 + phospho_L_2 + phospho_L_3 + phospho_L_4 + phospho_L_5;

            //Set Data
            Txt_energy_top_bts.setText("" + (Math.round(energy_now * 10) / 10.0));
            // Both energy labels show one decimal here; the gram watcher later shows
            // TxtEnergyNumBts as a whole number.
            TxtEnergyNumBts.setText("" + (Math.round(energy_now * 10) / 10.0));

            TxtProteinNumBts.setText("" + (Math.round(protein_now * 10) / 10.0));

            TxtCarbNumBts.setText("" + (Math.round(carb_now * 10) / 10.0));

            TxtFatNumBts.setText("" + (Math.round(fat_now * 10) / 10.0));
            // actCalculate receives the energy rounded to the nearest whole number, 212.5 giving
            // 213.
            actCalculate((int) Math.round(energy_now));
            // The table is redrawn from the new amounts only when the optional values were read.
            if (NewData) TableOfNutritionList();
        }

        // bookmarkOn 0 shows one glyph and any other value the other; the bookmark handler flips
        // between 0 and 1 and swaps the glyph to match.
        if (bookmarkOn == 0) {
            TxtBookmarkBts.setText("\ue265");
        } else {
            TxtBookmarkBts.setText("\ue092");
        }

        ArrayList<String> radioString = new ArrayList<>();
        ArrayList<String> idFood = new ArrayList<>();

        // child lists sub-varieties as 'id/name' pairs joined by '-', or '0' for none; logged rows
        // always count as none. For example '12/Small-13/Large' gives ids [12, 13] and names
        // [Small, Large]. Every pair must contain a '/', or reading index 1 throws.
        String mainFoodCategory = !LogEdit ? Food.get("child").toString() : "0";

        if (!mainFoodCategory.equalsIgnoreCase("0")) {
            Txt_type_top_bts.setVisibility(View.VISIBLE);
            Txt_type_top_bts.setText("انتخاب کنید");

            String go = mainFoodCategory;
            String[] arrOfStr = go.split("-");

            List<String> list = Arrays.asList(arrOfStr);
            for (int a = 0; a < list.size(); a++) {
                String[] separatedSubMainFood = arrOfStr[a].split("/");
                idFood.add(separatedSubMainFood[0]);
                radioString.add(separatedSubMainFood[1]);
            }

            // Tapping the type label opens a choice list with the names, their ids and the current
            // food id.
            Txt_type_top_bts.setOnClickListener(v -> dialog_show_radio(radioString, idFood, id_food));
        } else {
            Txt_type_top_bts.setVisibility(View.GONE);
        }


        // Each edit of the gram field recomputes the gram parts and the shown totals. The unit
        // parts are read as they stand, so they must already be current, which the unit handlers
        // keep true.
        TxtEdittextGram.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // An empty field counts as 0 g, with the gram parts cleared; otherwise the text is
            // parsed as an integer.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TxtEdittextGram.getText().length() < 1) {
                    gram = 0;

                    energy_G = 0.0;
                    protein_G = 0.0;
                    carb_G = 0.0;
                    fiber_G = 0.0;
                    fat_G = 0.0;

                    salt_G = 0.0;
                    sugar_G = 0.0;
                    sfat_G = 0.0;
                    unsfat_G = 0.0;
                    chol_G = 0.0;
                    pot_G = 0.0;

                    vit_a_G = 0.0;
                    vit_c_G = 0.0;
                    calc_G = 0.0;
                    iron_G = 0.0;
                    vit_d_G = 0.0;
                    vit_b9_G = 0.0;
                    vit_b12_G = 0.0;
                    unsfat_acid_G = 0.0;
                    zinc_G = 0.0;

                    phospho_G = 0.0;
                } else
                    gram = Integer.parseInt(TxtEdittextGram.getText().toString());


                // Recomputes every gram part from the current gram; with gram 0 each part is 0.
                energy_G = Math.round(gram * energy_Sad * 10) / 10.0;
                protein_G = Math.round(gram * protein_Sad * 10) / 10.0;
                carb_G = Math.round(gram * carb_Sad * 10) / 10.0;
                fiber_G = Math.round(gram * fiber_Sad * 10) / 10.0;
                fat_G = Math.round(gram * fat_Sad * 10) / 10.0;

                salt_G = Math.round(gram * salt_Sad * 10) / 10.0;
                sugar_G = Math.round(gram * sugar_Sad * 10) / 10.0;
                sfat_G = Math.round(gram * sfat_Sad * 10) / 10.0;
                unsfat_G = Math.round(gram * unsfat_Sad * 10) / 10.0;
                chol_G = Math.round(gram * chol_Sad * 10) / 10.0;
                pot_G = Math.round(gram * pot_Sad * 10) / 10.0;

                vit_a_G = Math.round(gram * vit_a_Sad * 10) / 10.0;
                vit_c_G = Math.round(gram * vit_c_Sad * 10) / 10.0;
                calc_G = Math.round(gram * calc_Sad * 10) / 10.0;
                iron_G = Math.round(gram * iron_Sad * 10) / 10.0;
                vit_d_G = Math.round(gram * vit_d_Sad * 10) / 10.0;
                vit_b6_G = Math.round(gram * vit_b6_Sad * 10) / 10.0;
                vit_b9_G = Math.round(gram * vit_b9_Sad * 10) / 10.0;
                vit_b12_G = Math.round(gram * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_G = Math.round(gram * unsfat_acid_Sad * 10) / 10.0;
                zinc_G = Math.round(gram * zinc_Sad * 10) / 10.0;
                magnes_G = Math.round(gram * magnes_Sad * 10) / 10.0;
                phospho_G = Math.round(gram * phospho_Sad * 10) / 10.0;


                //Make Data
                double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

                //Set Data
                TxtEnergyNumBts.setText("" + Math.round(total_cal));
                // total_cal keeps one decimal for the top label, while the energy number above
                // rounds it again to a whole number; 212.44 gives 212.4 on top and 212 below.
                Txt_energy_top_bts.setText("" + total_cal);
                TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
                TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
                TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
                // The cast truncates, so 212.9 reaches actCalculate as 212.
                actCalculate((int) total_cal);
                // This redraw happens at once, but only while the sheet is expanded and NewData is
                // true.
                if (NewData && ExpandedBts) TableOfNutritionList();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The step runs through RepeatListener with the arguments 200 and 100. Setting the field's
        // text fires the watcher, which parses the same value back and recomputes the totals.
        Txt_plus_gram.setOnTouchListener(new RepeatListener(200, 100, v -> {
            Txt_plus_gram.startAnimation(animPlusGram);
            TxtEdittextGram.startAnimation(animPlusGram);
            TxtEdittextGram.setText(String.valueOf(++gram));
        }));
        // The minus stops at 0 but still rewrites the field, so the watcher runs even when nothing
        // changed.
        Txt_menha_gram.setOnTouchListener(new RepeatListener(200, 100, v -> {
            Txt_menha_gram.startAnimation(animMinusGram);
            TxtEdittextGram.startAnimation(animMinusGram);
            if (gram > 0) gram--;
            TxtEdittextGram.setText(String.valueOf(gram));
        }));

        // At 0 or above the count rises by 0.5. A negative code rises by 1 towards 0, so 1/4 (-5)
        // climbs through 1/3, 1/2, 2/3 and 3/4 to 0, then 0.5, 1.0 and on. Going from -1 to 0
        // shows 0 and drops the unit's parts to 0.
        Txt_plus_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_1 < 0) local_1 = local_1 + 1.0f;
            else local_1 = local_1 + 0.5f;

            // Only the fraction codes set a multiplier and label here; a plain count is labelled
            // in the recompute below.
            if (local_1 == -1) {
                local_f_1 = 0.75f;
                TxtLocalNum_1.setText("3/4");
            } else if (local_1 == -2) {
                local_f_1 = 0.66f;
                TxtLocalNum_1.setText("2/3");
            } else if (local_1 == -3) {
                local_f_1 = 0.5f;
                TxtLocalNum_1.setText("1/2");
            } else if (local_1 == -4) {
                local_f_1 = 0.33f;
                TxtLocalNum_1.setText("1/3");
            } else if (local_1 == -5) {
                local_f_1 = 0.25f;
                TxtLocalNum_1.setText("1/4");
            }

            // Only unit 1's parts are recomputed; the gram parts and other units keep their
            // values, and the totals below add all six.
            if (local_1 < 0) {

                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                chol_L_1 = Math.round(local_f_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                pot_L_1 = Math.round(local_f_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                vit_a_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                vit_c_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                calc_L_1 = Math.round(local_f_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                iron_L_1 = Math.round(local_f_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                vit_d_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_1 = Math.round(local_f_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                magnes_L_1 = Math.round(local_f_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                phospho_L_1 = Math.round(local_f_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                chol_L_1 = Math.round(local_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                pot_L_1 = Math.round(local_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                vit_a_L_1 = Math.round(local_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                vit_c_L_1 = Math.round(local_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                calc_L_1 = Math.round(local_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                iron_L_1 = Math.round(local_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                vit_d_L_1 = Math.round(local_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_1 = Math.round(local_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_1 = Math.round(local_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_1 = Math.round(local_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                magnes_L_1 = Math.round(local_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                phospho_L_1 = Math.round(local_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_1.setText(ConvertDecimalNum(local_1));

            }
            // Any plus restores the minus button's color, which the minus handler changes on
            // reaching the smallest fraction.
            Txt_plus_1.startAnimation(animPlus);
            TxtLocalNum_1.startAnimation(animLocalNum);
            Txt_menha_1.setTextColor(this.getResources().getColor(R.color.green_calori));


            // The totals here keep one decimal in both energy labels, unlike the gram watcher's
            // whole-number energy.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            // The table redraw is posted one second later, and each call of this handler posts
            // another.
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));

        // Downward, the count drops by 0.5 above 0 and by 1 at 0 or below, so the path is 1.0,
        // 0.5, 0, 3/4, 2/3, 1/2, 1/3, 1/4. At code -5 nothing changes, but the totals are still
        // rewritten.
        Txt_menha_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_1.startAnimation(animMinus);

            if (local_1 != -5) {

                // The color changes on the step from 1/3 to 1/4, marking the minus as at its
                // limit; the plus handler sets it back.
                if (local_1 == -4)
                    Txt_menha_1.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_1 <= 0) local_1 = local_1 - 1.0f;
                else local_1 = local_1 - 0.5f;

                if (local_1 == -1) {
                    local_f_1 = 0.75f;
                    TxtLocalNum_1.setText("3/4");
                } else if (local_1 == -2) {
                    local_f_1 = 0.66f;
                    TxtLocalNum_1.setText("2/3");
                } else if (local_1 == -3) {
                    local_f_1 = 0.5f;
                    TxtLocalNum_1.setText("1/2");
                } else if (local_1 == -4) {
                    local_f_1 = 0.33f;
                    TxtLocalNum_1.setText("1/3");
                } else if (local_1 == -5) {
                    local_f_1 = 0.25f;
                    TxtLocalNum_1.setText("1/4");
                }


                // Same recompute as in the plus handler, so both directions leave unit 1's parts
                // matching its count.
                if (local_1 < 0) {
                    energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                    protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                    carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                    fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                    fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                    salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                    sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                    sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                    unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                    chol_L_1 = Math.round(local_f_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                    pot_L_1 = Math.round(local_f_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                    vit_a_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                    calc_L_1 = Math.round(local_f_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                    iron_L_1 = Math.round(local_f_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                    vit_d_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_1 = Math.round(local_f_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                    magnes_L_1 = Math.round(local_f_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                    phospho_L_1 = Math.round(local_f_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;

                } else {
                    energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                    protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                    carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                    fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                    fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                    salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                    sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                    sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                    unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                    chol_L_1 = Math.round(local_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                    pot_L_1 = Math.round(local_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                    vit_a_L_1 = Math.round(local_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_1 = Math.round(local_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                    calc_L_1 = Math.round(local_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                    iron_L_1 = Math.round(local_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                    vit_d_L_1 = Math.round(local_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_1 = Math.round(local_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_1 = Math.round(local_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_1 = Math.round(local_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_1 = Math.round(local_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                    magnes_L_1 = Math.round(local_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                    phospho_L_1 = Math.round(local_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_1.setText(ConvertDecimalNum(local_1));
                }

                // The count label animates only when the count actually changed.
                TxtLocalNum_1.startAnimation(animLocalNum);

            }


            // Totals are rewritten even when the count was already at its limit.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Same stepping as unit 1's plus, applied to local_2, local_f_2 and change_Rate_2; it
        // animates with its own animPlus2 and animLocalNum2.
        Txt_plus_2.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_2 < 0) local_2 = local_2 + 1.0f;
            else local_2 = local_2 + 0.5f;

            if (local_2 == -1) {
                local_f_2 = 0.75f;
                TxtLocalNum_2.setText("3/4");
            } else if (local_2 == -2) {
                local_f_2 = 0.66f;
                TxtLocalNum_2.setText("2/3");
            } else if (local_2 == -3) {
                local_f_2 = 0.5f;
                TxtLocalNum_2.setText("1/2");
            } else if (local_2 == -4) {
                local_f_2 = 0.33f;
                TxtLocalNum_2.setText("1/3");
            } else if (local_2 == -5) {
                local_f_2 = 0.25f;
                TxtLocalNum_2.setText("1/4");
            }


            // Only unit 2's parts are rebuilt; the other unit parts and the gram parts are reused
            // as they stand.
            if (local_2 < 0) {

                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                chol_L_2 = Math.round(local_f_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                pot_L_2 = Math.round(local_f_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                vit_a_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                vit_c_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                calc_L_2 = Math.round(local_f_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                iron_L_2 = Math.round(local_f_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                vit_d_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_2 = Math.round(local_f_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                magnes_L_2 = Math.round(local_f_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                phospho_L_2 = Math.round(local_f_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                chol_L_2 = Math.round(local_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                pot_L_2 = Math.round(local_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                vit_a_L_2 = Math.round(local_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                vit_c_L_2 = Math.round(local_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                calc_L_2 = Math.round(local_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                iron_L_2 = Math.round(local_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                vit_d_L_2 = Math.round(local_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_2 = Math.round(local_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_2 = Math.round(local_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_2 = Math.round(local_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_2 = Math.round(local_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                magnes_L_2 = Math.round(local_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                phospho_L_2 = Math.round(local_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_2.setText(ConvertDecimalNum(local_2));
            }

            Txt_plus_2.startAnimation(animPlus2);
            TxtLocalNum_2.startAnimation(animLocalNum2);
            // Restores unit 2's minus color, which its minus handler changes at the 1/4 limit.
            Txt_menha_2.setTextColor(this.getResources().getColor(R.color.green_calori));


            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            // Each call posts another delayed table redraw.
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Same descending steps as unit 1, on local_2, ending at code -5.
        Txt_menha_2.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_2.startAnimation(animMinus2);

            if (local_2 != -5) {
                // The color marks that the next step reaches the lowest fraction.
                if (local_2 == -4)
                    Txt_menha_2.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_2 <= 0) local_2 = local_2 - 1.0f;
                else local_2 = local_2 - 0.5f;

                if (local_2 == -1) {
                    local_f_2 = 0.75f;
                    TxtLocalNum_2.setText("3/4");
                } else if (local_2 == -2) {
                    local_f_2 = 0.66f;
                    TxtLocalNum_2.setText("2/3");
                } else if (local_2 == -3) {
                    local_f_2 = 0.5f;
                    TxtLocalNum_2.setText("1/2");
                } else if (local_2 == -4) {
                    local_f_2 = 0.33f;
                    TxtLocalNum_2.setText("1/3");
                } else if (local_2 == -5) {
                    local_f_2 = 0.25f;
                    TxtLocalNum_2.setText("1/4");
                }


                // Negative codes use local_f_2 just set above; 0 and positive counts use the count
                // itself.
                if (local_2 < 0) {
                    energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                    protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                    carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                    fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                    fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                    salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                    sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                    sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                    unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                    chol_L_2 = Math.round(local_f_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                    pot_L_2 = Math.round(local_f_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                    vit_a_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                    calc_L_2 = Math.round(local_f_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                    iron_L_2 = Math.round(local_f_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                    vit_d_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_2 = Math.round(local_f_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                    magnes_L_2 = Math.round(local_f_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                    phospho_L_2 = Math.round(local_f_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
                } else {
                    energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                    protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                    carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                    fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                    fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                    salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                    sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                    sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                    unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                    chol_L_2 = Math.round(local_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                    pot_L_2 = Math.round(local_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                    vit_a_L_2 = Math.round(local_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_2 = Math.round(local_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                    calc_L_2 = Math.round(local_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                    iron_L_2 = Math.round(local_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                    vit_d_L_2 = Math.round(local_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_2 = Math.round(local_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_2 = Math.round(local_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_2 = Math.round(local_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_2 = Math.round(local_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                    magnes_L_2 = Math.round(local_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                    phospho_L_2 = Math.round(local_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_2.setText(ConvertDecimalNum(local_2));
                }

                TxtLocalNum_2.startAnimation(animLocalNum2);
            }


            // Totals sum the gram part and all five unit parts.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));
        // Unit 3's plus; like units 4 and 5 it shares animPlus and animLocalNum with unit 1.
        Txt_plus_3.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_3 < 0) local_3 = local_3 + 1.0f;
            else local_3 = local_3 + 0.5f;

            if (local_3 == -1) {
                local_f_3 = 0.75f;
                TxtLocalNum_3.setText("3/4");
            } else if (local_3 == -2) {
                local_f_3 = 0.66f;
                TxtLocalNum_3.setText("2/3");
            } else if (local_3 == -3) {
                local_f_3 = 0.5f;
                TxtLocalNum_3.setText("1/2");
            } else if (local_3 == -4) {
                local_f_3 = 0.33f;
                TxtLocalNum_3.setText("1/3");
            } else if (local_3 == -5) {
                local_f_3 = 0.25f;
                TxtLocalNum_3.setText("1/4");
            }


            // Recomputes unit 3 only, from local_f_3 for a code or local_3 for a count.
            if (local_3 < 0) {

                energy_L_3 = Math.round(local_f_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                protein_L_3 = Math.round(local_f_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                carb_L_3 = Math.round(local_f_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                fiber_L_3 = Math.round(local_f_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                fat_L_3 = Math.round(local_f_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                salt_L_3 = Math.round(local_f_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                sugar_L_3 = Math.round(local_f_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                sfat_L_3 = Math.round(local_f_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                unsfat_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                chol_L_3 = Math.round(local_f_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                pot_L_3 = Math.round(local_f_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                vit_a_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                vit_c_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                calc_L_3 = Math.round(local_f_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                iron_L_3 = Math.round(local_f_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                vit_d_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_3 = Math.round(local_f_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                magnes_L_3 = Math.round(local_f_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                phospho_L_3 = Math.round(local_f_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_3 = Math.round(local_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                protein_L_3 = Math.round(local_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                carb_L_3 = Math.round(local_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                fiber_L_3 = Math.round(local_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                fat_L_3 = Math.round(local_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                salt_L_3 = Math.round(local_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                sugar_L_3 = Math.round(local_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                sfat_L_3 = Math.round(local_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                unsfat_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                chol_L_3 = Math.round(local_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                pot_L_3 = Math.round(local_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                vit_a_L_3 = Math.round(local_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                vit_c_L_3 = Math.round(local_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                calc_L_3 = Math.round(local_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                iron_L_3 = Math.round(local_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                vit_d_L_3 = Math.round(local_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_3 = Math.round(local_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_3 = Math.round(local_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_3 = Math.round(local_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                magnes_L_3 = Math.round(local_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                phospho_L_3 = Math.round(local_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_3.setText(ConvertDecimalNum(local_3));
            }

            Txt_plus_3.startAnimation(animPlus);
            TxtLocalNum_3.startAnimation(animLocalNum);
            // Restores unit 3's minus color.
            Txt_menha_3.setTextColor(this.getResources().getColor(R.color.green_calori));


            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Unit 3's minus, with the same downward path and the -5 stop.
        Txt_menha_3.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_3.startAnimation(animMinus);

            if (local_3 != -5) {
                if (local_3 == -4)
                    Txt_menha_3.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_3 <= 0) local_3 = local_3 - 1.0f;
                else local_3 = local_3 - 0.5f;


                if (local_3 == -1) {
                    local_f_3 = 0.75f;
                    TxtLocalNum_3.setText("3/4");
                } else if (local_3 == -2) {
                    local_f_3 = 0.66f;
                    TxtLocalNum_3.setText("2/3");
                } else if (local_3 == -3) {
                    local_f_3 = 0.5f;
                    TxtLocalNum_3.setText("1/2");
                } else if (local_3 == -4) {
                    local_f_3 = 0.33f;
                    TxtLocalNum_3.setText("1/3");
                } else if (local_3 == -5) {
                    local_f_3 = 0.25f;
                    TxtLocalNum_3.setText("1/4");
                }


                // Rebuilds unit 3's parts from the new count or code.
                if (local_3 < 0) {
                    energy_L_3 = Math.round(local_f_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                    protein_L_3 = Math.round(local_f_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                    carb_L_3 = Math.round(local_f_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                    fiber_L_3 = Math.round(local_f_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                    fat_L_3 = Math.round(local_f_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                    salt_L_3 = Math.round(local_f_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                    sugar_L_3 = Math.round(local_f_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                    sfat_L_3 = Math.round(local_f_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                    unsfat_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                    chol_L_3 = Math.round(local_f_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                    pot_L_3 = Math.round(local_f_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                    vit_a_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                    calc_L_3 = Math.round(local_f_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                    iron_L_3 = Math.round(local_f_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                    vit_d_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_3 = Math.round(local_f_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                    magnes_L_3 = Math.round(local_f_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                    phospho_L_3 = Math.round(local_f_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;

                } else {
                    energy_L_3 = Math.round(local_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                    protein_L_3 = Math.round(local_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                    carb_L_3 = Math.round(local_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                    fiber_L_3 = Math.round(local_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                    fat_L_3 = Math.round(local_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                    salt_L_3 = Math.round(local_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                    sugar_L_3 = Math.round(local_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                    sfat_L_3 = Math.round(local_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                    unsfat_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                    chol_L_3 = Math.round(local_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                    pot_L_3 = Math.round(local_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                    vit_a_L_3 = Math.round(local_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_3 = Math.round(local_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                    calc_L_3 = Math.round(local_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                    iron_L_3 = Math.round(local_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                    vit_d_L_3 = Math.round(local_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_3 = Math.round(local_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_3 = Math.round(local_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_3 = Math.round(local_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_3 = Math.round(local_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                    magnes_L_3 = Math.round(local_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                    phospho_L_3 = Math.round(local_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_3.setText(ConvertDecimalNum(local_3));

                }

                TxtLocalNum_3.startAnimation(animLocalNum);
            }


            // Totals are rewritten on every call, including at the limit.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));

        // Unit 4's plus, with the same upward path.
        Txt_plus_4.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_4 < 0) local_4 = local_4 + 1.0f;
            else local_4 = local_4 + 0.5f;

            if (local_4 == -1) {
                local_f_4 = 0.75f;
                TxtLocalNum_4.setText("3/4");
            } else if (local_4 == -2) {
                local_f_4 = 0.66f;
                TxtLocalNum_4.setText("2/3");
            } else if (local_4 == -3) {
                local_f_4 = 0.5f;
                TxtLocalNum_4.setText("1/2");
            } else if (local_4 == -4) {
                local_f_4 = 0.33f;
                TxtLocalNum_4.setText("1/3");
            } else if (local_4 == -5) {
                local_f_4 = 0.25f;
                TxtLocalNum_4.setText("1/4");
            }


            // Rebuilds unit 4's parts only.
            if (local_4 < 0) {

                energy_L_4 = Math.round(local_f_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                protein_L_4 = Math.round(local_f_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                carb_L_4 = Math.round(local_f_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                fiber_L_4 = Math.round(local_f_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                fat_L_4 = Math.round(local_f_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                salt_L_4 = Math.round(local_f_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                sugar_L_4 = Math.round(local_f_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                sfat_L_4 = Math.round(local_f_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                unsfat_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                chol_L_4 = Math.round(local_f_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                pot_L_4 = Math.round(local_f_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                vit_a_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                vit_c_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                calc_L_4 = Math.round(local_f_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                iron_L_4 = Math.round(local_f_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                vit_d_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_4 = Math.round(local_f_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                magnes_L_4 = Math.round(local_f_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                phospho_L_4 = Math.round(local_f_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_4 = Math.round(local_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                protein_L_4 = Math.round(local_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                carb_L_4 = Math.round(local_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                fiber_L_4 = Math.round(local_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                fat_L_4 = Math.round(local_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                salt_L_4 = Math.round(local_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                sugar_L_4 = Math.round(local_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                sfat_L_4 = Math.round(local_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                unsfat_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                chol_L_4 = Math.round(local_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                pot_L_4 = Math.round(local_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                vit_a_L_4 = Math.round(local_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                vit_c_L_4 = Math.round(local_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                calc_L_4 = Math.round(local_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                iron_L_4 = Math.round(local_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                vit_d_L_4 = Math.round(local_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_4 = Math.round(local_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_4 = Math.round(local_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_4 = Math.round(local_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                magnes_L_4 = Math.round(local_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                phospho_L_4 = Math.round(local_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_4.setText(ConvertDecimalNum(local_4));
            }

            Txt_plus_4.startAnimation(animPlus);
            TxtLocalNum_4.startAnimation(animLocalNum);
            // Restores unit 4's minus color.
            Txt_menha_4.setTextColor(this.getResources().getColor(R.color.green_calori));


            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Unit 4's minus, with the same downward path and the -5 stop.
        Txt_menha_4.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_4.startAnimation(animMinus);

            if (local_4 != -5) {
                if (local_4 == -4)
                    Txt_menha_4.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_4 <= 0) local_4 = local_4 - 1.0f;
                else local_4 = local_4 - 0.5f;


                if (local_4 == -1) {
                    local_f_4 = 0.75f;
                    TxtLocalNum_4.setText("3/4");
                } else if (local_4 == -2) {
                    local_f_4 = 0.66f;
                    TxtLocalNum_4.setText("2/3");
                } else if (local_4 == -3) {
                    local_f_4 = 0.5f;
                    TxtLocalNum_4.setText("1/2");
                } else if (local_4 == -4) {
                    local_f_4 = 0.33f;
                    TxtLocalNum_4.setText("1/3");
                } else if (local_4 == -5) {
                    local_f_4 = 0.25f;
                    TxtLocalNum_4.setText("1/4");
                }


                // Rebuilds unit 4's parts from the new count or code.
                if (local_4 < 0) {
                    energy_L_4 = Math.round(local_f_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                    protein_L_4 = Math.round(local_f_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                    carb_L_4 = Math.round(local_f_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                    fiber_L_4 = Math.round(local_f_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                    fat_L_4 = Math.round(local_f_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                    salt_L_4 = Math.round(local_f_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                    sugar_L_4 = Math.round(local_f_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                    sfat_L_4 = Math.round(local_f_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                    unsfat_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                    chol_L_4 = Math.round(local_f_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                    pot_L_4 = Math.round(local_f_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                    vit_a_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                    calc_L_4 = Math.round(local_f_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                    iron_L_4 = Math.round(local_f_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                    vit_d_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_4 = Math.round(local_f_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                    magnes_L_4 = Math.round(local_f_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                    phospho_L_4 = Math.round(local_f_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;

                } else {
                    energy_L_4 = Math.round(local_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                    protein_L_4 = Math.round(local_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                    carb_L_4 = Math.round(local_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                    fiber_L_4 = Math.round(local_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                    fat_L_4 = Math.round(local_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                    salt_L_4 = Math.round(local_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                    sugar_L_4 = Math.round(local_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                    sfat_L_4 = Math.round(local_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                    unsfat_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                    chol_L_4 = Math.round(local_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                    pot_L_4 = Math.round(local_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                    vit_a_L_4 = Math.round(local_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_4 = Math.round(local_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                    calc_L_4 = Math.round(local_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                    iron_L_4 = Math.round(local_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                    vit_d_L_4 = Math.round(local_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_4 = Math.round(local_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_4 = Math.round(local_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_4 = Math.round(local_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                    magnes_L_4 = Math.round(local_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                    phospho_L_4 = Math.round(local_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_4.setText(ConvertDecimalNum(local_4));

                }

                TxtLocalNum_4.startAnimation(animLocalNum);
            }


            // Totals sum the gram part and all five unit parts.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));
        // Unit 5's plus, with the same upward path.
        Txt_plus_5.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_5 < 0) local_5 = local_5 + 1.0f;
            else local_5 = local_5 + 0.5f;

            if (local_5 == -1) {
                local_f_5 = 0.75f;
                TxtLocalNum_5.setText("3/4");
            } else if (local_5 == -2) {
                local_f_5 = 0.66f;
                TxtLocalNum_5.setText("2/3");
            } else if (local_5 == -3) {
                local_f_5 = 0.5f;
                TxtLocalNum_5.setText("1/2");
            } else if (local_5 == -4) {
                local_f_5 = 0.33f;
                TxtLocalNum_5.setText("1/3");
            } else if (local_5 == -5) {
                local_f_5 = 0.25f;
                TxtLocalNum_5.setText("1/4");
            }


            // Rebuilds unit 5's parts only.
            if (local_5 < 0) {

                energy_L_5 = Math.round(local_f_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                protein_L_5 = Math.round(local_f_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                carb_L_5 = Math.round(local_f_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                fiber_L_5 = Math.round(local_f_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                fat_L_5 = Math.round(local_f_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                salt_L_5 = Math.round(local_f_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                sugar_L_5 = Math.round(local_f_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                sfat_L_5 = Math.round(local_f_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                unsfat_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                chol_L_5 = Math.round(local_f_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                pot_L_5 = Math.round(local_f_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                vit_a_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                vit_c_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                calc_L_5 = Math.round(local_f_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                iron_L_5 = Math.round(local_f_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                vit_d_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_5 = Math.round(local_f_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                magnes_L_5 = Math.round(local_f_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                phospho_L_5 = Math.round(local_f_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_5 = Math.round(local_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                protein_L_5 = Math.round(local_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                carb_L_5 = Math.round(local_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                fiber_L_5 = Math.round(local_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                fat_L_5 = Math.round(local_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                salt_L_5 = Math.round(local_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                sugar_L_5 = Math.round(local_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                sfat_L_5 = Math.round(local_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                unsfat_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                chol_L_5 = Math.round(local_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                pot_L_5 = Math.round(local_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                vit_a_L_5 = Math.round(local_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                vit_c_L_5 = Math.round(local_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                calc_L_5 = Math.round(local_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                iron_L_5 = Math.round(local_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                vit_d_L_5 = Math.round(local_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_5 = Math.round(local_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_5 = Math.round(local_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_5 = Math.round(local_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                magnes_L_5 = Math.round(local_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                phospho_L_5 = Math.round(local_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_5.setText(ConvertDecimalNum(local_5));

            }

            Txt_plus_5.startAnimation(animPlus);
            TxtLocalNum_5.startAnimation(animLocalNum);
            // Restores unit 5's minus color.
            Txt_menha_5.setTextColor(this.getResources().getColor(R.color.green_calori));


            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;
            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Unit 5's minus, with the same downward path and the -5 stop.
        Txt_menha_5.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_5.startAnimation(animMinus);

            if (local_5 != -5) {
                if (local_5 == -4)
                    Txt_menha_5.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_5 <= 0) local_5 = local_5 - 1.0f;
                else local_5 = local_5 - 0.5f;


                if (local_5 == -1) {
                    local_f_5 = 0.75f;
                    TxtLocalNum_5.setText("3/4");
                } else if (local_5 == -2) {
                    local_f_5 = 0.66f;
                    TxtLocalNum_5.setText("2/3");
                } else if (local_5 == -3) {
                    local_f_5 = 0.5f;
                    TxtLocalNum_5.setText("1/2");
                } else if (local_5 == -4) {
                    local_f_5 = 0.33f;
                    TxtLocalNum_5.setText("1/3");
                } else if (local_5 == -5) {
                    local_f_5 = 0.25f;
                    TxtLocalNum_5.setText("1/4");
                }


                // Rebuilds unit 5's parts from the new count or code.
                if (local_5 < 0) {
                    energy_L_5 = Math.round(local_f_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                    protein_L_5 = Math.round(local_f_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                    carb_L_5 = Math.round(local_f_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                    fiber_L_5 = Math.round(local_f_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                    fat_L_5 = Math.round(local_f_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                    salt_L_5 = Math.round(local_f_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                    sugar_L_5 = Math.round(local_f_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                    sfat_L_5 = Math.round(local_f_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                    unsfat_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                    chol_L_5 = Math.round(local_f_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                    pot_L_5 = Math.round(local_f_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                    vit_a_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                    calc_L_5 = Math.round(local_f_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                    iron_L_5 = Math.round(local_f_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                    vit_d_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_5 = Math.round(local_f_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                    magnes_L_5 = Math.round(local_f_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                    phospho_L_5 = Math.round(local_f_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;

                } else {
                    energy_L_5 = Math.round(local_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                    protein_L_5 = Math.round(local_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                    carb_L_5 = Math.round(local_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                    fiber_L_5 = Math.round(local_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                    fat_L_5 = Math.round(local_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                    salt_L_5 = Math.round(local_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                    sugar_L_5 = Math.round(local_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                    sfat_L_5 = Math.round(local_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                    unsfat_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                    chol_L_5 = Math.round(local_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                    pot_L_5 = Math.round(local_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                    vit_a_L_5 = Math.round(local_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_5 = Math.round(local_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                    calc_L_5 = Math.round(local_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                    iron_L_5 = Math.round(local_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                    vit_d_L_5 = Math.round(local_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_5 = Math.round(local_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_5 = Math.round(local_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_5 = Math.round(local_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                    magnes_L_5 = Math.round(local_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                    phospho_L_5 = Math.round(local_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_5.setText(ConvertDecimalNum(local_5));

                }

                TxtLocalNum_5.startAnimation(animLocalNum);
            }


            // Totals are rewritten on every call, including at the limit.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));

        // Closing hides the sheet and clears openBts, LogEdit and speechSearch, so the next loadBts
        // moves the bar again and reads catalog keys.
        TxtCloseBts.setOnClickListener(v -> {
            bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
            openBts = false;
            LogEdit = false;
            speechSearch = false;

        });

        // Toggles the bookmark between 0 and 1, saves it under my_id with the food name, and swaps
        // the glyph. my_id must parse as an integer.
        TxtBookmarkBts.setOnClickListener(v -> {
            db_custom.open();
            if (bookmarkOn == 0) {
                bookmarkOn = 1;
                db_custom.setbookmarkState(Integer.parseInt(my_id), 1, Food.get("name").toString());
                TxtBookmarkBts.setText("\ue092");
            } else {

                bookmarkOn = 0;
                db_custom.setbookmarkState(Integer.parseInt(my_id), 0, Food.get("name").toString());
                TxtBookmarkBts.setText("\ue265");

            }

            db_custom.close();
        });

        // Cloud foods go to AddCloudToChef directly; others open the add dialog and hide this
        // sheet.
        TxtAddBts.setOnClickListener(v -> {
            TxtAddBts.startAnimation(animAdd);
            if (cloud) {
                AddCloudToChef();
            } else {
                Dialog_show_add(false, true, "recipe");
                bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        TxtReportBts.setOnClickListener(v -> {
            dialog_show_report(food_name);
        });

        // Accept. In order: the tomorrow shortcut, the date check, the empty-amount check, the
        // sums, the day-total update, the row map, and then either the recipe hand-off or the
        // database write and sheet close.
        TxtAcceptBts.setOnClickListener(v -> {
            // Today's date from PersianDate.getCurrentShamsidate, compared with myDate as a
            // string, ignoring case.
            String today_date = PersianDate.getCurrentShamsidate();

            // For tomorrow the food goes only through add_calersi, plus the cloud and brand steps;
            // day totals and log rows aren't touched here, and the return skips the screen check
            // at the end.
            if (tomorrow) {
                add_calersi(my_id, my_name);
                if (cloud) {
                    AddCloudToChef();
                }

                if (ifBrand) {
                    AddBrandToDB();
                    Log.e(TAG, "AddFoodBrand");
                }
                bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
                openBts = false;
                LogEdit = false;
                speechSearch = false;
                return;
            } else {

                // currentDate_add is true when the day being logged is still today.
                currentDate_add = myDate.equalsIgnoreCase(today_date);

                // When the sheet was opened for the current day but the date no longer matches,
                // nothing is saved: a message is shown, the sheet closes and the activity
                // finishes.
                if (currentDate && !currentDate_add) {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
                    openBts = false;
                    LogEdit = false;
                    finish();
                    return;
                } else {
                    // Fraction picks are negative codes, so each amount is checked on its own.
                    if (gram == 0 && local_1 == 0 && local_2 == 0 && local_3 == 0 && local_4 == 0 && local_5 == 0) {
                        MyToast("مقدار مصرف را تعیین کنید");
                    } else {
                        // Each sum adds the gram part and the five unit parts and rounds to one
                        // decimal, matching what the labels show.
                        double energySum = (Math.round(((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10.0)) / 10.0);
                        double proSum = (Math.round(((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10.0)) / 10.0);
                        double carbSum = (Math.round(((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10.0)) / 10.0);
                        double fiberSum = (Math.round(((fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5) * 10.0)) / 10.0);
                        double fatSum = (Math.round(((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10.0)) / 10.0);
                        double saltSum = (Math.round(((salt_G + salt_L_1 + salt_L_2 + salt_L_3 + salt_L_4 + salt_L_5) * 10.0)) / 10.0);
                        double sugarSum = (Math.round(((sugar_G + sugar_L_1 + sugar_L_2 + sugar_L_3 + sugar_L_4 + sugar_L_5) * 10.0)) / 10.0);
                        double sfatSum = (Math.round(((sfat_G + sfat_L_1 + sfat_L_2 + sfat_L_3 + sfat_L_4 + sfat_L_5) * 10.0)) / 10.0);
                        double unsfatSum = (Math.round(((unsfat_G + unsfat_L_1 + unsfat_L_2 + unsfat_L_3 + unsfat_L_4 + unsfat_L_5) * 10.0)) / 10.0);

                        double cholSum = (Math.round(((chol_G + chol_L_1 + chol_L_2 + chol_L_3 + chol_L_4 + chol_L_5) * 10.0)) / 10.0);
                        double potSum = (Math.round(((pot_G + pot_L_1 + pot_L_2 + pot_L_3 + pot_L_4 + pot_L_5) * 10.0)) / 10.0);
                        double vitaSum = (Math.round(((vit_a_G + vit_a_L_1 + vit_a_L_2 + vit_a_L_3 + vit_a_L_4 + vit_a_L_5) * 10.0)) / 10.0);
                        double vitcSum = (Math.round(((vit_c_G + vit_c_L_1 + vit_c_L_2 + vit_c_L_3 + vit_c_L_4 + vit_c_L_5) * 10.0)) / 10.0);

                        double calcSum = (Math.round(((calc_G + calc_L_1 + calc_L_2 + calc_L_3 + calc_L_4 + calc_L_5) * 10.0)) / 10.0);
                        double ironSum = (Math.round(((iron_G + iron_L_1 + iron_L_2 + iron_L_3 + iron_L_4 + iron_L_5) * 10.0)) / 10.0);

                        double vitdSum = (Math.round(((vit_d_G + vit_d_L_1 + vit_d_L_2 + vit_d_L_3 + vit_d_L_4 + vit_d_L_5) * 10.0)) / 10.0);
                        double vitb6Sum = (Math.round(((vit_b6_G + vit_b6_L_1 + vit_b6_L_2 + vit_b6_L_3 + vit_b6_L_4 + vit_b6_L_5) * 10.0)) / 10.0);
                        double vitb9Sum = (Math.round(((vit_b9_G + vit_b9_L_1 + vit_b9_L_2 + vit_b9_L_3 + vit_b9_L_4 + vit_b9_L_5) * 10.0)) / 10.0);
                        double vitb12Sum = (Math.round(((vit_b12_G + vit_b12_L_1 + vit_b12_L_2 + vit_b12_L_3 + vit_b12_L_4 + vit_b12_L_5) * 10.0)) / 10.0);

                        double unSaAcidSum = (Math.round(((unsfat_acid_G + unsfat_acid_L_1 + unsfat_acid_L_2 + unsfat_acid_L_3 + unsfat_acid_L_4 + unsfat_acid_L_5) * 10.0)) / 10.0);
                        double zincSum = (Math.round(((zinc_G + zinc_L_1 + zinc_L_2 + zinc_L_3 + zinc_L_4 + zinc_L_5) * 10.0)) / 10.0);

                        double magnesSum = (Math.round(((magnes_G + magnes_L_1 + magnes_L_2 + magnes_L_3 + magnes_L_4 + magnes_L_5) * 10.0)) / 10.0);
                        double phosphoSum = (Math.round(((phospho_G + phospho_L_1 + phospho_L_2 + phospho_L_3 + phospho_L_4 + phospho_L_5) * 10.0)) / 10.0);

                        // In edit mode the day totals already contain the logged portion, so only
                        // the difference is applied. For example a row logged at 200 kcal and
                        // changed to 260 adds 60 to old_energy.
                        if (LogEdit) {
                            energySum = energySum - energy_now;
                            proSum = proSum - protein_now;
                            carbSum = carbSum - carb_now;
                            fiberSum = fiberSum - fiber_now;
                            fatSum = fatSum - fat_now;
                            saltSum = saltSum - salt_now;
                            sugarSum = sugarSum - sugar_now;
                            sfatSum = sfatSum - sfat_now;
                            unsfatSum = unsfatSum - unsfat_now;
                            cholSum = cholSum - chol_now;
                            potSum = potSum - pot_now;
                            vitaSum = vitaSum - vit_a_now;
                            vitcSum = vitcSum - vit_c_now;
                            calcSum = calcSum - calc_now;
                            ironSum = ironSum - iron_now;
                            vitdSum = vitdSum - vit_d_now;
                            vitb6Sum = vitb6Sum - vit_b6_now;
                            vitb9Sum = vitb9Sum - vit_b9_now;
                            vitb12Sum = vitb12Sum - vit_b12_now;
                            unSaAcidSum = unSaAcidSum - unsfat_acid_now;

                            zincSum = zincSum - zinc_now;
                            magnesSum = magnesSum - magnes_now;
                            phosphoSum = phosphoSum - phospho_now;
                        }

                        // For the current day the totals are written with false as the last Uplogs
                        // argument; recipe mode skips the day totals entirely.
                        if (currentDate) {
                            if (!add_recipe) {
                                Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((old_energy + energySum) * 10) / 10.0, true, id_edit, false);
                                Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((old_protein + proSum) * 10) / 10.0, true, id_edit, false);
                                Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((old_carb + carbSum) * 10) / 10.0, true, id_edit, false);
                                Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((old_fiber + fiberSum) * 10) / 10.0, true, id_edit, false);
                                Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((old_fat + fatSum) * 10) / 10.0, true, id_edit, false);
                                // 'neck' carries eighteen values joined with '-' in this fixed
                                // order: salt, sugar, sfat, unsfat, chol, pot, vit_a, vit_c, calc,
                                // iron, vit_d, vit_b6, vit_b9, vit_b12, unsfat_acid, zinc, magnes,
                                // phospho. Each is old total plus sum, rounded to one decimal.
                                Uplogs.UpdateLogs(db_main, db_logs, "neck", "" + Math.round((old_salt + saltSum) * 10) / 10.0 + "-" +
                                        Math.round((old_sugar + sugarSum) * 10) / 10.0 + "-" + Math.round((old_sfat + sfatSum) * 10) / 10.0 + "-" +
                                        Math.round((old_unsfat + unsfatSum) * 10) / 10.0 +
                                        "-" + Math.round((old_chol + cholSum) * 10) / 10.0 + "-" + Math.round((old_pot + potSum) * 10) / 10.0 +
                                        "-" + Math.round((old_vit_a + vitaSum) * 10) / 10.0 + "-" + Math.round((old_vit_c + vitcSum) * 10) / 10.0 +
                                        "-" + Math.round((old_calc + calcSum) * 10) / 10.0 + "-" + Math.round((old_iron + ironSum) * 10) / 10.0 +
                                        "-" + Math.round((old_vit_d + vitdSum) * 10) / 10.0 + "-" + Math.round((old_vit_b6 + vitb6Sum) * 10) / 10.0 +
                                        "-" + Math.round((old_vit_b9 + vitb9Sum) * 10) / 10.0 + "-" + Math.round((old_vit_b12 + vitb12Sum) * 10) / 10.0 +
                                        "-" + Math.round((old_unsfat_acid + unSaAcidSum) * 10) / 10.0 + "-" + Math.round((old_zinc + zincSum) * 10) / 10.0 +
                                        "-" + Math.round((old_magnes + magnesSum) * 10) / 10.0 + "-" + Math.round((old_phospho + phosphoSum) * 10) / 10.0
                                        , true, id_edit, false);


                            }
                        } else {
                            // For another day, the stored updateStatus picks the last Uplogs
                            // argument: 'yes' gives true, 'no' gives false, and any other text
                            // gives true. A null status throws on the comparison.
                            if (!add_recipe) {
                                logs = db_logs.getLogsDetails(myDate, myDate);
                                String edit_string = logs.get("updateStatus");

                                if (edit_string.equalsIgnoreCase("yes"))
                                    edit_status = true;
                                else if (edit_string.equalsIgnoreCase("no"))
                                    edit_status = false;
                                else
                                    edit_status = true;


                                Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((old_energy + energySum) * 10) / 10.0, true, id_edit, edit_status);
                                Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((old_protein + proSum) * 10) / 10.0, true, id_edit, edit_status);
                                Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((old_carb + carbSum) * 10) / 10.0, true, id_edit, edit_status);
                                Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((old_fiber + fiberSum) * 10) / 10.0, true, id_edit, edit_status);
                                Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((old_fat + fatSum) * 10) / 10.0, true, id_edit, edit_status);
                                // Same eighteen values in the same order as the current-day
                                // branch.
                                Uplogs.UpdateLogs(db_main, db_logs, "neck",
                                        "" + Math.round((old_salt + saltSum) * 10) / 10.0 + "-" +
                                                Math.round((old_sugar + sugarSum) * 10) / 10.0 +
                                                "-" + Math.round((old_sfat + sfatSum) * 10) / 10.0 +
                                                "-" + Math.round((old_unsfat + unsfatSum) * 10) / 10.0 +
                                                "-" + Math.round((old_chol + cholSum) * 10) / 10.0 +
                                                "-" + Math.round((old_pot + potSum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_a + vitaSum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_c + vitcSum) * 10) / 10.0 +
                                                "-" + Math.round((old_calc + calcSum) * 10) / 10.0 +
                                                "-" + Math.round((old_iron + ironSum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_d + vitdSum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_b6 + vitb6Sum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_b9 + vitb9Sum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_b12 + vitb12Sum) * 10) / 10.0 +
                                                "-" + Math.round((old_unsfat_acid + unSaAcidSum) * 10) / 10.0 +
                                                "-" + Math.round((old_zinc + zincSum) * 10) / 10.0 +
                                                "-" + Math.round((old_magnes + magnesSum) * 10) / 10.0 +
                                                "-" + Math.round((old_phospho + phosphoSum) * 10) / 10.0,
                                        true, id_edit, edit_status);

                            }
                        }

                        // A negative unit count is a fraction code, so that unit's weight uses its fraction value
                        FoodWeight = (change_Rate_1 * (local_1 < 0 ? local_f_1 : local_1)) +
                                (change_Rate_2 * (local_2 < 0 ? local_f_2 : local_2)) +
                                (change_Rate_3 * (local_3 < 0 ? local_f_3 : local_3)) +
                                (change_Rate_4 * (local_4 < 0 ? local_f_4 : local_4)) +
                                (change_Rate_5 * (local_5 < 0 ? local_f_5 : local_5)) + gram;

                        // A new map is built for the row. A new row stores names, counts, unit
                        // weights, meal, category, the per-gram factors and all sums; an edited
                        // row stores only name, date, gram, counts and the sums.
                        HashMap<String, String> logs = new HashMap<>();
                        if (!LogEdit) {

                            logs.put("name", food_name);
                            logs.put("add_date", myDate);
                            logs.put("gram", String.valueOf(gram));
                            logs.put("local_1", unit_1);
                            logs.put("local_1_num", String.valueOf(local_1));
                            logs.put("local_1_change", String.valueOf(change_Rate_1));
                            logs.put("local_2", unit_2);
                            logs.put("local_2_num", String.valueOf(local_2));
                            logs.put("local_2_change", String.valueOf(change_Rate_2));
                            logs.put("local_3", unit_3);
                            logs.put("local_3_num", String.valueOf(local_3));
                            logs.put("local_3_change", String.valueOf(change_Rate_3));
                            logs.put("local_4", unit_4);
                            logs.put("local_4_num", String.valueOf(local_4));
                            logs.put("local_4_change", String.valueOf(change_Rate_4));
                            logs.put("local_5", unit_5);
                            logs.put("local_5_num", String.valueOf(local_5));
                            logs.put("local_5_change", String.valueOf(change_Rate_5));
                            logs.put("meal", meal);
                            logs.put("is_custom", "");
                            logs.put("category", category);

                            // calori and energy_sum both hold the portion's energy.
                            logs.put("calori", "" + energySum);

                            // Per-gram factors are stored as they are, which is why a logged row
                            // is read back without dividing by 100.
                            logs.put("energy", "" + energy_Sad);
                            logs.put("protein", "" + protein_Sad);
                            logs.put("carb", "" + carb_Sad);
                            logs.put("fiber", "" + fiber_Sad);
                            logs.put("fat", "" + fat_Sad);
                            logs.put("salt", "" + salt_Sad);
                            logs.put("sugar", "" + sugar_Sad);
                            logs.put("sfat", "" + sfat_Sad);
                            logs.put("unsfat", "" + unsfat_Sad);
                            logs.put("weight", "" + FoodWeight);

                            // Each food-group column is the portion weight times the food's
                            // whole-number value for that group over 100; for example 150 g with
                            // 40 gives 60.0. A value that isn't an integer throws.
                            logs.put("grains", "" + FoodWeight * Integer.parseInt(Food.get("grains").toString()) / 100);
                            logs.put("vegetables", "" + FoodWeight * Integer.parseInt(Food.get("vegetables").toString()) / 100);
                            logs.put("fruits", "" + FoodWeight * Integer.parseInt(Food.get("fruits").toString()) / 100);
                            logs.put("dairy", "" + FoodWeight * Integer.parseInt(Food.get("dairy").toString()) / 100);
                            logs.put("proteins", "" + FoodWeight * Integer.parseInt(Food.get("proteins").toString()) / 100);

                            logs.put("energy_sum", "" + energySum);

                            logs.put("protein_sum", "" + proSum);
                            logs.put("fiber_sum", "" + fiberSum);
                            logs.put("carb_sum", "" + carbSum);

                            logs.put("fat_sum", "" + fatSum);
                            logs.put("salt_sum", "" + saltSum);
                            logs.put("sugar_sum", "" + sugarSum);

                            logs.put("sfat_sum", "" + sfatSum);
                            logs.put("unsfat_sum", "" + unsfatSum);
                            logs.put("chol", "" + chol_Sad);
                            logs.put("pot", "" + pot_Sad);
                            logs.put("vit_a", "" + vit_a_Sad);
                            logs.put("vit_c", "" + vit_c_Sad);
                            logs.put("calc", "" + calc_Sad);
                            logs.put("iron", "" + iron_Sad);

                            logs.put("vit_d", "" + vit_d_Sad);
                            logs.put("vit_b6", "" + vit_b6_Sad);
                            logs.put("vit_b9", "" + vit_b9_Sad);
                            logs.put("vit_b12", "" + vit_b12_Sad);
                            logs.put("unsfat_acid", "" + unsfat_acid_Sad);
                            logs.put("zinc", "" + zinc_Sad);
                            logs.put("magnes", "" + magnes_Sad);
                            logs.put("phospho", "" + phospho_Sad);

                            logs.put("chol_sum", "" + cholSum);
                            logs.put("pot_sum", "" + potSum);
                            logs.put("vit_a_sum", "" + vitaSum);
                            logs.put("vit_c_sum", "" + vitcSum);
                            logs.put("calc_sum", "" + calcSum);
                            logs.put("iron_sum", "" + ironSum);

                            logs.put("vit_d_sum", "" + vitdSum);
                            logs.put("vit_b6_sum", "" + vitb6Sum);
                            logs.put("vit_b9_sum", "" + vitb9Sum);
                            logs.put("vit_b12_sum", "" + vitb12Sum);
                            logs.put("unsfat_acid_sum", "" + unSaAcidSum);
                            logs.put("zinc_sum", "" + zincSum);
                            logs.put("magnes_sum", "" + magnesSum);
                            logs.put("phospho_sum", "" + phosphoSum);

                            // fw_id keeps the catalog id so an edit can find the food again.
                            logs.put("fw_id", "" + id_food);

                            Log.d(TAG, "submit food: " + logs);


                        } else {
                            // Edit mode turns the differences back into the new totals for the row
                            // itself: 60 + 200 = 260 in the earlier example.
                            energySum = energySum + energy_now;
                            proSum = proSum + protein_now;
                            carbSum = carbSum + carb_now;
                            fiberSum = fiberSum + fiber_now;
                            fatSum = fatSum + fat_now;
                            saltSum = saltSum + salt_now;
                            sugarSum = sugarSum + sugar_now;
                            sfatSum = sfatSum + sfat_now;
                            unsfatSum = unsfatSum + unsfat_now;
                            cholSum = cholSum + chol_now;
                            potSum = potSum + pot_now;
                            vitaSum = vitaSum + vit_a_now;
                            vitcSum = vitcSum + vit_c_now;
                            calcSum = calcSum + calc_now;
                            ironSum = ironSum + iron_now;
                            vitdSum = vitdSum + vit_d_now;
                            vitb6Sum = vitb6Sum + vit_b6_now;
                            vitb9Sum = vitb9Sum + vit_b9_now;
                            vitb12Sum = vitb12Sum + vit_b12_now;
                            unSaAcidSum = unSaAcidSum + unsfat_acid_now;

                            zincSum = zincSum + zinc_now;
                            magnesSum = magnesSum + magnes_now;
                            phosphoSum = phosphoSum + phospho_now;

                            logs.put("name", food_name);
                            logs.put("add_date", myDate);
                            logs.put("gram", String.valueOf(gram));
                            logs.put("local_1_num", String.valueOf(local_1));
                            logs.put("local_2_num", String.valueOf(local_2));
                            logs.put("local_3_num", String.valueOf(local_3));
                            logs.put("local_4_num", String.valueOf(local_4));
                            logs.put("local_5_num", String.valueOf(local_5));
                            logs.put("is_custom", "");
                            logs.put("calori", "" + energySum);
                            logs.put("energy_sum", "" + energySum);
                            logs.put("protein_sum", "" + proSum);
                            logs.put("fiber_sum", "" + fiberSum);
                            logs.put("carb_sum", "" + carbSum);
                            logs.put("fat_sum", "" + fatSum);
                            logs.put("salt_sum", "" + saltSum);
                            logs.put("sugar_sum", "" + sugarSum);
                            logs.put("sfat_sum", "" + sfatSum);
                            logs.put("unsfat_sum", "" + unsfatSum);
                            logs.put("chol_sum", "" + cholSum);
                            logs.put("pot_sum", "" + potSum);
                            logs.put("vit_a_sum", "" + vitaSum);
                            logs.put("vit_c_sum", "" + vitcSum);
                            logs.put("calc_sum", "" + calcSum);
                            logs.put("iron_sum", "" + ironSum);
                            logs.put("vit_d_sum", "" + vitdSum);
                            logs.put("vit_b6_sum", "" + vitb6Sum);
                            logs.put("vit_b9_sum", "" + vitb9Sum);
                            logs.put("vit_b12_sum", "" + vitb12Sum);
                            logs.put("unsfat_acid_sum", "" + unSaAcidSum);
                            logs.put("zinc_sum", "" + zincSum);
                            logs.put("magnes_sum", "" + magnesSum);
                            logs.put("phospho_sum", "" + phosphoSum);
                        }

                        // In recipe mode the portion is handed back through saved state instead of
                        // being logged, and the activity finishes.
                        if (add_recipe) {
                            String add_cloud_txt = "";
                            // The second field reads 'cloud' for cloud or chef foods and is empty
                            // otherwise.
                            if (cloud || chef) {
                                add_cloud_txt = "cloud";
                            }

                            // Colon-separated fields in this order: id, cloud flag, weight, name,
                            // energy, protein, fat, sfat, unsfat, carb, fiber, sugar, salt, chol,
                            // pot, vit_a, vit_c, vit_d, vit_b6, vit_b9, vit_b12, unsfat_acid,
                            // zinc, magnes, calc, iron, phospho.
                            state_editor.putString("food_now_add_recipe", my_id + ":" + add_cloud_txt + ":" + (FoodWeight) + ":" + food_name + ":" + energySum + ":" +
                                    proSum + ":" + fatSum + ":" + sfatSum + ":" +
                                    unsfatSum + ":" + carbSum + ":" +
                                    fiberSum + ":" + sugarSum + ":" + saltSum + ":" + cholSum + ":" +
                                    potSum + ":" + vitaSum + ":" + vitcSum + ":" + vitdSum + ":" +
                                    vitb6Sum + ":" + vitb9Sum + ":" + vitb12Sum + ":" + unSaAcidSum + ":" +
                                    zincSum + ":" + magnesSum + ":" + calcSum + ":" + ironSum + ":" + phosphoSum);
                            // apply updates the preferences in memory at once and writes them to
                            // disk in the background, so finish can follow straight away.
                            state_editor.apply();

                            finish();
                            return;
                        } else {
                            // A new log also raises the food's use count. If the count can't be
                            // read, a custom row with bookmark 0 and uses 0 is created, so the
                            // first count written is 1.
                            if (!LogEdit) {
                                db_custom.open();
                                try {
                                    id_temp = db_custom.getUsesState(Integer.parseInt(my_id));
                                } catch (Exception ex) {
                                    id_temp = 0;
                                    HashMap<String, String> logs2 = new HashMap<>();
                                    logs2.put("id", my_id);
                                    logs2.put("bookmark", "0");
                                    logs2.put("uses", "0");
                                    db_custom.AddFood_Custom(logs2);
                                }

                                id_temp = id_temp + 1;

                                // Foods with catalog code 13 don't get a use count, but their log
                                // row is still added.
                                if (Integer.parseInt(Food.get("category").toString()) != 13)
                                    db_custom.setUsesState(Integer.parseInt(my_id), id_temp, my_name);

                                db_custom.AddFood_log(logs);

                                db_custom.close();


                            } else {
                                // An edit replaces the row chosen by log_id.
                                db_custom.open();
                                db_custom.AddFood_log_Update(logs, log_id);
                                db_custom.close();

                            }

                            // After saving, the sheet closes, the flags reset, and the
                            // minimal-sheet handler for the current page runs before updateDB.
                            bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
                            openBts = false;
                            LogEdit = false;
                            speechSearch = false;

                            if (foodPage)
                                BtsMinimalHandle();
                            else
                                BtsMinimalHandle_w();

                            updateDB();

                            // Cloud and brand foods are also passed on after logging.
                            if (cloud) {
                                AddCloudToChef();
                            }

                            if (ifBrand) {
                                AddBrandToDB();
                            }
                        }
                    }

                }
            }

            // Screens 36, 37 and 38 close after accept. This also runs after the empty-amount
            // message and after edits; only the branches that return skip it.
            if (cat == 36 || cat == 37 || cat == 38) {
                finish();
            }
        });

        // The chart uses the per-gram factors scaled by 1000 and cut to ints, so it shows the
        // food's makeup rather than the portion. A macro under 1% of the sum is set to 1. With
        // carb 0.6, protein 0.1 and fat 0.05 the weights are 600, 100 and 50 of 750, giving shares
        // 80, 13 and 6.
        int w_carb = (int) (carb_Sad * 1000);
        int w_protein = (int) (protein_Sad * 1000);
        int w_fat = (int) (fat_Sad * 1000);
        int w_sum = w_carb + w_protein + w_fat;

        double w_1p = w_sum / 100.0;

        if (w_carb < w_1p) w_carb = 1;
        if (w_protein < w_1p) w_protein = 1;
        if (w_fat < w_1p) w_fat = 1;


        // A zero weight gives share 0 without dividing, so a food with no carb, protein or fat
        // draws empty rings.
        int chart_carb = (w_carb != 0) ? (w_carb * 100) / w_sum : 0;
        int chart_protein = (w_protein != 0) ? (w_protein * 100) / w_sum : 0;
        int chart_fat = (w_fat != 0) ? (w_fat * 100) / w_sum : 0;

        // The carb ring stops 4 short of its share, and the protein ring ends at carb plus protein
        // minus 2; with 80 and 13 they read 76 and 91.
        Prog_circle_carb_bts.setProgress(chart_carb - 4, true);
        Prog_circle_pro_bts.setProgress(chart_carb + chart_protein - 2, true);

        String image_link, image_page;
        // Brand foods and catalog foods use different image locations and file endings; the file
        // name starts with the food id.
        if (ifBrand) {
            image_link = "https://cdn.example/img/food_brand/";
            image_page = "_brand_img.jpg";
        } else {
            image_link = "https://cdn.example/img/food/";
            image_page = "_img.jpg";
        }

        // Picasso loads the image into the round view and shows the same drawable while loading
        // and on failure.
        Picasso.get().load(image_link + id_food + image_page)
                .placeholder(ContextCompat.getDrawable(this, R.drawable.add_food_load_photo))
                .error(ContextCompat.getDrawable(this, R.drawable.add_food_load_photo))
                .into(mainFoodImage);

        Log.e(TAG, "" + id_food);
    }

    /**
     * These three tab buttons are disabled and dimmed to half alpha by resetBts, so they stay
     * unusable until something else turns them back on.
     */
    private TextView descBtn;
    private TextView recipeBtn;

    // Shows the icon-font glyph that matches the local measuring unit
    private void SetUnit(String local_unit, TextView text){
        // Tests run top to bottom and the first substring match wins. That is why each two-word
        // unit is checked before the single word it contains. Moving the shorter word's test above
        // it would make the compound unit get the shorter word's glyph.
        if(local_unit.contains("فنجان")) {
            text.setText("\ue120");
        }else if(local_unit.contains("عدد")) {
            text.setText("\ue119");
        }else if(local_unit.contains("لیوان")) {
            // This gives the same glyph as the first branch, so checkCupUnit's rewrite of the
            // first word into this one leaves the icon unchanged.
            text.setText("\ue120");
        }else if(local_unit.contains("استکان")) {
            text.setText("\ue141");
        }else if(local_unit.contains("تکه مثلثی")) {
            text.setText("\ue137");
        }else if(local_unit.contains("تکه")) {
            text.setText("\ue148");
        }else if(local_unit.contains("پرس")) {
            text.setText("\ue114");
        }else if(local_unit.contains("سیخ")) {
            text.setText("\ue136");
        }else if(local_unit.contains("ملاقه")) {
            text.setText("\ue140");
        }else if(local_unit.contains("غذاخوری")) {
            text.setText("\ue113");
        }else if(local_unit.contains("مرباخوری")) {
            text.setText("\ue146");
        }else if(local_unit.contains("چایخوری")) {
            text.setText("\ue138");
        }else if(local_unit.contains("برش")) {
            text.setText("\ue115");
        }else if(local_unit.contains("بسته")) {
            text.setText("\ue142");
        }else if(local_unit.contains("کفگیر")) {
            text.setText("\ue118");
        }else if(local_unit.contains("قوطی کبریت")) {
            text.setText("\ue156");
        }else if(local_unit.contains("قوطی")) {
            text.setText("\ue143");
        }else if(local_unit.contains("برگ")) {
            text.setText("\ue147");
        }else if(local_unit.contains("سهم")) {
            text.setText("\ue144");
        }else if(local_unit.contains("قاچ")) {
            text.setText("\ue149");
        }else if(local_unit.contains("حلقه")) {
            text.setText("\ue150");
        }else if(local_unit.contains("اسکوپ")) {
            text.setText("\ue151");
        }else if(local_unit.contains("دست")) {
            text.setText("\ue162");
        }else if(local_unit.contains("خوشه")) {
            text.setText("\ue163");
        }else {
            // Any unit that matches none of the words above falls back to a multiplication sign
            // instead of an icon.
            text.setText("×");
        }
    }

    /**
     * This returns the input untouched unless it contains the first word. String.replace then
     * rewrites every occurrence of it, not just the first.
     */
    private String checkCupUnit(String unit) {
        String unitResult = unit;
        if (unit.contains("فنجان"))
            unitResult = unit.replace("فنجان", "لیوان");
        return unitResult;
    }

    // Minutes of each activity needed to burn the given calories
    private void actCalculate(int calori){
        // Each constant is treated as calories burned per 60 minutes, so calori*60/rate gives
        // minutes. It is done in int arithmetic, which truncates.
        int bicycle_cal = 422,run_cal = 563,walk_cal =211,clean_cal =246;
        // For calori = 211: bicycle 12660/422 = 30, run 12660/563 = 22, walk 12660/211 = 60 and
        // clean 12660/246 = 51. Zero calories gives 0 for all four.
        int BicycleNum = calori*60/bicycle_cal,
                RunNum = calori*60/run_cal,
                WalkNum = calori*60/walk_cal,
                CleanNum = calori*60/clean_cal;
        TxtBicycleNum.setText(BicycleNum+"'");
        TxtWalkNum.setText(WalkNum+"'");
        TxtRunNum.setText(RunNum+"'");
        TxtCleanNum.setText(CleanNum+"'");
    }

    private void resetBts(){
        // The _G group of every nutrient is zeroed first, then each _L slot in turn, then _Sad,
        // following the field groups declared above.
        phospho_G=0; magnes_G=0; zinc_G=0; unsfat_acid_G=0; vit_b12_G=0; vit_b9_G=0; vit_b6_G=0; vit_d_G=0;
        iron_G=0; calc_G=0; vit_c_G=0; vit_a_G=0; pot_G=0; chol_G=0; unsfat_G=0; sfat_G=0; salt_G=0; sugar_G=0;
        fat_G=0; fiber_G=0; carb_G=0; protein_G=0; energy_G=0;

        phospho_L_1=0; magnes_L_1=0; zinc_L_1=0; unsfat_acid_L_1=0; vit_b12_L_1=0; vit_b9_L_1=0; vit_b6_L_1=0;
        vit_d_L_1=0; iron_L_1=0; calc_L_1=0; vit_c_L_1=0; vit_a_L_1=0; pot_L_1=0; chol_L_1=0; unsfat_L_1=0;
        sfat_L_1=0; salt_L_1=0; sugar_L_1=0; fat_L_1=0; fiber_L_1=0; carb_L_1=0; protein_L_1=0; energy_L_1=0;

        phospho_L_2=0; magnes_L_2=0; zinc_L_2=0; unsfat_acid_L_2=0; vit_b12_L_2=0; vit_b9_L_2=0; vit_b6_L_2=0;
        vit_d_L_2=0; iron_L_2=0; calc_L_2=0; vit_c_L_2=0; vit_a_L_2=0; pot_L_2=0; chol_L_2=0; unsfat_L_2=0;
        sfat_L_2=0; salt_L_2=0; sugar_L_2=0; fat_L_2=0; fiber_L_2=0; carb_L_2=0; protein_L_2=0; energy_L_2=0;

        phospho_L_3=0; magnes_L_3=0; zinc_L_3=0; unsfat_acid_L_3=0; vit_b12_L_3=0; vit_b9_L_3=0; vit_b6_L_3=0;
        vit_d_L_3=0; iron_L_3=0; calc_L_3=0; vit_c_L_3=0; vit_a_L_3=0; pot_L_3=0; chol_L_3=0; unsfat_L_3=0;
        sfat_L_3=0; salt_L_3=0; sugar_L_3=0; fat_L_3=0; fiber_L_3=0; carb_L_3=0; protein_L_3=0; energy_L_3=0;

        phospho_L_4=0; magnes_L_4=0; zinc_L_4=0; unsfat_acid_L_4=0; vit_b12_L_4=0; vit_b9_L_4=0; vit_b6_L_4=0;
        vit_d_L_4=0; iron_L_4=0; calc_L_4=0; vit_c_L_4=0; vit_a_L_4=0; pot_L_4=0; chol_L_4=0; unsfat_L_4=0;
        sfat_L_4=0; salt_L_4=0; sugar_L_4=0; fat_L_4=0; fiber_L_4=0; carb_L_4=0; protein_L_4=0; energy_L_4=0;

        phospho_L_5=0; magnes_L_5=0; zinc_L_5=0; unsfat_acid_L_5=0; vit_b12_L_5=0; vit_b9_L_5=0; vit_b6_L_5=0;
        vit_d_L_5=0; iron_L_5=0; calc_L_5=0; vit_c_L_5=0; vit_a_L_5=0; pot_L_5=0; chol_L_5=0; unsfat_L_5=0;
        sfat_L_5=0; salt_L_5=0; sugar_L_5=0; fat_L_5=0; fiber_L_5=0; carb_L_5=0; protein_L_5=0; energy_L_5=0;

        phospho_Sad=0; magnes_Sad=0; zinc_Sad=0; unsfat_acid_Sad=0; vit_b12_Sad=0; vit_b9_Sad=0; vit_b6_Sad=0;
        vit_d_Sad=0; iron_Sad=0; calc_Sad=0; vit_c_Sad=0; vit_a_Sad=0; pot_Sad=0; chol_Sad=0; unsfat_Sad=0;
        sfat_Sad=0; salt_Sad=0; sugar_Sad=0; fat_Sad=0; fiber_Sad=0; carb_Sad=0; protein_Sad=0; energy_Sad=0;

        change_Rate_1=0;change_Rate_2=0;change_Rate_3=0;change_Rate_4=0;change_Rate_5=0;
        range_1=0;range_2=0;range_3=0;range_4=0; energy_W_L_1=0;energy_W_L_2=0;
        // The per-slot weights and local counters are zeroed along with the nutrient values, so no
        // earlier food's amounts carry into the next one.
        local_1_w=0;local_2_w=0;
        gram=0;

        local_1=0;local_2=0;local_3=0;local_4=0;local_5=0;
        local_f_1=0;local_f_2=0;local_f_3=0;local_f_4=0;local_f_5=0;

        // The views are reset after the fields, so what is shown matches the zeroed state.
        TxtEnergyNumBts.setText("0");
        Txt_energy_top_bts.setText("0");
        TxtProteinNumBts.setText("0");
        TxtCarbNumBts.setText("0");
        TxtFatNumBts.setText("0");
        TxtLocalNum_1.setText("");
        TxtLocalNum_2.setText("");
        TxtLocalNum_3.setText("");
        TxtLocalNum_4.setText("");
        TxtLocalNum_5.setText("");
        TxtEdittextGram.setText("");
        TxtEdittextGram.setHint("0");

        TxtAddBts.setVisibility(View.VISIBLE);
        TxtBookmarkBts.setVisibility(View.VISIBLE);
        TxtReportBts.setVisibility(View.VISIBLE);

        TxtBarcodeNumberAdd.setVisibility(View.INVISIBLE);
        ImgBarcodeSampleAdd.setVisibility(View.INVISIBLE);
        Txt_energy_top_bts.setVisibility(View.VISIBLE);
        Txt_energy_top_unit_bts.setVisibility(View.VISIBLE);

        // The scroll is reset before the tab buttons are disabled. Neither step depends on the
        // other.
        addFoodScroll.scrollTo(0, 0);

        // All three tab buttons get the same disabled state and 0.5 alpha, so they look inactive
        // as well as ignoring taps.
        descBtn.setEnabled(false);
        descBtn.setAlpha((float) .5);
        recipeBtn.setEnabled(false);
        recipeBtn.setAlpha((float) .5);
        materialBtn.setEnabled(false);
        materialBtn.setAlpha((float) .5);
    }

    private void getListRecipe (String recipe_list) {
        try {
            // The whole string must parse as a JSON array. If it does not, the catch below is
            // reached and nothing is appended.
            JSONArray recipe_arr = new JSONArray(recipe_list);
            Log.d(TAG, "Recipe arr: "+recipe_arr);
            if(recipe_arr.length() != 0) {
                for (int j = 0; j < recipe_arr.length(); j++) {
                    JSONObject recipe_obj = (JSONObject) recipe_arr.get(j);
                    // Empty objects are skipped. A non-empty object must have id, name, type,
                    // energy and weight, or get throws.
                    if (recipe_obj.length() > 0) {
                        HashMap<String, Object> recipe_map = new HashMap<>();
                        // Every value is stored as its string form, so numeric energy and weight
                        // arrive in the map as text.
                        recipe_map.put("id", recipe_obj.get("id").toString());
                        recipe_map.put("name", recipe_obj.get("name").toString());
                        recipe_map.put("type", recipe_obj.get("type").toString());
                        recipe_map.put("energy", recipe_obj.get("energy").toString());
                        recipe_map.put("weight", recipe_obj.get("weight").toString());
                        // Each map is appended and the table redrawn right away, one redraw per
                        // recipe. A JSONException on a later object ends the loop, but the maps
                        // added before it stay in food_add_recipe.
                        food_add_recipe.add(recipe_map);
                        TableOfAddedRecipe();
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed, so the caller cannot tell a failure from an empty
            // list.
            e.printStackTrace();
        }
    }

    /**
     * This reads the same array shape as getListRecipe but only sums weight. For weights "150" and
     * "80.5" it returns "230.5".
     */
    private String getWeightRecipe (String recipe_list) {
        // The sum starts at zero. An empty array, or a failure before the first weight is read,
        // returns "0.0".
        Double weight = 0d;
        try {
            JSONArray recipe_arr = new JSONArray(recipe_list);
            Log.d(TAG, "Recipe arr: "+recipe_arr);
            if(recipe_arr.length() != 0) {
                for (int j = 0; j < recipe_arr.length(); j++) {
                    JSONObject recipe_obj = (JSONObject) recipe_arr.get(j);
                    if (recipe_obj.length() > 0) {
                        // The weight value is turned into a string and then parsed as a double, so
                        // both numeric and quoted numbers are accepted.
                        weight += Double.parseDouble(recipe_obj.get("weight").toString());
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException partway through keeps the weights summed so far, and that partial
            // total is returned.
            e.printStackTrace();
        }
        // String.valueOf on the Double always gives decimal form, so whole sums come back as, for
        // example, "150.0".
        return String.valueOf(weight);
    }


    // Builds the nutrition list for a recipe from the stored nutrient values,
    // rounding each value (and the stored field) to one decimal place.
    private void getNutritionListRecipe() {

         // A fresh ArrayList is assigned on every call, so rows never pile up across calls. Any
         // reference taken from an earlier call keeps the old rows.
         Nutrition_data = new ArrayList<HashMap<String, Object>>();

        // Each row needs its own HashMap. Reusing one map would make every list entry the same
        // object, holding only the last values put.
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", 1);
        item.put("title", "انرژی");
        item.put("unit", "کالری");
        // Math.round of the value times ten gives a long, and dividing by 10.0 turns it back into
        // a double with one decimal: 123.456 becomes 1234.56, rounds to 1235, and ends as 123.5.
        // Because the field itself is overwritten, a second call rounds an already rounded value
        // and, barring floating-point artifacts, leaves it unchanged.
        energy_recipe = Math.round(energy_recipe * 10.0) / 10.0;
        item.put("number", energy_recipe);
        Nutrition_data.add(item);

        HashMap<String, Object> item1 = new HashMap<String, Object>();
        item1.put("id", 2);
        item1.put("title", "پروتئین");
        item1.put("unit", "گرم");
        protein_recipe = Math.round(protein_recipe * 10.0) / 10.0;
        item1.put("number", protein_recipe);
        Nutrition_data.add(item1);

        HashMap<String, Object> item2 = new HashMap<String, Object>();
        item2.put("id", 3);
        item2.put("title", "چربی");
        item2.put("unit", "گرم");
        fat_recipe = Math.round(fat_recipe * 10.0) / 10.0;
        item2.put("number", fat_recipe);
        Nutrition_data.add(item2);

        HashMap<String, Object> item3 = new HashMap<String, Object>();
        item3.put("id", 4);
        item3.put("title", "چربی اشباع");
        item3.put("unit", "گرم");
        sfat_recipe = Math.round(sfat_recipe * 10.0) / 10.0;
        item3.put("number", sfat_recipe);
        Nutrition_data.add(item3);

        HashMap<String, Object> item4 = new HashMap<String, Object>();
        item4.put("id", 5);
        item4.put("title", "چربی غیر اشباع");
        item4.put("unit", "گرم");
        unsfat_recipe = Math.round(unsfat_recipe * 10.0) / 10.0;
        item4.put("number", unsfat_recipe);
        Nutrition_data.add(item4);

        HashMap<String, Object> item5 = new HashMap<String, Object>();
        item5.put("id", 6);
        item5.put("title", "کربوهیدرات");
        item5.put("unit", "گرم");
        carb_recipe = Math.round(carb_recipe * 10.0) / 10.0;
        item5.put("number", carb_recipe);
        Nutrition_data.add(item5);

        HashMap<String, Object> item6 = new HashMap<String, Object>();
        // Fiber is rounded here, before its own row, so that the net carbohydrate below is
        // computed from the rounded fiber and the already rounded carbohydrate. Moving this line
        // after the next row would change that result.
        fiber_recipe = Math.round(fiber_recipe * 10.0) / 10.0;
        item6.put("id", 7);
        item6.put("title", "کربوهیدرات خالص");
        item6.put("unit", "گرم");
        // Net carbohydrate is carbohydrate minus fiber, rounded again to clear floating-point
        // residue from the subtraction. For example, carb 12.34 rounds to 12.3, fiber 2.06 rounds
        // to 2.1, and the row gets 10.2. Nothing clamps the value, so fiber larger than
        // carbohydrate gives a negative number.
        item6.put("number", Math.round((carb_recipe - fiber_recipe) * 10.0) / 10.0);
        Nutrition_data.add(item6);

        HashMap<String, Object> item7 = new HashMap<String, Object>();
        item7.put("id", 8);
        item7.put("title", "فیبر");
        item7.put("unit", "گرم");
        // The fiber row reuses the value already rounded above rather than rounding it a second
        // time.
        item7.put("number", fiber_recipe);
        Nutrition_data.add(item7);

        HashMap<String, Object> item8 = new HashMap<String, Object>();
        item8.put("id", 9);
        item8.put("title", "قند");
        item8.put("unit", "گرم");
        sugar_recipe = Math.round(sugar_recipe * 10.0) / 10.0;
        item8.put("number", sugar_recipe);
        Nutrition_data.add(item8);

        HashMap<String, Object> item9 = new HashMap<String, Object>();
        item9.put("id", 10);
        item9.put("title", "نمک");
        // Units are set per row, so one list mixes calories, grams, milligrams and micrograms. A
        // consumer has to read unit together with number and cannot sum numbers across rows.
        item9.put("unit", "میلیگرم");
        salt_recipe = Math.round(salt_recipe * 10.0) / 10.0;
        item9.put("number", salt_recipe);
        Nutrition_data.add(item9);

        HashMap<String, Object> item10 = new HashMap<String, Object>();
        item10.put("id", 11);
        item10.put("title", "کلسترول");
        item10.put("unit", "گرم");
        chol_recipe = Math.round(chol_recipe * 10.0) / 10.0;
        item10.put("number", chol_recipe);
        Nutrition_data.add(item10);

        HashMap<String, Object> item11 = new HashMap<String, Object>();
        item11.put("id", 12);
        item11.put("title", "پتاسیم");
        item11.put("unit", "میلیگرم");
        pot_recipe = Math.round(pot_recipe * 10.0) / 10.0;
        item11.put("number", pot_recipe);
        Nutrition_data.add(item11);

        HashMap<String, Object> item12 = new HashMap<String, Object>();
        item12.put("id", 13);
        item12.put("title", "ویتامین A");
        item12.put("unit", "میکروگرم");
        vit_a_recipe = Math.round(vit_a_recipe * 10.0) / 10.0;
        item12.put("number", vit_a_recipe);
        Nutrition_data.add(item12);

        HashMap<String, Object> item13 = new HashMap<String, Object>();
        item13.put("id", 14);
        item13.put("title", "ویتامین C");
        item13.put("unit", "میکروگرم");
        vit_c_recipe = Math.round(vit_c_recipe * 10.0) / 10.0;
        item13.put("number", vit_c_recipe);
        Nutrition_data.add(item13);

        HashMap<String, Object> item14 = new HashMap<String, Object>();
        item14.put("id", 15);
        item14.put("title", "ویتامین D");
        item14.put("unit", "میکروگرم");
        vit_d_recipe = Math.round(vit_d_recipe * 10.0) / 10.0;
        item14.put("number", vit_d_recipe);
        Nutrition_data.add(item14);

        HashMap<String, Object> item15 = new HashMap<String, Object>();
        item15.put("id", 16);
        item15.put("title", "ویتامین B6");
        item15.put("unit", "میلیگرم");
        vit_b6_recipe = Math.round(vit_b6_recipe * 10.0) / 10.0;
        item15.put("number", vit_b6_recipe);
        Nutrition_data.add(item15);

        HashMap<String, Object> item16 = new HashMap<String, Object>();
        item16.put("id", 17);
        item16.put("title", "ویتامین B9");
        item16.put("unit", "میکروگرم");
        vit_b9_recipe = Math.round(vit_b9_recipe * 10.0) / 10.0;
        item16.put("number", vit_b9_recipe);
        Nutrition_data.add(item16);

        HashMap<String, Object> item17 = new HashMap<String, Object>();
        item17.put("id", 18);
        item17.put("title", "ویتامین B12");
        item17.put("unit", "میکروگرم");
        vit_b12_recipe = Math.round(vit_b12_recipe * 10.0) / 10.0;
        item17.put("number", vit_b12_recipe);
        Nutrition_data.add(item17);

        HashMap<String, Object> item18 = new HashMap<String, Object>();
        item18.put("id", 19);
        // This row reads unsfat_acid_recipe, a field separate from the unsfat_recipe used for row
        // id 5, so the two rows can differ.
        item18.put("title", "اسید چرب ترانس");
        item18.put("unit", "گرم");
        unsfat_acid_recipe = Math.round(unsfat_acid_recipe * 10.0) / 10.0;
        item18.put("number", unsfat_acid_recipe);
        Nutrition_data.add(item18);

        HashMap<String, Object> item19 = new HashMap<String, Object>();
        item19.put("id", 20);
        item19.put("title", "زینک");
        item19.put("unit", "میلیگرم");
        zinc_recipe = Math.round(zinc_recipe * 10.0) / 10.0;
        item19.put("number", zinc_recipe);
        Nutrition_data.add(item19);

        HashMap<String, Object> item20 = new HashMap<String, Object>();
        item20.put("id", 21);
        item20.put("title", "منیزیوم");
        item20.put("unit", "میلیگرم");
        magnes_recipe = Math.round(magnes_recipe * 10.0) / 10.0;
        item20.put("number", magnes_recipe);
        Nutrition_data.add(item20);

        HashMap<String, Object> item21 = new HashMap<String, Object>();
        item21.put("id", 22);
        item21.put("title", "کلسیم");
        item21.put("unit", "میلیگرم");
        calc_recipe = Math.round(calc_recipe * 10.0) / 10.0;
        item21.put("number", calc_recipe);
        Nutrition_data.add(item21);

        HashMap<String, Object> item22 = new HashMap<String, Object>();
        item22.put("id", 23);
        item22.put("title", "آهن");
        item22.put("unit", "میلیگرم");
        iron_recipe = Math.round(iron_recipe * 10.0) / 10.0;
        item22.put("number", iron_recipe);
        Nutrition_data.add(item22);

        HashMap<String, Object> item23 = new HashMap<String, Object>();
        item23.put("id", 24);
        item23.put("title", "فسفر");
        item23.put("unit", "میلیگرم");
        phospho_recipe = Math.round(phospho_recipe * 10.0) / 10.0;
        item23.put("number", phospho_recipe);
        // Row id 24 is the last one. Ids run from 1 to 24 and always equal the list index plus
        // one, so a row can be found by id or by position.
        Nutrition_data.add(item23);


    }


    // Builds the nutrition rows; each total is the sum of all sources, rounded to one decimal place
    private void getNutritionList() {
        // A new list is made on every call, so rows from an earlier build are never mixed in. Rows
        // are appended in id order 1 to 24.
        Nutrition_data = new ArrayList<>();
        HashMap<String, Object> map_energy = new HashMap<>();
        map_energy.put("id", 1);
        map_energy.put("title", "انرژی");
        map_energy.put("unit", "کالری");
        // Math.round of the sum times 10 gives a long, and dividing by 10.0 turns it back into a
        // double with one decimal. For a sum of 12.34: 123.4 rounds to 123, which gives 12.3. The
        // stored value is a Double, so its toString (here "12.3") is what the list row shows.
        map_energy.put("number", Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_energy);
        HashMap<String, Object> map_protein = new HashMap<>();
        map_protein.put("id", 2);
        map_protein.put("title", "پروتئین");
        map_protein.put("unit", "گرم");
        map_protein.put("number", Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_protein);
        HashMap<String, Object> map_Fat = new HashMap<>();
        map_Fat.put("id", 3);
        map_Fat.put("title", "چربی");
        map_Fat.put("unit", "گرم");
        map_Fat.put("number", Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_Fat);
        HashMap<String, Object> map_Fat_sat = new HashMap<>();
        map_Fat_sat.put("id", 4);
        map_Fat_sat.put("title", "چربی اشباع");
        map_Fat_sat.put("unit", "گرم");
        // The number for id 4 depends on the flag: a Double when the amount is known, otherwise
        // the marker string, which getView checks by text to hide the unit.
        if (!sfat_Unknown)
            map_Fat_sat.put("number", Math.round((sfat_G + sfat_L_1 + sfat_L_2 + sfat_L_3 + sfat_L_4 + sfat_L_5) * 10.0) / 10.0);
        else
            map_Fat_sat.put("number", "مبهم");
        Nutrition_data.add(map_Fat_sat);
        HashMap<String, Object> map_Fat_Unsat = new HashMap<>();
        map_Fat_Unsat.put("id", 5);
        map_Fat_Unsat.put("title", "چربی غیر اشباع");
        map_Fat_Unsat.put("unit", "گرم");
        if (!unsfat_Unknown) {
            map_Fat_Unsat.put("number", Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2 + unsfat_L_3 + unsfat_L_4 + unsfat_L_5) * 10.0) / 10.0);
        } else map_Fat_Unsat.put("number", "مبهم");
        Nutrition_data.add(map_Fat_Unsat);
        HashMap<String, Object> map_carb = new HashMap<>();
        map_carb.put("id", 6);
        map_carb.put("title", "کربوهیدرات");
        map_carb.put("unit", "گرم");
        map_carb.put("number", Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_carb);
        // Carbohydrate and fiber are rounded here, before the subtraction, so net carbohydrate
        // comes from the two values the table shows and not from the raw sums.
        double carb = Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10.0) / 10.0;
        double fiber = Math.round((fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5) * 10.0) / 10.0;
        HashMap<String, Object> map_clean_carb = new HashMap<>();
        map_clean_carb.put("id", 7);
        map_clean_carb.put("title", "کربوهیدرات خالص");
        map_clean_carb.put("unit", "گرم");
        // The difference is rounded again because subtracting two one-decimal doubles can leave a
        // binary tail. For carb 12.3 and fiber 4.6 the difference is about 7.6999, which times 10
        // rounds to 77, giving 7.7. Nothing stops the result from going below zero when fiber is
        // larger than carbohydrate.
        map_clean_carb.put("number", Math.round((carb - fiber) * 10.0) / 10.0);
        Nutrition_data.add(map_clean_carb);
        HashMap<String, Object> map_fiber = new HashMap<>();
        map_fiber.put("id", 8);
        map_fiber.put("title", "فیبر");
        map_fiber.put("unit", "گرم");
        map_fiber.put("number", Math.round((fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_fiber);
        HashMap<String, Object> map_sugar = new HashMap<>();
        map_sugar.put("id", 9);
        map_sugar.put("title", "قند");
        map_sugar.put("unit", "گرم");
        if (!sugar_Unknown)
            map_sugar.put("number", Math.round((sugar_G + sugar_L_1 + sugar_L_2 + sugar_L_3 + sugar_L_4 + sugar_L_5) * 10.0) / 10.0);
        else
            map_sugar.put("number", "مبهم");
        Nutrition_data.add(map_sugar);
        HashMap<String, Object> map_Nut_salt = new HashMap<>();
        map_Nut_salt.put("id", 10);
        map_Nut_salt.put("title", "نمک");
        map_Nut_salt.put("unit", "میلیگرم");
        if (!salt_Unknown)
            map_Nut_salt.put("number", Math.round((salt_G + salt_L_1 + salt_L_2 + salt_L_3 + salt_L_4 + salt_L_5) * 10.0) / 10.0);
        else
            map_Nut_salt.put("number", "مبهم");
        Nutrition_data.add(map_Nut_salt);
        HashMap<String, Object> map_Nut_chol = new HashMap<>();
        map_Nut_chol.put("id", 11);
        map_Nut_chol.put("title", "کلسترول");
        map_Nut_chol.put("unit", "گرم");
        if (!chol_Unknown)
            map_Nut_chol.put("number", Math.round((chol_G + chol_L_1 + chol_L_2 + chol_L_3 + chol_L_4 + chol_L_5) * 10.0) / 10.0);
        else
            map_Nut_chol.put("number", "مبهم");
        Nutrition_data.add(map_Nut_chol);
        HashMap<String, Object> map_Nut_potas = new HashMap<>();
        map_Nut_potas.put("id", 12);
        map_Nut_potas.put("title", "پتاسیم");
        map_Nut_potas.put("unit", "میلیگرم");
        if (!pot_Unknown)
            map_Nut_potas.put("number", Math.round((pot_G + pot_L_1 + pot_L_2 + pot_L_3 + pot_L_4 + pot_L_5) * 10.0) / 10.0);
        else
            map_Nut_potas.put("number", "مبهم");
        Nutrition_data.add(map_Nut_potas);
        HashMap<String, Object> map_Nut_vit_a = new HashMap<>();
        map_Nut_vit_a.put("id", 13);
        map_Nut_vit_a.put("title", "ویتامین A");
        map_Nut_vit_a.put("unit", "میکروگرم");
        if (!vit_a_Unknown)
            map_Nut_vit_a.put("number", Math.round((vit_a_G + vit_a_L_1 + vit_a_L_2 + vit_a_L_3 + vit_a_L_4 + vit_a_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_a.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_a);
        HashMap<String, Object> map_Nut_vit_c = new HashMap<>();
        map_Nut_vit_c.put("id", 14);
        map_Nut_vit_c.put("title", "ویتامین C");
        map_Nut_vit_c.put("unit", "میکروگرم");
        if (!vit_c_Unknown)
            map_Nut_vit_c.put("number", Math.round((vit_c_G + vit_c_L_1 + vit_c_L_2 + vit_c_L_3 + vit_c_L_4 + vit_c_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_c.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_c);
        HashMap<String, Object> map_Nut_vit_d = new HashMap<>();
        map_Nut_vit_d.put("id", 15);
        map_Nut_vit_d.put("title", "ویتامین D");
        map_Nut_vit_d.put("unit", "میکروگرم");
        if (!vit_d_Unknown)
            map_Nut_vit_d.put("number", Math.round((vit_d_G + vit_d_L_1 + vit_d_L_2 + vit_d_L_3 + vit_d_L_4 + vit_d_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_d.put("number", "مبهم");
        // Rows 16 to 24 follow the same pattern: a flag check, then either the rounded six-way sum
        // or the marker string.
        Nutrition_data.add(map_Nut_vit_d);

        // b6 9 12
        HashMap<String, Object> map_Nut_vit_b6 = new HashMap<>();
        map_Nut_vit_b6.put("id", 16);
        map_Nut_vit_b6.put("title", "ویتامین B6");
        map_Nut_vit_b6.put("unit", "میلیگرم");
        if (!vit_b6_Unknown)
            map_Nut_vit_b6.put("number", Math.round((vit_b6_G + vit_b6_L_1 + vit_b6_L_2 + vit_b6_L_3 + vit_b6_L_4 + vit_b6_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_b6.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_b6);

        HashMap<String, Object> map_Nut_vit_b9 = new HashMap<>();
        map_Nut_vit_b9.put("id", 17);
        map_Nut_vit_b9.put("title", "ویتامین B9");
        map_Nut_vit_b9.put("unit", "میکروگرم");
        if (!vit_b9_Unknown)
            map_Nut_vit_b9.put("number", Math.round((vit_b9_G + vit_b9_L_1 + vit_b9_L_2 + vit_b9_L_3 + vit_b9_L_4 + vit_b9_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_b9.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_b9);

        HashMap<String, Object> map_Nut_vit_b12 = new HashMap<>();
        map_Nut_vit_b12.put("id", 18);
        map_Nut_vit_b12.put("title", "ویتامین B12");
        map_Nut_vit_b12.put("unit", "میکروگرم");
        if (!vit_b12_Unknown)
            map_Nut_vit_b12.put("number", Math.round((vit_b12_G + vit_b12_L_1 + vit_b12_L_2 + vit_b12_L_3 + vit_b12_L_4 + vit_b12_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_b12.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_b12);

        // The row uses the unsfat_acid fields and flag with the title given here; its value is
        // computed like every other flagged row.
        HashMap<String, Object> map_Nut_unsfat_acid = new HashMap<>();
        map_Nut_unsfat_acid.put("id", 19);
        map_Nut_unsfat_acid.put("title", "اسید چرب ترانس");
        map_Nut_unsfat_acid.put("unit", "گرم");
        if (!unsfat_acid_Unknown)
            map_Nut_unsfat_acid.put("number", Math.round((unsfat_acid_G + unsfat_acid_L_1 + unsfat_acid_L_2 + unsfat_acid_L_3 + unsfat_acid_L_4 + unsfat_acid_L_5) * 10.0) / 10.0);
        else
            map_Nut_unsfat_acid.put("number", "مبهم");
        Nutrition_data.add(map_Nut_unsfat_acid);
        HashMap<String, Object> map_Nut_zinc = new HashMap<>();
        map_Nut_zinc.put("id", 20);
        map_Nut_zinc.put("title", "زینک");
        map_Nut_zinc.put("unit", "میلیگرم");
        if (!zinc_Unknown)
            map_Nut_zinc.put("number", Math.round((zinc_G + zinc_L_1 + zinc_L_2 + zinc_L_3 + zinc_L_4 + zinc_L_5) * 10.0) / 10.0);
        else
            map_Nut_zinc.put("number", "مبهم");
        Nutrition_data.add(map_Nut_zinc);
        HashMap<String, Object> map_Nut_magnes = new HashMap<>();
        map_Nut_magnes.put("id", 21);
        map_Nut_magnes.put("title", "منیزیوم");
        map_Nut_magnes.put("unit", "میلیگرم");
        if (!magnes_Unknown)
            map_Nut_magnes.put("number", Math.round((magnes_G + magnes_L_1 + magnes_L_2 + magnes_L_3 + magnes_L_4 + magnes_L_5) * 10.0) / 10.0);
        else
            map_Nut_magnes.put("number", "مبهم");
        Nutrition_data.add(map_Nut_magnes);
        HashMap<String, Object> map_Nut_calc = new HashMap<>();
        map_Nut_calc.put("id", 22);
        map_Nut_calc.put("title", "کلسیم");
        map_Nut_calc.put("unit", "میلیگرم");
        if (!calc_Unknown)
            map_Nut_calc.put("number", Math.round((calc_G + calc_L_1 + calc_L_2 + calc_L_3 + calc_L_4 + calc_L_5) * 10.0) / 10.0);
        else
            map_Nut_calc.put("number", "مبهم");
        Nutrition_data.add(map_Nut_calc);
        HashMap<String, Object> map_Nut_iron = new HashMap<>();
        map_Nut_iron.put("id", 23);
        map_Nut_iron.put("title", "آهن");
        map_Nut_iron.put("unit", "میلیگرم");
        if (!iron_Unknown)
            map_Nut_iron.put("number", Math.round((iron_G + iron_L_1 + iron_L_2 + iron_L_3 + iron_L_4 + iron_L_5) * 10.0) / 10.0);
        else
            map_Nut_iron.put("number", "مبهم");
        Nutrition_data.add(map_Nut_iron);
        HashMap<String, Object> map_Nut_phospho = new HashMap<>();
        map_Nut_phospho.put("id", 24);
        map_Nut_phospho.put("title", "فسفر");
        map_Nut_phospho.put("unit", "میلیگرم");
        if (!phospho_Unknown)
            map_Nut_phospho.put("number", Math.round((phospho_G + phospho_L_1 + phospho_L_2 + phospho_L_3 + phospho_L_4 + phospho_L_5) * 10.0) / 10.0);
        else
            map_Nut_phospho.put("number", "مبهم");
        Nutrition_data.add(map_Nut_phospho);
    }

    /**
     * Fills the nutrition table. It builds or reuses the row data, wraps it in a new adapter,
     * attaches it to the list view for the current mode, and then sizes that list view to its
     * rows. It reads openRecipeBts, EditRecipe and typeface_Medium, which must be set before the
     * call.
     */
    public void TableOfNutritionList() {

        // In recipe mode the rows come from getNutritionListRecipe, and only when EditRecipe is
        // true. When EditRecipe is false, neither builder runs and the adapter wraps whatever
        // Nutrition_data already holds from an earlier build. Outside recipe mode the rows are
        // always rebuilt from the fields.
        if (openRecipeBts) {
            if (EditRecipe)
                getNutritionListRecipe();
        } else
            getNutritionList();
        // The two arrays pair up by index: "title" goes to the title view, "number" to the number
        // view and "unit" to the unit view. Their lengths and order must match.
        String[] from = {"title", "number", "unit"};
        int[] to = {R.id.list_item_title_nut, R.id.list_item_num_nut, R.id.list_item_title_num_nut};
        // The inflater is fetched once here and captured by the adapter, so getView does not look
        // it up again for each row.
        final LayoutInflater finalPhoneService = (LayoutInflater)
                getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
        // SimpleAdapter binds the text from each map into the row. The override only changes row
        // styling before that binding runs.
        adb = new SimpleAdapter(FoodList.this, Nutrition_data, R.layout.source_nutrition_list, from, to) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is, and a new one is inflated from the same row
                // layout only when none is passed in. Both paths give super.getView a non-null
                // view, so it binds into this view instead of making its own.
                View v = convertView;
                if (v == null) {
                    LayoutInflater franceLayoutInflater = finalPhoneService;
                    v = franceLayoutInflater.inflate(R.layout.source_nutrition_list, null);
                }
                TextView title_nut = v.findViewById(R.id.list_item_title_nut);
                TextView number_nut = v.findViewById(R.id.list_item_num_nut);
                TextView unit_nut = v.findViewById(R.id.list_item_title_num_nut);
                // The id is stored as an Integer; going through toString and parseInt gives the
                // int used to pick indented rows.
                int id = Integer.parseInt(Nutrition_data.get(position).get("id").toString());
                // unknown values have no unit
                if (Nutrition_data.get(position).get("number").toString().equalsIgnoreCase("مبهم")) {
                    unit_nut.setVisibility(View.GONE);
                } else {
                    // Recycled rows may come from an unknown row with a hidden unit, so visibility
                    // is set on both branches and a known row never keeps the hidden state.
                    unit_nut.setVisibility(View.VISIBLE);

                }
                // sub-items are indented
                if (id == 4 || id == 5 || id == 7 || id == 8 || id == 9) {
                    title_nut.setPadding(0, 7, 30, 7);
                } else {
                    title_nut.setPadding(0, 7, 0, 7);
                }

                // The font is applied on every call because a recycled view might not have it yet.
                title_nut.setTypeface(typeface_Medium);
                number_nut.setTypeface(typeface_Medium);
                unit_nut.setTypeface(typeface_Medium);
                // super.getView then writes title, number and unit into this same view. The
                // visibility, padding and font set above stay, because binding only sets the text.
                return super.getView(position, v, parent);
            }
        };
        // The same openRecipeBts flag that chose the data source also chooses the target list
        // view, so recipe rows always go to NutritionListViewRecipe. Its height is set only after
        // the adapter is attached, so the measurement sees the new rows.
        if (openRecipeBts) {
            NutritionListViewRecipe.setAdapter(adb);
            setListViewHeightBasedOnChildren(NutritionListViewRecipe);

        } else {
            nutritionListView.setAdapter(adb);
            setListViewHeightBasedOnChildren(nutritionListView);
        }

    }


    private String traffic_type, lamp_name;


    /**
     * Sizes a list view to the full height of all its rows, so it can sit inside another scrolling
     * container without scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        // Uses the list's current width as the size with an UNSPECIFIED mode, so each row reports
        // its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row back in as the convertView, so an adapter that recycles
            // views measures every row with one view.
            view = listAdapter.getView(i, view, listView);
            // The first row gets layout params before measuring, since a freshly inflated row may
            // have none.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 50 px with a 2 px divider give
        // 150 + 2 × 2 = 154 px. With an empty adapter there are no rows and no dividers, so the
        // height is 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Shows the image at URL full screen in a dialog that can be pinch-zoomed and toggled with the
     * zoom icon.
     */
    public void dialog_show_img(String URL) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_one_image_zoom);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);

        PhotoView PhotoView_dialog = dialog.findViewById(R.id.dialogImg);
        // Every scale change puts the view back to match-parent size, so zooming never happens
        // inside a smaller box.
        PhotoView_dialog.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            PhotoView_dialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        });

        TextView Icon_zoom = dialog.findViewById(R.id.dialogImgZoomIcon);
        TextView Icon_close = dialog.findViewById(R.id.dialogImgCloseIcon);
        Icon_zoom.setTypeface(Icon);
        Icon_close.setTypeface(Icon);

        Icon_zoom.setOnClickListener(v -> {
            PhotoView_dialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Toggles between two zoom levels: a scale of 1 or less goes to 1.8, anything larger
            // goes back to 1.
            if (PhotoView_dialog.getScale() <= 1) {
                PhotoView_dialog.setScale((float) 1.8);
            } else {
                PhotoView_dialog.setScale(1);
            }
        });
        Icon_close.setOnClickListener(v -> dialog.dismiss());

        // Picasso shows the placeholder while loading and the error drawable if the load fails.
        Picasso.get().load(URL)
                .placeholder(R.drawable.add_food_load_photo)
                .error(R.drawable.add_food_none_photo)
                .into(PhotoView_dialog);

        dialog.show();
    }

    /**
     * Lists up to eight variants of a food as radio buttons: type holds their labels, type_id
     * their ids as numeric strings, and id_food the variant to check first.
     */
    private void dialog_show_radio(ArrayList<String> type, ArrayList<String> type_id, int id_food) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_radio);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;


        TextView title = dialog.findViewById(R.id.Txt_title);
        TextView desc = dialog.findViewById(R.id.Txt_desc_help);
        RadioGroup Group = dialog.findViewById(R.id.radioG_report_food);
        RadioButton radio_1 = dialog.findViewById(R.id.radio_1);
        RadioButton radio_2 = dialog.findViewById(R.id.radio_2);
        RadioButton radio_3 = dialog.findViewById(R.id.radio_3);
        RadioButton radio_4 = dialog.findViewById(R.id.radio_4);
        RadioButton radio_5 = dialog.findViewById(R.id.radio_5);
        RadioButton radio_6 = dialog.findViewById(R.id.radio_6);
        RadioButton radio_7 = dialog.findViewById(R.id.radio_7);
        RadioButton radio_8 = dialog.findViewById(R.id.radio_8);

        title.setText("انتخاب نوع");
        desc.setText("یکی از گزینه های زیر را انتخاب کنید");

        title.setTypeface(typeface_Medium);
        desc.setTypeface(typeface_Medium);
        radio_1.setTypeface(typeface_Medium);
        radio_2.setTypeface(typeface_Medium);
        radio_3.setTypeface(typeface_Medium);
        radio_4.setTypeface(typeface_Medium);
        radio_5.setTypeface(typeface_Medium);
        radio_6.setTypeface(typeface_Medium);
        radio_7.setTypeface(typeface_Medium);
        radio_8.setTypeface(typeface_Medium);

        // Entry i fills the i-th child of the group. Children that are not radio buttons, or
        // indexes past the last child, are skipped, so entries beyond the eighth are not shown.
        for (int i = 0; i < type.size(); i++) {
            View viewId = Group.getChildAt(i);
            if (viewId instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) viewId;
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setText(type.get(i));
                // Each id must parse as an int, or parseInt throws NumberFormatException.
                if (id_food == Integer.parseInt(type_id.get(i)))
                    radioButton.setChecked(true);
            }
        }

        // Picking a button loads the food row whose id sits at the same index in type_id, so the
        // radio order must match the list order.
        Group.setOnCheckedChangeListener((group, checkedId) -> {

            db.open();
            switch (checkedId) {
                case R.id.radio_1:
                    Food = db.getFoodContent(type_id.get(0));
                    break;
                case R.id.radio_2:
                    Food = db.getFoodContent(type_id.get(1));
                    break;
                case R.id.radio_3:
                    Food = db.getFoodContent(type_id.get(2));
                    break;
                case R.id.radio_4:
                    Food = db.getFoodContent(type_id.get(3));
                    break;
                case R.id.radio_5:
                    Food = db.getFoodContent(type_id.get(4));
                    break;
                case R.id.radio_6:
                    Food = db.getFoodContent(type_id.get(5));
                    break;
                case R.id.radio_7:
                    Food = db.getFoodContent(type_id.get(6));
                    break;
                case R.id.radio_8:
                    Food = db.getFoodContent(type_id.get(7));
                    break;
            }
            // Clears calersi_cat and calls loadBts while the database is still open, closing it
            // only afterwards.
            calersi_cat = 0;
            loadBts();
            db.close();
            dialog.dismiss();
        });


        dialog.show();
    }

    /**
     * Derives the nutrient flags from traffic_type. A value other than the four names leaves every
     * flag false, and a null traffic_type makes the string switch throw NullPointerException.
     */
    private void checkTraffic() {
        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;

        lamp_name = traffic_type;
        switch (traffic_type) {
            case "protein":
                pro_on = true;
                break;
            case "fat":
                fat_on = true;
                break;
            case "fiber":
                fiber_on = true;
                break;
            case "carb":
                carb_on = true;
                break;
        }
    }

    /**
     * Opens and closes the custom database around a single lookup on each call. The query used
     * depends on foodPage.
     */
    public int getBookmarkState(int Id_food) {
        int state;
        db_custom.open();
        if (foodPage) {
            state = db_custom.getBookmarkState(Id_food);
        } else {
            state = db_custom.getBookmarkState_w(Id_food);
        }
        db_custom.close();
        return state;
    }

    /**
     * body_actionbar and FoodBaseLayout must already be set when foodPage is false, since only
     * that branch touches them.
     */
    private void setTheme() {
        if (foodPage) {
            ColorStatusBar status = new ColorStatusBar();
            status.darkenStatusBar(this, R.color.green_calori);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.green_calori));
        } else {
            ColorStatusBar status = new ColorStatusBar();
            status.darkenStatusBar(this, R.color.blue_act);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_act));
            body_actionbar.setBackgroundResource(R.drawable.round_shape_bottom_blue);

            FoodBaseLayout.setBackgroundColor(getResources().getColor(R.color.blue_act));
        }

        TxtBack.setTextColor(getResources().getColor(R.color.TEXT_COLOR_ONCOLOR));
        TxtSetting.setTextColor(getResources().getColor(R.color.TEXT_COLOR_ONCOLOR));
    }

    /**
     * The task is kept in downloadTask so it can be reached after this method returns.
     */
    private void download() {
        String url = "https://foodapp.example/control/food_database/fw.db";

        downloadTask = new DownloadTask(this);
        downloadTask.execute(url);
    }

    /**
     * Asks whether to update the food list. Any answer other than accepting stores fw_version
     * under fw_version_refuse, and getDatabaseVersion will not prompt again for that same version.
     */
    @SuppressLint("SetTextI18n")
    public void dialog_ask() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);
        dialog.setCancelable(true);

        TextView Txt_dialog = dialog.findViewById(R.id.main_question_title);
        TextView Txt_btn1 = dialog.findViewById(R.id.main_button1);
        TextView Txt_btn2 = dialog.findViewById(R.id.main_button2);
        TextView Txt_close = dialog.findViewById(R.id.Txt_close);

        Txt_dialog.setText("مایل به بروزرسانی لیست غذایی هستید؟");
        Txt_btn2.setText("بروزرسانی می کنم");
        Txt_btn1.setText(getResources().getString(R.string.main_update_answer_no));

        db.open();

        db.close();

        Txt_btn2.setOnClickListener(v -> {
            download();
            dialog.dismiss();
        });
        Txt_btn1.setOnClickListener(v -> {
            mana_editor.putString("fw_version_refuse", fw_version);
            mana_editor.apply();
            dialog.dismiss();
        });
        Txt_close.setOnClickListener(v -> {
            mana_editor.putString("fw_version_refuse", fw_version);
            mana_editor.apply();
            dialog.dismiss();
        });


        Txt_dialog.setTypeface(typeface);
        Txt_close.setTypeface(Icon);
        Txt_btn1.setTypeface(typeface_Bold);
        Txt_btn2.setTypeface(typeface_Bold);


        //if click back button
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mana_editor.putString("fw_version_refuse", fw_version);
                mana_editor.apply();
            }
            return true;
        });

        // The dialog is shown five seconds after scheduling, so this check keeps it from opening
        // on an activity that is already finishing.
        if (!this.isFinishing())
            dialog.show();

    }

    /**
     * Shows a download progress dialog. The number label, description and seek bar go into fields
     * rather than locals, so they can still be reached after the dialog opens.
     */
    public void dialog_download() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_download);
        dialog.setCancelable(true);

        NumberDownload = dialog.findViewById(R.id.Txt_sensivity_Number_pedo);
        TextView Cancel_dialog = dialog.findViewById(R.id.Txt_close_dialog);
        description = dialog.findViewById(R.id.Txt_description);
        TextView Accept_dialog = dialog.findViewById(R.id.Txt_accept_dialog);
        TextView Txt_close = dialog.findViewById(R.id.Txt_close);

        seekDownload = dialog.findViewById(R.id.sensivity_Seek_pedo);

        Accept_dialog.setText("خب");
        description.setText("در حال دانلود ...");
        // Only the accept and close controls are visible; the cancel button stays hidden.
        Cancel_dialog.setVisibility(View.INVISIBLE);
        Cancel_dialog.setText(getResources().getString(R.string.main_update_answer_no));

        Accept_dialog.setOnClickListener(v -> dialog.dismiss());
        Cancel_dialog.setOnClickListener(v -> dialog.dismiss());
        Txt_close.setOnClickListener(v -> dialog.dismiss());

        NumberDownload.setTypeface(typeface_Medium);
        Txt_close.setTypeface(Icon);
        Cancel_dialog.setTypeface(typeface_Bold);
        Accept_dialog.setTypeface(typeface_Bold);
        description.setTypeface(typeface_Medium);


        dialog.show();

    }

    /**
     * Posts an empty request and treats the whole response body as the latest database version
     * string.
     */
    private void getDatabaseVersion() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String phpUrl = "https://foodapp.example/control/get_fw_version.php";
        RequestParams params = new RequestParams();
        client.post(phpUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d(TAG, "food database version: " + response);
                // called when response HTTP status is "200 OK"

                fw_version = mana_setting.getString("fw_version", "100");
                String fw_version_refuse = mana_setting.getString("fw_version_refuse", "100");

                Log.d(TAG, "getDatabaseVersion: " + fw_version);
                Log.d(TAG, "getDatabaseVersion: " + fw_version_refuse);
                Log.d(TAG, "getDatabaseVersion: " + response);

                // The badge shows whenever the server version differs from the installed one, even
                // if the user already refused it.
                if (!response.equalsIgnoreCase(fw_version))
                    TxtSettingBadge.setVisibility(View.VISIBLE);
                else
                    TxtSettingBadge.setVisibility(View.INVISIBLE);

                // A prompt is scheduled only for a version that is neither installed nor refused.
                // With installed "100", refused "100" and server "101", the badge shows,
                // fw_version becomes "101" and dialog_ask opens after 5000 ms. If "101" was
                // already refused, only the badge shows.
                if (!response.equalsIgnoreCase(fw_version) && !response.equalsIgnoreCase(fw_version_refuse)) {
                    fw_version = response;
                    new Handler().postDelayed(() -> dialog_ask(), 5000);
                }

            }

            // On failure the badge keeps its current visibility and no prompt is scheduled.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // failures are ignored
            }
        });
    }

    private TextView breakfastOffer, snackOffer_1, snackOffer_2, snackOffer_3, lunchOffer, dinnerOffer;

    private TextView carb_title, pro_title, fat_title;

    private String brand_query_filter, query_base;

    private List<String> brand_words_filter;

    /**
     * Looks up the six meal rows, applies the icon, bold and regular typefaces, and attaches click
     * handlers; it also assigns the offer TextView fields that CalclMealBts later fills.
     */
    private void loadMealBts() {

        TextView icon_breakfast = (TextView) findViewById(R.id.txt_icon_breakfat),
                breakfast_title = (TextView) findViewById(R.id.txt_breakfast_title);
        breakfastOffer = (TextView) findViewById(R.id.txt_breakfast_offer);

        TextView icon_snack_1 = (TextView) findViewById(R.id.txt_icon_snack_1),
                snack_title_1 = (TextView) findViewById(R.id.txt_snack_title_1);
        snackOffer_1 = (TextView) findViewById(R.id.txt_snack_offer_1);

        TextView icon_snack_2 = (TextView) findViewById(R.id.txt_icon_snack_2),
                snack_title_2 = (TextView) findViewById(R.id.txt_snack_title_2);
        snackOffer_2 = (TextView) findViewById(R.id.txt_snack_offer_2);

        TextView icon_snack_3 = (TextView) findViewById(R.id.txt_icon_snack_3),
                snack_title_3 = (TextView) findViewById(R.id.txt_snack_title_3);
        snackOffer_3 = (TextView) findViewById(R.id.txt_snack_offer_3);

        TextView icon_lunch = (TextView) findViewById(R.id.txt_icon_lunch),
                lunch_title = (TextView) findViewById(R.id.txt_lunch_title);
        lunchOffer = (TextView) findViewById(R.id.txt_lunch_offer);

        TextView icon_dinner = (TextView) findViewById(R.id.txt_icon_dinner),
                dinner_title = (TextView) findViewById(R.id.txt_dinner_title);
        dinnerOffer = (TextView) findViewById(R.id.txt_dinner_offer);

        RelativeLayout clickable_snack_1 = (RelativeLayout) findViewById(R.id.clickable_snack_1);
        RelativeLayout clickable_snack_2 = (RelativeLayout) findViewById(R.id.clickable_snack_2);
        RelativeLayout clickable_snack_3 = (RelativeLayout) findViewById(R.id.clickable_snack_3);
        RelativeLayout clickable_lunch = (RelativeLayout) findViewById(R.id.clickable_lunch);
        RelativeLayout clickable_break = (RelativeLayout) findViewById(R.id.clickable_break);
        RelativeLayout clickable_dinner = (RelativeLayout) findViewById(R.id.clickable_dinner);

        icon_breakfast.setTypeface(Icon);
        breakfast_title.setTypeface(typeface_Bold);
        breakfastOffer.setTypeface(typeface);

        icon_snack_1.setTypeface(Icon);
        snack_title_1.setTypeface(typeface_Bold);
        snackOffer_1.setTypeface(typeface);

        icon_snack_2.setTypeface(Icon);
        snack_title_2.setTypeface(typeface_Bold);
        snackOffer_2.setTypeface(typeface);

        icon_snack_3.setTypeface(Icon);
        snack_title_3.setTypeface(typeface_Bold);
        snackOffer_3.setTypeface(typeface);

        icon_lunch.setTypeface(Icon);
        lunch_title.setTypeface(typeface_Bold);
        lunchOffer.setTypeface(typeface);

        icon_dinner.setTypeface(Icon);
        dinner_title.setTypeface(typeface_Bold);
        dinnerOffer.setTypeface(typeface);

        // In ramadan mode three rows and the second snack row get different labels, and the first
        // snack row is disabled and dimmed to 30% opacity, so it can no longer be picked.
        if (ramadan){
            breakfast_title.setText("سحری");
            lunch_title.setText("افطاری");
            dinner_title.setText("شام");
            snack_title_2.setText("میان وعده افطار");

            clickable_snack_1.setEnabled(false);
            clickable_snack_1.setAlpha(0.3f);
        }

        // Resets the dark overlay to fully opaque each time the meal sheet is loaded.
        FrameDarkBts.setAlpha(1f);


        // Each handler follows the same order: store the meal label, hide the add-meal sheet, then
        // branch on manual_add. meal is assigned first, so the dialog or sheet that opens next
        // reads the chosen meal.
        clickable_break.setOnClickListener(v -> {
            meal = "صبحانه";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);

            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_lunch.setOnClickListener(v -> {
            meal = "ناهار";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);

            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_dinner.setOnClickListener(v -> {
            meal = "شام";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);

            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_snack_1.setOnClickListener(v -> {
            meal = "میان وعده صبح";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_snack_2.setOnClickListener(v -> {
            meal = "میان وعده عصر";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_snack_3.setOnClickListener(v -> {
            meal = "میان وعده شب";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

    }

    /**
     * Splits the day's calorie target across six meals (20/30/20 percent plus three 10 percent
     * snacks) and compares each share with what is logged for myDate. Meals already over their
     * share show the excess; the rest share what remains of the target in proportion to their
     * percentages.
     */
    private void CalclMealBts() {

        // The target is fetched for ShamsiDate, while the eaten sums below are read for myDate, so
        // both fields must refer to the same day for the numbers to agree.
        int Mycalory = GoalCalc.getMyCalori(ShamsiDate);
        caloriCalc.getMandeh(Mycalory);
        Integer.parseInt(caloriCalc.getEnergy());
        int mandeh;

        // breakfast and dinner share the 20% offer, lunch gets 30%, each snack 10%
        float offer_start_break = (Mycalory * 20) / 100,
                offer_start_snack = (Mycalory * 10) / 100,
                offer_start_lunch = (Mycalory * 30) / 100;

        float calori_meal_break, calori_meal_lunch, calori_meal_dinner,
                calori_snack_break, calori_snack_lunch, calori_snack_dinner;


        // The handler is opened only around the six sum queries and closed straight after, so no
        // database connection outlives this method.
        db_custom.open();

        calori_meal_break = db_custom.getSumCalori(myDate, "صبحانه");
        calori_meal_lunch = db_custom.getSumCalori(myDate, "ناهار");
        calori_snack_break = db_custom.getSumCalori(myDate, "میان وعده صبح");
        calori_snack_lunch = db_custom.getSumCalori(myDate, "میان وعده عصر");
        calori_snack_dinner = db_custom.getSumCalori(myDate, "میان وعده شب");
        calori_meal_dinner = db_custom.getSumCalori(myDate, "شام");

        db_custom.close();


        Log.d(TAG, "startMealBts offer_start_break: " + (offer_start_break));
        Log.d(TAG, "startMealBts calori_meal_break: " + (calori_meal_break));


        boolean bolb, bolln, boldn, bolsb, bolsln, boldsn;

        // Each flag records whether positiveNum accepts that meal's share minus its eaten
        // calories; a false flag marks the meal as over its share in the blocks below.
        bolb = positiveNum(mandeh = (int) (offer_start_break - calori_meal_break));
        bolln = positiveNum(mandeh = (int) (offer_start_lunch - calori_meal_lunch));
        boldn = positiveNum(mandeh = (int) (offer_start_break - calori_meal_dinner));
        bolsb = positiveNum(mandeh = (int) (offer_start_snack - calori_snack_break));
        bolsln = positiveNum(mandeh = (int) (offer_start_snack - calori_snack_lunch));
        boldsn = positiveNum(mandeh = (int) (offer_start_snack - calori_snack_dinner));

        int overCaloriNum = 0, temp_mandeh, mande_Pioade;
        boolean over_b = false, over_ln = false, over_dn = false, over_sb = false, over_sln = false, over_dsn = false;
        if (!bolb) {
            mandeh = (int) (offer_start_break - calori_meal_break);
            breakfastOffer.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            // overCaloriNum is an int, so each float sum added here is narrowed by the compound
            // assignment; the whole eaten amount of an over meal is counted, not just the excess.
            overCaloriNum += calori_meal_break;
            over_b = true;
        }

        if (!bolln) {
            mandeh = (int) (offer_start_lunch - calori_meal_lunch);
            lunchOffer.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_meal_lunch;
            over_ln = true;
        }

        if (!boldn) {
            mandeh = (int) (offer_start_break - calori_meal_dinner);
            dinnerOffer.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_meal_dinner;
            over_dn = true;
        }

        if (!bolsb) {
            mandeh = (int) (offer_start_snack - calori_snack_break);
            snackOffer_1.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_snack_break;
            over_sb = true;
        }

        if (!bolsln) {
            mandeh = (int) (offer_start_snack - calori_snack_lunch);
            snackOffer_2.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_snack_lunch;
            over_sln = true;
        }

        if (!boldsn) {
            mandeh = (int) (offer_start_snack - calori_snack_dinner);
            snackOffer_3.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_snack_dinner;
            over_dsn = true;
        }

        // percentage left for the meals that are not over their offer
        int total = 100;
        float offer, calori_meal;

        if (over_b) {
            total -= 20;
        }

        if (over_ln) {
            total -= 30;
        }

        if (over_dn) {
            total -= 20;
        }

        if (over_sb) {
            total -= 10;
        }

        if (over_sln) {
            total -= 10;
        }

        if (over_dsn) {
            total -= 10;
        }

        // temp_mandeh, the target minus everything eaten, feeds only the log line below and no
        // label.
        temp_mandeh = Mycalory - ((int) (calori_meal_break + calori_meal_lunch + calori_meal_dinner + calori_snack_break + calori_snack_lunch + calori_snack_dinner));


        Log.e(TAG, "overCaloriNum: " + overCaloriNum);
        Log.e(TAG, "temp_mandeh: " + temp_mandeh);
        Log.e(TAG, "total: " + total);


        // Calories left to hand out once over meals are removed. Example: target 2000, lunch 700
        // (over its 600), giving total 70 and mande_Pioade 1300.
        mande_Pioade = Mycalory - overCaloriNum;


        if (!over_b) {
            // The meal's share rescaled over the remaining percentage. Continuing the example,
            // breakfast gets 20/70 of 1300, about 371.4; with 100 eaten, Math.round gives 271.
            offer = 20.0f / total * mande_Pioade;
            calori_meal = calori_meal_break;
            int mande_sardast_break = Math.round(offer - calori_meal);
            Log.e(TAG, "offer_break: " + offer);
            Log.e(TAG, "calori_meal_break: " + calori_meal_break);
            // When positiveNum rejects the rounded remainder, the label shows zero instead of a
            // negative number.
            if (positiveNum(mande_sardast_break)) breakfastOffer.setText("مانده پیشنهادی: " + (mande_sardast_break));
            else breakfastOffer.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_ln) {
            offer = 30.0f / total * mande_Pioade;
            calori_meal = calori_meal_lunch;

            int mande_sardast_lunch = Math.round(offer - calori_meal);
            Log.e(TAG, "offer_lunch: " + offer);
            Log.e(TAG, "calori_meal_lunch: " + calori_meal_lunch);

            if (positiveNum(mande_sardast_lunch)) lunchOffer.setText("مانده پیشنهادی: " + (mande_sardast_lunch));
            else lunchOffer.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_dn) {
            offer = 20.0f / total * mande_Pioade;
            calori_meal = calori_meal_dinner;
            int mande_sardast_dinner = Math.round(offer - calori_meal);
            Log.e(TAG, "offer_dinner: " + offer);

            if (positiveNum(mande_sardast_dinner))
                dinnerOffer.setText("مانده پیشنهادی: " + (mande_sardast_dinner));
            else dinnerOffer.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_sb) {
            // All three snack rows use the same 10 percent rescaling; in the example each gets
            // about 185.7 before its own eaten calories are subtracted.
            offer = 10.0f / total * mande_Pioade;
            int mande_sardast_snack = Math.round(offer - calori_snack_break);
            Log.e(TAG, "offer_snack: " + offer);

            if (positiveNum(mande_sardast_snack))
                snackOffer_1.setText("مانده پیشنهادی: " + (mande_sardast_snack));
            else snackOffer_1.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_sln) {
            offer = 10.0f / total * mande_Pioade;
            int mande_sardast_snack = Math.round(offer - calori_snack_lunch);
            Log.e(TAG, "offer_snack: " + offer);

            if (positiveNum(mande_sardast_snack))
                snackOffer_2.setText("مانده پیشنهادی: " + (mande_sardast_snack));
            else snackOffer_2.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_dsn) {
            offer = 10.0f / total * mande_Pioade;
            int mande_sardast_snack = Math.round(offer - calori_snack_dinner);
            Log.e(TAG, "offer_snack: " + offer);

            if (positiveNum(mande_sardast_snack))
                snackOffer_3.setText("مانده پیشنهادی: " + (mande_sardast_snack));
            else snackOffer_3.setText("مانده پیشنهادی: " +0 + " ");
        }

    }

    /**
     * Switches the shared food sheet into activity mode. It hides the cloud, traffic, Calersi and
     * barcode rows and the pattern frame, retitles eight group items with their icons, and hides
     * items 9 to 14. It also recolors the sheet and buttons blue and hides the add-meal button.
     */
    private void ActivityMinimalBts() {

        LinearBtnCloud.setVisibility(View.GONE);
        LinearTraffic.setVisibility(View.GONE);
        LinearCalersi.setVisibility(View.GONE);
        LinearBarcode.setVisibility(View.GONE);


        // INVISIBLE keeps the pattern frame's space in the layout, whereas the rows above use GONE
        // and give up their space.
        frame_pattern.setVisibility(View.INVISIBLE);


        TxtChef.setText("\ue269");
        title_chef.setText("فعالیت من");

        TxtF_1.setText("دوچرخه");
        TxtF_2.setText("تمرینات ورزشی");
        TxtF_3.setText("رقص");
        TxtF_4.setText("دویدن");
        TxtF_5.setText("پیاده روی");
        TxtF_6.setText("تردمیل");
        TxtF_7.setText("شنا");
        TxtF_8.setText("ورزش حرفه ای");

        TxtF_9.setVisibility(View.GONE);
        TxtF_10.setVisibility(View.GONE);
        TxtF_11.setVisibility(View.GONE);
        TxtF_12.setVisibility(View.GONE);


        // The three macro titles are reused as activity category headings, so any code that later
        // reads them as carb, protein and fat would see these texts instead.
        carb_title.setText("فعالیت روزمره");
        pro_title.setText("پیاده روی");
        fat_title.setText("فعالیت ورزشی");


        TxtAddBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.add_btn_blue), null);
        TxtAddMealBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.add_btn_blue), null);

        TxtF_1.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(22), null);
        TxtF_2.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(21), null);
        TxtF_3.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(25), null);
        TxtF_4.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(24), null);
        TxtF_5.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(23), null);
        TxtF_6.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(28), null);
        TxtF_7.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(27), null);
        TxtF_8.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(26), null);


        LinearCaloriBts.setBackground(getResources().getDrawable(R.drawable.round_shape_top_blue_act));
        frameMacroBts.setBackgroundColor(getResources().getColor(R.color.blue_act));


        Relative_F_13.setVisibility(View.GONE);
        Relative_F_14.setVisibility(View.GONE);

        TxtAddBtn.setText("فعالیت جدید");
        TxtAddMealBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the brand strip adapter on the first call only; later calls just notify it, so
     * refreshed contents must be written into the same BrandList instance the adapter was built
     * with.
     */
    private void TableOfBrand() {

        if (brandAdapter == null) {
            brandAdapter = new BrandAdapter(this, BrandList);
            BrandlistView.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }

        // The selected color is applied on every call, including after a refresh, so it holds
        // whichever branch ran above.
        brandAdapter.setSelectedColor(ContextCompat.getColor(this, R.color.green_calori));

        // The snap helper is created and attached once, because a RecyclerView accepts only one
        // fling listener and attaching a second helper would throw.
        if (snapHelper == null) {
            snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(BrandlistView);

        }

        // The listener is replaced on every call; a position of -1 clears the brand filter and
        // reruns the plain search with query and query_base.
        brandAdapter.setOnItemClickListener(position -> {

            if (position == -1) {
                ifBrand = false;
                showReaultOfSearch(query, query_base);
            } else {
                ifBrand = true;
                barcodeBrand = false;
                // The cloud list and ListView are emptied and the list disabled before the brand
                // sync starts, so stale results cannot be tapped while the brand-filtered search
                // is pending.
                cloud_List = new ArrayList<>();
                FoodList_2.setAdapter(null);
                FoodList_2.setEnabled(false);
                syncSQLiteMySQLDB_searchFoodBrand(brand_words_filter, BrandList.get(position).get("brand_title").toString());
            }
        });
    }

    /**
     * Only builds the handler and the self-reposting runnable and posts nothing, so the animation
     * begins only when startSearchAnimation posts it.
     */
    private void SearchBrandAnimate() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isSearching) {
                    dotCount = (dotCount + 1) % 4;
                    // new char[n] holds n NUL characters, and replacing each with a dot gives n
                    // dots; for example dotCount 2 gives "..", and 3 wraps to 0, giving an empty
                    // suffix.
                    String dots = new String(new char[dotCount]).replace("\0", ".");
                    TxtBrandSearchTitle.setText("جستجو در برندها "+dots);
                    // Reposting itself every 500 ms keeps the loop going. Once isSearching is
                    // false the chain ends by not reposting and clears isAnimating.
                    handler.postDelayed(this, 500);
                } else {
                    isAnimating = false;
                }
            }
        };
    }
    private void startSearchAnimation() {
        // The guard stops a second chain of posts from starting, which would make the dots advance
        // twice as fast.
        if (!isAnimating) {
            isSearching = true;
            isAnimating = true;
            handler.post(runnable);
        }
    }

    private void stopSearchAnimation() {
        isSearching = false;
        TxtBrandSearchTitle.setText("جستجو در برندها ...");
        // Removing the pending post ends the loop at once, and clearing isAnimating lets a later
        // start post again.
        handler.removeCallbacks(runnable);
        isAnimating = false;
    }
    /**
     * Matches by plain substring after lowercasing, so a keyword found inside a longer word still
     * counts; when several keywords appear, array order decides which one is returned.
     */
    private String findFirstKeyword(String text) {
        String[] keywords = new String[]{
                "کاله","کاله پرو","میهن","چوپان","رامک" ,"پگاه" ,"مانیزان" ,"دامداران" ,
                "کویر", "سلطان","بهروز","دلپذیر" ,"مهرام" ,"اویلا" ,"یک و یک" ,
                "چین چین" , "گلوریا", "زیتون طلایی","چی‌توز" ,"مزمز" ,
                "شکلی" ,"چاکلز" ,"چاک‌چاک" ,"چی‌پف" ,"چی‌پلت" ,"سن‌ایچ" ,"سحرخیز" ,
                "زمزم" ,"آبعلی" ,"شوکوپارس" ,"سیمین" ,"تکدانه" ,"سان‌استار",
                "شونیز","باراکا" ,"شیرین‌عسل" , "فرمند","آیدین","پارس‌ویچ",
                "پارس مینو" ,"گلستان" ,"شهرزاد" ,"محسن" , "زر ماکارون" ,"سریرا" ,"بهپاک"
        };

        // Null text gives null, and text with no keyword, including empty text, also gives null.
        if (text == null) return null;
        String low = text.toLowerCase();
        for (String k : keywords) {
            if (k == null) continue;
            if (low.contains(k.toLowerCase())) return k;
        }
        return null;
    }
    private static String normalizeFa(String s) {
        if (s == null) return "";
        return s.trim()
                .replace('\u064A', '\u06CC') // ي -> ی
                .replace('\u0643', '\u06A9') // ك -> ک
                .replace('\u200C', ' ')      // ZWNJ -> space
                .replace('\u200D', ' ')      // ZWJ -> space
                .replaceAll("\\s+", " ");    // چندفاصله -> تک فاصله
    }

    private static String removeBrandKeywords(String input) {
        // Null and empty input are returned as they are, without normalizing.
        if (input == null || input.isEmpty()) return input;


        String[] keywords = new String[] {
                "کاله","کاله پرو","میهن","چوپان","رامک" ,"پگاه" ,"مانیزان" ,"دامداران" ,
                "کویر" , "سلطان", "بهروز","دلپذیر" , "مهرام" , "اویلا" , "یک و یک" ,
                "چین چین" , "گلوریا", "زیتون طلایی","چی‌توز" ,"مزمز" , "شکلی" ,
                "چاکلز" , "چاک‌چاک" , "چی‌پف" , "چی‌پلت" , "سن‌ایچ" , "سحرخیز" ,
                "زمزم" , "آبعلی" , "شوکوپارس" , "سیمین" , "تکدانه" , "سان‌استار",
                "شونیز", "باراکا" , "شیرین‌عسل" , "فرمند", "آیدین", "پارس‌ویچ",
                "پارس مینو" , "گلستان" , "شهرزاد" , "محسن" , "زر ماکارون" , "سریرا" , "بهپاک"
        };

        String cleaned = normalizeFa(input);

        for (String kw : keywords) {
            // The keyword is normalized the same way, so a joiner inside it turns into a space and
            // splits it into parts.
            String k = normalizeFa(kw);

            // اگر کلمه احتمالاً چندکلمه‌ای بود، دقیقاً با فاصله‌های معمولی و/یا ZWNJ بین کلمات حذف کن
            String[] parts = k.split(" ");
            // The lookbehind here and the lookahead at the end mean a keyword is removed only when
            // whitespace or the string edge bounds it, unlike the substring match in
            // findFirstKeyword.
            StringBuilder re = new StringBuilder("(?i)(?<!\\S)"); // شروع کلمه
            for (int i = 0; i < parts.length; i++) {
                // Quoting makes every character of the keyword match literally inside the pattern.
                re.append(Pattern.quote(parts[i]));
                if (i < parts.length - 1) {
                    // بین هر دو کلمه: فاصله معمولی یا ZWNJ حداقل یکی
                    re.append("[\\s\\u200C]+");
                }
            }
            re.append("(?!\\S)"); // پایان کلمه

            cleaned = cleaned.replaceAll(re.toString(), " ");
            // Collapsing and trimming after each keyword keeps single spaces for the next
            // keyword's boundary checks; for example, "A kw B" becomes "A   B" and then "A B".
            cleaned = cleaned.replaceAll("\\s+", " ").trim();
        }

        return cleaned;
    }


    // escape برای LIKE (jokers + quote)
    private static String escapeLike(String s) {
        // Backslashes are doubled first so that the escapes added for % and _ are not doubled
        // again; "50%_a'b" becomes "50\%\_a''b". The \% and \_ forms act as literals only when the
        // LIKE clause names backslash as its ESCAPE character.
        return s.replace("\\", "\\\\")
                .replace("'", "''")
                .replace("%", "\\%")
                .replace("_", "\\_");
    }

    // یک فیلتر ساده برای جلوگیری از تزریق در بخش WHERE
    private static String sanitizeWhere(String where) {
        // Null gives an empty string. "x=1 ORDER BY y; --" loses everything from ORDER BY to the
        // end and becomes "x=1 ".
        if (where == null) return "";
        // حذف ORDER BY اگر کاربر گذاشته
        where = where.replaceAll("(?i)\\border\\s+by\\b.*$", "");
        // سیاست ساده: جلوگیری از سمی‌کالن و کامنت‌ها
        where = where.replace(";", "").replace("--", "").replace("/*", "").replace("*/", "");
        return where;
    }
    /**
     * Doubles single quotes for use inside a quoted SQL literal, and null gives an empty string.
     */
    private static String escQ(String s) { return s == null ? "" : s.replace("'", "''"); }
    /**
     * Returns null from doInBackground for success and an error message otherwise; onPostExecute
     * picks its UI branch from that.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            // The timeout releases the lock even if onPostExecute never runs, as happens after
            // cancellation, when AsyncTask calls onCancelled instead.
            mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            dialog_download();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Values run from 0 to 100 and arrive only when the server reported a content length.
            seekDownload.setProgress(progress[0]);
            NumberDownload.setText("% "+progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            if (result != null)
                description.setText("بروز خطا در دانلود");
            else {
                description.setText("بروزرسانی با موفقیت انجام شد");
                // The fw_version field is stored only after a full download, and apply writes it
                // asynchronously.
                mana_editor.putString("fw_version", fw_version);
                mana_editor.apply();

                TxtSettingBadge.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first argument is used as the URL.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file

                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The download goes to a file of its own, and only a whole one replaces fw.db,
                // so a cut or cancelled download leaves the food database as it was.
                myDir_temp = new File(myDir, "fw.db.tmp");
                input = connection.getInputStream();
                output = new FileOutputStream(myDir_temp);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task has been cancelled
                    if (isCancelled()) {
                        input.close();
                        // A cancelled download returns null and leaves a partial temp file;
                        // output is still closed in finally.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
                if (!myDir_temp.renameTo(new File(myDir, "fw.db")))
                    return "Could not replace fw.db";
            } catch (Exception e)
            {
                // Any failure, including a bad URL or an I/O error, becomes its toString text and
                // takes the error branch.
                return e.toString();
            }
            finally {
                // An IOException while closing is ignored, so it cannot replace the result already
                // returned.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }
    }

    private boolean positiveNum(int numord)
    {
        // Zero and negative values give false.
        return numord > 0;
    }

    private String getOrZero(Map<String, Object> map, String key) {
        Object v = map.get(key);
        // A missing key and a null value both give "0"; anything else gives its toString form.
        return v == null ? "0" : v.toString();
    }
}
