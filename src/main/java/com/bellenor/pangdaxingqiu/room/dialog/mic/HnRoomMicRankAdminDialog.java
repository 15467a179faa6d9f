/*
 * Shows a bottom-sheet list of users waiting for a mic seat in a room, and lets the viewer invite
 * one of them to a seat or clear the whole queue. onCreateDialog reads the room id and tip from
 * the arguments, binds the views, builds the adapter and asks HnRoomBiz for page 1. Results come
 * back through requestSuccess and requestFail, keyed by request-type strings. mData is shared by
 * the adapter, those callbacks and the EventBus handlers that add or remove rows as users join or
 * leave. mWaitNum is the header count, and it is reported to the dismiss listener when the dialog
 * closes.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.dialogDismissLis.HnOnDialogDismissBean;
import com.hn.library.dialogDismissLis.HnOnDialogDismissListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.bean.FuserBean;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.model.HnRoomMicSeatWaitModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描 述 : 房间麦位等待列表榜单
 */
public class HnRoomMicRankAdminDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    /**
     * ButterKnife sets these bound views in onCreateDialog and sets them back to null in
     * onDestroyView, so callbacks that arrive later check the views they touch for null.
     */
    @BindView(R.id.mTvRankNum)
    TextView mTvRankNum;
    @BindView(R.id.mTvQuitOrClear)
    TextView mTvQuitOrClear;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;

    /**
     * onCreate casts the host activity to this type, so the dialog can only be hosted by a
     * BaseActivity; any other host throws ClassCastException.
     */
    private BaseActivity mActivity;
    /**
     * This is the page sent to getRoomMicWaitList; when it is 1, a successful response replaces
     * mData instead of appending to it.
     */
    private int mPage = 1;
    private Unbinder mUnbinder;
    private CommRecyclerAdapter mAdapter;
    /**
     * These are the rows the adapter draws; a row's rank is its index plus one.
     */
    private List<HnRoomMicSeatWaitModel.DBean.UserListBean> mData = new ArrayList<>();
    private HnRoomBiz mRoomBiz;
    private String mRoomId;
    /**
     * Selects the mode: it is compared with "boss", ROOM_CATE_RADIO and ROOM_CATE_TEAMBATTLES to
     * choose the clear scope, the invite level and the row styling.
     */
    private String mTip;
    /**
     * The header count comes from the server's ordinary count and is then moved by one on local
     * joins, leaves and invites; it is clamped at zero before display and before being reported on
     * dismiss.
     */
    private int mWaitNum = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Holds the last instance made by newInstance; dialogDismiss dismisses that instance and then
     * clears the field, so a second call does nothing.
     */
    private static HnRoomMicRankAdminDialog dialog;

    public static HnRoomMicRankAdminDialog newInstance(String roomId, String tip) {
        dialog = new HnRoomMicRankAdminDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("tip", tip);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The isRegistered guard stops a second register call, which EventBus rejects; onDismiss does
     * the matching unregister.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must have been set through newInstance, otherwise getArguments() returns
        // null here.
        mRoomId = getArguments().getString("roomId");
        mTip = getArguments().getString("tip");

        // Every network result for this dialog comes back to this fragment's requestSuccess,
        // requestFail and requesting.
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);

        View view = View.inflate(mActivity, R.layout.dialog_room_mic_rank_admin, null);
        mUnbinder = ButterKnife.bind(this, view);

        // The header shows 0 until the first list response replaces it.
        mTvRankNum.setText(HnUiUtils.getString(R.string.now_room_admin_mic_rank_num_colon) + "0");
        initAdapter();
        initListener();
        getData();
        Dialog mDialog = new Dialog(mActivity, R.style.PXBottomDialog);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog spans the full display width and is pinned to the bottom by the gravity set
        // above.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return mDialog;
    }

    @OnClick(R.id.mTvQuitOrClear)
    public void onViewClicked() {
        // With no rows there is nothing to clear, so the button just closes the dialog.
        if (mData.size() == 0) {
            dialogDismiss();
            return;
        }
        // The button stays disabled until requestSuccess or requestFail re-enables it, which
        // blocks repeat clear requests; the scope is "ordinary" when mTip is "boss" and "all"
        // otherwise.
        mTvQuitOrClear.setEnabled(false);
        mRoomBiz.setRoomClearMicWaitList(mRoomId, "boss".equals(mTip) ? "ordinary" : "all");
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against binding a position that mData no longer holds after a removal.
                if (position >= mData.size()) return;
                holder.setTextViewText(R.id.mTvNum, position + 1 + "");

                HnSkinTextView hsName = (HnSkinTextView) holder.getView(R.id.mTvName);
                hsName.setText(mData.get(position).getUser_nickname());
                FrescoImageView mIvImg = (FrescoImageView) holder.getView(R.id.mIvImg);
                FrescoExtKt.setControllerDefUrl(mIvImg, mData.get(position).getUser_avatar());
                // The click handler captures the bound position and checks it again on click,
                // because mData may have shrunk since binding.
                holder.getView(R.id.mTvGoMic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position >= mData.size()) return;
                        // In radio mode, team_select maps to a level: gold_guard gives 1,
                        // silver_guard gives 2 and anything else gives 3; other modes send -1. The
                        // row position is passed along so the invite response can say which row to
                        // remove.
                        if (TtRoomConstans.ROOM_CATE_RADIO.equals(mTip)) {
                            if ("gold_guard".equals(mData.get(position).getTeam_select())) {
                                mRoomBiz.setRoomInviteUserMic(mRoomId, mData.get(position).getUser_id(), 1, position);
                            } else if ("silver_guard".equals(mData.get(position).getTeam_select())) {
                                mRoomBiz.setRoomInviteUserMic(mRoomId, mData.get(position).getUser_id(), 2, position);
                            } else {
                                mRoomBiz.setRoomInviteUserMic(mRoomId, mData.get(position).getUser_id(), 3, position);
                            }
                        } else {
                            mRoomBiz.setRoomInviteUserMic(mRoomId, mData.get(position).getUser_id(), -1, position);
                        }
                    }
                });
                // Team-battle rows get an unselected button with a red, blue or neutral background
                // from team_select. Radio rows get a selected button and a guard badge (lv_3, lv_2
                // or lv_1). All other modes only mark the button selected.
                if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mTip)) {
                    holder.getView(R.id.mTvGoMic).setSelected(false);
                    if ("red".equals(mData.get(position).getTeam_select())) {
                        holder.getView(R.id.mTvGoMic).setBackgroundResource(R.drawable.shape_gradient_team_red);
                    } else if ("blue".equals(mData.get(position).getTeam_select())) {
                        holder.getView(R.id.mTvGoMic).setBackgroundResource(R.drawable.shape_gradient_team_blue);
                    } else {
                        holder.getView(R.id.mTvGoMic).setBackgroundResource(R.drawable.shape_gradient_team_other);
                    }

                } else if (TtRoomConstans.ROOM_CATE_RADIO.equals(mTip)) {
                    holder.getView(R.id.mTvGoMic).setSelected(true);
                    if ("gold_guard".equals(mData.get(position).getTeam_select())) {
                        hsName.setRightDrawable(R.drawable.icon_radio_gurad_min_lv_3);
                    } else if ("silver_guard".equals(mData.get(position).getTeam_select())) {
                        hsName.setRightDrawable(R.drawable.icon_radio_gurad_min_lv_2);
                    } else {
                        hsName.setRightDrawable(R.drawable.icon_radio_gurad_min_lv_1);
                    }
                } else {
                    holder.getView(R.id.mTvGoMic).setSelected(true);
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int layoutType) {
                return R.layout.adapter_room_user_mic_rank;
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private void initListener() {
        // Pull-to-refresh is limited to refresh mode; the loading state stays until the first
        // response, and reload restarts from page 1.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);

        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                getData();
            }
        });
    }

    private void getData() {
        // mRoomBiz is null until onCreateDialog, so an earlier call sends nothing.
        if (mRoomBiz != null) {
            mRoomBiz.getRoomMicWaitList(mRoomId, mPage);
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this fragment first and then adding it again lets an instance that is
            // already added be shown again; any exception is only printed, so a failed show leaves
            // no dialog.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void requestSuccess(String requestType, String message, Object obj) {
        // Results that arrive without an activity or biz are dropped; the clear button is
        // re-enabled for every request type.
        if (mActivity == null || mRoomBiz == null) return;
        if (mTvQuitOrClear != null) mTvQuitOrClear.setEnabled(true);
        if ("RoomMicSeatWaitList".equals(requestType)) {
            refreshFinish();

            HnRoomMicSeatWaitModel model = (HnRoomMicSeatWaitModel) obj;
            // If the model or its user list is missing, mData is kept as it was and the empty
            // state is judged from the existing rows.
            if (model != null && model.getD() != null && model.getD().getUser_list() != null) {
                if (mPage == 1) mData.clear();
                mData.addAll(model.getD().getUser_list());
                mAdapter.notifyDataSetChanged();

                showEmptyView();
            } else {
                showEmptyView();
            }
            // The header uses new_wait_count's ordinary value rather than mData's size: with 3
            // rows loaded and an ordinary count of 5, it shows 5.
            if (model != null && model.getD() != null && model.getD().getNew_wait_count() != null) {
                mWaitNum = model.getD().getNew_wait_count().getOrdinary();
            }
            if(mTvRankNum!=null) {
                mTvRankNum.setText(HnUiUtils.getString(R.string.now_room_admin_mic_rank_num_colon) + mWaitNum);
            }
            // The clear button is shown only while there are rows to clear.
            if (mData.size() == 0) {
                if (mTvQuitOrClear != null) mTvQuitOrClear.setVisibility(View.GONE);
            } else {
                if (mTvQuitOrClear != null) mTvQuitOrClear.setVisibility(View.VISIBLE);
            }
        } else if ("RoomHostInviteUserMic".equals(requestType)) {
            // For an invite, obj is the row position sent with the request, as text; a value of
            // "2" removes the third row, and the dialog then closes.
            mWaitNum -= 1;

            int pos = Integer.parseInt(obj.toString());
            // A position past the end just closes the dialog and leaves mData unchanged.
            if (pos >= mData.size()) {
                dialogDismiss();
                return;
            }

            mData.remove(pos);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            dialogDismiss();
        } else if ("RoomClearMicSeatWait".equals(requestType)) {
            // After a successful clear, the list and count are reset, a short confirmation toast
            // is shown and the dialog closes.
            mData.clear();
            mWaitNum = 0;
            if (mTvQuitOrClear != null) mTvQuitOrClear.setVisibility(View.GONE);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            HnToastUtils.showToastShort("已清空");
            dialogDismiss();
        }
    }

    @Override
    public void requestFail(String requestType, int code, String message) {
        // A failed list load hides the clear button and shows the empty state; any other failure
        // shows the server message in a failure tip dialog.
        if (mActivity == null || mRoomBiz == null) return;
        if (mTvQuitOrClear != null) mTvQuitOrClear.setEnabled(true);
        if ("RoomMicSeatWaitList".equals(requestType)) {
            if (mTvQuitOrClear != null) mTvQuitOrClear.setVisibility(View.GONE);
            refreshFinish();
            showEmptyView();
        } else {
            mActivity.setTipDialog(message, HnTipDialog.ICON_TYPE_FAIL);
        }
    }

    public synchronized void showEmptyView() {
        // Sets Success first and then overrides it with Empty when there are no rows; setNetwork
        // is applied in either case.
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            mActivity.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        mActivity.setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    private void dialogDismiss() {
        // This dismisses the static instance, not necessarily this one, and clears the reference.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    private HnOnDialogDismissListener mDisMissListener;
    private HnOnDialogDismissBean mBean;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
        if (mWaitNum < 0) mWaitNum = 0;
        if (mBean == null) mBean = new HnOnDialogDismissBean();
        mBean.setWaitCount(mWaitNum + "");
        mBean.setMyWaitFlg("N");
        if (mDisMissListener != null) {
            mDisMissListener.onDismiss(mBean);
        }
    }

    /**
     * 麦位人数变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void micSeatNumChange(EventBusBean event) {
        // Runs on the main thread, so it can touch the adapter and views directly; join events add
        // a row and leave events remove one.
        if ("Add_RoomWaitMicSeat_Num".equals(event.getType())) {//加入
            seatNumChange(true, (FuserBean) event.getObj());
        } else if ("Leave_RoomWaitMicSeat_Num".equals(event.getType())) {//离开
            if (1 == event.getPos()) {//清除
                // A full clear resets the list and count and closes the dialog without updating
                // the header text.
                mData.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                showEmptyView();
                mWaitNum = 0;
                dialogDismiss();
                return;
            }
            seatNumChange(false, (FuserBean) event.getObj());
        }
    }

    /**
     * 麦位等待人数变化
     */
    private synchronized void seatNumChange(boolean addFlg, FuserBean user) {
        // Rows are matched by user id, so an event without one is ignored.
        if (user == null || TextUtils.isEmpty(user.getUser_id())) return;

        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (user.getUser_id().equals(mData.get(i).getUser_id())) {
                index = i;
                break;
            }
        }
        if (addFlg) {
            // A join always raises the count, but it adds a row only for an id not yet listed: the
            // same user joining twice gives a count of 2 with one row.
            mWaitNum++;
            if (index == -1)
                mData.add(new HnRoomMicSeatWaitModel.DBean.UserListBean(user.getUser_id(), user.getUser_avatar(), user.getUser_nickname()));
        } else {
            // A leave lowers the count only when the user's row was found, so unknown users leave
            // the count untouched.
            if (index > -1) {
                mData.remove(index);
                mWaitNum--;
            }
        }
        if(mTvRankNum!=null) {
            // The count is clamped to zero only when the header view exists; onDismiss clamps it
            // again before reporting.
            if (mWaitNum < 0) mWaitNum = 0;
            mTvRankNum.setText(HnUiUtils.getString(R.string.now_room_admin_mic_rank_num_colon) + mWaitNum);
        }
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        showEmptyView();
    }

    /**
     * Despite its name, this sets the dismiss listener that receives the wait count; it returns
     * this so the call can be chained after newInstance.
     */
    public HnRoomMicRankAdminDialog setOnItemClickListener(HnOnDialogDismissListener lis) {
        this.mDisMissListener = lis;
        return this;
    }

    @Override
    public void requesting() {
    }
}
