/*
 * Builds the dashboard's main state panel. initial_component finds every view under rootView and
 * gives each one of two asset typefaces. It also prepares shared helpers: the settings, user, log,
 * custom-food, mana and coin databases, the Shamsi date string, a zero-padded local time and a
 * slash-separated Gregorian date. It then installs all click listeners. The item listeners share
 * counter fields (water, tea, limo, katan, sir, zireh, serkeh and their _temp copies) and write
 * every change at once through Uplogs.UpdateLogs as one dash-joined row. Every step dereferences
 * rootView and getActivity(), so the method must run only after rootView is inflated and while the
 * fragment is attached.
 */
package ir.soldeno.mankan.pagers;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.github.francoiscampbell.circlelayout.CircleLayout;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.FoodFragment;
import ir.soldeno.mankan.FoodList;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.calersi.Splash_calersi_activity;
import ir.soldeno.mankan.challenge.Goal_Activity;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.intro.PrefManager_banner;
import ir.soldeno.mankan.mana.MainActivity_mana;
import ir.soldeno.mankan.mana.mana_class;
import ir.soldeno.mankan.remember.remember_activity;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.lucasr.twowayview.TwoWayView;

/**
 * All view and helper fields are filled only by initial_component, so they are null until it has
 * run. The listeners it installs read fields such as water, tea, sir, calendar_down or
 * circleMenuOpen when a click happens, not when the listener is created. A value changed by one
 * handler is therefore seen by every later handler.
 */
public class State_panel extends Fragment {

    //FAB
    private CircleLayout CircleLayout;
    /**
     * Dimming layer behind the circular menu. It starts at alpha 0 and is faded between 0 and 1
     * together with the six FAB_relative containers, so its alpha always follows the menu's open
     * or closed state.
     */
    private FrameLayout CircleShadow;
    /**
     * Background and glyph text views for the six circular menu items. All twelve receive the icon
     * typeface, so their text must be glyph characters from that font rather than readable words.
     */
    private TextView FAB_back_1 ,FAB_back_2 , FAB_back_3 ,FAB_back_4, FAB_back_5 , FAB_back_6 , FAB_icon_1 ,FAB_icon_2 , FAB_icon_3 ,FAB_icon_4, FAB_icon_5 , FAB_icon_6 ;
    /**
     * Containers of the six circular menu items and also their click targets. Items 1 and 2 open
     * FoodList, 3 opens the weight dialog, 4 the remember screen, 5 the goal screen and 6 the
     * challenge dialog. All start at scale 0 until Txt_Goal_Back opens the menu.
     */
    private RelativeLayout FAB_relative_1 ,FAB_relative_2 , FAB_relative_3 ,FAB_relative_4, FAB_relative_5 , FAB_relative_6 ;
    /**
     * Bound in initial_component, but no listener or styling is attached to it there.
     */
    private RelativeLayout Float_button ;
    /**
     * Two images per tracked item. For water, limo and tea both images are shown and hidden
     * together with the item's frames. The katan, sir, zireh and serkeh handlers toggle only the
     * _2 image.
     */
    private ImageView Img_katan_1 ,Img_katan_2 , Img_limo_1 , Img_limo_2 , Img_logo ,
            Img_serkeh_1 ,Img_serkeh_2 , Img_sir_1 ,Img_sir_2 , Img_tea_1 ,Img_tea_2 , Img_water_1 , Img_water_2 , Img_zireh_1 ,Img_zireh_2 ;
    // calori panel
    private LinearLayout Linear_C_2_1 ,Linear_C_2_2 ,Linear_C_2_3 , Linear_P_Calori , Linear_P_Workout;
    /**
     * Calorie area. Taps here and on Linear_C_2_1 are both routed through goto_menu with
     * "calori_page" and 6, so they share one target.
     */
    private LinearLayout Linear_c;
    /**
     * Bound at setup; nothing else in initial_component touches it.
     */
    private RelativeLayout Linear_c_chart;
    /**
     * Bound at setup; no listener or visibility change is applied to it in initial_component.
     */
    private LinearLayout Linear_plate_hide ;
    /**
     * Weight area. It and Linear_w_2 and Linear_w_3 are all passed to goto_menu with "weight_page"
     * and 0, so tapping any of the three leads to the same place.
     */
    private RelativeLayout Linear_w;
    /**
     * The two inner weight rows. They are registered separately with goto_menu because taps on
     * inner views do not reach the outer container's listener.
     */
    private LinearLayout Linear_w_2 ,Linear_w_3 ;
    /**
     * Gregorian date taken once inside initial_component. miladiDate_st is built from it at that
     * moment and is not rebuilt later in this method.
     */
    private Date MiladiDate;
    //Banner
    private PrefManager_banner PrefManager_banner;
    /**
     * Goal progress bar. It is rotated 180 degrees during setup, so its fill grows from the
     * opposite end to the layout's default.
     */
    private ProgressBar Progress_Goal;
    /**
     * Banner container. Txt_banner_close hides it with GONE, so it also gives up its layout space,
     * and records through PrefManager_banner that the first launch has passed.
     */
    private RelativeLayout Relative_banner ;
    /**
     * Base containers for the extra items. They are bound only; visibility changes are made on the
     * item images and frames instead.
     */
    private RelativeLayout Relative_base_katan , Relative_base_limo , Relative_base_serkeh , Relative_base_sir , Relative_base_tea , Relative_base_zireh ;
    /**
     * Section containers. Relative_calculator and Relative_challenge are bound here but get no
     * listener in this method.
     */
    private RelativeLayout Relative_calculator , Relative_challenge , Relative_pedometer , Relative_water , Relative_workout ;
    /**
     * Outer vertical scroll of the panel, bound for use outside initial_component.
     */
    private ScrollView Scroll_Main;
    // calender
    private HorizontalScrollView Scroll_calendar ;
    /**
     * Two horizontal strips for the extra items and the pedometer, bound so other code in the
     * class can scroll them.
     */
    private HorizontalScrollView Scroll_mokamel , Scroll_pedometer ;
    /**
     * Current Shamsi date from PersianDate. TxtDate shows it without its first two characters, and
     * FAB items 1 and 2 pass it unchanged as the "date" extra to FoodList.
     */
    private String ShamsiDate;
    /**
     * Header, weight, calorie, food and workout labels. Label views get Yekan and the matching
     * _Icon views get the icon typeface in initial_component.
     */
    private TextView TxtCalculator_head ,TxtCalori ,TxtCaloriBmr ,TxtCaloriBmr_Icon ,TxtCaloriBmr_num ,TxtCaloriGoal ,TxtCaloriGoal_Icon ,TxtCaloriGoal_Num ,
            TxtChallenge ,TxtChange_w ,TxtChange_w_Icon ,TxtCurrent_w ,TxtCurrent_w_Txt ,TxtDate ,TxtDrawer ,TxtFood ,TxtFood_ICon ,TxtFood_Num ,
            TxtGoal_w ,TxtGoal_w_Txt ,TxtHeart ,TxtHeartIcon ,TxtHonor ,TxtMagazine_head ,TxtMood ,TxtScore ,TxtScoreIcon ,TxtStart_w ,TxtStart_w_Txt ;
    // Coin
    private TextView TxtToastBtn,TxtToastTitle ;
    /**
     * Workout summary labels. The _ICon one takes the icon font and the others take Yekan.
     */
    private TextView TxtWorkout ,TxtWorkout_ICon ,TxtWorkout_Num ,TxtWorkout_bmr ;
    /**
     * Guide text and its icon for the calorie chart: Yekan for the text, icon typeface for the
     * glyph.
     */
    private TextView Txt_CaloriChart_guide_1 , Txt_CaloriChart_guide_1_Icon ;
    //google pedo
    private TextView Txt_G_play_icon , Txt_G_step_icon , Txt_G_test ;
    /**
     * Circular menu trigger views. Txt_Goal_Back toggles the menu, Txt_Goal_Icon rotates with it,
     * and Txt_Progress_Txt is the text beside the goal bar.
     */
    private TextView Txt_Goal_Back , Txt_Goal_Icon , Txt_Progress_Txt ;
    /**
     * Add buttons for each tracked item plus the two horizontal add views. All use the icon
     * typeface, so their visible text is a glyph.
     */
    private TextView Txt_add_horizontal , Txt_add_horizontal_mokamel , Txt_add_katan , Txt_add_limo , Txt_add_serkeh ,
            Txt_add_sir , Txt_add_tea , Txt_add_water , Txt_add_zireh ;
    /**
     * Banner text in Yekan. The close action lives on Txt_banner_close, not here.
     */
    private TextView Txt_banner ;


