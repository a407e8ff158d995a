/*
 * Declares an Android activity whose state lives in instance fields: search, sort, barcode and
 * speech flags, several Bts open flags, five numbered local and unit slots, and two lists of map
 * rows. Every field is set by its initializer when the instance is built, so a new activity always
 * starts with flags false, counters zero and strings at their defaults.
 */
package ir.soldeno.mankan.food;
import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.adapter.KeyboardFunc;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {

    private int calersi_cat = 0;

    private int local_1_w = 0;
    private int local_2_w = 0;
    private float local_1 = 0.0F, local_2 = 0.0F, local_3 = 0.0F, local_4 = 0.0F, local_5 = 0.0F;
    private float local_f_1 = 0.0F, local_f_2 = 0.0F, local_f_3 = 0.0F, local_f_4 = 0.0F, local_f_5 = 0.0F;

    /**
     * Helper objects are created once per activity instance during construction, before the
     * constructor body runs.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    private int bookmarkOn = 0;

    private boolean currentDate = true;
    private boolean currentDate_add = true;

    private boolean ramadan = false;

    /**
     * Final and given an inline constant, so every instance holds 100.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    private boolean speech = false;
    private boolean barcode = false;
    private boolean tomorrow = false;

    private String mySearch = "";

    private String sort_name = "name";
    private String sort_type = "ASC";

    /**
     * Kept as text, so a digit string is stored exactly as given rather than parsed.
     */
    private String barcodeNum = "0";
    private boolean home = true;

    private boolean cloud = false;
    private boolean fromBarcode = false;
    private boolean bookmark = false;
    private boolean chef = false;
    private boolean ifBrand = false;
    private String isPublic = "no";
    private boolean getBarcode = false;
    private int bookNum = 0;
    private boolean speechSearch = false;

    private report_submit report_add = new report_submit();
    /**
     * Each row maps string keys to untyped values, so readers must cast them; the list starts
     * empty, not null.
     */
    private List<HashMap<String, Object>> filter_List = new ArrayList<>();
    private KeyboardFunc mykey = new KeyboardFunc();

    private boolean openBts = false;
    private boolean ExpandedBts = false;
    private boolean openMealBts = false;
    private boolean openManualBts = false;
    private boolean openRecipeBts = false;
    private boolean LogEdit = false;

    private String unit_1 = "-";
    private String unit_2 = "-";
    private String unit_3 = "-";
    private String unit_4 = "-";
    private String unit_5 = "-";

    private boolean manual_add = false;
    private boolean add_recipe = false;

    private String addedFoodType = "recipe";
    private String AddedFoodId = "";
    private boolean addFromList = false;
    private boolean EditRecipe = false;
    private boolean sample_recipe_list = false;

    private FontCalculator fontCalc = new FontCalculator();

    /**
     * These boxed Booleans are autoboxed from false, so they start non-null.
     */
    private Boolean addFoodBtsOn = false;
    private Boolean addRecipeBtsOn = false;
    private Boolean addMealBtsOn = false;
    private Boolean addManualBtsOn = false;
    private Boolean addBtnBtsOn = false;

    private List<HashMap<String, Object>> BrandList = new ArrayList<>();

    private int dotCount = 0;

    private boolean isSearching = false;
    private boolean isAnimating = false;

    /**
     * Android creates activities through a public no-argument constructor; all the field
     * initializers above run before this empty body.
     */
    public FoodList() {
    }

}
