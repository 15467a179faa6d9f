/*
 * Collects guide settings that Controller reads directly from its package-visible fields. show
 * builds and displays in one step. build demands a label because Controller keys its display
 * counter by it.
 */
package com.hn.library.userguide.newbieguide.core;

import android.app.Activity;

import com.hn.library.userguide.newbieguide.listener.OnGuideChangedListener;
import com.hn.library.userguide.newbieguide.listener.OnPageChangedListener;
import com.hn.library.userguide.newbieguide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导配置：label 标识这套引导（alwaysShow 为 false 时同一 label 只显示一次）
 */
public class Builder {

    final Activity activity;
    String label;
    boolean alwaysShow;
    /**
     * The label keeps showing until its stored count reaches this value; 1 means once.
     */
    int showCounts = 1;
    /**
     * Pages display in the order they are added.
     */
    final List<GuidePage> guidePages = new ArrayList<>();
    OnGuideChangedListener onGuideChangedListener;
    OnPageChangedListener onPageChangedListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder setShowCounts(int count) {
        this.showCounts = count;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Builder setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
        return this;
    }

    public Controller build() {
        // Throws on a null or empty label, so set it before build or show.
        if (label == null || label.isEmpty()) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        return new Controller(this);
    }

    /** 建好并显示，返回控制器（已显示过且不是 alwaysShow 时不显示） */
    public Controller show() {
        // May throw from build before anything is shown.
        Controller controller = build();
        controller.show();
        return controller;
    }
}
