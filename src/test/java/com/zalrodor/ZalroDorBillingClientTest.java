/*
 * Robolectric tests for the billing SDK, run against the stub server. They cover an authority
 * purchase through method choice, the gateway page and its result to an unpaid receipt; an SKU
 * purchase's form; an SKU query; the adapter's remove; a transfer without a wallet id; and
 * error-body parsing. Each flow test starts a billing call on a plain FragmentActivity, rebuilds
 * the started intent as a LauncherActivity whose first fragment is the bottom sheet, and polls
 * with waitFor. Results come from background work, so waitFor advances the main looper's clock
 * between checks.
 */
package com.zalrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.billing.purchase.Purchase;
import com.zalrodor.contract.Contract;
import com.zalrodor.contract.Menu;
import com.zalrodor.contract.Wallet;
import com.zalrodor.billing.sku.SkuPurchased;
import com.zalrodor.billing.sku.SkuQueryParams;
import com.zalrodor.provider.R;
import com.zalrodor.provider.core.future.TaskResult;
import com.zalrodor.provider.core.network.methods.Method;
import com.zalrodor.provider.core.network.responses.HttpException;
import com.zalrodor.provider.model.response.Receipt;
import com.zalrodor.provider.view.adapters.ContractAdapter;
import com.zalrodor.provider.view.bottomSheets.MasterBottomSheet;
import com.zalrodor.provider.viewModel.ContractFragmentViewModel;
import com.zalrodor.toolbox.SdkExceptionParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZalroDorBillingClientTest {

    /**
     * A fresh host is built in setUp for each test. Billing calls start their screens from it, and
     * launch() reads the intents it started.
     */
    private FragmentActivity app;

    @Before
    public void setUp() {
        // The stub server must be up before any request is sent, including the one in
        // requestAuthority.
        StubServer.ensureStarted();
        // Android creates the manifest's content providers at start-up, Robolectric when one is first asked for.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("ir.soldeno.mankan.zalrodor-core").close();
        // setupActivity drives the activity through create, start and resume.
        app = Robolectric.setupActivity(FragmentActivity.class);
        // An installed app always has an icon; Robolectric's package manager has none unless given one.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.GRAY));
    }

    @Test
    public void authorityPurchaseShowsPaymentMethodsAndEndsUnpaid() throws Exception {
        // The amount 1000 requested here is echoed back later in the gateway result URI.
        String authority = requestAuthority(1000);
        // The queue has capacity 1, so the callback's add would throw IllegalStateException if a
        // second result arrived.
        BlockingQueue<TaskResult<Receipt>> results = new ArrayBlockingQueue<>(1);
        ZalroDorBillingClient.newBuilder(app).enableShowInvoice().build()
                .launchBillingFlow(Purchase.newBuilder().asAuthority(authority).build(), results::add);
        // Picks up the intent the billing flow started from app.
        LauncherActivity launcher = launch();
        // The bottom sheet is expected to be the launcher's only fragment.
        MasterBottomSheet sheet = (MasterBottomSheet) launcher.getSupportFragmentManager().getFragments().get(0);

        // A child count of 0 means the payment methods are not bound yet, so polling continues
        // until at least one row is laid out.
        RecyclerView methods = waitFor(() -> {
            RecyclerView list = find(sheet, R.id.recycler_view);
            return list != null && list.getChildCount() > 0 ? list : null;
        });
        // Choosing the first method is what brings up the pay button.
        methods.getChildAt(0).performClick();
        View pay = waitFor(() -> find(sheet, R.id.btn_pay));
        pay.performClick();
        // The card page of the gateway opens; its in-app gateway answers with the session, token and amount.
        Uri page = waitFor(() -> shadowOf(launcher).getNextStartedActivity()).getData();
        // Feeds the launcher the gateway's answer for request code 1002. The answer carries the
        // same authority, the token read from the opened page and the amount 1000.
        launcher.onActivityResult(1002, Activity.RESULT_OK, new Intent("com.zalrodor.provider.mpg.payment.result",
                Uri.parse("zmpg://result?id=" + authority + "&token=" + page.getQueryParameter("token") + "&amount=1000")));

        // If a failure arrives instead of a Success, this cast throws ClassCastException.
        Receipt receipt = ((TaskResult.Success<Receipt>) waitFor(results::poll)).getValue();
        // The gateway returned, yet the receipt is not successful, and the sheet shows the
        // status-false text.
        assertFalse(receipt.isSuccess());
        assertEquals(authority, receipt.getAuthority());
        TextView status = waitFor(() -> find(sheet, R.id.txt_status));
        assertEquals(app.getString(R.string.zp_sdk_status_false), status.getText().toString());
    }

    @Test
    public void skuPurchaseShowsItsForm() throws Exception {
        // Unlike the authority test, the invoice is not enabled here, and the result is ignored.
        ZalroDorBillingClient.newBuilder(app).build()
                .launchBillingFlow(Purchase.newBuilder().asSku("one_month").build(), result -> { });
        MasterBottomSheet sheet = (MasterBottomSheet) launch().getSupportFragmentManager().getFragments().get(0);

        EditText name = waitFor(() -> find(sheet, R.id.edt_name));
        assertEquals("نام (اجباری)", name.getHint().toString());
        // The description field must stay hidden for this SKU's form.
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.edt_description).getVisibility());
    }

    @Test
    public void querySkuPurchasedFindsNothingUnpaid() throws Exception {
        BlockingQueue<TaskResult<List<SkuPurchased>>> results = new ArrayBlockingQueue<>(1);
        ZalroDorBillingClient.newBuilder(app).build().querySkuPurchased(SkuQueryParams.newBuilder("merchant-1")
                .setSkuList(Arrays.asList("one_month", "twelve_month")).orderByMobile("09120000000").build(), results::add);

        // This is a plain timed poll that does not run the looper. A null after 20 seconds makes
        // the next line throw NullPointerException.
        TaskResult<List<SkuPurchased>> result = results.poll(20, TimeUnit.SECONDS);
        assertTrue(((TaskResult.Success<List<SkuPurchased>>) result).getValue().isEmpty());
    }

    @Test
    public void removeTakesTheItemOutOfTheAdapter() {
        Wallet first = new Wallet(1, "first", "IRR", "#ffffff", 10f);
        Wallet second = new Wallet(2, "second", "IRR", "#000000", 20f);
        // Removing the first of two wallets should leave one item and notify a removal at position
        // 0.
        ContractAdapter adapter = new ContractAdapter(new Wallet[]{first, second});
        // A one-element array lets the anonymous observer write to it; -1 means no removal was
        // reported.
        int[] removedAt = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int positionStart, int itemCount) { removedAt[0] = positionStart; }
        });

        adapter.remove(first);
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, removedAt[0]);
    }

    @Test
    public void transferWithoutAWalletIdDeliversAFailure() throws Exception {
        // The contract returns null from all three members.
        Contract contract = new Contract() {
            @Override public Menu getMenu() { return null; }
            @Override public Method getWalletList() { return null; }
            @Override public Method transfer(int walletIndex, String serializedParam) { return null; }
        };
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);
        // The wallet id is null. observeForever needs no lifecycle owner, and each emitted value
        // goes into the queue.
        new ContractFragmentViewModel(contract).transfer(null, "authority-1").observeForever(results::add);

        // The outcome is checked only through the value's toString prefix.
        assertTrue(waitFor(results::poll).toString().startsWith("Failure("));
    }

    @Test
    public void errorBodiesWithoutMetaOrErrorTypeGiveTheDefaultMessage() {
        String unknown = app.getString(R.string.zp_sdk_error_unknown);
        // An HTML 502 body is not JSON, so the parser falls back to the unknown-error text.
        SdkExceptionParser html = new SdkExceptionParser().parse(new HttpException(502, "<html>Bad Gateway</html>"));
        assertEquals(unknown, html.getZalroDorLocalMessage());
        // The body has meta but no error type, so the type stays null and the message is still the
        // default.
        SdkExceptionParser noType = new SdkExceptionParser().parse(new HttpException(400, "{\"meta\":{\"error_message\":[]}}"));
        assertNull(noType.getType());
        assertEquals(unknown, noType.getZalroDorLocalMessage());
    }

    /** What the merchant's server does before handing the authority to the app. */
    private static String requestAuthority(long amount) throws Exception {
        // setDoOutput makes this a POST. The merchant id matches the one used by the SKU query
        // test.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.zalrodor.com/pg/v4/payment/request.json").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"merchant_id\":\"merchant-1\",\"amount\":" + amount + ",\"description\":\"coins\"}").getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Captures the authority value: a body like {"data":{"authority":"A1"}} gives "A1". If the
        // pattern does not match, the whole body comes back unchanged.
        return body.replaceAll(".*\"authority\":\"([^\"]+)\".*", "$1");
    }

    private LauncherActivity launch() {
        // If nothing was started this is null, and buildActivity then gets a null intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LauncherActivity.class, started).setup().get();
    }

    private static <T extends View> T find(MasterBottomSheet sheet, int id) {
        // Returns null until the sheet has a view, so waitFor keeps polling instead of failing.
        return sheet.getView() == null ? null : sheet.getView().findViewById(id);
    }

    /** Runs the main looper (and its clock) until what gives a value. */
    private static <T> T waitFor(Callable<T> what) throws Exception {
        // Runs at most 300 rounds of 100 ms looper time plus a 50 ms real sleep. That is about 30
        // s of looper clock and at least 15 s of wall time before it times out.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = what.call();
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
