/*
 * Checks the home panel's week chart against logged days: seven day labels ending with today, an
 * eaten-minus-burned calorie series, and a weight series. Two days back get a row through Add_data
 * with 1800 kcal eaten and 81 kg; today gets 1500 eaten and 200 burned. Days with no row give 0
 * calories, while the weight series repeats the last logged weight.
 */
package ir.soldeno.mankan.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

/** The home panel's week chart: labels, eaten-minus-burned and weight series from logged days. */
@RunWith(RobolectricTestRunner.class)
public class ChartClassTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void weekLabelsAndSeriesFromLoggedDays() throws Exception {
        AppRun.signedIn(ctx); // today: 80 kg
        DBController db = new DBController(ctx);
        DatabaseHandler_User user = new DatabaseHandler_User(ctx);
        Calendar past = Calendar.getInstance();
        // Two days back lands at index 4 of the seven points, since index 6 is today.
        past.add(Calendar.DAY_OF_YEAR, -2);
        String shamsi = PersianDate.getCurrentShamsidate_convert(past.getTime());
        String miladi = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(past.getTime());
        // Add_data creates that day's row with both its Gregorian and its Shamsi date, and
        // UpdateLogs_edit then sets its weight.
        new UpdateLogsClass().Add_data(user, db, "energy", "1800", miladi, shamsi);
        db.UpdateLogs_edit(db.getLogsDetails(shamsi, shamsi), Integer.parseInt(db.getLogsDetails(shamsi, shamsi).get("id")), "weight", "81");
        // With the first flag false, these calls write today's row.
        new UpdateLogsClass().UpdateLogs(user, db, "energy", "1500", false, 0, false);
        new UpdateLogsClass().UpdateLogs(user, db, "calori", "200", false, 0, false);

        ChartClass chart = new ChartClass();
        ArrayList<String> labels = chart.SetLabel_Week();
        assertEquals(7, labels.size());
        assertEquals(PersianDate.DayofWeek_date_title(new Date()), labels.get(6));
        assertEquals(PersianDate.DayofWeek_date_title(past.getTime()), labels.get(4));

        // Days 3 and 5 have no row and read 0; today reads 1500 − 200 = 1300.
        ArrayList<Entry> eaten = chart.getChartWeek_calori("energy", "height", "no", db, false, false, 0);
        assertEquals(7, eaten.size());
        assertEquals(0f, eaten.get(3).getVal(), 0f);
        assertEquals(1800f, eaten.get(4).getVal(), 0f);
        assertEquals(0f, eaten.get(5).getVal(), 0f);
        assertEquals(1300f, eaten.get(6).getVal(), 0f);

        // a day without a row carries the last logged weight
        ArrayList<Entry> weight = chart.Chart_Past_thirty(7, "weight", "height", 1, "1", 1, "", db);
        assertEquals(81f, weight.get(4).getVal(), 0f);
        assertEquals(81f, weight.get(5).getVal(), 0f);
    }
}
