/*
 * Drives the goal screens of the calorie counter for a signed-in premium user and checks what they
 * store in today's log row. Each test opens the calorie counter pager on a tab, taps the goal
 * call-to-action, follows the started activities to the goal screen and saves. It then reads the
 * stored column back through logField: the macro goal is kept in "wrist" and the calorie goal in
 * "goal_w". The shared today field ties every read to the Persian date the setup computed.
 */
package ir.soldeno.mankan.goal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.food.FoodFragment;
import ir.soldeno.mankan.food.FoodRun;
import ir.soldeno.mankan.food.calori_counter;
import ir.soldeno.mankan.pagers.calori_counter_pager;
import ir.soldeno.mankan.sync.DBController;

/** The macro and calorie goals as a paid user sets them from the calorie counter's tabs. */
@RunWith(RobolectricTestRunner.class)
public class GoalTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Today's Shamsi date string. It is used as both ends of the log range, so reads see only
     * today's row.
     */
    private String today;

    @Before
    public void user() throws Exception {
        // Runs before every test so that each one starts from a fresh user who is already marked
        // premium.
        FoodRun.premium(FoodRun.user(ctx));
        today = PersianDate.getCurrentShamsidate();
    }

    private String logField(String column) {
        // Passes today as both the start and the end of the range, so the map holds today's row
        // alone. A missing column comes back as null.
        return new DBController(ctx).getLogsDetails(today, today).get(column);
    }

    @Test
    public void macroPresetWritesWrist() throws Exception {
        // The number 2 picks the pager tab that holds FoodFragment, and the test reaches the macro
        // goal through that tab.
        ActivityController<calori_counter_pager> c = FoodRun.pager(ctx, 2);
        FoodRun.tab(c.get(), FoodFragment.class).findViewById(R.id.txt_goal_cta_btn).performClick();
        Activity cta = AppRun.next(c.get());   // CtaActivity, goal 4: the low-carb preset
        cta.findViewById(R.id.Txt_action).performClick();
        Activity macro = AppRun.next(cta);
        assertEquals(Goal_Macro.class, macro.getClass());
        macro.findViewById(R.id.Txt_save_goal_macro).performClick();

        // The first share is the carb percentage, the one the tab's carb label shows after the
        // redraw below. The preset splits 40-30-30.
        assertEquals(":macro,40-30-30,0", logField("wrist"));
        // Pausing and resuming makes the tab rebuild from the stored goal, so the label check
        // reads persisted data and not the screen's leftover state.
        c.pause().resume();
        View tab = FoodRun.tab(c.get(), FoodFragment.class);
        assertEquals("هدف 40 درصد", ((TextView) tab.findViewById(R.id.carb_goal_percent)).getText().toString());
    }

    @Test
    public void aTypedCarbShareIsSaved() throws Exception {
        ActivityController<calori_counter_pager> c = FoodRun.pager(ctx, 2);
        FoodRun.tab(c.get(), FoodFragment.class).findViewById(R.id.txt_goal_cta_btn).performClick();
        Activity cta = AppRun.next(c.get());   // CtaActivity, goal 4: the low-carb preset
        cta.findViewById(R.id.Txt_action).performClick();
        Activity macro = AppRun.next(cta);
        macro.findViewById(R.id.Txt_save_goal_macro).performClick();
        // An empty entry must leave the carb share as it was. Otherwise the 50 typed next would
        // start from a changed split.
        typeCarb(macro, "");   // an emptied field keeps the share
        // Worked: carb goes from 40 to 50, and protein and fat share the remaining 50 equally, 25
        // each, which gives 50-25-25.
        typeCarb(macro, "50");
        macro.findViewById(R.id.Txt_save_goal_macro).performClick();

        assertEquals(":macro,50-25-25,0", logField("wrist"));
    }

    private static void typeCarb(Activity macro, String percent) {
        macro.findViewById(R.id.TxtSeekbarTitleCarb).performClick();
        // The percent dialog is the latest one shown after the carb title click. Reading it any
        // earlier would return a stale dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.Txt_weight_num_dialog)).setText(percent);
        d.findViewById(R.id.Txt_accept_dialog).performClick();
    }

    @Test
    public void calorieGoalWritesGoalW() throws Exception {
        ActivityController<calori_counter_pager> c = FoodRun.pager(ctx, 1);
        FoodRun.tab(c.get(), calori_counter.class).findViewById(R.id.txt_goal_cta_btn).performClick();
        // The target weight is read from the screen before saving, because goal_w has to begin
        // with exactly that text.
        Activity cta = AppRun.next(c.get());   // CtaActivity, goal 1: lose weight (80 kg at 175 cm)
        cta.findViewById(R.id.Txt_action).performClick();
        Activity goal = AppRun.next(cta);
        assertEquals(Goal_Calori.class, goal.getClass());
        String target = ((TextView) goal.findViewById(R.id.TxtGoalWeight_goal_calori)).getText().toString();
        goal.findViewById(R.id.Txt_save_goal_calori).performClick();

        // Locale.US keeps the Gregorian start date in ASCII digits, as it is embedded in goal_w.
        String start = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        // Only the prefix is checked, up to the start date and its dash. The failure message shows
        // the stored value. The 80 is the starting weight from the call-to-action's case.
        assertTrue(logField("goal_w"), logField("goal_w").startsWith(target + "-0-1-500-80-" + start + "-"));
        // GoalCalculator has to see an active goal for today once the save is done.
        assertTrue(new GoalCalculator(today).if_goal(today));
        assertTrue(goal.isFinishing());
    }
}
