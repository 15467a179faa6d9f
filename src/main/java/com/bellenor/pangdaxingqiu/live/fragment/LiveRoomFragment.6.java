package com.bellenor.pangdaxingqiu.live.fragment;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.roundbutton.RoundButton;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.HnBannerRoomHolderView;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    /***************麦位**************/

    public boolean MINE_MIC_SERVER_OPEN = false;//麦位是否开麦true开麦  false禁麦

    /**
     * Parsed from the seat number string of the seat holding the current user.
     */
    private int mMineSeatPosition;//当前用户处于麦位序号

    /**---------------公共聊天相关------------------------*/
    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;//查看新消息

    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;//公共聊天消息RecyclerView

    @BindView(R.id.mIvShareMusic)
    TextView mIvShareMusic;

    private HnRoomMessageBuffer msgBuffer;//公聊消息缓冲区

    private boolean mRecyclerMsgScroll;//聊天列表是否被用户上划, true时提示新消息条数

    private int mRecyclerMsgNewNum;//新消息条数


/***************banner*******************/
    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;

    private List<HnRoomActivityBannerModel.DBean.ListBean> mBannerData;//banner_list

    private HnInputTextDialog mInputDialog;//文本输入弹框

    private HnRoomPublicChatAdapter mPublicChatAdapter;

    private boolean isOnLive;


    private Handler mHandler;


