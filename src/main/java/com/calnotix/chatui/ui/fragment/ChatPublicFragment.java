/*
 * Runs a chat screen: a message list drawn by ChatLogAdapter over a list this fragment owns, and
 * an input bar whose keyboard, emoji page, function page and voice button are driven by
 * EmotionInputDetector. Outgoing actions go one way: text, voice, image, video and gift callbacks
 * from the detector and the function page are handed to the ChatController. Results come back
 * through public methods the controller calls, such as addItemMsgUI, showNewMsgNum,
 * setRefreshComplete and startCountDown, or through the live list and adapter returned by
 * chatLog() and chatLogAdapter(). Taps and long presses on rows are routed by message type to
 * voice playback, viewers, room entry or copying to the clipboard. The fragment registers with
 * EventBus when its view is created, unregisters in onDestroy, and sends videos announced by an
 * event.
 */
package com.calnotix.chatui.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.coorchice.library.SuperTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.roundbutton.RoundButton;
import com.calnotix.chatui.ChatController;
import com.calnotix.chatui.R;
import com.calnotix.chatui.adapter.ChatLogAdapter;
import com.calnotix.chatui.adapter.CommonFragmentPagerAdapter;
import com.calnotix.chatui.adapter.holder.ChatLogBaseHolder;
import com.calnotix.chatui.adapter.holder.OnAvatarClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgFailedClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgLongClickListener;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.ui.HnLookImageActivity;
import com.calnotix.chatui.ui.OnSendFunctionMsgListener;
import com.calnotix.chatui.ui.OnSendTextMsgListener;
import com.calnotix.chatui.ui.OnSendVoiceMsgListener;
import com.calnotix.chatui.util.ChatUiUtils;
import com.calnotix.chatui.util.GlobalOnItemClickManagerUtils;
import com.calnotix.chatui.util.MediaManager;
import com.calnotix.chatui.widget.EmotionInputDetector;
import com.seldarel.event.EventBusBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
*     desc   : 聊天页面公共Fragment
 */
