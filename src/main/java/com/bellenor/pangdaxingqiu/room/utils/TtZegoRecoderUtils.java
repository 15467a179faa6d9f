/*
 * Records the local microphone to an AAC file through the Zego Express engine's captured-data
 * recording. startRecord refuses while a room float bean is stored in Hawk or a voice call flag is
 * set; otherwise it opens the mic, mutes the speaker, publishes a stream and records the MAIN
 * channel to a new timestamped file. Engine results reach the listener only after setListener with
 * a non-null listener has logged into the "record_voice" room and installed the event handler. The
 * handler turns progress into onUpdate and the final state into onStop or onError. mDuration and
 * mVoicePath are shared between startRecord and those callbacks.
 */
package com.bellenor.pangdaxingqiu.room.utils;

import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.utils.FileUtils;

import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.constants.ZegoDataRecordState;
import im.zego.zegoexpress.constants.ZegoDataRecordType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordProgress;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TtZegoRecoderUtils {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static TtZegoRecoderUtils INSTANCE;
    /**
     * Last duration reported by the progress callback; it is passed to onStop and reset to 0 after
     * success or error.
     */
    private long mDuration = 0;
    /**
     * File being recorded, set on each startRecord and reported by onStop.
     */
    private String mVoicePath;

    public static TtZegoRecoderUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (TtZegoRecoderUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TtZegoRecoderUtils();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 录音监听
     */
    public interface OnAudioStatusListener {
        void onStop(long duration, String filePath);

        void onUpdate(long duration);

        void onError();
    }

    /**
     * 录音监听
     */
    public OnAudioStatusListener mListener;

    /**
     * A non-null listener logs into the "record_voice" room and installs the handler; null logs
     * out of that same room and removes the handler, so calls are meant to be paired.
     */
    public void setListener(OnAudioStatusListener listener) {
        this.mListener = listener;
        if (mListener != null) {
            TtZegoInit.getInstance().setLoginRoom("record_voice");
            TtZegoInit.getInstance().getZegoAudioRoom().setDataRecordEventHandler(new IZegoDataRecordEventHandler() {
                @Override
                public void onCapturedDataRecordStateUpdate(ZegoDataRecordState state, int errorCode, ZegoDataRecordConfig config, ZegoPublishChannel channel) {
                    super.onCapturedDataRecordStateUpdate(state, errorCode, config, channel);
                    // Success reports the last stored progress duration, not a value from config.
                    // Other states with errorCode 0 are ignored, so no callback fires for them.
                    if (ZegoDataRecordState.SUCCESS.equals(state)) {
                        if (mListener != null) {
                            mListener.onStop(mDuration, mVoicePath);
                        }
                        mDuration = 0;
                    } else if (errorCode != 0) {
                        if (mListener != null) {
                            mListener.onError();
                        }
                        mDuration = 0;
                    }
                }

                @Override
                public void onCapturedDataRecordProgressUpdate(ZegoDataRecordProgress progress, ZegoDataRecordConfig config, ZegoPublishChannel channel) {
                    super.onCapturedDataRecordProgressUpdate(progress, config, channel);
                    // Kept so the success branch can report it after progress stops arriving.
                    mDuration = progress.duration;
                    if (mListener != null) {
                        mListener.onUpdate(progress.duration);
                    }
                }
            });
        } else {
            TtZegoInit.getInstance().getZegoAudioRoom().logoutRoom("record_voice");
            TtZegoInit.getInstance().getZegoAudioRoom().setDataRecordEventHandler(null);
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // Stops recording before tearing down the publish started in startRecord.
        TtZegoInit.getInstance().getZegoAudioRoom().stopRecordingCapturedData(ZegoPublishChannel.MAIN);
        TtZegoInit.getInstance().stopPublishingStream();
    }

    /**
     * Returns false without touching the engine when either guard trips. Returns true once
     * recording has been requested, which does not mean it succeeded; failures arrive later
     * through onError.
     */
    public boolean startRecord() {
        if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_change_sound_sign));
            return false;
        }
        if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
            HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
            return false;
        }
        TtZegoInit.getInstance().getZegoAudioRoom().muteMicrophone(false);
        TtZegoInit.getInstance().getZegoAudioRoom().muteSpeaker(true);
        // The stream ID is "record_" plus the current user ID.
        TtZegoInit.getInstance().startPublishingStream("record_" + HnUserControl.getInstance().getUserId(), "");

        // Each start gets a fresh path, so earlier recordings are not overwritten unless two
        // starts fall within the same second.
        mVoicePath = getTempFilePath();
        ZegoDataRecordConfig config = new ZegoDataRecordConfig();
        config.filePath = mVoicePath;
        config.recordType = ZegoDataRecordType.ONLY_AUDIO;
        TtZegoInit.getInstance().getZegoAudioRoom().startRecordingCapturedData(config, ZegoPublishChannel.MAIN);
        return true;
    }

    /**
     * 获取临时文件路径
     */
    private String getTempFilePath() {
        // The result has the form <external files dir>/Record/record_tmp_yyyyMMdd_HH_mm_ss.aac.
        // The Record folder is created first if it does not exist.
        String path = String.format(Locale.getDefault(), "%s/Record/", HnUiUtils.getContext().getExternalFilesDir(null).getAbsolutePath());
        FileUtils.createOrExistsDir(path);
        String fileName = String.format(Locale.getDefault(), "record_tmp_%s",
                FileUtils.getNowString(new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE)));
        return String.format(Locale.getDefault(), "%s%s.aac", path, fileName);
    }
}
