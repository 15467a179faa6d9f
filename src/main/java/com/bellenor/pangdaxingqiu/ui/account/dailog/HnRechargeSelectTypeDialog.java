/*
 * Shows a full-width dialog anchored to the bottom of the screen with two rows, mRlAli and mRlWx.
 * Tapping either row reports a boolean to the optional OnSelectListener and then dismisses.
 * newInstance also stores the instance it creates in a static field, and setOnSelectListener
 * returns that field. onCreateDialog reads the rechargeId argument into mRechargeId.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bellenor.pangdaxingqiu.R;

public class HnRechargeSelectTypeDialog extends AppCompatDialogFragment implements View.OnClickListener {

    private String mRechargeId;
    /**
     * Shared by all instances. Each newInstance call replaces it, so it refers to the most
     * recently created dialog.
     */
    private static HnRechargeSelectTypeDialog dialog;
    private OnSelectListener listener;
    private Activity mActivity;

    public static HnRechargeSelectTypeDialog newInstance(String rechargeId) {
        dialog = new HnRechargeSelectTypeDialog();

        Bundle bundle = new Bundle();
        bundle.putString("rechargeId", rechargeId);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Requires arguments, so instances must come from newInstance.
        mRechargeId = getArguments().getString("rechargeId");
        View inflate = View.inflate(mActivity, R.layout.dialog_recharge, null);
        inflate.findViewById(R.id.mRlAli).setOnClickListener(this);
        inflate.findViewById(R.id.mRlWx).setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the default display's full width in pixels, e.g. 1080 on a 1080-pixel-wide
        // screen.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);

        return dialog;
    }

    public HnRechargeSelectTypeDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.listener = onSelectListener;
        // The listener is stored on this instance, but the returned object is the static field,
        // i.e. the instance from the latest newInstance call.
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRlAli: {
                if (listener != null) {
                    listener.onClick(true);
                }
                break;
            }
            case R.id.mRlWx: {
                if (listener != null) {
                    listener.onClick(false);
                }
                break;
            }
        }
        // Runs for every click, including ids outside the two cases, so any click closes the
        // dialog.
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, @androidx.annotation.Nullable String tag) {
        try {
            // Removes the instance from any earlier transaction first. The tag argument is
            // replaced by "recharge", and exceptions are only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "recharge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSelectListener {
        /**
         * isAli is true when mRlAli was tapped and false for mRlWx.
         */
        void onClick(boolean isAli);
    }
}
