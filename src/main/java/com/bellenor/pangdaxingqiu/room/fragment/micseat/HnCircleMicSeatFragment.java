/*
 * Shows a voice room's mic seats as a four-column grid and keeps the seat list mMicData in step
 * with room events. newInstance packs the room id, room bean and first-join flag into arguments.
 * initView unpacks them before initData reads mRoomBean, builds the seat list and registers a
 * one-shot layout listener that records each avatar's position. The controller and parent then
 * push updates through the overridden callbacks, which change entries in place by zero-based index
 * and refresh the matching adapter rows. Taps go through micAdapterItemClick, which turns list
 * index i into seat number i+1 for every seat request.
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
import com.bellenor.pangdaxingqiu.room.adapter.seat.HnRoomMicSeatCircleAdapter;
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
 * Grid seat layout whose entries (HnMicSeatVacancy) are shared by reference with the adapter's
 * constructor, the callbacks and getMicSeatUserData.
 */
public class HnCircleMicSeatFragment extends HnBaseMicSeatFragment {

    @BindView(R.id.mRecycler)
    HnMeaRecyclerView mRecyclerMic;

    /**
     * Four-column grid manager created in initView.
     */
    private HnGridLayoutManager mLayoutManager;
    /**
     * Adapter built in initData. Every callback null-checks it, because events may arrive before
     * initData has run.
     */
    private HnRoomMicSeatCircleAdapter mMicAdapter;
    /**
     * Room state from the arguments. The click logic reads its live model, wait flag and wait
     * location on each tap, and roomChangeRoomMessage and setWaitNumState change it in place.
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    //房间id
    private String mRoomId;
    /**
     * Seat entries in display order. Index 0 is seat number 1, so a request for index i always
     * sends i + 1.
     */
    private List<HnMicSeatVacancy> mMicData = new ArrayList<>();
    /**
     * Screen positions of seat avatars by adapter index. They are filled in by the layout listener
     * in getRecyclerItemLocation.
     */
    private List<HnMicSeatLocationEntity> mMicLocationData = new ArrayList<>();
    //是否是第一次进入房间
    private boolean isFirstJoin = true;
    // 状态栏加标题栏高度，用于换算麦位头像坐标
    private int mStatusBarHeight = 0;

    /**
     * Seeds mMicLocationData with four empty entries before the layout is inflated, so that the
     * layout listener can use set(i, ...) on an index that already exists.
     */
    @Override
    public int getContentViewId() {
        // 麦位位置初始化
        for (int i = 0; i < 4; i++) {
            // Each call adds four more entries, so the list only has exactly four slots if this
            // runs once per instance.
            mMicLocationData.add(new HnMicSeatLocationEntity());
        }
        return com.bellenor.pangdaxingqiu.R.layout.fragment_normal_mic_seat;
    }


