/*
 * PhoneStateListener that forwards call-state changes to a CallListener: RINGING calls
 * onCallRinging, OFFHOOK calls onCallCome, and any other state, such as IDLE, is ignored.
 */
package com.bellenor.pangdaxingqiu.utils;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 来电状态监听：响铃时回调 onCallRinging，接听（摘机）时回调 onCallCome
 */
public class MyPhoneCallListener extends PhoneStateListener {

    private CallListener mCallListener;

    public void setCallListener(CallListener callListener) {
        this.mCallListener = callListener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // With no listener set nothing is forwarded, but the super call still runs.
        if (mCallListener != null) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    mCallListener.onCallRinging();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    mCallListener.onCallCome();
                    break;
                default:
                    break;
            }
        }
        super.onCallStateChanged(state, phoneNumber);
    }

    /**
     * Implemented by the caller and set through setCallListener; both methods run from
     * onCallStateChanged.
     */
    public interface CallListener {
        /**
         * 手机接听来电
         */
        void onCallCome();

        /**
         * 手机来电响铃
         */
        void onCallRinging();
    }
}
