/*
 * Assigns the activity's tab strip, view pager and question icon from its layout and sends clicks
 * on the question and back icons to the activity's onClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and detaches
 * both listeners, and may run only once per binding; a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;

public class HnChatPublicAndRichActivity_ViewBinding implements Unbinder {
    private HnChatPublicAndRichActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target fields
     * are cleared.
     */
    private View viewIvQuestion;
    private View viewIvBack;
    @UiThread
    public HnChatPublicAndRichActivity_ViewBinding(HnChatPublicAndRichActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HnChatPublicAndRichActivity_ViewBinding(final HnChatPublicAndRichActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found in the source view or the view is
        // not of the given type, so a layout lacking any of these views fails here.
        target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.ivQuestion, "field 'ivQuestion' and method 'onClick'");
        target.ivQuestion = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.ivQuestion, "field 'ivQuestion'", ImageView.class);
        viewIvQuestion = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewIvBack = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HnChatPublicAndRichActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing anything else makes a repeated unbind throw instead of
        // clearing twice.
        this.target = null;

        target.mSlidTab = null;
        target.mViewPager = null;
        target.ivQuestion = null;

        viewIvQuestion.setOnClickListener(null);
        viewIvQuestion = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
