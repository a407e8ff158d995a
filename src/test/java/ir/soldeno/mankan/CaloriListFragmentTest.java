package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;

/** The two bundled calorie tables (nothing in the app opens them; they are hosted as a page would host them). */
@RunWith(RobolectricTestRunner.class)
public class CaloriListFragmentTest {

    private String shown(androidx.fragment.app.Fragment list) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's view exist before the next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Robolectric's WebView does not render, so the URL is read from its shadow.
        String url = Shadows.shadowOf((WebView) list.getView().findViewById(R.id.webView1)).getLastLoadedUrl();
        // Removing the asset prefix opens the same file through AssetManager; a missing file
        // throws an exception.
        try (InputStream page = host.getAssets().open(url.replace("file:///android_asset/", ""))) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<table"));
        }
        return url;
    }

    @Test
    public void eachListLoadsItsBundledPage() throws Exception {
        assertEquals("file:///android_asset/files/calorilist.html", shown(new CaloriListFragment()));
        assertEquals("file:///android_asset/files/activitylist.html", shown(new CaloriActivityListFragment()));
    }
}
