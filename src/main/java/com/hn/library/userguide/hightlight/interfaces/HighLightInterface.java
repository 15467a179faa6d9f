/*
 * Callback types for the highlight guide; HighLight invokes OnRemoveCallback after removing its
 * overlay.
 */
package com.hn.library.userguide.hightlight.interfaces;

/**
 * 高亮引导的回调
 */
public interface HighLightInterface {

    interface OnRemoveCallback {
        void onRemove();
    }

    interface OnShowCallback {
        void onShow();
    }

    interface OnClickCallback {
        void onClick();
    }
}
