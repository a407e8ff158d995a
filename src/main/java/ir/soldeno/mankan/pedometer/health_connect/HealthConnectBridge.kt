/*
 * Reads today's step count, active calories and distance from Health Connect and reports them
 * through callbacks. A fixed set of three read permissions is used throughout: it is passed to the
 * permission launcher, checked by the two check methods, and required before any data is read.
 * Each async method starts its own main-thread coroutine, and only the aggregate query runs on IO.
 * Exceptions are logged and reported as false or as an error callback.
 */
package ir.soldeno.mankan.pedometer.health_connect

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HealthConnectBridge {

    /**
     * All three must be granted for the checks to pass and for loadHealthData to query.
     */
    private val permissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
        HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class),
        HealthPermission.getReadPermission(DistanceRecord::class)
    )

    fun requiredPermissions(): Set<String> = permissions

    /**
     * When the SDK is unavailable, a toast is shown and the launcher is not started.
     */
    fun requestHealthConnectPermissions(context: Context, launcher: ActivityResultLauncher<Set<String>>) {
        val status = HealthConnectClient.getSdkStatus(context)
        if (status != HealthConnectClient.SDK_AVAILABLE) {
            Toast.makeText(context, "Health Connect در دسترس نیست یا نیاز به بروزرسانی دارد", Toast.LENGTH_LONG).show()
            return
        }
        launcher.launch(permissions)
    }

    fun checkPermissions(context: Context, callback: (granted: Boolean) -> Unit) {
        // There is no SDK status check here; if getOrCreate or the permission query throws, the
        // catch reports false.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val client = HealthConnectClient.getOrCreate(context)
                val granted = client.permissionController.getGrantedPermissions()
                // Extra granted permissions are ignored; if any of the three is missing, the
                // result is false.
                callback(granted.containsAll(permissions))
            } catch (e: Exception) {
                Log.e("HealthConnectBridge", "خطا در ارتباط با Health Connect: ${e.message}", e)
                callback(false)
            }
        }
    }

    /**
     * Does the same check as checkPermissions but takes an interface callback instead of a lambda.
     */
    fun checkPermissionsJava(context: Context, resultCallback: PermissionCheckCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Returns false before a client is created if the named provider package is
                // unavailable.
                val status = HealthConnectClient.getSdkStatus(context, "com.google.android.apps.healthdata")
                if (status != HealthConnectClient.SDK_AVAILABLE) {
                    resultCallback.onResult(false)
                    return@launch
                }

                val client = HealthConnectClient.getOrCreate(context)
                val granted = client.permissionController.getGrantedPermissions()
                resultCallback.onResult(granted.containsAll(permissions))
            } catch (e: Exception) {
                Log.e("HealthConnectBridge", "خطا در ارتباط با Health Connect: ${e.message}", e)
                resultCallback.onResult(false)
            }
        }
    }

    fun loadHealthData(context: Context, callback: HealthDataCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val client = HealthConnectClient.getOrCreate(context)
                val granted = client.permissionController.getGrantedPermissions()

                // Uses set difference: with only the steps permission granted, two permissions
                // remain, so the error fires before any query.
                if ((permissions - granted).isNotEmpty()) {
                    callback.onHealthDataError("دسترسی‌های Health Connect کامل نیست")
                    return@launch
                }

                val zoneId = ZoneId.systemDefault()
                val now = ZonedDateTime.now(zoneId)
                // The range runs from local midnight to now; at 14:30 it covers 00:00 to 14:30 in
                // the system zone.
                val startOfDay = now.toLocalDate().atStartOfDay(zoneId).toInstant()
                val endTime = now.toInstant()

                // The query suspends on IO, then execution resumes on Main, so the callbacks run
                // on the main thread.
                val response = withContext(Dispatchers.IO) {
                    client.aggregate(
                        AggregateRequest(
                            metrics = setOf(
                                StepsRecord.COUNT_TOTAL,
                                ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL,
                                DistanceRecord.DISTANCE_TOTAL
                            ),
                            timeRangeFilter = TimeRangeFilter.between(startOfDay, endTime)
                        )
                    )
                }

                // A metric with no records today is null and becomes zero. Calories are in
                // kilocalories and distance is in meters.
                val steps = response[StepsRecord.COUNT_TOTAL] ?: 0L
                val calories = response[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories ?: 0.0
                val distance = response[DistanceRecord.DISTANCE_TOTAL]?.inMeters ?: 0.0

                callback.onHealthDataReady(steps, calories, distance)
            } catch (e: Exception) {
                Log.e("HealthConnectBridge", "خطا در خواندن داده‌ها", e)
                callback.onHealthDataError("خطا در خواندن داده‌ها: ${e.message}")
            }
        }
    }

    /**
     * Receives the totals on success, or a message when permissions are missing or the read
     * throws.
     */
    interface HealthDataCallback {
        fun onHealthDataReady(steps: Long, calories: Double, distance: Double)
        fun onHealthDataError(errorMessage: String)
    }

    interface PermissionCheckCallback {
        fun onResult(granted: Boolean)
    }
}
