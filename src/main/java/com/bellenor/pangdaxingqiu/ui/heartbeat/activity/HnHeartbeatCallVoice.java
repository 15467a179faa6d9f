/*
 * Callback interface for heartbeat order and voice call events; every method has an empty default
 * body, so implementers override only the events they need, such as connection success, dropped
 * calls or renewal.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.activity;

import com.seldarel.bean.HnAcceptVoiceCallBean;
import com.seldarel.model.HnHeartbeatConfigModel;
import com.seldarel.model.HnSkillOrderCenterModel;

/**
 * 心动接单事件通知
 * */
public interface HnHeartbeatCallVoice {
    default void setCallVoiceController(HnHeartbeatCallVoiceController controller){}

    default void updateConfig(HnHeartbeatConfigModel.Config data) {}

    default void onCallReplace() {}

    default void onCallDropped() {}

    default void onConnectionSuccess(HnAcceptVoiceCallBean data) {}

    default void onAgainConnectionSuccess(HnSkillOrderCenterModel.DBean.ListBean model) {}

    default void onRenewalSuccess() {}
}
