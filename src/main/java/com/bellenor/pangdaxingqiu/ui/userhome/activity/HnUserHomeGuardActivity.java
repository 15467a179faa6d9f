/*
 * Shows the guard ranking for one user's home page: a header podium for the top three entries, a
 * list for the rest, and a bar with the signed-in user's own rank. It also has a button to send
 * this user a gift. Rank data is requested through HnRankBiz with the user id. requestSuccess
 * splits the result into mHeadData and mData, which setHeadMessage and the adapter render and
 * setEmpty uses to pick the empty or success state. Gift dialogs report back through onSuccess,
 * which sends a p2p gift message and reloads the ranking. The launching intent must carry userId,
 * userName and userAvatar.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.event.HnSendMsgUpdataMsgListEvent;
import com.seldarel.model.HnRankModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftWallDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.adapter.HnUserHomeGuardAdapter;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnUserHomeGuardActivity extends BaseActivity implements HnOnSendGiftListener, BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mViewTop)
    View mViewTop;

    /**
     * Ranked entries after the top three, shown by the list adapter. Each success clears and
     * refills this same list instance, then notifies the adapter.
     */
    private List<HnRankModel.DBean.RankBean> mData = new ArrayList<>();
    /**
     * At most the first three ranked entries, shown in the header podium. Index 0 is first place.
     */
    private List<HnRankModel.DBean.RankBean> mHeadData = new ArrayList<>();

    private HnRankBiz mRankBiz;
    private HnUserHomeGuardAdapter mAdapter;
    private Gson mGson;

    /**
     * Holder for the inflated header. Its views are bound once in initAdapter and reused on every
     * refresh.
     */
    private ViewHolder mHeadHolder;
    private View mHeadView;

    /**
     * Whose ranking is shown, read from the launching intent. It is also the gift recipient and
     * the target of the p2p gift message.
     */
    private String mUserId;
    private String mUserAvatar;
    private String mUserName;

    @BindView(R.id.mIvMyHead)
    FrescoImageView mIvMyHead;
    @BindView(R.id.mTvMyName)
    TextView mTvMyName;
    @BindView(R.id.mIvRichLv)
    ImageView mIvRichLv;
    @BindView(R.id.mIvCharmLv)
    ImageView mIvCharmLv;
    @BindView(R.id.mIvMedal)
    FrescoImageView mIvMedal;
    @BindView(R.id.mIvMobileNumber)
    ImageView mIvMobileNumber;
    @BindView(R.id.mTvMyRankNum)
    TextView mTvMyRankNum;
    @BindView(R.id.mRlMine)
    RelativeLayout mRlMine;

    /**
     * Opens the page for one user. The three extra keys must match the ones read in onCreateNew.
     */
    public static void luncher(Activity mContext, String name, String id, String avatar) {
        Intent intent = new Intent(mContext, HnUserHomeGuardActivity.class);
        intent.putExtra("userName", name);
        intent.putExtra("userId", id);
        intent.putExtra("userAvatar", avatar);
        mContext.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_home_guard;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setImmersionStatue();
        setShowTitleBar(false);
        addLinearStatusBar(mViewTop);

        // A missing extra leaves the field null. mUserId is passed unchecked to the rank request,
        // the gift dialog and isMe.
        mUserAvatar = getIntent().getStringExtra("userAvatar");
        mUserId = getIntent().getStringExtra("userId");
        mUserName = getIntent().getStringExtra("userName");

        mRankBiz = new HnRankBiz(this);
        mRankBiz.setListener(this);
        // The loading layout stays in the loading state until requestSuccess or requestFail
        // replaces it.
        mLoadLayout.setStatus(HnLoadingLayout.Loading);
        initAdapter();

        // Runs after the extras are read, because it compares mUserId with the signed-in user.
        setMyMessage();
    }

    private void initAdapter() {
        mAdapter = new HnUserHomeGuardAdapter(mData);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, 1, false));
        mRecycler.setAdapter(mAdapter);
        // The header is inflated with no parent. ViewHolder binds its podium views at once so the
        // avatar click listeners below can be attached.
        mHeadView = getLayoutInflater().inflate(R.layout.layout_userhome_guard_rank_head, null);
        mHeadHolder = new ViewHolder(mHeadView);
        mAdapter.addHeaderView(mHeadView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions at or past mData's size are ignored, so mData.get cannot throw.
            if (position >= mData.size()) {
                return;
            }
            // An entry flagged "N" is not opened. Any other value, including null, opens that
            // user's home page; for example, "Y" or null launches it and "N" does nothing.
            if (!"N".equals(mData.get(position).getUser_rank_show_flg())) {
                HnUserHomeActivity.luncher(HnUserHomeGuardActivity.this, mData.get(position).getUser_id());
            }
        });
        mLoadLayout.setEmptyText("还没有守护者哦");
        // Retry from the empty or error view shows the loading state again before re-requesting.
        mLoadLayout.setOnReloadListener(view -> {
            mLoadLayout.setStatus(HnLoadingLayout.Loading);
            getInitData();
        });

        // Pull-to-refresh re-requests the ranking. refreshFinish stops the spinner in both the
        // success and the failure callback.
        mRefresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getInitData();
            }
        });

        // Each podium avatar checks the list size first because the podium may hold fewer than
        // three entries. For example, with two entries the third avatar does nothing.
        mHeadHolder.mIvImgOne.setOnClickListener(view -> {
            if (mHeadData.size() > 0) {
                if (!"N".equals(mHeadData.get(0).getUser_rank_show_flg())) {
                    HnUserHomeActivity.luncher(HnUserHomeGuardActivity.this, mHeadData.get(0).getUser_id());
                }
            }
        });

        mHeadHolder.mIvImgTwo.setOnClickListener(view -> {
            if (mHeadData.size() > 1) {
                if (!"N".equals(mHeadData.get(1).getUser_rank_show_flg())) {
                    HnUserHomeActivity.luncher(HnUserHomeGuardActivity.this, mHeadData.get(1).getUser_id());
                }
            }
        });

        mHeadHolder.mIvImgThree.setOnClickListener(view -> {
            if (mHeadData.size() > 2) {
                if (!"N".equals(mHeadData.get(2).getUser_rank_show_flg())) {
                    HnUserHomeActivity.luncher(HnUserHomeGuardActivity.this, mHeadData.get(2).getUser_id());
                }
            }
        });
    }

    private void setMyMessage() {
        // On one's own page the "my rank" bar is hidden. Otherwise it shows the signed-in user's
        // avatar, name, levels and number, not the viewed user's.
        if (HnUserControl.getInstance().isMe(mUserId)) {
            mRlMine.setVisibility(View.GONE);
        } else {
            mRlMine.setVisibility(View.VISIBLE);

            FrescoExtKt.setControllerDefUrl(mIvMyHead, HnUserControl.getInstance().getUserAvatar());
            mTvMyName.setText(HnUserControl.getInstance().getUserName());
            HnLevelUtil.setUserLevelAndNumber(mIvCharmLv, HnUserControl.getInstance().getUserInfo().getUser_charm_level(), mIvRichLv, HnUserControl.getInstance().getUserInfo().getUser_rich_level(), mIvMedal, HnUserControl.getInstance().getUserInfo().getUser_nobility_source(), mIvMobileNumber, HnUserControl.getInstance().getUserNumber());

        }
    }

    @Override
    public void getInitData() {
        // The response arrives through requestSuccess or requestFail on this listener.
        // requestSuccess acts only on the RankUserHome tag.
        mRankBiz.getRankData(mUserId);
    }

    @OnClick({R.id.mIvBack, R.id.mTvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvSend:
                // Opens the gift panel aimed at the viewed user, with no room id and the SendUser
                // type. This activity is the listener, so a completed send ends up in onSuccess.
                HnGiftDialog dialog = HnGiftDialog.newInstance(null, mUserId, mUserName, mUserAvatar, null, "SendUser", false);
                dialog.setOnSendGiftListener(HnUserHomeGuardActivity.this);
                dialog.show(getSupportFragmentManager(), "gift");
                break;
            case R.id.mIvBack:
                finish();
                break;
        }
    }

    /**
     * 送礼物网络请求成功回调
     */
    @Override
    public void onSuccess(HnGiftSendSucceccBean body) {
        // Re-requests the ranking after the toast and message so both lists and the own-rank
        // number reflect the latest data.
        sendGiftSuccess(body);
        getInitData();
    }

    /**
     * 弹出礼物墙弹框
     */
    @Override
    public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {
        // The wall dialog also gets this activity as its listener, so gifts sent from it follow
        // the same onSuccess path.
        HnGiftWallDialog giftWallDialog = HnGiftWallDialog.newInstance(roomOrPostId, userId, userName, userAvatar, micData, sendType, publicChat, inRoom, selectGift);
        giftWallDialog.setOnSendGiftListener(HnUserHomeGuardActivity.this);
        giftWallDialog.show(getSupportFragmentManager(), "");
    }

    private void sendGiftSuccess(HnGiftSendSucceccBean body) {
        // The callback can arrive after the page has started closing; nothing is shown then.
        if (isFinishing()) {
            return;
        }

        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.send_gift_success));
        // On one's own page there is no other party to message, so only the toast is shown.
        if (HnUserControl.getInstance().isMe(mUserId)) {
            return;
        }

        IMMessageImpl message = MessageBuilder.createGiftMessage(mUserId, "p2p",
                body);

        message.setReadType("normal");
        //设置发送人和接收人
        IMMessageImpl.UserBean toUser = new IMMessageImpl.UserBean(mUserAvatar,
                mUserId, mUserName);
        message.setToUser(toUser);
        IMMessageImpl.UserBean fromUser = new IMMessageImpl.UserBean(HnUserControl.getInstance().getUserAvatar(),
                HnUserControl.getInstance().getUserId(),
                HnUserControl.getInstance().getUserName());
        message.setFromUser(fromUser);

        MessageInfo mInfo = new MessageInfo(message);
        // Sends the gift notice as a p2p chat message to the viewed user. A successful send needs
        // no further handling here.
        ChatSendMessageUtil.getInstence().sendP2PMessage(mUserId, mInfo, true, new ChatSendMessageUtil.OnMessageSendListener() {
            @Override
            public void onSuccess(MessageInfo info, V2TIMMessage timMessage, String msgId) {

            }

            @Override
            public void onFailure(int code, String desc, V2TIMMessage timMessage, MessageInfo info, boolean isReport) {
                // On failure the message is stamped with the IM message's timestamp and posted on
                // the EventBus as a chat-list update. Its content is rewritten as a gift summary;
                // for example, count 3 and name Rose give "送了3个Rose".
                info.getImMessage().setTime(timMessage.getTimestamp());
                HnSendMsgUpdataMsgListEvent sendMsgEvent = new HnSendMsgUpdataMsgListEvent(info.getImMessage().getToUser().getUser_avatar(), info.getImMessage().getToUser().getUser_nickname(), info.getImMessage().getTime(),
                        info.getContent(), mUserId);
                sendMsgEvent.setContent("送了" + info.getImMessage().getGift().getGiftNum() + "个" + info.getImMessage().getGift().getGiftName());
                EventBus.getDefault().post(sendMsgEvent);
            }
        });
    }

    @Override
    public void requestSuccess(String requestTag, String message, Object response) {
        // Ignores responses once the page is closing or before the rank helper exists.
        if (isFinishing()) {
            return;
        }
        if (mRankBiz == null) {
            return;
        }

        if ("RankUserHome".equals(requestTag)) {
            refreshFinish();
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);

            HnRankModel data = (HnRankModel) response;

            // A missing body or rank list is handled as empty. The lists keep whatever they held
            // before.
            if (data.getD() == null || data.getD().getRank() == null || data.getD().getRank() == null) {
                setEmpty();
                return;
            }

            // Splits the ranking. With 5 entries, indexes 0–2 go to the podium and 3–4 to the
            // list. With 3 or fewer, all go to the podium and the list stays empty.
            mData.clear();
            mHeadData.clear();
            if (data.getD().getRank().size() > 3) {
                mHeadData.addAll(data.getD().getRank().subList(0, 3));
                mData.addAll(data.getD().getRank().subList(3, data.getD().getRank().size()));
            } else {
                mHeadData.addAll(data.getD().getRank());
            }
            // Shows the signed-in user's position as returned with this ranking.
            mTvMyRankNum.setText(data.getD().getMy_index());

            setHeadMessage();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // Called after the lists are refilled, so the empty state and the divider follow the
            // new sizes.
            setEmpty();
        }

    }

    @Override
    public void requestFail(String requestTag, int status, String failMsg) {
        if (isFinishing()) {
            return;
        }
        if (mRankBiz == null) {
            return;
        }
        // The lists are not cleared on failure, so setEmpty shows either the old rows or the empty
        // view.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        refreshFinish();
        HnToastUtils.showToastShort(failMsg);
        setEmpty();
    }

    @Override
    public void requesting() {

    }

    /**
     * Picks the empty state only when both podium and list are empty. For example, one podium
     * entry and no list rows still counts as success, with the divider under the podium hidden.
     */
    protected void setEmpty() {
        if (isFinishing()) {
            return;
        }
        if (mAdapter == null || mLoadLayout == null) {
            return;
        }

        if (mHeadData.size() < 1 && mData.size() < 1) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        } else {
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        }

        if (mHeadHolder == null) {
            return;
        }

        if (mData.size() < 1) {
            mHeadHolder.mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mHeadHolder.mViewLine.setVisibility(View.VISIBLE);
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    private void setHeadMessage() {
        if (mHeadView == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Recreates the holder if needed, which binds the views of mHeadView again.
        if (mHeadHolder == null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }

        // With no entries all three slots are GONE. With one or two entries the unused slots are
        // INVISIBLE, so they keep their space and the filled slots stay in place.
        if (mHeadData == null || mHeadData.size() < 1) {
            mHeadHolder.mLlRankOne.setVisibility(View.GONE);
            mHeadHolder.mLlRankTwo.setVisibility(View.GONE);
            mHeadHolder.mLlRankThree.setVisibility(View.GONE);
        } else {
            if (isFinishing()) {
                return;
            }

            // mHeadData never holds more than three entries, so these branches cover every
            // non-empty case. Slot one always shows index 0, slot two index 1 and slot three index
            // 2.
            if (mHeadData.size() == 1) {
                mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
                mHeadHolder.mLlRankTwo.setVisibility(View.INVISIBLE);
                mHeadHolder.mLlRankThree.setVisibility(View.INVISIBLE);
                FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
                mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());
                // Appending "" turns the score into a String, so setText treats a numeric score
                // like 120 as the text "120" rather than as a resource id.
                mHeadHolder.mTvNumOne.setText(mHeadData.get(0).getRank_score() + "");

                HnLevelUtil.setUserLevel(mHeadHolder.mIvCharmLv1, mHeadData.get(0).getUser_charm_level(), mHeadHolder.mIvRichLv1, mHeadData.get(0).getUser_rich_level(), mHeadHolder.mIvMedal1, mHeadData.get(0).getUser_nobility_source());
            } else if (mHeadData.size() == 2) {
                mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
                mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
                mHeadHolder.mLlRankThree.setVisibility(View.INVISIBLE);
                FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
                mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());
                mHeadHolder.mTvNumOne.setText(mHeadData.get(0).getRank_score() + "");

                HnLevelUtil.setUserLevel(mHeadHolder.mIvCharmLv1, mHeadData.get(0).getUser_charm_level(), mHeadHolder.mIvRichLv1, mHeadData.get(0).getUser_rich_level(), mHeadHolder.mIvMedal1, mHeadData.get(0).getUser_nobility_source());
                FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgTwo, mHeadData.get(1).getUser_avatar());
                mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getUser_nickname());
                mHeadHolder.mTvNumTwo.setText(mHeadData.get(1).getRank_score() + "");

                HnLevelUtil.setUserLevel(mHeadHolder.mIvCharmLv2, mHeadData.get(1).getUser_charm_level(), mHeadHolder.mIvRichLv2, mHeadData.get(1).getUser_rich_level(), mHeadHolder.mIvMedal2, mHeadData.get(1).getUser_nobility_source());
            } else if (mHeadData.size() == 3) {
                mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
                mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
                mHeadHolder.mLlRankThree.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
                mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());
                mHeadHolder.mTvNumOne.setText(mHeadData.get(0).getRank_score() + "");
                HnLevelUtil.setUserLevel(mHeadHolder.mIvCharmLv1, mHeadData.get(0).getUser_charm_level(), mHeadHolder.mIvRichLv1, mHeadData.get(0).getUser_rich_level(), mHeadHolder.mIvMedal1, mHeadData.get(0).getUser_nobility_source());
                FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgTwo, mHeadData.get(1).getUser_avatar());
                mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getUser_nickname());
                mHeadHolder.mTvNumTwo.setText(mHeadData.get(1).getRank_score() + "");
                HnLevelUtil.setUserLevel(mHeadHolder.mIvCharmLv2, mHeadData.get(1).getUser_charm_level(), mHeadHolder.mIvRichLv2, mHeadData.get(1).getUser_rich_level(), mHeadHolder.mIvMedal2, mHeadData.get(1).getUser_nobility_source());
                FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgThree, mHeadData.get(2).getUser_avatar());
                mHeadHolder.mTvNameThree.setText(mHeadData.get(2).getUser_nickname());
                mHeadHolder.mTvNumThree.setText(mHeadData.get(2).getRank_score() + "");
                HnLevelUtil.setUserLevel(mHeadHolder.mIvCharmLv3, mHeadData.get(2).getUser_charm_level(), mHeadHolder.mIvRichLv3, mHeadData.get(2).getUser_rich_level(), mHeadHolder.mIvMedal3, mHeadData.get(2).getUser_nobility_source());
            }
        }
    }

    /**
     * Holds the header podium views. The constructor binds them through ButterKnife from the given
     * header view, so that view must come from the podium header layout.
     */
    static class ViewHolder {
        @BindView(R.id.mIvImgTwo)
        FrescoImageView mIvImgTwo;
        @BindView(R.id.mTvNameTwo)
        TextView mTvNameTwo;
        @BindView(R.id.mTvNumTwo)
        HnSkinTextView mTvNumTwo;
        @BindView(R.id.mIvMedal2)
        FrescoImageView mIvMedal2;
        @BindView(R.id.mIvRichLv2)
        ImageView mIvRichLv2;
        @BindView(R.id.mIvCharmLv2)
        ImageView mIvCharmLv2;
        @BindView(R.id.mLlRankTwo)
        LinearLayout mLlRankTwo;
        @BindView(R.id.mIvImgOne)
        FrescoImageView mIvImgOne;
        @BindView(R.id.mTvNameOne)
        TextView mTvNameOne;
        @BindView(R.id.mTvNumOne)
        HnSkinTextView mTvNumOne;
        @BindView(R.id.mIvMedal1)
        FrescoImageView mIvMedal1;
        @BindView(R.id.mIvRichLv1)
        ImageView mIvRichLv1;
        @BindView(R.id.mIvCharmLv1)
        ImageView mIvCharmLv1;
        @BindView(R.id.mLlLv)
        LinearLayout mLlLv;
        @BindView(R.id.mLlRankOne)
        LinearLayout mLlRankOne;
        @BindView(R.id.mIvImgThree)
        FrescoImageView mIvImgThree;
        @BindView(R.id.mTvNameThree)
        TextView mTvNameThree;
        @BindView(R.id.mTvNumThree)
        HnSkinTextView mTvNumThree;
        @BindView(R.id.mIvMedal3)
        FrescoImageView mIvMedal3;
        @BindView(R.id.mIvRichLv3)
        ImageView mIvRichLv3;
        @BindView(R.id.mIvCharmLv3)
        ImageView mIvCharmLv3;
        @BindView(R.id.mLlRankThree)
        LinearLayout mLlRankThree;
        @BindView(R.id.mViewLine)
        View mViewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
