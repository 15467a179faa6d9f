/*
 * Shared base for the two fragment bases. onCreateView inflates getContentViewId, binds
 * ButterKnife to the inflated root and then calls initView; onDestroyView unbinds. It keeps the
 * host as a BaseActivity when it is one, and forwards load-state, refresh and navigation calls to
 * shared helpers.
 */
package com.hn.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.utils.HnUiUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * BaseFragment 和 HnViewPagerBaseFragment 共同的部分：inflate getContentViewId、ButterKnife 绑定、
 * initView，mActivity 是所在的 BaseActivity；加载状态与打开页面的方法。
 */
public abstract class HnLayoutFragment extends Fragment {

    /**
     * Set in onAttach only when the host is a BaseActivity; otherwise null.
     */
    public BaseActivity mActivity;
    protected View mRootView;
    /** 页面埋点的本次随机标识（HnTracking.onPageStart/onPageEnd 成对使用） */
    protected String random;
    private Unbinder mUnbinder;

    public abstract int getContentViewId();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        // Bound before initView, so annotated fields and mRootView are ready there.
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbound after the view is destroyed; a new view binds again in onCreateView.
        BaseViewHelper.unbind(mUnbinder);
        mUnbinder = null;
    }

    public void setLoadViewState(int state, HnLoadingLayout loadingLayout) {
        BaseViewHelper.setLoadViewState(state, loadingLayout);
    }

    public void setNetwork(HnLoadingLayout loadingLayout) {
        // Uses getContext, so call it while the fragment is attached.
        BaseViewHelper.setNetwork(getContext(), loadingLayout);
    }

    public void closeRefresh(PtrClassicFrameLayout refresh) {
        HnUiUtils.closeRefresh(refresh);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        // getActivity is null when detached, and the helper then starts nothing.
        BaseViewHelper.openActivity(getActivity(), cls, bundle);
    }
}
