/*
 * Shows a two-tab screen whose first tab hosts Source_Fruit and second hosts Source_Plants,
 * opening on the tab index passed in the launching intent's "page" extra. onCreate builds the
 * pager and tab strip, applies the bundled fonts to the back icon and tab titles, then colors the
 * header, tabs and status bar from the "light_theme" preference. The fonts must be loaded before
 * changeTabsTitleTypeFace runs, because it reads the yekan field.
 */
package ir.soldeno.mankan.pagers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Library.Source_Fruit;
import ir.soldeno.mankan.Library.Source_Plants;
import ir.soldeno.mankan.R;

public class OtherPager extends AppCompatActivity {

    private SharedPreferences state_panel;
    private boolean light_theme;
    private int page;
    private LinearLayout Mainbmi;
    private Typeface yekan, icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_tabs);

        Mainbmi = findViewById(R.id.HeaderSimpleTab);

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0, the fruit tab, when the extra is absent; with a null intent page
            // keeps its field default, which is also 0.
            page = intent.getIntExtra("page", 0);
        }

        yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");

        TextView close = findViewById(R.id.Txt_back);
        TextView filter = findViewById(R.id.Txt_filter_1);
        TextView filter1 = findViewById(R.id.Txt_filter_2);
        filter.setVisibility(View.GONE);
        filter1.setVisibility(View.GONE);

        close.setTypeface(icon);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("میوه و سبزی", Source_Fruit.class)
                        .add("گیاهان دارویی", Source_Plants.class)
                        .create());

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter so the index has pages to select; an extra of 1 opens the plants
        // tab, and ViewPager clamps out-of-range values into 0..1.
        viewPager.setCurrentItem(page);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);

        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setSelectedIndicatorColors(getResources().getColor(R.color.white));

        // Child 0 of the SmartTabLayout is the strip holding one view per tab, which setViewPager
        // just created, so this call must come after it.
        changeTabsTitleTypeFace((LinearLayout) viewPagerTab.getChildAt(0), 0);

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference counts as false, so the dark colors are the default.
        if (state_panel.getBoolean("light_theme", false)) {
            light_theme = true;
        } else light_theme = false;
        if (light_theme) {
            Mainbmi.setBackgroundColor(getResources().getColor(R.color.Gray_1));
            close.setTextColor(getResources().getColor(R.color.Gray_4));

            ColorStatusBar statusBar = new ColorStatusBar();
            statusBar.darkenStatusBar(this, R.color.white);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Makes status bar icons dark so they stay visible on the white bar; the flag
                // exists only from API 23.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            viewPagerTab.setBackgroundColor(getResources().getColor(R.color.Gray_1));
            viewPagerTab.setDividerColors(getResources().getColor(R.color.Gray_1));
        } else {
            Mainbmi.setBackgroundColor(getResources().getColor(R.color.Gray_7_1));
            close.setTextColor(getResources().getColor(R.color.Gray_6));

            ColorStatusBar statusBar = new ColorStatusBar();
            statusBar.darkenStatusBar(this, R.color.Gray_8);
            viewPagerTab.setBackgroundColor(getResources().getColor(R.color.Gray_7_1));
            viewPagerTab.setDividerColors(getResources().getColor(R.color.Gray_7));
        }
        // The back icon closes this activity.
        close.setOnClickListener(view -> finish());
    }

    /**
     * Sets yekan on every tab title; each strip child is cast to TextView, so a non-TextView tab
     * view would throw ClassCastException. The tab at setCurrentTabIndex gets the same face as the
     * others.
     */
    public void changeTabsTitleTypeFace(LinearLayout tabLayout, int setCurrentTabIndex) {
        for (int j = 0; j < tabLayout.getChildCount(); j++) {
            TextView tabTextView = (TextView) tabLayout.getChildAt(j);
            tabTextView.setTypeface(yekan);
            if (j == setCurrentTabIndex) {
                tabTextView.setTypeface(yekan);
            }
        }
    }

}
