/*
 * Shows the reward popup for a sign-in that opened a box: getInstance stores the reward bean in
 * the fragment arguments, and onCreateDialog reads it back to show an image and a labelled name in
 * a centred dialog. The label prefix depends on the reward category; any category not matched is
 * shown as a points reward with a local icon and the score. A listener set through
 * setOnDismissDialogListener is notified from both dismiss() and onCancel, and HnSignDialog uses
 * it to close itself once this popup goes away.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnSignAddModel;
import com.bellenor.pangdaxingqiu.R;

/**
 * Description :  开宝箱模块
 */
public class HnSignBoxOpenDialog extends DialogFragment {

    /**
     * Assigned in onCreate by casting the host activity, so the host must be a BaseActivity or the
     * cast throws; onCreateDialog needs it as the inflation context and for the window manager.
     */
    private BaseActivity mActivity;
    private OnDismissDialogListener mListener;

    /**
     * The "bean" key here must match the key read in onCreateDialog; arguments are kept by the
     * fragment manager when the fragment is recreated.
     */
    public static HnSignBoxOpenDialog getInstance(HnSignAddModel.DBean dBean) {
        HnSignBoxOpenDialog dialog = new HnSignBoxOpenDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", dBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // No null check, so a missing bean makes the getter calls below throw.
        HnSignAddModel.DBean bean = (HnSignAddModel.DBean) getArguments().getSerializable("bean");

        View view = View.inflate(mActivity, R.layout.dialog_sign_box_open, null);
        FrescoImageView mIvImg = view.findViewById(R.id.mIvImg);
        TextView mTvName = view.findViewById(R.id.mTvName);
        FrescoExtKt.setControllerDefUrl(mIvImg, bean.getSpecial_goods_image());
        // The string literal is on the left of equals, so a null category falls through safely to
        // the points branch; for example category "mount" with name N shows "【座驾】 N".
        if ("avatar_frame".equals(bean.getSpecial_goods_category())) {
            mTvName.setText("【头饰】 " + bean.getSpecial_goods_name());
        } else if ("mount".equals(bean.getSpecial_goods_category())) {
            mTvName.setText("【座驾】 " + bean.getSpecial_goods_name());
        } else if ("bubble".equals(bean.getSpecial_goods_category())) {
            mTvName.setText("【气泡】 " + bean.getSpecial_goods_name());
        } else {
            // Replaces the remote image set above, so a points reward always shows the local icon
            // whatever URL the bean carries.
            FrescoExtKt.setControllerDefRes(mIvImg, R.drawable.icon_sign_box_open_integral);
            mTvName.setText("【积分】 获得积分+" + bean.getScore());
        }

        Dialog dialogPersonal = new Dialog(mActivity, R.style.PXRightDialog);
        dialogPersonal.setContentView(view);
        // An outside tap cancels the dialog, which goes through onCancel and so still reaches the
        // listener.
        dialogPersonal.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialogPersonal.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = mActivity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Width is 80% of the display, e.g. 1080 px wide gives 864 px; the height keeps the
        // window's own value.
        lp.width = (int) (display.getWidth() * 0.8f);
        dialogWindow.setAttributes(lp);

        return dialogPersonal;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes any earlier commit of this same instance first; the tag argument is ignored
            // and "boxOpen" is always used, and any exception is only logged, so the popup simply
            // does not appear.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "boxOpen");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener fires when dismiss() is called, after the fragment is dismissed, or when
        // the dialog is cancelled.
        if (null != mListener)
            mListener.onDismiss();
    }

    /**
     * Cancelling by back key or outside tap ends up here rather than in the dismiss() override, so
     * the listener call is needed in both places.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (null != mListener)
            mListener.onDismiss();
    }

    public interface OnDismissDialogListener {
        void onDismiss();
    }

    /**
     * Returns this so the call can be chained straight into show, as HnSignDialog does.
     */
    public HnSignBoxOpenDialog setOnDismissDialogListener(OnDismissDialogListener mListener) {
        this.mListener = mListener;
        return this;
    }

}
