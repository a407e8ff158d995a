/*
 * Robolectric tests of the challenge screen, opened with a challenge number as an extra and driven
 * by taps in its dialogs. Each test signs in through ChallengeRun, and most first let M_service
 * upload the log rows. The tests then join a challenge and watch the coin balance and the log's
 * challenge field. Some reopen the screen to see what it lists or pays. Fields are written into
 * today's row by id, and the last helper reads the newest row.
 */
package ir.soldeno.mankan.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

@RunWith(RobolectricTestRunner.class)
public class Challenge_ActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final DBController logs = new DBController(ctx);

    /** The screen as the state panel's challenge tiles open it (1 = thirty days without sugar). */
    private Challenge_Activity open(int challenge) {
        // Each call builds a new activity, and the pause gives its server requests time to answer
        // before the screen is used.
        Challenge_Activity screen = AppRun.open(Challenge_Activity.class,
                new Intent(ctx, Challenge_Activity.class).putExtra("challenge", challenge));
        AppRun.settle(2000);
        return screen;
    }

    /** Writes a field of today's log row as the app's own screens do. */
    private void log(String field, String value) {
        String today = PersianDate.getCurrentShamsidate();
        // Looks up today's row id for UpdateLogs to edit.
        int id = Integer.parseInt(logs.getLogsDetails(today, today).get("id"));
        new UpdateLogsClass().UpdateLogs(new DatabaseHandler_User(ctx), logs, field, value, true, id, false);
    }

    private String last(String field) {
        return logs.getLogsDetails_last().get(field);
    }

    /** Taps join, the coin dialog's charge button and the settings dialog's accept, and lets the server answer. */
    private String join(Challenge_Activity screen) {
        screen.findViewById(R.id.Float_button_sugar).performClick();
        // The charge button's text begins with the cost in coins; it is read before the button is
        // tapped.
        String cost = ChallengeRun.text(R.id.TxtAdd_coin_lose);
        ChallengeRun.tap(R.id.TxtAdd_coin_lose);
        // After the charge tap the settings dialog is the latest one, so its accept button is
        // found there.
        ChallengeRun.tap(R.id.Txt_dialog_accept_chall);
        AppRun.settle(3000);
        return cost;
    }

    @Test
    public void joiningCostsTheCoinsAndListsMeAmongTheMembers() throws Exception {
        ChallengeRun.user(ctx);
        ChallengeRun.synced();
        Challenge_Activity screen = open(1);
        assertTrue(join(screen).startsWith("20 "));

        // Sugar costs 20: 500 − 20 = 480, and the challenge field gains a ':sugar,' entry.
        assertEquals("480", last("coin"));
        assertTrue(last("challenge"), last("challenge").contains(":sugar,"));
        // Reopening reloads the member list, which must now contain this user's name.
        screen = open(1);
        String name = new DatabaseHandler_User(ctx).getUserDetails().get("username");
        assertTrue(AppRun.screen(screen), AppRun.screen(screen).contains(name));
    }

    @Test
    public void withAGoalSetJoiningIsFree() throws Exception {
        ChallengeRun.user(ctx);
        ChallengeRun.synced();
        Date d = new Date();
        // A goal whose sixth field is today's date, written without padding, with Date's year
        // offset of 1900 and its zero-based month.
        log("goal_w", "76-0-0-0-80-" + (d.getYear() + 1900) + "/" + (d.getMonth() + 1) + "/" + d.getDate() + "-0-0-0-0-0-0-0-0");
        // With that goal set, challenge 2 costs 0 and the balance stays at 500.
        assertTrue(join(open(2)).startsWith("0 "));

        assertEquals("500", last("coin"));
        assertTrue(last("challenge").contains(":salt,"));
    }

    @Test
    public void tappingTheListHeaderOpensNoMember() throws Exception {
        ChallengeRun.user(ctx);
        ListView list = open(1).findViewById(R.id.nameList);
        Dialog shown = ChallengeRun.dialog();
        // Position 0 is the list header; tapping it must leave the same dialog on top.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppRun.settle(1000);

        assertSame(shown, ChallengeRun.dialog());
    }

    @Test
    public void tooFewCoinsLeadToTheCoinShop() throws Exception {
        ChallengeRun.user(ctx);
        ChallengeRun.synced();
        // A balance of 10 is too low for challenge 11, so the charge button is hidden and only the
        // buy button leads on.
        log("coin", "10");
        Challenge_Activity screen = open(11);
        screen.findViewById(R.id.Float_button_sugar).performClick();

        assertEquals(View.GONE, ChallengeRun.dialog().findViewById(R.id.TxtAdd_coin_lose).getVisibility());
        ChallengeRun.tap(R.id.TxtAdd_coin_buy);
        Activity shop = AppRun.next(screen);
        assertTrue(String.valueOf(shop), shop instanceof IAB_reDirect);
        // The shop was opened, but no entry for that challenge was added.
        assertFalse(last("challenge").contains("jacks"));
    }

    @Test
    public void theEndResultPaysOnceAndLeavesTheChallenge() throws Exception {
        ChallengeRun.user(ctx);
        ChallengeRun.synced();
        join(open(1)).isEmpty();
        // 31L keeps the product in long: 31 × 24 × 3600 × 1000 = 2 678 400 000, which is over
        // int's maximum of 2 147 483 647.
        Date start = new Date(System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        String date = (start.getYear() + 1900) + "/" + (start.getMonth() + 1) + "/" + start.getDate();
        // Moves the sugar entry's start date 31 days back, so that on the next opening the screen
        // shows the end result.
        log("challenge", last("challenge").replaceAll(":sugar,[^,]*,", ":sugar," + date + ","));

        Challenge_Activity screen = open(1);
        // Closing the end dialog pays the result and removes the challenge.
        ChallengeRun.tap(R.id.Txt_workout_end_close);
        AppRun.settle(2000);

        // 480 after joining, 10 for the finished sugar challenge, no likes
        assertEquals("490", last("coin"));
        assertFalse(last("challenge").contains("sugar"));
        // Opening the screen again must not pay a second time.
        open(1);
        assertEquals("490", last("coin"));
    }
}
