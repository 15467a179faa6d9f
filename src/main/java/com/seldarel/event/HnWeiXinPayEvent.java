package com.seldarel.event;

/**
 * 微信支付结果：result 为 true 表示支付成功。
 */
public class HnWeiXinPayEvent {

    public boolean result;

    public HnWeiXinPayEvent(boolean result) {
        this.result = result;
    }
}
