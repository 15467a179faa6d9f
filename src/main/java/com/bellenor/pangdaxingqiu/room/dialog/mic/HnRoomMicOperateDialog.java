/*
 * Builds a bottom sheet of seat actions from three launch values and reports the tapped row to a
 * listener, then dismisses itself. onCreateDialog derives isOpen and isStartTimer from the
 * arguments, labels the lock and timer rows to match, and hides the clear row unless it is
 * allowed. onViewClicked passes those same flags out, so the caller knows which way each toggle
 * goes without reading the seat state again. The cancel row, and every row when no listener is
 * set, only dismisses.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bellenor.pangdaxingqiu.R;

/**
 * 房主/管理员点击空麦位的操作弹窗：锁麦/解锁、麦位管理（抱人上麦或排麦管理）、定时、清空心动值、取消
 */
public class HnRoomMicOperateDialog extends AppCompatDialogFragment {

    private static HnRoomMicOperateDialog dialog;
    /**
     * Captured in onCreate; onCreateDialog inflates the layout and reads the display width through
     * it.
     */
    private Activity mActivity;
    private OnItemClickListener mListener;
    /**
     * 麦位当前开放（不是 "N"）时，点锁麦是要锁上，需要二次确认
     */
    private boolean isOpen = true;
    /**
     * 没有在倒计时时点定时是开启定时
     */
    private boolean isStartTimer = true;

    /**
     * @param seatOpenFlg   麦位开关 "Y"/"N"
     * @param heartOpenFlg  房间心动值开关，"Y" 时可清空心动值
     * @param countDownTime 麦位倒计时秒数，大于 0 表示正在倒计时
     */
    public static HnRoomMicOperateDialog newInstance(String seatOpenFlg, String heartOpenFlg, int countDownTime) {
        dialog = new HnRoomMicOperateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("seatOpenFlg", seatOpenFlg);
        bundle.putString("heartOpenFlg", heartOpenFlg);
        // Stored under the key "time"; onCreateDialog reads it with a default of 0, so a missing
        // value means no countdown.
        bundle.putInt("time", countDownTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = View.inflate(mActivity, R.layout.dialog_room_mic_operate, null);
        TextView mTvLock = layout.findViewById(R.id.mTvLock);
        TextView mTvTimer = layout.findViewById(R.id.mTvTimer);
        TextView mTvClearHeartbeat = layout.findViewById(R.id.mTvClearHeartbeat);

        // Any value other than "N", including null, counts as open: "Y" or null shows the lock
        // label, and "N" shows the unlock label.
        isOpen = !"N".equals(getArguments().getString("seatOpenFlg"));
        mTvLock.setText(isOpen ? R.string.room_mic_lock : R.string.room_mic_unlock);
        // A value of zero or less means no countdown is running, so the row offers start; for
        // example, 30 shows stop and 0 shows start.
        isStartTimer = getArguments().getInt("time", 0) <= 0;
        mTvTimer.setText(isStartTimer ? R.string.start_countdown : R.string.stop_countdown);
        // Only exactly "Y" shows the clear row; null or any other value hides it, so its click
        // cannot fire.
        mTvClearHeartbeat.setVisibility("Y".equals(getArguments().getString("heartOpenFlg")) ? View.VISIBLE : View.GONE);

        // One handler serves all five rows; cancel matches no branch in onViewClicked, so it only
        // dismisses.
        View.OnClickListener click = this::onViewClicked;
        mTvLock.setOnClickListener(click);
        mTvTimer.setOnClickListener(click);
        mTvClearHeartbeat.setOnClickListener(click);
        layout.findViewById(R.id.mTvMicManage).setOnClickListener(click);
        layout.findViewById(R.id.mTvCancel).setOnClickListener(click);

        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(layout);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Setting the full display width together with bottom gravity makes the dialog span the
        // screen along its lower edge.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing any earlier transaction for this fragment before showing it again lets the
            // same instance be reshown; an exception is printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        // With no listener, every row just dismisses.
        if (mListener != null) {
            if (id == R.id.mTvLock) {
                // The lock and manage rows both call onClick and both pass isOpen as needConfirm;
                // only the first argument tells them apart.
                mListener.onClick(true, isOpen);
            } else if (id == R.id.mTvMicManage) {
                mListener.onClick(false, isOpen);
            } else if (id == R.id.mTvTimer) {
                mListener.onTimer(isStartTimer);
            } else if (id == R.id.mTvClearHeartbeat) {
                mListener.onClearHeartbeat();
            }
        }
        // Runs after every row, including cancel, and tolerates a state that has already been
        // saved.
        dismissAllowingStateLoss();
    }

    public HnRoomMicOperateDialog setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
        return dialog;
    }

    public interface OnItemClickListener {
        /**
         * @param isStart true 开启定时，false 取消定时
         */
        void onTimer(boolean isStart);

        void onClearHeartbeat();

        /**
         * @param isLock      true 点了锁麦/解锁，false 点了麦位管理
         * @param needConfirm 麦位开着（这次是锁上）
         */
        void onClick(boolean isLock, boolean needConfirm);
    }
}