    /**
     * Stores the room id under "roomId", the bean under "bean" and the flag under "join". initView
     * reads back exactly these keys, so renaming one side breaks the other.
     */
    public static HnCircleMicSeatFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean dBean, boolean isFirstJoin) {
        Bundle bundle = new Bundle();
        HnCircleMicSeatFragment fragment = new HnCircleMicSeatFragment();
        bundle.putString("roomId", roomId);
        bundle.putParcelable("bean", dBean);
        bundle.putBoolean("join", isFirstJoin);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run before initData, because it fills mRoomBean from the arguments and initData
     * dereferences it at once.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        mRoomBean = getArguments().getParcelable("bean");
        // If "join" is missing from the arguments, the bean's own first-join value is used as the
        // default.
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());
        // Four columns means one row holds four seats, which matches the four location slots and
        // the four-row range refreshed by notifyDataSeatChanged.
        mLayoutManager = new HnGridLayoutManager(mActivity, 4);
        mRecyclerMic.setLayoutManager(mLayoutManager);
        mRecyclerMic.addItemDecoration(new HnSpacesGridDecoration(2, false, 4));
        // Change animations are turned off so that the frequent notifyItemChanged calls from
        // voice, heart and countdown events redraw a seat in place with no cross-fade. The cast
        // throws if the animator is missing or is not a SimpleItemAnimator, and the catch ignores
        // that case.
        try {
            ((SimpleItemAnimator) mRecyclerMic.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
        }

        if (mActivity != null) {
            // Offset subtracted from avatar screen y values: the status bar height plus a 44dp
            // title bar. Example: a 72px status bar at density 3 gives 72 + 132 = 204, so an
            // avatar at screen y 500 is stored as y 296.
            mStatusBarHeight = ViewColor.getStatusBarHeight(mActivity) + HnDimenUtil.dp2px(mActivity, 44);
        }
    }


    /**
     * Rebuilds mMicData from the room bean, then creates the adapter over it, wires up taps and
     * starts capturing avatar positions.
     */
    @Override
    protected void initData() {

        if (mRoomBean.getRoom_seat() != null) {
            mMicData.clear();
            // Reads exactly room_seat indexes 0 to 4, so the list must hold at least five entries.
            // Any seat whose number is "0" is skipped, so if the owner's seat is the one numbered
            // "0", seats 1 to 4 remain, in the server's order.
            for (int i = 0; i < 5; i++) { //截取1 - 4
                if (!"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                    mMicData.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
                }
            }
        }

        // The adapter gets the same mMicData object that the callbacks later clear and refill.
        mMicAdapter = new HnRoomMicSeatCircleAdapter(mMicData, mActivity, mRoomBean.getRoom_category());
        mMicAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerMic.setAdapter(mMicAdapter);
        // Taps are dropped while showCanClickTouch() is false. Otherwise the tapped entry and its
        // index go to micAdapterItemClick.
        mMicAdapter.setOnItemClickListener((postion, data) -> {
            if (!showCanClickTouch()) {
                return;
            }
            micAdapterItemClick(data, postion);
        });
        //获取每人位置信息
        getRecyclerItemLocation();

    }

    /**
     * 获取麦位位置信息
     */
    private void getRecyclerItemLocation() {
        if (mRecyclerMic != null) {
            // Avatar positions only exist after layout, so this waits for global layout events
            // rather than reading them straight after setAdapter.
            mRecyclerMic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getActivity() == null) return;
                    // Measured heights of 10px or less are treated as not laid out yet. The
                    // listener stays registered and tries again on the next layout pass.
                    if (mRecyclerMic != null && mRecyclerMic.getMeasuredHeight() > 10) {
                        for (int i = 0; i < mMicAdapter.getItemCount(); i++) {
                            RecyclerView.ViewHolder viewHolder = mRecyclerMic.findViewHolderForAdapterPosition(i);
                            if (viewHolder != null && viewHolder instanceof HnRoomMicSeatCircleAdapter.ViewHolder) {
                                HnRoomMicSeatCircleAdapter.ViewHolder holder = (HnRoomMicSeatCircleAdapter.ViewHolder) viewHolder;
                                int[] location = new int[2];
                                // location相对于屏幕的位置。现在需要activity顶部的坐标值(也就是状态栏下边坐标值)
                                holder.mIvHead.getLocationOnScreen(location);
                                // Stores x unchanged and y relative to the area under the title
                                // bar, using mStatusBarHeight from initView. Rows whose view
                                // holder is not bound keep their previous entry.
                                mMicLocationData.set(i, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                            }
                        }
                        // After one successful pass the listener is removed through the decor
                        // view's observer, so positions are captured once and not on every later
                        // layout.
                        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    //根据麦位状态和自己的身份处理点击
    private synchronized void micAdapterItemClick(HnMicSeatVacancy data, int position) {
        // A seat counts as occupied when its user id is anything other than "0"; "0" is how the
        // clearing code in roomMicSeatUpOrDown marks an empty seat. For an occupied seat the user
        // card opens, whether or not the seat is the caller's own.
        if (data != null && data.getSeat() != null && !"0".equals(data.getSeat().getUser_id())) {
            if (HnUserControl.getInstance().isMe(data.getSeat().getUser_id())) {
                if (mSeatController != null) {
                    mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                }
            } else {
                if (mSeatController != null) {
                    mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                }
            }
        } else {//空位
            // -1 from getMineSeatPosition means the caller is not on any seat. The checks below
            // run in order: locked seat, then phone binding, then the room's live model.
            if (-1 == getMineSeatPosition()) {//自己不在麦上

                // "N" in room_seat_open_flg marks a locked seat, which cannot be taken. The same
                // check is used again when a seated user tries to move.
                if (data != null && data.getSeat() != null && "N".equals(data.getSeat().getRoom_seat_open_flg())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.this_seat_do_not_mic));
                    return;
                }

                // A user without a bound phone is sent to the binding screen, and no seat request
                // is made.
                if (mActivity != null && !HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(mActivity, "请先绑定手机号哦~");
                    return;
                }


                // In "free" mode the tapped seat is requested directly. Example: tapping the third
                // cell (index 2) requests seat "3".
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    if (mSeatController != null) {
                        mSeatController.onGotoMicSeat(position + 1 + "");
                    }
                } else {
                    // In any other mode the wait queue applies. If the user is already waiting,
                    // the queue dialog opens, unless TtRoomConstans.isRoomWaitBoss judges the wait
                    // location to be one that ends the tap here.
                    if (mRoomBean.getWait_flg()) {
                        if (TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
                            return;
                        }
                        // 选择下麦 or  上麦
                        if (mSeatController != null) {
                            mSeatController.onChangeTvGoMicAndNumBackground(com.bellenor.pangdaxingqiu.R.drawable.shape_round_room_bottom_bg);
                        }

                        // Opens the user-side queue dialog for this room and category after the
                        // controller's go-mic button background has been reset.
                        HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).show(mActivity.getSupportFragmentManager(), "micUserAdmin");

                    } else {
                        // If the user is not waiting, a confirmation dialog is shown first. Only
                        // the right button sends the seat request, and the left button does
                        // nothing.
                        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                if (mSeatController != null) {
                                    // 直接上麦
                                    mSeatController.onGotoMicSeat(position + 1 + "");
                                }
                            }
                        }).setContent("是否确定要上麦?").showDialog();
                    }
                }
            } else {
                // Index 0 is treated as the owner's seat, so only a user there gets the seat
                // management menu. The menu starts from the tapped seat's lock flag, the room
                // heart flag and the seat countdown.
                if (getMineSeatPosition() == 0) {//房主进行操作
                    //房主弹出麦位操作菜单
                    HnRoomMicOperateDialog.newInstance(data.getSeat().getRoom_seat_open_flg(), mRoomBean.getRoom_heart_stat_open_flg(), data.getSeat().getRoom_seat_count_down_duration())
                            .setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                                // Turning the timer on opens a duration picker, and the picked
                                // label is sent with flag "Y". Turning it off sends "0" and "N"
                                // directly. Both use the seat's own room_seat_number, not position
                                // + 1.
                                @Override
                                public void onTimer(boolean isOpen) {
                                    if (isOpen) {

                                        HnRoomMicTimerDialog.newInstance()
                                                .setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                                    @Override
                                                    public void onClick(int time, String timeStr) {
                                                        if (mSeatController != null) {
                                                            mSeatController.onSetMicTimerState(data.getSeat().getRoom_seat_number(), timeStr, "Y");
                                                        }
                                                    }
                                                })
                                                .show(HnCircleMicSeatFragment.this.mActivity.getSupportFragmentManager(), "timer");

                                    } else {
                                        if (mSeatController != null) {
                                            mSeatController.onSetMicTimerState(data.getSeat().getRoom_seat_number(), "0", "N");
                                        }
                                    }
                                }

                                @Override
                                public void onClearHeartbeat() {
                                    // Clearing a seat's heart value needs confirmation. The
                                    // request passes the seat's room_seat_number and true.
                                    CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                                        @Override
                                        public void leftClick() {

                                        }

                                        @Override
                                        public void rightClick() {
                                            if (mSeatController != null) {
                                                //清除心动值
                                                mSeatController.onSetMicHeartCoin(data.getSeat().getRoom_seat_number(), true);
                                            }
                                        }
                                    }).setContent(getString(com.bellenor.pangdaxingqiu.R.string.sure_clear_mic_heartbeat)).showDialog();
                                }

                                @Override
                                public void onClick(boolean isExpand, boolean isOpen) {
                                    // isExpand picks the lock branch; otherwise this is an invite.
                                    // Locking needs confirmation and sends "Y", while unlocking
                                    // sends "N" at once, both for seat position + 1.
                                    if (isExpand) {

                                        if (isOpen) {
                                            CommDialog.newInstance(HnCircleMicSeatFragment.this.mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                                @Override
                                                public void leftClick() {

                                                }

                                                @Override
                                                public void rightClick() {
                                                    if (mSeatController != null) {
                                                        //房主强制锁麦
                                                        mSeatController.onSetRoomMicLock(position + 1 + "", "Y");
                                                    }
                                                }
                                            }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sure_open_this_mic_lock)).showDialog();

                                        } else {

                                            if (mSeatController != null) {
                                                //开麦
                                                mSeatController.onSetRoomMicLock(position + 1 + "", "N");
                                            }
                                        }
                                    } else {

                                        // Invites differ by mode. In "free" mode the online user
                                        // list opens for seat position + 1; in other modes the
                                        // owner's queue admin dialog opens.
                                        if ("free".equals(mRoomBean.getRoom_live_model())) {
                                            HnRoomOnlineUserActivity.luncher(HnCircleMicSeatFragment.this.mActivity, HnCircleMicSeatFragment.this.mRoomId, HnCircleMicSeatFragment.this.mRoomBean, position + 1);
                                        } else {

                                            if (mSeatController != null) {
                                                mSeatController.onChangeTvGoMicAndNumBackground(com.bellenor.pangdaxingqiu.R.drawable.shape_round_room_bottom_bg);
                                            }
                                            HnRoomMicRankAdminDialog.newInstance(HnCircleMicSeatFragment.this.mRoomId, mRoomBean.getRoom_category()).show(HnCircleMicSeatFragment.this.mActivity.getSupportFragmentManager(), "micRankAdmin");
                                        }

                                    }
                                }
                            }).show(mActivity.getSupportFragmentManager(), "micOperate");

                } else if ("free".equals(mRoomBean.getRoom_live_model())) {
                    // A user on a seat other than index 0 in "free" mode moves by tapping an empty
                    // seat. Locked seats are refused with the same toast as above. In other modes
                    // nothing happens.
                    if ("N".equals(data.getSeat().getRoom_seat_open_flg())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.this_seat_do_not_mic));
                        return;
                    }
                    if (mSeatController != null) {
                        // Passes the current seat index as returned by roomGetMineMicPosition,
                        // together with the target as a 1-based seat number.
                        mSeatController.onChangeMicSeatNumber(getMineSeatPosition(), position + 1);
                    }
                }

            }
        }
    }

    /**
     * Replaces every entry by clearing and refilling mMicData in place, so the list object held by
     * the adapter stays the same.
     */
    @Override
    public void seatMicSeatDate(List<HnMicSeatVacancy> list) {
        mMicData.clear();
        mMicData.addAll(list);
        notifyDataSeatChanged();
    }

    /**
     * Refreshes only rows 0 to 3, which matches the four-column single row.
     */
    private void notifyDataSeatChanged() {
        if (mMicAdapter != null)
            mMicAdapter.notifyItemRangeChanged(0, 4);
    }

    /**
     * For a position other than -1 it copies only that index from the incoming list, which must be
     * at least that long. For -1 it replaces the whole list.
     */
    @Override
    public void notifyChangedMicSeat(List<HnMicSeatVacancy> list, int position) {
        if (position != -1) {
            mMicData.set(position, list.get(position));
            if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
        } else {
            mMicData.clear();
            mMicData.addAll(list);
            notifyDataSeatChanged();
        }
    }

    /**
     * Three cases. isOpen with position >= 0 seats a user and returns the updated entry. position
     * == -1 empties every seat. Any other case empties the seat at position. The last two return
     * null.
     */
    @Override
    public HnMicSeatVacancy roomMicSeatUpOrDown(HnRoomImMsgEntity entity, int position, boolean isOpen) {
        HnWriteLogSDCard.writeLog("派对房消息分配-roomMicSeatUpOrDown", isOpen + "," + position, null);

        if (isOpen && position >= 0) {
            // The entry is found from the message's seat number, not from position. Example:
            // seat_number "3" updates index 2, while position only chooses which row to refresh.
            HnMicSeatVacancy hnMicSeatVacancy = mMicData.get(Integer.parseInt(entity.getData().getSeat_number()) - 1);
            // A seat with no bean gets a new one that starts unmuted and unlocked ("Y"). The
            // message's voice flag then overwrites the voice value.
            if (hnMicSeatVacancy.getSeat() == null) {
                hnMicSeatVacancy.setSeat(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
                hnMicSeatVacancy.getSeat().setRoom_seat_voice_flg("Y");
                hnMicSeatVacancy.getSeat().setRoom_seat_open_flg("Y");
            }
            hnMicSeatVacancy.getSeat().setRoom_seat_voice_flg(entity.getData().getRoom_seat_voice_flg());
            hnMicSeatVacancy.getSeat().setRoom_seat_number(entity.getData().getSeat_number());
            hnMicSeatVacancy.getSeat().setUser_id(entity.getData().getFuser().getUser_id());
            hnMicSeatVacancy.getSeat().setUser_avatar(entity.getData().getFuser().getUser_avatar());
            hnMicSeatVacancy.getSeat().setUser_nickname(entity.getData().getFuser().getUser_nickname());
            hnMicSeatVacancy.getSeat().setUser_gender(entity.getData().getFuser().getUser_gender());

            hnMicSeatVacancy.getSeat().setUser_avatar_frame(entity.getData().getFuser().getUser_avatar_frame());
            hnMicSeatVacancy.getSeat().setUser_frame_source(entity.getData().getFuser().getUser_frame_source());
            hnMicSeatVacancy.getSeat().setUser_sound_wave_source(entity.getData().getFuser().getUser_sound_wave_source());

            hnMicSeatVacancy.getSeat().setIs_last_month_super_user(entity.getData().getFuser().getIs_last_month_super_user());
            hnMicSeatVacancy.getSeat().setUser_avatar_frame_svga(entity.getData().getFuser().getUser_avatar_frame_svga());

            if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
            return hnMicSeatVacancy;
        } else if (position == -1) {//全清空
            for (int i = 0; i < mMicData.size(); i++) {
                mMicData.get(i).getSeat().setUser_avatar_frame("0");
                mMicData.get(i).getSeat().setUser_frame_source(null);
                mMicData.get(i).getSeat().setUser_avatar_frame_svga(null);
                mMicData.get(i).getSeat().setUser_sound_wave_source("");
                mMicData.get(i).getSeat().setUser_avatar("");
                mMicData.get(i).getSeat().setUser_nickname("");
                mMicData.get(i).getSeat().setUser_id("0");
                mMicData.get(i).getSeat().setUser_gender("");

            }
            notifyDataSeatChanged();
        } else {// 单个麦位下麦
            // Unlike clearing all seats, a single seat clear also force-stops that entry's
            // animator so no animation stays on the emptied seat.
            HnMicSeatVacancy hnMicSeatVacancy = mMicData.get(position);
            hnMicSeatVacancy.getSeat().setUser_id("0");
            hnMicSeatVacancy.getSeat().setUser_avatar("");
            hnMicSeatVacancy.getSeat().setUser_nickname("");
            hnMicSeatVacancy.getSeat().setUser_avatar_frame("0");
            hnMicSeatVacancy.getSeat().setUser_frame_source(null);
            hnMicSeatVacancy.getSeat().setUser_avatar_frame_svga(null);
            hnMicSeatVacancy.getSeat().setUser_sound_wave_source("");
            hnMicSeatVacancy.getSeat().setUser_gender("");
            if (hnMicSeatVacancy.getAnimator() != null) {
                hnMicSeatVacancy.getAnimator().forceStop();
            }
            if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
        }

        return null;
    }

    /**
     * from and to are 1-based seat numbers; there is an upper-bound check only. Seat-bound values
     * (voice flag, countdown, heart) are exchanged first and the entries are swapped after, so
     * those values stay at their positions while the users move. Example: from=1, to=3. Entry A
     * (index 0) takes B's voice flag and B takes A's. The swap then puts B at index 0 carrying
     * index 0's original voice flag, with seatIndex "1".
     */
    @Override
    public void userChangeMicSeat(int from, int to) {
        if (from > mMicData.size() || to > mMicData.size())
            return;
        mMicData.get(from - 1).setSeatIndex(to + "");
        mMicData.get(to - 1).setSeatIndex(from + "");
        //先交换麦位之间的语音状态
        String fromStatus = mMicData.get(from - 1).getSeat().getRoom_seat_voice_flg();
        mMicData.get(from - 1).getSeat().setRoom_seat_voice_flg(mMicData.get(to - 1).getSeat().getRoom_seat_voice_flg());
        mMicData.get(to - 1).getSeat().setRoom_seat_voice_flg(fromStatus);


        int fromDownTime = mMicData.get(from - 1).getSeat().getRoom_seat_count_down_duration();
        mMicData.get(from - 1).getSeat().setRoom_seat_count_down_duration(mMicData.get(to - 1).getSeat().getRoom_seat_count_down_duration());
        mMicData.get(to - 1).getSeat().setRoom_seat_count_down_duration(fromDownTime);

        String fromHeart = mMicData.get(from - 1).getSeat().getRoom_seat_heart_value();
        mMicData.get(from - 1).getSeat().setRoom_seat_heart_value(mMicData.get(to - 1).getSeat().getRoom_seat_heart_value());
        mMicData.get(to - 1).getSeat().setRoom_seat_heart_value(fromHeart);

        // The swap has to come after the field exchanges, because those address entries by their
        // old indexes.
        Collections.swap(mMicData, to - 1, from - 1);
        if (mMicAdapter != null) {
            mMicAdapter.notifyItemChanged(to - 1);
            mMicAdapter.notifyItemChanged(from - 1);
        }
    }

    /**
     * Copies selected room fields into the shared mRoomBean in place, so the next tap sees the new
     * live model. It shares this fragment's lock with micAdapterItemClick, so a tap and an update
     * do not interleave.
     */
    @Override
    public synchronized void roomChangeRoomMessage(TtEnterRoomMessageModel.DBean roomBean) {
        if (getActivity() == null) return;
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
     * isMine writes the caller's own voice flag, which is kept apart from the room-wide seat voice
     * flag. Out-of-range positions are ignored.
     */
    @Override
    public void roomMicSeatVoiceChange(int position, String room_seat_voice_flg, boolean isMine) {
        if (position < 0 || position >= mMicData.size())
            return;
        if (isMine) {
            mMicData.get(position).getSeat().setMine_seat_voice_flg(room_seat_voice_flg);
        } else {
            mMicData.get(position).getSeat().setRoom_seat_voice_flg(room_seat_voice_flg);
        }
        if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
    }

    /**
     * Applies the first matching case in order: a non-empty avatar string, a non-empty voice wave,
     * or a full decoration copy. In range, the row is refreshed in every case.
     */
    @Override
    public void roomMicSeatUserMessageChange(HnRoomImMsgEntity entity, int position, String user_avatar, String voice_wave) {
        if (position >= 0 && position < mMicData.size()) {
            if (!TextUtils.isEmpty(user_avatar)) {//头像框
                // The avatar frame values come from the local user's profile held by
                // HnUserControl, not from the message. The user_avatar argument only selects this
                // case.
                mMicData.get(position).getSeat().setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mMicData.get(position).getSeat().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            } else if (!TextUtils.isEmpty(voice_wave)) {//声波变更
                mMicData.get(position).getSeat().setUser_sound_wave_source(voice_wave);
            } else {
                // The full copy happens only if the seat still holds the message's user, so a
                // stale message does not decorate whoever sits there now.
                if (mMicData.get(position).getSeat().getUser_id().equals(entity.getData().getFuser().getUser_id())) {
                    mMicData.get(position).getSeat().setUser_avatar_frame(entity.getData().getFuser().getUser_avatar_frame());
                    mMicData.get(position).getSeat().setUser_frame_source(entity.getData().getFuser().getUser_frame_source());
                    mMicData.get(position).getSeat().setUser_sound_wave_source(entity.getData().getFuser().getUser_sound_wave_source());
                    mMicData.get(position).getSeat().setUser_avatar_frame_svga(entity.getData().getFuser().getUser_avatar_frame_svga());
                    mMicData.get(position).getSeat().setUser_avatar(entity.getData().getFuser().getUser_avatar());
                    mMicData.get(position).getSeat().setUser_nickname(entity.getData().getFuser().getUser_nickname());
                }
            }
            if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void roomMicSeatEmoticon(HnRoomImMsgEntity entity, int position) {
        // Adds the emoticon id to the seat's queue. Seats without a bean, or positions out of
        // range, are ignored.
        if (position >= 0 && position < mMicData.size() && mMicData.get(position).getSeat() != null) {
            mMicData.get(position).getSeat().getEmojiEmojiIds().add(entity.getData().getEmoticon_id());
            if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void roomMicSeatMagical(String url, int position) {
        // Adds the effect url to the seat's list under the same checks as emoticons.
        if (position >= 0 && position < mMicData.size() && mMicData.get(position).getSeat() != null) {
            mMicData.get(position).getSeat().getMagicalUrls().add(url);
            if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Stores the seat's lock flag, which micAdapterItemClick later reads ("N" means locked).
     */
    @Override
    public void roomMicSeatLock(int position, String room_seat_open_flg) {
        if (position < 0 || position >= mMicData.size())
            return;
        mMicData.get(position).getSeat().setRoom_seat_open_flg(room_seat_open_flg);
        if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
    }

    /**
     * The flag is only applied once the adapter exists. If it is called before initData, the flag
     * is dropped.
     */
    @Override
    public void setShowHeart(String showHeart) {
        if (mMicAdapter != null) {
            mMicAdapter.setShowHeart(showHeart);
            notifyDataSeatChanged();
        }

    }

    /**
     * position -1 with an entity is a bulk update. Each seat number n > 0 maps to index n - 1 when
     * that index is in range. Example: "2" updates index 1, while "0" and too-large numbers are
     * skipped. Otherwise a single seat is set by position.
     */
    @Override
    public void roomMicSeatHeartCoin(HnRoomImMsgEntity entity, int position, String room_seat_heart_value) {
        if (position == -1 && entity != null) {
            for (HnRoomImMsgEntity.DataBean.RoomSeatBean roomSeatBean : entity.getData().getRoom_seat()) {
                // A seat number that is not a numeric string makes parseInt throw, which ends the
                // whole bulk update.
                int dust = Integer.parseInt(roomSeatBean.getRoom_seat_number());
                if (dust > 0) {
                    --dust;
                    if (dust < mMicData.size()) {
                        mMicData.get(dust).getSeat().setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                    }
                }
            }
            notifyDataSeatChanged();
            return;
        }
        if (position < 0 || position >= mMicData.size()) {
            return;
        }
        mMicData.get(position).getSeat().setRoom_seat_heart_value(room_seat_heart_value);
        if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
    }

    /**
     * Same mapping as roomMicSeatHeartCoin, read from a gift message's seat list: seat number n >
     * 0 goes to index n - 1.
     */
    @Override
    public void roomMicSeatHeartCoinGift(HnRoomImGiftMsgEntity.DataBean data, int position, String room_seat_heart_value) {
        if (position == -1 && data != null) {
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean roomSeatBean : data.getRoom_seat()) {
                int dust = Integer.parseInt(roomSeatBean.getRoom_seat_number());
                if (dust > 0) {
                    --dust;
                    if (dust < mMicData.size()) {
                        mMicData.get(dust).getSeat().setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                    }
                }
            }
            notifyDataSeatChanged();
            return;
        }
        if (position < 0 || position >= mMicData.size()) {
            return;
        }
        mMicData.get(position).getSeat().setRoom_seat_heart_value(room_seat_heart_value);
        if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
    }

    /**
     * Stores the countdown for one seat. The row refresh lets the adapter pick up the new value.
     */
    @Override
    public void roomMicSearCountDown(int time, int position) {
        if (position < 0 || position >= mMicData.size()) {
            return;
        }
        mMicData.get(position).getSeat().setRoom_seat_count_down_duration(time);
        if (mMicAdapter != null) mMicAdapter.notifyItemChanged(position);
    }

    /**
     * Starts the entry's own animation without notifying the adapter.
     */
    @Override
    public void startAnimations(int position) {
        if (position < 0 || position >= mMicData.size()) {
            return;
        }
        mMicData.get(position).startAnimation();
    }

    @Override
    public void forceStopAllAnimations() {
        if (mMicAdapter != null)
            mMicAdapter.forceStopAllAnimations();
    }

    @Override
    public void openHeadSvga(boolean open) {
    }


    @Override
    public void cancelAllTimers() {
        if (mMicAdapter != null)
            mMicAdapter.cancelAllTimers();
    }


    // 获取自己所在麦位
    private int getMineSeatPosition() {
        return roomGetMineMicPosition();
    }

    /**
     * The seat controller is asked first, then a parent HnRoomFragment. -1 is returned when
     * neither is available, which the click logic reads as not seated.
     */
    @Override
    public int roomGetMineMicPosition() {
        if (mSeatController != null) {
            return mSeatController.getMineMicSeatPosition();
        } else if (getParentFragment() instanceof HnRoomFragment) {
            return ((HnRoomFragment) getParentFragment()).getMineSeatPosition();
        }

        return -1;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller reach this fragment's
     * entries.
     */
    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        return mMicData;
    }

    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        return mMicLocationData;
    }

    /**
     * count must be numeric or parseInt throws. type 0 marks the user as waiting ("Y") and 1
     * clears it ("N"); any other type leaves the wait flag as it was while the count and location
     * still update.
     */
    @Override
    public void setWaitNumState(String count, int type, String location) {
        if (mRoomBean != null) {
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(count));
            mRoomBean.setNew_wait_location(location);
            if (type == 0) {
                mRoomBean.setWait_flg("Y");
            } else if (1 == type) {
                mRoomBean.setWait_flg("N");
            }
        }
    }

    /**
     * 获取需要移动的用户头像数据对象
     */
    @Override
    public HnRecomRoomViewEvent getRoomUserMicId(String userId) {
        // The first seat that matches wins. A match is an exact user id or an id that starts with
        // roomId + "_" + seat user id. Example: room "88" with seat user "1024" matches "88_1024".
        // The result is null when no seat matches, when the row's view holder is not bound, or
        // when the matched seat is empty ("0").
        if (TextUtils.isEmpty(userId))
            return null;
        RelativeLayout imageView = null;
        String imageViewUserId = null;
        int micIdPosition = -1;
        for (int i = 0; i < mMicData.size(); i++) {
            if (userId.startsWith(mRoomId + "_" + mMicData.get(i).getSeat().getUser_id()) || userId.equals(mMicData.get(i).getSeat().getUser_id())) {
                imageView = mRecyclerMic.findViewHolderForAdapterPosition(i) != null ? ((HnRoomMicSeatCircleAdapter.ViewHolder) mRecyclerMic.findViewHolderForAdapterPosition(i)).mRlHead : null;
                imageViewUserId = mMicData.get(i).getSeat().getUser_id();
                micIdPosition = i;
                break;
            }
        }
        // The side flag comes from the base class's isLeftMicSeat, applied to the matched index.
        return imageView != null && -1 != micIdPosition && !TextUtils.isEmpty(imageViewUserId) && !"0".equals(imageViewUserId)
                ? new HnRecomRoomViewEvent(imageView, imageViewUserId, isLeftMicSeat(micIdPosition)) : null;
    }

}
