/*
 * Confirmation dialog that shows a charge amount and a hint passed in through getInstance.
 * onCreateDialog builds a centered window 78 percent of the screen wide, and initView fills the
 * two text views from the arguments. mTvRight calls sureClick on the optional listener, and every
 * click, including mTvLeft, dismisses. It uses the platform android.app DialogFragment and
 * FragmentManager rather than the androidx ones, so it must be shown with the activity's platform
 * fragment manager.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

public class HnWithdrawChargeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The host activity must be a BaseActivity, or the cast in onCreate fails.
     */
    private BaseActivity mActivity;
    private DialogClickListener listener;
    private TextView mTvCharge;
    private TextView mTvHintContent;

    public static HnWithdrawChargeDialog getInstance(String charge, String hint) {
        HnWithdrawChargeDialog dialog = new HnWithdrawChargeDialog();
        Bundle args = new Bundle();
        args.putString("charge", charge);
        args.putString("hint", hint);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.dialog_with_draw_charge, null);
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        initView(inflate);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080-pixel-wide display gives (int)(1080 × 0.78) = 842 px.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.78f);
        window.setAttributes(lp);

        return dialog;
    }

    private void initView(View inflate) {
        mTvCharge = (TextView) inflate.findViewById(R.id.mTvCharge);
        mTvHintContent = (TextView) inflate.findViewById(R.id.mTvHintContent);
        // Arguments are appended as given after fixed prefixes. A null charge or hint appears as
        // the text "null", because string concatenation renders null that way.
        mTvCharge.setText("本次提现手续费¥" + getArguments().getString("charge"));
        mTvHintContent.setText("手续费说明：" + getArguments().getString("hint"));

        inflate.findViewById(R.id.mTvLeft).setOnClickListener(this);
        inflate.findViewById(R.id.mTvRight).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only mTvRight notifies; mTvLeft and any other id fall through to dismiss.
            case R.id.mTvRight: {
                if (listener != null) {
                    listener.sureClick();
                }
                break;
            }
            default:
                break;
        }
        dismiss();
    }

    /**
     * Returns this for chaining. Without a listener, the right button just closes the dialog.
     */
    public HnWithdrawChargeDialog setOnDialogCLickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        try {
            // The tag argument is ignored in favour of "serviceCharge". Exceptions are printed and
            // swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "serviceCharge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogClickListener {
        void sureClick();
    }
}
