/*
 * Shows the current Shamsi day's water total, food and workout calorie figures and a calorie
 * balance on a home-screen widget, and wires its buttons to app screens. onUpdate reads the day's
 * log from DBController and the goal from GoalCalculator, then computes the balance. It draws
 * every label and number into a bitmap with an asset font and pushes one RemoteViews per widget
 * id. The water button broadcasts back to this class, and onReceive records the water through
 * WaistCalculator before rerunning onUpdate for every instance. The bitmap builders read the
 * typeface fields, so onUpdate loads the fonts before drawing anything.
 */
package ir.soldeno.mankan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.RemoteViews;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.WaistCalculator;
import ir.soldeno.mankan.food.FoodList;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.Splash_activity;
import ir.soldeno.mankan.welcome.WelcomeActivity;

import java.util.HashMap;

public class SimpleWidgetProvider extends AppWidgetProvider {

	private static final String TAG = "SimpleWidgetProvider";
	/**
	 * onReceive acts only on a broadcast carrying this action, and the explicit target class means
	 * the dark provider's identical string never reaches this one.
	 */
	private static final String MyOnClick = "myOnClickTag";

	private WaistCalculator waistCalc = new WaistCalculator();

	private DBController db_logs;
	private HashMap<String, String> logs_date;
	private Float calori, energy;
	private Context context;
	private int act, GoalCalori, part_4;

	/**
	 * Both typefaces stay null until onUpdate runs; a builder called before then draws with
	 * Paint's default typeface.
	 */
	private Typeface mytypeface;
	private Typeface mytypeface_icon;

	private float water;

	private RemoteViews remoteViews;
	private int bmr_pregnancy;
	private int pregnancy_add_cal;
	private GoalCalculator goalCalc;
	private double bmr;
	private CaloriCalculator CaloriCalc;
	private int milk_baby;

