/*
 * Shows a one-button notice when the host has no CP yet. It also provides centerDialog, the window
 * setup that the other live-room notice dialogs call. centerDialog wraps a view in a Dialog styled
 * PXBottomDialog, centers it and sets its width.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;

/**
 * 直播间主播还没有 CP 时，点击 CP 位弹出的说明
 */
public class LiveRoomCpNoUserDialog extends AppCompatDialogFragment {

    public static LiveRoomCpNoUserDialog newInstance() {
        return new LiveRoomCpNoUserDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The know button is the only close action wired here, and it dismisses without checking
        // saved state.
        View view = View.inflate(getActivity(), R.layout.dialog_live_room_cp_no_user, null);
        view.findViewById(R.id.tvCpNoUserKnow).setOnClickListener(v -> dismissAllowingStateLoss());

        return centerDialog(getActivity(), view);
    }

    /** 居中、宽为屏宽减 50dp 的弹窗，直播间这几个说明弹窗共用 */
    static Dialog centerDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the display width minus HnUtils.dp2px for 50, truncated to an int. For
        // example, on a 1080-pixel display where that call returns 150.0, the width is 930. The
        // height is left as the style and the content make it.
        params.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() - HnUtils.dp2px(activity.getResources(), 50));
        window.setAttributes(params);
        return dialog;
    }
}
