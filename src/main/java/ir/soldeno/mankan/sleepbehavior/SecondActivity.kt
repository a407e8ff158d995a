/*
 * Reads every stored sleep segment and classify event and lists them in a RecyclerView through
 * RecordAdapter, in four groups: whole segment rows as text, segment start times, segment end
 * times, then classify timestamps. Each group is its own query and keeps the database's
 * newest-first order, so the list is grouped by kind rather than by time.
 */
package ir.soldeno.mankan.sleepbehavior

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.soldeno.mankan.R

class SecondActivity : AppCompatActivity() {

    private val TAG = "SecondActivity_tag"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the light theme for the whole app before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_second)

        val rvList = findViewById<RecyclerView>(R.id.recycler)
        val context: Context = this@SecondActivity
        val list = mutableListOf<String>()
        list.addAll(
            SleepDatabase.getDatabase(context).sleepSegmentEventDao().getAll()
                .map { it.toString() }
                .toMutableList()
        )
        // Start and end times are milliseconds, 13 digits for present-day dates, so the adapter
        // labels them as segments, while classify timestamps are seconds and get no label.
        list.addAll(
            SleepDatabase.getDatabase(context).sleepSegmentEventDao().getAll()
                .map { it.startTimeMillis.toString() }
                .toMutableList()
        )
        list.addAll(
            SleepDatabase.getDatabase(context).sleepSegmentEventDao().getAll()
                .map { it.endTimeMillis.toString() }
                .toMutableList()
        )
        list.addAll(
            SleepDatabase.getDatabase(context).sleepClassifyEventDao().getAll()
                .map { it.timestampSeconds.toString() }
                .toMutableList()
        )

        Log.d(TAG, "list: $list")

        rvList.adapter = RecordAdapter(context, list)
        rvList.layoutManager = LinearLayoutManager(context)

    }
}
