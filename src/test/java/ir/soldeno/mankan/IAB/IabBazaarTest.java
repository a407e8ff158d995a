/*
 * Drives the IabBazaar premium shop after a sign-in that leaves 500 coins. A store purchase leaves
 * coins, premium state, the premium table and the status text as they were. Paying premium with
 * coins costs 3000 of them and writes a premium row with period 1. An invite code from another
 * device adds 200 coins and empties its field. With 2999 coins every pay-with-coins row is hidden.
 * shop() opens the shop the same way for every test and waits for it to load, and coins() reads
 * the balance.
 */
package ir.soldeno.mankan.IAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.coinCalculator;
import ir.soldeno.mankan.sync.DBController;

import stubserver.Store;

/** The Bazaar premium shop: the store answers unpaid; premium can be paid with the app's coins. */
@RunWith(RobolectricTestRunner.class)
public class IabBazaarTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private IabBazaar shop() {
        IabBazaar shop = AppRun.open(IabBazaar.class, new Intent(ctx, IabBazaar.class).putExtra("gift_coin", "-"));
        AppRun.settle(1500);
        return shop;
    }

    private int coins() {
        // The balance is the coin column of the newest log row, so each check sees the last write.
        // parseInt throws if that column is not a whole number.
        return Integer.parseInt(new DBController(ctx).getLogsDetails_last().get("coin"));
    }

    @Test
    public void storePurchaseLeavesCoinsAndPremiumUnchanged() throws Exception {
        String uid = AppRun.signedIn(ctx);
        IabBazaar shop = shop();
        shop.findViewById(R.id.linrear_payment_1).performClick();
        AppRun.settle(1000);
        // 500 is the balance after sign-in; the unpaid store answer adds nothing to it.
        assertEquals(500, coins());
        assertFalse(new PremiumCalculator().ifPremium());
        assertTrue(Store.select("premium", "unique_id", uid).isEmpty());
        assertEquals("بدون اشتراک", ((TextView) shop.findViewById(R.id.txt_permium)).getText().toString());
    }

    @Test
    public void premiumPaidWithCoinsIsRecordedAndTheCoinsDeducted() throws Exception {
        String uid = AppRun.signedIn(ctx);
        // 5000 coins is enough for the first coin payment: 5000 - 3000 leaves the 2000 asserted
        // below.
        new coinCalculator().setCoin(5000);
        IabBazaar shop = shop();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.relative_coin_payment_1).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.relative_coin_payment_2).getVisibility());
        shop.findViewById(R.id.txt_payment_by_coin_btn_1).performClick();
        // The payment runs only after the confirm dialog's button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.TxtAdd_coin_lose).performClick();
        AppRun.settle(2000);
        // The premium row is looked up in the Store by the signed-in unique_id.
        assertEquals("1", Store.select("premium", "unique_id", uid).get(0).get("period"));
        assertEquals(2000, coins());
        assertTrue(new PremiumCalculator().ifPremium());
        assertTrue(((TextView) shop.findViewById(R.id.txt_permium)).getText().toString().startsWith("فعال تا"));
    }

    @Test
    public void inviteCodeFromAnotherDeviceGivesTwoHundredCoinsAndClearsItsField() throws Exception {
        AppRun.signedIn(ctx);
        String invite = IabDirectTest.inviteFromAnotherDevice(ctx);

        IabBazaar shop = shop();
        EditText field = shop.findViewById(R.id.EditTxt_invite_code);
        field.setText(invite);
        AppRun.settle(2000);
        // The 500 from sign-in plus the 200-coin invite reward gives 700.
        assertEquals(700, coins());
        assertEquals("", field.getText().toString());
    }

    @Test
    public void tooFewCoinsHideThePayWithCoinsButtons() throws Exception {
        AppRun.signedIn(ctx);
        // 2999 is one coin short of the 3000 the first coin payment took above, so every coin
        // payment row stays hidden.
        new coinCalculator().setCoin(2999);
        IabBazaar shop = shop();
        assertEquals("بدون اشتراک", ((TextView) shop.findViewById(R.id.txt_permium)).getText().toString());
        for (int id : new int[]{R.id.relative_coin_payment_1, R.id.relative_coin_payment_2, R.id.relative_coin_payment_3}) {
            assertEquals(View.GONE, shop.findViewById(id).getVisibility());
        }
    }
}
