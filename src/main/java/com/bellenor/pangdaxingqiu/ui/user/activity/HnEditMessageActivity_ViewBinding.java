/*
 * Binds HnEditMessageActivity's views by id and sends clicks on eight of them to the activity's
 * single onViewClicked method. Each clickable view is also kept in a field of this class, so that
 * unbind can remove its listener. unbind then clears every activity field it set, and it must run
 * only once, because a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnEditMessageActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind.
     */
    private HnEditMessageActivity target;

    /**
     * References to the clickable views, kept only so unbind can detach their listeners.
     */
    private View mIvHeadView;
    private View mTvSignView;
    private View mEtNameView;
    private View mTvBirthView;
    private View mTvJobView;
    private View mTvCityView;
    private View mTvSoundTypeView;
    private View mRlHeadView;

    @UiThread
    public HnEditMessageActivity_ViewBinding(HnEditMessageActivity target) {
        // Uses the activity's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HnEditMessageActivity_ViewBinding(final HnEditMessageActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click source is found with findRequiredView and then
        // cast with castView, so the same instance gets the listener; either call throws if the
        // view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
        target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
        mIvHeadView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks. Every clickable view calls
        // the same onViewClicked, which must tell them apart by the id of p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvSign, "field 'mTvSign' and method 'onViewClicked'");
        target.mTvSign = Utils.castView(view, R.id.mTvSign, "field 'mTvSign'", TextView.class);
        mTvSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mEtName, "field 'mEtName' and method 'onViewClicked'");
        target.mEtName = Utils.castView(view, R.id.mEtName, "field 'mEtName'", TextView.class);
        mEtNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mTvSex is only stored and gets no click listener.
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.mTvSex, "field 'mTvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mTvBirth, "field 'mTvBirth' and method 'onViewClicked'");
        target.mTvBirth = Utils.castView(view, R.id.mTvBirth, "field 'mTvBirth'", TextView.class);
        mTvBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvJob, "field 'mTvJob' and method 'onViewClicked'");
        target.mTvJob = Utils.castView(view, R.id.mTvJob, "field 'mTvJob'", TextView.class);
        mTvJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvCity, "field 'mTvCity' and method 'onViewClicked'");
        target.mTvCity = Utils.castView(view, R.id.mTvCity, "field 'mTvCity'", TextView.class);
        mTvCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id comes from the library module's R class, unlike the other ids, which come from
        // the app's R.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.mTvSoundType, "field 'mTvSoundType' and method 'onViewClicked'");
        target.mTvSoundType = Utils.castView(view, R.id.mTvSoundType, "field 'mTvSoundType'", TextView.class);
        mTvSoundTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from here to tvVoiceHint are only stored, with no listeners.
        target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rvAlbum, "field 'rvAlbum'", HnMeaRecyclerView.class);
        target.ivHeaderStatus = Utils.findRequiredViewAsType(source, R.id.ivHeaderStatus, "field 'ivHeaderStatus'", ImageView.class);
        target.mIvVoicePlay = Utils.findRequiredViewAsType(source, R.id.mIvVoicePlay, "field 'mIvVoicePlay'", ImageView.class);
        target.ivVoiceWave = Utils.findRequiredViewAsType(source, R.id.ivVoiceWave, "field 'ivVoiceWave'", FrescoImageView.class);
        target.mTvLong = Utils.findRequiredViewAsType(source, R.id.mTvLong, "field 'mTvLong'", TextView.class);
        target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
        target.rlVoiceToEdit = Utils.findRequiredViewAsType(source, R.id.rlVoiceToEdit, "field 'rlVoiceToEdit'", RelativeLayout.class);
        target.tvVoiceHint = Utils.findRequiredViewAsType(source, R.id.tvVoiceHint, "field 'tvVoiceHint'", TextView.class);
        // mRlHead is bound only for its click; the activity has no field for it, so only
        // mRlHeadView keeps it.
        view = Utils.findRequiredView(source, R.id.mRlHead, "method 'onViewClicked'");
        mRlHeadView = view;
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
        HnEditMessageActivity target = this.target;
        // Clearing target first makes any later unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field set in the constructor, so the activity no longer holds these
        // views.
        target.mIvHead = null;
        target.mTvSign = null;
        target.mEtName = null;
        target.mTvSex = null;
        target.mTvBirth = null;
        target.mTvJob = null;
        target.mTvCity = null;
        target.mLoadLayout = null;
        target.mTvSoundType = null;
        target.rvAlbum = null;
        target.ivHeaderStatus = null;
        target.mIvVoicePlay = null;
        target.ivVoiceWave = null;
        target.mTvLong = null;
        target.llVoice = null;
        target.rlVoiceToEdit = null;
        target.tvVoiceHint = null;

        // Each listener captures the activity, so it is removed before this class drops its
        // reference to the view.
        mIvHeadView.setOnClickListener(null);
        mIvHeadView = null;
        mTvSignView.setOnClickListener(null);
        mTvSignView = null;
        mEtNameView.setOnClickListener(null);
        mEtNameView = null;
        mTvBirthView.setOnClickListener(null);
        mTvBirthView = null;
        mTvJobView.setOnClickListener(null);
        mTvJobView = null;
        mTvCityView.setOnClickListener(null);
        mTvCityView = null;
        mTvSoundTypeView.setOnClickListener(null);
        mTvSoundTypeView = null;
        mRlHeadView.setOnClickListener(null);
        mRlHeadView = null;
    }
}
