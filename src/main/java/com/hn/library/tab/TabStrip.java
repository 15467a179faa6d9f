/*
 * Lays out a horizontal row of TextView tabs and draws a selection indicator across them. The
 * constructor reads styled attributes once, with defaults that depend on defStyle. setTabs then
 * builds one child per title, and updateSelection restyles the children and redraws. Clicks only
 * report a position through OnTabClick, so the selection moves only when the owner calls
 * updateSelection or onPageScrolled. Both set mCurrent, which drawIndicator reads together with
 * mScrollOffset during dispatchDraw.
 */
package com.hn.library.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hn.library.R;

import java.util.List;

/**
 * 三种标签栏共用的一排标签：建标题、改选中色、画指示器。
 * 指示器风格：0 下划线，1 三角，2 整块（分段）。
 */
class TabStrip extends LinearLayout {

    /**
     * Receives the index of the tapped tab; the strip itself does not change selection on a click.
     */
    interface OnTabClick {
        void onClick(int position);
    }

    int indicatorStyle;
    int indicatorColor;
    float indicatorHeight;
    float indicatorWidth;
    float indicatorCorner;
    float indicatorMarginBottom;
    int textSelectColor;
    int textUnselectColor;
    float textSize;
    float textSelectSize;
    boolean textBold;
    float tabPadding;
    boolean tabSpaceEqual;
    float tabWidth;

