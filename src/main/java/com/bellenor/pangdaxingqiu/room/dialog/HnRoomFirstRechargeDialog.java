/*
 * Shows a centered dialog with go and cancel buttons; go opens HnWebActivity on the URL passed to
 * newInstance. ButterKnife binds the two buttons through HnRoomFirstRechargeDialog_ViewBinding in
 * onCreateDialog, and onDestroyView unbinds them. Either button dismisses the dialog and clears
 * the static instance, so the next newInstance builds a new fragment.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

public class HnRoomFirstRechargeDialog extends AppCompatDialogFragment {
    /**
     * Shared instance reused by newInstance until a button click clears it.
     */
    private static HnRoomFirstRechargeDialog sDialog;

    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    private String mUrl;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    public static HnRoomFirstRechargeDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRoomFirstRechargeDialog();
        }
        bundle.putString("url", url);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The arguments from newInstance are assumed here; without them getString throws.
        mUrl = getArguments().getString("url");

        View view = View.inflate(mActivity, R.layout.dialog_room_first_recharge, null);
        // The Unbinder is kept so onDestroyView can detach the click listeners.
        mUnbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        // Outside touches do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) ((mActivity.getWindowManager().getDefaultDisplay().getWidth()) * 0.86);
        window.setAttributes(lp);
        return dialog;
    }

    private void dialogDismiss() {
        dismiss();
        // Clears the shared instance so newInstance builds a new one; dismissing any other way
        // leaves it set.
        sDialog = null;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The caller's tag is ignored in favour of a fixed tag.
            super.show(manager, "firstRecharge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mTvGo, R.id.mTvCancel})
    public void onViewClicked(View view) {
        // Only mTvGo opens the web page; both buttons then dismiss the dialog.
        if (view.getId() == R.id.mTvGo) {
            HnWebActivity.luncher(getActivity(), HnUiUtils.getString(R.string.app_name),
                    mUrl, "activity");
        }
        dialogDismiss();
    }
}
