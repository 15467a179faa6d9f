/*
 * Shows a small centred card announcing a fans-group sign-in reward, with the gift's image loaded
 * by Glide and its name and count as text. One static instance is reused: newInstance puts the
 * gift values into its arguments, onCreate caches the host activity, and onCreateDialog builds the
 * view and window from them. The show override drops any earlier transaction of this fragment
 * before showing it under a fixed tag. The optional dismiss listener fires only while a fragment
 * manager is attached, and onDestroy releases the static reference.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;

/**
 * 粉丝团签到成功dialog
 */
public class HnFansGroupSignSuccessDialog extends AppCompatDialogFragment {

    /**
     * Shared instance handed out by newInstance; onDestroy resets it to null only when the
     * destroyed fragment is this same object.
     */
    private static HnFansGroupSignSuccessDialog sDialog;
    private BaseActivity mActivity;

    /**
     * Returns one shared instance, created when none is currently held. Every call replaces its
     * arguments with a new bundle, so the latest gift values win.
     */
    public static HnFansGroupSignSuccessDialog newInstance(String giftLogo, String giftName, String giftNum) {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnFansGroupSignSuccessDialog();
        }
        bundle.putString("giftLogo", giftLogo);
        bundle.putString("giftName", giftName);
        bundle.putString("giftNum", giftNum);
        sDialog.setArguments(bundle);
        return sDialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check means destroying any other instance of this class leaves the shared
        // reference untouched.
        if (sDialog == this) {
            sDialog = null;
        }
        mActivity = null;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mActivity was set in onCreate, which runs before onCreateDialog.
        View view = View.inflate(mActivity, R.layout.dialog_fans_group_sign_success, null);
        // Missing keys fall back to "", so giftName "Rose" with giftNum "3" shows "Rose*3", and
        // with no name it shows "*3".
        if (getArguments() != null) {
            Glide.with(mActivity).load(getArguments().getString("giftLogo", "")).into((ImageView) view.findViewById(R.id.ivGiftLogo));
            ((TextView) view.findViewById(R.id.tvGiftNum)).setText(getArguments().getString("giftName", "") + "*" + getArguments().getString("giftNum", ""));
        }
        return initDialog(view);
    }


    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXTransDialog);
        dialog.setContentView(view);
        // Touches outside the card do not close it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gives a fixed square of 148dp each side, converted to pixels for the current screen.
        attributes.width = HnUtils.dip2px(mActivity, 148);
        attributes.height = HnUtils.dip2px(mActivity, 148);
        window.setAttributes(attributes);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing the fragment first keeps show from adding it twice; the caller's tag is
            // ignored, and any exception is printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "signFansGroupDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnDismissListener {
        void dismiss();
    }

    private OnDismissListener listener;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // With no fragment manager, both the base dismissal and the listener are skipped.
        if (getFragmentManager() != null) {
            super.onDismiss(dialog);
            if (listener != null) {
                listener.dismiss();
            }
        }
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }
}
