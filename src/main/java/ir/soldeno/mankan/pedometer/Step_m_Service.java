/*
 * Counts the user's steps in a long-running foreground service, in one of two modes chosen by the
 * stored "PedometerType". In "sensor_type" mode it reads the hardware step counter and works out
 * today's count from a saved baseline, a carry-over kept across reboots and manual steps. It saves
 * that count in the "state" preferences and refreshes the notification, the home-screen widget and
 * the bound client's callback. In every other mode it feeds accelerometer readings to a step
 * detector whose events fan out to a displayer and to pace, distance, speed and calorie notifiers;
 * their listeners copy each value into fields, relay it to the client and save it now and then. A
 * once-a-day reset compares date codes, and clients reach the service through StepBinder and
 * register one ICallback.
 */
package ir.soldeno.mankan.pedometer;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.calculator.PedometerCalculator;
import ir.soldeno.mankan.widget.PedometerWidgetProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Fields fall into two sets: the hardware-counter fields (todayStartSensorValue, todaySteps,
 * ManualStep, sensorEventListener) are used only in "sensor_type" mode, and the detector and
 * notifier fields are built only in the other modes. Methods that call the notifiers without null
 * checks, such as resetValues and DirectValues, assume the second set exists.
 */
public class Step_m_Service extends Service {

    //Notification:
    private Context context;
    /**
     * Serves both as the foreground notification id and, as the string "999", as the channel id in
     * showNotification and showData, so both methods replace the same notification.
     */
    private int notificationID = 999;// شماره کانال نوتیفیکشن
    private PendingIntent contentIntent;// اکشن زمانی که کاربر روی نوتیفیکشن کلیک میکند
    private Notification notification;
    private NotificationCompat.Builder builder;

    private String TAG = "Step_Service_tag";
    private PedometerCalculator pedoCalc = new PedometerCalculator();
    private ChallengeCalculator chCalc = new ChallengeCalculator();
    /**
     * Only its size is read here: mStepListener calls setNumeralChallenge once per entry on every
     * step.
     */
    private ArrayList<HashMap<String, String>> ch_list = new ArrayList<>();

    private Sensor stepSensor;
    private SensorManager sensorManager;

    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;

    /**
     * Holds this default only until onCreate reads the stored "PedometerType". Later branches
     * compare it case-insensitively with "sensor_type", "health_connect" and "native_2021".
     */
    private String PedometerType = "sensor_type";

    private NotificationManager mNM;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private Looper serviceLooper;
    private ServiceHandler serviceHandler;

    /**
     * True only for "native_2021". It chooses StepDetector_2021 over StepDetector in every branch
     * that registers, unregisters or wires listeners.
     */
    private boolean step_2021 = false;

    /**
     * When false, onSensorChanged still does the reboot and daily-reset bookkeeping but neither
     * recomputes nor publishes today's count.
     */
    private boolean running = true;

