/*
 * Connects the views of the HnSkillSureOrderDialog layout to its fields and sends clicks on the
 * skill name, the confirm button and the close button to its onViewClicked. The constructor runs
 * at bind time and fills thirteen fields. It keeps the three clicked views in its own fields so
 * unbind can detach their listeners. unbind clears the target first, so a second call throws, and
 * then nulls every bound field.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderDialog_ViewBinding implements Unbinder {
    private HnSkillSureOrderDialog target;

    private View mTvSkillNameView;

    private View mTvSureView;

    private View mIvCloseView;

    @UiThread
    public HnSkillSureOrderDialog_ViewBinding(final HnSkillSureOrderDialog target, View source) {
        this.target = target;

        View view;
        // The assignment inside the call stores the found view in the local variable, so the same
        // object is both cast into the field and given a click listener; castView throws if the
        // view is not a TextView.
        target.mTvSkillName = Utils.castView(view= Utils.findRequiredView(source, R.id.mTvSkillName, "field 'mTvSkillName' and method 'onViewClicked'"), R.id.mTvSkillName, "field 'mTvSkillName'", TextView.class);
        mTvSkillNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These fields are bound without listeners; a missing id or a wrong view type throws at
        // bind time.
        target.mRecyclerType = Utils.findRequiredViewAsType(source, R.id.mRecyclerType, "field 'mRecyclerType'", RecyclerView.class);
        target.mRecyclerTime = Utils.findRequiredViewAsType(source, R.id.mRecyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.mEtRemark, "field 'mEtRemark'", EditText.class);
        target.mTvRemarkNum = Utils.findRequiredViewAsType(source, R.id.mTvRemarkNum, "field 'mTvRemarkNum'", TextView.class);
        target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.mTvAllPrice, "field 'mTvAllPrice'", TextView.class);
        target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
        target.mTvSure = Utils.castView(view= Utils.findRequiredView(source, R.id.mTvSure, "field 'mTvSure' and method 'onViewClicked'"), R.id.mTvSure, "field 'mTvSure'", TextView.class);
        mTvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id comes from the library's resources, not the app's, so the dialog layout must
        // contain the library view that carries it.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadingLayout'", HnLoadingLayout.class);
        target.tvOrderMsg = Utils.findRequiredViewAsType(source, R.id.tvOrderMsg, "field 'tvOrderMsg'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.ivReduce = Utils.findRequiredViewAsType(source, R.id.ivReduce, "field 'ivReduce'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        // The close view has no field on the target; it is held only here so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
        mIvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HnSkillSureOrderDialog target = this.target;
        // The target reference is the only state that records whether the bindings are still live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSkillName = null;
        target.mRecyclerType = null;
        target.mRecyclerTime = null;
        target.mEtRemark = null;
        target.mTvRemarkNum = null;
        target.mTvAllPrice = null;
        target.mTvCoinName = null;
        target.mTvSure = null;
        target.mLoadingLayout = null;
        target.tvOrderMsg = null;
        target.tvOrderNum = null;
        target.ivReduce = null;
        target.ivAdd = null;

        // Listeners are removed after the fields are nulled, using the copies held in this binder.
        mTvSkillNameView.setOnClickListener(null);
        mTvSkillNameView = null;
        mTvSureView.setOnClickListener(null);
        mTvSureView = null;
        mIvCloseView.setOnClickListener(null);
        mIvCloseView = null;
    }
}
