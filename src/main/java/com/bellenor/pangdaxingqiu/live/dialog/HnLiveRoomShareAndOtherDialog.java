/*
 * Shows a full-width bottom dialog with a four-column grid of live-room actions, built from
 * whether the viewer is the host, whether the room is live and the viewer's role. newInstance
 * packs the room arguments into a Bundle and keeps the ShareAction in a static field.
 * onCreateDialog reads the arguments back and fills the grid. A tap launches an activity, calls
 * the registered OnLeaveRoomListener, or shares a web link through the Umeng ShareAction. A
 * successful share is then reported to the server with a multipart POST.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.bean.HnRoomSetBean;
import com.seldarel.model.BaseResponseModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomFriendActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间   分享、设置
 */

public class HnLiveRoomShareAndOtherDialog extends AppCompatDialogFragment {


    /**
     * Static and shared by every instance. newInstance sets it and share() reads it, so
     * newInstance must run before any share tile is used.
     */
    private static ShareAction mShareAction;
    private BaseActivity mActivity;

    /**
     * Holds the instance most recently built by newInstance. setOnLeaveRoomListener returns this
     * instance rather than this.
     */
    private static HnLiveRoomShareAndOtherDialog dialog;
    private CommRecyclerAdapter mAdapter;
    RecyclerView mRecycler;

    /**
     * Grid contents, rebuilt by initAdapter. Each entry carries an icon, a label and a type string
     * that the click handler compares against.
     */
    private List<HnRoomSetBean> mData = new ArrayList<>();

    private String mRoomId;
    private String mUserRole;
    private TtEnterRoomMessageModel.DBean.ShareBean mShareBean;
    private boolean meIsHost;
    private boolean isOnLive;

