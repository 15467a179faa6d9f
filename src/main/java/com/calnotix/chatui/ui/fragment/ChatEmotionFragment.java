/*
 * Builds an emotion panel: a horizontal tab strip over a ViewPager with one page per tab. initData
 * shows the category list cached in Hawk when there is one and refreshes it from the server once
 * it is over an hour old; with no cache it waits for the server reply. initTab builds tabs and
 * pages only once, with the built-in set first and one ChatEmotionItemFragment per server category
 * after it. mCurrentPos is shared by tab clicks, page swipes and the tab highlight, and
 * sendEmotion passes a chosen sticker to the registered listener.
 */
package com.calnotix.chatui.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.base.BaseFragment;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.R;
import com.calnotix.chatui.enity.EmojiCateEnity;
import com.seldarel.bean.HnTabCateBean;

import java.util.ArrayList;
import java.util.List;

public class ChatEmotionFragment extends BaseFragment {

    /**
     * Hawk key of the cached EmojiCateEnity.DBean category payload.
     */
    public static final String Emotion_Cache_Data = "Emotion_Cache_Data";
    /**
     * Hawk key of the time in milliseconds when that payload was saved, compared against the
     * one-hour window in initData.
     */
    public static final String Emotion_Cache_Data_Time = "Emotion_Cache_Data_Time_";
    public static final String Emotion_Cache_Data_Item = "Emotion_Cache_Data_Item_";
    public static final String Emotion_Cache_Data_Item_Time = "Emotion_Cache_Data_Item_Time_";

    private HnLoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerTab;
    private ViewPager mViewPager;
    private CommRecyclerAdapter mAdapter;
    /**
     * True only when no cache was shown, so the network callbacks must build the tabs themselves;
     * false means a reply only refreshes the cache.
     */
    private boolean mGetServerData = false;//是否使用实时的数据

    private List<HnTabCateBean> mTabData = new ArrayList<>();//tab数据
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();//fragment
    /**
     * Selected tab and page index; starts at 0, the built-in set.
     */
    private int mCurrentPos = 0;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_chat_emotion_all;
    }

    @Override
    public  void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        mViewPager = mRootView.findViewById(R.id.mViewPager);
        mRecyclerTab = mRootView.findViewById(R.id.mRecyclerTab);
        mLoadingLayout = mRootView.findViewById(R.id.mLoadingLayout);
        // Stays in the loading state until initTab switches it to Success.
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mTabData.size()) return;
                // A pos other than -1 is a local drawable id (the built-in tab); -1 means the name
                // holds the category image URL, as set in initTab.
                if (mTabData.get(position).getPos() != -1) {
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvTab),mTabData.get(position).getPos());
                } else {
                    FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvTab),mTabData.get(position).getName());
                }
                // Only the tab at mCurrentPos is drawn as selected; onPageSelected rebinds all
                // tabs when it changes.
                holder.getView(R.id.mViewBg).setSelected(mCurrentPos == position);
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_chat_emotion_tab;
            }

            @Override
            public int getItemCount() {
                return mTabData.size();
            }
        };
        mRecyclerTab.setLayoutManager(new HnLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerTab.setHasFixedSize(true);
        mRecyclerTab.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mTabData.size()) return;
                mCurrentPos = position;
                // When the page actually changes, onPageSelected then refreshes the tab highlight.
                mViewPager.setCurrentItem(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPos = i;
                // Rebinds every tab so the highlight moves to the new page.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void initData() {
        // Payload from an earlier successful request, or null.
        EmojiCateEnity.DBean bData = Hawk.get(Emotion_Cache_Data);
        long lastTime = Hawk.get(Emotion_Cache_Data_Time, 0L);
        // No cache, or a cached empty list: the tabs wait for the server reply.
        if (bData == null || bData.getList() == null || bData.getList().size() < 1) {
            mGetServerData = true;
            getEmotionData();
        } else {
            mGetServerData = false;
            initTab( bData.getList());
            // 60 * 60 * 1000 = 3,600,000 ms; e.g. a cache saved 3,700,000 ms ago is refetched, but
            // since mGetServerData is false the reply only rewrites the cache and the tabs already
            // shown stay as they are.
            if (System.currentTimeMillis() - lastTime > 60 * 60 * 1000) {
                getEmotionData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 获取贴图数据
     */
    public void getEmotionData() {
        // POSTs to the category endpoint; JsonCallback hands the parsed EmojiCateEnity to one of
        // the two callbacks below.
        OkGo.<EmojiCateEnity>post(NetConstant.setHttpUrl("/live/room/getExpressionCategory"))
                .execute(new JsonCallback<EmojiCateEnity>() {
                    @Override
                    public void onRequestSuccess(EmojiCateEnity data, String message) {
                        // A non-null list is cached even when empty, and initData treats such a
                        // cache as missing because of its size check.
                        if (data.getD().getList() != null ) {
                            Hawk.put(Emotion_Cache_Data, data.getD());
                            Hawk.put(Emotion_Cache_Data_Time, System.currentTimeMillis());
                        }
                        // Builds tabs from the reply only in the no-cache case.
                        if (mGetServerData) initTab( data.getD().getList());
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        // With no cache and a failed request, the panel still gets the built-in
                        // tab alone.
                        if (mGetServerData) initTab(  null);
                    }
                });
    }

    /**
     * 获取对应的表情
     *
     * @param list
     */
    private void initTab(List<EmojiCateEnity.DBean.ListBean> list) {
        // No activity means the fragment is not attached, so nothing is built.
        if (getActivity() == null) return;
        if (mLoadingLayout != null) mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        // The pager is filled once; after that, calls only clear the loading state.
        if (mViewPager.getAdapter() != null) return;
        mTabData.clear();
        mFragments.clear();
        //添加默认表情
        mTabData.add(new HnTabCateBean(R.drawable.emotion_weixiao, ""));
        mFragments.add(ChatEmotionDefFragment. newInstance());
        //添加服务器表情
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // -1 tells onBindView to load the tab icon from this URL.
                mTabData.add(new HnTabCateBean(-1, list.get(i).getExpression_category_image()));
                mFragments.add(ChatEmotionItemFragment.newInstance(list.get(i).getExpression_category_id()));
            }
        }
        // Allowing as many offscreen pages as there are pages keeps every page alive once created.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Page i and tab i share one index, because initTab fills mFragments and mTabData in step.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return (Fragment) mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // Reapplies the saved selection, 0 on the first build.
        mViewPager.setCurrentItem(mCurrentPos);
    }

    private OnSendEmotionListener mOnSendEmotionListener;

    public void setOnSendEmotionListener(OnSendEmotionListener onSendEmotionListener) {
        this.mOnSendEmotionListener = onSendEmotionListener;
    }

    public interface OnSendEmotionListener {
        void onSendEmotionMsg(String imgUrl, String stickerId);
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void sendEmotion(String imgUrl, String stickerId) {
        if (mOnSendEmotionListener != null) mOnSendEmotionListener.onSendEmotionMsg(imgUrl, stickerId);
    }
}
