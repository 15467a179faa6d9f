/*
 * Runs a chat screen: it shows the message history in a list, drives the input bar with its emoji
 * and voice pages, and sends every user action to a ChatController supplied by the host. The host
 * pushes messages in through addItemMsgUI, or through chatLog() followed by chatLogAdapter()
 * notifications, while text, voice, emoji, image and video sends go back out through the
 * controller. mChatLogs is the shared state: click, long-press, popup and relation callbacks all
 * treat their position argument as an index into it. The host must call setChatController and
 * supply an arguments bundle before onViewCreated runs, because the first history load and the
 * "dialog" and "uid" flags are read there. Two camera flows deliver their results through
 * onActivityResult, keyed by request code.
 */
package com.calnotix.chatui.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.control.TxPictureSelectControl;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.luck.picture.lib.service.ForegroundService;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.MediaStoreUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.ChatController;
import com.calnotix.chatui.R;
import com.calnotix.chatui.adapter.ChatLogAdapter;
import com.calnotix.chatui.adapter.CommonFragmentPagerAdapter;
import com.calnotix.chatui.adapter.holder.ChatLogBaseHolder;
import com.calnotix.chatui.adapter.holder.OnAvatarClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgFailedClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgLongClickListener;
import com.calnotix.chatui.adapter.holder.OnOrderClickListener;
import com.calnotix.chatui.adapter.holder.OnRelationShipListener;
import com.calnotix.chatui.adapter.holder.OnRelationShipSplitListener;
import com.calnotix.chatui.enity.EmojiCateEnity;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.ui.ChatSelectPhotoOrVideoDialog;
import com.calnotix.chatui.ui.HnLookImageActivity;
import com.calnotix.chatui.ui.OnSendFunctionMsgListener;
import com.calnotix.chatui.ui.OnSendTextMsgListener;
import com.calnotix.chatui.ui.OnSendVoiceMsgListener;
import com.calnotix.chatui.util.ChatCameraExecutor;
import com.calnotix.chatui.util.ChatFileHelper;
import com.calnotix.chatui.util.ChatUiUtils;
import com.calnotix.chatui.util.GlobalOnItemClickManagerUtils;
import com.calnotix.chatui.util.MediaManager;
import com.calnotix.chatui.widget.EmotionInputDetector;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The fragment implements the input, adapter-holder and click listener interfaces itself, so every
 * input and holder event arrives here. Most forwarding methods use mChatController without a null
 * check, so a controller must be set before the user can interact with the screen.
 */
public class ChatFragment extends Fragment implements OnSendTextMsgListener, OnSendVoiceMsgListener, OnSendFunctionMsgListener, OnAvatarClickListener, OnMsgClickListener, OnMsgLongClickListener, OnMsgFailedClickListener,OnOrderClickListener, View.OnClickListener, OnRelationShipListener, OnRelationShipSplitListener {

    private RecyclerView mRvChatList;//聊天记录展示列表
    private EmotionInputDetector mDetector;//表情控制面板
    private ArrayList<Fragment> mFunctionFragments;//表情和功能面板适配的fragment
    private CommonFragmentPagerAdapter mBottomPagerAdapter;//表情和功能面板adapter
    private ChatEmotionFragment mChatEmotionFragment;//设置表情的fragment
    private ChatVoiceChatFragment mChatVoiceFragment;//语音发送的fragment
    private ChatController mChatController;
    private EditText mEtInput;
    private RelativeLayout mRlBottomContainer, mRlContent;
    private ImageView mIvVoice;
    private TextView mTvVoiceInput;
    private ImageView mIvEmoji;
    private ImageView mIvAdd;
    private TextView mBtnSend;
    private LinearLayout mLlInput;
    /**
     * Backs the message list and is returned as-is by chatLog(). Every position handed to the
     * click, long-press, popup and relation callbacks is read as an index into this list.
     */
    private ArrayList<IMessage> mChatLogs = new ArrayList<>();
    //设置聊天记录适配的adapter
    private ChatLogAdapter mChatLogAdapter;
    private SwipeRefreshLayout mSrlRefresh;
    private ViewPager mVpFunctionPager;
    private LinearLayout mLlRoom;
    private FrescoImageView mIvRoomImg;
    private RecyclerView mRecyclerSayHi;

    private ImageView mIvGift;
    private Space mSpaceGift;
    private ImageView mIvVoiceCall;
    //点击小喇叭再切到语音输入的判断标志
    private boolean mSwitchVoice = false;
    /**
     * Assigned only by showInRoom, and only after the view exists. The room row click ignores taps
     * while it is empty.
     */
    private String mRoomId;
    /**
     * Read from the "dialog" argument, defaulting to false. When true, the panel is shortened to
     * 220dp, the gift button is hidden and the voice-call button shows a notice instead of
     * starting a call.
     */
    private boolean mIsDialog = false;
    private ImageView mIvCamera;
    private ImageView mIvAlbum;
    private ImageView mIvVideo;
    /**
     * Reference height used to decide when to hide the greeting row. It starts as an estimate
     * (screen height minus 150dp), is replaced by the list's real height after its first layout,
     * and is then compared with the list's bottom edge on every layout change.
     */
    private long mChatHeight = 0;
    /**
     * Request code of the startCamera flow. onActivityResult checks it and then reads the photo
     * from mOutputFile.
     */
    private final int CROP_PHOTO = 10012;

    /**
     * Must run before onViewCreated, or the first history load is skipped. Several callbacks below
     * dereference the controller unchecked.
     */
    public void setChatController(ChatController chatController) {
        this.mChatController = chatController;
    }

