/*
 * Shows the eight guest seats of a blind-date room as two two-column grids, leaving out the host
 * seat (number 0), and draws the room's three stages on three labels. A seat is addressed by a
 * global index 0–7: indices 0, 1, 4 and 5 live in the left list and 2, 3, 6 and 7 in the right,
 * and getMicSeatUserData and the screen-position table rebuild that global order. Each per-seat
 * update maps a global index to a side and row, edits that entry and redraws only that row. Seat
 * clicks branch on whether the seat is empty, on my position (0 host, 1–8 seated, -1 none) and on
 * the room's free or queued model, then call the seat controller or open a dialog. Stage buttons
 * are host-only and go through HnRoomBlindBiz, whose success callback moves the stage; the
 * stage-two countdown moves to stage three by itself when it runs out.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnSpacesGridDecoration;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.ViewColor;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBlindBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomOnlineUserActivity;
import com.bellenor.pangdaxingqiu.room.adapter.seat.HnRoomMicSeatBlindAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomBlindAndTeamHintDialog;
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
import java.util.List;

/*******************************************************************
 * @Description : 相亲派对麦位展示
 *******************************************************************/
public class HnBlindDateMicSeatFragment extends HnBaseMicSeatFragment implements BaseRequestStateListener {
    /**
     * Stage values 0, 1 and 2, matched against mBlindStepNum, the parsed room_step and the step
     * passed to setBlindStep; setStepState draws any other value as stage three.
     */
    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;
    public static final int STEP_THREE = 2;
    @BindView(R.id.mRecyclerLeft)
    HnMeaRecyclerView mRecyclerLeft;
    @BindView(R.id.mRecyclerRight)
    HnMeaRecyclerView mRecyclerRight;
    @BindView(R.id.mTvHostWaitNum)
    TextView mTvHostWaitNum;
    @BindView(R.id.mTvUserJoin)
    TextView mTvUserJoin;
    @BindView(R.id.mTvStepOne)
    TextView mTvStepOne;
    @BindView(R.id.mTvStepThree)
    TextView mTvStepThree;
    @BindView(R.id.mTvStepTwo)
    TextView mTvStepTwo;
    /**
     * Rows 0–3 hold the global seat indices 0, 1, 4 and 5, in that order, whenever the list is
     * rebuilt from a full seat list.
     */
    private List<HnMicSeatVacancy> mMicLeftData = new ArrayList<>();   //左边的麦位
    /**
     * Rows 0–3 hold the global seat indices 2, 3, 6 and 7, in that order, whenever the list is
     * rebuilt from a full seat list.
     */
    private List<HnMicSeatVacancy> mMicRightData = new ArrayList<>();   //右边的麦位
    /**
     * Indexed by global seat index 0–7; getContentViewId seeds eight placeholders and the layout
     * listeners overwrite them with head positions.
     */
    private List<HnMicSeatLocationEntity> mMicLocationData = new ArrayList<>();  //所有麦位的坐标
    /**
     * Both adapters are built in initData over mMicLeftData and mMicRightData; every seat update
     * edits a list entry and then notifies the matching row.
     */
    private HnRoomMicSeatBlindAdapter mMicLeftAdapter;
    private HnRoomMicSeatBlindAdapter mMicRightAdapter;
    private String mRoomId;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    /**
     * Current stage; written by setStepState and read by click handling, the adapter constructors
     * and the flag passed to the user dialog.
     */
    private int mBlindStepNum = 0;
    /**
     * Status bar height plus 44dp in pixels, subtracted from each head's screen y so stored
     * positions start below that band; it stays 0 if mActivity was null in initView. Example: a
     * 75px status bar and 44dp at density 3 (132px) give 207.
     */
    private int mStatusBarHeight = 0;
    private HnRoomBlindBiz mRoomBlindBiz;
    /**
     * Replaced only in startStepTwoTimer, which cancels any running countdown first, and cancelled
     * by stopStepTwoTimer.
     */
    private CountDownTimer mCountDownTimer;//阶段2的倒计时