    /**
     * Reads the mode first because everything after depends on it. In the non-"sensor_type" branch
     * the order matters: mState is opened before the counters are restored from it,
     * mPedometerSettings exists before acquireWakeLock reads it, and the detector is built before
     * registerDetector hands it to the SensorManager.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "[SERVICE] onCreate");
        super.onCreate();

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();
        PedometerType = state_panel.getString("PedometerType", "sensor_type");

        sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        Log.d(TAG, "" + PedometerType);
        // "health_connect" mode does not call startForeground here. In the other modes the first
        // notification shows mSteps as 0 until a step update replaces it.
        if (!PedometerType.equalsIgnoreCase("health_connect")) {
            showNotification();
        }
        widgetUpdate();

        mState = getSharedPreferences("state", Context.MODE_PRIVATE);
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        mStateEditor = mState.edit();
        context = GClass.getAppContext();

        // Accelerometer-based pedometer types only
        if (!PedometerType.equalsIgnoreCase("sensor_type")) {

            mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            createChannel(mNM);

            mPedometerSettings = new PedometerSettings(mSettings);

            // Any non-"sensor_type" value other than "native_2021", "health_connect" included,
            // falls through to the older StepDetector.
            step_2021 = PedometerType.equalsIgnoreCase("native_2021");

            mUtils = Utils.getInstance();
            mUtils.setService(this);
            mUtils.initTTS();

            // Must follow the creation of mPedometerSettings, since the wake-lock flags come from
            // its wakeAggressively and keepScreenOn values. The lock is released in onDestroy and
            // swapped in the screen-off receiver.
            acquireWakeLock();

            // Start detecting
            if (step_2021) {
                mStepDetector_2021 = new StepDetector_2021();
            } else {
                mStepDetector = new StepDetector();
            }
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            registerDetector();

            // Register our receiver for the ACTION_SCREEN_OFF action. This will make our receiver
            // code be called whenever the phone enters standby mode.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            // Registered only in this branch and unregistered in onDestroy under the same mode
            // check, so the pair stays balanced.
            registerReceiver(mReceiver, filter);


            mStepDisplayer = new StepDisplayer(mPedometerSettings, mUtils);
            // Each notifier is seeded from the "state" preferences so totals carry over when the
            // service is recreated. onDestroy and every thousandth step write the same keys back.
            mSteps = mState.getInt("steps", 0);
            mStepDisplayer.setSteps(mSteps);
            // mStepListener receives each new total from the displayer, while the detector feeds
            // the displayer.
            mStepDisplayer.addListener(mStepListener);

            if (step_2021) {
                mStepDetector_2021.addStepListener(mStepDisplayer);
            } else {
                mStepDetector.addStepListener(mStepDisplayer);
            }


            mPaceNotifier = new PaceNotifier(mPedometerSettings, mUtils);
            mPace = mState.getInt("pace", 0);
            mPaceNotifier.setPace(mPace);
            mPaceNotifier.addListener(mPaceListener);
            if (step_2021) {
                mStepDetector_2021.addStepListener(mPaceNotifier);
            } else {
                mStepDetector.addStepListener(mPaceNotifier);
            }

            mDistanceNotifier = new DistanceNotifier(mDistanceListener, mPedometerSettings, mUtils);
            mDistance = mState.getFloat("distance", 0);
            mDistanceNotifier.setDistance(mDistance);
            if (step_2021) {
                mStepDetector_2021.addStepListener(mDistanceNotifier);
            } else {
                mStepDetector.addStepListener(mDistanceNotifier);
            }

            mSpeedNotifier = new SpeedNotifier(mSpeedListener, mPedometerSettings, mUtils);
            mSpeed = mState.getFloat("speed", 0);
            mSpeedNotifier.setSpeed(mSpeed);
            // Speed listens to the PaceNotifier rather than the detector, so it changes only when
            // pace is recomputed.
            mPaceNotifier.addListener(mSpeedNotifier);

            mCaloriesNotifier = new CaloriesNotifier(mCaloriesListener, mPedometerSettings, mUtils);
            mCalories = mState.getFloat("calories", 0);
            mCaloriesNotifier.setCalories(mCalories);
            if (step_2021) {
                mStepDetector_2021.addStepListener(mCaloriesNotifier);
            } else {
                mStepDetector.addStepListener(mCaloriesNotifier);
            }

            // The timer receives detector steps and has all five notifiers as its own listeners.
            mSpeakingTimer = new SpeakingTimer(mPedometerSettings, mUtils);
            mSpeakingTimer.addListener(mStepDisplayer);
            mSpeakingTimer.addListener(mPaceNotifier);
            mSpeakingTimer.addListener(mDistanceNotifier);
            mSpeakingTimer.addListener(mSpeedNotifier);
            mSpeakingTimer.addListener(mCaloriesNotifier);
            if (step_2021) {
                mStepDetector_2021.addStepListener(mSpeakingTimer);
            } else {
                mStepDetector.addStepListener(mSpeakingTimer);
            }

            // A background thread handles the start messages that onStartCommand posts; onDestroy
            // quits its looper.
            HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();

            // Get the HandlerThread's Looper and use it for our Handler
            serviceLooper = thread.getLooper();
            serviceHandler = new ServiceHandler(serviceLooper);

            // Load settings
            reloadSettings();
            // Cancelling first leaves at most one daily alarm pending. Both methods build the
            // PendingIntent with the same request code and component, so they refer to the same
            // alarm.
            cancelAlarm(this);
            setAlarm(this);
        }
    }

    /**
     * Runs on every start, including restarts under START_STICKY and alarm deliveries. It reloads
     * the baseline, today's count and the manual steps from "state" so that counting resumes from
     * saved values; an "initialSteps" of -1 means no baseline has been taken yet.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "[SERVICE] onStartCommand");
        Log.d(TAG, "سرویس گام شمار فعال است");
        mStateEditor.putBoolean("24ResetTime", false);
        mStateEditor.apply();
        todayStartSensorValue = mState.getInt("initialSteps", -1);
        todaySteps = mState.getInt("steps", 0);
        ManualStep = mState.getInt("ManualStep", 0);

        // If the device lacks TYPE_STEP_COUNTER, this mode logs the fact and counts nothing.
        if (PedometerType.equalsIgnoreCase("sensor_type")) {

            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

            if (stepSensor == null) {
                Log.d(TAG, "no sensor in the device");
            } else {
                Log.d(TAG, "sensor in the device");
                sensorManager.registerListener(sensorEventListener, stepSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        // serviceHandler exists only when onCreate took the non-"sensor_type" branch, hence this
        // guard.
        if (!PedometerType.equalsIgnoreCase("sensor_type")) {
            Message msg1 = serviceHandler.obtainMessage();
            msg1.arg1 = startId;
            serviceHandler.sendMessage(msg1);
        }

        return START_STICKY;

    }

    /**
     * -1 means no baseline yet; onSensorChanged replaces it with the first reading it receives.
     */
    private int todayStartSensorValue = -1; // مقدار سنسور در ابتدای روز
    private int todaySteps = 0; // گام‌های امروز (محاسبه شده)
    private int ManualStep = 0; // گام‌های دستی اگر نیاز دارید

