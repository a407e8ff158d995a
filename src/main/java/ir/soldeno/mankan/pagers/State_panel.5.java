/*
 * Refreshes the fragment's dashboard for the current day from the user's log rows and preferences.
 * StartCheck first nudges the home widget and builds the Gregorian date strings. It shows or hides
 * the edit controls according to the online flag, and may open the tour activity. It then either
 * does a light refresh of the message count, or does a full load. The full load parses the packed
 * log strings into fields, draws the drink glasses and counters, rewrites normalised strings back
 * through Uplogs, schedules or cancels reminder notifications keyed to message ids in db_mana,
 * applies section-visibility preferences and rebuilds the calendar, workout, challenge and chart
 * areas. Most state lives in instance fields shared with the class's other methods, and db_mana
 * must be opened before any of its calls and closed afterwards.
 */
package ir.soldeno.mankan.pagers;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.mikephil.charting.data.Entry;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.intro.PrefManager_Update;
import ir.soldeno.mankan.intro.PrefManager_Workout_Load;
import ir.soldeno.mankan.mana.MainActivity_mana;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.widget.SimpleWidgetProvider;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Fragment whose fields cache one day's parsed log values and the views that show them; StartCheck
 * fills the fields and views in a fixed order, and the drawing helpers read the fields it sets.
 */
public class State_panel extends Fragment {
     private DatabaseHandler_User db;
     private DatabaseHandler_Coin db_Coin;
     /**
      * logs holds the latest log row as read by getLogsDetails_last, keyed by column name;
      * logs_date holds the row for ShamsiDate as read by getLogsDetails, and is empty when that
      * day has no row.
      */
     private DBController db_logs;
     private HashMap<String, String> logs, logs_date;

     /**
      * MiladiDate is the current Gregorian time, and miladiDate_st is its unpadded year/month/day
      * text. miladi_st_complete is the same text with a two-digit month and day. ShamsiDate is the
      * day whose log StartCheck loads.
      */
     private Date MiladiDate;
     private String ShamsiDate, miladiDate_st, miladi_st_complete, app_version, MARKET;

     private double calori_temp;

     private float calori, energy;

     /**
      * limo is the amount parsed from index 3 of the waist string, in half steps; limo_temp keeps
      * the value that was last drawn.
      */
     private float limo, limo_temp;

     /**
      * katan is the integer count from index 4 of the waist string. id_temp is the log row id that
      * every UpdateLogs call in StartCheck targets. limo_height is the pixel height picked for the
      * small glass.
      */
     private int katan, id_temp, limo_height, katan_temp;
     /**
      * goal_N_num and goal_N_ok come from the N-th comma part of goal_num, which has the form
      * number-flag; for example "70.5-1" gives 70.5 and 1.
      */
     private int goal_1_ok, goal_2_ok, goal_3_ok, goal_4_ok, goal_5_ok, goal_6_ok;
     private Float goal_1_num, goal_2_num, goal_3_num, goal_4_num, goal_5_num, goal_6_num;
     /**
      * The eighteen medal counters parsed from the comma-separated medal column; parts 12 to 18
      * default to 0 when the stored string is shorter.
      */
     private int medal_part_1, medal_part_2, medal_part_3, medal_part_4, medal_part_5, medal_part_6, medal_part_7, medal_part_8, medal_part_9, medal_part_10, medal_part_11, medal_part_12, medal_part_13, medal_part_14, medal_part_15, medal_part_16, medal_part_17, medal_part_18;
     private int act, goal;

     private HashMap<String, Object> challenge_HashMap, msg;
     /**
      * coin, medal, age, height, hip and goal_num are copied as raw strings from the latest log
      * row and parsed where they are used.
      */
     private String coin, medal, age, height, hip, goal_num;

     /**
      * goal_part_1 to goal_part_6 hold the raw number-flag parts of goal_num before they are
      * split; part_4 is parsed as an integer in the weight-loss check.
      */
     private String goal_part_1, goal_part_2, goal_part_3, goal_part_4, goal_part_5, goal_part_6, part_4;

     private String carb_num, fat_num, fiber_num;

     /**
      * Each drink row has a lose and an add control. StartCheck switches all of them between
      * VISIBLE and INVISIBLE as a group according to the online flag.
      */
     private TextView Txt_title_water
             , TxtScore, TxtCurrent_w
             , Txt_lose_water, Txt_lose_limo, Txt_lose_tea, Txt_lose_katan, Txt_lose_sir, Txt_lose_zireh, Txt_lose_serkeh
             , Txt_add_water, Txt_add_limo, Txt_add_tea, Txt_add_katan, Txt_add_sir, Txt_add_zireh, Txt_add_serkeh
             , Txt_num_limo, Txt_num_tea, Txt_num_katan, Txt_num_sir, Txt_num_zireh, Txt_num_serkeh, Txt_reset_pedo;

     private TextView Txt_play_icon, Txt_calendar_27;

     /**
      * The _1 and _2 images of water, limo and tea are always shown or hidden in pairs, together
      * with their FrameLayout bases.
      */
     private ImageView Img_water_1, Img_limo_1, Img_tea_1;
     private ImageView Img_water_2, Img_limo_2, Img_tea_2;
     private ImageView Img_katan_2, Img_zireh_2, Img_sir_2, Img_serkeh_2;

     /**
      * These containers are the dashboard sections, and the Setting_panel block of StartCheck
      * hides or shows each one from preference flags.
      */
     private RelativeLayout Relative_base_tea, Relative_base_limo, Relative_base_katan, Relative_base_sir, Relative_base_zireh
             , Relative_base_serkeh , Relative_water, Float_button
             , Linear_c_chart, Linear_w, Relative_pedometer, Relative_workout
             , linear_plate, Relative_challenge;

     private LinearLayout linear_c_2;

     /**
      * The FrameLayout bases are the fill areas that LayoutAnimate grows to the chosen height when
      * the amount is above zero.
      */
     private FrameLayout Water_base_1, limo_base_1;
     private FrameLayout Water_base_2, limo_base_2;
     private HorizontalScrollView Scroll_pedometer, Scroll_mokamel;

     private LinearLayout Linear_c, Linear_w_2, Linear_w_3;

     private DatabaseHandler_mana db_mana;
     private SharedPreferences mana_setting;
     private SharedPreferences.Editor mana_editor;

     private DatabaseHandler_Food_Custom db_custom;

     /**
      * Goal_Array and pregnancy_goal_cal are chart entry lists, and StartCheck replaces them with
      * new empty lists on each full load.
      */
     private ArrayList<Entry> Goal_Array, pregnancy_goal_cal;

     private PrefManager_Update prefManager_Update;
     private PrefManager_Workout_Load prefManager_workout_load;

     /**
      * When pregnancy is true, the two weight-goal rows are hidden after all preference checks
      * have run, so it overrides check_weight and check_goal_w.
      */
     private boolean pregnancy;

     /**
      * burn_setting holds the drink toggles and the meal flag. Both it and none_line_goal are
      * taken from the default preferences file.
      */
     private SharedPreferences burn_setting, none_line_goal;

