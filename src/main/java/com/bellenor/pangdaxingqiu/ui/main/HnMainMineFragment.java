/*
 * Builds the signed-in user's own profile page: a header with avatar, frame, name, ID, level
 * badges, follow/fan/post/collect counts and coin/dot balances, a non-scrolling list of menu rows,
 * and a carousel banner. fetchData calls updateUi, which reads everything from the HnUserControl
 * singleton, rebuilds the row keys in mData and refreshes the adapter, then requests the "mine"
 * banner, whose callback fills mBannerData and starts autoplay. Each row key string drives both
 * the row's label and icon and its click target, so a key must be handled in both adapter
 * switches. The five-second-response toggle asks HnSkillBiz to change state, and the result comes
 * back through requestSuccess, which sets the toggle's selected state.
 */
package com.bellenor.pangdaxingqiu.ui.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.ClipBoardUtil;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.image.HnImageView;
import com.seldarel.bean.HnSkillUserFiveResponseBean;
import com.seldarel.model.HnBannerModel;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter;
import com.bellenor.pangdaxingqiu.live.LiveRoomStartSetMessageActivity;
import com.bellenor.pangdaxingqiu.manager.HnSuperRichConfig;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnMyDotActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.banner.HnBannerMzAdapter;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityMyRelateActivity;
import com.bellenor.pangdaxingqiu.ui.fansgroup.HnFansGroupActivity;
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildRankActivity;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.level.activity.HnMyLevelActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallActivity;
import com.bellenor.pangdaxingqiu.ui.mine.activity.HnMyActivityCenterActivity;
import com.bellenor.pangdaxingqiu.ui.mine.activity.HnPrivilegeActivity;
import com.bellenor.pangdaxingqiu.ui.mine.dailog.HnHomeRoomBottomDialog;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnSettingActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillManagerActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillManitoExclusiveNewActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderLogActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillTaskActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillQuestionDialog;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnFansAndFollowActivityKt;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnRoomCollectActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @type 我的
 */
