/*
 * Drives the weight-goal planner through its buttons and checks what it writes to today's log row:
 * the dash-separated "goal_w" field, the "coin" balance, per-day calorie preferences and a
 * reminder alarm. Every test signs in through ChallengeRun.user before the activity is built, then
 * reads results back through a DBController over the same application context. Coin results are
 * consistent with a new user starting at 500: a 4 kg loss leaves 200, a 31-day hold leaves 400,
 * and a 2 kg loss plus a weekly plan leaves 250. One test lowers the balance first to check that
 * the charge is refused.
 */
package ir.soldeno.mankan.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.remember.remember_add;
import ir.soldeno.mankan.remember.Receiver;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

@RunWith(RobolectricTestRunner.class)
public class Goal_ActivityTest {

    /**
     * Robolectric's application context, shared by the user database, the log database and the
     * default preferences the tests read.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Built when the test instance is created, before any test signs in, and read only after the
     * screen has written.
     */
    private final DBController logs = new DBController(ctx);

    /** The planner as the state panel's menu opens it. */
    private Goal_Activity open() throws Exception {
        // The user must exist before the activity is created; the settle then gives the screen
        // time to finish starting before views are read.
        ChallengeRun.user(ctx);
        Goal_Activity screen = AppRun.open(Goal_Activity.class, new Intent(ctx, Goal_Activity.class));
        AppRun.settle(500);
        return screen;
    }

    /** Slides the custom goal bar until it reads kg, then taps the add-goal button. */
    private static void pick(Goal_Activity screen, int kg) {
        // The displayed number is assumed to be a fixed base plus the bar's progress.
        SeekBar bar = screen.findViewById(R.id.Goal_Seek);
        bar.setProgress(1);
        // The base is read from the label at progress 1 rather than assumed; for example, if
        // progress 1 shows 71, the base is 70 and progress 6 shows 76.
        int base = Integer.parseInt(((TextView) screen.findViewById(R.id.TextView_Goal_number_gPage)).getText().toString()) - 1;
        bar.setProgress(kg - base);
        screen.findViewById(R.id.RelativeAddGoal_Btn).performClick();
    }

    /**
     * Reads one field of the most recent log row, which is today's row once the user is signed in.
     */
    private String last(String field) {
        return logs.getLogsDetails_last().get(field);
    }

    @Test
    public void aLossGoalIsWrittenInFourteenFieldsAndCosts75CoinsAKilo() throws Exception {
        Goal_Activity screen = open();
        // The user weighs 80, so 76 is a 4 kg loss; 4 × 75 gives the 300 coins the confirmation
        // dialog shows.
        pick(screen, 76);
        screen.findViewById(R.id.Txt_save_goal).performClick();
        assertEquals("300", ChallengeRun.text(R.id.TxtCoin_num_down));
        // The goal and the coin balance are only written once the charge is confirmed in the
        // dialog.
        ChallengeRun.tap(R.id.Txt_coin_lose_back);

        String[] goal = last("goal_w").split("-");
        // The goal string keeps exactly fourteen fields even when most of them are zero; field 0
        // is the target and field 4 the starting weight.
        assertEquals(14, goal.length);
        assertEquals("76", goal[0]);
        assertEquals("80", goal[4]);
        assertEquals("200", last("coin"));
    }

    @Test
    public void turningOnCaloriesKeepsTheGoalsStartDate() throws Exception {
        ChallengeRun.user(ctx);
        String today = PersianDate.getCurrentShamsidate();
        // Seeds today's log row with a goal whose field 5 holds a fixed start date, so the test
        // can see whether a later write replaces it.
        new UpdateLogsClass().UpdateLogs(new DatabaseHandler_User(ctx), logs, "goal_w", "76-1-0-0-80-2024/1/10-0-0-0-0-0-0-0-0", true,
                Integer.parseInt(logs.getLogsDetails(today, today).get("id")), false);
        Goal_Activity screen = AppRun.open(Goal_Activity.class, new Intent(ctx, Goal_Activity.class));
        AppRun.settle(500);
        screen.findViewById(R.id.TxtCalori_Back_gPage).performClick();

        String[] goal = last("goal_w").split("-");
        // The calorie toggle fills field 3 and must leave field 5 as it was rather than stamping
        // today's date.
        assertEquals("500", goal[3]);
        assertEquals("2024/1/10", goal[5]);
    }

