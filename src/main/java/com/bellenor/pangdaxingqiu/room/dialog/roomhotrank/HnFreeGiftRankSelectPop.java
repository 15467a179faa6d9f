/*
 * Shows a small drop-down popup with two options, now and up, for a free-gift rank list. showUp
 * marks which option is current and anchors the popup under a view. A tap reports the option and
 * its label text to the listener and then dismisses the popup. Every dismissal, whether from a tap
 * or an outside touch, also calls the listener's dismissLis.
 */
package com.bellenor.pangdaxingqiu.room.dialog.roomhotrank;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnFreeGiftRankSelectPop extends PopupWindow implements View.OnClickListener {

    public HnFreeGiftRankSelectPop(Context context) {
        super(context);
        initView(context);
        setPopConfig();
    }

    private void initView(Context context) {
        parentView = View.inflate(context, R.layout.pop_free_gift_rank_select, null);
        mTvNow = parentView.findViewById(R.id.mTvNow);
        mTvNow.setOnClickListener(this);
        mTvUp = parentView.findViewById(R.id.mTvUp);
        mTvUp.setOnClickListener(this);

        setContentView(parentView);
    }

    private View parentView;
    private TextView mTvNow;
    private TextView mTvUp;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvNow:
                if (listener != null) listener.itemClick(true, mTvNow.getText().toString());
                break;
            case R.id.mTvUp:
                // false marks the up option; the label text goes along so the caller can display
                // it.
                if (listener != null) listener.itemClick(false, mTvUp.getText().toString());
                break;
        }
        // Dismissing triggers poponDismissListener, so after a tap the listener gets itemClick
        // followed by dismissLis.
        dismiss();
    }

    private void setPopConfig() {
        // The popup has a fixed size of 166 by 81 dp, converted to pixels.
        setWidth(HnDimenUtil.dp2px(HnUiUtils.getContext(), 166));
        setHeight(HnDimenUtil.dp2px(HnUiUtils.getContext(), 81));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new poponDismissListener());
        // A non-null background, together with focus and outside touchability, lets a touch
        // outside the popup close it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if (listener != null) listener.dismissLis();
        }
    }

    /**
     * Exactly one option is shown as selected. The popup opens directly below view with no offset.
     */
    public void showUp(View view, boolean isNow) {
        if (isNow) {
            if (mTvNow != null) mTvNow.setSelected(true);
            if (mTvUp != null) mTvUp.setSelected(false);
        } else {
            if (mTvNow != null) mTvNow.setSelected(false);
            if (mTvUp != null) mTvUp.setSelected(true);
        }
        this.showAsDropDown(view, 0, 0);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(boolean isNow, String str);

        void dismissLis();
    }
}
