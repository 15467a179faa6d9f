/*
 * Runs a full-screen bottom dialog where the user paints a picture out of gift icons and sends it
 * as one graffiti gift, either to one room user or to the chosen mic seats. The arguments from
 * newInstance set the target and the preselected gift. onCreateView shows the gift list cached in
 * Hawk at once and also asks HnGiftBiz for a fresh list; the replies come back through the
 * BaseRequestStateListener callbacks, told apart by tag. A picked gift arrives as an HnGiftEvent
 * on EventBus, its image becomes the GraffitiDrawView brush, and each change to the drawn points
 * recomputes the price on an RxJava worker. Sending checks the network, the recipients, a minimum
 * of ten points and the coin balance, then posts the points as JSON.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.network.HnNetworkUtils;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.indicator.CirclePageIndicator;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnGiftScrawlSendBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnGiftListModel;
import com.seldarel.model.HnGiftScrawlModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomMicGiftAdapter;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftBiz;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;
import com.bellenor.pangdaxingqiu.ui.gift.adapter.HnGiftAdapter;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiDrawView;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiPosition;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps one instance in the static sDialog field, which newInstance fills and show, dialogDismiss
 * and onDismiss read or clear. The dialog listens to HnGiftBiz, so requesting, requestSuccess and
 * requestFail are called for both the gift-list request and the send request.
 */