    /**
     * Binds and configures the whole panel in one pass. It calls rootView.findViewById,
     * getActivity() and getResources() throughout, so the fragment must be attached and rootView
     * inflated first. Calling it again creates new database helpers, a new MediaPlayer and new
     * listeners; nothing from an earlier call is reused.
     */
    public void initial_component() {

        //Get app version
        PackageManager manager = getActivity().getPackageManager();
        // Stays null if the package lookup throws. The exception is only printed, and execution
        // goes on to the versionName read.
        PackageInfo info = null;
        try {
            // Flag 0 asks for the basic PackageInfo, which already carries versionName.
            info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // app_version is passed with every UpdateLogs call in the item handlers, so each stored
        // row carries the version that wrote it.
        app_version = info.versionName;

        // settings
        mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The preferences object and its editor are kept in fields for the rest of the class;
        // nothing in this method commits through the editor.
        editor = mSettings.edit();
        // db user
        db = new DatabaseHandler_User(getActivity());
        // db (a DatabaseHandler_User) and db_logs are the first two arguments of every UpdateLogs
        // call below. Both must exist before any item button is tapped.
        user = new HashMap<String, String>();
        // db record
        db_logs = new DBController(getActivity());
        // Empty maps created here for later loads; initial_component itself never fills them.
        logs = new HashMap<String, String>();
        // load data for info
        logs_last =new HashMap<String, String>();
        // db custom food
        db_custom = new DatabaseHandler_Food_Custom(getActivity());
        // db mana
        db_mana = new DatabaseHandler_mana(getActivity());
        // current date
        ShamsiDate = PersianDate.getCurrentShamsidate();
        // Coin database helper, created alongside the other helpers and not queried in this
        // method.
        db_Coin = new DatabaseHandler_Coin(getActivity());
        //time
        Date date = Calendar.getInstance(TimeZone.getDefault()).getTime();
        // 24-hour pattern with the device's default zone, the same zone used to read the current
        // instant. The formatted text therefore matches local wall-clock time before it is split
        // on ':'.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String[] time = simpleDateFormat.format(date).split(":");
        // Each part is parsed to an int and printed back, which drops any leading zero. The three
        // checks below add the zero back when one digit is left.
        String temp_hour = String.valueOf(Integer.valueOf(time[0]));
        String temp_min = String.valueOf(Integer.valueOf(time[1]));
        String temp_sec = String.valueOf(Integer.valueOf(time[2]));
        // Worked case: a formatted "09:05:03" parses to 9, 5 and 3. Each has length one, so they
        // become "09", "05" and "03" and localTime ends as "09:05:03". A part such as 14 keeps its
        // two digits unchanged.
        if (String.valueOf(Integer.valueOf(time[0])).length() == 1)
            temp_hour = "0" + Integer.valueOf(time[0]);
        if (String.valueOf(Integer.valueOf(time[1])).length() == 1)
            temp_min = "0" + Integer.valueOf(time[1]);
        if (String.valueOf(Integer.valueOf(time[2])).length() == 1)
            temp_sec = "0" + Integer.valueOf(time[2]);
        // localTime is always two digits per field joined by ':', whatever the parse step did to
        // the leading zeros.
        localTime = temp_hour + ":" + temp_min + ":" + temp_sec;
        mana = new mana_class();
        //
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth counts from 0, hence +1900 and +1; getDate is
        // already one-based. The parts are joined with '/' without padding, so month index 2 and
        // day 5 end in "/3/5", not "/03/05".
        miladiDate_st = String.valueOf(Integer.valueOf(MiladiDate.getYear() + 1900))+"/"+String.valueOf(Integer.valueOf(MiladiDate.getMonth()+1))+"/"+String.valueOf(Integer.valueOf(MiladiDate.getDate()));
        // Load animation
        AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        // Animations kept in fields so later code can start the same instances. Loading once here
        // avoids reading the animation resource again on each use.
        rotate_tishk = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_tishk);
        alert_slow = AnimationUtils.loadAnimation(getActivity(), R.anim.alert_slow);
        alpha_step = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_step);
        WseekBar_Number_Out = AnimationUtils.loadAnimation(getActivity(), R.anim.seekbar_number_out);
        rotate_tishk = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_tishk);
        //Initial code page
        Yekan = Typeface.createFromAsset(getActivity().getAssets(), "files/Bmankan_edit.ttf");
        // Yekan is used for readable text and icon for glyph views. createFromAsset throws a
        // runtime exception if an asset path is missing, which would stop setup before any view is
        // bound.
        icon = Typeface.createFromAsset(getActivity().getAssets(), "files/socicon.ttf");
        // All findViewById binding below must finish before the setTypeface, setText and listener
        // calls further down, because those calls dereference the fields assigned here.
        coin_linear = (LinearLayout) rootView.findViewById(R.id.coin_linear);
        Txt_calori_view = (TextView)rootView.findViewById(R.id.Txt_calori_view);Txt_workout_view = (TextView)rootView.findViewById(R.id.Txt_workout_view);Txt_plate_view = (TextView)rootView.findViewById(R.id.Txt_plate_view);
        Txt_calori_title_view = (TextView)rootView.findViewById(R.id.Txt_calori_title_view);Txt_workout_title_view = (TextView)rootView.findViewById(R.id.Txt_workout_title_view);Txt_plate_title_view = (TextView)rootView.findViewById(R.id.Txt_plate_title_view);
        Txt_CaloriChart_guide_1 = (TextView)rootView.findViewById(R.id.Txt_CaloriChart_guide_1);Txt_CaloriChart_guide_1_Icon = (TextView)rootView.findViewById(R.id.Txt_CaloriChart_guide_1_Icon);
        Txt_challenge_head = (TextView)rootView.findViewById(R.id.Txt_Challenge_header);Txt_weight_head = (TextView)rootView.findViewById(R.id.Txt_Weight_header);
        Txt_plate_head = (TextView)rootView.findViewById(R.id.Txt_plate_header);Txt_workout_head = (TextView)rootView.findViewById(R.id.Txt_workout_header);
        TxtCalculator_head = (TextView)rootView.findViewById(R.id.Txt_calculator_header);TxtMagazine_head = (TextView)rootView.findViewById(R.id.Txt_magazine_header);

        Txt_share = (TextView)rootView.findViewById(R.id.Txt_share_view);
        Txt_calori_header = (TextView)rootView.findViewById(R.id.Txt_calori_header);

        Img_logo = (ImageView) rootView.findViewById(R.id.Img_logo);
        Relative_challenge = (RelativeLayout) rootView.findViewById(R.id.RelativeChallenge_back);
        Progress_Goal = (ProgressBar) rootView.findViewById(R.id.Progress_Goal);
        // The rotation is set once at bind time, so any progress value set later is drawn
        // mirrored.
        Progress_Goal.setRotation(180);
        Linear_w = (RelativeLayout) rootView.findViewById(R.id.Linear_w);
        Linear_w_2 = (LinearLayout) rootView.findViewById(R.id.Linear_w_2);
        Linear_w_3 = (LinearLayout) rootView.findViewById(R.id.Linear_w_3);
        Linear_c = (LinearLayout) rootView.findViewById(R.id.Linear_Calori);
        linear_c_2 = (LinearLayout) rootView.findViewById(R.id.Linear_C_2);
        Linear_c_chart = (RelativeLayout) rootView.findViewById(R.id.Linear_C);

        linear_plate = (RelativeLayout) rootView.findViewById(R.id.linear_plate);
        Relative_water = (RelativeLayout) rootView.findViewById(R.id.Relative_water) ;
        Relative_pedometer = (RelativeLayout) rootView.findViewById(R.id.Relative_pedometer) ;
        Relative_calculator = (RelativeLayout) rootView.findViewById(R.id.linear_calculator) ;
        relative_magazine = (RelativeLayout) rootView.findViewById(R.id.linear_magazine);
        relative_base = (RelativeLayout) rootView.findViewById(R.id.Relative_statePanel) ;
        linear_setting = (LinearLayout) rootView.findViewById(R.id.Linear_Setting);
        linear_head = (LinearLayout) rootView.findViewById(R.id.LinearLayout2_1);

        calori_conut_1 = (RelativeLayout) rootView.findViewById(R.id.Linear_Chart);
        calori_conut_2 = (LinearLayout)rootView.findViewById(R.id.Linear_calori_counter_2);
        calori_conut_3 = (LinearLayout)rootView.findViewById(R.id.Linear_calori_counter_3);
        calori_conut_4 = (LinearLayout)rootView.findViewById(R.id.Linear_calori_counter_4);
        linear_toast = (LinearLayout) rootView.findViewById(R.id.linear_toast);
        // The update strip starts shifted by linear_update_down. The "Updated" check at the end of
        // this method may move it further by linear_update_up; translationYBy adds to this
        // starting offset rather than replacing it.
        linear_toast.setTranslationY(getResources().getDimension(R.dimen.linear_update_down));
        Relative_workout = (RelativeLayout) rootView.findViewById(R.id.linear_workout);
        Linear_P_Calori = (LinearLayout) rootView.findViewById(R.id.LinearPlusCalori);
        Linear_P_Workout = (LinearLayout) rootView.findViewById(R.id.LinearPlusWorkout);
        TxtCaloriBmr = (TextView)rootView.findViewById(R.id.TxtCaloriBmr);
        TxtCaloriBmr_Icon = (TextView)rootView.findViewById(R.id.TxtCaloriBmr_Icon);
        TxtCaloriBmr_num = (TextView)rootView.findViewById(R.id.TxtCaloriBmr_num);
        TxtWorkout_bmr = (TextView)rootView.findViewById(R.id.TxtWorkout_bmr);
        TxtDate = (TextView)rootView.findViewById(R.id.TxtDate);
        TxtHeartIcon = (TextView)rootView.findViewById(R.id.TxtHeartIcon);
        TxtHeart = (TextView)rootView.findViewById(R.id.TxtHeart);
        TxtScoreIcon = (TextView)rootView.findViewById(R.id.TxtScoreIcon);
        TxtScore = (TextView)rootView.findViewById(R.id.TxtScore);
        TxtChallenge = (TextView)rootView.findViewById(R.id.TxtChallenge_Icon);
        TxtHonor = (TextView)rootView.findViewById(R.id.TxtHonor_Icon);
        Txt_remember = (TextView)rootView.findViewById(R.id.TxtRemember_icon);
        TxtDrawer = (TextView)rootView.findViewById(R.id.Txt_drawer_state);
        Txt_edit_layout = (TextView)rootView.findViewById(R.id.Txt_edit_layout);
        Txt_edit_workout = (TextView)rootView.findViewById(R.id.Txt_edit_workout);
        TxtCurrent_w = (TextView)rootView.findViewById(R.id.TxtCorrent_w);TxtCurrent_w_Txt = (TextView)rootView.findViewById(R.id.TxtCorrent_w_Txt);
        TxtGoal_w = (TextView)rootView.findViewById(R.id.TxtGoal_w);TxtGoal_w_Txt = (TextView)rootView.findViewById(R.id.TxtGoal_w_Txt);
        TxtStart_w = (TextView)rootView.findViewById(R.id.TxtStart_w); TxtStart_w_Txt = (TextView)rootView.findViewById(R.id.TxtStart_w_Txt);
        Txt_Progress_Txt = (TextView)rootView.findViewById(R.id.TxtProgress_Txt);
        TxtChange_w = (TextView)rootView.findViewById(R.id.TxtChange_w);TxtChange_w_Icon = (TextView)rootView.findViewById(R.id.TxtChange_w_Icon);
        TxtFood = (TextView)rootView.findViewById(R.id.TxtFood);TxtFood_ICon = (TextView)rootView.findViewById(R.id.TxtFood_Icon);TxtFood_Num = (TextView)rootView.findViewById(R.id.TxtFood_Num);
        TxtWorkout = (TextView)rootView.findViewById(R.id.TxtWorkout);TxtWorkout_ICon = (TextView)rootView.findViewById(R.id.TxtWorkout_Icon);TxtWorkout_Num = (TextView)rootView.findViewById(R.id.TxtWorkout_Num);
        TxtCalori = (TextView)rootView.findViewById(R.id.TxtCalori);Txt_calori_g = (TextView)rootView.findViewById(R.id.TxtCalori_g);
        TxtCaloriGoal = (TextView)rootView.findViewById(R.id.TxtCaloriGoal); TxtCaloriGoal_Num = (TextView)rootView.findViewById(R.id.TxtCaloriGoal_Num); TxtCaloriGoal_Icon = (TextView)rootView.findViewById(R.id.TxtCaloriGoal_Icon);
        TxtMood = (TextView)rootView.findViewById(R.id.TxtMood);
        Txt_Goal_Icon = (TextView)rootView.findViewById(R.id.Txt_Goal_Icon);
        Txt_Goal_Back = (TextView)rootView.findViewById(R.id.Txt_Goal_Back);

        Scroll_Main = (ScrollView) rootView.findViewById(R.id.Scroll_Main);

        Float_button  = (RelativeLayout)rootView.findViewById(R.id.Float_button) ;
        //Plate PsCalories
        tv = (TextView)rootView.findViewById(R.id.txtMsg);
        // Calorie progress bars for the plate area: consumed, added and burned, plus the two
        // step-goal bars. Here they are only bound; no progress value is set.
        pCalori = (ProgressBar) rootView.findViewById(R.id.prog_calori);
        pCalori_add = (ProgressBar) rootView.findViewById(R.id.prog_calori_add);
        pCalori_burn = (ProgressBar) rootView.findViewById(R.id.prog_calori_burn);
        pStep_goal = (ProgressBar) rootView.findViewById(R.id.prog_step_goal);
        pStep_goal_G = (ProgressBar) rootView.findViewById(R.id.prog_G_step_goal);
        // Nutrient bars and their title views. Bars are bound only, and the titles get Yekan in
        // the calorie panel block below.
        prog_carb = (ProgressBar) rootView.findViewById(R.id.PlateProgressBar_carb_panel);
        prog_pro = (ProgressBar) rootView.findViewById(R.id.PlateProgressBar_pro_panel);
        prog_fat  = (ProgressBar) rootView.findViewById(R.id.PlateProgressBar_fat_panel);
        prog_fiber = (ProgressBar) rootView.findViewById(R.id.PlateProgressBar_fiber_panel);
        Txt_carb = (TextView) rootView.findViewById(R.id.Txt_carb_title_panel);
        Txt_pro = (TextView) rootView.findViewById(R.id.Txt_pro_title_panel);
        Txt_fat = (TextView) rootView.findViewById(R.id.Txt_fat_title_panel);
        Txt_fiber = (TextView) rootView.findViewById(R.id.Txt_fiber_title_panel);
        Linear_plate_hide = (LinearLayout) rootView.findViewById(R.id.linear_plate_hide);
        Txt_plate_burn_active= (TextView) rootView.findViewById(R.id.Txt_plate_burn_active);
        Txt_plate_info= (TextView) rootView.findViewById(R.id.Txt_plate_info);
        Txt_masraf= (TextView) rootView.findViewById(R.id.Txt_plate_masraf);
        Txt_masraf_icon= (TextView) rootView.findViewById(R.id.Txt_plate_masraf_icon);Txt_min_icon= (TextView) rootView.findViewById(R.id.Txt_plate_min_icon);Txt_min= (TextView) rootView.findViewById(R.id.Txt_plate_min);
        Txt_max= (TextView) rootView.findViewById(R.id.Txt_plate_max);Txt_max_icon= (TextView) rootView.findViewById(R.id.Txt_plate_max_icon);
        // Calculator
        Linear_C_2_1 = (LinearLayout) rootView.findViewById(R.id.Linear_C_2_1);
        // The three calculator rows. Linear_C_2_1 goes through goto_menu to "calori_page",
        // Linear_C_2_2 starts Splash_calersi_activity, and Linear_C_2_3 is only bound.
        Linear_C_2_2 = (LinearLayout) rootView.findViewById(R.id.Linear_C_2_2);
        Linear_C_2_3 = (LinearLayout) rootView.findViewById(R.id.Linear_C_2_3);
        // all kanal
        Txt_lose_water  = (TextView) rootView.findViewById(R.id.Txt_lose_water);
        // Water has lose, add and title views plus two frames that are animated to a height. Limo
        // and tea below follow the same layout. Katan, sir, zireh and serkeh have no frames and
        // show only a count and one image.
        Txt_add_water  = (TextView)  rootView.findViewById(R.id.Txt_add_water);
        Txt_title_water  = (TextView)  rootView.findViewById(R.id.Txt_title_water);
        Txt_add_horizontal  = (TextView)  rootView.findViewById(R.id.Txt_add_horizontal);

        // The two layered water frames. Both are shown, hidden and animated together, and the
        // second always receives a height five less than the first.
        Water_base_1 = (FrameLayout) rootView.findViewById(R.id.Water_base_frame_panel_1);
        Water_base_2 = (FrameLayout) rootView.findViewById(R.id.Water_base_frame_panel_2);

        Txt_lose_limo  = (TextView) rootView.findViewById(R.id.Txt_lose_limo);
        Txt_add_limo  = (TextView) rootView.findViewById(R.id.Txt_add_limo);
        Txt_title_limo  = (TextView) rootView.findViewById(R.id.Txt_title_limo);
        Txt_num_limo= (TextView)rootView.findViewById(R.id.Txt_num_limo);
        Txt_add_horizontal_mokamel  = (TextView)  rootView.findViewById(R.id.Txt_add_horizontal_mokamel);

        // Limo frames, handled exactly like the water frames but with the small_water_height
        // dimensions.
        limo_base_1 = (FrameLayout) rootView.findViewById(R.id.limo_base_frame_panel_1);
        limo_base_2 = (FrameLayout) rootView.findViewById(R.id.limo_base_frame_panel_2);
        //
        Txt_lose_tea  = (TextView) rootView.findViewById(R.id.Txt_lose_tea);
        Txt_add_tea  = (TextView) rootView.findViewById(R.id.Txt_add_tea);
        Txt_title_tea  = (TextView) rootView.findViewById(R.id.Txt_title_tea);
        Txt_num_tea= (TextView)rootView.findViewById(R.id.Txt_num_tea);

        // Tea frames, driven by the tea_height dimensions in the tea handlers.
        tea_base_1 = (FrameLayout) rootView.findViewById(R.id.tea_base_frame_panel_1);
        tea_base_2 = (FrameLayout) rootView.findViewById(R.id.tea_base_frame_panel_2);
        //
        Txt_lose_katan  = (TextView) rootView.findViewById(R.id.Txt_lose_katan);
        Txt_add_katan  = (TextView) rootView.findViewById(R.id.Txt_add_katan);
        Txt_title_katan  = (TextView) rootView.findViewById(R.id.Txt_title_katan);
        Txt_num_katan= (TextView)rootView.findViewById(R.id.Txt_num_katan);
        //
        Txt_lose_sir  = (TextView) rootView.findViewById(R.id.Txt_lose_sir);
        Txt_add_sir  = (TextView)rootView.findViewById(R.id.Txt_add_sir);
        Txt_title_sir  = (TextView) rootView.findViewById(R.id.Txt_title_sir);
        Txt_num_sir = (TextView)rootView.findViewById(R.id.Txt_num_sir);
        //
        Txt_lose_zireh  = (TextView) rootView.findViewById(R.id.Txt_lose_zireh);
        Txt_add_zireh  = (TextView) rootView.findViewById(R.id.Txt_add_zireh);
        Txt_title_zireh  = (TextView) rootView.findViewById(R.id.Txt_title_zireh);
        Txt_num_zireh = (TextView)rootView.findViewById(R.id.Txt_num_zireh);
        //
        Txt_lose_serkeh  = (TextView) rootView.findViewById(R.id.Txt_lose_serkeh);
        Txt_add_serkeh  = (TextView) rootView.findViewById(R.id.Txt_add_serkeh);
        Txt_title_serkeh  = (TextView) rootView.findViewById(R.id.Txt_title_serkeh);
        Txt_num_serkeh = (TextView)rootView.findViewById(R.id.Txt_num_serkeh);
        //
        Img_water_1 = (ImageView)rootView.findViewById(R.id.Img_water_1);
        Img_water_2 = (ImageView)rootView.findViewById(R.id.Img_water_2);

        Img_limo_1 = (ImageView)rootView.findViewById(R.id.Img_limo_1);
        Img_limo_2 = (ImageView)rootView.findViewById(R.id.Img_limo_2);

        Img_tea_1 = (ImageView)rootView.findViewById(R.id.Img_tea_1);
        Img_tea_2 = (ImageView)rootView.findViewById(R.id.Img_tea_2);

        Img_katan_1 = (ImageView)rootView.findViewById(R.id.Img_katan_1);
        Img_katan_2 = (ImageView)rootView.findViewById(R.id.Img_katan_2);

        Img_sir_1 = (ImageView)rootView.findViewById(R.id.Img_sir_1);
        Img_sir_2 = (ImageView)rootView.findViewById(R.id.Img_sir_2);

        Img_zireh_1 = (ImageView)rootView.findViewById(R.id.Img_zireh_1);
        Img_zireh_2 = (ImageView)rootView.findViewById(R.id.Img_zireh_2);

        Img_serkeh_1 = (ImageView)rootView.findViewById(R.id.Img_serkeh_1);
        Img_serkeh_2 = (ImageView)rootView.findViewById(R.id.Img_serkeh_2);


        //PsCalories Distance pedometer
        mStepValueView = (TextView) rootView.findViewById(R.id.step_value);
        // Pedometer read-outs bound for other code in the class. Here they only receive the Yekan
        // typeface.
        mDistanceValueView = (TextView) rootView.findViewById(R.id.distance_value);
        mCaloriesValueView = (TextView) rootView.findViewById(R.id.calories_value);
        mStepValueView_goal = (TextView) rootView.findViewById(R.id.step_value_goal);
        mStepValue_of_day = (TextView) rootView.findViewById(R.id.step_value_of_day);

        // google pedo
        mStepValueView_G = (TextView) rootView.findViewById(R.id.G_step_value);
        // A second, parallel set of pedometer views with the G prefix, styled like the first set.
        mStepValueView_G_title = (TextView) rootView.findViewById(R.id.G_step_title);
        mDistanceValueView_G = (TextView) rootView.findViewById(R.id.G_distance_value);
        mCaloriesValueView_G = (TextView) rootView.findViewById(R.id.calories_G_value);
        mStepValueView_goal_G= (TextView) rootView.findViewById(R.id.G_step_value_goal);

        // Pedometer control glyphs, all given the icon typeface further down.
        Txt_step_icon = (TextView) rootView.findViewById(R.id.Txt_step_icon);
        Txt_play_icon = (TextView) rootView.findViewById(R.id.Txt_play_icon);
        Txt_setting_icon = (TextView) rootView.findViewById(R.id.Txt_setting_icon);
        Txt_reset_pedo = (TextView) rootView.findViewById(R.id.Txt_reset_pedo);


        // Controls for the G pedometer set. The play glyph opens dialog_show_pedometer_google when
        // tapped.
        Txt_G_step_icon = (TextView) rootView.findViewById(R.id.Txt_G_step_icon);
        Txt_G_play_icon = (TextView) rootView.findViewById(R.id.Txt_G_play_icon);
        Txt_G_test = (TextView) rootView.findViewById(R.id.Txt_G_test);

        //
        Relative_base_tea = (RelativeLayout)rootView.findViewById(R.id.relative_base_tea);
        // Base layouts for the extra items, bound only.
        Relative_base_limo = (RelativeLayout)rootView.findViewById(R.id.relative_base_limo);
        Relative_base_katan = (RelativeLayout)rootView.findViewById(R.id.relative_base_katan);
        Relative_base_sir = (RelativeLayout)rootView.findViewById(R.id.relative_base_sir);
        Relative_base_zireh = (RelativeLayout)rootView.findViewById(R.id.relative_base_zireh);
        Relative_base_serkeh = (RelativeLayout)rootView.findViewById(R.id.relative_base_serkeh);
        // horizontal scroll

        Scroll_mokamel= (HorizontalScrollView)rootView.findViewById(R.id.RelativeHorizontal_back_mokamel);
        // Two horizontal scroll containers, bound without further setup here.
        Scroll_pedometer= (HorizontalScrollView)rootView.findViewById(R.id.RelativeHorizontal_back);
        // mana
        mana_drawer= (RelativeLayout) rootView.findViewById(R.id.Relative_mani_name_state);
        // Mana entry views. Tapping mana_drawer starts MainActivity_mana, and the text views only
        // receive typefaces.
        Txt_mana = (TextView) rootView.findViewById(R.id.Txt_mana_state);
        Txt_mana_meesage_num = (TextView) rootView.findViewById(R.id.Txt_mana_message_num_state);
        Txt_mana_message_back = (TextView) rootView.findViewById(R.id.Txt_mana_message_back_state);
        // banner and FAB
        Txt_banner = (TextView) rootView.findViewById(R.id.Txt_banner);
        // Banner close control and the two slider arrows. All three take the icon typeface, so
        // their text is glyphs.
        Txt_banner_close = (TextView) rootView.findViewById(R.id.Txt_banner_close);
        Relative_banner = (RelativeLayout) rootView.findViewById(R.id.Relative_banner);
        slider_btn_next = (TextView) rootView.findViewById(R.id.slider_btn_next);
        slider_btn_back = (TextView) rootView.findViewById(R.id.slider_btn_back);

        CircleLayout = (CircleLayout)rootView.findViewById(R.id.CircleLayout);
        // Shadow frame of the circular menu. Its alpha is reset to 0 further down so the menu
        // starts closed.
        CircleShadow = (FrameLayout) rootView.findViewById(R.id.circleShadowFrame);

        FAB_back_1 = (TextView) rootView.findViewById(R.id.fab_btn_back_1);
        FAB_back_2 = (TextView) rootView.findViewById(R.id.fab_btn_back_2);
        FAB_back_3 = (TextView) rootView.findViewById(R.id.fab_btn_back_3);
        FAB_back_4 = (TextView) rootView.findViewById(R.id.fab_btn_back_4);
        FAB_back_5 = (TextView) rootView.findViewById(R.id.fab_btn_back_5);
        FAB_back_6 = (TextView) rootView.findViewById(R.id.fab_btn_back_6);

        FAB_icon_1 = (TextView) rootView.findViewById(R.id.fab_btn_icon_1);
        FAB_icon_2 = (TextView) rootView.findViewById(R.id.fab_btn_icon_2);
        FAB_icon_3 = (TextView) rootView.findViewById(R.id.fab_btn_icon_3);
        FAB_icon_4 = (TextView) rootView.findViewById(R.id.fab_btn_icon_4);
        FAB_icon_5 = (TextView) rootView.findViewById(R.id.fab_btn_icon_5);
        FAB_icon_6 = (TextView) rootView.findViewById(R.id.fab_btn_icon_6);

        FAB_relative_1 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_1);
        FAB_relative_2 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_2);
        FAB_relative_3 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_3);
        FAB_relative_4 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_4);
        FAB_relative_5 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_5);
        FAB_relative_6 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_6);

        TxtToastBtn = (TextView) rootView.findViewById(R.id.Txt_Btn_toast);
        TxtToastTitle = (TextView) rootView.findViewById(R.id.Txt_title_toast);

        // Scale 0 hides each menu item while keeping it VISIBLE and in its layout position.
        // Opening then only has to animate the scale back to 1, and closing animates back to 0.
        FAB_relative_1.setScaleX(0);FAB_relative_1.setScaleY(0);
        FAB_relative_2.setScaleX(0);FAB_relative_2.setScaleY(0);
        FAB_relative_3.setScaleX(0);FAB_relative_3.setScaleY(0);
        FAB_relative_4.setScaleX(0);FAB_relative_4.setScaleY(0);
        FAB_relative_5.setScaleX(0);FAB_relative_5.setScaleY(0);
        FAB_relative_6.setScaleX(0);FAB_relative_6.setScaleY(0);
        // A transparent shadow matches the closed menu, so the first tap on Txt_Goal_Back takes
        // the open branch only if circleMenuOpen is false at that point.
        CircleShadow.setAlpha(0);CircleShadow.setAlpha(0);



        // calender

        Txt_calendar_1 = (TextView)rootView. findViewById(R.id.Txt_calendar_1);Txt_calendar_2 = (TextView)rootView. findViewById(R.id.Txt_calendar_2);
        // The 31 calendar cells are bound two per line in order, from Txt_calendar_1 to
        // Txt_calendar_31.
        Txt_calendar_3 = (TextView)rootView. findViewById(R.id.Txt_calendar_3);Txt_calendar_4 = (TextView)rootView. findViewById(R.id.Txt_calendar_4);
        Txt_calendar_5 = (TextView)rootView. findViewById(R.id.Txt_calendar_5);Txt_calendar_6 = (TextView)rootView. findViewById(R.id.Txt_calendar_6);
        Txt_calendar_7 = (TextView)rootView. findViewById(R.id.Txt_calendar_7);Txt_calendar_8 = (TextView)rootView. findViewById(R.id.Txt_calendar_8);
        Txt_calendar_9 = (TextView)rootView. findViewById(R.id.Txt_calendar_9);Txt_calendar_10 = (TextView)rootView. findViewById(R.id.Txt_calendar_10);
        Txt_calendar_11 = (TextView)rootView. findViewById(R.id.Txt_calendar_11);Txt_calendar_12 = (TextView)rootView. findViewById(R.id.Txt_calendar_12);
        Txt_calendar_13 = (TextView)rootView. findViewById(R.id.Txt_calendar_13);Txt_calendar_14 = (TextView)rootView. findViewById(R.id.Txt_calendar_14);
        Txt_calendar_15 = (TextView)rootView. findViewById(R.id.Txt_calendar_15);Txt_calendar_16 = (TextView)rootView. findViewById(R.id.Txt_calendar_16);
        Txt_calendar_17 = (TextView)rootView. findViewById(R.id.Txt_calendar_17);Txt_calendar_18 = (TextView)rootView. findViewById(R.id.Txt_calendar_18);
        Txt_calendar_19 = (TextView)rootView. findViewById(R.id.Txt_calendar_19);Txt_calendar_20 = (TextView)rootView. findViewById(R.id.Txt_calendar_20);
        Txt_calendar_21 = (TextView)rootView. findViewById(R.id.Txt_calendar_21);Txt_calendar_22 = (TextView)rootView. findViewById(R.id.Txt_calendar_22);
        Txt_calendar_23 = (TextView)rootView. findViewById(R.id.Txt_calendar_23);Txt_calendar_24 = (TextView)rootView. findViewById(R.id.Txt_calendar_24);
        Txt_calendar_25 = (TextView)rootView. findViewById(R.id.Txt_calendar_25);Txt_calendar_26 = (TextView)rootView. findViewById(R.id.Txt_calendar_26);
        Txt_calendar_27 = (TextView)rootView. findViewById(R.id.Txt_calendar_27);Txt_calendar_28 = (TextView)rootView. findViewById(R.id.Txt_calendar_28);
        Txt_calendar_29 = (TextView)rootView. findViewById(R.id.Txt_calendar_29);Txt_calendar_30 = (TextView)rootView. findViewById(R.id.Txt_calendar_30);
        Txt_calendar_31 = (TextView)rootView. findViewById(R.id.Txt_calendar_31);

        // Cell n from 1 to 27 receives 31 minus n, so cell 1 gets 30, cell 14 gets 17 and cell 27
        // gets 4. Cells 28 to 31 are bound and styled but are not passed to on_calendar in this
        // method.
        on_calendar(Txt_calendar_1,30);on_calendar(Txt_calendar_2,29);on_calendar(Txt_calendar_3,28);on_calendar(Txt_calendar_4,27);
        on_calendar(Txt_calendar_5,26);on_calendar(Txt_calendar_6,25);on_calendar(Txt_calendar_7,24);on_calendar(Txt_calendar_8,23);
        on_calendar(Txt_calendar_9,22);on_calendar(Txt_calendar_10,21);on_calendar(Txt_calendar_11,20);on_calendar(Txt_calendar_12,19);
        on_calendar(Txt_calendar_13,18);on_calendar(Txt_calendar_14,17);on_calendar(Txt_calendar_15,16);on_calendar(Txt_calendar_16,15);
        on_calendar(Txt_calendar_17,14);on_calendar(Txt_calendar_18,13);on_calendar(Txt_calendar_19,12);on_calendar(Txt_calendar_20,11);
        on_calendar(Txt_calendar_21,10);on_calendar(Txt_calendar_22,9);on_calendar(Txt_calendar_23,8);on_calendar(Txt_calendar_24,7);
        on_calendar(Txt_calendar_25,6);on_calendar(Txt_calendar_26,5);on_calendar(Txt_calendar_27,4);

        Txt_triangle = (TextView) rootView.findViewById(R.id.Txt_triangle);
        Scroll_calendar = (HorizontalScrollView) rootView.findViewById(R.id.scrollCalendar);
        relative_calendar = (RelativeLayout) rootView.findViewById(R.id.relative_calendar);
        // The scroll is posted with a 100 ms delay so it runs after the first layout pass, once
        // the strip knows its content width. FOCUS_RIGHT then moves to the right end of the strip.
        Scroll_calendar.postDelayed(new Runnable() {
            @Override
            public void run() {
                Scroll_calendar.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

        // A clickable container consumes touches that land on it, so taps on empty calendar space
        // do not fall through to views underneath.
        relative_calendar.setClickable(true);

        // Every calendar cell uses Yekan. Only the triangle marker beside the calendar uses the
        // icon font.
        Txt_calendar_1.setTypeface(Yekan); Txt_calendar_2.setTypeface(Yekan); Txt_calendar_3.setTypeface(Yekan);Txt_calendar_4.setTypeface(Yekan);
        Txt_calendar_5.setTypeface(Yekan); Txt_calendar_6.setTypeface(Yekan); Txt_calendar_7.setTypeface(Yekan);Txt_calendar_8.setTypeface(Yekan);
        Txt_calendar_9.setTypeface(Yekan); Txt_calendar_10.setTypeface(Yekan); Txt_calendar_11.setTypeface(Yekan);Txt_calendar_12.setTypeface(Yekan);
        Txt_calendar_13.setTypeface(Yekan); Txt_calendar_14.setTypeface(Yekan); Txt_calendar_15.setTypeface(Yekan);Txt_calendar_16.setTypeface(Yekan);
        Txt_calendar_17.setTypeface(Yekan); Txt_calendar_18.setTypeface(Yekan); Txt_calendar_19.setTypeface(Yekan);Txt_calendar_20.setTypeface(Yekan);
        Txt_calendar_21.setTypeface(Yekan); Txt_calendar_22.setTypeface(Yekan); Txt_calendar_23.setTypeface(Yekan);Txt_calendar_24.setTypeface(Yekan);
        Txt_calendar_25.setTypeface(Yekan); Txt_calendar_26.setTypeface(Yekan); Txt_calendar_27.setTypeface(Yekan);Txt_calendar_28.setTypeface(Yekan);
        Txt_calendar_29.setTypeface(Yekan); Txt_calendar_30.setTypeface(Yekan); Txt_calendar_31.setTypeface(Yekan);

        // The toast button and title take Yekan, while Txt_triangle takes the icon font because it
        // shows a glyph.
        TxtToastBtn.setTypeface(Yekan); TxtToastTitle.setTypeface(Yekan); Txt_triangle.setTypeface(icon);

        // Pedometer
        mStepValueView.setTypeface(Yekan);mDistanceValueView.setTypeface(Yekan);mCaloriesValueView.setTypeface(Yekan);
        // Step, distance and calorie values in both pedometer sets take Yekan. The matching
        // control glyphs take icon below.
        mStepValueView_goal.setTypeface(Yekan);mStepValue_of_day.setTypeface(Yekan);
        mStepValueView_G.setTypeface(Yekan);mStepValueView_G_title.setTypeface(Yekan);mDistanceValueView_G.setTypeface(Yekan);mCaloriesValueView_G.setTypeface(Yekan);
        mStepValueView_goal_G.setTypeface(Yekan);



        // Pedometer control glyphs take the icon font; Txt_G_test is the one G view with readable
        // text, so it takes Yekan.
        Txt_step_icon.setTypeface(icon);Txt_play_icon.setTypeface(icon);Txt_setting_icon.setTypeface(icon);
        Txt_reset_pedo.setTypeface(icon);
        Txt_G_step_icon.setTypeface(icon);Txt_G_play_icon.setTypeface(icon);Txt_G_test.setTypeface(Yekan);


        // Section headers and the three view titles use Yekan. The matching _view glyphs and the
        // share glyph use icon on the lines that follow.
        Txt_challenge_head.setTypeface(Yekan);Txt_weight_head.setTypeface(Yekan);Txt_plate_head.setTypeface(Yekan);Txt_workout_head.setTypeface(Yekan);TxtCalculator_head.setTypeface(Yekan);TxtMagazine_head.setTypeface(Yekan);
        Txt_calori_title_view.setTypeface(Yekan);Txt_workout_title_view.setTypeface(Yekan);Txt_plate_title_view.setTypeface(Yekan);
        Txt_CaloriChart_guide_1.setTypeface(Yekan);Txt_CaloriChart_guide_1_Icon.setTypeface(icon);
        Txt_calori_view.setTypeface(icon);Txt_workout_view.setTypeface(icon);Txt_plate_view.setTypeface(icon);Txt_share.setTypeface(icon);Txt_calori_header.setTypeface(Yekan);
        TxtCaloriBmr.setTypeface(Yekan);TxtCaloriBmr_Icon.setTypeface(icon);TxtCaloriBmr_num.setTypeface(Yekan);
        TxtWorkout_bmr.setTypeface(Yekan);
        // Private-use code points. They draw as glyphs only because TxtScoreIcon and TxtHeartIcon
        // receive the icon typeface a few lines below.
        TxtScoreIcon.setText("\ue095");
        TxtHeartIcon.setText("\ue096");
        // substring(2) drops the first two characters of ShamsiDate before display. A string
        // shorter than two characters would throw StringIndexOutOfBoundsException here.
        TxtDate.setText(ShamsiDate.substring(2));
        // Fixed values written at setup. Nothing in initial_component replaces them afterwards.
        TxtScore.setText("1542");
        TxtHeart.setText("54");

        // Icon font for glyph views and Yekan for the date, score and heart numbers. Order does
        // not matter here because setText above does not depend on the typeface.
        TxtScoreIcon.setTypeface(icon);TxtHeartIcon.setTypeface(icon);
        TxtChallenge.setTypeface(icon);TxtHonor.setTypeface(icon);Txt_remember.setTypeface(icon);TxtDrawer.setTypeface(icon);
        Txt_edit_layout.setTypeface(icon);Txt_edit_workout.setTypeface(icon);
        TxtDate.setTypeface(Yekan);TxtScore.setTypeface(Yekan);TxtHeart.setTypeface(Yekan);
        TxtCurrent_w.setTypeface(Yekan);TxtCurrent_w_Txt.setTypeface(Yekan);TxtGoal_w.setTypeface(Yekan);TxtGoal_w_Txt.setTypeface(Yekan);
        TxtStart_w.setTypeface(Yekan);TxtStart_w_Txt.setTypeface(Yekan);Txt_Progress_Txt.setTypeface(Yekan);
        TxtChange_w.setTypeface(Yekan);TxtChange_w_Icon.setTypeface(icon);TxtFood.setTypeface(Yekan);TxtFood_ICon.setTypeface(icon);TxtFood_Num.setTypeface(Yekan);
        TxtWorkout.setTypeface(Yekan);TxtWorkout_ICon.setTypeface(icon);TxtWorkout_Num.setTypeface(Yekan);TxtCalori.setTypeface(Yekan);
        Txt_calori_g.setTypeface(Yekan);TxtCaloriGoal.setTypeface(Yekan);TxtCaloriGoal_Num.setTypeface(Yekan);TxtCaloriGoal_Icon.setTypeface(icon);
        TxtMood.setTypeface(icon);Txt_Goal_Icon.setTypeface(icon);Txt_Goal_Back.setTypeface(icon);

        //Calori panel
        Txt_carb.setTypeface(Yekan);Txt_pro.setTypeface(Yekan);Txt_fat.setTypeface(Yekan);Txt_fiber.setTypeface(Yekan);Txt_plate_burn_active.setTypeface(Yekan);
        // In the plate panel the info, masraf, min and max icons take the icon font, while their
        // values and the burn text take Yekan.
        Txt_plate_info.setTypeface(icon);Txt_masraf.setTypeface(Yekan);Txt_masraf_icon.setTypeface(icon);Txt_min_icon.setTypeface(icon);
        Txt_min.setTypeface(Yekan);Txt_max.setTypeface(Yekan);Txt_max_icon.setTypeface(icon);
        //Calculator panel
        Txt_lose_water.setTypeface(icon);Txt_add_water.setTypeface(icon);Txt_title_water.setTypeface(Yekan);Txt_add_horizontal.setTypeface(icon);
        // Each item row follows one pattern: lose and add glyphs in icon, title and count text in
        // Yekan. Water has a title but no separate count view.
        Txt_lose_limo.setTypeface(icon);Txt_add_limo.setTypeface(icon);Txt_title_limo.setTypeface(Yekan); Txt_num_limo.setTypeface(Yekan);Txt_add_horizontal_mokamel.setTypeface(icon);
        Txt_lose_tea.setTypeface(icon);Txt_add_tea.setTypeface(icon);Txt_title_tea.setTypeface(Yekan); Txt_num_tea.setTypeface(Yekan);
        Txt_lose_katan.setTypeface(icon);Txt_add_katan.setTypeface(icon);Txt_title_katan.setTypeface(Yekan);Txt_num_katan.setTypeface(Yekan);
        Txt_lose_sir.setTypeface(icon);Txt_add_sir.setTypeface(icon);Txt_title_sir.setTypeface(Yekan);Txt_num_sir.setTypeface(Yekan);
        Txt_lose_zireh.setTypeface(icon);Txt_add_zireh.setTypeface(icon);Txt_title_zireh.setTypeface(Yekan);Txt_num_zireh.setTypeface(Yekan);
        Txt_lose_serkeh.setTypeface(icon);Txt_add_serkeh.setTypeface(icon);Txt_title_serkeh.setTypeface(Yekan);Txt_num_serkeh.setTypeface(Yekan);

        // Mana, banner, slider and FAB views get their fonts in one block. Every FAB back and icon
        // view is a glyph.
        Txt_mana.setTypeface(icon);Txt_mana_meesage_num.setTypeface(Yekan);Txt_mana_message_back.setTypeface(icon);
        Txt_banner.setTypeface(Yekan);Txt_banner_close.setTypeface(icon);
        slider_btn_next.setTypeface(icon);slider_btn_back.setTypeface(icon);
        FAB_back_1.setTypeface(icon);FAB_back_2.setTypeface(icon);FAB_back_3.setTypeface(icon);FAB_back_4.setTypeface(icon);FAB_back_5.setTypeface(icon);FAB_back_6.setTypeface(icon);
        FAB_icon_1.setTypeface(icon);FAB_icon_2.setTypeface(icon);FAB_icon_3.setTypeface(icon);FAB_icon_4.setTypeface(icon);FAB_icon_5.setTypeface(icon);FAB_icon_6.setTypeface(icon);



        // click on all page
        goto_menu(Linear_w,"weight_page",0);

        // All three weight views are registered, so a tap on any of them, not only the outer
        // container, reaches "weight_page".
        goto_menu(Linear_w_2,"weight_page",0);
        goto_menu(Linear_w_3,"weight_page",0);
        // Both calorie entries go to "calori_page" with 6; Linear_C_2_2 instead gets its own
        // listener that starts Splash_calersi_activity.
        goto_menu(Linear_c,"calori_page",6);
        goto_menu(Linear_C_2_1,"calori_page",6);

        //
        lvTest = (TwoWayView)rootView.findViewById(R.id.lvItems);
        // The four horizontal lists share this setup. Only the horizontal scrollbar is turned off,
        // and no adapter is attached in this method.
        lvTest.setHorizontalScrollBarEnabled(false);
        lvTest_challenge= (TwoWayView)rootView.findViewById(R.id.lvItems_challenge);
        lvTest_challenge.setHorizontalScrollBarEnabled(false);
        lvTest_calculator= (TwoWayView)rootView.findViewById(R.id.calculator_lvItems);
        lvTest_calculator.setHorizontalScrollBarEnabled(false);
        lvTest_magazine= (TwoWayView)rootView.findViewById(R.id.magazine_lvItems);
        lvTest_magazine.setHorizontalScrollBarEnabled(false);

        // MediaPlayer.create returns a prepared player, or null if creation fails. It is only
        // created here and never started in this method.
        mPlayer = MediaPlayer.create(getActivity(), R.raw.wining_sound);

        ///////////////////////////////////////////////////////////////



        Txt_banner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE removes the banner from layout, so the content below moves up.
                Relative_banner.setVisibility(View.GONE);
                // PrefManager_banner is not assigned in this method, so it must already hold an
                // instance when the close button is tapped.
                PrefManager_banner.setFirstTimeLaunch(false);
            }
        });

        Txt_G_play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_show_pedometer_google();
            }
        });
        Txt_edit_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The fresh list is replaced at once by the query result. The workout database is
                // opened and closed around this single read, so it is not held open while the
                // dialog runs.
                workout_list = new ArrayList<>();
                workout_db.open();
                workout_list = workout_db.getTableOfActiveWorkout();
                workout_db.close();
                // An empty result shows a short message that no workout is active, instead of
                // opening the edit dialog.
                if (!workout_list.isEmpty()) {
                    dialog_edit_workout();
                }
                else
                {
                    MyToast("تمرین ورزشی فعالی ندارید");
                }
            }
        });

        linear_plate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FoodFragment is started as an Activity through an Intent, so it must be declared
                // as one in the manifest.
                Intent Food_intent = new Intent(getActivity(), FoodFragment.class);
                startActivity(Food_intent);
            }
        });
        Linear_C_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calculator row starts Splash_calersi_activity with no extras.
                Intent Calori_intent = new Intent(getActivity(), Splash_calersi_activity.class);
                startActivity(Calori_intent);
            }
        });

        mana_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mana
                Intent mana_intent = new Intent(getActivity(), MainActivity_mana.class);
                // NO_ANIMATION suppresses the window transition, so the mana screen appears
                // without the usual slide or fade.
                mana_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mana_intent);
            }
        });
        Txt_plate_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text comes from the plate_analysis_info string resource, so it follows the
                // device locale.
                dialog_show_info(getResources().getString(R.string.plate_analysis_info));
            }
        });

        TxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 //Button animation
                Animation animate = AnimationUtils.loadAnimation(getActivity(),R.anim.image_button);
                TxtDate.startAnimation(animate);
                // calendar_down records which of two positions the calendar is in. Each branch
                // moves it by the same dimension with opposite sign and flips the flag, so taps
                // alternate. With calendar_down true, a tap sets translationY to minus the
                // dimension, fades the triangle out in 100 ms and colors the date with
                // medium_color.
                if (calendar_down)
                {
                    // translationY sets an absolute offset rather than adding to the current one,
                    // so repeated taps cannot drift the calendar further than the dimension in
                    // either direction.
                    relative_calendar.animate().translationY(-getResources().getDimension(R.dimen.progress_translate_down));
                    calendar_down = false;
                    Txt_triangle.animate().setDuration(100).alpha(0);
                    TxtDate.setTextColor(medium_color);
                }
                else
                {
                    // Opening mirrors the closing branch: the calendar moves to plus the
                    // dimension, the triangle fades back to full alpha and the date takes
                    // high_color.
                    relative_calendar.animate().translationY(getResources().getDimension(R.dimen.progress_translate_down));
                    calendar_down = true;
                    Txt_triangle.animate().alpha(1);
                    TxtDate.setTextColor(high_color);

                }
            }
        });
        Txt_add_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Water changes in half glasses. The log row lists ten '-'-separated values in
                // this order: water, step, tea, limo, katan, sir, zireh, serkeh, step_dis,
                // step_cal, then seven literal b fields. All fourteen item handlers build this
                // same order and put only their own _temp value in its slot, so any change to the
                // order must be made in all of them.
                water_temp = water_temp + (float).5;
                // add to db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water_temp + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                water = water_temp;
                // Multiplying by 10 and casting turns each half step into an exact int case: 0.5
                // gives 5 and water_height_1, 1.5 gives 15 and water_height_3, and 8 gives 80 and
                // water_height_16. Amounts above 8 fall to default and reuse water_height_16. Case
                // 0 leaves water_height at its earlier value.
                switch((int)(water_temp * 10))
                {
                    case 0: break;
                    case 5:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_1);
                        break;
                    case 10:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_2);
                        break;
                    case 15:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_3);
                        break;
                    case 20:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_4);
                        break;
                    case 25:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_5);
                        break;
                    case 30:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_6);
                        break;
                    case 35:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_7);
                        break;
                    case 40:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_8);
                        break;
                    case 45:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_9);
                        break;
                    case 50:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_10);
                        break;
                    case 55:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_11);
                        break;
                    case 60:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_12);
                        break;
                    case 65:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_13);
                        break;
                    case 70:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_14);
                        break;
                    case 75:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_15);
                        break;
                    case 80:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_16);
                        break;
                    default:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_16);
                        break;
                }
                // Animate water
                if (water_temp <= 0) {
                    // At zero the images and both frames are hidden at once without animation, so
                    // the water_height left by case 0 is never used.
                    Img_water_1.setVisibility(View.GONE);
                    Img_water_2.setVisibility(View.GONE);
                    Water_base_1.setVisibility(View.GONE);
                    Water_base_2.setVisibility(View.GONE);

                }
                else {
                    Img_water_1.setVisibility(View.VISIBLE);
                    Img_water_2.setVisibility(View.VISIBLE);
                    Water_base_1.setVisibility(View.VISIBLE);
                    Water_base_2.setVisibility(View.VISIBLE);
                    // The second frame is animated with a height five less and 200 instead of 0 as
                    // the last argument; 2000 is passed to both calls.
                    LayoutAnimate(Water_base_1, 2000, water_height, 0);
                    LayoutAnimate(Water_base_2, 2000, water_height - 5, 200);

                }
                //Text
                float f2 =  water_temp % 1; int add_num = (int)water_temp;
                // water_temp changes only in half steps, which a float holds exactly, so
                // water_temp % 1 is exactly 0 or 0.5 and the == tests are reliable. For example,
                // 2.5 gives f2 0.5 and add_num 2, choosing "2 لیوان و نیم"; 0.5 gives the
                // half-glass text, 0 gives "خالی", and 3 falls to the last branch.
                if ( f2== 0.5 && add_num == 0)
                    Txt_title_water.setText("نصف لیوان");
                else if ( f2== 0.5 && add_num != 0)
                    Txt_title_water.setText(add_num + " لیوان و نیم");
                else if (f2== 0 && add_num == 0)
                    Txt_title_water.setText("خالی");
                else Txt_title_water.setText(add_num + " لیوان");

            }
        });
        Txt_lose_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes off half a glass and clamps at 0. A tap at zero still writes a row, with 0
                // rather than a negative amount.
                water_temp = water_temp - (float).5;
                if (water_temp < 0) {water_temp = 0;}
                // add to db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water_temp + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                water = water_temp;
                // Same mapping as the add handler. When the amount drops to 0, case 0 keeps the
                // previous height, but the branch below hides the views without using it.
                switch((int)(water_temp * 10))
                {
                    case 0: break;
                    case 5:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_1);
                        break;
                    case 10:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_2);
                        break;
                    case 15:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_3);
                        break;
                    case 20:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_4);
                        break;
                    case 25:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_5);
                        break;
                    case 30:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_6);
                        break;
                    case 35:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_7);
                        break;
                    case 40:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_8);
                        break;
                    case 45:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_9);
                        break;
                    case 50:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_10);
                        break;
                    case 55:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_11);
                        break;
                    case 60:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_12);
                        break;
                    case 65:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_13);
                        break;
                    case 70:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_14);
                        break;
                    case 75:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_15);
                        break;
                    case 80:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_16);
                        break;
                    default:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_16);
                        break;
                }
                // Animate water
                if (water_temp <= 0) {
                    // Hiding at zero is immediate here, unlike the limo and tea lose handlers,
                    // which first animate the frames down and hide them later.
                    Img_water_1.setVisibility(View.GONE);
                    Img_water_2.setVisibility(View.GONE);
                    Water_base_1.setVisibility(View.GONE);
                    Water_base_2.setVisibility(View.GONE);

                }
                else {
                    Img_water_1.setVisibility(View.VISIBLE);
                    Img_water_2.setVisibility(View.VISIBLE);
                    Water_base_1.setVisibility(View.VISIBLE);
                    Water_base_2.setVisibility(View.VISIBLE);
                    LayoutAnimate(Water_base_1, 2000, water_height, 0);
                    LayoutAnimate(Water_base_2, 2000, water_height - 5, 200);

                }
                //Text
                float f2 =  water_temp % 1; int add_num = (int)water_temp;
                if ( f2== 0.5 && add_num == 0)
                    Txt_title_water.setText("نصف لیوان");
                else if ( f2== 0.5 && add_num != 0)
                    Txt_title_water.setText(add_num + " لیوان و نیم");
                else if (f2== 0 && add_num == 0)
                    Txt_title_water.setText("خالی");
                else Txt_title_water.setText(add_num + " لیوان");

            }
        });
        Txt_add_limo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limo also moves in half steps. Its log row puts limo_temp in the fourth slot and
                // the current water, tea and other values elsewhere.
                limo_temp = limo_temp + (float).5;

                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo_temp + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                limo = limo_temp;
                // Only 0.5 and 1 have their own heights; every amount above 1 reuses
                // small_water_height_2. Case 0 keeps the earlier limo_height, which the zero
                // branch below does not use.
                switch((int)(limo * 10))
                {
                    case 0: break;
                    case 5:
                        limo_height = (int)getResources().getDimension(R.dimen.small_water_height_1);
                        break;
                    case 10:
                        limo_height = (int)getResources().getDimension(R.dimen.small_water_height_2);
                        break;

                    default:
                        limo_height = (int)getResources().getDimension(R.dimen.small_water_height_2);
                        break;
                }
                // Animate limo
                if (limo_temp <= 0) {
                    // Zero hides the limo images and frames immediately; positive amounts show
                    // them and animate both frames, the second five lower.
                    Img_limo_1.setVisibility(View.GONE);
                    Img_limo_2.setVisibility(View.GONE);
                    limo_base_1.setVisibility(View.GONE);
                    limo_base_2.setVisibility(View.GONE);

                }
                else {
                    Img_limo_1.setVisibility(View.VISIBLE);
                    Img_limo_2.setVisibility(View.VISIBLE);
                    limo_base_1.setVisibility(View.VISIBLE);
                    limo_base_2.setVisibility(View.VISIBLE);
                    LayoutAnimate(limo_base_1, 2000, limo_height, 0);
                    LayoutAnimate(limo_base_2, 2000, limo_height - 5, 200);

                }
                //Text
                float f2 =  limo_temp % 1; int add_num = (int)limo_temp;
                // The same half-step label rules as water: 1.5 gives "1 لیوان و نیم", 0.5 gives
                // the half-glass text and 0 gives "خالی".
                if ( f2== 0.5 && add_num == 0)
                    Txt_num_limo.setText("نصف لیوان");
                else if ( f2== 0.5 && add_num != 0)
                    Txt_num_limo.setText(add_num + " لیوان و نیم");
                else if (f2== 0 && add_num == 0)
                    Txt_num_limo.setText("خالی");
                else Txt_num_limo.setText(add_num + " لیوان");
            }
        });
        Txt_lose_limo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by half and clamps at 0 before logging, so the stored limo value is
                // never negative.
                limo_temp = limo_temp - (float).5;
                if (limo_temp < 0) {limo_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo_temp + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                limo = limo_temp;
                switch((int)(limo * 10))
                {
                    // Unlike the add handler, case 0 here sets small_water_height_0, which gives
                    // the frames a target when they shrink on the way to zero.
                    case 0: limo_height = (int)getResources().getDimension(R.dimen.small_water_height_0); break;
                    case 5: limo_height = (int)getResources().getDimension(R.dimen.small_water_height_1); break;
                    case 10:limo_height = (int)getResources().getDimension(R.dimen.small_water_height_2); break;

                    default: limo_height = (int)getResources().getDimension(R.dimen.small_water_height_2); break;
                }
                // Animate limo
                if (limo_temp <= 0) {
                    // At zero both frames are first animated to small_water_height_0, this time
                    // with the same height for both. The views are hidden only afterwards.
                    LayoutAnimate(limo_base_1, 2000, limo_height, 0);
                    LayoutAnimate(limo_base_2, 2000, limo_height, 200);
                    // The Handler is created on the click thread, which is the main thread, so the
                    // posted Runnable also runs there and may change views.
                    final android.os.Handler handler = new android.os.Handler();
                    // The 2000 ms delay equals the value passed to LayoutAnimate above, so hiding
                    // waits that long after the shrink starts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Img_limo_1.setVisibility(View.GONE);Img_limo_2.setVisibility(View.GONE);limo_base_1.setVisibility(View.GONE);limo_base_2.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                else {
                    Img_limo_1.setVisibility(View.VISIBLE);Img_limo_2.setVisibility(View.VISIBLE);limo_base_1.setVisibility(View.VISIBLE);limo_base_2.setVisibility(View.VISIBLE);
                    // Positive amounts show every limo view first, so frames hidden by an earlier
                    // drop to zero reappear before they animate.
                    LayoutAnimate(limo_base_1, 2000, limo_height, 0);LayoutAnimate(limo_base_2, 2000, limo_height - 5, 200);

                }
                //Text
                float f2 =  limo_temp % 1; int add_num = (int)limo_temp;
                if ( f2== 0.5 && add_num == 0)
                    Txt_num_limo.setText("نصف لیوان");
                else if ( f2== 0.5 && add_num != 0)
                    Txt_num_limo.setText(add_num + " لیوان و نیم");
                else if (f2== 0 && add_num == 0)
                    Txt_num_limo.setText("خالی");
                else Txt_num_limo.setText(add_num + " لیوان");
            }
        });
        Txt_add_tea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tea also moves in half steps. Its log row puts tea_temp in the third slot.
                tea_temp = tea_temp + (float).5;
                // add db
                Uplogs.UpdateLogs(db, db_logs, "waist",
                        water + "-" + step + "-" + tea_temp+ "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version, true, id_temp, false);
                tea = tea_temp;
                // Heights exist for 0 through 2 glasses in half steps; any amount above 2 reuses
                // tea_height_4. Unlike water and limo, case 0 sets tea_height_0 in both tea
                // handlers.
                switch ((int) (tea * 10)) {
                    case 0:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_0);
                        break;
                    case 5:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_1);
                        break;
                    case 10:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_2);
                        break;
                    case 15:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_3);
                        break;
                    case 20:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                        break;

                    default:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                        break;
                }
                // Animate Tea
                if (tea_temp <= 0) {
                    // Zero hides the tea views immediately in the add handler. The lose handler
                    // instead shrinks the frames first and hides them after a delay.
                    Img_tea_1.setVisibility(View.GONE);Img_tea_2.setVisibility(View.GONE);tea_base_1.setVisibility(View.GONE);tea_base_2.setVisibility(View.GONE);
                } else {
                    Img_tea_1.setVisibility(View.VISIBLE);Img_tea_2.setVisibility(View.VISIBLE);tea_base_1.setVisibility(View.VISIBLE);tea_base_2.setVisibility(View.VISIBLE);
                    LayoutAnimate(tea_base_1, 2000, tea_height, 0);LayoutAnimate(tea_base_2, 2000, tea_height - 5, 200);
                }
                //Text
                float f2 = tea_temp % 1;
                int add_num = (int) tea_temp;
                // Label rules match water: 2 gives "2 لیوان", 1.5 gives "1 لیوان و نیم" and 0
                // gives "خالی".
                if (f2 == 0.5 && add_num == 0) Txt_num_tea.setText("نصف لیوان");
                else if (f2 == 0.5 && add_num != 0) Txt_num_tea.setText(add_num + " لیوان و نیم");
                else if (f2 == 0 && add_num == 0) Txt_num_tea.setText("خالی");
                else Txt_num_tea.setText(add_num + " لیوان");
            }
        });
        Txt_lose_tea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tea_temp = tea_temp - (float).5;
                // Clamped at 0, so a tap on lose with no tea still writes a row with 0.
                if (tea_temp < 0) {tea_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea_temp + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                tea = tea_temp;
                switch ((int) (tea * 10)) {
                    case 0:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_0);
                        break;
                    case 5:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_1);
                        break;
                    case 10:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_2);
                        break;
                    case 15:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_3);
                        break;
                    case 20:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                        break;

                    default:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                        break;
                }

                // Animate Tea
                if (tea_temp <= 0) {
                    // Both frames shrink to tea_height_0 with the same height; the views are
                    // hidden by the delayed Runnable 2000 ms later.
                    LayoutAnimate(tea_base_1, 2000, tea_height, 0);
                    LayoutAnimate(tea_base_2, 2000, tea_height, 200);
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Img_tea_1.setVisibility(View.GONE);
                            Img_tea_2.setVisibility(View.GONE);
                            tea_base_1.setVisibility(View.GONE);
                            tea_base_2.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                else {
                    // Shows the tea views again before animating, so a state hidden at zero is
                    // restored when the amount is still positive.
                    Img_tea_1.setVisibility(View.VISIBLE);
                    Img_tea_2.setVisibility(View.VISIBLE);
                    tea_base_1.setVisibility(View.VISIBLE);
                    tea_base_2.setVisibility(View.VISIBLE);
                    LayoutAnimate(tea_base_1, 2000, tea_height, 0);
                    LayoutAnimate(tea_base_2, 2000, tea_height - 5, 200);
                }
                //Text
                float f2 =  tea_temp % 1; int add_num = (int)tea_temp;
                if ( f2== 0.5 && add_num == 0){ Txt_num_tea.setText("نصف لیوان");}
                else if ( f2== 0.5 && add_num != 0)  Txt_num_tea.setText(add_num + " لیوان و نیم");
                else if (f2== 0 && add_num == 0)  Txt_num_tea.setText("خالی");
                else   Txt_num_tea.setText(add_num + " لیوان");
            }
        });
        Txt_add_katan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Katan moves in whole units, not halves. Its log row puts katan_temp in the fifth
                // slot.
                katan_temp = katan_temp + 1;
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan_temp + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                katan = katan_temp;
                //
                Img_katan_2.setVisibility(View.VISIBLE);
                // Animate
                if (katan <= 0) {
                    Txt_num_katan.setText("خالی");
                    Img_katan_2.setVisibility(View.GONE);
                }
                else {
                    // The label is the count plus the unit word, so 3 gives "3 قاشق". Img_katan_2
                    // is visible whenever the count is positive.
                    Txt_num_katan.setText(katan +" قاشق");
                    Img_katan_2.setVisibility(View.VISIBLE);
                }

            }
        });

        Txt_lose_katan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by one and clamps at 0, so the count and the stored value never go
                // negative.
                katan_temp = katan_temp - 1;
                if (katan_temp < 0) {katan_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan_temp + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                katan = katan_temp;
                // Animate
                if (katan <= 0)Img_katan_2.setVisibility(View.GONE);
                // At zero the label reads "خالی" and the image is hidden; any positive count shows
                // the count label and the image.
                if (katan <= 0) {
                    Txt_num_katan.setText("خالی");
                    Img_katan_2.setVisibility(View.GONE);
                }
                else {
                    Txt_num_katan.setText(katan +" قاشق");
                    Img_katan_2.setVisibility(View.VISIBLE);
                }

            }
        });

        Txt_add_sir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sir moves in whole units. Its log row puts sir_temp in the sixth slot.
                sir_temp = sir_temp + 1;
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir_temp + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                sir = sir_temp;
                // Animate
                Img_sir_2.setVisibility(View.VISIBLE);
                if (sir <= 0) {
                    Txt_num_sir.setText("خالی");
                    Img_sir_2.setVisibility(View.GONE);}
                else {
                    // Same pattern as katan with a different unit word, so 2 gives "2 حبه".
                    Txt_num_sir.setText(sir +" حبه");
                    Img_sir_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_lose_sir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by one with a clamp at 0 before the row is written.
                sir_temp = sir_temp - 1;
                if (sir_temp < 0) {sir_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir_temp + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                sir = sir_temp;

                // Animate
                if (sir <= 0)Img_sir_2.setVisibility(View.GONE);
                // Zero shows "خالی" and hides Img_sir_2; a positive count shows the count label
                // and the image.
                if (sir <= 0) {
                    Txt_num_sir.setText("خالی");
                    Img_sir_2.setVisibility(View.GONE);
                } else {
                    Txt_num_sir.setText(sir + " حبه");
                    Img_sir_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_add_zireh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zireh moves in whole units. Its log row puts zireh_temp in the seventh slot.
                zireh_temp = zireh_temp + 1;
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh_temp + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                zireh = zireh_temp;
                // Animate
                Img_zireh_2.setVisibility(View.VISIBLE);
                if (zireh <= 0) {
                    Txt_num_zireh.setText("خالی");
                    Img_zireh_2.setVisibility(View.GONE);
                }
                else {
                    // The label uses the same unit word as katan, so 4 gives "4 قاشق".
                    Txt_num_zireh.setText(zireh +" قاشق");
                    Img_zireh_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_lose_zireh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by one with a clamp at 0, then logs the clamped value.
                zireh_temp = zireh_temp - 1;
                if (zireh_temp < 0) {zireh_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh_temp + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                zireh = zireh_temp;
                // Animate
                if (zireh <= 0)Img_zireh_2.setVisibility(View.GONE);
                // Zero shows "خالی" and hides the image; a positive count shows count and image.
                if (zireh <= 0) {
                    Txt_num_zireh.setText("خالی");
                    Img_zireh_2.setVisibility(View.GONE);
                }
                else {
                    Txt_num_zireh.setText(zireh +" قاشق");
                    Img_zireh_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_add_serkeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serkeh moves in whole units. Its log row puts serkeh_temp in the eighth slot,
                // the last item before step_dis and step_cal.
                serkeh_temp = serkeh_temp + 1;
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh_temp + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                serkeh = serkeh_temp;
                // Animate
                Img_serkeh_2.setVisibility(View.VISIBLE);
                if (serkeh <= 0) {
                    Txt_num_serkeh.setText("خالی");
                    Img_serkeh_2.setVisibility(View.GONE);
                }
                else {
                    // The label is the count with the same unit word as katan and zireh.
                    Txt_num_serkeh.setText(serkeh +" قاشق");
                    Img_serkeh_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_lose_serkeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by one with a clamp at 0, then logs the clamped value.
                serkeh_temp = serkeh_temp - 1;
                if (serkeh_temp < 0) {serkeh_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh_temp + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                serkeh = serkeh_temp;
                // Animate
                if (serkeh <= 0)Img_serkeh_2.setVisibility(View.GONE);
                // Zero shows "خالی" and hides Img_serkeh_2; a positive count shows count and
                // image.
                if (serkeh <= 0) {
                    Txt_num_serkeh.setText("خالی");
                    Img_serkeh_2.setVisibility(View.GONE);
                }
                else {
                    Txt_num_serkeh.setText(serkeh +" قاشق");
                    Img_serkeh_2.setVisibility(View.VISIBLE);
                }
            }
        });

        // weight dialog
        TxtCurrent_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the weight dialog. sv is null-checked before hide() because it may not
                // exist yet when the weight value is tapped.
                dialog_show_weight();
                if (sv != null)
                sv.hide();
            }
        });
        FAB_relative_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu item 3 does the same as tapping the current weight: open the weight dialog,
                // then hide sv if it is set.
                dialog_show_weight();
                if (sv != null)
                    sv.hide();
            }
        });
        Txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is handled entirely by shareResultToFacebook; this listener only
                // forwards the tap.
                shareResultToFacebook();}
        });
        Txt_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the layout edit dialog with no precondition, unlike the workout edit,
                // which first checks for active workouts.
                dialog_edit_layout();
            }

        });
        // challenge
        FAB_relative_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press animation is started before the dialog opens, so it plays while the
                // dialog appears.
                Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                FAB_relative_6.startAnimation(animate);
                dialog_challenge_show ();
            }
        });
        // remember
        FAB_relative_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                FAB_relative_4.startAnimation(animate);
                // Starts remember_activity with no extras after the press animation.
                Intent Remember_intent = new Intent(getActivity(), remember_activity.class);
                startActivity(Remember_intent);
            }
        });
        // goal
        FAB_relative_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                FAB_relative_5.startAnimation(animate);
                // sv is hidden before the pregnancy check, so it closes even when the goal screen
                // is refused.
                if (sv != null)
                    sv.hide();
                // While pregnancy is set, a message explains that the goal section is unavailable
                // and Goal_Activity is not started.
                if (pregnancy)
                    MyToast ( "در حالت فعال بودن بارداری امکان مشاهده بخش هدف را ندارید");
                else {
                    Intent Goal_intent = new Intent(getActivity(), Goal_Activity.class);
                    startActivity(Goal_intent);
                }
            }
        });
        TxtDrawer.setOnClickListener(new View.OnClickListener() {
            // The host activity must be a _Dashbord; any other host makes this cast throw
            // ClassCastException on tap.
            @Override
            public void onClick(View v) {
                ((_Dashbord)getActivity()).openDrawer();
            }
        });
        coin_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same Animation instance is started on both score views, so they animate in
                // step.
                Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                TxtScore.startAnimation(animate);
                TxtScoreIcon.startAnimation(animate);
                // Starts IAB_reDirect and then hides sv if it is set.
                Intent updateBarcode_intent = new Intent(getActivity(), IAB_reDirect.class);
                startActivity(updateBarcode_intent);
                if (sv != null)
                    sv.hide();
            }
        });
        // circle menu
        Txt_Goal_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // circleMenuOpen decides the direction. Durations rise by 60 ms per item, from 60
                // for item 1 to 360 for item 6, so items open and close one after another instead
                // of all at once.
                if (circleMenuOpen)
                {
                    // Closing fades the shadow and shrinks each item to scale and alpha 0, which
                    // returns them to their initial hidden state.
                    CircleShadow.animate().setDuration(60).alpha(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_1.animate().setDuration(60).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_2.animate().setDuration(120).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_3.animate().setDuration(180).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_4.animate().setDuration(240).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_5.animate().setDuration(300).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_6.animate().setDuration(360).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    // The trigger icon rotates back to 0 when the menu closes and to 45 when it
                    // opens, so its angle reflects the current state.
                    Txt_Goal_Icon.animate().rotation(0).setInterpolator(new OvershootInterpolator());
                    // The closed state always uses egg_login_screen, whatever the theme.
                    Txt_Goal_Back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                    circleMenuOpen = false ;
                }
                else
                {
                    // Opening sets the shadow and every item to alpha 1 and scale 1 with the same
                    // 60 ms stagger.
                    CircleShadow.animate().setDuration(60).alpha(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_1.animate().setDuration(60).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_2.animate().setDuration(120).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_3.animate().setDuration(180).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_4.animate().setDuration(240).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_5.animate().setDuration(300).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_6.animate().setDuration(360).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    Txt_Goal_Icon.animate().rotation(45).setInterpolator(new OvershootInterpolator());
                    // The open state color depends on light_theme: Gray_1 for a light theme and
                    // Gray_5 otherwise.
                    if(light_theme) Txt_Goal_Back.setTextColor(getResources().getColor(R.color.Gray_1));
                    else Txt_Goal_Back.setTextColor(getResources().getColor(R.color.Gray_5));
                    circleMenuOpen = true ;
                }
            }
        });
        FAB_relative_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items 1 and 2 both open FoodList with the panel's ShamsiDate. They differ only
                // in the "category" extra, 13 here and 17 for item 2.
                Intent search_intent = new Intent(getActivity(), FoodList.class);
                search_intent.putExtra("category",13);
                search_intent.putExtra("date",ShamsiDate);
                startActivity(search_intent);
            }
        });
        FAB_relative_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent search_intent = new Intent(getActivity(), FoodList.class);
                // Same date extra as item 1, with category 17.
                search_intent.putExtra("category",17);
                search_intent.putExtra("date",ShamsiDate);
                startActivity(search_intent);
            }
        });
        TxtToastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web page through ACTION_VIEW, so any installed browser may handle
                // it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.download.example/app/"));
                startActivity(browserIntent);
            }
        });



        // Toast update
        if (!state_panel.getBoolean("Updated", false)  ) {
            // state_panel is read as preferences. When "Updated" is missing or false, the strip
            // slides by linear_update_up over 500 ms on top of the offset set at bind time; when
            // it is true the strip stays where it was placed.
            linear_toast.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_update_up));
        }

    }

}
