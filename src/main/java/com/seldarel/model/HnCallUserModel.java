/*
 * Wraps an HnCallVoiceBean under d, reached through getD, which returns null until d is set.
 */
package com.seldarel.model;

import com.seldarel.bean.HnCallVoiceBean;

/**
 * 接口 /user/call/index、/user/call/monitorCallNormal 的返回，数据在 d 中。
 */
public class HnCallUserModel extends BaseResponseModel {

    private HnCallVoiceBean d;

    public HnCallVoiceBean getD() {
        return d;
    }
}
