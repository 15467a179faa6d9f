/*
 * Drives a room's mic-seat area in order mode: an 8-column seat grid, a horizontal skill strip and
 * a four-row boss-demand panel. newInstance packs the room id, room bean and join flag; initView
 * reads them back and wires the skill strip, boss panel and share button; initData then builds
 * mMicData from the bean's seats and records each head's screen position once the grid is laid
 * out. Socket callbacks change entries of mMicData in place and notify only the touched adapter
 * items. Seat actions go to mSeatController, and order actions go to the parent HnRoomFragment.
 * mMicData index i stands for seat number i + 1 throughout.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnSpacesGridDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.ViewColor;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.seldarel.model.HnRoomOrderBossModel;
import com.seldarel.model.HnRoomSkillModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomOnlineUserActivity;
import com.bellenor.pangdaxingqiu.room.adapter.order.HnRoomOrderSkillAdapter;
import com.bellenor.pangdaxingqiu.room.adapter.order.HnRoomOrderSkillDetailAdapter;
import com.bellenor.pangdaxingqiu.room.adapter.seat.HnRoomMicSeatOrderAdapter;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 房间麦位-点单模式
 */

public class HnOrderMicSeatFragment extends HnBaseMicSeatFragment {


    @BindView(R.id.llSkillPort)
    LinearLayout llSkillPort;
    @BindView(R.id.llBossPort)
    LinearLayout llBossPort;
    @BindView(R.id.rvSkill)
    RecyclerView rvSkill;
    @BindView(R.id.tvOrderCancel)
    TextView tvOrderCancel;
    @BindView(R.id.tvOrderFinish)
    TextView tvOrderFinish;
    @BindView(R.id.llBtnOrder)
    LinearLayout llBtnOrder;
    @BindView(R.id.tvBossNeed)
    TextView tvBossNeed;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvSkillHeaderOther)
    TextView tvSkillHeaderOther;
    @BindView(R.id.rlSkillHostHeader)
    RelativeLayout rlSkillHostHeader;
    @BindView(R.id.rvSkillList)
    RecyclerView rvSkillList;

    /**
     * Its label, icon and click action depend on whether the local user sits at position 0.
     */
    @BindView(R.id.tvIWantOrder) TextView tvIWantOrder;
    /** 麦位数据（一般8个麦位） */
    private List<HnMicSeatVacancy> mMicData = new ArrayList<>();
    /** 麦位头像位置信息（一般8个麦位） */
    private List<HnMicSeatLocationEntity> mMicLocationData = new ArrayList<>();

    /**
     * Created in initData. Every socket callback null-checks it, because the callbacks may arrive
     * before initData has run.
     */
    private HnRoomMicSeatOrderAdapter mMicAdapter;
    private boolean isFirstJoin = true;

    @BindView(com.hn.library.R.id.mRecycler)
    HnMeaRecyclerView mRecyclerMic;

    private HnGridLayoutManager mLayoutManager;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;


    /**
     * Created at most once per fragment instance. It is filled only by a successful skill-list
     * request.
     */
    private HnRoomOrderSkillAdapter mSkillAdapter;

    /**
     * Created lazily by the first initSkillData call and reused for every retry.
     */
    private HnSkillBiz mSkillBiz;

    /**
     * Holds the four demand rows built by setBossNeedInfo. The share button reads these same rows
     * to build the clipboard text.
     */
    private HnRoomOrderSkillDetailAdapter mBossAdapter;

    /**
     * initView reads these arguments back under the same keys, so the key names must match on both
     * sides.
     */
    public static HnOrderMicSeatFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean bean, boolean join) {
        Bundle args = new Bundle();
        HnOrderMicSeatFragment fragment = new HnOrderMicSeatFragment();
        args.putString("roomId", roomId);
        args.putParcelable("bean", bean);
        args.putBoolean("join", join);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Besides naming the layout, this seeds 8 empty location entries. getRecyclerItemLocation
     * overwrites them by index with set(), which fails unless an entry already exists at each
     * adapter position. Each call appends another 8.
     */
    @Override
    public int getContentViewId() {
        // 初始化麦位位置占位
        for (int i = 0; i < 8; i++) {
            mMicLocationData.add(new HnMicSeatLocationEntity());
        }
        return R.layout.fragment_order_mic_seat;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        mRoomBean = getArguments().getParcelable("bean");
        // newInstance always stores "join", so the bean's own flag is used only when the arguments
        // lack that key. mRoomBean must be non-null at this point, or the default lookup throws.
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());

        mLayoutManager = new HnGridLayoutManager(mActivity, 8);
        mRecyclerMic.setLayoutManager(mLayoutManager);
        // 麦位间分割线
        mRecyclerMic.addItemDecoration(new HnSpacesGridDecoration(4, false, 8));
        // The cast fails, and the exception is swallowed, when the animator is null or not a
        // SimpleItemAnimator. Disabling change animations stops a seat from flashing each time
        // notifyItemChanged redraws it.
        try {
            // 取消麦位时闪状态
            ((SimpleItemAnimator) mRecyclerMic.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
        }

        // The parent is told to show its boss-order UI only when it really is an HnRoomFragment.
        if(null != getParentFragment() && getParentFragment() instanceof HnRoomFragment){
            ((HnRoomFragment)getParentFragment()).setBossOrderShow();
        }

        // Both init calls run after the arguments are read, because changeOrderBossHeader and
        // setBossNeedInfo need mRoomBean.
        initSkillView();

        initBossView();

        if (null != mActivity) {
            // The status bar plus a 44 dp bar is later subtracted from each head's screen y. For
            // example, a 24 px bar plus 44 dp at density 3 (132 px) gives 156. The value stays 0
            // when the activity is null.
            mStatusBarHeight = ViewColor.getStatusBarHeight(mActivity) + HnDimenUtil.dp2px(mActivity, 44);
        }

        // The share handler copies the room number, the room name and then one line per
        // boss-demand row.
        if(null != ivShare) ExtKt.onClick(ivShare, 1000, new Function1<ImageView, Unit>() {
            @Override
            public Unit invoke(ImageView imageView) {
                if(null != mActivity && null != mRoomBean && null != mBossAdapter){
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // With the rows built by setBossNeedInfo, the text reads, for example,
                    // "房间ID：123", "房间名：abc", then "项目：" followed by the skill name, and so on for
                    // gender, price and remark. Null rows are skipped.
                    StringBuilder content = new StringBuilder();
                    content.append("房间ID：").append(mRoomBean.getRoom_number()).append("\n");
                    content.append("房间名：").append(mRoomBean.getRoom_name()).append("\n");
                    for (int i = 0; i < mBossAdapter.getData().size(); i++) {
                        HnRoomOrderBossModel model = mBossAdapter.getData().get(i);
                        if(null != model){
                            content.append(model.getTitle()).append(model.getContent()).append("\n");
                        }
                    }
                    // The clip has an empty label. Only the text matters to the paste target.
                    cm.setPrimaryClip(ClipData.newPlainText("", content.toString()));
                    HnToastUtils.showBottomToast("派单信息复制成功，快去告诉小伙伴吧~");
                }
                return null;
            }
        });

    }

    /**
     * Exactly one of the two panels is visible after the call. The call does nothing when either
     * view is null.
     */
    public void setOrderSkillPort(boolean showSkill){
        if(llSkillPort != null && llBossPort != null){
            ExtKt.visible(llSkillPort, showSkill);
            ExtKt.visible(llBossPort, !showSkill);

        }
    }

    /**
     * The host (position 0) sees the host header and the "老板需求" label with the add icon. Everyone
     * else, including users off mic (-1), sees the other header and a plain "我要点单" label. The
     * label logic matches initSkillView.
     */
    public void changeOrderBossHeader(){
        if(null != rlSkillHostHeader && null != tvSkillHeaderOther && null != tvIWantOrder){
            ExtKt.visible(rlSkillHostHeader, getMineSeatPosition() == 0);
            ExtKt.visible(tvSkillHeaderOther, getMineSeatPosition() != 0);
            if(getMineSeatPosition() == 0){
                tvIWantOrder.setText("老板需求");
                tvIWantOrder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_order_skill_add, 0, 0, 0);
            }else{
                tvIWantOrder.setText("我要点单");
                tvIWantOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * A null demand keeps the current rows. Otherwise the four rows are rebuilt, each tagged with
     * the demand id.
     */
    public void setBossNeedInfo(TtEnterRoomMessageModel.DBean.OrderDemandBean needInfo) {
        if (null == needInfo) return;
        if (null != mBossAdapter) {
            mBossAdapter.getData().clear();
            mBossAdapter.addData(new HnRoomOrderBossModel(needInfo.getId(), "项目：", needInfo.getSkill_name()));
            // "male" shows 男 and "female" shows 女. Any other value, including null, shows 不限.
            mBossAdapter.addData(new HnRoomOrderBossModel(needInfo.getId(), "性别：", "male".equals(needInfo.getGender()) ? "男" : "female".equals(needInfo.getGender()) ? "女" : "不限"));
            // Prices are joined as text, so a minimum of 10 and a maximum of 50 show as "10-50".
            mBossAdapter.addData(new HnRoomOrderBossModel(needInfo.getId(), "单价：", needInfo.getMin_price() +"-"+ needInfo.getMax_price()));
            mBossAdapter.addData(new HnRoomOrderBossModel(needInfo.getId(), "备注：", TextUtils.isEmpty(needInfo.getRemark()) ? "无" : needInfo.getRemark()));
        }
    }

    /**
     * Runs only when the activity and all three header views are bound. The header state is
     * refreshed on every call.
     */
    private void initBossView() {
        if (null != mActivity && null != tvSkillHeaderOther && null != rlSkillHostHeader && null != rvSkillList) {

            changeOrderBossHeader();

            rvSkillList.setLayoutManager(new HnLinearLayoutManager(mActivity));
            // The bean's stored demand fills the rows only when the adapter is first created.
            // Later demand changes arrive through setBossNeedInfo.
            if(null == mBossAdapter){
                mBossAdapter = new HnRoomOrderSkillDetailAdapter();
                rvSkillList.setAdapter(mBossAdapter);

                if(null != mRoomBean && null != mRoomBean.getOrder_demand()){
                    setBossNeedInfo(mRoomBean.getOrder_demand());
                }
            }

            if (null != tvOrderCancel) {
                // The cancel, finish and demand buttons only forward to the parent fragment, which
                // performs the order action. Nothing happens when the parent is of another type.
                ExtKt.onClick(tvOrderCancel, 1000, view -> {
                    if(null != getParentFragment() && getParentFragment() instanceof HnRoomFragment){
                        ((HnRoomFragment)getParentFragment()).orderCancel();
                    }
                    return null;
                });
            }

            if (null != tvOrderFinish) {
                ExtKt.onClick(tvOrderFinish, 1000, view -> {
                    if(null != getParentFragment() && getParentFragment() instanceof HnRoomFragment){
                        ((HnRoomFragment)getParentFragment()).orderComplete();
                    }
                    return null;
                });
            }

            if (null != tvBossNeed) {
                ExtKt.onClick(tvBossNeed, 1000, view -> {
                    if(null != getParentFragment() && getParentFragment() instanceof HnRoomFragment){
                        ((HnRoomFragment)getParentFragment()).orderEdit();
                    }
                    return null;
                });
            }

        }
    }

    /**
     * Sets the label for the current seat position, installs the strip's layout and adapter, and
     * then starts loading the skills.
     */
    private void initSkillView() {
        if (null != rvSkill && null != mActivity && null != tvIWantOrder) {
            if(getMineSeatPosition() == 0){
                tvIWantOrder.setText("老板需求");
                tvIWantOrder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_order_skill_add, 0, 0, 0);
            }else{
                tvIWantOrder.setText("我要点单");
                tvIWantOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The strip scrolls only sideways. Vertical scrolling is disabled so vertical gestures
            // are left to the enclosing views.
            rvSkill.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
            if(null == mSkillAdapter){
                mSkillAdapter = new HnRoomOrderSkillAdapter();
                rvSkill.setAdapter(mSkillAdapter);
            }

            // The seat position is read again at click time, so a user who moves on or off seat 0
            // gets the matching action. The host opens the demand editor and others apply to
            // order.
            ExtKt.onClick(tvIWantOrder, 1000, view -> {
                if(null != getParentFragment() && getParentFragment() instanceof HnRoomFragment){
                    if(getMineSeatPosition() == 0){
                        ((HnRoomFragment)getParentFragment()).bossNeedClick();
                    }else{
                        ((HnRoomFragment)getParentFragment()).clickBossApply();
                    }
                }
                return null;
            });
            // Loading starts only when the guarded views exist, so no request is made without the
            // strip.
            initSkillData();
        }
    }

    /**
     * Counts failed skill requests. It is never reset, so one fragment instance makes at most 3
     * requests: the first call at 0, then retries at counts 1 and 2. The call at 3 returns at
     * once.
     */
    private int mRequestSkillCount = 0;
    private void initSkillData() {
        if(mRequestSkillCount >= 3) return;
        if(null == mSkillBiz){
            mSkillBiz = new HnSkillBiz(mActivity);
        }
        mSkillBiz.getRoomSkillList(new BaseRequestStateListener() {
            @Override
            public void requesting() {

            }

            @Override
            public void requestSuccess(String requestTag, String showMsg, Object data) {
                // The callback can arrive after the activity is finishing or the views are gone.
                // Both cases drop the result.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                if (tvIWantOrder == null) {
                    return;
                }

                HnRoomSkillModel model = (HnRoomSkillModel) data;
                // A missing or empty list leaves the strip's current items unchanged.
                if (null != model && null != model.getD() && null != model.getD().getList() && !model.getD().getList().isEmpty()) {

                    if(null != mSkillAdapter){
                        mSkillAdapter.setList(model.getD().getList());
                    }
                }
            }

            @Override
            public void requestFail(String requestTag, int code, final String errorMsg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                if (tvIWantOrder == null) {
                    return;
                }

                // Retries run after 1000 ms and are posted on a view, so they run on that view's
                // UI thread. The count rises before the call so the cap in initSkillData can stop
                // the loop.
                tvIWantOrder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRequestSkillCount++;
                        initSkillData();
                    }
                }, 1000);

            }
        });
    }

    @Override
    protected void initData() {

        // Seat number "0" is left out, so the grid holds only numbered seats. Other methods assume
        // that index i holds seat number i + 1.
        if (mRoomBean.getRoom_seat() != null) {
            mMicData.clear();
            for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
                if(!"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())){
                    mMicData.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
                }
            }
        }

        // Later methods change mMicData in place and then notify the adapter, rather than
        // replacing it.
        mMicAdapter = new HnRoomMicSeatOrderAdapter(mMicData, mActivity, mRoomBean.getRoom_category());
        mMicAdapter.setShowHeart(mRoomBean.getRoom_heart_stat_open_flg());
        mRecyclerMic.setAdapter(mMicAdapter);
        // Taps are ignored whenever showCanClickTouch returns false.
        mMicAdapter.setOnItemClickListener((position, micVacancy) -> {
            if (!showCanClickTouch()) {
                return;
            }
            micAdapterItemClick(micVacancy, position);
        });

        // Head positions can be read only after layout, so a layout listener is registered instead
        // of reading them now.
        getRecyclerItemLocation();
    }

    /**
     * 获取麦位位置信息
     */
    private void getRecyclerItemLocation() {
        // When nothing is bound, no locations are recorded and the 8 placeholders stay in place.
        if (mRecyclerMic != null) {
            // 监听布局完成
            mRecyclerMic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (mRecyclerMic != null) {
                        // 获取麦位头像位置信息
                        if (mRecyclerMic.getMeasuredHeight() > 10) {
                            for (int i = 0; i < mMicAdapter.getItemCount(); i++) {
                                // Holders of seats that are off screen are null, so those entries
                                // keep their earlier value.
                                RecyclerView.ViewHolder viewHolderForPosition = mRecyclerMic.findViewHolderForAdapterPosition(i);
                                if (viewHolderForPosition != null && viewHolderForPosition instanceof HnRoomMicSeatOrderAdapter.ViewHolder) {
                                    HnRoomMicSeatOrderAdapter.ViewHolder micUserHeadViewHolder = (HnRoomMicSeatOrderAdapter.ViewHolder) viewHolderForPosition;
                                    int[] location = new int[2];
                                    micUserHeadViewHolder.mIvHead.getLocationOnScreen(location);
                                    // The y value is shifted up by mStatusBarHeight. A head at
                                    // screen (120, 400) with a value of 156 is stored as (120,
                                    // 244).
                                    mMicLocationData.set(i, new HnMicSeatLocationEntity(location[0], location[1] - mStatusBarHeight));
                                }
                            }
                            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });

        }

    }

    /**
     * Stays 0 until initView computes it. With 0, stored locations are raw screen coordinates.
     */
    private int mStatusBarHeight = 0;

    /**
     * 麦位点击
     *
     * @param micVacancy 麦位适配器数据
     * @param position   位置
     */
    private synchronized void micAdapterItemClick(HnMicSeatVacancy micVacancy, int position) {
        //麦位上是空的
        if (micVacancy == null || micVacancy.getSeat() == null || "0".equals(micVacancy.getSeat().getUser_id())) {

            //不在麦上
            if (-1 == getMineSeatPosition()) {
                // Not on mic (-1). A locked seat ("N") only shows a toast. An empty or null seat
                // bean skips this check.
                if (micVacancy != null && micVacancy.getSeat() != null && "N".equals(micVacancy.getSeat().getRoom_seat_open_flg())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.this_seat_do_not_mic));
                    return;
                }

                // Without a bound phone number, the user is sent to the binding screen and the
                // seat request stops here.
                if(null != mActivity && !HnUserControl.getInstance().isHavePhone()){
                    HnBindPhoneHintActivity.luncher(mActivity, "请先绑定手机号哦~");
                    return;
                }

                // 自由模式
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    if(null != mSeatController){
                        // Seat numbers sent to the controller are 1-based, so tapping index 2
                        // requests seat "3".
                        mSeatController.onGotoMicSeat("" + (position + 1));
                    }
                } else {
                    // 排麦
                    if (mRoomBean.getWait_flg()) {
                        // 如果 在等待 等待英麦位上 不能点击
                        if (TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
                            // In queue mode, a user already standing in the boss wait slot does
                            // nothing. Otherwise the user-side queue dialog opens.
                            return;
                        }
                        if(null != mSeatController){
                            mSeatController.onChangeTvGoMicAndNumBackground(R.drawable.shape_round_room_bottom_bg);
                        }
                        HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).show(mActivity.getSupportFragmentManager(), "micUserAdmin");
                    } else {	//没有排麦
                        // When no queue is open, the user confirms first and only then goes to the
                        // tapped seat. Cancelling does nothing.
                        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                if(null != mSeatController){
                                    mSeatController.onGotoMicSeat("" + (position + 1));
                                }
                            }
                        }).setContent("是否确定要上麦?").showDialog();
                    }

                }
            } else if (getMineSeatPosition() == 0) {	//在0号麦位上，弹出麦位操作

                // The host tapping an empty seat gets the operate dialog, opened with that seat's
                // lock flag, the room heart flag and the seat countdown.
                HnRoomMicOperateDialog.newInstance(micVacancy.getSeat().getRoom_seat_open_flg(), mRoomBean.getRoom_heart_stat_open_flg(), micVacancy.getSeat().getRoom_seat_count_down_duration()).setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                    @Override
                    public void onTimer(boolean add) { //定时器
                        // 打开定时器
                        if (add) {

                            HnRoomMicTimerDialog.newInstance().setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {

                                @Override
                                public void onClick(int position, String time) {
                                    if(null != mSeatController){
                                        // The seat number comes from the tapped seat bean. The
                                        // timer dialog's own position argument shadows the outer
                                        // one and is not used.
                                        mSeatController.onSetMicTimerState(micVacancy.getSeat().getRoom_seat_number(), time, "Y");
                                    }
                                }

                            }).show(mActivity.getSupportFragmentManager(), "timer");
                        }
                        // 关闭定时器
                        else {
                            if(null != mSeatController){
                                // Clearing a timer sends duration "0" with flag "N".
                                mSeatController.onSetMicTimerState(micVacancy.getSeat().getRoom_seat_number(), "0", "N");
                            }
                        }
                    }

                    @Override
                    public void onClearHeartbeat() {
                        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                if(null != mSeatController){
                                    // Runs only after the host confirms. true asks the controller
                                    // to clear the seat's heart value.
                                    mSeatController.onSetMicHeartCoin(micVacancy.getSeat().getRoom_seat_number(), true);
                                }
                            }
                        }).setContent(getString(R.string.sure_clear_mic_heartbeat)).showDialog();

                    }

                    //设置锁麦
                    @Override
                    public void onClick(boolean isOpen, boolean isShow) {
                        if (isOpen) { //  打开

                            // isShow decides whether the host must confirm before the seat is
                            // locked with "Y". Without it, the seat is set to "N" directly, with
                            // no prompt.
                            if (isShow) {
                                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        if(null != mSeatController){
                                            mSeatController.onSetRoomMicLock("" + (position + 1), "Y");
                                        }
                                    }
                                }).setContent(HnUiUtils.getString(R.string.sure_open_this_mic_lock)).showDialog();
                            } else {
                                if(null != mSeatController){
                                    mSeatController.onSetRoomMicLock("" + (position + 1), "N");
                                }
                            }
                        } else { //  关闭

                            // For the other choice, free mode opens the online-user list to pick
                            // someone for this 1-based seat, and queue mode opens the admin queue
                            // dialog.
                            if ("free".equals(mRoomBean.getRoom_live_model())) {  //自由模式
                                HnRoomOnlineUserActivity.luncher(mActivity, mRoomId, mRoomBean, position + 1);
                            } else { //排麦模式
                                if(null != mSeatController){
                                    mSeatController.onChangeTvGoMicAndNumBackground(R.drawable.shape_round_room_bottom_bg);
                                }
                                HnRoomMicRankAdminDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).show(mActivity.getSupportFragmentManager(), "micRankAdmin");
                            }
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "micOperate");

            } else {	//用户在麦上，自由模式，切换麦位
                // A seated non-host in free mode moves from the current position to the tapped
                // 1-based seat unless it is locked. In queue mode the tap does nothing.
                if ("free".equals(mRoomBean.getRoom_live_model())) {

                    if ("N".equals(micVacancy.getSeat().getRoom_seat_open_flg())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.this_seat_do_not_mic));
                    } else {
                    if(null != mSeatController){
                        mSeatController.onChangeMicSeatNumber(getMineSeatPosition(), position    + 1);
                    }
                    }
                }
            }
        } else { //麦位上不是空的
            // An occupied seat opens the user card for its occupant, whether or not that occupant
            // is the local user. The id is read from mMicData at the tapped position.
            if (HnUserControl.getInstance().isMe(micVacancy.getSeat().getUser_id())) {

                if (null != mSeatController) {
                    mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                }
            } else {

                if (null != mSeatController) {
                    mSeatController.onShowUserMessageDialig(mMicData.get(position).getSeat().getUser_id(), false);
                }
            }
        }
    }

    /*********************************************************************************************************************
     ************************************************* Socket************************************************************
     *********************************************************************************************************************/

    // 麦位回调 ====================================== * ======================================
    @Override
    public void seatMicSeatDate(List<HnMicSeatVacancy> newMicData) {
        // The whole list is replaced in place. The adapter keeps using the same list and only
        // needs a redraw.
        mMicData.clear();
        mMicData.addAll(newMicData);
        notifyDataSeatChanged();
    }

    private void notifyDataSeatChanged() {
        if (null != mMicAdapter) {
            // The range is fixed at 8 items, whatever the list size.
            mMicAdapter.notifyItemRangeChanged(0, 8);
        }
    }

    @Override
    public void notifyChangedMicSeat(List<HnMicSeatVacancy> newMicData, int location) {
        // For a given location, only that entry is copied, so newMicData must hold at least
        // location + 1 items. -1 replaces the whole list.
        if (location != -1) {
            mMicData.set(location, newMicData.get(location));
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(location);
            }
        } else {
            mMicData.clear();
            mMicData.addAll(newMicData);
            notifyDataSeatChanged();
        }
    }

    @Override
    public HnMicSeatVacancy roomMicSeatUpOrDown(HnRoomImMsgEntity imGiftEntity, int seatLocation, boolean isUp) {
        HnWriteLogSDCard.writeLog("派对房消息分配-roomMicSeatUpOrDown", isUp + "," + seatLocation, null);
        if (isUp && seatLocation >= 0) {

            // The entry is chosen from the message's 1-based seat number, for example "3" gives
            // index 2, while the redraw uses seatLocation. A non-numeric seat number throws
            // NumberFormatException.
            HnMicSeatVacancy upOrDownSeat = mMicData.get(Integer.parseInt(imGiftEntity.getData().getSeat_number()) - 1);
            // A seat without a bean gets one that starts unmuted and unlocked ("Y"). The message's
            // voice flag then overwrites the voice value.
            if (null == upOrDownSeat.getSeat()) {
                upOrDownSeat.setSeat(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
                upOrDownSeat.getSeat().setRoom_seat_voice_flg("Y");
                upOrDownSeat.getSeat().setRoom_seat_open_flg("Y");
            }
            upOrDownSeat.getSeat().setRoom_seat_voice_flg(imGiftEntity.getData().getRoom_seat_voice_flg());
            upOrDownSeat.getSeat().setRoom_seat_number(imGiftEntity.getData().getSeat_number());

            // Every user field is copied from the message's sender (fuser). The updated entry is
            // returned to the caller, while the other branches return null.
            upOrDownSeat.getSeat().setUser_id(imGiftEntity.getData().getFuser().getUser_id());
            upOrDownSeat.getSeat().setUser_avatar(imGiftEntity.getData().getFuser().getUser_avatar());
            upOrDownSeat.getSeat().setUser_nickname(imGiftEntity.getData().getFuser().getUser_nickname());
            upOrDownSeat.getSeat().setUser_gender(imGiftEntity.getData().getFuser().getUser_gender());
            upOrDownSeat.getSeat().setUser_avatar_frame(imGiftEntity.getData().getFuser().getUser_avatar_frame());
            upOrDownSeat.getSeat().setUser_frame_source(imGiftEntity.getData().getFuser().getUser_frame_source());
            upOrDownSeat.getSeat().setUser_sound_wave_source(imGiftEntity.getData().getFuser().getUser_sound_wave_source());
            upOrDownSeat.getSeat().setIs_last_month_super_user(imGiftEntity.getData().getFuser().getIs_last_month_super_user());
            upOrDownSeat.getSeat().setUser_avatar_frame_svga(imGiftEntity.getData().getFuser().getUser_avatar_frame_svga());
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(seatLocation);
            }
            return upOrDownSeat;

        } else if (seatLocation == -1) {
            // -1 empties every seat that has a bean. user_id "0" is the same empty marker that
            // micAdapterItemClick checks.
            for (int i = 0; i < mMicData.size(); i++) {
                if (mMicData.get(i).getSeat() == null) continue;
                mMicData.get(i).getSeat().setUser_avatar_frame("0");
                mMicData.get(i).getSeat().setUser_frame_source(null);
                mMicData.get(i).getSeat().setUser_sound_wave_source("");
                mMicData.get(i).getSeat().setUser_avatar_frame_svga(null);
                mMicData.get(i).getSeat().setUser_avatar("");
                mMicData.get(i).getSeat().setUser_nickname("");
                mMicData.get(i).getSeat().setUser_id("0");
                mMicData.get(i).getSeat().setUser_gender("");
            }
            notifyDataSeatChanged();
        } else {
            // A single seat is emptied the same way. Its seat bean must be non-null here. A
            // running animation is force-stopped so nothing keeps playing on the empty seat.
            HnMicSeatVacancy mHnMicSeatVacancy = mMicData.get(seatLocation);
            mHnMicSeatVacancy.getSeat().setUser_id("0");
            mHnMicSeatVacancy.getSeat().setUser_avatar("");
            mHnMicSeatVacancy.getSeat().setUser_nickname("");
            mHnMicSeatVacancy.getSeat().setUser_avatar_frame("0");
            mHnMicSeatVacancy.getSeat().setUser_frame_source(null);
            mHnMicSeatVacancy.getSeat().setUser_sound_wave_source("");
            mHnMicSeatVacancy.getSeat().setUser_avatar_frame_svga(null);
            mHnMicSeatVacancy.getSeat().setUser_gender("");
            // 强制停止动画
            if (mHnMicSeatVacancy.getAnimator() != null) {
                mHnMicSeatVacancy.getAnimator().forceStop();
            }
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(seatLocation);
            }
        }
        return null;

    }

    @Override
    public void userChangeMicSeat(int oldPosition, int newPostion) {
        // Positions are 1-based. With old 2 and new 5, indexes 1 and 4 first trade seat index,
        // voice flag, countdown and heart value, and then the entries themselves swap. The net
        // effect is that the two users trade places while each seat keeps its own voice, countdown
        // and heart values.
        if (oldPosition <= mMicData.size() && newPostion <= mMicData.size()) {
            mMicData.get(oldPosition - 1).setSeatIndex("" + newPostion);
            mMicData.get(newPostion - 1).setSeatIndex("" + oldPosition);

            String voiceNew = mMicData.get(oldPosition - 1).getSeat().getRoom_seat_voice_flg();
            mMicData.get(oldPosition - 1).getSeat().setRoom_seat_voice_flg(mMicData.get(newPostion - 1).getSeat().getRoom_seat_voice_flg());
            mMicData.get(newPostion - 1).getSeat().setRoom_seat_voice_flg(voiceNew);

            int durationNew = mMicData.get(oldPosition - 1).getSeat().getRoom_seat_count_down_duration();
            mMicData.get(oldPosition - 1).getSeat().setRoom_seat_count_down_duration(mMicData.get(newPostion - 1).getSeat().getRoom_seat_count_down_duration());
            mMicData.get(newPostion - 1).getSeat().setRoom_seat_count_down_duration(durationNew);

            String value = mMicData.get(oldPosition - 1).getSeat().getRoom_seat_heart_value();
            mMicData.get(oldPosition - 1).getSeat().setRoom_seat_heart_value(mMicData.get(newPostion - 1).getSeat().getRoom_seat_heart_value());
            mMicData.get(newPostion - 1).getSeat().setRoom_seat_heart_value(value);
            // The swap must come after the field exchange. Swapping first would send the
            // seat-bound values along with the users.
            Collections.swap(mMicData, newPostion - 1, oldPosition - 1);
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(newPostion - 1);
                mMicAdapter.notifyItemChanged(oldPosition - 1);
            }

        }
    }

    @Override
    public synchronized void roomChangeRoomMessage(TtEnterRoomMessageModel.DBean data) {
        // The bean is updated only while the fragment is attached. Later taps read the new live
        // model, but the adapter's category and heart setting are not refreshed here.
        if (getActivity() == null) return;
        mRoomBean.setRoom_name(data.getRoom_name());
        mRoomBean.setRoom_category(data.getRoom_category());
        mRoomBean.setRoom_name(data.getRoom_name());
        mRoomBean.setRoom_cover(data.getRoom_cover());
        mRoomBean.setRoom_background(data.getRoom_background());
        mRoomBean.setRoom_live_model(data.getRoom_live_model());
        mRoomBean.setRoom_auth_flg(data.getRoom_auth_flg());
        mRoomBean.setRoom_heart_stat_open_flg(data.getRoom_heart_stat_open_flg());
    }

    @Override
    public void roomMicSeatVoiceChange(int seatLocation, String voice, boolean isMineVoice) {
        // Out-of-range locations are ignored. The seat bean must be non-null.
        if (seatLocation >= mMicData.size() || seatLocation < 0) {
            return;
        } else {
            // isMineVoice writes the local user's own voice flag. Otherwise the seat's room voice
            // flag is written.
            if (isMineVoice) {
                mMicData.get(seatLocation).getSeat().setMine_seat_voice_flg(voice);
            } else {
                mMicData.get(seatLocation).getSeat().setRoom_seat_voice_flg(voice);
            }
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(seatLocation);
            }
        }
    }

    @Override
    public void roomMicSeatUserMessageChange(HnRoomImMsgEntity msgEntity, int seatLocation, String roomSeatFrame, String roomSoundWaveSource) {
        if (seatLocation >= mMicData.size() || seatLocation < 0) {
            return;
        }

        // A frame change takes its values from the locally signed-in user, not from the message. A
        // sound-wave change takes the halo passed in.
        if (!TextUtils.isEmpty(roomSeatFrame)) {
            mMicData.get(seatLocation).getSeat().setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
            mMicData.get(seatLocation).getSeat().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
        } else if (!TextUtils.isEmpty(roomSoundWaveSource)) {
            mMicData.get(seatLocation).getSeat().setUser_sound_wave_source(roomSoundWaveSource);
        } else {

            // When neither the frame nor the halo is given, the message applies only if it comes
            // from the user on that seat. The seat is still redrawn when it does not.
            if (mMicData.get(seatLocation).getSeat().getUser_id().equals(msgEntity.getData().getFuser().getUser_id())) {

                mMicData.get(seatLocation).getSeat().setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                mMicData.get(seatLocation).getSeat().setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                mMicData.get(seatLocation).getSeat().setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                mMicData.get(seatLocation).getSeat().setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                mMicData.get(seatLocation).getSeat().setUser_avatar_frame_svga(msgEntity.getData().getFuser().getUser_avatar_frame_svga());
                mMicData.get(seatLocation).getSeat().setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
            }
        }
        if (null != mMicAdapter) {
            mMicAdapter.notifyItemChanged(seatLocation);
        }
    }

    @Override
    public void roomMicSeatEmoticon(HnRoomImMsgEntity msgEntity, int seatLocation) {
        // An out-of-range location or a seat without a bean is ignored. Otherwise the emoticon id
        // is appended to the seat's list before redrawing.
        if (seatLocation >= mMicData.size() || seatLocation < 0 || mMicData.get(seatLocation).getSeat() == null) {
        } else {
            mMicData.get(seatLocation).getSeat().getEmojiEmojiIds().add(msgEntity.getData().getEmoticon_id());
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(seatLocation);
            }
        }
    }

    @Override
    public void roomMicSeatMagical(String magicUrl, int seatLocation) {
        // Same guard as for emoticons. The magic URL is appended to the seat's list.
        if (seatLocation >= mMicData.size() || seatLocation < 0 || mMicData.get(seatLocation).getSeat() == null) {
        } else {
            mMicData.get(seatLocation).getSeat().getMagicalUrls().add(magicUrl);
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(seatLocation);
            }
        }
    }

    @Override
    public void roomMicSeatLock(int location, String lock) {
        // The lock flag is stored as given. Its seat bean must be non-null.
        if (location < 0 || location >= mMicData.size()) return;
        mMicData.get(location).getSeat().setRoom_seat_open_flg(lock);
        if (null != mMicAdapter) {
            mMicAdapter.notifyItemChanged(location);
        }
    }


    @Override
    public void setShowHeart(String show_heart) {
        // Without an adapter, the flag is dropped. initData later reads it from the bean.
        if (null != mMicAdapter) {
            mMicAdapter.setShowHeart(show_heart);
            notifyDataSeatChanged();
        }
    }

    @Override
    public void roomMicSeatHeartCoin(HnRoomImMsgEntity msgEntity, int seatLocation, String coin) {
        // With -1 and a message, each listed seat gets its value by 1-based number. Seat "0" or
        // numbers past the list are skipped, for example seat "9" against 8 entries. Otherwise one
        // valid index is set to coin.
        if (seatLocation == -1 && null != msgEntity) {
            for (HnRoomImMsgEntity.DataBean.RoomSeatBean seatBean : msgEntity.getData().getRoom_seat()) {
                int location = Integer.parseInt(seatBean.getRoom_seat_number());
                if (location <= 0 || location - 1 >= mMicData.size()) continue;

                mMicData.get(location - 1).getSeat().setRoom_seat_heart_value(seatBean.getRoom_seat_heart_value());
            }
            notifyDataSeatChanged();
        } else if (seatLocation >= 0 && seatLocation < mMicData.size()) {
            mMicData.get(seatLocation).getSeat().setRoom_seat_heart_value(coin);
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(seatLocation);
            }
        }
    }

    @Override
    public void roomMicSeatHeartCoinGift(HnRoomImGiftMsgEntity.DataBean msgEntity, int seatLocation, String coin) {
        // Same handling as roomMicSeatHeartCoin, reading the seat list from the gift message's
        // data.
        if (seatLocation == -1 && null != msgEntity) {
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean seatBean : msgEntity.getRoom_seat()) {
                int location = Integer.parseInt(seatBean.getRoom_seat_number());
                if (location <= 0 || location - 1 >= mMicData.size()) continue;

                mMicData.get(location - 1).getSeat().setRoom_seat_heart_value(seatBean.getRoom_seat_heart_value());
            }
            notifyDataSeatChanged();
        } else if (seatLocation >= 0 && seatLocation < mMicData.size()) {
            mMicData.get(seatLocation).getSeat().setRoom_seat_heart_value(coin);
            if (null != mMicAdapter) {
                mMicAdapter.notifyItemChanged(seatLocation);
            }
        }
    }

    @Override
    public void roomMicSearCountDown(int countDown, int location) {
        // Out-of-range locations are ignored. The countdown is stored per seat and the item
        // redrawn.
        if (location < 0 || location >= mMicData.size()) return;
        mMicData.get(location).getSeat().setRoom_seat_count_down_duration(countDown);
        if (null != mMicAdapter) {
            mMicAdapter.notifyItemChanged(location);
        }
    }

    /**
     * 开始动画
     */
    @Override
    public void startAnimations(int position) {
        if (position < 0 || position >= mMicData.size()) return;
        // The animation is started on the seat entry itself, not through the adapter.
        mMicData.get(position).startAnimation();
    }

    /**
     * 立即停止所有动画
     */
    @Override
    public void forceStopAllAnimations() {
        if(null != mMicAdapter){
            mMicAdapter.forceStopAllAnimations();
        }
    }

    /**
     * 取消正在进行的定时器
     */
    @Override
    public void cancelAllTimers() {
        if(null != mMicAdapter){
            mMicAdapter.cancelAllTimers();
        }
    }

    /**
     * All seat-based branching in this class reads the position through here, so it is re-read at
     * each call.
     */
    private int getMineSeatPosition() {
        return roomGetMineMicPosition();
    }

    @Override
    public int roomGetMineMicPosition() {
        // The controller is asked first and the parent fragment second. With neither, -1 is
        // returned, which the click handling treats as not on mic.
        if (null != mSeatController) {
            return mSeatController.getMineMicSeatPosition();
        } else if(getParentFragment() instanceof HnRoomFragment){
            return ((HnRoomFragment)getParentFragment()).getMineSeatPosition();
        }
        return -1;
    }

    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        // Returns the live list, so callers see later changes, and changes they make show up here.
        return mMicData;
    }

    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        // Entries hold the last recorded head positions, or empty placeholders until layout has
        // been measured.
        return mMicLocationData;
    }

    @Override
    public void setWaitNumState(String count, int waitState, String location) {
        if (null != mRoomBean) {
            // A non-numeric count throws NumberFormatException. waitState 0 sets the wait flag to
            // "Y", 1 sets it to "N", and any other value leaves it unchanged.
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(count));
            // The location is stored as given. micAdapterItemClick checks it through
            // TtRoomConstans.isRoomWaitBoss.
            mRoomBean.setNew_wait_location(location);
            if (0 == waitState) {
                mRoomBean.setWait_flg("Y");
            } else if (1 == waitState) {
                mRoomBean.setWait_flg("N");
            }
        }
    }

    @Override
    public void openHeadSvga(boolean open) {

    }

    /**
     * Finds the on-screen head view of the user named by id.
     */
    @Override
    public HnRecomRoomViewEvent getRoomUserMicId(String id) {

        if (TextUtils.isEmpty(id)) {
            return null;
        }
        RelativeLayout mRlHead = null;
        String userId = null;
        int location = -1;
        for (int i = 0; i < mMicData.size(); i++) {
            // An id matches when it equals the seat user's id or starts with roomId + "_" + that
            // id. For room "100" and user "55", both "55" and "100_55" match.
            if (id.startsWith(mRoomId + "_" + mMicData.get(i).getSeat().getUser_id()) || id.equals(mMicData.get(i).getSeat().getUser_id())) {
                // 只看第一个匹配的麦位
                if (null != mRecyclerMic.findViewHolderForAdapterPosition(i)) {
                    mRlHead = ((HnRoomMicSeatOrderAdapter.ViewHolder) mRecyclerMic.findViewHolderForAdapterPosition(i)).mRlHead;
                    userId = mMicData.get(i).getSeat().getUser_id();
                    location = i;
                }
                break;
            }
        }
        // Empty seats ("0") and unmatched ids give null. Otherwise the head view, the user id and
        // isLeftMicSeat for that index are returned.
        if (null == mRlHead || null == userId || -1 == location || TextUtils.isEmpty(userId) || "0".equals(userId)) {
            return null;
        }
        return new HnRecomRoomViewEvent(mRlHead, userId, isLeftMicSeat(location));
    }

}
