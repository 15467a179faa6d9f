/*
 * Shared base for the voice-call screens. It fills a common layout, lets a subclass place its own
 * waiting view and in-call view into two containers, and passes mute, handset and hangup actions
 * to an HnHeartbeatCallVoiceController. The host must set that controller before onCreateView,
 * because that is where the countdown settings and the order are read from it. Orders of type
 * "senior" count as super orders, and the other user's avatar and name are shown only when the
 * order is already in the calling stage. Requests go through an HnHeartBeatCallBiz whose results
 * come back to requesting, requestSuccess and requestFail. A successful hangup or cancelOrder
 * finishes the activity, and startHeartBeat sends a heartbeat for the order every five seconds.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.RuntimeRationale;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.bean.HnUserBubbleBean;
import com.seldarel.model.HnHeartbeatConfigModel;
import com.seldarel.model.HnSkillOrderCenterModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment;
import com.bellenor.pangdaxingqiu.biz.HnHeartBeatCallBiz;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoice;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceController;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 语音通话的子界面 界面基类
 */
public abstract class HnCallVoiceFragment extends BaseFragment implements HnHeartbeatCallVoice, BaseRequestStateListener {
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_right_button)
    TextView mTvRightButton;
    @BindView(R.id.cl_control_container)
    ConstraintLayout mClControlContainer;
    @BindView(R.id.iv_mute)
    ImageView mIvMute;
    @BindView(R.id.iv_dropped)
    ImageView mIvDropped;
    @BindView(R.id.iv_handset)
    ImageView mIvHandset;
    @BindView(R.id.cl_call_container)
    ConstraintLayout mClCallContainer;
    @BindView(R.id.cl_user_info_container)
    ConstraintLayout mClUserInfoContainer;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.iv_user_head_stroke)
    ImageView mIvUserHeadStroke;
    @BindView(R.id.fiv_user_head)
    FrescoImageView mFivUserHead;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.cl_call_status_container)
    ConstraintLayout mClCallStatusContainer;
    /**
     * Last config passed to updateConfig; a null config leaves the countdown fields below at their
     * current values.
     */
    protected HnHeartbeatConfigModel.Config mConfig;


    protected HnHeartbeatCallVoiceController mCallVoiceController;
    protected HnHeartBeatCallBiz mCallBiz;
    protected HnSkillOrderCenterModel.DBean.ListBean mPlayWithModel;//玩它列表
    protected String mOrderId;//发单id
    protected String mOrderPrice;//发单价格
    protected boolean isSuperOrder;//true为大神单类型

    /**
     * These defaults hold until updateConfig receives a non-null config, which overwrites all six.
     */
    protected int mCallWaitingTime = 80;//超级单 开始通话前等待时间(秒)

    protected int mContinueCallWaitingTime = 60;//超级单 重新发起语音呼叫前等待时间(秒)

    protected int mReplaceAutoEndWaitingTime = 10;//普通单 替换自动结束前等待时间(秒)

    protected int mAutoEndWaitingTime = 10;//超级单 替换自动结束前等待时间(秒)

    protected int mCallingTime = 480;//通话时间(秒)

    protected int mRenewalTime = 120;//续费时间

    /**
     * Starting state pushed to the icons and controller at the end of onCreateView: muted, and not
     * in handset mode.
     */
    protected boolean isMute = true;//是否静音
    protected boolean isHandset = false;//是否处于听筒

    /**
     * Kept so closeHangupDialog can dismiss the latest prompt; each hangUp call replaces it with a
     * new dialog.
     */
    protected HnHeartbeatAlertDialog mHangupDialog = null;

    /**
     * Subscription of the running heartbeat timer, or null when none runs; startHeartBeat disposes
     * any earlier one first, so at most one timer is active.
     */
    private Disposable mHeartBeatObservable;//心跳

    /**
     * Must run before onCreateView, which reads config and order from the controller; with no
     * controller the defaults stay and the mute and handset methods change only icons.
     */
    @Override
    public void setCallVoiceController(HnHeartbeatCallVoiceController controller) {
        this.mCallVoiceController = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mCallBiz = new HnHeartBeatCallBiz(getActivity());
        // Makes this fragment receive the biz results through requesting, requestSuccess and
        // requestFail.
        mCallBiz.setListener(this);
        if (mCallVoiceController != null) {
            updateConfig(mCallVoiceController.getConfig());
            mPlayWithModel = mCallVoiceController.getPlayWithModel();
            if (mPlayWithModel != null) {
                // A super order sets the title image here and the blue rather than pink buttons in
                // skin().
                isSuperOrder = "senior".equals(mPlayWithModel.getOrder_type());
                mOrderId = mPlayWithModel.getRelease_order_id();
                mOrderPrice = mPlayWithModel.getOrder_coin();
                mIvTitle.setImageResource(isSuperOrder ? R.drawable.icon_heartbeat_super_call_voice_text : R.drawable.icon_heartbeat_normal_call_voice_text);
                // User info is filled only when the order is already in the calling stage.
                if (mPlayWithModel.getCallVoiceStatus() == HnHeartbeatCallVoiceActivity.CALLING_STATUS) {//通话阶段
                    updateUserUi();
                }
            }
        }
        // Runs even without a controller, so the icons always match the isHandset and isMute
        // fields after creation.
        updateHandset(isHandset);
        updateMuteState(isMute);
        return rootView;
    }

    @Override
    public void updateConfig(HnHeartbeatConfigModel.Config config) {
        mConfig = config;
        if (mConfig != null) {
            mCallWaitingTime = mConfig.getMatch_countdown1();
            mContinueCallWaitingTime = mConfig.getMatch_countdown2();
            mAutoEndWaitingTime = mConfig.getAuto_end_countdown1();
            mReplaceAutoEndWaitingTime = mConfig.getAuto_end_countdown2();
            mCallingTime = mConfig.getCall_countdown();
            mRenewalTime = mConfig.getEnd_remind_countdown();
        }
    }

    /**
     * 去私聊界面
     */
    protected void goToChatPage() {
        // Opens a private chat with the other user of the order, then finishes the host activity.
        // mPlayWithModel must be non-null here, since it is read before any check.
        HnChatActivity.luncher(mActivity, new HnChatFriendMsgBean(mPlayWithModel.getUser_id(), mPlayWithModel.getUser_avatar(),
                mPlayWithModel.getUser_nickname(), "", new HnUserBubbleBean()), false);

        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * 更新当前正在通话人的头像和昵称
     */
    private void updateUserUi() {
        if (mPlayWithModel == null) {
            return;
        }
        FrescoExtKt.setControllerDefStatic(mFivUserHead, mPlayWithModel.getUser_avatar(), 120);
        // "male" gets the boss stroke and text colour; any other value, null included, gets the
        // normal style.
        if ("male".equals(mPlayWithModel.getUser_gender())) {//男性
            //boss
            mIvUserHeadStroke.setImageResource(R.drawable.icon_heartbeat_boss_head_stroke);
            mTvUserName.setTextColor(ContextCompat.getColor(mActivity, R.color.heartbeat_boss_text_color));
        } else {
            //普通玩家
            mIvUserHeadStroke.setImageResource(R.drawable.icon_heartbeat_normal_head_stroke);
            mTvUserName.setTextColor(ContextCompat.getColor(mActivity, R.color.heartbeat_normal_text_color));
        }

        // The tip text depends on which subclass is running, not on the other user's gender.
        if (this instanceof HnCallVoiceBossFragment) {
            //boss
            mTvTips.setText(HnUiUtils.getString(R.string.call_tips_boss));
        } else {
            //普通玩家
            mTvTips.setText(HnUiUtils.getString(R.string.call_tips_normal));
        }
        mTvUserName.setText(mPlayWithModel.getUser_nickname());
    }

    @OnClick({R.id.iv_dropped, R.id.iv_handset, R.id.iv_mute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mute://静音
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .rationale(new RuntimeRationale())
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // The permission result arrives later, when the screen may already
                                // be closing, so the views are then left alone.
                                if (mActivity == null || mActivity.isFinishing()) {
                                    return;
                                }
                                isMute = !isMute;
                                updateMuteState(isMute);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (mActivity == null || mActivity.isFinishing()) {
                                    return;
                                }
                                /*
                                 * 如果用户禁止了其中一个权限，则会回调这里。
                                 * 参数就是被禁止的权限列表。
                                 */
                                HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), String.format(HnUiUtils.getString(R.string.message_permission_always_failed),
                                        TextUtils.join("\n", Permission.transformText(getActivity(), data))));
                            }
                        })
                        .start();
                break;
            case R.id.iv_dropped://挂断
                hangUp();
                break;
            case R.id.iv_handset://听筒
                isHandset = !isHandset;
                updateHandset(isHandset);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化过程中 开始调此方法
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resid = getCallContentViewId();
        if (resid != 0) {
            View contentView = inflater.inflate(resid, container, false);
            mClUserInfoContainer.setVisibility(View.GONE);
            mClCallStatusContainer.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
            updateCallLayout(contentView);//更新呼叫页面内容
            initCallViews(contentView);
        }

        resid = getCallStatusContentViewId();
        if (resid != 0) {
            View contentView = inflater.inflate(resid, container, false);
            updateCallStatusLayout(contentView);
            initCallViews(contentView);
        }
    }

    private void updateCallLayout(View child) {
        // Clearing first keeps exactly one child in the container if the layout is set again.
        mClCallContainer.removeAllViews();
        mClCallContainer.addView(child);
    }

    private void updateCallStatusLayout(View child) {
        mClCallStatusContainer.removeAllViews();
        mClCallStatusContainer.addView(child);
    }

    /**
     * 挂断
     */
    protected void hangUp() {
        // The text depends on the subclass. The hangUpVoice request for mOrderId is sent from
        // onCancel, and onConfirm does nothing. On success, requestSuccess receives it as
        // "heartbeatHangup".
        mHangupDialog = HnHeartbeatAlertDialog.getInstance(
                HnUiUtils.getString(this instanceof HnCallVoiceBossFragment ? R.string.boss_hang_up_voice_hint : R.string.normal_hang_up_voice_hint),
                HnUiUtils.getString(R.string.normal_determine_hint),
                HnUiUtils.getString(R.string.normal_cancel_hint)
        )
                .setOnConfirmListener(new HnHeartbeatAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        mCallBiz.hangUpVoice(mOrderId);
                    }
                });
        mHangupDialog.show(getChildFragmentManager());
    }

    /**
     * 关闭对话框
     */
    protected void closeDialogFragment(BaseDialogFragment dialog) {
        // Only a dialog that is actually showing is dismissed; the state-loss variant lets this
        // run even after the fragment state has been saved.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 关闭挂断对话窗
     */
    protected void closeHangupDialog() {
        closeDialogFragment(mHangupDialog);
    }

    /**
     * 关闭等待对话窗
     */
    protected void closeCallingDialog() {
        // The base version closes only the hangup dialog.
        closeHangupDialog();
    }

    /**
     * 通话结束
     */
    protected void callEnd() {

    }

    /**
     * Reached from requestSuccess after "heartbeatHangup"; by default it only finishes the
     * activity.
     */
    protected void onHangUpSuccess() {
        closeActivity();
    }

    /**
     * 关闭界面
     */
    protected void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 显示底部控制容器
     */
    public void showCallVoiceControlContainer(boolean isShow) {
        mClControlContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Hiding pushes mute and handset off to the controller without changing the isMute or
        // isHandset fields.
        if (!isShow && mCallVoiceController != null) {//隐藏
            updateMuteState(false);
            updateHandset(false);
        }
    }

    /**
     * 更新静音状态
     */
    public void updateMuteState(boolean mute) {
        // Shows the value it is given and forwards it; keeping isMute in step is the caller's job.
        mIvMute.setImageResource(mute ? R.drawable.icon_heartbeat_mute_close : R.drawable.icon_heartbeat_mute_open);

        if (mCallVoiceController != null) {
            mCallVoiceController.openMuteState(mute);
        }
    }

    /**
     * Leaving the room and releasing the engine are left to the controller; this does nothing
     * without one.
     */
    public void logoutRoomAndDestroyZGEngine() {
        if (mCallVoiceController != null) {
            mCallVoiceController.logoutRoomAndDestroyZGEngine();
        }
    }

    /**
     * 更新听筒状态
     */
    public void updateHandset(boolean handset) {
        mIvHandset.setImageResource(handset ? R.drawable.icon_heartbeat_handset_open : R.drawable.icon_heartbeat_handset_close);

        if (mCallVoiceController != null) {
            mCallVoiceController.openHandset(handset);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_call_voice;
    }

    /**
     * @return 呼叫等待View的资源id
     */
    protected int getCallContentViewId() {
        // The default 0 means no waiting layout, so initView leaves the user info, status
        // container and tips visible.
        return 0;
    }

    /**
     * @return 通话View的资源id
     */
    protected abstract int getCallStatusContentViewId();

    /**
     * 初始化通话View
     */
    protected abstract void initCallViews(View rootView);

    /**
     * 计算分钟数
     */
    protected int calculateMinute(long time) {
        // Whole minutes by integer division, which truncates: 125 s gives 2, 59 s gives 0.
        long minute = 0;
        try {
            minute = time / 60;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) minute;
    }

    @Override
    public void requesting() {
        // Shows the controller's progress indicator; requestSuccess and requestFail hide it again
        // with done().
        if (mCallVoiceController != null) {
            mCallVoiceController.showDoing("", null);
        }
    }

    @Override
    public void requestSuccess(String serviceName, String msg, Object model) {
        // When the screen is gone only the log entry is written, and the progress indicator is not
        // touched.
        if (getActivity() == null || getActivity().isFinishing() || mCallBiz == null) {
            HnWriteLogSDCard.writeLog("heartbeat：" + getClass().getName(), serviceName, null);
            return;
        }

        HnWriteLogSDCard.writeLog("heartbeat：" + getClass().getName(), serviceName, null);
        if (mCallVoiceController != null) {
            mCallVoiceController.done();
        }
        // Only these two service names close the screen; any other success just hides the
        // progress.
        if ("heartbeatHangup".equals(serviceName)) {//挂断语音
            onHangUpSuccess();
        } else if ("cancelOrder".equals(serviceName)) {//取消发单
            closeActivity();
        }

    }

    @Override
    public void requestFail(String serviceName, int code, String msg) {
        if (getActivity() == null || getActivity().isFinishing() || mCallBiz == null) {
            return;
        }
        if (mCallVoiceController != null) {
            mCallVoiceController.done();
        }
        // The server message is shown as it is, and nothing is retried.
        HnToastUtils.showToastShort(msg);
    }

    /**
     * 开启心跳
     */
    protected void startHeartBeat() {
        // Does nothing without an order or with an empty release order id. interval(0, 5, SECONDS)
        // fires at once and then every 5 s (0, 5, 10 s…), and each tick runs on the main thread.
        if (mPlayWithModel == null) {
            return;
        }
        String id = mPlayWithModel.getRelease_order_id();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Stopping first means repeated starts never leave two timers sending.
        stopHeartBeatObservable();
        mHeartBeatObservable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The id is read again on each tick, so a replaced mPlayWithModel is picked
                    // up.
                    mCallBiz.voiceCallHeartbeat(mPlayWithModel.getRelease_order_id());
                });
    }

    /**
     * 停止心跳
     */
    protected void stopHeartBeatObservable() {
        // Does nothing when no timer runs; the interval keeps ticking until it is disposed here.
        if (mHeartBeatObservable != null) {
            mHeartBeatObservable.dispose();
            mHeartBeatObservable = null;
        }
    }

    protected void skin(View... views) {
        // A null or empty array does nothing. A FrescoImageView gets the long button as its image,
        // and any other view gets the small button as background, blue for super orders and pink
        // otherwise.
        if (views == null || views.length <= 0) {
            return;
        }
        for (View view : views) {
            if (view instanceof FrescoImageView) {
                ((FrescoImageView) view).setActualImageResource(isSuperOrder ? R.drawable.icon_heartbeat_long_button_blue : R.drawable.icon_heartbeat_long_button_pink);
            } else {
                view.setBackground(ContextCompat.getDrawable(mActivity, isSuperOrder ? R.drawable.icon_heartbeat_small_button_blue : R.drawable.icon_heartbeat_small_button_pink));
            }

        }
    }
}
