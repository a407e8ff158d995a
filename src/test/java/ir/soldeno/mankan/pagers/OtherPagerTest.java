/*
 * Opens the library pager on its second page and checks that it holds two tabs, that page 1 is the
 * one selected, that both tab titles are on screen and that a fruit fragment and a plant fragment
 * have been created.
 */
package ir.soldeno.mankan.pagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Library.Source_Fruit;
import ir.soldeno.mankan.Library.Source_Plants;
import ir.soldeno.mankan.R;

/** The fruit and plant library tabs (OtherPager), as the dashboard's library strip opens them. */
@RunWith(RobolectricTestRunner.class)
public class OtherPagerTest {

    @Test
    public void showsTheFruitAndThePlantLibraryTabs() throws Exception {
        AppRun.signedIn(RuntimeEnvironment.getApplication());
        // The "page" extra chooses the first tab shown. The value 1 is the second tab, so
        // getCurrentItem must return 1.
        OtherPager pager = AppRun.open(OtherPager.class, new Intent(RuntimeEnvironment.getApplication(), OtherPager.class).putExtra("page", 1));
        AppRun.settle(1000);
        ViewPager viewPager = pager.findViewById(R.id.viewpager);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
        String screen = AppRun.screen(pager);
        assertTrue(screen.contains("میوه و سبزی") && screen.contains("گیاهان دارویی"));
        boolean fruit = false, plants = false;
        // A single loop over the fragment manager's fragments finds both types. It needs the
        // ViewPager to have created its neighbouring page as well.
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            fruit |= f instanceof Source_Fruit;
            plants |= f instanceof Source_Plants;
        }
        assertTrue(fruit && plants);
    }
}
