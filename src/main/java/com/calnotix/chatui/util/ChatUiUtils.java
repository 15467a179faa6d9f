/*
 * Static helpers for chat screens. They convert dp to pixels, measure the soft keyboard with a
 * layout listener and store its height through EmotionInputDetector for the emoji panel, and load
 * the six bubble-corner animations with Fresco.
 */
package com.calnotix.chatui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.calnotix.chatui.widget.EmotionInputDetector;
import com.seldarel.bean.HnUserBubbleGifListBean;

/**
 * 聊天界面的小工具：dp 换算、记下软键盘高度、气泡四角的动图。
 */
public class ChatUiUtils {
    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 软键盘弹出时记下它的高度，表情面板按它定高 */
    public static void saveKeyboardHeight(final Activity activity) {
        if (activity == null) return;
        final View decor = activity.getWindow().getDecorView();
        // The listener stays registered for the window's lifetime and stores the height on every
        // layout pass that finds a keyboard; calling this again adds another listener.
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decor.getWindowVisibleDisplayFrame(r);
            // The gap between the bottom of the visible frame and the bottom of the root view: a
            // root of 2,400 px and a visible bottom of 1,500 px give 900 px.
            int height = decor.getRootView().getHeight() - r.bottom;
            // 比 100dp 高才当作软键盘，免得把导航栏当成键盘
            if (height > dp2px(activity, 100)) EmotionInputDetector.setSoftInputHeight(height);
        });
    }

    /** 气泡四角和下方两个大角的动图；没有数据时都藏起来 */
    public static void setBubbleGif(HnUserBubbleGifListBean bean, FrescoImageView leftTop, FrescoImageView leftBottom,
                                    FrescoImageView rightTop, FrescoImageView rightBottom,
                                    FrescoImageView bigLeftBottom, FrescoImageView bigRightBottom) {
        // A null bean hides every corner view through the empty-url branch of setGif.
        setGif(leftTop, bean == null ? null : bean.getLeft_top());
        setGif(leftBottom, bean == null ? null : bean.getLeft_bottom());
        setGif(rightTop, bean == null ? null : bean.getRight_top());
        setGif(rightBottom, bean == null ? null : bean.getRight_bottom());
        setGif(bigLeftBottom, bean == null ? null : bean.getLeft_bottom_2());
        setGif(bigRightBottom, bean == null ? null : bean.getRight_bottom_2());
    }

    private static void setGif(FrescoImageView view, String url) {
        // Null views are skipped, so callers can pass only the corners their layout has.
        if (view == null) return;
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefUrl(view, url);
        }
    }
}
