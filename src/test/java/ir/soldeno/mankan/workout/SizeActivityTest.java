/*
 * Opens SizeActivity for a signed-in user and checks what it writes to and reads from the logs
 * table. The first test stores a typed waist size in the newest row's bodyshape text. The second
 * shows the change row, worked out from the start weight kept in goal_w.
 */
package ir.soldeno.mankan.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;

@RunWith(RobolectricTestRunner.class)
public class SizeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTypedWaistSizeIsStoredInTodaysLog() throws Exception {
        WorkoutRun.user(context);
        // as the state panel's weight page opens it
        SizeActivity size = AppRun.open(SizeActivity.class, new Intent(context, SizeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        ((EditText) size.findViewById(R.id.EditText_L_3)).setText("85");
        ((EditText) size.findViewById(R.id.EditText_R_3)).setText("5");

        // ORDER BY id DESC puts the newest log row first. No accept button is pressed, so the size
        // is stored as the fields are typed, with 85 and 5 read together as 85.5.
        String bodyshape = WorkoutRun.rows(context, "androidsqlite.db", "SELECT bodyshape FROM logs ORDER BY id DESC").get(0).get("bodyshape");
        assertTrue(bodyshape, bodyshape.contains("-Waist:85.5-"));
    }

    @Test
    public void theChangeRowShowsTheWeightChangeFromTheStartWeight() throws Exception {
        WorkoutRun.user(context);
        // a goal of 70 kg set at a start weight of 84 kg; the user weighs 80 kg now
        new DBController(context).getWritableDatabase().execSQL("UPDATE logs SET goal_w = ?", new Object[]{"70-0-1-1500-84-0-0-0-0-0-0-0-0-0"});
        SizeActivity size = AppRun.open(SizeActivity.class, new Intent(context, SizeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        // 80 kg now less the 84 kg start gives -4.0.
        assertEquals("-4.0", ((TextView) size.findViewById(R.id.Txt_num_weight_2)).getText().toString());
    }
}
