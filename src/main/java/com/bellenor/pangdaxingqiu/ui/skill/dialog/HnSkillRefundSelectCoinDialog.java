/*
 * Bottom-anchored, full-width dialog fragment for picking a partial refund amount on a seek bar
 * that runs from 0 to the coin count passed to newInstance. The count travels through the fragment
 * arguments and is read back in onCreateDialog. That method also labels both ends of the bar with
 * the diamond name from HnAppConfigUtil. Confirming hands the chosen value to the listener set
 * through setOnSureDialogListener, so that listener must be set before the user confirms for
 * anything to be reported.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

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

import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.progressbar.seek.BubbleSeekBar;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.R;

/**
 * describe: 退款金额
 */
public class HnSkillRefundSelectCoinDialog extends AppCompatDialogFragment {
    private Activity mActivity;

    /**
     * Holds the instance most recently built by newInstance; setOnSureDialogListener returns this
     * shared instance rather than the receiver.
     */
    private static HnSkillRefundSelectCoinDialog dialog;

    public static HnSkillRefundSelectCoinDialog newInstance(int coin) {
        dialog = new HnSkillRefundSelectCoinDialog();
        //设置参数
        Bundle bundle = new Bundle();
        bundle.putInt("coin", coin);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    private BubbleSeekBar mSeekBar;
    private int mMaxCoin = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Defaults to 0 when the argument is absent, which gives a bar whose min and max are both
        // 0.
        mMaxCoin = getArguments().getInt("coin", 0);

        View dialogView = View.inflate(mActivity, R.layout.dialog_skill_refund_select_coin, null);
        TextView mTvRight = dialogView.findViewById(R.id.mTvRight);
        TextView mTvLeft = dialogView.findViewById(R.id.mTvLeft);

        mTvRight.setText(mMaxCoin + HnAppConfigUtil.getDiamondName());
        mTvLeft.setText("0" + HnAppConfigUtil.getDiamondName());

        //支持步骤条
        mSeekBar = dialogView.findViewById(R.id.mSeekBar);
        // Progress always starts at 0; for example, a coin count of 50 gives a bar spanning 0 to
        // 50 with the thumb at the left end.
        mSeekBar.getConfigBuilder().min(0).max(mMaxCoin).progress(0).build();

        dialogView.findViewById(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the full maximum is refused with a short toast and the dialog stays
                // open. With a max of 0, every position equals the max, so confirm can never go
                // through.
                if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                    HnToastUtils.showToastShort("部分退款金额应小于最大退款金额");
                    return;
                }
                // Without a listener nothing is reported and the dialog is not dismissed.
                if (listener != null) {
                    listener.sureClick(mSeekBar.getProgress());
                    dismiss();
                }
            }
        });

        Dialog zyDialog = new Dialog(mActivity, R.style.PXDialog);
        zyDialog.setContentView(dialogView);

        Window window = zyDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(attr);


        return zyDialog;
    }

    private OnSureDialogListener listener;

    public HnSkillRefundSelectCoinDialog setOnSureDialogListener(OnSureDialogListener listener) {
        this.listener = listener;
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this fragment from the manager before showing it. The caller's tag is
            // ignored in favour of a fixed one, and any exception is only printed, so a failed
            // show is silent to the caller.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "refundCoin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSureDialogListener {
        void sureClick(int num);
    }

}
