/*
 * A PtrFrameLayout that comes with a ready-made header and footer. Both are built with the classic
 * indicator, installed as the header and footer views, and registered as UI handlers so they
 * follow the pull state.
 */
package com.hn.library.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带经典头部和底部的 PtrFrameLayout
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader mPtrClassicHeader;
    private PtrClassicDefaultHeader mPtrClassicFooter;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header and footer are added here, before any children from XML. Because the frame
        // already knows them when they are added, the first XML child becomes the content instead.
        mPtrClassicHeader = new PtrClassicDefaultHeader(context, null, false);
        mPtrClassicFooter = new PtrClassicDefaultHeader(context, null, true);
        setHeaderView(mPtrClassicHeader);
        setFooterView(mPtrClassicFooter);
        // Registration is needed for the indicators to get position and refresh events. Setting
        // them as header and footer views only positions them.
        addPtrUIHandler(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicFooter);
    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    public PtrClassicDefaultHeader getFooter() {
        return mPtrClassicFooter;
    }
}
