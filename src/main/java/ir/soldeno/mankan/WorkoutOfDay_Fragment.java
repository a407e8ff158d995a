/*
 * Shows one day's workout entries from the last seven days and keeps that day's calorie total in
 * the daily log row in step with them. The Date field holds the Persian date string of the chosen
 * day. It drives every query: DBController supplies the daily log row (keys "id", "calori",
 * "updateStatus", "energy"), and DatabaseHandler_Food_Custom supplies the entry list and does
 * inserts, edits and deletes. Adding goes out to the FoodList activity with a category number and
 * Date, and onResume reloads when control comes back. Editing, deleting and resetting change the
 * entry table first, then pass a new calorie total to UpdateLogsClass, then call update().
 * update() must have run for the current Date before any of those paths, because the current-day
 * branch writes to id_temp.
 */
package ir.soldeno.mankan;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Home.State_panel;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.pagers.FragmentChangeListener;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Most state lives in mutable fields shared by the listeners below. Listeners read Date, logs and
 * old_calori when they fire, not when they are created, so a later spinner change is seen by any
 * handler that was already wired.
 */
public class WorkoutOfDay_Fragment extends Fragment {
	/**
	 * Inflated once in onCreateView. It serves as the lookup root for the widgets, as the view
	 * that gets key focus for the back key, and as the search root for the toast layout.
	 */
	public View rootView;

	/**
	 * Both typefaces are loaded from assets in initial_component. Icon is used on glyph-style
	 * buttons and Yekan on readable text, so they must be set before any dialog or list row
	 * applies them.
	 */
	private Typeface Icon;
	private Typeface Yekan;

	/**
	 * Default shared preferences. This fragment reads "workout_day" and "back_remove_workout" and
	 * clears the second after one use.
	 */
	private SharedPreferences state_panel;
	private Editor state_editor;

	private Dialog dialog_ask;
	private Dialog dialog_alert;
	private Dialog dialog;

	/**
	 * Source of the per-day log row. logs is overwritten by nearly every method with the row for
	 * the current Date, so values read from it are only valid until the next reload.
	 */
	private DBController db_logs;
	private HashMap<String, String> logs;

	/**
	 * Passed through unchanged to every UpdateLogs call.
	 */
	private DatabaseHandler_User db_main;

	/**
	 * Every calorie-total write goes through this helper. The total is always sent as a string
	 * built from a float, so it carries a ".0" suffix.
	 */
	UpdateLogsClass Uplogs = new UpdateLogsClass();
	/**
	 * Derived from the log row's "updateStatus": "yes" gives true, "no" gives false, and any other
	 * value also gives true. It is passed to UpdateLogs only for past dates.
	 */
	private Boolean edit_status;
	/**
	 * Log row id saved by update(). It is used instead of a fresh row id whenever currentDate is
	 * true.
	 */
	private int id_temp;
	/**
	 * Today's Persian date. Only GetSumCalori uses it; everything else keys on Date.
	 */
	private String ShamsiDate;

	/**
	 * True while today (spinner position 0) is selected. It decides whether log writes use id_temp
	 * with a false flag, or the row's own id with edit_status.
	 */
	private boolean currentDate = true;
	private List<HashMap<String, Object>> lunch_List;
	private List<HashMap<String, Object>> break_List;
	private List<HashMap<String, Object>> dinner_List;
	private List<HashMap<String, Object>> snack_List;

	/**
	 * The entry's range values, each divided by 60 with integer division. Only range takes part in
	 * the energy math.
	 */
	private int range_1, range_2, range_3, range_4;
	/**
	 * Counters in the edit dialog. local_1 counts single units and local_2 counts blocks of 30, so
	 * the shown duration is local_1 + local_2 * 30.
	 */
	private int local_1, local_2;
	private int protein_L_1, protein_L_2, energy_L_1, energy_L_2, fiber_L_1,
			fiber_L_2, fat_L_1, fat_L_2, carb_L_1, carb_L_2;
	private float change_Rate_1, change_Rate_2;
	private float protein_Sad, energy_Sad, fiber_Sad, fat_Sad, carb_Sad;
	private int protein_G, energy_G, fiber_G, fat_G, carb_G;
	/**
	 * The day's logged calorie total as last read. Edits and deletes apply their difference to
	 * this number.
	 */
	private float old_calori;
	private DatabaseHandler_Food_Custom db_custom;
	/**
	 * The entry loaded by a row's edit icon. dialog_show_w reads name, category, the range values
	 * and both counters from it, so it must be set before that dialog opens.
	 */
	private HashMap<String, Object> Food_log;
	/**
	 * Persian date string of the selected day. It keys every log and entry query and is sent to
	 * FoodList as "date".
	 */
	private String Date;
	private ListView list;
	private int gram;
	private String miladiDate_st;
	private Date MiladiDate;
	private TextView Txt_info;
	private TextView Txt_plus;
	private TextView Txt_reset;
	private TextView Txt_all_energy;
	private TextView Txt_back;
	private SpinnerListAdapter local_1_Adapter;
	private Spinner Date_spinner;
	/**
	 * Date_0 through Date_6 are the Persian dates for today and for 1 to 6 days back. They are
	 * computed once in initial_component.
	 */
	private String Date_0;
	private String Date_1;
	private String Date_2;
	private String Date_3;
	private String Date_4;
	private String Date_5;
	private String Date_6;
	private ArrayList<String> localArray_1;
	/**
	 * Scratch values for the duration label, recomputed on every counter change.
	 */
	private int hour;
	private int min;
	/**
	 * Per-unit calorie rate of the edited entry: the stored "range" divided by 60, truncated. For
	 * example, 300 gives 5, and 59 gives 0, which makes every energy zero.
	 */
	private int range;
	/**
	 * Energy parts for the two counters: local_1 * range and local_2 * 30 * range. Their sum is
	 * the entry's new calorie value.
	 */
	private int energy_W_L_1, energy_W_L_2;
	/**
	 * Id of the entry opened by the edit icon. The accept button writes the update to this id.
	 */
	private String my_id;
	private ChartClass label = new ChartClass();
	/**
	 * Also holds the last string returned by FarsiToEnDate.
	 */
	private String localTime;
	/**
	 * Loaded in initial_component for use on image buttons.
	 */
	private Animation ImageButton_plus;

