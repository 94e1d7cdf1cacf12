/*
 * Shows ModelNameValue items in names_allah_item rows, with adi as the name and anlami as its
 * description. A popup-menu path sits beside the list binding. showPopupMenu inflates R.menu.menu
 * on an anchor view and sends item clicks to MyMenuItemClickListener, which shows a short toast
 * for two menu ids. The mContext passed in is the context used for both the popup and the toasts.
 */
package com.ralvavan.iftarvakti.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.data.model.ModelNameValue

class NamesAAdapter(
    private val mContext: Context,
    private val nameList: List<ModelNameValue>
) : RecyclerView.Adapter<NamesAAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var namesAllah: TextView
        var namesAllahDesc: TextView
        internal var overflow_menu: ImageView? = null

        /**
         * These throw if the layout lacks either id or the view there is not a TextView.
         */
        init {
            namesAllah = view.findViewById(R.id.name_Allah)
            namesAllahDesc = view.findViewById(R.id.name_Allah_Desc)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.names_allah_item, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Reuses the holder's cached views, so binding sets only text and does no view lookups.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val nameDesc = nameList[position]
        holder.namesAllah.text = nameDesc.adi
        holder.namesAllahDesc.text = nameDesc.anlami
    }

    /**
     * Builds a new PopupMenu with a fresh listener on each call, anchored to view.
     */
    private fun showPopupMenu(view: View) {
        val popup = PopupMenu(mContext, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu, popup.menu)
        popup.setOnMenuItemClickListener(MyMenuItemClickListener())
        popup.show()
    }

    inner class MyMenuItemClickListener : PopupMenu.OnMenuItemClickListener {


        /**
         * Returns true for the two handled ids to mark the click as consumed; any other id falls
         * through to false, so the menu's default handling applies.
         */
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {

            when (menuItem.itemId) {
                R.id.menu_changeCity -> {
                    Toast.makeText(mContext, "indir", Toast.LENGTH_SHORT).show()
                    return true
                }
                R.id.menu_setting -> {
                    Toast.makeText(mContext, "paylaş", Toast.LENGTH_SHORT).show()
                    return true
                }
                else -> {
                }
            }

            return false
        }
    }


    /**
     * Follows the size of the list held by reference, so changes to it need a matching adapter
     * notification.
     */
    override fun getItemCount(): Int {
        return nameList.size
    }
}
