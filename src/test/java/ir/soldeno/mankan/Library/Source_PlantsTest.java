/*
 * Opens OtherPager at page 1, takes the view of its Source_Plants fragment and checks the plant
 * guide. The list holds three plants, and a tapped plant shows its title. A bookmark turns the
 * list into the marked plants and is cleared again. Check boxes drop plants flagged for pregnancy
 * and children, and the search covers names and chosen fields. open() sets guide for rows(),
 * click() and box(), and each test calls it first. box finds a check box by the label shown next
 * to it.
 */
package ir.soldeno.mankan.Library;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.pagers.OtherPager;

/** The medicinal plant guide, tab 1 of the library the state panel opens (OtherPager, "page" 1). */
@RunWith(RobolectricTestRunner.class)
public class Source_PlantsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private View guide;

    private void open() {
        OtherPager pager = AppRun.open(OtherPager.class, new Intent(context, OtherPager.class).putExtra("page", 1));
        AppRun.settle(300);
        // Keeps the view of the Source_Plants fragment; if none is attached, guide stays null and
        // the helpers throw.
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) if (f instanceof Source_Plants) guide = f.getView();
    }

    private List<String> rows() {
        ListView list = guide.findViewById(R.id.plants_list_view);
        List<String> names = new ArrayList<>();
        // Item 0 is the header; every later item is a plants object read by its Persian title.
        for (int i = 1; i < list.getAdapter().getCount(); i++) names.add(((plants) list.getAdapter().getItem(i)).getTitle_fa());
        return names;
    }

    private void click(int id) {
        guide.findViewById(id).performClick();
    }

    /** The check box a person sees beside the label, in the given bar. */
    private CheckBox box(int bar, String label) {
        ArrayList<View> labels = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, so
        // the loop keeps only an exact match.
        guide.findViewById(bar).findViewsWithText(labels, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : labels) {
            if (label.equals(((TextView) v).getText().toString())) {
                ViewGroup row = (ViewGroup) v.getParent();
                // The check box is the sibling placed just before the label in the same parent
                // row.
                return (CheckBox) row.getChildAt(row.indexOfChild(v) - 1);
            }
        }
        // A label with no exact match in the bar fails the test, with the label as the message.
        throw new AssertionError(label);
    }

    @Test
    public void aPlantIsMarkedListedUnderMarkedAndCleared() {
        open();
        assertEquals(List.of("نعناع فلفلی", "بابونه", "زنجبیل"), rows());
        ListView list = guide.findViewById(R.id.plants_list_view);
        // Position 2 is the second plant after the header.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("بابونه", ((TextView) guide.findViewById(R.id.Desc_Part_1_Content_1_text1)).getText().toString());

        // Here the plant view's marked button bookmarks it, and the list's mark button then shows
        // only the bookmarked plant, as the assertion checks.
        click(R.id.body_actionbar_marked);
        click(R.id.body_actionbar_back);
        click(R.id.body_actionbar_mark);
        assertEquals(List.of("بابونه"), rows());

        click(R.id.body_actionbar_marked_list_button);
        // The dialog's first button clears the bookmarks.
        click(R.id.body_popup_dialog_button1);
        assertEquals(List.of(), rows());
    }

    @Test
    public void theFilterLeavesOutPlantsUnsafeInPregnancyOrForChildren() {
        open();
        click(R.id.body_actionbar_filter);
        // Each ticked box removes the plants flagged for its group, and the boxes add up: the
        // first drops one plant, the second one more.
        box(R.id.body_actionbar_filters, "بارداری").performClick();
        assertEquals(List.of("نعناع فلفلی", "زنجبیل"), rows());
        box(R.id.body_actionbar_filters, "کودک").performClick();
        assertEquals(List.of("زنجبیل"), rows());
    }

    @Test
    public void theSearchLooksInNamesAndTheChosenFields() {
        open();
        click(R.id.body_actionbar_find);
        ((EditText) guide.findViewById(R.id.body_actionbar_search_text)).setText("Ginger");
        assertEquals(List.of("زنجبیل"), rows());
        ((EditText) guide.findViewById(R.id.body_actionbar_search_text)).setText("ریفلاکس");
        assertEquals(List.of("نعناع فلفلی"), rows());
        // Ticking the labelled box changes which fields are searched, and the match is lost.
        box(R.id.body_actionbar_search, "مضرات").performClick();
        assertEquals(List.of(), rows());
    }
}
