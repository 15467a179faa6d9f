/*
 * Shows the signed-in user's avatar, name and skill-level badge above a fixed row of level names
 * and a pager with one HnSkillLevelInfoFragment per level. onCreateNew wires the subtitle button
 * and creates the two biz helpers. getInitData then asks HnSkillBiz for the level list, builds the
 * titles, fragments and pager from it, and opens the page for the user's current level. Each page
 * change hands the selected fragment to the ScrollableViewPagerLayout helper and updates that
 * page's arrows. onResume refreshes the badge over OkGo and starts a tracking span, which onPause
 * ends with the same random key.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnSkillLevelModel;
import com.seldarel.model.HnSkillMyInfoModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillLevelNameAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillQuestionDialog;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillLevelInfoFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableHelper;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

import java.util.ArrayList;

/**
 * Serves as the default BaseRequestStateListener for mHomeBiz and mSkillBiz, but the level request
 * in getInitData passes its own anonymous listener instead.
 */
public class HnSkillManitoExclusiveActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvLvLeft)
    ImageView mIvLvLeft;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.rvLevel)
    RecyclerView rvLevel;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.rlScrollHead)
    RelativeLayout rlScrollHead;
    @BindView(R.id.mScrollView)
    ScrollableViewPagerLayout mScrollView;
    /**
     * mTitles and mFragments are parallel lists filled together, one entry per level in response
     * order, so one pager index selects both the title and the fragment for a level.
     */
    private ArrayList<HnTabCateBean> mTitles = new ArrayList<>();
    private ArrayList<BaseScollFragment> mFragments = new ArrayList<>();
    private HnHomeBiz mHomeBiz;
    private HnSkillBiz mSkillBiz;
    /**
     * Holds the rule link from the latest myInfo response.
     */
    private String mRule;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setTitle(R.string.manito_exclusive);
        setShowBack(true);
        setShowSubTitle(true);
        setSubLeftDrawable(R.drawable.icon_skill_subtitle_question);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops the get and cast below from running before the level list has
                // loaded, or when the pager index lies past the list.
                if (mViewPager == null || mFragments == null || mFragments.size() <= 0 || mViewPager.getCurrentItem() >= mFragments.size()) {
                    return;
                }
                // The cast holds because getInitData creates every entry of mFragments as an
                // HnSkillLevelInfoFragment; the dialog shows the rules of the page now on screen.
                HnSkillQuestionDialog dialog = HnSkillQuestionDialog.newInstance(((HnSkillLevelInfoFragment) mFragments.get(mViewPager.getCurrentItem())).getRuleList());
                dialog.show(getSupportFragmentManager(), "");
            }
        });
        // Both helpers report to this activity unless a call passes its own listener, as
        // getSkillLv does below.
        mHomeBiz = new HnHomeBiz(this);
        mHomeBiz.setListener(this);
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_manito_exclusive;
    }

    @Override
    public void getInitData() {
        // Avatar and name come from the locally held user, so they appear before any network
        // response.
        FrescoExtKt.setControllerDefStatic(mIvImg, HnUserControl.getInstance().getUserAvatar());

        mTvName.setText(HnUserControl.getInstance().getUserName());
        if (mSkillBiz != null) {
            mSkillBiz.getSkillLv(new BaseRequestStateListener() {
                @Override
                public void requesting() {

                }

                @Override
                public void requestSuccess(String tag, String msg, Object result) {
                    // The response may arrive after the activity is finishing or its views are
                    // unbound; returning then keeps the code from touching cleared views.
                    if (isFinishing() || mSkillBiz == null || rvLevel == null) {
                        return;
                    }
                    HnSkillLevelModel model = (HnSkillLevelModel) result;
                    // If any part of the payload is missing, or the level string is empty, the
                    // level row and pager stay empty.
                    if (model == null || model.getD() == null || model.getD().getList() == null || model.getD().getUser_level() == null || TextUtils.isEmpty(model.getD().getUser_level().getTechnician_user_level())) {
                        return;
                    }
                    // The user's level number is used directly as a pager index, so level n opens
                    // page n.
                    int current = Integer.parseInt(model.getD().getUser_level().getTechnician_user_level());
                    // With horizontal scrolling turned off, all level names sit in one fixed row
                    // sized by itemWith.
                    rvLevel.setLayoutManager(new HnLinearLayoutManager(HnSkillManitoExclusiveActivity.this, RecyclerView.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    });
                    // The width after a 16dp margin on each side is split evenly. For example,
                    // with a 1080 px screen at density 3, 32dp is 96 px; for 5 levels that gives
                    // (1080 - 96) / 5 = 196 px per item.
                    int itemWith = (int) (ExtKt.screenWidth(HnSkillManitoExclusiveActivity.this) - HnUtils.dp2px(HnSkillManitoExclusiveActivity.this.getResources(), 32f)) / model.getD().getList().size();
                    // The adapter receives the unclamped level, so its highlight uses the raw
                    // value.
                    HnSkillLevelNameAdapter nameAdapter = new HnSkillLevelNameAdapter(itemWith, current);
                    rvLevel.setAdapter(nameAdapter);
                    nameAdapter.setNewInstance(model.getD().getList());

                    // Each level adds one tab title and one fragment, both keyed by its level
                    // number and name.
                    for (int i = 0; i < model.getD().getList().size(); i++) {
                        mTitles.add(new HnTabCateBean(model.getD().getList().get(i).getTechnician_level_level(), model.getD().getList().get(i).getTechnician_level_name(), model.getD().getList().get(i).getTechnician_level_name()));
                        mFragments.add(HnSkillLevelInfoFragment.newInstance(model.getD().getList().get(i).getTechnician_level_name(), model.getD().getList().get(i).getTechnician_level_level()));
                    }
                    // An offscreen limit equal to the page count keeps every fragment attached, so
                    // showOrHideArrow can reach any page.
                    mViewPager.setOffscreenPageLimit(mFragments.size());
                    mViewPager.setAdapter(new HnScrollViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
                    // The level is clamped to a valid index. With 5 pages, a level of 7 becomes 4
                    // and a level of -1 becomes 0.
                    if (current < 0) {
                        current = 0;
                    } else if (current >= mFragments.size()) {
                        current = mFragments.size() - 1;
                    }
                    mViewPager.setCurrentItem(current);
                    // The header scroll layout must know which fragment scrolls. This cast needs
                    // each HnSkillLevelInfoFragment to implement ScrollableContainer.
                    mScrollView.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(current));

                    showOrHideArrow(current);
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The bounds check skips positions with no fragment behind them.
                            if (position >= mFragments.size()) {
                                return;
                            }

                            mScrollView.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(position));

                            showOrHideArrow(position);
                        }
                    });
                    //必须监听，否则获取不到高度
                    rlScrollHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The maximum scroll equals the header height, so the header can
                            // scroll fully out of view. The listener removes itself, so this runs
                            // on the first layout only.
                            if (mScrollView != null) {
                                mScrollView.setScrollMaxY(rlScrollHead.getHeight());
                            }
                            rlScrollHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

                @Override
                public void requestFail(String tag, int error, String msg) {

                }
            });
        }
    }

    /**
     * Sets the arrows on the page at index current: the first page gets (false, true), the last
     * gets (true, false), and any middle page gets (true, true). With a single page, only the
     * first branch runs. The empty catch drops any error, such as a bad index or a failed cast.
     */
    private void showOrHideArrow(int current) {
        try {
            if (current == 0) {
                ((HnSkillLevelInfoFragment) mFragments.get(0)).showOrHideArrow(false, true);
                ((HnSkillLevelInfoFragment) mFragments.get(0)).showNotify(true, "");
            } else if (current == mFragments.size() - 1) {
                ((HnSkillLevelInfoFragment) mFragments.get(mFragments.size() - 1)).showOrHideArrow(true, false);
                ((HnSkillLevelInfoFragment) mFragments.get(0)).showNotify(false, "更多权益正在升级中");
            } else {
                ((HnSkillLevelInfoFragment) mFragments.get(current)).showOrHideArrow(true, true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the badge and rule link are refreshed after the user returns to
        // this screen.
        getData();
        // A new random key for each resume pairs this onPageStart with the onPageEnd in onPause.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_SKILL(), random);

    }

    @Override
    public void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_SKILL(), random);
    }

    private void getData() {
        // A multipart POST with no fields. Its response fills mRule and the level badge.
        OkGo.<HnSkillMyInfoModel>post(NetConstant.setHttpUrl("/technician/user/myInfo"))
                .isMultipart(true)
                .execute(new JsonCallback<HnSkillMyInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnSkillMyInfoModel model, String msg) {
                        // mIvLvLeft is null once the views are unbound, so this check also covers
                        // replies that arrive late.
                        if (isFinishing() || model == null || mIvLvLeft == null) {
                            return;
                        }
                        if (model.getD() == null) {
                            return;
                        }
                        mRule = model.getD().getRule_href();
                        if (TextUtils.isEmpty(mRule)) {
                            setShowSubTitle(true);
                        }
                        if (model.getD().getTechnician_user_level() != null) {
                            // The badge image depends on both the user's gender and the returned
                            // level.
                            HnLevelUtil.setSkillLevel(mIvLvLeft, HnUserControl.getInstance().getUserGender(), model.getD().getTechnician_user_level().getTechnician_user_level());
                        }
                    }

                    @Override
                    public void onRequestFailure(int error, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Failure messages are shown as a toast unless the activity is already
                        // finishing.
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }


    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String tag, String msg, Object result) {
        // Returns early while finishing or without mHomeBiz. The HomeBanner branch has no
        // statements, so no tag changes the screen.
        if (isFinishing()) {
            return;
        }
        if (mHomeBiz == null) {
            return;
        }
        if ("HomeBanner".equals(tag)) {
        }
    }

    @Override
    public void requestFail(String tag, int error, String msg) {
    }
}
