/*
 * Coordinates a chat input bar so that swapping between the soft keyboard and an emoji panel does
 * not make the message content jump. An instance comes from with(activity), is bound to its views
 * through chained calls, and build() then puts the window in resize mode and hides the keyboard.
 * Before a swap, the content view is frozen at its current pixel height and released 200 ms later.
 * The emoji panel takes the keyboard height stored in Hawk by setSoftInputHeight, or 680 if none
 * is stored. The send button passes the text to the listener only when the user has a bound phone.
 */
package com.bellenor.pangdaxingqiu.ui.inputdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.control.HnUserControl;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.ui.OnSendTextMsgListener;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;

 public class HnInputTextDetector {
	/**
	 * 没有保存过软键盘高度的默认高度
	 */
	public static final int SHARE_PREFERENCE_HEIGHT                 = 680;
	/**
	 * sharepreference tag
	 */
	public static final String SHARE_PREFERENCE_TAG              = "soft_input_height";
	private              Activity                mActivity;
	private              InputMethodManager      mInputManager;
	
	private              OnSendTextMsgListener   mOnSendTextMsgListener;
	
	private              View                    mContentView;
	
	private              RecyclerView            mChatList;
	
	private              LinearLayout            mLlInput;
	
	private              EditText                mEditText;
	private              ImageView               mEmotionButton;
	private              View                    mSendButton;
	private              View                    mEmotionLayout;
	
	public               boolean                 isShowEmotion  = false;
	private              boolean                 isShowAdd      = false;

	/**
	 * Private so that instances come only from with(), which supplies the activity and input
	 * manager that the other methods rely on.
	 */
	private HnInputTextDetector() {
	}
	
	public HnInputTextDetector setOnSendTextMsgListener(OnSendTextMsgListener OnSendTextMsgListener) {
		mOnSendTextMsgListener = OnSendTextMsgListener;
		return this;
	}
	
	public static HnInputTextDetector with(Activity activity) {
		HnInputTextDetector detector = new HnInputTextDetector();
		detector.mActivity = activity;
		// Fetched once here; showSoftInput, hideSoftInput and the emoji toggle all use this
		// manager.
		detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		return detector;
	}
	
	/**
	 * @param content 整体内容部分，包括聊天消息列表和底部bar
	 * @return detector
	 */
	public HnInputTextDetector bindToContent(View content) {
		mContentView = content;
		return this;
	}
	
	/**
	 * @param chatList 仅包含聊天列表部分
	 * @return detector
	 */
	public HnInputTextDetector bindToListView(RecyclerView chatList) {
		mChatList = chatList;
		return this;
	}
	
	/**
	 * 绑定输入布局，包括param、edittext等等
	 * @param llInput
	 * @return
	 */
	public HnInputTextDetector bindToInputView(LinearLayout llInput){
		mLlInput = llInput;
		return this;
	}
	
	/**
	 * @param editText 输入编辑框
	 * @return detector
	 */
	public HnInputTextDetector bindToEditText(final EditText editText) {
		mEditText = editText;
		mEditText.requestFocus();
		// On finger release over a visible panel, the content is locked and the panel is swapped
		// for the keyboard. Every touch event, not just ACTION_UP, schedules the unlock 200 ms
		// later.
		mEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (mEmotionLayout.isShown()) {
						lockContentHeight();
						hideEmotionLayout(true);
					}
				}
				editText.postDelayed(new Runnable() {
					@Override
					public void run() {
						unlockContentHeightDelayed();
					}
				}, 200L);
				// Returning false lets the EditText still handle the touch itself, so focus and
				// cursor placement keep working.
				return false;
			}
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
				// The send button's selected state tracks whether any text is present: an empty
				// field gives unselected, and one character gives selected.
				if (s.length() <= 0) {
					mSendButton.setSelected(false);
				} else {
					mSendButton.setSelected(true);
				}
			}
		});
		return this;
	}
	
	private long mClickTime = 0;
	/**
	 * Debounces clicks to one per second. Clicks at 0 ms and 600 ms accept only the first, and a
	 * click at 1200 ms is accepted. The timestamp moves only on an accepted click, so rejected
	 * clicks do not extend the wait.
	 */
	private boolean showCanClickTouch(){
		if ((System.currentTimeMillis() - mClickTime) < 1000L){
			return false;
		}
		mClickTime = System.currentTimeMillis();
		return true;
	}
	
	/**
	 * @param emotionButton 表情按钮
	 * @return detector
	 */
	public HnInputTextDetector bindToEmotionButton(ImageView emotionButton) {
		mEmotionButton = emotionButton;
		mEmotionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!showCanClickTouch()) {
					return;
				}
				if (mEmotionLayout.isShown()) {
					if (isShowAdd) {
						isShowEmotion = true;
						isShowAdd = false;
						mEmotionButton.setImageResource(R.drawable.chat_emotion_jp);
					} else {
						lockContentHeight();
						hideEmotionLayout(true);
						isShowEmotion = false;
						unlockContentHeightDelayed();
						mEmotionButton.setImageResource(R.drawable.btn_emoticon);
					}
				} else {
					isShowEmotion = true;
					// The lock is needed only when the keyboard is up, because hiding it resizes
					// the window before the panel appears. With no keyboard there is nothing to
					// resize.
					if (isSoftInputShown()) {
						lockContentHeight();
						showEmotionLayout();
						unlockContentHeightDelayed();
					} else {
						showEmotionLayout();
					}
					mEmotionButton.setImageResource(R.drawable.chat_emotion_jp);
				}
			}
		});
		return this;
	}
	
	/**
	 * @param sendButton 发送按钮
	 * @return detector
	 */
	public HnInputTextDetector bindToSendButton(View sendButton) {
		mSendButton = sendButton;
		mSendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a bound phone, the hint screen opens and the method returns early, so
				// the typed text is neither sent nor cleared.
				if (mActivity != null && !HnUserControl.getInstance().isHavePhone()) {
					HnBindPhoneHintActivity.luncher(mActivity, "请先绑定手机号哦~");
					return;
				}
				if (mOnSendTextMsgListener != null) {
					// The text is read before the field is cleared below, so the listener receives
					// the full message.
					mOnSendTextMsgListener.onSendTextMsg(mEditText.getText().toString());
				}
				if (mEditText != null) {
					mEditText.setText("");
				}
			}
		});
		return this;
	}
	
	/**
	 * @param emotionLayout 表情布局
	 * @return detector
	 */
	public HnInputTextDetector setEmotionView(View emotionLayout) {
		mEmotionLayout = emotionLayout;
		return this;
	}
	
	public HnInputTextDetector build() {
		// ADJUST_RESIZE shrinks the window whenever the keyboard shows, which is why content
		// heights are locked around each swap.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		hideSoftInput();
		return this;
	}
	
	/**
	 * 拦截返回按钮
	 * 若 emotionView 可见，则按返回键时处于隐藏 emotionView
	 * @return 如果 emotionView 原本是可见的，则返回 true
	 */
	public boolean interceptBackPress() {
		// When the panel is visible, a back press only hides it and the keyboard stays down.
		if (mEmotionLayout.isShown()) {
			hideEmotionLayout(false);
			return true;
		}
		return false;
	}
	
	/**
	 * 显示EmotionView, 动态改变高度模拟显示软件盘
	 */
	private void showEmotionLayout() {
		try {
			// The value is in pixels; for example, with nothing stored, the panel is 680 px tall.
			int softInputHeight = Hawk.get(SHARE_PREFERENCE_TAG, SHARE_PREFERENCE_HEIGHT);
			hideSoftInput();
			mEmotionLayout.getLayoutParams().height = softInputHeight;
			// The 200 ms delay gives the keyboard time to close before the panel takes its place,
			// and it matches the unlock delay.
			mEmotionLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mEmotionLayout == null) {
						return;
					}
					mEmotionLayout.setVisibility(View.VISIBLE);
				}
			}, 200L);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 隐藏EmotionView
	 * @param showSoftInput　是否显示输入键盘
	 */
	public void hideEmotionLayout(boolean showSoftInput) {
		// Any exception, including from an unbound panel, is swallowed, so a failed hide leaves
		// the views unchanged.
		try {
			if (mEmotionLayout.isShown()) {
				mEmotionLayout.setVisibility(View.GONE);
				if (mEmotionButton != null) {
					mEmotionButton.setImageResource(R.drawable.btn_emoticon);
				}
				if (showSoftInput) {
					showSoftInput();
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 锁定内容高度，防止跳闪
	 */
	public void lockContentHeight() {
		// Requires the content view's parent to be a LinearLayout. An explicit height with zero
		// weight pins the view at its current size while the window resizes.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		params.height = mContentView.getHeight();
		params.weight = 0.0F;
	}
	
	/**
	 * 释放被锁定的内容高度
	 */
	public void unlockContentHeightDelayed() {
		// Posted through mEditText, so the edit text must be bound first. Restoring weight 1 lets
		// the content fill the remaining space again.
		mEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mContentView == null) {
					return;
				}
				((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
			}
		}, 200L);
	}
	
	/**
	 * 编辑框获取焦点，并显示软件盘
	 */
	public void showSoftInput() {
		if (mEditText == null || mInputManager == null) {
			return;
		}
		mEditText.requestFocus();
		// Posting defers the request until after the focus change is processed, so the keyboard
		// attaches to the focused field.
		mEditText.post(new Runnable() {
			@Override
			public void run() {
				mInputManager.showSoftInput(mEditText, 0);
			}
		});
	}
	
	/**
	 * 隐藏软件盘
	 */
	public void hideSoftInput() {
		mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
	
	/**
	 * 是否显示输入键盘
	 */
	private boolean isSoftInputShown() {
		return getSupportSoftInputHeight() != 0;
	}
	
	/**
	 * 获取软件盘的高度
	 * @return
	 */
	private int getSupportSoftInputHeight() {
		Rect r = new Rect();
		// 获取当前界面可视部分
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// 屏幕高度减去可视部分底部和虚拟导航栏高度
		return mActivity.getWindow().getDecorView().getRootView().getHeight() - r.bottom - getSoftButtonsBarHeight();
	}
	
	/**
	 * 获取底部导航栏高度
	 * @return
	 */
	private int getSoftButtonsBarHeight() {
		// 这个方法获取可能不是真实屏幕的高度
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int usableHeight = metrics.heightPixels;
		// 获取当前屏幕的真实高度
		mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		int realHeight = metrics.heightPixels;
		// Any difference between real and usable height is treated as the navigation bar. For
		// example, 2340 real and 2220 usable give 120, while equal heights give 0.
		if (realHeight > usableHeight) {
			return realHeight - usableHeight;
		} else {
			return 0;
		}
	}
	
	/**
	 * 设置软件盘高度
	 * @param height
	 */
	public static void setSoftInputHeight(int height){
		// A height of zero resets the stored value to the 680 default. Any other height is written
		// only when the key is missing or holds a different value.
		if (height == 0) {
			Hawk.put(SHARE_PREFERENCE_TAG, SHARE_PREFERENCE_HEIGHT);
		}else{
			if (!Hawk.contains(SHARE_PREFERENCE_TAG)) {
				Hawk.put(SHARE_PREFERENCE_TAG, height);
			}else{
				int lastHeight = Hawk.get(SHARE_PREFERENCE_TAG, HnInputTextDetector.SHARE_PREFERENCE_HEIGHT);
				if (height != lastHeight) {
					Hawk.put(SHARE_PREFERENCE_TAG, height);
				}
			}
		}
	}
}
