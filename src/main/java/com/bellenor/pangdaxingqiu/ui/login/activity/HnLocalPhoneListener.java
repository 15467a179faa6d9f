package com.bellenor.pangdaxingqiu.ui.login.activity;

/**
 * 本机号码一键登录（HnLocalPhoneUtil）的结果回调
 */
public interface HnLocalPhoneListener {

    /**
     * 预取本机号码成功
     *
     * @param mobileNumber 脱敏的本机号码
     * @param isPrefetch   是否只是预取（不拉起授权页）
     */
    void prefetchMobileNumberSuccess(String mobileNumber, boolean isPrefetch);

    /** 预取本机号码失败 */
    void prefetchMobileNumberFail(String msg, boolean isPrefetch);

    /** 授权页拿到运营商令牌 */
    void doOnePassSuccess(String token, String accessCode);

    /** 拿运营商令牌失败 */
    void doOnePassFail(String msg);

    /** 用户在授权页取消 */
    void doOnePassCancel(String msg);
}
