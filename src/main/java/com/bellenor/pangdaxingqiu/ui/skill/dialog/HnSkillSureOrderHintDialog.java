/*
 * Shows a centered confirmation dialog for one order. newInstance puts the order id and a string
 * resource id into the arguments, onCreateDialog inflates and binds the layout and sets the text,
 * and a click on the sure view hands the order id to the listener. Either click then calls
 * dialogDismiss, which clears the shared static instance. Set the listener after newInstance and
 * before show.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderHintDialog extends AppCompatDialogFragment {

    @BindView(R.id.mTvContent)
    TextView mTvContent;
    private BaseActivity mActivity;
    private String mOrderId;
    /**
     * Reused by newInstance until dialogDismiss clears it, so repeated calls change the arguments
     * of one object.
     */
    private static HnSkillSureOrderHintDialog sDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnSkillSureOrderHintDialog newInstance(String orderId,int int_res) {
        Bundle args = new Bundle();
        if (sDialog == null) {
            sDialog = new HnSkillSureOrderHintDialog();
        }
        args.putString("orderId", orderId);
        args.putInt("text",int_res);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = (BaseActivity) this.getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mOrderId = getArguments().getString("orderId");
        View root = View.inflate(mActivity, R.layout.dialog_skill_sure_order_hint, null);
        mUnbinder = ButterKnife.bind(this, root);

        // int_res must be a string resource id, because setText(int) looks the value up as one.
        mTvContent.setText(getArguments().getInt("text",0));

        // 居中弹框简略代码
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the display width, so a 1080-pixel display gives 864 pixels.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(lp);

        return dialog;
    }

    private void dialogDismiss() {
        dismissAllowingStateLoss();
        sDialog = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this reused fragment before showing it again under the fixed tag
            // "sureOrderHint". The tag argument is unused, and exceptions are only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "sureOrderHint");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mTvCancel, R.id.mTvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the sure view calls the listener; the cancel view just dismisses.
            case R.id.mTvSure:
                if (listener != null) {
                    listener.sureClick(mOrderId);
                }
                break;
        }
        dialogDismiss();
    }

    /**
     * Not saved in the arguments, so a fragment recreated from saved state has no listener and
     * sure clicks skip it.
     */
    private OnSureClickListener listener;

    public HnSkillSureOrderHintDialog setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSureClickListener {
        void sureClick(String orderId);
    }

    private Unbinder mUnbinder;
}
