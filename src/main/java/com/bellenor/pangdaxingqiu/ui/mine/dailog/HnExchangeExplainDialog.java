/*
 * Shows a centred dialog, 280dp wide, holding one block of text passed through the fragment
 * arguments, with a close icon that dismisses it. newInstance stores the text, onCreateDialog
 * reads it back and builds the window, and show first removes this fragment and then re-adds it
 * under a fixed tag.
 */
package com.bellenor.pangdaxingqiu.ui.mine.dailog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;

public class HnExchangeExplainDialog extends DialogFragment {

    private BaseActivity mActivity;

    /**
     * Holds the instance most recently built by newInstance.
     */
    private static HnExchangeExplainDialog dialog;

    /**
     * Puts the text under the "data" argument key. A fragment not built through this method has no
     * arguments, so onCreateDialog would fail when it reads them.
     */
    public static HnExchangeExplainDialog newInstance(String data) {

        dialog = new HnExchangeExplainDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a BaseActivity; any other host throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final View view = View.inflate(mActivity, R.layout.dialog_exchange_explain, null);
        TextView mTvContent = view.findViewById(R.id.mTvContent);
        String strData = getArguments().getString("data");
        mTvContent.setText(strData);
        view.findViewById(R.id.mIvFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss keeps the close tap from throwing after the host has saved
                // its state.
                dismissAllowingStateLoss();
            }
        });
        final Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is fixed; the height comes from the inflated layout.
        lp.width = HnDimenUtil.dp2px(mActivity, 280);
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Removing the fragment first lets an instance that is already added be shown again.
            // The tag parameter is ignored in favour of "exchangeExplainDialog", and failures are
            // only logged.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, "exchangeExplainDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
