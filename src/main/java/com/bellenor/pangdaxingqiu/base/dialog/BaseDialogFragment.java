/*
 * A DialogFragment base that builds a themed Dialog from a layout resource and size options. It
 * keeps those options in its arguments Bundle. The builder constructor copies the options and
 * writes them to that Bundle. onCreate reads them back when state is restored and stores the host
 * activity. onCreateDialog inflates the layout and runs the initView hook. initDialog then picks
 * the theme, gravity, dim, width and height. The fragment also owns one loading dialog, shown by
 * the showDoing methods and hidden by done, which also runs on dismiss before the optional dismiss
 * callback.
 */
package com.bellenor.pangdaxingqiu.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.dialog.HnLoadingDialog;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;

public class BaseDialogFragment extends DialogFragment {

    //默认宽度 dp
    private int mMargin;
    //背景透明度
    private float mDimAbout;
    //默认贴底部
    private boolean mShowBottomEnable;
    //宽度
    private int mWidth;
    //高度
    private int mHeight;
    //是否点击外部取消
    private boolean mOutCancel;
    private int mStyleId;

    private View mRootView;
    private int resId = 0;
    public AppCompatActivity mActivity;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment; the options
     * are then restored in onCreate from the saved arguments.
     */
    public BaseDialogFragment() {
        if (getArguments() !=null){
            mMargin = getArguments().getInt("mMargin");
            mDimAbout = getArguments().getFloat("mDimAbout");
            mShowBottomEnable = getArguments().getBoolean("mShowBottomEnable");
            mWidth = getArguments().getInt("mWidth");
            mHeight = getArguments().getInt("mHeight");
            mOutCancel = getArguments().getBoolean("mOutCancel");
            mStyleId = getArguments().getInt("mStyleId");
            resId = getArguments().getInt("resId");
        }
    }

    /**
     * Each option is written to the builder's Bundle under a key equal to its field name, and
     * onCreate reads the same keys. Any extras the caller put in that Bundle become part of the
     * arguments too.
     */
    public BaseDialogFragment(DialogBuilder builder) {
        this.mMargin = builder.mMargin;
        this.mDimAbout = builder.mDimAbout;
        this.mShowBottomEnable = builder.mShowBottomEnable;
        this.mWidth = builder.mWidth;
        this.mHeight = builder.mHeight;
        this.mOutCancel = builder.mOutCancel;
        this.mStyleId = builder.mStyleId;
        this.resId = builder.resId;
        this.onBaseDialogDismiss = builder.onBaseDialogDismiss;
        if (builder.bundle == null){
            builder.bundle = new Bundle();
        }

        builder.bundle.putInt("mMargin",builder.mMargin);
        builder.bundle.putFloat("mDimAbout",builder.mDimAbout);
        builder.bundle.putBoolean("mShowBottomEnable",builder.mShowBottomEnable);
        builder.bundle.putInt("mWidth",builder.mWidth);
        builder.bundle.putInt("mHeight",builder.mHeight);
        builder.bundle.putBoolean("mOutCancel",builder.mOutCancel);
        builder.bundle.putInt("mStyleId",builder.mStyleId);
        builder.bundle.putInt("resId",builder.resId);
        setArguments(builder.bundle);
    }

