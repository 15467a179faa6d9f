package com.bellenor.pangdaxingqiu.room.fragment;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.coorchice.library.SuperTextView;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialogDismissLis.HnOnDialogDismissBean;
import com.hn.library.dialogDismissLis.HnOnDialogDismissListener;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.seldarel.model.HnRecommendRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicOperateDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicTimerDialog;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderBossApplyMicDialog;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderBossApplyOrDownDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.HnRedpacketAllManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.widget.HnBannerRecomRoomHolderView;
import java.util.List;

/**
 * Room screen fragment. Its synchronized methods all lock this instance, so the red-packet,
 * boss-seat and recommendation updates never interleave with each other.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.mHScrollRedpacket)
    HorizontalScrollView mHScrollRedpacket;
    @BindView(R.id.mTvRedpacketNum)
    SuperTextView mTvRedpacketNum;
    @BindView(R.id.mTvRedracketTime)
    TextView mTvRedracketTime;
    @BindView(R.id.mRlAllRedpacket)
    RelativeLayout mRlAllRedpacket;
    private HnRedpacketAllManager mRedpacketAllManager;
    private String mNowRedpacketAllRoomId;
    /**
     * 当前红包数据
     */
    private HnEnterRoomRedpacketBean.DataBean mRedpacketBean;
    private String mRoomId;
    private HnBaseMicSeatFragment mSeatFragment;
    private Handler mHandler;
    /**
     * 初始化登录房间的数据
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    /**
     * boss数据
     */
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;

    /**
     * Boss点击事件
     */
    private synchronized void clickBossSeat() {
        // Nothing happens without room data or when the wait-location check passes.
        if (mRoomBean == null || TtRoomConstans.isRoomWaitNormal(mRoomBean.getNew_wait_location())) {
            return;
        }
        // An occupied boss seat always opens that user's dialog, before the touch check below.
        if (mBossMessage.haveUser()) {
            showUserDialog(mBossMessage.getUser_id());
        } else {
            if (!showCanClickTouch()) {
                return;
            }
            // -1 from getMineSeatPosition leads to applying for the seat and 0 to operating it.
            // Any other position does nothing.
            if (-1 == getMineSeatPosition()) {
                // A seat whose open flag is "N" cannot be applied for.
                if ("N".equals(mBossMessage.getRoom_seat_open_flg())) {
                    return;
                }
                // The wait flag picks the dialog. When set, the apply dialog opens with false.
                // Otherwise the apply-or-down dialog opens with true.
                if (mRoomBean.getWait_flg()) {
                    HnRoomOrderBossApplyMicDialog.newInstance(mRoomId, false).setOnItemClickListener(new HnOnDialogDismissListener() {
                        @Override
                        public void onDismiss(HnOnDialogDismissBean dataBean) {
                            if (dataBean != null && mRoomBean != null) {
                                // The wait flag is stored first because the wait location is
                                // derived from it: "boss" when waiting, null otherwise.
                                mRoomBean.setWait_flg(dataBean.getMyWaitFlg());
                                mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                                // getWaitCount must be a decimal integer string or parseInt
                                // throws. The count is stored before setWaitBossMicNum so the
                                // refresh shows it.
                                mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(dataBean.getWaitCount()));
                                setWaitBossMicNum();
                            }
                        }
                    }).show(mActivity.getSupportFragmentManager(), "BossApply");
                } else {
                    HnRoomOrderBossApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
                        @Override
                        public void onDismiss(HnOnDialogDismissBean dataBean) {
                            if (dataBean != null && mRoomBean != null) {
                                // Same update order as the other dismiss callback: flag, then
                                // location, then count, then refresh.
                                mRoomBean.setWait_flg(dataBean.getMyWaitFlg());
                                mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                                mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(dataBean.getWaitCount()));
                                setWaitBossMicNum();
                            }
                        }
                    }).show(mActivity.getSupportFragmentManager(), "BossApply");
                }
            } else if (getMineSeatPosition() == 0) {
                //自己运营权限操作麦
                HnRoomMicOperateDialog.newInstance(
                        mBossMessage.getRoom_seat_open_flg(),
                        mRoomBean.getRoom_heart_stat_open_flg(),
                        mBossMessage.getRoom_seat_count_down_duration())
                        .setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                            @Override
                            public void onTimer(boolean isTimerState) {
                                //点击定时
                                if (isTimerState) {
                                    HnRoomMicTimerDialog.newInstance().setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                        @Override
                                        public void onClick(int position, String seconds) {
                                            //选择了定时，上传时间，开启状态
                                            onSetMicTimerState(mBossMessage.getRoom_seat_number(), seconds, "Y");
                                        }
                                    }).show(mActivity.getSupportFragmentManager(), "timer");
                                } else {
                                    //取消定时
                                    onSetMicTimerState(mBossMessage.getRoom_seat_number(), "0", "N");
                                }
                            }

                            @Override
                            public void onClearHeartbeat() {
                                //清空麦上心动值
                                CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void rightClick() {
                                        // The heartbeat value is cleared only after the right
                                        // button confirms. The left button does nothing.
                                        onSetMicHeartCoin(mBossMessage.getRoom_seat_number(), true);
                                    }

                                    @Override
                                    public void leftClick() {
                                    }
                                }).setContent(getString(R.string.sure_clear_mic_heartbeat)).showDialog();
                            }

                            @Override
                            public void onClick(boolean upMic, boolean isLocking) {
                                //点击上麦或锁麦
                                if (upMic) {
                                    if (isLocking) {
                                        //公屏锁麦
                                        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void rightClick() {
                                                // Locking asks for confirmation first. Unlocking
                                                // below is sent at once.
                                                onSetRoomMicLock("9", "Y");
                                            }

                                            @Override
                                            public void leftClick() {
                                            }
                                        }).setContent(HnUiUtils.getString(R.string.sure_open_this_mic_lock)).showDialog();
                                    } else {
                                        //公屏解锁麦
                                        onSetRoomMicLock("9", "N");
                                    }
                                } else {
                                    // Leaving the seat reuses the apply dialog with true, and
                                    // updates the wait state the same way on dismiss.
                                    HnRoomOrderBossApplyMicDialog.newInstance(mRoomId, true).setOnItemClickListener(new HnOnDialogDismissListener() {
                                        @Override
                                        public void onDismiss(HnOnDialogDismissBean dataBean) {
                                            if (dataBean != null && mRoomBean != null) {
                                                mRoomBean.setWait_flg(dataBean.getMyWaitFlg());
                                                mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                                                mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(dataBean.getWaitCount()));
                                                setWaitBossMicNum();
                                            }
                                        }
                                    }).show(mActivity.getSupportFragmentManager(), "BossApply");
                                }

                            }
                        })
                        .show(mActivity.getSupportFragmentManager(), "micOperate");
            }
        }
    }

    /**
     * 显示红包数据
     */
    private synchronized void setRedpacketData(HnEnterRoomRedpacketBean.DataBean redpacketBean) {
        // A room without the "Y" flag hides the strip and returns before storing the bean, so
        // mRedpacketBean keeps its earlier value. mRoomBean must be non-null here.
        if (!"Y".equals(mRoomBean.getRed_envelope_flg())) {
            mRlAllRedpacket.setVisibility(View.GONE);
            return;
        }
        mRedpacketBean = redpacketBean;
        // Shown only when the bean is non-null, reports a packet and the room count is nonzero.
        // Otherwise the strip is hidden.
        if (mRedpacketBean != null && mRedpacketBean.havaRedpacket() && mRoomBean.getRed_envelope().getDataCount() != 0) {
            mRlAllRedpacket.setVisibility(View.VISIBLE);
            mTvRedpacketNum.setText(mRoomBean.getRed_envelope().getRecpacketCount());
            // duraiont_time must be a decimal integer string in seconds, or parseInt throws
            // NumberFormatException.
            startRedpacketTimer(Integer.parseInt(mRedpacketBean.getDuraiont_time()));
        } else {
            mRlAllRedpacket.setVisibility(View.GONE);
        }
    }

    /**
     * 红包计时器
     */
    private CountDownTimer mRedpacketCountDownTimer;

    /**
     * 开始倒计时
     */
    private synchronized void startRedpacketTimer(int miles) {
        // An older timer is cancelled first so two timers never write the same text view, even
        // when the new duration is zero.
        if (mRedpacketCountDownTimer != null) {
            mRedpacketCountDownTimer.cancel();
        }
        if (miles > 0) {
            // Both arguments are milliseconds: miles is in seconds and ticks come every 1000 ms,
            // so "180" runs 180000 ms. The product is int arithmetic, so miles must stay at or
            // below 2147483 to fit.
            mRedpacketCountDownTimer = new CountDownTimer(miles * 1000, 1000) {//总时长,每隔多少毫秒执行一次
                @Override
                public void onTick(long millisUntilFinished) {
                    // Callbacks can arrive after the activity or view is gone. They are skipped
                    // then, leaving the residue time as last set.
                    if (mActivity == null || mTvRedracketTime == null) {
                        return;
                    }
                    // Milliseconds are truncated to whole seconds, e.g. 179500 becomes 179.
                    mTvRedracketTime.setText(HnDateUtils.getMinute(millisUntilFinished / 1000));
                    if (mRedpacketBean != null) {
                        mRedpacketBean.setResidueTime((int) (millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    if (mActivity == null || mTvRedracketTime == null) {
                        return;
                    }
                    mTvRedracketTime.setText("");
                    if (mRedpacketBean != null) {
                        mRedpacketBean.setResidueTime(0);
                    }
                }
            };
            mRedpacketCountDownTimer.start();
        } else {
            if (mTvRedracketTime != null) {
                mTvRedracketTime.setText("");
            }
            if (mRedpacketBean != null) {
                mRedpacketBean.setResidueTime(0);
            }
        }

    }

    /**
     * 添加全房间红包
     */
    private synchronized void setAllRedpacketMsg(HnRoomImMsgEntity mHnRoomIMMsgBean) {
        // "all" packets for this room raise the room count. "all" packets from another room go to
        // the scrolling strip instead.
        if ("all".equals(mHnRoomIMMsgBean.getData().getGet_type())) {//全房间红包
            if (mRoomId.equals(mHnRoomIMMsgBean.getData().getRoom_id())) {
                mRoomBean.getRed_envelope().setDataCount((mRoomBean.getRed_envelope().getDataCount() + 1));
                if (mRedpacketBean == null) {
                    mRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                }
                // Only the first packet fills the bean, with a fixed 180 s duration, and starts
                // the display and timer. Later ones just refresh the count text.
                if (!mRedpacketBean.havaRedpacket()) {
                    mRedpacketBean.setRoom_id(mHnRoomIMMsgBean.getData().getRoom_id());
                    mRedpacketBean.setContent(mHnRoomIMMsgBean.getData().getContent());
                    mRedpacketBean.setDuraiont_time("180");
                    mRedpacketBean.setGet_type(mHnRoomIMMsgBean.getData().getGet_type());
                    mRedpacketBean.setUser_id(mHnRoomIMMsgBean.getData().getFuser().getUser_id());
                    mRedpacketBean.setUser_avatar(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar());
                    mRedpacketBean.setUser_nickname(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname());
                    mRedpacketBean.setT_id(mHnRoomIMMsgBean.getData().getT_id());
                    setRedpacketData(mRedpacketBean);
                } else {
                    mTvRedpacketNum.setText(mRoomBean.getRed_envelope().getRecpacketCount());
                }
                // Both branches post the same chat item. Only the source of the agent category
                // differs: the sender's, when it is non-empty, or else the message's own.
                if (mHnRoomIMMsgBean.getData().getFuser() != null && !TextUtils.isEmpty(mHnRoomIMMsgBean.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(15)
                            .setContent(mHnRoomIMMsgBean.getData().getContent())
                            .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                            .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                            .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                            .setUserSex(mHnRoomIMMsgBean.getData().getFuser().getUser_gender())
                            .setUserType(mHnRoomIMMsgBean.getData().getUser_role_flg())
                            .setUserShowNew(mHnRoomIMMsgBean.getData().getFuser().getUserShowNew())
                            .setGuardType(mHnRoomIMMsgBean.getData().getUser_radio_guard_top_flg())
                            .setUserRichLv(mHnRoomIMMsgBean.getData().getFuser().getUser_rich_level())
                            .setUserNumber(mHnRoomIMMsgBean.getData().getFuser().getUser_number())
                            .setUserCharmLv(mHnRoomIMMsgBean.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(mHnRoomIMMsgBean.getData().getFuser().getUser_nobility_source())
                            .setRoomId(mHnRoomIMMsgBean.getData().getRoom_id())
                            .setUser_agent_category(mHnRoomIMMsgBean.getData().getFuser().getUser_agent_category())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(15)
                            .setContent(mHnRoomIMMsgBean.getData().getContent())
                            .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                            .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                            .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                            .setUserSex(mHnRoomIMMsgBean.getData().getFuser().getUser_gender())
                            .setUserType(mHnRoomIMMsgBean.getData().getUser_role_flg())
                            .setUserShowNew(mHnRoomIMMsgBean.getData().getFuser().getUserShowNew())
                            .setGuardType(mHnRoomIMMsgBean.getData().getUser_radio_guard_top_flg())
                            .setUserRichLv(mHnRoomIMMsgBean.getData().getFuser().getUser_rich_level())
                            .setUserNumber(mHnRoomIMMsgBean.getData().getFuser().getUser_number())
                            .setUserCharmLv(mHnRoomIMMsgBean.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(mHnRoomIMMsgBean.getData().getFuser().getUser_nobility_source())
                            .setRoomId(mHnRoomIMMsgBean.getData().getRoom_id())
                            .setUser_agent_category(mHnRoomIMMsgBean.getData().getUser_agent_category())
                            .build(), null);
                }
            } else {
                // Keeps the id of the latest packet from another room.
                mNowRedpacketAllRoomId = mHnRoomIMMsgBean.getData().getT_id();
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(16)
                        .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                        .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                        .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                        .setRoomId(mHnRoomIMMsgBean.getData().getRoom_id())
                        .setRoomName(mHnRoomIMMsgBean.getData().getRoom_name())
                        .build(), null);
                // The strip manager is created on the first packet from another room and reused
                // after that.
                if (mRedpacketAllManager == null) {
                    mRedpacketAllManager = new HnRedpacketAllManager(mHScrollRedpacket, mActivity);
                }
                mRedpacketAllManager.addData(mHnRoomIMMsgBean.getData());
            }
        } else {//房间红包
            // Plain room packets for any other room are ignored.
            if (mRoomId.equals(mHnRoomIMMsgBean.getData().getRoom_id())) {
                if (mHnRoomIMMsgBean.getData().getFuser() != null && !TextUtils.isEmpty(mHnRoomIMMsgBean.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(13)
                            .setContent(mHnRoomIMMsgBean.getData().getContent())
                            .setRepacketId(mHnRoomIMMsgBean.getData().getT_id())
                            .setRepacketType("openCan")
                            .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                            .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                            .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                            .setUserSex(mHnRoomIMMsgBean.getData().getFuser().getUser_gender())
                            .setUserRichLv(mHnRoomIMMsgBean.getData().getFuser().getUser_rich_level())
                            .setUserType(mHnRoomIMMsgBean.getData().getUser_role_flg())
                            .setUserShowNew(mHnRoomIMMsgBean.getData().getFuser().getUserShowNew())
                            .setGuardType(mHnRoomIMMsgBean.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(mHnRoomIMMsgBean.getData().getFuser().getUser_number())
                            .setUserCharmLv(mHnRoomIMMsgBean.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(mHnRoomIMMsgBean.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(mHnRoomIMMsgBean.getData().getFuser().getUser_agent_category())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(13)
                            .setContent(mHnRoomIMMsgBean.getData().getContent())
                            .setRepacketId(mHnRoomIMMsgBean.getData().getT_id())
                            .setRepacketType("openCan")
                            .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                            .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                            .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                            .setUserSex(mHnRoomIMMsgBean.getData().getFuser().getUser_gender())
                            .setUserRichLv(mHnRoomIMMsgBean.getData().getFuser().getUser_rich_level())
                            .setUserType(mHnRoomIMMsgBean.getData().getUser_role_flg())
                            .setUserShowNew(mHnRoomIMMsgBean.getData().getFuser().getUserShowNew())
                            .setGuardType(mHnRoomIMMsgBean.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(mHnRoomIMMsgBean.getData().getFuser().getUser_number())
                            .setUserCharmLv(mHnRoomIMMsgBean.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(mHnRoomIMMsgBean.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(mHnRoomIMMsgBean.getData().getUser_agent_category())
                            .build(), null);
                }
            }
        }
    }

    /**
     * 推荐房间气泡
     */
    private TransformersTip mRecommendRoomPop;
    /**
     * 上次请求推荐房间的时间
     */
    private long mRecommendRoomTime;
    /**
     * banner 推荐房间数据
     */
    private List<HnRecommendRoomModel.DBean.ListBean> mBannerRecommRoomData;

    /**
     * 推荐房间
     */
    private synchronized void showRecommendRoomPop(View anchor, boolean atBottom) {
        // The previous pop is dismissed and its banner stopped before anything else, so an empty
        // list still closes the old pop before returning.
        dismissRecommendRoomTip();
        if (mBannerRecommRoomData.size() < 1) {
            return;
        }
        // Drops any pending message with this code before a new one is posted below, so only the
        // newest pop has a delayed message waiting.
        mHandler.removeMessages(65573);
        // The banner is set up inside initView, so the room list must be filled before show() is
        // called.
        mRecommendRoomPop = new TransformersTip(anchor, R.layout.pop_recommend_room) {
            public ConvenientBanner mBannerRoom;

            @Override
            protected void initView(View contentView) {
                mBannerRoom = contentView.findViewById(R.id.mBannerRoom);
                setRecommendRoomBanner(mBannerRoom);
            }
        }
                .setBgColor(Color.parseColor("#ffffffff"))//设置气泡背景色
                .setArrowHeightDp(6)//箭头高度，不为0才有效
                .setRadiusDp(6)  //气泡角圆角
                .setTipGravity(atBottom ? 80 : 272)//主要是通过这个来标记气泡是显示在左边还是右边
                .setTipOffsetXDp(atBottom ? -10 : 10)//气泡x方向偏移量
                .setTipOffsetYDp(0)//气泡y方向偏移量
                .setArrowOffsetXDp(atBottom ? 32 : -32)//箭头x方向偏移量，不为0才有效
                .setArrowOffsetYDp(0)//箭头y方向偏移量，不为0才有效
                .setArrowGravity(atBottom ? 65 : 257)//箭头在气泡的方位，不为None，并且箭头高度不为0才有效
                .setShadowSizeDp(6)//阴影尺寸设置，建议和气泡圆角大小一致
                .setBackgroundDimEnabled(false)//设置透明当前弹窗背景色
                .setDismissOnTouchOutside(true)//是否可以点击外部消失
                .show();

        // Delay before the same message code fires, picked from the banner size: 1 item gives 4000
        // ms, 2 to 14 items give (n + 1) * 2000 (3 items give 8000, 14 give 30000), and 15 or more
        // give 28000.
        mHandler.sendEmptyMessageDelayed(65573,
                mBannerRecommRoomData.size() == 1 ? 4000 :
                        (mBannerRecommRoomData.size() * 2000 >= 30000 ? 28000 :
                                ((mBannerRecommRoomData.size() + 1) * 2000)));
    }

    private void dismissRecommendRoomTip() {
        // Every exception while closing is swallowed. Clearing the field afterwards makes a
        // repeated call a no-op.
        try {
            if (mRecommendRoomPop != null) {
                ConvenientBanner banner = mRecommendRoomPop.getContentView().findViewById(R.id.mBannerRoom);
                banner.stopTurning();
                mRecommendRoomPop.dismissTip();
                mRecommendRoomPop = null;
            }
        } catch (Exception e) {

        }
    }

    private synchronized void setRecommendRoomBanner(ConvenientBanner banner) {
        // With fewer than 2 rooms the banner does not auto-turn, since there is nothing to page
        // to.
        if (mBannerRecommRoomData.size() < 2) {
            banner.stopTurning();
        } else {
            banner.startTurning();
        }
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public HnBannerRecomRoomHolderView createHolder(View itemView) {
                return new HnBannerRecomRoomHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_layout_recommend_room;
            }
        }, mBannerRecommRoomData).setOnItemClickListener(position -> {
            // The check runs at tap time against the same list given to setPages, so an
            // out-of-range position never reaches get().
            if (getActivity() == null || position >= mBannerRecommRoomData.size()) {
                return;
            }
            // No navigation when the current room id is empty or the tapped room is the one
            // already open.
            if (TextUtils.isEmpty(mRoomId) || mRoomId.equals(mBannerRecommRoomData.get(position).getRoom_id())) {
                return;
            }
            HnRoomEnterActivity.luncher(mActivity, mBannerRecommRoomData.get(position).getRoom_id(), false, "", "");
        });
    }

    /**
     * Throttled lookup. It runs only while the fragment is visible, the room flag is "Y", more
     * than 30000 ms have passed since the last request, and a seat fragment exists.
     */
    private void getRecommendRoomUserId(String userId) {
        if (!isVisibleToUser) {
            return;
        }
        if (mRoomBean != null && ("Y".equals(mRoomBean.getTop_recommend_room_flg())) &&
                System.currentTimeMillis() - mRecommendRoomTime > 30000 && mSeatFragment != null) {
            // The timestamp is stored before the lookup, so a null event still uses up the 30 s
            // window.
            mRecommendRoomTime = System.currentTimeMillis();
            HnRecomRoomViewEvent mRecomRoomViewEvent = mSeatFragment.getRoomUserMicId(userId);
            if (mRecomRoomViewEvent != null) {
                getRecommendRoom(mRecomRoomViewEvent);
            }
        }
    }


}
