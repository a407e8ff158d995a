/*
 * Lets the user pick how the day's calorie target is split between carbohydrate, protein and fat,
 * either from fixed presets or as a free split, and stores that choice in today's log record. On
 * each resume it reads the last log's colon-separated segment string, recovers any saved split,
 * and matches it against the presets to get a type. That type drives the accent color, header
 * image, info text and suggestion tags. Sliders, a typed-number dialog and per-macro lock toggles
 * all edit three shared percent fields, passing the edited macro's change, with opposite sign, to
 * the unlocked ones. LoadPercent then pushes the fields back into bars, labels, gram amounts and
 * tags, and the save button writes the segment string back through the log updater.
 */
package ir.soldeno.mankan.goal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.InsetUtils;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * All edit state lives in fields that the listeners, dialogs and loaders read and write directly.
 * Every edit path ends in LoadPercent, and usually loadCharts, so the views are rebuilt from the
 * fields rather than read from the widgets.
 */
public class Goal_Macro extends AppCompatActivity {

    private FontCalculator fontCalc;
    private DatabaseHandler_User db;
    private Typeface typeface;
    private Typeface typeface_Medium;
    private Typeface typeface_Bold;
    private Typeface icon;
    private TextView TxtBack , TxtInfo ;
    private TextView TxtCarbTitle , TxtProTitle , TxtFatTitle ;
    private TextView TxtCarbNumber , TxtProNumber , TxtFatNumber ;

    private TextView TxtNumCarbMacro , TxtNumProMacro , TxtNumFatMacro ;
    private TextView TxtCarbGramTitle , TxtProGramTitle , TxtFatGramTitle ;
    private TextView TxtNumCarbGramMacro , TxtNumProGramMacro , TxtNumFatGramMacro ;
    private SharedPreferences state_panel;
    private boolean light_theme;

    private RelativeLayout Relative_macro_seekbar ;
    private Animation WSeekBar_Number;
    private Animation WseekBar_Number_Out;
    private SeekBar SeekbarCarb , SeekbarPro , SeekbarFat;
    private ScrollView scroll;
    private TextView  TxtSeekbarTitleCarb , TxtSeekbarTitlePro , TxtSeekbarTitleFat;
    /**
     * Shares of daily calories per macro; the defaults 40/30/30 equal preset type 1. Each
     * redistribution takes from the other macros exactly what the edited one gains, so a split
     * totalling 100 keeps that total unless a bar reaches its limits. A carb value of 0 is how a
     * cleared goal is stored and shown, as LoadPercent and the save button handle it.
     */
    private int carbPercent = 40 ;
    private int proPercent = 30 ;
    private int fatPercent = 30 ;
    private String TAG = "Goal_Macro_tag" ;

    // baby
    private boolean milk_baby ;
    private boolean food_baby ;

    //wrist
    private String  wrist ;
    /**
     * Used by write_wrist to store the rebuilt segment string into today's log row.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    private WristCalculator wristCalc;
    /**
     * miladiDate_st is today's date as year/month/day without padding; miladi_st_complete is the
     * zero-padded yyyy/MM/dd form built from it in onCreate.
     */
    private String miladiDate_st ;
    private String miladi_st_complete ;
    private Date MiladiDate ;
    private String pregnancy_date, pregnancy_week , pregnancy_num_baby ;
    /**
     * MacroType is the active split kind: 0 for none, 1 to 5 for the presets applied in setMacro,
     * and 6 for any other split with all bars unlocked. It selects color, header, info text and
     * tags. MacroTypeIntent is the preset requested by the launching intent, 0 when none, and is
     * cleared to 0 on save.
     */
    private int MacroType = 1 , MacroTypeIntent = 0 ;
    private TextView TxtMacroOfferTitle_1 , TxtMacroOfferTitle_2 ,TxtMacroOfferTitle_3 ;
    private TextView Txt_cancel_goal ,  Txt_save_goal ;
    private RelativeLayout Relative_Macro_Type ;
    /**
     * Accent color set from MacroType in setColor and reused for the submit bar, the navigation
     * bar and the toast tint. It keeps its previous value if MacroType is outside 0 to 6.
     */
    private int MACRO_COLOR ;
    private RelativeLayout relativeBase ;
    private RelativeLayout relativeOffer_1 , relativeOffer_2 , relativeOffer_3 ;
    /**
     * LoadPercent disables a locked macro's bar and title, and redistribution leaves a locked
     * macro's percent untouched. setMacro locks all three for every preset except type 6.
     */
    private boolean carbLock = false ;
    private boolean proLock = false;
    private boolean fatLock = false ;
    private TextView TxtCarbLockIcon , TxtProLockIcon ,TxtFatLockIcon ;
    private GoalCalculator GoalCalc ;
    private TextView TxtMacroGramDesc ;
    private TextView TxtUnitCarbGram , TxtUnitProGram , TxtUnitFatGram ;
    private TextView TxtMacroGramTitle ;
    private RoundedImageView Hedaer ;
    private LinearLayout Linear_submit ;
    /**
     * Set once a macro segment has been read from the log or the goal has been saved. write_wrist
     * emits the macro segment only while it is set, and setMacro infers the type from stored
     * percents only while it is set.
     */
    private boolean MacroGoal = false ;
    private DBController db_logs;
    private  HashMap<String, String> logs ;
    private boolean pregnancy ;
    public static final int[] Macro_PieChart = {
            Color.rgb(196,147,67) , Color.rgb(170,49,194) , Color.rgb(255,106,0)
    };
    private Dialog dialog_ticket;
    /**
     * A no-argument overload, not the framework's setTheme(int). It only pads the submit bar for
     * the bottom system inset; SetTheme, which differs only in case, colors that bar.
     */
    private void setTheme(){
        InsetUtils.applyBottomInsetsPaddingAndHeight(Linear_submit);
    }

