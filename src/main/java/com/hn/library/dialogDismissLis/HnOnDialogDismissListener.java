/*
 * Single-method listener that receives the dismiss bean when a dialog closes.
 */
package com.hn.library.dialogDismissLis;

/**
 * 弹窗关闭回调
 */
public interface HnOnDialogDismissListener {
    void onDismiss(HnOnDialogDismissBean bean);
}
