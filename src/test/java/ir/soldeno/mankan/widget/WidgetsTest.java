/*
 * Checks the home-screen widgets under Robolectric. A widget is created through the shadow
 * AppWidgetManager and its view is read back. Its number images are compared pixel for pixel with
 * images that a separate provider instance draws for the expected values. The water and calorie
 * tests first write today's log row through DBController; the step-widget tests drive
 * WidgetSetting and check the saved theme, the configuration result and the restyled widget view.
 */
package ir.soldeno.mankan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.WaistCalculator;
import ir.soldeno.mankan.sync.DBController;

/** The home-screen widgets: today's water and calories, the add-water button, and the step widget's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * The shadow of the same manager creates widgets and returns the views their providers last
     * drew, which is how the tests see what a widget shows.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    /**
     * Assumes the ImageView holds a BitmapDrawable; any other drawable throws ClassCastException
     * here and fails the test.
     */
    private static Bitmap image(View widget, int id) {
        return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
    }

    /** A signed-in user whose day so far: 1500 kcal eaten, 300 burned, 1.5 glasses of water. */
    private void today() throws Exception {
        AppRun.signedIn(app);
        String today = PersianDate.getCurrentShamsidate();
        // Every log row whose perdate starts with today's date is updated; the first
        // dash-separated field of waist holds the 1.5 glasses of water, next to energy 1500 and
        // calori 300.
        new DBController(app).getWritableDatabase().execSQL("UPDATE logs SET energy = ?, calori = ?, waist = ? WHERE perdate LIKE ?",
                new Object[]{"1500", "300", "1.5-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b", today + "%"});
    }

    @Test
    public void showsTodaysWaterAndCalories() throws Exception {
        today();
        int id = widgets.createWidget(SimpleWidgetProvider.class, R.layout.sample_widget);
        View widget = widgets.getViewFor(id);
        SimpleWidgetProvider drawn = new SimpleWidgetProvider();
        // An empty id array updates no widget, so this instance only goes through onUpdate before
        // it draws the expected images with buildUpdate_yekan_num.
        drawn.onUpdate(app, manager, new int[0]);
        // sameAs compares pixels, so each number is checked by drawing the expected text the same
        // way: 1.5 for water, 1500 for food, 300 for workout.
        assertTrue(image(widget, R.id.Txt_water_num).sameAs(drawn.buildUpdate_yekan_num("1.5")));
        assertTrue(image(widget, R.id.Txt_food_num).sameAs(drawn.buildUpdate_yekan_num("1500")));
        assertTrue(image(widget, R.id.Txt_workout_num).sameAs(drawn.buildUpdate_yekan_num("300")));
    }

    @Test
    public void addWaterButtonAddsHalfAGlass() throws Exception {
        today();
        int id = widgets.createWidget(SimpleWidgetProvider.class, R.layout.sample_widget);
        widgets.getViewFor(id).findViewById(R.id.Txt_water_add).performClick();
        // Waits 200 ms through AppRun.settle so the click's effect is stored before it is read.
        AppRun.settle(200);
        // Half a glass on top of 1.5 gives 2.0, read back as the text "2.0".
        assertEquals("2.0", new WaistCalculator().GetWaistData().get("water"));
        SimpleWidgetProvider drawn = new SimpleWidgetProvider();
        drawn.onUpdate(app, manager, new int[0]);
        assertTrue(image(widgets.getViewFor(id), R.id.Txt_water_num).sameAs(drawn.buildUpdate_yekan_num("2.0")));
    }

    @Test
    public void settingsRestyleTheStepWidget() throws Exception {
        AppRun.signedIn(app);
        int id = widgets.createWidget(PedometerWidgetProvider.class, R.layout.widget_pedometer);
        // The intent carries the widget id, as a launcher's request to configure a widget does.
        Activity setting = AppRun.open(WidgetSetting.class,
                new Intent(app, WidgetSetting.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        setting.findViewById(R.id.radio_dark_theme).performClick();
        ((SeekBar) setting.findViewById(R.id.sensivity_Seek_pedo)).setProgress(40);
        setting.findViewById(R.id.Txt_accept).performClick();
        AppRun.settle(200);
        assertEquals("dark", app.getSharedPreferences("state", Context.MODE_PRIVATE).getString("widget_theme", ""));
        // A configuration activity returns RESULT_OK with the widget's id in EXTRA_APPWIDGET_ID
        // for the widget to be kept, so both are checked.
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals(id, shadowOf(setting).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        View widget = widgets.getViewFor(id);
        // Alpha 102 of 255 is 40 percent opacity over the grey 33, 33, 33.
        assertEquals(Color.argb(102, 33, 33, 33), ((ColorDrawable) widget.findViewById(R.id.widget_pedo_root).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) widget.findViewById(R.id.step_value)).getCurrentTextColor());
    }

    @Test
    public void settingsShowTheSavedPhoneTheme() {
        // commit writes synchronously, so the setting screen finds "phone" when it opens.
        app.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putString("widget_theme", "phone").commit();
        // No widget id extra is given here; the screen still shows its saved theme and a preview.
        Activity setting = AppRun.open(WidgetSetting.class, new Intent(app, WidgetSetting.class));
        assertTrue(((RadioButton) setting.findViewById(R.id.radio_phone_theme)).isChecked());
        assertNotNull(((ImageView) setting.findViewById(R.id.widgetPreview)).getDrawable());
    }
}