public class HnMainMineFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    /**
     * Toggle for the five-second-response status; its selected state is never flipped on tap, only
     * set from the server reply in requestSuccess.
     */
    @BindView(R.id.mIvOpen)
    HnImageView mIvOpen;
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    @BindView(R.id.mIvCharmLv)
    ImageView mIvCharmLv;
    @BindView(R.id.mIvRichLv)
    ImageView mIvRichLv;
    /**
     * Medal and title images, along with the two level icons, are filled together by
     * HnLevelUtil.setUserLevel in updateUi.
     */
    @BindView(R.id.mIvMedal)
    FrescoImageView mIvMedal;
    @BindView(R.id.mIvHeadTitle)
    FrescoImageView mIvHeadTitle;
    @BindView(R.id.mTvId)
    HnSkinTextView mTvId;
    @BindView(R.id.mTvFollowNum)
    TextView mTvFollowNum;
    @BindView(R.id.mTvFansNum)
    TextView mTvFansNum;
    @BindView(R.id.mTvCommunityNum)
    TextView mTvCommunityNum;
    @BindView(R.id.mTvCollectNum)
    TextView mTvCollectNum;
    /**
     * Coin balance, shown through HnUtils.setNoPointAndUnit; the dot balance below is shown
     * through setTwoPoint.
     */
    @BindView(R.id.mTvCoinNum)
    TextView mTvCoinNum;
    @BindView(R.id.mTvDotNum)
    TextView mTvDotNum;
    /**
     * Both balance labels come from the same mine_my_coin format string, filled in initView with
     * the dot name or coin name from app config.
     */
    @BindView(R.id.mTvDotName)
    TextView mTvDotName;
    @BindView(R.id.mTvCoinName)
    TextView mTvCoinName;

    @BindView(R.id.mRecycler)
    HnMeaRecyclerView mRecycler;
    /**
     * Created in initAdapter; its bind and click code both read mData by position, so it must be
     * notified after every rebuild of mData.
     */
    private CommRecyclerAdapter mAdapter;
    /**
     * Row keys in display order, cleared and refilled in place by getMineList; a key that neither
     * switch recognises binds an empty row and does nothing on click.
     */
    private List<String> mData = new ArrayList<>();
    @BindView(R.id.mBanner)
    MZBannerView mBanner;
    @BindView(R.id.mRlBanner)
    RelativeLayout mRlBanner;
    /**
     * Current carousel items, replaced as a whole on each successful banner fetch; startBanner
     * needs it non-empty and the page click listener indexes into it.
     */
    private List<HnBannerModel.DBean.CarouselBean> mBannerData = new ArrayList<>();
    @BindView(R.id.mViewTop)
    View mViewTop;
    /**
     * Time in milliseconds of the last accepted "room" row click; starting at 0 lets the first
     * click through.
     */
    private long mClickTime = 0;

    @BindView(R.id.llSkillRoot)
    LinearLayout llSkillRoot;

    /**
     * Click handled in onViewClicked, which opens skill authentication only for users without a
     * skill.
     */
    @BindView(R.id.tvPlayAuth)
    TextView tvPlayAuth;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    /**
     * The banner is configured first, then the skill helper is created with this fragment as its
     * listener before the toggle's click handler can call it.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBanner();
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);

        // Scrolling is disabled in both directions so the list lays out every row inside the page
        // and leaves scrolling to the enclosing layout.
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, 1, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRecycler.setHasFixedSize(true);
        initAdapter();
        mRecycler.setAdapter(mAdapter);
        // Tapping the ID copies the user number to the clipboard; the lambda returns null to
        // satisfy the Kotlin callback's Unit return from Java.
        if (mTvId != null && mActivity != null) {
            ExtKt.onClick(mTvId, 1000L, skinTextView -> {
                ClipBoardUtil.copyText(mActivity, HnUserControl.getInstance().getUserNumber());
                return null;
            });
        }
        if (mIvOpen != null) {
            ExtKt.onClick(mIvOpen, 800L, imageView -> {

                // A tap can arrive while the host activity is finishing; the request is skipped
                // then.
                if (mActivity == null || mActivity.isFinishing()) {
                    return null;
                }
                // Only a user whose technician status is "Y" may switch the response mode; the
                // icon is updated later from the "OrderFiveResponse" reply, not here.
                if (mSkillBiz != null && HnUserControl.getInstance().getUserInfo() != null &&
                        "Y".equals(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    mSkillBiz.changeFiveResponseStatus();
                }
                return null;
            });
        }
        //余额名称
        mTvDotName.setText(String.format(getString(R.string.mine_my_coin), HnAppConfigUtil.getDotName()));
        mTvCoinName.setText(String.format(getString(R.string.mine_my_coin), HnAppConfigUtil.getCoinName()));
        //配置字体
        if (mActivity != null) {
            // The count and balance numbers use a DIN bold font loaded from assets;
            // createFromAsset throws if the font file is absent from the package.
            mTvFollowNum.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvFansNum.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvCommunityNum.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvCollectNum.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvCoinNum.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            mTvDotNum.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
        }
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_mine;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a stale position after mData has been rebuilt with fewer rows.
                if (position >= mData.size() || position < 0) {
                    return;
                }
                // Keys here must match those added in getMineList and handled in onItemClick.
                switch (mData.get(position)) {
                    case "room":
                        holder.setTextViewText(R.id.mTvItem, "我的房间");
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_room);
                        break;
                    case "activityCenter":
                        holder.setTextViewText(R.id.mTvItem, "活动中心");
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_activity);
                        break;
                    // Label has three cases: a non-anchor sees the authentication entry, an anchor
                    // with an anchor-centre URL sees the centre, and an anchor without one sees
                    // the authenticated label.
                    case "hostAuth":
                        if (HnUserControl.getInstance().isAnchor()) {
                            if (!TextUtils.isEmpty(HnSuperRichConfig.getInstance().getAnchorCenterUrl())) {
                                holder.setTextViewText(R.id.mTvItem, "主播中心");
                            } else {
                                holder.setTextViewText(R.id.mTvItem, "已认证");
                            }
                        } else {
                            holder.setTextViewText(R.id.mTvItem, "主播认证");
                        }
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_tauth);
                        break;
                    case "fans":
                        holder.setTextViewText(R.id.mTvItem, "粉丝团");
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_fans);
                        break;
                    case "invite":
                        holder.setTextViewText(R.id.mTvItem, R.string.mine_invite_friend);
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_invite);
                        break;
                    case "help":
                        holder.setTextViewText(R.id.mTvItem, R.string.help_and_feedback);
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_service);
                        break;
                    // Label switches between managing an existing skill profile and applying for
                    // one, matching the click branch below.
                    case "skill":
                        holder.setTextViewText(R.id.mTvItem, HnUserControl.getInstance().haveSkill() ? "我的达人" : "认证达人");
                        holder.setImageResource(R.id.mIvItem, R.drawable.icon_mine_skill);
                        break;
                    case "order":
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_private);
                        holder.setTextViewText(R.id.mTvItem, "下单记录");
                        break;
                    case "gameCenter":
                        holder.setTextViewText(R.id.mTvItem, "游戏平台");
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_activity);
                        break;
                    case "activity_center":
                        holder.setTextViewText(R.id.mTvItem, "在线客服");
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_service);
                        break;
                    case "setting":
                        holder.setTextViewText(R.id.mTvItem, R.string.setting);
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_setting);
                        break;
                    case "private_protocol":
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_private);
                        holder.setTextViewText(R.id.mTvItem, "隐私政策");
                        break;
                    case "user_protocol":
                        holder.setImageResource(R.id.mIvItem, R.drawable.zy_icon_mine_user);
                        holder.setTextViewText(R.id.mTvItem, "用户协议");
                        break;
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        // Routes each row by its key rather than its position, so reordering getMineList needs no
        // change here.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size() || position < 0) {
                    return;
                }
                switch (mData.get(position)) {
                    case "room":
                        // Debounced: a second tap within 1000 ms of the last accepted one is
                        // ignored before the room dialog opens.
                        if (!showCanClickTouch()) {
                            return;
                        }
                        showBottomDialog();
                        break;
                    case "activityCenter":
                        if (mActivity != null) {
                            HnMyActivityCenterActivity.Companion.actionStart(mActivity);
                        }
                        break;
                    case "fans"://粉丝团
                        if (mActivity != null) {
                            HnFansGroupActivity.Companion.actionStart(mActivity);
                        }
                        break;
                    // A non-anchor opens the web application page, whose URL is LIVE_HOST_AUTH
                    // followed by the user ID; an anchor opens the anchor centre, or nothing when
                    // that URL is empty.
                    case "hostAuth":
                        if (!HnUserControl.getInstance().isAnchor()) {
                            String url = HnUrl.LIVE_HOST_AUTH + HnUserControl.getInstance().getUserId();
                            HnWebActivity.luncher(mActivity, "主播认证申请", url, "certification");
                        } else {//主播中心
                            if (!TextUtils.isEmpty(HnSuperRichConfig.getInstance().getAnchorCenterUrl())) {
                                String anchorCenterUrl = HnSuperRichConfig.getInstance().getAnchorCenterUrl();
                                HnWebActivity.luncher(mActivity, "主播中心", anchorCenterUrl, "anchorCenter");
                            }
                        }
                        break;
                    case "invite":
                        HnInviteActivity.actionStart(mActivity);
                        break;
                    // Pushes the user's nickname and avatar to the Tencent IM profile before
                    // opening the service page, so the support chat sees who is asking; for user
                    // "Amy" with number "1234" the nickname becomes "Amy,ID:1234". The null
                    // callback means the result is not checked.
                    case "help": {
                        //腾讯云，常见问题
                        if (HnUserControl.getInstance().getUserInfo() == null) return;
                        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                        v2TIMUserFullInfo.setNickname(String.format("%1s,ID:%2s", HnUserControl.getInstance().getUserName(), HnUserControl.getInstance().getUserNumber()));
                        v2TIMUserFullInfo.setFaceUrl(HnUserControl.getInstance().getUserAvatar());
                        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, null);

                        HnWebServiceActivity.luncher(mActivity, "常见问题", HnUserControl.getInstance().getCustomerServiceUrl(), "help");
                        break;
                    }
                    // Users with a skill go to skill management; others go to the skill chooser
                    // for authentication. The early return has the same effect as the break.
                    case "skill": //接单
                        if (HnUserControl.getInstance().getUserInfo() == null) return;
                        if (HnUserControl.getInstance().haveSkill()) {
                            HnSkillManagerActivity.actionStart(mActivity, HnTrackingConstant.Companion.getSKILL_APPLY_MANAGER());
                            return;
                        }
                        HnSkillAuthChooseSkillActivity.luncher(mActivity);
                        break;
                    case "order": //下单记录
                        HnSkillOrderLogActivity.luncher(mActivity, false);
                        break;
                    case "gameCenter":
                        if (mActivity != null) {
                            GameCenter.open(mActivity);
                        }
                        break;
                    // Opens the same service web page as "help" but without updating the IM
                    // profile first.
                    case "activity_center":
                        if (mActivity == null) {
                            return;
                        }
                        HnWebServiceActivity.luncher(mActivity, "常见问题", HnUserControl.getInstance().getCustomerServiceUrl(), "help");
                        break;

                    case "setting":
                        mActivity.openActivity(HnSettingActivity.class);
                        break;
                    case "private_protocol": //隐私政策
                        HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.private_rule_title), HnUrl.PRIVACY_AGREEMENT, "Rule");
                        break;
                    case "user_protocol": //用户协议
                        HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.user_register_rule), HnUrl.REGISTER_AGREEMENT, "Rule");
                        break;
                }
            }
        });
    }


    /**
     * Rebuilds the row keys in display order: "room" always comes first and "setting" always last.
     * Market builds drop skill, activityCenter, hostAuth and fans. With no service URL, "help" is
     * dropped. Anchors get hostAuth only with a centre URL; "invite" follows the config's
     * invite_view_show_flg. For example, a non-market non-anchor with a service URL and the invite
     * entry on gets 8 rows, and an anchor without a centre URL gets 7.
     */
    private List<String> getMineList() {
        // The list object is reused, so the adapter sees the new rows only after
        // notifyDataSetChanged in initData.
        mData.clear();
        mData.add("room");
        if (!HnAppConfigUtil.isMarket()) {
            mData.add("skill");
            mData.add("activityCenter");
            //已是主播时不显示主播认证
            if (!HnUserControl.getInstance().isAnchor()) {
                mData.add("hostAuth");
            } else {
                if (!TextUtils.isEmpty(HnSuperRichConfig.getInstance().getAnchorCenterUrl())) mData.add("hostAuth");
            }
            mData.add("fans");
        }

        // The invite row also needs the app config bean to be loaded; while it is null the row is
        // left out.
        if (!HnAppConfigUtil.isMarket()) {
            if (HnAppConfigUtil.getmConfihBean() != null) {
                if ("Y".equals(HnAppConfigUtil.getmConfihBean().getInvite_view_show_flg())) mData.add("invite");
            }
        }
        if (HnUserControl.getInstance().haveCustomerServiceUrl()) {
            mData.add("help");
        }
        mData.add("setting");
        return mData;
    }

    @Override
    public void fetchData() {
        // Header and rows refresh from cached user data first; the banner request then runs
        // independently.
        updateUi();

        //获取banner
        HnUserControl.getInstance().getBanner("mine", new HnUserControl.OnBannerListener() {
            @Override
            public void onSuccess(List<HnBannerModel.DBean.CarouselBean> pData) {
                // A null or empty result hides the banner area rather than leaving old pages
                // visible, though mBannerData keeps its previous items in that case.
                if (pData != null && !pData.isEmpty()) {
                    if (mRlBanner != null) {
                        mRlBanner.setVisibility(View.VISIBLE);
                    }
                    mBannerData.clear();
                    mBannerData.addAll(pData);
                    if (mBanner != null) {
                        // Supplies the holder factory the banner uses to build its page views from
                        // mBannerData.
                        mBanner.setPages(mBannerData, () -> new HnBannerMzAdapter());
                    }
                    // Autoplay starts here because onResume's startBanner does nothing until
                    // mBannerData has items.
                    startBanner();
                } else {
                    if (mRlBanner != null) {
                        mRlBanner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String pMsg) {
                if (mRlBanner != null) {
                    mRlBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Needs mAdapter, so it must run after initView has called initAdapter.
     */
    private void initData() {
        getMineList();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns silently when no user info is cached, leaving every header field and the row list as
     * they were.
     */
    public void updateUi() {
        if (HnUserControl.getInstance().getUserInfo() == null) return;
        initData();
        FrescoExtKt.setControllerDefUrl(mIvHead, HnUserControl.getInstance().getUserAvatar());
        mIvHeadWear.loadUrl(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame(),
                HnUserControl.getInstance().getUserInfo().getUser_avatar_frame_svga());
        mTvName.setText(HnUserControl.getInstance().getUserInfo().getUser_nickname());
        mTvId.setText(HnUserControl.getInstance().getUserNumber());
        //新设备注册的用户，在id旁显示“新设备”icon
        if (HnUiUtils.isOtherChannel() && HnUserControl.getInstance().userIsNewDevice()) {
            mTvId.setLeftAndRightDrawable(R.drawable.icon_new_user_type, R.drawable.icon_user_home_copy_id);
        }
        // The name view is marked selected when getUserSex returns 1, and unselected for any other
        // value.
        mTvName.setSelected(1 == HnUserControl.getInstance().getUserSex());
        HnLevelUtil.setUserLevel(mIvCharmLv, HnUserControl.getInstance().getUserInfo().getUser_charm_level(),
                mIvRichLv, HnUserControl.getInstance().getUserInfo().getUser_rich_level(),
                mIvMedal, HnUserControl.getInstance().getUserInfo().getUser_nobility_source(),
                mIvHeadTitle, HnUserControl.getInstance().getUserInfo().getUser_title_source());
        //关注数量
        mTvFollowNum.setText(HnUtils.setNoPoint(HnUserControl.getInstance().getUserInfo().getUser_follow_total()));
        //粉丝数量
        mTvFansNum.setText(HnUtils.setNoPoint(HnUserControl.getInstance().getUserInfo().getUser_fans_total()));
        //社区数量
        mTvCommunityNum.setText(HnUtils.setNoPoint(HnUserControl.getInstance().getUserInfo().getUser_posts_total()));
        //收藏数量
        mTvCollectNum.setText(HnUtils.setNoPoint(HnUserControl.getInstance().getUserInfo().getUser_room_collect_total()));
        //金币
        mTvCoinNum.setText(HnUtils.setNoPointAndUnit(HnUserControl.getInstance().getUserCoin()));
        //钻石
        mTvDotNum.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDot()));
    }


    /**
     * Users outside an organisation skip the dialog: with a bound phone they go straight to
     * live-room setup with an empty room ID, otherwise to the bind-phone prompt. Members get a
     * bottom dialog offering a party room or their live room.
     */
    private void showBottomDialog() {
        if (!HnUserControl.getInstance().isUserHaveOrganization()) {
            if (HnUserControl.getInstance().isHavePhone()) {
                LiveRoomStartSetMessageActivity.luncher(mActivity, "");
            } else {
                HnBindPhoneHintActivity.luncher(mActivity, HnUiUtils.getString(R.string.create_room_need_bind_phone));
            }
            return;
        }
        HnHomeRoomBottomDialog.newInstance().setOnItemClickListener(new HnHomeRoomBottomDialog.OnItemClickListener() {
            @Override
            public void onPartyRoomClick() {
                if (HnUserControl.getInstance().isHavePhone()) {
                    // A room ID of "0" means the user has no party room yet, so the setup screen
                    // opens; any other ID enters that room as its owner.
                    if ("0".equals(HnUserControl.getInstance().getUserRoomId())) {
                        HnRoomSetMessageActivity.luncher(mActivity, "");
                    } else {
                        HnRoomEnterActivity.luncher(mActivity, HnUserControl.getInstance().getUserRoomId(),
                                false, HnUserControl.getInstance().getUserId(), null);
                    }
                } else {
                    HnBindPhoneHintActivity.luncher(mActivity, HnUiUtils.getString(R.string.create_room_need_bind_phone));
                }
            }

            @Override
            public void onMyLiveRoomClick() {
                if (HnUserControl.getInstance().isHavePhone()) {
                    // The live-room setup screen gets the user's existing live room ID, unlike the
                    // organisation-free path, which passes an empty one.
                    LiveRoomStartSetMessageActivity.luncher(mActivity, HnUserControl.getInstance().getOwnerLiveRoomId());
                } else {
                    HnBindPhoneHintActivity.luncher(mActivity, HnUiUtils.getString(R.string.create_room_need_bind_phone));
                }
            }
        }).show(getFragmentManager(), "bottomPop");
    }

    /**
     * 防止多次点击
     */
    private boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    @OnClick({R.id.mIvHead, R.id.mLlFollowNum, R.id.mLlFansNum, R.id.mLlCommunityNum, R.id.mLlCollectNum, R.id.mLlMyCoin, R.id.mLlMyWallet,
            R.id.mTvLevel, R.id.mTvMall, R.id.mTvOrg, R.id.mIvGo, R.id.ivEdit, R.id.mTvTask, R.id.mIvVip, R.id.ivQuestion, R.id.tvSkillOrder

    , R.id.tvSkillTask, R.id.tvSkillProject, R.id.tvSkillLevel, R.id.tvPlayAuth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The four technician entries share one gate: no user info or an empty technician
            // status does nothing, status "N" shows the cancellation reason as a toast, and any
            // other status opens the page.
            case R.id.tvSkillTask:
                if (HnUserControl.getInstance().getUserInfo() == null) return;
                if (TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    return;
                }
                if ("N".equals(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    HnToastUtils.showBottomToast(HnUserControl.getInstance().getUserInfo().getTechnician_user_cancel_desc());
                    return;
                }
                if (mActivity != null) {
                    HnSkillTaskActivity.Companion.actionStart(mActivity);
                }
                break;
            case R.id.tvSkillProject:
                if (HnUserControl.getInstance().getUserInfo() == null) return;

                if (TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    return;
                }
                if ("N".equals(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    HnToastUtils.showBottomToast(HnUserControl.getInstance().getUserInfo().getTechnician_user_cancel_desc());
                    return;
                }
                if (mActivity != null) {
                    HnSkillManagerActivity.actionStart(mActivity, HnTrackingConstant.Companion.getSKILL_APPLY_MANAGER());
                }

                break;
            case R.id.tvSkillOrder:
                if (HnUserControl.getInstance().getUserInfo() == null) return;
                if (TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    return;
                }
                if ("N".equals(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    HnToastUtils.showBottomToast(HnUserControl.getInstance().getUserInfo().getTechnician_user_cancel_desc());
                    return;
                }
                if (mActivity != null) {
                    HnSkillOrderLogActivity.actionStart(mActivity, true, HnTrackingConstant.Companion.getSKILL_APPLY_ORDER_RECORD());
                }
                break;
            case R.id.tvSkillLevel:
                if (HnUserControl.getInstance().getUserInfo() == null) return;
                if (TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    return;
                }
                if ("N".equals(HnUserControl.getInstance().getUserInfo().getTechnician_user_status())) {
                    HnToastUtils.showBottomToast(HnUserControl.getInstance().getUserInfo().getTechnician_user_cancel_desc());
                    return;
                }
                openActivity(HnSkillManitoExclusiveNewActivity.class);
                break;
            // Already having a skill makes this entry do nothing; otherwise it opens skill
            // selection for authentication.
            case R.id.tvPlayAuth:
                if (HnUserControl.getInstance().getUserInfo() == null) return;
                if (HnUserControl.getInstance().haveSkill()) {
                    return;
                }
                HnSkillAuthChooseSkillActivity.luncher(mActivity);
                break;
            case R.id.ivQuestion:
                // Shows the five-second-response explanation text held by HnUserControl.
                HnSkillQuestionDialog.newInstance(HnUserControl.getInstance().getFiveResponseDesc()).show(getChildFragmentManager(), "");
                break;
            case R.id.mIvVip: //vip特权
                mActivity.openActivity(HnPrivilegeActivity.class);
                break;
            case R.id.mTvTask:
                openActivity(HnMineSignAndTaskActivity.class);
                break;
            case R.id.ivEdit: //编辑资料
                openActivity(HnEditMessageActivity.class);
                break;
            // The arrow and the avatar both open the user's own home page.
            case R.id.mIvGo:
            case R.id.mIvHead: //跳转个人主页
                HnUserHomeActivity.luncher(mActivity, HnUserControl.getInstance().getUserId());
                break;
            case R.id.mLlFollowNum: //被关注用户信息
                // The last argument selects the list: 0 for follows here, 1 for fans below.
                HnFansAndFollowActivityKt.startFansAndFollowActivity(mActivity, HnUserControl.getInstance().getUserId(), 0);
                break;
            case R.id.mLlFansNum: //粉丝用信息
                HnFansAndFollowActivityKt.startFansAndFollowActivity(mActivity, HnUserControl.getInstance().getUserId(), 1);
                break;
            case R.id.mLlCommunityNum: //帖子列表
                mActivity.openActivity(HnCommunityMyRelateActivity.class);
                break;
            case R.id.mLlCollectNum: //房间收藏
                mActivity.openActivity(HnRoomCollectActivity.class);
                break;
            case R.id.mLlMyCoin: //充值金币
                HnRechargeCoinActivity.luncher(mActivity);
                break;
            case R.id.mLlMyWallet: //我的钻石
                openActivity(HnMyDotActivity.class);
                break;
            case R.id.mTvOrg://公会排行
                if (mActivity != null) {
                    HnGuildRankActivity.Companion.start(mActivity);
                }
                break;
            case R.id.mTvLevel://我的等级
                openActivity(HnMyLevelActivity.class);
                break;
            case R.id.mTvMall://个性商城
                openActivity(HnPersonalityMallActivity.class);
                break;
        }
    }

    /**
     * Same decision as the party-room option of the bottom dialog: no bound phone leads to the
     * bind prompt, room ID "0" to room setup, and any other ID enters the existing room.
     */
    private void toMineRoom() {
        if (HnUserControl.getInstance().isHavePhone()) {
            if ("0".equals(HnUserControl.getInstance().getUserRoomId())) {
                HnRoomSetMessageActivity.luncher(mActivity, "");
            } else {
                HnRoomEnterActivity.luncher(mActivity, HnUserControl.getInstance().getUserRoomId(),
                        false, HnUserControl.getInstance().getUserId(), null);
            }
        } else {
            HnBindPhoneHintActivity.luncher(mActivity, HnUiUtils.getString(R.string.create_room_need_bind_phone));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * *************************************五秒应答************************************************
     **/
    private HnSkillBiz mSkillBiz;

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String pType, String pMsg, Object pRequestData) {
        // A reply can arrive after the page is gone; it is dropped then.
        if (mActivity == null || mActivity.isFinishing()) return;
        if (mSkillBiz == null) return;
        if ("OrderFiveResponse".equals(pType)) {
            // The cast relies on the "OrderFiveResponse" request type always carrying
            // HnSkillUserFiveResponseBean data.
            HnSkillUserFiveResponseBean bean = (HnSkillUserFiveResponseBean) pRequestData;
            // An empty flag leaves the toggle unchanged; "Y" selects it and any other non-empty
            // flag clears it.
            if (bean != null && bean.getD() != null && !TextUtils.isEmpty(bean.getD().getFive_response_flg())) {
                mIvOpen.setSelected("Y".equals(bean.getD().getFive_response_flg()));
            }
        }
    }

    @Override
    public void requestFail(String pType, int pErrorCode, String pErrorMsg) {
    }

    /**************************************轮播************************************************/
    private void initBanner() {
        // Page indicators use separate drawables for the normal and selected pages.
        mBanner.setIndicatorVisible(true);
        mBanner.setIndicatorRes(R.drawable.indicator_normal, R.drawable.icon_banner_select);

        mBanner.setBannerPageClickListener((view, position) -> {
            // Bounds-checks the clicked position against mBannerData, which can be replaced
            // between fetches.
            if (position >= 0 && position <= mBannerData.size() - 1 && mActivity != null) {
                // Placeholder items whose image URL equals ConvenientBanner.NO_IMAGE are not
                // clickable.
                if (mBannerData.get(position) != null
                        && !ConvenientBanner.NO_IMAGE.equals(mBannerData.get(position).getCarousel_url())) {
                    //邀请
                    if ("inviteFriend".equals(mBannerData.get(position).getCarousel_target_type())) {
                        HnInviteActivity.actionStart(mActivity);
                    } else if ("recharge".equals(mBannerData.get(position).getCarousel_target_type())) {
                        mActivity.openActivity(HnRechargeCoinActivity.class);
                    } else if ("todaySignIn".equals(mBannerData.get(position).getCarousel_target_type())) {
                        mActivity.openActivity(HnMineSignAndTaskActivity.class);
                    } else if ("room".equals(mBannerData.get(position).getCarousel_target_type())
                            && !TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                        // Enters the room whose ID is the href, tagged with the banner
                        // entry-source constant for tracking.
                        HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_BANNER(), mBannerData.get(position).getCarousel_href(), false, "0", null);
                    } else if ("profile".equals(mBannerData.get(position).getCarousel_target_type())
                            && !TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                        //用户ID
                        HnUserHomeActivity.luncher(mActivity, mBannerData.get(position).getCarousel_href());
                    } else {
                        // The web page receives the carousel ID and share flag so it can decide
                        // whether sharing is offered.
                        if (!TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                            //跳转url
                            HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name),
                                    mBannerData.get(position).getCarousel_href(), "carousel",
                                    mBannerData.get(position).getCarousel_id(),
                                    mBannerData.get(position).getShare_flg());
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Autoplay is paused whenever the page leaves the foreground and resumed in onResume.
        stopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBanner();
    }

    /**
     * Does nothing until banner data has arrived, so the first call from onResume is harmless.
     */
    public void startBanner() {
        if (mBanner != null && mBannerData.size() > 0) {
            mBanner.start();
        }
    }

    public void stopBanner() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

}
