/*
 * Draws one circle per page of a bound ViewPager, filling the current page's circle with the fill
 * colour and the others with the page colour. setViewPager registers this view as the pager's page
 * listener. onPageSelected and setCurrentItem move the highlight. The size follows the adapter's
 * count at measure time, and nothing is drawn with fewer than two pages.
 */
package com.hn.library.view.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hn.library.R;

/**
 * ViewPager 圆点指示器：每页一个圆点，当前页实心高亮
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    /**
     * Index of the highlighted circle; it is not checked against the count.
     */
    private int mCurrentPage;
    private final float mRadius;
    private final float mGap;
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        // Falls back to a 3dp radius and a 6dp gap when the attributes are not set.
        mRadius = a.getDimension(R.styleable.CirclePageIndicator_cpi_radius, 3 * dp);
        mGap = a.getDimension(R.styleable.CirclePageIndicator_cpi_gap, 6 * dp);
        mPaintFill.setColor(a.getColor(R.styleable.CirclePageIndicator_cpi_fillColor, 0xFFFF5C8D));
        mPaintPage.setColor(a.getColor(R.styleable.CirclePageIndicator_cpi_pageColor, 0x66999999));
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the old pager so its page events stop moving this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must not be null, or this line throws.
        viewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Call after the adapter's count changes so the width is measured again for the new count.
     */
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        mCurrentPage = item;
        invalidate();
    }

    private int getCount() {
        // Returns 0 when there is no pager or no adapter, which draws nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is count diameters plus count-1 gaps plus padding, with 1px for truncation. For
        // example, 4 pages with radius 6 and gap 12 give 48 + 36 = 84, plus padding, plus 1.
        int w = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight() + 1;
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1;
        // resolveSize keeps the wanted size inside the parent's limits.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count <= 1) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mGap;
        // Centres the row across the full width, ignoring padding; the first centre is one radius
        // in from the row's left edge.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
            x += 2 * mRadius + mGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
