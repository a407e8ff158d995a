/*
 * Starts CtaActivity with different extras and checks which screen its action button starts or
 * what its web view loads. The kind of page follows from the extras: goal_id, program_id,
 * report_view with report_link, guide_link, offline_html, or a challenge deep link routed through
 * the splash screen. Premium is written to the stub server and then read by PremiumCalculator, so
 * paid must run before the page is opened for it to count. Outcomes are read from Robolectric's
 * record of started activities, the web view's last load and the activity's finishing state.
 */
package ir.soldeno.mankan;

import ir.soldeno.mankan.AppRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.challenge.mChallenge;
import ir.soldeno.mankan.goal.Goal_Calori;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.Splash_activity;
import ir.soldeno.mankan.workout.workout_master_page;
import stubserver.Store;

/** CtaActivity's kinds of page: goal and workout-program offers behind the premium gate, a report, a challenge join, offline HTML. */
@RunWith(RobolectricTestRunner.class)
public class CtaActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity cta(Intent extras) {
        // The extras intent is retargeted at CtaActivity, so callers pass only extras.
        return AppRun.open(CtaActivity.class, extras.setClass(app, CtaActivity.class));
    }

    private Intent actionOpens(Activity cta) {
        cta.findViewById(R.id.Txt_action).performClick();
        // Returns the next unread start Robolectric recorded for this activity, taken right after
        // the tap.
        return shadowOf(cta).getNextStartedActivity();
    }

    /** A paid period on the server, read by the app as at start-up. */
    private void paid(String uid) {
        // A 30-day period starting today, so the check made on the same day finds it active.
        Store.setPremium(uid, LocalDate.now().toString(), LocalDate.now().plusDays(30).toString(), "1", "0");
        // The online check completes asynchronously, which is why the settle follows.
        new PremiumCalculator().ifPremiumOnline();
        AppRun.settle(1000);
    }

    @Test
    public void goalOfferOpensTheGoalOnlyForPremium() throws Exception {
        String uid = AppRun.signedIn(app);
        // A free user is sent to the purchase screen first, with "-" as the gift coin.
        Intent free = actionOpens(cta(new Intent().putExtra("goal_id", "1")));
        assertEquals(IAB_reDirect.class.getName(), free.getComponent().getClassName());
        assertEquals("-", free.getStringExtra("gift_coin"));
        paid(uid);
        // The same user, once premium, gets the goal screen, and goal_id "1" arrives as the int
        // goal_type 1.
        Intent goal = actionOpens(cta(new Intent().putExtra("goal_id", "1")));
        assertEquals(Goal_Calori.class.getName(), goal.getComponent().getClassName());
        assertEquals(1, goal.getIntExtra("goal_type", 0));
    }

    @Test
    public void workoutProgramOfferStartsDayOneForPremium() throws Exception {
        paid(AppRun.signedIn(app));
        Intent program = actionOpens(cta(new Intent().putExtra("program_id", "2").putExtra("desc", "https://www.app-site.example/p2")));
        assertEquals(workout_master_page.class.getName(), program.getComponent().getClassName());
        assertEquals("2", program.getStringExtra("program_id"));
        // A program offer opens at workout day "1" with the program flag set.
        assertEquals("1", program.getStringExtra("workout_day"));
        assertTrue(program.getBooleanExtra("program", false));
    }

    @Test
    public void reportPageLoadsWithTheThemeAndCloses() throws Exception {
        AppRun.signedIn(app);
        Activity cta = cta(new Intent().putExtra("report_view", true).putExtra("report_link", "https://reports.example/r.php?uid=7"));
        WebView web = cta.findViewById(R.id.WebCta);
        // The current theme is appended with "&" because the report link already carries a query.
        assertEquals("https://reports.example/r.php?uid=7&theme=light", shadowOf(web).getLastLoadedUrl());
        cta.findViewById(R.id.Txt_action).performClick();
        // On a report page the action button closes the page instead of starting anything.
        assertTrue(cta.isFinishing());
    }

    @Test
    public void challengeFromALinkIsJoined() throws Exception {
        AppRun.picasso();
        AppRun.signedIn(app);
        Activity splash = AppRun.open(Splash_activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/challenge?ch_uid=ch_0_sugar")));
        AppRun.settle(1500);
        Activity cta = AppRun.next(splash);
        cta.findViewById(R.id.Txt_action).performClick();
        // Joining needs confirmation in a dialog before mChallenge is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.main_button2).performClick();
        Intent next = shadowOf(cta).getNextStartedActivity();
        assertEquals(mChallenge.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("submit_ch", false));
        String today = PersianDate.getCurrentShamsidate();
        String joined = new DBController(app).getLogsDetails(today, today).get("challenge");
        // The day's challenge field is a comma-terminated list, so membership is checked together
        // with the trailing comma.
        assertTrue(joined, joined.contains("ch_0_sugar,"));
        // Lets the remaining asynchronous work finish inside this test.
        AppRun.settle(1000);
    }

    @Test
    public void guideActionOnADeviceWithoutTheVendorScreenKeepsThePageOpen() throws Exception {
        AppRun.signedIn(app);
        shadowOf(app).checkActivities(true); // only the screens installed can be started: no Xiaomi settings here
        Activity cta = cta(new Intent().putExtra("guide_link",
                "https://guide.example/app_online/cta_online/pedometer_guide.php?theme=css/style.css&lang=fa&device=Xiaomi"));
        cta.findViewById(R.id.Txt_action).performClick();
        // With no installed activity able to handle the vendor settings intent, the start fails
        // and the page stays open instead of finishing.
        assertFalse(cta.isFinishing());
    }

    @Test
    public void offlineHtmlIsShownWithoutAnAction() throws Exception {
        AppRun.signedIn(app);
        Activity cta = cta(new Intent().putExtra("offline_html", "<table><tr><td>۱۲۰ کالری</td></tr></table>"));
        WebView web = cta.findViewById(R.id.WebCta);
        // The HTML is loaded with a base URL and content placed before it, so only the ending is
        // compared.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<table><tr><td>۱۲۰ کالری</td></tr></table>"));
        // Offline pages hide the action button.
        assertEquals(View.GONE, cta.findViewById(R.id.Txt_action).getVisibility());
    }
}
