/*
 * Binds the user cards of the now-call-ear picker and plays each card's voice introduction, with
 * at most one clip playing across the adapter. The adapter keeps the playing user's id plus that
 * row's play icon and wave view. A tap on a card's voice area first resets those views and
 * releases MediaManager, then either stops (same user tapped again) or starts the new clip.
 * setPlayingStop runs when a clip ends and does the same reset. The pick button is a registered
 * child click view, so selection goes through the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.setLastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.utils.DateUtils
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnToastUtils
import com.calnotix.chatui.util.MediaManager
import com.seldarel.model.HnNowCallEarUserGetModel
import com.bellenor.pangdaxingqiu.R

/**
 * @Description 现在叫耳朵 用户卡片
 */
class HnHomeNowCallEarUserCardAdapter : BaseQuickAdapter<HnNowCallEarUserGetModel, BaseViewHolder>(
    R.layout.adapter_home_now_call_ear_user_item
) {
    /**
     * Wave view of the row now playing, or null when nothing plays; it is set back to the static
     * wave on stop.
     */
    private var mIvAnimAnim: FrescoImageView? = null
    private var ivPlay: ImageView? = null
    /**
     * Id of the user whose clip is playing; an empty value means none. A tap compares against it
     * to toggle playback off.
     */
    private var mPlayVoiceUserId: String = ""

    init {
        addChildClickViewIds(R.id.tvPick)
    }

    override fun convert(holder: BaseViewHolder, item: HnNowCallEarUserGetModel) {
        setControllerDefUrl(holder.getView<FrescoImageView>(com.calnotix.chatui.R.id.ivHeader), item.user_avatar)
        holder.setText(com.calnotix.chatui.R.id.tvName, item.user_nickname)

        val tvSex = holder.getView<TextView>(R.id.tvSex)
        // The sex badge shows the age computed from the birth value, with the gender shown only by
        // its icon and colour.
        tvSex.text = DateUtils.getAge(item.user_birth).toString()
        // This if expression sets the icon and the pick text as side effects and yields the badge
        // background.
        tvSex.background = if (item.user_gender == "female") {
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gender_white_girl, 0, 0, 0)
            holder.setText(R.id.tvPick, "选她")
            getResDrawable(tvSex.context, R.drawable.shape_bg_sex_girl)
        } else {
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gender_white_boy, 0, 0, 0)
            holder.setText(R.id.tvPick, "选他")
            getResDrawable(tvSex.context, R.drawable.shape_bg_sex_boy)
        }

        // Hides the constellation tag when the value is empty; the text is set either way.
        holder.setGone(
            R.id.tvSound,
            TextUtils.isEmpty(item.user_constellation)
        ).setText(R.id.tvSound, item.user_constellation)

        holder.setText(R.id.mTvLong, item.technician_voice_duration)
        setControllerDefRes(holder.getView(R.id.mIvAnim), R.drawable.icon_white_wave_gif_big_1)
        // 展示语音介绍
        val rlVoice = holder.getView<View>(R.id.rlVoice)
        rlVoice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: a tap within 1000 ms of the last recorded one returns early unless the
                // view is Checkable. For example, a second tap after 600 ms is ignored.
                if (!(currentTimeMillis - getLastClickTime(
                        rlVoice
                    ) > 1000 || rlVoice is Checkable)
                ) return

                setLastClickTime(rlVoice, currentTimeMillis)
                // No clip plays while the stored in-call flag is set.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧")
                    return
                }
                // Restore the previously active row to its idle icon and wave before anything
                // else, so that only one row looks active.
                if (mIvAnimAnim != null) {
                    setControllerDefRes(mIvAnimAnim!!, R.drawable.icon_white_wave_gif_big_1)
                }
                if (ivPlay != null) {
                    ivPlay!!.setImageResource(R.drawable.icon_skill_voice_play)
                }
                mIvAnimAnim = null
                ivPlay = null
                MediaManager.pause()
                HnLogUtils.logMediaPlayRelease(item.javaClass.simpleName)
                MediaManager.release()
                // A tap on the row already playing acts as stop. Everything was already released
                // above, so only the id is cleared.
                if (!TextUtils.isEmpty(mPlayVoiceUserId) && mPlayVoiceUserId == item.user_id) {
                    mPlayVoiceUserId = ""
                } else {
                    val voicePath = item.technician_voice_intro
                    // Only paths beginning with lowercase http play; for any other path the tap
                    // just stops the current clip.
                    if (!TextUtils.isEmpty(item.technician_voice_intro) && voicePath.startsWith(
                            "http"
                        )
                    ) {
                        mPlayVoiceUserId = item.user_id
                        ivPlay = holder.getView(R.id.ivPlay)
                        ivPlay?.setImageResource(R.drawable.icon_skill_voice_pause)
                        mIvAnimAnim = holder.getView(R.id.mIvAnim)
                        if (null != mIvAnimAnim) {
                            setControllerDefRes(
                                mIvAnimAnim!!,
                                R.drawable.icon_white_wave_gif_big,
                                30f
                            )
                        }
                        // When the clip ends, setPlayingStop restores the idle views.
                        MediaManager.playSound(
                            item.technician_voice_intro
                        ) { setPlayingStop() }
                    }
                }
            }
        })
    }

    /**
     * Public, so other code can also stop playback. It releases the player, clears the playing id
     * and restores the idle icon and wave.
     */
    fun setPlayingStop() {
        MediaManager.pause()
        HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
        MediaManager.release()
        mPlayVoiceUserId=""
        if (mIvAnimAnim != null) {
            setControllerDefRes(mIvAnimAnim!!, R.drawable.icon_white_wave_gif_big_1)
        }
        ivPlay?.setImageResource(R.drawable.icon_skill_voice_play)
        mIvAnimAnim = null
        ivPlay = null
    }
}
