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
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // set before onCreate: the manifest's receivers may be created first, and read it as they are
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsManager.getInstance().initialize(this);
    }

    public static Context getAppContext() {
        return context;
    }
}
