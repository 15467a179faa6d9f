/*
 * Shows one user's profile page and lets the viewer act on that user. A static luncher method
 * starts the screen with a user id. onCreateNew wires the header, the three tab fragments and the
 * list adapters. getInitData then asks HnUserBiz for the profile. requestSuccess routes each reply
 * by its "where" tag: profile details fill the header, album banner, contribution icons, guard
 * heads and voice intro, and the relationship list goes to the second fragment. mUserBean stays
 * null until the first profile reply, and most handlers return early until then. Two delayed
 * Handler messages send a stay notification and a say-hi, and onStop cancels both.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.control.HnUserVisitBiz;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.statusbar.HnStatusBarCompat;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.ClipBoardUtil;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.event.HnSendMsgUpdataMsgListEvent;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnStringModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityLookMaxImageActivity;
import com.bellenor.pangdaxingqiu.ui.fansgroup.HnFansGroupRankActivity;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftWallDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipSelectDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderDialog;
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnFansAndFollowActivityKt;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnUserForbiddenActivity;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnShareDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnRecordSoundDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnUserHomeFunPop;
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.HnUserHomeAllFragment;
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.HnUserHomeCommunityFragment;
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.HnUserHomeGiftFragment;
import com.bellenor.pangdaxingqiu.widget.HnBannerImageHolderView;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableHelper;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives HnUserBiz and HnRelationShipBiz results through the BaseRequestStateListener callbacks
 * requestSuccess and requestFail. Also receives gift-dialog results through HnOnSendGiftListener,
 * so gifts sent from the gift or gift-wall dialog come back to sendGiftSuccess.
 */
public class HnUserHomeActivity extends BaseActivity implements BaseRequestStateListener, HnOnSendGiftListener {

    private ConvenientBanner cbRelationShip;
    private Gson mGson;

