package com.bellenor.pangdaxingqiu.room.fragment;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.roundbutton.RoundButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnOrderMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import pl.droidsonroids.gif.GifImageView;

public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.mIvHost)
    FrescoImageView mIvHost;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvShareMusic)
    TextView mIvShareMusic;
    @BindView(R.id.mTvHostHeart)
    TextView mTvHostHeart;
    @BindView(R.id.mTvHostTimeCount)
    TextView mTvHostTimeCount;
    @BindView(R.id.mTvHostType)
    SuperTextView mTvHostType;
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;

    @BindView(R.id.mTvGoMicUserNum)
    TextView mTvGoMicUserNum;
    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;

    @BindView(R.id.mSVGASpeak)
    SVGAImageView mSVGASpeak;
    @BindView(R.id.mIvMicHostEmoji)
    GifImageView mIvMicHostEmoji;

    @BindView(R.id.mTvGoMic)
    TextView mTvGoMic;
    @BindView(R.id.mRlGoMic)
    LinearLayout mRlGoMic;
    @BindView(R.id.mRlBossOrder)
    LinearLayout mRlBossOrder;

    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    private HnBaseMicSeatFragment mSeatFragment;
    private boolean mMsgAllowScrolling;
    private Handler mHandler;

    private int mRecyclerMsgNewNum;


    /**
     * 新增公聊数据
     */
    private synchronized void addPublicChatData(List<HnRoomPublicChatBean> chatBeans) {
        if (chatBeans == null || chatBeans.size() == 0) {
            return;
        }

        if (mPublicChatAdapter == null) {
            return;
        }

        // Trims only one oldest entry per call once more than 80 items are held. For example, at
        // 81 items, adding a batch of 3 leaves 83.
        if (mPublicChatAdapter != null && mPublicChatAdapter.getDefItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }

        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId(mRoomId);
            mPublicChatAdapter.addData(chatBeans);
        }

        // While the user has scrolled away, the list keeps its position and the unread count
        // builds up on the hint button. For example, batches of 2 then 3 show "5条新消息". Otherwise
        // the hint is reset and the list may scroll to the bottom.
        if (mRecyclerMsgScroll) {
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);

                mRecyclerMsgNewNum = mRecyclerMsgNewNum + chatBeans.size();
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }
        } else {
            setNewMsgGone(false);
        }


        // Posted only after the adapter holds the batch, and subscribers receive the same list
        // object that was added.
        EventBus.getDefault().post(chatBeans);
    }

    /**
     * Clears the unread counter and the scroll flag and hides the hint. It scrolls to the last
     * item only on first join, when mMsgAllowScrolling is set, or when the caller passes true.
     */
    private void setNewMsgGone(boolean allowScrolling) {

        mRecyclerMsgNewNum = 0;
        mRecyclerMsgScroll = false;
        if (mRbHintNewMsg != null) {
            mRbHintNewMsg.setVisibility(View.GONE);
        }
        if (mRecyclerMsg == null) {
            return;
        }
        if (isFirstJoin || mMsgAllowScrolling || allowScrolling) {
            // An empty list is skipped because the target position would be -1.
            if (!mPublicChatAdapter.getData().isEmpty()) {
                mRecyclerMsg.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
            }
        }
    }

    /**
     * 设置麦位数据
     */
    private synchronized void setSeatData() {

        List<HnMicSeatVacancy> vacancies = new ArrayList<>();
        // Runs before the null check, so it happens even when there is no seat data.
        setRoomMineMicVisibility(false);
        if (mRoomBean == null || mRoomBean.getRoom_seat() == null) {
            return;
        }
        for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
            // In "circle" rooms no seat becomes a vacancy; in other rooms seats "0" and "9" are
            // left out.
            if (!"circle".equals(mRoomBean.getRoom_category()) && !"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()) && !"9".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                vacancies.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
            }
            // For the seat held by the current user, the seat number is recorded and the server
            // voice flag "Y" is mirrored into MINE_MIC_SERVER_OPEN. The seat number must be a
            // numeric string, otherwise parsing throws NumberFormatException.
            if (HnUserControl.getInstance().isMe(mRoomBean.getRoom_seat().get(i).getUser_id())) {
                setMineSeatPostion(new Integer(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()));
                if ("Y".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_voice_flg())) {
                    MINE_MIC_SERVER_OPEN = true;
                    setUpMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()), true, false);
                } else {
                    MINE_MIC_SERVER_OPEN = false;
                    setUpMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()), false, false);
                }
            }
        }
        // The list is passed even when empty, so the seat fragment can show no vacancies.
        if (mSeatFragment != null) {
            mSeatFragment.seatMicSeatDate(vacancies);
        }
    }

    private void setRoomMessage() {
        if (mActivity == null || mRoomBean == null) {
            return;
        }
        //设置轮播公告
        updataMarqueeData();
    }

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;

    /**
     * 设置房主信息
     */
    private synchronized void setHostMessage(TtEnterRoomMessageModel.DBean.RoomSeatBean hostMessage) {
        setHostMessage(hostMessage, false);
    }

    /**
     * 设置房主信息，anchor 为 true 且本人是房主时同步开麦状态
     */
    private synchronized void setHostMessage(TtEnterRoomMessageModel.DBean.RoomSeatBean hostMessage, boolean anchor) {
        // Stored before the view checks, so the timer and heart code read the latest host data
        // even when views are not bound.
        this.mHostMessage = hostMessage;
        if (mActivity == null || mIvHost == null) {
            return;
        }
        // A user id of "0" is treated as an empty host seat.
        if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id())) {
            FrescoExtKt.setControllerRoomHead(mIvHost, mHostMessage.getUser_avatar());
            if ("Y".equals(mHostMessage.getIs_last_month_super_user())) {
                mTvName.setTextColor(ContextCompat.getColor(mActivity, R.color.super_rich_in_room));
            } else {
                mTvName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
            }
            mTvName.setText(mHostMessage.getUser_nickname());
            mSVGASpeak.setVisibility(View.VISIBLE);
            mTvHostType.setVisibility(View.GONE);
            setSvgaSpeakHalo(mSVGASpeak, mHostMessage.getUser_sound_wave_source(), true);

            if (TextUtils.isEmpty(mHostMessage.getUser_frame_source()) && TextUtils.isEmpty(mHostMessage.getUser_avatar_frame_svga())) {
                mIvHeadWear.setVisibility(View.GONE);
                mIvHeadWear.clearFrescoCacheUrl();
            } else {
                mIvHeadWear.setVisibility(View.VISIBLE);
                mIvHeadWear.loadUrl(mHostMessage.getUser_frame_source(),
                        CommonUtil.getCompleteUserAvatarFrameSvga(mHostMessage.getUser_avatar_frame_svga()));
            }

            // Only when anchor is true and the host is the current user. On first join the mic is
            // forced open; on re-entry the last local MINE_MIC_OPEN state is restored.
            if (HnUserControl.getInstance().isMe(mHostMessage.getUser_id()) && anchor) {
                MINE_MIC_SERVER_OPEN = true;
                if (isFirstJoin) {
                    //第一次进来房主开麦
                    setMineMicOpen(true);
                    setUpMicSeat(0, true, false);
                } else {
                    //重进房间需要拿上一次的数据 不能暴力开麦!
                    setMineMicOpen(MINE_MIC_OPEN);
                    setUpMicSeat(0, MINE_MIC_OPEN, false);
                }
            }
        } else {
            mIvHost.setImageResource(R.drawable.icon_room_mic_anchor);
            mTvName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
            mTvName.setText(HnUiUtils.getString(R.string.now_no_host));
            mIvMicHostEmoji.setVisibility(View.GONE);
            mHostMessage.getEmojiEmojiIds().clear();
            mHostMessage.getMagicalUrls().clear();

            mSVGASpeak.setVisibility(View.GONE);
            mTvHostType.setVisibility(View.VISIBLE);
            mSVGASpeak.stopAnimation(true);
            mSVGASpeak.clearAnimation();
            mIvHeadWear.setVisibility(View.GONE);
            mSVGASpeak.clear();
            FrescoExtKt.clearCacheUrl(mIvHost);
            mIvHeadWear.clearFrescoCacheUrl();
        }

        // These run in both branches, so wait counts, timer, heart and boss-order row follow every
        // host change.
        setWaitMicNum();//设置等待上麦数量显示

        setWaitBossMicNum();//设置等待上麦数量显示

        startHostTimer();

        setHostHeart();

        setBossOrderShow();
    }

    /**
     * 房主爱心
     */
    private synchronized void setHostHeart() {
        if (mRoomBean == null || mTvHostHeart == null) {
            return;
        }

        // The heart is shown when the flag is "Y" or the category is friend or team_battles. A
        // blank bean is assigned when mHostMessage is null so the value can be read.
        if ("Y".equals(mRoomBean.getRoom_heart_stat_open_flg()) || "friend".equals(mRoomBean.getRoom_category())
                || "team_battles".equals(mRoomBean.getRoom_category())) {
            mTvHostHeart.setVisibility(View.VISIBLE);
            if (mHostMessage == null) {
                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
            }
            mTvHostHeart.setText(HnUtils.setRoomMicHeart("" + mHostMessage.getRoom_seat_heart_value()));

        } else {
            mTvHostHeart.setVisibility(View.GONE);
        }
    }

    /**
     * 房主麦位倒计时
     */
    private CountDownTimer mHostCountDownTimer;

    private synchronized void startHostTimer() {
        // Cancelling first keeps a single timer writing to the label.
        if (mHostCountDownTimer != null) {
            mHostCountDownTimer.cancel();
        }
        if (mHostMessage != null && mHostMessage.getRoom_seat_count_down_duration() > 0) {
            // The duration is in seconds and becomes milliseconds with a one-second tick. For
            // example, 30 gives a 30000 ms timer.
            mHostCountDownTimer = new CountDownTimer(mHostMessage.getRoom_seat_count_down_duration() * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks are ignored once the activity is finishing or the label is unbound.
                    if (mActivity != null && !mActivity.isFinishing() && mTvHostTimeCount != null) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        if (mHostMessage.getRoom_seat_count_down_duration() > 0) {
                            if (mTvHostTimeCount.getVisibility() != View.VISIBLE) {
                                mTvHostTimeCount.setVisibility(View.VISIBLE);
                            }
                            // Remaining seconds are written back, so a later startHostTimer call
                            // resumes from what is left rather than the original duration.
                            mHostMessage.setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                            mTvHostTimeCount.setText(millisUntilFinished / 1000 + "s");
                        } else {
                            // Reached when the duration was set to 0 elsewhere while the timer
                            // still runs. Message 65569 goes to mHandler and the label is hidden.
                            if (HnRoomFragment.this.mHandler != null) {
                                HnRoomFragment.this.mHandler.sendEmptyMessage(65569);
                            }
                            mHostMessage.setRoom_seat_count_down_duration(0);
                            if (mTvHostTimeCount != null) {
                                mTvHostTimeCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mHostMessage != null) {
                        mHostMessage.setRoom_seat_count_down_duration(0);
                    }
                    if (mTvHostTimeCount != null) {
                        mTvHostTimeCount.setVisibility(View.GONE);
                    }
                }

            }.start();
        } else {
            if (mHostMessage != null) {
                mHostMessage.setRoom_seat_count_down_duration(0);
            }
            mTvHostTimeCount.setVisibility(View.GONE);
        }
    }

    /**
     * 设置等待上麦人数
     */
    private synchronized void setWaitMicNum() {

        // In the "free" live model only the button text is switched, from
        // getMineMicSeatPosition(); all the rest is skipped.
        if ("free".equals(mRoomBean.getRoom_live_model())) {
            //自由麦的
            if (getMineMicSeatPosition() >= 0) {
                if (mTvGoMic != null) {
                    mTvGoMic.setText("下麦");
                }
            } else {
                if (mTvGoMic != null) {
                    mTvGoMic.setText("上麦");
                }
            }
            return;
        }

        if (mRlGoMic != null) {
            // Seat 9 hides the go-mic row. Seat 0 or 9 shows the boss-order row only in "order"
            // rooms.
            if (9 == getMineSeatPosition()) {
                mRlGoMic.setVisibility(View.GONE);
            } else {
                mRlGoMic.setVisibility(View.VISIBLE);
            }
        }

        if (mRlBossOrder != null) {
            if (getMineSeatPosition() == 0 || 9 == getMineSeatPosition()) {
                if ("order".equals(mRoomBean.getRoom_category())) {
                    mRlBossOrder.setVisibility(View.VISIBLE);
                } else {
                    mRlBossOrder.setVisibility(View.GONE);
                }
            } else {
                mRlBossOrder.setVisibility(View.GONE);
            }
        }

        // A negative ordinary wait count is clamped to 0 before it is shown.
        if (mRoomBean.getNew_room_seat_wait_count().getOrdinary() < 0) {
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
        }

        if ("order".equals(mRoomBean.getRoom_category())) {
            if (mTvGoMic != null) {
                mTvGoMic.setText("试音");
            }
        } else {
            if (mTvGoMic != null) {
                mTvGoMic.setText("上麦");
            }
        }

        if (mSeatFragment != null) {
            mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", -1, mRoomBean.getNew_wait_location());//方法放置坑位后等待人数
        }
        if (mTvGoMicUserNum == null) {
            return;
        }
        // The host on seat 0 always sees the normal wait count. Others see it only when
        // isRoomWaitNormal holds. Any seat above 0 other than 9 gets "下麦", replacing the "试音"/"上麦"
        // text set above, so this must stay after that step.
        if (getMineSeatPosition() == 0) {
            mTvGoMicUserNum.setText(mRoomBean.getNew_room_seat_wait_count().getNormalWaitNum());
            mTvGoMicUserNum.setVisibility(View.VISIBLE);
        } else {
            if (TtRoomConstans.isRoomWaitNormal(mRoomBean.getNew_wait_location())) {
                mTvGoMicUserNum.setVisibility(View.VISIBLE);

                mTvGoMicUserNum.setText(mRoomBean.getNew_room_seat_wait_count().getNormalWaitNum());
            } else if (getMineSeatPosition() > 0 && 9 != getMineSeatPosition()) {

                mTvGoMicUserNum.setVisibility(View.GONE);
                if (mTvGoMic != null) {
                    mTvGoMic.setText("下麦");
                }
            } else {
                mTvGoMicUserNum.setVisibility(View.GONE);
            }
        }
    }

    private boolean MINE_MIC_OPEN; // 本地是否开麦
    private boolean MINE_MIC_SERVER_OPEN; // 上一次服务器是否开麦

    private boolean mRecyclerMsgScroll;

    private boolean isFirstJoin;

    private int mMineSeatPosition; //我的麦位置

    /**
     * 同步我的麦位置
     */
    private void setMineSeatPostion(int mineSeatPosition) {
        // The field is updated before the activity check, so getMineSeatPosition stays current
        // even when detached.
        mMineSeatPosition = mineSeatPosition;
        if (getActivity() == null) {
            return;
        }
        ((HnRoomActivity) getActivity()).setMineSeatPosition(mMineSeatPosition);
        // The header changes only for seat 0 in an "order" room whose seat fragment is
        // HnOrderMicSeatFragment.
        if (mSeatFragment != null && mineSeatPosition == 0) {//当前房主是自己
            if (mRoomBean != null) {
                if (mSeatFragment instanceof HnOrderMicSeatFragment && "order".equals(mRoomBean.getRoom_category())) {//如果是本人当主播，动更改本主播的视图
                    ((HnOrderMicSeatFragment) mSeatFragment).changeOrderBossHeader();
                }
            }
        }
    }

    /**
     * 我的麦位置
     */
    public int getMineSeatPosition() {
        return mMineSeatPosition;
    }


    /**
     * 设置分享音乐显示
     */
    private void setShareMusicVisibility(boolean visibility) {
        if (mIvShareMusic != null) {
            mIvShareMusic.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private void setCollect() {
        if (mRoomBean == null) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
            ((HnRoomActivity) getActivity()).setRoomCollect(mRoomBean.getCollect_flg());
        }
    }

    /**
     * 设置是否收藏
     */
    public void setCollect(String collect) {
        HnUserControl.getInstance().setCollectRoom(collect, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String code, String result, Object obj) {
                // Callbacks arriving after the fragment is detached are dropped.
                if (getActivity() == null) {
                    return;
                }
                // The local flag is set opposite to result: "Y" stores "N" and any other value
                // stores "Y".
                if ("Y".equals(result)) {
                    mRoomBean.setCollect_flg("N");
                } else {
                    mRoomBean.setCollect_flg("Y");
                }

                // Pending 65570 messages are removed before the collect state is refreshed.
                if (mHandler != null) {
                    mHandler.removeMessages(65570);
                }

                setCollect();

                // Only non-owners post the event, with 1 when result is "N" and 0 otherwise.
                if (!TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())) {
                    EventBus.getDefault().post(new EventBusBean("N".equals(result) ? 1 : 0, "Collect_Room_State", mRoomBean));
                }

                for (int i = 0; i < mPublicChatAdapter.getData().size(); i++) {
                    // Every item of type 10 gets setCollectFlg(true), then the whole list is
                    // redrawn.
                    if (10 == mPublicChatAdapter.getItem(i).getItemType()) {

                        mPublicChatAdapter.getItem(i).setCollectFlg(true);
                    }
                }
                if (mPublicChatAdapter != null) {
                    mPublicChatAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                // Error code 10031 shows no toast; every other error shows the server message.
                if (10031 != errorCode) {
                    HnToastUtils.showCenterToast(errorMessage);
                }
            }
        });
    }
}
