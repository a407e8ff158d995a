/*
 * Shows two tabs, a bodytypefragment followed by a z_imankansiteFragment built with 6, using the
 * same flow as the other pagers: themed inflation, GoogleMusicAdapter on the child fragment
 * manager, TabPageIndicator binding and tab background updates through ClearTabsDrawable. A static
 * initializer looks up the private mChildFragmentManager field of Fragment by reflection, and
 * onDetach uses it to clear that field. onDestroy requests a garbage collection.
 */
package ir.soldeno.mankan.pagers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.TabPageIndicator;
import ir.soldeno.mankan.bodytypefragment;
import ir.soldeno.mankan.z_imankansiteFragment;

import java.lang.reflect.Field;
import java.util.Locale;

public class WearPager extends Fragment {
	public Fragment f;
	public Fragment g;
	public int load_page = 0;

	public WearPager() {

	}

	@SuppressLint("ValidFragment")
	public WearPager(int i) {
		load_page = i;
	}

	TabPageIndicator indicator;

	@Override
	public void onDetach() {
		super.onDetach();
		// The field is null when the static lookup failed; then nothing is reset.
		if (sChildFragmentManagerField != null) {
			try {
				// Clearing the field makes the next getChildFragmentManager call after
				// re-attaching create a new child manager instead of reusing the one from the
				// previous attachment.
				sChildFragmentManagerField.set(this, null);
			} catch (Exception e) {
				// Reflection failures are logged and otherwise ignored, so detaching still
				// completes.
				Log.e("A", "Error setting mChildFragmentManager field", e);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = _inflater.inflate(R.layout.pager_fitness, _container, false);

		// Two titles, so the pager has pages 0 and 1 and load_page must be one of them.
		CONTENT = new String[] { "    شکل بدن    ", "      \ufc5f       " };
		_inflater = _inflater.cloneInContext(new ContextThemeWrapper(
				getActivity(), R.style.StyledIndicators));
		rootView = _inflater
				.inflate(R.layout.pager_fitness, _container, false);

		adapter = new GoogleMusicAdapter(getChildFragmentManager());
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(0);
		indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setCurrentItem(load_page);
		ClearTabsDrawable(load_page);
		intialize();

		return rootView;
	}

	/**
	 * Set once when the class loads; setAccessible lets onDetach write the private field. If the
	 * field name is not found, the error is logged and this stays null.
	 */
	private static final Field sChildFragmentManagerField;

	static {
		Field f = null;
		try {
			f = Fragment.class.getDeclaredField("mChildFragmentManager");
			f.setAccessible(true);
		} catch (NoSuchFieldException e) {
			Log.e("A", "Error getting mChildFragmentManager field", e);
		}
		sChildFragmentManagerField = f;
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
				f = new bodytypefragment();
				return f;
			} else {
				g = f = new z_imankansiteFragment(6);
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

		// Page 0 gets indicator_type and page 1 vpi__tab_selected_holo, applied after both tabs
		// are reset to unselected.
		int[] Resource = { R.drawable.indicator_type,
				R.drawable.vpi__tab_selected_holo };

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
		// Only a hint; the runtime may skip the collection.
		System.gc();

	}

}