    /**
     * Everything except the ShareAction goes into the argument Bundle, so it is restored when the
     * fragment is re-created. The ShareAction lives only in the static field.
     */
    public static HnLiveRoomShareAndOtherDialog newInstance(ShareAction shareAction, String roomId, String roomHostName, String userRole, TtEnterRoomMessageModel.DBean.ShareBean shareBean, boolean meIsHost, boolean isOnLive) {
        dialog = new HnLiveRoomShareAndOtherDialog();
        mShareAction = shareAction;

        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("userRole", userRole);
        bundle.putString("roomHostName", roomHostName);
        bundle.putParcelable("shareBean", shareBean);
        bundle.putBoolean("meIsHost", meIsHost);
        bundle.putBoolean("isOnLive", isOnLive);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host activity extends BaseActivity. The activity then serves as the context
        // for inflation, the Dialog and the share thumbnail.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be read before initAdapter, because the menu depends on meIsHost,
        // isOnLive and mUserRole.
        mRoomId = getArguments().getString("roomId");
        mUserRole = getArguments().getString("userRole");
        mShareBean = getArguments().getParcelable("shareBean");
        meIsHost = getArguments().getBoolean("meIsHost");
        isOnLive = getArguments().getBoolean("isOnLive");

        View contentView = View.inflate(mActivity, R.layout.dialog_room_share_and_other, null);

        mRecycler = contentView.findViewById(com.hn.library.R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRecycler.setHasFixedSize(true);
        initAdapter();
        // Uses PXBottomDialog with bottom gravity and a width equal to the display width, so the
        // sheet spans the bottom edge.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(contentView);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        win.setAttributes(params);
        return dialog;
    }

    /**
     * Worked example: a host who is live gets appFriend and exit. A host who is not live gets
     * appFriend and exitRoom. A non-host gets appFriend, report and exitRoom. A super admin also
     * gets sealRoom, suspendHint and violationPrompt at the end.
     */
    private void initAdapter() {
        // Clearing first keeps tiles from doubling if the dialog is created again on the same
        // instance.
        mData.clear();
        mData.add(new HnRoomSetBean(R.drawable.icon_share_app_friend, HnUiUtils.getString(R.string.app_friend), "appFriend"));

        if ((meIsHost && isOnLive)){
            mData.add(new HnRoomSetBean(R.drawable.icon_room_exit_end, "结束直播", "exit"));
        }

        if (!meIsHost){
            mData.add(new HnRoomSetBean(R.drawable.icon_room_report, "举报直播间", "report"));
            mData.add(new HnRoomSetBean(R.drawable.icon_room_exit_end, "退出直播间", "exitRoom"));
        }else {
            if (!isOnLive){
                mData.add(new HnRoomSetBean(R.drawable.icon_room_exit_end, "退出直播间", "exitRoom"));
            }
        }

        if (TtRoomConstans.userIsSuperAdmin(mUserRole)) {
            mData.add(new HnRoomSetBean(R.drawable.icon_room_setting, HnUiUtils.getString(R.string.seal_room), "sealRoom"));

            mData.add(new HnRoomSetBean(R.drawable.icon_room_suspend_hint, "挂播提示", "suspendHint"));

            mData.add(new HnRoomSetBean(R.drawable.icon_room_suspend_live_wg, "违规提示", "violationPrompt"));
        }




        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_share_and_other;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a bind position past the list, which getItemCount otherwise
                // prevents.
                if (position >= mData.size()) return;

                HnSkinTextView mTvName = (HnSkinTextView) holder.getView(R.id.mTvName);
                mTvName.setTopDrawable(mData.get(position).getImageBg());
                mTvName.setText(mData.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dispatches on the entry's type string. Only types that initAdapter added can
                // reach a branch, so the wx, qq, pyq, sina and setting branches only fire if such
                // entries are added to mData.
                if (position >= mData.size()) return;

                if ("appFriend".equals(mData.get(position).getType())) {    //APP好友
                    HnRoomFriendActivity.luncher(mActivity, mRoomId);
                    dismissAllowingStateLoss();
                } else if ("wx".equals(mData.get(position).getType())) {    //微信好友
                    // Stores the chosen platform in the field that share() passes to the
                    // ShareAction, so it must be assigned before share() is called.
                    platform = SHARE_MEDIA.WEIXIN;
                    share();
                } else if ("qq".equals(mData.get(position).getType())) {    //qq好友
                    platform = SHARE_MEDIA.QQ;
                    share();
                } else if ("pyq".equals(mData.get(position).getType())) {    //微信朋友圈
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    share();
                } else if ("sina".equals(mData.get(position).getType())) {    //新浪微博好友
                    platform = SHARE_MEDIA.SINA;
                    share();
                } else if ("report".equals(mData.get(position).getType())) { //举报
                    HnRoomReportActivity.luncher(mActivity, mRoomId, getArguments().getString("roomHostName"), true);
                    dismissAllowingStateLoss();
                } else if ("setting".equals(mData.get(position).getType())) {   //设置
                    HnRoomSetMessageActivity.luncher(mActivity, mRoomId, true);
                    dismissAllowingStateLoss();
                } else if ("sealRoom".equals(mData.get(position).getType())) {   //封禁直播间
                    // With no listener registered, these actions only close the dialog.
                    if (leaveRoomListener != null) {
                        leaveRoomListener.sealRoom();
                    }
                    dismissAllowingStateLoss();
                } else if ("exit".equals(mData.get(position).getType())) {   //结束直播
                    if (leaveRoomListener != null) {
                        leaveRoomListener.endLive();
                    }
                    dismissAllowingStateLoss();
                } else if ("exitRoom".equals(mData.get(position).getType())) {   //退出直播间
                    // Unlike sealRoom and exit, this branch dismisses before notifying the
                    // listener, so the listener runs with the dismissal already requested.
                    dismissAllowingStateLoss();
                    if (leaveRoomListener != null) {
                        leaveRoomListener.exitRoom();
                    }
                } else if ("suspendHint".equals(mData.get(position).getType())) {   //挂播提示
                    dismissAllowingStateLoss();
                    if (leaveRoomListener != null) {
                        leaveRoomListener.suspendHint();
                    }
                } else if ("violationPrompt".equals(mData.get(position).getType())) {   //违规提示
                    dismissAllowingStateLoss();
                    if (leaveRoomListener != null) {
                        leaveRoomListener.violationPrompt();
                    }
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 分享
     */
    private void share() {
        // Without a share bean or URL, the method returns early and the dialog stays open.
        if (mShareBean == null || TextUtils.isEmpty(mShareBean.getUrl())) {
            return;
        }

        UMWeb web = new UMWeb(mShareBean.getUrl());
        // An empty title falls back to the app name. An empty image falls back to the bundled
        // logo.
        web.setTitle(TextUtils.isEmpty(mShareBean.getTitle()) ? HnUiUtils.getString(R.string.app_name) : mShareBean.getTitle());
        web.setDescription(mShareBean.getContent());
        if (TextUtils.isEmpty(mShareBean.getImage())) {
            web.setThumb(new UMImage(mActivity, R.drawable.logo));
        } else {
            web.setThumb(new UMImage(mActivity, mShareBean.getImage()));
        }

        // The callback is the instance-field listener, so results can arrive after the dismissal
        // on the next line has been requested.
        mShareAction.withMedia(web)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
        dismissAllowingStateLoss();
    }

    private SHARE_MEDIA platform = null;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any earlier add of this fragment before showing it, so repeated show calls do
        // not stack. The tag argument is ignored in favour of "shareAndOther". Any exception is
        // printed and swallowed, so the dialog may simply not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, "shareAndOther");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnLeaveRoomListener leaveRoomListener;

    /**
     * Returns the static instance from newInstance, so chaining is correct only when this object
     * is that instance.
     */
    public HnLiveRoomShareAndOtherDialog setOnLeaveRoomListener(OnLeaveRoomListener leaveRoomListener) {
        this.leaveRoomListener = leaveRoomListener;
        return dialog;
    }

    /**
     * Callbacks for the room-level actions. The host activity implements them, and the click
     * handler invokes each one at most once per tap.
     */
    public interface OnLeaveRoomListener {

        void sealRoom();

        void exitRoom();

        void endLive();

        void suspendHint();

        void violationPrompt();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a successful result is reported. Exceptions from reporting are ignored, and
            // start, error and cancel do nothing.
            try {
                shareSuccess(share_media);
            } catch (Exception e) {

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
        // Sends category "room", the room id and a method name for QQ, WeChat, WeChat Moments or
        // Sina. For any other platform, no method key is sent.
        HnHashMap headers = new HnHashMap();
        headers.put("category", "room");
        if (SHARE_MEDIA.QQ == share_media) {
            headers.put("method", "QQ");
        } else if (SHARE_MEDIA.WEIXIN == share_media) {
            headers.put("method", "Wechat");
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
            headers.put("method", "Wechat_p");
        } else if (SHARE_MEDIA.SINA == share_media) {
            headers.put("method", "sina");
        }
        headers.put("room_id", mRoomId);
        // A multipart POST to the share-success endpoint. Both success and failure callbacks are
        // empty, so the response is not used.
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/shareSuccess"))
                .params(headers)
                .isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel objectBaseModel, String msg) {

            }

            @Override
            public void onRequestFailure(int code, String msg) {

            }
        });
    }
}
