/*
 * Loading dialog built in code: a rounded dark box holding an indeterminate spinner and a message
 * line that shows only when the message is non-empty.
 */
package com.hn.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hn.library.R;

/**
 * 加载中对话框：转圈 + 提示文字（setTag 传入的文字，空则只转圈）
 */
public class HnLoadingDialog extends Dialog {

    private final TextView mTvMsg;

    public HnLoadingDialog(Context context) {
        super(context, R.style.PXDialog);
        float dp = context.getResources().getDisplayMetrics().density;
        // Uses HnTipDialog's box builder with 16 dp padding, a 100 dp minimum width and
        // semi-transparent black.
        LinearLayout root = HnTipDialog.darkBox(context, 16, 100, 0xCC000000);
        root.setMinimumHeight((int) (100 * dp));
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        root.addView(progress, new LinearLayout.LayoutParams((int) (36 * dp), (int) (36 * dp)));
        mTvMsg = new TextView(context);
        mTvMsg.setTextColor(0xFFFFFFFF);
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvMsg.setPadding(0, (int) (10 * dp), 0, 0);
        mTvMsg.setVisibility(View.GONE);
        root.addView(mTvMsg);
        setContentView(root);
        // Outside taps do not close it; cancelability is left at the dialog default.
        setCanceledOnTouchOutside(false);
    }

    /** 设置提示文字 */
    public void setTag(String msg) {
        // An empty or null message hides the line, so setTag(null) goes back to spinner only.
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    public String getTag() {
        // Returns an empty string when no message has been set.
        return mTvMsg.getText().toString();
    }
}
