/*
 * Shows the heartbeat-mode renewal prompt in one of two layouts chosen by the boss flag, while the
 * device vibrates (if it can) and a ringtone plays. getInstance packs the flag, price and time
 * into a bundle; initView reads them, fills the text, then starts vibration and sound, and
 * onDestroy stops both. The ringtone is copied once from a raw resource to the external cache
 * directory because the Zego audio effect player is given a file path, and the raw resource ID
 * doubles as the effect ID used to start and stop it. A tap on confirm or close dismisses the
 * dialog, and confirm also reports the boss flag to the listener.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hn.library.control.HnAppConfigUtil;
import com.bellenor.pangdaxingqiu.HnApplication;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment;
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;

import im.zego.zegoexpress.ZegoAudioEffectPlayer;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerEventHandler;
import im.zego.zegoexpress.constants.ZegoAudioEffectPlayState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 心动模式 续费弹窗
 *
 */
public class HnHeartbeatRenewalDialog extends BaseDialogFragment {

    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.iv_confirm)
    ImageView mIvConfirm;
    @BindView(R.id.iv_call_text)
    ImageView mIvCallText;
    @BindView(R.id.iv_confirm_text)
    ImageView mIvConfirmText;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    private static final String BOSS_FIELD = "boss";
    private static final String PRICE_FIELD = "price";
    private static final String TIME_FIELD = "time";
    private OnConfirmListener mOnConfirmListener;
    /**
     * Stays false when there are no arguments; becomes true when arguments exist but lack the boss
     * key.
     */
    private boolean isBoss;
    private String mPrice, mTime;
    private Vibrator mVibrator;
    /**
     * Created lazily by playRingtone and dropped in stopRingtone.
     */
    private ZegoAudioEffectPlayer mZegoAudioEffectPlayer;

    private int mPlayCount = 0;

    public HnHeartbeatRenewalDialog() {}

    public HnHeartbeatRenewalDialog(DialogBuilder dialogBuilder) {
        super(dialogBuilder);
    }

    public static HnHeartbeatRenewalDialog getInstance(boolean isboss, String price, String time) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setResId(R.layout.dialog_heartbeat_renewal);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BOSS_FIELD, isboss);
        bundle.putString(PRICE_FIELD, price);
        bundle.putString(TIME_FIELD, time);
        dialogBuilder.setBundle(bundle);
        dialogBuilder.setMargin(16);
        dialogBuilder.setOutCancel(false);
        return new HnHeartbeatRenewalDialog(dialogBuilder);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to true, so a bundle without the key shows the boss layout.
            isBoss = bundle.getBoolean(BOSS_FIELD, true);
            mPrice = bundle.getString(PRICE_FIELD);
            mTime = bundle.getString(TIME_FIELD);
        }
        if (isBoss) {
            bossUi();
        } else {
            normalUi();
        }
        // Vibration and ringtone start on each initView; onDestroy is the only place that stops
        // them.
        startVibrator();
        playRingtone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVibrator();
        stopRingtone();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() !=null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 开启振动
     */
    private void startVibrator() {
        mVibrator = (Vibrator) getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (mVibrator.hasVibrator()) {
            // Pattern: wait 800 ms, vibrate 300 ms, pause 800 ms, vibrate 300 ms; repeat index -1
            // plays it once without looping.
            mVibrator.vibrate(new long[] {800, 300, 800, 300}, -1);
        }
    }

    private void stopVibrator() {
        // The null check makes a second call harmless and covers onDestroy when startVibrator
        // never ran.
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    private File getRingtoneFile() {
        return new File(getAppContext().getExternalCacheDir(), "music_heartbeat_ringtone.mp3");
    }

    private Context getAppContext() {
        // getContext is null once the fragment is detached, so the application context is used
        // instead.
        Context context = getContext();
        return context == null ? HnApplication.getAppContext() : context;
    }

    private void copyRingtoneFile() {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            File ringtoneFile = getRingtoneFile();
            inputStream = getAppContext().getResources().openRawResource(R.raw.music_heartbeat_ringtone);
            outputStream = new FileOutputStream(ringtoneFile);

            // 读取文件到byte数组
            int read = 0;
            byte[] bytes = new byte[1024];

            // read returns -1 at end of stream; only the count actually read is written, so a
            // final partial chunk of, say, 300 bytes writes 300, not 1024.
            while ((read = inputStream.read(bytes, 0, 1024)) != -1) {
                outputStream.write(bytes, 0, read);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failed close of one still lets the other
            // close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void playRingtone() {
        File ringtoneFile = getRingtoneFile();
        // Copies only when the file is missing, so after the first run the cached file is reused.
        if (!ringtoneFile.exists()) {
            copyRingtoneFile();
        }

        if (mZegoAudioEffectPlayer == null) {
            // The player comes from the shared Zego instance; its event handler ignores all state
            // updates.
            mZegoAudioEffectPlayer = TtZegoInit.getInstance().getZegoAudioRoom().createAudioEffectPlayer();
            mZegoAudioEffectPlayer.setEventHandler(new IZegoAudioEffectPlayerEventHandler() {
                @Override
                public void onAudioEffectPlayStateUpdate(ZegoAudioEffectPlayer audioEffectPlayer, int audioEffectID, ZegoAudioEffectPlayState state, int errorCode) {
                }
            });
        }

        // The raw resource ID is used as the audio effect ID, the same ID stopRingtone passes to
        // stop.
        mZegoAudioEffectPlayer.start(R.raw.music_heartbeat_ringtone, ringtoneFile.getAbsolutePath(), null);
    }

    private void stopRingtone() {
        if (mZegoAudioEffectPlayer != null) {
            mZegoAudioEffectPlayer.stop(R.raw.music_heartbeat_ringtone);
            // Clearing the reference means a later playRingtone would create a fresh player.
            mZegoAudioEffectPlayer = null;
        }
    }

    private void bossUi() {
        String time = mTime;
        String destext = String.format("心动时间还剩下最后%s，觉得TA还不错的话可以继续下单增加通话时长哦～", time);
        mTvDes.setText(getSubTextColorStr(destext, time));

        // E.g. price "100" gives "(100", then the configured diamond name, then ")".
        String pricetext = String.format("(%s%s)", mPrice, HnAppConfigUtil.getDiamondName());
        mTvPrice.setVisibility(View.VISIBLE);
        mTvPrice.setText(pricetext);

        mIvConfirmText.setVisibility(View.GONE);
    }

    private void normalUi() {
        String time = mTime;
        String destext = String.format("你的声音太好听了，老板又给你续单了。通话时长增加%s，继续聊天吧～", time);
        mTvDes.setText(getSubTextColorStr(destext, time));

        // The non-boss view hides the price and the call-text image and shows the confirm-text
        // image instead.
        mTvPrice.setVisibility(View.GONE);
        mIvCallText.setVisibility(View.GONE);
        mIvConfirmText.setVisibility(View.VISIBLE);
    }

    private SpannableString getSubTextColorStr(String contentText, String keyText) {
        SpannableString spannableString = new SpannableString(contentText);
        // Colors only the first occurrence of keyText; e.g. content "ab5cd" with key "5" spans
        // index 2 to 3, and EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
        // uncolored.
        int startIndex = contentText.indexOf(keyText);
        int endIndex = startIndex + keyText.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.heartbeat_alert_dialog_text_light_color)),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick({R.id.iv_confirm, R.id.iv_close})
    public void onViewClicked(View view) {
        // Dismisses first for either button; confirm then calls the listener if one was set, while
        // close does nothing more.
        dismissAllowingStateLoss();
        switch (view.getId()) {
            case R.id.iv_confirm:
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(isBoss);
                    return;
                }
                break;
            case R.id.iv_close:
                break;
            default:
                break;
        }
    }

    /**
     * Receives the boss flag so one handler can act on both layouts.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean isBoss);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }
}
