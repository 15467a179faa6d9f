// Stand-in for Tencent IM's V2TIMUserFullInfo (com.tencent.imsdk.v2; the served SDK needs Tencent's servers): a user's IM profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String nickname;
    String faceUrl;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
