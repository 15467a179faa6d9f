/*
 * Reuses the header-then-list scrolling of ScrollableViewPagerLayout unchanged; both constructors
 * only delegate to it.
 */
package com.bellenor.pangdaxingqiu.widget.scollorlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 头部 + 单个列表的竖向布局：规则与 ScrollableViewPagerLayout 相同（先推头部，再滚列表），
 * 只是头部下面是一个列表而不是分页。列表由 getHelper().setCurrentScrollableContainer 指定。
 */
public class ScrollableRecyclerLayout extends ScrollableViewPagerLayout {

    public ScrollableRecyclerLayout(Context context) {
        super(context);
    }

    public ScrollableRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
