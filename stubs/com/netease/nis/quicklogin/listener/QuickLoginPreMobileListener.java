// Stand-in for NetEase one-pass login's QuickLoginPreMobileListener (com.netease.nis.quicklogin, not served): the result of prefetching the masked number.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
