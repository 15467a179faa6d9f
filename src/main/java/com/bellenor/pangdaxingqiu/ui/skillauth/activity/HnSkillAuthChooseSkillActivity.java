/*
 * Shows a two-column grid of skill categories that the user can apply to be certified in.
 * actionStart guards entry: the user needs a bound phone, must not be in a voice call, and needs a
 * certification state other than "N" or "R"; if skill-apply info is still pending, they go to the
 * input screen instead. Each onResume reloads the categories and starts page tracking, and onPause
 * ends it with the same token. Tapping a category checks certification again, then opens either
 * the auth-state screen or the skill intro.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnSpacesItemDecoration;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnSkillAllCateModel;
import com.dalriro.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillAuthCateAdapter;

import java.util.ArrayList;

/**
 * 选择要认证的技能的界面
 */
public class HnSkillAuthChooseSkillActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;

    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    private HnSkillAuthCateAdapter mAdapter;

    private View mEmptyLayout;

    private HnSkillBiz mSkillAuthBiz;

    private HnHomeBiz mHomeBiz;

    /**
     * Same as actionStart with an empty fromId.
     */
    public static void luncher(Activity activity){
        actionStart(activity,"");
    }

    /**
     * The checks run in order, and the first one that fails redirects or shows a toast and
     * returns. If all pass, the screen opens with fromId as "trackConst", except that "-1" is sent
     * as "".
     */
    public static void actionStart(Activity activity,String fromId){
        if(!HnUserControl.getInstance().isHavePhone()){
            HnBindPhoneHintActivity.luncher(activity,"绑定手机号后才能认证达人哦~");
            return;
        }
        // Read from preferences; true while a voice call is running.
        if(HnPrefUtils.getBoolean("is_in_call_voice",false)){
            HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
            return;
        }

        //如果未实名认证，跳转到实名认证
        if("N".equals(HnUserControl.getInstance().getCertificationState()) ||
                "R".equals(HnUserControl.getInstance().getCertificationState())){
            HnRealNameActivity.actionStart(activity,true, HnTrackingConstant.Companion.getSKILL_APPLY_REAL_NAME());
            return;
        }
        //已实名认证，且有未填信息填写，跳转未填写页面
        if("Y".equals(HnUserControl.getInstance().getSkillApplyHaveMessage())){
            HnSkillAuthInputMessageActivity.actionStart(activity);
            return;
        }
        //普通跳转
        activity.startActivity(new Intent(activity,HnSkillAuthChooseSkillActivity.class)
                .putExtra("trackConst","-1".equals(fromId) ? "" : fromId));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.skill_manage);
        setShowBack(true);
        // Both biz objects report to this activity. The result callbacks return early if either
        // one is still null.
        mSkillAuthBiz = new HnSkillBiz(this);
        mSkillAuthBiz.setListener(this);
        mHomeBiz = new HnHomeBiz(this);
        mHomeBiz.setListener(this);
        initListener();
    }

    private void initListener() {

        mRefresh.disableWhenHorizontalMove(true);
        // Pulling down reloads all categories, as onResume does.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mSkillAuthBiz.getSkillCateAll(true);
            }
        });
        mAdapter = new HnSkillAuthCateAdapter(new ArrayList<HnSkillAllCateModel.DBean.ListBean>());
        // The grid turns off its own vertical scrolling.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Item spacing of 6dp and 4dp, converted to pixels for this screen.
        mRecycler.addItemDecoration(new HnSpacesItemDecoration(HnDimenUtil.dp2px(this, 6.0F),
                HnDimenUtil.dp2px(this, 4.0F), false));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        // The empty view is inflated once without being attached. showEmptyView uses it after each
        // load result.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mEmptyView = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mEmptyView.setStatus(HnLoadingLayout.Empty);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores positions past the adapter's item count.
                if(mAdapter != null && position < mAdapter.getItemCount()){
                    // Only state "N" shows the prompt here. Other states, including "R", continue
                    // to the category branch below.
                    if("N".equals(HnUserControl.getInstance().getCertificationState())){
                        CommDialog.newInstance(HnSkillAuthChooseSkillActivity.this).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                HnRealNameActivity.actionStart(HnSkillAuthChooseSkillActivity.this,true,HnTrackingConstant.Companion.getSKILL_APPLY_REAL_NAME());
                            }

                            @Override
                            public void leftClick() {

                            }
                        }).setContent("实名认证后才能认证达人哦~").showDialog();
                    }else{

                        // A category flagged "C" opens the auth-state screen. Any other flag opens
                        // the intro screen for that category.
                        if("C".equals(mAdapter.getItem(position).getCertification_flg())){
                            openActivity(HnSkillAuthStateActivity.class);
                        }else{
                            HnSkillAuthSkillIntroActivity.luncher(HnSkillAuthChooseSkillActivity.this,mAdapter.getItem(position));
                        }
                    }
                }
            }

        });
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_skill_auth_choose_skill;
    }

    @Override
    public void getInitData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mSkillAuthBiz.getSkillCateAll(true);
        // A fresh token is made for each visible period. onPause ends the page with the same
        // value, so start and end match.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getSKILL_CHOOSE(),random);
    }

    @Override
    public void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getSKILL_CHOOSE(),random);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String serveFlag, Object obj) {
        if(isFinishing() || mSkillAuthBiz == null || mHomeBiz == null){
            return;
        }
        if ("SkillCateAll".equals(type)) {  //所有技能一级标签
            HnSkillAllCateModel allCateModel = (HnSkillAllCateModel)obj;
            // A null or empty list keeps the categories already shown.
            if(allCateModel.getD().getList() != null && allCateModel.getD().getList().size() > 0){
                mAdapter.setList(allCateModel.getD().getList());
            }
            HnUiUtils.closeRefresh(mRefresh);
            // Decides from the adapter's item count whether the empty view is shown.
            HnUiUtils.showEmptyView(mLoadingLayout,mAdapter.getDefItemCount(),mAdapter,mEmptyLayout);
        }
    }

    @Override
    public void requestFail(String type, int failNo, String failMsg) {
        if(isFinishing() || mSkillAuthBiz == null){
            return;
        }
        // On failure the refresh is closed and the empty-view check runs on whatever categories
        // are already shown.
        if ("SkillCateAll".equals(type)) {  //所有技能一级标签
            HnUiUtils.closeRefresh(mRefresh);
            HnUiUtils.showEmptyView(mLoadingLayout,mAdapter.getDefItemCount(),mAdapter,mEmptyLayout);
        }
    }
}
