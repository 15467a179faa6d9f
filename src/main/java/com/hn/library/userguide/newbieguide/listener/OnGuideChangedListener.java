/*
 * Notified by Controller after the overlay is attached and after it is removed.
 */
package com.hn.library.userguide.newbieguide.listener;

import com.hn.library.userguide.newbieguide.core.Controller;

/**
 * 引导显示 / 移除
 */
public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
