/*
 * Shows a full-screen transparent dialog with a highlight box placed over a given screen area.
 * newInstance stores the area's screen position and height in the arguments, and onCreateDialog
 * reads them back to size and place the box.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.bellenor.pangdaxingqiu.R;

/**
 * 礼物弹窗首次打开的引导：全屏透明层，在礼物面板顶部区域（屏幕位置 location、高 height）上方
 * 放一块带提示的高亮，点任意处关闭
 */
public class HnGiftGuideDialog extends AppCompatDialogFragment {

    public static HnGiftGuideDialog newInstance(int[] location, int height) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("location", location);
        bundle.putInt("height", height);
        HnGiftGuideDialog fragment = new HnGiftGuideDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments leave location null and height 0, which puts the box at the top with
        // zero height.
        int[] location = getArguments() == null ? null : getArguments().getIntArray("location");
        int height = getArguments() == null ? 0 : getArguments().getInt("height");
        View root = View.inflate(getActivity(), R.layout.dialog_gift_guide, null);
        // 高亮框（带提示文字）盖住顶部区域
        View vArea = root.findViewById(R.id.vGuideArea);
        // The cast requires vGuideArea's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vArea.getLayoutParams();
        // Only the y value, location[1], is used. The x value is ignored.
        lp.topMargin = location == null ? 0 : location[1];
        lp.height = height;
        vArea.setLayoutParams(lp);
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the host has
        // saved its state.
        root.setOnClickListener(v -> dismissAllowingStateLoss());

        Dialog dialog = new Dialog(getActivity(), R.style.PXTransDialog);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Lets the window reach the top of the screen, so a margin taken from a screen y lines
            // up with the area.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        return dialog;
    }
}
