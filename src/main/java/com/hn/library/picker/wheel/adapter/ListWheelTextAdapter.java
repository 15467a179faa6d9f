/*
 * Text adapter backed by a list of strings that adds a fixed unit to each label and has no second
 * text.
 */
package com.hn.library.picker.wheel.adapter;

import android.content.Context;

import java.util.List;

/**
 * 文字列表滚轮 adapter：第 index 项显示 items.get(index) + 单位
 */
public class ListWheelTextAdapter extends DateWheelTextAdapter {

    private final List<String> mItems;
    private final String mUnit;

    public ListWheelTextAdapter(Context context, List<String> items, String unit) {
        super(context);
        mItems = items;
        // A null unit becomes empty so labels never end in "null".
        mUnit = unit == null ? "" : unit;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return mItems.get(index) + mUnit;
    }

    @Override
    public CharSequence getItemOther(int index) {
        return null;
    }

    public String getValue(int index) {
        // Raw item without the unit, or an empty string for an index outside the list.
        return index >= 0 && index < mItems.size() ? mItems.get(index) : "";
    }
}
