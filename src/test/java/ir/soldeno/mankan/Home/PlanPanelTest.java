/*
 * Tests the dashboard's plan tab, the fragment tagged "two". Each test signs in and, where needed,
 * sets today's log row or the user's premium in Store before planTab opens the dashboard, since
 * the tab reads that state when it loads. Clicking a banner or carousel item then starts an
 * activity, and its Intent is read back. Without premium, goal, macro, fasting and program items
 * open CtaActivity with their id; with premium, the goal banner opens Goal_Calori.
 */
package ir.soldeno.mankan.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.goal.Goal_Calori;
import stubserver.Store;

/** The dashboard's plans tab (Plan_Panel): goal, macro, fasting and workout-program banners. */
@RunWith(RobolectricTestRunner.class)
public class PlanPanelTest {

    /**
     * This string is written to today's goal_w column; the start tab test shows 70 as the goal
     * weight from the same value.
     */
    private static final String LOSS_GOAL = "70-0-0-0-80-0-0-0-0-0-0-0-0-0";

    /**
     * Does not sign in, so callers must call Dashboard.signedIn, and set any log or premium data,
     * before this.
     */
    private static _Dashbord planTab() throws Exception {
        _Dashbord dash = Dashboard.open();
        dash.findViewById(R.id.plan_Tap).performClick();
        AppRun.settle(500);
        return dash;
    }

    private static View view(_Dashbord dash, int id) {
        return Dashboard.tab(dash, "two").getView().findViewById(id);
    }

    /**
     * Returns the Intent of the activity the click started, or null if it started none.
     */
    private static Intent clicked(_Dashbord dash, View view) {
        view.performClick();
        return shadowOf(dash).getNextStartedActivity();
    }

    @Test
    public void goalBannerWithoutPremiumOpensTheOffer() throws Exception {
        Dashboard.signedIn();
        Dashboard.setToday("goal_w = ?", LOSS_GOAL);
        _Dashbord dash = planTab();
        Intent cta = clicked(dash, view(dash, R.id.Weight_loss_pager));
        assertEquals(CtaActivity.class.getName(), cta.getComponent().getClassName());
        // Without premium, the weight-loss banner sends goal_id "1" to the offer screen and the
        // low-carb macro banner sends "4".
        assertEquals("1", cta.getStringExtra("goal_id"));
        Intent macro = clicked(dash, view(dash, R.id.macro_low_carb_pager));
        assertEquals(CtaActivity.class.getName(), macro.getComponent().getClassName());
        assertEquals("4", macro.getStringExtra("goal_id"));
    }

    @Test
    public void goalBannerWithPaidPremiumOpensTheActiveGoal() throws Exception {
        String uid = Dashboard.signedIn();
        // Gives this uid a paid premium span on the server side before the dashboard opens and
        // reads it.
        Store.setPremium(uid, "2020-01-01", "2099-01-01", "12", "1");
        Dashboard.setToday("goal_w = ?", LOSS_GOAL);
        _Dashbord dash = planTab();
        Intent goal = clicked(dash, view(dash, R.id.Weight_loss_pager));
        assertEquals(Goal_Calori.class.getName(), goal.getComponent().getClassName());
        // goal_type defaults to 0 when absent, so the value 1 proves the extra was actually set.
        assertEquals(1, goal.getIntExtra("goal_type", 0));
    }

    @Test
    public void fastingCarouselOpensTheFastingOffer() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = planTab();
        RecyclerView daily = (RecyclerView) view(dash, R.id.RecyclerView_daily_fast);
        // The second fasting card, at position 1, sends goal_id "10" to the offer screen.
        Intent cta = clicked(dash, daily.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_goal_plan));
        assertEquals(CtaActivity.class.getName(), cta.getComponent().getClassName());
        assertEquals("10", cta.getStringExtra("goal_id"));
    }

    @Test
    public void programCarouselOpensTheOfferOfAProgramNotStarted() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = planTab();
        RecyclerView programs = (RecyclerView) view(dash, R.id.RecyclerView_program);
        // The first program card, for a program the user has not started, opens the offer with
        // program_id "1".
        Intent next = clicked(dash, programs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_head_list_w_state));
        assertEquals(CtaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("program_id"));
    }
}
