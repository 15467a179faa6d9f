/*
 * A centered promotional dialog for a first recharge that shows an image URL taken from the stored
 * user data and offers two buttons. One shared instance lives in a static field: newInstance
 * reuses it until dialogDismiss clears it. Butter Knife binds the image and the click handler when
 * the dialog is created, and onDestroyView releases the binding. Both buttons close the dialog,
 * and the go button first opens the recharge screen.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;

public class HnFirstRechargeDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;
    /**
     * This is the shared instance handed out by newInstance. Only dialogDismiss clears it, so a
     * dialog closed any other way is reused next time.
     */
    private static HnFirstRechargeDialog sDialog;
    @BindView(R.id.ivFirstImg)
    FrescoImageView ivFirstImg;
    private Unbinder mUnbinder;

    public static HnFirstRechargeDialog newInstance() {
        Bundle args = new Bundle();
        if (sDialog == null) sDialog = new HnFirstRechargeDialog();
        // Each call resets the arguments to an empty Bundle.
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View view = View.inflate(mActivity, R.layout.dialog_first_recharge, null);
        // Binding must happen before the image load, which needs ivFirstImg to be assigned.
        mUnbinder = ButterKnife.bind(this, view);
        // The image is loaded only when a URL is stored; otherwise the view keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(HnUserControl.getInstance().getFirstRechargeImgUrl()) && mActivity != null && ivFirstImg != null) {
            FrescoExtKt.setControllerDefStatic(ivFirstImg, HnUserControl.getInstance().getFirstRechargeImgUrl());
        }

        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);//点击外部不允许关闭
        Window window = dialog.getWindow();
        //设置弹窗样式
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the background to 80% and sizes the dialog to 86% of screen width. For example, a
        // 1080 px display gives 928 px after the int cast.
        lp.dimAmount = 0.8f;
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.86);
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Clears the shared instance so the next newInstance builds a fresh dialog.
     */
    private void dialogDismiss() {
        dismiss();
        sDialog = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) mUnbinder.unbind();

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes any earlier attachment of this instance before showing it again under the
            // fixed tag. The passed tag is ignored, and exceptions are only logged.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "firstRecharge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.mTvGo, R.id.mTvCancel})
    public void onViewClicked(View view) {
        // Cancel has no case of its own, so both buttons reach dialogDismiss.
        switch (view.getId()) {
            case R.id.mTvGo: {
                HnRechargeCoinActivity.luncher(mActivity);
            }
        }
        //关闭本弹窗
        dialogDismiss();
    }
}
