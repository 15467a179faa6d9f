/*
 * Shows a ranking of paired users on a confession wall, with a three-slot header for the top
 * entries and a scrolling list for the rest. onCreateNew sizes the top bar under the status bar,
 * creates HnWallBiz with this activity as its listener, and wires the adapter, header and click
 * handlers. getInitData asks HnWallBiz for the ranking, and the answer comes back through
 * requestSuccess or requestFail. requestSuccess splits the entries into mHeadData and mData, and
 * setHeadMessage fills the header. setEmpty then picks the loading layout state. The header and
 * item click handlers read both lists by index to find whose profile to open.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnConfessionWallRankModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.wall.adapter.HnConfessionWallRankAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnConfessionWallRankActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.mViewTop)
    View mViewTop;
    /**
     * This id and those of the refresh and loading views come from R classes of other modules, not
     * this app's R.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;

    /**
     * Header views, created in initAdapter and read by setHeadMessage, setEmpty and the header
     * click handlers.
     */
    private ViewHolder mHolder;
    private HnWallBiz mWallBiz;
    private HnConfessionWallRankAdapter mAdapter;
    /**
     * Ranking entries after the first three. The adapter receives this same list, so it is cleared
     * and refilled in place and then notified, never replaced.
     */
    private List<HnConfessionWallRankModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Up to three leading ranking entries for header slots 1 to 3. Index 0 is slot 1.
     */
    private List<HnConfessionWallRankModel.DBean.ListBean> mHeadData = new ArrayList<>();
    /**
     * Value returned by addLinearStatusBar, used to size the top bar.
     */
    private int mHeight = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_confession_wall_rank;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setImmersionStatue();
        setShowTitleBar(false);
        mHeight = addLinearStatusBar(mViewTop);
        // The top bar gets a height of the status bar value plus 50dp, so its content sits below
        // the status bar. The new LayoutParams replace any set in the layout file.
        mLlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mHeight + HnDimenUtil.dp2px(this,50)));

        mWallBiz = new HnWallBiz(this);
        // Routes HnWallBiz results to requestSuccess and requestFail of this activity.
        mWallBiz.setListener(this);

        initAdapter();
    }

    private void initAdapter() {
        // The adapter shares mData, so later clear and addAll calls change what it shows once it
        // is notified.
        mAdapter = new HnConfessionWallRankAdapter(mData);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        // Inflated with no parent and added to the adapter as a header, so it scrolls with the
        // list above the ranked items.
        View itemHead = getLayoutInflater().inflate(R.layout.layout_wall_rank_head, null);
        mHolder = new ViewHolder(itemHead);
        mAdapter.addHeaderView(itemHead);

        //空数据提示
        mLoadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_rank));
        // A retry from the loading layout shows the loading state first, then requests the ranking
        // again.
        mLoadLayout.setOnReloadListener(v -> {
            mLoadLayout.setStatus(HnLoadingLayout.Loading);
            getInitData();
        });

        //禁止刷新
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getInitData();
            }
        });

        // Each header avatar checks that its slot has an entry before indexing mHeadData. With two
        // entries, for example, a tap on slot 3 fails the size > 2 check and does nothing. Left
        // avatars open the profile for getUser_id.
        mHolder.mIvLeft1.setOnClickListener(v->{
            if(mHeadData.size()>0){
                HnUserHomeActivity.luncher(this,mHeadData.get(0).getUser_id());
            }
        });

        mHolder.mIvLeft2.setOnClickListener(v->{
            if(mHeadData.size()>1){
                HnUserHomeActivity.luncher(this,mHeadData.get(1).getUser_id());
            }
        });

        mHolder.mIvLeft3.setOnClickListener(v->{
            if(mHeadData.size()>2){
                HnUserHomeActivity.luncher(this,mHeadData.get(2).getUser_id());
            }
        });

        // Right avatars open the profile of the other user of the pair, from getGu_user_id.
        mHolder.mIvRight1.setOnClickListener(v->{
            if(mHeadData.size()>0){
                HnUserHomeActivity.luncher(this,mHeadData.get(0).getGu_user_id());
            }
        });

        mHolder.mIvRight2.setOnClickListener(v->{
            if(mHeadData.size()>1){
                HnUserHomeActivity.luncher(this,mHeadData.get(1).getGu_user_id());
            }
        });

        mHolder.mIvRight3.setOnClickListener(v->{
            if(mHeadData.size()>2){
                HnUserHomeActivity.luncher(this,mHeadData.get(2).getGu_user_id());
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores positions past the end of mData, so a tap never indexes beyond the list.
                if(position >= mData.size())return;
                switch (view.getId()){
                    // mIvLeft opens the user_id profile and mIvRight the gu_user_id profile, the
                    // same mapping the header uses.
                    case R.id.mIvLeft:
                        HnUserHomeActivity.luncher(HnConfessionWallRankActivity.this,mData.get(position).getUser_id());
                        break;
                    case R.id.mIvRight:
                        HnUserHomeActivity.luncher(HnConfessionWallRankActivity.this,mData.get(position).getGu_user_id());
                        break;
                }
            }
        });
    }

    @Override
    public void getInitData() {
        // Only starts the request. The result is handled in requestSuccess or requestFail.
        mWallBiz.getRank();
    }

    @OnClick({R.id.mIvFinish, R.id.mTvMine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvFinish:
                finish();
                break;
            case R.id.mTvMine:
                openActivity(HnConfessionWallMineActivity.class);
                break;
        }
    }

    @Override
    public void requestSuccess(String type, String msg, Object obj) {
        // Drops results that arrive while the activity is finishing.
        if(isFinishing() || mWallBiz == null)return;
        // Only responses tagged WallRank are handled here. Others are ignored.
        if ("WallRank".equals(type)) {
            //排行榜
            refreshFinish();
            // The loading layout leaves its loading state before the data is checked. setEmpty may
            // then switch it to Empty.
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            HnConfessionWallRankModel model = (HnConfessionWallRankModel) obj;
            // When the body or list is missing, the lists are not cleared on this path, so
            // setEmpty decides from the entries already held.
            if (model.getD() == null
                    || model.getD().getList() == null
                    || model.getD().getList() == null) {
                //空布局
                setEmpty();
                return;
            }
            mData.clear();
            mHeadData.clear();
            // More than three entries are split at index 3. With 10 entries, indexes 0 to 2 go to
            // the header and indexes 3 to 9 (7 entries) go to the list. With three or fewer, all
            // go to the header and mData stays empty.
            if (model.getD().getList().size() > 3) {
                //分出来头部三条标记
                mHeadData.addAll(model.getD().getList().subList(0,3));
                mData.addAll(model.getD().getList().subList(3,model.getD().getList().size()));
            }else{
                mHeadData.addAll(model.getD().getList());
            }
            // The header is filled before setEmpty, which reads both lists.
            setHeadMessage();
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
            setEmpty();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String type, int code, String msg) {
        // Any failure ends loading and the refresh indicator and shows the server message. The
        // empty or content state is then chosen from whatever data is already held.
        if(isFinishing())return;
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        refreshFinish();
        HnToastUtils.showToastShort(msg);
        setEmpty();
    }

    /**
     * Fills the header slots according to how many entries mHeadData holds. Zero entries hide all
     * three slots. One to three entries show that many slots, filling avatars, nicknames and
     * total_coin from entries 0, 1 and 2 in order. Counts above three match no branch, and
     * requestSuccess caps mHeadData at three.
     */
    private void setHeadMessage(){
        if(mHolder == null || isFinishing()){
            return;
        }
        // GONE removes the slots' space entirely when there is no header data.
        if(mHeadData == null || mHeadData.size() < 1){
            //三条都隐藏
            mHolder.mRl1.setVisibility(View.GONE);
            mHolder.mRl2.setVisibility(View.GONE);
            mHolder.mRl3.setVisibility(View.GONE);
            return;
        }
        if(isFinishing())return;
        if(mHeadData.size() == 1){
            //第一条出现
            mHolder.mRl1.setVisibility(View.VISIBLE);
            //第二第三条不显示
            mHolder.mRl2.setVisibility(View.INVISIBLE);
            mHolder.mRl3.setVisibility(View.INVISIBLE);

            FrescoExtKt.setControllerDefStatic(mHolder.mIvLeft1, mHeadData.get(0).getUser_avatar());
            FrescoExtKt.setControllerDefStatic(mHolder.mIvRight1, mHeadData.get(0).getGu_user_avatar());

            mHolder.mTvLeftName1.setText(mHeadData.get(0).getUser_nickname());
            mHolder.mTvRightName1.setText(mHeadData.get(0).getGu_user_nickname());
            // Concatenating with an empty string converts the coin total to its string form for
            // display.
            mHolder.mTvLoveNum1.setText(""+mHeadData.get(0).getTotal_coin());
        }else if(mHeadData.size() == 2){
            //前两条出现
            mHolder.mRl1.setVisibility(View.VISIBLE);
            mHolder.mRl2.setVisibility(View.VISIBLE);
            //第三条不显示
            mHolder.mRl3.setVisibility(View.INVISIBLE);

            FrescoExtKt.setControllerDefStatic(mHolder.mIvLeft1, mHeadData.get(0).getUser_avatar());
            FrescoExtKt.setControllerDefStatic(mHolder.mIvRight1, mHeadData.get(0).getGu_user_avatar());

            mHolder.mTvLeftName1.setText(mHeadData.get(0).getUser_nickname());
            mHolder.mTvRightName1.setText(mHeadData.get(0).getGu_user_nickname());
            mHolder.mTvLoveNum1.setText(""+mHeadData.get(0).getTotal_coin());

            FrescoExtKt.setControllerDefStatic(mHolder.mIvLeft2, mHeadData.get(1).getUser_avatar());
            FrescoExtKt.setControllerDefStatic(mHolder.mIvRight2, mHeadData.get(1).getGu_user_avatar());

            mHolder.mTvLeftName2.setText(mHeadData.get(1).getUser_nickname());
            mHolder.mTvRightName2.setText(mHeadData.get(1).getGu_user_nickname());
            mHolder.mTvLoveNum2.setText(""+mHeadData.get(1).getTotal_coin());
        }else if(mHeadData.size() == 3){
            //三条全出现
            mHolder.mRl1.setVisibility(View.VISIBLE);
            mHolder.mRl2.setVisibility(View.VISIBLE);
            mHolder.mRl3.setVisibility(View.VISIBLE);

            FrescoExtKt.setControllerDefStatic(mHolder.mIvLeft1, mHeadData.get(0).getUser_avatar());
            FrescoExtKt.setControllerDefStatic(mHolder.mIvRight1, mHeadData.get(0).getGu_user_avatar());

            mHolder.mTvLeftName1.setText(mHeadData.get(0).getUser_nickname());
            mHolder.mTvRightName1.setText(mHeadData.get(0).getGu_user_nickname());
            mHolder.mTvLoveNum1.setText(""+mHeadData.get(0).getTotal_coin());

            FrescoExtKt.setControllerDefStatic(mHolder.mIvLeft2, mHeadData.get(1).getUser_avatar());
            FrescoExtKt.setControllerDefStatic(mHolder.mIvRight2, mHeadData.get(1).getGu_user_avatar());

            mHolder.mTvLeftName2.setText(mHeadData.get(1).getUser_nickname());
            mHolder.mTvRightName2.setText(mHeadData.get(1).getGu_user_nickname());
            mHolder.mTvLoveNum2.setText(""+mHeadData.get(1).getTotal_coin());

            FrescoExtKt.setControllerDefStatic(mHolder.mIvLeft3, mHeadData.get(2).getUser_avatar());
            FrescoExtKt.setControllerDefStatic(mHolder.mIvRight3, mHeadData.get(2).getGu_user_avatar());

            mHolder.mTvLeftName3.setText(mHeadData.get(2).getUser_nickname());
            mHolder.mTvRightName3.setText(mHeadData.get(2).getGu_user_nickname());
            mHolder.mTvLoveNum3.setText(""+mHeadData.get(2).getTotal_coin());
        }
    }

    protected void refreshFinish() {
        if (mRefresh != null) mRefresh.refreshComplete();
    }

    /**
     * Chooses Empty only when both lists are empty, otherwise Success. It then shows the divider
     * mViewLine only when mData has items, so a ranking of three or fewer entries shows no line
     * under the header.
     */
    protected void setEmpty() {
        if(isFinishing())return;
        if (mAdapter == null || mLoadLayout == null) return;
        if(mHeadData.size() < 1 && mData.size() < 1){
            setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }else{
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        }

        if(mData.size() < 1){
            mHolder.mViewLine.setVisibility(View.INVISIBLE);
        }else{
            mHolder.mViewLine.setVisibility(View.VISIBLE);
        }

        setNetwork(mLoadLayout);
    }

    /**
     * Holds the header layout's views. ButterKnife fills the fields from the view passed to the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.mIvLeft1)
        FrescoImageView mIvLeft1;
        @BindView(R.id.mIvRight1)
        FrescoImageView mIvRight1;
        @BindView(R.id.mTvLoveNum1)
        TextView mTvLoveNum1;
        @BindView(R.id.mTvLeftName1)
        TextView mTvLeftName1;
        @BindView(R.id.mTvRightName1)
        TextView mTvRightName1;
        @BindView(R.id.mIvLeft2)
        FrescoImageView mIvLeft2;
        @BindView(R.id.mIvRight2)
        FrescoImageView mIvRight2;
        @BindView(R.id.mTvLoveNum2)
        TextView mTvLoveNum2;
        @BindView(R.id.mTvLeftName2)
        TextView mTvLeftName2;
        @BindView(R.id.mTvRightName2)
        TextView mTvRightName2;
        @BindView(R.id.mIvLeft3)
        FrescoImageView mIvLeft3;
        @BindView(R.id.mIvRight3)
        FrescoImageView mIvRight3;
        @BindView(R.id.mTvLoveNum3)
        TextView mTvLoveNum3;
        @BindView(R.id.mTvLeftName3)
        TextView mTvLeftName3;
        @BindView(R.id.mTvRightName3)
        TextView mTvRightName3;
        @BindView(R.id.mRl3)
        RelativeLayout mRl3;
        @BindView(R.id.mRl2)
        RelativeLayout mRl2;
        @BindView(R.id.mRl1)
        RelativeLayout mRl1;
        @BindView(R.id.mViewLine)
        ImageView mViewLine;

        /**
         * The view must be the inflated layout_wall_rank_head, since every id below is required.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
