/*
 * Response to a unified-pay order request, read through the Gson-annotated fields. DBean
 * identifies the order and carries render_type, which tells the reader which PayParams fields
 * apply. PayParams is one flat bag for every render type: page fields, order strings, mini program
 * fields and native-app fields. Only the fields for the chosen type are filled, and the rest stay
 * null or 0. Neither class has setters, so every value comes from deserialization.
 */
package com.bellenor.pangdaxingqiu.ui.account.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.seldarel.model.BaseResponseModel;

/**
 * 通用支付下单（/user/recharge/unifiedpay）：render_type 为 h5/form/miniprogram/native/qrcode，
 * pay_params 按渲染类型填写部分字段。
 */
public class HnUnifiedPayModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String order_id;
        private String pay_method;
        private String render_type;
        private String transaction_id;
        /**
         * Null when the response omits it, so check it before reading any parameter.
         */
        private PayParams pay_params;

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getRender_type() {
            return render_type;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public PayParams getPay_params() {
            return pay_params;
        }
    }

    public static class PayParams {
        private String url;
        private String scheme;
        private String html;
        private String order_info;
        private String order_string;
        private String fuyou;
        //小程序
        private String appid;
        private String miniAppId;
        private String path;
        private String ghid;
        private String username;
        /**
         * An int, so a missing key or a JSON null both leave 0. A real 0 cannot be told apart from
         * an absent value.
         */
        private int miniprogram_type;
        /** 小程序附加数据：字符串或对象 */
        private JsonElement extraData;
        //微信原生
        private String partnerid;
        private String prepayid;
        /**
         * Mapped from the JSON key "package" because package is a Java keyword and cannot be a
         * field name.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as the exact string received, with no numeric parsing.
         */
        private String timestamp;
        private String sign;

        public String getUrl() {
            return url;
        }

        public String getScheme() {
            return scheme;
        }

        public String getHtml() {
            return html;
        }

        public String getOrder_info() {
            return order_info;
        }

        public String getOrder_string() {
            return order_string;
        }

        public String getFuyou() {
            return fuyou;
        }

        public String getAppid() {
            return appid;
        }

        public String getMiniAppId() {
            return miniAppId;
        }

        public String getPath() {
            return path;
        }

        public String getGhid() {
            return ghid;
        }

        public String getUsername() {
            return username;
        }

        public int getMiniprogram_type() {
            return miniprogram_type;
        }

        /** 附加数据的字符串形式：字符串原样返回，对象返回其 JSON */
        public String getExtraDataString() {
            // Covers both a missing key (Java null) and a key present with JSON null.
            if (extraData == null || extraData.isJsonNull()) {
                return null;
            }
            // Primitives unwrap and everything else serializes. "extraData":"a=1" gives a=1
            // without quotes, 5 gives "5", and {"a":1} or an array gives its JSON text.
            return extraData.isJsonPrimitive() ? extraData.getAsString() : extraData.toString();
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
