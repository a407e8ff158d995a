/*
 * Shows a nutrition breakdown for one stored day: macro totals and their calorie shares, suggested
 * gram ranges, fiber, net-carb and sugar gauges, and per-meal pie charts, plus an AI analysis
 * button and a screenshot share. onCreateView binds views and listeners once. Each onResume then
 * runs start(), which reloads helpers and data for myDate and draws everything through
 * chart_plate() and setPlateAnalys(). It then runs setGoal(), checkAiAccess() and setTheme(),
 * which read fields start() has just set (wristCalc, premium, get_calori). AI requests pass
 * limitManager's daily count and its cached last analysis before MonicaAPI is called, and every
 * reply ends up in a bottom sheet.
 */
package ir.soldeno.mankan.food;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import ir.soldeno.mankan.Ai.AiFeatureManager;
import ir.soldeno.mankan.Ai.BottomSheetHelper;
import ir.soldeno.mankan.Ai.FoodAnalysisLimitManager;
import ir.soldeno.mankan.Ai.MonicaAIFoodAnalyzer;
import ir.soldeno.mankan.Ai.MonicaAPI;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CalersiCalculator;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.NeckCalculator;
import ir.soldeno.mankan.calculator.NetCheck;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.goal.Goal_Macro;
import ir.soldeno.mankan.lottie.LottieLoadingDialog;
import ir.soldeno.mankan.mana.MainActivity_mana;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodFragment extends Fragment {

	private String TAG = "FoodFragment_tag";
	public View rootView;
	private TextView Txt_protein_title, Txt_fat_title, Txt_carb_title,
			Txt_protein_value, Txt_fat_value, Txt_carb_value;
	private TextView carbOffer, proOffer, fatOffer;
	private ProgressBar prog_carb, prog_pro, prog_fat, prog_fiber;
	private TextView Txt_add_calori;
	private NetCheck netCheck;
	private LinearLayout Linear_progress;
	private ScrollView scrollView;
	private PremiumCalculator calcPremium;
	private RelativeLayout Relative_PlatePage;
	/**
	 * Default calorie-percentage ranges for carbs, protein and fat. chart_plate() overwrites them
	 * on every run, either with these same defaults or with the single percentage wristCalc
	 * supplies when its macro goal is on.
	 */
	private int carbPerLow = 45;
	private int carbPerHi = 65;
	private int proPerLow = 15;
	private int proPerHi = 35;
	private int FatPerLow = 20;
	private int FatPerHi = 35;

	/**
	 * Carb percentages reduced by 12.4 percent, filled in by chart_plate().
	 */
	private int carbNetPerLow;
	private int carbNetPerHi;

	private TextView Txt_PieChart_breakfast_title,
			Txt_PieChart_snack_1_title, Txt_PieChart_lunch_title,
			Txt_PieChart_snack_2_title, Txt_PieChart_dinner_title,
			Txt_PieChart_snack_3_title;

	private PieChart pieChart_break, pieChart_snack_1, pieChart_lunch,
			pieChart_snack_2, pieChart_dinner, pieChart_snack_3;
	private TextView Txt_macro_fat, Txt_macro_pro, Txt_macro_carb;
	private TextView Txt_macro_circle_fat, Txt_macro_circle_pro,
			Txt_macro_circle_carb;
	private RelativeLayout frame_fat, frame_pro, frame_carb;
	private String carb, pro, fat, fiber, sugar;
	/**
	 * Each macro's share of the macro calories, to one decimal, set by setPlateAnalys().
	 */
	private double myCarb_percent, myPro_percent, myFat_percent;
	private CircularProgressView progNative, progFiber, progSugar;
	/**
	 * Parsed gram amounts for the current scope (whole day or one meal); net_carb_txt is carbs
	 * minus fiber.
	 */
	private float fat_txt, pro_txt, carb_txt, fiber_txt, net_carb_txt,
			sugar_txt;
	private Float energy;
	private SharedPreferences.Editor plate_editor, editor;
	private SharedPreferences.Editor state_editor;

	//
	private String myDate, myDateTomorrow;
	
	/**
	 * Slice colors in entry order: index 0 carb, 1 protein, 2 fat, matching the Entry x-indices
	 * used by ChartAllLoad() and ChartMeal().
	 */
	public static final int[] Macro_PieChart = {
			Color.rgb(196, 147, 67), Color.rgb(170, 49, 194), Color.rgb(255, 106, 0)
	};
	//
	private Typeface icon;


	private Typeface typeface_Bold,typeface, typeface_Medium;
	// time
	private String ShamsiDate;
	private Date MiladiDate;
	private String miladiDate_st;
	private DBController db_logs;
	private WristCalculator wristCalc;
	private boolean premium;
	private TextView carbTitle, proTitle, fatTitle;
	private TextView carbNum, proNum, fatNum;
	private TextView carbPercent, proPercent, fatPercent;
	private TextView carbGoalPercent, proGoalPercent, fatGoalPercent;
	private HashMap<String, String> logs;
	private TextView reportBtn;
	private TextView chartNativeTitle, chartFiberTitle, chartSugarTitle;
	private TextView chartNativeNum, chartFiberNum, chartSugarNum;
	private TextView Txt_macro_chart_header;
	private String app_version;
	private UpdateLogsClass Uplogs= new UpdateLogsClass();

	private int id_temp;

	private SharedPreferences plate_setting;
	private TextView shareBtn;
	private ImageView TxtLockIcon;
	private NeckCalculator neckCalc = new NeckCalculator();
	private boolean currentDate = true;
	private TextView TxtChargTime;
	/**
	 * Daily calorie budget: the goal (or BMR when the goal is not positive) plus the day's burned
	 * calories; every gram range and progress maximum is scaled from it.
	 */
	private int myCalori = 0;
	private RelativeLayout relativeGoal, relativeCtaGoal, relativeShare;
	private SharedPreferences burn_setting;
	private int bmr;
	private int carbLow, carbHi, proLow, proHi, fatLow, fatHi;
	private CalersiCalculator CalersiCalc;
	private boolean light_theme;
	private SharedPreferences state_panel;
	private TextView txtGoalBtn, txtGoalHeader;
	private LinearLayout linearGoalPercent;
	private RelativeLayout RelativeMacro;
	private DatabaseHandler_User db_main;
	private HashMap<String, String> user;
	private String coin;

	/**
	 * Goal label saved with each AI analysis and compared by limitManager; chart_plate() and
	 * setGoal() reassign it, and setGoal() sets it to empty when no macro goal is on.
	 */
	private String goal_type = "آنالیز بشقاب";
	private DatabaseHandler_Food_Custom db_custom;
	private FontCalculator fontCalc = new FontCalculator();
	/**
	 * True only when get_calori exceeds 300. checkAiAccess() sets it for premium users, and it
	 * decides whether an analysis runs directly or goes through dialog_ask().
	 */
	private  boolean enough_calori_analys = false;
	private TextView TxtManaIcon;
	private TextView TxtManaTitleAi,TxtManaBtnAi;
	/**
	 * Set only inside the AiCheck() callback; until that callback answers, a tap on the AI button
	 * reports the assistant as unavailable.
	 */
	private boolean AiEnable = false;
	private boolean tomorrow;
	private RelativeLayout RelativeManaAi;
	private RoundedImageView BannerTicketFood;
	/**
	 * Storage-permission launcher, registered in initial_component() during onCreateView, because
	 * registerForActivityResult must be called before the fragment reaches STARTED.
	 */
	private ActivityResultLauncher<String> ActivityResultLauncher;

	/**
	 * Meal key picked in the spinner; "all" means whole-day totals, and any other value selects
	 * one meal in chart_plate().
	 */
	private String MealName = "all";
	/**
	 * Day's energy from CaloriCalculator, used for the 300-calorie threshold, the zero-intake
	 * message and as the key saved with each AI analysis.
	 */
	private float get_calori;
	private MonicaAIFoodAnalyzer analyzer;
	private Dialog dialog_setting,dialog_coin;
	private LottieLoadingDialog loadingDialog;
	/**
	 * Holds the daily analysis count and the last saved analysis; start() creates a new instance
	 * on every run.
	 */
	private FoodAnalysisLimitManager limitManager;
	//
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate first, since initial_component() finds every view through rootView.
		rootView = inflater.inflate(R.layout.food_fragment, container, false);
		initial_component();
		return rootView;
	}

	/**
	 * Binds views, sets fonts, opens the database helpers, reads the saved day keys and wires
	 * every click listener; it loads no numbers, which is start()'s job.
	 */
	private void initial_component() {
		typeface = fontCalc.typeface();
		typeface_Medium = fontCalc.typeface_Medium();
		typeface_Bold = fontCalc.typeface_Bold();
		icon = fontCalc.icon();
		state_panel = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		editor = state_panel.edit();
		// Read once here, so a theme change only shows once the view is created again.
		light_theme = state_panel.getBoolean("light_theme", false);
		Txt_protein_value = rootView
				.findViewById(R.id.plate_pro_layout_value);
		Txt_fat_value = rootView
				.findViewById(R.id.plate_fat_layout_value);
		Txt_carb_value = rootView
				.findViewById(R.id.plate_carb_layout_value);
		carbOffer = rootView.findViewById(R.id.plate_carb_layout_goal);
		proOffer = rootView.findViewById(R.id.plate_pro_layout_goal);
		fatOffer = rootView.findViewById(R.id.plate_fat_layout_goal);

		Txt_protein_title = rootView
				.findViewById(R.id.Txt_pro_header);
		Txt_fat_title = rootView
				.findViewById(R.id.Txt_fat_header);
		Txt_carb_title = rootView
				.findViewById(R.id.Txt_carb_header);

		// Reference of progressbars
		prog_pro = rootView
				.findViewById(R.id.PlateProgressBar_pro);
		prog_fiber = rootView
				.findViewById(R.id.PlateProgressBar_fiber);
		prog_fat = rootView
				.findViewById(R.id.PlateProgressBar_fat);
		prog_carb = rootView
				.findViewById(R.id.PlateProgressBar_carb);

		Txt_add_calori = rootView
				.findViewById(R.id.Txt_calori_add);

		Linear_progress = rootView
				.findViewById(R.id.Linear_Progress);
		scrollView = rootView.findViewById(R.id.scrollView_plate);
		Relative_PlatePage = rootView
				.findViewById(R.id.Relative_Plate);

		//
		Txt_macro_chart_header = rootView.findViewById(R.id.Txt_macro_chart_header);
		pieChart_break = rootView.findViewById(R.id.PieChart_breakfast);
		pieChart_snack_1 = rootView.findViewById(R.id.PieChart_snack_1);
		pieChart_lunch = rootView.findViewById(R.id.PieChart_lunch);
		pieChart_snack_2 = rootView.findViewById(R.id.PieChart_snack_2);
		pieChart_dinner = rootView.findViewById(R.id.PieChart_dinner);
		pieChart_snack_3 = rootView.findViewById(R.id.PieChart_snack_3);

		//
		Txt_PieChart_breakfast_title = rootView
				.findViewById(R.id.Txt_PieChart_breakfast_title);
		Txt_PieChart_snack_1_title = rootView
				.findViewById(R.id.Txt_PieChart_snack_1_title);
		Txt_PieChart_lunch_title = rootView
				.findViewById(R.id.Txt_PieChart_lunch_title);
		Txt_PieChart_snack_2_title = rootView
				.findViewById(R.id.Txt_PieChart_snack_2_title);
		Txt_PieChart_dinner_title = rootView
				.findViewById(R.id.Txt_PieChart_dinner_title);
		Txt_PieChart_snack_3_title = rootView
				.findViewById(R.id.Txt_PieChart_snack_3_title);

		//
		Txt_macro_fat = rootView.findViewById(R.id.Txt_macro_fat);
		Txt_macro_pro = rootView
				.findViewById(R.id.Txt_macro_protein);
		Txt_macro_carb = rootView
				.findViewById(R.id.Txt_macro_carb);
		//
		Txt_macro_circle_fat = rootView
				.findViewById(R.id.TxtCircle_macro_fat);
		Txt_macro_circle_pro = rootView
				.findViewById(R.id.TxtCircle_macro_protein);
		Txt_macro_circle_carb = rootView
				.findViewById(R.id.TxtCircle_macro_carb);
		//
		frame_carb = rootView
				.findViewById(R.id.Linear_plate_carb_all);
		frame_pro = rootView
				.findViewById(R.id.Relative_plate_Pro);
		frame_fat = rootView
				.findViewById(R.id.Relative_plate_fat);
		progNative = rootView.findViewById(R.id.prog_native);
		progFiber = rootView.findViewById(R.id.prog_fiber);
		progSugar = rootView.findViewById(R.id.prog_sugar);
		carbTitle = rootView.findViewById(R.id.carb_title_Fanalys);
		proTitle = rootView.findViewById(R.id.pro_title_Fanalys);
		fatTitle = rootView.findViewById(R.id.fat_title_Fanalys);
		carbNum = rootView.findViewById(R.id.carb_num_Fanalys);
		proNum = rootView.findViewById(R.id.pro_num_Fanalys);
		fatNum = rootView.findViewById(R.id.fat_num_Fanalys);
		carbPercent = rootView.findViewById(R.id.carb_percent_Fanalys);
		proPercent = rootView.findViewById(R.id.pro_percent_Fanalys);
		fatPercent = rootView.findViewById(R.id.fat_percent_Fanalys);
		carbGoalPercent = rootView.findViewById(R.id.carb_goal_percent);
		proGoalPercent = rootView.findViewById(R.id.pro_goal_percent);
		fatGoalPercent = rootView.findViewById(R.id.fat_goal_percent);
		chartNativeTitle = rootView.findViewById(R.id.txt_chart_native);
		chartFiberTitle = rootView.findViewById(R.id.txt_chart_fiber);
		chartSugarTitle = rootView.findViewById(R.id.txt_chart_sugar);
		chartNativeNum = rootView.findViewById(R.id.chart_native_num);
		chartFiberNum = rootView.findViewById(R.id.chart_fiber_num);
		chartSugarNum = rootView.findViewById(R.id.chart_sugar_num);
		reportBtn = rootView.findViewById(R.id.Txt_Report);
		shareBtn = rootView.findViewById(R.id.Txt_share);
		TxtChargTime = rootView.findViewById(R.id.Txt_charg_time);
		txtGoalBtn = rootView.findViewById(R.id.txt_goal_btn);
		txtGoalHeader = rootView.findViewById(R.id.Txt_goal_header);
		linearGoalPercent = rootView.findViewById(R.id.linear_goal_percent);
		RelativeMacro = rootView.findViewById(R.id.relative_macro);
		relativeGoal = rootView.findViewById(R.id.relative_goal);
		relativeCtaGoal = rootView.findViewById(R.id.relative_cta_goal);
		relativeShare = rootView.findViewById(R.id.relative_share);
		TxtLockIcon = rootView.findViewById(R.id.Txt_Lock_Icon);
		TxtManaTitleAi = rootView.findViewById(R.id.Txt_Mana_Title_Ai);
		TxtManaBtnAi = rootView.findViewById(R.id.Txt_Mana_Btn_Ai);
		RelativeManaAi = rootView.findViewById(R.id.Linear_Mana_Ai);
		BannerTicketFood = rootView.findViewById(R.id.BannerTicketFood);
// آرایه گزینه‌های اسپینر
		Spinner spinner = rootView.findViewById(R.id.spinner_macro);
		// Labels in the same order as the switch in onItemSelected, so each position maps to one
		// meal key.
		String[] items = new String[]{
				"همه وعده ها",
				"صبحانه",
				"میان وعده صبح",
				"ناهار",
				"میان وعده عصر",
				"شام",
				"میان وعده شب"
		};

// تعریف یک Adapter جدید
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_selected_item, items);

