/*
 * Shows a live two-room PK contest panel inside a room screen, with the local room on the red side
 * and the opponent on the blue side: a weighted score bar, three top-contributor avatar slots per
 * side, a countdown, and win, lose or tie badges. newInstence packs the contest data and room info
 * into arguments. initView reads them into mBean, mHostId, mMyRoomId and mOtherRoomId, then
 * initData renders the step held in mStep through setState. Later updates arrive through
 * setMessage, pkValueChange and updateConsumeAvatar, which all write into the shared mBean and
 * re-render. Dialog answers and the opponent-sound toggle are posted to backend endpoints with
 * OkGo, and their callbacks check that the fragment is still attached before touching the UI.
 */
package com.bellenor.pangdaxingqiu.room.fragment.pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkEarlyTerminationDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkPenaltyModel;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkRewardModel;
import com.bellenor.pangdaxingqiu.utils.MyCountDownTimer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Create it through newInstence: initView reads the "data" parcelable and uses it straight away,
 * so that argument must be present.
 */
public class HnPkNowFragment extends BaseFragment {

    /**
     * Loaded and started when the PK step is rendered, and stopped and cleared in the Finish step.
     */
    @BindView(R.id.mSVGAProgress)
    SVGAImageView mSVGAProgress;
    /**
     * Holds the remaining time only while the panel is expanded. When collapsed, TimeCount appends
     * the time to tvCurrentText instead.
     */
    @BindView(R.id.tvYellowCountDown)
    TextView tvYellowCountDown;
    @BindView(R.id.tvCurrentText)
    TextView tvCurrentText;

    /**
     * Top three contributors of the local room, drawn from mBean's room_three_avatar list.
     */
    @BindView(R.id.rvRedConsume)
    RecyclerView rvRedConsume;
    /**
     * Top three contributors of the opponent room, drawn from mBean's pk_room_three_avatar list.
     */
    @BindView(R.id.rvBlueConsume)
    RecyclerView rvBlueConsume;

    /**
     * Its height switches between a fixed 136dp when expanded and wrap-content when collapsed, in
     * changePkViewStatus.
     */
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    @BindView(R.id.ivExpand)
    ImageView ivExpand;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;

    /**
     * Shown only while the panel is expanded.
     */
    @BindView(R.id.recordLayout)
    RelativeLayout rl;

    /**
     * Gets the fail color in the Penalty step when the opponent's room id is the winner.
     */
    @BindView(R.id.viewLeft)
    View viewLeft;
    /**
     * Gets the fail color in the Penalty step when the local room id is the winner.
     */
    @BindView(R.id.viewRight)
    View viewRight;

    @BindView(R.id.mTvBlueNum)
    TextView mTvBlueNum;
    @BindView(R.id.mTvRedNum)
    TextView mTvRedNum;
    /**
     * This and mViewRed share a LinearLayout, and setProgress sets their weights so their widths
     * form the score bar.
     */
    @BindView(R.id.mViewBlue)
    View mViewBlue;
    @BindView(R.id.mViewRed)
    View mViewRed;
    /**
     * Also serves as the attached-view guard. setProgress, setState and the skip-step callbacks
     * return early while it is null.
     */
    @BindView(R.id.mRlNum)
    RelativeLayout mRlNum;
    @BindView(R.id.mTvRedName)
    TextView mTvRedName;
    @BindView(R.id.mIvRedHead)
    FrescoImageView mIvRedHead;
    @BindView(R.id.mTvBlueName)
    TextView mTvBlueName;
    @BindView(R.id.mIvBlueHead)
    FrescoImageView mIvBlueHead;
    /**
     * setState gives it a 12dp top margin once the PK step starts.
     */
    @BindView(R.id.mRlAvatar)
    RelativeLayout mRlAvatar;
    /**
     * This and mIvBluePkResult are made visible only in the Penalty step, where each gets a win,
     * fail or tie image.
     */
    @BindView(R.id.mIvRedPkResult)
    ImageView mIvRedPkResult;
    @BindView(R.id.mIvBluePkResult)
    ImageView mIvBluePkResult;
    /**
     * Visible only while the opponent room's sound is switched off; see showOpenOtherSoundState.
     */
    @BindView(R.id.mIvCloseSpeaker)
    ImageView mIvCloseSpeaker;
    /**
     * Tapping it toggles the opponent's sound for the host, and opens the opponent's room for
     * anyone else.
     */
    @BindView(R.id.rlBlueHead)
    RelativeLayout rlBlueHead;
    /**
     * Shown only to the host during the Penalty step. Tapping it opens the early-termination
     * dialog in apply mode.
     */
    @BindView(R.id.mTvBottom)
    TextView mTvBottom;
    /**
     * At most one countdown is kept. initCountDownTimer cancels the old one before storing a new
     * one.
     */
    private TimeCount mTimeCount;
    /**
     * At most one dialog is kept. initHintDialog dismisses any previous instance before creating
     * another.
     */
    private HnRoomPkEarlyTerminationDialog earlyTerminationDialog;
    /**
     * Local room id, sent with every request and compared with winMark and mOtherRoomId.
     */
    private String mMyRoomId;
    /**
     * Public list whose contents setmRewardList replaces in place, so anyone holding this
     * reference sees the new items.
     */
    public List<HnRoomPkRewardModel.DataBean.GiftListBean> mRewardList = new ArrayList<>();

