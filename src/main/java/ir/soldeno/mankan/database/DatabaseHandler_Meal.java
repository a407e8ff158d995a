package ir.soldeno.mankan.database;

/**
 * The foods the user adds by hand from the food list. The table sits in fw.db and is read and
 * written through DatabaseHandler_Food (and updated by DatabaseHandler_Food_Custom.updateFoodCustom).
 */
public class DatabaseHandler_Meal {

    public static final String TABLE_NAME = "meal_custom";

}
