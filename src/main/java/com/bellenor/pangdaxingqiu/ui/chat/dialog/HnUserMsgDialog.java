/*
 * Shows a user's profile card as a full-width dialog at the bottom of the screen. The data comes
 * from a serialized bean and two ids passed in the arguments by newInstance. onCreateDialog reads
 * those arguments and binds the views. It hides actions that make no sense for your own profile,
 * fills the card and starts an optional SVGA background. Clicks open the user's home page, the
 * gift dialog, the report screen or a chat dialog, pass an @ action to the listener, or toggle
 * follow. A static field keeps the most recent instance so dialogDismiss can close it. onDismiss
 * clears that field and deletes the file whose path the SVGA loader returned.
 */
package com.bellenor.pangdaxingqiu.ui.chat.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaHorizontalRecyclerView;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.roundbutton.RoundButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.manager.HnSuperRichConfig;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgChatDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnUserMsgDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    private String mUserId;
    private String mRoomId;
    private OnUserMsgClickListener mListener;
    private HnUserMessageDetailModel.DBean mBean;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    /**
     * Set by newInstance and cleared by dialogDismiss and onDismiss. dialogDismiss acts on
     * whatever instance this field holds, not on this.
     */
    private static HnUserMsgDialog sDialog;
    @BindView(R.id.mContributionLevel)
    HnMeaHorizontalRecyclerView mContributionLevel;
    @BindView(R.id.vFull)
    View vFull;
    @BindView(R.id.mSVGAFull)
    SVGAImageView mSVGAFull;
    /**
     * Path returned by loadSVGAWithSecret. onDismiss deletes the file at this path when it is
     * non-empty.
     */
    private String mDecrypt;

    /**
     * The type string passed to the listener when the @ action is chosen, together with the
     * nickname.
     */
    public static final String UserAtUser = "atUser";
    @BindView(R.id.mTvAtUser)
    TextView mTvAtUser;
    @BindView(R.id.mTvFollow)
    TextView mTvFollow;
    @BindView(R.id.mTvChat)
    TextView mTvChat;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    @BindView(R.id.mIvCharmLv)
    ImageView mIvCharmLv;
    @BindView(R.id.mIvRichLv)
    ImageView mIvRichLv;
    @BindView(R.id.mIvMedal)
    FrescoImageView mIvMedal;
    @BindView(R.id.mIvHeadTitle)
    FrescoImageView mIvHeadTitle;
    @BindView(R.id.mTvId)
    HnSkinTextView mTvId;
    @BindView(R.id.mViewAt)
    View mViewAt;
    @BindView(R.id.mViewChat)
    View mViewChat;
    @BindView(R.id.mTvBlindSelect)
    RoundButton mTvBlindSelect;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;
    private CommRecyclerAdapter mContributionListAdapter;
    /**
     * Drawable resource ids, one per icon in the horizontal contribution row.
     * initContributionAdapter fills this list and the adapter reads it by position.
     */
    private List<Integer> mContributionData = new ArrayList<>();
    private Unbinder mUnbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind sets the bound view fields to null. Callbacks that arrive later
        // therefore check the views for null before using them.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Each call replaces the static instance with the new one. The bean must be Serializable to go
     * into the arguments bundle.
     */
    public static HnUserMsgDialog newInstance(HnUserMessageDetailModel.DBean bean, String id, String roomId) {
        Bundle args = new Bundle();
        sDialog = new HnUserMsgDialog();
        args.putString("userId", id);
        args.putString("roomId", roomId);
        args.putSerializable("bean", bean);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity. It is used for inflation, window width and its support
        // FragmentManager.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mUserId = getArguments().getString("userId");
        mRoomId = getArguments().getString("roomId");
        mBean = (HnUserMessageDetailModel.DBean) getArguments().getSerializable("bean");
        View view = View.inflate(mActivity, R.layout.dialog_room_user_msg, null);
        // Binding must happen before any bound field is touched below.
        mUnbinder = ButterKnife.bind(this, view);
        // On your own profile, the chat, @ and follow controls and their dividers are hidden. The
        // rest of the card stays.
        if (HnUserControl.getInstance().isMe(mUserId)) {
            mViewChat.setVisibility(View.GONE);
            mTvChat.setVisibility(View.GONE);
            mViewAt.setVisibility(View.GONE);
            mTvAtUser.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
        }
        mTvBlindSelect.setVisibility(View.GONE);
        mTvAtUser.setText("@Ta");
        // The adapter must exist before setMessage, because initContributionAdapter calls
        // notifyDataSetChanged on it.
        initAdapter();
        mRecycler.setVisibility(View.GONE);
        // With a null bean, setMessage calls dialogDismiss and returns, and the views keep their
        // layout defaults.
        setMessage();
        Log.d("mImgLog", "信息  3333333:");
        loadSvgaView();
        Dialog builder = new Dialog(mActivity, R.style.PXBottomDialog);
        builder.setContentView(view);
        builder.setCanceledOnTouchOutside(true);
        Window window = builder.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        // The window is as wide as the whole display and sits at the bottom.
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        p.width = width;
        window.setAttributes(p);
        return builder;
    }

    private void initAdapter() {
        // The adapter has no data of its own. Item count and each image come straight from
        // mContributionData, so refilling that list and notifying is enough.
        mContributionListAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                Log.d("mImgLog", "position  3333:" + position);
                ImageView imageView = (ImageView) holder.getView(R.id.mLvIcon);
                imageView.setImageResource(mContributionData.get(position));
            }

            @Override
            public int getItemCount() {
                return mContributionData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.item_contribution_list;
            }
        };
        mContributionLevel.setLayoutManager(new HnLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mContributionLevel.setAdapter(mContributionListAdapter);
    }

    private void loadSvgaView() {
        if (vFull != null) {
            // Tapping the full-size overlay dismisses this instance directly, not through the
            // static field. This listener is set even when the bean is null.
            vFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }
        if (mBean == null) {
            return;
        }
        // A flag of "Y" uses the shared config's profile SVGA. Any other value, including null,
        // uses the bean's own profile SVGA.
        if ("Y".equals(mBean.getIs_last_month_super_user())) {
            loadSvga(HnSuperRichConfig.getInstance().getProfileSvga());
        } else {
            loadSvga(mBean.getProfile_svga());
        }

    }

    private void loadSvga(String mProfileSvga) {
        // A null or empty source loads nothing and leaves mDecrypt unchanged.
        if (!TextUtils.isEmpty(mProfileSvga)) {
            mDecrypt = SVGALoadUtilKt.loadSVGAWithSecret(mProfileSvga, new Function1<SVGAVideoEntity, Unit>() {
                @Override
                public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                    // The view may already be unbound when loading finishes, so the result is
                    // applied only while the SVGA view still exists. It is then set to frame 0
                    // with the play flag on.
                    if (mSVGAFull != null) {
                        mSVGAFull.setVideoItem(svgaVideoEntity);
                        mSVGAFull.stepToFrame(0, true);
                    }
                    return null;
                }
            }, () -> null);
        }

    }

    public HnUserMsgDialog setOnUserMsgClickListener(OnUserMsgClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Dismisses the instance held in the static field and clears it. If the field is already null,
     * for example after onDismiss, the call does nothing.
     */
    private void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, "userMessageDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.mTvFollow, R.id.mTvSendGift, R.id.mIvImg, R.id.mTvAtUser, R.id.mTvReport, R.id.mTvChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                dialogDismiss();
                break;
            case R.id.mIvImg:
                if (mBean != null) {
                    HnUserHomeActivity.luncher(mActivity, mUserId);
                }
                dialogDismiss();
                break;
            case R.id.mTvAtUser:
                if (mBean == null) {
                    return;
                }
                if (mListener != null) {
                    // The host gets the @ type and the nickname. With no listener, the dialog
                    // still closes.
                    mListener.onClick(UserAtUser, mBean.getUser_nickname());
                }
                dialogDismiss();
                break;
            case R.id.mTvSendGift:
                if (mBean == null) {
                    return;
                }
                // Opens the gift dialog aimed at this user in the current room, using the
                // activity's support FragmentManager.
                HnGiftDialog.newInstance(mRoomId, mUserId, mBean.getUser_nickname(), mBean.getUser_avatar(), null, "SendRoomUser", true).show(mActivity.getSupportFragmentManager(), "gift");
                dialogDismiss();
                break;
            case R.id.mTvFollow:
                if (mBean == null) {
                    return;
                }
                // The dialog stays open so the follow label can update when the request returns.
                setFollow();
                break;
            case R.id.mTvReport:
                if (mBean != null) {
                    // The report screen opens, but this dialog is not dismissed.
                    HnRoomReportActivity.luncher(mActivity, mUserId, mBean.getUser_nickname(), false);
                }
                break;
            case R.id.mTvChat:
                if (mBean == null) {
                    return;
                }
                // Builds the chat partner from the bean's id, avatar, nickname, frame and bubble
                // info, then opens the room chat dialog.
                HnRoomMsgChatDialog.newInstance(new HnChatFriendMsgBean(mBean.getUser_id(), mBean.getUser_avatar(), mBean.getUser_nickname(), mBean.getUser_frame_source(), mBean.getUser_bubble_info()), mBean.getUserShowNew(), mRoomId, true).show(getActivity().getSupportFragmentManager(), "msgChat");
                dialogDismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current follow flag. On success, the bean's flag is set to the opposite of the
     * returned status and the label is refreshed. For example, status "N" turns the flag to "Y",
     * shows 已关注 and then syncs the room-collect state from the returned model. The result is
     * ignored if the fragment is detached or the user id differs.
     */
    private void setFollow() {
        HnUserControl.getInstance().setFollowState(mUserId, mBean.getUser_follow_flg(), new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String userId, String status, Object data) {
                if (getActivity() == null) {
                    return;
                }
                if (mUserId.equals(userId)) {
                    if ("Y".equals(status)) {
                        mBean.setUser_follow_flg("N");
                    } else {
                        mBean.setUser_follow_flg("Y");
                    }
                    setFollowState(mBean.getUser_follow_flg());
                    if ("N".equals(status)) {
                        // Only the "N" branch casts the data to HnFollowModel. Other statuses
                        // never read it.
                        HnFollowModel model = (HnFollowModel) data;
                        HnUserControl.getInstance().setCollectRoom(mActivity, model.getD().getRoom_collect_flg(), model.getD().getRoom_id());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // If the fragment is detached, the error message is dropped instead of shown as a
                // toast.
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    public interface OnUserMsgClickListener {
        void onClick(String type, String nickName);
    }

    private void initContributionAdapter() {
        // Zero stars hides the row. Otherwise, the control supplies one icon resource per entry
        // and the row is refilled. Callers must have checked the bean for null first.
        if (mBean.getUser_stars() == 0) {
            mContributionLevel.setVisibility(View.GONE);
        } else {
            mContributionLevel.setVisibility(View.VISIBLE);
            mContributionData.clear();
            mContributionData.addAll(HnUserControl.getInstance().getContributionLevIcon(mBean.getUser_stars()));
            mContributionListAdapter.notifyDataSetChanged();
        }
    }

    private void setMessage() {
        // Without a bean there is nothing to show, so the dialog is closed and every field is left
        // unfilled.
        if (mBean == null) {
            dialogDismiss();
            return;
        }
        initContributionAdapter();
        // Only users flagged as new get the agent-category icon. Others pass an empty category, so
        // only gender is used.
        if (mBean.getUserShowNew()) {
            HnLevelUtil.setNewUserIcon(mTvName, mBean.getUser_agent_category(), mBean.getUser_gender());
        } else {
            HnLevelUtil.setNewUserIcon(mTvName, "", mBean.getUser_gender());
        }
        // The head wear goes INVISIBLE, keeping its space, only when both the frame source and the
        // frame SVGA are empty. Otherwise both are passed to loadUrl.
        if (TextUtils.isEmpty(mBean.getUser_frame_source()) && TextUtils.isEmpty(mBean.getUser_avatar_frame_svga())) {
            mIvHeadWear.setVisibility(View.INVISIBLE);
        } else {
            mIvHeadWear.setVisibility(View.VISIBLE);
            mIvHeadWear.loadUrl(mBean.getUser_frame_source(), mBean.getUser_avatar_frame_svga());
        }
        FrescoExtKt.setControllerDefStatic(mIvImg, mBean.getUser_avatar());
        HnLevelUtil.setUserLevel(mIvCharmLv, mBean.getUser_charm_level(),
                mIvRichLv, mBean.getUser_rich_level(), mIvMedal, mBean.getUser_nobility_source(),
                mIvHeadTitle, mBean.getUser_title_source());
        mTvName.setText(mBean.getUser_nickname());
        setFollowState(mBean.getUser_follow_flg());
        mTvId.setText("ID:" + mBean.getUser_number());
        // A good number gets a marker drawable on the left. Passing 0 clears any earlier drawable.
        if (HnUserControl.getInstance().isGoodUserNumber(mBean.getUser_number(), "")) {
            mTvId.setLeftDrawable(R.drawable.icon_goodnumber_type);
        } else {
            mTvId.setLeftDrawable(0);
        }

    }

    private void setFollowState(String status) {
        // Returns early once the views are unbound, since a follow callback can arrive after
        // onDestroyView.
        if (mTvFollow == null) {
            return;
        }
        if ("Y".equals(status)) {
            // "Y" shows the followed label, and any other value, including null, shows the follow
            // label.
            mTvFollow.setText("已关注");
        } else {
            mTvFollow.setText("关注");
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clears the static field and deletes the file at mDecrypt, if it exists, whenever the
        // dialog closes by any route.
        super.onDismiss(dialog);
        if (!TextUtils.isEmpty(mDecrypt)) {
            File file = new File(mDecrypt);
            if (file.exists()) {
                file.delete();
            }
        }
        sDialog = null;
    }
}
