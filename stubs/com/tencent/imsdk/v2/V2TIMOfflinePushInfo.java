// Stand-in for Tencent IM's V2TIMOfflinePushInfo (com.tencent.imsdk.v2; the served SDK needs Tencent's servers): what a push shows when the receiver is offline; no push service here.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    byte[] ext;

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
