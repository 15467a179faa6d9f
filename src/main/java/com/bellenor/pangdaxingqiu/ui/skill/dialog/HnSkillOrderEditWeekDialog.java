/*
 * Shows a bottom dialog for picking the weekday on which orders are taken. It reuses the
 * price-editing layout and relabels its hint and title. A three-column grid shows the seven days,
 * Monday through Sunday. Tapping sure passes a string to the listener, and either button closes
 * the dialog. Creation, listener setup and show follow the same sequence as the time dialog:
 * newInstance, setter, then show.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑接单规则 星期
 */
public class HnSkillOrderEditWeekDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;//当前activity

    /**
     * Holds the instance most recently created by newInstance; the listener setter returns this
     * field for chaining.
     */
    private static HnSkillOrderEditWeekDialog dialog;
    private Unbinder mUnbinder;

    private List<String> mData = new ArrayList<>();//数据
    private CommRecyclerAdapter mAdapter;

    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvHint)
    TextView mTvHint;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvTitle)
    TextView mTvTitle;

    private OnEditWeekItemClickListener listener;//选择事件


    public static HnSkillOrderEditWeekDialog newInstance() {
        dialog = new HnSkillOrderEditWeekDialog();
        Bundle args = new Bundle();

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; mActivity is used to inflate the layout, build the
        // dialog and read the screen width.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateDialog never ran, in which case there is nothing to unbind.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The inflated layout must contain mRecycler, mTvHint, mTvTitle, mTvCancel and mTvSure, or
        // the binding throws.
        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_skill_edit_price, null);
        mUnbinder = ButterKnife.bind(this, view);
        // The shared layout's texts are replaced so it reads as a weekday prompt rather than a
        // price prompt.
        mTvHint.setText(com.bellenor.pangdaxingqiu.R.string.please_select_one);
        mTvTitle.setText(com.bellenor.pangdaxingqiu.R.string.set_order_receiving_week);
        mRecycler.setHasFixedSize(true);
        // With three columns, the seven days fill rows of 3, 3 and 1.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        initAdapter();

        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(view);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);


        return dialog;
    }

    private void initAdapter() {
        // Clearing first keeps the list at seven entries if the dialog is created again.
        mData.clear();
        mData.add("周一");
        mData.add("周二");
        mData.add("周三");
        mData.add("周四");
        mData.add("周五");
        mData.add("周六");
        mData.add("周日");

        // The anonymous adapter reads mData for its size, so the grid always shows as many cells
        // as the list holds.
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_select_skill_order_week;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                TextView tvWeek = (TextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvWeek);
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };

        // The adapter must be attached before the dialog is shown for the grid to have content.
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }


    public HnSkillOrderEditWeekDialog setOnEditWeekItemClickListener(OnEditWeekItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvCancel, com.bellenor.pangdaxingqiu.R.id.mTvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mTvCancel:
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvSure:
                if (listener != null) {
                    listener.sureClick("25");
                }
                break;
        }
        // Reached from both buttons; allowing state loss avoids an exception when dismissing after
        // state has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Callback that receives the value chosen when sure is tapped.
     */
    public interface OnEditWeekItemClickListener {
        void sureClick(String valued);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // Removes any existing copy of this fragment before showing it again under the fixed
            // tag "orderWeek".
            transaction.remove(this).commitAllowingStateLoss();
            // The tag argument is not used; failures are printed and swallowed, so the dialog
            // silently stays hidden.
            super.show(manager, "orderWeek");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
