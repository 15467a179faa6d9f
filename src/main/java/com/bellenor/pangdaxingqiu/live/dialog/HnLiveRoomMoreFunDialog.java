/*
 * Shows a bottom-sheet menu for a live room: a five-column grid of room functions, an optional
 * bottom row holding a PK action, and a horizontal strip of sound effects. The static factories
 * pack the room state into fragment arguments. onCreateDialog reads those arguments back, builds
 * the three lists from them and wraps the inflated view in a full-width dialog pinned to the
 * bottom of the screen. Most taps either open another screen or dialog, or pass a type string to
 * the OnSmallOrAnimListener, and then dismiss the menu. Sound effects come from a Hawk cache and
 * from the server and play through ZegoMusicPlayer; each one is downloaded to app storage so later
 * taps can play the local file.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnRoomSetBean;
import com.seldarel.model.HnRoomSoundEffectModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.HnLiveRoomMessageActivity;
import com.bellenor.pangdaxingqiu.live.LiveRoomIncomeActivity;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkDialog;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomAddGameListActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomMicCoinActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomWelcomeSetDialog;
import com.bellenor.pangdaxingqiu.room.dialog.game.HnRoomGameListDialog;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkPenaltyModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnLiveRoomMoreFunDialog extends AppCompatDialogFragment {

    /**
     * Each newInstance call sets this to the instance it builds, and setOnSmallOrAnimListener
     * returns this field, so a chained call acts on the most recently created dialog.
     */
    private static HnLiveRoomMoreFunDialog dialog;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    private OnSmallOrAnimListener mListener;
    /**
     * Filled from the arguments in onCreateDialog. roomBg, roomBgSvga and the user role are only
     * written by the longer factory, so they are null when the shorter one is used.
     */
    private String mRoomId, roomBg, roomBgSvga, owernId, sign;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    private List<HnRoomSetBean> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    /**
     * Copied from the arguments in onCreateDialog; initAdapter and initBottomAdapter read them to
     * decide which entries exist.
     */
    private boolean mIsAdmin = false, isOnLive = false, meIsHost = false, isMicOpen = false, isGameOpen = false, meIsOnSeat = false;
    private String mUserRole;
    /**
     * Chooses the bottom PK entry's label and action: 1 means a PK is running, 2 means a penalty
     * phase, and any other value offers to start a PK.
     */
    private int mInPk;
    private boolean isShowPk = false;

    //底部按钮
    @BindView(R.id.rvBottom)
    RecyclerView rvBottom;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.viewLine1)
    View viewLine1;

    //音效
    @BindView(R.id.mRecyclerSoundEff)
    RecyclerView mRecyclerSound;
    private CommRecyclerAdapter mSoundAdapter;
    private List<HnRoomSoundEffectModel.DBean.ListBean> mSoundData = new ArrayList<>();
    /**
     * Hawk key for the cached effect list. It is also the prefix of the per-effect keys, built as
     * this string plus the effect id, that hold downloaded file paths.
     */
    private final String SoundEffect_Data = "SoundEffect_Data";
    /**
     * True while an effect plays; onItemClick refuses new effects until it is cleared.
     */
    private boolean mOnPlaying = false;
    /**
     * Index of the highlighted effect in mSoundData; -1 means none is highlighted.
     */
    private int mSelectItemPos = -1;
    /**
     * Time in milliseconds of the last accepted sound tap; starts at 0, so the first tap always
     * passes showCanClickTouch.
     */
    protected long mClickTime;
    /**
     * True only when no cached list existed, so the server reply must fill the strip. When a cache
     * was shown instead, the reply only refreshes the cache for the next opening.
     */
    private boolean mGetServerData = false;

    private List<HnRoomSetBean> mBottomData = new ArrayList<>();
    private CommRecyclerAdapter mBottomAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * travels through the arguments instead.
     */
    public HnLiveRoomMoreFunDialog() {
    }

    private boolean showPlayMethod = false;

    /**
     * Releases the ButterKnife bindings made in onCreateDialog so views are not held after the
     * fragment's view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    /**
     * Shorter factory: it stores no showPlayMethod, user_role_flg, roomBg or roomBgSvga, so those
     * read back as false or null. An empty welcome word is stored as "" rather than null.
     */
    public static HnLiveRoomMoreFunDialog newInstance(String roomId, boolean meIsOnSeat
            , boolean isMicOpen, boolean meIsHost
            , boolean isOnLive, boolean isAdmin
            , String roomWelcomeWord, String heartFlg, String owernId
            , String sign, int modePos, boolean isGameOpen, boolean isShowPk, int inPk) {
        dialog = new HnLiveRoomMoreFunDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("isOnLive", isOnLive);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putBoolean("meIsHost", meIsHost);
        bundle.putBoolean("isMicOpen", isMicOpen);
        bundle.putBoolean("meIsOnSeat", meIsOnSeat);
        bundle.putInt("inPk", inPk);
        bundle.putBoolean("isGameOpen", isGameOpen);
        bundle.putBoolean("isShowPk", isShowPk);
        bundle.putString("roomWelcomeWord", TextUtils.isEmpty(roomWelcomeWord) ? "" : roomWelcomeWord);
        bundle.putString("heartFlg", heartFlg);
        bundle.putString("owernId", owernId);
        bundle.putString("sign", sign);
        bundle.putInt("micPos", modePos);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Full factory. It writes the same keys as the shorter one plus showPlayMethod, the user role
     * flag and the two background values used by the message screen.
     */
    public static HnLiveRoomMoreFunDialog newInstance(String roomId, boolean meIsOnSeat
            , boolean isMicOpen, boolean meIsHost
            , boolean isOnLive, boolean isAdmin
            , String roomWelcomeWord, String heartFlg, String owernId
            , String sign, int modePos, boolean isGameOpen, boolean isShowPk, int inPk, boolean showPlayMethod, String userRoleFlg
            , String roomBg, String roomBgSvga) {
        dialog = new HnLiveRoomMoreFunDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("isOnLive", isOnLive);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putBoolean("meIsHost", meIsHost);
        bundle.putBoolean("isMicOpen", isMicOpen);
        bundle.putBoolean("meIsOnSeat", meIsOnSeat);
        bundle.putBoolean("showPlayMethod", showPlayMethod);
        bundle.putInt("inPk", inPk);
        bundle.putBoolean("isGameOpen", isGameOpen);
        bundle.putBoolean("isShowPk", isShowPk);
        bundle.putString("roomWelcomeWord", TextUtils.isEmpty(roomWelcomeWord) ? "" : roomWelcomeWord);
        bundle.putString("heartFlg", heartFlg);
        bundle.putString("owernId", owernId);
        bundle.putString("sign", sign);
        bundle.putString("roomBg", roomBg);
        bundle.putString("roomBgSvga", roomBgSvga);
        bundle.putString("user_role_flg", userRoleFlg);
        bundle.putInt("micPos", modePos);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Casts the host to BaseActivity; a host of any other type throws ClassCastException here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    /**
     * Height of the root layout, recorded once after the first layout pass.
     */
    private int mRootHeight = 0;

    /**
     * The order matters here. Arguments are read before initAdapter because the flags decide the
     * entries. initSoundAdapter must run before initSoundData, since a cache hit there calls
     * mSoundAdapter.notifyDataSetChanged and would otherwise meet a null adapter.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        roomBg = getArguments().getString("roomBg");
        roomBgSvga = getArguments().getString("roomBgSvga");
        owernId = getArguments().getString("owernId");
        sign = getArguments().getString("sign");
        mIsAdmin = getArguments().getBoolean("isAdmin", false);
        isOnLive = getArguments().getBoolean("isOnLive", false);
        meIsHost = getArguments().getBoolean("meIsHost", false);
        isGameOpen = getArguments().getBoolean("isGameOpen", false);
        meIsOnSeat = getArguments().getBoolean("meIsOnSeat", false);
        isMicOpen = getArguments().getBoolean("isMicOpen", false);
        isShowPk = getArguments().getBoolean("isShowPk", false);
        mUserRole = getArguments().getString("user_role_flg");
        showPlayMethod = getArguments().getBoolean("showPlayMethod", false);
        mInPk = getArguments().getInt("inPk", 0);

        View view = View.inflate(mActivity, R.layout.dialog_room_more_fun, null);
        mUnbinder = ButterKnife.bind(this, view);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mRecycler.setHasFixedSize(true);

        // micPos comes from the factory's modePos. A negative value leaves out the volume entry,
        // and 0 enables the clear-screen entry and the bottom PK row.
        initAdapter(getArguments().getInt("micPos", -1));
        initSoundAdapter();
        initSoundData();
        // The listener removes itself on its first callback, so mRootHeight is measured only once
        // and later layouts do not overwrite it.
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRootHeight = llRoot.getHeight();
                llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        isShowPk = true;

        //底部
        rvBottom.setLayoutManager(new GridLayoutManager(mActivity, 5));
        rvBottom.setHasFixedSize(true);
        initBottomAdapter(getArguments().getInt("micPos", -1));

        // PXBottomDialog style with bottom gravity; the width is set to the full display width so
        // the menu spans the screen.
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    /*************************底部****************************/
    private void initBottomAdapter(int micPos) {
        boolean onLive = isOnLive;
        if (micPos == 0) {
            boolean onSeat0 = isShowPk;
            boolean isOwerner = meIsHost;
            if (onSeat0 && isOwerner) {
                switch (mInPk) {
                    default:
                        mBottomData.add(new HnRoomSetBean(R.drawable.icon_room_pk, "PK", "pk"));
                        break;
                    case 1:
                        mBottomData.add(new HnRoomSetBean(R.drawable.icon_room_pk_finish, "结束PK", "pk"));
                        break;
                    case 2:
                        mBottomData.add(new HnRoomSetBean(R.drawable.icon_room_pk_finish, "结束惩罚", "pk"));
                        break;
                }
            }
        }

        // With no entries the divider and the bottom list are hidden and no adapter is created, so
        // mBottomAdapter stays null.
        if (mBottomData.size() <= 0) {
            viewLine.setVisibility(View.GONE);
            rvBottom.setVisibility(View.GONE);
        } else {
            mBottomAdapter = new CommRecyclerAdapter() {
                @Override
                protected int getLayoutID(int position) {
                    return R.layout.adapter_room_more_fun;
                }

                @Override
                public int getItemCount() {
                    return mBottomData.size();
                }

                @Override
                protected void onBindView(BaseViewHolder holder, int position) {
                    // Guards against a stale position after the list changes.
                    if (position >= mBottomData.size()) return;
                    HnSkinTextView textView = (HnSkinTextView) holder.getView(R.id.mTvName);
                    textView.setTopDrawable(mBottomData.get(position).getImageBg());
                    textView.setText(mBottomData.get(position).getName());
                }
            };
            mBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position >= mBottomData.size()) return;
                    final String type = mBottomData.get(position).getType();
                    // Dispatches on the entry's type string; each type maps to one action.
                    switch (type) {
                        case "playMethod":
                            // The game list opens in this fragment's child manager, and this menu
                            // is not dismissed, so the list appears over it.
                            HnRoomGameListDialog.newInstance(mRoomId, TtRoomConstans.userIsManage(mUserRole))
                                    .show(HnLiveRoomMoreFunDialog.this.getChildFragmentManager(), "gameListDialog");
                            break;
                        case "pk":
                            // Starting a PK opens the PK dialog in the manager this menu was shown
                            // in, so it survives the dismiss below. Ending a PK goes to the
                            // listener, and ending a penalty posts an HnRoomPkPenaltyModel on the
                            // default EventBus.
                            switch (mInPk) {
                                default:
                                    HnLiveRoomPkDialog.newInstance(false, mRoomId).show(HnLiveRoomMoreFunDialog.this.getFragmentManager(),
                                            "pkDialogShow");
                                    break;
                                case 1:
                                    if (mListener != null) mListener.onClickType("pk");
                                    break;
                                case 2:
                                    EventBus.getDefault().post(new HnRoomPkPenaltyModel());
                                    break;
                            }
                            dismissAllowingStateLoss();
                            break;
                        case "roomMicEmoji":
                            dismissAllowingStateLoss();
                            if (mListener != null) mListener.onClickType("roomMicEmoji");
                            break;
                        case "soundEffect":
                            // Toggles the sound-effect strip and its divider together without
                            // closing the menu.
                            if (mRecyclerSound.getVisibility() == View.VISIBLE) {
                                viewLine1.setVisibility(View.GONE);
                                mRecyclerSound.setVisibility(View.GONE);
                            } else {
                                viewLine1.setVisibility(View.VISIBLE);
                                mRecyclerSound.setVisibility(View.VISIBLE);
                            }
                            break;
                    }

                }
            });
            rvBottom.setAdapter(mBottomAdapter);
        }
    }
    /*************************底部****************************/

    private void initAdapter(int micPos) {
        mData.clear();
        // While room sound is on (ROOM_SOUND_OPEN, default true) the entry offers to mute,
        // otherwise it offers to unmute. The label is fixed when the list is built.
        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true))
            mData.add(new HnRoomSetBean(R.drawable.icon_room_mute, HnUiUtils.getString(R.string.room_close_mute), "roomMute"));
        else
            mData.add(new HnRoomSetBean(R.drawable.icon_room_close_mute, HnUiUtils.getString(R.string.room_open_mute), "roomMute"));
        // Both branches add the animation, headwear and task entries. Only in a live session does
        // an admin also get the message entry, and a host who is also admin gets topic, background
        // and notice.
        if (isOnLive) {
            if (mIsAdmin) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_button_message, HnUiUtils.getString(R.string.room_message), "roomMessage"));

                //添加话题、背景、通知粉丝按钮
                if (meIsHost) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_live_room_bottom_topic, "话题", "topic"));
                    mData.add(new HnRoomSetBean(R.drawable.icom_live_room_bottom_bg, "背景", "bg"));
                    mData.add(new HnRoomSetBean(R.drawable.icon_live_room_bottom_notice, "通知粉丝", "notice"));
                }
            }
            mData.add(new HnRoomSetBean(R.drawable.select_room_anim_state, HnUiUtils.getString(R.string.room_close_anim), "roomCloseAnim"));
            mData.add(new HnRoomSetBean(R.drawable.icon_room_button_headwear, HnUiUtils.getString(R.string.head_wear), "headWear"));
            mData.add(new HnRoomSetBean(R.drawable.icon_room_button_task, HnUiUtils.getString(R.string.room_task_center), "roomTaskCenter"));
        } else {
            mData.add(new HnRoomSetBean(R.drawable.select_room_anim_state, HnUiUtils.getString(R.string.room_close_anim), "roomCloseAnim"));
            mData.add(new HnRoomSetBean(R.drawable.icon_room_button_headwear, HnUiUtils.getString(R.string.head_wear), "headWear"));
            mData.add(new HnRoomSetBean(R.drawable.icon_room_button_task, HnUiUtils.getString(R.string.room_task_center), "roomTaskCenter"));
        }

        // The income entry depends only on meIsHost, not on the live state.
        if (meIsHost) {
            mData.add(new HnRoomSetBean(R.drawable.icon_live_room_income, "房间流水", "income"));
        }

        // Only users with a seat position of 0 or more get the volume entry.
        if (micPos >= 0) {
            mData.add(new HnRoomSetBean(R.drawable.icon_room_button_vol, "音量调节", "roomVol"));
        }

        //清空公屏
        if (TtRoomConstans.userIsOwner(mUserRole) || micPos == 0) {
            mData.add(new HnRoomSetBean(R.drawable.icon_room_button_clear, "清空公屏", "clearPublic"));
        }
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_room_more_fun;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a stale position after the list changes.
                if (position >= mData.size())
                    return;
                HnSkinTextView textView = (HnSkinTextView) holder.getView(R.id.mTvName);
                textView.setTopDrawable(mData.get(position).getImageBg());
                textView.setText(mData.get(position).getName());
                // The animation entry's label and selected state are read from the preference on
                // every bind, so notifyDataSetChanged after a toggle updates it.
                if ("roomCloseAnim".equals(mData.get(position).getType())) {
                    setAnimState(textView);
                } else if ("roomCloseNotify".equals(mData.get(position).getType())) {
                    setNotifyState(textView);
                }
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size())
                    return;
                final String type = mData.get(position).getType();
                // Most actions dismiss the menu with dismissAllowingStateLoss, which does not
                // throw if the activity has already saved its state.
                switch (type) {
                    case "headWear":
                        HnMyDressUpActivity.luncher(mActivity, true);
                        dismissAllowingStateLoss();
                        break;
                    case "roomNotifyAnim":
                        if (HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true))
                            HnPrefUtils.setBoolean("ROOM_NOTIFY_OPEN", false);
                        else
                            HnPrefUtils.setBoolean("ROOM_NOTIFY_OPEN", true);
                        mAdapter.notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onClickNotify(true);
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "income":
                        if (mActivity != null) {
                            LiveRoomIncomeActivity.Companion.actionStart(mActivity, mRoomId);
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "roomCloseAnim":
                        // Flips the stored preference. The listener always receives true, so the
                        // new state exists only in ROOM_ANIM_OPEN.
                        if (HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true))
                            HnPrefUtils.setBoolean("ROOM_ANIM_OPEN", false);
                        else
                            HnPrefUtils.setBoolean("ROOM_ANIM_OPEN", true);
                        mAdapter.notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onClick(true);
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "roomGame":
                        HnRoomAddGameListActivity.actionStart(mActivity, mRoomId);
                        dismissAllowingStateLoss();
                        break;
                    case "roomEarning":
                        // Opens earnings only when sign is "Y" and the current user is the owner;
                        // otherwise the tap does nothing and the menu stays open.
                        if ("Y".equals(sign) && HnUserControl.getInstance().isMe(owernId)) {
                            HnRoomEarningsActivity.luncher(mActivity, mRoomId);
                            dismissAllowingStateLoss();
                        }
                        break;
                    case "micOpen":
                        if (mListener != null) mListener.onClickType("micOpen");
                        dismissAllowingStateLoss();
                        break;
                    case "roomTaskCenter":
                        HnMineSignAndTaskActivity.luncher(mActivity);
                        dismissAllowingStateLoss();
                        break;
                    case "roomClearChat":
                        if (mListener != null) {
                            mListener.onClickType("roomClearChat");
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "welcome":
                        // Shown through the activity's fragment manager so the welcome dialog
                        // outlives this menu's dismissal.
                        HnRoomWelcomeSetDialog.newInstance(mRoomId, getArguments().getString("roomWelcomeWord"))
                                .show(mActivity.getSupportFragmentManager(), "welcome");
                        dismissAllowingStateLoss();
                        break;
                    case "notice":
                        if (mListener != null) mListener.onClickType("notice");
                        dismissAllowingStateLoss();
                        break;
                    case "bg":
                        if (mListener != null) mListener.onClickType("bg");
                        dismissAllowingStateLoss();
                        break;
                    case "topic":
                        if (mListener != null) mListener.onClickType("topic");
                        dismissAllowingStateLoss();
                        break;
                    case "micCoin":
                        // Without heartFlg "Y" a toast explains the requirement and the return
                        // leaves the menu open.
                        if (!"Y".equals(getArguments().getString("heartFlg"))) {
                            HnToastUtils.showToastShort("需要开启心动值才能进行麦位收益统计");
                            return;
                        }
                        HnRoomMicCoinActivity.luncher(getActivity(), mRoomId);
                        dismissAllowingStateLoss();
                        break;
                    case "roomMute":
                        // The preference is flipped before the listener hears "roomMute", so the
                        // listener can read the new value.
                        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true))
                            HnPrefUtils.setBoolean("ROOM_SOUND_OPEN", false);
                        else
                            HnPrefUtils.setBoolean("ROOM_SOUND_OPEN", true);
                        if (mListener != null) mListener.onClickType("roomMute");
                        dismissAllowingStateLoss();
                        break;
                    case "roomVol":
                        if (mListener != null) mListener.onClickType("roomVol");
                        dismissAllowingStateLoss();

                        break;
                    case "roomMessage":
                        HnLiveRoomMessageActivity.luncher(mActivity, mRoomId, meIsHost, roomBg, roomBgSvga);
                        dismissAllowingStateLoss();
                        break;
                    case "roomMicEmoji":
                        if (mListener != null) mListener.onClickType("roomMicEmoji");
                        dismissAllowingStateLoss();
                        break;
                    case "clearPublic":
                        if (mListener != null) mListener.onClickType("clearPublic");
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Marks the view selected while animations are on (ROOM_ANIM_OPEN, default true) and switches
     * between the close and open labels to match.
     */
    private void setAnimState(HnSkinTextView mTvName) {
        if (null == mTvName)
            return;
        mTvName.setSelected(HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true));
        mTvName.setText(HnUiUtils.getString(HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true) ? R.string.room_close_anim : R.string.room_open_anim));
    }

    /**
     * Marks the view selected while ROOM_NOTIFY_OPEN is on, with true as the default.
     */
    private void setNotifyState(HnSkinTextView mTvName) {
        if (null == mTvName)
            return;
        mTvName.setSelected(HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true));
        mTvName.setText(HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true) ? "房间飘屏" : "房间飘屏");
    }

    /**
     * First removes this fragment from the manager if it is already there, then shows it again.
     * Any exception, such as FragmentManager's IllegalStateException after state has been saved,
     * is printed and swallowed, so the dialog just does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener that receives every callback this menu forwards; it may stay null, and
     * each call site checks for that.
     */
    public HnLiveRoomMoreFunDialog setOnSmallOrAnimListener(OnSmallOrAnimListener listener) {
        mListener = listener;
        return dialog;
    }

    /**
     * Clears the player's end callback so it no longer reaches this dialog's adapter and fields
     * after the menu closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ZegoMusicPlayer.getInstance().setOnPlayEndListener(null);
    }

    /****************************声音特效****************************/
    private void initSoundData() {
        ZegoMusicPlayer.getInstance().setOnPlayEndListener(new ZegoMusicPlayer.OnPlayEndListener() {
            @Override
            public void onPlayEnd() {
                mOnPlaying = false;
                mSelectItemPos = -1;
                if (mSoundAdapter != null) {
                    mSoundAdapter.notifyDataSetChanged();
                }
            }
        });
        HnRoomSoundEffectModel.DBean data = Hawk.get(SoundEffect_Data);
        if (null == data || null == data.getList() || data.getList().size() < 1) {
            mGetServerData = true;
            getSoundEffectData();
        } else {
            mGetServerData = false;
            mSoundData.clear();
            mSoundData.addAll(data.getList());
            mSoundAdapter.notifyDataSetChanged();
            getSoundEffectData();
        }
    }

    /**
     * Horizontal strip where the playing effect gets the highlighted background; every other
     * effect gets the default one.
     */
    private void initSoundAdapter() {
        mSoundAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_room_sound_effect;
            }

            @Override
            public int getItemCount() {
                return mSoundData.size();
            }

            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                if (position >= mSoundData.size()) return;
                holder.setTextViewText(R.id.mTvName, mSoundData.get(position).getSound_effect_name());
                if (mSelectItemPos == position) {
                    holder.getView(R.id.mTvName).setBackgroundResource(R.drawable.icon_room_sound_effect_bg);
                } else {
                    holder.getView(R.id.mTvName).setBackgroundResource(R.drawable.bg_sound_eff_item);
                }
            }
        };
        mRecyclerSound.setLayoutManager(new HnLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerSound.setHasFixedSize(true);
        mRecyclerSound.setAdapter(mSoundAdapter);
        mSoundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Rejects invalid positions, and taps within one second of the last accepted tap.
                if (position < 0) return;
                if (position >= mSoundData.size()) return;
                if (!showCanClickTouch()) {
                    return;
                }

                // Only one effect plays at a time. The flag is cleared by the play-end listener
                // set in initSoundData, which onDismiss removes, or when permission is denied.
                if (mOnPlaying) return;
                mOnPlaying = true;
                mSelectItemPos = position;
                mSoundAdapter.notifyDataSetChanged();
                // Looks up the path saved by an earlier download. If that file still exists it
                // plays locally, and the playing flag is later cleared by the end callback.
                String sound = Hawk.get(SoundEffect_Data + mSoundData.get(position).getSound_effect_id());
                if (!TextUtils.isEmpty(sound)) {
                    File file = new File(sound);
                    if (file.exists()) {
                        ZegoMusicPlayer.getInstance().playSoundEffect(sound);
                        return;
                    }
                }
                // Without a local file, storage permission is checked first. On grant the effect
                // starts downloading for next time and plays from its remote URL at once. On
                // denial the flag and highlight are reset and a settings prompt is shown.
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        downMusic(mSoundData.get(position).getSound_effect_source(), mSoundData.get(position).getSound_effect_id());
                        ZegoMusicPlayer.getInstance().playSoundEffect(mSoundData.get(position).getSound_effect_source());
                    }

                    @Override
                    public void onDenied(String permission) {
                        mOnPlaying = false;
                        mSelectItemPos = -1;
                        mSoundAdapter.notifyDataSetChanged();
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), permission);
                    }

                    @Override
                    public void rationale(boolean isRefuse) {

                    }
                }).checkPermission(getActivity(), Permission.Group.STORAGE);
            }
        });
    }

    /**
     * 下载音乐
     */
    public void downMusic(String url, String soundId) {
        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
            return;
        }
        try {
            String name = url.substring(url.lastIndexOf("/") + 1);
            String root = HnUiUtils.getContext().getExternalFilesDir(null) + "/soundEffect/";
            final String path = root + name;
            File root_file = new File(root);
            if (!root_file.exists()) {
                root_file.mkdirs();
            }
            if (root_file.exists()) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            } else {
                return;
            }
            // The download task is keyed and its listener tagged by soundId; the full URL is
            // stored as extra1.
            OkDownload.request(soundId, OkGo.<File>get(url))
                    .priority(1)
                    .extra1(url)
                    .save()
                    .register(new DownloadListener(soundId) {
                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {

                        }

                        @Override
                        public void onError(Progress progress) {

                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // The path is recorded only when the download finishes. After an error
                            // no key exists, so the next tap downloads again.
                            Hawk.put(SoundEffect_Data + soundId, file.getAbsolutePath());
                        }


                        @Override
                        public void onRemove(Progress progress) {

                        }
                    })
                    .start();
        } catch (Exception e) {

        }

    }

    /**
     * Posts room_id as multipart form data. A non-empty list is written to the Hawk cache and
     * shown only when mGetServerData is set. An empty list or a failure hides the strip, but only
     * while the fragment is still attached.
     */
    public void getSoundEffectData() {
        OkGo.<HnRoomSoundEffectModel>post(NetConstant.setHttpUrl("/live/room/getSoundEffect")).params("room_id", mRoomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomSoundEffectModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomSoundEffectModel model, String method) {
                        if (model.getD() != null && model.getD().getList() != null && model.getD().getList().size() > 0) {
                            Hawk.put(SoundEffect_Data, model.getD());
                            // The cache is written before this check, so the list is kept for next
                            // time even if the menu has closed.
                            if (getActivity() == null) {
                                return;
                            }
                            if (mGetServerData) {
                                mSoundData.clear();
                                mSoundData.addAll(model.getD().getList());
                                mSoundAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            mRecyclerSound.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        mRecyclerSound.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 防止生成连点
     */
    protected boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        } else {
            mClickTime = System.currentTimeMillis();
        }
        return true;
    }
    /****************************声音特效****************************/


    public interface OnSmallOrAnimListener {
        public void onClick(boolean isOpen);

        public void onMicOpenClick(int state);

        void onClickNotify(boolean isOpen);

        void onClickType(String type);
    }

}
