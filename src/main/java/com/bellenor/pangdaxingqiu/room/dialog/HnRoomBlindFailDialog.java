/*
 * Shows a fixed notice that a blind auction failed, in a dialog 78% of the display width that
 * closes on an outside touch. newInstance reuses one static fragment, and both dismiss paths clear
 * it. showDialog first dismisses the shared instance if this fragment is already added, then shows
 * again. show removes this fragment before re-adding it and always uses the tag "blindFail".
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

/**
 * 盲拍拍卖失败
 */
public class HnRoomBlindFailDialog extends AppCompatDialogFragment {

    private static HnRoomBlindFailDialog sDialog;//对话框实例
    private BaseActivity mActivity;

    public HnRoomBlindFailDialog() {

    }

    public static HnRoomBlindFailDialog newInstance() {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRoomBlindFailDialog();
        }
        // An empty bundle is set, so the fragment carries arguments even though none are read.
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.dialog_room_blind_fail, null);
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel display gives 842 (842.4 truncated).
        params.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.78);//设置宽度
        dialogWindow.setAttributes(params);
        return dialog;
    }

    // 对话框取消
    private void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sDialog = null;
    }

    public void showDialog(FragmentManager manager, String tag) {
        // Dismissing through the shared reference first means a second showDialog call does not
        // stack a duplicate on an added fragment.
        if (this.isAdded())//已添加时先关闭再显示
        {
            dialogDismiss();
        }
        show(manager, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            // The caller's tag is ignored; exceptions from the remove or the show are printed and
            // swallowed.
            super.show(manager, "blindFail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
