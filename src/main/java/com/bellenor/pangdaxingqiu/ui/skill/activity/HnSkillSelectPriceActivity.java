/*
 * Shows the price levels for one skill as a list, lets the user pick one usable level and sends
 * that choice when Save is tapped. luncher puts the ids in the Intent, and onCreateNew reads them
 * back and registers this screen as the HnSkillBiz listener. Reload and pull-to-refresh call
 * getInitData, and both results come back to requestSuccess or requestFail, told apart by tag.
 * mData is shared by the adapter, the click handler and the save handler, and mSelectItem indexes
 * the one row whose is_selected flag is "Y". A successful price change shows a success tip, then
 * closes the screen.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnSelectSelectPriceModel;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillSelectPriceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能价格选择
 */

public class HnSkillSelectPriceActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    private HnSkillSelectPriceAdapter mAdapter;
    private HnSkillBiz mSkillBiz;
    /**
     * Backing list handed to the adapter; it is changed in place, so each change needs a notify
     * call on mAdapter.
     */
    private List<HnSelectSelectPriceModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Reload and pull-to-refresh set this to 1, which makes requestSuccess clear mData before
     * appending the new rows.
     */
    private int mPage = 1;
    private String mTechnicianId;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private View mEmptyLayout;
    private String accompany_type;

    /**
     * Index into mData of the chosen price, or -1 when none; onViewClicked sends nothing while it
     * is -1.
     */
    private int mSelectItem = -1;

    /**
     * 技能价格选择
     *
     * @param skillId
     */
    public static void luncher(Activity activity, String skillId, boolean isWord,String accompanyType) {
        // The extras are read back under the same keys: "skillId" in onCreateNew as mTechnicianId,
        // "isWord" in getInitData, and "accompany_type" for the price change request.
        activity.startActivity(new Intent(activity, HnSkillSelectPriceActivity.class)
                .putExtra("skillId", skillId).putExtra("isWord", isWord).putExtra("accompany_type",accompanyType));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(com.bellenor.pangdaxingqiu.R.color.main_color, true);
        setToolbarColor(com.bellenor.pangdaxingqiu.R.color.main_color);
        setContentLayoutColor(com.bellenor.pangdaxingqiu.R.color.main_color);
        setTitle(com.bellenor.pangdaxingqiu.R.string.change_price);
        setShowBack(true);
        mTechnicianId = getIntent().getStringExtra("skillId");
        accompany_type = getIntent().getStringExtra("accompany_type");

        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        initListener();
    }

    /**
     * 初始化监听与列表
     */
    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The screen shows the loading state until the first response calls
        // HnUiUtils.showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener((v) -> {
            mPage = 1;
            getInitData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        // 列表
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnSkillSelectPriceAdapter(mData);
        // Inflated with the recycler's parent only for layout params and not attached (false);
        // showEmptyView receives it after each load.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mEmptyLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mEmptyLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);

        // Single choice: a tap on the select icon of a row whose can_use is "Y" clears the old
        // row's flag and redraws both rows. Example: row 2 selected, tap row 4 → row 2 becomes
        // "N", row 4 becomes "Y", mSelectItem = 4; a row whose can_use is not "Y" only shows a
        // toast.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Drops taps on positions past the end of mData, as can happen while the list is being
            // replaced.
            if (position >= mData.size()) return;
            if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvSelect) {
                if ("Y".equals(mData.get(position).getCan_use())) {
                    if (mSelectItem >= 0 && mSelectItem < mData.size()) {
                        mData.get(mSelectItem).setIs_selected("N");
                        mAdapter.notifyItemChanged(mSelectItem);
                    }
                    mSelectItem = position;
                    mData.get(position).setIs_selected("Y");
                    mAdapter.notifyItemChanged(mSelectItem);
                } else {
                    HnToastUtils.showCenterToast("当前等级不够");
                }
            }
        });

    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_skill_select_price;
    }

    @Override
    public void getInitData() {
        // isWord is false when the extra is missing.
        mSkillBiz.getSkillPriceList(mTechnicianId, getIntent().getBooleanExtra("isWord", false));
    }

    @Override
    public void requesting() {
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String tag, String msg, Object obj) {
        // Ignores callbacks that arrive once the screen is finishing.
        if (mSkillBiz == null || isFinishing()) return;
        done();
        if ("SkillPriceList".equals(tag)) {
            HnUiUtils.closeRefresh(mRefresh);
            HnSelectSelectPriceModel data = (HnSelectSelectPriceModel) obj;
            if (data != null && data.getD() != null && data.getD().getList() != null) {
                // Page 1 replaces the list; any other page appends to it.
                if (mPage == 1) mData.clear();
                mData.addAll(data.getD().getList());
                mAdapter.notifyDataSetChanged();
                // Takes the first row the server marks with is_selected "Y" as the current choice;
                // if no row has it, mSelectItem keeps its old value.
                for (int i=0;i<mData.size();i++) {
                    if ("Y".equals(mData.get(i).getIs_selected())) {
                        mSelectItem = i;
                        break;
                    }
                }
            }
            HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            // Passes a page size of 20 together with the current row count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if ("SkillMineSkillChangePrice".equals(tag)) {
            setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    // Finishes only if the activity is not already closing.
                    if (isFinishing()) return;
                    finish();
                }
            });
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (mSkillBiz == null || isFinishing()) return;
        done();
        if ("SkillPriceList".equals(tag)) {
            HnUiUtils.closeRefresh(mRefresh);
            HnToastUtils.showToastShort(msg);
            HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else {
            HnToastUtils.showCenterToast(msg);
        }
    }

    @OnClick(com.bellenor.pangdaxingqiu.R.id.mTvSave)
    public void onViewClicked() {
        // The bounds check covers a list that shrank after a refresh; the chosen row's technician
        // level is sent as the new price, together with accompany_type.
        if (-1 != mSelectItem && mSelectItem < mData.size()) {
            mSkillBiz.getMySkillChangePrice(mTechnicianId, mData.get(mSelectItem).getTechnician_level_level(),accompany_type);
        }
    }
}
