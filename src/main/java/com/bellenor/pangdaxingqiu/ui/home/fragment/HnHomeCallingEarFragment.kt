/*
 * Shows the calling stage of an ear-call request, then its failure and retry state, inside
 * HnHomeNowCallEarActivity, which mActivity is always cast to. showCallingView starts
 * EarCallUtil's countdown and sends each tick to this screen, to EarCallUtil.listener and to the
 * activity's called fragment. When the countdown ends, it either starts the activity's confirm
 * step or reports that no order arrived. updateCallingEnd switches to the failure animation and
 * retry button. The lateinit views are bound in onViewCreated, so both public methods must run
 * after it.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import com.hn.library.base.BaseFragment
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.visible
import com.hn.library.svga.loadSVGAFromAssets
import com.hn.library.utils.DateUtils
import com.opensource.svgaplayer.SVGAImageView
import com.seldarel.model.HnSkillOrderPayResultModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.home.EarCallUtil
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeNowCallEarActivity

class HnHomeCallingEarFragment : BaseFragment() {
    lateinit var tvCountDown: TextView
    lateinit var tvCallEar: TextView
    lateinit var tvRetry: TextView
    private lateinit var svgaCalling: SVGAImageView
    lateinit var svgaFail: SVGAImageView
    override fun getContentViewId(): Int {
        return R.layout.fragment_home_calling_ear
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCountDown = view.findViewById(com.daliwangluo.voiceapp.R.id.tvCountDown)
        tvCallEar = view.findViewById(R.id.tvCallEar)
        tvRetry = view.findViewById(R.id.tvRetry)
        svgaCalling = view.findViewById(R.id.svgaCalling)
        svgaFail = view.findViewById(R.id.svgaFail)
        tvRetry.setOnClickListener {
            // 防止 1 秒内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // Accepts a click only when more than 1000 ms have passed since the last accepted one;
            // for example, clicks at 0 and 600 ms keep only the first. A Checkable view skips this
            // check.
            if (currentTimeMillis - tvRetry.lastClickTime > 1000L || tvRetry is Checkable) {
                tvRetry.lastClickTime = currentTimeMillis
                // Clears the whole failure screen before asking the activity to reload data.
                tvCountDown.visible(false)
                tvCallEar.visible(false)
                tvRetry.visible(false)
                svgaFail.visible(false)
                (mActivity as HnHomeNowCallEarActivity).getReleaseData()
            }
        }
        loadSVGAFromAssets("svga_ear_calling.svga", { svgaVideoEntity ->
            svgaCalling.setVideoItem(svgaVideoEntity)
            // stepToFrame with true starts playback from frame 0 once the asset has loaded, so
            // both animations play and visibility alone decides which one is seen.
            svgaCalling.stepToFrame(0, true)
        })
        loadSVGAFromAssets("svga_ear_call_fail.svga", { svgaVideoEntity ->
            svgaFail.setVideoItem(svgaVideoEntity)
            svgaFail.stepToFrame(0, true)
        })
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }


    /**
     * 展示呼叫中界面
     */
    fun showCallingView(model: HnSkillOrderPayResultModel.DBean) {
        svgaCalling.visible(true)
        tvCountDown.visible(true)
        tvCallEar.visible(true)
        tvRetry.visible(false)
        svgaFail.visible(false)
        if(mActivity!=null){
            (mActivity as HnHomeNowCallEarActivity).setTitleText("")
            (mActivity as HnHomeNowCallEarActivity).showCancelBtn(true)
        }

        tvCallEar.text = "正在为你召唤达人"
        // The tick callback receives elapsed seconds, and the remaining time is
        // wait_accept_duration minus elapsed; for example, 60 and 15 give 45 seconds, formatted by
        // DateUtils.secondToTime. The second lambda runs when the countdown ends.
        EarCallUtil.startCountDown(model.wait_accept_duration, { mDuration ->
            tvCountDown.text =
                "倒计时 ${DateUtils.secondToTime(model.wait_accept_duration - mDuration)}"
            EarCallUtil.listener?.onCallingCountDown(
                model.wait_accept_duration,
                mDuration
            )
            //刷新被叫界面
            if(mActivity!=null){
                (mActivity as HnHomeNowCallEarActivity).updateCalledFragmentTimeCount("倒计时 ${DateUtils.secondToTime(model.wait_accept_duration - mDuration)}")
            }
        }, {
            if(mActivity!=null){
                (mActivity as HnHomeNowCallEarActivity).setTitleText("挑选喜欢的达人~~")
                // Reports 1 after starting the confirm step when an order has been received, and 0
                // otherwise; with no attached activity nothing is reported.
                if((mActivity as HnHomeNowCallEarActivity).havePigOrderReceiving()){
                    (mActivity as HnHomeNowCallEarActivity).startConfirmStep()
                    EarCallUtil.listener?.onCallingComplete(1)
                }else{
                    EarCallUtil.listener?.onCallingComplete(0)
                }
            }

        })
    }

    /**
     * 呼叫结束，展示重试界面
     */
    fun updateCallingEnd() {
        svgaCalling.visible(false)
        tvRetry.visible(true)
        svgaFail.visible(true)
        tvCallEar.text = "达人在来的路上跑丢了"
        tvCountDown.text = "(ˉ▽ˉ；)..."
        // The call status flag is cleared before listeners receive onCallFinish.
        EarCallUtil.mCallStatus = false
        EarCallUtil.listener?.onCallFinish()
    }
}
