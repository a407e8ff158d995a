/*
 * Loads twelve workout audio clips into one SoundPool and plays them on request. Every playback is
 * gated on an enabled flag and on all clips having finished loading. Short effects go straight
 * through play. Spoken cues go through playVoice, which brackets the clip with start and end
 * callbacks to an optional listener. The load-complete listener counts successful loads and sets
 * the ready flag once the count reaches the total, and release clears the pool and that state.
 * Only the most recently started stream id is kept for stopping.
 */
package ir.soldeno.mankan.workout;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import ir.soldeno.mankan.R;

import java.util.Random;

public class WorkoutSoundManager {

    private static final String TAG = "WorkoutSoundManager";

    private SoundPool soundPool;
    /**
     * Stream id of the last play call; 0 means nothing is tracked, which is also what
     * SoundPool.play returns on failure.
     */
    private int currentStreamId = 0;

    private boolean soundEnabled = true;

    private int soundWhistle;
    private int soundFiveSecond;
    private int soundWhistleShort;
    private int soundStart;
    private int soundStartExe;
    private int soundNextExe;
    private int soundStartCountdown;
    private int soundRestVoice;
    private int soundHalfTime;
    private int soundHalfTime_2;
    private int soundHalfTime_3;
    private int soundHalfRtl;

    private int loadedCount = 0;
    /**
     * Must equal the number of load calls in the constructor, since the ready flag flips as soon
     * as this many loads report success.
     */
    private final int totalSounds = 12;
    private boolean allSoundsLoaded = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * delayed voice-end callbacks run on that thread.
     */
    private Handler handler = new Handler();
    private final Random random = new Random();

