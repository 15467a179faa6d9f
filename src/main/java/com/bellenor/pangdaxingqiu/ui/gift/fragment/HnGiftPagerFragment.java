/*
 * Shows one tab of gifts as a four-column grid, plus a vertical page indicator when the tab holds
 * more than eight items. newInstance packs the gift list and flags into arguments, initView
 * unpacks them and registers with EventBus, and fetchData builds the adapters and the scroll
 * listener that moves the indicator. When showRelation is set, a special item is placed at the
 * head of the list, both at start-up and whenever changeSwitchTreasure swaps in new gifts.
 * EventBus gift events move the highlighted gift, so one selection is tracked across pages through
 * the last non-backpack event.
 */
package com.bellenor.pangdaxingqiu.ui.gift.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnGiftListModel;
import com.bellenor.pangdaxingqiu.ui.gift.adapter.HnGiftAdapter;
import com.bellenor.pangdaxingqiu.ui.gift.adapter.HnRecyclerIndicatorAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HnGiftPagerFragment extends HnViewPagerBaseFragment {

    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerIndicator)
    RecyclerView mRecyclerIndicator;
    /**
     * Created in fetchData, so calls that can arrive earlier (events, updates, list swaps) check
     * it for null first.
     */
    private HnGiftAdapter mAdapter;
    private List<HnGiftListModel.DBean.GiftBean.ItemsBean> mGiftListData;
    /**
     * showRelation starts false; fansGroupClickable has no initializer, but both are overwritten
     * from the arguments in initView.
     */
    private boolean fansGroupClickable, showRelation = false;
    private String fansLv , mTabId;
    /**
     * Last non-backpack selection event; its gift id is what gets un-highlighted when another gift
     * is picked or a clearSelect arrives.
     */
    private HnGiftEvent mSelectEvent;
    private HnGridLayoutManager mManager;
    /**
     * 指示器
     */
    private HnRecyclerIndicatorAdapter mIndicatorAdapter;
    private List<String> mIndicatorList = new ArrayList<>();
    /**
     * True only when the grid holds more than eight items; the scroll listener does nothing while
     * it is false.
     */
    private boolean mNeedIndicator = false;

    public static HnGiftPagerFragment newInstance(List<HnGiftListModel.DBean.GiftBean.ItemsBean> list,
                                                  boolean isGroup,
                                                  String fansLv,
                                                  boolean showRelation,
                                                  String tabId) {
        Bundle bundle = new Bundle();
        HnGiftPagerFragment fragment = new HnGiftPagerFragment();
        // The list is stored as Serializable, so the caller must pass a list type that actually
        // implements Serializable or the cast fails.
        bundle.putSerializable("mGiftListData", (Serializable) list);
        bundle.putBoolean("fansGroupClickable", isGroup);
        bundle.putBoolean("showRelation",showRelation);
        bundle.putString("fansLv", fansLv);
        bundle.putString("tabId",tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_gift_pager;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The registration check keeps a repeated initView from registering twice; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mGiftListData = (List<HnGiftListModel.DBean.GiftBean.ItemsBean>) getArguments().getSerializable("mGiftListData");
        fansGroupClickable = getArguments().getBoolean("fansGroupClickable", false);
        showRelation = getArguments().getBoolean("showRelation", false);
        fansLv = getArguments().getString("fansLv", "");
        mTabId = getArguments().getString("tabId","");

        // The relation item is added here, before the adapter exists, so it appears as the grid's
        // first cell from the start.
        addOtherData();
    }

    @Override
    public void fetchData() {
        // Depends on initView having already read the list, flags and fan level from the
        // arguments.
        mAdapter = new HnGiftAdapter(mActivity, mGiftListData, fansGroupClickable, fansLv);
        mManager = new HnGridLayoutManager(getActivity(), 4);
        mRecycler.setLayoutManager(mManager);
        mRecycler.setAdapter(mAdapter);

        //进行列表指示器的展示
        mIndicatorAdapter = new HnRecyclerIndicatorAdapter(mIndicatorList);
        mRecyclerIndicator.setLayoutManager(new HnLinearLayoutManager(getActivity(),HnLinearLayoutManager.VERTICAL,false));
        mRecyclerIndicator.setHasFixedSize(true);
        mRecyclerIndicator.setAdapter(mIndicatorAdapter);

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //是否需要显示列表指示器
                if (!mNeedIndicator) return;

                if (!recyclerView.canScrollVertically(-1)) {
                    //已经滑动到了顶部
                    mRecyclerIndicator.smoothScrollToPosition(0);
                    mIndicatorAdapter.setSelectItem(1);
                } else if (!recyclerView.canScrollVertically(1)){
                    //已经滑动到了底部
                    mRecyclerIndicator.smoothScrollToPosition(mIndicatorAdapter.getDefItemCount() - 1);
                    mIndicatorAdapter.setSelectItem(mIndicatorAdapter.getDefItemCount());
                } else {
                    //滑动到了中间
                    //计算是第几页
                    int position = mManager.findFirstVisibleItemPosition() + 1;
                    // An index of -1 becomes 0 here and is skipped, so no page is selected.
                    if (position != 0) {
                        int p = position / 8 + ((position % 8) != 0 ? 1 : 0);
                        mRecyclerIndicator.smoothScrollToPosition(p);
                        mIndicatorAdapter.setSelectItem(p);
                    }
                }
            }
        });

        showIndicator();
    }

    public void changeSwitchTreasure(HnGiftListModel.DBean.GiftBean bean) {
        // Only a non-empty list for this fragment's own category replaces the data; anything else
        // leaves the current gifts untouched.
        if (bean.getCategory_id().equals(mTabId) && bean.getItems() != null && !bean.getItems().isEmpty()) {
            // The list is cleared in place rather than replaced because the adapter was built on
            // this same list object.
            mGiftListData.clear();
            mGiftListData.addAll(bean.getItems());
            // Clearing removed the earlier relation item, so it is added again to keep it first.
            addOtherData();
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void addOtherData(){
        if (null != mGiftListData && !mGiftListData.isEmpty() && showRelation){
            HnGiftListModel.DBean.GiftBean.ItemsBean itemsBean = new HnGiftListModel.DBean.GiftBean.ItemsBean();
            itemsBean.setGift_id("-965");
            itemsBean.setGift_name("亲密关系");
            itemsBean.setGift_logo("-965");
            mGiftListData.add(0, itemsBean);
        }
    }

    private void showIndicator() {
        //先清空原来存在的数据
        mIndicatorList.clear();
        // Eight items fit on one page, so the indicator is hidden at eight or fewer.
        if (mAdapter.getItemCount() <= 8) {
            mNeedIndicator = false;
            mRecyclerIndicator.setVisibility(View.GONE);
        } else {
            mNeedIndicator = true;
            mRecyclerIndicator.setVisibility(View.VISIBLE);
            //计算需要多少页
            int pageCount = mAdapter.getItemCount() / 8;
            //求余运算
            if (mAdapter.getItemCount() % 8 != 0) pageCount = pageCount + 1;
            for (int i = 0; i < pageCount; i++) {
                mIndicatorList.add((i + 1) + "");
            }
            //默认滑动到第一个位置
            mIndicatorAdapter.setSelectItem(0);
        }
    }

    public void updateFansGroup(String fromLv){
        // Stored even when the adapter does not exist yet, although fetchData builds the adapter
        // from this field.
        fansLv = fromLv;
        if (null != mAdapter){
            mAdapter.setFansLv(fromLv);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onGiftEventHandle(HnGiftEvent event) {
        // The previous highlight is cleared only if it came from the normal gift list, since
        // backpack selections are not shown in this grid.
        if (mSelectEvent != null ){
            if (!mSelectEvent.isBackpack()){
                if (null != mAdapter) mAdapter.clearSelected(mSelectEvent.getGiftId());
            }
        }
        // A backpack event still clears the old highlight above but is not recorded, so
        // mSelectEvent keeps pointing at the earlier gift.
        if (event.isBackpack()) return;
        mSelectEvent = event;
        if (null != mAdapter) mAdapter.updateSelected(event.getGiftId());
    }

    @Subscribe
    public void onGiftEventHandle(EventBusBean event) {
        // Clears the remembered gift's highlight but keeps mSelectEvent, so the next selection
        // event clears that id once more.
        if ("clearSelect".equals(event.getType()) && mSelectEvent != null ) {
            if (null != mAdapter) mAdapter.clearSelected(mSelectEvent.getGiftId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
