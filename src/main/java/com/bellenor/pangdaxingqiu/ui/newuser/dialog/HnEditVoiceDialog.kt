/*
 * Shows a bottom dialog that records a short voice clip, plays it back and uploads it, then hands
 * the uploaded key and duration to the caller. getInstance packs the starting clip into arguments,
 * and initView reads them back and picks the empty or filled layout. A tap on the record area asks
 * for permissions, then drives AudioRecoderUtils, whose listener updates the duration, progress
 * ring and layout and drops clips of six seconds or less. Confirming hands mVoiceUrl to
 * HnUpLoadControl, whose listener closes the dialog and calls the callback. mVoiceUrl, mDuration
 * and mRecordStatus are shared by all these paths, and onDismiss tears down any request, recording
 * and playback still running.
 */
package com.bellenor.pangdaxingqiu.ui.newuser.dialog

import android.Manifest
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.ext.logE
import com.hn.library.ext.onClick
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.permission.HnCheckPermissionUtil
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.orhanobut.hawk.Hawk
import com.calnotix.chatui.HnUpLoadControl
import com.calnotix.chatui.enity.MessageInfo
import com.calnotix.chatui.util.AudioRecoderUtils
import com.calnotix.chatui.util.MediaManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.permission.runtime.Permission
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.widget.voice.ProgressRecordView
import io.reactivex.disposables.Disposable

class HnEditVoiceDialog : BaseDialogFragment {

    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        private const val PARAM_VOICE_URL = "PARAM_VOICE_URL"
        private const val PARAM_VOICE_DURATION = "PARAM_VOICE_DURATION"