    /**
     * Binds fonts, databases and every view reference, then wires the listeners. The data itself
     * loads in onResume, which runs after this, so every field the loaders touch must be bound
     * here first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goal_macro_layout);

        Intent intent = getIntent();
        if(intent != null){
            // An extra of 0, or no extra, means no preset was chosen, so setMacro later infers the
            // type from the stored split instead.
            MacroTypeIntent = intent.getIntExtra("macro_type" , 0);
        }

        fontCalc = new FontCalculator();
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();

        db = new DatabaseHandler_User(this);
        user = new HashMap<String, String>();

        db_logs  = new DBController(this);
        logs = new HashMap<String, String>();
        db_Coin = new DatabaseHandler_Coin(getApplicationContext());


       // Get Miladi Date
        MiladiDate = new Date();
        // java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1. Month
        // and day are padded below, so month 3 and day 7 come out as /03/07.
        miladiDate_st = String.valueOf(MiladiDate.getYear() + 1900) + "/" + String.valueOf((MiladiDate.getMonth()+1)) + "/" +String.valueOf(MiladiDate.getDate());
        String[] array = miladiDate_st.split("/");
        String year = array[0];
        String month = array[1];
        String day = array[2];
        if(month.length() == 1) {
            month = "0" + month;
        }
        if(day.length() == 1) {
            day = "0" + day;
        }
        miladi_st_complete = year+"/"+month+"/"+day ;

        // This date string is the key both for finding today's log row and for asking
        // GoalCalculator for today's calorie target.
        ShamsiDate = PersianDate.getCurrentShamsidate() ;

        TxtBack = (TextView) findViewById(R.id.TxtBack_goal_macro);
        TxtInfo = (TextView) findViewById(R.id.TxtInfo_goal_macro) ;

        TxtCarbTitle = (TextView) findViewById(R.id.TxtCarbTitle) ;
        TxtProTitle = (TextView) findViewById(R.id.TxtProTitle) ;
        TxtFatTitle = (TextView) findViewById(R.id.TxtFatTitle) ;
        TxtCarbGramTitle = (TextView) findViewById(R.id.TxtCarbGramTitle) ;
        TxtProGramTitle = (TextView) findViewById(R.id.TxtProGramTitle) ;
        TxtFatGramTitle = (TextView) findViewById(R.id.TxtFatGramTitle) ;

        TxtNumCarbMacro = (TextView) findViewById(R.id.TxtNumCarbMacro) ;
        TxtNumProMacro = (TextView) findViewById(R.id.TxtNumProMacro) ;
        TxtNumFatMacro = (TextView) findViewById(R.id.TxtNumFatMacro) ;
        TxtNumCarbGramMacro = (TextView) findViewById(R.id.TxtNumCarbGramMacro) ;
        TxtNumProGramMacro = (TextView) findViewById(R.id.TxtNumProGramMacro) ;
        TxtNumFatGramMacro = (TextView) findViewById(R.id.TxtNumFatGramMacro) ;

        TxtCarbNumber = (TextView) findViewById(R.id.TxtCarbNumber) ;
        TxtProNumber = (TextView) findViewById(R.id.TxtProNumber) ;
        TxtFatNumber = (TextView) findViewById(R.id.TxtFatNumber) ;

        Relative_macro_seekbar = (RelativeLayout) findViewById(R.id.Relative_macro_seekbar);
        WSeekBar_Number = AnimationUtils.loadAnimation(this, R.anim.seekbar_number);
        WseekBar_Number_Out = AnimationUtils.loadAnimation(this,R.anim.seekbar_number_out);
        SeekbarCarb = (SeekBar) findViewById(R.id.SeekbarCarb) ;
        SeekbarPro = (SeekBar) findViewById(R.id.SeekbarPro) ;
        SeekbarFat = (SeekBar) findViewById(R.id.SeekbarFat) ;
        scroll = (ScrollView)findViewById(R.id.ScrollView_Goal);

        TxtSeekbarTitleCarb = (TextView) findViewById(R.id.TxtSeekbarTitleCarb) ;
        TxtSeekbarTitlePro = (TextView) findViewById(R.id.TxtSeekbarTitlePro) ;
        TxtSeekbarTitleFat = (TextView) findViewById(R.id.TxtSeekbarTitleFat) ;

        TxtMacroOfferTitle_1 = (TextView) findViewById(R.id.txt_macro_offer_title_1) ;
        TxtMacroOfferTitle_2 = (TextView) findViewById(R.id.txt_macro_offer_title_2) ;
        TxtMacroOfferTitle_3 = (TextView) findViewById(R.id.txt_macro_offer_title_3) ;
        TxtCarbLockIcon = (TextView) findViewById(R.id.TxtCarbLockIcon) ;
        TxtProLockIcon = (TextView) findViewById(R.id.TxtProLockIcon) ;
        TxtFatLockIcon = (TextView) findViewById(R.id.TxtFatLockIcon) ;
        TxtUnitCarbGram = (TextView) findViewById(R.id.TxtUnitCarbGramMacro) ;
        TxtUnitProGram = (TextView) findViewById(R.id.TxtUnitProGramMacro) ;
        TxtUnitFatGram = (TextView) findViewById(R.id.TxtUnitFatGramMacro) ;
        relativeOffer_1 = (RelativeLayout) findViewById(R.id.relative_offer_1);
        relativeOffer_2 = (RelativeLayout) findViewById(R.id.relative_offer_2);
        relativeOffer_3 = (RelativeLayout) findViewById(R.id.relative_offer_3);

        Txt_cancel_goal = (TextView) findViewById(R.id.Txt_cancel_goal_macro);
        Txt_save_goal = (TextView) findViewById(R.id.Txt_save_goal_macro);
        relativeBase = (RelativeLayout) findViewById(R.id.RelativeLayoutBase) ;
        Relative_Macro_Type = (RelativeLayout) findViewById(R.id.Relative_Macro_Type);
        Linear_submit = (LinearLayout) findViewById(R.id.linear_save_goal_macro);
        TxtMacroGramDesc = (TextView)findViewById(R.id.TxtMacroGramDesc) ;
        TxtMacroGramTitle = (TextView) findViewById(R.id.txt_macro_gram_title) ;
        Hedaer = (RoundedImageView) findViewById(R.id.macro_header);

        // check light Theme or Dark theme
        state_panel = PreferenceManager.getDefaultSharedPreferences(Goal_Macro.this);
        // A missing preference counts as the light theme.
        light_theme = state_panel.getBoolean("light_theme", true);

        // Both calls write to Linear_submit, so they must follow its findViewById. MacroType still
        // holds its default of 1 here, so the first accent color is type 1's until onResume
        // derives the real type.
        setTheme();
        setColor();

        TxtBack.setTypeface(icon);
        TxtInfo.setTypeface(icon);
        TxtCarbTitle.setTypeface(typeface_Medium);
        TxtProTitle.setTypeface(typeface_Medium);
        TxtFatTitle.setTypeface(typeface_Medium);
        TxtNumCarbMacro.setTypeface(typeface_Bold);
        TxtNumProMacro.setTypeface(typeface_Bold);
        TxtNumFatMacro.setTypeface(typeface_Bold);
        TxtSeekbarTitleCarb.setTypeface(typeface_Bold);
        TxtSeekbarTitlePro.setTypeface(typeface_Bold);
        TxtSeekbarTitleFat.setTypeface(typeface_Bold);
        Txt_cancel_goal.setTypeface(typeface_Medium);
        Txt_save_goal.setTypeface(typeface_Bold);
        TxtCarbNumber.setTypeface(typeface_Bold);
        TxtProNumber.setTypeface(typeface_Bold);
        TxtFatNumber.setTypeface(typeface_Bold);

        TxtCarbGramTitle.setTypeface(typeface_Bold) ;
        TxtProGramTitle.setTypeface(typeface_Bold) ;
        TxtFatGramTitle.setTypeface(typeface_Bold);
        TxtNumCarbGramMacro.setTypeface(typeface_Bold) ;
        TxtNumProGramMacro .setTypeface(typeface_Bold);
        TxtNumFatGramMacro .setTypeface(typeface_Bold);
        TxtMacroGramDesc .setTypeface(typeface_Medium);
        TxtUnitCarbGram.setTypeface(typeface_Medium);
        TxtUnitProGram.setTypeface(typeface_Medium);
        TxtUnitFatGram.setTypeface(typeface_Medium);
        TxtMacroOfferTitle_1.setTypeface(typeface_Bold);
        TxtMacroOfferTitle_2.setTypeface(typeface_Bold);
        TxtMacroOfferTitle_3.setTypeface(typeface_Bold);
        TxtMacroGramTitle.setTypeface(typeface_Bold) ;
        TxtCarbLockIcon.setTypeface(icon);
        TxtProLockIcon .setTypeface(icon);
        TxtFatLockIcon   .setTypeface(icon);


        // Cancel and the back arrow both route through exit_ask, which asks for confirmation only
        // while an edit is pending.
        Txt_cancel_goal.setOnClickListener(view -> exit_ask());

        // With a pending change, save commits it and switches the button's label. With nothing
        // pending, pressing it clears the goal to type 0 and a 0/0/0 split. In both cases setMacro
        // then derives type and locks from the percents, the views refresh, and MacroGoal is
        // forced on so that write_wrist stores the macro segment; a cleared goal is saved as
        // macro,0-0-0,0.
        Txt_save_goal.setOnClickListener(view -> {
            if(MacroType == 0){

            } else {
                Log.d(TAG,"Macro Goal: Yes Goal" +
                        " MAcroType: "+MacroType);
                if(UserChange){
                    // Zeroing this makes setMacro infer the type from the current split instead of
                    // reapplying the launch preset over it.
                    MacroTypeIntent = 0 ;
                    Txt_save_goal.setText("حذف هدف");
                    UserChange = false;
                } else {
                    MacroType = 0 ;
                    setColor();
                    SetTheme();
                    MacroTypeIntent = 0 ;
                    // Because setMacro then locks all three bars, LoadPercent shows a 0/0/0 split
                    // as dashes instead of resetting it.
                    carbPercent = 0;
                    proPercent = 0;
                    fatPercent = 0;
                    Txt_save_goal.setText("ذخیره تنظیمات");
                }
            }
            // setMacro must run before LoadPercent, because LoadPercent renders the lock flags and
            // type that setMacro sets.
            setMacro();
            LoadPercent();
            loadCharts();
            MacroGoal = true ;
            write_wrist();
        });

        TxtBack.setOnClickListener(view -> exit_ask());

        // While the user drags, only the label follows the bar; the split is recomputed once, on
        // release. Calling setProgress on the other bars fires their onProgressChanged, which
        // updates their labels, but not their tracking callbacks, so the redistribution does not
        // call itself again.
        SeekbarCarb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int Currentvalue, boolean b) {
                TxtCarbNumber.setText(Currentvalue + " درصد");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                TxtCarbNumber.startAnimation(WSeekBar_Number);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TxtCarbNumber.startAnimation(WseekBar_Number_Out);

                int CurrentValue = seekBar.getProgress();
                // newValue is what carb gave up: positive when carb dropped, negative when it
                // rose. Protein and fat receive that amount between them.
                int newValue = carbPercent - CurrentValue ;
                // With both other macros locked there is nowhere to put the difference, so both
                // are unlocked first. The icons change here, and LoadPercent applies the flags to
                // the bars afterwards.
                if(proLock && fatLock){
                    proLock = false;
                    fatLock = false;
                    TxtProLockIcon.setText("\ue317");
                    TxtFatLockIcon.setText("\ue317");
                }
                // An even change is split into halves. An odd change gives protein newValue/2 and
                // fat the rest. From 40/30/30, dragging carb to 35 gives newValue 5, so protein
                // becomes 32 and fat 33. Java division truncates toward zero, so dragging to 45
                // gives newValue -5, protein 30-2=28 and fat 30-3=27; both totals stay 100.
                if((newValue%2) == 0) {
                    // Unlike the odd case and the other two listeners, this even case also sends
                    // the whole change to fat when protein's stored percent is 0, and to protein
                    // when fat's is 0.
                    if(proLock || proPercent == 0){
                        SeekbarFat.setProgress(fatPercent + newValue );
                    } else if(fatLock || fatPercent == 0) {
                        SeekbarPro.setProgress(proPercent + newValue );
                    }else {
                        SeekbarPro.setProgress(proPercent + newValue/2);
                        SeekbarFat.setProgress(fatPercent + newValue/2);
                    }
                } else {
                    if(newValue > 0){
                        if(proLock){
                            SeekbarFat.setProgress(fatPercent + newValue);
                        } else if(fatLock) {
                            SeekbarPro.setProgress(proPercent + newValue);
                        } else {
                            SeekbarPro.setProgress(proPercent + newValue/2);
                            SeekbarFat.setProgress(fatPercent + ((newValue/2)+1));
                        }
                    }else {
                        if(proLock){
                            SeekbarFat.setProgress(fatPercent + newValue);
                        } else if(fatLock) {
                            SeekbarPro.setProgress(proPercent + newValue);
                        } else {
                            SeekbarPro.setProgress(proPercent + newValue/2);
                            SeekbarFat.setProgress(fatPercent + ((newValue/2)-1));
                        }
                    }
                }
                // The 5 percent floor is checked on the bars. If any of the three ends up below 5,
                // all bars go back to the stored percents, the fields stay as they were and a
                // warning toast is shown. Otherwise the fields take the new bar values.
                if(SeekbarPro.getProgress() >=5 &&
                        SeekbarFat.getProgress() >= 5 &&
                        seekBar.getProgress() >= 5) {
                    carbPercent = seekBar.getProgress();
                    proPercent = SeekbarPro.getProgress();
                    fatPercent = SeekbarFat.getProgress();

                } else {
                    SeekbarPro.setProgress(proPercent);
                    SeekbarCarb.setProgress(carbPercent);
                    SeekbarFat.setProgress(fatPercent);
                    MyToast("درشت مغذی ها نباید کمتر از 5 درصد باشد");
                }

                // checkMacroPercent marks the edit pending and derives the type before LoadPercent
                // runs, so color, header and tags match the new split.
                checkMacroPercent();
                LoadPercent();
                loadCharts();
            }
        });

        // Same scheme as the carb bar with protein as the edited macro: carb and fat share the
        // difference, fat takes the odd remainder, and a lock on one of them sends everything to
        // the other.
        SeekbarPro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int Currentvalue, boolean b) {
                TxtProNumber.setText(Currentvalue + " درصد");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                TxtProNumber.startAnimation(WSeekBar_Number);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TxtProNumber.startAnimation(WseekBar_Number_Out);

                int CurrentValue = seekBar.getProgress();
                int newValue = proPercent - CurrentValue ;

                if(carbLock && fatLock){
                    carbLock = false;
                    fatLock = false;
                    TxtCarbLockIcon.setText("\ue317");
                    TxtFatLockIcon.setText("\ue317");
                }

                // From 40/30/30, raising protein to 33 gives newValue -3: carb gets -3/2 = -1 and
                // ends at 39, fat gets -2 and ends at 28, total 100.
                if((newValue%2) == 0) {
                    if(carbLock){
                        SeekbarFat.setProgress(fatPercent + newValue);
                    } else if (fatLock) {
                        SeekbarCarb.setProgress( carbPercent + newValue);
                    } else {
                        SeekbarCarb.setProgress( carbPercent + newValue/2);
                        SeekbarFat.setProgress(fatPercent + newValue/2);
                    }
                } else {
                    if(newValue > 0){
                        if(carbLock){
                            SeekbarFat.setProgress(fatPercent + newValue);
                        } else if (fatLock) {
                            SeekbarCarb.setProgress( carbPercent + newValue);
                        } else{
                            SeekbarCarb.setProgress( carbPercent + newValue/2);
                            SeekbarFat.setProgress(fatPercent + ((newValue/2)+1));
                        }
                    }else {
                        if(carbLock){
                            SeekbarFat.setProgress(fatPercent + newValue);
                        } else if (fatLock) {
                            SeekbarCarb.setProgress( carbPercent + newValue);
                        } else {
                            SeekbarCarb.setProgress( carbPercent + newValue/2);
                            SeekbarFat.setProgress(fatPercent + ((newValue/2)-1));
                        }
                    }
                }
                if(SeekbarCarb.getProgress() >=5 &&
                        SeekbarFat.getProgress() >= 5 &&
                        seekBar.getProgress() >= 5) {
                    carbPercent = SeekbarCarb.getProgress();
                    proPercent = seekBar.getProgress() ;
                    fatPercent = SeekbarFat.getProgress();
                } else {
                    SeekbarPro.setProgress(proPercent);
                    SeekbarCarb.setProgress(carbPercent);
                    SeekbarFat.setProgress(fatPercent);
                    MyToast("درشت مغذی ها نباید کمتر از 5 درصد باشد");
                }
                checkMacroPercent();
                LoadPercent();
                loadCharts();
            }
        });

        // Fat as the edited macro: carb and protein share the difference, and protein takes the
        // odd remainder. From 40/30/30, lowering fat to 25 gives newValue 5, so carb becomes 42
        // and protein 33.
        SeekbarFat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int Currentvalue, boolean b) {
                TxtFatNumber.setText(Currentvalue + " درصد");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                TxtFatNumber.startAnimation(WSeekBar_Number);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TxtFatNumber.startAnimation(WseekBar_Number_Out);

                int CurrentValue = seekBar.getProgress();
                int newValue = fatPercent - CurrentValue ;

                if(carbLock && proLock){
                    carbLock = false;
                    proLock = false;
                    TxtCarbLockIcon.setText("\ue317");
                    TxtProLockIcon.setText("\ue317");
                }

                if((newValue%2) == 0) {
                    if(carbLock){
                        SeekbarPro.setProgress(proPercent + newValue);
                    } else if (proLock) {
                        SeekbarCarb.setProgress( carbPercent + newValue);
                    } else {
                        SeekbarCarb.setProgress( carbPercent + newValue/2);
                        SeekbarPro.setProgress(proPercent + newValue/2);
                    }
                } else {
                    if(newValue > 0){
                        if(carbLock){
                            SeekbarPro.setProgress(proPercent + newValue);
                        } else if (proLock) {
                            SeekbarCarb.setProgress( carbPercent + newValue);
                        } else {
                            SeekbarCarb.setProgress(carbPercent + newValue/2);
                            SeekbarPro.setProgress(proPercent + ((newValue/2)+1));
                        }
                    }else {
                        if(carbLock){
                            SeekbarPro.setProgress(proPercent + newValue);
                        } else if (proLock) {
                            SeekbarCarb.setProgress( carbPercent + newValue);
                        } else {
                            SeekbarCarb.setProgress( carbPercent + newValue/2);
                            SeekbarPro.setProgress(proPercent + ((newValue/2)-1));
                        }
                    }
                }
                if(SeekbarCarb.getProgress() >=5 &&
                        SeekbarPro.getProgress() >= 5 &&
                        seekBar.getProgress() >= 5) {
                    fatPercent = seekBar.getProgress();
                    carbPercent = SeekbarCarb.getProgress();
                    proPercent = SeekbarPro.getProgress();

                } else {
                    SeekbarPro.setProgress(proPercent);
                    SeekbarCarb.setProgress(carbPercent);
                    SeekbarFat.setProgress(fatPercent);
                    MyToast("درشت مغذی ها نباید کمتر از 5 درصد باشد");
                }
                checkMacroPercent();
                LoadPercent();
                loadCharts();
            }
        });

        // Tapping a macro's title opens the typed-percent dialog, and the index 0, 1 or 2 picks
        // which macro it edits. LoadPercent disables the titles of locked macros, and a disabled
        // view performs no click.
        TxtSeekbarTitleCarb.setOnClickListener(view -> dialog_show_percent(carbPercent , 0));

        TxtSeekbarTitlePro.setOnClickListener(view -> dialog_show_percent(proPercent, 1));

        TxtSeekbarTitleFat.setOnClickListener(view -> dialog_show_percent(fatPercent , 2));

        // Toggling a lock changes no percent and marks nothing pending. LoadPercent redraws each
        // bar's enabled state, alpha and icon glyph from the flags.
        TxtCarbLockIcon.setOnClickListener(view -> {
            if(carbLock){
                carbLock = false;
            } else {
                carbLock = true;
            }
            LoadPercent();
            loadCharts();
        });
        TxtProLockIcon.setOnClickListener(view -> {
            if(proLock){
                proLock = false;
            } else {
                proLock = true;
            }
            LoadPercent();
            loadCharts();
        });
        TxtFatLockIcon.setOnClickListener(view -> {
            if(fatLock ){
                fatLock = false;
            } else {
                fatLock = true ;
            }
            LoadPercent();
            loadCharts();
        });

        clickOn_info(TxtInfo);
    }






    /**
     * Runs on first display and on every return to the screen, including after the browser opened
     * from a tag. LoadData rereads storage and derives the type, then LoadPercent renders the
     * result.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        LoadData();
        LoadPercent();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it takes the same confirmation path as the on-screen
        // back arrow.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            exit_ask();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private HashMap<String, String> user;
    private String coin ;
    /**
     * Id of today's log row, parsed in LoadData and handed to the log updater by write_wrist.
     */
    private int id_temp ;
    private HashMap<String, String>logs_date;
    private Dialog dialog_weight;
    private Dialog dialog_info;
    private String ShamsiDate ;
    private DatabaseHandler_Coin db_Coin ;

