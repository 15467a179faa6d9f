/*
 * Runs a screen where the user records a voice clip of 6 to 15 seconds with a text label, plays it
 * back, uploads it, or deletes the saved one. On create it asks HnPhonographBiz for the saved
 * clip. The results come back through requestSuccess and requestFail, keyed by a type string, and
 * switch the layout between haveVoice (saved clip) and haveNoVoice (record prompt).
 * AudioRecoderUtils callbacks drive the recording progress and then recordStop; finishing starts
 * an HnUpLoadControl upload whose success callback calls updatePhonograph. The flags mRecordStatus
 * and mDeleteStatus, with mVoiceUrl and mDuration, carry state between these steps, while
 * animPlayOrPause runs a turntable animation during recording and playback.
 */
package com.bellenor.pangdaxingqiu.ui.mine.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.invisible
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.logE
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.permission.HnCheckPermissionUtil
import com.hn.library.statusbar.HnStatusBarCompat
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.base.BaseActivity.OnTipDismissListener
import com.hn.library.dialog.HnTipDialog
import com.orhanobut.hawk.Hawk
import com.calnotix.chatui.HnUpLoadControl
import com.calnotix.chatui.enity.MessageInfo
import com.calnotix.chatui.util.AudioRecoderUtils
import com.calnotix.chatui.util.MediaManager
import com.seldarel.model.HnUserPhonographModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.permission.runtime.Permission
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnPhonographBiz
import com.bellenor.pangdaxingqiu.activity.user.VoiceSignUpdateModel
import com.bellenor.pangdaxingqiu.ui.user.dialog.PhonographDialog
import com.bellenor.pangdaxingqiu.utils.Selector
import com.bellenor.pangdaxingqiu.widget.HaveAnimationText
import com.bellenor.pangdaxingqiu.widget.voice.ProgressRecordView
import io.reactivex.disposables.Disposable
import kotlin.LazyThreadSafetyMode
import kotlin.collections.arrayListOf

