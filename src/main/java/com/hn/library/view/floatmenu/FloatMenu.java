/*
 * A popup window that shows a vertical list of text rows at a given screen point. items rebuilds
 * the rows; each row dismisses the popup, then reports its index to the listener. show displays
 * the popup only while the anchor is attached to a window. It is focusable and touchable outside,
 * with a transparent background drawable, so a tap outside or Back closes it.
 */
package com.hn.library.view.floatmenu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按弹出的浮动菜单：在触摸点旁列出几项文字，点哪项回调哪项
 */
public class FloatMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Context mContext;
    /**
     * The anchor only supplies the window token for showAtLocation; the popup's position comes
     * from the point.
     */
    private final View mAnchor;
    private final LinearLayout mMenu;
    private OnItemClickListener mListener;

    public FloatMenu(Context context, View anchor) {
        super(context);
        mContext = context;
        mAnchor = anchor;
        mMenu = new LinearLayout(context);
        mMenu.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        bg.setStroke(1, 0xFFE5E5E5);
        mMenu.setBackground(bg);
        setContentView(mMenu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, even a transparent one, is what lets outside touches and Back
        // dismiss a PopupWindow.
        setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
    }

    public void items(String... items) {
        // Calling items again replaces the earlier rows rather than adding to them.
        mMenu.removeAllViews();
        float dp = mContext.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            // A final copy of the loop index, captured by the row's click lambda; it is the item's
            // index in the array.
            final int position = i;
            TextView tv = new TextView(mContext);
            tv.setText(items[i]);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding((int) (16 * dp), (int) (10 * dp), (int) (24 * dp), (int) (10 * dp));
            tv.setOnClickListener(v -> {
                // The popup is already dismissed when the listener runs.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(v, position);
                }
            });
            mMenu.addView(tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** 在屏幕坐标 point 处弹出 */
    public void show(Point point) {
        // Without a window token (anchor detached or not yet attached), the call returns without
        // showing anything.
        if (mAnchor == null || mAnchor.getWindowToken() == null) {
            return;
        }
        // With NO_GRAVITY, point.x and point.y are used directly as the window's offset.
        showAtLocation(mAnchor, Gravity.NO_GRAVITY, point.x, point.y);
    }
}
