package ir.soldeno.mankan;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileWriter;
import java.io.IOException;

import ir.soldeno.mankan.welcome.Splash_activity;

/**
 * The README's start command: starts the app from its launcher with the server stand-in running,
 * follows the screens it opens by itself and writes what each shows to target/app-start.txt.
 * Not a test of its own (surefire runs it only when named: -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.server();
        StringBuilder out = new StringBuilder();
        Activity screen = AppRun.open(Splash_activity.class, null);
        for (int i = 0; i < 5 && screen != null; i++) {
            AppRun.settle(3000);
            out.append("== ").append(screen.getClass().getName()).append('\n').append(AppRun.screen(screen));
            screen = AppRun.next(screen);
        }
        System.out.print(out);
        try (FileWriter file = new FileWriter("build/app/target/app-start.txt")) {
            file.write(out.toString());
        }
    }
}