// تنظیم استایل آداپتر برای آیتم‌های باز شده لیست
		adapter.setDropDownViewResource(R.layout.spinner_mankan);

// اعمال آداپتر به Spinner
		spinner.setAdapter(adapter);

		// Maps the spinner position to the meal key chart_plate() expects and reloads the whole
		// screen; position 3, for example, gives "lunch".
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String selectedItem = items[position];
				switch (position) {
					case 0:
						MealName = "all";
						break;
					case 1:
						MealName = "breakfast";
						break;
					case 2:
						MealName = "snack_1";
						break;
					case 3:
						MealName = "lunch";
						break;
					case 4:
						MealName = "snack_2";
						break;
					case 5:
						MealName = "dinner";
						break;
					case 6:
						MealName = "snack_3";
						break;
					default:
						// هیچ تغییری نکن
						break;
				}
				// start() recomputes everything, including the six per-meal pie charts, which do
				// not depend on the selection.
				start();
			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// کاری انجام نده
			}
		});



		shareBtn.setTypeface(icon);
		carbTitle.setTypeface(typeface_Medium);
		proTitle.setTypeface(typeface_Medium);
		fatTitle.setTypeface(typeface_Medium);
		carbNum.setTypeface(typeface_Bold);
		proNum.setTypeface(typeface_Bold);
		fatNum.setTypeface(typeface_Bold);
		carbPercent.setTypeface(typeface_Bold);
		proPercent.setTypeface(typeface_Bold);
		fatPercent.setTypeface(typeface_Bold);
		carbGoalPercent.setTypeface(typeface_Bold);
		proGoalPercent.setTypeface(typeface_Bold);
		fatGoalPercent.setTypeface(typeface_Bold);
		chartNativeTitle.setTypeface(typeface_Medium);
		chartFiberTitle.setTypeface(typeface_Medium);
		chartSugarTitle.setTypeface(typeface_Medium);
		chartNativeNum.setTypeface(typeface_Bold);
		chartFiberNum.setTypeface(typeface_Bold);
		chartSugarNum.setTypeface(typeface_Bold);
		Txt_protein_value.setTypeface(typeface_Bold);
		Txt_fat_value.setTypeface(typeface_Bold);
		Txt_carb_value.setTypeface(typeface_Bold);
		carbOffer.setTypeface(typeface_Medium);
		proOffer.setTypeface(typeface_Medium);
		fatOffer.setTypeface(typeface_Medium);
		Txt_protein_title.setTypeface(typeface_Medium);
		Txt_fat_title.setTypeface(typeface_Medium);
		Txt_carb_title.setTypeface(typeface_Medium);
		Txt_macro_chart_header.setTypeface(typeface_Medium);
		Txt_PieChart_breakfast_title.setTypeface(typeface_Medium);
		Txt_PieChart_snack_1_title.setTypeface(typeface_Medium);
		Txt_PieChart_lunch_title.setTypeface(typeface_Medium);
		Txt_PieChart_snack_2_title.setTypeface(typeface_Medium);
		Txt_PieChart_dinner_title.setTypeface(typeface_Medium);
		Txt_PieChart_snack_3_title.setTypeface(typeface_Medium);
		Txt_macro_fat.setTypeface(typeface);
		Txt_macro_pro.setTypeface(typeface);
		Txt_macro_carb.setTypeface(typeface);
		Txt_macro_circle_fat.setTypeface(icon);
		Txt_macro_circle_pro.setTypeface(icon);
		Txt_macro_circle_carb.setTypeface(icon);
		Txt_add_calori.setTypeface(icon);
		TxtChargTime.setTypeface(typeface_Medium);
		txtGoalBtn.setTypeface(typeface_Medium);
		txtGoalHeader.setTypeface(typeface_Medium);
		TxtManaTitleAi.setTypeface(typeface_Bold);
		TxtManaBtnAi.setTypeface(typeface_Bold);

        // access calori database
		db_custom = new DatabaseHandler_Food_Custom(getActivity());

		db_main = new DatabaseHandler_User(getActivity());
		user = new HashMap<>();
		// The user row supplies "uid", used in the report link and in every AI request.
		user = db_main.getUserDetails();
		// access database
		db_logs = new DBController(getActivity());
		logs = new HashMap<>();

		// day && date
		ShamsiDate = PersianDate.getCurrentShamsidate();
		MiladiDate = new Date();
		// Date.getYear() counts from 1900 and getMonth() from 0, hence the offsets; the parts are
		// not zero-padded.
		miladiDate_st = (MiladiDate.getYear() + 1900) + "/"
				+ (MiladiDate.getMonth() + 1) + "/" + (MiladiDate.getDate());

		// access share (setting)

		state_panel = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		state_editor = state_panel.edit();

		// create database setting
		logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

		// check app version
		PackageManager manager = getActivity().getPackageManager();
		PackageInfo info = null;
		try {

			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		app_version = info.versionName;

		// ==get from share========

		myDate= state_panel.getString("calori_day", "");
		// myDate selects the shown day for every database lookup; myDateTomorrow is only used by
		// CalersiCalculator when the "tomorrow" flag is on.
		myDateTomorrow= state_panel.getString("calori_day_tomorrow", "");

		//
		ActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
			// Granted leads straight to sharing; denied only shows a toast, and the next tap asks
			// again.
			if (isGranted) {
				shareResult(relativeShare,
						"گزارش آنالیز بشقاب | مانکن");
			} else {
				MyToast("اجازه ذخیره سازی فعال نیست");
			}
		});
