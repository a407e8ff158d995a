/*
 * Robolectric test that writes a weight goal into the log rows, opens the dashboard, swaps in the
 * weight fragment and reads its six figures back from the screen. The figures follow from 80 kg at
 * 175 cm: 80 / 1.75² is 26.1 and the goal's 70 / 1.75² is 22.9.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.workout.WorkoutRun;

@RunWith(RobolectricTestRunner.class)
public class WeightFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCurrentGoalAndStartWeightWithTheIdealRange() throws Exception {
        WorkoutRun.user(context);
        // a goal of 70 kg set when the person weighed 80 (goal_w: goal, ..., start weight as 5th of its 14 fields)
        new DBController(context).getWritableDatabase().execSQL("UPDATE logs SET goal_w = ?", new Object[]{"70-1-2200-1-80-0-0-0-0-0-0-0-0-0"});
        _Dashbord dashboard = AppRun.open(_Dashbord.class, new Intent(context, _Dashbord.class));
        AppRun.settle(500);
        dashboard.replaceFragment(new WeightFragment());
        AppRun.settle(500);
        // The fragment is looked up under its class name as tag, so replaceFragment must have
        // added it with that tag.
        View weight = dashboard.getSupportFragmentManager().findFragmentByTag(WeightFragment.class.getName()).getView();

        assertEquals("80", text(weight, R.id.TxtCorrent_w_2));
        assertEquals("26.1", text(weight, R.id.Txt_current_bmi_Num));
        assertEquals("70", text(weight, R.id.TxtGoal_w_2));
        assertEquals("22.9", text(weight, R.id.Txt_goal_bmi_Num));
        assertEquals("80", text(weight, R.id.TxtStart_w_2));
        // Matches a BMI of 18.5 to 25 at 1.75 m, which is 56.7 to 76.6 kg, with the fractions
        // dropped.
        assertEquals("56 - 76", text(weight, R.id.Txt_WeightBaze_Num));
    }
}
