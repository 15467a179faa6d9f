/*
 * Shows a centred dialog that is 78% of the screen width and has two buttons. Either button closes
 * it, and the button with id mTvGoto first opens HnTeenagersNotOpenHintActivity with a true flag.
 * The host activity is cast to BaseActivity in onCreate and then used to inflate and style the
 * dialog, so the host must be a BaseActivity. An optional callback set through
 * setOnDismissListener runs on each dismissal.
 */
package com.bellenor.pangdaxingqiu.ui.teenagers.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.teenagers.activity.HnTeenagersNotOpenHintActivity;

public class HnTeenagersNotOpenDialog extends DialogFragment implements View.OnClickListener {

    private BaseActivity mActivity;
    private OnDismissListener listener;

    public static HnTeenagersNotOpenDialog getInstance() {
        return new HnTeenagersNotOpenDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast activity is kept here because onCreateDialog runs after onCreate and needs it
        // as the context.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View dialogView = View.inflate(mActivity, R.layout.dialog_teenagers_not_open, null);
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        initView(dialogView);

        WindowManager.LayoutParams params = window.getAttributes();
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // For example, a display 1080 pixels wide gives 1080 × 0.78 = 842.4, which the int cast
        // truncates to 842.
        params.width = (int) (d.getWidth() * 0.78F);  //设置dialog宽度为屏幕的0.78
        window.setAttributes(params);

        return dialog;
    }

    private void initView(View view) {

        view.findViewById(R.id.mTvKnow).setOnClickListener(this);
        view.findViewById(R.id.mTvGoto).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTvGoto) {
            HnTeenagersNotOpenHintActivity.luncher(getActivity(), true);

        }
        // Both buttons reach this line; the state-loss variant avoids an exception if the host has
        // already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != listener) {
            listener.onDismiss();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this instance from the manager before showing it again, so that showing the
            // same instance twice does not fail as already added. An exception from either step is
            // only printed, and the dialog then does not appear.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HnTeenagersNotOpenDialog setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
