/*
 * Lets the user edit a personal text of at most 40 characters and hand it back to the calling
 * screen with result code 1001 under the key "intro". The caller starts it with launcher(),
 * passing a hint, the current text and a skill flag. getInitData fills the editor, sets the limit
 * and attaches the watcher that keeps the counter up to date and trims overflow. Save calls
 * saveMessage. In skill mode the trimmed text is returned at once if it has at least 20
 * characters. Otherwise HnEditBiz sends it, and the result is set only after requestSuccess
 * reports flag "EditIntro" and the success tip is dismissed.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.calnotix.chatui.util.ChatUiUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

/**
 * describe：简介
 */
public class HnEditIntroActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.mEdSign)
    EditText mEdSign;
    @BindView(R.id.mTvHint)
    TextView mTvHint;
    @BindView(R.id.mTvNum)
    TextView mTvNum;

    /**
     * Request helper whose "EditIntro" outcome arrives through requestSuccess/requestFail, since
     * this activity registers itself as the listener.
     */
    private HnEditBiz mEditBiz;
    /**
     * Character limit used by the watcher; it stays 0 until getInitData sets it to 40, which
     * happens before the watcher is attached, so the initial fill is never trimmed.
     */
    private int num = 0;
    /**
     * Chooses between returning the text locally (true) and saving it through HnEditBiz (false).
     */
    private boolean mIsSkill = false;

    private int mType = 1;

    //设置编辑框的监听事件
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the text from the latest onTextChanged so afterTextChanged can measure its length.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor position is read first because trimming removes the character just before
            // it, which is normally the one just typed.
            editStart = mEdSign.getSelectionStart();
            editEnd = mEdSign.getSelectionEnd();
            // Within the limit only the counter changes, e.g. 12 characters shows "12/40".
            if (temp.length() <= num) {
                mTvNum.setText(temp.length() + "/" + num);
            }

            // Over the limit, for example a 41st character typed at the cursor at 41, delete(40,
            // 41) drops it; setText re-runs this watcher, which then refreshes the counter for the
            // shorter text.
            if (temp.length() > num) {
                try {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEdSign.setText(s);
                    mEdSign.setSelection(tempSelection);
                } catch (Exception e) {

                }
            }
        }

    };

    /**
     * Opens the editor for a result; the requestCode comes back to the caller together with result
     * code 1001 and the "intro" extra.
     */
    public static void launcher(Activity activity, String hintStr, String content, int requestCode, boolean isSkill) {
        Intent intent = new Intent(activity, HnEditIntroActivity.class);
        intent.putExtra("hint", hintStr);
        intent.putExtra("content", content);
        intent.putExtra("isSkill",isSkill);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setMainColorTitleBar();
        // The skill flag decides how saveMessage finishes, so it must be read here before the save
        // button can be pressed.
        mType = getIntent().getIntExtra("type", 1);
        mIsSkill = getIntent().getBooleanExtra("isSkill", false);
        setTitle("个性签名");
        mTvHint.setVisibility(View.GONE);
        setShowSubTitle(true);
        mEditBiz = new HnEditBiz(this);
        mEditBiz.setListener(this);
        mSubtitle.setText(R.string.save);
        // The title bar's subtitle acts as the save button and sends the editor's full text to
        // saveMessage.
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMessage(mEdSign.getText().toString());
            }
        });
        ChatUiUtils.saveKeyboardHeight(this);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void getInitData() {
        mEdSign.setHint(getIntent().getStringExtra("hint"));
        mEdSign.setText("" + getIntent().getStringExtra("content"));
        // Puts the cursor after the prefilled text so typing continues at the end.
        mEdSign.setSelection(("" + getIntent().getStringExtra("content")).length());
        num = 40;
        mTvNum.setText(mEdSign.getText().length() + "/" + num);
        // The watcher is added last so that setting the initial text above does not pass through
        // the length check.
        mEdSign.addTextChangedListener(mTextWatcher);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_intro;
    }

    /**
     * 保存信息
     *
     * @param answer 答案
     */
    public void saveMessage(String answer) {
        // Blank or whitespace-only input is refused, and the launch hint is reused as the toast
        // message.
        if (TextUtils.isEmpty(answer) || answer.trim().length() < 1) {
            HnToastUtils.showToastShort(getIntent().getStringExtra("hint"));
            return;
        }
        // The keyboard is hidden before either branch, so it is also gone when the skill check
        // below rejects the text.
        HnUtils.hideSoftInputFrom(mEdSign,this);
        if (mIsSkill){
            // The 20-character minimum is checked on the trimmed text, so surrounding spaces do
            // not count.
            if (TextUtils.isEmpty(answer) || answer.trim().length() < 20) {
                HnToastUtils.showToastShort("请输入20字以上的技能说明");
                return;
            }
            setResult(1001, new Intent().putExtra("intro", answer.trim()));
            finish();
        }else {
            // Only the trimmed text is sent; the screen stays open until requestSuccess or
            // requestFail answers.
            mEditBiz.editUserIntro(answer.trim());
        }

    }


    @Override
    public void requestSuccess(String flag, String intro, Object obj) {
        // Callbacks that arrive while the activity is finishing are ignored.
        if (isFinishing() || mEditBiz == null) {
            return;
        }
        if ("EditIntro".equals(flag)) {
            setTipDialog(HnUiUtils.getString(R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    // The caller gets the intro text that HnEditBiz passed back (the text sent), under the
                    // key "intro".
                    setResult(1001, new Intent().putExtra("intro", intro));
                    finish();
                }
            });
        }
    }

    @Override
    public void requestFail(String flag, int code, String msg) {
        if (isFinishing() || mEditBiz == null) {
            return;
        }
        if ("EditIntro".equals(flag)) {
            // On failure the server message is shown and the screen stays open so the user can
            // save again.
            setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
        }
    }
}
