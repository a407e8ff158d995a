/*
 * Robolectric tests that store a saved program state in the workout database, open the program
 * page with a program_id extra (plus program_day for the list test), and check the text it shows:
 * each day's progress percentage in the list, the progress after the reset dialogs are confirmed,
 * and the day's duration line.
 */
package ir.soldeno.mankan.workout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_workout;

@RunWith(RobolectricTestRunner.class)
public class workout_program_master_pageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the row view straight from the adapter with no recycled view, so the row's text can
     * be read without the ListView having laid it out.
     */
    private static String dayProgress(ListView days, int day) {
        return ((TextView) days.getAdapter().getView(day, null, days).findViewById(R.id.Txt_day_count)).getText().toString();
    }

    @Test
    public void listsTheDaysWithTheirProgressAndResetStartsOver() throws Exception {
        WorkoutRun.user(context);
        // day 1 of foundation light left in round 2 at its third exercise, as the player saves it
        DatabaseHandler_workout db = new DatabaseHandler_workout(context);
        db.open();
        db.setProgress_program("foundation_light", "1", "2-2");
        db.close();

        Intent intent = new Intent(context, workout_program_master_page.class).putExtra("program_id", "1").putExtra("program_day", 1);
        workout_program_master_page page = AppRun.open(workout_program_master_page.class, intent);
        ListView days = page.findViewById(R.id.workout_list);
        // Day n is read at adapter position n, so the count is one row at position 0 plus thirty
        // day rows.
        assertEquals(1 + 30, days.getAdapter().getCount());
        assertEquals("87%", dayProgress(days, 1));
        assertEquals("0%", dayProgress(days, 2));

        // The reset takes three clicks in this order, the last two on the newest dialog: the
        // header's more button, then TxtBtn_2, then main_button2 to confirm.
        page.findViewById(R.id.TxtMore_master_workout_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TxtBtn_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_button2).performClick();

        days = page.findViewById(R.id.workout_list);
        assertEquals("0%", dayProgress(days, 1));
        // The reset is checked in the database as well as on screen: no row of the
        // foundation_light table may keep a progress other than '0-1'.
        assertEquals(0, WorkoutRun.rows(context, "workout_db.db", "SELECT id FROM foundation_light WHERE progress<>'0-1'").size());
    }

    @Test
    public void showsTheDurationOfTheProgramsDay() throws Exception {
        WorkoutRun.user(context);
        // at user level 1: foundation light's day is 30+30+30+20 s in 2 rounds, athena's playbook's 4 x 40 s in 2 rounds
        assertEquals("مدت زمان:  3  دقیقه", duration("1"));
        assertEquals("مدت زمان:  5  دقیقه", duration("4"));
    }

    private String duration(String programId) {
        Intent intent = new Intent(context, workout_program_master_page.class).putExtra("program_id", programId);
        return ((TextView) AppRun.open(workout_program_master_page.class, intent).findViewById(R.id.Txt_time_num)).getText().toString();
    }
}
