package com.seldarel.model;

import com.seldarel.bean.HnCallVoiceBean;

public class HnCallUserModel extends BaseResponseModel {

    private HnCallVoiceBean d;

    public HnCallVoiceBean getD() {
        return d;
    }
}
