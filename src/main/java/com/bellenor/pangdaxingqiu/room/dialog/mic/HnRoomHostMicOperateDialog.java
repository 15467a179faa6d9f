/*
 * Bottom sheet that gives the mic host a set of actions: a countdown toggle, an optional
 * heartbeat-clear row, stepping off the mic, and cancel. newInstance packs the heartbeat flag and
 * countdown time into the arguments. onCreateDialog reads them back to choose the timer label, the
 * isStart value and whether the clear row shows. Every click is forwarded to the listener set
 * through setOnItemClickListener, and then the sheet closes itself. ButterKnife binds the views in
 * onCreateDialog and releases them in onDestroyView.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class HnRoomHostMicOperateDialog extends AppCompatDialogFragment {

    /**
     * Assigned only in newInstance. setOnItemClickListener returns this field rather than the
     * receiver, so chaining gives back the instance most recently made by newInstance.
     */
    private static HnRoomHostMicOperateDialog dialog;
    private Activity mActivity;
    private Unbinder mUnbinder;
    @BindView(R.id.mTvTimer)
    TextView mTvTimer;
    private String mCloseHeart;
    @BindView(R.id.mTvClearHeartbeat)
    TextView mTvClearHeartbeat;
    private OnItemClickListener mListener;
    /**
     * Sent to onTimer on each timer click. It is true when the "time" argument was zero or below,
     * and false when a countdown was already running.
     */
    private boolean isStart = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * A positive time means a countdown is in progress. For example, time 30 gives the
     * stop_countdown label and isStart false, while time 0 gives start_countdown and isStart true.
     */
    public static HnRoomHostMicOperateDialog newInstance(String closeHeart,int time) {
        dialog = new HnRoomHostMicOperateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("closeHeart", closeHeart);
        bundle.putInt("time", time);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateDialog inflates the layout with it and reads the display
        // width from it.
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This needs the arguments bundle set by newInstance; a plain constructor call leaves
        // getArguments null.
        mCloseHeart = getArguments().getString("closeHeart");
        View layout = View.inflate(mActivity, R.layout.dialog_room_host_mic_operate, null);
        // Binding must happen before the lines below, which write to mTvTimer and
        // mTvClearHeartbeat.
        mUnbinder = ButterKnife.bind(this, layout);
        if (getArguments().getInt("time",0)>0){
            isStart = false;
            mTvTimer.setText(R.string.stop_countdown);
        }else {
            mTvTimer.setText(R.string.start_countdown);
            isStart = true;
        }
        // Only the exact string "Y" shows the clear row; null or any other value hides it.
        if ("Y".equals(mCloseHeart)) {
            mTvClearHeartbeat.setVisibility(View.VISIBLE);
        } else {
            mTvClearHeartbeat.setVisibility(View.GONE);
        }
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(layout);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams lp = window.getAttributes();
        // The window is stretched to the full display width so the bottom-gravity sheet spans the
        // screen edge to edge.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes((android.view.WindowManager.LayoutParams) lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first lets the same instance be shown again without an
            // already-added failure. Any exception is only logged, and the caller's tag is
            // replaced by the fixed "micOperate".
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "micOperate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mTvTimer, R.id.mTvClearHeartbeat, R.id.mTvDownMic, R.id.mTvCancel})
    public void onViewClicked(View view) {
        // mTvCancel has no case, so a cancel click only reaches the dismissal below.
        switch (view.getId()) {
            case R.id.mTvTimer:
                if (mListener != null) {
                    mListener.onTimer(isStart);
                }
                break;
            case R.id.mTvClearHeartbeat:
                if (mListener != null) {
                    mListener.onClearHeartbeat();
                }
                break;
            case R.id.mTvDownMic:
                if (mListener != null) {
                    mListener.onDownHostMic();
                }
                break;
        }
        // This runs after every click, including cancel. The state-loss variant avoids an
        // exception when the click lands after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    public HnRoomHostMicOperateDialog setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
        return dialog;
    }

    public interface OnItemClickListener {
        void onTimer(boolean isStart);

        void onClearHeartbeat();

        void onDownHostMic();
    }
}
