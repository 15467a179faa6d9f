/*
 * Shows the invite-friends screen. onCreateNew registers this activity as the listener of an
 * HnInviteBiz, puts the loading layout into its loading state and builds the rule list adapter;
 * getInitData then asks the biz for invite info. Replies come back through requestSuccess or
 * requestFail, keyed by the action string "InviteInfo". A success stores the returned DBean in
 * mBean, and setMessage fills in the earnings, the invite count and the rule list; a failure or a
 * null bean switches the layout to its empty state. The share button does nothing until mBean and
 * its share block have arrived.
 */
package com.bellenor.pangdaxingqiu.ui.invite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnInviteInfoModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.bellenor.pangdaxingqiu.biz.HnInviteBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnInviteEarningsActivity;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnShareDialog;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

public class HnInviteActivity extends BaseActivity implements BaseRequestStateListener {


    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvEarning)
    TextView mTvEarning;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvPeople)
    TextView mTvPeople;
    @BindView(com.hn.library.R.id.mRecycler)
    HnMeaRecyclerView mRecycler;

    @BindView(R.id.mLoading)
    HnLoadingLayout mLoading;

    /**
     * Single backing list read by the adapter. setMessage replaces its contents in place, so the
     * adapter keeps pointing at the same list object.
     */
    private List<HnInviteInfoModel.DBean.RuleBean> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;

    /**
     * Null until an "InviteInfo" request succeeds; both setMessage and the share click check it
     * before use.
     */
    private HnInviteInfoModel.DBean mBean;

    private HnInviteBiz mInviteBiz;

    private ShareAction mShareAction;

    private UMShareAPI mShareAPI = null;

    /**
     * Opens the user's invite_page_url in HnWebActivity rather than starting this activity; when
     * that URL is null or empty, only an error toast is shown.
     */
    public static void actionStart(Context context) {
        if (TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getInvite_page_url())) {
            HnToastUtils.showCenterToast("出错啦，请稍后再试");
        } else {
            HnWebActivity.luncher(context, "邀请好友", HnUserControl.getInstance().getUserInfo().getInvite_page_url(), "");
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_invite;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(com.bellenor.pangdaxingqiu.R.string.mine_invite_friend);

        mInviteBiz = new HnInviteBiz(this);
        mInviteBiz.setListener(this);

        mShareAPI = UMShareAPI.get(this);

        mShareAction = new ShareAction(this);

        // The empty text is set before the first request, so a later failure or null bean shows
        // it.
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_open));
        mLoading.setLoadViewState(HnLoadingLayout.Loading, mLoading);
        initAdapter();

    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_invite_rule;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guard so that binding a position past the end of the list does nothing instead
                // of throwing from mData.get.
                if (position >= mData.size()) {
                    return;
                }
                // Rules are numbered from 1, so position 0 shows "1" and position 2 shows "3".
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvNum, "" + (position + 1));
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvContent, mData.get(position).getContent());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        // 1 = vertical orientation
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, 1, false));
        // With nested scrolling off, the recycler does not dispatch nested scroll events to its
        // parent.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        mInviteBiz.getInviteInfo();
    }


    @Override
    public void requesting() {

    }


    /**
     * One handler serves all three views wired in the view binding: earnings and people each open
     * their own activity, and share opens a share dialog.
     */
    @OnClick({com.bellenor.pangdaxingqiu.R.id.mLlEarning, com.bellenor.pangdaxingqiu.R.id.mLlPeople,
            com.bellenor.pangdaxingqiu.R.id.mTvShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mLlEarning:
                openActivity(HnInviteEarningsActivity.class);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mLlPeople:
                openActivity(HnInvitePeopleActivity.class);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvShare:
                // Before the info arrives, or when it has no share block, the tap is ignored.
                if (mBean == null || mBean.getShare() == null) {
                    return;
                }
                // The dialog reuses the ShareAction created in onCreateNew, together with the
                // title, content, image and url from the share block.
                HnShareDialog.newInstance(mShareAction, mBean.getShare().getTitle()
                        , mBean.getShare().getContent(), mBean.getShare().getImage(), mBean.getShare().getUrl(), "download")
                        .show(getSupportFragmentManager(), "share");
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSuccess(String action, String result, Object data) {
        // Callbacks that arrive after the activity has started finishing are dropped, so they
        // never touch views on a closing screen.
        if (mInviteBiz == null || isFinishing()) {
            return;
        }

        if ("InviteInfo".equals(action)) {
            // data is cast to HnInviteInfoModel for this action; mBean becomes its d part, which
            // may be null and is handled in setMessage.
            mBean = ((HnInviteInfoModel) data).getD();
            setMessage();
        }
    }

    @Override
    public void requestFail(String action, int code, String result) {
        if (mInviteBiz == null || isFinishing()) {
            return;
        }

        if ("InviteInfo".equals(action)) {
            mLoading.setLoadViewState(HnLoadingLayout.Empty, mLoading);
        }
    }

    /**
     * Switches the loading layout to success, or to empty when no bean arrived, and then copies
     * the bean's values into the views and the rule list.
     */
    private void setMessage() {
        if (mBean == null) {
            mLoading.setLoadViewState(HnLoadingLayout.Empty, mLoading);
            return;
        }
        mLoading.setLoadViewState(HnLoadingLayout.Success, mLoading);

        // Concatenating with an empty string turns the value into text for setText, whatever its
        // type.
        mTvEarning.setText("" + mBean.getUser_cash());
        mTvPeople.setText("" + mBean.getUser_invite_total());

        // Clearing before adding means a repeated request replaces the rules instead of appending
        // duplicates.
        mData.clear();
        mData.addAll(mBean.getRule());

        // The adapter only exists after initAdapter, so the notify call is skipped if it has not
        // been built.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes activity results on to UMShareAPI, so the share library receives results of the
     * screens it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the share library's resources for this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
