/*
 * Top-level callback with the same members as the bridge's nested one, but a separate type.
 */
package ir.soldeno.mankan.pedometer.health_connect

interface HealthDataCallback {
    fun onHealthDataReady(steps: Long, calories: Double, distance: Double)
    fun onHealthDataError(errorMessage: String)
}
