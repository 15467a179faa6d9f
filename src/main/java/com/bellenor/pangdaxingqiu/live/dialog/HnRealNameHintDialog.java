/*
 * Centered prompt that asks the user to accept the broadcasting agreement before going on to
 * real-name verification. Its title, text, button label and rule link come from the live room rule
 * bean in HnUserControl; if that bean is null, the dialog dismisses itself. A check view flips its
 * selected state on each click. The confirm button proceeds only while the check is selected,
 * dismissing the dialog and calling OnRealAuthListener.toAuth; otherwise it shows a toast.
 * newInstance hands out the single instance held in sDialog, which onDestroy clears.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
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

import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

/**
 * @description 实名认证提示弹窗
 */
public class HnRealNameHintDialog extends AppCompatDialogFragment {
    /**
     * Set in onCreate; inflation, the Dialog constructor and window sizing all depend on it, so
     * the host must be a BaseActivity.
     */
    private BaseActivity mActivity;
    /**
     * Shared instance: newInstance returns the same object until that fragment is destroyed.
     */
    private static HnRealNameHintDialog sDialog;
    private OnRealAuthListener onRealAuthListener;
    private ImageView ivCheck;

    /**
     * Reuses the cached instance if one exists and resets its arguments to an empty Bundle on each
     * call.
     */
    public static HnRealNameHintDialog newInstance() {
        Bundle args = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRealNameHintDialog();
        }
        sDialog.setArguments(args);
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
        // The field is cleared only if it still points to this object, so destroying an older
        // instance never drops the current one.
        if (sDialog == this) {
            sDialog = null;
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_real_name_hint, null);
        ivCheck = view.findViewById(R.id.ivCheck);
        if (ivCheck != null) {
            // Every newly built dialog starts unchecked, so the agreement must be accepted again
            // each time the dialog is created.
            ivCheck.setSelected(false);
            ExtKt.onClick(ivCheck, 500L, v -> {
                ivCheck.setSelected(!ivCheck.isSelected());
                return null;
            });
        }
        view.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        TextView tvToRealNameAuth = view.findViewById(R.id.tvToRealNameAuth);
        if (tvToRealNameAuth != null) {
            // If ivCheck is missing from the layout, a click does nothing. When it is selected,
            // the dialog is dismissed before the listener runs, so toAuth is called with the
            // dialog already closing.
            ExtKt.onClick(tvToRealNameAuth, 800L, v -> {
                if (ivCheck != null) {
                    if (ivCheck.isSelected()) {
                        dismissAllowingStateLoss();
                        if (onRealAuthListener != null) {
                            onRealAuthListener.toAuth();
                        }
                    } else {
                        HnToastUtils.showBottomToast("请先阅读并同意《开播协议》才能去认证哦~");
                    }
                }
                return null;
            });
        }
        // The bean is read again on each access. String concatenation turns a null title, content
        // or button text into the literal text "null".
        if (HnUserControl.getInstance().getLiveRoomRuleBean() != null) {
            ((TextView) view.findViewById(com.calnotix.chatui.R.id.tvTitle)).setText(HnUserControl.getInstance().getLiveRoomRuleBean().getTitle() + "");
            ((TextView) view.findViewById(R.id.tvContent)).setText(HnUserControl.getInstance().getLiveRoomRuleBean().getContent() + "");
            ((TextView) view.findViewById(R.id.tvToRealNameAuth)).setText(HnUserControl.getInstance().getLiveRoomRuleBean().getBtn_text() + "");

            TextView tvRule = view.findViewById(R.id.tvRule);
            if (tvRule != null) {
                ExtKt.onClick(tvRule, 1000L, v -> {
                    if (mActivity != null) {
                        // Opens the web page with the rule bean's title and rule_url and the fixed
                        // "certification" argument.
                        HnWebActivity.luncher(mActivity, HnUserControl.getInstance().getLiveRoomRuleBean().getTitle(), HnUserControl.getInstance().getLiveRoomRuleBean().getRule_url(), "certification");
                    }
                    return null;
                });
            }
        } else {
            // The Dialog is still built and returned below; this only schedules its removal.
            dismissAllowingStateLoss();
        }
        return initDialog(view);
    }

    /**
     * 提示弹窗
     */
    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width leaves 40dp on each side; for example, a 1080px display at density 3 gives
        // 1080 - 240 = 840px.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - HnUtils.dip2px(mActivity, 80f);
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // The tag passed in is ignored; the fragment is always shown under
            // "realNameHintDialog". Removing it first allows repeated show calls, and any failure
            // is caught and printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "realNameHintDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so the listener can be set inline between newInstance and show.
     */
    public HnRealNameHintDialog setOnRealAuthListener(OnRealAuthListener onRealAuthListener) {
        this.onRealAuthListener = onRealAuthListener;
        return this;
    }

    public interface OnRealAuthListener {
        void toAuth();
    }
}
