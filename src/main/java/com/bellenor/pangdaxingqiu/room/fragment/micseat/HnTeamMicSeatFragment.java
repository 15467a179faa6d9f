/*
 * Drives the team-battle seat screen. Eight seats are split into a red left grid and a blue right
 * grid of four each, with each team's power total, a centre button that is the start button in
 * stage 0 and the countdown in later stages, and queue buttons. initView reads the room bean from
 * the arguments and sets the stage, and initData splits the bean's seats between the two lists and
 * their adapters. After that, the room pushes seat, voice, heart, emoticon, lock and battle
 * updates through the overridden callbacks, which map a zero-based global seat index onto one
 * side's list and rebind that row. The stage lives in mTeamStepNum (0 not started, 1 PK, 2
 * punishment). Host clicks send start or restart requests through HnRoomBlindBiz, and only its
 * success callback changes the stage.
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
import com.bellenor.pangdaxingqiu.room.adapter.seat.HnRoomMicSeatTeamAdapter;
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

/**
 * <pre>
 *     desc   : 团战麦位界面
 * </pre>
 */
public class HnTeamMicSeatFragment extends HnBaseMicSeatFragment implements BaseRequestStateListener {

    /**
     * 未开始阶段
     */
    public static final int STEP_ONE = 0;

    /**
     * PK阶段
     */
    public static final int STEP_TWO = 1;

    /**
     * 惩罚阶段
     */
    public static final int STEP_THREE = 2;

    /**
     * PK时长 15分钟
     */
    public final int TIME_PK = 15 * 60 * 1000;

    /**
     * 惩罚时长 3分钟
     */
    public final int TIME_PUNISHMENT = 3 * 60 * 1000;

    /**
     * PK时长(毫秒)
     */
    private int time_pk = 0;

    /**
     * Left (red) grid. It shows the seats at global indices 0, 1, 4 and 5 in that order, two per
     * row, as built by seatMicSeatDate and read back by getMicSeatUserData.
     */
    @BindView(R.id.mRecyclerLeft)
    HnMeaRecyclerView mRecyclerLeft;

    /**
     * Right (blue) grid, holding the seats at global indices 2, 3, 6 and 7 in that order.
     */
    @BindView(R.id.mRecyclerRight)
    HnMeaRecyclerView mRecyclerRight;

    /**
     * 红方力量值
     */
    @BindView(R.id.mTvLeftPowerNum)
    TextView mTvLeftPowerNum;

    /**
     * 蓝方力量值
     */
    @BindView(R.id.mTvRightPowerNum)
    TextView mTvRightPowerNum;

    /**
     * 红方力量值的名字-- 胜利
     */
    @BindView(R.id.mTvLeftName)
    TextView mTvLeftName;
    /**
     * Blue side's caption. It shows the plain power label in stages 0 and 1, and setWinAndFailure
     * replaces it with a win, failure or draw label when a battle ends.
     */
    @BindView(R.id.mTvRightName)
    TextView mTvRightName;

    /**
     * Visible only when the viewer's seat position is 0 (the host), showing the normal waiting
     * count. Tapping it calls clickToWaitMicSeat(true).
     */
    @BindView(R.id.mTvHostWaitNum)
    TextView mTvHostWaitNum;

    /**
     * Join button for everyone except the host. setWaitButton picks its text and background from
     * whether the viewer is seated or already queued, and tapping it calls
     * clickToWaitMicSeat(false).
     */
    @BindView(R.id.mTvUserJoin)
    TextView mTvUserJoin;

    /**
     * Restart or skip hint. It is INVISIBLE in stage 0 and VISIBLE in stages 1 and 2, and
     * onViewClicked ignores taps on it while it is not VISIBLE.
     */
    @BindView(R.id.mTvRestartHint)
    TextView mTvRestartHint;

    /**
     * Start button in stage 0. In stages 1 and 2 it is the text target of the countdown, rewritten
     * on each tick with the remaining time.
     */
    @BindView(R.id.mTvCenterButton)
    TextView mTvCenterButton;

    /**
     * The one stage countdown. startStepTwoTimer cancels the previous timer before creating a new
     * one, and stopStepTwoTimer (also run from onDestroy) cancels it, so at most one timer writes
     * into the centre button.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Room state taken from the arguments. Later updates such as roomChangeRoomMessage and
     * setWaitNumState write into this same object, so click handlers and setWaitButton always read
     * the latest mode, wait flag and counts.
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;

    /**
     * Per-side seat entries in display order. Callbacks either mutate an entry in place or clear
     * and refill the list, then notify the matching adapter.
     */
    private List<HnMicSeatVacancy> mMicLeftData = new ArrayList<>();
    private List<HnMicSeatVacancy> mMicRightData = new ArrayList<>();
    /**
     * Screen position of each seat's avatar, indexed by global seat index 0 to 7, with Y reduced
     * by mStatusBarHeight. It starts as eight placeholders from getContentViewId, so the layout
     * listeners can set() any index even before every seat has been measured.
     */
    private List<HnMicSeatLocationEntity> mMicLocationData = new ArrayList<>();
    private HnRoomMicSeatTeamAdapter mMicLeftAdapter;
    private HnRoomMicSeatTeamAdapter mMicRightAdapter;

    /**
     * Sends the start and restart requests. This fragment is its listener, so results arrive in
     * requestSuccess and requestFail, told apart by request name.
     */
    private HnRoomBlindBiz mRoomBlindBiz;

    //阶段 0 未开始  1 PK中  2 惩罚中
    private int mTeamStepNum = 0;

    /**
     * 红色力量值
     */
    private int mRedValues = 0;

    /**
     * 蓝色力量值
     */
    private int mBlueValues = 0;


    /**
     * Status bar height plus 44 dp, subtracted from measured avatar Y positions. For example, a 72
     * px status bar plus 44 dp at density 3 (132 px) gives 204 px.
     */
    private int mStatusBarHeight = 0;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. Arguments
     * are supplied through newInstance instead.
     */
    public HnTeamMicSeatFragment() {
    }

