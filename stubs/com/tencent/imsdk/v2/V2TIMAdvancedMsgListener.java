// Stand-in for Tencent IM's V2TIMAdvancedMsgListener (com.tencent.imsdk.v2; the served SDK needs Tencent's servers): hears new messages.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
