/*
 * Plays workout music in a foreground service that clients reach through StepBinder or through the
 * static instance. A caller either passes a track list to onStart or calls
 * playRandomFromServiceList. That method builds the list by merging DatabaseHandler_music rows
 * with audio files found by MediaStore, then starts a random track with shuffle on. onStart
 * replaces any existing MediaPlayer and prefers a content uri over a server url. It prepares the
 * track asynchronously, posts an ongoing notification that makes the service foreground, and on
 * completion calls itself with the next index unless a manual change is flagged. onStop, onDestroy
 * and stopMusicCompletely each release the player and leave the foreground state.
 */
package ir.soldeno.mankan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.MusicCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_music;
import ir.soldeno.mankan.workout.music_page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MusicService extends Service {
    public void onLowMemory() { }

    public IBinder onUnBind(Intent arg0) {
        return null;
    }
    /**
     * Context from the latest onStart call. The completion listener reuses it to start the next
     * track and, when it is a music_page, to update that activity's list position.
     */
    private Context context_temp;
    /**
     * Becomes true once onStart queues a track or onPause_play resumes, and false after onPause,
     * onStop, onDestroy or stopMusicCompletely.
     */
    private boolean service_play = false;
    // Music
    MediaPlayer player;
    private Notification notification = null;
    private NotificationCompat.Builder builder;
    private NotificationManager mNM;
    /**
     * Index of the current track in the list last passed to onStart. Completion uses it to step
     * forward, or in shuffle mode to avoid repeating the same track.
     */
    private int position;
    //        Preference
    private SharedPreferences.Editor editor;
    private SharedPreferences shared_music;
    /**
     * While true, the completion listener does nothing, so playback ends with the current track
     * instead of advancing. Set by onStart's isManual argument and by setManualChange.
     */
    private boolean isManualChange = false;
    /**
     * False from the moment a new player is created until its prepared callback runs.
     */
    private boolean isPrepared = false;
    /**
     * MediaPlayer volumes are per-channel scalars from 0 to 1. Each track starts at NORMAL_VOLUME,
     * and ducking lowers it to DUCK_VOLUME.
     */
    private static final float DUCK_VOLUME = 0.1f;
    private static final float NORMAL_VOLUME = 0.25f;
    private static final float MAX_VOLUME = 1.0f;
    private boolean isShuffle = false;
    /**
     * loadMusicListFromService clears and refills this same object and returns it, so a later load
     * also replaces the contents of a list already handed out.
     */
    private ArrayList<HashMap<String, Object>> serviceMusicList = new ArrayList<>();
    private DatabaseHandler_music musicDb;
    private static final String RELATIVE_PATH = Environment.DIRECTORY_MUSIC + "/Mankan";
    private static final String TAG = "music_service";
    /**
     * onBind returns this, so a bound client can call getService and then use the public methods
     * directly on the running service.
     */
    public class StepBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }
    private final IBinder mBinder = new StepBinder();

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "[SERVICE] onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "[SERVICE] onCreate");
        // Resets the stored "play" flag to false on each creation of the service.
        shared_music = PreferenceManager.getDefaultSharedPreferences(this);
        editor = shared_music.edit();
        editor.putBoolean("play", false);
        editor.apply();
        // Lets the static duck and restore helpers reach the live service; onDestroy sets it back
        // to null.
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only STOP_MUSIC_ACTION is handled. It releases the player, leaves the foreground and
        // stops the service, returning START_NOT_STICKY so the system does not recreate it. Any
        // other start, including a null intent after a sticky restart, returns START_STICKY
        // without starting playback.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            if ("STOP_MUSIC_ACTION".equals(action)) {
                Log.i(TAG, "[SERVICE] stop action received");
                onStop();
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        return START_STICKY;
    }

    /**
     * Plays music.get(start). Each map may carry "uri" and "server_url". An out-of-range start
     * throws inside the try and is only logged. Example: with three tracks, start 2 and no
     * shuffle, completion computes 2 + 1 = 3, which is not below 3, so the next track is index 0.
     */
    public void onStart(final Context context, final List<HashMap<String, Object>> music, final int start, final boolean isManual) {
        Log.e("Check_track", "pos-service: " + start);
        try {
            this.isManualChange = isManual;
            context_temp = context;
            position = start;

            // When both keys are present, the uri wins, so a local copy plays instead of the
            // stream.
            boolean hasUri = music.get(start).get("uri") != null;
            boolean hasServerUrl = music.get(position).get("server_url") != null;

            // Only one player exists at a time. The old one is reset and released before being
            // replaced, so its native resources are freed even mid-playback.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }

            player = new MediaPlayer();
            isPrepared = false;

            if (hasUri) {
                String uriStr = music.get(position).get("uri").toString();
                Uri uri = Uri.parse(uriStr);
                player.setDataSource(context, uri);
            } else if (hasServerUrl) {
                String server_url = music.get(position).get("server_url").toString();
                player.setDataSource(server_url);
            } else {
                Log.e("MusicService", "No valid source");
                // Returns after the old player was already replaced by a fresh, unprepared one. No
                // notification is posted and service_play keeps its previous value.
                return;
            }

            // Audio attributes are applied before prepareAsync, since MediaPlayer takes them into
            // account only before preparation.
            player.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build());

            // Playback starts only here, because prepareAsync returns before the data is ready.
            // Setting NORMAL_VOLUME on every track also clears any duck left from the previous
            // player.
            player.setOnPreparedListener(mp -> {
                isPrepared = true;
                mp.setVolume(NORMAL_VOLUME, NORMAL_VOLUME);
                mp.start();
            });

            // In shuffle mode, random indices are drawn until one differs from position; a
            // one-track list replays index 0. Sequential mode wraps: with four tracks, position 3
            // gives 0.
            player.setOnCompletionListener(mp -> {
                if (!isManualChange) {
                    int nextPos;

                    if (isShuffle) {
                        if (music.size() > 1) {
                            do {
                                nextPos = new Random().nextInt(music.size());
                            } while (nextPos == position);
                        } else {
                            nextPos = 0;
                        }
                    } else {
                        nextPos = (position + 1 < music.size()) ? position + 1 : 0;
                    }

                    // Recursing from inside this player's own callback makes onStart release mp
                    // and build the next player with the same list and context.
                    onStart(context_temp, music, nextPos, false);

                    // Only a music_page context is told the new index, through runOnUiThread so
                    // the activity touches its views on its own thread.
                    if (context_temp instanceof music_page) {
                        final int finalPos = nextPos;
                        ((music_page) context_temp).runOnUiThread(
                                () -> ((music_page) context_temp).updatePlayPosition(finalPos));
                    }
                }
            });

            player.prepareAsync();

            // Set as soon as preparation is queued, before any audio plays. isPrepared tells
            // whether the track has actually started.
            service_play = true;

            //Notification
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context_temp, music_page.class));
            MyNotify(intent, "شاد ورزش کنید",
                    "پخش کننده موسیقی مانکن", context_temp, 30);

        } catch (Exception e) {
            // Any failure here, whether a bad index, a setDataSource error or a startForeground
            // error, is logged and swallowed, and the caller gets no signal.
            Log.e("MusicService", "play error", e);
        }
    }

    /**
     * Releases the player and removes the foreground notification but does not stop the service.
     * The stop action in onStartCommand calls stopSelf right after this.
     */
    public void onStop() {
        Log.i(TAG, "[SERVICE] onStop");
        try {
            if (player != null) {
                if (player.isPlaying()) player.stop();
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "onStop error", e);
        }
        service_play = false;
        stopForeground(true);
    }

    /**
     * When a player exists but is not playing, nothing changes, including service_play.
     */
    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            service_play = false;
        }
    }

    /**
     * Resumes the current player whenever one exists and marks the service as playing.
     */
    public void onPause_play() {
        if (player != null) {
            player.start();
            service_play = true;
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "[SERVICE] onDestroy");
        try {
            if (player != null) {
                // The stop runs in its own try, so an exception from isPlaying or stop still lets
                // reset and release run.
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                } catch (Exception ignored) {}
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy player release error", e);
        }
        // Clearing instance turns the static volume helpers into no-ops once the service is gone.
        instance = null;
        service_play = false;
        isPrepared = false;
        try {
            shared_music = PreferenceManager.getDefaultSharedPreferences(this);
            editor = shared_music.edit();
            editor.putBoolean("play", false);
            editor.apply();
            stopForeground(true);
        } catch (Exception e) {
            Log.i(TAG, "[SERVICE] onDestroy: notification not open!");
        }
        super.onDestroy();
    }

    /**
     * Creates or updates a silent channel whose id is notifId as text, then builds an ongoing
     * notification. Tapping it opens myIntent, and a stop action sends a broadcast to
     * MusicReceiver. Passing the result to startForeground keeps playback alive in the background.
     * Registering an existing channel id again updates that channel rather than adding one.
     */
    private void MyNotify(Intent myIntent, String title, String content,
                          Context context, int notifId) {
        mNM = (NotificationManager) context
                .getSystemService(Service.NOTIFICATION_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);

        // Create channel
        NotificationChannel channel = new NotificationChannel(
                String.valueOf(notifId),
                "موسیقی ورزشی",
                NotificationManager.IMPORTANCE_NONE);
        channel.enableVibration(false);
        channel.setShowBadge(false);
        mNM.createNotificationChannel(channel);

        // Open activity intent
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // notifId doubles as the request code. A mutability flag is required for PendingIntents on
        // recent Android versions.
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                context, notifId, myIntent,
                PendingIntent.FLAG_IMMUTABLE);

        // Stop music intent
        Intent stopIntent = new Intent(context, MusicReceiver.class);
        stopIntent.setAction("ACTION_STOP_MUSIC");
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                stopIntent,
                PendingIntent.FLAG_IMMUTABLE
        );

        // Build notification
        builder = new NotificationCompat.Builder(context, String.valueOf(notifId));
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_music)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(mPendingIntent)
                .setLargeIcon(bitmap)
                .addAction(R.drawable.bmricon3, "توقف", stopPendingIntent)
                .setOngoing(true)
                .build();

        // Finalize notification
        Notification notification = builder.build();

        // From API 33 the playback foreground type is passed explicitly; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT < 33) {
            startForeground(notifId, notification);
        } else {
            startForeground(notifId, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }
    }


    public MediaPlayer getMedia() {
        return player;
    }

    /**
     * Index, in the last list given to onStart, of the track now loaded.
     */
    public int getmedia_info() {
        return position;
    }


    public boolean service_play() {
        return service_play;
    }

    /**
     * Uses id 30, the same id onStart passes to MyNotify.
     */
    public void notif_cancel() {
        if (mNM != null) {
            mNM.cancel(30);
        }
    }

    /**
     * Playback offset in milliseconds, or 0 while there is no player.
     */
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void setManualChange(boolean isManual) {
        this.isManualChange = isManual;
    }
    /**
     * Integer percentage of the track played. Example: 45000 ms into a 180000 ms track gives
     * 4500000 / 180000 = 25.
     */
    public int getProgress() {
        if (player != null) {
            int currentPosition = player.getCurrentPosition();
            int duration = player.getDuration();
            return (int) (currentPosition * 100 / duration);
        }
        return 0;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void setShuffle(boolean shuffle) {
        this.isShuffle = shuffle;
    }

    /**
     * Turns each server row into a track with a null uri, then scans MediaStore for audio in the
     * Music/Mankan/ folder. A local file whose name matches a server name lends that track its
     * content uri. Local files without a matching server name are not added. If an exception
     * occurs, the tracks gathered so far are still cached and returned.
     */
    public ArrayList<HashMap<String, Object>> loadMusicListFromService(Context context) {

        ArrayList<HashMap<String, Object>> mergedList = new ArrayList<>();

        try {
            musicDb = new DatabaseHandler_music(context.getApplicationContext());
            musicDb.open();

            // 1) دریافت آهنگ‌های سرور
            List<HashMap<String, String>> serverList = musicDb.getTableOfMusic();

            for (HashMap<String, String> server : serverList) {
                HashMap<String, Object> item = new HashMap<>();
                item.put("name", server.get("name"));
                item.put("server_url", server.get("server_url"));
                item.put("uri", null);
                mergedList.add(item);
            }

            Log.e("music_service", "list music: " + mergedList);

            musicDb.close();

            // 2) دریافت آهنگ‌های لوکال
            String PATH = Environment.DIRECTORY_MUSIC + "/Mankan/";

            // RELATIVE_PATH is compared exactly, trailing slash included, so files in subfolders
            // are not matched.
            String selection =
                    MediaStore.Audio.Media.RELATIVE_PATH + "=?";

            String[] selectionArgs = { PATH };

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    null
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    String displayName = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));

                    String id = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

                    Uri localUri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            Long.parseLong(id)
                    );

                    // Strips ".mp3" in any letter case, so "Run.MP3" becomes "Run". Other
                    // extensions stay, so "Run.m4a" never matches "Run".
                    String cleanName = displayName.replaceAll("(?i)\\.mp3","");

                    // Stops at the first match, so among tracks with the same name only the first
                    // one gets the local uri.
                    for (HashMap<String, Object> item : mergedList) {

                        Object nameObj = item.get("name");
                        if (nameObj == null) continue;

                        String serverName = nameObj.toString();

                        if (serverName.equals(cleanName)) {

                            item.put("uri", localUri.toString());
                            break;
                        }
                    }
                }

                cursor.close();
            }

        } catch (Exception e) {

            Log.e("music_service", "loadMusicListFromService error", e);

            try {
                if (musicDb != null) musicDb.close();
            } catch (Exception ignored) {}
        }

        // Replaces the cached list's contents in place.
        serviceMusicList.clear();
        serviceMusicList.addAll(mergedList);

        return serviceMusicList;
    }

    /**
     * Uses the application context, which is never a music_page, so tracks started from here do
     * not update that activity on completion. An empty list triggers a MusicCalculator sync, and
     * this method runs again only if a reload after sync finds tracks. Shuffle stays on afterwards
     * until setShuffle(false) is called.
     */
    public void playRandomFromServiceList(Context context) {

        Context appContext = context.getApplicationContext();
        ArrayList<HashMap<String, Object>> list = loadMusicListFromService(appContext);

        Log.e(TAG, "playRandomFromServiceList size: " + list.size());
        Log.e(TAG, "playRandomFromServiceList data: " + list);

        if (list.isEmpty()) {

            Log.e(TAG, "music list is empty, syncing...");

            new MusicCalculator().syncMusicList(appContext, new MusicCalculator.MusicSyncCallback() {

                @Override
                public void onSuccess() {

                    if (!loadMusicListFromService(appContext).isEmpty()) {
                        playRandomFromServiceList(appContext);
                    } else {
                        Log.e(TAG, "music list still empty after sync");
                    }
                }

                @Override
                public void onFailure(String error) {

                    Log.e(TAG, "music sync failed: " + error);
                }

            });

            return;
        }

        Random random = new Random();
        int randomIndex = random.nextInt(list.size());

        setShuffle(true);

        onStart(appContext, list, randomIndex, false);
    }
    /**
     * Static entry points let code without a binding lower or restore the volume; they do nothing
     * while no service exists.
     */
    public static void duckVolumeStatic() {
        try {
            if (instance != null) {
                instance.duckVolume();
            }
        } catch (Exception e) {
            Log.e("MusicService", "duckVolumeStatic error: " + e.getMessage());
        }
    }
    public static void restoreVolumeStatic() {
        try {
            if (instance != null) {
                instance.restoreVolume();
            }
        } catch (Exception e) {
            Log.e("MusicService", "restoreVolumeStatic error: " + e.getMessage());
        }
    }
    /**
     * Affects only the current player, because the next track's prepared callback sets
     * NORMAL_VOLUME again.
     */
    private void duckVolume() {
        try {
            if (player != null) {
                player.setVolume(DUCK_VOLUME, DUCK_VOLUME);
                Log.e("MusicService", "music volume ducked");
            } else {
                Log.e("MusicService", "musicPlayer is null");
            }
        } catch (Exception e) {
            Log.e("MusicService", "duckVolume error: " + e.getMessage());
        }
    }
    private void restoreVolume() {
        try {
            if (player != null) {
                player.setVolume(NORMAL_VOLUME, NORMAL_VOLUME);
                Log.e("MusicService", "music volume restored");
            } else {
                Log.e("MusicService", "musicPlayer is null");
            }
        } catch (Exception e) {
            Log.e("MusicService", "restoreVolume error: " + e.getMessage());
        }
    }
    /**
     * isPlaying throws IllegalStateException on a player in an invalid state, and that case is
     * reported as not playing.
     */
    public boolean isMusicPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }
    private static MusicService instance;
    /**
     * Does what onStop does, also clears isPrepared, and then calls stopSelf. The service is
     * destroyed only once no clients remain bound.
     */
    public void stopMusicCompletely() {
        Log.i(TAG, "[SERVICE] stopMusicCompletely");
        try {
            if (player != null) {
                try { if (player.isPlaying()) player.stop(); } catch (Exception ignored) {}
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "stopMusicCompletely error", e);
        }
        service_play = false;
        isPrepared = false;
        try {
            stopForeground(true);
        } catch (Exception ignored) {}

        stopSelf();
    }
}
