/*
 * Shows a single red packet in a centred dialog and lets the user open it. newInstance keeps one
 * shared instance in the companion and hands it the packet bean through arguments. onCreateDialog
 * reads that bean, inflates the layout and picks a visual state from its get type, packet type and
 * remaining time. If time remains, startObservable runs a one-second RxJava countdown until the
 * packet can be opened. Tapping open posts the packet id to the server, reports the reply to the
 * listener, and then flips the card with two rotationY animators to show the result. The shared
 * instance and the countdown subscription are cleared on the dismiss and destroy paths.
 */
package com.example.redpacketlibrary.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.coorchice.library.SuperTextView
import com.example.redpacketlibrary.R
import com.example.redpacketlibrary.activity.LyRedpacketDetailActivity
import com.example.redpacketlibrary.bean.LyOpenModel
import com.example.redpacketlibrary.bean.LyOpenModel.DBean.NextRedEnvelopeBean
import com.hn.library.base.BaseActivity
import com.hn.library.config.NetConstant
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.okgocallback.JsonCallback
import com.hn.library.progressbar.progress.MagicProgressCircle
import com.hn.library.utils.HnDateUtils
import com.hn.library.utils.HnToastUtils
import com.lzy.okgo.OkGo
import com.seldarel.bean.HnEnterRoomRedpacketBean.DataBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The views are fields because onCreateDialog, the countdown ticks, the network callbacks and the
 * flip animation all change them after inflation.
 */
class LyRedpacketOpenDialog : AppCompatDialogFragment() {

    companion object {
        /**
         * Holds the one live instance. Only newInstance creates it, and only when it is null.
         * onDestroy and dialogDismiss clear it, and setOnNewRedpacketListener returns it.
         */
        private var sDialog: LyRedpacketOpenDialog? = null

        /**
         * Reuses the existing instance if there is one and replaces its arguments with a new
         * bundle holding bean under "bean". A second call before the first dialog is destroyed
         * therefore retargets the same fragment rather than creating another one.
         */
        fun newInstance(bean: DataBean?): LyRedpacketOpenDialog? {
            val bundle = Bundle()
            if (LyRedpacketOpenDialog.sDialog == null) LyRedpacketOpenDialog.sDialog = LyRedpacketOpenDialog()
            bundle.putParcelable("bean", bean)
            LyRedpacketOpenDialog.sDialog!!.arguments = bundle
            return LyRedpacketOpenDialog.sDialog
        }
    }

    private var mIvClickOpen: ImageView? = null
    private var mProgressLoading: ProgressBar? = null
    var mRlRedpacket: RelativeLayout? = null
    private var mTvCountDown: SuperTextView? = null
    private var mProgressCircle: MagicProgressCircle? = null
    var mFlNoOpen: FrameLayout? = null
    private var mIvHead: FrescoImageView? = null
    var mTvName: TextView? = null
    var mTvContent: TextView? = null
    var mTvLookDetail: TextView? = null
    var mLlOpenHaveCoin: LinearLayout? = null
    private var mTvHaveCoin: TextView? = null
    private var mTvCoinName1: TextView? = null
    var mLlOpenNoCoin: LinearLayout? = null
    var mTvNoPermission: TextView? = null

