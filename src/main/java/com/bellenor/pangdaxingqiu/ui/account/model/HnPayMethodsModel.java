/*
 * Response payload listing the available payment methods. DBean holds the list, and each PayMethod
 * pairs a method code with the name shown for it.
 */
package com.bellenor.pangdaxingqiu.ui.account.model;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 可用支付方式列表（/user/recharge/paymethods）
 */
public class HnPayMethodsModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null if the response carries no list, so check it before iterating.
         */
        private List<PayMethod> list;

        public List<PayMethod> getList() {
            return list;
        }

        public void setList(List<PayMethod> list) {
            this.list = list;
        }
    }

    /**
     * PayMethod is a sibling of DBean, not nested in it, so refer to it as
     * HnPayMethodsModel.PayMethod.
     */
    public static class PayMethod {
        private String pay_method;//alipay / wx
        private String name;//显示名称

        public String getPay_method() {
            return pay_method;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
