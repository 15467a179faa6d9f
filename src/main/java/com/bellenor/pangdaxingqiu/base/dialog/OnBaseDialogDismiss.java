/*
 * Callback that BaseDialogFragment runs after dismissing, once its loading dialog is hidden.
 */
package com.bellenor.pangdaxingqiu.base.dialog;

public interface OnBaseDialogDismiss {
    void onDismiss();
}
