/*
 * Covers IAB_reDirect, which finishes at once and starts IAB_Noooma_Direct with the gift code it
 * received, and covers the direct coin shop itself. The shop tests cover the coin count on the
 * first open of a day, pack prices taken from the coin_num config in Store and paid through a
 * browser page, and gift, invite and discount codes. Each test seeds Store tables before opening
 * the shop with shop() and reads the balance with coins(), which takes the coin column of the
 * newest log row. Expected totals build on the 500 coins a sign-in leaves. inviteFromAnotherDevice
 * is also used by IabBazaarTest.
 */
package ir.soldeno.mankan.IAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;

import stubserver.Store;

/** IAB_reDirect and the direct (web payment) coin shop it opens for market "direct". */
@RunWith(RobolectricTestRunner.class)
public class IabDirectTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private IAB_Noooma_Direct shop() {
        IAB_Noooma_Direct shop = AppRun.open(IAB_Noooma_Direct.class,
                new Intent(ctx, IAB_Noooma_Direct.class).putExtra("gift_coin", "-"));
        AppRun.settle(1500);
        return shop;
    }

    private int coins() {
        return Integer.parseInt(new DBController(ctx).getLogsDetails_last().get("coin"));
    }

    /** An invite code of a user on another device, and this device a new one. */
    static String inviteFromAnotherDevice(Context ctx) {
        // A fresh ANDROID_ID on each call makes this device differ from any seen before; nanoTime
        // keeps the ids apart across tests in one JVM.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-" + System.nanoTime());
        String invite = "m-" + code(6);
        Map<String, String> inviter = new LinkedHashMap<>();
        inviter.put("unique_id", "inviter-" + invite);
        inviter.put("invite_code", invite);
        // The inviter's imei differs from this device, so the code counts as coming from another
        // device. The row is keyed by its unique_id in the invites table.
        inviter.put("imei", "another-device");
        Store.table("invites").put(inviter.get("unique_id"), inviter);
        return invite;
    }

    private static String code(int length) {
        // Writes nanoTime in base 36, upper-cased, and keeps its last length characters, the
        // fastest-changing digits. For a time whose base-36 form ends in 4K9ZQ2, code(6) returns
        // "4K9ZQ2".
        String time = Long.toString(System.nanoTime(), 36).toUpperCase();
        return time.substring(time.length() - length);
    }

    @Test
    public void reDirectOpensTheDirectShopWithTheGiftCode() throws Exception {
        AppRun.signedIn(ctx);
        Activity redirect = AppRun.open(IAB_reDirect.class, new Intent(ctx, IAB_reDirect.class).putExtra("gift_coin", "GIFT-12345"));
        // The redirect finishes right away, and AppRun.next then gives the activity it started.
        assertTrue(redirect.isFinishing());
        Activity shop = AppRun.next(redirect);
        assertTrue(shop instanceof IAB_Noooma_Direct);
        assertEquals("GIFT-12345", ((EditText) shop.findViewById(R.id.EditTxt_gift_code)).getText().toString());
    }

    @Test
    public void firstOpenOfTheDayShowsTheCoins() throws Exception {
        AppRun.signedIn(ctx);
        // Setting perdate on every logs row to a long-past date makes this open the first of the
        // day.
        new DBController(ctx).getWritableDatabase().execSQL("UPDATE logs SET perdate = ?", new Object[]{"1390/01/01 10:00:00"});
        IAB_Noooma_Direct shop = shop();
        assertEquals("500", ((TextView) shop.findViewById(R.id.TxtCoinNum)).getText().toString());
    }

    @Test
    public void packsShowTheServerPriceAndPayInTheBrowserWithoutCoinsOnReturn() throws Exception {
        AppRun.signedIn(ctx);
        Map<String, String> prices = Store.config("coin_num").get(0);
        // put returns the previous price, which the finally block puts back so other tests read
        // the config as it was.
        String old = prices.put("coin_2000", "6900");
        try {
            IAB_Noooma_Direct shop = shop();
            assertEquals("6900 تومان", ((TextView) shop.findViewById(R.id.CoinNum_2)).getText().toString());
            shop.findViewById(R.id.Img_ticket_2000).performClick();
            // The pack tap starts an ACTION_VIEW intent: payment happens in the browser, with the
            // price as the Amount query parameter.
            Intent browser = shadowOf(shop).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            Uri page = browser.getData();
            assertEquals("6900", page.getQueryParameter("Amount"));

            // The stand-in's payment page leads back to the app without Status=100: no coins.
            String html;
            // The payment page is fetched over HTTP from the exact URL the shop built.
            try (InputStream in = new URL(page.toString()).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The greedy leading .* makes the group capture the last href in the page, which
            // becomes the return intent's data; with no href the page text stays as it was.
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1")));
            // The app's manifest must route that return link to IAB_Noooma_Direct.
            assertEquals(IAB_Noooma_Direct.class.getName(),
                    ctx.getPackageManager().resolveActivity(back, 0).activityInfo.name);
            // The return is replayed by opening the shop with the link's intent, which is how the
            // balance after the return is checked.
            AppRun.open(IAB_Noooma_Direct.class, back.setClass(ctx, IAB_Noooma_Direct.class));
            AppRun.settle(500);
            assertEquals(500, coins());
        } finally {
            prices.put("coin_2000", old);
        }
    }

    @Test
    public void giftCodeAddsItsCoinsAndAHistoryRowOnceUnknownCodeNothing() throws Exception {
        AppRun.signedIn(ctx);
        String gift = code(6);
        Map<String, String> row = new LinkedHashMap<>();
        // Store.next supplies the table's next id, and the row is keyed by the code itself.
        // coin_user_number starts at 5 and drops by one on a redemption, as checked below.
        row.put("id", String.valueOf(Store.next("gift_codes")));
        row.put("coin_gift", gift);
        row.put("coin_number", "300");
        row.put("coin_user_number", "5");
        row.put("coin_type", "public");
        row.put("coin_active", "true");
        row.put("unique_id", "");
        Store.table("gift_codes").put(gift, row);

        IAB_Noooma_Direct shop = shop();
        EditText field = shop.findViewById(R.id.EditTxt_gift_code);
        field.setText(gift);
        AppRun.settle(1500);
        // 500 + 300 = 800. row is the same map Store holds, so the shop's update of
        // coin_user_number from 5 to 4 shows here.
        assertEquals(800, coins());
        assertEquals("4", row.get("coin_user_number"));

        // An unknown code, then the same gift again: neither changes the balance, so a gift pays
        // once per user.
        field.setText(code(6));
        AppRun.settle(1500);
        field.setText(gift);
        AppRun.settle(1500);
        assertEquals(800, coins());

        shop.findViewById(R.id.TxtCoinReport).performClick();
        ListView history = ShadowDialog.getLatestDialog().findViewById(R.id.ListView);
        // Exactly one history row: the repeat and the unknown code left none.
        assertEquals(1, history.getAdapter().getCount());
        @SuppressWarnings("unchecked")
        HashMap<String, Object> item = (HashMap<String, Object>) history.getAdapter().getItem(0);
        assertEquals("+300", item.get("coin"));
    }

    @Test
    public void inviteCodeFromAnotherDeviceGivesTwoHundredCoinsOnce() throws Exception {
        AppRun.signedIn(ctx);
        String invite = inviteFromAnotherDevice(ctx);

        IAB_Noooma_Direct shop = shop();
        EditText field = shop.findViewById(R.id.EditTxt_invite_code);
        field.setText(invite);
        AppRun.settle(2000);
        // 500 + 200 = 700. Clearing and retyping the same code below must not pay a second time.
        assertEquals(700, coins());
        field.setText("");
        field.setText(invite);
        AppRun.settle(2000);
        assertEquals(700, coins());
    }

    @Test
    public void discountCodeLowersThePackPrice() throws Exception {
        AppRun.signedIn(ctx);
        String discount = code(8);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(Store.next("discount_codes")));
        row.put("discount_code", discount);
        row.put("coin_id", "coin_5000");
        row.put("percent", "20");
        row.put("date_time", "2030-01-01 00:00:00");
        Store.table("discount_codes").put(discount, row);

        IAB_Noooma_Direct shop = shop();
        // The expected price follows whatever coin_5000 costs in Store. 20 percent off is price *
        // 80 / 100 in integer arithmetic, so 10000 becomes 8000 and 9999 becomes 7999.
        String price = Store.config("coin_num").get(0).get("coin_5000");
        String lowered = String.valueOf(Integer.parseInt(price) * 80 / 100);
        ((EditText) shop.findViewById(R.id.EditTxt_discount)).setText(discount);
        AppRun.settle(1500);
        assertEquals(lowered + " تومان", ((TextView) shop.findViewById(R.id.CoinNum_3)).getText().toString());
        shop.findViewById(R.id.Img_ticket_5000).performClick();
        // The lowered price is also the Amount the browser page is asked to charge.
        assertEquals(lowered, shadowOf(shop).getNextStartedActivity().getData().getQueryParameter("Amount"));
    }
}
