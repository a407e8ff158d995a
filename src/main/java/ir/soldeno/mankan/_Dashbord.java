/*
 * Runs the app's main screen: it picks light or dark colours, builds a bottom tab bar and a
 * pop-out add menu, and swaps five panel fragments in one container by string tag. onCreate
 * resolves the theme before setColor and initialize, because the colour fields it fills are read
 * while the views are styled. If the user session is not logged in, local tables are wiped and the
 * login screen opens; otherwise start() and onResume() make sure today's log row exists and read
 * its id and the last coin value. Those two values are then used when an invite check credits
 * coins and writes them back to the log.
 */
package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Home.AcountManagment;
import ir.soldeno.mankan.Home.Magazine_Panel;
import ir.soldeno.mankan.Home.Plan_Panel;
import ir.soldeno.mankan.Home.State_panel;
import ir.soldeno.mankan.Home.Together_Panel;
import ir.soldeno.mankan.adapter.TypefaceSpan;
import ir.soldeno.mankan.calculator.coinCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.food.FoodList;
import ir.soldeno.mankan.mana.NotifManager;
import ir.soldeno.mankan.pagers.FragmentChangeListener;
import ir.soldeno.mankan.remember.remember_activity;
import ir.soldeno.mankan.service.M_service;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.welcome.Login_Activity;
import ir.soldeno.mankan.welcome.SessionManager;
import ir.soldeno.mankan.welcome.WelcomeActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-activity host for the dashboard tabs. Fragments are kept detached rather than destroyed
 * when switching tabs, so each tab keeps its state until the activity goes away. It implements
 * FragmentChangeListener so panels can ask it to switch content.
 */
@SuppressWarnings("deprecation")
public class _Dashbord extends AppCompatActivity implements FragmentChangeListener {
    final String TAG = "_dashboard_tag";
    /**
     * Used only to post the notification shown after invite coins are credited.
     */
    private NotifManager notifManager = new NotifManager();
    /**
     * Replaced in initialize() by an instance built from the application context; onResume and
     * logoutUser use whichever instance is current.
     */
    DatabaseHandler_User db = new DatabaseHandler_User(this);
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Re-created in start(); it holds the daily log rows whose id and coin columns this activity
     * reads and updates.
     */
    DBController db_logs = new DBController(this);
    /**
     * Today's Shamsi date. It is set in onCreate and refreshed in check_id_temp, and passed as the
     * "date" extra to FoodList from the add-menu buttons.
     */
    private String ShamsiDate;
    private String prefName;
    private SharedPreferences prefs;
    /**
     * Double-back-to-exit window flag: true for 2000 ms after a first back press, during which a
     * second press finishes the activity.
     */
    public Boolean doubleBackToExitPressedOnce = false;
    private SessionManager session;
    public long versioncode = -1;
    public Boolean IS_Update_Show = false;
    private String updateprefName;
    private SharedPreferences updateprefs;
    public Fragment fragment = null;
    private static final String FIRST_LOAD3 = "first.load.3";

    private static final String loginshow = "login.show";
    private TextView HomeIcon;
    private TextView HomeTitle;

    private TextView OnlineIcon;
    private TextView OnlineTitle;

    private TextView TogetherIcon;
    private RelativeLayout Float_add_Btn;
    private TextView MeIcon;
    private TextView Txt_Goal_Icon;
    private TextView Txt_Goal_Back;
    private TextView Txt_Goal_Back_back;
    private TextView TogetherTitle;

    private TextView PlanIcon;
    private TextView PlanTitle;

    private TextView MeTitle;

    private RelativeLayout HomeTap;
    private RelativeLayout OnlineTap;
    private RelativeLayout TogetherTap;
    private RelativeLayout PlanTap;
    private RelativeLayout MeTap;

    private TextView FAB_back_1;
    private TextView FAB_back_2;
    private TextView FAB_back_3;
    private TextView FAB_back_4;
    private TextView FAB_back_5;
    private TextView FAB_back_6;

    private TextView FAB_icon_1;
    private TextView FAB_icon_2;
    private TextView FAB_icon_3;
    private TextView FAB_icon_4;
    private TextView FAB_icon_5;
    private TextView FAB_icon_6;

    private RelativeLayout FAB_relative_1;
    private RelativeLayout FAB_relative_2;
    private RelativeLayout FAB_relative_3;
    private RelativeLayout FAB_relative_4;
    private RelativeLayout FAB_relative_5;
    private RelativeLayout FAB_relative_6;


    public FragmentManager fragmentManager;
    private Typeface typeface;
    private Typeface typeface_Medium;
    private Typeface typeface_Bold;
    private Typeface icon;

    private int TEXT_COLOR;
    private int BASE_COLOR;
    private int BASE_COLOR_STATUS;
    private int TEXT_COLOR_BOTTOM;
    private int TEXT_COLOR_SUB;
    private int SEMI_TEXT_COLOR;
    private int FIRST_TEXT_2;
    private int ICON_COLOR_BOTTON;
    private int FRAME_LINE;
    private int EGG_COLOR;
    private boolean light_theme;

    boolean firstload = false;
    private SharedPreferences state_panel;
    private SharedPreferences.Editor mState_editor;
    public TextView footertext2;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    /**
     * True while the add menu's circle of buttons is shown; openCircle() reads it to decide
     * whether to open or close, then flips it.
     */
    private boolean circleMenuOpen = false;
    private coinCalculator coinCacl = new coinCalculator();
    private Dialog dialog_info;
    private String TxtUid;
    private DatabaseHandler_Coin db_Coin;
    /**
     * Row id of today's log entry, set by start() or check_id_temp(); invite coin updates are
     * written to this row.
     */
    private int id_temp;
    /**
     * Coin value from the most recent log row, read in start(); the invite credit adds to this
     * number before writing it back.
     */
    private String coin;
    /**
     * Result of the last lookup of today's log row; its "id" key feeds id_temp.
     */
    private HashMap<String, String> logs_date;

