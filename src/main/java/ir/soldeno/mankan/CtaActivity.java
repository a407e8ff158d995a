/*
 * Shows one detail screen whose form depends on the extras it is launched with: a goal or workout
 * program pitch, a web report that can be printed, a subscription page, a device settings guide, a
 * challenge preview, or HTML supplied by the caller. onCreate reads the extras into mode flags,
 * binds the views once and configures the shared WebView. onResume calls start() and then
 * setColor() on every resume, so the premium state, the page content and the action button's click
 * handler are rebuilt each time the screen returns to the foreground. start() tests the flags in a
 * fixed order and runs one setup branch, which fills shared fields such as CtaId, Desc, Item and
 * bottom_back. setTheme then applies bottom_back to the action button, and a shared waiting dialog
 * covers WebView page loads.
 */
package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.squareup.picasso.Picasso;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.Matomo.AnalyticsManager;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.calculator.ColorCalculate;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.NetCheck;
import ir.soldeno.mankan.calculator.PedometerCalculator;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.StatusBarUtil;
import ir.soldeno.mankan.calculator.WorkoutCalculator;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.challenge.mChallenge;
import ir.soldeno.mankan.goal.Goal_Calori;
import ir.soldeno.mankan.goal.Goal_Macro;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.workout.workout_master_page;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CtaActivity extends AppCompatActivity {
    //region [[--Variable--]].................................................................
    private Context context;
    /**
     * These views are looked up once in onCreate and reused by every mode. The mode methods change
     * their text, typeface and visibility but never look them up again. Nothing in this class sets
     * Txt_desc back to visible once a mode has hidden it.
     */
    private TextView TxtBack, Txt_desc, TxtOption_1, TxtOption_2, TxtOptionTitle_1, TxtOptionTitle_2,
            Txt_support_title, Txt_action, Txt_web_tutorial, Txt_item, Txt_desc_workout,
            Txt_muscle_title, Txt_muscle_icon, Txt_level_title, Txt_focus_title, Txt_focus_icon,
            Txt_type_title, Txt_type_icon, Txt_difi, Txt_level_icon,TxtToPdf;
    private ImageView img_cta_head, img_cta_Icon,img_muscle;
    private LinearLayout LinearOption,linear_desc_icon;
    private RelativeLayout bottom_bar,Relative_header,relative_desc_txt,relative_base;
    private LinearLayout linear_main;
    private Typeface typeface, Icon, typeface_Medium, typeface_Bold;
    /**
     * goal_id and program_id stay 0 when their extras are absent. bottom_back holds a drawable
     * resource id chosen by the mode methods and applied to Txt_action by setTheme. The guide and
     * offline HTML modes never assign it, so it stays 0 there, and setBackgroundResource(0) leaves
     * the button with no background drawable.
     */
    private int goal_id, bottom_back;
    private int program_id;
    /**
     * report_link arrives as an extra and SetReportCta appends a theme parameter to it. A tap on
     * the PDF button overwrites it with the WebView's current URL.
     */
    private String program_desc,w_type,report_link;
    private String guide_link;
    /**
     * CtaId names the remote page that setCtaUrl loads. Desc and Item hold the text fallback shown
     * when that page is not loaded. setCtaUrl replaces Desc with the built URL when it loads the
     * page online.
     */
    private String CtaId, Desc, Item, miladiDate_st, miladi_st_complete, ShamsiDate,ch_weight_type;
    private String coin, app_version;
    private WebView CtaWebview;
    private NestedScrollView scroll_help_lis;
    /**
     * Opened in an external browser by the click handler of Txt_web_tutorial.
     */
    private String tutorial_URL = "https://www.app-site.example/app-tutorial/";
    private Date MiladiDate;
    /**
     * start() recreates these maps on every call. logs is replaced by the latest log row, and
     * logs_date by the rows between today's Shamsi date and itself.
     */
    private HashMap<String, String> logs, logs_date, user;
    private HashMap<String, Object> programData;
    private DBController db_logs;
    /**
     * Mode flags set from the launch extras in onCreate. start() checks them in the order goal,
     * workout, report, premium, guide, challenge, offline HTML. When several extras are present,
     * only the first matching mode is built. With none set, setCtaUrl runs on its own.
     */
    private boolean GoalCta = false, WorkoutCta = false, Guide = false, challenge = false,offline_cta=false,premium_cta;
    private GoalCalculator goalCalc;
    private DatabaseHandler_User db;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private calcVersion mVersion = new calcVersion();
    private ChallengeCalculator chCalc = new ChallengeCalculator();
    private PedometerCalculator pedoCalc = new PedometerCalculator();
    /**
     * Replaced by the "ch_list" extra whenever an intent is present, so it can become null. A
     * non-null list turns on challenge mode and also forces setCtaUrl onto its text branch
     * whenever that method runs. SetChallenge reads fixed positions up to index 19, so the list
     * needs at least 20 entries.
     */
    private ArrayList<String> challenge_list =new ArrayList<>();
    //Theme
    private String TAG = "CTAActivity_tag";
    private ColorCalculate myTheme = new ColorCalculate();
    private FontCalculator fontCalc = new FontCalculator();
    /**
     * Read from the default SharedPreferences key "light_theme" in onCreate, defaulting to true.
     * It picks the stylesheet or theme parameter in every web mode and the CSS variant used for
     * offline HTML.
     */
    private boolean light_theme = true;
    private SharedPreferences state_panel;
    private PremiumCalculator calcPremium = new PremiumCalculator();
    //Helps:
    private Dialog waiting_dialog, dialog_info;
    /**
     * checkPremium refreshes premium at the top of each start() call, before any mode method reads
     * it. guid_page changes the action button in workout and challenge modes so that a tap simply
     * finishes the screen.
     */
    private boolean premium = false, premium_cta_in, guid_page, report_view;
    private NetCheck netCheck;
    private String offline_html,ch_name;
    private FrameLayout FrameGredeint;
    /**
     * Once a report page has finished loading, printWeb points at the same WebView. printJob keeps
     * the job returned by PrintTheWebPage. printBtnPressed marks that a print was started, so
     * onResume inspects the job once and then clears the flag.
     */
    private WebView printWeb;
    PrintJob printJob;
    private WorkoutCalculator workoutCalc=new WorkoutCalculator();
    boolean printBtnPressed = false;
    //Workout description toggles
    private boolean type, focus = false, level = false, muscle = false, desc = false;
    //endregion...............................................................................
    @SuppressLint({"CutPasteId", "ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so the layout can
        // draw behind the system bars. setColor sets the status bar icon colour later, on every
        // resume.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                             WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.cta_layout);
        //region [[--Intent--]]..............................................................
        Intent intent = getIntent();
        // Without an intent every mode flag stays false, and start() falls through to setCtaUrl.
        if (intent != null) {
            //goal
            challenge_list = intent.getStringArrayListExtra("ch_list");
            guid_page = intent.getBooleanExtra("guid_page", false);
            String goal_id_st = intent.getStringExtra("goal_id");
            String program_id_st = intent.getStringExtra("program_id");
            // The ids arrive as strings. Integer.parseInt reads the extra again and throws
            // NumberFormatException on a non-numeric value, which aborts onCreate.
            if (goal_id_st != null) {
                goal_id = Integer.parseInt(intent.getStringExtra("goal_id"));
                GoalCta = true;
            }
            if (program_id_st != null) {
                program_id = Integer.parseInt(intent.getStringExtra("program_id"));
                WorkoutCta = true;
            }
            // Any non-null list enables challenge mode, including an empty one. SetChallenge would
            // then fail on its first indexed read.
            if (challenge_list != null) {
                challenge = true;
            }
            // These extras may be null. Each mode method reads only the ones it needs: desc for
            // workout, report_link for report, guide_link for guide, offline_html for offline.
            program_desc = intent.getStringExtra("desc");
            w_type = intent.getStringExtra("w_type");
            guide_link = intent.getStringExtra("guide_link");
            offline_html = intent.getStringExtra("offline_html");
            report_view = intent.getBooleanExtra("report_view", false);
            report_link = intent.getStringExtra("report_link");
            premium_cta = intent.getBooleanExtra("premium_cta", false);
            premium_cta_in = intent.getBooleanExtra("premium_cta_in", false);
            // Guide mode depends only on guide_link being non-null. SetGuideCta calls contains on
            // the link without its own null check and relies on this test.
            if (guide_link != null) {
                Guide = true;
            }
            if (offline_html!=null){ offline_cta=true; }
        }
        Log.d(TAG, "goal id: " + goal_id);
        //endregion..........................................................................
        //region [[--Find ID--]].............................................................
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme is read only here. A theme change made while this activity is in the
        // background is not picked up by later resumes.
        light_theme = state_panel.getBoolean("light_theme", true);
        TxtBack = (TextView) findViewById(R.id.body_actionbar_search_back_help);
        relative_base = (RelativeLayout) findViewById(R.id.Relative_cta_base);
        bottom_bar = (RelativeLayout) findViewById(R.id.bottom_bar);
        Relative_header = (RelativeLayout) findViewById(R.id.Relative_header);
        linear_main = (LinearLayout) findViewById(R.id.linear_main);
        Txt_support_title = (TextView) findViewById(R.id.Txt_support_title);
        Txt_action = (TextView) findViewById(R.id.Txt_action);
        TxtToPdf = (TextView) findViewById(R.id.Txt_to_pdf);
        Txt_web_tutorial = (TextView) findViewById(R.id.Txt_Tutorial_web);
        Txt_item = (TextView) findViewById(R.id.Txt_item);
        img_cta_head = (ImageView) findViewById(R.id.img_cta_head);
        img_cta_Icon = (ImageView) findViewById(R.id.img_cta_Icon);
        scroll_help_lis = (NestedScrollView) findViewById(R.id.scroll_help_lis);
        Txt_desc = (TextView) findViewById(R.id.Txt_cta_desc);
        TxtOption_1 = (TextView) findViewById(R.id.Txt_option_1);
        TxtOption_2 = (TextView) findViewById(R.id.Txt_option_2);
        TxtOptionTitle_1 = (TextView) findViewById(R.id.Txt_option_title_1);
        TxtOptionTitle_2 = (TextView) findViewById(R.id.Txt_option_title_2);
        LinearOption = (LinearLayout) findViewById(R.id.LinearOption);
        Txt_muscle_title = (TextView) findViewById(R.id.Txt_muscle_title);
        Txt_muscle_icon = (TextView) findViewById(R.id.Txt_muscle_icon);
        Txt_level_title = (TextView) findViewById(R.id.Txt_level_title);
        Txt_level_icon = (TextView) findViewById(R.id.Txt_level_icon);
        Txt_focus_title = (TextView) findViewById(R.id.Txt_focus_title);
        Txt_focus_icon = (TextView) findViewById(R.id.Txt_focus_icon);
        Txt_type_title = (TextView) findViewById(R.id.Txt_type_title);
        Txt_type_icon = (TextView) findViewById(R.id.Txt_type_icon);
        Txt_difi = (TextView) findViewById(R.id.Txt_difi);
        img_muscle = (ImageView) findViewById(R.id.Img_muscle);
        linear_desc_icon = (LinearLayout) findViewById(R.id.linear_desc_icon);
        relative_desc_txt = (RelativeLayout) findViewById(R.id.relative_desc_txt);
        Txt_desc_workout = (TextView) findViewById(R.id.Txt_desc_workout);
        FrameGredeint = (FrameLayout) findViewById(R.id.Frame_Gredeint);
        //----------------------------------------------------------------------------------
        CtaWebview = findViewById(R.id.WebCta);
        // One WebView serves the report, premium, guide, challenge, offline and remote CTA pages.
        // Each mode replaces its WebViewClient, so only the client set by the latest start() is
        // active.
        WebSettings ctaWV_set = CtaWebview.getSettings();
        CtaWebview.setWebChromeClient(new WebChromeClient());
        // Move events are consumed by returning true, so drags never reach the WebView's own touch
        // handling and it does not scroll itself. Taps and other actions return false and pass
        // through, so links inside the page stay clickable.
        CtaWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        // Single-column layout, overview mode and a wide viewport together make loaded pages lay
        // out at their viewport width and fit the view.
        ctaWV_set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ctaWV_set.setLoadWithOverviewMode(true);
        ctaWV_set.setUseWideViewPort(true);
        ctaWV_set.setDomStorageEnabled(true);
        // JavaScript must be on for evaluateJavascript to run the font script that setCtaUrl
        // injects after each load, and for any scripts in the pages themselves. File and content
        // access are enabled. Pages loaded from file URLs are barred from reading other file URLs
        // or other origins.
        ctaWV_set.setJavaScriptEnabled(true);
        ctaWV_set.setAllowFileAccess(true);
        ctaWV_set.setAllowContentAccess(true);
        ctaWV_set.setAllowFileAccessFromFileURLs(false);
        ctaWV_set.setAllowUniversalAccessFromFileURLs(false);
        //----------------------------------------------------------------------------------
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();
        TxtBack.setTypeface(Icon);
        Txt_desc.setTypeface(typeface_Medium);
        Txt_item.setTypeface(typeface_Medium);
        Txt_support_title.setTypeface(typeface);
        TxtOption_1.setTypeface(typeface_Bold);
        TxtOption_2.setTypeface(typeface_Bold);
        TxtOptionTitle_1.setTypeface(typeface);
        TxtOptionTitle_2.setTypeface(typeface);
        Txt_action.setTypeface(typeface_Bold);
        TxtToPdf.setTypeface(Icon);
        Txt_web_tutorial.setTypeface(typeface);
        //----------------------------------------------------------------------------------
        Txt_desc_workout.setTypeface(typeface_Bold);
        Txt_muscle_title.setTypeface(typeface_Bold);
        Txt_muscle_icon.setTypeface(Icon);
        Txt_level_title.setTypeface(typeface_Bold);
        Txt_level_icon.setTypeface(Icon);
        Txt_focus_title.setTypeface(typeface_Bold);
        Txt_focus_icon.setTypeface(Icon);
        Txt_type_title.setTypeface(typeface_Bold);
        Txt_type_icon.setTypeface(Icon);
        Txt_difi.setTypeface(Icon);
        //endregion..........................................................................
        //region [[--onCreate--]]............................................................
        MiladiDate = new Date();
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();
        //endregion..........................................................................
        //region [[--Txt Click--]]...........................................................
        Txt_web_tutorial.setOnClickListener((View v) -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.image_button);
            Txt_web_tutorial.startAnimation(animation);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tutorial_URL));
            startActivity(browserIntent);
        });
        // The PDF button prints whatever page the WebView currently shows. It reloads the current
        // URL with "&print=true" appended, which expects the URL to already carry a query string,
        // as report URLs do once SetReportCta adds the theme. It then swaps in a client that opens
        // printing when that reload finishes. Non-premium users get the subscription prompt
        // instead.
        TxtToPdf.setOnClickListener((View v) -> {
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.image_button);
            TxtToPdf.startAnimation(animation);
            waiting_dialog(true);
            // Taking the URL from the WebView rather than the field keeps any navigation the user
            // made inside the report.
            report_link=CtaWebview.getUrl();
            if (premium){
                String print_link=report_link+"&print=true";
                CtaWebview.loadUrl(print_link);
                // This client replaces the one SetReportCta installed. It stays active until
                // start() installs another on the next resume, so page loads finished before then
                // also lead to PrintTheWebPage.
                CtaWebview.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                        waiting_dialog(false);
                        printWeb = CtaWebview;
                        if (printWeb != null) {
                            PrintTheWebPage(printWeb);
                        }
                    }
                });
            }else{dialog_ask_premium();}
        });
        // Back only finishes the activity; no result is set for the caller.
        TxtBack.setOnClickListener((View v) -> {
            finish();
        });
        //endregion..........................................................................
    }
    //region [[--on Event--]]............................................................
    protected void onPause() {
        super.onPause();
    }
    //----------------------------------------------------------------------------------
    protected void onResume() {
        super.onResume();
        if (printJob != null && printBtnPressed) {
            if (printJob.isCompleted()) {
                //Completed
            } else if (printJob.isStarted()) {
                //Started
            } else if (printJob.isBlocked()) {
                //Blocked
            } else if (printJob.isCancelled()) {
                //Cancelled
            } else if (printJob.isFailed()) {
                //Failed (When the job Fails)
            } else if (printJob.isQueued()) {
            }
            // Cleared so the job is looked at only once per print. printJob itself is kept.
            printBtnPressed = false;
        }
        // start() must run before setColor(), because the mode methods assign bottom_back and
        // setTheme, reached through setColor, applies it to the action button. In the other order
        // the button would get the value from the previous resume, or no background on the first
        // one.
        start();
        setColor();
    }
    //endregion..........................................................................
    //region [[--Method--]]..............................................................
    //region [[--start & goal--]]..............................................
    private void start() {
        // Every resume creates fresh helpers and database handles with the application context and
        // reloads today's Shamsi date and log rows. It then refreshes the premium flag and
        // dispatches to one mode. Each mode method installs new click listeners and WebView
        // clients, so repeated calls replace them rather than add more, and the web modes load
        // their page again.
        netCheck = new NetCheck(this);
        context = GClass.getAppContext();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db = new DatabaseHandler_User(context);
        user = new HashMap<>();
        db_logs = new DBController(context);
        logs = new HashMap<>();
        logs_date = new HashMap<>();
        // The empty maps created just above are replaced at once by the rows the database returns.
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        coin = logs.get("coin");
        // coin and app_version are stored here but are not read by any method in this class.
        app_version = mVersion.getMankanVersion();
        //----------------------------------------------------------------------------------
        goalCalc=new GoalCalculator(ShamsiDate);
        // Must run before the mode dispatch, because SetGoalCta, SetWorkoutCta and SetChallenge's
        // join handler all branch on premium.
        checkPremium();
        //----------------------------------------------------------------------------------
        if (GoalCta) {
            SetGoalCta();
            setCtaUrl();
        } else if (WorkoutCta) {
            SetWorkoutCta();
            setCtaUrl();
        } else if (report_view) {
            SetReportCta();
        } else if (premium_cta) {
            SetPremiumCta();
        } else if (Guide) {
            SetGuideCta();
        } else if (challenge) {
            SetChallenge();
        } else if (offline_cta){
            SetOfflineHtml();
        }
        else{
            setCtaUrl();
        }
    }
    //------------------------------------------------------------------------------
    private void SetGoalCta() {
        // The label reflects premium as of this start(). Because start() runs on every resume, the
        // label changes once the premium state changes.
        if (!premium) {
            Txt_action.setText("خرید اشتراک");
        } else {
            Txt_action.setText("ورود به صفحه هدف");
        }
        // Each id sets the page id, the text fallback, the button drawable and the header image.
        // Several ids share texts: 3 reuses the texts of 1, ids 4 to 15 share the macro item text,
        // and ids 9 to 15 share the cta_macro_6 description. An id outside 1 to 15 matches no
        // case, so these fields keep whatever they held before.
        switch (goal_id) {
            case 1://Lose weight
                CtaId = "goal_lose_weight";
                Desc = getResources().getString(R.string.cta_calori_counter_1);
                Item = getResources().getString(R.string.cta_calori_counter_item_1);
                bottom_back = R.drawable.button_green_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_change_weight_h_cta);
                break;
            case 2: //Control weight
                CtaId = "goal_control_weight";
                Desc = getResources().getString(R.string.cta_calori_counter_2);
                Item = getResources().getString(R.string.cta_calori_counter_item_2);
                bottom_back = R.drawable.button_peach_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_submit_weight_h);
                break;
            case 3://Weight Gain
                CtaId = "goal_gain_weight";
                Desc = getResources().getString(R.string.cta_calori_counter_1);
                Item = getResources().getString(R.string.cta_calori_counter_item_1);
                bottom_back = R.drawable.button_yellow_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_change_weight_h_2);
                break;
            case 4: //Low carb Diet
                CtaId = "goal_macro_lowCarb";
                Desc = getResources().getString(R.string.cta_macro_1);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_green_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_macro_1_h);
                break;
            case 5: //High Protein high fat
                CtaId = "goal_macro_muscle";
                Desc = getResources().getString(R.string.cta_macro_2);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_orange_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_macro_2_h);
                break;
            case 6: //Keto
                CtaId = "goal_macro_keto";
                Desc = getResources().getString(R.string.cta_macro_3);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_cream_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_macro_3_h);
                break;
            case 7: //Pro keto
                CtaId = "goal_macro_ketoPro";
                Desc = getResources().getString(R.string.cta_macro_4);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_cream_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_macro_4_h);
                break;
            case 8: //Blood sugar
                CtaId = "goal_macro_bloodSugar";
                Desc = getResources().getString(R.string.cta_macro_5);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_blue_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_macro_5_h);
                break;
            case 9: //Manual macro
                CtaId = "goal_macro_manual";
                Desc = getResources().getString(R.string.cta_macro_6);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_macro_manual_round_enable;
                img_cta_head.setImageResource(R.drawable.img_goal_macro_6_h_cta);
                break;
            case 10://Fast daily 1
                CtaId = "goal_calori_fast_daily_1";
                Desc = getResources().getString(R.string.cta_macro_6);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_green_round_enable;
                img_cta_head.setImageResource(R.drawable.img_fast_daily_1_h);
                break;
            case 11://Fast daily 2
                CtaId = "goal_calori_fast_daily_2";
                Desc = getResources().getString(R.string.cta_macro_6);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_green_round_enable;
                img_cta_head.setImageResource(R.drawable.img_fast_daily_2_h);
                break;
            case 12://Fast daily 3
                CtaId = "goal_calori_fast_daily_3";
                Desc = getResources().getString(R.string.cta_macro_6);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_green_round_enable;
                img_cta_head.setImageResource(R.drawable.img_fast_daily_3_h);
                break;
            case 13://Fast hour 1
                CtaId = "goal_calori_fast_hour_1";
                Desc = getResources().getString(R.string.cta_macro_6);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_green_round_enable_2;
                img_cta_head.setImageResource(R.drawable.img_fast_hour_1_h);
                break;
            case 14://Fast hour 2
                CtaId = "goal_calori_fast_hour_2";
                Desc = getResources().getString(R.string.cta_macro_6);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_green_round_enable_2;
                img_cta_head.setImageResource(R.drawable.img_fast_hour_2_h);
                break;
            case 15://Fast hour 3
                CtaId = "goal_calori_fast_hour_3";
                Desc = getResources().getString(R.string.cta_macro_6);
                Item = getResources().getString(R.string.cta_macro_item_1);
                bottom_back = R.drawable.button_green_round_enable_2;
                img_cta_head.setImageResource(R.drawable.img_fast_hour_3_h);
                break;
        }
        // Goal mode never shows the option row. Any positive id hides it, even one that matched no
        // case above.
        if (goal_id > 0) {
            LinearOption.setVisibility(View.GONE);
        }
        // Calorie goals (1 to 3 and 10 to 15) open Goal_Calori, and macro goals (4 to 9) open
        // Goal_Macro. The goal_type extra is goal_id itself for 1 to 3 and goal_id minus 6 for 10
        // to 15, so 12 sends 6. Macro goals send goal_id minus 3, so 8 sends macro_type 5.
        // Non-premium users are sent to IAB_reDirect with gift_coin "-".
        Txt_action.setOnClickListener((View v) -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_action.startAnimation(animation);
            //Check
            boolean if_wlos=goalCalc.ifWeightLoss();
            boolean if_wgain=goalCalc.ifWeightGain();
            boolean if_stop=goalCalc.if_stop();
            //end check
            switch (goal_id) {
                case 1: //Lose weight
                    if (premium) {
                        // Weight loss, weight gain and all six fasting goals are blocked while
                        // if_stop is true. Weight control (case 2) is blocked while loss or gain
                        // is active. A blocked tap only shows a toast, and macro goals have no
                        // such check.
                        if (if_stop) {
                            MyToast("هدف کنترل وزن فعال است، برای دسترسی به تنظیمات هدف کاهش وزن ابتدا کنترل وزن را حذف کنید");
                        } else {
                            Intent intent = new Intent(this, Goal_Calori.class);
                            intent.putExtra("goal_type", 1);
                            startActivity(intent);
                        }
                    } else {
                        // "-" is passed as the gift_coin extra on every path to the purchase
                        // screen in this class.
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Loss");
                    }
                    break;
                case 2: //Stop weight change
                    if (premium) {
                        if (if_wlos) {
                            MyToast("هدف کاهش وزن فعال است، برای دسترسی به تنظیمات هدف کنترل وزن ابتدا کاهش وزن را حذف کنید");
                        } else if (if_wgain) {
                            MyToast("هدف افزایش وزن فعال است، برای دسترسی به تنظیمات هدف کنترل وزن ابتدا افزایش وزن را حذف کنید");
                        } else {
                            Intent intent = new Intent(this, Goal_Calori.class);
                            intent.putExtra("goal_type", 2);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Stop");
                    }
                    break;
                case 3: //Gain weight
                if (premium) {
                    if (if_stop) {
                        MyToast("هدف کنترل وزن فعال است، برای دسترسی به تنظیمات هدف افزایش وزن ابتدا کنترل وزن را حذف کنید");
                    } else {
                        Intent intent = new Intent(this, Goal_Calori.class);
                        intent.putExtra("goal_type", 3);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, IAB_reDirect.class);
                    intent.putExtra("gift_coin", "-");
                    startActivity(intent);
                    AnalyticsManager.getInstance()
                                    .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Gain");
                }
                    break;
                case 4: //Macro lowCarb Diet
                    if (premium) {
                        Intent intent = new Intent(this, Goal_Macro.class);
                        intent.putExtra("macro_type", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Macro Low Carb");
                    }
                    break;
                case 5: //High Protein high Fat
                    if (premium) {
                        Intent intent = new Intent(this, Goal_Macro.class);
                        intent.putExtra("macro_type", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Macro Muscle");
                    }
                    break;
                case 6: //Keto
                    if (premium) {
                        Intent intent = new Intent(this, Goal_Macro.class);
                        intent.putExtra("macro_type", 3);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Macro Keto");
                    }
                    break;
                case 7: //Pro keto
                    if (premium) {
                        Intent intent = new Intent(this, Goal_Macro.class);
                        intent.putExtra("macro_type", 4);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Macro Keto_pro");
                    }
                    break;
                case 8: //Blood sugar
                    if (premium) {
                        Intent intent = new Intent(this, Goal_Macro.class);
                        intent.putExtra("macro_type", 5);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Macro Sugar");
                    }
                    break;
                case 9: //Manual macro
                    if (premium) {
                        Intent intent = new Intent(this, Goal_Macro.class);
                        intent.putExtra("macro_type", 6);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Macro Manual");
                    }
                    break;
                case 10://Fast daily 1
                    if (premium) {
                        if (if_stop) {
                            MyToast("هدف کنترل وزن فعال است، برای دسترسی به تنظیمات هدف کاهش وزن ابتدا کنترل وزن را حذف کنید");
                        } else {
                            Intent intent = new Intent(this, Goal_Calori.class);
                            intent.putExtra("goal_type", 4);
                            startActivity(intent);
                            // For ids 1 to 9 and 11 to 15 the screen event is tracked only when
                            // the user is sent to the purchase flow. Id 10 tracks it when
                            // Goal_Calori opens.
                            AnalyticsManager.getInstance()
                                            .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Fast Daily_1");
                        }
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                    }
                    break;
                case 11://Fast daily 2
                    if (premium) {
                        if (if_stop) {
                            MyToast("هدف کنترل وزن فعال است، برای دسترسی به تنظیمات هدف کاهش وزن ابتدا کنترل وزن را حذف کنید");
                        } else {
                            Intent intent = new Intent(this, Goal_Calori.class);
                            intent.putExtra("goal_type", 5);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Fast Daily_2");
                    }
                    break;
                case 12://Fast daily 3
                    if (premium) {
                        if (if_stop) {
                            MyToast("هدف کنترل وزن فعال است، برای دسترسی به تنظیمات هدف کاهش وزن ابتدا کنترل وزن را حذف کنید");
                        } else {
                            Intent intent = new Intent(this, Goal_Calori.class);
                            intent.putExtra("goal_type", 6);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Fast Daily_3");
                    }
                    break;
                case 13://Fast hour 1
                    if (premium) {
                        if (if_stop) {
                            MyToast("هدف کنترل وزن فعال است، برای دسترسی به تنظیمات هدف کاهش وزن ابتدا کنترل وزن را حذف کنید");
                        } else {
                            Intent intent = new Intent(this, Goal_Calori.class);
                            intent.putExtra("goal_type", 7);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Fast Hour_1");
                    }
                    break;
                case 14://Fast hour 2
                    if (premium) {
                        if (if_stop) {
                            MyToast("هدف کنترل وزن فعال است، برای دسترسی به تنظیمات هدف کاهش وزن ابتدا کنترل وزن را حذف کنید");
                        } else {
                            Intent intent = new Intent(this, Goal_Calori.class);
                            intent.putExtra("goal_type", 8);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Fast Hour_2");
                    }
                    break;
                case 15://Fast hour 3
                    if (premium) {
                        if (if_stop) {
                            MyToast("هدف کنترل وزن فعال است، برای دسترسی به تنظیمات هدف کاهش وزن ابتدا کنترل وزن را حذف کنید");
                        } else {
                            Intent intent = new Intent(this, Goal_Calori.class);
                            intent.putExtra("goal_type", 9);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, IAB_reDirect.class);
                        intent.putExtra("gift_coin", "-");
                        startActivity(intent);
                        AnalyticsManager.getInstance()
                                        .trackScreen(this.getClass().getSimpleName(), "Cta Action Goal Fast Hour_3");
                    }
                    break;
            }
        });
    }
    //endregion................................................................
    //region [[---------------------Workout--------------------]] .................................
    private void SetWorkoutCta() {
        // Label priority: without premium the purchase label shows even on the guide page. With
        // premium on the guide page the return label shows, and otherwise the enter-program label.
        // The click handler checks guid_page before premium, so on the guide page a tap always
        // finishes, whatever the label says.
        if (!premium) {
            Txt_action.setText("خرید اشتراک");
        } else if (guid_page) {
            Txt_action.setText("برگشت به تمرین");
        } else {
            Txt_action.setText("ورود به برنامه ورزشی");
        }
        //----------------------------------------------------------------------------------
        RelativeLayout relative_dese = (RelativeLayout) findViewById(R.id.relative_desc);
        relative_dese.setVisibility(View.VISIBLE);
        //----------------------------------------------------------------------------------
        programData = workoutCalc.load_program_db(String.valueOf(program_id));
        // Every program case uses the caller's "desc" extra as Desc and hides the tutorial link.
        // Ids outside 1 to 6 leave CtaId, Desc and Item as they were.
        switch (program_id) {
            case 1://Light Foundation
                CtaId = "program_workout_foundationLight";
                Desc = program_desc;
                Item = getResources().getString(R.string.program_w_item);
                bottom_back = R.drawable.button_orange_round_enable;
                img_cta_head.setImageResource(R.drawable.img_program_foundation_light_header);
                Txt_web_tutorial.setVisibility(View.INVISIBLE);
                break;
            case 2://Total Abs
                CtaId = "program_workout_totalAbs";
                Desc = program_desc;
                Item = getResources().getString(R.string.program_w_item);
                bottom_back = R.drawable.button_violet_round_enable;
                img_cta_head.setImageResource(R.drawable.img_program_total_abs_header);
                Txt_web_tutorial.setVisibility(View.INVISIBLE);
                break;
            case 3: //Cardio Go
                CtaId = "program_workout_CardioGo";
                Desc = program_desc;
                Item = getResources().getString(R.string.program_w_item);
                bottom_back = R.drawable.button_orange_round_enable;
                img_cta_head.setImageResource(R.drawable.img_program_cardio_go_header);
                Txt_web_tutorial.setVisibility(View.INVISIBLE);
                break;
            case 4: //Athena's playbook
                CtaId = "program_workout_AthenasPlaybook";
                Desc = program_desc;
                Item = getResources().getString(R.string.program_w_item);
                bottom_back = R.drawable.button_orange_round_enable;
                img_cta_head.setImageResource(R.drawable.img_program_athenas_playbook_header);
                Txt_web_tutorial.setVisibility(View.INVISIBLE);
                break;
            case 5: //Back And Core
                CtaId = "program_workout_Back&Core";
                Desc = program_desc;
                Item = getResources().getString(R.string.program_w_item);
                bottom_back = R.drawable.button_green_round_enable;
                img_cta_head.setImageResource(R.drawable.img_program_back_and_core_header);
                Txt_web_tutorial.setVisibility(View.INVISIBLE);
                break;
            case 6: //cardiorespiratory
                CtaId = "program_workout_cardiorespiratory";
                Desc = program_desc;
                Item = getResources().getString(R.string.program_w_item);
                bottom_back = R.drawable.button_green_round_enable;
                img_cta_head.setImageResource(R.drawable.img_program_cardiorespiratory_header);
                Txt_web_tutorial.setVisibility(View.INVISIBLE);
                break;
        }
        //----------------------------------------------------------------------------------
        Txt_action.setOnClickListener((View v) -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_action.startAnimation(animation);
            //Check
            if (guid_page) { finish(); } else {
                AnalyticsManager.getInstance()
                                .trackScreen(this.getClass().getSimpleName(), "Cta Action Workout");

                boolean if_wlos = goalCalc.ifWeightLoss();
                boolean if_wgain = goalCalc.ifWeightGain();
                boolean if_stop = goalCalc.if_stop();
                // The day name is looked up on each tap and sent as "program_name". The program
                // always opens at day "1", and both the day and program_id are passed as strings.
                String program_day_name = workoutCalc.load_program_day_db(String.valueOf(program_id));
                if (premium) {
                    Intent program_page = new Intent(this, workout_master_page.class);
                    program_page.putExtra("program_id", String.valueOf(program_id));
                    program_page.putExtra("workout_day", String.valueOf(1));
                    program_page.putExtra("program", true);
                    program_page.putExtra("program_name", program_day_name);
                    startActivity(program_page);
                } else {
                    Intent intent = new Intent(this, IAB_reDirect.class);
                    intent.putExtra("gift_coin", "-");
                    startActivity(intent);
                }
            }
        });
        //----------------------------------------------------------------------------------
        if (program_id > 0) {
            LinearOption.setVisibility(View.VISIBLE);
            setOptions();
        }
    }
    //endregion................................................................
    //region [[----------------------Report--------------------]] .................................
    private void SetReportCta() {
        // Turns the screen into a full-height web report. The header, the main column and the
        // option row are hidden, the PDF button appears, and the action button becomes a close
        // button with an outline background.
        CtaWebview.setVisibility(View.VISIBLE);
        LinearOption.setVisibility(View.GONE);
        Relative_header.setVisibility(View.GONE);
        linear_main.setVisibility(View.GONE);
        TxtToPdf.setVisibility(View.VISIBLE);
        CtaWebview.setBackgroundColor(getResources().getColor(R.color.BACKGROUND_COLOR));
        scroll_help_lis.setBackgroundColor(getResources().getColor(R.color.BACKGROUND_COLOR));
        //----------------------------------------------------------------------------------
        bottom_back = R.drawable.round_shape_all_full_outline;
        Txt_action.setText("بستن گزارش");
        Txt_action.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
        Txt_action.setTextSize(15);
        Txt_action.setOnClickListener((View v) -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_action.startAnimation(animation);
            finish();
        });
        //----------------------------------------------------------------------------------
        load_dialog();
        waiting_dialog(true);
        // The theme is appended with "&", so report_link is expected to arrive with a query string
        // already.
        String report_theme;
        if (!light_theme) {
            report_theme = "dark";
        } else {
            report_theme = "light";
        }
        report_link=report_link+"&theme="+report_theme;
        CtaWebview.loadUrl(report_link);
        Txt_desc.setVisibility(View.GONE);
        // The WebView cache is per application, so clearing it here also drops files cached by the
        // other pages this app shows in WebViews.
        CtaWebview.clearCache(true);
        CtaWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                waiting_dialog(false);
                // Keeps a reference to the loaded report WebView in printWeb.
                printWeb = CtaWebview;
            }
        });
        // Runs after the load has been requested. With no active network it hides the WebView and
        // offers a retry that calls start() again.
        checkNet();
    }
    //endregion................................................................
    //region [[------------------------Premium----------------]] .................................
    private void SetPremiumCta() {
        // Same full-height layout as the report, but the gradient frame is hidden too and there is
        // no PDF button.
        CtaWebview.setVisibility(View.VISIBLE);
        LinearOption.setVisibility(View.GONE);
        Relative_header.setVisibility(View.GONE);
        linear_main.setVisibility(View.GONE);
        FrameGredeint.setVisibility(View.GONE);
        CtaWebview.setBackgroundColor(ContextCompat.getColor(this, R.color.BACKGROUND_COLOR));
        scroll_help_lis.setBackgroundColor(ContextCompat.getColor(this, R.color.BACKGROUND_COLOR));
        //----------------------------------------------------------------------------------
        bottom_back = R.drawable.round_shape_all_egg_btn;
        Txt_action.setText("خرید اشتراک");
        Txt_action.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
        Txt_action.setTextSize(15);
        // The activity finishes first. Unless it was opened with premium_cta_in, the purchase
        // screen is then started with CLEAR_TOP and SINGLE_TOP, which bring an existing instance
        // in the task to the front instead of stacking a new one. With premium_cta_in set, the tap
        // only closes this screen.
        Txt_action.setOnClickListener((View v) -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_action.startAnimation(animation);
            finish();
            if (!premium_cta_in) {
                Intent intent = new Intent(this, IAB_reDirect.class);
                intent.putExtra("gift_coin", "-");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        //----------------------------------------------------------------------------------
        load_dialog();
        waiting_dialog(true);
        // The theme value is appended directly after the URL's existing "theme=" parameter.
        String ctaLink = "http://app-site.example/app/premium/index.html?theme=";
        if (!light_theme) {
            ctaLink = ctaLink + "dark";
        } else {
            ctaLink = ctaLink + "light";
        }
        CtaWebview.loadUrl(ctaLink);
        Txt_desc.setVisibility(View.GONE);
        CtaWebview.clearCache(true);
        CtaWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                waiting_dialog(false);
            }
        });
        checkNet();
    }
    //endregion................................................................
    //region [[------------------------Guide----------------]] .................................
    private void SetGuideCta() {
        // Loads guide_link in the WebView and turns the action button into a shortcut to a system
        // settings screen chosen by markers in that link.
        CtaWebview.setVisibility(View.VISIBLE);
        LinearOption.setVisibility(View.GONE);
        Relative_header.setVisibility(View.GONE);
        linear_main.setVisibility(View.GONE);
        //----------------------------------------------------------------------------------
        Txt_action.setText("برو به تنظیمات");
        Txt_action.setTextColor(getResources().getColor(R.color.Gray_7_1));
        Txt_action.setTextSize(20);
        //----------------------------------------------------------------------------------
        final String packageName = getPackageName();
        Txt_action.setOnClickListener((View v) -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_action.startAnimation(animation);
            Intent intent = new Intent();
            // The link text picks the target. One vendor marker with a "-start" suffix opens that
            // vendor's autostart manager, and the same marker without the suffix opens its
            // hidden-apps power screen. A second vendor marker opens that vendor's startup control
            // screen. Anything else opens the stock battery optimization list. Each vendor intent
            // carries the package name and the app label as extras.
            if (guide_link.contains("Xiaomi")) {
                if (guide_link.contains("Xiaomi-start")) {
                    // These components exist only on matching vendor ROMs. startActivity throws
                    // ActivityNotFoundException when the component is missing, and the tap is ignored.
                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    intent.putExtra("package_name", packageName);
                    intent.putExtra("package_label", getText(R.string.app_name));
                    try { startActivity(intent); } catch (ActivityNotFoundException ignored) { }
                } else {
                    intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                    intent.putExtra("package_name", packageName);
                    intent.putExtra("package_label", getText(R.string.app_name));
                    try { startActivity(intent); } catch (ActivityNotFoundException ignored) { }
                }
            } else if (guide_link.contains("Huawei")) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
                intent.putExtra("package_name", packageName);
                intent.putExtra("package_label", getText(R.string.app_name));
                try { startActivity(intent); } catch (ActivityNotFoundException ignored) { }
            } else {
                // This action opens the system list of apps with their battery optimization state.
                // NEW_TASK is added to the intent before it is started.
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        //----------------------------------------------------------------------------------
        load_dialog();
        waiting_dialog(true);
        // The guide page is shown as given. No theme parameter is added, unlike the other web
        // modes.
        CtaWebview.loadUrl(guide_link);
        Txt_desc.setVisibility(View.GONE);
        CtaWebview.clearCache(true);
        CtaWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                waiting_dialog(false);
            }
        });
    }
    //endregion................................................................
    //region [[------------------------Challenge----------------]] .................................
    private void SetChallenge(){
        // Fields are read by position: name at 1, icon URL at 4, header image at 5, duration at 8,
        // type at 9, premium flag at 11, daily average at 14, page link at 18 and first option
        // text at 19. Changing the list's layout on the sender's side means updating every index
        // here.
        ch_name=challenge_list.get(1);
        String ch_file = challenge_list.get(18);
        String img_header = challenge_list.get(5);
        String img_icon = challenge_list.get(4);
        String pay_type = challenge_list.get(9);
        String day=challenge_list.get(8);
        String opt_1=challenge_list.get(19);
        //----------------------------------------------------------------------------------
        if (ch_file.contains("https") && netCheck.isInternetAvailable()) {
            String theme_link;
            if(light_theme){
                theme_link=ch_file+"?theme=css/style.css";
            }else{theme_link=ch_file+"?theme=css/style_dark.css";}
            CtaWebview.setVisibility(View.VISIBLE);
            load_dialog();
            waiting_dialog(true);
            CtaWebview.loadUrl(theme_link);
            Txt_desc.setVisibility(View.GONE);
        } else {
            Txt_desc.setText(ch_file);
        }
        // These lines run on both branches, so the transparent background and the new client are
        // set even when no page was loaded.
        CtaWebview.setBackgroundColor(Color.TRANSPARENT);
        CtaWebview.clearCache(true);
        CtaWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                waiting_dialog(false);
            }
        });
        //----------------------------------------------------------------------------------
        String average_day=challenge_list.get(14);
        Log.d(TAG, challenge_list.toString());
        Log.d(TAG,"day: "+day);
        //----------------------------------------------------------------------------------
        img_cta_Icon.setVisibility(View.VISIBLE);
        Txt_support_title.setVisibility(View.GONE);
        Txt_item.setVisibility(View.GONE);
        Txt_web_tutorial.setVisibility(View.GONE);
        TxtOptionTitle_1.setText("هدف چالش");
        TxtOptionTitle_2.setText("مدت زمان");
        // The value from getLoss decides the first option. "loss" or "gain", in any letter case,
        // computes a weight target. Any other value shows the list's own option text from index
        // 19.
        ch_weight_type=chCalc.getLoss(pay_type);

        if (ch_weight_type.equalsIgnoreCase("loss")) {
            // The target is the daily average times the day count from getDayOfRelativeDate,
            // rounded to one decimal by Math.round(x*10)/10.0. For example, an average of "0.2"
            // over 14 days gives 2.8, Math.round(28.0) is 28, and 28/10.0 prints 2.8. parseFloat
            // throws on a non-numeric average.
            float opt1 = Float.parseFloat(average_day)*chCalc.getDayOfRelativeDate(day);
            TxtOption_1.setText(Math.round(opt1*10)/10.0+" کیلو کاهش");
        }else if (ch_weight_type.equalsIgnoreCase("gain")) {
            float opt1 = Float.parseFloat(average_day)*chCalc.getDayOfRelativeDate(day);
            TxtOption_1.setText(Math.round(opt1*10)/10.0+" کیلو افزایش");
        }else{
            TxtOption_1.setText(opt_1);
        }
        // The duration field may be a plain day count or a slash-separated date. A date is turned
        // into a day count by the same getDayOfRelativeDate call used for the target, so both
        // options use the same number of days.
        if(day.contains("/")){ day=String.valueOf(chCalc.getDayOfRelativeDate(day));}
        TxtOption_2.setText(day+" روز");
        //----------------------------------------------------------------------------------
        //Open Guide
        if(guid_page){
            Txt_action.setText("برگشت به چالش");
        }else {
            Txt_action.setText("در چالش شرکت می کنم");
        }
        //----------------------------------------------------------------------------------
        if(pay_type.contains("food")){
            bottom_back = R.drawable.button_green_challenge_round_enable;
        }else if(pay_type.contains("workout")){
            bottom_back = R.drawable.button_pink_challenge_round_enable;
        }else if(pay_type.contains("life")){
            bottom_back = R.drawable.button_violet_challenge_round_enable;
        }else if(pay_type.contains("weight")){
            bottom_back = R.drawable.button_red_challenge_round_enable;
        }else if(pay_type.contains("step")){
            bottom_back = R.drawable.button_blue_challenge_round_enable;
        }else {
            bottom_back = R.drawable.button_blue_challenge_round_enable;
        }
        //----------------------------------------------------------------------------------
        Picasso.get()
                .load(img_header)
                .placeholder(R.drawable.img_header_togather)
                .error(R.drawable.img_header_togather)
                .into(img_cta_head);
        // Icon
        Picasso.get()
                .load(img_icon)
                .placeholder(R.drawable.img_challenge_preview)
                .error(R.drawable.img_challenge_preview)
                .into(img_cta_Icon);
        //----------------------------------------------------------------------------------
        Txt_action.setOnClickListener((View v) -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_action.startAnimation(animation);
            //----------------------------------------------------------------------------------
            if(guid_page){
                finish();
            }else {
                //----------------------------------------------------------------------------------
                if ((chCalc.checkStepCh()) && (ch_name.contains("step"))) {
                    MyToast_Long("فقط در یک چالش گامشماری می توانید حضور داشته باشید");
                } else {
                    // parseInt throws on a non-numeric entry. Only an exact 0 lets a non-premium
                    // user join.
                    int ch_premium = Integer.parseInt(challenge_list.get(11));
                    if (premium || ch_premium == 0) {
                        dialog_ask_challenge();
                    } else {
                        dialog_ask_premium();
                    }
                }
                //----------------------------------------------------------------------------------
            }
        });
    }
    //endregion................................................................
    //region [[------------------------Offline Html----------------]] .................................
    private void SetOfflineHtml(){
        // Renders caller-supplied HTML with a stylesheet placed in front of it: a right-to-left
        // body, a custom font from the app's assets, heading sizes and rounded table borders. The
        // action button is hidden, so bottom_back staying 0 has no visible effect.
        CtaWebview.setVisibility(View.VISIBLE);
        LinearOption.setVisibility(View.GONE);
        Relative_header.setVisibility(View.GONE);
        linear_main.setVisibility(View.GONE);
        //----------------------------------------------------------------------------------
        if(light_theme){
            // The light and dark blocks differ only in the body's background-color and color
            // rules. Keep the two in step when editing either one.
            offline_html="<style>\n" +
                         "@font-face { \n" +
                         "\tfont-family: 'iranSansXVF';\n"+
                         "\tsrc: url('file:///android_asset/fonts/IRANSansXFaNum-Medium.ttf');\n"+
                         "}\n" +
                         "body {\n" +
                         "  padding: 60px 40px;\n" +
                         "  direction: rtl;\n" +
                         "  font-family: 'iranSansXVF';\n" +
                         "  font-size: 40px;\n" +
                         "}\n" +
                         "\n" +
                         "p {\n" +
                         "  font-size: 40px;\n" +
                         "  font-weight: normal;\n" +
                         "}\n" +
                         "\n" +
                         "a {\n" +
                         "  color: #DBA400;\n" +
                         "}\n" +
                         "\n" +
                         "h2 {\n" +
                         "  font-size: 55px;\n" +
                         "  font-weight: 700;\n" +
                         "}\n" +
                         "\n" +
                         "h3 {\n" +
                         "  font-size: 45px;\n" +
                         "  font-weight: 600;\n" +
                         "}\n" +
                         "\n" +
                         "h4 {\n" +
                         "  font-size: 30px;\n" +
                         "  font-weight: 600;\n" +
                         "}\n" +
                         "table, td, th {\n" +
                         "border: 1px solid #747474;\n" +
                         "border-radius: 25px;\n" +
                         "padding: 20px;\n" +
                         "}\n" +
                         "table{\n" +
                         "width:100%;\n" +
                         "border-collapse: collapse;\n"+
                         "text-align: center;\n" +
                         "border-radius: 5px;\n" +
                         "border-style: hidden; \n"+
                         "box-shadow: 0 0 0 1px #666;\n"+
                         "}\n" +
                         "</style>\n"+offline_html;
        }else{
            offline_html="<style>\n" +
                         "@font-face { \n" +
                         "\tfont-family: 'iranSansXVF';\n"+
                         "\tsrc: url('file:///android_asset/fonts/IRANSansXFaNum-Medium.ttf');\n"+
                         "}\n" +
                         "body {\n" +
                         "  padding: 60px 40px;\n" +
                         "  direction: rtl;\n" +
                         "  font-family: 'iranSansXVF';\n" +
                         "  font-size: 40px;\n" +
                         "  background-color: #3C3C3C;\n" +
                         "  color: #ccc;\n" +
                         "}\n" +
                         "\n" +
                         "p {\n" +
                         "  font-size: 40px;\n" +
                         "  font-weight: normal;\n" +
                         "}\n" +
                         "\n" +
                         "a {\n" +
                         "  color: #DBA400;\n" +
                         "}\n" +
                         "\n" +
                         "h2 {\n" +
                         "  font-size: 55px;\n" +
                         "  font-weight: 700;\n" +
                         "}\n" +
                         "\n" +
                         "h3 {\n" +
                         "  font-size: 45px;\n" +
                         "  font-weight: 600;\n" +
                         "}\n" +
                         "\n" +
                         "h4 {\n" +
                         "  font-size: 30px;\n" +
                         "  font-weight: 600;\n" +
                         "}\n" +
                         "table, td, th {\n" +
                         "border: 1px solid #747474;\n" +
                         "border-radius: 25px;\n" +
                         "padding: 20px;\n" +
                         "}\n" +
                         "table{\n" +
                         "width:100%;\n" +
                         "border-collapse: collapse;\n"+
                         "text-align: center;\n" +
                         "border-radius: 5px;\n" +
                         "border-style: hidden; \n"+
                         "box-shadow: 0 0 0 1px #666;\n"+
                         "}\n" +
                         "</style>\n"+offline_html;
        }
        CtaWebview.loadDataWithBaseURL(null, offline_html, "text/html", "UTF-8",null);
        //----------------------------------------------------------------------------------
        Txt_desc.setVisibility(View.GONE);
        Txt_action.setVisibility(View.GONE);
        // Logs the full HTML at error level, including the stylesheet placed in front of it.
        Log.e(TAG,"offline_html: \n"+offline_html);
    }
    //endregion................................................................
    //region [[------------------------Goal & Workout----------------]] .................................
    private void setCtaUrl() {
        // Shared by goal, workout and the default mode. When offline, or whenever challenge_list
        // is non-null, it shows Desc and Item as text. Otherwise it loads the remote page named by
        // CtaId, hides the text views, and once the page loads injects a style rule that applies
        // the app's font.
        Log.d(TAG,"setCtaUrl");
        if (!netCheck.isInternetAvailable() || (challenge_list!=null)) {
            Txt_desc.setText(Desc);
            Txt_item.setText(Item);
        } else {
            String theme_link;
            if(light_theme){
                // The page path is CtaId followed by ".php", with the stylesheet path passed as
                // the theme parameter.
                theme_link="https://www.app-site.example/app_online/cta_online/"+CtaId+".php?theme=css/style.css";
            }else{theme_link="https://www.app-site.example/app_online/cta_online/"+CtaId+".php?theme=css/style_dark.css";}
            // Desc now holds the URL, so its text fallback is gone until the next start() runs the
            // mode method again and sets it.
            Desc = theme_link;
            CtaWebview.setVisibility(View.VISIBLE);
            load_dialog();
            waiting_dialog(true);
            CtaWebview.loadUrl(Desc);
            Txt_desc.setVisibility(View.GONE);
            Txt_item.setVisibility(View.GONE);
            Txt_support_title.setVisibility(View.GONE);
            Txt_web_tutorial.setVisibility(View.GONE);
            //----------------------------------------------------------------------------------
            CtaWebview.setBackgroundColor(Color.TRANSPARENT);
            CtaWebview.clearCache(true);
            CtaWebview.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    waiting_dialog(false);
                    // The script appends a style element that applies the font family with
                    // !important to every element. It runs after each page finish in this WebView,
                    // including pages reached by navigating inside it.
                    String mCSS = "var style = document.createElement('style');" +
                            "style.innerHTML = `html, body, * {font-family: 'iranSansXVF', sans-serif !important;}`;" +
                            "document.head.appendChild(style);";
                    view.evaluateJavascript(mCSS, null);
                }
            });
        }
    }
    public void dialog_show_info(String text) {
        // Shows a text-only dialog with the given message and a close control. Each call builds a
        // new Dialog and replaces the reference held in dialog_info.
        dialog_info = new Dialog(this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow()
                   .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        //----------------------------------------------------------------------------------
        TextView Txt_desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_book_title = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_book_cancel = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);
        Txt_desc.setTypeface(typeface_Medium);
        Txt_book_title.setTypeface(typeface);
        Txt_book_cancel.setTypeface(Icon);
        //----------------------------------------------------------------------------------
        Txt_desc.setText(text);
        //----------------------------------------------------------------------------------
        Txt_book_cancel.setOnClickListener((View v1) -> {
            dialog_info.dismiss();
        });
        dialog_info.show();
    }
    //endregion................................................................
    //region [[------------------------Workout----------------]] .................................
    public void MyToast_Long(String ToastTxt) {
        // Shows a custom long toast near the bottom, built from toast_egg_layout. Unlike MyToast,
        // it loads a typeface from assets on every call, fixes the text at 13sp and uses a
        // 50-pixel offset.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(ToastTxt);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(typeface);
        text.setTextSize(13);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    private void setOptions(){
        // Fills the calorie and minute options from a fixed table keyed by the "user_level"
        // preference (default 1) and program_id. Levels 1 and 2 have their own rows, and any other
        // level uses the third. For example, level 2 with program 3 gives 200 calories and 30
        // minutes. Programs 5 and 6 show 15 and 5 at every level, and an unknown program shows 0
        // and 0.
        int calori = 0;
        int minute = 0;
        if (state_panel.getInt("user_level", 1) == 1) {
            switch (program_id) {
                case 1:
                    calori = 40;
                    minute = 4;
                    break;
                case 2:
                    calori = 70;
                    minute = 8;
                    break;
                case 3:
                    calori = 160;
                    minute = 20;
                    break;
                case 4:
                    calori = 75;
                    minute = 8;
                    break;
                case 5:
                case 6:
                    calori = 15;
                    minute = 5;
                    break;
            }
        } else if (state_panel.getInt("user_level", 1) == 2) {
            switch (program_id) {
                case 1:
                    calori = 50;
                    minute = 7;
                    break;
                case 2:
                    calori = 100;
                    minute = 12;
                    break;
                case 3:
                    calori = 200;
                    minute = 30;
                    break;
                case 4:
                    calori = 120;
                    minute = 14;
                    break;
                case 5:
                case 6:
                    calori = 15;
                    minute = 5;
                    break;
            }
        } else {
            switch (program_id) {
                case 1:
                    calori = 80;
                    minute = 10;
                    break;
                case 2:
                    calori = 140;
                    minute = 15;
                    break;
                case 3:
                    calori = 240;
                    minute = 35;
                    break;
                case 4:
                    calori = 160;
                    minute = 16;
                    break;
                case 5:
                case 6:
                    calori = 15;
                    minute = 5;
                    break;
            }
        }
        // The numbers are written before fixed unit words, without any locale formatting.
        TxtOption_2.setText(minute + " دقیقه");
        TxtOption_1.setText(calori + " کالری");
    }
    public Date convert_to_dateSlash(String DateTime) {
        // Parses a "yyyy/MM/dd" string with the default time zone and locale. On a parse failure
        // it prints the stack trace and returns null, so callers must check for null.
        // SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll over
        // instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = sdf.parse(DateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public String getPersianDate(Date date) {
        // Delegates to PersianDate to render the given date in the Shamsi calendar.
        return PersianDate.getCurrentShamsidate_convert(date);
    }
    //endregion................................................................
    //endregion......................................................................
    private void load_dialog() {
        // Builds a new untitled progress dialog with a transparent window and a spinning image,
        // but does not show it. Call it before waiting_dialog(true), because waiting_dialog acts
        // on whichever dialog this method created last.
        waiting_dialog = new Dialog(this);
        waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
        //----------------------------------------------------------------
        ImageView img_progress;
        img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
        // The rotation starts on the image now, so it is already running when the dialog is shown
        // later.
        final Animation circle_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
        img_progress.startAnimation(circle_anim);
    }
    //----------------------------------------------------------------------------------
    private void waiting_dialog(boolean show_hide) {
        // Any exception is swallowed. A call made before load_dialog, when the field is still
        // null, does nothing instead of crashing.
        try {
            if (show_hide){
                waiting_dialog.show();
                Log.d(TAG,"waiting_dialog show");
            }else{
                waiting_dialog.dismiss();
                Log.d(TAG,"waiting_dialog dismiss");
            }
        }catch(Exception ex){
        }
    }
    //----------------------------------------------------------------------------------
    //endregion......................................................................
    //----------------------------------------------------------------------------------
    private void setColor(){
        // In report mode the status bar icon flag follows light_theme, passing true for light.
        // Every other mode passes false. setTheme runs afterwards.
        boolean isDarkMode = false;
        if(report_view){
            if(light_theme){
                StatusBarUtil.setStatusBarIconColor(getWindow(), getWindow().getDecorView(),true);
            }else{
                StatusBarUtil.setStatusBarIconColor(getWindow(), getWindow().getDecorView(),false);
            }
        }else {
            StatusBarUtil.setStatusBarIconColor(getWindow(), getWindow().getDecorView(), isDarkMode);
        }
        setTheme();
    }
    //----------------------------------------------------------------------------------
    private void setTheme(){
        // Darkens the status bar to STATUSBAR_BACK, then gives the action button the drawable
        // chosen by the current mode. The 60-pixel side padding is set after the background,
        // because setting a background resource can replace the view's padding with the
        // drawable's.
        ColorStatusBar mColorStatus = new ColorStatusBar();
            mColorStatus.darkenStatusBar(this, R.color.STATUSBAR_BACK);
        Txt_action.setBackgroundResource(bottom_back);
        Txt_action.setPadding(60, 0, 60, 0);
    }
    //----------------------------------------------------------------------------------
    private void checkNet() {
        // getActiveNetworkInfo returns null when no network is active. Only then is the WebView
        // emptied of child views and hidden, and the retry dialog shown. A connected network
        // without internet access passes this check.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork == null) {
            CtaWebview.removeAllViews();
            CtaWebview.setVisibility(View.GONE);
            dialog_ask();
        }
    }
    //----------------------------------------------------------------------------------
    private void dialog_ask() {
        // Offline prompt with a retry button that calls start() again and a close control that
        // finishes the activity.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);
        TextView question_title = (TextView) dialog.findViewById(R.id.main_question_title);
        TextView btn_1 = (TextView) dialog.findViewById(R.id.main_button1);
        TextView btn_2 = (TextView) dialog.findViewById(R.id.main_button2);
        TextView txt_close = (TextView) dialog.findViewById(R.id.Txt_close);
        question_title.setText("اتصال اینترنت برقرار نیست، لطفا پس از بررسی مجددا تلاش بفرمایید");
        btn_2.setText("تلاش مجدد");
        // btn_1 is hidden, so its finish handler below cannot be reached from this dialog.
        btn_1.setVisibility(View.GONE);
        btn_2.setOnClickListener((View v) -> {
            // start() runs before the dialog is dismissed, so the mode is rebuilt while this
            // dialog is still up. If the network is still missing, checkNet opens another dialog.
            start();
            dialog.dismiss();
        });
        btn_1.setOnClickListener((View v) -> {
            finish();
            dialog.dismiss();
        });
        txt_close.setOnClickListener((View v) -> {
            finish();
            dialog.dismiss();
        });
        question_title.setTypeface(typeface_Medium);
        btn_1.setTypeface(typeface_Medium);
        btn_2.setTypeface(typeface_Medium);
        txt_close.setTypeface(Icon);
        dialog.show();
    }
    //----------------------------------------------------------------------------------
    private void dialog_ask_challenge() {
        // Join confirmation whose text links to the rules page. Confirming records the challenge
        // through submitChallenge and opens mChallenge with the same list and "submit_ch" set to
        // true, leaving this activity on the back stack.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);
        TextView question_title = (TextView) dialog.findViewById(R.id.main_question_title);
        TextView btn_1 = (TextView) dialog.findViewById(R.id.main_button1);
        TextView btn_2 = (TextView) dialog.findViewById(R.id.main_button2);
        TextView txt_close = (TextView) dialog.findViewById(R.id.Txt_close);
        question_title.setText(Html.fromHtml("با ورود به چالش، شما <a href='https://www.app-site.example/app/guide/challenge/challenge_rules.html'>" +
                "<font color='#FF9800'>قوانین عمومی</font></a> را مطالعه کرده و با آن موافقت می\u200cکنید.",Html.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod makes the link in the title open when tapped, and the line below
        // colours that link.
        question_title.setMovementMethod(LinkMovementMethod.getInstance());
        question_title.setLinkTextColor(ContextCompat.getColor(this, R.color.egg));
        btn_2.setText("ورود به چالش");
        btn_1.setText("مطالعه قوانین");
        btn_1.setVisibility(View.GONE);
        btn_2.setOnClickListener((View v) -> {
            // The challenge is submitted before mChallenge starts, so it is recorded even if the
            // user backs out of that screen.
            chCalc.submitChallenge(ch_name,true);
            Intent intent = new Intent(this, mChallenge.class);
            intent.putStringArrayListExtra("ch_list", challenge_list);
            intent.putExtra("submit_ch",true);
            startActivity(intent);
            dialog.dismiss();
        });
        txt_close.setOnClickListener((View v) -> {
            // Closing the dialog also finishes this activity.
            finish();
            dialog.dismiss();
        });
        question_title.setTypeface(typeface_Medium);
        btn_1.setTypeface(typeface_Bold);
        btn_2.setTypeface(typeface_Bold);
        txt_close.setTypeface(Icon);
        dialog.show();
    }
    //----------------------------------------------------------------------------------
    private void dialog_ask_premium() {
        // Subscription prompt used by both the PDF button and premium-only challenges, showing the
        // same question text in both cases. Buying opens IAB_reDirect and leaves this screen open,
        // while the close control finishes it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);
        TextView question_title = (TextView) dialog.findViewById(R.id.main_question_title);
        TextView btn_1 = (TextView) dialog.findViewById(R.id.main_button1);
        TextView btn_2 = (TextView) dialog.findViewById(R.id.main_button2);
        TextView txt_close = (TextView) dialog.findViewById(R.id.Txt_close);
        question_title.setText("برای استفاده از امکان دانلود گزارش با فرمت pdf باید اشتراک مانکن را داشته باشید. ");
        btn_2.setText("خرید اشتراک");
        btn_1.setVisibility(View.GONE);
        btn_2.setOnClickListener((View v) -> {
            Intent intent = new Intent(this, IAB_reDirect.class);
            intent.putExtra("gift_coin","-");
            startActivity(intent);
            dialog.dismiss();
        });
        btn_1.setOnClickListener((View v) -> {
            finish();
            dialog.dismiss();
        });
        txt_close.setOnClickListener((View v) -> {
            finish();
            dialog.dismiss();
        });
        question_title.setTypeface(typeface_Medium);
        btn_1.setTypeface(typeface_Medium);
        btn_2.setTypeface(typeface_Medium);
        txt_close.setTypeface(Icon);
        dialog.show();
    }
    //----------------------------------------------------------------------------------
    public void MyToast( String ToastTxt) {
        // Short-offset variant of the custom toast, using the already loaded typeface_Medium and a
        // 120-pixel offset from the bottom.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(ToastTxt);
        Typeface typeface = typeface_Medium;
        text.setTypeface(typeface);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    //----------------------------------------------------------------------------------
    private void checkPremium() {
        // The only writer of premium. start() calls it on every resume, so a change in
        // subscription state shows up the next time this screen resumes.
        premium = calcPremium.ifPremium();
    }
    //----------------------------------------------------------------------------------
    //endregion......................................................................
    //----------------------------------------------------------------------------------
    private void PrintTheWebPage(WebView webView) {
        // assigning the print manager system service to print manager object
        printBtnPressed = true;
        // Sends the WebView's current content to the system print service on A4 paper under a
        // fixed job name. printBtnPressed and printJob let onResume look at the job afterwards.
        // The adapter should come from a page that has finished loading, which the PDF button
        // arranges by calling this from onPageFinished.
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("گزارش اپلیکیشن مانکن");
        // Create a print job with adapter instance
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
        printJob = printManager.print("گزارش اپلیکیشن مانکن", printAdapter, builder.build());
    }

    /**
     * The four tab handlers share one pattern. Tapping an open tab closes it and shows the icon
     * row again. Tapping a closed tab hides the icon row and shows the text stored in programData
     * under that tab's key: "w_type", "w_focus", "w_level" or "w_key". programData exists only in
     * workout mode, and a missing key makes toString throw.
     */
    public void onType(View view) {
        //Animation
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_type_title.startAnimation(animation);
        //Start
        String type = programData.get("w_type")
                                 .toString();
        // The local `type` shadows the field, so `this.type` is needed to reach the toggle flag.
        if (this.type) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(view.VISIBLE);
            relative_desc_txt.setVisibility(view.GONE);
            this.type = false;
        } else {
            linear_desc_icon.setVisibility(view.GONE);
            relative_desc_txt.setVisibility(view.VISIBLE);
            img_muscle.setVisibility(view.GONE);
            Txt_difi.setVisibility(view.GONE);
            Txt_desc_workout.setVisibility(view.VISIBLE);
            Txt_desc_workout.setText(type);
            // reset_desc_txt clears every toggle flag, so it must run before this.type is set to
            // true. In the other order the open state would be wiped at once.
            reset_desc_txt();
            this.type = true;
        }
    }

    public void onFocus(View view) {
        //Animation
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_focus_title.startAnimation(animation);
        //Start
        String focus = programData.get("w_focus")
                                  .toString();
        // Same toggle as onType. Only the key read and the title that animates differ.
        if (this.focus) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(view.VISIBLE);
            relative_desc_txt.setVisibility(view.GONE);
            this.focus = false;
        } else {
            linear_desc_icon.setVisibility(view.GONE);
            relative_desc_txt.setVisibility(view.VISIBLE);
            img_muscle.setVisibility(view.GONE);
            Txt_difi.setVisibility(view.GONE);
            Txt_desc_workout.setVisibility(view.VISIBLE);
            Txt_desc_workout.setText(focus);
            reset_desc_txt();
            this.focus = true;
        }
    }

    public void onLevel(View view) {
        //Animation
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_level_title.startAnimation(animation);
        //Start
        String level = programData.get("w_level")
                                  .toString();
        if (this.level) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(view.VISIBLE);
            relative_desc_txt.setVisibility(view.GONE);
            this.level = false;
        } else {
            linear_desc_icon.setVisibility(view.GONE);
            relative_desc_txt.setVisibility(view.VISIBLE);
            img_muscle.setVisibility(view.GONE);
            Txt_desc_workout.setVisibility(view.VISIBLE);
            // Only the level tab shows the difficulty view. The other tabs hide it when they open.
            Txt_difi.setVisibility(view.VISIBLE);
            Txt_desc_workout.setText(level);
            int difi_star = Integer.parseInt("2");
            switch (difi_star) {
                case 5:
                    Txt_difi.setText("\ue182");
                    break;
                case 4:
                    Txt_difi.setText("\ue181");
                    break;
                case 3:
                    Txt_difi.setText("\ue180");
                    break;
                case 2:
                    Txt_difi.setText("\ue179");
                    break;
                case 1:
                    Txt_difi.setText("\ue178");
                    break;
            }
            reset_desc_txt();
            this.level = true;
        }
    }

    public void onMuscle(View view) {
        //Animation
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_muscle_title.startAnimation(animation);
        //Start
        String muscle = programData.get("w_key")
                                   .toString();
        if (this.muscle) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(view.VISIBLE);
            relative_desc_txt.setVisibility(view.GONE);
            this.muscle = false;
        } else {
            linear_desc_icon.setVisibility(view.GONE);
            relative_desc_txt.setVisibility(view.VISIBLE);
            // The muscle tab shows img_muscle, which the other tabs hide.
            img_muscle.setVisibility(view.VISIBLE);
            Txt_desc_workout.setVisibility(view.VISIBLE);
            Txt_difi.setVisibility(view.GONE);
            Txt_desc_workout.setText(muscle);
            reset_desc_txt();
            this.muscle = true;
        }
    }

    private void reset_desc_txt() {
        // Returns all four tab titles to Gray_5 with no background and clears every toggle flag,
        // desc included. Callers rely on this clearing, so it must come before they set their own
        // flag.
        Txt_muscle_title.setTextColor(getResources().getColor(R.color.Gray_5));
        Txt_level_title.setTextColor(getResources().getColor(R.color.Gray_5));
        Txt_focus_title.setTextColor(getResources().getColor(R.color.Gray_5));
        Txt_type_title.setTextColor(getResources().getColor(R.color.Gray_5));
        Txt_muscle_title.setBackgroundDrawable(null);
        Txt_level_title.setBackgroundDrawable(null);
        Txt_focus_title.setBackgroundDrawable(null);
        Txt_type_title.setBackgroundDrawable(null);
        type = false;
        focus = false;
        level = false;
        muscle = false;
        desc = false;
    }

}
