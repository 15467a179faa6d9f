/*
 * Builder-style controller for a chat input bar. with() creates it for an activity, the bind and
 * set methods attach views and listeners, and build() sets the window's soft-input mode and hides
 * the keyboard. Opening a panel page hides the keyboard and sizes the panel from the height saved
 * in Hawk. Tapping the text field, or pressing the same page's button again, closes the panel and
 * brings the keyboard back. The voice button swaps the text field for a press-to-talk view backed
 * by a lazily created AudioRecoderUtils.
 */
package com.calnotix.chatui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnotix.chatui.ui.OnSendTextMsgListener;
import com.calnotix.chatui.ui.OnSendVoiceMsgListener;
import com.calnotix.chatui.util.AudioRecoderUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 聊天输入区：软键盘与下方面板（表情第 0 页、功能或语音第 1 页）来回切换，
 * 发送键发文字，按住“按住说话”录语音、松手发送。面板高度取记下的软键盘高度。
 */
public class EmotionInputDetector {
    /**
     * Hawk key for the saved keyboard height; ChatUiUtils.saveKeyboardHeight writes it through
     * setSoftInputHeight.
     */
    public static final String SHARE_PREFERENCE_TAG = "soft_input_height";
    /**
     * Panel height in pixels used when nothing has been saved, or when 0 is passed to
     * setSoftInputHeight.
     */
    public static final int SHARE_PREFERENCE_HEIGHT = 680;
    /**
     * Page indexes in mViewPager: togglePanel uses 0 for the emoji page and 1 for the function or
     * voice page.
     */
    private static final int PAGE_EMOTION = 0;
    private static final int PAGE_MORE = 1;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private ViewPager mViewPager;
    private View mContentView;
    private RecyclerView mListView;
    private EditText mEditText;
    private LinearLayout mInputView;
    private ImageView mEmotionButton;
    private View mSendButton;
    private TextView mVoiceText;
    private OnSendTextMsgListener mOnSendTextMsgListener;
    private OnSendVoiceMsgListener mOnSendVoiceMsgListener;
    /**
     * When true, build leaves the window's soft-input mode alone and the panel keeps its own
     * layout height instead of the saved keyboard height.
     */
    private boolean mIsDialog;
    /**
     * Set by bindToSendButton; when true, the send button is shown only while the field has text.
     */
    private boolean mSendOnlyWithText;
    /**
     * Created on the first touch of the voice view and reused afterwards.
     */
    private AudioRecoderUtils mRecorder;

    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        // The input method service used by showSoftInput and hideSoftInput.
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    /** 记下软键盘高度（0 时回到默认高度） */
    public static void setSoftInputHeight(int height) {
        // setSoftInputHeight(0) stores 680 and setSoftInputHeight(900) stores 900, so 0 is never
        // saved as the panel height.
        Hawk.put(SHARE_PREFERENCE_TAG, height == 0 ? SHARE_PREFERENCE_HEIGHT : height);
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    public EmotionInputDetector bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionInputDetector bindToListView(RecyclerView listView) {
        mListView = listView;
        return this;
    }

    public EmotionInputDetector bindToInputView(LinearLayout inputView) {
        mInputView = inputView;
        return this;
    }

    public EmotionInputDetector bindIsIsDialog(boolean isDialog) {
        mIsDialog = isDialog;
        return this;
    }

    public EmotionInputDetector setOnSendTextMsgListener(OnSendTextMsgListener listener) {
        mOnSendTextMsgListener = listener;
        return this;
    }

    public EmotionInputDetector setOnSendVoiceMsgListener(OnSendVoiceMsgListener listener) {
        mOnSendVoiceMsgListener = listener;
        return this;
    }

    /**
     * Must be called before the send and voice buttons are used, since their click handlers read
     * mEditText without a null check.
     */
    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener((v, event) -> {
            // 点输入框时收起面板、弹出软键盘
            if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) hideEmotionLayout(true);
            // Returning false leaves the touch to the EditText, so it still gains focus and places
            // the cursor.
            return false;
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSendButton != null) {
                    // Selected whenever there is at least one character, spaces included.
                    mSendButton.setSelected(s.length() > 0);
                    // Visibility changes only in onlyWithText mode; otherwise the button stays
                    // visible.
                    if (mSendOnlyWithText) mSendButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(ImageView emotionButton) {
        mEmotionButton = emotionButton;
        // The same button opens the emoji page or, if that page is already showing, closes the
        // panel.
        emotionButton.setOnClickListener(v -> togglePanel(PAGE_EMOTION));
        return this;
    }

    public EmotionInputDetector bindToAddButton(View addButton) {
        addButton.setOnClickListener(v -> togglePanel(PAGE_MORE));
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        return bindToSendButton(sendButton, false);
    }

    /** onlyWithText：输入框有字时才显示发送键 */
    public EmotionInputDetector bindToSendButton(View sendButton, boolean onlyWithText) {
        mSendButton = sendButton;
        mSendOnlyWithText = onlyWithText;
        // Starts hidden; afterTextChanged shows it once the field has text.
        if (onlyWithText) sendButton.setVisibility(View.GONE);
        sendButton.setOnClickListener(v -> {
            String text = mEditText.getText().toString();
            // 空消息不发
            if (TextUtils.isEmpty(text.trim())) return;
            if (mOnSendTextMsgListener != null) mOnSendTextMsgListener.onSendTextMsg(text);
            // Clearing the field fires afterTextChanged, which deselects or hides the send button
            // again.
            mEditText.setText("");
        });
        return this;
    }

    /** 语音键：文字输入和“按住说话”之间切换 */
    public EmotionInputDetector bindToVoiceButton(View voiceButton) {
        voiceButton.setOnClickListener(v -> {
            // Closes the panel without raising the keyboard; the branch below decides the keyboard
            // state.
            hideEmotionLayout(false);
            if (mVoiceText == null) return;
            // The voice view's visibility is the current mode: not visible means the bar is
            // switching to voice.
            boolean toVoice = mVoiceText.getVisibility() != View.VISIBLE;
            mVoiceText.setVisibility(toVoice ? View.VISIBLE : View.GONE);
            mEditText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
            if (toVoice) hideSoftInput();
            else showSoftInput();
        });
        return this;
    }

    public EmotionInputDetector bindToVoiceText(TextView voiceText) {
        mVoiceText = voiceText;
        voiceText.setOnTouchListener((v, event) -> {
            // The recorder and its callback are created on the first touch only.
            if (mRecorder == null) {
                mRecorder = new AudioRecoderUtils();
                mRecorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
                    @Override
                    public void onUpdate(double db, long time) {
                    }

                    @Override
                    public void onStop(long time, String filePath) {
                        // 不足 1 秒的录音不发
                        if (time < 1000) return;
                        // Integer division: 1,800 ms is reported as 1 second.
                        if (mOnSendVoiceMsgListener != null) mOnSendVoiceMsgListener.onSendVoiceMsg(time / 1000, filePath);
                    }
                });
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    voiceText.setPressed(true);
                    mRecorder.startRecord(mActivity);
                    break;
                case MotionEvent.ACTION_UP:
                    voiceText.setPressed(false);
                    // Lifting the finger anywhere, even outside the view, stops and sends; only
                    // CANCEL discards the recording.
                    mRecorder.stopRecord();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    voiceText.setPressed(false);
                    mRecorder.cancelRecord();
                    break;
                default:
                    break;
            }
            // Consuming DOWN keeps UP and CANCEL coming to this listener.
            return true;
        });
        return this;
    }

