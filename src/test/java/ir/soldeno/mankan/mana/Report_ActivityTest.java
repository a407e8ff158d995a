/*
 * Checks the report screen against seeded log rows. One test writes a week of weigh-ins through
 * logDay, opens the weekly report the way its notification does and reads the average, change,
 * highest and lowest weight. The other opens the yearly plate report and checks that the
 * single-value card stays hidden until one nutrient is chosen in the spinner. Dates are written in
 * both forms the log row keeps: a Persian perdate and a Gregorian created_at.
 */
package ir.soldeno.mankan.mana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.Splash_activity;
import ir.soldeno.mankan.workout.WorkoutRun;

@RunWith(RobolectricTestRunner.class)
public class Report_ActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The log row of the day daysAgo days back, copied from the newest row with another weight. */
    private void logDay(int daysAgo, String weight, boolean first) {
        // The day daysAgo back from now, converted to both calendars below with a fixed 09:00:00
        // time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        String perdate = PersianDate.getCurrentShamsidate_convert(day.getTime()) + " 09:00:00";
        String created = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime()) + " 09:00:00";
        DBController logs = new DBController(context);
        // The first day rewrites the row that already exists, and every later day inserts a new
        // one. This keeps the week at exactly seven rows.
        if (first) {
            // The UPDATE has no WHERE clause, so it changes every logs row that exists at this
            // point.
            logs.getWritableDatabase().execSQL("UPDATE logs SET perdate = ?, created_at = ?, weight = ?", new Object[]{perdate, created, weight});
            return;
        }
        // Copying the newest row carries its other columns over. Only the date fields and the
        // weight change.
        HashMap<String, String> row = logs.getLogsDetails_last();
        row.put("perdate", perdate);
        row.put("created_at", created);
        row.put("weight", weight);
        logs.insertUser(row);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theWeeklyReportSumsUpTheWeightsOfTheLoggedDays() throws Exception {
        WorkoutRun.user(context);
        // a week of weigh-ins, one log row a day
        String[] weights = {"82", "81.5", "81", "81", "80.5", "80", "79.5"};
        // Worked: i = 0 writes 82 six days back onto the existing row, and i = 6 inserts 79.5 for
        // today.
        for (int i = 0; i < 7; i++) {
            logDay(6 - i, weights[i], i == 0);
        }

        // the weekly report notification opens the splash screen with report 1
        Activity splash = AppRun.open(Splash_activity.class, new Intent(context, Splash_activity.class).putExtra("report", 1));
        Activity report = AppRun.next(splash);
        assertTrue(report instanceof Report_Activity);
        AppRun.settle(1500);

        // The average is 565.5 / 7 = 80.79, shown with one decimal as 80.8.
        assertEquals("80.8 کیلوگرم", text(report, R.id.Txt_num_weight_1));
        // The change is 82 − 79.5 = 2.5, a loss because the last weight is lower than the first.
        assertEquals("2.5 کیلوگرم کاهش", text(report, R.id.Txt_num_weight_2));
        // The highest weight, 82 from the first day, and the lowest weight on the line after it,
        // 79.5 from today.
        assertEquals("82.0 کیلوگرم", text(report, R.id.Txt_num_weight_3));
        assertEquals("79.5 کیلوگرم", text(report, R.id.Txt_num_weight_4));
    }

    @Test
    public void theYearlyPlateCardShowsOnlyTheChosenNutrientsValue() throws Exception {
        WorkoutRun.user(context);
        new DBController(context).getWritableDatabase().execSQL("UPDATE logs SET carb = '200', protin = '80'");

        // Report 3 opens the yearly plate report directly, without going through the splash
        // screen.
        Activity report = AppRun.open(Report_Activity.class, new Intent(context, Report_Activity.class).putExtra("report", 3));
        AppRun.settle(1500);
        // all nutrients together: no single value to show
        assertEquals(View.GONE, report.findViewById(R.id.linear_plate_2).getVisibility());

        // the protein series
        ((Spinner) report.findViewById(R.id.plate_spinner)).setSelection(2);
        // The spinner's selection callback runs during this settle. The card is read after it.
        AppRun.settle(200);
        // The protein series picks up protin = 80 from the updated row.
        assertEquals("80 گرم", text(report, R.id.Txt_plate_select_num));
    }
}
