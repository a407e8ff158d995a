package ir.soldeno.mankan.workout;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;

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

        String bodyshape = WorkoutRun.rows(context, "androidsqlite.db", "SELECT bodyshape FROM logs ORDER BY id DESC").get(0).get("bodyshape");
        assertTrue(bodyshape, bodyshape.contains("-Waist:85.5-"));
    }
}
