/*
 * Builds the profile tab of a user home page: basic facts, the room the user is in, skills,
 * fans-group avatars and the latest posts, all stacked in one outer ScrollView whose inner lists
 * have their own scrolling turned off. fetchData takes the profile from the host activity and
 * passes it to updateUserBean, which fills the views and starts the skill and fans-group requests.
 * Those results come back through requestSuccess, keyed by request-code strings. Posts, publish
 * permission and admin removal go straight through OkGo callbacks. Click handlers and async
 * callbacks share mUserBean and the adapters, so each re-checks positions against the current data
 * size before touching a row.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnCommunityListModel;
import com.seldarel.model.HnFansGroupInfoModel;
import com.seldarel.model.HnHomeCateRoomModel;
import com.seldarel.model.HnSkillUserListModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommunityFunDialog;
import com.bellenor.pangdaxingqiu.ui.fansgroup.HnFansGroupRankActivity;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.adapter.HnUserHomeRoomListAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.adapter.HnUserHomeSkillAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 个人主页动态
 */

public class HnUserHomeCommunityFragment extends BaseScollFragment implements BaseRequestStateListener {


    @BindView(R.id.mIvRoomImg)
    FrescoImageView mIvRoomImg;
    @BindView(R.id.mIvGif)
    GifImageView mIvGif;
    @BindView(R.id.mTvCancelAccountHint)
    TextView mTvCancelAccountHint;
    @BindView(R.id.mLlInRoom)
    RelativeLayout mLlInRoom;
    @BindView(R.id.mTvRoomName)
    TextView mTvRoomName;

