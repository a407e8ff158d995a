/*
 * Receives broadcasts from the Activity Recognition sleep API and stores them. It pulls either
 * sleep segment or sleep classify events out of the intent, converts each one to a database
 * entity, and inserts the batch through the matching SleepDatabase DAO.
 */
package ir.soldeno.mankan.sleepbehavior

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.android.example.sleepcodelab.data.db.SleepSegmentEventEntity
import com.google.android.gms.location.SleepClassifyEvent
import com.google.android.gms.location.SleepSegmentEvent

class AlarmReceiver : BroadcastReceiver() {

    val TAG = "AlarmReceiver_sleep"

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "onReceive: executed")
        // The non-null assertion throws if a null intent arrives, before any event is read.
        Log.d(TAG, "onReceive: sleep data :" + intent!!.dataString)
        Log.d(TAG, "onReceive: Action : "+intent.action)
        // Segment events are checked first, so an intent carrying both kinds only has its segment
        // events stored because of the else-if.
        if (SleepSegmentEvent.hasEvents(intent)) {
            Log.d(TAG, "onReceive: sleep segment event received")
            val sleepSegmentEvents = SleepSegmentEvent.extractEvents(intent)
            val sleepSegmentEventEntities =
                sleepSegmentEvents.map { SleepSegmentEventEntity.from(it) }
            SleepDatabase.getDatabase(context!!.applicationContext)
                .sleepSegmentEventDao()
                .insertAll(sleepSegmentEventEntities)
        }else if (SleepClassifyEvent.hasEvents(intent)) {
            Log.d(TAG, "onReceive: sleep classify event received")
            val sleepClassifyEvents = SleepClassifyEvent.extractEvents(intent)
            val sleepClassifyEventEntities =
                sleepClassifyEvents.map { SleepClassifyEventEntity.from(it) }
            SleepDatabase.getDatabase(context!!.applicationContext)
                .sleepClassifyEventDao()
                .insertAll(sleepClassifyEventEntities)
        }
    }
}
