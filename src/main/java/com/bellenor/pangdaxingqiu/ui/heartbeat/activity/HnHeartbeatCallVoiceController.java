/*
 * Defines the calls the voice-call fragments make on their host activity: audio toggles, switching
 * fragments by call status, tearing down the engine and re-creating it for a new order, and a busy
 * overlay. It also covers the shared flags for room connection, call success and technician
 * replacement. The host keeps this state, and the fragments only read and set it through these
 * methods.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.activity;

import android.content.DialogInterface;

import com.seldarel.model.HnHeartbeatConfigModel;
import com.seldarel.model.HnSkillOrderCenterModel;

/**
 * The shown HnHeartbeatCallVoiceActivity implements this. Its setters only store booleans, and
 * showCallingDroppedFragment reuses the in-call screen with the dropped status.
 */
public interface HnHeartbeatCallVoiceController {
    /**
     * 静音状态切换
     */
    void openMuteState(boolean isOpen);

    /**
     * 听筒状态切换
     */
    void openHandset(boolean isOpen);
    /**
     * 结束通话
     */
    void done();

    /**
     * 陪玩订单model
     */
    public HnSkillOrderCenterModel.DBean.ListBean getPlayWithModel();

    /**
     * 设置是否更换陪玩
     */
    void setReplaceTechnician(boolean simulation);

    /**
     * 是否更换陪玩
     */
    boolean isReplaceTechnician();

    /**
     * 登出房间(如果有的话)
     * 并且需要销毁引擎
     */
    void logoutRoomAndDestroyZGEngine();

    /**
     * 获取配置信息
     */
    HnHeartbeatConfigModel.Config getConfig();

    /**
     * 显示请求中状态fragment
     */
    void showCallFragment();

    /**
     * 显示通话中的状态fragment
     */
    void showCallingFragment(boolean isBoss);

    /**
     * 显示通话异常的状态fragment
     */
    void showCallingDroppedFragment(boolean isBoss);

    /**
     * 销毁引擎并重新创建
     */
    void destroyEngineAndCreate(String orderId);

    /**
     * 显示处理中浮层
     */
    void showDoing(String text, DialogInterface.OnCancelListener cancelListener);

    /**
     * 是否连上房间
     */
    boolean isConnectionSuccess();

    /**
     * 设置是否连上房间
     */
    void setConnectionSuccess(boolean isConnectionSuccess);

    /**
     * 是否呼通
     */
    boolean isCallingSuccess();

    /**
     * 设置是否呼通
     */
    void setCallingSuccess(boolean isCallingSuccess);
}
