package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.workout.workout_page;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class Challenge_Activity extends Activity {

    private String os_version;
    private String LOG_TAG;
    private String weight;
    private String MARKET;
    private String unique_id;
    private String challenge_data;
    private String title;
    private String goal, goal_num;
    private String workout_id;
    private String title_ch;
    private String part_1_st, part_2_st, part_3_st, localTime;
    private String miladiDate_st, miladi_st_complete;
    private String coin;
    private String unique_id_list;
    private String TAG = "challenge_Activity";
    private int id_temp;
    //----------------------------------------menu-----------------------------------------//
    private TextView Txt_add_sugar_back;
    private TextView Txt_add_sugar;
    private TextView Txt_setting_back;
    private TextView Txt_setting_Icon;
    private TextView Txt_info_back;
    private TextView Txt_info_Icon;
    private TextView Txt_invite_icon;
    private TextView Txt_workout_icon;
    private TextView Txt_refresh;
    private TextView Txt_refresh_text;
    private TextView Txt_myAcount;
    private int ch;
    private boolean showMyDialog = false;


    private TextView TxtDesc;
    private View header;
    private TextView TxtPerson;
    private TextView TxtBack;
    private TextView Txt_Date;
    private Typeface Icon;
    private Typeface Yekan;
    private ListView nameList;
    private ImageView ImgBase;
    private ImageView img_header_challnege;
    private List<HashMap<String, Comparable>> name_list;
    private DatabaseHandler_workout workout_db;
    private Animation alert_anim, alert_anim_invite;
    private RelativeLayout Float_button_sugar;
    private Dialog dialog_ask;
    private String ShamsiDate;
    private Dialog waiting_dialog;
    private int sugarOn, saltOn, one_sevenOn, two_fifteenOn, three_fifteenOn, five_fifteenOn, six_k_stepOn, ten_k_stepOn;
    private int fifteen_k_stepOn, lowCarbOn, jacksOn, hula_hoopOn, one_up_sevenOn;
    private Date MiladiDate;
    private int LIKE_RED, DARK_BLUE;
    private SharedPreferences.Editor editor;
    private int myAcount_pos;
    private SharedPreferences challenge_setting;
    private boolean progress_sort = true;
    private boolean back_to_home = false;

    private HashMap<String, String> logs;
    private HashMap<String, String> user = new HashMap<String, String>();
    private DatabaseHandler_User db;
    private DatabaseHandler_Coin db_Coin;
    private DBController db_logs;
    private boolean stop = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, ch is 0. No case in the switches below handles 0, so the join and
            // info buttons then do nothing.
            ch = intent.getIntExtra("challenge", 0);
            showMyDialog = intent.getBooleanExtra("showMyDialog", false);
            // When this screen was opened to show the dialog, closing it goes on to the dashboard
            // (see onDestroy).
            back_to_home = showMyDialog;
        }


        setContentView(R.layout.challenge_layout);
        super.setTheme(R.style.ListTheme_2);

        db = new DatabaseHandler_User(this);
        user = db.getUserDetails();


        workout_db = new DatabaseHandler_workout(getApplicationContext());
        db_logs = new DBController(this);
        logs = new HashMap<String, String>();
        // Today's Shamsi date is used as both bounds of the log query below, so only today's row
        // is read.
        ShamsiDate = PersianDate.getCurrentShamsidate();

        db_Coin = new DatabaseHandler_Coin(getApplicationContext());

        DARK_BLUE = this.getResources().getColor(R.color.blue_splitGoal_darker);
        LIKE_RED = this.getResources().getColor(R.color.red);

        MiladiDate = new Date();
        // Date counts years from 1900 and months from 0, so both are shifted here to get a
        // calendar year and a 1-based month.
        int year_temp = MiladiDate.getYear() + 1900;
        int month_temp = MiladiDate.getMonth() + 1;
        int day_temp = MiladiDate.getDate();
        miladiDate_st = year_temp + "/" + month_temp + "/" + day_temp;
        String[] tmp_st = miladiDate_st.split("/");
        String year_st = tmp_st[0];
        String month_st = tmp_st[1];
        String day_st = tmp_st[2];
        // Single-digit parts are padded so the date always reads yyyy/MM/dd. For example, month
        // "5" and day "3" become "05" and "03".
        if (month_st.length() == 1) {
            month_st = "0" + month_st;
        }
        if (day_st.length() == 1) {
            day_st = "0" + day_st;
        }
        miladi_st_complete = year_st + "/" + month_st + "/" + day_st;

        //--------------------------local Time------------------------
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        Date now = c.getTime();
        // "HH" is a 24-hour field, so the hour part ranges from 00 to 23.
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
        fmt.setTimeZone(TimeZone.getDefault());
        String formattedDate = fmt.format(now);
        // Each part is parsed to an int and then padded back to two digits. For example, "07"
        // becomes 7 and then "07" again, so localTime always has the form HH:mm:ss.
        String[] st_split = formattedDate.split(":");
        int first = Integer.parseInt(st_split[0]);
        int second = Integer.parseInt(st_split[1]);
        int second_mili = Integer.parseInt(st_split[2]);
        part_1_st = String.valueOf(first);
        part_2_st = String.valueOf(second);
        part_3_st = String.valueOf(second_mili);
        if (String.valueOf(first).length() == 1) {
            part_1_st = "0" + first;
        }
        if (String.valueOf(second).length() == 1) {
            part_2_st = "0" + second;
        }
        if (String.valueOf(second_mili).length() == 1) {
            part_3_st = "0" + second_mili;
        }
        localTime = part_1_st + ":" + part_2_st + ":" + part_3_st;
        //---------------------------------------------------------------

        MARKET = getResources().getString(R.string.market);

        TxtDesc = (TextView) this.findViewById(R.id.TxtDescChallenge);
        ImgBase = (ImageView) this.findViewById(R.id.ImgBase);

        img_header_challnege = (ImageView) this.findViewById(R.id.img_header_challnege);
        //-------------------------------menu---------------------//
        Txt_add_sugar_back = (TextView) this.findViewById(R.id.Txt_add_sugar_back);
        Txt_add_sugar = (TextView) this.findViewById(R.id.Txt_add_sugar);

        Txt_setting_back = (TextView) this.findViewById(R.id.Txt_setting_back);
        Txt_setting_Icon = (TextView) this.findViewById(R.id.Txt_setting_Icon);

        Txt_info_back = (TextView) this.findViewById(R.id.Txt_info_back);
        Txt_info_Icon = (TextView) this.findViewById(R.id.Txt_info_Icon);
        TxtBack = (TextView) this.findViewById(R.id.TxtBack);

        TxtPerson = (TextView) this.findViewById(R.id.Txt_Person);
        Txt_Date = (TextView) this.findViewById(R.id.Txt_Date_challenge);
        Txt_invite_icon = (TextView) this.findViewById(R.id.Txt_Invite_challenge_icon);

        Txt_workout_icon = (TextView) this.findViewById(R.id.Txt_workout_challenge_icon);
        Txt_refresh = (TextView) this.findViewById(R.id.Txt_refresh_challenege);
        Txt_refresh_text = (TextView) this.findViewById(R.id.Txt_refresh_challenege_text);

        Txt_myAcount = (TextView) this.findViewById(R.id.Txt_ch_myAcount);


        alert_anim = AnimationUtils.loadAnimation(this, R.anim.alet);     //anim
        // Two separate animation instances are loaded from the same resource, so each can run
        // without affecting the other.
        alert_anim_invite = AnimationUtils.loadAnimation(this, R.anim.alet);     //anim
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
        Float_button_sugar = (RelativeLayout) this.findViewById(R.id.Float_button_sugar);

        nameList = (ListView) this.findViewById(R.id.nameList);
        // Fast scroll gives a drag handle for long member lists.
        nameList.setFastScrollEnabled(true);


        Txt_Date.setTypeface(Yekan);
        Txt_invite_icon.setTypeface(Icon);
        Txt_add_sugar_back.setTypeface(Icon);
        Txt_add_sugar.setTypeface(Icon);
        TxtBack.setTypeface(Icon);
        Txt_setting_back.setTypeface(Icon);
        Txt_setting_Icon.setTypeface(Icon);
        Txt_info_back.setTypeface(Icon);
        Txt_info_Icon.setTypeface(Icon);
        TxtPerson.setTypeface(Yekan);
        TxtDesc.setTypeface(Yekan);
        Txt_refresh.setTypeface(Icon);
        Txt_refresh_text.setTypeface(Yekan);
        Txt_workout_icon.setTypeface(Icon);
        Txt_myAcount.setTypeface(Icon);

        challenge_setting = PreferenceManager.getDefaultSharedPreferences(this);
        editor = challenge_setting.edit();
        // A missing key counts as true, so sorting by progress is the default.
        if (challenge_setting.getBoolean("progress_sort", true)) {
            progress_sort = true;
        } else {
            progress_sort = false;
        }

        // This first waiting dialog is the one shown by onResume. The click handlers below build a
        // new dialog each time and start its spinner before showing it.
        waiting_dialog = new Dialog(this);
        waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
        ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
        Animation animationRotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
        img_progress.startAnimation(animationRotateClockwise);

        // This is the most recent log row. coin, weight and the goal string all come from it
        // before the map is overwritten below.
        logs = db_logs.getLogsDetails_last();
        coin = logs.get("coin");
        weight = logs.get("weight");

        goal = logs.get("goal_w");
        // The goal string is dash-separated. When it contains "stop_w", every field sits one place
        // later, so the goal number is read from index 1 instead of 0. Both branches index
        // straight into the split array, so a string with too few fields throws here.
        if (goal.contains("stop_w")) {
            String[] goal_st = goal.split("-");
            goal_num = goal_st[1];
            String goal_df = goal_st[2];
            String goal_prot = goal_st[3];
            String goal_salt = goal_st[4];
            String goal_sugar = goal_st[5];
            // Only the "stop_w" form of the goal sets this flag; the other form leaves it at its
            // default of false.
            stop = true;

        } else {
            // This branch reads up to index 12, so the goal string must split into at least 13
            // dash-separated fields.
            String[] goal_st = goal.split("-");
            goal_num = goal_st[0];
            String goal_df = goal_st[1];
            String goal_prot = goal_st[2];
            String goal_salt = goal_st[3];
            String goal_sugar = goal_st[4];
            String goal_sugar_extra = goal_st[5];
            String goal_alcol = goal_st[12];
        }

        // Only the part before the first dash is kept as the user's id. For an id of "abc-2",
        // unique_id becomes "abc".
        String[] unique_id_st = logs.get("unique_id").split("-");
        unique_id = unique_id_st[0];

        // This replaces the latest-log map with today's row. The row's "id" must be numeric, or
        // parseInt throws during onCreate.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        id_temp = Integer.parseInt(logs.get("id"));

        challenge_data = logs.get("challenge");


        Txt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh request starts before the new waiting dialog is built and shown.
                // waiting_dialog only points at the new dialog after this call.
                getChallenge_comment_all(true, false);
                waiting_dialog = new Dialog(Challenge_Activity.this);
                waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
                ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
                Animation animationRotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
                img_progress.startAnimation(animationRotateClockwise);
                waiting_dialog(true);
            }
        });


        Txt_invite_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                Txt_invite_icon.startAnimation(alert_anim);

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\u0633\u0644\u0627\u0645\u060c \u0645\u0646 \u062a\u0648\u06cc \u0686\u0627\u0644\u0634 \u00ab " + title + "\u00bb\u060c \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0627\u0646\u06a9\u0646 \u0634\u0631\u06a9\u062a \u06a9\u0631\u062f\u0645\u060c \u062e\u0648\u0634\u062d\u0627\u0644 \u0645\u06cc \u0634\u0645 \u0628\u0647 \u0686\u0627\u0644\u0634 \u0627\u0645\u0631\u0648\u0632 \u0628\u06cc\u0627\u06cc\u060c \u0627\u06af\u0647 \u0645\u0627\u0646\u06a9\u0646 \u0631\u0648 \u0646\u062f\u0627\u0631\u06cc \u0627\u0632 \u0644\u06cc\u0646\u06a9 \u0632\u06cc\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646"
                        + "\n" + "\n" + "https://www.fitness-app.example/");
                startActivity(Intent.createChooser(sharingIntent, "\u062f\u0639\u0648\u062a \u0628\u0647 \u0686\u0627\u0644\u0634 \u0645\u0627\u0646\u06a9\u0646"));

            }
        });


        // The header takes list position 0. Every row position from the item listener is therefore
        // one more than its index in name_list.
        header = getLayoutInflater().inflate(R.layout.list_header_top_challenge,
                nameList, false);
        nameList.addHeaderView(header);


        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);
        // Reflection over the public constants of VERSION_CODES finds the name or names whose
        // value equals the running SDK_INT. Each match is appended to the version string.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            // If reading a field fails, -1 remains, which never equals SDK_INT. That field is then
            // just skipped.
            int fieldValue = -1;

            try {
                // These fields are static, so the object passed in is ignored; getInt only needs
                // some argument.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            } catch (IllegalAccessException e) {

                e.printStackTrace();
            } catch (NullPointerException e) {

                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ");
                builder.append("sdk=").append(fieldValue);

            }
        }
        Log.d(LOG_TAG, builder.toString());
        os_version = builder.toString();

        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                waiting_dialog = new Dialog(Challenge_Activity.this);
                waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
                ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
                Animation animationRotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
                img_progress.startAnimation(animationRotateClockwise);
                waiting_dialog(true);
                // position - 1 skips the list header
                getChallenge_comment(name_list.get(position - 1).get("unique_id").toString() + "-" + title_ch, position, false);
                // This keeps the tapped member's id; the title suffix used in the request key
                // above is left off.
                unique_id_list = name_list.get(position - 1).get("unique_id").toString();
            }
        });


        Float_button_sugar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                Float_button_sugar.startAnimation(alert_anim);
                try {
                    // ch selects which challenge this screen shows. A zero flag opens the join
                    // dialog with that challenge's coin cost: 20 for challenges 1–3 and 13, 50 for
                    // 4–10, and 100 for 11–12. A non-zero flag opens dialog_ask instead. Any other
                    // ch value matches no case, so the tap does nothing.
                    switch (ch) {
                        case 1:
                            if (sugarOn == 0) {
                                dialog_show_coin(20);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 2:
                            if (saltOn == 0) {
                                dialog_show_coin(20);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 3:
                            if (one_sevenOn == 0) {
                                dialog_show_coin(20);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 4:
                            if (two_fifteenOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 5:
                            if (three_fifteenOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 6:
                            if (five_fifteenOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 7:
                            if (six_k_stepOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 8:
                            if (ten_k_stepOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 9:
                            if (fifteen_k_stepOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 10:
                            if (lowCarbOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 11:
                            if (jacksOn == 0) {
                                dialog_show_coin(100);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 12:
                            if (hula_hoopOn == 0) {
                                dialog_show_coin(100);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 13:
                            if (one_up_sevenOn == 0) {
                                dialog_show_coin(20);
                            } else {
                                dialog_ask();
                            }
                            break;
                    }
                } catch (Exception ex) {
                    MyToast("\u062e\u0637\u0627 \u062f\u0631 \u062b\u0628\u062a \u0686\u0627\u0644\u0634\u060c \u0645\u062c\u062f\u062f \u062b\u0628\u062a \u0628\u0641\u0631\u0645\u0627\u06cc\u06cc\u062f");
                }
            }
        });


        Txt_myAcount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Scrolling goes to myAcount_pos, and the toast shows that same number.
                nameList.smoothScrollToPosition(myAcount_pos);
                MyToast_Long("\u0646\u0641\u0631   " + myAcount_pos + "   \u0644\u06cc\u0633\u062a");
                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                Txt_myAcount.startAnimation(alert_anim);

            }
        });


        TxtBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                TxtBack.startAnimation(alert_anim);

                // Finishing leads to onDestroy, which may start the dashboard when back_to_home is
                // set.
                finish();

            }
        });
        Txt_workout_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                Txt_workout_icon.startAnimation(alert_anim);

                // The workout page opens in challenge mode with the current workout id and
                // challenge title. Both may still be null if nothing has set them yet.
                Intent workout_intent = new Intent(Challenge_Activity.this, workout_page.class);
                workout_intent.putExtra("workout_id", workout_id);
                workout_intent.putExtra("challenge", true);
                workout_intent.putExtra("challenge_type", title_ch);
                startActivity(workout_intent);
            }
        });

        Txt_info_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This has the same ch numbering as the join switch, each case choosing that
                // challenge's info text. Unknown values show nothing.
                switch (ch) {
                    case 1:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_sugar_new));
                        break;
                    case 2:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_salt_new));
                        break;
                    case 3:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_one_seven_new));
                        break;
                    case 4:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_two_fifteen_new));
                        break;
                    case 5:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_three_fifteen_new));
                        break;
                    case 6:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_five_fifteen_new));
                        break;
                    case 7:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_six_k_step_new));
                        break;
                    case 8:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_ten_k_step_new));
                        break;
                    case 9:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_fifteen_k_step_new));
                        break;
                    case 10:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_low_carb_new));
                        break;
                    case 11:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_jacks_new));
                        break;
                    case 12:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_hula_hoop_new));
                        break;
                    case 13:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_one_up_seven_new));
                        break;
                }

            }
        });

        Txt_setting_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting dialog variant 1 is used for this screen.
                dialog_show_setting(1);
            }
        });


    }

    @Override
    public void onResume() {

        Log.i(TAG, "[challenge_activity] onResume");
            // The list is rebuilt and fetched again every time the activity returns to the
            // foreground, not only on first start, with the waiting dialog shown while it loads.
            pre_load_list();
            waiting_dialog(true);
            getChallenge_comment_all(true, false);
        super.onResume();
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "[challenge_activity] onDestroy");
        // This runs on every destroy of the activity while back_to_home is set, whatever caused
        // the destroy. That includes the finish() called by the back button.
        if (back_to_home) {
            // The dashboard is started from the activity's own context while it is being
            // destroyed.
            startActivity(new Intent(this, _Dashbord.class));
        }
        super.onDestroy();
    }


}
