/*
 * Shows a bottom dialog that lists a party room's naming candidates page by page and lets the host
 * set or cancel a naming identity for one of them. onCreate must run first, because it stores the
 * activity and the HnRoomBiz whose listener is this fragment; onCreateView then reads roomId,
 * wires search, pull-to-refresh and load-more, and asks for page 1. Every list request goes
 * through getData with the shared mPage and mSearchKey, and its answer comes back through
 * requestSuccess or requestFail, which rebuild mList and adjust mPage. Tapping mTvFun on a row
 * leads either to a cancel confirmation or to a date pick followed by a confirm or replace step,
 * and a successful or failed set call closes the dialog.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.CommDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnRoomCamptionModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomCamptionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Also acts as the request listener for mRoomBiz, so list and set results arrive through
 * requestSuccess and requestFail.
 */
public class HnRoomCamptionDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    private BaseActivity mActivity;
    private TextView tvSure;
    private EditText etSearch;
    private RecyclerView rvCamption;
    private HnLoadingLayout mLoadLayout;
    private PtrClassicFrameLayout mRefresh;

    private HnRoomBiz mRoomBiz;
    private HnRoomCamptionAdapter mAdapter;
    /**
     * 1-based page counter shared by search, refresh, reload, load-more and the failure rollback.
     */
    private int mPage = 1;
    /**
     * Backing list handed to the adapter, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<HnRoomCamptionModel.DBean.RowBean> mList = new ArrayList<>();
    private View mEmptyLayout;
    private static HnRoomCamptionDialog dialog;
    private String roomId;
    /**
     * Starts empty, so the first request carries no search filter until the user submits a search.
     */
    private String mSearchKey = "";


    /**
     * The roomId goes into the arguments bundle, and onCreateView reads it back from there.
     */
    public static HnRoomCamptionDialog newInstance(String roomId) {
        dialog = new HnRoomCamptionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
        }
        // mActivity comes from onCreate, so this inflation depends on onCreate having run first.
        View view = View.inflate(mActivity, R.layout.dialog_room_camption, null);
        tvSure = view.findViewById(R.id.tvSure);
        etSearch = view.findViewById(R.id.etSearch);
        rvCamption = view.findViewById(R.id.rvCamption);
        mLoadLayout = view.findViewById(R.id.loading);

        mRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_refresh);
        // The sure button notifies the optional listener first and then closes the dialog, whether
        // or not a listener is set.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCamptionListener != null) {
                    onCamptionListener.onSureClick();
                }
                dismissAllowingStateLoss();
            }
        });
        // Only the search action is handled; the trimmed text becomes the filter, and the page
        // resets to 1 so the result replaces the list instead of being appended.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                HnSystemUtils.hideSoftInput(etSearch);
                mSearchKey = etSearch.getText().toString().trim();
                mPage = 1;
                getData();
                return true;
            }
            // Returning false for other actions leaves them to the default editor handling.
            return false;
        });

        initRefresh();
        initRv();
        // The first load starts here, after the adapter exists, so requestSuccess can notify it.
        getData();

        return view;
    }

    private void initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // A reload from the loading layout restarts at page 1, the same as a pull-to-refresh.
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getData();
        });
    }

    /**
     * Each call asks for one page of 20 rows; it does nothing if mRoomBiz was never created.
     */
    public void getData() {
        if (mRoomBiz != null) {
            mRoomBiz.getPartyRoomCamption(roomId, mSearchKey, mPage, 20);
        }
    }

    private void initRv() {
        mAdapter = new HnRoomCamptionAdapter(mList);
        rvCamption.setHasFixedSize(true);
        rvCamption.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rvCamption.setAdapter(mAdapter);

        // The parent is passed only for layout parameters; the false flag keeps the empty view
        // detached so the adapter can show it when mList is empty.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) rvCamption.getParent(), false);
        HnLoadingLayout mLoadingView = mEmptyLayout.findViewById(com.bellenor.pangdaxingqiu.R.id.mLoading);
        mLoadingView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadingView.setStatus(HnLoadingLayout.Empty);

        mAdapter.setEmptyView(mEmptyLayout);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Starts loading the next page while 6 items are still left before the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // Moves to the next page before requesting it; requestFail steps mPage back if that
        // request fails.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage += 1;
            getData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getData();
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Guards against a stale position after the list has shrunk.
                if (position >= mList.size()) {
                    return;
                }
                if (view.getId() == R.id.mTvFun) {
                    HnRoomCamptionModel.DBean.RowBean rowBean = mList.get(position);
                    if (rowBean == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(rowBean.getNaming_status())) {
                        return;
                    }

                    // A row whose status is "Y" already holds the identity, so a tap offers to
                    // cancel it.
                    if ("Y".equals(rowBean.getNaming_status())) {
                        CommDialog.newInstance(mActivity)
                                .setLeftText("取消")
                                .setRightText("确定")
                                .setContent("确定取消\n" + mList.get(position).getUser_nickname() + "冠名身份吗？")
                                .setClickTwoListener(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        if (mRoomBiz != null) {
                                            // The cancel path sends -1 where the set path sends
                                            // the picked time.
                                            mRoomBiz.setPartyRoomCamption(mList.get(position).getUser_id(), roomId, "-1");
                                        }
                                    }
                                })
                                .show();
                    } else {
                        // Any other non-empty status needs a time picked in HnRoomDatePickDialog
                        // before anything is set.
                        HnRoomDatePickDialog.newInstance()
                                .setOnItemClickListener(new HnRoomDatePickDialog.OnItemClickListener() {
                                    @Override
                                    public void onSureClick(String time) {
                                        // The list can be empty by the time the picker returns, so
                                        // it is checked again here.
                                        if (mList.size() <= 0) {
                                            return;
                                        }

                                        //列表首位已持有冠名时，弹出替换确认
                                        if ("Y".equals(mList.get(0).getNaming_status())) {
                                            //替换弹窗
                                            HnRoomCamptionReplaceDialog.newInstance(mList.get(0).getUser_avatar(), "", mList.get(position).getUser_avatar(), "")
                                                    .setListener(new HnRoomCamptionReplaceDialog.OnSureClickListener() {
                                                        @Override
                                                        public void sure() {
                                                            // The row is read from mList by position when the
                                                            // user confirms, not captured when the row was
                                                            // tapped.
                                                            mRoomBiz.setPartyRoomCamption(mList.get(position).getUser_id(), roomId, time);
                                                        }
                                                    }).show(getChildFragmentManager(), "replaceCamption");
                                        } else {
                                            CommDialog.newInstance(mActivity)
                                                    .setLeftText("取消")
                                                    .setRightText("确定")
                                                    .setContent("确定设置" + mList.get(position).getUser_nickname() + "冠名身份吗？")
                                                    .setClickTwoListener(new CommDialog.TwoSelDialog() {
                                                        @Override
                                                        public void leftClick() {

                                                        }

                                                        @Override
                                                        public void rightClick() {
                                                            mRoomBiz.setPartyRoomCamption(mList.get(position).getUser_id(), roomId, time);
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }
                                }).show(getChildFragmentManager(), "partyRoomDatePick");
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resizes to the full display width and 70% of its height, which replaces the 50% set in
        // initDialog; on a 2000 px tall display the dialog becomes 1400 px tall.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return initDialog();
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        // The content view is set only when the fragment view already exists; otherwise this step
        // is skipped.
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        Window window = dialog.getWindow();
        // The dialog is pinned to the bottom edge, and the PXBottomDialog style supplies the rest
        // of its look.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.5);
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes any earlier add of this fragment before showing, and any exception is
            // printed and swallowed, so a failed show does not crash the caller.
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String action, String msg, Object obj) {
        // Objects.requireNonNull throws if mRoomBiz is null, and the action string decides whether
        // this is a list or a set result.
        if (Objects.requireNonNull(mRoomBiz).PartyRoomCamption.equals(action)) {
            // The refresh indicator stops before the null checks, so it also stops when the
            // response has no rows.
            refreshFinish();
            HnRoomCamptionModel model = (HnRoomCamptionModel) obj;
            if (model == null) {
                return;
            }
            if (model.getD() == null) {
                return;
            }
            if (model.getD().getRow() == null) {
                return;
            }
            // With rows: page 1 or a non-empty msg replaces the list, otherwise the rows are
            // appended. With no rows, the list is cleared on page 1 or when msg is non-empty;
            // otherwise the loaded pages stay.
            if (model.getD().getRow().size() > 0) {
                if (mPage == 1 || !TextUtils.isEmpty(msg)) {
                    mList.clear();
                }
                mList.addAll(model.getD().getRow());
            } else {
                if (mPage == 1 || !TextUtils.isEmpty(msg)) {
                    mList.clear();
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // The list size and the page size of 20 passed here must match those used in getData.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mList.size());
        }
        else if (Objects.requireNonNull(mRoomBiz).PartyRoomSetCamption.equals(action)) {
            //设置或替换冠名成功，关闭
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requestFail(String action, int code, String msg) {
        // The same action dispatch as in requestSuccess: list failures show a toast, and set
        // failures only close the dialog.
        if (Objects.requireNonNull(mRoomBiz).PartyRoomCamption.equals(action)) {
            HnToastUtils.showCenterToast(msg);
            refreshFinish();
            // The refresh mode is updated using the page that failed, before mPage is rolled back.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mList.size());
            // Rolling back means the next load-more asks for the same page again; for example, a
            // failure at page 3 sets mPage to 2, and load-more raises it to 3 again.
            if (mPage > 1) {
                mPage -= 1;
            }
        }
        else if (Objects.requireNonNull(mRoomBiz).PartyRoomSetCamption.equals(action)) {
            //设置或替换冠名失败，关闭
            dismissAllowingStateLoss();
        }
    }

    /**
     * 刷新完成
     */
    protected void refreshFinish() {
        if (null != mRefresh) {
            mRefresh.refreshComplete();
        }
    }

    private OnCamptionListener onCamptionListener;

    public HnRoomCamptionDialog setOnCamptionListener(OnCamptionListener onCamptionListener) {
        this.onCamptionListener = onCamptionListener;
        return this;
    }

    /**
     * The callback for the bottom sure button; it takes no arguments, and the dialog closes right
     * after it is called.
     */
    public interface OnCamptionListener {
        void onSureClick();
    }
}
