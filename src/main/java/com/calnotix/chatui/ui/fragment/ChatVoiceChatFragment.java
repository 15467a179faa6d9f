/*
 * Press-to-talk recording page. A touch listener on the record view drives an AudioRecoderUtils
 * instance. Its update callback shows elapsed whole seconds, and its stop callback forwards
 * recordings of at least one second to OnSendVoiceMsgListener. Lifting the finger above the view's
 * top edge, or a cancelled gesture, discards the recording instead of sending it. The recorder is
 * also cancelled when the view is destroyed.
 */
package com.calnotix.chatui.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calnotix.chatui.R;
import com.calnotix.chatui.ui.OnSendVoiceMsgListener;
import com.calnotix.chatui.util.AudioRecoderUtils;

/**
 * 私聊下方面板的语音页：按住录音，显示已录秒数，松手发送（不足 1 秒不发），滑出取消。
 */
public class ChatVoiceChatFragment extends Fragment {
    private OnSendVoiceMsgListener mOnSendVoiceMsgListener;
    /**
     * Created in onViewCreated, so it is null before the view exists; onDestroyView checks for
     * that.
     */
    private AudioRecoderUtils mRecorder;
    private TextView mTvTime;

    public void setOnSendVoiceMsgListener(OnSendVoiceMsgListener listener) {
        mOnSendVoiceMsgListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_voice, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTime = view.findViewById(R.id.mTvVoiceTime);
        View record = view.findViewById(R.id.mTvVoiceRecord);
        mRecorder = new AudioRecoderUtils();
        mRecorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Integer division truncates, so 2,900 ms is shown as 2 seconds.
                mTvTime.setText(time / 1000 + "″");
            }

            @Override
            public void onStop(long time, String filePath) {
                mTvTime.setText("");
                // Short recordings are not sent: 999 ms is dropped, while 1,500 ms is sent as 1
                // second.
                if (time < 1000) return;
                if (mOnSendVoiceMsgListener != null) mOnSendVoiceMsgListener.onSendVoiceMsg(time / 1000, filePath);
            }
        });
        record.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    mRecorder.startRecord(requireContext());
                    break;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    // getY is relative to the view, so a negative value means the finger was
                    // lifted above the view's top edge; that is treated as a slide-out cancel.
                    if (event.getY() < 0) {
                        mRecorder.cancelRecord();
                        mTvTime.setText("");
                    } else {
                        mRecorder.stopRecord();
                    }
                    break;
                // CANCEL arrives when a parent takes over the gesture; the recording is deleted
                // rather than sent.
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    mRecorder.cancelRecord();
                    mTvTime.setText("");
                    break;
                default:
                    break;
            }
            // Returning true consumes DOWN, so the matching UP or CANCEL is delivered to this
            // listener.
            return true;
        });
    }

    @Override
    public void onDestroyView() {
        // Stops and deletes any recording still running when the view goes away, which releases
        // the microphone and removes the polling timer.
        if (mRecorder != null) mRecorder.cancelRecord();
        super.onDestroyView();
    }
}
