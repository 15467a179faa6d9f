/*
 * Shows a bottom sheet of room functions with three parts: a five-column grid of action tiles
 * chosen by role flags, an optional bottom grid that holds only a PK tile, and a horizontal strip
 * of sound effects that plays clips on tap. The sheet is built in onCreateDialog from the
 * arguments that newInstance packs. Each tile tap does one of three things, and most also dismiss
 * the sheet: it flips a stored preference, opens an activity or another dialog, or passes a type
 * string to the host through OnSmallOrAnimListener. The sound list is read from the Hawk cache
 * first and then refreshed from the server, and a clip downloaded once is played from disk after
 * that. The fragment registers with EventBus in onCreateDialog, unregisters in onDestroy, and
 * closes itself when a game event of type 3 arrives.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnRoomSetBean;
import com.seldarel.event.HnRoomGameEventBusModel;
import com.seldarel.model.HnRoomSoundEffectModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomAddGameListActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomMessageActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomMicCoinActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;
import com.bellenor.pangdaxingqiu.room.dialog.game.HnRoomGameListDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkDialog;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkPenaltyModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间更多弹框
 **/

public class HnRoomMoreFunDialog extends AppCompatDialogFragment {

    /**
     * Role flag passed to the TtRoomConstans checks. These checks decide which manage, owner and
     * earnings tiles appear and which role the game list dialog gets.
     */
    private String mUserRole;
    /**
     * Bound by ButterKnife in onCreateDialog. It is hidden, and left without an adapter, when the
     * bottom list ends up empty.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.rvBottom)
    RecyclerView rvBottom;
    /**
     * Stays null when initBottomAdapter finds no bottom tiles and returns early.
     */
    private CommRecyclerAdapter mBottomAdapter;
    private Unbinder mUnbinder;
    /**
     * Copied from the arguments in onCreateDialog and passed on to the activities, dialogs and
     * sound request this sheet opens.
     */
    private String mRoomId;
    private String owernId;
    private String roomBg;
    private String roomBgSvga;
    /**
     * Only the value "Y" counts, together with a manage role, for showing and opening the earnings
     * tile.
     */
    private String sign;

    /**
     * Main tile grid, bound from the layout inflated in onCreateDialog. It is unusable after
     * onDestroyView unbinds it.
     */
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;

    private CommRecyclerAdapter mAdapter;
    private BaseActivity mActivity;
    /**
     * Host callback. It may be null, and every call site checks it before use.
     */
    private OnSmallOrAnimListener mListener;
    /**
     * Static reference to the instance last built by newInstance. setOnSmallOrAnimListener returns
     * this reference rather than this.
     */
    private static HnRoomMoreFunDialog dialog;

