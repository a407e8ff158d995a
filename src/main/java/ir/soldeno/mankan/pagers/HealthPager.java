/*
 * Shows two tabs: a KamarFragment first and a z_imankansiteFragment built with 3 second.
 * onCreateView inflates the layout through the StyledIndicators theme, attaches GoogleMusicAdapter
 * to the child fragment manager, binds the TabPageIndicator and selects load_page.
 * ClearTabsDrawable sets tab backgrounds at creation and from the selection listener that
 * intialize adds; onDestroy requests a garbage collection.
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

import ir.soldeno.mankan.KamarFragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.TabPageIndicator;
import ir.soldeno.mankan.z_imankansiteFragment;

import java.util.Locale;

public class HealthPager extends Fragment {
	public Fragment f;
	public Fragment g;
	public int load_page = 0;

	public HealthPager() {

	}

	/**
	 * Valid values are 0 and 1; a system-recreated instance goes through the empty constructor and
	 * starts at 0.
	 */
	@SuppressLint("ValidFragment")
	public HealthPager(int i) {
		load_page = i;
	}

	TabPageIndicator indicator;

	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = _inflater.inflate(R.layout.pager_fitness, _container, false);

		// Two titles, so getCount returns 2; getPageTitle wraps positions with the modulo, e.g.
		// position 3 gives title 1.
		CONTENT = new String[] { "    نسبت کمر به باسن    ",
				"      \ufc5f       " };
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
		// Called before intialize, since the listener is not yet registered and would not see this
		// initial selection.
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
			// Any position other than 0 yields the z_imankansiteFragment page, which is also kept
			// in g.
			if (position == 0) {
				f = new KamarFragment();
				return f;
			} else {
				g = f = new z_imankansiteFragment(3);
				return g;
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

		// Indexed by page: 0 gets indicator_kamar and 1 gets vpi__tab_selected_holo. For page 1
		// both tabs are reset to vpi__tab_unselected_holo, then tab 1 takes the selected
		// background.
		int[] Resource = { R.drawable.indicator_kamar,
				R.drawable.vpi__tab_selected_holo, 0 };

		// Clear Drawable
		((LinearLayout) indicator.getChildAt(0)).getChildAt(0)
				.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
		((LinearLayout) indicator.getChildAt(0)).getChildAt(1)
				.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);

		// Set Current Drawable
		((LinearLayout) indicator.getChildAt(0)).getChildAt(Page)
				.setBackgroundResource(Resource[Page]);

	}

	public void SetCurrentPage(int CurrentPage) {
		indicator.setCurrentItem(CurrentPage);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a request; the runtime may ignore it.
		System.gc();

	}
}
