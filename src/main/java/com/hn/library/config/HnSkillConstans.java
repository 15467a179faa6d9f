/*
 * Maps skill-order status codes, which arrive as strings, to display labels for either side of the
 * order, and tells whether a status belongs to the refund group.
 */
package com.hn.library.config;

/**
 * 技能订单状态：0 待支付、1 待接单、2 已接单、13 待开始、3 服务中、12 服务结束待结算、4 待确认完成、
 * 5 待评价、6 已完成、7 已取消、8 已退款、9 退款中、10 退款被拒、11 申诉中
 */
public class HnSkillConstans {

    /**
     * 状态文字
     *
     * @param isBoss true 为下单人看到的文字，false 为接单人
     */
    public static String getOrderList(String status, boolean isBoss) {
        // A null code and an unknown code both give an empty label, so callers can set the text
        // without checking first.
        if (status == null) return "";
        // Codes must match exactly as strings, so "03" or " 3" fall to default. Only codes 0, 1
        // and 4 differ by viewer: status "4" shows 待确认完成 to the buyer and 待对方确认 to the taker.
        switch (status) {
            case "0":
                return isBoss ? "待支付" : "待对方支付";
            case "1":
                return isBoss ? "待接单" : "待接受";
            case "2":
                return "已接单";
            case "13":
                return "待开始";
            case "3":
                return "服务中";
            case "12":
                return "待结算";
            case "4":
                return isBoss ? "待确认完成" : "待对方确认";
            case "5":
                return "待评价";
            case "6":
                return "已完成";
            case "7":
                return "已取消";
            case "8":
                return "已退款";
            case "9":
                return "退款中";
            case "10":
                return "退款被拒";
            case "11":
                return "申诉中";
            default:
                return "";
        }
    }

    /**
     * 是否退款相关的状态（8 已退款、9 退款中、10 退款被拒、11 申诉中）
     */
    public static boolean isRefund(String status) {
        // Calling equals on the constant keeps a null status returning false instead of throwing.
        return "8".equals(status) || "9".equals(status) || "10".equals(status) || "11".equals(status);
    }
}
