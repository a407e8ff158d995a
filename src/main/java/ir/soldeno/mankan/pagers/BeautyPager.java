/*
 * Shows a single-page tabbed screen: onCreateView inflates the pager layout with a themed
 * inflater, attaches GoogleMusicAdapter over the child fragment manager, links the
 * TabPageIndicator and selects load_page. The tab count comes from CONTENT, and the only page is a
 * z_imankansiteFragment built with 5. Tab backgrounds are set once at creation and again from the
 * page-change listener that intialize registers, both through ClearTabsDrawable.
 */
package ir.soldeno.mankan.pagers;

import android.annotation.SuppressLint;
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

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.TabPageIndicator;
import ir.soldeno.mankan.z_imankansiteFragment;

import java.util.Locale;

public class BeautyPager extends Fragment {
	public Fragment f;
	public Fragment g;
	public int load_page = 0;

	public BeautyPager() {

	}

	/**
	 * Fragments recreated by the system go through the empty constructor, so load_page falls back
	 * to 0 there.
	 */
	@SuppressLint("ValidFragment")
	public BeautyPager(int i) {
		load_page = i;
	}

	TabPageIndicator indicator;

	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = _inflater.inflate(R.layout.pager_fitness, _container, false);

		CONTENT = new String[] { "      \ufc5f       " };
		// Inflating through a clone wrapped in StyledIndicators gives the indicator that theme;
		// rootView is reassigned to this second inflation.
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
		// Called before intialize, so the initial selection is painted here because no listener is
		// registered yet.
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

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				g = f = new z_imankansiteFragment(5);
				return g;
			} else {
				return f;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position inside CONTENT; with one title every position maps to
			// index 0.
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

		// Indexed by page: page 0, the only tab, is reset to the unselected background and then
		// gets vpi__tab_selected_holo. The indicator's first child is cast to the LinearLayout
		// holding the tabs in page order.
		int[] Resource = { R.drawable.vpi__tab_selected_holo, 0, 0 };

		// Clear Drawable
		((LinearLayout) indicator.getChildAt(0)).getChildAt(0)
				.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);

		// Set Current Drawable
		((LinearLayout) indicator.getChildAt(0)).getChildAt(Page)
				.setBackgroundResource(Resource[Page]);

	}

	public void SetCurrentPage(int CurrentPage) {
		indicator.setCurrentItem(CurrentPage);

	}

}
