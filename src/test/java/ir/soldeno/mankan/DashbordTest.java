/*
 * Opens the dashboard as a signed-in user and exercises its own controls. The home panel inside
 * frame_container repeats some view ids, so own() looks ids up only in the frame's siblings. Tabs
 * are checked through the fragment manager by tag, quick-add items through the intents they start,
 * back-to-exit through the finishing state across a timed gap, and invite rewards by seeding the
 * stub server's invite table before the dashboard opens and reading the day's coin total once it
 * has settled.
 */
package ir.soldeno.mankan;

import ir.soldeno.mankan.AppRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Home.Magazine_Panel;
import ir.soldeno.mankan.Home.Plan_Panel;
import ir.soldeno.mankan.food.FoodList;
import ir.soldeno.mankan.remember.remember_activity;
import ir.soldeno.mankan.sync.DBController;
import stubserver.Store;

/** The dashboard of a signed-in user: its tabs, the quick-add menu, back-twice-to-exit and invite coins. */
@RunWith(RobolectricTestRunner.class)
public class DashbordTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private _Dashbord dashboard() throws Exception {
        AppRun.signedIn(app);
        // The content provider that gives Picasso.get() its context (Robolectric starts none from the manifest).
        AppRun.picasso();
        return AppRun.open(_Dashbord.class, new Intent(app, _Dashbord.class));
    }

    /** The dashboard's own view (the home panel inside the tab frame has views of the same ids). */
    private static View own(_Dashbord dash, int id) {
        // The siblings of the tab frame hold the dashboard's own controls.
        ViewGroup root = (ViewGroup) dash.findViewById(R.id.frame_container).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // The frame itself is skipped, so a panel view with the same id is never returned; the
            // first matching sibling wins.
            if (child.getId() != R.id.frame_container && child.findViewById(id) != null) return child.findViewById(id);
        }
        // Reached only when no sibling holds the id.
        return null;
    }

    @Test
    public void tabsSwitchThePanels() throws Exception {
        _Dashbord dash = dashboard();
        FragmentManager fm = dash.getSupportFragmentManager();
        own(dash, R.id.plan_Tap).performClick();
        // Tab switches are fragment transactions, run here so that the tag lookup sees them.
        fm.executePendingTransactions();
        Fragment plan = fm.findFragmentByTag("two");
        assertTrue(plan instanceof Plan_Panel);
        // The plan panel, tagged "two", is attached and not detached.
        assertTrue(plan.isAdded() && !plan.isDetached());
        own(dash, R.id.online_Tap).performClick();
        fm.executePendingTransactions();
        assertTrue(fm.findFragmentByTag("five") instanceof Magazine_Panel);
        // Switching to the magazine tab detaches the plan panel rather than removing it, so the
        // same instance is kept.
        assertTrue(plan.isDetached());
        AppRun.settle(1500); // the panels' feeds answer within this test
    }

    @Test
    public void quickAddItemsOpenTheirScreens() throws Exception {
        _Dashbord dash = dashboard();
        // Drops starts recorded while the dashboard opened, so each read below matches its own
        // tap.
        shadowOf(dash).clearNextStartedActivities();
        String today = PersianDate.getCurrentShamsidate();
        // Opens the quick-add menu that holds the items below.
        own(dash, R.id.Txt_Goal_Back).performClick();
        int[] items = {R.id.relative_fab_1, R.id.relative_fab_2, R.id.relative_fab_5, R.id.relative_fab_6};
        // Index 1 (fab_2) opens the activity category 17, and the other three open the food
        // category 13.
        int[] categories = {13, 17, 13, 13};
        for (int i = 0; i < items.length; i++) {
            own(dash, items[i]).performClick();
            Intent in = shadowOf(dash).getNextStartedActivity();
            assertEquals(FoodList.class.getName(), in.getComponent().getClassName());
            assertEquals(categories[i], in.getIntExtra("category", 0));
            assertEquals(today, in.getStringExtra("date"));
            // Only fab_5 asks for speech input and only fab_6 for the barcode scanner.
            assertEquals(i == 2, in.getBooleanExtra("speech", false));
            assertEquals(i == 3, in.getBooleanExtra("barcode", false));
        }
        own(dash, R.id.relative_fab_4).performClick();
        assertEquals(remember_activity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        _Dashbord dash = dashboard();
        // The first back only shows the exit toast.
        dash.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(dash.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
        // 2.5 s passes the two-second window, so the next back counts as a first press again.
        AppRun.settle(2500);
        dash.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(dash.isFinishing());
        // Pressed within the window, the second back finishes the dashboard.
        dash.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void unusedInvitesEarnCoinsAndAreMarkedUsed() throws Exception {
        String uid = AppRun.signedIn(app);
        // Seeding is done under the store's lock, and Store.next supplies each new row id.
        synchronized (Store.lock()) {
            for (int i = 0; i < 2; i++) {
                String id = String.valueOf(Store.next("invite_uses"));
                // Two invites by this user, both with "use" at "0"; the Map.of result is copied
                // into a HashMap because Map.of is immutable.
                Store.table("invite_uses").put(id, new HashMap<>(Map.of("id", id, "inviter", uid, "use", "0")));
            }
        }
        AppRun.open(_Dashbord.class, new Intent(app, _Dashbord.class));
        AppRun.settle(2000);
        String today = PersianDate.getCurrentShamsidate();
        // With both invites rewarded, the day's coin total reads 900.
        assertEquals("900", new DBController(app).getLogsDetails(today, today).get("coin"));
        // Every invite row of this user is now marked used, so it is not rewarded again.
        for (Map<String, String> row : Store.select("invite_uses", "inviter", uid)) assertEquals("1", row.get("use"));
    }
}
