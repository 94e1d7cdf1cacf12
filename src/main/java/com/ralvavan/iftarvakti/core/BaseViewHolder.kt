package com.ralvavan.iftarvakti.core

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter view holder.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * Represents an item's current position in current adapters list.
     */
    val currentPosition: Int = 0

    /**
     * Clear saved items.
     */
    protected abstract fun clear()

}
