/*
 * Shows a skill's level tiers in a three-column grid and its upgrade tasks in a vertical list,
 * both inside mScrollView. initView creates HnSkillBiz with this fragment as its listener, sets up
 * both adapters and then requests the level data for the "type" argument. The answer arrives in
 * requestSuccess under the flag "OrderLevel" and refills the tiers, the tasks and mRuleList. Other
 * code shows or hides the arrows and the notice text through public methods, and a failed request
 * shows its message as a toast.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnSkillLevelSuperData;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillLevelSuperAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillTaskConditionAdapter;

import java.util.ArrayList;

public class HnSkillLevelInfoFragment extends BaseScollFragment implements BaseRequestStateListener {

    @BindView(R.id.mScrollView)
    ScrollView                    mScrollView;

    @BindView(R.id.tvSkillTitle)
    TextView                      tvSkillTitle;

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    HnMeaRecyclerView             recyclerview;

    @BindView(R.id.rvTaskCondition)
    HnMeaRecyclerView             rvTaskCondition;

    @BindView(R.id.ivArrowLeft)
    ImageView                     ivArrowLeft;

    @BindView(R.id.ivArrowRight)
    ImageView                     ivArrowRight;

    @BindView(R.id.tvNotify)
    TextView                  tvNotify;

    /**
     * The same list instance is given to mAdapter in initRv, so requestSuccess changes it in place
     * and notifies the adapter instead of replacing it.
     */
    private ArrayList<HnSkillLevelSuperData.DBean.ListBean>        mList = new ArrayList<>();

    private HnSkillLevelSuperAdapter  mAdapter;

    private HnSkillTaskConditionAdapter  mTaskAdapter;

    private HnSkillBiz hnSkillBiz;

    /**
     * Refilled on each valid response; getRuleList hands out this list object itself, so callers
     * see later updates.
     */
    private ArrayList<HnSkillLevelSuperData.DBean.RuleBean> mRuleList = new ArrayList<>();

    public ArrayList<HnSkillLevelSuperData.DBean.RuleBean> getRuleList() {
        return mRuleList;
    }

    /**
     * skillName is stored under "id" and shown as the title; skillId is stored under "type" and
     * sent with the level request.
     */
    public static HnSkillLevelInfoFragment newInstance(String skillName, String skillId) {
        Bundle bundle = new Bundle();
        HnSkillLevelInfoFragment hnSkillLevelInfoFragment = new HnSkillLevelInfoFragment();
        bundle.putString("id",skillName);
        bundle.putString("type",skillId);
        hnSkillLevelInfoFragment.setArguments(bundle);
        return hnSkillLevelInfoFragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hnSkillBiz = new HnSkillBiz(mActivity);
        hnSkillBiz.setListener(this);
        // Both adapters are created before the request, so requestSuccess finds mAdapter and
        // mTaskAdapter in place.
        initRv();
        initTaskRv();
        if (getArguments() != null) {
            // A missing "type" falls back to "1". With no arguments at all, no request is made and
            // the title is left unset.
            hnSkillBiz.getSkillLevelData(getArguments().getString("type", "1"));
            if(tvSkillTitle!=null){
                tvSkillTitle.setText(getArguments().getString("id",""));
            }
        }
    }

    /**
     * Each arrow is changed only while its view is bound.
     */
    public void showOrHideArrow(boolean isShowArrowL, boolean isShowArrowR) {
        if(ivArrowLeft!=null){
            ExtKt.visible(ivArrowLeft, isShowArrowL);
        }
        if(ivArrowRight!=null){
            ExtKt.visible(ivArrowRight, isShowArrowR);
        }
    }

    public void updateHeaderRightLevel(int index) {

    }

    /**
     * With isHide true the notice is hidden and its text is left as it was. With false it is shown
     * with the new message.
     */
    public void showNotify(boolean isHide,String message) {
        if(tvNotify!=null){
            ExtKt.visible(tvNotify,!isHide);
            if(!isHide){
                tvNotify.setText(message);
            }
        }
    }

    private void initTaskRv() {
        // Vertical scrolling is turned off on the task list, so scrolling is left to mScrollView.
        rvTaskCondition.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        mTaskAdapter = new HnSkillTaskConditionAdapter();
        rvTaskCondition.setAdapter(mTaskAdapter);
    }

    private void initRv() {
        // Three tiers per row; for example, seven tiers lay out as rows of 3, 3 and 1, with
        // vertical scrolling left to mScrollView.
        recyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        mAdapter = new HnSkillLevelSuperAdapter();
        mAdapter.setNewInstance(mList);
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void gotoTop() {
        super.gotoTop();
    }

    @Override
    public void fetchData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_skill_level_info;
    }

    @Override
    public View getScrollableView() {
        // Returns the ScrollView as the view the base fragment scrolls.
        return mScrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void requestSuccess(String flag, String level, Object resultObj) {
        // Ignores answers that arrive when there is no activity or no biz object.
        if(mActivity==null||hnSkillBiz==null){
            return;
        }
        if ("OrderLevel".equals(flag)) {
            HnSkillLevelSuperData bean = (HnSkillLevelSuperData) resultObj;
            // Both the tier list and upgrade_task_list must be non-null, or the whole answer is
            // dropped, rules included.
            if (bean != null && bean.getD() != null && bean.getD().getList() != null && bean.getD().getUpgrade_task_list() !=null) {

                // An empty tier list keeps the tiers already shown instead of clearing them.
                if(bean.getD().getList().size()>0){
                    mList.clear();
                    mList.addAll(bean.getD().getList());
                    if(mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Likewise, an empty task list leaves the current tasks in place.
                if(bean.getD().getUpgrade_task_list().size()>0){
                    if(mTaskAdapter!=null){
                        mTaskAdapter.setList(bean.getD().getUpgrade_task_list());
                    }
                }

                // The rules are replaced on every accepted answer, even when the tier and task
                // lists were empty.
                mRuleList.clear();
                mRuleList.addAll(bean.getD().getRule());
            }
        }
    }

    @Override
    public void requestFail(String flag, int errorType, String msg) {
        if(mActivity==null){
            return;
        }
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showCenterToast(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Glide image loads for this fragment run only while it is resumed; onPause pauses them
        // again.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }
}
