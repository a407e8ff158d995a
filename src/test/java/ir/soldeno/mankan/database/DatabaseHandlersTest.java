/*
 * Saves and reads rows through the app's local database handlers: custom foods and brand foods,
 * the bundled food catalogue, the daily food log and its sums, planned meals, active workouts, and
 * server messages. Each test opens the handler it uses and closes it before or after its
 * assertions, working on the same application context.
 */
package ir.soldeno.mankan.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void customFoodIsSavedAndReadBack() {
        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        HashMap<String, String> food = new HashMap<>();
        food.put("name", "کوکو سبزی");
        food.put("energy", "180");
        food.put("upload", "yes");
        db.AddFood_recipe(food);
        // The new food's id is only known after saving, so it is read back from the recipe table
        // sorted by name.
        String id = db.getTableOfRecipe("name", "ASC").get(0).get("id").toString();
        HashMap<String, Object> read = db.getTableOfFoodCustom(id);
        db.close();
        assertEquals("کوکو سبزی", read.get("name"));
        assertEquals("180", read.get("energy"));
        // The handler fills category with "13" on its own; the test does not supply it.
        assertEquals("13", read.get("category"));
        // the sync methods (getWritableDatabase) work on the file open() copied
        db.updateSyncStatus(id, "edit");
        // One "edit" mark gives a pending edit count of 1.
        assertEquals(1, db.dbSyncCount_Food_Custom_edit());
    }

    /** A brand table made by open() has the food-group columns, and sugar and salt each go to their own column. */
    @Test
    public void brandFoodIsSavedWhenOpenMakesTheBrandTable() {
        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        // Dropping the table and reopening makes open() create brand_table anew, with the
        // food-group columns the test checks.
        db.db.execSQL("DROP TABLE brand_table");
        db.close();
        db.open();
        HashMap<String, String> brand = new HashMap<>();
        brand.put("name", "ماست");
        brand.put("sugar", "4.7");
        brand.put("salt", "0.1");
        brand.put("dairy", "100");
        brand.put("server_id", "12");
        db.AddFoodBrand(brand);
        // Brand foods are looked up by their server_id, not by their local row id.
        HashMap<String, Object> read = db.getContentOfBrand("12");
        db.close();
        assertEquals("4.7", read.get("sugar"));
        assertEquals("0.1", read.get("salt"));
        assertEquals("100", read.get("dairy"));
    }

    @Test
    public void foodIsLookedUpByIdInTheCatalogue() {
        DatabaseHandler_Food db = new DatabaseHandler_Food(context);
        db.open();
        // Catalogue id 1 is an apple; change_rate_1 is one of its unit rates.
        HashMap<String, Object> apple = db.getFoodContent("1");
        db.close();
        assertEquals("سیب", apple.get("name"));
        assertEquals("52", apple.get("energy"));
        assertEquals("182", apple.get("change_rate_1"));
    }

    @Test
    public void foodLogRowsAddUpForTheDay() {
        DatabaseHandler_Food_Custom db = new DatabaseHandler_Food_Custom(context);
        db.open();
        HashMap<String, String> row = new HashMap<>();
        row.put("name", "سیب");
        row.put("add_date", "1403/1/1");
        row.put("meal", "1");
        row.put("calori", "94.6");
        row.put("protein_sum", "0.5");
        db.AddFood_log(row);
        // The same map is saved twice, changing only calories and protein, so the two rows share a
        // day and meal.
        row.put("calori", "52");
        row.put("protein_sum", "0.3");
        db.AddFood_log(row);
        // The sums cover both rows: 94.6 + 52 = 146.6 kcal and 0.5 + 0.3 = 0.8 g protein.
        assertEquals(146.6f, db.getSumCalori("1403/1/1", "1"), 0.01f);
        assertEquals(0.8, db.getSumOfFood_Group("1403/1/1", "protein_sum"), 0.001);
        db.close();
    }

    /** The lookup by name gives the nutrients and the unit rates each under its own key. */
    @Test
    public void foodIsLookedUpByName() {
        DatabaseHandler_Food db = new DatabaseHandler_Food(context);
        db.open();
        HashMap<String, Object> banana = db.getFoodContent_byName("موز");
        db.close();
        assertEquals("89", banana.get("energy"));
        assertEquals("118", banana.get("change_rate_1"));
        assertEquals("12.2", banana.get("sugar"));
        assertEquals("100", banana.get("fruits"));
    }

    @Test
    public void plannedDayIsListedAndCleared() {
        DatabaseHandler_Food_calersi db = new DatabaseHandler_Food_calersi(context);
        db.open();
        HashMap<String, String> row = new HashMap<>();
        row.put("db_id", "1");
        row.put("gram", "100");
        row.put("local_1_num", "1");
        row.put("local_3_num", "2");
        row.put("meal", "1");
        row.put("date", "1403/01/02");
        row.put("cat", "4");
        db.AddFood_calersi(row);
        row.put("meal", "3");
        // The second row differs only in its meal, so the day lists 2 rows while meal 3 alone
        // lists 1.
        db.AddFood_calersi(row);
        List<HashMap<String, Object>> day = db.getTableOfFoodLogByDay("1403/01/02");
        assertEquals(2, day.size());
        assertEquals("2", day.get(0).get("local_3_num"));
        assertEquals("4", day.get(0).get("cat"));
        assertEquals(1, db.getTableOfFoodLog("3", "1403/01/02").size());
        // delete_today empties the whole day for every meal.
        db.delete_today("1403/01/02");
        assertEquals(0, db.getTableOfFoodLogByDay("1403/01/02").size());
        db.close();
    }

    @Test
    public void homePanelListsWorkoutsThatAreActiveAndSelected() {
        DatabaseHandler_workout db = new DatabaseHandler_workout(context);
        db.open();
        db.setActive_workout(2, "true", "2117/08/21", true);
        db.setActive_workout(3, "true", "2117/08/21", true);
        // Workout 3 is active but then unselected, so only workout 2 is listed.
        db.setSelected_workout(3, "false");
        List<HashMap<String, Object>> list = db.getTableOfActiveSelected();
        db.close();
        assertEquals(1, list.size());
        assertEquals("2", list.get(0).get("id"));
    }

    @Test
    public void serverMessageIsKeptOnceUntilSeen() {
        DatabaseHandler_mana db = new DatabaseHandler_mana(context);
        db.open();
        // A message counts as present only once a row matches both its server id and its date.
        assertFalse(db.Item_if_exist_server("7", "2024-03-20 10:00:00"));
        HashMap<String, String> msg = new HashMap<>();
        msg.put("msg_id", "7");
        msg.put("msg_name", "یادآوری");
        msg.put("msg_content", "آب بنوشید");
        msg.put("msg_date", "2024-03-20 10:00:00");
        msg.put("msg_see", "0");
        msg.put("msg_close", "0");
        db.Add_Mana_Msg(msg);
        assertTrue(db.Item_if_exist_server("7", "2024-03-20 10:00:00"));
        List<HashMap<String, Object>> unseen = db.getTableOfContent_no_see();
        assertEquals(1, unseen.size());
        // Marking it seen takes it off the unseen list, which keeps the message until the user has
        // seen it.
        db.setSeeState(Integer.parseInt(unseen.get(0).get("id").toString()), 1);
        assertEquals(0, db.getTableOfContent_no_see().size());
        db.close();
    }
}