    /**
     * Handles TYPE_STEP_COUNTER events, whose value is a running total since boot. Each event runs
     * three steps in order: a reboot check, a once-a-day reset, then today's count is recomputed
     * from the baseline.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            int currentSensorValue = (int) sensorEvent.values[0];

            // 1) بررسی ریبوت
            if (currentSensorValue < mState.getInt("last_sensor_value", 0)) {
                Log.e(TAG, "Reboot detected");

                int lastSteps = mState.getInt("steps", 0);
                mStateEditor.putInt("steps_before_reboot", lastSteps - ManualStep);

                mStateEditor.putInt("initialSteps", currentSensorValue);
                mStateEditor.putInt("last_sensor_value", currentSensorValue);
                mStateEditor.apply();

                todayStartSensorValue = currentSensorValue;
            }

            // 2) ریست روزانه یک‌بار
            if (isNewDay()) {
                performDailyReset(currentSensorValue);
            }

            if (running) {
                // در صورت هر دلیل، اگر todayStartSensorValue تنظیم نشده بود
                if (todayStartSensorValue == -1) {
                    todayStartSensorValue = currentSensorValue;
                    mStateEditor.putInt("initialSteps", todayStartSensorValue);
                    mStateEditor.apply();
                }

                int stepsBeforeReboot = mState.getInt("steps_before_reboot", 0);

                // گام‌های امروز = (سنسور فعلی - شروع روز) + گام‌های قبل از ریبوت + گام دستی
                todaySteps = (currentSensorValue - todayStartSensorValue) + stepsBeforeReboot + ManualStep;
                // Clamped so that a baseline above the current reading cannot produce a negative
                // count.
                todaySteps = Math.max(todaySteps, 0);

                mStateEditor.putInt("last_sensor_value", currentSensorValue);
                mStateEditor.putInt("steps", todaySteps);
                mStateEditor.apply();

                showData(todaySteps);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {}
    };

    /**
     * Removes the notification and the daily alarm, then undoes whatever the current mode set up.
     * In detector modes the latest notifier values are saved so the next onCreate can restore
     * them.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "[SERVICE] onDestroy");
        stopForeground(true);
        cancelAlarm(this);
        //Shut down the pedometer sensor:
        if (!PedometerType.equalsIgnoreCase("sensor_type")) {
            mUtils.shutdownTTS();

            // Unregister our receiver.
            unregisterReceiver(mReceiver);

            unregisterDetector();

            // Releases the lock acquired in onCreate or re-acquired by the screen-off receiver.
            wakeLock.release();

            mStateEditor = mState.edit();
            mStateEditor.putInt("steps", mSteps);
            mStateEditor.putInt("pace", mPace);
            mStateEditor.putFloat("distance", mDistance);
            mStateEditor.putFloat("speed", mSpeed);
            mStateEditor.putFloat("calories", mCalories);
            mStateEditor.apply();

            if (step_2021) {
                mSensorManager.unregisterListener(mStepDetector_2021);
            } else {
                mSensorManager.unregisterListener(mStepDetector);
            }
            serviceLooper.quit();
        } else {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorEventListener);
                Log.d(TAG, "onDestroy: unregisterListener");
            }

        }
        super.onDestroy();
    }

    /**
     * Both detectors listen to the accelerometer, the 2021 one at the fastest rate and the older
     * one at the normal rate. mSensor keeps the sensor that the listener was registered for.
     */
    private void registerDetector() {
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (step_2021) {
            mSensorManager.registerListener(mStepDetector_2021,
                    mSensor,
                    SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            mSensorManager.registerListener(mStepDetector,
                    mSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    private void unregisterDetector() {
        if (step_2021) {
            mSensorManager.unregisterListener(mStepDetector_2021);
        } else {
            mSensorManager.unregisterListener(mStepDetector);
        }

    }

    /**
     * Bound clients get mBinder, cast it to StepBinder and call getService, then usually
     * registerCallback.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "[SERVICE] onBind");
        return mBinder;
    }


    private final IBinder mBinder = new StepBinder();

    /**
     * Implemented by the bound client. In "sensor_type" mode only stepsChanged, caloriesChanged
     * and distanceChanged are called, through passValue; detector modes also send pace and speed.
     */
    public interface ICallback {
        public void stepsChanged(int value);

        public void paceChanged(int value);

        public void distanceChanged(float value);

        public void speedChanged(float value);

        public void caloriesChanged(float value);
    }


    // Gives bound clients access to this service.
    public class StepBinder extends Binder {
        /**
         * Returns this same service instance, so the client calls its public methods directly.
         */
        public Step_m_Service getService() {
            return Step_m_Service.this;

        }


    }


    /**
     * Holds a single callback, so a later registration replaces the earlier one. Passing null
     * stops delivery, since every relay checks for null.
     */
    public void registerCallback(ICallback cb) {
        mCallback = cb;
    }


    /**
     * Runs on each new step total from the displayer. It relays the total, refreshes the
     * notification (except in "health_connect") and the widget, saves state at round thousands and
     * logs progress every 25 steps.
     */
    private StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
        public void stepsChanged(int value) {
            mSteps = value;
            passValue();
            if (!PedometerType.equalsIgnoreCase("health_connect")) {
                showNotification();
            }

            Intent updateIntent = new Intent(getApplicationContext(), PedometerWidgetProvider.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

            int[] ids = AppWidgetManager.getInstance(getApplicationContext())
                    .getAppWidgetIds(new ComponentName(getApplicationContext(), PedometerWidgetProvider.class));

            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(updateIntent);


            // True when mSteps is a whole multiple of 1000: 2000 gives 2.0 equal to 2, while 2500
            // gives 2.5 against 3. Zero is excluded.
            if (mSteps / 1000.f == Math.round(mSteps / 1000.f) && mSteps != 0) {
                mStateEditor = mState.edit();
                mStateEditor.putInt("steps", mSteps);
                mStateEditor.putInt("pace", mPace);
                mStateEditor.putFloat("distance", mDistance);
                mStateEditor.putFloat("speed", mSpeed);
                mStateEditor.putFloat("calories", mCalories);
                mStateEditor.apply();
            }

            for (int i = 0; i < ch_list.size(); i++) {
                chCalc.setNumeralChallenge();
            }

            //Save Pedo information
            if ((mSteps % 25 == 0) & (mSteps > 50)) {
                pedoCalc.AddPedoInformation(mSteps, 0, 0);
                chCalc.setNumeralChallenge();
                Log.d(TAG, "Save Pedo");
            }
        }
        public void passValue() {
            if (mCallback != null) {
                mCallback.stepsChanged(mSteps);
            }
        }
    };

    /**
     * This listener and the three after it only copy the new value into its field and pass it to
     * the callback, if one is registered.
     */
    private PaceNotifier.Listener mPaceListener = new PaceNotifier.Listener() {
        public void paceChanged(int value) {
            mPace = value;
            passValue();
        }
        public void passValue() {
            if (mCallback != null) {
                mCallback.paceChanged(mPace);
            }
        }
    };

    private DistanceNotifier.Listener mDistanceListener = new DistanceNotifier.Listener() {
        public void valueChanged(float value) {
            mDistance = value;
            passValue();
        }
        public void passValue() {
            if (mCallback != null) {
                mCallback.distanceChanged(mDistance);
            }
        }
    };

    private SpeedNotifier.Listener mSpeedListener = new SpeedNotifier.Listener() {
        public void valueChanged(float value) {
            mSpeed = value;
            passValue();
        }
        public void passValue() {
            if (mCallback != null) {
                mCallback.speedChanged(mSpeed);
            }
        }
    };

    private CaloriesNotifier.Listener mCaloriesListener = new CaloriesNotifier.Listener() {
        public void valueChanged(float value) {
            mCalories = value;
            passValue();
        }
        public void passValue() {
            if (mCallback != null) {
                mCallback.caloriesChanged(mCalories);
            }
        }
    };


    /**
     * The value is stored even when the notifier is absent, for example in "sensor_type" mode.
     */
    public void setDesiredPace(int desiredPace) {
        mDesiredPace = desiredPace;
        if (mPaceNotifier != null) {
            mPaceNotifier.setDesiredPace(mDesiredPace);
        }
    }


    public void setDesiredSpeed(float desiredSpeed) {
        mDesiredSpeed = desiredSpeed;
        if (mSpeedNotifier != null) {
            mSpeedNotifier.setDesiredSpeed(mDesiredSpeed);
        }
    }


    /**
     * Safe in any mode because each component is null-checked. It reads the sensitivity as a
     * string, defaulting to "10"; a stored value that is not a number makes parseFloat throw
     * NumberFormatException.
     */
    public void reloadSettings() {
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);

        if (!step_2021) {
            if (mStepDetector != null) {
                mStepDetector.setSensitivity(Float.parseFloat(mSettings.getString("sensitivity", "10")));
            }
        } else {
            if (mStepDetector_2021 != null) {
                mStepDetector_2021.setSensitivity(Float.parseFloat(mSettings.getString("sensitivity", "10")));
            }

        }

        if (mStepDisplayer != null) {
            mStepDisplayer.reloadSettings();
        }
        if (mPaceNotifier != null) {
            mPaceNotifier.reloadSettings();
        }
        if (mDistanceNotifier != null) {
            mDistanceNotifier.reloadSettings();
        }
        if (mSpeedNotifier != null) {
            mSpeedNotifier.reloadSettings();
        }
        if (mCaloriesNotifier != null) {
            mCaloriesNotifier.reloadSettings();
        }
        if (mSpeakingTimer != null) {
            mSpeakingTimer.reloadSettings();
        }
    }

    /**
     * Requires the detector-mode notifiers; in "sensor_type" mode they are null and this call
     * would throw.
     */
    public void resetValues() {
        mStepDisplayer.setSteps(0);
        mPaceNotifier.setPace(0);
        mDistanceNotifier.setDistance(0);
        mSpeedNotifier.setSpeed(0);
        mCaloriesNotifier.setCalories(0);
    }

    /**
     * Sets steps, distance and calories directly and zeroes pace and speed. It has the same
     * detector-mode precondition as resetValues.
     */
    public void DirectValues(int Steps, int calori, float dis) {
        mStepDisplayer.setSteps(Steps);
        mPaceNotifier.setPace(0);
        mDistanceNotifier.setDistance(dis);
        mSpeedNotifier.setSpeed(0);
        mCaloriesNotifier.setCalories(calori);
    }

    /**
     * Creates the "999" channel on every call; calling createNotificationChannel again with an
     * existing id does not change that channel's importance. It then publishes the step count as a
     * foreground notification that opens the dashboard.
     */
    private void showNotification() {
        Log.e(TAG, "showNotification");
        // Set the icon, scrolling text and timestamp:
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Bitmap imjLargeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
        NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationID), "گام شمار", NotificationManager.IMPORTANCE_NONE);
        notificationChannel.enableVibration(false);
        mNM.createNotificationChannel(notificationChannel);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, _Dashbord.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CLEAR_TOP brings an existing dashboard to the front rather than stacking a new one.
        contentIntent = PendingIntent.getActivity(this, 8, intent, PendingIntent.FLAG_IMMUTABLE);
        builder = new NotificationCompat.Builder(this, String.valueOf(notificationID));
        notification = builder.setContentTitle("تعداد گام ها: " + mSteps)
                .setContentText(getText(R.string.notification_subtitle))
                .setSmallIcon(R.drawable.ic_notification)
                .setWhen(System.currentTimeMillis())
                .setColor(getResources().getColor(R.color.Gray_6))
                .setLargeIcon(imjLargeIcon)
                .build();
        // Builds a second time from the same builder, which still holds every setting made in the
        // chain above.
        notification = builder.build();

        // From API 34 on, the three-argument call declares the health foreground-service type;
        // earlier versions use the plain call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(notificationID, notification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(notificationID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH);
        } else {
            startForeground(notificationID, notification);
        }
    }

