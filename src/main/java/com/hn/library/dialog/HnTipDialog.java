/*
 * Light tip dialog built in code by its Builder: an optional icon above an optional line of text
 * in a rounded dark box. The icon type picks a spinner, a colored circle with a symbol, or
 * nothing. Loading dialogs cannot be cancelled; the other types can. darkBox is also used by
 * HnLoadingDialog.
 */
package com.hn.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hn.library.R;

/**
 * 轻提示框：图标(加载/成功/失败/信息) + 一句文字，由 Builder 创建
 */
public class HnTipDialog extends Dialog {

    /**
     * Icon type codes read by Builder.create; any value outside 1 to 4 shows no icon.
     */
    public static final int ICON_TYPE_NOTHING = 0;
    public static final int ICON_TYPE_LOADING = 1;
    public static final int ICON_TYPE_SUCCESS = 2;
    public static final int ICON_TYPE_FAIL = 3;
    public static final int ICON_TYPE_INFO = 4;

    public HnTipDialog(Context context) {
        super(context, R.style.PXDialog);
    }

    /** 居中竖排、圆角深色底的内容框（padDp 内边距，minWidthDp 最小宽） */
    static LinearLayout darkBox(Context context, int padDp, int minWidthDp, int color) {
        // dp values are converted with the screen density: padDp 18 at density 2 gives 36 px.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (padDp * dp);
        root.setPadding(pad, pad, pad, pad);
        // The minimum width keeps a short message from producing a narrow box.
        root.setMinimumWidth((int) (minWidthDp * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(10 * dp);
        root.setBackground(bg);
        return root;
    }

    public static class Builder {

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public HnTipDialog create() {
            // Each create builds a new dialog and view tree, so one Builder can make several
            // dialogs.
            HnTipDialog dialog = new HnTipDialog(mContext);
            float dp = mContext.getResources().getDisplayMetrics().density;
            // 18 dp padding, a 120 dp minimum width and nearly opaque black.
            LinearLayout root = darkBox(mContext, 18, 120, 0xE6000000);
            int iconSize = (int) (32 * dp);
            if (mIconType == ICON_TYPE_LOADING) {
                ProgressBar progress = new ProgressBar(mContext);
                progress.setIndeterminate(true);
                root.addView(progress, new LinearLayout.LayoutParams(iconSize, iconSize));
            } else if (mIconType == ICON_TYPE_SUCCESS || mIconType == ICON_TYPE_FAIL || mIconType == ICON_TYPE_INFO) {
                TextView icon = new TextView(mContext);
                icon.setGravity(Gravity.CENTER);
                icon.setTextColor(0xFFFFFFFF);
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                icon.setText(mIconType == ICON_TYPE_SUCCESS ? "✓" : mIconType == ICON_TYPE_FAIL ? "✕" : "!");
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(mIconType == ICON_TYPE_SUCCESS ? 0xFF2EBD59 : mIconType == ICON_TYPE_FAIL ? 0xFFE5484D : 0xFF3D8BFF);
                icon.setBackground(circle);
                root.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            }
            // No text view is added for null or empty text, so an icon-only dialog is possible.
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView tv = new TextView(mContext);
                tv.setText(mTipWord);
                tv.setTextColor(0xFFFFFFFF);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setGravity(Gravity.CENTER);
                // The top gap separates the text from the icon above it.
                if (mIconType != ICON_TYPE_NOTHING) {
                    tv.setPadding(0, (int) (10 * dp), 0, 0);
                }
                root.addView(tv);
            }
            dialog.setContentView(root);
            // Loading dialogs cannot be cancelled with back; no type closes on an outside tap.
            dialog.setCancelable(mIconType != ICON_TYPE_LOADING);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
