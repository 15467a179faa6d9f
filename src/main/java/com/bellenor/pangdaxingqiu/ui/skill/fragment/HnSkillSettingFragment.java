/*
 * Shows the service types of one skill, whose id comes from the "id" argument, and lets the user
 * open the price screen, pick a duration, or switch a row on or off. initView creates an
 * HnSkillBiz with this fragment as its listener, then initListener wires the views and makes the
 * first load. Results come back to requestSuccess and requestFail keyed by a type string. A
 * "SkillTypeConfig" result replaces the rows. The on/off switch instead uses its own one-off
 * listener, which flips the local "Y"/"N" flag of that row when the request succeeds.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnSkillTypeConfigModel;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillManagerSettingActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillSelectPriceActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillMangerAdapter2;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillChooseWithTimeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 服务设置
 */
public class HnSkillSettingFragment extends BaseScollFragment implements BaseRequestStateListener{

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;

    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnSkillMangerAdapter2 mAdapter;

    /**
     * Copy of the last loaded rows. Click handlers read row fields from it by adapter position, so
     * it must be replaced together with the adapter data, as requestSuccess does.
     */
    private List<HnSkillTypeConfigModel.DBean.ListBean> mData = new ArrayList<>();

    private HnSkillBiz mSkillBiz;

    /**
     * Stays empty when no "id" argument is given. It is passed unchanged to every request, to the
     * price screen and to the duration dialog.
     */
    private String skillId = "";