public class ChatPublicFragment extends Fragment implements OnSendTextMsgListener, OnSendVoiceMsgListener, OnSendFunctionMsgListener, OnAvatarClickListener,
        OnMsgClickListener, OnMsgLongClickListener, OnMsgFailedClickListener, View.OnClickListener{
    /**
     * Preference key read on each image or video send. Its boolean, false when never stored, is
     * passed to the controller together with the file path.
     */
    public static final String SEND_IMAGE_VIDEO_DESTORY = "send_image_video_destory";
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvChatList;
    private ImageView mIvVoice;
    private EditText mEtInput;
    private TextView mTvVoiceInput;
    private ImageView mIvEmoji;
    private ImageView mIvAdd;
    private ImageView mIvGift;
    private ImageView mIvImage;
    private ImageView mIvVideo;
    private SuperTextView mBtnSend;
    private ViewPager mVpFunctionPager;
    private RelativeLayout mRlBottomContainer;
    private RelativeLayout mRlContent;

    private ChatController mChatController;
    private CommonFragmentPagerAdapter mBottomPagerAdapter;
    private ArrayList<Fragment> mFunctionFragments;
    private ChatFunctionChatFragment mChatFunctionFragment;//聊天功能页面
    private ChatEmotionChatFragment mChatEmotionFragment;
    private EmotionInputDetector mDetector;//输入控制UIUtils
    private ChatLogAdapter mChatLogAdapter;
    /**
     * The list the adapter renders. The same instance is handed out by chatLog(), so both this
     * class and the controller change it, and each change only appears after a matching adapter
     * notify call.
     */
    private ArrayList<IMessage> mChatLogs =new ArrayList<>();//聊天记录

    /**
     * When true, the next text message goes out with the top flag and first needs the coin check
     * in onSendTextMsg. It is toggled by mTvTopSelect and forced on by showSoftAndSelectTopMsg.
     */
    private boolean mTopSelect = false;//是否选中置顶
    /**
     * Read from the "dialog" argument in onViewCreated. When true, initWidget gives the content
     * area a fixed height of 220dp.
     */
    private boolean mIsDialog = false;//是否是弹窗

    private LinearLayout llInput;
    private RoundButton mRbHintNewMsg;
    private TextView mTvTopSelect;//置顶按钮
    private SuperTextView mTvSendCountDown;//发消息倒计时
    private LinearLayout mLlInput;
    private GlobalOnItemClickManagerUtils globalOnItemClickListener;
    /**
     * Amount passed to userCoinEnough before a top message is sent. setNeedTopCoin changes only
     * the label text, not this value.
     */
    private String mTopCoin = "500";//需要的推荐币

    /**
     * Count of messages reported by showNewMsgNum while the user is not at the bottom. It goes
     * back to zero when the list reaches the bottom or the hint is tapped.
     */
    private int mRecyclerMsgNewNum =0;
    /**
     * 弹出菜单
     */
    private PopupWindow mPopupMenu;
    /**正在处理的位置*/
    private int mPopupHandlePosition;

    /**
     * The first history load happens only if this is set before onViewCreated. The send, click and
     * refresh handlers below call the controller directly.
     */
    public void setChatController(ChatController chatController) {
        this.mChatController = chatController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment instance when its view is rebuilt.
        // EventBus throws if an object that is already registered registers again, so the check is
        // needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_chat_public,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() must return a Bundle here. If it is missing the flag defaults to false.
        mIsDialog = getArguments().getBoolean("dialog",false);
        findView(view);
        initWidget();
        // false marks the first load. Pull-to-refresh passes true instead.
        if(null != mChatController){
            mChatController.loadChatLog(false);
        }
    }

    private void findView(View view){
        mSrlRefresh = view.findViewById(R.id.srl_refresh);
        mLlInput = view.findViewById(R.id.mLlInput);
        llInput = view.findViewById(R.id.llInput);
        mSrlRefresh.setColorScheme(R.color.main_button_bg);
        mRvChatList = view.findViewById(R.id.rv_chat_list);
        mRbHintNewMsg = view.findViewById(R.id.mRbHintNewMsg);
        mIvVoice = view.findViewById(R.id.iv_voice);
        mEtInput = view.findViewById(R.id.et_input);
        mTvVoiceInput = view.findViewById(R.id.tv_voice_input);
        mIvEmoji = view.findViewById(R.id.iv_emoji);
        mIvAdd = view.findViewById(R.id.iv_add);
        mIvGift = view.findViewById(R.id.iv_gift);
        mIvImage = view.findViewById(R.id.iv_image);
        mIvVideo = view.findViewById(R.id.iv_video);
        mBtnSend = view.findViewById(R.id.btn_send);
        mRlBottomContainer = view.findViewById(R.id.rl_bottom_container);
        mRlContent = view.findViewById(R.id.mRlContent);
        mVpFunctionPager = view.findViewById(R.id.vp_function_pager);
        mTvSendCountDown = view.findViewById(R.id.mTvSendCountDown);
        mTvTopSelect = view.findViewById(R.id.mTvTopSelect);
        // The countdown badge starts hidden. startCountDown shows it on its first tick and hides
        // it again in onFinish.
        mTvSendCountDown.setVisibility(View.GONE);
    }

    /**
     * Points the emoji item click handler from GlobalOnItemClickManagerUtils at this fragment's
     * input box. It is public so the host can attach it again later, and it does nothing until
     * initWidget has created the handler.
     */
    public void backAttachToEditText() {
        if (null != globalOnItemClickListener && null != mEtInput) {
            globalOnItemClickListener.attachToEditText(mEtInput);
        }
    }

    /**
     * 初始化页面
     */
    private void initWidget() {
        // Page order is fixed here: index 0 is the emoji page and index 1 is the function page.
        // setCurrentItem(0) below selects the emoji page first.
        mFunctionFragments = new ArrayList<>();
        mChatEmotionFragment = new ChatEmotionChatFragment();//聊天表情页面

        mFunctionFragments.add(mChatEmotionFragment);
        mChatFunctionFragment = ChatFunctionChatFragment.newInstance();
        // The function page calls back into this fragment's onSendImgMsg, onSendVideoMsg and
        // onShowGiftDialog.
        mChatFunctionFragment.setOnSendImgMsgListener(this);
        mFunctionFragments.add(mChatFunctionFragment);

        mBottomPagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), mFunctionFragments);
        mVpFunctionPager.setAdapter(mBottomPagerAdapter);
        mVpFunctionPager.setCurrentItem(0);

        // The detector shows and hides the keyboard, emoji panel and function pager around the
        // content and list views. It reports finished text and voice input through onSendTextMsg
        // and onSendVoiceMsg.
        mDetector = EmotionInputDetector.with(getActivity())
                .setEmotionView(mRlBottomContainer)
                .setViewPager(mVpFunctionPager)
                .bindToContent(mRlContent)
                .bindToListView(mRvChatList)
                .bindToEditText(mEtInput)
                .bindToEmotionButton(mIvEmoji)
                .bindToAddButton(mIvAdd)
                .bindToSendButton(mBtnSend,true)
                .bindToVoiceButton(mIvVoice)
                .bindToVoiceText(mTvVoiceInput)
                .setOnSendTextMsgListener(this)//文本消息监听
                .setOnSendVoiceMsgListener(this)//语音消息监听
                .build();

        globalOnItemClickListener = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        backAttachToEditText();

        // Image loading is paused while the list moves and resumed only when it is idle. Starting
        // a drag also closes the panel and the keyboard.
        mRvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //恢复Fresco加载
                        Fresco.getImagePipeline().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //禁止Fresco加载图片
                        Fresco.getImagePipeline().pause();
                        //隐藏输入法
                        mDetector.hideEmotionLayout(false);
                        mDetector.hideSoftInput();
                        break;
                    default:
                        // Any other state, such as settling after a fling, keeps loading paused
                        // until the idle state arrives.
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //是否能上下滑动，没不能下滑隐藏查看未读按钮
                if(recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)){
                    if(null != mRbHintNewMsg && View.GONE != mRbHintNewMsg.getVisibility()){
                        mRbHintNewMsg.setVisibility(View.GONE);
                    }
                    mRecyclerMsgNewNum = 0;
                }
            }
        });

        if(mIsDialog){
            // dp2px turns 220dp into pixels for the current screen. LinearLayout.LayoutParams is
            // used, so the parent of mRlContent has to be a LinearLayout.
            mRlContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HnDimenUtil.dp2px(getContext(),220)));
        }
        mRvChatList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.hideEmotionLayout(false);
                mDetector.hideSoftInput();
                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
                // and rows still get their clicks after the panels close.
                return false;
            }
        });
        // Pull-to-refresh starts disabled. The listener below only fires once something enables
        // the layout, and it then asks the controller to load with true.
        mSrlRefresh.setEnabled(false);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mChatController.loadChatLog(true);
            }
        });
        mTvTopSelect.setOnClickListener(this);
        mRbHintNewMsg.setOnClickListener(this);
        mTvSendCountDown.setOnClickListener(this);
        mRvChatList.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter wraps the same list instance as mChatLogs. Rows change only after a notify
        // call on the adapter.
        mChatLogAdapter = new ChatLogAdapter(mChatLogs);
        mChatLogAdapter.setOnAvatarClickListener(this);
        mChatLogAdapter.setOnMsgClickListener(this);
        mChatLogAdapter.setOnMsgLongClickListener(this);
        mChatLogAdapter.setOnMsgFailedClickListener(this);
        mRvChatList.setAdapter(mChatLogAdapter);

    }

    /**
     * 设置推荐到底推荐所需金币
     */
    public void setNeedTopCoin(String number){
        if(null != mTvTopSelect){
            // Fills the format string with the amount and the configured coin name. Nothing
            // happens if the view has not been created yet.
            mTvTopSelect.setText(String.format(HnUiUtils.getString(R.string.chat_public_top_hint_1000),number,HnAppConfigUtil.getCoinName()));
        }
    }

    @Override
    public void onClick(View v) {
        // The top toggle flips mTopSelect and swaps the input background and text color.
        // showSoftAndSelectTopMsg repeats the styling of the selected branch, so both places must
        // change together.
        if(v.getId() == R.id.mTvTopSelect){
            if(null == getActivity()){
                return;
            }
            if(!mTopSelect){
                mTopSelect = true;
                mTvTopSelect.setSelected(true);
                llInput.setBackgroundResource(R.drawable.shap_chat_et_str_red_bg);
                mEtInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.comm_text_color_main));
            }else{
                mTopSelect = false;
                mTvTopSelect.setSelected(false);
                llInput.setBackgroundResource(R.drawable.shap_chat_et_bg);
                mEtInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.comm_text_color_black));
            }
        }else if(v.getId() == R.id.mRbHintNewMsg){
            // Tapping the hint clears the counter, hides the hint and jumps to the last message.
            mRecyclerMsgNewNum = 0;
            if(null != mRbHintNewMsg){
                mRbHintNewMsg.setVisibility(View.GONE);
            }
            scrollChatLogBottom();
        }else if(v.getId() == R.id.mTvSendCountDown){

        }
    }

    /**
     * 设置是否可点击
     */
    public void setSendEnabled(boolean enabled){
        if(null != mBtnSend){
            mBtnSend.setEnabled(enabled);
        }
    }

    /**
     * 关闭表情更多功能和软键盘
     */
    public void hintSoftAndMoreFun(){
        if(null == mDetector){
            return;
        }
        mDetector.hideEmotionLayout(false);
        mDetector.hideSoftInput();
    }

    /**
     * 显示键盘
     */
    public void showSoft(){
        if(null == mDetector){
            return;
        }
        mDetector.hideEmotionLayout(false);
        mDetector.showSoftInput();
    }

    /**
     * 设置输入框字符串
     */
    public void setTextHint(String content){
        if(null != mEtInput){
            mEtInput.setText(content);
            // Placing the cursor at content.length() puts it after the new text. content must not
            // be null, or length() throws.
            mEtInput.setSelection(content.length());
        }
    }

    /**
     * 显示键盘并选中置顶
     */
    public void showSoftAndSelectTopMsg(){
        if(null == mDetector || null == mTvTopSelect || null == getActivity()){
            return;
        }

        // Only turns top mode on and never off, using the same styling as the selected branch of
        // onClick. It then closes the emoji panel and opens the keyboard.
        mTopSelect = true;
        mTvTopSelect.setSelected(true);
        llInput.setBackgroundResource(R.drawable.shap_chat_et_str_red_bg);
        mEtInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.comm_text_color_main));
        mDetector.hideEmotionLayout(false);
        mDetector.showSoftInput();
    }

    @Override
    public void onSendTextMsg(String msg) {
        // The message is sent when top mode is off, or when it is on and the user has at least
        // mTopCoin. The only blocked case is top mode without enough coins, which shows the
        // recharge dialog instead of sending.
        if(!mTopSelect || HnUserControl.getInstance().userCoinEnough(mTopCoin)){
            mChatController.onSendTextMsg(msg,mTopSelect);
        }else{
            setUserCoinEnoughDialig();
        }

    }

    @Override
    public void onSendImgMsg(String path) {
        // The flag comes from preferences at send time, so a change to the setting applies to the
        // next image without recreating the fragment.
        mChatController.onSendImgMsg(path,HnPrefUtils.getBoolean(SEND_IMAGE_VIDEO_DESTORY,false));
    }

    @Override
    public void onSendVideoMsg(String path,String thumnailPath) {
        mChatController.onSendVideoMsg(path,thumnailPath,HnPrefUtils.getBoolean(SEND_IMAGE_VIDEO_DESTORY,false));
    }

    @Override
    public void onShowGiftDialog() {
        mChatController.onShowGiftDialog();
    }

    @Override
    public void onSendVoiceMsg(long voiceTime, String path) {
        mChatController.onSendVoiceMsg(voiceTime,path);
    }

    @Override
    public void onAvatarClickListener(int id) {
        mChatController.onAvatarClick(id);
    }

    /**
     * 消息点击
     * @param holder
     * @param position
     */
    @Override
    public synchronized void onMsgClickListener(ChatLogBaseHolder holder, int position) {
        // Rejects negative indexes and indexes at or past the end. For example, position 5 with
        // five messages returns early, so get() cannot throw.
        if(position < 0){
            return;
        }
        if(mChatLogs.size() < 1 || position >= mChatLogs.size() || null == getActivity()){
            return;
        }
        // Each branch below handles one message type, and types with no branch do nothing. Any
        // exception thrown while handling a row is caught and ignored.
        try{
            IMessage log = mChatLogs.get(position);
            if(IMessage.VOICE_LEFT == log.getMsgType()){//点击左边语音消息
                // Uses the local file path when there is one and falls back to the remote URL when
                // the path is empty.
                handleVoiceMsgClick((ImageView) holder.itemView.findViewById(R.id.iv_voice_tint),TextUtils.isEmpty(log.getFilepath()) ?log.getFileUrl() :log.getFilepath(),false);
            }else if(IMessage.VOICE_RIGHT == log.getMsgType()){//点击右边语音消息
                handleVoiceMsgClick((ImageView) holder.itemView.findViewById(R.id.iv_voice_tint),TextUtils.isEmpty(log.getFilepath()) ?log.getFileUrl() :log.getFilepath(),true);
            }else if(IMessage.IMAGE_RIGHT == log.getMsgType()){//点击右边图片消息
                // Messages whose read type is "destroy" are not opened, and a toast is shown
                // instead. The same check guards each video branch and the received-image branch.
                if("destroy".equals(log.getReadType())){
                    HnToastUtils.showCenterToast("此条消息已销毁");
                    return;
                }
                Intent intent = new Intent(getActivity(), HnLookImageActivity.class);
                intent.putExtra("dialog_id",log.getImMessage().getMessageId());
                if(TextUtils.isEmpty(log.getFilepath())){
                    intent.putExtra("url",log.getFileUrl());
                }else{
                    intent.putExtra("url","file://" + log.getFilepath());
                }
                intent.putExtra("read_type",log.getReadType());
                startActivity(intent);
            }else if(IMessage.IMAGE_LEFT == log.getMsgType()){//点击左边图片消息
                if("destroy".equals(log.getReadType())){
                    HnToastUtils.showCenterToast("此条消息已销毁");
                    return;
                }
                // A received image is opened only from its URL. With no URL there is nothing to
                // show, so the tap is ignored.
                if(TextUtils.isEmpty(log.getFileUrl())){
                    return;
                }
                Intent intent = new Intent(getActivity() , HnLookImageActivity.class);
                intent.putExtra("dialog_id",log.getImMessage().getMessageId());
                intent.putExtra("url",log.getFileUrl());
                intent.putExtra("read_type",log.getReadType());
                startActivity(intent);
            }else if(IMessage.VIDEO_LEFT == log.getMsgType()){//点击左边视频消息
                if("destroy".equals(log.getReadType())){
                    HnToastUtils.showCenterToast("此条消息已销毁");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("dialog_id",log.getImMessage().getMessageId());
                bundle.putString("url",log.getFileUrl());
                bundle.putString("avator",log.getHeader());
                bundle.putString("read_type",log.getReadType());
                // The player screen is opened through the router with the sender avatar. The
                // right-side branch below passes an empty avatar and prefers the local path.
                ARouter.getInstance().build("/main/HnPlayBackQnActivity","app").with(bundle).navigation();
            }else if(IMessage.VIDEO_RIGHT == log.getMsgType()){//点击右边视频消息
                if("destroy".equals(log.getReadType())){
                    HnToastUtils.showCenterToast("此条消息已销毁");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("dialog_id",log.getImMessage().getMessageId());
                bundle.putString("url",TextUtils.isEmpty(log.getFilepath()) ?log.getFileUrl() :log.getFilepath());
                bundle.putString("avator","");
                bundle.putString("read_type",log.getReadType());
                ARouter.getInstance().build("/main/HnPlayBackQnActivity","app").with(bundle).navigation();
            }else if(IMessage.ROOM_INVITE == log.getMsgType()){//点击系统弹窗提示进入房间
                // A room invite with no room id is treated as a closed room, and a toast is shown.
                if(TextUtils.isEmpty(log.getRoomId())){
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_close));
                    return;
                }
                mChatController.enterRoom(log.getRoomId());
            }else if(IMessage.SYSTEM_NOTICE == log.getMsgType()){//点击系统提示消息
                // A notice without a room id does not react to taps. A notice with one enters the
                // room just like an invite.
                if(TextUtils.isEmpty(log.getRoomId())){
                    return;
                }
                mChatController.enterRoom(log.getRoomId());
            }else if(IMessage.TIP == log.getMsgType()){//系统提示事件转化
                // Tip rows carry a click type. Only "send_gift" and "follow" trigger an action,
                // and any other value is ignored.
                if("send_gift".equals(log.getClickType())){//赠送礼物
                    mChatController.onShowGiftDialog();
                }else if("follow".equals(log.getClickType())){//关注用户
                    mChatController.onFollowUser();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * 处理语音单击消息
     * @param path
     * @param isRight
     */
    private int mVoiceStopRes;
    /**
     * The icon of the voice message that started last, kept so the next tap or the end of playback
     * can set it back to mVoiceStopRes.
     */
    private ImageView mIvVoiceTint;
    /**
     * The previous icon is reset before mVoiceStopRes is overwritten below. This order matters:
     * doing it afterwards would give the old icon the new message's side frame, such as a left
     * icon showing the right stop image.
     */
    private void handleVoiceMsgClick(ImageView ivVoiceTint, String path, boolean isRight){
        if(TextUtils.isEmpty(path)){
            HnToastUtils.showCenterToast("该消息已失效");
            return;
        }
        if(null != mIvVoiceTint){
            mIvVoiceTint.setImageResource(mVoiceStopRes);
            mIvVoiceTint = null;
        }
        int voiceStartRes;
        mIvVoiceTint = ivVoiceTint;
        if(isRight){
            voiceStartRes = R.drawable.voice_right;
            mVoiceStopRes = R.drawable.chat_yy3;
        }else{
            voiceStartRes = R.drawable.voice_left_black;
            mVoiceStopRes = R.drawable.chat_yu3_b;
        }
        mIvVoiceTint.setImageResource(voiceStartRes);
        // The cast requires both start drawables to be animation drawables. A ClassCastException
        // here is caught by the try in onMsgClickListener.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvVoiceTint.getDrawable();
        animationDrawable.start();
        // The completion callback reads mIvVoiceTint and mVoiceStopRes when playback ends, not
        // when it starts, so it resets whichever icon is current at that moment.
        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(null != mIvVoiceTint){
                    mIvVoiceTint.setImageResource(mVoiceStopRes);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and the player released each time the fragment pauses, so audio stops
        // when the screen leaves the foreground. Any running icon animation is not reset here.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onMsgLongClickListener(ChatLogBaseHolder holder, int position) {
        // Uses the same bounds check as a tap. A long press copies only the four text types and
        // does nothing for other rows.
        if(position >= mChatLogs.size() || position < 0){
            return;
        }
        IMessage log = mChatLogs.get(position);
        if(log.getMsgType() == IMessage.TEXT_LEFT || log.getMsgType() == IMessage.TEXT_RIGHT || log.getMsgType() == IMessage.PUBLIC_TEXT_LEFT || log.getMsgType() == IMessage.PUBLIC_TEXT_RIGHT){//长按可复制的文本类消息
            try{
                //文本消息点击复制
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("copyText", mChatLogs.get(position).getContent()));
                HnToastUtils.showToastShort("已复制到剪贴板");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示微信一样的弹出菜单
     * @param holder
     * @param position
     */
    private void showPopupMenu(ChatLogBaseHolder holder, int position){
        // The position is stored for the menu handlers. The popup is built once on first use and
        // reused, and its item visibility is set again for each message.
        mPopupHandlePosition = position;
        if(null == mPopupMenu){
            mPopupMenu = new PopupWindow(getActivity());
            //设置点击popupWindow外部的地方消失
            View contentView = View.inflate(getActivity(), R.layout.popup_chat_msg_menu,null);
            // A transparent background together with outside touch makes a tap outside the popup
            // dismiss it.
            mPopupMenu.setBackgroundDrawable(new ColorDrawable(0));
            mPopupMenu.setOutsideTouchable(true);
            mPopupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupMenu.setContentView(contentView);
            contentView.findViewById(R.id.tv_menu1).setOnClickListener(mPopupClickListener);
            contentView.findViewById(R.id.tv_menu2).setOnClickListener(mPopupClickListener);
            contentView.findViewById(R.id.tv_menu3).setOnClickListener(mPopupClickListener);
        }

        //判断设置文本可见不可见
        IMessage message = mChatLogs.get(position);
        TextView tv_menu1 = mPopupMenu.getContentView().findViewById(R.id.tv_menu1);
        // The copy item is shown only for plain text on either side.
        tv_menu1.setVisibility(message.getMsgType() == IMessage.TEXT_LEFT || message.getMsgType() == IMessage.TEXT_RIGHT ? View.VISIBLE : View.GONE);
        TextView tv_menu3 = mPopupMenu.getContentView().findViewById(R.id.tv_menu3);
        // The revoke item is shown for every type whose numeric value lies between TEXT_RIGHT and
        // VOICE_RIGHT, so this depends on how the IMessage constants are numbered.
        tv_menu3.setVisibility(message.getMsgType() >= IMessage.TEXT_RIGHT && message.getMsgType() <= IMessage.VOICE_RIGHT ? View.VISIBLE : View.GONE);

        // The anchor defaults to the nickname view. Text, voice and image rows anchor to their
        // content view instead, which must exist in that row's layout.
        int id = R.id.tv_nick;
        switch (message.getMsgType()){
            case IMessage.TEXT_LEFT:
            case IMessage.TEXT_RIGHT:
                id = R.id.tv_msg_content;
                break;
            case IMessage.VOICE_LEFT:
            case IMessage.VOICE_RIGHT:
                id = R.id.rl_msg_content;
                break;
            case IMessage.IMAGE_LEFT:
            case IMessage.IMAGE_RIGHT:
                id = R.id.iv_msg_content;
                break;
        }
        View viewById = holder.itemView.findViewById(id);
        int[] locations = new int[2];
        // Window coordinates of the anchor. The menu is placed 50dp above its top in both
        // branches.
        viewById.getLocationInWindow(locations);
        if(message.getMsgType() >= IMessage.TEXT_RIGHT && message.getMsgType() <= IMessage.VOICE_RIGHT){ // 右边
            // 菜单项个数
            int popupMenuWidth = 1;
            if(tv_menu1.getVisibility() != View.GONE){
                popupMenuWidth ++;
            }
            if(tv_menu3.getVisibility() != View.GONE){
                popupMenuWidth ++;
            }
            int viewWidth = viewById.getWidth();
            //设置菜单背景
            mPopupMenu.getContentView().setBackgroundResource(R.drawable.chat_menu);
            // 菜单右边缘与消息右边缘对齐
            int offset = ChatUiUtils.dp2px(getActivity(), 60)*popupMenuWidth  - viewWidth;
            mPopupMenu.showAtLocation(viewById, Gravity.NO_GRAVITY,locations[0] - offset, locations[1] - ChatUiUtils.dp2px(getActivity(), 50));
        }else{
            //设置菜单背景
            mPopupMenu.getContentView().setBackgroundResource(R.drawable.chat_menu_left);
            mPopupMenu.showAtLocation(viewById, Gravity.NO_GRAVITY, locations[0], locations[1] - ChatUiUtils.dp2px(getActivity(), 50));
        }
    }

    /**
     * 菜单点击事件
     */
    private View.OnClickListener mPopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is closed first, so it closes even if the chosen action throws.
            mPopupMenu.dismiss();

            int id = v.getId();
            if (R.id.tv_menu1 == id) {
                copyText();
            } else if (R.id.tv_menu2 == id) {
                deleteMessageHistory();
            } else if (R.id.tv_menu3 == id) {
                revokeMessage();
            }
        }
    };

    /**
     * 复制文本消息
     */
    private void copyText() {
        try{
            // Reads the index saved by showPopupMenu when the menu opened.
            IMessage messageBean = mChatLogs.get(mPopupHandlePosition);
            //文本消息点击复制
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", messageBean.getContent()));
            HnToastUtils.showToastShort("已复制到剪贴板");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除消息
     */
    private void deleteMessageHistory(){
        // The controller gets the position before the local removal, while that index still points
        // to the same message. The row is then removed, and the adapter is notified so only that
        // row animates out.
        mChatController.onDeleteMsg(mPopupHandlePosition);
        mChatLogs.remove(mPopupHandlePosition);
        mChatLogAdapter.notifyItemRemoved(mPopupHandlePosition);
    }

    /**
     * 撤销消息
     */
    private void revokeMessage(){
        // The revoke is passed to the controller in full. The list is not changed here, so any row
        // update has to come back through the controller.
        mChatController.onRevokeMsg(mPopupHandlePosition);
    }

    @Override
    public void onMsgFailedClick(int position) {
        // The position is passed as reported by the row holder.
        mChatController.resendMsg(position);
    }

    /**
     * 添加消息
     * @param log
     */
    public void addItemMsgUI(IMessage log){
        // Appends to the end and always scrolls there. showNewMsgNum, by contrast, only shows the
        // unread hint.
        mChatLogs.add(log);
        mChatLogAdapter.notifyItemInserted(mChatLogs.size() - 1);
        scrollChatLogBottom();
    }

    /**
     * Returns the live list rather than a copy. A caller that changes it must notify
     * chatLogAdapter() itself.
     */
    public ArrayList<IMessage> chatLog(){
        return mChatLogs;
    }

    public ChatLogAdapter chatLogAdapter(){
        return mChatLogAdapter;
    }

    /**
     * 是否还能上下滑
     * @return
     */
    public boolean canScrollVertically(){
        // True only while there is content below the visible part, meaning the list is not at the
        // bottom.
        if(this.mRvChatList.canScrollVertically(1)){
            return true;
        }
        return false;
    }

    /**
     * 显示新消息数量
     */
    public void showNewMsgNum(){
        if(null != this.mRbHintNewMsg){
            this.mRbHintNewMsg.setVisibility(View.VISIBLE);
            // Each call adds one to the counter. For example, three calls while scrolled up make
            // the label start with 3.
            mRecyclerMsgNewNum = mRecyclerMsgNewNum +1;
            this.mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
        }
    }

    public void scrollChatLogBottom() {
        // Targets the index of the last message. This is the same list position the adapter was
        // notified about in addItemMsgUI.
        scrollToPosition(mChatLogs.size() - 1);
    }

    public void scrollToPosition(int position) {
        mRvChatList.scrollToPosition(position);
    }

    public void setRefreshComplete(){
        if(null != mSrlRefresh){
            mSrlRefresh.setRefreshing(false);
        }
    }

    public boolean interceptBackPress(){
        // The detector decides whether a back press is used to close an open panel, and the host
        // gets that answer. This relies on initWidget having run.
        return mDetector.interceptBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseVideo(EventBusBean eventBusBean){
        // Only events of this type with a non-empty String payload are sent. The payload is cast
        // to String and the thumbnail path is left empty.
        if("ChooseVideoSendMessage".equals(eventBusBean.getType())){
            if(TextUtils.isEmpty((String)eventBusBean.getObj())){
                return;
            }
            mChatController.onSendVideoMsg((String)eventBusBean.getObj(),"",HnPrefUtils.getBoolean(SEND_IMAGE_VIDEO_DESTORY,false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no later tick touches the views, and then the EventBus
        // registration from onCreateView is removed.
        stopCountDown();
        EventBus.getDefault().unregister(this);
    }

    private void setUserCoinEnoughDialig(){
        // The right button opens the recharge screen through the router, and the left button only
        // closes the dialog. Touching outside does not cancel it.
        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
                ARouter.getInstance().build("/main/HnRechargeCoinActivity","app").navigation();
            }

            @Override
            public void leftClick() {

            }
        }).setCanceledOnOutside(false)
                .setContent(String.format(HnUiUtils.getString(R.string.user_coin_not_send_gift_to_recharge),HnAppConfigUtil.getmConfihBean().getCoin_name()))
                .setRightText(HnUiUtils.getString(R.string.go_to_recharge)).showDialog();
    }


    /**
     * 开始倒计时
     */
    private CountDownTimer mCountDownTimer;
    public void startCountDown(long sendCountDown){
        // Any running timer is cancelled first, so only one countdown runs at a time.
        stopCountDown();
        // Seconds are converted to milliseconds, with one tick per second. For example, 10 gives
        // 10,000 ms.
        mCountDownTimer = new CountDownTimer(sendCountDown *1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(null != mTvSendCountDown){
                    if(mTvSendCountDown.getVisibility() != View.VISIBLE){
                        mTvSendCountDown.setVisibility(View.VISIBLE);
                    }
                    // Shows the remaining seconds rounded up. For example, 9,400 ms left gives 9 +
                    // 1 = 10, so the first tick of a 10 second countdown reads 10.
                    mTvSendCountDown.setText(((millisUntilFinished /1000) + 1) + "");
                }
            }

            @Override
            public void onFinish() {
                if(null != mTvSendCountDown){
                    // The badge is hidden when the countdown ends. The last tick before this shows
                    // 1.
                    mTvSendCountDown.setVisibility(View.GONE);
                }
            }
        };

        mCountDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown(){
        // Does nothing when no timer is running. Clearing the field lets startCountDown and
        // onDestroy call this repeatedly.
        if(null != mCountDownTimer){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

}
