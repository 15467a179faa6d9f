/*
 * Shows the room's ordinary microphone seats in a four-column grid and keeps a seat list in step
 * with room messages. The list is filled from the room bean passed through the arguments, skipping
 * seat number "0". Later messages either replace the whole list or patch one position and refresh
 * only that row. Taps are routed by whether the seat is occupied and by where the current user
 * sits (-1 off mic, 0 host, otherwise another seat), and end in dialogs or seat-controller calls.
 * Positions used inside the list are zero-based, while seat numbers sent to the controller are the
 * position plus one.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnSpacesGridDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.ViewColor;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomOnlineUserActivity;
import com.bellenor.pangdaxingqiu.room.adapter.seat.HnRoomMicSeatNormalAdapter;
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
 * 正常的麦位
 */
public class HnNormalMicSeatFragment extends HnBaseMicSeatFragment {

    /**
     * Bound by ButterKnife to the library's R.id.mRecycler, so it is only usable after the view is
     * bound and before initView runs.
     */
    @BindView(R.id.mRecycler)
    HnMeaRecyclerView mRecyclerMic;
    //麦上数据
    private List<HnMicSeatVacancy> mMicData = new ArrayList<>();
    /**
     * Created in initData, so it is null until then; every refresh call below checks it before
     * notifying.
     */
    private HnRoomMicSeatNormalAdapter mMicAdapter;
    private HnGridLayoutManager mLayoutManager;
    //麦业用户头像布局位置等
    private List<HnMicSeatLocationEntity> mMicLocationData = new ArrayList<>();
    /**
     * Read back from the "bean" argument in initView; roomChangeRoomMessage and setWaitNumState
     * change it in place, so later taps see the new mode and wait flags.
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    /**
     * Set in initView from the "join" argument, and from the bean's own flag only when that key is
     * absent.
     */
    private boolean isFirstJoin = true;
    /**
     * Status bar height plus a 44 dp action bar, subtracted from each avatar's screen Y so cached
     * positions are measured from below those bars; it stays 0 if mActivity was null in initView.
     */
    private int mStatusBarHeight = 0;

