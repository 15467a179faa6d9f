/*
 * Shows a room's mic seats, minus seat "0", in a four-column grid and records where each seat's
 * head image sits on screen. newInstance packs the arguments, initView reads them and sets up the
 * grid, and initData builds mMicData from the room bean, attaches the adapter and click handler,
 * and registers a layout listener that fills mMicLocationData. Seat clicks branch on whether the
 * seat is empty and on the viewer's own seat (-1 none, 0 host), then go to mSeatController or open
 * a dialog. The remaining overrides apply incoming room messages to mMicData in place and notify
 * the adapter for one item or the whole range, addressing entries as seat number minus one.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.ViewColor;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomOnlineUserActivity;
import com.bellenor.pangdaxingqiu.room.adapter.seat.HnRoomMicSeatRadioAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicOperateDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankAdminDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankUserDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicTimerDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：普通房间
 * 麦序展示
 */
public class HnRadioMicSeatFragment extends HnBaseMicSeatFragment {

    /**
     * Grid of seat items: initView gives it its layout manager and initData gives it the adapter.
     */
    @BindView(R.id.mRecycler)
    HnMeaRecyclerView mRecyclerMic;

    private HnRoomMicSeatRadioAdapter mMicAdapter;
    /**
     * Handed to the adapter in initData. Every later update changes this same list in place
     * (clear/addAll, set, swap, field setters) and never reassigns it, and getMicSeatUserData
     * returns it directly, so outside callers see and share the live entries.
     */
    private List<HnMicSeatVacancy> mMicData = new ArrayList<>();

    /*麦位在屏幕上的坐标*/
    private List<HnMicSeatLocationEntity> mMicLocationData = new ArrayList<>();

    private boolean isFirstJoin = true;
    /**
     * Status bar height plus 44dp, subtracted from each head's screen y so stored coordinates are
     * measured from below that band; it stays 0 if mActivity was null in initView.
     */
    private int mStatusBarHeight = 0;

