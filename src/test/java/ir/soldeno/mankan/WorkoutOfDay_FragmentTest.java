/*
 * Robolectric tests of the day's workout list that the state panel opens. The first test logs a
 * 20-minute walk straight into the custom-food database and opens today's list. It then lengthens
 * the walk through the edit dialog and finally deletes it. After each step it checks that the row
 * and the calori total of today's log row agree. The second test opens a past day with no log row
 * and expects an empty list.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Home.State_panel;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.workout.WorkoutRun;

/** A day's workouts as the state panel shows them (showWorkoutFragment). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutOfDay_FragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String today = PersianDate.getCurrentShamsidate();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Today's burned calories as stored in today's log row; the edit and the delete below must
     * keep this value in step with the list.
     */
    private String calori() {
        return new DBController(context).getLogsDetails(today, today).get("calori");
    }

    @Test
    public void aWorkoutsDurationIsEditedThenItIsDeletedAndTheDaysCaloriesFollow() throws Exception {
        WorkoutRun.user(context);
        // 20 minutes of walking at 5 kcal a minute, as FoodList logs it
        HashMap<String, String> walk = new HashMap<>();
        walk.put("name", "پیاده روی");
        walk.put("add_date", today);
        // 300 in every range column is the hourly rate of 5 kcal a minute, so 20 minutes gives the
        // 100 put in calori.
        for (String range : new String[]{"range_1", "range_2", "range_3", "range_4", "range"}) walk.put(range, "300");
        walk.put("category", "پیاده روی و دویدن");
        walk.put("calori", "100");
        walk.put("local_1_num", "20");
        walk.put("local_2_num", "0");
        DatabaseHandler_Food_Custom custom = new DatabaseHandler_Food_Custom(context);
        custom.open();
        custom.AddWorkout_log(walk);
        custom.close();
        // Gives the log row the walk's 100 kcal, so the totals checked after the edit and the
        // delete start from that value.
        new DBController(context).getWritableDatabase().execSQL("UPDATE logs SET calori = '100'");

        _Dashbord dashboard = AppRun.open(_Dashbord.class, new Intent(context, _Dashbord.class));
        AppRun.settle(500);
        ((State_panel) dashboard.getSupportFragmentManager().findFragmentByTag("three")).showWorkoutFragment(6);
        AppRun.settle(500);
        // The second test's index 0 is six days back, so index 6 passed to showWorkoutFragment is
        // today.
        View day = dashboard.getSupportFragmentManager().findFragmentByTag(WorkoutOfDay_Fragment.class.getName()).getView();
        ListView workouts = day.findViewById(R.id.listView_W);
        assertEquals(1, workouts.getAdapter().getCount());
        // getView with no recycled view builds the row afresh from the adapter's data.
        View row = workouts.getAdapter().getView(0, null, workouts);
        assertEquals("20", text(row, R.id.list_item_time_workout_daily));

        // half an hour more
        row.findViewById(R.id.list_item_text_icon1_food_daily).performClick();
        // The tap on the first icon opens the edit dialog, which is then the latest dialog.
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.Txt_W_Dialog_plus_2).performClick();
        edit.findViewById(R.id.TxtW_dialog_accept).performClick();
        // Rebuilt after accepting so the check reads the adapter's new data: 20 + 30 = 50 minutes
        // at 5 kcal a minute is 250 kcal, which the day's total also takes.
        row = workouts.getAdapter().getView(0, null, workouts);
        assertEquals("50", text(row, R.id.list_item_time_workout_daily));
        assertEquals("250", text(row, R.id.list_item_Num_food_daily));
        assertEquals(250f, Float.parseFloat(calori()), 0.01f);

        // Deleting the only workout empties the list and brings the day's total from 250 back to
        // 0.
        row.findViewById(R.id.list_item_text_icon2_food_daily).performClick();
        assertEquals(0, workouts.getAdapter().getCount());
        assertEquals(0f, Float.parseFloat(calori()), 0.01f);
    }

    @Test
    public void aPastDayWithoutALogOpensEmpty() throws Exception {
        WorkoutRun.user(context);
        _Dashbord dashboard = AppRun.open(_Dashbord.class, new Intent(context, _Dashbord.class));
        AppRun.settle(500);
        // six days ago, a day the new user has no log row for
        ((State_panel) dashboard.getSupportFragmentManager().findFragmentByTag("three")).showWorkoutFragment(0);
        AppRun.settle(500);
        View day = dashboard.getSupportFragmentManager().findFragmentByTag(WorkoutOfDay_Fragment.class.getName()).getView();
        // With no log row for that day the list still has an adapter, and that adapter holds no
        // rows.
        assertEquals(0, ((ListView) day.findViewById(R.id.listView_W)).getAdapter().getCount());
    }
}
