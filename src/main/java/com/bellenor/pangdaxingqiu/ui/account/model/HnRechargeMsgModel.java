/*
 * Gson response model for a recharge request: BaseResponseModel carries the common response fields
 * and d carries the payload. DBean gathers fields for several payment routes in one flat object,
 * so a response fills only the keys it sends and the rest stay null, or 0 for timestamp. Shande is
 * a separate nested type that DBean holds for one of those routes. Fields map to JSON keys by
 * their names, except packageX, which is bound to "package" because that word is reserved in Java.
 */
package com.bellenor.pangdaxingqiu.ui.account.model;

import com.google.gson.annotations.SerializedName;
import com.seldarel.model.BaseResponseModel;

public class HnRechargeMsgModel extends BaseResponseModel {

    /**
     * Filled from the JSON key "d"; null when the response has no such key.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Static so Gson can create it without an outer HnRechargeMsgModel instance.
     */
    public static class DBean {

        private String rule_url;//冲值规则协议地址
        private String ghid;//小程序地址
        private String partnerid;//商户号
        private String user_recharge_order_id;//充值订单id
        private String prepayid;//微信支付ID
        /**
         * Held as int, so Gson rejects a value outside the 32-bit range and the whole parse fails.
         */
        private int timestamp;
        private String sign;
        private String appid;
        private String recharge_agreement_url;//充值协议
        /**
         * package is a Java keyword and cannot be a field name, so this annotation binds the JSON
         * key to packageX for both reading and writing.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as the opaque string the server sends; nothing here reads or decrypts it.
         */
        private String data;//拉取支付结果的加密串
        private String code_url;
        private String payUrl;//ips响应地址

        /**
         * Parsed as a nested object; null when the response has no shande key.
         */
        private Shande shande;//山德返回结构

        /**
         * A String rather than a boolean, so callers compare the raw value the server sends.
         */
        private String today_agreement;//今日签署状态

        public String getGhid() {
            return ghid;
        }

        public void setGhid(String ghid) {
            this.ghid = ghid;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public Shande getShande() {
            return shande;
        }

        public void setShande(Shande shande) {
            this.shande = shande;
        }

        public void setUser_recharge_order_id(String user_recharge_order_id) {
            this.user_recharge_order_id = user_recharge_order_id;
        }

        public String getUser_recharge_order_id() {
            return user_recharge_order_id;
        }

        public String getToday_agreement() {
            return today_agreement;
        }

        public void setToday_agreement(String today_agreement) {
            this.today_agreement = today_agreement;
        }

        public String getRecharge_agreement_url() {
            return recharge_agreement_url;
        }

        public void setRecharge_agreement_url(String recharge_agreement_url) {
            this.recharge_agreement_url = recharge_agreement_url;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getCode_url() {
            return code_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }

        public String getRule_url() {
            return rule_url;
        }

        public void setRule_url(String rule_url) {
            this.rule_url = rule_url;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        /**
         * Returns the value of the JSON key "package".
         */
        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Only stored and returned; nothing in this class computes or checks the signature.
         */
        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    /**
     * Nested in the outer model rather than in DBean, but used only through DBean.shande.
     */
    public static class Shande {
        private String cashierUrl;//支付链接
        private String mid;//comMid
        private String errorDesc;//错误描述
        /**
         * Kept as the raw string from the server; this class attaches no meaning to its values.
         */
        private String resultStatus;//支付状态

        public String getCashierUrl() {
            return cashierUrl;
        }

        public void setCashierUrl(String cashierUrl) {
            this.cashierUrl = cashierUrl;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }
    }
}
