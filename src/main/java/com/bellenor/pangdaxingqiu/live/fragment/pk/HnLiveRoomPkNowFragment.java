/*
 * Shows the live-room PK (head-to-head) panel. The local room is on the red side and the opposing
 * room on the blue side, with their scores as a weighted split bar, a countdown, and win, lose or
 * draw badges once the penalty phase starts. A PK data bean passed in the arguments is kept in
 * mBean and replaced by setMessage whenever a newer update arrives. mStep holds the current phase
 * and drives setState, which redraws the panel and restarts the TimeCount countdown; when that
 * countdown ends, a delayed Handler message asks the server to advance the phase unless an update
 * has moved mStep in the meantime. A dialog, opened by outside calls or an EventBus event, lets
 * the user request or refuse an early finish or a penalty skip, and the host can toggle the other
 * room's audio; each of these posts to a server endpoint and shows the reply in a toast.
 */
package com.bellenor.pangdaxingqiu.live.fragment.pk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkEarlyTerminationDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkPenaltyModel;
import com.bellenor.pangdaxingqiu.utils.MyCountDownTimer;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnLiveRoomPkNowFragment extends BaseFragment {

    /**
     * mStep takes its value straight from the bean's room_pk_step, so these constants are read as
     * that field's phase numbers; setState, the countdown and the dialog callbacks all branch on
     * them.
     */
    public static final int PK_STEP_Ready = 0;
    public static final int PK_STEP_PK = 1;
    public static final int PK_STEP_Penalty = 2;
    public static final int PK_STEP_Finish = 3;
    @BindView(R.id.mViewRed)
    View mViewRed;
    @BindView(R.id.mViewBlue)
    View mViewBlue;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvRedName)
    TextView mTvRedName;
    @BindView(R.id.mIvRedHead)
    FrescoImageView mIvRedHead;
    @BindView(R.id.mTvRedNum)
    TextView mTvRedNum;
    @BindView(R.id.mIvRedPkResult)
    ImageView mIvRedPkResult;
    @BindView(R.id.mTvBlueName)
    TextView mTvBlueName;
    @BindView(R.id.mIvBlueHead)
    FrescoImageView mIvBlueHead;
    @BindView(R.id.mTvBlueNum)
    TextView mTvBlueNum;
    @BindView(R.id.mIvBluePkResult)
    ImageView mIvBluePkResult;
    @BindView(R.id.rlBlueHead)
    RelativeLayout rlBlueHead;
    @BindView(R.id.mIvCloseSpeaker)
    ImageView mIvCloseSpeaker;
    @BindView(R.id.mSVGAProgress)
    SVGAImageView mSVGAProgress;
    @BindView(R.id.ivBlueLeave)
    ImageView ivBlueLeave;
    @BindView(R.id.ivRedLeave)
    ImageView ivRedLeave;
    @BindView(R.id.viewLeft)
    View viewLeft;
    @BindView(R.id.viewRight)
    View viewRight;
    /**
     * Running countdown; at most one exists because initCountDownTimer cancels the old one before
     * creating a new one.
     */
    private TimeCount mTimeCount;
    /**
     * Latest PK data. setProgress also writes scores into it, and TimeCount.onTick writes the
     * remaining seconds back into pk_duration, so a later setState restarts from the time left.
     */
    private HnRoomImPkEntity.DataBean mBean;
    /**
     * Current phase; stays Ready until initData or setMessage copies room_pk_step.
     */
    private int mStep = PK_STEP_Ready;
    /**
     * Whether the opposing room's audio is on; true hides mIvCloseSpeaker.
     */
    private boolean mOpenOtherRoomSound = true;
    private String mOtherRoomId;
    private String mMyRoomId;
    private String mHostId;
    /**
     * Delivers the delayed auto-advance message posted by TimeCount.onFinish.
     */
    private MyHandler mHandler;
    /**
     * Only one dialog is kept; initHintDialog dismisses the previous one before creating another.
     */
    private HnRoomPkEarlyTerminationDialog earlyTerminationDialog;

    /**
     * Packs the arguments that initView reads back. hostId is only stored when roomBean exists and
     * has a user; otherwise getString returns null for it. isRedOlive is stored under
     * "isRedOnLive", and it is that key, not the parameter name, that must match initView.
     */
    public static HnLiveRoomPkNowFragment newInstence(HnRoomImPkEntity.DataBean entity, TtEnterRoomMessageModel.DBean.RoomSeatBean roomBean,
                                                      String roomId, String roomName, String roomCover, boolean isRedOlive) {
        HnLiveRoomPkNowFragment mFragment = new HnLiveRoomPkNowFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", entity);
        if (roomBean != null) {
            if (roomBean.haveUser()) {
                bundle.putString("hostId", roomBean.getUser_id());
            }
        }
        bundle.putString("roomId", roomId);
        bundle.putString("roomName", roomName);
        bundle.putString("roomCover", roomCover);
        bundle.putBoolean("isRedOnLive", isRedOlive);
        mFragment.setArguments(bundle);
        return mFragment;
    }



    @Override
    public int getContentViewId() {
        return R.layout.fragment_pk_now_live_room;
    }

    @Override
    public void initView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册事件
            EventBus.getDefault().register(this);
        }
        mHandler = new MyHandler(HnLiveRoomPkNowFragment.this);
        // May be absent (see newInstence), giving null.
        mHostId = getArguments().getString("hostId");
        mMyRoomId = getArguments().getString("roomId");
        String mRoomName = getArguments().getString("roomName");
        String mRoomCover = getArguments().getString("roomCover");
        boolean isRedLive = getArguments().getBoolean("isRedOnLive");
        mBean = getArguments().getParcelable("data");
        // Any value other than "N", including null, leaves the other room's sound on.
        if ("N".equals(mBean.getPk_voice_flg())) {
            mOpenOtherRoomSound = false;
        } else {
            mOpenOtherRoomSound = true;
        }
        mOtherRoomId = mBean.getPk_room_id();
        mTvRedName.setText(mRoomName);
        FrescoExtKt.setControllerDefStatic(mIvRedHead, mRoomCover, 120);
        mTvBlueName.setText(mBean.getPk_room_name());
        FrescoExtKt.setControllerDefStatic(mIvBlueHead, mBean.getPk_room_cover(), 120);
        // The red leave icon shows when the local room is not live, and the blue one when the
        // bean's pk_live_status is "N".
        showUnLiveView(true, !isRedLive);
        showUnLiveView(false, "N".equals(mBean.getPk_live_status()));
    }

    @Override
    protected void initData() {
        // Needs mBean, which initView fills from the arguments. The winner id passed to setState
        // only matters in the penalty phase.
        mStep = mBean.getRoom_pk_step();
        setState(mBean.getSuccess_room_id());
        //初始化对方房间声音的开关状态
        showOpenOtherSoundState(mOpenOtherRoomSound);
        initListener();
    }

    public void showUnLiveView(boolean isRed, boolean show) {
        // Covers calls made before the views are bound or after they are gone; isRed picks which
        // side's icon to toggle.
        if (ivRedLeave == null || ivBlueLeave == null) {
            return;
        }
        if (isRed) {
            ExtKt.visible(ivRedLeave, show);
        } else {
            ExtKt.visible(ivBlueLeave, show);
        }
    }


    /**
     * Same value as getPkStep.
     */
    public int getStep() {
        return mStep;

    }

    /**
     * The click action depends on the viewer. The host toggles the other room's sound through the
     * server; anyone else is sent into the other room unless its id is empty or equals the local
     * room. The lambda returns null because it implements a Kotlin function returning Unit.
     */
    private void initListener() {
        if (rlBlueHead != null) {
            //点击另一个房间
            ExtKt.onClick(rlBlueHead, 1000L, v -> {
                //房主点击时切换对方房间的声音
                if (HnUserControl.getInstance().isMe(mHostId)) {
                    changeOtherRoomSound(!mOpenOtherRoomSound);//是否开启
                } else {
                    if (!TextUtils.isEmpty(mOtherRoomId)) {
                        // mMyRoomId is dereferenced here, so it must be non-null whenever
                        // mOtherRoomId is set.
                        if (mMyRoomId.equals(mOtherRoomId)) {
                            return null;
                        }
                        HnRoomEnterActivity.luncher(getActivity(), mOtherRoomId, false, "", null);
                    }
                }
                return null;
            });
        }
    }


    /**
     * Only updates the local flag and the speaker icon; changeOtherRoomSound is what tells the
     * server. The null checks let this run before the views are bound.
     */
    public void showOpenOtherSoundState(boolean open) {
        this.mOpenOtherRoomSound = open;
        if (open) {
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
     * Stores the new host id and, with reset, redraws two phases. Ready is redrawn with "0" as the
     * winner id, which that phase ignores. Penalty is redrawn with the bean's winner id, which
     * also restarts the countdown from the pk_duration left by the last tick. Other phases are
     * left as they are.
     */
    public void setHostId(String hostId, boolean reset) {
        mHostId = hostId;
        //需要刷新界面的的状态
        if (reset && mStep == PK_STEP_Ready) {
            setState("0");
        } else if (reset && PK_STEP_Penalty == mStep) {
            setState(mBean.getSuccess_room_id());
        }
    }


    public HnRoomImPkEntity.DataBean getMessage() {
        return mBean;
    }

    /**
     * @param step 要切换到的pk阶段
     */
    public void skipStep(int step) {
        // Ready recurses into the PK case, which only sets mStep to PK; the outer call then sets
        // it back to Ready. Penalty opens the dialog in its non-show mode, built with the mStep
        // from before the change. In every case mStep ends equal to step, and nothing is redrawn
        // here.
        switch (step) {
            case PK_STEP_Ready:
                skipStep(PK_STEP_PK);
                break;
            case PK_STEP_PK:

                break;
            case PK_STEP_Penalty:
                initHintDialog(false);
                break;
        }
        if (mStep != step) {
            mStep = step;
        }
    }

    /**
     * EventBus delivers this on the main thread; any non-null penalty model opens the dialog in
     * its show mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void earlyTermination(HnRoomPkPenaltyModel entity) {
        if (entity == null) {
            return;
        }
        initHintDialog(true);
    }

    /**
     * show is passed to the dialog and back through its callbacks; only applyFinishStep uses it,
     * to decide whether a toast confirms the request. The dialog gets mStep when it is created,
     * but the callbacks read mStep at click time, so a phase change in between decides which
     * endpoint a click calls.
     */
    private void initHintDialog(boolean show) {

        if (earlyTerminationDialog != null) {
            // Dismisses only when the dialog window is showing; dismissAllowingStateLoss avoids an
            // exception if the fragment state was already saved.
            if (earlyTerminationDialog.getDialog() != null && earlyTerminationDialog.getDialog().isShowing()) {
                earlyTerminationDialog.dismissAllowingStateLoss();

            }
            earlyTerminationDialog = null;
        }
        earlyTerminationDialog = HnRoomPkEarlyTerminationDialog.newInstance(show, mStep);
        earlyTerminationDialog.setOnClickListener(new HnRoomPkEarlyTerminationDialog.OnClickListener() {
            @Override
            public void itemCancel(boolean show) {
                // Clicks made after the fragment has left its activity, or when there is no PK
                // data, do nothing.
                if (mBean == null || getActivity() == null) {
                    return;
                }

                //惩罚阶段拒绝跳过，其他阶段拒绝提前结束
                if (mStep != PK_STEP_Penalty) {
                    refuseFinishStep();
                } else {
                    refuseSkipStep(PK_STEP_Penalty);
                }
            }

            @Override
            public void itemSure(boolean show) {
                if (mBean == null || getActivity() == null) {
                    return;
                }
                //惩罚阶段申请跳过，其他阶段申请提前结束
                if (mStep != PK_STEP_Penalty) {
                    applyFinishStep(show);
                } else {
                    applySkipStep(PK_STEP_Penalty, false);
                }
            }
        });
        earlyTerminationDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Accepts a newer PK bean. The previous bean's opposing-room cover and name are first copied
     * onto it, so the blue side keeps them. If the phase is unchanged, only PK and Penalty are
     * redrawn, and Ready and Finish stay as shown. If the phase changed, the countdown is stopped
     * and the new phase is drawn: for example, going from 1 to 2 cancels the PK timer, and
     * setState shows the result badges with a penalty countdown of the new pk_duration seconds.
     */
    public synchronized void setMessage(HnRoomImPkEntity.DataBean entity) {
        if (mBean != null) {
            entity.setPk_room_cover(mBean.getPk_room_cover());
            entity.setPk_room_name(mBean.getPk_room_name());
        }
        this.mBean = entity;

        //如果更新信息后的状态和之前状态一样，则只需要刷新UI和更新时间
        if (mStep == entity.getRoom_pk_step()) {
            switch (mStep) {
                case PK_STEP_PK:
                    // In PK the timer restarts from the fresh pk_duration, because
                    // pkStartCountDown runs setState, which also reloads the progress animation.
                    cancelCountDownTimer();
                    mStep = mBean.getRoom_pk_step();
                    mBean.setPk_duration(entity.getPk_duration());
                    //只有pk阶段更新时间
                    if (mStep == PK_STEP_PK) {
                        pkStartCountDown();
                    } else {
                        setState(mBean.getSuccess_room_id());
                    }
                    setProgress(mBean.getMy_value(), mBean.getPk_value());
                    break;
                case PK_STEP_Penalty:
                    setState(mBean.getSuccess_room_id());
                    break;
            }
        } else {
            cancelCountDownTimer();
            mStep = mBean.getRoom_pk_step();
            mBean.setPk_duration(entity.getPk_duration());
            if (mStep == PK_STEP_PK) {
                pkStartCountDown();
            } else {
                setState(mBean.getSuccess_room_id());
            }
        }
    }

    /**
     * Starting the PK countdown is done by setState's PK branch, which sets the bar and starts a
     * timer for pk_duration seconds.
     */
    private void pkStartCountDown() {
        setState(mBean.getSuccess_room_id());
    }

    /**
     * A score update for one side keeps the other side's stored score, so the bar is recomputed
     * from both.
     */
    public void pkValueChange(String pkValue, boolean isMyRoom) {
        if (isMyRoom) {
            setProgress(pkValue, mBean.getPk_value());
        } else {
            setProgress(mBean.getMy_value(), pkValue);
        }
    }

    /**
     * Writes both scores as text and into mBean, then sets the LinearLayout weights of mViewRed
     * and mViewBlue so the bar splits by their ratio, with the larger side capped at 20 to 1.
     * Example: 300 and 100 give red 3, blue 1; 5000 and 100 give a ratio of 50, so red 20, blue 1.
     * When only one side is positive it gets 20 and the other gets 1, and a zero side facing a
     * negative one gets 20.
     */
    private synchronized void setProgress(String myValue, String pkValue) {
        if (getActivity() == null) {
            return;
        }
        this.mTvRedNum.setText("" + myValue);
        this.mTvBlueNum.setText("" + pkValue);
        if (mBean == null) {
            // Creates a bean so the scores can be stored even when none is set.
            mBean = new HnRoomImPkEntity.DataBean();
        }
        mBean.setMy_value(myValue);
        mBean.setPk_value(pkValue);
        float myValueFloat = 0f;
        float pkValueFloat = 0f;

        // A value that fails to parse stays 0. If myValue fails, pkValue is never parsed, so both
        // count as 0 and the bar splits evenly.
        try {
            myValueFloat = Float.parseFloat(myValue);
            pkValueFloat = Float.parseFloat(pkValue);
        } catch (Exception e) {
        }

        // Both zero gives an even split.
        if (pkValueFloat == 0f && myValueFloat == 0f) {
            LinearLayout.LayoutParams layoutRad = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
            layoutRad.weight = 1;
            LinearLayout.LayoutParams layoutBlue = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
            layoutBlue.weight = 1;
        } else if (pkValueFloat < 0f && myValueFloat < 0f) {
            if (myValueFloat < pkValueFloat) {
                float value = myValueFloat / pkValueFloat;
                if (value > 20) {
                    LinearLayout.LayoutParams layoutRad = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                    layoutRad.weight = 1;
                    LinearLayout.LayoutParams layoutBlue = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                    layoutBlue.weight = 20;
                } else {
                    float value2 = pkValueFloat / myValueFloat;
                    if (value2 > 20) {
                        LinearLayout.LayoutParams layoutRad = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                        layoutRad.weight = 20;
                        LinearLayout.LayoutParams layoutBlue = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                        layoutBlue.weight = 1;
                    } else {
                        LinearLayout.LayoutParams layoutRad = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                        layoutRad.weight = 1;
                        LinearLayout.LayoutParams layoutBlue = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                        layoutBlue.weight = value;
                    }

                }
            } else if (myValueFloat > pkValueFloat) {
                LinearLayout.LayoutParams layoutBlue = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue.weight = 1;
                float value = pkValueFloat / myValueFloat;
                if (value > 20) {
                    LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                    layoutBlue1.weight = 1;
                    LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                    layoutRad1.weight = 20;
                } else {
                    float value2 = myValueFloat / pkValueFloat;
                    if (value2 > 20) {
                        LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                        layoutBlue1.weight = 20;
                        LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                        layoutRad1.weight = 1;
                    } else {
                        LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                        layoutBlue1.weight = 1;
                        LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                        layoutRad1.weight = value;
                    }
                }
            } else {
                LinearLayout.LayoutParams layoutRad = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                layoutRad.weight = 1;
                LinearLayout.LayoutParams layoutBlue = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue.weight = 1;
            }
        } else if (pkValueFloat > 0f && myValueFloat > 0f) {
            float value = myValueFloat / pkValueFloat;
            if (value > 20) {
                LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue1.weight = 1;
                LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                layoutRad1.weight = 20;
            } else {
                float value2 = pkValueFloat / myValueFloat;
                if (value2 > 20) {
                    LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                    layoutBlue1.weight = 20;
                    LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                    layoutRad1.weight = 1;
                } else {
                    LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                    layoutBlue1.weight = 1;
                    LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                    layoutRad1.weight = value;
                }
            }
        } else if (pkValueFloat == 0f) {
            if (myValueFloat > 0f) {
                LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                layoutRad1.weight = 20;
                LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue1.weight = 1;
            } else {
                LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue1.weight = 20;
                LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                layoutRad1.weight = 1;
            }
        } else if (pkValueFloat < 0f) {
            if (myValueFloat >= 0f) {
                LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue1.weight = 1;
                LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                layoutRad1.weight = 20;
            }
        } else if (myValueFloat == 0f) {
            if (pkValueFloat > 0) {
                LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue1.weight = 20;
                LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                layoutRad1.weight = 1;
            } else {
                LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue1.weight = 1;
                LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                layoutRad1.weight = 20;
            }

        } else if (myValueFloat < 0f) {
            if (pkValueFloat >= 0f) {
                LinearLayout.LayoutParams layoutBlue1 = (LinearLayout.LayoutParams) mViewBlue.getLayoutParams();
                layoutBlue1.weight = 20;
                LinearLayout.LayoutParams layoutRad1 = (LinearLayout.LayoutParams) mViewRed.getLayoutParams();
                layoutRad1.weight = 1;
            }
        }
    }


    /**
     * Redraws the panel for mStep; pkResultId matters only in Penalty. Nothing happens once the
     * fragment has no activity. The PK and Penalty branches restart the countdown with pk_duration
     * seconds, replacing any timer that is running.
     */
    private synchronized void setState(String pkResultId) {
        if (getActivity() == null) {
            return;
        }
        switch (mStep) {
            case PK_STEP_Ready:
                mTvTime.setText("准备中");
                break;
            case PK_STEP_PK:
                HnLogUtils.e("", "liveRoomPk  setState：进行中: 5:00");
                // Placeholder text until the first tick writes the real remaining time.
                mTvTime.setText("进行中: 00:00");
                setProgress(mBean.getMy_value(), mBean.getPk_value());
                initCountDownTimer(mBean.getPk_duration());
                // The animation loads from the assets through a callback that checks
                // mSVGAProgress, because the view may be gone by then; the second callback does
                // nothing.
                SVGAUtilKt.loadSVGAFromAssets("svga_pk_progress.svga", new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity parse) {
                        if (mSVGAProgress != null) {
                            mSVGAProgress.setVideoItem(parse);
                            mSVGAProgress.startAnimation();
                        }
                        return null;
                    }
                }, () -> null);
                break;
            case PK_STEP_Penalty:
                // pkResultId 用来区分谁胜利或者平局（平局没有值），如果不等于当前房间的ID则是对方房间的id
                mTvTime.setText("惩罚: 120s");//惩罚倒计时
                mIvRedPkResult.setVisibility(View.VISIBLE);
                mIvBluePkResult.setVisibility(View.VISIBLE);

                setProgress(mBean.getMy_value(), mBean.getPk_value());
                // If the winner id equals the local room, red wins and the blue side gets the fail
                // background and colour. If it equals the other room, the reverse happens.
                // Anything else, including empty, shows the draw images.
                if (!TextUtils.isEmpty(pkResultId) && pkResultId.equals(mMyRoomId)) {
                    mIvRedPkResult.setImageResource(R.drawable.icon_live_room_pk_win_red);
                    mIvBluePkResult.setImageResource(R.drawable.icon_live_room_pk_fail_blue);
                    if (mActivity != null) {
                        mViewBlue.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_room_pk_fail_bg_blue));
                        if (viewRight != null) {
                            viewRight.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.pk_fail));
                        }
                    }
                } else if (!TextUtils.isEmpty(pkResultId) && pkResultId.equals(mOtherRoomId)) {
                    mIvRedPkResult.setImageResource(R.drawable.icon_live_room_pk_fail_red);
                    mIvBluePkResult.setImageResource(R.drawable.icon_live_room_pk_win_blue);
                    if (mActivity != null) {
                        mViewRed.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_room_pk_fail_bg_red));
                        if (viewLeft != null) {
                            viewLeft.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.pk_fail));
                        }
                    }
                } else {
                    mIvRedPkResult.setImageResource(R.drawable.icon_live_room_pk_red_smooth);
                    mIvBluePkResult.setImageResource(R.drawable.icon_live_room_pk_blue_smooth);
                }
                initCountDownTimer(mBean.getPk_duration());

                break;
            case PK_STEP_Finish:
                // Only stops the progress animation.
                mSVGAProgress.stopAnimation();
                mSVGAProgress.clearAnimation();
                break;
        }


    }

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
        // Unregisters from EventBus, pairing the register call in initView, and stops the
        // countdown.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelCountDownTimer();
    }

    public int getPkStep() {
        return mStep;
    }

    /**
     * Asks the server to move past step. With system true the request is marked automatic
     * (system_flg Y) and no confirmation toast is shown; MyHandler passes true and the dialog
     * passes false. Parameters are sent as a multipart form.
     */
    private synchronized void applySkipStep(final int step, boolean system) {
        HnHashMap map = new HnHashMap();
        if (system) {
            map.put("system_flg", "Y");
        }
        map.put("room_pk_id", mBean.getRoom_pk_id());
        map.put("room_id", mMyRoomId);
        map.put("step", step + "");
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/skipStep"))
                .params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel object, String msg) {
                if (getActivity() == null) {
                    return;
                }

                // Only a manual Penalty skip shows the "request sent" toast.
                if (step == PK_STEP_Penalty) {
                    //手动申请时提示已发送申请
                    if (!system) {
                        HnToastUtils.showCenterToast(R.string.have_send_apply);
                    }
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
            }
        });
    }


    /**
     * Refuses the other room's request to skip step; success and failure are both reported in a
     * toast.
     */
    public synchronized void refuseSkipStep(final int step) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/refuseSkipStep")).params("room_pk_id", mBean.getRoom_pk_id()).params("room_id", mMyRoomId).params("step", step).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel object, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(R.string.have_refuse);
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
            }
        });
    }


    /**
     * pkDuration is in seconds, so 90 becomes 90000 ms counted down in 1000 ms ticks.
     */
    private void initCountDownTimer(long pkDuration) {
        cancelCountDownTimer();
        mTimeCount = new TimeCount(pkDuration * 1000L);
        mTimeCount.start();
    }

    private void cancelCountDownTimer() {
        HnLogUtils.e("", "liveRoomPk  onTick：cancelCountDownTimer");
        if (mTimeCount != null) {
            HnLogUtils.e("", "liveRoomPk  onTick：mTimeCount != null");
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }


    /**
     * Static with a weak reference so a queued message does not keep the fragment alive; a message
     * for a fragment that has already been collected is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<HnLiveRoomPkNowFragment> mFragment;

        public MyHandler(HnLiveRoomPkNowFragment mFragment) {
            this.mFragment = new WeakReference<HnLiveRoomPkNowFragment>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HnLiveRoomPkNowFragment mFragment = this.mFragment.get();
            super.handleMessage(msg);
            if (mFragment != null) {
                // arg1 carries the phase whose countdown ended. The request is only sent if the
                // fragment is still in that phase, so a server update that moved mStep during the
                // 5 s delay cancels the automatic advance. removeMessages drops any duplicate
                // still queued under the same what.
                int step = msg.arg1;
                if (step == mFragment.getPkStep()) {
                    mFragment.applySkipStep(step, true);
                    mFragment.mHandler.removeMessages(msg.what);
                }
            }
        }
    }

    /**
     * Inner (non-static) so it can read mStep, mBean and mTvTime directly.
     */
    class TimeCount extends MyCountDownTimer {

        public TimeCount(long pkDuration) {
            super(pkDuration, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBean != null) {
                // Stores whole remaining seconds, e.g. 90500 ms left becomes 90, so a later redraw
                // restarts from here.
                mBean.setPk_duration((int) (millisUntilFinished / 1000L));
            }
            if (mTvTime != null) {
                switch (mStep) {
                    case PK_STEP_PK:
                        HnLogUtils.e("", "liveRoomPk  onTick：" + millisUntilFinished / 1000L);
                        mTvTime.setText("进行中: " + HnDateUtils.getMinute(millisUntilFinished / 1000L));//PK倒计时
                        break;
                    case PK_STEP_Penalty:
                        // Penalty shows raw seconds, e.g. "惩罚: 90s".
                        mTvTime.setText("惩罚: " + millisUntilFinished / 1000L + "s");//惩罚倒计时
                        break;
                }
            }
        }

        @Override
        public void onFinish() {
            // At zero, waits 5 s for the server's own phase update before requesting the next
            // phase itself through MyHandler; what and arg1 both hold the phase so the handler can
            // check it and clear it.
            switch (mStep) {
                case PK_STEP_PK:
                    if (mTvTime != null) {
                        HnLogUtils.e("", "liveRoomPk  onFinish：进行中: 00:00");
                        mTvTime.setText("进行中: 00:00");//PK倒计时
                    }


                    if (mHandler != null) {
                        Message message = Message.obtain();
                        message.arg1 = PK_STEP_PK;
                        message.what = PK_STEP_PK;
                        mHandler.sendMessageDelayed(message, 5000);
                    }
                    break;
                case PK_STEP_Penalty:
                    if (mTvTime != null) {
                        mTvTime.setText("惩罚: 0s");//惩罚倒计时
                    }

                    //自己需要到时间掉用
                    if (mHandler != null) {
                        Message message = Message.obtain();
                        message.arg1 = PK_STEP_Penalty;
                        message.what = PK_STEP_Penalty;
                        mHandler.sendMessageDelayed(message, 5000);
                    }
                    break;
            }
        }
    }

    public void showApplyDialog() {
        // Show mode: an early-finish request sent from the dialog is confirmed with a toast.
        initHintDialog(true);
    }

    public void otherShowApplyDialog() {
        // Non-show mode: an early-finish request is sent without a confirmation toast.
        initHintDialog(false);
    }

    public void applyFinishStep(final boolean show) {
        // Requests an early finish of the PK; show only controls the success toast, and failures
        // always show the server message.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/cutShort")).params("room_pk_id", mBean.getRoom_pk_id()).params("room_id", mMyRoomId).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel object, String msg) {
                if (getActivity() == null) {
                    return;
                }
                if (show) {
                    HnToastUtils.showCenterToast(R.string.have_send_apply_please_wait_agree);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
            }
        });
    }

    public void refuseFinishStep() {
        // Refuses the other room's early-finish request and reports the result in a toast.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/refuseCutShort")).params("room_pk_id", mBean.getRoom_pk_id()).params("room_id", mMyRoomId).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel object, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(R.string.have_refuse);
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
            }
        });
    }

    public void changeOtherRoomSound(final boolean open) {
        // The local flag and icon change only after the server accepts, so a failed request leaves
        // the previous sound state shown.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/changePkVoice")).params("room_pk_id", mBean.getRoom_pk_id()).params("room_id", mMyRoomId).params("open_flg", open ? "Y" : "N").isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel object, String msg) {
                if (getActivity() == null) {
                    return;
                }
                mOpenOtherRoomSound = open;
                showOpenOtherSoundState(mOpenOtherRoomSound);
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
            }
        });
    }
}