    /**
     * Bound to the main looper so the delayed reset of the double-back flag runs on the UI thread;
     * onDestroy clears it.
     */
    private final Handler backHandler = new Handler(Looper.getMainLooper());
    /**
     * Count of invite HTTP requests in flight. Each post increments it and both of its callbacks
     * decrement it, so InviteCode() starts no new check while any is outstanding.
     */
    private int inviteRequestsPending = 0;

    /**
     * Sets up the window and bottom bar height, resolves the theme, loads the home panel, records
     * the pedometer type once, then handles a deep link and registers back handling. The theme
     * must be known before setColor() and initialize(), and initialize() must run before any
     * replaceFragment or resetBottomColor call, because those use the view fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the system bars, which is why the bottom bar is padded by
        // the navigation bar height below.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout._dashboard);
        Intent intent = getIntent();
        Uri data = intent.getData();
        // System navigation bar height in pixels, or 0 if the platform dimension is not found.
        int bottomInset = getNavigationBarHeight();

        LinearLayout linearBottom = findViewById(R.id.Linear_bottom);
        // Add padding to the bottom (pushing bottom nav above nav bar)
        linearBottom.setPadding(0, 0, 0, bottomInset);

        // Set fixed height + nav bar height (dynamic)
        int fixedHeightDp = 55;
        // Converts 55 dp to pixels for the current density; for example, at density 2.75 this is
        // 151.25, truncated to 151 px.
        int fixedHeightPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fixedHeightDp,
                getResources().getDisplayMetrics()
        );
        // Bar height is the fixed part plus the inset. For example, 151 px plus a 132 px
        // navigation bar gives 283 px, and the bottom padding keeps the tab content in the top 151
        // px.
        int totalHeight = fixedHeightPx + bottomInset;
        ViewGroup.LayoutParams params = linearBottom.getLayoutParams();
        params.height = totalHeight;
        linearBottom.setLayoutParams(params);
        Log.d("PaddingTest", "Navigation Bar Height: " + bottomInset);
        // The same default preferences object holds the theme flags, the pedometer type and other
        // panel state.
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        mState_editor = state_panel.edit();
        Log.e(TAG, "Dashboard");
        // Caches today's Shamsi date for the FAB intents before initialize() wires them.
        ShamsiDate = PersianDate.getCurrentShamsidate();

        // Theme source in priority order: "automatic_theme" uses the clock (night from 20:00 to
        // 05:59), "phone_theme" follows the system UI mode, and otherwise the stored "light_theme"
        // value is used. The result is always written back to "light_theme" so other screens can
        // read one key.
        if (state_panel.getBoolean("automatic_theme", false)) {
            light_theme = !getNight();
            mState_editor.putBoolean("light_theme", light_theme);
            mState_editor.apply();
        } else if (state_panel.getBoolean("phone_theme", false)) {
            // Masking uiMode isolates the night bits; an undefined night mode is treated as light.
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    light_theme = false;
                    mState_editor.putBoolean("light_theme", false);
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                    light_theme = true;
                    mState_editor.putBoolean("light_theme", true);
                    break;

                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    light_theme = true;
                    mState_editor.putBoolean("light_theme", true);
                    break;
            }
            mState_editor.apply();
        } else {
            // Only this branch forces AppCompat's default night mode, mapping a stored true to
            // MODE_NIGHT_NO and false to MODE_NIGHT_YES; it defaults to light when the key is
            // absent.
            if (state_panel.getBoolean("light_theme", true)) {
                light_theme = true;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                light_theme = false;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            mState_editor.putBoolean("light_theme", light_theme);
            mState_editor.apply();
        }

        // Must follow theme resolution, since setColor picks colours and the light navigation bar
        // flag from light_theme.
        setColor();
        Intent i = getIntent();
        // An "EXIT" extra closes this screen and opens WelcomeActivity; finish() only schedules
        // the close, so the rest of onCreate still runs.
        boolean EXIT = i.getBooleanExtra("EXIT", false);

        if (EXIT) {
            finish();
            Intent in = new Intent(_Dashbord.this, WelcomeActivity.class);
            startActivity(in);
        }

        // Binds views, checks the session, and either logs out or wires the tab and menu
        // listeners.
        initialize();

        // Shows the home panel (tag "three") by default; a deep link below may switch to another
        // tab.
        replaceFragment("three");
        // Asks for notification permission on API 33 and above.
        request_notification_permission();

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // "-" means the pedometer type was never chosen. It is decided once from whether the
        // device has a step counter sensor, and later launches keep the stored value.
        if (state_panel.getString("PedometerType", "-").equalsIgnoreCase("-")) {

            if (stepCounter == null) {
                Log.d(TAG, "no sensor in the device");
                mState_editor.putString("PedometerType", "native_2021");
                mState_editor.putBoolean("PedometerTypeSensor", false);
                // commit() writes synchronously, so the chosen type is on disk before anything
                // else reads it.
                mState_editor.commit();
            } else {
                Log.d(TAG, "sensor in on the device");
                mState_editor.putString("PedometerType", "sensor_type");
                mState_editor.putBoolean("PedometerTypeSensor", true);
                mState_editor.commit();
            }

        }

        // Deep link routing on the first path segment: "home" to "three", "goal" to "two", "me" to
        // "one", "togather" to "four", "magazine" to "five". Other values keep the current panel,
        // but the tab colours are still reset.
        if (data != null) {
            List<String> pathSegments = data.getPathSegments();
            if (!pathSegments.isEmpty()) {
                String c = pathSegments.get(0);
                switch (c) {
                    case "home":
                        replaceFragment("three");
                        break;
                    case "goal":
                        replaceFragment("two");
                        break;
                    case "me":
                        replaceFragment("one");
                        break;
                    case "togather":
                        replaceFragment("four");
                        break;
                    case "magazine":
                        replaceFragment("five");
                        break;
                    default:
                        break;
                }
                // Restores default tab glyphs and colours and closes the add menu after any
                // deep-link switch.
                resetBottomColor();
            }
        }
        // Back presses go through the dispatcher: the first press shows a toast and opens a
        // 2-second window, and a second press inside it finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (doubleBackToExitPressedOnce) {
                    finish();
                } else {
                    doubleBackToExitPressedOnce = true;
                    MyToast(ToastText(1));
                    // Clears the flag after 2000 ms, so a press after that starts the cycle again.
                    backHandler.postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
                }
            }
        });
    }

    /**
     * Loads fonts, finds every view, hides the six add-menu buttons, styles the bar, and reads the
     * user row. If the session is not logged in it calls logoutUser(); otherwise it runs start()
     * and attaches click listeners. The FAB fields must be assigned before resetBottomColor(),
     * since that calls openCircle(), which touches them.
     */
    public void initialize() {

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);

