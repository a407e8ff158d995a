package ir.soldeno.mankan.food;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.pagers.calori_counter_pager;
import stubserver.Store;

/** What the food diary's tests share: taps on list rows and reading what the app stored. */
public final class FoodRun {

    private FoodRun() {
    }

    /**
     * The signed-in user of AppRun, with the content providers Android creates before the app runs and
     * Robolectric leaves out (Picasso's, which Picasso.get() needs). Returns the uid.
     */
    public static String user(Context context) throws Exception {
        AppRun.picasso();
        return AppRun.signedIn(context);
    }

    /**
     * A portion logged to today as a person does it from the dashboard's "add food": the eggs and poultry
     * group, row n of it, the meal (its tile id on the meal sheet) and the grams.
     */
    public static void eat(Context context, int n, int meal, String grams) {
        FoodList a = AppRun.open(FoodList.class, new Intent(context, FoodList.class)
                .putExtra("category", 13).putExtra("date", PersianDate.getCurrentShamsidate()));
        a.findViewById(R.id.linear_btn_bookmark).performClick();
        a.findViewById(R.id.Relative_F_3).performClick();
        tapRow(a.findViewById(R.id.Food_list_view), n);
        a.findViewById(meal).performClick();
        ((EditText) a.findViewById(R.id.Txt_Edittext)).setText(grams);
        a.findViewById(R.id.TxtC_accept_bts).performClick();
        a.finish();
    }

    /** The calorie counter's tabs as the home panel opens them for today (calori_day_id 6) on the given tab. */
    public static ActivityController<calori_counter_pager> pager(Context context, int page) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("calori_day_id", 6).commit();
        ActivityController<calori_counter_pager> c = Robolectric.buildActivity(calori_counter_pager.class,
                new Intent(context, calori_counter_pager.class).putExtra("page", page)).setup();
        AppRun.settle(500);
        return c;
    }

    /** A paid year for the user in the stand-in's Store, fetched as the app's start screen does. */
    public static void premium(String uid) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 365L * 86400000L));
        Store.setPremium(uid, today, end, "12", "0");
        new PremiumCalculator().ifPremiumOnline();
        AppRun.settle(1000);
    }

    /** The view of the pager's tab that shows the given fragment. */
    public static View tab(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Taps data row n (0 = first under the header) of a list, as a finger on the row would. */
    public static void tapRow(ListView list, int n) {
        int position = list.getHeaderViewsCount() + n;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The names the list shows, in order. */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("name")));
        }
        return out;
    }

    /** A finger down and up on a view that acts on touch (the app's RepeatListener steppers). */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The text of the last toast the app showed (its own toast layout). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** The rows a query gives on one of the app's databases, as column -> text. */
    static List<Map<String, String>> rows(Context context, String db, String sql, String... args) {
        List<Map<String, String>> out = new ArrayList<>();
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(context.getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
                out.add(row);
            }
        }
        return out;
    }

}
