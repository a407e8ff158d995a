/*
 * Hosts a four-tab ViewPager with a TabPageIndicator above it. An inner adapter builds one child
 * fragment per position, and the indicator opens on load_page. Each page selection repaints the
 * tab backgrounds through ClearTabsDrawable, which reads the indicator's child views, so it must
 * run only after the indicator is bound to the pager. A network check is also offered.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ir.soldeno.mankan.FatFragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.WorkoutOfDay_Fragment;
import ir.soldeno.mankan.adapter.TabPageIndicator;
import ir.soldeno.mankan.workout.workout_lib;
import ir.soldeno.mankan.z_imankansiteFragment;

import java.util.Locale;

public class WorkoutPager extends Fragment {

	public View rootView;

	/**
	 * Index of the tab shown first; it must stay within 0 to 3 because ClearTabsDrawable indexes a
	 * four-element array with it.
	 */
	public int load_page = 0;
	WebView webView;
	public MenuItem MHome, MRefresh;
	ViewPager pager;
	private FragmentPagerAdapter adapter;
	TabPageIndicator indicator;
    public String[] CONTENT;
    /**
     * currentFragment holds whichever fragment getItem built last, which may be an adjacent page
     * rather than the visible one; extraFragment is set only for the last position.
     */
    public Fragment extraFragment, currentFragment;


    public WorkoutPager() {}

    /**
     * When the framework re-creates this fragment it uses the empty constructor, so load_page then
     * falls back to 0.
     */
    @SuppressLint("ValidFragment")
	public WorkoutPager(int load_page)
    {
        this.load_page = load_page;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();


        System.gc();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.pager_fitness, container, false);


        CONTENT = new String[] {
                "    \u0641\u0639\u0627\u0644\u06cc\u062a \u0631\u0648\u0632\u0627\u0646\u0647     ",
                "       \u062a\u0645\u0631\u06cc\u0646\u0627\u062a \u0648\u0631\u0632\u0634\u06cc      ",
                "      \u062f\u0631\u0635\u062f \u0686\u0631\u0628\u06cc \u0628\u062f\u0646      ",
                "      \ufc5f       "};

        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        // This second inflation replaces rootView, so the layout built from the StyledIndicators
        // theme is the one that gets returned.
        rootView = inflater.cloneInContext(contextThemeWrapper)
                .inflate(R.layout.pager_fitness, container, false);

        // The child fragment manager nests the page fragments inside this fragment.
        adapter = new GoogleMusicAdapter(getChildFragmentManager());
        pager = (ViewPager)rootView.findViewById(R.id.pager);
        pager.setAdapter(adapter);


        indicator = (TabPageIndicator)rootView.findViewById(R.id.indicator);
        // The indicator is bound before the tab is selected and repainted, so that
        // ClearTabsDrawable finds its tabs.
        indicator.setViewPager(pager);
        indicator.setCurrentItem(load_page);


        ClearTabsDrawable(load_page);

        intialize();

        return rootView;
	}


	@SuppressLint("SetJavaScriptEnabled")
	public void intialize() {
		
		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

	        @Override
	        public void onPageScrollStateChanged(int state) {	        	
	        }

	        @Override
	        public void onPageScrolled(int arg0, float arg1, int arg2) {
	        }

	        @Override
	        public void onPageSelected(int page) {
	        	ClearTabsDrawable(page);
	        }

	    };

		// Only selection matters here; the scroll callbacks are left empty.
		pager.setOnPageChangeListener(pageChangeListener);		


	}

    // Resets every tab to the unselected background, then highlights the selected tab.
    public void ClearTabsDrawable(int isPage){


        ((LinearLayout) indicator.getChildAt(0)).getChildAt(0).setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
        ((LinearLayout)indicator.getChildAt(0)).getChildAt(1).setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
        ((LinearLayout) indicator.getChildAt(0)).getChildAt(2).setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
        ((LinearLayout)indicator.getChildAt(0)).getChildAt(3).setBackgroundResource(R.drawable.vpi__tab_unselected_holo);

        // The selected drawable is looked up by page, so page 2 gets indicator_fat and pages 0 and
        // 1 share indicator_skl. A page outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        int[] iArray = { R.drawable.indicator_skl,R.drawable.indicator_skl, R.drawable.indicator_fat,
                R.drawable.vpi__tab_selected_holo };

        ((LinearLayout) indicator.getChildAt(0)).getChildAt(isPage)
                .setBackgroundResource(iArray[isPage]);

                }


    public void SetCurrentPage(int page)
    {
        indicator.setCurrentItem(page);
    }


    class GoogleMusicAdapter extends FragmentPagerAdapter {

		public GoogleMusicAdapter(FragmentManager fm) {

			super(fm);

		}


		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 2 map to fixed fragments, and every other position gets the site
			// fragment. With getCount at 4, that other position can only be 3.
			if(position == 0){
                currentFragment = new WorkoutOfDay_Fragment();
            }else if(position == 1){
                currentFragment = new workout_lib();
            }else if(position ==2){
                currentFragment = new FatFragment();
            }else{
                currentFragment = extraFragment = new z_imankansiteFragment(4);
            }
			
			return currentFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range, and the English locale gives locale-independent
			// upper-casing.
			return CONTENT[position % CONTENT.length].toUpperCase(new Locale("en"));
		}

		@Override
		public int getCount() {
			// The tab count follows CONTENT, which holds four titles.
			return CONTENT.length;
		}
	}

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, where netInfo is null, and true while
        // connected or connecting.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
