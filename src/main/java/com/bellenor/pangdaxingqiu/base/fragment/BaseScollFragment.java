/*
 * Abstract fragment base that adds pull-to-refresh and refresh-complete hooks to a view-pager
 * fragment that also acts as a scrollable container.
 */
package com.bellenor.pangdaxingqiu.base.fragment;

import com.hn.library.base.HnViewPagerBaseFragment;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableHelper;

public abstract class BaseScollFragment extends HnViewPagerBaseFragment implements ScrollableHelper.ScrollableContainer {

    public abstract void pullToRefresh();

    public abstract void refreshComplete();

}