    @BindView(R.id.mSquareTop)
    RelativeLayout mSquareTop;
    @BindView(R.id.mIvBack)
    AppCompatImageButton mIvBack;
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;
    @BindView(R.id.mTvFollowNum)
    TextView mTvFollowNum;
    @BindView(R.id.mTvFansNum)
    TextView mTvFansNum;
    @BindView(R.id.tvOrder)
    HnSkinCenterTextView tvOrder;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mLlVoice)
    LinearLayout mRlVoice;
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    @BindView(R.id.mTvUserName)
    AppCompatTextView mTvUserName;
    @BindView(R.id.mRlBar)
    LinearLayout mRlBar;
    @BindView(R.id.mTvLong)
    TextView mTvLong;
    @BindView(R.id.ivVoiceWave)
    ImageView ivVoiceWave;
    @BindView(R.id.mIvLabor)
    FrescoImageView mIvLabor;
    @BindView(R.id.mTvLabor)
    TextView mTvLabor;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.mRlOrgLabor)
    RelativeLayout mRlOrgLabor;
    @BindView(R.id.mIvOrgLabor)
    FrescoImageView mIvOrgLabor;
    @BindView(R.id.tvTitleOnline)
    TextView tvTitleOnline;
    @BindView(R.id.mIvRichLv)
    ImageView mIvRichLv;
    @BindView(R.id.mIvCharmLv)
    ImageView mIvCharmLv;
    @BindView(R.id.mIvMedal)
    FrescoImageView mIvMedal;
    @BindView(R.id.mIvHeadTitle)
    FrescoImageView mIvHeadTitle;
    @BindView(R.id.mIvMore)
    AppCompatImageButton mIvMore;
    @BindView(R.id.mRlInRoom)
    RelativeLayout mRlInRoom;
    @BindView(R.id.mIvRoomGIf)
    ImageView mIvRoomGIf;
    @BindView(R.id.mIvService)
    ImageView mIvService;
    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(R.id.tvMyFansGroup)
    ImageView tvMyFansGroup;
    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mIvEdit)
    AppCompatImageButton mIvEdit;
    @BindView(R.id.mRecyclerGuard)
    RecyclerView mRecyclerGuard;
    @BindView(R.id.ivAddRelationShip)
    ImageView ivAddRelationShip;
    @BindView(R.id.vsRelationShip)
    ViewStub vsRelationShip;
    /**
     * Collapsing container around the header. getHeadHeight sets its maximum scroll distance, and
     * its scroll listener drives the toolbar colour and icon switching.
     */
    @BindView(R.id.scrollable_layout)
    ScrollableViewPagerLayout mScrollableLayout;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mLlFuntion)
    LinearLayout mLlFuntion;
    @BindView(R.id.mContributionLevel)
    RecyclerView mContributionLevel;

    /**
     * Created in onCreateNew with this activity as listener. Its profile replies arrive in
     * requestSuccess and requestFail under the tag "userMessageDetail".
     */
    private HnUserBiz mUserBiz;

    /**
     * Returns without starting anything when the id is empty, "0" or "-1". The "pos" extra is
     * always 0 here. The "skillId" extra is read into fromSkillId, which decides which skill the
     * order dialog uses.
     */
    public static void luncher(Context context, String toUserId, String fromSkillId) {
        if (TextUtils.isEmpty(toUserId) || "0".equals(toUserId) || "-1".equals(toUserId)) {
            return;
        }
        context.startActivity(new Intent(context, HnUserHomeActivity.class).putExtra("userId", toUserId).putExtra("pos", 0).putExtra("skillId", fromSkillId));
    }

    /**
     * Delegates with position 0 and no "skillId" extra. getStringExtra then yields null for
     * fromSkillId, and the order button's TextUtils.isEmpty check treats that like an empty id.
     */
    public static void luncher(Context context, String toUserId) {
        luncher(context, toUserId, 0);
    }

    /**
     * Uses the same id guard as the skill overload. It writes a position extra but no skill id.
     */
    public static void luncher(Context context, String toUserId, int pos) {
        if (TextUtils.isEmpty(toUserId) || "0".equals(toUserId) || "-1".equals(toUserId)) {
            return;
        }
        context.startActivity(new Intent(context, HnUserHomeActivity.class).putExtra("userId", toUserId).putExtra("pos", pos));
    }

    public static void finisHnelf() {}

    /**
     * Order matters here. mStatusBarHeight is captured before the header's layout listener fires
     * and reads it. mUserId is read from the intent before initListener, which builds the tab
     * beans and fragments from it.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
        setShowTitleBar(false);
        setImmersionStatue();
        mStatusBarHeight = addLinearStatusBar(mViewTop);
        mUserBiz = new HnUserBiz(this);
        mUserBiz.setListener(this);
        mRelationBiz = new HnRelationShipBiz();
        mRelationBiz.setListener(this);
        mUserId = getIntent().getStringExtra("userId");
        fromSkillId = getIntent().getStringExtra("skillId");
        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(HnUserHomeActivity.this);
        initListener();
        initRefresh();
        initPop();
        initRv();
        initGuardAdapter();
        // On the viewer's own profile the chat, gift and follow bar is hidden, and the icons
        // become share and edit. For another user the stay notification (Send_Msg) is queued to
        // fire 5 × 1000 = 5000 ms later, unless onStop removes it first.
        if (HnUserControl.getInstance().isMe(mUserId)) {
            mLlFuntion.setVisibility(View.GONE);
            mIvMore.setImageDrawable(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.icon_shared));
            mIvEdit.setImageDrawable(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.icon_userhome_edit_white));
        } else {
            mIvMore.setImageDrawable(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.icon_userhome_more_white));
            mIvEdit.setImageDrawable(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.icon_userhome_unfollow_white));
            mHandler.sendEmptyMessageDelayed(Send_Msg, 5 * 1000);
        }
    }

    /**
     * Sets up a horizontal strip that shows one icon per entry of mContributionData. The entries
     * are drawable resource ids, filled in requestSuccess from the user's star count.
     */
    private void initRv() {
        mContributionListAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.mLvIcon);
                imageView.setImageResource(mContributionData.get(position));
            }

            @Override
            public int getItemCount() {
                return mContributionData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_contribution_list;
            }
        };
        mContributionLevel.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mContributionLevel.setAdapter(mContributionListAdapter);
    }

    /**
     * Message codes for mHandler. Send_Msg is queued once, from onCreateNew, for another user's
     * profile. Send_Msg_Hi is queued on each first-load profile reply, delayed by the server's
     * say-hi duration.
     */
    private static final int Send_Msg = 0x10011;
    private static final int Send_Msg_Hi = 0x10012;
    private HnRelationShipBiz mRelationBiz;
    /**
     * Latest profile from the server. It is null until the first successful reply, and follow and
     * block toggles change its flags in place.
     */
    private HnUserMessageDetailModel.DBean mUserBean;
    private String mUserId;
    private List<BaseScollFragment> mFragments = new ArrayList<>();
    /**
     * True while the header is styled as collapsed. It makes the scroll listener apply each style
     * once per crossing of the 0.5 threshold instead of on every scroll event.
     */
    private boolean canUpdateScrollUi = false;
    private HnUserHomeFunPop mPopWindow;
    private ShareAction mShareAction;
    /**
     * Last scroll ratio currentY / maxY. Values of 1 or more mean the header is fully collapsed.
     * onPageSelected reads it to decide whether the new page scrolls back to its top.
     */
    private float mScrollFactor;
    /**
     * Relationship entries from the latest "RelationShipList" reply. The list is cleared and
     * refilled on each reply, then handed to the second fragment.
     */
    private List<HnRelationShipListModel.DBean.ListBean> mRelationShipData = new ArrayList<>();
    private UMShareAPI mShareAPI = null;
    private CommRecyclerAdapter mGuardAdapter;
    /**
     * Height in pixels of the status bar inserted above the toolbar. It is subtracted from the
     * header height to get the scroll limit.
     */
    private int mStatusBarHeight = 0;
    /**
     * Avatar URLs for the guard row, split from the comma-separated user_rank_avatar string.
     */
    private List<String> mGuardData = new ArrayList<>();
    /**
     * Play-instruction value from the latest relationship reply. The add-relationship dialog
     * receives it, and it stays null until such a reply arrives.
     */
    private String rule_url;

    /**
     * Called from mHandler for Send_Msg. It posts the viewed user's id with category "stay_chat"
     * as a multipart form, and both callbacks are empty, so the reply and any failure leave the
     * screen unchanged.
     */
    public void getMessageNotify() {
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("to_user_id", mUserId);
        hashMap.put("category", "stay_chat");
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/message/notificationSend"))
                .params(hashMap).isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel dataModel, String spaceUrl) {}

                    @Override
                    public void onRequestFailure(int errCode, String message) {}
                });
    }

    /**
     * Stores the instructions first, so rule_url is updated even when no fragment exists yet. The
     * cast relies on initListener having put HnUserHomeAllFragment at index 1.
     */
    private void initRelationShip(String has_relation, boolean show, String space_url, String play_instructions) {
        rule_url = play_instructions;
        if (mFragments.isEmpty()) {return;}
        HnUserHomeAllFragment allFragment = (HnUserHomeAllFragment) mFragments.get(1);
        allFragment.updateRelationData(mRelationShipData, space_url, play_instructions);
    }

    /**
     * Re-requests the relationship list. The reply is handled in requestSuccess under
     * "RelationShipList" and ends up in the second fragment.
     */
    public void updateRelationShipData() {
        if (mRelationBiz != null) {
            mRelationBiz.getRelationShipList(mUserId, true);
        }
    }

    /**
     * While true, onResume skips reloading the profile. It is set to false before opening the
     * guard or edit screens, or through setIsFirst, so returning to this page refreshes the data
     * with tag "Y".
     */
    private boolean isFirst = true;

    /**
     * The guard row always has exactly three slots. Slots beyond mGuardData keep their rank badge
     * but hide the avatar. For example, with two URLs, slots 0 and 1 show avatars and slot 2 shows
     * only the third-place badge.
     */
    private void initGuardAdapter() {
        mGuardAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position < mGuardData.size()) {
                    View viewById = holder.getView(R.id.mIvGuardHead);
                    viewById.setVisibility(View.VISIBLE);
                    FrescoConfig.getGlideGifController(HnUserHomeActivity.this,
                            (ImageView) holder.getView(R.id.mIvGuardHead), mGuardData.get(position));
                } else {
                    View viewById = holder.getView(R.id.mIvGuardHead);
                    viewById.setVisibility(View.GONE);

                }
                // Slot 0 gets the first-place badge, slot 1 the second, and every other slot the
                // third.
                holder.setImageResource(R.id.mIvGuardNo,
                        position == 0 ? R.drawable.icon_userhome_guard_no1 :
                                position == 1 ? R.drawable.icon_userhome_guard_no2 :
                                        R.drawable.icon_userhome_guard_no3);
            }

            @Override
            public int getItemCount() {
                return 3;
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_user_home_guard_head;
            }
        };
        mRecyclerGuard.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerGuard.setHasFixedSize(true);
        mRecyclerGuard.setAdapter(mGuardAdapter);
        mGuardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps before the profile has loaded are ignored, because the guard screen needs
                // the nickname, id and avatar.
                if (mUserBean == null) {return;}
                isFirst = false;
                HnUserHomeGuardActivity.luncher(HnUserHomeActivity.this, mUserBean.getUser_nickname(), mUserBean.getUser_id(), mUserBean.getUser_avatar());
            }
        });
    }

    /**
     * Clears before refilling, so a null or empty string leaves the list empty and hides all three
     * guard avatars. For example, "a,b,c,d" yields four entries, but the adapter shows only the
     * first three.
     */
    private void updataRankHead(String user_rank_avatar) {
        mGuardData.clear();
        if (!TextUtils.isEmpty(user_rank_avatar)) {
            String[] split = user_rank_avatar.split(",");
            mGuardData.addAll(Arrays.asList(split));
        }
        if (mGuardAdapter != null) {
            mGuardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the popup only once; later calls reuse the same instance. itemClick dispatches on
     * tag. "black" toggles the block state, "report" and "ban" open their screens, and any other
     * tag opens the share dialog.
     */
    private void initPop() {
        if (mPopWindow == null) {
            mPopWindow = new HnUserHomeFunPop(this);
            mPopWindow.setOnItemClickListener(new HnUserHomeFunPop.OnItemClickListener() {
                @Override
                public void itemClick(String value, String tag) {
                    if ("black".equals(tag)) {
                        if (mUserBean == null) {
                            return;
                        }
                        // A confirmation dialog appears only when the user is not yet blocked
                        // (flag "N"). Unblocking calls setBlack directly.
                        if ("N".equals(mUserBean.getUser_black_flg())) {
                            CommDialog.newInstance(HnUserHomeActivity.this)
                                    .setClickListen(new CommDialog.TwoSelDialog() {
                                        @Override
                                        public void leftClick() {}

                                        @Override
                                        public void rightClick() {
                                            setBlack();
                                        }
                                    }).setContent(HnUiUtils.getString(R.string.user_home_black_content)).showDialog();
                        } else {
                            setBlack();
                        }
                    } else if ("report".equals(tag)) {
                        if (mUserBean == null) {
                            return;
                        }
                        HnRoomReportActivity.luncher(HnUserHomeActivity.this, mUserId, mUserBean.getUser_nickname(), false);
                    } else if ("ban".equals(tag)) {
                        if (mUserBean == null) {
                            return;
                        }
                        HnUserForbiddenActivity.luncher(HnUserHomeActivity.this, mUserBean.getUser_id(), mUserBean.getUser_nickname());
                    } else {
                        // The share dialog needs the server's share block. Without it the tap is
                        // ignored.
                        if (mUserBean == null || mUserBean.getShare() == null) {return;}
                        HnShareDialog.newInstance(mShareAction,
                                mUserBean.getShare().getTitle(),
                                mUserBean.getShare().getContent(),
                                mUserBean.getShare().getImage(),
                                mUserBean.getShare().getUrl(),
                                "profile",
                                mUserId)
                                .show(getSupportFragmentManager(), "share");
                    }
                }

                // 底部弹窗回调
                @Override
                public void dismissLis() {

                }
            });
        }
    }

    /**
     * Dereferences mUserBean without a check, so callers must only reach it once the profile is
     * loaded, as the popup's null checks ensure. The current flag is passed along, and the reply
     * is applied only if the activity is alive and the target id matches.
     */
    private void setBlack() {
        HnUserControl.getInstance().setBlackState(mUserId, mUserBean.getUser_black_flg(),
                new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String targetUserId, String state, Object object) {
                        if (isFinishing()) {
                            return;
                        }
                        if (!mUserId.equals(targetUserId)) {return;}
                        // Stores the opposite of the returned state. A returned "Y" leaves the
                        // local flag "N", and anything else leaves it "Y", so the next tap sends
                        // the new state.
                        if ("Y".equals(state)) {
                            mUserBean.setUser_black_flg("N");
                        } else {
                            mUserBean.setUser_black_flg("Y");
                        }
                        setTipDialog("操作成功", HnTipDialog.ICON_TYPE_SUCCESS);
                    }

                    @Override
                    public void onError(int errCode, String errMessage) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showCenterToast(errMessage);
                    }
                });
    }

    /**
     * Returns the loaded profile, or null before the first successful detail reply.
     */
    public HnUserMessageDetailModel.DBean getUserInfo() {
        return mUserBean;
    }

    /**
     * Tab titles paired by index with mFragments: entry 0 with the community fragment, 1 with the
     * all fragment, 2 with the gift fragment.
     */
    protected List<HnTabCateBean> mTitles = new ArrayList<>();

    /**
     * Tapping reload on the loading layout's empty or error page calls getInitData again. Both
     * states use the same "user does not exist" image and text.
     */
    private void initListener() {
        mHnLoadingLayout.setEmptyImage(R.drawable.icon_def_empty).setEmptyText("用户不存在");
        mHnLoadingLayout.setErrorImage(R.drawable.icon_def_empty).setErrorText("用户不存在");
        mHnLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getInitData();
            }
        });
        mIvBack.setImageResource(R.drawable.ic_back_white);
        mIvMore.setImageResource(R.drawable.icon_userhome_more_white);
        // Registers the one-shot layout listener that sets the header's scroll limit once the
        // header has been measured.
        getHeadHeight();

        // After a profile effect animation finishes, it is stopped, cleared and hidden. The check
        // guards against the callback arriving after the activity is finishing.
        mSVGAImage.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (isFinishing() || mSVGAImage == null) {return;}
                mSVGAImage.stopAnimation(true);
                mSVGAImage.clearAnimation();
                mSVGAImage.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {}

            @Override
            public void onRepeat() {}

            @Override
            public void onStep(int i, double numFull) {}
        });

        // The fragment order set here is fixed: 0 community, 1 all, 2 gift. requestSuccess,
        // initRelationShip and setMessage cast by these indices.
        mTitles.add(new HnTabCateBean(mUserId, "资料"));
        mTitles.add(new HnTabCateBean(mUserId, "关系"));
        mTitles.add(new HnTabCateBean(mUserId, "礼物墙"));
        mFragments.add(HnUserHomeCommunityFragment.newInstance(mUserId));
        mFragments.add(HnUserHomeAllFragment.newInstance(mUserId));
        mFragments.add(HnUserHomeGiftFragment.newInstance(mUserId));
        HnScrollViewPagerAdapter scrollViewPagerAdapter = new HnScrollViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        // The scroll layout starts tracking the first fragment's scrollable view. onPageSelected
        // retargets it later.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(mFragments.get(0));
        // An offscreen limit equal to the fragment count keeps all three pages alive. Fragments
        // can then be updated through mFragments even when their page is not visible.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(scrollViewPagerAdapter);
        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mSlidTab.setCurrentTab(0);
        setCheckTitle(0);

        // Computes the collapse ratio and blends the toolbar from transparent to the toolbar
        // colour, capped at 1. For example, currentY 120 with maxY 240 gives 0.5, which is not
        // above 0.5, so the header keeps its expanded icons at half colour.
        mScrollableLayout.setOnScrollListener((currentY, maxY) -> {
            mScrollFactor = currentY * 10 * 0.1f / maxY;
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            mRlBar.setBackgroundColor((Integer) argbEvaluator.evaluate(Math.min(1, mScrollFactor), 0X00000000,
                    getResources().getColor(R.color.main_toolbar_color)));

            // The collapsed styling is skipped while the profile is unloaded. The flag then stays
            // false, so the next scroll event above 0.5 tries again.
            if (mScrollFactor > 0.5f) {// 折叠
                if (canUpdateScrollUi || mUserBean == null) {
                    return;
                }
                HnStatusBarCompat.changeToLightStatusBar(this);
                mTvUserName.setText(mUserBean.getUser_nickname());
                mIvBack.setImageResource(R.drawable.ic_back_black);
                if (!HnUserControl.getInstance().isMe(mUserId)) {
                    mIvMore.setImageResource(R.drawable.icon_userhome_more);
                } else {
                    mIvMore.setImageResource(R.drawable.icon_shared_black);
                    mIvEdit.setImageResource(R.drawable.icon_editor_black);
                }
                setFollowState(mUserBean.getUser_follow_flg(), false);
                canUpdateScrollUi = true;
            } else {// 展开
                // Reverts to the expanded styling only if the collapsed styling was applied
                // before, which keeps this branch from repeating on every event below the
                // threshold.
                if (canUpdateScrollUi && mUserBean != null) {
                    HnStatusBarCompat.cancelLightStatusBar(this);
                    mTvUserName.setText("");
                    mIvBack.setImageResource(R.drawable.ic_back_white);
                    if (!HnUserControl.getInstance().isMe(mUserId)) {
                        mIvMore.setImageResource(R.drawable.icon_userhome_more_white);
                    } else {
                        mIvMore.setImageResource(R.drawable.icon_shared);
                        mIvEdit.setImageResource(R.drawable.icon_editor2);
                    }
                    setFollowState(mUserBean.getUser_follow_flg(), true);
                    canUpdateScrollUi = false;
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            // Retargets the scroll layout at the selected fragment's scrollable content. Unless
            // the header is fully collapsed (ratio below 1), the new page is also scrolled to its
            // top.
            @Override
            public void onPageSelected(int position) {
                setCheckTitle(position);
                mScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(position));
                //判断是否展开
                if (mScrollFactor < 1 && position < mFragments.size()) {
                    BaseScollFragment mFragment = mFragments.get(position);
                    mFragment.gotoTop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    // 选中后更新切换标签 显示
    private void setCheckTitle(int index) {
        // Makes the selected tab 16 sp and bold and every other tab 14 sp and normal. Any
        // exception while restyling is swallowed, so a missing title view cannot crash tab
        // switching.
        if (mSlidTab == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == index) {
                    setTabTextStateTitle(index, true);
                } else {
                    setTabTextStateTitle(i, false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置标签加粗
     */
    protected void setTabTextStateTitle(int position, boolean style) {
        // setTextSize with a bare number uses scaled pixels. The call is skipped when the tab
        // layout has no title view at that index.
        if (mSlidTab == null) {
            return;
        }
        TextView titleView = mSlidTab.getTitleView(position);
        if (titleView != null) {
            titleView.setTypeface(Typeface.defaultFromStyle(style ? Typeface.BOLD : Typeface.NORMAL));
            titleView.setTextSize(style ? 16 : 14);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_home;
    }

    private void initRefresh() {}

    public void refreshComplete() {}

    /**
     * Requests the profile with tag "N", which requestSuccess treats as a full first load. That
     * path schedules say-hi, fetches relationships and calls setMessage. Reload and
     * onActivityResult also use this path.
     */
    @Override
    public void getInitData() {
        if (mUserBiz != null) {
            mUserBiz.getUserMessageDetail(mUserId, "N");
        }
    }

    /**
     * Lets other screen parts control whether the next onResume reloads the profile.
     */
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    @Override
    public void requesting() {}

    /**
     * Stops and releases audio, then resets both playback flags, so the next tap on the voice
     * intro starts a new playback instead of resuming. The banner stops auto-turning, and the
     * voice area returns to its static icon once data exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        MediaManager.release();
        isPlayPause = false;
        isPlayVoice = false;
        if (mAlbumBanner != null) {
            mAlbumBanner.stopTurning();
        }
        if (mUserBean == null) {return;}
        updateVoiceState();
    }

    /**
     * Takes a new tracking string on every resume. The profile is refreshed with tag "Y" only
     * after isFirst has been cleared. The banner restarts only when there are at least two images,
     * matching setBanner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        random = HnTracking.INSTANCE.getRandomStr();
        if (!isFirst && mUserBiz != null) {
            mUserBiz.getUserMessageDetail(mUserId, "Y");
        }
        if (mAlbumBanner != null && mBannerData.size() > 1) {
            mAlbumBanner.startTurning();
        }
    }

    /**
     * Cancels any pending stay notification and say-hi. Send_Msg is queued only in onCreateNew, so
     * a cancelled notification is not re-queued on return, while say-hi is queued again by any
     * later first-load reply.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeMessages(Send_Msg);
        }
        if (mHandler != null) {
            mHandler.removeMessages(Send_Msg_Hi);
        }
    }

    @Override
    public void requestSuccess(String where, String successTag, Object object) {
        // Results that arrive while the activity is finishing are dropped.
        if (isFinishing()) {return;}
        if (mUserBiz == null) {return;}
        // Relationship reply. The list is cleared even when the reply is empty. successTag is
        // parsed as a boolean, so only "true" (in any case) gives true. initRelationShip runs only
        // when the reply has a data block.
        if ("RelationShipList".equals(where)) {
            HnRelationShipListModel relationShipListModel = (HnRelationShipListModel) object;
            mRelationShipData.clear();
            String has_relation = "";
            if (relationShipListModel != null && relationShipListModel.getD() != null) {
                has_relation = relationShipListModel.getD().getHas_relation();
                if (relationShipListModel.getD().getList() != null && !relationShipListModel.getD().getList().isEmpty()) {
                    mRelationShipData.addAll(relationShipListModel.getD().getList());
                }
            }
            boolean show = false;
            if (!TextUtils.isEmpty(successTag)) {
                show = Boolean.parseBoolean(successTag);
            }
            if (relationShipListModel != null && relationShipListModel.getD() != null) {
                initRelationShip(has_relation, show, relationShipListModel.getD().getSpace_url(), relationShipListModel.getD().getPlay_instructions());
            }
            return;
        }
        // Profile reply. The loading layout switches to success first. A missing data block then
        // goes through setMessage, which turns it into the error state.
        if ("userMessageDetail".equals(where)) {
            setLoadViewState(HnLoadingLayout.Success, mHnLoadingLayout);
            HnUserMessageDetailModel model = (HnUserMessageDetailModel) object;
            mUserBean = model.getD();
            if (mUserBean == null) {
                setMessage();
                return;
            }
            // Pushes the profile into the first two fragments by their fixed indices before the
            // header is rendered.
            HnUserHomeCommunityFragment communityFragment = (HnUserHomeCommunityFragment) mFragments.get(0);
            communityFragment.updateUserBean(mUserBean);
            HnUserHomeAllFragment allFragment = (HnUserHomeAllFragment) mFragments.get(1);
            allFragment.updateUserBean(mUserBean);
            // Contribution icons appear only for a positive star count, rebuilt from HnUserControl
            // each time. With zero stars the strip is hidden and its old entries stay unused.
            if (model.getD().getUser_stars() > 0) {
                mContributionLevel.setVisibility(View.VISIBLE);
                mContributionData.clear();
                mContributionData.addAll(HnUserControl.getInstance().getContributionLevIcon(model.getD().getUser_stars()));
                mContributionListAdapter.notifyDataSetChanged();
            } else {
                mContributionLevel.setVisibility(View.GONE);
            }
            // Rebuilds the album from the user's images. When there are none, the avatar becomes
            // the only page, so the banner is never empty after a reply.
            mBannerData.clear();
            if (mUserBean.getUser_image() != null) {
                for (HnUserMessageDetailModel.DBean.UserImageBean bannerImg : mUserBean.getUser_image()) {
                    mBannerData.add(bannerImg.getUser_image_url());
                }
            }
            if (mBannerData.isEmpty()) {
                mBannerData.add(mUserBean.getUser_avatar());
            }
            setBanner();
            // Tag "N" is the full load from getInitData. It queues say-hi after
            // say_hi_stay_duration seconds, for example 10 → 10 × 1000L = 10000 ms as a long,
            // requests relationships and renders everything through setMessage.
            if ("N".equals(successTag)) {
                if (mUserBean != null && mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(Send_Msg_Hi, mUserBean.getSay_hi_stay_duration() * 1000L);
                }
                if (mRelationBiz != null) {
                    mRelationBiz.getRelationShipList(mUserId, false);
                }
                setMessage();
            } else {
                tvId.setText(mUserBean.getUser_number());
                if (HnUserControl.getInstance().isGoodUserNumber(mUserBean.getUser_number(), "")) {
                    tvId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_goodnumber_type, 0,
                            R.drawable.icon_user_home_copy_id, 0);
                }else {
                    tvId.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_user_home_copy_id, 0);
                }
                FrescoExtKt.setControllerDefUrl(mIvHead, mUserBean.getUser_avatar());
                mTvFollowNum.setText(mUserBean.getUser_follow_total());
                tvSign.setText(TextUtils.isEmpty(mUserBean.getUser_intro()) ? "Ta很懒，还没有签名哦~" : mUserBean.getUser_intro());
                mTvFansNum.setText(mUserBean.getUser_fans_total());
                mTvName.setText(mUserBean.getUser_nickname());
                // In the refresh path, a written-off or login-forbidden user gets the reduced
                // header and returns before the EventBus post. The first-load path always reaches
                // the post.
                if ("Y".equals(mUserBean.getUser_written_off_flg()) || "Y".equals(mUserBean.getUser_login_forbid_flg())) {
                    mRlBar.setVisibility(View.GONE);
                    if ("Y".equals(mUserBean.getUser_login_forbid_flg())) {
                        mSquareTop.setBackgroundResource(R.drawable.icon_user_home_fenghao_bg);
                    }
                    mRlVoice.setVisibility(View.GONE);
                    mLlFuntion.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.GONE);
                    mRecyclerGuard.setVisibility(View.GONE);
                    return;
                }
                mRlBar.setVisibility(View.VISIBLE);
                // The toolbar shows the nickname only while the header is collapsed, matching the
                // scroll listener's styling.
                mTvUserName.setText(canUpdateScrollUi ? (mUserBean != null ? mUserBean.getUser_nickname() : "") : "");
                updataRankHead(mUserBean.getUser_rank_avatar());
                setFollowState(mUserBean.getUser_follow_flg(), true);
                updateVoiceState();
            }
            // Broadcasts the loaded profile object on the default EventBus for any subscribed
            // listeners.
            EventBus.getDefault().post(mUserBean);
        }
    }

    /**
     * Auto-turning is stopped with fewer than two pages and started otherwise. The pages are then
     * rebound from mBannerData with a centred indicator 24 dp above the bottom. Tapping a page
     * opens the full-size viewer at that page, after checking the position against the list
     * bounds.
     */
    private void setBanner() {
        if (mBannerData.size() < 2) {
            mAlbumBanner.stopTurning();
        } else {
            mAlbumBanner.startTurning();
        }
        mAlbumBanner.setPages(new CBViewHolderCreator() {
            @Override
            public HnBannerImageHolderView createHolder(View itemView) {
                return new HnBannerImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_user_home_item;
            }
        }, mBannerData).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL,
                HnDimenUtil.dp2px(this, 0)).setPageIndicatorAndBottomMargin(new int[]{R.drawable.indicator_normal,
                R.drawable.icon_banner_select}, HnDimenUtil.dp2px(this, 24)).setOnItemClickListener((position) -> {
            if (mBannerData == null || mBannerData.isEmpty() || isFinishing()) {return;}
            if (position < 0 || position >= mBannerData.size()) {
                return;
            }
            HnCommunityLookMaxImageActivity.luncher(HnUserHomeActivity.this, mBannerData, position);
        });
    }

    /**
     * Picks one of four looks for the voice chip. A value counts as recorded only if it is
     * non-empty and starts with "http". The duration is shown with a double-prime suffix, for
     * example 12 → "12''". Setting the image resource also replaces the playing wave animation,
     * which is how setVoice stops it.
     */
    private void updateVoiceState() {
        if (mUserBean == null || mTvLong == null) {return;}
        // On the viewer's own profile: the play icon and duration in white text when a recording
        // exists, otherwise a black "录音" prompt that invites recording.
        if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
            if (!TextUtils.isEmpty(mUserBean.getUser_voice_intro())
                    && mUserBean.getUser_voice_intro().startsWith("http")) {
                mRlVoice.setBackground(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.shape_gradient_voice_14));
                ivVoiceWave.setImageResource(R.drawable.icon_skill_voice_play);
                mTvLong.setText(mUserBean.getUser_voice_intro_duration() + "''");
                mTvLong.setTextColor(ContextCompat.getColor(HnUserHomeActivity.this, R.color.comm_text_color_white));
            } else {
                mRlVoice.setBackground(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.shape_gradient_voice_14));
                ivVoiceWave.setImageResource(R.drawable.icon_skill_voice_play_new);
                mTvLong.setText("录音");
                mTvLong.setTextColor(ContextCompat.getColor(HnUserHomeActivity.this, R.color.comm_text_color_black));
            }
        } else {
            if (!TextUtils.isEmpty(mUserBean.getUser_voice_intro())
                    && mUserBean.getUser_voice_intro().startsWith("http")) {
                mRlVoice.setBackground(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.shape_gradient_voice_14));
                ivVoiceWave.setImageResource(R.drawable.icon_skill_voice_play_new);
                mTvLong.setText(mUserBean.getUser_voice_intro_duration() + "''");
                mTvLong.setTextColor(ContextCompat.getColor(HnUserHomeActivity.this, R.color.comm_text_color_black));
            } else {
                mRlVoice.setBackground(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.shape_gradient_voice_14));
                ivVoiceWave.setImageResource(R.drawable.icon_skill_voice_play_new);
                mTvLong.setText("00''");
                mTvLong.setTextColor(ContextCompat.getColor(HnUserHomeActivity.this, R.color.comm_text_color_black));
            }
        }
    }

    /**
     * Only profile failures change the screen: the dark back icon plus the error page.
     * Relationship failures leave the screen unchanged.
     */
    @Override
    public void requestFail(String where, int stateCode, String msg) {
        if ("userMessageDetail".equals(where)) {
            mIvBack.setImageResource(R.drawable.ic_back_black);
            setLoadViewState(HnLoadingLayout.Error, mHnLoadingLayout);
        }
    }

    /**
     * Public toggle for the fans-group entry icon, guarded against the view not being bound yet.
     */
    public void setMyFansGroupVisible(boolean isVisible) {
        if (null != tvMyFansGroup) {
            ExtKt.visible(tvMyFansGroup, isVisible);
        }
    }

    /**
     * Full header render for first loads. A null profile turns into the error state.
     */
    private void setMessage() {
        if (mUserBean == null) {
            setLoadViewState(HnLoadingLayout.Error, mHnLoadingLayout);
            return;
        }
        // The "in a room" entry appears only for a user who is neither written off nor forbidden,
        // with a room id that is not empty or "0", and an enter-room object whose id is not "0".
        if (!"Y".equals(mUserBean.getUser_written_off_flg())
                && !"Y".equals(mUserBean.getUser_login_forbid_flg())
                && !TextUtils.isEmpty(mUserBean.getRoom_id())
                && !"0".equals(mUserBean.getRoom_id())
                && mUserBean.getUser_enter_room() != null
                && !"0".equals(mUserBean.getUser_enter_room().getRoom_id())) {
            mRlInRoom.setVisibility(View.VISIBLE);
            FrescoConfig.getGlideGif(this, mIvRoomGIf, R.drawable.zy_icon_party_play_gif);
        } else {
            mRlInRoom.setVisibility(View.GONE);
        }

        tvId.setText(mUserBean.getUser_number());
        if (HnUserControl.getInstance().isGoodUserNumber(mUserBean.getUser_number(), "")) {
            tvId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_goodnumber_type, 0,
                    R.drawable.icon_user_home_copy_id, 0);
        }else {
            tvId.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.icon_user_home_copy_id, 0);
        }
        FrescoExtKt.setControllerDefUrl(mIvHead, mUserBean.getUser_avatar());
        mIvHeadWear.loadUrl(mUserBean.getUser_frame_source(), mUserBean.getUser_avatar_frame_svga());
        tvSign.setText(TextUtils.isEmpty(mUserBean.getUser_intro()) ? "Ta很懒，还没有签名哦~" : mUserBean.getUser_intro());
        mTvFollowNum.setText(mUserBean.getUser_follow_total());
        mTvFansNum.setText(mUserBean.getUser_fans_total());
        mTvName.setText(mUserBean.getUser_nickname());

        // Written-off and forbidden users get only avatar, id, name, counts and signature. The
        // toolbar, voice, action bar, more button and guard row are hidden. Only forbidden users
        // get the special header background.
        if ("Y".equals(mUserBean.getUser_written_off_flg())
                || "Y".equals(mUserBean.getUser_login_forbid_flg())) {
            if ("Y".equals(mUserBean.getUser_login_forbid_flg())) {
                mSquareTop.setBackgroundResource(R.drawable.icon_user_home_fenghao_bg);
            }
            mRlBar.setVisibility(View.GONE);
            mRlVoice.setVisibility(View.GONE);
            mLlFuntion.setVisibility(View.GONE);
            mIvMore.setVisibility(View.GONE);
            mRecyclerGuard.setVisibility(View.GONE);
            return;
        }
        mRlBar.setVisibility(View.VISIBLE);
        // The first fragment's account-cancelled hint is hidden only for active users, because the
        // branch above returns first otherwise.
        HnUserHomeCommunityFragment communityFragment = (HnUserHomeCommunityFragment) mFragments.get(0);
        communityFragment.hideCancelAccountHint();
        updateEff();
        mTvName.setText(mUserBean.getUser_nickname());
        if (TextUtils.isEmpty(mUserBean.getOrganization_name())) {
            mRlOrgLabor.setVisibility(View.GONE);
        } else {
            mRlOrgLabor.setVisibility(View.VISIBLE);
            mTvLabor.setText(mUserBean.getOrganization_name());
            FrescoExtKt.setControllerDefUrl(mIvOrgLabor, mUserBean.getOrganization_level_icon());
            // When an icon URL exists, it is loaded again with the extra size argument, replacing
            // the plain load just above.
            if (!TextUtils.isEmpty(mUserBean.getOrganization_level_icon())) {
                FrescoExtKt.setControllerDefUrl(mIvOrgLabor, mUserBean.getOrganization_level_icon(), 120);
            }
        }
        HnLevelUtil.setUserLevel(mIvCharmLv, mUserBean.getUser_charm_level(), mIvRichLv,
                mUserBean.getUser_rich_level(), mIvMedal, mUserBean.getUser_nobility_source(),
                mIvHeadTitle, mUserBean.getUser_title_source());
        updateVoiceState();
        setFollowState(mUserBean.getUser_follow_flg(), true);
        if (HnUserControl.getInstance().isMe(mUserId)) {
            mLlFuntion.setVisibility(View.GONE);
        }
        updataRankHead(mUserBean.getUser_rank_avatar());
        // Plays the voice intro automatically when visiting another user who has an "http"
        // recording. Own profiles never autoplay.
        if (!TextUtils.isEmpty(mUserBean.getUser_voice_intro()) &&
                mUserBean.getUser_voice_intro().startsWith("http") && !HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
            playVoice();
        }
        // "Y" shows the green "在线" (online) label, and anything else shows the grey "离线" (offline)
        // label.
        if ("Y".equals(mUserBean.getUser_online_flg())) {
            tvTitleOnline.setText("在线");
            tvTitleOnline.setTextColor(Color.parseColor("#ff29eb80"));
        } else {
            tvTitleOnline.setText("离线");
            tvTitleOnline.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
        }
        if ("Y".equals(mUserBean.getUser_show_new())) {
            HnLevelUtil.setNewUserIcon(mTvName, mUserBean.getUser_agent_category());
        } else {
            mTvName.setLeftDrawable(0);
        }
        // The service icon is shown only when HnUserControl recognises the user's group flag as
        // super admin.
        mIvService.setVisibility(HnUserControl.getInstance().isSuperAdmin(mUserBean.getUser_group_flg())
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Together with isPlayVoice this forms the playback state. Both false means idle, isPlayVoice
     * alone means playing, and both true means paused.
     */
    private boolean isPlayPause;

    /**
     * Restores the static voice icon and text after pausing or finishing playback.
     */
    private void setVoice() {
        updateVoiceState();
    }

    /**
     * Swaps the voice icon for the animated wave GIF while audio plays.
     */
    private void setVoicePlay() {
        FrescoConfig.getGlideGif(this, ivVoiceWave, R.drawable.icon_white_wave_gif_big_new);
    }

    private boolean isPlayVoice = false; // 是否在播放语音

    /**
     * The header height is only known after layout, so the limit is set in the first global-layout
     * callback, and the listener then removes itself. Limit = header height − status bar − 50 dp.
     * For example, 900 px − 60 px − 150 px (50 dp at 3× density) = 690 px.
     */
    private void getHeadHeight() {
        if (mSquareTop != null) {
            ViewTreeObserver vto = mSquareTop.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mScrollableLayout.setScrollMaxY(
                            mSquareTop.getHeight() - mStatusBarHeight - HnDimenUtil.dp2px(HnUserHomeActivity.this, 50));
                    mSquareTop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    /**
     * Does nothing before the profile loads or on the viewer's own profile. "Y" selects the
     * followed icon, and any other state the not-followed one. whiteColor picks the light icons
     * for the expanded header and the dark ones for the collapsed header.
     */
    public void setFollowState(String state, boolean whiteColor) {//whiteColor(背景色是否取白色 滚动时并不是)
        if (!isFinishing() && mIvEdit != null) {
            if (mUserBean == null) {return;}
            if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                return;
            }
            if ("Y".equals(state)) {
                if (whiteColor) {
                    mIvEdit.setImageDrawable(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.icon_userhome_follow_white));

                } else {
                    mIvEdit.setImageDrawable(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.icon_userhome_follow_black));

                }
            } else {
                if (whiteColor) {
                    mIvEdit.setImageDrawable(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.icon_userhome_unfollow_white));

                } else {
                    mIvEdit.setImageDrawable(ContextCompat.getDrawable(HnUserHomeActivity.this, R.drawable.icon_userhome_unfollow_black));

                }
            }
        }
    }

    /**
     * Disables the button while the request runs so repeated taps cannot send overlapping follow
     * requests. It is re-enabled on error, and on success once the target id matches.
     */
    private void doOnFollowClicked() { // 关注
        if (mUserBean == null || mIvEdit == null) {
            return;
        }
        mIvEdit.setEnabled(false);
        HnUserControl.getInstance().setFollowState(mUserBean.getUser_id(), mUserBean.getUser_follow_flg(),
                new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String targetUserId, String state, Object other) {
                        if (isFinishing() || mUserBean == null || mIvEdit == null) {
                            return;
                        }
                        if (!mUserBean.getUser_id().equals(targetUserId)) {return;}
                        mIvEdit.setEnabled(true);
                        // Stores the opposite of the returned state, as setBlack does for
                        // blocking. The icon colour follows the current header style through
                        // !canUpdateScrollUi.
                        if ("Y".equals(state)) {
                            mUserBean.setUser_follow_flg("N");
                        } else {
                            mUserBean.setUser_follow_flg("Y");
                        }
                        setFollowState(mUserBean.getUser_follow_flg(), !canUpdateScrollUi);
                        // A returned "N" means the user is now followed. The extra object is then
                        // cast to HnFollowModel, and its room-collect flag and room id are passed
                        // to HnUserControl.setCollectRoom.
                        if ("N".equals(state)) {
                            HnFollowModel model = (HnFollowModel) other;
                            HnUserControl.getInstance().setCollectRoom(HnUserHomeActivity.this, model.getD().getRoom_collect_flg(), model.getD().getRoom_id());
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMessage) {
                        if (isFinishing() || mIvEdit == null) {
                            return;
                        }
                        mIvEdit.setEnabled(true);
                        HnToastUtils.showCenterToast(errMessage);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code reloads the profile through the first-load path. Every result is then
        // forwarded to the share API so it can complete its callbacks.
        if (requestCode == 11001) {
            getInitData();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.mIvBack, R.id.mTvFollow, R.id.mLlVoice, R.id.mTvGift, R.id.mTvFans, R.id.mTvChat, R.id.mRlInRoom,
            R.id.tvId, R.id.mTvFansNum, R.id.mTvFollowNum, R.id.tvOrder, R.id.mIvEdit, R.id.mIvMore,
            R.id.tvMyFansGroup, R.id.ivAddRelationShip, R.id.ivVoiceWave, R.id.mIvHead, R.id.mTvLong})
    public void onViewClicked(View view) {
        // Most cases return early while mUserBean is null. The back, id-copy, fans and follow
        // cases work without a loaded profile.
        switch (view.getId()) {
            case R.id.tvMyFansGroup:
                if (mUserBean != null) {
                    HnFansGroupRankActivity.Companion.actionStart(this, mUserBean.getUser_id(), mUserBean.getUser_nickname());
                }
                break;
            case R.id.mIvHead:
                if (mUserBean == null || TextUtils.isEmpty(mUserBean.getUser_avatar())) {return;}
                List<String> list = new ArrayList<>();
                list.add(mUserBean.getUser_avatar());
                HnCommunityLookMaxImageActivity.luncher(HnUserHomeActivity.this, list, 0);
                break;
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mLlVoice:
                if (mUserBean == null) {return;}
                // Voice actions are refused while the Hawk flag "is_in_call_voice" is stored as
                // true, to avoid clashing with an ongoing call.
                if (Hawk.contains("is_in_call_voice") && (Boolean) Hawk.get("is_in_call_voice")) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }
                // The chip opens the recorder only on the viewer's own profile, pausing any
                // playing intro first. Closing the recorder reloads the profile so the new
                // recording appears. On other profiles this tap does nothing.
                if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                    if (isPlayVoice && !TextUtils.isEmpty(mUserBean.getUser_voice_intro())) {
                        isPlayPause = true;
                        setVoice();
                        MediaManager.pause();
                    }
                    HnRecordSoundDialog.newInstance().setOnDismissListener(new HnRecordSoundDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(String voiceUrl, String duration) {
                            getInitData();
                        }
                    }).show(getSupportFragmentManager(), "recordSoundDialog");
                }
                break;
            case R.id.ivVoiceWave:
            case R.id.mTvLong:
                if (mUserBean == null) {return;}
                if (Hawk.contains("is_in_call_voice") && (Boolean) Hawk.get("is_in_call_voice")) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }
                playVoice();
                break;
            case R.id.mRlInRoom:
                // Room rules: nothing for a missing or "0" room id or a "music_game" room.
                // "music_team" goes through enterRoom. "live" enters the room id directly. Any
                // other type needs an enter-room object with a non-"0" id and open flag "Y".
                if (mUserBean == null || TextUtils.isEmpty(mUserBean.getRoom_id()) || "0".equals(mUserBean.getRoom_id()) || "music_game".equals(mUserBean.getRoom_type())) {
                    return;
                }
                if ("music_team".equals(mUserBean.getRoom_type())) {
                    enterRoom();
                } else {
                    if ("live".equals(mUserBean.getRoom_type())) {
                        HnRoomEnterActivity.actionStart(this, HnTrackingConstant.Companion.getENTER_ROOM_USER_HOME_PAGE(), mUserBean.getRoom_id(), false, "", mUserBean.getUser_id());
                        return;
                    }
                    if (mUserBean.getUser_enter_room() == null || "0".equals(mUserBean.getUser_enter_room().getRoom_id()) || !"Y".equals(mUserBean.getUser_enter_room().getRoom_open_flg())) {
                        return;
                    }
                    HnRoomEnterActivity.actionStart(this,
                            HnTrackingConstant.Companion.getENTER_ROOM_USER_HOME_PAGE(),
                            mUserBean.getUser_enter_room().getRoom_id(),
                            false, mUserBean.getUser_enter_room().getRoom_user_id(), mUserBean.getUser_id());
                }
                break;
            case R.id.mIvMore:
                if (mUserBean == null) {return;}
                // The viewer's own profile goes straight to the share dialog. For others the popup
                // is refreshed with the current block flag before it is shown.
                if (HnUserControl.getInstance().isMe(mUserId)) {
                    if (mUserBean == null || mUserBean.getShare() == null) {return;}
                    HnShareDialog.newInstance(mShareAction,
                            mUserBean.getShare().getTitle(),
                            mUserBean.getShare().getContent(),
                            mUserBean.getShare().getImage(),
                            mUserBean.getShare().getUrl(),
                            "profile",
                            mUserId)
                            .show(getSupportFragmentManager(), "share");
                } else {
                    initPop();
                    mPopWindow.setBlack(mUserBean.getUser_black_flg(), HnUserControl.getInstance().isMe(mUserId));
                    mPopWindow.showUp(view, mUserBean.getUser_black_flg());
                }
                break;
            case R.id.tvOrder:
                // Refuses when the user has no skills. With a skill id from the launcher, the
                // order uses that skill for this user. Otherwise it uses the first entry of the
                // technician list.
                if (mUserBean == null || null == mUserBean.getTechnician_list() || mUserBean.getTechnician_list().size() <= 0) {
                    HnToastUtils.showCenterToast("该用户暂时还没有技能");
                    return;
                }
                if (mUserBean.getTechnician_list().get(0) == null) {
                    return;
                }
                if (TextUtils.isEmpty(fromSkillId)) {
                    HnSkillSureOrderDialog.newInstance(mUserBean.getTechnician_list().get(0).getUser_id(), mUserBean.getTechnician_list().get(0).getTechnician_id())
                            .show(getSupportFragmentManager(), "");
                } else {
                    HnSkillSureOrderDialog.newInstance(mUserBean.getUser_id(), fromSkillId)
                            .show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.tvId:
                // Copies the id exactly as displayed, which is the server's user_number after a
                // profile load.
                ClipBoardUtil.copyText(HnUserHomeActivity.this, tvId.getText().toString());
                break;
            case R.id.mTvFans:
            case R.id.mTvFansNum:
                // The last argument selects the list: 1 opens fans, 0 opens followed users.
                HnFansAndFollowActivityKt.startFansAndFollowActivity(this, mUserId, 1);
                break;
            case R.id.mTvFollowNum:
            case R.id.mTvFollow:
                HnFansAndFollowActivityKt.startFansAndFollowActivity(this, mUserId, 0);
                break;
            case R.id.mTvGift:
                if (mUserBean == null) {return;}
                HnGiftDialog.newInstance(null, mUserId, mUserBean.getUser_nickname(),
                        mUserBean.getUser_avatar(), null, "SendUser", false)
                        .setOnSendGiftListener(this)
                        .show(getSupportFragmentManager(), "gift");
                break;
            case R.id.mTvChat:
                if (mUserBean == null) {return;}
                HnChatActivity.luncher(HnUserHomeActivity.this,
                        new HnChatFriendMsgBean(mUserId, mUserBean.getUser_avatar(),
                                mUserBean.getUser_nickname(),
                                mUserBean.getUser_frame_source(),
                                mUserBean.getUser_bubble_info()), false);
                break;
            case R.id.mIvEdit:
                if (mUserBean == null) {return;}
                // On the own profile, isFirst is cleared before opening the editor so onResume
                // refreshes the edited data. On others the tap toggles follow.
                if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                    isFirst = false;
                    openActivity(HnEditMessageActivity.class);
                } else {
                    doOnFollowClicked();
                }
                break;
            case R.id.ivAddRelationShip:
                // Needs a loaded avatar. rule_url stays null until a relationship reply has
                // arrived.
                if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_avatar())) {
                    HnRelationShipSelectDialog.Companion.getInstance(mUserId, mUserBean.getUser_avatar(), mUserBean.getUser_nickname(), rule_url)
                            .show(getSupportFragmentManager());
                }
                break;
        }
    }

    /**
     * Reads mUserBean without a check, so it must only be called after the profile has loaded, as
     * the room-entry click ensures. It posts the room id as team_id plus the user id.
     */
    public void enterRoom() {
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/user/user/inviteCodeUser"))
                .params("team_id", mUserBean.getRoom_id(), new boolean[0])
                .params("user_id", mUserBean.getUser_id(), new boolean[0])
                .isMultipart(true)
                .execute(new JsonCallback<HnStringModel>() {
                    @Override
                    public void onRequestSuccess(HnStringModel dataModel, String spaceUrl) {
                        // A reply whose category is neither "game" nor "team" shows the server
                        // message. A reply without data shows a "room cannot be entered" toast.
                        // Failures show the error message.
                        if (isFinishing()) {return;}
                        if (dataModel.getD() != null) {
                            if (!"game".equals(dataModel.getD().getCategory()) && !"team".equals(dataModel.getD().getCategory())) {
                                HnToastUtils.showCenterToast(dataModel.getD().getMsg());
                            }
                        } else {
                            HnToastUtils.showCenterToast("当前房间不可进入");
                        }
                    }

                    @Override
                    public void onRequestFailure(int errCode, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showCenterToast(message);
                    }
                });
    }

    /**
     * The success toast is shown every time. A gift message is then sent only when a profile is
     * loaded and the receiver is not the viewer.
     */
    private void sendGiftSuccess(HnGiftSendSucceccBean hnGiftSendSucceccBean) {
        if (isFinishing()) {return;}
        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.send_gift_success));
        if (mUserBean == null) {
            return;
        }
        if (HnUserControl.getInstance().isMe(mUserId)) {
            return;
        }
        // Builds a p2p gift message from the send result and fills the receiver from the loaded
        // profile and the sender from the logged-in user.
        IMMessageImpl message = MessageBuilder.createGiftMessage(mUserId, "p2p", hnGiftSendSucceccBean);
        message.setReadType("normal");
        message.setToUser(new IMMessageImpl.UserBean(mUserBean.getUser_avatar(), mUserId, mUserBean.getUser_nickname()));
        message.setFromUser(new IMMessageImpl.UserBean(HnUserControl.getInstance().getUserAvatar(),
                HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName()));
        MessageInfo messageInfo;
        messageInfo = new MessageInfo(message);
        ChatSendMessageUtil.getInstence().sendP2PMessage(mUserId, messageInfo, true, new ChatSendMessageUtil.OnMessageSendListener() {
            @Override
            public void onSuccess(MessageInfo messageInfo, V2TIMMessage v2TIMMessage, String messageId) {
                // Uses the IM server timestamp, then posts a conversation-list update. Its content
                // reads "送了" + count + "个" + gift name ("sent N of gift"). A failed send leaves
                // the screen unchanged.
                messageInfo.getImMessage().setTime(v2TIMMessage.getTimestamp());
                HnSendMsgUpdataMsgListEvent hnSendMsgUpdataMsgListEvent = new HnSendMsgUpdataMsgListEvent(
                        messageInfo.getImMessage().getToUser().getUser_avatar(), messageInfo.getImMessage().getToUser().getUser_nickname(),
                        messageInfo.getImMessage().getTime(), messageInfo.getContent(), mUserId
                );
                hnSendMsgUpdataMsgListEvent.setContent("送了" + messageInfo.getImMessage().getGift().getGiftNum() + "个" + messageInfo.getImMessage().getGift().getGiftName());
                EventBus.getDefault().post(hnSendMsgUpdataMsgListEvent);
            }

            @Override
            public void onFailure(int code, String desc, V2TIMMessage v2TIMMessage, MessageInfo messageInfo, boolean isOnlineUser) {
            }
        });
    }

    @Override
    public void onSuccess(HnGiftSendSucceccBean hnGiftSendSucceccBean) {
        sendGiftSuccess(hnGiftSendSucceccBean);
    }

    @Override
    public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {
        // Opens the gift wall with this activity as listener, so wall sends also end in
        // sendGiftSuccess.
        HnGiftWallDialog.newInstance(roomOrPostId, userId, userName, userAvatar, micData, sendType, publicChat, inRoom, selectGift)
                .setOnSendGiftListener(this)
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Shows the profile entrance effect when a source URL exists and hides it otherwise. The
     * animation loads asynchronously. On load it starts from frame 0 and plays, and the onFinished
     * callback hides it. The failure callback does nothing, and synchronous exceptions are only
     * printed.
     */
    private void updateEff() {
        if (mSVGAImage == null) {
            return;
        }
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_profile_effects_source())) {
            mSVGAImage.setVisibility(View.VISIBLE);
            try {
                SVGAUtilKt.loadSVGAFromUrl(
                        mUserBean.getUser_profile_effects_source(),
                        new Function1<SVGAVideoEntity, Unit>() {
                            @Override
                            public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                                if (mSVGAImage != null) {
                                    mSVGAImage.setVideoItem(svgaVideoEntity);
                                    mSVGAImage.stepToFrame(0, true);
                                }
                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mSVGAImage.stopAnimation(true);
            mSVGAImage.clearAnimation();
            mSVGAImage.setVisibility(View.GONE);
        }
    }


    //图片轮播部分--------------------------------------------------------------------start

    @BindView(R.id.mAlbumBanner)
    ConvenientBanner mAlbumBanner;
    /**
     * Image URLs for the album banner. It is rebuilt on each profile reply and holds at least the
     * avatar afterwards.
     */
    private ArrayList<String> mBannerData = new ArrayList<>();

    //图片轮播部分--------------------------------------------------------------------end


    private void playVoice() {
        if (mUserBean == null || ivVoiceWave == null) {
            HnToastUtils.showToastShort("他没有录制语音介绍哦~");
            return;
        }
        // An empty recording only shows the "no voice intro" toast when viewing someone else. On
        // the own profile nothing happens.
        if (TextUtils.isEmpty(mUserBean.getUser_voice_intro())) {
            if (!HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                HnToastUtils.showToastShort("他没有录制语音介绍哦~");
            }
        } else {
            if (isPlayVoice && !isPlayPause) {
                isPlayPause = true;
                setVoice();
                MediaManager.pause();
            } else {
                if (isPlayPause) {
                    isPlayPause = false;
                    setVoicePlay();
                    HnUserVisitBiz.userVisit(mUserId, "user_visit_listen_voice");
                    MediaManager.resume();
                } else {
                    isPlayVoice = true;
                    isPlayPause = false;
                    setVoicePlay();
                    HnUserVisitBiz.userVisit(mUserId, "user_visit_listen_voice");
                    MediaManager.playSound(mUserBean.getUser_voice_intro(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When playback completes, both flags are cleared so the next tap
                            // starts from the beginning, and the static icon is restored.
                            isPlayPause = false;
                            isPlayVoice = false;
                            setVoice();
                        }
                    });
                }
            }
        }
    }


    /**
     * Runs the delayed stay notification and say-hi on the main thread. Messages that arrive while
     * the activity is finishing or not resumed are dropped, not re-queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing() || !mActivityOnResume) return;
            switch (msg.what) {
                case Send_Msg:
                    getMessageNotify();
                    break;
                case Send_Msg_Hi:
                    HnUserControl.getInstance().sayHi("say_hi_type_profile", mUserId, "", "");
                    break;
            }
        }
    };
    /**
     * Skill id passed by the launcher. It replaces the first technician entry when an order is
     * placed.
     */
    private String fromSkillId = "";

    /**
     * Drawable resource ids for the contribution strip, one per icon returned by
     * HnUserControl.getContributionLevIcon for the user's star count.
     */
    private List<Integer> mContributionData = new ArrayList<>();
    private CommRecyclerAdapter mContributionListAdapter;
}
