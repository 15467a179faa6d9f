/*
 * Base WheelViewAdapter that builds each row either by inflating itemResourceId or, when that is
 * 0, as a centred TextView. It fills in the text from the abstract getItemText and, optionally,
 * getItemOther. Every newly created row and its text view are recorded in public lists so a page
 * can restyle them later. Subclasses supply getItemsCount, getItemText and getItemOther.
 */
package com.hn.library.picker.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 文字滚轮 adapter：每项由 itemResource 布局(或一个 TextView)显示 getItemText；
 * 建过的文字控件都记在 getTextViews 里，整行控件记在 getOtherViews 里，页面据此给选中项换色；
 * 带 currentItem 的构造里当前项用 maxTextSize，其余用 minTextSize；setItemTextOtherResource 的控件显示 getItemOther。
 */
public abstract class DateWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    private int itemTextOtherResourceId;
    /**
     * -1 matches no row, so every row gets minTextSize; both sizes default to 16 sp.
     */
    private int currentItem = -1;
    private int maxTextSize = 16;
    private int minTextSize = 16;
    private final ArrayList<View> mTextViews = new ArrayList<>();
    private final ArrayList<View> mOtherViews = new ArrayList<>();

    protected DateWheelTextAdapter(Context context) {
        this(context, 0);
    }

    protected DateWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
    }

    protected DateWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                   int currentItem, int maxTextSize, int minTextSize) {
        this(context, itemResource);
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setItemTextOtherResource(int itemTextOtherResourceId) {
        this.itemTextOtherResourceId = itemTextOtherResourceId;
    }

    /**
     * Sets both sizes and resizes every text view created so far; rows created later use the new
     * size too.
     */
    public void setTextSize(int textSizeSp) {
        this.maxTextSize = textSizeSp;
        this.minTextSize = textSizeSp;
        for (View v : mTextViews) {
            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    /** 已建出的每项文字控件 */
    public ArrayList<View> getTextViews() {
        // Returns the live list, not a copy; it grows by one per newly created row and is never
        // cleared here.
        return mTextViews;
    }

    /** 已建出的每项整行控件 */
    public ArrayList<View> getOtherViews() {
        return mOtherViews;
    }

    public abstract CharSequence getItemText(int index);

    /** 每项附带的其它文字（没有返回 null） */
    protected abstract CharSequence getItemOther(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes yield null, which WheelView skips when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView;
        TextView textView;
        if (view == null) {
            if (itemResourceId != 0) {
                // WheelView passes a null parent, so the layout is inflated without one.
                view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            } else {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                // Default row has 10 dp above and below the text, which sets the row height
                // WheelView measures from item 0.
                int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(0, pad, 0, pad);
                view = tv;
            }
            // Recording and text sizing happen only on creation, so a reused cached view keeps its
            // first size and is never added twice.
            mOtherViews.add(view);
            textView = findText(view);
            if (textView != null) {
                // Size is chosen by index at creation: the row equal to currentItem gets
                // maxTextSize.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentItem ? maxTextSize : minTextSize);
                mTextViews.add(textView);
            }
        } else {
            textView = findText(view);
        }
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Text is set again on every call because cached views are reused for the same index;
            // null becomes empty text.
            textView.setText(text == null ? "" : text);
        }
        // The second text field is filled only when its id is set and resolves to a TextView.
        if (itemTextOtherResourceId != 0) {
            View other = view.findViewById(itemTextOtherResourceId);
            if (other instanceof TextView) {
                CharSequence text = getItemOther(index);
                ((TextView) other).setText(text == null ? "" : text);
            }
        }
        return view;
    }

    private TextView findText(View view) {
        // Looks up itemTextResourceId first and falls back to the row itself if that is a
        // TextView; otherwise no text is set.
        if (itemTextResourceId != 0) {
            View v = view.findViewById(itemTextResourceId);
            if (v instanceof TextView) {
                return (TextView) v;
            }
        }
        return view instanceof TextView ? (TextView) view : null;
    }
}