/***
 * 房间信息*/

    private String mRoomId;

    private TtEnterRoomMessageModel.DBean mRoomBean;

    private HnBaseMicSeatFragment mSeatFragment;
    private CountDownTimer mHostCountDownTimer;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;

    /**
     * 设置轮播图
     */
    private synchronized void setBanner() {
        // mBannerData must be non-null. An empty list hides the banner.
        if (mBannerData.size() == 0) {
            mBannerActivity.setVisibility(View.GONE);
        } else {
            mBannerActivity.setVisibility(View.VISIBLE);
            // A single page does not auto-turn.
            if (mBannerData.size() < 2) {
                mBannerActivity.stopTurning();
            } else {
                mBannerActivity.startTurning();
            }
            mBannerActivity.setPages(new CBViewHolderCreator() {
                                         @Override
                                         public HnBannerRoomHolderView createHolder(View itemView) {
                                             return new HnBannerRoomHolderView(itemView);
                                         }

                                         @Override
                                         public int getLayoutId() {
                                             return R.layout.banner_layout_room;
                                         }

                                     }, mBannerData).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, 0)
                    .setPageIndicator(new int[]{R.drawable.indicator_point_unselect_room, R.drawable.indicator_point_select_room})
                    .setOnItemClickListener(position -> {
                        // The click may arrive after the data shrank or the fragment detached, so
                        // the position and host are checked first.
                        if (getActivity() == null || position >= mBannerData.size()) {
                            return;
                        }
                        // Only category "1" with a non-empty target opens a web page. Other clicks
                        // do nothing.
                        if ("1".equals(mBannerData.get(position).getActivity_target_category_id()) && !TextUtils.isEmpty(mBannerData.get(position).getActivity_target_info())){
                            HnWebActivity.luncher(mActivity,mBannerData.get(position).getActivity_name(),mBannerData.get(position).getActivity_target_info(),"activity",mBannerData.get(position).getActivity_id(),mBannerData.get(position).getShare_flg());
                        }
                    });
        }
    }



    /**
     * 显示个人信息弹框
     */
    public synchronized void showUserDialog(String userId) {
        // The public entry never offers the select-blind option.
        showUserDialog(userId, false);
    }

    private synchronized void showUserDialog(String userId, boolean showSelectBlind) {
        if (getActivity() == null || mActivity == null) return;
        // showDoing is paired with done() on both the success and the error path, so the loading
        // state always ends.
        mActivity.showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String message, String model, Object data) {
                // The reply can come back after the fragment detached, so the host is checked
                // again.
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                // This locks the anonymous listener, not the fragment.
                synchronized (this) {
                    HnLiveRoomUserMsgDialog dialog = HnLiveRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) data,
                            userId, mRoomId,true, showSelectBlind,
                            getMineMicSeatPosition(), meIsHost(), isOnLive
                    );
                    dialog.setOnUserMsgClickListener((type, value) -> {
                        if ("atUser".equals(type)) {
                            // The input dialog is created lazily before it gets the "@" hint.
                            if (mInputDialog == null) {
                                initInputDiaolog();
                            }
                            mInputDialog.setHintText("@" + value, true);
                            showInputMsgDialog();
                        }
                    });
                    dialog.setOnFollowListener(new HnLiveRoomUserMsgDialog.OnFollowListener() {
                        @Override
                        public void success(String userId) {

                        }

                        @Override
                        public void fail() {

                        }
                    });
                    dialog.show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                HnToastUtils.showToastShort(msg);

            }
        });


    }

    //显示cp弹框
    public synchronized void showCpUserDialog(String userId) {
        if (getActivity() == null || mActivity == null) return;
        mActivity.showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String message, String model, Object data) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                synchronized (this) {
                    // This matches the personal card dialog, except select-blind is off and a
                    // trailing true flag is passed.
                    HnLiveRoomUserMsgDialog dialog = HnLiveRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) data,
                            userId, mRoomId,true, false,
                            getMineMicSeatPosition(), meIsHost(), isOnLive,true
                    );
                    dialog.setOnUserMsgClickListener((type, value) -> {
                        if ("atUser".equals(type)) {
                            if (mInputDialog == null) {
                                initInputDiaolog();
                            }
                            mInputDialog.setHintText("@" + value, true);
                            showInputMsgDialog();
                        }
                    });
                    dialog.setOnFollowListener(new HnLiveRoomUserMsgDialog.OnFollowListener() {
                        @Override
                        public void success(String userId) {

                        }

                        @Override
                        public void fail() {

                        }
                    });
                    dialog.show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                HnToastUtils.showToastShort(msg);

            }
        });

    }



    /**
     * 添加到公共消息列表
     * 有可能是多条数据
     *
     * @param bean
     */



    private synchronized void addPublicChatData(HnRoomPublicChatBean bean, List<HnRoomPublicChatBean> beanList) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (bean != null) {

            // Messages with no user id skip the buffer and show at once. Messages from a user go
            // through msgBuffer and are dropped if the buffer is null.
            if (TextUtils.isEmpty(bean.getUserId())) {
                addPublicChatData(bean);

            } else {
                if (msgBuffer != null) {
                    msgBuffer.addDataToBuffer(bean);
                }
            }

        } else if (beanList != null && beanList.size() > 0) {

            // Only the first element's type decides the route for the whole batch. These types go
            // straight into the list, and every other batch waits in msgBuffer.
            if (beanList.get(0).getItemType() == 0x06
                    || beanList.get(0).getItemType() == 0x11

                    || beanList.get(0).getItemType() == 0x21 || beanList.get(0).getItemType() == 0x1a
                    || beanList.get(0).getItemType() == 0x09
                    || beanList.get(0).getItemType() == 0x08) {
                addPublicChatData(beanList);
            } else {
                if (msgBuffer != null) {
                    msgBuffer.addDataToBuffer(beanList);
                }
            }
        }
    }

    /**
     * 添加聊天内容
     *
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    private synchronized void addPublicChatData(HnRoomPublicChatBean bean) {
        if (bean == null || mPublicChatAdapter == null) {
            return;
        }

        // Only one oldest item is trimmed, and only when the count is above 80. With single adds
        // the list peaks at 81: 81 becomes 80, then the add makes 81 again.
        if (mPublicChatAdapter != null && mPublicChatAdapter.getItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }

        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId( mRoomId);
            mPublicChatAdapter.addData(bean);
        }


        // While the user is scrolled up, arrivals raise the new-message count. Otherwise the list
        // jumps to the bottom.
        if (mRecyclerMsgScroll) {
            //玩家主动上划聊天区域：有人说话则提示 “X条新消息数”
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                mRecyclerMsgNewNum++;
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }

        } else {
            //刚进房间或快速滑到最底部时，聊天框直接跳到最底部
            setNewMsgGone();
        }
        // Type 18 and forbidden messages are kept out of the EventBus. The batch overload posts
        // its whole list with no such filter.
        if(18 != bean.getItemType() && !bean.isForbidden()){
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * 添加聊天内容
     *
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    private synchronized void addPublicChatData(List<HnRoomPublicChatBean> bean) {
        if (bean == null || bean.size() == 0) {
            return;
        }

        if (mPublicChatAdapter == null) {
            return;
        }

        // Exactly one oldest item is dropped however many arrive. A batch of 5 added to 81 items
        // leaves 85, so batches alone do not hold the list at a fixed size.
        if (mPublicChatAdapter != null && mPublicChatAdapter.getItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId( mRoomId);
            mPublicChatAdapter.addData(bean);
        }

        if (mRecyclerMsgScroll) {
            //玩家主动上划聊天区域：有人说话则提示 “X条新消息数”
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                // A batch adds its full size to the count. For example, 3 pending plus a batch of
                // 4 shows 7.
                mRecyclerMsgNewNum += bean.size();
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }
        } else {
            //刚进房间或快速滑到最底部时，聊天框直接跳到最底部
            setNewMsgGone();
        }

        EventBus.getDefault().post(bean);
    }

    /**
     * 隐藏最新消息
     */
    @SuppressLint("SetTextI18n")
    private void setNewMsgGone() {
        // Resets both the counter and the scroll flag, so the next message scrolls to the bottom.
        mRecyclerMsgNewNum = 0;
        mRecyclerMsgScroll = false;//列表停止滚动
        if (mRbHintNewMsg != null) {
            mRbHintNewMsg.setVisibility(View.GONE);
        }
        // The list is scrolled only when it has data, so the position is never -1.
        if (mRecyclerMsg != null && !mPublicChatAdapter.getData().isEmpty())
            mRecyclerMsg.scrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
    }



    /**
     * 设置麦位数据 只分配麦位数据
     */
    private synchronized void setSeatData() {

        List<HnMicSeatVacancy> seatBeans = new ArrayList<>();

        // The own-mic view is reset before the null check, so stale state is cleared even when
        // there is no seat data.
        setRoomMineMicVisibility(false);

        if(mRoomBean == null || mRoomBean.getRoom_seat() == null){
            return;
        }

        for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {

            // Seats numbered "0" and "9" are left out of the grid given to mSeatFragment. They are
            // still checked below for the current user's seat.
            if (!"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()) &&
                    !"9".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                HnMicSeatVacancy bean = new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i));
                seatBeans.add(bean);
            }
            if (HnUserControl.getInstance().isMe(mRoomBean.getRoom_seat().get(i).getUser_id())) {
                // The seat number string must be numeric, or parsing throws NumberFormatException.
                // The mic state is set again from the voice flag, and only "Y" counts as open.
                setMineSeatPostion(new Integer(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()));

                if ("Y".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_voice_flg())) {//开麦
                    MINE_MIC_SERVER_OPEN = true;
                    setUpMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()), true,false);
                } else {
                    MINE_MIC_SERVER_OPEN = false;
                    setUpMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()), false,false);

                }

            }
        }
        if(mSeatFragment != null){
            mSeatFragment.seatMicSeatDate(seatBeans);
        }

        // setWaitMicNum reads mRoomBean without a null check. It is reached here only after the
        // guard above.
        setWaitMicNum();
    }


    /**
     * 更新房间跑马灯数据
     */
    private void setRoomMessage() {
        if (mActivity != null ) {
            if (mRoomBean != null) {
                updataMarqueeData();
            }
        }

    }
    /**
     * 心动值 是否开启心动值计时
     */
    private synchronized void setHostHeart() {
        if(mRoomBean == null){
            return;
        }
        // A seat model is created only if none exists, so a running countdown's state is kept
        // across calls.
        if (("Y".equals(mRoomBean.getRoom_heart_stat_open_flg()) || "friend".equals(mRoomBean.getRoom_category())
                || "team_battles".equals(mRoomBean.getRoom_category()))
                && mHostMessage == null) {
            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();

        }

    }

    /**
     * 开启计时器 倒计时
     */
    private synchronized void startHostTimer() {
        // Any running timer is cancelled first, so two countdowns never update the same label.
        if (mHostCountDownTimer != null) {
            mHostCountDownTimer.cancel();
        }

        if (mHostMessage != null && mHostMessage.getRoom_seat_count_down_duration() > 0) {
            // The duration is in seconds and the timer ticks once a second. For example, 30
            // becomes 30000 ms.
            mHostCountDownTimer = new CountDownTimer(mHostMessage.getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    if (getTvHostTimeCount() == null) {
                        return;
                    }
                    // mHostMessage may have been cleared elsewhere, so it is recreated before use.
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    if (mHostMessage.getRoom_seat_count_down_duration() > 0) {
                        if (getTvHostTimeCount().getVisibility() != View.VISIBLE) {
                            getTvHostTimeCount().setVisibility(View.VISIBLE);
                        }
                        // The remaining whole seconds are written back so the model tracks the
                        // countdown. For example, 12500 ms stores 12.
                        mHostMessage.setRoom_seat_count_down_duration((int)(millisUntilFinished / 1000L));
                        getTvHostTimeCount().setText(millisUntilFinished / 1000L + "s");
                    } else {
                        if(mHandler != null){
                            mHandler.sendEmptyMessage(65569);
                        }
                        mHostMessage.setRoom_seat_count_down_duration(0);
                        if (getTvHostTimeCount() != null) {
                            getTvHostTimeCount().setVisibility(View.GONE);
                        }

                    }


                }

                @Override
                public void onFinish() {
                    if (mHostMessage != null) {
                        mHostMessage.setRoom_seat_count_down_duration(0);
                    }
                    if (getTvHostTimeCount() != null) {
                        getTvHostTimeCount().setVisibility(View.GONE);

                    }

                }
            };
            mHostCountDownTimer.start();
        } else {
            if (mHostMessage != null) {
                mHostMessage.setRoom_seat_count_down_duration(0);
            }
            if (getTvHostTimeCount() != null) {
                getTvHostTimeCount().setVisibility(View.GONE);

            }
        }
    }

    /**
     * 设置排麦等待人数
     */
    private synchronized void setWaitMicNum() {
        // Requires mRoomBean and its wait count object to be non-null. Only non-"free" models show
        // a wait number.
        if(!"free".equals(mRoomBean.getRoom_live_model())){

            // A negative wait count is clamped to 0 and written back into the model, so later
            // reads see 0 too.
            if (mRoomBean.getNew_room_seat_wait_count().getOrdinary() < 0) {
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
            }
            if (mSeatFragment != null) {
                mSeatFragment.setWaitNumState( "" + mRoomBean.getNew_room_seat_wait_count().getOrdinary(), -1,mRoomBean.getNew_wait_location());
            }
        }
    }


    /**
     *------------------ 麦位相关--------------------
     *
     */

    public void setMineSeatPostion(int mineSeatPosition) {
        // The position is stored before the host check, so the getter stays correct while
        // detached. The cast assumes the host is LiveRoomActivity.
        this.mMineSeatPosition = mineSeatPosition;
        if (getActivity() == null) return;
        ((LiveRoomActivity) getActivity()).setMineSeatPosition(mMineSeatPosition);

    }
    public int getMineSeatPosition() {
        return this.mMineSeatPosition;
    }
    private void setShareMusicVisibility(boolean visible){
        if(mIvShareMusic != null){
            mIvShareMusic.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * 设置自己收藏
     */
    private void setCollect() {
        if(mRoomBean == null){
            return;
        }
        // Unlike setMineSeatPostion, this checks the host type before casting.
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getActivity()).setRoomCollect(mRoomBean.getCollect_flg());

        }
    }

    /**
     *关注状态 改变
     * @param follow_flg
     */
    public void changeFollowStatus(String follow_flg) {
        if(mRoomBean == null || mPublicChatAdapter == null || mHandler == null){
            return;
        }
        mRoomBean.setUser_follow_flg(follow_flg);
        // Every type 23 item is marked followed, whatever value follow_flg holds.
        for (int i = 0; i < mPublicChatAdapter.getDefItemCount(); i++) {
            if (23 == mPublicChatAdapter.getItem(i).getItemType()) {
                mPublicChatAdapter.getItem(i).setFollowFlg(true);
            }
        }
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.notifyDataSetChanged();
        }

        // Pending 65570 messages are removed once the follow state changes.
        mHandler.removeMessages(65570);

    }

}
