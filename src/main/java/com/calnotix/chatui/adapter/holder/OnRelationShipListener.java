/*
 * Two callbacks for answering an intimacy invitation message, each given the message body and its
 * list position.
 */
package com.calnotix.chatui.adapter.holder;

import com.calnotix.chatui.enity.IMMessageImpl;

/** 亲密关系邀请消息的拒绝 / 接受 */
public interface OnRelationShipListener {
    void onRefuse(IMMessageImpl messageImpl, int position);

    void onAccept(IMMessageImpl messageImpl, int position);
}
