/*
 * Read-only view of a caller-owned list for the wheel widget. The list is held by reference, so
 * later changes to it show up in the wheel.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import com.hn.library.view.wheel.adapter.WheelAdapter;

import java.util.List;

/**
 * 以一个列表为数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // Out-of-range indexes, for example -1 or the list size, return null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
