/*
 * Load-more footer for BaseRecyclerViewAdapterHelper: getRootView inflates one layout holding four
 * child views, and the four getters hand the library the child for each status (loading, complete,
 * end, failed). Subclasses change only the end row through onEndView, which runs once for each
 * inflated root.
 */
package com.hn.library.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.R;

/**
 * 列表底部加载更多：加载中 / 加载失败(点击重试) / 加载完成 / 没有更多了
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more_libviews, parent, false);
        // Runs before the view is returned, so a subclass's change applies to every footer
        // created.
        onEndView((TextView) view.findViewById(R.id.load_more_load_end_view));
        return view;
    }

    /** 子类改“没有更多了”那一行 */
    protected void onEndView(TextView endView) {
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
