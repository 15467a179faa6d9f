/*
 * One MZBannerView page: createView builds its view, then onBind fills it with the item at a data
 * index.
 */
package com.hn.library.banner.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * MZBannerView 的一页：建视图、填数据
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
