/*
 * Lists the user's owned mounts in a paged three-column grid, plays the worn mount's SVGA
 * animation above it, and lets the user wear a mount or take it off. Pages come from
 * HnMallBiz.getMyMallList("mount", page). The BaseRequestStateListener callbacks append each page
 * to mData, refresh the adapter and take the worn mount from the response into mMountBean. Item
 * dialogs, the subtitle cancel action and the edit response all update mMountBean and then call
 * updataMount. updataMount loads the animation by URL and, for certain names, hides one layer
 * before playing it. An ornament id of "0" means no mount is worn.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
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
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMyDressUpModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireMoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityMountDialog;

import java.util.ArrayList;
import java.util.List;

public class HnEditMountActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Both views are bound after the layout is inflated. updataMount checks mSVGAImage for null in
     * case it has been unbound.
     */
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    /**
     * The page index starts at 1. Load-more increments it, and a value of 1 makes requestSuccess
     * replace mData rather than append to it.
     */
    private int mPage=1;
    private boolean mInRoom;
    private HnMallBiz mUserBiz;
    private HnMallPersonalityTireMoreAdapter mAdapter;
    /**
     * Handed to the adapter when it is built, then cleared and appended in place, with each change
     * followed by notifyDataSetChanged.
     */
    private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();
    private View mEmptyLayout;
    /**
     * Holds the worn mount. A confirmed dialog mutates it in place rather than replacing it. The
     * asynchronous animation callback reads it again when the file arrives.
     */
    private HnMyDressUpModel.DBean.UserAvatarFrameBean mMountBean;


    public static void luncher(Activity activity, boolean inRoom) {
        activity.startActivity(new Intent(activity, HnEditMountActivity.class)
                .putExtra("inRoom", inRoom));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_mount;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.mount);
        setShowSubTitle(true);
        // Defaults to false when the launch intent has no inRoom extra.
        mInRoom = getIntent().getBooleanExtra("inRoom", false);
        mUserBiz = new HnMallBiz(this);
        mUserBiz.setListener(this);
        mSubtitle.setText(R.string.cancel_mount);
        // "0" clears the worn mount
        mSubtitle.setOnClickListener(v -> {
            // When no mount is worn there is nothing to cancel, so a toast is shown and no request
            // is sent.
            if (mMountBean == null || "0".equals(mMountBean.getOrnament_id())) {
                HnToastUtils.showToastShort("未选择座驾");
            } else {
                mUserBiz.editUserMount("0");
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        mRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new HnMallPersonalityTireMoreAdapter(mData,true);
        // Inflated with attachToRoot set to false. showEmptyView attaches it through the adapter
        // when the list is empty.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        emptyLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // The page is advanced before the request so that the result is appended. A failed request
        // does not roll mPage back.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions at or past mData.size() are ignored, so a click that maps to no loaded
            // item does nothing.
            if (position >= mData.size()) {
                return;
            }
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());
            HnPersonalityMountDialog.getInstance(mData.get(position),false)
                    .setOnDialogCLickListener(() -> {
                        // An item flagged expired with "Y" reloads the list from page 1. Any other
                        // item has its fields copied into mMountBean and is played in the preview.
                        if ("Y".equals(mData.get(position).getExpire_flg())) {
                            mPage = 1;
                            getInitData();
                        } else {
                            if (mMountBean == null) {
                                mMountBean = new HnMyDressUpModel.DBean.UserAvatarFrameBean();
                            }
                            mMountBean.setOrnament_id(mData.get(position).getOrnament_id());
                            mMountBean.setOrnament_name(mData.get(position).getOrnament_name());
                            mMountBean.setOrnament_static_img(mData.get(position).getOrnament_static_img());
                            mMountBean.setOrnament_source(mData.get(position).getOrnament_source());
                            // The item's effective-day value is stored in the bean's expire-time
                            // field.
                            mMountBean.setOrnament_expire_time(mData.get(position).getOrnament_effective_day());
                            mMountBean.setShow_time(mData.get(position).getShow_time());
                            updataMount();
                        }
                    }).show(getFragmentManager(), "personalityMount");
        });

    }

    
    @Override
    public void getInitData() {
        // Requests one page of owned "mount" items. The callbacks recognise the result by the
        // "MallMyDressUpList" type.
        mUserBiz.getMyMallList("mount", mPage);
    }

    @Override
    public void requestSuccess(String type, String mountId, Object obj) {
        // Responses that arrive while the activity is finishing are dropped before any view is
        // touched.
        if (isFinishing() || mUserBiz == null) {
            return;
        }
        done();
        if ("MallMyDressUpList".equals(type)) {
            HnMallListModel model = (HnMallListModel) obj;
            HnMallListModel.DBean listBean = model == null ? null : model.getD();
            if (null != listBean && listBean.getList()!=null) {
                // Page 1 replaces the list and later pages append to it. For example, 20 items on
                // page 1 followed by 8 on page 2 leave 28 entries.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(listBean.getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            // Passes the current page, a page size of 20 and the total count so the adapter's
            // load-more state can be set.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // A response with no body keeps the current mount. A response with a body takes
            // whatever getUser_mount returns, including null.
            mMountBean = listBean == null ? mMountBean : listBean.getUser_mount();
            if (mPage == 1) {
                updataMount();
                // When a mount is worn, the highlight goes to the first listed item, whatever its
                // id.
                if (mMountBean != null && !"0".equals(mMountBean.getOrnament_id()) && mData.size() > 0) {
                    if (mAdapter != null) {
                        mAdapter.setSelectItem(mData.get(0).getOrnament_id());
                    }
                }
            }

        } else if ("MallEditUserMount".equals(type)) {
            // The preview is cleared only on mountId "0".
            if ("0".equals(mountId)) {
                mMountBean.setOrnament_id("0");
                updataMount();
                // Resets the grid selection to the id "-1" after the worn mount has been cleared.
                mAdapter.setSelectItem("-1");
            }
        }
    }


    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (isFinishing() || mUserBiz == null) {
            return;
        }
        done();
        // A failed list load still shows the empty state and updates load-more. Failures of any
        // other type show the server message.
        if ("MallMyDressUpList".equals(type)) {
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else {
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * Installs the empty layout only when the list is empty. The view is first detached from any
     * previous parent, because an Android View can have only one parent.
     */
    public synchronized void showEmptyView() {
        if ((null == mData || mData.size() < 1)
                && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
    }


    private void updataMount() {
        if (mSVGAImage == null) {
            return;
        }
        // Animation starts only when the id is not "0" and the source is non-empty. Otherwise the
        // else branch stops playback and hides the view.
        if (mMountBean != null && !"0".equals(mMountBean.getOrnament_id()) && !TextUtils.isEmpty(mMountBean.getOrnament_source())) {
            mSVGAImage.setVisibility(View.VISIBLE);
            try {
                // The load is asynchronous, so the name test inside the callback uses whatever
                // mMountBean holds when the file arrives. Exceptions thrown while starting the
                // load are caught and printed. The second callback does nothing.
                SVGAUtilKt.loadSVGAFromUrl(
                        mMountBean.getOrnament_source(),
                        svgaVideoEntity -> {
                            // Each rank's animation hides its own layer
                            if (!TextUtils.isEmpty(mMountBean.getOrnament_name())) {
                                // Names are tested in the order written and the first contained
                                // substring wins. For example, a name containing both the first
                                // and third keywords hides only "psd_1248". A matched name gets a
                                // drawable with one layer hidden, while an unmatched or empty name
                                // plays the animation unchanged.
                                if (mMountBean.getOrnament_name().contains("骑士")) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    // setHidden(true, key) hides the layer with that key when the
                                    // drawable is rendered.
                                    dynamicEntity.setHidden(true, "psd_1248");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                    mSVGAImage.setImageDrawable(drawable);
                                } else if (mMountBean.getOrnament_name().contains("男爵")) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.setHidden(true, "psd_17");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                    mSVGAImage.setImageDrawable(drawable);
                                } else if (mMountBean.getOrnament_name().contains("子爵")) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.setHidden(true, "psd_1319");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                    mSVGAImage.setImageDrawable(drawable);
                                } else if (mMountBean.getOrnament_name().contains("伯爵")) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.setHidden(true, "psd_1602");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                    mSVGAImage.setImageDrawable(drawable);
                                } else if (mMountBean.getOrnament_name().contains("侯爵")) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.setHidden(true, "psd_1857");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                    mSVGAImage.setImageDrawable(drawable);
                                } else if (mMountBean.getOrnament_name().contains("公爵")) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.setHidden(true, "psd_2003");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                    mSVGAImage.setImageDrawable(drawable);
                                } else if (mMountBean.getOrnament_name().contains("君王")) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.setHidden(true, "psd_2277");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                    mSVGAImage.setImageDrawable(drawable);
                                } else if (mSVGAImage != null) {
                                    mSVGAImage.setVideoItem(svgaVideoEntity);
                                }
                            } else if (mSVGAImage != null) {
                                mSVGAImage.setVideoItem(svgaVideoEntity);
                            }
                            if (mSVGAImage != null) {
                                // Jumps to frame 0 and starts playback. This runs on every branch,
                                // so each newly loaded animation starts from its first frame.
                                mSVGAImage.stepToFrame(0, true);
                            }
                            // Returning null satisfies the Kotlin function type that SVGAUtilKt
                            // expects for this callback.
                            return null;
                        }, () -> null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Stops playback before hiding the view, so the animation does not keep running while
            // it is gone.
            mSVGAImage.stopAnimation();
            mSVGAImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds white text at 22 px from text, a space, alias, a fixed suffix and trailing spaces,
     * lays it out as a StaticLayout, and binds it to dynamic_Key in the entity. For example, text
     * "A" and alias "B" produce "A B" followed by the suffix and six spaces.
     */
    private void setText(SVGADynamicEntity dynamicEntity, String alias, String text, String dynamic_Key) {
        StringBuilder builder = new StringBuilder(text + " " + alias + "来了      ");
        TextPaint textPaint1 = new TextPaint();
        textPaint1.setColor(Color.WHITE);
        textPaint1.setTextSize(22);
        StaticLayout statciLayout = new StaticLayout(builder, 0, builder.length(),
                textPaint1, 0, Layout.Alignment.ALIGN_NORMAL, 1, 0f, false);
        dynamicEntity.setDynamicText(statciLayout, dynamic_Key);
    }

}
