/*
 * Runs the screen where a user prepares a live room before starting it: title, cover image,
 * background, category, notice word and music. The static luncher entry checks the user's
 * certification before it opens the screen. getInitData shows a cached room configuration from
 * preferences at once and always asks HnLiveBiz for a fresh one. The activity is that biz object's
 * listener, so every network result comes back through requestSuccess or requestFail and is routed
 * by tag string. The start button validates the input, may leave a floating room first, checks
 * permissions and calls startLive; success opens the room entry screen. Several members share
 * state across these steps: mRoomBean, roomCover, the background and category lists, and
 * selectRoomTipItem.
 */
package com.bellenor.pangdaxingqiu.live;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.control.TxPictureSelectControl;
import com.coorchice.library.SuperTextView;
import com.daliwangluo.voiceapp.R;
import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.roundbutton.RoundButton;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnMediaFileInfo;
import com.seldarel.bean.HnRoomFloatBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomSetModel;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomStartModel;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveBiz;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomSetDatePickDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomSetTopicDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnRealNameHintDialog;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomMessageActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomMessageOperationActivity;
import com.bellenor.pangdaxingqiu.room.music.HnRoomAddMusicActivity;
import com.bellenor.pangdaxingqiu.room.music.HnRoomMusicActivity;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.TxGiftSVGACacheControl;
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicChooseFromMyDialog;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BaseRequestStateListener for its own HnLiveBiz, so the room-config request and the
 * start-live request both report into requestSuccess and requestFail and are told apart by their
 * tag.
 */
public class LiveRoomStartSetMessageActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Shortcut that opens the screen with inTheRoom set to false.
     */
    public static void luncher(BaseActivity activity, String roomId) {
        luncher(activity, roomId, false);
    }

    /**
     * An uncertified user never reaches this screen. Certification state "R" or "C" opens the
     * certification state page. Any other state shows a hint dialog whose auth action opens the
     * real-name page.
     */
    public static void luncher(BaseActivity activity, String roomId, boolean inTheRoom) {
        if (!HnUserControl.getInstance().isCertificationPass()) {
            if ("R".equals(HnUserControl.getInstance().getCertificationState()) ||
                    "C".equals(HnUserControl.getInstance().getCertificationState())) {
                HnRealNameStateActivity.luncher(activity);
            } else {
                HnRealNameHintDialog.newInstance().setOnRealAuthListener(new HnRealNameHintDialog.OnRealAuthListener() {
                    @Override
                    public void toAuth() {
                        HnRealNameActivity.luncher(activity, false);
                    }
                }).show(activity.getSupportFragmentManager(), "");
            }
            // Returning here means no Intent is started for an uncertified user, whichever branch
            // ran above.
            return;
        }
        // initConst reads the roomId extra back when the activity is created.
        activity.startActivity(new Intent(activity, LiveRoomStartSetMessageActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("inTheRoom", inTheRoom));
    }

    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.mLoading)
    HnLoadingLayout mLoading;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mRecyclerBg)
    RecyclerView mRecyclerBg;
    @BindView(R.id.mRecyclerTip)
    RecyclerView mRecyclerTip;
    @BindView(R.id.mEtName)
    EditText mEtName;
    @BindView(R.id.mTvTip)
    TextView mTvTip;
    @BindView(R.id.llRoomSetRoot)
    RelativeLayout llRoomSetRoot;
    @BindView(R.id.tvTopicReview)
    TextView tvTopicReview;
    @BindView(R.id.rlRoomSetTopic)
    RelativeLayout rlRoomSetTopic;
    @BindView(R.id.tvAuthHost)
    TextView tvAuthHost;
    @BindView(R.id.rlRoomSetMusic)
    RelativeLayout rlRoomSetMusic;
    @BindView(R.id.tvStartLive)
    TextView tvStartLive;
    @BindView(R.id.mImageStateBg)
    SuperTextView mImageStateBg;
    @BindView(R.id.mTvImageState)
    SuperTextView mTvImageState;
    @BindView(R.id.tvMusic)
    TextView tvMusic;

    @BindView(R.id.mLiveRoomSetToolbar)
    RelativeLayout mLiveRoomSetToolbar;

    /**
     * Network layer for this screen. Its results come back to this activity because initConst
     * registers it as the listener.
     */
    private HnLiveBiz mRoomBiz;

    /**
     * Room configuration, from the cache or the server, and null until one of them arrives.
     * showTopicDialog and startLive return early while it is null. The topic dialog and the cover
     * upload write into it, so startLive sends the edited notice word.
     */
    private HnLiveRoomSetModel.DBean mRoomBean;

    private CommRecyclerAdapter mBgAdapter;
    /**
     * Background choices. After setMessage at least one item is marked "Y". After a tap exactly
     * one is, because the click handler rewrites every flag.
     */
    private List<HnLiveRoomSetModel.DBean.RoomBackgroundListBean> mRoomBgData = new ArrayList<>();

    private CommRecyclerAdapter mTipAdapter;
    private List<HnLiveRoomSetModel.DBean.LiveCategoryBean> mRoomTipData = new ArrayList<>();

    //设置中的背景
    private int mRoomBgItem = 0;
    //设置中的tip
    private String mRoomTipItem = TtRoomConstans.ROOM_CATE_NORMAL;
    /**
     * Category id sent to startLive. setMessage sets it to the first category and a tap on a tag
     * replaces it. It stays empty when the server sends no categories.
     */
    private String selectRoomTipItem = "";

    //图片地址
    private String roomCover = "";
    /**
     * Holds roomCover as it was before a picked image started uploading. uploadError restores it,
     * because roomCover holds the local compressed path while the upload runs.
     */
    private String mCoverBeforeUpload = "";

    private String mRoomId;

    /**
     * Title candidates of the currently selected category. The mTvTip click draws from them
     * through getRandomTitle.
     */
    private List<String> mRandomTitles = new ArrayList<>();

    /**
     * True when there was no usable cache. Only then does the network config result redraw the
     * screen. With a valid cache the request still runs, but its success only dismisses the
     * progress view.
     */
    private boolean isRequest = false;

    private String mLocalMusicPath = "";
    private String mLocalMusicId = "";
    /**
     * -9 means no music was picked from the dialog. requestSuccess hands music to the player only
     * when this is >= 0 and both path and id are non-empty.
     */
    private int mMusicPos = -9;

    private ZegoMusicPlayer mMusicManager;

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     * onDestroy unregisters to balance this call.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setImmersionStatue();
        setShowTitleBar(false);
        initConst();
        initRoomTipData();
        initAdapter();
    }

    /**
     * Looks up the platform status_bar_height dimension. initConst uses it to push the toolbar
     * below the status bar, because the immersive status bar lets content draw underneath it.
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Empties the category list. setMessage appends to this list instead of replacing it.
     */
    private void initRoomTipData() {
        //先清空
        mRoomTipData.clear();
    }

    /**
     * Reads the room id, wires up the biz listener, shows the loading state and applies the
     * toolbar offset. It also restores the music label from the player's saved play list.
     */
    private void initConst() {
        mRoomId = getIntent().getStringExtra("roomId");
        mRoomBiz = new HnLiveBiz(this);
        mRoomBiz.setListener(this);

        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_room_set_wait_try));
        setLoadViewState(HnLoadingLayout.Loading, mLoading);

        mEtName.setFocusable(true);
        mEtName.setFocusableInTouchMode(true);

        // Raises the random-title button above overlapping siblings in the RelativeLayout, so it
        // is drawn on top and gets touches first.
        mTvTip.bringToFront();

        // This cast requires the toolbar's parent to be a RelativeLayout. The top margin equals
        // the status bar height.
        RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) mLiveRoomSetToolbar.getLayoutParams();
        titleBarParams.topMargin = getStatusBarHeight();
        mLiveRoomSetToolbar.setLayoutParams(titleBarParams);

        // Only non-anchors see the host certification entry.
        if (HnUserControl.getInstance().isAnchor()) {
            tvAuthHost.setVisibility(View.GONE);
        } else {
            tvAuthHost.setVisibility(View.VISIBLE);
        }
        mMusicManager = ZegoMusicPlayer.getInstance();
        mMusicManager.initData();
        if (mMusicManager == null) return;
        if (mMusicManager.getPlayList().size() <= 0) return;
        // Shows the file name of the first play-list entry flagged as selected and stops there.
        // The label is left unchanged if no entry is selected.
        for (HnMediaFileInfo info : mMusicManager.getPlayList()) {
            if (info != null && info.isSelected()) {
                tvMusic.setText(info.getFileName());
                break;
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_room_set;
    }

    /**
     * Cache-first load. The JSON saved under "CACHE_LIVE_ROOM_START" is parsed with Gson. If it
     * yields a non-null d, the screen is drawn from it at once and isRequest becomes false. An
     * empty cache or a missing d leaves isRequest true, so the server result will draw the screen
     * instead.
     */
    @Override
    public void getInitData() {
        String cache = HnPrefUtils.getString("CACHE_LIVE_ROOM_START", "");
        if (TextUtils.isEmpty(cache)) {
            isRequest = true;
        } else {
            HnLiveRoomSetModel data = new Gson().fromJson(cache, HnLiveRoomSetModel.class);
            if (data != null && data.getD() != null) {
                isRequest = false;
                mRoomBean = data.getD();
                tvStartLive.setVisibility(View.VISIBLE);
                setLoadViewState(HnLoadingLayout.Success, mLoading);
                setMessage();
            } else {
                isRequest = true;
            }
        }
        // This request is sent in every case. Its result arrives in requestSuccess or requestFail.
        mRoomBiz.getRoomSetMessage(mRoomId, HnLiveBiz.LIVE_ROOM_SET_LIVE);
    }

    /**
     * Builds two horizontal lists: background thumbnails bound to mRoomBgData, and category tags
     * bound to mRoomTipData. Both adapters read those lists directly, so changes to the lists show
     * only after notifyDataSetChanged.
     */
    private void initAdapter() {
        //背景
        mRecyclerBg.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerBg.setNestedScrollingEnabled(false);
        mBgAdapter = new CommRecyclerAdapter() {
            @Override
            public int getItemCount() {
                return mRoomBgData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_set_room_live_message_bg;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Keeps a stale bind from indexing past the end of the list after it shrank.
                if (position >= mRoomBgData.size()) return;
                FrescoExtKt.setControllerDefUrl(holder.getView(R.id.mIvImg), mRoomBgData.get(position).getRoom_background_url());
                holder.setTextViewText(R.id.mTvName, mRoomBgData.get(position).getRoom_background_name());
                RelativeLayout rlClick = holder.getView(R.id.mRlClick);
                // Binding the selected item also reloads the page background. Every
                // notifyDataSetChanged therefore reapplies the chosen background.
                if ("Y".equals(mRoomBgData.get(position).getSelected())) {
                    rlClick.setBackgroundResource(R.drawable.shape_white_6);
                    loadRootBg(mRoomBgData.get(position).getRoom_background_url());
                } else {
                    rlClick.setBackgroundResource(R.drawable.shape_transparent_6);
                }
                rlClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: the tapped position becomes "Y" and every other item "N".
                        // For example, tapping item 2 of 4 gives N,N,Y,N.
                        for (int i = 0; i < mRoomBgData.size(); i++) {
                            if (position == i) {
                                mRoomBgData.get(i).setSelected("Y");
                            } else {
                                mRoomBgData.get(i).setSelected("N");
                            }
                        }
                        notifyDataSetChanged();

                        // Loads the background at once instead of waiting for the rebind triggered
                        // above.
                        loadRootBg(mRoomBgData.get(position).getRoom_background_url());
                        try {
                            mRecyclerBg.scrollToPosition(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        mRecyclerBg.setAdapter(mBgAdapter);

        //直播提示
        mRecyclerTip.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerTip.setNestedScrollingEnabled(false);
        mTipAdapter = new CommRecyclerAdapter() {
            @Override
            public int getItemCount() {
                return mRoomTipData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_set_live_room_message_tip;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Same stale-position guard as the background list.
                if (position >= mRoomTipData.size()) return;
                RoundButton tvName = holder.getView(R.id.mTvTip);
                tvName.setText(mRoomTipData.get(position).getCategory_name());
                if (mRoomTipData.get(position).isCheck()) {
                    tvName.setBackground(ContextCompat.getDrawable(LiveRoomStartSetMessageActivity.this, R.drawable.live_room_set_tab_select_bg));
                } else {
                    tvName.setBackground(ContextCompat.getDrawable(LiveRoomStartSetMessageActivity.this, R.drawable.live_set_message_tab_bg));
                }
                holder.getView(R.id.mTvTip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap stores the category id that startLive will send, checks only this
                        // tag, and swaps the random-title pool for this category's title list.
                        selectRoomTipItem = mRoomTipData.get(position).getCategory_id();
                        for (int i = 0; i < mRoomTipData.size(); i++) {
                            mRoomTipData.get(i).setCheck(position == i);
                        }
                        notifyDataSetChanged();
                        if (mRandomTitles.size() > 0) {
                            mRandomTitles.clear();
                        }
                        mRandomTitles.addAll(mRoomTipData.get(position).getCategory_title_list());
                    }
                });
            }
        };
        mRecyclerTip.setAdapter(mTipAdapter);
    }

    /**
     * Picks the page background source. The gift SVGA cache is asked for a local file for the URL,
     * which is passed as both arguments. A non-empty path is loaded from the file; otherwise the
     * URL is loaded from the network. Each branch writes a log line. The null check skips the work
     * when the root view is not bound.
     */
    private synchronized void loadRootBg(String url) {
        if (llRoomSetRoot == null) return;
        String svgaPath = TxGiftSVGACacheControl.getInstance().
                isNeedDownloadBigGift(url, url);
        if (!TextUtils.isEmpty(svgaPath)) {
            HnWriteLogSDCard.writeLog("个播房缓存", "svga文件本地：设置页面大背景");
            FrescoExtKt.setGlideFileSelf(ivBg, svgaPath);
        } else {
            HnWriteLogSDCard.writeLog("个播房缓存", "svga文件网络：设置页面大背景");
            FrescoExtKt.setGlideUrlSelf(ivBg, url);
        }
    }

    /**
     * Time of the last click accepted by showCanClickTouch, in milliseconds.
     */
    private long mClickTime;

    /**
     * Every bound click first passes the one-second debounce in showCanClickTouch. Clicks inside
     * that window are dropped.
     */
    @OnClick({R.id.mRoomSetBack, R.id.tvStartLive, R.id.mIvImg, R.id.mTvTip, R.id.rlRoomSetTopic, R.id.tvAdvance, R.id.tvAuthHost, R.id.rlRoomSetMusic})
    public void onViewClicked(View view) {
        if (!showCanClickTouch()) {
            return;
        }
        switch (view.getId()) {
            case R.id.mRoomSetBack:
                finish();
                break;
            case R.id.tvStartLive:
                // Refuses to start while the preferences flag for an ongoing voice call is set.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }
                String name = mEtName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    HnToastUtils.showCenterToast("请输入房间标题");
                    return;
                }
                // String length counts UTF-16 units. A 3-character title is rejected, "abcd" is
                // accepted, and 21 characters are rejected.
                if (name.length() < 4 || name.length() > 20) {
                    HnToastUtils.showCenterToast("房间名称长度请保持在4-20位");
                    return;
                }
                // The cover comes from setMessage or from a picked image. Without one the room
                // cannot start.
                if (TextUtils.isEmpty(roomCover)) {
                    HnToastUtils.showCenterToast("请上传房间封面");
                    return;
                }
                // A floating room is stored in Hawk under "ROOM_FLOAT_SERVICE_BEAN". If a non-null
                // bean is found, the user must confirm. The right button closes the float, posts
                // leaveRoom, and starts the live only after that request succeeds. The left button
                // does nothing.
                if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    HnRoomFloatBean mFloatBean = Hawk.get("ROOM_FLOAT_SERVICE_BEAN");
                    if (mFloatBean == null) {
                        startLive(name);
                        return;
                    }
                    CommDialog.newInstance(LiveRoomStartSetMessageActivity.this)
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    closeFloat(mFloatBean.getRoomId(), mFloatBean);
                                    OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/leaveRoom"))
                                            .execute(new JsonCallback<BaseResponseModel>() {
                                                @Override
                                                public void onRequestSuccess(BaseResponseModel data, String msg) {
                                                    // The leaveRoom callback can arrive after this
                                                    // screen has closed. This guard keeps a finishing
                                                    // activity from starting the live.
                                                    if (isFinishing()) return;
                                                    startLive(name);
                                                }

                                                @Override
                                                public void onRequestFailure(int errorCode, String error) {
                                                    if (isFinishing()) return;
                                                    HnToastUtils.showToastShort(error);
                                                }
                                            });
                                }
                            }).setCanceledOnOutside(false, false)
                            .setContent(R.string.enter_this_room_must_exit_now_room)
                            .showDialog();
                } else {
                    startLive(name);
                }
                break;
            case R.id.mIvImg:
                //选择封面
                checkPermission();
                break;
            case R.id.mTvTip:
                // Fills the title with a random line from the selected category. It does nothing
                // when the pool is empty.
                if (mRandomTitles.size() > 0) {
                    mEtName.setText(getRandomTitle());
                }
                break;
            case R.id.rlRoomSetTopic:
                showTopicDialog();
                break;
            case R.id.tvAdvance:
                showDatePickDialog();
                break;
            case R.id.tvAuthHost:
                // Opens the host certification web page. Its URL is LIVE_HOST_AUTH with the
                // current user id appended.
                HnWebActivity.luncher(this, "主播认证申请", HnUrl.LIVE_HOST_AUTH + HnUserControl.getInstance().getUserId(),
                        "certification");
                break;
            case R.id.rlRoomSetMusic:
                //选择音乐来源
                showMusicChooseDialog();
                break;
        }
    }

    /**
     * Tears down the floating room. It removes the floating view, clears its stored data, and
     * finishes every room-related activity through the app manager. When roomId is non-empty it
     * broadcasts "finish_Room" with that id so subscribers elsewhere can react.
     */
    private void closeFloat(String roomId, HnRoomFloatBean bean) {
        FloatingView.get().remove();
        FloatingView.clearFloatData();
        HnAppManager.getInstance().finishActivity(HnRoomActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomMessageActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomMusicActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomAddMusicActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomMessageOperationActivity.class);
        HnAppManager.getInstance().finishActivity(LiveRoomActivity.class);
        if (!TextUtils.isEmpty(roomId))
            EventBus.getDefault().post(new EventBusBean(0, "finish_Room", roomId));
    }

    /**
     * Ends a live through a separate listener, so its results do not pass through this activity's
     * requestSuccess. On success it shows a toast and then leaves the given room. mRoomBiz is
     * created on demand if it is missing.
     */
    private void doLiveEnd(String roomId) {
        if (mRoomBiz == null) {
            mRoomBiz = new HnLiveBiz(this);
        }
        mRoomBiz.endLive(new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String tag, String msg, Object data) {
                HnToastUtils.showCenterToast("成功结束直播");
                if (mRoomBiz != null)
                    mRoomBiz.leaveRoom(roomId);
            }

            @Override
            public void requestFail(String tag, int errorCode, String msg) {
                HnToastUtils.showCenterToast(msg);
            }
        });
    }

    /**
     * Asks for microphone and storage permissions. Only onGranted goes on to the start request; a
     * denial opens the settings dialog for the denied permission.
     */
    private void startLive(String name) {
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (isFinishing()) return;
                if (mRoomBiz == null) return;
                if (mRoomBean == null) return;
                // Background id: the first item marked "Y" when the list has entries, otherwise
                // the room's room_background value. An empty result stops the start with a toast.
                String roomBgId = "";
                if (!mRoomBgData.isEmpty()) {
                    for (int i = 0; i < mRoomBgData.size(); i++) {
                        if ("Y".equals(mRoomBgData.get(i).getSelected())) {
                            roomBgId = mRoomBgData.get(i).getRoom_background_id();
                            break;
                        }
                    }
                } else {
                    roomBgId = "" + mRoomBean.getRoom_background();
                }
                if (TextUtils.isEmpty(roomBgId)) {
                    HnToastUtils.showBottomToast("请选择房间背景~");
                    return;
                }
                // The server result comes back to requestSuccess or requestFail under the
                // start-live tag.
                mRoomBiz.startLive(name, roomCover, roomBgId, selectRoomTipItem, mRoomBean.getRoom_notice_word());
            }

            @Override
            public void rationale(boolean never) {

            }

            @Override
            public void onDenied(String permission) {
                if (isFinishing()) return;
                HnCheckPermissionUtil.getInstance().showToSettingDialog(
                        LiveRoomStartSetMessageActivity.this, permission);
            }
        }).checkPermission(this, Permission.Group.MICROPHONE, Permission.Group.STORAGE);
    }

    //选择音乐来源弹窗
    private void showMusicChooseDialog() {
        // Opens the music-source dialog. The Kotlin callbacks return null to satisfy their Unit
        // return type. Path, id and position are stored only when the picked entry has a non-empty
        // title. Otherwise the label goes back to its default text and the stored fields keep
        // their earlier values.
        if (isFinishing()) return;
        HnMusicChooseFromMyDialog.Companion.getInstance().setListener(musicChooseFromMyDialogBuilder -> {
            musicChooseFromMyDialogBuilder.onSelectFun((musicSourceListBean, integer) -> {
                if (tvMusic != null) {
                    if (musicSourceListBean != null) {
                        if (!TextUtils.isEmpty(musicSourceListBean.getMusic_source_title())) {
                            mLocalMusicPath = musicSourceListBean.getLocal_path();
                            mLocalMusicId = musicSourceListBean.getMusic_source_id();
                            mMusicPos = integer;
                            tvMusic.setText(musicSourceListBean.getMusic_source_title());
                        } else {
                            tvMusic.setText("选择音乐");
                        }
                    } else {
                        tvMusic.setText("选择音乐");
                    }
                }
                return null;
            });
            return null;
        }).show(this.getSupportFragmentManager());
    }

    /**
     * 显示时间选择dialog
     **/
    private void showDatePickDialog() {
        // The chosen date is only shown as a toast.
        HnLiveRoomSetDatePickDialog.newInstance().setOnItemClickListener(new HnLiveRoomSetDatePickDialog.OnItemClickListener() {
            @Override
            public void onSureClick(String date) {
                HnToastUtils.showCenterToast(date);
            }
        }).show(getSupportFragmentManager(), "datePickDialog");
    }

    /**
     * 显示 编辑话题dialog
     **/
    private void showTopicDialog() {
        // Seeds the dialog with the current notice word. The result is written into mRoomBean even
        // when empty, so startLive sends it. The preview label changes only for a non-empty word.
        if (mRoomBean == null) return;
        String noticeWord = mRoomBean.getRoom_notice_word();
        HnLiveRoomSetTopicDialog.newInstance(noticeWord).setOnItemClickListener(roomNoticeWord -> {
            mRoomBean.setRoom_notice_word(roomNoticeWord);
            if (!TextUtils.isEmpty(roomNoticeWord)) {
                tvTopicReview.setText(roomNoticeWord);
            }
        }).show(getSupportFragmentManager(), "topicDialog");
    }

    /**
     * Shows the progress view. Both result callbacks dismiss it with done().
     */
    @Override
    public void requesting() {
        showDoing("", null);
    }

    /**
     * Routes results by tag. The config result is applied only when isRequest is true. The notice
     * result just shows the server message. The start result hands any picked music to the player
     * and then enters the new room by its id.
     */
    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        if (isFinishing()) return;
        if (mRoomBiz == null) return;
        done();
        if ("LiveRoomMessage".equals(tag)) {
            //获取直播房间配置
            if (isRequest) {
                tvStartLive.setVisibility(View.VISIBLE);
                setLoadViewState(HnLoadingLayout.Success, mLoading);
                mRoomBean = ((HnLiveRoomSetModel) data).getD();
                setMessage();
            }
        } else if ("LiveRoomSetNotice".equals(tag)) {
            //修改房间公告
            HnToastUtils.showToastShort(msg);
        } else if ("LiveRoomStart".equals(tag)) {
            //开始直播房间
            HnLiveRoomStartModel liveBean = (HnLiveRoomStartModel) data;
            if (liveBean == null || liveBean.getD() == null) {
                HnToastUtils.showCenterToast("房间不存在");
                return;
            }
            // With no music picked, mMusicPos stays -9, so this block is skipped and the player's
            // list is left as it was.
            if (!TextUtils.isEmpty(mLocalMusicPath) && !TextUtils.isEmpty(mLocalMusicId) && mMusicPos >= 0) {
                List<HnMediaFileInfo> mLocalMusic = new ArrayList<>();
                mLocalMusic.add(new HnMediaFileInfo(mLocalMusicPath, true, mMusicPos, mLocalMusicId));
                // Replaces the player's list with one entry: the picked track, flagged as
                // selected.
                mMusicManager.resetData(mLocalMusic);
            }
            HnRoomEnterActivity.luncher(this, liveBean.getD().getRoom_id(), false, "0", null);
        }
    }

    /**
     * A failed config fetch shows the server message in the empty state, enables the network retry
     * view and hides the start button. A failed start only shows a toast.
     */
    @Override
    public void requestFail(String tag, int errorCode, String msg) {
        if (isFinishing()) return;
        if (mRoomBiz == null) return;
        done();
        if ("LiveRoomMessage".equals(tag)) {
            //获取直播房间配置
            mLoading.setEmptyText(msg);
            setLoadViewState(HnLoadingLayout.Empty, mLoading);
            setNetwork(mLoading);
            tvStartLive.setVisibility(View.GONE);

            HnToastUtils.showCenterToast(msg);
        } else if ("LiveRoomStart".equals(tag)) {
            //开始直播房间
            HnToastUtils.showCenterToast(msg);
        }
    }

    /**
     * Draws mRoomBean into the views. A null bean shows the empty state and stops.
     */
    private void setMessage() {
        if (mRoomBean == null) {
            setLoadViewState(HnLoadingLayout.Empty, mLoading);
            return;
        }
        //房间提示
        if (!TextUtils.isEmpty(mRoomBean.getRoom_notice_word())) {
            tvTopicReview.setText(mRoomBean.getRoom_notice_word());
        }
        //房间名称
        mEtName.setText(mRoomBean.getRoom_name());
        // Status "Y" shows the approved cover and uses it as roomCover. Any other status uses the
        // check image both as the preview and as roomCover, and shows the status overlay. "C" gets
        // the reviewing colours and every other value the failed colours.
        if ("Y".equals(mRoomBean.getRoom_cover_check_status())) {
            //真实照片
            FrescoExtKt.setControllerDefUrl(mIvImg, mRoomBean.getRoom_cover(), 120);
            roomCover = mRoomBean.getRoom_cover();
            mImageStateBg.setVisibility(View.GONE);
            mTvImageState.setVisibility(View.GONE);
        } else {
            //图片地址
            roomCover = mRoomBean.getRoom_cover_check_image();
            //未通过审核时显示的是预览图
            FrescoExtKt.setControllerDefUrl(mIvImg, mRoomBean.getRoom_cover_check_image());
            mImageStateBg.setVisibility(View.VISIBLE);
            mTvImageState.setVisibility(View.VISIBLE);
            if ("C".equals(mRoomBean.getRoom_cover_check_status())) {
                //审核中
                mTvImageState.setText(R.string.under_review);
                mTvImageState.setSolid(ContextCompat.getColor(this, R.color.message_auditing));
                mImageStateBg.setSolid(ContextCompat.getColor(this, R.color.message_auditing_tra));
            } else {
                mTvImageState.setText("审核失败");
                mTvImageState.setSolid(ContextCompat.getColor(this, R.color.message_audit_nopass));
                mImageStateBg.setSolid(ContextCompat.getColor(this, R.color.message_audit_nopass_tra));
            }
        }
        //配置分类
        mRoomTipItem = mRoomBean.getRoom_category();
        // An empty category falls back to the normal category. It is also written back into the
        // bean.
        if (TextUtils.isEmpty(mRoomTipItem)) {
            //默认分类
            mRoomTipItem = TtRoomConstans.ROOM_CATE_NORMAL;
            mRoomBean.setRoom_category(mRoomTipItem);
        }
        // Scrolls the tag list to a fixed index for each category constant. For example,
        // ROOM_CATE_MUSIC goes to index 2 and any unlisted value goes to index 3.
        switch (mRoomTipItem) {
            case TtRoomConstans.ROOM_CATE_TEAMBATTLES:
                mRecyclerTip.scrollToPosition(4);
                break;
            case TtRoomConstans.ROOM_CATE_RADIO:
                mRecyclerTip.scrollToPosition(1);
                break;
            case TtRoomConstans.ROOM_CATE_FRIEND:
                mRecyclerTip.scrollToPosition(0);
                break;
            case TtRoomConstans.ROOM_CATE_MUSIC:
                mRecyclerTip.scrollToPosition(2);
                break;
            case TtRoomConstans.ROOM_CATE_ORDER:
                mRecyclerTip.scrollToPosition(5);
                break;
            default:
                mRecyclerTip.scrollToPosition(3);
                break;
        }

        //房间背景
        mRoomBgData.clear();
        // Replaces the background list with the server list. If none is marked "Y", the first item
        // becomes selected, so startLive always finds an id when the list is not empty.
        mRoomBgData.addAll(mRoomBean.getRoom_background_list());
        if (!mRoomBgData.isEmpty()) {
            boolean isHas = false;
            for (int i = 0; i < mRoomBgData.size(); i++) {
                if ("Y".equals(mRoomBgData.get(i).getSelected())) {
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                mRoomBgData.get(0).setSelected("Y");
            }
        }
        if (mBgAdapter != null)
            mBgAdapter.notifyDataSetChanged();
        // mRoomBgItem is 0 in this code, so the list scrolls back to its start.
        mRecyclerBg.scrollToPosition(mRoomBgItem);
        //房间分类标签
        if (mRoomBean.getLive_category() != null && mRoomBean.getLive_category().size() > 0) {
            // Appends the categories with only the first one checked. The first category also
            // seeds the random titles and selectRoomTipItem, matching the tag that is shown
            // checked.
            List<HnLiveRoomSetModel.DBean.LiveCategoryBean> tempList = new ArrayList<>(mRoomBean.getLive_category());
            for (int i = 0; i < tempList.size(); i++) {
                HnLiveRoomSetModel.DBean.LiveCategoryBean liveBean = tempList.get(i);
                liveBean.setCheck(i == 0);
                mRoomTipData.add(liveBean);
            }
            if (mTipAdapter != null)
                mTipAdapter.notifyDataSetChanged();
            mRandomTitles.addAll(mRoomTipData.get(0).getCategory_title_list());
        }
        if (mRoomTipData.size() > 0) {
            selectRoomTipItem = mRoomTipData.get(0).getCategory_id();
        }
    }

    /**
     * Uploads the picked cover. On success roomCover and the bean's cover become the returned URL,
     * the status overlay is hidden and the preview is reloaded. On error roomCover goes back to
     * mCoverBeforeUpload. Both paths call done() to dismiss the progress view that checkPermission
     * showed.
     */
    private void uploadHead(String path) {
        HnUpLoadPhotoControl.getTenSign(path, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String imgurl, Object obj, int type) {
                if (isFinishing()) return;
                done();
                //房间封面
                roomCover = imgurl;
                if (mImageStateBg != null)
                    mImageStateBg.setVisibility(View.GONE);
                if (mRoomBean != null)
                    mRoomBean.setRoom_cover(imgurl);
                if (mIvImg != null)
                    FrescoExtKt.setControllerDefUrl(mIvImg, imgurl);
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadError(int code, String msg) {
                if (isFinishing()) return;
                done();
                roomCover = mCoverBeforeUpload;
                HnToastUtils.showToastShort("上传失败");
            }
        });
    }

    /**
     * Asks for storage permission, then opens the single-image picker. Only a non-empty compressed
     * path is used. The old cover is saved, roomCover briefly holds the local path, the progress
     * view is shown, and the upload starts. A denied permission does nothing.
     */
    private void checkPermission() {
        if (isFinishing()) return;
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (isFinishing()) return;
                TxPictureSelectControl.getInstance().selectPictureImage(LiveRoomStartSetMessageActivity.this, true,
                        true, true, false, new OnResultCallbackSingleListener() {
                            @Override
                            public void onResult(LocalMedia localMedia) {
                                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                    //上传封面
                                    mCoverBeforeUpload = roomCover;
                                    roomCover = localMedia.getCompressPath();
                                    showDoing("", null);
                                    uploadHead(localMedia.getCompressPath());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void rationale(boolean never) {

            }

            @Override
            public void onDenied(String permission) {

            }
        }).checkPermission(this, Permission.Group.STORAGE);
    }

    /**
     * Delivered on the main thread. It closes this screen when an event of type
     * "Close_SetRoomMessageActivity" is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(EventBusBean eventBean) {
        if ("Close_SetRoomMessageActivity".equals(eventBean.getType())) {
            if (isFinishing()) return;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateNew, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 随机取出标题内的一句话
     *
     * @return 标题
     */
    private String getRandomTitle() {
        // Returns an empty string when the pool is empty.
        String topic = "";
        if (mRandomTitles.size() > 0) {
            double random = Math.random();
            // Math.random is in [0,1), so the index falls in 0..size-1. For example, 0.74 × 3 =
            // 2.22, which truncates to index 2.
            int position = (int) (random * mRandomTitles.size());
            topic = mRandomTitles.get(position) + "";
        }
        return topic;
    }

    /**
     * 这里返回false表示不能点击，true表示能够点击
     **/
    private boolean showCanClickTouch() {
        // Example: if a click was accepted at t=1000, a click at 1800 is rejected (800 < 1000) and
        // one at 2000 is accepted. Rejected clicks do not move mClickTime.
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }
}
