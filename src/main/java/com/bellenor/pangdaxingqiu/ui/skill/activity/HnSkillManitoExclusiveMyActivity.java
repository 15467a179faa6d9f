/*
 * Drives the expert-exclusive screen: an image carousel, the signed-in user's avatar and name,
 * skill level, service and earning counts, a list of rule links, and a list of daily tasks whose
 * rewards can be claimed. onCreateNew wires the two biz helpers to this activity as their listener
 * and builds the carousel and both lists. getInitData then fills the profile from HnUserControl
 * and requests the carousel and the task list. Every onResume re-fetches the stats and rule links
 * from the info endpoint and restarts the carousel. Banner results come back through
 * requestSuccess or requestFail, while the direct OkGo calls handle their own callbacks.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.progressbar.progress.MagicProgressBar;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnBannerModel;
import com.seldarel.model.HnSkillMyInfoModel;
import com.seldarel.model.HnSkillMyTaskModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.banner.HnSkillBannerAdapter;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts as the BaseRequestStateListener for both HnHomeBiz and HnSkillBiz, so biz results arrive in
 * requestSuccess and requestFail keyed by tag.
 */
public class HnSkillManitoExclusiveMyActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(R.id.mRlBanner)
    RelativeLayout mRlBanner;
    @BindView(R.id.mBanner)
    MZBannerView mBanner;//banner
    /**
     * Holds the carousel items from the latest "HomeBanner" response. It is cleared and refilled
     * on each response, and the click listener indexes into it by page position.
     */
    private List<HnBannerModel.DBean.CarouselBean> mBannerData = new ArrayList<>();
    private HnHomeBiz mHomeBiz;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvLvLeft)
    ImageView mIvLvLeft;
    @BindView(R.id.tvProLevel)
    TextView tvProLevel;
    @BindView(R.id.tvBossTotal)
    TextView tvBossTotal;
    @BindView(R.id.tvBossWeek)
    TextView tvBossWeek;
    @BindView(R.id.tvBossWeekUp)
    TextView tvBossWeekUp;

    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvTodayDot)
    TextView tvTodayDot;
    @BindView(R.id.tvWeekDot)
    TextView tvWeekDot;
    @BindView(R.id.tvLastWeekDot)
    TextView tvLastWeekDot;
    @BindView(R.id.tvMyBoss)
    TextView tvMyBoss;
    @BindView(R.id.tvRewardDetail)
    TextView tvRewardDetail;

    @BindView(R.id.rvRule)
    HnMeaRecyclerView rvRule;
    private CommRecyclerAdapter mAdapter;
    /**
     * Rule links shown in rvRule; getData clears and refills this list from the info response's
     * url list.
     */
    private List<HnSkillMyInfoModel.DBean.RuleListBean> mRuleData = new ArrayList<>();
    @BindView(R.id.tvMoreService)
    TextView tvMoreService;
    /**
     * Rule link from the latest info response. When it is non-empty the title bar subtitle is
     * shown.
     */
    private String mRule;
    private HnSkillBiz mSkillBiz;


    @BindView(com.daliwangluo.voiceapp.R.id.mRecyclerDailyTask)
    RecyclerView mRecyclerDailyTask;
    private CommRecyclerAdapter mTaskAdapter;
    /**
     * Backing list for mTaskAdapter; getTaskData replaces it, and a successful claim marks one
     * entry as claimed in place.
     */
    private List<HnSkillMyTaskModel.DBean.ListBean> mTaskData = new ArrayList<>();

    /**
     * Only creates the biz helpers and sets up the views here; data loading starts from
     * getInitData and onResume.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setTitle("达人专属");
        setShowBack(true);

        // Each helper reports back to this activity, so requestSuccess must check the tag to tell
        // their responses apart.
        mHomeBiz = new HnHomeBiz(this);
        mHomeBiz.setListener(this);
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);

        initBanner();
        initRvRule();
        initRvTask();
        initListener();
    }

    private void initRvTask() {
        // Vertical scrolling is turned off so the task list lays out at full height inside the
        // page instead of scrolling on its own.
        mRecyclerDailyTask.setLayoutManager(new HnLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mTaskAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_manitor_exclusive;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {

                // Guards against a bind for a position beyond a list that has just been replaced.
                if (position >= mTaskData.size()) {
                    return;
                }
                HnSkillMyTaskModel.DBean.ListBean taskModel = mTaskData.get(position);
                if (taskModel == null) {
                    return;
                }

                if (!TextUtils.isEmpty(taskModel.getId())) {
                    TextView textView = (TextView) holder.getView(R.id.mTvGet);

                    // Status codes from the server: "0" is unfinished (grey, not clickable), "1"
                    // can be claimed, "2" is already claimed (shown at half opacity). A recycled
                    // view is reset by each branch because every branch sets its own text,
                    // background, alpha and click handler.
                    switch (taskModel.getTechnician_task_status()) {
                        case "0":
                            // 进行中
                            textView.setText("待完成");
                            textView.setBackground(ContextCompat.getDrawable(HnSkillManitoExclusiveMyActivity.this, R.drawable.shape_bg_ccc_radius_14));
                            textView.setOnClickListener(null);
                            textView.setAlpha(1);
                            break;
                        case "1":
                            // 领取
                            textView.setText("领取");
                            textView.setAlpha(1);
                            textView.setBackground(ContextCompat.getDrawable(HnSkillManitoExclusiveMyActivity.this, R.drawable.shape_gradient_main_max));
                            // The click is throttled to one per 1000 ms, which keeps rapid taps
                            // from sending repeated claim requests.
                            ExtKt.onClick(textView, 1000, new Function1<TextView, Unit>() {
                                @Override
                                public Unit invoke(TextView textView) {
                                    // The position is checked again at click time because the list
                                    // may have been replaced since this row was bound.
                                    if (position>=0&&position<mTaskData.size()) {
                                        getSkillTaskReward(mTaskData.get(position).getId(), position);
                                    }
                                    return null;
                                }
                            });
                            break;
                        case "2":
                            // 已领取
                            textView.setText("已领取");
                            textView.setBackground(ContextCompat.getDrawable(HnSkillManitoExclusiveMyActivity.this, R.drawable.shape_gradient_main_max));
                            textView.setOnClickListener(null);
                            textView.setAlpha(0.5f);
                            break;
                        default:
                            break;
                    }

                    // Title shows progress inline, for example a name of "Chat" with 3 of 5 done
                    // gives "Chat(3/5)".
                    holder.setTextViewText(R.id.mTvTitle, taskModel.getTechnician_task_name() + "(" + taskModel.getTechnician_task_complete_number() + "/" + taskModel.getTechnician_task_number() + ")");
                    holder.setTextViewText(R.id.mTvContent, taskModel.getTechnician_task_name());
                    holder.setTextViewText(R.id.mTvIntegral, taskModel.getTechnician_task_reward());

                    // Both counts must be numeric strings. For "3"/"5" the ratio is 0.6 and the
                    // bar shows 60%. For "7"/"5" the ratio of 1.4 is clamped to full. A ratio of
                    // zero or less shows empty. If the target is "0", Java float division gives
                    // NaN or Infinity, neither branch matches, and the bar shows full.
                    float completeRatio = Float.parseFloat(taskModel.getTechnician_task_complete_number()) / Float.parseFloat(taskModel.getTechnician_task_number());
                    MagicProgressBar progress = (MagicProgressBar) holder.getView(R.id.mProgressRb);
                    if (completeRatio <= 0) {
                        progress.setPercent(0f);
                    } else if (completeRatio <= 1) {
                        progress.setPercent(completeRatio);
                    } else {
                        progress.setPercent(1);
                    }
                }
            }

            @Override
            public int getItemCount() {
                return mTaskData.size();
            }
        };
        mRecyclerDailyTask.setAdapter(mTaskAdapter);
    }

    /**
     * Posts a claim for one task. On success it flips only the local row to status "2" rather than
     * reloading the whole list, so the button turns into "已领取" at once.
     */
    private synchronized void getSkillTaskReward(String taskId, int position) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // The server identifies the task only by task_id. The position is used only locally, to
        // update the matching row.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/user/receiveTaskReward"))
                .params("task_id", taskId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String rspJson) {
                        // Response callbacks can arrive after the screen is closing, so UI updates
                        // are skipped then.
                        if (isFinishing()) {
                            return;
                        }

                        // The list may have shrunk after a reload while the request was in flight,
                        // so the index is checked before it is updated.
                        if (position<mTaskData.size()) {
                            mTaskData.get(position).setTechnician_task_status("2");
                            mTaskAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            HnToastUtils.showCenterToast(msg);
                        }
                    }
                });
    }

    private void initRvRule() {
        // Sizes and layout manager are set before the adapter is attached. Unlike the task list,
        // this list keeps normal vertical scrolling.
        rvRule.setHasFixedSize(true);
        rvRule.setLayoutManager(new HnLinearLayoutManager(this));

        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_manito_rule_item;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Rebinding can happen between mRuleData.clear() and the refill in getData, so
                // empty and out-of-range positions bind nothing.
                if (mRuleData.isEmpty()) {
                    return;
                }
                if (position < 0 || position >= mRuleData.size()) {
                    return;
                }
                TextView tvRuleText = (TextView) holder.getView(R.id.tvRuleText);
                tvRuleText.setText(mRuleData.get(position).getTitle());

                // Tapping a rule row opens its url in the web screen with an empty title. Rows
                // without a url do nothing. Clicks are throttled to one per 1000 ms.
                ExtKt.onClick((RelativeLayout) holder.getView(R.id.rlRootView), 1000, layout -> {
                    if (!TextUtils.isEmpty(mRuleData.get(position).getUrl())) {
                        HnWebActivity.luncher(HnSkillManitoExclusiveMyActivity.this,
                                "",
                                mRuleData.get(position).getUrl(),
                                "carousel");
                    }
                    return null;
                });
            }

            @Override
            public int getItemCount() {
                return mRuleData.size();
            }
        };

        rvRule.setAdapter(mAdapter);
    }


    /**
     * Null checks allow for layouts where these entry views are absent. Each tap is throttled to
     * one per 1000 ms and opens the level, boss list or income log screen.
     */
    private void initListener() {
        if (tvProLevel != null) {
            ExtKt.onClick(tvProLevel, 1000, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView textView) {
                    openActivity(HnSkillManitoExclusiveNewActivity.class);
                    return null;
                }
            });
        }

        if (tvMyBoss != null) {
            ExtKt.onClick(tvMyBoss, 1000, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView textView) {
                    HnSkillMyBossActivity.Companion.actionStart(HnSkillManitoExclusiveMyActivity.this);
                    return null;
                }
            });
        }

        if (tvRewardDetail != null) {
            ExtKt.onClick(tvRewardDetail, 1000, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView textView) {
                    openActivity(HnSkillIncomeLogActivity.class);
                    return null;
                }
            });
        }
    }

    //轮播初始化
    private void initBanner() {
        mBanner.setIndicatorVisible(true);
        // The second lambda argument is the clicked page index into mBannerData.
        mBanner.setBannerPageClickListener((view, banner) -> {
            // The index must fall inside mBannerData, the screen must not be finishing, and the
            // item must not be the ConvenientBanner.NO_IMAGE placeholder. Otherwise the tap is
            // ignored.
            if (banner >= 0 && banner <= mBannerData.size() - 1 && !isFinishing() && mBannerData.get(banner) != null && !ConvenientBanner.NO_IMAGE.equals(mBannerData.get(banner).getCarousel_url())) {
                // Target types are matched in order: invite, recharge, sign-in, then room and
                // profile, which both need a non-empty href. Any other item with an href falls
                // through to the web screen.
                if ("inviteFriend".equals(mBannerData.get(banner).getCarousel_target_type())) {
                    HnInviteActivity.actionStart(this);
                } else if ("recharge".equals(mBannerData.get(banner).getCarousel_target_type())) {
                    openActivity(HnRechargeCoinActivity.class);
                } else if ("todaySignIn".equals(mBannerData.get(banner).getCarousel_target_type())) {
                    openActivity(HnMineSignAndTaskActivity.class);
                } else if ("room".equals(mBannerData.get(banner).getCarousel_target_type()) && !TextUtils.isEmpty(mBannerData.get(banner).getCarousel_href())) {
                    // The href is passed as the room identifier for entry.
                    HnRoomEnterActivity.luncher(this, mBannerData.get(banner).getCarousel_href(), false, "0", null);
                } else if ("profile".equals(mBannerData.get(banner).getCarousel_target_type()) && !TextUtils.isEmpty(mBannerData.get(banner).getCarousel_href())) {
                    HnUserHomeActivity.luncher(this, mBannerData.get(banner).getCarousel_href());
                } else if (!TextUtils.isEmpty(mBannerData.get(banner).getCarousel_href())) {
                    // The web fallback also passes the carousel id and share flag, which the
                    // rule-link path does not.
                    HnWebActivity.luncher(this, HnUiUtils.getString(R.string.app_name), mBannerData.get(banner).getCarousel_href(), "carousel", mBannerData.get(banner).getCarousel_id(), mBannerData.get(banner).getShare_flg());
                }
            }
        });
    }


    @Override
    public void getInitData() {
        // Avatar and name come from the locally cached user, so they show before any network
        // reply.
        FrescoExtKt.setControllerDefStatic(mIvImg, HnUserControl.getInstance().getUserAvatar());
        mTvName.setText(HnUserControl.getInstance().getUserName());

        // Asks for the "skill" carousel; the reply arrives in requestSuccess tagged "HomeBanner".
        if (mHomeBiz != null) mHomeBiz.getBanner("skill");
        getTaskData();
    }


    /**
     * Fetches the daily task list and replaces mTaskData wholesale. A reply with no data body
     * leaves the current list as it is.
     */
    private void getTaskData() {
        OkGo.<HnSkillMyTaskModel>post(NetConstant.setHttpUrl("/technician/user/getTechnicianTask"))
                .isMultipart(true)
                .execute(new JsonCallback<HnSkillMyTaskModel>() {
                    @Override
                    public void onRequestSuccess(HnSkillMyTaskModel model, String s) {
                        if (isFinishing()) {
                            return;
                        }
                        if (model != null && model.getD() != null) {
                            mTaskData.clear();
                            mTaskData.addAll(model.getD().getList());
                            mTaskAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Failure only shows the server message; the existing task rows stay on
                        // screen.
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**************************************** 重写父类方法 *****************************************/
    @Override
    protected void onResume() {
        super.onResume();
        // The carousel is paused in onPause and resumed here so it does not auto-scroll while
        // hidden.
        startBanner();
        // Stats are re-fetched on every resume, so counts changed on other screens show up when
        // the user returns.
        getData();
        // A fresh random id is stored per visit, and onPause passes the same value so the tracking
        // start and end events pair up.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_SKILL(), random);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBanner();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_SKILL(), random);
    }

    /**
     * Loads the level, service counts, earning counts and rule links from the info endpoint and
     * writes them straight into the views.
     */
    private void getData() {
        OkGo.<HnSkillMyInfoModel>post(NetConstant.setHttpUrl("/technician/user/myInfo"))
                .isMultipart(true)
                .execute(new JsonCallback<HnSkillMyInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnSkillMyInfoModel hnSkillMyInfoModel, String s) {
                        if (isFinishing()) {
                            return;
                        }
                        // Returns early if the reply is empty or the bound views are not
                        // available.
                        if (hnSkillMyInfoModel == null
                                || mIvLvLeft == null
                                || tvBossTotal == null) {
                            return;
                        }
                        HnSkillMyInfoModel.DBean data = hnSkillMyInfoModel.getD();
                        if (data == null) {
                            return;
                        }
                        // The level icon depends on the user's gender as well as the level value,
                        // and is left unchanged when the reply has no level object.
                        if (data.getTechnician_user_level() != null) {
                            HnLevelUtil.setSkillLevel(mIvLvLeft,
                                    HnUserControl.getInstance().getUserGender(),
                                    hnSkillMyInfoModel.getD().getTechnician_user_level().getTechnician_user_level()
                            );
                        }

                        // Appending "" turns the numeric fields into strings, so setText treats
                        // them as text rather than resource ids.
                        tvBossTotal.setText(hnSkillMyInfoModel.getD().getTotal_service() + "");
                        tvBossWeek.setText(hnSkillMyInfoModel.getD().getWeek_service() + "");
                        tvBossWeekUp.setText(hnSkillMyInfoModel.getD().getWeek_add() + "");

                        tvTotal.setText(hnSkillMyInfoModel.getD().getUser_technician_total_dot() + "");
                        tvTodayDot.setText(hnSkillMyInfoModel.getD().getToday_dot() + "");
                        tvWeekDot.setText(hnSkillMyInfoModel.getD().getWeek_dot() + "");
                        tvLastWeekDot.setText(hnSkillMyInfoModel.getD().getLast_week_dot() + "");

                        // Cleared before the emptiness check, so an empty reply leaves no stale
                        // links in memory and both the header and the list are hidden.
                        mRuleData.clear();
                        if (hnSkillMyInfoModel.getD().getUrl_list() != null && !hnSkillMyInfoModel.getD().getUrl_list().isEmpty()) {
                            tvMoreService.setVisibility(View.VISIBLE);
                            rvRule.setVisibility(View.VISIBLE);
                            mRuleData.addAll(hnSkillMyInfoModel.getD().getUrl_list());
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            tvMoreService.setVisibility(View.GONE);
                            rvRule.setVisibility(View.GONE);
                        }

                        //技师规则
                        mRule = hnSkillMyInfoModel.getD().getRule_href();
                        // The subtitle is only ever turned on here. A later reply with an empty
                        // rule link does not hide it.
                        if (!TextUtils.isEmpty(mRule)) {
                            setShowSubTitle(Boolean.TRUE);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    @Override
    public void requestSuccess(String tag, String msg, Object object) {
        // Replies that arrive after the screen starts finishing, or before both helpers exist, are
        // dropped.
        if (isFinishing() || mHomeBiz == null || mSkillBiz == null) {
            return;
        }

        if ("HomeBanner".equals(tag)) {
            // banner列表
            HnBannerModel model = (HnBannerModel) object;
            // The new carousel replaces the old one completely; with no items the whole banner
            // area is hidden.
            mBannerData.clear();
            if (model.getD().getCarousel() != null && model.getD().getCarousel().size() > 0) {
                mBannerData.addAll(model.getD().getCarousel());
            }
            if (mBannerData.size() > 0) {
                mRlBanner.setVisibility(View.VISIBLE);
                if (mBanner != null) {
                    // The factory gives each page an HnSkillBannerAdapter for drawing its item.
                    // The carousel is restarted afterwards because setPages is given a new list.
                    mBanner.setPages(mBannerData, () -> new HnSkillBannerAdapter());
                }
                startBanner();
            } else {
                mRlBanner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestFail(String tag, int errorType, String msg) {
        if (isFinishing() || mHomeBiz == null || mSkillBiz == null) {
            return;
        }

        // A failed carousel request hides the banner area so no empty frame is left.
        if ("HomeBanner".equals(tag)) {
            if (mRlBanner != null) {
                mRlBanner.setVisibility(View.GONE);
            }
        }
        // Any tagged failure with a message shows a bottom toast, not only banner failures.
        if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showBottomToast(msg);
        }
    }

    /**
     * Safe to call before the view is bound because of the null check; onResume and requestSuccess
     * both call it.
     */
    public void startBanner() {
        if (mBanner != null) mBanner.start();
    }

    /**
     * Pauses auto-scrolling; onPause calls it when the screen goes to the background.
     */
    public void stopBanner() {
        if (mBanner != null) mBanner.pause();
    }
    /**********************************轮播*******************************/

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_manito_exclusive_my;
    }

    /**
     * Left empty, so no loading state is shown while biz requests are in flight.
     */
    @Override
    public void requesting() {

    }
}
