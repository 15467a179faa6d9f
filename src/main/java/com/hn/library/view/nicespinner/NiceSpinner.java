/*
 * A text view that works as a drop-down list. attachDataSource copies the items and shows the
 * first one. A click opens a PopupWindow under the view holding a ListView of the items. Picking a
 * row calls select, which updates the text and tells the listener, and then the popup closes.
 */
package com.hn.library.view.nicespinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点一下弹出列表的下拉框：显示当前选中项的文字（列表项文字为 toString()），选中后回调
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<Object> mItems = new ArrayList<>();
    /**
     * -1 means nothing is selected, as after empty data.
     */
    private int mSelectedIndex = -1;
    private OnSpinnerItemSelectedListener mListener;
    private PopupWindow mPopup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setClickable(true);
        setOnClickListener(v -> showDropDown());
    }

    public <T> void attachDataSource(List<T> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        // Every new data source resets the selection to the first item; with an empty list the
        // shown text is left unchanged.
        mSelectedIndex = mItems.isEmpty() ? -1 : 0;
        if (mSelectedIndex == 0) {
            setText(String.valueOf(mItems.get(0)));
        }
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /** 设为第 position 项，显示 text（不回调） */
    public void setSelectItem(int position, String text) {
        // Not bounds-checked, and the text need not match the item; the listener is not called.
        mSelectedIndex = position;
        setText(text);
    }

    public Object getItemAtPosition(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mItems.get(position);
    }

    private void showDropDown() {
        if (mItems.isEmpty()) {
            return;
        }
        ListView list = new ListView(getContext());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        // The popup is as wide as the spinner, at least 1px if it is not laid out yet. The last
        // argument makes it focusable.
        mPopup = new PopupWindow(list, Math.max(getWidth(), 1), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside dismiss the
        // popup.
        mPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopup.setOutsideTouchable(true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            select(view, position);
            mPopup.dismiss();
        });
        mPopup.showAsDropDown(this);
    }

    /** 选中第 position 项并回调 */
    public void select(View view, int position) {
        mSelectedIndex = position;
        // String.valueOf shows "null" for a null item.
        setText(String.valueOf(mItems.get(position)));
        if (mListener != null) {
            // The position is also passed as the id.
            mListener.onItemSelected(this, view, position, position);
        }
    }
}