	/**
	 * Update all of the SimpleWidgetProvider's widgets. We have received a
	 * request to update them all (or water added to one of them).
	 * 
	 * @param appWidgetIds
	 *            The AppWidget instances for this AppWidgetProvider.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		mytypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bmankan_edit.ttf");
		mytypeface_icon = Typeface.createFromAsset(context.getAssets(), "fonts/socicon.ttf");
		Context ctx = GClass.getAppContext();

		// One date string serves as both ends of the log query, feeds both calculators and becomes
		// the date extra of every launch intent.
		String date_shamsi = PersianDate.getCurrentShamsidate();
		db_logs = new DBController(ctx);

		logs_date = db_logs.getLogsDetails(date_shamsi, date_shamsi);

		goalCalc = new GoalCalculator(date_shamsi);
		CaloriCalc = new CaloriCalculator(date_shamsi);
		// Any exception here resets all five displayed values at once, even if earlier parses
		// succeeded. Examples are Float.valueOf on a missing key or a malformed number. act and
		// bmr are not reset and keep whatever they already hold.
		try {
			energy = Float.valueOf(logs_date.get("energy"));
			calori = Float.valueOf(logs_date.get("calori"));
			String height = logs_date.get("height");
			String weight = logs_date.get("weight");
			String Sex = logs_date.get("sex");
			String born = logs_date.get("age");
			int age = db_logs.age_to_sen(born, date_shamsi);
			act = Integer.parseInt(logs_date.get("act"));
			bmr = goalCalc.bmr_calori(date_shamsi);
			GoalCalori = goalCalc.goal_calori(date_shamsi);
			part_4 = goalCalc.getChangeCal(date_shamsi);

			// Pregnancy replaces the goal outright: a bmr of 1800 plus an addition of 300 gives
			// GoalCalori 2100, whatever goal_calori returned.
			if (goalCalc.if_pregnancy(date_shamsi)) {
				bmr_pregnancy = CaloriCalc.bmr(weight, height, Sex, age, act);
				pregnancy_add_cal = goalCalc.pregnancy_add_cal(date_shamsi);
				GoalCalori = bmr_pregnancy + pregnancy_add_cal;
			}
			WaistCalculator wca = new WaistCalculator();
			HashMap<String, String> water_hash = wca.GetWaistData();
			Log.d(TAG, "" + water_hash);
			water = Float.parseFloat(water_hash.get("water").toString());
			Log.d(TAG, "" + water);
		} catch (Exception e) {
			energy = 0f;
			calori = 0f;
			GoalCalori = 0;
			water = 0;
			part_4 = 0;
		}

		for (int widgetId : appWidgetIds) {
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.sample_widget);

			Bitmap myImage = buildUpdate_yekan_title("آب");
			remoteViews.setImageViewBitmap(R.id.Txt_water_title, myImage);
			myImage = buildUpdate_yekan_num(String.valueOf(water));
			remoteViews.setImageViewBitmap(R.id.Txt_water_num, myImage);
			myImage = buildUpdate_Icon("\ue088");
			remoteViews.setImageViewBitmap(R.id.Txt_water_add, myImage);
			myImage = buildUpdate_Icon("\ue088");
			remoteViews.setImageViewBitmap(R.id.Txt_food_add, myImage);
			myImage = buildUpdate_Icon("\ue088");
			remoteViews.setImageViewBitmap(R.id.Txt_workout_add, myImage);

			myImage = buildUpdate_Icon("\ue195");
			remoteViews.setImageViewBitmap(R.id.Txt_food_add_speech, myImage);

			myImage = buildUpdate_Icon("\ue274");
			remoteViews.setImageViewBitmap(R.id.Txt_food_add_barcode, myImage);

			myImage = buildUpdate_yekan_num("" + Math.round(energy) + "");
			remoteViews.setImageViewBitmap(R.id.Txt_food_num, myImage);

			myImage = buildUpdate_yekan_num("" + Math.round(calori) + "");
			remoteViews.setImageViewBitmap(R.id.Txt_workout_num, myImage);

			myImage = buildUpdate_yekan_title("جذب شده");
			remoteViews.setImageViewBitmap(R.id.Txt_food_title, myImage);

			myImage = buildUpdate_yekan_title("سوزانده");
			remoteViews.setImageViewBitmap(R.id.Txt_workout_title, myImage);

			int barayand;
			// The first else binds to the inner if, so act == 0 always takes calori - part_4 -
			// energy whatever the goal. Otherwise a non-zero goal gives GoalCalori - energy +
			// calori, and a zero goal falls back to bmr. Example: goal 2000, energy 1500, calori
			// 300 and act 1 give 800.
			if (GoalCalori != 0)
				if (act == 0)
					barayand = Math.round(calori - part_4 - energy);

				else
					barayand = Math.round((int) GoalCalori - energy + (calori));
			else if (act == 0)
				barayand = Math.round(calori - part_4 - energy);
			else
				barayand = Math.round((int) bmr - energy + (calori));
			// A balance of exactly zero gets the second label. The figure below is the absolute
			// value, so 800 shows the first label with 800 and -200 shows the second label with
			// 200.
			if (barayand > 0) {
				myImage = buildUpdate_yekan_title("مانده");
			} else {
				myImage = buildUpdate_yekan_title("اضافه");
			}
			remoteViews.setImageViewBitmap(R.id.Txt_barayand_title, myImage);

			myImage = buildUpdate_yekan_num(String.valueOf(Math.round(Math.abs(barayand))));
			remoteViews.setImageViewBitmap(R.id.Txt_barayand_num, myImage);

			// Request codes 0 to 4 keep these apart, because intents to the same activity that
			// differ only in extras would otherwise match a single PendingIntent.
			// FLAG_UPDATE_CURRENT rewrites the stored extras so the date stays current on each
			// update.
			PendingIntent main_pendingIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, WelcomeActivity.class),
					PendingIntent.FLAG_IMMUTABLE);

			Intent add_food_intent = new Intent(ctx, Splash_activity.class);
			add_food_intent.putExtra("category", 13);
			add_food_intent.putExtra("date", date_shamsi);
			PendingIntent add_food_pendingIntent = PendingIntent.getActivity(ctx, 1, add_food_intent,
					PendingIntent.FLAG_IMMUTABLE
							| PendingIntent.FLAG_UPDATE_CURRENT);

			Intent add_workout_intent = new Intent(ctx, Splash_activity.class);
			add_workout_intent.putExtra("category", 17);
			add_workout_intent.putExtra("date", date_shamsi);
			PendingIntent add_workout_pendingIntent = PendingIntent.getActivity(ctx, 2, add_workout_intent,
					PendingIntent.FLAG_IMMUTABLE
							| PendingIntent.FLAG_UPDATE_CURRENT);

			Intent add_food_intent_sppech = new Intent(ctx, FoodList.class);
			add_food_intent_sppech.putExtra("category", 13);
			add_food_intent_sppech.putExtra("date", date_shamsi);
			add_food_intent_sppech.putExtra("speech", true);
			PendingIntent add_food_pendingIntent_speech = PendingIntent.getActivity(ctx, 3, add_food_intent_sppech,
					PendingIntent.FLAG_IMMUTABLE
							| PendingIntent.FLAG_UPDATE_CURRENT);

			Intent add_food_intent_barcode = new Intent(ctx, FoodList.class);
			add_food_intent_barcode.putExtra("category", 13);
			add_food_intent_barcode.putExtra("date", date_shamsi);
			add_food_intent_barcode.putExtra("barcode", true);
			PendingIntent add_food_pendingIntent_barcode = PendingIntent.getActivity(ctx, 4, add_food_intent_barcode,
					PendingIntent.FLAG_IMMUTABLE
							| PendingIntent.FLAG_UPDATE_CURRENT);

			// The water button sends a broadcast to this provider instead of opening an activity.
			remoteViews.setOnClickPendingIntent(R.id.Txt_water_add, getPendingSelfIntent(ctx, MyOnClick));
			remoteViews.setOnClickPendingIntent(R.id.Txt_food_add, add_food_pendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.Txt_workout_add, add_workout_pendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.Txt_food_add_speech, add_food_pendingIntent_speech);
			remoteViews.setOnClickPendingIntent(R.id.Txt_food_add_barcode, add_food_pendingIntent_barcode);
			remoteViews.setOnClickPendingIntent(R.id.mainLinear, main_pendingIntent);

			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}

	/**
	 * The intent targets getClass(), so each provider receives only its own clicks. The same
	 * action and request code make repeated calls return the same PendingIntent.
	 */
	protected PendingIntent getPendingSelfIntent(Context context, String action) {
		Intent intent = new Intent(context, getClass());
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		// The superclass dispatches the standard widget broadcasts, including update requests to
		// onUpdate, before the custom action is checked.
		super.onReceive(ctx, intent);
		// The water button adds water, then all widget instances are refreshed.
		if (MyOnClick.equals(intent.getAction())) {
			// Water is recorded before the refresh so onUpdate reads the new total.
			waistCalc.add_water();
			AppWidgetManager gm = AppWidgetManager.getInstance(ctx.getApplicationContext());
			int[] appWidgetIds = gm.getAppWidgetIds(
					new ComponentName(ctx.getApplicationContext(), SimpleWidgetProvider.class));
			if (appWidgetIds != null && appWidgetIds.length > 0) {
				onUpdate(ctx, gm, appWidgetIds);
			}
		}
	}