    public EmotionInputDetector build() {
        if (!mIsDialog) {
            // ADJUST_RESIZE shrinks the layout to sit above the keyboard, and ALWAYS_HIDDEN keeps
            // the keyboard closed when the window opens; dialogs skip this so the activity window
            // is left unchanged.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Has an effect only if bindToEditText was called first, because hideSoftInput does
        // nothing without a field.
        hideSoftInput();
        return this;
    }

    private boolean isPanelShown() {
        return mEmotionLayout != null && mEmotionLayout.getVisibility() == View.VISIBLE;
    }

    /** 面板已开在这一页就收起换软键盘，否则开到这一页 */
    private void togglePanel(int page) {
        // Without both views there is no panel to toggle.
        if (mViewPager == null || mEmotionLayout == null) return;
        // Pressing the button of the page already showing closes the panel and brings back the
        // keyboard.
        if (isPanelShown() && mViewPager.getCurrentItem() == page) {
            hideEmotionLayout(true);
            return;
        }
        // Ignores pages the adapter lacks: with a count of 1, page 1 does nothing, and with no
        // adapter every page is ignored.
        if (page >= (mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount())) return;
        // Switches without animation; if the panel is already open on the other page, only the
        // page changes.
        mViewPager.setCurrentItem(page, false);
        if (!isPanelShown()) showEmotionLayout();
    }

    private void showEmotionLayout() {
        // The keyboard is hidden before the panel appears, so the panel does not stack on top of
        // it.
        hideSoftInput();
        ViewGroup.LayoutParams lp = mEmotionLayout.getLayoutParams();
        // Takes the saved keyboard height, for example 900 px, or 680 when nothing has been saved;
        // dialogs keep their layout height.
        if (lp != null && !mIsDialog) lp.height = Hawk.get(SHARE_PREFERENCE_TAG, SHARE_PREFERENCE_HEIGHT);
        mEmotionLayout.setVisibility(View.VISIBLE);
        // Scrolls to the last item so that the newest message stays in view once the panel takes
        // its space.
        if (mListView != null && mListView.getAdapter() != null && mListView.getAdapter().getItemCount() > 0)
            mListView.scrollToPosition(mListView.getAdapter().getItemCount() - 1);
    }

    public void hideEmotionLayout(boolean showSoftInput) {
        if (isPanelShown()) mEmotionLayout.setVisibility(View.GONE);
        if (showSoftInput) showSoftInput();
    }

    /**
     * Returns true after closing an open panel, so the host can consume the back press; returns
     * false when there is nothing to close.
     */
    public boolean interceptBackPress() {
        if (isPanelShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    public void showSoftInput() {
        if (mEditText == null) return;
        mEditText.requestFocus();
        // Posted so the request runs on a later pass of the message loop, after requestFocus has
        // taken effect.
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    public void hideSoftInput() {
        // Uses the field's window token and does nothing before bindToEditText.
        if (mEditText != null) mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /** 软键盘当前高度（像素），没弹出时为 0 */
    public int getSoftInputHeight() {
        Rect r = new Rect();
        View decor = mActivity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(r);
        // The same measurement as ChatUiUtils.saveKeyboardHeight, clamped so it is never negative.
        return Math.max(decor.getRootView().getHeight() - r.bottom, 0);
    }
}
