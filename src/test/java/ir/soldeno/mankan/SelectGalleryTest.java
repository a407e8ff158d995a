/*
 * Runs SelectGallery after AppRun.server() and AppRun.picasso(). Choosing a category in the
 * spinner lists its pictures. A row tap stores the picture's URL as url_header in the default
 * preferences, saves the image as header_img.jpg in the app's imageDir and finishes. Rows show
 * their names. Offline, the CheckNet view is visible and the loading dialog is dismissed. The
 * tap's download runs in the background and leaves the main thread's StrictMode policy alone. The
 * static block makes URLConnection.getContent return the response stream for every content type.
 */
package ir.soldeno.mankan;

import ir.soldeno.mankan.AppRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

/** SelectGallery: the server's header pictures by category; a tap keeps the picture as the header. */
@RunWith(RobolectricTestRunner.class)
public class SelectGalleryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Android's URLConnection.getContent() hands back the body's stream; the JDK's would decode an image itself.
    static {
        try {
            // setContentHandlerFactory throws an Error if a factory is already set in the JVM, and
            // the catch swallows it so loading this class again does not fail.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    // The stream is returned unread, leaving decoding to the caller.
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set once per JVM
        }
    }

    @Test
    public void pickedHeaderIsKept() throws Exception {
        AppRun.server();
        AppRun.picasso();
        Activity gallery = AppRun.open(SelectGallery.class, new Intent(app, SelectGallery.class));
        AppRun.settle(1500);
        ((Spinner) gallery.findViewById(R.id.spinner_type_gallery)).setSelection(2, false);
        AppRun.settle(2000);
        ListView list = gallery.findViewById(R.id.selectGalleryListView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 of the two is the picture whose URL is asserted next.
        shadowOf(list).performItemClick(1);
        assertEquals("https://gallery-server.example/control/headers/foo-fruits.jpg",
                PreferenceManager.getDefaultSharedPreferences(app).getString("url_header", ""));
        AppRun.settle(2000);
        // A non-empty file shows the download finished and was written to disk.
        assertTrue(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "header_img.jpg").length() > 0);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void rowsShowTheirNames() throws Exception {
        AppRun.server();
        AppRun.picasso();
        Activity gallery = AppRun.open(SelectGallery.class, new Intent(app, SelectGallery.class));
        AppRun.settle(1500);
        ListView list = gallery.findViewById(R.id.selectGalleryListView);
        TextView text = list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_text_help);
        assertEquals("anz-sunrise", text.getText().toString());
    }

    @Test
    public void offlineTheLoadingDialogCloses() throws Exception {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity gallery = AppRun.open(SelectGallery.class, new Intent(app, SelectGallery.class));
        AppRun.settle(1500);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.CheckNet).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The tap leaves the picture's download to the background and the main thread's StrictMode as it was. */
    @Test
    public void tapDownloadsOffTheMainThread() throws Exception {
        AppRun.server();
        AppRun.picasso();
        Activity gallery = AppRun.open(SelectGallery.class, new Intent(app, SelectGallery.class));
        AppRun.settle(1500);
        // The policy's string is saved here so the check after the tap shows the tap left the main
        // thread's policy as installed.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build());
        String policy = StrictMode.getThreadPolicy().toString();
        shadowOf((ListView) gallery.findViewById(R.id.selectGalleryListView)).performItemClick(0);
        // Right after the tap the activity is still open, because the download and the finish wait
        // for the background work.
        assertFalse(gallery.isFinishing());
        assertEquals(policy, StrictMode.getThreadPolicy().toString());
        AppRun.settle(2000);
        assertTrue(gallery.isFinishing());
        assertTrue(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "header_img.jpg").length() > 0);
    }
}
