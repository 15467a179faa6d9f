/*
 * Reuses CustomLoadMoreView's layout and child views and clears the end text. convert then sets
 * the footer row's height to 0 when the status is End and to 44dp otherwise, so the footer
 * vanishes once the list ends.
 */
package com.hn.library.view;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 加载更多：到底时整行收起，不占高度
 */
public class CustomLoadMoreNoView extends CustomLoadMoreView {

    @Override
    protected void onEndView(TextView endView) {
        endView.setText("");
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        super.convert(holder, position, loadMoreStatus);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            float density = holder.itemView.getResources().getDisplayMetrics().density;
            // The height is reassigned on every bind because the same row can be rebound with
            // another status after End; 44dp at density 3 is 132.5, cast to 132 px.
            lp.height = loadMoreStatus == LoadMoreStatus.End ? 0 : (int) (44 * density + 0.5f);
            holder.itemView.setLayoutParams(lp);
        }
    }
}
