/*
 * Shows a centered, non-cancelable prompt from the tx_dialog_warm_prompt layout, with agree,
 * disagree and close controls. newInstance creates a new fragment on every call and stores it in a
 * static field. Clicks follow the same path as in HnPrivateRuleDialog: close and disagree report
 * cancelClick, agree reports sureClick, and the dialog then dismisses. onKey consumes back
 * presses, so one of the buttons has to be chosen.
 */
package com.bellenor.pangdaxingqiu.ui.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;

public class HnWarmPromptDialog extends AppCompatDialogFragment implements View.OnClickListener , DialogInterface.OnKeyListener {
    /**
     * Overwritten by every newInstance call and never cleared, so it holds the most recently
     * created instance.
     */
    private static HnWarmPromptDialog dialog;
    private Activity mActivity;
    private OnClickDialogListener listener;

    public static HnWarmPromptDialog newInstance() {
        dialog = new HnWarmPromptDialog();
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here for onCreateDialog, which needs it for inflation and for converting the
        // width to pixels.
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.tx_dialog_warm_prompt, null);
        view.findViewById(R.id.mTvAgree).setOnClickListener(this);
        view.findViewById(R.id.mTvNoAgree).setOnClickListener(this);
        view.findViewById(R.id.mIvFinish).setOnClickListener(this);
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        //获取Dialog所在的Window对象
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is set, at 279 dp; the height keeps the value already in the window
        // attributes.
        lp.width = HnDimenUtil.dp2px(mActivity, 279);
        window.setAttributes(lp);
        dialog.setOnKeyListener(this);
        return dialog;
    }


    public HnWarmPromptDialog setOnClickDialogListener(OnClickDialogListener listener) {
        this.listener = listener;
        return dialog;
    }


    @Override
    public void onClick(View v) {
        // The listener fires before the dismissal, and an unexpected view id only dismisses.
        switch (v.getId()) {
            case R.id.mIvFinish:
            case R.id.mTvNoAgree:
                if (listener != null) {
                    listener.cancelClick();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.mTvAgree:
                if (listener != null) {
                    listener.sureClick();
                }
                dismissAllowingStateLoss();
                break;
            default:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //防止crash
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored. Any exception from the remove or the show is printed
            // and swallowed.
            super.show(manager, "warmPromptDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every back-key event, so back is consumed and never closes the prompt.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //监听返回键
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


    public interface OnClickDialogListener {
        void sureClick();

        void cancelClick();
    }
}
