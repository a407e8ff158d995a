/*
 * Drives the day's meal view end to end: each test signs in, logs portions through FoodDiaryRun on
 * the food list, then opens the dashboard and asks its state panel to show one day's meals.
 * Assertions read the fragment's list rows and total fields from its view, and the day's stored
 * energy from DBController, so every change must show both on screen and in the log. The dashboard
 * field is set by openDay and read later to inspect the activities the fragment starts.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Home.State_panel;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;

/** A day's meals as the state panel shows them on the dashboard (showCaloriFragment). */
@RunWith(RobolectricTestRunner.class)
public class CaloriofDay_FragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read once when the test object is built; it keys both the logging done through FoodDiaryRun
     * and the energy lookup, so the run assumes the date does not change.
     */
    private final String today = PersianDate.getCurrentShamsidate();
    private _Dashbord dashboard;

    private View openToday() {
        return openDay(6);
    }

    /** Day 6 is today, 5 yesterday and so on. */
    private View openDay(int day) {
        dashboard = AppRun.open(_Dashbord.class, new Intent(context, _Dashbord.class));
        // Gives the dashboard's queued work 500 ms to run before the panel tagged "three" is
        // looked up.
        AppRun.settle(500);
        ((State_panel) dashboard.getSupportFragmentManager().findFragmentByTag("three")).showCaloriFragment(day);
        AppRun.settle(500);
        // The meal fragment is tagged with its class name, and its root view is returned so field
        // lookups stay inside it.
        return dashboard.getSupportFragmentManager().findFragmentByTag(CaloriofDay_Fragment.class.getName()).getView();
    }

    private String energy() {
        // Day total energy as stored, with one decimal such as "91.0", while the screen fields
        // show whole numbers.
        return new DBController(context).getLogsDetails(today, today).get("energy");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theDaysMealsAreListedAndADeleteLowersTheTotals() throws Exception {
        AppRun.signedIn(context);
        FoodDiaryRun.log(context, "سیب", R.id.Relative_c_Dialog_1, "150");
        FoodDiaryRun.log(context, "موز", R.id.Relative_c_Dialog_1, "100");
        FoodDiaryRun.log(context, "چای", R.id.Relative_c_Dialog_3, "200");
        View day = openToday();

        ListView breakfast = day.findViewById(R.id.listView_Breakfast);
        // Two breakfast rows, the apple and the banana, in logging order; the tea went to the
        // third meal button.
        assertEquals(2, breakfast.getAdapter().getCount());
        View apple = breakfast.getAdapter().getView(0, null, breakfast);
        assertEquals("سیب", text(apple, R.id.list_item_text_food_daily));
        // 150 g of apple gives 78 kcal and 100 g of banana gives 89, so the breakfast total reads
        // 167.
        assertEquals("167", text(day, R.id.Desc_Part_1_num_text_Meal));
        // The tea's 200 g comes to 2 kcal, the whole of this field.
        assertEquals("2", text(day, R.id.Desc_Part_4_num_text_Meal));

        // The second icon on a row deletes it, and the list and totals update in place without
        // reopening the day.
        apple.findViewById(R.id.list_item_text_icon2_food_daily).performClick();
        assertEquals(1, breakfast.getAdapter().getCount());
        assertEquals("89", text(day, R.id.Desc_Part_1_num_text_Meal));
        // Day energy after the delete is 89 for the banana plus 2 for the tea.
        assertEquals("91.0", energy());
    }

    @Test
    public void aMealsAmountIsEditedAndTheTotalsFollow() throws Exception {
        AppRun.signedIn(context);
        FoodDiaryRun.log(context, "سیب", R.id.Relative_c_Dialog_1, "150");
        View day = openToday();

        ListView breakfast = day.findViewById(R.id.listView_Breakfast);
        // The first icon on a row opens the amount dialog for that entry.
        breakfast.getAdapter().getView(0, null, breakfast).findViewById(R.id.list_item_text_icon1_food_daily).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.Txt_C_Dialog_Edittext)).setText("100");
        edit.findViewById(R.id.TxtC_dialog_accept).performClick();

        // 100 g of apple at 52 kcal per 100 g.
        assertEquals("52", text(day, R.id.Desc_Part_1_num_text_Meal));
        assertEquals("52.0", energy());
    }

    @Test
    public void resettingTheDayClearsItsMealsAndTotals() throws Exception {
        AppRun.signedIn(context);
        FoodDiaryRun.log(context, "سیب", R.id.Relative_c_Dialog_2, "100");
        View day = openToday();

        // Reset asks for confirmation, and main_button2 is the button that confirms it.
        day.findViewById(R.id.body_actionbar_reset_Meal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_button2).performClick();

        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        // The apple went in through the second meal button and is stored under this meal name, so
        // today's log for it must be empty.
        assertEquals(0, db.getTableOfFoodLog("ناهار", today).size());
        db.close();
        assertEquals("0", energy());
        // Part 2 is the total field of that same meal.
        assertEquals("0", text(day, R.id.Desc_Part_2_num_text_Meal));
    }

    @Test
    public void aPastDayWithoutALogOffersNoReset() throws Exception {
        AppRun.signedIn(context);
        View day = openDay(5);

        // Yesterday has nothing logged, so the reset control is hidden altogether.
        assertEquals(View.GONE, day.findViewById(R.id.body_actionbar_reset_Meal).getVisibility());
    }

    @Test
    public void theAddDialogOpensTheManualEntryForTheDay() throws Exception {
        AppRun.signedIn(context);
        View day = openToday();

        day.findViewById(R.id.body_actionbar_plus_Meal).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.Txt_add_manual_cal).performClick();

        Intent next = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity();
        while (next.getComponent() == null) next = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FoodList.class.getName(), next.getComponent().getClassName());
        // Category 35 is the manual calorie entry, the same mode FoodListTest opens directly.
        assertEquals(35, next.getIntExtra("category", 0));
        assertEquals(today, next.getStringExtra("date"));
    }
}
