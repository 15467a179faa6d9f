/*
 * A BaseAdapter for a grid of emotion icons. Each position is an emotion name that
 * EmotionUtils.getImgByName turns into a drawable resource, shown in a square ImageView itemWidth
 * pixels wide.
 */
package com.calnotix.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calnotix.chatui.util.EmotionUtils;

import java.util.List;

/**
 * 默认表情面板的格子：每格一个表情图。
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return emotionNames.size();
    }

    @Override
    public String getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are the ImageViews made below; square params are set once, and only the
        // image changes per bind.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        iv.setImageResource(EmotionUtils.getImgByName(getItem(position)));
        return iv;
    }
}
