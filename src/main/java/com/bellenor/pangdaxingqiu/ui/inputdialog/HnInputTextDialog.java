/*
 * A bottom-anchored dialog fragment where a room user types a chat message, picks an emotion, or
 * taps a quick-chat phrase; each accepted message goes to the HnOnInputTextSendListener and the
 * dialog then dismisses itself. onCreateView binds the views and builds an HnInputTextDetector
 * over the text box, emoji button, send button and emotion panel. It also fills a one-page emotion
 * pager, the phrase list and, when a room id is set, an all-room entry. Callers set the hint,
 * phrases, listener and room id, then call show. A keyboard listener dismisses the dialog when a
 * real keyboard hides, and onDismiss resets the UI and flags and sends the listener an empty
 * draft.
 */
package com.bellenor.pangdaxingqiu.ui.inputdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnKeyboardUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.calnotix.chatui.ui.OnSendTextMsgListener;
import com.calnotix.chatui.ui.fragment.ChatEmotionFragment;
import com.calnotix.chatui.util.GlobalOnItemClickManagerUtils;
import com.calnotix.chatui.widget.EmotionInputDetector;
import com.calnotix.chatui.widget.NoScrollViewPager;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.allroom.HnSendAllRoomDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间发送消息输入框对话框
 */
public class HnInputTextDialog extends AppCompatDialogFragment {

