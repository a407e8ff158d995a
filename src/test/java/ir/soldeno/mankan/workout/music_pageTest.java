/*
 * Drives music_page, the track list that plays and downloads through MusicService. Each test but
 * one builds the service itself and registers its binder for bindService. The page's connection
 * then reaches that instance, and the test can ask it whether music plays. The page fills its list
 * over time, so tests settle before reading it, and the list checked has one row ahead of the four
 * tracks. Other tests cover a download cancelled from its dialog, a failed server check with no
 * stored music, and reopening while the "play" preference says a track was playing.
 */
package ir.soldeno.mankan.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.service.MusicService;

@RunWith(RobolectricTestRunner.class)
public class music_pageTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheServersMusicAndPlaysAndStopsATrackOnline() throws Exception {
        WorkoutRun.user(context);
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        // bindService for MusicService now connects with this binder, so the page binds to this
        // very service and the checks below see its state.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MusicService.class), music.onBind(null));
        // the media player can read the stand-in's first track (4 s long)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://app-backend.example/control/music/track-1.mp3"),
                new ShadowMediaPlayer.MediaInfo(4000, 0));

        // as the player's music button opens it
        music_page page = AppRun.open(music_page.class, new Intent(context, music_page.class));
        // 3 s of settling gives the page time to fetch and show its list.
        AppRun.settle(3000);
        ListView list = page.findViewById(R.id.workout_list);
        // One leading row plus four tracks, so the first track sits at position 1.
        assertEquals(1 + 4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Warm Up", ((TextView) first.findViewById(R.id.TxtName_music)).getText().toString());

        // Tapping the track's number plays it; the media player was told the track lasts 4000 ms,
        // so it is still playing 500 ms later.
        first.findViewById(R.id.TxtNum_music).performClick();
        AppRun.settle(500);
        assertTrue(music.isMusicPlaying());
        assertTrue(music.service_play());

        page.findViewById(R.id.Float_button_stop_music).performClick();
        assertFalse(music.isMusicPlaying());
        // Stopping also drops the service's media player, so getMedia returns null.
        assertNull(music.getMedia());
    }

    @Test
    public void cancellingADownloadReleasesItsWakeLock() throws Exception {
        WorkoutRun.user(context);
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MusicService.class), music.onBind(null));
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        music_page page = AppRun.open(music_page.class, new Intent(context, music_page.class));
        AppRun.settle(3000);
        ListView list = page.findViewById(R.id.workout_list);

        list.getAdapter().getView(1, null, list).findViewById(R.id.txt_download).performClick();
        // the test's storage reports no free space, so the page asks before downloading
        ShadowDialog.getLatestDialog().findViewById(R.id.main_button2).performClick();
        // The confirmed download holds a wake lock while it runs.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // the download dialog's close button cancels the download
        ShadowDialog.getLatestDialog().findViewById(R.id.Txt_close).performClick();
        AppRun.settle(1000);
        // The lock made for the download, the latest one, must be released by the cancel.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void showsTheOfflineNoticeWhenTheServerCheckFailsAndNoMusicIsStored() throws Exception {
        WorkoutRun.user(context);
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MusicService.class), music.onBind(null));
        // the phone's network is still connecting, so the page's server check fails
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTING));

        music_page page = AppRun.open(music_page.class, new Intent(context, music_page.class));
        AppRun.settle(1000);
        // With no stored music and no list from the server, the page shows its not-connected
        // title.
        assertEquals(View.VISIBLE, page.findViewById(R.id.Txt_not_connect_title).getVisibility());
    }

    @Test
    public void reopeningWhileMusicPlaysListsTheMusicBeforeTheServiceConnects() throws Exception {
        WorkoutRun.user(context);
        // the page was left while a track played; the service has not connected yet when the list arrives
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("play", true).commit();
        // declareComponentUnbindable makes bindService for MusicService fail, so the page never
        // gets a service connection in this test.
        shadowOf(context).declareComponentUnbindable(new ComponentName(context, MusicService.class));

        music_page page = AppRun.open(music_page.class, new Intent(context, music_page.class));
        AppRun.settle(3000);
        ListView list = page.findViewById(R.id.workout_list);
        // The list still arrives with its four tracks without the service.
        assertEquals(1 + 4, list.getAdapter().getCount());
    }

    @Test
    public void reopeningWhileMusicPlaysListsTheMusicWithThePlayingTrack() throws Exception {
        WorkoutRun.user(context);
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, MusicService.class), music.onBind(null));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://app-backend.example/control/music/track-1.mp3"),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        // a track is playing and the page saved that when it was left
        List<HashMap<String, Object>> tracks = new ArrayList<>();
        // Each track is a map with name, server_url and uri, the form onStart takes here.
        HashMap<String, Object> track = new HashMap<>();
        track.put("name", "Warm Up");
        track.put("server_url", "https://app-backend.example/control/music/track-1.mp3");
        track.put("uri", null);
        tracks.add(track);
        // Starting track 0 of this one-track list before the page opens plays it through the
        // service, as if from an earlier visit.
        music.onStart(context, tracks, 0, false);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("play", true).commit();

        music_page page = AppRun.open(music_page.class, new Intent(context, music_page.class));
        AppRun.settle(3000);
        ListView list = page.findViewById(R.id.workout_list);
        assertEquals(1 + 4, list.getAdapter().getCount());
        // Reopening the page leaves the track playing.
        assertTrue(music.service_play());
    }
}
