/*
 * Lists a set of gifts in a dialog at the bottom of the screen. newInstance reuses one static
 * instance and stores the gift list in its arguments. onCreateDialog inflates and binds the
 * layout, builds the adapter, then copies the argument list into mData and shows either the list
 * or an empty state. Closing through mIvClose clears the static instance, so the next newInstance
 * creates a new fragment.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.model.HnEggHammerModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HnEggNowLogDialog extends AppCompatDialogFragment {

    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private Unbinder mUnbinder;
    private BaseActivity mActivity;

    private CommRecyclerAdapter mAdapter;
    /**
     * Backs the adapter; initListener clears and refills it each time onCreateDialog runs.
     */
    private List<HnEggHammerModel.DBean.GiftBean> mData = new ArrayList<>();

    /**
     * The shared instance returned by newInstance. Only dialogDismiss sets it back to null.
     */
    private static HnEggNowLogDialog dialog;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnEggNowLogDialog newInstance(List<HnEggHammerModel.DBean.GiftBean> giftData) {
        if (dialog == null)
            dialog = new HnEggNowLogDialog();
        Bundle bundle = new Bundle();
        // The cast needs a list class that implements Serializable, such as ArrayList; otherwise
        // it throws a ClassCastException. A null list is stored as null and later leaves mData
        // empty.
        bundle.putSerializable("giftData", (Serializable) giftData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_egg_now_log, null);
        mUnbinder = ButterKnife.bind(this, view);
        // Order matters: initListener calls mAdapter.notifyDataSetChanged, so the adapter must
        // exist first.
        initAdapter();
        initListener();

        // This dialog always uses PXBottomTraDialog, whatever data it shows.
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomTraDialog);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Same sizing rule as the window width times 1.2; for example, 720 px wide gives a height
        // of 864.
        attributes.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 1.2);
        window.setAttributes(attributes);

        return dialog;
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder helper, int position) {

                // Skips binding when the position is past the end of mData, so a stale position
                // does not index out of range.
                if (position >= mData.size()) {
                    return;
                }

                // The row text is the name followed by " x" and the count. For example, name
                // "Rose" and number 3 show as "Rose x3".
                helper.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvNameAndNum, mData.get(position).getGift_name() + " x" + mData.get(position).getGift_number());
                helper.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvCoin, mData.get(position).getGift_coin());
                FrescoExtKt.setControllerOriginal((FrescoImageView) helper.getView(com.bellenor.pangdaxingqiu.R.id.mIvImg), mData.get(position).getGift_logo());
            }

            @Override
            public int getItemCount() {
                // The item count is read live from mData, so notifyDataSetChanged alone refreshes
                // the list after mData changes.
                return mData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_egg_now_log;
            }

        };
        mRecycler.setAdapter(mAdapter);
    }

    private void initListener() {
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_logs));

        mData.clear();
        // Without a gift list in the arguments, mData stays empty and showEmptyView switches to
        // the empty state.
        if (getArguments().getSerializable("giftData") != null) {
            mData.addAll((Collection<? extends HnEggHammerModel.DBean.GiftBean>) getArguments().getSerializable("giftData"));
        }

        mAdapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            // Removes this fragment from the manager first so a reused instance can be added
            // again. Failures are printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void showEmptyView() {

        // The state is set to Success first and replaced by Empty when mData has no items. An
        // empty list therefore ends in Empty with the now_no_logs text.
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // switch to the empty state when there is nothing to show
        if (mData == null || mData.size() < 1) {
            mActivity.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }

        mActivity.setNetwork(mLoadLayout);
    }


    @OnClick({com.bellenor.pangdaxingqiu.R.id.mIvClose})
    public void onViewClicked() {
        dialogDismiss();
    }

    /**
     * Dismisses this instance, then clears the static field so the next newInstance creates a
     * new one.
     */
    private void dialogDismiss() {
        // Only this close path resets the static field. onDismiss leaves it set.
        dismissAllowingStateLoss();
        dialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only delegates to the superclass and does not clear the static instance.
        super.onDismiss(dialog);
    }
}
