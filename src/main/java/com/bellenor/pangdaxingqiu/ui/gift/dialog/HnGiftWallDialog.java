/*
 * A bottom-sheet dialog for sending one selected gift, with a short wall message, either to a
 * single user or to chosen mic seats in a room. newInstance writes the arguments onto a shared
 * static instance, and onCreateView reads them back, clears leftover selection state and shows
 * either the user row or the seat list. The send button runs sendGift, which checks the network,
 * the gift and the balance, and then toSendGift builds the recipient ids and hands them to
 * HnGiftBiz. The biz reports back through requesting, requestSuccess and requestFail, which toggle
 * the send button, update the stored balance and close the dialog on success. The fields mSendNum,
 * mSendUserNum, mSelectAllMic and the checked flags in mMicData are shared by the price display
 * and the send path.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.network.HnNetworkUtils;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomMicGiftAdapter;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftBiz;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物墙送礼对话框
 */
public class HnGiftWallDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * The single shared instance used by newInstance, show and dialogDismiss; onDismiss and
     * dialogDismiss set it to null, so the next newInstance call creates a fresh fragment.
     */
    private static HnGiftWallDialog sDialog;
    /**
     * Assigned in onCreate by casting the host, so the host must be a BaseActivity or the cast
     * throws ClassCastException.
     */
    private BaseActivity mActivity;
    @BindView(R.id.mIvUserHead)
    FrescoImageView mIvUserHead;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    @BindView(R.id.mTvUserName)
    TextView mTvUserName;
    @BindView(R.id.mTvCoin)
    HnSkinTextView mTvCoin;
    @BindView(R.id.mTvSendNum)
    EditText mTvSendNum;
    @BindView(R.id.mTvDay)
    TextView mTvDay;
    @BindView(R.id.mTvNeedCoin)
    TextView mTvNeedCoin;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mLlPer)
    LinearLayout mLlPer;
    @BindView(R.id.mTvGiftName)
    TextView mTvGiftName;
    @BindView(R.id.mTvGiftCoin)
    TextView mTvGiftCoin;
    @BindView(R.id.mEtContent)
    EditText mEtContent;// 输入内容
    @BindView(R.id.mLlUser)
    LinearLayout mLlUser;
    @BindView(R.id.mRlMicAll)
    RelativeLayout mRlMicAll;
    @BindView(R.id.mRecyclerMic)
    RecyclerView mRecyclerMic;
    @BindView(R.id.mTvSelectAll)
    TextView mTvSelectAll;
    @BindView(R.id.mRlMic)
    RelativeLayout mRlMic;
    @BindView(R.id.mViewSelect)
    View mViewSelect;
    @BindView(R.id.mTvWall)
    SuperTextView mTvWall;

    /**
     * Holds the coloured "cost" text built by setNeedPrice.
     */
    private SpannableString mSpannableString;
    private HnRoomMicGiftAdapter mMicAdapter;
    /**
     * Gift count per recipient; set from the count popup or the typed field, and put back to 1 by
     * clearCacheData, sendGift and requestSuccess.
     */
    private long mSendNum= 1;
    private String mRoomOrPostId;
    private String mUserId;
    private String mUserName;
    private String mUserAvater;
    private String mWallContent;
    /**
     * Number of recipients used in the price; stays 1 for single-user sending and becomes the
     * count of checked seats in mic mode.
     */
    private int mSendUserNum = 1;
    /**
     * Rebuilt from scratch on each mic-mode send in toSendGift.
     */
    private List<String> mSelectUserId = new ArrayList<>();
    /**
     * The same list object is handed to mMicAdapter, so toggling a seat's check here changes what
     * the adapter shows.
     */
    private List<TtEnterRoomMessageModel.DBean.RoomSeatBean> mMicData = new ArrayList<>();

    /**
     * True only when every seat is checked, or after the select-all control turns it on.
     */
    private boolean mSelectAllMic = false;
    private boolean mPublicChat = false;//对方是否公屏 显示发表的文字
    private HnGiftBiz mGiftBiz;
    private boolean mInRoom = false;//是否再直播间内没
    private HnGiftEvent mSelectGift;

    private Unbinder mUnbinder;
    private HnGiftSendNumPopWindow mNumPopWindow;
    /**
     * toSendGift compares this with "SendRoomUser" and "SendRoomMic"; any other value takes the
     * branch that sends with a null room id.
     */
    private String mSendType = "SendUser";//区分是一对一选择用户 还是房间内选择麦位

    /**
     * Reuses sDialog while it is still set and replaces its arguments on every call; the seat
     * list, sending mode, chat flags and selected gift all travel in the Bundle and are only read
     * in onCreateView.
     */
    public static HnGiftWallDialog newInstance(String postId, String userId, String name, String userAvater,
                                               ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData,
                                               String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {
        if (sDialog == null) {
            sDialog = new HnGiftWallDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("roomOrPostId", postId);
        bundle.putString("userId", userId);
        bundle.putString("name", name);
        bundle.putString("avater", userAvater);
        bundle.putString("sendType", sendType);
        bundle.putBoolean("publicChat", publicChat);
        bundle.putBoolean("inRoom", inRoom);
        bundle.putParcelable("event", selectGift);
        bundle.putParcelableArrayList("micSeat", micData);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the translucent bottom style from resources.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTranslucent);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A tap outside the sheet dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        mGiftBiz = new HnGiftBiz(mActivity);
        // Routes the biz's request callbacks back into this fragment.
        mGiftBiz.setListener(this);
        mRoomOrPostId = getArguments().getString("roomOrPostId");
        mUserId = getArguments().getString("userId");
        mUserName = getArguments().getString("name");
        mUserAvater = getArguments().getString("avater");
        mSendType = getArguments().getString("sendType");
        mPublicChat = getArguments().getBoolean("publicChat", false);
        mInRoom = getArguments().getBoolean("inRoom", false);
        mSelectGift = getArguments().getParcelable("event");
        // Runs before the seat list is copied in, because a reused static instance may still hold
        // seats, checks and counts from an earlier showing.
        clearCacheData();
        // 是否有礼物数量缓存
        Hawk.contains("Gift_Num_Select_Save");
        View view = inflater.inflate(R.layout.dialog_gift_wall, container);
        mUnbinder = ButterKnife.bind(this, view);
        // Mic mode counts the seats that arrive already checked. For example, 3 seats with 2
        // checked give mSendUserNum 2 and leave select-all off, while 3 of 3 checked make the
        // count equal the size and turn it on. An empty list gives 0 == 0, which also turns it on.
        if ("SendRoomMic".equals(mSendType)) {// 房间内麦位送礼
            if (getArguments().getParcelableArrayList("micSeat") != null) {
                mMicData.addAll(getArguments().getParcelableArrayList("micSeat"));
            }
            // Counting starts at 0 here, replacing the 1 set by clearCacheData, so only checked
            // seats are counted.
            mSendUserNum = 0;
            mRlMic.setVisibility(View.VISIBLE);
            mLlUser.setVisibility(View.GONE);
            // Creates mMicAdapter, which must exist before selectAllMic is called below.
            initAdapterMic();
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean seatBean : mMicData) {
                if (!seatBean.isCheck()) {
                    mSelectAllMic = false;
                } else {
                    mSendUserNum++;
                }
            }
            if (mSendUserNum == mMicData.size()) {
                mSelectAllMic = true;
            }
            mViewSelect.setVisibility(mSelectAllMic ? View.VISIBLE : View.GONE);
            mTvSelectAll.setBackgroundResource(mSelectAllMic ? R.drawable.shape_gift_mic_select : R.drawable.shape_gift_mic_unselect);
            mMicAdapter.selectAllMic(mSelectAllMic);
        } else {// 指定用户送礼  打赏送礼
            mRlMic.setVisibility(View.GONE);
            mLlUser.setVisibility(View.VISIBLE);
            mTvUserName.setText(mUserName);
            FrescoExtKt.setControllerDefUrl(mIvUserHead, mUserAvater);
        }
        // Runs after mSendUserNum is settled above; it reads mSelectGift, so the "event" argument
        // must not be null.
        setNeedPrice();
        setUserCoin(HnUserControl.getInstance().getUserCoin());
        // Shows the starting count, which clearCacheData has just set to 1.
        if (mTvSendNum != null) {// 显示选择的礼物数量
            mTvSendNum.setText(String.valueOf(mSendNum));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps mSendNum in step with the typed count; emptying the field sets it to 0.
        mTvSendNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    mSendNum = 0;
                } else {
                    mSendNum = Long.parseLong(editable.toString());
                }
            }
        });
        // Called here because it writes to views that are only bound once onCreateView has run.
        setMessage();
    }

    /**
     * 设置花费金币数
     */
    private void setNeedPrice() {
        // Multiplies the recipient count by the gift's unit price and truncates the result to a
        // whole number; mSendNum is not part of this figure. For example, 2 seats and a unit price
        // of "9.5" give 19.0, which becomes 19.
        double value = mSendUserNum * 1 * Double.parseDouble(mSelectGift.getGiftCoin());
        long val = (long) value;
        if (mTvNeedCoin != null) {
            String conText = "需花费" + val + HnAppConfigUtil.getCoinName();
            mSpannableString = new SpannableString(conText);
            // The coloured span starts after the three-character prefix and ends after the digits
            // of val; for 19 it covers indices 3 to 5.
            mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.comm_text_color_main)), 3, (val + "").length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 改变字体颜色
            mTvNeedCoin.setText(mSpannableString);
        }
    }

    private void setMessage() {
        // Fills in the show-day count, the gift image, its unit price with the coin name, and its
        // name, all from the selected gift.
        mTvDay.setText(String.format(HnUiUtils.getString(R.string.wall_show_day), mSelectGift.getWallShowDay()));
        FrescoExtKt.setControllerOriginal(mIvGift, mSelectGift.getGiftImage());
        mTvWall.setVisibility(View.VISIBLE);
        mTvGiftCoin.setText(mSelectGift.getGiftCoin() + HnAppConfigUtil.getmConfihBean().getCoin_name());
        mTvGiftName.setText(mSelectGift.getGiftName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度为全屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Guards run in order: the fragment is attached, the network is up, a gift with an id is
     * selected, the balance covers one gift, and the balance covers the full total. Any exception
     * thrown inside is swallowed.
     */
    private void sendGift() {
        try {
            if (getActivity() == null) {
                return;
            }
            mSendNum = 1;
            // A state of -1 from HnNetworkUtils is treated as no connection.
            if (-1 == HnNetworkUtils.getNetWorkState(mActivity)) {
                HnToastUtils.showCenterToast("网络已断开,请先链接网络");
                return;
            }
            if (mSelectGift == null || TextUtils.isEmpty(mSelectGift.getGiftId())) {
                HnToastUtils.showCenterToast("请选择礼物");
                return;
            }
            // A cheaper first check against one unit price, which sends the user to recharge
            // before the total is worked out.
            if (!HnUserControl.getInstance().userCoinEnough(mSelectGift.getGiftCoin())) {// 至少要够送一个礼物的
                toRecharge();
                return;
            }

            // Unit price × count × recipients. With mSendNum put back to 1 above, a unit price of
            // 10 and 3 seats give 30.0, which is passed on as the text "30.0".
            double totalCoin = Double.parseDouble(mSelectGift.getGiftCoin()) * mSendNum * mSendUserNum;
            if (!HnUserControl.getInstance().userCoinEnough(totalCoin + "")) {
                toRecharge();
                return;
            }
            toSendGift();
        } catch (Exception e) {

        }
    }

    /**
     * 去送礼
     */
    private void toSendGift() {
        // Falls back to a fixed phrase when the message box is left empty.
        if (mSelectGift == null) {
            return;
        }
        mWallContent = mEtContent.getText().toString();
        if (TextUtils.isEmpty(mWallContent)) {
            mWallContent = "爱在不言中...";
        }
        // Sends to a single user inside a room and passes the room or post id; picking your own id
        // only shows a toast.
        if ("SendRoomUser".equals(mSendType)) {//送给指定用户
            if (HnUserControl.getInstance().isMe(mUserId)) { //如果是选的自己，那么提示自己不能买礼物
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.do_not_buy_gift_to_me));
                return;
            }
            mGiftBiz.sendGift(mRoomOrPostId, mSelectGift.getGiftId(), mUserId, mSendNum, mSendType, mWallContent, mPublicChat);
        } else if ("SendRoomMic".equals(mSendType)) {//送给麦上用户
            // Collects the user id of every checked seat, or of every seat when select-all is on,
            // and joins them with commas, for example "12,34".
            mSelectUserId.clear();
            int size = 0;
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean mSeat : mMicData) {
                if (mSelectAllMic || mSeat.isCheck()) {
                    mSelectUserId.add(mSeat.getUser_id());
                }
            }
            // size stays 0, so this tests for an empty recipient list. If seats exist but none is
            // picked, a toast is shown and the dialog stays open; if there are no seats at all, it
            // closes.
            if (mSelectUserId.size() == size) {
                if (mMicData.size() != 0) { //麦上有用户但未选择
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_select_send_user));
                } else {//麦上没有可送礼的用户
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_select_send_no_user));
                    dialogDismiss();
                }
                return;
            }
            mGiftBiz.sendGift(mRoomOrPostId, mSelectGift.getGiftId(), TextUtils.join(",", mSelectUserId), mSendNum, mSendType, mWallContent, mPublicChat);
        } else {//送给指定用户
           if (HnUserControl.getInstance().isMe(mUserId)) { //如果是选的自己，那么提示自己不能买礼物
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.do_not_buy_gift_to_me));
                return;
            }
            // In every other mode the room id is sent as null.
            mGiftBiz.sendGift(null, mSelectGift.getGiftId(), mUserId, mSendNum, mSendType, mWallContent, mPublicChat);
        }
    }

    /**
     * 余额不足去充值界面
     */
    private void toRecharge() {
        // A two-button prompt that cannot be cancelled by tapping outside: the right button opens
        // the recharge screen and the left button does nothing. The message is formatted with the
        // configured coin name.
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
                mActivity.startActivity(new Intent(mActivity, HnRechargeCoinActivity.class));
            }

            @Override
            public void leftClick() {

            }
        }).setCanceledOnOutside(false).setContent(String.format(HnUiUtils.getString(R.string.user_coin_not_send_gift_to_recharge), HnAppConfigUtil.getmConfihBean().getCoin_name())).setRightText(HnUiUtils.getString(R.string.go_to_recharge)).showDialog();
    }

    /**
     * 填充麦上用户数据
     */
    private void initAdapterMic() {
        // A horizontal seat list. Each tap flips that seat's check, recounts mSendUserNum,
        // recomputes select-all, repaints the select-all control and the adapter, and refreshes
        // the price. For example, tapping one of 3 checked seats leaves 2 checked and turns
        // select-all off.
        mRecyclerMic.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mMicAdapter = new HnRoomMicGiftAdapter(mMicData);
        mRecyclerMic.setAdapter(mMicAdapter);
        mMicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions that fall outside the seat data.
            if (position >= mMicData.size()) {
                return;
            }
            mMicData.get(position).setCheck(!mMicData.get(position).isCheck());
            boolean selectAll = true;
            mSendUserNum = 0;
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean seatBean : mMicData) {
                if (!seatBean.isCheck()) {
                    selectAll = false;
                } else {
                    mSendUserNum++;
                }
            }
            mSelectAllMic = selectAll;
            mViewSelect.setVisibility(mSelectAllMic ? View.VISIBLE : View.GONE);
            mTvSelectAll.setBackgroundResource(mSelectAllMic ? R.drawable.shape_gift_mic_select : R.drawable.shape_gift_mic_unselect);
            mMicAdapter.selectAllMic(mSelectAllMic);
            setNeedPrice();
        });
    }

    /**
     * 设置用户剩余金币
     */
    private void setUserCoin(String coin) {
        // Does nothing while the fragment is detached or its views are unbound, so it is harmless
        // when a network callback arrives late. The value is formatted through
        // HnUtils.setTwoPoint.
        if (getActivity() == null) {
            return;
        }
        if (mTvCoin == null) {
            return;
        }
        mTvCoin.setText(HnUtils.setTwoPoint(coin));
    }

    /**
     * A single handler for all clickable views, bound by ButterKnife.
     */
    @OnClick({R.id.mTvCancel, R.id.mTvToRecharge, R.id.mTvSend, R.id.mRlMicAll, R.id.mIvSelectNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvSelectNum://选择数量
                showPopWindow(view);
                break;
            case R.id.mRlMicAll://全选麦
                if (mMicData.size() < 0) {
                    return;
                }
                // Flips select-all, sets every seat's check to match, and sets the recipient count
                // to the list size or to 0. With 4 seats, turning it on gives mSendUserNum 4, so
                // the price becomes 4 × the unit price.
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
                setNeedPrice();
                break;
            case R.id.mTvCancel:
                dialogDismiss();
                break;
            case R.id.mTvSend://发送礼物
                sendGift();
                break;
            case R.id.mTvToRecharge:
                // Opens the recharge screen without closing the dialog; onResume refreshes the
                // balance when the user returns.
                mActivity.startActivity(new Intent(mActivity, HnRechargeCoinActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The popup is built once and then kept. resetType passes in the current count before each
     * showing. A choice updates mSendNum and the field, which also fires the text watcher, then
     * refreshes the price. The popup is placed above the anchor, offset by the measured height of
     * mLlPer.
     */
    private void showPopWindow(View v) {
        if (mNumPopWindow == null) {
            mNumPopWindow = new HnGiftSendNumPopWindow(getActivity(), mSendNum);
            mNumPopWindow.setOnItemClickListener(new HnGiftSendNumPopWindow.OnItemClickListener() {

                @Override
                public void itemClick(int numSend) {
                    mSendNum = numSend;
                    if (mTvSendNum != null) {
                        mTvSendNum.setText(numSend + "");
                    }
                    setNeedPrice();
                }
            });
        }
        mNumPopWindow.resetType(mSendNum);
        mNumPopWindow.showUp(v, mLlPer.getMeasuredHeight());
    }

    @Override
    public void requesting() {
        // Disables the send button while a request is running, so repeated taps cannot send twice.
        setSendButtonState(false);
    }

    @Override
    public void requestSuccess(String requestTag, String showDialogFlag, Object mObject) {
        // Handles only the "GiftSend" tag. It stores the new coin and score only when the response
        // includes them, redraws the balance, logs the gift id, notifies the optional listener,
        // shows a toast and closes the dialog.
        if ("GiftSend".equals(requestTag)) {
            // Reset first, then setSendButtonState(true) reads the count back from the text field.
            mSendNum = 1;
            setSendButtonState(true);
            HnSendGiftModel model = (HnSendGiftModel) mObject;
            if (!TextUtils.isEmpty(model.getD().getUser_coin())) {
                HnUserControl.getInstance().setUserCoin(model.getD().getUser_coin());// 设置当前余额
            }
            if (!TextUtils.isEmpty(model.getD().getUser_score())) {
                HnUserControl.getInstance().setUserScore(model.getD().getUser_score());
            }
            setUserCoin(HnUserControl.getInstance().getUserCoin());
            HnWriteLogSDCard.writeLog("赠送礼物成功", "giftId=" + model.getD().getGift_id(), null);
            if (mSendListener != null) {
                mSendListener.onSuccess(new HnGiftSendSucceccBean(model.getD().getGift_id(), model.getD().getGift_name(), model.getD().getGift_logo(),
                        model.getD().getGift_number(), model.getD().getRich_exp(), model.getD().getCharm_exp(), model.getD().getGift_source()));
            }
            HnToastUtils.showToastShort("表白发送成功");
            dialogDismiss();
        }
    }

    /**
     * Optional listener that is told about each successful send; the setter returns this so it can
     * be chained after newInstance.
     */
    private HnOnSendGiftListener mSendListener;

    public HnGiftWallDialog setOnSendGiftListener(HnOnSendGiftListener mSendListener) {
        this.mSendListener = mSendListener;
        return this;
    }


    @Override
    public void requestFail(String requestTag, int requestCode, String errorMsg) {
        if (getActivity() == null) {
            return;
        }
        if ("GiftSend".equals(requestTag)) {
            setSendButtonState(true);
            if (10027 == requestCode) {//余额不足
                toRecharge();
            } else {
                HnToastUtils.showBottomToast(errorMsg);
            }
            //余额刷新
            setUserCoin(HnUserControl.getInstance().getUserCoin());
        }
    }

    /**
     * 设置能否点击
     */
    private void setSendButtonState(boolean isEnable) {
        // When enabling, reloads mSendNum from the text field; if the text cannot be parsed, the
        // exception is ignored and the previous value is kept.
        if (getActivity() == null) {
            return;
        }
        if (mTvSend != null) {
            mTvSend.setEnabled(isEnable);
        }
        if (isEnable) {
            try {
                if (mTvSendNum != null) {
                    mSendNum = Long.parseLong(mTvSendNum.getText().toString());
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (sDialog == null || sDialog.getDialog() == null || !sDialog.getDialog().isShowing()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
                super.show(manager, "giftWall");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sDialog = null;
    }

    /**
     * Resets the recipient ids, select-all, seat list and both counts, which a reused instance
     * would otherwise carry over.
     */
    private void clearCacheData() {
        mSelectUserId.clear();
        mSelectAllMic = false;
        mMicData.clear();
        mSendNum = 1;
        mSendUserNum = 1;
    }

    /**
     * Dismisses through the shared reference while allowing state loss, so it does not throw after
     * the host has saved its state, and then clears that reference.
     */
    private void dialogDismiss() {
        if (getActivity() == null) {
            return;
        }
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果在金币不足去充值界面进行充值，那么要及时刷新账号金币
        setUserCoin(HnUserControl.getInstance().getUserCoin());
    }

}
