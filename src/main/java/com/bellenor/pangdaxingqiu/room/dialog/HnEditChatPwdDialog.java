/*
 * Shows a dialog, 80% of the display width, where the user types a room password. It reports
 * either the trimmed text or a cancellation through OnSureListener. newInstance hands out one
 * shared static instance, and dialogDismiss clears it after either button, so the next call builds
 * a fresh fragment. The back key is swallowed and outside touches do not cancel, so the user can
 * only leave through the two buttons. Callers take the instance, attach the listener with
 * setOnSureListener, then call show.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

/**
 * 修改口令
 */
public class HnEditChatPwdDialog extends AppCompatDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Repeated newInstance calls return this same fragment until a button press runs
     * dialogDismiss.
     */
    private static HnEditChatPwdDialog sDialog;//对话框实例
    private OnSureListener mListener;
    /**
     * Captured in onCreate; onCreateDialog uses it for inflation and screen width, so onCreate
     * must run first.
     */
    private Activity mActivity;
    private HnEditText mEtTitle;

    public HnEditChatPwdDialog() {

    }

    public static HnEditChatPwdDialog newInstance() {
        if (sDialog == null) {
            sDialog = new HnEditChatPwdDialog();
        }
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.dialog_edit_chat_pwd, null);
        mEtTitle = rootView.findViewById(R.id.mEtTitle);
        rootView.findViewById(R.id.mTvSure).setOnClickListener(this);
        rootView.findViewById(R.id.mTvCancel).setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives a width of 864.
        params.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setAttributes(params);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvCancel:
                if (mListener != null) {
                    mListener.onCancle();
                }
                dialogDismiss();
                break;
            case R.id.mTvSure:
                // Empty or whitespace-only input shows a toast and returns early. The dialog stays
                // open and the listener is not called.
                if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_room_pwd));
                    return;
                }
                // The keyboard is hidden before the listener runs and the dialog is dismissed.
                HnUtils.hideSoftInputFrom(mEtTitle, mActivity);
                if (mListener != null) {
                    // The listener receives the trimmed text, so " 1234 " arrives as "1234".
                    mListener.onSure(mEtTitle.getText().toString().trim());
                }
                dialogDismiss();
                break;

            default:
                break;
        }
    }

    // 对话框取消
    private void dialogDismiss() {
        // Dismisses this fragment and clears the shared instance, so the next newInstance creates a
        // new fragment.
        dismiss();
        sDialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns the shared static instance rather than this. That is the same object when the
     * fragment came from newInstance.
     */
    public HnEditChatPwdDialog setOnSureListener(OnSureListener listener) {
        this.mListener = listener;
        return sDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // Removing this fragment first, with a commit that tolerates saved state, lets show
            // run on an instance that is already added. Any exception from either step is printed
            // and swallowed, so the dialog may simply not appear.
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes back-key events, so back neither cancels nor dismisses. Other
        // keys return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            return true;
        }
        return false;
    }

    /**
     * onCancle is reached only from the cancel button, because back presses and outside touches
     * are both blocked.
     */
    public interface OnSureListener {
        void onSure(String roomPwd);

        void onCancle();
    }
}
