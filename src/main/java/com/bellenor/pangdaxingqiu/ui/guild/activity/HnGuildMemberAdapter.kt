/*
 * Binds each guild member row: avatar, nickname with a gender icon, an "ID:" number, leader and
 * admin badges, and the remove and set-admin buttons. The caller sets mIdentityManager before rows
 * are bound, since it decides whether those buttons show. Clicks on the remove button, set-admin
 * button and avatar are registered in init, so the caller's child-click listener receives them.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnGuildDetailModel
import com.bellenor.pangdaxingqiu.R

class HnGuildMemberAdapter : BaseQuickAdapter<HnGuildDetailModel.DBean.OrganizationUserListBean, BaseViewHolder>(R.layout.adapter_guild_member) {

    /**
     * When false, every non-leader row hides remove and set-admin; rows already on screen only
     * reflect a change once they are rebound.
     */
    var mIdentityManager: Boolean = false
    public override fun getDefItemCount(): Int {

        return super.getDefItemCount()
    }

    init {
        addChildClickViewIds(R.id.tvRemove, R.id.mTvSetAdmin, R.id.mIvHead)
    }

    override fun convert(holder: BaseViewHolder, item: HnGuildDetailModel.DBean.OrganizationUserListBean) {

        // Leader rows never show remove or set-admin, whatever mIdentityManager is.
        if ("Y" != item.is_leader) {
            //移除管理员显隐
            holder.setGone(R.id.tvRemove, !mIdentityManager)
            //公会设置管理显隐
            holder.setGone(R.id.mTvSetAdmin, !mIdentityManager)
        } else {
            //移除管理员显隐
            holder.setGone(R.id.tvRemove, true)
            //公会设置管理显隐
            holder.setGone(R.id.mTvSetAdmin, true)
        }
        //管理员显隐
        if (item.isAdmin) {
            // 显示文案取消管理员 --》就是设置为管理员的状态
            holder.setText(R.id.mTvSetAdmin, R.string.cancel_admin)
            // An admin row shows the admin badge, its button reads cancel_admin, and the button is
            // marked selected at the avatar step below.
            holder.setGone(R.id.mTvAdmin, false)
        } else {
            // 显示文案设置管理员--》就是在普通的状态
            holder.setText(R.id.mTvSetAdmin, R.string.set_admin)
            holder.setGone(R.id.mTvAdmin, true)
        }
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefStatic(item.user_avatar)
        holder.getView<TextView>(R.id.mTvSetAdmin).isSelected = item.isAdmin
        //性别
        val tvname = holder.getView<TextView>(R.id.tvname)
        tvname.setText(item.user_nickname)
        // Any gender other than exactly "male", null included, gets the girl icon, drawn to the
        // right of the nickname.
        val topDrawable = if ("male" == item.user_gender) {
            R.drawable.icon_boy_single_community
        } else {
            R.drawable.icon_gril_single_cummunity

        }
        tvname.setCompoundDrawablesWithIntrinsicBounds(0, 0, topDrawable, 0)

        // The leader badge shows only when is_leader is exactly "Y".
        holder.setGone(R.id.tvGuildLeader, "Y" != item.is_leader)

        holder.setText(R.id.tvid, "ID:${item.user_number}")

    }

}
