/*
 * Shows a non-cancelable confirmation dialog holding only the withdrawal service charge, and calls
 * OnWithDrawListener.withDraw when the right button is tapped. It follows the same path as
 * HnWithdrawHintDialog: newInstance puts the charge into the arguments, onCreate caches the host
 * as a BaseActivity, onCreateDialog binds buttons and text, and initDialog sizes the window. The
 * listener is kept only in a field, not in the arguments.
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

public class HnWithdrawNoHintDialog extends DialogFragment {
    private BaseActivity mActivity;
    private OnWithDrawListener onWithDrawListener;

    public static HnWithdrawNoHintDialog newInstance(String service_charge) {
        HnWithdrawNoHintDialog alertDialog = new HnWithdrawNoHintDialog();
        Bundle bundle = new Bundle();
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
        View view = View.inflate(mActivity, R.layout.dialog_with_draw_no_hint, null);
        // Missing arguments dismiss the fragment, yet the unbound layout is still wrapped in a
        // Dialog and returned.
        if (null == getArguments()) {
            dismissAllowingStateLoss();
        } else {
            // A missing key or a stored null both yield "", so the amount text becomes just "￥";
            // "3.50" becomes "￥3.50".
            String service_charge = getArguments().getString("service_charge", "");
            view.findViewById(R.id.mTvRight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, and no listener means the tap
                    // only closes it.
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
            ((TextView) view.findViewById(R.id.tvHintMoney)).setText("￥" + service_charge);
        }

        return initDialog(view);
    }


    private Dialog initDialog(View view) {
        Dialog alertDialog = new Dialog(mActivity, R.style.PXCenterDialog);
        alertDialog.setContentView(view);
        // Together with setCancelable(false) in show, taps outside and the back key both leave the
        // dialog open; only the two buttons close it.
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 295 dp converted to pixels gives a fixed physical width, centred by the gravity set
        // above.
        wl.width = HnDimenUtil.dp2px(mActivity, 295);
        window.setAttributes(wl);

        return alertDialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this instance first lets show be called again on the same object;
            // exceptions, such as a commit after state was saved, are only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            setCancelable(false);
            // Ignores the caller's tag and always uses this one.
            super.show(manager, "withDrawNoHintDialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public HnWithdrawNoHintDialog setOnWithDrawListener(OnWithDrawListener onWithDrawListener) {
        this.onWithDrawListener = onWithDrawListener;
        return this;
    }

    public interface OnWithDrawListener {
        void withDraw();
    }

}
