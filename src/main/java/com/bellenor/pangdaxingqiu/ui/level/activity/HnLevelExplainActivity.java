/*
 * Fragment page that explains either the wealth (rich) level or the charm level, picked by the
 * isRich argument that luncher sets. initView first sets the header image, question text and
 * description for that mode, then builds the adapter, then fills mData from the app config held by
 * HnAppConfigUtil and gives each level an image from HnLevelUtil's lists. The adapter reads mData
 * directly, so the list is shared state that must be changed before notifyDataSetChanged.
 * fetchData is empty and no request is made, because everything comes from the cached config.
 */
package com.bellenor.pangdaxingqiu.ui.level.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnConfigModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级说明
 */
public class HnLevelExplainActivity extends HnViewPagerBaseFragment {

    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.calnotix.chatui.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;

    private CommRecyclerAdapter mAdapter;
    /**
     * Defaults to rich mode and is overwritten from the arguments in initView.
     */
    private boolean mIsRich = true;
    private List<HnConfigModel.DBean.LevelConfigBean> mData = new ArrayList<>();

    /**
     * Arguments survive fragment recreation, so the mode is read back from them in initView rather
     * than stored in a field here.
     */
    public static HnLevelExplainActivity luncher(boolean isRich) {
        HnLevelExplainActivity fragment = new HnLevelExplainActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRich", isRich);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_level_explain;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is only set when the fragment comes from luncher; a missing key falls
        // back to rich mode.
        mIsRich = getArguments().getBoolean("isRich", true);
        if (mIsRich) {
            ivTitle.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_level_rich_explan));
            tvTitle.setText("财富等级是什么？");
            // The rich explanation string takes two format arguments, filled with the coin name
            // and then the diamond name.
            mTvContent.setText(String.format(HnUiUtils.getString(R.string.rich_level_explain_content),
                    HnAppConfigUtil.getCoinName(), HnAppConfigUtil.getDiamondName()));
        } else {
            ivTitle.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_level_charm_explan));
            tvTitle.setText("魅力等级是什么？");
            mTvContent.setText(R.string.charm_level_explain_content);
        }

        // initData only notifies an adapter that already exists, so building the adapter first
        // lets the filled list reach the grid.
        initAdapter();
        initData();
    }

    private void initData() {
        // Both level configs must be present even though only one is shown; if any of them is null
        // the list stays as it was, which is empty on first show.
        if (mData != null && HnAppConfigUtil.getmConfihBean() != null && HnAppConfigUtil.getmConfihBean().getCharm_level_config() != null && HnAppConfigUtil.getmConfihBean().getRich_level_config() != null) {
            mData.clear();
            if (mIsRich) {
                mData.addAll(HnAppConfigUtil.getmConfihBean().getRich_level_config());
                // Levels beyond the end of the image list reuse its last image: with 3 images and
                // 5 levels, indices 3 and 4 both get the image at index 2.
                for (int i = 0; i < mData.size(); i++) {
                    if (i < HnLevelUtil.LEVELRICHDATA.size()) {
                        mData.get(i).setImageRes(HnLevelUtil.LEVELRICHDATA.get(i));
                    } else {
                        mData.get(i).setImageRes(HnLevelUtil.LEVELRICHDATA.get(HnLevelUtil.LEVELRICHDATA.size() - 1));
                    }
                }
            } else {
                mData.addAll(HnAppConfigUtil.getmConfihBean().getCharm_level_config());
                for (int i = 0; i < mData.size(); i++) {
                    if (i < HnLevelUtil.LEVELCHARMDATA.size()) {
                        mData.get(i).setImageRes(HnLevelUtil.LEVELCHARMDATA.get(i));
                    } else {
                        mData.get(i).setImageRes(HnLevelUtil.LEVELCHARMDATA.get(HnLevelUtil.LEVELCHARMDATA.size() - 1));
                    }
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_level_explain;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mData.size()) return;
                ((ImageView) holder.getView(R.id.mIvLv)).setImageResource(mData.get(position).getImageRes());
                holder.setTextViewText(R.id.mTvExp, mData.get(position).getExp());
                if (mIsRich) {
                    ((TextView) holder.getView(R.id.mTvExp)).setTextColor(Color.parseColor("#FF8F18"));
                } else {
                    ((TextView) holder.getView(R.id.mTvExp)).setTextColor(Color.parseColor("#FF71B4"));
                }
            }
        };
        // Five columns, with vertical scrolling turned off so the grid does not scroll on its own.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {

    }
}
