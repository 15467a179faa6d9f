/*
 * Shows a centred dialog asking the user to turn on notifications. It has an open button and a
 * close icon. onCreate saves the host activity, and onCreateDialog then uses it to inflate the
 * layout, build the window and size it to 80% of the display width. The open button calls the
 * registered listener, if there is one, before dismissing. The close icon only dismisses. show
 * first removes any earlier add of this same instance and then shows it. Any exception during this
 * is printed and swallowed, so the caller sees no error.
 */
package com.bellenor.pangdaxingqiu.ui.chat.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

/**
 * 开启通知提示弹框
 */
public class HnOpenNotificationDialog extends DialogFragment implements View.OnClickListener {

    private DialogClickListener listener;
    private BaseActivity mActivity;

    public static HnOpenNotificationDialog getInstance() {
        return new HnOpenNotificationDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws. The saved reference is used for
        // inflation and window sizing.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_open_notification, null);
        Dialog builder = new Dialog(mActivity, R.style.PXRightDialog);
        builder.setContentView(view);
        // A tap outside the dialog cancels it.
        builder.setCanceledOnTouchOutside(true);
        Window window = builder.getWindow();
        window.setGravity(Gravity.CENTER);
        initView(view);

        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80% of the display width, cut down to an int. For example, a 1080-pixel
        // display gives 864.
        int width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8F);
        p.width = width;
        window.setAttributes(p);
        return builder;
    }

    private void initView(View view) {
        view.findViewById(R.id.mTvOpen).setOnClickListener(this);
        view.findViewById(R.id.mIvClose).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                dismissAllowingStateLoss();
                break;
            // The listener runs before the dismiss, so the caller acts while the dialog is still
            // attached. With no listener, the button only closes the dialog.
            case R.id.mTvOpen:
                if (listener != null) {
                    listener.sureClick();
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns this, so the listener can be chained after getInstance.
     */
    public HnOpenNotificationDialog setOnDialogCLickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DialogClickListener {
        void sureClick();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
