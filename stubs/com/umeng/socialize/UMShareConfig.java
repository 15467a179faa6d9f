// Stand-in for Umeng share's UMShareConfig (com.umeng.socialize, not served): share options; kept, not acted on.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
    }
}