    /**
     * Packs the room id, room bean and join flag into the arguments; initView reads roomId and
     * bean back, so a fragment made without this factory throws on the null arguments.
     */
    public static HnBlindDateMicSeatFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean bean, boolean join) {
        Bundle args = new Bundle();
        HnBlindDateMicSeatFragment fragment = new HnBlindDateMicSeatFragment();
        args.putString("roomId", roomId);
        args.putParcelable("bean", bean);
        args.putBoolean("join", join);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Seeds eight placeholder entries, one per guest seat, so getRecyclerItemLocation can call
        // set on indices 0–7; set on a shorter list would throw IndexOutOfBoundsException.
        for (int i = 0; i < 8; i++) {
            mMicLocationData.add(new HnMicSeatLocationEntity());
        }
        return R.layout.fragment_blind_date_mic_seat;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        mRoomBean = getArguments().getParcelable("bean");
        // The biz object reports back to this fragment through requestSuccess and requestFail.
        mRoomBlindBiz = new HnRoomBlindBiz(mActivity);
        mRoomBlindBiz.setListener(this);
        // room_step must be a decimal integer; anything else throws NumberFormatException here.
        mBlindStepNum = Integer.parseInt(mRoomBean.getRoom_step());
        // The adapters do not exist yet, so this only draws the stage labels and, in stage two,
        // starts the countdown from the room's remaining room_step_duration; the adapters receive
        // the stage through their constructors in initData.
        setStepState(mBlindStepNum, true);
        // Each side is a two-column grid, so its four seats form two rows, matching the
        // row-to-global mapping used by the location listeners.
        mRecyclerLeft.setLayoutManager(new HnGridLayoutManager(mActivity, 2));
        mRecyclerLeft.addItemDecoration(new HnSpacesGridDecoration(2, false, 4));
        mRecyclerLeft.setHasFixedSize(true);
        mRecyclerRight.setLayoutManager(new HnGridLayoutManager(mActivity, 2));
        mRecyclerRight.addItemDecoration(new HnSpacesGridDecoration(2, false, 4));
        mRecyclerRight.setHasFixedSize(true);
        if (mActivity != null) {
            // Computed only when the activity is present; otherwise positions are stored as raw
            // screen coordinates.
            mStatusBarHeight = ViewColor.getStatusBarHeight(mActivity) +
                    HnDimenUtil.dp2px(mActivity, 44);
        }
    }

    @Override
    protected void initData() {
        //分配左右两边的麦位
        if (mRoomBean.getRoom_seat() != null) {
            // Both lists are cleared first so a repeated initData does not append a second set of
            // seats.
            mMicLeftData.clear();
            mMicRightData.clear();
            for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
                //0是主持人的麦位
                if ("0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                    continue;
                }
                // Seat numbers are 1-based, so number "5" becomes global index 4, and
                // isLeftMicSeat picks the side; entries are appended in the order the room bean
                // lists them.
                int seatPos = Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()) - 1;
                if (isLeftMicSeat(seatPos)) {//左边
                    mMicLeftData.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
                } else {
                    mMicRightData.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
                }
            }
        }
        // The boolean marks which grid the adapter draws; it also gets the stage read in initView.
        mMicLeftAdapter = new HnRoomMicSeatBlindAdapter(mMicLeftData, mActivity,
                true, mBlindStepNum);
        // Both adapters start with the room's heart flag; setShowHeart changes it later.
        mMicLeftAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerLeft.setAdapter(mMicLeftAdapter);
        // Clicks pass through showCanClickTouch first; the reported position is the row within
        // this side, which micAdapterItemClick turns into a seat number with getToMicSeat.
        mMicLeftAdapter.setOnItemClickListener((position, vacancy) -> {
            if (!showCanClickTouch()) {
                return;
            }
            micAdapterItemClick(vacancy, position, true);
        });

        mMicRightAdapter = new HnRoomMicSeatBlindAdapter(mMicRightData, mActivity,
                false, mBlindStepNum);
        mMicRightAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerRight.setAdapter(mMicRightAdapter);
        mMicRightAdapter.setOnItemClickListener((position, vacancy) -> {
            if (!showCanClickTouch()) {
                return;
            }
            micAdapterItemClick(vacancy, position, false);
        });
        // Registered after the adapters are attached so the listeners find bound view holders once
        // layout completes.
        getRecyclerItemLocation();
        // The wait/join button comes from my seat position and the bean's wait state, then the
        // bean's hat info is applied to both sides.
        setWaitButton();
        setMicSeatHeartLevel(mRoomBean.getRoom_friend_hat_info());
    }

    /**
     * 是否显示候麦按钮和数字
     */
    private synchronized void setWaitButton() {
        if (mRoomBean == null) {
            return;
        }
        // Host (position 0) sees only the queue count, formatted into the blind_wait_join_num
        // string from the bean's normal wait number.
        if (0 == getMineSeatPosition()) {//如果是房主
            mTvHostWaitNum.setVisibility(View.VISIBLE);
            mTvHostWaitNum.setText(String.format(HnUiUtils.getString(R.string.blind_wait_join_num),
                    mRoomBean.getNew_room_seat_wait_count().getNormalWaitNum()));
            mTvUserJoin.setVisibility(View.GONE);
        } else if (getMineSeatPosition() >= 1 && getMineSeatPosition() <= 8) {//在麦位上
            mTvHostWaitNum.setVisibility(View.GONE);
            mTvUserJoin.setVisibility(View.VISIBLE);
            mTvUserJoin.setText(R.string.blind_join_in_micseat);
            mTvUserJoin.setBackgroundResource(R.drawable.shape_white_t80_max);
        } else {
            if (mRoomBean.getWait_flg()) {//我在候麦队列中
                mTvHostWaitNum.setVisibility(View.GONE);
                mTvUserJoin.setVisibility(View.VISIBLE);
                mTvUserJoin.setText(R.string.blind_join_in_micseat);
                mTvUserJoin.setBackgroundResource(R.drawable.shape_white_t80_max);
            } else {//我不在候麦队列中
                mTvHostWaitNum.setVisibility(View.GONE);
                mTvUserJoin.setVisibility(View.VISIBLE);
                mTvUserJoin.setText(R.string.blind_i_want_to_attend);
                mTvUserJoin.setBackgroundResource(R.drawable.shape_gradient_blind_join_max);
            }
        }
    }

    /**
     * 获取麦位item头像的坐标和大小,等列表加载完才能获取,所以加了全局监听
     */
    private void getRecyclerItemLocation() {
        //左边的麦位
        if (mRecyclerLeft != null) {
            // The listener fires on every layout pass; it waits until the grid is taller than
            // 10px, reads each bound head's screen position and then removes itself, so positions
            // are captured once.
            mRecyclerLeft.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (getActivity() == null) {
                                return;
                            }
                            if (mRecyclerLeft != null) {
                                if (mRecyclerLeft.getMeasuredHeight() > 10) {
                                    //获取左边麦位坐标
                                    for (int i = 0; i < mMicLeftAdapter.getItemCount(); i++) {
                                        // Rows whose holder is not bound yet give null and keep
                                        // their placeholder entry.
                                        RecyclerView.ViewHolder holder = mRecyclerLeft.findViewHolderForAdapterPosition(i);
                                        if (holder != null) {
                                            if (holder instanceof HnRoomMicSeatBlindAdapter.ViewHolder) {
                                                HnRoomMicSeatBlindAdapter.ViewHolder seatHolder =
                                                        (HnRoomMicSeatBlindAdapter.ViewHolder) holder;
                                                int[] location = new int[2];
                                                seatHolder.mIvHead.getLocationOnScreen(location);
                                                // Left rows map to global indices 0, 1, 4, 5: rows 0
                                                // and 1 keep their index, rows 2 and 3 go to 4 and
                                                // 5. Example: a head at screen (120, 600) with an
                                                // offset of 207 is stored as (120, 393).
                                                if (i == 2) {//左边的第3和4是位置4和5
                                                    mMicLocationData.set(4,
                                                            new HnMicSeatLocationEntity(
                                                                    location[0],
                                                                    location[1] - mStatusBarHeight));
                                                } else if (i == 3) {
                                                    mMicLocationData.set(5,
                                                            new HnMicSeatLocationEntity(
                                                                    location[0],
                                                                    location[1] - mStatusBarHeight));
                                                } else {
                                                    mMicLocationData.set(i,
                                                            new HnMicSeatLocationEntity(
                                                                    location[0],
                                                                    location[1] - mStatusBarHeight));
                                                }
                                            }
                                        }
                                    }
                                    mRecyclerLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        }
                    }
            );
        }

        //右边的麦位
        if (mRecyclerRight != null) {
            mRecyclerRight.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (getActivity() == null) {
                                return;
                            }
                            if (mRecyclerRight != null) {
                                if (mRecyclerRight.getMeasuredHeight() > 10) {
                                    //获取右边麦位坐标
                                    for (int i = 0; i < mMicRightAdapter.getItemCount(); i++) {
                                        RecyclerView.ViewHolder holder = mRecyclerRight.findViewHolderForAdapterPosition(i);
                                        if (holder != null) {
                                            if (holder instanceof HnRoomMicSeatBlindAdapter.ViewHolder) {
                                                HnRoomMicSeatBlindAdapter.ViewHolder seatHolder =
                                                        (HnRoomMicSeatBlindAdapter.ViewHolder) holder;
                                                int[] location = new int[2];
                                                seatHolder.mIvHead.getLocationOnScreen(location);
                                                // Right rows map to global indices 2, 3, 6, 7; a row
                                                // beyond 3 is not stored.
                                                if (i == 0) {//右边的第1和2是位置2和3
                                                    mMicLocationData.set(2,
                                                            new HnMicSeatLocationEntity(
                                                                    location[0],
                                                                    location[1] - mStatusBarHeight));
                                                } else if (i == 1) {
                                                    mMicLocationData.set(3,
                                                            new HnMicSeatLocationEntity(
                                                                    location[0],
                                                                    location[1] - mStatusBarHeight));
                                                } else if (i == 2) {//右边的第3和4是位置6和7
                                                    mMicLocationData.set(6,
                                                            new HnMicSeatLocationEntity(
                                                                    location[0],
                                                                    location[1] - mStatusBarHeight));
                                                } else if (i == 3) {
                                                    mMicLocationData.set(7,
                                                            new HnMicSeatLocationEntity(
                                                                    location[0],
                                                                    location[1] - mStatusBarHeight));
                                                }
                                            }
                                        }
                                    }
                                    mRecyclerLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * 麦位item点击事件
     *
     * @param vacancy
     * @param pos
     * @param isLeft
     */
    private void micAdapterItemClick(HnMicSeatVacancy vacancy, int pos, boolean isLeft) {
        // A seat counts as empty when the vacancy or its seat is missing or its user id is "0",
        // the value the down-seat handling writes.
        if (vacancy == null || vacancy.getSeat() == null || "0".equals(vacancy.getSeat().getUser_id())) {//没人
            if (-1 == getMineSeatPosition()) {//没上麦，看麦是否开启
                // A seat whose open flag is "N" is locked; the toast stops the request before the
                // phone check runs.
                if (vacancy != null && vacancy.getSeat() != null
                        && "N".equals(vacancy.getSeat().getRoom_seat_open_flg())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.this_seat_do_not_mic));
                    return;
                }
                // Without a bound phone the user is sent to the phone hint screen and no seat
                // request is made.
                if (mActivity != null) { //判断是否绑定手机号
                    if (!HnUserControl.getInstance().isHavePhone()) {
                        HnBindPhoneHintActivity.luncher(mActivity, "请先绑定手机号哦~");
                        return;
                    }
                }
                // In free mode the seat is requested at once; getToMicSeat plus 1 turns the row
                // into a seat number, e.g. global index 4 becomes "5".
                if ("free".equals(mRoomBean.getRoom_live_model())) {//自由模式
                    if (mSeatController != null) {
                        mSeatController.onGotoMicSeat(
                                "" + (getToMicSeat(isLeft, pos) + 1));//哪个沙发
                    }
                } else {//非自由模式
                    // In queued mode a user already waiting gets the queue dialog instead of a
                    // second request; the bottom bar background is changed before it opens.
                    if (mRoomBean.getWait_flg()) {//我在候麦队列中,多人排麦
                        if (mSeatController != null) {
                            mSeatController.onChangeTvGoMicAndNumBackground(R.drawable.shape_round_room_bottom_bg);
                        }
                        HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category())
                                .show(mActivity.getSupportFragmentManager(), "micUserAdmin");
                    } else {//非自由模式,直接上麦
                        // Not yet waiting: the seat is requested only after the confirmation's
                        // right button; the left button does nothing.
                        CommDialog.newInstance(mActivity)
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        if (mSeatController != null) {
                                            mSeatController.onGotoMicSeat(
                                                    "" + (getToMicSeat(isLeft, pos) + 1));//哪个沙发
                                        }
                                    }
                                }).setContent("是否确定要上麦?").showDialog();
                    }
                }
            } else {//自己已经上麦
                // Host on an empty seat: the operate dialog gets the seat's open flag, the room
                // heart flag and the seat's countdown, and each callback below acts on that seat.
                if (0 == getMineSeatPosition()) {//自己是房主
                    HnRoomMicOperateDialog
                            .newInstance(vacancy.getSeat().getRoom_seat_open_flg(),
                                    mRoomBean.getRoom_heart_stat_open_flg(),
                                    vacancy.getSeat().getRoom_seat_count_down_duration())
                            .setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                                @Override
                                public void onClick(boolean hasLock, boolean lockOn) {
                                    // Locking asks for confirmation and then sends "Y"; unlocking
                                    // sends "N" straight away.
                                    if (hasLock) {//麦位锁操作
                                        if (lockOn) {
                                            CommDialog
                                                    .newInstance(mActivity)
                                                    .setClickListen(new CommDialog.TwoSelDialog() {
                                                        @Override
                                                        public void leftClick() {
                                                        }

                                                        @Override
                                                        public void rightClick() {
                                                            if (mSeatController != null) {
                                                                mSeatController.onSetRoomMicLock(
                                                                        "" + (getToMicSeat(isLeft, pos) + 1), "Y");//哪个沙发
                                                            }
                                                        }
                                                    }).setContent(HnUiUtils.getString(R.string.sure_open_this_mic_lock))
                                                    .showDialog();
                                        } else {
                                            if (mSeatController != null) {
                                                mSeatController.onSetRoomMicLock(
                                                        "" + (getToMicSeat(isLeft, pos) + 1), "N");//哪个沙发
                                            }
                                        }
                                    } else {
                                        // Otherwise the host fills the seat: in free mode by
                                        // picking from the online user list for that seat number,
                                        // else through the admin queue dialog.
                                        if ("free".equals(mRoomBean.getRoom_live_model())) {//自由模式
                                            HnRoomOnlineUserActivity.luncher(mActivity, mRoomId,
                                                    mRoomBean, getToMicSeat(isLeft, pos) + 1);
                                        } else {
                                            if (mSeatController != null) {
                                                mSeatController.onChangeTvGoMicAndNumBackground(
                                                        R.drawable.shape_round_room_bottom_bg);
                                            }
                                            HnRoomMicRankAdminDialog.newInstance(mRoomId,
                                                            mRoomBean.getRoom_category())
                                                    .show(mActivity.getSupportFragmentManager(),
                                                            "micRankAdmin");//多人排麦
                                        }
                                    }
                                }

                                @Override
                                public void onTimer(boolean on) {//开启定时关麦
                                    // Turning the timer on sends the picked time with "Y" once a
                                    // time is chosen; turning it off sends "0" and "N". The seat
                                    // number comes from the seat record rather than from the row.
                                    if (on) {
                                        HnRoomMicTimerDialog.newInstance()
                                                .setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                                    @Override
                                                    public void onClick(int position, String time) {
                                                        if (mSeatController != null) {
                                                            mSeatController.onSetMicTimerState(vacancy.getSeat().getRoom_seat_number(), time, "Y");
                                                        }
                                                    }
                                                }).show(mActivity.getSupportFragmentManager(), "timer");
                                    } else {
                                        if (mSeatController != null) {
                                            mSeatController.onSetMicTimerState(vacancy.getSeat().getRoom_seat_number(), "0", "N");
                                        }
                                    }
                                }

                                /**
                                 * 清除麦位的心动值
                                 */
                                @Override
                                public void onClearHeartbeat() {
                                    // Clearing heart values goes through a confirmation and passes
                                    // true to onSetMicHeartCoin.
                                    CommDialog
                                            .newInstance(getActivity())
                                            .setClickListen(new CommDialog.TwoSelDialog() {
                                                @Override
                                                public void leftClick() {
                                                }

                                                @Override
                                                public void rightClick() {
                                                    if (mSeatController != null) {
                                                        mSeatController.onSetMicHeartCoin(vacancy.getSeat().getRoom_seat_number(), true);
                                                    }
                                                }
                                            }).setContent(getString(R.string.sure_clear_mic_heartbeat))
                                            .showDialog();
                                }
                            }).show(mActivity.getSupportFragmentManager(), "micOperate");
                } else {//自己是用户
                    // A seated guest can move to another empty seat only in free mode and only
                    // when it is not locked; in queued mode this click does nothing.
                    if ("free".equals(mRoomBean.getRoom_live_model())) {//自由模式
                        if ("N".equals(vacancy.getSeat().getRoom_seat_open_flg())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.this_seat_do_not_mic));
                        } else {
                            if (mSeatController != null) {
                                // Sends my current position and the target seat number, e.g. from
                                // seat 2 to left row 2, which is seat 5.
                                mSeatController.onChangeMicSeatNumber(getMineSeatPosition(), getToMicSeat(isLeft, pos) + 1);//哪个沙发
                            }
                        }
                    }
                }
            }
        } else {//麦位上有人,点击头像
            // Occupied seat: opens the user dialog and tells it whether the room is in stage two.
            if (mSeatController != null) {
                mSeatController.onShowUserMessageDialig(vacancy.getSeat().getUser_id(), mBlindStepNum == STEP_TWO);
            }
        }
    }

    @Override
    public void seatMicSeatDate(List<HnMicSeatVacancy> list) {
        mMicLeftData.clear();
        mMicRightData.clear();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0 || i == 1 || i == 4 || i == 5) {//左边的麦位  0 1 4 5为左边的麦
                mMicLeftData.add(list.get(i));
            } else {//右边的麦位
                mMicRightData.add(list.get(i));
            }
        }
        notifyDataSeatChanged();
    }

    /**
     * Refreshes rows 0–3 on each side, the four seats per side, without telling the grids that
     * items were added or removed; before initData creates the adapters it does nothing.
     */
    private void notifyDataSeatChanged() {
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.notifyItemRangeChanged(0, 4);
        }
        if (mMicRightAdapter != null) {
            mMicRightAdapter.notifyItemRangeChanged(0, 4);
        }
    }

    /**
     * 改变麦位
     *
     * @param seatVacancies
     * @param clickPos
     */
    @Override
    public void notifyChangedMicSeat(List<HnMicSeatVacancy> seatVacancies, int clickPos) {
        // clickPos is a global index; one seat is replaced in place with
        // seatVacancies.get(clickPos), so that list must be in global order.
        if (-1 == leftOrRightMicSeatPos(clickPos)) {
            return;
        }
        if (clickPos != -1) {
            if (isLeftMicSeat(clickPos)) {//左边的麦
                mMicLeftData.set(leftOrRightMicSeatPos(clickPos), seatVacancies.get(clickPos));
                if (mMicLeftAdapter != null) {
                    mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
                }
            } else {
                mMicRightData.set(leftOrRightMicSeatPos(clickPos), seatVacancies.get(clickPos));
                if (mMicRightAdapter != null) {
                    mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
                }
            }
        } else {
            // -1 rebuilds both sides from the full list with the same split as seatMicSeatDate.
            mMicLeftData.clear();
            mMicRightData.clear();
            for (int i = 0; i < seatVacancies.size(); i++) {
                if (i == 0 || i == 1 || i == 4 || i == 5) {//左边的麦位  0 1 4 5为左边的麦
                    mMicLeftData.add(seatVacancies.get(i));
                } else {//右边的麦位
                    mMicRightData.add(seatVacancies.get(i));
                }
            }
            notifyDataSeatChanged();
        }
    }

    /**
     * 修改房间信息
     *
     * @param bean
     */
    @Override
    public synchronized void roomChangeRoomMessage(TtEnterRoomMessageModel.DBean bean) {
        if (getActivity() == null) {
            return;
        }
        // Copies only these fields into the shared room bean; the live model and heart flag stored
        // here steer later clicks, but no seat row is redrawn.
        mRoomBean.setRoom_name(bean.getRoom_name());
        mRoomBean.setRoom_category(bean.getRoom_category());
        mRoomBean.setRoom_name(bean.getRoom_name());
        mRoomBean.setRoom_cover(bean.getRoom_cover());
        mRoomBean.setRoom_background(bean.getRoom_background());
        mRoomBean.setRoom_live_model(bean.getRoom_live_model());
        mRoomBean.setRoom_auth_flg(bean.getRoom_auth_flg());
        mRoomBean.setRoom_heart_stat_open_flg(bean.getRoom_heart_stat_open_flg());
    }

    /**
     * 用户上下麦回调
     *
     * @param imRoomMessage
     * @param seatIndex
     * @param isUp
     */
    @Override
    public synchronized HnMicSeatVacancy roomMicSeatUpOrDown(HnRoomImMsgEntity imRoomMessage, int seatIndex, boolean isUp) {
        // The stage labels are redrawn first, since the host-only texts depend on my seat
        // position, which this event may change.
        setChangeStepName();
        if (isUp && seatIndex >= 0) {
            // The message's seat_number picks the slot object to reuse. It is filled with the
            // joining user's profile, stored at global index seatIndex, and returned to the caller.
            HnMicSeatVacancy userMicInfo = null;
            // seat_number is 1-based, so "3" selects global index 2.
            if (isLeftMicSeat(Integer.parseInt(imRoomMessage.getData().getSeat_number()) - 1)) {//左边麦
                userMicInfo = mMicLeftData.get(leftOrRightMicSeatPos(Integer.parseInt(imRoomMessage.getData().getSeat_number()) - 1));
            } else {
                userMicInfo = mMicRightData.get(leftOrRightMicSeatPos(Integer.parseInt(imRoomMessage.getData().getSeat_number()) - 1));
            }
            // A seat without data gets a fresh record whose voice and open flags default to "Y";
            // the message's voice flag then overwrites the first.
            if (userMicInfo.getSeat() == null) {
                userMicInfo.setSeat(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
                userMicInfo.getSeat().setRoom_seat_voice_flg("Y");//默认开麦
                userMicInfo.getSeat().setRoom_seat_open_flg("Y");//默认开麦
            }
            userMicInfo.getSeat().setRoom_seat_voice_flg(imRoomMessage.getData().getRoom_seat_voice_flg());
            userMicInfo.getSeat().setRoom_seat_number(imRoomMessage.getData().getSeat_number());
            userMicInfo.getSeat().setUser_id(imRoomMessage.getData().getFuser().getUser_id());
            userMicInfo.getSeat().setUser_avatar(imRoomMessage.getData().getFuser().getUser_avatar());
            userMicInfo.getSeat().setUser_nickname(imRoomMessage.getData().getFuser().getUser_nickname());
            userMicInfo.getSeat().setUser_gender(imRoomMessage.getData().getFuser().getUser_gender());
            userMicInfo.getSeat().setUser_avatar_frame(imRoomMessage.getData().getFuser().getUser_avatar_frame());
            userMicInfo.getSeat().setUser_frame_source(imRoomMessage.getData().getFuser().getUser_frame_source());
            userMicInfo.getSeat().setUser_sound_wave_source(imRoomMessage.getData().getFuser().getUser_sound_wave_source());
            userMicInfo.getSeat().setIs_last_month_super_user(imRoomMessage.getData().getFuser().getIs_last_month_super_user());
            userMicInfo.getSeat().setUser_avatar_frame_svga(imRoomMessage.getData().getFuser().getUser_avatar_frame_svga());
            // The filled object is written back at seatIndex; when seatIndex matches the message's
            // seat number this is the same slot.
            if (isLeftMicSeat(seatIndex)) {//左边的麦
                mMicLeftData.set(leftOrRightMicSeatPos(seatIndex), userMicInfo);
                if (mMicLeftAdapter != null) {
                    mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                }
            } else {
                mMicRightData.set(leftOrRightMicSeatPos(seatIndex), userMicInfo);
                if (mMicRightAdapter != null) {
                    mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                }
            }
            // Only the up path returns the vacancy; every down path falls through to null.
            return userMicInfo;
        } else {
            // seatIndex of -1 empties every seat. user_id is set to "0" so the click handler,
            // isCanGotoNextStep and getRoomUserMicId all treat the seat as vacant.
            if (seatIndex == -1) {//全部下麦
                // Each seat record is reset in place and any running head animation is stopped,
                // then both sides are redrawn in one pass.
                for (int i = 0; i < mMicLeftData.size(); i++) {
                    mMicLeftData.get(i).getSeat().setUser_avatar_frame("0");
                    mMicLeftData.get(i).getSeat().setUser_frame_source(null);
                    mMicLeftData.get(i).getSeat().setUser_avatar_frame_svga(null);
                    mMicLeftData.get(i).getSeat().setUser_avatar("");
                    mMicLeftData.get(i).getSeat().setUser_nickname("");
                    mMicLeftData.get(i).getSeat().setUser_id("0");
                    mMicLeftData.get(i).getSeat().setUser_gender("");
                    mMicLeftData.get(i).getSeat().setUser_sound_wave_source("");
                    if (mMicLeftData.get(i).getAnimator() != null) {
                        mMicLeftData.get(i).getAnimator().forceStop();
                    }
                }
                for (int i = 0; i < mMicRightData.size(); i++) {
                    mMicRightData.get(i).getSeat().setUser_avatar_frame("0");
                    mMicRightData.get(i).getSeat().setUser_avatar_frame_svga(null);
                    mMicRightData.get(i).getSeat().setUser_avatar("");
                    mMicRightData.get(i).getSeat().setUser_nickname("");
                    mMicRightData.get(i).getSeat().setUser_id("0");
                    mMicRightData.get(i).getSeat().setUser_gender("");
                    mMicRightData.get(i).getSeat().setUser_sound_wave_source("");
                    if (mMicRightData.get(i).getAnimator() != null) {
                        mMicRightData.get(i).getAnimator().forceStop();
                    }
                }
                notifyDataSeatChanged();
            } else {
                // Only the seat at global index seatIndex is emptied. Its animation is stopped so it
                // does not keep playing on a vacant seat.
                if (isLeftMicSeat(seatIndex)) {//左边的麦
                    HnMicSeatVacancy userOutMicInfo = mMicLeftData.get(leftOrRightMicSeatPos(seatIndex));
                    userOutMicInfo.getSeat().setUser_id("0");
                    userOutMicInfo.getSeat().setUser_avatar("");
                    userOutMicInfo.getSeat().setUser_nickname("");
                    userOutMicInfo.getSeat().setUser_avatar_frame("0");
                    userOutMicInfo.getSeat().setUser_frame_source(null);
                    userOutMicInfo.getSeat().setUser_avatar_frame_svga(null);
                    userOutMicInfo.getSeat().setUser_gender("");
                    userOutMicInfo.getSeat().setUser_sound_wave_source("");
                    if (userOutMicInfo.getAnimator() != null) {
                        userOutMicInfo.getAnimator().forceStop();
                    }
                    if (mMicLeftAdapter != null) {
                        mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                    }
                } else {
                    HnMicSeatVacancy userOutMicInfo = mMicRightData.get(leftOrRightMicSeatPos(seatIndex));
                    userOutMicInfo.getSeat().setUser_id("0");
                    userOutMicInfo.getSeat().setUser_avatar("");
                    userOutMicInfo.getSeat().setUser_nickname("");
                    userOutMicInfo.getSeat().setUser_avatar_frame("0");
                    userOutMicInfo.getSeat().setUser_frame_source(null);
                    userOutMicInfo.getSeat().setUser_avatar_frame_svga(null);
                    userOutMicInfo.getSeat().setUser_gender("");
                    userOutMicInfo.getSeat().setUser_sound_wave_source("");
                    if (userOutMicInfo.getAnimator() != null) {
                        userOutMicInfo.getAnimator().forceStop();
                    }
                    if (mMicRightAdapter != null) {
                        mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                    }
                }
            }
        }
        return null;
    }

    /**
     * 语音开关
     */
    @Override
    public void roomMicSeatVoiceChange(int clickPos, String open, boolean isMine) {
        // clickPos is a global index; a negative value or a row past the side's size is ignored.
        // isMine sets my own local voice flag on that seat, otherwise its room-wide voice flag.
        if (isLeftMicSeat(clickPos)) {//左边的麦
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                return;
            }
            if (isMine) {
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().setMine_seat_voice_flg(open);
            } else {
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().setRoom_seat_voice_flg(open);
            }
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        } else {
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                return;
            }
            if (isMine) {
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().setMine_seat_voice_flg(open);
            } else {
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().setRoom_seat_voice_flg(open);
            }
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        }
    }

    /**
     * 麦位用户信息改变
     */
    @Override
    public void roomMicSeatUserMessageChange(HnRoomImMsgEntity imRoomMessage, int clickPos, String avatarFrame, String userSoundWave) {
        // Three cases, first match wins: a non-empty avatarFrame copies the frame from my own
        // stored profile, not from the message; a non-empty userSoundWave sets only the sound
        // wave; otherwise the message's profile is applied only when its user id equals the seat's
        // user id.
        if (isLeftMicSeat(clickPos)) {//左边的麦
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                return;
            }
            if (!TextUtils.isEmpty(avatarFrame)) {//我改变了自己的头像框
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            } else if (!TextUtils.isEmpty(userSoundWave)) {//改变了声浪特效
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_sound_wave_source(userSoundWave);
            } else if (mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().getUser_id().
                    equals(imRoomMessage.getData().getFuser().getUser_id())) {//改变的是该麦位上的用户
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_avatar_frame(imRoomMessage.getData().getFuser().getUser_avatar_frame());
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_frame_source(imRoomMessage.getData().getFuser().getUser_frame_source());
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_sound_wave_source(imRoomMessage.getData().getFuser().getUser_sound_wave_source());
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_avatar(imRoomMessage.getData().getFuser().getUser_avatar());
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_nickname(imRoomMessage.getData().getFuser().getUser_nickname());
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_avatar_frame_svga(imRoomMessage.getData().getFuser().getUser_avatar_frame_svga());
            }
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        } else {
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                return;
            }
            if (!TextUtils.isEmpty(avatarFrame)) {//我改变了自己的头像框
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            } else if (!TextUtils.isEmpty(userSoundWave)) {//改变了声浪特效
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_sound_wave_source(userSoundWave);
            } else if (mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().getUser_id().
                    equals(imRoomMessage.getData().getFuser().getUser_id())) {//改变的是该麦位上的用户
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_avatar_frame_svga(imRoomMessage.getData().getFuser().getUser_avatar_frame_svga());
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_avatar_frame(imRoomMessage.getData().getFuser().getUser_avatar_frame());
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_frame_source(imRoomMessage.getData().getFuser().getUser_frame_source());
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_sound_wave_source(imRoomMessage.getData().getFuser().getUser_sound_wave_source());
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_avatar(imRoomMessage.getData().getFuser().getUser_avatar());
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setUser_nickname(imRoomMessage.getData().getFuser().getUser_nickname());
            }
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        }
    }

    /**
     * 麦位表情
     */
    @Override
    public void roomMicSeatEmoticon(HnRoomImMsgEntity imRoomMessage, int clickPos) {
        // The emoticon id is appended to the seat's list and the row is redrawn; several ids can
        // wait in that list.
        if (isLeftMicSeat(clickPos)) {//左边的麦
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                    getEmojiEmojiIds().add(imRoomMessage.getData().getEmoticon_id());
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        } else {
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                    getEmojiEmojiIds().add(imRoomMessage.getData().getEmoticon_id());
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        }
    }

    /**
     * 麦位魔法表情
     */
    @Override
    public void roomMicSeatMagical(String magicalUrl, int clickPos) {
        // The URL is appended to the seat's magical list and the row is redrawn.
        if (isLeftMicSeat(clickPos)) {//左边的麦
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                    getMagicalUrls().add(magicalUrl);
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        } else {
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                    getMagicalUrls().add(magicalUrl);
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        }
    }

    /**
     * 麦位锁
     */
    @Override
    public void roomMicSeatLock(int clickPos, String open) {
        // open is stored as the seat's open flag; "N" is the value the click handler treats as
        // locked.
        if (isLeftMicSeat(clickPos)) {//左边的麦
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().setRoom_seat_open_flg(open);
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        } else {
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().setRoom_seat_open_flg(open);
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        }
    }

    @Override
    public void setShowHeart(String flg) {
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.setShowHeart(flg);
        }
        if (mMicRightAdapter != null) {
            mMicRightAdapter.setShowHeart(flg);
        }
        notifyDataSeatChanged();
    }

    /**
     * 麦位心动值
     *
     * @param clickPos
     */
    @Override
    public synchronized void roomMicSeatHeartCoin(HnRoomImMsgEntity imRoomMessage, int clickPos, String heartValue) {
        // -1 with a message updates the seats named in the message; numbers outside 1–8 (e.g. host
        // "0" gives -1) are skipped. Example: entry "6" with value "30" sets global index 5, left
        // row 3 by this file's split, then both sides redraw once.
        if (clickPos == -1 && imRoomMessage != null) {//全麦位
            for (HnRoomImMsgEntity.DataBean.RoomSeatBean bean : imRoomMessage.getData().getRoom_seat()) {
                int pos = Integer.parseInt(bean.getRoom_seat_number()) - 1;
                if (pos >= 0 && pos < 8) {
                    if (isLeftMicSeat(pos)) {//左边的麦
                        if (pos < 0 || leftOrRightMicSeatPos(pos) >= mMicLeftData.size()) {
                            continue;
                        }
                        mMicLeftData.get(leftOrRightMicSeatPos(pos)).getSeat().
                                setRoom_seat_heart_value(bean.getRoom_seat_heart_value());
                    } else {
                        if (pos < 0 || leftOrRightMicSeatPos(pos) >= mMicRightData.size()) {
                            continue;
                        }
                        mMicRightData.get(leftOrRightMicSeatPos(pos)).getSeat().
                                setRoom_seat_heart_value(bean.getRoom_seat_heart_value());
                    }
                }
            }
            notifyDataSeatChanged();
        } else {
            // Otherwise only the seat at clickPos takes heartValue; -1 with a null message also
            // lands here and is stopped by the negative check.
            if (isLeftMicSeat(clickPos)) {//左边的麦
                if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                    return;
                }
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setRoom_seat_heart_value(heartValue);
                if (mMicLeftAdapter != null) {
                    mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
                }
            } else {
                if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                    return;
                }
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setRoom_seat_heart_value(heartValue);
                if (mMicRightAdapter != null) {
                    mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
                }
            }
        }
    }

    /**
     * 设置麦位礼物心动值
     *
     * @param clickPos
     * @param heartValue
     */
    @Override
    public synchronized void roomMicSeatHeartCoinGift(HnRoomImGiftMsgEntity.DataBean bean, int clickPos, String heartValue) {
        // Same rules as roomMicSeatHeartCoin, fed from a gift message's seat list instead of a
        // room message.
        if (clickPos == -1 && bean != null) {//全麦位
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean seatBean : bean.getRoom_seat()) {
                int pos = Integer.parseInt(seatBean.getRoom_seat_number()) - 1;
                if (pos >= 0 && pos < 8) {
                    if (isLeftMicSeat(pos)) {//左边的麦
                        if (pos < 0 || leftOrRightMicSeatPos(pos) >= mMicLeftData.size()) {
                            continue;
                        }
                        mMicLeftData.get(leftOrRightMicSeatPos(pos)).getSeat().
                                setRoom_seat_heart_value(seatBean.getRoom_seat_heart_value());
                    } else {
                        if (pos < 0 || leftOrRightMicSeatPos(pos) >= mMicRightData.size()) {
                            continue;
                        }
                        mMicRightData.get(leftOrRightMicSeatPos(pos)).getSeat().
                                setRoom_seat_heart_value(seatBean.getRoom_seat_heart_value());
                    }
                }
            }
            notifyDataSeatChanged();
        } else {
            if (isLeftMicSeat(clickPos)) {//左边的麦
                if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                    return;
                }
                mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setRoom_seat_heart_value(heartValue);
                if (mMicLeftAdapter != null) {
                    mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
                }
            } else {
                if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                    return;
                }
                mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                        setRoom_seat_heart_value(heartValue);
                if (mMicRightAdapter != null) {
                    mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
                }
            }
        }
    }

    @Override
    public void roomMicSearCountDown(int duration, int clickPos) {
        // Stores the countdown duration on one seat and redraws it; the host's operate dialog
        // later reads this value from the seat.
        if (isLeftMicSeat(clickPos)) {//左边的麦
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                    setRoom_seat_count_down_duration(duration);
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        } else {
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(clickPos)).getSeat().
                    setRoom_seat_count_down_duration(duration);
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(clickPos));
            }
        }
    }

    /**
     * 开始播放头像动画
     *
     * @param clickPos
     */
    @Override
    public void startAnimations(int clickPos) {
        // Starts the head animation held by the seat's vacancy object; no row redraw is made.
        if (isLeftMicSeat(clickPos)) {//左边的麦
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(clickPos)).startAnimation();
        } else {
            if (clickPos < 0 || leftOrRightMicSeatPos(clickPos) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(clickPos)).startAnimation();
        }
    }

    /**
     * 强制停止所有动画
     */
    @Override
    public void forceStopAllAnimations() {
        // Each adapter stops its own animations; the per-vacancy animators are also stopped one by
        // one when seats empty.
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.forceStopAllAnimations();
        }
        if (mMicRightAdapter != null) {
            mMicRightAdapter.forceStopAllAnimations();
        }
    }

    /**
     * 停止所有计时器
     */
    @Override
    public void cancelAllTimers() {
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.cancelAllTimers();
        }
        if (mMicRightAdapter != null) {
            mMicRightAdapter.cancelAllTimers();
        }
    }

    @Override
    public void requesting() {
    }

    /**
     * Re-read on each call, so results follow seat changes reported to the controller.
     */
    private int getMineSeatPosition() {
        return roomGetMineMicPosition();
    }

    /**
     * 获取我自己的麦位
     * 0为房主，1-8麦序，-1为没有
     *
     * @return
     */
    @Override
    public int roomGetMineMicPosition() {
        // The seat controller takes precedence; without it the parent room fragment is asked, and
        // any other parent counts as off-seat (-1).
        if (mSeatController != null) {
            return mSeatController.getMineMicSeatPosition();
        }
        if (getParentFragment() instanceof HnRoomFragment) {
            return ((HnRoomFragment) getParentFragment()).getMineSeatPosition();
        } else {
            return -1;
        }
    }

    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        // Rebuilds global order 0–7 from the two sides, adding an empty vacancy for any missing
        // row so the result always has eight entries. add(index, …) works because each step
        // appends exactly one element, so the index always equals the current size.
        List<HnMicSeatVacancy> list = new ArrayList<>();
        if (mMicLeftData.size() > 0) {
            list.add(0, mMicLeftData.get(0));
        } else {
            list.add(new HnMicSeatVacancy());
        }
        if (mMicLeftData.size() > 1) {
            list.add(1, mMicLeftData.get(1));
        } else {
            list.add(new HnMicSeatVacancy());
        }

        if (mMicRightData.size() > 0) {
            list.add(2, mMicRightData.get(0));
        } else {
            list.add(new HnMicSeatVacancy());
        }
        if (mMicRightData.size() > 1) {
            list.add(3, mMicRightData.get(1));
        } else {
            list.add(new HnMicSeatVacancy());
        }

        if (mMicLeftData.size() > 2) {
            list.add(4, mMicLeftData.get(2));
        } else {
            list.add(new HnMicSeatVacancy());
        }
        if (mMicLeftData.size() > 3) {
            list.add(5, mMicLeftData.get(3));
        } else {
            list.add(new HnMicSeatVacancy());
        }

        if (mMicRightData.size() > 2) {
            list.add(6, mMicRightData.get(2));
        } else {
            list.add(new HnMicSeatVacancy());
        }
        if (mMicRightData.size() > 3) {
            list.add(7, mMicRightData.get(3));
        } else {
            list.add(new HnMicSeatVacancy());
        }
        return list;
    }

    /**
     * 获取麦位所有坐标信息
     *
     * @return
     */
    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        // Returns the field itself, so a caller holding it sees positions the layout listeners
        // write later.
        return mMicLocationData;
    }

    @Override
    public void setBlindStep(int step) {
        super.setBlindStep(step);
        // Returning to stage one wipes heart values and hats before the labels are redrawn.
        if (step == STEP_ONE) {
            stepOneClearHatAndHeart();
        }
        setStepState(step, false);
    }

    @Override
    public void setSelectLoveUser(String position, String likeNumber) {
        super.setSelectLoveUser(position, likeNumber);
        // position is a 1-based seat number, e.g. "3" becomes global index 2; the like number is
        // stored on that seat and the adapter gets my seat and the current stage before the row
        // redraws.
        int pos = Integer.parseInt(position) - 1;
        if (isLeftMicSeat(pos)) {//左边的麦
            if (leftOrRightMicSeatPos(pos) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(pos)).getSeat().
                    setRoom_seat_like_number(likeNumber);
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.setMyMicSeatAndStep(getMineSeatPosition(), mBlindStepNum, false);
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(pos));
            }
        } else {
            if (leftOrRightMicSeatPos(pos) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(pos)).getSeat().
                    setRoom_seat_like_number(likeNumber);
            if (mMicRightAdapter != null) {
                mMicRightAdapter.setMyMicSeatAndStep(getMineSeatPosition(), mBlindStepNum, false);
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(pos));
            }
        }
    }

    @Override
    public void setSelectLoveUserFinish(HnRoomImMsgEntity roomImMessage) {
        super.setSelectLoveUserFinish(roomImMessage);
        // Finishing the selection moves the labels straight to stage three, which also stops the
        // countdown.
        setStepState(STEP_THREE, false);
    }

    /**
     * 显示麦位头顶
     *
     * @param hatInfoBean
     */
    @Override
    public void setMicSeatHeartLevel(TtEnterRoomMessageModel.DBean.RoomFriendHatInfoBean hatInfoBean) {
        super.setMicSeatHeartLevel(hatInfoBean);
        // A null hat info keeps the current hats; otherwise every hat is first reset to "0" so
        // only the seats named now wear one. Left seats are matched against the female hat seat
        // number and right seats against the male one.
        if (hatInfoBean == null) {
            return;
        }
        for (int i = 0; i < mMicLeftData.size(); i++) {
            mMicLeftData.get(i).getSeat().setUser_hat_flg("0");
            if (hatInfoBean.getFemale_hat_seat_number().equals(mMicLeftData.get(i).getSeat().getRoom_seat_number())) {
                mMicLeftData.get(i).getSeat().setUser_hat_flg(hatInfoBean.getFemale_hat_flg());
            }
        }
        for (int i = 0; i < mMicRightData.size(); i++) {
            mMicRightData.get(i).getSeat().setUser_hat_flg("0");
            if (hatInfoBean.getMale_hat_seat_number().equals(mMicRightData.get(i).getSeat().getRoom_seat_number())) {
                mMicRightData.get(i).getSeat().setUser_hat_flg(hatInfoBean.getMale_hat_flg());
            }
        }
        notifyDataSeatChanged();
    }

    @Override
    public void setWaitNumState(String count, int waitState, String location) {
        // count becomes the ordinary wait count. waitState 0 marks me as queued and 1 as not queued;
        // any other value leaves wait_flg unchanged.
        if (mRoomBean != null) {
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(count));
            mRoomBean.setNew_wait_location(location);
            if (waitState == 0) {
                mRoomBean.setWait_flg("Y");
            } else if (1 == waitState) {
                mRoomBean.setWait_flg("N");
            }
        }
        // Runs even when the bean is null, in which case setWaitButton returns at once.
        setWaitButton();
    }

    @Override
    public void teamBattlesSetStepName() {
        super.teamBattlesSetStepName();
        // The labels are redrawn after the base class update.
        setChangeStepName();
    }

    @OnClick({R.id.mTvHostWaitNum, R.id.mTvUserJoin, R.id.mIvBlindHint, R.id.mTvStepOne,
            R.id.mTvStepThree, R.id.mTvStepTwo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBlindHint://规则
                // The rules dialog loads the page that NetConstant.setHttpUrl builds from the
                // friendRoomRule path.
                HnRoomBlindAndTeamHintDialog.newInstance(NetConstant.setHttpUrl("/app/basic/friendRoomRule")).show(mActivity.getSupportFragmentManager(),"blindAndTeamHint");
                break;
            case R.id.mTvStepOne://重新开始
                // Restarting is host-only and allowed only from stage three; the stage itself
                // changes in requestSuccess once RestartFriendModel succeeds.
                if (getMineSeatPosition() != 0) {//必须是房主才能点
                    return;
                }
                if (STEP_THREE == mBlindStepNum) {//在阶段三才变为阶段一
                    CommDialog
                            .newInstance(mActivity)
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    mRoomBlindBiz.restartFriendModel(mRoomId);
                                }
                            }).setContent(HnUiUtils.getString(R.string.now_in_step_three_sure_again_start))
                            .showDialog();
                }
                break;
            case R.id.mTvStepTwo://进场
                if (getMineSeatPosition() != 0) {//必须是房主才能点
                    return;
                }
                if (mBlindStepNum != STEP_ONE) {//只有第一阶段才能点
                    return;
                }
                // Moving on needs at least one occupied seat on each side, else a toast explains
                // it; the stage changes when EnterFriendSelect succeeds.
                if (isCanGotoNextStep()) {//可以进入下一步
                    CommDialog
                            .newInstance(mActivity)
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    mRoomBlindBiz.enterFriendSelect(mRoomId);
                                }
                            }).setContent(HnUiUtils.getString(R.string.blind_now_step_one_sure_goto_next))
                            .showDialog();
                } else {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.blind_need_boy_and_girl_two_people));
                }
                break;
            case R.id.mTvStepThree://公布结果
                if (getMineSeatPosition() != 0) {//必须是房主才能点
                    return;
                }
                if (mBlindStepNum != STEP_TWO) {//只有第二阶段才能点
                    return;
                }
                // After confirmation the result is published; the stage changes to three when
                // PublishFriendChange succeeds.
                CommDialog
                        .newInstance(mActivity)
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                mRoomBlindBiz.pubulishFriendChange(mRoomId);
                            }
                        }).setContent(HnUiUtils.getString(R.string.now_step_two_sure_goto_next))
                        .showDialog();
                break;
            case R.id.mTvHostWaitNum://房主候麦
                if (mSeatController != null) {
                    // true marks the host's queue button and false the guest's join button; the
                    // controller handles both.
                    mSeatController.clickToWaitMicSeat(true);
                }
                break;
            case R.id.mTvUserJoin://用户加入候麦队列
                if (mSeatController != null) {
                    mSeatController.clickToWaitMicSeat(false);
                }
                break;
        }
    }

    /**
     * 是否可以进入下一步
     *
     * @return 为true可以进入下一步
     */
    private synchronized boolean isCanGotoNextStep() {
        // A side counts as occupied when any seat has a user id that is neither empty nor "0".
        // Example: left ids "0", "", "57" give true, right ids all "0" give false, so the result
        // is false.
        boolean left = false;
        boolean right = false;
        for (HnMicSeatVacancy vacancy : mMicLeftData) {
            if (TextUtils.isEmpty(vacancy.getSeat().getUser_id())) {
                continue;
            }
            if ("0".equals(vacancy.getSeat().getUser_id())) {
                continue;
            }
            left = true;
            break;
        }
        for (HnMicSeatVacancy vacancy : mMicRightData) {
            if (TextUtils.isEmpty(vacancy.getSeat().getUser_id())) {
                continue;
            }
            if ("0".equals(vacancy.getSeat().getUser_id())) {
                continue;
            }
            right = true;
            break;
        }
        return left && right;//必须左边和右边都有人才能选
    }

    /**
     * 设置麦位状态的名字
     *
     * @param step              阶段
     * @param isRoomThirdSecond 是否使用房间信息里的阶段2剩余时长
     */
    private void setStepState(int step, boolean isRoomThirdSecond) {
        // The stage is stored before the attachment check, so it is kept even when nothing can be
        // drawn.
        mBlindStepNum = step;
        if (mActivity == null || getActivity() == null) {
            return;
        }
        if (mMicLeftAdapter != null) {
            // true is passed here, false from setSelectLoveUser; both hand the adapters my seat
            // and the stage.
            mMicLeftAdapter.setMyMicSeatAndStep(getMineSeatPosition(), mBlindStepNum, true);
        }
        if (mMicRightAdapter != null) {
            mMicRightAdapter.setMyMicSeatAndStep(getMineSeatPosition(), mBlindStepNum, true);
        }
        // Stage one stops any countdown; the host sees the enter text on the second label, others
        // the plain stage-two name.
        if (step == STEP_ONE) {//第一步
            stopStepTwoTimer();
            mTvStepOne.setBackgroundResource(R.drawable.icon_blind_step_select);
            mTvStepOne.setText(R.string.blind_step_one_selfintroduction);
            mTvStepOne.setTextSize(14);
            mTvStepOne.setTypeface(Typeface.createFromAsset(mActivity.getAssets(),
                    "fonts/hyliliangheij.ttf"));
            if (getMineSeatPosition() == 0) {//如果是房主
                mTvStepTwo.setText(R.string.blind_step_two_enter);
            } else {
                mTvStepTwo.setText(HnUiUtils.getString(R.string.blind_step_two));
            }
            mTvStepTwo.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepTwo.setTextSize(11);
            mTvStepTwo.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            mTvStepThree.setText(R.string.blind_publish_friend_change);
            mTvStepThree.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepThree.setTextSize(11);
            mTvStepThree.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else if (STEP_TWO == step) {//第二步
            mTvStepOne.setTextSize(11);
            mTvStepOne.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepOne.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvStepTwo.setText(HnUiUtils.getString(R.string.blind_step_two));
            mTvStepTwo.setBackgroundResource(R.drawable.icon_blind_step_long_select);
            mTvStepTwo.setTextSize(14);
            mTvStepTwo.setTypeface(Typeface.createFromAsset(mActivity.getAssets(),
                    "fonts/hyliliangheij.ttf"));
            // From initView the remaining seconds come from the room bean, e.g. 120 gives 120000
            // ms; a live stage change always starts the full 300000 ms, five minutes.
            if (isRoomThirdSecond) {
                startStepTwoTimer(mRoomBean.getRoom_step_duration() * 1000);
            } else {
                startStepTwoTimer(300000);
            }
            mTvStepThree.setText(R.string.blind_publish_friend_change);
            mTvStepThree.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepThree.setTextSize(11);
            mTvStepThree.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        } else {//第三步
            // Any step other than 0 or 1 lands here: the countdown stops and the host sees the
            // restart text on the first label.
            stopStepTwoTimer();
            mTvStepOne.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepOne.setTextSize(11);
            if (getMineSeatPosition() == 0) {//如果是房主
                mTvStepOne.setText(R.string.blind_step_one_restart);
            } else {
                mTvStepOne.setText(R.string.blind_step_one_selfintroduction);
            }
            mTvStepOne.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvStepTwo.setText(R.string.blind_step_two);
            mTvStepTwo.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepTwo.setTextSize(11);
            mTvStepTwo.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvStepThree.setText(R.string.blind_publish_friend_change);
            mTvStepThree.setBackgroundResource(R.drawable.icon_blind_step_select);
            mTvStepThree.setTextSize(14);
            mTvStepThree.setTypeface(Typeface.createFromAsset(mActivity.getAssets(),
                    "fonts/hyliliangheij.ttf"));
        }
    }

    /**
     * 设置新的步骤名
     */
    private void setChangeStepName() {
        // Draws the labels for the stored stage without touching the countdown or the adapters;
        // the views are null-checked because it runs from seat and team callbacks.
        if (mActivity == null || getActivity() == null || mTvStepOne == null || mTvStepTwo == null
                || mTvStepThree == null) {
            return;
        }
        if (mBlindStepNum == STEP_ONE) {//第一步
            mTvStepOne.setBackgroundResource(R.drawable.icon_blind_step_select);
            mTvStepOne.setText(R.string.blind_step_one_selfintroduction);
            mTvStepOne.setTextSize(14);
            mTvStepOne.setTypeface(Typeface.createFromAsset(mActivity.getAssets(),
                    "fonts/hyliliangheij.ttf"));
            if (getMineSeatPosition() == 0) {//如果是房主
                mTvStepTwo.setText(R.string.blind_step_two_enter);
            } else {
                mTvStepTwo.setText(HnUiUtils.getString(R.string.blind_step_two));
            }
            mTvStepTwo.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepTwo.setTextSize(11);
            mTvStepTwo.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            mTvStepThree.setText(R.string.blind_publish_friend_change);
            mTvStepThree.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepThree.setTextSize(11);
            mTvStepThree.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else if (STEP_TWO == mBlindStepNum) {//第二步
            mTvStepOne.setTextSize(11);
            mTvStepOne.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepOne.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            // In stage two this replaces the countdown text with the plain name until the next
            // tick, at most one second later, writes the time back.
            mTvStepTwo.setText(HnUiUtils.getString(R.string.blind_step_two));
            mTvStepTwo.setBackgroundResource(R.drawable.icon_blind_step_long_select);
            mTvStepTwo.setTextSize(14);
            mTvStepTwo.setTypeface(Typeface.createFromAsset(mActivity.getAssets(),
                    "fonts/hyliliangheij.ttf"));
            mTvStepThree.setText(R.string.blind_publish_friend_change);
            mTvStepThree.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepThree.setTextSize(11);
            mTvStepThree.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        } else {//第三步
            mTvStepOne.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepOne.setTextSize(11);
            if (getMineSeatPosition() == 0) {//如果是房主
                mTvStepOne.setText(R.string.blind_step_one_restart);
            } else {
                mTvStepOne.setText(R.string.blind_step_one_selfintroduction);
            }
            mTvStepOne.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvStepTwo.setText(R.string.blind_step_two);
            mTvStepTwo.setBackgroundResource(R.drawable.icon_blind_step_unselect);
            mTvStepTwo.setTextSize(11);
            mTvStepTwo.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvStepThree.setText(R.string.blind_publish_friend_change);
            mTvStepThree.setBackgroundResource(R.drawable.icon_blind_step_select);
            mTvStepThree.setTextSize(14);
            mTvStepThree.setTypeface(Typeface.createFromAsset(mActivity.getAssets(),
                    "fonts/hyliliangheij.ttf"));
        }
    }

    /**
     * 开始第二阶段倒计时
     *
     * @param time
     */
    private void startStepTwoTimer(long time) {
        // A running countdown is cancelled first so only one timer updates the label.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // A zero duration, e.g. a room_step_duration of 0, falls back to five minutes.
        if (time == 0) {
            time = 300000;//默认5分钟
        }
        // HnDateUtils.getMinute gets whole seconds, e.g. 300000 ms gives 300.
        mTvStepTwo.setText(HnUiUtils.getString(R.string.blind_step_two) + " " +
                HnDateUtils.getMinute(time / 1000));
        mCountDownTimer = null;
        // Ticks every 1000 ms; each tick and the finish check that the fragment is still attached.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getActivity() != null && mTvStepTwo != null) {
                    mTvStepTwo.setText(HnUiUtils.getString(R.string.blind_step_two) + " " +
                            HnDateUtils.getMinute(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {//到时间变为第三阶段
                if (getActivity() == null) {
                    return;
                }
                // Moving to stage three here is local only; no request is sent.
                setStepState(STEP_THREE, false);
            }
        }.start();
    }

    private void stopStepTwoTimer() {
        // Cancels without clearing the field; cancelling an already finished or cancelled timer
        // has no effect.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 清除所有的心动值和帽子
     */
    private void stepOneClearHatAndHeart() {
        // Sets heart value and hat to "0" on every seat; the rows are not redrawn here.
        for (int i = 0; i < mMicLeftData.size(); i++) {
            mMicLeftData.get(i).getSeat().setRoom_seat_heart_value("0");
            mMicLeftData.get(i).getSeat().setUser_hat_flg("0");
        }

        for (int i = 0; i < mMicRightData.size(); i++) {
            mMicRightData.get(i).getSeat().setRoom_seat_heart_value("0");
            mMicRightData.get(i).getSeat().setUser_hat_flg("0");
        }
    }

    @Override
    public void requestSuccess(String requestName, String msg, Object data) {
        // Results are ignored once the fragment is detached. Each request name maps to a stage:
        // RestartFriendModel to one after clearing hearts and hats, EnterFriendSelect to two with
        // a fresh five-minute countdown, PublishFriendChange to three.
        if (getActivity() == null || mRoomBlindBiz == null) {
            return;
        }
        //重新开始 返回
        if ("RestartFriendModel".equals(requestName)) {
            stepOneClearHatAndHeart();
            setStepState(STEP_ONE, false);
        } else if ("EnterFriendSelect".equals(requestName)) {
            setStepState(STEP_TWO, false);
        } else if ("PublishFriendChange".equals(requestName)) {
            setStepState(STEP_THREE, false);
        }
    }

    /**
     * 请求错误
     *
     * @param requestName
     * @param errorNo
     * @param strMsg
     */
    @Override
    public void requestFail(String requestName, int errorNo, String strMsg) {
        if (getActivity() == null || mRoomBlindBiz == null) {
            return;
        }
        // Any failure shows the server message and leaves the stage as it was.
        HnToastUtils.showToastShort(strMsg);
    }

    @Override
    public void userChangeMicSeat(int newMinePosition, int oldMinePosition) {

    }

    @Override
    public void openHeadSvga(boolean isOpen) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the stage-two countdown so it no longer ticks once the fragment is destroyed.
        stopStepTwoTimer();
    }

    @Override
    public HnRecomRoomViewEvent getRoomUserMicId(String userId) {
        // An empty id gives null. A seat matches when the id equals its user id or starts with the
        // room id, an underscore and that user id; e.g. room "88" and seat user "12" match
        // "88_12".
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        RelativeLayout backView = null;
        String micUserId = null;
        int clickPos = -1;
        boolean ishasMic = false;
        for (int i = 0; i < mMicLeftData.size(); i++) {
            if (userId.startsWith(mRoomId + "_" + mMicLeftData.get(i).getSeat().getUser_id())
                    || userId.equals(mMicLeftData.get(i).getSeat().getUser_id())) {
                // Only a row with a bound view holder gives a result; the first matching row ends
                // the search on this side even when its holder is missing.
                if (mRecyclerLeft.findViewHolderForAdapterPosition(i) != null) {
                    clickPos = getToMicSeat(true, i);
                    ishasMic = true;
                    backView = ((HnRoomMicSeatBlindAdapter.ViewHolder)
                            mRecyclerLeft.findViewHolderForAdapterPosition(i)).mRlHead;
                    micUserId = mMicLeftData.get(i).getSeat().getUser_id();
                }
                break;
            }
        }
        // The right side is searched only when the left found no bound match.
        if (!ishasMic) {//右边
            for (int i = 0; i < mMicRightData.size(); i++) {
                if (userId.startsWith(mRoomId + "_" + mMicRightData.get(i).getSeat().getUser_id())
                        || userId.equals(mMicRightData.get(i).getSeat().getUser_id())) {
                    if (mRecyclerRight.findViewHolderForAdapterPosition(i) != null) {
                        clickPos = getToMicSeat(false, i);
                        ishasMic = true;
                        backView = ((HnRoomMicSeatBlindAdapter.ViewHolder)
                                mRecyclerRight.findViewHolderForAdapterPosition(i)).mRlHead;
                        micUserId = mMicRightData.get(i).getSeat().getUser_id();
                    }
                    break;
                }
            }
        }
        // Null unless a bound seat with a real user id was found; a match on an emptied seat's "0"
        // is rejected here. The event carries the seat's head container, the user id and the side.
        if (!ishasMic || backView == null || -1 == clickPos || TextUtils.isEmpty(micUserId)
                || "0".equals(micUserId)) {
            return null;
        } else {
            return new HnRecomRoomViewEvent(backView, micUserId, isLeftMicSeat(clickPos));
        }
    }
}
