/*
 * Fills thirteen view fields of an HnOrderMicSeatFragment from the inflated root `source`. Every
 * lookup is required and type-checked, and no listeners are attached. unbind() nulls the same
 * fields and throws if called a second time.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnOrderMicSeatFragment: its bound views, and its click
 * handler on each id it switches on.
 */
public class HnOrderMicSeatFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); that null is how a second unbind() is detected.
     */
    private HnOrderMicSeatFragment target;


    /**
     * Lookups run in order against source. The first missing id or wrong class throws
     * IllegalStateException with the field description, leaving earlier fields assigned and later
     * ones null.
     */
    public HnOrderMicSeatFragment_ViewBinding(final HnOrderMicSeatFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one call; the class argument is what the
        // layout element must be, or a subclass of it.
        target.llSkillPort = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llSkillPort, "field 'llSkillPort'", android.widget.LinearLayout.class);
        target.llBossPort = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llBossPort, "field 'llBossPort'", android.widget.LinearLayout.class);
        target.rvSkill = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvSkill, "field 'rvSkill'", androidx.recyclerview.widget.RecyclerView.class);
        target.tvOrderCancel = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvOrderCancel, "field 'tvOrderCancel'", android.widget.TextView.class);
        target.tvOrderFinish = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvOrderFinish, "field 'tvOrderFinish'", android.widget.TextView.class);
        target.llBtnOrder = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llBtnOrder, "field 'llBtnOrder'", android.widget.LinearLayout.class);
        target.tvBossNeed = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvBossNeed, "field 'tvBossNeed'", android.widget.TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.ivShare, "field 'ivShare'", android.widget.ImageView.class);
        target.tvSkillHeaderOther = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvSkillHeaderOther, "field 'tvSkillHeaderOther'", android.widget.TextView.class);
        target.rlSkillHostHeader = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlSkillHostHeader, "field 'rlSkillHostHeader'", android.widget.RelativeLayout.class);
        target.rvSkillList = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvSkillList, "field 'rvSkillList'", androidx.recyclerview.widget.RecyclerView.class);
        target.tvIWantOrder = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvIWantOrder, "field 'tvIWantOrder'", android.widget.TextView.class);
        // The field and id names differ: mRecyclerMic is filled from mRecycler, and a failure
        // message names the field.
        target.mRecyclerMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecycler, "field 'mRecyclerMic'", com.hn.library.recycler.HnMeaRecyclerView.class);
    }

    /**
     * Copies target to a local and nulls the field before clearing, so only the first call
     * succeeds.
     */
    @Override
    public void unbind() {
        HnOrderMicSeatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With no listeners set, nulling the thirteen fields is all the teardown needed.
        target.llSkillPort = null;
        target.llBossPort = null;
        target.rvSkill = null;
        target.tvOrderCancel = null;
        target.tvOrderFinish = null;
        target.llBtnOrder = null;
        target.tvBossNeed = null;
        target.ivShare = null;
        target.tvSkillHeaderOther = null;
        target.rlSkillHostHeader = null;
        target.rvSkillList = null;
        target.tvIWantOrder = null;
        target.mRecyclerMic = null;

    }
}
