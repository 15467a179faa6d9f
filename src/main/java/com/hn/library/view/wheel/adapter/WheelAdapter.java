package com.hn.library.view.wheel.adapter;

/**
 * WheelPickView 的数据：条数、第 index 项（显示它的 toString()）、某项的下标
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
