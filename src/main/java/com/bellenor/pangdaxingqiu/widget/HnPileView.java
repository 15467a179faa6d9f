/*
 * Shows a horizontal row of circular avatar images, loaded with Glide, in which each image
 * overlaps the one before it through a negative left margin. setUrls replaces the whole row and
 * keeps the given list. getData joins that kept list, and clearData empties both the list and the
 * views.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellenor.pangdaxingqiu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 叠放的一排圆形头像：后一个压住前一个的一部分（pv_pileOffset）。
 * getData 返回当前头像地址用逗号连起来的串，调用方据此判断是否需要重新加载。
 */
public class HnPileView extends LinearLayout {

    private final List<String> mUrls = new ArrayList<>();
    private int mItemSize;
    private int mPileOffset;

    public HnPileView(Context context) {
        this(context, null);
    }

    public HnPileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnPileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HnPileView);
        // When the attributes are absent, each item defaults to 20dp square and the overlap
        // defaults to 6dp.
        mItemSize = a.getDimensionPixelSize(R.styleable.HnPileView_pv_itemSize, (int) (20 * density));
        mPileOffset = a.getDimensionPixelSize(R.styleable.HnPileView_pv_pileOffset, (int) (6 * density));
        a.recycle();
    }

    public void setUrls(List<String> urls) {
        mUrls.clear();
        removeAllViews();
        if (urls == null) {
            return;
        }
        // The stored list keeps empty entries even though no view is made for them, so getData
        // returns exactly the list that was passed in, empty segments included, e.g. "a,,b".
        mUrls.addAll(urls);
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageView iv = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(mItemSize, mItemSize);
            // getChildCount counts only views already added, so the first non-empty url gets no
            // offset even when empty entries come before it. With a 6dp overlap, every later item
            // starts 6dp inside the previous one.
            lp.leftMargin = getChildCount() == 0 ? 0 : -mPileOffset;
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(iv);
            Glide.with(getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
        }
    }

    /**
     * 当前头像地址，逗号分隔；没有头像时为空串
     */
    public String getData() {
        return TextUtils.join(",", mUrls);
    }

    public void clearData() {
        mUrls.clear();
        removeAllViews();
    }
}
