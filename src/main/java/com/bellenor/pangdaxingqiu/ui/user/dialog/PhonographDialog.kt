/*
 * Shows a user's profile card as a record player: the header image spins, two notes drift off and
 * fade, the pointer swings onto the disc, the voice clip plays and the text is typed out.
 * getInstance packs every value into the arguments Bundle, and initView reads them back, binds the
 * views and, on the home screen, starts a countdown that closes the dialog and calls mEnterRoom.
 * initView must assign the lateinit views before getMaxDistance runs, because getMaxDistance waits
 * for layout and then calls startAnim with a distance measured from those views. onDismiss tears
 * down the countdown, the four animators and the shared MediaManager player.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.bellenor.pangdaxingqiu.R
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.calnotix.chatui.util.MediaManager
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.widget.HaveAnimationText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class PhonographDialog : BaseDialogFragment {
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Assigned only by getInstance. Both the countdown's completion and the start button invoke
     * it, so a dialog built another way with isInHome true throws
     * UninitializedPropertyAccessException when either fires.
     */
    lateinit var mEnterRoom: (() -> Unit)
    private var name: String? = null
    private var id: String? = null
    private var phonographVoiceUrl: String? = null
    private var phonographText: String? = null

    companion object {
        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_ID = "ARG_ID"
        private const val ARG_IS_IN_HOME = "ARG_IS_IN_HOME"
        private const val ARG_PHONOGRAPH_TEXT = "ARG_PHONOGRAPH_TEXT"
        private const val ARG_PHONOGRAPH_VOICE_URL = "ARG_PHONOGRAPH_VOICE_URL"
        private const val ARG_PHONOGRAPH_VOICE_DURATION = "ARG_PHONOGRAPH_VOICE_DURATION"
        private const val ARG_PHONOGRAPH_HEADER = "ARG_PHONOGRAPH_HEADER"

        /**
         * 创建弹窗实例
         */
        fun getInstance(
            name: String?, id: String?, isInHome: Boolean = false, phonograph_text: String?,
            phonograph_voice_url: String?, phonograph_voice_duration: String?,
            header_url: String?, enterRoom: (() -> Unit) = {}
        ): PhonographDialog {
            // The builder carries the layout id and sizing into the BaseDialogFragment
            // constructor.
            val dialogBuilder = DialogBuilder().setHeight(489).setShowBottomEnable(false)
                .setResId(R.layout.dialog_phonograph)

            return PhonographDialog(dialogBuilder).apply {
                // Everything goes into arguments so initView and the lazy properties can read it
                // back; the callback cannot go in a Bundle and is set as a plain field instead.
                arguments = Bundle().also {
                    it.putString(ARG_NAME, name)
                    it.putString(ARG_ID, id)
                    it.putBoolean(ARG_IS_IN_HOME, isInHome)
                    it.putString(ARG_PHONOGRAPH_TEXT, phonograph_text)
                    it.putString(ARG_PHONOGRAPH_VOICE_URL, phonograph_voice_url)
                    it.putString(
                        ARG_PHONOGRAPH_VOICE_DURATION,
                        phonograph_voice_duration
                    )
                    it.putString(ARG_PHONOGRAPH_HEADER, header_url)


                }
                mEnterRoom = enterRoom
            }
        }
    }


    private var noteLeftAnim: AnimatorSet? = null // 音符往左飞行动画
    private var noteRightAnim: AnimatorSet? = null // 音符往右飞行动画
    private var hearIconAnim: ObjectAnimator? = null // 中心头像旋转动画
    private var pointerIvAnim: ObjectAnimator? = null // 指针旋转动画


    /**语音时长*/
    private val mDuration by lazy(LazyThreadSafetyMode.NONE) {
        // Bundle.getString falls back to "10" when the key is missing or maps to null, so an unset
        // duration becomes 10 seconds. toLong throws NumberFormatException on non-numeric text
        // such as "10s". The 10L branch runs only when arguments is null.
        val durationStr = arguments?.getString(ARG_PHONOGRAPH_VOICE_DURATION, "10")
        arguments?.let {
            durationStr?.toLong()
        } ?: let {
            10L
        }
    }

    /**
     * 倒计时观察者
     */
    internal var mDispose: Disposable? = null
    /**
     * An empty string reaches setControllerDefStatic when no header URL was passed.
     */
    private val mHeaderUrl: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARG_PHONOGRAPH_HEADER, "") ?: ""
    }

    /**打字机*/
    private lateinit var fadeInTextView: HaveAnimationText

    /**
     * isInHome decides whether the countdown and the start button are used at all; outside home
     * the dialog stays open until dismissed another way.
     */
    override fun initView(rootView: View?) {
        var isInHome = false //是不是在首页
        arguments?.also {
            name = it.getString(ARG_NAME)
            id = it.getString(ARG_ID)
            isInHome = it.getBoolean(ARG_IS_IN_HOME)
            phonographText = it.getString(ARG_PHONOGRAPH_TEXT)
            phonographVoiceUrl = it.getString(ARG_PHONOGRAPH_VOICE_URL)
        }
        rootView?.also { rootView ->
            val hearIcon = rootView.findViewById<FrescoImageView>(com.daliwangluo.voiceapp.R.id.hearIcon)
            hearIcon.setControllerDefStatic(mHeaderUrl, 120f)

            // 打字机
            fadeInTextView = rootView.findViewById(com.daliwangluo.voiceapp.R.id.fadeInTextView) as HaveAnimationText

            rootView.findViewById<TextView>(R.id.userNameTv).text = name
            rootView.findViewById<TextView>(R.id.userIdTv).text = "ID:$id"
            val startTravelBtn = rootView.findViewById<TextView>(R.id.startTravelBtn)
            if (isInHome) {
                startTravelBtn.visibility = View.VISIBLE
                // intervalRange(1, mDuration, 0, 1 s) emits 1..mDuration, one per second, the
                // first immediately. With mDuration = 10, ticks arrive at 0..9 s and onComplete
                // follows the last one, so the dialog closes about 9 seconds after opening.
                mDispose = Observable.intervalRange(
                    1, mDuration,
                    0, 1, TimeUnit.SECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // The shown count is mDuration - it - 1: with mDuration = 10 the first
                        // tick (it = 1) shows 8s, the next 7s, and so on.
                        startTravelBtn.text = "开启浪漫之旅（${mDuration - it - 1}s）"
                    }
                    .doOnComplete {
                        // The subscription is disposed before dismissing, so onDismiss's second
                        // dispose is a no-op.
                        mDispose?.dispose()
                        dismissAllowingStateLoss()
                        mEnterRoom.invoke()
                    }
                    .subscribe()

                startTravelBtn.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Ignores taps within 1000 ms of the last recorded one on this view, while
                    // Checkable views always pass. For example, a tap at t = 5000 after one at t =
                    // 4500 is dropped.
                    if ((currentTimeMillis - it.getLastClickTime()) > 1000 || it is Checkable) {
                        it.setLastClickTime(currentTimeMillis)

                        // Disposing first stops the countdown from later completing and invoking
                        // mEnterRoom a second time.
                        mDispose?.dispose()
                        dismissAllowingStateLoss()
                        mEnterRoom.invoke()
                    }
                }

            } else {
                // INVISIBLE, not GONE, so the button keeps its layout space and the surrounding
                // views do not shift.
                startTravelBtn.visibility = View.INVISIBLE
            }

            // These lateinit fields must be set here, before getMaxDistance is called at the end
            // of initView; otherwise the layout listeners and startAnim throw on first access.
            yfLeft = rootView.findViewById(com.daliwangluo.voiceapp.R.id.noteLeft)
            yfRight = rootView.findViewById(R.id.noteRight)
            pointerIv = rootView.findViewById(R.id.pointer_iv)
            // The same view that was bound to the local hearIcon above, now stored in the field
            // used by the animations.
            this.hearIcon = rootView.findViewById(com.daliwangluo.voiceapp.R.id.hearIcon)
            turntableIv = rootView.findViewById(R.id.turntableIv)

            // Only the value 1 selects the boy artwork; any other value, including 0 or an unknown
            // one, gets the girl set.
            val sex = HnUserControl.getInstance().userSex
            when (sex) {
                1 -> {
                    pointerIv.setImageResource(R.drawable.icon_pointer_boy)
                    yfLeft.setImageResource(R.drawable.icon_boy_yf_left)
                    yfRight.setImageResource(R.drawable.icon_boy_yf_right)
                    turntableIv.setImageResource(R.drawable.icon_lyj_nan)

                    val starsIv = rootView.findViewById<ImageView>(R.id.starsIv)
                    starsIv.setImageResource(R.drawable.icon_love_boy)
                }
                else -> {
                    pointerIv.setImageResource(R.drawable.icon_pointer_girl)
                    yfLeft.setImageResource(R.drawable.icon_girl_yf_left)
                    yfRight.setImageResource(R.drawable.icon_girl_yf_right)
                    turntableIv.setImageResource(R.drawable.icon_lyj_nv)

                    val starsIv = rootView.findViewById<ImageView>(R.id.starsIv)
                    starsIv.setImageResource(R.drawable.icon_love_girl)
                }
            }
        }

        //开始播放音符
        getMaxDistance()
    }

    private lateinit var yfLeft: ImageView
    private lateinit var yfRight: ImageView
    private lateinit var pointerIv: ImageView
    private lateinit var hearIcon: ImageView
    private lateinit var turntableIv: ImageView

    /**
     * Runs on both exit paths, since the countdown and the button each call
     * dismissAllowingStateLoss, so the timer, the animators and the player never outlive the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        mDispose?.dispose()
        noteLeftAnim?.cancel()
        noteRightAnim?.cancel()
        hearIconAnim?.cancel()
        pointerIvAnim?.cancel()

        // Stops and frees the voice started in startAnim, including any typing callback still
        // waiting on it.
        MediaManager.release()
    }

    /**
     *获取位移距离
     */
    private fun getMaxDistance() {
        // Locals captured by the listeners below. The formula reads hearIconW, so it relies on the
        // hearIcon listener having run first; if it has not, hearIconW is still 0.
        var hearIconW = 0
        var maxDistance = 0
        //等待view的绘制流程完成
        hearIcon.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Removes itself on the first layout pass so the width is read only once, after the
            // view has been measured.
            override fun onGlobalLayout() {
                //通过该方法，移除监听
                hearIcon.viewTreeObserver.removeOnGlobalLayoutListener(this)
                hearIconW = hearIcon.width
            }
        })
        //等待view的绘制流程完成
        turntableIv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //通过该方法，移除监听
                turntableIv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val wLength = turntableIv.width
                // Integer maths, for example turntable 400, header 120, note 30: (400 - 120) / 4 -
                // 30 = 70 - 30 = 40 px. A note wider than the quarter gap yields a negative
                // distance, which reverses the flight direction.
                maxDistance = (wLength - hearIconW) / 4 - yfRight.width
                startAnim(maxDistance.toFloat())
            }
        })
    }

    /**
     * 执行飞行动画
     */
    private fun startAnim(maxDistance: Float) {
        // The left note moves the same distance left and up, so it travels diagonally while
        // fading. Each child runs for 1500 ms and repeats forever.
        var x = ObjectAnimator.ofFloat(yfLeft, "translationX", 0f, -maxDistance)
        x.setDefAnimSetting()
        var y = ObjectAnimator.ofFloat(yfLeft, "translationY", 0f, -maxDistance)
        y.setDefAnimSetting()
        val alpha = ObjectAnimator.ofFloat(yfLeft, "alpha", 1f, 0f)
        alpha.setDefAnimSetting()
        noteLeftAnim = AnimatorSet().apply {
            playTogether(x, y, alpha)
            interpolator = LinearInterpolator()
            // The set's delay postpones the first cycle by one second, roughly when the pointer
            // finishes its swing.
            startDelay = 1000
        }

        x = ObjectAnimator.ofFloat(yfRight, "translationX", 0f, maxDistance)
        // setDefAnimSetting returns the same animator, so apply adds a 500 ms child delay on top
        // of the set's 1000 ms. The right note therefore first moves about 1.5 s in, offset from
        // the left note.
        x.setDefAnimSetting().apply { startDelay = 500 }
        y = ObjectAnimator.ofFloat(yfRight, "translationY", 0f, -maxDistance)
        y.setDefAnimSetting().apply { startDelay = 500 }
        val alpha1 = ObjectAnimator.ofFloat(yfRight, "alpha", 1f, 0f)
        alpha1.setDefAnimSetting().apply { startDelay = 500 }
        noteRightAnim = AnimatorSet().apply {
            playTogether(x, y, alpha1)
            interpolator = LinearInterpolator()
            startDelay = 1000
        }

        // One full turn every 4.5 s, repeated forever, starting after the same one-second delay as
        // the notes.
        hearIconAnim = ObjectAnimator.ofFloat(hearIcon, "rotation", 0f, 360f).apply {
            duration = 4500
            repeatCount = ValueAnimator.INFINITE
            startDelay = 1000
        }

        // Pivot values are pixels from the view's top-left, so the pointer turns around that point
        // rather than its centre.
        pointerIv.pivotX = 90f
        pointerIv.pivotY = 90f
        // Plays once with no repeat, so the pointer ends and stays at 30 degrees.
        pointerIvAnim = ObjectAnimator.ofFloat(pointerIv, "rotation", 0f, 30f).apply {
            duration = 1000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
        }

        noteLeftAnim?.start()
        noteRightAnim?.start()
        hearIconAnim?.start()
        pointerIvAnim?.start()

        // Nothing plays when the URL is null, and then the typewriter text is never started
        // either. When playback is present, typing begins from the callback passed to
        // MediaManager.playSound, not here.
        phonographVoiceUrl?.also {
            MediaManager.playSound(it, true) {
                //打字机开始打字

                fadeInTextView.setTextString(phonographText).startFadeInAnimation()

            }

        }

    }

    /**
     * Shared defaults for the note animators: 1500 ms per cycle and infinite repeat. It returns
     * the receiver so a caller can chain further settings.
     */
    private fun ValueAnimator.setDefAnimSetting(time: Long = 1500): ValueAnimator {
        duration = time
        repeatCount = ValueAnimator.INFINITE
        return this
    }


}
