/*
 * Shows a room's profile page: background, cover, name, number, online and collect counts, coin
 * total, owner avatar, and two five-column avatar grids for admins and blacklisted users. The room
 * id and background values arrive as Intent extras set by luncher. Each onResume asks HnRoomBiz
 * for the room info; the reply reaches requestSuccess or requestFail through this activity as
 * listener, and setMessage renders it. setMessage rebuilds mAdminData and mBlackData, which the
 * grid adapters read directly. Tapping an avatar loads that user's card into HnRoomUserMsgDialog,
 * and tapping a "-1" entry opens HnRoomMessageOperationActivity.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.model.TtRoomMessageInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：房间资料
 */
public class HnRoomMessageActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * ButterKnife fills these view fields from the layout once binding runs; they are null before
     * that.
     */
    @BindView(R.id.mIvBg)
    ImageView mIvBg;
    /**
     * Animated background used alongside mIvBg; onPause, onResume and onDestroy only touch it
     * while it is VISIBLE.
     */
    @BindView(R.id.mSVGARoomBg)
    SVGAImageView mSVGARoomBg;
    /**
     * Handed to addRelateStatusBar in onCreateNew so the top area accounts for the status bar.
     */
    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mIvRoomCover)
    FrescoImageView mIvRoomCover;
    @BindView(R.id.mTvRoomName)
    TextView mTvRoomName;
    @BindView(R.id.mTvSubTitle)
    AppCompatTextView mTvSubTitle;
    @BindView(R.id.mTvRoomID)
    TextView mTvRoomID;
    @BindView(R.id.mTvRoomNum)
    TextView mTvRoomNum;
    @BindView(R.id.mTvRoomCollect)
    TextView mTvRoomCollect;
    /**
     * Shows the room's coin total; its drawables are swapped in setMessage and a tap opens
     * earnings only under the checks in onViewClicked.
     */
    @BindView(R.id.mTvRoomGift)
    HnSkinTextView mTvRoomGift;
    /**
     * Tapping it opens the room owner's user card through the single-argument showUserDialog.
     */
    @BindView(R.id.mIvRoomHostHead)
    FrescoImageView mIvRoomHostHead;
    @BindView(R.id.mRecyclerAdmin)
    RecyclerView mRecyclerAdmin;
    @BindView(R.id.mRecyclerBlack)
    RecyclerView mRecyclerBlack;
    /**
     * Switches between Loading, Success, Empty and Error; its reload button repeats the room info
     * request.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoading;

    /**
     * Created in onCreateNew; the null checks in callbacks and onResume guard against use before
     * that.
     */
    private HnRoomBiz mRoomBiz;
    private CommRecyclerAdapter mAdminAdapter;
    private CommRecyclerAdapter mBlackAdapter;

    /**
     * Backing list for the admin grid; the adapter reads its size and elements directly, so every
     * change must be followed by notifyDataSetChanged, and click positions index into it.
     */
    private List<TtRoomMessageInfoModel.DBean.AdminListBean> mAdminData = new ArrayList<>();
    /**
     * Backing list for the blacklist grid, using the same bean type as the admin list.
     */
    private List<TtRoomMessageInfoModel.DBean.AdminListBean> mBlackData = new ArrayList<>();
    /**
     * Taken from the "roomId" extra (null if absent) and sent with every request made here.
     */
    private String mRoomId;
    /**
     * Background values passed on to TtRoomConstans.setRoomBg and forwarded unchanged to
     * HnRoomMessageOperationActivity.
     */
    private String roomBg;
    private String roomBgSvga;
    /**
     * Latest room info; null until the first successful response, and the click handlers do
     * nothing while it is null.
     */
    private TtRoomMessageInfoModel.DBean mRoomMessage;
    private boolean mIsHost = false;
    /**
     * Defaults to the admin role until the first response replaces it with owner_role_flg; it
     * decides the "-1" entries and the subtitle visibility.
     */
    private String mMineRole = TtRoomConstans.ROOM_ROLE_ADMIN;
    /**
     * Set only when onPause actually stopped a visible animation, so onResume restarts only what
     * it stopped.
     */
    private boolean mSvgaAnimPause = false;//SVGA动画是否暂停

    /**
     * Starts the activity with three extras; the key strings must match the ones read in
     * onCreateNew.
     */
    public static void luncher(Activity activity, String roomId,String roomBg,String roomBgSvga) {
        activity.startActivity(new Intent(activity,HnRoomMessageActivity.class)
                .putExtra("roomId",roomId)
                .putExtra("roomBg",roomBg)
                .putExtra("roomBgSvga",roomBgSvga));
    }

    @Override
    public void getInitData() {
    }

    /**
     * Reads the extras, wires HnRoomBiz with this activity as listener and puts the page in the
     * Loading state. The first fetch is not made here but in onResume.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setImmersionStatue();
        setShowTitleBar(false);

        mRoomId = getIntent().getStringExtra("roomId");
        roomBg = getIntent().getStringExtra("roomBg");
        roomBgSvga = getIntent().getStringExtra("roomBgSvga");
        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);

        addRelateStatusBar(mViewTop);

        // Empty and error states show the same text.
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_room_message));
        mLoading.setErrorText(HnUiUtils.getString(R.string.now_no_room_message));
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mRoomBiz != null) {
                    mRoomBiz.getRoomMessageInfo(mRoomId);
                }
            }
        });
        // Stays in Loading until setMessage sets Success or Empty, or requestFail sets Error.
        setLoadViewState(HnLoadingLayout.Loading, mLoading);

        // initAdapter must run first, because initListener registers click listeners on the
        // adapters it creates.
        initAdapter();
        initListener();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_room_message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes changes made on screens opened from here show up after
        // returning.
        if (mRoomBiz != null) {
            mRoomBiz.getRoomMessageInfo(mRoomId);
        }
        // Example: onPause stopped a visible animation and set the flag; here it is cleared and
        // the animation restarted, provided the view is still visible.
        if (mSvgaAnimPause) {
            if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
                mSvgaAnimPause = false;
                mSVGARoomBg.startAnimation();
            }
        }
    }

    /**
     * Builds two adapters with the same item layout and binding rules, differing only in their
     * backing list: a "-1" entry shows the add drawable, and any other entry shows the user's
     * avatar.
     */
    private void initAdapter() {
        mAdminAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips binding when the position is past the list, which can happen after the
                // list has shrunk.
                if (position >= mAdminData.size()){
                    return;
                }
                if ("-1".equals(mAdminData.get(position).getUser_id())) {
                    FrescoExtKt.setControllerDefRes(holder.getView(R.id.mIvImg), R.drawable.icon_room_message_add);
                } else {
                    FrescoExtKt.setControllerDefStatic(holder.getView(R.id.mIvImg),
                            mAdminData.get(position).getUser_avatar());
                }
            }

            @Override
            public int getItemCount() {
                return mAdminData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_message_admin;
            }
        };
        // Five columns: for example, seven entries fill one row of five and a second row of two.
        mRecyclerAdmin.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerAdmin.setHasFixedSize(true);
        mRecyclerAdmin.setAdapter(mAdminAdapter);
        mRecyclerAdmin.setNestedScrollingEnabled(false);

        mBlackAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mBlackData.size()){
                    return;
                }
                if ("-1".equals(mBlackData.get(position).getUser_id())) {
                    FrescoExtKt.setControllerDefRes(holder.getView(R.id.mIvImg), R.drawable.icon_room_message_add);
                } else {
                    FrescoExtKt.setControllerDefStatic(holder.getView(R.id.mIvImg),
                            mBlackData.get(position).getUser_avatar());
                }
            }

            @Override
            public int getItemCount() {
                return mBlackData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_message_admin;
            }
        };
        mRecyclerBlack.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerBlack.setHasFixedSize(true);
        mRecyclerBlack.setAdapter(mBlackAdapter);
        mRecyclerBlack.setNestedScrollingEnabled(false);
    }

    /**
     * Both grids share one rule: a click at a valid position with room info loaded either opens
     * the operation screen (for the "-1" entry) or opens the user card.
     */
    private void initListener() {
        mBlackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < mBlackData.size() && mRoomMessage != null) {
                    if ("-1".equals(mBlackData.get(position).getUser_id())) {
                        // The blacklist grid passes true here and the admin grid passes false,
                        // together with the room category and both background values.
                        HnRoomMessageOperationActivity.luncher(HnRoomMessageActivity.this, mRoomId, true,
                                mRoomMessage.getRoom().getRoom_category(),mRoomMessage.getRoom().getRoom_background(), roomBg, roomBgSvga);
                    } else {
                        showUserDialog(position, true);
                    }
                }
            }
        });
        mAdminAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < mAdminData.size() && position >= 0 && mRoomMessage != null) {
                    if ("-1".equals(mAdminData.get(position).getUser_id())) {
                        HnRoomMessageOperationActivity.luncher(HnRoomMessageActivity.this, mRoomId, false,
                                mRoomMessage.getRoom().getRoom_category(),mRoomMessage.getRoom().getRoom_background(), roomBg, roomBgSvga);
                    } else {
                        showUserDialog(position, false);
                    }
                }
            }
        });
    }

    /**
     * Loads the card of the user at position in the blacklist (isBack true) or the admin list,
     * then shows the dialog. The position is captured at click time, so it is checked again once
     * the reply arrives.
     */
    private void showUserDialog(int position, boolean isBack) {
        if (isFinishing()) {
            return;
        }
        // A progress indicator is shown here and closed by done() in both the success and error
        // callbacks.
        showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(isBack ? mBlackData.get(position).getUser_id() : mAdminData.get(position).getUser_id(),
                mRoomId, new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String type, String msg, Object data) {
                        // A finishing activity should not have its views or fragment manager
                        // touched, so late replies are dropped.
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        // A refresh in onResume may have rebuilt the list while the request was
                        // running, so the index may no longer exist.
                        if (isBack) {
                            if (position >= mBlackData.size()){
                                return;
                            }
                        }else{
                            if (position >= mAdminData.size()){
                                return;
                            }
                        }
                        HnRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) data,
                                isBack ? mBlackData.get(position).getUser_id() : mAdminData.get(position).getUser_id(), mRoomId, false)
                                .setOnUserMsgClickListener(new HnRoomUserMsgDialog.OnUserMsgClickListener() {
                                    @Override
                                    public void onClick(String userId, String callback) {
                                        // The listener's first argument is compared with the
                                        // action strings "black" and "admin", not with a user id.
                                        if ("black".equals(userId)) {
                                            if (position >= mBlackData.size()){
                                                return;
                                            }
                                            // Removes only the local entry at the captured index.
                                            // For example, a dialog on blacklist position 2
                                            // reporting "black" drops element 2, and the grid is
                                            // redrawn.
                                            mBlackData.remove(position);
                                            if (mBlackAdapter != null) {
                                                mBlackAdapter.notifyDataSetChanged();
                                            }
                                        } else if ("admin".equals(userId)) {
                                            if (position >= mAdminData.size()){
                                                return;
                                            }
                                            mAdminData.remove(position);
                                            if (mAdminAdapter != null) {
                                                mAdminAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                })
                                .show(getSupportFragmentManager(), "userMessageDialog");
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showToastShort(message);
                    }
                });
    }

    /**
     * Dispatches ButterKnife clicks by view id.
     */
    @OnClick({R.id.mIvBtnBack, R.id.mTvSubTitle, R.id.mTvRoomGift, R.id.mIvRoomHostHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBtnBack:
                finish();
                break;
            case R.id.mTvSubTitle:
                // Opens the room settings screen for this room with the flag set to true.
                HnRoomSetMessageActivity.luncher(this, mRoomId, true);
                break;
            case R.id.mTvRoomGift://房间礼物
                // Acts only when the room is loaded and its sign flag is "Y"; even then, earnings
                // open only when userIsManage accepts the role.
                if (mRoomMessage == null || mRoomMessage.getRoom() == null
                        || !"Y".equals(mRoomMessage.getRoom().getRoom_sign_flg())) {
                    return;
                }
                if (TtRoomConstans.userIsManage(mRoomMessage.getRoom().getOwner_role_flg())) {
                    HnRoomEarningsActivity.luncher(this, mRoomId);
                }
                break;
            case R.id.mIvRoomHostHead:
                // Needs the owner block from the response; before the first response the tap is
                // ignored.
                if (mRoomMessage == null || mRoomMessage.getOwner() == null) {
                    return;
                }
                showUserDialog(mRoomMessage.getOwner().getUser_id());
                break;
        }
    }

    /**
     * Owner-card variant: the dialog is created with the last flag set to true, and its click
     * listener does nothing, so no local list changes follow.
     */
    private void showUserDialog(String userId) {
        showDoing("",null);
        HnUserControl.getInstance().getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String type, String msg, Object data) {
                if (isFinishing()) {
                    return;
                }
                done();
                HnRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) data,
                        userId, mRoomId, true)
                        .setOnUserMsgClickListener(
                                (userId1, callback) -> {
                                })
                        .show(getSupportFragmentManager(), "userMessageDialog");
            }

            @Override
            public void onError(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                done();
                HnToastUtils.showToastShort(message);
            }
        });
    }

    @Override
    public void requesting() {
    }

    /**
     * Handles only replies of type "RoomMessageInfo" and casts data to TtRoomMessageInfoModel; a
     * null payload makes setMessage show the Empty state.
     */
    @Override
    public void requestSuccess(String type, String msg, Object data) {
        if (isFinishing()) {
            return;
        }
        if (mRoomBiz != null) {
            if ("RoomMessageInfo".equals(type)) {
                mRoomMessage = ((TtRoomMessageInfoModel) data).getD();
                setMessage();
            }
        }
    }

    /**
     * Shows the Error state, whose reload button retries the request, and a centered toast with
     * the server message.
     */
    @Override
    public void requestFail(String type, int status, String failMsg) {
        if (isFinishing()) {
            return;
        }
        if (mRoomBiz != null) {
            if ("RoomMessageInfo".equals(type)) {
                setLoadViewState(HnLoadingLayout.Error, mLoading);
                HnToastUtils.showCenterToast(failMsg);
            }
        }
    }

    /**
     * Renders the room info. Missing data or a missing room block leads to Empty; otherwise it
     * sets the gift drawables, the Success state, the background, the role, the texts and images,
     * then both grids.
     */
    private void setMessage() {
        if (isFinishing() || mRoomMessage == null || mRoomMessage.getRoom() == null) {
            setLoadViewState(HnLoadingLayout.Empty, mLoading);
            return;
        }

        // An owner of a signed room gets the earn arrow on the right of the gift row; everyone
        // else gets only the left gift icon.
        if (TtRoomConstans.userIsOwner(mRoomMessage.getRoom().getOwner_role_flg())
                && "Y".equals(mRoomMessage.getRoom().getRoom_sign_flg())) {
            mTvRoomGift.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_message_gift, 0,
                    R.drawable.icon_room_to_earn, 0);
        } else {
            mTvRoomGift.setLeftDrawable(R.drawable.icon_room_message_gift);
        }

        setLoadViewState(HnLoadingLayout.Success, mLoading);

        TtRoomConstans.setRoomBg(mIvBg, mSVGARoomBg, roomBg, roomBgSvga);
        // The role is stored before the lists are rebuilt because the "-1" checks below read it.
        mMineRole = mRoomMessage.getRoom().getOwner_role_flg();
        mIsHost = "Y".equals(mRoomMessage.getRoom().getHost_flg());

        mTvRoomName.setText(mRoomMessage.getRoom().getRoom_name());
        mTvRoomID.setText(mRoomMessage.getRoom().getRoom_number());
        mTvRoomNum.setText(HnUtils.setNoPoint(mRoomMessage.getRoom().getRoom_online_count()));
        mTvRoomCollect.setText(HnUtils.setNoPoint(mRoomMessage.getRoom().getRoom_total_collect()));
        // The coin total is shown as sent, without the setNoPoint formatting used for the two
        // counts above.
        mTvRoomGift.setText(mRoomMessage.getRoom().getRoom_total_coin());

        FrescoExtKt.setControllerDefUrl(mIvRoomCover, mRoomMessage.getRoom().getRoom_cover(), 120);
        if (mRoomMessage.getOwner() != null) {
            FrescoExtKt.setControllerDefStatic(mIvRoomHostHead, mRoomMessage.getOwner().getUser_avatar());
        }

        // user_id 为 "-1" 的条目是“添加”按钮
        mAdminData.clear();
        // The list is rebuilt from scratch on every response, so repeated refreshes from onResume
        // do not stack entries. The placeholder goes last: with three admins and an owner role,
        // the grid shows four cells with "-1" at index 3.
        mAdminData.addAll(mRoomMessage.getAdmin_list());
        if (TtRoomConstans.userIsOwner(mMineRole) || TtRoomConstans.userIsSuperAdmin(mMineRole)) {
            mAdminData.add(new TtRoomMessageInfoModel.DBean.AdminListBean("-1"));
        }
        if (mAdminAdapter != null) {
            mAdminAdapter.notifyDataSetChanged();
        }

        mBlackData.clear();
        mBlackData.addAll(mRoomMessage.getBlack_list());
        // The blacklist placeholder uses userIsManage, a different check from the
        // owner-or-super-admin test used for admins.
        if (TtRoomConstans.userIsManage(mMineRole)) {
            mBlackData.add(new TtRoomMessageInfoModel.DBean.AdminListBean("-1"));
        }
        if (mBlackAdapter != null) {
            mBlackAdapter.notifyDataSetChanged();
        }

        // The subtitle is only ever made visible here, never hidden again, so once shown it stays
        // for this activity instance.
        if (TtRoomConstans.userIsManage(mMineRole)) {
            mTvSubTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a visible animation while the page is hidden and records that it did so, so
        // onResume can restart it.
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSvgaAnimPause = true;
            mSVGARoomBg.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and clears a visible animation, then drops the static background drawable from
        // mIvBg when the activity is destroyed.
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSVGARoomBg.stopAnimation();
            mSVGARoomBg.clearAnimation();
        }
        if (mIvBg != null) {
            mIvBg.setImageDrawable(null);
        }
    }
}
