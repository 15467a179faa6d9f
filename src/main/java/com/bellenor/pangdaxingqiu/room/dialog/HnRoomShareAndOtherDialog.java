/*
 * Shows a bottom-anchored four-column grid of room actions and carries out the action behind the
 * tapped cell. Each cell's type key picks the action: open the friend, report or settings screen,
 * share the room link through the UMeng ShareAction, tell the listener to seal the room, or
 * confirm and ask HnRoomBiz to leave. newInstance packs the arguments into a Bundle and
 * onCreateDialog reads them back, so onCreateDialog must run before any click. The leave result
 * returns through requestSuccess or requestFail and goes on to OnLeaveRoomListener. A completed
 * share is reported to the server by shareSuccess.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.CommDialog;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnRoomSetBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnRoomExitModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomFriendActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内分享及其他
 */
public class HnRoomShareAndOtherDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Set in onCreate by casting the host activity, so the host must be a BaseActivity or the cast
     * throws.
     */
    private BaseActivity mActivity;
    private CommRecyclerAdapter mAdapter;
    /**
     * Backing list for the grid; adapter positions index straight into it and each entry's type
     * key drives the click dispatch.
     */
    private List<HnRoomSetBean> mData = new ArrayList<>();

    RecyclerView mRecycler;

    private String mUserRole;

    private String mRoomId;

    private String roomOwnerUserId;

    /**
     * Static, so it holds whichever instance newInstance built last; setOnLeaveRoomListener
     * returns this object.
     */
    private static HnRoomShareAndOtherDialog dialog;

    private HnRoomBiz mRoomBiz;

    private OnLeaveRoomListener leaveRoomListener;
    /**
     * Static and shared by every instance; each newInstance call replaces it, and share() uses
     * whatever was stored last.
     */
    private static ShareAction mShareAction;
    private TtEnterRoomMessageModel.DBean.ShareBean mShareBean;
    /**
     * Null until a share cell is tapped; the click handler sets it right before calling share().
     */
    private SHARE_MEDIA platform = null;


    /**
     * Everything except the ShareAction goes into the arguments Bundle, so it survives the
     * fragment being recreated; the ShareAction lives only in the static field.
     */
    public static HnRoomShareAndOtherDialog newInstance(ShareAction shareAction, String roomId, String roomHostName, String userRole, TtEnterRoomMessageModel.DBean.ShareBean shareBean, String roomOwnerUserId) {
        dialog = new HnRoomShareAndOtherDialog();
        mShareAction = shareAction;
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("userRole", userRole);
        args.putString("roomHostName", roomHostName);
        args.putString("roomOwnerUserId",roomOwnerUserId);
        args.putParcelable("shareBean", shareBean);
        dialog.setArguments(args);
        return dialog;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Assumes the fragment was built through newInstance; with no arguments set,
        // getArguments() returns null here and these reads throw.
        mRoomId = getArguments().getString("roomId");
        mUserRole = getArguments().getString("userRole");
        // Defaults to an empty string, so a missing owner id fails the TextUtils.isEmpty check in
        // the suspend-hint branch.
        roomOwnerUserId = getArguments().getString("roomOwnerUserId","");
        mShareBean = ((TtEnterRoomMessageModel.DBean.ShareBean) getArguments().getParcelable("shareBean"));
        mRoomBiz = new HnRoomBiz(mActivity);
        // Registering this fragment routes the outcome of mRoomBiz.leaveRoom to requestSuccess and
        // requestFail.
        mRoomBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_room_share_and_other, null);
        mRecycler = ((RecyclerView) view.findViewById(com.hn.library.R.id.mRecycler));
        // Four cells per row; with the single entry added in initAdapter, only the first cell is
        // filled.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity,4));
        mRecycler.setHasFixedSize(true);
        initAdapter();
        // The dialog is bottom-gravity and as wide as the display in pixels, so it sits at the
        // foot of the screen at full width.
        Dialog dialog = new Dialog(mActivity,R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    private void initAdapter() {
        // Clearing first means a repeated onCreateDialog rebuilds the list instead of appending a
        // second copy of the entries.
        mData.clear();
        // The third argument is the type key that the click listener compares against.
        mData.add(new HnRoomSetBean(R.drawable.icon_share_app_friend, HnUiUtils.getString(R.string.app_friend),"appFriend"));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if(position >= mData.size())return;
                HnSkinTextView mTvName = holder.getView(R.id.mTvName);
                mTvName.setTopDrawable(mData.get(position).getImageBg());
                mTvName.setText(mData.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_share_and_other;
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(position >= mData.size())return;

                // A navigation branch launches its activity and then dismisses. A share branch
                // only sets platform; share() dismisses once it has sent.
                if("appFriend".equals(mData.get(position).getType())){//app好友
                    HnRoomFriendActivity.luncher(mActivity,mRoomId);
                    dismissAllowingStateLoss();
                }else if("wx".equals(mData.get(position).getType())) {//微信好友
                    platform = SHARE_MEDIA.WEIXIN;
                    share();
                }else if("qq".equals(mData.get(position).getType())) {//qq
                    platform = SHARE_MEDIA.QQ;
                    share();
                }else if("pyq".equals(mData.get(position).getType())) {//朋友圈
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    share();
                }else if("sina".equals(mData.get(position).getType())) {//新浪
                    platform = SHARE_MEDIA.SINA;
                    share();
                }else if("report".equals(mData.get(position).getType())) {//举报
                    HnRoomReportActivity.luncher(mActivity,mRoomId,getArguments().getString("roomHostName"),true);
                    dismissAllowingStateLoss();
                }else if("setting".equals(mData.get(position).getType())) {//房间设置
                    HnRoomSetMessageActivity.luncher(mActivity,mRoomId,true);
                    dismissAllowingStateLoss();
                }else if("sealRoom".equals(mData.get(position).getType())) {//封房间
                    if (leaveRoomListener != null)
                        leaveRoomListener.sealRoom();
                    dismissAllowingStateLoss();
                }else if("exit".equals(mData.get(position).getType())) {//退出
                    // The exit branch does not dismiss here. requestSuccess dismisses after
                    // "RoomLeaveRoom" succeeds, while a failure only shows a toast and leaves the
                    // dialog open.
                    CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                        @Override
                        public void leftClick() {}

                        @Override
                        public void rightClick() {
                            mRoomBiz.leaveRoom(mRoomId);
                        }
                    }).setContent(HnUiUtils.getString(R.string.are_you_sure_leave_room)).showDialog();
                }else if("suspendHint".equals(mData.get(position).getType())) {//挂播提醒
                    // The confirmation only appears when an owner id was passed in.
                    if (mActivity != null && !TextUtils.isEmpty(roomOwnerUserId)){
                        CommDialog.newInstance(mActivity).setContent("是否提醒挂播行为？").setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {}

                            @Override
                            public void rightClick() {

                            }
                        }).show();
                    }
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    private void share() {
        // Without a share bean or URL, nothing happens and the dialog stays open.
        if(mShareBean == null || TextUtils.isEmpty(mShareBean.getUrl()))return;
        UMWeb web = new UMWeb(mShareBean.getUrl());
        // An empty title falls back to the app name and an empty image URL falls back to the
        // bundled logo drawable.
        web.setTitle(TextUtils.isEmpty(mShareBean.getTitle()) ? HnUiUtils.getString(R.string.app_name):mShareBean.getTitle());
        web.setDescription(mShareBean.getContent());//描述
        if(TextUtils.isEmpty(mShareBean.getImage())){
            web.setThumb(new UMImage(mActivity,R.drawable.logo));
        }else {
            web.setThumb(new UMImage(mActivity,mShareBean.getImage()));
        }
        // umShareListener receives the outcome; only onResult acts, by calling shareSuccess with
        // the platform that reported back.
        mShareAction.withMedia(web)
                .setPlatform(platform).setCallback(umShareListener).share();
        dismissAllowingStateLoss();

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first means a repeated show on an instance that is already
            // added does not fail. The tag argument is ignored in favour of the fixed
            // "shareAndOther", and any exception is printed rather than thrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss(); // 清除之前的
            super.show(manager, "shareAndOther");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSuccess(String requestName, String successMsg, Object obj) {
        // Drops callbacks that arrive after the fragment has left its activity, or before
        // onCreateDialog has created mRoomBiz.
        if (getActivity() == null || mRoomBiz == null)
            return;
        if ("RoomLeaveRoom".equals(requestName)) {
            // isAdded guards the dismiss. The listener receives obj cast to HnRoomExitModel, so a
            // leave success must carry that type.
            if (isAdded())
                dismissAllowingStateLoss();
            if (leaveRoomListener != null)
                leaveRoomListener.leaveRoom((HnRoomExitModel) obj);
        } else if ("RoomSendSuspendNotify".equals(requestName)) {
            HnToastUtils.showBottomToast("提醒成功");
        }
    }

    @Override
    public void requestFail(String requestName, int error, String failMsg) {
        if (getActivity() == null || mRoomBiz == null)
            return;
        // A failed leave always shows failMsg, while the suspend-notify failure shows it only when
        // it is non-empty.
        if ("RoomLeaveRoom".equals(requestName)) {
            HnToastUtils.showBottomToast(failMsg);
        } else if ("RoomSendSuspendNotify".equals(requestName)) {
            if (!TextUtils.isEmpty(failMsg))
                HnToastUtils.showBottomToast(failMsg);
        }
    }

    @Override
    public void requesting() {

    }

    /**
     * Returns the static instance rather than this; after newInstance these are the same object,
     * so chaining works.
     */
    public HnRoomShareAndOtherDialog setOnLeaveRoomListener(OnLeaveRoomListener listener) {
        leaveRoomListener = listener;
        return dialog;
    }

    /**
     * Implemented by the host. leaveRoom receives the server's exit result, and sealRoom is called
     * when the seal cell is tapped.
     */
    public interface OnLeaveRoomListener {
        void leaveRoom(HnRoomExitModel exitModel);

        void sealRoom();
    }
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Exceptions thrown while building or sending the report are swallowed, so a share
            // callback cannot crash the app.
            try {
                shareSuccess(share_media);
            }catch (Exception e){
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 分享成功
     */
    private void shareSuccess(SHARE_MEDIA share_media) {
        HnHashMap params = new HnHashMap();
        params.put("category","room");
        // Only QQ, WeChat, WeChat Moments and Sina set "method"; any other platform is reported
        // with just the category and room id.
        if (SHARE_MEDIA.QQ == share_media){
            params.put("method","QQ");
        }else if (SHARE_MEDIA.WEIXIN == share_media){
            params.put("method","Wechat");
        }else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media){
            params.put("method","Wechat_p");
        }else if (SHARE_MEDIA.SINA == share_media){
            params.put("method","sina");
        }
        params.put("room_id",mRoomId);
        // Multipart POST to the share-success endpoint; both the success and the failure callbacks
        // leave the response unused.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/shareSuccess")).params(params).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {

            @Override
            public void onRequestSuccess(BaseResponseModel bean, String msg) {

            }

            @Override
            public void onRequestFailure(int code, String desc) {

            }
        });
    }

}
