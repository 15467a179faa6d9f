/*
 * Vertical layout: a 44dp row of equally weighted tab TextViews above a FrameLayout stacking the
 * content, a mask, and a popup container in that order, so popups draw over the mask, which draws
 * over the content. setDropDownMenu builds all three layers and must run before tabs are tapped.
 * The single index mCurrentTabPosition ties tab i, popup child i and the mask together, and only
 * switchMenu and closeMenu change them.
 */
package com.hn.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 筛选下拉菜单：顶部一排标签，点标签在内容上方展开对应的筛选视图（半透明遮罩），再点或点遮罩收起
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout mTabMenuView;
    private final FrameLayout mContainerView;
    private FrameLayout mPopupMenuViews;
    private View mMaskView;
    /** 当前展开的标签下标，-1 为都收起 */
    private int mCurrentTabPosition = -1;
    private int mTextSelectedColor = 0xFFFF5C8D;
    private int mTextUnselectedColor = 0xFF333333;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(0xFFFFFFFF);
        addView(mTabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab i opens popup child i, so the lists must match in length; a mismatch throws before
        // anything is changed.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Rebuilds from scratch, so a second call drops the old tabs, content, mask and popups.
        mTabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            // Copied for the click lambda, so each tab passes its own index to switchMenu.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(mTextUnselectedColor);
            tab.setOnClickListener(v -> switchMenu(position));
            // Width 0 with weight 1 splits the row evenly: four tabs each take a quarter.
            mTabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mContainerView.removeAllViews();
        mContainerView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mMaskView = new View(getContext());
        // The mask fills the content area and closes the open menu on tap; it stays GONE until a
        // tab opens.
        mMaskView.setBackgroundColor(0x88888888);
        mMaskView.setOnClickListener(v -> closeMenu());
        mMaskView.setVisibility(GONE);
        mContainerView.addView(mMaskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setVisibility(GONE);
        // WRAP_CONTENT height, so a popup covers only its own height at the top of the content,
        // with the mask visible below it.
        mContainerView.addView(mPopupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            mPopupMenuViews.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** 改当前展开标签的文字 */
    public void setTabText(String text) {
        // Does nothing while all tabs are closed.
        if (mCurrentTabPosition != -1) {
            setTabText(text, mCurrentTabPosition);
        }
    }

    public void setTabText(String text, int index) {
        // getChildAt returns null for an out-of-range index, which the instanceof check then
        // skips.
        View tab = mTabMenuView.getChildAt(index);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    public boolean isShowing() {
        return mCurrentTabPosition != -1;
    }

    public void closeMenu() {
        // Nothing to undo when closed or before setDropDownMenu has built the popup container.
        if (mCurrentTabPosition == -1 || mPopupMenuViews == null) {
            return;
        }
        ((TextView) mTabMenuView.getChildAt(mCurrentTabPosition)).setTextColor(mTextUnselectedColor);
        mPopupMenuViews.getChildAt(mCurrentTabPosition).setVisibility(GONE);
        mPopupMenuViews.setVisibility(GONE);
        mMaskView.setVisibility(GONE);
        // Reset last, since the old index was needed above to find the tab and popup to restore.
        mCurrentTabPosition = -1;
    }

    private void switchMenu(int position) {
        // Tapping the open tab closes it.
        if (mCurrentTabPosition == position) {
            closeMenu();
            return;
        }
        // The previous menu closes first so only one popup shows: going from tab 0 to tab 2 hides
        // popup 0, then shows popup 2.
        closeMenu();
        mCurrentTabPosition = position;
        ((TextView) mTabMenuView.getChildAt(position)).setTextColor(mTextSelectedColor);
        mPopupMenuViews.getChildAt(position).setVisibility(VISIBLE);
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
    }
}
