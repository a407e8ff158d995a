/*
 * Shows today's step count, active calories and distance from Health Connect in a vertical list of
 * text views built in code. onCreate first checks whether the provider is available and sends the
 * user to the store when it needs an update. It then compares granted permissions with the three
 * read permissions: if all are held it calls readStepsData, otherwise it opens the provider's
 * permission screen through requestPermissionLauncher, whose callback checks again.
 * healthConnectClient is set only after the availability check, so both read paths rely on
 * onCreate having passed it.
 */
package ir.soldeno.mankan.pedometer.health_connect

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.lifecycle.lifecycleScope
import java.time.ZoneId
import kotlinx.coroutines.launch

class HealthConnectActivity : ComponentActivity() {
    private lateinit var healthConnectClient: HealthConnectClient
    private lateinit var stepsTextView: TextView
    private lateinit var timeTextView: TextView
    private lateinit var caloriesTextView: TextView
    private lateinit var distanceTextView: TextView
    /**
     * Used for the availability check, the store link and as the target package of the permission
     * intent.
     */
    private val providerPackageName = "com.google.android.apps.healthdata"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        stepsTextView = TextView(this)
        timeTextView = TextView(this)
        caloriesTextView = TextView(this)
        distanceTextView = TextView(this)
        val layout = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            addView(timeTextView)
            addView(stepsTextView)
            addView(caloriesTextView)
            addView(distanceTextView)
        }
        setContentView(layout)

        // Only the two unavailable statuses are handled; any other status falls through to
        // creating the client.
        when (HealthConnectClient.getSdkStatus(this, providerPackageName)) {
            HealthConnectClient.SDK_UNAVAILABLE -> {
                Toast.makeText(this, "Health Connect در این دستگاه پشتیبانی نمی‌شود.", Toast.LENGTH_LONG).show()
                // Returning here leaves healthConnectClient uninitialized, so no later code in
                // this class may touch it on this path.
                return
            }
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                // Send the user to the store to install or update the Health Connect provider
                val uriString = "market://details?id=$providerPackageName&url=healthconnect%3A%2F%2Fonboarding"
                // The activity is not finished; coming back from the store does not rerun
                // onCreate, so the views stay empty until the activity is recreated.
                startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        setPackage("com.android.vending")
                        data = Uri.parse(uriString)
                        putExtra("overlay", true)
                        putExtra("callerId", packageName)
                    },
                )
                return
            }
        }

        healthConnectClient = HealthConnectClient.getOrCreate(this)

        lifecycleScope.launch {
            val granted = healthConnectClient.permissionController.getGrantedPermissions()
            // All three permissions are required; a partial grant takes the request path.
            if (granted.containsAll(permissions)) {
                readStepsData()
            } else {
                val intent = Intent("androidx.health.ACTION_REQUEST_PERMISSIONS")
                intent.setPackage(providerPackageName)
                intent.putExtra("androidx.health.extra.PERMISSIONS", permissions.toTypedArray())
                // Without this check, starting an intent that no activity handles would throw
                // ActivityNotFoundException.
                if (intent.resolveActivity(packageManager) != null) {
                    requestPermissionLauncher.launch(intent)
                } else {
                    Toast.makeText(this@HealthConnectActivity, "امکان درخواست مجوز وجود ندارد.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Property initializers run at construction, before onCreate, so this set is ready even though
     * it is declared below it.
     */
    private val permissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class).toString(),
        HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class).toString(),
        HealthPermission.getReadPermission(DistanceRecord::class).toString(),
    )

    /**
     * Registered while the activity is being constructed, as registration must happen before the
     * activity starts. The result code is ignored and permissions are queried again, because the
     * user may grant only some of them.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        lifecycleScope.launch {
            val updatedGranted = healthConnectClient.permissionController.getGrantedPermissions()
            if (updatedGranted.containsAll(permissions)) {
                readStepsData()
            } else {
                stepsTextView.text = "مجوز رد شد یا ناقص است."
            }
        }
    }

    /**
     * Launches its own coroutine, so callers return at once without waiting for the data.
     */
    internal fun readStepsData() {
        lifecycleScope.launch {
            try {
                val zoneId = ZoneId.systemDefault()
                val zonedNow = java.time.ZonedDateTime.now(zoneId)
                // The range runs from local midnight in the system zone to now; at 14:30, for
                // example, it covers 14.5 hours of the current date.
                val zonedStartOfDay = zonedNow.toLocalDate().atStartOfDay(zoneId)
                val startTime = zonedStartOfDay.toInstant()
                val endTime = zonedNow.toInstant()

                // Aggregates today's totals, with Health Connect merging overlapping data from all
                // sources that wrote to it.
                val totals = healthConnectClient.aggregate(
                    AggregateRequest(
                        metrics = setOf(StepsRecord.COUNT_TOTAL, ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL, DistanceRecord.DISTANCE_TOTAL),
                        timeRangeFilter = TimeRangeFilter.between(startTime, endTime),
                    ),
                )
                // A metric with no data in the range is absent from the result, so each total
                // falls back to zero.
                val steps = totals[StepsRecord.COUNT_TOTAL] ?: 0L
                val calories = totals[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories ?: 0.0
                val distance = totals[DistanceRecord.DISTANCE_TOTAL]?.inMeters ?: 0.0

                val formatter = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                val startTimeStr = java.time.ZonedDateTime.ofInstant(startTime, zoneId).format(formatter)
                val endTimeStr = java.time.ZonedDateTime.ofInstant(endTime, zoneId).format(formatter)

                timeTextView.text = "بازه امروز:\nاز: $startTimeStr\nتا: $endTimeStr"
                stepsTextView.text = "تعداد قدم‌ها: $steps"
                caloriesTextView.text = "کالری سوزانده‌شده: ${"%.1f".format(calories)} kcal"
                // Metres are shown as kilometres with two decimals, for example 2500.0 m gives
                // 2.50 km.
                distanceTextView.text = "مسافت طی‌شده: ${"%.2f".format(distance / 1000)} km"
            } catch (e: Exception) {
                // Any failure replaces only the steps text; the other three views keep their
                // previous contents.
                stepsTextView.text = "خطا در خواندن داده‌ها: ${e.message}"
            }
        }
    }
}
