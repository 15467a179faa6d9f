/*
 * Shows a two-button alert whose description and button labels are packed into a Bundle by
 * getInstance and read back in initView. Either button dismisses the dialog and then notifies the
 * optional listener, so setOnConfirmListener must be called before the user taps to receive the
 * callback.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment;
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder;

/**
 * 心动模式  Alert 弹窗
 */
public class HnHeartbeatAlertDialog extends BaseDialogFragment {
    /**
     * Optional; while null, a tap only dismisses the dialog.
     */
    private OnConfirmListener mOnConfirmListener;
    private static final String DESCRIPTION_TEXT = "descriptionText";
    private static final String CANCEL_TEXT = "cancelText";
    private static final String CONFIRM_TEXT = "confirmText";

    public HnHeartbeatAlertDialog() {
    }

    public HnHeartbeatAlertDialog(DialogBuilder dialogBuilder) {
        super(dialogBuilder);
    }

    /**
     * Uses the dialog_heartbeat_alert layout; the three strings go into the builder's bundle under
     * the key constants above.
     */
    public static HnHeartbeatAlertDialog getInstance(String descriptionText, String cancelText, String confirmText) {
        Bundle bundle = new Bundle();
        bundle.putString(DESCRIPTION_TEXT, descriptionText);
        bundle.putString(CANCEL_TEXT, cancelText);
        bundle.putString(CONFIRM_TEXT, confirmText);

        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setResId(R.layout.dialog_heartbeat_alert);
        dialogBuilder.setShowBottomEnable(false);
        dialogBuilder.setBundle(bundle);
        dialogBuilder.setMargin(40);
        return new HnHeartbeatAlertDialog(dialogBuilder);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView tvDes = view.findViewById(R.id.tv_des);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // Without arguments the text views keep the layout's own text, but the click handlers
        // below are still attached.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            String desText = bundle.getString(DESCRIPTION_TEXT);
            String cancelText = bundle.getString(CANCEL_TEXT);
            String confirmText = bundle.getString(CONFIRM_TEXT);

            tvDes.setText(desText);
            tvCancel.setText(cancelText);
            tvConfirm.setText(confirmText);
        }

        tvCancel.setOnClickListener(v -> {
            // Dismissing before the callback means the listener runs while the dialog is already
            // closing; allowing state loss avoids an exception when the host's state has already
            // been saved.
            dismissAllowingStateLoss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onCancel();
            }
        });

        tvConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();

        /**
         * The default no-op leaves onConfirm as the only abstract method, so callers can pass a
         * lambda.
         */
        default void onCancel() {
            // do nothing
        }
    }

    /**
     * Returns this so it can be chained after getInstance.
     */
    public HnHeartbeatAlertDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background lets only the layout's own background show around the
        // content.
        if (getDialog() !=null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
