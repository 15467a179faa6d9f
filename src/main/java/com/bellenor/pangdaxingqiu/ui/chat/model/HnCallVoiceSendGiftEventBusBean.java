/*
 * Holds one HnGiftSendSucceccBean reference, given through the constructor or setter and returned
 * unchanged by the getter; after the no-argument constructor it stays null until
 * setHnGiftSendSucceccBean is called.
 */
package com.bellenor.pangdaxingqiu.ui.chat.model;

import com.seldarel.bean.HnGiftSendSucceccBean;

public class HnCallVoiceSendGiftEventBusBean {

    private HnGiftSendSucceccBean hnGiftSendSucceccBean;

    public HnCallVoiceSendGiftEventBusBean() {

    }

    public HnCallVoiceSendGiftEventBusBean(HnGiftSendSucceccBean hnGiftSendSucceccBean) {
        this.hnGiftSendSucceccBean = hnGiftSendSucceccBean;
    }

    public HnGiftSendSucceccBean getHnGiftSendSucceccBean() {
        return hnGiftSendSucceccBean;
    }

    public void setHnGiftSendSucceccBean(HnGiftSendSucceccBean hnGiftSendSucceccBean) {
        this.hnGiftSendSucceccBean = hnGiftSendSucceccBean;
    }
}
