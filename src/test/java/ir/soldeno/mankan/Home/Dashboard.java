package ir.soldeno.mankan.Home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;


import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.welcome.Splash_activity;

/** The dashboard as a signed-in person reaches it: from the launcher screen, with the server stand-in running. */
final class Dashboard {

    private Dashboard() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A user who signed up yesterday (AppRun.signedIn's user and row dated the day before) and has today's log row as the
     * app adds it on the first start of a day. Returns the uid.
     */
    static String signedIn() throws Exception {
        String uid = AppRun.signedIn(context());
        String yesterday = PersianDate.getCurrentShamsidate_convert(new Date(System.currentTimeMillis() - 86400000L));
        new DBController(context()).getWritableDatabase().execSQL("UPDATE logs SET perdate = ?", new Object[]{yesterday + " 12:00:00"});
        new DatabaseHandler_User(context()).getWritableDatabase().execSQL("UPDATE login SET created_persian = ?",
                new Object[]{yesterday.replace('/', '-') + " 12:00:00"});
        new UpdateLogsClass().Add_data(new DatabaseHandler_User(context()), new DBController(context()), "use", "1",
                new SimpleDateFormat("yyyy/M/d", Locale.US).format(new Date()), PersianDate.getCurrentShamsidate());
        return uid;
    }

    /** Sets columns of the log row of a Shamsi day (the tests' own data), e.g. set(day, "energy = ?", "650"). */
    static void set(String day, String assignments, Object... values) {
        Object[] all = Arrays.copyOf(values, values.length + 1);
        all[values.length] = day + "%";
        new DBController(context()).getWritableDatabase().execSQL("UPDATE logs SET " + assignments + " WHERE perdate LIKE ?", all);
    }

    /** Sets columns of today's log row. */
    static void setToday(String assignments, Object... values) {
        set(PersianDate.getCurrentShamsidate(), assignments, values);
    }

    /** A column of today's log row. */
    static String today(String column) {
        String day = PersianDate.getCurrentShamsidate();
        return new DBController(context()).getLogsDetails(day, day).get(column);
    }

    /**
     * Opens the app from Splash_activity and follows it to the dashboard; what the dashboard started so far is passed
     * over. Android creates the manifest's content providers when the app starts, Robolectric only when asked: the
     * image loader's one (which gives it its context) is created first.
     */
    static _Dashbord open() throws Exception {
        AppRun.picasso();
        Activity splash = AppRun.open(Splash_activity.class, null);
        AppRun.settle(3000);
        _Dashbord dash = (_Dashbord) AppRun.next(splash);
        AppRun.settle(1500);
        while (shadowOf(dash).getNextStartedActivity() != null) {
            // passed over
        }
        return dash;
    }

    /** The tab fragment the dashboard shows under a tab tag ("one" ... "five"). */
    static Fragment tab(_Dashbord dash, String tag) {
        return dash.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
