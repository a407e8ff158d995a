/*
 * Drives the bottom sheets of a food-list screen. loadMealBts wires six meal rows; each records
 * the chosen meal, then opens either a manual-entry dialog or a further sheet. CalclMealBts labels
 * each row with how far that meal's eaten calories are over, or still under, its share of the
 * day's target. ActivityMinimalBts turns the shared food sheet into an activity picker, and
 * TableOfBrand binds the horizontal brand strip. The views, typefaces, calculators and database
 * handler must already be assigned, since no method checks them for null. loadMealBts assigns the
 * offer TextViews that CalclMealBts writes into, so it must run first.
 */
package ir.soldeno.mankan.food;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.BrandAdapter;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps all screen state in fields, so the private methods below talk to each other only through
 * these shared views, flags and lists rather than through parameters or return values.
 */
public class FoodList extends AppCompatActivity {

 //===========================================BottomSheet Add Meal Btn
    private LinearLayout LinearCaloriBts, LinearBarcode, LinearCalersi, LinearTraffic, LinearBtnCloud;
    private FrameLayout FrameDarkBts, frameMacroBts, frame_pattern;

    /**
     * meal holds the label of the meal row last tapped; each click handler in loadMealBts
     * overwrites it before opening the next step.
     */
    private String query, ShamsiDate, meal, myDate;
    private DatabaseHandler_Food_Custom db_custom;
    private Typeface Icon;
    private String TAG = "FoodList_tag";
    /**
     * Only ramadan has an explicit initializer, but all three start false as Java field defaults;
     * manual_add picks the follow-up step after a meal tap, and ifBrand records whether a brand
     * filter is active.
     */
    private boolean manual_add, ifBrand, ramadan = false;

    private BottomSheetBehavior<View> bottomSheetAddMeal;

    private TextView TxtChef, title_chef, TxtF_1, TxtF_2, TxtF_3, TxtF_4, TxtF_5, TxtF_6, TxtF_7, TxtF_8, TxtF_9, TxtF_10, TxtF_11, TxtF_12, TxtAddBtn, TxtAddMealBtn;
    private TextView breakfastOffer, snackOffer_1, snackOffer_2, snackOffer_3, lunchOffer, dinnerOffer;
    private RelativeLayout Relative_F_13, Relative_F_14;

    private TextView carb_title, pro_title, fat_title;

    private String brand_query_filter, query_base;
    /**
     * BrandList is passed to BrandAdapter and indexed by click position in TableOfBrand, so
     * positions reported by the adapter must line up with this list's order.
     */
    private List<HashMap<String, Object>> cloud_List, BrandList;


    private ListView FoodList_2;
    private RecyclerView BrandlistView;
    private BrandAdapter brandAdapter;
    private GoalCalculator GoalCalc;
    private CaloriCalculator caloriCalc;
    private SnapHelper snapHelper;
    private Typeface typeface, typeface_Bold;

