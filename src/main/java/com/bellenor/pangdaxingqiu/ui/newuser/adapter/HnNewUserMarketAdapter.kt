/*
 * Binds each market user row with avatar, nickname, gender and age badge, sound type, description,
 * a voice clip bar and a nested list of the user's skills. Only one clip plays at a time.
 * mPlayVoiceUserId names the user whose clip is playing, and ivPlay and mIvAnimAnim hold the views
 * of the row that shows the playing state, so that another tap or the completion callback can put
 * that row back to idle. Order taps from the child adapter are passed on to
 * mSkillOrderClickListener with the row's user fields added. Because that listener is lateinit, it
 * must be assigned before any order button is tapped.
 */
package com.bellenor.pangdaxingqiu.ui.newuser.adapter

import android.media.MediaPlayer
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.lastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.DateUtils
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnToastUtils
import com.calnotix.chatui.util.MediaManager
import com.seldarel.model.HnNewMarketUserModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

/**
 * @Depict  新用户集市适配器
 */

class HnNewUserMarketAdapter : BaseQuickAdapter<HnNewMarketUserModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_new_user_market_item),LoadMoreModule {

    //播放语音的用户ID
    private var mPlayVoiceUserId: String = ""
    /**
     * The play/pause icon of the row that shows the playing state, or null when no row does; it is
     * always set and cleared together with mIvAnimAnim.
     */
    private var ivPlay: ImageView? = null
    private var mIvAnimAnim: FrescoImageView? = null
    //下单点击事件
    lateinit var mSkillOrderClickListener: (userId: String, userName: String, portrait: String, skillId: String, skillIcon: String, skillName:String,skillTime:String,skillUnit:String,skillPrice:String) -> Unit

