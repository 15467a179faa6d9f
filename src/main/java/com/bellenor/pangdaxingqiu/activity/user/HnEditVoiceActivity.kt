/*
 * Lets the user record, play back, save or delete a voice signature that must run longer than 6
 * seconds, with recording stopped once it passes 30 seconds. actionStart passes the saved URL and
 * duration as extras, and onCreateNew uses them to choose between the haveVoice and haveNoVoice
 * layouts. mAudioRecordUtils drives the mic level and progress ring while recording, and its
 * onStop stores the file path and whole seconds. ivFinish then either deletes the saved signature
 * through mEditBiz or uploads the file through HnUpLoadControl. uploadSuccess forwards the key to
 * mEditBiz, and requestSuccess posts a sticky "UPDATE_VOICE_SIGN" event; mVoiceUrl, mDuration,
 * mRecordStatus and mDeleteStatus carry the state between these steps.
 */
package com.bellenor.pangdaxingqiu.activity.user

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.dialog.CommDialog
import com.hn.library.dialog.HnTipDialog
import com.hn.library.ext.getValue
import com.hn.library.ext.invisible
import com.hn.library.ext.logE
import com.hn.library.ext.makeParams
import com.hn.library.ext.onClick
import com.hn.library.ext.toast
import com.hn.library.ext.viewId
import com.hn.library.ext.visible
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.permission.HnCheckPermissionUtil
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.orhanobut.hawk.Hawk
import com.calnotix.chatui.HnUpLoadControl
import com.calnotix.chatui.enity.MessageInfo
import com.calnotix.chatui.util.AudioRecoderUtils
import com.calnotix.chatui.util.MediaManager
import com.calnotix.chatui.util.HnOnPreparedListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.permission.runtime.Permission
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnEditBiz
import com.bellenor.pangdaxingqiu.widget.voice.ProgressRecordView
import io.reactivex.disposables.Disposable
import kotlin.LazyThreadSafetyMode

/*
@Description 语音签名编辑
*/
class HnEditVoiceActivity : BaseActivity(), BaseRequestStateListener {
    /**
     * Intentionally empty: the progress dialog is opened by showDoing in the ivFinish handler
     * instead, and closed by done() in the result callbacks.
     */
    override fun requesting() = Unit

    private val tvDuration by viewId<TextView>(R.id.tvDuration)
    private val tvVoiceHint by viewId<TextView>(R.id.tvVoiceHint)
    private val tvBtnHint by viewId<TextView>(R.id.tvBtnHint)
    private val ivRerecord by viewId<ImageView>(R.id.ivRerecord)
    private val ivPlay by viewId<ImageView>(R.id.ivPlay)
    private val ivFinish by viewId<ImageView>(R.id.ivFinish)
    private val ivBack by viewId<ImageView>(R.id.ivBack)
    private val ivRecord by viewId<ImageView>(R.id.ivRecord)
    private val llBottomBtnGroup by viewId<LinearLayout>(R.id.llBottomBtnGroup)
    private val ivMicPhone by viewId<ImageView>(R.id.ivMicPhone)
    /**
     * Both writers scale progress so that a full pass reaches 360: recording adds 12 per second,
     * and playback animates from 0 to 360.
     */
    private val prv by viewId<ProgressRecordView>(R.id.prv)

    /**
     * True from recordStart until onStop, onError or a rerecord tap. ivRecord uses it to decide
     * whether a tap starts or stops recording.
     */
    internal var mRecordStatus = false
    /**
     * True only while the shown voice is the saved one passed in. It makes ivFinish delete instead
     * of upload, and is cleared when a new recording stops or a delete succeeds.
     */
    internal var mDeleteStatus = false
    /**
     * Extras are read with a safe cast, so a missing or non-String value becomes "" and the screen
     * opens in the no-voice layout.
     */
    private val _voiceUrl: String by lazy(LazyThreadSafetyMode.NONE) {
        (intent?.extras?.get(PARAM_URL) as? String) ?: ""
    }
    private val _duration: String by lazy(LazyThreadSafetyMode.NONE) {
        (intent?.extras?.get(PARAM_DURATION) as? String) ?: ""
    }

    /**
     * Starts as the saved URL and is replaced by the local file path in onStop. Playback, upload
     * and the posted update event all use this value.
     */
    internal var mVoiceUrl: String? = null
    /**
     * Whole seconds kept as a string. It is shown with an "s" suffix and, when converted with
     * toLong, sets the playback animation length.
     */
    internal var mDuration: String = ""

