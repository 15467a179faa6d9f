/*
 * Shows a live room's mic seats as a four-column grid and keeps the seat list, `mMicData`, in step
 * with room events that the base class forwards. The list is built differently by role. For the
 * host it holds one entry per usable seat, so index i is seat number i+1. For everyone else it
 * holds only occupied seats, sorted by seat number. Each event handler edits `mMicData` in place
 * and then notifies the adapter, which was built on that same list. After layout, screen
 * coordinates of each visible avatar are copied into `mMicLocationData` for callers that need seat
 * positions.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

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
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnSpacesGridDecoration;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.bellenor.pangdaxingqiu.live.adapter.LiveRoomMicSeatNormalAdapter;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomMicOperateDialog;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomCharmRuleDialog;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomOnlineUserActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * @ClassName: LiveNormalMicSeatFragment
 * @Description: 直播间麦位信息
 */
public class LiveNormalMicSeatFragment extends HnBaseMicSeatFragment {
    /**
     * Grid manager with four columns, created in `initView` and attached to the recycler before
     * `initData` sets the adapter.
     */
    private HnGridLayoutManager mLayoutManager;
    private LiveRoomMicSeatNormalAdapter mMicAdapter;
    @BindView(R.id.mRecycler)
    HnMeaRecyclerView mRecyclerMic;                             //麦位
    /**
     * Backing list shared with the adapter and returned by `getMicSeatUserData`. Every change must
     * be followed by a notify call, or the grid shows stale seats. In host mode, index = seat
     * number − 1. In user mode, indexes shift whenever someone goes up or down.
     */
    private List<HnMicSeatVacancy> mMicData = new ArrayList<>();
    /**
     * Eight placeholder entries are added in `initData`. The layout listeners call `set(i, …)` on
     * them, so an adapter index must stay below eight to have a slot.
     */
    private List<HnMicSeatLocationEntity> mMicLocationData = new ArrayList<>();
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    /**
     * Overwritten in `initView` from the "join" argument, falling back to the bean's own flag.
     */
    private boolean isFirstJoin = true;                             //首次加入房间
    private boolean meIsHost = false;                               //是否是房主
    /**
     * Parsed from the room bean in `hostAddMicData`, which reads that many entries plus one from
     * the room's seat list.
     */
    private int can_use_seat_count = 0;                             //当前可用麦位数 - 仅房主