	/**
	 * Text is centred on x 80 of a 160 by 110 bitmap at baseline 60. ARGB_4444 keeps transparency
	 * at 2 bytes per pixel, about 35 KB per image.
	 */
	public Bitmap buildUpdate_yekan_title(String text) {
		Bitmap myBitmap = Bitmap.createBitmap(160, 110, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(mytypeface);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.CENTER);
		myCanvas.drawText(text, 80, 60, paint);

		return myBitmap;
	}

	/**
	 * Works like the title builder but at size 45 on a 160 by 100 bitmap, and is used for every
	 * numeric figure.
	 */
	public Bitmap buildUpdate_yekan_num(String text) {
		Bitmap myBitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(mytypeface);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(45);
		paint.setTextAlign(Paint.Align.CENTER);
		myCanvas.drawText(text, 80, 60, paint);

		return myBitmap;
	}

	/**
	 * Draws one glyph from the icon font at size 50 into a 160 by 55 bitmap, with its baseline at
	 * 50.
	 */
	public Bitmap buildUpdate_Icon(String text) {
		Bitmap myBitmap = Bitmap.createBitmap(160, 55, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(mytypeface_icon);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(50);
		paint.setTextAlign(Paint.Align.CENTER);
		myCanvas.drawText(text, 80, 50, paint);
		return myBitmap;
	}

}
