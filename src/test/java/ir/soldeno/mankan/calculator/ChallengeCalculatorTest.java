/*
 * Robolectric tests of ChallengeCalculator against the stub server's Store. Each joins the
 * 300-calorie challenge and logs 350 kcal burned in today's row. The first runs the numeral check
 * twice, as the pedometer service repeats it. It expects the day's 350 to be recorded, one day win
 * to be counted and the gift to be paid once. The second leaves and rejoins the challenge and
 * expects the rejoin to be paid again.
 */
package ir.soldeno.mankan.calculator;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ChallengeCalculatorTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void reachingTheDailyGoalWinsTheDayAndTheGiftOnce() throws Exception {
        String uid = AppRun.signedIn(ctx);
        // The pause lets the join reach the Store before the day's calories are logged.
        new ChallengeCalculator().submitChallenge("ch_300_cal", true);
        AppRun.settle(2000);
        DBController logs = new DBController(ctx);
        String today = PersianDate.getCurrentShamsidate();
        // 350 kcal burned, above the challenge's 300, written into today's row by its id.
        new UpdateLogsClass().UpdateLogs(new DatabaseHandler_User(ctx), logs, "calori", "350", true,
                Integer.parseInt(logs.getLogsDetails(today, today).get("id")), false);

        // what the pedometer service does every little while
        for (int run = 0; run < 2; run++) {
            new ChallengeCalculator().setNumeralChallenge();
            AppRun.settle(2000);
        }

        // The challenge_records row for this uid holds the day's record and the count of won days.
        Map<String, String> record = Store.select("challenge_records", "Uid", uid).get(0);
        assertEquals("350", record.get("record_1"));
        assertEquals("1", record.get("wins_day"));
        // The balance is 540 after two runs, so the win was paid only once.
        assertEquals("540", logs.getLogsDetails_last().get("coin"));
    }

    @Test
    public void leavingTheOnlyChallengeLetsARejoinWinAgain() throws Exception {
        AppRun.signedIn(ctx);
        DBController logs = new DBController(ctx);
        String today = PersianDate.getCurrentShamsidate();
        int id = Integer.parseInt(logs.getLogsDetails(today, today).get("id"));
        // Clears the challenge field, so the challenge joined below is the only one.
        new UpdateLogsClass().UpdateLogs(new DatabaseHandler_User(ctx), logs, "challenge", "", true, id, false);
        new UpdateLogsClass().UpdateLogs(new DatabaseHandler_User(ctx), logs, "calori", "350", true, id, false);

        new ChallengeCalculator().submitChallenge("ch_300_cal", true);
        AppRun.settle(2000);
        new ChallengeCalculator().ExitChallenge("ch_300_cal");
        AppRun.settle(1000);
        new ChallengeCalculator().submitChallenge("ch_300_cal", true);
        AppRun.settle(2000);
        // A balance of 580 shows that the rejoined challenge paid out again after the exit.
        assertEquals("580", logs.getLogsDetails_last().get("coin"));
    }
}