    /**
     * The callback is kept only on this instance and is never written to the arguments Bundle.
     */
    private OnBaseDialogDismiss onBaseDialogDismiss;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options are reloaded only when restoring. Values changed through the setters after
        // construction are not written to the Bundle, so they do not survive recreation.
        if (savedInstanceState != null && getArguments() != null) {
            mMargin = getArguments().getInt("mMargin");
            mDimAbout = getArguments().getFloat("mDimAbout");
            mShowBottomEnable = getArguments().getBoolean("mShowBottomEnable");
            mWidth = getArguments().getInt("mWidth");
            mHeight = getArguments().getInt("mHeight");
            mOutCancel = getArguments().getBoolean("mOutCancel");
            mStyleId = getArguments().getInt("mStyleId");
            resId = getArguments().getInt("resId");
        }
        // The host must be an AppCompatActivity, or this cast throws. The showDoing methods do
        // nothing until this field is set.
        mActivity = (AppCompatActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        try {
            // A resId of 0 means no layout. The fragment dismisses itself, as it also does when
            // inflation or initView throws.
            if (resId != 0) {
                mRootView = View.inflate(mActivity, resId, null);
                initView(mRootView);
            } else {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
        // A Dialog is still built and returned on every path, because onCreateDialog must not
        // return null.
        return initDialog();
    }


    private Dialog initDialog() {
        Dialog dialog;
        // A non-zero mStyleId takes priority; otherwise the bottom or center theme getter is used,
        // and subclasses may override either one.
        if (mStyleId == 0) {
            if (mShowBottomEnable) {
                dialog = new Dialog(mActivity, getBottomDialogTheme());
            } else {
                dialog = new Dialog(mActivity, getCenterDialogTheme());
            }
        } else {
            dialog = new Dialog(mActivity, mStyleId);
        }

        // Without a root view, a bare themed dialog is returned and none of the window options
        // below are applied.
        if (mRootView == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(mOutCancel);
        Window window = dialog.getWindow();
        if (window != null) {
            if (mShowBottomEnable) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.CENTER);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = mDimAbout;
            // A width of zero or less means screen width minus the margin on both sides. For
            // example, on a 1080px screen with a 16dp margin at density 3: 1080 − 2×48 = 984px. A
            // positive width is taken as dp, so 300dp becomes 900px.
            if (mWidth <= 0) {
                lp.width = (int) (HnSystemUtils.getScreenWidth(mActivity) - HnUtils.dp2px(getResources(), mMargin) * 2);
            } else {
                lp.width = (int) HnUtils.dp2px(getResources(), mWidth);
            }
            // A height of zero or less wraps the content; a positive value is converted from dp.
            if (mHeight <= 0) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = (int) HnUtils.dp2px(getResources(), mHeight);
            }
            window.setAttributes(lp);
        }

        return dialog;
    }

    /**
     * 默认宽度 dp
     */
    public void setMargin(int margin) {
        this.mMargin = margin;
    }

    public void setDimAmout(float dimAbout) {
        this.mDimAbout = dimAbout;
    }

    public void setShowBottomEnable(boolean showBottomEnable) {
        this.mShowBottomEnable = showBottomEnable;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setOutCancel(boolean outCancel) {
        this.mOutCancel = outCancel;
    }

    public void setStyleId(int styleId) {
        this.mStyleId = styleId;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null manager is skipped without error.
     */
    public void show(FragmentManager manager) {
        if (manager != null) {
            this.show(manager, "");
        }
    }

    /**
     * Override this hook to find and set up views in rootView. It runs during onCreateDialog,
     * after mActivity is set and before the Dialog is built.
     */
    protected void initView(View rootView) {

    }


    /**
     * The loading dialog is hidden before the caller's callback runs.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        done();
        if (onBaseDialogDismiss != null) {
            onBaseDialogDismiss.onDismiss();
        }
    }

    /**
     * This loading dialog is shared by all three showDoing methods and done, so at most one is on
     * screen.
     */
    protected HnLoadingDialog mLoadingDialog;

    /**
     * 显示进度
     *
     * @param title
     * @param cancelListener
     */
    public void showDoing(String title, DialogInterface.OnCancelListener cancelListener) {
        if (mActivity != null && !mActivity.isFinishing()) {
            // The loading dialog is created once and then reused: a visible one is cancelled, then
            // given the new title tag and cancel listener.
            if (mLoadingDialog == null) {
                mLoadingDialog = HnUtils.progressLoading(mActivity, title, cancelListener);
            } else {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.cancel();
                }
                mLoadingDialog.setTag(title);
                mLoadingDialog.setOnCancelListener(cancelListener);
            }
            // Cancelable, so the user can close it with the back button.
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
        }
    }

    /**
     * 显示进度
     *
     * @param alchemicalString
     * @param cancelListener
     */
    public void showDoingAlchemical(String alchemicalString, DialogInterface.OnCancelListener cancelListener) {
        if (mActivity != null && !mActivity.isFinishing()) {
            // This factory is used only when no loading dialog exists yet; otherwise the existing
            // one is reused, even if another showDoing method created it.
            if (mLoadingDialog == null) {
                mLoadingDialog = HnUtils.alchemicalProgressLoading(mActivity, alchemicalString, cancelListener);
            } else {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.cancel();
                }
                mLoadingDialog.setTag(alchemicalString);
                mLoadingDialog.setOnCancelListener(cancelListener);
            }
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
        }
    }

    /**
     * dialog进度
     *
     * @param title
     * @param cancelListener
     */
    public void showDoingNugget(String title, DialogInterface.OnCancelListener cancelListener) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = HnUtils.progressLoading(mActivity, title, cancelListener);
            } else {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.cancel();
                }
                mLoadingDialog.setTag(title);
                mLoadingDialog.setOnCancelListener(cancelListener);
            }
            // Unlike the other two variants, this one cannot be dismissed by the user; only done
            // closes it.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
    }

    public void done() {
        try {
            // The dialog is dismissed only when its context wraps an activity that is still alive,
            // or wraps some other context. A dialog that is not showing is dropped, so the next
            // showDoing call builds a fresh one. Exceptions are swallowed.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                Context context = mLoadingDialog.getContext();
                if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext instanceof Activity) {
                        if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed()) {
                            mLoadingDialog.dismiss();
                        }
                    } else {
                        mLoadingDialog.dismiss();
                    }
                }
            } else {
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used only when mStyleId is 0 and the dialog sits at the bottom; override to change the
     * default theme.
     */
    public int getBottomDialogTheme() {
        return R.style.PXBottomDialog;
    }

    public int getCenterDialogTheme() {
        return R.style.PXCenterDialog;
    }
}
