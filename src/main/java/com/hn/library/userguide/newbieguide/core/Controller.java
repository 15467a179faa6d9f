/*
 * Shows a Builder's pages one at a time on a single GuideLayout added over the activity's decor
 * view. show checks and bumps the label's count in SharedPreferences, then opens page 0. showPage
 * swaps the tip layout, background and holes. showNextPage advances, and after the last page it
 * calls remove. mCurrent stays -1 whenever no guide is on screen.
 */
package com.hn.library.userguide.newbieguide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.library.userguide.newbieguide.model.GuideHighLight;
import com.hn.library.userguide.newbieguide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导控制：按页显示遮罩和说明布局，一页页往后，最后一页后移除；
 * 每个 label 显示次数记在 SharedPreferences("NewbieGuide") 里
 */
public class Controller {

    private static final String SP_NAME = "NewbieGuide";

    private final Builder mBuilder;
    private final SharedPreferences mSp;
    private GuideLayout mGuideLayout;
    private int mCurrent = -1;

    Controller(Builder builder) {
        mBuilder = builder;
        // Mode 0 opens a private preferences file shared by all labels.
        mSp = builder.activity.getSharedPreferences(SP_NAME, 0);
    }

    public boolean isShowing() {
        return mGuideLayout != null && mGuideLayout.getParent() != null;
    }

    public int getCurrentPage() {
        return mCurrent;
    }

    public void show() {
        int shown = mSp.getInt(mBuilder.label, 0);
        // With showCounts 1, the first call reads 0, shows and stores 1; a second call reads 1 and
        // returns. alwaysShow skips this check, though the count still grows.
        if (!mBuilder.alwaysShow && shown >= mBuilder.showCounts) {
            return;
        }
        // No overlay is added for an empty page list.
        if (isShowing() || mBuilder.guidePages.isEmpty()) {
            return;
        }
        ViewGroup decor = (ViewGroup) mBuilder.activity.getWindow().getDecorView();
        mGuideLayout = new GuideLayout(mBuilder.activity);
        decor.addView(mGuideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Counted when shown, not when finished, so leaving mid-guide still uses up a showing.
        mSp.edit().putInt(mBuilder.label, shown + 1).apply();
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    public void showPage(int index) {
        // Out-of-range indexes are ignored, so going back from page 0 does nothing.
        if (mGuideLayout == null || index < 0 || index >= mBuilder.guidePages.size()) {
            return;
        }
        if (mBuilder.onPageChangedListener != null) {
            // Fires before mCurrent and the overlay change.
            mBuilder.onPageChangedListener.onPageChanged(index);
        }
        mCurrent = index;
        GuidePage page = mBuilder.guidePages.get(index);
        mGuideLayout.removeAllViews();
        mGuideLayout.setGuideBackgroundColor(page.getBackgroundColor());
        // The posted work holds this overlay rather than the field, which remove may null before
        // the work runs.
        final GuideLayout layout = mGuideLayout;
        // Posted so the highlighted views have been laid out when their rects are measured.
        layout.post(() -> {
            List<GuideLayout.Hole> holes = new ArrayList<>();
            for (GuideHighLight h : page.getHighLights()) {
                // Shape ordinals must match shapeHole's kinds: CIRCLE 0, RECTANGLE 1 (drawn by the
                // default case), OVAL 2, ROUND_RECTANGLE 3.
                holes.add(GuideLayout.shapeHole(h.getRectF(layout), h.getShape().ordinal(), h.getRound()));
            }
            layout.setHoles(holes);
        });
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(mBuilder.activity).inflate(page.getLayoutResId(), mGuideLayout, false);
            mGuideLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Each listed id found in the tip advances to the next page.
            for (int id : page.getClickToDismissIds()) {
                View v = view.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(x -> showNextPage());
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        // A null listener drops the tap-anywhere advance left over from the previous page.
        layout.setOnClickListener(page.isEverywhereCancelable() ? v -> showNextPage() : null);
        // Kept clickable either way so touches never reach the screen below the guide.
        layout.setClickable(true);
    }

    public void showNextPage() {
        // With 3 pages, a call on page 2 removes the guide.
        if (mCurrent + 1 < mBuilder.guidePages.size()) {
            showPage(mCurrent + 1);
        } else {
            remove();
        }
    }

    public void showPreviewPage() {
        showPage(mCurrent - 1);
    }

    /** 移除引导 */
    public void remove() {
        if (mGuideLayout == null) {
            return;
        }
        if (mGuideLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mGuideLayout.getParent()).removeView(mGuideLayout);
        }
        mGuideLayout = null;
        mCurrent = -1;
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onRemoved(this);
        }
    }

    /** 清掉 label 的显示次数（下次再显示） */
    public void resetLabel(String label) {
        // Works on any label in the same preferences file, not only this builder's.
        mSp.edit().putInt(label, 0).apply();
    }
}
