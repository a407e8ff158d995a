/*
 * Checks that Registered rewrites the log's wrist field without losing other data: a
 * dash-separated base part followed by colon-separated flag tokens. Toggling pregnancy and milk
 * must change only their tokens and leave the base intact.
 */
package ir.soldeno.mankan.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;

/** The older profile screen (Registered): the milk, food and pregnancy flags it keeps in the log's wrist field. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wristEditsKeepTheOtherTokens() throws Exception {
        AppRun.signedIn(app);
        DBController logs = new DBController(app);
        // Base part of the wrist value, which every edit must keep unchanged as its prefix.
        String base = "0-b-b-b-b-b-b-b-b-b";
        // Writes the same wrist value into every logs row, so whichever row the screen reads
        // starts with the base plus the milk_baby and food_baby tokens.
        logs.getWritableDatabase().execSQL("UPDATE logs SET wrist = ?", new Object[]{base + ":milk_baby:food_baby"});
        Activity screen = AppRun.open(Registered.class, new Intent(app, Registered.class));
        // Opening the screen alone must not rewrite the wrist field.
        assertEquals(base + ":milk_baby:food_baby", logs.getLogsDetails_last().get("wrist"));

        screen.findViewById(R.id.CheckBox_pregnancy_reg).performClick();
        // Accepting the pregnancy dialog adds a pregnancy token followed by a comma, then tapping
        // milk removes the milk_baby token.
        ShadowDialog.getLatestDialog().findViewById(R.id.Txt_pregnancy_accept).performClick();
        screen.findViewById(R.id.CheckBox_milk_reg).performClick();
        String wrist = logs.getLogsDetails_last().get("wrist");
        // The wrist value is passed as the failure message so a mismatch shows the whole string.
        assertTrue(wrist, wrist.startsWith(base + ":") && wrist.contains(":pregnancy,") && !wrist.contains("milk_baby"));

        screen.findViewById(R.id.TxtReg_pregnancy_setting).performClick();
        // The pregnancy settings dialog opens with the week SeekBar at 0.
        assertEquals(0, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.pregnancy_week_Seek)).getProgress());
    }
}
