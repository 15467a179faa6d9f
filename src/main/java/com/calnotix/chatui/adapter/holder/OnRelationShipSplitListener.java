/*
 * Two callbacks for answering a request to end an intimacy relation, each given the message body
 * and its list position.
 */
package com.calnotix.chatui.adapter.holder;

import com.calnotix.chatui.enity.IMMessageImpl;

/** 解除亲密关系消息的拒绝 / 接受 */
public interface OnRelationShipSplitListener {
    void onSplitRefuse(IMMessageImpl messageImpl, int position);

    void onSplitAccept(IMMessageImpl messageImpl, int position);
}
