package ir.soldeno.mankan;

import android.app.Application;
import android.content.Context;

import ir.soldeno.mankan.Matomo.AnalyticsManager;

/**
 * The app's Application: keeps the application context for the classes that
 * read it through getAppContext() while their fields initialise, and starts the analytics tracker.
 */
public class GClass extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AnalyticsManager.getInstance().initialize(this);
    }

    public static Context getAppContext() {
        return context;
    }
}
