/*
 * A small popup menu shown just below an anchor view, with share, block, report and ban entries.
 * Each tap is passed to the registered listener as one of the four type constants, and the popup
 * then closes. Closing, whether from a tap or from touching outside, is reported through
 * dismissLis. The block entry's label depends on a "Y" flag supplied each time the popup is shown,
 * and setBlack can hide the block and report rows.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnUserHomeFunPop extends PopupWindow implements View.OnClickListener {

    /**
     * These type strings are the second argument to itemClick, so the listener tells the actions
     * apart by comparing against these constants.
     */
    public static final String Share = "share";
    public static final String Black = "black";
    public static final String Report = "report";
    public static final String Ban = "ban";

    private View parentView;
    private TextView mTvBlack;
    private TextView mTvReport;
    private View mViewLine1;
    private View mViewLine2;

    private TextView tvBanAccount;

    private OnItemClickListener listener;

    public HnUserHomeFunPop(Context context) {
        super(context);
        initView(context);
        setPopConfig();
    }

    private void initView(Context context) {
        // The inflated layout becomes the popup's content at the end of this method, so every view
        // lookup must happen on parentView before that.
        parentView = View.inflate(context, R.layout.pop_user_home_fun, null);
        mTvBlack = parentView.findViewById(R.id.mTvBlack);
        mTvReport = parentView.findViewById(R.id.mTvReport);
        tvBanAccount = parentView.findViewById(R.id.tvBanAccount);
        mViewLine1 = parentView.findViewById(R.id.mViewLine1);

        if (tvBanAccount != null) {
            // The ban entry's visibility follows the result of meIsMaster() at construction time
            // and is not rechecked when the popup is shown again.
            ExtKt.visible(tvBanAccount, HnUserControl.getInstance().meIsMaster());
        }

        mTvBlack.setOnClickListener(this);
        parentView.findViewById(R.id.mTvReport).setOnClickListener(this);
        parentView.findViewById(R.id.mTvShare).setOnClickListener(this);
        parentView.findViewById(R.id.tvBanAccount).setOnClickListener(this);


        setContentView(parentView);
    }

    @Override
    public void onClick(View v) {
        // The first argument to itemClick is always an empty string, and only the type constant
        // tells the entries apart.
        switch (v.getId()) {
            case R.id.mTvBlack:
                if (listener != null) {
                    listener.itemClick("", Black);
                }
                break;
            case R.id.mTvReport:
                if (listener != null) {
                    listener.itemClick("", Report);
                }
                break;
            case R.id.mTvShare:
                if (listener != null) {
                    listener.itemClick("", Share);
                }
                break;
            case R.id.tvBanAccount:
                if (listener != null) {
                    listener.itemClick("", Ban);
                }
                break;
        }
        // Dismissal follows every tap, even with no listener, so itemClick runs before dismissLis
        // is called from the dismiss callback.
        dismiss();
    }

    /**
     * Passing use = true hides the block and report rows and their dividers, and false shows them
     * again. The label is "cancel" only when data is exactly "Y", so "N", null or "" all give the
     * "set" label.
     */
    public void setBlack(String data, boolean use) {
        if (use) {
            if (mTvBlack != null) {
                mTvBlack.setVisibility(View.GONE);
            }
            if (mTvReport != null) {
                mTvReport.setVisibility(View.GONE);
            }
            if (mViewLine1 != null) {
                mViewLine1.setVisibility(View.GONE);
            }
            if (mViewLine2 != null) {
                mViewLine2.setVisibility(View.GONE);
            }
        } else {
            if (mTvBlack != null) {
                mTvBlack.setVisibility(View.VISIBLE);
            }
            if (mTvReport != null) {
                mTvReport.setVisibility(View.VISIBLE);
            }
            if (mViewLine1 != null) {
                mViewLine1.setVisibility(View.VISIBLE);
            }
            if (mViewLine2 != null) {
                mViewLine2.setVisibility(View.VISIBLE);
            }
        }
        if (mTvBlack != null) {
            mTvBlack.setText("Y".equals(data) ? R.string.room_black_cancel : R.string.room_black_set);
        }
    }

    private void setPopConfig() {
        // The width is fixed at 96dp and the height follows the content.
        setWidth(HnDimenUtil.dp2px(HnUiUtils.getContext(), 96));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the popup close it, which then triggers the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);

        setOnDismissListener(new poponDismissListener());
        setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * The listener field is read at dismiss time rather than captured, so a listener set after
     * construction is still notified.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.dismissLis();
            }
        }
    }

    public void showUp(View anchor, String data) {
        if (mTvBlack != null) {
            // The label is refreshed on every show because the same popup instance can be reused
            // for different users.
            mTvBlack.setText("Y".equals(data) ? R.string.room_black_cancel : R.string.room_black_set);
        }
        // The negative y offset of 2dp pulls the popup up slightly so it overlaps the anchor's
        // bottom edge.
        showAsDropDown(anchor, 0, -HnDimenUtil.dp2px(HnUiUtils.getContext(), 2));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(String data, String type);

        void dismissLis();
    }
}