	/**
	 * Inflates without attaching, because the fragment manager adds the view. Then it runs all
	 * wiring before returning the view.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.workout_of_day, container, false);
		initial_component();
		return rootView;
	}

	/**
	 * Looks up widgets, builds the seven date strings, then restores the chosen day from
	 * preferences. That restore sets Date, currentDate and the spinner position, after which
	 * update() loads the log row and list. Only after this are the listeners attached. Date must
	 * be final before update() runs, because update() and TableOfContent query by it.
	 */
	public void initial_component() {
		// Initial Components
		list = (ListView) rootView.findViewById(R.id.listView_W);
		Txt_info = (TextView) rootView.findViewById(R.id.body_actionbar_info_W);
		Txt_plus = (TextView) rootView.findViewById(R.id.body_actionbar_plus_W);
		Txt_reset = (TextView) rootView
				.findViewById(R.id.body_actionbar_reset_workout);
		Txt_all_energy = (TextView) rootView
				.findViewById(R.id.Txt_energy_of_day);
		Txt_back = (TextView) rootView.findViewById(R.id.body_actionbar_back_W);
		Date_spinner = (Spinner) rootView.findViewById(R.id.spinner_Date_w);
		// Created once but opened and closed around each query and each write, never held open.
		db_custom = new DatabaseHandler_Food_Custom(getActivity());

		MiladiDate = new Date();

		// Builds a Gregorian year/month/day string from the deprecated Date getters. getYear()
		// counts from 1900 and getMonth() is 0-based, so both are corrected. Month and day are not
		// zero-padded here.
		miladiDate_st = (MiladiDate.getYear() + 1900) + "/"
				+ (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();
		// Created before the first getLogsDetails call, which happens inside the day switch below.
		db_logs = new DBController(getActivity());
		logs = new HashMap<String, String>();
		db_main = new DatabaseHandler_User(getActivity());

		// Initial New Fonts
		Yekan = Typeface.createFromAsset(getActivity().getAssets(),
				"files/Bmankan_edit.ttf");
		Icon = Typeface.createFromAsset(getActivity().getAssets(),
				"files/socicon.ttf");

		// Only printed to the console here; GetSumCalori is its one other reader.
		ShamsiDate = PersianDate.getCurrentShamsidate();
		System.out.println(ShamsiDate);
		ImageButton_plus = AnimationUtils
				.loadAnimation(getActivity(), R.anim.image_button);

		// Each DateN follows the same chain. Shift today by -N days with getDateGoal, parse and
		// reformat as yyyy/MM/dd, zero-pad month and day with FarsiToEnDate, parse again into a
		// Date, and convert with PersianDate. If getDateGoal's output could not be parsed,
		// getDateFormat would return null and getTime() would throw.
		long time_0 = getDateFormat(getDateGoal(0, miladiDate_st)).getTime();
		String date_0 = new SimpleDateFormat("yyyy/MM/dd").format(new Date(
				time_0));
		Date_0 = getPersianDate(getDateFormat(FarsiToEnDate(date_0)));

		long time_1 = getDateFormat(getDateGoal(-1, miladiDate_st)).getTime();
		String date_1 = new SimpleDateFormat("yyyy/MM/dd").format(new Date(
				time_1));
		Date_1 = getPersianDate(getDateFormat(FarsiToEnDate(date_1)));

		long time_2 = getDateFormat(getDateGoal(-2, miladiDate_st)).getTime();
		String date_2 = new SimpleDateFormat("yyyy/MM/dd").format(new Date(
				time_2));
		Date_2 = getPersianDate(getDateFormat(FarsiToEnDate(date_2)));

		long time_3 = getDateFormat(getDateGoal(-3, miladiDate_st)).getTime();
		String date_3 = new SimpleDateFormat("yyyy/MM/dd").format(new Date(
				time_3));
		Date_3 = getPersianDate(getDateFormat(FarsiToEnDate(date_3)));

		long time_4 = getDateFormat(getDateGoal(-4, miladiDate_st)).getTime();
		String date_4 = new SimpleDateFormat("yyyy/MM/dd").format(new Date(
				time_4));
		Date_4 = getPersianDate(getDateFormat(FarsiToEnDate(date_4)));

		long time_5 = getDateFormat(getDateGoal(-5, miladiDate_st)).getTime();
		String date_5 = new SimpleDateFormat("yyyy/MM/dd").format(new Date(
				time_5));
		Date_5 = getPersianDate(getDateFormat(FarsiToEnDate(date_5)));

		long time_6 = getDateFormat(getDateGoal(-6, miladiDate_st)).getTime();
		String date_6 = new SimpleDateFormat("yyyy/MM/dd").format(new Date(
				time_6));
		Date_6 = getPersianDate(getDateFormat(FarsiToEnDate(date_6)));

		// Default day before the saved preference is applied; case 6 and any unknown value keep
		// it.
		Date = Date_0;

		// Spinner
		localArray_1 = new ArrayList<String>();
		// The week labels are reversed before they fill the spinner. Both the restore switch and
		// the selection listener treat spinner position i as Date_i, meaning i days back.
		ArrayList<String> Labels_Week = label.SetLabel_Week();
		Collections.reverse(Labels_Week);

		// The white color is passed to the adapter as an int resolved from resources.
		local_1_Adapter = new SpinnerListAdapter(getActivity(), Labels_Week,
				getResources().getColor(R.color.white));
		Date_spinner.setAdapter(local_1_Adapter);

		// A preference editor is kept for the one-shot flag below.
		state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
		state_editor = state_panel.edit();
		// "workout_day" runs from 0 (six days back) to 6 (today), which is the reverse of spinner
		// order. The switch maps day d to Date_(6-d) and spinner position 6-d. For example, a
		// stored 2 selects Date_4 and position 4. A missing key defaults to 6, today.
		int day = state_panel.getInt("workout_day", 6);
		boolean back_remove = state_panel.getBoolean("back_remove_workout",
				false);

		// One-shot flag: when set, the back button is hidden for this opening, and the flag is
		// cleared at once so the next opening shows it again.
		if (back_remove) {
			Txt_back.setVisibility(View.GONE);
			state_editor.putBoolean("back_remove_workout", false);
			state_editor.commit();
		}

		// Past days also run dateCheck here, so the add button matches whether that day has a log
		// row. Case 6 skips dateCheck and leaves currentDate at its initial true.
		switch (day) {
		case 0:
			Date = Date_6;
			currentDate = false;
			dateCheck();
			Date_spinner.setSelection(6);
			break;

		case 1:
			Date = Date_5;
			currentDate = false;
			dateCheck();
			Date_spinner.setSelection(5);
			break;
		case 2:
			Date = Date_4;
			currentDate = false;
			dateCheck();
			Date_spinner.setSelection(4);
			break;

		case 3:
			Date = Date_3;
			currentDate = false;
			dateCheck();
			Date_spinner.setSelection(3);
			break;

		case 4:
			Date = Date_2;
			currentDate = false;
			dateCheck();
			Date_spinner.setSelection(2);
			break;

		case 5:
			Date = Date_1;
			currentDate = false;
			dateCheck();
			Date_spinner.setSelection(1);
			break;

		// Today keeps currentDate true and does not call dateCheck, so the add button keeps its
		// layout visibility.
		case 6:
			Date = Date_0;
			Date_spinner.setSelection(0);
			break;

		default:
			break;
		}
		// Loads the log row, sets id_temp and the total label, and fills the list. If no row
		// exists for Date, it shows a toast and returns before the list is filled.
		update();

		// Initial New Fonts
		Txt_info.setTypeface(Icon);
		Txt_plus.setTypeface(Icon);
		Txt_reset.setTypeface(Icon);
		Txt_all_energy.setTypeface(Yekan);
		Txt_back.setTypeface(Icon);

		// Back returns to the state panel through the host activity's fragment switch.
		Txt_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showStateFragment();
			}
		});

		// Changing the day sets Date, refreshes the list and checks whether adding is allowed. It
		// does not call update(), so id_temp, old_calori and the total label keep the values from
		// the last update() call.
		Date_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// Only position 0 sets currentDate to true; positions 1 to 6 set it to false.
				// Positions outside 0 to 6 leave everything unchanged.
				switch (position) {
				case 0:
					Date = Date_0;
					currentDate = true;
					TableOfContent();
					dateCheck();
					break;

				case 1:
					Date = Date_1;
					TableOfContent();
					currentDate = false;
					dateCheck();
					break;
				case 2:
					Date = Date_2;
					TableOfContent();
					currentDate = false;
					dateCheck();
					break;

				case 3:
					Date = Date_3;
					TableOfContent();
					currentDate = false;
					dateCheck();
					break;

				case 4:
					Date = Date_4;
					TableOfContent();
					currentDate = false;
					dateCheck();
					break;

				case 5:
					Date = Date_5;
					TableOfContent();
					currentDate = false;
					dateCheck();
					break;

				case 6:
					Date = Date_6;
					TableOfContent();
					currentDate = false;
					dateCheck();
					break;

				default:
					break;
				}

			}

			@Override
			public void onNothingSelected(final AdapterView<?> arg0) {

			}
		});

		// The reset button only plays its press animation and asks for confirmation; the actual
		// clearing happens in dialog_ask.
		Txt_reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				Animation Button_back_TimeLine = AnimationUtils.loadAnimation(
						getActivity(), R.anim.image_button);
				Txt_reset.startAnimation(Button_back_TimeLine);
				dialog_ask();
			}
		});

		// Shows the fixed help text from resources in the shared text dialog.
		Txt_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				dialog_show_info(getResources().getString(
						R.string.workout_day_info));
			}
		});

		// The root view must be focusable and focused, or it would not receive key events and the
		// back key would skip this handler.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(final View v, final int keyCode,
					final KeyEvent event) {
				// Acts on key release only, so a single back press is handled once. Focus is
				// dropped after switching fragments so the view stops taking keys.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						showStateFragment();
						rootView.setFocusableInTouchMode(false);
						rootView.clearFocus();

						return true;

					} else {
						return false;
					}
				}
				return false;
			}
		});

		// Builds the add dialog fresh on every tap and stores it in the shared dialog_w field. The
		// main panel shows three circles that scale in 40, 80 and 120 ms apart. Circle 1 opens a
		// panel of category tiles, circle 2 opens a grid of twelve categories (20 to 31), and
		// circle 3 and the speech button open category 17. The manual button opens category 36.
		// Every path sends the current Date to FoodList.
		Txt_plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				// custom dialog
				dialog_w = new Dialog(getActivity());
				dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog_w.setContentView(R.layout.workout_add_dialog);

				final LinearLayout Linear_1 = (LinearLayout) dialog_w
						.findViewById(R.id.linearW_1);
				final LinearLayout Linear_2 = (LinearLayout) dialog_w
						.findViewById(R.id.LinearW_2);
				final GridLayout GridF_1 = (GridLayout) dialog_w
						.findViewById(R.id.GridW_1);

				final TextView TxtCircle_C_W_1 = (TextView) dialog_w
						.findViewById(R.id.TxtCircle_C_W_1);
				final TextView TxtCircle_C_W_2 = (TextView) dialog_w
						.findViewById(R.id.TxtCircle_C_W_2);
				final TextView TxtCircle_C_W_3 = (TextView) dialog_w
						.findViewById(R.id.TxtCircle_C_W_3);
				final TextView TxtCircle_C_W_4 = (TextView) dialog_w
						.findViewById(R.id.TxtCircle_C_W_4);
				final TextView TxtC_W_1 = (TextView) dialog_w
						.findViewById(R.id.TxtC_W_1);
				final TextView TxtC_W_2 = (TextView) dialog_w
						.findViewById(R.id.TxtC_W_2);
				final TextView TxtC_W_3 = (TextView) dialog_w
						.findViewById(R.id.TxtC_W_3);
				final TextView TxtC_W_4 = (TextView) dialog_w
						.findViewById(R.id.TxtC_W_4);
				final TextView Txt_add_manual_energy = (TextView) dialog_w
						.findViewById(R.id.Txt_add_manual_energy);
				final TextView Txt_add_speech_energy = (TextView) dialog_w
						.findViewById(R.id.Txt_add_speech_energy);
				final TextView Txt_circle_W_1 = (TextView) dialog_w
						.findViewById(R.id.Txt_circle_W_1);
				final TextView Txt_circle_W_2 = (TextView) dialog_w
						.findViewById(R.id.Txt_circle_W_2);
				final TextView Txt_circle_W_3 = (TextView) dialog_w
						.findViewById(R.id.Txt_circle_W_3);

				final TextView Txt_Goal_w_W = (TextView) dialog_w
						.findViewById(R.id.Txt_Goal_w_W);
				final TextView TxtGoal_c_W = (TextView) dialog_w
						.findViewById(R.id.TxtGoal_c_W);
				final TextView TxtGoal_b_W = (TextView) dialog_w
						.findViewById(R.id.TxtGoal_b_W);

				final TextView TxtBW_1 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_1);
				final TextView TxtBW_2 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_2);
				final TextView TxtBW_3 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_3);
				final TextView TxtBW_4 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_4);
				final TextView TxtBW_5 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_5);
				final TextView TxtBW_6 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_6);
				final TextView TxtBW_7 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_7);
				final TextView TxtBW_8 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_8);
				final TextView TxtBW_9 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_9);
				final TextView TxtBW_10 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_10);
				final TextView TxtBW_11 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_11);
				final TextView TxtBW_12 = (TextView) dialog_w
						.findViewById(R.id.TxtBW_12);

				final TextView TxtW_1 = (TextView) dialog_w
						.findViewById(R.id.TxtW_1);
				final TextView TxtW_2 = (TextView) dialog_w
						.findViewById(R.id.TxtW_2);
				final TextView TxtW_3 = (TextView) dialog_w
						.findViewById(R.id.TxtW_3);
				final TextView TxtW_4 = (TextView) dialog_w
						.findViewById(R.id.TxtW_4);
				final TextView TxtW_5 = (TextView) dialog_w
						.findViewById(R.id.TxtW_5);
				final TextView TxtW_6 = (TextView) dialog_w
						.findViewById(R.id.TxtW_6);
				final TextView TxtW_7 = (TextView) dialog_w
						.findViewById(R.id.TxtW_7);
				final TextView TxtW_8 = (TextView) dialog_w
						.findViewById(R.id.TxtW_8);
				final TextView TxtW_9 = (TextView) dialog_w
						.findViewById(R.id.TxtW_9);
				final TextView TxtW_10 = (TextView) dialog_w
						.findViewById(R.id.TxtW_10);
				final TextView TxtW_11 = (TextView) dialog_w
						.findViewById(R.id.TxtW_11);
				final TextView TxtW_12 = (TextView) dialog_w
						.findViewById(R.id.TxtW_12);

				final TextView TxtCloseBtn_w = (TextView) dialog_w
						.findViewById(R.id.TxtCloseBtn_w);
				final RelativeLayout Relativ_1 = (RelativeLayout) dialog_w
						.findViewById(R.id.RelativW_1);
				final RelativeLayout Relativ_2 = (RelativeLayout) dialog_w
						.findViewById(R.id.RelativW_2);
				final RelativeLayout Relativ_3 = (RelativeLayout) dialog_w
						.findViewById(R.id.RelativW_3);
				final RelativeLayout Relative_C_1 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_c_W_1);
				final RelativeLayout Relative_C_2 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_c_W_2);
				final RelativeLayout Relative_C_3 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_c_W_3);
				final RelativeLayout Relative_C_4 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_c_W_4);
				final RelativeLayout Relative_F_1 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_1);
				final RelativeLayout Relative_F_2 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_2);
				final RelativeLayout Relative_F_3 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_3);
				final RelativeLayout Relative_F_4 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_4);
				final RelativeLayout Relative_F_5 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_5);
				final RelativeLayout Relative_F_6 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_6);
				final RelativeLayout Relative_F_7 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_7);
				final RelativeLayout Relative_F_8 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_8);
				final RelativeLayout Relative_F_9 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_9);
				final RelativeLayout Relative_F_10 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_10);
				final RelativeLayout Relative_F_11 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_11);
				final RelativeLayout Relative_F_12 = (RelativeLayout) dialog_w
						.findViewById(R.id.Relative_W_12);

				final Animation Scale_in_1 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_2 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_3 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);

				final Animation Scale_in_F_1 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_F_2 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_F_3 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_F_4 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_F_5 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_F_6 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_C_1 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_C_2 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_C_3 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);
				final Animation Scale_in_C_4 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_in_avatar);

				final Animation Scale_out_1 = AnimationUtils.loadAnimation(
						getActivity(), R.anim.scale_out_avatar);

				// Animation plus
				Txt_add_manual_energy.setScaleX(0);
				// Both add buttons start at zero scale so the animate() calls below grow them in.
				// The manual one also spins a full turn over 1000 ms; the speech one grows over
				// 500 ms with an accelerating curve.
				Txt_add_manual_energy.setScaleY(0);

				Txt_add_manual_energy.animate().setDuration(1000).scaleX(1)
						.scaleY(1).rotation(360);

				Txt_add_speech_energy.setScaleX(0);
				Txt_add_speech_energy.setScaleY(0);

				Txt_add_speech_energy.animate().setDuration(500)
						.setInterpolator(new AccelerateInterpolator())
						.scaleX(1).scaleY(1);

				// Each offset is set on its Animation object right after startAnimation; the
				// staggered 40/80/120 ms delays take effect when drawing of the animation begins.
				Relativ_1.startAnimation(Scale_in_1);
				Scale_in_1.setStartOffset(40);
				Relativ_2.startAnimation(Scale_in_2);
				Scale_in_2.setStartOffset(80);
				Relativ_3.startAnimation(Scale_in_3);
				Scale_in_3.setStartOffset(120);

				// font icons
				TxtCircle_C_W_1.setTypeface(Icon);
				TxtCircle_C_W_2.setTypeface(Icon);
				TxtCircle_C_W_3.setTypeface(Icon);
				TxtCircle_C_W_4.setTypeface(Icon);
				TxtC_W_1.setTypeface(Yekan);
				TxtC_W_2.setTypeface(Yekan);
				TxtC_W_3.setTypeface(Yekan);
				TxtC_W_4.setTypeface(Yekan);
				Txt_add_manual_energy.setTypeface(Icon);
				Txt_add_speech_energy.setTypeface(Icon);

				TxtBW_1.setTypeface(Icon);
				TxtBW_2.setTypeface(Icon);
				TxtBW_3.setTypeface(Icon);
				TxtBW_4.setTypeface(Icon);
				TxtBW_5.setTypeface(Icon);
				TxtBW_6.setTypeface(Icon);
				TxtBW_7.setTypeface(Icon);
				TxtBW_8.setTypeface(Icon);
				TxtBW_9.setTypeface(Icon);
				TxtBW_10.setTypeface(Icon);
				TxtBW_11.setTypeface(Icon);
				TxtBW_12.setTypeface(Icon);
				TxtW_1.setTypeface(Yekan);
				TxtW_2.setTypeface(Yekan);
				TxtW_3.setTypeface(Yekan);
				TxtW_4.setTypeface(Yekan);
				TxtW_5.setTypeface(Yekan);
				TxtW_6.setTypeface(Yekan);
				TxtW_7.setTypeface(Yekan);
				TxtW_8.setTypeface(Yekan);
				TxtW_9.setTypeface(Yekan);
				TxtW_10.setTypeface(Yekan);
				TxtW_11.setTypeface(Yekan);
				TxtW_12.setTypeface(Yekan);

				Txt_circle_W_1.setTypeface(Icon);
				Txt_circle_W_2.setTypeface(Icon);
				Txt_circle_W_3.setTypeface(Icon);

				Txt_Goal_w_W.setTypeface(Yekan);
				TxtGoal_c_W.setTypeface(Yekan);
				TxtGoal_b_W.setTypeface(Yekan);

				TxtCloseBtn_w.setTypeface(Icon);

				// Opening FoodList leaves this fragment. When it comes back, onResume reloads the
				// log row and the list, so new entries show up without more calls here.
				Txt_add_manual_energy.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						Intent intent = new Intent(getActivity(),
								FoodList.class);
						intent.putExtra("category", 36);
						intent.putExtra("date", Date);
						startActivity(intent);
					}
				});

				// Closes through the field, so it dismisses whichever dialog was most recently
				// stored in dialog_w.
				TxtCloseBtn_w.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog_w.dismiss();
					}
				});

				// Shares category 17 with the speech button; the speech button adds the "speech"
				// extra on top.
				Txt_circle_W_3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						Intent intent = new Intent(getActivity(),
								FoodList.class);
						intent.putExtra("category", 17);
						intent.putExtra("date", Date);
						startActivity(intent);
					}
				});

				Txt_add_speech_energy.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						Intent intent = new Intent(getActivity(),
								FoodList.class);
						intent.putExtra("category", 17);
						// Speech entry is sent with the selected Date, like the other add paths.
						intent.putExtra("date", Date);
						intent.putExtra("speech", true);
						startActivity(intent);
					}
				});

				// Hides the main panel, shows the twelve-tile grid, and installs a back-key
				// handler. Tiles that share one Animation start together: offsets are 20 ms for
				// tile 1, 50 for tiles 2 and 4, 80 for tiles 3, 5 and 7, 110 for tiles 6, 8 and
				// 10, 140 for tiles 9 and 11, and 170 for tile 12.
				Txt_circle_W_2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						Relativ_2.startAnimation(Scale_out_1);

						Linear_1.setVisibility(View.GONE);
						GridF_1.setVisibility(View.VISIBLE);

						Relative_F_1.startAnimation(Scale_in_F_1);
						Scale_in_F_1.setStartOffset(20);

						Relative_F_2.startAnimation(Scale_in_F_2);
						Scale_in_F_2.setStartOffset(50);

						Relative_F_3.startAnimation(Scale_in_F_3);
						Scale_in_F_3.setStartOffset(80);

						Relative_F_4.startAnimation(Scale_in_F_2);

						Relative_F_5.startAnimation(Scale_in_F_3);

						Relative_F_6.startAnimation(Scale_in_F_4);
						Scale_in_F_4.setStartOffset(110);

						Relative_F_7.startAnimation(Scale_in_F_3);

						Relative_F_8.startAnimation(Scale_in_F_4);

						Relative_F_9.startAnimation(Scale_in_F_5);
						Scale_in_F_5.setStartOffset(140);

						Relative_F_10.startAnimation(Scale_in_F_4);

						Relative_F_11.startAnimation(Scale_in_F_5);

						Relative_F_12.startAnimation(Scale_in_F_6);
						Scale_in_F_6.setStartOffset(170);

						// The dialog key handler is installed only after a sub-panel opens. From
						// then on, back returns to the main panel and replays its scale-in while a
						// sub-panel is visible, and dismisses the dialog otherwise.
						dialog_w.setOnKeyListener(new Dialog.OnKeyListener() {
							public boolean onKey(final DialogInterface dialog,
									final int keyCode, final KeyEvent event) {
								if (event.getAction() == KeyEvent.ACTION_UP) {
									if (keyCode == KeyEvent.KEYCODE_BACK) {
										if (Linear_1.getVisibility() == View.GONE) {
											Linear_1.setVisibility(View.VISIBLE);
											GridF_1.setVisibility(View.GONE);

											// animation scale_in
											Relativ_1.startAnimation(Scale_in_1);
											Scale_in_1.setStartOffset(40);
											Relativ_2.startAnimation(Scale_in_2);
											Scale_in_2.setStartOffset(80);
											Relativ_3.startAnimation(Scale_in_3);
											Scale_in_3.setStartOffset(120);
										} else {
											dialog_w.dismiss();
										}

										return true;

									} else {
										return false;
									}
								}
								return false;
							}
						});
					}
				});
				// Shows the second panel, staggering its four tiles by 20, 45, 70 and 70 ms. Only
				// three of them are bound to categories: 32, 33 and 34.
				Txt_circle_W_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						Relativ_2.startAnimation(Scale_out_1);

						Linear_1.setVisibility(View.GONE);
						Linear_2.setVisibility(View.VISIBLE);

						// Animation Scale_in
						Relative_C_1.startAnimation(Scale_in_C_1);
						Scale_in_C_1.setStartOffset(20);
						Relative_C_2.startAnimation(Scale_in_C_2);
						Scale_in_C_2.setStartOffset(45);
						Relative_C_3.startAnimation(Scale_in_C_3);
						Scale_in_C_3.setStartOffset(70);
						Relative_C_4.startAnimation(Scale_in_C_4);
						Scale_in_C_4.setStartOffset(70);

						// Tile 2 of this panel gets no category listener here.
						setOnListenerCat(Relative_C_1, 32);
						setOnListenerCat(Relative_C_3, 33);
						setOnListenerCat(Relative_C_4, 34);

						// Same back behavior as the grid handler, but it hides Linear_2 instead of
						// the grid.
						dialog_w.setOnKeyListener(new Dialog.OnKeyListener() {
							public boolean onKey(final DialogInterface dialog,
									final int keyCode, final KeyEvent event) {
								if (event.getAction() == KeyEvent.ACTION_UP) {
									if (keyCode == KeyEvent.KEYCODE_BACK) {
										if (Linear_1.getVisibility() == View.GONE) {
											Linear_1.setVisibility(View.VISIBLE);
											Linear_2.setVisibility(View.GONE);

											// animation scale_in
											Relativ_1.startAnimation(Scale_in_1);
											Scale_in_1.setStartOffset(40);
											Relativ_2.startAnimation(Scale_in_2);
											Scale_in_2.setStartOffset(80);
											Relativ_3.startAnimation(Scale_in_3);
											Scale_in_3.setStartOffset(120);
										} else {
											dialog_w.dismiss();
										}

										return true;

									} else {
										return false;
									}
								}
								return false;
							}
						});
					}
				});

				// Set On Listener Category
				setOnListenerCat(Relative_F_1, 20);
				setOnListenerCat(Relative_F_2, 21);
				setOnListenerCat(Relative_F_3, 22);
				setOnListenerCat(Relative_F_4, 23);
				setOnListenerCat(Relative_F_5, 24);
				setOnListenerCat(Relative_F_6, 25);
				setOnListenerCat(Relative_F_7, 26);
				setOnListenerCat(Relative_F_8, 27);
				setOnListenerCat(Relative_F_9, 28);
				setOnListenerCat(Relative_F_10, 29);
				setOnListenerCat(Relative_F_11, 30);
				setOnListenerCat(Relative_F_12, 31);

				// The grid tiles were bound above to categories 20 to 31 in order. Those listeners
				// exist from the start, even though the grid stays hidden until circle 2 is
				// tapped.
				dialog_w.show();

			}

		});
	}

	/**
	 * Shared by the add dialog and the edit dialog. Each opening replaces the reference, and every
	 * close or accept path dismisses through it.
	 */
	private Dialog dialog_w;

	/**
	 * Runs on first display and on each return from FoodList, so entries added there are picked
	 * up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		System.gc();
		// The log row is reloaded for Date before update() reloads it again.
		logs = db_logs.getLogsDetails(Date, Date);
		update();
		// Guarded because a day with no log row has no "calori". In that case old_calori keeps its
		// previous value.
		if (logs.get("calori") != null) {
			old_calori = Float.valueOf(logs.get("calori"));
		}

		// Runs even when update() returned early because no log row exists, so the entry list
		// still shows for such days.
		TableOfContent();

	}

	/**
	 * Fills the list with the workout entries for Date. Each row shows the name (bound by
	 * SimpleAdapter), the calories, an optional duration, and edit and delete icons. The database
	 * is closed once the adapter is set; the icon handlers reopen it themselves when tapped.
	 */
	public void TableOfContent() {

		db_custom.open();

		// Entries are fetched once per call. Rows and click handlers index into this list, so it
		// must not change until the next TableOfContent call replaces the adapter.
		final List<HashMap<String, Object>> ListHash = db_custom
				.getTableOfWorkoutLog(Date);

		String[] from = { "name" };

		final int[] to = { R.id.list_item_text_food_daily };

		// getView is overridden to style and wire each row. It then calls super.getView with the
		// same convertView, which reuses that view and binds "name" into the text field.
		ListAdapter adapter = new SimpleAdapter(getActivity(), ListHash,
				R.layout.source_food_list_daily, from, to) {
			@Override
			public View getView(final int pos, View convertView,
					final ViewGroup parent) {
				// Inflated by hand only when there is no recycled row; the layout matches the one
				// given to SimpleAdapter so super.getView can bind into it.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(
							R.layout.source_food_list_daily, null);
				}
				TextView TxtItem_Food_list = (TextView) convertView
						.findViewById(R.id.list_item_text_food_daily);
				TxtItem_Food_list.setTypeface(Yekan);
				final TextView TxtItem_Food_Icon1 = (TextView) convertView
						.findViewById(R.id.list_item_text_icon1_food_daily);
				TxtItem_Food_Icon1.setTypeface(Icon);
				// The row position is stored as the icon's tag and read back on click. Because
				// recycled views get a new tag on each getView, a tap always resolves to the row
				// now shown.
				TxtItem_Food_Icon1.setTag(pos);
				TxtItem_Food_Icon1
						.setTextColor(getResources().getColor(
								R.color.blue_splitGoal_darker));

				final TextView TxtItem_Food_Icon2 = (TextView) convertView
						.findViewById(R.id.list_item_text_icon2_food_daily);
				TxtItem_Food_Icon2.setTypeface(Icon);
				TxtItem_Food_Icon2.setTag(pos);

				// Every entry needs a numeric "calori"; a missing or non-numeric value throws here
				// and stops the row from rendering.
				final float today_calori = Float
						.valueOf(ListHash.get(pos)
								.get("calori").toString());

				float local_1_num = 0;
				float local_2_num = 0;
				// If an entry has no local counts, parsing fails and the time views are hidden.
				try {
					local_1_num = Float
							.valueOf(ListHash
									.get(pos).get("local_1_num").toString());
					local_2_num = Float
							.valueOf(ListHash
									.get(pos).get("local_2_num").toString());

					TextView item_time = (TextView) convertView
							.findViewById(R.id.list_item_time_workout_daily);
					TextView item_min = (TextView) convertView
							.findViewById(R.id.list_item_min_workout_daily);

					item_time.setTypeface(Yekan);
					item_time.setVisibility(View.VISIBLE);
					item_min.setVisibility(View.VISIBLE);

					// Duration in minutes is local_1_num + local_2_num * 30, truncated to an int.
					// For example, 10 and 2 give 70.
					item_time.setText(String.valueOf((int) (local_1_num * 1F
							+ local_2_num * 30F)));

				} catch (Exception e) {
					convertView.findViewById(R.id.list_item_time_workout_daily)
							.setVisibility(View.GONE);
					convertView.findViewById(R.id.list_item_min_workout_daily)
							.setVisibility(View.GONE);
				}

				TextView TxtItem_Food_Num = (TextView) convertView
						.findViewById(R.id.list_item_Num_food_daily);
				TxtItem_Food_Num.setTypeface(Yekan);
				TxtItem_Food_Num.setText("" + (int) today_calori);

				// Loads the tapped entry into Food_log and my_id and closes the database before
				// any dialog opens.
				TxtItem_Food_Icon1.setOnClickListener((V) -> {
					db_custom.open();
					int Pos_1 = (Integer) V.getTag();
					my_id = ListHash.get(Pos_1)
							.get("id").toString();
					Food_log = db_custom.getFood_logContent_w(my_id);
					db_custom.close();

					String name = ListHash.get(Pos_1)
							.get("name").toString();
					String category = ListHash
							.get(Pos_1).get("category").toString();

					// Entries whose name contains either of the first two Persian substrings, or
					// whose category contains the third, get only a toast. All other entries open
					// the edit dialog.
					if (!name.contains("گام") && !name.contains("کالری")
							&& !category.contains("تمرینات ورزشی")) {
						dialog_show_w();
					} else {
						MyToast("قابل ویرایش نیست");
					}
				});

				// Deletes the entry, then lowers the day's total by that entry's calories. For
				// example, a logged 500 minus a 120-calorie entry writes "380.0". The log row must
				// have numeric "calori" and "id" and a non-null "updateStatus", or the parsing
				// below throws after the entry is already deleted.
				TxtItem_Food_Icon2.setOnClickListener((V) -> {
					db_custom.open();
					int Pos_2 = (Integer) V.getTag();
					String id_st = ListHash
							.get(Pos_2).get("id").toString();
					db_custom.deleteItem_w(String.valueOf(id_st));
					db_custom.close();

					// Update Logs
					logs = db_logs.getLogsDetails(Date, Date);
					// The list is redrawn before the total is written, so the deleted row
					// disappears even if the log update below fails.
					TableOfContent();

					// old_calori is reread from the log row here, because the total is computed
					// from the stored value rather than the value last cached.
					old_calori = Float.valueOf(logs.get("calori"));

					int id = Integer.valueOf(logs.get("id"));
					String updateStatus = logs.get("updateStatus");

					// Status mapping: "yes" and any unrecognized value give true, "no" gives
					// false, and case is ignored.
					if (updateStatus.equalsIgnoreCase("yes")) {
						edit_status = true;
					} else if (updateStatus.equalsIgnoreCase("no")) {
						edit_status = false;
					} else {
						edit_status = true;
					}

					// Today writes to id_temp with a false flag; past days write to the row's own
					// id with the mapped status.
					if (currentDate) {
						Uplogs.UpdateLogs(db_main, db_logs, "calori", ""
								+ (old_calori - today_calori), true, id_temp,
								false);
					} else {
						Uplogs.UpdateLogs(db_main, db_logs, "calori", ""
								+ (old_calori - today_calori), true, id,
								edit_status);
					}
					update();
				});

				// The row from super.getView is returned, so the text binding done by
				// SimpleAdapter is kept.
				return super.getView(pos, convertView, parent);
			}
		};

		// A new adapter replaces the old one on every call; scroll position is not carried over.
		list.setAdapter(adapter);
		db_custom.close();
	}

	/**
	 * The host activity must implement FragmentChangeListener; otherwise the cast throws
	 * ClassCastException.
	 */
	public void showStateFragment() {
		State_panel state_panel = new State_panel();
		// A new state panel instance is built on every call.
		FragmentChangeListener fc = (FragmentChangeListener) getActivity();

		fc.replaceFragment(state_panel);
	}

	// GetSumCalori for food day
	public int GetSumCalori(final String meal) {
		// Sums entries by ShamsiDate (today) rather than Date, and truncates the float sum to an
		// int.
		db_custom.open();
		int food_energy = (int) db_custom.getSumCalori(ShamsiDate, meal);
		db_custom.close();
		return food_energy;

	}

	/**
	 * Edit dialog for the entry in Food_log. It starts the two counters from the stored values and
	 * recomputes duration and energy on each tap. On accept it writes the new values under my_id
	 * and shifts the day total by the difference between the new energy and the energy the entry
	 * had when the dialog opened.
	 */
	public void dialog_show_w() {
		// custom dialog
		dialog_w = new Dialog(getActivity());
		dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_w.setContentView(R.layout.workout_select_dialog);

		final Animation ImageButton_Back_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		final Animation ImageButton_add = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		final Animation ImageButton_makan_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		final Animation ImageButton_plus_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		final Animation ImageButton_plus_2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		final Animation ImageButton_menha_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		final Animation ImageButton_menha_2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		final Animation ImageButton_Local_Num_1 = AnimationUtils
				.loadAnimation(getActivity(), R.anim.scale_out_large);
		final Animation ImageButton_Local_Num_2 = AnimationUtils
				.loadAnimation(getActivity(), R.anim.scale_out_large);
		Animation ImageButton_BackTimeline = AnimationUtils.loadAnimation(
				getActivity(), R.anim.scale_in_avatar);
		final Animation ImageButton_ForwardTimeline = AnimationUtils
				.loadAnimation(getActivity(), R.anim.scale_in_avatar);
		final Animation ImageButton_ente_year_Turn = AnimationUtils
				.loadAnimation(getActivity(), R.anim.scale_in_avatar);
		final Animation ImageButton_ente_month = AnimationUtils.loadAnimation(
				getActivity(), R.anim.scale_in_avatar);
		final Animation ImageButton_ente_days = AnimationUtils
				.loadAnimation(getActivity(), R.anim.scale_in_avatar);

		final LinearLayout LinearW_Dialog_2 = (LinearLayout) dialog_w
				.findViewById(R.id.LinearW_Dialog_2);

		final TextView Txt_W_Dialog_name = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_name);
		final TextView Txt_W_Dialog_category = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_category);
		final TextView TxtC_dialog_plus_1 = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_plus_1);
		final TextView TxtC_dialog_plus_2 = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_plus_2);
		final TextView TxtC_dialog_menha_1 = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_menha_1);
		final TextView TxtC_dialog_menha_2 = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_menha_2);

		final TextView Txt_W_Dialog_Icon_1 = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_Icon_1);
		final TextView Txt_W_Dialog_Icon_2 = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_Icon_2);
		final TextView TxtC_dialog_Text = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_Text);
		final TextView TxtC_dialog_Text_2 = (TextView) dialog_w
				.findViewById(R.id.Txt_W_Dialog_Text_2);

		final TextView TxtW_dialog_bookmark = (TextView) dialog_w
				.findViewById(R.id.TxtW_dialog_bookmark);
		final TextView TxtW_dialog_add = (TextView) dialog_w
				.findViewById(R.id.TxtW_dialog_add);
		final TextView TxtW_dialog_close = (TextView) dialog_w
				.findViewById(R.id.TxtW_dialog_close);
		final TextView TxtW_dialog_accept = (TextView) dialog_w
				.findViewById(R.id.TxtW_dialog_accept);
		final TextView TxtC_dialog_Local_Num = (TextView) dialog_w
				.findViewById(R.id.TxtLocal_Num_W);
		final TextView TxtC_dialog_Local_Num_2 = (TextView) dialog_w
				.findViewById(R.id.TxtLocal_Num_2_W);

		Txt_W_Dialog_name.setTypeface(Yekan);
		Txt_W_Dialog_category.setTypeface(Yekan);
		TxtC_dialog_plus_1.setTypeface(Icon);
		TxtC_dialog_plus_2.setTypeface(Icon);
		TxtC_dialog_menha_1.setTypeface(Icon);
		TxtC_dialog_menha_2.setTypeface(Icon);
		Txt_W_Dialog_Icon_1.setTypeface(Icon);
		Txt_W_Dialog_Icon_2.setTypeface(Icon);
		TxtC_dialog_Text.setTypeface(Yekan);
		TxtC_dialog_Text_2.setTypeface(Yekan);
		TxtW_dialog_bookmark.setTypeface(Icon);
		TxtW_dialog_add.setTypeface(Icon);
		TxtW_dialog_close.setTypeface(Icon);
		TxtW_dialog_accept.setTypeface(Icon);
		TxtC_dialog_Local_Num.setTypeface(Yekan);
		TxtC_dialog_Local_Num_2.setTypeface(Yekan);

		// The name and category are captured once for the labels and for the values written on
		// accept.
		final String workout_name = Food_log.get("name").toString();
		final String category = (String) Food_log.get("category");

		TxtW_dialog_add.setText("");
		TxtW_dialog_bookmark.setText("");

		// The log row loaded here supplies both old_calori and the id used on accept, so they
		// describe Date as it was when the dialog opened.
		logs = db_logs.getLogsDetails(Date, Date);
		old_calori = Float.valueOf(logs.get("calori"));

		Txt_W_Dialog_name.setText(workout_name);
		Txt_W_Dialog_category.setText(category);

		// Each range is divided by 60 with integer division.
		range_1 = Integer.valueOf(Food_log.get("range_1").toString()) / 60;
		range_2 = Integer.valueOf(Food_log.get("range_2").toString()) / 60;
		range_3 = Integer.valueOf(Food_log.get("range_3").toString()) / 60;
		range_4 = Integer.valueOf(Food_log.get("range_4").toString()) / 60;
		range = Integer.valueOf(Food_log.get("range").toString()) / 60;

		// The stored counters must be integers; an empty or non-numeric value throws before the
		// dialog is shown.
		local_1 = Integer.valueOf(Food_log.get("local_1_num").toString());
		local_2 = Integer.valueOf(Food_log.get("local_2_num").toString());

		// initial energy
		energy_W_L_1 = local_1 * range;
		// Initial energy, for example with range 5: local_1 10 gives 50, local_2 2 gives 2 * 30 *
		// 5 = 300, total 350. calori_now keeps this starting value so accept can remove it from
		// the total.
		energy_W_L_2 = local_2 * 30 * range;
		float calori_now = energy_W_L_1 + energy_W_L_2;

		TxtC_dialog_Local_Num.setText("×" + local_1);
		TxtC_dialog_Local_Num_2.setText("×" + local_2);

		// With both counters at zero, both labels are cleared.
		if (local_1 == 0 && local_2 == 0) {
			TxtC_dialog_Text.setText("");
			TxtC_dialog_Text_2.setText("");
		}

		// Durations over 60 are split into hours and minutes, for example 70 becomes 1 hour and 10
		// minutes. Exactly 60 stays in the minutes branch. When both counters are nonzero, both
		// blocks run and the second writes the same text again.
		if (local_1 != 0) {
			int time = local_1 + local_2 * 30;
			if (time > 60) {
				hour = time / 60;
				min = time - hour * 60;

				TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
			} else {
				TxtC_dialog_Text.setText(time + " دقیقه");
			}
			TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
			TxtC_dialog_menha_1.setTextColor(getResources().getColor(
					R.color.white));
		}
		if (local_2 != 0) {
			int time = local_1 + local_2 * 30;
			if (time > 60) {
				hour = time / 60;
				min = time - hour * 60;

				TxtC_dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
			} else {
				TxtC_dialog_Text.setText(time + " دقیقه");
			}

			TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

			TxtC_dialog_menha_2.setTextColor(getResources().getColor(
					R.color.white));
		}

		// Increments local_1 with no upper bound, resets the minus button to white, and recomputes
		// only the first energy part before redrawing the labels.
		TxtC_dialog_plus_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Assigning the pre-increment result back leaves local_1 one higher.
				local_1 = ++local_1;
				TxtC_dialog_plus_1.startAnimation(ImageButton_plus_1);
				TxtC_dialog_Local_Num.setText("×" + local_1);
				TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);
				TxtC_dialog_menha_1.setTextColor(getResources().getColor(
						R.color.white));

				energy_W_L_1 = local_1 * range;

				if (local_1 == 0 && local_2 == 0) {
					TxtC_dialog_Text.setText("");
					TxtC_dialog_Text_2.setText("");
				}

				if (local_1 != 0) {
					int time = local_1 + local_2 * 30;
					if (time > 60) {
						hour = time / 60;
						min = time - hour * 60;

						TxtC_dialog_Text.setText(hour + " ساعت و " + min
								+ " دقیقه");
					} else {
						TxtC_dialog_Text.setText(time + " دقیقه");
					}

					TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2
							+ " کالری");

				}
				if (local_2 != 0) {
					int time = local_1 + local_2 * 30;
					if (time > 60) {
						hour = time / 60;
						min = time - hour * 60;

						TxtC_dialog_Text.setText(hour + " ساعت و " + min
								+ " دقیقه");
					} else {
						TxtC_dialog_Text.setText(time + " دقیقه");
					}

					TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2
							+ " کالری");

				}

			}
		});

		// Decrements local_1 but never below zero. Going from 1 to 0 tints the minus button with
		// the darker green color.
		TxtC_dialog_menha_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				TxtC_dialog_menha_1.startAnimation(ImageButton_menha_1);

				// At zero the tap only plays the animation; counter and energy stay the same.
				if (local_1 != 0) {

					if (local_1 == 1) {
						TxtC_dialog_menha_1
								.setTextColor(getResources().getColor(
										R.color.green_calori_darker));
					}
					local_1 = --local_1;
					energy_W_L_1 = local_1 * range;

					TxtC_dialog_Local_Num.setText("×" + local_1);
					TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);
				}
				if (local_1 == 0 && local_2 == 0) {
					TxtC_dialog_Text.setText("");
					TxtC_dialog_Text_2.setText("");
				}

				if (local_1 != 0) {
					int time = local_1 + local_2 * 30;
					if (time > 60) {
						hour = time / 60;
						min = time - hour * 60;

						TxtC_dialog_Text.setText(hour + " ساعت و " + min
								+ " دقیقه");
					} else {
						TxtC_dialog_Text.setText(time + " دقیقه");
					}

					TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2
							+ " کالری");

				}

				if (local_2 != 0) {
					int time = local_1 + local_2 * 30;
					if (time > 60) {
						hour = time / 60;
						min = time - hour * 60;

						TxtC_dialog_Text.setText(hour + " ساعت و " + min
								+ " دقیقه");
					} else {
						TxtC_dialog_Text.setText(time + " دقیقه");
					}

					TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2
							+ " کالری");

				}

			}
		});

		// Same as the first plus button, for the 30-unit counter; its energy part is local_2 * 30
		// * range.
		TxtC_dialog_plus_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				local_2 = ++local_2;
				TxtC_dialog_plus_2.startAnimation(ImageButton_plus_2);
				TxtC_dialog_Local_Num_2.setText("×" + local_2);
				TxtC_dialog_Local_Num_2.startAnimation(ImageButton_Local_Num_2);
				TxtC_dialog_menha_2.setTextColor(getResources().getColor(
						R.color.white));

				energy_W_L_2 = local_2 * 30 * range;

				if (local_1 == 0 && local_2 == 0) {
					TxtC_dialog_Text.setText("");
					TxtC_dialog_Text_2.setText("");
				}

				if (local_1 != 0) {
					int time = local_1 + local_2 * 30;
					if (time > 60) {
						hour = time / 60;
						min = time - hour * 60;

						TxtC_dialog_Text.setText(hour + " ساعت و " + min
								+ " دقیقه");
					} else {
						TxtC_dialog_Text.setText(time + " دقیقه");
					}

					TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2
							+ " کالری");

				}
				if (local_2 != 0) {
					int time = local_1 + local_2 * 30;
					if (time > 60) {
						hour = time / 60;
						min = time - hour * 60;

						TxtC_dialog_Text.setText(hour + " ساعت و " + min
								+ " دقیقه");
					} else {
						TxtC_dialog_Text.setText(time + " دقیقه");
					}

					TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2
							+ " کالری");

				}

			}
		});

		// Same floor-at-zero rule as the first minus button, for local_2.
		TxtC_dialog_menha_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				TxtC_dialog_menha_2.startAnimation(ImageButton_menha_2);

				if (local_2 != 0) {
					if (local_2 == 1) {
						TxtC_dialog_menha_2
								.setTextColor(getResources().getColor(
										R.color.green_calori_darker));
					}
					local_2 = --local_2;
					energy_W_L_2 = local_2 * 30 * range;
					TxtC_dialog_Local_Num_2.setText("×" + local_2);
					TxtC_dialog_Local_Num_2
							.startAnimation(ImageButton_Local_Num_2);
				}

				if (local_1 == 0 && local_2 == 0) {
					TxtC_dialog_Text.setText("");
					TxtC_dialog_Text_2.setText("");
				}

				if (local_1 != 0) {
					int time = local_1 + local_2 * 30;
					if (time > 60) {
						hour = time / 60;
						min = time - hour * 60;

						TxtC_dialog_Text.setText(hour + " ساعت و " + min
								+ " دقیقه");
					} else {
						TxtC_dialog_Text.setText(time + " دقیقه");
					}

					TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2
							+ " کالری");

				}
				if (local_2 != 0) {
					int time = local_1 + local_2 * 30;
					if (time > 60) {
						hour = time / 60;
						min = time - hour * 60;

						TxtC_dialog_Text.setText(hour + " ساعت و " + min
								+ " دقیقه");
					} else {
						TxtC_dialog_Text.setText(time + " دقیقه");
					}

					TxtC_dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2
							+ " کالری");

				}

			}
		});

		// Discards any counter changes; nothing is written.
		TxtW_dialog_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				dialog_w.dismiss();
			}
		});

		// Only plays its press animation.
		TxtW_dialog_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				TxtW_dialog_add.startAnimation(ImageButton_add);
			}
		});

		// Refuses to save when both counters are zero. Otherwise it updates the entry, redraws the
		// list, and writes the adjusted day total.
		TxtW_dialog_accept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (local_1 + local_2 == 0) {
					MyToast("مقدار مصرف را تعیین کنید");

				} else {
					// Integer sum of the two parts; it is stored as the entry's new "calori".
					final int energy = energy_W_L_1 + energy_W_L_2;

					HashMap<String, String> values = new HashMap<String, String>();

					values.put("name", workout_name);
					values.put("add_date", Date);
					values.put("calori", "" + energy);
					values.put("local_1_num", "" + local_1);
					values.put("local_2_num", "" + local_2);

					db_custom.open();
					// Updates the entry whose id was captured in my_id when the edit icon was
					// tapped.
					db_custom.AddWorkout_log_Update(values, my_id);
					db_custom.close();

					TableOfContent();

					// Update Logs
					int id = Integer.valueOf(logs.get("id"));
					// The id and status come from the log row loaded when the dialog opened.
					String updateStatus = logs.get("updateStatus");

					if (updateStatus.equalsIgnoreCase("yes")) {
						edit_status = true;
					} else if (updateStatus.equalsIgnoreCase("no")) {
						edit_status = false;
					} else {
						edit_status = true;
					}

					// The new total is energy + (old_calori - calori_now). For example, a logged
					// 500 with an entry going from 350 to 400 writes "550.0".
					if (currentDate) {
						Uplogs.UpdateLogs(db_main, db_logs, "calori", ""
								+ (energy + (old_calori - calori_now)), true,
								id_temp, false);
					} else {
						Uplogs.UpdateLogs(db_main, db_logs, "calori", ""
								+ (energy + (old_calori - calori_now)), true,
								id, edit_status);
					}
					// The dialog is dismissed before update() reloads the row, so the total label
					// shows the value just written.
					dialog_w.dismiss();
					update();
				}
			}
		});

		dialog_w.show();

	}

	/**
	 * Shows a short custom toast 50 px above the bottom edge, using the Yekan font.
	 */
	public void MyToast(final String txt) {
		// ---Toast design---
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The layout is inflated with the toast root looked up under rootView as its parent for
		// layout parameters.
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) rootView.findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(txt);
		text.setTypeface(Yekan);
		// ---Finish design Toast---
		Toast toast = new Toast(getActivity().getApplicationContext());
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();

	}

	/**
	 * Reusable single-button text dialog; it is stored in dialog_alert so the OK handler can
	 * dismiss it.
	 */
	public void dialog_show_info(final String desc) {

		// custom dialog
		dialog_alert = new Dialog(getActivity());
		dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_alert.setContentView(R.layout.text_dialog_layout);

		TextView Txt_desc_help = (TextView) dialog_alert
				.findViewById(R.id.Txt_desc_help);
		TextView Txt_help_ok_Icon = (TextView) dialog_alert
				.findViewById(R.id.Txt_help_ok_Icon);
		TextView Txt_help_ok_back = (TextView) dialog_alert
				.findViewById(R.id.Txt_help_ok_back);

		Txt_desc_help.setTypeface(Yekan);
		Txt_help_ok_Icon.setTypeface(Yekan);
		Txt_help_ok_back.setTypeface(Icon);

		// Set Text
		Txt_desc_help.setText(desc);

		Txt_help_ok_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				dialog_alert.dismiss();

			}
		});

		dialog_alert.show();
	}

	// Method For Date Different
	public String getDateGoal(final int add_day, final String date) {
		// A lenient numeric parse of yyyy/MM/dd also accepts unpadded month and day, so
		// miladiDate_st parses here.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar c = Calendar.getInstance();
		try {
			// On a parse failure the calendar keeps the current time, so the day offset is applied
			// to now.
			c.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The output is always zero-padded yyyy/MM/dd. For example, an offset of -1 from the first
		// day of a month rolls back to the last day of the previous month.
		c.add(Calendar.DATE, add_day); // number of days to add
		return sdf.format(c.getTime());
	}

	/**
	 * Parses a yyyy/MM/dd string into a Date and returns null if the text does not parse.
	 */
	public Date getDateFormat(final String date) {

		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(myFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date convertedDate = null;
		try {
			convertedDate = myFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertedDate;
	}

	// Zero-pads month and day of a yyyy/M/d date
	public String FarsiToEnDate(final String value) {

		// Needs exactly three slash-separated integers; anything else throws NumberFormatException
		// or ArrayIndexOutOfBoundsException.
		String[] parts = value.split("/");
		int year = Integer.valueOf(parts[0]);
		int month = Integer.valueOf(parts[1]);
		int day = Integer.valueOf(parts[2]);

		// The four branches cover every month and day combination. For example, month 7 and day 12
		// give Y/07/12, and month 11 and day 3 give Y/11/03.
		if (month < 10 && day < 10) {
			localTime = year + "/0" + month + "/0" + day;

		} else if (month < 10 && day > 9) {
			localTime = year + "/0" + month + "/" + day;
		} else if (month > 9 && day < 10) {
			localTime = year + "/" + month + "/0" + day;
		} else {
			localTime = year + "/" + month + "/" + day;
		}

		return localTime;

	}

	// setOnListener FoodList
	public void setOnListenerCat(final RelativeLayout Relativ_cat,
			final int cat) {
		// Date is read when the tile is clicked, not when the listener is set, so the selected day
		// at click time is sent.
		Relativ_cat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(getActivity(), FoodList.class);
				intent.putExtra("category", cat);
				intent.putExtra("date", Date);
				startActivity(intent);
			}
		});
	}

	/**
	 * Shows the add button only when the log row for Date has a numeric "energy" value. A missing
	 * value makes Float.valueOf throw, which hides and disables the button instead.
	 */
	public void dateCheck() {

		// This also replaces logs with the row for the newly selected Date.
		logs = db_logs.getLogsDetails(Date, Date);
		try {
			Float.valueOf(logs.get("energy"));
			Txt_plus.setEnabled(true);
			Txt_plus.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			Txt_plus.setEnabled(false);
			Txt_plus.setVisibility(View.GONE);

		}

	}

	/**
	 * Converts a Gregorian Date to the Persian date string used as Date.
	 */
	public String getPersianDate(final Date UpdateDate) {
		return PersianDate.getCurrentShamsidate_convert(UpdateDate);

	}

	/**
	 * Confirmation dialog for clearing the whole day. Confirming first sets the log row's calori
	 * to "0", then deletes all entries for Date, then refreshes. Cancel only dismisses.
	 */
	public void dialog_ask() {

		// custom dialog
		dialog_ask = new Dialog(getActivity());
		dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_ask.setContentView(R.layout.dialog_ask);

		TextView Txt_question_title = (TextView) dialog_ask
				.findViewById(R.id.main_question_title);
		TextView Txt_button1 = (TextView) dialog_ask
				.findViewById(R.id.main_button1);
		TextView Txt_button2 = (TextView) dialog_ask
				.findViewById(R.id.main_button2);

		// text color
		Txt_button1.setTextColor(getResources().getColor(R.color.blue_act));
		Txt_button2.setTextColor(getResources().getColor(R.color.blue_act));

		Txt_question_title.setText(getResources().getString(
				R.string.workout_remove_ask));
		Txt_button2.setText("حذف می کنم");
		Txt_button1.setText(getResources().getString(
				R.string.main_update_answer_no));

		// The log row is reloaded for Date at confirm time, because the spinner may have changed
		// since the dialog opened.
		Txt_button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View arg0) {

				// update Logs
				logs = db_logs.getLogsDetails(Date, Date);
				int id = Integer.valueOf(logs.get("id"));
				String updateStatus = logs.get("updateStatus");

				if (updateStatus.equalsIgnoreCase("yes")) {
					edit_status = true;
				} else if (updateStatus.equalsIgnoreCase("no")) {
					edit_status = false;
				} else {
					edit_status = true;
				}

				// The same id and flag choice as the edit and delete paths, with a fixed total of
				// "0".
				if (currentDate) {
					Uplogs.UpdateLogs(db_main, db_logs, "calori", "0", true,
							id_temp, false);
				} else {
					Uplogs.UpdateLogs(db_main, db_logs, "calori", "0", true,
							id, edit_status);
				}

				// Entries are deleted after the total is zeroed, so the order of the two writes is
				// log first, entries second.
				db_custom.open();
				db_custom.delete_today_w(Date);
				db_custom.close();

				dialog_ask.dismiss();
				update();

			}
		});

		// Cancel writes nothing.
		Txt_button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View arg0) {

				// script on canceling
				dialog_ask.dismiss();

			}
		});

		Txt_question_title.setTypeface(Yekan);
		Txt_button1.setTypeface(Yekan);
		Txt_button2.setTypeface(Yekan);

		dialog_ask.show();

	}

	/**
	 * Reloads the log row for Date and, when it has an id, refreshes id_temp, old_calori, the
	 * total label and the list.
	 */
	private void update() {
		logs = db_logs.getLogsDetails(Date, Date);

		// A missing or non-numeric id makes Integer.valueOf throw. The toast then reports no data,
		// and id_temp, old_calori, the label and the list keep their earlier state.
		try {
			id_temp = Integer.valueOf(logs.get("id"));
		} catch (Exception e) {
			MyToast("اطلاعات این تاریخ موجود نیست");
			return;
		}

		// The total is shown truncated to an int, labelled with the spinner's current item text;
		// the row must have a numeric "calori" once an id is present.
		old_calori = Float.valueOf(logs.get("calori"));
		Txt_all_energy.setText("مجموع کالری "
				+ Date_spinner.getSelectedItem().toString() + " شما:  "
				+ (int) old_calori);

		TableOfContent();

	}
}
