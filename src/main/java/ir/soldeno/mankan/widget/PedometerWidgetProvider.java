/*
 * Draws every instance of the home-screen step widget from the "state" preferences. The theme
 * setting picks dark or light in one of three ways: a fixed choice, a clock rule, or the system
 * night mode. The saved 0..100 opacity is turned into a 0..255 alpha. The stored step count is
 * shown as text and on a progress bar whose maximum is 6000. All widget ids receive identical
 * RemoteViews content and the same tap intent.
 */
package ir.soldeno.mankan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.welcome.Splash_activity;

import java.util.Calendar;

/**
 * Step-count home-screen widget: today's steps ("state" pref "steps") against a 6000-step bar, in
 * the theme and background opacity chosen in WidgetSetting ("widget_theme" light|dark|automatic|
 * phone, "widget_theme_background" 0..100). A tap opens the app.
 */
public class PedometerWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		SharedPreferences mState = context.getSharedPreferences("state", Context.MODE_PRIVATE);
		String theme = mState.getString("widget_theme", "light");
		// Integer math turns percent into alpha: 50 gives 50*255/100 = 127, and the default 100
		// gives 255. Values outside 0..100 are not clamped.
		int alpha = mState.getInt("widget_theme_background", 100) * 255 / 100;
		boolean dark;
		// Themes are compared ignoring case, and any unknown value falls to the last branch, which
		// yields light. For "automatic", dark covers 20:00 through 5:59, so hour 21 or hour 5 is
		// dark and hour 6 is light.
		if (theme.equalsIgnoreCase("automatic")) {
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			dark = hour < 6 || hour >= 20;
		} else if (theme.equalsIgnoreCase("phone")) {
			// Only the night bits of uiMode are kept, and only UI_MODE_NIGHT_YES counts as dark.
			// An undefined night mode therefore reads as light.
			dark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		} else {
			dark = theme.equalsIgnoreCase("dark");
		}
		int steps = mState.getInt("steps", 0);

		// A single PendingIntent with request code 0 is shared by all widget ids. Android 12 and
		// later require an explicit mutability flag on it.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Splash_activity.class), PendingIntent.FLAG_IMMUTABLE);

		for (int widgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_pedometer);
			views.setInt(R.id.widget_pedo_root, "setBackgroundColor", dark ? Color.argb(alpha, 33, 33, 33) : Color.argb(alpha, 255, 255, 255));
			views.setTextColor(R.id.step_value, dark ? Color.WHITE : Color.DKGRAY);
			views.setTextColor(R.id.step_title, dark ? Color.LTGRAY : Color.GRAY);
			views.setTextViewText(R.id.step_value, String.valueOf(steps));
			// Each theme has its own bar, and exactly one is visible. Both bars receive the same
			// progress, so switching theme needs no other state.
			views.setViewVisibility(R.id.prog_step_goal, dark ? View.GONE : View.VISIBLE);
			views.setViewVisibility(R.id.prog_step_goal_dark, dark ? View.VISIBLE : View.GONE);
			views.setProgressBar(R.id.prog_step_goal, 6000, steps, false);
			views.setProgressBar(R.id.prog_step_goal_dark, 6000, steps, false);
			views.setOnClickPendingIntent(R.id.widget_pedo_root, open);
			appWidgetManager.updateAppWidget(widgetId, views);
		}
	}
}