    /**
     * Order matters: both log maps are fetched first, then load_wrist fills the baby, pregnancy
     * and macro fields from the last log, and only then can setMacro derive the type from them.
     * Today's row must exist with a numeric id, because Integer.parseInt throws on a missing or
     * non-numeric value.
     */
    private void LoadData(){
        wristCalc = new WristCalculator();
        // Rebuilt with the current date key on each load, so that loadGram reads today's calorie
        // target.
        GoalCalc = new GoalCalculator(ShamsiDate);
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate,ShamsiDate);
        id_temp = Integer.parseInt(logs_date.get("id"));
        coin = logs.get("coin") ;
        load_wrist();
        setMacro();
        SetTheme();
        loadCharts();
    }

    /**
     * A carb value of 0 means there is no split. With all three locked, the headline percents show
     * dashes. Otherwise the bars are unlocked and reset to 60/20/20, and the method returns early
     * without updating grams or tags. A typed carb of 0 ends up here too: from 40/30/30 the dialog
     * yields 0/50/50, which resets to 60/20/20.
     */
    private void LoadPercent(){
        if(carbPercent == 0){
            if(carbLock && proLock && fatLock){
                TxtNumCarbMacro.setText("-");
                TxtNumProMacro.setText("-");
                TxtNumFatMacro.setText("-");
            } else {
                SeekbarCarb.setEnabled(true);
                SeekbarPro.setEnabled(true);
                SeekbarFat.setEnabled(true);
                SeekbarCarb.setProgress(60);
                SeekbarPro.setProgress(20);
                SeekbarFat.setProgress(20);
                carbPercent = 60 ;
                proPercent = 20;
                fatPercent = 20;

                TxtSeekbarTitleCarb.setAlpha(1f);
                TxtSeekbarTitlePro.setAlpha(1f);
                TxtSeekbarTitleFat.setAlpha(1f);

                SeekbarCarb.setAlpha(1f);
                SeekbarPro.setAlpha(1f);
                SeekbarFat.setAlpha(1f);
                carbLock = false ;
                proLock = false ;
                fatLock = false;
                TxtCarbLockIcon.setText("\ue317");
                TxtProLockIcon.setText("\ue317");
                TxtFatLockIcon.setText("\ue317");
                return;
            }
        } else {
            TxtNumCarbMacro.setText(carbPercent+"%");
            TxtNumProMacro.setText(proPercent+"%");
            TxtNumFatMacro.setText(fatPercent+"%");
        }

        // A lock disables and dims both the bar and its title and shows one icon glyph; unlocking
        // restores full alpha and the other glyph.
        if(carbLock){
            SeekbarCarb.setEnabled(false);
            TxtSeekbarTitleCarb.setEnabled(false);
            SeekbarCarb.setAlpha(0.6f);
            TxtSeekbarTitleCarb.setAlpha(0.6f);
            TxtCarbLockIcon.setText("\ue316");
        } else {
            SeekbarCarb.setEnabled(true);
            TxtSeekbarTitleCarb.setEnabled(true);
            SeekbarCarb.setAlpha(1f);
            TxtSeekbarTitleCarb.setAlpha(1f);
            TxtCarbLockIcon.setText("\ue317");

        }

        if(proLock){
            SeekbarPro.setEnabled(false);
            TxtSeekbarTitlePro.setEnabled(false);
            SeekbarPro.setAlpha(0.6f);
            TxtSeekbarTitlePro.setAlpha(0.6f);
            TxtProLockIcon.setText("\ue316");
        } else {
            SeekbarPro.setEnabled(true);
            TxtSeekbarTitlePro.setEnabled(true);
            SeekbarPro.setAlpha(1f);
            TxtSeekbarTitlePro.setAlpha(1f);
            TxtProLockIcon.setText("\ue317");

        }

        if(fatLock){
            SeekbarFat.setEnabled(false);
            TxtSeekbarTitleFat.setEnabled(false);
            SeekbarFat.setAlpha(0.6f);
            TxtSeekbarTitleFat.setAlpha(0.6f);
            TxtFatLockIcon.setText("\ue316");
        } else {
            SeekbarFat.setEnabled(true);
            TxtSeekbarTitleFat.setEnabled(true);
            SeekbarFat.setAlpha(1f);
            TxtSeekbarTitleFat.setAlpha(1f);
            TxtFatLockIcon.setText("\ue317");
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        TxtNumCarbMacro.startAnimation(anim);
        TxtNumProMacro.startAnimation(anim);
        TxtNumFatMacro.startAnimation(anim);
        // Bars are set from the fields last, so whichever path changed the fields, the widgets end
        // up matching them.
        SeekbarCarb.setProgress(carbPercent);
        SeekbarFat.setProgress(fatPercent);
        SeekbarPro.setProgress(proPercent);

        loadGram();
        loadTag(false);
    }

    /**
     * Percent of calories becomes grams at 4 kcal per gram for carb and protein and 9 for fat,
     * using integer division throughout. At 2000 kcal and 40/30/30, carb gets 800 kcal and 200 g,
     * protein 600 kcal and 150 g, and fat 600 kcal and 66 g, since 600/9 truncates.
     */
    private void loadGram() {
        int calori = GoalCalc.getMyCalori(ShamsiDate);
        int carbCalori = (carbPercent * calori)/100 ;
        int proCalori = (proPercent * calori)/100;
        int fatCalori = (fatPercent * calori)/100 ;
        TxtNumCarbGramMacro.setText(String.valueOf(carbCalori/4));
        TxtNumProGramMacro.setText(String.valueOf(proCalori/4));
        TxtNumFatGramMacro.setText(String.valueOf(fatCalori/9)) ;
        TxtMacroGramDesc.setText(getResources().getString(R.string.goal_macro_gram_desc_1) + " "+ calori+" "+
                getResources().getString(R.string.goal_macro_gram_desc_2));
    }


    /**
     * Set by checkMacroPercent after every edit and by a launch preset in setMacro; cleared by the
     * save button. While it is true, leaving the screen asks for confirmation.
     */
    private boolean UserChange = false;
    private void exit_ask(){
        if(UserChange){
            dialog_ask(4);
        } else {
            finish();
        }

    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the source with corners of the given radius; the
     * source is only read.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap SourceBitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(SourceBitmap.getWidth(),
                SourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, SourceBitmap.getWidth(),
                SourceBitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = radius;

        paint.setAntiAlias(true);
        // The canvas starts fully transparent. The grey rounded rectangle acts only as a mask, and
        // SRC_IN then draws source pixels only where that mask is opaque, which leaves the corners
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(SourceBitmap, rect, rect, paint);
        return output;
    }

    /**
     * Colors the submit bar with the current accent; callers run it after setColor so that
     * MACRO_COLOR is up to date.
     */
    private void SetTheme(){
        Linear_submit.setBackgroundColor(MACRO_COLOR);
    }



    /**
     * Typed edit of one macro's share, where type 0, 1 and 2 mean carb, protein and fat. Accept
     * redistributes the difference with the same odd/even rules as the sliders, but without the 5
     * percent floor. The chosen value is kept within 0 to 100, and its share is what the other two
     * leave of 100.
     */
    public void dialog_show_percent(final int macroPercent, int type) {
        // Each call builds a new dialog and stores it in dialog_weight, which the close and accept
        // handlers dismiss.
        dialog_weight = new Dialog(Goal_Macro.this);
        dialog_weight.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_weight.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_weight.setContentView(R.layout.dialog_add_number);
        WindowManager.LayoutParams lp = dialog_weight.getWindow().getAttributes();
        lp.dimAmount = 0.80f;
        final EditText numberEdit = (EditText) dialog_weight.findViewById(R.id.Txt_weight_num_dialog);
        final TextView btn_down = (TextView) dialog_weight.findViewById(R.id.Txt_decrese_weight);
        final TextView btn_up = (TextView) dialog_weight.findViewById(R.id.Txt_increse_weight);
        final TextView txtTitle = (TextView) dialog_weight.findViewById(R.id.Txt_unit);
        final TextView btn_close = (TextView) dialog_weight.findViewById(R.id.Txt_close);
        final TextView btn_accept = (TextView) dialog_weight.findViewById(R.id.Txt_accept_dialog);
        final TextView btn_close_dialog = (TextView) dialog_weight.findViewById(R.id.Txt_close_dialog);

        numberEdit.setTypeface(typeface_Bold);
        btn_down.setTypeface(icon);
        btn_up.setTypeface(icon);
        btn_close.setTypeface(icon);
        btn_accept.setTypeface(typeface_Bold);
        btn_close_dialog.setTypeface(typeface_Bold);
        txtTitle.setText("%");
        // This is the fallback that readPercent returns, and it is reset to the edited macro's
        // percent each time the dialog opens.
        macroPercent_temp = macroPercent ;
        numberEdit.setText(String.valueOf(macroPercent));

        // In the dark theme the dialog's panel gets a darker rounded background; in the light
        // theme the layout's own background stays.
        if(light_theme == false){
            LinearLayout linear = (LinearLayout) dialog_weight.findViewById(R.id.LinearLayout1);
            linear.setBackground(getResources().getDrawable(R.drawable.round_shape_all_darker_2));
        }
        // Holding the button repeats the step every 100 ms after a 100 ms delay. An empty or
        // non-numeric field steps from the last value.
        btn_up.setOnTouchListener(new RepeatListener(100, 100, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                macroPercent_temp = readPercent(numberEdit) + 1;
                numberEdit.setText(String.valueOf(macroPercent_temp));
            }
        }));

        btn_down.setOnTouchListener(new RepeatListener(100, 100, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                macroPercent_temp = readPercent(numberEdit) - 1;
                numberEdit.setText(String.valueOf(macroPercent_temp));
            }
        }));


        btn_close.setOnClickListener(view -> dialog_weight.dismiss());
        btn_close_dialog.setOnClickListener(view -> dialog_weight.dismiss());
        btn_accept.setOnClickListener(view -> {
            // Typing 150 is clamped to 100. For carb at 40/30/30 that gives newValue -60, so
            // protein and fat each get -30 and end at 0, and carb becomes 100-0-0 = 100.
            macroPercent_temp = Math.max(0, Math.min(100, readPercent(numberEdit)));
            // Type 0 follows the carb bar's rules, minus its zero-percent checks. Typing 50 from
            // 40/30/30 gives newValue -10, so protein and fat each drop 5 to 25, and carb is set
            // to 50.
            if(type == 0){
                int newValue = this.carbPercent - macroPercent_temp ;
                if(proLock && fatLock){
                    proLock = false;
                    fatLock = false;
                    TxtProLockIcon.setText("\ue317");
                    TxtFatLockIcon.setText("\ue317");
                }
                if((newValue%2) == 0) {
                    if(proLock){
                        SeekbarFat.setProgress(fatPercent + newValue);
                    } else if(fatLock) {
                        SeekbarPro.setProgress(proPercent + newValue);
                    } else {
                        SeekbarPro.setProgress(proPercent + newValue/2);
                        SeekbarFat.setProgress(fatPercent + newValue/2);
                    }
                } else {
                    if(newValue > 0){
                        if(proLock){
                            SeekbarFat.setProgress(fatPercent + newValue);
                        } else if(fatLock) {
                            SeekbarPro.setProgress(proPercent + newValue);
                        } else {
                            SeekbarPro.setProgress(proPercent + newValue/2);
                            SeekbarFat.setProgress(fatPercent + ((newValue/2)+1));
                        }
                    }else {
                        if(proLock){
                            SeekbarFat.setProgress(fatPercent + newValue);
                        } else if(fatLock) {
                            SeekbarPro.setProgress(proPercent + newValue);
                        } else {
                            SeekbarPro.setProgress(proPercent + newValue/2);
                            SeekbarFat.setProgress(fatPercent + ((newValue/2)-1));
                        }
                    }
                }
                // Reading the other two back from the bars picks up any clamping that
                // SeekBar.setProgress applied to the bar's range.
                proPercent = SeekbarPro.getProgress();
                fatPercent = SeekbarFat.getProgress();
                carbPercent = 100 - proPercent - fatPercent ;

            } else if(type == 1) {
                // Typing 20 for protein from 40/30/30 gives newValue 10, so carb becomes 45, fat
                // 35, and protein 100-45-35 = 20.
                int newValue = this.proPercent - macroPercent_temp ;

                if(carbLock && fatLock){
                    carbLock = false;
                    fatLock = false;
                    TxtCarbLockIcon.setText("\ue317");
                    TxtFatLockIcon.setText("\ue317");
                }

                if((newValue%2) == 0) {
                    if(carbLock){
                        SeekbarFat.setProgress(fatPercent + newValue);
                    } else if (fatLock) {
                        SeekbarCarb.setProgress( carbPercent + newValue);
                    } else {
                        SeekbarCarb.setProgress( carbPercent + newValue/2);
                        SeekbarFat.setProgress(fatPercent + newValue/2);
                    }
                } else {
                    if(newValue > 0){
                        if(carbLock){
                            SeekbarFat.setProgress(fatPercent + newValue);
                        } else if (fatLock) {
                            SeekbarCarb.setProgress( carbPercent + newValue);
                        } else{
                            SeekbarCarb.setProgress( carbPercent + newValue/2);
                            SeekbarFat.setProgress(fatPercent + ((newValue/2)+1));
                        }
                    }else {
                        if(carbLock){
                            SeekbarFat.setProgress(fatPercent + newValue);
                        } else if (fatLock) {
                            SeekbarCarb.setProgress( carbPercent + newValue);
                        } else {
                            SeekbarCarb.setProgress( carbPercent + newValue/2);
                            SeekbarFat.setProgress(fatPercent + ((newValue/2)-1));
                        }
                    }
                }
                carbPercent = SeekbarCarb.getProgress();
                fatPercent = SeekbarFat.getProgress();
                proPercent = 100 - carbPercent - fatPercent;
            } else if(type == 2) {

                // Typing 41 for fat from 40/30/30 gives newValue -11. Carb gets -11/2 = -5 and
                // ends at 35, protein gets -6 and ends at 24, and fat becomes 100-35-24 = 41.
                int newValue = this.fatPercent - macroPercent_temp ;

                if(carbLock && proLock){
                    carbLock = false;
                    proLock = false;
                    TxtCarbLockIcon.setText("\ue317");
                    TxtProLockIcon.setText("\ue317");
                }

                if((newValue%2) == 0) {
                    if(carbLock){
                        SeekbarPro.setProgress(proPercent + newValue);
                    } else if (proLock) {
                        SeekbarCarb.setProgress( carbPercent + newValue);
                    } else {
                        SeekbarCarb.setProgress( carbPercent + newValue/2);
                        SeekbarPro.setProgress(proPercent + newValue/2);
                    }
                } else {
                    if(newValue > 0){
                        if(carbLock){
                            SeekbarPro.setProgress(proPercent + newValue);
                        } else if (proLock) {
                            SeekbarCarb.setProgress( carbPercent + newValue);
                        } else {
                            SeekbarCarb.setProgress(carbPercent + newValue/2);
                            SeekbarPro.setProgress(proPercent + ((newValue/2)+1));
                        }
                    }else {
                        if(carbLock){
                            SeekbarPro.setProgress(proPercent + newValue);
                        } else if (proLock) {
                            SeekbarCarb.setProgress( carbPercent + newValue);
                        } else {
                            SeekbarCarb.setProgress( carbPercent + newValue/2);
                            SeekbarPro.setProgress(proPercent + ((newValue/2)-1));
                        }
                    }
                }
                carbPercent = SeekbarCarb.getProgress();
                proPercent = SeekbarPro.getProgress();
                fatPercent = 100 - carbPercent - proPercent;
            }
            // The split is rendered the same way as after a slider edit: the edit is marked
            // pending and the type derived, then LoadPercent syncs bars, labels, grams and tags
            // from the fields.
            checkMacroPercent();
            LoadPercent();

            dialog_weight.dismiss();
        });
        dialog_weight.show();
    }

    private int macroPercent_temp = 0 ;
    /**
     * Parses the field as an int. An empty, blank or non-numeric entry, or one outside int range,
     * returns macroPercent_temp instead of throwing.
     */
    private int readPercent(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString());
        } catch (NumberFormatException e) {
            return macroPercent_temp;
        }
    }
    /**
     * The info button opens the help dialog with an empty text, which dialog_show_info replaces
     * with the text for the current type.
     */
    private void clickOn_info(TextView txt) {
        txt.setOnClickListener(view -> dialog_show_info("" , "info"));
    }

    /**
     * desc is shown as passed unless type is "info", in which case the current MacroType replaces
     * it. Types 1 and 6 share one text, and type 0 matches no case, so it keeps the text that was
     * passed in.
     */
    public void dialog_show_info(String desc , String type){
        dialog_info = new Dialog(this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        final TextView Txt_desc_help = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        final TextView Txt_ok_Icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        final TextView Txt_ok_backIcn = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_desc_help.setTypeface(typeface_Medium);
        Txt_ok_Icon.setTypeface(typeface_Medium);
        Txt_ok_backIcn.setTypeface(icon);

        if(type.equalsIgnoreCase("info")){
            switch (MacroType) {
                case 1:
                    desc = getResources().getString(R.string.macro_lose_weight_info);
                    break;
                case 2:
                    desc = getResources().getString(R.string.macro_body_info);
                    break;
                case 3:
                    desc = getResources().getString(R.string.macro_keto_info);
                    break;
                case 4:
                    desc = getResources().getString(R.string.macro_ketoPro_info);
                    break;
                case 5:
                    desc = getResources().getString(R.string.macro_sugar_info);
                    break;
                case 6:
                    desc = getResources().getString(R.string.macro_lose_weight_info);
                    break;
            }
        }


        Txt_desc_help.setText(desc);

        Txt_ok_backIcn.setOnClickListener(view -> dialog_info.dismiss());

        dialog_info.show();
    }



    /**
     * Parses the last log's segment string, such as "milk_baby:pregnancy,d,w,n:macro,40-30-30,0".
     * The baby and pregnancy flags are reset first, while MacroGoal and the percents are not, so
     * without a macro segment they keep their current values. The last log must carry a wrist
     * value, since split is called on it.
     */
    private void load_wrist(){
        milk_baby = false;
        food_baby = false;
        pregnancy = false;
        logs = db_logs.getLogsDetails_last();
        wrist = logs.get("wrist");

        // A leading empty segment, produced when milk_baby is absent, matches no test and is
        // skipped. The tests are separate ifs on contains, so a single segment can set more than
        // one flag.
        String[] array = wrist.split(":");
        List<String> list = Arrays.asList(array);
        for (int i = 0; i < list.size(); i++) {
            String x = array[i];
            if (x.contains("milk_baby")) {
                milk_baby = true;
            } if (x.contains("food_baby")) {
                food_baby = true;
            } if (x.contains("pregnancy")) {
                String[] array_pregnancy = x.split(",");
                // A pregnancy segment needs at least four comma-separated fields; the first is the
                // marker itself.
                pregnancy_date = array_pregnancy[1];
                pregnancy_week = array_pregnancy[2];
                pregnancy_num_baby = array_pregnancy[3];
                pregnancy = true;
            } if (x.contains("macro")) {
                // "macro,40-30-30,0" gives carb 40, protein 30 and fat 30; the trailing field is
                // not read.
                String[] macro = x.split(",");
                MacroGoal = true ;
                String[] p = macro[1].split("-");
                carbPercent = Integer.parseInt(p[0]);
                proPercent = Integer.parseInt(p[1]);
                fatPercent = Integer.parseInt(p[2]);
            }

        }
    }


    /**
     * Rebuilds the whole segment string from the fields in a fixed order: milk_baby, food_baby,
     * pregnancy, macro. Without milk_baby the string starts with ':'; a lone 40/30/30 goal is
     * stored as ":macro,40-30-30,0", which load_wrist reads back through its empty first segment.
     */
    private void write_wrist(){

        wrist = "";

        if (milk_baby) {
            wrist = "milk_baby";
        }
        if (food_baby) {
            wrist += ":" + "food_baby";
        }
        if (pregnancy) {
            wrist += ":" + "pregnancy" + "," + pregnancy_date + "," + pregnancy_week + "," + pregnancy_num_baby;
        }
        if(MacroGoal) {
            String p =carbPercent+"-"+proPercent+"-"+fatPercent ;
            wrist += ":" + "macro" + "," + p + "," + "0";
        }

        // Stores the string under the "wrist" key for today's row, id_temp, replacing the earlier
        // segments wholesale.
        Uplogs.UpdateLogs(db, db_logs, "wrist", wrist, true, id_temp,false);
    }

///////////////////////////////////////////////////////////////////////////////////

    public Date convert_to_date(String start){
        //init the dates and the expected date format
        String dtStart = start;
        // Parses with SimpleDateFormat's default lenient mode. On a parse failure the stack trace
        // is printed and null is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        //convert string to date objects
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  date;
    }

    /**
     * Only normalizes padding and does no calendar conversion: each part is parsed as an int, so 3
     * and 03 are both accepted, and month and day are written with two digits. Month 3 and day 12
     * become /03/12. The year is written as parsed.
     */
    public String FarsiToEnDate(String date){
        String[] BirthDayItems = date.split("/");
        int y = Integer.parseInt(BirthDayItems[0]);
        int m = Integer.parseInt(BirthDayItems[1]);
        int d = Integer.parseInt(BirthDayItems[2]);
        if(m<10 && d< 10){
            return y+"/0"+m+"/0"+d;
        } else if(m<10 && d > 9){
            return y+"/0"+m+"/"+d;
        } else if(m>9 && d< 10){
            return y+"/"+m+"/0"+d;
        } else {
            return y+"/"+m+"/"+d;
        }
    }

    /**
     * Adds SubscriptionDate days to AddDate and formats the result as yyyy/MM/dd. Calendar rolls
     * months over, so adding 30 days to the 15th of a 31-day month gives the 14th of the next
     * month. If AddDate fails to parse, the calendar keeps the current time and the days are added
     * to today.
     */
    public String getExpiredDate(int SubscriptionDate, String AddDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(df.parse(AddDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, SubscriptionDate);
        return  df.format(c.getTime());
    }

    /**
     * Shows a long custom toast near the bottom, 120 px up, tinted with the current accent color,
     * so the color follows the active type.
     */
    public void MyToast(String txt){
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("ResourceType")
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(typeface_Medium);
        text.setBackgroundTintList(ColorStateList.valueOf(MACRO_COLOR));
        text.setTextColor(getResources().getColor(R.color.white));
        text.setPadding(25,5,25,5);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }



    /**
     * Chart label formatter that prefixes the percent sign and rounds with Math.round, so 33.5
     * becomes "%34" and 33.4 becomes "%33".
     */
    public class MyValueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "%"+ Math.round(value);
        }
    }


    /**
     * All three locks are set first, so every preset ends locked. Only type 6 and the free-split
     * match below unlock them.
     */
    private void setMacro(){
        carbLock = true ;
        proLock = true;
        fatLock = true;

        // A launch preset wins over any stored split. MacroTypeIntent stays non-zero until save,
        // so each onResume reapplies this preset over the percents that load_wrist just read.
        if(MacroTypeIntent != 0){
            switch (MacroTypeIntent){
                case 1:
                    Hedaer.setImageResource(R.drawable.img_low_carb_hedaer);
                    MacroType = 1 ;
                    setColor();
                    SetTheme();
                    // Every preset split below adds up to 100.
                    carbPercent = 40;
                    proPercent = 30;
                    fatPercent = 30;
                    LoadPercent();
                    loadCharts();
                    break;
                case 2:
                    Hedaer.setImageResource(R.drawable.img_muscle_hedaer);
                    MacroType = 2 ;
                    setColor();
                    SetTheme();
                    carbPercent = 55;
                    proPercent = 35;
                    fatPercent = 10;
                    LoadPercent();
                    loadCharts();
                    break;
                case 3:
                    Hedaer.setImageResource(R.drawable.img_keto_hedaer);
                    MacroType = 3 ;
                    setColor();
                    SetTheme();
                    carbPercent = 5;
                    proPercent = 25;
                    fatPercent = 70;
                    LoadPercent();
                    loadCharts();
                    break;
                case 4:
                    Hedaer.setImageResource(R.drawable.img_keto_pro_hedaer);
                    MacroType = 4 ;
                    setColor();
                    SetTheme();
                    carbPercent = 5;
                    proPercent = 35;
                    fatPercent = 60;
                    LoadPercent();
                    loadCharts();
                    break;
                case 5:
                    Hedaer.setImageResource(R.drawable.img_sugar_hedaer);
                    MacroType = 5 ;
                    setColor();
                    SetTheme();
                    carbPercent = 30;
                    proPercent = 30;
                    fatPercent = 40;
                    LoadPercent();
                    loadCharts();
                    break;
                case 6:
                    Hedaer.setImageResource(R.drawable.img_manual_hedaer);
                    MacroType = 6 ;
                    setColor();
                    SetTheme();
                    carbPercent = 65;
                    proPercent = 25;
                    fatPercent = 10;
                    carbLock = false ;
                    proLock = false;
                    fatLock = false;
                    LoadPercent();
                    loadCharts();
                    break;
            }
            // Applying a launch preset counts as an unsaved change, so leaving asks for
            // confirmation and the save button shows its save label.
            UserChange = true;
            Txt_save_goal.setText("ذخیره تنظیمات");
        } else {
            // With no launch preset and a stored goal, the saved split is matched against the
            // preset values to get the type back. With no stored goal nothing is derived and
            // MacroType keeps its value.
            if(MacroGoal){
                if(carbPercent == 40 && proPercent == 30 && fatPercent == 30){
                    Hedaer.setImageResource(R.drawable.img_low_carb_hedaer);
                    MacroType = 1 ;
                    setColor();
                } else if(carbPercent == 55 && proPercent == 35 && fatPercent == 10){
                    MacroType = 2 ;
                    Hedaer.setImageResource(R.drawable.img_muscle_hedaer);
                    setColor();
                } else if(carbPercent == 5 && proPercent == 25 && fatPercent == 70){
                    MacroType = 3 ;
                    Hedaer.setImageResource(R.drawable.img_keto_hedaer);
                    setColor();
                } else if(carbPercent == 5 && proPercent == 35 && fatPercent == 60){
                    MacroType = 4 ;
                    Hedaer.setImageResource(R.drawable.img_keto_pro_hedaer);
                    setColor();
                } else if(carbPercent == 30 && proPercent == 30 && fatPercent == 40){
                    MacroType = 5 ;
                    Hedaer.setImageResource(R.drawable.img_sugar_hedaer);
                    setColor();
                } else if(carbPercent == 0 && proPercent == 0 && fatPercent == 0){
                    MacroType = 0 ;
                    setColor();
                    Hedaer.setImageResource(R.drawable.img_manual_hedaer);
                } else  {
                    MacroType = 6 ;
                    setColor();
                    carbLock = false ;
                    proLock = false;
                    fatLock = false;
                    Hedaer.setImageResource(R.drawable.img_manual_hedaer);
                    SeekbarCarb.setProgress(carbPercent);
                    SeekbarFat.setProgress(fatPercent);
                    SeekbarPro.setProgress(proPercent);
                    TxtCarbNumber.setText(carbPercent+" درصد");
                    TxtProNumber.setText(proPercent+" درصد");
                    TxtFatNumber.setText(fatPercent+" درصد");
                }
            }
        }
    }



    /**
     * Each call marks an edit pending and relabels the save button, then matches the split against
     * the presets. Unlike setMacro, it leaves the lock flags as they are and keeps the current
     * header image for type 0.
     */
    private void checkMacroPercent() {
        Txt_save_goal.setText("ذخیره تنظیمات");
        UserChange = true ;
        if(carbPercent == 40 && proPercent == 30 && fatPercent == 30){
            Hedaer.setImageResource(R.drawable.img_low_carb_hedaer);
            MacroType = 1 ;
            setColor();
        } else if(carbPercent == 55 && proPercent == 35 && fatPercent == 10){
            MacroType = 2 ;
            Hedaer.setImageResource(R.drawable.img_muscle_hedaer);
            setColor();
        } else if(carbPercent == 5 && proPercent == 25 && fatPercent == 70){
            MacroType = 3 ;
            Hedaer.setImageResource(R.drawable.img_keto_hedaer);
            setColor();
        } else if(carbPercent == 5 && proPercent == 35 && fatPercent == 60){
            MacroType = 4 ;
            Hedaer.setImageResource(R.drawable.img_keto_pro_hedaer);
            setColor();
        } else if(carbPercent == 30 && proPercent == 30 && fatPercent == 40){
            MacroType = 5 ;
            Hedaer.setImageResource(R.drawable.img_sugar_hedaer);
            setColor();
        }  else if(carbPercent == 0 && proPercent == 0 && fatPercent == 0){
            MacroType = 0 ;
            setColor();
        }else  {
            Hedaer.setImageResource(R.drawable.img_manual_hedaer);
            MacroType = 6 ;
            setColor();
        }
    }



    /**
     * Type 4 asks whether to leave with unsaved changes; any other type asks about resetting the
     * goal. The second button finishes the activity only for type 4 and otherwise just closes the
     * dialog. The first button and the close icon only close it.
     */
    public void dialog_ask(int type) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);

        final TextView main_question_title = (TextView) dialog.findViewById(R.id.main_question_title);
        final TextView btn_close = (TextView) dialog.findViewById(R.id.Txt_close);
        final TextView btn_1 = (TextView) dialog.findViewById(R.id.main_button1);
        final TextView btn_2 = (TextView) dialog.findViewById(R.id.main_button2);

        main_question_title.setTypeface(typeface_Medium);
        btn_1.setTypeface(typeface_Bold);
        btn_2.setTypeface(typeface_Bold);
        btn_close.setTypeface(icon);

        if(type == 4){
            main_question_title.setText(getResources().getString(R.string.exit_remove_ask));
            btn_2.setText("خارج می شوم");
        } else {
            main_question_title.setText(getResources().getString(R.string.goal_remove_ask));
            btn_2.setText("ریست می کنم");
        }

        btn_1.setText(getResources().getString(R.string.main_update_answer_no));
        btn_2.setOnClickListener(view -> {
            if(type == 4){
                finish();
            }
            dialog.dismiss();

        });

        btn_1.setOnClickListener(view -> {

            dialog.dismiss();
        });

        btn_close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();

    }



    /**
     * Logs an Analytics event named by the argument, with one int parameter under that same name.
     */
    private void submitEvent(String event) {
        FirebaseAnalytics mFirebaseAnalytics  = FirebaseAnalytics.getInstance(Goal_Macro.this);
        Bundle bundle = new Bundle();
        int val = 912;
        bundle.putInt(event, val);
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * The rings are cumulative: the carb ring runs to carbPercent-4 and the protein ring to
     * carbPercent+proPercent-2. A 40/30/30 split sets them to 36 and 68.
     */
    private void loadCharts() {


        CircularProgressView prog_carb = (CircularProgressView) findViewById(R.id.prog_carb);
        CircularProgressView prog_pro = (CircularProgressView) findViewById(R.id.prog_pro);
        CircularProgressView prog_fat = (CircularProgressView) findViewById(R.id.prog_fat);

        prog_carb.setProgress(carbPercent-4, true);

        prog_pro.setProgress(carbPercent-2 + proPercent , true);

    }

    /**
     * Fills the three suggestion tag rows from string arrays chosen by MacroType. Types 3 and 4
     * share one set of arrays, and type 5 reuses type 1's.
     */
    private void loadTag(boolean animate){
        String[] enco_1 = new String[0];
        String[] enco_2 = new String[0];
        String[] enco_3 = new String[0];

        // Types 0 and 6 match no case, so the empty arrays clear all three rows.
        switch (MacroType) {
            case 1 :
                // Low Carb
                enco_1 = getResources().getStringArray(R.array.Low_carb_1);
                enco_2 = getResources().getStringArray(R.array.Low_carb_2);
                enco_3 = getResources().getStringArray(R.array.Low_carb_3);
                break;
            case  2:
                // Muscle
                enco_1 = getResources().getStringArray(R.array.muscle_builder_1);
                enco_2 = getResources().getStringArray(R.array.muscle_builder_2) ;
                enco_3 = getResources().getStringArray(R.array.muscle_builder_3) ;
                break;
            case 3 :
                // Keto
                enco_1 = getResources().getStringArray(R.array.keto_1);
                enco_2 = getResources().getStringArray(R.array.keto_2);
                enco_3 = getResources().getStringArray(R.array.keto_3);
                break;
            case 4 :
                // Keto Pro
                enco_1 = getResources().getStringArray(R.array.keto_1);
                enco_2 = getResources().getStringArray(R.array.keto_2);
                enco_3 = getResources().getStringArray(R.array.keto_3);
                break;
            case 5 :
                // Sugar
                enco_1 = getResources().getStringArray(R.array.Low_carb_1);
                enco_2 = getResources().getStringArray(R.array.Low_carb_2) ;
                enco_3 = getResources().getStringArray(R.array.Low_carb_3) ;
                break;
        }

        // Each row is restyled on every call with transparent background, tag background and
        // border, and dragging is turned off.
        TagContainerLayout  tagContainerLayout_1 = (TagContainerLayout) findViewById(R.id.tagcontainerLayout_1);
        TagContainerLayout  tagContainerLayout_2 = (TagContainerLayout) findViewById(R.id.tagcontainerLayout_2);
        TagContainerLayout  tagContainerLayout_3 = (TagContainerLayout) findViewById(R.id.tagcontainerLayout_3);

        tagContainerLayout_1.setTagTypeface(typeface_Medium);
        tagContainerLayout_1.setBackgroundColor(Color.TRANSPARENT);
        tagContainerLayout_1.setTagBackgroundColor(Color.TRANSPARENT);
        tagContainerLayout_1.setDragEnable(false);
        tagContainerLayout_1.setBorderColor(Color.TRANSPARENT);
        tagContainerLayout_1.setTags(enco_1);

        tagContainerLayout_2.setTagTypeface(typeface_Medium);
        tagContainerLayout_2.setBackgroundColor(Color.TRANSPARENT);
        tagContainerLayout_2.setTagBackgroundColor(Color.TRANSPARENT);
        tagContainerLayout_2.setDragEnable(false);
        tagContainerLayout_2.setBorderColor(Color.TRANSPARENT);
        tagContainerLayout_2.setTags(enco_2);

        tagContainerLayout_3.setTagTypeface(typeface_Medium);
        tagContainerLayout_3.setBackgroundColor(Color.TRANSPARENT);
        tagContainerLayout_3.setTagBackgroundColor(Color.TRANSPARENT);
        tagContainerLayout_3.setDragEnable(false);
        tagContainerLayout_3.setBorderColor(Color.TRANSPARENT);
        tagContainerLayout_3.setTags(enco_3);

        // A tag click opens a web search for the tag's text through ACTION_VIEW. Long click, drag
        // and cross click do nothing.
        tagContainerLayout_1.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                String link = "https://www.shop.example/mag/lib/search.php?keyword="+text;
                Intent int1 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(int1);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        // Same search on click as the first row.
        tagContainerLayout_2.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                String link = "https://www.shop.example/mag/lib/search.php?keyword="+text;
                Intent int1 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(int1);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        // Same search on click as the first row.
        tagContainerLayout_3.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                String link = "https://www.shop.example/mag/lib/search.php?keyword="+text;
                Intent int1 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(int1);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }
    /**
     * Sets the light status bar flag in the light theme, then picks the accent color for
     * MacroType; types 3 and 4 share one color. Callers change MacroType before calling this and
     * call SetTheme afterwards where needed.
     */
    private void setColor(){
        if(light_theme){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        switch (MacroType) {
            case 0 :
                MACRO_COLOR = getResources().getColor(R.color.Gray_4);
                break;
            case  1:
                MACRO_COLOR = getResources().getColor(R.color.green_calori);
                break;
            case 2 :
                MACRO_COLOR = getResources().getColor(R.color.orange);
                break;
            case 3 :
                MACRO_COLOR = getResources().getColor(R.color.carb_color);
                break;
            case 4 :
                MACRO_COLOR = getResources().getColor(R.color.carb_color);
                break;
            case 5 :
                MACRO_COLOR = getResources().getColor(R.color.blue_splitGoal);
                break;
            case 6 :
                MACRO_COLOR = getResources().getColor(R.color.manual_color);
                break;
        }

        // The status bar is handed to ColorStatusBar with the fixed background color, while the
        // navigation bar and submit bar take the accent color.
        new ColorStatusBar().darkenStatusBar(this , R.color.BACKGROUND_COLOR);
        getWindow().setNavigationBarColor(MACRO_COLOR);
        Linear_submit.setBackgroundColor(MACRO_COLOR);

    }
}
