/*
 * Linear layout manager for the rule dialog's energy list that refuses vertical scrolling, so the
 * list never scrolls by itself.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import androidx.appcompat.app.AppCompatActivity
import com.hn.library.recycler.HnLinearLayoutManager

class HnTurntableRuleEnergyLayoutManager(context: AppCompatActivity) :
        HnLinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = false
}
