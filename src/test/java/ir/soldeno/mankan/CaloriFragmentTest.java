/*
 * Tests the BMR calculator, placed with replaceFragment on the dashboard of a signed-in user. The
 * daily result is the weighted sum of weight, height and age plus a sex constant, times an
 * activity factor. It is shown truncated to a whole number, as the worked numbers in the comments
 * show.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BMR calculator the state panel's calculators list opens on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class CaloriFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private View open() throws Exception {
        AppRun.signedIn(context);
        _Dashbord dashboard = AppRun.open(_Dashbord.class, new Intent(context, _Dashbord.class));
        AppRun.settle(500);
        // The fragment is then found under its class-name tag.
        dashboard.replaceFragment(new CaloriFragment());
        AppRun.settle(500);
        return dashboard.getSupportFragmentManager().findFragmentByTag(CaloriFragment.class.getName()).getView();
    }

    @Test
    public void theDailyCaloriesFollowWeightHeightAgeSexAndActivity() throws Exception {
        View bmr = open();

        ((SeekBar) bmr.findViewById(R.id.WeightSeek)).setProgress(80 - CaloriFragment.MIN_WEIGHT);
        ((SeekBar) bmr.findViewById(R.id.HeightSeek)).setProgress(175 - CaloriFragment.MIN_HEIGHT);
        ((SeekBar) bmr.findViewById(R.id.AgeSeek)).setProgress(30 - CaloriFragment.MIN_AGE);
        // This icon selects the activity factor 1.55 used in the expected numbers.
        bmr.findViewById(R.id.imgbmricon3).performClick();
        bmr.findViewById(R.id.btnCalc).performClick();
        // man: (10 x 80 + 6.25 x 175 - 5 x 30 + 5) x 1.55 = 2710.6
        assertEquals("2710", ((TextView) bmr.findViewById(R.id.txtResult)).getText().toString());
        // The weekly targets are the daily value 2710 minus 500 and plus 500.
        assertEquals("کــاهش نیم کیلوگرم در هفته : 2210 کالری\nافزایش نیم کیلوگرم در هفته : 3210 کالری",
                ((TextView) bmr.findViewById(R.id.txtResult2)).getText().toString());

        // Only the sex changes; weight, height, age and activity are kept.
        bmr.findViewById(R.id.imgsex).performClick();
        bmr.findViewById(R.id.btnCalc).performClick();
        // woman: (800 + 1093.75 - 150 - 161) x 1.55 = 2453.3
        assertEquals("2453", ((TextView) bmr.findViewById(R.id.txtResult)).getText().toString());
    }

    @Test
    public void aResultBelowAThousandIsShownWhole() throws Exception {
        View bmr = open();

        ((SeekBar) bmr.findViewById(R.id.WeightSeek)).setProgress(40 - CaloriFragment.MIN_WEIGHT);
        ((SeekBar) bmr.findViewById(R.id.HeightSeek)).setProgress(150 - CaloriFragment.MIN_HEIGHT);
        ((SeekBar) bmr.findViewById(R.id.AgeSeek)).setProgress(70 - CaloriFragment.MIN_AGE);
        // This icon selects the factor 1.2, so 991.8 is truncated to "991".
        bmr.findViewById(R.id.imgbmricon1).performClick();
        bmr.findViewById(R.id.imgsex).performClick();
        bmr.findViewById(R.id.btnCalc).performClick();
        // woman: (400 + 937.5 - 350 - 161) x 1.2 = 991.8
        assertEquals("991", ((TextView) bmr.findViewById(R.id.txtResult)).getText().toString());
    }
}