    public WorkoutSoundManager(Context context) {
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(attrs)
                .build();

        // Fires once per sample, and status 0 means success; failed loads are only logged and not
        // counted, so readiness needs twelve successes.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (status == 0) {
                loadedCount++;
                Log.e(TAG, "loaded sampleId=" + sampleId + " loadedCount=" + loadedCount);

                if (loadedCount >= totalSounds) {
                    allSoundsLoaded = true;
                    Log.e(TAG, "all sounds loaded");
                }
            } else {
                Log.e(TAG, "load failed sampleId=" + sampleId + " status=" + status);
            }
        });

        // load returns a sample id at once, before decoding finishes, which is why playback waits
        // on allSoundsLoaded.
        soundWhistle = soundPool.load(context.getApplicationContext(), R.raw.sport_whistle, 1);
        soundFiveSecond = soundPool.load(context.getApplicationContext(), R.raw.five_secound_2, 1);
        soundWhistleShort = soundPool.load(context.getApplicationContext(), R.raw.sport_whistle_short, 1);
        soundStart = soundPool.load(context.getApplicationContext(), R.raw.start_voice, 1);
        soundStartExe = soundPool.load(context.getApplicationContext(), R.raw.start_exe, 1);
        soundNextExe = soundPool.load(context.getApplicationContext(), R.raw.next_exe, 1);
        soundStartCountdown = soundPool.load(context.getApplicationContext(), R.raw.start_countdown, 1);
        soundRestVoice = soundPool.load(context.getApplicationContext(), R.raw.rest_voice, 1);
        soundHalfTime = soundPool.load(context.getApplicationContext(), R.raw.sound_half_time, 1);
        soundHalfTime_2 = soundPool.load(context.getApplicationContext(), R.raw.sound_half_time_2, 1);
        soundHalfTime_3 = soundPool.load(context.getApplicationContext(), R.raw.sound_half_time_3, 1);
        soundHalfRtl = soundPool.load(context.getApplicationContext(), R.raw.sound_half_rtl, 1);

        Log.e(TAG, "soundWhistle=" + soundWhistle);
        Log.e(TAG, "soundFiveSecond=" + soundFiveSecond);
        Log.e(TAG, "soundWhistleShort=" + soundWhistleShort);
        Log.e(TAG, "soundStart=" + soundStart);
        Log.e(TAG, "soundStartCountdown=" + soundStartCountdown);
    }

    public void playWhistle() {
        play(soundWhistle);
    }

    public void playFiveSecond() {
        play(soundFiveSecond);
    }

    public void playWhistleShort() {
        play(soundWhistleShort);
    }

    public void playStart() {
        // The delay is when onVoiceEnd fires and does not come from the clip itself; this cue uses
        // 1800 ms, while the other voices use 2200 ms.
        playVoice(soundStart, 1800);
    }

    public void playStartCountDown() {
        playVoice(soundStartCountdown, 2200);
    }

    public void playNextExe() {
        playVoice(soundNextExe, 2200);
    }

    public void playStartExe() {
        playVoice(soundStartExe, 2200);
    }

    public void playRestVoice() {
        playVoice(soundRestVoice, 2200);
    }

    public void playHalftRtl() {
        playVoice(soundHalfRtl, 2200);
    }

    public void playHalfTime() {
        int[] sounds = {
                soundHalfTime,
                soundHalfTime_2,
                soundHalfTime_3
        };

        // nextInt(3) yields 0, 1 or 2 with equal chance; for example 1 selects soundHalfTime_2.
        int randomSound = sounds[random.nextInt(sounds.length)];
        playVoice(randomSound, 2200);
    }

    private void play(int soundId) {
        if (soundPool == null) {
            Log.e(TAG, "soundPool is null");
            return;
        }

        if (!soundEnabled) {
            Log.e(TAG, "sound disabled");
            return;
        }

        // Requests made before loading completes are dropped, not queued; callers can check
        // isReady first.
        if (!allSoundsLoaded) {
            Log.e(TAG, "sounds not loaded yet");
            return;
        }

        if (soundId == 0) {
            Log.e(TAG, "soundId is 0");
            return;
        }

        // Full left and right volume, priority 1, loop 0 meaning play once, rate 1.0 meaning
        // normal speed. The id overwrites the previous one, so stopCurrentSound reaches only the
        // newest clip.
        currentStreamId = soundPool.play(
                soundId,
                1f,
                1f,
                1,
                0,
                1f
        );

        Log.e(TAG, "play soundId=" + soundId + " streamId=" + currentStreamId);

        if (currentStreamId == 0) {
            Log.e(TAG, "play failed. streamId is 0");
        }
    }

    public void stopCurrentSound() {
        if (soundPool != null && currentStreamId != 0) {
            soundPool.stop(currentStreamId);
            currentStreamId = 0;
        }
    }

    public void stopAllSounds() {
        if (soundPool != null) {
            // autoPause pauses every active stream in the pool, not only the tracked one, and
            // resumeSounds can continue them through autoResume.
            soundPool.autoPause();
            currentStreamId = 0;
        }
    }

    public void resumeSounds() {
        // Skipped while sound is disabled, so streams paused by setSoundEnabled(false) stay
        // paused.
        if (soundPool != null && soundEnabled) {
            soundPool.autoResume();
        }
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        if (!enabled) {
            stopAllSounds();
        }
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isReady() {
        return allSoundsLoaded;
    }

    /**
     * Afterwards play logs and returns because the pool is null; since only the constructor loads
     * clips, playing again needs a new instance.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        currentStreamId = 0;
        loadedCount = 0;
        allSoundsLoaded = false;
    }

    /**
     * onVoiceStart fires before the clip plays and onVoiceEnd after a fixed delay, even when play
     * returned early because sound was disabled or not yet loaded.
     */
    public interface VoiceDuckListener {
        void onVoiceStart();

        void onVoiceEnd();
    }

    private VoiceDuckListener voiceDuckListener;

    public void setVoiceDuckListener(VoiceDuckListener listener) {
        voiceDuckListener = listener;
    }

    // Tells the listener a voice clip starts, then signals its end after durationMs
    private void playVoice(int soundId, int durationMs) {
        if (voiceDuckListener != null) {
            voiceDuckListener.onVoiceStart();
        }

        // May return without playing anything, yet the end callback below is still scheduled,
        // keeping start and end calls paired.
        play(soundId);

        handler.postDelayed(() -> {
            if (voiceDuckListener != null) {
                voiceDuckListener.onVoiceEnd();
            }
        }, durationMs);
    }
}
