// Stand-in for Alerter's OnHideAlertListener (com.tapadoo.alerter, not served here).
package com.tapadoo.alerter;

public interface OnHideAlertListener {
    void onHide();
}
