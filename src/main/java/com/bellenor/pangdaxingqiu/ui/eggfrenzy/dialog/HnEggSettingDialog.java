/*
 * Shows a bottom dialog with one toggle image and a close button; the image is selected when the
 * stored flag is "Y". newInstance puts the flag into the arguments of one shared static instance,
 * and onCreateDialog reads it, binds the views and builds the Dialog by hand. A tap on the toggle
 * sends the opposite value through HnEggBiz.setWinningHint. Only a "UserEggSetAllRoomHint" success
 * flips mFlg, updates the image and tells the listener, so the image changes only after the server
 * accepts the change.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEggBiz;

public class HnEggSettingDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    private BaseActivity mActivity;
    private HnEggBiz mEggBiz;
    private static HnEggSettingDialog sDialog;
    /**
     * Holds "Y" for on; any other value, null included, counts as off.
     */
    private String mFlg;
    /**
     * Optional, and kept only in memory rather than in the arguments.
     */
    private OnSettingSuccessListener mListener;
    @BindView(R.id.mIvState)
    ImageView mIvState;
    private Unbinder mUnbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    public HnEggSettingDialog() {
    }

    /**
     * Each call reuses the shared instance and replaces its arguments with a new Bundle holding
     * only flg.
     */
    public static HnEggSettingDialog newInstance(String flg) {
        Bundle args = new Bundle();
        if (sDialog == null)
            sDialog = new HnEggSettingDialog();
        args.putString("flg", flg);
        sDialog.setArguments(args);
        return sDialog;
    }

    public interface OnSettingSuccessListener {
        void success(String flag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getArguments is null unless the dialog came from newInstance, so creating it any other
        // way fails here.
        mFlg = getArguments().getString("flg");
        mEggBiz = new HnEggBiz(mActivity);
        mEggBiz.setListener(this);
        final View wheelView = View.inflate(mActivity, R.layout.dialog_egg_setting, null);
        mUnbinder = ButterKnife.bind(this, wheelView);
        // setState must follow binding, since before that mIvState is null and setState returns
        // early.
        setState();
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomTraDialog);
        dialog.setContentView(wheelView);
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set to the full display width; the height is left to the layout.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    private void setState() {
        if (mIvState == null)
            return;
        // Only the exact string "Y" selects the image, so "N" or null both show it unselected.
        mIvState.setSelected("Y".equals(mFlg));
    }

    private void dialogDismiss() {
        dismissAllowingStateLoss();
        sDialog = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both this and dialogDismiss clear the shared field, so the next newInstance creates a
        // fresh dialog.
        sDialog = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "eggFrenzy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String requestType, String hintMsg, Object data) {
        if (getActivity() == null)
            return;
        if (mEggBiz == null)
            return;
        if ("UserEggSetAllRoomHint".equals(requestType)) {
            // The flag is toggled locally rather than read from the reply, so the local copy
            // assumes the request set exactly the opposite value.
            if ("Y".equals(mFlg))
                mFlg = "N";
            else
                mFlg = "Y";
            setState();
            if (this.mListener != null) {
                this.mListener.success(mFlg);
            }
        }
    }

    @Override
    public void requestFail(String requestType, int code, String hintMsg) {
        if (getActivity() == null)
            return;
        if (mEggBiz == null)
            return;
        HnToastUtils.showToastShort(hintMsg);

    }

    @OnClick({R.id.mIvState, R.id.mIvClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                dialogDismiss();
                break;
            case R.id.mIvState:
                // mFlg does not change until the reply arrives, so two taps before a reply send
                // the same value twice.
                mEggBiz.setWinningHint("Y".equals(mFlg) ? "N" : "Y");
                break;
        }
    }

    /**
     * Returns this, so calls chain, for example
     * newInstance("Y").setOnSettingSuccessListener(l).show(fm, tag).
     */
    public HnEggSettingDialog setOnSettingSuccessListener(OnSettingSuccessListener listener) {
        this.mListener = listener;
        return this;
    }
}
