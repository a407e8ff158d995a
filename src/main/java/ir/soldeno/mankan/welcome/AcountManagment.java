/*
 * Shows and edits the user's profile screen: name, phone, email, sign-up date, birthday, sex,
 * height, activity level, avatar, coin total and medals, plus feeding, pregnancy and Ramadan
 * options. onCreate binds the views, applies the light or dark palette and registers the
 * listeners, and onResume calls Start, which reads today's log row and the user row and fills the
 * views. Most edits are passed to UpdateLogs together with the log row id held in id_temp, while
 * the Ramadan flag goes to the default SharedPreferences. Feeding and pregnancy options are packed
 * into one colon-separated wrist string that write_wrist builds and load_wrist parses. Dialogs
 * cover avatar choice, photo crop and upload, coin history, password change, logout, account
 * deletion through two chained server tasks, and posting unsynced local rows to the server.
 */
package ir.soldeno.mankan.welcome;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yalantis.ucrop.UCrop;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Connections.LogFunctions;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.calculator.MedalCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.intro.PrefManager_Workout_Load;
import ir.soldeno.mankan.service.M_service;
import ir.soldeno.mankan.service.MusicService;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

/**
 * Every view, dialog and edit value is an instance field, so the listeners created in onCreate,
 * the dialog builders and Start all read and write the same state. For example, load_wrist sets
 * pregnancy_week, the setting dialog's seek bar changes it, and write_wrist serializes it.
 */
public class AcountManagment extends Activity {

    // LogCat tag
    private static final String TAG = "AcountManagment";

    //Text
    private TextView TxtcoinReport, TxtBack, TxtCoinHeader, TxtHonorHeader, TxtStatusHeader, Txtusername,
            Txtphone, Txtemail, Txtcreated_at, TxtBirthday, TxtBirthdayIcon, TxtPhoneNumberIcon, TxtCoinIcon,
            TxtcoinNum, TextView_Height_Tag, TextView_Height, TextView_Height_Number, TxtAct, Txt_ramadan,
            Txt_milkCheck, Txt_milk_food, Txt_pregnancy_title, Txt_pregnancy_setting, TxtNameEdit, Txt_save_acount,
            Txt_cancel_acount, TxtSync, TxtSyncIcon;

    //ImageView
    private ImageView imgSex, img_arrow_Height_R, img_arrow_Height_L, imgBackground;

    //CircleImageView
    private CircleImageView ImgSelf;

    //Relative
    private RelativeLayout RelativeBase, relative_information, relative_coin, relative_honor, relative_status;

    //FrameLayout
    private FrameLayout frame_1, frame_2, frame_3, frame_4, frame_5, frame_6, frame_7, frame_8;

    //Font
    private Typeface Yekan, Icon;

    //Proccess Dialog
    ProgressDialog prgDialog;

    //Dialog
    private Dialog dialog_ask, Avatar_dialog, dialog_setting, dialogAcount, Avatar_select_dialog, dialog_img;

    //date------------------------------------
    private Date MiladiDate;
    /**
     * ShamsiDate is today's Persian-calendar date and selects today's log row in Start.
     * miladiDate_st is today's Gregorian date as year/month/day without zero padding.
     * miladi_st_complete is the same date padded to yyyy/MM/dd and serves as today for
     * convert_to_date.
     */
    private String ShamsiDate, miladiDate_st, miladi_st_complete;
    //----------------------------------------

    // SQLite database handler-------------------
    DatabaseHandler_User db = new DatabaseHandler_User(this);
    /**
     * Column map returned by getUserDetails. It is replaced on each reload, and keys such as uid,
     * username, email, phone and created_persian are read from it without checks.
     */
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Log store read by Start, load_wrist and the three sync methods. It is built during field
     * initialization with this activity as context, before onCreate runs.
     */
    DBController db_logs = new DBController(this);
    /**
     * Column map of one log row. onCreate and load_wrist fill it from the last row and Start fills
     * it from today's row, so its content depends on which of these ran most recently.
     */
    HashMap<String, String> logs = new HashMap<String, String>();
    HashMap<String, String> logs_sync = new HashMap<String, String>();
    //-------------------------------------------

    //Userdata
    private String name, email_adsress, phone, age, medal, coin, challenge;

    //Activity
    final Context context = this;
    /**
     * Log row id that Start reads from today's row. Every UpdateLogs call in this class passes it,
     * so edits target the row Start last loaded.
     */
    private int id_temp;

    //SharedPreferences
    //State
    private SharedPreferences state_panel;
    /**
     * mState, mana_setting and state_panel all come from getDefaultSharedPreferences, so they
     * share one preference file. The ramadan key is written through mana_editor, and SyncTime is
     * read through state_panel.
     */
    private SharedPreferences mState;
    private SharedPreferences.Editor mState_editor;

    //Visible
    private CheckBox milkCheck, ramadan_check, milk_food_check, pregnancy_check;
    private RadioButton RadioBmr_0_reg, RadioBmr_1_reg, RadioBmr_2_reg, RadioBmr_3_reg, RadioBmr_4_reg, RadioBmr_5_reg;
    private RadioGroup RadioGroupBmr_reg;
    private SeekBar Height_Seek;
    /**
     * In-memory copies of the flags held in the wrist string. Within load_wrist they are only ever
     * set to true, and write_wrist serializes them, so a listener that turns an option off must
     * clear the flag before calling write_wrist.
     */
    private boolean ramadan = false, milk_baby, food_baby, pregnancy;
    /**
     * Pregnancy details stored in the wrist token as date,week,count. Week and count start as "1".
     * The setting dialog stores the week as seek progress + 1, and it stores the count as "2" when
     * its checkbox is ticked and "1" when it is not.
     */
    private String pregnancy_week = "1", pregnancy_num_baby = "1", wrist, pregnancy_date;

    // NumberPicker
    private NumberPicker numPicker_1, numPicker_2, numPicker_3;
    // daete
    private String s_year, s_month, s_day, birthday;
    /**
     * versionName of this package, read in onCreate and passed with every UpdateLogs call.
     */
    private String app_version;

    // userdata
    private String unique_id, height, TxtUid, avatar_id;

    /**
     * Helper whose UpdateLogs method receives the two database handlers, a column name, the new
     * value, app_version and id_temp for nearly every profile edit here. The Ramadan flag is the
     * exception.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    // Avatar user
    private int RESULT_LOAD_IMAGE;
    private final int RESULT_CROP = 400;
    /**
     * File path read from the MediaStore DATA column of the picked image and handed to
     * performCrop.
     */
    private String picturePath;

    // integer
    private Integer Usersex;

    // theme
    private boolean light_theme;

    /**
     * Palette filled by setColor from light_theme. Every entry except BASE_COLOR_STATUS holds a
     * resolved color int. BASE_COLOR_STATUS holds a color resource id for ColorStatusBar.
     */
    private int BASE_COLOR, RELATIVE_COLOR, FRAME_COLOR, TEXT_COLOR, SEMI_TEXT_COLOR, LIGHT_TEXT_COLOR,
            WEEK_TEXT_COLOR, FRAME_LINE, BASE_COLOR_STATUS;

    //welcome
    private PrefManager_Workout_Load prefManager_workout_load;

    // table Workout
    private DatabaseHandler_workout workout_db;

    //HorizontalListview----------------
    private List<HashMap<String, Object>> Medal_list;
    /**
     * Per-medal counts copied by getMedalDetails: medal_part_1 takes index 0 of its names array
     * and medal_part_18 takes index 17.
     */
    private int medal_part_1, medal_part_2, medal_part_3, medal_part_4, medal_part_5, medal_part_6, medal_part_7, medal_part_8
            , medal_part_9, medal_part_10, medal_part_11, medal_part_12, medal_part_13, medal_part_14, medal_part_15, medal_part_16
            , medal_part_17, medal_part_18;
    private ListView list;
    /**
     * Horizontal medal strip fed by TableOfActiveMedal. A tap looks up the entry in Medal_list by
     * the tapped position.
     */
    private TwoWayView lvTest;

    //Coin
    private DatabaseHandler_Coin db_Coin;
    /**
     * Coin history rows from DatabaseHandler_Coin. The coin adapter indexes this list by position
     * to choose each row's amount color.
     */
    private List<HashMap<String, Object>> coin_List;

    // Shared management
    private SharedPreferences mana_setting;
    private SharedPreferences.Editor mana_editor;
//---------------------------------------------------------------------------------------------------

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen once per activity instance. setColor must run before setTheme and
        // before the setTextColor calls, because both read the palette it fills. setTheme must run
        // before the act switch and the radio-group listener, because it assigns the RadioBmr
        // fields and RadioGroupBmr_reg. Data that can change while the screen is open is filled
        // later by Start from onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acount_managment);

        //load date
        ShamsiDate = PersianDate.getCurrentShamsidate();
        // Date.getYear counts from 1900 and getMonth from 0, hence +1900 and +1. A month index of
        // 2 becomes "3", and a single-digit day stays one digit.
        MiladiDate = new Date();
        miladiDate_st = String.valueOf(MiladiDate.getYear() + 1900) + "/" + String.valueOf(MiladiDate.getMonth() + 1)
                + "/" + MiladiDate.getDate();

        // light_theme is read only here, so a theme change reaches this screen only when the
        // activity is created again.
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        if (state_panel.getBoolean("light_theme", false))
            light_theme = true;
        else light_theme = false;

        setColor();

        //Font-----------------------------------
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
        //Background----------------------------
        TxtBack = (TextView) findViewById(R.id.Txt_back_acount_managment);
        //Txt---------------------------------------------
        TxtCoinHeader = (TextView) findViewById(R.id.Txt_coin_header);
        TxtHonorHeader = (TextView) findViewById(R.id.Txt_honor_header);
        TxtStatusHeader = (TextView) findViewById(R.id.Txt_status_header);
        Txtusername = (TextView) findViewById(R.id.TxtName);
        Txtphone = (TextView) findViewById(R.id.TxtPhoneNumber);
        Txtemail = (TextView) findViewById(R.id.TxtEmail);
        Txtcreated_at = (TextView) findViewById(R.id.TxtSignUpDate);
        TxtBirthday = (TextView) findViewById(R.id.TxtDate_user);
        ImgSelf = (CircleImageView) findViewById(R.id.profile_image);
        TxtBirthdayIcon = (TextView) findViewById(R.id.TxtDate_user_icon);
        TxtPhoneNumberIcon = (TextView) findViewById(R.id.TxtPhoneNumber_icon);
        TxtCoinIcon = (TextView) findViewById(R.id.TxtCoinIcon);
        TxtcoinNum = (TextView) findViewById(R.id.TxtCoinNum);
        TxtcoinReport = (TextView) findViewById(R.id.TxtCoinReport);
        lvTest = (TwoWayView) findViewById(R.id.lvItems);
        lvTest.setHorizontalScrollBarEnabled(false);

        TextView_Height = (TextView) findViewById(R.id.TextView_Height_reg);
        TextView_Height_Number = (TextView) findViewById(R.id.TextView_Height_Number_reg);
        TextView_Height_Tag = (TextView) findViewById(R.id.TextView_Height_Tag_reg);
        TxtAct = (TextView) findViewById(R.id.TxtAct_reg);
        Txt_milkCheck = (TextView) findViewById(R.id.TxtReg_milk);
        Txt_ramadan = (TextView) findViewById(R.id.TxtReg_ramadan);
        Txt_milk_food = (TextView) findViewById(R.id.TxtReg_milk_food);
        Txt_pregnancy_title = (TextView) findViewById(R.id.TxtReg_pregnancy);
        Txt_pregnancy_setting = (TextView) findViewById(R.id.TxtReg_pregnancy_setting);

        milkCheck = (CheckBox) findViewById(R.id.CheckBox_milk_reg);
        ramadan_check = (CheckBox) findViewById(R.id.CheckBox_ramadan_reg);
        milk_food_check = (CheckBox) findViewById(R.id.CheckBox_milk_food_reg);
        pregnancy_check = (CheckBox) findViewById(R.id.CheckBox_pregnancy_reg);

        TxtNameEdit = (TextView) findViewById(R.id.TxtNameEdit);
        imgSex = (ImageView) findViewById(R.id.imageView_Sex_User);

        lvTest.setHorizontalScrollBarEnabled(false);
        Height_Seek = (SeekBar) findViewById(R.id.Height_Seek_reg);
        img_arrow_Height_R = (ImageView) findViewById(R.id.img_arrow_Height_R_reg);
        img_arrow_Height_L = (ImageView) findViewById(R.id.img_arrow_Height_L_reg);

        Txt_save_acount = (TextView) findViewById(R.id.Txt_save_acount);
        Txt_cancel_acount = (TextView) findViewById(R.id.Txt_cancel_acount);

        TxtSync = (TextView) findViewById(R.id.TxtSync);
        TxtSyncIcon = (TextView) findViewById(R.id.TxtSync_icon);

        RelativeBase = (RelativeLayout) findViewById(R.id.RelativeBase);
        relative_information = (RelativeLayout) findViewById(R.id.relative_information);
        relative_coin = (RelativeLayout) findViewById(R.id.relative_coin);
        relative_honor = (RelativeLayout) findViewById(R.id.relative_honor);
        relative_status = (RelativeLayout) findViewById(R.id.relative_status);
        imgBackground = (ImageView) findViewById(R.id.imageView_background);
        frame_1 = (FrameLayout) findViewById(R.id.frame_1);
        frame_2 = (FrameLayout) findViewById(R.id.frame_2);
        frame_3 = (FrameLayout) findViewById(R.id.frame_3);
        frame_4 = (FrameLayout) findViewById(R.id.frame_4);
        frame_5 = (FrameLayout) findViewById(R.id.frame_5);
        frame_6 = (FrameLayout) findViewById(R.id.frame_6);
        frame_7 = (FrameLayout) findViewById(R.id.frame_7);
        frame_8 = (FrameLayout) findViewById(R.id.frame_8);

