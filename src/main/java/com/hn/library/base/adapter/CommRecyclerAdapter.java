/*
 * RecyclerView adapter base in which every position is its own view type. getItemViewType returns
 * the position, so onCreateViewHolder passes viewType straight to getLayoutID. Binding sets an
 * item click listener and then delegates to onBindView.
 */
package com.hn.library.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 RecyclerView 适配器：每个位置的布局由 getLayoutID(position) 给出，内容在 onBindView 里填，
 * 条数由 getItemCount 给出；条目点击交给 OnItemClickListener。
 */
public abstract class CommRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    protected abstract void onBindView(BaseViewHolder holder, int position);

    /**
     * @param position 条目位置（getItemViewType 返回的就是位置）
     */
    protected abstract int getLayoutID(int position);

    @Override
    public int getItemViewType(int position) {
        // With one type per position, a holder is only recycled for the same position's layout.
        return position;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutID(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, since items may have moved after binding;
            // NO_POSITION, for example after a removal, drops the click.
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(pos);
            }
        });
        // The click listener is set before subclass binding, so onBindView may replace it on
        // itemView.
        onBindView(holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
