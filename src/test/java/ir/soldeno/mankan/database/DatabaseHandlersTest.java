package ir.soldeno.mankan.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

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
        String id = db.getTableOfRecipe("name", "ASC").get(0).get("id").toString();
        HashMap<String, Object> read = db.getTableOfFoodCustom(id);
        db.close();
        assertEquals("کوکو سبزی", read.get("name"));
        assertEquals("180", read.get("energy"));
        assertEquals("13", read.get("category"));
        // the sync methods (getWritableDatabase) work on the file open() copied
        db.updateSyncStatus(id, "edit");
        assertEquals(1, db.dbSyncCount_Food_Custom_edit());
    }

    @Test
    public void foodIsLookedUpByIdInTheCatalogue() {
        DatabaseHandler_Food db = new DatabaseHandler_Food(context);
        db.open();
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
        row.put("calori", "52");
        row.put("protein_sum", "0.3");
        db.AddFood_log(row);
        assertEquals(146.6f, db.getSumCalori("1403/1/1", "1"), 0.01f);
        assertEquals(0.8, db.getSumOfFood_Group("1403/1/1", "protein_sum"), 0.001);
        db.close();
    }
}
