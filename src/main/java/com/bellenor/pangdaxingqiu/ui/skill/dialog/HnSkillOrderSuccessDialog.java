/*
 * Shows a bottom-anchored notice for a successful order, inflated from a layout with no views
 * bound and no listeners set in this code. newInstance saves the newest instance in a static field
 * and gives it empty arguments. show removes this fragment from the manager before adding it again
 * under the tag "sureOrder". A touch outside does not close it, and every dismissal unregisters
 * the fragment from the default EventBus.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单成功弹窗
 */
public class HnSkillOrderSuccessDialog extends AppCompatDialogFragment {

    private static HnSkillOrderSuccessDialog dialog;

    private BaseActivity mActivity;

    public static HnSkillOrderSuccessDialog newInstance() {
        dialog = new HnSkillOrderSuccessDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; onCreateDialog uses it for inflation and the display
        // width.
        mActivity = (BaseActivity) getActivity();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(mActivity, R.layout.dialog_skill_order_success, null);
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(contentView);
        // Only a back press or code can close the sheet; touches outside are ignored.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width, anchored to the bottom.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public void show(FragmentManager fm, String tag) {
        try {
            // Removes any earlier add of this instance, then shows under the fixed tag; the tag
            // parameter is ignored and errors are printed.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fm, "sureOrder");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dialogDismiss() {
        // Clears the static reference only if it still points to this instance.
        dismissAllowingStateLoss();
        if (dialog == this) {
            dialog = null;
        }
    }

    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, after the base class has done its own dismiss handling.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        void sureClick(String content);
    }
}
