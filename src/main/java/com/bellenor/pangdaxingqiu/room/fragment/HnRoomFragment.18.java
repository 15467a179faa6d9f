package com.bellenor.pangdaxingqiu.room.fragment;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialogDismissLis.HnOnDialogDismissBean;
import com.hn.library.dialogDismissLis.HnOnDialogDismissListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderBossApplyMicDialog;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderBossApplyOrDownDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnOrderMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import pl.droidsonroids.gif.GifImageView;

/**
 * Fragment for a room screen that drives the boss seat: avatar, frame, speaking halo, mic state,
 * countdown, the order queue count and the order cancel, complete and edit actions.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    private String mRoomId;
    private TtEnterRoomMessageModel.DBean mRoomBean;

    private HnRoomBiz mRoomBiz;
    private HnBaseMicSeatFragment mSeatFragment;
    private Handler mHandler;

    private boolean MINE_MIC_OPEN;
    /**
     * Set only in setBossMessage, and only when the seated boss is the current user: true when the
     * seat's voice flag is "Y".
     */
    private boolean MINE_MIC_SERVER_OPEN;

    @BindView(R.id.mIvBossHeadWear)
    HnHeadWearContainerView mIvBossHeadWear;
    @BindView(R.id.mIvBossHead)
    FrescoImageView mIvBossHead;
    @BindView(R.id.mSVGABossSpeak)
    SVGAImageView mSVGABossSpeak;
    @BindView(R.id.mSVGASpeak)
    SVGAImageView mSVGASpeak;
    @BindView(R.id.mIvBossMicEmoji)
    GifImageView mIvBossMicEmoji;
    @BindView(R.id.mIvBossCloseMic)
    ImageView mIvBossCloseMic;
    @BindView(R.id.mTvBossMicName)
    TextView mTvBossMicName;
    @BindView(R.id.mTvBossUserNum)
    TextView mTvBossUserNum;
    @BindView(R.id.mTvBossTimeCount)
    TextView mTvBossTimeCount;
    @BindView(R.id.mIvBossNeed)
    TextView mIvBossNeed;
    @BindView(R.id.mRlBossSeat)
    RelativeLayout mRlBossSeat;
    @BindView(R.id.mTvBossType)
    SuperTextView mTvBossType;
    @BindView(R.id.mTvGoBossMic)
    TextView mTvGoBossMic;
    @BindView(R.id.mRlGoMic)
    LinearLayout mRlGoMic;
    @BindView(R.id.mRlBossOrder)
    LinearLayout mRlBossOrder;
    @BindView(R.id.view123456)
    View view123;


    private CountDownTimer mBossCountDownTimer;//老板计数器

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;//保存老板消息
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;

    //设置老板信息
    private synchronized void setBossMessage(TtEnterRoomMessageModel.DBean.RoomSeatBean message) {
        if (!isOrderOrCircle()) {
            view123.setVisibility(View.VISIBLE);
            mRlBossSeat.setVisibility(View.GONE);
            return;
        } else {
            view123.setVisibility(View.GONE);
            mRlBossSeat.setVisibility(View.VISIBLE);
        }
        // A null message becomes a placeholder with user id "0", so the code below always works on
        // a non-null object.
        if (null == message) {
            message = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
            message.setUser_id("0");
        }
        mBossMessage = message;
        if (mActivity != null && mIvBossHead != null) {
            if (!mBossMessage.haveUser()) {
                // For an empty seat, the open flag "N" picks the not-open icon; any other value,
                // including null, picks the waiting icon.
                if (mBossMessage != null && !"N".equals(mBossMessage.getRoom_seat_open_flg())) {
                    FrescoExtKt.setControllerDefRes(mIvBossHead, R.drawable.icon_room_mic_user_end);
                } else {
                    FrescoExtKt.setControllerDefRes(mIvBossHead, R.drawable.icon_room_no_open_mic_end);
                }
                mTvBossMicName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
                mTvBossMicName.setText("\u7b49\u5f85\u4e0a\u9ea6");
                mIvBossMicEmoji.setVisibility(View.GONE);
                // These lists are cleared on the stored object itself, so emoji and magic effects
                // do not carry over.
                mBossMessage.getEmojiEmojiIds().clear();
                mBossMessage.getMagicalUrls().clear();
                mIvBossHeadWear.setVisibility(View.GONE);
                mIvBossCloseMic.setVisibility(View.GONE);
                mTvBossType.setVisibility(View.VISIBLE);
                mSVGABossSpeak.setVisibility(View.GONE);
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
                mSVGASpeak.clear();
                FrescoExtKt.clearCacheUrl(mIvBossHead);
                mIvBossHeadWear.clearFrescoCacheUrl();
            } else {
                FrescoExtKt.setControllerRoomHead(mIvBossHead, mBossMessage.getUser_avatar());
                if ("Y".equals(mBossMessage.getIs_last_month_super_user())) {
                    mTvBossMicName.setTextColor(ContextCompat.getColor(mActivity, R.color.super_rich_in_room));
                } else {
                    mTvBossMicName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
                }
                mTvBossMicName.setText(mBossMessage.getUser_nickname());
                setSvgaSpeakHalo(mSVGABossSpeak, mBossMessage.getUser_sound_wave_source(), true);
                mSVGABossSpeak.setVisibility(View.VISIBLE);
                mTvBossType.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mBossMessage.getUser_frame_source())
                        || !TextUtils.isEmpty(mBossMessage.getUser_avatar_frame_svga())) {
                    mIvBossHeadWear.setVisibility(View.VISIBLE);
                    mIvBossHeadWear.loadUrl(mBossMessage.getUser_frame_source(),
                            mBossMessage.getUser_avatar_frame_svga());
                } else {
                    mIvBossHeadWear.setVisibility(View.GONE);
                    mIvBossHeadWear.clearFrescoCacheUrl();
                }
                // Only when the current user holds the seat: a server flag other than "Y" forces
                // the local mic state closed, while "Y" keeps MINE_MIC_OPEN.
                if (HnUserControl.getInstance().isMe(mBossMessage.getUser_id())) {
                    if ("Y".equals(mBossMessage.getRoom_seat_voice_flg())) {
                        MINE_MIC_SERVER_OPEN = true;
                        setUpMicSeat(9, MINE_MIC_OPEN, false);
                    } else {
                        MINE_MIC_SERVER_OPEN = false;
                        setUpMicSeat(9, false, false);
                    }
                }
                // The closed-mic icon shows when the voice flag is not "Y". With "Y" it shows only
                // for the current user when the saved ROOM_SAVE_NOW_MIC_OPEN preference is false.
                if ("Y".equals(mBossMessage.getRoom_seat_voice_flg())) {
                    if (HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false)
                            || !HnUserControl.getInstance().isMe(mBossMessage.getUser_id())) {
                        mIvBossCloseMic.setVisibility(View.GONE);
                    } else {
                        mIvBossCloseMic.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvBossCloseMic.setVisibility(View.VISIBLE);
                }
            }
            // Runs for both the empty and the occupied seat, so the order row, queue count and
            // countdown always match the new message.
            setBossOrderShow();
            setWaitBossMicNum();
            startBossTimer();
        }
    }

    private synchronized void setWaitBossMicNum() {
        if (mRoomBean == null || mRlBossOrder == null
                || mActivity == null) {
            return;
        }
        // The order row exists only for the "order" category and is hidden for all others.
        if (!"order".equals(mRoomBean.getRoom_category())) {
            mRlBossOrder.setVisibility(View.GONE);
            return;
        }
        mRlBossOrder.setVisibility(View.VISIBLE);
        mTvGoBossMic.setText("\u70b9\u5355");
        // Position 0 is checked before the boss-wait state and before 9, so it always shows the
        // boss wait count.
        if (getMineSeatPosition() == 0) {
            mTvBossUserNum.setText(mRoomBean.getNew_room_seat_wait_count().getBossWaitNum());
            mTvBossUserNum.setVisibility(View.VISIBLE);
        } else if (TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
            mTvBossUserNum.setVisibility(View.VISIBLE);
            mTvBossUserNum.setText(mRoomBean.getNew_room_seat_wait_count().getBossWaitNum());
        } else if (getMineSeatPosition() == 9) {
            mTvBossUserNum.setVisibility(View.GONE);
            mTvGoBossMic.setText("\u4e0b\u9ea6");
        } else {
            mTvBossUserNum.setVisibility(View.GONE);
        }
        if (mRlGoMic != null) {
            // Seat 9 hides the go-to-mic row; every other position shows it.
            if (9 == getMineSeatPosition()) {
                //是老板麦位
                mRlGoMic.setVisibility(View.GONE);
            } else {
                mRlGoMic.setVisibility(View.VISIBLE);
            }
        }
    }

    public synchronized void setBossOrderShow() {
        if (mIvBossNeed == null || mSeatFragment == null) {
            return;
        }
        // Skill port is on while there is no order with an id and off once one exists; other
        // categories are left untouched.
        if (mRoomBean != null && "order".equals(mRoomBean.getRoom_category())) {
            if (mOrderBean == null || !mOrderBean.haveId()) {
                if (mSeatFragment instanceof HnOrderMicSeatFragment) {
                    ((HnOrderMicSeatFragment) mSeatFragment).setOrderSkillPort(true);
                }
            } else {
                if (mSeatFragment instanceof HnOrderMicSeatFragment) {
                    ((HnOrderMicSeatFragment) mSeatFragment).setOrderSkillPort(false);
                }
            }
        }
    }

    public void orderCancel() {
        if (mActivity == null) {
            return;
        }
        // Without an order id there is nothing to act on, so no dialog is shown.
        if (mOrderBean == null || !mOrderBean.haveId()) {
            return;
        }
        CommDialog.newInstance(mActivity)
                .setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
                // mOrderBean is read at click time, so the id sent is the one current when the
                // dialog is confirmed.
                mRoomBiz.changeOrderState(mRoomId, mOrderBean.getId(), "cancel");
            }

            @Override
            public void leftClick() {

            }
        })
                .setContent("\u786e\u8ba4\u53d6\u6d88\u6d3e\u5355?")
                .showDialog();
    }

    public void orderComplete() {
        if (mActivity == null) {
            return;
        }
        if (mOrderBean == null || !mOrderBean.haveId()) {
            return;
        }
        CommDialog.newInstance(mActivity)
                .setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
                mRoomBiz.changeOrderState(mRoomId, mOrderBean.getId(), "over");
            }

            @Override
            public void leftClick() {

            }
        })
                .setContent("\u786e\u8ba4\u5b8c\u6210\u6d3e\u5355?")
                .showDialog();
    }

    public void orderEdit() {
        // Fetches the skill list only when an order with an id exists.
        if (mRoomBiz != null && mOrderBean != null && mOrderBean.haveId()) {
            mRoomBiz.getOrderSkillList();
        }
    }

    private synchronized void showBossOrderMessage() {
        if (mOrderBean == null || !mOrderBean.haveId()) {
            return;
        }
        if (mSeatFragment == null) {
            return;
        }
        if (mSeatFragment instanceof HnOrderMicSeatFragment) {
            ((HnOrderMicSeatFragment) mSeatFragment).setBossNeedInfo(mOrderBean);
        }
    }

    private synchronized void startBossTimer() {
        // Cancel first so at most one countdown runs and an old one cannot write into the new
        // message.
        if (mBossCountDownTimer != null) {
            mBossCountDownTimer.cancel();
        }
        if (mBossMessage != null && mBossMessage.getRoom_seat_count_down_duration() > 0) {
            // Duration is in seconds with one tick per second; 30 gives a 30000 ms timer, and a
            // tick with 12400 ms left writes 12 and shows "12s".
            mBossCountDownTimer = new CountDownTimer(mBossMessage.getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mActivity != null && !mActivity.isFinishing() && mTvBossTimeCount != null) {
                        if (mBossMessage == null) {
                            mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        // Each tick writes the remaining seconds back into the message, so it
                        // holds the time left. The else branch runs once that stored value is 0,
                        // for example after a tick with under 1000 ms left or when the message was
                        // replaced.
                        if (mBossMessage.getRoom_seat_count_down_duration() > 0) {
                            if (mTvBossTimeCount.getVisibility() != View.VISIBLE) {
                                mTvBossTimeCount.setVisibility(View.VISIBLE);
                            }
                            mBossMessage.setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                            mTvBossTimeCount.setText(millisUntilFinished / 1000 + "s");
                        } else {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(65572);
                            }
                            mBossMessage.setRoom_seat_count_down_duration(0);
                            if (mTvBossTimeCount != null) {
                                mTvBossTimeCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Zeroing the stored duration keeps a later startBossTimer on the same message
                    // from starting again.
                    if (mBossMessage != null) {
                        mBossMessage.setRoom_seat_count_down_duration(0);
                    }
                    if (mTvBossTimeCount != null) {
                        mTvBossTimeCount.setVisibility(View.GONE);
                    }
                }
            };
            mBossCountDownTimer.start();
        } else {
            if (mBossMessage != null) {
                mBossMessage.setRoom_seat_count_down_duration(0);
            }
            mTvBossTimeCount.setVisibility(View.GONE);
        }
    }

    //用户点击了申请老板的位置
    public synchronized void clickBossApply() {
        // Ignored without room data or while the user waits in the normal queue.
        if (mRoomBean == null || TtRoomConstans.isRoomWaitNormal(mRoomBean.getNew_wait_location())) {
            return;
        }
        // Position -1 opens one of two dialogs, chosen by the wait flag. Position 0 always opens
        // the apply dialog in its other mode.
        if (-1 == getMineSeatPosition()) {
            //选择申请老板的模式
            if (mRoomBean.getWait_flg()) {
                HnRoomOrderBossApplyMicDialog.newInstance(mRoomId, false).setOnItemClickListener(new HnOnDialogDismissListener() {
                    @Override
                    public void onDismiss(HnOnDialogDismissBean bean) {
                        if (bean != null && mRoomBean != null) {
                            // Each dismiss copies the wait flag back, sets the wait location to
                            // "boss" or null, and stores the boss count. getWaitCount must be a
                            // decimal integer string, or parseInt throws NumberFormatException.
                            mRoomBean.setWait_flg(bean.getMyWaitFlg());
                            mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                            mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(bean.getWaitCount()));
                            setWaitBossMicNum();
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "BossApply");
            } else {
                HnRoomOrderBossApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
                    @Override
                    public void onDismiss(HnOnDialogDismissBean bean) {
                        if (bean != null && mRoomBean != null) {
                            mRoomBean.setWait_flg(bean.getMyWaitFlg());
                            mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                            mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(bean.getWaitCount()));
                            setWaitBossMicNum();
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "BossApply");
            }
        } else if (0 == getMineSeatPosition()) {
            HnRoomOrderBossApplyMicDialog.newInstance(mRoomId, true).setOnItemClickListener(new HnOnDialogDismissListener() {
                @Override
                public void onDismiss(HnOnDialogDismissBean bean) {
                    if (bean != null && mRoomBean != null) {
                        mRoomBean.setWait_flg(bean.getMyWaitFlg());
                        mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                        mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(bean.getWaitCount()));
                        setWaitBossMicNum();
                    }
                }
            }).show(mActivity.getSupportFragmentManager(), "BossApply");
        } else if (getMineMicSeatPosition() == 9) {
            //我在老板麦位,选择下麦
            HnRoomOrderBossApplyOrDownDialog.newInstance(mRoomId, false).setOnDismissListener(new HnOnDialogDismissListener() {
                @Override
                public void onDismiss(HnOnDialogDismissBean bean) {
                    if (bean != null && mRoomBean != null) {
                        mRoomBean.setWait_flg(bean.getMyWaitFlg());
                        // This path updates the wait flag and location but leaves the boss wait
                        // count as it was.
                        mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                        setWaitBossMicNum();
                    }
                }
            }).show(mActivity.getSupportFragmentManager(), "BossApply");
        }
    }
}
