/*
 * Lists ModelNameValue items as two-text rows, putting adi in the name view and anlami in the
 * value view. Each holder finds its two views once when it is created, and binding only sets their
 * text, so rows carry no click handling.
 */
package com.ralvavan.iftarvakti.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.data.model.ModelNameValue

class NameValueAdapter(
    private val nameValueList: List<ModelNameValue>
    ) : RecyclerView.Adapter<NameValueAdapter.NameValueViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): NameValueViewHolder {

        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.namevalue,
            viewGroup,
            false
        )


        return NameValueViewHolder(view)
    }

    /**
     * position comes from RecyclerView and stays below getItemCount, so the index is in range as
     * long as the list is not changed without notifying the adapter.
     */
    override fun onBindViewHolder(nameValueViewHolder: NameValueViewHolder, position: Int) {
        val nameValueModel = nameValueList[position]
        nameValueViewHolder.name.text = nameValueModel.adi
        nameValueViewHolder.value.text = nameValueModel.anlami

    }

    override fun getItemCount(): Int {
        return nameValueList.size
    }

    inner class NameValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val name: TextView

        val value: TextView

        init {


            // findViewById here throws if the namevalue layout lacks tvName or tvValue.
            name = itemView.findViewById(R.id.tvName)
            value = itemView.findViewById(R.id.tvValue)


        }
    }
}
