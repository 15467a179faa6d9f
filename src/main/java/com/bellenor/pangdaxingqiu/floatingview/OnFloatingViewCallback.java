/*
 * Passes a custom-layout ball to setup code and reports its taps.
 */
package com.bellenor.pangdaxingqiu.floatingview;

import android.view.View;

public interface OnFloatingViewCallback {
    void onCallBack(View targetView);
    void onViewClick();
}