    /**
     * initView reads the arguments back under the same keys "roomId", "bean" and "join", so these
     * keys must stay in step.
     */
    public static HnNormalMicSeatFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean roomBean, boolean isFirstJoin) {
        Bundle args = new Bundle();
        HnNormalMicSeatFragment fragment = new HnNormalMicSeatFragment();
        args.putString("roomId", roomId);
        args.putParcelable("bean", roomBean);
        args.putBoolean("join", isFirstJoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Seeds eight default-constructed entries, so the layout listener can call set(index, ...)
        // for positions 0 to 7 instead of add.
        for (int index = 0; index < 8; index++) {
            mMicLocationData.add(new HnMicSeatLocationEntity());
        }
        return com.bellenor.pangdaxingqiu.R.layout.fragment_normal_mic_seat;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRoomBean must be non-null here. The fallback mRoomBean.isFirstJoin() is evaluated
        // before getBoolean runs, even when the "join" key is present.
        mRoomId = getArguments().getString("roomId");
        mRoomBean = getArguments().getParcelable("bean");
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());
        // Four seats per row.
        mLayoutManager = new HnGridLayoutManager(mActivity, 4);
        mRecyclerMic.setLayoutManager(mLayoutManager);
        mRecyclerMic.addItemDecoration(new HnSpacesGridDecoration(2, false, 4));
        // Turns off change animations so that the frequent notifyItemChanged calls redraw a seat
        // in place. The cast is wrapped because the animator may be null or of another type; in
        // that case the default animation is simply kept.
        try {
            ((SimpleItemAnimator) mRecyclerMic.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
        }
        if (mActivity != null) {
            int statusBarHeight = ViewColor.getStatusBarHeight(mActivity);
            // Example: at a density of 3, 44 dp is 132 px; with a 72 px status bar,
            // mStatusBarHeight becomes 204.
            int actionBarHeight = HnDimenUtil.dp2px(mActivity, 44.0F);
            mStatusBarHeight = statusBarHeight + actionBarHeight;
        }
    }

    @Override
    protected void initData() {
        // Seat "0" is dropped, and from here on list position p is treated as seat number p + 1.
        // onGotoMicSeat, the lock calls and roomMicSeatUpOrDown all rely on this.
        if (mRoomBean.getRoom_seat() != null) {
            mMicData.clear();
            for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
                //过滤0号麦位
                if (!"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                    mMicData.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
                }
            }
        }
        // The adapter is built on mMicData itself, which is why the update methods below clear and
        // refill that list rather than assigning a new one.
        mMicAdapter = new HnRoomMicSeatNormalAdapter(mMicData, mActivity, mRoomBean.getRoom_category());
        mMicAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerMic.setAdapter(mMicAdapter);
        // Taps are ignored whenever showCanClickTouch() returns false.
        mMicAdapter.setOnItemClickListener((position, vacancy) -> {
            if (!showCanClickTouch()) {
                return;
            }
            micAdapterItemClick(vacancy, position);
        });
        //计算item的位置距离
        getRecyclerItemLocation();
    }

    /**
     * Waits for a layout pass that has a usable height, then records the screen position of each
     * bound seat's avatar into mMicLocationData by adapter position.
     */
    private void getRecyclerItemLocation() {
        if (mRecyclerMic != null) {
            mRecyclerMic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getActivity() == null) {
                        return;
                    }
                    // Passes where the height is 10 px or less are skipped, and the listener stays
                    // registered for the next pass. Positions whose ViewHolder is not bound keep
                    // their previous entry.
                    if (mRecyclerMic != null && mRecyclerMic.getMeasuredHeight() > 10) {
                        for (int index = 0; index < mMicAdapter.getItemCount(); index++) {
                            RecyclerView.ViewHolder holder = mRecyclerMic.findViewHolderForAdapterPosition(index);
                            if (holder != null && holder instanceof HnRoomMicSeatNormalAdapter.ViewHolder) {
                                HnRoomMicSeatNormalAdapter.ViewHolder itemHolder = (HnRoomMicSeatNormalAdapter.ViewHolder) holder;
                                int[] xy = new int[2];
                                itemHolder.mIvHead.getLocationOnScreen(xy);
                                // Example: an avatar at screen (120, 500) with mStatusBarHeight
                                // 204 is stored as (120, 296).
                                mMicLocationData.set(index, new HnMicSeatLocationEntity(xy[0], xy[1] - mStatusBarHeight));
                            }
                        }
                        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    //麦位点击逻辑
    private synchronized void micAdapterItemClick(HnMicSeatVacancy seatVacancy, int position) {
        // A seat counts as empty when the vacancy or its seat bean is null, or when its user id is
        // "0". That is the same marker that roomMicSeatUpOrDown writes when a user leaves.
        if (seatVacancy == null || seatVacancy.getSeat() == null || "0".equals(seatVacancy.getSeat().getUser_id())) {
            //不带人
            if (-1 == getMineSeatPosition()) {
                //当前自己无麦
                if (seatVacancy != null && seatVacancy.getSeat() != null && "N".equals(seatVacancy.getSeat().getRoom_seat_open_flg())) {
                    //被坐关闭
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.this_seat_do_not_mic));
                } else {
                    //需要绑定手机号
                    if (mActivity != null && !HnUserControl.getInstance().isHavePhone()) {
                        // A user without a bound phone is sent to the binding screen, and no seat
                        // request is made.
                        HnBindPhoneHintActivity.luncher(mActivity, "请先绑定手机号哦~");
                        return;
                    }
                    // In free mode the tap requests the seat directly. For example, tapping
                    // position 2 asks for seat "3".
                    if ("free".equals(mRoomBean.getRoom_live_model())) {
                        //自由模式
                        if (mSeatController != null) {
                            mSeatController.onGotoMicSeat("" + (position + 1));
                        }
                    } else {
                        //排队模式
                        if (mRoomBean.getWait_flg()) {
                            // In queue mode with waiting on, the method leaves without opening the
                            // queue dialog when TtRoomConstans.isRoomWaitBoss accepts the stored
                            // wait location.
                            if (TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
                                return;
                            }
                            if (mSeatController != null) {
                                //排麦--状态改变
                                mSeatController.onChangeTvGoMicAndNumBackground(com.bellenor.pangdaxingqiu.R.drawable.shape_round_room_bottom_bg);
                            }
                            // Opens the user-side queue dialog for this room and category.
                            HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).show(mActivity.getSupportFragmentManager(), "micUserAdmin");
                        } else {
                            //弹出确认上麦弹框
                            CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void rightClick() {
                                    if (mSeatController != null) {
                                        mSeatController.onGotoMicSeat("" + (position + 1));
                                    }
                                }

                                @Override
                                public void leftClick() {
                                    //点击取消-直接关掉dialog
                                }
                            }).setContent("是否确定要上麦?").showDialog();
                        }
                    }
                }
            } else if (getMineSeatPosition() == 0) {
                //我是房主-带配置功能选项
                HnRoomMicOperateDialog.newInstance(seatVacancy.getSeat().getRoom_seat_open_flg(), mRoomBean.getRoom_heart_stat_open_flg(), seatVacancy.getSeat().getRoom_seat_count_down_duration()).setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                    // When isScroll is true, a timer picker opens and the chosen tip is sent with
                    // "Y" for this seat's number. When it is false, "0" and "N" are sent for the
                    // same seat.
                    @Override
                    public void onTimer(boolean isScroll) {
                        if (isScroll) {
                            HnRoomMicTimerDialog.newInstance().setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                @Override
                                public void onClick(int timer, String tip) {
                                    if (mSeatController != null) {
                                        mSeatController.onSetMicTimerState(seatVacancy.getSeat().getRoom_seat_number(), tip, "Y");
                                    }
                                }
                            }).show(mActivity.getSupportFragmentManager(), "timer");
                        } else {
                            if (mSeatController != null) {
                                mSeatController.onSetMicTimerState(seatVacancy.getSeat().getRoom_seat_number(), "0", "N");
                            }
                        }
                    }

                    // After confirmation, this calls onSetMicHeartCoin with this seat's number and
                    // true.
                    @Override
                    public void onClearHeartbeat() {
                        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                if (mSeatController != null) {
                                    mSeatController.onSetMicHeartCoin(seatVacancy.getSeat().getRoom_seat_number(), true);
                                }
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).setContent(getString(com.bellenor.pangdaxingqiu.R.string.sure_clear_mic_heartbeat)).showDialog();
                    }

                    // When isLock is true, the lock path runs: with needConfirm, "Y" is sent after
                    // a confirmation; without it, "N" is sent at once. When isLock is false, free
                    // mode opens the online-user list for seat position + 1, and queue mode opens
                    // the queue admin dialog.
                    @Override
                    public void onClick(boolean isLock, boolean needConfirm) {
                        if (isLock) {
                            //麦位锁设置
                            if (needConfirm) {
                                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void rightClick() {
                                        if (mSeatController != null) {
                                            mSeatController.onSetRoomMicLock("" + (position + 1), "Y");
                                        }
                                    }

                                    @Override
                                    public void leftClick() {
                                        //点击取消-直接关掉dialog
                                    }
                                }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sure_open_this_mic_lock)).showDialog();
                            } else {
                                // The no-confirmation branch sends "N" for seat position + 1
                                // without asking.
                                if (mSeatController != null) {
                                    mSeatController.onSetRoomMicLock("" + (position + 1), "N");
                                }
                            }
                        } else {
                            // Passes the one-based seat number so the chosen online user can be
                            // placed on that seat.
                            if ("free".equals(mRoomBean.getRoom_live_model())) {
                                //自由模式打开在线用户界面
                                HnRoomOnlineUserActivity.luncher(mActivity, mRoomId, mRoomBean, position + 1);
                            } else {
                                //排队模式
                                if (mSeatController != null) {
                                    //排麦--状态改变
                                    mSeatController.onChangeTvGoMicAndNumBackground(com.bellenor.pangdaxingqiu.R.drawable.shape_round_room_bottom_bg);
                                }
                                //排麦管理
                                HnRoomMicRankAdminDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).show(mActivity.getSupportFragmentManager(), "micRankAdmin");
                            }
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "micOperate");
            } else {
                //自己在其他麦位
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    // A user already on another seat can switch only in free mode. In queue mode
                    // this branch does nothing, and a closed seat ("N") only shows the toast.
                    if ("N".equals(seatVacancy.getSeat().getRoom_seat_open_flg())) {
                        //被坐关闭
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.this_seat_do_not_mic));
                    } else {
                        // Passes the value from getMineSeatPosition() as the current seat and
                        // position + 1 as the target seat.
                        if (mSeatController != null) {
                            //自由模式 -- 麦位切换
                            mSeatController.onChangeMicSeatNumber(getMineSeatPosition(), position + 1);
                        }
                    }
                }
            }
        } else {
            //麦上有人
            if (HnUserControl.getInstance().isMe(seatVacancy.getSeat().getUser_id())) {
                //自己
                if (mSeatController != null) {
                    // The user id is read from mMicData at the tapped position, not from the
                    // vacancy handed to the listener. The own-seat and other-seat branches make
                    // the same call.
                    mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                }
            } else {
                //别人
                if (mSeatController != null) {
                    mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                }
            }
        }
    }

    /**
     * Replaces the contents but keeps the same list instance the adapter holds, then refreshes the
     * first eight rows.
     */
    @Override
    public void seatMicSeatDate(List<HnMicSeatVacancy> seatVacancies) {
        mMicData.clear();
        mMicData.addAll(seatVacancies);
        notifyDataSeatChanged();
    }

    /**
     * 刷新麦位
     */
    private void notifyDataSeatChanged() {
        // Refreshes positions 0 to 7 whatever the list size, so it matches an eight-seat layout.
        if (mMicAdapter != null) {
            mMicAdapter.notifyItemRangeChanged(0, 8);
        }
    }

    /**
     * An index of -1 means a full replacement. Otherwise only that entry is copied from the
     * incoming list, which must have at least index + 1 entries.
     */
    @Override
    public void notifyChangedMicSeat(List<HnMicSeatVacancy> seatVacancies, int index) {
        if (index != -1) {
            mMicData.set(index, seatVacancies.get(index));
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(index);
            }
        } else {
            mMicData.clear();
            mMicData.addAll(seatVacancies);
            notifyDataSeatChanged();
        }
    }

    /**
     * Called when a user goes on or off a seat.
     */
    @Override
    public HnMicSeatVacancy roomMicSeatUpOrDown(HnRoomImMsgEntity data, int seatIndex, boolean isUp) {
        HnWriteLogSDCard.writeLog("派对房消息分配-roomMicSeatUpOrDown", isUp + "," + seatIndex, null);
        // When the user goes on a seat, the target is found from the message's seat number minus
        // one, while seatIndex is used only for the refresh. For example, seat_number "3" updates
        // position 2. If isUp arrives with seatIndex -1, this test fails and the reset-all branch
        // below runs instead.
        if (isUp && seatIndex >= 0) {
            HnMicSeatVacancy vacancy = mMicData.get(Integer.parseInt(data.getData().getSeat_number()) - 1);
            // A missing seat bean is created first so the setters below have a target. Its open
            // flag stays "Y", and its voice flag is overwritten from the message right after.
            if (vacancy.getSeat() == null) {
                vacancy.setSeat(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
                //默认打开语音
                vacancy.getSeat().setRoom_seat_voice_flg("Y");
                vacancy.getSeat().setRoom_seat_open_flg("Y");
            }
            vacancy.getSeat().setRoom_seat_voice_flg(data.getData().getRoom_seat_voice_flg());
            vacancy.getSeat().setRoom_seat_number(data.getData().getSeat_number());
            vacancy.getSeat().setUser_id(data.getData().getFuser().getUser_id());
            vacancy.getSeat().setUser_avatar(data.getData().getFuser().getUser_avatar());
            vacancy.getSeat().setUser_nickname(data.getData().getFuser().getUser_nickname());
            vacancy.getSeat().setUser_gender(data.getData().getFuser().getUser_gender());
            vacancy.getSeat().setUser_avatar_frame(data.getData().getFuser().getUser_avatar_frame());
            vacancy.getSeat().setUser_frame_source(data.getData().getFuser().getUser_frame_source());
            vacancy.getSeat().setUser_sound_wave_source(data.getData().getFuser().getUser_sound_wave_source());
            vacancy.getSeat().setIs_last_month_super_user(data.getData().getFuser().getIs_last_month_super_user());
            vacancy.getSeat().setUser_avatar_frame_svga(data.getData().getFuser().getUser_avatar_frame_svga());
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(seatIndex);
            }
            // Only this branch returns the updated vacancy; both off-seat paths return null.
            return vacancy;
        }

        if (seatIndex == -1) {
            //重置所有麦位
            for (int index = 0; index < mMicData.size(); index++) {
                mMicData.get(index).getSeat().setUser_avatar_frame("0");
                mMicData.get(index).getSeat().setUser_frame_source(null);
                mMicData.get(index).getSeat().setUser_avatar_frame_svga(null);
                mMicData.get(index).getSeat().setUser_sound_wave_source("");
                mMicData.get(index).getSeat().setUser_avatar("");
                mMicData.get(index).getSeat().setUser_nickname("");
                mMicData.get(index).getSeat().setUser_id("0");
                mMicData.get(index).getSeat().setUser_gender("");
            }
            notifyDataSeatChanged();
        } else {
            // Clears only this seat's occupant, and also stops its running animator before
            // refreshing the row.
            HnMicSeatVacancy vacancy = mMicData.get(seatIndex);
            vacancy.getSeat().setUser_id("0");
            vacancy.getSeat().setUser_avatar("");
            vacancy.getSeat().setUser_nickname("");
            vacancy.getSeat().setUser_avatar_frame("0");
            vacancy.getSeat().setUser_frame_source(null);
            vacancy.getSeat().setUser_sound_wave_source("");
            vacancy.getSeat().setUser_gender("");
            vacancy.getSeat().setUser_avatar_frame_svga(null);
            if (vacancy.getAnimator() != null) {
                vacancy.getAnimator().forceStop();
            }
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(seatIndex);
            }
        }
        return null;
    }

    /**
     * frontSeat and currentSeat are one-based seat numbers, and only their upper bound is checked.
     * The voice flag, countdown and heart value are exchanged before the entries are swapped, so
     * these stay with the seat while the occupant moves. Example: front 2 and current 5 moves the
     * user at position 1 to position 4, where it takes on seat 5's voice flag, countdown and heart
     * value and is labelled "5".
     */
    @Override
    public void userChangeMicSeat(int frontSeat, int currentSeat) {
        if (frontSeat <= mMicData.size() && currentSeat <= mMicData.size()) {
            mMicData.get(frontSeat - 1).setSeatIndex("" + currentSeat);
            mMicData.get(currentSeat - 1).setSeatIndex("" + frontSeat);

            String voiceFlg = mMicData.get(frontSeat - 1).getSeat().getRoom_seat_voice_flg();
            mMicData.get(frontSeat - 1).getSeat().setRoom_seat_voice_flg(mMicData.get(currentSeat - 1).getSeat().getRoom_seat_voice_flg());
            mMicData.get(currentSeat - 1).getSeat().setRoom_seat_voice_flg(voiceFlg);

            int second = mMicData.get(frontSeat - 1).getSeat().getRoom_seat_count_down_duration();
            mMicData.get(frontSeat - 1).getSeat().setRoom_seat_count_down_duration(mMicData.get(currentSeat - 1).getSeat().getRoom_seat_count_down_duration());
            mMicData.get(currentSeat - 1).getSeat().setRoom_seat_count_down_duration(second);

            String heartCount = mMicData.get(frontSeat - 1).getSeat().getRoom_seat_heart_value();
            mMicData.get(frontSeat - 1).getSeat().setRoom_seat_heart_value(mMicData.get(currentSeat - 1).getSeat().getRoom_seat_heart_value());
            mMicData.get(currentSeat - 1).getSeat().setRoom_seat_heart_value(heartCount);
            // The swap must come after the exchanges above; doing it first would carry the
            // per-seat values along with the user.
            Collections.swap(mMicData, currentSeat - 1, frontSeat - 1);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(currentSeat - 1);
                mMicAdapter.notifyItemChanged(frontSeat - 1);
            }
        }
    }

    /**
     * Once the fragment is detached, the update is ignored. Otherwise the listed fields are copied
     * into the held bean in place, so the click routing reads the new live model.
     */
    @Override
    public synchronized void roomChangeRoomMessage(TtEnterRoomMessageModel.DBean roomBean) {
        if (getActivity() == null) {
            return;
        }
        mRoomBean.setRoom_name(roomBean.getRoom_name());
        mRoomBean.setRoom_category(roomBean.getRoom_category());
        mRoomBean.setRoom_name(roomBean.getRoom_name());
        mRoomBean.setRoom_cover(roomBean.getRoom_cover());
        mRoomBean.setRoom_background(roomBean.getRoom_background());
        mRoomBean.setRoom_live_model(roomBean.getRoom_live_model());
        mRoomBean.setRoom_auth_flg(roomBean.getRoom_auth_flg());
        mRoomBean.setRoom_heart_stat_open_flg(roomBean.getRoom_heart_stat_open_flg());
    }

    /**
     * isMine chooses between the user's own voice flag and the seat's flag. The seat bean must be
     * non-null.
     */
    @Override
    public void roomMicSeatVoiceChange(int seatIndex, String value, boolean isMine) {
        if (seatIndex < 0 || seatIndex >= mMicData.size()) {
            return;
        }
        if (isMine) {
            mMicData.get(seatIndex).getSeat().setMine_seat_voice_flg(value);
        } else {
            mMicData.get(seatIndex).getSeat().setRoom_seat_voice_flg(value);
        }
        if (mMicAdapter != null) {
            mMicAdapter.notifyItemChanged(seatIndex);
        }
    }

    /**
     * Checks are made in priority order. A non-empty frame takes the avatar frame and source from
     * the logged-in user's info, not from the message. Otherwise a non-empty soundWave is stored.
     * Otherwise, if the message's user still holds this seat, the full profile is copied. The row
     * is refreshed in every case.
     */
    @Override
    public void roomMicSeatUserMessageChange(HnRoomImMsgEntity data, int seatIndex, String frame, String soundWave) {
        if (seatIndex < 0 || seatIndex >= mMicData.size()) {
            return;
        }
        if (!TextUtils.isEmpty(frame)) {
            //头像框优先
            mMicData.get(seatIndex).getSeat().setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
            mMicData.get(seatIndex).getSeat().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
        } else if (!TextUtils.isEmpty(soundWave)) {
            mMicData.get(seatIndex).getSeat().setUser_sound_wave_source(soundWave);
        } else if (mMicData.get(seatIndex).getSeat().getUser_id().equals(data.getData().getFuser().getUser_id())) {
            mMicData.get(seatIndex).getSeat().setUser_avatar_frame(data.getData().getFuser().getUser_avatar_frame());
            mMicData.get(seatIndex).getSeat().setUser_frame_source(data.getData().getFuser().getUser_frame_source());
            mMicData.get(seatIndex).getSeat().setUser_avatar_frame_svga(data.getData().getFuser().getUser_avatar_frame_svga());

            mMicData.get(seatIndex).getSeat().setUser_sound_wave_source(data.getData().getFuser().getUser_sound_wave_source());

            mMicData.get(seatIndex).getSeat().setUser_avatar(data.getData().getFuser().getUser_avatar());
            mMicData.get(seatIndex).getSeat().setUser_nickname(data.getData().getFuser().getUser_nickname());
        }
        if (mMicAdapter != null) {
            mMicAdapter.notifyItemChanged(seatIndex);
        }
    }

    /**
     * Queues the emoticon id on the seat's list for the adapter to show. Seats without a seat bean
     * are skipped.
     */
    @Override
    public void roomMicSeatEmoticon(HnRoomImMsgEntity data, int seatIndex) {
        if (seatIndex < 0 || seatIndex >= mMicData.size() || mMicData.get(seatIndex).getSeat() == null) {
            return;
        }
        mMicData.get(seatIndex).getSeat().getEmojiEmojiIds().add(data.getData().getEmoticon_id());
        if (mMicAdapter != null) {
            mMicAdapter.notifyItemChanged(seatIndex);
        }
    }

    /**
     * Appends the URL to the seat's queue in the same way as emoticons, with the same checks.
     */
    @Override
    public void roomMicSeatMagical(String magicalUrl, int seatIndex) {
        if (seatIndex < 0 || seatIndex >= mMicData.size() || mMicData.get(seatIndex).getSeat() == null) {
            return;
        }
        mMicData.get(seatIndex).getSeat().getMagicalUrls().add(magicalUrl);
        if (mMicAdapter != null) {
            mMicAdapter.notifyItemChanged(seatIndex);
        }
    }

    /**
     * Stores the open flag. A value of "N" makes a tap on the empty seat show the closed-seat
     * toast.
     */
    @Override
    public void roomMicSeatLock(int seatIndex, String value) {
        if (seatIndex < 0 || seatIndex >= mMicData.size()) {
            return;
        }
        mMicData.get(seatIndex).getSeat().setRoom_seat_open_flg(value);
        if (mMicAdapter != null) {
            mMicAdapter.notifyItemChanged(seatIndex);
        }
    }

    /**
     * Calls made before initData creates the adapter are ignored.
     */
    @Override
    public void setShowHeart(String value) {
        if (mMicAdapter != null) {
            mMicAdapter.setShowHeart(value);
            notifyDataSeatChanged();
        }
    }

    /**
     * A seatIndex of -1 with data means a bulk update from the message's seat list. Seat numbers
     * there are one-based: "4" updates position 3, while "0" and out-of-range numbers are skipped.
     * A non-numeric number throws. Otherwise only the single seat gets coin.
     */
    @Override
    public void roomMicSeatHeartCoin(HnRoomImMsgEntity data, int seatIndex, String coin) {
        if (seatIndex == -1 && data != null) {
            for (HnRoomImMsgEntity.DataBean.RoomSeatBean bean : data.getData().getRoom_seat()) {
                //麦位-1
                int seat = Integer.parseInt(bean.getRoom_seat_number());
                if (seat > 0) {
                    seat = seat - 1;
                    if (seat < mMicData.size()) {
                        mMicData.get(seat).getSeat().setRoom_seat_heart_value(bean.getRoom_seat_heart_value());
                    }
                }
            }
            notifyDataSeatChanged();
        } else {
            if (seatIndex < 0 || seatIndex >= mMicData.size()) {
                return;
            }
            mMicData.get(seatIndex).getSeat().setRoom_seat_heart_value(coin);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(seatIndex);
            }
        }
    }

    /**
     * Same rules as roomMicSeatHeartCoin, but the seat list comes from a gift message's data bean.
     */
    @Override
    public void roomMicSeatHeartCoinGift(HnRoomImGiftMsgEntity.DataBean data, int seatIndex, String coin) {
        if (seatIndex == -1 && data != null) {
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean bean : data.getRoom_seat()) {
                //麦位-1
                int seat = Integer.parseInt(bean.getRoom_seat_number());
                if (seat > 0) {
                    seat = seat - 1;
                    if (seat < mMicData.size()) {
                        mMicData.get(seat).getSeat().setRoom_seat_heart_value(bean.getRoom_seat_heart_value());
                    }
                }
            }
            notifyDataSeatChanged();
        } else {
            if (seatIndex < 0 || seatIndex >= mMicData.size()) {
                return;
            }
            mMicData.get(seatIndex).getSeat().setRoom_seat_heart_value(coin);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(seatIndex);
            }
        }
    }

    /**
     * Stores the remaining seconds so the adapter can redraw the seat's countdown.
     */
    @Override
    public void roomMicSearCountDown(int second, int seatIndex) {
        if (seatIndex < 0 || seatIndex >= mMicData.size()) {
            return;
        }
        mMicData.get(seatIndex).getSeat().setRoom_seat_count_down_duration(second);
        if (mMicAdapter != null) {
            mMicAdapter.notifyItemChanged(seatIndex);
        }
    }

    /**
     * Starts the animation held by that vacancy; out-of-range positions are ignored.
     */
    @Override
    public void startAnimations(int seatIndex) {
        if (seatIndex < 0 || seatIndex >= mMicData.size()) {
            return;
        }
        mMicData.get(seatIndex).startAnimation();
    }

    @Override
    public void forceStopAllAnimations() {
        if (mMicAdapter != null) {
            mMicAdapter.forceStopAllAnimations();
        }
    }

    @Override
    public void cancelAllTimers() {
        if (mMicAdapter != null) {
            mMicAdapter.cancelAllTimers();
        }
    }

    private int getMineSeatPosition() {
        return roomGetMineMicPosition();
    }

    /**
     * Tries the seat controller first, then a parent HnRoomFragment, and otherwise returns -1,
     * which the click handler reads as off mic.
     */
    @Override
    public int roomGetMineMicPosition() {
        if (mSeatController != null) {
            return mSeatController.getMineMicSeatPosition();
        } else if (getParentFragment() instanceof HnRoomFragment) {
            return ((HnRoomFragment) getParentFragment()).getMineSeatPosition();
        } else {
            return -1;
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and affect what the grid displays.
     */
    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        return mMicData;
    }

    /**
     * Entries stay default-constructed until the first layout pass with a usable height has
     * recorded positions.
     */
    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        return mMicLocationData;
    }

    @Override
    public void openHeadSvga(boolean isOpen) {
    }

    /**
     * num is parsed as the ordinary wait count and throws if it is not numeric. mic becomes the
     * wait location. Type 0 sets the wait flag to "Y", type 1 sets it to "N", and any other type
     * leaves it unchanged.
     */
    @Override
    public void setWaitNumState(String num, int type, String mic) {
        if (mRoomBean != null) {
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(num));
            mRoomBean.setNew_wait_location(mic);
            if (type == 0) {
                mRoomBean.setWait_flg("Y");
            } else if (1 == type) {
                mRoomBean.setWait_flg("N");
            }
        }
    }

    /**
     * Accepts either a seat's exact user id or any string starting with the room id, "_" and that
     * user id. For example, room "88" and seat user "1001" match "88_1001".
     */
    @Override
    public HnRecomRoomViewEvent getRoomUserMicId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        RelativeLayout mRlHead = null;
        String realUserId = null;
        int seatIndex = -1;
        for (int i = 0; i < mMicData.size(); i++) {
            // The first matching position ends the search even when its row is not bound, in which
            // case the method returns null.
            if ((userId.startsWith(mRoomId + "_" + mMicData.get(i).getSeat().getUser_id()) || userId.equals(mMicData.get(i).getSeat().getUser_id()))) {
                realUserId = mMicData.get(i).getSeat().getUser_id();
                if (mRecyclerMic.findViewHolderForAdapterPosition(i) != null) {
                    seatIndex = i;
                    mRlHead = ((HnRoomMicSeatNormalAdapter.ViewHolder) mRecyclerMic.findViewHolderForAdapterPosition(i)).mRlHead;
                }
                //只取第一个匹配的麦位
                break;
            }
        }
        // Returns null when the row is off screen, nothing matched, or the matched seat is empty
        // with user id "0".
        if (mRlHead == null || -1 == seatIndex || TextUtils.isEmpty(realUserId) || "0".equals(realUserId)) {
            return null;
        }
        // Hands the matched head view, the seat's user id and isLeftMicSeat's result for that
        // position to the event.
        return new HnRecomRoomViewEvent(mRlHead, realUserId, isLeftMicSeat(seatIndex));
    }
}
