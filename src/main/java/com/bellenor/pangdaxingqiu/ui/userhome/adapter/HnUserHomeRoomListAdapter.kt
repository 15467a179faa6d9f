/*
 * Lays out a user's rooms as cards: each bind sizes the card by how many rooms there are, then
 * fills cover, name, category, role badge, number and status icons from one list entry. The isMe
 * flag passed at construction, together with the entry's role, decides whether the exit-manager
 * button is shown, and taps on that button reach the adapter's child click listener.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.utils.HnUtils
import com.hn.library.view.edit.HnSkinTextView
import com.seldarel.model.HnHomeCateRoomModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.TtRoomConstans

class HnUserHomeRoomListAdapter( private val isMe: Boolean) :
    BaseQuickAdapter<HnHomeCateRoomModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_userhome_room_item) {

    init {
        // Registers the exit-manager button so its clicks go to the child click listener rather
        // than the item click.
        addChildClickViewIds(R.id.tvExitManager)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: HnHomeCateRoomModel.DBean.ListBean) {
        val mRlRoot = holder.getView<RelativeLayout>(R.id.rlRoomRoot)
        val params: ViewGroup.LayoutParams = mRlRoot.layoutParams
        // The cast throws if the root is not a direct RecyclerView child, since its params would
        // then be another type.
        params as RecyclerView.LayoutParams
        // a single room fills the row, several scroll horizontally
        params.width = if (itemCount == 1) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            HnUtils.dip2px(
                mRlRoot.context,
                280f
            )
        }
        params.rightMargin = HnUtils.dip2px(mRlRoot.context, 8f)
        mRlRoot.layoutParams = params

        // The lock badge shows only when room_auth_flg is exactly "Y"; null or any other value
        // hides it.
        holder.setGone(
            R.id.mRlSuo, "Y" != item.room_auth_flg
        )
        val room_hot_reward_id = item.room_hot_reward_number
        // Ranks "1" to "3" pick a matching reward badge; anything else, including null, hides it.
        when(room_hot_reward_id){
            "1"->{
                holder.setGone(R.id.ivTopPartyRoom, false)
                holder.setImageResource(R.id.ivTopPartyRoom,R.drawable.icon_party_reward_1)
            }
            "2"->{
                holder.setGone(R.id.ivTopPartyRoom, false)
                holder.setImageResource(R.id.ivTopPartyRoom,R.drawable.icon_party_reward_2)
            }
            "3"->{
                holder.setGone(R.id.ivTopPartyRoom, false)
                holder.setImageResource(R.id.ivTopPartyRoom,R.drawable.icon_party_reward_3)
            }
            else->holder.setGone(R.id.ivTopPartyRoom, true)
        }

        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefUrl(item.room_cover)
        holder.getView<TextView>(R.id.mTvRoomName).apply {
            text = item.room_name
            isSelected = true
        }
        holder.setText(R.id.tvRoomType,if ("live" == item.room_category){
            "直播间"
        }else{
            TtRoomConstans.getRoomTipName(item.room_category)
        })
        // Admin is tested before owner, so a flag that counts as both shows the admin label.
        if (TtRoomConstans.userIsAdmin(item.user_role_flg)) {
            holder.setGone(R.id.tvRoomRealType, false)
            holder.setText(R.id.tvRoomRealType, "管理员")
        } else if (TtRoomConstans.userIsOwner(item.user_role_flg)) {
            holder.setGone(R.id.tvRoomRealType, false)
            holder.setText(R.id.tvRoomRealType, "房主")
        } else {
            holder.setGone(R.id.tvRoomRealType, true)
        }

        holder.getView<HnSkinTextView>(R.id.mTvRoomId).apply {
            text = "ID：${item.room_number}"
            if (TtRoomConstans.isGoodRoomNumber(item.room_number, "")) {
                setLeftDrawable(R.drawable.icon_goodnumber_type)
            } else {
                setLeftDrawable((0))
            }
        }
        // Shown only on the viewer's own page for rooms where the role is admin; for example, isMe
        // true with an owner role still hides it.
        holder.setGone(R.id.tvExitManager, !(isMe && TtRoomConstans.userIsAdmin(item.user_role_flg)))
    }

    /**
     * Widens the item count accessor to public without changing its value.
     */
    public override fun getDefItemCount(): Int {
        return super.getDefItemCount()
    }
}
