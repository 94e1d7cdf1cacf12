/*
 * Shows ModelNamazSureleri items in sure_item rows, filling each row with the item's name, Turkish
 * text and Arabic text. Row clicks are forwarded to an OnItemClickListener as the holder's current
 * adapter position. The list and listener are set only by the secondary constructor; the
 * no-argument constructor leaves both unassigned.
 */
package com.ralvavan.iftarvakti.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.data.model.ModelNamazSureleri

class SurelerAdapter() : RecyclerView.Adapter<SurelerAdapter.SurelerHolder>() {

    /**
     * Must be assigned before the RecyclerView asks for the item count or binds rows, because
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var surelerList:ArrayList<ModelNamazSureleri>
    private lateinit var mListener: OnItemClickListener
    var mContext: Context? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


    constructor(list: ArrayList<ModelNamazSureleri>, mListener: OnItemClickListener) : this() {

        this.mListener = mListener
        surelerList = list

    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SurelerHolder {

        // Every new holder receives the listener passed to the constructor and keeps it for the
        // life of that row.
        return SurelerHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.sure_item,viewGroup,false),mListener)

    }

    override fun onBindViewHolder(holder: SurelerHolder, position: Int) {

        val sureleri = surelerList[position]
        holder.tvSureAdi.text = sureleri.sureAdi
        holder.tvSureTurkce.text = sureleri.sureTurkce
        holder.tvSureArapca.text = sureleri.sureArapca

    }

    /**
     * Delegates to the default, so items report no stable ids.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemCount(): Int {

        return surelerList.size
    }

    inner class SurelerHolder(itemView: View, listener: OnItemClickListener?) : RecyclerView.ViewHolder(itemView) {

        val tvSureAdi: TextView = itemView.findViewById(R.id.tvSureAdi)
        val tvSureTurkce: TextView = itemView.findViewById(R.id.tvSureTurkce)
        val tvSureArapca: TextView = itemView.findViewById(R.id.tvSureArapca)

        init {

            // Reads the position at click time rather than at creation, since a recycled holder
            // can be rebound to a different item.
            itemView.setOnClickListener(object :  View.OnClickListener{

                override fun onClick(v: View?) {
                    if (listener != null) {
                        val position=adapterPosition

                        // Ignore clicks while the holder is not bound to a position
                        if(position != RecyclerView.NO_POSITION){
                            listener.onItemClick(position)
                        }
                    }

                }

            })

        }


    }

}
