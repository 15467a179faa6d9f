/*
 * Base fragment that calls initData on each onActivityCreated, after HnLayoutFragment has
 * inflated, bound and run initView. It also records the ViewPager visibility hint.
 */
package com.hn.library.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Fragment 基类：视图建好、子类 onViewCreated 做完准备之后（onActivityCreated）调用 initData。
 */
public abstract class BaseFragment extends HnLayoutFragment {

    /** 是否对用户可见（ViewPager 中由 setUserVisibleHint 更新） */
    protected boolean isVisibleToUser = true;

    protected abstract void initData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs every time, not lazily; the visibility flag does not gate it.
        initData();
    }
}
