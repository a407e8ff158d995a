/*
 * Runs the four older coin shop activities through the same steps in a loop. The first test taps
 * the 500 and 10000 packs in each shop. It checks that the balance stays at the 500 a sign-in
 * leaves and that the local coin history table gets no rows. The second test types an unknown gift
 * code in each shop and checks that the most recent dialog is no longer showing afterwards.
 */
package ir.soldeno.mankan.IAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.sync.DBController;

/** The older coin shops sell packs through the store billing stand-ins, which answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class IabLegacyShopsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void packPurchaseStaysUnpaidInEveryLegacyShop() throws Exception {
        AppRun.signedIn(ctx);
        // Each shop in this list needs Img_ticket_500, Img_ticket_10000 and EditTxt_gift_code in
        // its layout; without them findViewById returns null and the click throws.
        for (Class<? extends Activity> type : java.util.List.of(IAB_Activity.class, IAB_Activity_bazaar.class,
                IAB_Activity_myket.class, IAB_Activity_new_bazaar.class)) {
            Activity shop = AppRun.open(type, new Intent(ctx, type));
            AppRun.settle(500);
            shop.findViewById(R.id.Img_ticket_500).performClick();
            shop.findViewById(R.id.Img_ticket_10000).performClick();
            AppRun.settle(500);
            // The shop's class name is the assertion message, so a failure names the shop.
            assertEquals(type.getSimpleName(), "500", new DBController(ctx).getLogsDetails_last().get("coin"));
        }
        // The coin history is read once after all four shops, between open() and close(); an empty
        // table means no purchase was recorded anywhere.
        DatabaseHandler_Coin history = new DatabaseHandler_Coin(ctx);
        history.open();
        assertTrue(history.getTableOfContent().isEmpty());
        history.close();
    }

    @Test
    public void unknownGiftCodeLeavesNoProgressShowingInEveryLegacyShop() throws Exception {
        AppRun.signedIn(ctx);
        for (Class<? extends Activity> type : java.util.List.of(IAB_Activity.class, IAB_Activity_bazaar.class,
                IAB_Activity_myket.class, IAB_Activity_new_bazaar.class)) {
            Activity shop = AppRun.open(type, new Intent(ctx, type));
            AppRun.settle(500);
            ((EditText) shop.findViewById(R.id.EditTxt_gift_code)).setText("NOGIFT");
            AppRun.settle(1500);
            // The dialog raised for the lookup must be dismissed once the unknown code is handled.
            assertFalse(type.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
