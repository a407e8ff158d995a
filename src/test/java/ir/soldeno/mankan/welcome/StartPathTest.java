/*
 * Tests the start path: a fresh launch through the splash and dashboard to login, sign-up followed
 * by the first profile, a day log's trip to the server and back after a reinstall, and PreLoad's
 * reaction to an unreadable user row. Activities are driven with AppRun.open and AppRun.next.
 * Server results are read from the stub Store after AppRun.settle, and the local rows are compared
 * with them through DBController and DatabaseHandler_User.
 */
package ir.soldeno.mankan.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.service.M_service;
import ir.soldeno.mankan.sync.DBController;
import stubserver.Store;

/** The start path: launcher to login, sign-up with the first profile, and a log's way to the server and back. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newInstallReachesLogin() throws Exception {
        AppRun.server();
        Activity splash = AppRun.open(Splash_activity.class, null);
        AppRun.settle(1500);
        // With no account, the splash goes on to the dashboard, which in turn opens the login
        // screen.
        Activity dashboard = AppRun.next(splash);
        assertTrue(dashboard instanceof _Dashbord);
        AppRun.settle(500);
        Activity login = AppRun.next(dashboard);
        assertTrue(login instanceof Login_Activity);
        // AppRun.screen gathers the login screen's text, which must include the forgotten-password
        // link.
        assertTrue(AppRun.screen(login).contains("فراموشی کلمه عبور"));
    }

    @Test
    public void registerThenProfileStoresFirstLog() throws Exception {
        AppRun.server();
        String email = "new" + System.nanoTime() + "@mail.example";
        Activity login = AppRun.open(Login_Activity.class, new Intent(app, Login_Activity.class));
        ((EditText) login.findViewById(R.id.EditText_Telephone)).setText(email);
        ((EditText) login.findViewById(R.id.EditText_Pass_login)).setText("secret123");
        login.findViewById(R.id.Button_login_complete).performClick();
        // A new email with a password signs up, so a server user exists and AddInformation comes
        // next.
        AppRun.settle(2000);
        assertNotNull(Store.table("users").get(email));
        Activity info = AppRun.next(login);
        assertTrue(info instanceof AddInformation);

        // One tap on the sex image sets sex to "2", and accepting the date dialog unchanged keeps
        // its default birth date.
        info.findViewById(R.id.ImageView_Sex).performClick();
        info.findViewById(R.id.TextView_Date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Txt_accept_dialog_w).performClick();
        info.findViewById(R.id.Txt_Weight_Number_reg).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.Txt_weight_num_dialog)).setText("72.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.Txt_accept_dialog).performClick();
        ((RadioButton) info.findViewById(R.id.Radio_Bmr_3)).setChecked(true);
        // Completing the profile writes the first log row, tied to the server uid, and starts the
        // splash.
        info.findViewById(R.id.Button_login_complete).performClick();

        HashMap<String, String> log = new DBController(app).getLogsDetails_last();
        assertEquals(Store.table("users").get(email).get("uid"), log.get("unique_id"));
        assertEquals("2", log.get("sex"));
        assertEquals("72.5", log.get("weight"));
        assertEquals("3", log.get("act"));
        // The age column holds the chosen birth date as the dialog's formatted text, spacing
        // included.
        assertEquals(" 12  مهر ماه  1365", log.get("age"));
        assertEquals(Splash_activity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** A first run's day log goes up through M_service and comes back after a fresh install via PreLoad. */
    @Test
    public void dayLogRoundTripsThroughServer() throws Exception {
        String uid = AppRun.signedIn(app);
        String email = new DatabaseHandler_User(app).getUserDetails().get("email");
        Activity splash = AppRun.open(Splash_activity.class, null);
        // Opening the splash starts M_service, which the test then runs by hand to upload the day
        // log.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(M_service.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(M_service.class, service).create().startCommand(0, 1);
        AppRun.settle(3000);
        String today = PersianDate.getCurrentShamsidate();
        Map<String, String> stored = null;
        for (Map<String, String> row : Store.select("logs", "unique_id", uid)) {
            // Server log ids are the uid, a dash and the local id, so the row is matched by its id
            // suffix.
            if (row.get("id").endsWith("-" + new DBController(app).getLogsDetails(today, today).get("id"))) stored = row;
        }
        assertNotNull(stored);
        splash.finish();

        // A fresh install: the app's data is gone; the user logs in with the address and password of the sign-up.
        for (String db : app.databaseList()) app.deleteDatabase(db);
        app.getSharedPreferences("mankan_login", Context.MODE_PRIVATE).edit().clear().commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        Activity login = AppRun.open(Login_Activity.class, new Intent(app, Login_Activity.class));
        ((EditText) login.findViewById(R.id.EditText_Telephone)).setText(email);
        ((EditText) login.findViewById(R.id.EditText_Pass_login)).setText("secret123");
        login.findViewById(R.id.Button_login_complete).performClick();
        AppRun.settle(2000);
        // Logging into an existing account goes through PreLoad, which restores the logs before
        // starting the splash.
        Activity preload = AppRun.next(login);
        assertTrue(preload instanceof PreLoad);
        AppRun.settle(2000);
        assertEquals(Splash_activity.class.getName(), shadowOf(preload).getNextStartedActivity().getComponent().getClassName());
        HashMap<String, String> back = new DBController(app).getLogsDetails(today, today);
        assertEquals(uid, back.get("unique_id"));
        // The restored row for today must carry the same uid, weight and coin as the server row
        // found before the wipe.
        assertEquals(stored.get("weight"), back.get("weight"));
        assertEquals(stored.get("coin"), back.get("coin"));
    }

    /** A user row PreLoad cannot read logs the user out; nothing after that takes the app on to the splash. */
    @Test
    public void unreadableUserRowLogsOutToTheDashboardOnly() throws Exception {
        String uid = AppRun.signedIn(app);
        // Seeds a server log row with only id and unique_id, which PreLoad cannot read as a full
        // row.
        Store.table("logs").put(uid + "-1", new HashMap<>(Map.of("id", uid + "-1", "unique_id", uid)));
        Activity preload = AppRun.open(PreLoad.class, new Intent(app, PreLoad.class));
        AppRun.settle(2000);
        assertFalse(new SessionManager(app).isLoggedIn());
        assertEquals(_Dashbord.class.getName(), shadowOf(preload).getNextStartedActivity().getComponent().getClassName());
        // After logging out, PreLoad starts only the dashboard; a second started activity would be
        // the splash, which must not come.
        assertNull(shadowOf(preload).getNextStartedActivity());
    }
}
