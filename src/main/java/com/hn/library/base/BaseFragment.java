package com.hn.library.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment 基类：视图建好（initView 之后）调用 initData。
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
}