        // Typefaces are loaded from assets once here and reused; the icon font renders the glyph
        // strings set on the tab and button TextViews.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/IRANSansXFaNum-Regular.ttf");
        typeface_Medium = Typeface.createFromAsset(getAssets(), "fonts/IRANSansXFaNum-Medium.ttf");
        typeface_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansXFaNum-Bold.ttf");
        icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");

        HomeIcon = findViewById(R.id.Home_Icon);
        HomeTitle = findViewById(R.id.Home_Title);
        OnlineIcon = findViewById(R.id.online_Icon);
        OnlineTitle = findViewById(R.id.online_Title);

        TogetherIcon = findViewById(R.id.together_Icon);
        TogetherTitle = findViewById(R.id.together_Title);

        MeIcon = findViewById(R.id.Me_Icon);

        PlanIcon = findViewById(R.id.plan_Icon);
        PlanTitle = findViewById(R.id.plan_Title);
        MeTitle = findViewById(R.id.Me_Title);

        HomeTap = findViewById(R.id.Home_Tap);
        OnlineTap = findViewById(R.id.online_Tap);
        TogetherTap = findViewById(R.id.together_Tap);
        PlanTap = findViewById(R.id.plan_Tap);
        MeTap = findViewById(R.id.Me_Tap);
        LinearLayout Linear_bottom = findViewById(R.id.Linear_bottom);
        Float_add_Btn = findViewById(R.id.Float_add_Btn);

        Txt_Goal_Icon = findViewById(R.id.Txt_Goal_Icon);
        Txt_Goal_Back = findViewById(R.id.Txt_Goal_Back);
        Txt_Goal_Back_back = findViewById(R.id.Txt_Goal_Back_back);

        FAB_back_1 = findViewById(R.id.fab_btn_back_1);
        FAB_back_2 = findViewById(R.id.fab_btn_back_2);
        FAB_back_3 = findViewById(R.id.fab_btn_back_3);
        FAB_back_4 = findViewById(R.id.fab_btn_back_4);
        FAB_back_5 = findViewById(R.id.fab_btn_back_5);
        FAB_back_6 = findViewById(R.id.fab_btn_back_6);

        FAB_icon_1 = findViewById(R.id.fab_btn_icon_1);
        FAB_icon_2 = findViewById(R.id.fab_btn_icon_2);
        FAB_icon_3 = findViewById(R.id.fab_btn_icon_3);
        FAB_icon_4 = findViewById(R.id.fab_btn_icon_4);
        FAB_icon_5 = findViewById(R.id.fab_btn_icon_5);
        FAB_icon_6 = findViewById(R.id.fab_btn_icon_6);

        FAB_relative_1 = findViewById(R.id.relative_fab_1);
        FAB_relative_2 = findViewById(R.id.relative_fab_2);
        FAB_relative_3 = findViewById(R.id.relative_fab_3);
        FAB_relative_4 = findViewById(R.id.relative_fab_4);
        FAB_relative_5 = findViewById(R.id.relative_fab_5);
        FAB_relative_6 = findViewById(R.id.relative_fab_6);

        // Buttons start at scale 0 and GONE, so openCircle() can animate them up from nothing when
        // the menu first opens.
        FAB_relative_1.setScaleX(0f);
        FAB_relative_1.setScaleY(0f);
        FAB_relative_2.setScaleX(0f);
        FAB_relative_2.setScaleY(0f);
        FAB_relative_3.setScaleX(0f);
        FAB_relative_3.setScaleY(0f);
        FAB_relative_4.setScaleX(0f);
        FAB_relative_4.setScaleY(0f);
        FAB_relative_5.setScaleX(0f);
        FAB_relative_5.setScaleY(0f);
        FAB_relative_6.setScaleX(0f);
        FAB_relative_6.setScaleY(0f);