        // Binds either the _dark or the light set of activity-level radio buttons to the RadioBmr
        // fields and makes that group visible. The other set is never looked up.
        setTheme();

        TxtBack.setTypeface(Icon);

        TxtCoinHeader.setTypeface(Yekan);
        TxtHonorHeader.setTypeface(Yekan);
        TxtStatusHeader.setTypeface(Yekan);

        Txtusername.setTypeface(Yekan);
        Txtphone.setTypeface(Yekan);
        Txtemail.setTypeface(Yekan);
        Txtcreated_at.setTypeface(Yekan);
        TxtBirthday.setTypeface(Yekan);
        TxtBirthdayIcon.setTypeface(Icon);
        TxtPhoneNumberIcon.setTypeface(Icon);
        TxtCoinIcon.setTypeface(Icon);
        TxtcoinNum.setTypeface(Yekan);
        TxtcoinReport.setTypeface(Yekan);


        TextView_Height.setTypeface(Yekan);
        TextView_Height_Number.setTypeface(Yekan);
        TextView_Height_Tag.setTypeface(Yekan);
        TxtAct.setTypeface(Yekan);

        Txt_milkCheck.setTypeface(Yekan);
        Txt_ramadan.setTypeface(Yekan);
        Txt_milk_food.setTypeface(Yekan);
        Txt_pregnancy_title.setTypeface(Yekan);
        Txt_pregnancy_setting.setTypeface(Icon);
        TxtNameEdit.setTypeface(Icon);

        Txt_save_acount.setTypeface(Yekan);
        Txt_cancel_acount.setTypeface(Yekan);

        TxtSync.setTypeface(Yekan);
        TxtSyncIcon.setTypeface(Icon);

        // Looks up this app's own package to read versionName for UpdateLogs.
        PackageManager manager = AcountManagment.this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    AcountManagment.this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version = info.versionName;

        // Only constructed here. logoutUser opens and closes it around the two workout resets.
        workout_db = new DatabaseHandler_workout(getApplicationContext());
//set Shared management
        mana_setting = PreferenceManager.getDefaultSharedPreferences(context);
        // mana_setting and mState below both point at the default preference file that state_panel
        // already uses.
        mana_editor = mana_setting.edit();

        mState = PreferenceManager.getDefaultSharedPreferences(context);
        mState_editor = mState.edit();

        // Only constructed here. TableOfContentCoin opens and closes it around each read.
        db_Coin = new DatabaseHandler_Coin(getApplicationContext());

        //Firstdata load
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");

        // SQLite database handler
        db = new DatabaseHandler_User(getApplicationContext());
        // TxtUid keeps the uid that names the cropped avatar file and tags the upload. It is read
        // once here, while unique_id is refreshed in Start on every resume.
        user = db.getUserDetails();
        TxtUid = user.get("uid");

        //TExt color
        Txtusername.setTextColor(TEXT_COLOR);
        // Primary values use TEXT_COLOR, icons and secondary labels use SEMI_TEXT_COLOR, and
        // disabled options later switch to LIGHT_TEXT_COLOR.
        Txtphone.setTextColor(TEXT_COLOR);
        Txtemail.setTextColor(TEXT_COLOR);
        Txtcreated_at.setTextColor(TEXT_COLOR);
        TxtBirthday.setTextColor(TEXT_COLOR);
        TxtBirthdayIcon.setTextColor(SEMI_TEXT_COLOR);
        TxtPhoneNumberIcon.setTextColor(SEMI_TEXT_COLOR);

        TxtcoinNum.setTextColor(TEXT_COLOR);

        TextView_Height.setTextColor(SEMI_TEXT_COLOR);
        TextView_Height_Number.setTextColor(TEXT_COLOR);
        TextView_Height_Tag.setTextColor(SEMI_TEXT_COLOR);
        TxtAct.setTextColor(SEMI_TEXT_COLOR);

        Txt_ramadan.setTextColor(TEXT_COLOR);

        TxtNameEdit.setTextColor(SEMI_TEXT_COLOR);

        TxtSyncIcon.setTextColor(SEMI_TEXT_COLOR);
        TxtSync.setTextColor(TEXT_COLOR);

        //date register
        String datetime = user.get("created_persian");
        // created_persian is split on a space into date and time, and the date is split on '-'
        // into year, month and day, which are rejoined with '/'. A value shaped like yyyy-mm-dd
        // hh:mm:ss shows as yyyy/mm/dd. A value without a space, or with fewer than three date
        // parts, throws ArrayIndexOutOfBoundsException here.
        String[] dateTime = datetime.split(" ");
        String date_reg = dateTime[0];
        String time_reg = dateTime[1];
        String[] date_reg_st = date_reg.split("-");
        String year_reg = date_reg_st[0];
        String month_reg = date_reg_st[1];
        String day_reg = date_reg_st[2];
        Txtcreated_at.setText("تاریخ ثبت نام:   " + year_reg + "/" + month_reg + "/" + day_reg);

        // From here logs is the last log row, not today's. It supplies sex, height and act below,
        // and Start replaces it on resume.
        user = db.getUserDetails();
        logs = db_logs.getLogsDetails_last();

        MiladiDate = new Date();
        miladiDate_st = String.valueOf(MiladiDate.getYear() + 1900) + "/" + String.valueOf(MiladiDate.getMonth() + 1) +
                "/" + MiladiDate.getDate();
        // Padding each part to two digits gives yyyy/MM/dd: month "3" becomes "03" and day "14"
        // stays as it is. load_wrist uses the result as today when counting pregnancy days.
        String[] miladi = miladiDate_st.split("/");
        String year = miladi[0];
        String month = miladi[1];
        String day = miladi[2];

        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        miladi_st_complete = year + "/" + month + "/" + day;

        TxtcoinReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_coin();
            }
        });

        //----------------------------------------------------------------------------------------------
        // button Milk Check
        //----------------------------------------------------------------------------------------------

        milkCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // On a tick, the appended value wrist + ":milk_baby" goes to UpdateLogs first.
                // Then write_wrist rebuilds the string from the flags and records it again, so the
                // rebuilt string is the last value recorded. Unticking also clears food_baby and
                // disables the food box, because that box is only enabled while milk is on.
                if (b) {
                    milk_baby = true;
                    Uplogs.UpdateLogs(db, db_logs, "wrist", wrist + ":milk_baby", app_version,
                            true, id_temp, false);
                    write_wrist();
                    milk_food_check.setEnabled(true);
                    Txt_milk_food.setTextColor(TEXT_COLOR);
                    milk_food_check.setAlpha(1f);
                } else {
                    milk_baby = false;
                    food_baby = false;
                    write_wrist();
                    milk_food_check.setEnabled(false);
                    Txt_milk_food.setTextColor(LIGHT_TEXT_COLOR);
                    milk_food_check.setAlpha(0.3f);

                }
            }
        });

        //----------------------------------------------------------------------------------------------
        // button Milk Food Check
        //----------------------------------------------------------------------------------------------

        milk_food_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern as the milk box: the appended string is recorded first, then
                // write_wrist records the string rebuilt from milk_baby, food_baby and pregnancy.
                if (b) {
                    food_baby = true;
                    Uplogs.UpdateLogs(db, db_logs, "wrist", wrist + ":food_baby", app_version,
                            true, id_temp, false);
                    write_wrist();
                } else {
                    food_baby = false;
                    write_wrist();
                }
            }
        });

        //----------------------------------------------------------------------------------------------
        // button Pregnancy Check
        //----------------------------------------------------------------------------------------------

        pregnancy_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking enables the settings link but leaves pregnancy false until the dialog's
                // accept button sets it. Start sets pregnancy before it ticks the box, so the
                // !pregnancy guard stops a restored pregnancy from reopening the dialog.
                if (b) {

                    Txt_pregnancy_setting.setEnabled(true);
                    Txt_pregnancy_setting.setTextColor(TEXT_COLOR);
                    if (!pregnancy) {
                        dialog_show_setting();
                    }
                } else {
                    // Clearing the flag before write_wrist drops the pregnancy token, with its
                    // date, week and count, from the stored string.
                    pregnancy = false;
                    Txt_pregnancy_setting.setEnabled(false);
                    Txt_pregnancy_setting.setTextColor(LIGHT_TEXT_COLOR);
                    write_wrist();
                }
            }
        });

        //----------------------------------------------------------------------------------------------
        // button ramadan Check
        //----------------------------------------------------------------------------------------------

        ramadan_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ramadan = true;
                    // Stored in SharedPreferences instead of through UpdateLogs, and Start reads
                    // the same key back. commit writes synchronously.
                    mana_editor.putBoolean("ramadan", true);
                    mana_editor.commit();
                } else {
                    ramadan = false;
                    mana_editor.putBoolean("ramadan", false);
                    mana_editor.commit();
                }
            }
        });

        //----------------------------------------------------------------------------------------------
        // Pregnancy Setting click TxtPregnancy_Setting
        //----------------------------------------------------------------------------------------------
        Txt_pregnancy_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_show_setting();
            }
        });

        //----------------------------------------------------------------------------------------------
        // click TxtName Edit
        //----------------------------------------------------------------------------------------------
        TxtNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChangeName learns which field to edit from the changeType extra: "name" here,
                // "phone" from the phone icon.
                Intent i = new Intent(AcountManagment.this, ChangeName.class).putExtra("changeType", "name");
                startActivity(i);
            }
        });


        //----------------------------------------------------------------------------------------------
        // Sync In
        //----------------------------------------------------------------------------------------------
        TxtSyncIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two checks are independent. Rows counted by dbSyncCount go through
                // syncSQLiteMySQLDB, and rows counted by dbSyncCount_edit go through
                // syncSQLiteMySQLDB_edit. When both are pending, both requests start and share
                // prgDialog.
                if (!db_logs.getSyncStatus()) {
                    syncSQLiteMySQLDB();
                }
                if (!db_logs.getSyncStatus_edit()) {
                    syncSQLiteMySQLDB_edit();
                }
            }
        });

        //----------------------------------------------------------------------------------------------
        // click Phone Number Edit
        //----------------------------------------------------------------------------------------------
        TxtPhoneNumberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AcountManagment.this, ChangeName.class).putExtra("changeType", "phone");
                startActivity(i);
            }
        });


        //----------------------------------------------------------------------------------------------
        // List View Medal Clicke Item
        //----------------------------------------------------------------------------------------------
        lvTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry's name is a drawable name. getIdentifier resolves "drawable/<name>" in
                // this package to a resource id and returns 0 when no such drawable exists.
                String img_name = Medal_list.get(position).get("name").toString();
                String img_title = Medal_list.get(position).get("title").toString();
                String path_temp = "drawable/" + img_name;
                Resources res = context.getResources();
                int path = res.getIdentifier(path_temp, null, getPackageName());
                dialog_show_img(path, img_title);
            }
        });


        // user sex
        try {
            // sex is parsed from the last log row. A missing or non-numeric value is caught, and
            // Usersex keeps its previous value.
            Usersex = Integer.parseInt(logs.get("sex"));
        } catch (Exception e) {
        }

        // watch user sex in this moment
        if (Usersex == 1) {
            // Value 1 enables the milk and pregnancy options. Any other value disables them and
            // fades them to 0.3 alpha, the same state the sex toggle sets when it switches to 2.
            imgSex.setImageResource(R.drawable.sex_1_light);
            milkCheck.setEnabled(true);
            Txt_milkCheck.setTextColor(TEXT_COLOR);
            milkCheck.setAlpha(1f);
            pregnancy_check.setEnabled(true);
            Txt_pregnancy_title.setTextColor(TEXT_COLOR);
            Txt_pregnancy_setting.setTextColor(TEXT_COLOR);
            pregnancy_check.setAlpha(1f);
        } else {
            imgSex.setImageResource(R.drawable.sex_2_light);
            milkCheck.setEnabled(false);
            milk_food_check.setEnabled(false);
            pregnancy_check.setEnabled(false);
            Txt_milkCheck.setTextColor(LIGHT_TEXT_COLOR);
            Txt_milk_food.setTextColor(LIGHT_TEXT_COLOR);
            Txt_pregnancy_title.setTextColor(LIGHT_TEXT_COLOR);
            Txt_pregnancy_setting.setTextColor(LIGHT_TEXT_COLOR);
            milkCheck.setAlpha(0.3f);
            milk_food_check.setAlpha(0.3f);
            pregnancy_check.setAlpha(0.3f);
        }

        // set height
        height = logs.get("height");
        // The seek bar is offset by 80: a stored height of 175 sets progress 95, and the listener
        // maps it back with progress + 80. The listener is attached further down, so this
        // setProgress does not call it, which is why the next line sets the number text directly.
        Height_Seek.setProgress(Integer.valueOf(height) - 80);
        TextView_Height_Number.setText(height);

        // set BMR
        int act = Integer.valueOf(logs.get("act"));
        // act selects one of six radio buttons, and a value outside 0 to 5 leaves none checked.
        // The group listener is attached later, so checking a button here shows no toast and calls
        // no UpdateLogs.
        switch (act) {
            case 0:
                RadioBmr_0_reg.setChecked(true);
                break;
            case 1:
                RadioBmr_1_reg.setChecked(true);
                break;
            case 2:
                RadioBmr_2_reg.setChecked(true);
                break;
            case 3:
                RadioBmr_3_reg.setChecked(true);
                break;
            case 4:
                RadioBmr_4_reg.setChecked(true);
                break;
            case 5:
                RadioBmr_5_reg.setChecked(true);
                break;
        }

        //----------------------------------------------------
        // add Progressbar / Dialog
        //----------------------------------------------------
        prgDialog = new ProgressDialog(this);
        // Created here but shown and dismissed only by syncSQLiteMySQLDB and
        // syncSQLiteMySQLDB_edit. setCancelable(false) keeps it on screen until a success or
        // failure callback dismisses it.
        prgDialog.setMessage("لطفا کمی صبر کنید ...");
        prgDialog.setCancelable(false);

        //animation
        final Animation ImageButton_Sex = AnimationUtils.loadAnimation(this,
                R.anim.image_button);
        final Animation ImageButton_Avatar = AnimationUtils.loadAnimation(this,
                R.anim.image_button);
        AnimationUtils.loadAnimation(this,
                R.anim.seekbar_number);
        AnimationUtils.loadAnimation(this,
                R.anim.seekbar_number_out);
        final Animation HSeekBar_Number = AnimationUtils.loadAnimation(this,
                R.anim.seekbar_number);
        final Animation HseekBar_Number_Out = AnimationUtils.loadAnimation(this,
                R.anim.seekbar_number_out);
        final Animation ImageButton_Avatar_Radio_0 = AnimationUtils.loadAnimation(this,
                R.anim.image_button);
        final Animation ImageButton_Avatar_Radio_1 = AnimationUtils.loadAnimation(this,
                R.anim.image_button);
        final Animation ImageButton_Avatar_Radio_2 = AnimationUtils.loadAnimation(this,
                R.anim.image_button);
        final Animation ImageButton_Avatar_Radio_3 = AnimationUtils.loadAnimation(this,
                R.anim.image_button);
        final Animation ImageButton_Avatar_Radio_4 = AnimationUtils.loadAnimation(this,
                R.anim.image_button);
        final Animation ImageButton_Avatar_Radio_5 = AnimationUtils.loadAnimation(this,
                R.anim.image_button);
        //----------------------------------------------------------------------------------------------
        // SeekBar Height
        //----------------------------------------------------------------------------------------------

        Height_Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Runs for drags and for setProgress calls from the arrow buttons, and keeps
                // height and its label in step: progress 95 gives "175".
                height = String.valueOf(progress + 80);
                TextView_Height_Number.setText(height);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                TextView_Height_Number.startAnimation(HSeekBar_Number);

                // Raises the arrows' alpha from 0 to 0.2 over 500 ms and keeps it there with
                // setFillAfter. The arrows become visible when the animation starts.
                AlphaAnimation fadeOut = new AlphaAnimation(0.0f, 0.2f);
                fadeOut.setDuration(500);
                fadeOut.setFillAfter(true);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        img_arrow_Height_R.setVisibility(View.VISIBLE);
                        img_arrow_Height_L.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                img_arrow_Height_R.startAnimation(fadeOut);
                img_arrow_Height_L.startAnimation(fadeOut);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The arrow click listeners are attached on release, so they exist only after the
                // first drag, and each later release replaces them with equivalent ones. Each
                // arrow tap moves the progress by one.
                TextView_Height_Number.startAnimation(HseekBar_Number_Out);

                img_arrow_Height_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Height_Seek.setProgress(Height_Seek.getProgress() + 1);
                    }
                });

                img_arrow_Height_L.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Height_Seek.setProgress(Height_Seek.getProgress() - 1);
                    }
                });

                // Fades the arrows from 0.2 back to 0 over 500 ms after a 4000 ms start offset. It
                // then hides them and clears the animation so the fill-after state is dropped.
                AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 0.0f);
                fadeIn.setDuration(500);
                fadeIn.setFillAfter(true);
                fadeIn.setStartOffset(4000);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        img_arrow_Height_R.setVisibility(View.INVISIBLE);
                        img_arrow_Height_L.setVisibility(View.INVISIBLE);
                        img_arrow_Height_R.clearAnimation();
                        img_arrow_Height_L.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                img_arrow_Height_L.startAnimation(fadeIn);
                img_arrow_Height_R.startAnimation(fadeIn);

                // The height is recorded once per release rather than on every progress change.
                // The last-sync label is refreshed afterwards.
                Uplogs.UpdateLogs(db, db_logs, "height", height, app_version,
                        true, id_temp, false);
                if_sync();
            }
        });

        //----------------------------------------------------------------------------------------------
        // ADD RadioGroup BMR
        //----------------------------------------------------------------------------------------------
        RadioGroupBmr_reg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Two switches are needed because the bound group is either the light or the _dark
                // set chosen in setTheme, and a checked id can match at most one of them. Both map
                // their buttons to act values 0 to 5 and animate the RadioBmr field, which points
                // into whichever set was bound.
                switch (checkedId) {
                    case R.id.Radio_Bmr_0_reg:
                        RadioBmr_0_reg.startAnimation(ImageButton_Avatar_Radio_0);
                        MyToast("محاسبه دستی متابولیسم");
                        Uplogs.UpdateLogs(db, db_logs, "act", "0", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_1_reg:
                        RadioBmr_1_reg.startAnimation(ImageButton_Avatar_Radio_1);
                        MyToast("کارهای روزانه معمولی و بدون فعالیت");
                        Uplogs.UpdateLogs(db, db_logs, "act", "1", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_2_reg:
                        RadioBmr_2_reg.startAnimation(ImageButton_Avatar_Radio_2);
                        MyToast("تمرینات سبک ورزشی، 2 روز در هفته");
                        Uplogs.UpdateLogs(db, db_logs, "act", "2", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_3_reg:
                        RadioBmr_3_reg.startAnimation(ImageButton_Avatar_Radio_3);
                        MyToast("تمرینات ورزشی متوسط، 3 تا 5 بار در هفته");
                        Uplogs.UpdateLogs(db, db_logs, "act", "3", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_4_reg:
                        RadioBmr_4_reg.startAnimation(ImageButton_Avatar_Radio_4);
                        MyToast("تمرینات ورزشی سخت به صورت روزانه");
                        Uplogs.UpdateLogs(db, db_logs, "act", "4", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_5_reg:
                        RadioBmr_5_reg.startAnimation(ImageButton_Avatar_Radio_5);
                        MyToast("تمرینات ورزشی خیلی سخت و حرفه ای یا شغل پر تحرک");
                        Uplogs.UpdateLogs(db, db_logs, "act", "5", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                }

                switch (checkedId) {
                    case R.id.Radio_Bmr_0_reg_dark:
                        RadioBmr_0_reg.startAnimation(ImageButton_Avatar_Radio_0);
                        MyToast("محاسبه دستی متابولیسم");
                        Uplogs.UpdateLogs(db, db_logs, "act", "0", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_1_reg_dark:
                        RadioBmr_1_reg.startAnimation(ImageButton_Avatar_Radio_1);
                        MyToast("کارهای روزانه معمولی و بدون فعالیت");
                        Uplogs.UpdateLogs(db, db_logs, "act", "1", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_2_reg_dark:
                        RadioBmr_2_reg.startAnimation(ImageButton_Avatar_Radio_2);
                        MyToast("تمرینات سبک ورزشی، 2 روز در هفته");
                        Uplogs.UpdateLogs(db, db_logs, "act", "2", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_3_reg_dark:
                        RadioBmr_3_reg.startAnimation(ImageButton_Avatar_Radio_3);
                        MyToast("تمرینات ورزشی متوسط، 3 تا 5 بار در هفته");
                        Uplogs.UpdateLogs(db, db_logs, "act", "3", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_4_reg_dark:
                        RadioBmr_4_reg.startAnimation(ImageButton_Avatar_Radio_4);
                        MyToast("تمرینات ورزشی سخت به صورت روزانه");
                        Uplogs.UpdateLogs(db, db_logs, "act", "4", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                    case R.id.Radio_Bmr_5_reg_dark:
                        RadioBmr_5_reg.startAnimation(ImageButton_Avatar_Radio_5);
                        MyToast("تمرینات ورزشی خیلی سخت و حرفه ای یا شغل پر تحرک");
                        Uplogs.UpdateLogs(db, db_logs, "act", "5", app_version,
                                true, id_temp, false);
                        if_sync();
                        break;
                }
            }
        });

        //----------------------------------------------------------------------------------------------
        // setup Avatar User
        //----------------------------------------------------------------------------------------------

        ImgSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImgSelf.startAnimation(ImageButton_Avatar);
                //<---------------------------------------------->
                //List Avatar_dialog -------------------------------------------------------------------
                //<---------------------------------------------->

                Avatar_dialog = new Dialog(context);
                // A fresh source chooser is built on each tap. The first image opens the gallery
                // after a permission check, the second opens the grid for Usersex, and the third
                // and fourth open grid types 3 and 4.
                Avatar_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Avatar_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                Avatar_dialog.setContentView(R.layout.avatar_select_base);
                TextView txtClose = (TextView) Avatar_dialog
                        .findViewById(R.id.TxtClose);
                ImageView avatarurl1 = (ImageView) Avatar_dialog
                        .findViewById(R.id.ImageView_Ava_self);
                ImageView avatarurl2 = (ImageView) Avatar_dialog
                        .findViewById(R.id.ImageView_Ava_sex);
                ImageView avatarurl3 = (ImageView) Avatar_dialog
                        .findViewById(R.id.ImageView_Ava_fruit);
                ImageView avatarurl4 = (ImageView) Avatar_dialog
                        .findViewById(R.id.ImageView_Ava_fit);
                // The preview follows Usersex: value 1 shows women_4 and any other value shows
                // men_4, matching the grid that AvatarDialog(Usersex) opens.
                if (Usersex == 1) {
                    avatarurl2.setImageDrawable(getResources().
                            getDrawable(R.drawable.women_4));
                } else {
                    avatarurl2.setImageDrawable(getResources().
                            getDrawable(R.drawable.men_4));
                }
                avatarurl1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When permission is missing, checkPermission starts a request and returns
                        // false. The gallery then opens from onRequestPermissionsResult instead.
                        if (checkPermission(AcountManagment.this)) {
                            galleryIntent();
                        }
                    }
                });
                avatarurl2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AvatarDialog(Usersex);
                    }
                });
                avatarurl3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AvatarDialog(3);
                    }
                });
                avatarurl4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AvatarDialog(4);
                    }
                });

                txtClose.setTypeface(Icon);
                txtClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Avatar_dialog.dismiss();
                    }
                });
                Avatar_dialog.show();
            }
        });

        //----------------------------------------------------------------------------------------------
        // setup Sex User
        //----------------------------------------------------------------------------------------------
        imgSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between 1 and 2. Switching to 2 replaces an avatar id containing "women"
                // with men_4. Switching to 1 replaces any id containing "men" with women_4, and
                // that test matches both men_ and women_ ids. Fruit, fit and selfAvatar ids are
                // kept in both directions.
                if (Usersex == 1) {
                    Usersex = 2;
                    Uplogs.UpdateLogs(db, db_logs, "sex", "2", app_version,
                            true, id_temp, false);
                    imgSex.setImageResource(R.drawable.sex_2_light);
                    if (avatar_id.contains("women")) {
                        ImgSelf.setImageResource(R.drawable.men_4);
                        Uplogs.UpdateLogs(db, db_logs, "avatar", "men_4", app_version,
                                true, id_temp, false);
                        ImgSelf.startAnimation(ImageButton_Avatar);
                        avatar_id = "men_4";
                    }
                    milkCheck.setEnabled(false);
                    milk_food_check.setEnabled(false);
                    pregnancy_check.setEnabled(false);
                    Txt_milkCheck.setTextColor(LIGHT_TEXT_COLOR);
                    Txt_milk_food.setTextColor(LIGHT_TEXT_COLOR);
                    Txt_pregnancy_title.setTextColor(LIGHT_TEXT_COLOR);
                    Txt_pregnancy_setting.setTextColor(LIGHT_TEXT_COLOR);
                    Txt_pregnancy_setting.setEnabled(false);
                    milkCheck.setAlpha(0.3f);
                    milk_food_check.setAlpha(0.3f);
                    pregnancy_check.setAlpha(0.3f);
                    milk_baby = false;
                    food_baby = false;
                    pregnancy = false;
                    milkCheck.setChecked(false);
                    milk_food_check.setChecked(false);
                    pregnancy_check.setChecked(false);
                    // On the switch to 2, the wrist value is overwritten with this fixed string
                    // rather than rebuilt by write_wrist. The in-memory booleans and boxes are
                    // cleared first.
                    Uplogs.UpdateLogs(db, db_logs, "wrist", "0-b-b-b-b-b-b-b-b-b", app_version,
                            true, id_temp, false);
                } else {
                    Usersex = 1;
                    Uplogs.UpdateLogs(db, db_logs, "sex", "1", app_version,
                            true, id_temp, false);
                    imgSex.setImageResource(R.drawable.sex_1_light);
                    if (avatar_id.contains("men")) {
                        ImgSelf.setImageResource(R.drawable.women_4);
                        Uplogs.UpdateLogs(db, db_logs, "avatar", "women_4", app_version,
                                true, id_temp, false);
                        ImgSelf.startAnimation(ImageButton_Avatar);
                        avatar_id = "women_4";
                    }
                    // Switching to 1 re-enables the milk and pregnancy boxes but leaves
                    // milk_food_check disabled and every box unchecked. The food box becomes
                    // available again once milk is ticked.
                    milkCheck.setEnabled(true);
                    Txt_milkCheck.setTextColor(TEXT_COLOR);
                    milkCheck.setAlpha(1f);
                    pregnancy_check.setEnabled(true);
                    Txt_pregnancy_title.setTextColor(TEXT_COLOR);
                    Txt_pregnancy_setting.setTextColor(TEXT_COLOR);
                    Txt_pregnancy_setting.setEnabled(true);
                    pregnancy_check.setAlpha(1f);
                }
                // Both branches record the new sex before refreshing the sync label, and
                // ImageButton_Sex plays after the state change.
                if_sync();
                imgSex.startAnimation(ImageButton_Sex);
            }
        });

        //----------------------------------------------------------------------------------------------
        // Edit Birthday
        //----------------------------------------------------------------------------------------------
        TxtBirthdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //data picker
                final Dialog dialogDate = new Dialog(context);
                // A new birthday dialog is built on each tap and reassigns the numPicker fields,
                // so they refer to the pickers of the newest dialog.
                dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDate.setContentView(R.layout.data_picker);
                final Button btnDate = (Button) dialogDate.findViewById(R.id.Button_Select_Date);

                //Numberpicker
                numPicker_1 = (NumberPicker) dialogDate.findViewById(R.id.numberPicker1);
                numPicker_2 = (NumberPicker) dialogDate.findViewById(R.id.numberPicker2);
                numPicker_3 = (NumberPicker) dialogDate.findViewById(R.id.numberPicker3);

                // change numberPicker color
                setNumberPickerTextColor(numPicker_1, Yekan, getResources().getColor(R.color.Gray_7));
                setNumberPickerTextColor(numPicker_2, Yekan, getResources().getColor(R.color.Gray_7));
                setNumberPickerTextColor(numPicker_3, Yekan, getResources().getColor(R.color.Gray_7));
                btnDate.setTypeface(Yekan);

                // Year range is 1295 to 1495 with default 1364. Month is an index from 0 to 11
                // labelled by values, with default index 7. Day range is 1 to 31 with default 17,
                // and it does not depend on the chosen month.
                numPicker_1.setMinValue(1295);
                numPicker_1.setMaxValue(1495);
                numPicker_2.setMinValue(0);
                numPicker_2.setMaxValue(11);
                numPicker_3.setMinValue(1);
                numPicker_3.setMaxValue(31);

                numPicker_1.setValue(1364);
                numPicker_2.setValue(7);
                numPicker_3.setValue(17);

                setDividerColor(numPicker_1);
                setDividerColor(numPicker_2);
                setDividerColor(numPicker_3);

                final String[] values = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

                numPicker_2.setDisplayedValues(values);

                // The s_ fields start from the defaults, so confirming without touching a picker
                // still gives a complete birthday. s_month holds the month name from values, not
                // its number.
                s_year = Integer.toString(numPicker_1.getValue());
                s_month = values[numPicker_2.getValue()];
                s_day = Integer.toString(numPicker_3.getValue());

                //year
                numPicker_1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        s_year = Integer.toString(newVal);
                    }
                });

                //month
                numPicker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker3, int oldVal, int newVal) {
                        // newVal is the month index, so values[newVal] turns index 0 into the
                        // first name in the array.
                        s_month = values[newVal];
                    }
                });

                //day
                numPicker_3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        s_day = Integer.toString(newVal);
                    }
                });

                btnDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Builds the text as a leading space, day, two spaces, month name, the
                        // fixed month word, two spaces and year. With the defaults that is day 17,
                        // the eighth month name and 1364. UpdateLogs receives this display text
                        // under the age key.
                        birthday = " " + s_day + "  " + s_month + " ماه  " + s_year;

                        TxtBirthday.setText("تاریخ تولد:   " + birthday);
                        Uplogs.UpdateLogs(db, db_logs, "age", birthday, app_version,
                                true, id_temp, false);
                        dialogDate.dismiss();
                    }
                });

                dialogDate.show();
            }
        });

        //----------------------------------------------------------------------------------------------
        // button Cancel Acount
        //----------------------------------------------------------------------------------------------
        Txt_cancel_acount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        //----------------------------------------------------------------------------------------------
        // button Save Acount
        //----------------------------------------------------------------------------------------------
        Txt_save_acount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_Acount();
            }
        });

        //----------------------------------------------------------------------------------------------
        // button back
        //----------------------------------------------------------------------------------------------

        TxtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // onResume
    //----------------------------------------------------------------------------------------------
    @Override
    public void onResume() {
        // Start runs on every resume, so changes made in ChangeName, ChangePassword or the gallery
        // flow appear when the user returns.
        Log.i(TAG, "[ACTIVITY] onPause");
        Start();
        super.onResume();
    }

    /**
     * Reloads the visible profile. The log row dated today, with ShamsiDate used as both range
     * ends, supplies id_temp, age, medal, coin, challenge and avatar, and the user row supplies
     * uid, name, email and phone. Then, in order, it rebuilds the medal strip, loads the avatar,
     * sets the coin text, parses the wrist string and restores the checkboxes.
     */
    private void Start() {
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        // Integer.valueOf needs today's row to exist with a numeric id. Every later UpdateLogs
        // call uses this value.
        id_temp = Integer.valueOf(logs.get("id"));
        user = db.getUserDetails();
        unique_id = user.get("uid");
        name = user.get("username");
        email_adsress = user.get("email");
        phone = user.get("phone");
        age = logs.get("age");

        medal = logs.get("medal");

        coin = logs.get("coin");
        challenge = logs.get("challenge");
        avatar_id = logs.get("avatar");

        // An email containing the placeholder domain is shown as a dash and the phone-edit icon is
        // hidden. Any other email is shown as stored.
        if (email_adsress.contains("@mail.example")) {

            Txtusername.setText(name);
            Txtphone.setText("شماره همراه: " + phone);
            Txtemail.setText("آدرس ایمیل: -");
            TxtBirthday.setText("تاریخ تولد:  " + age);
            TxtPhoneNumberIcon.setVisibility(View.INVISIBLE);
        } else {
            Txtusername.setText(name);
            Txtphone.setText("شماره همراه: " + phone);
            Txtemail.setText("آدرس ایمیل: " + email_adsress);
            TxtBirthday.setText("تاریخ تولد:  " + age);
        }

        // A phone stored as eleven zeros is replaced by a fixed not-registered label.
        if (phone.equalsIgnoreCase("00000000000")) {
            Txtphone.setText("شماره همراه: ثبت نشده است");
        }


        //----------------------------------------------------------------------------------------------
        // set Health Status
        //----------------------------------------------------------------------------------------------
        TableOfActiveMedal();

        int resId2;
        //Image Avatar User
        try {
            // selfAvatar means the picture is the file that performCrop sends UCrop to write,
            // <uid>-Img.jpg in the private profile directory. If that file is missing, the view
            // keeps its current image. Any other id is looked up as a drawable name. Exceptions in
            // this block are swallowed, which leaves the previous image on screen.
            if (avatar_id.equalsIgnoreCase("selfAvatar")) {
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("profile", Context.MODE_PRIVATE);
                // Create imageDir
                if (!directory.exists()) {
                    directory.mkdir();  // Creating an internal dir;
                }
                File myImageFile = new File(directory, TxtUid + "-Img.jpg");
                if (myImageFile.exists()) {
                    Bitmap myImage = BitmapFactory.decodeFile(myImageFile.getAbsolutePath());
                    ImgSelf.setImageBitmap(myImage);
                    Log.e("dashboard", myImageFile.toString());
                }

            } else {
                String path_temp = "drawable/" + avatar_id;
                Resources res = context.getResources();
                resId2 = res.getIdentifier(path_temp, null, getPackageName());
                ImgSelf.setImageResource(resId2);
            }
        } catch (Exception ex) {

        }

        //set coin
        TxtcoinNum.setText(coin);

        //check sync
        if_sync();

        // load_wrist reloads logs from the last row and sets the flags before the lines below read
        // them.
        load_wrist();

        // set ramadan
        ramadan = mana_setting.getBoolean("ramadan", false);
        // setChecked calls the listeners attached in onCreate whenever it changes a box's state.
        // Restoring a ticked milk box here therefore also runs that listener's UpdateLogs and
        // write_wrist calls.
        if (milk_baby) {
            milkCheck.setChecked(true);
            milk_food_check.setEnabled(true);
        } else {
            milkCheck.setChecked(false);
            Txt_milk_food.setTextColor(getResources().getColor(R.color.Gray_6));
            milk_food_check.setAlpha(0.3f);
        }
        // The food box is ticked only when both food_baby and milk_baby are set.
        if (food_baby && milk_baby) milk_food_check.setChecked(true);
        else milk_food_check.setChecked(false);

        // pregnancy is already true when this box gets ticked, so its listener skips the settings
        // dialog.
        if (pregnancy) {
            pregnancy_check.setChecked(true);
        } else {
            pregnancy_check.setChecked(false);
            Txt_pregnancy_setting.setEnabled(false);
            Txt_pregnancy_setting.setTextColor(getResources().getColor(R.color.Gray_6));
        }


        // The value comes from the preference read above. If ticking changes the box, its listener
        // writes the same value back.
        if (ramadan) ramadan_check.setChecked(true);
        else ramadan_check.setChecked(false);

    }

    /**
     * Parses the last log row's wrist string, whose tokens are separated by ':'. A token
     * containing milk_baby or food_baby sets that flag. A token containing pregnancy is split on
     * ',' into marker, start date, week at that date and child count. Flags are only set to true
     * here, so a flag that was already true stays true.
     */
    private void load_wrist() {
        logs = db_logs.getLogsDetails_last();

        wrist = logs.get("wrist");
        List<String> list_wrist = new ArrayList<>();
        // An empty wrist gives one empty token and sets nothing, and a null wrist throws on split.
        String[] field = wrist.split(":");
        list_wrist = Arrays.asList(field);
        for (int i = 0; i < list_wrist.size(); i++) {
            String index = field[i];
            if (index.contains("milk_baby"))
                milk_baby = true;
            if (index.contains("food_baby"))
                food_baby = true;
            // Example: "milk_baby:pregnancy,<date>,10,1" sets milk_baby and pregnancy, week "10"
            // and count "1". A pregnancy token with fewer than four comma-separated parts throws
            // ArrayIndexOutOfBoundsException.
            if (index.contains("pregnancy")) {
                String[] field2 = index.split(",");
                pregnancy_date = field2[1];
                pregnancy_week = field2[2];
                pregnancy_num_baby = field2[3];
                pregnancy = true;

                // The days elapsed since the stored date are rounded, divided by 7 with integer
                // division and added to the stored week. For example, 20 days after a stored week
                // 10 gives 20 / 7 = 2, so week 12. write_wrist later stores today's date with this
                // week, which moves the baseline forward. A date that fails to parse makes
                // convert_to_date return null, and getTime then throws.
                long diff = convert_to_date(miladi_st_complete).getTime() -
                        convert_to_date(pregnancy_date).getTime();
                pregnancy_week = String.valueOf((int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1)) / 7 +
                        Integer.valueOf(pregnancy_week));
            }
        }
    }

    /**
     * Parses yyyy/MM/dd and returns null, after printing the stack trace, when parsing fails. For
     * parsing, SimpleDateFormat ignores the count of pattern letters between '/' separators, so
     * the unpadded form that write_wrist stores is also accepted.
     */
    public Date convert_to_date(String valid_until) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date startDate = null;
        try {
            startDate = simpleDateFormat.parse(valid_until);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * Refreshes the medal strip. getMedalDetails rebuilds Medal_list, the adapter maps name and
     * active to two text views, and getView also sets each icon and its opacity.
     */
    public void TableOfActiveMedal() {
        getMedalDetails();
        Log.e("AcountManagment", Medal_list.toString());

        String[] from = {"name", "active"};
        SimpleAdapter historyAdapter = new SimpleAdapter(context,
                Medal_list,
                // Pass in the XML doc created for the List item
                R.layout.workout_list_workout_state,
                // Map the column names to the views
                // defined in the XML doc
                from, new int[]{R.id.TxtName_workout,
                R.id.TxtType_workout_value}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A layout is inflated only when no recycled row is passed in. The icon and alpha
                // are set on that view, and super.getView reuses a non-null convertView to bind
                // the two text fields.
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.workout_list_workout_state, null);

                }
                ImageView img = (ImageView) convertView.findViewById(R.id.img_head_list_w_state);
                TextView txt = (TextView) convertView.findViewById(R.id.Txt_add_workout);

                txt.setVisibility(View.INVISIBLE);

                String img_name = Medal_list.get(position).get("name").toString();
                // active is the medal's count as text, so it has to parse as an integer here.
                int active_medal = Integer.valueOf(Medal_list.get(position).get("active").toString());

                //..............................................
                String path_temp = "drawable/" + img_name;
                Resources res = context.getResources();
                int path = res.getIdentifier(path_temp, null, getPackageName());

                //..............................................
                img.setImageResource(path);

                // A medal with a nonzero count is drawn at full opacity, and one with a count of 0
                // is drawn at 0.2.
                if (active_medal != 0)
                    img.setAlpha(1f);
                else
                    img.setAlpha(0.2f);

                return super.getView(position, convertView, parent);
            }
        };
        lvTest.setAdapter(historyAdapter);
    }

    //----------------------------------------------------------------------------------------------
    // get Medals
    //----------------------------------------------------------------------------------------------
    private void getMedalDetails() {
        // Rebuilds Medal_list from scratch on each call, so the adapter gets a fresh list of 18
        // entries holding name, title and active.
        Medal_list = new ArrayList<HashMap<String, Object>>();
        // The counts of the medal column's {name,num} list, by the names the awards are stored under
        // (MedalCalculator, State_panel), in the order of the switch below.
        String[] names = {"medal_goal_2nd", "medal_goal_orginal", "one_seven", "one_up_seven", "two_fifteen", "three_fifteen", "five_fifteen", "medal_10_lose",
                "medal_20_lose", "medal_30_lose", "sugar", "salt", "six_k_step", "ten_k_step", "fifteen_k_step", "lowCarb", "jacks", "hula_hoop"};
        // Each count is turned into text with + "" and stored as the entry's active value, then
        // parsed back to int for the medal_part fields below.
        MedalCalculator medalCalc = new MedalCalculator();
        String[] field = new String[names.length];
        for (int i = 0; i < names.length; i++) field[i] = medalCalc.getMedalNum(names[i]) + "";
        List<String> list = Arrays.asList(field);
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            // The position in names fixes which medal a value belongs to.
            switch (i) {
                case 0:
                    hm.put("name", "medal_goal_2nd");
                    hm.put("title", "رسیدن به هدف فرعی");
                    break;
                case 1:
                    hm.put("name", "medal_goal_orginal");
                    hm.put("title", "رسیدن به هدف اصلی");
                    break;
                case 2:
                    hm.put("name", "medal_one_seven");
                    hm.put("title", "کاهش 1 کیلوگرم در یک هفته");
                    break;
                case 3:
                    hm.put("name", "medal_one_up_seven");
                    hm.put("title", "افزایش 1 کیلوگرم در یک هفته");
                    break;
                case 4:
                    hm.put("name", "medal_two_fifteen");
                    hm.put("title", "کاهش 2 کیلوگرم در 15 روز");
                    break;
                case 5:
                    hm.put("name", "medal_three_fifteen");
                    hm.put("title", "کاهش 3 کیلوگرم در 15 روز");
                    break;
                case 6:
                    hm.put("name", "medal_five_fifteen");
                    hm.put("title", "کاهش 5 کیلوگرم در 15 روز");
                    break;
                case 7:
                    hm.put("name", "medal_10_lose");
                    hm.put("title", "کاهش 10 کیلوگرم از ابتدای ثبت نام");
                    break;
                case 8:
                    hm.put("name", "medal_20_lose");
                    hm.put("title", "کاهش 20 کیلوگرم از ابتدای ثبت نام");
                    break;
                case 9:
                    hm.put("name", "medal_30_lose");
                    hm.put("title", "کاهش 30 کیلوگرم از ابتدای ثبت نام");
                    break;
                case 10:
                    hm.put("name", "medal_sugar");
                    hm.put("title", "موفقیت در چالش یک ماه بدون شکر");
                    break;
                case 11:
                    hm.put("name", "medal_salt");
                    hm.put("title", "موفقیت در چالش یک ماه بدون نمک");
                    break;
                case 12:
                    hm.put("name", "medal_six_k_step");
                    hm.put("title", "موفقیت در چالش روزانه 6000 گام تا 30 روز");
                    break;
                case 13:
                    hm.put("name", "medal_ten_k_step");
                    hm.put("title", "موفقیت در چالش روزانه 10000 گام تا 30 روز");
                    break;
                case 14:
                    hm.put("name", "medal_fifteen_k_step");
                    hm.put("title", "موفقیت در چالش روزانه 15000 گام تا 30 روز");
                    break;
                case 15:
                    hm.put("name", "medal_low_carb");
                    hm.put("title", "موفقیت در چالش روزانه 100 گرم کربوهیدرات");
                    break;
                case 16:
                    hm.put("name", "medal_jacks");
                    hm.put("title", "موفقیت در چالش 10 هزار حرکت پروانه در 30 روز");
                    break;
                case 17:
                    hm.put("name", "medal_hula_hoop");
                    hm.put("title", "موفقیت در چالش 10470 دقیقه حلقه در 30 روز");
                    break;
            }
            hm.put("active", field[i]);
            Medal_list.add(hm);
        }
        // Index i matches the medal order in the switch.
        medal_part_1 = Integer.valueOf(field[0]);
        medal_part_2 = Integer.valueOf(field[1]);
        medal_part_3 = Integer.valueOf(field[2]);
        medal_part_4 = Integer.valueOf(field[3]);
        medal_part_5 = Integer.valueOf(field[4]);
        medal_part_6 = Integer.valueOf(field[5]);
        medal_part_7 = Integer.valueOf(field[6]);
        medal_part_8 = Integer.valueOf(field[7]);
        medal_part_9 = Integer.valueOf(field[8]);
        medal_part_10 = Integer.valueOf(field[9]);
        medal_part_11 = Integer.valueOf(field[10]);
        medal_part_12 = Integer.valueOf(field[11]);
        medal_part_13 = Integer.valueOf(field[12]);
        medal_part_14 = Integer.valueOf(field[13]);
        medal_part_15 = Integer.valueOf(field[14]);
        medal_part_16 = Integer.valueOf(field[15]);
        medal_part_17 = Integer.valueOf(field[16]);
        medal_part_18 = Integer.valueOf(field[17]);
    }


    /**
     * Serializes the flags as "milk_baby", then ":food_baby", then
     * ":pregnancy,<today>,<week>,<count>", with today in unpadded year/month/day form. For
     * example, milk plus pregnancy at week 12 with count 1 gives
     * "milk_baby:pregnancy,<today>,12,1". Food without milk gives a leading ':' as in
     * ":food_baby", which load_wrist still reads. No flags gives an empty string.
     */
    private void write_wrist() {
        String write_wrist = "";
        if (milk_baby)
            write_wrist = "milk_baby";
        if (food_baby)
            write_wrist = write_wrist + ":food_baby";
        if (pregnancy)
            write_wrist = write_wrist + ":pregnancy," +
                    miladiDate_st + "," + pregnancy_week + "," + pregnancy_num_baby;
        Uplogs.UpdateLogs(db, db_logs, "wrist", write_wrist, app_version,
                true, id_temp, false);
        // wrist is updated so that the listeners' later appends start from the current value.
        wrist = write_wrist;
    }

    //----------------------------------------------------------------------------------------------
    // SET dialog setting pregnancy
    //----------------------------------------------------------------------------------------------
    public void dialog_show_setting() {
        // A new pregnancy dialog is built per call. Its seek bar and checkbox write straight into
        // pregnancy_week and pregnancy_num_baby, so closing with exit keeps any change in memory
        // without recording it.
        dialog_setting = new Dialog(AcountManagment.this);
        dialog_setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_setting.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog_setting.setContentView(R.layout.pregnancy_setting);
        TextView desc = (TextView) dialog_setting.findViewById(R.id.Txt_setting_workout_desc);
        TextView title_desc = (TextView) dialog_setting.findViewById(R.id.Txt_setting_title);
        TextView exit = (TextView) dialog_setting.findViewById(R.id.Txt_workout_setting_close);
        final TextView week_num = (TextView) dialog_setting.findViewById(R.id.Txt_pregnancy_week_Number);

        TextView date_title = (TextView) dialog_setting.findViewById(R.id.Txt_setting_date_title);

        TextView title_b_num = (TextView) dialog_setting.findViewById(R.id.Txt_pregnancy_two_title);

        TextView accept = (TextView) dialog_setting.findViewById(R.id.Txt_pregnancy_accept);

        CheckBox b_num = (CheckBox) dialog_setting.findViewById(R.id.CheckBox_pregnancy_two);

        final SeekBar Width_Seek = (SeekBar) dialog_setting.findViewById(R.id.pregnancy_week_Seek);

        ImageView img_arrow_pregnancy_R = (ImageView) dialog_setting.findViewById(R.id.img_arrow_pregnancy_R);
        ImageView img_arrow_pregnancy_L = (ImageView) dialog_setting.findViewById(R.id.img_arrow_pregnancy_L);


        title_desc.setTypeface(Yekan);
        exit.setTypeface(Icon);
        accept.setTypeface(Icon);
        desc.setTypeface(Yekan);
        week_num.setTypeface(Yekan);
        date_title.setTypeface(Yekan);
        title_b_num.setTypeface(Yekan);

        //animation
        final Animation WSeekBar_Number = AnimationUtils.loadAnimation(this,
                R.anim.seekbar_number);
        final Animation WseekBar_Number_Out = AnimationUtils.loadAnimation(this,
                R.anim.seekbar_number_out);

        //set data user
        try {
            // The week is shown with an offset of 1: stored week 12 sets progress 11, and the
            // listener adds 1 back. b_num is ticked before its listener is attached, so restoring
            // "2" leaves pregnancy_num_baby untouched. A non-numeric week is caught, and the
            // dialog keeps its defaults.
            Width_Seek.setProgress(Integer.valueOf(pregnancy_week) - 1);
            week_num.setText(String.valueOf(Integer.valueOf(pregnancy_week)));
            if (pregnancy_num_baby.equalsIgnoreCase("2"))
                b_num.setChecked(true);
        } catch (Exception e) {
        }


        Width_Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to the bar's maximum maps to weeks starting at 1, and the label and
                // field are updated together.
                week_num.setText(String.valueOf(progress + 1));
                pregnancy_week = String.valueOf(progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                week_num.startAnimation(WSeekBar_Number);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                week_num.startAnimation(WseekBar_Number_Out);
            }
        });

        b_num.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked stores count "2" and unchecked stores "1", which is the value
                // write_wrist puts last in the pregnancy token.
                if (b) {
                    pregnancy_num_baby = "2";
                } else {
                    pregnancy_num_baby = "1";
                }
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_setting.dismiss();
            }
        });

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pregnancy is set before write_wrist so the pregnancy token is included.
                // UpdateLogs then receives the same wrist string a second time.
                pregnancy = true;
                write_wrist();
                Uplogs.UpdateLogs(db, db_logs, "wrist", wrist, app_version,
                        true, id_temp, false);
                dialog_setting.dismiss();
            }
        });

        dialog_setting.show();
    }

    //----------------------------------------------------------------------------------------------
    // set SyncTime if_sync
    //----------------------------------------------------------------------------------------------

    public void if_sync() {
        // Reads SyncTime from default preferences, with a fixed fallback text when the key is
        // absent. This method only displays the value and never writes it.
        String syncTime = state_panel.getString("SyncTime", "نا مشخص");
        TxtSync.setText("آخرین همگامسازی:  " + syncTime);
    }


    //----------------------------------------------------------------------------------------------
    // get Result Avatar User
    //----------------------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent returnedIntent) {
        // Handles two results in turn: the gallery pick, whose file path goes to UCrop, and
        // UCrop's own result, which is shown, uploaded and recorded.
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        //load image gallery
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != returnedIntent) {
            // RESULT_LOAD_IMAGE is never assigned, so it holds the int default 0, the same code
            // galleryIntent passes to startActivityForResult.
            Uri selectedImage = returnedIntent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            // The cursor is read before cropping starts and is closed afterwards.
            performCrop(picturePath);
            cursor.close();
        }
        // 69 is the request code UCrop uses when started with start(Activity), as performCrop
        // does.
        if (resultCode == RESULT_OK && requestCode == 69) {
            final Uri resultUri = UCrop.getOutput(returnedIntent);
            File file = new File(resultUri.getPath());
            Bitmap selectedBitmap = (Bitmap) returnedIntent.getExtras().getParcelable(
                    "data");
            @SuppressWarnings("deprecation")
            Drawable drawable = new BitmapDrawable(getResources(),
                    selectedBitmap);
            ImgSelf.setImageDrawable(drawable);
            ImgSelf.setVisibility(View.VISIBLE);
            // The file is the destination that performCrop gave UCrop, so the upload sends the
            // cropped image. The avatar is then recorded as selfAvatar, the id Start uses to load
            // that same file.
            uploadImage(file);
            Uplogs.UpdateLogs(db, db_logs, "avatar", "selfAvatar", app_version,
                    true, id_temp, false);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(returnedIntent);
        }

    }

    //....Crop...........................
    private void performCrop(String picUri) {
        // Crops the picked file to a 1:1 ratio, capped at 240 by 240 pixels, into <uid>-Img.jpg in
        // the private profile directory, the same path Start reads for selfAvatar. UCrop returns
        // its result to onActivityResult.
        try {
            Uri source_uri = Uri.fromFile(new File(picUri));

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("profile", Context.MODE_PRIVATE);
            // Create imageDir
            if (!directory.exists()) {
                directory.mkdir();  // Creating an internal dir;
            }
            File myImageFile = new File(directory, TxtUid + "-Img.jpg");

            Uri destination_uri = Uri.fromFile(myImageFile);

            UCrop.of(source_uri, destination_uri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(240, 240)
                    .start(AcountManagment.this);

        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "your device doesn't support the crop action!";
            Toast toast = Toast.makeText(AcountManagment.this, errorMessage,
                    Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Posts the file as the multipart field fileset, together with name and TxtUid. On success
     * avatar_id becomes selfAvatar, and on failure only a log line is written. A
     * FileNotFoundException while adding the file is ignored, and the post still goes out.
     */
    public void uploadImage(File file) {
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        try {
            params.put("fileset", file);
            params.put("username", name);
            params.put("unique_id", TxtUid);
        } catch (FileNotFoundException e) {
        }

        client.post("https://sync.example/LogUsers/UploadImg.php", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        Log.e("uploadImg", response);
                        avatar_id = "selfAvatar";
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("uploadImg", String.valueOf(error));
                    }
                });
    }

    // read external storage permission
    public boolean checkPermission(final Context context) {
        // Returns true when read access to external storage is already granted or the device is
        // below API 23. Otherwise it requests the permission and returns false, showing a
        // rationale dialog first when the system reports that one should be shown. The answer
        // arrives in onRequestPermissionsResult under ReadExternalRequestCode.
        if (Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+ Permission APIs
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Show an explanation to the user before requesting the permission again
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, ReadExternalRequestCode);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, ReadExternalRequestCode);
                }
                return false;
            } else {
                return true;
            }
        } else {
            // Pre-Marshmallow
            return true;
        }
    }


    /**
     * Request code 252 links the request made in checkPermission to onRequestPermissionsResult.
     */
    private int ReadExternalRequestCode = 252;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first grant result is checked, matching the single permission requested. An
        // empty result array counts as denied.
        if (requestCode == ReadExternalRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                galleryIntent();
            } else {
                Toast.makeText(getBaseContext(),
                        "دسترسی داده نشد!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // gallery Intent
    //----------------------------------------------------------------------------------------------
    private void galleryIntent() {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }


    //----------------------------------------------------------------------------------------------
    // AvatarDialog select
    //----------------------------------------------------------------------------------------------
    private void AvatarDialog(int type_avatar) {

        // Shows 15 avatars for type_avatar: 1 is women_, 2 is men_, 3 is avatar_fruit_ and 4 is
        // avatar_fit_. Any other value leaves the images and click listeners unset. Taps are
        // handled by setOnListenerAvatar.
        Avatar_select_dialog = new Dialog(context);
        Avatar_select_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Avatar_select_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        Avatar_select_dialog.setContentView(R.layout.avatar_select);
        // Darkens the screen behind the grid to a dim amount of 0.8.
        Avatar_select_dialog.getWindow().getAttributes().dimAmount = 0.8f;

        // find from id

        ImageView avatarurl1 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_1);
        ImageView avatarurl2 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_2);
        ImageView avatarurl3 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_3);
        ImageView avatarurl4 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_4);
        ImageView avatarurl5 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_5);
        ImageView avatarurl6 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_6);
        ImageView avatarurl7 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_7);
        ImageView avatarurl8 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_8);
        ImageView avatarurl9 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_9);
        ImageView avatarurl10 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_10);
        ImageView avatarurl11 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_11);
        ImageView avatarurl12 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_12);
        ImageView avatarurl13 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_13);
        ImageView avatarurl14 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_14);
        ImageView avatarurl15 = (ImageView) Avatar_select_dialog
                .findViewById(R.id.ImageView_Ava_15);

        // animation

        Animation avatar_dialog_load;
        avatar_dialog_load = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation avatar_dialog_load_2;
        avatar_dialog_load_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation avatar_dialog_load_3;
        avatar_dialog_load_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation avatar_dialog_load_4;
        avatar_dialog_load_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation avatar_dialog_load_5;
        avatar_dialog_load_5 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation avatar_dialog_load_6;
        avatar_dialog_load_6 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation avatar_dialog_load_7;
        avatar_dialog_load_7 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);


        // Seven animation instances are shared across fifteen images, so images that share an
        // instance scale in together. The offsets rise from 20 to 200 ms, which staggers the rows.
        avatarurl1.startAnimation(avatar_dialog_load);
        avatar_dialog_load.setStartOffset(20);

        avatarurl2.startAnimation(avatar_dialog_load_2);
        avatar_dialog_load_2.setStartOffset(50);

        avatarurl3.startAnimation(avatar_dialog_load_3);
        avatar_dialog_load_3.setStartOffset(80);

        avatarurl4.startAnimation(avatar_dialog_load_2);
        avatarurl5.startAnimation(avatar_dialog_load_3);

        avatarurl6.startAnimation(avatar_dialog_load_4);
        avatar_dialog_load_4.setStartOffset(110);

        avatarurl7.startAnimation(avatar_dialog_load_3);
        avatarurl8.startAnimation(avatar_dialog_load_4);

        avatarurl9.startAnimation(avatar_dialog_load_5);
        avatar_dialog_load_5.setStartOffset(140);

        avatarurl10.startAnimation(avatar_dialog_load_4);
        avatarurl11.startAnimation(avatar_dialog_load_5);

        avatarurl12.startAnimation(avatar_dialog_load_6);
        avatar_dialog_load_6.setStartOffset(170);

        avatarurl13.startAnimation(avatar_dialog_load_5);
        avatarurl14.startAnimation(avatar_dialog_load_6);

        avatarurl15.startAnimation(avatar_dialog_load_7);
        avatar_dialog_load_7.setStartOffset(200);

        // close avatar select
        TextView txtClose = (TextView) Avatar_select_dialog
                .findViewById(R.id.txtClose);
        // select type picture
        switch (type_avatar) {
            case 1:
                avatarurl1.setImageResource(R.drawable.women_1);
                avatarurl2.setImageResource(R.drawable.women_2);
                avatarurl3.setImageResource(R.drawable.women_3);
                avatarurl4.setImageResource(R.drawable.women_4);
                avatarurl5.setImageResource(R.drawable.women_5);
                avatarurl6.setImageResource(R.drawable.women_6);
                avatarurl7.setImageResource(R.drawable.women_7);
                avatarurl8.setImageResource(R.drawable.women_8);
                avatarurl9.setImageResource(R.drawable.women_9);
                avatarurl10.setImageResource(R.drawable.women_10);
                avatarurl11.setImageResource(R.drawable.women_11);
                avatarurl12.setImageResource(R.drawable.women_12);
                avatarurl13.setImageResource(R.drawable.women_13);
                avatarurl14.setImageResource(R.drawable.women_14);
                avatarurl15.setImageResource(R.drawable.women_15);

                setOnListenerAvatar(avatarurl1, "women_1");
                setOnListenerAvatar(avatarurl2, "women_2");
                setOnListenerAvatar(avatarurl3, "women_3");
                setOnListenerAvatar(avatarurl4, "women_4");
                setOnListenerAvatar(avatarurl5, "women_5");
                setOnListenerAvatar(avatarurl6, "women_6");
                setOnListenerAvatar(avatarurl7, "women_7");
                setOnListenerAvatar(avatarurl8, "women_8");
                setOnListenerAvatar(avatarurl9, "women_9");
                setOnListenerAvatar(avatarurl10, "women_10");
                setOnListenerAvatar(avatarurl11, "women_11");
                setOnListenerAvatar(avatarurl12, "women_12");
                setOnListenerAvatar(avatarurl13, "women_13");
                setOnListenerAvatar(avatarurl14, "women_14");
                setOnListenerAvatar(avatarurl15, "women_15");
                break;
            case 2:
                avatarurl1.setImageResource(R.drawable.men_1);
                avatarurl2.setImageResource(R.drawable.men_2);
                avatarurl3.setImageResource(R.drawable.men_3);
                avatarurl4.setImageResource(R.drawable.men_4);
                avatarurl5.setImageResource(R.drawable.men_5);
                avatarurl6.setImageResource(R.drawable.men_6);
                avatarurl7.setImageResource(R.drawable.men_7);
                avatarurl8.setImageResource(R.drawable.men_8);
                avatarurl9.setImageResource(R.drawable.men_9);
                avatarurl10.setImageResource(R.drawable.men_10);
                avatarurl11.setImageResource(R.drawable.men_11);
                avatarurl12.setImageResource(R.drawable.men_12);
                avatarurl13.setImageResource(R.drawable.men_13);
                avatarurl14.setImageResource(R.drawable.men_14);
                avatarurl15.setImageResource(R.drawable.men_15);

                setOnListenerAvatar(avatarurl1, "men_1");
                setOnListenerAvatar(avatarurl2, "men_2");
                setOnListenerAvatar(avatarurl3, "men_3");
                setOnListenerAvatar(avatarurl4, "men_4");
                setOnListenerAvatar(avatarurl5, "men_5");
                setOnListenerAvatar(avatarurl6, "men_6");
                setOnListenerAvatar(avatarurl7, "men_7");
                setOnListenerAvatar(avatarurl8, "men_8");
                setOnListenerAvatar(avatarurl9, "men_9");
                setOnListenerAvatar(avatarurl10, "men_10");
                setOnListenerAvatar(avatarurl11, "men_11");
                setOnListenerAvatar(avatarurl12, "men_12");
                setOnListenerAvatar(avatarurl13, "men_13");
                setOnListenerAvatar(avatarurl14, "men_14");
                setOnListenerAvatar(avatarurl15, "men_15");
                break;
            case 3:
                avatarurl1.setImageResource(R.drawable.avatar_fruit_1);
                avatarurl2.setImageResource(R.drawable.avatar_fruit_2);
                avatarurl3.setImageResource(R.drawable.avatar_fruit_3);
                avatarurl4.setImageResource(R.drawable.avatar_fruit_4);
                avatarurl5.setImageResource(R.drawable.avatar_fruit_5);
                avatarurl6.setImageResource(R.drawable.avatar_fruit_6);
                avatarurl7.setImageResource(R.drawable.avatar_fruit_7);
                avatarurl8.setImageResource(R.drawable.avatar_fruit_8);
                avatarurl9.setImageResource(R.drawable.avatar_fruit_9);
                avatarurl10.setImageResource(R.drawable.avatar_fruit_10);
                avatarurl11.setImageResource(R.drawable.avatar_fruit_11);
                avatarurl12.setImageResource(R.drawable.avatar_fruit_12);
                avatarurl13.setImageResource(R.drawable.avatar_fruit_13);
                avatarurl14.setImageResource(R.drawable.avatar_fruit_14);
                avatarurl15.setImageResource(R.drawable.avatar_fruit_15);

                setOnListenerAvatar(avatarurl1, "avatar_fruit_1");
                setOnListenerAvatar(avatarurl2, "avatar_fruit_2");
                setOnListenerAvatar(avatarurl3, "avatar_fruit_3");
                setOnListenerAvatar(avatarurl4, "avatar_fruit_4");
                setOnListenerAvatar(avatarurl5, "avatar_fruit_5");
                setOnListenerAvatar(avatarurl6, "avatar_fruit_6");
                setOnListenerAvatar(avatarurl7, "avatar_fruit_7");
                setOnListenerAvatar(avatarurl8, "avatar_fruit_8");
                setOnListenerAvatar(avatarurl9, "avatar_fruit_9");
                setOnListenerAvatar(avatarurl10, "avatar_fruit_10");
                setOnListenerAvatar(avatarurl11, "avatar_fruit_11");
                setOnListenerAvatar(avatarurl12, "avatar_fruit_12");
                setOnListenerAvatar(avatarurl13, "avatar_fruit_13");
                setOnListenerAvatar(avatarurl14, "avatar_fruit_14");
                setOnListenerAvatar(avatarurl15, "avatar_fruit_15");
                break;
            case 4:
                avatarurl1.setImageResource(R.drawable.avatar_fit_1);
                avatarurl2.setImageResource(R.drawable.avatar_fit_2);
                avatarurl3.setImageResource(R.drawable.avatar_fit_3);
                avatarurl4.setImageResource(R.drawable.avatar_fit_4);
                avatarurl5.setImageResource(R.drawable.avatar_fit_5);
                avatarurl6.setImageResource(R.drawable.avatar_fit_6);
                avatarurl7.setImageResource(R.drawable.avatar_fit_7);
                avatarurl8.setImageResource(R.drawable.avatar_fit_8);
                avatarurl9.setImageResource(R.drawable.avatar_fit_9);
                avatarurl10.setImageResource(R.drawable.avatar_fit_10);
                avatarurl11.setImageResource(R.drawable.avatar_fit_11);
                avatarurl12.setImageResource(R.drawable.avatar_fit_12);
                avatarurl13.setImageResource(R.drawable.avatar_fit_13);
                avatarurl14.setImageResource(R.drawable.avatar_fit_14);
                avatarurl15.setImageResource(R.drawable.avatar_fit_15);

                setOnListenerAvatar(avatarurl1, "avatar_fit_1");
                setOnListenerAvatar(avatarurl2, "avatar_fit_2");
                setOnListenerAvatar(avatarurl3, "avatar_fit_3");
                setOnListenerAvatar(avatarurl4, "avatar_fit_4");
                setOnListenerAvatar(avatarurl5, "avatar_fit_5");
                setOnListenerAvatar(avatarurl6, "avatar_fit_6");
                setOnListenerAvatar(avatarurl7, "avatar_fit_7");
                setOnListenerAvatar(avatarurl8, "avatar_fit_8");
                setOnListenerAvatar(avatarurl9, "avatar_fit_9");
                setOnListenerAvatar(avatarurl10, "avatar_fit_10");
                setOnListenerAvatar(avatarurl11, "avatar_fit_11");
                setOnListenerAvatar(avatarurl12, "avatar_fit_12");
                setOnListenerAvatar(avatarurl13, "avatar_fit_13");
                setOnListenerAvatar(avatarurl14, "avatar_fit_14");
                setOnListenerAvatar(avatarurl15, "avatar_fit_15");
                break;
        }
        txtClose.setTypeface(Icon);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Avatar_select_dialog.dismiss();
            }
        });

        Avatar_select_dialog.show();

    }

    //----------------------------------------------------------------------------------------------
    // setNumberPickerTextColor
    //----------------------------------------------------------------------------------------------

    public static boolean setNumberPickerTextColor(NumberPicker NberPicker, Typeface Font, int color) {

        // Styles a NumberPicker by reflection. It finds a child EditText and sets the typeface and
        // color on both that EditText and the picker's mSelectorWheelPaint. It returns true after
        // the first child styled, and false when there is no EditText child or every attempt
        // throws, in which case the warnings are logged.
        final int count = NberPicker.getChildCount();

        for (int i = 0; i < count; i++) {

            View child = NberPicker.getChildAt(i);

            if (child instanceof EditText) {

                try {
                    // getDeclaredField looks only at the runtime class of the picker, not at its
                    // superclasses.
                    Field selectorWheelPaintField = NberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(NberPicker)).setTypeface(Font);
                    ((Paint) selectorWheelPaintField.get(NberPicker)).setColor(color);
                    ((EditText) child).setTypeface(Font);
                    ((EditText) child).setTextColor(color);
                    NberPicker.invalidate();

                    return true;
                } catch (NoSuchFieldException e) {
                    Log.w("setNumberPickerColor", e);
                } catch (IllegalAccessException e) {
                    Log.w("setNumberPickerColor", e);
                } catch (IllegalArgumentException e) {
                    Log.w("setNumberPickerColor", e);
                }

            }
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------
    // changing divider color of a numberpicker
    //----------------------------------------------------------------------------------------------

    private void setDividerColor(NumberPicker picker) {
        // Scans NumberPicker's declared fields for mSelectionDivider and replaces it with the
        // np_numberpicker_selection_divider drawable. The loop stops at the first match, and
        // nothing changes when no such field exists.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class
                .getDeclaredFields();

        for (java.lang.reflect.Field pf : pickerFields) {

            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);

                try {

                    pf.set(picker, getResources().getDrawable(R.drawable.np_numberpicker_selection_divider));
                } catch (IllegalArgumentException e) {
                    Log.v(null, "Illegal Argument Exception");
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    Log.v(null, "Resources NotFound");
                    e.printStackTrace();

                } catch (IllegalAccessException e) {
                    Log.v(null, "Illegal Access Exception");
                    e.printStackTrace();
                }
                break;

            }

        }
    }

    //----------------------------------------------------------------------------------------------
    // add OnListener_Avatar
    //----------------------------------------------------------------------------------------------
    public void setOnListenerAvatar(final ImageView Avatar, final String Id) {
        // A tap copies the tapped drawable to the profile picture, closes both the grid and the
        // source chooser, and records Id as the avatar. Avatar_dialog must already exist, which
        // holds because the grid is opened only from that chooser.
        Avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = Avatar.getDrawable();
                ImgSelf.setImageDrawable(drawable);
                Avatar_dialog.dismiss();
                Avatar_select_dialog.dismiss();
                avatar_id = Id;
                Uplogs.UpdateLogs(db, db_logs, "avatar", Id, app_version,
                        true, id_temp, false);
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // dialog_Acount
    //----------------------------------------------------------------------------------------------
    private void dialog_Acount() {
        // custom dialog
        dialogAcount = new Dialog(AcountManagment.this);
        // Account menu: button 1 opens ChangePassword, 2 just closes, 3 asks before logging out
        // and 4 asks before deleting the account. Each button closes the menu after its action.
        dialogAcount.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAcount.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialogAcount.setContentView(R.layout.dialog_acount_managment);
        TextView txtBtn1 = (TextView) dialogAcount.findViewById(R.id.TxtBtn_1);
        TextView txtBtn2 = (TextView) dialogAcount.findViewById(R.id.TxtBtn_2);
        TextView txtBtn3 = (TextView) dialogAcount.findViewById(R.id.TxtBtn_3);
        TextView txtBtn4 = (TextView) dialogAcount.findViewById(R.id.TxtBtn_4);
        TextView TxtHelpOkBack = (TextView) dialogAcount
                .findViewById(R.id.Txt_help_ok_back);
        TextView TxtHelpOkIcon = (TextView) dialogAcount
                .findViewById(R.id.Txt_help_ok_Icon);
        txtBtn1.setTypeface(Yekan);
        txtBtn2.setTypeface(Yekan);
        txtBtn3.setTypeface(Yekan);
        txtBtn4.setTypeface(Yekan);
        TxtHelpOkBack.setTypeface(Icon);
        TxtHelpOkIcon.setTypeface(Icon);
        txtBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AcountManagment.this, ChangePassword.class);
                startActivity(i);
                dialogAcount.dismiss();
            }
        });

        txtBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAcount.dismiss();
            }
        });

        txtBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_ask();
                dialogAcount.dismiss();
            }
        });

        txtBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_delete();
                dialogAcount.dismiss();
            }
        });

        TxtHelpOkBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAcount.dismiss();
            }
        });


        dialogAcount.show();
    }

    //----------------------------------------------------------------------------------------------
    // set dialog ask
    //----------------------------------------------------------------------------------------------
    private void dialog_ask() {
        // Reuses the popup layout with the checkbox line hidden, and the confirm button calls
        // logoutUser. The dialog_ask field is shared with dialog_delete and dialog_coin, so it
        // refers to whichever of those dialogs was built last.
        dialog_ask = new Dialog(AcountManagment.this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.popup);
        TextView Q_text = (TextView) dialog_ask
                .findViewById(R.id.main_question_title);
        TextView Q_creat = (TextView) dialog_ask
                .findViewById(R.id.main_question_checked);
        CheckBox Q_CheckBox = (CheckBox) dialog_ask
                .findViewById(R.id.main_question_checked_box);
        TextView Q_Btn1 = (TextView) dialog_ask
                .findViewById(R.id.main_button1);
        TextView Q_Btn2 = (TextView) dialog_ask
                .findViewById(R.id.main_button2);

        Q_creat.setVisibility(View.GONE);
        Q_CheckBox.setVisibility(View.GONE);
        Q_text.setText(getResources().getString(R.string.registered_exit_ask));
        Q_Btn2.setText("بله خارج می شوم");
        Q_Btn1.setText(getResources().
                getString(R.string.main_update_answer_no));

        Q_Btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutUser();
                dialog_ask.dismiss();
            }
        });
        Q_Btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ask.dismiss();
            }
        });

        Q_text.setTypeface(Yekan);
        Q_Btn1.setTypeface(Yekan);
        Q_Btn2.setTypeface(Yekan);
        dialog_ask.show();

    }

    /**
     * Runs in this order: sets the first-launch flag, marks the session logged out, resets the
     * local user and log tables, stops M_service and MusicService, and calls the two workout
     * resets with "false". It then starts _Dashbord with FLAG_ACTIVITY_CLEAR_TOP and finishes this
     * activity.
     */
    private void logoutUser() {
        // Create an instance of prefManager_workout_load
        prefManager_workout_load = new PrefManager_Workout_Load(
                this);
        // set IS_first_time_launch is TRUE
        prefManager_workout_load.setFirstTimeLaunch(true);
        // Create an instance for session manager.
        SessionManager session = new SessionManager(
                getApplicationContext());
        //Update state login is false
        session.setLogin(false);
        // delete Users details in SQLite
        db.resetTables();
        db_logs.resetLogsTables();
        stopService(new Intent(getApplicationContext(), M_service.class));
        stopService(new Intent(getApplicationContext(), MusicService.class));
        workout_db.open();
        workout_db.setActive_workout_all("false", "", false); //reset Active
        workout_db.setSelect_workout_all("false"); //reset Select
        workout_db.close();
        // After user logout redirect user to the dashboard
        Intent i = new Intent(this, _Dashbord.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    //----------------------------------------------------------------------------------------------
    // Delete User
    //----------------------------------------------------------------------------------------------
    private class ProcessDeleteUser extends
            AsyncTask<String, String, JSONObject> {
        /**
         * Second step of account deletion, started only from ProcessDeleteLog after it gets a
         * success value of 1. It deletes the account on the server by email in doInBackground and
         * logs out locally when the server returns success 1.
         */
        private ProgressDialog pDialog_user;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_user = new ProgressDialog(AcountManagment.this);
            pDialog_user.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog_user.setMessage("حذف حساب کاربری ...");
            pDialog_user.setIndeterminate(false);
            pDialog_user.setCancelable(true);
            pDialog_user.show();
        }

        /**
         * doInBackground runs off the UI thread, so the deluser call does not block the screen,
         * and onPostExecute runs back on the UI thread to touch the dialog.
         */
        protected JSONObject doInBackground(String... args) {
            UserFunctions userFunction = new UserFunctions();
            // delete user on server
            return userFunction.deluser(email_adsress);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // A success value of 1 is the only case that continues. Any other number closes
                // the dialog and shows a failure message.
                if (json.getString(KEY_SUCCESS) != null) {

                    String key_success = json.getString(KEY_SUCCESS);
                    if (Integer.parseInt(key_success) == 1) {
                        pDialog_user.dismiss();
                        logoutUser();
                    } else {
                        pDialog_user.dismiss();
                        MyToast("حذف حساب کاربری ناموفق بود");
                    }
                } else {
                    MyToast("حذف حساب کاربری ناموفق بود");

                }
            } catch (JSONException e) {
                e.printStackTrace();
                pDialog_user.dismiss();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // Delete Log
    //----------------------------------------------------------------------------------------------

    private class ProcessDeleteLog extends
            AsyncTask<String, String, JSONObject> {
        /**
         * First step of account deletion: deletes the logs on the server by unique_id. Only a
         * success value of 1 starts ProcessDeleteUser, and any other value ends the chain with a
         * failure message.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AcountManagment.this);
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setMessage("حذف اطلاعات ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected JSONObject doInBackground(String... args) {
            LogFunctions logFunction = new LogFunctions();
            // delete logs on server
            return logFunction.deleteLog(unique_id);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (json.getString(KEY_SUCCESS) != null) {
                    Log.d(TAG, "KEY_SUCCESS");

                    String key_success = json.getString(KEY_SUCCESS);
                    if (Integer.parseInt(key_success) == 1) {
                        Log.d(TAG, "KEY_SUCCESS: 1");
                        pDialog.dismiss();
                        // The user task starts only after the logs call has succeeded, so the
                        // account is not removed while its logs remain.
                        new ProcessDeleteUser().execute();
                    } else {
                        pDialog.dismiss();
                        MyToast("حذف اطلاعات ناموفق بود");
                    }
                } else {
                    MyToast("حذف اطلاعات ناموفق بود");
                    Log.d(TAG, "NULL_KEY_SUCCESS");


                }
            } catch (JSONException e) {
                e.printStackTrace();
                pDialog.dismiss();
            }
        }
    }

    /**
     * JSON key that both delete tasks read for the server's result code.
     */
    private static String KEY_SUCCESS = "success";

    //----------------------------------------------------------------------------------------------
    // set dialog delete
    //----------------------------------------------------------------------------------------------

    public void dialog_delete() {

        // The delete button starts disabled at 0.2 alpha and is enabled only while the checkbox is
        // ticked. Starting ProcessDeleteLog therefore takes two deliberate steps.
        dialog_ask = new Dialog(AcountManagment.this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.popup);
        TextView Q_text = (TextView) dialog_ask
                .findViewById(R.id.main_question_title);
        TextView Q_creat = (TextView) dialog_ask
                .findViewById(R.id.main_question_checked);
        final CheckBox Q_CheckBox = (CheckBox) dialog_ask
                .findViewById(R.id.main_question_checked_box);
        TextView Q_Btn1 = (TextView) dialog_ask
                .findViewById(R.id.main_button1);
        final TextView Q_Btn2 = (TextView) dialog_ask
                .findViewById(R.id.main_button2);

        Q_creat.setText(getResources().
                getString(R.string.delete_user_ask_2));
        Q_text.setText(getResources().
                getString(R.string.delete_user_ask));
        Q_Btn2.setText("حذف می کنم");
        Q_Btn2.setEnabled(false);
        Q_Btn2.setAlpha(0.2f);
        Q_CheckBox.setButtonDrawable(getResources().
                getDrawable(R.drawable.check_box_picture_dark));
        Q_Btn1.setText("لغو");

        Q_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Q_CheckBox.isChecked()) {
                    Q_Btn2.setEnabled(true);
                    Q_Btn2.setAlpha(1f);
                } else {
                    Q_Btn2.setEnabled(false);
                    Q_Btn2.setAlpha(0.2f);
                }
            }
        });

        Q_Btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //log delete in server
                new ProcessDeleteLog().execute();
                dialog_ask.dismiss();
            }
        });
        Q_Btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ask.dismiss();
            }
        });

        Q_text.setTypeface(Yekan);
        Q_Btn1.setTypeface(Yekan);
        Q_Btn2.setTypeface(Yekan);
        Q_creat.setTypeface(Yekan);
        dialog_ask.show();

    }


    /**
     * Has the public single-View-parameter signature that an android:onClick layout attribute
     * needs, and opens the same confirmation as the account menu.
     */
    public void delete_user(View view) {

        dialog_delete();
    }

    //----------------------------------------------------------------------------------------------
    // Sync SQLITE to Server Logs
    //----------------------------------------------------------------------------------------------
    public void syncSQLiteMySQLDB() {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Posts the rows counted by dbSyncCount as JSON under usersJSON. Nothing is sent when
        // getAllUsers is empty or dbSyncCount is 0; toasts report that state instead.
        RequestParams params = new RequestParams();
        // When Username is blank, we do not want to perform DB Sync
        if (db_logs.getAllUsers().size() != 0) {
            if (db_logs.dbSyncCount() != 0) {
                prgDialog.show();
                params.put("usersJSON", db_logs.composeJSONfromSQLite(getApplicationContext()));
                client.post("https://sync.example/LogUsers/insertuser.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        prgDialog.dismiss();
                        System.out.println(response);
                        try {
                            // Extract JSON array from the response
                            JSONArray arr = new JSONArray(response);
                            System.out.println(arr.length());
                            // Loop through each array element
                            for (int i = 0; i < arr.length(); i++) {
                                // Get JSON object
                                JSONObject obj = (JSONObject) arr.get(i);
                                // Get the ID value
                                String[] separated = obj.get("id").toString().split("-");
                                // Each returned id is split on '-', and the part after the first
                                // dash goes to updateSyncStatus with the returned status. An id
                                // "3-17", for example, updates row "17".
                                String rollId = separated[0];
                                String getId = separated[1];
                                // Update Sync status to Synced
                                db_logs.updateSyncStatus(getId,
                                        obj.get("status").toString());
                                // if_sync only re-reads SyncTime for the label. It does not change
                                // the stored value.
                                if_sync();
                            }
                            MyToast("همگام سازی انجام شد");
                        } catch (JSONException e) {
                            MyToast("خطایی روی داده است، دوباره سعی کنید");
                            e.printStackTrace();
                        }
                    }

                    // When error occured
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // hide progress dialog
                        prgDialog.dismiss();

                        // 404 and 500 get their own messages, and any other failure shows the
                        // connection message.
                        if (statusCode == 404) {
                            MyToast("سرور در دسترس نیست");
                        } else if (statusCode == 500) {
                            MyToast("خطایی روی داده است، دوباره سعی کنید");
                        } else {
                            MyToast("اتصال اینترنت خود را چک کنید");
                        }
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "SQLite and Remote MySQL DBs are in Sync!", Toast.LENGTH_LONG).show();
                MyToast("اطلاعات شما همگام است");
            }
        } else {
            Toast.makeText(getApplicationContext(), "No data in SQLite DB, please do enter User name to perform Sync action", Toast.LENGTH_LONG).show();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Sync SQLITE to Edit Logs
    //----------------------------------------------------------------------------------------------

    public void syncSQLiteMySQLDB_edit() {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Same flow as syncSQLiteMySQLDB, but for rows counted by dbSyncCount_edit, composed by
        // composeJSONfromSQLite_edit and posted to the update endpoint.
        RequestParams params = new RequestParams();
        // When Username is blank, we do not want to perform DB Sync
        if (db_logs.getAllUsers().size() != 0) {
            if (db_logs.dbSyncCount_edit() != 0) {
                prgDialog.show();
                params.put("usersJSON", db_logs.composeJSONfromSQLite_edit(getApplicationContext()));
                System.out.println(params);
                client.post("https://sync.example/LogUsers/updateUsers.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        prgDialog.dismiss();
                        System.out.println(response);
                        try {
                            // Extract JSON array from the response
                            JSONArray arr = new JSONArray(response);
                            System.out.println(arr.length());
                            // Loop through each array element
                            for (int i = 0; i < arr.length(); i++) {
                                // Get JSON object
                                JSONObject obj = (JSONObject) arr.get(i);
                                // Get the ID value
                                String[] separated = obj.get("id").toString().split("-");
                                String rollId = separated[0];
                                // Inside this loop, each returned element calls
                                // syncSQLiteMySQLDB_ISAM_edit unless challenge, read in Start,
                                // equals new_ch ignoring case. A three-element response can
                                // therefore trigger up to three extra posts before
                                // updateSyncStatus marks each row.
                                String getId = separated[1];

                                //check challenge
                                if (!challenge.equalsIgnoreCase("new_ch"))
                                    syncSQLiteMySQLDB_ISAM_edit();
                                // Update Sync status to Synced
                                db_logs.updateSyncStatus(getId,
                                        obj.get("status").toString());
                                if_sync();
                            }
                            MyToast("همگام سازی انجام شد");
                        } catch (JSONException e) {
                            MyToast("خطایی روی داده است، دوباره سعی کنید");
                            e.printStackTrace();
                        }
                    }

                    // When error occured
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // hide progress dialog
                        prgDialog.dismiss();

                        if (statusCode == 404) {
                            MyToast("سرور در دسترس نیست");
                        } else if (statusCode == 500) {
                            MyToast("خطایی روی داده است، دوباره سعی کنید");
                        } else {
                            MyToast("اتصال اینترنت خود را چک کنید");
                        }
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "SQLite and Remote MySQL DBs are in Sync!", Toast.LENGTH_LONG).show();
                MyToast("اطلاعات شما همگام است");
            }
        } else {
            Toast.makeText(getApplicationContext(), "No data in SQLite DB, please do enter User name to perform Sync action", Toast.LENGTH_LONG).show();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Sync SQLITE to Logs ISAM edit
    //----------------------------------------------------------------------------------------------
    public void syncSQLiteMySQLDB_ISAM_edit() {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Posts the same composeJSONfromSQLite_edit payload to the challenge endpoint without
        // showing the progress dialog. Each returned id goes to updateSyncStatus whole, without
        // splitting on '-'. Of the failures, only a 404 produces a message.
        RequestParams params = new RequestParams();
        // When Username is blank, we do not want to perform DB Sync
        if (db_logs.getAllUsers().size() != 0) {
            if (db_logs.dbSyncCount_edit() != 0) {
                params.put("usersJSON", db_logs.composeJSONfromSQLite_edit(getApplicationContext()));
                client.post("https://sync.example/LogUsers/updateChallenge.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        System.out.println(response);
                        try {
                            // Extract JSON array from the response
                            JSONArray arr = new JSONArray(response);
                            System.out.println(arr.length());
                            // Loop through each array element
                            for (int i = 0; i < arr.length(); i++) {
                                // Get JSON object
                                JSONObject obj = (JSONObject) arr.get(i);
                                // Update Sync status to Synced
                                db_logs.updateSyncStatus(obj.get("id").toString(),
                                        obj.get("status").toString());
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }

                    // When error occured
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        if (statusCode == 404) {
                            MyToast("درخواست شما یافت نشد");
                        }
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "SQLite and Remote MySQL DBs are in Sync!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No data in SQLite DB, please do enter User name to perform Sync action", Toast.LENGTH_LONG).show();
        }
    }

    //----------------------------------------------------------------------------------------------
    // capitalize
    //----------------------------------------------------------------------------------------------

    private static String capitalize(String str) {
        // Upper-cases the first letter at the start and after each whitespace. Non-letters leave
        // the flag set, so "1st place" becomes "1St Place". Empty or null input is returned as is.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }
        }
        return phrase.toString();
    }

    //----------------------------------------------------------------------------------------------
    // SetColor change theme
    //----------------------------------------------------------------------------------------------
    private void setColor() {
        // The light branch uses light greys and white with dark text, and the dark branch reverses
        // that. TEXT_COLOR, SEMI_TEXT_COLOR and LIGHT_TEXT_COLOR serve normal, secondary and
        // disabled text throughout onCreate, Start and the listeners.
        if (light_theme) {
            BASE_COLOR = getResources().getColor(R.color.Gray_1);
            RELATIVE_COLOR = getResources().getColor(R.color.white);
            FRAME_COLOR = getResources().getColor(R.color.Gray_1);
            TEXT_COLOR = getResources().getColor(R.color.Gray_7);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            LIGHT_TEXT_COLOR = getResources().getColor(R.color.Gray_1);
            WEEK_TEXT_COLOR = getResources().getColor(R.color.white);
            FRAME_LINE = getResources().getColor(R.color.Gray_2);
            BASE_COLOR_STATUS = R.color.Gray_3;
        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_8);
            RELATIVE_COLOR = getResources().getColor(R.color.Gray_7_1);
            FRAME_COLOR = getResources().getColor(R.color.Gray_7);
            TEXT_COLOR = getResources().getColor(R.color.Gray_2);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_6);
            WEEK_TEXT_COLOR = getResources().getColor(R.color.Gray_8);
            LIGHT_TEXT_COLOR = getResources().getColor(R.color.Gray_7);
            FRAME_LINE = getResources().getColor(R.color.Gray_7_1);
            BASE_COLOR_STATUS = R.color.Gray_8;
        }
        // BASE_COLOR_STATUS goes in as a color resource id, unlike the resolved colors above.
        ColorStatusBar c = new ColorStatusBar();
        c.darkenStatusBar(this, BASE_COLOR_STATUS);
    }

    //----------------------------------------------------------------------------------------------
    // SetTheme change theme
    //----------------------------------------------------------------------------------------------
    private void setTheme() {

        // The dark theme dims the background image to 0.1 alpha, switches the section headers to
        // the darker rounded shape and binds the _dark radio ids. The light branch leaves the
        // headers as laid out. Both make the bound group visible, and the backgrounds below use
        // the palette from setColor.
        if (!light_theme) {
            imgBackground.setAlpha(0.1f);
            TxtCoinHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_darker));
            TxtHonorHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_darker));
            TxtStatusHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_darker));
            TxtCoinHeader.setTextColor(getResources().getColor(R.color.Gray_7_1));
            TxtHonorHeader.setTextColor(getResources().getColor(R.color.Gray_7_1));
            TxtStatusHeader.setTextColor(getResources().getColor(R.color.Gray_7_1));
            RadioBmr_0_reg = (RadioButton) findViewById(R.id.Radio_Bmr_0_reg_dark);
            RadioBmr_1_reg = (RadioButton) findViewById(R.id.Radio_Bmr_1_reg_dark);
            RadioBmr_2_reg = (RadioButton) findViewById(R.id.Radio_Bmr_2_reg_dark);
            RadioBmr_3_reg = (RadioButton) findViewById(R.id.Radio_Bmr_3_reg_dark);
            RadioBmr_4_reg = (RadioButton) findViewById(R.id.Radio_Bmr_4_reg_dark);
            RadioBmr_5_reg = (RadioButton) findViewById(R.id.Radio_Bmr_5_reg_dark);
            RadioGroupBmr_reg = (RadioGroup) findViewById(R.id.RadioGroupBmr_reg_dark);
            RadioGroupBmr_reg.setVisibility(View.VISIBLE);
        } else {
            //RadioButton
            RadioBmr_0_reg = (RadioButton) findViewById(R.id.Radio_Bmr_0_reg);
            RadioBmr_1_reg = (RadioButton) findViewById(R.id.Radio_Bmr_1_reg);
            RadioBmr_2_reg = (RadioButton) findViewById(R.id.Radio_Bmr_2_reg);
            RadioBmr_3_reg = (RadioButton) findViewById(R.id.Radio_Bmr_3_reg);
            RadioBmr_4_reg = (RadioButton) findViewById(R.id.Radio_Bmr_4_reg);
            RadioBmr_5_reg = (RadioButton) findViewById(R.id.Radio_Bmr_5_reg);
            RadioGroupBmr_reg = (RadioGroup) findViewById(R.id.RadioGroupBmr_reg);
            RadioGroupBmr_reg.setVisibility(View.VISIBLE);
        }

        RelativeBase.setBackgroundColor(BASE_COLOR);
        relative_information.setBackgroundColor(RELATIVE_COLOR);
        relative_coin.setBackgroundColor(RELATIVE_COLOR);
        relative_honor.setBackgroundColor(RELATIVE_COLOR);
        relative_status.setBackgroundColor(RELATIVE_COLOR);

        frame_1.setBackgroundColor(FRAME_COLOR);
        frame_2.setBackgroundColor(FRAME_COLOR);
        frame_3.setBackgroundColor(FRAME_COLOR);
        frame_4.setBackgroundColor(FRAME_COLOR);
        frame_5.setBackgroundColor(FRAME_COLOR);
        frame_6.setBackgroundColor(FRAME_COLOR);
        frame_7.setBackgroundColor(FRAME_COLOR);
        frame_8.setBackgroundColor(FRAME_COLOR);
    }

    //----------------------------------------------------------------------------------------------
    // MyToast
    //----------------------------------------------------------------------------------------------
    public void MyToast(String message) {
        // Custom toast using the toast_egg_layout view, with the app font loaded from assets on
        // every call, placed at the bottom 120 pixels up and shown for LENGTH_SHORT.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        Typeface tf = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        text.setTypeface(tf);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    //----------------------------------------------------------------------------------------------
    // dialog coin load
    //----------------------------------------------------------------------------------------------
    private void dialog_coin() {
        // TableOfContentCoin must fill list before setListViewHeightBasedOnChildren measures it,
        // because that method returns early when the list has no adapter.
        dialog_ask = new Dialog(AcountManagment.this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.dialog_coin_report);
        list = (ListView) dialog_ask.findViewById(R.id.ListView);
        TextView TxtHelpBack = (TextView) dialog_ask.findViewById(R.id.Txt_help_ok_back);
        TxtHelpBack.setTypeface(Icon);
        //Table of content
        TableOfContentCoin();
        TxtHelpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ask.dismiss();
            }
        });
        setListViewHeightBasedOnChildren(list);

        dialog_ask.show();
    }

    //----------------------------------------------------------------------------------------------
    // Table Of Content Coin
    //----------------------------------------------------------------------------------------------
    public void TableOfContentCoin() {
        // Reads every coin row between open and close. A row's amount turns red when its text
        // contains '-' and green otherwise, so "-50" is red and "20" is green.
        db_Coin.open();
        coin_List = db_Coin.getTableOfContent();
        String[] from = {"title", "coin", "type", "dateTime"};
        SimpleAdapter historyAdapter = new SimpleAdapter(this,
                coin_List,
                // Pass in the XML doc created for the List item
                R.layout.source_coin_list, from, new int[]{
                R.id.list_item_title_coin, R.id.list_item_num_coin,
                R.id.list_item_type_coin, R.id.list_item_date_coin}
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.source_coin_list, null);

                }
                TextView title = (TextView) convertView.findViewById(R.id.list_item_title_coin);
                TextView coin = (TextView) convertView.findViewById(R.id.list_item_num_coin);
                TextView date = (TextView) convertView.findViewById(R.id.list_item_date_coin);
                TextView type = (TextView) convertView.findViewById(R.id.list_item_type_coin);

                String type_temp = coin_List.get(position).get("type").toString();
                String coin_temp = coin_List.get(position).get("coin").toString();
                if (coin_temp.contains("-"))
                    coin.setTextColor(getResources().getColor(R.color.red_darker));
                else
                    coin.setTextColor(getResources().getColor(R.color.green));

                title.setTypeface(Yekan);
                date.setTypeface(Yekan);
                type.setTypeface(Yekan);
                coin.setTypeface(Yekan);
                return super.getView(position, convertView, parent);
            }
        };
        //Assign adapter to ListView
        list.setAdapter(historyAdapter);

        db_Coin.close();
    }

    //----------------------------------------------------------------------------------------------
    // set list view matchparent
    //----------------------------------------------------------------------------------------------
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sizes a ListView to the sum of its rows so it shows them all without scrolling. Each row
        // is built by the adapter, reusing the previous row as convertView, and measured with
        // unspecified height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The width spec takes the list's current width in UNSPECIFIED mode, so rows are measured
        // without being held to that width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. Example: 4 rows of 60 with a 2 divider gives
        // 240 + 2 × 3 = 246. An adapter with no rows has no dividers and gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    //----------------------------------------------------------------------------------------------
    // show image with Text -> show health status
    //----------------------------------------------------------------------------------------------
    public void dialog_show_img(int item, String txt) {
        // Shows a medal's image and title. item is the resource id that the lvTest click listener
        // resolved from the medal's name.
        dialog_img = new Dialog(AcountManagment.this);
        dialog_img.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_img.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog_img.setContentView(R.layout.dialog_img_text);
        TextView ok = (TextView) dialog_img.findViewById(R.id.Txt_help_ok_back);
        TextView TxtHealth = (TextView) dialog_img.findViewById(R.id.Txt_medal_title);
        ImageView img_medal = (ImageView) dialog_img.findViewById(R.id.img_medal);

        ok.setTypeface(Yekan);
        img_medal.setImageResource(item);
        TxtHealth.setText(txt);
        TxtHealth.setTypeface(Yekan);

        // The close control uses the icon font, and this later setTypeface replaces the Yekan set
        // above.
        ok.setTypeface(Icon);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_img.dismiss();
            }
        });
        dialog_img.show();

    }


}
