package ir.soldeno.mankan;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class FoodList_horizontal extends Activity {

	/**
	 * The final modifier fixes only the array reference, so any class can still overwrite these
	 * four colors, and every chart that reads them would see the change.
	 */
	public static final int[]  COLORFUL_PieChart = new int[]{Color.rgb(189,
		142, 68), Color.rgb(170, 49, 194), Color.rgb(0, 153,
			51), Color.rgb(255, 102, 0)};

// ===========================================================
// Fields
// ===========================================================

	private HashMap<String, Object> Food;
	private List<HashMap<String, Object>> food_List;
	private List<HashMap<String, Object>> food_List_temp;
	/**
	 * This list is created with the activity, unlike food_List, food_List_temp and cloud_List,
	 * which stay null until they are assigned. Code can add to it without a null check.
	 */
	private List<HashMap<String, Object>> food_list_custom = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> cloud_List;

	private ListView FoodList;
	private TextView TxtEmpty;
	private TextView Txt_sort, Txt_title_tag, txt_rahnama_fat, txt_rahnama_carb,
		txt_rahnama_fiber, txt_rahnama_pro, TxtC_dialog_barcode_title, TxtCalersi, TxtChef, TxtCatSearch,
		TxtSerachClose, TxtCloud, TxtCloudSearch, TxtCloudAlert, TxtHome, TxtBack, TxtBookmark, TxtTraffic, TxtSpeech, TxtManual,
		TxtF_1, TxtF_2, TxtF_3, TxtF_4, TxtF_5, TxtF_6, TxtF_7, TxtF_8, TxtF_9, TxtF_10, TxtF_11, TxtF_12;
	private EditText TxtInput;
	private LinearLayout Linear_tag, Linear_Category, body_actionbar;
	private RelativeLayout  Relative_F_1, Relative_F_2, Relative_F_3, Relative_F_4, Relative_F_5, Relative_F_6,
		Relative_F_7, Relative_F_8, Relative_F_9, Relative_F_10, Relative_F_11, Relative_F_12, relative_fat, relative_carb,
		relative_pro, relative_fiber;



	private int range, range_1, range_2, range_3, range_4, min, hour, id_temp;
	private Typeface Icon, Yekan;

	private View header;
	private Dialog dialog, dialog_w, dialog_add_w, progress, dialog_add;
	private Animation slide_down;
	/**
	 * Both date flags start true. They only become false when something assigns them.
	 */
	private boolean currentDate  = true;
	private boolean currentDate_add  = true;
	private boolean slide_open = false;
	/**
	 * foodPage has no initializer, but as a field it still defaults to false, the same as speech
	 * and calersi.
	 */
	private boolean foodPage , speech = false , calersi = false ;
	private TagGroup mTagGroup;
	private HashMap<String, String> logs, logs_last;
	private String ShamsiDate, Date ,Date_calersi, temp_date;
	private boolean fat_on, carb_on, pro_on, fiber_on;
	private int id_edit;
	private boolean edit_status;
	private String fruits_value, vegetables_value, grains_value, proteins_value, dairy_value;
	private double fat_G, protein_G, carb_G, energy_G, fiber_G, FoodWeight;
	private double fat_L_1, fat_L_2, energy_L_1, carb_L_1, carb_L_2, fiber_L_1, fiber_L_2,
		energy_L_2, protein_L_1, protein_L_2;
	private double fat_Sad, protein_Sad, carb_Sad, energy_Sad, fiber_Sad;
	private SharedPreferences.Editor mana_editor;
	private SharedPreferences mana_setting;
	private SharedPreferences.Editor state_editor;
	private SharedPreferences state_panel;
	private SharedPreferences burn_setting;
	/**
	 * These counters and the float values below all start at zero.
	 */
	private int local_1_w = 0, local_2_w = 0;
	private float local_1 = 0, local_2 = 0, local_f_1 = 0, local_f_2 = 0,
		weight, old_calori, old_protein, old_fiber, old_carb, old_energy, old_fat;
	private String updatestatus_edit, change_rate_Add_1, change_rate_Add_2;
	private double change_Rate_1, change_Rate_2;
	private int energy_W_L_1, energy_W_L_2, gram;
	private int m_food_id;
	private DatabaseHandler_Food db;
	private DatabaseHandler_Food_calersi db_calersi;
	private DatabaseHandler_Food_Custom db_custom;
	private DatabaseHandler_User db_main;
	private String my_name, my_id;
	private DBController db_logs;
	/**
	 * Created together with the activity. It has package access, unlike most fields here.
	 */
	UpdateLogsClass Uplogs = new UpdateLogsClass();
	int bookmarkOn = 0;
	private String category;
	private int cat;
	private String lamp_name, query_OtherName;
	private String meal, meal_calersi;
	private String m_meal;
	private PieChart pieChart;
	private String app_version;
	private boolean ramadan = false;
	/**
	 * The value is fixed at 100. It must stay distinct from any other request code this activity
	 * passes, or results could be matched to the wrong request.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private String ifCustom;
	private String query_base;
	private String query ;
	/**
	 * The default order is by name, ascending. These are plain strings, not enums.
	 */
	private String sort_name = "name" ;
	private String sort_type = "ASC";
	/**
	 * This is held as the text "0", not a number, so comparisons have to be string comparisons.
	 */
	private String barcodeNum = "0";
	private boolean cloud = false;
	private String TAG = "FoodList";
	/**
	 * This flag is the text "no" rather than a boolean, so checks must compare strings.
	 */
	private String isPublic = "no";

}
