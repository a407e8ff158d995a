/*
 * Keeps sleep segment and classify events in one SQLite database shared through getDatabase. Each
 * DAO call returns a fresh object whose inserts go row by row through writableDatabase and whose
 * reads walk a cursor into entity objects. The schema version stays 1, so onCreate builds both
 * tables on first open and onUpgrade is not reached.
 */
package ir.soldeno.mankan.sleepbehavior

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.android.example.sleepcodelab.data.db.SleepSegmentEventEntity

/**
 * Renaming this opens a different file, so events already stored would no longer be read.
 */
private const val DATABASE_NAME = "sleep_segments_database"

interface SleepSegmentEventDao {
    fun insertAll(sleepSegmentEventEntities: List<SleepSegmentEventEntity>)
    fun getAll(): List<SleepSegmentEventEntity>
}

interface SleepClassifyEventDao {
    fun insertAll(sleepClassifyEventEntities: List<SleepClassifyEventEntity>)
    fun getAll(): List<SleepClassifyEventEntity>
}

/**
 * The sleep segment and sleep classify tables, newest first. It is a plain SQLiteOpenHelper because
 * Room's generated classes need its annotation processor, which this build does not run. An event
 * whose key is already stored replaces the stored one.
 */
class SleepDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Column names here must match the ContentValues keys and SELECT lists below; a segment's
        // key is its start time in milliseconds.
        db.execSQL("CREATE TABLE sleep_segment_events_table (startTimeMillis INTEGER PRIMARY KEY NOT NULL, endTimeMillis INTEGER NOT NULL, status INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE sleep_classify_events_table (timestampSeconds INTEGER PRIMARY KEY NOT NULL, confidence INTEGER NOT NULL, motion INTEGER NOT NULL, light INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun sleepSegmentEventDao(): SleepSegmentEventDao = object : SleepSegmentEventDao {
        // Each row is a separate insert with no enclosing transaction, and an empty list writes
        // nothing.
        override fun insertAll(sleepSegmentEventEntities: List<SleepSegmentEventEntity>) =
            sleepSegmentEventEntities.forEach {
                writableDatabase.insertWithOnConflict("sleep_segment_events_table", null, ContentValues().apply {
                    put("startTimeMillis", it.startTimeMillis)
                    put("endTimeMillis", it.endTimeMillis)
                    put("status", it.status)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }

        override fun getAll(): List<SleepSegmentEventEntity> =
            readableDatabase.rawQuery("SELECT startTimeMillis, endTimeMillis, status FROM sleep_segment_events_table ORDER BY startTimeMillis DESC", null).use { c ->
                generateSequence { if (c.moveToNext()) SleepSegmentEventEntity(c.getLong(0), c.getLong(1), c.getInt(2)) else null }.toList()
            }
    }

    fun sleepClassifyEventDao(): SleepClassifyEventDao = object : SleepClassifyEventDao {
        override fun insertAll(sleepClassifyEventEntities: List<SleepClassifyEventEntity>) =
            sleepClassifyEventEntities.forEach {
                writableDatabase.insertWithOnConflict("sleep_classify_events_table", null, ContentValues().apply {
                    put("timestampSeconds", it.timestampSeconds)
                    put("confidence", it.confidence)
                    put("motion", it.motion)
                    put("light", it.light)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }

        override fun getAll(): List<SleepClassifyEventEntity> =
            readableDatabase.rawQuery("SELECT timestampSeconds, confidence, motion, light FROM sleep_classify_events_table ORDER BY timestampSeconds DESC", null).use { c ->
                generateSequence { if (c.moveToNext()) SleepClassifyEventEntity(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)) else null }.toList()
            }
    }

    companion object {
        /**
         * Volatile makes an instance set under the lock visible to threads that read it outside
         * the lock.
         */
        @Volatile
        private var INSTANCE: SleepDatabase? = null

        fun getDatabase(context: Context): SleepDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check stops two threads that both saw null from creating two helpers,
                // and the application context keeps the singleton from holding an activity.
                INSTANCE ?: SleepDatabase(context.applicationContext).also { INSTANCE = it }
            }
    }
}
