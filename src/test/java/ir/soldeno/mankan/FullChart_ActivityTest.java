/*
 * Checks the full weight chart for a user set up by WorkoutRun.user: it opens with this month's
 * weight as its first point, and picking another year with no logs swaps the chart for the
 * empty-state text.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.soldeno.mankan.workout.WorkoutRun;

@RunWith(RobolectricTestRunner.class)
public class FullChart_ActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chartsThisMonthsWeightAndNothingForAYearWithoutLogs() throws Exception {
        WorkoutRun.user(context);
        FullChart_Activity full = AppRun.open(FullChart_Activity.class, new Intent(context, FullChart_Activity.class));
        LineChart chart = full.findViewById(R.id.WFullChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // The first entry of the first data set is expected to be 80, within 0.01.
        assertEquals(80f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0.01f);

        ((RadioGroup) full.findViewById(R.id.RadioG_year)).check(R.id.Radio_year_02);
        assertEquals(View.VISIBLE, full.findViewById(R.id.TxtNull).getVisibility());
        assertEquals(View.INVISIBLE, chart.getVisibility());
    }
}
