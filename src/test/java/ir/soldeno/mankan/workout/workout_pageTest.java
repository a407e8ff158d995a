/*
 * Runs workout_page, the exercise player, and checks what it saves. play binds a MusicService
 * built by Robolectric, sets the activity up and presses play. The tests then settle in steps of
 * 250 or 500 ms until a condition holds, with the loop count as a bound. Progress is read back
 * from workout_db.db as "next exercise-round". Sessions are logged in custom.db's workout_log and
 * in the newest row of androidsqlite.db's logs.
 */
package ir.soldeno.mankan.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.service.MusicService;

@RunWith(RobolectricTestRunner.class)
public class workout_pageTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Workout 1's progress text, e.g. "1-1" once the first exercise of round 1 is done and "0-1"
     * after the last round ends.
     */
    private String progress() {
        return WorkoutRun.rows(context, "workout_db.db", "SELECT progress FROM workout WHERE id=1").get(0).get("progress");
    }

    private ActivityController<workout_page> play(Intent intent) {
        // the music service the player binds, as Android would hand it over
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MusicService.class), music.onBind(null));
        // setup runs create, start, resume and visible, so the player is on screen before play is
        // pressed.
        ActivityController<workout_page> player = Robolectric.buildActivity(workout_page.class, intent).setup();
        player.get().findViewById(R.id.relative_play).performClick();
        return player;
    }

    /**
     * Workout 1 outside any program, with no program name and no video ads.
     */
    private Intent morningCardio() {
        return new Intent(context, workout_page.class).putExtra("workout_id", "1")
                .putExtra("program", false).putExtra("program_name", (String) null).putExtra("videoAds", false);
    }

    @Test
    public void anExerciseRunsOutItsTimeThenProgressAndBurnedCaloriesAreSaved() throws Exception {
        WorkoutRun.user(context);
        // as workout_master_page's play button opens it (morning cardio: 4 exercises of 30-45 s, 2 rounds)
        ActivityController<workout_page> player = play(morningCardio());
        TextView title = player.get().findViewById(R.id.Txt_title_workout);

        // lead-in, the spoken name, the 10 s countdown, then the 30 s of jumping jacks
        for (int i = 0; i < 80 && !"1-1".equals(progress()); i++) {
            AppRun.settle(500);
        }
        assertEquals("1-1", progress());
        // The title has moved on to the next exercise.
        assertEquals("زانو بلند", title.getText().toString());
        int burned = Integer.parseInt(((TextView) player.get().findViewById(R.id.Txt_calori_burn_num)).getText().toString());
        // At least 3 kcal are burned by the end of the first exercise; the exact figure is reused
        // below.
        assertTrue("burned " + burned, burned >= 3);

        // leaving the player logs the session
        player.pause().stop().destroy();
        List<Map<String, String>> log = WorkoutRun.rows(context, "custom.db", "SELECT name, calori, category FROM workout_log");
        assertEquals(1, log.size());
        assertEquals("تمرین کاردیو صبحگاهی", log.get(0).get("name"));
        // The logged calories match the number the screen showed.
        assertEquals(String.valueOf(burned), log.get(0).get("calori"));
        String calori = WorkoutRun.rows(context, "androidsqlite.db", "SELECT calori FROM logs ORDER BY id DESC").get(0).get("calori");
        // logs.calori is parsed as a float and cut to int before comparing with the screen's whole
        // number.
        assertEquals(burned, (int) Float.parseFloat(calori));
    }

    @Test
    public void aCountChallengeKeepsTheCountAndLogsItsCalories() throws Exception {
        WorkoutRun.user(context);
        // as mChallenge opens it for the squat challenge
        ActivityController<workout_page> player = play(new Intent(context, workout_page.class).putExtra("workout_id", "4")
                .putExtra("challenge", true).putExtra("challenge_id", "ch_600_squat").putExtra("ch_type", "workout_num_up")
                .putExtra("newChallenge", true).putExtra("my_medals", "0").putExtra("my_record", "0").putExtra("my_wins_day", "0")
                .putExtra("my_day", 0).putExtra("img_icon", "img_challenge_squat").putExtra("ch_name", "ch_600_squat"));
        View timer = player.get().findViewById(R.id.prog_time_calori);
        // Waits until the calorie timer shows, for up to 60 steps of 500 ms.
        for (int i = 0; i < 60 && timer.getVisibility() != View.VISIBLE; i++) {
            AppRun.settle(500);
        }
        // done: the play button asks for the count
        player.get().findViewById(R.id.relative_play).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.Txt_weight_num_dialog)).setText("25");
        count.findViewById(R.id.Txt_accept_dialog).performClick();
        AppRun.settle(2500);

        assertTrue(player.get().isFinishing());
        // The count becomes the challenge's record under "<challenge id>-workout-record".
        assertEquals(25, PreferenceManager.getDefaultSharedPreferences(context).getInt("ch_600_squat-workout-record", 0));
        List<Map<String, String>> log = WorkoutRun.rows(context, "custom.db", "SELECT name, calori FROM workout_log");
        assertEquals(1, log.size());
        assertEquals("تمرین چالش اسکات", log.get(0).get("name"));
        // 460 × 50 / 3600 ≈ 6.4 kcal, logged as 6.
        assertEquals("6", log.get(0).get("calori"));   // 25 squats as 50 s at 460 kcal an hour
    }

    @Test
    public void finishingTheLastRoundLeavesTheNextSessionAtRoundOne() throws Exception {
        WorkoutRun.user(context);
        // morning cardio left before its last exercise (45 s) in its last round of 2
        DatabaseHandler_workout db = new DatabaseHandler_workout(context);
        db.open();
        // "3-2" is the fourth exercise, index 3, in round 2.
        db.setProgress_workout(1, "3-2");
        db.close();

        play(morningCardio());
        for (int i = 0; i < 120 && !progress().startsWith("0-"); i++) {
            AppRun.settle(500);
        }
        // After the last exercise of the last round the progress goes back to exercise 0 of round
        // 1.
        assertEquals("0-1", progress());
    }

    @Test
    public void closingThePlayerDuringTheCountdownEndsTheCountdown() throws Exception {
        WorkoutRun.user(context);
        // Exceptions thrown on a thread with no handler of its own land here, so a crash on the
        // countdown's thread fails the assertion below instead of going unseen.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<workout_page> player = play(morningCardio());
            TextView count = player.get().findViewById(R.id.Txt_workout_play);
            // Waits until the text is digits only, which is when the countdown shows its number.
            for (int i = 0; i < 40 && !count.getText().toString().matches("\\d+"); i++) {
                AppRun.settle(250);
            }
            assertTrue(count.getText().toString(), count.getText().toString().matches("\\d+"));
            // the user leaves at the count's start; the count goes on a second a step to its last cue at 3
            player.pause().stop().destroy();
            // A count from 10 down to its cue at 3 takes 7 s, so the test sleeps through it in
            // real time after the player is destroyed.
            Thread.sleep(7000);
            assertEquals("[]", crashes.toString());
        } finally {
            // The previous handler is put back even when an assertion fails, so later tests keep
            // it.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