    /**
     * Returns the live list itself, not a copy.
     */
    public List<HnRoomPkRewardModel.DataBean.GiftListBean> getmRewardList() {
        return mRewardList;
    }

    public void setmRewardList(List<HnRoomPkRewardModel.DataBean.GiftListBean> mRewardList) {
        // Clears and refills the same list object. The argument must be non-null, because addAll
        // reads it.
        if (this.mRewardList.size() > 0) this.mRewardList.clear();
        this.mRewardList.addAll(mRewardList);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_pk_now;
    }

    /**
     * hostId is stored only when the seat holds a user. Otherwise mHostId stays null until
     * setHostId supplies one.
     */
    public static HnPkNowFragment newInstence(HnRoomImPkEntity.DataBean data, TtEnterRoomMessageModel.DBean.RoomSeatBean bean, String roomId, String roomName, String roomCover) {
        HnPkNowFragment hnPkNowFragment = new HnPkNowFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        if (bean != null && bean.haveUser()) {
            bundle.putString("hostId", bean.getUser_id());
        }
        bundle.putString("roomId", roomId);
        bundle.putString("roomName", roomName);
        bundle.putString("roomCover", roomCover);
        hnPkNowFragment.setArguments(bundle);
        return hnPkNowFragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skips registering when this instance is already registered, because EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHostId = getArguments().getString("hostId");
        mMyRoomId = getArguments().getString("roomId");
        String roomName = getArguments().getString("roomName");
        String roomCover = getArguments().getString("roomCover");
        // mBean must be non-null here, since the next lines read from it.
        mBean = getArguments().getParcelable("data");
        // Any flag other than "N", including null, leaves the opponent's sound on.
        if ("N".equals(mBean.getPk_voice_flg())) {
            mOpenOtherRoomSound = false;
        } else {
            mOpenOtherRoomSound = true;
        }
        mOtherRoomId = mBean.getPk_room_id();
        mTvRedName.setText(roomName);
        // The red side uses this room's name and cover from the arguments. The blue side uses the
        // opponent's name and cover from the PK data.
        FrescoExtKt.setControllerDefStatic(mIvRedHead, roomCover, 120);
        mTvBlueName.setText(mBean.getPk_room_name());
        FrescoExtKt.setControllerDefStatic(mIvBlueHead, mBean.getPk_room_cover(), 120);
        // The panel starts collapsed even though isRootExpand is initialised to true.
        changePkViewStatus(false);

        // Both adapters read mBean when they bind, so they are set up only after mBean is assigned
        // above.
        initRedRv();
        initBlueRv();
        // Passing mBean's own lists back stores them again and calls notifyDataSetChanged on both
        // adapters.
        updateConsumeAvatar(mBean.getRoom_three_avatar(), mBean.getPk_room_three_avatar());
    }

