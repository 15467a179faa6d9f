/*
 * Bottom dialog fragment that shows one of two order states. The first is payment success, with
 * the other party's name and a single acknowledge button. The second asks whether to really
 * cancel, with wait and confirm buttons. newInstance stores the flag and the name as arguments,
 * and onCreateDialog reads them to choose the icon, the texts and which buttons are visible.
 * onViewClicked reports the choice through OnSureClickListener and then dismisses.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderStateDialog extends AppCompatDialogFragment {
    @BindView(R.id.mTvState)
    HnSkinTextView mTvState;    //  状态
    @BindView(R.id.mTvHint)
    TextView mTvHint;   //  提示
    @BindView(R.id.mIvIknow)
    TextView mIvIknow;  //  知道了
    @BindView(R.id.mIvWait)
    TextView mIvWait;   //  再等等
    @BindView(R.id.mIvSure)
    TextView mIvSure;   //  确定
    private Unbinder mUnbinder;

    /**
     * Taken from getActivity in onCreate so that onCreateDialog can inflate and size against it; a
     * host that is not a BaseActivity throws ClassCastException there.
     */
    private BaseActivity mActivity;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnSkillSureOrderStateDialog newInstance(boolean state, String name) {
        Bundle args = new Bundle();
        HnSkillSureOrderStateDialog orderStateDialog = new HnSkillSureOrderStateDialog();
        args.putBoolean("success", state);
        args.putString("name", name);
        orderStateDialog.setArguments(args);
        return orderStateDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Defaults to the success layout when the flag is missing; getArguments must not be null
        // here, so the dialog has to be created through newInstance or be given arguments some
        // other way.
        boolean success = getArguments().getBoolean("success", true);

        View contentView = View.inflate(mActivity, R.layout.dialog_skill_sure_order_state, null);
        mUnbinder = ButterKnife.bind(this, contentView);

        // Only one set of buttons is visible: mIvIknow in the success case, and mIvWait and
        // mIvSure otherwise. This decides which branches of onViewClicked can run.
        if (success) {
            mTvState.setTopDrawable(R.drawable.icon_skill_sure_order_success);
            mTvState.setText("支付成功");
            // The name fills the %1s slot; a null name prints as "null".
            mTvHint.setText(String.format("请等待“%1s”联系你呀", getArguments().getString("name")));
            mIvIknow.setVisibility(View.VISIBLE);
            mIvSure.setVisibility(View.GONE);
            mIvWait.setVisibility(View.GONE);
        } else {
            mTvState.setTopDrawable(R.drawable.icon_skill_sure_order_fail);
            mTvState.setText("真的要取消么");
            mTvHint.setText("只差一步了，真的不试试陪伴的感觉嘛");
            mIvIknow.setVisibility(View.GONE);
            mIvSure.setVisibility(View.VISIBLE);
            mIvWait.setVisibility(View.VISIBLE);
        }

        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(contentView);
        // Outside touches are ignored, so the buttons are the way to close the dialog and reach
        // the listener.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = mActivity.getWindowManager().getDefaultDisplay().getWidth(); //宽度铺满屏幕
        window.setAttributes(wl);

        return dialog;
    }

    /**
     * Dismisses even after state has been saved, without throwing.
     */
    private void dialogDismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // 先移除已有的实例再显示
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "sureOrderState");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnSureClickListener listener;

    public HnSkillSureOrderStateDialog setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 点击事件的接口
     */
    public interface OnSureClickListener {
        void sureClick(boolean isClickIknow);
    }

    @OnClick({R.id.mIvIknow, R.id.mIvWait, R.id.mIvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvIknow: {
                if (listener != null) {
                    listener.sureClick(true);
                }
            }
            break;
            case R.id.mIvWait: {
            }
            break;
            case R.id.mIvSure: {
                if (listener != null) {
                    listener.sureClick(false);
                }
            }
            break;
            default:
                break;
        }

        dialogDismiss();
    }
}
