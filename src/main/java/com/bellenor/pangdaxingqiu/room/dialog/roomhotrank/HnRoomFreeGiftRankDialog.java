/*
 * A bottom-sheet dialog that shows a ranking of rooms, either live or for the previous hour, for
 * the room whose id it is given. getHotRank posts that room id to one of two endpoints, picked by
 * its isNow flag. setMessage splits the reply: the first entry fills the header views and the rest
 * go into mData, which the adapter renders as the list. In live mode an RxJava interval quietly
 * refreshes the live ranking every minute. Switching to the previous hour, or dismissing the
 * dialog, cancels requests tagged with this dialog and disposes the timer. Tapping the top entry
 * or a list row hands its room id to the listener and closes the dialog, unless it is the current
 * room.
 */
package com.bellenor.pangdaxingqiu.room.dialog.roomhotrank;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.BaseFullBottomSheetFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.loading.ZLoadingView;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnRoomFreeGiftRankModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomFreeGiftRankAdapter;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog.HnEggHowPlayDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HnRoomFreeGiftRankDialog extends BaseFullBottomSheetFragment {
    private Unbinder mUnbinder;

    @BindView(R.id.mZLoadingView)
    ZLoadingView mZLoadingView;
    @BindView(R.id.mLlOne)
    LinearLayout mLlOne;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvCompare)
    HnSkinTextView mTvCompare;
    @BindView(R.id.mTvOnlineNum)
    TextView mTvOnlineNum;
    @BindView(R.id.mIvRankOne)
    FrescoImageView mIvRankOne;
    @BindView(R.id.mTvRankOne)
    TextView mTvRankOne;
    @BindView(R.id.mTvNowHot)
    TextView mTvNowHot;
    @BindView(R.id.mLlUserOne)
    LinearLayout mLlUserOne;
    @BindView(R.id.mIvRankUserOne)
    FrescoImageView mIvRankUserOne;
    @BindView(R.id.mTvRankUserOne)
    TextView mTvRankUserOne;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mTvNo)
    TextView mTvNo;
    @BindView(R.id.mTvMore)
    HnSkinTextView mTvMore;
    @BindView(R.id.mTvNowRankNum)
    TextView mTvNowRankNum;

    private HnRoomFreeGiftRankAdapter mAdapter;
    /**
     * Ranking entries from second place onward. First place is kept in mFirstRoom and shown in the
     * header, so list position 0 holds the second-placed room.
     */
    private List<HnRoomFreeGiftRankModel.DBean.ListBean> mData = new ArrayList<>();
    private String mRoomId;
    private View mEmptyLayout;//排行榜空页面
    /**
     * Set only when a reply has a non-empty list; the rank-one image click does nothing while it
     * is null.
     */
    private HnRoomFreeGiftRankModel.DBean.ListBean mFirstRoom;
    private OnEnterOtherRoomListener mListener;
    /**
     * Created lazily by initPop on the first tap of mTvMore and reused after that.
     */
    private HnFreeGiftRankSelectPop mPopWindow;
    /**
     * True while the live ranking is selected. Timer ticks skip refreshing when it is false, and
     * the adapter receives it after each loaded reply.
     */
    private boolean mNowRank = true;
    /**
     * Rule text kept from the last reply that carried a non-empty value; while it is empty the
     * rule button does nothing.
     */
    private String mRule;

    /**
     * The room id goes into the fragment arguments so it survives recreation; onCreateView reads
     * it back.
     */
    public static HnRoomFreeGiftRankDialog getInstance(String roomId) {
        HnRoomFreeGiftRankDialog hnRoomFreeGiftRankDialog = new HnRoomFreeGiftRankDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        hnRoomFreeGiftRankDialog.setArguments(bundle);
        return hnRoomFreeGiftRankDialog;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_free_gift_rank, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mRoomId = getArguments().getString("roomId");
        setTopOffset(300);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        // The first load is the live ranking with the spinner shown, matching the initial true of
        // mNowRank.
        getHotRank(true, true);//初始化请求
        // The timer's first tick comes one minute after this call.
        startObservable();//开始定时请求
    }

    private void initAdapter() {
        mAdapter = new HnRoomFreeGiftRankAdapter(mData, mRoomId);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setNowRank(mNowRank);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores taps on positions that mData does not back.
                if(position>=mData.size()) return;
                // A tap on the current room's own row does nothing; any other row sends its room
                // id to the listener and closes the dialog.
                if(mListener!=null&&!mData.get(position).getRoom_id().equals(mRoomId)) {
                    mListener.onEnter(mData.get(position).getRoom_id());
                    dismissAllowingStateLoss();
                }
            }
        });
        // Inflated against the recycler's parent only for layout parameters and left unattached;
        // showEmptyView hands it to the adapter when the list is empty.
        mEmptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_rank));
        loadingLayout.setStatus(HnLoadingLayout.Empty);//空状态
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * mTvNowRankNum and mTvNowRoom run the same jump-to-own-rank logic.
     */
    @OnClick({R.id.mTvRule,R.id.mTvNowRoom, R.id.mIvRankOne, R.id.mIvRankUserOne, R.id.mTvMore, R.id.mTvNowRankNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvRule:
                if(TextUtils.isEmpty(mRule)) return;
                HnEggHowPlayDialog hnEggHowPlayDialog= HnEggHowPlayDialog.newInstance(mRule,"规则");
                hnEggHowPlayDialog.show(getActivity().getSupportFragmentManager(),"howPlay");
                break;
            case R.id.mTvMore:
                initPop();
                mTvMore.setRightDrawable(R.drawable.icon_free_gift_rank_more_open);//右边图标
                mPopWindow.showUp(view,mNowRank);
                break;
            case R.id.mTvNowRankNum://当前主播所在排名
                // -1 means the current room has no rank, either before any reply or when the
                // server reports it unranked.
                if (-1 == mNowRoomRank) return;
                // Only ranks from 2 up to the list size scroll. The sheet is expanded first so the
                // list is visible; for example, rank 5 with 10 rows scrolls to position 4.
                if (mNowRoomRank > 1&&mNowRoomRank<=mData.size()) {
                    getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    mRecycler.scrollToPosition(mNowRoomRank - 1);
                }
                break;
            case R.id.mIvRankOne:
                if (mFirstRoom == null) return;
                if(mListener!=null&&!mFirstRoom.getRoom_id().equals(mRoomId)) {
                    mListener.onEnter(mFirstRoom.getRoom_id());
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.mTvNowRoom:
                if (-1 == mNowRoomRank) return;
                if (mNowRoomRank > 1&&mNowRoomRank<=mData.size()) {
                    getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    mRecycler.scrollToPosition(mNowRoomRank - 1);
                }
                break;
        }
    }

    private void initPop() {
        if (mPopWindow == null) {
            mPopWindow = new HnFreeGiftRankSelectPop(getActivity());
            mPopWindow.setOnItemClickListener(new HnFreeGiftRankSelectPop.OnItemClickListener() {
                @Override
                public void itemClick(boolean nowHour,String tittleName) {
                    // Choosing the mode already shown does nothing.
                    if(mNowRank ==nowHour) return;
                    // Leaving live mode cancels in-flight requests tagged with this dialog, so a
                    // pending live reply is dropped, and stops the timer. Returning to live
                    // restarts the timer in setMessage.
                    if(!nowHour){
                        OkGo.getInstance().cancelTag(HnRoomFreeGiftRankDialog.this);
                        closeObservable();
                    }
                    mTvMore.setText(tittleName);
                    mNowRank =nowHour;
                    mAdapter.notifyDataSetChanged();
                    // Mode switches show the spinner, unlike timer refreshes.
                    getHotRank(nowHour,true);
                }

                @Override
                public void dismissLis() {
                    mTvMore.setRightDrawable(R.drawable.icon_free_gift_rank_more);
                }
            });
        }
    }


///////////////定时请求--- //////////////////////
    private Disposable mObservable;

    private void startObservable() {
        if (mObservable != null) mObservable.dispose();
        // Ticks every minute on the io scheduler and delivers each tick on the main thread. Any
        // earlier timer is disposed above so only one runs; each live success calls this again,
        // restarting the one-minute countdown.
        mObservable = Observable.interval(1, 1, TimeUnit.MINUTES)//延时1 分钟,间隔1分钟
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    // Ticks are skipped once the fragment has no activity, is detached, or shows
                    // the previous-hour ranking.
                    if (null==getActivity()||isDetached()||!mNowRank) return;
                    getHotRank(true,false);
                });
    }

    public void closeObservable() {
        if (mObservable != null) mObservable.dispose();
    }

    /**
     * Cancels pending requests and the timer so no callback reaches the dialog after it closes.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        OkGo.getInstance().cancelTag(this);
        closeObservable();
    }

    /**
     * Returns this so it can be chained after getInstance.
     */
    public HnRoomFreeGiftRankDialog setOnEnterOtherRoomListener(OnEnterOtherRoomListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 获取热度排行
     */
    private void getHotRank(boolean isNow, boolean showLoading) {
        // The spinner is shown only when showLoading is true; timer refreshes pass false.
        if (null != mZLoadingView&&showLoading) mZLoadingView.setVisibility(View.VISIBLE);
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("room_id", mRoomId);//当前房间
        // isNow selects the live path, otherwise the previous-hour path; both take the current
        // room id.
        OkGo.<HnRoomFreeGiftRankModel>post(NetConstant.setHttpUrl(isNow?"/live/rank/roomHot":"/live/rank/lastHourRoomHotRank"))
                .params(hnHashMap)
                .isMultipart(true)
                .tag(this)
                .execute(new JsonCallback<HnRoomFreeGiftRankModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomFreeGiftRankModel data, String msg) {
                        // Replies that arrive after the fragment has lost its activity or been
                        // detached are dropped.
                        if (null == getActivity() || isDetached()) return;
                        if (null != mZLoadingView&&showLoading) mZLoadingView.setVisibility(View.GONE);
                        setMessage(data.getD(), isNow);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null == getActivity() || isDetached()) return;
                        if (null != mZLoadingView&&showLoading) mZLoadingView.setVisibility(View.GONE);
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }

    /**
     * 设置排行数据
     */
    private void setMessage(HnRoomFreeGiftRankModel.DBean dBean, boolean isNow) {
        // View fields are nulled once the view is unbound, so a late reply stops here.
        if (mTvTitle == null||mAdapter==null) return;
        // A reply without a rule keeps the earlier rule text.
        if(dBean!=null&&!TextUtils.isEmpty(dBean.getRule_href())) mRule=dBean.getRule_href();
        mTvTitle.setText(isNow ? "实时热度排名" : "上1小时热度排名");
        mTvTime.setVisibility(isNow ? View.VISIBLE : View.INVISIBLE);
        // A null or empty list hides the header and the change indicator, shows the no-data text,
        // clears the list and installs the empty layout.
        if (dBean == null || dBean.getList().size() == 0) {
            if (null != mLlOne) mLlOne.setVisibility(View.GONE);
            if (null != mTvCompare) mTvCompare.setVisibility(View.GONE);
            if (null != mTvNo) mTvNo.setVisibility(View.VISIBLE);
            mData.clear();
            mAdapter.notifyDataSetChanged();
            showEmptyView();
            return;
        }
        if (null != mLlOne) mLlOne.setVisibility(View.VISIBLE);
        if (null != mTvNo) mTvNo.setVisibility(View.GONE);
        mFirstRoom = dBean.getList().get(0);//第一名
        FrescoExtKt.setControllerDefUrl(mIvRankOne,mFirstRoom.getRoom_cover(),120);
        mTvRankOne.setText(mFirstRoom.getRoom_name());
        // The string "-1" is shown as fixed text and any other value is shown as is. The value is
        // then parsed for the rank click handlers, so it must be an integer string or parseInt
        // throws NumberFormatException.
        mTvNowRankNum.setText("-1".equals(dBean.getRoom_info().getRankIndex())?"未上榜":dBean.getRoom_info().getRankIndex());
        mNowRoomRank = Integer.parseInt(dBean.getRoom_info().getRankIndex());
        //底部状态切换
        if (isNow) {//实时热度，第一名
            mTvOnlineNum.setVisibility(View.VISIBLE);
            mLlUserOne.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
            mTvCompare.setVisibility(View.VISIBLE);
            if (null != mTvCompare) mTvCompare.setVisibility(View.VISIBLE);
            mTvOnlineNum.setText(mFirstRoom.getRoom_online_count() + "\n在线人数");
            mTvNowHot.setText(mFirstRoom.getRoom_hot_rank_total_value() + "\n当前热度");
            mTvTime.setText(dBean.getRank_time());

            // The sign of the leader's change number picks the text colour and arrow drawable:
            // positive, zero or negative.
            if (mFirstRoom.getChange_number() > 0) {
                mTvCompare.setTextColor(0xFFFF6B64);
                mTvCompare.setRightDrawable(R.drawable.icon_free_gift_rank_up);
            } else if (mFirstRoom.getChange_number() == 0) {
                mTvCompare.setTextColor(ContextCompat.getColor(getActivity(),R.color.comm_text_color_black_s));
                mTvCompare.setRightDrawable(R.drawable.icon_free_gift_rank_balance);
            } else if (mFirstRoom.getChange_number() < 0) {
                mTvCompare.setTextColor(0xFF29EB80);
                mTvCompare.setRightDrawable(R.drawable.icon_free_gift_rank_down);
            }
            //实时热度，开始定时刷新
            startObservable();
        } else {//一小时热度，第一名
            mTvOnlineNum.setVisibility(View.GONE);
            mLlUserOne.setVisibility(View.VISIBLE);
            mTvCompare.setVisibility(View.GONE);
            if (null != mTvCompare) mTvCompare.setVisibility(View.GONE);
            // The previous-hour ranking is static, so the timer stops.
            closeObservable();
            mTvNowHot.setText("热度：" + mFirstRoom.getRoom_hot_rank_total_value());
            FrescoExtKt.setControllerDefStatic(mIvRankUserOne, mFirstRoom.getUser_avatar());
            mTvRankUserOne.setText(mFirstRoom.getUser_nickname());
        }

        mData.clear();
        // Entries after the first fill the list. A reply with a single entry leaves it empty, and
        // showEmptyView then installs the empty layout.
        if (dBean.getList().size() > 1)
            mData.addAll(dBean.getList().subList(1, dBean.getList().size()));//第一名一直展示,其余的在下面
        mAdapter.setNowRank(mNowRank);
        mAdapter.notifyDataSetChanged();
        showEmptyView();
    }

    /**
     * Rank of the current room as parsed from the last non-empty reply, starting at -1.
     */
    private int mNowRoomRank=-1;//当前房间排名
    /**
     * 显示空页面
     */
    public synchronized void showEmptyView() {
        // The empty layout is installed only when there are no rows. It is first removed from any
        // parent it has, since a view can have only one parent.
        if ((mData == null || mData.size() < 1) && (mAdapter != null) && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null)
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            mAdapter.setEmptyView(mEmptyLayout);
        }
    }

    /**
     * 进入房间监听
     */
    public interface OnEnterOtherRoomListener {
        void onEnter(String roomId);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it, so showing an instance
            // that was already added re-adds it; any exception is printed rather than thrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
