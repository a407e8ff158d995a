/*
 * Started through start(), whose bundle becomes both the intent extras and the sheet's arguments.
 * onCreate shows the sheet and notifies the registered billing listener only on a fresh launch.
 * Results from activities this one starts are fanned out to every fragment it holds.
 */
package com.zalrodor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalrodor.client.ClientState
import com.zalrodor.provider.view.bottomSheets.MasterBottomSheet
import com.zalrodor.toolbox.ListenerHolder

/**
 * Hosts the payment sheet, with the billing client's extras as its arguments, and hands every
 * result (from the sheet's fragments or from a started activity) to the sheet.
 */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so AppCompat applies the mode while the activity is first
        // created; a missing extra gives 0.
        delegate.localNightMode = intent.getIntExtra("EXTRA_NIGHT_MODE", 0)
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the sheet by itself, so showing it here
        // would stack a second sheet and send the setup callback again.
        if (savedInstanceState != null) return
        MasterBottomSheet().apply { arguments = intent.extras }.show(supportFragmentManager)
        ListenerHolder.billingClientStateListener?.onClientSetupFinished(ClientState.SERVICE_INITIALIZED)
    }

    /**
     * Takes resultCode before requestCode, and swaps them back into the order each fragment's
     * onActivityResult expects.
     */
    fun onActivityResultToFragments(resultCode: Int, requestCode: Int, intent: Intent?) {
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, intent) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultToFragments(resultCode, requestCode, data)
    }

    companion object {
        fun start(activity: Activity, bundle: Bundle) {
            activity.startActivity(Intent(activity, LauncherActivity::class.java).putExtras(bundle))
        }
    }
}
