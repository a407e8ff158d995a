package ir.soldeno.mankan.workout;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AdapterView;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.soldeno.mankan.AppRun;

/** What the tests of workouts, body measures and the inbox share. */
public final class WorkoutRun {

    private WorkoutRun() {
    }

    /**
     * The signed-in user of AppRun, with the content provider Android creates before the app runs and
     * Robolectric leaves out (Picasso's, which Picasso.get() needs). Returns the uid.
     */
    public static String user(Context context) throws Exception {
        AppRun.picasso();
        return AppRun.signedIn(context);
    }

    /** Taps row n of a list or grid (headers counted in n), as a finger on the row would. */
    public static void tap(AdapterView<?> list, int n) {
        list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
    }

    /** The rows a query gives on one of the app's databases, as column -> text. */
    public static List<Map<String, String>> rows(Context context, String db, String sql, String... args) {
        List<Map<String, String>> out = new ArrayList<>();
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(context.getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
                out.add(row);
            }
        }
        return out;
    }
}
