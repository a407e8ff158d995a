/*
 * Signs in, records ch_300_cal as today's challenge, opens the dashboard's together tab and checks
 * that the list holds six challenges. It then checks that a tap routes by whether the challenge is
 * joined. An unjoined challenge starts CtaActivity, the offer to join, and a joined one starts
 * mChallenge. Each intent carries the challenge id at index 1 of its "ch_list" extra.
 */
package ir.soldeno.mankan.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.challenge.mChallenge;

/** The dashboard's together tab (Together_Panel): the server's online challenges. */
@RunWith(RobolectricTestRunner.class)
public class TogetherPanelTest {

    @Test
    public void listsTheChallengesAndOpensAJoinedOneOrTheOfferToJoin() throws Exception {
        Dashboard.signedIn();
        // Locale.US keeps the formatted date in ASCII digits whatever the default locale is. The
        // stored value joins the challenge id and today's date with a comma, the date unpadded as
        // yyyy/M/d.
        Dashboard.setToday("challenge = ?", "ch_300_cal," + new SimpleDateFormat("yyyy/M/d", Locale.US).format(new Date()));
        _Dashbord dash = Dashboard.open();
        dash.findViewById(R.id.together_Tap).performClick();
        AppRun.settle(2000);
        ListView list = Dashboard.tab(dash, "four").getView().findViewById(R.id.together_list);
        assertEquals(6, list.getCount());
        assertEquals("۱۰ هزار گام در روز", list.getItemAtPosition(0));

        // Position 0 is a challenge not joined today, so the tap leads to the offer screen rather
        // than the challenge itself.
        list.performItemClick(null, 0, 0);
        Intent offer = shadowOf(dash).getNextStartedActivity();
        assertEquals(CtaActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("ch_10000_step", offer.getStringArrayListExtra("ch_list").get(1));

        // Position 1 is ch_300_cal, made today's challenge through setToday above, so it opens
        // mChallenge.
        list.performItemClick(null, 1, 1);
        Intent joined = shadowOf(dash).getNextStartedActivity();
        assertEquals(mChallenge.class.getName(), joined.getComponent().getClassName());
        assertEquals("ch_300_cal", joined.getStringArrayListExtra("ch_list").get(1));
    }
}
