/*
 * Bottom-anchored comment input sheet with a text field, a send button and an emoji panel that can
 * take the keyboard's place. onCreateDialog builds the window and views, then setListener and
 * setSoftKeyboard wire them up. Emoji picks and deletes arrive as EventBus events handled on the
 * main thread; registration happens in onCreate and is undone in disMissDialogCancle. Sent text
 * goes to the OnTextSendListener through onTextSend, and any text left on dismiss or cancel is
 * handed back through onTextMsg. A draft set with setCommentText is restored the next time the
 * dialog is built.
 */
package com.bellenor.pangdaxingqiu.ui.community.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.emoji.Emoji;
import com.hn.library.emoji.EmojiClickEvent;
import com.hn.library.emoji.EmojiDeleteEvent;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.utils.HnKeyboardUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.widget.EmotionInputDetector;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.utils.OnTextSendListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnCommentInputDialog extends DialogFragment {

    private OnTextSendListener mOnTextSendListener;
    private EditText messageTextView;
    private TextView confirmBtn;
    /**
     * Written by newInstance and cleared in onDestroy only when it still points at the instance
     * being destroyed, so a newer instance is not lost.
     */
    private static HnCommentInputDialog dialog;
    private boolean isShowEmoj = false;
    private HnKeyboardUtil mKeyboardUtil;
    private String mHintText;
    private boolean isAtUser = false;
    /**
     * Becomes true the first time the keyboard is reported shown; onKeyboardHide ignores hide
     * events until then.
     */
    private boolean isShowKey = false;
    private String mCommentText;
    private LinearLayout mContainer;
    private ImageView mIvEmoji;

    public static HnCommentInputDialog newInstance() {
        // The static field holds the most recently created instance until it is destroyed.
        dialog = new HnCommentInputDialog();
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The emoji panel always starts hidden, so the toggle flag is reset to match the views set
        // up below.
        isShowEmoj = false;
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_text_live);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        messageTextView = dialog.findViewById(R.id.mEtComm);
        confirmBtn = dialog.findViewById(R.id.mTvSend);
        //表情
        mIvEmoji = dialog.findViewById(R.id.iv_emoji);
        mContainer = dialog.findViewById(R.id.mllEjom);
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
        // Panel height comes from the stored soft_input_height value, or 680 when nothing is
        // stored, so the panel can take roughly the keyboard's place.
        layoutParams.height = Hawk.get("soft_input_height", 680);
        // isAtUser and mHintText come from setHintText; otherwise the default comment prompt is
        // the hint.
        if (isAtUser) {
            messageTextView.setHint(mHintText);
        } else {
            messageTextView.setHint(R.string.live_input_comment_content);
        }
        // A restored draft also marks the send button selected, the same state afterTextChanged
        // gives non-empty text.
        if (!TextUtils.isEmpty(mCommentText)){
            messageTextView.setText(mCommentText);
            confirmBtn.setSelected(true);
        }
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        if (mIvEmoji != null) {
            mIvEmoji.setImageResource(R.drawable.btn_emoticon);
        }
        setListener();
        setSoftKeyboard();
        return dialog;
    }


    /**
     * An empty or blank trimmed message only shows a toast and keeps the dialog open.
     */
    private void sendTextMsg(String content) {
        if (TextUtils.isEmpty(content)) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.live_input_comment_content));
        } else {
            if (messageTextView != null) {
                // The field is cleared before dismiss so that disMissDialogCancle reports an empty
                // draft through onTextMsg instead of the text just sent.
                messageTextView.setText("");
            }
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(content, isAtUser);
            }
            dismiss();
            if (messageTextView != null) {
                HnSystemUtils.hideSoftInput(messageTextView);
            }
        }
    }


    private void setListener() {
        // Toggles between keyboard and emoji panel; the icon shows the mode the next tap switches
        // to.
        mIvEmoji.setOnClickListener((v) -> {
            if (isShowEmoj) {
                isShowEmoj = false;
                mIvEmoji.setImageResource(R.drawable.btn_emoticon);
                mContainer.setVisibility(View.GONE);
                HnSystemUtils.showKeyBoard(messageTextView);
            } else {
                isShowEmoj = true;
                mIvEmoji.setImageResource(R.drawable.chat_jp);
                HnSystemUtils.hideSoftInput(messageTextView);
                ViewGroup.LayoutParams layoutParams1 = mContainer.getLayoutParams();
                // Height is read again on each open, in case the stored keyboard height changed
                // while the dialog was up.
                layoutParams1.height = Hawk.get("soft_input_height", 680);
                // The panel appears 100 ms after the keyboard is asked to hide, so the two are not
                // on screen at once.
                mContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mContainer!=null){
                            mContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);

            }


        });
        // Touching the text field leaves emoji mode; returning false lets the EditText still
        // handle the touch and bring up the keyboard.
        messageTextView.setOnTouchListener((v, event) -> {
            isShowEmoj = false;
            if (mContainer != null) {
                mContainer.setVisibility(View.GONE);
            }
            if (mIvEmoji != null) {
                mIvEmoji.setImageResource(R.drawable.btn_emoticon);
            }
            return false;
        });

        confirmBtn.setOnClickListener((v) -> sendTextMsg(messageTextView.getText().toString().trim()));
        // Any listener from an earlier setListener call is detached before a new helper replaces
        // it.
        if (mKeyboardUtil != null) {
            mKeyboardUtil.setOnKeyboardChangeListener(null);
            mKeyboardUtil = null;
        }
        mKeyboardUtil = new HnKeyboardUtil(getActivity());
        mKeyboardUtil.setOnKeyboardChangeListener(new HnKeyboardUtil.KeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                // Reported heights under 550 are raised to 600, e.g. 480 becomes 600, before being
                // passed to EmotionInputDetector.
                if (keyboardHeight < 550) {
                    keyboardHeight = 600;
                }
                isShowKey = true;
                EmotionInputDetector.setSoftInputHeight(keyboardHeight);
            }

            @Override
            public void onKeyboardHide() {
                if (isShowKey) {
                    // The panel is hidden when the keyboard closes unless emoji mode is what
                    // closed it.
                    if (!isShowEmoj && mContainer != null) {
                        mContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
        messageTextView.setOnEditorActionListener((v, actionId, event) -> {
            // Only editor action id 4 sends; any other action returns false so the default
            // handling runs.
            if (getActivity() != null && messageTextView != null && actionId == 4 && messageTextView != null && getActivity() != null) {
                sendTextMsg(messageTextView.getText().toString().trim());
                return true;
            }
            return false;
        });
        messageTextView.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(messageTextView.getText().toString())) {
                    confirmBtn.setSelected(false);
                } else {
                    confirmBtn.setSelected(true);
                }
                // Captured after the edit, so editStart is the cursor position just past the newly
                // typed character.
                editStart = messageTextView.getSelectionStart();
                editEnd = messageTextView.getSelectionEnd();
                // Limit the comment to 150 characters
                if (temp.length() > 150) {
                    try {
                        // Typing a 151st character with the cursor at 151 deletes range 150 to
                        // 151, removing that character; the selection is then restored to
                        // editStart.
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        messageTextView.setText(s);
                        messageTextView.setSelection(tempSelection);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Stores the hint for the next onCreateDialog and also applies it at once when the views
     * already exist.
     */
    public void setHintText(String hintText, boolean isAtUser) {
        this.isAtUser = isAtUser;
        this.mHintText = hintText;
        if (messageTextView != null) {
            messageTextView.setHint(hintText);
        }
    }

    /**
     * Only read in onCreateDialog, so it must be set before the dialog is built to show as a
     * draft.
     */
    public void setCommentText(String commentText){
        this.mCommentText=commentText;
    }
    public HnCommentInputDialog setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
        return this;
    }

    /**
     * Focuses the field, then opens the keyboard once after the next layout pass; the listener
     * removes itself so later layouts don't reopen it.
     */
    private void setSoftKeyboard() {
        if (messageTextView != null) {
            messageTextView.setFocusable(true);
            messageTextView.setFocusableInTouchMode(true);
            messageTextView.requestFocus();
            messageTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    HnSystemUtils.showKeyBoard(messageTextView);
                    messageTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it again; exceptions from the
            // transaction or show are printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "commentInputDialog");
            setSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mKeyboardUtil != null) {
            mKeyboardUtil.setOnKeyboardChangeListener(null);
            mKeyboardUtil = null;
        }
        disMissDialogCancle();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        disMissDialogCancle();
    }

    /**
     * Shared teardown for both dismiss and cancel: unregisters from EventBus, hides the keyboard,
     * reports the remaining text, or an empty string when none is left, and resets the panel and
     * all three flags.
     */
    private void disMissDialogCancle() {
        EventBus.getDefault().unregister(this);
        HnSystemUtils.hideSoftInput(messageTextView);
        if (mOnTextSendListener != null) {
            if (messageTextView != null && !TextUtils.isEmpty(messageTextView.getText().toString())) {
                mOnTextSendListener.onTextMsg(messageTextView.getText().toString());
            } else {
                mOnTextSendListener.onTextMsg("");
            }
        }
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        if (mIvEmoji != null) {
            mIvEmoji.setImageResource(R.drawable.btn_emoticon);
        }
        isShowEmoj = false;
        // Resetting isAtUser means the next build falls back to the default hint unless
        // setHintText is called again.
        isAtUser = false;
        isShowKey = false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emojiDelete(EmojiDeleteEvent event) {
        String text = messageTextView.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            // A ] with no [ before it is treated as an ordinary character and removed with a
            // single delete key.
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event1 = new KeyEvent(action, code);
                messageTextView.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
                displayTextView();
                return;
            }
            messageTextView.getText().delete(index, text.length());
            displayTextView();
        } else {
            int action = KeyEvent.ACTION_DOWN;
            int code = KeyEvent.KEYCODE_DEL;
            KeyEvent event1 = new KeyEvent(action, code);
            messageTextView.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
            displayTextView();
        }
    }

    /**
     * Appends the emoji's content to the end of the text, then re-renders it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emojiClick(EmojiClickEvent event) {
        Emoji emoji = event.getEmoji();
        if (emoji != null) {
            messageTextView.getSelectionEnd();
            messageTextView.getEditableText().append(emoji.getContent());
        }
        displayTextView();
    }

    /**
     * Passes the field and its full text to HnEmojiUtil.handlerEmojiText after each emoji edit;
     * exceptions are ignored.
     */
    private void displayTextView() {
        try {
            HnEmojiUtil.handlerEmojiText(messageTextView, messageTextView.getText().toString(), getActivity());
        }catch (Exception e){

        }

    }
}
