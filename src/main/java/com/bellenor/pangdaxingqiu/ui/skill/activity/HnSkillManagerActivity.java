/*
 * Shows the user's own skills in a two-column grid, with a banner header and an add-skill footer,
 * and reloads the list from the skill service on every resume. Both business helpers report to
 * this activity through the request-state listener. requestSuccess and requestFail branch on the
 * API id to replace the list, update one item's open flag or reset the subtitle. initListener uses
 * the bound views directly, so they must be bound before it runs.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.seldarel.model.HnMineSkillModel;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.ui.newuser.activity.HnNewUserMarketEditActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillMyCateAdapter;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

//技能编辑管理
public class HnSkillManagerActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    private HnSkillMyCateAdapter mAdapter;
    /**
     * List backing the grid. The handlers change it in place and then notify the adapter, so
     * indexes here are data positions that do not count the header.
     */
    private List<HnMineSkillModel.DBean.ListBean> mData = new ArrayList<>();
    private HnSkillBiz mSkillBiz;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnSkinCenterTextView mTvAddNewSkill;
    private FrescoImageView rlNewUserEnter;
    private HnHomeBiz mHomeBiz;

    /**
     * Starts the screen with an optional tracking page name. If the name is empty or missing,
     * onCreateNew skips page tracking.
     */
    public static void actionStart(BaseActivity aty, String propertyName) {
        aty.startActivity(new Intent(aty, HnSkillManagerActivity.class).putExtra("trackConst", propertyName));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.skill_manage);
        setShowBack(true);
        // Both helpers use this activity as their listener, so every response from either one
        // arrives in requestSuccess or requestFail.
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        mHomeBiz = new HnHomeBiz(this);
        mHomeBiz.setListener(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("trackConst"))) {
            HnTracking.INSTANCE.onPageStart(getIntent().getStringExtra("trackConst"), HnTracking.INSTANCE.getRandomStr());
        }

        initListener();
        setShowSubTitle(true);
    }

    @Override
    public void getInitData() {
        // Only the banner is requested here; the skill list itself is loaded by onResume.
        mHomeBiz.getBanner("skill");
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_skill_manager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after returning from the add-skill screen
        // launched by the footer.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getData() {
        // The null check skips the request if the helper has not been created.
        if (mSkillBiz != null) mSkillBiz.getMySkillManager();
    }

    private void initListener() {
        // Mode NONE switches pull-to-refresh off, but the handler below still reloads the list if
        // a refresh begins.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // The loading state stays until a list response or failure sets it to Success. A reload
        // tap requests the list again.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> getData());
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });

        // The header and footer are added to the same adapter, so data positions are offset by the
        // header count.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new HnSkillMyCateAdapter(mData);
        mRecycler.setAdapter(mAdapter);
        // Inflated without a parent because the adapter attaches it as a header.
        View mBanner = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.layout_skill_head_banner, null);
        rlNewUserEnter = mBanner.findViewById(com.bellenor.pangdaxingqiu.R.id.rlNewUserEnter);
        if (rlNewUserEnter != null) {
            // The lambda returns null because it implements a Kotlin function type that returns
            // Unit. The isFinishing check keeps a closing activity from starting the new screen.
            ExtKt.onClick(rlNewUserEnter, 1000L, (View view) -> {
                if (!isFinishing()) {
                    HnNewUserMarketEditActivity.Companion.actionStart(this);
                }
                return null;
            });
        }
        mAdapter.addHeaderView(mBanner);
        View footView = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.footer_skill_manager_add, null);
        mTvAddNewSkill = (HnSkinCenterTextView) footView.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvAddNewSkill);
        mTvAddNewSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnSkillAuthChooseSkillActivity.luncher(HnSkillManagerActivity.this);
            }
        });
        mAdapter.addFooterView(footView);
    }

    @Override
    public void requesting() {
        // Shows a progress indicator for every request from either helper; done() in both result
        // callbacks dismisses it.
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String apiId, String requestMsg, Object data) {
        // Responses that arrive after the activity starts finishing are dropped without touching
        // any views.
        if (isFinishing() || mSkillBiz == null) {
            return;
        }
        done();
        if (mRefresh != null) mRefresh.refreshComplete();
        if ("SkillMineManager".equals(apiId)) {
            HnMineSkillModel mSkillModel = (HnMineSkillModel) data;
            // If the model, its body or its list is null, the current items stay in place, but the
            // loading layout still switches to Success.
            if (mSkillModel != null && mSkillModel.getD() != null && mSkillModel.getD().getList() != null) {
                mData.clear();
                mData.addAll(mSkillModel.getD().getList());
                mAdapter.notifyDataSetChanged();
            }
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        } else if ("SkillChangeOpenState".equals(apiId)) {
            HnStringModel model = (HnStringModel) data;
            // Positions past the end of the list are ignored, for example pos 5 when only 5 items
            // are loaded.
            if (model.getD().getPos() >= mData.size()) return;
            mData.get(model.getD().getPos()).setTechnician_open_flg(model.getD().getTechnician_open_flg());
            // The data index is shifted by the header count, so with one banner header, pos 2
            // refreshes adapter item 3.
            mAdapter.notifyItemChanged(model.getD().getPos() + mAdapter.getHeaderLayoutCount());
        } else if ("SkillSetTopSkill".equals(apiId)) {
            // After the main skill is set, the subtitle text is reset and the whole list is
            // reloaded to show the change.
            mSubtitle.setText("选择主技能");
            getData();
        }
    }

    @Override
    public void requestFail(String apiId, int errCode, String requestMsg) {
        if (isFinishing() || mSkillBiz == null) {
            return;
        }
        done();
        // Only a failed list load resets the refresh and loading views. Every failure, including
        // the banner request, shows the server message as a toast.
        if ("SkillMineManager".equals(apiId)) {
            HnToastUtils.showToastShort(requestMsg);
            closeRefresh(mRefresh);
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        } else {
            HnToastUtils.showToastShort(requestMsg);
        }
    }
}
