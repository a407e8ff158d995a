package ir.soldeno.mankan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.welcome.SessionManager;
import ir.soldeno.mankan.welcome.UserFunctions;

import stubserver.StubServer;

/** Runs the app as a person would: starts screens, lets the server answer, follows the screens it opens. */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the server stand-in once for the whole JVM. */
    public static void server() {
        StubServer.ensureStarted();
    }

    /**
     * A user as Login_Activity and AddInformation leave one: signed up through the app's account API
     * (the server stand-in), kept in the user table with the session on, and given a first log row
     * of the fields AddInformation writes (sex 1, a woman, 175 cm, 80 kg, born 1370, activity 1, 500 coins).
     * Returns the user's uid.
     */
    public static String signedIn(Context context) throws Exception {
        server();
        String now = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        String shamsi = PersianDate.getCurrentShamsidate();
        JSONObject json = new UserFunctions().registerUser("m_" + System.nanoTime() % 10000000, "",
                "user" + System.nanoTime() + "@mail.example", "secret123", shamsi + " " + now);
        JSONObject user = json.getJSONObject("user");
        new DatabaseHandler_User(context).addUser(user.getString("username"), user.getString("phone"),
                user.getString("email"), user.getString("uid"), user.getString("created_at"),
                user.getString("created_persian"));
        new SessionManager(context).setLogin(true);
        HashMap<String, String> row = new HashMap<>();
        row.put("unique_id", user.getString("uid"));
        row.put("sex", "1");
        row.put("avatar", "women_4");
        row.put("age", " 1  فروردین ماه  1370");
        row.put("height", "175");
        row.put("weight", "80");
        row.put("coin", "500");
        row.put("h_score", "");
        for (String zero : new String[]{"calori", "energy", "protin", "carb", "fiber", "fat"}) {
            row.put(zero, "0");
        }
        row.put("challenge", "new_ch");
        row.put("goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0");
        row.put("os_version", "15");
        row.put("app_version", "1.2.0");
        row.put("act", "1");
        row.put("perdate", shamsi + " " + now);
        row.put("created_at", new SimpleDateFormat("yyyy/M/d", Locale.US).format(new Date()) + " " + now);
        row.put("phone_brand", "robolectric");
        row.put("name", user.getString("username"));
        row.put("medal", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        row.put("goal_num", "0-0,0-0,0-0,0-0,0-0,0-0");
        row.put("use", "1");
        row.put("bodyshape", new SimpleDateFormat("yyyy/M/d", Locale.US).format(new Date()) + "-b-b-b-b-b-b-b-b-b");
        row.put("wrist", "");
        row.put("waist", "0.0-0-0.0-0.0-0-0-0-0-0-0.0-b-b-b-b-b-b-b");
        row.put("hip", "");
        row.put("neck", "");
        new DBController(context).insertUser(row);
        return user.getString("uid");
    }

    /**
     * Creates Picasso's content provider, as Android does from the manifest at process start
     * (Robolectric does not), so that Picasso.get() has its context.
     */
    public static void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "ir.soldeno.mankan.com.squareup.picasso");
    }

    /** Lets the main looper run (posted and delayed work included) while background requests finish. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The screen the activity opened last (system screens such as permission requests passed over), or null. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Creates the screen and, as Android does, takes it on to resumed only if it did not finish in onCreate. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    /** The texts a person sees on the screen, one a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
