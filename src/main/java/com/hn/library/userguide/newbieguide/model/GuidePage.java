/*
 * Fluent settings for one guide page, read back by Controller.showPage. They cover the views to
 * cut out, a tip layout with ids that advance, the background color and whether a tap anywhere
 * advances.
 */
package com.hn.library.userguide.newbieguide.model;

import android.view.View;

import com.hn.library.userguide.newbieguide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页引导：若干高亮控件 + 一个说明布局；everywhereCancelable 时点任意处进入下一页
 */
public class GuidePage {

    private final List<GuideHighLight> mHighLights = new ArrayList<>();
    /**
     * True by default, so a tap anywhere on the overlay moves on.
     */
    private boolean mEverywhereCancelable = true;
    /**
     * 0 means the page has no tip layout.
     */
    private int mLayoutResId;
    /**
     * Never null, so Controller can loop over it directly.
     */
    private int[] mClickToDismissIds = new int[0];
    /**
     * Same default dim color as GuideLayout.
     */
    private int mBackgroundColor = 0xB2000000;
    private OnLayoutInflatedListener mOnLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        // Defaults to a rectangle with no padding and square corners.
        return addHighLight(view, GuideHighLight.Shape.RECTANGLE, 0, 0);
    }

    public GuidePage addHighLight(View view, GuideHighLight.Shape shape) {
        return addHighLight(view, shape, 0, 0);
    }

    public GuidePage addHighLight(View view, GuideHighLight.Shape shape, int padding, int round) {
        mHighLights.add(new GuideHighLight(view, shape, padding, round));
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        mEverywhereCancelable = everywhereCancelable;
        return this;
    }

    /** 说明布局；ids 里的控件点了进入下一页 */
    public GuidePage setLayoutRes(int resId, int... ids) {
        mLayoutResId = resId;
        // A call with no ids yields an empty array, and an explicit null is replaced by one.
        mClickToDismissIds = ids == null ? new int[0] : ids;
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mOnLayoutInflatedListener = listener;
        return this;
    }

    public List<GuideHighLight> getHighLights() {
        // Returns the live list, so changes made through it alter this page.
        return mHighLights;
    }

    public boolean isEverywhereCancelable() {
        return mEverywhereCancelable;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    public int[] getClickToDismissIds() {
        return mClickToDismissIds;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return mOnLayoutInflatedListener;
    }
}
