/*
 * Lists the user's owned head titles in a paged three-column grid, previews the worn title above
 * it, and lets the user wear a title or take it off. Pages come from
 * HnMallBiz.getMyMallList("title", page). The BaseRequestStateListener callbacks append each page
 * to mData, refresh the adapter and take the worn title from the response into mFrameBean. Item
 * dialogs, the subtitle cancel action and the edit response all update mFrameBean, and then
 * updateUserFrame redraws the preview from it. An ornament id of "0" means no title is worn.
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
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMyDressUpModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireMoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityHeadTitleDialog;

import java.util.ArrayList;
import java.util.List;

public class HnEditHeadTitleActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Assigned by HnEditHeadTitleActivity_ViewBinding and set back to null on unbind, which is why
     * updateUserFrame checks it for null.
     */
    @BindView(R.id.mIvHeadWear)
    FrescoImageView mIvHeadWear;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    private HnMallBiz mUserBiz;
    /**
     * The page index starts at 1. The load-more listener increments it, and requestSuccess
     * replaces mData rather than appending when it is 1.
     */
    private int mPage=1;
    private HnMallPersonalityTireMoreAdapter mAdapter;
    /**
     * Handed to the adapter when it is built, then cleared and appended in place, with each change
     * followed by notifyDataSetChanged.
     */
    private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();
    private View mEmptyLayout;
    /**
     * Holds the worn title. Every list response that has a body overwrites it, and confirming an
     * item in the dialog fills it locally. It is null until one of these happens.
     */
    private HnMyDressUpModel.DBean.UserAvatarFrameBean mFrameBean;

    /**
     * Launches the screen and carries the inRoom flag as a boolean extra.
     */
    public static void luncher(Activity activity, boolean inRoom) {
        activity.startActivity(new Intent(activity, HnEditHeadTitleActivity.class)
                .putExtra("inRoom", inRoom));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_head_title;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.head_title);
        setShowSubTitle(true);
        mUserBiz = new HnMallBiz(this);
        mUserBiz.setListener(this);
        mSubtitle.setText(R.string.cancle_head_title);
        // "0" clears the worn title
        mSubtitle.setOnClickListener(v -> {
            // When nothing is worn there is nothing to clear, so a toast is shown and no request
            // is sent.
            if (mFrameBean == null || "0".equals(mFrameBean.getOrnament_id())) {
                HnToastUtils.showToastShort("未选择头衔");
            } else {
                mUserBiz.editUserHeadTitle("0");
            }
        });
        initAdapter();
    }

    /**
     * Builds the grid, the empty-state view and the load-more and click handlers. The response
     * callbacks use mAdapter and mEmptyLayout, which are created here.
     */
    private void initAdapter() {
        mRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new HnMallPersonalityTireMoreAdapter(mData,true);
        // The parent supplies layout params only. Because attachToRoot is false, the view is
        // attached later by showEmptyView.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_head_title));
        emptyLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // The page is advanced before the request so that the result is appended. A failed request
        // leaves mPage advanced.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions at or past mData.size(), so a click that maps to no loaded item
            // does nothing.
            if (position >= mData.size()) {
                return;
            }
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());
            HnPersonalityHeadTitleDialog.getInstance(mData.get(position),false)
                    .setOnDialogCLickListener(() -> {
                        // When the dialog reports its action for an item flagged expired with "Y",
                        // the list reloads from page 1. For any other item, its fields are copied
                        // into mFrameBean and shown in the preview.
                        if ("Y".equals(mData.get(position).getExpire_flg())) {
                            mPage = 1;
                            getInitData();
                        } else {
                            if (mFrameBean == null) {
                                mFrameBean = new HnMyDressUpModel.DBean.UserAvatarFrameBean();
                            }
                            mFrameBean.setOrnament_id(mData.get(position).getOrnament_id());
                            mFrameBean.setOrnament_name(mData.get(position).getOrnament_name());
                            mFrameBean.setOrnament_static_img(mData.get(position).getOrnament_static_img());
                            mFrameBean.setOrnament_source(mData.get(position).getOrnament_source());
                            // The item's effective-day value is stored in the bean's expire-time
                            // field.
                            mFrameBean.setOrnament_expire_time(mData.get(position).getOrnament_effective_day());
                            mFrameBean.setShow_time(mData.get(position).getShow_time());
                            // Also stores the source on the shared user info, which the cancel
                            // response later resets to "".
                            HnUserControl.getInstance().getUserInfo().setUser_title_source(mData.get(position).getOrnament_source());
                            updateUserFrame();
                        }
                    }).show(getFragmentManager(), "personalityHeadTitle");
        });

    }

    
    @Override
    public void getInitData() {
        // Requests one page of owned "title" items. The callbacks recognise the result by the
        // "MallMyDressUpList" type.
        mUserBiz.getMyMallList("title", mPage);
    }

    @Override
    public void requestSuccess(String type, String titleId, Object obj) {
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
                // page 1 followed by 5 on page 2 leave 25 entries.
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
            if (listBean != null) {
                // The worn title from the server overwrites any value chosen locally. This applies
                // on every page, not only the first.
                mFrameBean = listBean.getUser_title_id();
            }
            if (mPage == 1) {
                updateUserFrame();
                // When a title is worn, the highlight goes to the first listed item, whatever its
                // id.
                if (mFrameBean != null && !"0".equals(mFrameBean.getOrnament_id()) && mData.size() > 0) {
                    if (mAdapter != null) {
                        mAdapter.setSelectItem(mData.get(0).getOrnament_id());
                    }
                }
            }

        } else if ("MallEditUserHeadTitle".equals(type)) {
            // Local state is cleared only on titleId "0", so a rejected request leaves the preview
            // unchanged.
            if ("0".equals(titleId)) {
                mFrameBean.setOrnament_id("0");
                updateUserFrame();
                mAdapter.setSelectItem("-1");
                // Clears the source that was copied onto the shared user info when the title was
                // worn.
                HnUserControl.getInstance().getUserInfo().setUser_title_source("");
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


    private void updateUserFrame() {
        if (mIvHeadWear == null) {
            return;
        }
        // The image is shown only when the id is not "0" and the source is non-empty. Otherwise
        // the view is hidden and its image controller is cleared.
        if (mFrameBean != null && !"0".equals(mFrameBean.getOrnament_id()) && !TextUtils.isEmpty(mFrameBean.getOrnament_source())) {
            mIvHeadWear.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerHeadWear(mIvHeadWear, mFrameBean.getOrnament_source());
        } else {
            mIvHeadWear.setVisibility(View.GONE);
            FrescoExtKt.setControllerNull(mIvHeadWear);
        }
    }
}
