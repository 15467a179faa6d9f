/*
 * Binds user rows for a paged list and sends say-hi messages to those users through the chat SDK.
 * sendSayHiMessage builds either an audio or a text message from a say-hi model, fills sender
 * fields from HnUserControl and receiver fields from the model, then hands it to bindMsgData
 * together with the row position. On a successful send the row's say_hi_can_flg becomes "N" and
 * the row is redrawn, so convert hides its say-hello button. A failed send only shows the error
 * text.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.DateUtils
import com.calnotix.chatui.enity.IMMessageImpl
import com.calnotix.chatui.enity.MessageBuilder
import com.calnotix.chatui.enity.MessageInfo
import com.calnotix.chatui.imsdk.ChatSendMessageUtil
import com.seldarel.model.HnSkillGoldModel
import com.seldarel.model.HnSkillSayHiToGoldModel
import com.tencent.imsdk.v2.V2TIMMessage
import com.bellenor.pangdaxingqiu.R

/**
 * @Description 技工列表Adapter
 */
class HnSkillGoldChildAdapter(val fragmentPos: Int) :
    BaseQuickAdapter<HnSkillGoldModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_skill_gold_child_item),
    LoadMoreModule {

    private var alphaAnim: AlphaAnimation? = null

    init {
        // Registers tvSayHello so that taps are reported to the host's child-click listener.
        addChildClickViewIds(
            R.id.tvSayHello,
        )
    }

    private val isHome: Boolean = fragmentPos != 0 && fragmentPos != 1 && fragmentPos != 2

    override fun convert(holder: BaseViewHolder, item: HnSkillGoldModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefUrl(item.user_avatar)
        holder.setText(com.calnotix.chatui.R.id.tvName, item.user_nickname)
        // Only an explicit "Y" shows the online marker; null or any other value makes it invisible
        // while it still takes up space.
        holder.setVisible(R.id.mSpTvOnline, "Y" == item.user_online_flg)
        holder.setText(R.id.mTvSexAndAge, DateUtils.getAge(item.user_birth).toString())//性别和年龄
        // The age badge is selected only for "female".
        holder.getView<View>(R.id.mTvSexAndAge).isSelected = "female" == item.user_gender
        holder.setText(R.id.tvPro, DateUtils.getUserStar(item.user_birth))//星座
        // The signature is forced visible and both tags hidden on every bind, so recycled rows
        // never keep an earlier state.
        holder.setGone(R.id.tvSign, false)
        holder.setGone(R.id.tvTag1, true)
        holder.setGone(R.id.tvTag2, true)
        if (TextUtils.isEmpty(item.user_intro)) {
            holder.setText(R.id.tvSign, "这个人很懒，没有签名哦～")
        } else {
            holder.setText(R.id.tvSign, item.user_intro)
        }

        holder.setGone(R.id.tvSayHello, "N" == item.say_hi_can_flg)
    }

    private fun startHideAnim(view: View) {
        view.clearAnimation()
        view.visible(false)
        alphaAnim?.let {
            view.startAnimation(it)
        }
    }

    fun sendSayHiMessage(d: HnSkillSayHiToGoldModel.DBean) {
        // Category "1" sends an audio message that uses content as both file path and URL and
        // converts duration to Long; any other category sends content as text.
        if ("1" == d.category) {
            val msgInfo = MessageBuilder.createAudioMessage(
                d.toUserId, //接收者的id
                "p2p",//p2p还是群聊
                d.content, //语音文件路径
                d.duration.toLong()   //语音文件时长
            )
            msgInfo.readType = "normal"
            msgInfo.file.setFileUrl(d.content)
            msgInfo.toUser = IMMessageImpl.UserBean(d.userAvatar, d.toUserId, d.userNickName)
            msgInfo.fromUser = IMMessageImpl.UserBean(
                HnUserControl.getInstance().userAvatar,
                HnUserControl.getInstance().userId,
                HnUserControl.getInstance().userName
            )
            msgInfo.extra_type = "technician_say_hi" //区分是否为技工打招呼的消息
            // The audio message is wrapped in MessageInfo for sending; the text branch below
            // follows the same wrap-and-send steps without the extra_type tag.
            val messageInfo = MessageInfo(msgInfo)
            bindMsgData(messageInfo, d.toUserId, d.pos)
        } else {
            val msg = MessageBuilder.createTextMessage(
                d.toUserId,
                "p2p",
                d.content
            )
            msg.readType = "normal"
            msg.toUser = IMMessageImpl.UserBean(d.userAvatar, d.toUserId, d.userNickName)
            msg.fromUser = IMMessageImpl.UserBean(
                HnUserControl.getInstance().userAvatar,
                HnUserControl.getInstance().userId,
                HnUserControl.getInstance().userName
            )
            val message = MessageInfo(msg)
            bindMsgData(message, d.toUserId, d.pos)
        }
    }

    private fun bindMsgData(messageInfo: MessageInfo, toUserId: String, pos: Int) {
        ChatSendMessageUtil.getInstence()
            .sendP2PMessage(toUserId, messageInfo, true,
                object : ChatSendMessageUtil.OnMessageSendListener {
                    override fun onSuccess(messageInfo: MessageInfo?, msg: V2TIMMessage?, isStranger: String?) {
                        // The position was captured before sending, so it is checked against the
                        // current data list before that row is updated.
                        if (pos >= 0 && pos < data.size) {
                            // Setting the flag to "N" makes convert hide the say-hello button when
                            // notifyItemChanged rebinds the row; showAnim is also flagged on the
                            // item.
                            data[pos].setSay_hi_can_flg("N")
                            data[pos].setShowAnim(true)
                            notifyItemChanged(pos)
                            HnToastUtils.showBottomToast("打招呼成功")
                        }
                    }

                    override fun onFailure(code: Int, desc: String?, msg: V2TIMMessage?, messageInfo: MessageInfo?, forbid: Boolean) {
                        // A null or empty description shows no toast.
                        if (desc != null && !TextUtils.isEmpty(desc)) {
                            HnToastUtils.showCenterToast(desc)
                        }
                    }

                })
    }

}
