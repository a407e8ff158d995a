/*
 * Opens WorkoutList with a workout type, as the plan screen's banners do, and checks the grid. It
 * covers how many workouts each type lists and where tapping a free or a locked one leads. It also
 * checks how tall the grid is set for its rows.
 */
package ir.soldeno.mankan.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;

@RunWith(RobolectricTestRunner.class)
public class WorkoutListTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every list here is opened with program_workout false and the type to filter by.
     */
    private WorkoutList open(String type) {
        Intent intent = new Intent(context, WorkoutList.class);
        intent.putExtra("program_workout", false);
        intent.putExtra("workout_type", type);
        return AppRun.open(WorkoutList.class, intent);
    }

    private static void tap(Activity list, int position) {
        WorkoutRun.tap((GridView) list.findViewById(R.id.workout_gridview), position);
    }

    @Test
    public void freeWorkoutOpensItsPageAndLockedOneTheShop() throws Exception {
        WorkoutRun.user(context);
        // Plan_Panel's strength banner: two strength workouts, neither of them the free one
        WorkoutList strength = open("قدرتی");
        assertEquals(2, ((GridView) strength.findViewById(R.id.workout_gridview)).getAdapter().getCount());
        tap(strength, 0);
        // A locked workout sends the user to IAB_reDirect instead of opening its page.
        assertEquals(IAB_reDirect.class.getName(), shadowOf(strength).getNextStartedActivity().getComponent().getClassName());

        // the cardio banner: the free morning cardio opens its overview with its exercises
        WorkoutList cardio = open("هوازی");
        tap(cardio, 0);
        // The page the tap started is brought up so its text can be read.
        Activity page = AppRun.next(cardio);
        assertTrue(page instanceof workout_master_page);
        assertTrue(AppRun.screen(page), AppRun.screen(page).contains("جامپینگ جک"));
    }

    @Test
    public void allFourWorkoutsGetTwoRowsOfTheGrid() throws Exception {
        WorkoutRun.user(context);
        // Plan_Panel's "all" banner: the four workouts, three to a row of 350 px
        GridView all = open("all").findViewById(R.id.workout_gridview);
        assertEquals(4, all.getAdapter().getCount());
        // Four workouts at three a row need two rows, and each row is 350 px: 2 × 350 = 700.
        assertEquals(2 * 350, all.getLayoutParams().height);
    }
}
