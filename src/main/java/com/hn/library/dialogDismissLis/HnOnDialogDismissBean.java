/*
 * Mutable carrier of two strings. A bean from the no-argument constructor reads as count "0" and
 * flag "N". The two-argument constructor stores its arguments exactly as given, null included, so
 * these defaults apply only to the empty constructor.
 */
package com.hn.library.dialogDismissLis;

/**
 * 排麦弹窗关闭时带回的数据：排队人数和自己是否在排队（Y/N）
 */
public class HnOnDialogDismissBean {

    private String waitCount = "0";
    private String myWaitFlg = "N";

    public HnOnDialogDismissBean() {
    }

    public HnOnDialogDismissBean(String waitCount, String myWaitFlg) {
        this.waitCount = waitCount;
        this.myWaitFlg = myWaitFlg;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public String getMyWaitFlg() {
        return myWaitFlg;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

    public void setMyWaitFlg(String myWaitFlg) {
        this.myWaitFlg = myWaitFlg;
    }
}
