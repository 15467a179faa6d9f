/*
 * Covers an activity's window with a dimmed layer that cuts out several views at once and places a
 * tip layout beside each. addHighLight queues items, and show attaches a GuideLayout to the decor
 * view. It then posts layoutItems so positions are read after a layout pass. layoutItems turns
 * each found view into a hole drawn by its shape and a tip placed by its position callback. remove
 * detaches the layer, clears mLayout and fires the remove callback.
 */
package com.hn.library.userguide.hightlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.library.userguide.hightlight.interfaces.HighLightInterface;
import com.hn.library.userguide.hightlight.position.OnBaseCallback;
import com.hn.library.userguide.hightlight.shape.BaseLightShape;
import com.hn.library.userguide.newbieguide.core.GuideLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次性高亮多个控件的引导：每个控件挖空并在旁边放一个说明布局。
 * intercept 为 true 时遮罩拦住触摸，点一下遮罩即移除；为 false 时触摸穿过遮罩，点它不移除。
 */
public class HighLight {

    /**
     * One queued highlight: the target view id, the tip layout id (0 for none), and how to place
     * the tip and shape the cutout.
     */
    private static class Item {
        int viewId;
        int layoutId;
        OnBaseCallback pos;
        BaseLightShape shape;
    }

    private final Context mContext;
    private final List<Item> mItems = new ArrayList<>();
    private boolean mAutoRemove = true;
    private boolean mIntercept = true;
    private HighLightInterface.OnRemoveCallback mOnRemoveCallback;
    private GuideLayout mLayout;

    public HighLight(Context context) {
        mContext = context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        mIntercept = intercept;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnBaseCallback pos, BaseLightShape shape) {
        Item item = new Item();
        item.viewId = viewId;
        item.layoutId = decorLayoutId;
        item.pos = pos;
        item.shape = shape;
        mItems.add(item);
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback callback) {
        mOnRemoveCallback = callback;
        return this;
    }

    public boolean isShowing() {
        return mLayout != null && mLayout.getParent() != null;
    }

    public HighLight show() {
        // Does nothing while already showing or when the context is not an Activity, since the
        // decor view comes from the activity window.
        if (isShowing() || !(mContext instanceof Activity)) {
            return this;
        }
        Activity activity = (Activity) mContext;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mLayout = new GuideLayout(activity);
        if (mIntercept || mAutoRemove) {
            // setOnClickListener makes a view clickable, so setClickable must run after it; when
            // intercept is false the layer is not clickable and touches reach the views below.
            mLayout.setOnClickListener(v -> remove());
        }
        mLayout.setClickable(mIntercept);
        decor.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posting waits until the overlay has been laid out, so its size and the target locations
        // are known.
        mLayout.post(() -> layoutItems(activity));
        return this;
    }

    private void layoutItems(Activity activity) {
        // remove may run before the posted call, in which case there is nothing to fill.
        if (mLayout == null) {
            return;
        }
        List<GuideLayout.Hole> holes = new ArrayList<>();
        int[] origin = new int[2];
        // Target locations are shifted by the overlay origin; for example, a target at (40, 300)
        // sized 100×50 with origin (0, 0) gives rect 40,300,140,350.
        mLayout.getLocationInWindow(origin);
        for (Item item : mItems) {
            View target = activity.findViewById(item.viewId);
            // Ids not found in the activity are skipped.
            if (target == null) {
                continue;
            }
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            RectF rect = new RectF(loc[0] - origin[0], loc[1] - origin[1],
                    loc[0] - origin[0] + target.getWidth(), loc[1] - origin[1] + target.getHeight());
            // Each hole keeps its own rect and draws with the layer's paint whenever the overlay
            // redraws, so shape must be non-null by then.
            holes.add((canvas, paint) -> item.shape.draw(canvas, rect, paint));
            if (item.layoutId != 0) {
                // Inflating with attachToRoot false lets the params from the position callback
                // apply when the tip is added.
                View tip = LayoutInflater.from(activity).inflate(item.layoutId, mLayout, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // pos must be non-null whenever a tip layout is given.
                item.pos.getPosition(rect, mLayout.getWidth(), mLayout.getHeight(), lp, activity.getResources().getDisplayMetrics());
                mLayout.addView(tip, lp);
            }
        }
        mLayout.setHoles(holes);
    }

    public void remove() {
        if (mLayout == null) {
            return;
        }
        if (mLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        }
        // Clearing mLayout lets a later show build a fresh overlay.
        mLayout = null;
        // Only reached when an overlay existed.
        if (mOnRemoveCallback != null) {
            mOnRemoveCallback.onRemove();
        }
    }
}