        // Hidden until the menu opens.
        FAB_relative_1.setVisibility(View.GONE);
        FAB_relative_2.setVisibility(View.GONE);
        FAB_relative_3.setVisibility(View.GONE);
        FAB_relative_4.setVisibility(View.GONE);
        FAB_relative_5.setVisibility(View.GONE);
        FAB_relative_6.setVisibility(View.GONE);

        HomeIcon.setTypeface(icon);
        HomeTitle.setTypeface(typeface_Medium);

        OnlineIcon.setTypeface(icon);
        OnlineTitle.setTypeface(typeface_Medium);

        TogetherIcon.setTypeface(icon);
        MeIcon.setTypeface(icon);
        TogetherTitle.setTypeface(typeface_Medium);

        PlanIcon.setTypeface(icon);
        PlanTitle.setTypeface(typeface_Medium);

        MeTitle.setTypeface(typeface_Medium);

        Txt_Goal_Icon.setTypeface(icon);
        Txt_Goal_Back.setTypeface(icon);
        Txt_Goal_Back_back.setTypeface(icon);

        FAB_back_1.setTypeface(icon);
        FAB_back_2.setTypeface(icon);
        FAB_back_3.setTypeface(icon);
        FAB_back_4.setTypeface(icon);
        FAB_back_5.setTypeface(icon);
        FAB_back_6.setTypeface(icon);

        FAB_icon_1.setTypeface(icon);
        FAB_icon_2.setTypeface(icon);
        FAB_icon_3.setTypeface(icon);
        FAB_icon_4.setTypeface(icon);
        FAB_icon_5.setTypeface(icon);
        FAB_icon_6.setTypeface(icon);

        // Sets default tab colours and glyphs and, through openCircle(), leaves circleMenuOpen
        // false.
        resetBottomColor();
        Linear_bottom.setBackgroundColor(BASE_COLOR);
        // Paints the goal button's back layer in the theme background colour set by setColor().
        setTheme();

        // Reads the stored user; the "uid" value is later sent as unique_id in the invite
        // requests.
        db = new DatabaseHandler_User(getApplicationContext());
        user = db.getUserDetails();
        TxtUid = user.get("uid");

        db = new DatabaseHandler_User(getApplicationContext());

        session = new SessionManager(getApplicationContext());

