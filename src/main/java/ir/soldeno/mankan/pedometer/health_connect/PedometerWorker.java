/*
 * A WorkManager job that turns HealthConnectBridge's callback into the ListenableFuture
 * WorkManager waits on. On success it saves the step count in the "state" preferences, adds a
 * record through PedometerCalculator with the distance divided by 1000, and broadcasts an update
 * to every placed step widget before it reports success. The error callback reports failure and
 * writes nothing.
 */
package ir.soldeno.mankan.pedometer.health_connect;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import ir.soldeno.mankan.calculator.PedometerCalculator;
import ir.soldeno.mankan.widget.PedometerWidgetProvider;

/**
 * Reads today's steps, active kcal and distance from Health Connect into the step state, the day's
 * log and the step widget. Fails when Health Connect can't be read.
 */
public class PedometerWorker extends ListenableWorker {

    public PedometerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        Context context = getApplicationContext();
        // getFuture runs this lambda right away; the returned string only labels the future in
        // debug output, and the work finishes when one of the callbacks sets the completer.
        return CallbackToFutureAdapter.getFuture(completer -> {
            HealthConnectBridge.INSTANCE.loadHealthData(context, new HealthConnectBridge.HealthDataCallback() {
                @Override
                public void onHealthDataReady(long steps, double calories, double distance) {
                    // The long count is cast to int. apply writes the preference in the
                    // background, so the broadcast below can go out before the write reaches disk.
                    context.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putInt("steps", (int) steps).apply();
                    // Calories are cut to whole kcal and the distance is divided by 1000, so 2500
                    // becomes 2.5.
                    new PedometerCalculator().AddPedoInformation((int) steps, (int) calories, (float) (distance / 1000));
                    Intent update = new Intent(context, PedometerWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    // The extra lists the ids of every placed instance of this provider; with none
                    // placed the array is empty.
                    update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, PedometerWidgetProvider.class)));
                    context.sendBroadcast(update);
                    completer.set(Result.success());
                }

                @Override
                public void onHealthDataError(@NonNull String errorMessage) {
                    // Result.failure ends this run without a WorkManager retry.
                    completer.set(Result.failure());
                }
            });
            return "PedometerWorker";
        });
    }
}
