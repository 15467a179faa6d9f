/*
 * Shows a bottom sheet with two fixed choices, full refund and rebate, marks the choice given to
 * newInstance, and reports the tapped one as a boolean. isAll comes from the "isAll" argument,
 * true if absent, and decides which row has the check icon: row 0 is full refund and row 1 is
 * rebate. A tap sends position == 0 to the listener and closes the sheet at once, so there is no
 * separate confirm step.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

/**
 * 订单退款 - 退款类型
 */
public class HnSkillRefundOrderTypeDialog extends AppCompatDialogFragment {

    /**
     * true marks row 0 (full refund) and false marks row 1 (rebate); it is only read for drawing
     * and does not change on tap.
     */
    private boolean isAll = true;
    /**
     * Set by every newInstance call; setOnItemClickListener returns it, so the value returned is
     * the latest instance, which need not be the receiver.
     */
    private static HnSkillRefundOrderTypeDialog dialog;
    private OnItemClickListener listener;

    private BaseActivity mActivity;
    private CommRecyclerAdapter mAdapter;

    public static HnSkillRefundOrderTypeDialog newInstance(boolean sure) {
        dialog = new HnSkillRefundOrderTypeDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAll", sure);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing "isAll" entry defaults to full refund.
        isAll = getArguments().getBoolean("isAll", true);
        View contentView = View.inflate(mActivity, R.layout.dialog_skill_select_order_num, null);
        TextView mTvTitle = contentView.findViewById(R.id.mTvTitle);
        mTvTitle.setText("退款类型");
        RecyclerView mRecycler = contentView.findViewById(com.hn.library.R.id.mRecycler);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_order_discounts;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                HnSkinTextView mTvDiscounts = holder.getView(R.id.mTvDiscounts);
                // Any position other than 0 is labelled rebate; getItemCount keeps the positions
                // to 0 and 1.
                if (position == 0) {
                    mTvDiscounts.setText(R.string.full_refund);
                } else {
                    mTvDiscounts.setText(R.string.rebates);
                }

                // Example: with isAll false, row 0 gets no drawable and row 1 gets the check icon.
                if (isAll) {
                    if (position == 0) {
                        mTvDiscounts.setRightDrawable(R.drawable.icon_room_tip_nomal_check);
                    } else {
                        mTvDiscounts.setRightDrawable(0);
                    }
                } else {
                    if (position == 0) {
                        mTvDiscounts.setRightDrawable(0);
                    } else {
                        mTvDiscounts.setRightDrawable(R.drawable.icon_room_tip_nomal_check);
                    }
                }
            }

            @Override
            public int getItemCount() {
                // Always exactly two rows, whatever the arguments.
                return 2;
            }
        };
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // Tapping row 1 sends false and tapping row 0 sends true, whichever row was
                    // checked before.
                    listener.sureClick(position == 0);
                }
                // Closes after the listener returns, and also when no listener is set.
                dismiss();
            }
        });
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 点击监听
     */
    public HnSkillRefundOrderTypeDialog setOnItemClickListener(OnItemClickListener listener) {
        // Sets the listener on the receiver, which the row taps use.
        this.listener = listener;
        return dialog;
    }


    public void show(FragmentManager fm, String tag) {
        try {
            // Removes this instance, then shows it under the fixed tag "refundType"; the tag
            // parameter is ignored and errors are printed.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fm, "refundType");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        /**
         * true means full refund (row 0) and false means rebate (row 1).
         */
        void sureClick(boolean isAll);
    }
}
