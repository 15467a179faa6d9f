/*
 * Shows the user's owned chat bubbles in a three-column paged grid, with a preview of the bubble
 * now equipped. Every request goes through HnMallBiz, which reports back to requestSuccess or
 * requestFail with a type string. A list response fills mData and also replaces mBubbleBean with
 * the user's current bubble, and updataBubble then draws it on mTvContent as a nine-patch
 * background with corner images. Tapping a row opens a dialog: an expired item reloads page 1, and
 * any other item is copied into mBubbleBean and redrawn. mPage is shared by load-more, which
 * raises it, and by reloads, which reset it to 1.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideUtil;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMyDressUpModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireMoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityBubbleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseRequestStateListener so that it can pass itself to mUserBiz and receive request
 * results.
 */
public class HnEditBubbleActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    private HnMallBiz mUserBiz;
    private int mPage = 1;
    /**
     * This list is handed to the adapter, and each change to it is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnMallPersonalityTireMoreAdapter mAdapter;
    private View mEmptyLayout;
    @BindView(R.id.mTvState)
    TextView mTvState;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mFlContent)
    FrameLayout mFlContent;
    @BindView(R.id.mIvLeftTop)
    FrescoImageView mIvLeftTop;
    @BindView(R.id.mIvRightTop)
    FrescoImageView mIvRightTop;
    @BindView(R.id.mIvLeftBottom)
    FrescoImageView mIvLeftBottom;
    @BindView(R.id.mIvRightBottom)
    FrescoImageView mIvRightBottom;
    @BindView(R.id.mIvBigLeftBottom)
    FrescoImageView mIvBigLeftBottom;
    @BindView(R.id.mIvBigRightBottom)
    FrescoImageView mIvBigRightBottom;
    /**
     * The bubble shown in the preview. It is null until a list response supplies one or a row is
     * applied, and an ornament id of "0" means no bubble is equipped.
     */
    private HnMyDressUpModel.DBean.UserAvatarFrameBean mBubbleBean;
    private boolean mInRoom;

    /**
     * Passes the "inRoom" flag as an extra, which onCreateNew reads back into mInRoom.
     */
    public static void luncher(Activity activity, boolean inRoom) {
        activity.startActivity(new Intent(activity, HnEditBubbleActivity.class).putExtra("inRoom", inRoom));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_bubble;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.bubble);
        setShowSubTitle(true);
        // The flag defaults to false when the extra is absent.
        mInRoom = getIntent().getBooleanExtra("inRoom", false);
        //请求
        mUserBiz = new HnMallBiz(this);
        mUserBiz.setListener(this);
        mSubtitle.setText(R.string.cancle_bubble);
        mSubtitle.setOnClickListener(view -> {
            // With no bean or id "0" nothing is equipped, so a toast is shown and no request is
            // sent.
            if (mBubbleBean == null || "0".equals(mBubbleBean.getOrnament_id())) {
                HnToastUtils.showToastShort("未选择气泡");
                return;
            }
            //取消装备气泡
            mUserBiz.editUserBubble("0");
        });
        initAdapter();
    }

    private void initAdapter() {
        mRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        // These padding values are raw pixels, not dp.
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new HnMallPersonalityTireMoreAdapter(mData, true);
        // The parent is passed only to get layout params and the view is not attached here;
        // setEmptyView attaches it later.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout errorLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        errorLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        errorLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // This starts the next page request a few rows before the end of the grid is reached.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is raised before the request, so requestSuccess appends the result instead
            // of replacing the list.
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions past the end of mData, so mData.get below cannot throw.
            if (position >= mData.size()) {
                return;
            }
            // The row is highlighted at once, before the dialog confirms anything.
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());
            //点击弹框
            HnPersonalityBubbleDialog.getInstance(mData.get(position), false)
                    .setOnDialogCLickListener(() -> {
                        // An expired item resets to page 1, which replaces the whole list and
                        // re-reads the user's bubble from the response.
                        if ("Y".equals(mData.get(position).getExpire_flg())) {
                            //过期重新请求列表数据
                            mPage = 1;
                            getInitData();
                        } else {
                            // Creates an empty bean when no bubble was known yet, so the fields
                            // below have somewhere to go.
                            if (mBubbleBean == null) {
                                mBubbleBean = new HnMyDressUpModel.DBean.UserAvatarFrameBean();
                            }
                            //未过期更新UI
                            mBubbleBean.setOrnament_id(mData.get(position).getOrnament_id());
                            mBubbleBean.setOrnament_name(mData.get(position).getOrnament_name());
                            mBubbleBean.setOrnament_static_img(mData.get(position).getOrnament_static_img());
                            mBubbleBean.setOrnament_source(mData.get(position).getOrnament_source());
                            // The item's effective-day value is stored in the bean's expire-time
                            // field.
                            mBubbleBean.setOrnament_expire_time(mData.get(position).getOrnament_effective_day());
                            mBubbleBean.setShow_time(mData.get(position).getShow_time());
                            mBubbleBean.setOrnament_9patch(mData.get(position).getOrnament_9patch());
                            mBubbleBean.setBobble_gif_list(mData.get(position).getBobble_gif_list());
                            updataBubble();
                        }
                    })
                    .show(getFragmentManager(), "personalityBubble");
        });
    }

    @Override
    public void getInitData() {
        // Requests the "bubble" category at the current page, and the response comes back through
        // requestSuccess or requestFail.
        mUserBiz.getMyMallList("bubble", mPage);
    }

    @Override
    public void requestFail(String type, int code, String rspInfo) {
        // Drops the callback once the activity is finishing or the biz object is gone, so no views
        // are touched.
        if (isFinishing() || mUserBiz == null) {
            return;
        }
        done();
        // When the list request fails, the empty view is shown and the load-more state is updated
        // with the current page and item count.
        if ("MallMyDressUpList".equals(type)) {
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else {
            HnToastUtils.showToastShort(rspInfo);
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String rspData, Object obj) {
        if (isFinishing() || mUserBiz == null) {
            return;
        }
        done();
        if ("MallMyDressUpList".equals(type)) {
            HnMallListModel model = (HnMallListModel) obj;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                // Page 1 replaces the list, and every later page appends to it.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());

            //刷新气泡
            if (model != null && model.getD() != null) {
                // Each list response that carries d overwrites the equipped bubble, and the value
                // may be null.
                mBubbleBean = model.getD().getUser_bubble();
            }
            //刷新状态
            if (mPage == 1) {
                updataBubble();
                if (mBubbleBean != null && !"0".equals(mBubbleBean.getOrnament_id())
                        && mData.size() > 0 && mAdapter != null) {
                    // While a bubble is equipped, the first row is marked as selected.
                    mAdapter.setSelectItem(mData.get(0).getOrnament_id());
                }
            }
        } else if ("MallEditUserBubble".equals(type) && "0".equals(rspData)) {
            //取消装备气泡
            mBubbleBean.setOrnament_id("0");
            updataBubble();
            mAdapter.setSelectItem("-1");
        }
    }

    /**
     * Only swaps in the empty layout when the list is empty. It first detaches the layout from any
     * earlier parent, because Android does not let a view have two parents.
     */
    public synchronized void showEmptyView() {
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
    }

    /**
     * 更新气泡
     */
    private void updataBubble() {
        // The bound views are null after unbind, so the method skips drawing.
        if (mFlContent == null) {
            return;
        }
        // Drawing needs both an equipped id other than "0" and a nine-patch image URL.
        if (mBubbleBean != null && !"0".equals(mBubbleBean.getOrnament_id()) &&
                !TextUtils.isEmpty(mBubbleBean.getOrnament_9patch())) {
            Glide.with(this)
                    .asBitmap()
                    .load(mBubbleBean.getOrnament_9patch())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // A bitmap that carries its own nine-patch chunk uses that chunk.
                            // Otherwise GlideUtil builds one from the bitmap's width and height.
                            // The empty Rect gives zero padding.
                            if (NinePatch.isNinePatchChunk(resource.getNinePatchChunk())) {
                                //生成自定义的drawable,前两个参数是生成的Bitmap和.9图片的信息
                                NinePatchDrawable drawable = new NinePatchDrawable(
                                        resource, resource.getNinePatchChunk(),
                                        new Rect(), null);
                                mTvContent.setBackground(drawable);
                            } else {
                                //生成9path规格图片
                                NinePatchDrawable drawable = new NinePatchDrawable(resource,
                                        GlideUtil.createNinePic(resource.getWidth(), resource.getHeight()), new Rect(), null);
                                mTvContent.setBackground(drawable);
                            }
                        }
                    });
            // Fills the corner image views from the bubble's gif list.
            ChatUiUtils.setBubbleGif(mBubbleBean.getBobble_gif_list(), mIvLeftTop, mIvLeftBottom,
                    mIvRightTop, mIvRightBottom, mIvBigLeftBottom, mIvBigRightBottom);
            mFlContent.setVisibility(View.VISIBLE);
        } else {
            // Passing null here clears the corner images when no bubble is equipped.
            ChatUiUtils.setBubbleGif(null, mIvLeftTop, mIvLeftBottom,
                    mIvRightTop, mIvRightBottom, mIvBigLeftBottom, mIvBigRightBottom);
        }
    }
}
