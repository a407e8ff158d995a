package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class FoodList extends AppCompatActivity {
    private List<HashMap<String, Object>> food_List;
    private String query, query_OtherName, query_base, ifCustom;
    private TextView TxtF_1, TxtF_2, TxtF_3, TxtF_4, TxtF_5, TxtF_6, TxtF_7, TxtF_8, TxtF_9, TxtF_10, TxtF_11, TxtF_12, TxtHome, TxtSpeech, TxtBarcode, TxtChef, TxtCloud, TxtBookmark, TxtTraffic, TxtBack, TxtSerachClose, TxtCatSearch, Txt_sort, Txt_title_tag, TxtEmpty, TxtCloudSearch, TxtCloudAlert, TxtCalersi, TxtC_dialog_barcode_title;
    private TextView title_home, title_bookmark, title_chef, title_cloud, TxtManual, option_traffic, option_speech, option_barcode, option_direct, option_calersi;
    /**
     * Only the array reference is final. The array is public, so any class can still overwrite its
     * three colors, and code that reads them would see the change.
     */
    public static final int[] COLORFUL_PieChart = {Color.rgb(189, 142, 68), Color.rgb(170, 49, 194), Color.rgb(255, 102, 0)};
    private LinearLayout LinearTraffic, LinearBtnHome, LinearBtnCloud, LinearBarcode, LinearBtnBookmark, LinearBtnChef, Linear_Category, linearSpeech, Linear_tag, Linear_option, Lineardirect, LinearCalersi;
    private TagGroup mTagGroup;
    private Typeface Icon, Yekan, Yekan_normal;
    /**
     * The field named Date hides the imported java.util.Date. In this class, an expression like
     * Date.something resolves to this String field, so the date type must be written as
     * java.util.Date there.
     */
    private String meal, Date, meal_calersi, Date_calersi, grains_value, vegetables_value, fruits_value, proteins_value, dairy_value;
    private HashMap<String, Object> Food;
    private ImageView ImgCalersi;
    /**
     * Only ramadan is given an explicit value here. The other flags on this line default to false
     * as instance fields.
     */
    private boolean ramadan = false, NewData, pro_on, carb_on, fat_on, fiber_on;
    private PieChart pieChart;
    private String unique_id, neck, my_name;
    private ListView FoodList_2;
    private TextView txt_rahnama_carb, txt_rahnama_fat, txt_rahnama_fiber, txt_rahnama_pro;
    private View header;
    private RelativeLayout relative_carb, relative_fat, relative_fiber, relative_pro, body_actionbar, Relative_F_1, Relative_F_2, Relative_F_3, Relative_F_4, Relative_F_5, Relative_F_6, Relative_F_7, Relative_F_8, Relative_F_9, Relative_F_10, Relative_F_11, Relative_F_12;
    private SharedPreferences burn_setting, mana_setting, state_panel;
    private SharedPreferences.Editor state_editor, mana_editor;
    private float weight, old_calori, old_protein, old_fat, old_carb, old_fiber, old_sugar, old_salt, old_energy, old_unsfat, old_sfat;
    private boolean edit_status, speech = false;
    private String my_id, updatestatus_edit;
    private int local_1_w = 0, local_2_w = 0, cat, id_edit, id_temp, hour, min, m_food_id, gram, energy_W_L_1, energy_W_L_2;
    private float local_1 = 0.0F, local_2 = 0.0F, local_f_1 = 0.0F, local_f_2 = 0.0F;
    /**
     * This log helper and report_add are created with each activity instance. They are not shared
     * between instances.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_User db_main;
    private DatabaseHandler_Food_Custom db_custom;
    /**
     * Unlike food_List, food_List_temp and cloud_List, this list starts out empty rather than
     * null. Code can add to it or iterate it before any loading has happened.
     */
    private List<HashMap<String, Object>> food_list_custom = new ArrayList<>();
    private int calersi_cat = 0;
    private DBController db_logs;
    private HashMap<String, String> logs, logs_last;
    private String category, ShamsiDate;
    private Dialog progress;
    private int range, range_1, range_2, range_3, range_4;
    private double sugar_Sad, sugar_G, sugar_L_1, sugar_L_2, fiber_Sad, fiber_G, fiber_L_1, fiber_L_2;
    private double carb_Sad, carb_G, carb_L_1, carb_L_2;
    private double fat_Sad, fat_G, fat_L_1, fat_L_2;
    private double sfat_Sad, sfat_G, sfat_L_1, sfat_L_2;
    private double unsfat_Sad, unsfat_G, unsfat_L_1, unsfat_L_2;
    private double salt_Sad, salt_G, salt_L_1, salt_L_2;
    private double protein_Sad, protein_G, protein_L_1, protein_L_2;
    private double energy_Sad, energy_G, energy_L_1, energy_L_2;
    private double FoodWeight;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private double change_Rate_1, change_Rate_2;
    private String change_rate_Add_1, change_rate_Add_2;
    private String lamp_name;
    private boolean barcode = false, calersi = false;
    private boolean foodPage;
    /**
     * Sorting starts as name, ascending. These are plain strings, so any value written here must
     * match what the sorting code expects for a column and a direction.
     */
    private String sort_name = "name", sort_type = "ASC", speech_unit, speech_unit_num, speech_meal_string, speech_unit_string, speech_unit_num_string, m_meal;
    private List<HashMap<String, Object>> food_List_temp;
    /**
     * The barcode number is held as the string "0" rather than null, so string methods can be
     * called on it before any scan.
     */
    private String barcodeNum = "0";
    private EditText TxtInput;
    private boolean cloud = false;
    private String TAG = "FoodList";
    /**
     * Publishing state is the string "no", not a boolean. Comparisons against it must use the same
     * exact text.
     */
    private String isPublic = "no";
    private boolean getBarcode = false;
    private List<HashMap<String, Object>> cloud_List;
    /**
     * Both bookmark counters start at zero for every new activity instance.
     */
    private int bookNum = 0, bookmarkOn = 0;
    /**
     * currentDate and currentDate_add start true, while speechSearch and slide_open start false.
     */
    private boolean currentDate = true, speechSearch = false, currentDate_add = true, slide_open = false;
    private Animation slide_down;
    private Dialog dialog, dialog_w, dialog_add, dialog_add_w, dialog_report;
    private String temp_date;
    private report_submit report_add = new report_submit();



}