     private SharedPreferences.Editor none_line_editor, editor;

     /**
      * Runs the whole refresh. Pass online as true to show the day read-only, with its edit
      * controls hidden and the weight text disabled; pass false for normal editing. The method may
      * call itself with false after it creates the user's first row or after it falls back to
      * today, and it can return early at two points.
      */
     public void StartCheck(boolean online){
          // Create an intent fo the type of widget we want to update.
          Intent intent = new Intent(getActivity(), SimpleWidgetProvider.class);
          // Set the action to tell the widget we are updating it.
          intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
          // Get a reference to the widget instances.
          AppWidgetManager widgetManager = AppWidgetManager.getInstance(getActivity());
          // Every widget instance of SimpleWidgetProvider is collected, so the broadcast below
          // refreshes them all at once. An empty array is sent when none are placed.
          int[] ids = widgetManager.getAppWidgetIds(new ComponentName(getActivity(), SimpleWidgetProvider.class));
          // Add the ids as an intent extra, then send the intent.
          intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
          // The widget broadcast goes out before any branch below, so it is sent even on the
          // early-return paths.
          getActivity().sendBroadcast(intent);

          // MARKET is read from resources on every call. Nothing else in this method uses it, so
          // it only serves the class's other methods.
          MARKET=getResources().getString(R.string.market);




          // Date.getYear counts from 1900 and getMonth from 0, which is why 1900 and 1 are added
          // to give a real year and month.
          MiladiDate = new Date();
          miladiDate_st=(MiladiDate.getYear()+1900)+"/"+(MiladiDate.getMonth()+1)+"/"+MiladiDate.getDate();

          // The unpadded date is split at "/" and each part is padded, so a month of 3 and a day
          // of 7 become 03 and 07 in miladi_st_complete.
          String[] date_temp_array = miladiDate_st.split("/");
          String date_temp_year = date_temp_array[0];

          String date_temp_month = date_temp_array[1];
          if(date_temp_month.length() == 1)
               date_temp_month = "0" + date_temp_month;

          String date_temp_day = date_temp_array[2];
          if(date_temp_day.length() == 1)
               date_temp_day = "0" + date_temp_day;

          miladi_st_complete = date_temp_year + "/" + date_temp_month + "/" + date_temp_day;

          // setColor runs before the online branch, so it cannot depend on the visibility that
          // branch sets.
          setColor();

          // In editing mode ShamsiDate is reset to today's Persian date. In online mode it keeps
          // whatever value it already held, so the caller must set it before calling with true.
          if (!online) {
               ShamsiDate = PersianDate.getCurrentShamsidate();

               // VISIBLE is used here and INVISIBLE in the other branch, rather than GONE, so the
               // controls keep their space and the row layout does not shift between modes.
               Txt_lose_water.setVisibility(View.VISIBLE);
               Txt_add_water.setVisibility(View.VISIBLE);
               Txt_lose_limo.setVisibility(View.VISIBLE);
               Txt_add_limo.setVisibility(View.VISIBLE);
               Txt_lose_tea.setVisibility(View.VISIBLE);
               Txt_add_tea.setVisibility(View.VISIBLE);
               Txt_lose_katan.setVisibility(View.VISIBLE);
               Txt_add_katan.setVisibility(View.VISIBLE);
               Txt_lose_sir.setVisibility(View.VISIBLE);
               Txt_add_sir.setVisibility(View.VISIBLE);
               Txt_lose_zireh.setVisibility(View.VISIBLE);
               Txt_add_zireh.setVisibility(View.VISIBLE);
               Txt_lose_serkeh.setVisibility(View.VISIBLE);
               Txt_add_serkeh.setVisibility(View.VISIBLE);
               Txt_play_icon.setVisibility(View.VISIBLE);
               Txt_reset_pedo.setVisibility(View.VISIBLE);
               Float_button.setVisibility(View.VISIBLE);

               TxtCurrent_w.setEnabled(true);
          }

          else{

               Txt_lose_water.setVisibility(View.INVISIBLE);
               Txt_add_water.setVisibility(View.INVISIBLE);
               Txt_lose_limo.setVisibility(View.INVISIBLE);
               Txt_add_limo.setVisibility(View.INVISIBLE);
               Txt_lose_tea.setVisibility(View.INVISIBLE);
               Txt_add_tea.setVisibility(View.INVISIBLE);
               Txt_lose_katan.setVisibility(View.INVISIBLE);
               Txt_add_katan.setVisibility(View.INVISIBLE);
               Txt_lose_sir.setVisibility(View.INVISIBLE);
               Txt_add_sir.setVisibility(View.INVISIBLE);
               Txt_lose_zireh.setVisibility(View.INVISIBLE);
               Txt_add_zireh.setVisibility(View.INVISIBLE);
               Txt_lose_serkeh.setVisibility(View.INVISIBLE);
               Txt_add_serkeh.setVisibility(View.INVISIBLE);
               Txt_play_icon.setVisibility(View.INVISIBLE);
               Txt_reset_pedo.setVisibility(View.INVISIBLE);
               Float_button.setVisibility(View.INVISIBLE);

               // Disabling TxtCurrent_w in online mode stops it from reacting to input while a
               // read-only day is shown.
               TxtCurrent_w.setEnabled(false);
          }

          // The unpadded date string is rebuilt here and used later by the fallback
          // Uplogs.Add_data call.
          MiladiDate = new Date();
          miladiDate_st=(MiladiDate.getYear()+1900)+"/"+(MiladiDate.getMonth()+1)+"/"+MiladiDate.getDate();

          // getDefaultSharedPreferences returns the same file for one context. burn_setting,
          // none_line_goal, state_panel and mana_setting therefore all read and write one store,
          // and their editors share its keys.
          burn_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
          none_line_goal = PreferenceManager.getDefaultSharedPreferences(getActivity());
          none_line_editor = none_line_goal.edit();

          state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
          state_editor = state_panel.edit();
          // Both counters are set to 6 on every call, before any check, and apply writes them in
          // the background.
          state_editor.putInt("calori_day",6);
          state_editor.putInt("workout_day",6);
          state_editor.apply();

          mana_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
          mana_editor = mana_setting.edit();
          // tour_show and welcome_tour are read here and decide whether MainActivity_mana opens
          // before the rest of the refresh.
          tour_show= mana_setting.getBoolean("calori_tour_show",false);
          welcome_tour=mana_setting.getBoolean("wellcome_tour",false);

          boolean from_mana = mana_setting.getBoolean("from_mana",false);
          // The tour activity opens when welcome_tour is false, or when it is true and tour_show
          // is true. startActivity does not block, so the code below still runs in this fragment.
          if(!welcome_tour) {
               Intent intent1=new Intent(getActivity(),MainActivity_mana.class);
               intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
               startActivity(intent1);
          }else {
               if(tour_show){
                    Intent intent1=new Intent(getActivity(),MainActivity_mana.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent1);
               }
          }

          // Light path: when the previous screen set from_mana and a full load has already run,
          // only the flag is cleared and the message count is updated. The next call then does a
          // full load again. This return also skips TableOfCalculator and TableOfMagazine.
          if(from_mana && state_load){
               mana_editor.putBoolean("from_mana",false);
               mana_editor.apply();

               // update_msg_num is called between open and close here and at every other call
               // site, so it needs db_mana open.
               db_mana.open();
               update_msg_num();
               db_mana.close();
               return;
          } else {

               // state_load is set before any of the recursive calls below, so a re-entry that
               // sees from_mana set takes the light path.
               state_load = true;

               // The workout handler is created again on every full load, and update_workout later
               // in this method uses it.
               workout_db = new DatabaseHandler_workout(getActivity());

               Goal_Array = new ArrayList<>();
               pregnancy_goal_cal = new ArrayList<>();

               // The local time is formatted as HH:mm:ss, split, and padded to two digits per
               // part, for example 09:05:03. It is then added to the update message date.
               Calendar c = Calendar.getInstance(TimeZone.getDefault());
               Date currentLocalTime = c.getTime();
               DateFormat date = new SimpleDateFormat("HH:mm:ss");
               date.setTimeZone(TimeZone.getDefault());
               String localTime = date.format(currentLocalTime);
               String[] localTime_array = localTime.split(":");

               int time_1 = Integer.valueOf(localTime_array[0]);
               int time_2 = Integer.valueOf(localTime_array[1]);
               int time_3 = Integer.valueOf(localTime_array[2]);

               String time_temp_st_1 = String.valueOf(time_1);
               String time_temp_st_2 = String.valueOf(time_2);
               String time_temp_st_3 = String.valueOf(time_3);

               if (String.valueOf(time_1).length() == 1)
                    time_temp_st_1 = "0" + time_1;
               if (String.valueOf(time_2).length() == 1)
                    time_temp_st_2 = "0" + time_2;
               if (String.valueOf(time_3).length() == 1)
                    time_temp_st_3 = "0" + time_3;

               String time_complete = time_temp_st_1 + ":" + time_temp_st_2 + ":" + time_temp_st_3;

               // The latest log row supplies the profile values (height, weight, sex, age, act,
               // medal, coin, goal_num and wrist), whatever the selected day is.
               logs = db_logs.getLogsDetails_last();

               prefManager_Update = new PrefManager_Update(getActivity());

               // After an app update, message "101" is added to db_mana once, and then the
               // first-launch flag is cleared so it is not added again.
               if (prefManager_Update.isFirstTimeLaunch()) {
                    HashMap<String, Object> msg = new HashMap<String, Object>();
                    msg.put("msg_id", "101");
                    msg.put("msg_name", "بروزرسانی");
                    msg.put("msg_category", "system");
                    msg.put("msg_level", "1");
                    msg.put("msg_content", getString(R.string.state_panel_start_desc));
                    // The message date combines ShamsiDate with the padded clock time. In online
                    // mode ShamsiDate is the value the caller set.
                    msg.put("msg_date", ShamsiDate + " " + time_complete);
                    msg.put("msg_see", "0");
                    msg.put("msg_close", "0");
                    msg.put("btn_name", "-");
                    msg.put("btn_type", "-");
                    msg.put("btn_action", "-");
                    msg.put("btn_icon", "-");
                    db_mana.open();
                    db_mana.Add_Mana_Msg(msg);
                    db_mana.close();

                    prefManager_Update.setFirstTimeLaunch(false);
               }

               // A latest row with no height means no profile exists yet. add_user creates it, and
               // the recursive call then does the full load. After that call returns, execution
               // falls through to TableOfCalculator and TableOfMagazine, so those two run a second
               // time.
               if (logs.get("height") == null) {

                    add_user();

                    StartCheck(false);

               } else {

                    // Ruse and updateStatus are kept so that a new row or a rewrite can carry them
                    // forward unchanged.
                    String Ruse = logs.get("use");
                    String updateStatus = logs.get("updateStatus");

                    System.out.println("سیستمی-1");

                    System.out.println("سیستمی-2");

                    // The same date is passed as start and end, to fetch the single row for
                    // ShamsiDate.
                    logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

                    // When the selected day has no row, a toast is shown and the code falls back
                    // to today. If today has no row either, Integer.valueOf fails on the missing
                    // id, and the catch inserts a "use" row dated from miladiDate_st with offset 0
                    // and today's Persian date.
                    if (logs_date.isEmpty()) {
                         MyToast("در این تاریخ اطلاعاتی وجود ندارد");
                         ShamsiDate = PersianDate.getCurrentShamsidate();

                         logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

                         try {
                              id_temp = Integer.valueOf(logs_date.get("id"));
                         } catch (Exception ex) {

                              Uplogs.Add_data(db, db_logs, "use", "" + Ruse, date_toString(getNewDate_Date(0, convert_to_date(miladiDate_st))), ShamsiDate);
                         }

                         // After the fallback, the calendar highlight is cleared and the cell
                         // Txt_calendar_27 is shaded Gray_1. The recursive call then loads today,
                         // and the return stops this pass from running the rest with stale data.
                         remove_back_calendar();

                         Txt_calendar_27.setBackgroundColor(getResources().getColor(R.color.Gray_1));

                         StartCheck(false);
                         return;
                    } else {
                         // The day row's id becomes the target of every UpdateLogs call below, and
                         // the day's macro totals are kept as strings for the plate chart.
                         id_temp = Integer.valueOf(logs_date.get("id"));
                         carb_num = logs_date.get("carb");
                         pro_num = logs_date.get("protin");
                         fat_num = logs_date.get("fat");
                         fiber_num = logs_date.get("fiber");
                    }

                    /**BMR-------------------------------------------------------------------------------*/

                    hip = logs.get("hip");
                    height = logs.get("height");

                    /**weight-----------------------------------------------------------------------------*/

                    weight = logs.get("weight");


                    /**Sex--------------------------------------------------------------------------------*/

                    sex = logs.get("sex");

                    /**Age--------------------------------------------------------------------------------*/

                    age = logs.get("age");

                    // sen is worked out from the stored age and the selected day, and later passed
                    // to Calori.BmrBasic.
                    sen = db_logs.age_to_sen(age, ShamsiDate);

                    // act is parsed with no fallback, so a missing or non-numeric value throws out
                    // of StartCheck.
                    act = Integer.parseInt(logs.get("act"));

                    try{
                         wrist = logs.get("wrist");
                    } catch (Exception ex){
                         Uplogs.UpdateLogs(db,db_logs,"wrist","0-0-0-b-b-b-b-b-b-b",app_version,true,id_temp,false);
                         wrist = "0-0-0-b-b-b-b-b-b-b";
                    }

                    // Any parse failure of the day's calori or energy, including a missing value,
                    // sets both to 0.
                    try {
                         calori = Float.valueOf(logs_date.get("calori"));
                         energy = Float.valueOf(logs_date.get("energy"));
                    } catch (Exception ex) {
                         calori =0f;
                         energy =0f;
                    }

                    medal = logs.get("medal");

                    coin = logs.get("coin");

                    goal_num = logs.get("goal_num");

                    ramadan = mana_setting.getBoolean("ramadan", false);

                    // Invite rewards arrive through the shared preferences. Each one is shown once
                    // and its key is then reset to 0, so a dialog does not repeat on the next
                    // refresh.
                    int invite_coin = state_panel.getInt("invite_coin",0);
                    int invite_coin_guest =  state_panel.getInt("invite_coin_guest",0);

                    if (invite_coin > 0){

                         // The number of codes shown is invite_coin divided by 100 in integer
                         // arithmetic; for example 300 coins gives 3 codes, and 250 gives 2.
                         dialog_show_info(invite_coin+" سکه، از طریق "+ invite_coin/100 +" کد دعوت، به سکه های شما اضافه شد");

                         state_editor.putInt("invite_coin",0);
                         state_editor.apply();
                    }

                    // For a guest reward, the stored coin total is the parsed current coin plus
                    // invite_coin_guest, a coin report entry records that amount, the score text
                    // updates, and the dialog shows.
                    if (invite_coin_guest > 0){

                         String dialog_inv_guest = invite_coin_guest + " سکه، با استفاده از کد دعوت به سکه های شما اضافه شد";

                         Uplogs.UpdateLogs(db,db_logs,"coin" , ""+(Integer.valueOf(coin)+ invite_coin_guest),app_version,true,id_temp,false);
                         db_Coin.AddCoinReport("کد دعوت", String.valueOf(invite_coin_guest), "کد دعوت", "-");
                         coin =  "" + (Integer.valueOf(coin)+100);
                         TxtScore.setText(coin);



                         dialog_show_info(dialog_inv_guest);

                         state_editor.putInt("invite_coin_guest",0);
                         state_editor.apply();
                    }

                    System.out.println("چک-2");

                    try{
                         waist = logs_date.get("waist");
                    } catch (Exception ex){}

                    // waist packs the day's counters into one "-"-separated string. Index 0 is
                    // water, 1 step, 2 tea, 3 limo, 4 katan, 5 sir, 6 zireh, 7 serkeh, 8 step_dis
                    // and 9 step_cal, followed by seven "b" placeholders. Any exception in this
                    // block falls back to the all-zero default in the catch.
                    try {

                         // A day with no waist value gets the default string written back first,
                         // so later updates to this row find a full string.
                         if (waist == null) {
                              waist = "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b";
                              Uplogs.UpdateLogs(db, db_logs, "waist", "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b", app_version, true, id_temp, false);
                              String[] waist_array = waist.split("-");

                              water = Float.valueOf(waist_array[0]);
                              step = Integer.valueOf(waist_array[1]);
                              tea = Float.valueOf(waist_array[2]);
                              limo = Float.valueOf(waist_array[3]);
                              katan = Integer.valueOf(waist_array[4]);
                              sir = Integer.valueOf(waist_array[5]);
                              zireh = Integer.valueOf(waist_array[6]);
                              serkeh = Integer.valueOf(waist_array[7]);
                              step_dis = Integer.valueOf(waist_array[8]);
                              step_cal = Integer.valueOf(waist_array[9]);
                         } else {
                              // Parsing is done in groups. A bad water or step part zeroes only
                              // that value, a bad part among indexes 2 to 7 zeroes all six, and a
                              // bad index 8 or 9 zeroes both step values.
                              String[] waist_array = waist.split("-");

                              try {
                                   water = Float.valueOf(waist_array[0]);
                              } catch (Exception ex) {
                                   water = 0;
                              }
                              try {
                                   step = Integer.valueOf(waist_array[1]);
                              } catch (Exception ex) {
                                   step = 0;
                              }

                              try {
                                   tea = Float.valueOf(waist_array[2]);
                                   limo = Float.valueOf(waist_array[3]);
                                   katan = Integer.valueOf(waist_array[4]);
                                   sir = Integer.valueOf(waist_array[5]);
                                   zireh = Integer.valueOf(waist_array[6]);
                                   serkeh = Integer.valueOf(waist_array[7]);
                              } catch (Exception ex) {
                                   tea = 0;
                                   limo = 0;
                                   katan = 0;
                                   sir = 0;
                                   zireh = 0;
                                   serkeh = 0;
                              }

                              try {
                                   step_dis = Float.valueOf(waist_array[8]);
                                   step_cal = Integer.valueOf(waist_array[9]);
                              } catch (Exception ex) {
                                   step_dis = 0;
                                   step_cal = 0;
                              }

                              // When tomorrow is set, the parsed values are written back as a
                              // fresh string with the seven placeholders, and updateStatus is
                              // written again unchanged. step_dis is written in float form, for
                              // example 0.0.
                              if (tomorrow) {
                                   Uplogs.UpdateLogs(db, db_logs, "waist", water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b", app_version, true, id_temp, false);
                                   Uplogs.UpdateLogs(db, db_logs, "updateStatus", updateStatus, app_version, true, id_temp, false);
                              }
                         }


                         System.out.println("چک-3");

                    } catch (Exception ex) {
                         // The fallback writes and parses the fixed default string, so every
                         // counter ends at zero, with index 8 read as a float.
                         waist = "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b";
                         Uplogs.UpdateLogs(db, db_logs, "waist", "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b", app_version, true, id_temp, false);
                         String[] waist_array = waist.split("-");

                         water = Float.valueOf(waist_array[0]);
                         step = Integer.valueOf(waist_array[1]);
                         tea = Float.valueOf(waist_array[2]);
                         limo = Float.valueOf(waist_array[3]);
                         katan = Integer.valueOf(waist_array[4]);
                         sir = Integer.valueOf(waist_array[5]);
                         zireh = Integer.valueOf(waist_array[6]);
                         serkeh = Integer.valueOf(waist_array[7]);
                         step_dis = Float.valueOf(waist_array[8]);
                         step_cal = Integer.valueOf(waist_array[9]);
                    }

                    /** check_water
                     * -------------------------------*/

                    switch ((int) (water * 10)) {
                         // The switch key is water times 10 as an int, so only half steps match a
                         // case; for example 1.5 gives 15 and water_height_3. Amounts above 8
                         // glasses, or values that are not half steps, use the default.
                         case 0:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_0);
                              break;
                         case 5:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_1);
                              break;

                         case 10:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_2);
                              break;

                         case 15:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_3);
                              break;

                         case 20:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_4);
                              break;