    /**
     * Index of the selected tab, or during a swipe the page the swipe starts from.
     */
    private int mCurrent;
    /**
     * Fraction from 0 to 1 of the way from mCurrent toward the next tab; 0 puts the indicator
     * exactly on mCurrent.
     */
    private float mScrollOffset;
    private OnTabClick mOnTabClick;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * Attribute values come from the HnTabLayout styleable, and defStyle picks both the indicator
     * style and several defaults.
     */
    TabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context);
        setOrientation(HORIZONTAL);
        // LinearLayout skips its own drawing by default, and the indicator is painted from
        // dispatchDraw.
        setWillNotDraw(false);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HnTabLayout);
        indicatorStyle = a.getInt(R.styleable.HnTabLayout_tl_indicator_style, defStyle);
        indicatorColor = a.getColor(R.styleable.HnTabLayout_tl_indicator_color, 0xFFFF5C8D);
        // For the block style the default height and width are -1, which drawIndicator reads as
        // full strip height and full tab width.
        indicatorHeight = a.getDimension(R.styleable.HnTabLayout_tl_indicator_height, defStyle == 2 ? -1 : 3 * dp);
        indicatorWidth = a.getDimension(R.styleable.HnTabLayout_tl_indicator_width, defStyle == 2 ? -1 : 16 * dp);
        indicatorCorner = a.getDimension(R.styleable.HnTabLayout_tl_indicator_corner_radius, 1.5f * dp);
        indicatorMarginBottom = a.getDimension(R.styleable.HnTabLayout_tl_indicator_margin_bottom, 2 * dp);
        // The block style defaults selected text to white, since that text sits on the filled
        // indicator.
        textSelectColor = a.getColor(R.styleable.HnTabLayout_tl_textSelectColor, defStyle == 2 ? 0xFFFFFFFF : 0xFF333333);
        textUnselectColor = a.getColor(R.styleable.HnTabLayout_tl_textUnselectColor, 0xFF999999);
        // Scaled density gives 14 sp in pixels, so the default follows the user's font scale.
        textSize = a.getDimension(R.styleable.HnTabLayout_tl_textsize, 14 * getResources().getDisplayMetrics().scaledDensity);
        // Defaults to textSize, so selected text only changes size when this attribute is set.
        textSelectSize = a.getDimension(R.styleable.HnTabLayout_tl_textSelectSize, textSize);
        textBold = a.getBoolean(R.styleable.HnTabLayout_tl_textBold, false);
        tabPadding = a.getDimension(R.styleable.HnTabLayout_tl_tab_padding, 12 * dp);
        // Equal widths by default for the triangle and block styles, content width for the
        // underline style.
        tabSpaceEqual = a.getBoolean(R.styleable.HnTabLayout_tl_tab_space_equal, defStyle != 0);
        // -1 means no fixed width; any positive value wins over tabSpaceEqual in setTabs.
        tabWidth = a.getDimension(R.styleable.HnTabLayout_tl_tab_width, -1);
        a.recycle();
    }

    void setOnTabClick(OnTabClick click) {
        mOnTabClick = click;
    }

    /** 按标题重建标签；icons 为 {选中, 未选中} 图标，可为 null */
    void setTabs(List<String> titles, List<int[]> icons) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setText(titles.get(i));
            // The icon pair rides on the view tag for updateSelection; when icons is non-null it
            // needs an entry for every title.
            tv.setTag(icons == null ? null : icons.get(i));
            tv.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            LayoutParams lp;
            // Width rule in order: fixed tabWidth, then equal weights, then wrap content.
            if (tabWidth > 0) {
                lp = new LayoutParams((int) tabWidth, LayoutParams.MATCH_PARENT);
            } else if (tabSpaceEqual) {
                lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // A per-iteration copy so each listener reports its own index.
            final int position = i;
            tv.setOnClickListener(v -> {
                if (mOnTabClick != null) {
                    mOnTabClick.onClick(position);
                }
            });
            addView(tv, lp);
        }
        // Keeps the old selection when it still fits; with an empty list it becomes 0, which has
        // no child, so nothing is drawn.
        if (mCurrent >= titles.size()) {
            mCurrent = 0;
        }
        updateSelection(mCurrent);
    }

    void setIndicatorColor(int color) {
        indicatorColor = color;
        // The color is only read while drawing, so a redraw is enough.
        invalidate();
    }

    void setTextSelectColor(int color) {
        textSelectColor = color;
        // Reapplies text styling to every tab; this also snaps the indicator back onto mCurrent.
        updateSelection(mCurrent);
    }

    void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateSelection(mCurrent);
    }

    /** 点了标签：changed 为切到新标签，否则是再次点当前标签 */
    static void notifyClick(com.hn.library.tab.listener.OnTabSelectListener listener, boolean changed, int position) {
        // A null listener simply drops the event.
        if (listener == null) {
            return;
        }
        if (changed) {
            listener.onTabSelect(position);
        } else {
            listener.onTabReselect(position);
        }
    }

    int getCurrent() {
        return mCurrent;
    }

    /**
     * Returns null for an index past the last child or for a child that is not a TextView.
     */
    TextView getTitleView(int position) {
        View v = getChildAt(position);
        return v instanceof TextView ? (TextView) v : null;
    }

    /** 选中位置变化：改文字颜色、粗细、图标，并把指示器移过去 */
    void updateSelection(int position) {
        mCurrent = position;
        // Clearing the offset snaps the indicator onto the selected tab after any swipe.
        mScrollOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = getTitleView(i);
            if (tv == null) {
                continue;
            }
            boolean selected = i == position;
            tv.setSelected(selected);
            tv.setTextColor(selected ? textSelectColor : textUnselectColor);
            // Sizes come from getDimension in pixels, so they are applied in pixel units.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSelectSize : textSize);
            // Without textBold the typeface is left untouched.
            if (textBold) {
                tv.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            }
            Object tag = tv.getTag();
            if (tag instanceof int[]) {
                // Index 0 is the selected icon and 1 the unselected one; a 0 resource id removes
                // the icon, which otherwise sits above the text.
                int res = ((int[]) tag)[selected ? 0 : 1];
                Drawable d = res == 0 ? null : ContextCompat.getDrawable(getContext(), res);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            }
        }
        invalidate();
    }

    /** ViewPager 滑动中，指示器跟着移动 */
    void onPageScrolled(int position, float offset) {
        // Values follow the pager's scroll callback; for example, halfway from tab 1 to tab 2
        // gives position 1 and offset 0.5.
        mCurrent = position;
        mScrollOffset = offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The block is drawn before the children so the titles stay on top of it; the other styles
        // are drawn over the children.
        if (indicatorStyle == 2) {
            drawIndicator(canvas);
            super.dispatchDraw(canvas);
        } else {
            super.dispatchDraw(canvas);
            drawIndicator(canvas);
        }
    }

    private void drawIndicator(Canvas canvas) {
        View tab = getChildAt(mCurrent);
        // A zero height turns the indicator off, as does a current index with no child.
        if (tab == null || indicatorHeight == 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(mCurrent + 1);
        // Interpolates both edges toward the next tab; for example, left 100, next left 300,
        // offset 0.25 gives 150. On the last tab there is no next child, so nothing moves.
        if (next != null && mScrollOffset > 0) {
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        // A negative height fills the strip's full height.
        float height = indicatorHeight < 0 ? getHeight() : indicatorHeight;
        // A positive width is centered on the tab; for example, tab 100..300 with a 32 px width
        // gives 184..216. The block style always spans the whole tab.
        if (indicatorWidth > 0 && indicatorStyle != 2) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        // The block sits flush with the bottom; the other styles are raised by the bottom margin.
        float bottom = indicatorStyle == 2 ? getHeight() : getHeight() - indicatorMarginBottom;
        mPaint.setColor(indicatorColor);
        mRect.set(left, bottom - height, right, bottom);
        if (indicatorStyle == 1) {
            // The triangle uses the height as half its base: a 6 px height gives a 12 px base with
            // the apex 6 px above the bottom.
            android.graphics.Path path = new android.graphics.Path();
            float c = (left + right) / 2;
            path.moveTo(c - height, bottom);
            path.lineTo(c + height, bottom);
            path.lineTo(c, bottom - height);
            path.close();
            canvas.drawPath(path, mPaint);
        } else {
            // A negative corner radius on the block style gives round ends with radius half the
            // height; otherwise the configured radius is used.
            float r = indicatorStyle == 2 && indicatorCorner < 0 ? height / 2 : indicatorCorner;
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
    }
}
