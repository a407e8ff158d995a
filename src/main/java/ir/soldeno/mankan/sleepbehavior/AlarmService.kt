/*
 * Keeps a sleep-tracking subscription alive from a foreground service. onStartCommand shows a
 * notification, promotes the service to the foreground, then starts a main-looper runnable that
 * calls executeTask every 60000 ms. Each run re-registers sleep segment updates through
 * ActivityRecognitionClient, delivered as broadcasts to AlarmReceiver, and also hands that same
 * PendingIntent to AlarmManager. Bound clients get a LocalBinder that exposes the service instance
 * and a Messenger whose handler turns incoming "msg" strings into toasts.
 */
package ir.soldeno.mankan.sleepbehavior

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.tasks.Task
import ir.soldeno.mankan.R

class AlarmService : Service() {

    /**
     * Runs on the main looper behind the bound Messenger, so a message sent from any thread is
     * shown as a long toast built from the Bundle's "msg" string.
     */
    private inner class IncomingHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Toast.makeText(this@AlarmService, msg.data.getString("msg"), Toast.LENGTH_LONG).show()
        }
    }

    val TAG = "AlarmService"
    val CHANNEL_ID = "my_app"

    private val INTERVAL_TIME = 60000L

    private val messenger = Messenger(IncomingHandler())

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    inner class LocalBinder : Binder() {
        fun getMessenger() = messenger

        fun getService(): AlarmService = this@AlarmService
    }

    private val binder = LocalBinder()

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Each run queues the next one INTERVAL_TIME later on the same handler, so a single post keeps
     * it repeating every minute on the main thread.
     */
    private val runnable = object : Runnable {
        override fun run() {
            executeTask()
            handler.postDelayed(this, INTERVAL_TIME)
        }
    }

    /**
     * Every start command posts the runnable again, so a second start adds a second repeating
     * chain rather than restarting the first. START_STICKY asks the system to recreate the service
     * after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotification()

        // بلافاصله تسک را اجرا کنید و همچنین به صف Handler اضافه کنید
        handler.post(runnable)

        // سرویس به حالت START_STICKY تنظیم شده است
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    fun executeTask() {
        Log.d(TAG, "executeTask: Service is alive" + System.currentTimeMillis())
        val intent = Intent(this, AlarmReceiver::class.java)
        // Request code 0 plus the explicit AlarmReceiver intent give every run an equal
        // PendingIntent. FLAG_MUTABLE lets Play services attach the event extras that
        // AlarmReceiver extracts.
        val pendingIntent =
            PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE)

        val client: ActivityRecognitionClient = ActivityRecognition.getClient(this)
        // Uses the default sleep segment request. Success and failure are only logged, and the
        // subscription call is repeated on every run.
        val task: Task<Void> = client.requestSleepSegmentUpdates(
            pendingIntent,
            SleepSegmentRequest.getDefaultSleepSegmentRequest()
        )
        task.addOnSuccessListener {
            Log.d(TAG, "Successfully subscribed to sleep data.")
        }
        task.addOnFailureListener { e ->
            Log.d(TAG, "Exception when subscribing to sleep data: $e")
        }

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL_TIME, pendingIntent
        )
    }

    private fun createNotification() {
        // Create notification channel
        createNotificationChannel()

        val pendingIntent: PendingIntent = Intent(this, SecondActivity::class.java)
            .let { notificationIntent ->
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            }

        // Build the notification
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("ردیاب خواب مانکن فعال است")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .setSmallIcon(R.drawable.ic_notification_sleep)
            .setColor(ContextCompat.getColor(this, R.color.Gray_6))
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)

        val notification = notificationBuilder.build()

        when{
            // From API 33 the foreground start also declares the health service type; older
            // versions use the two-argument call.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                // Move the service to the foreground.
                startForeground(1,notification,android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH)
            }
            else -> {
                startForeground(1, notification)
            }
        }
    }

    private fun createNotificationChannel() {
        // Registering a channel id that already exists does not change its importance, so a new
        // value here only takes effect for a fresh channel id.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(CHANNEL_ID, "My Service Channel", importance).apply {
            description = "lorem ipsum"
        }
        // Register the channel with the system
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }
}
