/*
 * Shows the user's avatar with a decoration-frame overlay above a grid of owned frames, lets the
 * user replace the avatar, and lets them pick or clear the frame in use. Every server call goes
 * through one HnMallBiz whose results come back to requestSuccess or requestFail, keyed by a type
 * string. Each type's branch updates the avatar image, the review banner, the list or the overlay.
 * mFrameBean holds the frame in use and is shared by the subtitle click, item clicks, list results
 * and updateUserFrame. getInitData reloads avatar, review state and page mPage of frames, and
 * load-more increments mPage before calling it.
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
import butterknife.OnClick;

import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMyDressUpModel;
import com.seldarel.model.HnUserHeadCerficationModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireMoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityFrameDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnEditHeadAndFrameActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Filled in by HnEditHeadAndFrameActivity_ViewBinding, which also routes clicks on this view
     * to onViewClicked.
     */
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;
    @BindView(R.id.mIvHeadWear)
    FrescoImageView mIvHeadWear;  // 头像上的装饰框
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;  // 列表
    @BindView(R.id.mTvState)
    TextView mTvState;

    private HnMallBiz mUserBiz;  // 用户

    /**
     * Page 1 replaces mData and later pages append; this value is passed with a page size of 20 to
     * HnUiUtils.setRefreshMode after every list result or failure.
     */
    private int mPage = 1;  // 请求页

    private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();  // 列表数据
    private HnMallPersonalityTireMoreAdapter mAdapter;  // 适配器
    private View mEmptyLayout;  // 空布局
    /**
     * Null until a list result or an item click sets it; an ornament id of "0" means no frame is
     * in use, which the subtitle click and updateUserFrame both check.
     */
    private HnMyDressUpModel.DBean.UserAvatarFrameBean mFrameBean;  // 使用中的装饰框
    private boolean mInRoom;

    /**
     * Passes inRoom as the "inRoom" extra, which onCreateNew reads with false as the default.
     */
    public static void luncher(Activity activity, boolean inRoom) {
        activity.startActivity(new Intent(activity, HnEditHeadAndFrameActivity.class).putExtra("inRoom", inRoom));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.head);
        setShowSubTitle(true);
        mInRoom = getIntent().getBooleanExtra("inRoom", false);
        mUserBiz = new HnMallBiz(this);
        mUserBiz.setListener(this);
        mSubtitle.setText(R.string.cancle_head_wear);
        // With no known frame, or one whose id is already "0", only a toast appears and no request
        // is sent.
        mSubtitle.setOnClickListener(v -> {
            if (mFrameBean == null || "0".equals(mFrameBean.getOrnament_id())) {
                HnToastUtils.showToastShort("未选择头像装饰");
                return;
            }
            // The reply arrives as type "MallEditAvatarFrame" with result "0", which
            // requestSuccess handles.
            mUserBiz.editUserAvatarFrame("0");  // 取消形象框的使用
        });
        initAdapter();
    }

    private void initAdapter() {
        mRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new HnMallPersonalityTireMoreAdapter(mData, true);
        // Inflated with the recycler's parent for layout params but not attached, so showEmptyView
        // can hand it to the adapter later.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, ((ViewGroup) mRecycler.getParent()), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Loading starts when 6 items remain; each trigger increments mPage, then getInitData
        // fetches that page and also reloads avatar and review state.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions past the end of mData are ignored.
            if (position >= mData.size()) return;
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());
            //点击物品弹框
            HnPersonalityFrameDialog.getInstance(mData.get(position), false).setOnDialogCLickListener(() -> {

                // An expired item ("Y") is not applied; the list reloads from page 1. Otherwise
                // its fields are copied into mFrameBean, the shared user info gets its frame
                // source and svga, subscribers get "Change_HeadWear_Success", and the overlay is
                // redrawn.
                if ("Y".equals(mData.get(position).getExpire_flg())) {  // 失效
                    mPage = 1;
                    getInitData();
                } else {
                    // Created on first use so an item can be applied even when no list result has
                    // supplied a frame.
                    if (mFrameBean == null)
                        mFrameBean = new HnMyDressUpModel.DBean.UserAvatarFrameBean();
                    mFrameBean.setOrnament_id(mData.get(position).getOrnament_id());
                    mFrameBean.setOrnament_name(mData.get(position).getOrnament_name());
                    mFrameBean.setOrnament_static_img(mData.get(position).getOrnament_static_img());
                    mFrameBean.setOrnament_source(mData.get(position).getOrnament_source());
                    // The stored expire time takes the item's effective-day value.
                    mFrameBean.setOrnament_expire_time(mData.get(position).getOrnament_effective_day());
                    mFrameBean.setShow_time(mData.get(position).getShow_time());
                    HnUserControl.getInstance().getUserInfo().setUser_frame_source(mData.get(position).getOrnament_source());
                    HnUserControl.getInstance().getUserInfo().setUser_avatar_frame_svga(mData.get(position).getOrnament_svga_source());
                    EventBus.getDefault().post(new EventBusBean(0, "Change_HeadWear_Success", ""));
                    updateUserFrame();
                }
            }).show(getFragmentManager(), "personalityFrame");
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_head_and_frame;
    }

    @Override
    public void getInitData() {
        // The list reply arrives as "MallMyDressUpList"; the certification request passes null as
        // the avatar address.
        FrescoExtKt.setControllerDefUrl(mIvHead, HnUserControl.getInstance().getUserAvatar());
        mUserBiz.getAvatarCerfitcation(null);
        mUserBiz.getMyMallList("avatar_frame", mPage);
    }


    @OnClick(R.id.mIvHead)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvHead:
                checkPermission();
                break;
        }
    }


    /**
     * A bound phone is required; without one the bind-phone hint opens and nothing else happens.
     * Storage permission is checked next. When it is granted, a single picture is picked, its
     * compressed path is previewed, a progress view is shown and the upload starts. When it is
     * denied, the settings prompt opens. The isFinishing checks skip all of this once the screen
     * is closing.
     */
    private void checkPermission() {
        if (isFinishing()) return;
        if (!HnUserControl.getInstance().isHavePhone()) {
            HnBindPhoneHintActivity.luncher(this, "请先绑定手机号哦~");
            return;
        }
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (isFinishing()) return;
                TxPictureSelectControl.getInstance().selectPictureImage(HnEditHeadAndFrameActivity.this, true, true, true,
                        false, new OnResultCallbackSingleListener() {
                            @Override
                            public void onResult(LocalMedia result) {
                                // An empty compressed path means no preview, no progress view and
                                // no upload.
                                if (!TextUtils.isEmpty(result.getCompressPath())) {
                                    FrescoExtKt.setControllerDefFile(mIvHead, result.getCompressPath());
                                    showDoing("", null);
                                    mUserBiz.uploadHead(result.getCompressPath());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onDenied(String permission) {
                if (isFinishing()) return;
                HnCheckPermissionUtil.getInstance().showToSettingDialog(HnEditHeadAndFrameActivity.this, permission);
            }

            @Override
            public void rationale(boolean showRationale) {

            }

        }).checkPermission(this, Permission.Group.STORAGE);

    }


    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String result, Object obj) {
        if (isFinishing() || mUserBiz == null) return;
        // Ends the progress view started by showDoing, whatever the type.
        done();
        // On this callback, result holds the uploaded avatar address. It is shown at once and then
        // sent for certification.
        if ("EditAvatar".equals(type)) {
            if (!TextUtils.isEmpty(result)) {
                if (mIvHead != null) {
                    FrescoExtKt.setControllerDefUrl(mIvHead, result);
                }
            }
            mUserBiz.getAvatarCerfitcation(result);
        } else if ("UserAvatarCerfication".equals(type)) {
            HnUserHeadCerficationModel bean = (HnUserHeadCerficationModel) obj;
            FrescoExtKt.setControllerDefUrl(mIvHead, bean.getD().getCertification_url());
            // "C" means pending and "N" means rejected, and each shows the banner. Any other flag
            // is treated as approved: the certified address is written into the stored user info
            // and the banner is hidden.
            switch (bean.getD().getCheck_flg()) {
                // 审核中
                case "C":
                    setState(false);
                    break;

                case "N": // 审核不通过
                    setState(true);
                    break;

                default: // 审核通过
                    if (HnUserControl.getInstance().getUserInfo() != null) {
                        HnUserControl.getInstance().getUserInfo().setUser_avatar(bean.getD().getCertification_url());
                    }
                    mTvState.setVisibility(View.GONE);
                    break;
            }
        } else if ("MallMyDressUpList".equals(type)) {
            HnMallListModel bean = (HnMallListModel) obj;
            // A missing body or list leaves mData unchanged, and the empty view appears only if
            // mData is already empty.
            if (bean == null || bean.getD() == null || bean.getD().getList() == null) {
                showEmptyView();
            } else {
                if (mPage == 1) mData.clear();
                mData.addAll(bean.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // Runs in both branches, with page size 20 and the current item count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Any response with a body replaces mFrameBean, even on later pages, but the overlay
            // and first-item selection are refreshed only on page 1.
            if (bean != null && bean.getD() != null) {
                mFrameBean = bean.getD().getUser_avatar_frame();
            }
            if (mPage == 1) {
                updateUserFrame();
                // The first item is marked selected only when a frame is in use and the list is
                // not empty.
                if (mFrameBean != null && !"0".equals(mFrameBean.getOrnament_id()) && mData.size() > 0 && mAdapter != null) {
                    mAdapter.setSelectItem(mData.get(0).getOrnament_id());
                }
            }
        } else if ("MallEditAvatarFrame".equals(type) && "0".equals(result)) {
            mFrameBean.setOrnament_id("0");
            updateUserFrame();
            mAdapter.setSelectItem("-1");
            HnUserControl.getInstance().getUserInfo().setUser_frame_source(null);
            HnUserControl.getInstance().getUserInfo().setUser_avatar_frame_svga(null);
            EventBus.getDefault().post(new EventBusBean(0, "Change_HeadWear_Success", ""));
        }
    }

    /**
     * false means pending and true means rejected; both make the banner visible and differ only in
     * text and colour.
     */
    private void setState(boolean state) {
        if (!state) {  // 审核中
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("头像审核中..");
            mTvState.setBackgroundColor(ContextCompat.getColor(this, R.color.message_auditing));
        } else {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("头像审核不通过，请重新上传");
            mTvState.setBackgroundColor(ContextCompat.getColor(this, R.color.message_audit_nopass));
        }
    }


    @Override
    public void requestFail(String url, int code, String msg) {
        // The upload and any unmatched type toast the message. A list failure keeps the current
        // data, shows the empty view when mData is empty and updates the load-more state.
        if (isFinishing() || mUserBiz == null) return;
        done();
        if ("EditAvatar".equals(url)) {
            HnToastUtils.showToastShort(msg);
        } else if ("MallMyDressUpList".equals(url)) {
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else {
            HnToastUtils.showToastShort(msg);
        }
    }


    /**
     * Acts only when mData is empty. The empty layout is detached from any earlier parent first,
     * since a view can have only one parent, and is then set on the adapter.
     */
    public synchronized void showEmptyView() {
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null) {
                if (mEmptyLayout != null) {
                    if (((ViewGroup) mEmptyLayout.getParent()) != null) {
                        ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                    }
                    mAdapter.setEmptyView(mEmptyLayout);
                }
            }
        }
    }

    /**
     * Hides the overlay when no frame is known, its id is "0" or its source is empty; otherwise
     * shows it and loads the source with setControllerHeadWear.
     */
    private void updateUserFrame() {
        if (mIvHeadWear == null) return;
        if (mFrameBean == null || "0".equals(mFrameBean.getOrnament_id()) || TextUtils.isEmpty(mFrameBean.getOrnament_source())) {
            mIvHeadWear.setVisibility(View.GONE);
        } else {
            mIvHeadWear.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerHeadWear(mIvHeadWear, mFrameBean.getOrnament_source());
        }
    }
}
