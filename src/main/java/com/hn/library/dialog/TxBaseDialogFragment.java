/*
 * Builds a dialog from a subclass's layout and builder settings, and adds show, dismiss and
 * timed-tip helpers around it. onCreateDialog inflates the layout and binds views with ButterKnife
 * before calling initView. It then sizes and places the window from the builder's codes, hooks the
 * back key when asked, and calls initData last. onDestroyView releases that binding. isShowing is
 * the guard shared by dismissDialog and the tip methods; a tip dialog is shown over the host and
 * an RxJava timer closes it after 1200 ms.
 */
package com.hn.library.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class TxBaseDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnKeyListener {

    private Unbinder mUnBinder;

    /**
     * Size codes read from the builder's mWidth and mHeight: -1 keeps the window's own size, 0
     * fills that screen dimension, and -2 and -3 take half the screen width or half the screen
     * height. Other values from 1 to 100 are a percentage of the screen, and values above 100 are
     * pixels.
     */
    protected int PARAMS_WrapContent = -1;
    protected int PARAMS_MatchParent = 0;
    protected int PARAMS_WidthHalf = -2;
    protected int PARAMS_HeightHalf = -3;

    /**
     * Copied from the builder in onCreateDialog and read by onKey on every key event.
     */
    protected boolean mKeyIntercept = false;

    /**
     * Only stored here, through setCallBack; subclasses decide when to call it.
     */
    protected TxBaseDialogCallBack mCallBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder is fetched once per dialog creation, so a recreated dialog asks the subclass
        // again.
        TxBaseDialogBuilder builder = getDialogBuilder();
        View contentView = View.inflate(getActivity(), getContentView(), null);
        Dialog dialog = new Dialog(getActivity(), builder.mStyleId);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(builder.mOutCancel);
        dialog.setCancelable(builder.mCanCancel);
        // Binding comes before initView so annotated fields are already filled when the subclass
        // touches them.
        mUnBinder = ButterKnife.bind(this, contentView);
        initView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(builder.mGravity);
        WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
        // Worked example on a 1080x1920 display: mWidth 80 gives 1080*80/100 = 864, mWidth 300
        // gives 300 px, and mWidth 100 falls in the percentage branch and gives the full 1080. A
        // value of 0 means full width, not zero percent.
        if (PARAMS_WrapContent != builder.mWidth) {
            if (PARAMS_MatchParent == builder.mWidth) {
                attrs.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            } else if (PARAMS_WidthHalf == builder.mWidth) {
                attrs.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
            } else if (PARAMS_HeightHalf == builder.mWidth) {
                attrs.width = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
            } else if (builder.mWidth > 100) {
                attrs.width = builder.mWidth;
            } else {
                attrs.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * builder.mWidth / 100;
            }
        }
        // Height reads the same codes; note -2 here makes the height half the screen width, e.g.
        // 540 on a 1080-wide display.
        if (PARAMS_WrapContent != builder.mHeight) {
            if (PARAMS_MatchParent == builder.mHeight) {
                attrs.height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            } else if (PARAMS_WidthHalf == builder.mHeight) {
                attrs.height = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
            } else if (PARAMS_HeightHalf == builder.mHeight) {
                attrs.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
            } else if (builder.mHeight > 100) {
                attrs.height = builder.mHeight;
            } else {
                attrs.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * builder.mHeight / 100;
            }
        }
        dialogWindow.setAttributes(attrs);
        mKeyIntercept = builder.mKeyIntercept;
        // Without the listener the back key keeps its default handling, since onKey is never
        // reached.
        if (builder.mKeyIntercept) {
            dialog.setOnKeyListener(this);
        }
        // initData runs after the window is configured but before the dialog is shown.
        initData();
        return dialog;
    }

    public abstract int getContentView();

    public abstract void initView(View parent);

    public abstract void initData();

    public abstract TxBaseDialogBuilder getDialogBuilder();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder is null if onCreateDialog never ran for this instance.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void show(final FragmentManager fmg, String tag) {
        try {
            // A dialog that is already visible is left as is, so repeated calls do not stack
            // copies.
            if (this.getDialog() != null && this.getDialog().isShowing()) {
                return;
            }
            // The fragment is removed first, allowing state loss, and then shown under the class's
            // simple name; the tag argument is not used. Any exception is printed and swallowed,
            // so the caller gets no error.
            FragmentTransaction ft = fmg.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(fmg, this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(final FragmentManager fmg) {
        // A null manager makes this a no-op.
        if (fmg != null) {
            this.show(fmg, "");
        }
    }

    protected boolean isShowing() {
        // True only while attached to an activity, not detached, and with a dialog currently on
        // screen.
        return getActivity() != null && !isDetached() && getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void openActivity(final Class<?> cls) {
        // Uses an explicit intent, so the fragment must still be attached for getActivity to
        // supply a context.
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the dialog stays open; every other key, and back
        // when interception is off, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && mKeyIntercept) {
            return true;
        }
        return false;
    }

    protected void dismissDialog() {
        if (isShowing()) {
            // Dismissing with state loss allowed lets this work even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }


    //校验外部存储是否可以操作
    protected boolean externalAvailable() {
        boolean availabled = false;
        String extStorState = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(extStorState)) {
            availabled = true;
        }
        return availabled;
    }

    /********
     * 快捷方法-显示一个提示框（显示及隐藏，不提供后续操作）
     *
     * @param tipWord  提示文字
     * @param iconType 提示类型（枚举类型）
     ********/
    public synchronized void setTipDialog(String tipWord, int iconType) {
        if (!isShowing()) {
            return;
        }
        // Delegates with no listener; the overload checks isShowing again itself.
        setTipDialog(tipWord, iconType, null);
    }


    /********
     * 快捷方法-显示一个提示框（显示及隐藏，隐藏后回调）
     *
     * @param tipWord             提示文字
     * @param iconType            提示类型（枚举类型）
     * @param tipDismissListener  隐藏后的回调
     ********/
    public synchronized void setTipDialog(String tipWord, int iconType, BaseActivity.OnTipDismissListener tipDismissListener) {
        if (!isShowing()) {
            return;
        }
        // The tip is built on the host activity, not inside this dialog's layout.
        HnTipDialog mTipDialog = new HnTipDialog.Builder(getActivity())
                .setIconType(iconType)
                .setTipWord(tipWord)
                .create();
        showAndDismissTipDialog(mTipDialog, tipDismissListener);
    }


    /********
     * 显示tipDialog，延迟1200毫秒隐藏
     *
     * @param mTipDialog          tipDialog
     * @param tipDismissListener  回调
     ********/

    private synchronized void showAndDismissTipDialog(HnTipDialog mTipDialog, BaseActivity.OnTipDismissListener tipDismissListener) {
        // A null tip skips showing, but the timer still starts and may call the listener.
        if (mTipDialog != null) {
            mTipDialog.show();
        }
        // Observable.timer emits on RxJava's computation scheduler, so onNext is moved to the main
        // thread, where the tip is dismissed and the listener runs.
        Observable.timer(1200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            // The Disposable is not kept, so the timer fires once and nothing here cancels it.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // The tip is dismissed even if the host dialog has closed within the 1200 ms (unless
                // its window went with a destroyed activity); the listener is then not called.
                if (mTipDialog != null && mTipDialog.isShowing() && mTipDialog.getWindow().getDecorView().isAttachedToWindow()) {
                    mTipDialog.dismiss();
                }
                // The listener runs only if this dialog is still on screen when the timer fires.
                if (!isShowing()) {
                    return;
                }
                if (tipDismissListener != null) {
                    tipDismissListener.onTipDisMiss();
                }
            }

            // Errors from the timer are dropped silently.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns this so it can be chained, e.g. setCallBack(cb).show(fm).
     */
    public TxBaseDialogFragment setCallBack(TxBaseDialogCallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

}