    override fun convert(holder: BaseViewHolder, item: HnNewMarketUserModel.DBean.ListBean) {
        //用户头像
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefStatic(item.user_avatar)
        //用户名称
        holder.setText(com.calnotix.chatui.R.id.tvName, item.user_nickname)
        //用户的性别和年龄
        holder.getView<TextView>(R.id.mTvSexAndAge).run {
            // Any gender value other than exactly "male", including null or empty, marks the badge
            // as selected.
            isSelected = "male" != item.user_gender
            text = DateUtils.getAge(item.user_birth).toString()
            // Only the exact string "male" gets the boy shape; every other value, null included,
            // gets the girl shape.
            background = context.getResDrawable(if ("male" == item.user_gender) {
                R.drawable.shape_sex_boy
            } else {
                R.drawable.shape_sex_gril
            })
        }
        //声音类型
        holder.getView<TextView>(R.id.mTvOnline).run {
            isSelected = !("male"==item.user_gender)
            text = item.user_sound_type
        }

        //分隔线
        holder.setGone(R.id.homeLine, item.user_sound_type.isNullOrEmpty())
        //个人描述
        holder.setText(R.id.tvContent, item.market_user_desc)
        //语音背景是否隐藏
        holder.setGone(R.id.rlVoice, item.market_user_voice_url.isNullOrEmpty())
        // Each bind shows the state of the item it now holds: the playing row gets the pause icon
        // and the animated wave, any other row the play icon and the idle wave.
        if (mPlayVoiceUserId.isNotEmpty() && mPlayVoiceUserId == item.user_id) {
            // Rebinding the playing row captures its views again, so a later stop resets the row
            // that is now on screen.
            ivPlay = holder.getView<ImageView>(R.id.ivPlay)
            ivPlay?.setImageResource(R.drawable.icon_new_user_market_voice_pause)
            mIvAnimAnim = holder.getView<FrescoImageView>(R.id.mIvAnim)
            mIvAnimAnim?.setControllerDefRes(R.drawable.icon_main_wave_gif_big, 30f)
        } else {
            val rowAnim = holder.getView<FrescoImageView>(R.id.mIvAnim)
            // A recycled view that held the playing state now shows another user, so the held
            // references are dropped; otherwise stopping playback would repaint this unrelated
            // row.
            if (rowAnim === mIvAnimAnim) {
                mIvAnimAnim = null
                ivPlay = null
            }
            rowAnim.setControllerDefRes(R.drawable.icon_main_wave_gif_big_1)
            holder.getView<ImageView>(R.id.ivPlay).setImageResource(R.drawable.icon_new_user_market_voice_play)
        }
        //语音时长
        holder.setText(R.id.mTvLong, item.market_user_duration + "''")

        //展示技能
        holder.getView<RecyclerView>(R.id.rvSkill).run {
            // A new layout manager and child adapter are built on every bind. Turning off vertical
            // scrolling keeps the nested list from taking vertical scroll from the outer list.
            layoutManager = object : HnLinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = HnNewUserMarketChildAdapter().apply {
                // When skill_list is null or empty, setList is skipped and the fresh child adapter
                // stays empty.
                if (item.skill_list!=null&&item.skill_list.isNotEmpty()){
                    setList(item.skill_list)
                }
                // The child reports only skill fields, and this closure adds the row's user_id,
                // nickname and avatar before calling the outer listener.
                mDownOrderListener={ skillId, skillIcon, skillName,skillTime,skillUnit,skillPrice->
                     mSkillOrderClickListener(item.user_id,item.user_nickname,item.user_avatar,skillId,skillIcon,skillName,skillTime,skillUnit,skillPrice)
                }
            }
        }
        //头像点击事件（1秒内防重复点击）
        holder.getView<View>(R.id.mIvHead).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap within 1000 ms of lastClickTime is ignored; for example, taps at 5000 and
                // 5600 ms open the page only once. Views that implement Checkable skip this check.
                if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    HnUserHomeActivity.luncher(this@HnNewUserMarketAdapter.context,item.user_id)
                }
            }
        }

        //语音播放（1秒内防重复点击）
        holder.getView<View>(R.id.rlVoice).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    // While the is_in_call_voice preference is true, no clip is stopped or started
                    // and only the toast is shown.
                    if (HnPrefUtils.getBoolean("is_in_call_voice", false)){
                        HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧")
                    } else {
                        // The row that was playing goes back to idle first, whether the tap
                        // toggles it off or starts a different clip.
                        if (mIvAnimAnim != null) {
                            mIvAnimAnim?.setControllerDefRes(R.drawable.icon_main_wave_gif_big_1)
                        }
                        if (ivPlay != null) {
                            ivPlay!!.setImageResource(R.drawable.icon_new_user_market_voice_play)
                        }
                        mIvAnimAnim = null
                        ivPlay = null
                        // Stopping and releasing the current player before any new playSound call
                        // keeps a single clip playing.
                        MediaManager.pause()
                        MediaManager.release()
                        HnLogUtils.logMediaPlayRelease(item::class.java.simpleName)
                        // Tapping the row that is already playing only clears the id, which acts
                        // as a stop toggle.
                        if (!mPlayVoiceUserId.isNullOrEmpty() && mPlayVoiceUserId == item.user_id) {
                            mPlayVoiceUserId = ""
                        } else {
                            // A URL that is empty or does not start with "http" leaves the id
                            // empty and the row idle.
                            if (!item.market_user_voice_url.isNullOrEmpty() && item.market_user_voice_url.startsWith("http")) {
                                mPlayVoiceUserId = item.user_id
                                ivPlay = holder.getView<ImageView>(R.id.ivPlay)
                                if (ivPlay != null) {
                                    ivPlay!!.setImageResource(R.drawable.icon_new_user_market_voice_pause)
                                }
                                mIvAnimAnim = holder.getView<FrescoImageView>(R.id.mIvAnim)
                                if (mIvAnimAnim != null) {
                                    mIvAnimAnim?.setControllerDefRes(R.drawable.icon_main_wave_gif_big, 30f)
                                }
                                // When the clip ends, setPlayingStop clears the id and resets
                                // whichever row views are held at that moment.
                                MediaManager.playSound(item.market_user_voice_url, MediaPlayer.OnCompletionListener { setPlayingStop() })
                            }
                        }
                    }
                }
            }
        }

    }
    /**
     * === 停止播放并重置播放状态 ===
     */
    fun setPlayingStop() {
        // Public, and used as the completion callback; it resets the shared state no matter which
        // row is playing, and does nothing to views when none are held.
        MediaManager.pause()
        MediaManager.release()
        HnLogUtils.logMediaPlayRelease(this::class.java.simpleName)
        mPlayVoiceUserId = ""
        if (null != mIvAnimAnim) {
            mIvAnimAnim?.setControllerDefRes(R.drawable.icon_main_wave_gif_big_1)
        }
        if (null != ivPlay) {
            ivPlay!!.setImageResource(R.drawable.icon_new_user_market_voice_play)
        }
        mIvAnimAnim = null
        ivPlay = null
    }

}
