/*
 * Lists music tracks kept in a local database, refreshing that list from a server when it can be
 * reached, and marks each track as downloaded when a matching audio file exists in MediaStore
 * under RELATIVE_PATH. Playback goes through a MusicService that is started and bound in onResume
 * and unbound in onPause, and whether it was playing is saved in default shared preferences under
 * "play". check_musicList runs first: it either builds the list from the database or probes the
 * server with NetCheck and syncs through MusicCalculator. TableOfContent must run before
 * check_music_file, because the second reads the list the first sets. The play, pause and stop
 * flags, play_pos and id_temp are shared by the header buttons, the row buttons and
 * syncMusicStateFromService, which copies the service's state into them.
 */
package ir.soldeno.mankan.workout;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.MusicCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_music;
import ir.soldeno.mankan.service.MusicService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class music_page extends AppCompatActivity {

    /**
     * True while the service is playing a track, as this activity sees it; the play button and the
     * row play buttons branch on it first, before pause.
     */
    private boolean play = false;
    /**
     * Copied from the "play" preference in load_service; when true, each path that rebuilds the
     * list also calls load_table to restore the service's current track.
     */
    private boolean play_service = false;
    /**
     * Set when a row's own button pauses its track, and cleared when a track starts or resumes;
     * getView keeps the plain play glyph on the highlighted row only when both stop and pause are
     * true.
     */
    private boolean stop = false;
    private Typeface Icon, typeface, typeface_Medium, typeface_Bold;
    private TextView Txt_back, Txt_close, Txt_close_icon, Txt_play, Txt_back_play, NumberDownload, Txt_not_connect_title, Txt_not_connect_icon;
    private TextView description;
    private RelativeLayout play_botton, close_botton, stop_botton, shuffle_button;
    private ListView music_listView;
    private DatabaseHandler_music music_db;
    /**
     * Rows from the database table, each read by the keys "name", "id" and "server_url"; adapter
     * positions index straight into this list.
     */
    private List<HashMap<String, String>> music_list = new ArrayList<>();
    /**
     * After TableOfContent this refers to the same list object as music_list (a reference
     * assignment, not a copy); check_music_file builds music_exist from it.
     */
    private List<HashMap<String, String>> music_list_online = new ArrayList<>();
    /**
     * Holds one entry per online row, in the same order as music_list, with "uri" left null unless
     * a matching MediaStore file was found, so its indexes line up with adapter positions.
     */
    private List<HashMap<String, Object>> music_exist = new ArrayList<>();
    private SimpleAdapter adapter;

    /**
     * Adapter index of the highlighted, current track; -5 marks no track and can never equal a row
     * position.
     */
    private int play_pos = -5;

    private boolean pause = false;
    private String id_temp;
    private String name_temp;
    /**
     * Only its pending callbacks are ever cleared, when playback is stopped from the close or stop
     * button.
     */
    private Handler handler = new Handler();
    private Dialog progress;

    // --- سرویس پخش موسیقی ---
    private MusicService music_Service;
    /**
     * Track index last read from the service through getmedia_info.
     */
    private int service_pos;

    private FontCalculator fontCalc = new FontCalculator();
    private SharedPreferences.Editor editor;
    private SharedPreferences shared_music;
    private View header;
    /**
     * Free space in MB, measured once in onCreate; a download at under 300 asks for confirmation
     * first.
     */
    private long megAvailable;
    private DownloadTask downloadTask;
    private SeekBar seekDownload;
    private Handler progressHandler = new Handler();
    private Runnable progressRunnable;
    private boolean isShuffle = false;

    private MusicCalculator musicCalculator = new MusicCalculator();

    /**
     * Request codes that onRequestPermissionsResult uses to choose which denial message to show.
     */
    private static final int REQ_READ_AUDIO = 1;
    private static final int REQ_WRITE_STORAGE = 2;
    /**
     * MediaStore relative folder given to downloads; the query in check_music_file compares it
     * with a trailing slash added.
     */
    private static final String RELATIVE_PATH = "Music/Mankan";
    private static final String TAG = "music_page";

    /**
     * Wires views, fonts and click handlers, then loads the list through check_musicList as its
     * last step. The service itself is bound later, in onResume, so music_Service can still be
     * null while onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window content extend behind the system bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.music_layout);
        System.gc();

        // فونت‌ها
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        // View ها
        Txt_back_play = findViewById(R.id.Txt_play_music_back);
        Txt_play = findViewById(R.id.Txt_play_music);
        Txt_back = findViewById(R.id.TxtBack_music);
        Txt_close = findViewById(R.id.Txt_close_music_back);
        Txt_close_icon = findViewById(R.id.Txt_close_music);
        stop_botton = findViewById(R.id.Float_button_stop_music);
        play_botton = findViewById(R.id.Float_button_play_music);
        close_botton = findViewById(R.id.Float_button_close_music);
        shuffle_button = findViewById(R.id.Float_button_shuffle_music);
        Txt_not_connect_title = findViewById(R.id.Txt_not_connect_title);
        Txt_not_connect_icon = findViewById(R.id.Txt_not_connect_icon);

        // فونت‌ها را تنظیم کن
        Txt_back_play.setTypeface(Icon);
        Txt_play.setTypeface(Icon);
        Txt_back.setTypeface(Icon);
        Txt_close.setTypeface(Icon);
        Txt_close_icon.setTypeface(Icon);
        Txt_not_connect_title.setTypeface(typeface_Bold);
        Txt_not_connect_icon.setTypeface(Icon);

        // Replaces the handler created with the field, so the handler that onResume posts to and
        // onPause removes from is this one.
        progressHandler = new Handler();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The list is redrawn only while playing with a live player and a built list. The
                // runnable reposts itself either way until it is removed.
                if (play && music_Service != null && music_Service.getMedia() != null && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                progressHandler.postDelayed(this, 500);
            }
        };

        // لیست
        music_listView = findViewById(R.id.workout_list);
        // The header is added as a non-selectable item, which moves every ListView position one
        // above its adapter position.
        header = getLayoutInflater().inflate(R.layout.list_header_top_music, music_listView, false);
        music_listView.addHeaderView(header, null, false);

        // Free bytes are block size times available blocks, divided by 1048576 to give MB. For
        // example, 4096 × 2,621,440 blocks = 10,737,418,240 bytes, which becomes 10240 MB.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdAvailSize = (double) stat.getBlockSize() * stat.getAvailableBlocks();
        megAvailable = (long) sdAvailSize / 1048576; // byte to mb

        Log.e("", "Available MB : " + megAvailable);
        // دیتابیس
        music_db = new DatabaseHandler_music(getApplicationContext());

        // کلیک‌ها
        Txt_not_connect_icon.setOnClickListener(v -> {
            // Retry control for the not-connected state: it reruns the whole online or offline
            // list load.
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_not_connect_icon.startAnimation(myAnim);
            check_musicList();
        });

        Txt_back.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_back.startAnimation(myAnim);
            finish();
        });

        // The close button stops the service only if something is playing, then finishes the
        // activity either way.
        close_botton.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            close_botton.startAnimation(myAnim);
            if (play) {
                music_Service.onStop();
                handler.removeCallbacksAndMessages(null);
                Txt_play.setText("\ue159");
                play = false;
                pause = false;
                play_pos = -5;
            }
            finish();
        });

        // The play button works through three states in order. If a track is playing, it pauses.
        // If one is paused, it resumes. Otherwise it starts from the first track, or from a random
        // one when shuffle is on.
        play_botton.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            play_botton.startAnimation(myAnim);

            if (play) {
                music_Service.onPause();
                Txt_play.setText("\ue159");
                play = false;
                pause = true;
                return;
            }

            if (pause) {
                music_Service.onPause_play();
                Txt_play.setText("\ue160");
                play = true;
                pause = false;
                return;
            }

            // music_exist has an entry for every online row, downloaded or not, so this is empty
            // only when the list itself is empty.
            if (music_exist.isEmpty()) {
                MyToast("هیچ آهنگ دانلود شده ای ندارید، لطفا دانلود بفرمایید");
                return;
            }
            if (isStoragePermissionGranted()) {
                // The shuffle index is uniform in [0, size): with 5 entries it is 0 to 4.
                // search_exist_pos then maps the name back to an index, which is the same one
                // unless names repeat.
                play_pos = isShuffle ? new Random().nextInt(music_exist.size()) : 0;
                name_temp = (music_exist.get(play_pos)).get("name").toString();
                music_Service.onStart(this, music_exist, search_exist_pos(name_temp), false);
                Txt_play.setText("\ue160");
                play = true;
                pause = false;
                adapter.notifyDataSetChanged();
            } else {
                // Asked again here after isStoragePermissionGranted has already requested; the
                // grant is handled later in onRequestPermissionsResult, and the tap is not
                // retried.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, REQ_READ_AUDIO);
            }
        });

        // Stop does anything only while a track is playing. It clears shuffle in the service and
        // rebuilds the list, and that rebuild reads the service state again through
        // syncMusicStateFromService.
        stop_botton.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            stop_botton.startAnimation(myAnim);
            if (play) {
                music_Service.onStop();
                handler.removeCallbacksAndMessages(null);
                Txt_play.setText("\ue159");
                play = false;
                pause = false;
                play_pos = -5;
                music_Service.setShuffle(false);
                TableOfContent();
            }
        });

        // Toggling shuffle also clicks play. While playing, that click pauses; while paused, it
        // resumes; when idle, it starts a random track if shuffle is now on, or the first track if
        // it is off.
        shuffle_button.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            shuffle_button.startAnimation(myAnim);
            isShuffle = !isShuffle;
            music_Service.setShuffle(isShuffle);
            play_botton.callOnClick();
        });

        music_listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position is reduced by one to make up for the header view added above.
            String selectedName = music_list.get(position - 1).get("name").toString();
        });

        // Runs after every listener and view is set, because the list-building paths read those
        // views.
        check_musicList();
    }

    /**
     * The service is loaded before the refresh runnable is posted. The runnable redraws nothing
     * until onServiceConnected has set music_Service.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "[ACTIVITY] onResume");

        load_service();  // اول سرویس رو لود کن تا سرویس آماده بشه

        progressHandler.post(progressRunnable);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "[ACTIVITY] onDestroy");
        super.onDestroy();
    }

    /**
     * Saves whether the service is still playing, so the next load_service only binds to the
     * service instead of starting it. editor is created in load_service, which onResume calls
     * before any onPause.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "[ACTIVITY] onPause");
        if (music_Service != null && music_Service.service_play()) {
            editor.putBoolean("play", true);
        } else {
            editor.putBoolean("play", false);
        }
        editor.apply();
        // Unbinding a connection that is not bound throws IllegalArgumentException, so failures
        // here are swallowed.
        try {
            unbindService();
        } catch (Exception e) {
            // ignore
        }
        // Stops the 500 ms list refresh while the activity is not in the foreground.
        progressHandler.removeCallbacks(progressRunnable);
        super.onPause();
    }

    // دیالوگ پیشرفت دانلود
    private void dialog_download() {
        // Shows the download progress dialog. It also sets the NumberDownload, description and
        // seekDownload fields that onProgressUpdate writes to, so it has to run before any
        // progress is published; onPreExecute calls it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_download);
        dialog.setCancelable(true);
        NumberDownload = dialog.findViewById(R.id.Txt_sensivity_Number_pedo);
        TextView close = dialog.findViewById(R.id.Txt_close_dialog);
        description = dialog.findViewById(R.id.Txt_description);
        TextView accept = dialog.findViewById(R.id.Txt_accept_dialog);
        TextView Txt_close = dialog.findViewById(R.id.Txt_close);
        seekDownload = dialog.findViewById(R.id.sensivity_Seek_pedo);
        seekDownload.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.red_scrubber_progress_blue));

        accept.setBackgroundResource(R.drawable.round_shape_all_circle_blue);
        accept.setText("خب");
        description.setText("در حال دانلود ...");
        close.setVisibility(View.INVISIBLE);
        close.setText(getResources().getString(R.string.main_update_answer_no));
        // Both the accept button and the close icon cancel the running downloadTask before
        // dismissing; the task's onCancelled then releases the wake lock.
        accept.setOnClickListener(view -> {
            downloadTask.cancel(true);
            dialog.dismiss();
        });
        close.setOnClickListener(v -> dialog.dismiss());
        Txt_close.setOnClickListener(v -> {
            downloadTask.cancel(true);
            dialog.dismiss();
        });
        NumberDownload.setTypeface(typeface_Medium);
        Txt_close.setTypeface(Icon);
        close.setTypeface(typeface_Bold);
        accept.setTypeface(typeface_Bold);
        description.setTypeface(typeface_Medium);
        dialog.show();
    }

    /**
     * Shows a short toast with a custom layout placed 120 px above the bottom. The font is loaded
     * from assets again on every call.
     */
    public void MyToast(String txt) {
        View layout = getLayoutInflater().inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(txt);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(typeface);

        Toast toast = new Toast(getApplicationContext().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    // دریافت اطلاعات موزیک از سرور
    public void syncSQLiteMySQLDB_control() {
        // Shows a spinning progress dialog while MusicCalculator syncs the music list, and
        // dismisses it in either callback.
        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progress.setContentView(R.layout.progress_dialog_mankan);
        ImageView imageView_gif = progress.findViewById(R.id.img_progress);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
        imageView_gif.startAnimation(animation);
        imageView_gif.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog_dark_blue));
        progress.show();

        musicCalculator.syncMusicList(this, new MusicCalculator.MusicSyncCallback() {
            @Override
            public void onSuccess() {
                // On success the list is rebuilt from the refreshed database, then matched against
                // files. The rebuild comes first because check_music_file reads music_list_online,
                // which TableOfContent sets.
                progress.dismiss();
                TableOfContent();
                check_music_file();
                if (play_service) {
                    load_table();
                }
                // Hides the not-connected retry views, since the server answered.
                Txt_not_connect_icon.clearAnimation();
                Txt_not_connect_icon.setVisibility(View.GONE);
                Txt_not_connect_title.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String message) {
                // A failed sync still rebuilds the list from whatever the database already holds,
                // but leaves the not-connected views as they are.
                progress.dismiss();
                TableOfContent();
                check_music_file();
                if (play_service) {
                    load_table();
                }
            }
        });
    }

    // تست اتصال اینترنت
    private boolean isInternetAvailable() {
        // Reads only the device's network state and makes no request; NetCheck performs the real
        // server probe.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    // ایجاد جدول محتوا
    public void TableOfContent() {
        // Rebuilds the whole list. It reads the table again, creates a new adapter with its own
        // getView, attaches it, and then applies the service's current track. Each call replaces
        // the previous adapter.
        music_db.open();
        music_list = music_db.getTableOfMusic();
        // Aliases the same list, so check_music_file always matches files against exactly the rows
        // shown.
        music_list_online = music_list;
        music_db.close();

        String[] from_view22 = {"name"};
        int[] to_view22 = {R.id.TxtName_music};

        adapter = new SimpleAdapter(this, music_list, R.layout.music_list_layout, from_view22, to_view22) {
            // Inflates rows itself instead of relying on SimpleAdapter's binding, and rebuilds
            // each row's state on every call. That includes the play progress strip, the
            // downloaded look and the click handlers, which are bound to this position.
            @NonNull
            @Override
            public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {

                // Recycled views are reused. Every property below is therefore set on every call,
                // so a row never keeps the state of the row it showed before.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.music_list_layout, parent, false);
                }
                TextView Txt_Name = convertView.findViewById(R.id.TxtName_music);
                TextView Txt_play = convertView.findViewById(R.id.TxtNum_music);
                TextView Txt_download = convertView.findViewById(R.id.txt_download);
                RelativeLayout BaseLinear = convertView.findViewById(R.id.BaseLinear_music);
                View progressBar = convertView.findViewById(R.id.progress_bar);

                // فونت آیکون‌ها
                Txt_play.setTypeface(Icon);
                Txt_download.setTypeface(Icon);
                // متن
                final String name = music_list.get(position).get("name").toString();
                Txt_Name.setText(name);

                //progress
                if (position == play_pos && play && music_Service.isPrepared()) {
                    // The progress strip is drawn only on the current row while playing and
                    // prepared. For example, 45000 ms of 180000 gives 25%, which on an 800 px row
                    // makes the strip 200 px wide.
                    int currentPosition = music_Service.getMedia().getCurrentPosition();
                    int duration = music_Service.getMedia().getDuration();
                    progressBar.setVisibility(View.VISIBLE);
                    int progressPercent = (int) ((currentPosition * 100f) / duration);
                    // Posted so the width is read after layout; before layout BaseLinear may still
                    // report a width of 0.
                    convertView.post(() -> {
                        int width = BaseLinear.getWidth() * progressPercent / 100;
                        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                        params.width = width;
                        progressBar.setLayoutParams(params);
                    });
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                // A row counts as downloaded only when its name matches an entry that also carries
                // a non-null uri.
                boolean found = false;
                for (HashMap<String, Object> music : music_exist) {
                    if (music.get("name").toString().equals(name) && music.get("uri") != null) {
                        found = true;
                        break;
                    }
                }
                final boolean file_exist = found;

                // تنظیمات UI
                BaseLinear.setBackgroundResource(R.drawable.round_shape_all);
                // These are the defaults for a row that is not downloaded; the branches below
                // override them.
                BaseLinear.setAlpha(0.8f);
                Txt_Name.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                Txt_play.setTextColor(getResources().getColor(R.color.blue_act));
                Txt_download.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));
                Txt_play.setText("\ue159");

                if (file_exist) {
                    BaseLinear.setAlpha(1f); // شفاف نباشه
                    Txt_download.setText("\ue168");  // آیکون حذف فایل
                } else {
                    Txt_download.setText("\ue184");  // آیکون دانلود
                }

                // تغییر ظاهر بر حسب وضعیت پخش
                if (position == play_pos) {
                    // The current row is drawn highlighted in white, and id_temp records its id so
                    // later row taps can tell whether the same track was tapped again.
                    BaseLinear.setBackgroundResource(R.drawable.round_shape_all_blue_grad);
                    id_temp = music_list.get(position).get("id").toString();
                    // The playing glyph is shown unless both stop and pause are true, which is the
                    // state after a row's own button paused it.
                    if (!stop || !pause) {
                        Txt_play.setText("\ue160");
                    }
                    Txt_Name.setTextColor(getResources().getColor(R.color.white));
                    Txt_play.setTextColor(getResources().getColor(R.color.white));
                    Txt_download.setTextColor(getResources().getColor(R.color.white));
                }
                // The row play button branches the same way as the main one. While playing,
                // tapping the current track pauses it and tapping any other track stops the
                // current one and starts that track. While paused, tapping the same track resumes
                // it and any other track starts. When idle, tapping starts the track.
                Txt_play.setOnClickListener(view -> {
                    Txt_play.clearAnimation();
                    Txt_play.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                    Log.e("Check_track", "positon:" + position);

                    if (play) {
                        final String name_mu = music_list.get(position).get("name").toString();
                        if (id_temp.equalsIgnoreCase(music_list.get(position).get("id").toString())) {
                            music_Service.onPause();
                            Txt_play.setText("\ue159");
                            // Updates both this row's glyph and the activity-level play button, so
                            // the two stay in step.
                            music_page.this.Txt_play.setText("\ue159");
                            play = false;
                            pause = true;
                            stop = true;
                        } else {
                            play_pos = position;
                            music_Service.onStop();
                            Txt_play.setText("\ue160");
                            music_page.this.Txt_play.setText("\ue160");
                            play = true;
                            stop = false;
                            pause = false;
                            // Choosing a track by hand turns shuffle off in the service.
                            music_Service.setShuffle(false);
                            id_temp = music_list.get(position).get("id").toString();
                            music_Service.onStart(music_page.this, music_exist, search_exist_pos(name_mu), true);
                        }
                        // Redraws every row so the highlight and progress strip move to the new
                        // play_pos.
                        notifyDataSetChanged();
                    } else if (pause) {
                        if (!id_temp.equalsIgnoreCase(music_list.get(position).get("id").toString())) {
                            final String name_mu = music_list.get(position).get("name").toString();
                            play_pos = position;
                            music_Service.onStop();
                            Txt_play.setText("\ue160");
                            music_page.this.Txt_play.setText("\ue160");
                            play = true;
                            stop = false;
                            pause = false;
                            id_temp = music_list.get(position).get("id").toString();
                            music_Service.onStart(music_page.this, music_exist, search_exist_pos(name_mu), true);
                        } else {
                            music_Service.onPause_play();
                            Txt_play.setText("\ue160");
                            music_page.this.Txt_play.setText("\ue160");
                            play = true;
                            pause = false;
                            stop = false;
                        }
                    } else {
                        music_Service.setShuffle(false);
                        // A downloaded track needs read permission first. Without it,
                        // isReadPermissionGranted sends the request and the tap does nothing more.
                        if (file_exist) {
                            if (isReadPermissionGranted()) {
                                id_temp = music_list.get(position).get("id").toString();
                                final String name_mu = music_list.get(position).get("name").toString();
                                play_pos = position;
                                music_Service.onStop();
                                music_Service.onStart(music_page.this, music_exist, search_exist_pos(name_mu), true);
                                play = true;
                                stop = false;
                                notifyDataSetChanged();
                            }
                        } else {
                            // A track that is not downloaded is still handed to the service, with
                            // a null uri in its music_exist entry, and a toast announces online
                            // playback.
                            id_temp = music_list.get(position).get("id").toString();
                            final String name_mu = music_list.get(position).get("name").toString();
                            play_pos = position;
                            music_Service.onStop();
                            music_Service.onStart(music_page.this, music_exist, search_exist_pos(name_mu), true);
                            play = true;
                            stop = false;
                            notifyDataSetChanged();
                            MyToast("پخش انلاین");
                        }
                    }
                });

                Txt_download.setOnClickListener(view -> {
                    Txt_download.clearAnimation();
                    Txt_download.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    // name_temp is set before any download starts because DownloadTask reads it to
                    // name the file. A later tap that changes it before the task runs would change
                    // the saved name.
                    name_temp = music_list.get(position).get("name").toString();
                    String link_temp = music_list.get(position).get("server_url").toString();
                    if (!file_exist) {
                        if (isStoragePermissionGranted()) {
                            // With less than 300 MB free the user is asked through dialog_ask
                            // first; otherwise the download starts right away.
                            if (megAvailable < 300) {
                                dialog_ask(position);
                            } else {
                                download(link_temp);
                            }
                        } else {
                            ActivityCompat.requestPermissions(
                                    music_page.this,
                                    new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                                    REQ_READ_AUDIO);
                        }
                    } else {
                        // Deletion looks up the MediaStore uri by track name and deletes through
                        // the ContentResolver. Only a positive row count counts as success, and
                        // that rescans the files and redraws the list.
                        String uriToDelete = null;
                        for (HashMap<String, Object> music : music_exist) {
                            if (music.get("name").toString().equals(name)) {
                                uriToDelete = (String) music.get("uri");
                                break;
                            }
                        }

                        if (uriToDelete != null) {
                            Uri uri = Uri.parse(uriToDelete);
                            int rowsDeleted = getContentResolver().delete(uri, null, null);
                            if (rowsDeleted > 0) {
                                MyToast("حذف شد");
                                // رفرش لیست
                                check_music_file();
                                adapter.notifyDataSetChanged();
                            } else {
                                MyToast("خطا در حذف");
                            }
                        } else {
                            MyToast("فایل پیدا نشد");
                        }
                    }
                });
                return convertView;
            }
        };
        music_listView.setAdapter(adapter);

        // Applied after the new adapter is attached, so the service's current track is highlighted
        // in the fresh list.
        syncMusicStateFromService();
    }

    // --- شروع دانلود ---
    private void download(String link) {
        // A new task is created for every download, and the field keeps the latest one so the
        // dialog's buttons can cancel it.
        downloadTask = new DownloadTask(music_page.this);
        downloadTask.execute(link);
    }

    // --- بروزرسانی لیست ---
    private void check_music_file() {
        // Rebuilds music_exist from music_list_online with every uri null, then fills in uris for
        // tracks found in MediaStore. Callers redraw the list themselves when needed.
        music_exist.clear();

        // آماده‌سازی لیست پایه
        for (HashMap<String, String> music : music_list_online) {
            HashMap<String, Object> music_newHash = new HashMap<>();
            music_newHash.put("name", music.get("name"));
            music_newHash.put("server_url", music.get("server_url"));
            music_newHash.put("uri", null); // پیش‌فرض فایل وجود ندارد
            music_exist.add(music_newHash);
        }

        // خواندن فایل‌های موجود از MediaStore
        String selection = MediaStore.Audio.Media.RELATIVE_PATH + "=?";
        // MediaStore stores relative paths with a trailing slash, so the query uses
        // "Music/Mankan/" to match the folder downloads are written to.
        String[] selectionArgs = new String[]{RELATIVE_PATH + "/"};

        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                null
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                // The playable content uri is built from the collection uri plus the row's _ID.
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));

                // Removes ".mp3" in any letter case, for example "Song.MP3" becomes "Song", so the
                // name can be compared with the list names. Files whose names match no row are
                // ignored.
                String baseName = displayName.replaceAll("(?i)\\.mp3", "");

                // Only the first list entry with that name gets the uri.
                for (HashMap<String, Object> music : music_exist) {
                    if (music.get("name").toString().equals(baseName)) {
                        music.put("uri", contentUri.toString());
                        break;
                    }
                }
            }
            cursor.close();
        }

        music_db.close();

        Log.e("Check_track", "music_exist: " + music_exist);
    }

    // --- جستجوی موقعیت فایل ---
    private int search_exist_pos(String name_search) {
        // Returns the last index whose name matches, or 0 when none does. For example, names [A,
        // B, A] give 2 for A, and C gives 0.
        int pos = 0;
        for (int i = 0; i <= music_exist.size() - 1; i++) {
            if (name_search.equals(music_exist.get(i).get("name").toString())) {
                pos = i;
            }
        }
        return pos;
    }

    // --- اتصال به سرویس موسیقی ---
    private ServiceConnection mConnection = new ServiceConnection() {

        // The binder is cast to MusicService.StepBinder to reach the service object. The service's
        // current state is then copied into the activity, which covers list loads that finished
        // before binding.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            music_Service = ((MusicService.StepBinder) service).getService();
            syncMusicStateFromService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared when the service connection is lost.
            music_Service = null;
        }
    };

    /**
     * Copies the service's current track and play state into the activity. It does nothing without
     * a service, without list rows, or when the service's index is outside the list. For example,
     * with 10 rows an index of 3 is applied, while -1 or 10 is ignored.
     */
    private void syncMusicStateFromService() {
        if (music_Service == null || music_list == null || music_list.isEmpty()) {
            return;
        }
        int mediaInfo = music_Service.getmedia_info();
        if (mediaInfo < 0 || mediaInfo >= music_list.size()) {
            return;
        }

        service_pos = mediaInfo;
        play_pos = mediaInfo;
        play = music_Service.service_play();
        // Paused means the service is not playing but still holds a media player.
        pause = !play && music_Service.getMedia() != null;
        stop = false;
        id_temp = music_list.get(play_pos).get("id").toString();
        name_temp = music_list.get(play_pos).get("name").toString();
        if (play) {
            Txt_play.setText("\ue160");
        } else {
            Txt_play.setText("\ue159");
        }
        // The adapter can still be null here when the service connects before the list has been
        // built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Log.e(TAG, "syncMusicStateFromService play_pos=" + play_pos + " play=" + play);
    }

    /**
     * Starting the service as well as binding it keeps it running after this activity unbinds, so
     * playback can continue after the activity is paused.
     */
    private void startService() {
        Log.i(TAG, "[SERVICE] start");
        startService(new Intent(this, MusicService.class));
    }

    private void bindService() {
        Log.i(TAG, "[SERVICE] Bind");
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, MusicService.class), mConnection, BIND_AUTO_CREATE | BIND_DEBUG_UNBIND);
    }

    private void unbindService() {
        Log.i(TAG, "[SERVICE] Unbind");
        unbindService(mConnection);
    }

    private void stopService() {
        Log.i(TAG, "[SERVICE] Stop");
        // The stop intent is sent only while a service instance is connected.
        if (music_Service != null) {
            Log.i(TAG, "[SERVICE] stopService");
            stopService(new Intent(this, MusicService.class));
        }
    }

    // --- بارگذاری سرویس و وضعیت ذخیره شده ---
    private void load_service() {
        // Creates the editor that onPause uses, then chooses how to reach the service from the
        // saved "play" flag.
        shared_music = PreferenceManager.getDefaultSharedPreferences(this);
        editor = shared_music.edit();
        try {
            play_service = shared_music.getBoolean("play", false);
            // If the service was playing when the activity was last paused, it is assumed to still
            // be running, so it is only bound and play is set right away. Otherwise it is started
            // and then bound.
            if (play_service) {
                bindService();
                play = true;
            } else {
                startService();
                bindService();
            }
        } catch (Exception e) {
            // If reading the preferences throws, the saved flag is reset to false and the service
            // is started and bound as in a fresh launch.
            play_service = false;
            play = false;
            editor.putBoolean("play", false);
            editor.apply();
            startService();
            bindService();
        }
    }

    private void load_table() {
        // Until the service connects, onServiceConnected applies its state through
        // syncMusicStateFromService.
        if (music_Service == null) return;
        // Marks playback as running, takes the service's track index as play_pos and name_temp,
        // and rebuilds the list so that row is highlighted.
        play = true;
        service_pos = music_Service.getmedia_info();
        name_temp = music_list.get(service_pos).get("name").toString();
        music_page.this.Txt_play.setText("\ue160");
        play_pos = service_pos;
        TableOfContent();
    }

    /**
     * On Android 13 (TIRAMISU) and later it checks READ_MEDIA_AUDIO, and on older versions
     * READ_EXTERNAL_STORAGE. If the permission is missing it sends the request and returns false
     * right away; the user's answer arrives later in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        // تشخیص نسخه سیستم‌عامل
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // برای اندروید 13 به بالا
            if (checkSelfPermission(android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "دسترسی تایید شده جواب مثبت می شود.");
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, REQ_READ_AUDIO);
                Log.d(TAG, "دسترسی تایید نشده باشد جواب منفی داده می شود");
                return false;
            }
        } else {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_READ_AUDIO);
                return false;
            }
        }
    }

    /**
     * Performs the same version-based check and request as isStoragePermissionGranted, also under
     * REQ_READ_AUDIO.
     */
    public boolean isReadPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // برای اندروید 13 به بالا
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                        REQ_READ_AUDIO);
                return false;
            }
        } else {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_READ_AUDIO);
                return false;
            }
        }
    }

    // دیالوگ برای سوال دانلود :
    public void dialog_ask(final int position) {
        // Asks before a download when free space is low. Yes downloads the server_url of the given
        // row; No only closes the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);
        TextView title_ask = dialog.findViewById(R.id.main_question_title);
        TextView No = dialog.findViewById(R.id.main_button1);
        TextView Yes = dialog.findViewById(R.id.main_button2);

        title_ask.setText(getResources().getString(R.string.workout_ask_internal_memory));
        Yes.setText("دانلود کن");
        No.setText(getResources().getString(R.string.main_update_answer_no));
        Yes.setOnClickListener(view -> {

            download(music_list.get(position).get("server_url").toString());

            dialog.dismiss();
        });
        No.setOnClickListener(v -> dialog.dismiss());
        title_ask.setTypeface(typeface_Medium);
        No.setTypeface(typeface_Bold);
        Yes.setTypeface(typeface_Bold);
        dialog.show();
    }

    // دیالوگ برای سوال دسترسی :
    public void dialog_ask_permission() {
        // Offers to open this app's system settings page, where a permission that is no longer
        // offered by the prompt can be granted.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);
        TextView title_ask = dialog.findViewById(R.id.main_question_title);
        TextView No = dialog.findViewById(R.id.main_button1);
        TextView Yes = dialog.findViewById(R.id.main_button2);

        title_ask.setText(getResources().getString(R.string.workout_ask_permission));
        Yes.setText("صفحه تنظیمات");
        No.setText(getResources().getString(R.string.main_update_answer_no));
        Yes.setOnClickListener(view -> {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" uri tells the settings screen which app's details to show.
            i.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(i);
            dialog.dismiss();
        });
        No.setOnClickListener(v -> dialog.dismiss());
        title_ask.setTypeface(typeface_Medium);
        No.setTypeface(typeface_Bold);
        Yes.setTypeface(typeface_Bold);
        dialog.show();
    }

    // تست اتصال اینترنت
    private void check_musicList() {
        // Without a network the list is built straight from the database. The not-connected views
        // appear only when that database has no rows at all.
        if (!isInternetAvailable()) {
            TableOfContent();
            if (music_list.size() <= 0) {
                Txt_not_connect_icon.setVisibility(View.VISIBLE);
                Txt_not_connect_title.setVisibility(View.VISIBLE);
            }
            check_music_file();
            if (play_service) {
                load_table();
            }
        } else {
            // With a network the server is probed off the main thread before syncing.
            NetAsync();
        }
    }

    public void NetAsync() {
        new NetCheck().execute();
    }

    /**
     * Probes the server in the background with an HTTP request. Only a 200 response counts as
     * reachable, and anything else, including exceptions, leads to the offline path.
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            if (nInfo != null && nInfo.isConnected()) {
                try {
                    URL url = new URL("https://app-server.example/control/test.php");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    // Connecting is limited to 5000 ms; this sets no read timeout.
                    urlc.setConnectTimeout(5000);
                    urlc.connect();
                    int code = urlc.getResponseCode();
                    urlc.disconnect();
                    if (code == 200) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean th) {
            // Runs on the main thread. A reachable server triggers the sync; otherwise the list is
            // built from the database, the same as check_musicList does offline.
            if (th) {
                syncSQLiteMySQLDB_control();
            } else {
                TableOfContent();
                if (music_list.size() <= 0) {
                    Txt_not_connect_icon.setVisibility(View.VISIBLE);
                    Txt_not_connect_title.setVisibility(View.VISIBLE);
                }
                check_music_file();
                if (play_service) {
                    load_table();
                }
            }
        }
    }

    // --- اندروید ورژن جدید و نحوه دسترسی ---
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, such as from an interrupted request, is ignored. Only the first
        // permission and its result are examined.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) return;
        boolean allow = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        String permission = permissions.length > 0 ? permissions[0] : "";

        switch (requestCode) {
            case REQ_READ_AUDIO: {
                if (!allow) {
                    // A denial for which the system still allows explaining only shows a toast.
                    // Otherwise the user is also offered the app settings page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        MyToast("بدون دسترسی به فایل\u200cهای صوتی، امکان پخش موزیک وجود ندارد.");
                    } else {
                        MyToast("برای پخش موزیک باید از تنظیمات، دسترسی به فایل\u200cهای صوتی را فعال کنید.");
                        dialog_ask_permission();
                    }
                }
                break;
            }
            case REQ_WRITE_STORAGE: {
                if (!allow) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        MyToast("بدون دسترسی به ذخیره\u200cسازی، امکان دانلود و ذخیره موزیک وجود ندارد.");
                    } else {
                        MyToast("برای دانلود موزیک باید از تنظیمات، دسترسی ذخیره\u200cسازی را فعال کنید.");
                        dialog_ask_permission();
                    }
                }
                break;
            }
        }
    }

    /**
     * Lets code that holds this activity move the highlighted row; the list is redrawn if it has
     * been built.
     */
    public void updatePlayPosition(int pos) {
        play_pos = pos;
        if (adapter != null) adapter.notifyDataSetChanged();

    }


    /**
     * Streams one track from its server url into a new MediaStore audio entry, shows progress in
     * the dialog, and holds a wake lock for the duration. It returns the new uri, or null on any
     * failure.
     */
    private class DownloadTask extends AsyncTask<String, Integer, Uri> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The wake lock is tagged with this class's name.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // The partial wake lock keeps the CPU running while the file downloads. It is released
            // in onPostExecute whatever the result, or in onCancelled if the download is
            // cancelled.
            mWakeLock.acquire();
            dialog_download();
        }

        @Override
        protected Uri doInBackground(String... sUrl) {
            // Any non-200 response, a failed insert, or any exception makes the result null, and
            // onPostExecute then shows the error toast.
            try {
                URL url = new URL(sUrl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }

                // The file is named from name_temp as it is when the task runs, plus ".mp3"; that
                // is the name check_music_file strips back off.
                String fileName = name_temp + ".mp3";

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);
                // IS_PENDING 1 keeps the entry hidden from other apps while it is being written.
                // It is cleared to 0 only after the copy completes.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);

                ContentResolver resolver = getContentResolver();
                Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                Uri uri = resolver.insert(collection, values);

                if (uri == null) return null;

                InputStream input = connection.getInputStream();
                OutputStream output = resolver.openOutputStream(uri);
                byte[] buffer = new byte[4096];
                long total = 0;
                int count;
                // getContentLength is -1 when the server sends no length, and then no progress is
                // published.
                int fileLength = connection.getContentLength();

                // Copies in 4096-byte chunks and reports whole percentages. For example, 1,250,000
                // of 5,000,000 bytes gives 25.
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                }

                input.close();
                output.close();

                ContentValues update = new ContentValues();
                update.put(MediaStore.MediaColumns.IS_PENDING, 0);
                // Clearing IS_PENDING publishes the finished file so MediaStore queries return it.
                resolver.update(uri, update, null, null);

                return uri; // موفقیت، برگرداندن URI فایل جدید

            } catch (Exception e) {
                Log.e(TAG, "Download error", e);
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Writes to the dialog fields set by dialog_download, which runs earlier in
            // onPreExecute.
            seekDownload.setProgress(values[0]);
            NumberDownload.setText("% " + values[0]);
        }

        /**
         * Runs only when the task was not cancelled. It releases the wake lock and, on success,
         * rebuilds the list and rescans files so the new track is shown as downloaded.
         */
        @Override
        protected void onPostExecute(Uri result) {
            mWakeLock.release();
            if (result == null) {
                MyToast("خطا در دانلود");
            } else {
                MyToast("دانلود با موفقیت انجام شد");
                TableOfContent();
                check_music_file();
            }
        }

        /**
         * Runs instead of onPostExecute after cancel, so it releases the wake lock there.
         */
        @Override
        protected void onCancelled(Uri result) {
            mWakeLock.release();
        }
    }
}
