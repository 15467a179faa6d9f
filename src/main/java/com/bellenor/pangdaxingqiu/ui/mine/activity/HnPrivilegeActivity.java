/*
 * Shows a privilege screen with a back button, a tab strip bound to a view pager holding one page,
 * and a pile of three rank avatars. onCreateNew builds the tab and page lists, keeps tab styling
 * in step with the selected page through setCheckTitle, and fills the pile with three blank
 * placeholders. getInitData asks HnSuperRichBiz for three rank entries. Results come back through
 * the BaseRequestStateListener callbacks: requestSuccess turns the returned list into avatar URLs
 * and passes them to initRank, which pads the list to three. requestFail shows the server message
 * as a toast.
 */
package com.bellenor.pangdaxingqiu.ui.mine.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnSuperRichRankModel;
import com.bellenor.pangdaxingqiu.biz.HnSuperRichBiz;
import com.bellenor.pangdaxingqiu.live.view.HnPileLiveView;
import com.bellenor.pangdaxingqiu.ui.level.activity.HnSuperRichRankActivity;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineKnighthoodActivity;

import java.util.ArrayList;
import java.util.List;

public class HnPrivilegeActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;

    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * mFragments and mTitles are parallel lists: the title at index i labels page i, and
     * setCheckTitle walks mTitles to restyle every tab.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerRank)
    HnPileLiveView mRecyclerRank;
    /**
     * Created in onCreateNew; both request callbacks return early while it is null.
     */
    private HnSuperRichBiz mBiz;


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_hn_privilege;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(com.bellenor.pangdaxingqiu.R.color.statusbar_color_other, false);
        setShowTitleBar(false);
        mBiz = new HnSuperRichBiz();
        // Registers this activity so the rank request reports back through requestSuccess and
        // requestFail.
        mBiz.setListener(this);

        if (ivBack != null) {
            // Click throttled to once per 1000 ms
            ExtKt.onClick(ivBack, 1000L, view -> {
                finish();
                return null;
            });
        }
        // The first argument is left empty and the second is the tab label; only one tab and one
        // page are added.
        mTitles.add(new HnTabCateBean("", "爵位"));
        mFragments.add(new HnMineKnighthoodActivity());
        // Only onPageSelected matters here; the selected page index drives which tab title is
        // highlighted.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                setCheckTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        HnTabPagerLazyAdapter mAdapter = new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments,
                mTitles);
        // The limit equals the page count, so with one page every page stays attached and no page
        // is recreated on swipe.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mAdapter);
        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Called directly so the first tab is styled as selected without waiting for a page-change
        // callback.
        setCheckTitle(0);

        // Shows three blank avatars until the rank request answers.
        initRank(new ArrayList<String>());
    }


    /**
     * Marks the tab at position as selected and every other tab as unselected. A null tab layout
     * returns early, and any exception from the tab layout is swallowed so restyling never breaks
     * page selection.
     */
    private void setCheckTitle(int position) {
        if (mSlidTab == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == position) {
                    setTabTextStateTitle(position, true, mSlidTab);
                } else {
                    setTabTextStateTitle(i, false, mSlidTab);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void setTabTextStateTitle(int position, boolean ct, SlidingTabLayout mTabLayout) {
        if (mTabLayout == null) {
            return;
        }
        TextView textView = mTabLayout.getTitleView(position);
        if (textView != null) {
            if (ct) {
                textView.setTextColor(ContextCompat.getColor(this,
                        com.bellenor.pangdaxingqiu.R.color.comm_text_color_white));
            } else {
                textView.setTextColor(ContextCompat.getColor(this,
                        com.bellenor.pangdaxingqiu.R.color.comm_text_color_white_t50));
            }
            textView.setTextSize(16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


    // Pads the avatar list to three entries
    private void initRank(List<String> rankBean) {
        // The caller's list is changed in place. For example, one URL becomes [url, "", ""]. Lists
        // of three or more pass through unchanged, so the pile can show more than three.
        int size = rankBean.size();
        switch (size) {
            case 0:
                rankBean.add("");
                rankBean.add("");
                rankBean.add("");
                break;
            case 1:
                rankBean.add("");
                rankBean.add("");
                break;
            case 2:
                rankBean.add("");
                break;
        }


        if (mRecyclerRank != null) {
            // Clearing first means each call replaces the pile instead of appending to it.
            mRecyclerRank.clearData();
            mRecyclerRank.setUrls(rankBean);
            // Tapping anywhere on the pile opens the full rich rank screen.
            mRecyclerRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnSuperRichRankActivity.Companion.actionStart(HnPrivilegeActivity.this);
                }
            });
        }
    }

    @Override
    public void getInitData() {
        if (mBiz != null) {
            // Asks for three entries to match the three avatar slots that initRank fills.
            mBiz.getSuperRichRankList("now", 3);
        }

    }

    @Override
    public void requestSuccess(String type, String msg, Object entity) {
        // Ignores results that arrive after the screen is closing, or if the business object was
        // never created.
        if (isFinishing()) return;
        if (mBiz == null) return;
        if ("RichRankList".equals(type)) {
            HnSuperRichRankModel mModel = (HnSuperRichRankModel) entity;
            // A missing model, payload or list leaves the placeholder avatars in place.
            if (mModel == null || mModel.getD() == null || mModel.getD().getList() == null) {
                return;
            }
            List<HnSuperRichRankModel.DBean.ListBean> mList = mModel.getD().getList();
            List<String> urls = new ArrayList<>();
            // Null entries are skipped. An entry's avatar value is added as returned, even if it
            // is null or empty.
            for (HnSuperRichRankModel.DBean.ListBean bean : mList) {
                if (bean != null) {
                    urls.add(bean.getUser_avatar());
                }
            }
            initRank(urls);
        }
    }

    @Override
    public void requestFail(String type, int httpCode, String message) {
        if (isFinishing()) {
            return;
        }

        if (mBiz == null) {
            return;
        }
        // Nothing is shown when the failure carries no message.
        if (!TextUtils.isEmpty(message)) {
            HnToastUtils.showBottomToast(message);
        }
    }

    @Override
    public void requesting() {

    }

}