class PhonographActivity : BaseActivity(), BaseRequestStateListener,
    HnLoadingLayout.OnReloadListener {

    /**
     * Holds either the server URL set by haveVoice or the local file path set by the recorder's
     * onStop; playback, upload and the sticky update post all read it.
     */
    var mVoiceUrl: String? = null
    /**
     * Clip length in whole seconds as text, for example "7" for 7900 ms; it is reset to "0" on
     * rerecord or delete and is sent with updatePhonograph and VoiceSignUpdateModel.
     */
    var mDuration = ""
    /**
     * Subscription of the pending permission request; it is disposed before a new request starts
     * and in onPause when the screen is finishing.
     */
    private var mDisposable: Disposable? = null
    /**
     * True from recordStart until the recorder reports onStop or onError; the record button uses
     * it to choose between stopping and starting.
     */
    var mRecordStatus = false
    /**
     * True while the shown clip is the saved one from the server, so tvFinish asks to delete it; a
     * new recording or a completed delete sets it to false, so tvFinish uploads instead.
     */
    var mDeleteStatus = false
    /**
     * True only when the loaded clip has status "pass"; any other status and a delete set it to
     * false.
     */
    private var phonographIsPass = false
    /**
     * Created on first use with this activity as its listener, so every result lands in
     * requestSuccess or requestFail; LazyThreadSafetyMode.NONE adds no locking, so it must only be
     * touched on one thread.
     */
    private val mPhonographBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnPhonographBiz(this).apply {
            setListener(this@PhonographActivity)
        }
    }
    /**
     * Last model received for "USER_PHONOGRAPH"; the view-example click opens the dialog only
     * while this is non-null.
     */
    private var userPhonographData: HnUserPhonographModel? = null

    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, PhonographActivity::class.java))
        }

        private const val PARAM_URL = "PARAM_URL"
        private const val PARAM_DURATION = "PARAM_DURATION"
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_phonograph
    }

    override fun getInitData() {
    }

    /**
     * Sets the duration (1500 ms unless given) and infinite repeat on the same animator and
     * returns it, so the calls can be chained.
     */
    private fun setDefAnimSetting(anim: ValueAnimator, time: Long = 1500): ValueAnimator {
        anim.duration = time
        anim.repeatCount = ObjectAnimator.INFINITE
        return anim
    }

    /**
     * Moves the left note up and left by d = (recordIv.width - hearIcon.width) / 2 - 20 while
     * fading it out. The widths are Ints, so the halving is integer division: widths 301 and 160
     * give 70 - 20 = 50 px of travel. The widths are read once, at first access, so that access
     * must come after layout; before layout both are 0, and the note would move 20 px the other
     * way.
     */
    private val noteLeftAnim: AnimatorSet by lazy(LazyThreadSafetyMode.NONE) {
        setDefAnimSetting(
            ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.noteLeft), "translationX", 0f, -(
                        ((findViewById<ImageView>(R.id.recordIv).width - findViewById<FrescoImageView>(
                            R.id.hearIcon
                        ).width) / 2) - 20f
                        )
            )
        ).let { transX ->
            val transY = setDefAnimSetting(
                ObjectAnimator.ofFloat(
                    findViewById<ImageView>(R.id.noteLeft), "translationY",
                    0f, -(
                            ((findViewById<ImageView>(R.id.recordIv).width - findViewById<FrescoImageView>(
                                R.id.hearIcon
                            ).width) / 2) - 20f
                            )
                )
            )
            // Fades through 0.5 to fully transparent within each 1500 ms cycle, so each note
            // vanishes as it reaches the end of its path.
            setDefAnimSetting(
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.noteLeft), "alpha",1f, 0.5f, 0f))
                .let { alpha ->
                    AnimatorSet().apply {
                        // Runs all three moves in one set so they share the linear interpolator
                        // and the 1000 ms set delay.
                        playTogether(
                            transX,
                            transY,
                            alpha
                        )
                        interpolator = LinearInterpolator()
                        startDelay = 1000
                    }
                }
        }
    }

    /**
     * Mirrors the left note: X is positive and Y negative, so this note drifts up and to the right
     * by the same distance d.
     */
    private val noteRightAnim: AnimatorSet by lazy(LazyThreadSafetyMode.NONE) {
        setDefAnimSetting(
            ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.noteRightOne),"translationX", 0f, ((findViewById<ImageView>(
                    R.id.recordIv
                ).width - findViewById<FrescoImageView>(R.id.hearIcon).width) / 2) - 20f
            )
        ).apply {
            // Each child waits 500 ms on top of the 1000 ms set delay, so this note starts half a
            // second after the left one.
            startDelay = 500
        }.let { transX ->
            val transY =
                setDefAnimSetting(
                    ObjectAnimator.ofFloat(
                        findViewById<ImageView>(R.id.noteRightOne),
                        "translationY", 0f, -(
                                ((findViewById<ImageView>(R.id.recordIv).width - findViewById<FrescoImageView>(
                                    R.id.hearIcon
                                ).width) / 2) - 20f
                                      )
                    )
                ).apply {
                    startDelay = 500
                }
            setDefAnimSetting(
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.noteRightOne), "alpha", 1f, 0.5f, 0f)
            ).apply {
                startDelay = 500
            }.let { alpha ->
                AnimatorSet().apply {
                    playTogether(
                        transX,
                        transY,
                        alpha
                    )
                    interpolator = LinearInterpolator()
                    startDelay = 1000
                }
            }
        }
    }

    /**
     * Spins the avatar one full turn every 4 s without end. animPlayOrPause reads its isPaused to
     * tell a resume from a first start.
     */
    private val hearIconAnim: ObjectAnimator by lazy(LazyThreadSafetyMode.NONE) {
        ObjectAnimator.ofFloat(
            findViewById<FrescoImageView>(R.id.hearIcon),"rotation", 0f, 360f
        ).apply {
            duration = 4000
            repeatCount = ObjectAnimator.INFINITE
            startDelay = 1000
        }
    }

    /**
     * The pivot is fixed at (90, 90) px before the animator is built, so the pointer swings 30
     * degrees around that point. It runs once for 1 s without repeating, which lets reverse()
     * swing it back.
     */
    private val pointerIvAnim: ObjectAnimator by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(R.id.pointerIv).pivotX = 90f
        findViewById<ImageView>(R.id.pointerIv).pivotY = 90f
        ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.pointerIv),"rotation", 0f, 30f
        ).apply {
            duration = 1000
        }
    }

    /**
     * One-shot 1 s timer that resumes the disc and the notes once it ends, matching the 1000 ms
     * pointer swing so the disc turns only after the pointer is in place. Unlike the other lazies,
     * it uses the default synchronized mode.
     */
    private val delayedResume by lazy {
        object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                hearIconAnim.resume()
                noteLeftAnim.resume()
                noteRightAnim.resume()
            }
        }
    }

    /**
     * The first block starts or resumes the turntable and the second pauses it; the Selector
     * chooses between them. If the disc is paused while the pointer is still swinging back, the
     * pointer is reversed and everything resumes at once. If the pointer has settled, it swings in
     * first and the rest resumes 1 s later through delayedResume. If the disc is not paused, all
     * four animators are started from the beginning.
     */
    private val animPlayOrPause = Selector({
        if (hearIconAnim.isPaused) {
            if (pointerIvAnim.isRunning) {
                pointerIvAnim.reverse()
                hearIconAnim.resume()
                noteLeftAnim.resume()
                noteRightAnim.resume()
            } else {
                pointerIvAnim.start()
                delayedResume.start()
            }
        } else {
            pointerIvAnim.start()
            hearIconAnim.start()
            noteLeftAnim.start()
            noteRightAnim.start()
        }
    }, {
        // Swings the pointer back and pauses the rest, which keeps their current position so a
        // later resume continues from there.
        pointerIvAnim.reverse()
        hearIconAnim.pause()
        noteLeftAnim.pause()
        noteRightAnim.pause()
    })

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setImmersionStatue()
        HnStatusBarCompat.changeToLightStatusBar(this)
        setShowTitleBar(false)
        setSwipeBackEnable(false)
        addRelateStatusBar(findViewById(R.id.viewStatus))
        // Shows the loading state before the request goes out; a reload tap calls onReload, which
        // repeats the same fetch.
        findViewById<HnLoadingLayout>(R.id.loading).let {
            it.setEmptyText(HnUiUtils.getString(R.string.now_phonograph_info))
            it.setLoadViewState(HnLoadingLayout.Loading, it)
            it.setOnReloadListener(this)
        }
        initUserInfo()
        // 获取用户留声机信息
        mPhonographBiz.userPhonograph()
        // With its defaults, the call clears the pressed look and sets the ring progress to 0.
        updatePrvProgress()
        initUploadListener()
        initListener()
    }

    private fun initUserInfo() {
        findViewById<FrescoImageView>(R.id.hearIcon).setControllerDefStatic(HnUserControl.getInstance().userAvatar)
        // Only sex value 1 selects the boy artwork; every other value, including unknown, gets the
        // girl set.
        if (HnUserControl.getInstance().userSex == 1) {
            findViewById<RelativeLayout>(R.id.rootView).background =  resources.getDrawable(R.drawable.icon_boy_bg)
            findViewById<ImageView>(R.id.pointerIv).setImageResource(R.drawable.icon_pointer_boy)
            findViewById<ImageView>(R.id.noteLeft).setImageResource(R.drawable.icon_boy_yf_left)
            findViewById<ImageView>(R.id.noteRightOne).setImageResource(R.drawable.icon_boy_yf_right)
            findViewById<ImageView>(R.id.recordIv).setImageResource(R.drawable.icon_turntable_boy)
        } else {
            findViewById<RelativeLayout>(R.id.rootView).background =  resources.getDrawable(R.drawable.icon_girl_bg)
            findViewById<ImageView>(R.id.pointerIv).setImageResource(R.drawable.icon_pointer_girl)
            findViewById<ImageView>(R.id.noteLeft).setImageResource(R.drawable.icon_girl_yf_left)
            findViewById<ImageView>(R.id.noteRightOne).setImageResource(R.drawable.icon_girl_yf_right)
            findViewById<ImageView>(R.id.recordIv).setImageResource(R.drawable.icon_turntable_girl)
        }
    }

    /**
     * The defaults (not pressed, progress 0) make a bare call reset the ring.
     */
    private fun updatePrvProgress(status:Boolean = false, pro:Float = 0f) {
        findViewById<ProgressRecordView>(R.id.prv).apply {
            setPressing(status)
            setProgress(pro)
        }
    }

    private fun initUploadListener() {
        // Registers this screen as the upload listener. A successful upload sends the returned
        // key, with the current label text and mDuration, to updatePhonograph, and its outcome
        // arrives as "UPDATE_PHONOGRAPH".
        HnUpLoadControl.setUpStutaListener(object : HnUpLoadControl.UpStutaListener {
            override fun uploadSuccess(key: String?, messageInfo: MessageInfo?, type: Int) {
                if (isFinishing) {
                    return
                }
                try {
                    mPhonographBiz.updatePhonograph(findViewById<HaveAnimationText>(R.id.fadeInTextView).text.toString(), key, mDuration)
                } catch (e: Exception) {
                }
            }

            override fun uploadError(id: Int, errorMsg: String?, messageInfo: MessageInfo?) {
                if (isFinishing) {
                    return
                }
                // Closes the wait state opened by showDoing before the upload, then shows the
                // error text.
                done()
                HnToastUtils.showCenterToast(errorMsg)
            }

            override fun uploadProgress(progress: Int) {
            }
        })
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.backIv).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.rlProgres).setOnClickListener {
            // 防止一秒内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // Drops a click that comes within 1000 ms of the last accepted one, unless the view is
            // Checkable. The time is stored only for accepted clicks: clicks at 0, 800 and 1200 ms
            // leave the 800 ms one dropped and the 1200 ms one accepted.
            if (currentTimeMillis - it.lastClickTime <= 1000 && it !is Checkable) {
                return@setOnClickListener
            }
            it.lastClickTime = currentTimeMillis
            if (isFinishing) {
                return@setOnClickListener
            }
            // While the key "ROOM_FLOAT_SERVICE_BEAN" exists in Hawk storage, recording is refused
            // and only a toast is shown.
            if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN"))
                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_change_sound_sign))
            else {
                // A second tap during recording stops the recorder, which reports back through its
                // onStop callback.
                if (mRecordStatus) {
                    mAudioRecordUtils.stopRecord()
                } else {
                    startRecord()
                }
            }
        }

        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime <= 1000 && it !is Checkable) {
                return@setOnClickListener
            }
            it.lastClickTime = currentTimeMillis
            try {
                // Toggles on the player state: when audio is playing it stops playback, otherwise
                // it starts playing mVoiceUrl.
                if (MediaManager.isPlaying()) {// 暂停播放
                    stopPlayVoice()
                } else {// 播放音频
                    findViewById<TextView>(R.id.tvPlay).run {
                        setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_voice_record_pause2), null, null)
                        text = "暂停播放"
                    }
                    // Playback starts only when mVoiceUrl is non-empty; the pause label above is
                    // set either way.
                    this@PhonographActivity.takeIf {
                        !TextUtils.isEmpty(mVoiceUrl)
                    }?.let { activity ->
                        MediaManager.playSound(mVoiceUrl, {
                            activity.findViewById<TextView>(R.id.tvPlay).run {
                                setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_record_voice_play2), null, null)
                                text = "点击试听"
                            }
                            animPlayOrPause.setCurrentState(false)
                            updatePrvProgress()
                        }) {
                            animPlayOrPause.setCurrentState(true)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<TextView>(R.id.ivRerecord).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime <= 1000 && it !is Checkable) {
                return@setOnClickListener
            }
            it.lastClickTime = currentTimeMillis
            // Acts only while the button is visible, because haveVoice and the delete result
            // change its visibility.
            if(isFinishing || it.visibility != View.VISIBLE) return@setOnClickListener
            if (MediaManager.isPlaying()) {
                animPlayOrPause.setCurrentState(false)
            }
            // Returns to the record prompt with a zero duration and stops and releases any
            // playback; mVoiceUrl keeps its value until the next recording replaces it.
            mDuration = "0"
            mRecordStatus = false
            updatePrvProgress()
            haveNoVoice()
            MediaManager.pause()
            MediaManager.release()
            HnLogUtils.logMediaPlayRelease(this::class.java.simpleName)
        }

        findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime <= 1000 && it !is Checkable) {
                return@setOnClickListener
            }
            it.lastClickTime = currentTimeMillis
            if (isFinishing) return@setOnClickListener
            // Playback is stopped first so the player is free before a delete or an upload starts.
            stopPlayVoice()
            // A saved server clip is deleted after a confirm dialog; the result arrives as
            // "DELETE_PHONOGRAPH_DATA".
            if (mDeleteStatus) {
                CommDialog.newInstance(this)
                    .setTitleShow(false)
                    .setContent("确定要删除录音吗？")
                    .setClickTwoListener(object : CommDialog.TwoSelDialog {
                        override fun leftClick() {
                        }

                        override fun rightClick() {
                            mPhonographBiz.deletePhonograph()
                        }
                    })
                    .showDialog()
            }  else if (mVoiceUrl.isNullOrEmpty()) {
                // With no clip, a tip is shown; once it is dismissed, the recorder is stopped and
                // the record prompt is shown again.
                setTipDialog(HnUiUtils.getString(R.string.record_user_hint_tim2e), HnTipDialog.ICON_TYPE_FAIL, object : OnTipDismissListener {
                    override fun onTipDisMiss() {
                        mAudioRecordUtils.stopRecord()
                        haveNoVoice()
                    }
                })
            } else if (findViewById<HaveAnimationText>(R.id.fadeInTextView).text.toString().isEmpty()) {
                setTipDialog("留声机标签文本不能为空~", HnTipDialog.ICON_TYPE_FAIL)
            } else {
                // Opens the wait state and starts the upload of the local file; the outcome comes
                // to the listener set in initUploadListener.
                showDoing("", null)
                HnUpLoadControl.getTenSign(mVoiceUrl, 3, null)
            }
        }
    }

    internal fun stopPlayVoice() {
        // The turntable is stopped only if audio is actually playing; the play label and the
        // player release happen in every case.
        if (MediaManager.isPlaying()) {
            animPlayOrPause.setCurrentState(false)
        }
        findViewById<TextView>(R.id.tvPlay).run {
            setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_record_voice_play2), null, null)
            text = "点击试听"
        }
        MediaManager.pause()
        MediaManager.release()
        HnLogUtils.logMediaPlayRelease(this::class.java.simpleName)
    }

    internal fun startRecord() {
        // The turntable starts before the permission answer arrives, and any earlier request is
        // disposed, so only one subscription is live at a time.
        animPlayOrPause.setCurrentState(true)
        mDisposable?.dispose()
        mDisposable = RxPermissions(this)
            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (isFinishing) {
                    return@subscribe
                }
                // Recording starts only if all three permissions are granted; otherwise a dialog
                // lists their readable names, one per line, and points to settings.
                if (it) recordStart()
                else {
                    val showRequestPermissions = Permission.transformText(this, arrayListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    HnCheckPermissionUtil.getInstance().showToSettingDialog(this, getString(R.string.message_permission_rationale, TextUtils.join("\n", showRequestPermissions)))
                }
            }
    }

    private fun haveVoice(data: HnUserPhonographModel.DBean) {
        // Shows the play and finish group and hides every recording control, because a saved clip
        // is on screen.
        with(findViewById<LinearLayout>(R.id.bottomBtnGroup)) {
            visible(true)
            this@PhonographActivity.findViewById<TextView>(R.id.ivRerecord).invisible(false)
        }
        findViewById<RelativeLayout>(R.id.rlProgres).visible(false)
        findViewById<TextView>(R.id.durationTv).visible(false)
        findViewById<ProgressRecordView>(R.id.prv).visible(false)
        findViewById<FrameLayout>(R.id.fl).visible(false)
        findViewById<ImageView>(R.id.ivRecord).visible(false)
        // The listener returns true for an Enter key event, which consumes it; a null event
        // returns false.
        findViewById<HaveAnimationText>(R.id.fadeInTextView).setOnEditorActionListener { _, _, event ->
            event?.keyCode == KeyEvent.KEYCODE_ENTER
        }
        findViewById<TextView>(R.id.tvPlay).text = "点击试听"
        findViewById<HaveAnimationText>(R.id.fadeInTextView).setTextString(data.phonograph_text).startFadeInAnimation().setTextAnimationListener {
        }
        // Stores the server URL for playback and sets the delete flag, so the finish button now
        // asks to delete.
        mVoiceUrl = data.phonograph_voice_url
        mDeleteStatus = true
        // "pass" keeps the label editable and shows the delete icon. "wait" hides the finish
        // button and locks the label under the review text. Any other status shows the
        // failed-review text and locks the label, but still allows delete.
        when(data.phonograph_status) {
            "pass" -> {
                phonographIsPass = true
                findViewById<TextView>(R.id.checkState).run{ visibility = View.INVISIBLE }
                findViewById<TextView>(R.id.tvFinish).run {
                    visible(true)
                    text = ""
                    setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_clear_sound), null, null)
                }
                findViewById<HaveAnimationText>(R.id.fadeInTextView).isEnabled = true
            }
            "wait" -> {
                phonographIsPass = false
                findViewById<TextView>(R.id.checkState).run {
                    visibility = View.VISIBLE
                    text = "审核中"
                }
                findViewById<TextView>(R.id.tvFinish).invisible(false)
                findViewById<HaveAnimationText>(R.id.fadeInTextView).isEnabled = false
            }
            else -> {
                phonographIsPass = false
                findViewById<TextView>(R.id.checkState).run {
                    visibility = View.VISIBLE
                    text = "审核不通过"
                }
                findViewById<TextView>(R.id.tvFinish).visible(true)
                findViewById<TextView>(R.id.tvFinish).run {
                    text = ""
                    setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_clear_sound), null, null)
                }
                findViewById<HaveAnimationText>(R.id.fadeInTextView).isEnabled = false
            }
        }
    }

    /**
     * Restores the record prompt: it hides the play and finish group and hides the ring and frame
     * until the recorder sends its first update.
     */
    internal fun haveNoVoice() {
        with(findViewById<LinearLayout>(R.id.bottomBtnGroup)) {
            visible(false)
        }
        findViewById<RelativeLayout>(R.id.rlProgres).visible(true)
        findViewById<ImageView>(R.id.ivRecord).run {
            visible(true)
            setImageResource(R.drawable.icon_voice_record_dialog_pause)
        }
        findViewById<TextView>(R.id.durationTv).run {
            visible(true)
            text = "添加6s-15s的语音"
        }
        findViewById<ProgressRecordView>(R.id.prv).visible(false)
        findViewById<FrameLayout>(R.id.fl).visible(false)
    }

    /**
     * Created on first use. Its callbacks return early once the screen is finishing, except
     * onError, which closes the screen itself.
     */
    private val mAudioRecordUtils by lazy(LazyThreadSafetyMode.NONE) {
        AudioRecoderUtils().apply {
            setOnAudioStatusUpdateListener(object : AudioRecoderUtils.OnAudioStatusUpdateListener {
                override fun onUpdate(db: Double, time: Long) {
                    if (isFinishing) {
                        return
                    }
                    "onUpdate:db=$db，time=$time".logE("PhonographActivity")
                    with(findViewById<TextView>(R.id.durationTv)) {
                        visible(true)
                        // Shows whole seconds, because Long division truncates: 7500 ms shows 7s.
                        text = "点击结束录制(${time / 1000}s)"
                    }

                    with(findViewById<FrameLayout>(R.id.fl)) {
                        visible(true)
                    }
                    with(findViewById<ImageView>(R.id.ivRecord)) {
                        visible(true)
                        setImageResource(R.drawable.icon_voice_record_dialog_recording)
                    }

                    with(findViewById<ProgressRecordView>(R.id.prv)) {
                        visible(true)
                        setPressing(true)
                        // Progress equals seconds times 24, so 7.5 s gives 180 and 15 s gives 360.
                        setProgress(time / 1000f * 12 * 2)
                    }
                    // Stops the recorder itself once the clip passes 15000 ms, so a clip cannot
                    // run much past the 15 s limit.
                    if (time > 15 * 1000) {
                        stopRecord()
                    }
                }

                override fun onStop(time: Long, filePath: String?) {
                    if (isFinishing) {
                        return
                    }
                    // Stores the file path and whole seconds, and clears both flags, so a later
                    // finish tap uploads this file instead of deleting the saved clip.
                    mVoiceUrl = filePath
                    mDuration = "${time / 1000}"
                    "onStop:filePath=$filePath，time=$time".logE("PhonographActivity")
                    mRecordStatus = false
                    mDeleteStatus = false
                    // Keeps only clips longer than 6000 ms: exactly 6000 ms is rejected with a
                    // hint and a return to the prompt, while 6900 ms is kept with mDuration "6".
                    if (time > 6 * 1000)
                        recordStop()
                    else {
                        animPlayOrPause.setCurrentState(false)
                        HnUiUtils.getString(R.string.record_user_hint_tim2e)?.toast()
                        haveNoVoice()
                    }
                }

                // Clears the recording flag, shows a toast and closes the screen.
                override fun onError() {
                    mRecordStatus = false
                    "出错啦，请稍后再试~".toast()
                    finish()
                }
            })
        }
    }

    private fun recordStart() {
        if (isFinishing) {
            return
        }
        mRecordStatus = true
        mAudioRecordUtils.startRecord(this)
        // Hides play and finish while recording, so neither can act on a clip that is half
        // written.
        with(findViewById<LinearLayout>(R.id.bottomBtnGroup)) {
            visible(false)
        }
    }

    /**
     * Switches to the review layout after a valid recording; since onStop cleared mDeleteStatus,
     * the finish button here uploads.
     */
    internal fun recordStop() {
        animPlayOrPause.setCurrentState(false)
        findViewById<ImageView>(R.id.ivRecord).visible(false)
        findViewById<ProgressRecordView>(R.id.prv).visible(false)
        findViewById<FrameLayout>(R.id.fl).visible(false)
        findViewById<TextView>(R.id.durationTv).visible(false)
        findViewById<LinearLayout>(R.id.bottomBtnGroup).visible(true)
        findViewById<TextView>(R.id.tvPlay).run {
            setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_voice_record_dialog_play_play), null, null)
            text = "点击试听"
        }
        findViewById<TextView>(R.id.tvFinish).run {
            visible(true)
            setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.icon_record_voice_finish2), null, null)
            text = "完成"
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the screen pauses; the permission subscription is disposed only
        // if the screen is finishing.
        MediaManager.pause()
        if (isFinishing) {
            if (mDisposable != null && !mDisposable!!.isDisposed) {
                mDisposable!!.dispose()
            }
        }
    }

    /**
     * Releases the player and stops the recorder every time the screen leaves view, so neither one
     * keeps running in the background.
     */
    override fun onStop() {
        super.onStop()
        HnLogUtils.logMediaPlayRelease(this::class.java.simpleName)
        MediaManager.release()
        mAudioRecordUtils.stopRecord()
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing) {
            return
        }
        // Closes the wait state first, whatever the result type.
        done()
        if ("UPDATE_PHONOGRAPH" == type) {
            // After the success tip is dismissed, posts the URL and duration as sticky data on
            // "UPDATE_VOICE_SIGN", then closes the screen; the post is skipped when mVoiceUrl is
            // null.
            setTipDialog(HnUiUtils.getString(R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, object : OnTipDismissListener {
                override fun onTipDisMiss() {
                    if (isFinishing) {
                        return
                    }
                    mVoiceUrl?.let {
                        LiveDataBus.with<VoiceSignUpdateModel>("UPDATE_VOICE_SIGN").postStickData(VoiceSignUpdateModel(it, mDuration))
                    }
                    finish()
                }
            })
        } else if ("DELETE_PHONOGRAPH_DATA" == type) {
            // After a delete, resets to an empty record prompt with an editable label and no
            // review state.
            findViewById<HaveAnimationText>(R.id.fadeInTextView).isEnabled = true
            mDeleteStatus = false
            mDuration = "0"
            phonographIsPass = false
            findViewById<TextView>(R.id.checkState).run { visibility = View.INVISIBLE }
            haveNoVoice()
            findViewById<TextView>(R.id.ivRerecord).invisible(true)
        } else if ("USER_PHONOGRAPH" == type) {
            if (obj is HnUserPhonographModel) {
                userPhonographData = obj
                findViewById<HnLoadingLayout>(R.id.loading).setLoadViewState(HnLoadingLayout.Success, findViewById<HnLoadingLayout>(R.id.loading))
                // An empty voice URL means there is nothing saved yet, so the record prompt is
                // shown.
                if (obj.d.phonograph_voice_url.isEmpty()) {
                    haveNoVoice()
                } else {
                    haveVoice(obj.d)
                }
                /**
                 * 查看示例
                 */
                if (obj.d.sample_user_voice_url.isNullOrEmpty()) {
                    // The view-example link appears only when the sample has a voice URL; its
                    // dialog shows the sample user's name, number, text, voice and avatar.
                    findViewById<AppCompatTextView>(R.id.viewExamplesTv).visible(false)
                } else {
                    findViewById<AppCompatTextView>(R.id.viewExamplesTv).visible(true)
                    val activity = this@PhonographActivity
                    findViewById<AppCompatTextView>(R.id.viewExamplesTv).setOnClickListener {
                        if (userPhonographData != null) {
                            PhonographDialog.getInstance(obj.d.sample_user_nickname
                                , obj.d.sample_user_number
                                , false
                                , obj.d.sample_user_text
                                , obj.d.sample_user_voice_url
                                , ""
                                , obj.d.sample_user_avatar
                            ).show(activity.supportFragmentManager)
                        }
                    }
                }
            } else {
                // Any other result object is treated as no data and shows the empty state.
                findViewById<HnLoadingLayout>(R.id.loading).setLoadViewState(HnLoadingLayout.Empty, findViewById<HnLoadingLayout>(R.id.loading))
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) {
            return
        }
        done()
        // An upload save failure shows the message; a load failure shows the error state with
        // reload. Other failures, such as a delete, only close the wait state.
        if ("UPDATE_PHONOGRAPH" == type) {
            setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL)
        } else if ("USER_PHONOGRAPH" == type) {
            findViewById<HnLoadingLayout>(R.id.loading).setLoadViewState(HnLoadingLayout.Error, findViewById<HnLoadingLayout>(R.id.loading))
        }
    }

    override fun requesting() {
    }

    override fun onReload(v: View?) {
        // Repeats the initial fetch; its result goes through the same "USER_PHONOGRAPH" branch.
        mPhonographBiz.userPhonograph()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every animator and the timer before the views go away; an animator never used
        // before is created here by its first access.
        pointerIvAnim.cancel()
        noteLeftAnim.cancel()
        noteRightAnim.cancel()
        hearIconAnim.cancel()
        delayedResume.cancel()
        MediaManager.release()
    }
}
