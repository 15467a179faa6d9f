/*
 * Centered dialog where the user types a free-text report reason, up to 100 characters, for the
 * post id given to getInstance. A TextWatcher keeps the count label and the confirm button's fill
 * color in step with the text. Confirm sends the trimmed text through HnWallBiz and disables the
 * button until a BaseRequestStateListener callback enables it again. A WallReport success shows a
 * toast and closes the dialog; a failure shows the error and leaves the dialog open for another
 * try.
 */
package com.bellenor.pangdaxingqiu.ui.wall.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;

/**
 * 功能描述: 告白墙举报原因其他
 */

public class HnConfessionWallReportOtherDialog extends DialogFragment implements View.OnClickListener, BaseRequestStateListener {
    private BaseActivity mActivity;
    private String mPostId;
    private DialogClickListener listener;
    private EditText mEtContent;
    private HnWallBiz mWallBiz;
    private TextView mTvNum;
    private SuperTextView tvSure;

    public static HnConfessionWallReportOtherDialog getInstance(String id) {
        HnConfessionWallReportOtherDialog dialog = new HnConfessionWallReportOtherDialog();
        Bundle bundle = new Bundle();
        bundle.putString("postId", id);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; HnWallBiz, the inflation and the color lookups all use
        // it as their Context.
        mActivity = (BaseActivity) getActivity();

    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mWallBiz = new HnWallBiz(mActivity);
        mWallBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_report_wall_other, null);
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        initView(view);
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes(); //拿到其属性

        // Width is 90 percent of the display width in pixels, for example 972 on a display 1080
        // pixels wide.
        attributes.width = (int) (d.getWidth() * 0.9F);
        dialogWindow.setAttributes(attributes);
        return dialog;
    }

    private void initView(View view) {
        // Reads the id stored by getInstance; if that id is empty, confirm sends no request.
        mPostId = getArguments().getString("postId");
        tvSure = view.findViewById(R.id.tv_ok);
        mTvNum = view.findViewById(R.id.mTvNum);
        tvSure.setOnClickListener(this);
        mEtContent = view.findViewById(R.id.mEtContent);
        view.findViewById(R.id.mIvClose).setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEtContent != null) {
            mEtContent.addTextChangedListener(null);
        }
    }
    /**
     * Caps the input at 100 characters and drives the counter label and the confirm button's
     * color. temp holds the latest text seen in onTextChanged, and afterTextChanged measures it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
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
            // Cursor positions are captured before any trimming so the cursor can be put back
            // afterwards.
            editStart = mEtContent.getSelectionStart();
            editEnd = mEtContent.getSelectionEnd();
            // The counter only updates while the text fits, so it stops at 100/100.
            if (temp.length() <= 100) {
                mTvNum.setText(temp.length() + "/" + 100);
            }
            // Typing one character at the cursor when the box already holds 100 makes 101. With no
            // selection, editStart equals editEnd, so delete(editStart - 1, editEnd) removes just
            // the character before the cursor and brings the length back to 100. Any exception
            // from the trim or the cursor reset is caught and dropped.
            if (temp.length() > 100) {
                try {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEtContent.setText(s);
                    mEtContent.setSelection(tempSelection);
                } catch (Exception e) {

                }

            }
            // Grey fill marks an empty box and the theme color a non-empty one. This only changes
            // color: the button stays clickable, and confirm checks the text itself.
            if (temp.length() == 0) {
                tvSure.setSolid(ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
            } else {
                tvSure.setSolid(ContextCompat.getColor(mActivity, R.color.main_color_theme));
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                dismiss();
                break;
            case R.id.tv_ok:
                // With no post id, no request is sent, yet the success toast still shows and the
                // dialog closes.
                if (TextUtils.isEmpty(mPostId)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.report_success));
                    dismiss();
                    return;
                }
                // Whitespace-only input counts as empty, because the trimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(mEtContent.getText().toString()) || TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.input_report_content));
                } else {
                    // Disabling the button blocks a second submission while the request is in
                    // flight; requestSuccess and requestFail both enable it again.
                    if (null != tvSure) {
                        //当前禁用点击
                        tvSure.setEnabled(false);
                    }
                    mWallBiz.report(mEtContent.getText().toString().trim(), mPostId);
                }
                break;
            default:
        }
    }

    public HnConfessionWallReportOtherDialog setOnDialogCLickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        // These fields are set in onCreate and onCreateDialog, so callbacks that arrive before
        // then are skipped.
        if (mActivity != null && mWallBiz != null) {
            if ("WallReport".equals(type)) {
                if (null != tvSure) {
                    tvSure.setEnabled(true);
                }
                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.report_success));
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String requestKey, int status, String error) {
        // The button is enabled again for any failed request, so the user can edit the text and
        // submit again.
        if (mActivity != null && mWallBiz != null) {
            if (null != tvSure) {
                tvSure.setEnabled(true);
            }
            HnToastUtils.showToastShort(error);
        }
    }

    /**
     * Commits a removal of this fragment, then shows it under the fixed tag "wallOtherReport",
     * ignoring the tag argument; exceptions are printed and swallowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "wallOtherReport");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogClickListener {
        /**
         * 确定点击
         *
         * @param content 输入的内容
         */
        void sureClick(String content, boolean flag);
    }
}
