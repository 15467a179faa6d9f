/*
 * Supplies a banner page's layout id and builds its Holder from the inflated view.
 */
package com.hn.library.banner.convenientbanner.holder;

import android.view.View;

/**
 * 轮播页的布局和 Holder
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
