/*
 * A small popup menu for choosing a gender filter with three keys: "all", "male" and "female".
 * showUp marks the current filter as selected and drops the popup below an anchor view. A tap on
 * an option reports its key through OnItemClickListener.itemClick and then dismisses the popup.
 * Every dismissal, including touches outside, then reaches the listener's dismissLis. Setting a
 * listener is optional; without one, taps still close the popup.
 */
package com.bellenor.pangdaxingqiu.ui.home.dailog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnMatchSelectPop extends PopupWindow implements View.OnClickListener {
    private View parentView;
    private TextView mTvOnlyBoy;
    private TextView mTvOnlyGirl;
    private TextView mTvLookAll;
    private OnItemClickListener listener;

    /**
     * itemClick always receives one of the three filter keys. dismissLis follows every close, so
     * after a tap it comes right after itemClick.
     */
    public interface OnItemClickListener {
        void itemClick(String item);

        void dismissLis();
    }

    /**
     * The content view is built and configured in the constructor, so showUp can be called as soon
     * as the popup exists.
     */
    public HnMatchSelectPop(Context context) {
        super(context);
        initView(context);
        setPopConfig();
    }

    private void initView(Context context) {
        parentView = View.inflate(context, R.layout.pop_match_select, null);
        mTvOnlyGirl = parentView.findViewById(R.id.mTvOnlyGirl);
        mTvOnlyGirl.setOnClickListener(this);

        mTvOnlyBoy = parentView.findViewById(R.id.mTvOnlyBoy);
        mTvOnlyBoy.setOnClickListener(this);
        mTvLookAll = parentView.findViewById(R.id.mTvLookAll);
        mTvLookAll.setOnClickListener(this);
        setContentView(parentView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvLookAll:
                if (null != listener) {
                    listener.itemClick("all");
                }
                break;
            case R.id.mTvOnlyBoy:
                if (null != listener) {
                    listener.itemClick("male");
                }
                break;
            case R.id.mTvOnlyGirl:
                if (null != listener) {
                    listener.itemClick("female");
                }
                break;
        }
        // Dismissal runs for any clicked id, even one that matches no case. It fires
        // poponDismissListener, so dismissLis comes after itemClick.
        dismiss();
    }

    private void setPopConfig() {
        // The width is fixed at 102dp, converted to pixels through the application context, and
        // the height wraps the three options.
        setWidth(HnDimenUtil.dp2px(HnUiUtils.getContext(),102));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup or the back key close
        // it. The non-null background drawable set below is what outside-touch dismissal needs on
        // older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new poponDismissListener());
        setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * sexType uses the same keys that itemClick reports. "female" and "male" select their own
     * option, and any other value, including null, selects "all". Exactly one option ends up
     * selected. The popup opens 16dp below the anchor.
     */
    public void showUp(View anchor, String sexType) {
        if ("female".equals(sexType)) {
            if (null != mTvOnlyGirl) {
                mTvOnlyGirl.setSelected(true);
            }
            if (null != mTvOnlyBoy) {
                mTvOnlyBoy.setSelected(false);
            }
            if (null != mTvLookAll) {
                mTvLookAll.setSelected(false);
            }
        } else if ("male".equals(sexType)) {
            if (null != mTvOnlyBoy) {
                mTvOnlyBoy.setSelected(true);
            }
            if (null != mTvLookAll) {
                mTvLookAll.setSelected(false);
            }
            if (null != mTvOnlyGirl) {
                mTvOnlyGirl.setSelected(false);
            }
        } else {
            if (null != mTvLookAll) {
                mTvLookAll.setSelected(true);
            }
            if (null != mTvOnlyGirl) {
                mTvOnlyGirl.setSelected(false);
            }
            if (null != mTvOnlyBoy) {
                mTvOnlyBoy.setSelected(false);
            }
        }
        showAsDropDown(anchor, 0, HnDimenUtil.dp2px(HnUiUtils.getContext(), 16));
    }


    /**
     * Replaces any earlier listener. Passing null turns off both callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This is an inner class, so it reads the popup's current listener at dismiss time. A listener
     * set after construction is still notified.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if (null != listener) {
                listener.dismissLis();
            }
        }
    }
}
