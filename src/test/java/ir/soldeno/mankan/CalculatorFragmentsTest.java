/*
 * Tests for the dashboard calculators. Each test opens _Dashbord for a WorkoutRun user and taps
 * entry n of the calculator list in the "three" fragment. It then finds the calculator fragment by
 * its class-name tag, sets seek bars and reads the result texts. Seek bar progress is the value
 * minus the fragment's MIN constant, so progress 0 means the minimum. The wrist and neck bars
 * count tenths of a centimetre.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.soldeno.mankan.workout.WorkoutRun;

/** The calculators of the state panel's calculator strip, each with a person's inputs. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorFragmentsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the dashboard and taps calculator n of the state panel's strip; returns the calculator's view. */
    private View open(int n, Class<?> calculator) throws Exception {
        // Each call makes the user and a new dashboard. settle then lets the dashboard's posted
        // work run before the strip is read.
        WorkoutRun.user(context);
        _Dashbord dashboard = AppRun.open(_Dashbord.class, new Intent(context, _Dashbord.class));
        AppRun.settle(500);
        // findFragmentByTag("three") is the state panel; a null here fails with
        // NullPointerException.
        AdapterView<?> strip = dashboard.getSupportFragmentManager().findFragmentByTag("three").getView().findViewById(R.id.calculator_lvItems);
        // getView builds row n afresh, and clicking its icon is what opens the calculator.
        strip.getAdapter().getView(n, null, strip).findViewById(R.id.Txt_icon_calculator).performClick();
        AppRun.settle(500);
        // The calculator is looked up by its class name as tag.
        return dashboard.getSupportFragmentManager().findFragmentByTag(calculator.getName()).getView();
    }

    /**
     * setProgress fires the bar's listener just as a drag would.
     */
    private static void slide(View screen, int seekBar, int progress) {
        ((SeekBar) screen.findViewById(seekBar)).setProgress(progress);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bmiOfAnAdultAndThePercentileOfAChild() throws Exception {
        View bmi = open(0, BmiFragment.class);
        // 80 kg at 175 cm gives 80 / 1.75² = 26.12, shown as "26.1".
        slide(bmi, R.id.WeightSeek, 80 - BmiFragment.MIN_WEIGHT);
        slide(bmi, R.id.HeightSeek, 175 - BmiFragment.MIN_HEIGHT);
        slide(bmi, R.id.AgeSeek, 35 - BmiFragment.MIN_AGE);
        bmi.findViewById(R.id.btnCalc).performClick();
        assertEquals("26.1", text(bmi, R.id.txtResult));
        assertTrue(text(bmi, R.id.txtResult2), text(bmi, R.id.txtResult2).contains("اضافه وزن"));

        // a boy of 10 years (120 months), 32 kg and 140 cm
        bmi.findViewById(R.id.imgAgeselect).performClick();
        slide(bmi, R.id.WeightSeek, 32 - BmiFragment.MIN_WEIGHT);
        slide(bmi, R.id.HeightSeek, 140 - BmiFragment.MIN_HEIGHT);
        // The months bar starts at 25, so progress 95 means 120 months, which is shown as "10/0".
        slide(bmi, R.id.AgeSeek2, 120 - 25);
        assertEquals("10/0", text(bmi, R.id.txtAge2));
        bmi.findViewById(R.id.btnCalc).performClick();
        // 32 / 1.40² = 16.33, shown as "16.3".
        assertEquals("16.3", text(bmi, R.id.txtResult));
        String percentile = text(bmi, R.id.txtResult2);
        assertTrue(percentile, percentile.startsWith("کودک شما در صدک ") && percentile.contains("پسران 10 ساله") && percentile.contains("طبیعی"));
    }

    @Test
    public void bmiBelowTenIsShown() throws Exception {
        View bmi = open(0, BmiFragment.class);
        // 36 / 2.00² = 9.0 checks that a single-digit BMI keeps its decimal.
        slide(bmi, R.id.WeightSeek, 36 - BmiFragment.MIN_WEIGHT);
        slide(bmi, R.id.HeightSeek, 200 - BmiFragment.MIN_HEIGHT);
        bmi.findViewById(R.id.btnCalc).performClick();
        assertEquals("9.0", text(bmi, R.id.txtResult));
    }

    @Test
    public void frameSizeFromTheWrist() throws Exception {
        View sk = open(1, OstokhanFragment.class);
        slide(sk, R.id.WeightSeek, 70 - OstokhanFragment.MIN_WEIGHT);
        slide(sk, R.id.HeightSeek, 175 - OstokhanFragment.MIN_HEIGHT);
        // The value in tenths, 175, gives 17.5 cm. The expected 10.0 equals height over wrist, 175
        // / 17.5.
        slide(sk, R.id.AgeSeek, 175 - OstokhanFragment.MIN_MOCH);   // wrist 17.5 cm
        sk.findViewById(R.id.btnCalc).performClick();
        assertEquals("10.0", text(sk, R.id.txtResult));
        assertTrue(text(sk, R.id.txtResult2).startsWith("استخوان‌بندی شما متوسط است"));
    }

    @Test
    public void waistToHipRatio() throws Exception {
        View whr = open(3, KamarFragment.class);
        slide(whr, R.id.BasenSeek, 100 - KamarFragment.MIN_BASEN);
        slide(whr, R.id.KamarSeek, 85 - KamarFragment.MIN_KAMAR);
        whr.findViewById(R.id.btnCalc).performClick();
        // 85 / 100 gives two decimals; 90 / 100 later shows as "0.9" with no trailing zero.
        assertEquals("0.85", text(whr, R.id.txtResult));
        assertTrue(text(whr, R.id.txtResult2).contains("در محدوده سالم است"));
        // a ratio with one decimal (90 / 100) is shown too
        slide(whr, R.id.KamarSeek, 90 - KamarFragment.MIN_KAMAR);
        whr.findViewById(R.id.btnCalc).performClick();
        assertEquals("0.9", text(whr, R.id.txtResult));
    }

    @Test
    public void bodyFatOfAManWithAHalfCentimetreNeck() throws Exception {
        View fat = open(4, FatFragment.class);
        slide(fat, R.id.HeightSeek, 175 - FatFragment.MIN_HEIGHT);
        slide(fat, R.id.NeakSeek, 385 - FatFragment.MIN_GARDAN);   // neck 38.5 cm
        slide(fat, R.id.KamarSeek, 90 - FatFragment.MIN_KAMAR);
        fat.findViewById(R.id.btnCalc).performClick();
        // This is the expected percentage for a man of 175 cm with a 38.5 cm neck and a 90 cm
        // waist.
        assertEquals("20.2", text(fat, R.id.txtResult));
        assertTrue(text(fat, R.id.txtResult2).startsWith("میزان چربی بدن شما در حد قابل قبولی است"));
    }

    @Test
    public void bodyFatOfAWomanKeepsHerHipWhenOpenedAgain() throws Exception {
        View fat = open(4, FatFragment.class);
        // The sex toggle switches to woman, which brings the hip bar into use.
        fat.findViewById(R.id.imgsex).performClick();
        slide(fat, R.id.HipSeek, 100 - FatFragment.MIN_RAN);
        fat.findViewById(R.id.btnCalc).performClick();
        String result = text(fat, R.id.txtResult);
        // A second dashboard is opened and calculated without touching any input. The result must
        // match, so sex and hip are restored between openings.
        fat = open(4, FatFragment.class);
        fat.findViewById(R.id.btnCalc).performClick();
        assertEquals(result, text(fat, R.id.txtResult));
    }
}
