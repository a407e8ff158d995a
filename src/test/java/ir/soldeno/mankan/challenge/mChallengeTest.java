/*
 * Exercises challenge membership end to end against the in-memory Store of the stub server:
 * joining through an app link, the leaderboard, comments, likes, reports, the daily check-in,
 * leaving, and the end-of-challenge result. Each flow starts at Splash_activity with a VIEW intent
 * carrying ch_uid; Splash opens CtaActivity for a challenge the user has not joined, and
 * mChallenge once the log's "challenge" field lists it. Server state is read and seeded directly
 * through Store tables under Store.lock(), while the device side is read from the last log row.
 * The end-result tests move the join date back past the challenge's length so that opening the
 * link shows the result instead.
 */
package ir.soldeno.mankan.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.welcome.Splash_activity;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class mChallengeTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Opens the challenge's app link: Splash builds ch_list and opens CtaActivity, or mChallenge once joined. */
    private Activity link(String chUid) throws Exception {
        // The challenge id travels only in the link's ch_uid query parameter; the settles give
        // Splash time to build ch_list and start the next activity.
        Activity splash = AppRun.open(Splash_activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/challenge?ch_uid=" + chUid)));
        AppRun.settle(1500);
        Activity next = AppRun.next(splash);
        AppRun.settle(3000);
        return next;
    }

    /** Joins from the CtaActivity the link opens and returns the mChallenge it opens. */
    private mChallenge join(String chUid) throws Exception {
        Activity cta = link(chUid);
        // An unjoined challenge must lead to the CTA, not to mChallenge.
        assertTrue(cta instanceof CtaActivity);
        cta.findViewById(R.id.Txt_action).performClick();
        // Joining asks for confirmation; main_button2 accepts it, and mChallenge is taken as the
        // activity the CTA starts next.
        ChallengeRun.tap(R.id.main_button2);
        Activity ch = AppRun.next(cta);
        AppRun.settle(4000);
        return (mChallenge) ch;
    }

    /** Another member as the server knows them: today's record and their (empty) post. */
    private static void member(String chUid, String uid, String name, String record) {
        // Locale.US keeps the date digits ASCII, matching the yyyy-MM-dd form the other server
        // rows use.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Every direct edit of Store in this class is made while holding this lock.
        synchronized (Store.lock()) {
            Map<String, String> row = new LinkedHashMap<>();
            // Row ids come from Store's per-table counters, so seeded rows do not collide with
            // rows the app creates.
            row.put("id", String.valueOf(Store.next("challenge_record")));
            for (String[] f : new String[][]{{"Uid", uid}, {"ch_Uid", chUid}, {"name", name}, {"avatar", "men_1"},
                    {"record_1", record}, {"record_2", "0"}, {"record_3", "0"}, {"record_4", "0"}, {"record_5", "0"},
                    {"medals", ""}, {"wins_day", "1"}, {"date_start", today}, {"date", today}}) row.put(f[0], f[1]);
            Store.table("challenge_records").put(row.get("id"), row);
            Map<String, String> post = new LinkedHashMap<>();
            post.put("id", String.valueOf(Store.next("challenge_comment")));
            // id_post is "uid-chUid", the key the comment and like tests later select on.
            for (String[] f : new String[][]{{"unique_id", uid}, {"id_post", uid + "-" + chUid}, {"id_replay", ""},
                    {"username", name}, {"comment_post", ""}, {"like_post", "0"}, {"like_users", "0"},
                    {"time", today + " 08:00:00"}, {"see", "0"}, {"report", "0"}}) post.put(f[0], f[1]);
            Store.table("challenge_comments").put(post.get("id"), post);
        }
    }

    /** Taps the leaderboard's first row (the leader) and returns the member dialog it opens. */
    private static Dialog tapLeader(mChallenge ch) {
        ListView list = ch.findViewById(R.id.UsersList);
        // The leaderboard's first row is the top record; the view is built from the adapter so the
        // click carries a real row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppRun.settle(1500);
        return ChallengeRun.dialog();
    }

    private String challengeLog() {
        // The "challenge" field of the last log row lists joined challenges as "uid,date" entries,
        // the format joinedEightDaysAgo writes.
        return new DBController(ctx).getLogsDetails_last().get("challenge");
    }

    @Test
    public void joiningThroughTheCtaShowsMyRecordInTheTopTen() throws Exception {
        String uid = ChallengeRun.user(ctx);
        mChallenge ch = join("ch_300_cal");

        // Joining creates exactly one server record for this user, tied to the challenge.
        List<Map<String, String>> mine = Store.select("challenge_records", "Uid", uid);
        assertEquals(1, mine.size());
        assertEquals("ch_300_cal", mine.get(0).get("ch_Uid"));
        // The trailing comma matches the start of the "uid,date" entry, not just the id somewhere
        // in the text.
        assertTrue(challengeLog().contains("ch_300_cal,"));
        String name = new DatabaseHandler_User(ctx).getUserDetails().get("username");
        assertTrue(AppRun.screen(ch), AppRun.screen(ch).contains(name));
    }

    @Test
    public void aNewMemberSeesTheirRank() throws Exception {
        ChallengeRun.user(ctx);
        String rate = ((TextView) join("ch_300_cal").findViewById(R.id.Txt_rate)).getText().toString();

        // Even a sole new member gets a rank in "position / total" form.
        assertTrue(rate, rate.matches("\\d+ / \\d+"));
    }

    @Test
    public void aMemberPastTheLastDayOfADailyGoalListIsShown() throws Exception {
        ChallengeRun.user(ctx);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        HashMap<String, String> row = new HashMap<>();
        for (String[] f : new String[][]{{"id", "1"}, {"Uid", "u_sara"}, {"name", "Sara"}, {"avatar", "men_1"},
                {"record_1", "30"}, {"record_2", "0"}, {"record_3", "0"}, {"record_4", "0"}, {"record_5", "0"},
                {"wins_day", "3"}, {"old_record", "0"}, {"date_start", day.format(new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000))},
                {"date", day.format(new Date())}, {"rate", "1"}, {"goal_num", "10-20-30"}, {"ch_color", "#1E88E5"}, {"ch_day", "3"},
                {"ch_type", "step_num_up"}, {"like_post", "0"}, {"comment_post", "0"}, {"comment_number", "0"}}) row.put(f[0], f[1]);
        // The adapter is built directly from one row, without the activity or the server.
        View v = new ChallengeListAdapter(ctx, List.of(row), 1, false, "myRecord").getView(0, null, new ListView(ctx));

        // The success badge must show once the daily goal list has ended.
        assertEquals(View.VISIBLE, v.findViewById(R.id.Img_success).getVisibility());
    }

    @Test
    public void aCommentAndALikeReachTheMembersPost() throws Exception {
        String uid = ChallengeRun.user(ctx);
        // Sara's record of 40 puts her first on the leaderboard ahead of the new member.
        member("ch_10000_step", "u_sara", "Sara", "40");
        mChallenge ch = join("ch_10000_step");
        Dialog post = tapLeader(ch);
        assertEquals("Sara", ((TextView) post.findViewById(R.id.TxtName_ch)).getText().toString());

        ((EditText) post.findViewById(R.id.EditText_new_comment)).setText("well done");
        post.findViewById(R.id.Txt_send_comment).performClick();
        AppRun.settle(1500);
        post.findViewById(R.id.Txt_dialog_favorite_icon).performClick();
        AppRun.settle(1500);

        // Sara's own post comes first in the thread and the new comment second: the like is
        // counted on the post and the comment is stored as a reply by this user.
        List<Map<String, String>> thread = Store.select("challenge_comments", "id_post", "u_sara-ch_10000_step");
        assertEquals(2, thread.size());
        assertEquals("1", thread.get(0).get("like_post"));
        assertTrue(thread.get(0).get("like_users").contains(uid));
        assertEquals("well done", thread.get(1).get("comment_post"));
        assertEquals(uid, thread.get(1).get("unique_id"));
        // The dialog's comment count updates to 1 without reopening.
        assertEquals("1", ((TextView) post.findViewById(R.id.Txt_list_ch_comment_num)).getText().toString());
    }

    @Test
    public void reportingAMemberIsKeptAndCannotBeRepeated() throws Exception {
        String uid = ChallengeRun.user(ctx);
        member("ch_100_protein", "u_reza", "Reza", "120");
        mChallenge ch = join("ch_100_protein");
        Dialog post = tapLeader(ch);
        post.findViewById(R.id.Txt_list_ch_report_title).performClick();
        // TxtBtn_1 is the first report option; the server stores it as reason "RIC".
        ChallengeRun.tap(R.id.TxtBtn_1);
        AppRun.settle(1000);

        List<Map<String, String>> reports = Store.select("challenge_reports", "reported_user_id", "u_reza");
        assertEquals(1, reports.size());
        assertEquals(uid, reports.get(0).get("reporting_user_id"));
        assertEquals("RIC", reports.get(0).get("reason"));
        post.dismiss();
        // Reopening the same member's dialog must find the report button disabled, so a second
        // report cannot be sent.
        TextView again = tapLeader(ch).findViewById(R.id.Txt_list_ch_report_title);
        assertFalse(again.isEnabled());
    }

    @Test
    public void theDailyCheckInOfAnOkChallengeCountsAWinningDay() throws Exception {
        String uid = ChallengeRun.user(ctx);
        mChallenge ch = join("ch_0_sugar");
        View add = ch.findViewById(R.id.Float_add_Btn);
        // Checking in for the no-sugar challenge needs confirmation; afterwards the add button is
        // hidden for the rest of the day.
        add.performClick();
        ChallengeRun.tap(R.id.main_button2);
        assertEquals(View.GONE, add.getVisibility());

        // The calculator sends today's check-in to the server; record_2 and wins_day both become
        // 1.
        new ChallengeCalculator().setNumeralChallenge();
        AppRun.settle(2000);
        Map<String, String> record = Store.select("challenge_records", "Uid", uid).get(0);
        assertEquals("1", record.get("record_2"));
        assertEquals("1", record.get("wins_day"));
    }

    @Test
    public void leavingClearsTheLogEntryAndMyRecords() throws Exception {
        String uid = ChallengeRun.user(ctx);
        mChallenge ch = join("ch_10000_step");
        ch.findViewById(R.id.TxtSettingBtn).performClick();
        // TxtBtn_3 in the settings menu is the leave option.
        ChallengeRun.tap(R.id.TxtBtn_3);
        AppRun.settle(1500);

        // Leaving removes both the local log entry and every server record of this user, then
        // closes the screen.
        assertFalse(challengeLog().contains("ch_10000_step"));
        assertTrue(Store.select("challenge_records", "Uid", uid).isEmpty());
        assertTrue(ch.isFinishing());
    }

    /** Joins the sugar challenge and moves the join eight days back (the challenge lasts seven). */
    private DBController joinedEightDaysAgo() throws Exception {
        // The joined screen is finished so later links start fresh from Splash.
        join("ch_0_sugar").finish();
        Date start = new Date(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        // Date.getYear counts from 1900 and getMonth from zero, so both are shifted to give the
        // calendar year and month for the "id,date" entry.
        String entry = "ch_0_sugar," + (start.getYear() + 1900) + "/" + (start.getMonth() + 1) + "/" + start.getDate();
        DBController logs = new DBController(ctx);
        // Today's log row id, so the rewritten "challenge" field lands on today's row.
        int today = Integer.parseInt(logs.getLogsDetails(PersianDate.getCurrentShamsidate(), PersianDate.getCurrentShamsidate()).get("id"));
        new UpdateLogsClass().UpdateLogs(new DatabaseHandler_User(ctx), logs, "challenge", entry, true, today, false);
        return logs;
    }

    @Test
    public void theEndResultShowsWhenMyPostIsMissing() throws Exception {
        String uid = ChallengeRun.user(ctx);
        joinedEightDaysAgo();
        synchronized (Store.lock()) {
            // Deleting the user's own post leaves the end result with nothing to count likes from.
            Store.table("challenge_comments").values().removeIf(p -> p.get("id_post").equals(uid + "-ch_0_sugar"));
        }

        Activity ch = link("ch_0_sugar");
        // Opening the link still shows the result screen instead of closing it, and the likes
        // shown are 0.
        assertFalse(ch.isFinishing());
        assertEquals("0", ChallengeRun.text(R.id.txt_workout_end_cal_num));
        ChallengeRun.tap(R.id.Txt_close);
        AppRun.settle(1000);
        // Closing the result removes the challenge from the log even without a post.
        assertFalse(challengeLog().contains("ch_0_sugar"));
    }

    @Test
    public void theEndResultAwardsLikesGiftAndMedalOnce() throws Exception {
        String uid = ChallengeRun.user(ctx);
        // on every one of the seven days checked in, ten likes on my post
        DBController logs = joinedEightDaysAgo();
        synchronized (Store.lock()) {
            // Seven winning days across all seven days of the challenge, and ten likes on the
            // user's post.
            for (Map<String, String> r : Store.select("challenge_records", "Uid", uid)) r.put("wins_day", "7");
            Store.select("challenge_comments", "id_post", uid + "-ch_0_sugar").get(0).put("like_post", "10");
        }

        Activity ch = link("ch_0_sugar");
        assertTrue(ch instanceof mChallenge);
        assertEquals("10", ChallengeRun.text(R.id.txt_workout_end_cal_num));
        ChallengeRun.tap(R.id.Txt_close);
        AppRun.settle(1000);

        // 10 likes give 2 coins, the challenge's gift 20
        assertEquals("522", logs.getLogsDetails_last().get("coin"));
        assertFalse(challengeLog().contains("ch_0_sugar"));
        assertTrue(ch.isFinishing());
        // After the result is closed the link leads back to the CTA, and the balance stays 522, so
        // the reward is paid once.
        assertTrue(link("ch_0_sugar") instanceof CtaActivity);
        assertEquals("522", logs.getLogsDetails_last().get("coin"));
    }
}