    /**
     * Stores the room id, room bean and join flag under "roomId", "bean" and "join". initView
     * reads the first two back, and the bean must not be null there because its room step is
     * parsed without a null check.
     */
    public static HnTeamMicSeatFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean roomBean, boolean isFormHome) {
        Bundle args = new Bundle();
        HnTeamMicSeatFragment fragment = new HnTeamMicSeatFragment();
        args.putString("roomId", roomId);
        args.putParcelable("bean", roomBean);
        args.putBoolean("join", isFormHome);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Eight placeholder locations, one per seat, so the later set() calls by global index have
        // a slot to replace. Calling set() on a shorter list would throw
        // IndexOutOfBoundsException. Each call of this method appends eight more entries.
        for (int i = 0; i < 8; i++) {
            mMicLocationData.add(new HnMicSeatLocationEntity());
        }
        return R.layout.fragment_team_mic_seat;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRoomId = getArguments().getString("roomId");
        mRoomBean = getArguments().getParcelable("bean");
        // Initial totals and the PK length come from the bean. team_battles_duration is in
        // seconds, so 900 gives time_pk = 900,000 ms. Without battle values, time_pk stays 0, and
        // a later startStepTwoTimer(0) in stage 1 then falls back to that same 0.
        if (null != mRoomBean && mRoomBean.getRoom_team_battles_value() != null) {
            mRedValues = mRoomBean.getRoom_team_battles_value().getRed_value();
            mBlueValues = mRoomBean.getRoom_team_battles_value().getBlue_value();
            time_pk = mRoomBean.getTeam_battles_duration() * 1000;
        }
        mRoomBlindBiz = new HnRoomBlindBiz(mActivity);
        mRoomBlindBiz.setListener(this);
        // The stage is parsed from the bean's room_step string, for example "1" for PK. A null or
        // non-numeric value throws NumberFormatException.
        mTeamStepNum = Integer.parseInt(mRoomBean.getRoom_step());

        // isInit is true here, so a battle already running resumes with the server's remaining
        // room_step_duration instead of the full length. setStepState skips the adapter update
        // while the adapters are still null.
        setStepState(Integer.parseInt(mRoomBean.getRoom_step()), true, null);

        // Two columns per grid, so each side's four seats form two rows.
        mRecyclerLeft.setLayoutManager(new HnGridLayoutManager(mActivity, 2));// 布局管理器。
        mRecyclerLeft.addItemDecoration(new HnSpacesGridDecoration(2, false, 4));
        mRecyclerLeft.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。

        mRecyclerRight.setLayoutManager(new HnGridLayoutManager(mActivity, 2));// 布局管理器。
        mRecyclerRight.addItemDecoration(new HnSpacesGridDecoration(2, false, 4));
        mRecyclerRight.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。

        mTvRightPowerNum.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
        mTvLeftPowerNum.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));

        // getRecyclerItemLocation's layout listeners read this value when layout finishes. If
        // mActivity is null it stays 0, and positions are then stored as raw screen Y.
        if (null != mActivity)
            mStatusBarHeight = ViewColor.getStatusBarHeight(mActivity) + HnDimenUtil.dp2px(mActivity, 44);

    }

    @Override
    protected void initData() {
        // Seats are routed by their one-based room_seat_number. Number n goes to the side that
        // isLeftMicSeat(n - 1) picks, and "0" is skipped so it never enters either grid. Entries
        // are appended in the order the server lists them, while later callbacks find them through
        // leftOrRightMicSeatPos, so that list order must match the slots those positions expect. A
        // non-numeric seat number throws.
        if (mRoomBean.getRoom_seat() != null) {
            mMicLeftData.clear();
            mMicRightData.clear();
            for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {

                if (!"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                    if (isLeftMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()) - 1)) {
                        mMicLeftData.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
                    } else {
                        mMicRightData.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
                    }
                }
            }
        }

        // Both adapters start with the room's heart display flag. true and false are passed for
        // the left and right adapter respectively.
        mMicLeftAdapter = new HnRoomMicSeatTeamAdapter(mMicLeftData, mActivity, true);
        mMicLeftAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerLeft.setAdapter(mMicLeftAdapter);
        // Clicks are dropped while showCanClickTouch() returns false. Otherwise
        // micAdapterItemClick receives the entry, its position within this side and the side flag,
        // and turns the last two back into a global seat through getToMicSeat.
        mMicLeftAdapter.setOnItemClickListener((position, vacancy) -> {
            if (!showCanClickTouch()) {
                return;
            }
            micAdapterItemClick(vacancy, position, true);
        });

        mMicRightAdapter = new HnRoomMicSeatTeamAdapter(mMicRightData, mActivity, false);
        mMicRightAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerRight.setAdapter(mMicRightAdapter);
        mMicRightAdapter.setOnItemClickListener((position, vacancy) -> {
            if (!showCanClickTouch()) {
                return;
            }
            micAdapterItemClick(vacancy, position, false);
        });

        //动态获取麦位的位置
        getRecyclerItemLocation();

        // Called after the adapters exist, so the queue buttons reflect the viewer's seat position
        // as soon as data is bound.
        setWaitButton();

    }


    /**
     * 设置 申请排麦按钮
     */
    private synchronized void setWaitButton() {
        // Three cases by the viewer's seat position. Position 0 (host) sees the waiting count
        // formatted into blind_wait_join_num, for example with 3. Positions 1 to 8 (seated) see
        // the join-in-seat text on the translucent background. Any other value, such as -1,
        // depends on wait_flg: a queued user gets the same translucent button, and anyone else
        // gets the "want to attend" gradient button. Each getMineSeatPosition call asks the
        // controller afresh.
        if (null == mRoomBean) {
            return;
        }

        if (getMineSeatPosition() == 0) {
            mTvHostWaitNum.setVisibility(View.VISIBLE);
            mTvHostWaitNum.setText(String.format(HnUiUtils.getString(R.string.blind_wait_join_num), mRoomBean.getNew_room_seat_wait_count().getNormalWaitNum()));
            mTvUserJoin.setVisibility(View.GONE);
        } else if (getMineSeatPosition() >= 1 && getMineSeatPosition() <= 8) {
            mTvHostWaitNum.setVisibility(View.GONE);
            mTvUserJoin.setVisibility(View.VISIBLE);
            mTvUserJoin.setText(R.string.blind_join_in_micseat);
            mTvUserJoin.setBackgroundResource(R.drawable.shape_white_t80_max);
        } else {
            if (mRoomBean.getWait_flg()) {
                mTvHostWaitNum.setVisibility(View.GONE);
                mTvUserJoin.setVisibility(View.VISIBLE);
                mTvUserJoin.setText(R.string.blind_join_in_micseat);
                mTvUserJoin.setBackgroundResource(R.drawable.shape_white_t80_max);
            } else {
                mTvHostWaitNum.setVisibility(View.GONE);
                mTvUserJoin.setVisibility(View.VISIBLE);
                mTvUserJoin.setText(R.string.blind_i_want_to_attend);
                mTvUserJoin.setBackgroundResource(R.drawable.shape_gradient_blind_join_max);
            }
        }
    }

    /**
     * Registers one global-layout listener per grid to record each seat avatar's on-screen
     * position into mMicLocationData by global seat index. The mapping is left 0, 1, 2, 3 to seats
     * 0, 1, 4, 5 and right 0, 1, 2, 3 to seats 2, 3, 6, 7, the same order getMicSeatUserData uses.
     */
    private void getRecyclerItemLocation() {
        if (mRecyclerLeft != null) {
            mRecyclerLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Layout passes can still arrive after the fragment is detached, and those are
                    // ignored.
                    if (getActivity() == null) {
                        return;
                    }
                    // A measured height of 10 px or less counts as not laid out yet. The listener
                    // then stays registered and tries again on the next pass. Once the grid has
                    // real height, it records whichever holders exist and removes itself, so a
                    // seat whose holder was not yet created keeps its placeholder location.
                    if (mRecyclerLeft != null && mRecyclerLeft.getMeasuredHeight() > 10) {
                        for (int i = 0; i < mMicLeftAdapter.getItemCount(); i++) {
                            // findViewHolderForAdapterPosition returns null for positions without
                            // a laid-out holder, and such seats are skipped.
                            RecyclerView.ViewHolder holder = mRecyclerLeft.findViewHolderForAdapterPosition(i);
                            if (null != holder && holder instanceof HnRoomMicSeatTeamAdapter.ViewHolder) {
                                HnRoomMicSeatTeamAdapter.ViewHolder seatHolder = (HnRoomMicSeatTeamAdapter.ViewHolder) holder;
                                int[] location = new int[2];
                                // getLocationOnScreen fills window-absolute pixels. For example, y
                                // = 600 with mStatusBarHeight = 204 is stored as 396.
                                seatHolder.mIvHead.getLocationOnScreen(location);
                                // The left grid's second row (positions 2 and 3) holds global
                                // seats 4 and 5, so those are stored at indices 4 and 5 rather
                                // than 2 and 3.
                                if (i == 2) {
                                    mMicLocationData.set(4, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                                } else if (i == 3) {
                                    mMicLocationData.set(5, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                                } else {
                                    mMicLocationData.set(i, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                                }
                            }
                        }
                        mRecyclerLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
        if (mRecyclerRight != null) {
            mRecyclerRight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (getActivity() == null) {
                        return;
                    }
                    // Same measurement for the right grid. Position 0 and 1 become seats 2 and 3,
                    // and positions 2 and 3 become seats 6 and 7. Any higher position is not
                    // stored.
                    if (mRecyclerRight != null && mRecyclerRight.getMeasuredHeight() > 10) {
                        for (int i = 0; i < mMicRightAdapter.getItemCount(); i++) {
                            RecyclerView.ViewHolder holder = mRecyclerRight.findViewHolderForAdapterPosition(i);
                            if (null != holder && holder instanceof HnRoomMicSeatTeamAdapter.ViewHolder) {
                                HnRoomMicSeatTeamAdapter.ViewHolder seatHolder = (HnRoomMicSeatTeamAdapter.ViewHolder) holder;
                                int[] location = new int[2];
                                seatHolder.mIvHead.getLocationOnScreen(location);
                                if (i == 0) {
                                    mMicLocationData.set(2, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                                } else if (i == 1) {
                                    mMicLocationData.set(3, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                                } else if (i == 2) {
                                    mMicLocationData.set(6, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                                } else if (i == 3) {
                                    mMicLocationData.set(7, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                                }
                            }
                        }
                        mRecyclerLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }


    /**
     * 麦位被点击的事件
     */
    private void micAdapterItemClick(HnMicSeatVacancy vacancy, int position, boolean isLeft) {
        // A seat counts as empty when there is no vacancy, no seat data, or the user id is "0".
        // For an empty seat the viewer's own position decides the action: -1 (not seated) tries to
        // take it, 0 (host) opens the seat management dialog, and any other position is a seated
        // user moving seats. An occupied seat opens its occupant's info dialog.
        if (vacancy == null || vacancy.getSeat() == null || "0".equals(vacancy.getSeat().getUser_id())) {
            if (-1 == getMineSeatPosition()) {
                //上麦
                if (vacancy != null && vacancy.getSeat() != null && "N".equals(vacancy.getSeat().getRoom_seat_open_flg())) {
                    // A locked seat (open flag "N") cannot be taken. The toast ends the attempt
                    // before the phone check.
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.this_seat_do_not_mic));
                    return;
                }

                // Taking a seat requires a bound phone number. Without one, the user is sent to
                // the binding hint screen and no seat request is made.
                if (mActivity != null && !HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(mActivity, "请先绑定手机号哦~");
                    return;
                }

                // In "free" mode the seat is requested at once with its one-based number: the
                // global index from getToMicSeat plus one, sent as a string. In any other mode, a
                // user already queued (wait_flg) gets the queue dialog, and anyone else confirms
                // first and then requests the seat the same way.
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    if (mSeatController != null) {
                        mSeatController.onGotoMicSeat((getToMicSeat(isLeft, position) + 1) + "");
                    }
                } else {
                    if (mRoomBean.getWait_flg()) {
                        if (mSeatController != null) {
                            mSeatController.onChangeTvGoMicAndNumBackground(R.drawable.shape_round_room_bottom_bg);
                        }
                        HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category())
                                .show(mActivity.getSupportFragmentManager(), "micUserAdmin");
                    } else {
                        // rightClick is the confirm action. leftClick does nothing here.
                        CommDialog.newInstance(mActivity)
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void rightClick() {
                                        if (mSeatController != null) {
                                            mSeatController.onGotoMicSeat((getToMicSeat(isLeft, position) + 1) + "");
                                        }
                                    }

                                    @Override
                                    public void leftClick() {
                                    }
                                })
                                .setContent("是否确定要上麦?")
                                .showDialog();
                    }
                }


            } else if (getMineSeatPosition() == 0) {
                //房主操作麦位
                HnRoomMicOperateDialog.newInstance(vacancy.getSeat().getRoom_seat_open_flg(), mRoomBean.getRoom_heart_stat_open_flg(), vacancy.getSeat().getRoom_seat_count_down_duration())
                        .setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                            // onTimer(true) lets the host pick a countdown length in the timer
                            // dialog and sends it with flag "Y" for this seat. onTimer(false)
                            // sends "0" with "N" to turn the seat timer off. The seat is named by
                            // its room_seat_number, not by its grid position.
                            @Override
                            public void onTimer(boolean onTimer) {
                                if (onTimer) {
                                    HnRoomMicTimerDialog.newInstance()
                                            .setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                                @Override
                                                public void onClick(int position, String time) {
                                                    if (mSeatController != null) {
                                                        mSeatController.onSetMicTimerState(vacancy.getSeat().getRoom_seat_number(), time, "Y");
                                                    }
                                                }
                                            })
                                            .show(mActivity.getSupportFragmentManager(), "timer");
                                } else {
                                    if (mSeatController != null) {
                                        mSeatController.onSetMicTimerState(vacancy.getSeat().getRoom_seat_number(), "0", "N");
                                    }
                                }
                            }

                            @Override
                            public void onClearHeartbeat() {
                                // Clearing the seat's heart value needs confirmation first. The
                                // seat is again identified by room_seat_number.
                                CommDialog.newInstance(getActivity())
                                        .setClickListen(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void rightClick() {
                                                if (mSeatController != null) {
                                                    mSeatController.onSetMicHeartCoin(vacancy.getSeat().getRoom_seat_number(), true);
                                                }
                                            }

                                            @Override
                                            public void leftClick() {
                                            }
                                        })
                                        .setContent(getString(R.string.sure_clear_mic_heartbeat))
                                        .showDialog();
                            }

                            @Override
                            public void onClick(boolean isTimer, boolean isLock) {
                                // When isTimer is true, isLock decides the lock change. Locking
                                // ("Y") asks for confirmation, while unlocking ("N") is sent at
                                // once, and both use the one-based number getToMicSeat + 1. When
                                // isTimer is false, free mode opens the online-user list for that
                                // seat number, and other modes open the admin queue dialog.
                                if (isTimer) {
                                    if (isLock) {
                                        //锁麦
                                        CommDialog.newInstance(mActivity)
                                                .setClickListen(new CommDialog.TwoSelDialog() {
                                                    @Override
                                                    public void rightClick() {
                                                        if (mSeatController != null) {
                                                            mSeatController.onSetRoomMicLock((getToMicSeat(isLeft, position) + 1) + "", "Y");
                                                        }

                                                    }

                                                    @Override
                                                    public void leftClick() {
                                                    }
                                                })
                                                .setContent(HnUiUtils.getString(R.string.sure_open_this_mic_lock))
                                                .showDialog();

                                    } else {
                                        if (mSeatController != null) {
                                            mSeatController.onSetRoomMicLock((getToMicSeat(isLeft, position) + 1) + "", "N");
                                        }
                                    }
                                } else {
                                    if ("free".equals(mRoomBean.getRoom_live_model())) {
                                        HnRoomOnlineUserActivity.luncher(mActivity, mRoomId, mRoomBean, getToMicSeat(isLeft, position) + 1);
                                    } else {
                                        if (mSeatController != null) {
                                            mSeatController.onChangeTvGoMicAndNumBackground(R.drawable.shape_round_room_bottom_bg);
                                        }
                                        HnRoomMicRankAdminDialog.newInstance(mRoomId, mRoomBean.getRoom_category())
                                                .show(mActivity.getSupportFragmentManager(), "micRankAdmin");
                                    }
                                }
                            }
                        })
                        .show(mActivity.getSupportFragmentManager(), "micOperate");
            } else {
                // A seated non-host user can only switch seats, and only in "free" mode. The
                // controller gets the current position (1 to 8, as in setWaitButton) and the
                // target's one-based number. Locked targets show the same toast used when taking a
                // seat, and in any other mode the click does nothing.
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    if (vacancy != null && vacancy.getSeat() != null && "N".equals(vacancy.getSeat().getRoom_seat_open_flg())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.this_seat_do_not_mic));
                    } else {
                        if (mSeatController != null) {
                            mSeatController.onChangeMicSeatNumber(getMineSeatPosition(), getToMicSeat(isLeft, position) + 1);
                        }
                    }
                }
            }
        } else {
            // An occupied seat opens that user's info dialog with the same arguments, whether or
            // not the occupant is the viewer.
            if (HnUserControl.getInstance().isMe(vacancy.getSeat().getUser_id())) {
                if (mSeatController != null) {
                    mSeatController.onShowUserMessageDialig(vacancy.getSeat().getUser_id(), false);
                }
            } else if (mSeatController != null) {
                mSeatController.onShowUserMessageDialig(vacancy.getSeat().getUser_id(), false);
            }
        }
    }


    /**
     * 更新麦位上下麦 所有数据 包括我自己
     */
    @Override
    public void seatMicSeatDate(List<HnMicSeatVacancy> roomSeatBeanList) {
        // Rebuilds both sides from a full list in global seat order. Indices 0, 1, 4 and 5 go left
        // and all others go right, so an eight-seat list gives left [0, 1, 4, 5] and right [2, 3,
        // 6, 7]. Any entry past index 7 also lands on the right.
        mMicLeftData.clear();
        mMicRightData.clear();
        for (int i = 0; i < roomSeatBeanList.size(); i++) {
            //0、1、4、5 为左侧麦位
            if (i == 0 || i == 1 || i == 4 || i == 5) {
                mMicLeftData.add(roomSeatBeanList.get(i));
            } else {
                mMicRightData.add(roomSeatBeanList.get(i));
            }
        }
        notifyDataSeatChanged();
    }

    /**
     * Uses notifyItemRangeChanged over the adapters' current counts, which rebinds rows in place.
     * A change in row count is not reported as an insertion or removal, so this fits updates that
     * keep each side's length.
     */
    private void notifyDataSeatChanged() {
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.notifyItemRangeChanged(0, mMicLeftAdapter.getItemCount());
        }
        if (mMicRightAdapter != null) {
            mMicRightAdapter.notifyItemRangeChanged(0, mMicRightAdapter.getItemCount());
        }
    }

    @Override
    public void notifyChangedMicSeat(List<HnMicSeatVacancy> roomSeatBeanList, int position) {
        // position is a zero-based global index. That entry of roomSeatBeanList replaces the
        // matching slot on its side, so the list must be in global order and long enough to hold
        // the index. A position of -1 rebuilds both sides exactly as seatMicSeatDate does.
        if (position != -1) {
            if (isLeftMicSeat(position)) {
                mMicLeftData.set(leftOrRightMicSeatPos(position), roomSeatBeanList.get(position));
                if (mMicLeftAdapter != null) {
                    mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(position));
                }
            } else {
                mMicRightData.set(leftOrRightMicSeatPos(position), roomSeatBeanList.get(position));
                if (mMicRightAdapter != null) {
                    mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(position));
                }
            }
        } else {
            mMicLeftData.clear();
            mMicRightData.clear();
            for (int i = 0; i < roomSeatBeanList.size(); i++) {
                if (i == 0 || i == 1 || i == 4 || i == 5) {
                    mMicLeftData.add(roomSeatBeanList.get(i));
                } else {
                    mMicRightData.add(roomSeatBeanList.get(i));
                }
            }
            notifyDataSeatChanged();
        }
    }

    /**
     * 房间信息变更
     */
    @Override
    public synchronized void roomChangeRoomMessage(TtEnterRoomMessageModel.DBean roomBean) {
        // Copies only display and mode fields into the shared room bean. Seats, the wait state and
        // battle totals are left alone. Nothing is redrawn here, but later clicks read the new
        // room_live_model and heart flag from the bean.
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
     * 麦位上下麦
     *
     * @param data   消息实体
     * @param seatIndex    麦位位置，-1 为全部麦位
     * @param isOpen true 上麦  false 下麦
     */
    @Override
    public synchronized HnMicSeatVacancy roomMicSeatUpOrDown(HnRoomImMsgEntity data, int seatIndex, boolean isOpen) {
        // The stage labels are redrawn on every seat change, because the centre button and hint
        // texts differ depending on whether the viewer's position is 0.
        setStepName();
        // seatIndex is the zero-based seat index. The entry to fill is found from the message's
        // one-based seat_number, while the row to notify is found from seatIndex, so both must name the
        // same seat.
        if (isOpen && seatIndex >= 0) {
            //上麦
            HnMicSeatVacancy entity;
            // For example, seat_number "5" becomes global index 4, and the entry is taken from
            // whichever side isLeftMicSeat(4) picks. A non-numeric seat_number throws.
            if (isLeftMicSeat(Integer.parseInt(data.getData().getSeat_number()) - 1)) {
                entity = mMicLeftData.get(leftOrRightMicSeatPos(Integer.parseInt(data.getData().getSeat_number()) - 1));
            } else {
                entity = mMicRightData.get(leftOrRightMicSeatPos(Integer.parseInt(data.getData().getSeat_number()) - 1));
            }
            // A vacancy without seat data gets a new seat marked open and voiced, before the
            // message's values are written over it.
            if (null == entity.getSeat()) {
                entity.setSeat(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
                entity.getSeat().setRoom_seat_voice_flg("Y");
                entity.getSeat().setRoom_seat_open_flg("Y");
            }
            // Only the incoming user's voice flag, seat number, identity and decoration fields are
            // copied. The seat's heart value, lock flag and countdown stay as they were.
            entity.getSeat().setRoom_seat_voice_flg(data.getData().getRoom_seat_voice_flg());
            entity.getSeat().setRoom_seat_number(data.getData().getSeat_number());
            entity.getSeat().setUser_id(data.getData().getFuser().getUser_id());
            entity.getSeat().setUser_avatar(data.getData().getFuser().getUser_avatar());
            entity.getSeat().setUser_nickname(data.getData().getFuser().getUser_nickname());
            entity.getSeat().setUser_gender(data.getData().getFuser().getUser_gender());
            entity.getSeat().setUser_avatar_frame(data.getData().getFuser().getUser_avatar_frame());
            entity.getSeat().setUser_frame_source(data.getData().getFuser().getUser_frame_source());
            entity.getSeat().setUser_sound_wave_source(data.getData().getFuser().getUser_sound_wave_source());
            entity.getSeat().setIs_last_month_super_user(data.getData().getFuser().getIs_last_month_super_user());
            entity.getSeat().setUser_avatar_frame_svga(data.getData().getFuser().getUser_avatar_frame_svga());

            if (isLeftMicSeat(seatIndex)) {
                if (mMicLeftAdapter != null) {
                    mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                }
            } else {
                if (mMicRightAdapter != null) {
                    mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                }
            }
            // Returns the filled entry so the caller can act on the newly seated user. Every other
            // path returns null.
            return entity;
        } else {

            // A seatIndex of -1 clears every seat. User id "0" marks a seat empty, the profile fields
            // are blanked and any running animation is stopped. Lock, voice and heart values are
            // kept.
            if (seatIndex == -1) {
                // Every entry on both sides must already have seat data, since getSeat() is used
                // without a null check. Rows are rebound once, after both loops.
                for (int i = 0; i < mMicLeftData.size(); i++) {
                    mMicLeftData.get(i).getSeat().setUser_avatar_frame("0");
                    mMicLeftData.get(i).getSeat().setUser_frame_source(null);
                    mMicLeftData.get(i).getSeat().setUser_avatar("");
                    mMicLeftData.get(i).getSeat().setUser_nickname("");
                    mMicLeftData.get(i).getSeat().setUser_id("0");
                    mMicLeftData.get(i).getSeat().setUser_gender("");
                    mMicLeftData.get(i).getSeat().setUser_sound_wave_source("");
                    mMicLeftData.get(i).getSeat().setUser_avatar_frame_svga(null);
                    //暂停动画
                    if (mMicLeftData.get(i).getAnimator() != null) {
                        mMicLeftData.get(i).getAnimator().forceStop();
                    }
                }
                for (int i = 0; i < mMicRightData.size(); i++) {
                    mMicRightData.get(i).getSeat().setUser_avatar_frame("0");
                    mMicRightData.get(i).getSeat().setUser_frame_source(null);
                    mMicRightData.get(i).getSeat().setUser_avatar_frame_svga(null);
                    mMicRightData.get(i).getSeat().setUser_avatar("");
                    mMicRightData.get(i).getSeat().setUser_nickname("");
                    mMicRightData.get(i).getSeat().setUser_id("0");
                    mMicRightData.get(i).getSeat().setUser_gender("");
                    mMicRightData.get(i).getSeat().setUser_sound_wave_source("");

                    //暂停动画
                    if (mMicRightData.get(i).getAnimator() != null) {
                        mMicRightData.get(i).getAnimator().forceStop();
                    }
                }
                notifyDataSeatChanged();
            } else {
                // seatIndex must be a valid slot for its side, because the entry is fetched
                // without a range check and an out-of-range value throws.
                if (isLeftMicSeat(seatIndex)) {
                    HnMicSeatVacancy entity = mMicLeftData.get(leftOrRightMicSeatPos(seatIndex));
                    entity.getSeat().setUser_id("0");
                    entity.getSeat().setUser_avatar("");
                    entity.getSeat().setUser_nickname("");
                    entity.getSeat().setUser_avatar_frame("0");
                    entity.getSeat().setUser_frame_source(null);
                    entity.getSeat().setUser_avatar_frame_svga(null);
                    entity.getSeat().setUser_gender("");
                    if (entity.getAnimator() != null) {
                        entity.getAnimator().forceStop();
                    }
                    if (mMicLeftAdapter != null) {
                        mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                    }
                } else {
                    HnMicSeatVacancy entity = mMicRightData.get(leftOrRightMicSeatPos(seatIndex));
                    entity.getSeat().setUser_id("0");
                    entity.getSeat().setUser_avatar("");
                    entity.getSeat().setUser_nickname("");
                    entity.getSeat().setUser_avatar_frame("0");
                    entity.getSeat().setUser_frame_source(null);
                    entity.getSeat().setUser_avatar_frame_svga(null);
                    entity.getSeat().setUser_gender("");
                    if (entity.getAnimator() != null) {
                        entity.getAnimator().forceStop();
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
     * 麦位语音状态变更
     *
     * @param seatIndex 麦位位置
     */
    @Override
    public void roomMicSeatVoiceChange(int seatIndex, String voiceFlg, boolean isMine) {
        // seatIndex is a zero-based seat index, and out-of-range indices are dropped. isMine selects
        // the viewer's own voice flag instead of the seat's room flag.
        if (isLeftMicSeat(seatIndex)) {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                return;
            }
            if (isMine) {
                mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setMine_seat_voice_flg(voiceFlg);
            } else {
                mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_voice_flg(voiceFlg);
            }
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        } else {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                return;
            }
            if (isMine) {
                mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setMine_seat_voice_flg(voiceFlg);
            } else {
                mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_voice_flg(voiceFlg);
            }
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        }
    }

    /**
     * 推送人员更新时变更头像等信息
     *
     * @param data
     * @param seatIndex
     * @param avatarFrame
     */
    @Override
    public void roomMicSeatUserMessageChange(HnRoomImMsgEntity data, int seatIndex, String avatarFrame, String soundWave) {
        // seatIndex is a zero-based seat index. A non-empty avatarFrame copies the logged-in user's own
        // frame. A non-empty soundWave becomes the seat's sound wave. Otherwise the
        // full profile is copied, but only if the seat still holds the message's user.
        if (isLeftMicSeat(seatIndex)) {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                return;
            }
            if (!TextUtils.isEmpty(avatarFrame)) {
                // The frame is taken from HnUserControl's stored user info, not from the message.
                // This branch therefore writes the logged-in user's frame into whatever seat
                // seatIndex names.
                mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            } else if (!TextUtils.isEmpty(soundWave)) {
                mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_sound_wave_source(soundWave);
            } else {
                // The seat's user id must be non-null here. The match check keeps an update for a
                // user who has already left from overwriting a new occupant's profile.
                if (mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().getUser_id().equals(data.getData().getFuser().getUser_id())) {
                    mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_avatar_frame(data.getData().getFuser().getUser_avatar_frame());
                    mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_frame_source(data.getData().getFuser().getUser_frame_source());
                    mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_sound_wave_source(data.getData().getFuser().getUser_sound_wave_source());
                    mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_avatar(data.getData().getFuser().getUser_avatar());
                    mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_nickname(data.getData().getFuser().getUser_nickname());
                    mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_avatar_frame_svga(data.getData().getFuser().getUser_avatar_frame_svga());
                }
            }
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        } else {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                return;
            }
            if (!TextUtils.isEmpty(avatarFrame)) {
                mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            } else if (!TextUtils.isEmpty(soundWave)) {
                mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_sound_wave_source(soundWave);
            } else {
                if (mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().getUser_id().equals(data.getData().getFuser().getUser_id())) {
                    mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_avatar_frame(data.getData().getFuser().getUser_avatar_frame());
                    mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_frame_source(data.getData().getFuser().getUser_frame_source());
                    mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_avatar_frame_svga(data.getData().getFuser().getUser_avatar_frame_svga());
                    mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_sound_wave_source(data.getData().getFuser().getUser_sound_wave_source());
                    mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_avatar(data.getData().getFuser().getUser_avatar());
                    mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setUser_nickname(data.getData().getFuser().getUser_nickname());
                }
            }
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        }
    }

    /**
     * 表情
     *
     * @param data
     * @param seatIndex
     */
    @Override
    public void roomMicSeatEmoticon(HnRoomImMsgEntity data, int seatIndex) {
        // Appends the emoticon id to the seat's list, then rebinds the row. Repeated messages add
        // repeated ids, and the seat entry must have seat data.
        if (isLeftMicSeat(seatIndex)) {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().getEmojiEmojiIds().add(data.getData().getEmoticon_id());
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        } else {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().getEmojiEmojiIds().add(data.getData().getEmoticon_id());
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        }
    }

    /**
     * 发送魔法表情效果
     *
     * @param magicalUrl
     * @param seatIndex
     */
    @Override
    public void roomMicSeatMagical(String magicalUrl, int seatIndex) {
        // Same routing and range check as the emoticon callback. An entry without seat data is
        // skipped, and otherwise the URL is appended to the seat's magical URL list before the row
        // is rebound.
        if (isLeftMicSeat(seatIndex)) {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                return;
            }
            if (mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat() == null)
                return;
            mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().getMagicalUrls().add(magicalUrl);
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        } else {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                return;
            }
            if (mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat() == null)
                return;
            mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().getMagicalUrls().add(magicalUrl);
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        }
    }


    @Override
    public void roomMicSeatLock(int seatIndex, String openFlg) {
        // openFlg becomes the seat's open flag, and "N" makes the seat refuse clicks to take it.
        if (isLeftMicSeat(seatIndex)) {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_open_flg(openFlg);
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        } else {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_open_flg(openFlg);
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        }
    }

    @Override
    public void setShowHeart(String isShow) {
        // Both adapters take the new flag, and then every row is rebound so the heart display
        // changes on both sides at once.
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.setShowHeart(isShow);
        }
        if (mMicRightAdapter != null) {
            mMicRightAdapter.setShowHeart(isShow);
        }
        notifyDataSeatChanged();
    }

    @Override
    public void roomMicSeatHeartCoin(HnRoomImMsgEntity info, int seatIndex, String heartValue) {
        // With seatIndex = -1 and a message, every listed seat's heart value is applied in one pass. Seat
        // numbers are one-based, and anything outside 1 to 8 is skipped. Otherwise seatIndex is a
        // zero-based index and heartValue is its new value. With seatIndex = -1 and no message, the
        // single-seat branch returns at its seatIndex < 0 check.
        if (seatIndex == -1 && info != null) {
            //批量更新心值
            for (HnRoomImMsgEntity.DataBean.RoomSeatBean roomSeatBean : info.getData().getRoom_seat()) {
                // For example, room_seat_number "3" becomes index 2. "0" gives -1 and "9" gives 8,
                // and both are skipped. A non-numeric number throws before the range check.
                int number = Integer.parseInt(roomSeatBean.getRoom_seat_number()) - 1;
                if (number < 0 || number >= 8) {
                    continue;
                }
                if (isLeftMicSeat(number)) {
                    if (number < 0 || leftOrRightMicSeatPos(number) >= mMicLeftData.size()) {
                        continue;
                    }
                    mMicLeftData.get(leftOrRightMicSeatPos(number)).getSeat().setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                } else {
                    if (number < 0 || leftOrRightMicSeatPos(number) >= mMicRightData.size()) {
                        continue;
                    }
                    mMicRightData.get(leftOrRightMicSeatPos(number)).getSeat().setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());

                }

            }
            // All rows are rebound once after the batch, instead of once per seat.
            notifyDataSeatChanged();
        } else {
            if (isLeftMicSeat(seatIndex)) {
                if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                    return;
                }
                mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_heart_value(heartValue);
                if (mMicLeftAdapter != null) {
                    mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                }
            } else {
                if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                    return;
                }
                mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_heart_value(heartValue);
                if (mMicRightAdapter != null) {
                    mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                }
            }
        }
    }

    @Override
    public void roomMicSeatHeartCoinGift(HnRoomImGiftMsgEntity.DataBean info, int seatIndex, String heartValue) {
        // Same handling as roomMicSeatHeartCoin, but for the gift message payload. A -1 index with
        // a null payload falls through to the single-seat branch, which returns at its
        // negative-index check.
        if (seatIndex == -1 && info != null) {
            //批量更新心值
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean roomSeatBean : info.getRoom_seat()) {
                int number = Integer.parseInt(roomSeatBean.getRoom_seat_number()) - 1;

                if (number < 0 || number >= 8) {
                    continue;
                }
                if (isLeftMicSeat(number)) {
                    if (number < 0 || leftOrRightMicSeatPos(number) >= mMicLeftData.size()) {
                        continue;
                    }
                    mMicLeftData.get(leftOrRightMicSeatPos(number)).getSeat().setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                } else {
                    if (number < 0 || leftOrRightMicSeatPos(number) >= mMicRightData.size()) {
                        continue;
                    }
                    mMicRightData.get(leftOrRightMicSeatPos(number)).getSeat().setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());

                }

            }
            notifyDataSeatChanged();
        } else {
            if (isLeftMicSeat(seatIndex)) {
                if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                    return;
                }
                mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_heart_value(heartValue);
                if (mMicLeftAdapter != null) {
                    mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                }
            } else {
                if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                    return;
                }
                mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_heart_value(heartValue);
                if (mMicRightAdapter != null) {
                    mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
                }
            }
        }
    }

    /**
     * 麦位倒计时
     *
     * @param duration
     * @param seatIndex
     */
    @Override
    public void roomMicSearCountDown(int duration, int seatIndex) {
        // duration is stored as the seat's countdown duration, and seatIndex is a zero-based seat index.
        if (isLeftMicSeat(seatIndex)) {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_count_down_duration(duration);
            if (mMicLeftAdapter != null) {
                mMicLeftAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        } else {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).getSeat().setRoom_seat_count_down_duration(duration);
            if (mMicRightAdapter != null) {
                mMicRightAdapter.notifyItemChanged(leftOrRightMicSeatPos(seatIndex));
            }
        }
    }

    @Override
    public void startAnimations(int seatIndex) {
        // Starts the entry's animation directly, without notifying the adapter. An index outside
        // its side's list is ignored.
        if (isLeftMicSeat(seatIndex)) {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicLeftData.size()) {
                return;
            }
            mMicLeftData.get(leftOrRightMicSeatPos(seatIndex)).startAnimation();
        } else {
            if (seatIndex < 0 || leftOrRightMicSeatPos(seatIndex) >= mMicRightData.size()) {
                return;
            }
            mMicRightData.get(leftOrRightMicSeatPos(seatIndex)).startAnimation();
        }
    }

    @Override
    public void forceStopAllAnimations() {
        // Delegated to each adapter, and either adapter may still be null before initData runs.
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.forceStopAllAnimations();
        }

        if (mMicRightAdapter != null) {
            mMicRightAdapter.forceStopAllAnimations();
        }
    }

    @Override
    public void cancelAllTimers() {
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.cancelAllTimers();
        }

        if (mMicRightAdapter != null) {
            mMicRightAdapter.cancelAllTimers();
        }
    }

    /**
     * Does nothing on this screen, so head SVGA toggles have no effect here.
     */
    @Override
    public void openHeadSvga(boolean isOpen) {

    }

    /**
     * 获取自己所在的麦位
     *
     * @return
     */
    private int getMineSeatPosition() {
        // Lets internal code read the same position source as roomGetMineMicPosition.
        return roomGetMineMicPosition();
    }

    @Override
    public int roomGetMineMicPosition() {
        // Asks the seat controller first, then a parent HnRoomFragment. It returns -1 when neither
        // is available, which the click and button logic treat as not seated. In this class, 0
        // means the host and 1 to 8 a seat.
        if (mSeatController != null) {
            return mSeatController.getMineMicSeatPosition();
        }
        if (getParentFragment() instanceof HnRoomFragment) {
            return ((HnRoomFragment) getParentFragment()).getMineSeatPosition();
        }
        return -1;
    }

    /**
     * 获取麦位数据
     *
     * @return
     */
    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        // Interleaves the two sides back into global seat order: left 0, left 1, right 0, right 1,
        // left 2, left 3, right 2, right 3. Each step adds exactly one item, so the result always
        // has eight entries. A missing slot becomes an empty HnMicSeatVacancy, so with only two
        // left seats, positions 4 and 5 are empty.
        List<HnMicSeatVacancy> seatVacancies = new ArrayList<>();
        if (mMicLeftData.size() > 0) {
            seatVacancies.add(0, mMicLeftData.get(0));
        } else {
            seatVacancies.add(new HnMicSeatVacancy());
        }

        if (mMicLeftData.size() > 1) {
            seatVacancies.add(1, mMicLeftData.get(1));
        } else {
            seatVacancies.add(new HnMicSeatVacancy());
        }

        if (mMicRightData.size() > 0) {
            seatVacancies.add(2, mMicRightData.get(0));
        } else {
            seatVacancies.add(new HnMicSeatVacancy());
        }

        if (mMicRightData.size() > 1) {
            seatVacancies.add(3, mMicRightData.get(1));
        } else {
            seatVacancies.add(new HnMicSeatVacancy());
        }

        if (mMicLeftData.size() > 2) {
            seatVacancies.add(4, mMicLeftData.get(2));
        } else {
            seatVacancies.add(new HnMicSeatVacancy());
        }

        if (mMicLeftData.size() > 3) {
            seatVacancies.add(5, mMicLeftData.get(3));
        } else {
            seatVacancies.add(new HnMicSeatVacancy());
        }

        if (mMicRightData.size() > 2) {
            seatVacancies.add(6, mMicRightData.get(2));
        } else {
            seatVacancies.add(new HnMicSeatVacancy());
        }

        if (mMicRightData.size() > 3) {
            seatVacancies.add(7, mMicRightData.get(3));
        } else {
            seatVacancies.add(new HnMicSeatVacancy());
        }
        return seatVacancies;
    }

    /**
     * 麦位的位置坐标
     *
     * @return
     */
    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        // Returns the field itself, so callers see positions as the layout listeners fill them in.
        // Entries not yet measured are still default placeholders.
        return mMicLocationData;
    }

    /**
     * 第一步状态（点击开始）  第二步状态（力量值PK中） 第三步（胜利/失败  惩罚中）两个状态等待结束
     *
     * @param step
     */
    @Override
    public void setBlindStep(int step) {
        // Entering stage 0 zeroes every seat's heart value before the labels are reset. The rows
        // show the zeros when they are next rebound. isInit is false here, so stage 1 runs the
        // full time_pk and stage 2 runs TIME_PUNISHMENT.
        super.setBlindStep(step);
        if (step == STEP_ONE) {
            //所有心值设为0
            stepOneClearHatAndHeart();
        }
        setStepState(step, false, null);
    }

    /**
     * 设置第二步结束的结果状态
     *
     * @param info
     */
    @Override
    public void teamBattlesFinish(HnRoomImMsgEntity info) {
        // The result message first goes to the superclass's setSelectLoveUserFinish. Stage 2 is
        // then entered with the same message so setWinAndFailure can label the winning side.
        super.setSelectLoveUserFinish(info);
        setStepState(STEP_THREE, false, info);
    }

    //力量值变更
    @Override
    public void teamBattlesValueChange(HnRoomImGiftMsgEntity.DataBean.RoomTeamBattlesValueBean room_team_battles_value) {
        // A null update is ignored. Otherwise both totals are replaced, not added to, and redrawn
        // as eight-digit numbers.
        super.teamBattlesValueChange(room_team_battles_value);
        if (null == room_team_battles_value) {
            return;
        }
        mRedValues = room_team_battles_value.getRed_value();
        mBlueValues = room_team_battles_value.getBlue_value();
        setPowerNum();
    }

    //变更力量值
    @Override
    public void teamBattlesValueChange(HnRoomImMsgEntity.DataBean.RoomTeamBattlesValueBean room_team_battles_value) {
        // Same handling as the gift-message overload, for the room message payload type.
        super.teamBattlesValueChange(room_team_battles_value);
        if (null == room_team_battles_value) {
            return;
        }
        mRedValues = room_team_battles_value.getRed_value();
        mBlueValues = room_team_battles_value.getBlue_value();
        setPowerNum();
    }

    /**
     * 修改三个状态名
     */
    @Override
    public void teamBattlesSetStepName() {
        // Redraws the labels for the current stage without starting a countdown. In stage 0,
        // setStepName also stops the timer and zeroes the totals.
        super.teamBattlesSetStepName();
        setStepName();
    }

    /**
     * 更新排麦人数及自己的排麦状态
     *
     * @param count        普通等待人数
     * @param waitState    0 在排麦中  1 不在排麦中
     * @param waitLocation 排麦位置
     */
    @Override
    public void setWaitNumState(String count, int waitState, String waitLocation) {

        // count must be numeric or Integer.parseInt throws. waitState 0 marks the user as queued
        // (wait_flg "Y") and 1 as not queued; other values leave the flag unchanged. The button is
        // refreshed even when there is no room bean.
        if (null != mRoomBean) {
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(count));
            mRoomBean.setNew_wait_location(waitLocation);
            if (0 == waitState) {
                mRoomBean.setWait_flg("Y");
            } else if (1 == waitState) {
                mRoomBean.setWait_flg("N");
            }
        }
        setWaitButton();
    }


    @OnClick({R.id.mIvBlindHint, R.id.mTvUserJoin, R.id.mTvHostWaitNum, R.id.mTvCenterButton, R.id.mTvRestartHint})
    public void onViewClicked(View view) {
        // Handles five clickable views. Start and restart are host-only, and each is also limited
        // to certain stages.
        switch (view.getId()) {

            // The rules dialog loads the team-battle rules page from the server base URL.
            case R.id.mIvBlindHint: {
                //规则说明
                HnRoomBlindAndTeamHintDialog.newInstance(NetConstant.setHttpUrl("/app/basic/teamBattlesRoomRule"))
                        .show(mActivity.getSupportFragmentManager(), "blindAndTeamHint");
            }
            break;

            case R.id.mTvHostWaitNum: {
                //排麦 -- 房主
                if (mSeatController != null) {
                    // true marks the host's queue action. The user button below passes false.
                    mSeatController.clickToWaitMicSeat(true);
                }
            }
            break;

            case R.id.mTvUserJoin: {
                //排麦 -- 用户
                if (mSeatController != null) {
                    mSeatController.clickToWaitMicSeat(false);
                }
            }
            break;

            case R.id.mTvCenterButton: {
                //点击开始
                if (getMineSeatPosition() != 0) {
                    //不是房主
                    return;
                }
                // Start is only accepted in stage 0, and each team needs at least one seated user.
                // The stage itself changes only when StartTeamBallate succeeds in requestSuccess.
                if (mTeamStepNum != STEP_ONE) {
                    return;
                }
                if (isCanGotoNextStep()) {
                    //开启团战
                    mRoomBlindBiz.startTeamBallate(mRoomId);
                } else {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.team_need_boy_and_girl_two_people));
                }
            }
            break;

            case R.id.mTvRestartHint: {
                //跳过惩罚/重新开始
                if (mTvRestartHint.getVisibility() != View.VISIBLE) {
                    // The hint is INVISIBLE in stage 0, so this check also blocks a restart before
                    // any battle has started.
                    return;
                }
                if (getMineSeatPosition() != 0) {
                    //不是房主
                    return;
                }
                // Restart is offered in the PK and punishment stages, with a stage-specific
                // confirmation text. On success, requestSuccess clears hearts and returns to stage
                // 0.
                if (STEP_THREE == mTeamStepNum || STEP_TWO == mTeamStepNum) {
                    CommDialog
                            .newInstance(mActivity)
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void rightClick() {
                                    //重新开始
                                    mRoomBlindBiz.restartTeamBallate(mRoomId);
                                }

                                @Override
                                public void leftClick() {
                                }
                            })
                            .setContent(STEP_TWO == mTeamStepNum ? HnUiUtils.getString(R.string.now_team_start_sure_restart) : HnUiUtils.getString(R.string.now_team_punishment_sure_restart))
                            .showDialog();
                }
            }
            break;
        }
    }

    /**
     * 两边麦位都有人时才能开始
     */
    private synchronized boolean isCanGotoNextStep() {
        // A side counts as occupied when any seat has a non-empty user id other than "0". For
        // example, one user on the left and only "0" ids on the right gives false. Every entry
        // must have seat data.
        boolean isLeft = false;
        boolean isRight = false;
        for (HnMicSeatVacancy item : mMicLeftData) {
            if (!TextUtils.isEmpty(item.getSeat().getUser_id()) && !"0".equals(item.getSeat().getUser_id())) {
                isLeft = true;
                break;
            }
        }
        for (HnMicSeatVacancy item : mMicRightData) {
            if (!TextUtils.isEmpty(item.getSeat().getUser_id()) && !"0".equals(item.getSeat().getUser_id())) {
                isRight = true;
                break;
            }
        }
        return isLeft && isRight;
    }

    /**
     * 清除所有心值
     */
    private void stepOneClearHatAndHeart() {

        // Sets each seat's heart value to the string "0" on both sides. No adapter is notified
        // here.
        for (int i = 0; i < mMicLeftData.size(); i++) {
            mMicLeftData.get(i).getSeat().setRoom_seat_heart_value("0");
        }

        for (int i = 0; i < mMicRightData.size(); i++) {
            mMicRightData.get(i).getSeat().setRoom_seat_heart_value("0");
        }

    }

    /**
     * 设置步骤及状态
     */
    private void setStepState(int step, boolean isInit, HnRoomImMsgEntity info) {
        // The stage is stored before the early returns. Even a call made while detached or before
        // the views exist therefore updates mTeamStepNum for later clicks and setStepName.
        mTeamStepNum = step;
        if (mActivity == null || getActivity() == null) {
            return;
        }
        if (mTvCenterButton == null) {
            return;
        }

        // Both adapters receive the viewer's current position, with true as the second argument,
        // on every stage change.
        if (mMicLeftAdapter != null) {
            mMicLeftAdapter.setMyMicSeatAndStep(getMineSeatPosition(), true);
        }

        if (mMicRightAdapter != null) {
            mMicRightAdapter.setMyMicSeatAndStep(getMineSeatPosition(), true);
        }

        // Stage 0 stops the countdown and zeroes both totals. The host sees the start text and
        // everyone else the not-started text, in the 14 sp decorative font.
        if (step == STEP_ONE) {
            stopStepTwoTimer();
            mRedValues = 0;
            mBlueValues = 0;
            if (getMineSeatPosition() == 0) {
                mTvCenterButton.setText(R.string.click_start);
            } else {
                mTvCenterButton.setText(R.string.team_not_start);
            }

            mTvCenterButton.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/hyliliangheij.ttf"));
            mTvCenterButton.setTextSize(14);

            mTvLeftName.setText(R.string.power_value);
            mTvLeftName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvRightName.setText(R.string.power_value);
            mTvRightName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            mTvRestartHint.setVisibility(View.INVISIBLE);
        } else if (STEP_TWO == step) {
            mTvCenterButton.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvCenterButton.setTextSize(20);

            mTvLeftName.setText(R.string.power_value);
            mTvLeftName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvRightName.setText(R.string.power_value);
            mTvRightName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            mTvRestartHint.setVisibility(View.VISIBLE);
            if (getMineSeatPosition() == 0) {
                mTvRestartHint.setText(R.string.click_restart_team_pk);
            } else {
                mTvRestartHint.setText(R.string.team_pk_runing);
            }

            // On init, the server's remaining time is used, so room_step_duration 300 gives
            // 300,000 ms. A live transition uses the full time_pk. A zero duration makes
            // startStepTwoTimer fall back to the stage default.
            if (isInit) {
                //开始计时时间
                startStepTwoTimer(mRoomBean.getRoom_step_duration() * 1000);

            } else {
                //开始计时时间
                startStepTwoTimer(time_pk);
            }
        } else {
            // Any step other than 0 and 1 is treated as the punishment stage.
            mTvCenterButton.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvCenterButton.setTextSize(20);

            mTvRestartHint.setVisibility(View.VISIBLE);
            if (getMineSeatPosition() == 0) {
                mTvRestartHint.setText(R.string.skip_punishment_time);
            } else {
                mTvRestartHint.setText(R.string.punishment_time);
            }

            //设置胜利失败
            setWinAndFailure(info);

            // Punishment lasts TIME_PUNISHMENT (180,000 ms) on a live transition, or the server's
            // remaining time on init.
            if (isInit) {
                //开始计时时间
                startStepTwoTimer(mRoomBean.getRoom_step_duration() * 1000);

            } else {
                //开始计时时间
                startStepTwoTimer(TIME_PUNISHMENT);
            }
        }
        // The totals are redrawn last, so the zeroing done in stage 0 shows at once.
        setPowerNum();
    }

    /**
     * 设置步骤状态名
     */
    private void setStepName() {
        // Same label logic as setStepState, but it starts no timer and sets no result text. In
        // stage 2 the existing win or failure labels are left as they are.
        if (mTvCenterButton == null || mTvLeftName == null || mTvRightName == null) {
            return;
        }

        if (mTeamStepNum == STEP_ONE) {
            stopStepTwoTimer();
            mRedValues = 0;
            mBlueValues = 0;
            if (getMineSeatPosition() == 0) {
                mTvCenterButton.setText(R.string.click_start);
            } else {
                mTvCenterButton.setText(R.string.team_not_start);
            }

            mTvCenterButton.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/hyliliangheij.ttf"));
            mTvCenterButton.setTextSize(14);

            mTvLeftName.setText(R.string.power_value);
            mTvLeftName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvRightName.setText(R.string.power_value);
            mTvRightName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            mTvRestartHint.setVisibility(View.INVISIBLE);

        } else if (STEP_TWO == mTeamStepNum) {
            mTvCenterButton.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvCenterButton.setTextSize(20);

            mTvLeftName.setText(R.string.power_value);
            mTvLeftName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvRightName.setText(R.string.power_value);
            mTvRightName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            mTvRestartHint.setVisibility(View.VISIBLE);
            if (getMineSeatPosition() == 0) {
                mTvRestartHint.setText(R.string.click_restart_team_pk);
            } else {
                mTvRestartHint.setText(R.string.team_pk_runing);
            }
        } else {
            mTvCenterButton.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvCenterButton.setTextSize(20);

            mTvRestartHint.setVisibility(View.VISIBLE);
            if (getMineSeatPosition() == 0) {
                mTvRestartHint.setText(R.string.skip_punishment_time);
            } else {
                mTvRestartHint.setText(R.string.punishment_time);
            }
        }
    }

    /**
     * 设置PK的胜利状态
     *
     * @param info
     */
    private void setWinAndFailure(HnRoomImMsgEntity info) {
        // result_flg "draw" gives both sides the draw label, and "red" makes the left side the
        // winner. Any other value, including null, makes the right side the winner. The winner's
        // label uses the decorative font and the loser's plain sans-serif. A null message or null
        // data leaves the labels unchanged.
        if (info != null && info.getData() != null) {
            if ("draw".equals(info.getData().getResult_flg())) {
                mTvLeftName.setText(R.string.power_value_draw);
                mTvRightName.setText(R.string.power_value_draw);
                mTvLeftName.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/hyliliangheij.ttf"));
                mTvRightName.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/hyliliangheij.ttf"));
            } else if ("red".equals(info.getData().getResult_flg())) {
                mTvLeftName.setText(R.string.power_value_win);
                mTvRightName.setText(R.string.power_value_failure);
                mTvLeftName.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/hyliliangheij.ttf"));
                mTvRightName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            } else {
                mTvLeftName.setText(R.string.power_value_failure);
                mTvRightName.setText(R.string.power_value_win);
                mTvLeftName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                mTvRightName.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/hyliliangheij.ttf"));
            }
        }
    }


    /**
     * 更新双方的力量值
     */
    private void setPowerNum() {
        if (mTvLeftPowerNum == null || mTvRightPowerNum == null) {
            return;
        }
        // Totals are zero-padded to eight characters, so 1234 shows as 00001234. Larger values
        // print in full, and a negative value keeps its minus sign within the width, so -5 shows
        // as -0000005.
        mTvLeftPowerNum.setText(String.format("%08d", mRedValues));
        mTvRightPowerNum.setText(String.format("%08d", mBlueValues));
    }

    private void startStepTwoTimer(long diff) {
        // Cancelling first keeps only one timer writing into the centre button. A diff of 0 falls
        // back to time_pk in stage 1 or TIME_PUNISHMENT in stage 2, and stays 0 in stage 0.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (diff == 0) {
            if (STEP_TWO == mTeamStepNum) {
                diff = time_pk;
            } else if (STEP_THREE == mTeamStepNum) {
                diff = TIME_PUNISHMENT;
            }
        }

        // The first value is written before the first tick. HnDateUtils.getMinute receives
        // seconds, so 180,000 ms is passed as 180.
        mTvCenterButton.setText(HnDateUtils.getMinute(diff / 1000) + "");
        mCountDownTimer = null;
        // Ticks every 1,000 ms, and onTick skips its update once the fragment is detached.
        // onFinish only checks for detachment, so at zero the button keeps the last tick's text
        // until the next stage change.
        mCountDownTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getActivity() == null) {
                    return;
                }
                if (mTvCenterButton != null) {
                    mTvCenterButton.setText(HnDateUtils.getMinute(millisUntilFinished / 1000) + "");
                }
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
            }
        }.start();
    }

    /**
     * 取消计时
     */
    private void stopStepTwoTimer() {
        // Cancels without clearing the reference, so calling it again, or after the timer has
        // finished, does no harm.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * No progress display is shown while the start or restart request is running.
     */
    @Override
    public void requesting() {

    }

    /**
     * 请求成功
     *
     * @param requestName 标识（按自己定义的来，防止一个界面多个请求不好区分）
     * @param result      服务器返回的消息
     * @param response    服务器返回的实体
     */
    @Override
    public void requestSuccess(String requestName, String result, Object response) {
        // Results are matched by request name. "StartTeamBallate" moves to stage 1 with the full
        // time_pk, and "RestartTeamBallate" zeroes hearts and returns to stage 0. Other names are
        // ignored, as are results arriving after detachment.
        if (getActivity() == null) {
            return;
        }
        if (mRoomBlindBiz == null) {
            return;
        }
        if ("StartTeamBallate".equals(requestName)) {
            setStepState(STEP_TWO, false, null);
        } else if ("RestartTeamBallate".equals(requestName)) {
            stepOneClearHatAndHeart();
            setStepState(STEP_ONE, false, null);
        }
    }

    /**
     * 请求错误
     *
     * @param requestName 标识（按自己定义的来，防止一个界面多个请求不好区分）
     * @param errorType   错误类型，两种（网络错误，服务器返回错误）
     * @param message     错误信息
     */
    @Override
    public void requestFail(String requestName, int errorType, String message) {
        // A failed start or restart only shows the error message as a toast. The stage and
        // mTeamStepNum stay unchanged.
        if (getActivity() == null) {
            return;
        }
        if (mRoomBlindBiz == null) {
            return;
        }
        HnToastUtils.showToastShort(message);
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void userChangeMicSeat(int newPos, int oldPos) {

    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no ticks run after the fragment is destroyed.
        super.onDestroy();
        stopStepTwoTimer();
    }

    @Override
    public HnRecomRoomViewEvent getRoomUserMicId(String userId) {
        // Finds the seat holding userId, matching either the exact seat user id or any id that
        // starts with roomId + "_" + seat user id. For example, room "88" and seat user "12" match
        // "88_12". An empty or null userId returns null at once.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        RelativeLayout view = null;
        int position = -1;
        String uId = null;
        boolean isFind = false;
        for (int i = 0; i < mMicLeftData.size(); i++) {
            if (userId.startsWith(mRoomId + "_" + mMicLeftData.get(i).getSeat().getUser_id()) ||
                    userId.equals(mMicLeftData.get(i).getSeat().getUser_id())) {
                // A left-side match whose row has no view holder ends the left search without a
                // result, and the right side is searched next.
                if (mRecyclerLeft.findViewHolderForAdapterPosition(i) != null) {
                    view = ((HnRoomMicSeatTeamAdapter.ViewHolder) mRecyclerLeft.findViewHolderForAdapterPosition(i)).mRlHead;
                    uId = mMicLeftData.get(i).getSeat().getUser_id();
                    position = getToMicSeat(true, i);
                    isFind = true;
                }
                break;
            }
        }
        if (!isFind) {
            for (int i = 0; i < mMicRightData.size(); i++) {
                if (userId.startsWith(mRoomId + "_" + mMicRightData.get(i).getSeat().getUser_id()) ||
                        userId.equals(mMicRightData.get(i).getSeat().getUser_id())) {
                    if (mRecyclerRight.findViewHolderForAdapterPosition(i) != null) {
                        view = ((HnRoomMicSeatTeamAdapter.ViewHolder) mRecyclerRight.findViewHolderForAdapterPosition(i)).mRlHead;
                        uId = mMicRightData.get(i).getSeat().getUser_id();
                        position = getToMicSeat(false, i);
                        isFind = true;
                    }
                    break;
                }
            }
        }
        // Returns null unless a laid-out row was found for a real user (id not empty and not "0").
        // Otherwise the event carries the head view, the user id, and whether the global seat is
        // on the left.
        if (!isFind || view == null || -1 == position || TextUtils.isEmpty(uId) || "0".equals(uId)) {
            return null;
        }
        return new HnRecomRoomViewEvent(view, uId, isLeftMicSeat(position));
    }
}
