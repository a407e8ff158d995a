/*
 * Drives the calorie counter's tabs through FoodRun: foods are eaten into a meal, the pager opens
 * on the daily-log or balance tab, and the results are read from the views, today's log row and
 * the custom.db food_log table. A fresh user and today's Shamsi date are set before each test. The
 * share test forces an Android 9 SDK level to reach the storage-permission request, and restores
 * the real level afterwards.
 */
package ir.soldeno.mankan.food;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.pagers.calori_counter_pager;
import ir.soldeno.mankan.sync.DBController;

/** The calorie counter's tabs (daily log, calorie balance) as the home panel opens them. */
@RunWith(RobolectricTestRunner.class)
public class CaloriCounterTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private String today;

    /**
     * Runs before each test, so each one starts with a new user and today's date.
     */
    @Before
    public void user() throws Exception {
        FoodRun.user(ctx);
        today = PersianDate.getCurrentShamsidate();
    }

    private Map<String, String> dayLog() {
        return new DBController(ctx).getLogsDetails(today, today);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyListsDeletesAndResets() {
        FoodRun.eat(ctx, 0, R.id.clickable_lunch, "100");   // egg 143 kcal
        FoodRun.eat(ctx, 0, R.id.clickable_lunch, "50");    // egg 71.5 kcal
        Activity a = FoodRun.pager(ctx, 0).get();
        // 143 + 71.5 = 214.5 kcal, shown rounded as 215.
        assertEquals("215", text(a, R.id.Desc_Part_2_num_text_Meal));
        a.findViewById(R.id.Desc_Part_2_title_Meal).performClick();
        ListView lunch = a.findViewById(R.id.listView_Lunch);
        assertEquals(2, lunch.getAdapter().getCount());

        View row = lunch.getAdapter().getView(0, null, lunch);
        assertEquals("تخم مرغ", ((TextView) row.findViewById(R.id.list_item_text_food_daily)).getText().toString());
        // Deleting the first row removes the 100 g egg, leaving 71.5 kcal, shown as 72 and stored
        // unrounded in the day's log.
        row.findViewById(R.id.list_item_text_icon2_food_daily).performClick();
        AppRun.settle(300);
        assertEquals("72", text(a, R.id.Desc_Part_2_num_text_Meal));
        assertEquals("71.5", dayLog().get("energy"));

        a.findViewById(R.id.Txt_calori_reset).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The reset asks first; main_button2 confirms it, emptying today's food_log rows and
        // zeroing the log's energy.
        ask.findViewById(R.id.main_button2).performClick();
        assertTrue(FoodRun.rows(ctx, "custom.db", "SELECT * FROM food_log WHERE add_date = ?", today).isEmpty());
        assertEquals("0", dayLog().get("energy"));
    }

    @Test
    public void balanceOfGoalAndFood() {
        FoodRun.eat(ctx, 0, R.id.clickable_lunch, "100");   // egg 143 kcal
        Activity a = FoodRun.pager(ctx, 1).get();
        int goal = Integer.parseInt(text(a, R.id.Metabolism_num));
        assertEquals("143", text(a, R.id.food_num));
        // The remaining figure is the goal read from the screen minus the 143 kcal eaten.
        assertEquals(String.valueOf(goal - 143), text(a, R.id.mandeh_formula_num));
        assertEquals("مانده", text(a, R.id.mandeh_formula_title));
    }

    @Test
    public void shareAsksStoragePermissionBeforeAndroid10() {
        calori_counter_pager a = FoodRun.pager(ctx, 1).get();
        // The calorie share button exists on both tabs, and the daily tab also has a workout share
        // button.
        View counter = FoodRun.tab(a, calori_counter.class), daily = FoodRun.tab(a, calori_counter_daily.class);
        // SDK_INT is a static field, so the real value is saved and put back in the finally block,
        // even when an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);   // a device on Android 9
        try {
            for (View share : new View[]{counter.findViewById(R.id.Txt_calori_share), daily.findViewById(R.id.Txt_calori_share),
                    daily.findViewById(R.id.Txt_workout_share)}) {
                share.performClick();
                AppRun.settle(300);
                Intent next = shadowOf(a).getNextStartedActivity();
                // The permission request is taken as the next started activity with the
                // REQUEST_PERMISSIONS action, asking only for WRITE_EXTERNAL_STORAGE.
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next == null ? null : next.getAction());
                assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
                shadowOf(a).receiveResult(next, Activity.RESULT_CANCELED, null);   // refused
                AppRun.settle(300);
                // Each refusal must end with the toast saying storage permission is not granted.
                assertEquals("اجازه ذخیره سازی فعال نیست", FoodRun.toast());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
