// Stand-in for NetEase one-pass login's QuickLoginTokenListener (com.netease.nis.quicklogin, not served): the result of a one-pass login.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);

    void onCancelGetToken();
}
