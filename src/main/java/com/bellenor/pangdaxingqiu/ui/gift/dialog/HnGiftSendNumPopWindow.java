/*
 * Builds a popup that lists fixed gift quantities, one tappable text row for each entry of NUMS,
 * stacked vertically, and shows it above an anchor view. The constructor creates every row and
 * then highlights the row that matches the starting quantity through resetType. A tap hands the
 * quantity to the listener registered with setOnItemClickListener and dismisses the popup. Both
 * show methods measure the list first because it has no layout before it is shown.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.utils.HnDimenUtil;

/**
 * 礼物数量选择弹窗：在数量按钮上方列出常用数量，点中后回调并关闭
 */
public class HnGiftSendNumPopWindow extends PopupWindow {
    /** 可选的送礼数量 */
    public static final int[] NUMS = {1314, 520, 188, 99, 66, 10, 1};

    private final LinearLayout mList;
    private OnItemClickListener mListener;
    private long mCurrent;

    public interface OnItemClickListener {
        void itemClick(int num);
    }

    public HnGiftSendNumPopWindow(Activity activity, long current) {
        super(activity);
        mCurrent = current;
        mList = new LinearLayout(activity);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.parseColor("#EE2B2540"));
        int padH = HnDimenUtil.dp2px(activity, 16);
        int padV = HnDimenUtil.dp2px(activity, 8);
        for (final int num : NUMS) {
            TextView tv = new TextView(activity);
            tv.setText(String.valueOf(num));
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padH, padV, padH, padV);
            // The row's quantity is stored as a boxed Integer so that resetType can compare it
            // without parsing the text.
            tv.setTag(num);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row colours are not touched here; they change only through resetType.
                    mCurrent = num;
                    if (mListener != null) {
                        mListener.itemClick(num);
                    }
                    dismiss();
                }
            });
            mList.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // With focus and outside touch enabled, a non-null background lets a touch outside the
        // popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resetType(current);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** 高亮与当前数量相同的一项 */
    public void resetType(long current) {
        mCurrent = current;
        for (int i = 0; i < mList.getChildCount(); i++) {
            TextView tv = (TextView) mList.getChildAt(i);
            // The tag unboxes to int and widens to long, so a quantity that is not in NUMS, such
            // as 5, highlights no row.
            boolean selected = ((Integer) tv.getTag()) == current;
            tv.setTextColor(selected ? Color.parseColor("#FFFFD54F") : Color.WHITE);
        }
    }

    /** 显示在 anchor 上方，offset 为其下方要让出的高度 */
    public void showUp(View anchor, int offset) {
        mList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: anchor top 1000, anchor height 100, list height 400 and offset 150 give y =
        // 1000 - 400 - 150 + 100 = 550, so the popup's bottom edge (950) sits 150 above the
        // anchor's bottom edge (1100).
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - mList.getMeasuredHeight() - offset + anchor.getHeight());
    }

    /** 紧贴 anchor 上方显示 */
    public void showUp2(View anchor) {
        mList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's bottom edge lands on the anchor's top edge, and its left side lines up with
        // the anchor's.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - mList.getMeasuredHeight());
    }
}
