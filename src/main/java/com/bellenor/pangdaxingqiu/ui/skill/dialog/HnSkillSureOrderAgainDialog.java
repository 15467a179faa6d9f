/*
 * Shows a bottom confirmation sheet with the price passed to newInstance and the user's current
 * diamond balance from HnUserControl. ButterKnife binds the fields and the click handler in
 * onCreateDialog and unbinds them in onDestroyView. A pay click calls the OnSureClickListener
 * before dismissing, while a close click only dismisses. Because the listener setter returns the
 * static field, chaining newInstance(...).setOnSureClickListener(...).show(...) acts on one object
 * as long as no other newInstance call comes in between.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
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
import com.hn.library.control.HnUserControl;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderAgainDialog extends AppCompatDialogFragment {

    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mTvResidue)
    TextView mTvResidue;

    private BaseActivity mActivity;
    private OnSureClickListener listener;
    private Unbinder mUnbinder;
    private static HnSkillSureOrderAgainDialog dialog;

    /**
     * Each call creates a new instance and stores it in the static field. setOnSureClickListener
     * returns that field.
     */
    public static HnSkillSureOrderAgainDialog newInstance( String needPrice) {
        dialog = new HnSkillSureOrderAgainDialog();
        Bundle bundle = new Bundle();
        bundle.putString("needPrice", needPrice);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) this.getActivity();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Relies on the arguments set in newInstance; the price string is shown exactly as given,
        // with no formatting.
        String needPrice = getArguments().getString("needPrice");
        View view = View.inflate(mActivity, R.layout.dialog_skill_sure_order_again, null);
        // Binding must come before the setText calls, since binding is what fills mTvPrice and
        // mTvResidue.
        mUnbinder = ButterKnife.bind(this, view);

        mTvPrice.setText(needPrice);
        try {
            // The balance follows a red font tag inside an HTML string. If building or parsing it
            // throws, the catch shows the balance as plain text with a different label.
            String content = String.format("当前余额：<font color=\"#FF3737\">%1s", HnUserControl.getInstance().getUserDiamond());
            mTvResidue.setText(Html.fromHtml(content));
        } catch (Exception e) {
            mTvResidue.setText(String.format("银石余额：%1s", HnUserControl.getInstance().getUserDiamond()));
        }
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        // Touching outside the sheet does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full display width, pinned to the bottom by the gravity set above.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes any prior attachment before showing under a fixed tag, ignoring the passed
            // tag; exceptions are printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "sureOrderRecharge");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This dismisses this instance and clears the static field if it holds this instance.
     */
    private void dialogDismiss() {
        dismissAllowingStateLoss();
        if (dialog == this) {
            dialog = null;
        }
    }

    public HnSkillSureOrderAgainDialog setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
        // Returns the most recent instance from newInstance, which is a different object from this
        // one if another was created since.
        return dialog;
    }

    @OnClick({R.id.mIvClose, R.id.mTvPay})
    public void onViewClicked(View view) {
        // Only the pay button notifies the listener, and it does so before dismissal. The close
        // button falls to the default branch. Both paths end in dialogDismiss.
        switch (view.getId()) {
            case R.id.mTvPay:
                if (listener != null) {
                    listener.sure();
                }
                break;
            default:
                break;
        }
        dialogDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface OnSureClickListener {
        void sure();
    }

}
