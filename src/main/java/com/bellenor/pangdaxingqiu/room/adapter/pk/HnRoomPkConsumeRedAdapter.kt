/*
 * Fills three fixed slots of a PK consumption ranking. Each slot gets a rank border image, then
 * the avatar and PK value of the matching RoomThreeAvatar from the list handed to the constructor.
 * setList refills that list in place, and the sort flag decides which way the ranks run.
 */
package com.bellenor.pangdaxingqiu.room.adapter.pk

import android.widget.ImageView
import android.widget.TextView
import com.hn.library.UnUsed
import com.hn.library.base.adapter.BaseViewHolder
import com.hn.library.base.adapter.CommRecyclerAdapter
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity

/**
 * PK直播间 消耗排行榜
 */
@UnUsed
class HnRoomPkConsumeRedAdapter(
    private val sort: Boolean,
    private val data: ArrayList<HnRoomImPkEntity.DataBean.RoomThreeAvatar>
) :
    CommRecyclerAdapter() {

    /**
     * Replaces the contents of the constructor's list in place, so a caller still holding that
     * list sees the new entries too.
     */
    fun setList(list: List<HnRoomImPkEntity.DataBean.RoomThreeAvatar>) {
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(list)

        notifyDataSetChanged()
    }

    override fun onBindView(rootView: BaseViewHolder?, position: Int) {
        when {
            rootView != null -> {
                // With sort true, slot 0 gets the first-rank border; with sort false the order
                // flips, so slot 0 gets the third-rank border and slot 2 gets the first.
                if (sort) {
                    rootView.getView<ImageView>(R.id.ivBorder).setBackgroundResource(
                        when (position) {
                            0 -> R.drawable.icon_pk_consume_1
                            1 -> R.drawable.icon_pk_consume_2
                            2 -> R.drawable.icon_pk_consume_3
                            else -> 0
                        }
                    )
                } else {
                    rootView.getView<ImageView>(R.id.ivBorder).setBackgroundResource(
                        when (position) {
                            0 -> R.drawable.icon_pk_consume_3
                            1 -> R.drawable.icon_pk_consume_2
                            2 -> R.drawable.icon_pk_consume_1
                            else -> 0
                        }
                    )
                }

                // Three rows are always bound; a row with no matching entry in data keeps only its border.
                val item = data.getOrNull(position) ?: return

                // A null or empty avatar or PK value leaves the view as it is rather than clearing
                // it.
                if (item.user_avatar != null && item.user_avatar.isNotEmpty()) {
                    val ivRedHeader = rootView.getView<FrescoImageView>(R.id.ivRedHeader)
                    ivRedHeader.setControllerDefStatic(item.user_avatar)
                }
                if (item.user_pk_value != null && item.user_pk_value.isNotEmpty()) {
                    val tvRedNum = rootView.getView<TextView>(R.id.tvRedNum)
                    tvRedNum.text = item.user_pk_value
                }
            }
            else -> {
            }
        }

    }

    /**
     * Three slots whatever the data size; with two entries, slot 2 shows only its border.
     */
    override fun getItemCount(): Int {
        return 3
    }

    override fun getLayoutID(position: Int): Int {
        return R.layout.adapter_room_pk_consume
    }
}