    /**
     * Room settings that drive the click branches (room_live_model, wait_flg, heart flag);
     * roomChangeRoomMessage and setWaitNumState update its fields in place.
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;

    /**
     * Puts the room id, the parcelable room bean and the join flag into the arguments under the
     * keys that initView reads back, so this factory must be used for initView to find them.
     */
    public static HnRadioMicSeatFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean roomBean, boolean join) {
        Bundle bundle = new Bundle();
        HnRadioMicSeatFragment fragment = new HnRadioMicSeatFragment();
        bundle.putString("roomId", roomId);//2个参数+是否首次进入直播间
        bundle.putParcelable("bean", roomBean);
        bundle.putBoolean("join", join);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Pre-fills four empty location slots, one per grid column, so getMicSeatUserLocationData
        // already has entries before the first layout; the layout listener adds more slots if
        // there are more seats.
        for (int i = 0; i < 4; i++) {
            mMicLocationData.add(new HnMicSeatLocationEntity());
        }
        return com.bellenor.pangdaxingqiu.R.layout.fragment_normal_mic_seat;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");//2个参数+是否首次进入直播间
        mRoomBean = getArguments().getParcelable("bean");
        // The bean's own isFirstJoin is only the default for a missing "join" key, but it is
        // evaluated every time, so the bean must not be null here.
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());
        // Four columns, matching the four location slots pre-filled in getContentViewId.
        mRecyclerMic.setLayoutManager(new HnGridLayoutManager(mActivity, 4));
        mRecyclerMic.setHasFixedSize(true);
        if (mActivity != null) {
            mStatusBarHeight = ViewColor.getStatusBarHeight(mActivity) + HnDimenUtil.dp2px(mActivity, 44f);
        }

    }

    @Override
    protected void initData() {
        // When the bean has no seat list, mMicData is left as it was (empty on first load) and the
        // adapter shows nothing. Seat "0" is skipped, and other methods treat list index i as seat
        // i+1, e.g. seat "3" at index 2.
        if (mRoomBean.getRoom_seat() != null) {
            mMicData.clear();
            for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
                //除了0号麦位,都设置成vacancy
                if (!"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                    mMicData.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
                }
            }
        }
        mMicAdapter = new HnRoomMicSeatRadioAdapter(mMicData, mActivity);
        // The heart display flag is pushed to the adapter before it is attached, so the first bind
        // already uses it; setShowHeart can change it later.
        mMicAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerMic.setAdapter(mMicAdapter);
        mMicAdapter.setOnItemClickListener((position, item) -> {
            // Clicks are dropped while showCanClickTouch() returns false, so micAdapterItemClick
            // only runs when that gate allows it.
            if (!showCanClickTouch()) {
                return;
            }
            micAdapterItemClick(item, position);
        });
        // Registered after setAdapter so the listener fires once items have been laid out and
        // their views exist.
        getRecyclerItemLocation();//获取麦位的位置
    }

    /**
     * Adds a global layout listener that copies each attached seat's head position into
     * mMicLocationData by adapter position. It does nothing if the grid is not bound.
     */
    private void getRecyclerItemLocation() {
        if (mRecyclerMic != null) {
            mRecyclerMic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The fragment may already be detached when the layout pass arrives;
                    // getActivity() is also needed at the end of the callback.
                    if (getActivity() == null) {
                        return;
                    }
                    // A height of 10px or less means the grid has not been measured yet, so
                    // positions would be meaningless; that pass skips the copy.
                    if (mRecyclerMic != null && mRecyclerMic.getMeasuredHeight() > 10) {
                        for (int i = 0; i < mMicAdapter.getItemCount(); i++) {
                            // Returns null for positions with no attached holder; those indices
                            // are skipped and keep their previous location entry.
                            RecyclerView.ViewHolder viewHolder = mRecyclerMic.findViewHolderForAdapterPosition(i);//精确定位不管显不显示都返回
                            if (viewHolder != null && viewHolder instanceof HnRoomMicSeatRadioAdapter.ViewHolder) {
                                HnRoomMicSeatRadioAdapter.ViewHolder holder = (HnRoomMicSeatRadioAdapter.ViewHolder) viewHolder;
                                int[] location = new int[2];
                                holder.mIvHead.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                                // Pads the list with empty entries so set(i) does not throw
                                // IndexOutOfBounds when there are more than four seats.
                                while (mMicLocationData.size() <= i) {
                                    mMicLocationData.add(new HnMicSeatLocationEntity());
                                }
                                // Example: status bar 24px plus 44dp at density 3 (132px) gives an
                                // offset of 156, so a head at screen y 400 is stored as y 244; x
                                // stays as reported.
                                mMicLocationData.set(i, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                            }

                        }
                    }
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            });
        }
    }

    /**
     * 麦位被点击了的
     *
     * @param vacancy
     * @param position
     */
    private void micAdapterItemClick(HnMicSeatVacancy vacancy, int position) {
        /*********点击了空麦位的item**********/
        if (vacancy == null || vacancy.getSeat() == null || "0".equals(vacancy.getSeat().getUser_id())) {
            //去上麦
            if (-1 == getMineSeatPosition()) {//判断自己麦序为-1
                // Empty seat and the viewer holds no seat: a seat whose open flag is "N" is closed
                // and only shows a toast.
                if (vacancy != null && vacancy.getSeat() != null && "N".equals(vacancy.getSeat().getRoom_seat_open_flg())) {//关闭就是不能上
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.this_seat_do_not_mic));
                    return;
                }
                // A user without a bound phone number is sent to the bind-phone screen instead of
                // taking a seat.
                if (null != mActivity && !HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(mActivity, "请先绑定手机号哦~");
                    return;
                }
                //自由麦
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    // Free mode takes the seat directly; the seat number sent is the list position
                    // plus one, e.g. position 2 requests seat "3".
                    if (mSeatController != null) {
                        mSeatController.onGotoMicSeat("" + (position + 1));//显示实际位置
                    }
                } else {//排麦开关
                    //需要排麦
                    if (mRoomBean.getWait_flg()) {
                        // Queue mode with waiting on: the bottom button background is changed and
                        // the user's queue dialog opens instead of taking the seat; with waiting
                        // off the seat is taken directly, as in free mode.
                        if (mSeatController != null) {
                            mSeatController.onChangeTvGoMicAndNumBackground(com.bellenor.pangdaxingqiu.R.drawable.shape_round_room_bottom_bg);
                        }
                        HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).show(mActivity.getSupportFragmentManager(), "micUserAdmin");//排麦对话框
                    } else if (mSeatController != null) {
                        mSeatController.onGotoMicSeat("" + (position + 1));
                    }
                }
            } else if (getMineSeatPosition() == 0) {// 我是主持人
                //0号位主持人对话框
                HnRoomMicOperateDialog.newInstance(vacancy.getSeat().getRoom_seat_open_flg(),//位置
                        mRoomBean.getRoom_heart_stat_open_flg(),//心率
                        vacancy.getSeat().getRoom_seat_count_down_duration()).//时间
                        setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                            // Reached only when the viewer sits in seat 0; each callback acts on
                            // the clicked seat through mSeatController.
                            @Override
                            public void onTimer(boolean isSet) {
                                // Setting sends the timer string chosen in the timer dialog with
                                // flag "Y"; cancelling sends "0" with flag "N" for the same seat
                                // number.
                                if (isSet) {//定时
                                    HnRoomMicTimerDialog.newInstance().setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                        @Override
                                        public void onClick(int index, String timer) {
                                            if (mSeatController != null) {
                                                mSeatController.onSetMicTimerState(vacancy.getSeat().getRoom_seat_number(), timer, "Y");//进行设置
                                            }
                                        }
                                    }).show(mActivity.getSupportFragmentManager(), "timer");
                                } else {//取消定时
                                    if (mSeatController != null) {
                                        mSeatController.onSetMicTimerState(vacancy.getSeat().getRoom_seat_number(), "0", "N");
                                    }
                                }
                            }

                            @Override
                            public void onClearHeartbeat() {//清除心率
                                // Clearing asks for confirmation first; only rightClick calls
                                // onSetMicHeartCoin for this seat, and leftClick does nothing.
                                CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void rightClick() {
                                        if (mSeatController != null) {
                                            mSeatController.onSetMicHeartCoin(vacancy.getSeat().getRoom_seat_number(), true);
                                        }
                                    }

                                    @Override
                                    public void leftClick() {

                                    }
                                }).setContent(getString(com.bellenor.pangdaxingqiu.R.string.sure_clear_mic_heartbeat)).showDialog();
                            }

                            @Override
                            public void onClick(boolean isLock, boolean isOpen) {//麦位加锁 可能上麦
                                // Locking (isOpen true) asks for confirmation before sending "Y";
                                // unlocking sends "N" at once. Both use position plus one as the
                                // seat number.
                                if (isLock) {//麦位锁
                                    if (isOpen) {//是否开启
                                        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void rightClick() {
                                                if (mSeatController != null) {
                                                    mSeatController.onSetRoomMicLock("" + (position + 1), "Y");// +1 是实际的麦位
                                                }
                                            }

                                            @Override
                                            public void leftClick() {

                                            }
                                        }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sure_open_this_mic_lock)).showDialog();
                                    } else if (mSeatController != null) {
                                        mSeatController.onSetRoomMicLock("" + (position + 1), "N");
                                    }
                                } else {//选择自由麦和排麦按钮
                                    // Without lock, free mode opens the online user list to pick
                                    // someone for seat position plus one; queue mode opens the
                                    // admin queue dialog.
                                    if ("free".equals(mRoomBean.getRoom_live_model())) {
                                        HnRoomOnlineUserActivity.luncher(mActivity, mRoomId, mRoomBean, position + 1);
                                    } else {
                                        if (mSeatController != null) {
                                            mSeatController.onChangeTvGoMicAndNumBackground(com.bellenor.pangdaxingqiu.R.drawable.shape_round_room_bottom_bg);
                                        }
                                        HnRoomMicRankAdminDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).show(mActivity.getSupportFragmentManager(), "micRankAdmin");//排麦管理
                                    }
                                }
                            }
                        }).show(mActivity.getSupportFragmentManager(), "micOperate");// 用户点击0号麦位的主持对话框

            } else if ("free".equals(mRoomBean.getRoom_live_model())) {//自由麦换麦
                // The viewer sits in another seat in free mode, so this is a seat change; a closed
                // seat is refused with the same toast. In queue mode nothing happens here.
                if ("N".equals(vacancy.getSeat().getRoom_seat_open_flg())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.this_seat_do_not_mic));
                    return;
                }
                if (mSeatController != null) {
                    // Passes the current seat position from the controller and the target seat
                    // number (position plus one).
                    mSeatController.onChangeMicSeatNumber(getMineSeatPosition(), position + 1);
                }
            }

        } else {//查看资料
            // Occupied seat: both branches open the same profile dialog with false, whether or not
            // the occupant is the viewer.
            if (HnUserControl.getInstance().isMe(vacancy.getSeat().getUser_id())) {// 麦上是我
                if (mSeatController != null) {
                    mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                }
            } else {//不是我
                if (mSeatController != null) {
                    mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                }
            }
        }
    }

    /**
     * 麦位数据
     *
     * @param seatData
     */
    @Override
    public void seatMicSeatDate(List<HnMicSeatVacancy> seatData) {
        // Replaces the contents but notifies nothing, so the grid only changes on a later notify.
        mMicData.clear();
        mMicData.addAll(seatData);
    }

    private void notifyDataSeatChanged() {
        if (mMicAdapter != null) {
            // Range change over all current items, used after whole-list rewrites so every visible
            // seat rebinds.
            mMicAdapter.notifyItemRangeChanged(0, mMicAdapter.getItemCount());
        }
    }

    /**
     * 刷新麦位
     *
     * @param seatData 麦位数据
     * @param index    列表下标
     */
    @Override
    public void notifyChangedMicSeat(List<HnMicSeatVacancy> seatData, int index) {
        // A non-negative index copies only that element from seatData, so seatData must line up
        // with mMicData and hold at least index plus one entries; -1 replaces the whole list and
        // refreshes all items.
        if (-1 != index) {
            mMicData.set(index, seatData.get(index));
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(index);
            }
        } else {
            mMicData.clear();
            mMicData.addAll(seatData);
            notifyDataSeatChanged();
        }
    }

    /**
     * @param entity
     * @param index
     * @param isSeat 上下麦 true上麦
     * @return 上麦时返回对应麦位，否则为null
     */
    @Override
    public HnMicSeatVacancy roomMicSeatUpOrDown(HnRoomImMsgEntity entity, int index, boolean isSeat) {
        // The target entry comes from the message's seat number, not from index: seat "5" goes to
        // entry 4. parseInt throws on a non-numeric seat number, while index picks which item is
        // notified.
        if (isSeat && index >= 0) {//上麦 麦位上的人 全身数据
            int pos = Integer.parseInt(entity.getData().getSeat_number()) - 1;
            HnMicSeatVacancy vacancy = mMicData.get(pos);//麦位
            if (vacancy.getSeat() == null) {
                // A seat with no data yet gets a new bean that defaults to voice "Y" and open "Y"
                // before the user fields are filled in.
                vacancy.setSeat(new TtEnterRoomMessageModel.DBean.RoomSeatBean());//无人
                vacancy.getSeat().setRoom_seat_voice_flg("Y");
                vacancy.getSeat().setRoom_seat_open_flg("Y");
            }
            // Only user fields and the voice flag are overwritten; open flag, heart value and
            // countdown stay with the seat.
            vacancy.getSeat().setRoom_seat_voice_flg(entity.getData().getRoom_seat_voice_flg());
            vacancy.getSeat().setRoom_seat_number(entity.getData().getSeat_number());
            vacancy.getSeat().setUser_id(entity.getData().getFuser().getUser_id());
            vacancy.getSeat().setUser_avatar(entity.getData().getFuser().getUser_avatar());
            vacancy.getSeat().setUser_nickname(entity.getData().getFuser().getUser_nickname());
            vacancy.getSeat().setUser_gender(entity.getData().getFuser().getUser_gender());
            vacancy.getSeat().setUser_avatar_frame(entity.getData().getFuser().getUser_avatar_frame());
            vacancy.getSeat().setUser_frame_source(entity.getData().getFuser().getUser_frame_source());
            vacancy.getSeat().setUser_sound_wave_source(entity.getData().getFuser().getUser_sound_wave_source());//声浪样式
            vacancy.getSeat().setIs_last_month_super_user(entity.getData().getFuser().getIs_last_month_super_user());
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(index);
            }
            return vacancy;
        } else {//-1 清空全部麦位  >=0 清空某一个麦位
            // -1 clears user fields on every seat, so every entry needs a non-null seat. Seat
            // flags, heart values and countdowns are kept, and animators are not stopped, unlike
            // the single-seat branch.
            if (index == -1) {
                for (int i = 0; i < mMicData.size(); i++) {
                    mMicData.get(i).getSeat().setUser_avatar_frame("0");//头像框
                    mMicData.get(i).getSeat().setUser_frame_source(null);
                    mMicData.get(i).getSeat().setUser_avatar("");//移除头像
                    mMicData.get(i).getSeat().setUser_nickname("");
                    mMicData.get(i).getSeat().setUser_id("0");
                    mMicData.get(i).getSeat().setUser_gender("");
                    mMicData.get(i).getSeat().setUser_sound_wave_source("");
                }
                notifyDataSeatChanged();
            } else {//下麦
                // A single user leaves the seat: same user fields reset, plus the seat's running
                // animation is force-stopped before the item is redrawn.
                HnMicSeatVacancy vacancy = mMicData.get(index);
                vacancy.getSeat().setUser_id("0");
                vacancy.getSeat().setUser_avatar("");//移除头像
                vacancy.getSeat().setUser_nickname("");
                vacancy.getSeat().setUser_avatar_frame("0");//头像框
                vacancy.getSeat().setUser_frame_source(null);//头像框
                vacancy.getSeat().setUser_gender("");
                vacancy.getSeat().setUser_sound_wave_source("");
                if (vacancy.getAnimator() != null) {
                    vacancy.getAnimator().forceStop();//把动画强制停止
                }
                if (mMicAdapter != null) {
                    mMicAdapter.notifyItemChanged(index);
                }
            }
            return null;
        }
    }

    /**
     * 用户更换麦位
     *
     * @param oldPos
     * @param newPos
     */
    @Override
    public void userChangeMicSeat(int oldPos, int newPos) {
        //位置
        mMicData.get(oldPos - 1).setSeatIndex("" + newPos);
        // oldPos and newPos are seat numbers (1-based). Example: old 2, new 5. Entries at index 1
        // and 4 trade seat labels, voice flags and countdowns, then the entries themselves swap,
        // so the user moves while those seat properties stay with positions 2 and 5.
        mMicData.get(newPos - 1).setSeatIndex("" + oldPos);
        //是否禁麦
        String voiceFlg = mMicData.get(oldPos - 1).getSeat().getRoom_seat_voice_flg();
        mMicData.get(oldPos - 1).getSeat().setRoom_seat_voice_flg(mMicData.get(newPos - 1).getSeat().getRoom_seat_voice_flg());
        mMicData.get(newPos - 1).getSeat().setRoom_seat_voice_flg(voiceFlg);
        //倒计时时间
        int duration = mMicData.get(oldPos - 1).getSeat().getRoom_seat_count_down_duration();
        mMicData.get(oldPos - 1).getSeat().setRoom_seat_count_down_duration(mMicData.get(newPos - 1).getSeat().getRoom_seat_count_down_duration());
        mMicData.get(newPos - 1).getSeat().setRoom_seat_count_down_duration(duration);

        // This swap must come after the field exchange; swapping first would hand each seat's
        // flags back to the user who moved.
        Collections.swap(mMicData, newPos - 1, oldPos - 1);//位置对换了

        notifyDataSeatChanged();
    }

    /**
     * 用户麦位禁麦或解除禁麦
     *
     * @param mPosition
     * @param voiceFlg
     */
    @Override
    public void roomMicSeatVoiceChange(int mPosition, String voiceFlg, boolean isMine) {
        // Out-of-range positions are ignored. isMine writes the viewer's own mute flag, otherwise
        // the seat's room mute flag.
        if (mPosition >= 0 && mPosition < mMicData.size()) {
            if (isMine) {
                mMicData.get(mPosition).getSeat().setMine_seat_voice_flg(voiceFlg);
            } else {
                mMicData.get(mPosition).getSeat().setRoom_seat_voice_flg(voiceFlg);
            }

            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(mPosition);
            }
        }
    }

    @Override
    public void openHeadSvga(boolean isShow) {

    }

    @Override
    public void roomMicSeatUserMessageChange(HnRoomImMsgEntity entity, int mPosition, String fuserFlg, String voiceUrl) {
        if (mPosition >= 0 && mPosition < mMicData.size()) {
            if (!TextUtils.isEmpty(fuserFlg)) {//修改头像框
                mMicData.get(mPosition).getSeat().setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mMicData.get(mPosition).getSeat().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            } else if (!TextUtils.isEmpty(voiceUrl)) {//修改声浪样式
                mMicData.get(mPosition).getSeat().setUser_sound_wave_source(voiceUrl);
            } else {
                // The id check keeps a stale message from writing one user's profile onto a seat
                // someone else now holds; the item is still notified either way.
                if (mMicData.get(mPosition).getSeat().getUser_id().equals(entity.getData().getFuser().getUser_id())) {
                    mMicData.get(mPosition).getSeat().setUser_avatar_frame(entity.getData().getFuser().getUser_avatar_frame());
                    mMicData.get(mPosition).getSeat().setUser_frame_source(entity.getData().getFuser().getUser_frame_source());
                    mMicData.get(mPosition).getSeat().setUser_sound_wave_source(entity.getData().getFuser().getUser_sound_wave_source());
                    mMicData.get(mPosition).getSeat().setUser_avatar(entity.getData().getFuser().getUser_avatar());//修改用户头像
                    mMicData.get(mPosition).getSeat().setUser_nickname(entity.getData().getFuser().getUser_nickname());//修改昵称
                }
            }


            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(mPosition);
            }
        }
    }

    /**
     * 用户麦位显示表情
     *
     * @param entity
     * @param mPosition
     */
    @Override
    public void roomMicSeatEmoticon(HnRoomImMsgEntity entity, int mPosition) {
        if (mPosition >= 0 && mPosition < mMicData.size()) {
            if (mMicData.get(mPosition).getSeat() != null) {
                // Appends rather than replaces, so several emoticons received in a row are all
                // kept on the seat; a seat with null data is skipped.
                mMicData.get(mPosition).getSeat().getEmojiEmojiIds().add(entity.getData().getEmoticon_id());
                if (mMicAdapter != null) {
                    mMicAdapter.notifyItemChanged(mPosition);
                }
            }
        }
    }

    /**
     * 用户麦位显示魔法师
     *
     * @param magicalUrl
     * @param mPosition
     */
    @Override
    public void roomMicSeatMagical(String magicalUrl, int mPosition) {
        if (mPosition >= 0 && mPosition < mMicData.size()) {
            if (mMicData.get(mPosition).getSeat() != null) {
                // Same appending pattern as emoticons, for magical effect URLs.
                mMicData.get(mPosition).getSeat().getMagicalUrls().add(magicalUrl);
                if (mMicAdapter != null) {
                    mMicAdapter.notifyItemChanged(mPosition);
                }
            }
        }
    }

    /**
     * 更换房间的信息
     *
     * @param mRoomBean
     */
    @Override
    public synchronized void roomChangeRoomMessage(TtEnterRoomMessageModel.DBean mRoomBean) {
        // Nothing is updated once detached, and the synchronized method stops two room updates
        // from interleaving their field writes.
        if (getActivity() == null) {
            return;
        }
        // Copies the listed fields into the existing bean instead of replacing it; unlisted fields
        // such as seats and wait flag keep their values. A new live model changes how later seat
        // clicks branch.
        this.mRoomBean.setRoom_name(mRoomBean.getRoom_name());
        this.mRoomBean.setRoom_category(mRoomBean.getRoom_category());
        this.mRoomBean.setRoom_name(mRoomBean.getRoom_name());
        this.mRoomBean.setRoom_cover(mRoomBean.getRoom_cover());
        this.mRoomBean.setRoom_background(mRoomBean.getRoom_background());
        this.mRoomBean.setRoom_live_model(mRoomBean.getRoom_live_model());
        this.mRoomBean.setRoom_auth_flg(mRoomBean.getRoom_auth_flg());
        this.mRoomBean.setRoom_heart_stat_open_flg(mRoomBean.getRoom_heart_stat_open_flg());
    }

    /**
     * 麦位锁 开关设置
     *
     * @param mPosition
     * @param micFlg
     */
    @Override
    public void roomMicSeatLock(int mPosition, String micFlg) {
        if (mPosition >= 0 && mPosition < mMicData.size()) {
            // Stores the seat's open flag; micAdapterItemClick treats "N" as closed.
            mMicData.get(mPosition).getSeat().setRoom_seat_open_flg(micFlg);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(mPosition);
            }
        }
    }

    @Override
    public void setShowHeart(String isShow) {
        // Ignored before initData creates the adapter; afterwards every seat rebinds with the new
        // flag.
        if (mMicAdapter != null) {
            mMicAdapter.setShowHeart(isShow);
            notifyDataSeatChanged();
        }
    }

    /**
     * 麦位的心动值 多个或一个
     *
     * @param entity   心动值数据
     * @param position 位置
     * @param value    心动值
     */
    @Override
    public void roomMicSeatHeartCoin(HnRoomImMsgEntity entity, int position, String value) {
        // -1 with a message applies every seat value in its list. Example: seat "3" goes to entry
        // 2, while seat "0" and numbers past the list size are skipped. Otherwise a single
        // in-range position gets value directly.
        if (position == -1 && entity != null) {//全部上麦的人
            for (HnRoomImMsgEntity.DataBean.RoomSeatBean bean : entity.getData().getRoom_seat()) {
                int number = Integer.parseInt(bean.getRoom_seat_number());
                if (number > 0 && (number - 1) < mMicData.size()) {// 上麦的人 和实际麦位
                    mMicData.get(number - 1).getSeat().setRoom_seat_heart_value(bean.getRoom_seat_heart_value());
                }
            }
            notifyDataSeatChanged();
        } else if (position >= 0 && position < mMicData.size()) {//单人
            mMicData.get(position).getSeat().setRoom_seat_heart_value(value);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 礼物飘心给麦位送心动值(多个或一个)
     *
     * @param bean
     * @param position
     * @param value
     */
    @Override
    public void roomMicSeatHeartCoinGift(HnRoomImGiftMsgEntity.DataBean bean, int position, String value) {
        // Gift variant with the same rules as roomMicSeatHeartCoin, reading seat values from a
        // gift message.
        if (position == -1 && bean != null) {
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean item : bean.getRoom_seat()) {
                int number = Integer.parseInt(item.getRoom_seat_number());
                if (number > 0 && (number - 1) < mMicData.size()) {
                    mMicData.get(number - 1).getSeat().setRoom_seat_heart_value(item.getRoom_seat_heart_value());
                }
            }
            notifyDataSeatChanged();
        } else if (position >= 0 && position < mMicData.size()) {
            mMicData.get(position).getSeat().setRoom_seat_heart_value(value);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 麦位计时器
     *
     * @param times
     * @param position
     */
    @Override
    public void roomMicSearCountDown(int times, int position) {
        if (position >= 0 && position < mMicData.size()) {
            // Stores the remaining time given by the caller; out-of-range positions are ignored.
            mMicData.get(position).getSeat().setRoom_seat_count_down_duration(times);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 启动动画
     *
     * @param position 麦位
     */
    @Override
    public void startAnimations(int position) {
        // Delegates to the seat entry, which owns its own animation; out-of-range positions are
        // ignored.
        if (position >= 0 && position < mMicData.size()) {
            HnMicSeatVacancy micSeatData = mMicData.get(position);
            micSeatData.startAnimation();
        }
    }

    /**
     * 强制停止所有动画
     */
    @Override
    public void forceStopAllAnimations() {
        // Stopping and cancelling are handled by the adapter across all seats, not through the
        // entries in mMicData.
        if (mMicAdapter != null) {
            mMicAdapter.forceStopAllAnimations();
        }
    }

    /**
     * 取消所有定时器
     */
    @Override
    public void cancelAllTimers() {
        if (mMicAdapter != null) {
            mMicAdapter.cancelAllTimers();
        }
    }

    /**
     * Shorthand used by the click handler, which compares the result with -1 (no seat) and 0
     * (host).
     */
    private int getMineSeatPosition() {
        return roomGetMineMicPosition();
    }

    /**
     * 我在的麦位
     *
     * @return
     */
    @Override
    public int roomGetMineMicPosition() {
        // Prefers the controller, falls back to a parent HnRoomFragment, and returns -1 (not
        // seated) when neither is available.
        if (mSeatController != null) {
            return mSeatController.getMineMicSeatPosition();
        } else if (getParentFragment() instanceof HnRoomFragment) {
            return ((HnRoomFragment) getParentFragment()).getMineSeatPosition();
        } else {
            return -1;
        }
    }

    /**
     * layout数据给房间其它控件使用
     *
     * @return
     */
    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        // Returns the live list; callers that change it change what the grid shows after the next
        // notify.
        return mMicData;
    }

    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        // Entries follow adapter positions and start as the four blank slots until the layout
        // listener fills them.
        return mMicLocationData;
    }

    @Override
    public void setWaitNumState(String count, int waitState, String location) {
        if (mRoomBean != null) {
            // parseInt throws on a non-numeric count. The location is always stored; waitState 0
            // sets wait_flg "Y", 1 sets "N", and any other value leaves it unchanged.
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(count));
            mRoomBean.setNew_wait_location(location);
            if (waitState == 0) {//开启排麦
                mRoomBean.setWait_flg("Y");
            } else if (1 == waitState) {//关闭排麦
                mRoomBean.setWait_flg("N");
            }
        }
    }

    @Override
    public HnRecomRoomViewEvent getRoomUserMicId(String cardMicId) {
        // Empty input returns null at once. A seat matches when cardMicId starts with roomId plus
        // "_" plus its user id or equals that id, e.g. room "88" and user "123" match "88_123".
        if (TextUtils.isEmpty(cardMicId)) {
            return null;
        }
        RelativeLayout v = null;
        String userId = null;
        int pos = -1;
        for (int i = 0; i < mMicData.size(); i++) {//找出麦id 是否在本房间
            if (cardMicId.startsWith(mRoomId + "_" + mMicData.get(i).getSeat().getUser_id())
                    || cardMicId.equals(mMicData.get(i).getSeat().getUser_id())) {
                // 只取第一个匹配的麦位
                if (mRecyclerMic.findViewHolderForAdapterPosition(i) != null) {
                    pos = i;
                    v = ((HnRoomMicSeatRadioAdapter.ViewHolder) mRecyclerMic.findViewHolderForAdapterPosition(i)).mRlHead;
                    userId = mMicData.get(i).getSeat().getUser_id();
                }
                // The loop stops at the first matching seat even when its holder is not attached,
                // so v stays null and the result is null.
                break;
            }
        }
        // An event is built only for an attached seat with a real occupant; empty seats carry user
        // id "0" and are rejected, and isLeftMicSeat receives the matched list position.
        return (null != v && -1 != pos && !TextUtils.isEmpty(userId) && !"0".equals(userId))
                ? new HnRecomRoomViewEvent(v, userId, isLeftMicSeat(pos))
                : null;
    }
}
