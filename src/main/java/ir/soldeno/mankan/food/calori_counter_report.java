/*
 * Fragment screen that reports eaten calories, activity calories and their difference per day,
 * week or month, using logs from DBController and goals from GoalCalculator. Choosing a period in
 * the spinner rebuilds the label lists and a start index. NetCheck then builds Date_list off the
 * main thread in PreTableOfDate and hands it to TableOfDate, which fills a horizontal snapping
 * RecyclerView. The snapped item index is kept in the shared field position: set_average_data
 * reads it to fill the totals panel, and for weekly and monthly views SummaryCheck reads it to
 * count days below and above the goal and draw the pie chart. setColor picks colors once from the
 * light_theme preference and onResume applies them, while the share buttons capture a layout as a
 * bitmap, save it to the media store and offer it through a send chooser.
 */
package ir.soldeno.mankan.food;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.report.MyAdapter;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class calori_counter_report extends Fragment {

    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    public View rootView;
    /**
     * Pie slice colors, given to the data set in load_pieChart; slices take colors by entry order,
     * so entry 0 (lower_summary) gets the first color and entry 1 (over_summary) the second.
     */
    public static final int[] COLORFUL_PieChart = new int[]{
            Color.rgb(255, 191, 0), Color.rgb(255, 0, 0)

    };
    private BarChart report_chart ;
    private LineChart report_chart_goal ;
    private Vibrator vibe;
    private SensorManager sensorManager;
    private Spinner Date_spinner;
    private HashMap<String, String> logs;
    private HashMap<String, String> logs_date;
    private List<HashMap<String, String>> Date_list_summary;
    private List<HashMap<String, String>> Date_list_summary_temp;
    private List<HashMap<String, Object>> Date_list;
    private TextView Txt_info,Txt_share;
    private TextView Txt_calori,Txt_activity,Txt_goal,Txt_sum
            ,Txt_calori_icon,Txt_activity_icon,Txt_goal_icon,Txt_sum_icon
            ,Txt_calori_title,Txt_calori_num,Txt_activity_title,Txt_activity_num
            ,Txt_sum_title,Txt_sum_num,Txt_date_num,Txt_date_month;
    private TextView Txt_header_summary, Txt_over_summary_num, Txt_over_summary_title, Txt_over_summary_day,
            Txt_lower_summary_num, Txt_lower_summary_title, Txt_lower_summary_day,
            Txt_summary_info, Txt_summary_share;

    private RelativeLayout Relative_base,Relative_summary;
    private LinearLayout Linear_all ,Linear_summary_all, linear_summary;
    private Typeface Yekan;
    private Typeface Icon;
    private RecyclerView recy_list;
    /**
     * Theme colors filled by setColor; they must be set before any view reads them, which is why
     * initial_component calls setColor before building the spinner adapter with TEXT_1.
     */
    private int TEXT_1,ICON_1,ICON_2,GRAY_7,ICON_3,TEXT_2,TEXT_3,EGG_COLOR,WHITE;
    private int sen, act,GoalCalori,GoalCalori_line;
    /**
     * Basal calories for today, set in Update; PreTableOfSummary compares a day's net calories
     * with it when that day has no goal.
     */
    private double bmr;
    private List<String> input;
    private FrameLayout Frame_line_1,Frame_line_2,Frame_line_3,Frame_line_4,Frame_line_5;
    private int GOAL_BAR_COLOR;
    private int GOAL_COLOR;
    private int FRAME_LINE;
    private int id_temp;
    private String weight, height,sex, age,Date,Date_0,Date_1,Date_2,Date_3,Date_4,Date_5,Date_6;
    private Boolean edit_status;
    private Context context;
    private Drawable Toast_back;

    /**
     * Acceleration magnitude of the latest sensor event, with accelLast holding the previous one;
     * shake is a decaying sum of their differences.
     */
    private float accelValue;
    private float accelLast;
    private float shake;
    private String my_id;
    private PieChart pieChart;

    private SpinnerListAdapter local_1_Adapter;
    private GoalCalculator goalCalc;
    private ArrayList<String> localArray_1;
    private SharedPreferences mana_setting;
    private SharedPreferences.Editor mana_editor;
    private int BASE_COLOR;
    private int BASE_COLOR_LIGHT;
    private int BASE_COLOR_LIGHTER;
    private boolean light_theme;
    private DatabaseHandler_User db_main;
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private DatabaseHandler_Food_calersi db_calersi;
    private String ShamsiDate;
    private Date MiladiDate;
    private String miladiDate_st;
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private String app_version;
    private Dialog dialog_info;
    private Animation ImageButton_plus;
    private String localTime, localTime_F_to_E;

    private ArrayList<IBarDataSet> dataSets;
    private BarDataSet dataset_1,dataset_2,dataset_3;
    private HashMap<String, Object> Food_db;
    private Dialog dialog_ask;
    /**
     * Parallel label lists indexed like Date_list: labels names list items, labels_full is split
     * on "/" for the date panel, and labels_full_Summary gives the week range or month used by
     * PreTableOfSummary.
     */
    private ArrayList<String> labels,labels_full,labels_full_Summary;
    private ChartClass label=new ChartClass();
    private ChartClass chartWeek=new ChartClass();
    private boolean currentDate=true;
    /**
     * Becomes true after the first non-empty load; until then the daily spinner case does not
     * reload and setUserVisibleHint may start a load.
     */
    private boolean load_chart=false;
    /**
     * Index of the item shared by the list, Date_list, labels_full and labels_full_Summary; the
     * spinner sets it to a start value and each snap of the list overwrites it.
     */
    private int position=59;
    /**
     * One of "daily", "weekly" or "monthly"; chooses the branch in PreTableOfDate,
     * PreTableOfSummary and TableOfDate and whether a summary is loaded.
     */
    private String date_type="daily";
    /**
     * Adapter index of the item currently highlighted as centered; starts at 0 and is updated in
     * onScrolled so the old item can be reset.
     */
    private int prevCenterPos;
    private RecyclerView.Adapter mAdapter;
    /**
     * Day counts for the selected week or month, reset and recounted by PreTableOfSummary and
     * shown by SummaryCheck and the pie chart.
     */
    private int over_summary = 0;
    private int lower_summary = 0;
    private DBController db_logs;

    // Vibrates when the accumulated acceleration change exceeds the shake threshold
    private final SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            // The previous magnitude must be saved before the new one is computed, otherwise delta
            // would always be zero.
            accelLast = accelValue;
            accelValue = (float) Math.sqrt((double) (x * x + y * y + z * z));
            float delta = accelValue - accelLast;
            // Old shake decays by 10% per event before the new change is added: from 10, a delta
            // of 3 gives 12, which does not pass the check, and a further delta of 2 gives 12.8,
            // which vibrates.
            shake = shake * 0.9f + delta;
            if (shake > 12) {
                vibe.vibrate(200);
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private float x_value;
    private int x_value_int;

    /**
     * Inflates without attaching to the container, since the fragment's view is added by the
     * fragment manager; all wiring happens in initial_component.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.calori_counter_report,
                container, false);
        initial_component();
        return rootView;
    }

    /**
     * Binds views, opens database helpers, loads fonts, computes today's goals and installs the
     * spinner, scroll and share listeners; steps that read colors or goals depend on earlier steps
     * here.
     */
    public void initial_component() {

        // The theme flag must be read before setColor, which branches on it.
        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (state_panel.getBoolean("light_theme", false)) {
            light_theme = true;
        } else {
            light_theme = false;
        }
        setColor();
        Txt_info=(TextView)rootView.findViewById(R.id.Txt_calori_counter_info);
        Txt_share=(TextView)rootView.findViewById(R.id.Txt_calori_counter_share);
        Date_spinner = (Spinner) rootView.findViewById(R.id.spinner_Date_meals);
        report_chart=(BarChart)rootView.findViewById(R.id.report_chart_report);
        report_chart_goal=(LineChart)rootView.findViewById(R.id.report_chart_goal);

        Txt_calori=(TextView) rootView.findViewById(R.id.Txt_report_calori);
        Txt_activity=(TextView) rootView.findViewById(R.id.Txt_report_activity);
        Txt_goal=(TextView) rootView.findViewById(R.id.Txt_report_goal);
        Txt_sum=(TextView) rootView.findViewById(R.id.Txt_report_sum);

        Txt_calori_icon=(TextView) rootView.findViewById(R.id.Txt_report_calori_icon);
        Txt_activity_icon=(TextView) rootView.findViewById(R.id.Txt_report_activity_icon);
        Txt_goal_icon=(TextView) rootView.findViewById(R.id.Txt_report_goal_icon);
        Txt_sum_icon=(TextView) rootView.findViewById(R.id.Txt_report_sum_icon);

        Txt_calori_title=(TextView) rootView.findViewById(R.id.Txt_calori_title);
        Txt_calori_num=(TextView) rootView.findViewById(R.id.Txt_calori_num);
        Txt_activity_title=(TextView) rootView.findViewById(R.id.Txt_activity_title);
        Txt_activity_num=(TextView) rootView.findViewById(R.id.Txt_activity_num);
        Txt_sum_title=(TextView) rootView.findViewById(R.id.Txt_sum_title);
        Txt_sum_num=(TextView) rootView.findViewById(R.id.Txt_sum_num);
        Txt_date_num=(TextView) rootView.findViewById(R.id.Txt_date_num);
        Txt_date_month=(TextView) rootView.findViewById(R.id.Txt_date_month);

        Txt_header_summary = (TextView) rootView.findViewById(R.id.Txt_summary_header);
        Txt_over_summary_num = (TextView) rootView.findViewById(R.id.Txt_over_summary_num);
        Txt_over_summary_title = (TextView) rootView.findViewById(R.id.Txt_over_summary_title);
        Txt_over_summary_day = (TextView) rootView.findViewById(R.id.Txt_over_summary_day);
        Txt_lower_summary_day = (TextView) rootView.findViewById(R.id.Txt_lower_summary_day);
        Txt_lower_summary_title = (TextView) rootView.findViewById(R.id.Txt_lower_summary_title);
        Txt_lower_summary_num = (TextView) rootView.findViewById(R.id.Txt_lower_summary_num);
        Txt_summary_info = (TextView) rootView.findViewById(R.id.Txt_summary_info);
        Txt_summary_share = (TextView) rootView.findViewById(R.id.Txt_summary_share);
        Relative_summary = (RelativeLayout) rootView.findViewById(R.id.Relative_summary_header);
        linear_summary = (LinearLayout) rootView.findViewById(R.id.linear_summary_report);

        Linear_all=(LinearLayout)rootView.findViewById(R.id.main_linear_Meal);
        Linear_summary_all = (LinearLayout) rootView.findViewById(R.id.Linear_summary_all);
        Relative_base=(RelativeLayout)rootView.findViewById(R.id.Relative_calori_counter_base);
        pieChart= (PieChart) rootView.findViewById(R.id.PieChart_goal_report);
        Frame_line_1=(FrameLayout)rootView.findViewById(R.id.Frame_report_1);
        Frame_line_2=(FrameLayout)rootView.findViewById(R.id.Frame_report_2);
        Frame_line_3=(FrameLayout)rootView.findViewById(R.id.Frame_report_3);
        Frame_line_4=(FrameLayout)rootView.findViewById(R.id.Frame_report_4);
        Frame_line_5=(FrameLayout)rootView.findViewById(R.id.Frame_report_5);
        recy_list = (RecyclerView) rootView.findViewById(R.id.RecyclerView_date);
        recy_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        recy_list.setLayoutManager(layoutManager);
        db_custom = new DatabaseHandler_Food_Custom(getActivity());
        db_logs = new DBController(getActivity());
        logs = new HashMap<String, String>();
        db_main = new DatabaseHandler_User(getActivity());
        logs_date = new HashMap<String, String>();
        db = new DatabaseHandler_Food(getActivity());
        db_calersi = new DatabaseHandler_Food_calersi(getActivity());

        // Yekan is used for text and Icon for glyph buttons such as info and share.
        Yekan = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bmankan_edit.ttf");
        Icon=Typeface.createFromAsset(getActivity().getAssets(), "fonts/socicon.ttf");

        Txt_info.setTypeface(Icon);
        Txt_share.setTypeface(Icon);
        Txt_calori.setTypeface(Yekan);
        Txt_activity.setTypeface(Yekan);
        Txt_goal.setTypeface(Yekan);
        Txt_sum.setTypeface(Yekan);
        Txt_calori_icon.setTypeface(Icon);
        Txt_activity_icon.setTypeface(Icon);
        Txt_goal_icon.setTypeface(Icon);
        Txt_sum_icon.setTypeface(Icon);
        Txt_calori_title.setTypeface(Yekan);
        Txt_calori_num.setTypeface(Yekan);
        Txt_activity_title.setTypeface(Yekan);
        Txt_activity_num.setTypeface(Yekan);
        Txt_sum_title.setTypeface(Yekan);
        Txt_sum_num.setTypeface(Yekan);
        Txt_date_num.setTypeface(Yekan);
        Txt_date_month.setTypeface(Yekan);

        Txt_header_summary.setTypeface(Yekan);
        Txt_over_summary_num.setTypeface(Yekan);
        Txt_over_summary_title.setTypeface(Yekan);
        Txt_over_summary_day.setTypeface(Yekan);
        Txt_lower_summary_day.setTypeface(Yekan);
        Txt_lower_summary_title.setTypeface(Yekan);
        Txt_lower_summary_num.setTypeface(Yekan);
        Txt_summary_info.setTypeface(Icon);
        Txt_summary_share.setTypeface(Icon);

        ShamsiDate = PersianDate.getCurrentShamsidate();
        MiladiDate=new Date();
        // Date.getYear counts from 1900 and getMonth from 0, hence the corrections; month and day
        // are not zero-padded, so a month index of 2 becomes "3".
        miladiDate_st=(1900+MiladiDate.getYear())+"/"+(MiladiDate.getMonth()+1)+"/"+MiladiDate.getDate();
        mana_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mana_editor = mana_setting.edit();
        ImageButton_plus = AnimationUtils.loadAnimation(getActivity(),
                R.anim.image_button);
        PackageInfo packageInfo = null;
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            // The version name is read for this app's own package.
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version = packageInfo.versionName;

        // Goals are computed for today's Shamsi date; Update later recomputes GoalCalori and also
        // sets bmr from the same calculator.
        goalCalc = new GoalCalculator(ShamsiDate);
        GoalCalori = goalCalc.goal_calori(ShamsiDate);
        GoalCalori_line = goalCalc.goal_calori_line(ShamsiDate);

        localArray_1 = new ArrayList<String>();
        // The order of these three entries must match cases 0, 1 and 2 of the spinner listener
        // below.
        ArrayList<String> periodNames = new ArrayList<String>();
        periodNames.add(0, "روزانه");
        periodNames.add(1, "هفتگی");
        periodNames.add(2, "ماهانه");

        local_1_Adapter = new SpinnerListAdapter(getActivity(),
                periodNames, TEXT_1);

        Date_spinner.setAdapter(local_1_Adapter);

        state_editor = state_panel.edit();
        boolean back = state_panel.getBoolean("back_remove_calori", false);
        // Must run after goalCalc is created, because it calls goalCalc for bmr and the goal.
        Update();

        Date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The parameter position shadows the field, which is why the field is written as
            // calori_counter_report.this.position.
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (position) {
                    case 0:
                        date_type="daily";
                        // The second argument selects the label form: false for the list labels,
                        // true for the full labels that set_average_data splits on "/".
                        labels = label.SetLabel_daily(60,db_logs,false);
                        labels_full = label.SetLabel_daily(60,db_logs,true);
                        // The start index 13 items before the end must match the index TableOfDate
                        // scrolls to for the daily view.
                        calori_counter_report.this.position = labels.size() - 13;
                        // The spinner reports its first selection when it is laid out, before any
                        // data exists; the first daily load is left to setUserVisibleHint, and
                        // later daily selections reload here.
                        if(load_chart) {
                            // TableOfDate attaches a new LinearSnapHelper, and RecyclerView
                            // refuses to attach one while another fling listener is set, so the
                            // old one is cleared first.
                            recy_list.setOnFlingListener(null);
                            NetAsync();
                        }
                        Relative_summary.setVisibility(View.GONE);
                        linear_summary.setVisibility(View.GONE);
                        break;

                    case 1:
                        date_type="weekly";
                        // Modes 3, 2 and 1 give the list labels, the "-" separated ranges for the
                        // summary query, and the "/" separated labels for the date panel.
                        labels = label.SetLabel_weekly(60,db_logs,3);
                        labels_full_Summary = label.SetLabel_weekly(60,db_logs,2);
                        labels_full = label.SetLabel_weekly(60,db_logs,1);
                        calori_counter_report.this.position = labels.size() - 6;
                        recy_list.setOnFlingListener(null);
                        NetAsync();
                        Relative_summary.setVisibility(View.VISIBLE);
                        linear_summary.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        date_type="monthly";
                        labels = label.SetLabel_monthly(60,db_logs,3);
                        labels_full_Summary = label.SetLabel_monthly(60,db_logs,2);
                        labels_full = label.SetLabel_monthly(60,db_logs,1);
                        // Weekly and monthly views start 6 items before the end, matching the
                        // scroll index in TableOfDate.
                        calori_counter_report.this.position = labels.size() - 6;
                        recy_list.setOnFlingListener(null);
                        NetAsync();
                        Relative_summary.setVisibility(View.VISIBLE);
                        linear_summary.setVisibility(View.VISIBLE);
                        break;


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        Txt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_show_info(getResources().getString(R.string.food_day_info));
            }
        });
        Txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves the chart center 4 x units left, starting from 0, and animates
                // there over 100 ms.
                x_value-=1;
                x_value_int=x_value_int-4;
                report_chart.centerViewToAnimated(x_value_int,0,null,100);
            }
        });

        // Scroll handling keeps position and the highlighted item in step with the snapped list
        // item.
        recy_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                          @Override
                                          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                              super.onScrollStateChanged(recyclerView, newState);
                                              if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                  // snapHelper is set in TableOfDate, which runs
                                                  // before the list has items that can be scrolled.
                                                  View snapView = snapHelper.findSnapView(layoutManager);
                                                  position = layoutManager.getPosition(snapView);
                                                  // Summaries exist only for weekly and monthly views;
                                                  // the totals panel is refreshed for every view.
                                                  if (!date_type.equalsIgnoreCase("daily")) SummaryAsync();
                                                  set_average_data();
                                                  Log.e("Snapped Item Position:", "" + position);
                                              }
                                          }

                                          @Override
                                          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                              super.onScrolled(recyclerView, dx, dy);

                                              // Highlight the item under the horizontal center of the list
                                              int centerPos = recyclerView.getWidth() / 2;
                                              // Finds the child under the middle x, at the list's
                                              // top edge; if no child is there, nothing changes.
                                              View view = recy_list.findChildViewUnder(centerPos, recyclerView.getTop());
                                              if (view == null) return;
                                              int adapterPos = recy_list.getChildAdapterPosition(view);
                                              int itemPosition = layoutManager.getPosition(view);

                                              // Restyle only when the centered item changes: the
                                              // old item gets the theme toast background and text
                                              // color, the new one the warm background and GRAY_7.
                                              if (prevCenterPos != adapterPos) {
                                                  View _view = recy_list.getLayoutManager()
                                                          .findViewByPosition(prevCenterPos);
                                                  if (_view != null) {
                                                      TextView txt = (TextView) _view.findViewById(R.id.text);
                                                      txt.setBackgroundDrawable(Toast_back);
                                                      txt.setTextColor(TEXT_1);
                                                  }
                                                  if (view != null) {
                                                      TextView txt = (TextView) view.findViewById(R.id.text);
                                                      txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.toast_background_egg_warm));
                                                      txt.setTextColor(GRAY_7);
                                                  }
                                                  prevCenterPos = adapterPos;
                                              }
                                          }
                                      });
        // Both share buttons use the same flow, each capturing its own layout.
        clickSahre(Txt_share,Linear_all);
        clickSahre(Txt_summary_share,Linear_summary_all);

    }

    /**
     * Colors are applied on every resume, after the views exist; setColor has already run in
     * initial_component.
     */
    public void onResume() {
        super.onResume();
        System.gc();
        set_theme();
    }

    /**
     * Reloads today's log entry for the profile fields, then today's bmr and goal;
     * PreTableOfSummary needs bmr set by this call.
     */
    public void Update() {

        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        age = logs.get("age");
        Log.d("age", "" + age);
        bmr = goalCalc.bmr_calori(ShamsiDate);
        GoalCalori = goalCalc.goal_calori(ShamsiDate);

    }

    /**
     * Builds a title-less dialog with a transparent window so only the layout's own background
     * shows; the back button dismisses it.
     */
    public void dialog_show_info(String desc) {

        dialog_info = new Dialog(getActivity());
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        TextView Txt_desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_desc.setTypeface(Yekan);
        Txt_ok.setTypeface(Yekan);
        Txt_ok_back.setTypeface(Icon);

        Txt_desc.setText(desc);

        Txt_ok_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_info.dismiss();
            }
        });

        dialog_info.show();


    }


    /**
     * Opens the custom food database, sums the calories for the given date and meal type, rounds
     * to the nearest whole number, and closes it again.
     */
    public int GetSumCalori(String type, String Date) {

        db_custom.open();

        int result = Math.round(db_custom.getSumCalori(Date, type));

        db_custom.close();

        return result;

    }

    /**
     * Shows a short toast with the custom layout, placed 50 px above the bottom of the screen.
     */
    public void MyToast(String text) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
        TextView txt;
        txt = (TextView) layout.findViewById(R.id.text);
        txt.setText(text);
        txt.setTypeface(Yekan);
        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Parses a yyyy/MM/dd string, moves it by day calendar days (negative goes back, months and
     * years roll over) and formats it in the same pattern.
     */
    public String getDateGoal(int day, String add_date) {

        String output = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails the calendar keeps the current time, so the result counts from
            // today.
            c.setTime(sdf.parse(add_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, day);  // number of days to add
        // The parsed time is midnight; the extra hour never changes the formatted day unless a
        // clock shift falls in that hour.
        c.add(Calendar.HOUR_OF_DAY, 1);
        output=sdf.format(c.getTime());

        return output;
    }

    /**
     * Parses a yyyy/MM/dd string into a Date; returns null when parsing fails.
     */
    public Date getDateFormat(String date_st) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(sdf.parse(date_st));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date dt = null;

        try {
            dt = sdf.parse(date_st);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;

    }

    /**
     * Zero-pads month and day to two digits, for example month "3" and day "7" become "03" and
     * "07"; the year is kept as parsed. The result is also kept in localTime_F_to_E.
     */
    public String FarsiToEnDate(String FarsiDate) {

        // The input must have at least three "/" separated numeric parts, or the index or number
        // parsing throws.
        String[] dates = FarsiDate.split("/");
        int year = Integer.valueOf(dates[0]);
        int month = Integer.valueOf(dates[1]);
        int day = Integer.valueOf(dates[2]);

        if (month < 10 && day < 10) {
            localTime_F_to_E = year + "/" + "0" + month + "/" + "0" + day;
        } else if (month < 10 && day > 9) {
            localTime_F_to_E = year + "/" + "0" + month + "/" + day;
        } else if (month > 9 && day < 10) {
            localTime_F_to_E = year + "/" + month + "/" + "0" + day;
        } else {
            localTime_F_to_E = year + "/" + month + "/" + day;
        }

        return localTime_F_to_E;

    }

    /**
     * Delegates the conversion of a Gregorian Date to a Shamsi string to PersianDate.
     */
    public String getPersianDate(Date miladiDate) {
        return PersianDate.getCurrentShamsidate_convert(miladiDate);
    }

    /**
     * Sets a ListView's height to the sum of its rows' measured heights plus the dividers between
     * them, so it can sit inside a scrolling parent; does nothing without an adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The list width is combined with UNSPECIFIED mode, which gives rows their natural size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the recycled view, so the adapter may reuse
            // it while measuring.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: three rows of 40 px with a 2 px divider give 120 + 2 × 2
        // = 124.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * Runs in NetCheck's background step; rebuilds Date_list with one map per label holding date,
     * calori, activity, sum and goal, rounded to whole numbers.
     */
    private void PreTableOfDate(){

        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        Date_list = new ArrayList<HashMap<String, Object>>();

        // If date_type matches none of the branches, Date_list stays empty and NetCheck stops
        // without drawing.
        if (date_type.equalsIgnoreCase("daily")) {

            // Series 1 to 4 map to sum, calori, activity and goal in the loop below; each list
            // must have at least labels.size() entries.
            ArrayList<String> defecit = chartWeek.Chart_calori_daily(60, 1, db_logs, logs, getActivity(),false);
            ArrayList<String> calori = chartWeek.Chart_calori_daily(60, 2, db_logs, logs, getActivity(),false);
            ArrayList<String> activity = chartWeek.Chart_calori_daily(60, 3, db_logs, logs, getActivity(),false);
            ArrayList<String> goal = chartWeek.Chart_calori_daily(60, 4, db_logs, logs, getActivity(),false);

            for (int i = 0; i <= labels.size() - 1; i++) {
                HashMap<String, Object> Date_list_temp = new HashMap<String, Object>();
                Date_list_temp.put("date", labels.get(i));
                // Values arrive as strings, are parsed as floats and rounded: "1849.6" is stored
                // as 1850.
                Date_list_temp.put("calori", Math.round(Float.valueOf(calori.get(i))));
                Date_list_temp.put("activity", Math.round(Float.valueOf(activity.get(i))));
                Date_list_temp.put("sum", Math.round(Float.valueOf(defecit.get(i))));
                Date_list_temp.put("goal", Math.round(Float.valueOf(goal.get(i))));
                Date_list.add(Date_list_temp);
            }

        } else if (date_type.equalsIgnoreCase("weekly")) {

            // Weekly values are read per label: "energy" fills calori and "calori" fills activity.
            ArrayList<String> energy = chartWeek.Chart_calori_weekly(labels.size(), "energy", db_logs);
            ArrayList<String> calori = chartWeek.Chart_calori_weekly(labels.size(), "calori", db_logs);
            ArrayList<String> goal = chartWeek.Chart_calori_daily(60, 4, db_logs, logs, getActivity(),true);

            for (int i = 0; i <= labels.size() - 1; i++) {
                HashMap<String, Object> Date_list_temp = new HashMap<String, Object>();
                Date_list_temp.put("date", labels.get(i));
                Date_list_temp.put("calori", Math.round(Float.valueOf(energy.get(i))));
                Date_list_temp.put("activity", Math.round(Float.valueOf(calori.get(i))));
                // Both values are rounded before subtracting: energy 2100.4 and calori 350.6 give
                // 2100 − 351 = 1749.
                Date_list_temp.put("sum", Math.round(Float.valueOf(energy.get(i))) - Math.round(Float.valueOf(calori.get(i))));
                Date_list_temp.put("goal", Math.round(Float.valueOf(goal.get(i))));
                Date_list.add(Date_list_temp);
            }

        } else if (date_type.equalsIgnoreCase("monthly")) {

            ArrayList<String> energy = chartWeek.Chart_calori_monthly(labels.size(), "energy", db_logs);
            ArrayList<String> calori = chartWeek.Chart_calori_monthly(labels.size(), "calori", db_logs);
            ArrayList<String> goal = chartWeek.Chart_calori_daily(60, 4, db_logs, logs, getActivity(),true);

            for (int i = 0; i <= labels.size() - 1; i++) {
                HashMap<String, Object> Date_list_temp = new HashMap<String, Object>();
                Date_list_temp.put("date", labels.get(i));
                Date_list_temp.put("calori", Math.round(Float.valueOf(energy.get(i))));
                Date_list_temp.put("activity", Math.round(Float.valueOf(calori.get(i))));
                Date_list_temp.put("sum", Math.round(Float.valueOf(energy.get(i))) - Math.round(Float.valueOf(calori.get(i))));
                Date_list_temp.put("goal", Math.round(Float.valueOf(goal.get(i))));
                Date_list.add(Date_list_temp);
            }

        }
    }

    /**
     * Runs in SummaryCheck's background step; counts days in the selected week or month whose net
     * calories fall below or reach their goal, storing them in lower_summary and over_summary.
     */
    private void PreTableOfSummary(){

        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        over_summary = 0;
        lower_summary = 0;
        Date_list_summary_temp = new ArrayList<HashMap<String, String>>();

        if (date_type.equalsIgnoreCase("weekly")) {

            // The weekly summary label is a "d1-d2" range that bounds the query.
            String dates[] = labels_full_Summary.get(position).split("-");
            String d1 = dates[0];
            String d2 = dates[1];
            Date_list_summary_temp = db_logs.getData_goal_summary(d1,d2);

            Log.e("Date_list_summary_temp", "" + Date_list_summary_temp);

            int sum, energy, calori, goal;
            String perdate;

            for (int i = 0; i < Date_list_summary_temp.size(); i++) {
                energy = Math.round(Float.valueOf(Date_list_summary_temp.get(i).get("energy")));
                calori = Math.round(Float.valueOf(Date_list_summary_temp.get(i).get("calori")));
                perdate = Date_list_summary_temp.get(i).get("perdate");
                // Keeps only the part before the first space, so a stored time of day does not
                // reach goal_calori.
                perdate = perdate.split(" ")[0];
                Log.e("energy", "" + energy);
                Log.e("calori", "" + calori);
                Log.e("energy", "" + energy);
                Log.e("perdate", "" + perdate);
                sum = energy - calori;
                // Each day is judged against the goal for its own date, not today's.
                goal = goalCalc.goal_calori(perdate);

                // Without a goal, the day is compared against the basal metabolic rate
                if(goal!=0) {

                    // A day equal to the goal counts as over: energy 1800 and calori 300 give
                    // 1500, which against a goal of 1600 counts as lower and against 1500 as over.
                    if (sum < goal) {
                        lower_summary++;
                    } else {
                        over_summary++;
                    }
                }else{
                    if (sum < bmr) {
                        lower_summary++;
                    } else {
                        over_summary++;
                    }
                }

            }
        } else if (date_type.equalsIgnoreCase("monthly")) {

            // Only the first two "/" parts of the month label are used; they are rejoined as the
            // month key for the query.
            String dates[] = labels_full_Summary.get(position).split("/");
            String d1 = dates[0];
            String d2 = dates[1];
            Date_list_summary_temp = db_logs.getData_goal_summary_month(d1+"/"+d2);

            Log.e("Date_list_summary_temp", "" + Date_list_summary_temp.size());

            int sum, energy, calori, goal;
            String perdate;

            for (int i = 0; i < Date_list_summary_temp.size(); i++) {
                energy = Math.round(Float.valueOf(Date_list_summary_temp.get(i).get("energy")));
                calori = Math.round(Float.valueOf(Date_list_summary_temp.get(i).get("calori")));
                perdate = Date_list_summary_temp.get(i).get("perdate");
                perdate = perdate.split(" ")[0];
                Log.e("energy", "" + energy);
                Log.e("calori", "" + calori);
                Log.e("energy", "" + energy);
                Log.e("perdate", "" + perdate);
                sum = energy - calori;
                goal = goalCalc.goal_calori(perdate);

                if(goal!=0) {

                    if (sum < goal) {
                        lower_summary++;
                    } else {
                        over_summary++;
                    }
                }else{
                    if (sum < bmr) {
                        lower_summary++;
                    } else {
                        over_summary++;
                    }
                }

            }
        }
    }

    /**
     * Puts Date_list into a new adapter, attaches a fresh snap helper, and scrolls the list so the
     * start item sits near the screen center.
     */
    private void TableOfDate() {


        input = new ArrayList<String>();

        for (int i = 0; i < Date_list.size() - 1; i++) {

            input.add(Date_list.get(i).get("date").toString());
        }

        // The adapter receives the start position and today's log map along with the rows.
        mAdapter = new MyAdapter(getActivity(),Date_list,position,logs);
        recy_list.setAdapter(mAdapter);
        // A new snap helper is attached on each load; the spinner clears the previous fling
        // listener before each reload.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recy_list);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Center the initial item; the offset depends on the label length
        if(date_type.equalsIgnoreCase("monthly")) {
            // The offset depends on label length: length up to 2 uses 52, 3 to 8 uses 93, longer
            // uses 115; on a 1080 px screen a 5-character label gives 540 − 93 = 447 px from the
            // left edge.
            if (labels.get(Date_list.size() - 6).length() <= 2) {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 6, width / 2 - 52);
            } else if (labels.get(Date_list.size() - 6).length() >= 2 && labels.get(Date_list.size() - 6).length() <= 8) {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 6, width / 2 - 93);
            } else {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 6, width / 2 - 115);
            }
        }else if(date_type.equalsIgnoreCase("weekly")) {
            if (labels.get(Date_list.size() - 6).length() <= 2) {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 6, width / 2 - 52);
            } else if (labels.get(Date_list.size() - 6).length() >= 2 && labels.get(Date_list.size() - 6).length() <= 8) {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 6, width / 2 - 93);
            } else {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 6, width / 2 - 115);
            }
        }else {
            // The daily view needs at least 13 items, and the weekly and monthly views at least 6,
            // or these indexes fall outside the list.
            if (labels.get(Date_list.size() - 13).length() <= 2) {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 13, width / 2 - 52);
            } else if (labels.get(Date_list.size() - 13).length() >= 2 && labels.get(Date_list.size() - 13).length() <= 8) {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 13, width / 2 - 93);
            } else {
                layoutManager.scrollToPositionWithOffset(Date_list.size() - 13, width / 2 - 115);
            }
        }

        // With no goal set, the goal captions are replaced by the texts used for the
        // basal-metabolism comparison.
        if(GoalCalori==0){

            Txt_goal.setText("متابولیسم پایه");
            Txt_lower_summary_title.setText("کمتر از متابولیسم");
            Txt_over_summary_title.setText("بیشتر از متابولیسم");
        }
    }

    /**
     * Starts the first load when the fragment becomes visible to the user while its view is shown;
     * after a successful load, load_chart prevents reloading here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()) {
            if (isVisibleToUser) {
                if(!load_chart) {
                    NetAsync();
                }
            }
        }
    }

    /**
     * Each call runs a new NetCheck, which loads Date_list in the background and then draws the
     * list.
     */
    public void NetAsync() {
        new NetCheck().execute();
    }

    /**
     * Each call runs a new SummaryCheck to recount the summary for the current position.
     */
    public void SummaryAsync() {
        new SummaryCheck().execute();
    }


    /**
     * Shows a progress dialog, builds Date_list in the background, then on the main thread draws
     * the list and panels.
     */
    private class NetCheck extends AsyncTask<Object, Void, List<HashMap<String, Object>>> {

        private Dialog progress;
        private ProgressDialog nDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A title-less transparent dialog with a rotating image serves as the progress
            // indicator until onPostExecute dismisses it.
            progress = new Dialog(getActivity());
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progress.setContentView(R.layout.progress_dialog_mankan);
            ImageView img_progress = (ImageView) progress.findViewById(R.id.img_progress);

            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_line);
            img_progress.startAnimation(rotation);

            progress.show();

        }

        @Override
        protected List<HashMap<String, Object>> doInBackground(Object... params) {

            PreTableOfDate();
            return Date_list;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, Object>> Date_list_result) {

            // With no rows the dialog is closed and nothing is drawn; load_chart stays false so a
            // later visibility change tries again.
            if(Date_list_result.size()==0){
                progress.dismiss();
                return;
            }

            progress.dismiss();
            // TableOfDate must run before set_average_data and SummaryAsync, because both read the
            // position it scrolls to and the data it shows.
            TableOfDate();
            set_average_data();
            if (!date_type.equalsIgnoreCase("daily")) SummaryAsync();
            // Set only after a non-empty load.
            load_chart=true;
        }
    }

    /**
     * Recounts the summary in the background and then shows the counts and the pie chart.
     */
    private class SummaryCheck extends AsyncTask<Object, Void, List<HashMap<String, String>>> {

        private Dialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Object... params) {

            // The counts come from the fields set by PreTableOfSummary; the returned copy of the
            // day rows is not read by onPostExecute.
            PreTableOfSummary();
            Date_list_summary = new ArrayList<HashMap<String, String>>();
            Date_list_summary.addAll(Date_list_summary_temp);
            return Date_list_summary;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> Date_list_result) {


            // Counts are shown as plain numbers before the pie chart is rebuilt from the same
            // fields.
            Txt_lower_summary_num.setText(String.valueOf(lower_summary));
            Txt_over_summary_num.setText(String.valueOf(over_summary));
            load_pieChart();

        }
    }


    /**
     * Fills the totals panel from the Date_list row at position and splits its full label on "/":
     * the first part goes to the day number and the second to the month text.
     */
    private void set_average_data(){

        String calori=Date_list.get(position).get("calori").toString();
        String activity=Date_list.get(position).get("activity").toString();
        String sum=Date_list.get(position).get("sum").toString();

        Txt_calori_num.setText(calori);
        Txt_activity_num.setText(activity);
        Txt_sum_num.setText(sum);

        // The full label must contain at least one "/", otherwise dates[1] is out of range.
        String dates[]=labels_full.get(position).split("/");
        String d1=dates[0];
        String d2=dates[1];

        Txt_date_num.setText(d1);
        Txt_date_month.setText(d2);

    }

    /**
     * Builds a two-slice pie from lower_summary (entry 0) and over_summary (entry 1) and animates
     * it in over 2000 ms.
     */
    private void load_pieChart(){

        ArrayList<Entry> yvals = new ArrayList<Entry>();

        for (int i = 0; i < 2; i++) {

            if(i==0){
                yvals.add(new Entry(lower_summary, i));
            }else{
                yvals.add(new Entry(over_summary, i));
            }

        }

        PieDataSet dataSet = new PieDataSet(yvals, "هدف");

        ArrayList<String> xVals = new ArrayList<String>();

        xVals.add("بیشتر از هدف");
        xVals.add("کمتر از هدف");

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());

        // Values are drawn as percentages of the total, which MyValueFormatter formats.
        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(Color.TRANSPARENT);

        // The hole takes 55% of the radius and is transparent, so the fragment background shows
        // through.
        pieChart.setHoleRadius(55f);
        pieChart.setTransparentCircleRadius(45f);

        pieChart.setData(data);

        dataSet.setSelectionShift(10f);
        dataSet.setSliceSpace(3f);

        dataSet.setDrawValues(false);
        dataSet.setColors(COLORFUL_PieChart);
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);
        xVals.clear();

        pieChart.animateY(2000);


    }

    /**
     * Picks the palette and toast background from light_theme; GRAY_7 and WHITE are the same in
     * both themes.
     */
    private void setColor() {
        if (light_theme) {
            BASE_COLOR = getResources().getColor(R.color.white);
            BASE_COLOR_LIGHT = getResources().getColor(R.color.Gray_2);
            BASE_COLOR_LIGHTER = getResources().getColor(R.color.Gray_4);
            ICON_1 = getResources().getColor(R.color.Gray_6);
            ICON_3 = getResources().getColor(R.color.Gray_2);
            TEXT_1 = getResources().getColor(R.color.Gray_7);
            TEXT_2 = getResources().getColor(R.color.Gray_5);
            TEXT_3 = getResources().getColor(R.color.Gray_3);
            GOAL_BAR_COLOR = getResources().getColor(R.color.Gray_2);
            GOAL_COLOR = getResources().getColor(R.color.Gray_4);
            EGG_COLOR= getResources().getColor(R.color.egg_login_screen_warm);
            FRAME_LINE=getResources().getColor(R.color.Gray_2);

            Toast_back = getResources().getDrawable(R.drawable.toast_background_light);


        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_7_1);
            BASE_COLOR_LIGHT = getResources().getColor(R.color.Gray_7);
            BASE_COLOR_LIGHTER = getResources().getColor(R.color.Gray_5);
            ICON_1 = getResources().getColor(R.color.Gray_1);
            ICON_3 = getResources().getColor(R.color.Gray_6);
            GOAL_BAR_COLOR = getResources().getColor(R.color.Gray_6);
            TEXT_1 = getResources().getColor(R.color.Gray_1);
            TEXT_2 = getResources().getColor(R.color.Gray_5);
            TEXT_3 = getResources().getColor(R.color.Gray_6);
            GOAL_COLOR = getResources().getColor(R.color.white);
            EGG_COLOR= getResources().getColor(R.color.egg_login_screen);
            FRAME_LINE=getResources().getColor(R.color.Gray_7);

            Toast_back = getResources().getDrawable(R.drawable.toast_background);

        }
        // Shared by both themes: GRAY_7 colors the text of the centered list item in onScrolled.
        GRAY_7=getResources().getColor(R.color.Gray_7);
        WHITE=getResources().getColor(R.color.white);
    }

    /**
     * Applies the colors chosen by setColor to the views; it runs on each resume.
     */
    private void set_theme() {

        Relative_base.setBackgroundColor(BASE_COLOR);
        Txt_info.setTextColor(TEXT_3);
        Txt_share.setTextColor(TEXT_3);

        Txt_calori.setTextColor(TEXT_3);
        Txt_activity.setTextColor(TEXT_3);
        Txt_goal.setTextColor(TEXT_3);
        Txt_sum.setTextColor(TEXT_3);

        Txt_goal_icon.setTextColor(GOAL_BAR_COLOR);

        Txt_calori_title.setTypeface(Yekan);
        Txt_calori_num.setTextColor(TEXT_1);
        Txt_activity_title.setTypeface(Yekan);
        Txt_activity_num.setTextColor(TEXT_1);
        Txt_sum_title.setTypeface(Yekan);
        Txt_sum_num.setTextColor(TEXT_1);
        Txt_date_num.setTextColor(TEXT_1);
        Txt_date_month.setTextColor(TEXT_3);
        // The summary header first takes the base color; the light theme sets it to white below.
        Txt_header_summary.setTextColor(BASE_COLOR);
        Txt_summary_info.setTextColor(TEXT_3);
        Txt_summary_share.setTextColor(TEXT_3);

        Frame_line_1.setBackgroundColor(FRAME_LINE);
        Frame_line_2.setBackgroundColor(FRAME_LINE);
        Frame_line_3.setBackgroundColor(FRAME_LINE);
        Frame_line_4.setBackgroundColor(FRAME_LINE);
        Frame_line_5.setBackgroundColor(FRAME_LINE);

        Txt_sum_icon.setTextColor(EGG_COLOR);
        Txt_lower_summary_num.setTextColor(EGG_COLOR);

        if(light_theme) {
            Date_spinner.setPopupBackgroundDrawable(getResources().getDrawable(R.drawable.plant_spinner_selector_light));
            Date_spinner.setBackground(getResources().getDrawable(R.drawable.spiner_down_light));
            Txt_header_summary.setTextColor(WHITE);
        }else{
            Date_spinner.setPopupBackgroundDrawable(getResources().getDrawable(R.drawable.plant_spinner_selector_dark));
            Date_spinner.setBackground(getResources().getDrawable(R.drawable.spiner_down_c));
        }

    }

    /**
     * On tap the button animates; if storage write permission is granted the given layout is
     * shared, otherwise permission is requested with request code 1 and the user has to tap again
     * after granting.
     */
    private void clickSahre(final TextView Share, final View view){

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Share.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), R.anim.image_button));
                if (checkWriteExternalPermission()) {

                    shareResultToFacebook(view);
                } else {

                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }

        });
    }

    /**
     * Paints the layout's background, then after 100 ms captures it, saves it to the media store
     * and opens a send chooser for the image; if saving fails a toast is shown instead.
     */
    private void shareResultToFacebook(final View view) {
        try {
            // Without a set color the captured bitmap would have a transparent background where
            // the layout has none.
            view.setBackgroundColor(BASE_COLOR);
            Handler handler = new Handler();
            // Delay so the background color is applied before the view is captured
            handler.postDelayed(new Runnable() {
                public void run() {
                    Bitmap bmp = viewToBitmap(view);
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    Uri imageUri = getImageUri(getActivity(), bmp);
                    if (imageUri == null) {
                        MyToast("ذخیره تصویر انجام نشد");
                        return;
                    }
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    share.setType("image/jpeg");
                    // The chooser lets the user pick any app that accepts ACTION_SEND with a JPEG
                    // stream.
                    startActivity(Intent.createChooser(share, "گزارش کالری شماری"));
                }
            }, 100);
        } catch (Exception e) {
            // Exceptions thrown while setting up the delayed capture are dropped.
            e.getMessage();
        }
    }

    /**
     * Saves the bitmap to the shared image store and returns its URI, or null when saving throws.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri uri = null;
        ByteArrayOutputStream stream = null;
        try {

            stream = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // insertImage returns null on failure; parsing null throws, which leaves uri null for
            // the caller to check.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                    inImage, "", "");
            uri = Uri.parse(path);

        } catch (Exception e) {
            e.getMessage();
        }
        return uri;
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap; the view must already be
     * laid out, since a zero width or height cannot make a bitmap.
     */
    public Bitmap viewToBitmap(View view) {

        Bitmap bitmap= Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);

        return bitmap;
    }

    /**
     * True only when write-external-storage permission is granted to the calling process or this
     * app.
     */
    private boolean checkWriteExternalPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = getActivity().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Handles request code 1 from clickSahre by showing whether storage permission was granted;
     * the share itself is not restarted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyToast("اجازه ذخیره سازی داده شد");
                } else {
                    MyToast("اجازه دسترسی به ذخیره سازی ندادید");
                }
                return;
        }
    }


    /**
     * Formats a pie value as "%" followed by the rounded number, for example 33.3 becomes "%33".
     */
    public class MyValueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            return "%" + Math.round(value);
        }
    }

}
