/*
 * Shows the user's owned room-entrance effects in a paged list and previews the chosen one as an
 * SVGA animation that carries the user's avatar, rich-level badge and name. getInitData asks
 * HnMallBiz for one page of type "entrance_effects", and requestSuccess or requestFail receives
 * the result by method name. On page 1, requestSuccess also copies the server's current effect
 * into mMountBean and calls updataMount, which loads the avatar and then an SVGA file before
 * startAnim fills it. Tapping a row opens a dialog whose callback either reloads from page 1 or
 * copies that row into mMountBean and re-previews it. The subtitle button sends ornament id "0" to
 * clear the effect.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMyDressUpModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallEnterRoomEffectAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityEnterRoomDialog;
import com.bellenor.pangdaxingqiu.utils.HnBitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the request listener for its own HnMallBiz, so every list and edit reply arrives here
 * and is routed by method name.
 */
public class HnEditEnterEffectActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Filled in by HnEditEnterEffectActivity_ViewBinding from the decor view.
     */
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;

    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;

    /**
     * Serves both the list request and the edit request; it must be set before getInitData runs,
     * and the callbacks return early while it is null.
     */
    private HnMallBiz mUserBiz;
    /**
     * One-based page number; load-more raises it and the dialog's expired branch resets it to 1,
     * which makes requestSuccess clear the list before adding rows.
     */
    private int mPage = 1;
    /**
     * The same list object is handed to the adapter, so it is changed in place and then announced
     * with notifyDataSetChanged rather than replaced.
     */
    private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnMallEnterRoomEffectAdapter mAdapter;

    /**
     * The effect being previewed; null or ornament id "0" means none, and either case makes
     * updataMount play the default asset.
     */
    private HnMyDressUpModel.DBean.UserAvatarFrameBean mMountBean;
    private View mEmptyLayout;

    /**
     * @param activity
     * @param inRoom   在直播間
     */
    public static void luncher(Activity activity, boolean inRoom) {
        // The flag travels as the "inRoom" extra and is read back in onCreateNew.
        activity.startActivity(new Intent(activity, HnEditEnterEffectActivity.class)
                .putExtra("inRoom", inRoom));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_enter_effect;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.enter_room_effect);
        setShowSubTitle(true);
        mInRoom = getIntent().getBooleanExtra("inRoom", false);
        mUserBiz = new HnMallBiz(this);
        mUserBiz.setListener(this);
        mSubtitle.setText(R.string.cancel_enter_room_effect);
        mSubtitle.setOnClickListener(v -> {
            // Clearing is only sent when an effect other than "0" is set; otherwise the user gets
            // a toast and no request is made.
            if (mMountBean != null && !"0".equals(mMountBean.getOrnament_id())) {
                mUserBiz.editUserEntranceEffects("0");
            } else {
                HnToastUtils.showToastShort("未选择特效");
            }
        });
        initAdapter();
    }

    private boolean mInRoom;


    private void initAdapter() {
        mRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Shares mData with the adapter, so later additions show up after a notify.
        mAdapter = new HnMallEnterRoomEffectAdapter(mData, true);

        // The RecyclerView's parent is passed only for layout params; the view is not attached
        // here but later through setEmptyView.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));//设置数据为空时显示的文字
        mLoading.setStatus(HnLoadingLayout.Empty);

        mRecycler.setAdapter(mAdapter);
        /**
         * 上拉加载监听器
         */
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // Raises the page before fetching, so page 2 is requested after page 1's rows are near the
        // end (preload of 6).
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Skips taps on positions past the data, such as the load-more footer.
            if (position >= mData.size()) return;
            // Highlights the tapped row right away, before the dialog reports any choice.
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());
            HnPersonalityEnterRoomDialog.getInstance(mData.get(position), false).setOnDialogCLickListener(() -> {
                // An expire flag of "Y" reloads the list from page 1 instead of previewing the
                // row.
                if ("Y".equals(mData.get(position).getExpire_flg())) {
                    mPage = 1;
                    getInitData();
                } else {
                    // The server may not have sent a current effect, so an empty bean is created
                    // before the row's fields are copied in; the effective day goes into the
                    // expire-time field.
                    if (mMountBean == null) {
                        mMountBean = new HnMyDressUpModel.DBean.UserAvatarFrameBean();
                    }
                    mMountBean.setOrnament_id(mData.get(position).getOrnament_id());
                    mMountBean.setOrnament_name(mData.get(position).getOrnament_name());
                    mMountBean.setOrnament_static_img(mData.get(position).getOrnament_static_img());
                    mMountBean.setOrnament_source(mData.get(position).getOrnament_source());
                    mMountBean.setOrnament_expire_time(mData.get(position).getOrnament_effective_day());
                    mMountBean.setShow_time(mData.get(position).getShow_time());
                    updataMount();
                }
            }).show(getFragmentManager(), "personalityMount");
        });
    }

    @Override
    public void getInitData() {
        // The list request always asks for the "entrance_effects" type at the current page.
        mUserBiz.getMyMallList("entrance_effects", mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String methodName, String msg, Object object) {
        // Ignores replies that arrive after the activity starts finishing.
        if (isFinishing()) return;
        if (mUserBiz == null) return;
        done();
        if (mUserBiz.MallMyDressUpList.equals(methodName)) {
            HnMallListModel model = (HnMallListModel) object;
            if (model == null || model.getD() == null ||
                    model.getD().getList() == null) {
                // A null model, body or list leaves the rows as they are and only offers the empty
                // view.
                showEmptyView();
            } else {
                // Page 1 replaces the rows and later pages append, e.g. 20 rows from page 1 plus 5
                // from page 2 gives 25.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // Passes the page, the number 20 and the row count to the shared helper for the
            // load-more state, on both the empty and the filled path.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            if (model != null && model.getD() != null) {
                // Takes the server's current effect whenever a body exists, even if that field is
                // null, which switches the preview to the default.
                mMountBean = model.getD().getUser_entrance_effects();
            }
            // Only page 1 refreshes the preview, so loading further pages does not restart the
            // animation.
            if (mPage == 1) {
                updataMount();
                if (mMountBean != null && !"0".equals(mMountBean.getOrnament_id())) {
                    if (mData.size() > 0 && mAdapter != null) {
                        // When a non-zero effect is set, the first row's ornament id is marked as
                        // selected.
                        mAdapter.setSelectItem(mData.get(0).getOrnament_id());
                    }
                }
            }
        } else if (mUserBiz.MallEditUserEntranceEffects.equals(methodName)) {
            // A reply message of "0" is taken as a successful clear: the id becomes "0", the
            // default preview plays and "-1" removes any row highlight.
            if ("0".equals(msg)) {
                mMountBean.setOrnament_id("0");
                updataMount();
                mAdapter.setSelectItem("-1");
            }
        }
    }

    @Override
    public void requestFail(String methodName, int code, String msg) {
        if (isFinishing()) return;
        if (mUserBiz == null) return;
        done();
        if (mUserBiz.MallMyDressUpList.equals(methodName)) {
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else {
            HnToastUtils.showToastShort(msg);
        }
    }


    /**
     * 显示没有数据时的布局
     */
    public synchronized void showEmptyView() {
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
    }

    /**
     * Stops any running animation, then loads the avatar at 50x50 center-cropped and plays either
     * the bundled "def_enter_room.svga" (no effect, id "0" or empty source) or the effect's source
     * URL.
     */
    private void updataMount() {
        if (mSVGAImage == null) return;
        if (mSVGAImage.isAnimating()) {
            mSVGAImage.stopAnimation();
            mSVGAImage.clearAnimation();
        }
        mSVGAImage.setVisibility(View.VISIBLE);
        if (mMountBean == null || "0".equals(mMountBean.getOrnament_id()) ||
                TextUtils.isEmpty(mMountBean.getOrnament_source())) {
            try {
                Glide.with(this)
                        .asBitmap()
                        .load(NetConstant.setImageUriMin(HnUserControl.getInstance().getUserAvatar()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .override(50, 50)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The bitmap arrives asynchronously, so a finishing activity is
                                // checked before starting SVGA work.
                                if (HnEditEnterEffectActivity.this.isFinishing()) return;
                                SVGAUtilKt.loadSVGAFromAssets("def_enter_room.svga",
                                        (SVGAVideoEntity svgaVideoEntity) -> {
                                            startAnim(resource, svgaVideoEntity);
                                            // The callbacks return a value to satisfy the Kotlin
                                            // function type; null is returned because nothing uses
                                            // the result.
                                            return null;
                                        }, () -> {
                                            return null;
                                        });
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(NetConstant.setImageUriMin(HnUserControl.getInstance().getUserAvatar()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .override(50, 50)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                // Runs inside try so an error while loading from the URL is only
                                // printed and does not crash the callback.
                                if (HnEditEnterEffectActivity.this.isFinishing()) return;
                                SVGAUtilKt.loadSVGAFromUrl(mMountBean.getOrnament_source(),
                                        (SVGAVideoEntity svgaVideoEntity) -> {
                                            startAnim(resource, svgaVideoEntity);
                                            return null;
                                        }, () -> {
                                            return null;
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    /**
     * Stops a running animation and recycles the circular avatar made for the last preview.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSVGAImage != null) {
            if (mSVGAImage.isAnimating()) {
                mSVGAImage.stopAnimation();
            }
        }
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }

    /**
     * Holds the most recent circular avatar from startAnim so onDestroy can recycle it.
     */
    private Bitmap mBitmap;

    /**
     * Fills three SVGA keys: "psd_37" with the circular avatar, "psd_43" with the level badge from
     * the user's rich level, and "psd_45" with the name plus the enter-room text.
     */
    private void startAnim(Bitmap bitmap, SVGAVideoEntity svgaVideoEntity) {
        if (this.isFinishing()) return;
        // Does nothing if the SVGA file failed to parse or the avatar bitmap has already been
        // recycled.
        if (svgaVideoEntity != null && !bitmap.isRecycled()) {
            SVGADynamicEntity dynamicaItem = new SVGADynamicEntity();
            mBitmap = HnBitmapUtil.getCirleBitmap(bitmap);
            dynamicaItem.setDynamicImage(mBitmap, "psd_37");
            dynamicaItem.setDynamicImage(BitmapFactory.decodeResource(getResources(),
                    HnLevelUtil.setRichLevel(HnUserControl.getInstance().getUserInfo().getUser_rich_level())), "psd_43");
            StringBuilder builder = new StringBuilder(HnUserControl.getInstance()
                    .getUserNameMaxLength8() + HnUiUtils.getString(R.string.user_enter_room));
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.WHITE);
            // White text at 24 px, laid out as one StaticLayout over the whole builder.
            textPaint.setTextSize(24);
            StaticLayout staticLayout = new StaticLayout(builder, 0, builder.length(), textPaint, 0,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            dynamicaItem.setDynamicText(staticLayout, "psd_45");
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicaItem);
            mSVGAImage.setImageDrawable(drawable);
            // Shows frame 0 and starts playing from there.
            mSVGAImage.stepToFrame(0, true);
        }

    }

}