    @Test
    public void keepingTheWeightFor31DaysCosts100Coins() throws Exception {
        Goal_Activity screen = open();
        ((SwitchButton) screen.findViewById(R.id.switch_goal_type)).toggle();
        AppRun.settle(500);
        screen.findViewById(R.id.Radio_goal_type_1_4).performClick();
        screen.findViewById(R.id.Txt_save_goal).performClick();
        assertEquals("100", ChallengeRun.text(R.id.TxtCoin_num_down));
        ChallengeRun.tap(R.id.Txt_coin_lose_back);

        String[] goal = last("goal_w").split("-");
        // A keeping goal starts with "stop_w" instead of a target weight, and field 1 holds the
        // weight being kept.
        assertEquals("stop_w", goal[0]);
        assertEquals("80", goal[1]);
        assertEquals("400", last("coin"));
    }

    @Test
    public void aWeeklyNoneLinePlanKeepsTheSevenDailyCalories() throws Exception {
        Goal_Activity screen = open();
        // A 78 kg target is a 2 kg loss, 150 coins; the none-line plan below costs another 100, so
        // 500 − 150 − 100 leaves 250.
        pick(screen, 78);
        screen.findViewById(R.id.TxtSplit_Back).performClick();
        screen.findViewById(R.id.TxtCalori_Back_gPage).performClick();
        screen.findViewById(R.id.Txt_save_goal).performClick();
        ChallengeRun.tap(R.id.Txt_coin_lose_back);
        // The none-line plan is opened and submitted only after the goal is saved and paid for,
        // and it asks for its own charge.
        screen.findViewById(R.id.Toggle_none_line_sincal).performClick();
        screen.findViewById(R.id.relative_none_line_sincal_4).performClick();
        screen.findViewById(R.id.Btn_none_line_submit).performClick();
        assertEquals("100", ChallengeRun.text(R.id.TxtCoin_num_down));
        ChallengeRun.tap(R.id.Txt_coin_lose_back);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Each of the seven days gets its own stored calorie target, cal_1 to cal_7.
        for (int day = 1; day <= 7; day++) assertTrue("cal_" + day, prefs.getInt("cal_" + day, 0) > 1000);
        assertEquals(80f, prefs.getFloat("cal_w", 0), 0.01);
        // The chosen plan is recorded as the last field of the goal string.
        assertTrue(last("goal_w"), last("goal_w").endsWith("-5"));
        assertEquals("250", last("coin"));
    }

    @Test
    public void theCalorieReminderSchedulesADailyAlarm() throws Exception {
        Goal_Activity screen = open();
        // the device's alarm tone: a real phone has one; Robolectric plays any media given a length
        Settings.System.putString(ctx.getContentResolver(), Settings.System.ALARM_ALERT, "content://media/internal/audio/media/7");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The calorie reminder icon opens remember_add as the next activity; adding a time and
        // saving schedules the alarm once the dialog's main_button1 is tapped.
        screen.findViewById(R.id.Txt_remember_calori_icon).performClick();
        Activity add = AppRun.next(screen);
        assertTrue(String.valueOf(add), add instanceof remember_add);
        add.findViewById(R.id.Txt_add_time).performClick();
        add.findViewById(R.id.Txt_save_remember).performClick();
        ChallengeRun.tap(R.id.main_button1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        assertFalse(alarms.getScheduledAlarms().isEmpty());
        // The alarm's PendingIntent must target Receiver and carry "add_calori" in its "notif"
        // extra.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Receiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("add_calori", fired.getStringExtra("notif"));
    }

    @Test
    public void tooFewCoinsDisableTheCharge() throws Exception {
        ChallengeRun.user(ctx);
        String today = PersianDate.getCurrentShamsidate();
        // Lowers today's balance to 100 coins, below the 300 a 4 kg loss costs.
        new UpdateLogsClass().UpdateLogs(new DatabaseHandler_User(ctx), logs, "coin", "100", true,
                Integer.parseInt(logs.getLogsDetails(today, today).get("id")), false);
        Goal_Activity screen = AppRun.open(Goal_Activity.class, new Intent(ctx, Goal_Activity.class));
        pick(screen, 76);
        screen.findViewById(R.id.Txt_save_goal).performClick();

        // With too few coins the dialog still opens, but its charge button is disabled and its
        // description shows the shortage message instead of a price.
        assertFalse(ChallengeRun.dialog().findViewById(R.id.Txt_coin_lose_back).isEnabled());
        assertEquals("موجودی شما کافی نیست", ChallengeRun.text(R.id.TxtCoin_desc_down));
    }
}
