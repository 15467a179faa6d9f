/*
 * Shows a small centred confirmation dialog of fixed 160 by 136 dp that outside touches do not
 * cancel. newInstance hands back one static instance, created on first use, and replaces its
 * arguments with an empty bundle on every call. show removes the fragment in its own transaction,
 * then shows it under the fixed tag reportSuccess, printing rather than throwing any exception.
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

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;

/**
 * @Description: 举报成功 弹框
 */

public class HnRoomReportSuccessDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    /**
     * Static, so every caller shares the same fragment object until sDialog is set back to null.
     */
    private static HnRoomReportSuccessDialog sDialog;

    public static HnRoomReportSuccessDialog newInstance() {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRoomReportSuccessDialog();
        }
        sDialog.setArguments(bundle);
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
        View mView = View.inflate(mActivity, R.layout.dialog_room_report_success, null);
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sizes are converted from dp; at a density of 3, assuming dp2px multiplies by density,
        // this gives 480 by 408 px.
        attributes.width = HnDimenUtil.dp2px(mActivity, 160f);
        attributes.height = HnDimenUtil.dp2px(mActivity, 136f);
        window.setAttributes(attributes);

        return dialog;
    }

    /**
     * 关闭对话框
     */
    private void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }

    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored; reportSuccess is always used.
            super.show(manager, "reportSuccess");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
