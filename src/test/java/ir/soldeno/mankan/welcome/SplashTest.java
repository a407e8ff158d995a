/*
 * Tests Splash_activity's decisions after launch. It covers the server's control rows (stop,
 * pause, version_stop and show), the backfill of missed days, the PIN lock screen, challenge app
 * links and the report and category extras. splashWithControl swaps the stub Store's "control"
 * list for given rows, runs the splash, and then restores the list. Each test then checks which
 * activity or dialog the splash produced, reading the dialog text from Txt_desc_info_challenge.
 */
package ir.soldeno.mankan.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.food.FoodList;
import ir.soldeno.mankan.mana.Report_Activity;
import ir.soldeno.mankan.sync.DBController;
import stubserver.Store;

/** Splash_activity's gates and routes: the server's control rows, the daily backfill, the PIN lock, app links and extras. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the splash with these control rows on the server (alert_name, message, version per row), then puts the old rows back. */
    private Activity splashWithControl(String... rows) throws Exception {
        AppRun.server();
        List<Map<String, String>> control = Store.config("control");
        // Copies the live list before clearing it, because control is the Store's own list and the
        // originals are needed afterwards.
        List<Map<String, String>> old = new ArrayList<>(control);
        // Edits are made while holding Store.lock() so they do not interleave with other code
        // synchronizing on that lock.
        synchronized (Store.lock()) {
            control.clear();
            for (int i = 0; i < rows.length; i += 3) {
                // Every row gets an empty version_code; only alert_name, message and version vary.
                control.add(Map.of("alert_name", rows[i], "message", rows[i + 1], "version", rows[i + 2], "version_code", ""));
            }
        }
        try {
            Activity splash = AppRun.open(Splash_activity.class, null);
            AppRun.settle(1500);
            return splash;
        } finally {
            synchronized (Store.lock()) {
                control.clear();
                control.addAll(old);
            }
        }
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.Txt_desc_info_challenge)).getText().toString();
    }

    @Test
    public void stopShowsTheMessageAndGoesNowhere() throws Exception {
        Activity splash = splashWithControl("stop", "سرویس متوقف است", "");
        assertEquals("سرویس متوقف است", dialogText(ShadowDialog.getLatestDialog()));
        // A stop leaves the user on the splash with the message and starts no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void pauseGoesOnToTheDashboardAfterOk() throws Exception {
        Activity splash = splashWithControl("pause", "به زودی بر می گردیم", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("به زودی بر می گردیم", dialogText(dialog));
        // Under pause nothing starts until the dialog's OK is tapped; after that the dashboard
        // opens and the "Updated" preference is left false.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.findViewById(R.id.Txt_info_ok_back).performClick();
        assertEquals(_Dashbord.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Updated", true));
    }

    @Test
    public void versionStopLetsOnlyThatVersionIn() throws Exception {
        // A row for the other platform comes first and is passed over.
        Activity current = splashWithControl("ios_stop", "", "", "version_stop", "نسخه جدید را نصب کنید", "1.2.0");
        assertEquals(_Dashbord.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        Activity old = splashWithControl("version_stop", "نسخه جدید را نصب کنید", "9.9.9");
        assertNull(shadowOf(old).getNextStartedActivity());
        assertEquals("نسخه جدید را نصب کنید", dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void withNoRowForThisPlatformTheDashboardOpensOnce() throws Exception {
        Activity none = splashWithControl();
        assertEquals(_Dashbord.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        // Two "show" rows plus an iOS row must still start the dashboard only once, which the null
        // on the second call checks.
        Activity two = splashWithControl("ios_stop", "", "", "show", "", "", "show", "", "");
        assertEquals(_Dashbord.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void missedDaysGetTheirLogRows() throws Exception {
        AppRun.signedIn(app);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -4);
        String fourDaysAgo = PersianDate.getCurrentShamsidate_convert(day.getTime());
        DBController logs = new DBController(app);
        // Moves every row back four days with weight 77, so the days from three days ago through
        // today have no row.
        logs.getWritableDatabase().execSQL("UPDATE logs SET perdate = ?, weight = ?", new Object[]{fourDaysAgo + " 10:00:00", "77"});
        AppRun.open(Splash_activity.class, null);
        // Each of the four missing days, counted back from 3 down to 0, must get a row carrying
        // the last known weight of 77.
        for (int back = 3; back >= 0; back--) {
            day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -back);
            String date = PersianDate.getCurrentShamsidate_convert(day.getTime());
            assertEquals(date, "77", logs.getLogsDetails(date, date).get("weight"));
        }
    }

    @Test
    public void pinLockOpensFirstAndTheRightPinLetsIn() throws Exception {
        AppRun.signedIn(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lock_screen", "4321").putBoolean("lock_screen_on", true).commit();
        Activity splash = AppRun.open(Splash_activity.class, null);
        // With the lock preference on and a PIN stored, the splash opens lock_screen first.
        Activity lock = AppRun.next(splash);
        assertTrue(lock instanceof lock_screen);
        EditText pin = lock.findViewById(R.id.Edit_lock_pass);
        pin.setText("1111");
        lock.findViewById(R.id.Txt_lock_ok).performClick();
        // A wrong PIN keeps the lock screen open.
        assertFalse(lock.isFinishing());
        pin.setText("4321");
        lock.findViewById(R.id.Txt_lock_ok).performClick();
        Activity again = AppRun.next(lock);
        assertTrue(again instanceof Splash_activity);
        // The right PIN restarts the splash with lock_screen set to false, so that splash skips
        // the lock and goes on to the dashboard.
        assertFalse(again.getIntent().getBooleanExtra("lock_screen", true));
        AppRun.settle(1500);
        assertTrue(AppRun.next(again) instanceof _Dashbord);
    }

    @Test
    public void challengeLinkOpensItsJoinPage() throws Exception {
        AppRun.signedIn(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/challenge?ch_uid=ch_0_sugar"));
        Activity splash = AppRun.open(Splash_activity.class, link);
        AppRun.settle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CtaActivity.class.getName(), next.getComponent().getClassName());
        // The ch_uid query value is passed on as element 1 of ch_list.
        assertEquals("ch_0_sugar", next.getStringArrayListExtra("ch_list").get(1));
    }

    @Test
    public void linkToAChallengeThatIsGoneOpensTheDashboard() throws Exception {
        AppRun.signedIn(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/challenge?ch_uid=ch_gone"));
        Activity splash = AppRun.open(Splash_activity.class, link);
        AppRun.settle(1500);
        // A ch_uid the server does not know falls back to the dashboard.
        assertEquals(_Dashbord.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportAndCategoryExtrasRouteOnward() throws Exception {
        AppRun.signedIn(app);
        // A report extra sends the splash straight on to Report_Activity with the same value,
        // without settling.
        Activity report = AppRun.open(Splash_activity.class, new Intent(app, Splash_activity.class).putExtra("report", 2));
        Intent toReport = shadowOf(report).getNextStartedActivity();
        assertEquals(Report_Activity.class.getName(), toReport.getComponent().getClassName());
        assertEquals(2, toReport.getIntExtra("report", 0));
        Activity food = AppRun.open(Splash_activity.class, new Intent(app, Splash_activity.class).putExtra("category", 17));
        Intent toFood = shadowOf(food).getNextStartedActivity();
        assertEquals(FoodList.class.getName(), toFood.getComponent().getClassName());
        assertEquals(17, toFood.getIntExtra("category", 0));
        // A category extra opens FoodList with that category and today's Shamsi date.
        assertEquals(PersianDate.getCurrentShamsidate(), toFood.getStringExtra("date"));
    }
}
