/*
 * Drives FoodList and FoodList_horizontal through their visible controls and checks what lands in
 * the local databases or on the stub server. The category extra picks the list's mode: 13 food
 * search, 17 activities, 12 a food group, 15 own foods, 35 manual calories and 36 manual workout,
 * with the last two opening their dialog at once. Logging goes from search text to a tapped row,
 * its dialog, a meal button and an amount. Results are read back from the food and workout logs,
 * the bookmark and recipe tables, and the day's totals in DBController.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import stubserver.Store;

/** The root FoodList as the state panel, the day's meals and the workout day open it (and its twin FoodList_horizontal). */
@RunWith(RobolectricTestRunner.class)
public class FoodListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every screen is opened with this date, and all log reads are keyed by it.
     */
    private final String today = PersianDate.getCurrentShamsidate();

    private FoodList open(int category) throws Exception {
        AppRun.signedIn(context);
        return AppRun.open(FoodList.class, new Intent(context, FoodList.class)
                .putExtra("category", category).putExtra("date", today));
    }

    private static void type(FoodList screen, String text) {
        ((EditText) screen.findViewById(R.id.body_actionbar_search_text_Food)).setText(text);
    }

    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.Food_list_view);
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header row; each row item is a map that holds the food's name.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("name")));
        }
        return names;
    }

    /** A tap on row n of the list (row 0 is its header). */
    private static Dialog pick(FoodList screen, int n) {
        ListView list = screen.findViewById(R.id.Food_list_view);
        // Position and id are both n.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        return ShadowDialog.getLatestDialog();
    }

    /** The dialogs' steppers react to touches, not clicks. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant on the view's origin make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private HashMap<String, String> dayTotals() {
        return new DBController(context).getLogsDetails(today, today);
    }

    private List<HashMap<String, Object>> foodLog(String meal) {
        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        // Rows are looked up by meal name and today's date.
        List<HashMap<String, Object>> rows = db.getTableOfFoodLog(meal, today);
        db.close();
        return rows;
    }

    @Test
    public void aPortionIsLoggedToTheDay() throws Exception {
        FoodList screen = open(13);
        type(screen, "سیب");
        Dialog dialog = pick(screen, 1);
        dialog.findViewById(R.id.Relative_c_Dialog_1).performClick();
        ((EditText) dialog.findViewById(R.id.Txt_C_Dialog_Edittext)).setText("150");
        dialog.findViewById(R.id.TxtC_dialog_accept).performClick();

        List<HashMap<String, Object>> breakfast = foodLog("صبحانه");
        assertEquals(1, breakfast.size());
        assertEquals("سیب", breakfast.get(0).get("name"));
        // 150 g at 52 kcal per 100 g gives 78.0, and 13.8 g of carb per 100 g gives 20.7.
        assertEquals("78.0", breakfast.get(0).get("calori"));
        assertEquals("78.0", dayTotals().get("energy"));
        assertEquals("20.7", dayTotals().get("carb"));
    }

    @Test
    public void anActivityIsLoggedWithItsCalories() throws Exception {
        FoodList screen = open(17);
        type(screen, "دویدن");
        Dialog dialog = pick(screen, 1);
        tap(dialog.findViewById(R.id.Txt_W_Dialog_plus_2));
        dialog.findViewById(R.id.TxtW_dialog_accept).performClick();

        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        List<HashMap<String, Object>> workouts = db.getTableOfWorkoutLog(today);
        db.close();
        assertEquals(1, workouts.size());
        // 80 kg: the 71-81 kg band, 624 kcal an hour, 10 a minute; one step is 30 minutes
        assertEquals("300", workouts.get(0).get("calori"));
        // The day's burned calories are kept under calori, apart from the eaten energy.
        assertEquals("300.0", dayTotals().get("calori"));
    }

    @Test
    public void searchListsOwnFoodsFirstAndFindsOtherNames() throws Exception {
        FoodList screen = open(13);
        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        HashMap<String, String> recipe = new HashMap<>();
        recipe.put("name", "سیب پخته");
        recipe.put("energy", "70");
        // An own recipe with only a name and energy set.
        db.AddFood_recipe(recipe);
        db.close();

        type(screen, "سیب");
        // The own food is listed first, then the stock food.
        assertEquals(List.of("سیب پخته", "سیب"), rows(screen));
        type(screen, "قرمز");
        // This term matches only the stock food, so the search reaches beyond the shown name.
        assertEquals(List.of("سیب"), rows(screen));
    }

    @Test
    public void aFoodIsBookmarkedAndUnbookmarkedFromItsGroup() throws Exception {
        FoodList screen = open(12);
        ListView list = screen.findViewById(R.id.Food_list_view);
        View first = list.getAdapter().getView(1, null, list);
        list.getAdapter().getView(2, null, list);
        View star = first.findViewById(R.id.list_item_text_icon1_food);

        star.performClick();
        // The first row of group 12.
        assertEquals(List.of("آب پرتقال طبیعی"), bookmarks());
        star.performClick();
        // A second tap removes the bookmark again.
        assertEquals(List.of(), bookmarks());
    }

    @Test
    public void aFoodIsUnbookmarkedFromItsDialog() throws Exception {
        FoodList screen = open(12);
        // The dialog's star toggles the same bookmark table as the row star.
        View star = pick(screen, 1).findViewById(R.id.TxtC_dialog_bookmark);

        star.performClick();
        assertEquals(List.of("آب پرتقال طبیعی"), bookmarks());
        star.performClick();
        assertEquals(List.of(), bookmarks());
    }

    @Test
    public void theSideListsBookmarkFlipsWithEachTap() throws Exception {
        AppRun.signedIn(context);
        FoodList_horizontal screen = AppRun.open(FoodList_horizontal.class,
                new Intent(context, FoodList_horizontal.class).putExtra("category", 12).putExtra("date", today));
        ListView list = screen.findViewById(R.id.Food_list_view);
        View star = list.getAdapter().getView(1, null, list).findViewById(R.id.list_item_text_icon1_food);

        star.performClick();
        assertEquals(List.of("آب پرتقال طبیعی"), bookmarks());
        star.performClick();
        assertEquals(List.of(), bookmarks());
    }

    private List<String> bookmarks() {
        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        List<String> names = new ArrayList<>();
        for (HashMap<String, Object> row : db.getTableOfBookmark()) names.add(String.valueOf(row.get("name")));
        db.close();
        return names;
    }

    @Test
    public void anOwnFoodIsSaved() throws Exception {
        FoodList screen = open(15);
        // In own-foods mode this button opens the add dialog.
        screen.findViewById(R.id.body_actionbar_search_close_Food).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.Txt_C_Dialog_Edittext_add)).setText("کیک خانگی");
        ((EditText) add.findViewById(R.id.EditText_energy_add)).setText("380");
        ((EditText) add.findViewById(R.id.EditText_carb_add)).setText("52");
        add.findViewById(R.id.TxtC_dialog_accept_add).performClick();
        AppRun.settle(500);

        DatabaseHandler_Food db = new DatabaseHandler_Food(context);
        db.open();
        // the name is kept without its spaces
        Cursor saved = db.getTableOfTakeMealCustom("name = ?", new String[]{"کیکخانگی"});
        assertEquals(1, saved.getCount());
        saved.moveToFirst();
        // Numbers are stored as reals, so 380 reads back as "380.0".
        assertEquals("380.0", saved.getString(saved.getColumnIndexOrThrow("energy")));
        assertEquals("52.0", saved.getString(saved.getColumnIndexOrThrow("carb")));
        saved.close();
        db.close();
        // A successful save closes the dialog.
        assertFalse(add.isShowing());
    }

    @Test
    public void anOwnFoodIsEditedFromTheKitchen() throws Exception {
        FoodList screen = open(15);
        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        HashMap<String, String> recipe = new HashMap<>();
        // Every numeric field is zero, so only the edited energy differs afterwards.
        for (String key : new String[]{"energy", "protein", "carb", "fiber", "fat", "sugar", "salt",
                "grains", "vegetables", "fruits", "dairy", "proteins", "barcode"}) {
            recipe.put(key, "0");
        }
        recipe.put("name", "کیک");
        recipe.put("local_unit_1", "عدد");
        recipe.put("change_rate_1", "50");
        recipe.put("local_unit_2", "بسته");
        recipe.put("change_rate_2", "400");
        recipe.put("upload", "yes");
        db.AddFood_recipe(recipe);
        db.close();
        // Reloads the list so the new recipe appears as row 1.
        screen.TableOfRecipe();

        ListView list = screen.findViewById(R.id.Food_list_view);
        // The second icon on an own-food row opens its edit dialog.
        list.getAdapter().getView(1, null, list).findViewById(R.id.list_item_text_icon2_food).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.EditText_energy_add)).setText("380");
        edit.findViewById(R.id.TxtC_dialog_accept_add).performClick();

        db.open();
        HashMap<String, Object> saved = db.getTableOfRecipe("name", "ASC").get(0);
        db.close();
        // An edited value is saved as typed, without a decimal.
        assertEquals("380", saved.get("energy"));
        // the second unit stays a pack
        assertEquals("بسته", saved.get("local_unit_2"));
    }

    @Test
    public void anEmptyManualWorkoutIsNotSaved() throws Exception {
        FoodList screen = open(36);
        // Category 36 shows the workout dialog on start, and it is accepted untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.TxtW_dialog_accept).performClick();

        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        assertEquals(0, db.getTableOfWorkoutLog(today).size());
        db.close();
        // The screen stays open after the empty dialog is refused.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void manualCaloriesAreLoggedToTheChosenMeal() throws Exception {
        FoodList screen = open(35);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second meal button files the entry under lunch.
        dialog.findViewById(R.id.Relative_c_Dialog_2).performClick();
        ((EditText) dialog.findViewById(R.id.Txt_C_Dialog_Edittext)).setText("250");
        dialog.findViewById(R.id.TxtC_dialog_accept).performClick();

        List<HashMap<String, Object>> lunch = foodLog("ناهار");
        assertEquals(1, lunch.size());
        // Manual calories are stored as the entered energy.
        assertEquals("250.0", lunch.get(0).get("calori"));
        assertEquals("250.0", dayTotals().get("energy"));
    }

    @Test
    public void theCloudSearchListsTheServersFoods() throws Exception {
        FoodList screen = open(13);
        // Switches the search to the server before typing.
        screen.findViewById(R.id.linear_btn_cloud).performClick();
        type(screen, "عدسی");
        screen.findViewById(R.id.body_actionbar_search_cloud_Food).performClick();
        // The server search answers asynchronously.
        AppRun.settle(1500);
        assertEquals(List.of("عدسی"), rows(screen));

        pick(screen, 1);
        // Picking a server row loads its details before the dialog shows the name.
        AppRun.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("عدسی", ((TextView) dialog.findViewById(R.id.Txt_C_Dialog_name)).getText().toString());
    }

    @Test
    public void theSideListsCloudSearchListsTheServersFoods() throws Exception {
        AppRun.signedIn(context);
        FoodList_horizontal screen = AppRun.open(FoodList_horizontal.class,
                new Intent(context, FoodList_horizontal.class).putExtra("category", 13).putExtra("date", today));
        // The side list has its own cloud toggle.
        screen.findViewById(R.id.body_actionbar_cloud_Food).performClick();
        ((EditText) screen.findViewById(R.id.body_actionbar_search_text_Food)).setText("عدسی");
        screen.findViewById(R.id.body_actionbar_search_cloud_Food).performClick();
        AppRun.settle(1500);
        assertEquals(List.of("عدسی"), rows(screen));
    }

    @Test
    public void aWrongFoodIsReportedToTheServer() throws Exception {
        FoodList screen = open(13);
        type(screen, "موز");
        pick(screen, 1).findViewById(R.id.TxtC_dialog_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.radio_report_1)).setChecked(true);
        ((EditText) report.findViewById(R.id.editText_report)).setText("energy too high");
        // Sends the report with the first reason and the typed note.
        report.findViewById(R.id.Txt_help_ok_Icon).performClick();
        AppRun.settle(1500);

        boolean sent = false;
        // The stub tables are read under their lock.
        synchronized (Store.lock()) {
            for (Map<String, String> row : Store.table("food_reports").values()) {
                // The stored message is the chosen reason, then " - " and the note, so only the
                // ending is matched.
                sent |= "موز".equals(row.get("food_name")) && row.get("error_msg").endsWith(" - energy too high");
            }
        }
        assertTrue(sent);
    }
}
