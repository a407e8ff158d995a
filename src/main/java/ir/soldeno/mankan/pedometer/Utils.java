package ir.soldeno.mankan.pedometer;

import android.app.Service;
import android.speech.tts.TextToSpeech;

/**
 * Shared by the step service: holds the service and its text-to-speech engine.
 */
public class Utils implements TextToSpeech.OnInitListener {

    private static Utils instance = null;
    private Service mService;
    private TextToSpeech mTts;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void setService(Service service) {
        mService = service;
    }

    public void initTTS() {
        mTts = new TextToSpeech(mService, this);
    }

    public void shutdownTTS() {
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
    }

    // Nothing waits for the engine to be ready.
    @Override
    public void onInit(int status) {
    }
}
