/*
 * Shows a single community post with its gift senders and a one-page comment pager, and lets the
 * user like, follow, comment, reply and send gifts. The intent supplies a post id and, optionally,
 * a ready post bean that can be shown at once. HnCommunityBiz then fetches the full detail and the
 * gift-sender list and reports back through requestSuccess and requestFail, which pick a branch by
 * request tag. Two pieces of state are shared: the header list mPostBean, whose first item carries
 * every on-screen counter, and the loaded mDetailBean, which resetPostData uses to refill
 * mPostBean when it is empty. EventBus carries comment, reply, like and collect changes to and
 * from other screens, including a reply event that this class both posts and receives.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.HnConstants;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnNoTouchMeaRecyclerView;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.hn.library.view.group.KeyboardLayout;
import com.hn.library.view.imagewatchor.CustomDotIndexProvider;
import com.hn.library.view.imagewatchor.GlideSimpleLoader;
import com.hn.library.view.imagewatchor.ImageWatcherHelper;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnCommunityCommentModle;
import com.seldarel.model.HnCommunityCommentReplyModel;
import com.seldarel.model.HnCommunityDetailModel;
import com.seldarel.model.HnCommunityListModel;
import com.seldarel.model.HnCommunityRewardPeopleModel;
import com.seldarel.model.HnCommunitySendCommentModel;
import com.seldarel.model.HnFollowModel;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommentInputDialog;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommunityFunDialog;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityDetailCommentFragment;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.utils.OnTextSendListener;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every HnCommunityBiz call made here reports to requesting, requestSuccess and requestFail on
 * this activity, so those three methods must tell requests apart by the tag string alone.
 */
