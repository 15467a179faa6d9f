/*
 * Factory that MZBannerView calls each time it creates a page view.
 */
package com.hn.library.banner.mzbanner.holder;

/**
 * 每页新建一个 MZViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