    public static HnSkillSettingFragment getInstance(){
        return new HnSkillSettingFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be created before initListener runs, because initListener ends with getData, which
        // does nothing while mSkillBiz is null.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        if(getArguments() != null){
            skillId = getArguments().getString("id","");
        }
        initListener();
    }

    private void initListener() {
        // Mode NONE turns off the pull gesture, so reloads come only through getData: the first
        // load, the reload button, pullToRefresh and the duration dialog closing.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // The loading state stays up until a "SkillTypeConfig" success switches it to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> getData());
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnSkillMangerAdapter2(new ArrayList<>());
        mRecycler.setAdapter(mAdapter);
        //子项点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            // Ignores clicks whose position is past the current adapter data, for example after
            // the list was replaced.
            if(i < mAdapter.getData().size() && mActivity != null && mSkillBiz != null){
                int id = view.getId();
                if (id == com.bellenor.pangdaxingqiu.R.id.rlPrice) {
                    // The cast requires the host activity to be HnSkillManagerSettingActivity; any
                    // other host throws ClassCastException. The third launcher argument is true
                    // only for the row whose id is "0".
                    if(mActivity != null){
                        ((HnSkillManagerSettingActivity)mActivity).removeEditView();
                        HnSkillSelectPriceActivity.luncher(mActivity,skillId,"0".equals(mData.get(i).getId()),mData.get(i).getAccompany_type());
                    }
                } else if (id == com.bellenor.pangdaxingqiu.R.id.tvWithTime) {
                    // Passes the row's current duration, the skill id and the row id. Closing the
                    // dialog reloads the whole list so the chosen duration shows.
                    HnSkillChooseWithTimeDialog.newInstance(mData.get(i).getAccompany_duration(),
                            skillId,mData.get(i).getId()).setListener(new HnSkillChooseWithTimeDialog.OnChooseDismissListener() {
                        @Override
                        public void dismiss() {
                            getData();
                        }
                    }).show(getChildFragmentManager(),"");
                } else if (id == com.bellenor.pangdaxingqiu.R.id.mIvOpen) {
                    //设置服务开关描述
                    mSkillBiz.changeSkillType(skillId,mData.get(i).getId(), "Y".equals(mData.get(i).getSelected()), i, new BaseRequestStateListener() {
                        // Sends the row's current state ("Y" gives true) and index i. The empty
                        // requesting here shows no progress dialog, unlike the fragment's own
                        // requesting.
                        @Override
                        public void requesting() {

                        }

                        @Override
                        public void requestSuccess(String type, String positionText, Object obj) {
                            if(mActivity == null || mActivity.isFinishing()){
                                return;
                            }
                            if(mAdapter == null){
                                return;
                            }
                            // A null or non-numeric positionText throws here and is swallowed,
                            // and the row stays unchanged.
                            try{
                                int pos = Integer.parseInt(positionText);
                                if(mData != null && mData.size() > 0 && pos < mData.size()){
                                    // Toggles the flag: "Y" becomes "N", and any other value,
                                    // including null, becomes "Y".
                                    if("Y".equals(mData.get(pos).getSelected())){
                                        mData.get(pos).setSelected("N");
                                    }else{
                                        mData.get(pos).setSelected("Y");
                                    }
                                    // Only the toggled row is redrawn.
                                    mAdapter.notifyItemChanged(pos);
                                }
                            }catch (Exception e){

                            }

                        }

                        @Override
                        public void requestFail(String type, int failNo, String failMsg) {
                            if(mActivity == null || mActivity.isFinishing()){
                                return;
                            }
                            // An empty or null message shows no toast.
                            if(!TextUtils.isEmpty(failMsg)){
                                HnToastUtils.showBottomToast(failMsg);
                            }
                        }
                    });
                }
            }
        });
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The response is handled in requestSuccess under type "SkillTypeConfig", or in requestFail if
     * the request fails.
     */
    public void getData(){
        if(mSkillBiz != null){
            mSkillBiz.getSkillTypeConfig(skillId);
        }
    }
    @Override
    public void gotoTop() {
        super.gotoTop();
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void pullToRefresh() {
        getData();
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_skill_setting;
    }

    @Override
    public void requesting() {
        if(mActivity != null){
            // Shows the progress indicator for each request made through mSkillBiz. Both result
            // callbacks call done() to close it, unless the activity is already finishing.
            mActivity.showDoing("",null);
        }
    }

    @Override
    public void requestSuccess(String type, String msg, Object obj) {
        if(mActivity == null || mActivity.isFinishing() || mSkillBiz == null){
            return;
        }
        // Closes the progress indicator before branching, so it closes for every result type.
        mActivity.done();

        if(mRefresh != null){
            mRefresh.refreshComplete();
        }

        if ("SkillChangeOpenState".equals(type)) {  //切换服务状态
            HnStringModel model = (HnStringModel) obj;
            // Row index sent back in the response. Indexes past the end of mData are ignored.
            int pos = model.getD().getPos();
            if(pos >= mData.size()){
                return;
            }
            mAdapter.notifyItemChanged(pos);
        } else if ("SkillTypeConfig".equals(type)) {  //服务列表
            HnSkillTypeConfigModel skillTypeConfigModel = (HnSkillTypeConfigModel)obj;
            // A null model, body or list leaves the old rows and the loading state as they were.
            if(skillTypeConfigModel != null && skillTypeConfigModel.getD() != null && skillTypeConfigModel.getD().getList() != null){
                mData.clear();
                mData.addAll(skillTypeConfigModel.getD().getList());
                if(mAdapter != null){
                    // The adapter gets the model's list object itself, while mData keeps its own
                    // copy.
                    mAdapter.setNewInstance(skillTypeConfigModel.getD().getList());
                }
                setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            }
        }
    }

    @Override
    public void requestFail(String type, int failNo, String failMsg) {
        if(mActivity == null || mActivity.isFinishing() || mSkillBiz == null){
            return;
        }
        mActivity.done();
        // Only "SkillMineManager" failures stop the refresh and switch to Success. Every other
        // failure only shows a toast.
        if ("SkillMineManager".equals(type)) {
            HnToastUtils.showToastShort(failMsg);
            closeRefresh(mRefresh);
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        } else {
            HnToastUtils.showToastShort(failMsg);
        }
    }
}
