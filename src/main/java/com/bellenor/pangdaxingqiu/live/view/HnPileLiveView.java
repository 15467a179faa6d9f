/*
 * Shows up to three rank avatars as an overlapping pile. setViews rebuilds the children whenever
 * the url list changes, adding the third, second and first entries in that order. onMeasure and
 * onLayout wrap children into rows; onLayout starts each child spWidth pixels over the previous
 * one and, while flag is true, reverses each row, so the first url sits leftmost and, being added
 * last, is drawn over its neighbour. Children must carry MarginLayoutParams, which
 * generateLayoutParams supplies for inflated views.
 */
package com.bellenor.pangdaxingqiu.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.List;

public class HnPileLiveView extends ViewGroup {

    private List<String> allUrls = new ArrayList<>();

    /**
     * True reverses each row's left-to-right order in onLayout; false places children in index
     * order.
     */
    private boolean flag = true;
    /**
     * Overlap in raw pixels, not dp: each child starts this many pixels before the previous one
     * ends.
     */
    private int spWidth = 18;
    private Context context;
    public HnPileLiveView(Context context) {
        super(context);
        this.context = context;
    }

    public HnPileLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HnPileLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cast needs MarginLayoutParams on every child; generateLayoutParams below
            // provides them for children inflated with this view as parent.
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that does not fit starts a new row: with 200 px of content width and 80 px
            // children, the rows are 80, 160, then the third child (240 > 200) wraps, giving width
            // 160 and two rows of height.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                height += lineHeight;
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last child closes the open row; with no children the loop never runs and any
            // size not set EXACTLY is 0.
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // Row widths here are full child widths plus margins, with no spWidth overlap subtracted,
        // so a non-EXACTLY width reports the total without overlap.
        setMeasuredDimension(mode == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    /**
     * Rebuilt from scratch on every onLayout; each inner list is one row, and mLineHeight holds
     * that row's height at the same index.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeight.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // lineWidth already has spWidth subtracted for each child, so a row here can hold more
            // children than onMeasure counted in one row.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingRight() - getPaddingLeft()) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineViews = new ArrayList<>();

                // The child that overflows starts the new row, so its height seeds lineHeight.
                lineHeight = lp.topMargin + childHeight + lp.bottomMargin;
            }
            // With 60 px children, no margins and spWidth 18, lineWidth goes 42, 84, 126, matching
            // the left offsets 0, 42, 84 used below.
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin - spWidth;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // The last row is still open when the loop ends, so it is stored here.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            if (flag) {
                // Swaps ends toward the middle, so [a,b,c] becomes [c,b,a]; this changes only
                // placement, not child index or drawing order, and the row lists are rebuilt on
                // each pass, so the reversal never piles up.
                for (int i1 = 0; i1 < lineViews.size() / 2; i1++) {
                    View l1 = lineViews.get(i1);
                    View r1 = lineViews.get(lineViews.size() - 1 - i1);
                    lineViews.set(i1, r1);
                    lineViews.set(lineViews.size() - 1 - i1, l1);
                }
            }
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children get no position and no space here, but they were still counted
                // when rows were split above.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // The next child starts spWidth pixels before this child's right margin edge,
                // which produces the overlap.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin - spWidth;
            }
            // Each row restarts at the left padding and sits below the previous row's full height.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    /**
     * Only stores the value; the new overlap applies at the next layout pass, which this method
     * does not request.
     */
    public void setSpWidth(int width) {
        spWidth = width;
    }


    /**
     * Like setSpWidth, this only stores the value for the next onLayout.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Replaces the whole list; urls past the third are kept and returned by getData but not shown.
     */
    public void setUrls(List<String> urls) {
        allUrls.clear();
        allUrls.addAll(urls);
        setViews();
    }

    /**
     * Appends, so once three urls exist, further ones change nothing on screen.
     */
    public void setOneUrls(String url) {
        allUrls.add(url);
        setViews();
    }

    /**
     * All three slots remain, with their heads hidden and the rank icons still shown.
     */
    public void clearData() {
        allUrls.clear();
        setViews();
    }

    /**
     * Comma-joined urls in stored order, or "" when there are none.
     */
    public String getData() {
        if (allUrls.size() == 0) {
            return "";
        } else {
            return TextUtils.join(",", allUrls);
        }
    }

    /**
     * Rebuilds the three rank head views from the current urls
     */
    private void setViews() {
        removeAllViews();
        // Counting down makes the first url the last child added, so it is drawn on top; with flag
        // true, onLayout reverses the row so it also sits leftmost.
        for (int i = 2; i >= 0; i--) {
            // Inflating with this view as parent but not attaching gives the head the
            // MarginLayoutParams from generateLayoutParams, which onMeasure and onLayout cast to.
            View v = LayoutInflater.from(context).inflate(R.layout.adapter_live_room_rank_head, this, false);
            // A missing or empty url hides the avatar with INVISIBLE rather than GONE, so the slot
            // keeps its space and the pile always has three positions.
            if (i < allUrls.size() && !TextUtils.isEmpty(allUrls.get(i))) {
                v.findViewById(R.id.mIvGuardHead).setVisibility(VISIBLE);
                FrescoImageView imageView = v.findViewById(R.id.mIvGuardHead);
                FrescoExtKt.setControllerDefStatic(imageView,allUrls.get(i));
            } else {
                v.findViewById(R.id.mIvGuardHead).setVisibility(INVISIBLE);
            }
            ImageView ic = v.findViewById(R.id.mIvGuardNo);
            // Index 0 gets the first-rank icon, 1 the second and 2 the third, whether or not a url
            // exists for that slot.
            ic.setImageResource(i == 0 ? R.drawable.icon_room_rank_1 : (i == 1 ? R.drawable.icon_room_rank2 : R.drawable.icon_room_rank3));
            addView(v);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
