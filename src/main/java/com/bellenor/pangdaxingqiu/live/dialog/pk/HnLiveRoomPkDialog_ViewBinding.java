/*
 * Links HnLiveRoomPkDialog's view fields to the views in an inflated layout and later clears them.
 * The constructor looks up each view in source by id, checks its type and assigns it to the
 * matching field of target. unbind nulls every one of those fields and may run only once per
 * binding.
 */
package com.bellenor.pangdaxingqiu.live.dialog.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.viewpager.HnNoScrollViewPager;
import com.dalriro.R;

public class HnLiveRoomPkDialog_ViewBinding implements Unbinder {
    private HnLiveRoomPkDialog target;

    @UiThread
    public HnLiveRoomPkDialog_ViewBinding(HnLiveRoomPkDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error that names the field if the id is missing
        // from source or the view has a different type, so every id must be present in the layout.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", HnNoScrollViewPager.class);
        target.llSendPk = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llSendPk, "field 'llSendPk'", LinearLayout.class);
        target.tvReceivePk = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvReceivePk, "field 'tvReceivePk'", TextView.class);
        target.tvSendPk = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvSendPk, "field 'tvSendPk'", TextView.class);
        target.rlPkDialogTop = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.rlPkDialogTop, "field 'rlPkDialogTop'", RelativeLayout.class);
        target.llPkRule = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llPkRule, "field 'llPkRule'", ImageView.class);
        target.ivReceivePk = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.ivReceivePk, "field 'ivReceivePk'", ImageView.class);
        target.ivSendPk = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.ivSendPk, "field 'ivSendPk'", ImageView.class);
        target.llReceivePk = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llReceivePk, "field 'llReceivePk'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is copied to a local before this.target is nulled, so a second unbind finds null
        // and throws instead of clearing fields again.
        HnLiveRoomPkDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.llSendPk = null;
        target.tvReceivePk = null;
        target.tvSendPk = null;
        target.rlPkDialogTop = null;
        target.llPkRule = null;
        target.ivReceivePk = null;
        target.ivSendPk = null;
        target.llReceivePk = null;
    }
}
