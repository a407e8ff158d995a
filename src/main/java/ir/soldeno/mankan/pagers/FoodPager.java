/*
 * Shows a four-page tabbed pager of child fragments. onCreateView builds the tab titles, inflates
 * the layout through a themed inflater, attaches an adapter to the ViewPager and binds the
 * TabPageIndicator to it, then selects the page given at construction. A page-change listener
 * calls ClearTabsDrawable on every selection to repaint the tab backgrounds and scroll the tab
 * strip. The adapter's count and titles both come from CONTENT, so CONTENT must be filled before
 * the adapter is attached. ClearTabsDrawable's fixed child indices 0 to 3 and its four-entry
 * selector array assume exactly four tabs.
 */
package ir.soldeno.mankan.pagers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.soldeno.mankan.CaloriFragment;
import ir.soldeno.mankan.CaloriofDay_Fragment;
import ir.soldeno.mankan.FoodFragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.TabPageIndicator;
import ir.soldeno.mankan.z_imankansiteFragment;

import java.util.Locale;

public class FoodPager extends Fragment {
    /**
     * Index of the page opened first, 0 unless set by the one-argument constructor; it indexes the
     * selector array in ClearTabsDrawable, so it must be 0 to 3.
     */
    public int load_page = 0;
    /**
     * Last fragment the adapter created; g is set only when the fourth page is created.
     */
    public Fragment f;
    public String[] CONTENT;
    public View rootView;
    public Fragment g;
    private FragmentPagerAdapter adapter;
    ViewPager pager;
    TabPageIndicator indicator;

    public FoodPager() {
    }

    /**
     * When Android recreates the fragment it uses the no-argument constructor, so load_page falls
     * back to 0.
     */
    @SuppressLint("ValidFragment")
    public FoodPager(final int load_page) {
        this.load_page = load_page;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.rootView = inflater
                .inflate(R.layout.pager_fitness, container, false);

        // Four titles padded with spaces; the array's length also fixes the page count.
        CONTENT = new String[]{
                "    " +
                "\u0628\u0634\u0642\u0640\u0627\u0628 \u063a\u0640\u0630\u0627\u06cc \u0645\u0646"
                        + "    ",
                "    "
                        + "کالری شمار" + "    ",
                "    " +
                "متابولیسم پایه" + "   ",
                "    " + "\uFC5F" + "     ",
        };
        // Views inflated through the cloned inflater pick up the StyledIndicators theme; this
        // second inflation replaces rootView.
        final Context contextThemeWrapper = new ContextThemeWrapper(
                getActivity(), R.style.StyledIndicators);// change theme
        LayoutInflater localInflater = inflater
                .cloneInContext(contextThemeWrapper);
        this.rootView = localInflater.inflate(R.layout.pager_fitness,
                container, false);
        // Child fragment manager, since the pages are nested inside this fragment.
        this.adapter = new GoogleMusicAdapter(getChildFragmentManager());
        this.pager = (ViewPager) this.rootView.findViewById(R.id.pager);
        this.pager.setAdapter(this.adapter);
        this.indicator = (TabPageIndicator) this.rootView.findViewById(R.id.indicator);
        this.indicator.setViewPager(this.pager);
        this.indicator.setCurrentItem(this.load_page);
        // The listener is only registered later in intialize, so the first highlight must be
        // applied directly here.
        this.ClearTabsDrawable(this.load_page);

        intialize();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    class GoogleMusicAdapter extends FragmentPagerAdapter {
        public GoogleMusicAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // Positions 0 to 2 map to fixed fragments; any other position builds the fourth
            // fragment with argument 2.
            if (position == 0)
                f = new FoodFragment();
            else if (position == 1)
                f = new CaloriofDay_Fragment();
            else if (position == 2)
                f = new CaloriFragment();
            else {
                g = f = new z_imankansiteFragment(2);
                return g;
            }

            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the array, e.g. position 5 gives 5 % 4 = 1.
            return CONTENT[position % CONTENT.length].toUpperCase(new Locale("en"));
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void intialize() {
        // Only onPageSelected reacts; the other two callbacks are empty.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(final int state) {

            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                ClearTabsDrawable(position);
            }
        });
    }


    // Tabs
    public void ClearTabsDrawable(final int position) {

        ((LinearLayout) indicator.getChildAt(0)).getChildAt(0)
                .setBackgroundResource(R.drawable.vpi__tab_unselected_holo);

        ((LinearLayout) indicator.getChildAt(0)).getChildAt(1)
                .setBackgroundResource(R.drawable.vpi__tab_unselected_holo);

        ((LinearLayout) indicator.getChildAt(0)).getChildAt(2)
                .setBackgroundResource(R.drawable.vpi__tab_unselected_holo);

        ((LinearLayout) indicator.getChildAt(0)).getChildAt(3)
                .setBackgroundResource(R.drawable.vpi__tab_unselected_holo);

        // The four calls above reset every tab to the unselected background, clearing the previous
        // highlight. This array then picks the selected background by position: indicator_calori
        // for tabs 0 to 2, and vpi__tab_selected_holo for tab 3.
        final int[] selectors = {R.drawable.indicator_calori,
                R.drawable.indicator_calori, R.drawable.indicator_calori,
                R.drawable.vpi__tab_selected_holo,
        };

        ((LinearLayout) indicator.getChildAt(0)).getChildAt(position)
                .setBackgroundResource(selectors[position]);

        // Positions 0 and 1 scroll the tab strip to its start; positions 2 and 3 pass a large x
        // offset to move it toward the far end.
        if (position < 2)
            indicator.smoothScrollTo(0, 0);
        else
            indicator.smoothScrollTo(20000, 0);

    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null;
     * it needs an attached activity.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Needs onCreateView to have run first, because indicator is null until then.
     */
    public void SetCurrentPage(int position) {
        indicator.setCurrentItem(position);
    }
}
