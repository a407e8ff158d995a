package ir.soldeno.mankan.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry opened by the home-screen widgets and by _Dashbord's "EXIT" extra: it leads on to the
 * splash screen, which does the start-up checks and routing.
 */
public class WelcomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Splash_activity.class));
        finish();
    }
}
