/*
 * Lazy-loading base for ViewPager pages: fetchData runs only once the view exists and the page is
 * visible. onActivityCreated and setUserVisibleHint each update their flag and call
 * prepareFetchData, which checks all three flags. onDestroyView clears the view and data flags, so
 * a rebuilt view fetches again.
 */
package com.hn.library.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hn.library.tab.SlidingTabLayout;

/**
 * ViewPager 里的页面基类：懒加载，页面第一次对用户可见且视图已建好时调用一次 fetchData。
 */
public abstract class HnViewPagerBaseFragment extends HnLayoutFragment {

    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;

    /**
     * 第一次可见时取数据
     */
    public abstract void fetchData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        // The hint may arrive before the view exists, so it is read here too. Example: hint true
        // arrives first and the fetch is skipped for lack of a view; this call then finds both
        // flags true and fetches.
        isVisibleToUser = getUserVisibleHint();
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * @param forceUpdate true 时已取过也再取
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        // forceUpdate still needs a visible page with a view; it only lifts the once-only rule.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            // Set before fetchData, so later hints for the same view skip the fetch until
            // forceUpdate or onDestroyView.
            isDataInitiated = true;
            fetchData();
            return true;
        }
        return false;
    }

    /**
     * 外部改了筛选条件时通知当前页面（需要的页面覆盖）
     */
    public void updateData(String type, String message, String content) {
    }

    /**
     * 回到列表顶部（有列表的页面覆盖）
     */
    public void gotoTop() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        isDataInitiated = false;
    }

    /**
     * 标签栏的一个标题：选中时用粗笔画，未选中时恢复（同 BaseActivity）
     */
    protected void setTabTextStateBold(int position, boolean isSelect, SlidingTabLayout tabLayout) {
        if (tabLayout == null) return;
        TextView title = tabLayout.getTitleView(position);
        if (title != null) {
            title.getPaint().setFakeBoldText(isSelect);
            title.invalidate();
        }
    }
}
