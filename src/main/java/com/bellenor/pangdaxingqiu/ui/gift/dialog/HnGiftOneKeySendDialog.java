/*
 * Shows a bottom dialog that lists the user's gift backpack in a four-column grid, lets the user
 * tick items one by one or all at once, and sends every ticked item to one recipient. newInstance
 * packs the arguments and initView reads them back. initView also creates an HnGiftBiz with the
 * dialog as its listener, and initData then asks for the backpack, which requestSuccess or
 * requestFail load into the adapter and loading layout. The counter mSelectItem follows the items'
 * check flags through the item listener and the select-all button, and setAllStata mirrors it onto
 * the two buttons. Sending turns the ticked items into mSelectId, sends them one after another
 * through an RxJava concatMap, reports each result through mCallBack and closes once every result
 * has arrived.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.BaseLoadingDialog;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.TxBaseDialogBuilder;
import com.hn.library.dialog.TxBaseDialogFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnGiftBackpackModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftBiz;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;
import com.bellenor.pangdaxingqiu.ui.gift.adapter.HnGiftBackpackOneKeyAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Des：一键送礼弹出框
 */
public class HnGiftOneKeySendDialog extends TxBaseDialogFragment implements BaseRequestStateListener {
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.mTvSelectAll)
    TextView mTvSelectAll;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(com.daliwangluo.voiceapp.R.id.mLoadLayout)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mIvUserHead)
    FrescoImageView mIvUserHead;
    @BindView(R.id.mTvUserName)
    TextView mTvUserName;
    @BindView(R.id.mLlSend)
    LinearLayout mLlSend;
    @BindView(R.id.mLlUser)
    LinearLayout mLlUser;
    private HnGiftBackpackOneKeyAdapter mAdapter;
    //赠送的人的姓名
    private String mUserName;
    //赠送的人的id
    private String mUserId;
    //赠送的人的头像
    private String mUserAvatar;
    /**
     * Room or post id, passed both to the backpack request and to every send.
     */
    private String mRoomOrPostId;
    //是否是房间聊天
    private boolean mInRoom;
    private boolean mPublicChat;
    private String mSendType;
    /**
     * When false the send and recipient rows are hidden and item clicks are ignored, leaving a
     * view-only backpack.
     */
    private boolean mCanSend;

    /**
     * Number of checked items, raised and lowered with each item's check flag so it matches the
     * count of checked items; compared with getDefItemCount to decide the select-all state.
     */
    private int mSelectItem = 0;
    private HnGiftBiz mGiftBiz;

    /**
     * Rebuilt on each send press from the checked items' knapsack id and gift number; sendGift
     * reads getId and parses getName into the int argument of the request.
     */
    private List<HnTabCateBean> mSelectId = new ArrayList<>();

    /**
     * Keys written here must match the ones initView reads, since the fragment gets its state only
     * from these arguments.
     */
    public static HnGiftOneKeySendDialog newInstance(String name, String id, String avatar, String mRoomOrPostId, String sendType, boolean publicChat, boolean inRoom, boolean canSend) {
        HnGiftOneKeySendDialog giftRechargeDialog = new HnGiftOneKeySendDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomOrPostId", mRoomOrPostId);
        bundle.putString("userName", name);
        bundle.putString("userId", id);
        bundle.putString("userAvatar", avatar);
        bundle.putString("sendType", sendType);
        bundle.putBoolean("publicChat", publicChat);
        bundle.putBoolean("inRoom", inRoom);
        bundle.putBoolean("canSend", canSend);
        giftRechargeDialog.setArguments(bundle);
        return giftRechargeDialog;
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_gift_one_key;
    }

    /**
     * 配置基础参数
     */
    @Override
    public TxBaseDialogBuilder getDialogBuilder() {
        // Non-cancelable with the back key intercepted; within this class the dialog closes
        // through dismissDialog, from the back icon or from sendDismissDialog.
        return new TxBaseDialogBuilder()
                .setStyleId(R.style.PXBottomDialog)
                .setGravity(Gravity.BOTTOM)
                .setHeight(60)
                .setWidth(PARAMS_MatchParent)
                .setCanCancel(false)
                .setKeyIntercept(true); //拦截返回键
    }

    @Override
    public void initView(View parentView) {
        // Boolean arguments default to false, so a dialog built without canSend opens in view-only
        // mode.
        mRoomOrPostId = getArguments().getString("roomOrPostId");
        mUserId = getArguments().getString("userId");
        mUserName = getArguments().getString("userName");
        mUserAvatar = getArguments().getString("userAvatar");
        mSendType = getArguments().getString("sendType");
        mPublicChat = getArguments().getBoolean("publicChat", false);
        mInRoom = getArguments().getBoolean("inRoom", false);
        mCanSend = getArguments().getBoolean("canSend", false);
        mGiftBiz = new HnGiftBiz(getActivity());
        // Registering this dialog means the backpack response comes back to requestSuccess or
        // requestFail with the flag "GiftBackpack".
        mGiftBiz.setListener(this);

        mLoadLayout.setEmptyText("背包暂时没有礼物哦~");
        // Starts empty; the list is filled only when the backpack request succeeds.
        mAdapter = new HnGiftBackpackOneKeyAdapter(new ArrayList<HnGiftBackpackModel.DBean.ListBean>());
        //加载中
        mLoadLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnGridLayoutManager(getActivity(), 4));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past the data count are not backpack items and are skipped.
                if(position>=mAdapter.getDefItemCount()){
                    return;
                }
                if(!mCanSend){
                    return;
                }
                // Flag and counter change together, so with three items and two clicked the
                // counter is 2: send shows selected, select-all does not.
                if (mAdapter.getItem(position).isCheck()) {
                    mAdapter.getItem(position).setCheck(false);
                    mSelectItem--;
                } else {
                    mAdapter.getItem(position).setCheck(true);
                    mSelectItem++;
                }
                mAdapter.notifyItemChanged(position);
                // Refreshes both buttons after each toggle.
                setAllStata();
            }
        });
        if(!mCanSend){
            mLlSend.setVisibility(View.GONE);
            mLlUser.setVisibility(View.GONE);
            mTvTitle.setText(R.string.backpack);
        }
    }

    private void setAllStata() {
        // Select-all looks selected only when every data item is checked, send whenever at least
        // one is; with four items and four checked both are selected.
        mTvSelectAll.setSelected(mSelectItem == mAdapter.getDefItemCount());
        mTvSend.setSelected(mSelectItem > 0);
    }

    @Override
    public void initData() {
        mTvUserName.setText(mUserName);
        FrescoExtKt.setControllerDefStatic(mIvUserHead, mUserAvatar);
        // The last argument is the negation of mInRoom; the result arrives later through this
        // dialog's listener methods.
        mGiftBiz.getGiftBackpack(mInRoom, mRoomOrPostId, !mInRoom);
    }

    /**
     * 显示背包内容还是空内容
     */
    private void showBackpackEmpty() {
        // The binding's unbind nulls the bound views, so a response that lands after that returns
        // here without touching them.
        if (mLoadLayout == null) {
            return;
        }
        if (mAdapter.getDefItemCount() <= 0) {
            //空内容
            mLoadLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        } else {
            //显示内容
            mLoadLayout.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        }
    }

    @OnClick({R.id.mIvBack, R.id.mTvSelectAll, R.id.mTvSend})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                dismissDialog();
                break;
            case R.id.mTvSelectAll:
                // A press with all items checked clears them all; any other press checks them all,
                // so with five items and two checked all five become checked and the counter
                // becomes 5.
                if (mSelectItem == mAdapter.getDefItemCount()) {
                    for (HnGiftBackpackModel.DBean.ListBean user : mAdapter.getData()) {
                        user.setCheck(false);
                    }
                    mSelectItem = 0;
                } else {
                    for (HnGiftBackpackModel.DBean.ListBean user : mAdapter.getData()) {
                        user.setCheck(true);
                    }
                    mSelectItem = mAdapter.getDefItemCount();
                }
                // Every row may have changed, so the whole list is redrawn.
                mAdapter.notifyDataSetChanged();
                setAllStata();
                break;
            case R.id.mTvSend:
                // Built from the items' check flags rather than the counter.
                mSelectId.clear();
                for (HnGiftBackpackModel.DBean.ListBean user : mAdapter.getData()) {
                    if (user.isCheck()) {
                        mSelectId.add(new HnTabCateBean(user.getKnapsack_item_id(), user.getGift_number()));
                    }
                }
                // With nothing checked a toast is shown and no request is made.
                if(mSelectId.isEmpty()){
                    HnToastUtils.showCenterToast(R.string.please_select_gift);
                    return;
                }
                sendGift();
                break;
        }
    }

    /**
     * 赠送选择的礼物
     */
    private void sendGift() {
        // Collects one result per selected gift, success or failure; its size tells when the last
        // one has arrived.
        final List<HnSendGiftModel> resultImagePath = new ArrayList<>();
        try {
            // The loading overlay and the disabled back icon stay until sendDismissDialog restores
            // them.
            BaseLoadingDialog.getInstance().showDoing(getActivity(), "", null);
            mIvBack.setEnabled(false);
            Observable<HnTabCateBean> giftIds = Observable.fromIterable(mSelectId);
            // concatMap subscribes to the next inner source only after the previous completes, so
            // with three gifts selected the three requests go out in list order, one at a time.
            giftIds.concatMap(new Function<HnTabCateBean, ObservableSource<HnSendGiftModel>>() {
                @Override
                public ObservableSource<HnSendGiftModel> apply(HnTabCateBean bean) {
                    return Observable.create(new ObservableOnSubscribe<HnSendGiftModel>() {
                        @Override
                        public void subscribe(ObservableEmitter<HnSendGiftModel> emitter) throws Exception {
                            // The inner source is subscribed on Schedulers.io(), so the request is
                            // started from an io thread; results are moved back to the main thread
                            // by observeOn.
                            mGiftBiz.sendGiftBackpack(mRoomOrPostId, bean.getId(), mUserId, Integer.parseInt(bean.getName()), mSendType, mPublicChat, new BaseRequestStateListener() {
                                @Override
                                public void requestSuccess(String flag, String desc, Object data) {
                                    HnWriteLogSDCard.writeLog("赠送礼物成功", "giftId=" + bean.getId(), null);
                                    // Both callbacks emit one item and complete, which lets
                                    // concatMap move on to the next gift.
                                    emitter.onNext((HnSendGiftModel) data);
                                    emitter.onComplete();
                                }

                                @Override
                                public void requesting() {
                                }

                                @Override
                                public void requestFail(String flag, int code, String desc) {
                                    // A failure becomes a model holding the code and message
                                    // instead of a stream error, so the remaining gifts are still
                                    // sent.
                                    emitter.onNext(new HnSendGiftModel(code, desc));
                                    emitter.onComplete();
                                }
                            });

                        }
                    }).subscribeOn(Schedulers.io());
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HnSendGiftModel>() {
                        @Override
                        public void accept(HnSendGiftModel hnSendGiftModel) {
                            try {
                                resultImagePath.add(hnSendGiftModel);
                                // Only results with a non-null getD are forwarded to the caller as
                                // "send".
                                if (hnSendGiftModel.getD() != null && mCallBack != null) {
                                    mCallBack.callBack("send", "", hnSendGiftModel);
                                }
                                // When the count reaches the number selected, only that last
                                // result's code is checked; a non-zero code shows its message
                                // before the dialog closes.
                                if (resultImagePath.size() == mSelectId.size()) {
                                    if (hnSendGiftModel.getC() != 0) {
                                        HnToastUtils.showCenterToast(hnSendGiftModel.getM());
                                    }
                                    sendDismissDialog();
                                }
                            } catch (Exception e1) {
                                // Any exception while handling a result closes the dialog.
                                sendDismissDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A stream error also closes the dialog, ending the remaining sends.
                            sendDismissDialog();
                        }
                    });
        } catch (Exception e) {
            sendDismissDialog();
        }
    }

    /**
     * 接口请求完毕
     */
    private void sendDismissDialog() {
        // The back icon and loading overlay are restored only while the dialog is showing;
        // dismissal and the "dismiss" callback happen in every case.
        if (isShowing()) {
            mIvBack.setEnabled(true);
            BaseLoadingDialog.getInstance().done();
        }
        dismissDialog();
        if (mCallBack != null) {
            mCallBack.callBack("dismiss", "", "");
        }
    }

    @Override
    public void requestSuccess(String flag, String desc, Object data) {
        // Responses that arrive after the dialog has closed are dropped.
        if (!isShowing() || mGiftBiz == null) {
            return;
        }
        if ("GiftBackpack".equals(flag)) {
            HnGiftBackpackModel backpack = (HnGiftBackpackModel) data;
            // The list is replaced only when the response holds items; otherwise the adapter keeps
            // its empty list and the empty state is shown.
            if (backpack.getD() != null && backpack.getD().getList() != null && !backpack.getD().getList().isEmpty()) {
                mAdapter.setList(backpack.getD().getList());
            }
            showBackpackEmpty();
        }
    }

    @Override
    public void requesting() {
    }

    @Override
    public void requestFail(final String flag, int code, String desc) {
        if (!isShowing() || mGiftBiz == null) {
            return;
        }
        // A failed backpack request leaves the adapter as it is, so showBackpackEmpty picks the
        // empty state unless items were already loaded.
        if ("GiftBackpack".equals(flag)) {
            showBackpackEmpty();
        }
    }

}
