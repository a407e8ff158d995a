/*
 * Shows a report screen of the user's logged weight, calories, steps and nutrients. Series are
 * read through ChartClass from the DBController log database and drawn as four MPAndroidChart line
 * charts, with averages, sums and extremes beside each. The week, month and year flags choose
 * which branch of weight_chart, calori_chart, p_chart and plate_chart runs; onCreate sets them
 * from the "report" intent extra and the date spinner changes them later. Each chart method
 * re-reads its series and rebuilds its chart, so a new period, zoom counter, nutrient filter or
 * skip-zero checkbox takes effect only when that method is called again. Sharing hides all cards
 * but one, captures layout_all as a bitmap, stores it in MediaStore and opens a share chooser, and
 * onResume shows the hidden views again.
 */
package ir.soldeno.mankan.mana;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.intro.PrefManager_Plate;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Report_Activity extends Activity {
    /**
     * Four typefaces come from FontCalculator. Icon is applied to the glyph TextViews (back, info,
     * zoom, unzoom, share and guide icons), and typeface_Medium to most readable text.
     */
    private Typeface typeface, typeface_Medium, typeface_Bold, Icon;
    private DatabaseHandler_User db_main;
    /**
     * Two ChartClass instances have split roles: label only builds x-axis label lists through
     * SetLabel_Week and SetLabel_past_thirty, and chartWeek only builds the Entry lists that
     * become datasets.
     */
    private ChartClass label = new ChartClass();
    private ChartClass chartWeek = new ChartClass();
    private DatabaseHandler_Food_Custom db_custom;
    /**
     * name and avatar come from today's log row, while email and TxtUid come from the user record.
     * TxtUid also forms the file name of the stored profile photo.
     */
    private String name, email, avatar, ShamsiDate, miladiDate_st, TxtUid;
    private Dialog dialog_wait, dialog_info;
    /**
     * Parsed from the "act" value of today's log row in onCreate. The week branch of calori_chart
     * passes true to getChartWeek_calori_type when act is 0, and false otherwise.
     */
    private int act;
    /**
     * Captured once in onCreate. Every range caption is computed from it by getNewDate, so
     * captions stay anchored to the moment the screen was created, even if the screen stays open
     * across midnight.
     */
    private java.util.Date MiladiDate;
    /**
     * Holds the row returned by getLogsDetails; name, avatar and act are read from its keys.
     */
    private HashMap<String, String> logs;
    private DBController db_logs;
    /**
     * All four chart methods test these flags in the order week, month, year. onCreate and the
     * date spinner listener keep exactly one of them true.
     */
    private boolean week = true, month = false, year = false;
    private TextView
            Txt_name, Txt_email, Txt_back, Txt_date_report, Txt_info, Txt_num_plate_6, Txt_num_plate_5, Txt_num_plate_4, Txt_num_plate_3, Txt_num_plate_2, Txt_num_plate_1, Txt_title_plate_5, Txt_title_plate_4, Txt_title_plate_3, Txt_title_plate_2, Txt_title_plate_1, Txt_weight_header, Txt_calori_header, Txt_pedometer_header, Txt_plate_header,
            Txt_title_pedo_5, Txt_title_pedo_4, Txt_title_pedo_3, Txt_title_pedo_2, Txt_title_pedo_1, Txt_num_pedo_6, Txt_num_pedo_5, Txt_num_pedo_4, Txt_num_pedo_3, Txt_num_pedo_2, Txt_num_pedo_1,
            Txt_title_calori_4, Txt_title_calori_3, Txt_title_calori_2, Txt_title_calori_1, Txt_num_calori_5, Txt_num_calori_4, Txt_num_calori_3, Txt_num_calori_2, Txt_num_calori_1,
            Txt_title_weight_4, Txt_title_weight_3, Txt_title_weight_2, Txt_title_weight_1, Txt_num_weight_4, Txt_num_weight_3, Txt_num_weight_2, Txt_num_weight_1,
            Txt_calori_guide_icon_1, Txt_calori_guide_icon_2, Txt_calori_guide_icon_3, Txt_calori_guide_title_1, Txt_calori_guide_title_2, Txt_calori_guide_title_3,
            Txt_plate_guide_icon_1, Txt_plate_guide_icon_2, Txt_plate_guide_icon_3, Txt_plate_guide_icon_4, Txt_plate_guide_icon_5, Txt_plate_guide_title_1, Txt_plate_guide_title_2, Txt_plate_guide_title_3, Txt_plate_guide_title_4, Txt_plate_guide_title_5;
    /**
     * Date_spinner picks the period, and plate_spinner picks which nutrient series plate_chart
     * plots.
     */
    private Spinner Date_spinner, plate_spinner;
    private SpinnerListAdapter date_Adapter, date_Adapter_plate;
    private ArrayList<String> date_Array, date_Array_plate;
    /**
     * Read only inside the delayed startup runnable, to show the help dialog on the first visit.
     */
    private PrefManager_Plate prefManager_plate;
    private ImageView Avatar_img;
    private ProgressBar prog_wait;
    /**
     * These datasets are fields, not locals, because the value-selected listeners built in the
     * chart methods read them at tap time. A tap therefore reports from the most recently built
     * dataset, not the one current when the listener was attached.
     */
    private LineDataSet dataset_w = null, dataset_c = null, dataset_c_2 = null, dataset_c_3 = null,
            dataset_plate_pro = null,
            dataset_plate_fat = null, dataset_plate_carb = null, dataset_plate_fiber = null, dataset_plate_water = null,
            dataset_p = null;
    /**
     * Dataset lists passed to LineData for the charts that can hold several lines. calori_chart
     * and plate_chart build a new list on every call.
     */
    private List<ILineDataSet> dataSets_c, dataSets_plate;
    /**
     * Each chart method looks its chart up again with findViewById before configuring it.
     */
    private LineChart w_chart, p_chart, c_chart, plate_chart;
    /**
     * Rows under each chart that show the value of a tapped point. They are visible only in the
     * month and year views, because the week branches hide them.
     */
    private TextView Txt_w_unzoom, Txt_w_zoom, Txt_weight_selected_title, Txt_weight_selected_num, Txt_date_select_title, Txt_date_select_num;
    private TextView Txt_c_unzoom, Txt_c_zoom, Txt_calori_selected_title, Txt_calori_selected_num, Txt_date_select_title_calori, Txt_date_select_num_calori;
    private TextView Txt_plate_unzoom, Txt_plate_zoom, Txt_plate_selected_title, Txt_plate_selected_num, Txt_date_select_title_plate, Txt_date_select_num_plate;
    private TextView Txt_p_unzoom, Txt_p_zoom, Txt_pedo_selected_title, Txt_pedo_selected_num, Txt_pedo_selected_title_2, Txt_pedo_selected_num_2, Txt_date_select_title_pedo, Txt_date_select_num_pedo;
    private CircleImageView ImgSelf;
    private TextView Txt_share_w, Txt_share_c, Txt_share_p, Txt_share_plate;
    /**
     * Zoom counters start at 1, meaning fitted to the screen, and each zoom tap adds one with no
     * upper bound. plate_chart_id picks the plate series: 1 carb, 2 protein, 3 fat, 4 fiber, 5
     * water, and 6 the first four together, without water.
     */
    private int w_zoom = 1, c_zoom = 1, p_zoom = 1, plate_zoom = 1, plate_chart_id = 6;
    /**
     * The linear_end_* and linear_* rows are hidden while a share image is captured, and onResume
     * shows them again.
     */
    private RelativeLayout layout_weight, layout_calori, layout_pedo, layout_all, linear_end_calori, linear_end_pedo, linear_end_plate, layout_member, layout_plate;
    private LinearLayout linear_w_1, linear_w_2, linear_c_1, linear_c_2, linear_p_1, linear_p_2, linear_plate_1, linear_plate_2;
    /**
     * Runs the delayed startup work and the share capture; onDestroy clears its queue.
     */
    private Handler handler;
    private FontCalculator fontCalc = new FontCalculator();
    /**
     * When a flag is true, the matching chart method leaves zero-valued days out of its averages
     * and sums. click_on_check toggles them.
     */
    private boolean check_c_on = false, check_p_on = false, check_plate_on = false;
    private CheckBox check_c, check_p, check_plate;
    private ScrollView ScrolView;

    /**
     * Builds the screen in a fixed order: fonts and databases, all view lookups, typefaces, the
     * wait dialog and delayed tasks, user and profile data, spinners and period flags, then click
     * listeners. No chart is drawn here directly. The first draw is posted for 1000 ms later, and
     * the spinner listeners attached at the end trigger later redraws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 1 when there is no intent or no "report" extra. A value of 2 opens the month
        // view, 3 the year view, and any other value the week view.
        int report = 1;
        if (intent != null) {
            report = intent.getIntExtra("report", 1);
        }
        this.setContentView(R.layout.report_layout);

        // Tints the status bar white, then asks for dark status-bar icons with the
        // light-status-bar flag so they stay visible on it.
        new ColorStatusBar().darkenStatusBar(Report_Activity.this, R.color.white);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Font
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        // Today's Shamsi date string, passed as both the start and the end argument of
        // getLogsDetails below.
        ShamsiDate = PersianDate.getCurrentShamsidate();

        db_custom = new DatabaseHandler_Food_Custom(this);
        // DBController feeds both the profile fields read in onCreate and every ChartClass query
        // in the chart methods.
        db_logs = new DBController(this);
        logs = new HashMap<>();
        db_main = new DatabaseHandler_User(this);

        // Button Back
        Txt_back = (TextView) findViewById(R.id.TxtBack_report);
        // Every id looked up here must exist in report_layout, because the typeface calls below
        // use each view without a null check.
        Txt_name = (TextView) findViewById(R.id.Txt_name_report);
        Txt_email = (TextView) findViewById(R.id.Txt_email_report);
        Txt_date_report = (TextView) findViewById(R.id.Txt_date_report);
        Txt_info = (TextView) findViewById(R.id.TxtInfo_report);
        Txt_weight_header = (TextView) findViewById(R.id.Txt_weight_header_report);
        Txt_calori_header = (TextView) findViewById(R.id.Txt_calori_header_report);
        Txt_pedometer_header = (TextView) findViewById(R.id.Txt_pedometer_header_report);
        Txt_plate_header = (TextView) findViewById(R.id.Txt_plate_header_report);

        Txt_title_weight_1 = (TextView) findViewById(R.id.Txt_title_weight_1);
        Txt_title_weight_2 = (TextView) findViewById(R.id.Txt_title_weight_2);
        Txt_title_weight_3 = (TextView) findViewById(R.id.Txt_title_weight_3);
        Txt_title_weight_4 = (TextView) findViewById(R.id.Txt_title_weight_4);
        Txt_num_weight_1 = (TextView) findViewById(R.id.Txt_num_weight_1);
        Txt_num_weight_2 = (TextView) findViewById(R.id.Txt_num_weight_2);
        Txt_num_weight_3 = (TextView) findViewById(R.id.Txt_num_weight_3);
        Txt_num_weight_4 = (TextView) findViewById(R.id.Txt_num_weight_4);

        Txt_title_calori_1 = (TextView) findViewById(R.id.Txt_title_calori_1);
        Txt_title_calori_2 = (TextView) findViewById(R.id.Txt_title_calori_2);
        Txt_title_calori_3 = (TextView) findViewById(R.id.Txt_title_calori_3);
        Txt_title_calori_4 = (TextView) findViewById(R.id.Txt_title_calori_4);
        Txt_title_pedo_1 = (TextView) findViewById(R.id.Txt_title_pedo_1);
        Txt_title_pedo_2 = (TextView) findViewById(R.id.Txt_title_pedo_2);
        Txt_title_pedo_3 = (TextView) findViewById(R.id.Txt_title_pedo_3);
        Txt_title_pedo_4 = (TextView) findViewById(R.id.Txt_title_pedo_4);
        Txt_title_pedo_5 = (TextView) findViewById(R.id.Txt_title_pedo_5);
        Txt_title_plate_1 = (TextView) findViewById(R.id.Txt_title_plate_1);
        Txt_title_plate_2 = (TextView) findViewById(R.id.Txt_title_plate_2);
        Txt_title_plate_3 = (TextView) findViewById(R.id.Txt_title_plate_3);
        Txt_title_plate_4 = (TextView) findViewById(R.id.Txt_title_plate_4);
        Txt_title_plate_5 = (TextView) findViewById(R.id.Txt_title_plate_5);

        Txt_num_calori_1 = (TextView) findViewById(R.id.Txt_num_calori_1);
        Txt_num_calori_2 = (TextView) findViewById(R.id.Txt_num_calori_2);
        Txt_num_calori_3 = (TextView) findViewById(R.id.Txt_num_calori_3);
        Txt_num_calori_4 = (TextView) findViewById(R.id.Txt_num_calori_4);
        Txt_num_calori_5 = (TextView) findViewById(R.id.Txt_num_calori_5);

        Txt_num_pedo_1 = (TextView) findViewById(R.id.Txt_num_pedo_1);
        Txt_num_pedo_2 = (TextView) findViewById(R.id.Txt_num_pedo_2);
        Txt_num_pedo_3 = (TextView) findViewById(R.id.Txt_num_pedo_3);
        Txt_num_pedo_4 = (TextView) findViewById(R.id.Txt_num_pedo_4);
        Txt_num_pedo_5 = (TextView) findViewById(R.id.Txt_num_pedo_5);
        Txt_num_pedo_6 = (TextView) findViewById(R.id.Txt_num_pedo_6);

        Txt_num_plate_1 = (TextView) findViewById(R.id.Txt_num_plate_1);
        Txt_num_plate_2 = (TextView) findViewById(R.id.Txt_num_plate_2);
        Txt_num_plate_3 = (TextView) findViewById(R.id.Txt_num_plate_3);
        Txt_num_plate_4 = (TextView) findViewById(R.id.Txt_num_plate_4);
        Txt_num_plate_5 = (TextView) findViewById(R.id.Txt_num_plate_5);
        Txt_num_plate_6 = (TextView) findViewById(R.id.Txt_num_plate_6);

        // The two spinners get their adapters and listeners further down, after the period flags
        // are set.
        Date_spinner = (Spinner) findViewById(R.id.spinner_Date_report);
        plate_spinner = (Spinner) findViewById(R.id.plate_spinner);
        Avatar_img = (ImageView) findViewById(R.id.mana_icon_report);

        Txt_w_zoom = (TextView) findViewById(R.id.Txt_weight_zoom);
        Txt_w_unzoom = (TextView) findViewById(R.id.Txt_weight_unzoom);
        Txt_weight_selected_title = (TextView) findViewById(R.id.Txt_weight_select_title);
        Txt_weight_selected_num = (TextView) findViewById(R.id.Txt_weight_select_num);
        Txt_date_select_title = (TextView) findViewById(R.id.Txt_date_select_title);
        Txt_date_select_num = (TextView) findViewById(R.id.Txt_date_select_num);

        Txt_c_zoom = (TextView) findViewById(R.id.Txt_calori_zoom);
        Txt_c_unzoom = (TextView) findViewById(R.id.Txt_calori_unzoom);
        Txt_calori_selected_title = (TextView) findViewById(R.id.Txt_calori_select_title);
        Txt_calori_selected_num = (TextView) findViewById(R.id.Txt_calori_select_num);
        Txt_date_select_title_calori = (TextView) findViewById(R.id.Txt_date_select_title_calori);
        Txt_date_select_num_calori = (TextView) findViewById(R.id.Txt_date_select_num_calori);

        Txt_plate_zoom = (TextView) findViewById(R.id.Txt_plate_zoom);
        Txt_plate_unzoom = (TextView) findViewById(R.id.Txt_plate_unzoom);
        Txt_plate_selected_title = (TextView) findViewById(R.id.Txt_plate_select_title);
        Txt_plate_selected_num = (TextView) findViewById(R.id.Txt_plate_select_num);
        Txt_date_select_title_plate = (TextView) findViewById(R.id.Txt_date_select_title_plate);
        Txt_date_select_num_plate = (TextView) findViewById(R.id.Txt_date_select_num_plate);

        Txt_p_zoom = (TextView) findViewById(R.id.Txt_pedo_zoom);
        Txt_p_unzoom = (TextView) findViewById(R.id.Txt_pedo_unzoom);
        Txt_pedo_selected_title = (TextView) findViewById(R.id.Txt_pedo_select_title);
        Txt_pedo_selected_num = (TextView) findViewById(R.id.Txt_pedo_select_num);
        Txt_pedo_selected_title_2 = (TextView) findViewById(R.id.Txt_pedo_select_title_2);
        Txt_pedo_selected_num_2 = (TextView) findViewById(R.id.Txt_pedo_select_num_2);
        Txt_date_select_title_pedo = (TextView) findViewById(R.id.Txt_date_select_title_pedo);
        Txt_date_select_num_pedo = (TextView) findViewById(R.id.Txt_date_select_num_pedo);

        // These rows sit under the charts and are shown or hidden by the chart methods, the share
        // routine and onResume.
        linear_w_1 = (LinearLayout) findViewById(R.id.linear_weight_1);
        linear_w_2 = (LinearLayout) findViewById(R.id.linear_weight_2);
        linear_c_1 = (LinearLayout) findViewById(R.id.linear_calori_1);
        linear_c_2 = (LinearLayout) findViewById(R.id.linear_calori_2);
        linear_p_1 = (LinearLayout) findViewById(R.id.linear_pedo_1);
        linear_p_2 = (LinearLayout) findViewById(R.id.linear_pedo_2);
        linear_plate_1 = (LinearLayout) findViewById(R.id.linear_plate_1);
        linear_plate_2 = (LinearLayout) findViewById(R.id.linear_plate_2);
        linear_end_calori = (RelativeLayout) findViewById(R.id.line_5_calori);
        linear_end_pedo = (RelativeLayout) findViewById(R.id.line_6_pedo);
        linear_end_plate = (RelativeLayout) findViewById(R.id.line_6_plate);
        ScrolView = (ScrollView) findViewById(R.id.Scroll_report);
        layout_member = (RelativeLayout) findViewById(R.id.layout_member);

        Txt_calori_guide_icon_1 = (TextView) findViewById(R.id.Txt_calori_report_guide_1_Icon);
        Txt_calori_guide_icon_2 = (TextView) findViewById(R.id.Txt_calori_report_guide_2_Icon);
        Txt_calori_guide_icon_3 = (TextView) findViewById(R.id.Txt_calori_report_guide_3_Icon);
        Txt_calori_guide_title_1 = (TextView) findViewById(R.id.Txt_calori_report_guide_1);
        Txt_calori_guide_title_2 = (TextView) findViewById(R.id.Txt_calori_report_guide_2);
        Txt_calori_guide_title_3 = (TextView) findViewById(R.id.Txt_calori_report_guide_3);
        Txt_plate_guide_icon_1 = (TextView) findViewById(R.id.Txt_plate_report_guide_1_Icon);
        Txt_plate_guide_icon_2 = (TextView) findViewById(R.id.Txt_plate_report_guide_2_Icon);
        Txt_plate_guide_icon_3 = (TextView) findViewById(R.id.Txt_plate_report_guide_3_Icon);
        Txt_plate_guide_icon_4 = (TextView) findViewById(R.id.Txt_plate_report_guide_4_Icon);
        Txt_plate_guide_icon_5 = (TextView) findViewById(R.id.Txt_plate_report_guide_5_Icon);
        Txt_plate_guide_title_1 = (TextView) findViewById(R.id.Txt_plate_report_guide_1);
        Txt_plate_guide_title_2 = (TextView) findViewById(R.id.Txt_plate_report_guide_2);
        Txt_plate_guide_title_3 = (TextView) findViewById(R.id.Txt_plate_report_guide_3);
        Txt_plate_guide_title_4 = (TextView) findViewById(R.id.Txt_plate_report_guide_4);
        Txt_plate_guide_title_5 = (TextView) findViewById(R.id.Txt_plate_report_guide_5);

        // ImgSelf is the round profile image filled from the avatar value further down.
        ImgSelf = (CircleImageView) findViewById(R.id.profile_image);
        Txt_share_w = (TextView) findViewById(R.id.Txt_share_weight);
        Txt_share_c = (TextView) findViewById(R.id.Txt_share_calori);
        Txt_share_p = (TextView) findViewById(R.id.Txt_share_pedo);
        Txt_share_plate = (TextView) findViewById(R.id.Txt_share_plate);

        // Checkboxes that switch skip-zero averaging for the calorie, step and plate cards.
        check_c = (CheckBox) findViewById(R.id.check_calori);
        check_p = (CheckBox) findViewById(R.id.check_pedo);
        check_plate = (CheckBox) findViewById(R.id.check_plate);

        // Card containers. shareResultToFacebook hides the three cards not being shared, and
        // layout_all is the view rendered into the share bitmap.
        layout_weight = (RelativeLayout) findViewById(R.id.layout_weight_report);
        layout_calori = (RelativeLayout) findViewById(R.id.layout_calori_report);
        layout_all = (RelativeLayout) findViewById(R.id.layout_all);
        layout_pedo = (RelativeLayout) findViewById(R.id.layout_pedometer_report);
        layout_plate = (RelativeLayout) findViewById(R.id.layout_plate_report);

        // Set Typeface
        Txt_back.setTypeface(Icon);
        // Typefaces must be set after the lookups above. Glyph views get Icon so their characters
        // render as icons; text gets typeface_Medium.
        Txt_name.setTypeface(typeface_Medium);
        Txt_date_report.setTypeface(typeface_Medium);
        Txt_info.setTypeface(Icon);
        Txt_weight_header.setTypeface(typeface_Medium);
        Txt_calori_header.setTypeface(typeface_Medium);
        Txt_pedometer_header.setTypeface(typeface_Medium);
        Txt_plate_header.setTypeface(typeface_Medium);

        Txt_title_weight_1.setTypeface(typeface_Medium);
        Txt_title_weight_2.setTypeface(typeface_Medium);
        Txt_title_weight_3.setTypeface(typeface_Medium);
        Txt_title_weight_4.setTypeface(typeface_Medium);
        Txt_num_weight_1.setTypeface(typeface_Medium);
        Txt_num_weight_2.setTypeface(typeface_Medium);
        Txt_num_weight_3.setTypeface(typeface_Medium);
        Txt_num_weight_4.setTypeface(typeface_Medium);

        Txt_title_calori_1.setTypeface(typeface_Medium);
        Txt_title_calori_2.setTypeface(typeface_Medium);
        Txt_title_calori_3.setTypeface(typeface_Medium);
        Txt_title_calori_4.setTypeface(typeface_Medium);
        Txt_title_pedo_1.setTypeface(typeface_Medium);
        Txt_title_pedo_2.setTypeface(typeface_Medium);
        Txt_title_pedo_3.setTypeface(typeface_Medium);
        Txt_title_pedo_4.setTypeface(typeface_Medium);
        Txt_title_pedo_5.setTypeface(typeface_Medium);
        Txt_title_plate_1.setTypeface(typeface_Medium);
        Txt_title_plate_2.setTypeface(typeface_Medium);
        Txt_title_plate_3.setTypeface(typeface_Medium);
        Txt_title_plate_4.setTypeface(typeface_Medium);
        Txt_title_plate_5.setTypeface(typeface_Medium);

        Txt_num_calori_1.setTypeface(typeface_Medium);
        Txt_num_calori_2.setTypeface(typeface_Medium);
        Txt_num_calori_3.setTypeface(typeface_Medium);
        Txt_num_calori_4.setTypeface(typeface_Medium);
        Txt_num_calori_5.setTypeface(typeface_Medium);

        Txt_num_pedo_1.setTypeface(typeface_Medium);
        Txt_num_pedo_2.setTypeface(typeface_Medium);
        Txt_num_pedo_3.setTypeface(typeface_Medium);
        Txt_num_pedo_4.setTypeface(typeface_Medium);
        Txt_num_pedo_5.setTypeface(typeface_Medium);
        Txt_num_pedo_6.setTypeface(typeface_Medium);

        Txt_num_plate_1.setTypeface(typeface_Medium);
        Txt_num_plate_2.setTypeface(typeface_Medium);
        Txt_num_plate_3.setTypeface(typeface_Medium);
        Txt_num_plate_4.setTypeface(typeface_Medium);
        Txt_num_plate_5.setTypeface(typeface_Medium);
        Txt_num_plate_6.setTypeface(typeface_Medium);

        Txt_w_zoom.setTypeface(Icon);
        Txt_w_unzoom.setTypeface(Icon);
        Txt_weight_selected_title.setTypeface(typeface_Medium);
        Txt_weight_selected_num.setTypeface(typeface_Medium);
        Txt_date_select_title.setTypeface(typeface_Medium);
        Txt_date_select_num.setTypeface(typeface_Medium);

        Txt_c_zoom.setTypeface(Icon);
        Txt_c_unzoom.setTypeface(Icon);
        Txt_calori_selected_title.setTypeface(typeface_Medium);
        Txt_calori_selected_num.setTypeface(typeface_Medium);
        Txt_date_select_title_calori.setTypeface(typeface_Medium);
        Txt_date_select_num_calori.setTypeface(typeface_Medium);

        Txt_plate_zoom.setTypeface(Icon);
        Txt_plate_unzoom.setTypeface(Icon);
        Txt_plate_selected_title.setTypeface(typeface_Medium);
        Txt_plate_selected_num.setTypeface(typeface_Medium);
        Txt_date_select_title_plate.setTypeface(typeface_Medium);
        Txt_date_select_num_plate.setTypeface(typeface_Medium);

        Txt_p_zoom.setTypeface(Icon);
        Txt_p_unzoom.setTypeface(Icon);
        Txt_pedo_selected_title.setTypeface(typeface_Medium);
        Txt_pedo_selected_num.setTypeface(typeface_Medium);
        Txt_pedo_selected_title_2.setTypeface(typeface_Medium);
        Txt_pedo_selected_num_2.setTypeface(typeface_Medium);
        Txt_date_select_title_pedo.setTypeface(typeface_Medium);
        Txt_date_select_num_pedo.setTypeface(typeface_Medium);

        Txt_calori_guide_icon_1.setTypeface(Icon);
        Txt_calori_guide_icon_2.setTypeface(Icon);
        Txt_calori_guide_icon_3.setTypeface(Icon);
        Txt_calori_guide_title_1.setTypeface(typeface_Medium);
        Txt_calori_guide_title_2.setTypeface(typeface_Medium);
        Txt_calori_guide_title_3.setTypeface(typeface_Medium);

        Txt_plate_guide_icon_1.setTypeface(Icon);
        Txt_plate_guide_icon_2.setTypeface(Icon);
        Txt_plate_guide_icon_3.setTypeface(Icon);
        Txt_plate_guide_icon_4.setTypeface(Icon);
        Txt_plate_guide_icon_5.setTypeface(Icon);
        Txt_plate_guide_title_1.setTypeface(typeface_Medium);
        Txt_plate_guide_title_2.setTypeface(typeface_Medium);
        Txt_plate_guide_title_3.setTypeface(typeface_Medium);
        Txt_plate_guide_title_4.setTypeface(typeface_Medium);
        Txt_plate_guide_title_5.setTypeface(typeface_Medium);

        Txt_share_w.setTypeface(Icon);
        Txt_share_c.setTypeface(Icon);
        Txt_share_p.setTypeface(Icon);
        Txt_share_plate.setTypeface(Icon);

        // The wait dialog shows at once, and the runnable below dismisses it after 2000 ms. The
        // first chart build is posted at 1000 ms with a 1000 ms animation, so that animation ends
        // as the dialog closes.
        dialog_show_wait();
        // Dismiss Dialog Wait
        handler = new Handler();
        handler.postDelayed(() -> {
            // The dialog is dismissed first, so the help dialog that may follow is not stacked
            // behind it.
            dialog_wait.dismiss();

            prefManager_plate = new PrefManager_Plate(getApplicationContext());
            // The first-launch flag is cleared before the help dialog appears, so this automatic
            // help shows on only one visit. The info button shows the same text at any time.
            if (prefManager_plate.isFirstTimeLaunch()) {
                prefManager_plate.setFirstTimeLaunch(false);
                dialog_show_info(getResources().getString(R.string.report_help));
            }
        }, 2000);

        // Replaces the empty map created earlier with today's log row. name, avatar and act come
        // from it; email and uid come from getUserDetails.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        HashMap<String, String> user = db_main.getUserDetails();
        TxtUid = user.get("uid");
        name = logs.get("name");
        // Read again inside the try block below, where its value picks the image source.
        avatar = logs.get("avatar");
        act = Integer.parseInt(logs.get("act"));
        email = user.get("email");
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. Month and day
        // are not zero-padded, so the string is year/month/day with one or two digits in the last
        // two parts.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();

        // Circle Profile
        try {
            String avt = logs.get("avatar");
            // The value "selfAvatar" points to a user photo named "<uid>-Img.jpg" in the app's
            // private "profile" directory. Any other value is treated as the name of a drawable
            // resource.
            if (avt.equalsIgnoreCase("selfAvatar")) {
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File include = cw.getDir("profile", Context.MODE_PRIVATE);
                if (!include.exists()) {
                    include.mkdir();
                }

                // The file name joins TxtUid, read from the user record a few lines above, with
                // the "-Img.jpg" suffix.
                File mypicAva = new File(include, TxtUid + "-Img.jpg");
                // If the photo file is missing, no image is set and the view keeps its layout
                // default.
                if (mypicAva.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(mypicAva.getAbsolutePath());
                    ImgSelf.setImageBitmap(myBitmap);
                    Log.e("dashboard", mypicAva.toString());
                }
            } else {
                String path = "drawable/" + avt;
                // getIdentifier resolves "drawable/<value>" in this package at run time, so the
                // avatar value must match a drawable name exactly.
                int imageResource = getResources().getIdentifier(path, null, getPackageName());
                ImgSelf.setImageResource(imageResource);
            }
        } catch (Exception e) {
        }

        // Spinner order matters: the listener maps position 0 to week, 1 to month and 2 to year,
        // and onCreate selects 1 or 2 for report values 2 and 3.
        date_Array = new ArrayList<>();
        date_Array.add("یک هفته گذشته");
        date_Array.add("یک ماه گذشته");
        date_Array.add("یک سال گذشته");
        // The same SpinnerListAdapter class, with the same gray text colour, backs both spinners.
        date_Adapter = new SpinnerListAdapter(Report_Activity.this, date_Array, getResources().getColor(R.color.Gray_5));
        Date_spinner.setAdapter(date_Adapter);

        // Position 0 maps to plate_chart_id 6 (four lines together) and positions 1 to 5 to ids 1
        // to 5. This order must match the cases in plate_chart: carbohydrate, protein, fat, fiber,
        // water.
        date_Array_plate = new ArrayList<>();
        date_Array_plate.add("همه نمودارها");
        date_Array_plate.add("کربوهیدرات");
        date_Array_plate.add("پروتئین");
        date_Array_plate.add("چربی");
        date_Array_plate.add("فیبر");
        date_Array_plate.add("آب");
        date_Adapter_plate = new SpinnerListAdapter(Report_Activity.this, date_Array_plate, getResources().getColor(R.color.Gray_5));
        plate_spinner.setAdapter(date_Adapter_plate);

        // The flags are set explicitly here because setSelection runs before the spinner listener
        // is attached further down.
        if (report == 2) {
            week = false;
            month = true;
            year = false;
            Date_spinner.setSelection(1);
        } else if (report == 3) {
            week = false;
            month = false;
            year = true;
            Date_spinner.setSelection(2);
        } else {
            // Only week is set; month and year keep their false defaults from the field
            // declarations.
            week = true;
        }

        Txt_email.setText(email);
        // Name and email are filled once here and never refreshed while the screen is open.
        Txt_name.setText(name);


        // The first build of all four charts, animated, is posted 1000 ms after onCreate. If the
        // screen closes first, removeCallbacksAndMessages in onDestroy cancels it.
        handler.postDelayed(new Runnable() {
            public void run() {
                weight_chart(true);

                calori_chart(true);

                p_chart(true);

                plate_chart(true);
            }
        }, 1000);

        // All three checkboxes use the listener from click_on_check, which tells them apart by
        // identity.
        click_on_check(check_c);
        click_on_check(check_p);
        click_on_check(check_plate);

        // Ids 1 to 4 are the report cases of shareResultToFacebook: 1 weight, 2 calories, 3 steps,
        // 4 plate. Each keeps only its own card visible in the shared image.
        clickSahre(Txt_share_w, 1);
        clickSahre(Txt_share_c, 2);
        clickSahre(Txt_share_p, 3);
        clickSahre(Txt_share_plate, 4);

        // Same help text as the first-launch dialog, available on every visit.
        Txt_info.setOnClickListener(view -> dialog_show_info(getResources().getString(R.string.report_help)));

        // Zoom Weight Chart
        Txt_w_zoom.setOnClickListener(view -> {
            // A zoom tap raises w_zoom and redraws without animation. The week branch of
            // weight_chart ignores w_zoom, so zoom only changes the month and year views.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_w_zoom.startAnimation(animation);
            w_zoom += 1;
            weight_chart(false);
            // A coloured zoom glyph and a gray unzoom glyph mark that zoom is above 1.
            Txt_w_zoom.setTextColor(getResources().getColor(R.color.layout_orange_2));
            Txt_w_unzoom.setTextColor(getResources().getColor(R.color.Gray_6));
        });
        // Zoom Calori Chart
        Txt_c_zoom.setOnClickListener(view -> {
            // Same pattern for calories: c_zoom grows by one and calori_chart rebuilds with the
            // larger minimum scale.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_c_zoom.startAnimation(animation);
            c_zoom += 1;
            calori_chart(false);
            Txt_c_zoom.setTextColor(getResources().getColor(R.color.egg_login_screen_darker));
            Txt_c_unzoom.setTextColor(getResources().getColor(R.color.Gray_6));
        });
        // Zoom Pedo  Chart
        Txt_p_zoom.setOnClickListener(view -> {
            // Same pattern for steps: p_zoom grows by one and p_chart rebuilds.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_p_zoom.startAnimation(animation);
            p_zoom += 1;
            p_chart(false);
            Txt_p_zoom.setTextColor(getResources().getColor(R.color.blue_act));
            Txt_p_unzoom.setTextColor(getResources().getColor(R.color.Gray_6));
        });
        // Zoom Plate  Chart
        Txt_plate_zoom.setOnClickListener(view -> {
            // plate_chart keeps the current plate_chart_id, so the chosen nutrient stays selected
            // across zoom steps.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_plate_zoom.startAnimation(animation);
            plate_zoom += 1;
            plate_chart(false);
            Txt_plate_zoom.setTextColor(getResources().getColor(R.color.green_calori));
            Txt_plate_unzoom.setTextColor(getResources().getColor(R.color.Gray_6));
        });
        // UnZoom Weight Chart
        Txt_w_unzoom.setOnClickListener(view -> {
            // Unzoom never takes w_zoom below 1. At 1 both glyphs return to their idle colours,
            // and the rebuild in month view goes back to labelling every fourth point through
            // setLabelsToSkip(3).
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_w_unzoom.startAnimation(animation);
            if (w_zoom > 1) {
                w_zoom -= 1;
            }
            // The colour reset is checked after the decrement, so a tap that lowers w_zoom from 2
            // to 1 also resets the colours.
            if (w_zoom == 1) {
                Txt_w_zoom.setTextColor(getResources().getColor(R.color.Gray_6));
                Txt_w_unzoom.setTextColor(getResources().getColor(R.color.Gray_3));
            }
            weight_chart(false);
        });
        // UnZoom Calori Chart
        Txt_c_unzoom.setOnClickListener(view -> {
            // Same floor of 1 for c_zoom. The colours reset before the redraw so both glyphs
            // update in the same tap.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_c_unzoom.startAnimation(animation);
            if (c_zoom > 1) {
                c_zoom -= 1;
            }
            if (c_zoom == 1) {
                Txt_c_zoom.setTextColor(getResources().getColor(R.color.Gray_6));
                Txt_c_unzoom.setTextColor(getResources().getColor(R.color.Gray_3));
            }

            calori_chart(false);
        });
        // UnZoom Pedo Chart
        Txt_p_unzoom.setOnClickListener(view -> {
            // Same floor of 1 for p_zoom, then p_chart rebuilds.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_p_unzoom.startAnimation(animation);
            if (p_zoom > 1) {
                p_zoom -= 1;
            }
            if (p_zoom == 1) {
                Txt_p_zoom.setTextColor(getResources().getColor(R.color.Gray_6));
                Txt_p_unzoom.setTextColor(getResources().getColor(R.color.Gray_3));
            }
            p_chart(false);
        });

        // UnZoom Plate Chart
        Txt_plate_unzoom.setOnClickListener(view -> {
            // Same floor of 1 for plate_zoom. The nutrient filter is kept through the rebuild.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_plate_unzoom.startAnimation(animation);
            if (plate_zoom > 1) {
                plate_zoom -= 1;
            }
            if (plate_zoom == 1) {
                Txt_plate_zoom.setTextColor(getResources().getColor(R.color.Gray_6));
                Txt_plate_unzoom.setTextColor(getResources().getColor(R.color.Gray_3));
            }
            plate_chart(false);
        });

        Date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Each position sets the three flags and rebuilds all four charts with animation.
                // The zoom counters are not reset, so a zoom level chosen in month view carries
                // into year view.
                switch (position) {
                    case 0:
                        week = true;

                        month = false;
                        year = false;
                        weight_chart(true);
                        calori_chart(true);
                        p_chart(true);
                        plate_chart(true);
                        break;
                    case 1:
                        week = false;

                        month = true;
                        year = false;
                        weight_chart(true);
                        calori_chart(true);
                        p_chart(true);
                        plate_chart(true);
                        break;
                    case 2:
                        week = false;

                        month = false;
                        year = true;
                        weight_chart(true);
                        calori_chart(true);
                        p_chart(true);
                        plate_chart(true);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        plate_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the spinner position into plate_chart_id, where position 0 becomes 6 and
                // the others keep their own number. Only the plate chart is rebuilt, without
                // animation.
                switch (position) {
                    case 0:
                        plate_chart_id = 6;
                        break;
                    case 1:
                        plate_chart_id = 1;
                        break;
                    case 2:
                        plate_chart_id = 2;
                        break;
                    case 3:
                        plate_chart_id = 3;
                        break;
                    case 4:
                        plate_chart_id = 4;
                        break;
                    case 5:
                        plate_chart_id = 5;
                        break;
                }
                plate_chart(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Undoes the hiding done by shareResultToFacebook when the user comes back from the share
     * chooser. It also runs on first start, when everything is already visible. Detail rows are
     * shown only for month and year, because the week branches keep them hidden, and
     * linear_plate_2 stays hidden while all four nutrient lines are plotted.
     */
    @Override
    public void onResume() {
        super.onResume();

        // System.gc is only a request to the runtime.
        System.gc();
        // All four cards are shown, whichever one was shared last.
        layout_calori.setVisibility(View.VISIBLE);
        layout_plate.setVisibility(View.VISIBLE);
        layout_pedo.setVisibility(View.VISIBLE);
        layout_weight.setVisibility(View.VISIBLE);
        linear_end_calori.setVisibility(View.VISIBLE);
        linear_end_pedo.setVisibility(View.VISIBLE);
        linear_end_plate.setVisibility(View.VISIBLE);
        // These rows are left hidden in week view, matching what the week branches of the chart
        // methods do.
        if (month || year) {
            linear_w_1.setVisibility(View.VISIBLE);
            linear_w_2.setVisibility(View.VISIBLE);
            linear_c_1.setVisibility(View.VISIBLE);
            linear_c_2.setVisibility(View.VISIBLE);
            linear_p_1.setVisibility(View.VISIBLE);
            linear_p_2.setVisibility(View.VISIBLE);
            linear_plate_1.setVisibility(View.VISIBLE);
            // With id 6 no single value can be reported, so the plate selection row stays hidden.
            if (plate_chart_id != 6) {
                linear_plate_2.setVisibility(View.VISIBLE);
            }
        }
        Txt_back.setVisibility(View.VISIBLE);

    }

    /**
     * Drops every pending runnable (wait-dialog dismissal, first chart build, share capture) so
     * none of them runs after destruction. A wait dialog still on screen is dismissed before the
     * window goes away.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The null check covers the case where dialog_show_wait never ran; isShowing avoids
        // dismissing a dialog already closed by the startup runnable.
        if (dialog_wait != null && dialog_wait.isShowing()) {
            dialog_wait.dismiss();
        }
        super.onDestroy();
    }

    // Button Back Click
    public void BackOnClick(View view) {
        finish();
    }

    /**
     * Rebuilds the weight chart and its four summary figures for the current period. Week draws
     * every point and label with values and no touch. Month enables tapping and applies w_zoom.
     * Year also draws no circles and picks label detail and value text by zoom thresholds tied to
     * the entry count. Every branch computes average, maximum, minimum and first-to-last change
     * from the returned entries, and anim true animates the x axis over 1000 ms.
     */
    public void weight_chart(boolean anim) {
        w_chart = (LineChart) findViewById(R.id.weight_chart_report);
        // Fresh summary list on each call, so figures never mix values from an earlier period.
        List<Double> AllData = new ArrayList<>();
        if (week) {
            // The arguments go to ChartClass as they stand. The first is 7 here, 30 in the month
            // branch and 365 in the year branch.
            ArrayList<Entry> sortedArray = chartWeek.Chart_Past_thirty(7, "weight", "height", 1, "1", 1, "", db_logs);
            int sizeArray = sortedArray.size();
            dataset_w = new LineDataSet(sortedArray, "وزن");
            // Week labels come from SetLabel_Week, with no dependence on the number of entries.
            ArrayList<String> labels = label.SetLabel_Week();
            AllData.clear();
            // AllData keeps the entry values in order, so index 0 is the first returned entry and
            // the last index the last one.
            for (int i = 0; i < sizeArray; i++) {
                AllData.add(Double.valueOf(sortedArray.get(i).getVal()));
            }
            // Rounds to one decimal with Math.round(x * 10) / 10.0: an average of 72.46 becomes
            // 724.6, rounds to 725 and prints as 72.5, before the unit suffix.
            Txt_num_weight_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " کیلوگرم");
            // Collections.max and min need a non-empty list, so this branch relies on ChartClass
            // returning at least one entry; get(0) below relies on the same.
            Txt_num_weight_3.setText((Math.round(Collections.max(AllData) * 10) / 10.0) + " کیلوگرم");
            Txt_num_weight_4.setText((Math.round(Collections.min(AllData) * 10) / 10.0) + " کیلوگرم");


            float weight_before = sortedArray.get(0).getVal();

            // The change is last minus first, rounded to one decimal. First 80.0 and last 78.6
            // give -1.4, printed as 1.4 with the decrease wording; 0.0 takes the increase wording.
            double Dif = Math.round((sortedArray.get(sizeArray - 1).getVal() - weight_before) * 10.0) / 10.0;
            if (Dif < 0) {
                Txt_num_weight_2.setText((Dif * -1) + " کیلوگرم کاهش");
            } else {
                Txt_num_weight_2.setText(Dif + " کیلوگرم افزایش");
            }


            // LineData pairs the label list with the dataset, and each entry's x index selects its
            // label.
            LineData data = new LineData(labels, dataset_w);

            // MyValueFormatter prints point values with one decimal.
            MyValueFormatter vF = new MyValueFormatter();
            data.setValueFormatter(vF);
            w_chart.setData((com.github.mikephil.charting.data.LineData) data);
            dataset_w.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_w.setValueTextSize(12);
            dataset_w.setValueTypeface(typeface_Medium);
            dataset_w.setDrawValues(true);


            // Week view is static: all seven points and their values are on screen, so touch,
            // click and focus are off and no value listener is attached.
            w_chart.setDescription(null);
            w_chart.setClickable(false);
            w_chart.setFocusableInTouchMode(false);
            w_chart.setFocusable(false);
            w_chart.setTouchEnabled(false);

            w_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            w_chart.getXAxis().setDrawAxisLine(false);
            w_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            w_chart.getXAxis().setTypeface(typeface_Medium);
            // The larger week offset and zero label skip draw every day's label below the points.
            w_chart.getXAxis().setYOffset(25f);
            w_chart.getXAxis().setTextSize(10.5f);
            w_chart.getXAxis().setLabelsToSkip(0);
            // fitScreen clears any viewport zoom left on this chart view by an earlier month or
            // year build.
            w_chart.fitScreen();

            w_chart.getAxisLeft().setEnabled(false);
            w_chart.getAxisRight().setEnabled(false);
            w_chart.getLegend().setEnabled(false);

            // Thicker circles in week view than in month view (radius 6 against 4), since only
            // seven points are drawn.
            dataset_w.setLineWidth(2);
            dataset_w.setCircleRadius(6);
            dataset_w.setCircleColor(getResources().getColor(R.color.layout_orange_2));
            dataset_w.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
            dataset_w.setColor(getResources().getColor(R.color.layout_orange_2));

            // anim is true only for the first draw and for period changes; zoom and checkbox
            // redraws pass false.
            if (anim) {
                w_chart.animateX(1000);
            }

            // The tap-selection rows are hidden in week view because the chart accepts no touch.
            linear_w_1.setVisibility(View.GONE);
            linear_w_2.setVisibility(View.GONE);

            // getNewDate(-6) and getNewDate(0) give the first and last day of a seven-day span
            // that includes today. split("/") expects year/month/day, so index 1 is the month and
            // index 2 the day, shown as "day month - day month".
            String[] before = getNewDate(-6, MiladiDate).split("/");
            int before_month = Integer.parseInt(before[1]);
            int before_day = Integer.parseInt(before[2]);

            String[] after = getNewDate(0, MiladiDate).split("/");
            int after_month = Integer.parseInt(after[1]);
            int after_day = Integer.parseInt(after[2]);
            String before_month_m = getmonth_name(before_month);
            String after_month_m = getmonth_name(after_month);

            // Txt_date_report is shared by all four chart methods. Each branch of one period sets
            // it the same way, so the order in which the methods run does not change the result.
            Txt_date_report.setVisibility(View.VISIBLE);
            Txt_date_report.setText(before_day + " " + before_month_m + " - " + after_day + " " + after_month_m);
        } else if (month) {
            // Month branch: 30 is passed where the week branch passes 7, and the other arguments
            // go to ChartClass as they stand.
            ArrayList<Entry> GDB_Array = chartWeek.Chart_Past_thirty(30, "weight", "height", 1395, "10", 10, "no", db_logs);
            int size = GDB_Array.size();
            dataset_w = new LineDataSet(GDB_Array, "وزن");
            // SetLabel_past_thirty gets the entry count and false as its last argument; the year
            // branch passes true at high zoom.
            ArrayList<String> labels = label.SetLabel_past_thirty(size, "weight", db_logs, false);


            AllData.clear();
            for (int i = 0; i < size; i++) {
                AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
            }
            // Same one-decimal rounding and non-empty requirement as the week branch.
            Txt_num_weight_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " کیلوگرم");
            Txt_num_weight_3.setText((Math.round(Collections.max(AllData) * 10) / 10.0) + " کیلوگرم");
            Txt_num_weight_4.setText((Math.round(Collections.min(AllData) * 10) / 10.0) + " کیلوگرم");
            float weight_before = GDB_Array.get(0).getVal();
            // First-to-last change over the month, e.g. 81.2 then 79.9 gives -1.3, shown as 1.3
            // with the decrease wording.
            double Dif = Math.round((GDB_Array.get(size - 1).getVal() - weight_before) * 10.0) / 10.0;
            if (Dif < 0) {
                Txt_num_weight_2.setText((Dif * -1) + " کیلوگرم کاهش");
            } else
                Txt_num_weight_2.setText(Dif + " کیلوگرم افزایش");

            final LineData data = new LineData(labels, dataset_w);

            MyValueFormatter vF = new MyValueFormatter();
            data.setValueFormatter(vF);
            w_chart.setData((com.github.mikephil.charting.data.LineData) data);
            dataset_w.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_w.setValueTextSize(12);
            dataset_w.setValueTypeface(typeface_Medium);

            // Touch is on so a tap can select a value, but pinch scaling is off, so only the zoom
            // glyphs change the scale.
            w_chart.setDescription(null);
            w_chart.setClickable(true);
            w_chart.setFocusableInTouchMode(false);
            w_chart.setFocusable(false);
            w_chart.setTouchEnabled(true);
            w_chart.setScaleEnabled(false);

            w_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            w_chart.getXAxis().setDrawAxisLine(false);
            w_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            w_chart.getXAxis().setTypeface(typeface_Medium);
            w_chart.getXAxis().setYOffset(15f);
            w_chart.getXAxis().setTextSize(10.5f);
            w_chart.fitScreen();
            // Above 1, w_zoom becomes the minimum x scale after fitScreen, which zooms the chart
            // horizontally by that factor, and every label is drawn. At 1, every fourth label is
            // drawn (skip 3). Values appear only above 2: w_zoom 2 shows a zoomed line without
            // numbers, and w_zoom 3 adds them.
            if (w_zoom > 1) {
                w_chart.setScaleMinima(w_zoom, 1f);
                w_chart.getXAxis().setLabelsToSkip(0);
                dataset_w.setDrawValues(false);
            } else {
                w_chart.getXAxis().setLabelsToSkip(3);
                w_chart.fitScreen();
                dataset_w.setDrawValues(false);
            }
            if (w_zoom > 2) {
                dataset_w.setDrawValues(true);
            }

            w_chart.getAxisLeft().setEnabled(false);
            w_chart.getAxisRight().setEnabled(false);
            w_chart.getLegend().setEnabled(false);

            dataset_w.setLineWidth(2);
            // Month points use a smaller radius than week points, since up to thirty of them share
            // the width.
            dataset_w.setCircleRadius(4);
            dataset_w.setCircleColor(getResources().getColor(R.color.layout_orange_2));
            dataset_w.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
            dataset_w.setColor(getResources().getColor(R.color.layout_orange_2));

            if (anim) {
                w_chart.animateX(1000);
            }
            // Highlighting lets a tap mark a point in the line's colour, and the listener below
            // reports its value.
            dataset_w.setHighlightEnabled(true);
            dataset_w.setDrawHighlightIndicators(true);
            dataset_w.setHighLightColor(getResources().getColor(R.color.layout_orange_2));
            // Before any tap, the selection row shows the last entry's value unrounded, with no
            // unit.
            Txt_weight_selected_num.setText((dataset_w.getYVals().get(size - 1)).getVal() + "");

            // The month caption starts 30 days before today, giving a 31-day span counted
            // inclusively.
            String[] before = getNewDate(-30, MiladiDate).split("/");
            int before_month = Integer.parseInt(before[1]);
            int before_day = Integer.parseInt(before[2]);

            String[] after = getNewDate(0, MiladiDate).split("/");
            int after_month = Integer.parseInt(after[1]);
            int after_day = Integer.parseInt(after[2]);
            String before_month_m = getmonth_name(before_month);
            String after_month_m = getmonth_name(after_month);

            Txt_date_report.setVisibility(View.VISIBLE);
            Txt_date_report.setText(before_day + " " + before_month_m + " - " + after_day + " " + after_month_m);

            // The listener reads dataset_w when tapped and looks up the value by the tapped
            // entry's x index. Each month or year rebuild attaches a new listener in place of the
            // old one.
            w_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    Txt_weight_selected_num.setText((dataset_w.getYVals().get(entry.getXIndex())).getVal() + "");
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // The week branch hid these rows, so they are made visible again.
            linear_w_1.setVisibility(View.VISIBLE);
            linear_w_2.setVisibility(View.VISIBLE);
        } else if (year) {
            // Year branch: 365 is passed as the first argument. The number of returned entries
            // decides the label and value thresholds below.
            ArrayList<Entry> GDB_Array = chartWeek.Chart_Past_thirty(365, "weight", "height", 1395, "10", 10, "no", db_logs);
            int size = GDB_Array.size();
            dataset_w = new LineDataSet(GDB_Array, "وزن");

            ArrayList<String> labels;
            // The detailed label form (true) starts at w_zoom 8 when there are fewer than 100
            // entries, and at w_zoom 16 otherwise. For example, 60 entries at zoom 8 use true,
            // while 200 entries at zoom 8 use false.
            if (size < 100) {
                if (w_zoom > 7) {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "weight", db_logs, true);
                } else {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "weight", db_logs, false);
                }
            } else {
                if (w_zoom > 15) {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "weight", db_logs, true);
                } else {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "weight", db_logs, false);
                }
            }


            AllData.clear();
            for (int i = 0; i < size; i++) {
                AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
            }
            // Summary figures over the whole returned year, rounded as in the other branches.
            Txt_num_weight_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " کیلوگرم");
            Txt_num_weight_3.setText((Math.round(Collections.max(AllData) * 10) / 10.0) + " کیلوگرم");
            Txt_num_weight_4.setText((Math.round(Collections.min(AllData) * 10) / 10.0) + " کیلوگرم");
            float weight_before = GDB_Array.get(0).getVal();
            // weight_now is the last entry, so the change compares the first and last returned
            // points, as in the other branches.
            float weight_now = GDB_Array.get(GDB_Array.size() - 1).getVal();
            double Dif = Math.round((weight_now - weight_before) * 10.0) / 10.0;
            if (Dif < 0) {
                Txt_num_weight_2.setText((Dif * -1) + " کیلوگرم کاهش");
            } else
                Txt_num_weight_2.setText(Dif + " کیلوگرم افزایش");

            final LineData data = new LineData(labels, dataset_w);

            MyValueFormatter vF = new MyValueFormatter();
            data.setValueFormatter(vF);
            w_chart.setData((com.github.mikephil.charting.data.LineData) data);
            dataset_w.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_w.setValueTextSize(12);
            dataset_w.setValueTypeface(typeface_Medium);
            // Value text stays off unless the size-dependent zoom thresholds below turn it on.
            dataset_w.setDrawValues(false);

            w_chart.setDescription(null);
            w_chart.setClickable(true);
            w_chart.setFocusableInTouchMode(false);
            w_chart.setFocusable(false);
            w_chart.setTouchEnabled(true);
            w_chart.setScaleEnabled(false);

            w_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            w_chart.getXAxis().setDrawAxisLine(false);
            w_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            w_chart.getXAxis().setTypeface(typeface_Medium);
            w_chart.getXAxis().setYOffset(15f);
            w_chart.getXAxis().setTextSize(10.5f);
            w_chart.fitScreen();
            // Every label is requested; how many appear depends on the label list chosen above.
            w_chart.getXAxis().setLabelsToSkip(0);
            float change = w_chart.getScaleX();
            // Zoom scales the x axis by w_zoom as in month view; the size rule below then decides
            // value text.
            if (w_zoom > 1) {
                w_chart.setScaleMinima(w_zoom, 1f);
                dataset_w.setDrawValues(false);
            } else {
                w_chart.fitScreen();
                dataset_w.setDrawValues(false);
            }
            // Values show above zoom 7 for fewer than 100 entries and above 15 otherwise. With 250
            // entries, w_zoom 10 still shows only the line.
            if (size < 100) {
                if (w_zoom > 7) {
                    dataset_w.setDrawValues(true);
                }
            } else {
                if (w_zoom > 15) {
                    dataset_w.setDrawValues(true);
                }

            }

            w_chart.getAxisLeft().setEnabled(false);
            w_chart.getAxisRight().setEnabled(false);
            w_chart.getLegend().setEnabled(false);

            // Year view draws only the line, without point circles.
            dataset_w.setDrawCircles(false);
            dataset_w.setLineWidth(2);
            dataset_w.setCircleRadius(4);
            dataset_w.setCircleColor(getResources().getColor(R.color.layout_orange_2));
            dataset_w.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
            dataset_w.setColor(getResources().getColor(R.color.layout_orange_2));

            if (anim) {
                w_chart.animateX(1000);
            }

            // The selection row starts at the last entry's value, as in month view.
            Txt_weight_selected_num.setText((dataset_w.getYVals().get(size - 1)).getVal() + "");

            // The range caption is hidden in year view; the week and month branches show it.
            Txt_date_report.setVisibility(View.INVISIBLE);
            w_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    // Year taps read dataset_w at tap time, like the month listener.
                    Txt_weight_selected_num.setText((dataset_w.getYVals().get(entry.getXIndex())).getVal() + "");
                }

                @Override
                public void onNothingSelected() {

                }
            });

            linear_w_1.setVisibility(View.VISIBLE);
            linear_w_2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Plots three calorie series in one chart: dataset_c as the main, thicker line plus two
     * thinner lines, with their averages in Txt_num_calori_1 to 4. Branches, zoom handling and the
     * tap listener follow weight_chart. With check_c_on, each series drops its own zero days
     * before averaging.
     */
    public void calori_chart(boolean anim) {
        c_chart = (LineChart) findViewById(R.id.calori_chart_report);
        // Three summary lists, one per series, filled in separate loops below.
        List<Double> AllData = new ArrayList<>();
        List<Double> _AllData = new ArrayList<>();
        List<Double> __AllData = new ArrayList<>();
        if (week) {

            ArrayList<Entry> GDB_Array;
            ArrayList<Entry> GBE_Array;
            ArrayList<Entry> GBM_Array;
            // act decides only the fifth argument of the two getChartWeek_calori_type calls (true
            // when act is 0). The main series call is the same either way.
            if (act == 0) {
                GDB_Array = chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, 0, false);
                GBE_Array = chartWeek.getChartWeek_calori_type("calori", "height", "no", db_logs, true, false, 0, 3);
                GBM_Array = chartWeek.getChartWeek_calori_type("energy", "height", "no", db_logs, true, false, 0, 2);
            } else {
                GDB_Array = chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, 0, false);
                GBE_Array = chartWeek.getChartWeek_calori_type("calori", "height", "no", db_logs, false, false, 0, 3);
                GBM_Array = chartWeek.getChartWeek_calori_type("energy", "height", "no", db_logs, false, false, 0, 2);
            }
            int size = GDB_Array.size();
            // dataset_c is the main line. In the week branch, dataset_c_2 wraps GBM_Array and
            // dataset_c_3 wraps GBE_Array.
            dataset_c = new LineDataSet(GDB_Array, "کالری");
            dataset_c_2 = new LineDataSet(GBM_Array, "کالری جذب شده");
            dataset_c_3 = new LineDataSet(GBE_Array, "کالری سوزانده شده");
            ArrayList<String> labels = label.SetLabel_Week();


            // dataset_c is added last, so it is drawn after, and on top of, the two thinner lines.
            dataSets_c = new ArrayList<>();
            dataSets_c.add(dataset_c_2);
            dataSets_c.add(dataset_c_3);
            dataSets_c.add(dataset_c);

            AllData.clear();
            _AllData.clear();
            __AllData.clear();
            // The loops run up to GDB_Array's size, so the other two lists must be at least that
            // long. With check_c_on, each list drops its own zero days: values 0, 1800 and 2000
            // average 1900.0 with the flag on and 1266.7 with it off.
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GDB_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                    }
                } else {
                    AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                }
            }
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GBE_Array.get(i).getVal() != 0) {
                        _AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                    }
                } else {
                    _AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                }
            }
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GBM_Array.get(i).getVal() != 0) {
                        __AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                    }
                } else {
                    __AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                }
            }

            // Txt_num_calori_1 and 4 both show the main average. Txt_num_calori_2 shows the
            // GBM_Array series and 3 the GBE_Array series.
            Txt_num_calori_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " کالری");
            Txt_num_calori_2.setText((Math.round(calculateAverage(__AllData) * 10) / 10.0) + " کالری");
            Txt_num_calori_3.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " کالری");
            Txt_num_calori_4.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " کیلوگرم");

            // Passing the list draws all three datasets in one chart, sharing one label row.
            LineData data = new LineData(labels, dataSets_c);

            // MyValueFormatter_2 prints whole numbers, e.g. 1849.6 as 1850.
            MyValueFormatter_2 vF = new MyValueFormatter_2();

            data.setValueFormatter(vF);
            c_chart.setData((com.github.mikephil.charting.data.LineData) data);
            dataset_c.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_c.setValueTextSize(12);
            dataset_c.setValueTypeface(typeface_Medium);

            // Only the main line shows numbers in week view, which keeps three rows of numbers
            // from overlapping.
            dataset_c.setDrawValues(true);
            dataset_c_2.setDrawValues(false);
            dataset_c_3.setDrawValues(false);

            // Static week view, as in weight_chart: no touch, click or focus.
            c_chart.setDescription(null);
            c_chart.setClickable(false);
            c_chart.setFocusableInTouchMode(false);
            c_chart.setFocusable(false);
            c_chart.setTouchEnabled(false);

            c_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            c_chart.getXAxis().setDrawAxisLine(false);
            c_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            c_chart.getXAxis().setTypeface(typeface_Medium);
            c_chart.getXAxis().setYOffset(25f);
            c_chart.getXAxis().setTextSize(10.5f);
            c_chart.getXAxis().setLabelsToSkip(0);
            c_chart.fitScreen();

            c_chart.getAxisLeft().setEnabled(false);
            c_chart.getAxisRight().setEnabled(false);
            c_chart.getLegend().setEnabled(false);

            // The main line is thicker and has larger circles than the two thin lines.
            dataset_c.setLineWidth(2);
            dataset_c.setCircleRadius(6);
            dataset_c_2.setLineWidth(1);
            dataset_c_2.setCircleRadius(3);
            dataset_c_3.setLineWidth(1);
            dataset_c_3.setCircleRadius(3);
            dataset_c.setCircleColor(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_c.setCircleColorHole(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_c.setColor(getResources().getColor(R.color.egg_login_screen_darker));

            dataset_c_2.setCircleColor(getResources().getColor(R.color.green_calori));
            dataset_c_2.setCircleColorHole(getResources().getColor(R.color.green_calori));
            dataset_c_2.setColor(getResources().getColor(R.color.green_calori));

            dataset_c_3.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_c_3.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_c_3.setColor(getResources().getColor(R.color.blue_act));


            if (anim) {
                c_chart.animateX(1000);
            }

            // Tap rows are hidden in week view, as in the other charts.
            linear_c_1.setVisibility(View.GONE);
            linear_c_2.setVisibility(View.GONE);

            String[] before = getNewDate(-6, MiladiDate).split("/");
            int before_month = Integer.parseInt(before[1]);
            int before_day = Integer.parseInt(before[2]);

            String[] after = getNewDate(0, MiladiDate).split("/");
            int after_month = Integer.parseInt(after[1]);
            int after_day = Integer.parseInt(after[2]);
            String before_month_m = getmonth_name(before_month);
            String after_month_m = getmonth_name(after_month);


            Txt_date_report.setVisibility(View.VISIBLE);
            Txt_date_report.setText(before_day + " " + before_month_m + " - " + after_day + " " + after_month_m);

        } else if (month) {
            // Month: the three series differ only in the third argument (1, 2 or 3) to
            // Chart_Past_thirty_calori. Here dataset_c_2 wraps GBE_Array (2) and dataset_c_3 wraps
            // GBM_Array (3).
            ArrayList<Entry> GDB_Array = chartWeek.Chart_Past_thirty_calori(30, "calori", 1, 1395, "10", 10, "no", db_logs);
            ArrayList<Entry> GBE_Array = chartWeek.Chart_Past_thirty_calori(30, "calori", 2, 1395, "10", 10, "no", db_logs);
            ArrayList<Entry> GBM_Array = chartWeek.Chart_Past_thirty_calori(30, "calori", 3, 1395, "10", 10, "no", db_logs);
            int size = GDB_Array.size();
            dataset_c = new LineDataSet(GDB_Array, "کالری");
            dataset_c_2 = new LineDataSet(GBE_Array, "کالری جذب شده");
            dataset_c_3 = new LineDataSet(GBM_Array, "کالری سوزانده شده");
            // Label type "calori" is passed with false, as in the month branches of the other
            // charts.
            ArrayList<String> labels = label.SetLabel_past_thirty(size, "calori", db_logs, false);

            dataSets_c = new ArrayList<>();
            dataSets_c.add(dataset_c_2);
            dataSets_c.add(dataset_c_3);
            dataSets_c.add(dataset_c);

            AllData.clear();
            _AllData.clear();
            __AllData.clear();
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GDB_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                    }
                } else {
                    AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                }
            }
            // _AllData takes GBM_Array and __AllData takes GBE_Array. Txt_num_calori_2 therefore
            // shows the series built with argument 2, and Txt_num_calori_3 the one built with 3.
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GBM_Array.get(i).getVal() != 0) {
                        _AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                    }
                } else {
                    _AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                }
            }
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GBE_Array.get(i).getVal() != 0) {
                        __AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                    }
                } else {
                    __AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                }
            }
            Txt_num_calori_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " کالری");
            Txt_num_calori_2.setText((Math.round(calculateAverage(__AllData) * 10) / 10.0) + " کالری");
            Txt_num_calori_3.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " کالری");
            Txt_num_calori_4.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " کیلوگرم");

            LineData data = new LineData(labels, dataSets_c);

            MyValueFormatter_2 vF = new MyValueFormatter_2();

            data.setValueFormatter(vF);
            c_chart.setData((com.github.mikephil.charting.data.LineData) data);
            dataset_c.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_c.setValueTextSize(12);
            dataset_c.setValueTypeface(typeface_Medium);

            // The thin lines start without value text; the zoom block below never enables it for
            // them.
            dataset_c_2.setDrawValues(false);
            dataset_c_3.setDrawValues(false);

            c_chart.setDescription(null);
            c_chart.setClickable(true);
            c_chart.setFocusableInTouchMode(false);
            c_chart.setFocusable(false);
            c_chart.setTouchEnabled(true);
            // Touch on for tap selection, pinch scaling off, as in weight_chart.
            c_chart.setScaleEnabled(false);

            c_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            c_chart.getXAxis().setDrawAxisLine(false);
            c_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            c_chart.getXAxis().setTypeface(typeface_Medium);
            c_chart.getXAxis().setYOffset(15f);
            c_chart.getXAxis().setTextSize(10.5f);
            c_chart.fitScreen();
            // Same zoom rule as weight_chart. Only dataset_c gets value text, from c_zoom 3
            // upward; the two thin lines stay unlabelled at every zoom.
            if (c_zoom > 1) {
                c_chart.setScaleMinima(c_zoom, 1f);
                c_chart.getXAxis().setLabelsToSkip(0);
                dataset_c.setDrawValues(false);
                dataset_c_2.setDrawValues(false);
                dataset_c_3.setDrawValues(false);
            } else {
                c_chart.getXAxis().setLabelsToSkip(3);
                c_chart.fitScreen();
                dataset_c.setDrawValues(false);
                dataset_c_2.setDrawValues(false);
                dataset_c_3.setDrawValues(false);
            }
            if (c_zoom > 2) {
                dataset_c.setDrawValues(true);
                dataset_c_2.setDrawValues(false);
                dataset_c_3.setDrawValues(false);
            }

            c_chart.getAxisLeft().setEnabled(false);
            c_chart.getAxisRight().setEnabled(false);
            c_chart.getLegend().setEnabled(false);

            dataset_c.setLineWidth(2);
            dataset_c.setCircleRadius(4);

            dataset_c_2.setLineWidth(1);
            dataset_c_2.setCircleRadius(2);

            dataset_c_3.setLineWidth(1);
            dataset_c_3.setCircleRadius(2);

            dataset_c.setCircleColor(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_c.setCircleColorHole(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_c.setColor(getResources().getColor(R.color.egg_login_screen_darker));

            dataset_c_2.setCircleColor(getResources().getColor(R.color.green_calori));
            dataset_c_2.setCircleColorHole(getResources().getColor(R.color.green_calori));
            dataset_c_2.setColor(getResources().getColor(R.color.green_calori));

            dataset_c_3.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_c_3.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_c_3.setColor(getResources().getColor(R.color.blue_act));

            if (anim) {
                c_chart.animateX(1000);
            }

            // The selection row starts at the last main value, cut to an integer by the cast:
            // 1849.9 shows as 1849.
            Txt_calori_selected_num.setText((int) (dataset_c.getYVals().get(size - 1)).getVal() + "");
            String[] before = getNewDate(-30, MiladiDate).split("/");
            int before_month = Integer.parseInt(before[1]);
            int before_day = Integer.parseInt(before[2]);

            String[] after = getNewDate(0, MiladiDate).split("/");
            int after_month = Integer.parseInt(after[1]);
            int after_day = Integer.parseInt(after[2]);
            String before_month_m = getmonth_name(before_month);
            String after_month_m = getmonth_name(after_month);
            Txt_date_report.setVisibility(View.VISIBLE);
            Txt_date_report.setText(before_day + " " + before_month_m + " - " + after_day + " " + after_month_m);
            // The listener reads dataset_c at tap time, so after a rebuild it reports the new
            // data.
            c_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    Txt_calori_selected_num.setText((int) (dataset_c.getYVals().get(entry.getXIndex())).getVal() + "");
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // Month and year views show the tap rows hidden by the week branch.
            linear_c_1.setVisibility(View.VISIBLE);
            linear_c_2.setVisibility(View.VISIBLE);
        } else if (year) {
            // Year: the same three calls with 365. Labels and value text follow the 100-entry rule
            // from weight_chart, with c_zoom thresholds above 7 or above 15.
            ArrayList<Entry> GDB_Array = chartWeek.Chart_Past_thirty_calori(365, "calori", 1, 1395, "10", 10, "no", db_logs);
            ArrayList<Entry> GBE_Array = chartWeek.Chart_Past_thirty_calori(365, "calori", 2, 1395, "10", 10, "no", db_logs);
            ArrayList<Entry> GBM_Array = chartWeek.Chart_Past_thirty_calori(365, "calori", 3, 1395, "10", 10, "no", db_logs);
            int size = GDB_Array.size();
            dataset_c = new LineDataSet(GDB_Array, "کالری");
            dataset_c_2 = new LineDataSet(GBE_Array, "کالری جذف شده");
            dataset_c_3 = new LineDataSet(GBM_Array, "کالری سوزانده شده");

            ArrayList<String> labels;

            if (size < 100) {
                if (c_zoom > 7) {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "calori", db_logs, true);
                } else {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "calori", db_logs, false);
                }
            } else {
                if (c_zoom > 15) {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "calori", db_logs, true);
                } else {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "calori", db_logs, false);
                }
            }

            // Same drawing order as the other branches, main line last.
            dataSets_c = new ArrayList<>();
            dataSets_c.add(dataset_c_2);
            dataSets_c.add(dataset_c_3);
            dataSets_c.add(dataset_c);

            AllData.clear();
            _AllData.clear();
            __AllData.clear();
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GDB_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                    }
                } else {
                    AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                }
            }
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GBM_Array.get(i).getVal() != 0) {
                        _AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                    }
                } else {
                    _AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                }
            }
            for (int i = 0; i < size; i++) {
                if (check_c_on) {
                    if (GBE_Array.get(i).getVal() != 0) {
                        __AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                    }
                } else {
                    __AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                }
            }

            // Year view sets only the first three calorie figures.
            Txt_num_calori_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " کالری");
            Txt_num_calori_2.setText((Math.round(calculateAverage(__AllData) * 10) / 10.0) + " کالری");
            Txt_num_calori_3.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " کالری");

            final LineData data = new LineData(labels, dataSets_c);

            MyValueFormatter_2 vF = new MyValueFormatter_2();
            data.setValueFormatter(vF);
            c_chart.setData((com.github.mikephil.charting.data.LineData) data);


            dataset_c.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_c.setValueTextSize(12);
            dataset_c.setValueTypeface(typeface_Medium);
            // Value text starts off for all three lines and is enabled only for the main line past
            // the zoom threshold below.
            dataset_c.setDrawValues(false);

            dataset_c_2.setDrawValues(false);
            dataset_c_3.setDrawValues(false);

            c_chart.setDescription(null);
            c_chart.setClickable(true);
            c_chart.setFocusableInTouchMode(false);
            c_chart.setFocusable(false);
            c_chart.setTouchEnabled(true);
            c_chart.setScaleEnabled(false);

            c_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            c_chart.getXAxis().setDrawAxisLine(false);
            c_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            c_chart.getXAxis().setTypeface(typeface_Medium);
            c_chart.getXAxis().setYOffset(15f);
            c_chart.getXAxis().setTextSize(10.5f);
            c_chart.fitScreen();
            c_chart.getXAxis().setLabelsToSkip(0);
            float change = c_chart.getScaleX();
            // Zoom scales the x axis as in month view, with every label requested.
            if (c_zoom > 1) {
                c_chart.setScaleMinima(c_zoom, 1f);
                dataset_c.setDrawValues(false);
                dataset_c_2.setDrawValues(false);
                dataset_c_3.setDrawValues(false);
            } else {
                c_chart.fitScreen();
                dataset_c.setDrawValues(false);
                dataset_c_2.setDrawValues(false);
                dataset_c_3.setDrawValues(false);
            }
            // Only the main line gets value text, and only past the size-dependent threshold.
            if (size < 100) {
                if (c_zoom > 7) {
                    dataset_c.setDrawValues(true);
                    dataset_c_2.setDrawValues(false);
                    dataset_c_3.setDrawValues(false);
                }
            } else {
                if (c_zoom > 15) {
                    dataset_c.setDrawValues(true);
                    dataset_c_2.setDrawValues(false);
                    dataset_c_3.setDrawValues(false);
                }
            }


            c_chart.getAxisLeft().setEnabled(false);
            c_chart.getAxisRight().setEnabled(false);
            c_chart.getLegend().setEnabled(false);

            // Year view draws all three lines at width 2 with no circles.
            dataset_c.setDrawCircles(false);
            dataset_c.setLineWidth(2);

            dataset_c_2.setDrawCircles(false);
            dataset_c_2.setLineWidth(2);

            dataset_c_3.setDrawCircles(false);
            dataset_c_3.setLineWidth(2);

            dataset_c.setCircleColor(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_c.setCircleColorHole(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_c.setColor(getResources().getColor(R.color.egg_login_screen_darker));

            dataset_c_2.setCircleColor(getResources().getColor(R.color.green_calori));
            dataset_c_2.setCircleColorHole(getResources().getColor(R.color.green_calori));
            dataset_c_2.setColor(getResources().getColor(R.color.green_calori));

            dataset_c_3.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_c_3.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_c_3.setColor(getResources().getColor(R.color.blue_act));

            if (anim) {
                c_chart.animateX(1000);
            }

            // The selection row starts at the last main value, truncated like the month branch.
            Txt_calori_selected_num.setText((int) (dataset_c.getYVals().get(size - 1)).getVal() + "");

            Txt_date_report.setVisibility(View.INVISIBLE);
            c_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    Txt_calori_selected_num.setText((int) (dataset_c.getYVals().get(entry.getXIndex())).getVal() + "");
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // Both tap rows are shown again after a week build hid them.
            linear_c_1.setVisibility(View.VISIBLE);
            linear_c_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plots daily steps. Beside the chart it reports total and average steps, average and total
     * distance, and average step calories, using three parallel series whose queries end in
     * "step", "step_dis" and "step_cal". Only the step series is drawn; the other two feed the
     * summary figures and the selection row.
     */
    public void p_chart(boolean anim) {
        p_chart = (LineChart) findViewById(R.id.pedometer_chart_report);
        List<Double> AllData = new ArrayList<>();
        List<Double> _AllData = new ArrayList<>();
        List<Double> __AllData = new ArrayList<>();
        if (week) {
            // The three week queries differ only in their last argument.
            ArrayList<Entry> GDB_Array = chartWeek.getChartWeek("waist", "height", "no", db_logs, "step");
            ArrayList<Entry> GBE_Array = chartWeek.getChartWeek("waist", "height", "no", db_logs, "step_dis");
            ArrayList<Entry> GBM_Array = chartWeek.getChartWeek("waist", "height", "no", db_logs, "step_cal");
            // size comes from the step list, and the loops below index the distance and calorie
            // lists with it as well.
            int size = GDB_Array.size();
            dataset_p = new LineDataSet(GDB_Array, "گام");
            ArrayList<String> labels = label.SetLabel_Week();

            AllData.clear();
            _AllData.clear();
            __AllData.clear();
            // The skip-zero filter looks only at steps. With check_p_on, a day with zero steps
            // leaves all three lists together, so the figures cover the same days. Steps 0, 4000
            // and 6000 sum to 10000 either way, and average 5000.0 with the flag on or 3333.3 with
            // it off.
            for (int i = 0; i < size; i++) {
                if (check_p_on) {
                    if (GDB_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                        _AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                        __AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                    }
                } else {
                    AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                    _AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                    __AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                }

            }
            // Txt_num_pedo_1 is the step total and 2 the step average. Txt_num_pedo_3 and 4 are
            // the average and total of the distance series, and 5 the average of the calorie
            // series.
            Txt_num_pedo_1.setText((Math.round(calculateSum(AllData) * 10) / 10.0) + " گام");
            Txt_num_pedo_2.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " گام");

            Txt_num_pedo_3.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " کیلومتر");
            Txt_num_pedo_4.setText((Math.round(calculateSum(_AllData) * 10) / 10.0) + " کیلومتر");
            Txt_num_pedo_5.setText((Math.round(calculateAverage(__AllData) * 10) / 10.0) + " کالری");

            // Only dataset_p goes into the chart.
            LineData data = new LineData(labels, dataset_p);

            MyValueFormatter vF = new MyValueFormatter();

            data.setValueFormatter(vF);
            p_chart.setData((com.github.mikephil.charting.data.LineData) data);
            dataset_p.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_p.setValueTextSize(12);
            dataset_p.setValueTypeface(typeface_Medium);

            // Week view shows every day's step value above its point.
            dataset_p.setDrawValues(true);

            p_chart.setDescription(null);
            p_chart.setClickable(false);
            p_chart.setFocusableInTouchMode(false);
            p_chart.setFocusable(false);
            // Static week view with no touch, as in the other charts.
            p_chart.setTouchEnabled(false);

            p_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            p_chart.getXAxis().setDrawAxisLine(false);
            p_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            p_chart.getXAxis().setTypeface(typeface_Medium);
            p_chart.getXAxis().setYOffset(25f);
            p_chart.getXAxis().setTextSize(10.5f);
            p_chart.getXAxis().setLabelsToSkip(0);
            p_chart.fitScreen();

            p_chart.getAxisLeft().setEnabled(false);
            p_chart.getAxisRight().setEnabled(false);
            p_chart.getLegend().setEnabled(false);

            dataset_p.setLineWidth(2);
            dataset_p.setCircleRadius(6);
            dataset_p.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_p.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_p.setColor(getResources().getColor(R.color.blue_act));

            if (anim) {
                p_chart.animateX(1000);
            }

            // Week view hides both tap rows, since the chart takes no touch.
            linear_p_1.setVisibility(View.GONE);
            linear_p_2.setVisibility(View.GONE);

            String[] before = getNewDate(-6, MiladiDate).split("/");
            int before_month = Integer.parseInt(before[1]);
            int before_day = Integer.parseInt(before[2]);

            String[] after = getNewDate(0, MiladiDate).split("/");
            int after_month = Integer.parseInt(after[1]);
            int after_day = Integer.parseInt(after[2]);
            String before_month_m = getmonth_name(before_month);
            String after_month_m = getmonth_name(after_month);

            Txt_date_report.setVisibility(View.VISIBLE);
            Txt_date_report.setText(before_day + " " + before_month_m + " - " + after_day + " " + after_month_m);
        } else if (month) {
            // Month series are final because the value listener below reads GBE_Array and
            // GBM_Array directly.
            final ArrayList<Entry> GDB_Array = chartWeek.Chart_Past_thirty(30, "waist", "step", 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBE_Array = chartWeek.Chart_Past_thirty(30, "waist", "step_dis", 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBM_Array = chartWeek.Chart_Past_thirty(30, "waist", "step_cal", 1395, "10", 10, "no", db_logs);
            int size = GDB_Array.size();
            dataset_p = new LineDataSet(GDB_Array, "گام");
            // "pedo" is the label type passed for the step chart in month and year views.
            ArrayList<String> labels = label.SetLabel_past_thirty(size, "pedo", db_logs, false);


            AllData.clear();
            _AllData.clear();
            __AllData.clear();

            for (int i = 0; i < size; i++) {
                if (check_p_on) {
                    if (GDB_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                        _AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                        __AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                    }
                } else {
                    AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                    _AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                    __AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                }
            }
            // Month figures keep one decimal, unlike the year branch, which truncates steps and
            // calories to integers.
            Txt_num_pedo_1.setText((Math.round(calculateSum(AllData) * 10) / 10.0) + " گام");
            Txt_num_pedo_2.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " گام");

            Txt_num_pedo_3.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " کیلومتر");
            Txt_num_pedo_4.setText((Math.round(calculateSum(_AllData) * 10) / 10.0) + " کیلومتر");
            Txt_num_pedo_5.setText((Math.round(calculateAverage(__AllData) * 10) / 10.0) + " کالری");

            LineData data = new LineData(labels, dataset_p);

            MyValueFormatter vF = new MyValueFormatter();

            data.setValueFormatter(vF);
            p_chart.setData((com.github.mikephil.charting.data.LineData) data);
            dataset_p.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_p.setValueTextSize(12);
            dataset_p.setValueTypeface(typeface_Medium);

            p_chart.setDescription(null);
            p_chart.setClickable(true);
            p_chart.setFocusableInTouchMode(false);
            p_chart.setFocusable(false);
            p_chart.setTouchEnabled(true);
            // Pinch scaling is off; zoom comes only from p_zoom.
            p_chart.setScaleEnabled(false);

            p_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            p_chart.getXAxis().setDrawAxisLine(false);
            p_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            p_chart.getXAxis().setTypeface(typeface_Medium);
            p_chart.getXAxis().setYOffset(15f);
            p_chart.getXAxis().setTextSize(10.5f);
            p_chart.fitScreen();
            // Same zoom rule as weight_chart: minimum x scale p_zoom above 1, every fourth label
            // at 1, and step values from p_zoom 3.
            if (p_zoom > 1) {
                p_chart.setScaleMinima(p_zoom, 1f);
                p_chart.getXAxis().setLabelsToSkip(0);
                dataset_p.setDrawValues(false);
            } else {
                p_chart.getXAxis().setLabelsToSkip(3);
                p_chart.fitScreen();
                dataset_p.setDrawValues(false);
            }
            if (p_zoom > 2) {
                dataset_p.setDrawValues(true);
            }

            p_chart.getAxisLeft().setEnabled(false);
            p_chart.getAxisRight().setEnabled(false);
            p_chart.getLegend().setEnabled(false);

            dataset_p.setLineWidth(2);
            dataset_p.setCircleRadius(4);
            dataset_p.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_p.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_p.setColor(getResources().getColor(R.color.blue_act));

            if (anim) {
                p_chart.animateX(1000);
            }
            // Tapped points are highlighted in the step line's colour.
            dataset_p.setHighlightEnabled(true);
            dataset_p.setDrawHighlightIndicators(true);
            dataset_p.setHighLightColor(getResources().getColor(R.color.blue_act));

            // The selection row starts at the last day: steps and calories as integers, distance
            // unrounded. Txt_date_select_num_pedo holds the calorie figure.
            Txt_pedo_selected_num.setText((int) (dataset_p.getYVals().get(size - 1)).getVal() + "");
            Txt_pedo_selected_num_2.setText((GBE_Array.get(size - 1)).getVal() + "");
            Txt_date_select_num_pedo.setText((int) (GBM_Array.get(size - 1)).getVal() + "");
            String[] before = getNewDate(-30, MiladiDate).split("/");
            int before_month = Integer.parseInt(before[1]);
            int before_day = Integer.parseInt(before[2]);

            String[] after = getNewDate(0, MiladiDate).split("/");
            int after_month = Integer.parseInt(after[1]);
            int after_day = Integer.parseInt(after[2]);
            String before_month_m = getmonth_name(before_month);
            String after_month_m = getmonth_name(after_month);

            Txt_date_report.setVisibility(View.VISIBLE);
            Txt_date_report.setText(before_day + " " + before_month_m + " - " + after_day + " " + after_month_m);
            // The listener reads dataset_p from the field but GBE_Array and GBM_Array from this
            // call's locals; all three come from the same rebuild.
            p_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    Txt_pedo_selected_num.setText((int) (dataset_p.getYVals().get(entry.getXIndex())).getVal() + "");
                    Txt_pedo_selected_num_2.setText((GBE_Array.get(entry.getXIndex())).getVal() + "");
                    Txt_date_select_num_pedo.setText((int) (GBM_Array.get(entry.getXIndex())).getVal() + "");
                }

                @Override
                public void onNothingSelected() {

                }
            });

            linear_p_1.setVisibility(View.VISIBLE);
            linear_p_2.setVisibility(View.VISIBLE);
        } else if (year) {
            // Year: the same three queries with 365.
            final ArrayList<Entry> GDB_Array = chartWeek.Chart_Past_thirty(365, "waist", "step", 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBE_Array = chartWeek.Chart_Past_thirty(365, "waist", "step_dis", 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBM_Array = chartWeek.Chart_Past_thirty(365, "waist", "step_cal", 1395, "10", 10, "no", db_logs);
            int size = GDB_Array.size();
            dataset_p = new LineDataSet(GDB_Array, "گام");
            // Label detail switches at p_zoom 8 below 100 entries and at 16 otherwise, as in the
            // other year branches.
            ArrayList<String> labels;
            if (size < 100) {
                if (p_zoom > 7) {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "pedo", db_logs, true);
                } else {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "pedo", db_logs, false);
                }
            } else {
                if (p_zoom > 15) {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "pedo", db_logs, true);
                } else {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "pedo", db_logs, false);
                }
            }

            AllData.clear();
            _AllData.clear();
            __AllData.clear();
            for (int i = 0; i < size; i++) {
                if (check_p_on) {
                    if (GDB_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                        _AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                        __AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                    }
                } else {
                    AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                    _AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                    __AllData.add(Double.valueOf(GBM_Array.get(i).getVal()));
                }
            }
            // Year view cuts step total, step average and calorie average to whole numbers with
            // the int cast, so an average of 3333.33 shows as 3333. Distance keeps one decimal.
            Txt_num_pedo_1.setText((int) (calculateSum(AllData) * 1) + " گام");
            Txt_num_pedo_2.setText((int) (calculateAverage(AllData)) + " گام");

            Txt_num_pedo_3.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " کیلومتر");
            Txt_num_pedo_4.setText((Math.round(calculateSum(_AllData) * 10) / 10.0) + " کیلومتر");
            Txt_num_pedo_5.setText((int) calculateAverage(__AllData) + " کالری");

            LineData data = new LineData(labels, dataset_p);

            MyValueFormatter vF = new MyValueFormatter();

            data.setValueFormatter(vF);
            p_chart.setData((com.github.mikephil.charting.data.LineData) data);

            dataset_p.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_p.setValueTextSize(12);
            dataset_p.setValueTypeface(typeface_Medium);
            // Value text starts off and returns only past the zoom threshold below.
            dataset_p.setDrawValues(false);

            p_chart.setDescription(null);
            p_chart.setClickable(true);
            p_chart.setFocusableInTouchMode(false);
            p_chart.setFocusable(false);
            p_chart.setTouchEnabled(true);
            p_chart.setScaleEnabled(false);

            p_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            p_chart.getXAxis().setDrawAxisLine(false);
            p_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            p_chart.getXAxis().setTypeface(typeface_Medium);
            p_chart.getXAxis().setYOffset(15f);
            p_chart.getXAxis().setTextSize(10.5f);
            p_chart.fitScreen();
            p_chart.getXAxis().setLabelsToSkip(0);
            float change = p_chart.getScaleX();
            // Zoom scales the x axis by p_zoom; value text then follows the size rule.
            if (p_zoom > 1) {
                p_chart.setScaleMinima(p_zoom, 1f);
                dataset_p.setDrawValues(false);
            } else {
                p_chart.fitScreen();
                dataset_p.setDrawValues(false);
            }
            if (size < 100) {
                if (p_zoom > 7) {
                    dataset_p.setDrawValues(true);
                }
            } else {
                if (p_zoom > 15) {
                    dataset_p.setDrawValues(true);
                }

            }

            p_chart.getAxisLeft().setEnabled(false);
            p_chart.getAxisRight().setEnabled(false);
            p_chart.getLegend().setEnabled(false);

            // Year view draws only the line, with no circles.
            dataset_p.setDrawCircles(false);
            dataset_p.setLineWidth(2);
            dataset_p.setCircleRadius(4);
            dataset_p.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_p.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_p.setColor(getResources().getColor(R.color.blue_act));

            if (anim) {
                p_chart.animateX(1000);
            }

            // Year selection reads GDB_Array directly, the same list that dataset_p wraps.
            Txt_pedo_selected_num.setText((int) (GDB_Array.get(size - 1)).getVal() + "");
            Txt_pedo_selected_num_2.setText((GBE_Array.get(size - 1)).getVal() + "");
            Txt_date_select_num_pedo.setText((int) (GBM_Array.get(size - 1)).getVal() + "");

            Txt_date_report.setVisibility(View.INVISIBLE);
            p_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    Txt_pedo_selected_num.setText((int) (GDB_Array.get(entry.getXIndex())).getVal() + "");
                    Txt_pedo_selected_num_2.setText((GBE_Array.get(entry.getXIndex())).getVal() + "");
                    Txt_date_select_num_pedo.setText((int) (GBM_Array.get(entry.getXIndex())).getVal() + "");
                }

                @Override
                public void onNothingSelected() {

                }
            });

            // Both tap rows are shown again after a week build hid them.
            linear_p_1.setVisibility(View.VISIBLE);
            linear_p_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plots nutrient series chosen by plate_chart_id (carb, protein, fat, fiber, water) and shows
     * averages for all five, whatever is plotted. Every call builds and styles all five datasets,
     * but only those added to dataSets_plate appear. A sixth series (energy in week view,
     * argument-2 calories in month and year) is never charted and serves only the skip-zero
     * filter.
     */
    public void plate_chart(boolean anim) {
        plate_chart = (LineChart) findViewById(R.id.plate_chart_report);

        // Five summary lists, for carb, protein, fiber, fat and water in that variable order.
        List<Double> AllData = new ArrayList<>();
        List<Double> _AllData = new ArrayList<>();
        List<Double> __AllData = new ArrayList<>();
        List<Double> ___AllData = new ArrayList<>();
        List<Double> ____AllData = new ArrayList<>();
        if (week) {

            // GBC_Array is the "protin" query and GBP_Array the "carb" query. dataset_plate_pro
            // wraps the first and dataset_plate_carb the second.
            ArrayList<Entry> GBC_Array = chartWeek.getChartWeek_calori_type("protin", "protin", "no", db_logs, true, false, 0, 3);
            ArrayList<Entry> GBP_Array = chartWeek.getChartWeek_calori_type("carb", "carb", "no", db_logs, true, false, 0, 3);
            ArrayList<Entry> GBF_Array = chartWeek.getChartWeek_calori_type("fiber", "fiber", "no", db_logs, true, false, 0, 3);
            ArrayList<Entry> GBCr_Array = chartWeek.getChartWeek_calori_type("fat", "fat", "no", db_logs, true, false, 0, 3);
            // The water query differs from the others in its first argument and in its last (5
            // instead of 3).
            ArrayList<Entry> GBW_Array = chartWeek.getChartWeek_calori_type("waist", "water", "no", db_logs, true, false, 0, 5);
            ArrayList<Entry> GBEn_Array = chartWeek.getChartWeek_calori_type("energy", "energy", "no", db_logs, true, false, 0, 3);
            // size comes from the protein list, and every loop below indexes all six lists with
            // it.
            int size = GBC_Array.size();
            // The dataset labels are never displayed, because the legend is turned off below.
            dataset_plate_pro = new LineDataSet(GBC_Array, "کالری جذب شده");
            dataset_plate_carb = new LineDataSet(GBP_Array, "کالری");
            dataset_plate_fat = new LineDataSet(GBCr_Array, "کالری سوزانده شده");
            dataset_plate_fiber = new LineDataSet(GBF_Array, "کالری سوزانده شده");
            dataset_plate_water = new LineDataSet(GBW_Array, "کالری سوزانده شده");
            ArrayList<String> labels = label.SetLabel_Week();
            dataSets_plate = new ArrayList<>();


            // plate_chart_id decides which datasets enter the LineData. Id 6 adds carb, protein,
            // fat and fiber, but not water.
            switch (plate_chart_id) {
                case 1:
                    dataSets_plate.add(dataset_plate_carb);
                    break;
                case 2:
                    dataSets_plate.add(dataset_plate_pro);
                    break;
                case 3:
                    dataSets_plate.add(dataset_plate_fat);
                    break;
                case 4:
                    dataSets_plate.add(dataset_plate_fiber);
                    break;
                case 5:
                    dataSets_plate.add(dataset_plate_water);
                    break;
                case 6:
                    dataSets_plate.add(dataset_plate_carb);
                    dataSets_plate.add(dataset_plate_pro);
                    dataSets_plate.add(dataset_plate_fat);
                    dataSets_plate.add(dataset_plate_fiber);
                    break;
            }

            AllData.clear();
            _AllData.clear();
            __AllData.clear();
            ___AllData.clear();
            ____AllData.clear();

            // With check_plate_on, the four nutrient lists keep a day only if the energy series is
            // non-zero that day. Water is kept whenever its own value is non-zero, so a day with
            // zero energy but 3 of water still counts for water. With the flag off, every day
            // counts.
            for (int i = 0; i < size; i++) {
                if (check_plate_on) {
                    if (GBEn_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GBP_Array.get(i).getVal()));
                        _AllData.add(Double.valueOf(GBC_Array.get(i).getVal()));
                        __AllData.add(Double.valueOf(GBF_Array.get(i).getVal()));
                        ___AllData.add(Double.valueOf(GBCr_Array.get(i).getVal()));
                    }
                    if (GBW_Array.get(i).getVal() != 0) {
                        ____AllData.add(Double.valueOf(GBW_Array.get(i).getVal()));
                    }
                } else {
                    AllData.add(Double.valueOf(GBP_Array.get(i).getVal()));
                    _AllData.add(Double.valueOf(GBC_Array.get(i).getVal()));
                    __AllData.add(Double.valueOf(GBF_Array.get(i).getVal()));
                    ____AllData.add(Double.valueOf(GBW_Array.get(i).getVal()));
                    ___AllData.add(Double.valueOf(GBCr_Array.get(i).getVal()));
                }
            }
            // Figures 1 to 5 are the carb, protein, fat, fiber and water averages; water has its
            // own unit suffix.
            Txt_num_plate_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_2.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_3.setText((Math.round(calculateAverage(___AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_4.setText((Math.round(calculateAverage(__AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_5.setText((Math.round(calculateAverage(____AllData) * 10) / 10.0) + " لیوان");

            LineData data = new LineData(labels, dataSets_plate);

            // Whole-number value text for every nutrient line.
            MyValueFormatter_2 vF = new MyValueFormatter_2();
            data.setValueFormatter(vF);
            plate_chart.setData((com.github.mikephil.charting.data.LineData) data);
            // All five datasets get value styling, whichever ones plate_chart_id put in the chart.
            dataset_plate_carb.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_carb.setValueTextSize(12);
            dataset_plate_carb.setValueTypeface(typeface_Medium);

            dataset_plate_carb.setDrawValues(true);

            dataset_plate_pro.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_pro.setValueTextSize(12);
            dataset_plate_pro.setValueTypeface(typeface_Medium);

            dataset_plate_pro.setDrawValues(true);

            dataset_plate_fat.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_fat.setValueTextSize(12);
            dataset_plate_fat.setValueTypeface(typeface_Medium);

            dataset_plate_fat.setDrawValues(true);


            dataset_plate_fiber.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_fiber.setValueTextSize(12);
            dataset_plate_fiber.setValueTypeface(typeface_Medium);

            dataset_plate_fiber.setDrawValues(true);


            dataset_plate_water.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_water.setValueTextSize(12);
            dataset_plate_water.setValueTypeface(typeface_Medium);

            dataset_plate_water.setDrawValues(true);

            // Static week view, as in the other charts.
            plate_chart.setDescription(null);
            plate_chart.setClickable(false);
            plate_chart.setFocusableInTouchMode(false);
            plate_chart.setFocusable(false);
            plate_chart.setTouchEnabled(false);

            plate_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            plate_chart.getXAxis().setDrawAxisLine(false);
            plate_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            plate_chart.getXAxis().setTypeface(typeface_Medium);
            plate_chart.getXAxis().setYOffset(25f);
            plate_chart.getXAxis().setTextSize(10.5f);
            plate_chart.getXAxis().setLabelsToSkip(0);
            plate_chart.fitScreen();

            plate_chart.getAxisLeft().setEnabled(false);
            plate_chart.getAxisRight().setEnabled(false);
            plate_chart.getLegend().setEnabled(false);

            // All plate lines share width 2 and radius 4 in week view; only their colours differ.
            dataset_plate_carb.setLineWidth(2);
            dataset_plate_carb.setCircleRadius(4);

            dataset_plate_pro.setLineWidth(2);
            dataset_plate_pro.setCircleRadius(4);

            dataset_plate_water.setLineWidth(2);
            dataset_plate_water.setCircleRadius(4);

            dataset_plate_fat.setLineWidth(2);
            dataset_plate_fat.setCircleRadius(4);

            dataset_plate_fiber.setLineWidth(2);
            dataset_plate_fiber.setCircleRadius(4);


            dataset_plate_carb.setCircleColor(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_plate_carb.setCircleColorHole(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_plate_carb.setColor(getResources().getColor(R.color.egg_login_screen_darker));

            dataset_plate_pro.setCircleColor(getResources().getColor(R.color.protein_plate));
            dataset_plate_pro.setCircleColorHole(getResources().getColor(R.color.protein_plate));
            dataset_plate_pro.setColor(getResources().getColor(R.color.protein_plate));

            dataset_plate_water.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_plate_water.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_plate_water.setColor(getResources().getColor(R.color.blue_act));

            dataset_plate_fat.setCircleColor(getResources().getColor(R.color.layout_orange_3));
            dataset_plate_fat.setCircleColorHole(getResources().getColor(R.color.layout_orange_3));
            dataset_plate_fat.setColor(getResources().getColor(R.color.layout_orange_3));

            dataset_plate_fiber.setCircleColor(getResources().getColor(R.color.vegetable_plate));
            dataset_plate_fiber.setCircleColorHole(getResources().getColor(R.color.vegetable_plate));
            dataset_plate_fiber.setColor(getResources().getColor(R.color.vegetable_plate));

            if (anim) {
                plate_chart.animateX(1000);
            }

            // Both tap rows are hidden in week view.
            linear_plate_1.setVisibility(View.GONE);
            linear_plate_2.setVisibility(View.GONE);

            String[] before = getNewDate(-6, MiladiDate).split("/");
            int before_month = Integer.parseInt(before[1]);
            int before_day = Integer.parseInt(before[2]);

            String[] after = getNewDate(0, MiladiDate).split("/");
            int after_month = Integer.parseInt(after[1]);
            int after_day = Integer.parseInt(after[2]);
            String before_month_m = getmonth_name(before_month);
            String after_month_m = getmonth_name(after_month);

            Txt_date_report.setVisibility(View.VISIBLE);
            Txt_date_report.setText(before_day + " " + before_month_m + " - " + after_day + " " + after_month_m);

        } else if (month) {
            // Month: the five nutrient queries pass 0 as the third argument. GBEN_Array ("calori",
            // 2) is used only by the filter. Here GDB_Array holds protein and GBE_Array carb.
            final ArrayList<Entry> GDB_Array = chartWeek.Chart_Past_thirty_calori(30, "protin", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBE_Array = chartWeek.Chart_Past_thirty_calori(30, "carb", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GDBf_Array = chartWeek.Chart_Past_thirty_calori(30, "fiber", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBEf_Array = chartWeek.Chart_Past_thirty_calori(30, "fat", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBEW_Array = chartWeek.Chart_Past_thirty_calori(30, "water", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBEN_Array = chartWeek.Chart_Past_thirty_calori(30, "calori", 2, 1395, "10", 10, "no", db_logs);
            int size = GDB_Array.size();
            dataset_plate_carb = new LineDataSet(GBE_Array, "کالری");
            dataset_plate_pro = new LineDataSet(GDB_Array, "کالری جذب شده");
            dataset_plate_fat = new LineDataSet(GBEf_Array, "کالری سوزانده شده");
            dataset_plate_fiber = new LineDataSet(GDBf_Array, "کالری سوزانده شده");
            dataset_plate_water = new LineDataSet(GBEW_Array, "کالری سوزانده شده");

            // The month plate chart reuses the "calori" label type; the year branch passes
            // "plate".
            ArrayList<String> labels = label.SetLabel_past_thirty(size, "calori", db_logs, false);

            dataSets_plate = new ArrayList<>();
            // Both tap rows are made visible first. Case 6 hides the second one again, and the tap
            // listener keeps it hidden for that id.
            linear_plate_1.setVisibility(View.VISIBLE);
            linear_plate_2.setVisibility(View.VISIBLE);
            // For a single series, the title and that series' last value are set here, and the
            // unit suffix depends on the nutrient.
            switch (plate_chart_id) {
                case 1:
                    dataSets_plate.add(dataset_plate_carb);
                    Txt_plate_selected_title.setText("مقدار کربوهیدرات:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_carb.getYVals().get(size - 1)).getVal() + " گرم");
                    break;
                case 2:
                    dataSets_plate.add(dataset_plate_pro);
                    Txt_plate_selected_title.setText("مقدار پروتئین:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_pro.getYVals().get(size - 1)).getVal() + " گرم");
                    break;
                case 3:
                    dataSets_plate.add(dataset_plate_fat);
                    Txt_plate_selected_title.setText("مقدار چربی:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_fat.getYVals().get(size - 1)).getVal() + " گرم");
                    break;
                case 4:
                    dataSets_plate.add(dataset_plate_fiber);
                    Txt_plate_selected_title.setText("مقدار فیبر:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_fiber.getYVals().get(size - 1)).getVal() + " گرم");
                    break;
                case 5:
                    dataSets_plate.add(dataset_plate_water);
                    Txt_plate_selected_title.setText("مقدار آب:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_water.getYVals().get(size - 1)).getVal() + " لیوان آب");
                    break;
                case 6:
                    dataSets_plate.add(dataset_plate_carb);
                    dataSets_plate.add(dataset_plate_pro);
                    dataSets_plate.add(dataset_plate_fat);
                    dataSets_plate.add(dataset_plate_fiber);
                    linear_plate_2.setVisibility(View.GONE);
                    break;
            }


            AllData.clear();
            _AllData.clear();
            __AllData.clear();
            ___AllData.clear();
            ____AllData.clear();
            for (int i = 0; i < size; i++) {
                if (check_plate_on) {
                    Log.e("plate", GBEN_Array + "");
                    // The four nutrient lists are filtered on GBEN_Array, as the week branch
                    // filters on energy; water is filtered on its own zeros.
                    if (GBEN_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                        _AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                        __AllData.add(Double.valueOf(GDBf_Array.get(i).getVal()));
                        ___AllData.add(Double.valueOf(GBEf_Array.get(i).getVal()));
                    }
                    if (GBEW_Array.get(i).getVal() != 0) {
                        ____AllData.add(Double.valueOf(GBEW_Array.get(i).getVal()));
                    }
                } else {
                    AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                    _AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                    ____AllData.add(Double.valueOf(GBEW_Array.get(i).getVal()));
                    __AllData.add(Double.valueOf(GDBf_Array.get(i).getVal()));
                    ___AllData.add(Double.valueOf(GBEf_Array.get(i).getVal()));
                }

            }
            // Same five averages and units as the week branch.
            Txt_num_plate_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_2.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_3.setText((Math.round(calculateAverage(___AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_4.setText((Math.round(calculateAverage(__AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_5.setText((Math.round(calculateAverage(____AllData) * 10) / 10.0) + " لیوان");

            LineData data = new LineData(labels, dataSets_plate);

            MyValueFormatter_2 vF = new MyValueFormatter_2();
            data.setValueFormatter(vF);
            plate_chart.setData((com.github.mikephil.charting.data.LineData) data);
            dataset_plate_carb.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_carb.setValueTextSize(12);
            dataset_plate_carb.setValueTypeface(typeface_Medium);
            dataset_plate_carb.setDrawValues(true);

            dataset_plate_pro.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_pro.setValueTextSize(12);
            dataset_plate_pro.setValueTypeface(typeface_Medium);
            dataset_plate_pro.setDrawValues(true);

            dataset_plate_fat.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_fat.setValueTextSize(12);
            dataset_plate_fat.setValueTypeface(typeface_Medium);
            dataset_plate_fat.setDrawValues(true);

            dataset_plate_fiber.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_fiber.setValueTextSize(12);
            dataset_plate_fiber.setValueTypeface(typeface_Medium);
            dataset_plate_fiber.setDrawValues(true);

            dataset_plate_water.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_water.setValueTextSize(12);
            dataset_plate_water.setValueTypeface(typeface_Medium);
            dataset_plate_water.setDrawValues(true);

            // Touch is on so taps update the selection row; pinch scaling is off.
            plate_chart.setDescription(null);
            plate_chart.setFocusableInTouchMode(false);
            plate_chart.setFocusable(false);
            plate_chart.setTouchEnabled(true);
            plate_chart.setScaleEnabled(false);

            plate_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            plate_chart.getXAxis().setDrawAxisLine(false);
            plate_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            plate_chart.getXAxis().setTypeface(typeface_Medium);
            plate_chart.getXAxis().setYOffset(15f);
            plate_chart.getXAxis().setTextSize(10.5f);
            plate_chart.fitScreen();
            // Zoom follows weight_chart. From plate_zoom 3, all five datasets get value text.
            if (plate_zoom > 1) {
                plate_chart.setScaleMinima(plate_zoom, 1f);
                plate_chart.getXAxis().setLabelsToSkip(0);
                dataset_plate_carb.setDrawValues(false);
                dataset_plate_pro.setDrawValues(false);
                dataset_plate_fat.setDrawValues(false);
                dataset_plate_fiber.setDrawValues(false);
                dataset_plate_water.setDrawValues(false);
            } else {
                plate_chart.getXAxis().setLabelsToSkip(3);
                plate_chart.fitScreen();
                dataset_plate_carb.setDrawValues(false);
                dataset_plate_pro.setDrawValues(false);
                dataset_plate_fat.setDrawValues(false);
                dataset_plate_fiber.setDrawValues(false);
                dataset_plate_water.setDrawValues(false);
            }
            if (plate_zoom > 2) {
                dataset_plate_carb.setDrawValues(true);
                dataset_plate_pro.setDrawValues(true);
                dataset_plate_fat.setDrawValues(true);
                dataset_plate_fiber.setDrawValues(true);
                dataset_plate_water.setDrawValues(true);
            }

            plate_chart.getAxisLeft().setEnabled(false);
            plate_chart.getAxisRight().setEnabled(false);
            plate_chart.getLegend().setEnabled(false);

            dataset_plate_carb.setLineWidth(2);
            dataset_plate_carb.setCircleRadius(4);

            dataset_plate_pro.setLineWidth(2);
            dataset_plate_pro.setCircleRadius(4);

            dataset_plate_water.setLineWidth(2);
            dataset_plate_water.setCircleRadius(4);

            dataset_plate_fat.setLineWidth(2);
            dataset_plate_fat.setCircleRadius(4);

            dataset_plate_fiber.setLineWidth(2);
            dataset_plate_fiber.setCircleRadius(4);


            dataset_plate_carb.setCircleColor(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_plate_carb.setCircleColorHole(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_plate_carb.setColor(getResources().getColor(R.color.egg_login_screen_darker));

            dataset_plate_pro.setCircleColor(getResources().getColor(R.color.protein_plate));
            dataset_plate_pro.setCircleColorHole(getResources().getColor(R.color.protein_plate));
            dataset_plate_pro.setColor(getResources().getColor(R.color.protein_plate));

            dataset_plate_water.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_plate_water.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_plate_water.setColor(getResources().getColor(R.color.blue_act));

            dataset_plate_fat.setCircleColor(getResources().getColor(R.color.layout_orange_3));
            dataset_plate_fat.setCircleColorHole(getResources().getColor(R.color.layout_orange_3));
            dataset_plate_fat.setColor(getResources().getColor(R.color.layout_orange_3));

            dataset_plate_fiber.setCircleColor(getResources().getColor(R.color.vegetable_plate));
            dataset_plate_fiber.setCircleColorHole(getResources().getColor(R.color.vegetable_plate));
            dataset_plate_fiber.setColor(getResources().getColor(R.color.vegetable_plate));

            if (anim) {
                plate_chart.animateX(1000);
            }

            // Month caption from 30 days back to today, the same as the other month branches.
            String[] before = getNewDate(-30, MiladiDate).split("/");
            int before_month = Integer.parseInt(before[1]);
            int before_day = Integer.parseInt(before[2]);

            String[] after = getNewDate(0, MiladiDate).split("/");
            int after_month = Integer.parseInt(after[1]);
            int after_day = Integer.parseInt(after[2]);
            String before_month_m = getmonth_name(before_month);
            String after_month_m = getmonth_name(after_month);
            Txt_date_report.setVisibility(View.VISIBLE);
            Txt_date_report.setText(before_day + " " + before_month_m + " - " + after_day + " " + after_month_m);
            // The listener switches on plate_chart_id at tap time. For id 6 it only keeps
            // linear_plate_2 hidden.
            plate_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    switch (plate_chart_id) {
                        case 1:
                            Txt_plate_selected_num.setText((int) (dataset_plate_carb.getYVals().get(entry.getXIndex())).getVal() + " " + "گرم");
                            break;
                        case 2:
                            Txt_plate_selected_num.setText((int) (dataset_plate_pro.getYVals().get(entry.getXIndex())).getVal() + " گرم");
                            break;
                        case 3:
                            Txt_plate_selected_num.setText((int) (dataset_plate_fat.getYVals().get(entry.getXIndex())).getVal() + " گرم");
                            break;
                        case 4:
                            Txt_plate_selected_num.setText((int) (dataset_plate_fiber.getYVals().get(entry.getXIndex())).getVal() + " گرم");
                            break;
                        case 5:
                            Txt_plate_selected_num.setText((int) (dataset_plate_water.getYVals().get(entry.getXIndex())).getVal() + " لیوان آب");
                            break;
                        case 6:
                            linear_plate_2.setVisibility(View.GONE);
                            break;

                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });

        } else if (year) {
            // Year: the same six queries with 365.
            final ArrayList<Entry> GDB_Array = chartWeek.Chart_Past_thirty_calori(365, "protin", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBE_Array = chartWeek.Chart_Past_thirty_calori(365, "carb", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GDBf_Array = chartWeek.Chart_Past_thirty_calori(365, "fiber", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBEf_Array = chartWeek.Chart_Past_thirty_calori(365, "fat", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBEW_Array = chartWeek.Chart_Past_thirty_calori(365, "water", 0, 1395, "10", 10, "no", db_logs);
            final ArrayList<Entry> GBEN_Array = chartWeek.Chart_Past_thirty_calori(365, "calori", 2, 1395, "10", 10, "no", db_logs);
            int size = GDB_Array.size();
            dataset_plate_carb = new LineDataSet(GBE_Array, "کالری");
            dataset_plate_pro = new LineDataSet(GDB_Array, "کالری جذب شده");

            dataset_plate_fat = new LineDataSet(GBEf_Array, "کالری سوزانده شده");
            dataset_plate_fiber = new LineDataSet(GDBf_Array, "کالری سوزانده شده");
            dataset_plate_water = new LineDataSet(GBEW_Array, "کالری سوزانده شده");

            ArrayList<String> labels;

            // Labels use the "plate" type string. The detailed form starts above plate_zoom 7 for
            // fewer than 100 entries and above 15 otherwise.
            if (size < 100) {
                if (plate_zoom > 7) {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "plate", db_logs, true);
                } else {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "plate", db_logs, false);
                }
            } else {
                if (plate_zoom > 15) {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "plate", db_logs, true);
                } else {
                    labels = label.SetLabel_past_thirty(GDB_Array.size(), "plate", db_logs, false);
                }
            }

            dataSets_plate = new ArrayList<>();
            // Same selection as the month branch: one dataset plus its latest value, or four lines
            // with no single value for id 6.
            switch (plate_chart_id) {
                case 1:
                    dataSets_plate.add(dataset_plate_carb);
                    Txt_plate_selected_title.setText("مقدار کربوهیدرات:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_carb.getYVals().get(size - 1)).getVal() + " گرم");
                    break;
                case 2:
                    dataSets_plate.add(dataset_plate_pro);
                    Txt_plate_selected_title.setText("مقدار پروتئین:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_pro.getYVals().get(size - 1)).getVal() + " گرم");
                    break;
                case 3:
                    dataSets_plate.add(dataset_plate_fat);
                    Txt_plate_selected_title.setText("مقدار چربی:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_fat.getYVals().get(size - 1)).getVal() + " گرم");
                    break;
                case 4:
                    dataSets_plate.add(dataset_plate_fiber);
                    Txt_plate_selected_title.setText("مقدار فیبر:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_fiber.getYVals().get(size - 1)).getVal() + " گرم");
                    break;
                case 5:
                    dataSets_plate.add(dataset_plate_water);
                    Txt_plate_selected_title.setText("مقدار آب:");
                    Txt_plate_selected_num.setText((int) (dataset_plate_water.getYVals().get(size - 1)).getVal() + " لیوان آب");
                    break;
                case 6:
                    dataSets_plate.add(dataset_plate_carb);
                    dataSets_plate.add(dataset_plate_pro);
                    dataSets_plate.add(dataset_plate_fat);
                    dataSets_plate.add(dataset_plate_fiber);
                    linear_plate_2.setVisibility(View.GONE);
                    break;
            }

            AllData.clear();
            _AllData.clear();
            __AllData.clear();
            ___AllData.clear();
            ____AllData.clear();
            // The same filter as the month branch: nutrients keyed to the calorie series, water to
            // its own values.
            for (int i = 0; i < size; i++) {
                if (check_plate_on) {
                    if (GBEN_Array.get(i).getVal() != 0) {
                        AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                        _AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                        __AllData.add(Double.valueOf(GDBf_Array.get(i).getVal()));
                        ___AllData.add(Double.valueOf(GBEf_Array.get(i).getVal()));
                    }
                    if (GBEW_Array.get(i).getVal() != 0) {
                        ____AllData.add(Double.valueOf(GBEW_Array.get(i).getVal()));
                    }

                } else {
                    AllData.add(Double.valueOf(GBE_Array.get(i).getVal()));
                    _AllData.add(Double.valueOf(GDB_Array.get(i).getVal()));
                    ____AllData.add(Double.valueOf(GBEW_Array.get(i).getVal()));
                    __AllData.add(Double.valueOf(GDBf_Array.get(i).getVal()));
                    ___AllData.add(Double.valueOf(GBEf_Array.get(i).getVal()));
                }
            }
            // The year figures use the same rounding and order as week and month.
            Txt_num_plate_1.setText((Math.round(calculateAverage(AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_2.setText((Math.round(calculateAverage(_AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_3.setText((Math.round(calculateAverage(___AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_4.setText((Math.round(calculateAverage(__AllData) * 10) / 10.0) + " گرم");
            Txt_num_plate_5.setText((Math.round(calculateAverage(____AllData) * 10) / 10.0) + " لیوان");

            final LineData data = new LineData(labels, dataSets_plate);

            MyValueFormatter_2 vF = new MyValueFormatter_2();
            data.setValueFormatter(vF);
            plate_chart.setData((com.github.mikephil.charting.data.LineData) data);


            dataset_plate_carb.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_carb.setValueTextSize(12);
            dataset_plate_carb.setValueTypeface(typeface_Medium);
            dataset_plate_carb.setDrawValues(true);

            dataset_plate_pro.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_pro.setValueTextSize(12);
            dataset_plate_pro.setValueTypeface(typeface_Medium);
            dataset_plate_pro.setDrawValues(true);

            dataset_plate_fat.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_fat.setValueTextSize(12);
            dataset_plate_fat.setValueTypeface(typeface_Medium);
            dataset_plate_fat.setDrawValues(true);

            dataset_plate_fiber.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_fiber.setValueTextSize(12);
            dataset_plate_fiber.setValueTypeface(typeface_Medium);
            dataset_plate_fiber.setDrawValues(true);

            dataset_plate_water.setValueTextColor(getResources().getColor(R.color.Gray_5));
            dataset_plate_water.setValueTextSize(12);
            dataset_plate_water.setValueTypeface(typeface_Medium);
            dataset_plate_water.setDrawValues(true);

            plate_chart.setDescription(null);
            // Touch on and scaling off, as in the other year charts.
            plate_chart.setClickable(true);
            plate_chart.setFocusableInTouchMode(false);
            plate_chart.setFocusable(false);
            plate_chart.setTouchEnabled(true);
            plate_chart.setScaleEnabled(false);

            plate_chart.getXAxis().setGridColor(getResources().getColor(R.color.Gray_3));
            plate_chart.getXAxis().setDrawAxisLine(false);
            plate_chart.getXAxis().setTextColor(getResources().getColor(R.color.Gray_5));
            plate_chart.getXAxis().setTypeface(typeface_Medium);
            plate_chart.getXAxis().setYOffset(15f);
            plate_chart.getXAxis().setTextSize(10.5f);
            plate_chart.fitScreen();
            plate_chart.getXAxis().setLabelsToSkip(0);
            float change = plate_chart.getScaleX();
            // Zoom scales the x axis by plate_zoom with every label requested; value text follows
            // the size rule below.
            if (plate_zoom > 1) {
                plate_chart.setScaleMinima(plate_zoom, 1f);
                dataset_plate_carb.setDrawValues(false);
                dataset_plate_pro.setDrawValues(false);
                dataset_plate_fat.setDrawValues(false);
                dataset_plate_fiber.setDrawValues(false);
                dataset_plate_water.setDrawValues(false);
            } else {
                plate_chart.fitScreen();

                dataset_plate_carb.setDrawValues(false);
                dataset_plate_pro.setDrawValues(false);
                dataset_plate_fat.setDrawValues(false);
                dataset_plate_fiber.setDrawValues(false);
                dataset_plate_water.setDrawValues(false);
            }
            // With fewer than 100 entries, all five lines get value text above plate_zoom 7; with
            // more, above 15.
            if (size < 100) {
                if (plate_zoom > 7) {
                    dataset_plate_carb.setDrawValues(true);
                    dataset_plate_pro.setDrawValues(true);
                    dataset_plate_fat.setDrawValues(true);
                    dataset_plate_fiber.setDrawValues(true);
                    dataset_plate_water.setDrawValues(true);

                }
            } else {
                if (plate_zoom > 15) {
                    dataset_plate_carb.setDrawValues(true);
                    dataset_plate_pro.setDrawValues(true);
                    dataset_plate_fat.setDrawValues(true);
                    dataset_plate_fiber.setDrawValues(true);
                    dataset_plate_water.setDrawValues(true);
                }
            }


            plate_chart.getAxisLeft().setEnabled(false);
            plate_chart.getAxisRight().setEnabled(false);
            plate_chart.getLegend().setEnabled(false);

            // Year view draws the nutrient lines without circles.
            dataset_plate_carb.setLineWidth(2);
            dataset_plate_carb.setDrawCircles(false);

            dataset_plate_pro.setLineWidth(2);
            dataset_plate_pro.setDrawCircles(false);

            dataset_plate_water.setLineWidth(2);
            dataset_plate_water.setDrawCircles(false);

            dataset_plate_fat.setLineWidth(2);
            dataset_plate_fat.setDrawCircles(false);

            dataset_plate_fiber.setLineWidth(2);
            dataset_plate_fiber.setDrawCircles(false);

            dataset_plate_carb.setCircleColor(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_plate_carb.setCircleColorHole(getResources().getColor(R.color.egg_login_screen_darker));
            dataset_plate_carb.setColor(getResources().getColor(R.color.egg_login_screen_darker));

            dataset_plate_pro.setCircleColor(getResources().getColor(R.color.protein_plate));
            dataset_plate_pro.setCircleColorHole(getResources().getColor(R.color.protein_plate));
            dataset_plate_pro.setColor(getResources().getColor(R.color.protein_plate));

            dataset_plate_water.setCircleColor(getResources().getColor(R.color.blue_act));
            dataset_plate_water.setCircleColorHole(getResources().getColor(R.color.blue_act));
            dataset_plate_water.setColor(getResources().getColor(R.color.blue_act));

            dataset_plate_fat.setCircleColor(getResources().getColor(R.color.layout_orange_3));
            dataset_plate_fat.setCircleColorHole(getResources().getColor(R.color.layout_orange_3));
            dataset_plate_fat.setColor(getResources().getColor(R.color.layout_orange_3));

            dataset_plate_fiber.setCircleColor(getResources().getColor(R.color.vegetable_plate));
            dataset_plate_fiber.setCircleColorHole(getResources().getColor(R.color.vegetable_plate));
            dataset_plate_fiber.setColor(getResources().getColor(R.color.vegetable_plate));

            if (anim) {
                plate_chart.animateX(1000);
            }


            Txt_date_report.setVisibility(View.INVISIBLE);
            // Year tap handling matches the month listener.
            plate_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    switch (plate_chart_id) {
                        case 1:
                            Txt_plate_selected_num.setText((int) (dataset_plate_carb.getYVals().get(entry.getXIndex())).getVal() + " " + "گرم");
                            break;
                        case 2:
                            Txt_plate_selected_num.setText((int) (dataset_plate_pro.getYVals().get(entry.getXIndex())).getVal() + " گرم");
                            break;
                        case 3:
                            Txt_plate_selected_num.setText((int) (dataset_plate_fat.getYVals().get(entry.getXIndex())).getVal() + " گرم");
                            break;
                        case 4:
                            Txt_plate_selected_num.setText((int) (dataset_plate_fiber.getYVals().get(entry.getXIndex())).getVal() + " گرم");
                            break;
                        case 5:
                            Txt_plate_selected_num.setText((int) (dataset_plate_water.getYVals().get(entry.getXIndex())).getVal() + " لیوان آب");
                            break;
                        case 6:
                            linear_plate_2.setVisibility(View.GONE);
                            break;

                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // Unlike the month branch, row visibility is set after building: row 1 always, and row
            // 2 only for a single series.
            linear_plate_1.setVisibility(View.VISIBLE);
            if (plate_chart_id != 6) {
                linear_plate_2.setVisibility(View.VISIBLE);
            }

        }
    }

    // Chart value formatters
    public class MyValueFormatter implements ValueFormatter {
        /**
         * Rounds to one decimal and concatenates the double: 72.46 gives "72.5" and 80.0 gives
         * "80.0". Used by the weight and step charts.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + Math.round(value * 10.0) / 10.0;
        }
    }

    /**
     * Prints the value rounded to a whole number. Math.round on a float returns an int, so 1849.5
     * gives "1850" with no decimal point. Used by the calorie and plate charts.
     */
    public class MyValueFormatter_2 implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + Math.round(value);
        }
    }

    /**
     * Arithmetic mean of the list. An empty list returns 0.0 instead of dividing by zero, so a
     * skip-zero filter that removes every day shows 0.0. Example: 70.0, 72.0 and 74.0 give 72.0.
     */
    private double calculateAverage(List<Double> marks) {
        Double sum = 0D;
        if (!marks.isEmpty()) {
            for (Double mark : marks) {
                sum += mark;
            }
            return sum / marks.size();
        }
        return sum;
    }

    /**
     * Plain total of the list; an empty list gives 0.0.
     */
    private Double calculateSum(List<Double> marks) {
        Double sum = 0D;
        for (Double mark : marks) {
            sum += mark;
        }
        return sum;
    }

    /**
     * Shows txt in a custom toast inflated from toast_egg_layout, at the bottom with a 120-pixel
     * upward offset, for a short duration. The share code uses it when the image cannot be stored.
     */
    public void MyToast(String txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(typeface_Medium);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    //  convert Date
    public String getNewDate(int date, java.util.Date date_GDB) {
        Calendar c = Calendar.getInstance();
        c.setTime(date_GDB);
        c.add(Calendar.DAY_OF_YEAR, date);
        c.add(Calendar.HOUR_OF_DAY, 1);
        return PersianDate.getCurrentShamsidate_convert(c.getTime());
    }


    /**
     * Maps a Shamsi month number from 1 to 12 to its Persian name, in calendar order. Any other
     * number returns an empty string.
     */
    private String getmonth_name(int month) {
        String name = "";
        switch (month) {
            case 1:
                name = "فروردین";
                break;
            case 2:
                name = "اردیبهشت";
                break;
            case 3:
                name = "خرداد";
                break;
            case 4:
                name = "تیر";
                break;
            case 5:
                name = "مرداد";
                break;
            case 6:
                name = "شهریور";
                break;
            case 7:
                name = "مهر";
                break;
            case 8:
                name = "آبان";
                break;
            case 9:
                name = "آذر";
                break;
            case 10:
                name = "دی";
                break;
            case 11:
                name = "بهمن";
                break;
            case 12:
                name = "اسفند";
                break;
        }
        return name;
    }

    /**
     * Gives each checkbox the same change listener. It sets the flag of whichever box fired and
     * rebuilds only that chart, without animation. Checking sets the flag true and unchecking sets
     * it false.
     */
    private void click_on_check(final CheckBox check) {
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (buttonView == check_c) {
                    check_c_on = true;
                    calori_chart(false);
                } else if (buttonView == check_p) {
                    check_p_on = true;
                    p_chart(false);
                } else if (buttonView == check_plate) {
                    check_plate_on = true;
                    plate_chart(false);
                }
            } else {
                if (buttonView == check_c) {
                    check_c_on = false;
                    calori_chart(false);
                } else if (buttonView == check_p) {
                    check_p_on = false;
                    p_chart(false);
                } else if (buttonView == check_plate) {
                    check_plate_on = false;
                    plate_chart(false);
                }
            }
        });
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out with non-zero width and height, which createBitmap requires.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Prepares and sends a share image of one card. It hides the footer rows, the selection rows
     * (month and year only) and the back button, then the switch hides the three other cards. The
     * capture is posted 100 ms later so the hidden views are laid out before drawing. Nothing here
     * restores the views; onResume does that on return.
     */
    private void shareResultToFacebook(final int report) {
        try {
            linear_end_calori.setVisibility(View.GONE);
            linear_end_pedo.setVisibility(View.GONE);
            linear_end_plate.setVisibility(View.GONE);
            if (month || year) {
                linear_w_1.setVisibility(View.GONE);
                linear_w_2.setVisibility(View.GONE);
                linear_c_1.setVisibility(View.GONE);
                linear_c_2.setVisibility(View.GONE);
                linear_p_1.setVisibility(View.GONE);
                linear_p_2.setVisibility(View.GONE);
                linear_plate_1.setVisibility(View.GONE);
                linear_plate_2.setVisibility(View.GONE);
            }
            Txt_back.setVisibility(View.GONE);
            // A report value outside 1 to 4 hides no card, so all four would appear in the image.
            switch (report) {
                case 1:
                    layout_calori.setVisibility(View.GONE);
                    layout_plate.setVisibility(View.GONE);
                    layout_pedo.setVisibility(View.GONE);
                    break;
                case 2:
                    layout_weight.setVisibility(View.GONE);
                    layout_plate.setVisibility(View.GONE);
                    layout_pedo.setVisibility(View.GONE);
                    break;
                case 3:
                    layout_weight.setVisibility(View.GONE);
                    layout_plate.setVisibility(View.GONE);
                    layout_calori.setVisibility(View.GONE);
                    break;
                case 4:
                    layout_weight.setVisibility(View.GONE);
                    layout_pedo.setVisibility(View.GONE);
                    layout_calori.setVisibility(View.GONE);
                    break;
            }
            handler.postDelayed(() -> {
                // Scrolls back to the top before layout_all is drawn into the bitmap.
                ScrolView.setScrollY(0);
                Bitmap bitmap = viewToBitmap(layout_all);
                // A null Uri means the image could not be stored; the user gets a toast and no
                // chooser opens.
                Uri imageUri = getImageUri(getApplicationContext(), bitmap);
                if (imageUri == null) {
                    MyToast("ذخیره تصویر ممکن نشد");
                    return;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "کالری امروز من"));
            }, 100);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores the bitmap in the shared MediaStore images collection with an empty title and
     * description, and returns the Uri of the new item. Any exception is caught and turned into a
     * null return, which the share code checks for.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
            return Uri.parse(path);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Wires a share glyph: it plays the button animation, then shares the card given by id.
     */
    private void clickSahre(final TextView Share, final int id) {
        Share.setOnClickListener(view -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Share.startAnimation(animation);
            shareResultToFacebook(id);
        });
    }

    /**
     * Shows an untitled, transparent waiting dialog with the background dimmed to 0.8. Keeping it
     * in dialog_wait lets the delayed startup runnable and onDestroy dismiss it.
     */
    public void dialog_show_wait() {
        dialog_wait = new Dialog(Report_Activity.this);
        dialog_wait.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_wait.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_wait.setContentView(R.layout.waiting);
        dialog_wait.getWindow().getAttributes().dimAmount = 0.8f;
        TextView Txt = (TextView) dialog_wait.findViewById(R.id.dialog_waiting_txt);
        Txt.setTypeface(typeface_Medium);
        dialog_wait.show();
    }

    /**
     * Builds a new help dialog on every call, with txt_desc as its body. The view with id
     * Txt_help_ok_back gets the icon font and dismisses the dialog when tapped.
     */
    public void dialog_show_info(String txt_desc) {
        dialog_info = new Dialog(Report_Activity.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        TextView Txt_desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_ok_Icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);
        Txt_desc.setTypeface(typeface_Medium);
        Txt_ok.setTypeface(typeface_Medium);
        Txt_ok_Icon.setTypeface(Icon);
        Txt_desc.setText(txt_desc);

        Txt_ok_Icon.setOnClickListener(view -> dialog_info.dismiss());
        dialog_info.show();
    }
}