public class HnCommunityDetailActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.scrollable_layout)
    ScrollableViewPagerLayout mScrollableViewPagerLayout;
    @BindView(R.id.mPostRecycler)
    HnNoTouchMeaRecyclerView mPostRecycler;

    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.mTvSend)
    TextView mTvSend;

    @BindView(R.id.mLlBottom)
    RelativeLayout mLlBottom;

    @BindView(R.id.mTvChatMsg)
    TextView mTvChatMsg;

    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    /**
     * Adapter over mPostBean; it is built with setCanStartDetail(false), and its child clicks are
     * routed to like, follow, gift and user-home actions in initPostAdapter.
     */
    private HsCommunityAdapter mAdapter;

    //判断是否有动态详情
    private boolean isHaveDetail = false;

    private HnCommunityBiz mCommunityBiz;

    /**
     * One fragment instance for the whole screen: the pager returns it for its only page, and
     * requestSuccess casts it back to HnCommunityDetailCommentFragment to insert a newly posted
     * comment.
     */
    private BaseScollFragment mCommFragment;
    @BindView(R.id.mKeyBoard)
    KeyboardLayout mKeyBoard;

    /**
     * Created by initInputDialog during onCreateNew; showInputMsgDialog re-creates it if it is
     * ever null.
     */
    private HnCommentInputDialog mInputTextDialog;

    @BindView(R.id.empty_img)
    FrescoImageView empty_img;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    @BindView(R.id.mLlHeader)
    LinearLayout mLlHeader;

    //动态id
    private String mPostsId;

    //动态列表项的高度
    private int mHeaderViewHeight;

    //被回复的评论id
    private String mAtUserCommId = "-1";
    @BindView(R.id.mRecyclerGift)
    HnMeaRecyclerView mRecyclerGift;
    @BindView(R.id.mTvNoGift)
    TextView mTvNoGift;

    @BindView(R.id.mRlGift)
    RelativeLayout mRlGift;
    @BindView(R.id.mTvAllGiftNum)
    TextView mTvAllGiftNum;
    @BindView(R.id.mIvGiftSend)
    FrescoImageView mIvGiftSend;
    @BindView(R.id.rlSendGiftRoot)
    RelativeLayout rlSendGiftRoot;

    /**
     * Grid adapter over mGiftUserData; it shows at most six cells, mixing real senders with "-1"
     * placeholder cells.
     */
    private CommRecyclerAdapter mGiftUserAdapter;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    /**
     * Detail from the most recent successful detail request. It stays null until then, and most
     * handlers below either return early or skip their count updates while it is null.
     */
    private HnCommunityDetailModel.DBean mDetailBean;
    /**
     * Selection flag passed to HnCommunityFunDialog; each loaded detail overwrites it with the
     * post's short_posts_is_selection value.
     */
    private String isSelect;
    /**
     * Full-screen image viewer helper; onBackPressed gives it the first chance to consume the back
     * key.
     */
    private ImageWatcherHelper iwHelper;

    /**
     * Backing list of the header RecyclerView. Every counter update and every action reads index
     * 0, so callers check that the list is non-empty or call resetPostData first.
     */
    private List<HnCommunityListModel.DBean.ItemsBean> mPostBean = new ArrayList<>();

    /**
     * Gift senders as shown in the grid, padded with "-1" placeholders when fewer than six senders
     * exist.
     */
    private List<HnCommunityRewardPeopleModel.DBean.ListBean> mGiftUserData = new ArrayList<>();

    /**
     * Sets the flag handed to the function dialog; a later detail response replaces it.
     */
    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Opens the screen with only a post id, so getInitData must fetch the detail before anything
     * is shown.
     */
    public static void luncher(Activity activity, String postsId) {
        activity.startActivity(new Intent(activity, HnCommunityDetailActivity.class).
                putExtra("postsId", postsId));
    }

    /**
     * Also passes the list item and the isHaveDetail flag. getInitData reads the bean back with
     * getSerializableExtra and can show it before the network detail arrives.
     */
    public static void luncher(Activity activity, HnCommunityListModel.DBean.ItemsBean itemsBean, String postsId, boolean isHaveDetail) {
        activity.startActivity(new Intent(activity, HnCommunityDetailActivity.class).
                putExtra("postsId", postsId)
                .putExtra("bean", itemsBean)
                .putExtra("isHaveDetail", isHaveDetail));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // EventBus throws if one subscriber registers twice, so registration is guarded here;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setMainColorTitleBar();
        setTitle("动态详情");
        setShowBack(true);
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setIndexProvider(new CustomDotIndexProvider());
        // The id read here is what the pager's getItem copies into the fragment arguments and what
        // every later request uses.
        mPostsId = getIntent().getStringExtra("postsId");
        isHaveDetail = getIntent().getBooleanExtra("isHaveDetail", false);
        setShowSubTitle(true);
        setSubLeftDrawable(R.drawable.bbs_icon_more_fun);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more-functions button does nothing until a post is present, then opens the
                // dialog with the post id, click type 0 and the author's id.
                if (mPostBean.size() <= 0) {
                    return;
                }
                showPopWindow(mPostBean.get(0).getShort_posts_id(), 0, mPostBean.get(0).getUser_id());
            }
        });
        mCommunityBiz = new HnCommunityBiz(this);
        // Routes this biz's request callbacks to this activity; without it, no response would
        // reach requestSuccess or requestFail.
        mCommunityBiz.setBaseRequestStateListener(this);
        // Starts in the loading state; a reload from the error view resets to loading and reruns
        // getInitData.
        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_community_detail));
        mLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadingLayout.setStatus(HnLoadingLayout.Loading);
                getInitData();
            }
        });
        mCommFragment = HnCommunityDetailCommentFragment.getInstance();
        mViewPager.setOffscreenPageLimit(1);
        // A single-page FragmentPagerAdapter. getItem attaches the post id as arguments to the
        // shared fragment before returning it.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("postsId", mPostsId);
                mCommFragment.setArguments(bundle);
                return mCommFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // Points the scrollable layout's helper at the comment fragment so the layout scrolls that
        // fragment's content; onPageSelected repeats this.
        mScrollableViewPagerLayout.getHelper().setCurrentScrollableContainer(mCommFragment);
        // Order matters only loosely: initListener also creates the input dialog, so
        // mInputTextDialog is non-null once onCreateNew returns.
        initPostAdapter();
        initListener();
        initGiftAdapter();
        FrescoExtKt.setControllerDefRes(mIvGiftSend, R.drawable.gif_room_gift_nomarl);
    }

    /**
     * Binds the gift-sender grid. Real senders show an avatar, a nickname and a rank badge for
     * rank "1" to "3". Placeholder rows (user id "-1") show the send-gift prompt and hide the
     * name.
     */
    private void initGiftAdapter() {
        mGiftUserAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a bind position beyond the data, since getItemCount caps the
                // count and the data can change between notify and bind.
                if (position >= mGiftUserData.size()) {
                    return;
                }
                if ("-1".equals(mGiftUserData.get(position).getUser_id())) {
                    holder.setGone(R.id.mTvName, false);
                    //送礼物图片
                    holder.setGone(R.id.mTvToSendGift, true);
                    // Placeholder badges depend on the cell's slot. For example, with one real
                    // sender the placeholders fill slots 1 to 5: slots 1 and 2 get the second and
                    // third send-gift icons, and slots 3 to 5 fall to the default branch with the
                    // empty-gift image.
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            holder.setGone(R.id.mIvRank, true);
                            ((ImageView) holder.getView(R.id.mIvRank)).setImageDrawable(ContextCompat.getDrawable(HnCommunityDetailActivity.this, R.drawable.icon_community_send_gift_1));
                            break;
                        case 1:
                            holder.setGone(R.id.mIvRank, true);
                            ((ImageView) holder.getView(R.id.mIvRank)).setImageDrawable(ContextCompat.getDrawable(HnCommunityDetailActivity.this, R.drawable.icon_community_send_gift_2));
                            break;
                        case 2:
                            holder.setGone(R.id.mIvRank, true);
                            ((ImageView) holder.getView(R.id.mIvRank)).setImageDrawable(ContextCompat.getDrawable(HnCommunityDetailActivity.this, R.drawable.icon_community_send_gift_3));
                            break;
                        default:
                            holder.setGone(R.id.mIvRank, false);
                            FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvImg), R.drawable.icon_community_send_gift_empty);
                            break;
                    }
                } else {
                    //送礼物图片
                    holder.setGone(R.id.mTvToSendGift, false);
                    // A rank other than "1", "2" or "3", such as "4", takes the default branch and
                    // hides the rank view.
                    switch (mGiftUserData.get(position).getRank()) {
                        case "1":
                            holder.setGone(R.id.mIvRank, true);
                            holder.setImageResource(R.id.mIvRank, R.drawable.icon_community_gift_rank1);
                            break;
                        case "2":
                            holder.setGone(R.id.mIvRank, true);
                            holder.setImageResource(R.id.mIvRank, R.drawable.icon_community_gift_rank2);
                            break;
                        case "3":
                            holder.setGone(R.id.mIvRank, true);
                            holder.setImageResource(R.id.mIvRank, R.drawable.icon_community_gift_rank3);
                            break;
                        default:
                            holder.setGone(R.id.mIvRank, false);
                            break;
                    }
                    FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvImg), mGiftUserData.get(position).getUser_avatar());
                    holder.setGone(R.id.mTvName, true);
                    holder.setTextViewText(R.id.mTvName, mGiftUserData.get(position).getUser_nickname());
                }
            }

            @Override
            public int getItemCount() {
                // Caps the grid at six cells to match the six-column layout below, whatever the
                // list holds.
                if (mGiftUserData.size() > 6) {
                    return 6;
                }
                return mGiftUserData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_community_detail_gift;
            }
        };
        mRecyclerGift.setLayoutManager(new GridLayoutManager(this, 6));
        mRecyclerGift.setAdapter(mGiftUserAdapter);
        mRecyclerGift.setHasFixedSize(true);
        mGiftUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A placeholder cell opens the gift dialog, but only when a post is loaded,
                // because sendGiftDialog reads mPostBean index 0. A real sender opens that user's
                // home page.
                if (position >= mGiftUserData.size()) {
                    return;
                }
                if ("-1".equals(mGiftUserData.get(position).getUser_id())) {
                    if (mPostBean.size() == 0) {
                        return;
                    }
                    sendGiftDialog();
                } else {
                    HnUserHomeActivity.luncher(HnCommunityDetailActivity.this, mGiftUserData.get(position).getUser_id());
                }
            }
        });
    }

    /**
     * Sets up the single-item header list and dispatches child clicks on its views by view id.
     */
    private void initPostAdapter() {
        mPostRecycler.setLayoutManager(new HnLinearLayoutManager(this, HnLinearLayoutManager.VERTICAL, false));
        mAdapter = new HsCommunityAdapter(mPostBean, true, false);
        mAdapter.setCanStartDetail(false);
        mPostRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores clicks reported for positions outside the list.
                if (position >= mPostBean.size()) {
                    return;
                }
                if (view.getId() == R.id.mIvImag) {
                    HnUserHomeActivity.luncher(HnCommunityDetailActivity.this, mPostBean.get(position).getUser_id());
                } else if (view.getId() == R.id.mTvZanNum) {
                    // An empty or "0" like id means the post is not liked yet, so the request
                    // sends "Y"; any other id sends "N". The Commnunity_Zan branch of
                    // requestSuccess then flips the local state.
                    if (TextUtils.isEmpty(mPostBean.get(position).getPosts_like_id())
                            || "0".equals(mPostBean.get(position).getPosts_like_id())) {
                        mCommunityBiz.setCommunityZan(mPostBean.get(position).getShort_posts_id(), "Y", position);
                    } else {
                        mCommunityBiz.setCommunityZan(mPostBean.get(position).getShort_posts_id(), "N", position);
                    }
                } else if (view.getId() == R.id.mTvFollow) {
                    // Sends the current follow flag so HnUserControl can toggle it; the result
                    // comes back through this listener.
                    HnUserControl.getInstance().setFollowState(mPostBean.get(position).getUser_id(), mPostBean.get(position).getIs_like_user(), new HnUserControl.OnUserFollowListener() {
                        @Override
                        public void onSuccess(String userId, String type, Object object) {
                            // Callbacks can arrive after the screen closes, so they stop while the
                            // activity is finishing.
                            if (HnCommunityDetailActivity.this.isFinishing()) {
                                return;
                            }
                            // Updates only when the callback's user is still the post's author.
                            // The flag becomes the opposite of the returned type, and for type "N"
                            // the room-collect state is also updated from the HnFollowModel
                            // payload.
                            if (mPostBean.get(position).getUser_id().equals(userId)) {
                                if ("Y".equals(type)) {
                                    mPostBean.get(position).setIs_like_user("N");
                                } else {
                                    mPostBean.get(position).setIs_like_user("Y");
                                }
                                if ("N".equals(type)) {
                                    HnFollowModel model = (HnFollowModel) object;
                                    HnUserControl.getInstance().setCollectRoom(HnCommunityDetailActivity.this, model.getD().getRoom_collect_flg(), model.getD().getRoom_id());
                                }
                                // Position 0 is refreshed because the header list shows one post.
                                mAdapter.notifyItemChanged(0);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            if (HnCommunityDetailActivity.this.isFinishing()) {
                                return;
                            }
                            HnToastUtils.showCenterToast(message);
                        }
                    });
                } else if (view.getId() == R.id.mTvGiftNum) {
                    // The gift button may be tapped while mPostBean is empty; resetPostData
                    // refills it from mDetailBean if possible, and the size check then stops the
                    // dialog when there is still no post.
                    resetPostData();
                    if (mPostBean.size() == 0) {
                        return;
                    }
                    sendGiftDialog();
                }
            }
        });
    }

    /**
     * Opens the gift dialog aimed at the post author, using mPostBean index 0, so callers must
     * make sure the list is non-empty. A successful gift shows a tip and reloads the sender grid.
     */
    private void sendGiftDialog() {
        HnGiftDialog.newInstance(mPostsId, mPostBean.get(0).getUser_id(),
                mPostBean.get(0).getUser_nickname(), mPostBean.get(0).getUser_avatar(),
                null, "SendUserCommunity", false).setOnSendGiftListener(new HnOnSendGiftListener() {
            @Override
            public void onSuccess(HnGiftSendSucceccBean bean) {
                if (HnCommunityDetailActivity.this.isFinishing()) {
                    return;
                }
                setTipDialog(HnUiUtils.getString(R.string.send_gift_success), HnTipDialog.ICON_TYPE_SUCCESS);
                // Re-requests the gift senders with -1, the same argument getInitData uses, so the
                // grid and totals reflect the new gift.
                mCommunityBiz.getCommunityRewardPeople(-1, mPostsId);
            }

            @Override
            public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {

            }
        }).show(getSupportFragmentManager(), "gift");
    }

    /**
     * Entry point for loading, also rerun by the reload button. An empty post id goes straight to
     * the no-detail view. Otherwise the intent bean, if any, is added to the header list, and the
     * gift senders are always requested.
     */
    @Override
    public void getInitData() {
        if (TextUtils.isEmpty(mPostsId)) {
            setNoDetailView();
            return;
        }
        HnCommunityListModel.DBean.ItemsBean itemsBean = (HnCommunityListModel.DBean.ItemsBean) getIntent().getSerializableExtra("bean");
        if (itemsBean != null) {
            mPostBean.add(itemsBean);
        }
        // The intent bean is shown immediately only when isHaveDetail is set and the bean has both
        // a post id and a user id. Any other case waits on the detail request, and the loading
        // view stays up until then.
        if (isHaveDetail && itemsBean != null && !TextUtils.isEmpty(itemsBean.getShort_posts_id())
                && !TextUtils.isEmpty(itemsBean.getUser_id())) {
            mLoadingLayout.setStatus(HnLoadingLayout.Success);
            setOldMessage();
        } else {
            mCommunityBiz.getCommunityDetail(mPostsId, true);
        }
        mCommunityBiz.getCommunityRewardPeople(-1, mPostsId);
    }

    /**
     * Refills mPostBean from the loaded detail, but only when the list is empty and a detail
     * exists; in every other case it does nothing. Count handlers call it first so they have an
     * item 0 to edit.
     */
    private void resetPostData() {
        if (mPostBean.size() != 0 || mDetailBean == null) {
            return;
        }
        mPostBean.clear();
        mPostBean.add(mDetailBean.getPosts_detail());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the post passed in the intent and starts measuring the header, but still fetches the
     * detail so server values replace it. With an empty list it falls back to the loading state
     * and only fetches.
     */
    private void setOldMessage() {
        if (mPostBean.size() == 0) {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            mCommunityBiz.getCommunityDetail(mPostsId, true);
            return;
        }
        mPostRecycler.setVisibility(View.VISIBLE);
        llEmptyView.setVisibility(View.GONE);
        getHeadItemHeigh(mPostRecycler);
        getHeadHeight();
        mCommunityBiz.getCommunityDetail(mPostsId, true);
    }

    /**
     * Records the header list's height once after its next layout pass, unless a height above 750
     * px was already recorded.
     */
    private void getHeadItemHeigh(View view) {
        if (view == null || isFinishing()) {
            return;
        }
        if (mHeaderViewHeight > 750) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeaderViewHeight = view.getHeight();
                // The listener removes itself after the first callback, so each call captures one
                // measurement.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * After the header's next layout, limits how far the scrollable layout can scroll to the
     * header height plus 8 dp. For example, a 600 px header at density 3 gives 600 + 24 = 624 px.
     */
    private void getHeadHeight() {
        mLlHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mScrollableViewPagerLayout.setScrollMaxY(mLlHeader.getHeight() +HnUtils.dip2px(HnCommunityDetailActivity.this,8));
                mLlHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Copies the text already shown in the bottom bar into the dialog, so a draft survives closing
     * and reopening it.
     */
    private void showInputMsgDialog() {
        if (mInputTextDialog == null) {
            initInputDialog();
        }
        mInputTextDialog.setCommentText(mTvChatMsg.getText().toString());
        mInputTextDialog.show(getFragmentManager(), "commentInputDialog");
    }

    /**
     * Wires pull-to-refresh, the pager listener and the input dialog.
     */
    private void initListener() {
        // Stops pull-to-refresh from starting during horizontal drags.
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            // A refresh reloads the post detail with false as the second argument, unlike the
            // initial loads, and asks the comment fragment to refresh its list. refreshComplete
            // ends the animation.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mCommunityBiz.getCommunityDetail(mPostsId, false);
                mCommFragment.pullToRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the scrollable layout allows it and the content cannot
                // scroll further up.
                if (mScrollableViewPagerLayout.isCanPullToRefresh()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                } else {
                    return false;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-points the scroll helper at the comment fragment whenever a page is selected.
                mScrollableViewPagerLayout.getHelper().setCurrentScrollableContainer(mCommFragment);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initInputDialog();
    }

    /**
     * Builds the comment input dialog and its two callbacks: onTextSend posts a comment or reply,
     * and onTextMsg mirrors the draft into the bottom bar.
     */
    private void initInputDialog() {
        mInputTextDialog = HnCommentInputDialog.newInstance();
        mInputTextDialog.setmOnTextSendListener(new OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean isdele) {
                // A send is dropped when the screen is closing, the text is empty or the detail
                // has not loaded; the detail check ensures a post id is available for a top-level
                // comment.
                if (HnCommunityDetailActivity.this.isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                if (mDetailBean == null || mDetailBean.getPosts_detail() == null) {
                    return;
                }
                // Users without a bound phone go to the bind-phone screen instead of posting.
                if (!HnUserControl.getInstance().isHavePhone()) {
                    noBindPhone();
                    return;
                }
                if (mCommunityBiz != null) {
                    // A reply target id other than "-1" (set by atAtherUser) sends a reply to that
                    // comment; otherwise the text goes out as a top-level comment on the post.
                    if (!TextUtils.isEmpty(mAtUserCommId) && !"-1".equals(mAtUserCommId)) {
                        mCommunityBiz.addCommunityCommentReply(msg, mAtUserCommId, mPostsId);
                    } else {
                        mCommunityBiz.addCommunityComment(mDetailBean.getPosts_detail().getShort_posts_id(), msg);
                    }
                }
            }

            @Override
            public void onTextMsg(final String msg) {
                // Runs on the UI thread because it updates views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(msg)) {
                            mTvChatMsg.setText("");
                        } else {
                            try {
                                // Renders emoji into the bar. A failure is swallowed, which leaves
                                // whatever text the view already held.
                                HnEmojiUtil.handlerEmojiText(mTvChatMsg, msg, HnCommunityDetailActivity.this, false);
                            } catch (Exception e) {
                            }
                        }
                        // The send button's selected state tracks whether the bar shows any text,
                        // so an empty draft shows it unselected.
                        if (TextUtils.isEmpty(mTvChatMsg.getText().toString())) {
                            mTvSend.setSelected(false);
                        } else {
                            mTvSend.setSelected(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Makes the next send a reply to comment commId: sets the target, shows "@" plus the nickname
     * as the hint, and opens the input dialog.
     */
    public void atAtherUser(String commId, String nickname) {
        mAtUserCommId = commId;
        if (mInputTextDialog != null) {
            mInputTextDialog.setHintText("@" + nickname, true);
        }
        showInputMsgDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes video only for an intent-supplied post whose first item has an id and type
        // "video".
        if (isHaveDetail && mPostBean.size() > 0) {
            if (!TextUtils.isEmpty(mPostBean.get(0).getShort_posts_id())) {
                if ("video".equals(mPostBean.get(0).getShort_posts_type())) {
                    Jzvd.goOnPlayOnResume();
                }
            }
        }
    }

    /**
     * Pausing stops video and voice playback and releases the shared MediaManager, so media does
     * not keep playing in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
    }

    @OnClick({R.id.mLlBottom, R.id.mTvChatMsg, R.id.mRlGift,
            R.id.mIvGiftSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlBottom:
            case R.id.mTvChatMsg:
                // Opening input from the bottom bar clears any reply target and restores the
                // default hint, so the next send becomes a top-level comment.
                mAtUserCommId = "-1";
                if (mInputTextDialog != null) {
                    mInputTextDialog.setHintText("输入评论内容", false);
                }
                showInputMsgDialog();
                break;
            case R.id.mRlGift:
                // The full gift list screen needs the author's name, id and avatar from item 0, so
                // nothing opens until a post is present.
                if (mPostBean.size() == 0) {
                    return;
                }
                HnCommunityDetailGiftActivity.luncher(HnCommunityDetailActivity.this,
                        mPostsId, mPostBean.get(0).getUser_nickname(),
                        mPostBean.get(0).getUser_id(), mPostBean.get(0).getUser_avatar());
                break;
            case R.id.mIvGiftSend:
                // Refills the list from the detail first; the size check then stops the dialog
                // when neither source has a post.
                resetPostData();
                if (mPostBean.size() == 0) {
                    return;
                }
                sendGiftDialog();
                break;

        }
    }

    /**
     * Lowers the post's comment count by 1 plus position. For example, a count of 10 with position
     * 3 becomes 6. It then posts the new count as the event's position value and redraws.
     */
    public void deleteCommunityComment(int position) {
        resetPostData();
        if (mPostBean.size() > 0) {
            mPostBean.get(0).setShort_posts_comment_num(mPostBean.get(0).getShort_posts_comment_num() - 1 - position);
            EventBus.getDefault().post(new EventBusBean(mPostBean.get(0).getShort_posts_comment_num(), HnConstants.EventBus.Community_Comment_Delete_Success, mPostsId));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every request from mCommunityBiz shows the same loading indicator.
     */
    @Override
    public void requesting() {
        showDoing("anim_loading", null);
    }


    /**
     * Handles all biz responses. It returns while finishing, then branches on the tag: detail,
     * reward people, like, collect, add comment and add reply.
     */
    @Override
    public void requestSuccess(String tag, String value, Object obj) {
        if (isFinishing()) {
            return;
        }
        if (mCommunityBiz == null) {
            return;
        }
        if (mCommunityBiz.Commnunity_Detail.equals(tag)) {
            HnCommunityDetailModel detailModel = (HnCommunityDetailModel) obj;
            // A response with no data or no post detail is treated as a missing post.
            if (detailModel.getD() == null || detailModel.getD().getPosts_detail() == null) {
                setNoDetailView();
            } else {
                isSelect = detailModel.getD().getPosts_detail().getShort_posts_is_selection();
                mDetailBean = detailModel.getD();
                if (mDetailBean.getPosts_detail() != null) {
                    // Fills a blank post id with the id from the intent, so later requests and
                    // dialogs have an id.
                    if (TextUtils.isEmpty(mDetailBean.getPosts_detail().getShort_posts_id())) {
                        mDetailBean.getPosts_detail().setShort_posts_id(mPostsId);
                    }
                }
                // The follow flag arrives on the outer detail object, so it is copied onto the
                // post the header adapter renders.
                mDetailBean.getPosts_detail().setIs_like_user(mDetailBean.getIs_like_user());
                setMessage();
            }
        } else if (mCommunityBiz.Commnunity_RewardPeopleList.equals(tag)) {
            HnCommunityRewardPeopleModel bean = (HnCommunityRewardPeopleModel) obj;
            // With no senders, the gift row collapses to 52 dp and shows only the no-gift text and
            // the send icon.
            if (bean == null || bean.getD() == null || bean.getD().getList() == null || bean.getD().getList().size() == 0) {
                mRlGift.setVisibility(View.GONE);
                setRootGiftHeight(52);
                mRecyclerGift.setVisibility(View.GONE);
                mTvNoGift.setVisibility(View.VISIBLE);
                mIvGiftSend.setVisibility(View.VISIBLE);
            } else {
                mGiftUserData.clear();
                mTvNoGift.setVisibility(View.GONE);
                mRlGift.setVisibility(View.VISIBLE);
                setRootGiftHeight(74);
                mRecyclerGift.setVisibility(View.VISIBLE);
                // Fewer than six senders are padded to six with "-1" placeholders. For example, 2
                // senders leave k running from 3 to 6, which adds 4 placeholders, and the separate
                // send icon is hidden because placeholders offer sending.
                if (bean.getD().getList().size() < 6) {
                    mGiftUserData.addAll(bean.getD().getList());
                    for (int k = bean.getD().getList().size() + 1; k <= 6; k++) {
                        mGiftUserData.add(new HnCommunityRewardPeopleModel.DBean.ListBean("-1"));
                    }
                    mIvGiftSend.setVisibility(View.GONE);
                } else {
                    // Six or more senders keep the first five, leaving the grid one short of its
                    // six columns, and show the separate send icon instead.
                    mGiftUserData.addAll(bean.getD().getList().subList(0, 5));
                    mIvGiftSend.setVisibility(View.VISIBLE);
                }
                if (mGiftUserAdapter != null) {
                    mGiftUserAdapter.notifyDataSetChanged();
                }
                // Shows the total number of gifting users followed by the total coin value.
                mTvAllGiftNum.setText(String.format("%1s人送礼  %2s助力值",
                        bean.getD().getTotal_user_num(), bean.getD().getTotal_coin()));
            }
        } else if (mCommunityBiz.Commnunity_Zan.equals(tag)) {
            // An empty like result or a missing detail is ignored.
            if (TextUtils.isEmpty(value) || mDetailBean == null) {
                return;
            }
            resetPostData();
            if (mPostBean.size() > 0) {
                // The direction comes from the detail's is_like flag, not from the request. A like
                // stores the returned id and adds one; an unlike clears the id and subtracts one.
                // Either way a Community_Detail_Click_Zan event goes out with 1 or 0 and the id.
                if (!"Y".equals(mDetailBean.getIs_like())) {
                    mPostBean.get(0).setPosts_like_id(value);
                    mDetailBean.setIs_like("Y");
                    mPostBean.get(0).setShort_posts_like_num(mPostBean.get(0).getShort_posts_like_num() + 1);
                    EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Community_Detail_Click_Zan, value));
                } else {
                    mPostBean.get(0).setPosts_like_id(null);
                    mDetailBean.setIs_like("N");
                    mPostBean.get(0).setShort_posts_like_num(mPostBean.get(0).getShort_posts_like_num() - 1);
                    EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Community_Detail_Click_Zan, value));
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (mCommunityBiz.Commnunity_Collect.equals(tag)) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            resetPostData();
            if (mPostBean.size() > 0) {
                // Toggles the detail's collect flag and adjusts the collect count by one. The tip
                // then reflects the new flag.
                if (!"Y".equals(mDetailBean.getIs_collect())) {
                    mDetailBean.setIs_collect("Y");
                    mPostBean.get(0).setShort_posts_collect_num(mPostBean.get(0).getShort_posts_collect_num() + 1);
                } else {
                    mDetailBean.setIs_collect("N");
                    mPostBean.get(0).setShort_posts_collect_num(mPostBean.get(0).getShort_posts_collect_num() - 1);
                }
            }
            setTipDialog("Y".equals(mDetailBean.getIs_collect()) ? "已收藏" : "已取消收藏", HnTipDialog.ICON_TYPE_SUCCESS);
        } else if (mCommunityBiz.Commnunity_AddComment.equals(tag)) {
            HnCommunitySendCommentModel model = (HnCommunitySendCommentModel) obj;
            // A comment id in the response means the comment was created. Its fields are copied
            // into the comment-list bean type the fragment displays.
            if (model.getD() != null && model.getD().getComment() != null && !TextUtils.isEmpty(model.getD().getComment().getComment_id())) {
                HnCommunitySendCommentModel.DBean.CommentBean bean = model.getD().getComment();
                HnCommunityCommentModle.DBean.ItemsBean beanNet = new HnCommunityCommentModle.DBean.ItemsBean();
                beanNet.setAt_user_id(bean.getAt_user_id());
                beanNet.setAt_user_nickname(bean.getAt_user_nickname());
                beanNet.setComment_content(bean.getComment_content());
                beanNet.setComment_id(bean.getComment_id());
                beanNet.setComment_like_id(bean.getComment_like_id());
                beanNet.setComment_like_num(bean.getComment_like_num());
                beanNet.setCreate_time(bean.getCreate_time());
                beanNet.setReply_num(bean.getReply_num());
                beanNet.setShow_reply_content(bean.getShow_reply_content());
                beanNet.setShow_reply_user_id(bean.getShow_reply_user_id());
                beanNet.setShow_reply_user_nickname(bean.getShow_reply_user_nickname());
                beanNet.setUser_nobility_source(bean.getUser_nobility_source());
                beanNet.setUser_avatar(bean.getUser_avatar());
                beanNet.setUser_is_member(bean.getUser_is_member());
                beanNet.setUser_id(bean.getUser_id());
                beanNet.setUser_rich_level(bean.getUser_rich_level());
                beanNet.setUser_charm_level(bean.getUser_charm_level());
                beanNet.setUser_nickname(bean.getUser_nickname());
                beanNet.setUser_gender(bean.getUser_gender());
                // The cast to HnCommunityDetailCommentFragment is wrapped, so a failure only skips
                // inserting the comment into the list.
                try {
                    ((HnCommunityDetailCommentFragment) mCommFragment).addCommunity(beanNet);
                } catch (Exception e) {
                }
            }
            // These steps run even when the response carried no comment data: other screens are
            // told about the new comment, a success tip shows, and the local count goes up by one.
            EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Community_Comment, mPostsId));
            setTipDialog("评论成功", HnTipDialog.ICON_TYPE_SUCCESS);
            resetPostData();
            if (mPostBean.size() > 0) {
                mPostBean.get(0).setShort_posts_comment_num(mPostBean.get(0).getShort_posts_comment_num() + 1);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (mCommunityBiz.Commnunity_AddCommentReply.equals(tag)) {
            HnCommunitySendCommentModel model = (HnCommunitySendCommentModel) obj;
            // A reply with an id is copied into the reply-list bean and sent on the bus. This
            // activity receives that event too, and updataMsg raises the comment count.
            if (model.getD() != null && model.getD().getReply() != null && !TextUtils.isEmpty(model.getD().getReply().getReply_id())) {
                HnCommunitySendCommentModel.DBean.ReplyBean bean = model.getD().getReply();
                HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean beanNet = new HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean();
                beanNet.setAt_user_id(bean.getAt_user_id());
                beanNet.setAt_user_nickname(bean.getAt_user_nickname());
                beanNet.setCreate_time(bean.getCreate_time());
                beanNet.setUser_avatar(bean.getUser_avatar());
                beanNet.setUser_id(bean.getUser_id());
                beanNet.setUser_rich_level(bean.getUser_rich_level());
                beanNet.setUser_charm_level(bean.getUser_charm_level());
                beanNet.setUser_nobility_source(bean.getUser_nobility_source());
                beanNet.setUser_nickname(bean.getUser_nickname());
                beanNet.setReply_content(bean.getReply_content());
                beanNet.setUser_gender(bean.getUser_gender());
                beanNet.setReply_id(bean.getReply_id());
                EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Community_Comment_Reply, value, beanNet));
            } else {
                // Without reply data, the event still goes out with a null bean, so counts stay in
                // step.
                EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Community_Comment_Reply, value, null));
            }
            setTipDialog("评论成功", HnTipDialog.ICON_TYPE_SUCCESS);
        }
    }

    /**
     * Adjusts the post's like count by one up or down and redraws; it changes nothing when no post
     * is available.
     */
    public void updateCommLikeNum(boolean isAdd) {
        resetPostData();
        if (mPostBean.size() > 0) {
            if (isAdd) {
                mPostBean.get(0).setShort_posts_like_num(mPostBean.get(0).getShort_posts_like_num() + 1);
            } else {
                mPostBean.get(0).setShort_posts_like_num(mPostBean.get(0).getShort_posts_like_num() - 1);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void requestFail(String tag, int errorCode, String message) {
        if (isFinishing()) {
            return;
        }
        // Response callbacks return early when the activity or its bound views are already gone.
        if (mCommunityBiz == null || rlSendGiftRoot == null) {
            return;
        }
        // A failed detail load shows the offline or missing-post view.
        if (mCommunityBiz.Commnunity_Detail.equals(tag)) {
            setNoDetailView();
        } else if (mCommunityBiz.Commnunity_RewardPeopleList.equals(tag)) {
            setRootGiftHeight(52);
            mRlGift.setVisibility(View.GONE);
            mRecyclerGift.setVisibility(View.GONE);
            mTvNoGift.setVisibility(View.VISIBLE);
            mIvGiftSend.setVisibility(View.VISIBLE);
        } else if (mCommunityBiz.Commnunity_AddComment.equals(tag) ||
                mCommunityBiz.Commnunity_AddCommentReply.equals(tag)) {
            // 10010: 未绑定手机
            if (10010 == errorCode) {
                noBindPhone();
            } else {
                HnToastUtils.showCenterToast(message);
            }
        } else {
            // Any other failed request, such as a like or a collect, just shows the server
            // message.
            HnToastUtils.showCenterToast(message);
        }
    }

    /**
     * Sets the gift row height in dp converted to px. For example, at density 2, 52 dp becomes 104
     * px and 74 dp becomes 148 px. The parent must use LinearLayout params because of the cast.
     */
    private void setRootGiftHeight(int size) {
        if (rlSendGiftRoot == null) {
            return;
        }
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rlSendGiftRoot.getLayoutParams();
        linearLayoutParams.height = HnUtils.dip2px(this, size);
        rlSendGiftRoot.setLayoutParams(linearLayoutParams);
    }

    /**
     * Sends the user to the bind-phone screen with a prompt; used for both the local phone check
     * and server error 10010.
     */
    private void noBindPhone() {
        HnBindPhoneHintActivity.luncher(HnCommunityDetailActivity.this, "绑定手机才能评论哦~");
    }

    private void noBuyVip() {
        CommDialog.newInstance(HnCommunityDetailActivity.this).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

            }
        }).setContent("您的回复次数已达上限，开通VIP可以无限回复哦~").setRightText("去购买").show();
    }

    /**
     * Replaces the header list with the loaded post, shows it in place of the empty view, and
     * measures the header again so the scroll limit fits the new content.
     */
    private void setMessage() {
        if (mDetailBean != null && mDetailBean.getPosts_detail() != null) {
            mPostBean.clear();
            mPostBean.add(mDetailBean.getPosts_detail());
            mAdapter.notifyDataSetChanged();
            mPostRecycler.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            getHeadItemHeigh(mPostRecycler);
            getHeadHeight();
        } else {
            setNoDetailView();
        }
    }


    //加载成功
    public void showSuccessView() {
        if (mLoadingLayout == null) {
            return;
        }
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
    }

    /**
     * Without a network, a post already shown from the intent stays visible with the success
     * state; otherwise the no-network state replaces it. With a network, the post is treated as
     * missing and the empty image is shown.
     */
    private void setNoDetailView() {
        if (mLoadingLayout == null || isFinishing()) {
            return;
        }
        // Success is set first so the later no-network call only applies when no intent post is on
        // screen.
        if (!HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            //如果没有网络且是intent跳转的一定要显示详情
            if (isHaveDetail && mPostBean.size() > 0) {
            } else {
                setLoadViewState(HnLoadingLayout.No_Network, mLoadingLayout);
            }
        } else {
            // When the bound empty view is missing, the loading layout shows the deleted-post text
            // instead.
            if (llEmptyView != null) {
                mPostRecycler.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefRes(empty_img, R.drawable.icon_def_empty);
            } else {
                mLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_community_delete));
                setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // 大图浏览打开时先关闭大图
        if (iwHelper != null && !iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Keeps the post's comment count in step with reply events from the comment screens and from
     * this activity itself. A reply event with position 1 adds one; any other position subtracts
     * one. The change is passed on as a Community_Comment event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMsg(EventBusBean bean) {
        if (HnConstants.EventBus.Community_Comment_Reply.equals(bean.getType())) {
            String value = bean.getObj().toString();
            HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean itemsBeanNet = (HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean) bean.getOtherObj();
            // The reply bean is read before this check but is not used by the branch.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (1 == bean.getPos()) {
                if (mDetailBean != null && mDetailBean.getPosts_detail() != null) {
                    mDetailBean.getPosts_detail().setShort_posts_comment_num(mDetailBean.getPosts_detail().getShort_posts_comment_num() + 1);
                }
                EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Community_Comment, mPostsId));
            } else {
                if (mDetailBean != null && mDetailBean.getPosts_detail() != null) {
                    mDetailBean.getPosts_detail().setShort_posts_comment_num(mDetailBean.getPosts_detail().getShort_posts_comment_num() - 1);
                }
                EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Community_Comment, mPostsId));
            }
            // The header is rebuilt from the detail only when one is loaded, so a count change
            // made before the detail arrives is dropped.
            if (mDetailBean == null) {
                return;
            }
            mPostBean.clear();
            mPostBean.add(mDetailBean.getPosts_detail());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (HnConstants.EventBus.Community_CommentReply_Delete_Success.equals(bean.getType())) {
            if (TextUtils.isEmpty(bean.getObj().toString())) {
                return;
            }
            if (mDetailBean == null || mDetailBean.getPosts_detail() == null) {
                return;
            }
            // A deleted reply lowers the count by one; the new total then goes out as a
            // comment-delete event and the header is rebuilt.
            mDetailBean.getPosts_detail().setShort_posts_comment_num(mDetailBean.getPosts_detail().getShort_posts_comment_num() - 1);
            EventBus.getDefault().post(new EventBusBean(mDetailBean.getPosts_detail().getShort_posts_comment_num(), HnConstants.EventBus.Community_Comment_Delete_Success, mPostsId));
            mPostBean.clear();
            mPostBean.add(mDetailBean.getPosts_detail());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing video players is wrapped so a player error cannot stop the rest of the cleanup
        // below.
        try {
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
        }
        // When the post ended up not collected, a collect event with position 0 goes out with the
        // post id before the bus is unregistered.
        if (mDetailBean != null) {
            if (!"Y".equals(mDetailBean.getIs_collect())) {
                EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Community_Detail_Collect, mPostsId));
            }
        }
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        EventBus.getDefault().unregister(this);
    }

    private void showPopWindow(String shortDetailId, int clickType, String userId) {
        // The dialog mode is "CommunityListAndDetail" when the author id is empty or differs from
        // the logged-in user, and "CommunityMine" for the user's own post.
        HnCommunityFunDialog.newInstance(TextUtils.isEmpty(userId) || !userId.equals(HnUserControl.getInstance().getUserInfo().getUser_id()) ? "CommunityListAndDetail" : "CommunityMine",
                userId, shortDetailId, clickType, false, isSelect)
                .setOnItemClickListener(new HnCommunityFunDialog.OnItemClickListener() {
                    @Override
                    public void itemClick(int type, String postId, int position) {
                        if (HnCommunityDetailActivity.this.isFinishing()) {
                            return;
                        }
                        // Item type 2 shows the delete tip and closes this screen; every other
                        // type is left to the dialog.
                        if (2 == type) {
                            setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
                            finish();
                        }
                    }
                }).show(getSupportFragmentManager(), "communityFun");
    }


    /**
     * Ends the pull-to-refresh animation started in initListener; public so the comment fragment
     * or response code can call it.
     */
    public void refreshComplete() {
        if (isFinishing()) {
            return;
        }
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.bbs_activity_community_detail;
    }
}
