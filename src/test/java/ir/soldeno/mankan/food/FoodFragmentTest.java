/*
 * Robolectric tests of the plate analysis tab, the FoodFragment page of calori_counter_pager. Each
 * test signs a user in first, then logs foods through the FoodList screen with FoodRun.eat, since
 * the tab reads today's logged totals. It then opens the pager on page 2 and reads or clicks views
 * of that fragment. The tests check the energy shares of protein, fat and carbohydrate, the daily
 * cap on AI analyses for a premium user, and the storage permission step before sharing on Android
 * 9.
 */
package ir.soldeno.mankan.food;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.pagers.calori_counter_pager;

/** The plate analysis tab ("آنالیز بشقاب") of the calorie counter, with its AI analysis. */
@RunWith(RobolectricTestRunner.class)
public class FoodFragmentTest {

    /**
     * The Robolectric application, which the FoodRun helpers also use, so the screens and the
     * test's queries work on the same databases and preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept from sign-in because premium() marks this uid as paid in the Store.
     */
    private String uid;

    @Before
    public void user() throws Exception {
        uid = FoodRun.user(ctx);
    }

    /**
     * Fails with ClassCastException if the id is not a TextView, and with NullPointerException if
     * the tab has no view with that id.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void plateAnalysisNumbers() {
        FoodRun.eat(ctx, 0, R.id.clickable_break, "100");   // egg: protein 12.6, fat 9.5, carb 0.7 g
        View tab = FoodRun.tab(FoodRun.pager(ctx, 2).get(), FoodFragment.class);
        // energy shares: protein 50.4, fat 85.5, carb 2.8 of 138.7 kcal
        assertEquals("36.3 درصد", text(tab, R.id.pro_percent_Fanalys));
        // Each share is gram energy over the total: 12.6 g × 4 = 50.4 kcal, 9.5 g × 9 = 85.5 kcal
        // and 0.7 g × 4 = 2.8 kcal, 138.7 kcal in all. Protein is 50.4 / 138.7 = 0.363, shown as
        // 36.3, and fat is 85.5 / 138.7 = 0.616, shown as 61.6.
        assertEquals("61.6 درصد", text(tab, R.id.fat_percent_Fanalys));
        // Carbohydrate is 2.8 / 138.7 = 0.020, shown as 2.0. The three rounded shares add to 99.9,
        // not 100.
        assertEquals("2.0 درصد", text(tab, R.id.carb_percent_Fanalys));
    }

    @Test
    public void aiAnalysisWithinDailyLimit() {
        // The AI analysis runs as a paid user. premium() writes a year of premium to the Store and
        // then refreshes the app's premium state from it.
        FoodRun.premium(uid);
        ActivityController<calori_counter_pager> c = null;
        FoodRun.eat(ctx, 0, R.id.clickable_break, "100");   // egg: protein 12.6, fat 9.5, carb 0.7 g
        // Four rounds: the first three use up the day's three analyses, and the fourth is refused.
        for (int i = 1; i <= 4; i++) {
            FoodRun.eat(ctx, 1, R.id.clickable_lunch, "200");   // chicken 330 kcal more each time: a new analysis is due
            // The pager is built once. Later rounds pause and resume it so the tab reloads the
            // day's totals with the chicken just added.
            if (c == null) c = FoodRun.pager(ctx, 2);
            else c.pause().resume();
            // The settle after each resume lets the tab finish reloading before its AI button is
            // clicked.
            AppRun.settle(1000);
            FoodRun.tab(c.get(), FoodFragment.class).findViewById(R.id.Linear_Mana_Ai).performClick();
            AppRun.settle(2000);
            if (i <= 2) {   // the shares are those of the day's totals (egg and chicken), not of the egg, the first food
                DialogFragment sheet = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("ApiBottomSheet");
                String answer = text(sheet.getView(), R.id.tv_content);
                // Day totals: egg 143 plus chicken 330 gives 473 kcal in round one, and 473 + 330
                // gives 803 kcal in round two.
                assertTrue(answer.contains(i == 1 ? "473 از" : "803 از"));
                assertTrue(answer.contains(i == 1 ? "پروتئین 66٪، کربوهیدرات 1٪، چربی 33٪" : "پروتئین 71٪، کربوهیدرات 0٪، چربی 28٪"));
            }
            // The toast counts down what is left of the day's three analyses: 2, 1 and then 0
            // after rounds one to three.
            if (i <= 3) assertEquals("تحلیل‌های باقی‌مانده: " + (3 - i), FoodRun.toast());
        }
        // The fourth click shows a dialog instead of an answer, and its text starts with the
        // number of analyses already used today.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(R.id.Txt_desc_help)).getText().toString().startsWith("شما امروز 3 بار تحلیل"));
    }

    @Test
    public void shareAsksStoragePermissionBeforeAndroid10() {
        calori_counter_pager a = FoodRun.pager(ctx, 2).get();
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The real SDK level is saved so the finally block can restore the static field. Otherwise
        // later tests in the same JVM would run as Android 9.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);   // a device on Android 9
        try {
            FoodRun.tab(a, FoodFragment.class).findViewById(R.id.Txt_share).performClick();
            AppRun.settle(300);
            // The first activity started is the runtime permission request, so nothing is shared
            // before the user answers.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());   // asked, not shared yet
            PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            assertArrayEquals(write, asked.requestedPermissions);
            // The grant is handed straight to the activity, which then goes on to the share and
            // starts a chooser intent.
            a.onRequestPermissionsResult(asked.requestCode, write, new int[]{PackageManager.PERMISSION_GRANTED});
            AppRun.settle(300);
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