// ==== Listener ====================================================//
		Txt_add_calori.setOnClickListener(view -> {
			// Passes the shown day as "date" so the food list works on the same day as this
			// screen.
			Intent intent = new Intent(getActivity().getApplicationContext(), FoodList.class);
			intent.putExtra("category", 13);
			intent.putExtra("date", myDate);
			startActivity(intent);
		});
		txtGoalBtn.setOnClickListener(view -> startActivity(new Intent(getActivity(), Goal_Macro.class)));

		shareBtn.setOnClickListener(view -> {
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.image_button);
			shareBtn.startAnimation(animation);
			// Before Android 10 saving the image needs the storage permission, so without it the
			// launcher asks first and shares once it is granted.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				ActivityResultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			else
				shareResult(relativeShare,
						"گزارش آنالیز بشقاب | مانکن");

		});

		reportBtn.setOnClickListener(view -> {
			// Builds the report address from the user's uid and a fixed report type, and opens it
			// inside CtaActivity.
			String reportLink = "https://reports.example/report/index.php?unique_id=" + user.get("uid") + "&report_type=" + "macro_counter";
			Intent intent = new Intent(getActivity(), CtaActivity.class);
			intent.putExtra("report_link",reportLink );
			intent.putExtra("report_view",true );
			startActivity(intent);
		});

		//	==== open ai ticket =====//
		BannerTicketFood.setOnClickListener(view->{
			Intent intent = new Intent(getActivity(), MainActivity_mana.class);
			intent.putExtra("open_ticket","food_expert");
			startActivity(intent);
		});
		// One loading dialog per view; performAnalysis() shows it and showApiResponse() closes it.
		loadingDialog = new LottieLoadingDialog(requireActivity());
		//======= Analys
		RelativeManaAi.setOnClickListener(view -> {
			// Checks run in a fixed order: service availability, then premium, then the cached
			// result, then the calorie amount and the daily limit.
			if (!AiEnable) {
				// The toast tells an offline device apart from a service that the remote config
				// has switched off.
				if(netCheck.isInternetAvailable()){	MyToast("دستیار هوشمند مانا موقتا در دسترس نیست");}else MyToast("لطفاً اتصال اینترنت را بررسی کنید");
				return;
			}
			if (!calcPremium.ifPremium()) {
				Intent intent = new Intent(requireContext(), CtaActivity.class);
				intent.putExtra("premium_cta",true );
				startActivity(intent);

			}else {
			// When the stored analysis was made for the same calorie total and goal label, it is
			// shown again with no request and no change to the count.
			if (!limitManager.needsNewAnalysis((int) get_calori, goal_type)) {
				// تحلیل جدید لازم نیست، قدیمی را نشان بده
				performAnalysis(limitManager.getLastAnalysis());
				return;
			}

				if(enough_calori_analys){

					// The count rises as soon as the request has been sent, whatever the reply
					// turns out to be.
					if (limitManager.canAnalyze()) {
						performAnalysis("");
						limitManager.incrementAnalysisCount();
					} else {
						dialog_show_info("شما امروز 3 بار تحلیل غذایی دریافت کرده‌اید.\nلطفاً فردا دوباره تلاش کنید.");
					}


				}else {
					// Low-calorie days with some intake go through a confirmation dialog. That
					// path checks and increments the daily limit after confirmation.
					if(get_calori <= 0){ dialog_show_info("امکان آنالیز غذایی وجود ندارد چون هیچ کالری را برای امروز ثبت نکردید");}else
					dialog_ask();

				}
			limitManager.getTodayAnalysisCount();

			}
		});

		//======= Analys	end

	}

	// ====================================================
	public void dialog_show_info(String desc) {
		// Plain message dialog with one dismiss control, used for the limit and no-intake
		// messages.
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.text_dialog_layout);
		TextView desc_txt = dialog.findViewById(R.id.Txt_desc_help);
		TextView Txt_help_ok_Icon = dialog.findViewById(R.id.Txt_help_ok_Icon);
		TextView Txt_help_ok_back = dialog
				.findViewById(R.id.Txt_help_ok_back);
		//
		desc_txt.setTypeface(typeface_Medium);
		Txt_help_ok_Icon.setTypeface(typeface_Medium);
		Txt_help_ok_back.setTypeface(icon);
		//
		desc_txt.setText(desc);
		//
		Txt_help_ok_back.setOnClickListener(view -> dialog.dismiss());
		dialog.show();
	}
	// ===== on Resume ========================================
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		System.gc();

		// start() must come before setGoal() and checkAiAccess(): it creates wristCalc, sets
		// premium through checkPremium() and computes get_calori, which both read. If start()
		// stops early on a missing log row, wristCalc and get_calori are still fresh but premium
		// keeps its earlier value.
		start();
		setGoal();

		checkAiAccess();// check ai access
		setTheme();
	}

    /**
     * An empty argument means a new request: show the loading dialog and send the analyzer's
     * markdown for myDate. Any other text is a stored result and is shown directly.
     */
    private void performAnalysis(String save_analys) {
		// اجرای تحلیل
		String markdownOutput = analyzer.generateMarkdownOutput();

		String uid = user.get("uid");
		Log.d(TAG, "دکمه فشرده شد، پیام: " + markdownOutput);

		// equalsIgnoreCase("") is true only for the empty string.
		if (save_analys.equalsIgnoreCase("")) {
			// تحلیل جدید لازم است
			loadingDialog.show("در حال آنالیز غذای امروز . . .");
			sendMessage(markdownOutput, uid, "nutrition");
		} else {
			showApiResponse(save_analys);
		}
	}

	/**
	 * Gray slice colors for the placeholder pie, lighter on the light theme.
	 */
	private int[] Empty_PieChart() {
		if (light_theme) {
			return new int[] { Color.rgb(220, 220, 220),
					Color.rgb(220, 220, 220), Color.rgb(220, 220, 220) };
		} else {
			return new int[] { Color.rgb(77, 77, 77), Color.rgb(77, 77, 77),
					Color.rgb(77, 77, 77) };
		}

	}

	/**
	 * Logs an analytics event named by the argument, with one int parameter stored under the same
	 * key.
	 */
	private void submitEvent(String activity) {
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics
				.getInstance(getActivity());
		Bundle params = new Bundle();
		params.putInt(activity, 912);
		mFirebaseAnalytics.logEvent(activity, params);

	}

	/**
	 * Opens and closes db_custom around a single group-sum query for the given date.
	 */
	public double GetSumGroup(String date, String group) {
		db_custom.open();
		double returned_value = db_custom
				.getSumOfFood_Group(date, group);
		db_custom.close();
		return returned_value;
	}

	/**
	 * Puts a percent sign before the rounded slice value, so 48.5 becomes "%49".
	 */
	public class MyValueFormatter implements ValueFormatter {
		@Override
		public String getFormattedValue(float value, Entry entry,
                                        int dataSetIndex, ViewPortHandler viewPortHandler) {
			return "%" + Math.round(value);
		}
	}

	// ===============================================================
	// start action
	private void start() {
		// Helpers are rebuilt on every call, so analyzer and limitManager always refer to the
		// current myDate.
		calcPremium = new PremiumCalculator();
		netCheck = new NetCheck(requireContext());
		analyzer = new MonicaAIFoodAnalyzer(requireContext(),myDate);
		limitManager = new FoodAnalysisLimitManager(requireContext());
		//
		CaloriCalculator calcCal = new CaloriCalculator(myDate);
		String energy_st =	calcCal.getEnergy();
		// getEnergy() returns a string; a value that is not numeric makes parseFloat throw
		// NumberFormatException here.
		get_calori = Float.parseFloat(energy_st);
		//
		tomorrow = state_panel.getBoolean("tomorrow", false);

		// --share g=get plate
		plate_setting = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		plate_editor = plate_setting.edit();

		wristCalc = new WristCalculator();

		// check if database empty
		logs = db_logs.getLogsDetails(myDate, myDate);

		try {

			id_temp = Integer
					.parseInt(logs.get("id"));

		}catch (Exception e){
			MyToast( "اطلاعات این تاریخ موجود نیست");
			return;
		}

		// do if database not empty
		chart_plate();
		// chart_plate() fills pro_txt, fat_txt and carb_txt, which ChartAllLoad() reads. The six
		// meal charts query the database themselves and ignore MealName.
		ChartAllLoad();
		ChartMeal("صبحانه",pieChart_break);
		ChartMeal("میان وعده صبح",pieChart_snack_1);
		ChartMeal("ناهار",pieChart_lunch);
		ChartMeal("میان وعده عصر",pieChart_snack_2);
		ChartMeal("شام",pieChart_dinner);
		ChartMeal("میان وعده شب",pieChart_snack_3);
		//

		checkPremium();

	}

	// chart_plate start
	public void chart_plate() {
		// For a selected meal, the sums come from the custom-food table filtered by the stored
		// meal label. "all" uses the day's log row, or the two-day CalersiCalculator totals when
		// tomorrow is set.
		if(!MealName.equals("all")){
			String meal ="";
			// Translates the spinner key back to the meal label stored with each food; an unknown
			// key leaves meal empty.
			switch (MealName){
				case "breakfast":
					meal = "صبحانه";
					break;
				case "snack_1":
					meal = "میان وعده صبح";
					break;
				case "lunch":
					meal = "ناهار";
					break;
				case "snack_2":
					meal = "میان وعده عصر";
					break;
				case "dinner":
					meal = "شام";
					break;
				case "snack_3":
					meal = "میان وعده شب";
					break;

			}
			// Locale.US keeps a dot as the decimal separator, so the strings parse back with
			// Float.parseFloat further down.
			carb = String.format(Locale.US, "%.1f", GetSum("carb_sum", meal, myDate));
			pro = String.format(Locale.US, "%.1f", GetSum("protein_sum", meal, myDate));
			fat = String.format(Locale.US, "%.1f", GetSum("fat_sum", meal, myDate));
			fiber = String.format(Locale.US, "%.1f", GetSum("fiber_sum", meal, myDate));
			sugar = String.format(Locale.US, "%.1f", GetSum("sugar_sum", meal, myDate));
			// In meal mode energy comes from the same sums, so it covers that meal only.
			energy = GetSum("energy_sum", meal, myDate);

		}else{
			if (tomorrow) {

				// Two-day totals from the selected day and the saved next-day key; they arrive as
				// strings and are parsed further down.
				CalersiCalc = new CalersiCalculator(myDate,
						myDateTomorrow);

				energy = Float.valueOf(CalersiCalc
						.getEnergyCalersi());
				pro = CalersiCalc.getProCalersi();
				fiber = CalersiCalc.getFiberCalersi();
				fat = CalersiCalc.getFatCalersi();
				carb = CalersiCalc.getCarbCalersi();
				sugar = CalersiCalc.getSugarCalersi();

			} else {

				logs = db_logs.getLogsDetails(myDate, myDate);
				// Keys are read exactly as stored, including "protin".
				energy = Float.parseFloat(logs.get("energy"));
				pro = logs.get("protin");
				fiber = logs.get("fiber");
				fat = logs.get("fat");
				carb = logs.get("carb");
				// Sugar comes from NeckCalculator's data for myDate rather than from the log row.
				HashMap<String, Object> nutrition = neckCalc.GetNeckDataMyDate(myDate);
				sugar = nutrition.get("sugar").toString();
				AsyncHttpClient.log.e(TAG, nutrition.toString());
			}
		}
		Log.e(TAG, "check_sugar: food_fragment "+sugar);
		String energy_st = String.valueOf(Math.round(energy));
		pro_txt = Float.parseFloat(pro);
		fiber_txt = Float.parseFloat(fiber);
		fat_txt = Float.parseFloat(fat);
		carb_txt = Float.parseFloat(carb);
		// Net carbs are total carbs minus fiber: 200 g carbs with 25 g fiber give 175.
		net_carb_txt = carb_txt - fiber_txt;
		sugar_txt = Float.parseFloat(sugar);

		// calculating goal
		GoalCalculator calcGoal = new GoalCalculator(myDate);
		int goal_calori = calcGoal.goal_calori(myDate);
		bmr = calcGoal.bmr_calori(myDate);

		// A non-positive goal falls back to BMR; a goal of 1800 with 250 burned gives myCalori
		// 2050.
		if (goal_calori <= 0) {

			myCalori = bmr;

		} else {

			myCalori = goal_calori;

		}
		// The row's "calori" field is added as burned calories; logs always belongs to myDate,
		// whichever scope is shown.
		float burn_calori = Float.parseFloat(logs
				.get("calori"));
		myCalori += (int) burn_calori;
		burn_setting = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		// With a macro goal on, both ends of each range take the single percentage from wristCalc,
		// so low equals high. Type 0 then restores the default ranges and labels the goal as
		// disabled.
		if (wristCalc.MacroOn()) {
				HashMap<String, Object> wristData = wristCalc.GetWristData();
			int newCarbPerHi = (int) wristData.get("carbPercent");
			int newProPerHi = (int) wristData.get("proPercent");
			int newFatPerHi = (int) wristData.get("fatPercent");
			carbPerLow = newCarbPerHi;
			carbPerHi = newCarbPerHi;
			proPerLow = newProPerHi;
			proPerHi = newProPerHi;
			FatPerLow = newFatPerHi;
			FatPerHi = newFatPerHi;


			switch (wristCalc.MacroType()) {

			case 0:
				goal_type = "غیرفعال";
				carbPerLow = 45;
				carbPerHi = 65;
				proPerLow = 15;
				proPerHi = 35;
				FatPerLow = 20;
				FatPerHi = 35;
				break;
			case 1:
				goal_type = "کم کربوهیدرات";
				break;
			case 2:
				goal_type = "عضله ساز";
				break;
			case 3:
				goal_type = "کتوژنیک";
				break;
			case 4:
				goal_type = "کتوژنیک پروتئین بالا";
				break;
			case 5:
				goal_type = "کاهش قند خون";
				break;
			case 6:
				goal_type = "تنظیم شخصی";
				break;
			}
		} else {
			// default value
			carbPerLow = 45;
			carbPerHi = 65;
			proPerLow = 15;
			proPerHi = 35;
			FatPerLow = 20;
			FatPerHi = 35;

	}
/////////////////////////////////////////////
			carbNetPerLow = Math.round(carbPerLow - Math.round(carbPerLow * 12.4 / 100));
			// Same 12.4 percent reduction as the low end: 65 gives 65 - round(8.06) = 57, and 45
			// gives 45 - round(5.58) = 39.
			carbNetPerHi = Math.round(carbPerHi - Math.round(carbPerHi * 12.4 / 100));
        // Grams from calories use 4 kcal per gram for carb and protein (hence /400 with a
        // percentage) and 9 for fat (/900). The int product is divided with integer division
        // before Math.round, so fractions are dropped: 2000 kcal at 45 percent gives 225 g carbs,
        // and 2000*20/900 gives 44 g fat.
        carbLow = Math.round(myCalori * carbPerLow / 400);
        carbHi = Math.round(myCalori * carbPerHi / 400);
        proLow = Math.round(myCalori * proPerLow / 400);
        proHi = Math.round(myCalori * proPerHi / 400);
        fatLow = Math.round(myCalori * FatPerLow / 900);
        fatHi = Math.round(myCalori * FatPerHi / 900);
		//
		setPlateAnalys();

	}

	/**
	 * Parses a yyyy/MM/dd string and returns null when it does not parse.
	 */
	public Date convert_to_date(String dtStart) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		try {
			return format.parse(dtStart);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Moves the date by the given days plus one hour, then converts it to a Shamsi date string.
	 */
	public String getNewDate(int days, Date dt) {

		Calendar ca = Calendar.getInstance();
		ca.setTime(dt);
		ca.add(Calendar.DAY_OF_YEAR, days);
		ca.add(Calendar.HOUR_OF_DAY, 1);

		return PersianDate.getCurrentShamsidate_convert(ca.getTime()); // Next
		// date
	}

	// get next day
	public String getDateGoal(int days, String dt) {
		// If dt fails to parse, the calendar keeps the current time, so the result counts from
		// now; the output uses the same yyyy/MM/dd pattern.
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(dt));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.add(Calendar.DATE, days); // number of days to add
		dt = sdf.format(c.getTime()); // dt is now the new date
		return dt;
	}

	// ===== Convert Date to persian
	public String getPersianDate(Date date) {
		return PersianDate.getCurrentShamsidate_convert(date); // Convert
	}

	/**
	 * Long toast with a custom layout and a font loaded from assets on every call; it needs the
	 * fragment attached, since it goes through getActivity().
	 */
	public void MyToast(String txt) {
		View layout = getActivity().getLayoutInflater().inflate(
				R.layout.toast_egg_layout,
				rootView.findViewById(R.id.toast_layout_root));

		// set a message
		TextView text = layout.findViewById(R.id.text);
		text.setText(txt);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Bmankan_edit.ttf" );
		text.setTypeface(font);
		// Toast...
		Toast toast = new Toast(getActivity().getApplicationContext());
		toast.setGravity(Gravity.BOTTOM, 0, 120);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	// === Plate Analys =========================================
	private void setPlateAnalys() {

        // Calories per macro at 4, 9 and 4 kcal per gram: 100 g protein, 50 g fat and 200 g carbs
        // give 400, 450 and 800, a total of 1650.
        float myPro = pro_txt * 4;
        float myFat = fat_txt * 9;
        float myCarb = carb_txt * 4;
        double myTotal = myPro + myFat + myCarb;
		// Shares to one decimal: 800/1650 gives 48.5, protein 24.2 and fat 27.3. With a zero total
		// the division yields NaN, Math.round(NaN) is 0, and each share shows as 0.0.
		myCarb_percent = Math.round((myCarb*100.0/myTotal)*10)/10.0;
		myPro_percent = Math.round((myPro*100.0/myTotal)*10)/10.0;
		myFat_percent = Math.round((myFat*100.0/myTotal)*10)/10.0;

    ////////////////////////////////////////
		carbPercent.setText(myCarb_percent + " درصد");
		proPercent.setText(myPro_percent + " درصد");
		fatPercent.setText(myFat_percent + " درصد");
		///////////////////////////////////////


		carbNum.setText(String.valueOf(carb_txt));
		proNum.setText(String.valueOf(pro_txt));
		fatNum.setText(String.valueOf(fat_txt));
		///////////////////////////////////////////////
		Txt_protein_value.setText(String.valueOf(Math.round(pro_txt * 10.0) / 10.0));
		chartFiberNum.setText(String.valueOf(Math.round(fiber_txt)));
		Txt_fat_value.setText(String.valueOf(Math.round(fat_txt * 10.0) / 10.0));
		Txt_carb_value.setText(String.valueOf(Math.round(carb_txt * 10.0) / 10.0));
		// Net carbs rounded to a whole number; same value as net_carb_txt.
		chartNativeNum.setText(String.valueOf(Math.round(carb_txt - fiber_txt)));
		chartSugarNum.setText(String.valueOf(Math.round(sugar_txt)));

		// Carb

		prog_carb.setMax((int) ((myCalori * carbPerHi) / 100));
		prog_carb.setProgress((int) (4 * (Float
				.parseFloat(carb))));
		carbOffer.setText("پیشنهادی: " + carbLow + " تا "
				+ carbHi + " گرم");

		// pro
		prog_pro.setMax((int) ((myCalori * proPerHi) / 100));
		prog_pro.setProgress((int) (4 * (Float.parseFloat(pro))));
		proOffer.setText("پیشنهادی: " + proLow + " تا " + proHi
				+ " گرم");

		// Fat
		prog_fat.setMax((int) ((myCalori * FatPerHi)) / 100);
		prog_fat.setProgress((int) (9 * (Float
				.parseFloat(fat))));
		fatOffer.setText("پیشنهادی: " + fatLow + " تا " + fatHi
				+ " گرم");

		// With an active macro goal the range text becomes a single target, since low and high are
		// equal; protein at 30 percent of 2000 kcal gives 2000*30/400 = 150 g.
		if (wristCalc.MacroOn()) {
			if (!goal_type.equalsIgnoreCase("غیرفعال")) {
				carbOffer.setText("هدف: "
						+ carbLow
						+ " گرم");
				proOffer.setText("هدف: "
						+ (myCalori * proPerLow)
						/ 400 + " گرم");
				fatOffer.setText("هدف: "
						+ (myCalori * FatPerLow)
						/ 900 + " گرم");

		}

		}
		// Fiber target is 14 g per 1000 kcal in integer math, so 2000 kcal gives 28.
		progFiber.setTotal(myCalori * 14 / 1000);
		progFiber.setProgress((int) fiber_txt, false);
		// Keto goals use the full carb maximum for net carbs and sugar; other goals subtract the
		// fiber target first, so 325 - 28 = 297.
		if (goal_type.equalsIgnoreCase("کتوژنیک")
				|| goal_type.equalsIgnoreCase("کتوژنیک پروتئین بالا")) {

			progNative.setTotal((Math
					.round(carbHi)));
			progSugar.setTotal((Math
					.round(carbHi)));

		} else {
			progNative.setTotal(Math.round(carbHi - (myCalori * 14) / 1000));
			progSugar.setTotal(Math.round(carbHi - (myCalori * 14) / 1000));
		}
		// Progress values are rounded to whole grams against the totals set above.
		progNative.setProgress(Math.round(net_carb_txt), false);
		progSugar.setProgress(Math.round(sugar_txt), false);

		setProgressColor();

	}

	/**
	 * Picks a drawable for each bar: normal inside [low, high], high above it. Below the low end
	 * nothing is set, so the bar keeps whatever drawable it already has.
	 */
	private void setProgressColor() {

		if (carb_txt >= carbLow
				&& carb_txt <= carbHi) {
			prog_carb
					.setProgressDrawable((ContextCompat
							.getDrawable(requireContext(),
									R.drawable.carb_gradient_normal)));
		} else if (carb_txt > carbHi ) {

			prog_carb
					.setProgressDrawable((ContextCompat
							.getDrawable(requireContext(),
									R.drawable.carb_gradient_high)));
		}

		if (pro_txt >= proLow
				&& pro_txt <= proHi) {
			prog_pro
					.setProgressDrawable((ContextCompat
							.getDrawable(requireContext(),
									R.drawable.pro_gradient_normal)));

		} else if (pro_txt > proHi) {

			prog_pro
					.setProgressDrawable((ContextCompat
							.getDrawable(requireContext(),
									R.drawable.pro_gradient_high)));

		}

		if (fat_txt >= fatLow
				&& fat_txt <= fatHi) {

			prog_fat
					.setProgressDrawable((ContextCompat
							.getDrawable(requireContext(),
									R.drawable.fat_gradient_normal)));

		} else if (fat_txt > fatHi) {
			prog_fat
					.setProgressDrawable((ContextCompat
							.getDrawable(requireContext(),
									R.drawable.fat_gradient_high)));

		}

	}

	/**
	 * Whole-day pie of calorie shares. The shares are computed before the zero check, and a zero
	 * total switches to the gray placeholder.
	 */
	private void ChartAllLoad() {
		float pro_gram = pro_txt * 4;
		float fat_gram = fat_txt * 9;
		float carb_gram = carb_txt * 4;
		float total = pro_gram + fat_gram + carb_gram;
        double diagram_carb_cal = Math.round((carb_gram * 100.0 / total) * 10) / 10.0;
        double diagram_pro_cal = Math.round((pro_gram * 100.0 / total) * 10) / 10.0;
        double diagram_fat_cal = Math.round((fat_gram * 100.0 / total) * 10) / 10.0;
		PieChart myPieChart = rootView.findViewById(R.id.PieChart_all);
		if (total == 0) {
			ChartEmpty(myPieChart);
			return;
		} else {


			double chart_carb = diagram_carb_cal;
			double chart_pro = diagram_pro_cal;
			double chart_fat = diagram_fat_cal;

			float c = (float) chart_carb;
			float p = (float) chart_pro;
			float f = (float) chart_fat;
			// Clamps negative shares to zero, which can only come from negative stored amounts.
			if (c < 0) {
				c = 0;
			}

			if (p < 0) {
				p = 0;
			}
			if (f < 0) {
				f = 0;
			}

			ArrayList<Entry> entries = new ArrayList<Entry>();
			entries.add(new Entry(c, 0));
			entries.add(new Entry(p, 1));
			entries.add(new Entry(f, 2));
			PieDataSet dataset = new PieDataSet(entries, "غذا");
			ArrayList<String> labels = new ArrayList<String>();
			labels.add("کربوهیدرات");
			labels.add("پروتئین");
			labels.add("چربی");
			// Labels and entries share the same order: carb, protein, fat.
			PieData data = new PieData(labels, dataset);
			data.setValueFormatter(new MyValueFormatter());

			// Percent mode draws each entry as a share of the entry sum; since the shares already
			// add up to about 100, the shown values stay close to them.
			myPieChart.setUsePercentValues(true);
			myPieChart.setHoleColor(android.graphics.Color.TRANSPARENT);
			myPieChart.setHoleRadius(35f);
			myPieChart.setTransparentCircleRadius(45f);
			myPieChart.setData(data);

			dataset.setSelectionShift(10f);
			dataset.setSliceSpace(4f);
			dataset.setValueTypeface(typeface_Medium);
			dataset.setValueTextSize(12f);
			dataset.setValueTextColor(getResources().getColor(R.color.white));
			dataset.setColors(Macro_PieChart);
			myPieChart.setDescription("");
			// The legend is off, so the data set label is never displayed.
			myPieChart.getLegend().setEnabled(false);
			labels.clear();
			myPieChart.animateY(2500);
		}

	}
	/**
	 * Same calculation as ChartAllLoad() for one meal label, always over the whole of myDate, with
	 * a larger hole and the values hidden.
	 */
	private void ChartMeal(String meal,PieChart pieChart_){


		double fat = GetSum("fat_sum", meal, myDate);
		double pro = GetSum("protein_sum", meal, myDate);
		double carb = GetSum("carb_sum", meal, myDate);

		double myPro = pro * 4;
		double myFat = fat * 9;
		double myCarb = carb * 4;
		double myTotal = myPro + myFat + myCarb;
		// The total is checked before dividing here, so no NaN reaches the chart.
		if (myTotal == 0) {
			ChartEmpty(pieChart_);
		} else {
			double diagram_carb_cal = Math.round((myCarb * 100 / myTotal) * 10) / 10.0;
			double diagram_pro_cal = Math.round((myPro * 100 / myTotal) * 10) / 10.0;
			double diagram_fat_cal = Math.round((myFat * 100 / myTotal) * 10) / 10.0;
			float c = (float) diagram_carb_cal;
			float p = (float) diagram_pro_cal;
			float f = (float) diagram_fat_cal;

			if (c < 0) {
				c = 0;
			}

			if (p < 0) {
				p = 0;
			}
			if (f < 0) {
				f = 0;
			}

			ArrayList<Entry> entries = new ArrayList<Entry>();
			entries.add(new Entry(c, 0));
			entries.add(new Entry(p, 1));
			entries.add(new Entry(f, 2));
			PieDataSet dataset = new PieDataSet(entries, "غذا");
			ArrayList<String> labels = new ArrayList<String>();
			labels.add("کربوهیدرات");
			labels.add("پروتئین");
			labels.add("چربی");
			PieData data = new PieData(labels, dataset);
			data.setValueFormatter(new MyValueFormatter());

			pieChart_.setUsePercentValues(true);
			pieChart_.setHoleColor(android.graphics.Color.TRANSPARENT);
			// Meal pies use a 55 hole radius against 35 on the whole-day pie.
			pieChart_.setHoleRadius(55f);
			pieChart_.setData(data);

			dataset.setSelectionShift(10f);
			dataset.setSliceSpace(2f);
			dataset.setValueTypeface(typeface_Medium);
			dataset.setValueTextSize(12);
			dataset.setValueTextColor(getResources().getColor(R.color.white));
			dataset.setColors(Macro_PieChart);
			dataset.setDrawValues(false);
			pieChart_.setDescription("");
			pieChart_.getLegend().setEnabled(false);
			pieChart_.setPadding(0, 0, 0, 0);
			labels.clear();
			pieChart_.animateY(2000);
		}

	}
	/**
	 * Placeholder pie of three equal slices in the gray from Empty_PieChart(), with values hidden,
	 * so an empty day still shows a ring.
	 */
	private void ChartEmpty(PieChart myPieChart) {
		float c = 50;
		float p = 50;
		float f = 50;

		ArrayList<Entry> entries = new ArrayList<Entry>();
		entries.add(new Entry(c, 0));
		entries.add(new Entry(p, 1));
		entries.add(new Entry(f, 2));

		PieDataSet dataset = new PieDataSet(entries, "غذا");
		ArrayList<String> labels = new ArrayList<String>();
		labels.add("کربوهیدرات");
		labels.add("پروتئین");
		labels.add("چربی");
		PieData data = new PieData(labels, dataset);
		data.setValueFormatter(new MyValueFormatter());

		myPieChart.setUsePercentValues(true);
		myPieChart.setHoleColor(android.graphics.Color.TRANSPARENT);
		myPieChart.setHoleRadius(55f);
		myPieChart.setData(data);

		dataset.setSelectionShift(10f);
		dataset.setSliceSpace(2f);
		dataset.setValueTypeface(typeface_Medium);
		dataset.setValueTextSize(12);
		dataset.setValueTextColor(getResources().getColor(R.color.white));
		dataset.setColors(Empty_PieChart());
		dataset.setDrawValues(false);
		myPieChart.setDescription("");
		myPieChart.getLegend().setEnabled(false);
		myPieChart.setPadding(0, 0, 0, 0);
		labels.clear();
		// The placeholder animates over 5000 ms, longer than the data charts.
		myPieChart.animateY(5000);
	}
	/**
	 * Opens and closes db_custom around one sum query for the nutrient column, date and meal
	 * label.
	 */
	public float GetSum(String sum_nutrient, String  meal_str,String date) {

		db_custom.open();
		float returned_sum_calori = db_custom.getSumItemFood(sum_nutrient,	date,meal_str);
		db_custom.close();
		return returned_sum_calori;
	}
	// ==== Set Goal ==================================
	private void setGoal() {
		// Three outcomes. A macro goal with premium shows the goal percentages; a goal without
		// premium shows the renewal prompt from ChargeGoal(); no goal clears goal_type and shows
		// CtaGoal().
		if (wristCalc.MacroOn()) {
			// check if purchase premium
			if (premium) {
				// No case 0 here, so for type 0 goal_type keeps the label chart_plate() gave it.
				switch (wristCalc.MacroType()) {

				case 1:
					goal_type = "کم کربوهیدرات";
					break;
				case 2:
						goal_type = "عضله ساز";
					break;
				case 3:
						goal_type = "کتوژنیک";
					break;
				case 4:
						goal_type = "کتوژنیک پروتئین بالا";
					break;
				case 5:
						goal_type = "کاهش قند خون";
					break;
				case 6:
						goal_type = "تنظیم شخصی";
					break;
				}
				String goal_macro = "هدف ماکروشماری «" + goal_type
						+ "» ";
				String exp = " برای شما فعال است.";
				TxtChargTime.setText(goal_macro + exp);
				// These are wristCalc's own percentages, shown as targets next to the measured
				// shares.
				int carb = wristCalc.carbPercent();
				int pro = wristCalc.proPercent();
				int fat = wristCalc.fatPercent();
				carbGoalPercent.setText("هدف "
						+ carb + " درصد");
				proGoalPercent.setText("هدف "
						+ pro + " درصد");
				fatGoalPercent.setText("هدف "
						+ fat + " درصد");
				linearGoalPercent.setVisibility(View.VISIBLE);
				relativeCtaGoal.setVisibility(View.GONE);
				relativeGoal.setVisibility(View.VISIBLE);

			} else {
				// not active ---------------------------//
				ChargeGoal();

			}

		} else {
			goal_type = "";
			CtaGoal();
		}

	}

	// CtaGoal
	private void CtaGoal() {
		// اگر آنالیز بشقاب فعالسازی نشود
		linearGoalPercent.setVisibility(View.GONE);
		relativeGoal.setVisibility(View.GONE);
		relativeCtaGoal.setVisibility(View.VISIBLE);

		// The card's views are shared with ChargeGoal(). This method sets the description, the
		// fonts and a button that opens CtaActivity; it does not set the icon text or the button
		// label.
		final TextView txt_desc = rootView.findViewById(R.id.Txt_cta_desc);
		final TextView txt_Icon = rootView.findViewById(R.id.Txt_cta_icon);
		final TextView txt_cta_btn = rootView
				.findViewById(R.id.txt_goal_cta_btn);
		TextView txt_cta_header = rootView
				.findViewById(R.id.Txt_goal_cta_header);
		//
		txt_cta_header.setTypeface(typeface_Medium);
		txt_cta_btn.setTypeface(typeface_Medium);
		txt_desc.setTypeface(typeface_Medium);
		txt_Icon.setTypeface(icon);
		txt_desc.setText("اگر تنظیمات پیشفرض آنالیز بشقاب برای شما مناسب نیست یا رژیم غذایی خاصی دارید، پیشنهاد می کنیم هدف ماکروشماری را فعال کنید.");
		txt_cta_btn.setOnClickListener(v -> {

			Intent nextScreen;
            // case goal
            nextScreen = new Intent(getActivity(), CtaActivity.class);
            // The goal id travels as a string extra.
            nextScreen.putExtra("goal_id", String.valueOf(4));
            getActivity().startActivity(nextScreen);

        });

	}

	// Charge Goal
	private void ChargeGoal() {
		// اگر ماکرو فعالسازی شود
		linearGoalPercent.setVisibility(View.GONE);
		relativeGoal.setVisibility(View.GONE);
		relativeCtaGoal.setVisibility(View.VISIBLE);
		String goal_charge_time = wristCalc.getDisplayChargetime();
		final TextView txt_desc = rootView.findViewById(R.id.Txt_cta_desc);
		final TextView txtIcon = rootView.findViewById(R.id.Txt_cta_icon);
		final TextView txt_cta_btn = rootView
				.findViewById(R.id.txt_goal_cta_btn);
		final TextView txt_cta_header = rootView
				.findViewById(R.id.Txt_goal_cta_header);
		//
txtIcon.setText("\uE229");
		txt_cta_header.setTypeface(typeface_Medium);
		txt_cta_btn.setTypeface(typeface_Medium);
		txt_desc.setTypeface(typeface_Medium);
		txtIcon.setTypeface(icon);

		
		// Same card as CtaGoal(), but with renewal text and a button that opens IAB_reDirect.
		txt_desc.setText("هدف ماکروشماری فعال دارید،اما برای دسترسی به هدف باید اشتراک حساب خود را تمدید بفرمایید");
		txt_cta_btn.setText("تمدید اشتراک");
		txt_cta_btn.setOnClickListener(v -> {
			Intent nextScreen;
			nextScreen = new Intent(getActivity(),
					IAB_reDirect.class);
			nextScreen.putExtra("gift_coin", "-");
			startActivity(nextScreen);

		});

	}

	// ========set theme================//
	private void setTheme() {
		// Only the light theme changes the status bar; the flag is never cleared here.
		if (light_theme) {
			requireActivity().getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}



	/**
	 * Paints an opaque background on the view, then in a posted runnable renders it to a bitmap,
	 * stores it in MediaStore and opens the share chooser with the image and caption.
	 */
	private void shareResult(final View view,String desc) {
		try {
			// رنگ پس‌زمینه را تنظیم کنید
			view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.BACKGROUND_COLOR));

			// The runnable runs later on the UI thread, so exceptions thrown inside it are outside
			// the surrounding try block.
			view.post(() -> {
				// View را به Bitmap تبدیل کنید
				Bitmap bitmap = viewToBitmap(view);

				// URI تصویر را ایجاد کنید
				Uri bmpUri = getImageUri(view.getContext(), bitmap);
				if (bmpUri == null) {
					MyToast("ذخیره تصویر ممکن نشد");
					return;
				}

				// Intent برای اشتراک‌گذاری
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
				shareIntent.setType("image/jpeg");
				// Lets the receiving app read the MediaStore URI.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivity(Intent.createChooser(shareIntent, "اشتراک‌گذاری با..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getContext(), "اپ اشتراک‌گذاری پیدا نشد", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			Log.e("ShareResult", "خطا در اشتراک‌گذاری", e);
		}
	}
	////////////////////////////////////////////////(checkAiAccess)
	private void checkAiAccess() {
		// Non-premium users see the lock icon; AiEnable is left as it is, and a tap sends them to
		// the premium screen. Premium users get the 300-calorie check and a remote AiCheck().
		PremiumCalculator calcPremium = new PremiumCalculator();
		if (!calcPremium.ifPremium()) {
			TxtManaBtnAi.setVisibility(View.INVISIBLE);
			TxtLockIcon.setVisibility(View.VISIBLE);
		}else{
			TxtManaBtnAi.setVisibility(View.VISIBLE);
			TxtLockIcon.setVisibility(View.INVISIBLE);
			//
			if(get_calori <= 300){
				enough_calori_analys = false;

			}else {
				enough_calori_analys = true;
			}
			//
			AiCheck();
		}
	}
	/**
	 * Compresses the bitmap into a byte stream, then stores it in MediaStore. insertImage returns
	 * null on failure, which makes Uri.parse throw; the catch returns null, and shareResult() then
	 * shows its toast.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
			return Uri.parse(path);
		} catch (Exception e) {
			Log.e(TAG, "getImageUri", e);
		}
		return null;
	}
	/**
	 * Draws the view at its current size onto an ARGB_8888 bitmap, so the view must already be
	 * laid out.
	 */
	public Bitmap viewToBitmap(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
	/**
	 * Stores the premium state for setGoal(); it runs only at the end of a start() that found a
	 * log row.
	 */
	private void checkPremium() {
		premium = calcPremium.ifPremium();
	}
	/**
	 * Disables the AI button while the request is in flight; both callbacks enable it again on the
	 * UI thread.
	 */
	private void sendMessage(String message, String uid, String specialty) {
		RelativeManaAi.setEnabled(false);
		Log.d(TAG, "شروع ارسال پیام...");

		MonicaAPI.sendMessage(message, uid, specialty,"-", new MonicaAPI.ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				Log.d(TAG, "✅ موفق: " + response);

				// Checked both before and after switching threads, because the fragment can be
				// detached while the request runs or while the runnable waits.
				if (!isAdded()) return;

				requireActivity().runOnUiThread(() -> {
					if (!isAdded()) return;
					try {
						JSONObject jsonResponse = new JSONObject(response);

						// Expected success shape: {"success": true, "data": {"choices":
						// [{"message": {"content": ...}}]}}. A missing key throws and lands in the
						// catch.
						if (jsonResponse.has("success") && jsonResponse.getBoolean("success")) {
							// پاسخ موفق
							JSONObject data = jsonResponse.getJSONObject("data");
							JSONArray choices = data.getJSONArray("choices");
							JSONObject firstChoice = choices.getJSONObject(0);
							JSONObject message = firstChoice.getJSONObject("message");
							String content = message.getString("content");
							// The calorie total and goal label saved here are what
							// needsNewAnalysis() compares against later.
							showApiResponse(content);
							// ذخیره نتیجه و اطلاعات مربوطه
							limitManager.saveLastAnalysis(content, (int)get_calori, goal_type);

							// نمایش تعداد تحلیل‌های باقی‌مانده
							int remaining = limitManager.getRemainingAnalysis();
							MyToast("تحلیل‌های باقی‌مانده: " + remaining);
							Log.d(TAG, "پاسخ نمایش داده شد");
						} else {
							// پاسخ حاوی خطا
							String errorMsg = jsonResponse.optString("error", "خطای نامشخصی رخ داده است");
							showApiResponse(errorMsg);
						}
					} catch (Exception e) {
						Log.e(TAG, "خطا در پردازش JSON: " + e.getMessage());
						showApiResponse("خطایی در پردازش رخ داده است");
					}
					loadingDialog.dismiss();
					if (RelativeManaAi != null) {
						RelativeManaAi.setEnabled(true);					}
				});
			}

			@Override
			public void onError(String error) {
				Log.e(TAG, "❌ خطا: " + error);

				if (!isAdded()) return;

				requireActivity().runOnUiThread(() -> {
					if (!isAdded()) return;
					// showApiResponse() also closes the loading dialog, so the error path closes
					// it too.
					showApiResponse("دستیار هوش مصنوعی مانا موقتا در دسترس نیست");
					getContext();

					if (RelativeManaAi != null) {
						RelativeManaAi.setEnabled(true);					}
				});
			}
  });

	}

	/**
	 * Closes the loading dialog and shows the markdown in a bottom sheet; it serves fresh results,
	 * cached text and error messages alike.
	 */
	public void showApiResponse(String markdown) {
		loadingDialog.dismiss();
		BottomSheetHelper.show(requireActivity(), markdown);
	}
//	===========================================//
	private void dialog_ask() {

		// Confirmation for days at or below 300 calories; confirming applies the same daily-limit
		// check and count increase as the direct path.
		final Dialog dialog_ask = new Dialog(getActivity());
		dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		dialog_ask.setContentView(R.layout.dialog_ask);

		TextView main_txt_title = dialog_ask
				.findViewById(R.id.main_question_title);
		TextView main_button1 = dialog_ask.findViewById(R.id.main_button1);
		TextView main_button2 = dialog_ask.findViewById(R.id.main_button2);
		TextView Txt_Close = dialog_ask.findViewById(R.id.Txt_close);
		main_txt_title.setText(getResources().getString(R.string.analys_food_ask));
		main_button2.setText("آنالیز کن");
		main_button1.setText(getResources().getString(
				R.string.main_update_answer_no));

		// onclick listener
		main_button2.setOnClickListener(v -> {
			main_button2.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.error_button));
				if (limitManager.canAnalyze()) {
					performAnalysis("");
					limitManager.incrementAnalysisCount();
				} else {
					dialog_show_info("شما امروز 3 بار تحلیل غذایی دریافت کرده‌اید.\nلطفاً فردا دوباره تلاش کنید.");
				}


			dialog_ask.dismiss();

		});
		// onclick listener
		main_button1.setOnClickListener(v -> dialog_ask.dismiss());

		// Close Button
		Txt_Close.setOnClickListener(v -> {
			dialog_ask.dismiss();
		});

		main_txt_title.setTypeface(typeface_Medium);

		main_button1.setTypeface(typeface_Bold);

		main_button2.setTypeface(typeface_Bold);
		Txt_Close.setTypeface(icon);


		dialog_ask.show();

	}

	/**
	 * Asks AiFeatureManager for its config and sets AiEnable in the callback. Status 2 or 3 locks
	 * the button with the offline icon, blockedByVersion returns without changes, and otherwise
	 * aiAnalysEnabled decides.
	 */
	private void AiCheck() {
		AiFeatureManager aiFeatureManager = new AiFeatureManager(requireContext());

		aiFeatureManager.getConfig(config -> {

			// status 2: lock the AI button
			if (config.status == 2) {
				TxtManaBtnAi.setVisibility(View.INVISIBLE);
				TxtLockIcon.setVisibility(View.VISIBLE);
				TxtLockIcon.setImageResource(R.drawable.globe_2_cancel_24px);
				AiEnable = false;
				return;
			}

			// status 3: lock the AI button
			if (config.status == 3) {

				TxtManaBtnAi.setVisibility(View.INVISIBLE);
				TxtLockIcon.setVisibility(View.VISIBLE);
				TxtLockIcon.setImageResource(R.drawable.globe_2_cancel_24px);
				AiEnable = false;
				return;
			}

			// disabled by version

			if (config.blockedByVersion) {
				// Returns without touching AiEnable or the views, so they keep their earlier
				// state.
				return;
			}

			// set state
			boolean aiEnabled = config.aiSearchEnabled;
			boolean aiEnableAnalys = config.aiAnalysEnabled;

			// Enabling only sets the flag; checkAiAccess() has already made the button visible.
			if (aiEnableAnalys) {
				AiEnable = true;

			} else {

				TxtManaBtnAi.setVisibility(View.INVISIBLE);
				TxtLockIcon.setVisibility(View.VISIBLE);
				TxtLockIcon.setImageResource(R.drawable.globe_2_cancel_24px);
				AiEnable = false;


			}
		});
	}


}