                         case 25:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_5);
                              break;

                         case 30:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_6);
                              break;

                         case 35:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_7);
                              break;

                         case 40:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_8);
                              break;

                         case 45:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_9);
                              break;

                         case 50:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_10);
                              break;

                         case 55:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_11);
                              break;

                         case 60:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_12);
                              break;

                         case 65:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_13);
                              break;

                         case 70:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_14);
                              break;

                         case 75:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_15);
                              break;

                         case 80:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_16);
                              break;

                         default:

                              water_height = (int) getResources().getDimension(R.dimen.water_height_16);
                    }

                    // For zero or negative water the glass images and fill bases are hidden.
                    // Otherwise both bases animate to water_height, with 2000 passed as the
                    // duration.
                    if (water <= 0) {
                         Img_water_1.setVisibility(View.GONE);
                         Img_water_2.setVisibility(View.GONE);
                         Water_base_1.setVisibility(View.GONE);
                         Water_base_2.setVisibility(View.GONE);
                    } else {
                         Img_water_1.setVisibility(View.VISIBLE);
                         Img_water_2.setVisibility(View.VISIBLE);
                         Water_base_1.setVisibility(View.VISIBLE);
                         Water_base_2.setVisibility(View.VISIBLE);

                         LayoutAnimate(Water_base_1, 2000, water_height, 0);
                         LayoutAnimate(Water_base_2, 2000, water_height, 0);
                    }

                    water_temp = water;

                    // The label uses the fractional part. For example, 2.5 has a fraction of 0.5
                    // and a whole part of 2, which gives the whole-plus-half label; 0.5 gives the
                    // half label and 0 gives the empty label. Any other fraction, such as 0.3,
                    // falls to the plain whole-glass label with 0.
                    float water_following = water % 1;
                    int water_body = (int) water;
                    if (water_following == 0.5f && water_body == 0)
                         Txt_title_water.setText("نصف لیوان");
                    else if (water_following == 0.5f && water_body != 0)
                         Txt_title_water.setText(water_body + " لیوان و نیم");
                    else if (water_following == 0f && water_body == 0)
                         Txt_title_water.setText("خالی");
                    else
                         Txt_title_water.setText(water_body + " لیوان");

                    /** low_water
                     * -------------------------------*/

                    switch ((int) (limo * 10)) {
                         // The small glass has only three heights, for 0, 0.5 and 1.0. Any other
                         // value, for example 1.5, gets the largest height.
                         case 0:
                              limo_height = (int) getResources().getDimension(R.dimen.small_water_height_0);
                              break;
                         case 5:
                              limo_height = (int) getResources().getDimension(R.dimen.small_water_height_1);
                              break;
                         case 10:
                              limo_height = (int) getResources().getDimension(R.dimen.small_water_height_2);
                              break;
                         default:
                              limo_height = (int) getResources().getDimension(R.dimen.small_water_height_2);
                              break;
                    }

                    // The limo images and bases follow the same pattern as water: they are hidden
                    // at zero or below, and otherwise animated to limo_height.
                    if (limo <= 0) {
                         Img_limo_1.setVisibility(View.GONE);
                         Img_limo_2.setVisibility(View.GONE);
                         limo_base_1.setVisibility(View.GONE);
                         limo_base_2.setVisibility(View.GONE);

                    } else {
                         Img_limo_1.setVisibility(View.VISIBLE);
                         Img_limo_2.setVisibility(View.VISIBLE);
                         limo_base_1.setVisibility(View.VISIBLE);
                         limo_base_2.setVisibility(View.VISIBLE);

                         LayoutAnimate(limo_base_1, 2000, limo_height, 0);
                         LayoutAnimate(limo_base_2, 2000, limo_height, 0);
                    }

                    limo_temp = limo;

                    // The limo label uses the same fraction rules as the water label.
                    float limo_following = limo_temp % 1;
                    int limo_body = (int) limo_temp;

                    if (limo_following == 0.5f && limo_body == 0) {
                         Txt_num_limo.setText("نصف لیوان");
                    } else if (limo_following == 0.5f && limo_body != 0) {
                         Txt_num_limo.setText(limo_body + " لیوان و نیم");
                    } else if (limo_following == 0f && limo_body == 0) {
                         Txt_num_limo.setText("خالی");
                    } else {
                         Txt_num_limo.setText(limo_body + " لیوان");

                    }

                    /** low_tea
                     * -------------------------------*/

                    switch ((int) (tea * 10)) {
                         // The tea heights step through 0, 0.5, 1, 1.5 and 2 glasses, and anything
                         // else is drawn at tea_height_4.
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

                    // Tea is shown, hidden and animated with its own bases, tea_base_1 and
                    // tea_base_2, using the same rule as water and limo.
                    if (tea <= 0) {
                         Img_tea_1.setVisibility(View.GONE);
                         Img_tea_2.setVisibility(View.GONE);
                         tea_base_1.setVisibility(View.GONE);
                         tea_base_2.setVisibility(View.GONE);

                    } else {
                         Img_tea_1.setVisibility(View.VISIBLE);
                         Img_tea_2.setVisibility(View.VISIBLE);
                         tea_base_1.setVisibility(View.VISIBLE);
                         tea_base_2.setVisibility(View.VISIBLE);

                         LayoutAnimate(tea_base_1, 2000, tea_height, 0);
                         LayoutAnimate(tea_base_2, 2000, tea_height, 0);
                    }

                    tea_temp = tea;

                    // The tea label uses the same fraction rules as water, so 1.5 gives the
                    // whole-plus-half label.
                    float tea_following = tea_temp % 1;
                    int tea_body = (int) tea_temp;
                    if (tea_following == 0.5f && tea_body == 0)
                         Txt_num_tea.setText("نصف لیوان");
                    else if (tea_following == 0.5f && tea_body != 0)
                         Txt_num_tea.setText(tea_body + " لیوان و نیم");
                    else if (tea_following == 0f && tea_body == 0)
                         Txt_num_tea.setText("خالی");
                    else
                         Txt_num_tea.setText(tea_body + " لیوان");

                    /** low_katan
                     * -------------------------------*/

                    if (katan <= 0) {
                         // katan, sir, zireh and serkeh are whole counts. Each one shows the empty
                         // label and hides its image when zero or below, and otherwise shows the
                         // count with its unit.
                         Txt_num_katan.setText("خالی");
                         Img_katan_2.setVisibility(View.GONE);
                    } else {
                         Txt_num_katan.setText(katan + " قاشق");
                         Img_katan_2.setVisibility(View.VISIBLE);

                    }

                    katan_temp = katan;

                    /** low_sir
                     * -------------------------------*/

                    if (sir <= 0) {
                         Txt_num_sir.setText("خالی");
                         Img_sir_2.setVisibility(View.GONE);
                    } else {
                         Txt_num_sir.setText(sir + " حبه");
                         Img_sir_2.setVisibility(View.VISIBLE);
                    }

                    sir_temp = sir;

                    /** low_zireh
                     * -------------------------------*/

                    if (zireh <= 0) {
                         Txt_num_zireh.setText("خالی");
                         Img_zireh_2.setVisibility(View.GONE);
                    } else {
                         Txt_num_zireh.setText(zireh + " قاشق");
                         Img_zireh_2.setVisibility(View.VISIBLE);
                    }

                    zireh_temp = zireh;

                    /** low_serkeh
                     * -------------------------------*/

                    if (serkeh <= 0) {
                         Txt_num_serkeh.setText("خالی");
                         Img_serkeh_2.setVisibility(View.GONE);
                    } else {
                         Txt_num_serkeh.setText(serkeh + " قاشق");
                         Img_serkeh_2.setVisibility(View.VISIBLE);
                    }


                    serkeh_temp = serkeh;

                    /**Wrist
                     * -----------------------------*/
                    try{
                         // A null wrist goes straight to load_wrist. Otherwise a value that still
                         // contains "-b-" is converted first and written to the day row.
                         if (wrist == null) {
                              load_wrist();
                         }else {
                              String wrist_new = "";
                              // Old "-b-" format is converted to the baby food keys
                              if (wrist.contains("-b-")) {
                                   // In the converted form the first two parts are milk and food
                                   // flags. For example "1-0-0-b-..." gives milk 1 and food 0, and
                                   // so "milk_baby", while "1-1-..." gives both keys joined by
                                   // ":". A bad food part leaves food at 0.
                                   String[] wrist_content = wrist.split("-");

                                   int milk = Integer.parseInt(wrist_content[0]);
                                   int food = 0;


                                   try {
                                        food = Integer.parseInt(wrist_content[1]);
                                   } catch (Exception ex) {
                                   }


                                   if (milk == 1 && food == 1)
                                        wrist_new = "milk_baby:food_baby";
                                   else if (milk == 1 && food == 0)
                                        wrist_new = "milk_baby";
                                   else if (milk == 0 && food == 1)
                                        wrist_new = "food_baby";

                                   // The converted value goes to the database only. The wrist
                                   // field still holds the original text when load_wrist runs.
                                   Uplogs.UpdateLogs(db, db_logs, "wrist", wrist_new, app_version, true, id_temp, false);
                              }

                              load_wrist();

                         }

                    } catch (Exception ex){
                         // If parsing or loading throws, the wrist column is overwritten with an
                         // empty value.
                         wrist = "";
                         Uplogs.UpdateLogs(db, db_logs, "wrist", wrist, app_version, true, id_temp, false);
                    }
                    /**Coin
                     * ---------------------------*/

                    System.out.println("چک-4");
                    // The score text shows the coin string from the log, which replaces any value
                    // set earlier in this pass.
                    TxtScore.setText(coin);


                    /**Challenge-------------------------------------------------------------------------------*/

                    logs = db_logs.getLogsDetails_last();

                    load_challenge();

                    // challenge_HashMap is filled from challenge_get after load_challenge has run.
                    challenge_HashMap = challenge_get.load_challenge(getActivity());

                    /**Medal*/

                    String medal_array[] = medal.split(",");

                    // The first eleven medal parts are parsed with no fallback, so a shorter or
                    // non-numeric medal string throws out of StartCheck here.
                    medal_part_1 = Integer.valueOf(medal_array[0]);
                    medal_part_2 = Integer.valueOf(medal_array[1]);
                    medal_part_3 = Integer.valueOf(medal_array[2]);
                    medal_part_4 = Integer.valueOf(medal_array[3]);
                    medal_part_5 = Integer.valueOf(medal_array[4]);
                    medal_part_6 = Integer.valueOf(medal_array[5]);
                    medal_part_7 = Integer.valueOf(medal_array[6]);
                    medal_part_8 = Integer.valueOf(medal_array[7]);
                    medal_part_9 = Integer.valueOf(medal_array[8]);
                    medal_part_10 = Integer.valueOf(medal_array[9]);
                    medal_part_11 = Integer.valueOf(medal_array[10]);
                    // Parts 12 and 13, parts 14 to 16, and parts 17 and 18 each default to 0 as a
                    // group, so a missing part resets its whole group.
                    try{
                         medal_part_12 = Integer.valueOf(medal_array[11]);
                         medal_part_13 = Integer.valueOf(medal_array[12]);
                    }catch (Exception ex){
                         medal_part_12 = 0;
                         medal_part_13 = 0;
                    }
                    try{
                         medal_part_14 = Integer.valueOf(medal_array[13]);
                         medal_part_15 = Integer.valueOf(medal_array[14]);
                         medal_part_16 = Integer.valueOf(medal_array[15]);
                    }catch (Exception ex){
                         medal_part_14 = 0;
                         medal_part_15 = 0;
                         medal_part_16 = 0;
                    }
                    try{
                         medal_part_17 = Integer.valueOf(medal_array[16]);
                         medal_part_18 = Integer.valueOf(medal_array[17]);
                    }catch (Exception ex){
                         medal_part_17 = 0;
                         medal_part_18 = 0;
                    }
                    // The medal string is always written back with eighteen parts, so a stored
                    // string with eleven parts gains seven trailing zeros.
                    Uplogs.UpdateLogs(db, db_logs, "medal", medal_part_1 + "," + medal_part_2 + "," + medal_part_3 + "," + medal_part_4 + "," + medal_part_5 + "," + medal_part_6 + "," + medal_part_7 + "," + medal_part_8 + "," + medal_part_9 + "," + medal_part_10 + "," + medal_part_11 + "," + medal_part_12 + "," + medal_part_13 + "," + medal_part_14 + "," + medal_part_15 + "," + medal_part_16 + "," + medal_part_17 + "," + medal_part_18, app_version, true, id_temp, false);

                    // goal_num holds six comma parts of the form number-flag. A failure stops
                    // parsing at that part, and the later goal fields keep their earlier values.
                    try {
                         String[] setting = goal_num.split(",");

                         goal_part_1 = setting[0];
                         String[] filter_part_1 = goal_part_1.split("-");
                         goal_1_num = Float.valueOf(filter_part_1[0]);
                         goal_1_ok = Integer.valueOf(filter_part_1[1]);

                         goal_part_2 = setting[1];
                         String[] filter_part_2 = goal_part_2.split("-");
                         goal_2_num = Float.valueOf(filter_part_2[0]);
                         goal_2_ok = Integer.valueOf(filter_part_2[1]);

                         goal_part_3 = setting[2];
                         String[] filter_part_3 = goal_part_3.split("-");
                         goal_3_num = Float.valueOf(filter_part_3[0]);
                         goal_3_ok = Integer.valueOf(filter_part_3[1]);

                         goal_part_4 = setting[3];
                         String[] filter_part_4 = goal_part_4.split("-");
                         goal_4_num = Float.valueOf(filter_part_4[0]);
                         goal_4_ok = Integer.valueOf(filter_part_4[1]);

                         goal_part_5 = setting[4];
                         String[] filter_part_5 = goal_part_5.split("-");
                         goal_5_num = Float.valueOf(filter_part_5[0]);
                         goal_5_ok = Integer.valueOf(filter_part_5[1]);

                         goal_part_6 = setting[5];
                         String[] filter_part_6 = goal_part_6.split("-");
                         goal_6_num = Float.valueOf(filter_part_6[0]);
                         goal_6_ok = Integer.valueOf(filter_part_6[1]);
                    } catch (Exception ex) {

                    }

                    // check_medal runs after the medal counters and goal fields are filled, so it
                    // sees the values parsed in this pass.
                    check_medal();

                    /** current_w
                     * -------------------------------*/

                    w = Float.valueOf(weight);
                    // The weight is rounded for display, so 72.6 shows as 73. A missing weight
                    // makes Float.valueOf throw.
                    TxtCurrent_w.setText(String.valueOf(Math.round(w)));

                    /** goal_w
                     * -------------------------------*/

                    check_goal();

                    // The raw weight string is saved under body_weight after check_goal has run.
                    editor.putString("body_weight", weight);
                    editor.apply();

                    /**check_meal
                     * ---------------------------*/

                    if (burn_setting.getBoolean("meal", false)) {
                         // When the meal flag is on, the calories of each named meal for
                         // ShamsiDate are summed, and the three snack meals are added together.
                         int sobh_calori = GetSumCalori("صبحانه", ShamsiDate);
                         int nahar_calori = GetSumCalori("ناهار", ShamsiDate);
                         int miyan_sobh_calori = GetSumCalori("میان وعده صبح", ShamsiDate);
                         int miyan_asr_calori = GetSumCalori("میان وعده عصر", ShamsiDate);
                         int miyan_shab_calori = GetSumCalori("میان وعده شب", ShamsiDate);
                         int sham_calori = GetSumCalori("شام", ShamsiDate);

                         int miyanvade_calori = miyan_sobh_calori + miyan_asr_calori + miyan_shab_calori;
                         int tedad_koli = sobh_calori + nahar_calori + miyan_sobh_calori + miyan_asr_calori + miyan_shab_calori + sham_calori;

                         // The snack share is an integer percent; for example 300 snack calories
                         // out of 1500 gives 20. Only a day with some calories is checked, which
                         // also avoids dividing by zero.
                         if (tedad_koli != 0) {
                              /** more_mayan_vadeh
                               * -------------------------------*/

                              int darsad = miyanvade_calori * 100 / tedad_koli;

                              // A share under 30 keeps reminder 9 for message "111". A message
                              // dated another day is deleted and scheduled again, one dated today
                              // is left as it is, and a missing one is scheduled.
                              if (darsad < 30) {
                                   db_mana.open();

                                   if (db_mana.Item_if_exist("111")) {
                                        msg = db_mana.getMsgContent_id("111");

                                        if (!msg.get("msg_date").toString().contains(ShamsiDate)){
                                             db_mana.deleteItem(msg.get("id").toString());

                                             // The trigger is today at 13:30:00, taken from a
                                             // clone of now. This code does not move a time that
                                             // is already past to the next day.
                                             Calendar calNow = Calendar.getInstance();
                                             Calendar calSet = (Calendar) calNow.clone();
                                             calSet.set(Calendar.HOUR_OF_DAY, 13);
                                             calSet.set(Calendar.MINUTE, 30);
                                             calSet.set(Calendar.SECOND, 0);

                                             StartNotif_online("meal","", 9, calSet.getTimeInMillis());

                                             update_msg_num();
                                        }


                                   } else {
                                        Calendar calNow = Calendar.getInstance();
                                        Calendar calSet = (Calendar) calNow.clone();
                                        calSet.set(Calendar.HOUR_OF_DAY, 13);
                                        calSet.set(Calendar.MINUTE, 30);
                                        calSet.set(Calendar.SECOND, 0);

                                        StartNotif_online("meal","", 9, calSet.getTimeInMillis());

                                        update_msg_num();
                                   }
                                   db_mana.close();

                              } else {
                                   // At 30 percent or more, or with no calories at all, reminder 9
                                   // is cancelled and any "111" message is deleted.
                                   StartNotif_online_remove("meal", 9);
                                   db_mana.open();
                                   if (db_mana.Item_if_exist("111")){
                                        msg = db_mana.getMsgContent_id("111");

                                        db_mana.deleteItem(msg.get("id").toString());

                                        update_msg_num();
                                   }
                                   db_mana.close();
                              }
                         } else {
                              StartNotif_online_remove("meal", 9);
                              db_mana.open();
                              if (db_mana.Item_if_exist("111")){
                                   msg = db_mana.getMsgContent_id("111");

                                   db_mana.deleteItem(msg.get("id").toString());

                                   update_msg_num();
                              }
                              db_mana.close();
                         }
                    }

                    /** Mouvement
                     * -------------------------------*/

                    if (act > 2) {
                         // For act above 2, reminder 17 is set for 09:00 only when message "119"
                         // is absent. This method never deletes "119".
                         db_mana.open();
                         if(!db_mana.Item_if_exist("119")) {
                              Calendar calNow = Calendar.getInstance();
                              Calendar calSet = (Calendar) calNow.clone();
                              calSet.set(Calendar.HOUR_OF_DAY, 9);
                              calSet.set(Calendar.MINUTE, 0);
                              calSet.set(Calendar.SECOND, 0);


                              StartNotif_online("act","", 17, calSet.getTimeInMillis());
                              update_msg_num();
                         }
                         db_mana.close();
                    }
                    /**faaliatkhane or shoghl*/

                    db_custom.open();

                    // For a non-zero act with either daily category logged for ShamsiDate,
                    // reminder 19 for message "121" is set for 09:30. The stale-date handling is
                    // the same as for "111". db_custom is open for the category check and closed
                    // after it.
                    if (act > 0 && (db_custom.check_daily_cat(ShamsiDate,"فعالیت خانه") || db_custom.check_daily_cat(ShamsiDate,"شغل"))) {
                         db_mana.open();
                         if(db_mana.Item_if_exist("121")) {

                              msg = db_mana.getMsgContent_id("121");
                              if (!msg.get("msg_date").toString().contains(ShamsiDate)) {
                                   db_mana.deleteItem(msg.get("id").toString());

                                   Calendar calNow = Calendar.getInstance();
                                   Calendar calSet = (Calendar) calNow.clone();
                                   calSet.set(Calendar.HOUR_OF_DAY, 9);
                                   calSet.set(Calendar.MINUTE, 30);
                                   calSet.set(Calendar.SECOND, 0);

                                   StartNotif_online("daily_act","", 19, calSet.getTimeInMillis());

                                   update_msg_num();
                              }
                         } else {
                              Calendar calNow = Calendar.getInstance();
                              Calendar calSet = (Calendar) calNow.clone();
                              calSet.set(Calendar.HOUR_OF_DAY, 9);
                              calSet.set(Calendar.MINUTE, 30);
                              calSet.set(Calendar.SECOND, 0);

                              StartNotif_online("daily_act","", 19, calSet.getTimeInMillis());
                              update_msg_num();
                         }
                         db_mana.close();
                    }
                    db_custom.close();

                    /** Weight_loss
                     * -------------------------------*/

                    if (!stop && goal > 0) {
                         if (weight_loss) {
                              // For an active weight-loss goal, reminder 18 is set for 09:00 when
                              // Calori.BmrBasic minus the integer part_4 comes out under 1000 and
                              // message "120" does not exist. A non-numeric part_4 throws.
                              if (Calori.BmrBasic(weight, height, sex, sen, act) - Integer.valueOf(part_4) < 1000) {

                                   db_mana.open();
                                   if(!db_mana.Item_if_exist("120")) {

                                        Calendar calNow = Calendar.getInstance();
                                        Calendar calSet = (Calendar) calNow.clone();
                                        calSet.set(Calendar.HOUR_OF_DAY, 9);
                                        calSet.set(Calendar.MINUTE, 0);
                                        calSet.set(Calendar.SECOND, 0);

                                        StartNotif_online("w_goal","", 18, calSet.getTimeInMillis());
                                        update_msg_num();
                                   }
                                   db_mana.close();
                              }
                         }
                    }

                    // The day row is fetched again so the charts below read the values written
                    // during this pass.
                    logs_date = db_logs.getLogsDetails(ShamsiDate,ShamsiDate);


                    /** Setting_panel
                     * -------------------------------*/


                    if (!burn_setting.getBoolean("tea", false))
                         Relative_base_tea.setVisibility(View.GONE);
                    else Relative_base_tea.setVisibility(View.VISIBLE);

                    // Each drink section is shown only when its burn_setting flag is true, and all
                    // of them default to false.
                    if (!burn_setting.getBoolean("limo", false))
                         Relative_base_limo.setVisibility(View.GONE);
                    else Relative_base_limo.setVisibility(View.VISIBLE);

                    if (!burn_setting.getBoolean("katan", false))
                         Relative_base_katan.setVisibility(View.GONE);
                    else Relative_base_katan.setVisibility(View.VISIBLE);

                    if (!burn_setting.getBoolean("sir", false))
                         Relative_base_sir.setVisibility(View.GONE);
                    else Relative_base_sir.setVisibility(View.VISIBLE);

                    if (!burn_setting.getBoolean("zireh", false))
                         Relative_base_zireh.setVisibility(View.GONE);
                    else Relative_base_zireh.setVisibility(View.VISIBLE);

                    if (!burn_setting.getBoolean("serkeh", false))
                         Relative_base_serkeh.setVisibility(View.GONE);
                    else Relative_base_serkeh.setVisibility(View.VISIBLE);


                    // Scroll_mokamel is hidden when all six drink flags are off. The check_fatBurn
                    // test below then sets it again, so that later test decides its final
                    // visibility.
                    if (!burn_setting.getBoolean("serkeh", false)
                              && !burn_setting.getBoolean("tea", false)
                              && !burn_setting.getBoolean("limo", false)
                              && !burn_setting.getBoolean("katan", false)
                              && !burn_setting.getBoolean("sir", false)
                              && !burn_setting.getBoolean("zireh", false)) {

                         Scroll_mokamel.setVisibility(View.GONE);

                    } else Scroll_mokamel.setVisibility(View.VISIBLE);


                    String[] date_array_temp = ShamsiDate.split("/");
                    int year = Integer.valueOf(date_array_temp[0]);
                    int month = Integer.valueOf(date_array_temp[1]);
                    int day = Integer.valueOf(date_array_temp[2]);

                    // The section flags default to true, so a section is hidden only when its key
                    // is explicitly false.
                    if (!state_panel.getBoolean("check_calori_counter", true)) {
                         Linear_c.setVisibility(View.GONE);
                         Linear_c_chart.setVisibility(View.GONE);
                         linear_c_2.setVisibility(View.GONE);
                    } else {
                         Linear_c.setVisibility(View.VISIBLE);
                         Linear_c_chart.setVisibility(View.VISIBLE);
                         linear_c_2.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_fatBurn", true))
                         Scroll_mokamel.setVisibility(View.GONE);
                    else Scroll_mokamel.setVisibility(View.VISIBLE);

                    if (!state_panel.getBoolean("check_plate", true)) {
                         linear_plate.setVisibility(View.GONE);
                    } else {
                         linear_plate.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_weight", true)) {
                         Linear_w.setVisibility(View.GONE);
                         Linear_w_2.setVisibility(View.GONE);
                    } else {
                         Linear_w.setVisibility(View.VISIBLE);
                         Linear_w_2.setVisibility(View.VISIBLE);
                    }

                    // A stopped goal hides the goal row and also stores check_goal_w as false with
                    // commit, a synchronous write. The row then stays hidden on later calls even
                    // after stop changes.
                    if (!state_panel.getBoolean("check_goal_w", true) ||  stop)  {
                         Linear_w_3.setVisibility(View.GONE);
                         state_editor.putBoolean("check_goal_w", false);
                         state_editor.commit();
                    } else Linear_w_3.setVisibility(View.VISIBLE);

                    if (!state_panel.getBoolean("check_water", true)) {
                         Relative_water.setVisibility(View.GONE);
                    } else {
                         Relative_water.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_pedometer", true)) {
                         Relative_pedometer.setVisibility(View.GONE);
                    } else {
                         Relative_pedometer.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_challenge", true)) {
                         Relative_challenge.setVisibility(View.GONE);
                    } else {
                         Relative_challenge.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_workout", true)) {
                         Relative_workout.setVisibility(View.GONE);
                    } else {
                         Relative_workout.setVisibility(View.VISIBLE);
                    }

                    // The pregnancy check comes after the weight preferences so that it overrides
                    // them.
                    if (pregnancy) {
                         Linear_w_2.setVisibility(View.GONE);
                         Linear_w_3.setVisibility(View.GONE);
                    }

                    // This check reads the visibility just set for water and pedometer, so it must
                    // stay after those two blocks; the scroll is hidden only when both are gone.
                    if (Relative_water.getVisibility() == View.GONE && Relative_pedometer.getVisibility() == View.GONE) {
                         Scroll_pedometer.setVisibility(View.GONE);
                    } else {
                         Scroll_pedometer.setVisibility(View.VISIBLE);
                    }

                    /** Calendar
                     * -------------------------------*/

                    setCalendar();

                    prefManager_workout_load = new PrefManager_Workout_Load(getActivity());

                    // update_workout(true) runs once, on the first launch after the workout loader
                    // flag is set, and the flag is then cleared.
                    if (prefManager_workout_load.isFirstTimeLaunch()) {
                         update_workout(true);

                         prefManager_workout_load.setFirstTimeLaunch(false);
                    } else {
                         update_workout(false);
                    }

                    /** Table_of_content
                     * -------------------------------*/

                    TableOfActiveWorkout();

                    // The workout table, challenge table, calorie chart, weight chart and plate
                    // chart are built after every field and visibility above is final.
                    TableOfActive_Challenge();

                    Calori_Chart(calori_temp);

                    weight_chart();

                    chart_plate();

                    // The message count is updated last, after every message insert and delete in
                    // this pass.
                    db_mana.open();

                    update_msg_num();

                    db_mana.close();
               }
          }

          // These two tables are built after both branches, but not on the light path or after the
          // fallback return.
          TableOfCalculator();
          TableOfMagazine();
     }



}
