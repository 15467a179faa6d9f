package com.seldarel.model;

public class HnVoiceCallHeartbeatModel extends BaseResponseModel {
}
