/*
 * Screen that lists the user's owned "sound_wave" items in a three-column grid, page by page,
 * through HnMallBiz, whose replies come back to requestSuccess or requestFail. Tapping an item
 * opens a dialog. Confirming it either reloads the list, when the item has expired, or copies the
 * item into mMountBean. The confirm path also updates the cached user info, posts an EventBus
 * notice and replays the SVGA preview. The subtitle button asks the server to clear the choice by
 * sending "0". mPage, mData and mMountBean are shared by these callbacks, and every list reply
 * resets mMountBean to the server's value.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMyDressUpModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireMoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalitySpeakHaloDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class HnEditSpeakActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;
    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    private HnMallBiz mUserBiz;

    /**
     * The equipped wave, as last reported by the server or picked locally. An ornament id of "0"
     * means none, which the subtitle click, updataMount and the page-1 selection all check.
     */
    private HnMyDressUpModel.DBean.UserAvatarFrameBean mMountBean;
    private View mEmptyLayout;
    private HnMallPersonalityTireMoreAdapter mAdapter;
    private boolean mInRoom;
    /**
     * Page number sent with each list request. It starts at 1, grows on load-more and is reset to
     * 1 after an expired item is confirmed. A reply for page 1 replaces mData; other pages append.
     */
    private int mPage = 1;
    /**
     * This same list object is handed to the adapter, so rows change by mutating it in place and
     * calling notifyDataSetChanged, not by reassigning the field.
     */
    private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();

    /**
     * Starts the screen with inRoom as an intent extra, which onCreateNew reads back.
     */
    public static void luncher(Activity activity, boolean inRoom) {
        activity.startActivity(new Intent(activity, HnEditSpeakActivity.class)
                .putExtra("inRoom", inRoom));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_speak_halo;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.speak_halo);
        setShowSubTitle(true);
        mInRoom = getIntent().getBooleanExtra("inRoom", false);
        mUserBiz = new HnMallBiz(this);
        mUserBiz.setListener(this);
        mSubtitle.setText(R.string.cancel_speak_halo);
        // Cancel sends a request only when a wave other than "0" is equipped. It sends "0", and
        // the reply is handled under "MallEditUserSoundWave".
        mSubtitle.setOnClickListener(v -> {
            if (mMountBean == null
                    || "0".equals(mMountBean.getOrnament_id())
            ) {
                HnToastUtils.showToastShort("未选择光波");
                return;
            }
            mUserBiz.editUserSoundWave("0");
        });
        initAdapter();

        // Loads the cached user's avatar from HnUserControl into the head image.
        FrescoExtKt.setControllerDefStatic(mIvHead,HnUserControl.getInstance().getUserAvatar());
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
        // Inflated against the grid's parent only for layout params (attach false); showEmptyView
        // hands it to the adapter later.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        mLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // Each load-more trigger advances mPage before requesting, so after page 1 the next call
        // asks for page 2 and its rows are appended.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores taps at positions past the end of mData.
            if (position >= mData.size()) {
                return;
            }
            // Highlights the tapped item before the dialog opens, whatever the user then picks in
            // it.
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());
            HnPersonalitySpeakHaloDialog.getInstance(mData.get(position), false).setOnDialogCLickListener(() -> {
                //过期了
                if ("Y".equals(mData.get(position).getExpire_flg())) {
                    mPage = 1;
                    getInitData();
                } else {//选中
                    // The holder is created on the first pick, then six fields are copied from the
                    // list item. The item's effective-day value goes into the expire-time field.
                    if (mMountBean == null) {
                        mMountBean = new HnMyDressUpModel.DBean.UserAvatarFrameBean();
                    }
                    mMountBean.setOrnament_id(mData.get(position).getOrnament_id());
                    mMountBean.setOrnament_name(mData.get(position).getOrnament_name());
                    mMountBean.setOrnament_static_img(mData.get(position).getOrnament_static_img());
                    mMountBean.setOrnament_source(mData.get(position).getOrnament_source());
                    mMountBean.setOrnament_expire_time(mData.get(position).getOrnament_effective_day());
                    mMountBean.setShow_time(mData.get(position).getShow_time());

                    // Stores the new source in the cached user info and posts an event so
                    // subscribers can react, then refreshes the preview.
                    HnUserControl.getInstance().getUserInfo().setUser_sound_wave_source(mData.get(position).getOrnament_source());
                    //选择光波成功，发送通知
                    EventBus.getDefault().post(new EventBusBean(0, "Change_SpeakHalo_Success", ""));
                    updataMount();
                }
            }).show(getFragmentManager(), "personalityMount");
        });
    }

    /**
     * 再次请求
     */
    @Override
    public void getInitData() {
        // Requests the "sound_wave" category for the current mPage; the reply arrives under
        // "MallMyDressUpList".
        mUserBiz.getMyMallList("sound_wave", mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String function, String message, Object data) {
        // Drops replies that arrive while finishing or before the biz object exists.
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
                // Page 1 replaces the rows and later pages append. For example, 20 rows from page
                // 1 plus 20 from page 2 give 40, and that count is passed to setRefreshMode with a
                // page size of 20.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(mallListModel.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());

            // Any list reply with a body overwrites mMountBean, so a local pick is replaced by the
            // server's value on the next load.
            if (mallListModel != null && mallListModel.getD() != null) {
                mMountBean = mallListModel.getD().getUser_sound_wave();
            }
            // Only the first page refreshes the preview. When a wave is equipped and rows exist,
            // it also marks the first row's id as selected.
            if (mPage == 1) {
                //更新光波
                updataMount();
                //更新点击选择效果
                if (mMountBean != null
                        && !"0".equals(mMountBean.getOrnament_id())
                        && mData.size() > 0
                        && mAdapter != null
                ) {
                    mAdapter.setSelectItem(mData.get(0).getOrnament_id());
                }
            }
        } else if ("MallEditUserSoundWave".equals(function)) {
            // A message of "0" counts as success. The bean is set to "0", so the preview falls
            // back to the default asset, the selection id becomes "-1", the cached source is
            // cleared and the same event is posted.
            if ("0".equals(message)) {
                mMountBean.setOrnament_id("0");
                updataMount();
                mAdapter.setSelectItem("-1");
                HnUserControl.getInstance().getUserInfo().setUser_sound_wave_source(null);
                //取消光波，发送通知
                EventBus.getDefault().post(new EventBusBean(0, "Change_SpeakHalo_Success", ""));
            }
        }
    }

    @Override
    public void requestFail(String function, int error, String msg) {
        if (isFinishing() || mUserBiz == null) return;
        done();
        // A failed list load keeps the existing rows and may show the empty view; a failure of any
        // other call shows the server message as a toast.
        if ("MallMyDressUpList".equals(function)) {
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else {
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * Shows the empty layout only when mData has no rows. It is first detached from any current
     * parent, because an Android view may have only one parent.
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

    /**
     * Returns early once unbind() has nulled the view.
     */
    private void updataMount() {
        if (mSVGAImage == null) {//界面销毁
            return;
        }

        // Stops a running animation so the old wave does not keep playing while the new one loads.
        if (mSVGAImage.isAnimating()) {
            mSVGAImage.stopAnimation();
            mSVGAImage.clearAnimation();
        }

        //有选择，则加载
        if (mMountBean != null
                && !"0".equals(mMountBean.getOrnament_id())
                && !TextUtils.isEmpty(mMountBean.getOrnament_source())
        ) {
            mSVGAImage.setVisibility(View.VISIBLE);
            try {
                SVGAUtilKt.loadSVGAFromUrl(mMountBean.getOrnament_source(), videoItem -> {
                    // Checks the view again in the callback, since unbind() may have nulled it,
                    // then shows frame 0 and starts playback (the true flag).
                    if (mSVGAImage != null) {
                        mSVGAImage.setVideoItem(videoItem);
                        mSVGAImage.stepToFrame(0, true);
                    }

                    return null;
                }, () -> {
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //加载默认光波
            mSVGAImage.setVisibility(View.VISIBLE);
            SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", new Function1<SVGAVideoEntity, Unit>() {
                @Override
                public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                    if (mSVGAImage != null) {
                        mSVGAImage.setVideoItem(svgaVideoEntity);
                        mSVGAImage.stepToFrame(0, true);
                    }
                    return null;
                }
            },() -> null);
        }
    }
}
