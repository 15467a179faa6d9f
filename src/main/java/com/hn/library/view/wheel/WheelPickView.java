/*
 * A wheel picker fed from a WheelAdapter. setAdapter wraps the adapter in a DateWheelTextAdapter
 * that shows each item's toString(), then resets to the first item. When scrolling finishes, the
 * scroll listener reports the current index to the OnItemSelectedListener.
 */
package com.hn.library.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.hn.library.picker.wheel.OnWheelScrollListener;
import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.DateWheelTextAdapter;
import com.hn.library.view.wheel.adapter.WheelAdapter;
import com.hn.library.view.wheel.listener.OnItemSelectedListener;

/**
 * 以 WheelAdapter 为数据的滚轮：换数据回到第一项，滚动停下时回调选中项
 */
public class WheelPickView extends WheelView {

    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelPickView(Context context) {
        this(context, null);
    }

    public WheelPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.hn.library.picker.wheel.WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(com.hn.library.picker.wheel.WheelView wheel) {
                if (mOnItemSelectedListener != null) {
                    // Only the index is reported; the item can be read back from the adapter with
                    // getItem.
                    mOnItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        setViewAdapter(new DateWheelTextAdapter(getContext()) {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public CharSequence getItemText(int index) {
                Object item = adapter.getItem(index);
                // A null item shows as empty text.
                return item == null ? "" : item.toString();
            }

            @Override
            public CharSequence getItemOther(int index) {
                return null;
            }
        });
        // Each new adapter starts at index 0, whatever was selected before.
        setCurrentItem(0);
    }

    public void setItemsVisibleCount(int count) {
        setVisibleItems(count);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }
}
