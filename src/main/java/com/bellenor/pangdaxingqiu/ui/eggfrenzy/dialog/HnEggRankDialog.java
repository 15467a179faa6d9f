/*
 * Shows a bottom dialog with day and week egg ranking pages and a scrolling list of recent prize
 * messages. onCreateView creates an HnEggBiz that reports back to this dialog, binds the views,
 * and builds two HnEggRankFragment pages in a ViewPager linked to the SlidingTabLayout. It then
 * requests the notice list, and requestSuccess or requestFail fills or hides the marquee.
 * newInstance returns one instance held in a static field, and onStart sizes the window once the
 * dialog exists.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnEggRankNotifyModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEggBiz;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.fragment.HnEggRankFragment;
import com.bellenor.pangdaxingqiu.widget.marqueetext.HnMarqueeBean;
import com.bellenor.pangdaxingqiu.widget.marqueetext.HnMarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the BaseRequestStateListener for its own HnEggBiz, but only the "UserEggRankNotify"
 * response changes anything.
 */
public class HnEggRankDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    private Unbinder unbinder;
    /**
     * mTitles and mFragments run in parallel: index 0 is the day tab and page, index 1 the week
     * tab and page. The adapter counts with mTitles but fetches from mFragments, so both lists
     * must keep the same length.
     */
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private List<HnEggRankFragment> mFragments = new ArrayList<>();
    private HnEggBiz mEggBiz;
    private BaseActivity mActivity;
    /**
     * Marquee entries, rebuilt from scratch on each successful notify response.
     */
    private List<HnMarqueeBean> mData = new ArrayList<>();
    @BindView(R.id.mMarqueeView)
    HnMarqueeView mMarqueeView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only after onCreateView binds, so the check covers a view teardown
        // without a prior bind.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * newInstance sets this. The close button clears it, and so does onDestroy of this instance,
     * so a dialog dismissed by touching outside is not kept once it is destroyed.
     */
    private static HnEggRankDialog dialog;

    /**
     * Builds a new dialog only while the static field is null, so callers get the same object
     * until the close button or onDestroy clears it.
     */
    public static HnEggRankDialog newInstance() {
        if (dialog == null)
            dialog = new HnEggRankDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title style and bottom
        // theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTranslucent);
        // The host activity must be a BaseActivity or this cast throws; onCreateView and onStart
        // both rely on mActivity.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance's destroy from clearing a newer instance that
        // newInstance has since stored.
        if (dialog == this)
            dialog = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tapping outside cancels the dialog but does not reset the static field; only onDestroy
        // does that in this path.
        getDialog().setCanceledOnTouchOutside(true);
        mEggBiz = new HnEggBiz(mActivity);
        mEggBiz.setListener(this);
        View contentView = inflater.inflate(R.layout.dialog_egg_rank, container);
        unbinder = ButterKnife.bind(this, contentView);
        // initTab needs mViewPager and mSlidTab, so it must come after ButterKnife.bind.
        initTab();
        // The request goes out after binding so that the reply can reach mMarqueeView.
        mEggBiz.getEggsRankNotify();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 1.2 times the display width, so a 1080 px wide screen gives a 1296 px tall
        // dialog pinned to the bottom.
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 1.2);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initTab() {
        mTitles.clear();
        mTitles.add(new HnTabCateBean("day", HnUiUtils.getString(R.string.day_rank)));
        mTitles.add(new HnTabCateBean("week", HnUiUtils.getString(R.string.week_rank)));
        mFragments.clear();
        mFragments.add(HnEggRankFragment.newInstance(true));
        mFragments.add(HnEggRankFragment.newInstance(false));
        // A limit equal to the page count (2) keeps both ranking pages alive, so switching tabs
        // never rebuilds either page.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The child fragment manager makes the pages owned by this dialog and removed with it.
        mViewPager.setAdapter(new FragmentPagerListAdapter(getChildFragmentManager()));
        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mSlidTab.setCurrentTab(0);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A removal is committed first, in its own transaction, to detach any earlier showing
            // of this shared instance. The tag argument is ignored in favour of "gift", and any
            // exception is printed and dropped, so show can fail without notice.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "gift");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String requestType, String hintMsg, Object data) {
        // Drops replies that arrive after the fragment has left its activity.
        if (getActivity() == null)
            return;
        if (mEggBiz == null)
            return;
        if ("UserEggRankNotify".equals(requestType)) {
            // Holding the lock on this keeps two replies from rebuilding mData at the same time.
            synchronized (this) {
                HnEggRankNotifyModel mNotifyModel = (HnEggRankNotifyModel) data;
                // The marquee appears only for a non-empty log. A missing body, a null list or an
                // empty list hides it.
                if (mNotifyModel.getD() != null && mNotifyModel.getD().getEgg_gift_log() != null
                        && mNotifyModel.getD().getEgg_gift_log().size() > 0) {
                    mData.clear();
                    for (HnEggRankNotifyModel.DBean.EggGiftLogBean bean : mNotifyModel.getD().getEgg_gift_log()) {
                        // Each line joins the nickname, fixed text, the gift name, the count and
                        // fixed text, so nickname "A", gift "Rose" and count 3 give "A", the text,
                        // "Rose3", then the text.
                        mData.add(new HnMarqueeBean(bean.getUser_nickname() + "\u83b7\u5f97" + bean.getGift_name() + bean.getGift_number() + "\u4e2a"));
                    }
                    //设置数据源
                    if (mMarqueeView != null) {
                        mMarqueeView.setVisibility(View.VISIBLE);
                        mMarqueeView.startWithList(mData);
                    }
                } else {
                    if (mMarqueeView != null)
                        mMarqueeView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void requestFail(String requestType, int code, String hintMsg) {
        if (getActivity() == null)
            return;
        if (mEggBiz == null)
            return;
        // A failed request only hides the marquee; nothing retries it.
        if (mMarqueeView != null)
            mMarqueeView.setVisibility(View.GONE);
    }

    @OnClick({R.id.mIvClose})
    public void onViewClicked(View view) {
        int i = view.getId();

        if (i == R.id.mIvClose) {
            dialogDismiss();

        }
    }

    private void dialogDismiss() {
        // dismissAllowingStateLoss also works after the activity has saved its state, and clearing
        // the field makes the next newInstance build a fresh dialog.
        dismissAllowingStateLoss();
        dialog = null;
    }

    /**
     * It is an inner class rather than static so that it can read mFragments and mTitles.
     */
    class FragmentPagerListAdapter extends FragmentPagerAdapter {

        public FragmentPagerListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page. FragmentPagerAdapter calls getItem only when no page for
            // that position exists yet in the manager.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getName();
        }
    }


}
