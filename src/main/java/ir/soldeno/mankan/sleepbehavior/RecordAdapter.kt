/*
 * Turns each string of the list into one text row, reading it as an epoch time and showing it as a
 * Persian date and time next to the raw value. A 13-character string is taken as milliseconds and
 * labelled as a segment, any other as seconds, and a string that can't be parsed this way is shown
 * unchanged.
 */
package ir.soldeno.mankan.sleepbehavior

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.soldeno.mankan.R
import ir.soldeno.mankan.calculator.DateCalculator
import java.text.SimpleDateFormat
import java.util.Date

class RecordAdapter(private val context: Context, private val list: List<String>) :
    RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {

    private val dateCalc = DateCalculator()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecordViewHolder {
        return RecordViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_text, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val sLong =  list[position]

        try {
            // For example "1700000000123" becomes "1700000000", which is then turned back into
            // 1700000000000 ms for Date.
            if (sLong.length == 13){

                // 13 digits means milliseconds; drop them to get seconds
                val timeStamp = sLong.dropLast(3)

                // toInt throws for non-digits or values past 2147483647, and the catch below then
                // shows the raw text instead.
                val newDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(timeStamp.toInt() * 1000L))

                val persianDate = dateCalc.getDisplayPersianDateFromMiladiWhitTime(newDate)

                holder.tvRecord.text = "Segment: $persianDate :: ${sLong}"
            }else {

                val newDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(sLong.toInt() * 1000L))

                val persianDate = dateCalc.getDisplayPersianDateFromMiladiWhitTime(newDate)

                holder.tvRecord.text = "$persianDate :: ${sLong}"
            }

        }catch (e:Exception){
            holder.tvRecord.text = sLong
        }


    }

    class RecordViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        var tvRecord = v.findViewById<TextView>(R.id.tv_record)

    }
}
