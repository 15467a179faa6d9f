/*
 * Builds a centred confirmation dialog for ending a PK early. It has two modes: asking the other
 * side yourself, or answering the other side's request. The "apply" flag and "step" number in the
 * fragment arguments pick the mode and the text. Callers create it with newInstance, attach a
 * listener with setOnClickListener, then call show. Either button passes the same apply flag back
 * to the listener and then dismisses the dialog.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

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
import androidx.fragment.app.FragmentTransaction;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomPkEarlyTerminationDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;

    private OnClickListener listener;

    /**
     * apply=true shows the text for asking the other side; false shows the text for answering
     * their request. The step is read later, and 3 is used when it is missing.
     */
    public static HnRoomPkEarlyTerminationDialog newInstance(boolean apply, int pkStep) {
        HnRoomPkEarlyTerminationDialog dialog = new HnRoomPkEarlyTerminationDialog();
        Bundle bundle=new Bundle();
        bundle.putBoolean("apply",apply);
        bundle.putInt("step",pkStep);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws ClassCastException. onCreateDialog
        // runs after onCreate, so it relies on mActivity already being set here.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View dialogView = View.inflate(mActivity, R.layout.dialog_room_pk_early_termination, null);
        TextView mTvTitle=dialogView.findViewById(R.id.mTvTitle);
        TextView mTvContent=dialogView.findViewById(R.id.mTvContent);
        TextView mTvRight=dialogView.findViewById(R.id.mTvRight);
        TextView mTvLeft=dialogView.findViewById(R.id.mTvLeft);
        // A missing "apply" argument counts as true, so the dialog falls back to the asking mode.
        boolean apply=getArguments().getBoolean("apply",true);
        if (apply){
            mTvTitle.setVisibility(View.GONE);
            // Step 1 asks to end the PK now and decide it by the current PK values. Step 2 asks to
            // end the penalty, using a string resource and a "sure" button. Any other step,
            // including the default 3, says that ending will drop the co-host link.
            int pkSetp=getArguments().getInt("step",3);
            if (pkSetp==1){
                mTvContent.setText("是否申请提前结束pk？\n提前结束将按照当前pk值定胜负");
                mTvRight.setText(R.string.pk_finish_over);
            }
            else if (pkSetp==2){
                mTvContent.setText(R.string.apply_finish_penalty_hint);
                mTvRight.setText(R.string.sure);
            }
            else {
                mTvContent.setText("是否申请提前结束pk？\n结束pk将断开连麦");
                mTvRight.setText(R.string.pk_finish_over);
            }
        }
        else {
            // Answering mode shows the title and relabels both buttons as agree and refuse; the
            // content text follows the same three step cases.
            mTvTitle.setVisibility(View.VISIBLE);
            mTvRight.setText(R.string.agree);
            mTvLeft.setText(R.string.refuse);
            int pkSetp=getArguments().getInt("step",3);
            if (pkSetp==1){
                mTvTitle.setText("对方申请提前结束pk");
                mTvContent.setText("提前结束将按照当前pk值定胜负");
            }
            else if (pkSetp==2){
                mTvTitle.setText("对方申请提前结束惩罚");
                mTvContent.setText("惩罚结束后，将退出pk");
            }
            else {
                mTvTitle.setText("对方申请提前结束pk");
                mTvContent.setText("结束pk将断开连麦");
            }
        }
        // The listener gets the apply flag so one handler can tell whether an own request was
        // cancelled or the other side's request was refused. dismissAllowingStateLoss avoids an
        // exception if the activity state is already saved.
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.itemCancel(apply);
                }
                dismissAllowingStateLoss();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.itemSure(apply);
                }
                dismissAllowingStateLoss();
            }
        });
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        if(getView() != null) {
            dialog.setContentView(getView());
        }
        dialog.setContentView(dialogView);
        Window window  = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the display width, e.g. a 1080 px wide display gives 864 px.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.80);
        // Taps outside the dialog do not close it, so it is closed through one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * Removes any earlier transaction of this fragment before showing it. The passed tag is
     * ignored and a fixed tag is used. Exceptions such as a show after the state is saved are
     * printed and swallowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, "HnRoomPkEarlyTerminationDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public HnRoomPkEarlyTerminationDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickListener {
        void itemSure(boolean apply);
        void itemCancel(boolean apply);
    }
}
