/*
 * Turns sleep tracking on or off from one screen. The "running" extra picks the main button's
 * role: when false it cancels the AlarmReceiver alarm and stops AlarmService. Otherwise it runs
 * requestAlarmManagerType's chain of battery exemption, exact-alarm permission, a one-shot idle
 * alarm and activity recognition permission, and once all pass it starts and binds AlarmService. A
 * failed step opens the matching system screen or permission dialog, and onResume and
 * onRequestPermissionsResult resume the chain when the user returns. A shared-preferences flag set
 * before the battery check marks a request as pending for onResume, until the service is started.
 */
package ir.soldeno.mankan.sleepbehavior

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.PowerManager
import android.os.RemoteException
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ir.soldeno.mankan.R
import ir.soldeno.mankan.calculator.FontCalculator

private const val PERMISSION_REQUEST_CODE = 101

class MainActivitySleep : AppCompatActivity() {
    private val TAG = "MainActivitySleep_tag"
    private lateinit var powerManager: PowerManager
    private lateinit var alarmManager: AlarmManager
    private lateinit var pendingIntent: PendingIntent
    private lateinit var alarmIntent: Intent
    private lateinit var Icon: Typeface
    private lateinit var typeface: Typeface
    private lateinit var typeface_Medium: Typeface
    private lateinit var typeface_Bold: Typeface
    private val fontCalc = FontCalculator()
    private val INTERVAL_TIME = 60000L
    private var bound = false
    private var service: AlarmService? = null
    /**
     * Assigned only in onCreate from the "running" extra, defaulting to true; false puts the main
     * button in cancel mode.
     */
    private var running: Boolean = true
    private var sleepPendingIntent: PendingIntent? = null
    /** Set once requestExactAlarmManager has opened the exact-alarm settings screen. */
    private var exactAlarmAsked = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "[MainActivitySleep] onCreate")

        setContentView(R.layout.activity_main)

        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)

        intent?.let {
            running = it.getBooleanExtra("running", true)
        }

        // Request code 0 with an explicit AlarmReceiver intent; this one PendingIntent is used
        // both for the one-shot idle alarm and for cancelling.
        pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, AlarmReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        typeface = fontCalc.typeface()
        typeface_Medium = fontCalc.typeface_Medium()
        typeface_Bold = fontCalc.typeface_Bold()
        Icon = fontCalc.icon()


        val btn_alarm_set: TextView = findViewById(R.id.btn_alarm_set)
        val btn_alarm_off: TextView = findViewById(R.id.btn_alarm_off)
        val btn_results: TextView = findViewById(R.id.btn_results)
        val Txt_close: TextView = findViewById(R.id.Txt_close)
        val main_question_title: TextView = findViewById(R.id.main_question_title)

        Txt_close.setTypeface(Icon)
        main_question_title.setTypeface(typeface_Medium)
        btn_alarm_set.setTypeface(typeface_Bold)
        btn_alarm_off.setTypeface(typeface_Bold)
        btn_results.setTypeface(typeface_Bold)

        // In cancel mode, finish() inside cancelAlarm only schedules the close, so the following
        // stopService call still runs in the same click.
        if (!running) {
            btn_alarm_set.text = "غیر فعال می کنم"
            main_question_title.text = getString(R.string.question_unactive_sleep)

            btn_alarm_set.setOnClickListener {
                val context = this
                cancelAlarm(context)
                if (!running) {
                    Log.i(TAG, "[SERVICE] stopService")
                    stopService(Intent(context, AlarmService::class.java))
                }
            }
        } else {
            btn_alarm_set.text = "فعال می کنم"
            btn_alarm_set.setOnClickListener {
                requestAlarmManagerType()
            }
        }

        btn_alarm_off.setOnClickListener {
            finish()
        }
        btn_results.setOnClickListener {
            startActivity(Intent(this, SecondActivity::class.java))
        }
        Txt_close.setOnClickListener {
            finish()
        }
    }

    /**
     * Steps run in a fixed order and stop at the first failure, each failing step having already
     * launched its settings screen or dialog. For example, with no battery exemption the exemption
     * prompt opens, a toast explains why, and nothing is scheduled. Only when all four pass is the
     * service started and the screen closed.
     */
    fun requestAlarmManagerType() {
        if (requestIgnoreBatteryOptimizations(this)) {
            if (requestExactAlarmManager()) {
                if (getDozeModePermission()) {
                    if (activityRecognitionPermissionApproved()) {
                        scheduleRepeatingAlarm()
                        alarmPlanCancelled()
                        finish()
                    } else {
                        // Request Activity Recognition permission if necessary
                        requestPermissions(
                            arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                            PERMISSION_REQUEST_CODE
                        )
                    }
                } else {
                    MyToast("مجوز آلارم های حالت Doz Mode  داده نشده است")
                }
            } else {
                MyToast("مجوز آلارم های دقیق داده نشده است")
            }
        } else {
            MyToast("بهینه ساز مصرف باتری فعال است")
        }
    }

    /**
     * Cancels the alarm registered under pendingIntent's identity, then closes the screen.
     */
    fun cancelAlarm(context: Context) {
        Log.i(TAG, "[SERVICE] cancelAlarm")
        alarmManager.cancel(pendingIntent)
        finish()
    }

    /**
     * Sets a one-shot alarm 60000 ms from now that may fire during Doze and is delivered to
     * AlarmReceiver; it always returns true.
     */
    fun getDozeModePermission(): Boolean {
        val alarmTime = System.currentTimeMillis() + INTERVAL_TIME
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            alarmTime,
            pendingIntent
        )
        return true
    }

    /**
     * startForegroundService obliges the service to call startForeground soon, which AlarmService
     * does in onStartCommand. Binding then hands its LocalBinder to connection.
     */
    fun scheduleRepeatingAlarm() {
        val intent = Intent(this, AlarmService::class.java)
        startForegroundService(intent)
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Stores the service instance and sets bound, which sendMessageToService checks before
     * sending.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            val binder = service as AlarmService.LocalBinder
            this@MainActivitySleep.service = binder.getService()
            bound = true
            Log.i(TAG, "[SERVICE] Connected")
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            bound = false
            Log.i(TAG, "[SERVICE] Disconnected")
        }
    }

    /**
     * Below API 31 exact alarms need no grant, so it returns true. On 31 and above without the
     * grant, it opens the exact-alarm settings screen and returns false.
     */
    fun requestExactAlarmManager(): Boolean {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                true
            } else {
                exactAlarmAsked = true
                startActivity(alarmIntent)
                false
            }
        } else {
            true
        }
    }

    /**
     * Sets the pending flag before checking, so onResume can pick the flow up after the settings
     * screen. If the package is not exempt, it opens the system exemption prompt and returns
     * false.
     */
    fun requestIgnoreBatteryOptimizations(context: Context): Boolean {
        val packageName = context.packageName
        alarmPlanAgreed()
        return if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse("package:$packageName")
            }
            context.startActivity(intent)
            false
        } else true
    }

    /**
     * Runs when the user comes back from a settings screen. It acts only while the pending flag is
     * set, depending on the battery exemption state and the exact-alarm check, and clears the flag
     * whenever that inner block runs. Once the exact-alarm settings screen has been opened, the check
     * only reads the grant, so coming back from that screen without it does not open it again.
     */
    override fun onResume() {
        super.onResume()
        if (getSharedPreferences(
                getString(R.string.APP_REQUESTS),
                Context.MODE_PRIVATE
            ).getBoolean(getString(R.string.APP_REQUESTS_BATTERY), false)
            && getSharedPreferences(
                getString(R.string.APP_REQUESTS),
                Context.MODE_PRIVATE
            ).getBoolean(getString(R.string.APP_REQUESTS_BATTERY), false)
        ) {
            if (powerManager.isIgnoringBatteryOptimizations(packageName) && (if (exactAlarmAsked) alarmManager.canScheduleExactAlarms() else requestExactAlarmManager())) {
                if (getDozeModePermission()) {
                    scheduleRepeatingAlarm()
                }
                alarmPlanCancelled()
            }
        }
    }

    fun alarmPlanCancelled() {
        getSharedPreferences(
            getString(R.string.APP_REQUESTS),
            Context.MODE_PRIVATE
        ).edit().putBoolean(getString(R.string.APP_REQUESTS_BATTERY), false).apply()
    }

    /**
     * apply() writes the flag asynchronously, and onResume reads it back through the same
     * preferences file and key.
     */
    fun alarmPlanAgreed() {
        getSharedPreferences(
            getString(R.string.APP_REQUESTS),
            Context.MODE_PRIVATE
        ).edit().putBoolean(getString(R.string.APP_REQUESTS_BATTERY), true).apply()
    }

    private fun activityRecognitionPermissionApproved(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACTIVITY_RECOGNITION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries the whole chain only when the activity recognition request came back granted. A
        // denial, or an empty result from a cancelled dialog, does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestAlarmManagerType() // Retry scheduling once granted
        }
    }

    /**
     * Returns silently while unbound. Otherwise it stores the text under "msg", the key
     * AlarmService's handler reads, and sends it through the service's Messenger so it appears as
     * a toast.
     */
    @Throws(RemoteException::class)
    fun sendMessageToService(msg: String) {
        if (!bound) return
        val msgObj: Message = Message.obtain(null, 0, 0, 0)
        val b = Bundle()
        b.putString("msg", msg)
        msgObj.data = b
        service?.let {
            it.LocalBinder().getMessenger()?.send(msgObj)
        }
    }

    /**
     * Inflates a custom layout shown at the bottom, 50 px up, loading the font from assets on
     * every call.
     */
    private fun MyToast(txt: String) {
        val toastLayout: View = layoutInflater.inflate(
            R.layout.toast_egg_layout,
            findViewById(R.id.toast_layout_root)
        )
        val toastText = toastLayout.findViewById<TextView>(R.id.text)
        toastText.setText(txt)
        toastText.setTypeface(
            Typeface.createFromAsset(
                applicationContext.assets,
                "fonts/Bmankan_edit.ttf"
            )
        )
        toastText.textSize = 13f
        val toast = Toast(applicationContext)
        toast.setGravity(Gravity.BOTTOM, 0, 50)
        toast.duration = Toast.LENGTH_LONG
        toast.view = toastLayout
        toast.show()
    }
}
