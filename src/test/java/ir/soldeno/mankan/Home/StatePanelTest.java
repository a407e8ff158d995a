/*
 * Tests the dashboard's start tab, the fragment tagged "three", reached through Dashboard.signedIn
 * and Dashboard.open. Tests write today's or past rows of the logs table, open the dashboard, then
 * check shown text, started Intents, dialogs or the rows the tab wrote back. The charts test
 * builds its own weigh-in history, and the award tests check coins and medal counts after the tab
 * runs its checks. Award tests install a media-info provider so ShadowMediaPlayer can play the
 * award sound.
 */
package ir.soldeno.mankan.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Date;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.BmiFragment;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.FoodList;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.calculator.MedalCalculator;
import ir.soldeno.mankan.challenge.Goal_Activity;
import ir.soldeno.mankan.pagers.OtherPager;
import ir.soldeno.mankan.remember.remember_activity;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.workout.workout_master_page;

/** The dashboard's start tab (State_panel), reached from the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class StatePanelTest {

    /**
     * The lookup goes through the tab fragment's view, so it only works once the dashboard has
     * attached that tab.
     */
    private static View view(_Dashbord dash, int id) {
        return Dashboard.tab(dash, "three").getView().findViewById(id);
    }

    private static String text(_Dashbord dash, int id) {
        return ((TextView) view(dash, id)).getText().toString();
    }

    /** Enters a weight through the dialog the current weight opens. */
    private static void weigh(_Dashbord dash, int kg) {
        view(dash, R.id.TxtCorrent_w).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.Weight_Seek_dialog)).setProgress(kg - 15);
        dialog.findViewById(R.id.Txt_accept_dialog_w).performClick();
        AppRun.settle(500);
    }

    @Test
    public void showsTodaysWeightGoalAndCaloriesFromTheLog() throws Exception {
        Dashboard.signedIn();
        // energy feeds the calories text. The first field of goal_w shows as the goal weight, 70,
        // and the current weight shows 80.
        Dashboard.setToday("energy = ?, goal_w = ?", "650", "70-0-0-0-80-0-0-0-0-0-0-0-0-0");
        _Dashbord dash = Dashboard.open();
        assertEquals("80", text(dash, R.id.TxtCorrent_w));
        assertEquals("70", text(dash, R.id.TxtGoal_w));
        assertEquals("650", text(dash, R.id.TxtFood_Num));
    }

    @Test
    public void waterPlusCountsHalfAGlassInTheWaistField() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = Dashboard.open();
        view(dash, R.id.Txt_add_water).performClick();
        // Water is stored as the first dash-separated field of the waist column, so one plus tap
        // leaves "0.5-…". The value itself is the failure message.
        assertTrue(Dashboard.today("waist"), Dashboard.today("waist").startsWith("0.5-"));
        assertEquals("نصف لیوان", text(dash, R.id.Txt_title_water));
    }

    @Test
    public void weightDialogStoresTheNewWeight() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = Dashboard.open();
        weigh(dash, 78);
        assertEquals(78f, Float.parseFloat(Dashboard.today("weight")), 0.01f);
        assertEquals("78", text(dash, R.id.TxtCorrent_w));
    }

    @Test
    public void pastDayFromTheCalendarOpensReadOnly() throws Exception {
        Dashboard.signedIn();
        String yesterday = PersianDate.getCurrentShamsidate_convert(new Date(System.currentTimeMillis() - 86400000L));
        // Yesterday's row, left by Dashboard.signedIn, is given 420 calories so the day shown can
        // be told from today's.
        Dashboard.set(yesterday, "energy = ?", "420");
        _Dashbord dash = Dashboard.open();
        view(dash, R.id.TxtDate).performClick();
        // Picking this calendar cell switches the tab to yesterday's date, as the next assertion
        // checks.
        view(dash, R.id.Txt_calendar_26).performClick();
        AppRun.settle(500);
        assertEquals(yesterday, text(dash, R.id.TxtDate));
        assertEquals("420", text(dash, R.id.TxtFood_Num));
        // A past day is read-only: the water plus is hidden and the current weight cannot be
        // tapped.
        assertEquals(View.INVISIBLE, view(dash, R.id.Txt_add_water).getVisibility());
        assertFalse(view(dash, R.id.TxtCorrent_w).isEnabled());
    }

    @Test
    public void sevenDayChartsGetTheLoggedDays() throws Exception {
        Dashboard.signedIn();
        // weigh-ins 6, 3 and 1 days ago, then today; created_at unpadded as the app writes it ("2026/12/9" sorts after "2026/12/12")
        int[] ago = {6, 3, 1, 0};
        String[] kg = {"88", "84.5", "83.2", "83.2"};
        DBController logs = new DBController(Dashboard.context());
        for (int i = 0; i < ago.length; i++) {
            String day = PersianDate.getCurrentShamsidate_convert(new Date(System.currentTimeMillis() - ago[i] * 86400000L));
            if (i > 1) new UpdateLogsClass().Add_data(new DatabaseHandler_User(Dashboard.context()), logs, "use", "1", "", day);
            logs.getWritableDatabase().execSQL("UPDATE logs SET perdate = ?, created_at = ?, weight = ? WHERE id = ?",
                    new Object[]{day + " 08:00:00", "2026/12/" + (15 - ago[i]) + " 08:00:00", kg[i], i + 1});
        }
        Dashboard.setToday("energy = ?", "650");
        _Dashbord dash = Dashboard.open();
        LineChart calori = (LineChart) view(dash, R.id.chart_C);
        LineChart weight = (LineChart) view(dash, R.id.chart);
        boolean eaten = false;
        // Whichever data set holds eaten calories, its last entry, index 6 for today, must be 650.
        for (int i = 0; i < calori.getData().getDataSetCount(); i++) {
            eaten |= calori.getData().getDataSetByIndex(i).getEntryForIndex(6).getVal() == 650f;
        }
        assertTrue(eaten);
        assertEquals(7, weight.getData().getDataSetByIndex(0).getEntryCount());
        // Days without a weigh-in repeat the last known weight. Six days ago through four days ago
        // show 88, three and two days ago 84.5, and yesterday and today 83.2.
        float[] want = {88, 88, 88, 84.5f, 84.5f, 83.2f, 83.2f};
        for (int i = 0; i < 7; i++) {
            assertEquals(want[i], weight.getData().getDataSetByIndex(0).getEntryForIndex(i).getVal(), 0.01f);
        }
    }

    @Test
    public void stripsOpenTheWorkoutTheCalculatorAndTheLibrary() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = Dashboard.open();
        ((TwoWayView) view(dash, R.id.lvItems)).getChildAt(0).findViewById(R.id.img_head_list_w_state).performClick();
        Intent workout = shadowOf(dash).getNextStartedActivity();
        assertEquals(workout_master_page.class.getName(), workout.getComponent().getClassName());
        assertTrue(workout.hasExtra("workout_id"));

        ((TwoWayView) view(dash, R.id.magazine_lvItems)).getChildAt(0).findViewById(R.id.Txt_icon_calculator).performClick();
        Intent library = shadowOf(dash).getNextStartedActivity();
        assertEquals(OtherPager.class.getName(), library.getComponent().getClassName());
        // page defaults to -1, so reading 0 shows the extra was set.
        assertEquals(0, library.getIntExtra("page", -1));

        ((TwoWayView) view(dash, R.id.calculator_lvItems)).getChildAt(0).findViewById(R.id.Txt_icon_calculator).performClick();
        // The BMI calculator is added to frame_container by a fragment transaction, which runs
        // during this wait.
        AppRun.settle(500);
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BmiFragment);
    }

    @Test
    public void addMenuOpensFoodSearchRemindersGoalAndChallenges() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = Dashboard.open();
        // This view opens the add menu whose items are clicked below.
        view(dash, R.id.Txt_Goal_Back).performClick();
        int[] items = {R.id.relative_fab_1, R.id.relative_fab_2, R.id.relative_fab_4, R.id.relative_fab_5};
        Class<?>[] screens = {FoodList.class, FoodList.class, remember_activity.class, Goal_Activity.class};
        for (int i = 0; i < items.length; i++) {
            view(dash, items[i]).performClick();
            Intent next = shadowOf(dash).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i < 2) {
                // The first two items both open FoodList, with category 13 and 17 respectively,
                // for today's date.
                assertEquals(i == 0 ? 13 : 17, next.getIntExtra("category", 0));
                assertEquals(PersianDate.getCurrentShamsidate(), next.getStringExtra("date"));
            }
        }
        // The sixth item does not start an activity; it shows a dialog holding the fitness
        // challenge view.
        view(dash, R.id.relative_fab_6).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.Relative_fitness_ch_dialog) != null);
    }

    /** The dashboard's update message is listed in the inbox, and the badge then counts only newer ones. */
    @Test
    public void inboxListsTheUpdateMessageAndTheBadgeCountsOnlyUnseen() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = Dashboard.open();
        view(dash, R.id.Relative_mani_name_state).performClick();
        // The inbox is the activity the name bar starts. The 2000 ms wait lets its list load
        // before its text is searched for the update message.
        Activity inbox = AppRun.next(dash);
        AppRun.settle(2000);
        assertTrue(AppRun.screen(inbox).contains(inbox.getString(R.string.state_panel_start_desc).trim()));
        // a message arrives after the inbox was read (the weight-goal alarm's, saved without a time)
        dash.sendBroadcast(new Intent(dash, ir.soldeno.mankan.service.Receiver.class).putExtra("notif", "w_goal"));
        AppRun.settle(300);
        // Opening the dashboard again rebuilds the tab, so the badge counts just that one unseen
        // message.
        assertEquals("1", text(Dashboard.open(), R.id.Txt_mana_message_num_state));
    }

    @Test
    public void stepGoalOfTheDayAwardsMedalAndFiveCoins() throws Exception {
        Dashboard.signedIn();
        // Today's challenge field names six_k_step for today, and the second waist field holds
        // 6500 steps.
        Dashboard.setToday("challenge = ?, waist = ?", "six_k_step," + PersianDate.getCurrentShamsidate() + ",0,1,step",
                "0.0-6500-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Dashboard.open();
        // Opening the dashboard runs the challenge check. Coins rise by five, from 500 to 505, and
        // the medal count becomes 1.
        assertEquals("505", Dashboard.today("coin"));
        assertEquals(1, new MedalCalculator().getMedalNum("six_k_step"));
    }

    @Test
    public void tenKiloLossSinceSignUpIsAwardedOnce() throws Exception {
        Dashboard.signedIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        _Dashbord dash = Dashboard.open();
        // From the signed-up weight of 80, weighing 69 is 11 kg lost. That awards the medal and
        // raises coins from 500 to 600.
        weigh(dash, 69);
        assertEquals("600", Dashboard.today("coin"));
        assertEquals(1, new MedalCalculator().getMedalNum("medal_10_lose"));
        // A further loss to 68 awards nothing again: coins stay 600 and the medal count stays 1.
        weigh(dash, 68);
        assertEquals("600", Dashboard.today("coin"));
        assertEquals(1, new MedalCalculator().getMedalNum("medal_10_lose"));
    }
}
