/*
 * Shows a fixed list of ModelPrayerTime entries, one row per entry, filling seven text views with
 * the date and six prayer-time strings. Each holder looks up its views once when created and
 * attaches the adapter's click listener as it is at that moment. setOnItemClickListener must
 * therefore be called before rows are created for the listener to reach them.
 */
package com.ralvavan.iftarvakti.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.data.model.ModelPrayerTime
import java.text.DateFormat

class MonthListAdapter(
    private val modelPrayerTimeList: List<ModelPrayerTime>

    ) : RecyclerView.Adapter<MonthListAdapter.MonthListAdapterHolder>() {
    /**
     * Only onBindViewHolder assigns it, so reading it before any row is bound throws
     * UninitializedPropertyAccessException.
     */
    lateinit var date1: DateFormat
    private var onItemClickListener: View.OnClickListener? = null

    /**
     * Affects only holders created after this call, since each holder copies the listener in its
     * init block.
     */
    fun setOnItemClickListener(itemClickListener: View.OnClickListener) {
        this.onItemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MonthListAdapterHolder {

        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.prayer_item,
            viewGroup,
            false
        )


        return MonthListAdapterHolder(view)
    }

    /**
     * Copies the entry at position into the holder, with model fields landing in differently named
     * views, e.g. morning goes to tvImsak and evening to tvYatsi.
     */
    override fun onBindViewHolder(holder: MonthListAdapterHolder, position: Int) {
        val modelPrayerTime = modelPrayerTimeList[position]

        holder.tvImsak.text = modelPrayerTime.morning
        holder.tvGunes.text = modelPrayerTime.sun
        holder.tvOglen.text = modelPrayerTime.noon
        holder.tvIkindi.text = modelPrayerTime.afternoon
        holder.tvAksam.text = modelPrayerTime.night
        holder.tvYatsi.text = modelPrayerTime.evening
        holder.tvTarih.text=modelPrayerTime.date
        // Reassigned with a new default-locale date format on every bind.
        date1 = DateFormat.getDateInstance()
    }

    override fun getItemCount(): Int {
        return modelPrayerTimeList.size
    }

    /**
     * Declared inner so that its init block can read the adapter's onItemClickListener.
     */
    inner class MonthListAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvTarih: TextView
        val tvImsak: TextView
        val tvGunes: TextView
        val tvOglen: TextView
        val tvIkindi: TextView
        val tvAksam: TextView
        val tvYatsi: TextView
        val llRow1: LinearLayout

        init {
            // Tagging the row with its holder lets one shared listener get from the clicked view
            // back to the holder, e.g. to read its adapterPosition.
            itemView.tag = this
            // Passes null if no listener was set yet, which leaves the row without a click
            // handler.
            itemView.setOnClickListener(onItemClickListener)

            tvTarih = itemView.findViewById(R.id.tvTarih_item)
            tvImsak = itemView.findViewById(R.id.tvSabahVakti_item)
            tvGunes = itemView.findViewById(R.id.tvGunesVakti_item)
            tvOglen = itemView.findViewById(R.id.tvOglenVakti_item)
            tvIkindi = itemView.findViewById(R.id.tvIkindiVakti_item)
            tvAksam = itemView.findViewById(R.id.tvAksamVakti_item)
            tvYatsi = itemView.findViewById(R.id.tvYatsiVakti_item)

            llRow1 = itemView.findViewById(R.id.llRow)


        }
    }


}
