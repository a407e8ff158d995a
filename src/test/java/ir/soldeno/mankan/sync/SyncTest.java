/*
 * Tests the daily log row that DBController keeps and UpdateLogsClass writes, running under
 * Robolectric. The tests cover a field write into today's row, the first write of a new day
 * creating a row seeded from the previous one, edits of already-sent rows being flagged, backfill
 * of a past date, and the edit sync pushing a row to the stub Store. Each test signs in through
 * AppRun.signedIn before touching rows, then reads rows back by Shamsi date or by id. The
 * updateStatus column carries the sync state the tests check: "no" for unsent, "yes" for sent and
 * "edit" for a changed sent row.
 */
package ir.soldeno.mankan.sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import stubserver.Store;

/** A day's log: its fields written by UpdateLogsClass, past days backfilled, edits sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Used as both ends of the date range in getLogsDetails, so the lookup covers only today's
     * row.
     */
    private final String today = PersianDate.getCurrentShamsidate();
    private final DBController db = new DBController(ctx);
    private final DatabaseHandler_User user = new DatabaseHandler_User(ctx);

    /**
     * Parses the id column of today's row, so it needs a row for today to exist; without one, get
     * returns null and parsing throws.
     */
    private int todayId() {
        return Integer.parseInt(db.getLogsDetails(today, today).get("id"));
    }

    /**
     * Returns the current time moved by offset days; for example, -3 gives three days ago, and
     * adding to DAY_OF_YEAR rolls over month and year ends.
     */
    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c;
    }

    @Test
    public void todaysFieldIsWrittenAndTheRowMarkedUnsent() throws Exception {
        AppRun.signedIn(ctx);
        // Marks the row sent first, so the later "no" can only come from the write itself
        // resetting the status.
        db.updateSyncStatus(String.valueOf(todayId()), "yes");
        new UpdateLogsClass().UpdateLogs(user, db, "weight", "78", false, 0, false);
        HashMap<String, String> row = db.getLogsDetails(today, today);
        assertEquals("78", row.get("weight"));
        assertEquals("no", row.get("updateStatus"));
        // Writing on a day that already has a row updates that row instead of adding one.
        assertEquals(1, db.getAllUsers().size());
    }

    @Test
    public void firstWriteOfADayStartsItsRowFromTheLastOne() throws Exception {
        AppRun.signedIn(ctx);
        HashMap<String, String> last = db.getLogsDetails_last();
        // Moves the newest row back to yesterday evening so that today has no row yet; energy is
        // set to 1900 to show whether the new row inherits it.
        db.UpdateLogs_edit(last, Integer.parseInt(last.get("id")), "perdate",
                PersianDate.getCurrentShamsidate_convert(day(-1).getTime()) + " 21:00:00");
        db.UpdateLogs_edit(last, Integer.parseInt(last.get("id")), "energy", "1900");
        new UpdateLogsClass().UpdateLogs(user, db, "calori", "120", false, 0, false);
        HashMap<String, String> row = db.getLogsDetails(today, today);
        // The write created a second row for today instead of touching yesterday's.
        assertEquals(2, db.getAllUsers().size());
        assertEquals("120", row.get("calori"));
        // Energy starts at "0" on the new row while weight is carried over from the earlier row,
        // so only some fields are copied forward.
        assertEquals("0", row.get("energy"));
        assertEquals("80", row.get("weight"));
        assertEquals("no", row.get("updateStatus"));
    }

    @Test
    public void editOfASentRowIsMarkedForEditOnly() throws Exception {
        AppRun.signedIn(ctx);
        int id = todayId();
        // The overload with a version string, true and the row id edits that specific row.
        new UpdateLogsClass().UpdateLogs(user, db, "weight", "79", "1.2.0", true, id, false);
        assertEquals("no", db.getLogsDetailsById(String.valueOf(id)).get("updateStatus")); // never sent: stays unsent
        // Once the same row is marked sent, an identical edit must switch it to "edit" rather than
        // back to "no".
        db.updateSyncStatus(String.valueOf(id), "yes");
        new UpdateLogsClass().UpdateLogs(user, db, "weight", "78", "1.2.0", true, id, false);
        HashMap<String, String> row = db.getLogsDetailsById(String.valueOf(id));
        assertEquals("78", row.get("weight"));
        assertEquals("edit", row.get("updateStatus"));
    }

    @Test
    public void pastDayIsBackfilled() throws Exception {
        AppRun.signedIn(ctx);
        Calendar past = day(-3);
        String shamsi = PersianDate.getCurrentShamsidate_convert(past.getTime());
        // Add_data takes both the Gregorian date, formatted as yyyy/M/d with Locale.US so that
        // digits stay ASCII and month and day are unpadded, and the matching Shamsi date.
        new UpdateLogsClass().Add_data(user, db, "weight", "81",
                new SimpleDateFormat("yyyy/M/d", Locale.US).format(past.getTime()), shamsi);
        HashMap<String, String> row = db.getLogsDetails(shamsi, shamsi);
        assertEquals("81", row.get("weight"));
        // Only weight was passed, yet the backfilled row is expected to carry height 175 and
        // calori "0", so the other columns are filled by Add_data itself.
        assertEquals("175", row.get("height"));
        assertEquals("0", row.get("calori"));
        assertEquals("no", row.get("updateStatus"));
    }

    @Test
    public void editReachesTheServerAndTheRowIsMarkedSent() throws Exception {
        String uid = AppRun.signedIn(ctx);
        int id = todayId();
        db.updateSyncStatus(String.valueOf(id), "yes");
        new UpdateLogsClass().UpdateLogs(user, db, "weight", "77", "1.2.0", true, id, false);
        // Pushes rows that are waiting as edits; the Store is read only after settling.
        new UpdateLogsClass().syncSQLiteMySQLDB_edit();
        AppRun.settle(1500);
        // The stub server keys log rows as uid, a dash, then the local row id.
        Map<String, String> sent = Store.table("logs").get(uid + "-" + id);
        assertEquals("77", sent.get("weight"));
        // After the server accepts the edit, the local row is marked "yes".
        assertEquals("yes", db.getLogsDetailsById(String.valueOf(id)).get("updateStatus"));
    }
}
