package ir.soldeno.mankan;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the classes that
 * read it through getAppContext() while their fields initialise.
 */
public class GClass extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
