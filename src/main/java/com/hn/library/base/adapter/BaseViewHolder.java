/*
 * RecyclerView holder that looks each child view up by id once and caches it in a SparseArray. Its
 * chainable setters for text, images, visibility and a skin text view's left drawable all go
 * through getView.
 */
package com.hn.library.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.view.edit.HnSkinTextView;

/**
 * CommRecyclerAdapter 的 ViewHolder：按 id 缓存子视图
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and kept for the holder's lifetime, so lookups are shared across rebinds.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which SparseArray.get reads as absent, so the id is
            // searched again on the next call.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setTextViewText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** 文字取自字符串资源 textRes */
    public BaseViewHolder setTextViewText(int viewId, int textRes) {
        TextView view = getView(viewId);
        // This overload treats the int as a string resource id, so passing a plain number shows a
        // resource, not digits.
        view.setText(textRes);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        return setTextViewText(viewId, text);
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * isVisible 为 true 时显示，false 时隐藏（GONE）
     */
    public BaseViewHolder setGone(int viewId, boolean isVisible) {
        getView(viewId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * isVisible 为 false 时不可见但占位（INVISIBLE）
     */
    public BaseViewHolder setVisible(int viewId, boolean isVisible) {
        getView(viewId).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setSkinTextViewLeftDrawable(int viewId, int resId) {
        HnSkinTextView view = getView(viewId);
        view.setLeftDrawable(resId);
        return this;
    }
}
