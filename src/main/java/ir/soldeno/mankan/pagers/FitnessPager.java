/*
 * Shows four tabbed pages, three measurement fragments followed by a z_imankansiteFragment built
 * with 1. onCreateView inflates the layout with the StyledIndicators theme, installs
 * GoogleMusicAdapter on the child fragment manager, binds the TabPageIndicator and jumps to
 * load_page; intialize then registers a listener so each selection repaints the tab backgrounds
 * through ClearTabsDrawable. isOnline reports connectivity from the system ConnectivityManager.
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
import android.webkit.WebView;
import android.widget.LinearLayout;

import ir.soldeno.mankan.BmiFragment;
import ir.soldeno.mankan.OstokhanFragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.WeightFragment;
import ir.soldeno.mankan.adapter.TabPageIndicator;
import ir.soldeno.mankan.z_imankansiteFragment;

import java.util.Locale;

public class FitnessPager extends Fragment {
	public Fragment f;
	public Fragment g;
	public int load_page = 0;
	WebView webView;

	public FitnessPager() {

	}

	/**
	 * load_page is meant to be a tab index from 0 to 3; the system recreates fragments through the
	 * empty constructor, which leaves it at 0.
	 */
	@SuppressLint("ValidFragment")
	public FitnessPager(int i) {
		load_page = i;
	}

	TabPageIndicator indicator;

	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = _inflater.inflate(R.layout.pager_fitness, _container, false);

		// Four titles, so getCount returns 4 and positions run 0 to 3.
		CONTENT = new String[] { "      آنالیــز وزن      ",
				"    شاخص توده بدنی    ", "    استخوان بندی    ", "      \ufc5f       " };
		_inflater = _inflater.cloneInContext(new ContextThemeWrapper(
				getActivity(), R.style.StyledIndicators));
		rootView = _inflater
				.inflate(R.layout.pager_fitness, _container, false);

		adapter = new GoogleMusicAdapter(getChildFragmentManager());
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setCurrentItem(load_page);
		ClearTabsDrawable(load_page);
		intialize();

		return rootView;
	}

	ViewPager pager;
	private FragmentPagerAdapter adapter;
	public View rootView;

	public String[] CONTENT;

	class GoogleMusicAdapter extends FragmentPagerAdapter {
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so f
		 * holds the most recently created page rather than the visible one; g is set only for
		 * position 3 and above.
		 */
		@Override
		public Fragment getItem(int position) {
			try {
				if (position == 0) {
					f = new WeightFragment();
				} else if (position == 1) {
					f = new BmiFragment();
				} else if (position == 2) {
					f = new OstokhanFragment();
				} else {
					g = f = new z_imankansiteFragment(
							1);
					return g;
				}
				return f;
			} catch (Exception e) {
				// If creating a page fragment throws, a BmiFragment is shown in its place.
				f = new BmiFragment();
				return f;
			}

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase(new Locale(
					"en"));
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	public void intialize() {

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				ClearTabsDrawable(arg0);

			}
		});

	}

	public void ClearTabsDrawable(int Page) {

		// Indexed by page: 0 and 1 both use indicator_bmi, 2 uses indicator_skl and 3
		// vpi__tab_selected_holo. Selecting page 2 first resets all four tabs to unselected, then
		// gives tab 2 indicator_skl.
		int[] Resource = { R.drawable.indicator_bmi, R.drawable.indicator_bmi,
				R.drawable.indicator_skl, R.drawable.vpi__tab_selected_holo };

		// Clear Drawable
		((LinearLayout) indicator.getChildAt(0)).getChildAt(0)
				.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
		((LinearLayout) indicator.getChildAt(0)).getChildAt(1)
				.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
		((LinearLayout) indicator.getChildAt(0)).getChildAt(2)
				.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
		((LinearLayout) indicator.getChildAt(0)).getChildAt(3)
				.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);

		// Set Current Drawable
		((LinearLayout) indicator.getChildAt(0)).getChildAt(Page)
				.setBackgroundResource(Resource[Page]);

	}

	public void SetCurrentPage(int CurrentPage) {
		indicator.setCurrentItem(CurrentPage);

	}

	public boolean isOnline() {
		// getActivity is null once the fragment is detached, so this must run while attached.
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null NetworkInfo means no active network and counts as offline, as does a network that
		// is neither connected nor connecting.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
