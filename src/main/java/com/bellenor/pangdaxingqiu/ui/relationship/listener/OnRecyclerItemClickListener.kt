/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Every event goes to
 * a gesture detector, which finds the child view under the touch point and passes that child's
 * ViewHolder to the abstract callbacks that subclasses implement.
 */
package com.bellenor.pangdaxingqiu.ui.relationship.listener

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

abstract class OnRecyclerItemClickListener(private val recyclerView: RecyclerView)
    : RecyclerView.OnItemTouchListener {

    private val mGestureDetector: GestureDetectorCompat = GestureDetectorCompat(recyclerView.context, ItemTouchHelperGestureListener())

    /**
     * The event is only passed to the detector. Returning false leaves scrolling and the
     * children's own click handling to the RecyclerView.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        mGestureDetector.onTouchEvent(e)
        return false
    }


    abstract fun onItemClick(vh: RecyclerView.ViewHolder)

    abstract fun onItemLongClick(vh: RecyclerView.ViewHolder)

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        mGestureDetector.onTouchEvent(e)
    }

    private inner class ItemTouchHelperGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {


                // A tap on padding or on a gap between items finds no child, so no callback fires,
                // but the tap is still reported as handled.
                val child = recyclerView.findChildViewUnder(e.x, e.y)
                if (child != null) {
                    onItemClick(recyclerView.getChildViewHolder(child))
                }
            return true
        }

        /**
         * The same child lookup as a tap, so a long press outside any item is ignored.
         */
        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                onItemLongClick(recyclerView.getChildViewHolder(child))
            }
        }
    }
}
