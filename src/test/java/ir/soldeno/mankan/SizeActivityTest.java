/*
 * Opens SizeActivity for a user created by WorkoutRun.user, edits today's weight and waist, and
 * checks the change row against the start weight. touch lays the chart out at 600 by 300 and draws
 * it once before sending a tap. enter fills the open number dialog and accepts it. today reads
 * weight and bodyshape from the newest logs row in androidsqlite.db. Each edit is checked both in
 * that row and on screen.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.workout.WorkoutRun;

@RunWith(RobolectricTestRunner.class)
public class SizeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Types a number into the open number dialog and accepts it. */
    private static void enter(String number) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Txt_weight_num_dialog)).setText(number);
        // The latest dialog is the one the preceding tap opened, so a touch or click must come
        // right before enter.
        ShadowDialog.getLatestDialog().findViewById(R.id.Txt_accept_dialog).performClick();
    }

    /** A finger on the chart at x (the chart drawn once first, as on screen). */
    private static void touch(View chart, float x) {
        // Measure, layout and draw give the chart its size and point positions; without them the
        // view has no area for the touch to land on.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at mid-height make a single tap at x.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 150, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 150, 0));
    }

    private Map<String, String> today() {
        // ORDER BY id DESC with get(0) takes the newest logs row, which holds today's values.
        return WorkoutRun.rows(context, "androidsqlite.db", "SELECT weight, bodyshape FROM logs ORDER BY id DESC").get(0);
    }

    @Test
    public void todaysWeightAndABodySizeAreEditedAndStored() throws Exception {
        WorkoutRun.user(context);
        // as the inbox's fitness_page button opens it
        SizeActivity size = AppRun.open(SizeActivity.class, new Intent(context, SizeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        assertEquals("80", ((TextView) size.findViewById(R.id.TxtCorrent_w_2)).getText().toString());

        // today's point, the only one on the weight chart
        touch(size.findViewById(R.id.WChart), 16);
        enter("78.5");
        assertEquals("78.5", today().get("weight"));
        assertEquals("78.5", ((TextView) size.findViewById(R.id.TxtCorrent_w_2)).getText().toString());

        // EditText_3 is the waist row, and its tap opens the same number dialog.
        size.findViewById(R.id.EditText_3).performClick();
        enter("85.5");
        // bodyshape keeps several sizes in one string, with the waist stored as Waist:85.5. The
        // whole string is the failure message.
        assertTrue(today().get("bodyshape"), today().get("bodyshape").contains("Waist:85.5"));
        // The shown text has two spaces before cm.
        assertEquals("85.5  cm", ((TextView) size.findViewById(R.id.EditText_3)).getText().toString());
    }

    @Test
    public void theChangeRowShowsTheWeightChangeFromTheStartWeight() throws Exception {
        WorkoutRun.user(context);
        // a goal of 70 kg set at a start weight of 84 kg; the user weighs 80 kg now
        new DBController(context).getWritableDatabase().execSQL("UPDATE logs SET goal_w = ?", new Object[]{"70-0-1-1500-84-0-0-0-0-0-0-0-0-0"});
        SizeActivity size = AppRun.open(SizeActivity.class, new Intent(context, SizeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        // The fifth dash-separated field of goal_w holds the start weight: 80 - 84 = -4, shown
        // with one decimal as -4.0.
        assertEquals("-4.0", ((TextView) size.findViewById(R.id.Txt_num_weight_2)).getText().toString());
    }
}
