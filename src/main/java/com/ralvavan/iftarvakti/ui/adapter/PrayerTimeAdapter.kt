/*
 * Binds a fixed list of ModelPrayerTime entries to prayer_item rows, one row per element, copying
 * the date and six time strings into the row's text views. One View.OnClickListener can be
 * registered. Each holder attaches it to its row when the holder is created and stores itself as
 * the row's tag, so the listener can recover the holder from the clicked view.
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

class PrayerTimeAdapter(private val modelPrayerTimeList: List<ModelPrayerTime>) : RecyclerView.Adapter<PrayerTimeAdapter.MonthListAdapterHolder>() {

    /**
     * Read only when a holder is constructed, so it must be set before the RecyclerView first
     * creates rows. Holders built earlier keep the value present then, and null means the row has
     * no click handling.
     */
    private var onItemClickListener: View.OnClickListener? = null
    lateinit var date1: DateFormat

    fun setOnItemClickListener(itemClickListener: View.OnClickListener) {
        onItemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MonthListAdapterHolder {
        return MonthListAdapterHolder(LayoutInflater.from(viewGroup.context).inflate(
                R.layout.prayer_item, viewGroup, false))
    }

    /**
     * Each call overwrites every text view from the element at position, so a recycled holder
     * shows nothing left over from its previous row.
     */
    override fun onBindViewHolder(holder: MonthListAdapterHolder, position: Int) {

        holder.tvImsak.text = modelPrayerTimeList[position].morning
        holder.tvGunes.text = modelPrayerTimeList[position].sun
        holder.tvOglen.text = modelPrayerTimeList[position].noon
        holder.tvIkindi.text = modelPrayerTimeList[position].afternoon
        holder.tvAksam.text = modelPrayerTimeList[position].night
        holder.tvYatsi.text = modelPrayerTimeList[position].evening
        holder.tvTarih.text = modelPrayerTimeList[position].date
        date1 = DateFormat.getDateInstance()

    }

    override fun getItemCount(): Int {
        // Reflects the caller's list as it is now; if that list is mutated, the adapter must also
        // be notified.
        return modelPrayerTimeList.size
    }

    inner class MonthListAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTarih: TextView = itemView.findViewById(R.id.tvTarih_item)
        val tvImsak: TextView = itemView.findViewById(R.id.tvSabahVakti_item)
        val tvGunes: TextView = itemView.findViewById(R.id.tvGunesVakti_item)
        val tvOglen: TextView = itemView.findViewById(R.id.tvOglenVakti_item)
        val tvIkindi: TextView = itemView.findViewById(R.id.tvIkindiVakti_item)
        val tvAksam: TextView = itemView.findViewById(R.id.tvAksamVakti_item)
        val tvYatsi: TextView = itemView.findViewById(R.id.tvYatsiVakti_item)
        val llRow1: LinearLayout = itemView.findViewById(R.id.llRow)

        init {
            // Lets the shared listener get this holder back through view.tag.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
        }

    }

}
