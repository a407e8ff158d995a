/*
 * Exercises the support inbox and its tickets against the stub server's Store. One test seeds a
 * system message, makes the periodic fetch pull it into the inbox and sends a suggestion ticket.
 * The other pays coins for an expert ticket once no free tickets are left. The helpers open the
 * inbox, fill the ticket sheet through its subject dialog and read every message text the list
 * adapter renders. The asserts depend on AppRun.settle having been called after each server
 * action.
 */
package ir.soldeno.mankan.mana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.workout.WorkoutRun;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_manaTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The inbox as the state panel opens it, once the server has answered. */
    private MainActivity_mana open() {
        MainActivity_mana inbox = AppRun.open(MainActivity_mana.class, new Intent(context, MainActivity_mana.class));
        // The inbox loads its data from the server, so the list is only read after this settle.
        AppRun.settle(2000);
        return inbox;
    }

    /** Opens the ticket sheet, picks a subject (a radio of the subject dialog) and writes the message. */
    private static void writeTicket(MainActivity_mana inbox, int subject, String message) {
        inbox.findViewById(R.id.Txt_mana_message_support).performClick();
        // The subject radio has to be checked after this click. The dialog it sits in is the
        // latest one shown.
        inbox.findViewById(R.id.Txt_type_top_bts).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(subject)).setChecked(true);
        ((EditText) inbox.findViewById(R.id.EditText_message)).setText(message);
        inbox.findViewById(R.id.Txt_accept_support_bts).performClick();
    }

    /**
     * Builds each row through the adapter instead of reading visible children. This way rows
     * outside the viewport are counted too.
     */
    private static List<String> messages(MainActivity_mana inbox) {
        ListAdapter list = ((ListView) inbox.findViewById(R.id.ListView_mana)).getAdapter();
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((TextView) list.getView(i, null, null).findViewById(R.id.list_item_text_message)).getText().toString());
        }
        return out;
    }

    @Test
    public void showsTheDaysServerMessageAndSendsATicket() throws Exception {
        String uid = WorkoutRun.user(context);
        // A system-type message in the shape the stub serves. The "-" values leave the row without
        // a button.
        Map<String, String> system = Map.of("alert_name", "msg_system", "message", "نسخه تازه برنامه آماده است",
                "msg_id", "9", "date", "2030-01-01 09:00:00", "gift_coin", "0", "btn_name", "-", "btn_type", "-",
                "btn_action", "-", "btn_icon", "-");
        // The row is added only around the fetch and removed in the finally block, so the shared
        // Store does not pass it on to other tests.
        Store.config("mana_messages").add(system);
        try {
            // the 30-minute server_mana alarm fetches the messages
            new mana_class().GetServerMana();
            AppRun.settle(1500);
        } finally {
            Store.config("mana_messages").remove(system);
        }

        MainActivity_mana inbox = open();
        // The list is passed as the failure message so that a miss shows what was actually
        // rendered.
        assertTrue(messages(inbox).toString(), messages(inbox).contains("نسخه تازه برنامه آماده است"));
        // Two entries are expected here, before the ticket is sent. The ticket adds one more.
        assertEquals(2, messages(inbox).size());

        writeTicket(inbox, R.id.radio_4, "پیشنهاد: حالت شب برای برنامه");
        AppRun.settle(1500);
        // Exactly one support row for this user. A duplicate send would make the count 2.
        List<Map<String, String>> tickets = Store.select("support", "unique_id", uid);
        assertEquals(1, tickets.size());
        // The radio_4 subject is sent to the server under the category "suggestion".
        assertEquals("suggestion", tickets.get(0).get("category"));
        assertEquals("پیشنهاد: حالت شب برای برنامه", tickets.get(0).get("message"));
        // the ticket is listed in the inbox
        assertTrue(messages(inbox).contains("پیشنهاد: حالت شب برای برنامه"));
    }

    @Test
    public void anExpertTicketWithoutFreeTicketsCostsAThousandCoins() throws Exception {
        String uid = WorkoutRun.user(context);
        // Sets the balance to 1500. After the 1000-coin charge the expected balance is 1500 − 1000
        // = 500.
        new DBController(context).getWritableDatabase().execSQL("UPDATE logs SET coin = '1500'");
        MainActivity_mana inbox = open();

        writeTicket(inbox, R.id.radio_6, "برنامه تمرینی برای کمردرد می خواهم");
        // The charge dialog is the latest one shown after the ticket is submitted. Its button text
        // names the price.
        TextView pay = ShadowDialog.getLatestDialog().findViewById(R.id.TxtAdd_coin_lose);
        assertEquals("1000 سکه کم کن", pay.getText().toString());
        pay.performClick();
        AppRun.settle(1500);

        // Reads the newest log row, since the charge is written to the coin column.
        assertEquals("500", new DBController(context).getLogsDetails_last().get("coin"));
        List<Map<String, String>> tickets = Store.select("support", "unique_id", uid);
        assertEquals(1, tickets.size());
        // The radio_6 subject is sent to the server under the category "workout_expert".
        assertEquals("workout_expert", tickets.get(0).get("category"));
    }
}