    /**
     * Mirror of initRedRv for the opponent side. The reversed horizontal layout puts rank 0 at the
     * far end of the row.
     */
    private void initBlueRv() {
        if (mActivity == null) return;
        rvBlueConsume.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true));
        rvBlueConsume.setAdapter(new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // The border image and badge fill depend only on the slot index 0 to 2, not on the
                // data.
                switch (position) {
                    case 0:
                        holder.setImageResource(R.id.ivBorder, R.drawable.icon_pk_consume_1);
                        ((SuperTextView) holder.getView(R.id.tvRedNum)).setSolid(0xFFF3B246);
                        break;
                    case 1:
                        holder.setImageResource(R.id.ivBorder, R.drawable.icon_pk_consume_2);
                        ((SuperTextView) holder.getView(R.id.tvRedNum)).setSolid(0xFFC7DAF7);
                        break;
                    case 2:
                        holder.setImageResource(R.id.ivBorder, R.drawable.icon_pk_consume_3);
                        ((SuperTextView) holder.getView(R.id.tvRedNum)).setSolid(0xFFFFA791);
                        break;
                }
                // A slot is filled only when the list has an entry at that index. For example,
                // with two contributors, slots 0 and 1 show avatars and slot 2 shows the blue
                // placeholder.
                if (mActivity != null && mBean.getPk_room_three_avatar() != null && position < mBean.getPk_room_three_avatar().size()) {
                    // The border and rank badge are set one way for a filled slot and the opposite
                    // way in the empty branch below.
                    holder.setGone(R.id.ivBorder, true);
                    holder.setGone(R.id.tvRedNum, true);
                    FrescoExtKt.setControllerDefStatic(((FrescoImageView) holder.getView(R.id.ivRedHeader)), mBean.getPk_room_three_avatar().get(position).getUser_avatar());
                    // The badge text is the contributor's PK value string.
                    holder.setTextViewText(R.id.tvRedNum, mBean.getPk_room_three_avatar().get(position).getUser_pk_value());
                    ExtKt.onClick(holder.getView(R.id.rlPkConsumeHeader), 1000, new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View view) {
                            // Checks the bounds again at tap time, because updateConsumeAvatar can
                            // clear or replace the list after this row was bound.
                            if (mBean != null && mActivity != null && mBean.getPk_room_three_avatar() != null && position < mBean.getPk_room_three_avatar().size()) {
                                ((HnRoomActivity) mActivity).showUserDialog(mBean.getPk_room_three_avatar().get(position).getUser_id(), true);
                            }
                            return null;
                        }
                    });
                } else {
                    holder.setGone(R.id.ivBorder, false);
                    holder.setGone(R.id.tvRedNum, false);
                    // An empty slot shows the blue default image.
                    FrescoExtKt.setControllerDefRes(((FrescoImageView) holder.getView(R.id.ivRedHeader)), R.drawable.icon_pk_consume_def_blue);
                }
            }

            @Override
            protected int getLayoutID(int type) {
                return R.layout.adapter_room_pk_consume;
            }

            @Override
            public int getItemCount() {
                // Always three slots, whether or not there are that many contributors.
                return 3;
            }
        });
    }

    /**
     * Same row logic as initBlueRv, but with a non-reversed layout, the red placeholder, and false
     * passed to showUserDialog.
     */
    private void initRedRv() {
        if (mActivity == null) return;
        rvRedConsume.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvRedConsume.setAdapter(new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                switch (position) {
                    case 0:
                        holder.setImageResource(R.id.ivBorder, R.drawable.icon_pk_consume_1);
                        ((SuperTextView) holder.getView(R.id.tvRedNum)).setSolid(0xFFF3B246);
                        break;
                    case 1:
                        holder.setImageResource(R.id.ivBorder, R.drawable.icon_pk_consume_2);
                        ((SuperTextView) holder.getView(R.id.tvRedNum)).setSolid(0xFFC7DAF7);
                        break;
                    case 2:
                        holder.setImageResource(R.id.ivBorder, R.drawable.icon_pk_consume_3);
                        ((SuperTextView) holder.getView(R.id.tvRedNum)).setSolid(0xFFFFA791);
                        break;
                }
                if (mActivity != null && mBean.getRoom_three_avatar() != null && position < mBean.getRoom_three_avatar().size()) {
                    holder.setGone(R.id.ivBorder, true);
                    holder.setGone(R.id.tvRedNum, true);
                    FrescoExtKt.setControllerDefStatic(((FrescoImageView) holder.getView(R.id.ivRedHeader)), mBean.getRoom_three_avatar().get(position).getUser_avatar());
                    holder.setTextViewText(R.id.tvRedNum, mBean.getRoom_three_avatar().get(position).getUser_pk_value());
                    ExtKt.onClick(holder.getView(R.id.rlPkConsumeHeader), 1000, new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View view) {
                            if (mBean != null && mActivity != null && mBean.getRoom_three_avatar() != null && position < mBean.getRoom_three_avatar().size()) {
                                ((HnRoomActivity) mActivity).showUserDialog(mBean.getRoom_three_avatar().get(position).getUser_id(), false);
                            }
                            return null;
                        }
                    });
                } else {
                    holder.setGone(R.id.tvRedNum, false);
                    holder.setGone(R.id.ivBorder, false);
                    FrescoExtKt.setControllerDefRes(((FrescoImageView) holder.getView(R.id.ivRedHeader)), R.drawable.icon_pk_consume_def_red);
                }
            }

            @Override
            protected int getLayoutID(int type) {
                return R.layout.adapter_room_pk_consume;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
    }

    @Override
    protected void initData() {
        // mStep must be set from the server step before setState, because setState switches on
        // mStep.
        mStep = mBean.getRoom_pk_step();
        // success_room_id is used as the winner mark; setState reads it only in the Penalty step.
        setState(mBean.getSuccess_room_id());
        // Applies the sound flag from initView now that the speaker icon can be updated.
        showOpenOtherSoundState(mOpenOtherRoomSound);
        initListener();
    }

    public int getStep() {
        return mStep;
    }

    /**
     * Read by getPkViewHeight and by each TimeCount tick to choose between the expanded and
     * collapsed countdown text.
     */
    private boolean isRootExpand = true;

    /**
     * Stores the new mode only when mActivity is set. Otherwise it returns before touching views
     * or the flag.
     */
    private void changePkViewStatus(boolean isRootExpand) {
        if (mActivity == null) {
            return;
        }
        this.isRootExpand = isRootExpand;
        if (isRootExpand) {
            ivExpand.setImageResource(R.drawable.icon_pk_retract_text);
            if (rlRoot != null) {
                FrameLayout.LayoutParams layoutParams;
                // Creates FrameLayout params when none exist. Existing params are cast to
                // FrameLayout.LayoutParams, so rlRoot's parent must use that type.
                if (rlRoot.getLayoutParams() == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, HnUtils.dip2px(mActivity, 136));
                } else {
                    layoutParams = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
                    layoutParams.height = HnUtils.dip2px(mActivity, 136);
                }
                rlRoot.setLayoutParams(layoutParams);
            }
            if (rl != null) {
                ExtKt.visible(rl, true);
            }
        } else {
            ivExpand.setImageResource(R.drawable.icon_pk_retract_text2);
            if (rlRoot != null) {
                FrameLayout.LayoutParams layoutParams;
                if (rlRoot.getLayoutParams() == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
                rlRoot.setLayoutParams(layoutParams);
            }
            if (rl != null) {
                ExtKt.visible(rl, false);
            }
        }
    }

    /**
     * Returns fixed constants for the two modes rather than measuring rlRoot. The caller decides
     * how to scale them.
     */
    public int getPkViewHeight() {
        if (isRootExpand) {
            return 140;
        } else {
           return 90;
        }
    }

    private void initListener() {
        if (rlBlueHead != null) {
            ExtKt.onClick(rlBlueHead, 1000, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // The host toggles the opponent room's sound, flipping the current flag. Other
                    // viewers are sent to the opponent room instead.
                    if (HnUserControl.getInstance().isMe(mHostId)) {
                        // 关闭/开启对方房间声音
                        changeOtherRoomSound(!mOpenOtherRoomSound);
                    } else {
                        // Does nothing when the opponent id is empty or equals this room's id.
                        // mMyRoomId must be non-null here.
                        if (!TextUtils.isEmpty(mOtherRoomId) && !mMyRoomId.equals(mOtherRoomId)) {
                            //进入对方房间
                            HnRoomEnterActivity.luncher(getActivity(), mOtherRoomId, false, "",null);
                        }
                    }
                    return null;
                }
            });
        }

        if (mTvBottom != null) {
            ExtKt.onClick(mTvBottom, 1000, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // The bottom button always opens the dialog in apply mode.
                    initHintDialog(true);
                    return null;
                }
            });
        }

        if (ivExpand != null) {
            // Toggles between the two layouts using the current isRootExpand value.
            ExtKt.onClick(ivExpand, 600, view -> {
                if (isRootExpand) {
                    changePkViewStatus(false);
                } else {
                    changePkViewStatus(true);
                }
                return null;
            });
        }
    }

    // 是否开启对方房间声音
    private boolean mOpenOtherRoomSound = true;

    /**
     * Stores the flag and updates the icon. The null checks let it run before views are bound.
     */
    public void showOpenOtherSoundState(boolean open_flg) {
        mOpenOtherRoomSound = open_flg;
        if (mOpenOtherRoomSound) {
            if (mIvCloseSpeaker != null) {
                mIvCloseSpeaker.setVisibility(View.GONE);
            }
        } else {
            if (mIvCloseSpeaker != null) {
                mIvCloseSpeaker.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * User id of the host seat. isMe on it decides who may toggle opponent sound and who sees the
     * penalty button.
     */
    private String mHostId;
    /**
     * Shared contest state. setMessage replaces it, while setProgress, updateConsumeAvatar and
     * TimeCount mutate fields on it.
     */
    private HnRoomImPkEntity.DataBean mBean;

    /**
     * Steps compared against room_pk_step from the server data; mStep always holds one of them.
     */
    public static final int PK_STEP_Ready = 0;
    public static final int PK_STEP_PK = 1;
    public static final int PK_STEP_Penalty = 2;
    public static final int PK_STEP_Finish = 3;

    private int mStep = PK_STEP_Ready;
    private boolean mMyRoomReady = false;     //我准备状态
    private boolean mOtherRoomReady = false;  //对方准备状态
    private String mOtherRoomId;             //对方房间id

    /**
     * Re-renders only when isCurrentFragment is true. In Ready, the winner mark is ignored. In
     * Penalty, re-rendering updates mTvBottom for the new host.
     */
    public void setHostId(String hostId, boolean isCurrentFragment) {
        mHostId = hostId;
        if (isCurrentFragment && mStep == PK_STEP_Ready) {
            setState("0");
        } else if (isCurrentFragment && PK_STEP_Penalty == mStep) {
            setState(mBean.getSuccess_room_id());
        }
    }

    public HnRoomImPkEntity.DataBean getMessage() {
        return mBean;
    }


    /**
     * 跳转步骤
     */
    public void skipStep(int step) {
        // Trace for step 0: mOtherRoomReady becomes true and the nested call sets mStep to 1. Back
        // here, mStep (1) differs from step (0), so mStep ends at 0.
        switch (step) {
            case PK_STEP_Ready://准备
                mOtherRoomReady = true;
                skipStep(PK_STEP_PK);
                break;

            case PK_STEP_PK://pk阶段

                break;

            case PK_STEP_Penalty://惩罚阶段
                // The dialog is built with mStep's value from before the assignment below, while
                // its button handlers read mStep when tapped.
                initHintDialog(false);

                break;

            case PK_STEP_Finish://pk结束

                break;

            default:
                break;
        }
        if (mStep != step) {
            mStep = step;
        }
    }

    /**
     * Runs on the main thread for each posted HnRoomPkPenaltyModel. Only its presence is checked;
     * its fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void earlyTermination(HnRoomPkPenaltyModel data) {
        if (data == null) return;

        initHintDialog(true);
    }

    /**
     * Dismisses any dialog still showing, using dismissAllowingStateLoss so this also works after
     * state is saved, then creates a fresh one.
     */
    private void initHintDialog(boolean isApply) {
        if (earlyTerminationDialog != null) {
            if (earlyTerminationDialog.getDialog() != null && earlyTerminationDialog.getDialog().isShowing()) {
                earlyTerminationDialog.dismissAllowingStateLoss();
            }
            earlyTerminationDialog = null;
        }
        earlyTerminationDialog = HnRoomPkEarlyTerminationDialog.newInstance(isApply, mStep);
        earlyTerminationDialog.setOnClickListener(new HnRoomPkEarlyTerminationDialog.OnClickListener() {
            @Override
            public void itemCancel(boolean isApply) {
                if (mBean == null || getActivity() == null) return;
                // Outside the Penalty step both buttons answer an early-finish request. In Penalty
                // they answer a skip-penalty request.
                if (mStep != PK_STEP_Penalty) {
                    refuseFinishStep();
                } else {
                    refuseSkipStep(PK_STEP_Penalty);
                }
            }

            @Override
            public void itemSure(boolean isApply) {
                if (mBean == null || getActivity() == null) return;
                if (mStep != PK_STEP_Penalty) {
                    // isApply reaches applyFinishStep only to decide whether the waiting toast is
                    // shown.
                    applyFinishStep(isApply);
                } else {
                    applySkipStep(PK_STEP_Penalty);
                }
            }
        });
        // Shown through the child fragment manager, so it is tied to this fragment's lifecycle.
        earlyTerminationDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Synchronized with setProgress and setState on this instance. message must be non-null,
     * because it is dereferenced below.
     */
    public synchronized void setMessage(HnRoomImPkEntity.DataBean message) {
        // Copies the opponent's cover and name from the previous data into the incoming message,
        // so the blue-side identity carries over between updates.
        if(mBean != null){
            message.setPk_room_cover(mBean.getPk_room_cover());
            message.setPk_room_name(mBean.getPk_room_name());
        }
        mBean = message;
        // If the step is unchanged, PK restarts the countdown with the new duration and Penalty
        // re-renders the result. Ready and Finish do nothing, and the avatars are not refreshed in
        // this branch.
        if (mStep == message.getRoom_pk_step()) {
            //接着上次的步骤继续
            switch (mStep) {
                case PK_STEP_PK://正式pk阶段
                    cancelCountDownTimer();
                    mStep = mBean.getRoom_pk_step();
                    mBean.setPk_duration(message.getPk_duration());
                    if (mStep == PK_STEP_PK) {
                        pkStartCountDown();
                    } else {
                        setState(mBean.getSuccess_room_id());
                    }
                    setProgress(mBean.getMy_value(), mBean.getPk_value());
                    break;

                case PK_STEP_Penalty://惩罚阶段
                    setState(mBean.getSuccess_room_id());
                    break;
            }
        } else {
            //step变了
            cancelCountDownTimer();
            mStep = mBean.getRoom_pk_step();
            mBean.setPk_duration(message.getPk_duration());
            if (mStep == PK_STEP_PK) {
                pkStartCountDown();
            } else {
                setState(mBean.getSuccess_room_id());
            }
            // The top-three avatars are refreshed only when the step changes.
            updateConsumeAvatar(message.getRoom_three_avatar(), message.getPk_room_three_avatar());
        }
    }

    /**
     * 更新前三头像
     */
    public void updateConsumeAvatar(List<HnRoomImPkEntity.DataBean.RoomThreeAvatar> red,
                                    List<HnRoomImPkEntity.DataBean.RoomThreeAvatar> blue) {
        // A null list means no change for that side, while an empty list clears it. For example,
        // red = [] and blue = null clears and redraws only the red row.
        if (mBean == null) return;
        if (red != null) {
            HnLogUtils.e("aaaaa---red：", red.toString());
            if (red.size() > 0) {
                // Stores the caller's list reference, not a copy.
                mBean.setRoom_three_avatar(red);
            } else {
                if (mBean.getRoom_three_avatar() == null) {
                    mBean.setRoom_three_avatar(new ArrayList<>());
                } else {
                    mBean.getRoom_three_avatar().clear();
                }
            }
            if (rvRedConsume != null && rvRedConsume.getAdapter() != null) {
                rvRedConsume.getAdapter().notifyDataSetChanged();
            }
        }
        if (blue != null) {
            HnLogUtils.e("aaaaa---blue：", blue.toString());
            if (blue.size() > 0) {
                mBean.setPk_room_three_avatar(blue);
            } else {
                if (mBean.getPk_room_three_avatar() == null) {
                    mBean.setPk_room_three_avatar(new ArrayList<>());
                } else {
                    mBean.getPk_room_three_avatar().clear();
                }
            }
            if (rvBlueConsume != null && rvBlueConsume.getAdapter() != null) {
                rvBlueConsume.getAdapter().notifyDataSetChanged();
            }
        }
    }


    /**
     * setState's PK branch does the actual work, including starting the timer.
     */
    private void pkStartCountDown() {
        setState(mBean.getSuccess_room_id());
    }

    /**
     * pk值改变
     *
     * @param value            pk值
     * @param isCurrentAddMine 是否自己家
     */
    public void pkValueChange(String value, boolean isCurrentAddMine) {
        if (isCurrentAddMine) {
            setProgress(value, mBean.getPk_value());
        } else {
            setProgress(mBean.getMy_value(), value);
        }
    }

    /**
     * Sets red (local) and blue (opponent) weights so the bar's split follows the score ratio,
     * clamped at 20:1. The raw strings are stored in mBean first.
     */
    private synchronized void setProgress(String curPkValue, String tarPkValue) {
        if (getActivity() == null || mRlNum == null) {
            return;
        }
        // The raw strings are shown before parsing, so unparsable values still appear as text.
        mTvRedNum.setText(curPkValue + "");
        mTvBlueNum.setText(tarPkValue + "");
        if (mBean == null) {
            mBean = new HnRoomImPkEntity.DataBean();
        }
        mBean.setMy_value(curPkValue);
        mBean.setPk_value(tarPkValue);
        // If curPkValue fails to parse, both values stay 0 and the bar splits evenly. If only
        // tarPkValue fails, tarValue becomes 0 and the tarValue == 0 branch decides.
        float tarValue, curValue = 0;
        try {
            curValue = Float.parseFloat(curPkValue);
            tarValue = Float.parseFloat(tarPkValue);
        } catch (Exception e) {
            tarValue = 0;
        }


        if (tarValue == 0 && curValue == 0) {
            ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
        } else if (tarValue < 0 && curValue < 0) {
            // With both values negative, for example cur -10 and tar -2, value is 5 (not over 20)
            // and tar/cur is 0.2, so red gets 1 and blue gets 5.
            float value;
            if (curValue < tarValue) {
                value = curValue / tarValue;
                if (value > 20) {
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                } else {
                    if (tarValue / curValue > 20) {
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                    } else {
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = value;
                    }
                }
            } else if (curValue > tarValue) {
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                // For example, cur -2 and tar -10 give value 5, so blue gets 1 and red gets 5.
                value = tarValue / curValue;
                if (value > 20) {
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
                } else {
                    if (curValue / tarValue > 20) {
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                    } else {
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = value;
                    }
                }
            } else {
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
            }
        } else if (tarValue > 0 && curValue > 0) {
            // For example, 300 vs 100 gives red 3 and blue 1. 2100 vs 100 gives 21, clamped to
            // 20:1. 100 vs 2500 gives a ratio of 25, so blue gets 20 and red gets 1.
            float value = curValue / tarValue;
            if (value > 20) {
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
            } else {
                if (tarValue / curValue > 20) {
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                } else {
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = value;
                }
            }
        } else if (tarValue == 0) {
            // The opponent has 0 and the local value is non-zero: a positive local value gives red
            // 20:1, a negative one gives blue 20:1.
            if (curValue > 0) {
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
            } else {
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
            }
        } else if (tarValue < 0) {
            // The local value is non-negative against a negative opponent, so red gets the 20:1
            // share.
            if (curValue >= 0) {
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
            }
        } else if (curValue == 0) {
            // Reached only with tarValue above 0, since zero and negative targets were handled
            // above, so blue takes 20:1.
            if (tarValue > 0) {
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
            } else {
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
            }
        } else if (curValue < 0 && tarValue >= 0) {//已分出胜负
            ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
            ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
        }
    }

    /**
     * Renders the current mStep. winMark is compared with the room ids only in the Penalty step.
     */
    private synchronized void setState(String winMark) {
        if (getActivity() == null || mRlNum == null || mRlAvatar == null) {
            return;
        }
        switch (mStep) {
            case PK_STEP_Ready://准备阶段
                tvCurrentText.setText("准备中");
                tvYellowCountDown.setText("");
                break;
            case PK_STEP_PK://正式pk阶段
                ((RelativeLayout.LayoutParams) mRlAvatar.getLayoutParams()).topMargin = HnDimenUtil.dp2px(getActivity(), 12);
                mTvBottom.setVisibility(View.GONE);
                mRlNum.setVisibility(View.VISIBLE);
                setProgress(mBean.getMy_value(), mBean.getPk_value());
                // pk_duration is in seconds; initCountDownTimer converts it to milliseconds.
                initCountDownTimer(mBean.getPk_duration());
                // The animation loads from assets via a callback, which checks the view again
                // because loading can finish after the view is gone. The second callback does
                // nothing.
                SVGAUtilKt.loadSVGAFromAssets("svga_pk_progress.svga", new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                        if (mSVGAProgress != null) {
                            mSVGAProgress.setVideoItem(svgaVideoEntity);
                            mSVGAProgress.startAnimation();
                        }
                        return null;
                    }
                }, () -> null);
                break;
            case PK_STEP_Penalty://惩罚阶段
                // The penalty button is visible only when the current user is the host.
                mTvBottom.setVisibility(HnUserControl.getInstance().isMe(mHostId) ? View.VISIBLE : View.GONE);
                mRlNum.setVisibility(View.VISIBLE);
                mIvRedPkResult.setVisibility(View.VISIBLE);
                mIvBluePkResult.setVisibility(View.VISIBLE);
                setProgress(mBean.getMy_value(), mBean.getPk_value());
                // A winner mark equal to our room id gives red win and blue fail. Equal to the
                // opponent's id gives the reverse. Empty, "0" or any other id gives a tie on both
                // sides.
                if (!TextUtils.isEmpty(winMark) && winMark.equals(mMyRoomId)) {
                    mIvRedPkResult.setImageResource(R.drawable.icon_room_pk_win);
                    mIvBluePkResult.setImageResource(R.drawable.icon_room_pk_fail);
                    if (mActivity != null) {
                        mViewBlue.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_room_pk_fail_bg));

                        if (viewRight != null) {
                            viewRight.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.pk_fail));
                        }
                    }
                } else if (!TextUtils.isEmpty(winMark) && winMark.equals(mOtherRoomId)) {
                    mIvRedPkResult.setImageResource(R.drawable.icon_room_pk_fail);
                    mIvBluePkResult.setImageResource(R.drawable.icon_room_pk_win);
                    if (mActivity != null) {
                        mViewRed.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_room_pk_fail_bg1));
                        if (viewLeft != null) {
                            viewLeft.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.pk_fail));
                        }
                    }
                } else {
                    mIvRedPkResult.setImageResource(R.drawable.icon_room_pk_tie);
                    mIvBluePkResult.setImageResource(R.drawable.icon_room_pk_tie);
                }
                // The Penalty countdown also runs from pk_duration.
                initCountDownTimer(mBean.getPk_duration());
                break;
            case PK_STEP_Finish://pk结束阶段
                mSVGAProgress.stopAnimation();
                mSVGAProgress.clearAnimation();
                break;

        }
    }

    /**
     * The dialog is dropped with the view, so none is left showing over a recreated view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (earlyTerminationDialog != null) {
            if (earlyTerminationDialog.getDialog() != null && earlyTerminationDialog.getDialog().isShowing()) {
                earlyTerminationDialog.dismissAllowingStateLoss();
            }
            earlyTerminationDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here, matching the guarded registration in initView. The timer is cancelled
        // so no further ticks reach this fragment.
        EventBus.getDefault().unregister(this);
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }


    /**
     * 获取pk步骤
     */
    public int getPkStep() {
        // Returns the same value as getStep.
        return mStep;
    }

    /**
     * 申请跳过步骤
     */
    public synchronized void applySkipStep(int step) {
        // Posts a multipart form with the contest id, this room's id and the step. mBean must be
        // non-null.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/skipStep"))
                .params("room_pk_id", mBean.getRoom_pk_id())
                .params("room_id", mMyRoomId)
                .params("step", step)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String errorCode) {
                        // The mRlNum check skips UI work once the view is gone.
                        if (getActivity() == null || mRlNum == null) return;
                        switch (step) {
                            // Skipping Ready marks the local room as ready. Skipping Penalty only
                            // confirms with a toast.
                            case PK_STEP_Ready://申请跳过准备阶段
                                mMyRoomReady = true;
                                break;

                            case PK_STEP_Penalty://申请跳过惩罚阶段
                                HnToastUtils.showCenterToast(R.string.have_send_apply);
                                break;
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String info) {
                        if (getActivity() == null) return;
                        HnToastUtils.showCenterToast(info);
                    }
                });
    }

    /**
     * 拒绝跳过步骤
     */
    public synchronized void refuseSkipStep(int step) {
        // Same form as applySkipStep, but on success it only shows the refused toast.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/refuseSkipStep"))
                .params("room_pk_id", mBean.getRoom_pk_id())
                .params("room_id", mMyRoomId)
                .params("step", step)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String errorCode) {
                        if (getActivity() == null || mRlNum == null) return;
                        HnToastUtils.showCenterToast(R.string.have_refuse);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String info) {
                        if (getActivity() == null) return;
                        HnToastUtils.showCenterToast(info);
                    }
                });
    }

    /**
     * Converts seconds to milliseconds. For example, 300 gives 300000 ms, with a tick every 1000
     * ms.
     */
    private void initCountDownTimer(long second) {
        cancelCountDownTimer();
        mTimeCount = new TimeCount(second * 1000);
        mTimeCount.start();
    }

    private void cancelCountDownTimer() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * Inner class, so each tick reads and writes the fragment's mStep, mBean, isRootExpand and
     * views.
     */
    class TimeCount extends MyCountDownTimer {
        public TimeCount(long ms) {
            super(ms, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Writes the remaining whole seconds back, so a re-render restarts from there. For
            // example, 299500 ms stores 299.
            if (mBean != null)
                mBean.setPk_duration((int) (millisUntilFinished / 1000));
            switch (mStep) {
                case PK_STEP_PK:
                    // If the score row is still hidden during PK, it renders the PK layout. That
                    // replaces this timer with one started from the seconds just stored.
                    if (mRlNum != null && mRlNum.getVisibility() != View.VISIBLE) {
                        setState("0");
                    }
                    // Expanded mode splits the label and the time across two views; collapsed mode
                    // joins them in tvCurrentText.
                    if (isRootExpand) {
                        tvYellowCountDown.setText(HnDateUtils.getMinute(millisUntilFinished / 1000) + "");
                        tvCurrentText.setText("进行中");
                    } else {
                        tvCurrentText.setText("进行中" + HnDateUtils.getMinute(millisUntilFinished / 1000));
                    }
                    break;
                case PK_STEP_Penalty:
                    if (isRootExpand) {
                        tvYellowCountDown.setText(HnDateUtils.getMinute(millisUntilFinished / 1000) + "");
                        tvCurrentText.setText("惩罚中");
                    } else {
                        tvCurrentText.setText("惩罚中" + HnDateUtils.getMinute(millisUntilFinished / 1000));
                    }
                    break;
            }
        }

        @Override
        public void onFinish() {
            // Only the Ready step reacts when time runs out. mStep changes only through initData,
            // setMessage and skipStep.
            if (mStep == PK_STEP_Ready) {
                mMyRoomReady = true;
            }
        }
    }

    /**
     * 申请结束PK
     */
    public void showApplyDialog() {
        // Opens the dialog as the side asking to end the PK.
        initHintDialog(true);
    }

    /**
     * 对方发起申请时弹出提示框
     */
    public void otherShowApplyDialog() {
        // Opens the dialog as the side answering the opponent's request.
        initHintDialog(false);
    }

    // 申请/同意结束PK
    public void applyFinishStep(boolean isApply) {
        // The same cutShort call serves both asking and agreeing. isApply only decides whether the
        // waiting toast is shown.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/cutShort"))
                .params("room_pk_id", mBean.getRoom_pk_id())
                .params("room_id", mMyRoomId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String errorCode) {
                        if (getActivity() == null) return;
                        if (isApply) {
                            HnToastUtils.showCenterToast(R.string.have_send_apply_please_wait_agree);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String info) {
                        if (getActivity() == null) return;
                        HnToastUtils.showCenterToast(info);
                    }
                });
    }

    public void refuseFinishStep() {
        // Sends the refusal with the same contest and room ids as applyFinishStep.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/refuseCutShort"))
                .params("room_pk_id", mBean.getRoom_pk_id())
                .params("room_id", mMyRoomId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String errorCode) {
                        if (getActivity() == null) return;
                        HnToastUtils.showCenterToast(R.string.have_refuse);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String info) {
                        if (getActivity() == null) return;
                        HnToastUtils.showCenterToast(info);
                    }
                });
    }

    /**
     * 开启/关闭对方房间声音
     *
     * @param open_flg true=开启  false=关闭
     */
    public void changeOtherRoomSound(boolean open_flg) {
        // Sends "Y" or "N". The local flag and icon change only after success, so they follow the
        // server; on failure only a toast is shown.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/changePkVoice"))
                .params("room_pk_id", mBean.getRoom_pk_id())
                .params("room_id", mMyRoomId)
                .params("open_flg", open_flg ? "Y" : "N")
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String errorCode) {
                        if (getActivity() == null) return;
                        mOpenOtherRoomSound = open_flg;
                        showOpenOtherSoundState(mOpenOtherRoomSound);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String info) {
                        if (getActivity() == null) return;
                        HnToastUtils.showCenterToast(info);
                    }
                });
    }

    public void setHeartStep(int heartValue) {
    }

}
