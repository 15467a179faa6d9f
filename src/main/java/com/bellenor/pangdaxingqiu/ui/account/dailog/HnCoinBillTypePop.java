/*
 * A small drop-down menu for filtering a coin bill by type. Tapping one of its three entries
 * reports a fixed type key ("all", "incr" or "desc") to the registered listener with an empty id,
 * and then dismisses the popup. Any dismissal also calls the listener's dismissLis. The listener
 * is optional and is read at the moment of each event, so it can be set after construction.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnCoinBillTypePop extends PopupWindow implements View.OnClickListener {
    private View parentView;
    private OnItemClickListener listener;
    public HnCoinBillTypePop(Context mContext) {
        super(mContext);
        initView(mContext);
        setPopConfig();
    }

    private void initView(Context context) {
        parentView = View.inflate(context, R.layout.pop_coin_bill, null);
        parentView.findViewById(R.id.mTvAll).setOnClickListener(this);
        parentView.findViewById(R.id.mTvRecharge).setOnClickListener(this);
        parentView.findViewById(R.id.mTvExpense).setOnClickListener(this);
        setContentView(parentView);
    }

    @Override
    public void onClick(View v) {
        // Each entry maps to one fixed key, and the id argument is always empty here. dismiss runs
        // after the switch for any click, even an id with no case.
        switch (v.getId()) {
            case R.id.mTvAll:
                if (listener != null) listener.itemClick("", "all");
                break;
            case R.id.mTvRecharge:
                if (listener != null) listener.itemClick("", "incr");
                break;
            case R.id.mTvExpense:
                if (listener != null) listener.itemClick("", "desc");
                break;
        }
        dismiss();
    }

    /**
     * popwindow消失监听回调
     */
    class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            // This runs on every dismissal, including the one that follows an item click, so
            // dismissLis comes after itemClick when an entry is tapped.
            if (listener != null){
                listener.dismissLis();
            }
        }
    }

    private void setPopConfig() {
        // The width is fixed at 96dp, and the height wraps the three entries.
        setWidth(HnDimenUtil.dp2px(HnUiUtils.getContext(),96));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable and outside-touchable, and giving it a background drawable,
        // lets a touch outside or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        this.setOnDismissListener(new poponDismissListener());
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Anchors the menu below the given view, with left edges aligned.
     */
    public void showUp(View parentView) {
        this.showAsDropDown(parentView, 0, -HnDimenUtil.dp2px(HnUiUtils.getContext(), 0));
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * chargeType receives the key of the chosen entry.
     */
    public interface OnItemClickListener{
        void itemClick(String id, String chargeType);
        void dismissLis();
    }

}