public class HnGiftScrawlDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    @BindView(R.id.mVpBackpack)
    ViewPager mViewPager;
    @BindView(R.id.mIndicatorBackpack)
    CirclePageIndicator mIndicator;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mRecyclerMic)
    RecyclerView mRecyclerMic;
    @BindView(R.id.mRlMic)
    RelativeLayout mRlMic;
    @BindView(R.id.mTvSelectAll)
    TextView mTvSelectAll;
    @BindView(R.id.mTvCoin)
    HnSkinTextView mTvCoin;
    @BindView(R.id.mGraffitiDrawView)
    GraffitiDrawView mGraffitiDrawView;
    @BindView(R.id.mTvNeedNum)
    TextView mTvNeedNum;

    /**
     * Shared instance that newInstance reuses and fills with new arguments. dialogDismiss and
     * onDismiss set it back to null, so the next newInstance call builds a fresh fragment.
     */
    private static HnGiftScrawlDialog sDialog;
    private Activity mActivity;
    private HnGiftBiz mGiftBiz;
    private Unbinder mUnbinder;
    private ViewPagerAdapter mPagerAdapter;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    private String mRoomOrPostId;
    private HnRoomMicGiftAdapter mMicAdapter;
    /**
     * Reset to 1 on start, before each send and after a successful send.
     */
    private long mSendNum = 1;
    /**
     * Number of recipients, used as the multiplier in the price and as the "no one selected" check
     * in sendGift. It is 1 for a single user; in mic mode it counts the checked seats and can be
     * 0.
     */
    private int mSendUserNum = 1;
    private List<String> mSelectUserId = new ArrayList<>();
    private List<TtEnterRoomMessageModel.DBean.RoomSeatBean> mMicData = new ArrayList<>();
    private boolean mSelectAllMic = false;
    private String mUserId;
    /**
     * Decides both the layout (mic row or single user header) and which branch of toSendGift
     * builds the request.
     */
    private String mSendType = "SendUser";
    /**
     * True only when no cached list was shown, so only then does the server reply rebuild the
     * pager.
     */
    private boolean mGetServerData = false;
    @BindView(R.id.mLlUser)
    LinearLayout mLlUser;
    @BindView(R.id.mIvUserHead)
    FrescoImageView mIvUserHead;
    @BindView(R.id.mTvUserName)
    TextView mTvUserName;
    @BindView(R.id.mViewSelect)
    View mViewSelect;
    private String mUserName, mUserAvater, mSelectId;
    public static final int ScrawlW_H = 36;// 涂鸦页背包礼物图宽高
    private HnGiftEvent mSelectGift;
    @BindView(R.id.mTvToRecharge)
    TextView mTvToRecharge;
    /**
     * Copy of the points currently drawn, replaced in full each time the draw view reports a
     * change. sendGift counts it and toSendGift serializes it.
     */
    private List<GraffitiPosition> mPoints = new ArrayList<>();
    @BindView(R.id.mTvHint)
    TextView mTvHint;
    /**
     * Gift items split into pages of four, one list per ViewPager page; built by setPaging.
     */
    private List<List<HnGiftListModel.DBean.GiftBean.ItemsBean>> mPageLists = new ArrayList<>();
    /**
     * Last total computed by changePrice. sendGift compares it with the user's coins, so a send
     * reads whatever sum finished last.
     */
    private long mNeedPrice = 0;
    /**
     * Handle on the running price computation, kept so that a newer change can cancel it.
     */
    private Disposable mPriceSum;
    /**
     * Send payload rebuilt from mPoints on each send attempt, then turned into JSON with mGson.
     */
    private List<HnGiftScrawlSendBean> mSendData = new ArrayList<>();
    private Gson mGson;

    public static HnGiftScrawlDialog newInstance(String RoomOrPostId, String userId, String name, String avater, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> seat, String sendType, boolean publicChat, String giftId) {
        // Creates the fragment only when no shared one exists; otherwise the same object gets new
        // arguments and is returned.
        if (sDialog == null) {
            sDialog = new HnGiftScrawlDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("roomOrPostId", RoomOrPostId);
        bundle.putString("userId", userId);
        bundle.putString("name", name);
        bundle.putString("avater", avater);
        bundle.putString("sendType", sendType);
        bundle.putString("giftId", giftId);
        bundle.putBoolean("publicChat", publicChat);
        // Seats are used only when sendType is "SendRoomMic"; onCreateView copies them into
        // mMicData.
        bundle.putParcelableArrayList("micSeat", seat);
        sDialog.setArguments(bundle);
        return sDialog;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception. The
        // matching unregister is in onDestroy, so the dialog gets gift events for the whole
        // fragment lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTranslucent);
        // Kept for Glide guards, toasts, starting the recharge screen and measuring the screen,
        // including inside callbacks.
        mActivity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView, so views are not used after
        // the view is gone.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the arguments each time the view is built, so a reused shared instance shows the
        // latest target and gift.
        getDialog().setCanceledOnTouchOutside(true);
        mGiftBiz = new HnGiftBiz(mActivity);
        mGiftBiz.setListener(this);
        mRoomOrPostId = getArguments().getString("roomOrPostId");
        mUserId = getArguments().getString("userId");
        mUserName = getArguments().getString("name");
        mUserAvater = getArguments().getString("avater");
        mSendType = getArguments().getString("sendType");
        mSelectId = getArguments().getString("giftId");
        // Runs before binding, so a reused instance starts with no selected gift, no seats and one
        // recipient.
        clearCacheData();
        View view = inflater.inflate(R.layout.dialog_gift_scrawl, container);
        mUnbinder = ButterKnife.bind(this, view);
        mLoadingLayout.setEmptyText("背包暂时没有礼物哦~");

        // Mic mode shows the seat row instead of the single user header and derives the recipient
        // count from the seats already checked.
        if ("SendRoomMic".equals(mSendType)) {
            if ((ArrayList) getArguments().getParcelableArrayList("micSeat") != null) {
                mMicData.addAll(getArguments().getParcelableArrayList("micSeat"));
            }
            mSendUserNum = 0;
            mRlMic.setVisibility(View.VISIBLE);
            mLlUser.setVisibility(View.GONE);
            initAdapterMic();
            // mSelectAllMic was just reset to false, so this loop only counts checked seats. The
            // select-all flag is set after the loop.
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean bean : mMicData) {
                if (!bean.isCheck()) {
                    mSelectAllMic = false;
                } else {
                    mSendUserNum++;
                }
            }

            // Select-all turns on only when every seat is checked. With no seats, the count 0
            // equals the size 0, so select-all also shows as on.
            if (mSendUserNum == mMicData.size()) {
                mSelectAllMic = true;
            }
            mViewSelect.setVisibility(mSelectAllMic ? View.VISIBLE : View.GONE);
            mTvSelectAll.setBackgroundResource(mSelectAllMic ? R.drawable.shape_gift_mic_select : R.drawable.shape_gift_mic_unselect);
            mMicAdapter.selectAllMic(mSelectAllMic);
            changePrice();

        } else {
            mRlMic.setVisibility(View.GONE);
            mLlUser.setVisibility(View.VISIBLE);
            mTvUserName.setText(mUserName);
            FrescoExtKt.setControllerDefUrl(mIvUserHead, mUserAvater);
        }

        setUserCoin(HnUserControl.getInstance().getUserCoin());

        // Hawk holds the last non-empty list from the server under this key. If it exists, it is
        // drawn at once and the server reply only refreshes the cache. If not, the pager waits for
        // the server reply.
        HnGiftScrawlModel.DBean dBean = Hawk.get("gift_list_scrawl_data");
        if (dBean != null && dBean.getList() != null && dBean.getList().size() >= 1) {
            mGetServerData = false;
            initTab(dBean);
            mGiftBiz.getScrawlGiftIndex();
        } else {
            mGetServerData = true;
            mGiftBiz.getScrawlGiftIndex();
        }
        mGraffitiDrawView.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The draw view calls this with its full point list after each change. The list is copied
        // into mPoints and the price is recomputed. The Kotlin Function1 needs a Unit return, and
        // null is returned for it.
        mGraffitiDrawView.setOnPointsChanged(new Function1<ArrayList<GraffitiPosition>, Unit>() {
            @Override
            public Unit invoke(ArrayList<GraffitiPosition> positions) {
                mPoints.clear();
                mPoints.addAll(positions);
                changePrice();
                return null;
            }
        });
    }

    /**
     * 计算所有涂鸦的总价
     */
    private synchronized void changePrice() {
        // An earlier sum still running is dropped, so only the latest drawing's total is shown.
        if (mPriceSum != null) {
            mPriceSum.dispose();
        }

        // Ten points is the minimum size of a drawing. Below that no sum is computed, and the
        // label shows the minimum instead of a price.
        if (mPoints.size() >= 10) {
            mTvHint.setVisibility(View.GONE);
            try {
                // Sums over a snapshot of mPoints, so later edits to the list do not affect a sum
                // already running. The map runs on an io thread and the label is set on the main
                // thread.
                mPriceSum = Observable.just(new ArrayList<>(mPoints)).map(new Function<List<GraffitiPosition>, Long>() {
                    @Override
                    public Long apply(List<GraffitiPosition> graffitiPositions) throws Exception {
                        long temp = 0;

                        ListIterator<GraffitiPosition> iterator = graffitiPositions.listIterator();
                        while (iterator.hasNext()) {
                            GraffitiPosition position = iterator.next();

                            // Points with no gift or an empty coin value add nothing to the total.
                            if (position == null || position.getGift() == null || TextUtils.isEmpty(position.getGift().getGiftCoin())) {
                                continue;
                            }
                            // Each gift's coin value is multiplied by the recipient count, or by 1
                            // when no seat is chosen yet. Example: 12 points of a 5-coin gift for
                            // 3 checked seats gives 12 × 3 × 5 = 180. Because temp is a long, each
                            // += truncates the double result.
                            if (mSendUserNum == 0) {
                                temp += (1 * Double.parseDouble(position.getGift().getGiftCoin()));
                            } else {
                                temp += (mSendUserNum * Double.parseDouble(position.getGift().getGiftCoin()));
                            }

                        }
                        return temp;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                mNeedPrice = aLong;
                                // The view binding may already be released when the sum arrives,
                                // so the label is updated only if it still exists.
                                if (mTvNeedNum != null) {
                                    mTvNeedNum.setText("需花费" + aLong + "个" + HnAppConfigUtil.getCoinName());
                                }

                            }
                        });
            } catch (Exception e) {
            }

        } else if (mPoints.size() > 0) {
            mTvHint.setVisibility(View.GONE);
            mTvNeedNum.setText("礼物数量需不少于10个");
        } else {
            mTvHint.setVisibility(View.VISIBLE);
            mTvNeedNum.setText("礼物数量需不少于10个");
        }


    }

    /**
     * 获取用于涂鸦的礼物图片，通过glid能缓存的图片处理方式
     */
    private void getGiftBitmap(boolean pageSelect) {
        // Loads the selected gift's image as a square bitmap of ScrawlW_H dp and hands it to the
        // draw view as the brush. pageSelect also updates the checked state shown in the gift
        // pages.
        Glide.with(getActivity())
                .asBitmap()
                .load(NetConstant.setImageUriMid(mSelectGift.getGiftImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .override(HnDimenUtil.dp2px(HnUiUtils.getContext(), ScrawlW_H), HnDimenUtil.dp2px(HnUiUtils.getContext(), ScrawlW_H))
                .into(new SimpleTarget<Bitmap>(HnDimenUtil.dp2px(HnUiUtils.getContext(), ScrawlW_H), HnDimenUtil.dp2px(HnUiUtils.getContext(), ScrawlW_H)) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The load finishes later and may come after the dialog is closed; in that
                        // case the bitmap is dropped.
                        if (mActivity == null || getActivity() == null || isDetached()) return;
                        if (mPagerAdapter != null && pageSelect) {
                            mPagerAdapter.updateSelected(mSelectGift.getGiftId());/*更新背包界面礼物选中状态*/
                        }
                        // Gives the draw view both the image and the gift event, so each point
                        // placed later carries the gift's id, name, image and coin value.
                        mGraffitiDrawView.setPicBitmap(resource, mSelectGift);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window to fill the screen, anchored at the bottom. Runs on each start, after
        // the dialog window exists.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


    /**
     * 判断发送礼物的条件是否满足，满足发送条件则发送
     */
    private void sendGift() {
        try {
            // The checks run in this order: attached, network, recipients, point count, then
            // balance. The first one that fails shows a message or the recharge prompt and stops.
            // mNeedPrice is the last finished sum from changePrice.
            if (getActivity() == null) return;
            if (mSendNum == 0) {
                mSendNum = 1;
            }
            // A network state of -1 is treated as offline.
            if (-1 == HnNetworkUtils.getNetWorkState(mActivity)) {
                HnToastUtils.showCenterToast("网络已断开,请先链接网络");
                return;
            }
            if (mSendUserNum == 0) {
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_select_send_user));
                return;
            }
            if (mPoints.size() < 10) {
                HnToastUtils.showCenterToast("请绘制至少10个礼物");
                return;
            }

            // The balance check compares the user's coins with mNeedPrice passed as a decimal
            // string.
            if (HnUserControl.getInstance().userCoinEnough(mNeedPrice + "")) {
                toSendGift();
            } else {
                toRecharge();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 进行数据的整合处理，转换成需要的数据格式
     */
    private void toSendGift() {
        // Each point becomes one entry holding its x and y and a copy of the gift's coin, id, name
        // and logo.
        mSendData.clear();

        for (GraffitiPosition position : mPoints) {
            HnGiftListModel.DBean.GiftBean.ItemsBean itemsBean = new HnGiftListModel.DBean.GiftBean.ItemsBean();
            itemsBean.setGift_coin(position.getGift().getGiftCoin());
            itemsBean.setGift_id(position.getGift().getGiftId());
            itemsBean.setGift_name(position.getGift().getGiftName());
            itemsBean.setGift_logo(position.getGift().getGiftImage());
            HnGiftScrawlSendBean bean = new HnGiftScrawlSendBean(position.getX(), position.getY(), itemsBean);
            mSendData.add(bean);
        }
        // Only the first entry carries the screen height and width; the others have position and
        // gift only.
        if (mSendData.size() > 0) {
            mSendData.get(0).setH(HnSystemUtils.getScreenH(mActivity));
            mSendData.get(0).setW(HnSystemUtils.getScreenW(mActivity));
        }
        if (mGson == null) mGson = new Gson();

        // Only "SendRoomUser" and "SendRoomMic" build a request. For any other send type, neither
        // branch runs and nothing is sent.
        if ("SendRoomUser".equals(mSendType)) {
            // A user cannot send to themselves; the request is stopped here with a toast.
            if (HnUserControl.getInstance().isMe(mUserId)) {
                HnToastUtils.showBottomToast(HnUiUtils.getString(R.string.do_not_buy_gift_to_me));
                return;
            }
            // The canvas is hidden while the request is in flight. requestFail shows it again, and
            // a successful send closes the dialog.
            mGraffitiDrawView.setVisibility(View.GONE);
            mGiftBiz.sendGift(mRoomOrPostId, mUserId, mGson.toJson(mSendData), mSendType);
        } else if ("SendRoomMic".equals(mSendType)) {
            mSelectUserId.clear();
            // Select-all takes every seat, whatever the single flags say. The ids are joined with
            // commas; for example, seats A and C checked out of A, B, C gives "A,C".
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean bean : mMicData) {
                if (mSelectAllMic || bean.isCheck()) {
                    mSelectUserId.add(bean.getUser_id());
                }
            }
            if (mSelectUserId.size() == 0) {
                // With seats present but none chosen, the user is asked to pick one. With no seats
                // at all there is no one to send to, so the dialog closes.
                if (mMicData.size() != 0) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_select_send_user));
                } else {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_select_send_no_user));
                    //没有在麦 关闭面板
                    dialogDismiss();
                }
                return;
            }
            mGraffitiDrawView.setVisibility(View.GONE);
            mGiftBiz.sendGift(mRoomOrPostId, TextUtils.join(",", mSelectUserId), mGson.toJson(mSendData), mSendType);
        }

    }

    private void toRecharge() {
        // Two-button prompt: the right button opens the recharge screen and the left one only
        // closes the prompt.
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                mActivity.startActivity(new Intent(mActivity, HnRechargeCoinActivity.class));
            }
        }).setCanceledOnOutside(false).setContent(String.format(HnUiUtils.getString(R.string.user_coin_not_send_gift_to_recharge), HnAppConfigUtil.getmConfihBean().getCoin_name())).setRightText(HnUiUtils.getString(R.string.go_to_recharge)).showDialog();

    }

    private void initAdapterMic() {
        mRecyclerMic.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        mMicAdapter = new HnRoomMicGiftAdapter(mMicData);
        mRecyclerMic.setAdapter(mMicAdapter);
        // Tapping a seat flips its check, then recounts every seat. The recount updates the
        // recipient count and turns select-all on only if no seat is left unchecked. Example:
        // three seats with two checked gives mSendUserNum 2 and select-all off. The price is then
        // recomputed for the new count.
        mMicAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mMicData.size()) {
                return;
            }
            mMicData.get(position).setCheck(!mMicData.get(position).isCheck());
            mSendUserNum = 0;
            mSelectAllMic = true;
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean bean : mMicData) {
                if (!bean.isCheck()) {
                    mSelectAllMic = false;
                } else {
                    mSendUserNum++;
                }
            }
            mViewSelect.setVisibility(mSelectAllMic ? View.VISIBLE : View.GONE);
            mTvSelectAll.setBackgroundResource(mSelectAllMic ? R.drawable.shape_gift_mic_select : R.drawable.shape_gift_mic_unselect);
            mMicAdapter.selectAllMic(mSelectAllMic);
            changePrice();
        });

    }

    /**
     * Skipped when the fragment is detached or the view is unbound, since this is also called from
     * network callbacks and onResume.
     */
    private void setUserCoin(String coin) {
        if (getActivity() == null) return;
        if (mTvCoin == null) return;
        mTvCoin.setText(HnUtils.setTwoPoint(coin));
    }

    @OnClick({R.id.mTvToRecharge, R.id.mRlMicAll, R.id.mTvCancel, R.id.mTvSend,R.id.mIvCheXiao,R.id.mIvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                dialogDismiss();
                break;
            case R.id.mTvSend:
                sendGift();
                break;
            // Flips select-all and sets every seat to match, so the recipient count becomes either
            // the seat count or 0. The seat adapter and the price are then refreshed.
            case R.id.mRlMicAll:
                if (mMicData.size() < 0) return;
                mSelectAllMic = !mSelectAllMic;
                if (mSelectAllMic) {
                    mSendUserNum = mMicData.size();
                    for (int i = 0; i < mMicData.size(); i++) {
                        mMicData.get(i).setCheck(true);
                    }
                } else {
                    mSendUserNum = 0;
                    for (int i = 0; i < mMicData.size(); i++) {
                        mMicData.get(i).setCheck(false);
                    }

                }
                mViewSelect.setVisibility(mSelectAllMic ? View.VISIBLE : View.GONE);
                mTvSelectAll.setBackgroundResource(mSelectAllMic ? R.drawable.shape_gift_mic_select : R.drawable.shape_gift_mic_unselect);
                mMicAdapter.selectAllMic(mSelectAllMic);
                changePrice();
                /*全选麦位*/

                break;
            case R.id.mTvToRecharge:
                mActivity.startActivity(new Intent(mActivity, HnRechargeCoinActivity.class));
                break;
            // Undo and clear act only on the draw view; the price follows through the
            // points-changed callback.
            case R.id.mIvCheXiao:/*撤销*/
                mGraffitiDrawView.revocation();
                break;
            case R.id.mIvDelete:/*删除*/
                mGraffitiDrawView.clear();
                break;
        }
    }

    @Override
    public void requesting() {
        // Called when a request starts; disables Send for either tag, so a send cannot be fired
        // twice while one is pending.
        setSendButtonState(false);
    }

    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        if ("GiftSendScrawl".equals(tag)) {
            // After a send succeeds, the balance returned by the server becomes the stored coin
            // value (only if it is not empty), the label is refreshed and the dialog closes.
            mSendNum = 1;
            setSendButtonState(true);
            HnSendGiftModel mode = (HnSendGiftModel) data;
            if (!TextUtils.isEmpty(mode.getD().getUser_coin())) {
                HnUserControl.getInstance().setUserCoin(mode.getD().getUser_coin());
            }
            setUserCoin(HnUserControl.getInstance().getUserCoin());
            dialogDismiss();
        } else if ("GiftScrawlData".equals(tag)) {
            // Gift list reply: used only while the fragment is attached and not hidden. A
            // non-empty list always replaces the cache, but it rebuilds the pager only when no
            // cached list was shown. An empty reply shows the empty state only in that same case.
            if (getActivity() == null) return;
            HnGiftScrawlModel model = (HnGiftScrawlModel) data;
            if (!isHidden() && isAdded()) {
                if (model.getD() != null && model.getD().getList() != null && model.getD().getList().size() > 0) {
                    Hawk.put("gift_list_scrawl_data", model.getD());
                    if (mGetServerData) {
                        initTab(model.getD());
                    }
                } else {
                    if (mGetServerData) {
                        showEmpty(true);
                    }
                }
            }
        }
    }

    /**
     * 初始化数据，进行整合，分类
     *
     * @param dataBean 缓存或服务器返回的数据
     */
    private void initTab(HnGiftScrawlModel.DBean dataBean) {
        // Marks the gift whose id equals the giftId argument and makes it the brush. pageSelect is
        // false because the item itself is already flagged as checked.
        for (HnGiftListModel.DBean.GiftBean.ItemsBean item : dataBean.getList()) {
            if (mSelectId.equals(item.getGift_id())) {
                item.setCheck(true);
                //礼物默认选中这个
                if (mSelectGift == null) {
                    mSelectGift = new HnGiftEvent();
                }
                mSelectGift.setGiftCoin(item.getGift_coin());
                mSelectGift.setGiftId(item.getGift_id());
                mSelectGift.setGiftImage(item.getGift_logo());
                mSelectGift.setGiftName(item.getGift_name());
                mSelectGift.setBackpack(false);
                getGiftBitmap(false);
                /*生成涂抹的背包图*/

            }
        }
        // The list is known to be non-empty here, so the loading view switches to the content
        // state before the pages are built.
        showEmpty(false);

        mPageLists.clear();
        // A fresh adapter is made each time, so a rebuild from the server reply drops the pages
        // built from the cache.
        mPageLists = setPaging(dataBean.getList());
        mPagerAdapter = new ViewPagerAdapter();

        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mViewPager);

        mIndicator.notifyDataSetChanged();
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (getActivity() == null) return;
        if ("GiftSendScrawl".equals(tag)) {

            setSendButtonState(true);
            if (mGraffitiDrawView != null) {
                mGraffitiDrawView.setVisibility(View.VISIBLE);
            }
            // Code 10027 opens the recharge prompt; any other code shows the server message.
            if (10027 == code) {
                toRecharge();
            } else {
                HnToastUtils.showCenterToast(msg);
            }
            setUserCoin(HnUserControl.getInstance().getUserCoin());

        } else if ("GiftScrawlData".equals(tag)) {
            // A failed list request shows the empty state even when cached items are shown.
            showEmpty(true);
        }
    }

    private void setSendButtonState(boolean enabled) {
        if (getActivity() == null) return;
        if (mTvSend != null) {
            mTvSend.setEnabled(enabled);
        }
    }

    class ViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the ViewPager that last asked for a page, held weakly so that the adapter alone
         * does not keep it in memory. resetAll and updateSelected walk its current children.
         */
        private WeakReference<ViewGroup> container;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            this.container = new WeakReference<>(container);
            // Each page is a four-column grid of one page's items, built from the current
            // mPageLists.
            HnMeaRecyclerView view = (HnMeaRecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_gift_list, null);
            view.setLayoutManager(new GridLayoutManager(mActivity, 4));
            view.setHasFixedSize(true);
            view.setAdapter(new HnGiftAdapter(container.getContext(), mPageLists.get(position)));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // setPaging returns null for an empty list, and this check gives zero pages then.
            return mPageLists != null ? mPageLists.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Visits only pages the ViewPager has currently created; each child is taken as a
         * RecyclerView with an HnGiftAdapter. The id of the old selection is passed, so each page
         * clears that mark.
         */
        public void resetAll(String currentSelectPostion) {
            if (null != container && null != container.get() && container.get().getChildCount() > 0) {
                for (int i = 0; i < container.get().getChildCount(); i++) {
                    HnGiftAdapter adapter = (HnGiftAdapter) ((RecyclerView) container.get().getChildAt(i)).getAdapter();
                    adapter.clearSelected(currentSelectPostion);
                }
            }
        }

        /**
         * Marks the gift with this id as selected on every page that currently exists.
         */
        public void updateSelected(String tag) {
            if (null != container && null != container.get() && container.get().getChildCount() > 0) {
                for (int i = 0; i < container.get().getChildCount(); i++) {
                    HnGiftAdapter adapter = (HnGiftAdapter) ((RecyclerView) container.get().getChildAt(i)).getAdapter();
                    adapter.updateSelected(tag);
                }
            }
        }

    }

    /**
     * Cuts the list into pages of four, keeping order. Example: 10 items gives 10 / 4 = 2 pages
     * plus one for the remainder 2, so 3 pages of items 0–3, 4–7 and 8–9. A null or empty list
     * returns null.
     */
    public List<List<HnGiftListModel.DBean.GiftBean.ItemsBean>> setPaging(List<HnGiftListModel.DBean.GiftBean.ItemsBean> list) {
        if (list != null && list.size() > 0) {
            int tabNum = list.size() / 4;
            if (list.size() % 4 != 0) {
                tabNum++;
            }
            List<List<HnGiftListModel.DBean.GiftBean.ItemsBean>> datas = new ArrayList<>();
            for (int i = 0; i < tabNum; i++) {
                datas.add(i, new ArrayList<>());
                datas.get(i).addAll(list.subList(i * 4, Math.min((i + 1) * 4, list.size())));
            }
            if (datas.size() == 0) {
                datas.add(new ArrayList<>());
            }
            return datas;
        }
        return null;
    }

    /**
     * Switches the loading layout between its empty view and its content.
     */
    private void showEmpty(boolean show) {
        if (mLoadingLayout == null) return;
        if (show) {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        } else {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }
    }

    /**
     * 更新选择礼物的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEventHandle(HnGiftEvent gift) {
        try {
            if (mSelectGift != null) {
                mPagerAdapter.resetAll(mSelectGift.getGiftId());
            }
            mSelectGift = gift;
            getGiftBitmap(true);
        } catch (Exception e) {
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Shows only when no shared dialog exists or it is not on screen. The fragment is
            // first removed from the manager, then shown under the fixed tag "giftScrawl"; the tag
            // passed in is ignored.
            if (sDialog == null || sDialog.getDialog() == null || !sDialog.getDialog().isShowing()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
                super.show(manager, "giftScrawl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the shared reference means the next newInstance makes a new fragment. The
        // drawing is then cleared and the draw view's recycler is called.
        sDialog = null;
        if (mGraffitiDrawView != null) {
            mGraffitiDrawView.clear();
            mGraffitiDrawView.recycler();
        }
    }

    /**
     * Resets the selection and recipient state that a reused shared instance would otherwise carry
     * over from its last showing.
     */
    private void clearCacheData() {
        mSelectGift = null;
        mSelectUserId.clear();
        mSelectAllMic = false;
        mMicData.clear();
        mSendNum = 1;
        mSendUserNum = 1;

    }

    /**
     * Closes through the shared reference with state loss allowed, so it also works after state is
     * saved, then drops the reference. Does nothing when the fragment is detached or the reference
     * is already null.
     */
    private void dialogDismiss() {
        if (getActivity() == null) return;
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the coin label on each resume, for example after coming back from the recharge
        // screen.
        setUserCoin(HnUserControl.getInstance().getUserCoin());
    }
}
