/*
 * A text view with helpers that set or clear its start, top and end compound drawables by resource
 * id, where 0 clears a slot. Each helper reads the current relative drawables, replaces only the
 * requested slot and reapplies all four with intrinsic bounds, so the other slots keep what they
 * had.
 */
package com.hn.library.view.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hn.library.R;

/**
 * 带左/上/右小图标的文字（等级、性别、金币等），资源 id 为 0 表示去掉该位置的图标
 */
public class HnSkinTextView extends AppCompatTextView {

    public HnSkinTextView(Context context) {
        super(context);
    }

    public HnSkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Drawable load(int res) {
        return res == 0 ? null : ContextCompat.getDrawable(getContext(), res);
    }

    /**
     * The index follows the order of getCompoundDrawablesRelative: 0 start, 1 top, 2 end, 3
     * bottom.
     */
    private void setDrawable(int index, int res) {
        Drawable[] ds = getCompoundDrawablesRelative();
        ds[index] = load(res);
        setCompoundDrawablesRelativeWithIntrinsicBounds(ds[0], ds[1], ds[2], ds[3]);
    }

    public void setLeftDrawable(int res) {
        setDrawable(0, res);
    }

    public void setTopDrawable(int res) {
        setDrawable(1, res);
    }

    public void setRightDrawable(int res) {
        setDrawable(2, res);
    }

    public void setLeftAndRightDrawable(int left, int right) {
        Drawable[] ds = getCompoundDrawablesRelative();
        // Both side slots are replaced in a single set call, and top and bottom are kept.
        setCompoundDrawablesRelativeWithIntrinsicBounds(load(left), ds[1], load(right), ds[3]);
    }

    /** 官方账号("Y")名字后面带官方标记 */
    public void setOfficialFlag(String flag) {
        // Any flag other than exactly "Y", including null, removes the end drawable.
        setRightDrawable("Y".equals(flag) ? R.drawable.icon_official_flag_libviews : 0);
    }
}
