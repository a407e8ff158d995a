/*
 * Tests the dashboard's fifth tab, fed by the magazine and shop site the tests serve. Every test
 * starts through magazineTab or an equivalent: sign in, open the dashboard, tap the online tab and
 * wait for the feeds. The helpers then look up views inside the fragment tagged "five". The tests
 * check feed counts, the category filter, price binding for a product with no sale price, the
 * daily quiz gate and the offline retry path.
 */
package ir.soldeno.mankan.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.IAB.QuizActivity;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.adapter.ProductAdapter;

/** The dashboard's magazine tab (Magazine_Panel), fed by the magazine and shop site's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MagazinePanelTest {

    /**
     * Taps the online tab and waits 3000 ms so the banner, post and product requests can answer
     * before the counts are read.
     */
    private static _Dashbord magazineTab() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = Dashboard.open();
        dash.findViewById(R.id.online_Tap).performClick();
        AppRun.settle(3000);
        return dash;
    }

    /**
     * Views are looked up inside the tab fragment, not the activity, so ids repeated in other tabs
     * do not clash.
     */
    private static View view(_Dashbord dash, int id) {
        return Dashboard.tab(dash, "five").getView().findViewById(id);
    }

    /**
     * The count comes from the list's adapter, not its laid-out children, so rows off screen are
     * included.
     */
    private static int items(_Dashbord dash, int list) {
        return ((RecyclerView) view(dash, list)).getAdapter().getItemCount();
    }

    /**
     * Taps the title of the category row at a position, then waits 2000 ms while the post list is
     * fetched again. The holder must already be laid out, or findViewHolderForAdapterPosition
     * returns null.
     */
    private static void chip(_Dashbord dash, int position) {
        ((RecyclerView) view(dash, R.id.RecyclerView_Category)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.text_title).performClick();
        AppRun.settle(2000);
    }

    /**
     * The toast uses a custom view, so its message is read from that view's text child rather than
     * from the toast itself.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void showsTheBannersPostsAndProductsOfTheSite() throws Exception {
        _Dashbord dash = magazineTab();
        // The expected counts, 2 banners, 10 posts, 7 shop products and 3 offers, are what the
        // served feeds hold.
        assertEquals(2, ((ViewPager2) view(dash, R.id.bannerViewPager)).getAdapter().getItemCount());
        assertEquals(10, items(dash, R.id.RecyclerView_magazine));
        assertEquals(7, items(dash, R.id.RecyclerView_shop));
        assertEquals(3, items(dash, R.id.RecyclerView_offer_shop));
        assertFalse(((TextView) view(dash, R.id.LatestPost1).findViewById(R.id.post_title)).getText().toString().isEmpty());
    }

    @Test
    public void aProductWithoutASalePriceShowsItsPriceWithoutADiscount() throws Exception {
        _Dashbord dash = magazineTab();
        // A product row as the adapter reads it. sale_price is empty, so there is no sale to show.
        HashMap<String, Object> product = new HashMap<>();
        product.put("ID", "1");
        product.put("post_title", "دمبل");
        product.put("img_url", "https://fitmag.example/img/1.jpg");
        product.put("post_name", "dumbbell");
        product.put("price", "150,000");
        product.put("stock", "instock");
        product.put("regular_price", "200,000");
        product.put("sale_price", "");
        RecyclerView offers = (RecyclerView) view(dash, R.id.RecyclerView_offer_shop);
        // The adapter is built by hand with this single row. The offers list is only the parent
        // passed to onCreateViewHolder.
        ProductAdapter adapter = new ProductAdapter(dash, Collections.singletonList(product), false, true, "Mankan-Mag-Off");
        ProductAdapter.ViewHolder row = adapter.onCreateViewHolder(offers, 0);
        adapter.onBindViewHolder(row, 0);
        // With no sale price, the text shows the price field followed by the currency word. The
        // offer button stays INVISIBLE rather than showing a discount.
        assertEquals("150,000 تومان", ((TextView) row.itemView.findViewById(R.id.Product_price)).getText().toString());
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.Product_offer_btn).getVisibility());
    }

    @Test
    public void categoryChipFiltersThePostsAndTappingItAgainShowsAll() throws Exception {
        _Dashbord dash = magazineTab();
        // Tapping the chip at position 2 narrows the posts to that category, 2 rows. A second tap
        // on the same chip clears the filter, back to all 10.
        chip(dash, 2);
        assertEquals(2, items(dash, R.id.RecyclerView_magazine));
        chip(dash, 2);
        assertEquals(10, items(dash, R.id.RecyclerView_magazine));
    }

    @Test
    public void dailyQuizOpensOnlyWhileTodaysQuizIsOpen() throws Exception {
        _Dashbord dash = magazineTab();
        // commit() writes synchronously, so the click that follows already reads quiz_reset as
        // false.
        dash.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putBoolean("quiz_reset", false).commit();
        view(dash, R.id.RelativeQuiz).performClick();
        // While the flag is false, the quiz tile starts nothing and only shows the
        // already-answered toast.
        assertNull(shadowOf(dash).getNextStartedActivity());
        assertEquals("کوییز امروز رو پاسخ دادی!", toast());
        dash.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putBoolean("quiz_reset", true).commit();
        view(dash, R.id.RelativeQuiz).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsRetryWhichLoadsTheFeedsOnceOnline() throws Exception {
        Dashboard.signedIn();
        _Dashbord dash = Dashboard.open();
        // The active network is saved before it is cleared, so it can be put back for the retry.
        ConnectivityManager cm = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, opening the tab shows the no-internet layout and hides the main
        // scroll view.
        shadowOf(cm).setActiveNetworkInfo(null);
        dash.findViewById(R.id.online_Tap).performClick();
        AppRun.settle(1000);
        assertEquals(View.VISIBLE, view(dash, R.id.layout_no_internet).getVisibility());
        assertEquals(View.GONE, view(dash, R.id.Scroll_Main).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Retry re-checks the network and, now online, loads the feeds. The 3000 ms wait lets the
        // post list reach its full 10 rows.
        view(dash, R.id.btn_retry).performClick();
        AppRun.settle(3000);
        assertEquals(View.GONE, view(dash, R.id.layout_no_internet).getVisibility());
        assertEquals(10, items(dash, R.id.RecyclerView_magazine));
    }
}
