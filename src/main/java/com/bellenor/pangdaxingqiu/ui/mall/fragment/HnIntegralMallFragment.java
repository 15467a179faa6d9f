/*
 * Shows the points mall as five three-column grids: avatar frames, bubbles, mounts, entrance
 * effects and speaking halos, each holding at most three items. initView creates the HnMallBiz,
 * registers the fragment as its request listener and sets up the grids. fetchData asks the biz for
 * the mall data, and requestSuccess and requestFail send their results through showEmptyView,
 * which hides empty sections and settles the loading layout. Tapping an item makes it the only
 * selected item across all five grids and opens that category's dialog, whose callback shows a
 * purchase-success tip. The "More" links open the full list for one category.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.seldarel.model.HnMallIntegralModel;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityEnterRoomEffectActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallMoreActivity;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireMoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityBubbleDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityEnterRoomDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityFrameDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityMountDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalitySpeakHaloDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseRequestStateListener so that HnMallBiz can report request progress and results
 * back to this fragment.
 */
public class HnIntegralMallFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerFrame)
    HnMeaRecyclerView mRecyclerFrame;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerBubble)
    HnMeaRecyclerView mRecyclerBubble;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerMount)
    HnMeaRecyclerView mRecyclerMount;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerEnter)
    HnMeaRecyclerView mRecyclerEnter;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerSpeck)
    HnMeaRecyclerView mRecyclerSpeck;
    /**
     * This view is bound through the library's R rather than the app's R, because the loading
     * layout id lives in the library resources.
     */
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * Header row of the frame section; showEmptyView hides or shows each of these rows together
     * with its grid.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlFrame)
    RelativeLayout mRlFrame;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlBubble)
    RelativeLayout mRlBubble;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlMount)
    RelativeLayout mRlMount;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlEnter)
    RelativeLayout mRlEnter;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlSpeck)
    RelativeLayout mRlSpeck;

    private HnMallBiz mMallBiz; // 个性化biz
    /**
     * Each adapter wraps one of the lists below. The lists are refilled in place and the adapter
     * is then notified, so code that swaps in a new list object would leave the adapter showing
     * the old one.
     */
    private HnMallPersonalityTireMoreAdapter mFrameAdapter, mBubbleAdapter, mMountAdapter, mEnterAdapter, mSpeckAdapter;
    private List<HnMallListModel.DBean.ListBean> mFrameData = new ArrayList<>();
    private List<HnMallListModel.DBean.ListBean> mBubbleData = new ArrayList<>();
    private List<HnMallListModel.DBean.ListBean> mMountData = new ArrayList<>();
    private List<HnMallListModel.DBean.ListBean> mEnterData = new ArrayList<>();
    private List<HnMallListModel.DBean.ListBean> mSpeckData = new ArrayList<>();

    public static HnIntegralMallFragment newInstance() {
        return new HnIntegralMallFragment();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_integral_mall;
    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows the loading state before any data is requested.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mMallBiz = new HnMallBiz(mActivity);
        // Without this listener, responses from the biz would never reach requestSuccess or
        // requestFail.
        mMallBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // The reload action on the loading layout simply repeats the mall request.
        mLoadLayout.setOnReloadListener(v -> {
            fetchData();
        });
        // Nested scrolling is turned off on all five grids, so none of them passes nested-scroll
        // events to its parent.
        mRecyclerFrame.setNestedScrollingEnabled(false);
        mRecyclerMount.setNestedScrollingEnabled(false);
        mRecyclerSpeck.setNestedScrollingEnabled(false);
        mRecyclerEnter.setNestedScrollingEnabled(false);
        mRecyclerBubble.setNestedScrollingEnabled(false);
        mRecyclerFrame.setHasFixedSize(true);
        // setPadding takes raw pixels, so this inset is 10 px on each side whatever the screen
        // density.
        mRecyclerFrame.setPadding(10, 0, 10, 0);
        // Three columns match the three-item cap applied in requestSuccess, so each section fills
        // one row at most.
        mRecyclerFrame.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mFrameAdapter = new HnMallPersonalityTireMoreAdapter(mFrameData, false);
        mRecyclerFrame.setAdapter(mFrameAdapter);

        mRecyclerBubble.setHasFixedSize(true);
        mRecyclerBubble.setPadding(10, 0, 10, 0);
        mRecyclerBubble.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mBubbleAdapter = new HnMallPersonalityTireMoreAdapter(mBubbleData, false);
        mRecyclerBubble.setAdapter(mBubbleAdapter);

        mRecyclerMount.setHasFixedSize(true);
        mRecyclerMount.setPadding(10, 0, 10, 0);
        mRecyclerMount.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mMountAdapter = new HnMallPersonalityTireMoreAdapter(mMountData, false);
        mRecyclerMount.setAdapter(mMountAdapter);

        mRecyclerEnter.setHasFixedSize(true);
        mRecyclerEnter.setPadding(10, 0, 10, 0);
        mRecyclerEnter.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mEnterAdapter = new HnMallPersonalityTireMoreAdapter(mEnterData, false);
        mRecyclerEnter.setAdapter(mEnterAdapter);

        mRecyclerSpeck.setHasFixedSize(true);
        mRecyclerSpeck.setPadding(10, 0, 10, 0);
        mRecyclerSpeck.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mSpeckAdapter = new HnMallPersonalityTireMoreAdapter(mSpeckData, false);
        mRecyclerSpeck.setAdapter(mSpeckAdapter);

        //个性化list item
        mFrameAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a position outside the current list, for example a click that lands after a
            // refresh has emptied it.
            if (position >= mFrameData.size()) {
                return;
            }
            // Selects the tapped ornament and sets "-1" in the other four adapters, so only one
            // item stays selected across all sections. This relies on no real ornament id being
            // "-1".
            mFrameAdapter.setSelectItem(mFrameData.get(position).getOrnament_id());
            mBubbleAdapter.setSelectItem("-1");
            mMountAdapter.setSelectItem("-1");
            mSpeckAdapter.setSelectItem("-1");
            mEnterAdapter.setSelectItem("-1");
            // Only the frame dialog's callback also asks the host activity to refresh the user's
            // frame after showing the success tip.
            HnPersonalityFrameDialog.getInstance(mFrameData.get(position), true).setOnDialogCLickListener(() -> {
                if (mActivity != null) {
                    buySuccess();
                }
                // The cast assumes the host is HnPersonalityMallActivity; any other host throws
                // ClassCastException when this callback runs.
                if (getActivity() != null) {
                    ((HnPersonalityMallActivity) getActivity()).setUserFrame();
                }
            }).show(mActivity.getFragmentManager(), "personalityFrame");
        });
        // Works like the frame handler for the bubble grid, but the callback only shows the
        // success tip.
        mBubbleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mBubbleData.size()) {
                return;
            }
            mBubbleAdapter.setSelectItem(mBubbleData.get(position).getOrnament_id());
            mSpeckAdapter.setSelectItem("-1");
            mEnterAdapter.setSelectItem("-1");
            mFrameAdapter.setSelectItem("-1");
            mMountAdapter.setSelectItem("-1");
            HnPersonalityBubbleDialog.getInstance(mBubbleData.get(position), true).setOnDialogCLickListener(() -> {
                if (mActivity != null) {
                    buySuccess();
                }
            }).show(mActivity.getFragmentManager(), "personalityBubble");
        });
        // Mount handler: it selects the tapped mount, clears the other four grids and opens the
        // mount dialog.
        mMountAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mMountData.size()) {
                return;
            }
            mMountAdapter.setSelectItem(mMountData.get(position).getOrnament_id());
            mSpeckAdapter.setSelectItem("-1");
            mEnterAdapter.setSelectItem("-1");
            mFrameAdapter.setSelectItem("-1");
            mBubbleAdapter.setSelectItem("-1");
            HnPersonalityMountDialog.getInstance(mMountData.get(position), true).setOnDialogCLickListener(() -> {
                if (mActivity != null) {
                    buySuccess();
                }
            }).show(mActivity.getFragmentManager(), "personalityMount");
        });
        // Entrance-effect handler, shown with the "enterRoom" fragment tag.
        mEnterAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mEnterData.size()) {
                return;
            }
            mEnterAdapter.setSelectItem(mEnterData.get(position).getOrnament_id());
            mSpeckAdapter.setSelectItem("-1");
            mMountAdapter.setSelectItem("-1");
            mFrameAdapter.setSelectItem("-1");
            mBubbleAdapter.setSelectItem("-1");
            HnPersonalityEnterRoomDialog.getInstance(mEnterData.get(position), true).setOnDialogCLickListener(() -> {
                if (mActivity != null) {
                    buySuccess();
                }
            }).show(mActivity.getFragmentManager(), "enterRoom");
        });
        // Speaking-halo handler, backed by the Speck list and adapter.
        mSpeckAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mSpeckData.size()) {
                return;
            }
            mSpeckAdapter.setSelectItem(mSpeckData.get(position).getOrnament_id());
            mMountAdapter.setSelectItem("-1");
            mEnterAdapter.setSelectItem("-1");
            mFrameAdapter.setSelectItem("-1");
            mBubbleAdapter.setSelectItem("-1");
            HnPersonalitySpeakHaloDialog.getInstance(mSpeckData.get(position), true).setOnDialogCLickListener(() -> {
                if (mActivity != null) {
                    buySuccess();
                }
            }).show(mActivity.getFragmentManager(), "speakHalo");
        });
    }

    /**
     * Shows the success tip through the host activity. Every caller checks mActivity for null
     * first.
     */
    private void buySuccess() {
        mActivity.setTipDialog("恭喜你，购买成功", HnTipDialog.ICON_TYPE_SUCCESS);
    }

    @Override
    public void fetchData() {
        // The response comes back through requestSuccess or requestFail, and both act only on the
        // tag "MallIntegralData".
        mMallBiz.getIntegralMall();
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvFrameMore, com.bellenor.pangdaxingqiu.R.id.mTvBubbleMore,
            com.bellenor.pangdaxingqiu.R.id.mTvMountMore, com.bellenor.pangdaxingqiu.R.id.mTvEnterMore,
            com.bellenor.pangdaxingqiu.R.id.mTvSpeckMore})
    public void onViewClicked(View view) {
        // Maps each "More" link to a category key. Entrance effects open their own activity, while
        // the other four share HnPersonalityMallMoreActivity.
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mTvFrameMore:
                HnPersonalityMallMoreActivity.luncher(mActivity, "avatar_frame", false);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvBubbleMore:
                HnPersonalityMallMoreActivity.luncher(mActivity, "bubble", false);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvMountMore:
                HnPersonalityMallMoreActivity.luncher(mActivity, "mount", false);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvEnterMore:
                HnPersonalityEnterRoomEffectActivity.luncher(mActivity, "entrance_effects", false);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvSpeckMore:
                HnPersonalityMallMoreActivity.luncher(mActivity, "sound_wave", false);
                break;
        }
    }

    /**
     * Left empty because the loading state is already set in initView.
     */
    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        // Drops callbacks that arrive once the fragment has no host activity or before the biz
        // exists.
        if (mActivity != null && mMallBiz != null) {
            if ("MallIntegralData".equals(tag)) {
                // The cast assumes that a "MallIntegralData" payload is always an
                // HnMallIntegralModel.
                HnMallIntegralModel mallListModel = (HnMallIntegralModel) data;
                if (mallListModel != null && mallListModel.getD() != null) {
                    // Each section clears its list and then keeps at most the first three items.
                    // Five frames give items 0–2 through subList(0, 3), two frames are copied in
                    // full, and a null list leaves the section empty.
                    mFrameData.clear();
                    if (mallListModel.getD().getAvatar_frame() != null && mallListModel.getD().getAvatar_frame().size() > 3) {
                        mFrameData.addAll(mallListModel.getD().getAvatar_frame().subList(0, 3));
                    } else if (mallListModel.getD().getAvatar_frame() != null) {
                        mFrameData.addAll(mallListModel.getD().getAvatar_frame());
                    }
                    // Notifies the adapter only after its list has been refilled, so the grid
                    // redraws from the new contents.
                    mFrameAdapter.notifyDataSetChanged();
                    mBubbleData.clear();
                    if (mallListModel.getD().getBubble() != null && mallListModel.getD().getBubble().size() > 3) {
                        mBubbleData.addAll(mallListModel.getD().getBubble().subList(0, 3));
                    } else if (mallListModel.getD().getBubble() != null) {
                        mBubbleData.addAll(mallListModel.getD().getBubble());
                    }
                    mBubbleAdapter.notifyDataSetChanged();
                    mMountData.clear();
                    if (mallListModel.getD().getMount() != null && mallListModel.getD().getMount().size() > 3) {
                        mMountData.addAll(mallListModel.getD().getMount().subList(0, 3));
                    } else if (mallListModel.getD().getMount() != null) {
                        mMountData.addAll(mallListModel.getD().getMount());
                    }
                    mMountAdapter.notifyDataSetChanged();
                    mEnterData.clear();
                    if (mallListModel.getD().getEntrance_effects() != null && mallListModel.getD().getEntrance_effects().size() > 3) {
                        mEnterData.addAll(mallListModel.getD().getEntrance_effects().subList(0, 3));
                    } else if (mallListModel.getD().getEntrance_effects() != null) {
                        mEnterData.addAll(mallListModel.getD().getEntrance_effects());
                    }
                    mEnterAdapter.notifyDataSetChanged();
                    mSpeckData.clear();
                    if (mallListModel.getD().getSound_wave() != null && mallListModel.getD().getSound_wave().size() > 3) {
                        mSpeckData.addAll(mallListModel.getD().getSound_wave().subList(0, 3));
                    } else if (mallListModel.getD().getSound_wave() != null) {
                        mSpeckData.addAll(mallListModel.getD().getSound_wave());
                    }
                    mSpeckAdapter.notifyDataSetChanged();
                    // showEmptyView runs on both branches, so a reply with no data still ends the
                    // loading state.
                    showEmptyView();
                } else {
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void requestFail(String tag, int resultCode, String errorMsg) {
        // A failure leaves the lists untouched, so any sections from an earlier load stay visible.
        // The loading view becomes Empty only if all five lists are empty.
        if (mActivity != null && mMallBiz != null) {
            if ("MallIntegralData".equals(tag)) {
                showEmptyView();
            }
        }
    }

    /**
     * Sets each section's visibility from its list size and chooses the final loading-layout
     * state.
     */
    public synchronized void showEmptyView() {
        // Success is set first and replaced with Empty further down only when all five lists are
        // empty, so the order of these calls matters.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // The header row and the grid are hidden together, so an empty category leaves no title
        // without items.
        if (mFrameData.size() < 1) {
            mRlFrame.setVisibility(View.GONE);
            mRecyclerFrame.setVisibility(View.GONE);
        } else {
            mRlFrame.setVisibility(View.VISIBLE);
            mRecyclerFrame.setVisibility(View.VISIBLE);
        }
        if (mBubbleData.size() < 1) {
            mRlBubble.setVisibility(View.GONE);
            mRecyclerBubble.setVisibility(View.GONE);
        } else {
            mRlBubble.setVisibility(View.VISIBLE);
            mRecyclerBubble.setVisibility(View.VISIBLE);
        }
        if (mMountData.size() < 1) {
            mRlMount.setVisibility(View.GONE);
            mRecyclerMount.setVisibility(View.GONE);
        } else {
            mRlMount.setVisibility(View.VISIBLE);
            mRecyclerMount.setVisibility(View.VISIBLE);
        }
        if (mEnterData.size() < 1) {
            mRlEnter.setVisibility(View.GONE);
            mRecyclerEnter.setVisibility(View.GONE);
        } else {
            mRlEnter.setVisibility(View.VISIBLE);
            mRecyclerEnter.setVisibility(View.VISIBLE);
        }
        if (mSpeckData.size() < 1) {
            mRlSpeck.setVisibility(View.GONE);
            mRecyclerSpeck.setVisibility(View.GONE);
        } else {
            mRlSpeck.setVisibility(View.VISIBLE);
            mRecyclerSpeck.setVisibility(View.VISIBLE);
        }
        // Only when all five categories are empty does the layout show its Empty state, where the
        // reload listener from initListener can request the data again.
        if (mFrameData.size() < 1 && mBubbleData.size() < 1 && mMountData.size() < 1 && mSpeckData.size() < 1 && mEnterData.size() < 1) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        setNetwork(mLoadLayout);
    }
}
