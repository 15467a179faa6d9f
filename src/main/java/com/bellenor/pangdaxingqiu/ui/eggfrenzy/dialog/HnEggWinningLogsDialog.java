/*
 * Shows a bottom dialog listing the user's egg winning records in a pull-to-refresh RecyclerView
 * inside a loading layout. onCreateDialog creates an HnEggBiz that reports here, binds the views,
 * sets up the adapter and listeners, sends the first request and builds a full-width Dialog.
 * Pull-to-refresh, the reload button and the first load all go through getData. requestSuccess and
 * requestFail end the refresh and call showEmptyView to choose between the list and the empty
 * state. newInstance hands out one shared instance, so its rows survive between showings until
 * close clears it.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnEggWinningsLogModel;
import com.bellenor.pangdaxingqiu.biz.HnEggBiz;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.adapter.HnEggWinningLogsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnEggWinningLogsDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    private BaseActivity mActivity;
    private HnEggBiz mEggBiz;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    /**
     * The adapter holds this same list object, so it is updated in place with clear and addAll
     * rather than replaced.
     */
    private List<HnEggWinningsLogModel.DBean.ListBean> mData = new ArrayList<>();
    private HnEggWinningLogsAdapter mAdapter;
    private static HnEggWinningLogsDialog dialog;
    private Unbinder mUnbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    /**
     * Reuses the static instance until the close button clears it.
     */
    public static HnEggWinningLogsDialog newInstance() {
        if (dialog == null)
            dialog = new HnEggWinningLogsDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mEggBiz = new HnEggBiz(mActivity);
        mEggBiz.setListener(this);
        final View wheelView = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_egg_winning_logs, null);
        mUnbinder = ButterKnife.bind(this, wheelView);
        // initAdapter must run before initListener, which calls mAdapter.notifyDataSetChanged.
        // getData comes last so that a reply finds the adapter and the loading layout ready.
        initAdapter();
        initListener();
        getData();
        final Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomTraDialog);
        dialog.setContentView(wheelView);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 1.2
        );
        window.setAttributes(lp);

        return dialog;
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), HnLinearLayoutManager.VERTICAL, false));
        mAdapter = new HnEggWinningLogsAdapter(mData);
        mRecycler.setAdapter(mAdapter);
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        // The layout starts in Loading, but the showEmptyView at the end of this method moves it
        // straight to Success, or to Empty when mData has no rows yet, before the first reply
        // arrives.
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_logs));
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        mAdapter.notifyDataSetChanged();
        refreshFinish();
        showEmptyView();
    }

    private void getData() {
        // mEggBiz is null before onCreateDialog has run, so an early refresh or reload does
        // nothing.
        if (mEggBiz != null)
            mEggBiz.getHammerEggWinningsLog();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String requestType, String hintMsg, Object data) {
        // The check uses the mActivity field set in onCreate, not getActivity, so a reply that
        // arrives after detach still gets past it.
        if (mActivity == null)
            return;
        if (mEggBiz == null)
            return;
        if ("UserEggWinningsLog".equals(requestType)) {
            refreshFinish();
            HnEggWinningsLogModel mModel = (HnEggWinningsLogModel) data;
            // A reply with no body or no list leaves the old rows in place, while an empty list
            // clears them.
            if (mModel != null && mModel.getD() != null && mModel.getD().getList() != null) {
                mData.clear();
                mData.addAll(mModel.getD().getList());
                mAdapter.notifyDataSetChanged();
            }
            // Runs for every reply of this type, including one that left the rows unchanged.
            showEmptyView();
        }
    }

    @Override
    public void requestFail(String requestType, int code, String hintMsg) {
        if (mActivity == null)
            return;
        if (mEggBiz == null)
            return;
        // A failure keeps the rows already shown and only ends the refresh and updates the state
        // view.
        refreshFinish();
        showEmptyView();
    }

    /**
     * Sets Success first and then overrides it with Empty when there are no rows, so 0 rows show
     * the empty text and 3 rows show the list.
     */
    public synchronized void showEmptyView() {
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            mActivity.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        mActivity.setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        // mRefresh is null after unbind, so a late reply skips this.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    private void dialogDismiss() {
        // Clears the shared field after dismissing, so the next newInstance starts with an empty
        // list.
        dismissAllowingStateLoss();
        dialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * This handler takes no View, unlike the other dialogs, because it is bound to the close id
     * alone.
     */
    @OnClick(com.bellenor.pangdaxingqiu.R.id.mIvClose)
    public void onViewClicked() {
        dialogDismiss();
    }
}