    /**
     * This class only ever sets this list to GONE: on each send, tap-out and dismiss. It is also
     * handed to the detector as its list view.
     */
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;
    /**
     * Horizontal list of quick-chat phrases from mData. When a room id is set, it is re-anchored
     * above llAllRoom.
     */
    @BindView(R.id.mRecyclerFast)
    RecyclerView mRecyclerFast;
    /**
     * A tap here dismisses the dialog. It is also bound to the detector as its content view.
     */
    @BindView(R.id.mLlContent)
    RelativeLayout mLlContent;
    @BindView(R.id.mEtContent)
    EditText mEtContent;
    @BindView(R.id.mIvEmoji)
    ImageView mIvEmoji;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mLLInput)
    LinearLayout mLLInput;
    /**
     * Holds exactly one page, mEmotionFragment, so the pager never has anything to switch to.
     */
    @BindView(R.id.mVpFunction)
    NoScrollViewPager mVpFunction;
    /**
     * Emotion panel container. It is hidden when a real keyboard hides and when the dialog is
     * dismissed.
     */
    @BindView(R.id.mRlBottomContainer)
    RelativeLayout mRlBottomContainer;
    /**
     * Stays hidden unless mRoomId is non-empty when the view is created.
     */
    @BindView(R.id.llAllRoom)
    LinearLayout llAllRoom;
    @BindView(R.id.ivAllRoom)
    ImageView ivAllRoom;

    /**
     * Created anew in every onCreateView. Its send listener is attached there too.
     */
    private ChatEmotionFragment mEmotionFragment;

    /**
     * Built in onCreateView. The keyboard-hide callback reads its isShowEmotion flag, so that
     * switching from the keyboard to the emotion panel does not close the dialog.
     */
    private HnInputTextDetector mDetector;
    //数据
    private


    CommRecyclerAdapter mAdapter;
    //输入监听
    private HnOnInputTextSendListener mOnTextSendListener;
    /**
     * Set by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    /**
     * Each call makes a new dialog and overwrites the static dialog field with it.
     */
    public static HnInputTextDialog newInstance() {
        dialog = new HnInputTextDialog();
        return dialog;
    }

    private static HnInputTextDialog dialog;
    private boolean isOnMic = false;

    /**
     * Only takes effect if called before onCreateView, because the room id is read there once. The
     * onMic flag is just stored.
     */
    public void setAllRoom(boolean onMic, String roomId) {
        isOnMic = onMic;
        mRoomId = roomId;

    }


    /**
     * An empty string means no all-room entry is shown.
     */
    private String mRoomId = "";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog object is built, for the style and no-title flag
        // to apply.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_text, container);

        // Must come before any use of the bound fields below. Until then they are all null.
        mUnbinder = ButterKnife.bind(this, view);
        mEmotionFragment = new ChatEmotionFragment();
        //表情列表
        mVpFunction.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mEmotionFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        mVpFunction.setCurrentItem(0);
        //初始化 输入 表情...
        mDetector = HnInputTextDetector.with(getActivity())
                .setEmotionView(mRlBottomContainer)
                .bindToContent(mLlContent)
                .bindToListView(mRecyclerMsg)
                .bindToEditText(mEtContent)
                .bindToInputView(mLLInput)
                .bindToEmotionButton(mIvEmoji)
                .bindToSendButton(mTvSend)
                .setOnSendTextMsgListener(new OnSendTextMsgListener() {
                    @Override
                    public void onSendTextMsg(String inputContent) {
                        sendTextMsg(inputContent);
                    }
                })
                .build();
        //对表情添加的监听
        GlobalOnItemClickManagerUtils.getInstance(getActivity())
                .attachToEditText(mEtContent);
        //表情列表
        mEmotionFragment.setOnSendEmotionListener(new ChatEmotionFragment.OnSendEmotionListener() {
            @Override
            public void onSendEmotionMsg(String inputContent, String gifPath) {
                if (!TextUtils.isEmpty(inputContent)) {
                    if (mOnTextSendListener != null) {
                        mOnTextSendListener.onTextSend(inputContent, true, isAtUser);
                    }
                    mEtContent.setText("");
                    if (mRecyclerMsg != null) {
                        mRecyclerMsg.setVisibility(View.GONE);
                    }
                    dismissAllowingStateLoss();
                }
            }
        });
        // setHintText may run before the view exists, so the stored hint is applied here. It is
        // applied only in @ mode.
        if (isAtUser) {
            mEtContent.setHint(mHintText);

        }
        setListener();
        initAdapter();
        setSoftKeyboard();
        scrollToPosition();
        if (!TextUtils.isEmpty(mRoomId)) {
            showAllRoomView();
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }


    /**
     * Moves the phrase list above the all-room bar and drops its bottom alignment so the two don't
     * overlap. The icon click is throttled to 1000 ms. A user with no bound phone is sent to the
     * bind-phone hint screen. Otherwise this dialog closes and an HnSendAllRoomDialog opens for
     * mRoomId.
     */
    private void showAllRoomView() {
        if (ivAllRoom == null || llAllRoom == null || mRecyclerFast == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerFast.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.llAllRoom);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRecyclerFast.setLayoutParams(layoutParams);
        llAllRoom.setVisibility(View.VISIBLE);
        ExtKt.onClick(ivAllRoom, 1000L, e -> {
            if (getActivity() != null && !HnUserControl.getInstance().isHavePhone()) {
                HnBindPhoneHintActivity.luncher(getActivity(), "请先绑定手机号哦~");
                return null;
            }
            // 创建并显示 HnSendAllRoomDialog
            dismissAllowingStateLoss();
            HnSendAllRoomDialog dialog = HnSendAllRoomDialog.newInstance(mRoomId);
            dialog.show(getFragmentManager(), "");
            return null;
        });
    }

    /**
     * Null, empty and whitespace-only input only shows a toast, and the dialog stays open. Valid
     * text is sent with isEmotion false, then the box is cleared, the message list hidden and the
     * dialog dismissed. Any exception inside is caught and ignored.
     */
    private void sendTextMsg(String inputContent) {
        try {
            if (!TextUtils.isEmpty(inputContent) && !TextUtils.isEmpty(inputContent.trim())) {
                if (isAtUser) {
                    // Uses the edit text's current hint, for example hint "@name" and input "hi"
                    // give "@name hi". It matches mHintText when the hint was set through
                    // setHintText.
                    inputContent = mEtContent.getHint().toString() + " " + inputContent;
                }
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(inputContent, false, isAtUser);
                }
                mEtContent.setText("");
                if (mRecyclerMsg != null) {
                    mRecyclerMsg.setVisibility(View.GONE);
                }
                dismissAllowingStateLoss();
            } else {
                HnToastUtils.showToastShort("请输入发送内容");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while the activity is finishing. Otherwise the window sits at the bottom and
        // fills the screen in both directions.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Window win = getDialog().getWindow();

            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //初始化适配器
    private void initAdapter() {
        // Horizontal, not reversed.
        mRecyclerFast.setLayoutManager(new HnLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_input_text;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                //UI绑定
                //判断数据越界
                if (position >= mData.size()) {
                    return;
                }
                TtEnterRoomMessageModel.DBean.FastChatBean functionBean = mData.get(position);
                holder.setTextViewText(R.id.mTvText, functionBean.getFast_chat_content());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mRecyclerFast.setAdapter(mAdapter);
        // A tapped phrase goes through sendTextMsg, so in @ mode it also gets the hint prefix and
        // closes the dialog.
        mAdapter.setOnItemClickListener(position -> {
            //判断数据越界
            if (position >= mData.size()) {
                return;
            }
            //发送MSG
            sendTextMsg(mData.get(position).getFast_chat_content());
        });

    }

    /**
     * 监听
     */
    private void setListener() {
        //底部布局的点击
        mLlContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the content area closes the input without sending.
                if (mRecyclerMsg != null) {
                    mRecyclerMsg.setVisibility(View.GONE);
                }
                dismissAllowingStateLoss();
            }
        });
        // Drops any earlier keyboard helper before making a new one, so only one change listener
        // is live.
        if (mKeyboardUtil != null) {
            mKeyboardUtil.setOnKeyboardChangeListener(null);
            mKeyboardUtil = null;
        }
        mKeyboardUtil = new HnKeyboardUtil(getActivity());
        mKeyboardUtil.setOnKeyboardChangeListener(new HnKeyboardUtil.KeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int height) {
                // Heights below 550 are replaced by 600 and do not count as a real show. For
                // example, 400 gives 600 with isShowKey still false, while 700 is kept and sets
                // isShowKey true.
                if (height < 550) {
                    height = 600;
                } else {
                    isShowKey = true;
                }
                EmotionInputDetector.setSoftInputHeight(height);
            }

            @Override
            public void onKeyboardHide() {
                // Dismisses only after a real keyboard show, while the fragment is still attached
                // and not being removed, and when the emotion panel is not what replaced the
                // keyboard. Setting the DEVICE_NOT_REAL preference to true keeps the dialog open
                // but still hides the panel.
                if (!isRemoving() && !isDetached() && isShowKey && !mDetector.isShowEmotion) {
                    if (mRlBottomContainer != null) {
                        mRlBottomContainer.setVisibility(View.GONE);
                    }

                    if (!HnPrefUtils.getBoolean("DEVICE_NOT_REAL", false) && getDialog() != null && getDialog().isShowing()) {
                        dismissAllowingStateLoss();
                    }
                }
            }
        });

        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 4 sends. The keyboard is hidden first, then the current
                // text goes through sendTextMsg.
                if (actionId == 4) {
                    HnSystemUtils.hideSoftInput(mEtContent);
                    sendTextMsg(mEtContent.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    //data
    private boolean isAtUser = false;
    /**
     * Set once the keyboard reports a height of at least 550, and cleared on dismiss. It gates the
     * auto-dismiss on keyboard hide.
     */
    private boolean isShowKey = false;
    private String mHintText = "";

    /**
     * Can be called before the view exists. The hint is then applied in onCreateView, but only
     * when isAtUser is true. Both values last until the next dismiss resets isAtUser.
     */
    public HnInputTextDialog setHintText(String hintText, boolean isAtUser) {
        this.isAtUser = isAtUser;
        this.mHintText = hintText;
        if (mEtContent != null) {
            mEtContent.setHint(hintText);
        }
        return this;
    }

    /**
     * Read by both the adapter and the click listener. setFastChatData changes it in place, so
     * their references stay valid.
     */
    private List<TtEnterRoomMessageModel.DBean.FastChatBean> mData = new ArrayList<>();

    //填充数据
    public void setFastChatData(List<TtEnterRoomMessageModel.DBean.FastChatBean> commonBeans) {
        // A null list leaves no phrases. The adapter refreshes only if it has already been
        // created.
        mData.clear();
        if (commonBeans != null) {
            mData.addAll(commonBeans);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    //设置输入监听
    public HnInputTextDialog setOnInputTextSendListener(HnOnInputTextSendListener inputTextSendListener) {
        // Returns this so it can be chained with setHintText after newInstance.
        mOnTextSendListener = inputTextSendListener;
        return this;
    }


    /**
     * Asks for focus now and opens the keyboard after the next layout pass. The listener then
     * removes itself, so each call shows the keyboard once. It does nothing while mEtContent is
     * null.
     */
    private void setSoftKeyboard() {
        if (mEtContent != null) {
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
            mEtContent.requestFocus();
            mEtContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //布局完成后弹出输入法
                    HnSystemUtils.showKeyBoard(mEtContent);
                    mEtContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "roomInput");
            // Any failure here is printed and swallowed, so show never throws to the caller.
            setSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null if no view was ever created, for example when show failed.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the keyboard listener so that a later keyboard hide cannot try to dismiss this
        // dialog again.
        if (mKeyboardUtil != null) {
            mKeyboardUtil.setOnKeyboardChangeListener(null);
            mKeyboardUtil = null;
        }

        disMissDialogCancle();
    }

    private HnKeyboardUtil mKeyboardUtil;

    private void scrollToPosition() {

    }

    //关闭Dialog
    private void disMissDialogCancle() {
        // Resets the dialog to its plain state for the next show. It hides the list and emotion
        // panel, restores the emoji icon, sends the listener an empty draft, hides the keyboard
        // and leaves @ mode.
        if (mRecyclerMsg != null) {
            mRecyclerMsg.setVisibility(View.GONE);
        }
        if (mRlBottomContainer != null) {
            mRlBottomContainer.setVisibility(View.GONE);
        }
        if (mIvEmoji != null) {
            mIvEmoji.setImageResource(R.drawable.btn_emoticon);
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextMsg("");
        }
        HnSystemUtils.hideSoftInput(mEtContent);
        isShowKey = false;
        isAtUser = false;
    }


    public void setMsgChatData(List<HnRoomPublicChatBean> chatBeans){

    }

    public void addMsgChatData(List<HnRoomPublicChatBean> commonBeans){

    }
    public void addMsgChatData(HnRoomPublicChatBean chatBean){

    }
}