        // voice_url and duration travel through the arguments Bundle and are read back in
        // initView, while block is stored in mRecordCompleteListener and later receives the upload
        // key and mDuration.
        fun getInstance(voice_url: String, duration: String, block: (String, String) -> Unit): HnEditVoiceDialog {
            val dialogBuilder = DialogBuilder()
                .setShowBottomEnable(true)
                .setHeight(278)
                .setOutCancel(false)
                .setResId(R.layout.dialog_voice_edit)
            val dialog = HnEditVoiceDialog(dialogBuilder)
            val argument = Bundle()
            argument.putString(PARAM_VOICE_URL, voice_url)
            argument.putString(PARAM_VOICE_DURATION, duration)
            dialog.arguments = argument
            dialog.mRecordCompleteListener = block
            return dialog
        }
    }

    internal lateinit var prv: ProgressRecordView

    internal lateinit var tvDuration: TextView
    private lateinit var ivRecord: ImageView
    private lateinit var tvRecordHint: TextView
    internal lateinit var tvPlay: TextView
    private lateinit var llRootNoVoice: LinearLayout
    private lateinit var llRootHaveVoice: LinearLayout
    /**
     * Only getInstance assigns this, so a dialog built through either constructor directly has no
     * callback set.
     */
    lateinit var mRecordCompleteListener: (String, String) -> Unit
    /**
     * Holds the local file path after a recording or the URL passed in, and an empty value means
     * there is no clip to play or upload.
     */
    internal var mVoiceUrl = ""
    /**
     * Whole seconds as text, for example "12".
     */
    internal var mDuration = ""
    /**
     * True from recordStart until onStop or onError, and it decides whether a tap on the record
     * area stops or starts recording.
     */
    internal var mRecordStatus = false
    private var mDisposable: Disposable? = null

    /**
     * Built on first use, which from this class is always on the UI thread, so no locking is
     * requested.
     */
    internal val mAudioRecordUtils: AudioRecoderUtils by lazy(LazyThreadSafetyMode.NONE) {
        AudioRecoderUtils().apply {
            setOnAudioStatusUpdateListener(object : AudioRecoderUtils.OnAudioStatusUpdateListener {
                override fun onUpdate(db: Double, time: Long) {
                    if (null == mActivity || mActivity.isFinishing) return
                    "onUpdate:db=$db，time=$time".logE("HnEditVoiceDialog")
                    // Progress grows by 12 per second, so time 5000 shows 5″ and progress 60, and
                    // at 30 s it reaches 360.
                    tvDuration.text = "${time / 1000}″"
                    updatePrvProgress(true, 12 * (time / 1000f))
                    // The check is strictly greater than 30000 ms, so recording stops on the first
                    // update past 30 s, and the result then arrives through onStop.
                    if (time > 30 * 1000) {
                        stopRecord()
                    }
                }

                override fun onStop(time: Long, filePath: String?) {
                    if (null == mActivity || mActivity.isFinishing) return
                    mVoiceUrl = filePath ?: ""
                    // Integer division truncates, so 6999 ms becomes "6".
                    mDuration = "${((time / 1000))}"
                    "onStop:filePath=$filePath，time=$time".logE("HnEditVoiceDialog")
                    mRecordStatus = false
                    // recordStop first shows the filled layout, and the short-clip branch below
                    // may switch back to the empty one.
                    recordStop()
                    // For example, 5500 ms clears mVoiceUrl, shows the hint and returns to the
                    // empty layout, while mDuration keeps "5".
                    if (time <= 6 * 1000) {
                        mVoiceUrl = ""
                        HnUiUtils.getString(R.string.record_user_hint_time)?.toast()
                        haveNoVoice()
                    }
                    // The default arguments clear the pressed state and reset progress to 0.
                    updatePrvProgress()
                }

                override fun onError() {
                    mRecordStatus = false
                    "出错啦，请稍后再试~".toast()
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    override fun initView(rootView: View?) {
        arguments?.let {
            mVoiceUrl = it.getString(PARAM_VOICE_URL, "")
            mDuration = it.getString(PARAM_VOICE_DURATION, "")
        }
        rootView?.run {
            findViewById<ImageView>(R.id.ivCancel).onClick {
                dismissAllowingStateLoss()
            }
            prv = findViewById(R.id.prv)
            llRootNoVoice = findViewById(R.id.llRootNoVoice)
            llRootHaveVoice = findViewById(R.id.llRootHaveVoice)
            tvDuration = findViewById(R.id.tvDuration)
            ivRecord = findViewById(R.id.ivRecord)
            tvRecordHint = findViewById(R.id.tvRecordHint)
            tvPlay = findViewById(R.id.tvPlay)
            initUploadListener()
            findViewById<RelativeLayout>(R.id.rlRecord).onClick {
                if (null == mActivity || mActivity.isFinishing) return@onClick
                // Recording is refused only because this key exists in Hawk, and its value is not
                // read.
                if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_change_sound_sign))
                } else {
                    // One control toggles both ways, so stopping goes through the utils and the
                    // outcome arrives in onStop.
                    if (mRecordStatus) {
                        mAudioRecordUtils.stopRecord()
                    } else {
                        startRecord()
                    }
                }
            }
            findViewById<TextView>(R.id.tvRecordAgain)?.onClick {
                if (null == mActivity || mActivity.isFinishing) return@onClick
                // Resets the counter and layout and stops any playback of the earlier clip.
                mDuration = "0"
                mRecordStatus = false
                updatePrvProgress()
                haveNoVoice()
                MediaManager.pause()
                MediaManager.release()
                HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
            }
            findViewById<TextView>(R.id.tvSure).onClick {
                if (null == mActivity || mActivity.isFinishing) return@onClick
                // Playback is stopped before an upload so the player is released first.
                stopPlayVoice()
                if (mVoiceUrl.isEmpty()) {
                    HnUiUtils.getString(R.string.record_user_hint_time).toast()
                    // With no clip this stops any running recording and shows the empty layout
                    // instead of uploading.
                    mAudioRecordUtils.stopRecord()
                    haveNoVoice()
                } else {
                    // The progress shown here is closed by done() in either upload callback, and
                    // type 3 is passed to getTenSign as is.
                    showDoing("", null)
                    HnUpLoadControl.getTenSign(mVoiceUrl, 3, null)
                }
            }
            // The layout depends only on whether a clip was passed in through the arguments.
            if (mVoiceUrl.isEmpty()) {
                haveNoVoice()
            } else {
                haveVoice()
            }
            initListener()
        }
    }

    private fun initUploadListener() {
        //上传服务器的状态监听;
        HnUpLoadControl.setUpStutaListener(object : HnUpLoadControl.UpStutaListener {
            override fun uploadSuccess(key: String?, messageInfo: MessageInfo?, type: Int) {
                if (null == mActivity || mActivity.isFinishing) return
                try {
                    // done() closes the progress view, the dialog is dismissed, and the callback
                    // fires only when a key came back, while any exception along the way is
                    // swallowed.
                    done()
                    dismissAllowingStateLoss()
                    key?.run {
                        mRecordCompleteListener(key, mDuration)
                    }
                } catch (e: Exception) {
                }
            }

            override fun uploadError(code: Int, msg: String?, messageInfo: MessageInfo?) {
                if (null == mActivity || mActivity.isFinishing) return
                // On failure the dialog stays open with its clip, so the user can confirm again.
                done()
                if (mActivity != null) {
                    HnToastUtils.showCenterToast(msg)
                }
            }

            override fun uploadProgress(progress: Int) {

            }
        })
    }

    /**
     * Does the same as setPlayingStop but resets the icon first.
     */
    internal fun stopPlayVoice() {
        tvPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_voice_record_dialog_play_play, 0, 0)
        MediaManager.pause()
        MediaManager.release()
        HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
    }

    private fun initListener() {
        tvPlay.onClick {
            // MediaManager's own playing state decides between stopping and starting, and the
            // completion listener puts the play icon back when the clip ends.
            if (mVoiceUrl.isEmpty()) return@onClick
            if (MediaManager.isPlaying()) {
                setPlayingStop()
            } else {
                tvPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_voice_record_dialog_play_pause, 0, 0)
                MediaManager.playSound(mVoiceUrl, MediaPlayer.OnCompletionListener {
                    setPlayingStop()

                })
            }
        }
    }

    internal fun setPlayingStop() {
        MediaManager.pause()
        MediaManager.release()
        HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
        tvPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_voice_record_dialog_play_play, 0, 0)
    }

    private fun haveVoice() {
        llRootNoVoice.visible(false)
        llRootHaveVoice.visible(true)
        tvDuration.text = "${mDuration}s"
    }

    internal fun haveNoVoice() {
        llRootNoVoice.visible(true)
        llRootHaveVoice.visible(false)
        tvDuration.text = "0s"
    }

    private fun updatePrvProgress(status: Boolean = false, pro: Float = 0f) {
        prv.setPressing(status)
        prv.setProgress(pro)
    }

    internal fun startRecord() {
        // Any earlier permission request still pending is disposed, so only one subscription is
        // live.
        mDisposable?.dispose()
        // RxPermissions emits a single value, which is true only when every listed permission is
        // granted.
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        mActivity?.run {
            mDisposable = RxPermissions(this@HnEditVoiceDialog).request(*permissions).subscribe { granted ->
                if (isFinishing) return@subscribe
                if (granted) {
                    recordStart()
                } else {
                    //拒绝;
                    val permissionList = Permission.transformText(this, arrayListOf<String>(*permissions))
                    HnCheckPermissionUtil.getInstance().showToSettingDialog(this, this@HnEditVoiceDialog.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionList)))
                }
            }
        }
    }

    private fun recordStart() {
        mActivity?.run {
            if (isFinishing) return
            llRootHaveVoice.visible(false)
            // The status is set before recording starts, so a tap during recording takes the stop
            // branch.
            mRecordStatus = true
            mAudioRecordUtils.startRecord(this)
            ivRecord.setImageResource(R.drawable.icon_voice_record_dialog_recording)
            tvRecordHint.text = "点击结束录制"
        }
    }

    /**
     * Called from onStop to show the filled layout and reset the record hint and both icons.
     */
    internal fun recordStop() {
        llRootNoVoice.visible(false)
        llRootHaveVoice.visible(true)
        tvDuration.text = "${mDuration}s"
        tvRecordHint.text = "点击录制"
        ivRecord.setImageResource(R.drawable.icon_voice_record_dialog_pause)
        tvPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_voice_record_dialog_play_play, 0, 0)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleanup runs on every dismissal, including after a successful upload. Touching
        // mAudioRecordUtils here creates it if it was never used.
        mDisposable?.dispose()
        mAudioRecordUtils.cancelRecord()
        setPlayingStop()
    }

}