    override fun onCreateNew(savedInstanceState: Bundle?) {
        mVoiceUrl = _voiceUrl
        mDuration = _duration
        setMainColorTitleBar()
        setImmersionStatue()
        setShowTitleBar(false)
        mDeleteStatus = !mVoiceUrl.isNullOrEmpty()
        if (mDeleteStatus) {
            haveVoice()
        } else {
            haveNoVoice()
        }
        // Start with an empty ring that is not in the pressing state, matching the default
        // arguments of updatePrvProgress.
        updatePrvProgress()
        initUploadListener()
        initListener()
    }

    internal fun updatePrvProgress(status: Boolean = false, pro: Float = 0f) {
        prv.apply {
            setPressing(status)
            setProgress(pro)
        }
    }

    private fun initUploadListener() {
        // uploadSuccess saves the uploaded key together with the current mDuration through
        // mEditBiz. That request's outcome then arrives in requestSuccess or requestFail.
        HnUpLoadControl.setUpStutaListener(object : HnUpLoadControl.UpStutaListener {
            override fun uploadSuccess(key: String?, messageInfo: MessageInfo?, type: Int) {
                if (isFinishing) return
                try {
                    // Exceptions here are swallowed. In that case done() is not called from this
                    // path, so the dialog opened by showDoing stays open.
                    mEditBiz.editUserVoice(key, mDuration)
                } catch (e: Exception) {
                }
            }

            override fun uploadError(code: Int, msg: String?, messageInfo: MessageInfo?) {
                if (isFinishing) return
                // Closes the dialog opened by showDoing before the upload and shows the error
                // message centred.
                done()
                HnToastUtils.showCenterToast(msg)
            }

            override fun uploadProgress(progress: Int) {
            }
        })
    }

