package com.seldarel.model;

/**
 * 接口 /user/heartbeatorder/voiceCallHeartbeat 的返回
 */
public class HnVoiceCallHeartbeatModel extends BaseResponseModel {
}
