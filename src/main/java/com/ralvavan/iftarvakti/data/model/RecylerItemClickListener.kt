/*
 * Turns single taps on RecyclerView rows into item-click callbacks. The init block builds a
 * GestureDetector whose listener reports true only on a single tap-up. onInterceptTouchEvent feeds
 * each event to it, and on a tap over a child view it passes that view and its adapter position to
 * the listener. It always returns false, so the RecyclerView and its children still receive every
 * event and scrolling is unaffected.
 */
package com.ralvavan.iftarvakti.data.model

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvavan.iftarvakti.ui.adapter.SurelerAdapter

class RecylerItemClickListener(
    context: Context,
    private val mListener: OnItemClickListener?
) :
    RecyclerView.OnItemTouchListener {

    private var mGestureDetector: GestureDetector
    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // The position is RecyclerView.NO_POSITION (-1) when the child has no adapter
            // position, for example while it is being removed.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView))
        }
        return false
    }

    override fun onTouchEvent(view: RecyclerView,motionEvent: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {}

    /**
     * Extends the adapter's listener type, so an implementation can also be passed where that type
     * is expected.
     */
    interface OnItemClickListener : SurelerAdapter.OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    init {
        mGestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }
            })
    }
}
