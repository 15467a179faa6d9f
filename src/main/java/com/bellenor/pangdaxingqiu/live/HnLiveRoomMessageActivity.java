/*
 * Shows a room's info page: it reads the room id, host flag and background values from the
 * launching Intent, then asks HnRoomBiz for the room info on each onResume and on reload. The
 * reply arrives in requestSuccess, which stores it in mRoomMessage and calls setMessage to fill
 * the header views and two five-column grids, one of admins and one of blacklisted users. Tapping
 * a grid cell either opens HnRoomMessageOperationActivity for the "-1" add placeholder or fetches
 * a user card and shows HnLiveRoomUserMsgDialog, whose callback may remove that entry locally.
 * onPause and onResume stop and restart the SVGA background animation through the mSvgaAnimPause
 * flag.
 */
package com.bellenor.pangdaxingqiu.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomMessageOperationActivity;
import com.bellenor.pangdaxingqiu.room.model.TtRoomMessageInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the request listener for its own HnRoomBiz, which reports back through requesting,
 * requestSuccess and requestFail.
 */
public class HnLiveRoomMessageActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Starts this screen with the extras roomId, meIsHost, roomBg and roomBgSvga, which
     * onCreateNew reads back; the key strings must match on both sides.
     */
    public static void luncher(Activity activity, String roomId, boolean meIsHost, String roomBg, String roomBgSvga) {
        activity.startActivity(
                new Intent(activity, HnLiveRoomMessageActivity.class)
                        .putExtra("roomId", roomId)
                        .putExtra("meIsHost", meIsHost)
                        .putExtra("roomBg", roomBg)
                        .putExtra("roomBgSvga", roomBgSvga)
        );
    }

    @BindView(R.id.mIvBg)
    FrescoImageView mIvBg;
    @BindView(R.id.mSVGARoomBg)
    SVGAImageView mSVGARoomBg;

    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mIvRoomCover)
    FrescoImageView mIvRoomCover;
    @BindView(R.id.mTvRoomName)
    TextView mTvRoomName;
    @BindView(R.id.mTvRoomID)
    TextView mTvRoomID;
    @BindView(R.id.mTvRoomNum)
    TextView mTvRoomNum;
    @BindView(R.id.mTvRoomCollect)
    TextView mTvRoomCollect;
    @BindView(R.id.mIvRoomHostHead)
    FrescoImageView mIvRoomHostHead;
    @BindView(R.id.mRecyclerAdmin)
    RecyclerView mRecyclerAdmin;
    @BindView(R.id.mRecyclerBlack)
    RecyclerView mRecyclerBlack;
    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoading;

    private HnRoomBiz mRoomBiz;
    private String mRoomId;
    /**
     * Latest room info from the server; it is null until the first RoomMessageInfo success, and
     * the click handlers return early while it is null.
     */
    private TtRoomMessageInfoModel.DBean mRoomMessage;
    private String roomBg, roomBgSvga;
    private CommRecyclerAdapter mAdminAdapter;
    private CommRecyclerAdapter mBlackAdapter;
    /**
     * Backing list for the admin grid; setMessage refills it and may append a placeholder with
     * user id "-1" that renders as an add button.
     */
    private List<TtRoomMessageInfoModel.DBean.AdminListBean> mAdminData = new ArrayList<>();
    /**
     * Backing list for the blacklist grid, filled the same way as mAdminData; both adapters use
     * the same item layout.
     */
    private List<TtRoomMessageInfoModel.DBean.AdminListBean> mBlackData = new ArrayList<>();
    /**
     * Starts from the intent extra and is replaced by the server's host_flg ("Y" means true) once
     * setMessage runs; every user dialog receives it.
     */
    private boolean mIsHost = false;
    //管理员权限信息
    private String mMineRole = TtRoomConstans.ROOM_ROLE_ADMIN;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setImmersionStatue();
        setShowTitleBar(false);
        mRoomId = getIntent().getStringExtra("roomId");
        roomBg = getIntent().getStringExtra("roomBg");
        roomBgSvga = getIntent().getStringExtra("roomBgSvga");
        // Defaults to true when the extra is absent; setMessage later overwrites it from the
        // server response.
        mIsHost = getIntent().getBooleanExtra("meIsHost", true);
        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);
        addRelateStatusBar(mViewTop);
        // The empty and error states show the same message text.
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_room_message));
        mLoading.setErrorText(HnUiUtils.getString(R.string.now_no_room_message));
        // Reload repeats the same room info request, and its outcome flows back through
        // requestSuccess or requestFail like the first load.
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mRoomBiz != null)
                    mRoomBiz.getRoomMessageInfo(mRoomId);
            }
        });
        // Shows the loading state until requestSuccess, requestFail or setMessage switches it; the
        // request itself is sent from onResume.
        setLoadViewState(HnLoadingLayout.Loading, mLoading);
        // The adapters must exist before initListener attaches click listeners to them.
        initAdapter();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the lists and header reflect changes made elsewhere once
        // the user comes back to this screen.
        if (mRoomBiz != null)
            mRoomBiz.getRoomMessageInfo(mRoomId);

        // Restarts the background animation only if onPause stopped it and the view is still
        // visible.
        if (mSvgaAnimPause) {
            if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
                mSvgaAnimPause = false;
                mSVGARoomBg.startAnimation();
            }
        }
    }

    private void initAdapter() {
        mAdminAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // A bind position past the end of the list returns without binding anything.
                if (position >= mAdminData.size())
                    return;
                //user_id 为 "-1" 的是添加按钮占位项
                if ("-1".equals(mAdminData.get(position).getUser_id()))
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvImg), R.drawable.icon_room_message_add);
                else
                    FrescoExtKt.setControllerDefStatic((FrescoImageView) holder.getView(R.id.mIvImg), mAdminData.get(position).getUser_avatar());
            }

            @Override
            public int getItemCount() {
                return mAdminData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_room_message_admin;
            }
        };
        // Five cells per row, and nested scrolling is turned off for the grid.
        mRecyclerAdmin.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerAdmin.setHasFixedSize(true);
        mRecyclerAdmin.setAdapter(mAdminAdapter);
        mRecyclerAdmin.setNestedScrollingEnabled(false);
        // Binds like the admin adapter, but reads mBlackData instead.
        mBlackAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mBlackData.size())
                    return;
                if ("-1".equals(mBlackData.get(position).getUser_id()))
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvImg), R.drawable.icon_room_message_add);
                else
                    FrescoExtKt.setControllerDefStatic((FrescoImageView) holder.getView(R.id.mIvImg), mBlackData.get(position).getUser_avatar());
            }

            @Override
            public int getItemCount() {
                return mBlackData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_room_message_admin;
            }
        };
        mRecyclerBlack.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerBlack.setHasFixedSize(true);
        mRecyclerBlack.setAdapter(mBlackAdapter);
        mRecyclerBlack.setNestedScrollingEnabled(false);
    }

    private void initListener() {
        // In the blacklist grid, the "-1" placeholder opens the operation screen with true as its
        // third argument; any other cell opens that user's card with isBack true.
        mBlackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < mBlackData.size()) {
                    // Room category and background come from mRoomMessage, so a tap before the
                    // first successful load does nothing.
                    if (mRoomMessage == null) return;
                    if ("-1".equals(mBlackData.get(position).getUser_id()))
                        HnRoomMessageOperationActivity.luncher(HnLiveRoomMessageActivity.this, mRoomId,
                                true,
                                mRoomMessage.getRoom().getRoom_category(),
                                mRoomMessage.getRoom().getRoom_background(),
                                false);
                    else
                        showUserDialog(position, true);
                }
            }
        });
        // Mirrors the blacklist handler, but passes false to the operation screen and to
        // showUserDialog.
        mAdminAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < mAdminData.size() && position >= 0) {
                    if (mRoomMessage == null) return;
                    if ("-1".equals(mAdminData.get(position).getUser_id()))
                        HnRoomMessageOperationActivity.luncher(HnLiveRoomMessageActivity.this, mRoomId,
                                false,
                                mRoomMessage.getRoom().getRoom_category(),
                                mRoomMessage.getRoom().getRoom_background(),
                                false);
                    else
                        showUserDialog(position, false);
                }
            }
        });
    }

    /**
     * Fetches the card for the user at position in the blacklist (isBack true) or the admin list,
     * shows a progress indicator until the reply, then opens HnLiveRoomUserMsgDialog. The position
     * is captured when the request starts, so the success path and the dialog callback check it
     * again against the list size before indexing, because setMessage may have refilled the lists
     * in the meantime.
     */
    private void showUserDialog(int position, boolean isBack) {
        if (isFinishing())
            return;
        showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(
                (isBack ? mBlackData : mAdminData).get(position).getUser_id(),
                mRoomId,
                new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String url, String type, Object o) {
                        // Returns before touching any UI if the activity began finishing while the
                        // request was in flight.
                        if (isFinishing())
                            return;
                        done();
                        if (isBack) {
                            if (position >= mBlackData.size())
                                return;
                        } else {
                            if (position >= mAdminData.size())
                                return;
                        }
                        HnLiveRoomUserMsgDialog
                                .newInstance((TtUserMessageDialogModel.DBean) o,
                                        (isBack ? mBlackData : mAdminData).get(position).getUser_id(),
                                        mRoomId, true, false, 0, mIsHost, true)
                                .setOnUserMsgClickListener(new HnLiveRoomUserMsgDialog.OnUserMsgClickListener() {
                                    @Override
                                    public void onClick(String type, String userId) {
                                        // The dialog reports "black" or "admin". The list to
                                        // shrink is chosen by that type, not by isBack, and the
                                        // entry at the captured position is removed and the grid
                                        // redrawn without a new request. Any other type leaves
                                        // both lists as they are.
                                        if ("black".equals(type)) {
                                            if (position >= mBlackData.size())
                                                return;
                                            mBlackData.remove(position);
                                            if (mBlackAdapter != null)
                                                mBlackAdapter.notifyDataSetChanged();
                                        } else if ("admin".equals(type)) {
                                            if (position >= mAdminData.size())
                                                return;
                                            mAdminData.remove(position);
                                            if (mAdminAdapter != null)
                                                mAdminAdapter.notifyDataSetChanged();
                                        }
                                    }
                                })
                                .show(getSupportFragmentManager(), "userMessageDialog");
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (isFinishing())
                            return;
                        done();
                        // On failure, shows the server's error text and leaves the lists
                        // unchanged.
                        HnToastUtils.showToastShort(error);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_room_message;
    }

    @Override
    public void getInitData() {

    }

    /**
     * Back closes the screen. Tapping the host avatar opens the owner's card only once room info
     * and its owner are loaded.
     */
    @OnClick({R.id.mIvBtnBack, R.id.mIvRoomHostHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBtnBack:
                finish();
                break;
            case R.id.mIvRoomHostHead:
                if (mRoomMessage == null || mRoomMessage.getOwner() == null)
                    break;
                showUserDialog(mRoomMessage.getOwner().getUser_id());
                break;
        }
    }

    /**
     * Overload for the room owner. It makes the same card request as the positional version but
     * takes the id directly and attaches no click listener to the dialog, so no list changes.
     */
    private void showUserDialog(String userId) {
        showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(userId,
                mRoomId,
                new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String targetUserId, String msg, Object o) {
                        if (isFinishing())
                            return;
                        done();
                        HnLiveRoomUserMsgDialog
                                .newInstance((TtUserMessageDialogModel.DBean) o, userId, mRoomId, true, false, 0, mIsHost, true)
                                .show(getSupportFragmentManager(), "userMessageDialog");
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (isFinishing())
                            return;
                        done();
                        HnToastUtils.showToastShort(error);
                    }
                }
        );
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String msg, Object o) {
        // Handles only the RoomMessageInfo response. Other types on the shared listener are
        // ignored, and so are replies that arrive after the activity starts finishing.
        if (!isFinishing() && mRoomBiz != null && "RoomMessageInfo".equals(type)) {
            // The cast relies on the RoomMessageInfo payload being a TtRoomMessageInfoModel.
            mRoomMessage = ((TtRoomMessageInfoModel) o).getD();
            setMessage();
        }
    }

    @Override
    public void requestFail(String type, int code, String error) {
        if (!isFinishing() && mRoomBiz != null && "RoomMessageInfo".equals(type)) {
            // Switches to the error state, from which the reload listener set in onCreateNew can
            // retry.
            setLoadViewState(HnLoadingLayout.Error, mLoading);
            HnToastUtils.showCenterToast(error);
        }
    }

    /**
     * Fills the header and both grids from mRoomMessage; a missing response or room object shows
     * the empty state instead.
     */
    private void setMessage() {
        if (isFinishing() || mRoomMessage == null || mRoomMessage.getRoom() == null) {
            setLoadViewState(HnLoadingLayout.Empty, mLoading);
            return;
        }

        setLoadViewState(HnLoadingLayout.Success, mLoading);

        // Role and host flag come from the response and override the intent's meIsHost.
        mMineRole = mRoomMessage.getRoom().getOwner_role_flg();
        mIsHost = "Y".equals(mRoomMessage.getRoom().getHost_flg());

        mTvRoomName.setText(mRoomMessage.getRoom().getRoom_name());
        mTvRoomID.setText(mRoomMessage.getRoom().getRoom_number());
        mTvRoomNum.setText(HnUtils.setNoPoint(mRoomMessage.getRoom().getRoom_online_count()));
        mTvRoomCollect.setText(HnUtils.setNoPoint(mRoomMessage.getRoom().getRoom_total_collect()));
        FrescoExtKt.setControllerDefUrl(mIvRoomCover, mRoomMessage.getRoom().getRoom_cover(), 120);
        if (mRoomMessage.getOwner() != null)
            FrescoExtKt.setControllerDefStatic(mIvRoomHostHead, mRoomMessage.getOwner().getUser_avatar());

        // Clearing first keeps repeated refreshes from duplicating entries. The server list is
        // copied, then a "-1" add placeholder is appended only for owners and super admins. For
        // example, two admins viewed by an owner give three cells, the last one an add button.
        mAdminData.clear();
        mAdminData.addAll(mRoomMessage.getAdmin_list());
        //房主 超管添加管理员按钮
        if (TtRoomConstans.userIsOwner(mMineRole)
                || TtRoomConstans.userIsSuperAdmin(mMineRole))
            mAdminData.add(new TtRoomMessageInfoModel.DBean.AdminListBean("-1"));
        if (mAdminAdapter != null)
            mAdminAdapter.notifyDataSetChanged();

        mBlackData.clear();
        // The blacklist gets its add placeholder for any role that userIsManage accepts.
        mBlackData.addAll(mRoomMessage.getBlack_list());
        //管理员 房主 超管  黑名单添加按钮
        if (TtRoomConstans.userIsManage(mMineRole))
            mBlackData.add(new TtRoomMessageInfoModel.DBean.AdminListBean("-1"));
        if (mBlackAdapter != null)
            mBlackAdapter.notifyDataSetChanged();
    }

    /**
     * Set by onPause when it stops a visible animation and cleared by onResume when it restarts
     * it, so onResume restarts only what onPause paused.
     */
    private boolean mSvgaAnimPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSvgaAnimPause = true;
            mSVGARoomBg.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and clears the animation only when the view is visible.
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSVGARoomBg.stopAnimation();
            mSVGARoomBg.clearAnimation();
        }
    }
}