    /**
     * Unbinding releases the ButterKnife view references, so the bound view fields must not be
     * touched after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Packs every option into the arguments Bundle so onCreateDialog can read it back, including
     * after the fragment is recreated. inMicroPosition is stored as "micPos" and read with a
     * default of -1. A position of 0 unlocks the PK and clear-public tiles, and any position of 0
     * or more adds the volume tile.
     */
    public static HnRoomMoreFunDialog newInstance(String roomId, boolean isAdmin,String roomWelcomeWord,String heartFlg,
                                                  String owernId, String sign, int inMicroPosition, String role_flg, int inPk, boolean showPk, boolean showPlayMethod, String roomBg, String roomBgSvga) {
        dialog = new HnRoomMoreFunDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putInt("inPk", inPk);
        bundle.putBoolean("showPk", showPk);
        bundle.putBoolean("showPlayMethod", showPlayMethod);
        // A null or empty welcome word is stored as "", so the welcome dialog always gets a
        // non-null string.
        bundle.putString("roomWelcomeWord", TextUtils.isEmpty(roomWelcomeWord)?"":roomWelcomeWord);
        bundle.putString("heartFlg", heartFlg);
        bundle.putString("owernId", owernId);
        bundle.putString("sign", sign);
        bundle.putString("roomBg", roomBg);
        bundle.putString("roomBgSvga", roomBgSvga);
        bundle.putInt("micPos", inMicroPosition);
        bundle.putString("user_role_flg", role_flg);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Main tile model, rebuilt by initAdapter. Adapter positions index straight into it.
     */
    private List<HnRoomSetBean> mData = new ArrayList<>();
    private List<HnRoomSetBean> mBottomData = new ArrayList<>();
    /**
     * Read from the arguments but not used in building the tiles shown here.
     */
    private boolean showPlayMethod;
    /**
     * PK state that chooses both the label of the PK tile and what tapping it does.
     */
    private int mInPk;
    private boolean mShowPk;

    /**
     * Casts the host to BaseActivity, so the host must be one. Every launcher and inflate call
     * below uses this reference.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    private boolean mIsAdmin = false;

    /**
     * Order matters here. The arguments are read first, ButterKnife binds the views before any
     * RecyclerView is configured, and initSoundAdapter must run before initSoundData because
     * initSoundData calls notifyDataSetChanged on mSoundAdapter.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration only happens if
        // it has not happened already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRoomId = getArguments().getString("roomId");
        roomBg = getArguments().getString("roomBg");
        roomBgSvga = getArguments().getString("roomBgSvga");
        owernId = getArguments().getString("owernId");
        mUserRole = getArguments().getString("user_role_flg");
        sign = getArguments().getString("sign");
        mIsAdmin = getArguments().getBoolean("isAdmin", false);
        showPlayMethod = getArguments().getBoolean("showPlayMethod", false);
        mInPk = getArguments().getInt("inPk", 0);
        mShowPk = getArguments().getBoolean("showPk", false);

        View inflate = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_room_more_fun, null);
        // Binds the @BindView fields to the inflated view. All later view access depends on this
        // call.
        mUnbinder = ButterKnife.bind(this, inflate);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mRecycler.setHasFixedSize(true);
        // A missing "micPos" argument becomes -1, which hides the volume tile and the
        // position-based clear tile.
        initAdapter(getArguments().getInt("micPos",-1));



        //音效功能
        initSoundAdapter();
        initSoundData();
        // The divider above the sound strip starts hidden. Only the "soundEff" branch of the
        // bottom click handler shows it.
        viewLine1.setVisibility(View.GONE);

        rvBottom.setLayoutManager(new GridLayoutManager(mActivity, 5));
        rvBottom.setHasFixedSize(true);
        initBottomAdapter(getArguments().getInt("micPos",-1));

        return initDialog(inflate);
    }

    /**
     * Adds a single PK tile only for mic position 0 when PK is allowed. For example, micPos 0,
     * showPk true and inPk 2 give one tile labelled "结束惩罚" of type "pk". Any other micPos leaves
     * the list empty, hides the bottom area, and skips creating the adapter.
     */
    private void initBottomAdapter(int micPos) {
        if (micPos == 0 && mShowPk) {
            // mInPk: 1 为PK中，2 为惩罚中，其余为未在PK
            if (mInPk == 1) {
                mBottomData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_pk_finish, "结束PK", "pk"));
            } else if (mInPk == 2) {
                mBottomData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_pk_finish, "结束惩罚", "pk"));
            } else {
                mBottomData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_pk, "PK", "pk"));
            }
        }
        // With nothing to show, the divider and the grid are both hidden and no adapter is
        // attached.
        if (mBottomData.size() <= 0) {
            viewLine.setVisibility(View.GONE);
            rvBottom.setVisibility(View.GONE);
            return;
        }


        mBottomAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a position outside the list, which would otherwise throw from
                // get().
                if (position >= mBottomData.size()) {
                    return;
                }
                HnSkinTextView view = (HnSkinTextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvName);
                view.setTopDrawable(mBottomData.get(position).getImageBg());
                view.setText(mBottomData.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return mBottomData.size();
            }

            @Override
            protected int getLayoutID(int i) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_room_more_fun;
            }
        };
        mBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mBottomData.size()) {
                    return;
                }
                // Dispatches on the tile's type string. A type that no case matches does nothing
                // and leaves the sheet open.
                switch (mBottomData.get(position).getType()) {
                    case "roomMicEmoji":
                        dismissAllowingStateLoss();
                        if (mListener != null){
                            mListener.onClickType("roomMicEmoji");
                        }
                        break;

                    case "playMethod":
                        // Shown on the child fragment manager, so the game list is tied to this
                        // sheet's lifecycle. The sheet is not dismissed here.
                        HnRoomGameListDialog gameDialog = HnRoomGameListDialog.newInstance(mRoomId, TtRoomConstans.userIsManage(mUserRole));
                        gameDialog.show(getChildFragmentManager(), "gameListDialog");
                        break;
                    case "pk":
                        // inPk 1 hands the end-PK action to the host, inPk 2 broadcasts a penalty
                        // model over EventBus, and any other value opens a new PK dialog. That PK
                        // dialog goes on the parent fragment manager so it survives the dismissal
                        // that follows.
                        if (mInPk == 1) {
                            if (mListener != null) {
                                mListener.onClickType("pk");
                            }
                        } else if (mInPk == 2) {
                            EventBus.getDefault().post(new HnRoomPkPenaltyModel());
                        } else {
                            HnRoomPkDialog newInstance = HnRoomPkDialog.newInstance(false, mRoomId);
                            newInstance.show(getFragmentManager(), "pkDialogShow");
                        }
                        // Runs for all three PK states, so the sheet always closes after a PK tap.
                        dismissAllowingStateLoss();
                        break;
                    case "soundEff":
                        // Toggles the sound strip and its divider together, so the two never get
                        // out of step.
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

    /**
     * Anchors the dialog to the bottom and sets its width to the full display width in pixels, so
     * the sheet spans the screen.
     */
    @NonNull
    private Dialog initDialog(View inflate) {
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(attributes);
        return dialog;
    }

    /**
     * Rebuilds mData in a fixed order, and each tile is added only if its flag check passes. For
     * example, with isAdmin false, every role check false and pos -1, the list is mute, animation,
     * head wear and task center, which fill four of the five columns.
     */
    private void initAdapter(int pos) {
        // Clearing first keeps a second call from adding every tile twice.
        mData.clear();
        // ROOM_SOUND_OPEN defaults to true. While it is on, the tile offers to mute, and the click
        // handler flips the same key.
        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true)) {
            mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_mute, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.room_close_mute), "roomMute"));
        } else {
            mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_close_mute, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.room_open_mute), "roomMute"));
        }
        // This label is only initial. onBindView replaces it through setAnimState, based on
        // ROOM_ANIM_OPEN.
        mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.select_room_anim_state, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.room_close_anim), "roomCloseAnim"));
        if (TtRoomConstans.userIsManage(mUserRole)) {
            mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_button_message, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.room_message), "roomMessage"));
            mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_home, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.room_message_set), "setting"));
        }

        if (mIsAdmin) {
            mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_button_welcome, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.welcome_hint), "welcome"));
        }

        // Earnings requires both sign "Y" and a manage role. The click handler checks both again
        // before launching.
        if ("Y".equals(sign) && TtRoomConstans.userIsManage(mUserRole)) {
            mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_earning, getString(com.bellenor.pangdaxingqiu.R.string.room_earnings), "roomEarning"));

        }
        if (mIsAdmin) {
            mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_mic_coin, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.mic_coin), "micCoin"));
        }
        if (TtRoomConstans.userIsOwnerOrAdmin(mUserRole)) {
            mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_button_clear_heart, "清空心动值", "clearHeart"));
        }
        mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_button_headwear, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.head_wear), "headWear"));
        mData.add(new HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_button_task, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.room_task_center), "roomTaskCenter"));

        TtRoomConstans.userIsOwner(mUserRole);

       // Any mic position of 0 or more adds volume control. The default of -1 does not.
       if (pos>=0){
           mData.add(new  HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_button_vol,"音量调节","roomVol"));
       }
       // Added for the owner role, or for whoever sits at mic position 0, even without owner
       // rights.
       if (TtRoomConstans.userIsOwner(mUserRole) || pos==0 ){
           mData.add(new  HnRoomSetBean(com.bellenor.pangdaxingqiu.R.drawable.icon_room_button_clear,"清空公屏","clearPublic"));
       }


        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mData.size()) {
                    return;
                }
                HnSkinTextView view = (HnSkinTextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvName);
                view.setTopDrawable(mData.get(position).getImageBg());
                view.setText(mData.get(position).getName());
                // The animation and notify tiles are restyled from preferences on every bind. This
                // is how notifyDataSetChanged updates their label and selected state after a
                // toggle.
                if ("roomCloseAnim".equals(mData.get(position).getType())) {
                    setAnimState(view);
                } else if ("roomCloseNotify".equals(mData.get(position).getType())) {
                    setNotifyState(view);
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int i) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_room_more_fun;
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size()) {
                    return;
                }
                switch (mData.get(position).getType()) {
                    case "roomMute":
                        // Flips the stored preference, then passes only the type to the host. The
                        // new value is read back from ROOM_SOUND_OPEN, not passed in.
                        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true)) {
                            HnPrefUtils.setBoolean("ROOM_SOUND_OPEN", false);
                        } else {
                            HnPrefUtils.setBoolean("ROOM_SOUND_OPEN", true);
                        }
                        if (mListener != null) {
                            mListener.onClickType("roomMute");
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "roomCloseAnim":
                        if (HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true)) {
                            HnPrefUtils.setBoolean("ROOM_ANIM_OPEN", false);
                        } else {
                            HnPrefUtils.setBoolean("ROOM_ANIM_OPEN", true);
                        }
                        // Refreshes the tile label before dismissing. The listener always receives
                        // true, and the real state lives in ROOM_ANIM_OPEN.
                        mAdapter.notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onClick(true);
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "roomCloseNotify":
                        if (HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true)) {
                            HnPrefUtils.setBoolean("ROOM_NOTIFY_OPEN", false);
                        } else {
                            HnPrefUtils.setBoolean("ROOM_NOTIFY_OPEN", true);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onClickNotify(true);
                        }
                        dismissAllowingStateLoss();
                        break;

                    case "roomMessage":
                        HnRoomMessageActivity.luncher(mActivity, mRoomId, roomBg, roomBgSvga);
                        dismissAllowingStateLoss();
                        break;
                    case "setting":
                        HnRoomSetMessageActivity.luncher(mActivity, mRoomId, true);
                        dismissAllowingStateLoss();
                        break;
                    case "welcome":
                        // Shown on the activity's fragment manager, so the welcome dialog stays
                        // after this sheet is dismissed. It receives the stored welcome word,
                        // which is "" when none was given.
                        HnRoomWelcomeSetDialog.newInstance(mRoomId, getArguments().getString("roomWelcomeWord")).show(mActivity.getSupportFragmentManager(), "welcome");
                        dismissAllowingStateLoss();
                        break;
                    case "roomGame":
                        HnRoomAddGameListActivity.actionStart(mActivity, mRoomId);
                        dismissAllowingStateLoss();
                        break;
                    case "headWear":
                        HnMyDressUpActivity.luncher(mActivity, true);
                        dismissAllowingStateLoss();
                        break;
                    case "roomEarning":
                        // Checks the same condition used to add the tile. If it fails, the tap
                        // does nothing and the sheet stays open.
                        if ("Y".equals(sign) && TtRoomConstans.userIsManage(mUserRole)) {
                            HnRoomEarningsActivity.luncher(mActivity, mRoomId);
                            dismissAllowingStateLoss();
                        }
                        break;
                    case "roomTaskCenter":
                        HnMineSignAndTaskActivity.luncher(mActivity);
                        dismissAllowingStateLoss();
                        break;
                    case "clearHeart":
                        if (mListener != null){
                            mListener.onClickType("clearHeart");
                        }
                        dismissAllowingStateLoss();
                        break;

                    case "micCoin":
                        // Mic-coin statistics need heartFlg "Y". Otherwise a toast explains this,
                        // and return leaves the sheet open instead of dismissing it.
                        if (!"Y".equals(getArguments().getString("heartFlg"))) {
                            HnToastUtils.showToastShort("需要开启心动值才能进行麦位收益统计");
                            return;
                        }
                        HnRoomMicCoinActivity.luncher(getActivity(), mRoomId);
                        dismissAllowingStateLoss();
                        break;
                    case "roomClearChat":
                        if (mListener != null) {
                            mListener.onClickType("roomClearChat");
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "roomVol":
                        if (mListener != null){
                            mListener.onClickType("roomVol");
                        }
                        dismissAllowingStateLoss();
                        break;

                    case "clearPublic":
                        if (mListener != null){
                            mListener.onClickType("clearPublic");
                        }
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });

        mRecycler.setAdapter(mAdapter);
    }

    //房间动画开关状态
    private void setAnimState(HnSkinTextView tvName) {
        if (tvName == null)
            return;
        tvName.setSelected(HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true));
        tvName.setText(HnUiUtils.getString(HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true) ? com.bellenor.pangdaxingqiu.R.string.room_close_anim : com.bellenor.pangdaxingqiu.R.string.room_open_anim));
    }

    /**
     * Selected state mirrors ROOM_NOTIFY_OPEN, which defaults to true.
     */
    private void setNotifyState(HnSkinTextView tvName) {
        if (tvName == null)
            return;
        tvName.setSelected(HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true));
        tvName.setText(HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true) ? "房间飘屏" : "房间飘屏");
    }

    /**
     * First removes this fragment from the manager, committing with state loss allowed, so showing
     * it again does not add it twice. Any exception, such as one thrown once state is saved, is
     * printed and swallowed, and then nothing is shown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();

            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the callback for later taps. It returns the instance last built by newInstance, so a
     * chained newInstance(...).setOnSmallOrAnimListener(...) yields that same dialog.
     */
    public HnRoomMoreFunDialog setOnSmallOrAnimListener(OnSmallOrAnimListener listener) {
        mListener = listener;
        return dialog;
    }

    /**
     * onClick is raised for the animation toggle and onClickNotify for the notify toggle.
     * onClickType carries the other actions as type strings such as "roomMute", "clearHeart",
     * "roomVol", "clearPublic", "pk" and "roomMicEmoji".
     */
    public interface OnSmallOrAnimListener {

        void onClick(boolean isOpen);

        void onClickNotify(boolean isOpen);

        void onClickType(String type);

    }

    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerSoundEff)
    RecyclerView mRecyclerSound;
    @BindView(com.bellenor.pangdaxingqiu.R.id.viewLine)
    View viewLine;
    //音效缓存标识
    private final String SoundEffect_Data = "SoundEffect_Data";
    //是否使用服务器数据填充列表
    private boolean mGetServerData = false;
    private List<HnRoomSoundEffectModel.DBean.ListBean> mSoundData = new ArrayList<>();
    private CommRecyclerAdapter mSoundAdapter;
    /**
     * Set when a tap starts playback. It is cleared by the player's onPlayEnd callback or on
     * permission denial, and taps are ignored while it is set.
     */
    private boolean mOnPlaying = false;
    /**
     * Index of the highlighted effect, with -1 meaning none. onBindView compares each position to
     * it.
     */
    private int mSelectItemPos = -1;
    @BindView(com.bellenor.pangdaxingqiu.R.id.viewLine1)
    View viewLine1;

    /**
     * Registers the end-of-playback callback on the shared ZegoMusicPlayer instance, which clears
     * the playing flag and the highlight. It then fills the list from the Hawk cache if possible,
     * and always asks the server.
     */
    private void initSoundData() {
        ZegoMusicPlayer.getInstance()
                .setOnPlayEndListener(new ZegoMusicPlayer.OnPlayEndListener() {
                    @Override
                    public void onPlayEnd() {
                        mOnPlaying = false;
                        mSelectItemPos = -1;
                        if (mSoundAdapter != null)
                            mSoundAdapter.notifyDataSetChanged();
                    }
                });
        //读取缓存的音效列表
        HnRoomSoundEffectModel.DBean dBeanCache = Hawk.get(SoundEffect_Data);
        // A cached list with at least one entry is shown at once. The server call still runs to
        // refresh the cache, but mGetServerData is false, so the visible list is not swapped this
        // time.
        if (dBeanCache != null && dBeanCache.getList() != null && dBeanCache.getList().size() >= 1) {
            mGetServerData = false;
            mSoundData.clear();
            mSoundData.addAll(dBeanCache.getList());

            mSoundAdapter.notifyDataSetChanged();
            mRecyclerSound.setVisibility(View.VISIBLE);


            getSoundEffectData();
        } else {
            mGetServerData = true;
            getSoundEffectData();
        }
    }

    /**
     * Horizontal list of effect names. Only the item at mSelectItemPos gets the highlighted
     * background, and all others get the normal one.
     */
    private void initSoundAdapter() {
        mSoundAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mSoundData.size()) {
                    return;
                }
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvName, mSoundData.get(position).getSound_effect_name());
                if (mSelectItemPos == position) {
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvName).setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.icon_room_sound_effect_bg);
                } else {
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvName).setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.bg_sound_eff_item);
                }
            }

            @Override
            public int getItemCount() {
                return mSoundData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_room_sound_effect;
            }
        };
        HnLinearLayoutManager linearLayoutManager = new HnLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerSound.setLayoutManager(linearLayoutManager);
        mRecyclerSound.setHasFixedSize(true);
        mRecyclerSound.setAdapter(mSoundAdapter);
        //item点击监听事件
        mSoundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Out-of-range positions are ignored before any index into mSoundData.
                if (position < 0) {
                    return;
                }
                if (position >= mSoundData.size()) {
                    return;
                }
                //添加防抖功能
                if (!showCanClickTouch()) {
                    return;
                }

                // Only one effect plays at a time. mOnPlaying and the highlight are cleared by the
                // player's onPlayEnd callback, or when permission is denied.
                if (mOnPlaying) {
                    return;
                }

                // The busy flag and highlight are set before playback begins, so a fast second tap
                // is rejected even before the player starts.
                mOnPlaying = true;
                mSelectItemPos = position;
                mSoundAdapter.notifyDataSetChanged();

                // Looks up the local path saved by an earlier download of this effect id.
                final String musicPath = Hawk.get(SoundEffect_Data + mSoundData.get(position).getSound_effect_id());
                // A stored path is used only if the file still exists. Otherwise the code falls
                // back to the permission, download and stream path.
                if (!TextUtils.isEmpty(musicPath) && new File(musicPath).exists()) {
                    ZegoMusicPlayer.getInstance().playSoundEffect(musicPath);
                } else {

                    // Asks for the storage permission group. Once it is granted, a background
                    // download starts for later taps, and this tap plays straight from the source
                    // URL.
                    HnCheckPermissionUtil.getInstance()
                            .setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                                @Override
                                public void onGranted() {
                                    downMusic(mSoundData.get(position).getSound_effect_source(), mSoundData.get(position).getSound_effect_id());

                                    ZegoMusicPlayer.getInstance().playSoundEffect(mSoundData.get(position).getSound_effect_source());
                                }

                                @Override
                                public void onDenied(String msg) {
                                    // Undoes the playing state and highlight set before the
                                    // request, because no playback will follow to clear them.
                                    mOnPlaying = false;
                                    mSelectItemPos = -1;
                                    mSoundAdapter.notifyDataSetChanged();
                                    HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), msg);
                                }

                                @Override
                                public void rationale(boolean always) {
                                }
                            }).checkPermission(getActivity(), Permission.Group.STORAGE);
                }
            }
        });
    }

    //下载音效，以便再次播放使用
    public void downMusic(String musicUrl, String musicId) {
        if (TextUtils.isEmpty(musicUrl) || !musicUrl.toLowerCase().startsWith("http")) {
            return;
        }
        try {
            String musicName = musicUrl.substring(musicUrl.lastIndexOf("/") + 1);
            String localPath = HnUiUtils.getContext().getExternalFilesDir(null) + "/soundEffect/";
            String localUrl = localPath + musicName;

            // Creates the folder if needed, and goes on only if it exists afterwards.
            File file = new File(localPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.exists()) {
                // An earlier file of the same name is deleted and an empty one is created in its
                // place.
                File f = new File(localUrl);
                if (f.exists()) {
                    f.delete();
                }
                f.createNewFile();

                // The download task is keyed by musicId, with the source URL kept as extra1, and
                // save() persists the task. The path stored on finish is downloadedFile's path as
                // reported by the task.
                OkDownload.request(musicId, OkGo.<File>get(musicUrl))
                        .priority(1)
                        .extra1(musicUrl)
                        .save()
                        .register(new DownloadListener(musicId) {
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
                            public void onFinish(File downloadedFile, Progress progress) {
                                // Saving the path under the key plus the id lets the next tap on
                                // this effect play from disk.
                                Hawk.put(SoundEffect_Data + musicId, downloadedFile.getAbsolutePath());
                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }

                        }).start();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts the room id as a multipart form. A non-empty list is cached in Hawk but shown only
     * while mGetServerData is true. An empty list hides the strip, including any list already
     * filled from the cache.
     */
    public void getSoundEffectData() {
        PostRequest<HnRoomSoundEffectModel> params = OkGo.<HnRoomSoundEffectModel>post(NetConstant.setHttpUrl("/live/room/getSoundEffect"))
                .params("room_id", mRoomId)
                .isMultipart(true);

        params.execute(new JsonCallback<HnRoomSoundEffectModel>() {
            @Override
            public void onRequestSuccess(HnRoomSoundEffectModel model, String jsonStr) {
                if (model.getD() != null && model.getD().getList() != null && model.getD().getList().size() > 0) {
                    Hawk.put(SoundEffect_Data, model.getD());
                } else {
                    // The reply can arrive after the fragment has left its activity. These checks
                    // stop view access in that case.
                    if (getActivity() == null) {
                        return;
                    }
                    if (isAdded()) {
                        mRecyclerSound.setVisibility(View.GONE);
                    }
                    return;
                }
                //装填数据
                if (getActivity() == null) {
                    return;
                }
                if (mGetServerData) {
                    mSoundData.clear();
                    mSoundData.addAll(model.getD().getList());
                    mSoundAdapter.notifyDataSetChanged();
                    mRecyclerSound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                if (isAdded()) {
                    mRecyclerSound.setVisibility(View.GONE);
                }
            }
        });
    }


    //检测是否可以点击
    protected long mClickTime = 0;

    /**
     * Accepts a tap only if at least 1000 ms have passed since the last accepted one, and updates
     * mClickTime only on acceptance. For example, taps at 5000, 5600 and 6100 ms give true, false
     * and true, because 6100 minus 5000 is 1100.
     */
    protected boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000L) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Delivered on the main thread, so dismissing here is allowed. Only type 3 closes the sheet,
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(HnRoomGameEventBusModel model) {
        if (model == null) {
            return;
        }
        if (3 == model.getType()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Unregisters the subscriber that onCreateDialog registered, so EventBus no longer holds this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
