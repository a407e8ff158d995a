package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plate analysis the state panel's plate button and the guide's "food_plate_page" open. */
@RunWith(RobolectricTestRunner.class)
public class FoodFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String text(FoodFragment plate, int id) {
        return ((TextView) plate.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlateShowsTheDaysLoggedFood() throws Exception {
        AppRun.signedIn(context);
        FoodDiaryRun.log(context, "سیب", R.id.Relative_c_Dialog_1, "150");
        FoodDiaryRun.log(context, "شیر پرچرب", R.id.Relative_c_Dialog_2, "200");

        FoodFragment plate = AppRun.open(FoodFragment.class, new Intent(context, FoodFragment.class));
        // 150 g apple (52 kcal, 13.8 carb, 2.4 fiber, 0.2 fat per 100 g) and 200 g whole milk (61, 4.8 carb, 3.3 fat)
        assertEquals("200", text(plate, R.id.plate_energy_layout_value));
        assertEquals("30.3", text(plate, R.id.plate_carb_layout_value));
        assertEquals("26.7", text(plate, R.id.plate_netCarb_layout_value));
        assertEquals("6.9", text(plate, R.id.plate_fat_layout_value));
        // the food groups: 150 g of fruit, 200 g of dairy
        PieChart groups = plate.findViewById(R.id.PieChart);
        assertEquals(150f, groups.getData().getDataSet().getYVals().get(1).getVal(), 0.01f);
        assertEquals(200f, groups.getData().getDataSet().getYVals().get(4).getVal(), 0.01f);
    }
}
