/*
 * Shows the result card for a finished round, built from a won-gift model that the factory stores
 * in the fragment arguments and initView reads back. initView sizes the card from screen width,
 * fills the gift grid and total value, wires the close and try-again buttons, and may start a
 * sound. cardHeightPx is set by initCardSize and applied to the window in onStart only once it is
 * above zero. The sound player created in initView is stopped and released in onDestroyView.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.ext.lastClickTime
import com.hn.library.utils.HnPrefUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.adapter.HnHuaLuoShuiJiaGiftAdapter
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaResultModel

/**
 * 花落水家 结果弹窗
 * 数据通过 [getInstance] 传入的 [HnHuaLuoShuiJiaResultModel.DBean]
 */
class HnHuaLuoShuiJiaResultDialog : BaseDialogFragment {

    companion object {
        private const val PARAM_MODEL = "PARAM_MODEL"

        /**
         * The model goes in as a Serializable argument, so it can be restored with the fragment
         * and read again in initView.
         */
        fun getInstance(model: HnHuaLuoShuiJiaResultModel.DBean): HnHuaLuoShuiJiaResultDialog {
            val builder = DialogBuilder()
                .setDimAbout(0.7f)
                .setShowBottomEnable(true)
                .setResId(R.layout.dialog_hualuoshuijia_result)
            return HnHuaLuoShuiJiaResultDialog(builder).apply {
                arguments = Bundle().apply {
                    putSerializable(PARAM_MODEL, model)
                }
            }
        }
    }

    private var model: HnHuaLuoShuiJiaResultModel.DBean? = null

    /**
     * Can be set directly or through setOnTryAgainListener; it is read only when try-again is
     * clicked, so it must be set before then.
     */
    var onTryAgainListener: (() -> Unit)? = null

    /** 弹窗固定高度，由屏幕宽度按比例算出 */
    private var cardHeightPx = 0

    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        // A missing or wrong-typed argument leaves model null; the gift grid and total text are
        // then skipped, but the buttons still work.
        model = arguments?.getSerializable(PARAM_MODEL) as? HnHuaLuoShuiJiaResultModel.DBean
        rootView?.let {
            initCardSize(it)
            // 关闭按钮（防重复点击：1 秒内只响应一次）
            val closeView = it.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivClose)
            closeView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks within 1000 ms of the last accepted one are ignored; lastClickTime is
                // stored on the view itself.
                if (currentTimeMillis - closeView.lastClickTime > 1000L || closeView is Checkable) {
                    closeView.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }

            model?.let { data ->
                // 中奖礼物列表
                val rewardList = data.win_gift_list ?: emptyList()
                val rv = it.findViewById<RecyclerView>(R.id.rvReward)
                // Keeps at least one column: 0 or 1 gifts give 1 column, 2 gifts give 2, and 3 or
                // more give 3.
                val spanCount = if (rewardList.size <= 2) rewardList.size.coerceAtLeast(1) else 3
                rv.layoutManager = GridLayoutManager(rv.context, spanCount)
                rv.adapter = HnHuaLuoShuiJiaGiftAdapter().apply { setList(rewardList) }

                // 礼物总价值
                it.findViewById<TextView>(R.id.tvTotalValue).text =
                    "礼物总价值" + data.user_user_gift_total_value + "钻石"
            }

            // 再试一次（防重复点击：1 秒内只响应一次）
            val tryAgainView = it.findViewById<ImageView>(R.id.ivTryAgain)
            tryAgainView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tryAgainView.lastClickTime > 1000L || tryAgainView is Checkable) {
                    tryAgainView.lastClickTime = currentTimeMillis
                    // The dialog is dismissed first and then the listener runs, so the caller can
                    // start a new round without this card still showing.
                    dismissAllowingStateLoss()
                    onTryAgainListener?.invoke()
                }
            }
        }

        // 未关闭音效时播放
        if (!HnPrefUtils.getBoolean("hualuoshuijia_voice_close", false) && mActivity != null) {
            soundPlayer = MediaPlayer.create(mActivity, R.raw.hualuoshuijia_sound_big)?.apply {
                // The player releases itself when playback ends.
                setOnCompletionListener { it.release() }
                start()
            }
        }
    }

    private var soundPlayer: MediaPlayer? = null

    /**
     * 按屏幕宽度等比计算弹窗高度及关闭按钮、礼物列表、再试一次按钮的尺寸与边距。
     */
    private fun initCardSize(rootView: View) {
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // Every size is a fixed ratio of screen width; at 1080 px wide, the height is 1526, the
        // side margin is 158, the close button is 69, the list's top margin is 590 and its height
        // is 604.
        cardHeightPx = (1.4133333f * screenWidth).toInt()
        val sideMargin = (0.14666666f * screenWidth).toInt()

        rootView.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivClose).apply {
            val closeSize = (0.064f * screenWidth).toInt()
            layoutParams = RelativeLayout.LayoutParams(closeSize, closeSize).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                topMargin = sideMargin
                marginEnd = (0.06666667f * screenWidth).toInt()
            }
        }

        rootView.findViewById<RecyclerView>(R.id.rvReward).apply {
            // The cast requires the list and try-again button to sit directly in a RelativeLayout
            // in this layout.
            val lp = layoutParams as RelativeLayout.LayoutParams
            lp.topMargin = (0.5466667f * screenWidth).toInt()
            lp.height = (0.56f * screenWidth).toInt()
            lp.marginStart = sideMargin
            lp.marginEnd = sideMargin
        }

        rootView.findViewById<ImageView>(R.id.ivTryAgain).apply {
            val lp = layoutParams as RelativeLayout.LayoutParams
            lp.width = (0.26666668f * screenWidth).toInt()
            lp.height = (0.096f * screenWidth).toInt()
            lp.bottomMargin = (screenWidth * 0.13333334f).toInt()
        }
    }

    override fun onStart() {
        super.onStart()
        // A zero height means initCardSize has not run, so the default window size is kept.
        if (cardHeightPx > 0) {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, cardHeightPx)
        }
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    fun setOnTryAgainListener(listener: () -> Unit): HnHuaLuoShuiJiaResultDialog {
        onTryAgainListener = listener
        return this
    }

    override fun onDestroyView() {
        soundPlayer?.let {
            try {
                // Any exception from stop is only printed, so release below still runs.
                if (it.isPlaying) it.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.release()
        }
        soundPlayer = null
        super.onDestroyView()
    }
}