    @BindView(R.id.mTvRoomNameHint)
    TextView mTvRoomNameHint;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mTvJob)
    TextView mTvJob;
    @BindView(R.id.mTvXZ)
    TextView mTvXZ;
    @BindView(R.id.mTvAge)
    TextView mTvAge;
    @BindView(R.id.mTvSkillTitle)
    TextView mTvSkillTitle;
    @BindView(R.id.mRvSkill)
    RecyclerView mRvSkill;
    @BindView(R.id.mTvRoomTitle)
    TextView mTvRoomTitle;
    @BindView(R.id.mRvRoom)
    RecyclerView mRvRoom;
    @BindView(R.id.mTvCommunityNum)
    TextView mTvCommunityNum;
    @BindView(R.id.mRvCommunity)
    RecyclerView mRvCommunity;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.mTvComEmptyView)
    TextView mTvComEmptyView;
    @BindView(R.id.mTvPublishCommunity)
    HnSkinCenterTextView mTvPublishCommunity;
    @BindView(R.id.mRlFansGroup)
    RelativeLayout mRlFansGroup;
    @BindView(R.id.mTvPlayEach)
    HnSkinCenterTextView mTvPlayEach;

    @BindView(R.id.mRvFansHead)
    RecyclerView mRvFansHead;
    @BindView(R.id.mTvFansNum)
    TextView mTvFansNum;
    /**
     * Id of the profile owner, read from the arguments in initView; used for own-page checks and
     * sent as the "position" parameter of the posts query.
     */
    private String mUserId = "";
    private HnUserHomeRoomListAdapter mRoomAdapter;
    private HnUserHomeSkillAdapter mSkillAdapter;
    private HnCommunityBiz mCommunityBiz;
    private HsCommunityAdapter mImageAdapter;
    /**
     * Profile last accepted by updateUserBean; null until one arrives, and read later by click
     * handlers, isShowSkill and the fans-group branch of requestSuccess.
     */
    private HnUserMessageDetailModel.DBean mUserBean;
    private HnSkillBiz mSkillBiz;
    private HnHomeBiz mHomeBiz;
    private HnFansGroupBiz mFansBiz;

    /**
     * Stores the id under the "id" key, which initView reads back; creating the fragment any other
     * way leaves mUserId at its empty default.
     */
    public static HnUserHomeCommunityFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("id", userId);
        HnUserHomeCommunityFragment fragment = new HnUserHomeCommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_user_home_community;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on the arguments set by newInstance; an absent key yields the empty string
        // rather than null.
        mUserId = getArguments().getString("id", "");

        // Every biz object reports to this fragment, so requestSuccess tells their results apart
        // only by the request-code string each one sends.
        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);

        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);

        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);

        mFansBiz = new HnFansGroupBiz(mActivity);
        mFansBiz.setListener(this);

        // Adapters are created here, before any data call, because the post, skill and room
        // callbacks write into them without creating them.
        initRvCommunity();
        initRvRoom();
        initRvSkill();
    }

    /**
     * 图文
     */
    private void initRvCommunity() {
        if (mActivity == null) {
            return;
        }
        // Starts empty; getCommunityData later replaces the contents with setList.
        List<HnCommunityListModel.DBean.ItemsBean> list = new ArrayList<>();
        mImageAdapter = new HsCommunityAdapter(list, false, false);
        mImageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                if (mImageAdapter == null) {
                    return;
                }
                // The click position is compared to the live data size because rows can be removed
                // by the delete or admin callbacks before a click arrives.
                if (position >= mImageAdapter.getData().size()) {
                    return;
                }
                if (view.getId() == R.id.mIvImag) {
                    HnUserHomeActivity.luncher(mActivity, mImageAdapter.getData().get(position).getUser_id());
                } else if (view.getId() == R.id.mTvZanNum) {
                    // An empty or "0" like id means the viewer has not liked the post, so "Y" is
                    // sent; otherwise "N" unlikes it. The position travels with the request and
                    // comes back as the object in requestSuccess under "Commnunity_Zan".
                    if (TextUtils.isEmpty(mImageAdapter.getData().get(position).getPosts_like_id()) ||
                            "0".equals(mImageAdapter.getData().get(position).getPosts_like_id())) {
                        mCommunityBiz.setCommunityZan(mImageAdapter.getData().get(position).getShort_posts_id(), "Y", position);
                    } else {
                        mCommunityBiz.setCommunityZan(mImageAdapter.getData().get(position).getShort_posts_id(), "N", position);
                    }
                } else if (view.getId() == R.id.mTvReport) {
                    showPopWindow(mImageAdapter.getData().get(position).getShort_posts_id(), mImageAdapter.getData().get(position).getUser_id(), position);
                } else if (view.getId() == R.id.mTvGiftNum) {
                    // Opens the gift dialog aimed at this post and its author with send type
                    // "SendUserCommunity"; only onSuccess does anything here.
                    HnGiftDialog.newInstance(mImageAdapter.getData().get(position).getShort_posts_id(),
                            mImageAdapter.getData().get(position).getUser_id(),
                            mImageAdapter.getData().get(position).getUser_nickname(),
                            mImageAdapter.getData().get(position).getUser_avatar(),
                            null, "SendUserCommunity", false)
                            .setOnSendGiftListener(new HnOnSendGiftListener() {
                                @Override
                                public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {

                                }

                                @Override
                                public void onSuccess(HnGiftSendSucceccBean giftSendSucceccBean) {
                                    // The callback can arrive after the fragment has left its
                                    // activity, so it stops before showing a toast or touching
                                    // views.
                                    if (getActivity() == null || mActivity == null) {
                                        return;
                                    }
                                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.send_gift_success));
                                    if (mImageAdapter == null) {
                                        return;
                                    }
                                    // Checked again because the dialog is asynchronous and the
                                    // list may have shrunk since the click.
                                    if (position >= mImageAdapter.getData().size()) {
                                        return;
                                    }
                                    // Updates the count locally instead of reloading, e.g. a gift
                                    // count of 4 becomes 5 and only that row is redrawn.
                                    mImageAdapter.getData().get(position).setShort_posts_gift_num(mImageAdapter.getData().get(position).getShort_posts_gift_num() + 1);
                                    if (mImageAdapter != null) {
                                        mImageAdapter.notifyItemChanged(position);
                                    }
                                }
                            }).show(mActivity.getSupportFragmentManager(), "gift");
                }
            }
        });

        mRvCommunity.setHasFixedSize(true);
        mRvCommunity.setNestedScrollingEnabled(false);
        // Vertical and horizontal scrolling are both off so the outer mScrollView, returned by
        // getScrollableView, scrolls the whole page and the list lays out all its rows.
        mRvCommunity.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRvCommunity.setAdapter(mImageAdapter);

    }

    /**
     * 个人可开放房间
     */
    private void initRvRoom() {
        if (mActivity == null) {
            return;
        }
        // Orientation 0 is RecyclerView's horizontal value; vertical scrolling is refused so
        // vertical drags go to the outer scroll view.
        mRvRoom.setLayoutManager(new HnLinearLayoutManager(mActivity, 0, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvRoom.setHasFixedSize(true);


        // The adapter is told whether the viewer owns this page, decided once from mUserId at
        // creation time.
        mRoomAdapter = new HnUserHomeRoomListAdapter(HnUserControl.getInstance().isMe(mUserId));

        mRoomAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position >= mRoomAdapter.getDefItemCount()) {
                    return;
                }
                // Leaving a manager role needs three things: the row's role flag marks an admin,
                // the viewed profile belongs to the logged-in user, and the confirmation dialog's
                // right button is pressed.
                if (view.getId() == R.id.tvExitManager) {
                    if (mUserBean == null) {
                        return;
                    }
                    String flag = mRoomAdapter.getItem(position).getUser_role_flg();
                    if (TtRoomConstans.userIsAdmin(flag)) {
                        if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                            CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    // Re-checked because the dialog stays open while the room list
                                    // can change underneath it.
                                    if (position >= mRoomAdapter.getDefItemCount()) {
                                        return;
                                    }
                                    if (mUserBean == null) {
                                        return;
                                    }
                                    // The "Y" remove flag asks the server to drop this user's
                                    // admin role in that room; on success setRoomAdmin removes the
                                    // row.
                                    setRoomAdmin(mRoomAdapter.getItem(position).getRoom_id(), mUserBean.getUser_id(), "Y", position);

                                }
                            }).setContent("是否取消房间的管理").showDialog();
                        }
                    }
                }
            }
        });
        mRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position >= mRoomAdapter.getDefItemCount()) {
                    return;
                }
                HnHomeCateRoomModel.DBean.ListBean beans = mRoomAdapter.getItem(position);
                // Live rooms always open with the auth flag false. Other rooms first refuse a
                // closed room unless the viewer owns it, then pass whether the room's auth flag is
                // "Y".
                if ("live".equals(beans.getRoom_category())) {
                    HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_USER_HOME_PAGE(), beans.getRoom_id(), false, beans.getRoom_user_id(), mUserId);
                } else {
                    if (!"Y".equals(beans.getRoom_open_flg()) && !HnUserControl.getInstance().isMe(beans.getRoom_user_id())) {
                        mActivity.setTipDialog(HnUiUtils.getString(R.string.room_is_close), HnTipDialog.ICON_TYPE_SUCCESS);
                        return;
                    }
                    HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_USER_HOME_PAGE(), beans.getRoom_id(), "Y".equals(beans.getRoom_auth_flg()), beans.getRoom_user_id(), mUserId);

                }

            }
        });
        mRvRoom.setAdapter(mRoomAdapter);
    }

    /**
     * 可开放技能
     */
    private void initRvSkill() {
        if (mActivity == null) {
            return;
        }
        // Item spacing of 10dp and 8dp is converted to pixels for the flow layout.
        mRvSkill.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 10f), HnDimenUtil.dp2px(getActivity(), 8f)));
        mRvSkill.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRvSkill.setHasFixedSize(true);
        mSkillAdapter = new HnUserHomeSkillAdapter(HnUserControl.getInstance().isMe(mUserId));
        // The child click listener is set but does nothing, so skill row children have no action
        // here.
        mSkillAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        mRvSkill.setAdapter(mSkillAdapter);

    }

    /**
     * Rebuilt on every fans-group result with a new layout manager and adapter that read the given
     * list directly, so the row count always equals list.size().
     */
    private void initRvFansGroup(List<HnFansGroupInfoModel.DBean.ListBeanX> list) {
        if (mRvFansHead == null || mActivity==null) {
            return;
        }
        mRvFansHead.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each touch goes to the RecyclerView's own onTouchEvent and its result is returned; if
        // the view field is gone the event is reported as consumed.
        mRvFansHead.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mRvFansHead != null) {
                    return mRvFansHead.onTouchEvent(motionEvent);
                }

                return true;
            }
        });
        mRvFansHead.setAdapter(new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int i) {
                if (mActivity == null && i >= list.size()) {
                    return;
                }
                ImageView ivHead = (ImageView) holder.getView(R.id.ivHead);
                // Avatars load through FrescoConfig.getGlideGifController, so animated avatars are
                // handled by that helper.
                FrescoConfig.getGlideGifController(mActivity, ivHead, list.get(i).getUser_avatar());
            }

            @Override
            protected int getLayoutID(int i) {
                return R.layout.adapter_fans_group_userhome_item;
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    /**
     * 发布图文
     */
    public synchronized void getCommunityPublishPermission() {
        mActivity.showDoing("", null);//请求
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule")).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel model, String msg) {
                // Both callbacks end the progress state with done() only while the activity is
                // still alive.
                if (mActivity==null || mActivity.isFinishing())return;
                    mActivity.done();
                    openActivity(HnCommunityPublishActivity.class);
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                if (mActivity==null || mActivity.isFinishing())return;
                    mActivity.done();
                    if (10010 == code) {
                        HnBindPhoneHintActivity.luncher(mActivity);
                    } else {
                        HnToastUtils.showCenterToast(desc);
                    }
                }
        });
    }
    /**
     * Applies a profile to the views. An unbound view tree or a null bean hides the info views and
     * returns without storing the bean; fetchData shows it later. A written-off or login-forbidden
     * account gets the hint text and no skill or fans requests.
     */
    public void updateUserBean(HnUserMessageDetailModel.DBean bean) {
        if (mScrollView == null || bean==null) {
            showUserInfoView(false);
            return;
        }
        mUserBean = bean;
        if ("Y".equals(mUserBean.getUser_written_off_flg()) || "Y".equals(mUserBean.getUser_login_forbid_flg())) {
            //已注销
            showUserInfoView(false);
            showCancelAccountHint();
            ((HnUserHomeActivity) mActivity).setMyFansGroupVisible(false);
            return;
        } else {
            showUserInfoView(true);
        }
        // Starts the skill and fans-group requests; their results arrive in requestSuccess under
        // "SkillUserSkill" and "FansGroupInfo".
        if (mSkillBiz != null) {
            mSkillBiz.getUserSkill(mUserBean.getUser_id());
        }
        if (mFansBiz != null) {
            mFansBiz.getFansGroupInfo(mUserBean.getUser_id(),1,false,3);
        }

        if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
            // The title differs only in its prefix, e.g. a total of 12 on another user's page
            // reads "Ta的动态(12)".
            mTvCommunityNum.setText("我的动态(" + mUserBean.getUser_posts_total() + ")");
        } else {
            mTvCommunityNum.setText("Ta的动态(" + mUserBean.getUser_posts_total() + ")");
        }

        //职业,城市,星座,年龄,性别
        mTvJob.setText(TextUtils.isEmpty(mUserBean.getUser_profession()) ? "保密" : mUserBean.getUser_profession());
        mTvCity.setText(TextUtils.isEmpty(mUserBean.getUser_city()) ? "保密" : mUserBean.getUser_city());
        mTvXZ.setText(!TextUtils.isEmpty(mUserBean.getUser_constellation()) ? mUserBean.getUser_constellation() : "保密");
        // The age comes from the birth value through DateUtils.getAge, and the selected state is
        // set only when gender is "female".
        mTvAge.setText(String.valueOf(DateUtils.getAge(mUserBean.getUser_birth())));
        mTvAge.setSelected("female".equals(mUserBean.getUser_gender()));

        // A closed account, an empty room id or a "0" room id means no current room, so the room
        // banner stays hidden.
        if ("Y".equals(mUserBean.getUser_written_off_flg()) || "Y".equals(mUserBean.getUser_login_forbid_flg()) || TextUtils.isEmpty(mUserBean.getRoom_id()) || "0".equals(mUserBean.getRoom_id())) {
            mLlInRoom.setVisibility(View.GONE);
        } else {
            mLlInRoom.setVisibility(View.GONE);
            try {
                // Loading the GIF resource can throw IOException; then the stack trace is printed
                // and the banner keeps no animation.
                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.icon_white_wave_gif);
                mIvGif.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Banner text is chosen by room type: team and game rooms use the avatar and getText,
            // while the rest use the entered room's cover and name only when that room has a
            // non-"0" id and its open flag is "Y".
            if ("music_team".equals(mUserBean.getRoom_type())) {
                FrescoExtKt.setControllerDefUrl(mIvRoomImg, mUserBean.getUser_avatar());
                mTvRoomName.setText("正在组队房");
                mTvRoomNameHint.setText(mUserBean.getText());

            } else if ("music_game".equals(mUserBean.getRoom_type())) {
                FrescoExtKt.setControllerDefUrl(mIvRoomImg, mUserBean.getUser_avatar());
                mTvRoomName.setText("正在游戏房");
                mTvRoomNameHint.setText(mUserBean.getText());
            } else {
                if (mUserBean.getUser_enter_room() != null && !"0".equals(mUserBean.getUser_enter_room().getRoom_id()) && "Y".equals(mUserBean.getUser_enter_room().getRoom_open_flg())) {
                    if ("live".equals(mUserBean.getRoom_type())) {
                        // A live room also needs a non-empty cover before the banner's image and
                        // text are filled.
                        if (mUserBean.getUser_enter_room() != null && !TextUtils.isEmpty(mUserBean.getUser_enter_room().getRoom_cover())) {
                            FrescoExtKt.setControllerDefStatic(mIvRoomImg, mUserBean.getUser_enter_room().getRoom_cover());
                            mTvRoomName.setText("正在直播房");
                            mTvRoomNameHint.setText(mUserBean.getUser_enter_room().getRoom_name());
                        }
                    } else {
                        FrescoExtKt.setControllerDefStatic(mIvRoomImg, mUserBean.getUser_enter_room().getRoom_cover());
                        mTvRoomName.setText("正在派对房");
                        mTvRoomNameHint.setText(mUserBean.getUser_enter_room().getRoom_name());
                    }
                } else {
                    mLlInRoom.setVisibility(View.GONE);
                    mTvRoomName.setSelected(false);
                }
            }
        }

        // Tells the host to end its pull-to-refresh once the profile has been applied.
        refreshComplete();

    }

    @Override
    public void fetchData() {
        if (mActivity != null) {
            mUserBean = ((HnUserHomeActivity) mActivity).getUserInfo();
        }
        // A profile that came before the pager created this page found it unbound and was dropped
        // by updateUserBean, so it is shown now, with its skills and fans group.
        if (mUserBean != null) {
            updateUserBean(mUserBean);
        }
        getCommunityData(mUserId);
    }

    /**
     * Asks for page 1 with at most 5 posts for the given user, with "user_posts_all" set to "Y",
     * as a multipart post.
     */
    public void getCommunityData(String userId) {
        HnHashMap map = new HnHashMap();

        map.put("page", "1");
        map.put("pagesize", "5");
        map.put("position", userId);
        map.put("user_posts_all", "Y");

        OkGo.<HnCommunityListModel>post(NetConstant.setHttpUrl("/user/shortposts/index"))
                .params(map).isMultipart(true).execute(new JsonCallback<HnCommunityListModel>() {

            @Override
            public void onRequestSuccess(HnCommunityListModel model, String msg) {
                if (getActivity() == null || mRvCommunity == null || mImageAdapter == null) {
                    return;
                }

                // A response without items keeps the current list; the empty view is then shown or
                // hidden by the adapter's row count.
                if (model.getD().getItems() != null) {
                    mImageAdapter.setList(model.getD().getItems());
                }
                showCommunityView(mImageAdapter.getDefItemCount() > 0);
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                // On failure the existing rows stay, and only the list and empty-view visibility
                // are worked out again.
                if (getActivity() == null || mRvCommunity == null) {
                    return;
                }
                showCommunityView(mImageAdapter.getDefItemCount() > 0);
            }
        });
    }

    /**
     * Uses the dialog type "CommunityMine" when the post's author is the logged-in user and
     * "CommunityListAndDetail" otherwise.
     */
    private void showPopWindow(String scrId, String userId, int position) {
        HnCommunityFunDialog.newInstance(!TextUtils.isEmpty(userId) && userId.equals(HnUserControl.getInstance().getUserInfo().getUser_id()) ? "CommunityMine" : "CommunityListAndDetail", userId, scrId, position)
                .setOnItemClickListener(new HnCommunityFunDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position, String name, int i) {
                // Only the option at index 2 is acted on: it shows the tip, then removes row i if
                // it is still in range.
                if (mActivity == null || mImageAdapter == null || 2 != position) {
                    return;
                }
                mActivity.setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
                if (i >= mImageAdapter.getData().size() || i < 0) {
                    return;
                }
                mImageAdapter.getData().remove(i);
                if (mImageAdapter != null) {
                    mImageAdapter.notifyItemRemoved(i);
                }
            }
        }).show(mActivity.getSupportFragmentManager(), "communityFun");
    }


    @Override
    public void requesting() {

    }

    /**
     * Sorts biz results by request code; nothing is handled while the activity or the community
     * biz is absent.
     */
    @Override
    public void requestSuccess(String requestCode, String requestMsg, Object o) {

        if (mActivity == null) {
            return;
        }
        if (mCommunityBiz == null) {
            return;
        }
        if ("Commnunity_Zan".equals(requestCode)) {
            if (TextUtils.isEmpty(requestMsg)) {
                return;
            }
            // For likes, requestMsg holds the new like id and the object holds the row position as
            // text, parsed back to an int.
            int position = Integer.parseInt(o.toString());
            if (mImageAdapter == null) {
                return;
            }
            if (position >= mImageAdapter.getData().size()) {
                return;
            }
            // Toggles from the stored state: an unliked post gets the returned like id and its
            // count goes from 7 to 8; a liked one has the id cleared and the count goes from 8 to
            // 7.
            if (TextUtils.isEmpty(mImageAdapter.getData().get(position).getPosts_like_id()) ||
                    "0".equals(mImageAdapter.getData().get(position).getPosts_like_id())) {
                mImageAdapter.getData().get(position).setPosts_like_id(requestMsg);
                mImageAdapter.getData().get(position).setShort_posts_like_num(mImageAdapter.getData().get(position).getShort_posts_like_num() + 1);
            } else {
                mImageAdapter.getData().get(position).setPosts_like_id(null);
                mImageAdapter.getData().get(position).setShort_posts_like_num(mImageAdapter.getData().get(position).getShort_posts_like_num() - 1);
            }

            if (mImageAdapter != null) {
                mImageAdapter.notifyItemChanged(position);
            }
        } else if ("SkillUserSkill".equals(requestCode)) {
            // A response without a skill list keeps the old rows, and the section shows only if
            // the adapter holds at least one skill.
            refreshComplete();
            HnSkillUserListModel skillUserListModel = (HnSkillUserListModel) o;
            if (skillUserListModel != null && skillUserListModel.getD() != null && skillUserListModel.getD().getList() != null) {
                mSkillAdapter.setList(skillUserListModel.getD().getList());
            }
            isShowSkill(!mSkillAdapter.getData().isEmpty());
        } else if ("HomeRoomList".equals(requestCode)) {
            // Room-list results only end the refresh; the room adapter is not filled here.
            refreshComplete();
        } else if ("FansGroupInfo".equals(requestCode)) {
            HnFansGroupInfoModel fansGroupInfoModel = (HnFansGroupInfoModel) o;

            // A missing body hides the host's fans-group entry, while a missing group_info returns
            // and leaves it as it was.
            if (fansGroupInfoModel == null || fansGroupInfoModel.getD() == null) {
                ((HnUserHomeActivity) mActivity).setMyFansGroupVisible(false);
                return;
            }
            if (fansGroupInfoModel.getD().getGroup_info() == null) {
                return;
            }

            // The entry is shown only for a named group on an open account; then the member total
            // appears as e.g. "25 人".
            if (TextUtils.isEmpty(fansGroupInfoModel.getD().getGroup_info().getGroup_name()) || mUserBean == null || "Y".equals(mUserBean.getUser_written_off_flg()) || "Y".equals(mUserBean.getUser_login_forbid_flg())) {
                ((HnUserHomeActivity) mActivity).setMyFansGroupVisible(false);
                return;
            }
            ((HnUserHomeActivity) mActivity).setMyFansGroupVisible(true);

            mTvFansNum.setText(fansGroupInfoModel.getD().getGroup_info().getFans_total_number()+" 人");
            if (fansGroupInfoModel.getD().getList() == null) {
                return;
            }
            initRvFansGroup(fansGroupInfoModel.getD().getList());

        }
    }

    /**
     * Failed biz requests leave the views as they are.
     */
    @Override
    public void requestFail(String requestCode, int code, String error) {

    }

    /**
     * A pull reloads both the profile-driven sections and the post list through fetchData.
     */
    @Override
    public void pullToRefresh() {
        fetchData();
    }

    /**
     * Forwards completion only when the host is HnUserHomeActivity, whose refresh indicator is the
     * one ended.
     */
    @Override
    public void refreshComplete() {
        if (mActivity == null) {
            return;
        }
        if (getActivity() instanceof HnUserHomeActivity)
            ((HnUserHomeActivity) getActivity()).refreshComplete();
    }

    /**
     * The outer scroll view is the only scrolling container, which is why each inner RecyclerView
     * has its scrolling disabled.
     */
    @Override
    public View getScrollableView() {
        return mScrollView;
    }

    /**
     * One handler serves the post title, room banner, publish button, fans-group row and
     * play-together button, each switched by view id.
     */
    @OnClick({R.id.mTvCommunityNum, R.id.mLlInRoom, R.id.mTvPublishCommunity, R.id.mRlFansGroup, R.id.mTvPlayEach})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCommunityNum://动态
                if (mUserBean == null) {
                    return;
                }
                HnUserHomeCommunityActivity.luncher(mActivity, mUserBean.getUser_id(), mUserBean.getUser_nickname());
                break;
            case R.id.mRlFansGroup:
                if (mUserBean == null){
                    return;
                }
                HnFansGroupRankActivity.Companion.actionStart(mActivity,mUserBean.getUser_id(),mUserBean.getUser_nickname());
                break;
            // Team rooms go through the host's enterRoom, live rooms open with an empty room-owner
            // id, game rooms do nothing, and other rooms open only when the entered room has a
            // non-"0" id and is open.
            case R.id.mLlInRoom://在房间

                if (mUserBean == null || TextUtils.isEmpty(mUserBean.getRoom_id()) || "0".equals(mUserBean.getRoom_id())) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if ("music_team".equals(mUserBean.getRoom_type())) {

                    ((HnUserHomeActivity) mActivity).enterRoom();

                } else if ("live".equals(mUserBean.getRoom_type())) {
                    HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_USER_HOME_PAGE(), mUserBean.getRoom_id(), false, "", mUserBean.getUser_id());
                } else if ("music_game".equals(mUserBean.getRoom_type())) {
                    //游戏房不跳转
                } else {
                    if (mUserBean.getUser_enter_room() == null || "0".equals(mUserBean.getUser_enter_room().getRoom_id())) {
                        return;
                    }
                    if ("Y".equals(mUserBean.getUser_enter_room().getRoom_open_flg())) {
                        HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_USER_HOME_PAGE(), mUserBean.getUser_enter_room().getRoom_id(), false, mUserBean.getUser_enter_room().getRoom_user_id(), mUserBean.getUser_id());
                    }

                }
                break;
            case R.id.mTvPublishCommunity:

                getCommunityPublishPermission();
                break;
            case R.id.mTvPlayEach:
                HnSkillAuthChooseSkillActivity.luncher(mActivity);

                break;
        }
    }

    /**
     * Shows or hides the skill title and list together, and does nothing before a profile is set
     * or while the views are unbound.
     */
    private void isShowSkill(boolean is) {
        if (mUserBean == null || mTvSkillTitle == null || mRvSkill == null || mTvPlayEach == null) {
            return;
        }
        ExtKt.visible(mTvSkillTitle, is);

        ExtKt.visible(mRvSkill, is);

    }

    /**
     * The show flag drives only the skill title and list.
     */
    private void showUserInfoView(boolean show) {
        if (mLlInRoom == null) {
            return;
        }
        ExtKt.visible(mLlInRoom, false);

        ExtKt.visible(mTvSkillTitle, show);
        ExtKt.visible(mRvSkill, show);
    }

    /**
     * The post list and the empty view are never visible together; the publish button appears only
     * on the viewer's own page.
     */
    private void showCommunityView(boolean show) {
        ExtKt.visible(mRvCommunity, show);
        ExtKt.visible(mTvComEmptyView, !show);
        ExtKt.visible(mTvPublishCommunity, HnUserControl.getInstance().isMe(mUserId));
    }

    /**
     * A login-forbidden account gets the fenghao text, and any other closed account gets the
     * cancel-account text; mUserBean must already be set, as updateUserBean does before calling.
     */
    public void showCancelAccountHint() {
        if (mTvCancelAccountHint == null) {
            return;
        }
        if ("Y".equals(mUserBean.getUser_login_forbid_flg())) {
            mTvCancelAccountHint.setText(R.string.fenghao_user_home);
        } else {
            mTvCancelAccountHint.setText(R.string.cancel_account_user_home);
        }
        mTvCancelAccountHint.setVisibility(View.VISIBLE);
    }

    public void hideCancelAccountHint() {
        if (mTvCancelAccountHint == null) {
            return;
        }
        mTvCancelAccountHint.setVisibility(View.GONE);
    }
    /**
     * 设置管理
     */
    private void setRoomAdmin(final String room_id, final String to_user_id, final String remove_flg,final int pos) {
        mActivity.showDoing("", null);//请求
        HnHashMap map = new HnHashMap();

        map.put("room_id", room_id);
        map.put("to_user_id", to_user_id);
        map.put("remove_flg", remove_flg);

        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setAdmin")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel model, String msg) {
                if (getActivity() == null) {
                    return;
                }
                mActivity.done();
                HnToastUtils.showCenterToast(R.string.have_remove);
                if (pos >= mRoomAdapter.getDefItemCount()) {
                    return;
                }
                mRoomAdapter.removeAt(pos);
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                if (getActivity() == null) {
                    return;
                }
                mActivity.done();
                HnToastUtils.showCenterToast(desc);
            }
        });
    }
}
