/*
 * Hosts the public chat screen: a child HnChatPublicFragment holds the message list and input, and
 * this fragment adds a pinned top-message bar above it. When created with type "home", fetchData
 * asks HnHomeBiz for the pinned message and EventBus updates replace it; in other modes both paths
 * are skipped. A valid pinned message shows the sender's avatar, name, content, levels and a
 * countdown from its duration. An invalid one or a failed request shows the empty text instead.
 * Tapping the bar loads the sender's profile and opens HnUserMsgDialog, whose @-user action is
 * passed back to the child fragment.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.NetConstant;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.calnotix.chatui.util.EmotionUtils;
import com.seldarel.model.HnPublicChatTopModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.ui.chat.dialog.HnUserMsgDialog;
import com.bellenor.pangdaxingqiu.widget.HnTextCountDownTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnHotChatFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    /**
     * True only when the "type" argument is "home"; fetchData and topMsgUpdata do nothing
     * otherwise.
     */
    private boolean mChatInHome = false;
    @BindView(R.id.mFrame)
    FrameLayout mFrame;
    //置顶消息
    @BindView(R.id.llTopMsg)
    LinearLayout llTopMsg;
    @BindView(R.id.mRlTopLeft)
    RelativeLayout mRlTopLeft;
    @BindView(R.id.mIvTopUserImg)
    FrescoImageView mIvTopUserImg;
    @BindView(R.id.mIvCharmLv)
    ImageView mIvCharmLv;
    @BindView(R.id.mIvRichLv)
    ImageView mIvRichLv;
    @BindView(R.id.mIvMedal)
    FrescoImageView mIvMedal;
    @BindView(R.id.mTvTopUserName)
    TextView mTvTopUserName;
    @BindView(R.id.mTvTopUserContent)
    TextView mTvTopUserContent;
    @BindView(R.id.tvTopMsgEmpty)
    TextView tvTopMsgEmpty;
    @BindView(R.id.mRlTopUser)
    RelativeLayout mRlTopUser;
    @BindView(R.id.mTvCountDown)
    SuperTextView mTvCountDown;
    @BindView(R.id.ivRob)
    ImageView ivRob;
    @BindView(R.id.llTopUserMsg)
    LinearLayout llTopUserMsg;

    /**
     * Latest pinned-message data; onViewClicked reads the sender's user_id from it.
     */
    private HnPublicChatTopModel.DBean mRoomBean;

    private HnHomeBiz mHomeBiz;
    private String mRoomId;
    /**
     * Running countdown, if any; stopCountDown cancels it and clears this field.
     */
    private HnTextCountDownTimer mCTimer;
    private HnChatPublicFragment chatPublicFragment;

    public static HnHotChatFragment newInstance(String type) {
        HnHotChatFragment fragment = new HnHotChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds isFromMessage; any non-empty value makes initView fetch at once.
     */
    public static HnHotChatFragment newInstance(String type,String isFromMessage) {
        HnHotChatFragment fragment = new HnHotChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("isFromMessage",isFromMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_hot_chat;
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        //聊天室显示
        mRoomId = getArguments().getString("roomId");
        if ("home".equals(getArguments().getString("type"))) {
            mChatInHome = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFrame.getLayoutParams();
            // In home mode the message frame gets a negative top margin of 18dp, which shifts it
            // upward. The layout params are changed in place.
            layoutParams.topMargin = HnDimenUtil.dp2px(getActivity(), -18);
        } else {
            mChatInHome = false;
        }

        //初始化消息列表
        chatPublicFragment = HnChatPublicFragment.getInstance(mRoomId,false);
        // commitAllowingStateLoss lets the child be placed even after the host's state was saved,
        // at the cost of that transaction not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrame, chatPublicFragment).commitAllowingStateLoss();

        if(ivRob!=null) {
            // The handler is a Kotlin function, so the Java lambda returns null as its result. A
            // tap calls the child's showSoftAndSelectTopMsg.
            ExtKt.onClick(ivRob, 1000L, v -> {
                if(chatPublicFragment!=null)
                    chatPublicFragment.showSoftAndSelectTopMsg();
                return null;
            });
        }

        if(!TextUtils.isEmpty(getArguments().getString("isFromMessage"))){
            // Fetches here directly when the fragment was opened with isFromMessage.
            fetchData();
        }
    }

    /**
     * 隐藏软键盘以及菜单选项
     */
    public void hintSoftAndMoreFun(){
        if(chatPublicFragment!=null)
            chatPublicFragment.hintSoftAndMoreFun();
    }

    /**
     * 点击@别人
     *
     * @param atNickname
     */
    public void atUser(String atNickname) {
        if(chatPublicFragment!=null)
            chatPublicFragment.atUser(atNickname);
    }


    @Override
    public void fetchData() {
        // Only the home screen requests a pinned message, and the top user row is shown before the
        // reply arrives.
        if (mChatInHome) {
            mRlTopUser.setVisibility(View.VISIBLE);
            mHomeBiz.getPublicChatTop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(chatPublicFragment!=null)
            chatPublicFragment.backAttachEditText();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager visibility changes call the page hooks. Showing the page re-attaches the child's
        // input, and hiding it closes the soft keyboard.
        if (isVisibleToUser) {
            pageResume();
            if(chatPublicFragment!=null)
                chatPublicFragment.backAttachEditText();
        } else {
            pagePause();
            HnSystemUtils.hideInput(mActivity);
        }
    }

    public void pagePause() {
    }

    public void pageResume() {
    }

    //置顶消息更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topMsgUpdata(HnPublicChatTopModel.DBean.TopMsgBean bean) {
        //首页公屏才执行下面代码,个人主页/我的公屏调用也会执行此方法,所以此处判断不是首页公屏直接返回
        if (!mChatInHome) return;
        if (bean != null) {
            // The holder is created on the first update, so onViewClicked can find the sender even
            // if no request has succeeded yet.
            if (mRoomBean == null) mRoomBean = new HnPublicChatTopModel.DBean();
            // The incoming bean is kept for clicks, while a field-by-field copy is the one
            // displayed.
            mRoomBean.setTop_msg(bean);
            HnPublicChatTopModel.DBean.TopMsgBean topMsg = new HnPublicChatTopModel.DBean.TopMsgBean();
            topMsg.setDuration(bean.getDuration());
            topMsg.setMsg_content(bean.getMsg_content());
            topMsg.setUser_avatar(bean.getUser_avatar());
            topMsg.setUser_avatar_frame(bean.getUser_avatar_frame());
            topMsg.setUser_charm_level(bean.getUser_charm_level());
            topMsg.setUser_frame_source(bean.getUser_frame_source());
            topMsg.setUser_id(bean.getUser_id());
            topMsg.setUser_nickname(bean.getUser_nickname());
            topMsg.setUser_rich_level(bean.getUser_rich_level());
            setTopMessage(topMsg);
        }
    }

    /**
     * 赋值并且判断数据是否有效
     *
     * @param topMsg
     */
    private void setTopMessage(HnPublicChatTopModel.DBean.TopMsgBean topMsg) {
        if(mRlTopUser!=null)
            mRlTopUser.setVisibility(View.VISIBLE);
        //如果数据有效则展示，无效则隐藏
        if (topMsg != null && !TextUtils.isEmpty(topMsg.getUser_id()) && !"0".equals(topMsg.getUser_id())) {
            setTopMsgVisible(true);
            //开始倒计时
            startCountDown(topMsg.getDuration());
            FrescoExtKt.setControllerDefUrl(mIvTopUserImg, topMsg.getUser_avatar());
            if (mTvTopUserName != null) mTvTopUserName.setText(topMsg.getUser_nickname());
            if (mTvTopUserContent != null)
                mTvTopUserContent.setText(EmotionUtils.getEmotionContent(mActivity, mTvTopUserContent, topMsg.getMsg_content()));
            //等级，包括财富等级与魅力等级
            if (mIvCharmLv != null && mIvRichLv != null) {
                HnLevelUtil.setUserLevel(mIvCharmLv, topMsg.getUser_charm_level(), mIvRichLv, topMsg.getUser_rich_level());
            }
        } else {
            setTopMsgVisible(false);
        }
    }

    /**
     * 开始倒计时
     *
     * @param time
     */
    private void startCountDown(long time) {
        // Cancels any earlier timer so only one countdown updates mTvCountDown.
        stopCountDown();//先停止再开始
        if(mTvCountDown==null) return;
        // Durations under 60 hide the countdown and start no timer: 45 sets "<1分钟" but leaves the
        // view gone.
        if (time < 60) {
            mTvCountDown.setText("<1分钟");
            mTvCountDown.setVisibility(View.GONE);
        } else {
            mTvCountDown.setVisibility(View.VISIBLE);
            // The duration is multiplied by 1000 and stepped by 1000, so a duration of 300 becomes
            // 300000.
            mCTimer = new HnTextCountDownTimer(time * 1000, 1000, mTvCountDown);
            mCTimer.setOnTimeCountFinishListener(new HnTextCountDownTimer.OnTimeCountFinishListener() {
                @Override
                public void onFinish() {
                }
            });
            mCTimer.start();
        }
    }

    private void stopCountDown() {
        if (mCTimer != null) {
            mCTimer.cancel();
            mCTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling here stops the timer from updating the view after the fragment is destroyed.
        stopCountDown();
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String method, String message, Object data) {
        // Ignores replies that arrive before initView has created the biz object.
        if (mHomeBiz == null) return;
        if ("PublicChatTop".equals(method)) {
            HnPublicChatTopModel model = (HnPublicChatTopModel) data;
            if (model != null)
                mRoomBean = model.getD();
            //置顶消息
            if (model != null) {
                setTopMessage(model.getD() != null ? model.getD().getTop_msg() : null);
            }
        }
    }

    @Override
    public void requestFail(String method, int error, String message) {
        if (mHomeBiz == null) return;
        if ("PublicChatTop".equals(method)) {
            // A failed pinned-message request shows the empty text and hides the bar and the rob
            // button.
            setTopMsgVisible(false);
        }
    }

    /**
     * Switches between the empty text and the message bar with its rob button. Each view is
     * null-checked, so this also works when the views are not bound.
     */
    private void setTopMsgVisible(boolean visible) {
        if (visible) {//显示
            if (tvTopMsgEmpty != null) {
                tvTopMsgEmpty.setVisibility(View.GONE);
            }
            if (llTopMsg != null) {
                llTopMsg.setVisibility(View.VISIBLE);
            }
            if (ivRob != null) {
                ivRob.setVisibility(View.VISIBLE);
            }
        } else {//空的
            if (tvTopMsgEmpty != null) {
                tvTopMsgEmpty.setVisibility(View.VISIBLE);
            }
            if (llTopMsg != null) {
                llTopMsg.setVisibility(View.GONE);
            }
            if (ivRob != null) {
                ivRob.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.llTopMsg)
    public void onViewClicked() {
        // Opens the sender's profile only when the stored pinned message has a non-empty user_id.
        if (mRoomBean != null && mRoomBean.getTop_msg() != null && !TextUtils.isEmpty(mRoomBean.getTop_msg().getUser_id())) {
            try {
                if (chatPublicFragment != null) {
                    // The child's keyboard and menu are hidden before the dialog opens.
                    chatPublicFragment.hintSoftAndMoreFun();
                }
                showUserDialog(mRoomBean.getTop_msg().getUser_id());
            } catch (Exception e) {
            }
        }
    }

    private void showUserDialog(final String userId) {
        HnHashMap params = new HnHashMap();
        params.put("to_user_id", userId);
        // POSTs to the user index endpoint with to_user_id, sent as a multipart form.
        PostRequest<HnUserMessageDetailModel> request = OkGo.<HnUserMessageDetailModel>post(NetConstant.setHttpUrl("/user/user/index")).params(params);
        request.isMultipart(true).execute(new JsonCallback<HnUserMessageDetailModel>() {
            @Override
            public void onRequestSuccess(HnUserMessageDetailModel data, String response) {
                // The reply may arrive after the fragment has left its activity, so the dialog is
                // shown only while both are present.
                if (getActivity() == null || mActivity == null) return;
                HnUserMsgDialog.newInstance(data.getD(), userId, mRoomId).setOnUserMsgClickListener((item, value) -> {
                    // The dialog's atUser action passes its nickname value to the child chat
                    // input.
                    if ("atUser".equals(item)) {
                        if(chatPublicFragment!=null)
                            chatPublicFragment.atUser(value);
                    }
                }).show(mActivity.getSupportFragmentManager(), "userMessageDialog");
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // The failure text is shown as a toast only while the fragment is still attached.
                if (getActivity() == null) return;
                HnToastUtils.showToastShort(msg);
            }
        });
    }

}
