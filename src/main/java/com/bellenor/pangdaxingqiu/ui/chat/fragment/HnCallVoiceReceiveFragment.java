/*
 * Shows the incoming voice call screen, where the callee can answer or refuse. Both choices go
 * through HnCallBiz, whose results come back to requestSuccess and are passed on to the
 * HnCallVoiceController. Answering first needs the RECORD_AUDIO permission; once it is granted,
 * the host activity opens the mic before the answer request is sent. A 10 s heartbeat runs from
 * initData until the view or the fragment is destroyed. Unlike the dial screen, there is no
 * timeout.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.bean.HnCallVoiceBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCallBiz;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnCallVoiceActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @description 语音来电接听页面
 */
public class HnCallVoiceReceiveFragment extends BaseFragment implements BaseRequestStateListener {
    private HnCallVoiceBean mRoomBean;
    private HnCallBiz mCallBiz;
    protected HnCallVoiceController mCallController;
    protected long mClickTime = 0;
    /**
     * Remembers a grant for the life of this instance, so a later tap on Answer skips the
     * permission request.
     */
    private boolean mHavePermission = false;
    private Disposable mObservable;//聊天心跳

    public static HnCallVoiceReceiveFragment getInstance(HnCallVoiceBean bean) {
        HnCallVoiceReceiveFragment listenFragment = new HnCallVoiceReceiveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        listenFragment.setArguments(bundle);
        return listenFragment;
    }

    /**
     * 1秒点击
     *
     * @return
     */
    protected boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * 设置主播/观众连线操作监听
     *
     * @param userController
     */
    public void setCallUserController(HnCallVoiceController userController) {
        this.mCallController = userController;
    }

    /**
     * 移除主播/观众连线操作监听
     */
    public void removeCallUserController() {
        this.mCallController = null;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoomBean = getArguments().getParcelable("bean");
        mCallBiz = new HnCallBiz(mActivity);
        mCallBiz.setListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_call_voice_receive;
    }

    @Override
    protected void initData() {
        // Only the heartbeat starts here; this screen has no no-answer timer.
        startHeartBeat();
    }

    @OnClick({R.id.mTvRefuse, R.id.mTvAnswer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvRefuse:
                if (!showCanClickTouch()) {
                    return;
                }
                mCallBiz.callVideoRefuseAnswer(mRoomBean.getCall_id());
                break;
            case R.id.mTvAnswer:
                if (!showCanClickTouch()) {
                    return;
                }
                // Shortcut taken only after an earlier grant seen in the permission callback
                // below.
                if (mHavePermission) {
                    mCallBiz.callVideoAnswer(mRoomBean.getCall_id());
                    return;
                }
                // The request result arrives asynchronously in accept; the tap handler returns
                // before then.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    if (mActivity == null) return;
                                    ((HnCallVoiceActivity) mActivity).openMic();
                                    mHavePermission = true;
                                    HnCallVoiceReceiveFragment.this.mCallBiz.callVideoAnswer(HnCallVoiceReceiveFragment.this.mRoomBean.getCall_id());
                                } else {
                                    if (mActivity == null || mActivity.isFinishing()) return;
                                    // Denial builds its message by inserting the readable
                                    // permission names, joined by newlines, into a format string.
                                    HnCheckPermissionUtil.getInstance().showToSettingDialog(mActivity, String.format(HnUiUtils.getString(R.string.message_permission_always_failed),
                                            TextUtils.join("\n", Permission.transformText(mActivity, Manifest.permission.RECORD_AUDIO))));
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String apiName, String flag, Object data) {
        // Drops replies that arrive after the activity is finishing or destroyed, so no toast or
        // controller call lands on a dead screen.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (mCallBiz == null) return;
        if ("CallVideoAnswer".equals(apiName)) {
            //拨通
            if (mCallController != null) {
                // Passes an empty string and true on a successful answer.
                mCallController.onCallReceiveUserAnswer("", true);
            }
        } else if ("CallVideoRefuse".equals(apiName)) {
            //拒绝
            HnToastUtils.showCenterToast(R.string.you_have_refuse_call_voice);
            if (mCallController != null) {
                mCallController.onCallReceiveUserRefuse();
            }
        }
    }

    @Override
    public void requestFail(String apiName, int code, String errorMsg) {
        if (mActivity == null || mCallBiz == null) return;
        HnToastUtils.showCenterToast(errorMsg);
    }

    /**
     * 开启聊天心跳
     */
    public void startHeartBeat() {
        //开启聊天心跳
        if (mRoomBean == null || TextUtils.isEmpty(mRoomBean.getCall_id())) {
            return;
        }
        closeHeartBeatObservable();
        mObservable = Observable.interval(0, 10, TimeUnit.SECONDS)
                //1.指定被观察者 生产事件的线程
                .subscribeOn(Schedulers.io())
                //2.指定观察者 接收 & 响应 事件的线程
                .observeOn(AndroidSchedulers.mainThread())
                //3.观察者订阅被观察者
                .subscribe(aLong -> {
                    //处理任务
                    if (mActivity == null) return;
                    HnCallBiz.callVoiceWaitAnswerHeart(mRoomBean.getCall_id());
                });
    }

    /**
     * 关闭聊天心跳
     */
    public void closeHeartBeatObservable() {
        if (mObservable != null) {
            mObservable.dispose();
            mObservable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView and onDestroy both stop the heartbeat; the second call finds mObservable
        // null and does nothing.
        closeHeartBeatObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeHeartBeatObservable();
    }
}
