/*
 * Shows the signed-in user's skill level page: avatar and name, a row of level names, a swipeable
 * row of level detail entries and, for the selected entry, its upgrade tasks and rule questions.
 * getLevelData asks HnSkillBiz for the level list, which fills rvLevel and then starts a chain of
 * detail requests, one level at a time. Each answer reaches requestSuccess, which appends an entry
 * and requests the next level. Swiping rvLevelInfo settles on an entry and calls
 * updateServiceInfo, which sets currentPos and refills the task and question lists that the
 * question icon also reads. onResume separately reloads the info post that sets the rule subtitle
 * and level icon, and pairs page tracking with onPause.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.ext.RecyclerViewExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnSkillLevelDataModel;
import com.seldarel.model.HnSkillLevelModel;
import com.seldarel.model.HnSkillLevelSuperData;
import com.seldarel.model.HnSkillMyInfoModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillLevelInfoAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillLevelNameAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillLevelServiceAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillQuestionAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillServiceQuestionDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * @Description : 我的专属页面
 */
public class HnSkillManitoExclusiveNewActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvLvLeft)
    ImageView mIvLvLeft;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.rvLevel)
    RecyclerView rvLevel;
    @BindView(R.id.rvLevelInfo)
    RecyclerView rvLevelInfo;
    @BindView(R.id.rvQuestion)
    RecyclerView rvQuestion;
    @BindView(R.id.ivQuestion)
    ImageView ivQuestion;
    /**
     * Bound to the layout id tvtvtvttt. Its text is set only in updateServiceInfo.
     */
    @BindView(R.id.tvtvtvttt)
    TextView tvUpgradeHint;
    @BindView(R.id.rvService)
    RecyclerView rvService;
    private HnSkillLevelServiceAdapter mServiceAdapter;
    private HnSkillLevelInfoAdapter mSkillLevelAdapter;
    private HnSkillQuestionAdapter mQuestionAdapter;
    private HnHomeBiz mHomeBiz;

    //订单相关接口
    private HnSkillBiz mSkillBiz;
    /**
     * Level list from getSkillLv, kept so requestSuccess can pick the next level to fetch. It
     * stays null until that first request succeeds with a non-empty list.
     */
    private List<HnSkillLevelModel.DBean.ListBean> levelList;

    /**
     * Index into mSkillLevelAdapter's data of the entry last selected by updateServiceInfo. The
     * question icon opens that entry's tasks.
     */
    private int currentPos = 0;

    /**
     * Rule link from the info post. When it is non-empty, the title bar subtitle is shown.
     */
    private String mRule;

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_manito_exclusive_new;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setTitle(R.string.manito_exclusive);
        setShowBack(true);
        // Both biz objects report to this activity's requestSuccess and requestFail, which ignore
        // results once either object is null or the page is finishing.
        mHomeBiz = new HnHomeBiz(this);
        mHomeBiz.setListener(this);

        //订单数据相关
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);

        // updateServiceInfo returns early while any of the three adapters is null, so these set-up
        // calls must come before the first level response is handled.
        initLevelInfoRv();
        initServiceRv();
        initQuestionRv();
        if (ivQuestion != null) {
            ExtKt.onClick(ivQuestion, 1000, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // Opens a dialog for the selected entry's upgrade tasks. The size check skips
                    // the click until that entry's data has arrived, and any exception from
                    // building or showing the dialog is swallowed.
                    if (mSkillLevelAdapter != null && currentPos < mSkillLevelAdapter.getData().size())
                        try {
                            HnSkillServiceQuestionDialog.newInstance(mSkillLevelAdapter.getData().get(currentPos).getUpgrade_task_list()).show(getSupportFragmentManager(), "");
                        } catch (Exception e) {
                        }
                    return null;
                }
            });
        }
    }

    private void initServiceRv() {
        rvService.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each task item gets a quarter of the screen width minus 18. For example, a 1080-wide
        // screen gives 1080 / 4 - 18 = 252, so about four items fit across.
        mServiceAdapter = new HnSkillLevelServiceAdapter(ExtKt.screenWidth(this) / 4 - 18);
        rvService.setAdapter(mServiceAdapter);
    }


    private void initQuestionRv() {
        rvQuestion.setHasFixedSize(true);
        rvQuestion.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mQuestionAdapter = new HnSkillQuestionAdapter();
        rvQuestion.setAdapter(mQuestionAdapter);
        // Returning true consumes every touch before the list handles it, so the question list
        // neither scrolls nor reacts to taps.
        rvQuestion.setOnTouchListener((v, event) -> true);
    }


    private void initLevelInfoRv() {
        // Vertical scrolling is switched off, so only horizontal swipes move the level entries.
        rvLevelInfo.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        RecyclerViewExtKt.setMaxFlingVelocity(rvLevelInfo, 0);
        // Each entry is the screen width less 36 dp wide, so one entry fills most of the row.
        mSkillLevelAdapter = new HnSkillLevelInfoAdapter(ExtKt.screenWidth(this) - HnUtils.dip2px(this, 36));
        rvLevelInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the last scroll step: dx > 0 means the content moved toward later
            // entries.
            private boolean isScrollToLeft = false; //是否滚动到左边
            // Position last passed to updateServiceInfo, so settling again on the same entry does
            // not refill the lists.
            int lastpos = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isScrollToLeft = dx > 0 ? true : false;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once the list stops moving. A forward swipe settles on the last
                // visible entry and a backward one on the first. For example, stopping between
                // entries 1 and 2 selects 2 after a forward swipe and 1 after a backward one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        int targetPos = 0;
                        HnLinearLayoutManager layoutManager = (HnLinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager == null || recyclerView.getAdapter() == null)
                            return;
                        int itemCount = recyclerView.getAdapter().getItemCount();
                        if (isScrollToLeft) {
                            int visiblePos = layoutManager.findLastVisibleItemPosition();
                            if (visiblePos >= 0 && visiblePos < itemCount && lastpos != visiblePos) {
                                targetPos = visiblePos;
                                recyclerView.smoothScrollToPosition(targetPos);
                                // Passing false lets the final entry show the fixed last-level
                                // hint instead of a task count.
                                updateServiceInfo(visiblePos, false);
                                lastpos = visiblePos;
                            }
                        } else {
                            int visiblePos = layoutManager.findFirstVisibleItemPosition();
                            if (visiblePos >= 0 && visiblePos < itemCount && lastpos != visiblePos) {
                                targetPos = visiblePos;
                                recyclerView.smoothScrollToPosition(targetPos);
                                updateServiceInfo(visiblePos, false);
                                lastpos = visiblePos;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        rvLevelInfo.setAdapter(mSkillLevelAdapter);
    }


    /**
     * Selects entry pos: stores it in currentPos and fills the task and question lists from that
     * entry's data, ignoring positions at or past the adapter size. With isCurrent true, the hint
     * always gives the task count. Otherwise the last entry gets the fixed text instead. For
     * example, with three entries, pos 2 shows the fixed text and pos 1 shows its task count.
     */
    private synchronized void updateServiceInfo(int pos, boolean isCurrent) {
        if (mSkillLevelAdapter == null || mServiceAdapter == null || mQuestionAdapter == null || pos >= mSkillLevelAdapter.getData().size())
            return;
        currentPos = pos;
        mServiceAdapter.setList(mSkillLevelAdapter.getData().get(pos).getUpgrade_task_list());
        if (tvUpgradeHint != null) {
            if (isCurrent) {
                tvUpgradeHint.setText("完成以下" + mSkillLevelAdapter.getData().get(pos).getUpgrade_task_list().size() + "个条件即可晋升下一级");
            } else {
                if (pos == mSkillLevelAdapter.getData().size() - 1) {
                    tvUpgradeHint.setText("更多权益正在升级中~");
                } else {
                    tvUpgradeHint.setText("完成以下" + mSkillLevelAdapter.getData().get(pos).getUpgrade_task_list().size() + "个条件即可晋升下一级");
                }
            }
        }
        mQuestionAdapter.setList(mSkillLevelAdapter.getData().get(pos).getRule());
    }

    @Override
    public void getInitData() {
        // Avatar and name come from the locally stored user, so only the level data needs a
        // request.
        FrescoExtKt.setControllerDefStatic(mIvImg, HnUserControl.getInstance().getUserAvatar());
        mTvName.setText(HnUserControl.getInstance().getUserName());
        getLevelData();
    }

    private void getLevelData() {
        if (mSkillBiz != null) {
            //将显示等级列表和获取详情分开获取
            mSkillBiz.getSkillLv(new BaseRequestStateListener() {
                @Override
                public void requesting() {

                }

                @Override
                public void requestSuccess(String method, String message, Object obj) {
                    // The response can arrive while the page is closing, and in that case it is
                    // dropped.
                    if (isFinishing() || mSkillBiz == null || rvLevel == null)
                        return;
                    HnSkillLevelModel data = (HnSkillLevelModel) obj;
                    if (data != null && data.getD() != null && data.getD().getList() != null && data.getD().getUser_level() != null
                            && !TextUtils.isEmpty(data.getD().getUser_level().getTechnician_user_level())) {
                        // The user's level string is parsed to an int for the name adapter. The
                        // surrounding check skips the whole setup when that string is empty or any
                        // part of the response is missing.
                        int userLevel = Integer.parseInt(data.getD().getUser_level().getTechnician_user_level());
                        // Horizontal scrolling is turned off because every level name is sized to
                        // fit in one row.
                        rvLevel.setLayoutManager(new HnLinearLayoutManager(HnSkillManitoExclusiveNewActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }
                        });
                        if (data.getD().getList() != null && !data.getD().getList().isEmpty()) {
                            // Each name gets an equal share of the screen width less 32 dp. For
                            // example, with 1080 px, 96 px for 32 dp and four levels, (1080 - 96)
                            // / 4 = 246.
                            HnSkillLevelNameAdapter adapter = new HnSkillLevelNameAdapter((int) (ExtKt.screenWidth(HnSkillManitoExclusiveNewActivity.this) - HnUtils.dp2px(getResources(), 32)) / data.getD().getList().size(), userLevel);
                            rvLevel.setAdapter(adapter);
                            adapter.setNewInstance(data.getD().getList());
                        }
                        // Starts the detail chain even when no name adapter was set; getLaterData
                        // returns at once on an empty list.
                        getLaterData(data.getD().getList());
                    }
                }

                @Override
                public void requestFail(String method, int code, String msg) {

                }
            });
        }
    }

    private void getLaterData(List<HnSkillLevelModel.DBean.ListBean> list) {
        if (list == null || list.size() == 0)
            return;
        levelList = list;
        // Only the first level is requested here. requestSuccess requests each following level
        // after the previous answer, so the entries are appended in answer order.
        getLevelDetailData(list.get(0).getTechnician_level_level());
    }

    private void getLevelDetailData(String level) {
        if (mSkillBiz != null) {
            mSkillBiz.getSkillLevelData(level);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the subtitle and level icon are reloaded each time the page
        // comes back.
        getData();
        // A fresh token per visit is passed to both page start and page end so the two calls pair
        // up.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_SKILL(),random);
    }

    @Override
    public void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_SKILL(),random);
    }

    private void getData() {
        // Multipart post with no parameters. The answer supplies the rule link and the user's
        // level for the level icon.
        OkGo.<HnSkillMyInfoModel>post(NetConstant.setHttpUrl("/technician/user/myInfo"))
                .isMultipart(true)
                .execute(new JsonCallback<HnSkillMyInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnSkillMyInfoModel hnSkillMyInfoModel, String s) {
                        if (!isFinishing() && hnSkillMyInfoModel != null && mIvLvLeft != null) {
                            if (hnSkillMyInfoModel.getD() == null) {
                                return;
                            }
                            mRule = hnSkillMyInfoModel.getD().getRule_href();
                            if (!TextUtils.isEmpty(mRule)) {
                                // The subtitle is only ever switched on here, never off.
                                setShowSubTitle(true);
                            }
                            if (hnSkillMyInfoModel.getD().getTechnician_user_level() != null) {
                                HnLevelUtil.setSkillLevel(mIvLvLeft, HnUserControl.getInstance().getUserGender(), hnSkillMyInfoModel.getD().getTechnician_user_level().getTechnician_user_level());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    @Override
    public void requestSuccess(String method, String message, Object obj) {
        if (isFinishing() || mHomeBiz == null || mSkillBiz == null)
            return;
        // Only level detail answers are handled; other methods from either biz object are ignored.
        if ("OrderLevel".equals(method)) {
            HnSkillLevelSuperData data = (HnSkillLevelSuperData) obj;
            if (data != null && data.getD() != null && data.getD().getList() != null && data.getD().getUpgrade_task_list() != null) {
                // message is parsed as an integer and used both as the entry's index and as the
                // position in levelList of the next level to fetch. For example, with levels
                // "1","2","3" and message echoing the level: answer 1 matches the first level and
                // selects entry 0, then requests levelList[1] = "2". Answer 2 requests "3", and
                // answer 3 is not below 3, so the chain stops.
                int index = Integer.parseInt(message);
                mSkillLevelAdapter.addData(new HnSkillLevelDataModel(index, data.getD().getList(), data.getD().getUpgrade_task_list(), data.getD().getRule()));
                if (levelList != null) {
                    if (levelList.size() > 0 && index == Integer.parseInt(levelList.get(0).getTechnician_level_level())) {
                        // Selecting entry 0 with isCurrent true shows the task count even when it
                        // is the only entry.
                        updateServiceInfo(0, true);
                    }
                    if (index < levelList.size()) {
                        getLevelDetailData(levelList.get(index).getTechnician_level_level());
                    }
                }
            }
        }

    }

    @Override
    public void requestFail(String method, int code, String msg) {
        if (isFinishing() || mHomeBiz == null || mSkillBiz == null)
            return;
        // Any failure from either biz object that carries a message shows a bottom toast. Nothing
        // retries, so a failed detail request ends the chain of entries there.
        if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showBottomToast(msg);
        }
    }
}