        // Listeners are only attached for a logged-in user; after logoutUser() the activity is
        // finishing.
        if (!session.isLoggedIn()) {
            logoutUser();
        } else {

            // Loads today's log id and last coin and may start the invite check.
            start();

            // The centre button toggles the add menu.
            Txt_Goal_Back.setOnClickListener(view -> openCircle());

            // Each menu entry opens FoodList with a category and today's date. Entries 1, 5 and 6
            // pass category 13, with 5 adding the "speech" flag and 6 adding the "barcode" flag;
            // entry 2 passes category 17.
            FAB_relative_1.setOnClickListener(view -> {
                Intent in = new Intent(_Dashbord.this, FoodList.class);
                in.putExtra("category", 13);
                in.putExtra("date", ShamsiDate);
                startActivity(in);
            });

            // Same as entry 1 but with category 17.
            FAB_relative_2.setOnClickListener(view -> {
                Intent in = new Intent(_Dashbord.this, FoodList.class);
                in.putExtra("category", 17);
                in.putExtra("date", ShamsiDate);
                startActivity(in);
            });

            FAB_relative_3.setOnClickListener(view -> {
            });

            // Plays the press animation before launching FoodList in barcode mode.
            FAB_relative_6.setOnClickListener(view -> {

                Animation animation = AnimationUtils.loadAnimation(_Dashbord.this, R.anim.image_button);
                FAB_relative_6.startAnimation(animation);
                Intent intent_go_barcode_check = new Intent(_Dashbord.this, FoodList.class);
                intent_go_barcode_check.putExtra("category", 13);
                intent_go_barcode_check.putExtra("date", ShamsiDate);
                intent_go_barcode_check.putExtra("barcode", true);
                startActivity(intent_go_barcode_check);
            });

            // Opens the remember screen, with the same press animation.
            FAB_relative_4.setOnClickListener(view -> {
                Animation animation = AnimationUtils.loadAnimation(_Dashbord.this, R.anim.image_button);
                FAB_relative_4.startAnimation(animation);
                Intent in = new Intent(_Dashbord.this, remember_activity.class);
                startActivity(in);
            });

            // FoodList in speech mode, category 13.
            FAB_relative_5.setOnClickListener(view -> {
                Animation animation = AnimationUtils.loadAnimation(_Dashbord.this, R.anim.image_button);
                FAB_relative_5.startAnimation(animation);
                Intent in = new Intent(_Dashbord.this, FoodList.class);
                in.putExtra("category", 13);
                in.putExtra("date", ShamsiDate);
                in.putExtra("speech", true);
                startActivity(in);
            });

            // On the home tab the add button is shown and the separate home icon is hidden; every
            // other tab does the reverse.
            HomeTap.setOnClickListener(view -> {
                replaceFragment("three");
                resetBottomColor();
                Float_add_Btn.setVisibility(View.VISIBLE);
                HomeIcon.setVisibility(View.GONE);


            });

            // resetBottomColor() restores all default glyphs first, so the selected glyph must be
            // set after it or it would be overwritten.
            OnlineTap.setOnClickListener(view -> {
                replaceFragment("five");
                resetBottomColor();
                OnlineIcon.setText("\ue283");
                Float_add_Btn.setVisibility(View.GONE);
                HomeIcon.setVisibility(View.VISIBLE);

            });

            TogetherTap.setOnClickListener(view -> {
                replaceFragment("four");
                resetBottomColor();
                TogetherIcon.setText("\ue284");
                Float_add_Btn.setVisibility(View.GONE);
                HomeIcon.setVisibility(View.VISIBLE);

            });

            PlanTap.setOnClickListener(view -> {
                replaceFragment("two");
                resetBottomColor();
                PlanIcon.setText("\ue145");
                Float_add_Btn.setVisibility(View.GONE);
                HomeIcon.setVisibility(View.VISIBLE);

            });

            // Also reached through openDrawer(), which simulates a click here.
            MeTap.setOnClickListener(view -> {
                replaceFragment("one");
                resetBottomColor();
                MeIcon.setText("\ue106");
                Float_add_Btn.setVisibility(View.GONE);
                HomeIcon.setVisibility(View.VISIBLE);

            });

        }
    }

    /**
     * Hands the result to every fragment the support manager holds, including detached tab panels,
     * so a panel that started an activity receives its result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Key-up path for the same double-back rule, also triggered by key code 9999. It always
     * consumes the key, shows the toast and opens a 2-second window.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A press while the flag is set calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == 9999) {
            if (doubleBackToExitPressedOnce) finish();
            doubleBackToExitPressedOnce = true;
            MyToast(ToastText(1));
            // Uses a Handler on the current thread's looper. This one is not cleared in onDestroy,
            // unlike backHandler.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Maps a message code to a string resource (1 double-back hint, 2 to 7 error messages,
     * anything else a test string). The whole text is wrapped in a "yekan" TypefaceSpan so it
     * renders in that font.
     */
    public SpannableString ToastText(int code_text) {
        String Persian_Text;
        switch (code_text) {
            case 1:
                Persian_Text = getResources().getString(R.string.string_double_back_pressed);
                break;
            case 2:
                Persian_Text = getResources().getString(R.string.err_bazzar_connection);
                break;
            case 3:
                Persian_Text = getResources().getString(R.string.err_loading_setting);
                break;
            case 4:
                Persian_Text = getResources().getString(R.string.err_bazar_not_reachable);
                break;
            case 5:
                Persian_Text = getResources().getString(R.string.err_socia);
                break;
            case 6:
                Persian_Text = getResources().getString(R.string.err_create_fragment);
                break;
            case 7:
                Persian_Text = getResources().getString(R.string.err_closing);
                break;
            default:
                Persian_Text = getResources().getString(R.string.string_test);
                break;
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length styles the full text; text appended later would
        // not be styled.
        SpannableString s = new SpannableString(Persian_Text);
        TypefaceSpan typefaceSpan = new TypefaceSpan(this, "yekan");
        s.setSpan(typefaceSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;

    }

    /**
     * Removes the pending flag reset before teardown so it cannot fire after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        backHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {

        Log.d(TAG, "onPause");
        super.onPause();
    }

    /**
     * Each return to the screen makes sure today's log row exists, reloads the user row, and
     * re-runs start(), which may trigger another invite check unless one is in flight.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Must run before start() so today's row exists and id_temp is valid when start() reads
        // it.
        check_id_temp();
        user = db.getUserDetails();
        String pref_name = user.get("email");
        String username = user.get("username");
        String phone = user.get("phone");
        start();
    }

    /***
     * Logging out the user. Clears the user data from the sqlite tables
     */
    private void logoutUser() {
        // Clears user, log and custom food tables, stops the background service, and opens the
        // login screen. finish() removes this screen from the back stack so back does not return
        // to it.
        DatabaseHandler_Food_Custom Database_Handler_custom = new DatabaseHandler_Food_Custom(this);
        db.resetTables();
        db_logs.resetLogsTables();
        Database_Handler_custom.resetCustomTables();
        Intent m_service = new Intent(getApplicationContext(), M_service.class);
        stopService(m_service);
        Intent intent = new Intent(_Dashbord.this, Login_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a custom-layout toast with the "Bmankan_edit" font. The font is loaded from assets on
     * every call.
     */
    public void MyToast(SpannableString text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,  (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView textView1 = (TextView) layout.findViewById(R.id.text);

        textView1.setText(text);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Bmankan_edit.ttf");
        textView1.setTypeface(typeface);
        Toast toast = new Toast(getApplicationContext());
        // This overload sits 50 px above the bottom; the String overload uses 250 px.
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Replaces the container content with the given panel, tagging it and naming its back stack
     * entry with the fragment's toString().
     */
    public void replaceFragment(State_panel frg_name) {
        FragmentManager fragmentManager2 = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, frg_name, frg_name.toString());
        fragmentTransaction.addToBackStack(frg_name.toString());
        fragmentTransaction.commit();
    }

    /**
     * Same custom toast for plain text, placed higher on screen.
     */
    public void MyToast(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,  (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView textView1 = (TextView) layout.findViewById(R.id.text);

        textView1.setText(text);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Bmankan_edit.ttf");
        textView1.setTypeface(typeface);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Sizes a ListView to the sum of its rows so it can sit inside a scrolling parent. Each row is
     * measured with an unspecified height, and the dividers between rows are added. For example, 3
     * rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. It returns early if there is
     * no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The width is passed with UNSPECIFIED mode, so rows are measured without a width
        // constraint.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Recycles the previous row view, as adapters do with convertView, to avoid inflating
            // one view per row.
            view = adapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count − 1 dividers between count rows.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Returns true at night by the device clock: hours 0 to 5 and 20 to 23. For example, 21:00
     * gives true, which onCreate turns into the dark theme, and 06:00 gives false.
     */
    private boolean getNight() {
        Calendar calendar = Calendar.getInstance();
        final int i = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY is 0 to 23, so the final check is true for every hour reaching it.
        if (i < 6)
            return true;
        else if (i < 20)
            return false;
        else return i < 24;

    }

    /**
     * Shows a fragment using its class name as both tag and back stack name. If an entry of that
     * name is on the back stack it pops back to it instead of adding a second copy.
     */
    public void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        // Flag 0 pops down to the named entry and keeps it, not including it in the pop.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        // A new transaction is made only if nothing was popped and no fragment with that tag
        // exists; otherwise the call has no effect.
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frame_container, fragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * Goes through the Me tab's click listener so the panel switch, glyph and button visibility
     * match a real tap.
     */
    public void openDrawer() {
        MeTap.performClick();
    }

    /**
     * Tab switching by tag ("one" to "five"). It detaches whatever is in the container and then
     * re-attaches the fragment already tagged with that name, or adds a new one from
     * createFragment(). Detached fragments keep their instance and state, so returning to a tab
     * reuses it.
     */
    private void replaceFragment(String title_Fragment) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // If the container is empty, as on the first call, a new State_panel is used only so the
        // detach below has a target.
        Fragment frg = fm.findFragmentById(R.id.frame_container);
        if (frg == null) {
            frg = new State_panel();
        }
        String tag = title_Fragment;
        Fragment fragment_1 = fm.findFragmentByTag(tag);
        Log.d(TAG, "f detached: " + frg.toString());
        // Detach runs before attach in the same transaction, so there is at most one visible panel
        // at a time.
        ft.detach(frg);
        if (fragment_1 == null) {
            Fragment fragment = createFragment(title_Fragment);
            ft.add(R.id.frame_container, fragment, title_Fragment);
        } else {
            Log.d(TAG, "f attach: " + fragment_1.toString());
            ft.attach(fragment_1);
        }

        // commitNow() applies the change synchronously and does not add to the back stack, so back
        // presses never walk through tab history.
        ft.commitNow();

    }

    /**
     * Maps the tab tags used by replaceFragment(String) to panel classes: "one" account, "two"
     * plan, "three" state/home, "four" together, "five" magazine.
     */
    private Fragment createFragment(String Title) {
        Fragment fragment_2 = null;
        switch (Title) {
            case "one":
                fragment_2 = new AcountManagment();
                break;
            case "two":
                fragment_2 = new Plan_Panel();
                break;
            case "three":
                fragment_2 = new State_panel();
                break;
            case "four":
                fragment_2 = new Together_Panel();
                break;
            case "five":
                fragment_2 = new Magazine_Panel();
                break;
        }

        Log.d(TAG, "create: " + fragment_2.toString());
        return fragment_2;
    }

    /**
     * Restores every tab title to the default text colour and every tab icon to its unselected
     * glyph, then closes the add menu. Tab listeners call it before marking their own tab.
     */
    private void resetBottomColor() {

        // Uses the colour resource directly rather than the TEXT_COLOR field, so the current
        // configuration's value is read each time.
        HomeTitle.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
        OnlineTitle.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
        TogetherTitle.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
        PlanTitle.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
        MeTitle.setTextColor(getResources().getColor(R.color.TEXT_COLOR));

        // Unselected glyphs for four tabs; the home tab's icon is handled by visibility instead.
        TogetherIcon.setText("\ue313");
        OnlineIcon.setText("\ue314");
        MeIcon.setText("\ue310");
        PlanIcon.setText("\ue311");

        // forces openCircle() to close the menu
        circleMenuOpen = true;

        // openCircle() then hides all six buttons, rotates the goal icon back to 0 and sets
        // circleMenuOpen to false.
        openCircle();
    }

    /**
     * Fills the colour fields from resources according to light_theme and sets the navigation bar
     * colour. It depends on light_theme already being resolved.
     */
    private void setColor() {
        TEXT_COLOR = getResources().getColor(R.color.TEXT_COLOR);
        int nav_bar_color = getResources().getColor(R.color.FORGROUND_COLOR);
        // The navigation bar gets the foreground colour in both themes; only the icon contrast
        // flag changes.
        getWindow().setNavigationBarColor(nav_bar_color);
        if (light_theme) {
            // On API 27 and above in light theme, this adds the flag for dark navigation bar icons
            // by OR-ing it into the current system UI visibility bits so existing flags are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                View decorView = getWindow().getDecorView();
                int uiOptions = decorView.getSystemUiVisibility();
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(uiOptions);
            }
            BASE_COLOR = getResources().getColor(R.color.white); // background
            // Unlike the other colour fields, this holds a colour resource id, not a resolved
            // colour value.
            BASE_COLOR_STATUS = R.color.Gray_3;
            ICON_COLOR_BOTTON = getResources().getColor(R.color.Gray_3);
            TEXT_COLOR_BOTTOM = getResources().getColor(R.color.Gray_3);
            TEXT_COLOR_SUB = getResources().getColor(R.color.Gray_7);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_6);
            FIRST_TEXT_2 = getResources().getColor(R.color.Gray_4);
        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_7_1); // background
            BASE_COLOR_STATUS = R.color.Gray_8;
            TEXT_COLOR_BOTTOM = getResources().getColor(R.color.Gray_5);
            ICON_COLOR_BOTTON = getResources().getColor(R.color.Gray_5);
            TEXT_COLOR_SUB = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_4);
            FIRST_TEXT_2 = getResources().getColor(R.color.Gray_6);
        }

        EGG_COLOR = getResources().getColor(R.color.egg_login_screen);

    }

    /**
     * Applies BASE_COLOR to the goal button's back layer; it needs setColor() to have run first.
     */
    private void setTheme() {

        Txt_Goal_Back_back.setTextColor(BASE_COLOR);
    }

    /**
     * Re-creates the log and coin handlers and reads today's log row, using today as both ends of
     * the range. If that row has a parsable id, it stores it and starts the invite check. It
     * always reads the last row's coin value afterwards.
     */
    private void start() {
        db_logs = new DBController(this);
        db_Coin = new DatabaseHandler_Coin(this);

        String _current_date = PersianDate.getCurrentShamsidate();
        // Today as both start and end dates limits the lookup to the current day.
        logs_date = db_logs.getLogsDetails(_current_date, _current_date);

        // Missing rows or a non-numeric id throw here and are swallowed, which skips the invite
        // check until a later start() call finds a valid row.
        try {
            id_temp = Integer.parseInt(logs_date.get("id"));
            InviteCode();
        } catch (Exception ignored) {
        }

        // The latest row's coin total is the base to which invite credits are added.
        coin = db_logs.getLogsDetails_last().get("coin");

    }

    /**
     * Makes sure a log row exists for today and sets id_temp to its id. If the lookup or parse
     * fails, it inserts a row and reads it back.
     */
    private void check_id_temp() {
        Log.d(TAG, "check_id_temp");
        try {
            // Refreshes the cached Shamsi date, so a screen resumed after midnight uses the new
            // day.
            ShamsiDate = PersianDate.getCurrentShamsidate();
            logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
            id_temp = Integer.parseInt(logs_date.get("id"));
        } catch (Exception d) {
            // no log row for today yet: add one, then read its id
            Date currentDate = new Date();

            // Builds a year/month/day string from the deprecated Date getters: getYear() counts
            // from 1900 and getMonth() from 0, hence the +1900 and +1. Parts are not zero-padded.
            String gregorianDate = currentDate.getYear() + 1900 + "/" + (currentDate.getMonth() + 1) + "/" + currentDate.getDate();
            String use = db_logs.getLogsDetails_last().get("use");
            // The new row copies the last row's "use" value.
            Uplogs.Add_data(db, db_logs, "use", use + "", gregorianDate, ShamsiDate);
            logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
            id_temp = Integer.parseInt(logs_date.get("id"));

        }

    }

    /**
     * Starts the invite-coin check only when no invite request is outstanding, so repeated resumes
     * do not send overlapping requests.
     */
    private void InviteCode() {

        if (inviteRequestsPending > 0) return;
        syncSQLiteMySQLDB_check_invite_coin();
    }

    /**
     * Shows a borderless dialog with the given text and a single dismiss button. Each call builds
     * a new Dialog and stores it in dialog_info.
     */
    public void dialog_show_info(String desc) {

        dialog_info = new Dialog(this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        // Dims the screen behind the dialog to 80%.
        dialog_info.getWindow().getAttributes().dimAmount = 0.8f;
        TextView Txt_desc_help = dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_ok_Icon = dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_ok_back = dialog_info.findViewById(R.id.Txt_help_ok_back);
        Txt_desc_help.setTypeface(typeface_Medium);
        Txt_help_ok_Icon.setTypeface(typeface_Medium);
        Txt_help_ok_back.setTypeface(icon);
        Txt_desc_help.setText(desc);
        // Only this button closes the dialog from inside; back and outside taps follow Dialog
        // defaults.
        Txt_help_ok_back.setOnClickListener(view -> {
            dialog_info.dismiss();
        });
        dialog_info.show();

    }

    /**
     * Toggles the add menu. Opening scales and fades each button in with staggered durations from
     * 60 to 360 ms and rotates the centre icon to 45°. Closing starts scale-down animations, then
     * sets each button GONE at once and rotates the icon back to 0°.
     */
    private void openCircle() {
        if (circleMenuOpen) {

            // These scale-downs leave the buttons at scale and alpha 0, ready for the next open.
            FAB_relative_1.animate().setDuration(60).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
            FAB_relative_2.animate().setDuration(120).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
            FAB_relative_4.animate().setDuration(300).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
            FAB_relative_5.animate().setDuration(180).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
            FAB_relative_6.animate().setDuration(240).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());

            // clearAnimation() only cancels view Animations, such as the press animation from the
            // click listeners; the ViewPropertyAnimator calls above keep running.
            FAB_relative_1.clearAnimation();
            FAB_relative_2.clearAnimation();
            FAB_relative_3.clearAnimation();
            FAB_relative_4.clearAnimation();
            FAB_relative_5.clearAnimation();
            FAB_relative_6.clearAnimation();

            // GONE takes the buttons out of layout and touch handling, so a closed menu cannot be
            // tapped.
            FAB_relative_1.setVisibility(View.GONE);
            FAB_relative_2.setVisibility(View.GONE);
            FAB_relative_3.setVisibility(View.GONE);
            FAB_relative_4.setVisibility(View.GONE);
            FAB_relative_5.setVisibility(View.GONE);
            FAB_relative_6.setVisibility(View.GONE);

            // Turns the centre icon back from its 45° open position.
            Txt_Goal_Icon.animate().rotation(0f).setInterpolator(new OvershootInterpolator());
            circleMenuOpen = false;

        } else {

            // Longer durations for higher-numbered buttons make them appear one after another in
            // order.
            FAB_relative_1.animate().setDuration(60).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
            FAB_relative_2.animate().setDuration(120).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
            FAB_relative_3.animate().setDuration(180).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
            FAB_relative_4.animate().setDuration(240).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
            FAB_relative_5.animate().setDuration(300).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
            FAB_relative_6.animate().setDuration(360).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());

            // Visibility is set after the animations are queued; the buttons start from the scale
            // and alpha left by the close animations.
            FAB_relative_1.setVisibility(View.VISIBLE);
            FAB_relative_2.setVisibility(View.VISIBLE);
            FAB_relative_4.setVisibility(View.VISIBLE);
            FAB_relative_5.setVisibility(View.VISIBLE);
            FAB_relative_6.setVisibility(View.VISIBLE);

            // 45° signals the open state on the centre icon.
            Txt_Goal_Icon.animate().rotation(45f).setInterpolator(new OvershootInterpolator());
            circleMenuOpen = true;

        }
    }

    /**
     * Asks the invite server how many unused invites this user has, sending the stored uid as
     * unique_id. The JSON reply is handled by updateSQLite_check_invite_coin. Failures are only
     * logged, and the check runs again on a later start().
     */
    public void syncSQLiteMySQLDB_check_invite_coin() {

        // The two arguments are the HTTP and HTTPS ports the client is set to use.
        AsyncHttpClient client = new AsyncHttpClient(80, 443);

        RequestParams params = new RequestParams();
        params.add("unique_id", user.get("uid"));

        // Up to 3 retries, with a 15 000 ms timeout.
        client.setMaxRetriesAndTimeout(3, 15 * 1000);

        // Incremented before posting so InviteCode() sees the request as pending at once; each
        // callback below decrements it exactly once.
        inviteRequestsPending++;
        client.post("https://invite-server.example/control/get_invite_num.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decremented before parsing, so a check started during parsing is not blocked.
                inviteRequestsPending--;
                String response = new String(responseBody);
                updateSQLite_check_invite_coin(response);
                Log.d(TAG, "get_invite: " + response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                inviteRequestsPending--;
                Log.d(TAG, "get_invite Error statusCode: " + statusCode);
                Log.d(TAG, "get_invite Error responseBody: " + responseBody);
            }
        });
    }

    /**
     * Parses a JSON array of objects with an "invite_num_unuse" count. For each positive count it
     * credits 200 coins per invite, writes the new total into today's log row, tells the server
     * the invites were used, and posts a notification. It relies on coin and id_temp having been
     * set by start(). JSON errors are printed and the rest of the array is skipped.
     */
    public void updateSQLite_check_invite_coin(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if (!(arr.length() == 0)) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    // The value is read as text and parsed, so a numeric string or a JSON number
                    // both work.
                    int invite_num = Integer.parseInt(obj.get("invite_num_unuse").toString());
                    Log.d(TAG, "invite_num: " + invite_num);
                    if (invite_num > 0) {
                        // For example, 3 unused invites give 3 × 200 = 600 coins.
                        int coin_particulation = invite_num * 200;
                        coinCacl.addCoin(coin_particulation, "ارسال کد دعوت", "کد دعوت", "-");
                        // The stored total is the last known coin value plus this credit. For
                        // example, 1 500 + 600 writes 2 100 to the row with id id_temp.
                        Uplogs.UpdateLogs(db, db_logs, "coin", (Integer.parseInt(coin) + coin_particulation) + "", true, id_temp, false);
                        // Marks the invites as used on the server.
                        syncSQLiteMySQLDB_use_invite_coin();
                        notifManager.ShowNotification("تبریک! " + coin_particulation + " سکه به حساب شما اضافه شد", invite_num + " نفر با کد دعوت شما ثبت نام کرده اند.", R.drawable.coin_get, 7, 1, null);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server this user's unused invites were consumed, sending the same unique_id. On
     * success the reply is first passed through updateSQLite_check_invite_coin and then each
     * element's "unique_id" and "use" fields are read and the "use" value logged.
     */
    public void syncSQLiteMySQLDB_use_invite_coin() {
        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        RequestParams params = new RequestParams();
        params.add("unique_id", user.get("uid"));
        client.setMaxRetriesAndTimeout(3, 15 * 1000);
        inviteRequestsPending++;
        client.post("https://invite-server.example/control/use_invite_num.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decremented first, matching the increment made before the post.
                inviteRequestsPending--;
                String response = new String(responseBody);
                // The same parser as the check reply, so the credit rule also applies to any
                // "invite_num_unuse" values in this reply.
                updateSQLite_check_invite_coin(response);
                Log.d(TAG, "get_invite: " + response);
                try {
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        String uniq_id = obj.get("unique_id").toString();
                        String use = obj.get("use").toString();

                        Log.d(TAG, "get_invite use: " + use);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                inviteRequestsPending--;
                Log.d(TAG, "get_invite Error statusCode: " + statusCode);
                Log.d(TAG, "get_invite Error responseBody: " + Arrays.toString(responseBody));
                Log.d(TAG, "get_invite Error error: " + error.getMessage());
            }
        });
    }

    /**
     * On API 33 and above, notifications need the runtime POST_NOTIFICATIONS permission. It is
     * requested with code 22 only when not already granted; older versions need no request.
     */
    private void request_notification_permission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.POST_NOTIFICATIONS")
                    != PackageManager.PERMISSION_GRANTED) {
                // If don't have permission so prompt the user.
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.POST_NOTIFICATIONS"},
                        22);
            }
        }
    }

    /**
     * Looks up the platform "navigation_bar_height" dimension by name. getIdentifier returns 0
     * when it is absent, in which case no inset is applied.
     */
    public int getNavigationBarHeight() {
        Resources resources = getResources();
        // This reads the framework resource value, which may not match the bar actually shown, for
        // example under gesture navigation.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0; // default if not found
    }

}
