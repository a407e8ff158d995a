/*
 * Tests the help screens, signed in against the test server's Store. The first test turns the
 * telegram channel off in the served support config, then clicks each channel icon and reads the
 * Intent it started. The second opens an FAQ list by id, counts its rows and opens one answer in a
 * dialog. The first test restores the config rows it changed so later tests see them unchanged.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ir.soldeno.mankan.mana.MainActivity_mana;
import stubserver.Store;

/** Help: support channels switched by the server, and the help database's lists. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void channelsFollowTheServersSwitches() throws Exception {
        AppRun.signedIn(app);
        List<Map<String, String>> support = Store.config("support");
        // A copy of the rows is taken before the edit so the finally block can put the exact rows
        // back.
        List<Map<String, String>> old = new ArrayList<>(support);
        // The list is edited in place under Store's lock. Only the row named telegram is replaced,
        // keeping its id and setting status to "false".
        synchronized (Store.lock()) {
            support.replaceAll(row -> row.get("name").equals("telegram") ? Map.of("id", row.get("id"), "name", "telegram", "status", "false") : row);
        }
        try {
            Activity help = AppRun.open(Help.class, new Intent(app, Help.class));
            // The Help screen reads the channel switches from the server, so the clicks wait 1500
            // ms for that reply to land.
            AppRun.settle(1500);
            help.findViewById(R.id.Txt_telegram_icon).performClick();
            // With its channel off, the telegram icon starts nothing, so the next started activity
            // is null.
            assertNull(shadowOf(help).getNextStartedActivity());
            help.findViewById(R.id.Txt_ticket_icon).performClick();
            assertEquals(MainActivity_mana.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
            help.findViewById(R.id.Txt_email_icon).performClick();
            // The email click starts an activity that carries the mail Intent inside EXTRA_INTENT.
            // The address is the scheme-specific part of that Intent's data.
            Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        } finally {
            synchronized (Store.lock()) {
                support.clear();
                support.addAll(old);
            }
        }
    }

    @Test
    public void faqListOpensTheAnswer() throws Exception {
        // The list_id extra picks which help list is loaded. No sign-in is needed for this screen.
        Activity list = AppRun.open(Help_list.class, new Intent(app, Help_list.class).putExtra("list_id", 3));
        ListView items = list.findViewById(R.id.Listview_help);
        assertEquals(2, items.getAdapter().getCount());
        assertTrue(AppRun.screen(list).contains("چطور غذای تازه اضافه کنم؟"));
        // Clicking position 1, the second of the two rows, opens a dialog holding that item's
        // answer.
        shadowOf(items).performItemClick(1);
        TextView answer = ShadowDialog.getLatestDialog().findViewById(R.id.Txt_desc_help);
        assertTrue(answer.getText().toString().startsWith("در فهرست غذاها گزینه افزودن غذا"));
    }
}
