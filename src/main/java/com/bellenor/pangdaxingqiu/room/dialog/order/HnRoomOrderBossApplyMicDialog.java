/*
 * Shows a bottom-sheet list of users waiting in a room's boss mic queue, loaded through HnRoomBiz
 * and kept current by EventBus events. A caller uses newInstance, then onCreateDialog reads the
 * room id and host flag, binds the views, builds the adapter and requests page one. Every
 * HnRoomBiz reply comes back to requestSuccess or requestFail, keyed by command name. A host can
 * invite a listed user to the mic or clear the whole queue, while a non-host can only leave it.
 * mData, mWaitNum and mQuit are shared by replies and events, and onDismiss reports the final wait
 * count and a stay-in-queue flag to the dismiss listener.
 */
package com.bellenor.pangdaxingqiu.room.dialog.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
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
import com.seldarel.bean.FuserBean;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.model.HnRoomMicSeatWaitModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own BaseRequestStateListener, so every HnRoomBiz call made here answers through
 * requestSuccess, requestFail or requesting.
 */
public class HnRoomOrderBossApplyMicDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    private HnRoomBiz mRoomBiz;
    private BaseActivity mActivity;
    private Unbinder mUnbinder;
    /**
     * Holds the last instance made by newInstance. dialogDismiss closes the calling instance and
     * clears this field when it matches, and each newInstance call replaces it.
     */
    private static HnRoomOrderBossApplyMicDialog dialog;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvRankNum)
    TextView mTvRankNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvQuitOrClear)
    TextView mTvQuitOrClear;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    private boolean isHost = false;
    /**
     * Wait count reported on dismiss. It is set from the list reply's boss count, raised by add
     * events, lowered by cancel and invite replies, and clamped to zero in onDismiss.
     */
    private int mWaitNum  = 0;
    /**
     * Rows behind the adapter. A page-1 list reply replaces them, and events add or remove rows by
     * user id.
     */
    private List<HnRoomMicSeatWaitModel.DBean.UserListBean> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    /**
     * Nothing here increments this, and reload sets it back to 1, so each list reply replaces
     * mData instead of appending.
     */
    private int mPage = 1;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private HnOnDialogDismissListener mDisMissListener;
    private String mRoomId;
    /**
     * Set once the current user is out of the queue, through a cancel reply or a leave event, so
     * onDismiss reports N.
     */
    private boolean mQuit = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null if views were never bound, so there is nothing to unbind.
        if(this.mUnbinder!=null){
            this.mUnbinder.unbind();
        }
    }

    /**
     * Stores the room id and host flag as arguments for onCreateDialog to read back, and replaces
     * the static dialog field.
     */
    public static HnRoomOrderBossApplyMicDialog newInstance(String roomId,boolean isHost) {
        dialog = new HnRoomOrderBossApplyMicDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId",roomId);
        bundle.putBoolean("isHost",isHost);
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        // EventBus throws if the same subscriber registers twice, so the check comes first;
        // onDismiss does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        isHost = getArguments().getBoolean("isHost",false);
        // The biz object lives until onDismiss nulls it. Replies that arrive after that return
        // early in requestSuccess and requestFail.
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_room_boss_apply_mic, null);
        this.mUnbinder = ButterKnife.bind(this, view);
        // Both headers show a count of 0 until the first list reply fills in the real value.
        if(isHost){
            mTvQuitOrClear.setText("清空麦序");
            mTvRankNum.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_room_admin_mic_boss_apply_rank_num_colon),"0"));
        }else{
            mTvQuitOrClear.setText(com.bellenor.pangdaxingqiu.R.string.quit_room_rank);
            mTvRankNum.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_room_admin_mic_boss_apply_rank_num_colon_user),"0"));
        }
        // getData runs last, so mAdapter and the loading layout already exist when the list reply
        // uses them.
        initAdapter();
        initListener();
        getData();
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Sets the width to the full display width so the bottom sheet spans the screen.
        attributes.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(attributes);
        return dialog;
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_room_boss_apply_mic;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                // Skips binding a row that no longer exists after mData has shrunk.
                if(position>=mData.size()){return;}
                // Rank is 1-based: position 0 shows 1, position 4 shows 5.
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvNum,""+(position+1));
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvName,mData.get(position).getUser_nickname());
                FrescoExtKt.setControllerDefUrl((FrescoImageView)holder.getView(com.bellenor.pangdaxingqiu.R.id.mIvImg),mData.get(position).getUser_avatar());
                if(isHost){
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic).setVisibility(View.VISIBLE);
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured at bind time, checked again in case rows
                            // were removed before the click.
                            if(position>=mData.size()){return;}
                            // Passes the row position along with the user id. The
                            // RoomHostInviteUserMic reply removes a row by the index it carries.
                            mRoomBiz.setRoomInviteUserMic(mRoomId,mData.get(position).getUser_id(),9,position);
                        }
                    });
                }else{
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic).setVisibility(View.GONE);
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Keeps the loading state until a reply calls showEmptyView.
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload always starts again from page 1.
                mPage = 1;
                getData();
            }
        });
    }


    private void getData() {
        // mRoomBiz is null after onDismiss, so a reload then sends nothing.
        if (mRoomBiz != null) {
            mRoomBiz.getRoomMicWaitList(mRoomId,mPage,"9");
        }
    }
    @OnClick(com.bellenor.pangdaxingqiu.R.id.mTvQuitOrClear)
    public void onViewClicked() {
       // A host with an empty queue has nothing to clear, so the dialog just closes.
       if(isHost){
           if(mData.size()==0){
               dialogDismiss();
               return;
           }
           // The button stays disabled until requestSuccess or requestFail re-enables it, which
           // blocks repeat sends.
           mTvQuitOrClear.setEnabled(false);
           mRoomBiz.setRoomClearMicWaitList(mRoomId,"boss");
       }else{
           // A non-host with no rows sends nothing and the dialog stays open.
           if(mData.size()==0){
               return;
           }
           mTvQuitOrClear.setEnabled(false);
           mRoomBiz.setRoomCancelMicWaitList(mRoomId);
       }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any earlier transaction for this fragment, then shows it under a fixed tag and
        // ignores the caller's tag. Exceptions are printed and swallowed, so the dialog simply
        // does not appear.
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "roomBossApplyMic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void requestSuccess(String cmd, String userId, Object object) {
        // Drops replies that land after onDismiss has cleared mRoomBiz.
        if (mActivity == null || mRoomBiz == null) {
            return;
        }
        // Any reply re-enables the button that onViewClicked disabled.
        if(mTvQuitOrClear != null){
            mTvQuitOrClear.setEnabled(true);
        }

        if ("RoomMicSeatWaitList".equals(cmd)) {
            refreshFinish();
            HnRoomMicSeatWaitModel seatWaitModel = (HnRoomMicSeatWaitModel) object;
            if (seatWaitModel != null && seatWaitModel.getD() != null && seatWaitModel.getD().getUser_list() != null) {
                if(mPage == 1){
                    this.mData.clear();
                }
                this.mData.addAll(seatWaitModel.getD().getUser_list());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            if (seatWaitModel != null && seatWaitModel.getD() != null) {
                // The wait count comes from the server's boss count, not from the number of rows
                // received.
                this.mWaitNum = seatWaitModel.getD().getNew_wait_count().getBoss();
            }
            if(mTvRankNum != null && seatWaitModel != null && seatWaitModel.getD() != null){
                // The host header shows the whole queue size, while the non-host header shows the
                // user's own place in it.
                if(isHost){
                    mTvRankNum.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_room_admin_mic_boss_apply_rank_num_colon),seatWaitModel.getD().getNew_wait_count().getBoss()));
                }else{
                    mTvRankNum.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_room_admin_mic_boss_apply_rank_num_colon_user),seatWaitModel.getD().getMy_new_wait_index().getIndex()));
                }

            }
            // Hides the action only for a host with an empty queue. A non-host keeps the leave
            // button visible.
            if(mData.size() == 0 && isHost){
                if(mTvQuitOrClear != null){
                    mTvQuitOrClear.setVisibility(View.GONE);
                }
            }else{
                if(mTvQuitOrClear != null){
                    mTvQuitOrClear.setVisibility(View.VISIBLE);
                }
            }

        } else if ("RoomCancelMicSeatWait".equals(cmd)){
            // Marks the user as out of the queue so onDismiss reports N, then closes once the
            // success tip goes away.
            mQuit = true;
            mWaitNum--;
            mActivity.setTipDialog("已退出申请", HnTipDialog.ICON_TYPE_SUCCESS, new BaseActivity.OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    // The tip can outlive the fragment's attachment, and without an activity there
                    // is nothing to dismiss.
                    if(getActivity() == null){return;}
                    dialogDismiss();
                }
            });
        }else if ("RoomHostInviteUserMic".equals(cmd)){
            mWaitNum--;
            // Example: with three rows, a reply of 1 removes the second row and closes the dialog.
            // A reply of 3 returns early and leaves the dialog open.
            int index = Integer.parseInt(object.toString());
            if(index >= mData.size()){return;}
            mData.remove(index);
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
            dialogDismiss();
        }else if ("RoomClearMicSeatWait".equals(cmd)){
            // Empties rows and count locally after the server confirms the clear, then hides the
            // action and closes.
            mData.clear();
            mWaitNum = 0;
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
            if(mTvQuitOrClear != null){
                mTvQuitOrClear.setVisibility(View.GONE);
            }
            HnToastUtils.showToastShort("已清空");
            dialogDismiss();
        }
    }

    @Override
    public void requestFail(String cmd, int num, String msg) {
        if (mActivity == null || mRoomBiz == null) {
            return;
        }
        if(mTvQuitOrClear != null){
            mTvQuitOrClear.setEnabled(true);
        }
        // A failed list load hides the action and shows the empty or network state. Any other
        // failed command shows the server message in a fail tip.
        if ("RoomMicSeatWaitList".equals(cmd)) {
            if(mTvQuitOrClear != null){
                mTvQuitOrClear.setVisibility(View.GONE);
            }
            refreshFinish();
            showEmptyView();
        } else {
            mActivity.setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
        }
    }

    @Override
    public void requesting() {

    }


    public synchronized void showEmptyView() {
        // Sets Success first and switches to Empty only when there are no rows. setNetwork then
        // runs on the same layout.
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

    // Dismisses this instance
    private void dialogDismiss(){
        // Later calls are no-ops once dismissed. Replies, events and the tip callback can
        // each try to close the dialog.
        dismissAllowingStateLoss();
        if(dialog == this) {
            dialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the register in onCreate, so events stop reaching a closed dialog.
        EventBus.getDefault().unregister(this);
        // Cancel and invite replies decrement the count without a floor, so it is clamped before
        // being reported.
        if(mWaitNum<0){
            mWaitNum = 0;
        }
        if(mDisMissListener!=null){
            // "Y" when a non-host user is still waiting in the queue
            mDisMissListener.onDismiss(new HnOnDialogDismissBean(""+mWaitNum,(isHost || mQuit)?"N":"Y"));
        }
        // With the biz object gone, later replies and getData calls do nothing.
        this.mRoomBiz = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void micSeatNumChange(EventBusBean eventBusBean) {
        if("Add_RoomWaitBossMicSeat_Num".equals(eventBusBean.getType())) {
            this.seatNumChange(true,(FuserBean) eventBusBean.getObj());
        }else if("Leave_RoomWaitBossMicSeat_Num".equals(eventBusBean.getType())){
            // A leave event with pos 1 empties the list, zeroes the count, marks quit and closes.
            // Other leave events remove a single user.
            if(1 == eventBusBean.getPos()){
                this.mData.clear();
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                showEmptyView();
                this.mWaitNum = 0;
                this.mQuit = true;
                dialogDismiss();
                return;
            }
            this.seatNumChange(false,(FuserBean) eventBusBean.getObj());
        }
    }

    private synchronized void seatNumChange(boolean isAdd, FuserBean userBean) {
        // Ignores events that carry no user id.
        if(userBean == null || TextUtils.isEmpty(userBean.getUser_id())){return;}
        int pos = -1;
        // Linear search by user id. pos stays -1 when the user is not listed.
        for(int i = 0; i < mData.size(); i++){
            if(userBean.getUser_id().equals(mData.get(i).getUser_id())){
                pos = i;
                break;
            }
        }
        if(isAdd){
            // A repeat add for a user already listed changes nothing, so the count is not raised
            // twice.
            if(pos == -1){
                this.mWaitNum++;
                this.mData.add(new HnRoomMicSeatWaitModel.DBean.UserListBean(userBean.getUser_id(),userBean.getUser_avatar(),userBean.getUser_nickname()));
            }
        }else{
            // The leave branch removes the row but leaves mWaitNum unchanged.
            if(pos>-1){
                this.mData.remove(pos);
            }
            // If the user who left is the current user, the dialog marks quit and closes.
            if(HnUserControl.getInstance().isMe(userBean.getUser_id())){
                this.mQuit = true;
                dialogDismiss();
            }
        }
        // Only the host header follows events. The non-host index text keeps its last reply value.
        if(isHost){
            if(mTvRankNum != null){
                mTvRankNum.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_room_admin_mic_boss_apply_rank_num_colon),mWaitNum));
            }
        }
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        showEmptyView();
    }
    /**
     * Sets the listener that onDismiss calls with the wait count and the Y/N flag. It returns this
     * so it can be chained after newInstance.
     */
    public HnRoomOrderBossApplyMicDialog setOnItemClickListener(HnOnDialogDismissListener listener){
        this.mDisMissListener = listener;
        return this;
    }
}
