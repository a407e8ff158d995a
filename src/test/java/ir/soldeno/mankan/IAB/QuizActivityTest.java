/*
 * Opens the daily quiz from IabBazaar's quiz ticket and drives QuizActivity as its page script
 * would. The calls go through the WebAppInterface registered on its WebView under the name
 * "Android". startQuiz sets quiz_reset to false and stores today's day key in the "state"
 * preferences. getCoin(40) raises the balance from 500 to only 525 and finishes the quiz. A second
 * tap on the ticket the same day starts nothing.
 */
package ir.soldeno.mankan.IAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;

/** The daily quiz: its page calls the "Android" bridge; the quiz can be taken once a day. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void bridgeAddsAtMostTwentyFiveCoinsAndClosesTheQuizForToday() throws Exception {
        AppRun.signedIn(ctx);
        IabBazaar shop = AppRun.open(IabBazaar.class, new Intent(ctx, IabBazaar.class));
        AppRun.settle(1500);
        shop.findViewById(R.id.Img_ticket_quiz).performClick();
        QuizActivity quiz = (QuizActivity) AppRun.next(shop);
        WebView page = quiz.findViewById(R.id.quiz_webview);
        // Robolectric's shadow WebView keeps the objects given to addJavascriptInterface, so the
        // bridge is called directly rather than from JavaScript.
        QuizActivity.WebAppInterface bridge = (QuizActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("Android");

        bridge.startQuiz();
        SharedPreferences state = ctx.getSharedPreferences("state", Context.MODE_PRIVATE);
        assertFalse(state.getBoolean("quiz_reset", true));
        Calendar now = Calendar.getInstance();
        // The day key is year * 1000 + day of year, so day 45 of year Y is stored as Y * 1000 +
        // 45; each day gets its own key.
        assertEquals(now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR), state.getInt("quiz_last_day", 0));

        bridge.getCoin(40);
        // 40 coins are asked for, but the balance moves only from 500 to 525: the grant is capped
        // at 25.
        assertEquals("525", new DBController(ctx).getLogsDetails_last().get("coin"));
        assertTrue(quiz.isFinishing());

        shop.findViewById(R.id.Img_ticket_quiz).performClick();
        // With today's key stored, the ticket starts no activity, so next returns null.
        assertNull(AppRun.next(shop));
    }
}
