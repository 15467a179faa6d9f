/*
 * Shows one user's voice posts as a paged list, loaded through HnCommunityBiz, which answers
 * through requestSuccess and requestFail keyed by a type string. getInitData asks for page 1, and
 * the load-more listener asks for each later page; replies are appended to mData, the list the
 * adapter was built on, so the adapter is only notified and never given new data. Like taps and
 * deletes from the report dialog edit mData in place by row position. Pausing the screen stops and
 * releases audio playback.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnCommunityListModel;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityVoiceAdapter;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommunityFunDialog;

import java.util.ArrayList;
import java.util.List;

public class HnUserHomeVoiceActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;

    private HnCommunityVoiceAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so each change here is followed by a notify call to
     * redraw the list.
     */
    private List<HnCommunityListModel.DBean.ItemsBean> mData = new ArrayList<>();
    private HnCommunityBiz mCommunityBiz;
    /**
     * Page number of the latest list request; raised before each load-more and lowered again when
     * that load fails, so the next attempt asks for the same page.
     */
    private int mPage = 1;
    private View mEmptyLayout;
    private String mUserId;


    /**
     * "uid" selects whose posts are loaded; "name" is used only in the title.
     */
    public static void luncher(Activity activity, String userId, String name) {
        activity.startActivity(new Intent(activity, HnUserHomeVoiceActivity.class)
                .putExtra("uid",userId)
                .putExtra("name",name));
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        mUserId=getIntent().getStringExtra("uid");
        // With no "name" extra, Java string concatenation puts the text "null" before the suffix.
        setTitle(getIntent().getStringExtra("name")+"的声控动态");
        mCommunityBiz = new HnCommunityBiz(this);
        mCommunityBiz.setBaseRequestStateListener(this);
        // Stays in the loading state until the first reply; showSuccessView clears it on both
        // success and failure.
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getInitData();
            }
        });
        initAdapter();
        initListener();
    }

    @Override
    public void getInitData() {
        // Resetting to page 1 makes requestSuccess clear mData before adding the reply, so the
        // list is replaced rather than extended.
        mPage = 1;
        mCommunityBiz.getCommunityData( mPage, mUserId, null, true, null);
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, 1, false));
        mAdapter = new HnCommunityVoiceAdapter(mData);

        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Rows can be removed by the delete dialog, so a stale position is ignored instead
                // of indexing past the end.
                if (position >= mData.size()){
                    return;
                }
                // A non-empty like id other than "0" means the post is already liked, so "N"
                // unlikes it and anything else sends "Y"; the row itself only changes once the
                // server answers in requestSuccess.
                if (view.getId()==com.bellenor.pangdaxingqiu.R.id.mTvZanNum){
                    //点赞
                    if (!TextUtils.isEmpty(mData.get(position).getPosts_like_id())
                            && !"0".equals(mData.get(position).getPosts_like_id())){
                        mCommunityBiz.setCommunityZan(mData.get(position).getShort_posts_id(),"N",position);
                    }else {
                        mCommunityBiz.setCommunityZan(mData.get(position).getShort_posts_id(),"Y",position);
                    }
                }else if (view.getId()==com.bellenor.pangdaxingqiu.R.id.mTvReport) {
                    //举报
                    showPopWindow(mData.get(position).getShort_posts_id(),position,mData.get(position).getUser_id());
                }
            }
        });
        // Inflated against the recycler's parent for layout params but not attached; setEmpty
        // hands it to the adapter only when there are no rows.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);
        // Pull-to-refresh is turned off, so new data comes only from getInitData, the reload
        // button and load-more.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Starts the next-page request when the list is scrolled to within six rows of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                mCommunityBiz.getCommunityData(mPage,mUserId);
            }
        });

    }

    @Override
    public void requestSuccess(String type, String postsId, Object object) {
        // Replies can arrive while the screen is closing; they are dropped then.
        if (isFinishing() || mCommunityBiz == null) {
            return;
        }
        closeRefresh(mRefresh);
        if ("Commnunity_List".equals(type)) {
            showSuccessView();
            HnCommunityListModel data = (HnCommunityListModel) object;
            if (data.getD()!=null&&data.getD().getItems()!=null){
                // Page 1 replaces the rows and later pages append: 20 rows from page 1 plus 5 from
                // page 2 leaves 25 rows.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(data.getD().getItems());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            setEmpty();
            // Gives the adapter the current page, the page size of 20 and the row count for its
            // load-more state.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if ("Commnunity_Zan".equals(type)) {
            if (TextUtils.isEmpty(postsId)) return;
            // For like replies the object carries the row position passed to setCommunityZan, and
            // postsId is stored as the new like id.
            int position=Integer.parseInt(object.toString());
            if (position >= mData.size()){
                return;
            }
            // Uses the same liked test as the click handler, so the row flips the way the request
            // went: a liked post loses its like id and one from its count, an unliked one takes
            // postsId and gains one.
            if (!TextUtils.isEmpty(mData.get(position).getPosts_like_id())
                    && !"0".equals(mData.get(position).getPosts_like_id())){
                mData.get(position).setPosts_like_id(null);
                mData.get(position).setShort_posts_like_num(mData.get(position).getShort_posts_like_num()-1);
            }else {
                mData.get(position).setPosts_like_id(postsId);
                mData.get(position).setShort_posts_like_num(mData.get(position).getShort_posts_like_num()+1);
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void requestFail(String type, int resultCode, String msg) {
        if (isFinishing() || mCommunityBiz == null) {
            return;
        }
        closeRefresh(mRefresh);
        showSuccessView();
        if ("Commnunity_List".equals(type)) {
            HnToastUtils.showToastShort(msg);
            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // A failed later page rolls mPage back and marks load-more as failed so scrolling
            // retries that page; a failed first page only shows the empty state.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if ("Commnunity_Zan".equals(type)) {
            HnToastUtils.showToastShort(msg);
        }
    }

    @Override
    public void requesting() {
    }


    /**
     * 设置空数据状态
     */
    private void setEmpty() {
        if (isFinishing()) {
            return;
        }
        // The empty view is detached from any earlier parent first, because a view can have only
        // one parent.
        if ((mData == null || mData.size() < 1) && mAdapter != null) {
            if (mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }

    public void showSuccessView() {
        if (mLoading == null) {
            return;
        }
        setLoadViewState(HnLoadingLayout.Success,mLoading);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showPopWindow(String id, int position, String userId) {
        // The dialog is opened in "CommunityMine" mode when the post's author is the signed-in
        // user, otherwise in "CommunityListAndDetail" mode.
        HnCommunityFunDialog.newInstance(!TextUtils.isEmpty(userId)&&userId.equals(HnUserControl.getInstance().getUserInfo().getUser_id())?"CommunityMine":"CommunityListAndDetail",
                userId, id, position, true)
                .setOnItemClickListener(new HnCommunityFunDialog.OnItemClickListener() {
                    @Override
                    public void itemClick(int type, String id, int position) {
                        if (isFinishing()) {
                            return;
                        }
                        // Type 2 is handled as a finished delete: the tip is shown, then the row
                        // is removed only if the position is still in range, and setEmpty shows
                        // the empty view if that was the last row.
                        if (2 == type) {
                            setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
                            if (position >= mData.size() || position < 0) {
                                return;
                            }
                            mData.remove(position);
                            if (mAdapter != null) {
                                mAdapter.notifyItemRemoved(position);
                            }
                            setEmpty();
                        }
                    }
                })
                .show(getSupportFragmentManager(), "communityFun");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and released, and the adapter's playing state reset, so no clip keeps
        // playing or keeps its icon after the screen leaves the foreground.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
        if (mAdapter != null) {
            mAdapter.setPlayingStop();
        }
    }
}
