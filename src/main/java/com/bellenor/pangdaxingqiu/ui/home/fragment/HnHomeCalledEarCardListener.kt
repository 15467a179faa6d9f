/*
 * Reacts to swipe events from the user card stack. Every callback returns early while the
 * fragment's activity is null or finishing. Only a swipe-out has an effect: it asks the fragment
 * to stop voice playback.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.view.swipecards.OnSwipeCardListener
import com.seldarel.model.HnNowCallEarUserGetModel

class HnHomeCalledEarCardListener(private val fragment: HnHomeCalledEarFragment):OnSwipeCardListener<HnNowCallEarUserGetModel> {


    override fun onSwiping(viewHolder: RecyclerView.ViewHolder?, dx: Float, dy: Float, direction: Int) {
        if (fragment.mActivity == null || fragment.mActivity!!.isFinishing){
            return
        }
    }

    override fun onSwipedOut(viewHolder: RecyclerView.ViewHolder?, itmData: HnNowCallEarUserGetModel?, direction: Int) {
        if (fragment.mActivity == null || fragment.mActivity!!.isFinishing){
            return
        }


        // This halts audio from the card that just left the stack, so it does not keep playing.
        fragment.stopVoicePlay()

    }

    override fun onSwipedClear() {
        if (fragment.mActivity == null || fragment.mActivity!!.isFinishing){
            return
        }
    }
}
