/*
 * Configurable confirm dialog built from a layout with a title, content, a close icon and left and
 * right buttons; each setter returns this for chaining. By default every button only dismisses.
 * The setClick methods replace the button handlers so the callback runs first and the dialog
 * closes after. The single-button variants hide the left button and divider; the two-button
 * variant shows them.
 */
package com.hn.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.R;

/**
 * 通用提示框：标题、内容，左(取消)右(确定)两个按钮或只有一个确定按钮；
 * 点按钮先回调再关闭。
 */
public class CommDialog extends Dialog {

    private final Context context;
    /**
     * The views are found once in init, which the constructor runs, so every setter can use them.
     */
    private TextView mTvTitle, mTvContent, mTvLeft, mTvRight;
    private View mViewLine;
    private ImageView mIvCancle;

    public static CommDialog newInstance(Context context) {
        return new CommDialog(context);
    }

    public CommDialog(Context context) {
        super(context, R.style.PXDialog);
        this.context = context;
        init();
    }

    private void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.comm_dialog, null);
        setContentView(layout);
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvContent = findViewById(R.id.mTvHintContent);
        mTvLeft = findViewById(R.id.mTvLeft);
        mTvRight = findViewById(R.id.mTvRight);
        mViewLine = findViewById(R.id.mViewLine);
        mIvCancle = findViewById(R.id.mIvCancle);
        // The default handlers only close, so a dialog with no listener still dismisses on any
        // button.
        mIvCancle.setOnClickListener(v -> dismissSafe());
        mTvLeft.setOnClickListener(v -> dismissSafe());
        mTvRight.setOnClickListener(v -> dismissSafe());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Converts 280 dp to pixels with rounding: density 3 gives 840 px.
            lp.width = (int) (280 * context.getResources().getDisplayMetrics().density + 0.5f);
            window.setAttributes(lp);
        }
    }

    private void dismissSafe() {
        // The check keeps dismiss from running when the dialog is no longer showing, for example
        // after a callback has already closed it.
        if (isShowing()) {
            dismiss();
        }
    }

    public CommDialog showDialog() {
        show();
        return this;
    }

    public CommDialog setCanceledOnOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /** 点外面能否关闭、返回键能否关闭 */
    public CommDialog setCanceledOnOutside(boolean canceledOnTouchOutside, boolean cancelable) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        return this;
    }

    public CommDialog setTitleHint(String title) {
        mTvTitle.setText(title);
        // An empty or null title hides the title view.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommDialog setTitleHint(int title) {
        // The resource id is resolved through the dialog's context.
        return setTitleHint(context.getString(title));
    }

    public CommDialog setTitleShow(boolean isShow) {
        mTvTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommDialog setContent(CharSequence content) {
        mTvContent.setText(content);
        return this;
    }

    public CommDialog setContent(int content) {
        // The int is a string resource id.
        mTvContent.setText(content);
        return this;
    }

    /** 右上角关闭按钮 */
    public CommDialog setCancleShow(boolean isShow) {
        mIvCancle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommDialog setLeftText(String leftText) {
        mTvLeft.setText(leftText);
        return this;
    }

    public CommDialog setLeftText(int leftText) {
        mTvLeft.setText(leftText);
        return this;
    }

    public CommDialog setRightText(String rightText) {
        mTvRight.setText(rightText);
        return this;
    }

    public CommDialog setRightText(int rightText) {
        mTvRight.setText(rightText);
        return this;
    }

    /** 左右两个按钮 */
    public CommDialog setClickListen(TwoSelDialog twoSelDialog) {
        return setClickTwoListener(twoSelDialog);
    }

    /** 只有一个确定按钮 */
    public CommDialog setClickListen(OneSelDialog oneSelDialog) {
        return setClickOneListener(oneSelDialog);
    }

    /** 只有一个确定按钮 */
    public CommDialog setClickListen(OnDialogClickListener listener) {
        // Hides the left button but leaves its default close handler in place.
        showOneButton();
        mTvRight.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickSubmit();
            }
            // Dismisses after the callback, so the callback runs while the dialog is still
            // showing.
            dismissSafe();
        });
        return this;
    }

    public CommDialog setClickTwoListener(TwoSelDialog twoSelDialog) {
        // Shows the left button and divider explicitly, undoing an earlier single-button call.
        mTvLeft.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        mTvLeft.setOnClickListener(v -> {
            if (twoSelDialog != null) {
                twoSelDialog.leftClick();
            }
            dismissSafe();
        });
        mTvRight.setOnClickListener(v -> {
            if (twoSelDialog != null) {
                twoSelDialog.rightClick();
            }
            dismissSafe();
        });
        return this;
    }

    public CommDialog setClickOneListener(OneSelDialog oneSelDialog) {
        showOneButton();
        mTvRight.setOnClickListener(v -> {
            if (oneSelDialog != null) {
                oneSelDialog.sureClick();
                // Both methods are called in order, so implementing either one works; if both are
                // implemented, both run.
                oneSelDialog.rightClick();
            }
            dismissSafe();
        });
        return this;
    }

    private void showOneButton() {
        // The divider is hidden together with the left button so the right button stands alone.
        mTvLeft.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
    }

    public interface TwoSelDialog {
        void leftClick();

        void rightClick();
    }

    /** 单按钮回调：实现 sureClick 或 rightClick 之一，点按钮时两个都会调 */
    public interface OneSelDialog {
        /**
         * Empty defaults let callers implement only one of the two methods.
         */
        default void sureClick() {
        }

        default void rightClick() {
        }
    }

    public interface OnDialogClickListener {
        void onClickSubmit();
    }
}
