/*
 * Bottom sheet dialog fragment that opens fully expanded at a fixed height, the screen height
 * minus a top offset. The sheet background is made transparent, so the content supplies its own.
 */
package com.hn.library.dialog;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部弹出、直接全部展开的 BottomSheet；高度为屏幕高度减去 topOffset(px)
 */
public class BaseFullBottomSheetFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior<FrameLayout> mBehavior;
    /**
     * Must be set before onStart to affect the height.
     */
    private int mTopOffset = 0;

    /** 顶部留出的距离(px) */
    public void setTopOffset(int topOffset) {
        mTopOffset = topOffset;
    }

    public int getTopOffset() {
        return mTopOffset;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        // Null until onStart has found the sheet view.
        return mBehavior;
    }

    protected int getHeight() {
        return getResources().getDisplayMetrics().heightPixels - mTopOffset;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizing is skipped when the dialog is not a BottomSheetDialog or the sheet container is
        // missing; the behavior then stays null.
        if (!(dialog instanceof BottomSheetDialog)) {
            return;
        }
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).getDelegate()
                .findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
        lp.height = getHeight();
        bottomSheet.setLayoutParams(lp);
        bottomSheet.setBackgroundColor(0x00000000);
        mBehavior = BottomSheetBehavior.from(bottomSheet);
        // The peek height equals the full height, so the collapsed state shows the same full
        // sheet.
        mBehavior.setPeekHeight(getHeight());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