    /**
     * Registers a separate "FileDownload" channel with default importance in detector modes; the
     * step notifications above do not post to it.
     */
    private void createChannel(NotificationManager mNM) {

        NotificationChannel mChannel = new NotificationChannel("FileDownload", "FileDownload", NotificationManager.IMPORTANCE_DEFAULT);


        mChannel.setDescription("Notifications for download status");
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);


        mNM.createNotificationChannel(mChannel);
    }

    /**
     * Latest values received from the notifier listeners; onDestroy and the thousandth-step check
     * save them to "state".
     */
    private int mSteps;
    private int mPace;
    private float mDistance;
    private float mSpeed;
    private float mCalories;

    private int mDesiredPace;
    private float mDesiredSpeed;


    /**
     * Forwards pedometer events to the step counter list.
     */
    private StepDetector mStepDetector;

    private StepDetector_2021 mStepDetector_2021;

    /**
     * Displays the number of steps.
     */
    private StepDisplayer mStepDisplayer;

    /**
     * Calculates and displays pace (steps/minute)
     */
    private PaceNotifier mPaceNotifier;

    /**
     * Calculates and displays the distance walked.
     */
    private DistanceNotifier mDistanceNotifier;

    /**
     * Calculates and displays current speed.
     */
    private SpeedNotifier mSpeedNotifier;

    /**
     * Calculates and displays current amount of burned calories.
     */
    private CaloriesNotifier mCaloriesNotifier;

    /**
     * Speaks the steps, pace and distance in even time intervals.
     */
    private SpeakingTimer mSpeakingTimer;

    /**
     * To access pedometer speed, interval, etc. PREFERENCES
     */
    private SharedPreferences mSettings;

    /**
     * To access pedometer current state (for example, if pedometer was running when
     * program got shut down by the system, we can use to restore its state)
     */
    private SharedPreferences mState;
    private SharedPreferences.Editor mStateEditor;

    /**
     * To access sensors
     */
    private SensorManager mSensorManager;
    private Sensor mSensor;

    /**
     * Display and speak the steps
     */
    private Utils mUtils;

    /**
     * Saved pedometer settings
     */
    private PedometerSettings mPedometerSettings;

    private ICallback mCallback;

    /**
     * Set only by acquireWakeLock, which runs only in detector modes.
     */
    private PowerManager.WakeLock wakeLock;

    BroadcastReceiver broadcastReceiver;
    /**
     * Re-registers the step detector when the screen turns off.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Registering again on screen off keeps the accelerometer listener active. In aggressive
        // mode the wake lock is also released and taken again, which re-applies
        // ACQUIRE_CAUSES_WAKEUP.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                unregisterDetector();

                registerDetector();
                if (mPedometerSettings.wakeAggressively()) {
                    wakeLock.release();
                    acquireWakeLock();

                }
            }
        }
    };

    /**
     * Handles the start messages posted by {@link #onStartCommand(Intent, int, int)} on the background thread.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        /**
         * Each start message blocks this background thread for ten seconds, not the main thread.
         * An interrupt is caught and the thread's interrupt flag is set again.
         */
        @Override
        public void handleMessage(Message msg) {

            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Aggressive waking takes precedence over keep-screen-on; if neither is set, a partial lock
     * keeps only the CPU running.
     */
    private void acquireWakeLock() {

        int wakeFlags;
        if (mPedometerSettings.wakeAggressively()) {
            wakeFlags = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        } else if (mPedometerSettings.keepScreenOn()) {
            wakeFlags = PowerManager.SCREEN_DIM_WAKE_LOCK;
        } else {
            wakeFlags = PowerManager.PARTIAL_WAKE_LOCK;
        }
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(wakeFlags, TAG);
        wakeLock.acquire();
    }


    /**
     * Schedules an exact, idle-allowed wake-up at 10:51:00 that starts this service with "24Reset"
     * set. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code.
     */
    public void setAlarm(Context context) {
        AlarmManager alarmMgr;
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, Step_m_Service.class);
        alarmIntent.putExtra("24Reset", true);
        PendingIntent alarmPendingIntent = PendingIntent.getService(context, 235959, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar wakeUpCalendar = Calendar.getInstance();
        // Only the time of day is changed, so the date stays today's; a trigger time already past
        // is delivered at once by AlarmManager.
        wakeUpCalendar.set(Calendar.HOUR_OF_DAY, 10);
        wakeUpCalendar.set(Calendar.MINUTE, 51);
        wakeUpCalendar.set(Calendar.SECOND, 0);
        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeUpCalendar.getTimeInMillis(), alarmPendingIntent);
    }

    /**
     * The intent has no extras, but PendingIntent matching ignores extras, so this matches the
     * alarm set by setAlarm through its request code and component.
     */
    public void cancelAlarm(Context context) {
        PendingIntent alarmPendingIntent = PendingIntent.getService(context, 235959, new Intent(context, Step_m_Service.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmPendingIntent);


    }


    /**
     * Moves the baseline forward by the counted steps. Example: "initialSteps" 5000 and "steps"
     * 300 give a new baseline of 5300 and 0 steps, so a later reading of 5310 counts 10 plus any
     * carry-over and manual steps.
     */
    public void resetSteps() {
        // نقطه شروع جدید = نقطه شروع قبلی + گام‌های شمرده شده
        int currentSteps = mState.getInt("initialSteps", 0) + mState.getInt("steps", 0);
        mStateEditor.putInt("initialSteps", currentSteps);
        mStateEditor.putInt("steps", 0);
        mStateEditor.apply();
        Log.d(TAG, "currentSteps: " + currentSteps);
        todayStartSensorValue = currentSteps;
    }

    /**
     * Called with today's count on each counter event. It derives calories and distance, relays
     * all three to the client, refreshes the foreground notification and the widget, and saves the
     * count.
     */
    private void showData(int Step) {

        Bitmap imjLargeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        builder = new NotificationCompat.Builder(this, String.valueOf(notificationID));

        // Example: 1000 steps give (int)40.0 = 40 calories, and 1000*76.2/100000 = 0.762, which
        // rounds to 0.76 in the line below.
        int calory = (int) (Step * 0.04);
        double distance = Step * 76.2 / 100000.0;
        distance = Math.round(distance * 100) / 100.0;

        String firstText = "تعداد گام ها: " + Step;
        String SecondText = "کالری: " + calory;
        String ThirdText = "مسافت: " + distance + " کیلومتر";


        // Sends the rounded distance, so the client gets the same value that the notification
        // shows.
        passValue(Step, calory, (float) distance);


        builder.setContentTitle(firstText)
                .setContentText(SecondText + " | " + ThirdText)
                .setSmallIcon(R.drawable.ic_notification)
                .setWhen(System.currentTimeMillis())
                .setColor(getResources().getColor(R.color.Gray_6))
                .setLargeIcon(imjLargeIcon)
                .build();

        notification = builder.build();
        // Calling startForeground again with the same id replaces the visible notification with
        // the new counts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(notificationID, notification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(notificationID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH);
        } else {
            startForeground(notificationID, notification);
        }
        widgetUpdate();
        // Saves "steps" again with a fresh editor, the same value that onSensorChanged already
        // stored.
        mStateEditor = mState.edit();
        mStateEditor.putInt("steps", Step);
        mStateEditor.apply();

        // Same rule as in mStepListener: logs at 75, 100, 125 and so on.
        if ((Step % 25 == 0) & (Step > 50)) {
            pedoCalc.AddPedoInformation(Step, 0, 0);
            chCalc.setNumeralChallenge();
            Log.e(TAG, "Save Pedo");
        }

    }


    /**
     * Used by the hardware-counter path. It passes steps, then calories, then distance to the
     * single registered callback.
     */
    public void passValue(int step, int calori, float distance) {
        if (mCallback != null) {
            mCallback.stepsChanged(step);
            mCallback.caloriesChanged(calori);
            mCallback.distanceChanged(distance);
            Log.d(TAG, "dis: " + distance);
        }
    }

    /**
     * Sends APPWIDGET_UPDATE with the ids of every placed PedometerWidgetProvider widget, so each
     * widget redraws from the latest state.
     */
    private void widgetUpdate() {
        Intent updateIntent = new Intent(getApplicationContext(), PedometerWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        // ارسال IDهای ویجت‌ها
        int[] ids = AppWidgetManager.getInstance(getApplicationContext())
                .getAppWidgetIds(new ComponentName(getApplicationContext(), PedometerWidgetProvider.class));

        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(updateIntent);
    }

    //daily
    private String getTodayCode() {
        // Gives an eight-digit year-month-day code. Locale.US keeps Latin digits, so codes compare
        // equal whatever the device language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US)
                .format(new Date());
    }

    /**
     * When no reset date is stored yet, it records today and reports no change, so a first install
     * is never counted as a new day. Otherwise any difference from the stored code, forward or
     * backward, counts as a new day.
     */
    private boolean isNewDay() {
        String today = getTodayCode();
        String last = mState.getString("last_reset_date", "");

        if (last.isEmpty()) {
            // فقط مقداردهی اولیه، Reset نکن
            mStateEditor.putString("last_reset_date", today);
            mStateEditor.apply();
            Log.e(TAG, "Init last_reset_date: " + today);
            return false;
        }

        boolean changed = !today.equals(last);
        if (changed) Log.e(TAG, "New day detected. lastDate=" + last + " today=" + today);
        return changed;
    }

    /**
     * Starts a new day at the given reading and clears the manual steps and the carry-over. It
     * saves today's code so isNewDay reports false until the date changes again.
     */
    private void performDailyReset(int currentSensorValue) {
        String today = getTodayCode();

        // commit writes synchronously and reports success. On failure the in-memory values stay as
        // they were and "last_reset_date" is not updated, so the next event detects the new day
        // again and retries.
        boolean ok = mStateEditor
                .putInt("initialSteps", currentSensorValue)   // نقطه شروع روز
                .putInt("steps", 0)                           // شمارش امروز از صفر
                .putInt("ManualStep", 0)
                .putInt("steps_before_reboot", 0)             // چون شروع روز تنظیم شد
                .putString("last_reset_date", today)
                .putInt("last_sensor_value", currentSensorValue)
                .commit();

        if (!ok) {
            Log.e(TAG, "Daily reset commit failed. date=" + today + " sensorSteps=" + currentSensorValue);
            return;
        }

        // مقادیر حافظه را هم همین لحظه به‌روز کن
        todayStartSensorValue = currentSensorValue;
        todaySteps = 0;
        ManualStep = 0;

        Log.e(TAG, "Daily reset done. date=" + today + " sensorSteps=" + currentSensorValue);
    }

}
