/*
 * Base RecyclerView adapter that is also a BaseView. It builds its presenter through the
 * subclass's instantiatePresenter when a view holder is created and inflates layout_id for each
 * row. As written, it binds nothing and reports zero items.
 */
package com.ralvavan.iftarvakti.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<P : BasePresenter<out BaseView>> : RecyclerView.Adapter<BaseAdapter.ViewHolder>(), BaseView {

    private val layout_id = 0
    private var presenter: P? = null

    abstract fun instantiatePresenter(): P
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Runs on every onCreateViewHolder call, so each new holder replaces the previous
        // presenter.
        presenter = instantiatePresenter()
        val view = LayoutInflater.from(getContext()).inflate(layout_id, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return 0
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