    private fun initListener() {
        ivBack.onClick {
            finish()
        }

        // A tap toggles playback: it stops when MediaManager reports playing, and otherwise starts
        // from mVoiceUrl.
        ivPlay.onClick { iv ->
            try {
                if (MediaManager.isPlaying()) {
                    stopPlayVoice()
                } else {
                    (iv.tag as? ValueAnimator)?.cancel()
                    ivPlay.setImageResource(R.drawable.icon_voice_record_pause)
                    // The pause icon is set before this check, so an empty URL leaves the pause
                    // icon showing without starting any sound.
                    takeIf { !mVoiceUrl.isNullOrEmpty() }
                        ?.run {
                            MediaManager.playSound(mVoiceUrl, MediaPlayer.OnCompletionListener {
                                ivPlay.setImageResource(R.drawable.icon_record_voice_play)
                                updatePrvProgress()
                                iv.tag = null
                            }, HnOnPreparedListener {
                                // The animator starts only once the player reports prepared. Its
                                // length is seconds × 1000, so "10" sweeps 0→360 over 10000 ms.
                                if (mDuration.isNotEmpty()) {
                                    ObjectAnimator.ofInt(0, 360).apply {
                                        repeatCount = 0
                                        duration = mDuration.toLong() * 1000
                                        interpolator = LinearInterpolator()
                                        addUpdateListener { animation ->
                                            animation.animatedValue.toString().logE("HnEditVoiceActivity")
                                            updatePrvProgress(true, animation.animatedValue as Int / 1f)
                                        }
                                        addListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                updatePrvProgress()
                                                iv.tag = null
                                            }
                                        })
                                        start()
                                        // Stored in the tag so that stopPlayVoice and the next tap
                                        // can cancel it. Completion or the animation end clears
                                        // the tag.
                                        iv.tag = this
                                    }
                                }
                            })
                        }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ivRecord.onClick {
            if (isFinishing) return@onClick
            // While "ROOM_FLOAT_SERVICE_BEAN" is stored in Hawk, recording is refused with the
            // exit_room_can_change_sound_sign toast.
            if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_change_sound_sign))
            } else {
                if (mRecordStatus) {
                    mAudioRecordUtils.stopRecord()
                } else {
                    startRecord()
                }
            }
        }

        ivRerecord.onClick {
            // Ignored while the button is hidden. Otherwise it resets the duration, the ring and
            // the layout, and releases the player; mVoiceUrl and mDeleteStatus are left as they
            // are.
            if (isFinishing || it.visibility != View.VISIBLE) return@onClick
            mDuration = "0"
            mRecordStatus = false
            updatePrvProgress()
            haveNoVoice()
            MediaManager.pause()
            MediaManager.release()
            HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
        }

        ivFinish.onClick {
            if (isFinishing) return@onClick
            stopPlayVoice()
            // With the saved voice shown, the confirm dialog's right button requests deletion,
            // which is handled under DeleteUserVoiceSign in requestSuccess.
            if (mDeleteStatus) {
                CommDialog.newInstance(this@HnEditVoiceActivity)
                    .setTitleShow(false)
                    .setContent("确定要删除录音吗？")
                    .setClickTwoListener(object : CommDialog.TwoSelDialog {
                        override fun leftClick() {
                        }

                        override fun rightClick() {
                            mEditBiz.deleteUserVoiceSign()
                        }
                    }).showDialog()
            } else {
                // Nothing recorded yet: shows the minimum-time tip, and when it is dismissed stops
                // the recorder and restores the record layout.
                if (mVoiceUrl.isNullOrEmpty()) {
                    setTipDialog(HnUiUtils.getString(R.string.record_user_hint_time), HnTipDialog.ICON_TYPE_FAIL, object : BaseActivity.OnTipDismissListener {
                        override fun onTipDisMiss() {
                            mAudioRecordUtils.stopRecord()
                            haveNoVoice()
                        }
                    })
                } else {
                    // Opens the progress dialog and hands the current mVoiceUrl to
                    // HnUpLoadControl.getTenSign.
                    showDoing("", null)
                    HnUpLoadControl.getTenSign(mVoiceUrl, 3, null)
                }
            }
        }
    }

    /**
     * Resets the mic level, the play icon and the ring animator, then pauses and releases the
     * shared MediaManager player. ivFinish calls it before deleting or uploading.
     */
    internal fun stopPlayVoice() {
        ivMicPhone.drawable?.setLevel(0)
        ivPlay.setImageResource(R.drawable.icon_record_voice_play)
        ((ivPlay?.tag) as? ValueAnimator)?.cancel()
        MediaManager.pause()
        MediaManager.release()
        HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
    }

    /**
     * Created on first use. onStop also calls stopRecord on it, so it gets built even when nothing
     * was ever recorded.
     */
    private val mAudioRecordUtils by lazy(LazyThreadSafetyMode.NONE) {
        AudioRecoderUtils().apply {
            setOnAudioStatusUpdateListener(object : AudioRecoderUtils.OnAudioStatusUpdateListener {
                override fun onUpdate(db: Double, time: Long) {
                    if (isFinishing) return
                    "onUpdate:db=$db，time=$time".logE("HnEditVoiceActivity")
                    ivMicPhone.drawable?.let {
                        // The level rises linearly with db: 0 dB gives 3000 and 50 dB gives 3000 +
                        // 3000 = 6000.
                        it.level = (3000 + 6000 * db / 100).toInt()
                    }
                    // Integer division yields whole seconds, so 7900 ms shows as 7″.
                    tvDuration.text = "${time / 1000}″"
                    prv.apply {
                        setPressing(true)
                        // 12 units per second, so 15000 ms gives 180 and 30000 ms reaches the full
                        // 360.
                        setProgress(time / 1000f * 12)
                    }
                    // 录音最长 30 秒
                    if (time > 30000) {
                        stopRecord()
                    }
                }

                override fun onStop(time: Long, filePath: String?) {
                    if (isFinishing) return
                    // The local path replaces any saved URL, so ivFinish uploads this file. The
                    // duration is truncated, so 7900 ms is stored as "7".
                    mVoiceUrl = filePath
                    mDuration = "${time / 1000}"
                    "onStop:filePath=$filePath，time=$time".logE("HnEditVoiceActivity")
                    mRecordStatus = false
                    // Cleared so that ivFinish now uploads the new recording instead of offering
                    // to delete.
                    mDeleteStatus = false
                    // The recording must be longer than 6000 ms; exactly 6000 is rejected. A
                    // rejected recording shows the hint and resets the layout, while mVoiceUrl
                    // keeps the short file's path.
                    if (time > 6000) {
                        recordStop()
                    } else {
                        HnUiUtils.getString(R.string.record_user_hint_time)?.toast()
                        haveNoVoice()
                    }
                }

                // Any recorder error ends the screen after a toast.
                override fun onError() {
                    mRecordStatus = false
                    "出错啦，请稍后再试~".toast()
                    finish()
                }
            })
        }
    }

    private fun startRecord() {
        // Disposes the previous permission request so that repeated taps do not stack
        // subscriptions.
        mDisposable?.dispose()
        mDisposable = RxPermissions(this)
            .request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                if (isFinishing) return@subscribe
                // RxPermissions emits true here only when all three permissions are granted;
                // otherwise the settings dialog lists their readable names, one per line.
                if (it) {
                    recordStart()
                } else {
                    HnCheckPermissionUtil.getInstance().showToSettingDialog(
                        this,
                        getString(
                            R.string.message_permission_rationale,
                            TextUtils.join(
                                "\n",
                                Permission.transformText(
                                    this,
                                    arrayListOf(
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                )
                            )
                        )
                    )
                }
            }
    }

    /**
     * Results come back to this activity through setListener and are told apart by comparing the
     * type against EditVoice and DeleteUserVoiceSign.
     */
    private val mEditBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnEditBiz(this).apply {
            setListener(this@HnEditVoiceActivity)
        }
    }

    /**
     * Layout for an existing saved signature: the bottom buttons are shown and ivFinish carries
     * the delete icon.
     */
    private fun haveVoice() {
        llBottomBtnGroup.visible(true)
        ivRecord.visible(false)
        ivFinish.visible(true)
        ivFinish.setImageResource(R.drawable.icon_record_voice_delete)
        tvBtnHint.text = "点击试听"
        tvVoiceHint.invisible(false)
        tvDuration.text = "${mDuration}s"
        ivRerecord.invisible(false)
    }

    /**
     * Layout for recording a new voice. The duration text reads mDuration, so it shows "0s" after
     * a reset or delete.
     */
    internal fun haveNoVoice() {
        ivMicPhone.drawable?.setLevel(0)
        llBottomBtnGroup.visible(false)
        ivRecord.visible(true)
        ivRecord.setImageResource(R.drawable.icon_record_voice_pause)
        tvBtnHint.text = "点击录制"
        tvVoiceHint.invisible(true)
        tvDuration.text = "${mDuration}s"
    }

    /**
     * The flag is set before recording starts so that the next ivRecord tap stops the recording.
     */
    private fun recordStart() {
        if (isFinishing) return
        mRecordStatus = true
        mAudioRecordUtils.startRecord(this)
        llBottomBtnGroup.visible(false)
        ivRecord.visible(true)
        ivRecord.setImageResource(R.drawable.icon_record_voice_pause)
        tvBtnHint.text = "点击停止"
        tvDuration.invisible(true)
        tvVoiceHint.invisible(true)
    }

    /**
     * Shows the playback controls with ivFinish carrying the finish icon. mDeleteStatus is already
     * false at this point, so ivFinish will upload.
     */
    internal fun recordStop() {
        llBottomBtnGroup.visible(true)
        ivRecord.visible(false)
        tvBtnHint.text = "点击试听"
        tvDuration.invisible(true)
        tvVoiceHint.invisible(true)
        ivFinish.visible(true)
        ivFinish.setImageResource(R.drawable.icon_record_voice_finish)
    }

    private var mDisposable: Disposable? = null
    /**
     * Playback pauses on every pause. The permission subscription is disposed only when the
     * activity is finishing.
     */
    override fun onPause() {
        super.onPause()
        MediaManager.pause()
        if (isFinishing) {
            mDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        }
    }

    /**
     * Each time the screen is hidden, the player is released and the recorder is told to stop.
     */
    override fun onStop() {
        super.onStop()
        HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
        MediaManager.release()
        mAudioRecordUtils.stopRecord()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_edit_voice
    }

    override fun getInitData() {
    }

    /**
     * done() closes the progress dialog first. EditVoice shows a success tip, then on dismiss
     * posts the path and duration and finishes. DeleteUserVoiceSign resets the screen, hides
     * rerecord and posts an empty URL with "0".
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing) return
        done()
        when (type) {
            mEditBiz.EditVoice -> setTipDialog(HnUiUtils.getString(R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, object : BaseActivity.OnTipDismissListener {
                override fun onTipDisMiss() {
                    if (isFinishing) return
                    mVoiceUrl?.apply {
                        LiveDataBus.with("UPDATE_VOICE_SIGN").postStickData(VoiceSignUpdateModel(this, mDuration))
                    }
                    finish()
                }
            })
            mEditBiz.DeleteUserVoiceSign -> {
                mDeleteStatus = false
                mDuration = "0"
                haveNoVoice()
                ivRerecord.invisible(true)
                LiveDataBus.with("UPDATE_VOICE_SIGN").postStickData(VoiceSignUpdateModel("", "0"))
            }
        }
    }

    /**
     * Only EditVoice failures show the message; a failed delete just closes the progress dialog.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) return
        done()
        when (type) {
            mEditBiz.EditVoice -> setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL)
        }
    }

    companion object {
        private const val PARAM_URL = "PARAM_URL"
        private const val PARAM_DURATION = "PARAM_DURATION"
        /**
         * Both values are added as String pairs through makeParams, which matches the as? String
         * reads in _voiceUrl and _duration.
         */
        fun actionStart(activity: Activity, voice_url: String, duration: String) {
            val intent = Intent(activity, HnEditVoiceActivity::class.java)
            arrayOf(PARAM_URL to voice_url, PARAM_DURATION to duration).forEach {
                intent.makeParams(it)
            }
            activity.startActivity(intent)
        }
    }
}