    /**
     * 初始化功能
     *
     * @param roomId
     * @param bean
     * @param isFirstJoin
     * @param meIsHost
     * @return
     */
    public static LiveNormalMicSeatFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean bean, boolean isFirstJoin, boolean meIsHost) {
        // These argument keys are the ones `initView` reads back, so a key renamed here must also
        // be renamed there.
        Bundle bundle = new Bundle();
        LiveNormalMicSeatFragment dialogFragment = new LiveNormalMicSeatFragment();
        bundle.putString("roomId", roomId);
        bundle.putParcelable("bean", bean);
        bundle.putBoolean("join", isFirstJoin);
        bundle.putBoolean("meIsHost", meIsHost);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_live_room_normal_mic_seat;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `getBoolean` evaluates its default argument first, so `mRoomBean.isFirstJoin()` runs
        // even when "join" is present. The bean therefore has to be non-null.
        mRoomId = getArguments().getString("roomId");
        mRoomBean = getArguments().getParcelable("bean");
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());
        meIsHost = getArguments().getBoolean("meIsHost");

        // Four columns, so eight seats lay out as two rows of four.
        mLayoutManager = new HnGridLayoutManager(mActivity, 4);
        mRecyclerMic.setLayoutManager(mLayoutManager);
        //这里用线性宫格显示 类似于grid view；参数分别对应，上下左右以及中间的间距
        mRecyclerMic.addItemDecoration(new HnSpacesGridDecoration(2, false, 4));
        //设置固定大小
        mRecyclerMic.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        // Role decides the list shape: the host sees empty seats too, and others see only occupied
        // seats.
        if (mRoomBean != null) {
            if (meIsHost) {
                hostAddMicData();
            } else {
                userAddMicData();
            }
        }
        //初始化麦位位置数据
        for (int i = 0; i < 8; i++) {
            mMicLocationData.add(new HnMicSeatLocationEntity());
        }
        // The adapter receives the same `mMicData` instance, which is why every handler below
        // mutates that list rather than replacing it.
        mMicAdapter = new LiveRoomMicSeatNormalAdapter(mMicData, mActivity, mRoomBean.getRoom_category());
        mMicAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerMic.setAdapter(mMicAdapter);
        mMicAdapter.setOnItemClickListener((position, mhomeRecomRoomEntity) -> {
            // Clicks are dropped whenever the base class's `showCanClickTouch()` returns false.
            if (!showCanClickTouch()) return;
            micAdapterItemClick(mhomeRecomRoomEntity, position);
        });
        // Waits one second before capturing avatar positions, giving the first layout time to run,
        // and skips the work if the activity is gone or finishing.
        mRecyclerMic.postDelayed(() -> {
            if (mActivity == null || mActivity.isFinishing()) return;
            getRecyclerItemLocation();
        }, 1000);
    }

    /**
     * 获得麦位列表 - 用户不是房主
     */
    private void userAddMicData() {
        // A null or empty seat list returns early and leaves `mMicData` unchanged. Otherwise the
        // list is rebuilt from scratch.
        if (mRoomBean.getRoom_seat() != null) {
            if (mRoomBean.getRoom_seat().size() <= 0) return;
            mMicData.clear();
            String cp_user_id = "";
            if (mRoomBean.getLike_cp() != null && !TextUtils.isEmpty(mRoomBean.getLike_cp().getCp_user_id())) {
                cp_user_id = mRoomBean.getLike_cp().getCp_user_id();
            }
            // Example: entries with seat numbers "0","1","2","3", where only 1 and 3 are occupied,
            // give `mMicData` = [seat 1, seat 3]. Adapter position 1 then refers to seat 3, not
            // seat 2.
            for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
                // The entry whose seat number is "0" is never shown in this grid.
                if ("0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                    continue;
                }
                HnMicSeatVacancy nMicSeatVacancy = new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i));
                // The CP mark is written onto the room bean's seat entry, and only when the bean's
                // `like_cp` names a user sitting on that seat.
                if (!TextUtils.isEmpty(cp_user_id) && cp_user_id.equals(mRoomBean.getRoom_seat().get(i).getUser_id())) {
                    mRoomBean.getRoom_seat().get(i).setCp(true);
                }
                if (mRoomBean.getRoom_seat().get(i).haveUser()) {
                    mMicData.add(nMicSeatVacancy);
                }
            }
        }
    }

    /**
     * 增加麦位
     *
     * @param position
     */
    public void addHostMicData(int position) {
        // Nothing happens for a non-positive position or one already inside the list. Otherwise
        // the list grows by `position − size + 1` entries.
        if (position <= 0 || position < mMicData.size()) return;
        // Example: size 4 and position 5 give `addNum` 2. Both new open empty seats are inserted
        // at index 3, and the entry previously at index 3 ends at index 5.
        int addNum = position - mMicData.size() + 1;
        for (int i = 0; i < addNum; i++) {
            // Once the list holds eight entries, nothing more is inserted. Each remaining
            // iteration reopens the last seat by setting its open flag to "Y".
            if (mMicData.size() <= 7) {
                HnMicSeatVacancy nMicSeatVacancy = new HnMicSeatVacancy();
                nMicSeatVacancy.getSeat().setUser_id("0");
                nMicSeatVacancy.getSeat().setRoom_seat_open_flg("Y");
                mMicData.add(position - addNum, nMicSeatVacancy);
            } else {
                mMicData.get(mMicData.size() - 1).getSeat().setRoom_seat_open_flg("Y");
            }
        }
        if (mMicAdapter != null) {
            mMicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获得麦位列表
     */
    private void hostAddMicData() {
        // With an empty count string the list stays empty. A non-numeric string makes `parseInt`
        // throw.
        if (TextUtils.isEmpty(mRoomBean.getCan_use_seat_count()))
            return;
        can_use_seat_count = Integer.parseInt(mRoomBean.getCan_use_seat_count());
        if (mRoomBean.getRoom_seat() != null) {
            mMicData.clear();
            String cp_user_id = "";
            if (mRoomBean.getLike_cp() != null && !TextUtils.isEmpty(mRoomBean.getLike_cp().getCp_user_id())) {
                cp_user_id = mRoomBean.getLike_cp().getCp_user_id();
            }
            // Reads `count + 1` seat entries, and the seat list must have at least that many.
            // Example: count 8 with entry 0 numbered "0" yields eight visible seats.
            for (int i = 0; i < can_use_seat_count + 1; i++) {
                if ("0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                    continue;
                }
                // Empty seats are marked shown so the host can tap them. Occupied seats keep their
                // default show flag.
                if (!mRoomBean.getRoom_seat().get(i).haveUser()) {
                    //没人的麦位
                    HnMicSeatVacancy nMicSeatVacancy = new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i));
                    nMicSeatVacancy.setShow(true);
                    mMicData.add(nMicSeatVacancy);
                } else {
                    //有人的麦位
                    HnMicSeatVacancy nMicSeatVacancy1 = new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i));
                    if (!TextUtils.isEmpty(cp_user_id) && cp_user_id.equals(mRoomBean.getRoom_seat().get(i).getUser_id())) {
                        mRoomBean.getRoom_seat().get(i).setCp(true);
                    }
                    mMicData.add(nMicSeatVacancy1);
                }
            }
        }
    }

    /**
     * 解决 麦位列表 item发生变化的时候 会偏移问题 ，导致第一次进入房间的时候加入房间动画动画飞出位置偏移
     */
    private void getRecyclerItemLocation() {
        // Registers a global-layout listener instead of reading positions at once, because
        // coordinates are valid only after the recycler has been measured.
        if (mRecyclerMic != null) {
            mRecyclerMic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getActivity() == null) return;
                    if (mRecyclerMic != null) {
                        // A measured height of 10 px or less is treated as not laid out yet, so
                        // the listener waits for a later pass.
                        if (mRecyclerMic.getMeasuredHeight() > 10) {
                            for (int i = 0; i < mMicAdapter.getItemCount(); i++) {
                                // Off-screen or not-yet-bound positions return null holders and
                                // keep their previous location entries.
                                RecyclerView.ViewHolder viewHolder = mRecyclerMic.findViewHolderForAdapterPosition(i);
                                if (viewHolder != null) {
                                    if (viewHolder instanceof LiveRoomMicSeatNormalAdapter.ViewHolder) {
                                        LiveRoomMicSeatNormalAdapter.ViewHolder holder = (LiveRoomMicSeatNormalAdapter.ViewHolder) viewHolder;
                                        // 获取位置 xy
                                        int[] txy = new int[2];
                                        // Screen coordinates (x, y) of the avatar view are stored
                                        // under the same adapter index.
                                        holder.mIvHead.getLocationOnScreen(txy);
                                        mMicLocationData.set(i, new HnMicSeatLocationEntity(txy[0], txy[1]));
                                    }
                                }
                            }
                            LiveNormalMicSeatFragment.this.getActivity().getWindow().getDecorView().getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Repeats the position capture after the list changes. `meIsUserRoomSeatUp` calls it after an
     * insert, because later items shift one cell.
     */
    public synchronized void updateLocation(int position) {
        if (mRecyclerMic != null) {
            mRecyclerMic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getActivity() == null) return;
                    if (mRecyclerMic != null) {
                        if (mRecyclerMic.getMeasuredHeight() > 10) {
                            for (int i = 0; i < mMicAdapter.getItemCount(); i++) {
                                RecyclerView.ViewHolder viewHolder = mRecyclerMic.findViewHolderForAdapterPosition(i);
                                if (viewHolder != null) {
                                    if (viewHolder instanceof LiveRoomMicSeatNormalAdapter.ViewHolder) {
                                        LiveRoomMicSeatNormalAdapter.ViewHolder holder = (LiveRoomMicSeatNormalAdapter.ViewHolder) viewHolder;
                                        // 获取位置 xy
                                        int[] txy = new int[2];
                                        holder.mIvHead.getLocationOnScreen(txy);
                                        mMicLocationData.set(i, new HnMicSeatLocationEntity(txy[0], txy[1]));
                                    }
                                }
                            }
                            getActivity().getWindow().getDecorView().getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }
    }

    /**
     * 更新麦位上CP状态
     *
     * @param cpUserId
     */
    public synchronized void updateMicCpInfo(String cpUserId) {
        // A null or empty list leaves everything untouched and skips the refresh.
        if (mMicData == null) return;
        if (mMicData.size() <= 0) return;
        for (int i = 0; i < mMicData.size(); i++) {
            // Any seat with a non-empty user id is reset. Empty seats carry "0", so they get
            // `setCp(false)` too. A null `cpUserId` clears every such seat.
            if (mMicData.get(i).getSeat() != null && !TextUtils.isEmpty(mMicData.get(i).getSeat().getUser_id())) {
                if (mMicData.get(i).getSeat().getUser_id().equals(cpUserId)) {
                    mMicData.get(i).getSeat().setCp(true);
                } else {
                    mMicData.get(i).getSeat().setCp(false);
                }
            }
        }
        if (mMicAdapter == null) return;
        // Every item is rebound, because the CP mark may have moved between two seats.
        mMicAdapter.notifyItemRangeChanged(0, mMicAdapter.getItemCount());
    }

    /**
     * 麦位点击事件
     *
     * @param data
     * @param position
     */
    private synchronized void micAdapterItemClick(HnMicSeatVacancy data, int position) {
        // Guards against a click on a position removed from the list since it was bound.
        if (position >= mMicData.size()) return;
        // The first branch covers empty seats (no data, no seat, or user id "0"). The `else` opens
        // the occupant's profile.
        if (data == null || data.getSeat() == null || "0".equals(data.getSeat().getUser_id())) {
            if (-1 == getMineSeatPosition()) {
                //点击别人的麦位头像，展示该麦位主人的信息
                if (data != null && data.getSeat() != null && data.getSeat().haveUser()) {
                    if (mSeatController != null) {
                        mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                    }
                }
                return;
            }
            // Seat position 0 is the host in this code's own comments. The host needs a non-empty
            // open flag to choose between the two dialogs below.
            if (getMineSeatPosition() == 0 && (data == null || data.getSeat() == null || TextUtils.isEmpty(data.getSeat().getRoom_seat_open_flg())))
                return;
            if (getMineSeatPosition() == 0) {
                //没人的麦位，我是房主，展示麦位操控弹窗
                if ("N".equals(data.getSeat().getRoom_seat_open_flg())) {
                    //展示当前直播间相关信息
                    if (mRoomBean != null && mRoomBean.getSeat_config() != null) {
                        LiveRoomCharmRuleDialog.newInstance(mRoomBean.getSeat_config())
                                .show(getChildFragmentManager(), "liveRoomRuleDialog");
                    }
                    return;
                }
                // Opens the seat menu with the seat's open flag, the room's heart flag and its
                // countdown.
                HnLiveRoomMicOperateDialog.newInstance(data.getSeat().getRoom_seat_open_flg(), mRoomBean.getRoom_heart_stat_open_flg(), data.getSeat().getRoom_seat_count_down_duration())
                        .setOnItemClickListener(new HnLiveRoomMicOperateDialog.OnItemClickListener() {
                            @Override
                            public void onClick(boolean isLock, boolean freeMic) {
                                if (!isLock) {
                                    // `position + 1` converts the host list index into a seat
                                    // number (index 2 → seat 3) for the user picker.
                                    HnRoomOnlineUserActivity.luncher(mActivity, mRoomId, mRoomBean, position + 1, false);
                                }
                            }

                            @Override
                            public void onClearHeartbeat() {
                            }

                            @Override
                            public void onTimer(boolean on) {

                            }
                        })
                        .show(mActivity.getSupportFragmentManager(), "micOperate");
            } else {
                //不是房主，点击了没人的麦位
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    //展示换麦
                    if ("N".equals(data.getSeat().getRoom_seat_open_flg())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.this_seat_do_not_mic));
                    } else {
                        if (mSeatController != null)
                            mSeatController.onChangeMicSeatNumber(getMineSeatPosition(), position + 1);
                    }
                }
            }
        } else {
            //点击别人的麦位头像，展示该麦位主人的信息
            if (mSeatController != null) {
                // Uses the list entry at `position` rather than the callback argument to get the
                // occupant's id.
                mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
            }
        }
    }

    @Override
    public void seatMicSeatDate(List<HnMicSeatVacancy> neHomeRecomRoomList) {
        // Clears and refills the existing list instead of assigning a new one, so the adapter and
        // `getMicSeatUserData` callers keep seeing the current data.
        mMicData.clear();
        mMicData.addAll(neHomeRecomRoomList);
        updateSeatData();
    }

    /**
     * 刷新全部麦位
     */
    private void updateSeatData() {
        if (mMicAdapter != null) {
            mMicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 通知麦位刷新回调
     *
     * @param roomseat
     */
    @Override
    public void notifyChangedMicSeat(List<HnMicSeatVacancy> roomseat, int changedSeat) {
        // −1 means "replace everything". Any other value copies a single entry, and both lists
        // must hold that index.
        if (changedSeat != -1) {
            mMicData.set(changedSeat, roomseat.get(changedSeat));
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(changedSeat);
            }
        } else {
            mMicData.clear();
            mMicData.addAll(roomseat);
            updateSeatData();
        }
    }

    /**
     * 房间麦位信息变动
     *
     * @param data
     * @param position
     * @return
     */
    @Override
    public HnMicSeatVacancy roomMicSeatUpOrDown(HnRoomImMsgEntity data, int position, boolean isUp) {
        // Up/down handling is split by role because the two list layouts index seats differently.
        if (meIsHost) {
            return meIsHostRoomSeatUp(data, position, isUp);
        }
        return meIsUserRoomSeatUp(data, position, isUp);
    }

    /**
     * 房间麦位信息变动 -- 我不是房主
     *
     * @param data
     * @param position
     * @return
     */
    private HnMicSeatVacancy meIsUserRoomSeatUp(HnRoomImMsgEntity data, int position, boolean isUp) {
        // Returns the newly inserted seat on an up event and null otherwise.
        HnMicSeatVacancy dataBean = null;
        // Keeps the list sorted by seat number. Example: seats [2,5] with incoming 4 gives i=0
        // (4>2, not last) and then i=1 (4<5), so 4 is inserted at 1 → [2,4,5]. Incoming 7 reaches
        // the last entry and is appended. A number equal to an existing seat matches neither
        // branch, so nothing is inserted and null is returned.
        if (isUp && position >= 0) {    //麦上人
            if (mMicData.size() > 0) {
                if (data != null && data.getData() != null) {
                    // The seat number arrives as a string, and a non-numeric value throws.
                    int seat_number = Integer.parseInt(data.getData().getSeat_number());
                    for (int i = 0; i < mMicData.size(); i++) {
                        HnMicSeatVacancy micbean = mMicData.get(i);
                        if (micbean != null && micbean.getSeat() != null && !TextUtils.isEmpty(micbean.getSeat().getRoom_seat_number())) {
                            int pos = Integer.parseInt(micbean.getSeat().getRoom_seat_number());
                            if (seat_number < pos) {
                                //插入到第一个麦位号更大的麦位之前
                                dataBean = upSeat(data, i);
                                break;
                            } else if (seat_number > pos) {
                                //麦位号大于现有全部麦位，追加到末尾
                                if (i == (mMicData.size() - 1)) {
                                    dataBean = upSeat(data, i + 1);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                dataBean = upSeat(data, 0);
            }
            updateLocation(position);
        } else if (position != -1) {      //麦下人
            // Removes through the iterator so the list can shrink during the loop. The removed
            // seat's animation is stopped before the refresh.
            Iterator<HnMicSeatVacancy> it = mMicData.iterator();
            while (it.hasNext()) {
                HnMicSeatVacancy micbean = it.next();
                if (micbean.getSeat() != null && !TextUtils.isEmpty(micbean.getSeat().getRoom_seat_number()) && micbean.getSeat().getRoom_seat_number().equals((position + 1) + "")) {
                    it.remove();
                    if (micbean.getAnimator() != null) {
                        micbean.getAnimator().forceStop();
                    }
                    break;
                }
            }
            updateSeatData();
        }
        return dataBean;
    }

    /**
     * 房间麦位信息变动 --  房主本人
     *
     * @param data
     * @param position
     * @return
     */
    private HnMicSeatVacancy meIsHostRoomSeatUp(HnRoomImMsgEntity data, int position, boolean isUp) {
        HnMicSeatVacancy dataBean = null;
        if (isUp && position >= 0) {//麦上人
            // The host list is indexed by seat number: seat "3" → entry 2. The entry is filled in
            // place, never inserted.
            dataBean = mMicData.get(Integer.parseInt(data.getData().getSeat_number()) - 1);
            if (dataBean.getSeat() == null) {
                // Creates missing seat data with open and voice flags of "Y". The voice flag is
                // then replaced by the message's value.
                dataBean.setSeat(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
                dataBean.getSeat().setRoom_seat_voice_flg("Y");
                dataBean.getSeat().setRoom_seat_open_flg("Y");
            }
            dataBean.getSeat().setRoom_seat_voice_flg(data.getData().getRoom_seat_voice_flg());
            dataBean.getSeat().setRoom_seat_number(data.getData().getSeat_number());
            dataBean.getSeat().setUser_id(data.getData().getFuser().getUser_id());
            dataBean.getSeat().setUser_avatar(data.getData().getFuser().getUser_avatar());
            dataBean.getSeat().setUser_nickname(data.getData().getFuser().getUser_nickname());
            dataBean.getSeat().setUser_gender(data.getData().getFuser().getUser_gender());
            dataBean.getSeat().setUser_avatar_frame(data.getData().getFuser().getUser_avatar_frame());
            dataBean.getSeat().setUser_frame_source(data.getData().getFuser().getUser_frame_source());
            dataBean.getSeat().setUser_sound_wave_source(data.getData().getFuser().getUser_sound_wave_source());
            dataBean.getSeat().setCp(data.getData().getFuser().isCp());
            dataBean.getSeat().setUser_avatar_frame_svga(data.getData().getFuser().getUser_avatar_frame_svga());
            // Marks the seat as shown so the adapter draws it like the host's other seats.
            dataBean.setShow(true);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(position);
            }
        } else if (position != -1) {
            // Down for the host resets the seat to empty (user id "0", blank profile, no CP)
            // instead of removing it. The list then still holds one entry per seat.
            dataBean = mMicData.get(position);
            dataBean.getSeat().setUser_id("0");
            dataBean.getSeat().setUser_avatar("");
            dataBean.getSeat().setUser_nickname("");
            dataBean.getSeat().setUser_avatar_frame("0");
            dataBean.getSeat().setUser_frame_source(null);
            dataBean.getSeat().setUser_avatar_frame_svga(null);
            dataBean.getSeat().setUser_sound_wave_source("");
            dataBean.getSeat().setUser_gender("");
            dataBean.getSeat().setCp(false);
            dataBean.setShow(true);
            if (dataBean.getAnimator() != null) {
                dataBean.getAnimator().forceStop();
            }
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(position);
            }
            // Null is returned on down even though an entry was changed, matching the user-mode
            // path.
            dataBean = null;
        }
        return dataBean;
    }

    /**
     * 上麦操作
     *
     * @param data
     * @param position
     * @return
     */
    private HnMicSeatVacancy upSeat(HnRoomImMsgEntity data, int position) {
        // Builds a fresh seat from the message's user and seat fields. The voice flag defaults to
        // "Y" and is then overwritten by the message's value.
        HnMicSeatVacancy nMicSeatVacancy = new HnMicSeatVacancy();
        nMicSeatVacancy.setSeat(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
        nMicSeatVacancy.getSeat().setRoom_seat_voice_flg("Y");
        nMicSeatVacancy.getSeat().setRoom_seat_open_flg("Y");
        nMicSeatVacancy.getSeat().setRoom_seat_voice_flg(data.getData().getRoom_seat_voice_flg());
        nMicSeatVacancy.getSeat().setUser_avatar_frame_svga(data.getData().getFuser().getUser_avatar_frame_svga());
        nMicSeatVacancy.getSeat().setRoom_seat_number(data.getData().getSeat_number());
        nMicSeatVacancy.getSeat().setUser_id(data.getData().getFuser().getUser_id());
        nMicSeatVacancy.getSeat().setUser_avatar(data.getData().getFuser().getUser_avatar());
        nMicSeatVacancy.getSeat().setUser_nickname(data.getData().getFuser().getUser_nickname());
        nMicSeatVacancy.getSeat().setUser_gender(data.getData().getFuser().getUser_gender());
        nMicSeatVacancy.getSeat().setUser_avatar_frame(data.getData().getFuser().getUser_avatar_frame());
        nMicSeatVacancy.getSeat().setUser_frame_source(data.getData().getFuser().getUser_frame_source());
        nMicSeatVacancy.getSeat().setUser_sound_wave_source(data.getData().getFuser().getUser_sound_wave_source());
        nMicSeatVacancy.getSeat().setCp(data.getData().getFuser().isCp());
        nMicSeatVacancy.getSeat().setIs_last_month_super_user(data.getData().getFuser().getIs_last_month_super_user());
        // Inserting at a list index shifts later seats, so the whole grid is refreshed rather than
        // a single item.
        mMicData.add(position, nMicSeatVacancy);
        updateSeatData();
        return nMicSeatVacancy;
    }

    /**
     * 用户换麦 - 本人 其他人换麦事件
     *
     * @param oldNo
     * @param newNo
     */
    @Override
    public void userChangeMicSeat(int oldNo, int newNo) {
        // `oldNo` and `newNo` are seat numbers starting at 1. In host mode they map straight to
        // indexes by subtracting one.
        int oldIndex = oldNo - 1;
        int newIndex = newNo - 1;
        if (!meIsHost) {
            //非房主列表只包含有人的麦位，按麦位号查找（换麦推送先传新麦位号，空的一个可能是任一个）
            oldIndex = findMicIndexBySeatNumber(oldNo);
            newIndex = findMicIndexBySeatNumber(newNo);
            if (oldIndex == -1 && newIndex == -1) return;
            // With exactly one side found, the found entry is moved rather than swapped. Example:
            // seats [1,3,6], old 3, new 5 gives old index 1 and new index −1. The entry is
            // removed, relabelled "5" and reinserted before 6 → [1,5,6].
            if (oldIndex == -1 || newIndex == -1) {
                //目标麦位没人，移动到按麦位号排序的位置
                int seatNo = oldIndex == -1 ? oldNo : newNo;
                HnMicSeatVacancy moved = mMicData.remove(oldIndex == -1 ? newIndex : oldIndex);
                moved.setSeatIndex(seatNo + "");
                int insert = 0;
                for (; insert < mMicData.size(); insert++) {
                    HnMicSeatVacancy micbean = mMicData.get(insert);
                    if (micbean != null && micbean.getSeat() != null && !TextUtils.isEmpty(micbean.getSeat().getRoom_seat_number())
                            && Integer.parseInt(micbean.getSeat().getRoom_seat_number()) > seatNo) {
                        break;
                    }
                }
                mMicData.add(insert, moved);
                updateSeatData();
                return;
            }
        }
        // Two occupied seats, or any host case, swap in place. Each entry is relabelled with the
        // other's number first.
        mMicData.get(oldIndex).setSeatIndex(newNo + "");
        mMicData.get(newIndex).setSeatIndex(oldNo + "");
        //修改声音状态
        String oldMineVoiceFlg = mMicData.get(oldIndex).getSeat().getRoom_seat_voice_flg();
        mMicData.get(oldIndex).getSeat().setRoom_seat_voice_flg(
                mMicData.get(newIndex).getSeat().getRoom_seat_voice_flg());
        mMicData.get(newIndex).getSeat().setRoom_seat_voice_flg(oldMineVoiceFlg);
        // 倒计时
        int seat_count_down_duration = mMicData.get(oldIndex).getSeat().getRoom_seat_count_down_duration();
        mMicData.get(oldIndex).getSeat().setRoom_seat_count_down_duration(
                mMicData.get(newIndex).getSeat().getRoom_seat_count_down_duration());
        mMicData.get(newIndex).getSeat().setRoom_seat_count_down_duration(seat_count_down_duration);
        //心动贡献值
        String heart_value = mMicData.get(oldIndex).getSeat().getRoom_seat_heart_value();
        mMicData.get(oldIndex).getSeat().setRoom_seat_heart_value(
                mMicData.get(newIndex).getSeat().getRoom_seat_heart_value());
        mMicData.get(newIndex).getSeat().setRoom_seat_heart_value(heart_value);

        // Only the two swapped cells are rebound, since no other index changes.
        Collections.swap(mMicData, newIndex, oldIndex);

        if (mMicAdapter != null) {
            mMicAdapter.notifyItemChanged(newIndex);
            mMicAdapter.notifyItemChanged(oldIndex);
        }
    }

    /**
     * Compares seat numbers as strings and returns the first match, or −1 when no entry carries
     * that number.
     */
    private int findMicIndexBySeatNumber(int seatNo) {
        for (int i = 0; i < mMicData.size(); i++) {
            HnMicSeatVacancy micbean = mMicData.get(i);
            if (micbean != null && micbean.getSeat() != null && (seatNo + "").equals(micbean.getSeat().getRoom_seat_number())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 直播间信息内容变动
     *
     * @param bean
     */
    @Override
    public synchronized void roomChangeRoomMessage(TtEnterRoomMessageModel.DBean bean) {
        // Skipped once the fragment is detached.
        if (getActivity() == null) return;
        //房间内信息改变，同步房间信息
        mRoomBean.setRoom_name(bean.getRoom_name());
        mRoomBean.setRoom_category(bean.getRoom_category());
        mRoomBean.setRoom_name(bean.getRoom_name());
        mRoomBean.setRoom_cover(bean.getRoom_cover());
        mRoomBean.setRoom_background(bean.getRoom_background());
        mRoomBean.setRoom_live_model(bean.getRoom_live_model());
        mRoomBean.setRoom_auth_flg(bean.getRoom_auth_flg());
        mRoomBean.setRoom_heart_stat_open_flg(bean.getRoom_heart_stat_open_flg());
    }

    @Override
    public void roomMicSeatVoiceChange(int position, String status, boolean mine) {
        // Out-of-range indexes are ignored. `mine` selects the flag for my own voice instead of
        // the seat's flag.
        if (position >= 0 && position < mMicData.size()) {
            if (mine) {
                mMicData.get(position).getSeat().setMine_seat_voice_flg(status);
            } else {
                mMicData.get(position).getSeat().setRoom_seat_voice_flg(status);
            }
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void roomMicSeatUserMessageChange(HnRoomImMsgEntity data, int position, String freamehandle, String soundhandle) {
        // Three cases are handled. A non-empty frame handle copies the logged-in user's frame from
        // `HnUserControl`. A non-empty sound handle is stored as the wave source. Otherwise the
        // message's profile fields are copied only when the seat's user id matches the message's
        // user.
        if (position >= 0 && position < mMicData.size()) {
            if (!TextUtils.isEmpty(freamehandle)) {
                mMicData.get(position).getSeat().setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mMicData.get(position).getSeat().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            } else if (!TextUtils.isEmpty(soundhandle)) {
                mMicData.get(position).getSeat().setUser_sound_wave_source(soundhandle);
            } else {
                if (mMicData.get(position).getSeat().getUser_id().equals(data.getData().getFuser().getUser_id())) {
                    mMicData.get(position).getSeat().setUser_avatar_frame(data.getData().getFuser().getUser_avatar_frame());
                    mMicData.get(position).getSeat().setUser_avatar_frame_svga(data.getData().getFuser().getUser_avatar_frame_svga());
                    mMicData.get(position).getSeat().setUser_frame_source(data.getData().getFuser().getUser_frame_source());
                    mMicData.get(position).getSeat().setUser_sound_wave_source(data.getData().getFuser().getUser_sound_wave_source());
                    mMicData.get(position).getSeat().setUser_avatar(data.getData().getFuser().getUser_avatar());
                    mMicData.get(position).getSeat().setUser_nickname(data.getData().getFuser().getUser_nickname());
                }
            }
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void roomMicSeatEmoticon(HnRoomImMsgEntity data, int seatNo) {
        // `seatNo` is a list index here. The emoticon id is queued on the seat for the adapter to
        // play.
        if (seatNo >= 0 && seatNo < mMicData.size() && mMicData.get(seatNo).getSeat() != null) {
            mMicData.get(seatNo).getSeat().getEmojiEmojiIds().add(data.getData().getEmoticon_id());
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(seatNo);
            }
        }
    }

    /**
     * 麦位播放魔法表情
     *
     * @param url
     * @param position
     */
    @Override
    public void roomMicSeatMagical(String url, int position) {
        // A negative position encodes a seat number as `1 − position`. Example: −2 → seat "3",
        // found by scanning seat numbers. A non-negative value is used as a list index.
        if (position < 0) {
            position = 0 - position + 1;
            if (mMicData.size() > 0) {
                for (int i = 0; i < mMicData.size(); i++) {
                    HnMicSeatVacancy micbean = mMicData.get(i);
                    if (micbean != null && micbean.getSeat() != null && !TextUtils.isEmpty(micbean.getSeat().getRoom_seat_number()) && micbean.getSeat().getRoom_seat_number().equals(position + "")) {
                        mMicData.get(i).getSeat().getMagicalUrls().add(url);
                        if (mMicAdapter != null) {
                            mMicAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        } else {
            if (position < mMicData.size() && mMicData.get(position).getSeat() != null) {
                mMicData.get(position).getSeat().getMagicalUrls().add(url);
                if (mMicAdapter != null) {
                    mMicAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 麦位禁麦设置状态
     *
     * @param position 麦位位置
     * @param status   (Y开启N关闭)
     */
    @Override
    public void roomMicSeatLock(int position, String status) {
        // The status string is stored as the seat's open flag ("Y" open, "N" closed). Out-of-range
        // indexes are ignored.
        if (position >= 0 && position < mMicData.size()) {
            mMicData.get(position).getSeat().setRoom_seat_open_flg(status);

            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void openHeadSvga(boolean open) {

    }

    @Override
    public void setShowHeart(String show_flg) {
        // The heart flag affects every cell, so the whole list is redrawn.
        if (mMicAdapter != null){
            mMicAdapter.setShowHeart(show_flg);
            updateSeatData();
        }
    }

    /**
     * 房间内麦位礼物点数点亮
     *
     * @param data
     * @param position
     */
    @Override
    public void roomMicSeatHeartCoin(HnRoomImMsgEntity data, int position, String heart_value) {
        // Position −1 with data applies every seat's heart value from the message. Seat number n
        // maps to index n−1. Seat "0" and numbers beyond the list are skipped, so seat "4" updates
        // entry 3.
        if (position == -1 && data != null) {
            for (HnRoomImMsgEntity.DataBean.RoomSeatBean roomSeatBean : data.getData().getRoom_seat()) {
                int no = Integer.parseInt(roomSeatBean.getRoom_seat_number());
                if (no > 0 && no - 1 < mMicData.size()) {
                    mMicData.get(no - 1).getSeat().setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                }
            }
            updateSeatData();
        } else {
            if (position >= 0 && position < mMicData.size()) {
                mMicData.get(position).getSeat().setRoom_seat_heart_value(heart_value);
                if (mMicAdapter != null) {
                    mMicAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 房间内麦位礼物点数点亮
     *
     * @param data 数据源
     * @param position 麦位位置，-1全部麦位
     * @param heart_value 心动值
     */
    @Override
    public void roomMicSeatHeartCoinGift(HnRoomImGiftMsgEntity.DataBean data, int position, String heart_value) {
        // Same mapping as `roomMicSeatHeartCoin`. A −1 position with null data falls to the `else`
        // branch, fails its range check, and changes nothing.
        if (position == -1 && data != null) {
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean roomSeatBean : data.getRoom_seat()) {
                int no = Integer.parseInt(roomSeatBean.getRoom_seat_number());
                if (no > 0 && no - 1 < mMicData.size()) {
                    mMicData.get(no - 1).getSeat().setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                }
            }
            updateSeatData();
        } else {
            if (position >= 0 && position < mMicData.size()) {
                mMicData.get(position).getSeat().setRoom_seat_heart_value(heart_value);

                if (mMicAdapter != null) {
                    mMicAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 房间内麦位时间变化
     *
     * @param seconds                      倒计时时间
     * @param roomSeatNumberAndHostPosiion
     */
    @Override
    public void roomMicSearCountDown(int seconds, int roomSeatNumberAndHostPosiion) {
        // Stores the remaining seconds on the seat at that list index and rebinds only that cell.
        if (roomSeatNumberAndHostPosiion >= 0 && roomSeatNumberAndHostPosiion < mMicData.size()) {
            mMicData.get(roomSeatNumberAndHostPosiion).getSeat().setRoom_seat_count_down_duration(seconds);
            if (mMicAdapter != null) {
                mMicAdapter.notifyItemChanged(roomSeatNumberAndHostPosiion);
            }
        }
    }

    /**
     * 麦上执行动画
     *
     * @param position
     */
    @Override
    public void startAnimations(int position) {
        // Starts the animation held by the seat entry itself. Out-of-range positions are ignored.
        if (position >= 0 && position < mMicData.size()) {
            mMicData.get(position).startAnimation();
        }
    }

    /**
     * 停止所有麦位动画
     */
    @Override
    public void forceStopAllAnimations() {
        // Delegates to the adapter. Nothing happens before the adapter exists.
        if (mMicAdapter != null) {
            mMicAdapter.forceStopAllAnimations();
        }
    }

    /**
     * 清除计时器
     */
    @Override
    public void cancelAllTimers() {
        // Delegates to the adapter. Nothing happens before the adapter exists.
        if (mMicAdapter != null) {
            mMicAdapter.cancelAllTimers();
        }
    }

    /**
     * 获得本人所在麦位
     *
     * @return
     */
    private int getMineSeatPosition() {
        return roomGetMineMicPosition();
    }

    @Override
    public int roomGetMineMicPosition() {
        // The controller takes precedence, then a parent `LiveRoomFragment`. Without either, −1 is
        // returned, which the click handler reads as "not on a mic".
        if (mSeatController != null) {
            return mSeatController.getMineMicSeatPosition();
        }
        if (getParentFragment() instanceof LiveRoomFragment) {
            return ((LiveRoomFragment) getParentFragment()).getMineSeatPosition();
        }
        return -1;
    }

    /**
     * 获得麦位上用户的信息
     *
     * @return
     */
    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        // Returns the live list itself. Changes made through it reach the adapter only after a
        // notify call.
        return mMicData;
    }

    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        // Returns the live eight-slot list. Entries stay at their defaults until a layout capture
        // has filled them.
        return mMicLocationData;
    }

    /**
     * 排队状态变化接口回调
     *
     * @param data
     * @param status               0 切换排队 1 退出排队
     * @param roomSeatNumberAndHostPosiion
     */
    @Override
    public void setWaitNumState(String data, int status, String roomSeatNumberAndHostPosiion) {
        // The count string must be numeric. Status 0 sets the waiting flag to "Y" and 1 sets it to
        // "N"; any other status changes only the count and location.
        if (mRoomBean != null) {
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(data));
            mRoomBean.setNew_wait_location(roomSeatNumberAndHostPosiion);
            if (status == 0) {
                mRoomBean.setWait_flg("Y");
            } else if (1 == status) {
                mRoomBean.setWait_flg("N");
            }
        }
    }

    @Override
    public HnRecomRoomViewEvent getRoomUserMicId(String userid) {
        // Returns null for an empty id, no matching seat, a seat whose cell is not currently
        // bound, or a seat whose user id is "0".
        if (TextUtils.isEmpty(userid)) return null;
        String user_id = null;
        int i = -1;
        RelativeLayout rlRoot = null;
        for (i = 0; i < mMicData.size(); i++) {
            // Matches either an exact user id or an id starting with `roomId_userId`. Example:
            // room "88" and occupant "1001" match "88_1001…".
            if (userid.startsWith(mRoomId + "_" + mMicData.get(i).getSeat().getUser_id()) || userid.equals(mMicData.get(i).getSeat().getUser_id())) {
                if (mRecyclerMic.findViewHolderForAdapterPosition(i) != null) {
                    LiveRoomMicSeatNormalAdapter.ViewHolder holder = (LiveRoomMicSeatNormalAdapter.ViewHolder) mRecyclerMic.findViewHolderForAdapterPosition(i);
                    rlRoot = holder.mRlHead;
                }
                user_id = mMicData.get(i).getSeat().getUser_id();
                break;
            }
        }

        // Only an occupied seat whose view was found produces an event, with the seat's index
        // passed to `isLeftMicSeat`.
        if (rlRoot != null && -1 != i && !TextUtils.isEmpty(user_id) && !"0".equals(user_id)) {
            return new HnRecomRoomViewEvent(rlRoot, user_id, isLeftMicSeat(i));
        }
        return null;
    }

    /**
     * 隐藏其他麦位信息
     */
    public synchronized void hideOtherMic() {
        // Removes every empty seat, leaving only occupants.
        if (mMicData.size() <= 0) return;
        Iterator<HnMicSeatVacancy> it = mMicData.iterator();
        while (it.hasNext()) {
            HnMicSeatVacancy roomseat = it.next();
            // The scan stops at the first entry without seat data, so entries after it are kept as
            // they are.
            if (roomseat.getSeat() == null) {
                break;
            }
            if (!roomseat.getSeat().haveUser()) {
                it.remove();
            }
        }
        updateSeatData();
    }

}
