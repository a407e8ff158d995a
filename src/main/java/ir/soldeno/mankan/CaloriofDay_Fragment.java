package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.chart.ChartClass;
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

/**
 * Fragment showing a day's food log by meal: breakfast, lunch, dinner and three snacks. Each meal
 * has its own list field, header layout and list view.
 */
public class CaloriofDay_Fragment extends Fragment {
    public View rootView ;
    /**
     * One list per meal, each entry a key-to-value map. The doubled semicolon is an empty
     * declaration and has no effect.
     */
    private List<HashMap<String, Object>> break_List, snack_List_1, lunch_List, snack_List_2, snack_List_3, dinner_List;;
    private HashMap<String, Object> Food_log,Food_db ;
    private HashMap<String, String> logs ;
	private Context context ;
	private Dialog dialog , dialog_info , dialog_ask ;
	private Boolean edit_status;
	private int gram, head_2_ON , head_4_ON , head_1_ON , head_snack_1_ON , head_snack_2_ON, head_snack_3_ON , id_temp ;
	/**
	 * These start at zero. Reads that come before any assignment get zero, not an earlier value.
	 */
	private float local_1 = 0 , local_2 = 0 , local_f_1 = 0, local_f_2=0 ;
	private boolean calersi_error ;
	private double weight , energy_G , protein_G , carb_G , fat_G , fiber_G , energy_Sad , protein_Sad,
			carb_Sad , fat_Sad , fiber_Sad, energy_L_1 , protein_L_1 , carb_L_1 , fat_L_1 , fiber_L_1 ,
			energy_L_2 , protein_L_2 , carb_L_2 , fat_L_2 , fiber_L_2 , energy_now , protein_now , carb_now ,
			fat_now , fiber_now , change_Rate_1 , change_Rate_2 ;
	private double old_calori , old_energy , old_protein , old_carb , old_fat , old_fiber ;
	private DatabaseHandler_Food db;
	private DatabaseHandler_Food_Custom db_custom;
	private DatabaseHandler_Food_calersi db_calersi;
	private DatabaseHandler_User db_main;
	/**
	 * Created with the fragment itself, so they exist before onCreateView runs and are shared
	 * across every view the fragment inflates.
	 */
	private UpdateLogsClass Uplogs = new UpdateLogsClass() ;
	private ChartClass label = new ChartClass() ;
	private SharedPreferences mana_setting, state_panel;
	private SharedPreferences.Editor mana_editor, state_editor;
	private String localTime,localTime_F_to_E,ShamsiDate,Date,Date_0,Date_1,Date_2,Date_3,Date_4,Date_5,Date_6,miladiDate_st , my_id , app_version ;
	private Date MiladiDate ;
	private Typeface Yekan, Icon;
	private Animation ImageButton_plus ;
	private Spinner Date_spinner ;
	private ArrayList<String> localArray_1 ;
	private SpinnerListAdapter local_1_Adapter ;
	private RelativeLayout Head_1 , Head_2 , Head_4 , Head_snack_1 , Head_snack_2 , Head_snack_3 ;
	private ListView list_breakfast , List_lunch , List_dinner , List_snack_1 , List_snack_2 , List_snack_3 ;
	private TextView Txt_all_calori , Txt_all_calori_snack_sum , Txt_back , Txt_calersi , Txt_date , Txt_info ,
			Txt_part_1 , Txt_part_2 , Txt_part_4 , Txt_part_Num_1 , Txt_part_Num_2 , Txt_part_Num_4 ,
			Txt_percent_1 , Txt_percent_2 , Txt_percent_4 , Txt_percent_snack_1 , Txt_percent_snack_2 ,
			Txt_percent_snack_3 , Txt_plus , Txt_reset , Txt_snack_1 , Txt_snack_2 , Txt_snack_3 ,
			Txt_snack_num_1 , Txt_snack_num_2 , Txt_snack_num_3 ;
    private DBController db_logs ;
	/**
	 * Starts true, so the fragment treats the shown day as today until something changes it.
	 */
	private boolean currentDate = true ;
	private boolean ramadan = false ;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container. Passing true would attach it twice.
		rootView = inflater.inflate(R.layout.calori_of_day , container, false);
        // Runs after rootView is assigned, because finding the views needs the inflated layout.
        initial_component();
        return rootView;
    }

}
