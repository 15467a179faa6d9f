/*
 * Base holder for one banner page. The constructor stores the view and then calls initView, so
 * view lookups run before any subclass field initializers.
 */
package com.hn.library.banner.convenientbanner.holder;

import android.view.View;

/**
 * 轮播的一页：构造时找控件(initView)，翻到时填数据(updateUI)
 */
public abstract class Holder<T> {

    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
