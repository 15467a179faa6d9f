/*
 * Shows every skill category in a two-column grid and opens a category screen when an item is
 * tapped. HnSkillBiz fetches the list and reports back through the BaseRequestStateListener
 * callbacks. onCreateNew may record a tracking page start, registers this activity as the biz
 * listener, then calls initListener to build the refresh handler, adapter and empty view.
 * getInitData asks the biz for the list; a success replaces mData and refreshes the adapter, and
 * both success and failure end in showEmptyView.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnSkillAllCateModel;
import com.dalriro.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillAllCateAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnSkillAllCateActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    private List<HnSkillAllCateModel.DBean.ListBean> mData = new ArrayList<>();
    private HnSkillAllCateAdapter mAdapter;
    private View mEmptyLayout;
    private HnSkillBiz mSkillBiz;

    /**
     * The tracking text is passed under "trackConst"; a null or empty value turns tracking off for
     * this screen.
     */
    public static void actionStart(BaseActivity context, String trackContent) {
        context.startActivity(new Intent(context, HnSkillAllCateActivity.class).putExtra("trackConst", trackContent));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(com.bellenor.pangdaxingqiu.R.string.accompany_all);

        setColorStatue(com.bellenor.pangdaxingqiu.R.color.main_color, true);
        setToolbarColor(com.bellenor.pangdaxingqiu.R.color.main_color);
        setContentLayoutColor(com.bellenor.pangdaxingqiu.R.color.main_color);

        // A page-start event is logged only when a tracking extra was supplied, together with a
        // random string from HnTracking.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("trackConst"))) {
            HnTracking.INSTANCE.onPageStart(getIntent().getStringExtra("trackConst"), HnTracking.INSTANCE.getRandomStr());
        }

        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);
        // The refresh mode is set to NONE, and the handler below reloads the list through
        // getInitData if a refresh begins.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getInitData();
            }
        });

        mAdapter = new HnSkillAllCateAdapter(mData);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Grid items do not change the RecyclerView's own size, so layout can skip re-measuring it
        // on data changes.
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);

        // 空布局
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // The empty view is inflated with the recycler's parent only for layout params (attach is
        // false); showEmptyView attaches it later. Its inner loading layout is put in the Empty
        // state with the no-category text.
        HnLoadingLayout mLoading = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_cate));
        mLoading.setStatus(HnLoadingLayout.Empty);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a tap whose position is beyond the current list, such as one on a stale
                // row after the data shrank.
                if (position >= mData.size()) {
                    return;
                }

                // The position is posted on the "SKILL_CHECK" channel before the category screen
                // starts with that item's skill id.
                LiveDataBus.INSTANCE.with("SKILL_CHECK").postStickData(position);
                SkillCateAllAndListActivity.Companion.start(HnSkillAllCateActivity.this, mData.get(position).getSkill_id());
            }
        });
    }

    @Override
    public void getInitData() {
        mSkillBiz.getSkillCateAll(false);
    }

    @Override
    public void requestSuccess(String requestAction, String msg, Object object) {
        if (isFinishing()) {
            return;
        }

        // Handles only the category-list action, since the biz may report other requests to the
        // same listener.
        if (mSkillBiz != null && mSkillBiz.SkillCateAll.equals(requestAction)) {
            closeRefresh(mRefresh);
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);

            HnSkillAllCateModel model = (HnSkillAllCateModel) object;
            // A null or empty list leaves the previous data in place, so a failed reload does not
            // wipe a list that is already shown.
            if (model.getD().getList() != null && model.getD().getList().size() > 0) {
                mData.clear();
                mData.addAll(model.getD().getList());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            showEmptyView();
        }
    }

    @Override
    public void requestFail(String requestAction, int code, String errorMsg) {
        if (isFinishing()) {
            return;
        }

        if (mSkillBiz != null && mSkillBiz.SkillCateAll.equals(requestAction)) {
            closeRefresh(mRefresh);
            // On failure the data is left as it was, and the empty view appears only if nothing
            // was loaded before.
            showEmptyView();
        }
    }

    @Override
    public void requesting() {
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_skill_all_cate;
    }

    /**
     * Both request callbacks end here. The empty view is attached only when mData holds no items.
     * It is first removed from any earlier parent, because a View can belong to only one parent at
     * a time.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);

        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }

        setNetwork(mLoadingLayout);
    }
}
