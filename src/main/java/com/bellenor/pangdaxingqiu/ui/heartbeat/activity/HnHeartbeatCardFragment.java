/*
 * Shows a swipeable banner of heartbeat cards fetched from the server and tracks which one is
 * selected. Fragment arguments carry the super flag, a gender value and whether the fragment was
 * entered from home. Cards load when the view is created, unless it was entered from home, and
 * again whenever fetchData runs. Each successful response replaces the whole list and hands it to
 * the banner, and page selection records the index that getSelectedCard resolves.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnHeartbeatCardModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.activity.heartbeat.CustomMZBannerView;
import com.bellenor.pangdaxingqiu.biz.HnHeartBeatCallBiz;

import java.util.ArrayList;
import java.util.List;

public class HnHeartbeatCardFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoading;

    @BindView(R.id.mBanner)
    CustomMZBannerView mBanner;

    private boolean isSuper, isHomeEnter;
    private String mGender;

    private List<HnHeartbeatCardModel.Card> mData = new ArrayList<>();
    private HnHeartBeatCallBiz mCallBiz;
    /**
     * Starts at 0 and follows the banner's selected page.
     */
    private int mSelectedCardIndex = 0;

    /**
     * The two-argument form sets home entry to false, so the view loads cards as soon as it is
     * created.
     */
    public static HnHeartbeatCardFragment newInstance(boolean isSuper, String mGender) {
        return newInstance(isSuper, mGender, false);
    }

    public static HnHeartbeatCardFragment newInstance(boolean isSuper, String mGender, boolean muHomeEnter) {
        HnHeartbeatCardFragment heartbeatCardFragment = new HnHeartbeatCardFragment();
        Bundle bundle = new Bundle();
        // The "isSupper" key must match the one read back in initView.
        bundle.putBoolean("isSupper", isSuper);
        bundle.putBoolean("isHomeEnter", muHomeEnter);
        bundle.putString("gender", mGender);
        heartbeatCardFragment.setArguments(bundle);
        return heartbeatCardFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_heatbeat_card;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCallBiz = new HnHeartBeatCallBiz(mActivity);
        mCallBiz.setListener(this);
        initViewPager();
        if (null != getArguments()) {
            isSuper = getArguments().getBoolean("isSupper");
            isHomeEnter = getArguments().getBoolean("isHomeEnter");
            mGender = getArguments().getString("gender");
        }
        // Entry from home skips this first load, leaving it to fetchData.
        if (!isHomeEnter) {
            mCallBiz.getHeartbeatCard(isSuper, mGender);
        }
    }

    private void initViewPager() {
        mBanner.setIndicatorVisible(false);
        mBanner.pause();
        // Only page selection matters here; it records the index used by getSelectedCard.
        mBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSelectedCardIndex = position;
                Log.e("onBind", "onPageSelected=" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void fetchData() {
        mCallBiz.getHeartbeatCard(isSuper, mGender);
    }

    @Override
    public void requesting() {
        setLoadViewState(HnLoadingLayout.Loading, mLoading);
    }

    @Override
    public void requestSuccess(String msgCode, String msg, Object data) {
        // Drops results that arrive after the host activity is gone.
        if (null == mActivity || mActivity.isFinishing() || mActivity.isDestroyed() || null == mCallBiz) {
            return;
        }
        setLoadViewState(HnLoadingLayout.Success, mLoading);
        if ("heartbeatCard".equals(msgCode)) {
            HnHeartbeatCardModel model = (HnHeartbeatCardModel) data;
            // Clears before adding, so each response replaces the cards instead of appending to
            // them.
            mData.clear();
            mData.addAll(model.getD().getCard_list());
            mBanner.setPages(mData, isSuper);
        }
    }

    @Override
    public void requestFail(String msgCode, int code, String error) {
        // Sets the loading layout to its success state even on failure, which takes the loading
        // state away before the error toast shows.
        setLoadViewState(HnLoadingLayout.Success, mLoading);
        HnToastUtils.showCenterToast(error);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any card voice that is still playing when the fragment leaves the screen.
        if (null != mBanner.getAdapter()) {
            mBanner.getAdapter().stopPlayingVoice();
        }
    }

    /**
     * Returns null for index -1 or for any index outside the list. For example, before any cards
     * have loaded the list is empty, so index 0 throws inside the try block and null is returned.
     */
    public HnHeartbeatCardModel.Card getSelectedCard() {
        if (mSelectedCardIndex == -1) {
            return null;
        }
        try {
            return mData.get(mSelectedCardIndex);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
