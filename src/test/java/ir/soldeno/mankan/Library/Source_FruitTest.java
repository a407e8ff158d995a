/*
 * Opens OtherPager at page 0, takes the view of its Source_Fruit fragment and checks the fruit
 * guide. The list holds five fruits, and a tapped fruit shows its Persian and English names. A
 * bookmark turns the list into the marked fruits and a dialog clears it. A tap on the header row
 * opens nothing, and filters work by nature and by colour. open() sets the guide field that rows()
 * and click() read, so each test calls it first.
 */
package ir.soldeno.mankan.Library;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.pagers.OtherPager;

/** The fruit and vegetable guide, tab 0 of the library the state panel opens (OtherPager, "page" 0). */
@RunWith(RobolectricTestRunner.class)
public class Source_FruitTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private View guide;

    private void open() {
        OtherPager pager = AppRun.open(OtherPager.class, new Intent(context, OtherPager.class).putExtra("page", 0));
        AppRun.settle(300);
        // Scans every attached fragment and keeps the view of the Source_Fruit one; if none is
        // attached, guide stays null and the helpers throw.
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) if (f instanceof Source_Fruit) guide = f.getView();
    }

    private List<String> rows() {
        ListView list = guide.findViewById(R.id.Fruit_list_view);
        List<String> names = new ArrayList<>();
        // Starts at 1 because item 0 is the list header; each later item is a map whose name_fa is
        // read, so five fruits give five names.
        for (int i = 1; i < list.getAdapter().getCount(); i++) names.add(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("name_fa")));
        return names;
    }

    private void click(int id) {
        guide.findViewById(id).performClick();
    }

    @Test
    public void aFruitIsOpenedAndBookmarked() {
        open();
        assertEquals(List.of("سیب", "موز", "پرتقال", "هندوانه", "انار"), rows());
        ListView list = guide.findViewById(R.id.Fruit_list_view);
        // Position 2 is the second fruit after the header; getView supplies a real row view for
        // the click.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("موز", ((TextView) guide.findViewById(R.id.Desc_Part_1_Content_1_text1_Fruit)).getText().toString());
        assertEquals("Banana", ((TextView) guide.findViewById(R.id.Desc_Part_1_Content_1_text2_Fruit)).getText().toString());

        // Mark in the fruit view, back, then the same button on the list: the assertion shows the
        // list then holds only the bookmarked fruit.
        click(R.id.body_actionbar_mark_Fruit);
        click(R.id.body_actionbar_back_Fruit);
        click(R.id.body_actionbar_mark_Fruit);
        assertEquals(List.of("موز"), rows());

        click(R.id.body_actionbar_marked_list_button_Fruit);
        // main_button2 in the bookmarks dialog clears them, which empties the marked list.
        ShadowDialog.getLatestDialog().findViewById(R.id.main_button2).performClick();
        assertEquals(List.of(), rows());
    }

    /** A tap on the list's header row opens no fruit and leaves the list as it was. */
    @Test
    public void aTapOnTheListHeaderOpensNothing() {
        open();
        ListView list = guide.findViewById(R.id.Fruit_list_view);
        View header = list.getChildAt(0);
        // The tap hits the middle of the header child as raw touch events, so the list's own hit
        // testing decides what is clicked, unlike performItemClick.
        float x = header.getWidth() / 2f, y = header.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle(300);
        assertEquals(List.of("سیب", "موز", "پرتقال", "هندوانه", "انار"), rows());
    }

    @Test
    public void theListIsFilteredByNatureAndColour() {
        open();
        click(R.id.body_actionbar_filter_Fruit);
        ((Spinner) guide.findViewById(R.id.body_actionbar_filter_box_spinner_Fruit)).setSelection(7);
        AppRun.settle(300);
        assertEquals(List.of("پرتقال", "هندوانه"), rows());

        click(R.id.Button_Color_Fruit_Red);
        // Red brings back a fruit the spinner filter had dropped, so a colour choice is not
        // applied on top of the spinner choice.
        assertEquals(List.of("سیب", "هندوانه", "انار"), rows());
        click(R.id.Button_Color_Fruit_Green);
        // Green narrows the red result rather than replacing it, so colour choices combine.
        assertEquals(List.of("سیب", "هندوانه"), rows());
    }
}