    /**
     * A value set here is overwritten in onViewCreated by the "uid" argument, so the argument is
     * what counts once the view exists.
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * Only checked for emptiness, in the greeting-row click handler; an empty id stops greeting
     * stickers from being sent.
     */
    private String mUserId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getArguments() is dereferenced without a check, so the fragment must be created with an
        // arguments bundle.
        mIsDialog = getArguments().getBoolean("dialog",false);
        mUserId = getArguments().getString("uid");
        // Views must be looked up first, because initSayHiAdapter and initWidget use the fields
        // unchecked. The history load comes last so the adapter exists when messages arrive; false
        // is passed here and true from pull-to-refresh.
        findView(view);
        initSayHiAdapter();
        initWidget();
        if (null != mChatController) {
            mChatController.loadChatLog(false);
        }
    }

    /**
     * Fills every view field. It must run before any other setup method, since none of them check
     * these fields for null.
     */
    private void findView(View view) {
        mSrlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        mLlInput = (LinearLayout) view.findViewById(R.id.mLlInput);
        mSrlRefresh.setColorScheme(R.color.main_button_bg);

        mRvChatList = (RecyclerView) view.findViewById(R.id.rv_chat_list);
        mIvVoice = (ImageView) view.findViewById(R.id.iv_voice);
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mTvVoiceInput = (TextView) view.findViewById(R.id.tv_voice_input);
        mIvEmoji = (ImageView) view.findViewById(R.id.iv_emoji);
        mIvAdd = (ImageView) view.findViewById(R.id.iv_add);

        mIvGift = view.findViewById(R.id.iv_gift);
        mSpaceGift = view.findViewById(R.id.mSpaceGift);

        mBtnSend = (TextView) view.findViewById(R.id.btn_send);
        mLlRoom = view.findViewById(R.id.mLlRoom);
        mIvRoomImg = view.findViewById(R.id.mIvRoomImg);
        mRecyclerSayHi = view.findViewById(R.id.mRecyclerSayHi);
        mRlBottomContainer = (RelativeLayout) view.findViewById(R.id.rl_bottom_container);
        mRlContent = (RelativeLayout) view.findViewById(R.id.mRlContent);
        mVpFunctionPager = (ViewPager) view.findViewById(R.id.vp_function_pager);
        mIvVoiceCall = view.findViewById(R.id.mIvVoiceCall);

        mIvCamera = view.findViewById(R.id.mIvCamera);
        mIvAlbum = view.findViewById(R.id.mIvAlbum);
        mIvVideo = view.findViewById(R.id.mIvVideo);
    }

    /**
     * Returns early without storing roomId if the view has not been created yet, so a call made
     * before onViewCreated has no effect and must be repeated later.
     */
    public void showInRoom(boolean isInRoom, String roomId, String roomImg){
        if (mLlRoom==null){
            return;
        }
        mRoomId = roomId;
        if (isInRoom){
            mLlRoom.setVisibility(View.VISIBLE);
            // Loads the room cover image through the shared Fresco helper.
            FrescoExtKt.setControllerDefStatic(mIvRoomImg,roomImg);
        }else {
            mLlRoom.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the gift icon and the spacer beside it so no gap is left. mIvVoiceCall is used
     * without a check, so this must only be called after findView.
     */
    public void hideGiftButton(){
        if (mIvGift!=null){
            mIvGift.setVisibility(View.GONE);
        }

        if (mSpaceGift!=null){
            mSpaceGift.setVisibility(View.GONE);
        }

        //把发送语音的icon换成锁定状态
        mIvVoiceCall.setImageResource(R.drawable.chat_voice_call_lock);
    }

    /**
     * Builds the emoji and voice pages, the input detector, the list listeners and the message
     * adapter, and starts tracking the list's height for the greeting row.
     */
    private void initWidget() {
        mFunctionFragments = new ArrayList<>();
        //设置表情面板中添加的fragment
        mChatEmotionFragment = new ChatEmotionFragment();
        //绑定表情选择的监听
        mChatEmotionFragment.setOnSendEmotionListener(new ChatEmotionFragment.OnSendEmotionListener() {
            @Override
            public void onSendEmotionMsg(String thumbUrl, String expressionText) {
                mChatController.onSendEmotionMsg(thumbUrl,expressionText);
            }

        });
        // Pages appear in the order they are added: the emoji page is index 0, so
        // setCurrentItem(0) below opens on it, and the voice page is index 1.
        mFunctionFragments.add(mChatEmotionFragment);

        mChatVoiceFragment = new ChatVoiceChatFragment();
        mChatVoiceFragment.setOnSendVoiceMsgListener(new OnSendVoiceMsgListener() {
            @Override
            public void onSendVoiceMsg(long duration, String filePath) {
                mChatController.onSendVoiceMsg(duration,filePath);
            }

        });
        mFunctionFragments.add(mChatVoiceFragment);

        // The child fragment manager makes the pager's pages children of this fragment, so they
        // follow its lifecycle.
        mBottomPagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), mFunctionFragments);
        mVpFunctionPager.setAdapter(mBottomPagerAdapter);
        mVpFunctionPager.setCurrentItem(0);

        // One EmotionInputDetector owns the input bar, panel, pager and buttons. This fragment is
        // registered as both the text and the voice send listener, so send actions from the bar
        // arrive at onSendTextMsg and onSendVoiceMsg.
        mDetector = EmotionInputDetector.with(getActivity())
                .setEmotionView(mRlBottomContainer)
                .setViewPager(mVpFunctionPager)
                .bindToContent(mRlContent)
                .bindToListView(mRvChatList)
                .bindToEditText(mEtInput)
                .bindToInputView(mLlInput)
                .bindToEmotionButton(mIvEmoji)
                .bindToAddButton(mIvAdd)
                .bindToSendButton(mBtnSend)
                .bindToVoiceButton(mIvVoice)
                .bindToVoiceText(mTvVoiceInput)
                .setOnSendTextMsgListener(this)
                .setOnSendVoiceMsgListener(this)
                .bindIsIsDialog(mIsDialog)
                .build();

        // In dialog mode the content area is fixed at 220dp (converted to pixels) and the gift
        // button is removed.
        if (mIsDialog){
            mRlContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HnDimenUtil.dp2px(getContext(),220)));
            hideGiftButton();
        }
        // Only swaps icons to their locked images; the click handlers check chatCanSendMedia again
        // once permission is granted, and stop there.
        if (!HnUserControl.getInstance().chatCanSendMedia()){
            mIvAlbum.setImageResource(R.drawable.chat_album_lock);
            mIvVideo.setImageResource(R.drawable.chat_video_lock);
            mIvCamera.setImageResource(R.drawable.chat_take_icture_lock);
        }
        // The same condition is checked again in onClick, where it turns a voice-call tap into an
        // information dialog.
        if (mIsDialog || Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
            //把发送语音的icon换成锁定状态
            mIvVoiceCall.setImageResource(R.drawable.chat_voice_call_lock);
        }

        // Connects emoji item clicks to the text field so that picking an emoji writes into it.
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        globalOnItemClickManager.attachToEditText(mEtInput);

        // Fresco image loading is paused while the list moves and resumed only when it comes to
        // rest. Dragging also closes the emoji/function panel and the keyboard.
        mRvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    /**
                     * 表示RecyclerView滑动的当前状态为停止状态
                     */
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        break;
                    /**
                     * 表示正在拖着RecyclerView滑动
                     */
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Fresco.getImagePipeline().pause();
                        mDetector.hideEmotionLayout(false);
                        mDetector.hideSoftInput();
                        break;
                    /**
                     * 表示RecyclerView已经滑动后的状态
                     */
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    // SETTLING shares the default branch, so image loading stays paused until the
                    // list is idle.
                    default:
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Returning false leaves the touch unconsumed, so scrolling and item clicks still work
        // after the panels are hidden.
        mRvChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.hideEmotionLayout(false);
                mDetector.hideSoftInput();
                return false;
            }
        });
        // Pull-to-refresh asks the controller for older history with true; the host stops the
        // spinner by calling setRefreshComplete.
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mChatController.loadChatLog(true);
            }
        });
        // All six views are handled by this fragment's onClick, which branches on the view id.
        mLlRoom.setOnClickListener(this);
        mIvGift.setOnClickListener(this);
        mIvVoiceCall.setOnClickListener(this);
        mIvCamera.setOnClickListener(this);
        mIvAlbum.setOnClickListener(this);
        mIvVideo.setOnClickListener(this);

        // The adapter reports avatar, message, long-press, failure, order and relationship events
        // back to this fragment.
        mRvChatList.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mChatLogAdapter = new ChatLogAdapter(mChatLogs);
        mChatLogAdapter.setOnAvatarClickListener(this);
        mChatLogAdapter.setOnMsgClickListener(this);
        mChatLogAdapter.setOnMsgLongClickListener(this);
        mChatLogAdapter.setOnMsgFailedClickListener(this);
        mChatLogAdapter.setOnOrderClickListener(this);
        mChatLogAdapter.setOnRelationShipListener(this);
        mChatLogAdapter.setOnRelationShipSplitListener(this);
        mRvChatList.setAdapter(mChatLogAdapter);
        // Replays a switchVoice() request that arrived before mIvVoice existed.
        if (mSwitchVoice) {
            mIvVoice.performClick();
        }

        // Estimate used until the first layout pass reports the list's actual height.
        mChatHeight = HnSystemUtils.getScreenHeight(getActivity()) - HnDimenUtil.dp2px(getActivity(), 150);
        // The listener removes itself on its first call, so the real height is captured only once
        // and later layouts leave it unchanged.
        mRvChatList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvChatList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mChatHeight = mRvChatList.getHeight();
            }
        });

        // Hides the greeting row when the list's bottom edge ends more than 300px above the
        // reference height. Example: with mChatHeight 1600, a bottom of 1200 gives 1600 > 1500 and
        // hides the row at once; a bottom of 1400 gives 1600 > 1700, which is false, so a request
        // to show the row is posted instead.
        mRvChatList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                HnLogUtils.e(mChatHeight + "----" + top + "---" + bottom + "---" + oldTop + "----" + oldBottom);
                if (mChatHeight > bottom + 300) {
                    setGoneSayHi(true);
                } else {
                    // The show request runs 400ms later, and setGoneSayHi can still force the row
                    // hidden.
                    mRvChatList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setGoneSayHi(false);
                        }
                    }, 400);
                }
            }
        });
    }

    /**
     * Every branch except the video button and the empty-room case first closes the keyboard and
     * the panel, so dialogs and new screens open over a collapsed input bar.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.mIvVoiceCall){
            hintSoftAndMoreFun();
            // In dialog mode, or while the ROOM_FLOAT_SERVICE_BEAN key is stored, a notice is
            // shown and no microphone permission is requested.
            if (mIsDialog || Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")){
                CommDialog.newInstance(getActivity())
                        .setRightText("知道了")
                        .setContent(R.string.in_room_can_not_call)
                        .setClickListen(new CommDialog.OneSelDialog() {
                            @Override
                            public void sureClick() {

                            }
                        })
                        .show();
                return;
            }

            // The callbacks check getActivity() because the permission result can arrive after the
            // fragment has been detached.
            HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                @Override
                public void onGranted() {
                    if (getActivity() == null) return;
                    mChatController.onCallVoice();
                }

                @Override
                public void onDenied(String message) {
                    if (getActivity() == null) return;

                    HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), message);
                }

                @Override
                public void rationale(boolean isShow) {

                }
            }).checkPermission(getActivity(), Permission.Group.MICROPHONE);

        }else if (v.getId()==R.id.mIvCamera){
            hintSoftAndMoreFun();
            HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                @Override
                public void onGranted() {
                    if (getActivity() == null) return;
                    // The media level is checked only after the camera permission is granted. If
                    // the level is too low, a dialog naming the required level replaces the
                    // capture.
                    if (!HnUserControl.getInstance().chatCanSendMedia()){
                        CommDialog.newInstance(getActivity())
                                .setRightText("知道了")
                                .setContent("贡献等级或魅力等级达到" + HnUserControl.getInstance().getChatCanSendMediaLevel() + "级解锁相册功能哦")
                                .setClickListen(new CommDialog.OneSelDialog() {
                                    @Override
                                    public void sureClick() {

                                    }
                                })
                                .show();
                        return;
                    }
                    // Starts the capture flow that returns with request code 909 and is handled by
                    // dispatchHandleCamera.
                    startCameraImageCapture();

                }

                @Override
                public void onDenied(String message) {
                    if (getActivity() == null) return;

                    HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), message);
                }

                @Override
                public void rationale(boolean isShow) {

                }
            }).checkPermission(getActivity(), Permission.Group.CAMERA);

        }else if (v.getId()==R.id.mIvAlbum){
            hintSoftAndMoreFun();
            // A chooser dialog asks for photo or video; its answer goes to checkPermission, which
            // asks for storage access before opening the picker.
            ChatSelectPhotoOrVideoDialog.newInstance().setOnItemClickListener(new ChatSelectPhotoOrVideoDialog.OnItemClickListener() {
                @Override
                public void sureClick(boolean isPic) {
                    checkPermission(isPic);
                }
            }).show(getFragmentManager(), "");
        }else if (v.getId()==R.id.mIvVideo){
            //视频按钮不做处理
        }else if (v.getId()==R.id.iv_gift){
            hintSoftAndMoreFun();
            //礼物
            if (null != mChatController) {
                // The gift dialog is opened only when a controller is set.
                mChatController.onShowGiftDialog();
            }
        }else if (v.getId()==R.id.mLlRoom){
            //判断roomId不能为空，回到房间需要用到roomId
            if (!TextUtils.isEmpty(mRoomId) && null != mChatController) {
                hintSoftAndMoreFun();
                mChatController.enterRoom(mRoomId);
            }
        }
    }

    /**
     * Asks for storage permission, then applies the same media-level lock as the camera path, and
     * only then opens the photo or video picker according to isPic.
     */
    private void checkPermission(boolean isPic) {
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (getActivity() == null) return;
                if (!HnUserControl.getInstance().chatCanSendMedia()){
                    CommDialog.newInstance(getActivity())
                            .setRightText("知道了")
                            .setContent("贡献等级或魅力等级达到" + HnUserControl.getInstance().getChatCanSendMediaLevel() + "级解锁相册功能哦")
                            .setClickListen(new CommDialog.OneSelDialog() {
                                @Override
                                public void sureClick() {

                                }
                            })
                            .show();
                    return;
                }
                if (isPic){
                    choosePhoto();
                }else {
                    chooseVideo();
                }
            }

            @Override
            public void onDenied(String message) {
                if (getActivity() == null) return;

                HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), message);
            }

            @Override
            public void rationale(boolean isShow) {

            }
        }).checkPermission(getActivity(), Permission.Group.STORAGE);
    }

    /**
     * 选照片
     */
    private void choosePhoto() {
        // Only the compressed path of the picked image is sent; if the picker gives no compressed
        // path, nothing is sent and no message is shown.
        TxPictureSelectControl.getInstance().selectPictureImage(getActivity(),
                false, true, true, true
                , new OnResultCallbackSingleListener() {
                    @Override
                    public void onResult(LocalMedia localMedia) {
                        if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                            onSendImgMsg(localMedia.getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 选视频
     */
    private void chooseVideo() {
        // The allowed duration is 5000 to 30000 ms inclusive. For example, 4999 or 30001 triggers
        // the toast, while 5000 and 30000 pass.
        TxPictureSelectControl.getInstance().selectPictureVideo(getActivity(), false, new OnResultCallbackSingleListener() {
            @Override
            public void onResult(LocalMedia localMedia) {
                if (localMedia.getDuration() > 30000 || localMedia.getDuration() < 5000) {
                    HnToastUtils.showCenterToast(R.string.please_5_30s_video);
                    return;
                }
                // The emptiness check is on getPath(), but the message is built from
                // getSandboxPath() and getVideoThumbnailPath().
                if (!TextUtils.isEmpty(localMedia.getPath())) {
                    if (null != mChatController) {
                        onSendVideoMsg(localMedia.getSandboxPath(), localMedia.getVideoThumbnailPath());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //切换语音输入方式
    public void switchVoice() {
        mSwitchVoice = true;
        if (null != mIvVoice) {
            mIvVoice.performClick();
        }
    }

    /**
     * Does nothing until initWidget has built the detector, so hosts may call it at any point in
     * the lifecycle.
     */
    public void hintSoftAndMoreFun() {
        if (mDetector == null) {
            return;
        }
        mDetector.hideEmotionLayout(false);
        mDetector.hideSoftInput();
    }

    /**
     * Closes the emoji/function panel before opening the keyboard, so the two never show together.
     */
    public void showSoft() {
        if (mDetector == null) {
            return;
        }
        mDetector.hideEmotionLayout(false);
        mDetector.showSoftInput();
    }

    @Override
    public void onSendTextMsg(String txt) {
        // Text, image and video sends all pass false as the controller's last argument.
        mChatController.onSendTextMsg(txt,false);
    }

    @Override
    public void onSendImgMsg(String filepath) {
        // Receives the image paths from the album picker and from both camera flows.
        mChatController.onSendImgMsg(filepath,false);
    }

    @Override
    public void onSendVideoMsg(String url, String cover) {
        mChatController.onSendVideoMsg(url, cover,false);
    }

    @Override
    public void onShowGiftDialog() {
        mChatController.onShowGiftDialog();
    }

    @Override
    public void onSendVoiceMsg(long time, String filePath) {
        mChatController.onSendVoiceMsg(time, filePath);
    }

    @Override
    public void onAvatarClickListener(int position) {
        mChatController.onAvatarClick(position);
    }

    /**
     * The one voice-icon view currently animating. mVoiceStopRes holds the still image to put back
     * when playback ends or another voice message is tapped.
     */
    private ImageView mIvVoiceTint;
    private int mVoiceStopRes;

    /**
     * Positions outside mChatLogs, or a detached fragment, end the call early. Any exception
     * thrown while handling a type is caught and dropped, so a malformed message does nothing.
     */
    @Override
    public synchronized void onMsgClickListener(ChatLogBaseHolder holder, int position) {
        if (position < 0) return;
        if (mChatLogs.size() < 1 || position >= mChatLogs.size()) return;
        if (getActivity() == null) return;
        try {
            IMessage iMessage = mChatLogs.get(position);
            // The local file is preferred over the remote URL. isAddLeft is true only when the
            // sender has a non-empty bubble 9-patch, which selects voice_left rather than
            // voice_left_black.
            if (IMessage.VOICE_LEFT == iMessage.getMsgType()) {
                //左侧语音
                ImageView iv_voice_tint = holder.itemView.findViewById(R.id.iv_voice_tint);
                handleVoiceMsgClick(iv_voice_tint, TextUtils.isEmpty(iMessage.getFilepath()) ? iMessage.getFileUrl() : iMessage.getFilepath(), false,
                        mChatLogs.get(position) != null && mChatLogs.get(position).getImMessage() != null && mChatLogs.get(position).getImMessage().getFromUser() != null
                                && mChatLogs.get(position).getImMessage().getFromUser().getUser_bubble_info() != null && !TextUtils.isEmpty(mChatLogs.get(position).getImMessage().getFromUser().getUser_bubble_info().getUser_bubble_9patch())
                        );
            } else if (IMessage.VOICE_RIGHT == iMessage.getMsgType()) {
                //右侧语音
                ImageView iv_voice_tint = holder.itemView.findViewById(R.id.iv_voice_tint);
                // A right-side voice message always uses the right-side animation pair.
                handleVoiceMsgClick(iv_voice_tint, TextUtils.isEmpty(iMessage.getFilepath()) ? iMessage.getFileUrl() : iMessage.getFilepath(), true, false);
            } else if (IMessage.IMAGE_RIGHT == iMessage.getMsgType()) {
                //右侧图片
                if ("destroy".equals(iMessage.getReadType())) {
                    HnToastUtils.showCenterToast("此条消息已销毁");
                    return;
                }
                Intent intent = new Intent(getActivity(), HnLookImageActivity.class);
                intent.putExtra("dialog_id", iMessage.getImMessage().getMessageId());
                intent.putExtra("url", iMessage.getFileUrl());
                intent.putExtra("read_type",iMessage.getReadType());
                startActivity(intent);
            } else if (IMessage.IMAGE_LEFT == iMessage.getMsgType()) {
                //左侧图片
                if ("destroy".equals(iMessage.getReadType())) {
                    HnToastUtils.showCenterToast("此条消息已销毁");
                    return;
                }
                // Unlike the right-side branch, a left-side image with no remote URL is ignored.
                if (TextUtils.isEmpty(iMessage.getFileUrl()))
                    return;

                Intent intent = new Intent(getActivity(), HnLookImageActivity.class);
                intent.putExtra("dialog_id", iMessage.getImMessage().getMessageId());
                intent.putExtra("url", iMessage.getFileUrl());
                intent.putExtra("read_type",iMessage.getReadType());
                startActivity(intent);
            }else if (IMessage.VIDEO_LEFT == iMessage.getMsgType()) {
                //左侧视频
                if ("destroy".equals(iMessage.getReadType())) {
                    HnToastUtils.showCenterToast("此条消息已销毁");
                    return;
                }
                // Opens the playback screen through an ARouter route in the "app" group. For a
                // received video, both url and serverUrl are the remote URL, and the sender's
                // avatar is passed along.
                Bundle bundle = new Bundle();
                bundle.putString("dialog_id", iMessage.getImMessage().getMessageId());
                bundle.putString("url", iMessage.getFileUrl());
                bundle.putString("serverUrl", iMessage.getFileUrl());
                bundle.putString("avator", iMessage.getHeader());
                bundle.putString("read_type",iMessage.getReadType());

                ARouter.getInstance()
                        .build("/main/HnPlayBackQnActivity", "app")
                        .with(bundle)
                        .navigation();
            }else if (IMessage.VIDEO_RIGHT == iMessage.getMsgType()) {
                //右侧视频
                if ("destroy".equals(iMessage.getReadType())) {
                    HnToastUtils.showCenterToast("此条消息已销毁");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("dialog_id", iMessage.getImMessage().getMessageId());
                // A sent video plays from its local file when one exists, and the remote URL is
                // kept separately as serverUrl.
                bundle.putString("url", TextUtils.isEmpty(iMessage.getFilepath()) ? iMessage.getFileUrl() : iMessage.getFilepath());
                bundle.putString("avator", "");
                bundle.putString("serverUrl", iMessage.getFileUrl());
                bundle.putString("read_type",iMessage.getReadType());
                ARouter.getInstance()
                        .build("/main/HnPlayBackQnActivity", "app")
                        .with(bundle)
                        .navigation();
            }
            else if (IMessage.ROOM_INVITE == iMessage.getMsgType()) {
                //房间邀请
                if (TextUtils.isEmpty(iMessage.getRoomId())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_close));
                    return;
                }
                mChatController.enterRoom(iMessage.getRoomId());
            } else if (IMessage.TIP == iMessage.getMsgType()) {
                // TIP messages act on their click type: "send_gift" opens the gift dialog,
                // "follow" follows the user, and any other value does nothing.
                if ("send_gift".equals(iMessage.getClickType())) {
                    mChatController.onShowGiftDialog();
                } else if ("follow".equals(iMessage.getClickType())) {
                    mChatController.onFollowUser();
                }
            } else if (IMessage.TEAM_INVITE == iMessage.getMsgType()) {
                mChatController.onMusicTeam(iMessage.getImMessage().getTeam_room_id());
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty path shows a toast and changes nothing. Otherwise the previous icon gets its still
     * image back, and the new icon takes the animation pair for its side: right uses voice_right
     * and chat_yy3, bubble-left uses voice_left and chat_yu3, and plain left uses voice_left_black
     * and chat_yu3_b.
     */
    private void handleVoiceMsgClick(ImageView iv_voice_tint, String filePath, boolean isAddRight, boolean isAddLeft) {
        if (TextUtils.isEmpty(filePath)) {
            HnToastUtils.showCenterToast("该消息已失效");
            return;
        }
        if (null != mIvVoiceTint) {
            mIvVoiceTint.setImageResource(mVoiceStopRes);
            mIvVoiceTint = null;
        }
        mIvVoiceTint = iv_voice_tint;
        int voiceRes;
        if (isAddRight) {
            voiceRes = R.drawable.voice_right;
            mVoiceStopRes = R.drawable.chat_yy3;
        } else if (isAddLeft){
            voiceRes = R.drawable.voice_left;
            mVoiceStopRes = R.drawable.chat_yu3;
        }else{
            voiceRes = R.drawable.voice_left_black;
            mVoiceStopRes = R.drawable.chat_yu3_b;
        }
        mIvVoiceTint.setImageResource(voiceRes);
        // The cast requires each animation resource chosen above to inflate to an
        // AnimationDrawable.
        AnimationDrawable animation = (AnimationDrawable) mIvVoiceTint.getDrawable();
        animation.start();
        // On completion, the listener restores whichever icon is stored in mIvVoiceTint at that
        // moment, using the stop image stored at that moment.
        MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (null != mIvVoiceTint) {
                    mIvVoiceTint.setImageResource(mVoiceStopRes);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground and the player is released in
        // onStop.
        MediaManager.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
    }

    /**
     * A long press copies only TEXT_LEFT and TEXT_RIGHT messages straight to the clipboard; other
     * types and out-of-range positions are ignored.
     */
    @Override
    public void onMsgLongClickListener(ChatLogBaseHolder holder, int position) {
        if (position >= mChatLogs.size() || position < 0) return;
        if (mChatLogs.get(position).getMsgType() == IMessage.TEXT_LEFT
                || mChatLogs.get(position).getMsgType() == IMessage.TEXT_RIGHT) {
            try {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String data = mChatLogs.get(position).getContent();
                ClipData clipdata = ClipData.newPlainText("copyText", data);
                cmb.setPrimaryClip(clipdata);
                HnToastUtils.showCenterToast("已复制到剪贴板");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Created lazily on first use and reused afterwards; its content view and click wiring are set
     * up only once.
     */
    private PopupWindow mPopupMenu;

    /**
     * The position captured when the menu opened; copy, delete and revoke all act on this index,
     * not on whatever is tapped later.
     */
    private int mPopupHandlePosition;

    private View.OnClickListener mPopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The menu is dismissed before the action runs, so each action starts with the popup
            // closed.
            mPopupMenu.dismiss();
            int id = view.getId();
            if (id == R.id.tv_menu1) {
                copyText();
            } else if (id == R.id.tv_menu2) {
                deleteMessageHistory();
            } else if (id == R.id.tv_menu3) {
                revokeMessage();
            }
        }
    };

    /**
     * Menu 1 (copy) shows only for text messages. Menu 3 (revoke) shows only for types whose
     * constant lies numerically between TEXT_RIGHT and VOICE_RIGHT. The anchor is the message
     * content view for text, image and voice, and the nickname for any other type.
     */
    private void showPopupMenu(ChatLogBaseHolder holder, int position) {
        mPopupHandlePosition = position;
        if (null == mPopupMenu) {
            mPopupMenu = new PopupWindow(getActivity());
            View view = View.inflate(getActivity(), R.layout.popup_chat_msg_menu, null);

            mPopupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupMenu.setOutsideTouchable(true);
            mPopupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupMenu.setContentView(view);

            view.findViewById(R.id.tv_menu1).setOnClickListener(mPopupClickListener);
            view.findViewById(R.id.tv_menu2).setOnClickListener(mPopupClickListener);
            view.findViewById(R.id.tv_menu3).setOnClickListener(mPopupClickListener);
        }
        IMessage msg = mChatLogs.get(position);
        TextView menu1 = mPopupMenu.getContentView().findViewById(R.id.tv_menu1);
        menu1.setVisibility(msg.getMsgType() == IMessage.TEXT_LEFT || msg.getMsgType() == IMessage.TEXT_RIGHT
        ? View.VISIBLE : View.GONE);
        TextView menu3 = mPopupMenu.getContentView().findViewById(R.id.tv_menu3);
        menu3.setVisibility(msg.getMsgType() >= IMessage.TEXT_RIGHT &&
                msg.getMsgType() <= IMessage.VOICE_RIGHT
                ? View.VISIBLE : View.GONE);
        int targetId;
        switch (msg.getMsgType()) {
            case IMessage.TEXT_LEFT:
            case IMessage.TEXT_RIGHT:
                targetId = R.id.tv_msg_content;
                break;
            case IMessage.IMAGE_LEFT:
            case IMessage.IMAGE_RIGHT:
                targetId = R.id.iv_msg_content;
                break;
            case IMessage.VOICE_LEFT:
            case IMessage.VOICE_RIGHT:
                targetId = R.id.rl_msg_content;
                break;
            default:
                targetId = R.id.tv_nick;
                break;
        }
        View anchor = holder.itemView.findViewById(targetId);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // For the right-hand range, the popup is shifted left so its right edge meets the anchor's
        // right edge, assuming each item is 60dp wide. Example: at 2x density, with 3 items
        // (360px), an anchor at x=500 and width 200, x becomes 500-(360-200)=340, ending at 700.
        // The popup is raised 50dp.
        if (msg.getMsgType() >= IMessage.TEXT_RIGHT && msg.getMsgType() <= IMessage.VOICE_RIGHT) {
            int totalMenusLength = 3;
            // Each hidden menu item reduces the width used in the offset by one 60dp slot.
            if (menu1.getVisibility() == View.GONE) {
                totalMenusLength--;
            }
            if (menu3.getVisibility() == View.GONE) {
                totalMenusLength--;
            }
            int w = anchor.getWidth();
            mPopupMenu.getContentView().setBackgroundResource(R.drawable.chat_menu);
            mPopupMenu.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] - (ChatUiUtils.dp2px(getActivity(), 60) * totalMenusLength - w),
                    location[1] - ChatUiUtils.dp2px(getActivity(), 50)
            );
        } else {
            // Left-side messages use the left-pointing background and align the popup with the
            // anchor's left edge.
            mPopupMenu.getContentView().setBackgroundResource(R.drawable.chat_menu_left);
            mPopupMenu.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0],
                    location[1] - ChatUiUtils.dp2px(getActivity(), 50)
            );
        }

    }

    /**
     * Any failure, such as an out-of-range stored position, is caught and printed instead of
     * surfacing to the user.
     */
    private void copyText() { //复制
        try {
            IMessage msg = mChatLogs.get(mPopupHandlePosition);
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", msg.getContent()));
            HnToastUtils.showToastShort("已复制到剪贴板");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The controller is told about the index before the local list changes, so it sees the same
     * position that is then removed and animated out.
     */
    private void deleteMessageHistory() { //删除历史消息
        mChatController.onDeleteMsg(mPopupHandlePosition);
        mChatLogs.remove(mPopupHandlePosition);
        mChatLogAdapter.notifyItemRemoved(mPopupHandlePosition);
    }

    private void revokeMessage() { //撤回消息
        // The local list is not changed here; any visual update is left to the controller.
        mChatController.onRevokeMsg(mPopupHandlePosition);
    }

    @Override
    public void onOrderClickListener(int position, int skillId, String status, boolean isComment) {
        mChatController.onSkillOrder(position, skillId, status, isComment);
    }


    @Override
    public void onMsgFailedClick(int position) {
        //点击感叹号的监听
        mChatController.resendMsg(position);
    }

    /**
     * Set to true only by sendMsgSuccess and never reset in this class, so after the first
     * successful send the greeting row stays hidden.
     */
    private boolean mSendMsgSuccess = false;

    /**
     * Appends to the end, notifies only that one inserted index, and scrolls so the new message is
     * visible.
     */
    public void addItemMsgUI(IMessage iMessage) {
        mChatLogs.add(iMessage);
        mChatLogAdapter.notifyItemInserted(mChatLogs.size() - 1);
        scrollChatLogBottom();
    }

    /**
     * Returns the live list. A caller that changes it must notify the adapter from
     * chatLogAdapter() itself.
     */
    public ArrayList<IMessage> chatLog() {
        return mChatLogs;
    }

    public ChatLogAdapter chatLogAdapter() {
        return mChatLogAdapter;
    }

    /**
     * 滚动到聊天记录列表的底部
     */
    public void scrollChatLogBottom() {
        scrollToPosition(mChatLogs.size() - 1);
    }

    public void scrollToPosition(int position) {
        mRvChatList.scrollToPosition(position);
    }

    public void setRefreshComplete() {
        if (null != mSrlRefresh) {
            mSrlRefresh.setRefreshing(false);
        }
    }

    //拦截返回键(只拦截表情和功能面板的隐藏)
    public boolean interceptBackPress() {
        // mDetector is used unchecked, so this is only valid after onViewCreated has run.
        return mDetector.interceptBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    private CommRecyclerAdapter mSayHiAdapter;
    /**
     * Filled by getSayHiData. While it is empty, setGoneSayHi keeps the greeting row hidden.
     */
    private List<EmojiCateEnity.DBean.ListBean> mSayHiData = new ArrayList<>();

    /**
     * Sets up a horizontal row of greeting stickers. A tap sends the sticker's GIF as an emotion
     * message with empty text.
     */
    private void initSayHiAdapter() {
        mSayHiAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against binding a row after the data list has shrunk.
                if (position >= mSayHiData.size()){
                    return;
                }
                EmojiCateEnity.DBean.ListBean bean = mSayHiData.get(position);
                FrescoImageView mIvImg = (FrescoImageView) holder.getView(R.id.mIvImg);
                FrescoExtKt.setControllerDefUrl(mIvImg, bean.getExpression_image());
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_say_hi;
            }

            @Override
            public int getItemCount() {
                return mSayHiData.size();
            }
        };

        mRecyclerSayHi.setHasFixedSize(true);
        mRecyclerSayHi.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mRecyclerSayHi.setAdapter(mSayHiAdapter);

        mSayHiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击表情
                if (position >= mSayHiData.size() || getActivity() == null || position == -1 || TextUtils.isEmpty(mUserId) || mChatController == null
                        || TextUtils.isEmpty(mSayHiData.get(position).getExpression_category_id())){
                    return;
                }
                EmojiCateEnity.DBean.ListBean bean = mSayHiData.get(position);
                mChatController.onSendEmotionMsg(bean.getExpression_gif_image(),"");
            }
        });
    }

    /**
     * Hides the greeting row and keeps it hidden for the rest of this fragment's life.
     */
    public void sendMsgSuccess() {
        mSendMsgSuccess = true;
        setGoneSayHi(true);
    }

    /**
     * A request to show is overridden whenever a message has succeeded or no sticker data is
     * loaded. Example: setGoneSayHi(false) with 3 stickers and no send shows the row; with 0
     * stickers it stays gone.
     */
    public void setGoneSayHi(boolean isGone) {
        if (mSendMsgSuccess) {
            isGone = true;
        }
        if (mSayHiData.size() <= 0){
            isGone = true;
        }
        // The view can be null if this runs before findView, in which case only the arguments are
        // evaluated.
        if (null != mRecyclerSayHi) {
            mRecyclerSayHi.setVisibility(isGone  ? View.GONE : View.VISIBLE);
        }
    }

    public void getSayHiData() {
        // Posts a multipart request with category_id "-1". A non-empty list replaces mSayHiData
        // and shows the row directly, without passing through setGoneSayHi; an empty list or a
        // failed request hides the row.
        PostRequest postRequest = OkGo.<EmojiCateEnity>post(NetConstant.setHttpUrl("/live/room/getExpression"))
                .params("category_id","-1");
        ((PostRequest) postRequest.isMultipart(true))
                .execute(new JsonCallback<EmojiCateEnity>() {
                    @Override
                    public void onRequestSuccess(EmojiCateEnity data, String msg) {
                        if (getActivity() == null) return;
                        // data.getD() is dereferenced unchecked, so the response must contain that
                        // object.
                        if (data.getD().getList() == null || data.getD().getList().size() == 0){
                            if (mRecyclerSayHi != null) mRecyclerSayHi.setVisibility(View.GONE);
                            return;
                        }
                        if (mRecyclerSayHi != null) mRecyclerSayHi.setVisibility(View.VISIBLE);
                        mSayHiData.clear();
                        mSayHiData.addAll(data.getD().getList());
                        if (mSayHiAdapter != null) mSayHiAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (getActivity() == null) return;
                        if (mRecyclerSayHi != null) mRecyclerSayHi.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The target file of the startCamera flow; on a CROP_PHOTO result it is sent only if it
     * exists.
     */
    private File mOutputFile;

    /**
     * The URI given to the camera by startCameraImageCapture, used by getOutputPath when the
     * result intent carries no output URI.
     */
    private Uri mCameraImageUri;

    /**
     * 开启相机
     */
    public void startCamera(Activity activity, Fragment fragment, String targetFolder) {

        if (!takePhotoSecure(activity, fragment, targetFolder)) {
            FutureTask<Boolean> futureTask = ChatCameraExecutor.getInstance().runWorker(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    try {
                        Camera.open().release();
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }
            });
            if (futureTask != null) {
                try {
                    Boolean result = futureTask.get();
                    if (result) {
                        startCameraIntent(activity, fragment, targetFolder, MediaStore.ACTION_IMAGE_CAPTURE, CROP_PHOTO);
                    } else {
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 安全相机启动
     *
     * @return true 成功启动，false不支持相机应用
     */
    private boolean takePhotoSecure(Activity activity, Fragment fragment, String targetFolder) {
        try {
            startCameraIntent(activity, fragment, targetFolder, MediaStore.ACTION_IMAGE_CAPTURE, CROP_PHOTO);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }


    private String mSourceFilePath;

    /**
     * 启动相机意图
     */
    private void startCameraIntent(Activity activity, Fragment fragment, String targetFolder, String action, int requestCode) {
        // The file is named with the current time in milliseconds plus ".jpg" inside the DCIM
        // subfolder. If the folder cannot be created, or any step throws, no camera is launched
        // and no error is reported.
        String dir = ChatFileHelper.getExternalDCIM(targetFolder);
        try {
            if (ChatFileHelper.createFile(dir)) {
                mOutputFile = new File(dir, System.currentTimeMillis() + ".jpg");
                mSourceFilePath = mOutputFile.getPath();
                Intent i = new Intent(action);
                // The application context is used to build the URI, so the result does not depend
                // on the calling activity.
                i.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity.getApplicationContext(), mOutputFile));
                startActivityForResult(i, requestCode);
            }
        } catch (Exception e) {

        }

    }

    /**
     * From Android N onward a plain file URI cannot be shared with another app, so a FileProvider
     * URI is built with the authority from the file_authorities string. Older versions get
     * Uri.fromFile.
     */
    private Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getResources().getString(R.string.file_authorities), mOutputFile);
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There are two camera flows. CROP_PHOTO comes from startCamera and reads the file
        // remembered in mOutputFile. Request 909 comes from startCameraImageCapture and takes its
        // path from the result intent, or else from the URI given to the camera.
        if (CROP_PHOTO == requestCode) {
            // A cancelled or failed capture sends nothing in either flow.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (null != mOutputFile && mOutputFile.exists()) {
                        onSendImgMsg(mOutputFile.getAbsolutePath());
                    }
                } catch (Exception e) {

                }
            }
        }else if (requestCode == 909 && resultCode == Activity.RESULT_OK) {
            // 拍照结果回调
            dispatchHandleCamera(data);
        }
    }

    @Override
    public void onRefuse(IMMessageImpl messageImpl, int position) {
        //拒绝助聊
        if (messageImpl == null || getActivity() == null || mChatController == null || messageImpl.getIntimacy_relation() == null) return;
        mChatController.onRelationRefuse(messageImpl.getIntimacy_relation().getIntimacy_log_id(), position);
    }

    @Override
    public void onAccept(IMMessageImpl messageImpl, int position) {
        //接受助聊
        if (messageImpl == null || getActivity() == null || mChatController == null || messageImpl.getIntimacy_relation() == null) return;
        mChatController.onRelationAccept(messageImpl.getIntimacy_relation().getIntimacy_log_id(), position);

    }

    public void updateRelationItem(boolean isAccept, int position) {
        // The position must be valid for both the list and the adapter. Accept stores status "2"
        // and refuse stores "1", then only that row is rebound.
        if (position < 0 || position >= mChatLogs.size() || position >= mChatLogAdapter.getItemCount()) return;
        IMessage iMessage = mChatLogs.get(position);
        iMessage.setRelationStatus(isAccept ? "2" : "1");
        mChatLogs.set(position, iMessage);
        mChatLogAdapter.notifyItemChanged(position);
    }

    @Override
    public void onSplitRefuse(IMMessageImpl messageImpl, int position) {
        //拒绝解除关系
        if (messageImpl == null || getActivity() == null || mChatController == null || messageImpl.getIntimacy_relation() == null) return;
        mChatController.onRelationSplitRefuse(messageImpl.getIntimacy_relation().getIntimacy_log_id(), position);
    }


    @Override
    public void onSplitAccept(IMMessageImpl messageImpl, int position) {
        //接受解除关系
        if (messageImpl == null || getActivity() == null || mChatController == null || messageImpl.getIntimacy_relation() == null) return;
            mChatController.onRelationSplitAccept(messageImpl.getIntimacy_relation().getIntimacy_log_id(),position);

    }

    /**
     * 相机
     */
    protected void startCameraImageCapture() {
        // No camera is started for a destroyed or missing activity.
        if (ActivityCompatHelper.isDestroy(getActivity())) {
            return;
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The picture library's foreground service is started before the capture. The output URI
        // is built from an only-camera config with a sandbox file name and stored for the result
        // handler; if no URI can be made, the camera is not launched.
        ForegroundService.startForegroundService(getActivity(), true);
        SelectorConfig config = new SelectorConfig();
        config.isOnlyCamera = true;
        config.outPutCameraImageFileName = TxPictureSelectControl.getSandboxCameraOutputPath(false, getContext());
        Uri imageUri = MediaStoreUtils.createCameraOutImageUri(getActivity(), config);
        mCameraImageUri = imageUri;
        if (imageUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 909);
        }
    }

    private void dispatchHandleCamera(Intent intent) {
        // The output path is resolved on an IO thread. An empty result sends nothing, and the task
        // cancels itself once its result has been delivered.
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                String outputPath = getOutputPath(intent);
                if (!TextUtils.isEmpty(outputPath)) {
                    return outputPath;
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                PictureThreadUtils.cancel(this);
                if (!TextUtils.isEmpty(result)) {
                    onSendImgMsg(result);
                }
            }
        });
    }

    /**
     * Example: a content URI string is returned whole, while a file URI gives only its path part,
     * as PictureMimeType.isContent decides.
     */
    protected String getOutputPath(Intent data) {
        Uri mImageUri = null;
        if (data != null) {
            mImageUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        // When the result carries no intent or no EXTRA_OUTPUT, the URI given to the camera is
        // used. A content URI is returned as its string form, anything else as a file path.
        if (mImageUri == null) {
            mImageUri = mCameraImageUri;
        }
        if (mImageUri == null) {
            return null;
        }
        return PictureMimeType.isContent(mImageUri.toString())
                ? mImageUri.toString() : mImageUri.getPath();
    }
}
