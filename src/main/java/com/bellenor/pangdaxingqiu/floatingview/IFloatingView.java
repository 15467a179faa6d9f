/*
 * Lists the chainable operations of the floating ball manager; each returns the shared
 * FloatingView.
 */
package com.bellenor.pangdaxingqiu.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldarel.bean.HnRoomFloatBean;

public interface IFloatingView {

    FloatingView remove();

    /**
     * 添加悬浮窗
     *
     * @param roomId
     */
    FloatingView add(String roomId);

    FloatingView setData(HnRoomFloatBean hnSocketRoomittingModel);

    /**
     * The Activity overloads resolve the activity's content frame and delegate to the FrameLayout
     * forms.
     */
    FloatingView attach(Activity activity);

    FloatingView attach(FrameLayout frameLayout);

    FloatingView detach(Activity activity);

    FloatingView detach(FrameLayout frameLayout);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView listener(MagnetViewListener magnetViewListener);

    EnFloatingView getView();
}
