/*
 * Binds the emoji sheet's ViewPager and CirclePageIndicator from the inflated layout into the
 * dialog's fields and nulls them on unbind; no click listeners are involved. The pager id comes
 * from the imported com.dalriro R class, and the indicator id is resolved through the app's own R
 * class.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.indicator.CirclePageIndicator;
import com.dalriro.R;

public class HnRoomMicEmojiDialog_ViewBinding implements Unbinder {
    private HnRoomMicEmojiDialog target;

    @UiThread
    public HnRoomMicEmojiDialog_ViewBinding(HnRoomMicEmojiDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or is not of the given type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIndicator, "field 'mIndicator'", CirclePageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HnRoomMicEmojiDialog target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
    }
}