    /**
     * Looks up the six meal rows, applies the icon, bold and regular typefaces, and attaches click
     * handlers; it also assigns the offer TextView fields that CalclMealBts later fills.
     */
    private void loadMealBts() {

        TextView icon_breakfast = (TextView) findViewById(R.id.txt_icon_breakfat),
                breakfast_title = (TextView) findViewById(R.id.txt_breakfast_title);
        breakfastOffer = (TextView) findViewById(R.id.txt_breakfast_offer);

        TextView icon_snack_1 = (TextView) findViewById(R.id.txt_icon_snack_1),
                snack_title_1 = (TextView) findViewById(R.id.txt_snack_title_1);
        snackOffer_1 = (TextView) findViewById(R.id.txt_snack_offer_1);

        TextView icon_snack_2 = (TextView) findViewById(R.id.txt_icon_snack_2),
                snack_title_2 = (TextView) findViewById(R.id.txt_snack_title_2);
        snackOffer_2 = (TextView) findViewById(R.id.txt_snack_offer_2);

        TextView icon_snack_3 = (TextView) findViewById(R.id.txt_icon_snack_3),
                snack_title_3 = (TextView) findViewById(R.id.txt_snack_title_3);
        snackOffer_3 = (TextView) findViewById(R.id.txt_snack_offer_3);

        TextView icon_lunch = (TextView) findViewById(R.id.txt_icon_lunch),
                lunch_title = (TextView) findViewById(R.id.txt_lunch_title);
        lunchOffer = (TextView) findViewById(R.id.txt_lunch_offer);

        TextView icon_dinner = (TextView) findViewById(R.id.txt_icon_dinner),
                dinner_title = (TextView) findViewById(R.id.txt_dinner_title);
        dinnerOffer = (TextView) findViewById(R.id.txt_dinner_offer);

        RelativeLayout clickable_snack_1 = (RelativeLayout) findViewById(R.id.clickable_snack_1);
        RelativeLayout clickable_snack_2 = (RelativeLayout) findViewById(R.id.clickable_snack_2);
        RelativeLayout clickable_snack_3 = (RelativeLayout) findViewById(R.id.clickable_snack_3);
        RelativeLayout clickable_lunch = (RelativeLayout) findViewById(R.id.clickable_lunch);
        RelativeLayout clickable_break = (RelativeLayout) findViewById(R.id.clickable_break);
        RelativeLayout clickable_dinner = (RelativeLayout) findViewById(R.id.clickable_dinner);

        icon_breakfast.setTypeface(Icon);
        breakfast_title.setTypeface(typeface_Bold);
        breakfastOffer.setTypeface(typeface);

        icon_snack_1.setTypeface(Icon);
        snack_title_1.setTypeface(typeface_Bold);
        snackOffer_1.setTypeface(typeface);

        icon_snack_2.setTypeface(Icon);
        snack_title_2.setTypeface(typeface_Bold);
        snackOffer_2.setTypeface(typeface);

        icon_snack_3.setTypeface(Icon);
        snack_title_3.setTypeface(typeface_Bold);
        snackOffer_3.setTypeface(typeface);

        icon_lunch.setTypeface(Icon);
        lunch_title.setTypeface(typeface_Bold);
        lunchOffer.setTypeface(typeface);

        icon_dinner.setTypeface(Icon);
        dinner_title.setTypeface(typeface_Bold);
        dinnerOffer.setTypeface(typeface);

        // In ramadan mode three rows and the second snack row get different labels, and the first
        // snack row is disabled and dimmed to 30% opacity, so it can no longer be picked.
        if (ramadan){
            breakfast_title.setText("سحری");
            lunch_title.setText("افطاری");
            dinner_title.setText("شام");
            snack_title_2.setText("میان وعده افطار");

            clickable_snack_1.setEnabled(false);
            clickable_snack_1.setAlpha(0.3f);
        }

        // Resets the dark overlay to fully opaque each time the meal sheet is loaded.
        FrameDarkBts.setAlpha(1f);


        // Each handler follows the same order: store the meal label, hide the add-meal sheet, then
        // branch on manual_add. meal is assigned first, so the dialog or sheet that opens next
        // reads the chosen meal.
        clickable_break.setOnClickListener(v -> {
            meal = "صبحانه";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);

            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_lunch.setOnClickListener(v -> {
            meal = "ناهار";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);

            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_dinner.setOnClickListener(v -> {
            meal = "شام";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);

            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_snack_1.setOnClickListener(v -> {
            meal = "میان وعده صبح";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_snack_2.setOnClickListener(v -> {
            meal = "میان وعده عصر";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

        clickable_snack_3.setOnClickListener(v -> {
            meal = "میان وعده شب";
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (manual_add)
                dialog_manual_show();
            else
                loadBts();
        });

    }

    /**
     * Splits the day's calorie target across six meals (20/30/20 percent plus three 10 percent
     * snacks) and compares each share with what is logged for myDate. Meals already over their
     * share show the excess; the rest share what remains of the target in proportion to their
     * percentages.
     */
    private void CalclMealBts() {

        // The target is fetched for ShamsiDate, while the eaten sums below are read for myDate, so
        // both fields must refer to the same day for the numbers to agree.
        int Mycalory = GoalCalc.getMyCalori(ShamsiDate);
        caloriCalc.getMandeh(Mycalory);
        Integer.parseInt(caloriCalc.getEnergy());
        int mandeh;

        // breakfast and dinner share the 20% offer, lunch gets 30%, each snack 10%
        float offer_start_break = (Mycalory * 20) / 100,
                offer_start_snack = (Mycalory * 10) / 100,
                offer_start_lunch = (Mycalory * 30) / 100;

        float calori_meal_break, calori_meal_lunch, calori_meal_dinner,
                calori_snack_break, calori_snack_lunch, calori_snack_dinner;


        // The handler is opened only around the six sum queries and closed straight after, so no
        // database connection outlives this method.
        db_custom.open();

        calori_meal_break = db_custom.getSumCalori(myDate, "صبحانه");
        calori_meal_lunch = db_custom.getSumCalori(myDate, "ناهار");
        calori_snack_break = db_custom.getSumCalori(myDate, "میان وعده صبح");
        calori_snack_lunch = db_custom.getSumCalori(myDate, "میان وعده عصر");
        calori_snack_dinner = db_custom.getSumCalori(myDate, "میان وعده شب");
        calori_meal_dinner = db_custom.getSumCalori(myDate, "شام");

        db_custom.close();


        Log.d(TAG, "startMealBts offer_start_break: " + (offer_start_break));
        Log.d(TAG, "startMealBts calori_meal_break: " + (calori_meal_break));


        boolean bolb, bolln, boldn, bolsb, bolsln, boldsn;

        // Each flag records whether positiveNum accepts that meal's share minus its eaten
        // calories; a false flag marks the meal as over its share in the blocks below.
        bolb = positiveNum(mandeh = (int) (offer_start_break - calori_meal_break));
        bolln = positiveNum(mandeh = (int) (offer_start_lunch - calori_meal_lunch));
        boldn = positiveNum(mandeh = (int) (offer_start_break - calori_meal_dinner));
        bolsb = positiveNum(mandeh = (int) (offer_start_snack - calori_snack_break));
        bolsln = positiveNum(mandeh = (int) (offer_start_snack - calori_snack_lunch));
        boldsn = positiveNum(mandeh = (int) (offer_start_snack - calori_snack_dinner));

        int overCaloriNum = 0, temp_mandeh, mande_Pioade;
        boolean over_b = false, over_ln = false, over_dn = false, over_sb = false, over_sln = false, over_dsn = false;
        if (!bolb) {
            mandeh = (int) (offer_start_break - calori_meal_break);
            breakfastOffer.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            // overCaloriNum is an int, so each float sum added here is narrowed by the compound
            // assignment; the whole eaten amount of an over meal is counted, not just the excess.
            overCaloriNum += calori_meal_break;
            over_b = true;
        }

        if (!bolln) {
            mandeh = (int) (offer_start_lunch - calori_meal_lunch);
            lunchOffer.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_meal_lunch;
            over_ln = true;
        }

        if (!boldn) {
            mandeh = (int) (offer_start_break - calori_meal_dinner);
            dinnerOffer.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_meal_dinner;
            over_dn = true;
        }

        if (!bolsb) {
            mandeh = (int) (offer_start_snack - calori_snack_break);
            snackOffer_1.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_snack_break;
            over_sb = true;
        }

        if (!bolsln) {
            mandeh = (int) (offer_start_snack - calori_snack_lunch);
            snackOffer_2.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_snack_lunch;
            over_sln = true;
        }

        if (!boldsn) {
            mandeh = (int) (offer_start_snack - calori_snack_dinner);
            snackOffer_3.setText(Math.abs(mandeh) + " بیشتر از پیشنهاد");
            overCaloriNum += calori_snack_dinner;
            over_dsn = true;
        }

        // percentage left for the meals that are not over their offer
        int total = 100;
        float offer, calori_meal;

        if (over_b) {
            total -= 20;
        }

        if (over_ln) {
            total -= 30;
        }

        if (over_dn) {
            total -= 20;
        }

        if (over_sb) {
            total -= 10;
        }

        if (over_sln) {
            total -= 10;
        }

        if (over_dsn) {
            total -= 10;
        }

        // temp_mandeh, the target minus everything eaten, feeds only the log line below and no
        // label.
        temp_mandeh = Mycalory - ((int) (calori_meal_break + calori_meal_lunch + calori_meal_dinner + calori_snack_break + calori_snack_lunch + calori_snack_dinner));


        Log.e(TAG, "overCaloriNum: " + overCaloriNum);
        Log.e(TAG, "temp_mandeh: " + temp_mandeh);
        Log.e(TAG, "total: " + total);


        // Calories left to hand out once over meals are removed. Example: target 2000, lunch 700
        // (over its 600), giving total 70 and mande_Pioade 1300.
        mande_Pioade = Mycalory - overCaloriNum;


        if (!over_b) {
            // The meal's share rescaled over the remaining percentage. Continuing the example,
            // breakfast gets 20/70 of 1300, about 371.4; with 100 eaten, Math.round gives 271.
            offer = 20.0f / total * mande_Pioade;
            calori_meal = calori_meal_break;
            int mande_sardast_break = Math.round(offer - calori_meal);
            Log.e(TAG, "offer_break: " + offer);
            Log.e(TAG, "calori_meal_break: " + calori_meal_break);
            // When positiveNum rejects the rounded remainder, the label shows zero instead of a
            // negative number.
            if (positiveNum(mande_sardast_break)) breakfastOffer.setText("مانده پیشنهادی: " + (mande_sardast_break));
            else breakfastOffer.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_ln) {
            offer = 30.0f / total * mande_Pioade;
            calori_meal = calori_meal_lunch;

            int mande_sardast_lunch = Math.round(offer - calori_meal);
            Log.e(TAG, "offer_lunch: " + offer);
            Log.e(TAG, "calori_meal_lunch: " + calori_meal_lunch);

            if (positiveNum(mande_sardast_lunch)) lunchOffer.setText("مانده پیشنهادی: " + (mande_sardast_lunch));
            else lunchOffer.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_dn) {
            offer = 20.0f / total * mande_Pioade;
            calori_meal = calori_meal_dinner;
            int mande_sardast_dinner = Math.round(offer - calori_meal);
            Log.e(TAG, "offer_dinner: " + offer);

            if (positiveNum(mande_sardast_dinner))
                dinnerOffer.setText("مانده پیشنهادی: " + (mande_sardast_dinner));
            else dinnerOffer.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_sb) {
            // All three snack rows use the same 10 percent rescaling; in the example each gets
            // about 185.7 before its own eaten calories are subtracted.
            offer = 10.0f / total * mande_Pioade;
            int mande_sardast_snack = Math.round(offer - calori_snack_break);
            Log.e(TAG, "offer_snack: " + offer);

            if (positiveNum(mande_sardast_snack))
                snackOffer_1.setText("مانده پیشنهادی: " + (mande_sardast_snack));
            else snackOffer_1.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_sln) {
            offer = 10.0f / total * mande_Pioade;
            int mande_sardast_snack = Math.round(offer - calori_snack_lunch);
            Log.e(TAG, "offer_snack: " + offer);

            if (positiveNum(mande_sardast_snack))
                snackOffer_2.setText("مانده پیشنهادی: " + (mande_sardast_snack));
            else snackOffer_2.setText("مانده پیشنهادی: " +0 + " ");
        }

        if (!over_dsn) {
            offer = 10.0f / total * mande_Pioade;
            int mande_sardast_snack = Math.round(offer - calori_snack_dinner);
            Log.e(TAG, "offer_snack: " + offer);

            if (positiveNum(mande_sardast_snack))
                snackOffer_3.setText("مانده پیشنهادی: " + (mande_sardast_snack));
            else snackOffer_3.setText("مانده پیشنهادی: " +0 + " ");
        }

    }

    /**
     * Switches the shared food sheet into activity mode. It hides the cloud, traffic, Calersi and
     * barcode rows and the pattern frame, retitles eight group items with their icons, and hides
     * items 9 to 14. It also recolors the sheet and buttons blue and hides the add-meal button.
     */
    private void ActivityMinimalBts() {

        LinearBtnCloud.setVisibility(View.GONE);
        LinearTraffic.setVisibility(View.GONE);
        LinearCalersi.setVisibility(View.GONE);
        LinearBarcode.setVisibility(View.GONE);


        // INVISIBLE keeps the pattern frame's space in the layout, whereas the rows above use GONE
        // and give up their space.
        frame_pattern.setVisibility(View.INVISIBLE);


        TxtChef.setText("\ue269");
        title_chef.setText("فعالیت من");

        TxtF_1.setText("دوچرخه");
        TxtF_2.setText("تمرینات ورزشی");
        TxtF_3.setText("رقص");
        TxtF_4.setText("دویدن");
        TxtF_5.setText("پیاده روی");
        TxtF_6.setText("تردمیل");
        TxtF_7.setText("شنا");
        TxtF_8.setText("ورزش حرفه ای");

        TxtF_9.setVisibility(View.GONE);
        TxtF_10.setVisibility(View.GONE);
        TxtF_11.setVisibility(View.GONE);
        TxtF_12.setVisibility(View.GONE);


        // The three macro titles are reused as activity category headings, so any code that later
        // reads them as carb, protein and fat would see these texts instead.
        carb_title.setText("فعالیت روزمره");
        pro_title.setText("پیاده روی");
        fat_title.setText("فعالیت ورزشی");


        TxtAddBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.add_btn_blue), null);
        TxtAddMealBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.add_btn_blue), null);

        TxtF_1.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(22), null);
        TxtF_2.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(21), null);
        TxtF_3.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(25), null);
        TxtF_4.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(24), null);
        TxtF_5.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(23), null);
        TxtF_6.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(28), null);
        TxtF_7.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(27), null);
        TxtF_8.setCompoundDrawablesWithIntrinsicBounds(null, null, getGroupIcon(26), null);


        LinearCaloriBts.setBackground(getResources().getDrawable(R.drawable.round_shape_top_blue_act));
        frameMacroBts.setBackgroundColor(getResources().getColor(R.color.blue_act));


        Relative_F_13.setVisibility(View.GONE);
        Relative_F_14.setVisibility(View.GONE);

        TxtAddBtn.setText("فعالیت جدید");
        TxtAddMealBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the brand strip adapter on the first call only; later calls just notify it, so
     * refreshed contents must be written into the same BrandList instance the adapter was built
     * with.
     */
    private void TableOfBrand() {

        if (brandAdapter == null) {
            brandAdapter = new BrandAdapter(this, BrandList);
            BrandlistView.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }

        // The selected color is applied on every call, including after a refresh, so it holds
        // whichever branch ran above.
        brandAdapter.setSelectedColor(ContextCompat.getColor(this, R.color.green_calori));

        // The snap helper is created and attached once, because a RecyclerView accepts only one
        // fling listener and attaching a second helper would throw.
        if (snapHelper == null) {
            snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(BrandlistView);

        }

        // The listener is replaced on every call; a position of -1 clears the brand filter and
        // reruns the plain search with query and query_base.
        brandAdapter.setOnItemClickListener(position -> {

            if (position == -1) {
                ifBrand = false;
                showReaultOfSearch(query, query_base);
            } else {
                ifBrand = true;
                // The cloud list and ListView are emptied and the list disabled before the brand
                // sync starts, so stale results cannot be tapped while the brand-filtered search
                // is pending.
                cloud_List = new ArrayList<>();
                FoodList_2.setAdapter(null);
                FoodList_2.setEnabled(false);
                syncSQLiteMySQLDB_searchFoodBrand(brand_query_filter, BrandList.get(position).get("brand_title").toString());
            }
        });
    }



}
