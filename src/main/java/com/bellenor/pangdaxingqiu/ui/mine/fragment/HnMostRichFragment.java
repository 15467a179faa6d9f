/*
 * Hosts the rich-list fragment HnRichFragment in mFrame and keeps this page's own loading layer in
 * its success state, leaving loading and empty states to the child.
 */
package com.bellenor.pangdaxingqiu.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnRichFragment;
import com.hn.library.base.BaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;

import butterknife.BindView;

/**
 * 上头条（土豪榜）页：mFrame 里放上头条列表 HnRichFragment，列表自己负责加载和空状态
 */
public class HnMostRichFragment extends BaseFragment {
    /**
     * This id comes from com.dalriro's R class, not from this app's R.
     */
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mFrame)
    FrameLayout mFrame;

    public static HnMostRichFragment getInstance() {
        return new HnMostRichFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_most_rich;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 列表页自带加载状态，这里的加载层不再显示
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
    }

    @Override
    protected void initData() {
        // A child that is already in mFrame, such as one restored after recreation, is kept,
        // because adding another would stack a second list in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.mFrame) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.mFrame, new HnRichFragment()).commitAllowingStateLoss();
        }
    }
}