    /**
     * Set from the "bean" argument in onCreateDialog. The detail link and the whole state choice
     * read it.
     */
    var mRedpacketBean: DataBean? = null
    /**
     * The bean's t_id. It is sent as the "t_id" parameter when opening and is passed to the detail
     * screen, and it is null when there is no bean.
     */
    private var mRedpacketId: String? = null
    /**
     * The current countdown subscription. startObservable disposes the old one before replacing
     * it, and closeObservable disposes it on dismissal.
     */
    private var mObservable: Disposable? = null
    var mActivity: BaseActivity? = null
    /**
     * Receives the next packet, state and message after each successful open reply, before the
     * flip starts.
     */
    private var mListener: OnNewRedpacketListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be a BaseActivity or null, or this cast throws. onCreate runs before
        // onCreateDialog, so the field is set before inflation uses it as the context.
        mActivity = activity as BaseActivity?
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static only if it still points here, so a newer instance stored by
        // newInstance is not lost.
        if (sDialog === this) {
            sDialog = null
        }
    }


    /**
     * Every cast here is non-null, so the layout must contain each id with exactly these view
     * types. The close button goes through dialogDismiss so that the shared instance is cleared
     * too.
     */
    private fun initView(view: View?) {
        mIvClickOpen = view!!.findViewById<View?>(R.id.mIvClickOpen) as ImageView
        mProgressLoading = view!!.findViewById<View?>(R.id.mProgressLoading) as ProgressBar
        mRlRedpacket = view!!.findViewById<View?>(R.id.mRlRedpacket) as RelativeLayout
        mTvCountDown = view!!.findViewById<View?>(R.id.mTvCountDown) as SuperTextView
        mProgressCircle = view!!.findViewById<View?>(R.id.mProgressCircle) as MagicProgressCircle
        mFlNoOpen = view!!.findViewById<View?>(R.id.mFlNoOpen) as FrameLayout
        mIvHead = view!!.findViewById<View?>(R.id.mIvHead) as FrescoImageView
        mTvName = view!!.findViewById<View?>(R.id.mTvName) as TextView
        mTvContent = view!!.findViewById<View?>(R.id.mTvContent) as TextView
        mTvLookDetail = view!!.findViewById<View?>(R.id.mTvLookDetail) as TextView
        mLlOpenHaveCoin = view!!.findViewById<View?>(R.id.mLlOpenHaveCoin) as LinearLayout
        mTvHaveCoin = view!!.findViewById<View?>(R.id.mTvHaveCoin) as TextView
        mTvCoinName1 = view!!.findViewById<View?>(R.id.mTvCoinName1) as TextView
        mLlOpenNoCoin = view!!.findViewById<View?>(R.id.mLlOpenNoCoin) as LinearLayout
        mTvNoPermission = view!!.findViewById<View?>(R.id.mTvNoPermission) as TextView
        view!!.findViewById<ImageView>(R.id.mIvClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogDismiss()
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mRedpacketBean = if (getArguments() != null) getArguments()!!.getParcelable("bean") else null
        // With no bean, the id stays null, so opening posts no usable id and the detail link would
        // throw on its non-null assertions.
        mRedpacketId = if (mRedpacketBean != null) mRedpacketBean!!.getT_id() else null

        val view: View? = View.inflate(mActivity, R.layout.dialog_redpack_open, null)
        initView(view)

        if (mTvCoinName1 != null) mTvCoinName1!!.setText(HnAppConfigUtil.getCoinName())
        if (mIvClickOpen != null) mIvClickOpen!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openRedpacket()
            }
        })

        if (mTvLookDetail != null) mTvLookDetail!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opening the detail screen needs the activity, id and bean. The dialog closes
                // only when the coin panel is showing, which happens only after a "normal" open
                // result.
                LyRedpacketDetailActivity.luncher(mActivity!!, mRedpacketId!!, mRedpacketBean!!.getUser_avatar(), mRedpacketBean!!.getUser_nickname(), mRedpacketBean!!.getContent())
                if (mLlOpenHaveCoin != null && mLlOpenHaveCoin!!.getVisibility() == View.VISIBLE) dialogDismiss()
            }
        })

        // The avatar is loaded only when the bean supplies one, so the head view otherwise keeps
        // its layout default.
        if (mRedpacketBean != null && mRedpacketBean!!.getUser_avatar() != null && mIvHead != null) {
            mIvHead!!.setControllerDefStatic(mRedpacketBean!!.getUser_avatar())
        }
        // 名字处理
        if (mTvName != null) mTvName!!.setText(mRedpacketBean?.getUserNameMaxLength() + "的红包")

        if (mTvContent != null) mTvContent!!.setText(mRedpacketBean?.getContent())

        // Only the sender sees the detail link at first. INVISIBLE keeps its space so the layout
        // does not shift.
        if (HnUserControl.getInstance().isMe(mRedpacketBean?.getUser_id())) {
            if (mTvLookDetail != null) mTvLookDetail!!.setVisibility(View.VISIBLE)
        } else {
            if (mTvLookDetail != null) mTvLookDetail!!.setVisibility(View.INVISIBLE)
        }


        // Get type "all" takes priority over packet type. A residue of 0 is openable at once.
        // Otherwise the countdown shows: for a residue of 95, the text comes from
        // getMinuteText(95) and a 95-second timer starts.
        if ("all" == mRedpacketBean?.getGet_type()) { //全员红包
            if (mRedpacketBean?.getResidueTime() == 0) {
                setCanOpenState()
            } else {
                if (mIvClickOpen != null) mIvClickOpen!!.setVisibility(View.GONE)
                if (mTvCountDown != null) mTvCountDown!!.setVisibility(View.VISIBLE)
                if (mProgressCircle != null) mProgressCircle!!.setVisibility(View.VISIBLE)
                if (mTvCountDown != null) mTvCountDown!!.setText(HnDateUtils.getMinuteText(mRedpacketBean?.getResidueTime()!!.toLong()) + "\n可抢")

                startObservable(mRedpacketBean?.getResidueTime()!!)
            }
        } else if ("openCan" == mRedpacketBean?.getRedpacketType()) { // 可拆
            // The server has marked this packet as openable now, so no countdown is shown.
            setCanOpenState()
        } else if ("over" == mRedpacketBean?.getRedpacketType()) {
            // An emptied packet is shown opened, with the no-coin panel and the darker name
            // colour, without any flip.
            if (mRlRedpacket != null) mRlRedpacket!!.setBackgroundResource(R.drawable.icon_redpacket_open)
            if (mFlNoOpen != null) mFlNoOpen!!.setVisibility(View.GONE)
            if (mLlOpenNoCoin != null) mLlOpenNoCoin!!.setVisibility(View.VISIBLE)
            if (mTvName != null) mTvName!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.redpacket_open_text_color))
        } else {
            // Every other packet type shows the closed background and the server message in place
            // of the content.
            if (mRlRedpacket != null) mRlRedpacket!!.setBackgroundResource(R.drawable.icon_redpacket_not_open)
            if (mFlNoOpen != null) mFlNoOpen!!.setVisibility(View.GONE)
            if (mTvContent != null) mTvContent!!.setVisibility(View.GONE)
            if (mTvNoPermission != null) mTvNoPermission!!.setVisibility(View.VISIBLE)
            if (mTvNoPermission != null) mTvNoPermission!!.setText(mRedpacketBean?.getRedpacketMsg())

            // 领取过红包、红包已领取完毕
            if ("repeatGet" != mRedpacketBean?.getRedpacketType() && "over" != mRedpacketBean?.getRedpacketType()) {
                if (mTvLookDetail != null) mTvLookDetail!!.setVisibility(View.GONE)
            }
            // 如果是自己 可以看到自己的红包详情
            if (HnUserControl.getInstance().isMe(mRedpacketBean?.getUser_id()))
                // The sender always keeps the link, even after it was hidden just above.
                if (mTvLookDetail != null) mTvLookDetail!!.setVisibility(View.VISIBLE)
        }

        // The dialog uses the centred style, ignores touches outside it, and takes the full
        // display width reported by the host activity's window manager.
        val dialog = Dialog(mActivity!!, R.style.PXCenterDialog)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window: Window = dialog.getWindow()!!
        window.setGravity(Gravity.CENTER)
        val lp: WindowManager.LayoutParams? = window.getAttributes()
        lp!!.width = mActivity?.getWindowManager()?.getDefaultDisplay()?.width!!
        window.setAttributes(lp)
        return dialog
    }

    /**
     * Switches to the openable look: the open button shows and the countdown text and ring hide.
     * It is reached from onCreateDialog and from the last countdown tick.
     */
    private fun setCanOpenState() {
        if (mIvClickOpen != null) mIvClickOpen!!.setVisibility(View.VISIBLE)
        if (mTvCountDown != null) mTvCountDown!!.setVisibility(View.GONE)
        if (mProgressCircle != null) mProgressCircle!!.setVisibility(View.GONE)
    }

    /**
     * Dismisses the shared instance, which is normally this one, and allows state loss so that it
     * cannot throw after the host has saved its state. The resulting onDismiss stops the
     * countdown.
     */
    private fun dialogDismiss() {
        if (LyRedpacketOpenDialog.sDialog == null) return
        LyRedpacketOpenDialog.sDialog!!.dismissAllowingStateLoss()
        LyRedpacketOpenDialog.sDialog = null
    }

    /**
     * Stops the countdown when dismissal comes through dismiss() rather than through the dialog
     * closing itself.
     */
    override fun dismiss() {
        super.dismiss()
        closeObservable()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the countdown however the dialog was closed.
        closeObservable()
    }

    /**
     * First commits a removal of this fragment, then shows it under the fixed tag "redpackOpen"
     * and ignores the tag argument. Any exception from either step is printed and swallowed, so
     * the caller never sees a failed show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.remove(this).commitAllowingStateLoss()
            super.show(manager, "redpackOpen")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Turns the card edge-on with rotationY 0 to 90, swaps its content for the result type, then
     * brings it back from -90 to 0. Each half takes 500 ms. Type "over" shows the empty panel,
     * "normal" shows the coin panel and detail link, and any other type shows msg.
     */
    fun flipAnimatorXViewShow(type: String?, msg: String?) {
        //传0过去是正面
        val flipOutAnimator: ObjectAnimator = ObjectAnimator.ofFloat(mRlRedpacket, "rotationY", 0f, 90f)
        // The second half starts at -90 so the new face turns in from the far edge instead of
        // snapping back the way it came.
        val flipInAnimator: ObjectAnimator = ObjectAnimator.ofFloat(mRlRedpacket, "rotationY", -90f, 0f)
        flipOutAnimator.setInterpolator(AccelerateInterpolator(2f))
        flipInAnimator.setInterpolator(DecelerateInterpolator(2f))
        flipOutAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The content swap happens in the same frame as the second half starts, while the
                // card is edge-on, so the change is never seen face-on.
                flipInAnimator.setDuration(500).start()
                if ("over" == type) { // 红包已抢完 --- 拆开的红包
                    if (mRlRedpacket != null) mRlRedpacket!!.setBackgroundResource(R.drawable.icon_redpacket_open)
                    if (mFlNoOpen != null) mFlNoOpen!!.setVisibility(View.GONE)
                    if (mLlOpenNoCoin != null) mLlOpenNoCoin!!.setVisibility(View.VISIBLE)
                    if (mTvName != null) mTvName!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.redpacket_open_text_color))
                } else if ("normal" == type) { // 红包开出来了-获得一定数量的钱包
                    if (mRlRedpacket != null) mRlRedpacket!!.setBackgroundResource(R.drawable.icon_redpacket_open)
                    if (mFlNoOpen != null) mFlNoOpen!!.setVisibility(View.GONE)
                    if (mLlOpenHaveCoin != null) mLlOpenHaveCoin!!.setVisibility(View.VISIBLE)
                    if (mTvLookDetail != null) mTvLookDetail!!.setVisibility(View.VISIBLE)
                    if (mTvName != null) mTvName!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.redpacket_open_text_color))
                } else {
                    if (mRlRedpacket != null) mRlRedpacket!!.setBackgroundResource(R.drawable.icon_redpacket_not_open)
                    if (mFlNoOpen != null) mFlNoOpen!!.setVisibility(View.GONE)
                    if (mTvContent != null) mTvContent!!.setVisibility(View.GONE)
                    if (mTvNoPermission != null) mTvNoPermission!!.setVisibility(View.VISIBLE)
                    if (mTvNoPermission != null) mTvNoPermission!!.setText(msg)
                    // 领取过红包、红包已领取完毕
                    if ("repeatGet" != type && "over" != type) {
                        if (mTvLookDetail != null) mTvLookDetail!!.setVisibility(View.GONE)
                    }
                    // 如果是自己 可以看到自己的红包详情
                    if (HnUserControl.getInstance().isMe(mRedpacketBean?.getUser_id()))
                        if (mTvLookDetail != null) mTvLookDetail!!.setVisibility(View.VISIBLE)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        flipOutAnimator.setDuration(500).start()
        // The open button is re-enabled as soon as the first half starts, not when the flip ends.
        if (mIvClickOpen != null) if (mIvClickOpen != null) mIvClickOpen!!.setEnabled(true)
    }

    /**
     * interval ticks immediately and then every second, giving second = 0, 1, 2 and so on. The
     * remaining time is time minus second. For time 60 the ring starts at 120/180 ≈ 0.67 and
     * reaches 1 at tick 60, so it is scaled to a 180-second window. The default of 180 starts the
     * ring empty.
     */
    fun startObservable(time: Int = 180) {
        // Only one timer may drive the views. Without this line, a second start would leave two
        // timers writing different counts.
        if (mObservable != null) mObservable!!.dispose()
        mObservable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
            override fun accept(second: Long?) {
                // Ticks that arrive after the fragment has lost its activity are skipped. The
                // subscription itself runs on until it is disposed.
                if (getActivity() == null || mActivity == null) return
                if (time.toLong() - second!! <= 0) {
                    if (mProgressCircle != null) mProgressCircle!!.setPercent(1f)
                    closeObservable()
                    setCanOpenState()
                } else {
                    // Makes the countdown visible again if something else hid it, such as a fresh
                    // start after the openable state.
                    if (mTvCountDown == null || mTvCountDown!!.getVisibility() != View.VISIBLE) {
                        if (mIvClickOpen != null) mIvClickOpen!!.setVisibility(View.GONE)
                        if (mProgressCircle != null) mProgressCircle!!.setVisibility(View.VISIBLE)
                        if (mTvCountDown != null) mTvCountDown!!.setVisibility(View.VISIBLE)
                    }
                    if (mProgressCircle != null) mProgressCircle!!.setPercent((second + (180 - time)) / 180f)
                    if (mTvCountDown != null) mTvCountDown!!.setText(HnDateUtils.getMinuteText(time - second) + "\n可抢")
                }
            }
        })
    }

    /**
     * Disposing an RxJava Disposable twice has no further effect, so calling this from both
     * dismiss and onDismiss is harmless. The field keeps the disposed reference until the next
     * start.
     */
    fun closeObservable() {
        if (mObservable != null && mObservable != null) mObservable!!.dispose()
    }

    interface OnNewRedpacketListener {
        /**
         * type is the server state string that flipAnimatorXViewShow also branches on. msg is its
         * fall message.
         */
        fun newRedpacket(bean: NextRedEnvelopeBean?, type: String?, msg: String? = "")
    }

    /**
     * Stores the listener on this instance but returns the shared static so the call can be
     * chained after newInstance. It returns null once the static has been cleared.
     */
    fun setOnNewRedpacketListener(listener: LyRedpacketOpenDialog.OnNewRedpacketListener?): LyRedpacketOpenDialog? {
        mListener = listener
        return LyRedpacketOpenDialog.sDialog
    }

    /**
     * 开红包
     */
    private fun openRedpacket() {
        // Without a phone number no request is made, and the user only gets the bind prompt.
        if (!HnUserControl.getInstance().isHavePhone()) {
            showBindPhone()
            return
        }
        // Disabling the button and showing the spinner blocks repeat taps while the request is in
        // flight. Every reply path undoes both, apart from the early return when the activity is
        // gone.
        if (mIvClickOpen != null) mIvClickOpen!!.setEnabled(false)
        if (mProgressLoading != null) mProgressLoading!!.setVisibility(View.VISIBLE)
        // Posts only the packet id. The reply is parsed into LyOpenModel, and d holds the result.
        OkGo.post<LyOpenModel>(NetConstant.setHttpUrl("/live/redenvelopet/takeRedEnvelope")).params("t_id", mRedpacketId).execute(object : JsonCallback<LyOpenModel?>() {
            override fun onRequestSuccess(model: LyOpenModel?, response: String) {
                // A reply that arrives after the host activity is gone changes no views.
                if (mActivity == null) return
                if (mProgressLoading != null) {
                    if (mProgressLoading != null) mProgressLoading!!.setVisibility(View.GONE)
                }
                // A reply without d counts as a refusal. The message m is shown as a toast and the
                // button is enabled again for another try.
                if (model?.getD() == null) {
                    HnToastUtils.showToastShort(if (model != null) model!!.getM() else null)
                    if (mIvClickOpen != null) {
                        if (mIvClickOpen != null) mIvClickOpen!!.setEnabled(true)
                    }
                    return
                }
                // The listener hears about the result before the animation starts, so it sees the
                // next packet even if the dialog closes during the flip.
                if (mListener != null) {
                    if (mListener != null) {
                        mListener!!.newRedpacket(model.getD().getNext_red_envelope(), model.getD().getState(), model.getD().getFall_msg())
                    }
                }

                // Only a "normal" state writes the amount, and the coin panel that shows it is
                // made visible later, when the flip turns.
                if ("normal" == model.getD().getState()) {
                    if (mTvHaveCoin != null) {
                        mTvHaveCoin!!.setText(model.getD().getMoney().toString() + "")
                    }
                }
                flipAnimatorXViewShow(model.getD().getState(), model.getD().getFall_msg())
            }

            // Enables the button again and hides the spinner on any failure. Error code 10010
            // opens the bind-phone prompt, and every other code shows msg as a toast.
            override fun onRequestFailure(errCode: Int, msg: String) {
                if (mActivity == null) return
                if (mIvClickOpen != null) if (mIvClickOpen != null) mIvClickOpen!!.setEnabled(true)
                if (mProgressLoading != null) {
                    if (mProgressLoading != null) mProgressLoading!!.setVisibility(View.GONE)
                }

                // 10010: 未绑定手机号
                if (10010 == errCode) showBindPhone()
                else HnToastUtils.showToastShort(msg)
            }
        })
    }

    fun showBindPhone() {
        // Builds a CommDialog from the host activity with a fixed prompt and shows it. What
        // happens on click is left to BindPhoneClickListener.
        CommDialog.newInstance(mActivity).setClickTwoListener(BindPhoneClickListener()).setContent("领取红包需要绑定手机号哦").showDialog()
    }
}
