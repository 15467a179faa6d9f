/*
 * Searches a room's users by name or id and toggles each found user's blacklist or admin status,
 * depending on the isBack launch flag. A submitted query is stored in mSearchContent, and getData
 * asks HnUserBiz for page mPage. The "userList" callback replaces the list on page 1 and appends
 * on later pages. The row button calls HnRoomBiz with the row position. The matching callback
 * receives that position back and flips the row's flag locally. The room background animation is
 * paused and resumed with the activity lifecycle.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.hn.library.view.edit.HnEditText;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomSearchUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnRoomMessageOperationActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoading;
    @BindView(R.id.mIvBg)
    ImageView mIvBg;
    @BindView(R.id.search_et)
    HnEditText mEtSearch;
    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mSVGARoomBg)
    SVGAImageView mSVGARoomBg;
    @BindView(R.id.mTvSubTitle)
    TextView mTvSubTitle;

    private String mRoomId;
    /**
     * True means rows toggle blacklist status; false means rows toggle admin status.
     */
    private boolean mIsBack;
    /**
     * Controls the subtitle button that opens the room settings screen; it defaults to shown.
     */
    private boolean isShowSub;
    /**
     * Shared with the adapter; row positions from clicks and callbacks index straight into this
     * list.
     */
    private List<HnUserListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnRoomSearchUserAdapter mAdapter;
    private View mEmptyLayout;
    /**
     * One-based page counter; 1 means the next result replaces the list.
     */
    private int mPage = 1;

    /**
     * The last non-empty query submitted; pull-to-refresh and load-more reuse it without reading
     * the edit box.
     */
    private String mSearchContent;
    private HnUserBiz mUserBiz;
    private HnRoomBiz mRoomBiz;
    private String roomBg;
    private String roomBgSvga;
    /**
     * Set only when onPause stopped a visible animation, so onResume restarts just what it
     * stopped.
     */
    private boolean mSvgaAnimPause = false;

    /**
     * This overload passes background extras but no isShowSub, so the subtitle stays visible by
     * default.
     */
    public static void luncher(Activity activity, String roomId, boolean isBack, String tip, int pos, String roomBg, String roomBgSvga) {
        activity.startActivity(new Intent(activity, HnRoomMessageOperationActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("isBack", isBack)
                .putExtra("tip", tip)
                .putExtra("pos", pos)
                .putExtra("roomBg", roomBg)
                .putExtra("roomBgSvga", roomBgSvga)
        );
    }

    /**
     * This overload passes no background extras, so roomBg and roomBgSvga are read as null.
     */
    public static void luncher(Activity activity, String roomId, boolean isBack, String tip, int pos, boolean isShowSub) {
        activity.startActivity(new Intent(activity, HnRoomMessageOperationActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("isBack", isBack)
                .putExtra("tip", tip)
                .putExtra("pos", pos)
                .putExtra("isShowSub", isShowSub)
        );
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mIsBack = getIntent().getBooleanExtra("isBack", false);
        isShowSub = getIntent().getBooleanExtra("isShowSub", true);
        mTvSubTitle.setVisibility(isShowSub ? View.VISIBLE : View.GONE);
        mRoomId = getIntent().getStringExtra("roomId");
        roomBg = getIntent().getStringExtra("roomBg");
        roomBgSvga = getIntent().getStringExtra("roomBgSvga");
        setImmersionStatue();
        setShowTitleBar(false);

        mUserBiz = new HnUserBiz(this);
        mUserBiz.setListener(this);
        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        // No request is made on open; the list stays empty until the user searches.
        setLoadViewState(HnLoadingLayout.Success, mLoading);

        // initAdapter must run first, because initListener registers on mAdapter's load-more
        // module and would fail on a null adapter.
        initAdapter();
        initListener();
        TtRoomConstans.setRoomBg(mIvBg, mSVGARoomBg, roomBg, roomBgSvga);
    }


    private void initListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a query, pull-to-refresh only closes the indicator instead of
                // requesting.
                if (TextUtils.isEmpty(mSearchContent)) {
                    refreshFinish();
                    return;
                }
                mPage = 1;
                getData();
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page advances before the fetch, so the "userList" callback sees mPage above 1
            // and appends.
            mPage++;
            getData();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Ignores clicks on positions past the current list, such as after a page-1 result
                // shrank it.
                if (position >= mData.size()){
                    return;
                }
                if (view.getId() == R.id.mTvOperation) {
                    if (mIsBack) {
                        // Taking a user off the blacklist ("Y") happens at once; adding one
                        // requires confirmation in the dialog.
                        if ("Y".equals(mData.get(position).getIs_black())) {
                            mRoomBiz.setRoomBlack(mRoomId, mData.get(position).getUser_id(), mData.get(position).getIs_black(), position);
                        } else {
                            CommDialog.newInstance(HnRoomMessageOperationActivity.this)
                                    .setClickListen(new CommDialog.TwoSelDialog() {
                                        @Override
                                        public void rightClick() {
                                            mRoomBiz.setRoomBlack(mRoomId, mData.get(position).getUser_id(), mData.get(position).getIs_black(), position);
                                        }

                                        @Override
                                        public void leftClick() {
                                        }
                                    })
                                    .setContent(HnUiUtils.getString(R.string.sure_black_user_inroom)).showDialog();
                        }
                    } else {
                        // Admin toggling has no confirmation; the current is_admin value is sent
                        // along with the position that the callback returns.
                        mRoomBiz.setRoomAdmin(mRoomId, mData.get(position).getUser_id(), mData.get(position).getIs_admin(), position);
                    }

                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HnSystemUtils.hideSoftInput(mEtSearch);
                    mSearchContent = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(mSearchContent)) {
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_input_user_name_or_id));
                        // The action is consumed even for an empty query, so the keyboard does not
                        // run another action.
                        return true;
                    }
                    mPage = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    private void getData() {
        HnSystemUtils.hideSoftInput(mEtSearch);
        if (mUserBiz != null)
            mUserBiz.getUserList("room_admin_and_room_black", mSearchContent, mPage, mRoomId, null);
    }

    private void initAdapter() {
        // The adapter is given the inverse of mIsBack, so its rows can render for admin mode
        // versus blacklist mode.
        mAdapter = new HnRoomSearchUserAdapter(mData, !mIsBack);
        mRecyclerview.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the list is scrolled to within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // Pull-down only refreshes; further pages come from the adapter's load-more.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload restarts from page 1 with the stored query.
                mPage = 1;
                getData();
            }
        });
        // Inflated against the list's parent for layout params but not attached, so it can later
        // be handed to the adapter as its empty view.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerview.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecyclerview.setAdapter(mAdapter);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_room_message_operation;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void getInitData() {

    }

    /**
     * The trailing comma inside the annotation's id array is allowed in Java.
     */
    @OnClick({
            R.id.mIvBtnBack,
            R.id.mTvSearch,
            R.id.mTvSubTitle,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBtnBack:
                finish();
                break;
            case R.id.mTvSearch:
                // Same validation as the keyboard search action, so both entry points behave
                // alike.
                mSearchContent = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchContent)) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_input_user_name_or_id));
                    return;
                }
                mPage = 1;
                getData();
                break;
            case R.id.mTvSubTitle:
                HnRoomSetMessageActivity.luncher(this, mRoomId, true);

                break;
            default:
                break;
        }
    }

    @Override
    public void requestSuccess(String action, String message, Object obj) {
        // Drops callbacks that arrive while the activity is closing.
        if (isFinishing())
            return;
        if (mUserBiz != null) {
            if ("userList".equals(action)) {
                setLoadViewState(HnLoadingLayout.Success, mLoading);
                refreshFinish();
                HnUserListModel response = (HnUserListModel) obj;
                if (response != null && response.getD() != null && response.getD().getList() != null) {
                    // Example: page 1 with 20 users leaves 20 rows; a following page 2 with 20
                    // more leaves 40.
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(response.getD().getList());
                    mAdapter.notifyDataSetChanged();
                    showEmptyView();
                } else {
                    showEmptyView();
                }
                // The helper receives the current page, the number 20 and the loaded count after
                // every list result.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            } else if ("RoomSetUserBlack".equals(action)) {
                // The request was given the row position, and the callback returns it as obj.
                int position = (int) obj;
                if (position >= mData.size()){
                    return;
                }
                // Flips the flag locally instead of refetching: "Y" becomes "N", and any other
                // value, including null, becomes "Y".
                mData.get(position).setIs_black("Y".equals(mData.get(position).getIs_black())?"N":"Y");
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
                // The toast text follows the new state; removal shows a fixed literal instead of a
                // string resource.
                HnToastUtils.showCenterToast("Y".equals(mData.get(position).getIs_black()) ? HnUiUtils.getString(R.string.set_room_black_success) : "已取消拉黑");
            } else if ("RoomSetUserAdmin".equals(action)) {
                int position = (int) obj;
                if (position >= mData.size()){
                    return;
                }
                // Same local flip as the blacklist case, applied to is_admin.
                mData.get(position).setIs_admin("Y".equals(mData.get(position).getIs_admin())?"N":"Y");
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
                HnToastUtils.showCenterToast("Y".equals(mData.get(position).getIs_admin()) ? HnUiUtils.getString(R.string.set_room_admin_success) : "已取消管理员");
            }
        }
    }

    @Override
    public void requestFail(String action, int errcode, String message) {
        if (isFinishing())
            return;
        if (mUserBiz != null) {
            if ("userList".equals(action)) {
                HnToastUtils.showCenterToast(message);
                refreshFinish();
                // The rows already loaded are kept on failure; the empty view appears only if the
                // list is empty.
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            } else {
                // Failed blacklist or admin requests leave the row's flag unchanged and only show
                // the message.
                HnToastUtils.showCenterToast(message);
            }
        }
    }

    /**
     * Puts the loading layout in its success state, and gives the adapter the empty view only when
     * no rows are loaded.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoading);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, so the empty view is detached before the
                // adapter adopts it again.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only if onPause stopped the animation and the view is still visible.
        if (mSvgaAnimPause) {
            if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
                mSvgaAnimPause = false;
                mSVGARoomBg.startAnimation();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            // Records the stop so onResume knows to restart it.
            mSvgaAnimPause = true;
            mSVGARoomBg.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            // Stops and clears a visible animation and releases the background drawable as the
            // activity is destroyed.
            mSVGARoomBg.stopAnimation();
            mSVGARoomBg.clearAnimation();
        }
        if (mIvBg != null){
            mIvBg.setImageDrawable(null);
        }
    }
}
