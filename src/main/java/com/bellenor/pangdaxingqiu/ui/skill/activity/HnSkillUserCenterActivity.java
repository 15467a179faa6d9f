/*
 * Shows one user's skill page: a list header with profile, skill price, screenshot, a playable
 * voice intro, comment-tag tabs and paged comments. Startup reads the user and skill ids from the
 * intent and builds the list and header. It then loads the skill detail through HnSkillBiz, whose
 * requestSuccess fills the header, rebuilds the tabs and starts the first comment page. Tab
 * clicks, load-more and reload all funnel into getCommentData with the shared mCommTip, mPage and
 * mSkillId fields. The follow toggle, voice playback, chat, gift and order actions act on
 * mDetailBean and do nothing useful until the detail has arrived.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.image.HnImageView;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.event.HnSendMsgUpdataMsgListEvent;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnSkillCommentListModel;
import com.seldarel.model.HnSkillDetailModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityLookMaxImageActivity;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftWallDialog;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillCommentTipTabAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillUserCenterCommentAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives both network results (requestSuccess/requestFail, dispatched by tag) and gift-dialog
 * results (onSuccess/onWall) through the two listener interfaces.
 */
public class HnSkillUserCenterActivity extends BaseActivity implements BaseRequestStateListener, HnOnSendGiftListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mLlFuntion)
    LinearLayout mLlFuntion;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    /**
     * Adapter for the comment-tag tabs, backed by mCommTipData; the first entry is always the
     * synthetic all-comments tab once evaluations exist.
     */
    private HnSkillCommentTipTabAdapter mCommTipAdapter;
    private HnSkillBiz mSkillBiz;
    private String mUserId;
    private String mSkillId;
    private HnSkillUserCenterCommentAdapter mAdapter;
    private ViewHolder mHolder;
    /**
     * Reused list that holds exactly one screenshot URL when the image viewer is opened.
     */
    private List<String> mImageData = new ArrayList<>();
    /**
     * Comment rows shown in the main list; cleared on page 1 and appended on later pages.
     */
    private List<HnSkillCommentListModel.DBean.ListBean> mData = new ArrayList<>();
    private List<HnSkillDetailModel.DBean.EvaluateTitleListBean> mCommTipData = new ArrayList<>();
    /**
     * One-based comment page; reset to 1 whenever the tag filter changes or the page reloads, and
     * incremented by load-more.
     */
    private int mPage = 1;

    private HnSkillDetailModel.DBean mDetailBean;
    /**
     * Tag name sent with every comment request; starts as the all-comments label and is replaced
     * by the tapped tab's name.
     */
    private String mCommTip = "全部";
    /**
     * Together with isPlayPause this forms the voice state: both false is idle, true/false is
     * playing, and true/true is paused.
     */
    private boolean isPlayVoice = false;
    private boolean isPlayPause = false;
    // 1）拦截聊天内的打电话操作,把状态保存下来，需要禁止声音播放和停止播放
    // 2)离开当前页面，需要停止声音播放

    public static void luncher(Context mContext, String userId, String skillId) {
        // Starts the page with only the uid and skillId extras, so the title falls back to the
        // default skill string.
        mContext.startActivity(new Intent(mContext, HnSkillUserCenterActivity.class)
                .putExtra("uid", userId)
                .putExtra("skillId", skillId)
        );
    }

    public static void luncher(Context mContext, String userId, String skillId, String skillName) {
        // The extra skillName is used as the page title when it is not empty.
        mContext.startActivity(new Intent(mContext, HnSkillUserCenterActivity.class)
                .putExtra("uid", userId)
                .putExtra("skillId", skillId)
                .putExtra("skillName", skillName)
        );
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_user_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        String skillName = getIntent().getStringExtra("skillName");
        // A missing or empty skillName falls back to the string resource title.
        if (TextUtils.isEmpty(skillName)) {
            setTitle(R.string.skills_qualification);
        } else {
            setTitle("" + skillName);
        }
        setShowBack(true);
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        // mUserId must be set before initListener, which uses it to decide whether the follow
        // subtitle is shown.
        mUserId = getIntent().getStringExtra("uid");
        mSkillId = getIntent().getStringExtra("skillId");
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        initListener();
        // On one's own skill page the chat, gift and order bar is hidden.
        if (HnUserControl.getInstance().isMe(mUserId)) {
            mLlFuntion.setVisibility(View.GONE);
        } else {
            mLlFuntion.setVisibility(View.VISIBLE);
        }
        mLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_now_skill_center));
    }

    private void initListener() {
        // The loading state is shown before any request is made; requestSuccess or requestFail
        // replaces it later.
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        // Reload restarts from page 1 and refetches the detail, which in turn restarts the comment
        // request.
        mLoadingLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnSkillUserCenterCommentAdapter(mData);
        mRecycler.setAdapter(mAdapter);
        // The header is inflated without a parent and attached to the adapter, so its views scroll
        // with the comments. mHolder is set here before any callback reads it.
        View headerView = getLayoutInflater().inflate(R.layout.head_skill_user_center_layout, null);
        mHolder = new ViewHolder(headerView);
        // The subtitle acts as the follow button and is shown only for other users.
        setShowSubTitle(!HnUserControl.getInstance().isMe(mUserId));
        mAdapter.addHeaderView(headerView);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when six items remain before the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // Keeps the current tag filter and asks for the next page; requestSuccess appends because
        // mPage is no longer 1.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getCommentData();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mData.size()) {
                return;
            }
        });

        mHolder.mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnUserHomeActivity.luncher(HnSkillUserCenterActivity.this, mUserId);
            }
        });

        // Opens the large-image viewer only when the detail is loaded and has a screenshot URL.
        mHolder.mIvSkillBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HnSkillUserCenterActivity.this.isFinishing()) {
                    return;
                }
                if (mDetailBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(mDetailBean.getTechnician_screenshot())) {
                    return;
                }
                // Clearing first keeps the list at one entry, matching the start index 0 passed to
                // the viewer.
                mImageData.clear();
                mImageData.add(mDetailBean.getTechnician_screenshot());
                HnCommunityLookMaxImageActivity.luncher(HnSkillUserCenterActivity.this, mImageData, 0);
            }
        });

        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailBean == null) {
                    return;
                }
                // Disabled while the follow request runs so repeated taps cannot send duplicate
                // toggles; both callbacks re-enable it.
                mSubtitle.setEnabled(false);
                // Passes the current flag; the callback's follow_flg is treated as the state
                // before the toggle.
                HnUserControl.getInstance().setFollowState(mUserId, mDetailBean.getUser_follow_flg(), new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String uid, String follow_flg, Object object) {
                        if (HnSkillUserCenterActivity.this.isFinishing()) {
                            return;
                        }
                        // Ignores results that belong to a different user id.
                        if (!mUserId.equals(uid)) {
                            return;
                        }
                        if (mSubtitle != null) {
                            mSubtitle.setEnabled(true);
                        }
                        // The stored flag is inverted locally, e.g. "Y" before the tap becomes
                        // "N", without reloading the detail.
                        if ("Y".equals(follow_flg)) {
                            //之前是已关注状态
                            mDetailBean.setUser_follow_flg("N");
                        } else {
                            //之前是未关注状态
                            mDetailBean.setUser_follow_flg("Y");
                        }

                        setFollowState();

                        // Only a new follow (previously "N") carries an HnFollowModel, whose room
                        // id and collect flag are passed to setCollectRoom.
                        if ("N".equals(follow_flg)) {
                            HnFollowModel model = (HnFollowModel) object;
                            //关注了，去设置信息推送
                            HnUserControl.getInstance().setCollectRoom(HnSkillUserCenterActivity.this, model.getD().getRoom_collect_flg(), model.getD().getRoom_id());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (HnSkillUserCenterActivity.this.isFinishing()) {
                            return;
                        }
                        if (mSubtitle != null) {
                            mSubtitle.setEnabled(true);
                        }
                        // On failure the stored flag is unchanged, so the icon keeps showing the
                        // old state.
                        HnToastUtils.showToastShort(msg);
                    }
                });
            }
        });

        // Cycles the voice intro through play, pause and resume. Example: idle tap starts playing
        // (true/false), the next tap pauses (true/true), the next resumes (true/false), and
        // completion returns to idle (false/false).
        mHolder.mRlSkillVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is refused while the call flag in preferences is set.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }

                if (mDetailBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(mDetailBean.getTechnician_voice_intro())) {
                    return;
                }
                // Playing and not paused, so this tap pauses and shows the play icon with the
                // still wave image.
                if (isPlayVoice && !isPlayPause) {
                    //正在播放，点击暂停
                    isPlayPause = true;
                    if (mHolder.mIvVoicePlay != null) {
                        mHolder.mIvVoicePlay.setImageResource(R.drawable.icon_skill_voice_play);
                    }
                    if (mHolder.mIvVoiceAnim != null) {
                        FrescoExtKt.setControllerDefRes(mHolder.mIvVoiceAnim, R.drawable.icon_white_wave_gif_big_1);
                    }
                    MediaManager.pause();

                } else if (isPlayPause) {
                    //已暂停，点击继续播放
                    isPlayPause = false;
                    if (mHolder.mIvVoicePlay != null) {
                        mHolder.mIvVoicePlay.setImageResource(R.drawable.icon_skill_voice_pause);
                    }
                    FrescoExtKt.setControllerDefRes(mHolder.mIvVoiceAnim, R.drawable.icon_white_wave_gif_big, 30.0F);
                    MediaManager.resume();
                } else {
                    //播放全新的，当前声音肯定是释放了的
                    isPlayVoice = true;
                    isPlayPause = false;
                    if (mHolder.mIvVoicePlay != null) {
                        mHolder.mIvVoicePlay.setImageResource(R.drawable.icon_skill_voice_pause);
                    }
                    FrescoExtKt.setControllerDefRes(mHolder.mIvVoiceAnim, R.drawable.icon_white_wave_gif_big, 30.0F);
                    // The completion callback returns to idle so the next tap starts a new
                    // playback instead of resuming.
                    MediaManager.playSound(mDetailBean.getTechnician_voice_intro(), mediaPlayer -> {
                        //播放结束回调
                        isPlayPause = false;
                        isPlayVoice = false;
                        if (mHolder.mIvVoiceAnim != null) {
                            FrescoExtKt.setControllerDefRes(mHolder.mIvVoiceAnim, R.drawable.icon_white_wave_gif_big_1);
                        }
                        if (mHolder.mIvVoicePlay != null) {
                            mHolder.mIvVoicePlay.setImageResource(R.drawable.icon_skill_voice_play);
                        }
                    });
                }
            }
        });


        // Tag tabs flow-wrap inside the header; their data is filled by requestSuccess.
        mCommTipAdapter = new HnSkillCommentTipTabAdapter(mCommTipData);
        mHolder.mCommTabRecycler.setLayoutManager(new FlowLayoutManager());
        mHolder.mCommTabRecycler.setAdapter(mCommTipAdapter);
        mCommTipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards against positions outside the tab list.
                if (position >= mCommTipData.size()) {
                    return;
                }
                // Selecting a tab changes the filter and restarts from page 1, so the comment list
                // is replaced rather than appended.
                mCommTipAdapter.setSelect(position);
                mCommTip = mCommTipData.get(position).getTechnician_evaluate_title_name();
                mPage = 1;
                getCommentData();
            }
        });


    }

    @Override
    public void getInitData() {
        // Requests the skill detail; the "N" argument matches the otherTag value for which
        // requestSuccess schedules the greeting.
        mSkillBiz.getUserSkillDetail(mSkillId, "N");
    }

    private void getCommentData() {
        // Sends the current tag filter, skill id and page; the result arrives in requestSuccess
        // under the comment tag.
        mSkillBiz.getUserSkillComment(mCommTip, mSkillId, mPage);
    }

    @OnClick({R.id.mTvChat, R.id.mTvGift, R.id.mTvOrders})
    public void onViewClicked(View view) {
        // Chat and gift need the loaded detail for avatar and nickname, while ordering needs only
        // the ids.
        switch (view.getId()) {
            case R.id.mTvChat:
                if (mDetailBean == null) {
                    return;
                }
                HnChatActivity.luncher(this, new HnChatFriendMsgBean(mUserId, mDetailBean.getUser_avatar(), mDetailBean.getUser_nickname()), false);
                break;
            case R.id.mTvGift:
                if (mDetailBean == null) {
                    return;
                }
                // The dialog reports back through this activity's onSuccess and onWall.
                HnGiftDialog.newInstance(null, mUserId, mDetailBean.getUser_nickname(),
                                mDetailBean.getUser_avatar(), null, "SendUser", false)
                        .setOnSendGiftListener(this).show(getSupportFragmentManager(), "gift");
                break;
            case R.id.mTvOrders:
                HnSkillSureOrderActivity.luncher(this, mUserId, mSkillId);
                break;
            default:
                break;
        }
    }

    private void setUserMessage() {
        // Safe to call before the detail arrives or after finishing; it simply does nothing then.
        if (HnSkillUserCenterActivity.this.isFinishing() || mDetailBean == null || mHolder == null) {
            return;
        }
        FrescoExtKt.setControllerDefUrl(mHolder.mIvHead, mDetailBean.getUser_avatar());
        // The screenshot view is hidden when no screenshot URL is present.
        if (TextUtils.isEmpty(mDetailBean.getTechnician_screenshot())) {
            mHolder.mIvSkillBg.setVisibility(View.GONE);
        } else {
            mHolder.mIvSkillBg.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerOriginal(mHolder.mIvSkillBg, mDetailBean.getTechnician_screenshot());
        }
        mHolder.mTvName.setText(mDetailBean.getUser_nickname());

        // The selected state is on for any gender value other than "male", including an empty
        // value.
        mHolder.mTvSexAndAge.setSelected(!"male".equals(mDetailBean.getUser_gender()));
        mHolder.mTvSexAndAge.setText("" + DateUtils.getAge("" + mDetailBean.getUser_birth()));
        //是否是在线
        if ("Y".equals(mDetailBean.getUser_online_flg())) {
            //显示在线标签
            mHolder.mTvOnlineState.setVisibility(View.VISIBLE);
        } else {
            //隐藏在线标签
            mHolder.mTvOnlineState.setVisibility(View.GONE);
        }
        // Rich and charm levels are set individually, then setUserLevel is given both levels
        // together with the medal view.
        HnLevelUtil.setRichLevel(mHolder.mIvRichLv, mDetailBean.getUser_rich_level());
        HnLevelUtil.setCharmLevel(mHolder.mIvCharmLv, mDetailBean.getUser_charm_level());
        HnLevelUtil.setUserLevel(mHolder.mIvCharmLv, mDetailBean.getUser_charm_level(), mHolder.mIvRichLv, mDetailBean.getUser_rich_level(), mHolder.mIvMedal, mDetailBean.getUser_nobility_source());

        //是否是显示关注
        setFollowState();

        // The level title line is hidden when the title is empty.
        mHolder.mTvSkillName.setText(mDetailBean.getSkill_name());
        if (TextUtils.isEmpty(mDetailBean.getTechnician_title())) {
            mHolder.mTvLv.setVisibility(View.GONE);
        } else {
            mHolder.mTvLv.setVisibility(View.VISIBLE);
            mHolder.mTvLv.setText(mDetailBean.getTechnician_title());
        }
        mHolder.mTvSkillPrice.setText(mDetailBean.getTechnician_coin());
        // Appends the suffix to the configured currency name, e.g. a name X gives "X起".
        mHolder.mTvCoinName.setText(String.format("%1s起", HnAppConfigUtil.getDiamondName()));

        // The percent sign is passed as an argument so the format string needs no escape, e.g.
        // praise "98" gives "好评率98%".
        mHolder.mTvGrade.setText(String.format("好评率%1s%2s", mDetailBean.getPraise(), "%"));
        mHolder.mTvOrderNum.setText(String.format("接单数%1s", mDetailBean.getTechnician_order_number()));

        // The duration is followed by two quote marks, e.g. 15 gives 15''.
        mHolder.mTvLong.setText(mDetailBean.getTechnician_voice_duration() + "''");

        if (TextUtils.isEmpty(mDetailBean.getTechnician_intro())) {
            mHolder.mTvSkillIntro.setVisibility(View.GONE);
        } else {
            mHolder.mTvSkillIntro.setVisibility(View.VISIBLE);
            mHolder.mTvSkillIntro.setText(mDetailBean.getTechnician_intro());
        }
    }

    private void setFollowState() {
        // Updates only the subtitle icon, choosing the followed icon for "Y" and the unfollowed
        // icon for anything else.
        if (HnSkillUserCenterActivity.this.isFinishing()) {
            return;
        }
        if (mDetailBean == null || mHolder == null) {
            return;
        }
        int def = "Y".equals(mDetailBean.getUser_follow_flg()) ? R.drawable.icon_userhome_follow_black : R.drawable.icon_userhome_unfollow_black;
        setSubLeftDrawable(def);
    }

    @Override
    public void requestSuccess(String requestTag, String otherTag, Object response) {
        if (HnSkillUserCenterActivity.this.isFinishing()) {
            return;
        }
        if (mSkillBiz == null) {
            return;
        }
        // Detail result: it fills the header, sets up the tabs and starts the first comment page.
        if ("SkillUserSkillDetail".equals(requestTag)) {
            HnSkillDetailModel model = (HnSkillDetailModel) response;
            // A response without a body is treated as no skill: the empty state is shown and no
            // comments are requested.
            if (model.getD() == null) {
                //没有技能
                setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
                setNetwork(mLoadingLayout);
                return;
            }
            mDetailBean = model.getD();
            setUserMessage();
            // evaluate_count must be a decimal integer string, since parseInt throws otherwise.
            // When it is zero, the empty block is shown and no comment request is sent.
            if (Integer.parseInt(model.getD().getEvaluate_count()) == 0) {
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            } else {
                // Rebuilds the tabs from scratch: first the all tab with the total count, then any
                // server tags. A reload therefore never duplicates entries.
                mCommTipData.clear();
                mCommTipData.add(new HnSkillDetailModel.DBean.EvaluateTitleListBean("全部", model.getD().getEvaluate_count()));
                if (model.getD().getEvaluate_title_list() != null && model.getD().getEvaluate_title_list().size() > 0) {
                    mCommTipData.addAll(model.getD().getEvaluate_title_list());
                }
                if (mCommTipAdapter != null) {
                    mCommTipAdapter.notifyDataSetChanged();
                }

                // Resets the filter to the first tab and loads page 1.
                mCommTip = mCommTipData.get(0).getTechnician_evaluate_title_name();
                mPage = 1;
                getCommentData();
            }
            // Schedules the greeting after the stay duration in seconds, e.g. 5 gives 5000 ms.
            // Multiplying by 1000L keeps the product a long.
            if ("N".equals(otherTag)) {
                mLoadingLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //未打招呼
                        if (HnSkillUserCenterActivity.this.isFinishing()) {
                            // The delayed task can run after the user leaves, so it does nothing
                            // once the activity is finishing.
                            return;
                        }
                        HnUserControl.getInstance().sayHi("say_hi_type_technician", "", mSkillId, "");
                    }
                }, mDetailBean.getSay_hi_stay_duration() * 1000L);
            }
            return;
        }
        // Comment result: page 1 replaces the list, while later pages append. A null body or list
        // adds nothing but still refreshes the views.
        if ("SkillUserSkillComment".equals(requestTag)) {
            HnSkillCommentListModel model = (HnSkillCommentListModel) response;

            if (mPage == 1) {
                mData.clear();
            }
            if (model != null && model.getD() != null) {
                if (model.getD().getList() != null) {
                    mData.addAll(model.getD().getList());
                }
            }
            mAdapter.notifyDataSetChanged();
            showEmptyView();
            // Passes the page, a page size of 20 and the current row count to the shared paging
            // helper.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String requestTag, int code, String msg) {
        if (HnSkillUserCenterActivity.this.isFinishing()) {
            return;
        }
        if (mSkillBiz == null) {
            return;
        }
        // A failed detail load shows the empty state, just like a detail with no body.
        if ("SkillUserSkillDetail".equals(requestTag)) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
            setNetwork(mLoadingLayout);
            return;
        }
        if ("SkillUserSkillComment".equals(requestTag)) {
            // A failed comment page keeps the rows already loaded and only updates the empty block
            // and paging state.
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    /**
     * 设置空布局数据。
     */
    public synchronized void showEmptyView() {
        // Switches the loading layout to its content state even when there are no comments.
        // Emptiness is shown by the block inside the header, so the profile part stays visible.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if (mData == null || mData.size() < 1) {
            if (mHolder != null && mHolder.llEmptyView != null) {
                mHolder.llEmptyView.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefRes(mHolder.empty_img, R.drawable.icon_def_empty);
            }
        } else {
            if (mHolder != null && mHolder.llEmptyView != null) {
                mHolder.llEmptyView.setVisibility(View.GONE);
            }
        }
        setNetwork(mLoadingLayout);
    }

    @Override
    public void onSuccess(HnGiftSendSucceccBean bean) {
        if (HnSkillUserCenterActivity.this.isFinishing()) {
            return;
        }
        // The success toast appears even when the gift went to oneself; only the chat message
        // below is skipped then.
        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.send_gift_success));
        if (HnUserControl.getInstance().isMe(mUserId)) {
            return;
        }
        if (mDetailBean == null) {
            return;
        }

        // Builds a person-to-person gift message with both sender and recipient profiles so it can
        // be sent as a chat message.
        IMMessageImpl impl = MessageBuilder.createGiftMessage(mUserId, "p2p", bean);
        impl.setReadType("normal");
        impl.setToUser(new IMMessageImpl.UserBean(mDetailBean.getUser_avatar(), mUserId, mDetailBean.getUser_nickname()));
        impl.setFromUser(new IMMessageImpl.UserBean(HnUserControl.getInstance().getUserAvatar(), HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName()));
        MessageInfo message = new MessageInfo(impl);

        ChatSendMessageUtil.getInstence().sendP2PMessage(mUserId, message, true, new ChatSendMessageUtil.OnMessageSendListener() {
            @Override
            public void onSuccess(MessageInfo message, V2TIMMessage v2TIMMessage, String isStranger) {

            }

            @Override
            public void onFailure(int errorCode, String errorInfo, V2TIMMessage v2TIMMessage, MessageInfo message, boolean repeatSend) {
                // On a failed send, the message gets the SDK timestamp and an event is posted with
                // a summary text. For example, 3 of a gift named X gives "送了3个X".
                message.getImMessage().setTime(v2TIMMessage.getTimestamp());
                HnSendMsgUpdataMsgListEvent sendEvent = new HnSendMsgUpdataMsgListEvent(message.getImMessage().getToUser().getUser_avatar(),
                        message.getImMessage().getToUser().getUser_nickname(),
                        message.getImMessage().getTime(),
                        message.getContent(),
                        mUserId);
                sendEvent.setContent("送了" + message.getImMessage().getGift().getGiftNum() + "个" + message.getImMessage().getGift().getGiftName());
                EventBus.getDefault().post(sendEvent);
            }
        });
    }

    @Override
    public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {
        // Opens the gift wall with the same target and options, and routes its results back to
        // this activity.
        HnGiftWallDialog.newInstance(roomOrPostId, userId, userName, userAvatar, micData, sendType, publicChat, inRoom, selectGift).setOnSendGiftListener(this).show(getSupportFragmentManager(), "");
    }

    @Override
    public void requesting() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and released when the page leaves the foreground.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
        // Both flags return to idle and the icons reset, so the next tap starts a fresh playback.
        isPlayPause = false;
        isPlayVoice = false;
        if (mHolder != null && mHolder.mIvVoiceAnim != null) {
            FrescoExtKt.setControllerDefRes(mHolder.mIvVoiceAnim, R.drawable.icon_white_wave_gif_big_1);
        }
        if (mHolder != null && mHolder.mIvVoicePlay != null) {
            mHolder.mIvVoicePlay.setImageResource(R.drawable.icon_skill_voice_play);
        }
    }

    /**
     * Holds the header views; ButterKnife fills these package-visible fields through the matching
     * binding class.
     */
    static class ViewHolder {
        @BindView(R.id.mIvHead)
        FrescoImageView mIvHead;
        @BindView(R.id.mTvName)
        HnSkinTextView mTvName;
        @BindView(R.id.mTvOnlineState)
        SuperTextView mTvOnlineState;
        @BindView(R.id.mIvSkillBg)
        FrescoImageView mIvSkillBg;
        @BindView(R.id.mTvSkillName)
        TextView mTvSkillName;
        @BindView(R.id.mTvLv)
        TextView mTvLv;
        @BindView(R.id.mTvCoinName)
        TextView mTvCoinName;
        @BindView(R.id.mTvSkillPrice)
        TextView mTvSkillPrice;
        @BindView(R.id.mIvVoicePlay)
        HnImageView mIvVoicePlay;
        @BindView(R.id.mIvVoiceAnim)
        FrescoImageView mIvVoiceAnim;
        @BindView(R.id.mTvLong)
        TextView mTvLong;
        @BindView(R.id.mRlSkillVoice)
        LinearLayout mRlSkillVoice;
        @BindView(R.id.mTvSkillIntro)
        TextView mTvSkillIntro;
        @BindView(R.id.llEmptyView)
        LinearLayout llEmptyView;
        @BindView(R.id.empty_img)
        FrescoImageView empty_img;
        @BindView(R.id.mTvGrade)
        TextView mTvGrade;
        @BindView(R.id.mTvOrderNum)
        TextView mTvOrderNum;
        @BindView(R.id.mCommTabRecycler)
        HnMeaRecyclerView mCommTabRecycler;
        @BindView(R.id.mIvRichLv)
        ImageView mIvRichLv;
        @BindView(R.id.mIvCharmLv)
        ImageView mIvCharmLv;
        @BindView(R.id.mTvSexAndAge)
        TextView mTvSexAndAge;
        @BindView(R.id.mIvMedal)
        FrescoImageView mIvMedal;

        /**
         * Binding must happen before any field is read; initListener creates the holder right
         * after inflating the header.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
