/*
 * Screen that lists the user's owned "profile_effects" items in a three-column grid, page by page,
 * through HnMallBiz, whose replies come to requestSuccess or requestFail. A tap opens a dialog.
 * Confirming it either reloads from page 1, for an expired item, or copies the item into
 * mHomeEffBean and plays its SVGA preview. The subtitle button asks the server to clear the effect
 * by sending "0". Unlike the wave screen, no event is posted and no cached user info changes, and
 * when nothing is set the preview view is hidden.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMyDressUpModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireMoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityHomeEffDialog;

import java.util.ArrayList;
import java.util.List;

public class HnEditUserHomeEffActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    @BindView(R.id.mRlHint)
    TextView mRlHint;

    private HnMallBiz mUserBiz;

    /**
     * The equipped effect; an ornament id of "0" means none. Each list reply with a body replaces
     * it with the server's value.
     */
    private HnMyDressUpModel.DBean.UserAvatarFrameBean mHomeEffBean;
    private View mEmptyLayout;
    private HnMallPersonalityTireMoreAdapter mAdapter;
    /**
     * Page sent with each request. Load-more increments it, and an expired-item confirm resets it
     * to 1.
     */
    private int mPage = 1;
    /**
     * Shared with the adapter, so it is changed in place and never reassigned.
     */
    private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();

    public static void luncher(Activity activity) {
        activity.startActivity(new Intent(activity, HnEditUserHomeEffActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_mount;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.user_home_effects);
        setShowSubTitle(true);
        mUserBiz = new HnMallBiz(this);
        mUserBiz.setListener(this);
        mSubtitle.setText(R.string.cancel_enter_room_effect);
        // Sends "0" only when an effect other than "0" is set; the reply comes back as
        // "MallEditUserHomeEff".
        mSubtitle.setOnClickListener(v -> {
            if(mHomeEffBean==null
                    ||"0".equals(mHomeEffBean.getOrnament_id())
            ){
                HnToastUtils.showToastShort("未选择特效");
                return;
            }
            mUserBiz.editUserHomeEff("0");
        });
        initAdapter();
        // Overrides the hint label from the shared layout with fixed text.
        mRlHint.setText("我的特效");
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new HnMallPersonalityTireMoreAdapter(mData, true);
        // Inflated unattached; showEmptyView gives it to the adapter when there are no rows.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        mLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // Advances mPage before requesting, so page 2 follows page 1 and is appended.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions beyond the loaded rows.
            if (position >= mData.size()) {
                return;
            }
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());
            HnPersonalityHomeEffDialog.getInstance(mData.get(position), false).setOnDialogCLickListener(() -> {
                //过期了
                if ("Y".equals(mData.get(position).getExpire_flg())) {
                    mPage = 1;
                    getInitData();
                } else {//选中
                    // Copies six fields into a holder created on the first pick. The effective-day
                    // value is stored as the expire time. Only the preview changes here.
                    if (mHomeEffBean == null) {
                        mHomeEffBean = new HnMyDressUpModel.DBean.UserAvatarFrameBean();
                    }
                    mHomeEffBean.setOrnament_id(mData.get(position).getOrnament_id());
                    mHomeEffBean.setOrnament_name(mData.get(position).getOrnament_name());
                    mHomeEffBean.setOrnament_static_img(mData.get(position).getOrnament_static_img());
                    mHomeEffBean.setOrnament_source(mData.get(position).getOrnament_source());
                    mHomeEffBean.setOrnament_expire_time(mData.get(position).getOrnament_effective_day());
                    mHomeEffBean.setShow_time(mData.get(position).getShow_time());

                    updateEff();
                }
            }).show(getFragmentManager(), "personalityHomeEff");
        });
    }

    /**
     * 再次请求
     */
    @Override
    public void getInitData() {
        // Asks for the "profile_effects" category at mPage; the reply arrives under
        // "MallMyDressUpList".
        mUserBiz.getMyMallList("profile_effects", mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String function, String message, Object data) {
        // Skips replies after finishing or before setup.
        if (isFinishing() || mUserBiz == null) return;
        done();
        if ("MallMyDressUpList".equals(function)) {
            HnMallListModel mallListModel = (HnMallListModel) data;
            if (mallListModel == null
                    || mallListModel.getD() == null
                    || mallListModel.getD().getList() == null
            ) {
                showEmptyView();
            } else {
                // A page-1 reply replaces the rows and later pages append. With 20 rows per page,
                // two pages give 40, and that count is passed to setRefreshMode.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(mallListModel.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());

            if (mallListModel != null && mallListModel.getD() != null) {
                mHomeEffBean = mallListModel.getD().getUser_profile_effects();
            }
            // Only page 1 refreshes the preview and, when an effect is set and rows exist, selects
            // the first row's id.
            if (mPage == 1) {
                //更新特效
                updateEff();
                //更新点击选择效果
                if (mHomeEffBean != null
                        && !"0".equals(mHomeEffBean.getOrnament_id())
                        && mData.size() > 0
                        && mAdapter != null
                ) {
                    mAdapter.setSelectItem(mData.get(0).getOrnament_id());
                }
            }
        } else if ("MallEditUserHomeEff".equals(function)) {
            // On "0", the bean is marked "0", which hides the preview, and the adapter's selection
            // id becomes "-1".
            if ("0".equals(message)) {
                mHomeEffBean.setOrnament_id("0");
                updateEff();
                mAdapter.setSelectItem("-1");
            }
        }
    }

    @Override
    public void requestFail(String function, int error, String msg) {
        if (isFinishing() || mUserBiz == null) return;
        done();
        // List failures keep the current rows; other calls toast the server message.
        if ("MallMyDressUpList".equals(function)) {
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else {
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * Attaches the empty layout only for an empty list, detaching it from any previous parent
     * first.
     */
    public synchronized void showEmptyView() {
        if ((mData == null || mData != null && mData.size() < 1)
                && (mAdapter != null)
                && (mEmptyLayout != null)
        ) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
    }

    private void updateEff() {
        if(mSVGAImage==null){
            return;
        }
        // Plays the effect from its URL when an id other than "0" and a non-empty source are set;
        // otherwise it stops playback and hides the view.
        if(mHomeEffBean!=null
                &&!"0".equals(mHomeEffBean.getOrnament_id())
                &&!TextUtils.isEmpty(mHomeEffBean.getOrnament_source())
        ){
            mSVGAImage.setVisibility(View.VISIBLE);
            try {
                SVGAUtilKt.loadSVGAFromUrl(mHomeEffBean.getOrnament_source(), videoItem -> {
                    // Rechecks the view because unbind() may have cleared it before the load
                    // finishes.
                    if (mSVGAImage != null) {
                        mSVGAImage.setVideoItem(videoItem);
                        mSVGAImage.stepToFrame(0, true);
                    }

                    return null;
                },() -> {
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            mSVGAImage.stopAnimation();
            mSVGAImage.setVisibility(View.GONE);
        }
    }

}
