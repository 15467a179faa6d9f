/*
 * Shows a bottom dialog that lists rooms for PK invitations. When its view is created it reads the
 * room id from its arguments, binds the views, sizes the top area and sets up the list, then asks
 * for the history list. Pressing the keyboard search action replaces the rows with search results,
 * and tapping a row's invite button sends an invite and marks that row. All three requests share
 * one lazily created biz object and fill mData, the list handed to the adapter. Every callback
 * skips view updates once the host activity is finishing.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomPkBiz;
import com.bellenor.pangdaxingqiu.room.adapter.pk.HnRoomPkSearchAdapter;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnRoomPkSearchDialog extends DialogFragment implements DialogInterface.OnKeyListener {


    @BindView(com.daliwangluo.voiceapp.R.id.mEtSearch)
    HnEditText mEtSearch;
    @BindView(com.daliwangluo.voiceapp.R.id.ivBack)
    ImageView ivBack;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView rvSendPkList;
    @BindView(com.daliwangluo.voiceapp.R.id.rlPkDialogTop)
    RelativeLayout rlPkDialogTop;
    private View mEmptyLayout;
    private BaseActivity mActivity;

    private OnClickListener listener;
    private HnRoomPkSearchAdapter mAdapter;

    private HnRoomPkBiz mPkBiz;
    /**
     * Rows for the list, filled in place and never reassigned, because this is the exact list
     * object passed to the adapter in initRv.
     */
    private List<HnRoomPkModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Stays empty unless onCreateView finds arguments; getString gives null if the arguments lack
     * the key.
     */
    private String mRoomId = "";
    /**
     * Time of the last accepted click in showCanClickTouch; the zero start lets the first click
     * through.
     */
    private long mClickTime = 0L;

    /**
     * The key "mRoomId" must match the one onCreateView reads back.
     */
    public static HnRoomPkSearchDialog newInstance(String mRoomId) {
        HnRoomPkSearchDialog goodsDialog = new HnRoomPkSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mRoomId", mRoomId);
        goodsDialog.setArguments(bundle);
        return goodsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws; the cached activity is used to
        // build the dialog and inflate views.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //如果你想改Dialog的宽和高，这里你就可以改变它的宽度和高度。
        return initDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, mRoomId keeps its empty default.
            mRoomId = getArguments().getString("mRoomId");
        }
        View view = View.inflate(mActivity, R.layout.dialog_room_pk_search, null);
        // Binding must come first, because initUI and initListener dereference the bound views.
        ButterKnife.bind(this, view);
        // initUI builds mAdapter before the history request, so a reply can notify it.
        initUI();
        initListener();
        //加载数据
        loadHistoryData();
        return view;
    }

    private void loadHistoryData() {
        // Created on first use and then shared by the history, search and invite requests.
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }

        mPkBiz.getHistoryPkList(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String type, String message, Object response) {
                // The reply may arrive after the screen is closing, so the UI is touched only
                // while the activity is alive.
                if (mPkBiz != null && mActivity != null && !mActivity.isFinishing()) {
                    refreshFinish();
                    setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                    HnRoomPkModel model = (HnRoomPkModel) response;
                    // A missing or empty history result leaves the current rows as they are, so
                    // the empty view stays visible on first load.
                    if (model != null && model.getD() != null && model.getD().getList() != null && model.getD().getList().size() > 0) {
                        mData.clear();
                        mData.addAll(model.getD().getList());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void requestFail(String type, int netcode, String failMsg) {
                if (mPkBiz != null && mActivity != null && !mActivity.isFinishing()) {
                    // On failure a toast appears only if the server sent a non-empty message.
                    if (!TextUtils.isEmpty(failMsg)) {
                        HnToastUtils.showCenterToast(failMsg);
                    }
                }
            }

            @Override
            public void requesting() {

            }
        });
    }

    private Dialog initDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        // When no view exists yet, no content is set here; DialogFragment itself installs the
        // fragment's view as the dialog content after onCreateView.
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set to the display width; onStart later resizes the window to match parent
        // in both directions.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        setStyle(STYLE_NO_TITLE, R.style.PXBottomDialog);
        return dialog;
    }

    /**
     * 判断点击的时间间隔，防止多次点击造成错误
     *
     * @return 如果1000毫秒内再次点击，返回false，让开发者决定是否响应点击事件
     */
    private boolean showCanClickTouch() {
        // Example: with mClickTime 5000, a click at 5600 gives 600 < 1000 and returns false
        // without moving mClickTime; a click at 6000 returns true and stores 6000.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mClickTime < 1000) {//如果1000毫秒内再次点击，不响应
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    private void initListener() {

        // Tapping the half-height top area sized in initUI dismisses the dialog.
        if (rlPkDialogTop != null) {
            rlPkDialogTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnRoomPkSearchDialog.this.dismissAllowingStateLoss();
                }
            });
        }

        if (ivBack != null) {
            ExtKt.onClick(ivBack, 1000L, new Function1<ImageView, Unit>() {
                @Override
                public Unit invoke(ImageView imageView) {
                    HnRoomPkSearchDialog.this.dismissAllowingStateLoss();
                    return null;
                }
            });
        }
        // Only the IME search action is consumed; other actions return false so the default
        // handling runs.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                HnSystemUtils.hideSoftInput(mEtSearch);
                // The query is trimmed, so "  abc " is sent as "abc", and an empty query is still
                // sent.
                searchPkRoomList(mEtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    private void searchPkRoomList(String trim) {
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }
        mPkBiz.getSearchPkList(mRoomId, trim, new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String type, String message, Object response) {
                if (mPkBiz != null && mActivity != null && !mActivity.isFinishing()) {
                    refreshFinish();
                    // Success replaces the list; unlike the history load, an empty or missing
                    // result clears it, so only matches stay.
                    setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                    HnRoomPkModel model = (HnRoomPkModel) response;
                    mData.clear();
                    if (model != null && model.getD() != null && model.getD().getList() != null && model.getD().getList().size() > 0) {
                        mData.addAll(model.getD().getList());
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void requestFail(String type, int netcode, String failMsg) {
                if (mPkBiz != null && mActivity != null && !mActivity.isFinishing()) {
                    if (!TextUtils.isEmpty(failMsg)) {
                        HnToastUtils.showCenterToast(failMsg);
                    }
                }
            }

            @Override
            public void requesting() {

            }
        });
    }

    private void initUI() {
        // The cast requires rlPkDialogTop to sit inside a RelativeLayout. Its height is half the
        // display, for example 960 on a 1920-pixel-high screen.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rlPkDialogTop.getLayoutParams();
        layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams1.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.5);
        rlPkDialogTop.setLayoutParams(layoutParams1);

        // initRefresh must run before initRv, since it creates mEmptyLayout, which initRv hands to
        // the adapter.
        initRefresh();
        initRv();
    }

    private void initRefresh() {
        // Pull-to-refresh is disabled, so refreshFinish only resets the header's state.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // The bound loading layout shows Loading until a history or search reply succeeds.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);

        // The view is inflated against the list's parent for its layout params but not attached;
        // the adapter shows it when there are no rows.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) rvSendPkList.getParent(), false);
        // This local shadows the field. It is the loading layout inside the empty view, fixed to
        // Empty with the no-data text.
        HnLoadingLayout mLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void sendPkInvite(int position, HnRoomPkModel.DBean.ListBean listBean) {
        // A null row is ignored and no request is sent.
        if (listBean == null) {
            return;
        }
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }
        // Sends an invite from this room to the chosen row's room, passing "select" as given.
        mPkBiz.sendPkInvite(mRoomId, listBean.getRoom_id(), "select", new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String type, String message, Object response) {
                if (mPkBiz != null && mActivity != null && !mActivity.isFinishing()) {

                    try {
                        // On success the row is marked as invited and only that position is
                        // redrawn; any exception is printed and the dialog stays open.
                        listBean.setIn_invite_flg("Y");
                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(position);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void requestFail(String type, int netcode, String failMsg) {
                if (mPkBiz != null && mActivity != null && !mActivity.isFinishing()) {
                    if (!TextUtils.isEmpty(failMsg)) {
                        HnToastUtils.showCenterToast(failMsg);
                    }
                }
            }

            @Override
            public void requesting() {

            }
        });
    }

    private void initRv() {
        mAdapter = new HnRoomPkSearchAdapter(mData);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the invite button inside a row reacts; other child clicks are ignored.
                if (view.getId() == R.id.tvInvite) {
                    HnRoomPkModel.DBean.ListBean listBean = mAdapter.getData().get(position);
                    sendPkInvite(position, listBean);
                }
            }
        });
        rvSendPkList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSendPkList.setHasFixedSize(true);
        rvSendPkList.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // mEmptyLayout is non-null here because initRefresh has already run.
        mAdapter.setEmptyView(mEmptyLayout);
    }


    /**
     * Null-checked, since replies can arrive when the refresh view is no longer bound.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * @param state viewLayout状态
     */
    public void setLoadViewState(int state, HnLoadingLayout mLoadingLayout) {
        // A null layout is ignored, and setStatus is called only when the state actually changes.
        if (mLoadingLayout == null) {
            return;
        }
        int curState = mLoadingLayout.getStatus();
        if (state != curState) {
            mLoadingLayout.setStatus(state);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HnRoomPkSearchDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickListener {
        void itemClick();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for the back key, which consumes it; every other key passes through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Once the dialog is shown, the window fills the screen and sits at the bottom,
                // replacing the width set in initDialog.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any pending add of this fragment is removed first, so calling show again on the same
            // instance adds it anew. Exceptions, for example after state is saved, are printed and
            // the dialog is not shown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
