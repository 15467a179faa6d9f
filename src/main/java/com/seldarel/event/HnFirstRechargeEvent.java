/*
 * Holds a message type string and a DataBean payload, both readable only through getters.
 */
package com.seldarel.event;

import java.io.Serializable;

/**
 * 首充奖励到账的 IM 消息（type "get_first_recharge_reward"），data 交给首充奖励页。
 */
public class HnFirstRechargeEvent {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean declares no fields; implementing Serializable lets it be handed on as a
     * Serializable extra.
     */
    public static class DataBean implements Serializable {
    }
}
