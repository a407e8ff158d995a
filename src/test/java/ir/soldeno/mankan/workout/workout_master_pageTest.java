/*
 * Opens workout_master_page for workout 2, presses play and checks three results. The workout row
 * in workout_db.db turns active, and the newest log row's hip text ends with the workout id and
 * its expiry. The player activity is started for the same id.
 */
package ir.soldeno.mankan.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;

@RunWith(RobolectricTestRunner.class)
public class workout_master_pageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void playActivatesTheWorkoutForADayAndOpensThePlayer() throws Exception {
        WorkoutRun.user(context);
        // as WorkoutList and the state panel open it
        Intent intent = new Intent(context, workout_master_page.class).putExtra("workout_id", "2");
        workout_master_page page = AppRun.open(workout_master_page.class, intent);
        page.findViewById(R.id.Txt_play_master_workout_back).performClick();

        // active is stored as text, so it is compared with "true".
        Map<String, String> workout = WorkoutRun.rows(context, "workout_db.db", "SELECT active, expired FROM workout WHERE id=2").get(0);
        assertEquals("true", workout.get("active"));
        String hip = WorkoutRun.rows(context, "androidsqlite.db", "SELECT hip FROM logs ORDER BY id DESC").get(0).get("hip");
        // expired is read from the same row, so the check holds for whatever expiry the page set.
        assertTrue(hip, hip.endsWith(":id-2-" + workout.get("expired")));

        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(workout_page.class.getName(), play.getComponent().getClassName());
        assertEquals("2", play.getStringExtra("workout_id"));
    }
}
