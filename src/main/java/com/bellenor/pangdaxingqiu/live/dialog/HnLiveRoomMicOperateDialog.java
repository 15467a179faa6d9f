/*
 * Shows the room owner's mic-seat actions as a bottom dialog: lock or unlock, invite, start or
 * stop the timer, clear heartbeat, and cancel. newInstance stores the lock state, heartbeat flag
 * and timer value; onCreateDialog binds views through ButterKnife and uses those values to set
 * labels and visibility. Each tap goes through onViewClicked to the listener, and the dialog is
 * then dismissed. The binding made in onCreateDialog is released in onDestroyView.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bellenor.pangdaxingqiu.R;

/***
 * 房主-麦位管理（弹窗）
 */

public class HnLiveRoomMicOperateDialog extends AppCompatDialogFragment {

    /**
     * Holds the instance most recently built by newInstance. setOnItemClickListener returns this
     * static reference rather than this.
     */
    private static HnLiveRoomMicOperateDialog dialog;

    private Unbinder mUnbinder;
    private Activity mActivity;

    private String mCloseHeart;//是否显示清除心跳：Y 显示

    @BindView(R.id.mTvLockMic)
    TextView mTvLockMic;

    private String mIsLock;// 是否禁麦（Y 是，N 否）
    @BindView(R.id.mTvInvite)
    TextView mTvInvite;
    @BindView(R.id.mTvTimer)
    TextView mTvTimer;

    @BindView(R.id.mTvClearHeartbeat)
    TextView mTvClearHeartbeat;// 清除心跳

    /**
     * 定时麦
     */
    private boolean isStart = true; // 是否开始倒计时


    /**
     * Releases the ButterKnife binding, which sets the bound TextViews to null and removes their
     * click listeners.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * time is only tested for being above zero. A positive value means a countdown is running.
     */
    public static HnLiveRoomMicOperateDialog newInstance(String isLock, String closeHeart, int time) {
        dialog = new HnLiveRoomMicOperateDialog();
        Bundle args = new Bundle();
        args.putString("isLock", isLock);
        args.putString("closeHeart", closeHeart);
        args.putInt("time", time);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // There is no null check, so the dialog must be created through newInstance; without
        // arguments this throws NullPointerException.
        mIsLock = getArguments().getString("isLock");
        mCloseHeart = getArguments().getString("closeHeart");

        View view = View.inflate(mActivity, R.layout.dialog_live_room_mic_operate, null);
        // Binding must come before any mTv* field is used below, because the fields are null until
        // then.
        mUnbinder = ButterKnife.bind(HnLiveRoomMicOperateDialog.this, view);

        // For example, time 30 gives the stop label and isStart false, so a timer tap calls
        // onTimer(false); time 0 gives the start label and onTimer(true).
        int intTime = getArguments().getInt("time", 0);
        if (intTime > 0) {
            isStart = false;
            mTvTimer.setText(R.string.stop_countdown);
        } else {
            mTvTimer.setText(R.string.start_countdown);
            isStart = true;
        }

        if ("Y".equals(mCloseHeart)) {
            mTvClearHeartbeat.setVisibility(View.VISIBLE);
        } else {
            mTvClearHeartbeat.setVisibility(View.GONE);
        }

        // Only the exact value "N" shows the unlock label and hides invite. "Y", null or any other
        // value shows the lock label and the invite action.
        if ("N".equals(mIsLock)) {
            mTvLockMic.setText(R.string.open_lock_mic);
            mTvInvite.setVisibility(View.GONE);
        } else {
            mTvLockMic.setText(R.string.lock_mic);
            mTvInvite.setVisibility(View.VISIBLE);
        }

        // Same bottom-sheet setup as the other dialogs: the style, bottom gravity and full display
        // width.
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * The tag passed in is ignored and "micOperate" is always used. Exceptions are printed and
     * swallowed.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "micOperate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mTvLockMic, R.id.mTvInvite, R.id.mTvTimer, R.id.mTvClearHeartbeat, R.id.mTvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvLockMic: // 禁麦
                if (mListener != null) {
                    // The first argument true marks a lock action. The second is true unless
                    // mIsLock is "Y", so "N" or null sends (true, true) and "Y" sends (true,
                    // false).
                    mListener.onClick(true, !"Y".equals(mIsLock));
                }
                break;
            case R.id.mTvClearHeartbeat: // 清除心跳
                if (mListener != null) {
                    mListener.onClearHeartbeat();
                }
                break;
            case R.id.mTvInvite:
                if (mListener != null) {
                    // An invite sends (false, false), which the listener tells apart from a lock
                    // tap by the first argument.
                    mListener.onClick(false, false);
                }
                break;
            case R.id.mTvTimer:
                if (mListener != null) {
                    // Passes the state chosen at creation; it does not change after a tap because
                    // the dialog closes.
                    mListener.onTimer(isStart);
                }
                break;
            // Cancel only reaches the dismiss below.
            case R.id.mTvCancel:
                break;
        }

        // Every handled tap, cancel included, dismisses after calling the listener.
        dismissAllowingStateLoss();
    }

    private OnItemClickListener mListener;

    public HnLiveRoomMicOperateDialog setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
        return dialog;
    }

    public interface OnItemClickListener {
        /**
         * 点击事件
         */
        void onClick(boolean isLock, boolean isChecked);

        // 清除心跳
        void onClearHeartbeat();

        /**
         * isStart true asks to start a countdown, false asks to stop it.
         */
        void onTimer(boolean isStart);
    }
}
