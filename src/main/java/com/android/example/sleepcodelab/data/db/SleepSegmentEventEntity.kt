package com.android.example.sleepcodelab.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.location.SleepSegmentEvent

/**
 * One sleep segment as stored in the sleep database; the start time is the key.
 */
@Entity(tableName = "sleep_segment_events_table")
data class SleepSegmentEventEntity(
    @PrimaryKey
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val status: Int
) {
    companion object {
        fun from(sleepSegmentEvent: SleepSegmentEvent): SleepSegmentEventEntity {
            return SleepSegmentEventEntity(
                startTimeMillis = sleepSegmentEvent.startTimeMillis,
                endTimeMillis = sleepSegmentEvent.endTimeMillis,
                status = sleepSegmentEvent.status
            )
        }
    }
}
