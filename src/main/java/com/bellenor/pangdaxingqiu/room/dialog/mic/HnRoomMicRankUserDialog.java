/*
 * Shows a bottom dialog that lists the users waiting for a mic seat in a room, shows the wait
 * count, and lets the current user leave the queue. onCreateDialog reads the room id and room type
 * from the arguments, binds the views, builds the list, and asks HnRoomBiz for the first page.
 * Results come back through requestSuccess and requestFail, keyed by a type string. EventBus
 * events on the main thread add or remove queue entries while the dialog is open. When the dialog
 * closes, onDismiss passes the final wait count and a still-waiting flag to the registered dismiss
 * listener.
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

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.bean.FuserBean;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.model.HnRoomMicSeatWaitModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**申请上麦弹框
 * */
public class HnRoomMicRankUserDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * These views are filled by ButterKnife in onCreateDialog and cleared in onDestroyView, so
     * they are null before binding and after the view is destroyed.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvRankNum)
    TextView mTvRankNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvQuit)
    TextView mTvQuit;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * Rows for the adapter: a page-1 result replaces them, later pages append, and EventBus events
     * add or remove single entries.
     */
    private List<HnRoomMicSeatWaitModel.DBean.UserListBean> mData = new ArrayList<>();
    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    private String mRoomId;
    private HnRoomBiz mRoomBiz;
    private CommRecyclerAdapter mAdapter;
    /**
     * Starts from the server's ordinary wait count and is then moved by events; negative values
     * are clamped to 0 before display and on dismiss.
     */
    private int mWaitNum=0;
    /**
     * Set true once the current user has left the queue, by a cancel reply, a leave event for this
     * user, or a pos 1 leave event; onDismiss reports it as "N", otherwise "Y".
     */
    private boolean mQiut=false;
    private HnOnDialogDismissListener mDisMissListener;
    private HnOnDialogDismissBean mBean;
    private int mPage=1;
    private String mTip;//team_battles 组队比赛，,radio：电台房间
    /**
     * Holds the instance most recently made by newInstance; dialogDismiss closes that instance,
     * not necessarily this one, and then clears the field.
     */
    private static HnRoomMicRankUserDialog dialog;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Stores both values as arguments, which onCreateDialog reads back, so the dialog must be
     * created here.
     */
    public static HnRoomMicRankUserDialog newInstance(String roomId,String tip) {
        dialog = new HnRoomMicRankUserDialog();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("tip", tip);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; the loading-state and tip helpers used later are called
        // on it.
        mActivity = (BaseActivity) getActivity();
        // EventBus refuses a second registration of the same subscriber, so registration is
        // skipped if it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        mTip=getArguments().getString("tip");
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_room_mic_rank_user, null);
        // Binding must come before initAdapter and initListener, since both use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        // Shows a count of 0 until the first list reply sets the real value.
        mTvRankNum.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_room_you_mic_rank_num_colon), "0"));
        initAdapter();
        initListener();
        getData();
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Makes the bottom dialog span the full display width.
        wl.width = mActivity.getWindowManager().getDefaultDisplay().getWidth(); // 设置宽度
        window.setAttributes(wl);
        return dialog;
    }
    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_room_user_mic_rank;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mData.size()) return;
                // Ranks are 1-based: the row at position 0 shows "1".
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvNum, "" + (position + 1));
                HnSkinTextView mTvName = (HnSkinTextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvName);
                mTvName.setText(mData.get(position).getUser_nickname());
                FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mIvImg),
                        mData.get(position).getUser_avatar());
                // The room type picks the row layout. Team battles show a team label, red, blue,
                // or random, taken from team_select. Radio hides the label and reads team_select
                // as a guard level for the name icon. Other types just hide the label.
                if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mTip)) {
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic).setVisibility(View.VISIBLE);
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic).setBackgroundColor(ContextCompat.getColor(getActivity(), com.bellenor.pangdaxingqiu.R.color.transparent));
                    if ("red".equals(mData.get(position).getTeam_select())) {
                        ((TextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic)).setTextColor(0xffff2089);
                        holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvGoMic, "报名红队");
                    } else if ("blue".equals(mData.get(position).getTeam_select())) {
                        ((TextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic)).setTextColor(0xff28b6ff);
                        holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvGoMic, "报名蓝队");
                    } else {
                        ((TextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic)).setTextColor(ContextCompat.getColor(getActivity(), com.bellenor.pangdaxingqiu.R.color.comm_text_color_black));
                        holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvGoMic, "随机选择");
                    }
                }else if (TtRoomConstans.ROOM_CATE_RADIO.equals(mTip)){
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic).setVisibility(View.GONE);
                    if ("gold_guard".equals(mData.get(position).getTeam_select())) {
                        mTvName.setRightDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_radio_gurad_min_lv_3);
                    } else if ("silver_guard".equals(mData.get(position).getTeam_select())) {
                        mTvName.setRightDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_radio_gurad_min_lv_2);
                    } else {
                        mTvName.setRightDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_radio_gurad_min_lv_1);
                    }
                }else {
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
        // The loading state stays until a reply reaches showEmptyView.
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload goes back to page 1, so the reply replaces the list instead of appending
                // to it.
                mPage = 1;
                getData();
            }
        });
    }
    private void getData() {
        if (mRoomBiz != null) {
            mRoomBiz.getRoomMicWaitList(mRoomId, mPage);
        }
    }
    @OnClick(com.bellenor.pangdaxingqiu.R.id.mTvQuit)
    public void onViewClicked() {
        // Does nothing with an empty list. The button is disabled so repeated taps can't send more
        // cancel requests; any reply turns it back on.
        if (mData.size() == 0) return;
        mTvQuit.setEnabled(false);
        mRoomBiz.setRoomCancelMicWaitList(mRoomId);
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes any pending add of this instance before showing it. Exceptions such as
            // state-loss errors are printed and swallowed, so show can fail silently.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String mMsg, Object data) {
        // onDismiss sets mRoomBiz to null, so replies that arrive after closing are ignored.
        if (mActivity == null || mRoomBiz == null) return;
        if (mTvQuit != null) {
            mTvQuit.setEnabled(true);
        }
        if ("RoomMicSeatWaitList".equals(type)) {
            refreshFinish();
            HnRoomMicSeatWaitModel mModel= (HnRoomMicSeatWaitModel) data;
            // With a complete model, page 1 clears the list first. With a missing part, the list
            // is kept and only the empty state is refreshed.
            if (mModel!=null&&mModel.getD()!=null&&mModel.getD().getUser_list()!=null){
                if (mPage==1){
                    mData.clear();
                }
               mData.addAll(mModel.getD().getUser_list());
               mAdapter.notifyDataSetChanged();
               showEmptyView();
            }else {
               showEmptyView();
            }
            // If the server sends no count, the previous mWaitNum is kept.
            if (mModel!=null&&mModel.getD()!=null&&mModel.getD().getNew_wait_count()!=null) {
                mWaitNum =mModel.getD().getNew_wait_count().getOrdinary();
            }
            // A successful list load means the user is still queued, so the quit flag is reset.
            mQiut = false;
            if (mTvRankNum!=null) {
               mTvRankNum.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_room_you_mic_rank_num_colon),
                       mWaitNum));
           }
        } else if ("RoomCancelMicSeatWait".equals(type)) {
           // The cancel succeeded. The count drops by one, the user is marked as quit, and the
           // dialog closes after the tip, but only if the fragment is still attached.
           mWaitNum--;
           mQiut = true;
            mActivity.setTipDialog("已退出申请", HnTipDialog.ICON_TYPE_SUCCESS, new BaseActivity.OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    if (getActivity()==null) return;
                    dialogDismiss();
                }
            });
        }
    }
    @Override
    public void requestFail(String type, int errCode, String mMsg) {
        if (mActivity == null || mRoomBiz == null) return;
        if (mTvQuit != null) {
            mTvQuit.setEnabled(true);
        }
        if ("RoomMicSeatWaitList".equals(type)) {
            refreshFinish();
            showEmptyView();
        } else {
           mActivity.setTipDialog(mMsg, HnTipDialog.ICON_TYPE_FAIL);
        }
    }

    /**
     * Sets Success first, then overrides it with Empty when there are no rows, so an empty reply
     * shows the empty view.
     */
    public synchronized void showEmptyView() {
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

    private void dialogDismiss(){
        if (dialog!=null) {
            dialog.dismissAllowingStateLoss();
            dialog=null;
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
        if (mWaitNum<0){
            mWaitNum = 0;
        }
        if (mBean==null){
            mBean=new HnOnDialogDismissBean();
        }
        mBean.setWaitCount(mWaitNum+"");
        mBean.setMyWaitFlg(mQiut ? "N" : "Y");
        if (mDisMissListener != null) {
            mDisMissListener.onDismiss(mBean);
        }
        mRoomBiz = null;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void micSeatNumChange(EventBusBean mBean) {
        if ("Add_RoomWaitMicSeat_Num".equals(mBean.getType())) {
            seatNumChange(true, (FuserBean) mBean.getObj());
        } else if ("Leave_RoomWaitMicSeat_Num".equals(mBean.getType())) {
            if (1==mBean.getPos()){
                mData.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                showEmptyView();
               mWaitNum = 0;
               mQiut = true;
               dialogDismiss();

            }else{
              //退出
                seatNumChange(false, (FuserBean) mBean.getObj());
            }
        }
    }

    /**
     * Finds the user by id. An add always raises the count but appends a row only when the id is
     * absent, so a duplicate is counted without being listed twice. A removal lowers the count
     * only if a row was found: with a count of 3, a leave for an unlisted user keeps 3. If the
     * user who left is the current user, the dialog closes.
     */
    private synchronized void seatNumChange(boolean add, FuserBean mBean) {
        // Events with no bean or an empty user id are ignored.
        if (mBean == null||TextUtils.isEmpty(mBean.getUser_id())) return;
        int pos = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mBean.getUser_id().equals(mData.get(i).getUser_id())) {
                pos = i;
                break;
            }
        }
        if (add) {
            mWaitNum++;
            if (pos == -1) {
                mData.add(new HnRoomMicSeatWaitModel.DBean.UserListBean(mBean.getUser_id(), mBean.getUser_avatar(), mBean.getUser_nickname()));
            }
        } else {
            if (pos > -1) {
                mData.remove(pos);
                mWaitNum--;
            }
            if (HnUserControl.getInstance().isMe(mBean.getUser_id())) {
               mQiut = true;
                dialogDismiss();
            }
        }
        if (mTvRankNum!=null) {
            if (mWaitNum<0){
               mWaitNum =0;
            }
            mTvRankNum.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_room_you_mic_rank_num_colon),
                   mWaitNum));
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        showEmptyView();
    }

    /**
     * Stores the listener that onDismiss calls with the result bean; returns this so calls can be
     * chained.
     */
    public HnRoomMicRankUserDialog setOnItemClickListener(HnOnDialogDismissListener listener) {
        this.mDisMissListener = listener;
        return this;
    }
}
