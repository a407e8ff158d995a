/*
 * Loads the reminder row named by the intent once in onCreate, fills the screen from it, then
 * starts looping sound and repeating vibration. The sound and vibration stop only in onDestroy,
 * which releases the player and cancels the vibrator. Both buttons finish the activity; snooze
 * first books a new exact broadcast. The snooze count travels in the intents, not in the database,
 * so each ringing screen knows only how many snoozes came before it.
 */
package ir.soldeno.mankan.remember;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_remember;

import java.io.IOException;
import java.util.HashMap;

/**
 * The ringing reminder, opened by both Receivers with "id_remember" (and "snooze_id", the snoozes
 * so far). It rings and/or vibrates as the reminder says until stopped or snoozed; a snooze books
 * remember.Receiver "snooze_time" minutes later with the next snooze_id, at most "snooze_type"
 * times.
 */
public class remember_alarm_page extends Activity {

    private String id_remember;
    private int snooze_id;
    private HashMap<String, Object> remember;
    private MediaPlayer player;
    private Vibrator vibrator;
    private FontCalculator fontCalc = new FontCalculator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the screen show over the lock screen, wake the display and keep it on
        // while the alarm rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.remember_alarm_page);

        id_remember = getIntent().getStringExtra("id_remember");
        // A missing extra gives 0, the first ring before any snooze.
        snooze_id = getIntent().getIntExtra("snooze_id", 0);
        DatabaseHandler_remember db_remember = new DatabaseHandler_remember(this);
        db_remember.open();
        // The map is read once. Every key read below must be present, since toString is called on
        // each value directly.
        remember = db_remember.getRememberContent(id_remember);
        db_remember.close();

        TextView Txt_icon = findViewById(R.id.Txt_alarm_icon);
        TextView Txt_name = findViewById(R.id.Txt_alarm_name);
        TextView Txt_note = findViewById(R.id.Txt_alarm_note);
        TextView Txt_stop = findViewById(R.id.Txt_alarm_stop);
        TextView Txt_snooze = findViewById(R.id.Txt_alarm_snooze);
        FrameLayout frame_color = findViewById(R.id.frame_alarm_color);

        Txt_icon.setTypeface(fontCalc.icon());
        Txt_name.setTypeface(fontCalc.typeface_Bold());
        Txt_note.setTypeface(fontCalc.typeface_Medium());
        Txt_stop.setTypeface(fontCalc.typeface_Bold());
        Txt_snooze.setTypeface(fontCalc.typeface_Bold());

        Txt_icon.setText(remember.get("icon_id").toString());
        Txt_name.setText(remember.get("name").toString());
        Txt_note.setText(remember.get("note").toString());
        // Color.parseColor throws IllegalArgumentException on text it can't parse.
        frame_color.setBackgroundColor(Color.parseColor(remember.get("color").toString()));

        // "snooze" is compared without regard to case. Example: with snooze_type 3, snooze_id 0, 1
        // and 2 show the button and 3 hides it, so there are at most three snoozes.
        if (!remember.get("snooze").toString().equalsIgnoreCase("true") || snooze_id >= Integer.parseInt(remember.get("snooze_type").toString())) {
            Txt_snooze.setVisibility(View.GONE);
        }
        // The snooze is booked before finish, and finish leads to onDestroy, which silences the
        // alarm.
        Txt_snooze.setOnClickListener(v -> {
            snooze();
            finish();
        });
        // Stopping only closes the screen, and no further alarm is booked from here.
        Txt_stop.setOnClickListener(v -> finish());

        if (remember.get("if_sound").toString().equalsIgnoreCase("true")) {
            // -1 means no volume was chosen; remember_add's volume bar shows 70 then.
            float volume = Float.parseFloat(remember.get("song_volume").toString());
            // The chosen volume is set on both channels; MediaPlayer.setVolume takes a scale from
            // 0 to 1.
            ring(Uri.parse(remember.get("song_name").toString()), volume < 0 ? 0.7f : volume);
        }
        if (remember.get("if_vibrate").toString().equalsIgnoreCase("true")) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // The pattern waits 0 ms, vibrates 800 ms and pauses 800 ms; repeat index 0 loops it
            // from the start until cancel is called.
            vibrator.vibrate(new long[]{0, 800, 800}, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Setting the player to null after release keeps a later call from touching a released
        // player.
        if (player != null) {
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Tries the chosen sound. On any failure it releases the half-built player and tries the
     * system default alarm sound once. The equals check ends the retry when the failing sound
     * already is the default, and a null default leaves the alarm silent.
     */
    private void ring(Uri song, float volume) {
        try {
            player = new MediaPlayer();
            player.setDataSource(this, song);
            // The stream type has to be set before prepare to take effect, so that it plays as an
            // alarm.
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setVolume(volume, volume);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (player != null) {
                player.release();
                player = null;
            }
            Uri fallback = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (fallback != null && !fallback.equals(song)) {
                ring(fallback, volume);
            }
        }
    }

    // unique_req stays 0, so the Receiver rings no other reminder for this broadcast.
    private void snooze() {
        // Minutes become milliseconds: a snooze_time of 5 rings 300000 ms after now.
        long when = System.currentTimeMillis() + Long.parseLong(remember.get("snooze_time").toString()) * 60000L;
        Intent intent = new Intent(this, Receiver.class)
                .putExtra("notif", remember.get("id_name").toString())
                .putExtra("req", when)
                .putExtra("remember_id", id_remember)
                .putExtra("snooze_id", snooze_id + 1);
        // The request code is the timestamp cut to int, so each snooze gets its own PendingIntent.
        // setExactAndAllowWhileIdle on the next line fires even when the device is idle.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) when, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pendingIntent);
    }
}
