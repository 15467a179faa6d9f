/*
 * Shows a non-cancelable confirmation dialog before a withdrawal, with a monthly-limit notice and
 * the service charge, and calls OnWithDrawListener.withDraw when the right button is tapped.
 * newInstance stores both strings in the arguments, onCreate caches the host activity, which must
 * be a BaseActivity or the cast throws, and onCreateDialog binds the layout and hands it to
 * initDialog for window setup. The listener lives only in a field, so an instance rebuilt by the
 * system has none until it is set again.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;

public class HnWithdrawHintDialog extends DialogFragment {
    private BaseActivity mActivity;
    private OnWithDrawListener onWithDrawListener;

    public static HnWithdrawHintDialog newInstance(String month_limit_notice, String service_charge) {
        HnWithdrawHintDialog alertDialog = new HnWithdrawHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("month_limit_notice", month_limit_notice);
        bundle.putString("service_charge", service_charge);
        alertDialog.setArguments(bundle);
        return alertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_with_draw_hint, null);
        // With no arguments the fragment is dismissed, but a Dialog is still built from the
        // unbound layout because this method must return one.
        if (null == getArguments()) {
            dismissAllowingStateLoss();
        } else {
            String month_limit_notice = getArguments().getString("month_limit_notice", "");
            // getString returns the default for a missing key or a stored null, so a null charge
            // renders as "本次提现手续费￥" with nothing after it, while "2.00" gives "本次提现手续费￥2.00".
            String service_charge = getArguments().getString("service_charge", "");
            view.findViewById(R.id.mTvRight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying; the null check lets the dialog work with no
                    // listener set.
                    dismissAllowingStateLoss();
                    if (onWithDrawListener != null) onWithDrawListener.withDraw();
                }
            });
            view.findViewById(R.id.mTvLeft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });

            ((TextView) view.findViewById(R.id.tvHint)).setText(month_limit_notice);
            ((TextView) view.findViewById(R.id.tvHintMoney)).setText("本次提现手续费￥" + service_charge);
        }

        return initDialog(view);
    }


    private Dialog initDialog(View view) {
        Dialog alertDialog = new Dialog(mActivity, R.style.PXCenterDialog);
        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 295 dp is converted to pixels for the device density, so the width does not depend on
        // screen resolution.
        wl.width = HnDimenUtil.dp2px(mActivity, 295);
        window.setAttributes(wl);

        return alertDialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any earlier add of this instance first; a failure while showing, such as an
        // IllegalStateException after the host saved its state, is printed instead of crashing.
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            setCancelable(false);
            // The tag argument is ignored and this fixed tag is used instead.
            super.show(manager, "withDrawHintDialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public HnWithdrawHintDialog setOnWithDrawListener(OnWithDrawListener onWithDrawListener) {
        this.onWithDrawListener = onWithDrawListener;
        return this;
    }

    public interface OnWithDrawListener {
        void withDraw();
    }

}
